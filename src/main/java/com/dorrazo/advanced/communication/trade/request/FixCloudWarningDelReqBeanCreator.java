package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Reads the head and then fourteen tags in fixed order. There is no tag list or tailer after
 * ContractType.
 */
final class FixCloudWarningDelReqBeanCreator implements
		Parcelable.Creator<FixCloudWarningDelReqBean> {

	@Override
	public FixCloudWarningDelReqBean createFromParcel(Parcel parcel) {
		FixCloudWarningDelReqBean pArg = new FixCloudWarningDelReqBean();
		pArg.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
		
		pArg.type = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.token = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.condiSerial = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.condiSubSerial = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.triggerType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.deleteType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.exAlarmCondType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		// PhoneType is read before Email here, the reverse of the list request. The order must
		// follow this bean's write side, not its siblings'.
		pArg.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.pushProvider = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.customType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.deviceId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.email = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.phoneType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.edition = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		return pArg;
	}

	@Override
	public FixCloudWarningDelReqBean[] newArray(int size) {
		return new FixCloudWarningDelReqBean[size];
	}
}
