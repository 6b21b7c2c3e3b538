/*
 * Builds a tag-based transfer request from nine FixTag fields: transfer type, user name, password,
 * outgoing and incoming asset types, currency, amount, transfer flag and request id. The
 * constructor registers all nine in the inherited tags list and sets the function id. Accessors
 * read and write the shared tag values. toString gives a four-line summary, and writeToParcel
 * writes each tag, the list and extra.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class TransferHKEXReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<TransferHKEXReqTBean> CREATOR = new TransferHKEXReqTBeanCreator();
    FixTag transferType;
    FixTag userName;
    FixTag password;
    FixTag outAssetType;
    FixTag inAssetType;
    FixTag currency;
    FixTag amount;
    FixTag transferFlag;
    FixTag reqIdentify;

    public TransferHKEXReqTBean() {
        this.transferType = new FixTag("10146", "String", false);
        this.userName = new FixTag("10001", "String", false);
        // The password tag here uses a different id from the password tags in the other request
        // beans in this package.
        this.password = new FixTag("10517", "String", false);
        this.outAssetType = new FixTag("10384", "String", false);
        this.inAssetType = new FixTag("10378", "String", false);
        this.currency = new FixTag("10222", "String", false);
        // The amount is kept as text; this class does no parsing, sign check or range check on it.
        this.amount = new FixTag("10253", "String", false);
        this.transferFlag = new FixTag("10243", "String", false);
        this.reqIdentify = new FixTag("10908", "String", false);
        // Clearing first makes the list hold exactly these nine tags, with transfer type first and
        // request id last.
        this.tags.clear();
        this.tags.add(this.transferType);
        this.tags.add(this.userName);
        this.tags.add(this.password);
        this.tags.add(this.outAssetType);
        this.tags.add(this.inAssetType);
        this.tags.add(this.currency);
        this.tags.add(this.amount);
        this.tags.add(this.transferFlag);
        this.tags.add(this.reqIdentify);
        // The function id is kept in the inherited functionId tag, outside the tags list.
        this.functionId.setValue("12027");
    }

    @Override
    public String toString() {
        // The nested buffers only concatenate, giving four lines with Chinese labels: user name
        // and password; outgoing and incoming asset types; currency and amount; transfer flag and
        // request id. Each value comes from getValue.
        return new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("客户名称: ").append(this.userName.getValue()).append("  客户密码: ").append(this.password.getValue())).append("\n").append("转出资金类别: ").append(this.outAssetType.getValue()).append("  转入资金类别: ").append(this.inAssetType.getValue())).append("\n").append("货币代码: ").append(this.currency.getValue()).append("  变动金额: ").append(this.amount.getValue())).append("\n").append("转账标记: ").append(this.transferFlag.getValue()).append("  请求唯一标识: ").append(this.reqIdentify.getValue()))).toString();
    }

    public final void setUserName(String value) {
        this.userName.setValue(value);
    }

    public final void setPassword(String value) {
        this.password.setValue(value);
    }

    public final String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    public final void setReqIdentify(String value) {
        this.reqIdentify.setValue(value);
    }

    public final String getCurrency() {
        return this.currency.getValue();
    }

    public final void setCurrency(String value) {
        this.currency.setValue(value);
    }

    public final String getOutAssetType() {
        return this.outAssetType.getValue();
    }

    public final void setOutAssetType(String value) {
        this.outAssetType.setValue(value);
    }

    public final String getTransferFlag() {
        return this.transferFlag.getValue();
    }

    public final void setTransferFlag(String value) {
        this.transferFlag.setValue(value);
    }

    public final String getInAssetType() {
        return this.inAssetType.getValue();
    }

    public final void setInAssetType(String value) {
        this.inAssetType.setValue(value);
    }

    public final String getAmount() {
        return this.amount.getValue();
    }

    public final void setAmount(String value) {
        this.amount.setValue(value);
    }

    /**
     * Transfer type can be set but has no getter in this class.
     */
    public final void setTransferType(String value) {
        this.transferType.setValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the function id, then the nine tags in list order, then the same tags again via
        // writeTypedList, then extra, so each tag object is written twice and a reader must
        // consume both copies.
        dest.writeParcelable(this.functionId, flags);
        dest.writeParcelable(this.transferType, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.password, flags);
        dest.writeParcelable(this.outAssetType, flags);
        dest.writeParcelable(this.inAssetType, flags);
        dest.writeParcelable(this.currency, flags);
        dest.writeParcelable(this.amount, flags);
        dest.writeParcelable(this.transferFlag, flags);
        dest.writeParcelable(this.reqIdentify, flags);
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.extra, flags);
    }
}
