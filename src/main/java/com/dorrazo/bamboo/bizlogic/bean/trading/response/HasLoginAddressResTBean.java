/*
 * Keeps one login address record in plain fields rather than FIX tags: address type, host name, IP
 * and MAC addresses, the login address with its port, time and count, and a remark. The four login
 * address values have getters and setters synchronized on the bean. The other fields are written
 * to a parcel but have no accessors here. The parcel begins with parts of the inherited dateTime.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class HasLoginAddressResTBean extends BaseBean implements Parcelable {
    public static Parcelable.Creator<HasLoginAddressResTBean> CREATOR = new HasLoginAddressResTBeanCreator();
    int addressType;
    String hostName;
    String ipAddress;
    String macAddress;
    String loginAddress;
    int loginAddressCount;
    int loginAddressPort;
    String loginAddressTime;
    String loginRemark;

    public final synchronized String getLoginAddress() {
        return this.loginAddress;
    }

    public final synchronized void setLoginAddress(String paramString) {
        this.loginAddress = paramString;
    }

    public final synchronized int getLoginAddressPort() {
        return this.loginAddressPort;
    }

    public final synchronized void setLoginAddressPort(int paramInt) {
        this.loginAddressPort = paramInt;
    }

    public final synchronized String getLoginAddressTime() {
        return this.loginAddressTime;
    }

    public final synchronized void setLoginAddressTime(String paramString) {
        this.loginAddressTime = paramString;
    }

    public final synchronized int getLoginAddressCount() {
        return this.loginAddressCount;
    }

    public final synchronized void setLoginAddressCount(int paramInt) {
        this.loginAddressCount = paramInt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        // Only the year, month, day, hour and minute of the inherited dateTime are written, each
        // as an int, so seconds are not carried. The strings and ints that follow must be read
        // back in this exact order.
        paramParcel.writeInt(this.dateTime.getYear());
        paramParcel.writeInt(this.dateTime.getMonth());
        paramParcel.writeInt(this.dateTime.getDay());
        paramParcel.writeInt(this.dateTime.getHour());
        paramParcel.writeInt(this.dateTime.getMinute());
        paramParcel.writeString(this.ipAddress);
        paramParcel.writeString(this.macAddress);
        paramParcel.writeString(this.hostName);
        paramParcel.writeInt(this.addressType);
        paramParcel.writeString(this.loginAddress);
        paramParcel.writeInt(this.loginAddressPort);
        paramParcel.writeString(this.loginAddressTime);
        paramParcel.writeInt(this.loginAddressCount);
        paramParcel.writeString(this.loginRemark);
    }
}
