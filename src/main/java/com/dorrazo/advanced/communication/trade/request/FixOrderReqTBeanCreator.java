/*
 * Rebuilds a FixOrderReqTBean by handing each object read from the parcel straight to the bean's
 * field, replacing whatever the constructor had set up. No value is copied into an existing tag,
 * so after the read the fields hold the parcelled FixTag objects themselves.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Rebuilds a FixOrderReqTBean from a Parcel. The reads must follow the write order: head,
 * tag10908 through tag10552, the tags list, then the tailer. Moving or skipping one read
 * misaligns every later field.
 */
final class FixOrderReqTBeanCreator implements Parcelable.Creator<FixOrderReqTBean> {

	@Override
	public FixOrderReqTBean createFromParcel(Parcel source) {
		FixOrderReqTBean fixOrderReqTBean = new FixOrderReqTBean();
		fixOrderReqTBean.head = source.readParcelable(FixHead.class
				.getClassLoader());
		// A null written at this slot is stored as null in the field rather than failing here.
		fixOrderReqTBean.tag10908 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10001 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10002 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10035 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderReqTBean.tag10049 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10050 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10330 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10331 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10359 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderReqTBean.tag10030 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10040 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10340 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10051 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderReqTBean.tag10332 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderReqTBean.tag10552 = source.readParcelable(FixTag.class
				.getClassLoader());
		// createTypedArrayList builds new FixTag instances through FixTag.CREATOR, so after this
		// step the list entries and the fields read above are separate objects, and the list
		// replaces the bean's current tags.
		fixOrderReqTBean.tags = source.createTypedArrayList(FixTag.CREATOR);
		fixOrderReqTBean.tailer = source.readParcelable(FixTailer.class
				.getClassLoader());
		return fixOrderReqTBean;
	}

	/**
	 * Array factory for Parcelable; every slot starts null.
	 */
	@Override
	public FixOrderReqTBean[] newArray(int size) {
		return new FixOrderReqTBean[size];
	}
}
