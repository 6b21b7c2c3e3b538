package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.struct.CommContractBean;

/**
 * Reads the contract list first, then the time as a long. The box's writer must emit the same two
 * fields in this order.
 */
final class OptionRecordCommonFailResBoxCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        OptionRecordCommonFailResBox result = new OptionRecordCommonFailResBox();
        // Fills the list the box already owns, so that list must not be null.
        source.readTypedList(result.contracts, CommContractBean.CREATOR);
        result.time = source.readLong();
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        return new OptionRecordCommonFailResBox[size];
    }
}
