/*
 * Holds one inquiry price list response as 17 string-typed FixTag fields, each bound to a fixed
 * numeric id when the bean is built. The constructor empties the inherited tags list and re-adds
 * every field, so the base class sees exactly these tags, once each, in a fixed order. Callers
 * then read selected values through the getters. writeToParcel sends fixHeader followed by all 17
 * tags, and CREATOR is the counterpart Android uses to rebuild a bean from that parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class InquiryPriceListResTBean extends FixBaseBean implements Parcelable {
    /**
     * Android finds this field by its name when unparcelling a bean, so its reads must follow the
     * sequence that writeToParcel uses.
     */
    public static final Creator<InquiryPriceListResTBean> CREATOR = new InquiryPriceListResTBeanCreator();
    /**
     * All 17 are assigned in the constructor, so none is null once the bean exists. The same id
     * string names the same field across the FixTag-based response beans in this package; for
     * example, result is always 10901.
     */
    FixTag userName, result, backCode, tradeNum, quoteSource, exchangeNo, contractId, moneyType, forQuoteLocalId,
            forQuoteSysId, forQuoteTime, forQuoteStatus, forQuoteStatusText, tradeCode, traderNo, orderTradeNo, reqIdentify;

    public InquiryPriceListResTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.result = new FixTag("10901", "String", false);
        this.backCode = new FixTag("10902", "String", false);

        this.tradeNum = new FixTag("10029", "String", false);
        this.quoteSource = new FixTag("11360", "String", false);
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

        // Clearing first drops anything the base class left in tags, so adding the fields
        // afterwards cannot produce duplicates or stray entries.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.result);
        this.tags.add(this.backCode);

        this.tags.add(this.tradeNum);
        this.tags.add(this.quoteSource);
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
        // Builds a pipe-separated label:value line from each tag's own string form; tradeNum and
        // quoteSource are not part of it.
        return "userName:" + this.userName + "|result:" + this.result
                + "|backCode:" + this.backCode + "|exhangeNo:" + this.exchangeNo
                + "|contractID:" + this.contractId + "|moneyType:" + this.moneyType
                + "|forQuoteLocalID:" + this.forQuoteLocalId + "|forQuoteSysID:" + this.forQuoteSysId
                + "|forQuoteTime:" + this.forQuoteTime + "|forQuoteStatus:" + this.forQuoteStatus
                + "|forQuoteStatusText:" + this.forQuoteStatusText + "|tradeCode:" + this.tradeCode
                + "|traderNo:" + this.traderNo + "|orderTradeNo:" + this.orderTradeNo + "|reqIdentify:" + this.reqIdentify;
    }

    /**
     * Each getter returns the tag's stored text as is, with no parsing or defaulting, and only
     * eight of the 17 fields have a getter.
     */
    public final String getResult() {
        return this.result.getValue();
    }

    public final String getBackCode() {
        return this.backCode.getValue();
    }

    public final String getTradeNum() {
        return this.tradeNum.getValue();
    }

    public final String getExchangeNo() {
        return this.exchangeNo.getValue();
    }

    public final String getContractId() {
        return this.contractId.getValue();
    }

    public final String getForQuoteTime() {
        return this.forQuoteTime.getValue();
    }

    public final String getForQuoteStatusText() {
        return this.forQuoteStatusText.getValue();
    }

    public final String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header goes first and the tags follow in the same order as the tags list. A parcel
        // is read strictly in sequence, so moving or dropping one write shifts every later field
        // for the reader.
        dest.writeParcelable(fixHeader, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.backCode, flags);
        dest.writeParcelable(this.tradeNum, flags);
        dest.writeParcelable(this.quoteSource, flags);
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
