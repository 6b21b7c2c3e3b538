/*
 * Holds one mobile advertising statistics request and flattens it into an Android Parcel: a frame
 * head pair plus device, account and timing fields. The int-subtype constructor fills both heads,
 * and the setters fill the body fields. writeToParcel then emits the nine header ints followed by
 * the body in one fixed order. The fields are package-private, so code in this package, such as a
 * Creator reading a Parcel, can assign them directly.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 手机广告统计信息请求bean
 * 
 */
public class MobileADStatisReqBean extends FrameHeadPair implements Parcelable {

    public String getMac() {
        return mac;
    }

    public String getMobileUniqueId() {
        return mobileUniqueId;
    }

    public String getAdvertiseId() {
        return advertiseId;
    }

    public String getDorrazoCloudAccount() {
        return dorrazoCloudAccount;
    }

    public int getOsType() {
        return osType;
    }

    public int getMobileTime() {
        return mobileTime;
    }

    public int getSourceFlag() {
        return sourceFlag;
    }

    /**
     * Builds an outgoing request: the frame head gets fixed values, and the sub frame head carries
     * the caller's subType with its other three arguments fixed at 0, 1, 0. Body fields keep Java
     * defaults (0 or null) until the setters run.
     */
    public MobileADStatisReqBean(int subType) {
        super.frameHead = new FrameHead(12321, 191, 168);
        super.subFrameHead = new SubFrameHead(subType, 0, 1, 0);
    }

    public byte getAdvertiseSource() {
        return advertiseSource;
    }

    public void setDorrazoCloudAccount(String account) {
        this.dorrazoCloudAccount = account;
    }

    public String getImei() {
        return imei;
    }

    /**
     * Leaves both heads unset; writeToParcel dereferences them without a check, so they must be
     * assigned before an instance made this way is written.
     */
    public MobileADStatisReqBean() {
    }

    // 手机操作系统类型
    int osType;
    // 广告来源
    byte advertiseSource;
    // 手机唯一标识
    String mobileUniqueId;

    String mac;
    String imei;

    String advertiseId;
    String dorrazoCloudAccount;
    // 操作类型
    byte operateType;
    // 手机申请时间
    int mobileTime;
    // 来源标识
    int sourceFlag;
    String extraInfo;

    public void setMobileUniqueId(String mobileUniqueId) {
        this.mobileUniqueId = mobileUniqueId;
    }

    public void setAdvertiseId(String advertiseId) {
        this.advertiseId = advertiseId;
    }

    public byte getOperateType() {
        return operateType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setOperateType(byte operateType) {
        this.operateType = operateType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setMobileTime(int mobileTime) {
        this.mobileTime = mobileTime;
    }

    public void setAdvertiseSource(byte advertiseSource) {
        this.advertiseSource = advertiseSource;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine header ints come first, frame head then sub frame head, the same sequence the
        // other request beans in this package use; a reader must consume them in exactly this
        // order.
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());
        dest.writeInt(super.subFrameHead.getSessionId());
        dest.writeInt(super.subFrameHead.getChannel());
        dest.writeInt(super.subFrameHead.getSubCommand());
        dest.writeInt(super.subFrameHead.getSequence());

        // Body order is osType, advertiseSource, the five strings, operateType, mobileTime,
        // sourceFlag, extraInfo. writeString accepts null, so unset strings still produce a
        // readable entry; moving any line here breaks the matching read.
        dest.writeInt(osType);
        dest.writeByte(advertiseSource);
        dest.writeString(mobileUniqueId);
        dest.writeString(mac);
        dest.writeString(imei);
        dest.writeString(advertiseId);
        dest.writeString(dorrazoCloudAccount);
        dest.writeByte(operateType);
        dest.writeInt(mobileTime);
        dest.writeInt(sourceFlag);
        dest.writeString(extraInfo);

    }

    @Override
    public String toString() {
        // Only the fields up to mobileTime appear in the text; sourceFlag and extraInfo are left
        // out.
        return "手机广告统计信息申请: iMobileOSType=" + osType + ",byAdvertiseSource=" + advertiseSource + ",mobileUniqueID="
                + mobileUniqueId + ",mac=" + mac + ",imei=" + imei + ",szAdvertiseId=" + advertiseId
                + ",szExampleCloudAccount=" + dorrazoCloudAccount + ",byOperateType=" + operateType + ",tMobileTime="
                + mobileTime;
    }

    /**
     * Android finds the reader through this public static field named CREATOR, so its name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<MobileADStatisReqBean> CREATOR = new MobileADStatisReqBeanCreator();
}
