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
        pArg.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

        // Type leads here, ahead of Token. In the list and delete requests, ReqIdentify comes
        // first.
        pArg.type = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.token = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.condiSeral = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.marketId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.nameId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // Up and down limits alternate in pairs. Swapping two reads would silently swap
        // thresholds, since the cast cannot tell them apart.
        pArg.limitValueUp = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.limitValueDown = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.limitValueUp2 = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.limitValueDown2 = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.alarmCondType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.exAlarmCondType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.upperLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.lowerLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.calCompPrice = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.remarks = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.tradeVol = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.pushProvider = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.customType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.dorrazoCloud = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.email = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.phoneType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // ContractType comes before ContractId, matching the delete request's order for these two
        // fields.
        pArg.contractType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.contractId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.setTypeField = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.edition = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.positionUp = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.positionDown = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // The fast percent pair is the last entry, so the parcel ends here.
        pArg.fastUpperLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.fastLowerLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        return pArg;
    }

    @Override
    public FixCloudWarningModReqBean[] newArray(int size) {
        return new FixCloudWarningModReqBean[size];
    }
}
