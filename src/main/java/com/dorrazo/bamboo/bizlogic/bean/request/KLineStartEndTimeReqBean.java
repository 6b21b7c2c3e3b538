/*
 * Builds a K-line request for a date and minute range. It uses command 12292 like KLineReqBean,
 * but with body length 80 - 40 = 40 and sub-header channel 1. It flattens both headers, the range,
 * symbol and paging values into a Parcel. The constructor sets the range, while pageStart,
 * startTimestamp and pageCount come from setters; symbol is not assigned anywhere in this class.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class KLineStartEndTimeReqBean extends BaseBean implements Parcelable {
    /**
     * Stored as int though the constructor takes a byte; widening keeps the sign, so a byte of -1
     * becomes -1 here and is written with writeInt.
     */
    int exchange;
    int beginDate;
    int endDate;
    int beginMinute;
    int endMinute;
    String symbol;
    int pageStart = 0;
    long startTimestamp = 0;
    int pageCount;

    public final int getPageStart() {
        return pageStart;
    }

    public final void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }
    public final int getExchange() {
        return exchange;
    }
    public final int getBeginDate() {
        return beginDate;
    }
    public final int getEndDate() {
        return endDate;
    }
    public final int getBeginMinute() {
        return beginMinute;
    }
    public final int getEndMinute() {
        return endMinute;
    }

    public KLineStartEndTimeReqBean() {
        super();
    }
    public KLineStartEndTimeReqBean(int sessionId, byte exchange, int beginDate, int endDate, int beginMinute,
                                    int endMinute) {
        super();
        frameHead = new FrameHead(12292, 191, 80 - 40);
        // Channel 1 is what sets this sub-header apart from the 0, 1, 0 one that KLineReqBean
        // builds for the same command.
        subFrameHead = new SubFrameHead(sessionId, 1, 1, 0);
        this.exchange = exchange;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.beginMinute = beginMinute;
        this.endMinute = endMinute;
    }

    public final void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public final long getStartTimestamp() {
        return startTimestamp;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
    public final int getPageCount() {
        return pageCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getCommand());
        dest.writeInt(frameHead.getFlags());
        dest.writeInt(frameHead.getVersion());
        dest.writeInt(frameHead.getBodyLength());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        dest.writeInt(exchange);
        dest.writeInt(beginDate);
        dest.writeInt(endDate);
        dest.writeInt(beginMinute);
        dest.writeInt(endMinute);
        // symbol can be null at this point, which Parcel.writeString accepts.
        dest.writeString(symbol);
        // pageStart and startTimestamp start at 0, and pageCount, with no initializer, is also 0
        // until setPageCount runs.
        dest.writeInt(pageStart);
        dest.writeLong(startTimestamp);
        dest.writeInt(pageCount);
    }

    public static final Creator<KLineStartEndTimeReqBean> CREATOR = new KLineStartEndTimeReqBeanCreator();
}
