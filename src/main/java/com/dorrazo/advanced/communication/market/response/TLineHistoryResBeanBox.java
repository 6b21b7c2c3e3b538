/*
 * Holds a history line reply behind both frame heads: a header of period, adjust type, sequence,
 * point count, three prices and a stock code, then a list of history items. The market id, name id
 * and trade date getters return the period, adjust and point count fields, and getByteLength sizes
 * the wire form from the item count. writeToParcel writes the header in its own order, which
 * differs from the declaration order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;

import java.util.ArrayList;

public class TLineHistoryResBeanBox extends FrameHeadPair implements Parcelable {
    int periodType;
    int adjustType;
    long sequence;
    int pointCount;
    float basePrice;
    float minPrice;
    float maxPrice;
    String stockCode;
    /**
     * Starts empty; setItems replaces it with the caller's list, and getItems returns that list as
     * it is.
     */
    ArrayList<TLineHistoryBean> items = new ArrayList<>();

    public static final Parcelable.Creator<TLineHistoryResBeanBox> CREATOR = new TLineHistoryResBeanBoxCreator();

    public int getPeriodType() {
        return periodType;
    }

    public int getAdjustType() {
        return adjustType;
    }

    // 73 fixed bytes plus 28 bytes per item
    public int getByteLength() {
        // For example, 3 items give 3 x 28 + 73 = 157. The size comes from the list, not from
        // pointCount.
        return items.size() * 28 + 73;
    }

    public int getPointCount() {
        return pointCount;
    }

    // The wire header carries the market id in the period byte, the name id in the adjust short
    // and the trade date (epoch seconds) in the point-count int.
    public int getMarketId() {
        // This is the same field as getPeriodType, so setPeriodType changes both; likewise
        // setAdjustType feeds getNameId and setPointCount feeds getTradeDate.
        return periodType;
    }

    public int getNameId() {
        return adjustType;
    }

    /**
     * Returns pointCount as it is, with no conversion.
     */
    public int getTradeDate() {
        return pointCount;
    }

    public String getContractId() {
        return stockCode;
    }

    public float getBasePrice() {
        return basePrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());

        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        // The long sequence comes before the period and adjust ints even though it is declared
        // after them, so a reader must follow this write order.
        dest.writeLong(sequence);
        dest.writeInt(periodType);
        dest.writeInt(adjustType);
        dest.writeInt(pointCount);

        dest.writeFloat(basePrice);
        dest.writeFloat(minPrice);
        dest.writeFloat(maxPrice);
        dest.writeString(stockCode);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public void setAdjustType(int adjustType) {
        this.adjustType = adjustType;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public ArrayList<TLineHistoryBean> getItems() {
        return items;
    }

    public void setBasePrice(float basePrice) {
        this.basePrice = basePrice;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public void setItems(ArrayList<TLineHistoryBean> items) {
        this.items = items;
    }
}
