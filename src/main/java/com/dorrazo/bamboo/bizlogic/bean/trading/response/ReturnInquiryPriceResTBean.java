/*
 * Carries a response to a quote inquiry. It holds a result flag and message, exchange and contract
 * codes, currency, the local inquiry request number and the system quote number, inquiry time,
 * quote status and status text, and order, trader and system trade codes. The constructor
 * registers these fourteen FixTags in fixTags. A few getters expose result, message, contract and
 * status text, and toString joins every tag for logging. writeToParcel writes the inherited header
 * tag and then the fourteen tags in registration order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReturnInquiryPriceResTBean extends FixBaseBean implements Parcelable {
    /**
     * Android finds this public static field by the name CREATOR when rebuilding instances. It
     * must read the header tag and the fourteen tags in the order writeToParcel writes them.
     */
    public static final Creator<ReturnInquiryPriceResTBean> CREATOR = new ReturnInquiryPriceResTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);       //	客户名称
    FixTag result = new FixTag("10901", "String", false);       //	结果标识
    FixTag message = new FixTag("10903", "String", false);       //	消息说明
    FixTag exchangeNo = new FixTag("10030", "String", false);       //	交易所代码
    FixTag contractId = new FixTag("10035", "String", false);       //	合约代码
    FixTag moneyType = new FixTag("10222", "String", false);       //	币种

    FixTag forQuoteLocalId = new FixTag("10051", "String", false);       //	询价请求号
    FixTag forQuoteSysId = new FixTag("10062", "String", false);       //	报价编号

    FixTag forQuoteTime = new FixTag("10208", "String", false);       //	询价时间

    FixTag forQuoteStatus = new FixTag("12151", "String", false);       //	报价状态
    FixTag forQuoteStatusText = new FixTag("12152", "String", false);       //	报价状态文本

    FixTag tradeCode = new FixTag("10040", "String", false);       //	下单编号
    FixTag traderNo = new FixTag("10085", "String", false);       //	下单员编号

    FixTag orderTradeNo = new FixTag("10471", "String", false);       //	系统交易编码

    public ReturnInquiryPriceResTBean() {
        // Discards any tags the superclass registered, so fixTags ends up with exactly these
        // fourteen in this order.
        fixTags.clear();
        fixTags.add(userName);
        fixTags.add(result);
        fixTags.add(message);
        fixTags.add(exchangeNo);
        fixTags.add(contractId);
        fixTags.add(moneyType);
        fixTags.add(forQuoteLocalId);
        fixTags.add(forQuoteSysId);
        fixTags.add(forQuoteTime);
        fixTags.add(forQuoteStatus);
        fixTags.add(forQuoteStatusText);
        fixTags.add(tradeCode);
        fixTags.add(traderNo);
        fixTags.add(orderTradeNo);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Joins label:value pairs with a vertical bar, using each tag's string form, in the same
        // order the constructor registers the tags.
        return "userName:" + userName +
                "|result:" + result +
                "|message:" + message +
                "|exhangeNo:" + exchangeNo +
                "|contractID:" + contractId +
                "|moneyType:" + moneyType +
                "|forQuoteLocalID:" + forQuoteLocalId +
                "|forQuoteSysID:" + forQuoteSysId +
                "|forQuoteTime:" + forQuoteTime +
                "|forQuoteStatus:" + forQuoteStatus +
                "|forQuoteStatusText:" + forQuoteStatusText +
                "|tradeCode:" + tradeCode +
                "|traderNo:" + traderNo +
                "|orderTradeNo:" + orderTradeNo;
    }

    //结果标识
    public final String getResult() {
        return result.getValue();
    }

    //获取消息
    public final String getMessage() {
        return message.getValue();
    }

    /**
     * Reads the tag built with "10035"; the conditional order response in this package keeps that
     * same number in a field named contract.
     */
    public final String getContractId() {
        return contractId.getValue();
    }

    public final String getForQuoteStatusText() {
        return forQuoteStatusText.getValue();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header tag first, then the fourteen tags in constructor order. Adding or moving a tag
        // requires the same change in the creator so later values keep their positions.
        dest.writeParcelable(headerTag, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(exchangeNo, flags);
        dest.writeParcelable(contractId, flags);
        dest.writeParcelable(moneyType, flags);
        dest.writeParcelable(forQuoteLocalId, flags);
        dest.writeParcelable(forQuoteSysId, flags);
        dest.writeParcelable(forQuoteTime, flags);
        dest.writeParcelable(forQuoteStatus, flags);
        dest.writeParcelable(forQuoteStatusText, flags);
        dest.writeParcelable(tradeCode, flags);
        dest.writeParcelable(traderNo, flags);
        dest.writeParcelable(orderTradeNo, flags);
    }
}
