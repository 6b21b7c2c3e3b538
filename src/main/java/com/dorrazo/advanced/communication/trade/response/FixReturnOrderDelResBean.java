/*
 * Holds the reply to an order cancel, insert or query as twenty-two FixTag fields in the inherited
 * tags list, plus a plain orderRemark string. Several getters are aliases of one another.
 * getOpiqty, getTradePrice, getOrderTime and getCancelQty turn an empty tag into "0" and otherwise
 * pass the value through TradeUtils.stripTrailingZeros2. writeToParcel writes head, every field,
 * the tag list, tailer and finally orderRemark, in an order the reader behind CREATOR must mirror.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 委托删单／委托插入／委托查询返回信息
 */
public class FixReturnOrderDelResBean extends FixMessage implements Parcelable {
    //删单错误码
    FixTag result = new FixTag("10901", "String", false);
    /**
     * Two error texts exist: message (10903), read by getMessage, and errorText (16030), read by
     * getErrorText and getErrorMessage.
     */
    FixTag errorCode = new FixTag("10902", "String", false);
    // 错误说明
    FixTag message = new FixTag("10903", "String", false);
    // 客户代码
    FixTag customerName = new FixTag("10001", "String", false);
    // 合约
    FixTag contract = new FixTag("10035", "String", false);
    // 买卖标识
    FixTag sHFlag = new FixTag("10036", "String", false);
    // 委托价格
    FixTag orderPrice = new FixTag("10038", "String", false);
    // 委托手数
    FixTag orderAmount = new FixTag("10039", "String", false);
    // 委托状态
    FixTag orderStatus = new FixTag("10051", "String", false);
    // 成交时间
    FixTag tradeTime = new FixTag("10062", "String", false);
    // 交易所
    FixTag exNo = new FixTag("10030", "String", false);
    // 成交数量
    FixTag dealQty = new FixTag("10040", "String", false);
    // 开平标识
    FixTag orderDirection = new FixTag("10053", "String", false);
    // 错误说明
    FixTag errorText = new FixTag("16030", "String", false);
    FixTag opiqty = new FixTag("10057", "String", false);
    FixTag remainQty = new FixTag("10058", "String", false);
    // 请求的唯一标识
    FixTag requestId = new FixTag("10908", "String", false);
    // 成交均价
    FixTag tradePrice = new FixTag("10059", "String", false);
    // 委托时间
    FixTag orderTime = new FixTag("10061", "String", false);
    // 可撤手数
    FixTag cancelQty = new FixTag("10063", "String", false);
    // 指令来源
    FixTag orderSource = new FixTag("10471", "String", false);
    // 指令在交易所系统中的唯一标识
    FixTag exchangeOrderNo = new FixTag("16095", "String", false);

    /**
     * Clearing tags first keeps out base-class entries, and the add order here matches the field
     * write order in writeToParcel. buildIndex runs after all twenty-two fields are added.
     */
    public FixReturnOrderDelResBean() {
        this.tags.clear();
        this.tags.add(this.result);
        this.tags.add(this.errorCode);
        this.tags.add(this.message);
        this.tags.add(this.customerName);
        this.tags.add(this.contract);
        this.tags.add(this.sHFlag);
        this.tags.add(this.orderPrice);
        this.tags.add(this.orderAmount);
        this.tags.add(this.orderStatus);
        this.tags.add(this.tradeTime);
        this.tags.add(this.exNo);
        this.tags.add(this.dealQty);
        this.tags.add(this.orderDirection);
        this.tags.add(this.errorText);
        this.tags.add(this.opiqty);
        this.tags.add(this.remainQty);
        this.tags.add(this.requestId);
        this.tags.add(this.tradePrice);
        this.tags.add(this.orderTime);
        this.tags.add(this.cancelQty);
        this.tags.add(this.orderSource);
        this.tags.add(this.exchangeOrderNo);
        this.buildIndex();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.head, flags);
        out.writeParcelable(this.result, flags);
        out.writeParcelable(this.errorCode, flags);
        out.writeParcelable(this.message, flags);
        out.writeParcelable(this.customerName, flags);
        out.writeParcelable(this.contract, flags);
        out.writeParcelable(this.sHFlag, flags);
        out.writeParcelable(this.orderPrice, flags);
        out.writeParcelable(this.orderAmount, flags);
        out.writeParcelable(this.orderStatus, flags);
        out.writeParcelable(this.tradeTime, flags);
        out.writeParcelable(this.exNo, flags);
        out.writeParcelable(this.dealQty, flags);
        out.writeParcelable(this.orderDirection, flags);
        out.writeParcelable(this.errorText, flags);
        out.writeParcelable(this.opiqty, flags);
        out.writeParcelable(this.remainQty, flags);
        out.writeParcelable(this.requestId, flags);
        out.writeParcelable(this.tradePrice, flags);
        out.writeParcelable(this.orderTime, flags);
        out.writeParcelable(this.cancelQty, flags);
        out.writeParcelable(this.orderSource, flags);
        out.writeParcelable(this.exchangeOrderNo, flags);
        out.writeTypedList(this.tags);
        out.writeParcelable(this.tailer, flags);
        // orderRemark goes last, after tailer, and is a plain string rather than a tag. It has no
        // initializer, so it may be written as null, which writeString accepts.
        out.writeString(this.orderRemark);
    }

    public static final Parcelable.Creator<FixReturnOrderDelResBean> CREATOR = new FixReturnOrderDelResBeanCreator();

    /**
     * The setters write into the FixTag object held in tags, so the value is visible both through
     * the getter and through the tag list.
     */
    public void setOrderPrice(String value) {
        this.orderPrice.setValue(value);
    }

    public void setContract(String value) {
        this.contract.setValue(value);
    }

    /**
     * Not part of tags, so it is carried only by the explicit writeString in writeToParcel.
     */
    String orderRemark;

    public void setOrderRemark(String value) {
        this.orderRemark = value;
    }

    public void setSHFlag(String value) {
        this.sHFlag.setValue(value);
    }

    public String getOrderPrice() {
        return this.orderPrice.getValue();
    }

    public String getContract() {
        return this.contract.getValue();
    }

    public String getOrderAmount() {
        return this.orderAmount.getValue();
    }

    public String getMessage() {
        return this.message.getValue();
    }

    public String getExNo() {

        return this.exNo.getValue();
    }

    public String getOrderStatus() {
        return this.orderStatus.getValue();
    }

    /**
     * Unlike getOpiqty and getCancelQty, returns remainQty raw, so an unset tag is not turned into
     * "0".
     */
    public String getRemainQty() {
        return this.remainQty.getValue();
    }

    public String getOrderDirection() {
        return this.orderDirection.getValue();
    }

    public String getErrorText() {
        return this.errorText.getValue();
    }

    public String getOpiqty() {
        String qty = this.opiqty.getValue();
        // An empty tag becomes "0"; any other value is passed to TradeUtils.stripTrailingZeros2
        // before it is returned.
        if (!qty.equals("")) {
            qty = TradeUtils.stripTrailingZeros2(qty);
        } else {
            qty = "0";
        }

        return qty;
    }

    public String getResult() {
        return this.result.getValue();
    }

    public String getSHFlag() {
        return this.sHFlag.getValue();
    }

    public String getTradeTime() {
        return this.tradeTime.getValue();
    }

    public String getTradePrice() {
        // Follows the same empty-to-"0" rule as getOpiqty: an unset average price comes back as
        // "0", and a set one goes through stripTrailingZeros2.
        String price = this.tradePrice.getValue();
        if (!price.equals("")) {
            price = TradeUtils.stripTrailingZeros2(price);
        } else {
            price = "0";
        }

        return price;
    }

    public String getOrderTime() {
        // The order time gets the same treatment as the numeric fields: an empty value gives "0",
        // and otherwise stripTrailingZeros2 is applied to the time string.
        String orderTime = this.orderTime.getValue();
        if (!orderTime.equals("")) {
            orderTime = TradeUtils.stripTrailingZeros2(orderTime);
        } else {
            orderTime = "0";
        }
        return orderTime;
    }

    /**
     * Follows the same rule as getOpiqty, for the cancellable quantity. getCancelledQuantity
     * delegates here, so both share the "0" default.
     */
    public String getCancelQty() {
        String qty = this.cancelQty.getValue();
        if (!qty.equals("")) {
            qty = TradeUtils.stripTrailingZeros2(qty);
        } else {
            qty = "0";
        }

        return qty;
    }

    public String getErrorMessage() {
        return this.errorText.getValue();
    }

    /**
     * getResult, getResultFlag and getSuccessFlag all return tag 10901 unchanged.
     */
    public String getResultFlag() {
        return this.result.getValue();
    }

    public String getSuccessFlag() {
        return this.result.getValue();
    }

    /**
     * Returns the orderStatus value (tag 10051), the same value getOrderStatus gives.
     */
    public String getOrderNo() {
        return this.orderStatus.getValue();
    }

    public String getCancelledQuantity() {
        return getCancelQty();
    }
}
