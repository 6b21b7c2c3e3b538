/*
 * Holds one inquiry price response as 15 string-typed FixTag fields, each bound to a fixed numeric
 * id at construction. Its layout follows InquiryPriceListResTBean but carries message (id 10903)
 * where that bean carries backCode, and it has no tradeNum or quoteSource. The constructor resets
 * the inherited tags list to exactly these fields and the getters expose four of them.
 * writeToParcel writes fixHeader and then every tag, for CREATOR to read back.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class InquiryPriceResTBean extends FixBaseBean implements Parcelable {
    /**
     * Android looks this up by name when it unparcels this type, so it must read in
     * writeToParcel's order.
     */
    public static final Creator<InquiryPriceResTBean> CREATOR = new InquiryPriceResTBeanCreator();
    FixTag userName, result, message, exchangeNo, contractId, moneyType, forQuoteLocalId,
            forQuoteSysId, forQuoteTime, forQuoteStatus, forQuoteStatusText, tradeCode, traderNo, orderTradeNo, reqIdentify;

    /**
     * Every field is created before any is registered, so no tag is null when the list is built.
     */
    public InquiryPriceResTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.result = new FixTag("10901", "String", false);
        this.message = new FixTag("10903", "String", false);

        this.exchangeNo = new FixTag("10030", "String", false);
        this.contractId = new FixTag("10035", "String", false);
        this.moneyType = new FixTag("10222", "String", false);
        this.forQuoteLocalId = new FixTag("10051", "String", false);

        this.forQuoteSysId = new FixTag("10062", "String", false);
        this.forQuoteTime = new FixTag("10208", "String", false);
        this.forQuoteStatus = new FixTag("12151", "String", false);

        this.forQuoteStatusText = new FixTag("12152", "String", false);
        this.tradeCode = new FixTag("10040", "String", false);
        this.traderNo = new FixTag("10085", "String", false);

        this.orderTradeNo = new FixTag("10471", "String", false);
        this.reqIdentify = new FixTag("10908", "String", false);

        // Emptying the list before adding keeps out anything the base class placed there, so each
        // of the 15 tags appears once.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.result);
        this.tags.add(this.message);

        this.tags.add(this.exchangeNo);
        this.tags.add(this.contractId);
        this.tags.add(this.moneyType);
        this.tags.add(this.forQuoteLocalId);
        this.tags.add(this.forQuoteSysId);
        this.tags.add(this.forQuoteTime);
        this.tags.add(this.forQuoteStatus);
        this.tags.add(this.forQuoteStatusText);
        this.tags.add(this.tradeCode);
        this.tags.add(this.traderNo);
        this.tags.add(this.orderTradeNo);
        this.tags.add(this.reqIdentify);
    }

    @Override
    public String toString() {
        // Joins label:value pairs with pipes for all 15 tags, using each tag's own string form for
        // the value.
        return "userName:" + this.userName + "|result:" + this.result
                + "|message:" + this.message + "|exhangeNo:" + this.exchangeNo
                + "|contractID:" + this.contractId + "|moneyType:" + this.moneyType
                + "|forQuoteLocalID:" + this.forQuoteLocalId + "|forQuoteSysID:" + this.forQuoteSysId
                + "|forQuoteTime:" + this.forQuoteTime + "|forQuoteStatus:" + this.forQuoteStatus
                + "|forQuoteStatusText:" + this.forQuoteStatusText + "|tradeCode:" + this.tradeCode
                + "|traderNo:" + this.traderNo + "|orderTradeNo:" + this.orderTradeNo + "|reqIdentify:" + this.reqIdentify;
    }

    /**
     * Returns the stored text unchanged; like the other three getters, it adds no parsing or
     * default.
     */
    public final String getResult() {
        return this.result.getValue();
    }

    public final String getMessage() {
        return this.message.getValue();
    }

    public final String getContractId() {
        return this.contractId.getValue();
    }

    public final String getForQuoteStatusText() {
        return this.forQuoteStatusText.getValue();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the header, then the tags in the same order the constructor adds them to tags. A
        // parcel carries no field names, so any reader has to consume them in exactly this
        // sequence.
        dest.writeParcelable(fixHeader, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.message, flags);

        dest.writeParcelable(this.exchangeNo, flags);
        dest.writeParcelable(this.contractId, flags);
        dest.writeParcelable(this.moneyType, flags);
        dest.writeParcelable(this.forQuoteLocalId, flags);
        dest.writeParcelable(this.forQuoteSysId, flags);
        dest.writeParcelable(this.forQuoteTime, flags);
        dest.writeParcelable(this.forQuoteStatus, flags);
        dest.writeParcelable(this.forQuoteStatusText, flags);
        dest.writeParcelable(this.tradeCode, flags);
        dest.writeParcelable(this.traderNo, flags);
        dest.writeParcelable(this.orderTradeNo, flags);
        dest.writeParcelable(this.reqIdentify, flags);

    }
}
