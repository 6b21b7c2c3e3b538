/*
 * Holds an account balance reply as ten FixTag fields in the inherited tags list, read back
 * through getters. Six further string fields with getters are plain Java fields outside the tag
 * set. writeToParcel writes head and the ten fields only, so its reader expects eleven objects and
 * no tag list or tailer, unlike the sibling response beans.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixReturnBalanceResBean extends FixMessage implements Parcelable {
    // 动态权益
    FixTag balance = new FixTag("13688", "String", false);
    // 币种
    FixTag currency = new FixTag("10021", "String", false);
    // 冻结
    FixTag frozenAmount = new FixTag("13691", "String", false);
    // 可提现
    FixTag withdrawable = new FixTag("13700", "String", false);
    // 错误码
    FixTag result = new FixTag("10901", "String", false);
    /**
     * errorCode (10902) sits next to result (10901); getErrorCode and getResultCode both read this
     * one.
     */
    FixTag errorCode = new FixTag("10902", "String", false);
    // 错误消息
    FixTag message = new FixTag("10903", "String", false);
    // 持仓市值
    FixTag marketValue = new FixTag("13728", "String", false);
    // 总资产
    FixTag totalAssets = new FixTag("13729", "String", false);
    // 风险率
    FixTag riskRatio = new FixTag("13730", "String", false);

    /**
     * clear() empties the base-class list so tags holds only these ten fields. buildIndex is
     * called once all of them are added.
     */
    public FixReturnBalanceResBean() {
        this.tags.clear();
        this.tags.add(this.balance);
        this.tags.add(this.currency);
        this.tags.add(this.frozenAmount);
        this.tags.add(this.withdrawable);
        this.tags.add(this.result);
        this.tags.add(this.errorCode);
        this.tags.add(this.message);
        this.tags.add(this.marketValue);
        this.tags.add(this.totalAssets);
        this.tags.add(this.riskRatio);
        this.buildIndex();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResult() {
        return this.result.getValue();
    }

    public String getMessage() {
        return this.message.getValue();
    }

    public String getWithdrawable() {
        return this.withdrawable.getValue();
    }

    public String getBalance() {
        return this.balance.getValue();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // There are eleven writeParcelable calls, in this order. Neither tags nor tailer is
        // written, so a reader must stop after riskRatio.
        out.writeParcelable(this.head, flags);

        out.writeParcelable(this.balance, flags);
        out.writeParcelable(this.currency, flags);
        out.writeParcelable(this.frozenAmount, flags);
        out.writeParcelable(this.withdrawable, flags);
        out.writeParcelable(this.result, flags);
        out.writeParcelable(this.errorCode, flags);
        out.writeParcelable(this.message, flags);
        out.writeParcelable(this.marketValue, flags);
        out.writeParcelable(this.totalAssets, flags);
        out.writeParcelable(this.riskRatio, flags);
    }

    public static final Parcelable.Creator<FixReturnBalanceResBean> CREATOR = new FixReturnBalanceResBeanCreator();

    /**
     * Writes into the same FixTag that tags holds, so getMessage and anything reading through tags
     * both see the new value.
     */
    public void setMessage(String value) {
        this.message.setValue(value);
    }

    public String getMarketValue() {
        return this.marketValue.getValue();
    }

    public String getTotalAssets() {
        return this.totalAssets.getValue();
    }

    public String getCurrency() {
        return this.currency.getValue();
    }

    public String getFrozenAmount() {
        return this.frozenAmount.getValue();
    }

    public String getRiskRatio() {
        return this.riskRatio.getValue();
    }

    public String getErrorCode() {
        return this.errorCode.getValue();
    }

    /**
     * Reads errorCode (10902), not result (10901); for the result flag use getResult.
     */
    public String getResultCode() {
        return this.errorCode.getValue();
    }

    /**
     * These six strings start empty and nothing in this class assigns them. They are neither tags
     * nor parcelled, so each getter below returns an empty string.
     */
    private String cloudAccount = "";

    public String getCloudAccount() {
        return cloudAccount;
    }

    private String creditValue = "";

    public String getCreditValue() {
        return creditValue;
    }

    private String noticeContent = "";

    public String getNoticeContent() {
        return noticeContent;
    }

    private String noticeDisplayType = "";

    public String getNoticeDisplayType() {
        return noticeDisplayType;
    }

    private String noticeFlag = "";

    public String getNoticeFlag() {
        return noticeFlag;
    }

    private String warningValue = "";

    public String getWarningValue() {
        return warningValue;
    }
}
