/*
 * Holds one stock ranking with its type, order, time stamp and stocks, with no frame heads, and
 * writes the three scalars and then the typed stock list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StockRankingResBean implements Parcelable {
    int rankType;
    int rankOrder;
    long timestamp;
    /**
     * Starts empty; setStocks swaps in the given list, and getStocks returns whichever list is
     * held, not a copy.
     */
    ArrayList<SimpleStockInfo> stocks = new ArrayList<>();

    public static final Parcelable.Creator<StockRankingResBean> CREATOR = new StockRankingResBeanCreator();

    public int getRankOrder() {
        return rankOrder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rankType);
        dest.writeInt(rankOrder);
        dest.writeLong(timestamp);
        // Writes a count of the list, then each stock through SimpleStockInfo.writeToParcel.
        dest.writeTypedList(stocks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankOrder(int rankOrder) {
        this.rankOrder = rankOrder;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ArrayList<SimpleStockInfo> getStocks() {
        return stocks;
    }

    public void setStocks(ArrayList<SimpleStockInfo> stocks) {
        this.stocks = stocks;
    }

    // The value is not stored.
    public void setDescription(String description) {}
}
