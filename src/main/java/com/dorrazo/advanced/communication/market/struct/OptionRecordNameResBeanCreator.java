/*
 * Rebuilds an OptionRecordNameResBean from a Parcel by reading its fields in one fixed sequence:
 * ids and option terms as primitives, four typed lists of quote items, a long run of single quote
 * items, then a few trailing primitives and a string. Parcels carry no field names, so the writing
 * side must emit exactly this sequence of types.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements the raw Parcelable.Creator type, so createFromParcel returns Object and callers must
 * cast the result.
 */
final class OptionRecordNameResBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        OptionRecordNameResBean optionRecordnameres = new OptionRecordNameResBean();
        optionRecordnameres.marketID = parcel.readInt();
        optionRecordnameres.nameID = parcel.readInt();
        optionRecordnameres.cpFlag = parcel.readByte();
        optionRecordnameres.strikePrice = parcel.readDouble();
        optionRecordnameres.iItSelfMarketID = parcel.readInt();
        optionRecordnameres.iItSelfNameID = parcel.readInt();
        // readTypedList fills the list object passed in rather than creating one, so these four
        // lists must already be non-null on a newly constructed bean.
        parcel.readTypedList(optionRecordnameres.bidList, OptionMiniQuoteItemBean.CREATOR);
        parcel.readTypedList(optionRecordnameres.bidVolList, OptionMiniQuoteItemBean.CREATOR);
        parcel.readTypedList(optionRecordnameres.askList, OptionMiniQuoteItemBean.CREATOR);
        parcel.readTypedList(optionRecordnameres.askVolList, OptionMiniQuoteItemBean.CREATOR);

        // Each item is read with no null marker before it, so each must have been written with its
        // own writeToParcel, and none may be null; the 21 items from mNew to std keep this order.
        optionRecordnameres.mNew = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.volume = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.opi = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.yOpi = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.upperLimit = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.lowerLimit = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.high = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.low = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.open = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.close = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.yClose = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.settle = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.ySettle = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.theoryPrice = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.delta = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.gamma = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.theta = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.vega = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.rho = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.avPrice = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.std = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);

        // exeDate sits between std and trueOrFalse in the stream, so it is read as an int in the
        // middle of the item run.
        optionRecordnameres.exeDate = parcel.readInt();

        optionRecordnameres.trueOrFalse = OptionMiniQuoteItemBean.CREATOR.createFromParcel(parcel);
        optionRecordnameres.code = parcel.readLong();
        optionRecordnameres.adjustType = parcel.readByte();
        // avPrice2 is a plain float, unlike the avPrice item read above.
        optionRecordnameres.avPrice2 = parcel.readFloat();
        optionRecordnameres.bak = parcel.readString();
        return optionRecordnameres;
    }

    @Override
    public Object[] newArray(int size) {
        return new OptionRecordNameResBean[size];
    }

}
