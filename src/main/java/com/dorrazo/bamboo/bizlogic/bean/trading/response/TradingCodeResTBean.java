/*
 * Holds the response to a trading code change: account, name, an int error code, a success flag,
 * code type, status, exchange, code values and a remark. writeToParcel flattens it for Android IPC
 * after five ParcelHeader ints, and CREATOR rebuilds it. Several fields have only setters.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 交易密码修改响应
 */

public class TradingCodeResTBean extends BaseBean implements Parcelable {
    /* 账号 */
    String accountNo;
    /* 名称 */
    String name;
    /* 错误代码 */
    int errorCode;
    /* 后台交易返回客户信息是否成功 - true 成功 */
    boolean flag;
    /**
     * codeType, exchange and codeValue are stored and parcelled exactly as given; nothing in this
     * class checks or converts them.
     */
    String codeType;
    /**
     * Write-only here, with a setter and no getter; it stays 0 unless set and is parcelled as an
     * int right after codeType.
     */
    int status;
    /* 交易所 */
    String exchange;
    String codeValue;
    /* 备用 */
    String secondCode;
    /* 备用 */
    String thirdCode;
    /* 后台交易返回客户信息 */
    String remark;

    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final boolean isFlag() {
        return flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public final String getCodeType() {
        return codeType;
    }

    public final void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public final String getExchange() {
        return exchange;
    }

    public final void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public final String getCodeValue() {
        return codeValue;
    }

    public final void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getSecondCode() {
        return secondCode;
    }

    public final void setSecondCode(String secondCode) {
        this.secondCode = secondCode;
    }

    public final void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ParcelHeader.getFirstHeadValue());
        out.writeInt(ParcelHeader.getSecondHeadValue());
        out.writeInt(ParcelHeader.getThirdHeadValue());
        out.writeInt(ParcelHeader.getFourthHeadValue());
        out.writeInt(ParcelHeader.getFifthHeadValue());

        // The reader must take these values in this exact order; errorCode and status are plain
        // ints, and flag is false unless set.
        out.writeString(accountNo);
        out.writeString(name);
        out.writeInt(errorCode);
        // Wrapped in a one-element array for writeBooleanArray, which writes the length first, so
        // the reader must read an array back.
        boolean[] bf = new boolean[]{flag};
        out.writeBooleanArray(bf);
        out.writeString(codeType);
        out.writeInt(status);
        out.writeString(exchange);
        out.writeString(codeValue);
        out.writeString(secondCode);
        out.writeString(thirdCode);
        out.writeString(remark);
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR.
     */
    public static final Creator<TradingCodeResTBean> CREATOR = new TradingCodeResTBeanCreator();
}
