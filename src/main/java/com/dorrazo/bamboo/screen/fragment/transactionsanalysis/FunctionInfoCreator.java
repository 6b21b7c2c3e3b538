/*
 * Parcelable creator that rebuilds FunctionInfo objects from a parcel and allocates
 * FunctionInfo-typed arrays, so unparcelled arrays keep their element type.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.os.Parcel;
import android.os.Parcelable;

final class FunctionInfoCreator implements Parcelable.Creator {
    FunctionInfoCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new FunctionInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new FunctionInfo[size];
    }
}
