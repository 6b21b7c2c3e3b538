/*
 * Holds one requested contract line (market id, count and limit price) and flattens it into a
 * Parcel as two ints followed by a double; ApplyStockInfoBeanCreator rebuilds it from those
 * values.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 根据下单需求申请合约的结构体
 */

public class ApplyStockInfoBean implements Parcelable {
    int market;//品种Id
    int count;//数量
    double price;//限价


    public void setMarket(int marketInfo) {
        this.market=marketInfo;
    }

    public int getCount() {
        return count;
    }

    public double getPrice() {
        return price;
    }

    public void setCount(int count) {
        this.count=count;
    }

    public void setPrice(double price) {
        this.price=price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is market, count, price; a Parcel stores no field names, so the creator must
        // read two ints and then a double in exactly this order.
        dest.writeInt(market);
        dest.writeInt(count);
        dest.writeDouble(price);
    }

    public static final Creator<ApplyStockInfoBean> CREATOR  = new ApplyStockInfoBeanCreator();
}
