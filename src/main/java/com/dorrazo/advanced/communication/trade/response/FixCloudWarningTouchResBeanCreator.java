/*
 * Rebuilds a FixCloudWarningTouchResBean from a Parcel by reading one FixHead and thirty-six
 * FixTag values in a fixed order. Up to tradeVol its order matches the List layout, and then it
 * leaves out the pushProvider slot that the List bean carries. Values are matched to fields only
 * by position. Any slot added to or dropped from the writer must be added or dropped here at the
 * same spot. The class loader given to each read resolves the class name that precedes each value
 * in the stream.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds a FixCloudWarningTouchResBean. Its layout goes from tradeVol straight to positionUp,
 * so it differs from the List bean's layout. Each creator must be kept in step with its own bean's
 * writer.
 */
final class FixCloudWarningTouchResBeanCreator implements Parcelable.Creator {
    FixCloudWarningTouchResBeanCreator() {
    }

    /**
     * Builds one bean per call. If the stream was written in another layout, later reads land on
     * the wrong fields or a cast throws ClassCastException.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        FixCloudWarningTouchResBean bean = new FixCloudWarningTouchResBean();
        // The head comes first, as in the List and Mod creators, so the opening slot always holds
        // a FixHead or null.
        bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.type = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.result = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.message = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.recordNum = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.placeNum = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.token = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // This bean spells the field condiSerial, while the List and Mod beans use condiSeral for
        // the same value.
        bean.condiSerial = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSubSerial = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.marketId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.nameId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.exchangeNo = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.contract = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueUp = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueDown = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueUp2 = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueDown2 = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiTouchTime = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiTouchDate = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSetTime = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSetDate = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiTouch = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // Named alarmCondiType on this bean, but alarmCondType on the List and Mod beans.
        bean.alarmCondiType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.alarmState = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.alarmTriggerState = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.upperLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.lowerLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.calCompPrice = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.remarks = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.tradeVol = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // Putting a pushProvider read here would misalign this read and the five after it.
        bean.positionUp = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.positionDown = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.fastUpperLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.fastLowerLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.priceUpperLimit = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // This is the last slot, so any data the writer appends after priceLowerLimit is left
        // unread.
        bean.priceLowerLimit = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());

        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of the given length with every element null.
        return new FixCloudWarningTouchResBean[size];
    }
}
