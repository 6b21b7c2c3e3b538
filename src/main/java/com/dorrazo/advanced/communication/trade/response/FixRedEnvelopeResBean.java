/*
 * Holds the reply to a red-envelope operation as nine FixTag fields in the inherited tags list,
 * with getters, a few aliases, and setters for result and message. writeToParcel writes head, the
 * nine fields, the tag list and tailer in a fixed order that the reader behind CREATOR must
 * follow.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 红包操作返回信息
 */
public class FixRedEnvelopeResBean extends FixMessage implements Parcelable {
    FixTag result = new FixTag("10901", "String", false);
    FixTag errorCode = new FixTag("10902", "String", false);
    FixTag message = new FixTag("10903", "String", false);
    FixTag envelopeNo = new FixTag("13711", "String", false);
    FixTag envelopeBalance = new FixTag("13688", "String", false);
    FixTag customerName = new FixTag("10001", "String", false);
    FixTag envelopeType = new FixTag("10550", "String", false);
    FixTag recordCount = new FixTag("10030", "String", false);
    FixTag envelopeRemark = new FixTag("10064", "String", false);

    /**
     * tags is cleared and refilled so that buildIndex sees exactly these nine fields, in this
     * order.
     */
    public FixRedEnvelopeResBean() {
        this.tags.clear();
        this.tags.add(this.result);
        this.tags.add(this.errorCode);
        this.tags.add(this.message);
        this.tags.add(this.envelopeNo);
        this.tags.add(this.envelopeBalance);
        this.tags.add(this.customerName);
        this.tags.add(this.envelopeType);
        this.tags.add(this.recordCount);
        this.tags.add(this.envelopeRemark);
        this.buildIndex();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResult() {
        return this.result.getValue();
    }

    public String getEnvelopeNo() {
        return this.envelopeNo.getValue();
    }

    public String getCustomerName() {
        return this.customerName.getValue();
    }

    public String getEnvelopeBalance() {
        return this.envelopeBalance.getValue();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Parcel order is head, the nine fields in constructor order, tags, then tailer; changing
        // it breaks reading on the other side.
        out.writeParcelable(this.head, flags);
        out.writeParcelable(this.result, flags);
        out.writeParcelable(this.errorCode, flags);
        out.writeParcelable(this.message, flags);
        out.writeParcelable(this.envelopeNo, flags);
        out.writeParcelable(this.envelopeBalance, flags);
        out.writeParcelable(this.customerName, flags);
        out.writeParcelable(this.envelopeType, flags);
        out.writeParcelable(this.recordCount, flags);
        out.writeParcelable(this.envelopeRemark, flags);
        out.writeTypedList(this.tags);
        out.writeParcelable(this.tailer, flags);
    }

    public static final Parcelable.Creator<FixRedEnvelopeResBean> CREATOR = new FixRedEnvelopeResBeanCreator();

    /**
     * The setters write into the same FixTag object that sits in tags, so a new value is visible
     * both through the getter and through the tag list.
     */
    public void setMessage(String value) {
        this.message.setValue(value);
    }

    public void setResult(String value) {
        this.result.setValue(value);
    }

    public String getErrorCode() {
        return this.errorCode.getValue();
    }

    public String getMessage() {
        return this.message.getValue();
    }

    public String getRecordCount() {
        return this.recordCount.getValue();
    }

    public String getEnvelopeType() {
        return this.envelopeType.getValue();
    }

    public String getEnvelopeRemark() {
        return this.envelopeRemark.getValue();
    }

    /**
     * getErrorText reads tag 10903 too, giving the same value as getMessage.
     */
    public String getErrorText() {
        return this.message.getValue();
    }

    /**
     * Alias of getCustomerName; both read tag 10001.
     */
    public String getUserName() {
        return this.customerName.getValue();
    }

    /**
     * Returns the recordCount value. Its key, 10030, is the key other response beans use for exNo.
     */
    public String getExchangeNo() {
        return this.recordCount.getValue();
    }
}
