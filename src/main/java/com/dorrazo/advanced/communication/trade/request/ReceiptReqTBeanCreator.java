/*
 * Rebuilds a ReceiptReqTBean from a Parcel: head, then the values of three tags.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class ReceiptReqTBeanCreator implements Parcelable.Creator<ReceiptReqTBean> {
	@Override
	public ReceiptReqTBean createFromParcel(Parcel source) {
		ReceiptReqTBean instance = new ReceiptReqTBean();
		instance.head = source.readParcelable(FixHead.class.getClassLoader());
		// Only the value is copied into the instance's existing FixTag, so that object stays in
		// place. A slot written as null makes getValue throw NullPointerException.
		instance.userName.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		instance.password.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		instance.reqIdentify.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		return instance;
	}

	@Override
	public ReceiptReqTBean[] newArray(int size) {
		return new ReceiptReqTBean[size];
	}
}
