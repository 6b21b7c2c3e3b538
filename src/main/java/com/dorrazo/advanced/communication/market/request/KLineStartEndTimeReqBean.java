/*
 * Carries a K-line query bounded by from and to values and writes it to a Parcel for
 * KLineStartEndTimeReqBeanCreator. Its constructor uses the same frame-head values as KLineReqBean
 * (0x029D, 0xbf, 64) but passes 3 and 1 as the second and third ExtraSubFrameHead arguments, then
 * stores market, name id, range and count. Tags such as k-line type, apply type, simulation flag,
 * request time and request type are set afterwards. writeToParcel emits headers and body in a
 * fixed order that the creator must mirror.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class KLineStartEndTimeReqBean extends FrameHeadPair implements Parcelable {
    public static final Creator<KLineStartEndTimeReqBean> CREATOR = new KLineStartEndTimeReqBeanCreator();
    int from;
    int to;
    /**
     * Held as an int although the constructor takes a byte, so the value is sign-extended: (byte)
     * 0x90 is stored as -112. It is written as a full int rather than a single byte.
     */
    int markId;
    int nameId;
    int type;
    int klineType = 0;
    boolean isSimulation;

    /**
     * dwIdentifier, bNature and nNum appear in toString, but writeToParcel skips them, so they
     * reset to 0 after a parcel round trip; byApplyType is written.
     */
    private int dwIdentifier;
    private int bNature;
    private int nNum;
    private int byApplyType;
    /**
     * Has no setter here and is written with writeString between type and klineType, so it stays
     * null unless code in this package assigns it.
     */
    String bak;

    public void setNNum(int nNum) {
        this.nNum = nNum;
    }

    public void setBNature(int bNature) {
        this.bNature = bNature;
    }

    public void setDwIdentifier(int dwIdentifier) {
        this.dwIdentifier = dwIdentifier;
    }

    long requestTime = 0;//服务器请求的时间



    public int getBNature() {
        return bNature;
    }

    public int getNNum() {
        return nNum;
    }

    public int getRequestType() {
        return requestType;
    }

    int requestType;


    public KLineStartEndTimeReqBean() {
    }

    /**
     * As in KLineReqBean, the type argument goes only to the sub-head and num is kept in the type
     * field.
     */
    public KLineStartEndTimeReqBean(int type, byte markId, int nameId, int from, int to, int num) {
        super.frameHead = new FrameHead(0x029D, 0xbf, 64);
        super.subFrameHead = new ExtraSubFrameHead(type, 3, 1, 0, 0, (byte) 0, 32L);
        this.markId = markId;
        this.nameId = nameId;
        this.from = from;
        this.to = to;
        this.type = num;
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

    public int getDwIdentifier() {
        return dwIdentifier;
    }

    public int getNameId() {
        return nameId;
    }

    public int getMarkId() {
        return markId;
    }

    public boolean isSimulation() {
        return isSimulation;
    }

    public void setSimulation(boolean simulation) {
        isSimulation = simulation;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("KLineStartEndTimeReqBean{");
        sb.append("dwIdentifier=").append(dwIdentifier);
        sb.append(", markId=").append(markId);
        sb.append(", nameId=").append(nameId);
        sb.append(", type=").append(type);
        sb.append(", from=").append(from);
        sb.append(", to=").append(to);
        sb.append(", nNum=").append(nNum);
        sb.append(", bNature=").append(bNature);
        sb.append(", byApplyType=").append(byApplyType);
        sb.append(", bak='").append(bak).append('\'');
        sb.append(", klineType=").append(klineType);
        sb.append(", requestTime=").append(requestTime);
        sb.append(", requestType=").append(requestType);
        sb.append(", isSimulation=").append(isSimulation);
        sb.append('}');
        return sb.toString();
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

        dest.writeInt(markId);
        dest.writeInt(nameId);
        dest.writeInt(from);
        dest.writeInt(to);
        dest.writeInt(type);
        dest.writeString(bak);
        dest.writeInt(klineType);
        dest.writeLong(requestTime);
        dest.writeInt(requestType);
        dest.writeInt(byApplyType);
        // The boolean travels last as byte 1 for true and 0 for false, so any reader has to turn
        // that byte back into a boolean itself.
        dest.writeByte((byte) (isSimulation?1:0));
    }

}
