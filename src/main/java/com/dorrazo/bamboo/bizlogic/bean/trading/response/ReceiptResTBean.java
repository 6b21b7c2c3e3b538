/*
 * Carries one record of a stock holding query response. The record has a result flag, an error
 * code, a message, record counts, product code and name, and quantity fields: current, available
 * and withdrawable stock, today's in and out, matched buys and sells, order and delivery freezes,
 * pledge and delivery quantities, average stock price, and a request identifier. The constructor
 * registers these twenty-one FixTags in fixTags. Synchronized getters read single tag values under
 * the bean's lock. writeToParcel writes the inherited header tag and then all twenty-one tags,
 * which the creator must read back in that same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReceiptResTBean extends FixBaseBean implements Parcelable {
    /**
     * Android rebuilds parcelled instances through this public static CREATOR field. Its reading
     * order must match writeToParcel: the header tag first, then the twenty-one tags.
     */
    public static final Creator<ReceiptResTBean> CREATOR = new ReceiptResTBeanCreator();

    /**
     * Every field is built with the type name "String" and false. Quantities and prices are
     * therefore kept as text, and the getters return that text without numeric conversion.
     */
    FixTag userName = new FixTag("10001", "String", false);    //用户名
    FixTag result = new FixTag("10901", "String", false);    //结果标识
    FixTag errorCode = new FixTag("10902", "String", false);    //错误代码
    FixTag message = new FixTag("10903", "String", false);    //消息内容
    FixTag recordCount = new FixTag("10029", "String", false);    //记录个数
    FixTag currentRecordCount = new FixTag("11360", "String", false);    //当前记录个数
    FixTag productCode = new FixTag("10032", "String", false);     //品种代码
    FixTag productName = new FixTag("10033", "String", false);   //品种名称
    FixTag currentStock = new FixTag("16600", "String", false);  //当前库存数
    FixTag availableStock = new FixTag("16601", "String", false); //可用库存数
    FixTag withdrawableStock = new FixTag("16602", "String", false); //可提库存数
    FixTag todayIn = new FixTag("16603", "String", false);  //当日入库
    FixTag todayOut = new FixTag("16604", "String", false);  //当日出库
    FixTag matchedBuy = new FixTag("16605", "String", false);  //成交买入
    FixTag matchedSell = new FixTag("16606", "String", false);  //成交卖出
    FixTag orderFrozen = new FixTag("16607", "String", false);  //报单冻结
    FixTag withdrawFrozen = new FixTag("16608", "String", false);  //提货冻结
    FixTag pledgeQty = new FixTag("16609", "String", false);  //质权数量
    FixTag deliveryQty = new FixTag("16610", "String", false);  //出质数量
    FixTag avgStockPrice = new FixTag("16611", "String", false);  //库存均价
    FixTag reqIdentify = new FixTag("10908", "String", false);  //请求唯一标识

    public ReceiptResTBean() {
        // Discards whatever the superclass placed in fixTags, so the list holds exactly these
        // twenty-one tags in this order.
        fixTags.clear();
        fixTags.add(userName);
        fixTags.add(result);
        fixTags.add(errorCode);
        fixTags.add(message);
        fixTags.add(recordCount);
        fixTags.add(currentRecordCount);
        fixTags.add(productCode);
        fixTags.add(productName);
        fixTags.add(currentStock);
        fixTags.add(availableStock);
        fixTags.add(withdrawableStock);
        fixTags.add(todayIn);
        fixTags.add(todayOut);
        fixTags.add(matchedBuy);
        fixTags.add(matchedSell);
        fixTags.add(orderFrozen);
        fixTags.add(withdrawFrozen);
        fixTags.add(pledgeQty);
        fixTags.add(deliveryQty);
        fixTags.add(avgStockPrice);
        fixTags.add(reqIdentify);
    }

    @Override
    public String toString() {
        // Builds a multi-line log string from each tag's own string form, grouping related
        // quantities such as current, available and withdrawable stock on one line.
        return "客户名称: " + userName + "  结果标识: " + result + "\n" +
                "错误代码: " + errorCode + "  消息说明: " + message + "\n"
                + "记录个数 : " + recordCount + "  当前记录个数: " + currentRecordCount + "\n"
                + "品种代码: " + productCode + "  品种名称: " + productName
                + "\n当前库存: " + currentStock + "  可用库存: " + availableStock
                + "  可提库存: " + withdrawableStock + "\n当日入库: " + todayIn + "  当日出库: " + todayOut
                + "\n成交买入: " + matchedBuy + "  成交卖出: " + matchedSell
                + "\n报单冻结: " + orderFrozen + "  提货冻结: " + withdrawFrozen
                + "\n质权数量: " + pledgeQty + "  出质数量: " + deliveryQty
                + "\n库存均价: " + avgStockPrice + "  请求唯一标识: " + reqIdentify;
    }

    /**
     * Every getter here is synchronized on the bean itself, so reads from several threads take the
     * same monitor as each other and as any other code that locks this bean. Each one still only
     * returns the tag's current value.
     */
    public final synchronized String getResult() {
        return result.getValue();
    }

    public final synchronized String getErrorCode() {
        return errorCode.getValue();
    }

    public final synchronized String getMessage() {
        return message.getValue();
    }

    public final synchronized String getRecordCount() {
        return recordCount.getValue();
    }

    public final synchronized String getProductName() {
        return productName.getValue();
    }

    public final synchronized String getCurrentStock() {
        return currentStock.getValue();
    }

    public final synchronized String getAvailableStock() {
        return availableStock.getValue();
    }

    public final synchronized String getWithdrawableStock() {
        return withdrawableStock.getValue();
    }

    public final synchronized String getTodayIn() {
        return todayIn.getValue();
    }

    public final synchronized String getTodayOut() {
        return todayOut.getValue();
    }

    public final synchronized String getOrderFrozen() {
        return orderFrozen.getValue();
    }

    public final synchronized String getWithdrawFrozen() {
        return withdrawFrozen.getValue();
    }

    public final synchronized String getPledgeQty() {
        return pledgeQty.getValue();
    }

    /**
     * The average price is returned as stored text; any rounding or number formatting is left to
     * the caller.
     */
    public final synchronized String getAvgStockPrice() {
        return avgStockPrice.getValue();
    }

    public final synchronized String getReqIdentify() {
        return reqIdentify.getValue();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header tag is written first, then the field tags in the same order as the
        // constructor registers them. Inserting a tag anywhere shifts every later tag, so the
        // creator must change in step.
        dest.writeParcelable(headerTag, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(errorCode, flags);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(recordCount, flags);
        dest.writeParcelable(currentRecordCount, flags);
        dest.writeParcelable(productCode, flags);
        dest.writeParcelable(productName, flags);
        dest.writeParcelable(currentStock, flags);
        dest.writeParcelable(availableStock, flags);
        dest.writeParcelable(withdrawableStock, flags);
        dest.writeParcelable(todayIn, flags);
        dest.writeParcelable(todayOut, flags);
        dest.writeParcelable(matchedBuy, flags);
        dest.writeParcelable(matchedSell, flags);
        dest.writeParcelable(orderFrozen, flags);
        dest.writeParcelable(withdrawFrozen, flags);
        dest.writeParcelable(pledgeQty, flags);
        dest.writeParcelable(deliveryQty, flags);
        dest.writeParcelable(avgStockPrice, flags);
        dest.writeParcelable(reqIdentify, flags);
    }

}
