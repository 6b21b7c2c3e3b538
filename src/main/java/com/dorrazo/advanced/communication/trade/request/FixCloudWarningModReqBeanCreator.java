/*
 * Rebuilds a cloud-warning modify request bean from a Parcel: one FixHead and then thirty FixTag
 * fields, each restored by a positional readParcelable call and assigned straight onto the bean.
 * The method keeps no state of its own, and the Parcel's read cursor is the only thing carried
 * from one line to the next. Any change to the bean's fields has to go into the same slot here and
 * in its writer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class FixCloudWarningModReqBeanCreator implements
		Parcelable.Creator<FixCloudWarningModReqBean> {

    @Override
    public FixCloudWarningModReqBean createFromParcel(Parcel parcel) {
        FixCloudWarningModReqBean bean = new FixCloudWarningModReqBean();
        bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

        bean.type = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.token = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSeral = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.marketId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.nameId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // The four limit tags come in the order up, down, up2, down2. If two of them are swapped,
        // the parcel still reads but the limits trade places; an upper bound of 10 would come back
        // as the lower one.
        bean.limitValueUp = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueDown = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueUp2 = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueDown2 = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.alarmCondType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.exAlarmCondType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.upperLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.lowerLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.calCompPrice = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.remarks = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.tradeVol = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.pushProvider = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.customType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // dorrazoCloud is read as the twentieth tag, so an entry inserted earlier in the writer
        // shifts it, and every tag after it, by one slot.
        bean.dorrazoCloud = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.email = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.phoneType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.contractType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.contractId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.setTypeField = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.edition = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.positionUp = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.positionDown = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // The two fast percent limits are the last entries read, so any data after them in the
        // parcel is left unread.
        bean.fastUpperLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.fastLowerLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        return bean;
    }

    @Override
    public FixCloudWarningModReqBean[] newArray(int size) {
        return new FixCloudWarningModReqBean[size];
    }
}
