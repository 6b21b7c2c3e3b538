/*
 * Builds a trading-time K-line request with command 12314 and body length 80 - 40 = 40, and
 * flattens both headers and twelve body fields into a Parcel. The constructor sets market, period,
 * index range, adjust and price types and limit, and fixes includeAuction at 0. count, beginTime,
 * requestId and subType change only through setters. The sub-header uses channel 0, subCommand 1
 * and sequence 0.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * DESCRIPTION: K-line trading time request bean
 *
 */

public class KLineTradingTimeReqBean extends BaseBean implements Parcelable {
    byte market;
    int period;
    int startIndex;
    int endIndex;
    byte adjustType;
    byte priceType;
    int limit;
    /**
     * Has only a getter, so it is written as 0 whichever constructor built the bean.
     */
    byte includeAuction;
    int count = 0;
    long beginTime = 0;
    int requestId;
    /**
     * A body byte kept apart from the sub-header channel that SubFrameHead exposes as getSubType;
     * it is the last value written to the parcel.
     */
    byte subType = 0;

    public final byte getSubType() {
        return subType;
    }

    public final void setSubType(byte subType) {
        this.subType = subType;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public KLineTradingTimeReqBean() {
        super();
    }

    /**
     * adjustType and priceType are bytes here, whereas KLineReqBean keeps adjustType as an int.
     */
    public KLineTradingTimeReqBean(int sessionId, byte market, int period, int startIndex, int endIndex,
                                   byte adjustType, byte priceType, int limit) {
        super();
        frameHead = new FrameHead(12314, 191, 80 - 40);
        subFrameHead = new SubFrameHead(sessionId, 0, 1, 0);
        this.market = market;
        this.period = period;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.adjustType = adjustType;
        this.priceType = priceType;
        this.limit = limit;
        this.includeAuction = 0;
    }

    /**
     * Final overrides of the inherited accessors; replacing the frame head through setFrameHead
     * changes the header that writeToParcel flattens.
     */
    @Override
    public final FrameHead getFrameHead() {
        return frameHead;
    }
    @Override
    public final void setFrameHead(FrameHead frameHead) {
        this.frameHead = frameHead;
    }
    public final byte getMarket() {
        return market;
    }
    public final int getPeriod() {
        return period;
    }
    public final int getStartIndex() {
        return startIndex;
    }
    public final int getEndIndex() {
        return endIndex;
    }
    public final byte getAdjustType() {
        return adjustType;
    }
    public final byte getPriceType() {
        return priceType;
    }
    public final int getLimit() {
        return limit;
    }
    public final byte getIncludeAuction() {
        return includeAuction;
    }

    public final void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }
    public final long getBeginTime() {
        return beginTime;
    }
    public final void setRequestId(int requestId) {
        this.requestId = requestId;
    }
    public final int getRequestId() {
        return requestId;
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
        // Widths are mixed: bytes for market, adjustType, priceType, includeAuction and subType, a
        // long for beginTime, and ints for the rest. The creator must read each with the matching
        // type in this order.
        dest.writeByte(market);
        dest.writeInt(period);
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
        dest.writeByte(adjustType);
        dest.writeByte(priceType);
        dest.writeInt(limit);
        dest.writeByte(includeAuction);
        dest.writeInt(count);
        dest.writeLong(beginTime);
        dest.writeInt(requestId);
        dest.writeByte(subType);
    }

    public static final Creator<KLineTradingTimeReqBean> CREATOR = new KLineTradingTimeReqBeanCreator();
}
