/*
 * Holds the response to an option exercise order insert as 22 string-typed FixTag fields, each
 * bound to a fixed numeric id at construction. The constructor resets the inherited tags list to
 * exactly these fields in one order. writeToParcel writes fixHeader followed by the same 22 tags
 * in that order, for CREATOR to read back. Most getters return a tag's text unchanged;
 * getOrderVolume is the one that rewrites its value, and several getters are synchronized on the
 * bean.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class OptionExerciseOrderInsertResTBean extends FixBaseBean implements Parcelable {
    /**
     * Android finds this by name when unparcelling, so it must read the header and all 22 tags in
     * write order.
     */
    public static final Creator<OptionExerciseOrderInsertResTBean> CREATOR = new OptionExerciseOrderInsertResTBeanCreator();
    /**
     * localId and sysId reuse the ids 10051 and 10062, which the inquiry beans in this package
     * give to forQuoteLocalId and forQuoteSysId.
     */
    FixTag userName, result, message, exchangeNo, orderType,
            moneyType, contractId, filledQty, orderPrice, localId, orderStatus,
            orderVolume, sysId, orderNo, traderNo, orderTradeNo, clientNo, offsetFlag, forQuoteTime, submitTime,
            updateTime, reqIdentify;

    public OptionExerciseOrderInsertResTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.result = new FixTag("10901", "String", false);
        this.message = new FixTag("10903", "String", false);

        this.exchangeNo = new FixTag("10030", "String", false);
        this.orderType = new FixTag("10067", "String", false);
        this.moneyType = new FixTag("10222", "String", false);

        this.contractId = new FixTag("10035", "String", false);
        this.filledQty = new FixTag("10036", "String", false);
        this.orderPrice = new FixTag("10038", "String", false);

        this.localId = new FixTag("10051", "String", false);
        this.orderStatus = new FixTag("10053", "String", false);
        this.orderVolume = new FixTag("10057", "String", false);

        this.sysId = new FixTag("10062", "String", false);
        this.orderNo = new FixTag("12109", "String", false);
        this.traderNo = new FixTag("10085", "String", false);

        this.orderTradeNo = new FixTag("10471", "String", false);

        this.clientNo = new FixTag("10003", "String", false);

        this.offsetFlag = new FixTag("10207", "String", false);
        this.forQuoteTime = new FixTag("10208", "String", false);
        this.submitTime = new FixTag("12112", "String", false);

        this.updateTime = new FixTag("12113", "String", false);
        this.reqIdentify = new FixTag("10908", "String", false);

        // Clearing before adding ensures the tags list holds these 22 fields once each, with
        // nothing left by the base class.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.result);
        this.tags.add(this.message);

        this.tags.add(this.exchangeNo);
        this.tags.add(this.orderType);
        this.tags.add(this.moneyType);
        this.tags.add(this.contractId);
        this.tags.add(this.filledQty);
        this.tags.add(this.orderPrice);
        this.tags.add(this.localId);
        this.tags.add(this.orderStatus);
        this.tags.add(this.orderVolume);

        this.tags.add(this.sysId);
        this.tags.add(this.orderNo);
        this.tags.add(this.traderNo);
        this.tags.add(this.orderTradeNo);
        this.tags.add(this.clientNo);
        this.tags.add(this.offsetFlag);
        this.tags.add(this.forQuoteTime);
        this.tags.add(this.submitTime);
        this.tags.add(this.updateTime);
        this.tags.add(this.reqIdentify);


    }

    /**
     * Plain getters return the stored tag text with no conversion or default, and they read
     * without taking the bean's monitor.
     */
    public final String getExchangeNo() {
        return this.exchangeNo.getValue();
    }

    public final String getContractId() {
        return this.contractId.getValue();
    }

    public final String getResult() {
        return this.result.getValue();
    }

    /**
     * synchronized takes this bean's monitor for the read; the getters here that are not
     * synchronized do not take it.
     */
    public final synchronized String getMessage() {
        return this.message.getValue();
    }

    public final synchronized String getOrderType() {
        return this.orderType.getValue();
    }

    public final synchronized String getMoneyType() {
        return this.moneyType.getValue();
    }

    public final synchronized String getFilledQty() {
        return this.filledQty.getValue();
    }

    public final String getOrderPrice() {
        return this.orderPrice.getValue();
    }

    public final synchronized String getLocalId() {
        return this.localId.getValue();
    }

    public final String getOrderStatus() {
        return this.orderStatus.getValue();
    }

    /**
     * Drops any fractional part so the volume reads as a whole number. "12.0" becomes "12" and
     * "3.7" becomes "3", since the float-to-int cast truncates toward zero; text without a dot,
     * such as "5", is returned untouched.
     */
    public final String getOrderVolume() {
        String str = this.orderVolume.getValue();

        // A value that contains a dot but is not a number makes parseFloat throw
        // NumberFormatException. A null value would fail on contains before that point.
        if (str.contains(".")) {
            // A float keeps about seven significant digits and the cast clamps at int limits, so
            // "16777217.0" comes back as "16777216" and "3000000000.5" as "2147483647".
            int vu = (int) Float.parseFloat(str);
            return vu + "";
        } else {
            return str;
        }

    }

    public final String getSysId() {
        return this.sysId.getValue();
    }

    public final synchronized String getOrderNo() {
        return this.orderNo.getValue();
    }

    public final synchronized String getTraderNo() {
        return this.traderNo.getValue();
    }

    public final synchronized String getClientNo() {
        return this.clientNo.getValue();
    }

    public final synchronized String getOffsetFlag() {
        return this.offsetFlag.getValue();
    }

    public final synchronized String getForQuoteTime() {
        return this.forQuoteTime.getValue();
    }

    public final synchronized String getSubmitTime() {
        return this.submitTime.getValue();
    }

    public final synchronized String getUpdateTime() {
        return this.updateTime.getValue();
    }

    public final synchronized String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header goes first, then the tags in the constructor's order. A parcel is read by
        // position, so any change here must be matched by the reader.
        dest.writeParcelable(fixHeader, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.result, flags);
        dest.writeParcelable(this.message, flags);

        dest.writeParcelable(this.exchangeNo, flags);
        dest.writeParcelable(this.orderType, flags);
        dest.writeParcelable(this.moneyType, flags);
        dest.writeParcelable(this.contractId, flags);
        dest.writeParcelable(this.filledQty, flags);
        dest.writeParcelable(this.orderPrice, flags);
        dest.writeParcelable(this.localId, flags);
        dest.writeParcelable(this.orderStatus, flags);
        dest.writeParcelable(this.orderVolume, flags);

        dest.writeParcelable(this.sysId, flags);
        dest.writeParcelable(this.orderNo, flags);
        dest.writeParcelable(this.traderNo, flags);
        dest.writeParcelable(this.orderTradeNo, flags);
        dest.writeParcelable(this.clientNo, flags);
        dest.writeParcelable(this.offsetFlag, flags);
        dest.writeParcelable(this.forQuoteTime, flags);
        dest.writeParcelable(this.submitTime, flags);
        dest.writeParcelable(this.updateTime, flags);
        dest.writeParcelable(this.reqIdentify, flags);

    }
}
