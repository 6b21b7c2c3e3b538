/*
 * Holds one page of a ranking reply: rank type, total count, page offset and size, plus
 * SimpleStockInfo rows. The constructor installs an ExtraSubFrameHead because writeToParcel writes
 * its extra int, byte, long and byte array after the four standard sub-frame ints.
 * CommindexRankResBeanCreator must read the same sequence.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

import java.util.ArrayList;

public class CommindexRankResBean extends FrameHeadPair implements Parcelable {
    private byte rankType;//榜单类型
    private int rankCount;//榜单数据
    private int pageIndex;//该页偏移位置
    private int pageSize;//数据单页大小
    /**
     * No initial list is created, so until setStocks is called writeTypedList writes this list as
     * null, with a count of -1.
     */
    private ArrayList<SimpleStockInfo> stocks;//榜单信息

    public void setStocks(ArrayList<SimpleStockInfo> list) {
        stocks=list;
    }

    public CommindexRankResBean() {
        // writeToParcel casts subFrameHead to ExtraSubFrameHead, so replacing it later with a
        // plain sub-frame head makes parceling throw ClassCastException.
        subFrameHead=new ExtraSubFrameHead();
    }
    public void setPageSize(int pageSizeInfo) {
        pageSize=pageSizeInfo;

    }

    public void setPageIndex(int pageIndexInfo) {
        pageIndex=pageIndexInfo;
    }

    public int getRankCount() {
        return rankCount;
    }

    public ArrayList<SimpleStockInfo> getStocks() {
        return stocks;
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
        dest.writeInt(((ExtraSubFrameHead)subFrameHead).getExtraInt());
        dest.writeByte(((ExtraSubFrameHead)subFrameHead).getExtraByte());
        dest.writeLong(((ExtraSubFrameHead)subFrameHead).getExtraLong());
        dest.writeByteArray(((ExtraSubFrameHead)subFrameHead).getExtraBytes());
        dest.writeByte(rankType);
        // rankCount is written as it was set and is not derived from the size of stocks.
        dest.writeInt(rankCount);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeTypedList(stocks);
    }

    public void setRankType(byte rankType) {
        this.rankType = rankType;
    }

    /**
     * The byte is widened with sign extension, so a stored (byte) 200 comes back as -56.
     */
    public int getRankType() {
        return rankType;
    }

    public void setRankCount(int rankCount) {
        this.rankCount = rankCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<CommindexRankResBean> CREATOR  = new CommindexRankResBeanCreator();
}
