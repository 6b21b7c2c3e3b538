/*
 * Rebuilds FundDetailStruct objects from a parcel, reading in the order that writeToParcel used.
 */
package com.dorrazo.advanced.trading;

import android.os.Parcel;
import android.os.Parcelable;

final class FundDetailStructCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        FundDetailStruct si = new FundDetailStruct();
        si.userName = source.readString();
        si.fur = source.readString();
        si.time = source.readLong();
        // readTypedList fills the struct's pre-created list, using FundDetail.CREATOR for each
        // element. The fund list is read before the HK list.
        source.readTypedList(si.getFundList(), FundDetail.CREATOR);
        source.readTypedList(si.getHKFundList(), FundDetail.CREATOR);
        return si;
    }

    @Override
    public Object[] newArray(int size) {
        return new FundDetailStruct[size];
    }
}
