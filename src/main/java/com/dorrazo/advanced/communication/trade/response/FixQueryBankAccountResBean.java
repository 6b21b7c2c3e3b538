/*
 * Holds a bank-account query reply as twelve FixTag fields keyed by numeric tag numbers and
 * registered in the inherited tags list. Getters read tag values, several under two names
 * (getMessage, getErrorMsg and getErrorText all read tag 10903), and getCurrencyCode substitutes a
 * default currency. writeToParcel and the Parcel constructor share one field order: head, the
 * twelve fields, the tag list, then tailer. A change to either side must be mirrored on the other.
 * The cached bankBalance string lives outside that parcel layout.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 查询返回银行账号
 */
public class FixQueryBankAccountResBean extends FixMessage implements Parcelable {
    private FixTag result = new FixTag("10901", "String", false);
    private FixTag errorCode = new FixTag("10902", "String", false);
    private FixTag message = new FixTag("10903", "String", false);
    // 请求的唯一标识
    private FixTag requestId = new FixTag("10908", "String", false);
    private FixTag customerName = new FixTag("10001", "String", false);
    private FixTag recordCount = new FixTag("10029", "String", false);
    private FixTag accountCategory = new FixTag("11360", "String", false);
    // 银行代码
    private FixTag bankCode = new FixTag("10236", "String", false);
    // 银行帐号
    private FixTag bankAccount = new FixTag("10237", "String", false);
    // 银行简称
    private FixTag bankShortName = new FixTag("10238", "String", false);
    // 银行类别
    private FixTag bankType = new FixTag("10239", "String", false);
    // 资金帐号币种
    private FixTag currencyCode = new FixTag("10222", "String", false);

    /**
     * The no-arg constructor is what a fresh reply uses. clear() removes base-class entries so
     * tags holds only these twelve fields before buildIndex runs.
     */
    public FixQueryBankAccountResBean() {
        this.tags.clear();
        this.tags.add(this.result);
        this.tags.add(this.errorCode);
        this.tags.add(this.message);
        this.tags.add(this.requestId);
        this.tags.add(this.customerName);
        this.tags.add(this.recordCount);
        this.tags.add(this.accountCategory);
        this.tags.add(this.bankCode);
        this.tags.add(this.bankAccount);
        this.tags.add(this.bankShortName);
        this.tags.add(this.bankType);
        this.tags.add(this.currencyCode);
        this.buildIndex();
    }

    public synchronized void setMessage(String message) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBankAccount() {
        return this.bankAccount.getValue();
    }

    public String getBankCode() {
        return this.bankCode.getValue();
    }

    public String getBankShortName() {
        return this.bankShortName.getValue();
    }

    public String getCurrencyCode() {

        // An empty value or "0" is reported as "1". An unset tag gives "1", "0" gives "1", and a
        // value such as "2" comes back unchanged.
        if (TextUtils.isEmpty(this.currencyCode.getValue()) || this.currencyCode.getValue().equals("0")) {

            return "1";
        } else {

            return this.currencyCode.getValue();
        }
    }

    public String getErrorCode() {
        return this.errorCode.getValue();
    }

    public String getMessage() {
        return this.message.getValue();
    }

    public String getRecordCount() {
        return this.recordCount.getValue();
    }

    public String getRequestId() {
        return this.requestId.getValue();
    }

    public String getResult() {
        return this.result.getValue();
    }

    @Override
    public String toString() {
        return AppUtils.newStringBuilder("客户名称: ").append(this.customerName).append("  结果标识: ").append(this.result).append("  错误代码: ")
                .append(this.errorCode).append("\n消息说明: ").append(this.message).append("  记录个数: ").append(this.recordCount).append("\n银行代码: ")
                .append(this.bankCode).append("  银行简称: ").append(this.bankShortName).append("\n银行账号: ").append(this.bankAccount).append("  银行类型: ")
                .append(this.bankType).append("  货币代码：").append(this.currencyCode).append("\n请求唯一标识: ").append(this.requestId).toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.head, flags);
        out.writeParcelable(this.result, flags);
        out.writeParcelable(this.errorCode, flags);
        out.writeParcelable(this.message, flags);
        out.writeParcelable(this.requestId, flags);
        out.writeParcelable(this.customerName, flags);
        out.writeParcelable(this.recordCount, flags);
        out.writeParcelable(this.accountCategory, flags);
        out.writeParcelable(this.bankCode, flags);
        out.writeParcelable(this.bankAccount, flags);
        out.writeParcelable(this.bankShortName, flags);
        out.writeParcelable(this.bankType, flags);
        out.writeParcelable(this.currencyCode, flags);
        // The tag list is written after the individual fields even though it holds the same
        // objects, so the reader receives each tag twice.
        out.writeTypedList(this.tags);
        out.writeParcelable(this.tailer, flags);
    }

    public static final Parcelable.Creator<FixQueryBankAccountResBean> CREATOR = new FixQueryBankAccountResCreator();

    /**
     * Reads back in exactly the order writeToParcel wrote. Parcel does not keep object identity,
     * so the field objects and the entries of the recreated tags list come back as separate
     * instances, and a later setValue through a field is not seen through tags.
     */
    protected FixQueryBankAccountResBean(final Parcel in) {
        this.head = in.readParcelable(FixHead.class.getClassLoader());
        this.result = in.readParcelable(FixTag.class.getClassLoader());
        this.errorCode = in.readParcelable(FixTag.class.getClassLoader());
        this.message = in.readParcelable(FixTag.class.getClassLoader());
        this.requestId = in.readParcelable(FixTag.class.getClassLoader());
        this.customerName = in.readParcelable(FixTag.class.getClassLoader());
        this.recordCount = in.readParcelable(FixTag.class.getClassLoader());
        this.accountCategory = in.readParcelable(FixTag.class.getClassLoader());
        this.bankCode = in.readParcelable(FixTag.class.getClassLoader());
        this.bankAccount = in.readParcelable(FixTag.class.getClassLoader());
        this.bankShortName = in.readParcelable(FixTag.class.getClassLoader());
        this.bankType = in.readParcelable(FixTag.class.getClassLoader());
        this.currencyCode = in.readParcelable(FixTag.class.getClassLoader());
        this.tags = in.createTypedArrayList(FixTag.CREATOR);
        this.tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }

    /**
     * Unlike getCurrencyCode, returns the raw tag value with no fallback to "1".
     */
    public String getCurrency() {
        return this.currencyCode.getValue();
    }

    public String getErrorMsg() {
        return this.message.getValue();
    }

    public String getErrorText() {
        return this.message.getValue();
    }

    /**
     * getRecordNum and getRecordCount read the same tag, 10029.
     */
    public String getRecordNum() {
        return this.recordCount.getValue();
    }

    public String getResultFlag() {
        return this.result.getValue();
    }

    /**
     * Returns the request identifier from tag 10908, the same value as getRequestId.
     */
    public String getAccountKey() {
        return this.requestId.getValue();
    }

    // 银行余额，查余额应答后缓存
    private String bankBalance = "";

    /**
     * bankBalance is not part of the parcel layout, so a value set here is lost when the object is
     * passed through a Parcel.
     */
    public void setBankBalance(String value) {
        this.bankBalance = value;
    }
}
