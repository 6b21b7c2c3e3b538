/*
 * Builds a request to exercise an entitlement on a contract, carrying the account's name and
 * password, the exchange and contract codes, a quantity, a price and a request identifier. The
 * constructor registers these seven tags in the inherited list in that order and sets the header's
 * message type. The setters store strings unchanged, and getters return the exchange code,
 * contract code and identifier. writeToParcel copies the header and all seven tags into a Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class EntitlementOrderReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<EntitlementOrderReqTBean> CREATOR = new EntitlementOrderReqTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);// 客户名称
    FixTag password = new FixTag("10002", "String", false);// 客户密码
    FixTag exchangeCode = new FixTag("10030", "String", false);// 交易所代码
    FixTag contractCode = new FixTag("10035", "String", false);// 合约代码
    FixTag entitlementQuantity = new FixTag("10049", "String", false);// 执行数量
    FixTag entitlementPrice = new FixTag("10050", "String", false);// 执行价格
    FixTag reqIdentify = new FixTag("10908", "String", false);// 请求唯一标识

    public EntitlementOrderReqTBean() {
        // Clearing first leaves exactly these seven tags in the inherited list, in the order of
        // the add calls.
        this.tags.clear();
        this.tags.add(this.userName);// 客户名称
        this.tags.add(this.password);// 客户密码
        this.tags.add(this.exchangeCode);// 交易所代码
        this.tags.add(this.contractCode);// 合约代码
        this.tags.add(this.entitlementQuantity);// 执行数量
        this.tags.add(this.entitlementPrice);// 执行价格
        this.tags.add(this.reqIdentify);// 请求唯一标识
        this.head.setMsgType("19105");
    }

    public final void setUserName(String s) {
        this.userName.setValue(s);
    }

    /**
     * The getters return the stored text unchanged; none of the accessors here are synchronized.
     */
    public final String getExchangeCode() {
        return this.exchangeCode.getValue();
    }

    public final void setExchangeCode(String s) {
        this.exchangeCode.setValue(s);
    }

    public final void setPassword(String s) {
        this.password.setValue(s);
    }

    public final String getContractCode() {
        return this.contractCode.getValue();
    }

    public final void setContractCode(String s) {
        this.contractCode.setValue(s);
    }

    /**
     * Quantity and price are taken as strings and stored without parsing, so the caller controls
     * their format.
     */
    public final void setEntitlementQuantity(String s) {
        this.entitlementQuantity.setValue(s);
    }

    public final void setEntitlementPrice(String s) {
        this.entitlementPrice.setValue(s);
    }

    public final String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    public final void setReqIdentify(String s) {
        this.reqIdentify.setValue(s);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header is written first, then the seven tags in constructor order. Parcel data is
        // positional, so the reader must follow this sequence.
        dest.writeParcelable(head, flags);// 报文头
        dest.writeParcelable(userName, flags);// 客户名称
        dest.writeParcelable(password, flags);// 客户密码
        dest.writeParcelable(exchangeCode, flags);// 交易所代码
        dest.writeParcelable(contractCode, flags);// 合约代码
        dest.writeParcelable(entitlementQuantity, flags);// 执行数量
        dest.writeParcelable(entitlementPrice, flags);// 执行价格
        dest.writeParcelable(reqIdentify, flags);// 请求唯一标识
    }
}
