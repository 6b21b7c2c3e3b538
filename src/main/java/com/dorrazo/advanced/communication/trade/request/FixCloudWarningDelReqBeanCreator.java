/*
 * Rebuilds a cloud-warning delete request bean from a Parcel by reading a FixHead and then
 * fourteen FixTag fields, one readParcelable call each. Parcel reads are positional, so the
 * statement order here is the layout itself. It has to match the order the bean's writeToParcel
 * uses, field for field, and adding or moving a field means changing both sides together.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class FixCloudWarningDelReqBeanCreator implements
		Parcelable.Creator<FixCloudWarningDelReqBean> {

	@Override
	public FixCloudWarningDelReqBean createFromParcel(Parcel parcel) {
		FixCloudWarningDelReqBean bean = new FixCloudWarningDelReqBean();
		// The head is the first entry, and every later read starts where this one stops.
		bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
		
		// Each tag is assigned as read, so a null written for a field comes back as a null field
		// rather than as an empty tag.
		bean.type = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.token = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.condiSerial = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.condiSubSerial = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.triggerType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.deleteType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.exAlarmCondType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.pushProvider = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.customType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.deviceId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.email = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.phoneType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.edition = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		return bean;
	}

	@Override
	public FixCloudWarningDelReqBean[] newArray(int size) {
		return new FixCloudWarningDelReqBean[size];
	}
}
