package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads type, id, account in that order, which must match the writer; id is an int here.
 */
final class NoticeDestUserTradeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        NoticeDestUserTrade noticeDestUserTrade = new NoticeDestUserTrade();
        noticeDestUserTrade.setType(parcel.readInt());
        noticeDestUserTrade.setId(parcel.readInt());
        noticeDestUserTrade.setAccount(parcel.readString());
        return noticeDestUserTrade;
    }

    @Override
    public Object[] newArray(int i) {
        return new NoticeDestUserTrade[i];
    }
};
