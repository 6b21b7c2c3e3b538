/*
 * Holds a trading user's account details: name, user type, company id, phone number, memo, flag
 * and an extra string. Each field has a plain getter and setter. writeToParcel writes all seven
 * fields to an Android Parcel in a fixed order, and CREATOR must read them back in exactly that
 * order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeUserInfoBean
    implements Parcelable
{
    private String userName;
    private int userType;
    private int companyId;
    /**
     * memo starts as an empty string, while userName, phoneNumber and extra stay null until their
     * setters run. A bean that was never filled therefore parcels an empty memo but null for those
     * three.
     */
    private String memo = "";
    /**
     * flag is set to 0 explicitly, which matches Java's default for an int.
     */
    private int flag = 0;
    private String phoneNumber;
    private String extra;
    public final static Parcelable.Creator<TradeUserInfoBean> CREATOR = new TradeUserInfoBeanCreator();

    
    @Override
    public String toString() {
        // The Chinese labels read: user name, trading user type, futures company unique identifier
        // and phone number. memo, flag and extra are left out, so this text is not a complete dump
        // of the bean.
        return  "用户名: " + userName + "  交易用户类型: " + userType + "  期货公司唯一标识: " + companyId + "  手机号:" + phoneNumber;
    }
    
    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    
    public final void setMemo(String memo) {
        this.memo = memo;
    }

    
    public final String getMemo() {
        return memo;
    }

    
    public final void setFlag(int flag) {
        this.flag = flag;
    }

    
    public final int getFlag() {
        return flag;
    }

    
    public final void setExtra(String extra) {
        this.extra = extra;
    }

    
    public final String getExtra() {
        return extra;
    }

    
    public final void setUserName(String userName) {
        this.userName = userName;
    }

    
    public final String getUserName() {
        return userName;
    }

    
    public final void setUserType(int userType) {
        this.userType = userType;
    }

    
    public final int getUserType() {
        return userType;
    }

    
    public final void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    
    public final int getCompanyId() {
        return companyId;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(userName);
        parcel.writeInt(userType);
        parcel.writeInt(companyId);
        parcel.writeString(memo);
        parcel.writeInt(flag);
        parcel.writeString(phoneNumber);
        parcel.writeString(extra);
    }
}
