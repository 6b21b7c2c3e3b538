package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Rebuilds a FixOrderReqTBean from a Parcel. The reads must follow the write order: head,
 * orderTag01 through orderTag15, the tags list, then the tailer. Moving or skipping one read
 * misaligns every later field.
 */
final class FixOrderReqTBeanCreator implements Parcelable.Creator<FixOrderReqTBean> {

	@Override
	public FixOrderReqTBean createFromParcel(Parcel source) {
		FixOrderReqTBean fixOrderReqTBean = new FixOrderReqTBean();
		fixOrderReqTBean.head = source.readParcelable(FixHead.class
				.getClassLoader());
		fixOrderReqTBean.orderTag01 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag02 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag03 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag04 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderReqTBean.orderTag05 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag06 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag07 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag08 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag09 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderReqTBean.orderTag10 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag11 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag12 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag13 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.orderTag14 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderReqTBean.orderTag15 = source.readParcelable(FixTag.class
				.getClassLoader());
		// FixTag.CREATOR builds new objects for the list. Its entries are separate instances from
		// the orderTag fields read above.
		fixOrderReqTBean.tags = source.createTypedArrayList(FixTag.CREATOR);
		fixOrderReqTBean.tailer = source.readParcelable(FixTailer.class
				.getClassLoader());
		return fixOrderReqTBean;
	}

	/**
	 * Required by Parcelable.Creator for typed arrays. Every slot starts as null.
	 */
	@Override
	public FixOrderReqTBean[] newArray(int size) {
		return new FixOrderReqTBean[size];
	}
}
