/*
 * Leaves all reading to NoticeDestUser's Parcel constructor, so the field order is defined there.
 * newArray makes NoticeDestUser arrays of the given size.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeDestUserCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new NoticeDestUser(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new NoticeDestUser[i];
    }
}
