package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReturnInquiryPriceResTBean extends FixMessage implements Parcelable
{
    /**
     * Parcelable lookup point, found by name when a parcel of this type is read back.
     */
    public static final Parcelable.Creator<ReturnInquiryPriceResTBean> CREATOR=new ReturnInquiryPriceResTBeanCreator();
    FixTag userName=new FixTag("10001", "String", false);
    FixTag result=new FixTag("10901", "String", false);
    FixTag message=new FixTag("10903", "String", false);
    FixTag exchangeNo=new FixTag("10030", "String", false);
    FixTag contractID=new FixTag("10035", "String", false);
    FixTag moneyType=new FixTag("10222", "String", false);
    /**
     * Tag 10051 is the number that ReturnConditionStateResTBean uses for orderNo. Numbers are tied
     * to each class, not to field names.
     */
    FixTag forQuoteLocalID=new FixTag("10051", "String", false);
    FixTag forQuoteSysID=new FixTag("10062", "String", false);
    FixTag forQuoteTime=new FixTag("10208", "String", false);
    FixTag forQuoteStatus=new FixTag("12151", "String", false);
    FixTag forQuoteStatusText=new FixTag("12152", "String", false);
    FixTag tradeCode=new FixTag("10040", "String", false);
    FixTag traderNo=new FixTag("10085", "String", false);
    FixTag orderTradeNo=new FixTag("10471", "String", false);

    public ReturnInquiryPriceResTBean()
    {
        super();
        // Clears the inherited list before the adds below, so that after construction it holds
        // only these 14 tags, in this order.
        this.tags.clear();
        this.tags.add(userName);
        this.tags.add(result);
        this.tags.add(message);
        this.tags.add(exchangeNo);
        this.tags.add(contractID);
        this.tags.add(moneyType);
        this.tags.add(forQuoteLocalID);
        this.tags.add(forQuoteSysID);
        this.tags.add(forQuoteTime);
        this.tags.add(forQuoteStatus);
        this.tags.add(forQuoteStatusText);
        this.tags.add(tradeCode);
        this.tags.add(traderNo);
        this.tags.add(orderTradeNo);
        // All 14 tags are in place before this call. A new field must be added above it and also
        // to writeToParcel.
        this.buildIndex();
    }

    @Override
    public String toString() {
        // Each FixTag is rendered by its own toString, and the values are joined into one line
        // with "|" separators.
        return AppUtils.newStringBuilder("userName:").append(userName)
                .append("|result:").append(result)
                .append("|message:").append(message)
                .append("|exhangeNo:").append(exchangeNo)
                .append("|contractID:").append(contractID)
                .append("|moneyType:").append(moneyType)
                .append("|forQuoteLocalID:").append(forQuoteLocalID)
                .append("|forQuoteSysID:").append(forQuoteSysID)
                .append("|forQuoteTime:").append(forQuoteTime)
                .append("|forQuoteStatus:").append(forQuoteStatus)
                .append("|forQuoteStatusText:").append(forQuoteStatusText)
                .append("|tradeCode:").append(tradeCode)
                .append("|traderNo:").append(traderNo)
                .append("|orderTradeNo:").append(orderTradeNo).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The head goes first and the tags follow in declaration order. Parcel reads are
        // positional, so the reading side must use this exact sequence.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(exchangeNo, flags);
        dest.writeParcelable(contractID, flags);
        dest.writeParcelable(moneyType, flags);
        dest.writeParcelable(forQuoteLocalID, flags);
        dest.writeParcelable(forQuoteSysID, flags);
        dest.writeParcelable(forQuoteTime, flags);
        dest.writeParcelable(forQuoteStatus, flags);
        dest.writeParcelable(forQuoteStatusText, flags);
        dest.writeParcelable(tradeCode, flags);
        dest.writeParcelable(traderNo, flags);
        dest.writeParcelable(orderTradeNo, flags);
    }
    /**
     * Plain unsynchronized reads of single tag values. The other ten tags have no getter here.
     */
    public String getContractID() {
        return contractID.getValue();
    }

    public String getForQuoteStatusText() {
        return forQuoteStatusText.getValue();
    }
    public String getMessage() {
        return message.getValue();
    }
    public String getResult() {
        return result.getValue();
    }

    @Override
    public int describeContents()
    {
        // Returning 0 reports that the parcel carries no special contents, such as file
        // descriptors.
        return 0;
    }

}
