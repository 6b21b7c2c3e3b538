/*
 * Login response: user id, login type, session token, expiry days, account status and risk bytes,
 * a first-login flag, server time, and server name, host and port, plus a notice and a connection
 * limit. writeToParcel writes the five packet-header ints and then these fields in an order that
 * differs from their declarations. CREATOR must follow the write order, not the field order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class LoginResBean
    extends BaseBean
    implements Parcelable
{
    /**
     * The fields are package-private. Several (firstLogin, serverTime, serverName, host, port,
     * notice, maxConnections) have no setter, so only code in this package can give them values;
     * otherwise they parcel as 0, false or null.
     */
    int userId;
    int loginType;
    String sessionToken;
    int expireDays;
    /**
     * accountStatus and riskFlag are single bytes and are parcelled with writeByte, so each holds
     * only a value from -128 to 127.
     */
    byte accountStatus;
    byte riskFlag;
    boolean firstLogin;
    int serverTime;
    String serverName;
    String host;
    int port;
    String notice;
    int maxConnections;
    public final static Parcelable.Creator<LoginResBean> CREATOR = new LoginResBeanCreator();

    
    public final int getUserId() {
        return userId;
    }

    
    public final void setUserId(int userId) {
        this.userId = userId;
    }

    
    public final int getLoginType() {
        return loginType;
    }

    
    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    
    public final String getSessionToken() {
        return sessionToken;
    }

    
    public final void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    
    public final int getExpireDays() {
        return expireDays;
    }

    
    public final void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    
    public final byte getAccountStatus() {
        return accountStatus;
    }

    
    public final void setAccountStatus(byte accountStatus) {
        this.accountStatus = accountStatus;
    }

    
    public final void setRiskFlag(byte riskFlag) {
        this.riskFlag = riskFlag;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        // The wire order is userId, sessionToken, loginType, firstLogin, serverTime, serverName,
        // port, host, maxConnections, notice, expireDays, accountStatus, riskFlag. Moving any
        // write here shifts every later value for the reader.
        parcel.writeInt(userId);
        parcel.writeString(sessionToken);
        parcel.writeInt(loginType);
        // The boolean goes out as a one-element boolean array, meaning a length int followed by
        // the value.
        parcel.writeBooleanArray(new boolean[]{firstLogin});
        parcel.writeInt(serverTime);
        parcel.writeString(serverName);
        // port is written before host, the reverse of their declaration order, and the reader must
        // match that.
        parcel.writeInt(port);
        parcel.writeString(host);
        parcel.writeInt(maxConnections);
        parcel.writeString(notice);
        parcel.writeInt(expireDays);
        parcel.writeByte(accountStatus);
        // The two status bytes close the parcel.
        parcel.writeByte(riskFlag);
    }
}
