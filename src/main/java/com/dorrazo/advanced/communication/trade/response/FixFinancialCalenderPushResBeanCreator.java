/*
 * Rebuilds a financial calendar push bean from a parcel. It creates an empty bean with the no-arg
 * constructor, then overwrites head and twelve FixTag fields in a fixed order that must match how
 * the bean writes itself.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class FixFinancialCalenderPushResBeanCreator implements
        Parcelable.Creator {

    @Override
    public FixFinancialCalenderPushResBean createFromParcel(Parcel in) {
        FixFinancialCalenderPushResBean cb = new FixFinancialCalenderPushResBean();
        cb.head = ((FixHead) in.readParcelable(FixHead.class.getClassLoader()));
        // Each event field is read in turn, so moving or dropping one read shifts every later
        // value into the wrong field.
        cb.reqIdentify = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventTime = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventTitle = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventCountry = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventImportance = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventPrevious = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventForecast = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventActual = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventUnit = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventCurrency = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventDescription = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        cb.eventSource = (FixTag) in.readParcelable(FixHead.class.getClassLoader());
        return cb;
    }

    @Override
    public FixFinancialCalenderPushResBean[] newArray(int size) {
        // Allocates a typed array with all slots null, as Parcelable.Creator requires when arrays
        // are unparcelled.
        return new FixFinancialCalenderPushResBean[size];
    }

}
