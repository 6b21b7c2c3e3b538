package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class InquiryPriceListResTBean extends FixMessage implements Parcelable {
    /**
     * Each tag is created once per instance, and the field and its entry in tags are the same
     * object.
     */
    FixTag userName = new FixTag("10001", "String", false);
    FixTag result = new FixTag("10901", "String", false);
    FixTag backCode = new FixTag("10902", "String", false);
    FixTag quoteInfo = new FixTag("10029", "String", false);
    FixTag quoteNote = new FixTag("11360", "String", false);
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
     * CREATOR has to read the head and then the seventeen tags in the same order that
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<InquiryPriceListResTBean> CREATOR = new InquiryPriceListResBeanCreator();

    public InquiryPriceListResTBean() {
        // Clearing first drops whatever tags already holds, so the list ends up with only these
        // seventeen entries, in field order.
        tags.clear();
        tags.add(userName);
        tags.add(result);
        tags.add(backCode);
        tags.add(quoteInfo);
        tags.add(quoteNote);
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
        // buildIndex runs only after the list is complete, so it sees all seventeen tags in their
        // final order.
        buildIndex();
    }

    @Override
    public String toString() {
        // Each append uses the FixTag's own string form, which gives text such as
        // userName:<tag>|result:<tag>|backCode:<tag> and so on.
        return AppUtils.newStringBuilder("userName:").append(this.userName)
                .append("|result:").append(this.result)
                .append("|backCode:").append(this.backCode)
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
        // This writes eighteen parcelables: the head, then each tag in declaration order. Neither
        // the tags list nor a tailer is written, so a reader must not expect them. The flags are
        // passed on unchanged to every tag.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.backCode, flags);
        dest.writeParcelable(this.quoteInfo, flags);
        dest.writeParcelable(this.quoteNote, flags);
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

    public String getBackCode() {
        return this.backCode.getValue();
    }

    public String getContractId() {
        return this.contractId.getValue();
    }

    public String getExchangeNo() {
        return this.exhangeNo.getValue();
    }

    public String getForQuoteStatusText() {
        return this.forQuoteStatusText.getValue();
    }

    public String getForQuoteTime() {
        return this.forQuoteTime.getValue();
    }

    public String getQuoteInfo() {
        return this.quoteInfo.getValue();
    }

    public String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    public String getResult() {
        return this.result.getValue();
    }

    public String getRecordNum() {
        return this.quoteInfo.getValue();
    }
}
