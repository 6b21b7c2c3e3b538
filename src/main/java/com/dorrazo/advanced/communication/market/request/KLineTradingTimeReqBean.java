/*
 * Carries a K-line query keyed by trading time and writes it to a Parcel for
 * KLineTradingTimeReqBeanCreator. The nine-argument constructor fixes the frame head to 0x301A,
 * 0xbf and 40 and builds a plain SubFrameHead from the type argument. It then stores market, name
 * id, count, end, state, multi, start time and bak, while k-line type, request time, request type,
 * apply type and the high-precision byte are set afterwards. writeToParcel writes every field,
 * mixing byte, int and long widths in a fixed order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class KLineTradingTimeReqBean extends FrameHeadPair implements Parcelable {
    public static final Creator<KLineTradingTimeReqBean> CREATOR = new KLineTradingTimeReqBeanCreator();
    byte markId;
    int nameId;
    int num;
    int to;
    byte state;
    byte multi;
    int startTime;
    byte bak;
    private int byApplyType;
    int klineType = 0;
    long requestTime = 0;//服务器请求的时间
    byte highMulti = 0;//是否高精度
    /**
     * Set only through setRequestType and written right after requestTime.
     */
    int requestType;

    public byte getHighMulti() {
        return highMulti;
    }

    public void setHighMulti(byte highMulti) {
        this.highMulti = highMulti;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public KLineTradingTimeReqBean() {
    }

    /**
     * Unlike the other K-line requests here, num keeps its own field, and only type feeds the
     * sub-head, with 0, 1, 0 as the remaining sub-head arguments.
     */
    public KLineTradingTimeReqBean(int type, byte markId, int nameId, int num, int to, byte state, byte multi, int startTime, byte bak) {
        super.frameHead = new FrameHead(0x301A, 0xbf, 40);
        super.subFrameHead = new SubFrameHead(type, 0, 1, 0);
        this.markId = markId;
        this.nameId = nameId;
        this.num = num;
        this.to = to;
        this.state = state;
        this.multi = multi;
        this.startTime = startTime;
        this.bak = bak;
    }


    public byte getMarkId() {
        return markId;
    }

    public int getNameId() {
        return nameId;
    }

    public int getNum() {
        return num;
    }

    public int getTo() {
        return to;
    }

    public byte getState() {
        return state;
    }

    public byte getMulti() {
        return multi;
    }

    public int getStartTime() {
        return startTime;
    }

    public byte getBak() {
        return bak;
    }

    public int getKlineType() {
        return klineType;
    }

    public void setKlineType(int klineType) {
        this.klineType = klineType;
    }


    public void setByApplyType(int byApplyType) {
        this.byApplyType = byApplyType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getByApplyType() {
        return byApplyType;
    }

    public int getRequestType() {
        return requestType;
    }

    @Override
    public String toString() {
        return "KLineTradingTimeReqBean{" +
                "markId=" + markId +
                ", nameId=" + nameId +
                ", num=" + num +
                ", to=" + to +
                ", state=" + state +
                ", multi=" + multi +
                ", startTime=" + startTime +
                ", bak=" + bak +
                ", klineType=" + klineType +
                ", requestTime=" + requestTime +
                ", requestType=" + requestType +
                ", byApplyType=" + byApplyType +
                ", highMulti=" + highMulti +
                '}';
    }

    /**
     * Returns the inherited frame head without copying it.
     */
    @Override
    public FrameHead getFrameHead() {
        return super.frameHead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.frameHead.getMagic());
        dest.writeInt(this.frameHead.getType());
        dest.writeInt(this.frameHead.getStatus());
        dest.writeInt(this.frameHead.getLength());
        dest.writeInt(this.frameHead.getSequence());

        dest.writeInt(this.subFrameHead.getSessionId());
        dest.writeInt(this.subFrameHead.getChannel());
        dest.writeInt(this.subFrameHead.getSubCommand());
        dest.writeInt(this.subFrameHead.getSequence());

        // Body layout after the nine header ints is byte markId, ints nameId, num and to, bytes
        // state and multi, int startTime, byte bak, int klineType, long requestTime, ints
        // requestType and byApplyType, then byte highMulti; any reordering here must be matched in
        // the creator.
        dest.writeByte(markId);
        dest.writeInt(nameId);
        dest.writeInt(num);
        dest.writeInt(to);
        dest.writeByte(state);
        dest.writeByte(multi);
        dest.writeInt(startTime);
        dest.writeByte(bak);
        dest.writeInt(klineType);
        dest.writeLong(requestTime);
        dest.writeInt(requestType);
        dest.writeInt(byApplyType);
        // Written last, so its zero default still fills the slot when setHighMulti was never
        // called.
        dest.writeByte(highMulti);
    }
}
