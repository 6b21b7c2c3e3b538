/*
 * Carries the paged reply to a contract application: a frame head, paging values, a total, a
 * marker and a list of ApplyStockInfoBean entries. writeToParcel flattens all of it in one fixed
 * order and ApplyStockInfoResBeanCreator rebuilds it, so both must change together.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

import java.util.ArrayList;

/**
 * 根据下单需求申请合约返回包
 */

public class ApplyStockInfoResBean extends FrameHeadPair implements Parcelable {
    /**
     * pageIndex and pageSize have no accessors here, so only code in this package can assign them;
     * otherwise they are parceled as 0.
     */
    int pageIndex;//本次请求要求的占位个数
    int pageSize;//本次请求要求的分页大小
    int totalCount;//返回的总数量
    int marker;//分页
    ArrayList<ApplyStockInfoBean> stocks;


    public ApplyStockInfoResBean() {
        // Starting with an empty list makes writeTypedList write a count of 0 instead of the -1 it
        // writes for a null list.
        stocks=new ArrayList<>();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<ApplyStockInfoBean> getStocks() {
        return stocks;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount=totalCount;
    }

    public void setStocks(ArrayList<ApplyStockInfoBean> list) {
        this.stocks=list;
    }
    public int getMarker() {
        return marker;
    }

    public void setMarker(int markerInfo) {
        this.marker = markerInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the five frame-head ints and no sub-frame head; frameHead must already be
        // set.
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeInt(totalCount);
        dest.writeInt(marker);
        dest.writeTypedList(stocks);
    }
    public static final Creator<ApplyStockInfoResBean> CREATOR  = new ApplyStockInfoResBeanCreator();
}
