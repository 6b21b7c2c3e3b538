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
		pArg.setHead((FixHead) parcel.readParcelable(FixHead.class.getClassLoader()));
		
		pArg.setReqIdentify((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setToken((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setCondiSeral((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setMarketIdr((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setNameIdr((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setRemarks((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		// PhoneType is read before Email here, the reverse of the list request. The order must
		// follow this bean's write side, not its siblings'.
		pArg.setPhoneType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setEmail((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setPushProvider((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setCloudService((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setEdition((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setContractId((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setContractType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		return pArg;
	}

	@Override
	public FixCloudWarningDelReqBean[] newArray(int size) {
		return new FixCloudWarningDelReqBean[size];
	}
}
