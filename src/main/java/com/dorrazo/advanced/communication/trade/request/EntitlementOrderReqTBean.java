/*
 * Holds the type-19105 request, built from seven string tags that the constructor creates and
 * lists in a fixed order. Setters and getters change or read each tag's value in place. Several
 * accessors are second names for the same tags, so a value written under one name is read back
 * under the other. writeToParcel writes the head and then the seven tags in list order. The two
 * plain String fields at the end are kept apart from the tags.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class EntitlementOrderReqTBean extends FixMessage implements Parcelable {
    public static final Creator<EntitlementOrderReqTBean> CREATOR = new EntitlementOrderReqTBeanCreator();
    FixTag accountNumber;
    FixTag channelCode;
    FixTag orderPrice;
    FixTag orderQuantity;
    FixTag orderStatus;
    FixTag orderType;
    FixTag userName;

    public EntitlementOrderReqTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.accountNumber = new FixTag("10002", "String", false);
        this.orderPrice = new FixTag("10030", "String", false);
        this.orderQuantity = new FixTag("10035", "String", false);
        this.orderType = new FixTag("10049", "String", false);
        this.orderStatus = new FixTag("10050", "String", false);
        this.channelCode = new FixTag("10908", "String", false);
        // After the clear, the list holds exactly these seven tags, and this add order is the
        // order in which they are held.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.accountNumber);
        this.tags.add(this.orderPrice);
        this.tags.add(this.orderQuantity);
        this.tags.add(this.orderType);
        this.tags.add(this.orderStatus);
        this.tags.add(this.channelCode);
        // The message type is set on the inherited head after the tags exist, so every instance
        // made with new carries 19105.
        this.head.setMsgType("19105");
    }

    public void setOrderType(String orderType) {
        this.orderType.setValue(orderType);
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber.setValue(accountNumber);
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity.setValue(orderQuantity);
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus.setValue(orderStatus);
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice.setValue(orderPrice);
    }

    public String getOrderQuantity() {
        return this.orderQuantity.getValue();
    }

    public String getOrderPrice() {
        return this.orderPrice.getValue();
    }

    public String getChannelCode() {
        return this.channelCode.getValue();
    }

    public void setChannelCode(String channelCode) {
        this.channelCode.setValue(channelCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the head and then the tags in the same order as the tag list. A new tag must be
        // written here and read by the CREATOR at the matching position.
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.accountNumber, flags);
        dest.writeParcelable(this.orderPrice, flags);
        dest.writeParcelable(this.orderQuantity, flags);
        dest.writeParcelable(this.orderType, flags);
        dest.writeParcelable(this.orderStatus, flags);
        dest.writeParcelable(this.channelCode, flags);
    }

    public void setAccountNo(String value) {
        this.accountNumber.setValue(value);
    }

    /**
     * Reads the orderQuantity tag, so it returns the same value as getOrderQuantity.
     */
    public String getContractId() {
        return this.orderQuantity.getValue();
    }

    /**
     * Reads the orderPrice tag, so it returns the same value as getOrderPrice.
     */
    public String getExchangeNo() {
        return this.orderPrice.getValue();
    }

    /**
     * Reads the channelCode tag, so it returns the same value as getChannelCode.
     */
    public String getRequestId() {
        return this.channelCode.getValue();
    }

    /**
     * Writes the orderQuantity tag. A later setOrderQuantity or setContractId call overwrites the
     * value, since both target one FixTag.
     */
    public void setContractId(String value) {
        this.orderQuantity.setValue(value);
    }

    public void setExchangeNo(String value) {
        this.orderPrice.setValue(value);
    }

    public void setRequestId(String value) {
        this.channelCode.setValue(value);
    }

    /**
     * A plain field: it is not in the tag list and not written by writeToParcel, so it does not
     * survive a parcel round trip.
     */
    private String fundAccount;

    public void setFundAccount(String value) {
        this.fundAccount = value;
    }

    /**
     * Like fundAccount, this value stays only in this object and is neither listed as a tag nor
     * parcelled.
     */
    private String userAccount;

    public void setUserAccount(String value) {
        this.userAccount = value;
    }
}
