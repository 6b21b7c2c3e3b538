package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知接收人为交易用户时的身份：期货公司编码、交易接口类型和交易账号
 */
public class NoticeDestUserTrade implements Parcelable {

    private int companyCode;
    private int interfaceType;
    private String account;

    public int getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public int getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(int interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(companyCode);
        dest.writeInt(interfaceType);
        dest.writeString(account);
    }

    public static final Parcelable.Creator<NoticeDestUserTrade> CREATOR = new NoticeDestUserTradeCreator();
}
