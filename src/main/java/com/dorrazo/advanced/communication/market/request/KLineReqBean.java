/*
 * Carries a K-line query and writes it to a Parcel for KLineReqBeanCreator to rebuild. The
 * six-argument constructor fixes the frame head to 0x029D, 0xbf and 64, wraps the type argument in
 * an ExtraSubFrameHead ending in 32L, and stores the query fields. Request tags such as k-line
 * type, apply type, request time and request type are filled in later by setters. writeToParcel
 * then emits the headers followed by the body fields in one fixed sequence.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class KLineReqBean extends FrameHeadPair implements Parcelable {
    public static final Creator<KLineReqBean> CREATOR = new KLineReqBeanCreator();
    /**
     * Allocated per instance and returned by getReserved as the same array, so a caller writing
     * into it changes this bean; writeToParcel does not include it.
     */
    private byte[] reserved = new byte[10];
    byte markId;
    int nameKey;
    int from;
    int to;
    int type;
    int klineType = 0;

    /**
     * nameId, bNature and dwIdentifier are reachable only through their setters and getters, and
     * writeToParcel skips all three, so they come back at 0 after a parcel round trip; byApplyType
     * is written.
     */
    private int nameId;
    private int bNature;
    private int byApplyType;
    private int dwIdentifier;

    long requestTime = 0;//服务器请求的时间

    public void setBNature(int bNature) {
        this.bNature = bNature;
    }

    public void setDwIdentifier(int dwIdentifier) {
        this.dwIdentifier = dwIdentifier;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public byte[] getReserved() {
        return reserved;
    }

    public int getBNature() {
        return bNature;
    }

    public int getDwIdentifier() {
        return dwIdentifier;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getNameId() {
        return nameId;
    }

    int requestType;


    public KLineReqBean() {
    }

    /**
     * The type argument feeds only the sub-head, while num lands in the type field, so new
     * KLineReqBean(5, m, k, a, b, 100).getType() returns 100.
     */
    public KLineReqBean(int type, byte markId, int nameKey, int from, int to, int num) {
        super.frameHead = new FrameHead(0x029D, 0xbf, 64);
        super.subFrameHead = new ExtraSubFrameHead(type, 0, 0, 0, 0, (byte) 0, 32L);
        this.markId = markId;
        this.nameKey = nameKey;
        this.from = from;
        this.to = to;
        this.type = num;
    }


    public byte getMarkId() {
        return markId;
    }

    public int getNameKey() {
        return nameKey;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public int getByApplyType() {
        return byApplyType;
    }


    @Override
    public String toString() {
        return "KLineReqBean{" +
                "markId=" + markId +
                ", nameId=" + nameKey +
                ", num=" + from +
                ", to=" + to +
                ", type=" + type +
                ", klineType=" + klineType +
                ", dwIdentifier=" + dwIdentifier +
                ", tmStart=" + nameId +
                ", bNature=" + bNature +
                ", byApplyType=" + byApplyType +
                ", requestTime=" + requestTime +
                ", requestType=" + requestType +
                '}';
    }

    /**
     * Returns the inherited frame head as is, without copying it.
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

        // markId is the only one-byte body field and requestTime the only long, so the reader has
        // to match each width and position or every later value is read from the wrong offset.
        dest.writeByte(markId);
        dest.writeInt(nameKey);
        dest.writeInt(from);
        dest.writeInt(to);
        dest.writeInt(type);
        dest.writeInt(klineType);
        dest.writeLong(requestTime);
        dest.writeInt(requestType);
        dest.writeInt(byApplyType);


    }
}
