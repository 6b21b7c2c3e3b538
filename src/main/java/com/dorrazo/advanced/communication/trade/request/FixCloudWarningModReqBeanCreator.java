package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Reads the head and then thirty tags, with no tag list or tailer. With this many same-typed
 * entries, any ordering slip goes unnoticed because every read still yields a FixTag.
 */
final class FixCloudWarningModReqBeanCreator implements
		Parcelable.Creator<FixCloudWarningModReqBean> {

    @Override
    public FixCloudWarningModReqBean createFromParcel(Parcel parcel) {
        FixCloudWarningModReqBean pArg = new FixCloudWarningModReqBean();
        pArg.setHead((FixHead) parcel.readParcelable(FixHead.class.getClassLoader()));

        // Type leads here, ahead of Token. In the list and delete requests, ReqIdentify comes
        // first.
        pArg.setType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setToken((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setCondiSeral((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setMarketIdr((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setNameIdr((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        // Up and down limits alternate in pairs. Swapping two reads would silently swap
        // thresholds, since the cast cannot tell them apart.
        pArg.setLimitValueUp((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setLimitValueDown((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setLimitValueUp2((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setLimitValueDown2((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setAlarmCondType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setExAlarmCondType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setUpperLimitPercent((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setLowerLimitPercent((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setCalCompPrice((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setReqIdentify((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setRemarks((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setTradeVol((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setPushProvider((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setCustomType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setCloudService((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setEmail((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setPhoneType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        // ContractType comes before ContractId, matching the delete request's order for these two
        // fields.
        pArg.setContractType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setContractId((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setSetTypeField((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setEdition((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setPositionUp((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setPositionDown((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        // The fast percent pair is the last entry, so the parcel ends here.
        pArg.setFastUpperLimitPercent((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setFastLowerLimitPercent((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        return pArg;
    }

    @Override
    public FixCloudWarningModReqBean[] newArray(int size) {
        return new FixCloudWarningModReqBean[size];
    }
}
