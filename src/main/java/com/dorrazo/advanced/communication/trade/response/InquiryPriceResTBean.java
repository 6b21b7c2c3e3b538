package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class InquiryPriceResTBean extends FixMessage implements Parcelable {
    /**
     * These tags are per-instance objects shared with the tags list, so a value filled in through
     * the list is what getResult or getMessage returns.
     */
    FixTag userName = new FixTag("10001", "String", false);
    FixTag result = new FixTag("10901", "String", false);
    FixTag message = new FixTag("10903", "String", false);
    FixTag exhangeNo = new FixTag("10030", "String", false);
    FixTag contractId = new FixTag("10035", "String", false);
    FixTag moneyType = new FixTag("10222", "String", false);
    FixTag forQuoteLocalId = new FixTag("10051", "String", false);
    FixTag forQuoteSysId = new FixTag("10062", "String", false);
    FixTag forQuoteTime = new FixTag("10208", "String", false);
    FixTag forQuoteStatus = new FixTag("12151", "String", false);
    FixTag forQuoteStatusText = new FixTag("12152", "String", false);
    FixTag tradeCode = new FixTag("10040", "String", false);
    FixTag traderNo = new FixTag("10085", "String", false);
    FixTag orderTradeNo = new FixTag("10471", "String", false);
    FixTag reqIdentify = new FixTag("10908", "String", false);
    /**
     * CREATOR must read the head and then the fifteen tags in the order writeToParcel writes them.
     * Any shift would place each value in the wrong field without an error.
     */
    public static final Parcelable.Creator<InquiryPriceResTBean> CREATOR = new InquiryPriceResBeanCreator();

    public InquiryPriceResTBean() {
        // Clearing first means the list holds exactly these fifteen tags and nothing left over
        // from the superclass.
        tags.clear();
        tags.add(userName);
        tags.add(result);
        tags.add(message);
        tags.add(exhangeNo);
        tags.add(contractId);
        tags.add(moneyType);
        tags.add(forQuoteLocalId);
        tags.add(forQuoteSysId);
        tags.add(forQuoteTime);
        tags.add(forQuoteStatus);
        tags.add(forQuoteStatusText);
        tags.add(tradeCode);
        tags.add(traderNo);
        tags.add(orderTradeNo);
        tags.add(reqIdentify);
        // buildIndex is called last, once every tag is in the list in its final order.
        buildIndex();
    }

    @Override
    public String toString() {
        // This relies on each FixTag's own string form, producing text like
        // userName:<tag>|result:<tag>|message:<tag> joined by | separators.
        return AppUtils.newStringBuilder("userName:").append(this.userName)
                .append("|result:").append(this.result)
                .append("|message:").append(this.message)
                .append("|exhangeNo:").append(this.exhangeNo)
                .append("|contractID:").append(this.contractId)
                .append("|moneyType:").append(this.moneyType)
                .append("|forQuoteLocalID:").append(this.forQuoteLocalId)
                .append("|forQuoteSysID:").append(this.forQuoteSysId)
                .append("|forQuoteTime:").append(this.forQuoteTime)
                .append("|forQuoteStatus:").append(this.forQuoteStatus)
                .append("|forQuoteStatusText:").append(this.forQuoteStatusText)
                .append("|tradeCode:").append(this.tradeCode)
                .append("|traderNo:").append(this.traderNo)
                .append("|orderTradeNo:").append(this.orderTradeNo)
                .append("|reqIdentify:").append(this.reqIdentify).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This writes sixteen parcelables: the head, then the tags in declaration order. No tags
        // list or tailer follows, so the reading side must stop after reqIdentify.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.message, flags);
        dest.writeParcelable(this.exhangeNo, flags);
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

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContractId() {
        return this.contractId.getValue();
    }

    public String getForQuoteStatusText() {
        return this.forQuoteStatusText.getValue();
    }

    public String getMessage() {
        return this.message.getValue();
    }

    public String getResult() {
        return this.result.getValue();
    }
}
