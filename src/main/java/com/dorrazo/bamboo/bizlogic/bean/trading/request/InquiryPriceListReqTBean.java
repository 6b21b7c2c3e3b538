/*
 * Builds a tag-based price-list inquiry request. The constructor creates seven FixTag fields, each
 * with its own tag id, puts exactly those seven objects into the inherited tags list and sets the
 * inherited function id. The fields and the list point to the same tag objects, so a value given
 * to a setter can be seen through either one. writeToParcel writes the function id and then each
 * tag one by one; the list itself is not written.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class InquiryPriceListReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<InquiryPriceListReqTBean> CREATOR = new InquiryPriceListReqTBeanCreator();
    FixTag userName;
    FixTag password;
    FixTag exchangeCode;
    FixTag contractCode;
    FixTag priceType;
    FixTag priceLevel;
    FixTag reqIdentify;

    public InquiryPriceListReqTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.password = new FixTag("10002", "String", false);
        this.exchangeCode = new FixTag("10030", "String", false);
        this.contractCode = new FixTag("10035", "String", false);
        this.priceType = new FixTag("10049", "String", false);
        this.priceLevel = new FixTag("10050", "String", false);
        this.reqIdentify = new FixTag("10908", "String", false);
        // Clearing first leaves the inherited list holding only these seven tags, in this order,
        // whatever the superclass put into it.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.password);
        this.tags.add(this.exchangeCode);
        this.tags.add(this.contractCode);
        this.tags.add(this.priceType);
        this.tags.add(this.priceLevel);
        this.tags.add(this.reqIdentify);
        // The function id lives in the inherited functionId tag, which is not added to the tags
        // list, so it travels separately from the seven field tags.
        this.functionId.setValue("19143");
    }

    /**
     * Setters write into the tag object shared with the tags list; user name, password, price type
     * and price level have no getters here.
     */
    public final void setUserName(String value) {
        this.userName.setValue(value);
    }

    public final String getExchangeCode() {
        return this.exchangeCode.getValue();
    }

    public final void setExchangeCode(String value) {
        this.exchangeCode.setValue(value);
    }

    public final void setPassword(String value) {
        this.password.setValue(value);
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

    public final void setPriceLevel(String value) {
        this.priceLevel.setValue(value);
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
        // Only the function id and the seven tags go into the parcel, with the tags in the same
        // order as the tags list; the tags list and the inherited extra are not written.
        dest.writeParcelable(this.functionId, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.password, flags);
        dest.writeParcelable(this.exchangeCode, flags);
        dest.writeParcelable(this.contractCode, flags);
        dest.writeParcelable(this.priceType, flags);
        dest.writeParcelable(this.priceLevel, flags);
        dest.writeParcelable(this.reqIdentify, flags);
    }
}
