/*
 * Carries the response to a transfer request (request id, bank account, serial number, an int
 * error code and a remark) and flattens it for Android IPC after five ParcelHeader ints.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 发起转账响应
 */

public class StartTransferMoneyResTBean extends BaseBean implements Parcelable {
    /* 参考值 */
    String requestId;
    /* 银行账号 */
    String bankAccount;
    /* 流水号（银期转账） */
    String serialNo;
    /* 错误代码 */
    int errorCode;
    /* 备注 */
    String remark;

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public final String getSerialNo() {
        return serialNo;
    }

    public final void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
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

        // The reader must take requestId, bankAccount, serialNo, errorCode and remark in this
        // order; errorCode goes as a plain int and is 0 if setErrorCode was never called.
        out.writeString(requestId);
        out.writeString(bankAccount);
        out.writeString(serialNo);
        out.writeInt(errorCode);
        out.writeString(remark);
    }

    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR.
     */
    public static final Creator<StartTransferMoneyResTBean> CREATOR = new StartTransferMoneyResTBeanCreator();
}
