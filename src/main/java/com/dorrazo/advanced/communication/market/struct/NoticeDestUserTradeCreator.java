package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads company code, interface type, account in that order, which must match the writer.
 */
final class NoticeDestUserTradeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        NoticeDestUserTrade noticeDestUserTrade = new NoticeDestUserTrade();
        noticeDestUserTrade.setCompanyCode(parcel.readInt());
        noticeDestUserTrade.setInterfaceType(parcel.readInt());
        noticeDestUserTrade.setAccount(parcel.readString());
        return noticeDestUserTrade;
    }

    @Override
    public Object[] newArray(int i) {
        return new NoticeDestUserTrade[i];
    }
};
