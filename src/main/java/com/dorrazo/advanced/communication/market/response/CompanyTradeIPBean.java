/*
 * A plain record of a company's server-list reply status: org id, request and reply versions,
 * return code, message and remark. It parcels its six fields in declaration order for
 * CompanyTradeIPBeanCreator to read back.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyTradeIPBean implements Parcelable {
    long orgId;                     //公司ID
    long applyVersion;              //请求包版本号
    long replyVersion;              //回应包版本号
    byte rtnCode;                   //返回状态码
    String replyMsg;                //返回状态描述
    String remark;                  //备注信息

    public CompanyTradeIPBean() {

    }

    /**
     * 序列化
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orgId);
        dest.writeLong(applyVersion);
        dest.writeLong(replyVersion);
        dest.writeByte(rtnCode);
        // writeString accepts null, so unset strings round-trip as null.
        dest.writeString(replyMsg);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompanyTradeIPBean> CREATOR  = new CompanyTradeIPBeanCreator();
}
