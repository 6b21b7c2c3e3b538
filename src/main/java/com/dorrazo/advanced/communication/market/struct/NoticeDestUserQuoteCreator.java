/*
 * Rebuilds a NoticeDestUserQuote from a Parcel through its setters, reading an int type and then
 * the code and name strings. The writer must use the same order and types, and newArray makes
 * NoticeDestUserQuote arrays.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeDestUserQuoteCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        NoticeDestUserQuote noticeDestUserQuote = new NoticeDestUserQuote();
        noticeDestUserQuote.setType(parcel.readInt());
        noticeDestUserQuote.setCode(parcel.readString());
        noticeDestUserQuote.setName(parcel.readString());
        return noticeDestUserQuote;
    }

    @Override
    public Object[] newArray(int i) {
        return new NoticeDestUserQuote[i];
    }
};
