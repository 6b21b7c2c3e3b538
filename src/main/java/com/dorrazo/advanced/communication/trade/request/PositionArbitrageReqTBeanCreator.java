/*
 * Rebuilds a FixPositionArbitrageReqTBean from a Parcel for Android's Parcelable mechanism.
 * createFromParcel makes an empty bean and then reads back, in turn, the head, six single tags,
 * the tags list and the tailer into its fields. newArray supplies typed arrays of the requested
 * size.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class PositionArbitrageReqTBeanCreator implements
		Parcelable.Creator<FixPositionArbitrageReqTBean> {

	@Override
	public FixPositionArbitrageReqTBean createFromParcel(Parcel parcel) {
		// Parcel reads are positional, so this sequence has to match the bean's writeToParcel
		// exactly. Any reordering, or a field added on only one side, shifts every later read.
		FixPositionArbitrageReqTBean fixPositionArbitrageTBean = new FixPositionArbitrageReqTBean();
		fixPositionArbitrageTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
		fixPositionArbitrageTBean.tag10001 = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionArbitrageTBean.tag10002 = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionArbitrageTBean.tag10012 = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionArbitrageTBean.tag10908 = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionArbitrageTBean.tag10359 = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionArbitrageTBean.tag10552 = parcel.readParcelable(FixTag.class.getClassLoader());
		// The list is rebuilt through FixTag.CREATOR rather than a class loader, so its entries
		// come back as FixTag objects and replace the list the bean was constructed with.
		fixPositionArbitrageTBean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		fixPositionArbitrageTBean.tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
		return fixPositionArbitrageTBean;
	}

	@Override
	public FixPositionArbitrageReqTBean[] newArray(int size) {
		return new FixPositionArbitrageReqTBean[size];
	}
}
