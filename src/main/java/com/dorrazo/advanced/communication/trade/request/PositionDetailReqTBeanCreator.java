/*
 * Restores a FixPositionDetailReqTBean from a Parcel. createFromParcel constructs an empty bean
 * and fills the head, seven named tag fields, the tags list and the tailer in a fixed sequence.
 * newArray gives Parcelable a sized array.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class PositionDetailReqTBeanCreator implements Parcelable.Creator<FixPositionDetailReqTBean> {

	@Override
	public FixPositionDetailReqTBean createFromParcel(Parcel parcel) {
		// Reads must follow the same sequence the bean wrote them in, because a Parcel carries no
		// field names: head first, tailer last.
		FixPositionDetailReqTBean fixPositionDetailReqTBean = new FixPositionDetailReqTBean();
		fixPositionDetailReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
		fixPositionDetailReqTBean.userName = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionDetailReqTBean.passWord = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionDetailReqTBean.accountId = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionDetailReqTBean.exchangeNo = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionDetailReqTBean.sessionType = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionDetailReqTBean.macAddress = parcel.readParcelable(FixTag.class.getClassLoader());
		fixPositionDetailReqTBean.androidId = parcel.readParcelable(FixTag.class.getClassLoader());
		// The typed list comes after the individual tags and is rebuilt through FixTag.CREATOR.
		// The assignment replaces whatever list the bean's constructor set up.
		fixPositionDetailReqTBean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		fixPositionDetailReqTBean.tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
		return fixPositionDetailReqTBean;
	}

	@Override
	public FixPositionDetailReqTBean[] newArray(int size) {
		return new FixPositionDetailReqTBean[size];
	}
}
