package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReturnOptionExerciseOrderDelResTBean extends FixMessage implements Parcelable {
    /**
     * Parcelable lookup point, found by name when a parcel of this type is read back.
     */
    public static final Parcelable.Creator<ReturnOptionExerciseOrderDelResTBean> CREATOR = new ReturnOptionExerciseOrderDelResTBeanCreator();
    /**
     * Tag numbers are tied to each class: orderPrice is 10053 here but 10058 in
     * ReturnConditionInsertTouchResTBean, and eOFlag is 10207 here but 10039 there.
     */
    FixTag userName = new FixTag("10001", "String", false);
    FixTag result = new FixTag("10901", "String", false);
    FixTag message = new FixTag("10903", "String", false);
    FixTag exchangeNo = new FixTag("10030", "String", false);
    FixTag contract = new FixTag("10035", "String", false);
    FixTag quantity = new FixTag("10036", "String", false);
    FixTag bidAsk = new FixTag("10038", "String", false);
    FixTag tradeCode = new FixTag("10040", "String", false);
    FixTag orderNo = new FixTag("10051", "String", false);
    FixTag orderPrice = new FixTag("10053", "String", false);
    FixTag exerciseType = new FixTag("16030", "String", false);
    FixTag orderVol = new FixTag("10057", "String", false);
    FixTag moneyType = new FixTag("10062", "String", false);
    FixTag orderTradeNo = new FixTag("10471", "String", false);
    FixTag traderNo = new FixTag("10085", "String", false);
    FixTag eOFlag = new FixTag("10207", "String", false);
    FixTag forQuoteTime = new FixTag("10208", "String", false);
    FixTag reserved1 = new FixTag("12112", "String", false);
    FixTag reserved2 = new FixTag("12113", "String", false);

    public ReturnOptionExerciseOrderDelResTBean() {
        super();
        // Clears the inherited list, so that after construction it holds these 19 tags, in this
        // order.
        this.tags.clear();
        this.tags.add(userName);
        this.tags.add(result);
        this.tags.add(message);
        this.tags.add(exchangeNo);
        this.tags.add(contract);
        this.tags.add(quantity);
        this.tags.add(bidAsk);
        this.tags.add(tradeCode);
        this.tags.add(orderNo);
        this.tags.add(orderPrice);
        this.tags.add(exerciseType);
        this.tags.add(orderVol);
        this.tags.add(moneyType);
        this.tags.add(orderTradeNo);
        this.tags.add(traderNo);
        this.tags.add(eOFlag);
        this.tags.add(forQuoteTime);
        this.tags.add(reserved1);
        this.tags.add(reserved2);
        // The tag list is complete when this runs. A new field must be added above this call and
        // into writeToParcel.
        this.buildIndex();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The head comes first and then the 19 tags in declaration order. A reader must consume
        // them in exactly this sequence.
        dest.writeParcelable(super.head, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(exchangeNo, flags);
        dest.writeParcelable(contract, flags);
        dest.writeParcelable(quantity, flags);
        dest.writeParcelable(bidAsk, flags);
        dest.writeParcelable(tradeCode, flags);
        dest.writeParcelable(orderNo, flags);
        dest.writeParcelable(orderPrice, flags);
        dest.writeParcelable(exerciseType, flags);
        dest.writeParcelable(orderVol, flags);
        dest.writeParcelable(moneyType, flags);
        dest.writeParcelable(orderTradeNo, flags);
        dest.writeParcelable(traderNo, flags);
        dest.writeParcelable(eOFlag, flags);
        dest.writeParcelable(forQuoteTime, flags);
        dest.writeParcelable(reserved1, flags);
        dest.writeParcelable(reserved2, flags);
    }


    /**
     * These setters do not lock, unlike the synchronized getters getOrderNo and getMessage.
     */
    public void setBidAsk(String value) {
        bidAsk.setValue(value);
    }

    public void setContract(String value) {
        contract.setValue(value);
    }

    public String getBidAsk() {
        return bidAsk.getValue();
    }

    public String getContract() {
        return contract.getValue();
    }

    public String getExchangeNo() {
        return exchangeNo.getValue();
    }

    /**
     * Holds the instance lock. Most other accessors in this class do not.
     */
    public synchronized String getOrderNo() {
        return orderNo.getValue();
    }

    public synchronized String getMessage() {
        return message.getValue();
    }

    public String getOrderPrice() {
        return orderPrice.getValue();
    }

    public String getExerciseType() {
        return exerciseType.getValue();
    }

    // Drops any fractional part of the volume
    public String getOrderVolume() {
        // If the tag's value is null, the contains call below throws NullPointerException. A value
        // without a dot, such as "5", is returned unchanged.
        String volume = orderVol.getValue();
        if (volume.contains(".")) {
            // "5.00" becomes 5.0f and then the string "5". "2.9" becomes "2", because the int cast
            // cuts the fraction toward zero. A non-numeric value that contains a dot throws
            // NumberFormatException. Large values lose precision in float, so "16777217.0" comes
            // back as "16777216".
            volume = AppUtils.newStringBuilder("").append((int) Float.parseFloat(volume)).toString();
        }
        return volume;
    }
    public String getResult(){
        return result.getValue();
    }
    public String getMoneyType(){
        return moneyType.getValue();
    }

    public void setOrderVol(String value) {
        // Stores what TradeUtils.stripTrailingZeros2 returns, not the caller's string, so
        // getOrderVolume later works on that result.
        orderVol.setValue(TradeUtils.stripTrailingZeros2(value));
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel carries no special contents, such as file
        // descriptors.
        return 0;
    }

    /**
     * Reads the same tag as getMessage, but without holding the lock.
     */
    public String getErrorMessage() {
        return this.message.getValue();
    }

    /**
     * Returns the same value as getResult.
     */
    public String getResultFlag() {
        return this.result.getValue();
    }

    private String cancelledQuantity = "";

    public String getCancelledQuantity() {
        return cancelledQuantity;
    }

    /**
     * Returns the moneyType field's value, the one stored under tag 10062, the same value
     * getMoneyType returns.
     */
    public String getOrderKey() {
        return this.moneyType.getValue();
    }
}
