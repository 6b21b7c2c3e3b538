/*
 * Builds a K-line request with command 12292 and body length 76 - 55 = 21, and flattens both
 * headers and the query fields into a Parcel. Market type, period, positions and limit come from
 * the constructor. adjustType, beginTime and requestId are set afterwards through setters. The
 * sub-header uses channel 0, subCommand 1 and sequence 0.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * DESCRIPTION: k line request bean class
 *
 */

public class KLineReqBean extends BaseBean implements Parcelable {
    byte marketType;
    int period;
    int startPos;
    int endPos;
    int limit;
    long beginTime;
    int adjustType = 0;
    int requestId;

    public KLineReqBean() {
        super();
        // Both constructors set beginTime to 0 explicitly, matching the field default;
        // setBeginTime is the only other writer.
        this.beginTime = 0;
    }

    public KLineReqBean(int sessionId, byte marketType, int period, int startPos, int endPos, int limit) {
        super();
        this.beginTime = 0;
        frameHead = new FrameHead(12292, 191, 76 - 55);
        subFrameHead = new SubFrameHead(sessionId, 0, 1, 0);
        this.marketType = marketType;
        this.period = period;
        this.startPos = startPos;
        this.endPos = endPos;
        this.limit = limit;
    }

    /**
     * Final overrides of the inherited accessors, so no subclass can change them; setFrameHead
     * replaces the header that writeToParcel later flattens.
     */
    @Override
    public final FrameHead getFrameHead() {
        return frameHead;
    }
    @Override
    public final void setFrameHead(FrameHead frameHead) {
        this.frameHead = frameHead;
    }
    public final byte getMarketType() {
        return marketType;
    }
    public final int getPeriod() {
        return period;
    }
    public final int getStartPos() {
        return startPos;
    }
    public final int getEndPos() {
        return endPos;
    }
    public final int getLimit() {
        return limit;
    }
    public final int getAdjustType() {
        return adjustType;
    }
    public final void setAdjustType(int adjustType) {
        this.adjustType = adjustType;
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
        // marketType is the only byte in the body; after it come five ints, one long, then
        // requestId as a sixth int.
        dest.writeByte(marketType);
        dest.writeInt(period);
        dest.writeInt(startPos);
        dest.writeInt(endPos);
        dest.writeInt(limit);
        // adjustType is written before beginTime although it is declared after it; the creator
        // must follow this write order, not the field order.
        dest.writeInt(adjustType);
        dest.writeLong(beginTime);
        dest.writeInt(requestId);
    }

    public static final Creator<KLineReqBean> CREATOR = new KLineReqBeanCreator();
}
