/*
 * Holds one ranked stock in public fields and writes them to a parcel in its own order, which
 * differs from the declaration order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleStockInfo implements Parcelable {
    public byte buySellFlag;
    public byte marketFlag;
    public String stockName;
    public int quantity;
    public float changeRate;
    public float highPrice;
    public float lowPrice;
    public float lastPrice;

    public static final Parcelable.Creator<SimpleStockInfo> CREATOR = new SimpleStockInfoCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(buySellFlag);
        dest.writeByte(marketFlag);
        // Quantity and change rate come before the stock name here, so the reader must take them
        // in this order.
        dest.writeInt(quantity);
        dest.writeFloat(changeRate);
        dest.writeString(stockName);
        dest.writeFloat(highPrice);
        dest.writeFloat(lowPrice);
        dest.writeFloat(lastPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
