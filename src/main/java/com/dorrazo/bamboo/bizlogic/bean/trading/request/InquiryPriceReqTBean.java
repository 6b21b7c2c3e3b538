/*
 * Builds a tag-based price inquiry request with six FixTag fields, each created with its tag id.
 * The constructor replaces the inherited tags list with these six in a fixed order and sets the
 * function id. Setters and getters act on the shared tag objects, and writeToParcel writes the
 * function id followed by each tag.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class InquiryPriceReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<InquiryPriceReqTBean> CREATOR = new InquiryPriceReqTBeanCreator();
    FixTag userName;
    FixTag password;
    FixTag exchangeCode;
    FixTag contractCode;
    FixTag priceType;
    FixTag reqIdentify;

    public InquiryPriceReqTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.password = new FixTag("10002", "String", false);
        this.exchangeCode = new FixTag("10030", "String", false);
        this.contractCode = new FixTag("10035", "String", false);
        // The price type tag id here differs from the price type tag of InquiryPriceListReqTBean,
        // so the two beans label this field with different ids.
        this.priceType = new FixTag("10040", "String", false);
        this.reqIdentify = new FixTag("10908", "String", false);
        // The inherited list is cleared so that it ends up holding exactly the six tags below, in
        // this order.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.password);
        this.tags.add(this.exchangeCode);
        this.tags.add(this.contractCode);
        this.tags.add(this.priceType);
        this.tags.add(this.reqIdentify);
        // The function id is kept in the inherited functionId tag, not in the tags list.
        this.functionId.setValue("19133");
    }

    public final void setUserName(String value) {
        this.userName.setValue(value);
    }

    public final void setPassword(String value) {
        this.password.setValue(value);
    }

    public final String getExchangeCode() {
        return this.exchangeCode.getValue();
    }

    public final void setExchangeCode(String value) {
        this.exchangeCode.setValue(value);
    }

    public final String getContractCode() {
        return this.contractCode.getValue();
    }

    public final void setContractCode(String value) {
        this.contractCode.setValue(value);
    }

    public final void setPriceType(String value) {
        this.priceType.setValue(value);
    }

    public final String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    public final void setReqIdentify(String value) {
        this.reqIdentify.setValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the function id and then the tags in list order; the tags list and the inherited
        // extra are not written, and anything that reads the parcel depends on this sequence.
        dest.writeParcelable(this.functionId, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.password, flags);
        dest.writeParcelable(this.exchangeCode, flags);
        dest.writeParcelable(this.contractCode, flags);
        dest.writeParcelable(this.priceType, flags);
        dest.writeParcelable(this.reqIdentify, flags);
    }
}
