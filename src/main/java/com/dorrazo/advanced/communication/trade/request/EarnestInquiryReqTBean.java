/*
 * Builds the type-18109 request from three string tags: user name, channel code and account
 * number. The constructor creates the tags and puts them in the inherited tag list, and the
 * setters then change each tag's value in place. writeToParcel sends the head and the three tags
 * in a fixed order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class EarnestInquiryReqTBean extends FixMessage implements Parcelable {
    public static final Creator<EarnestInquiryReqTBean> CREATOR = new EarnestInquiryReqTBeanCreator();
    FixTag accountNumber;
    FixTag channelCode;
    FixTag userName;

    public EarnestInquiryReqTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.channelCode = new FixTag("10908", "String", false);
        this.accountNumber = new FixTag("10002", "String", false);
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.channelCode);
        this.tags.add(this.accountNumber);
        this.head.setMsgType("18109");
    }

    public void setChannelCode(String code) {
        this.channelCode.setValue(code);
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber.setValue(accountNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The CREATOR must read the head first and then the three tags in the same order, or each
        // value lands in the wrong field.
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.channelCode, flags);
        dest.writeParcelable(this.accountNumber, flags);
    }

    /**
     * Writes the same FixTag as setAccountNumber, so the later of the two calls decides the value.
     */
    public void setAccountNo(String value) {
        this.accountNumber.setValue(value);
    }

    public void setRequestId(String value) {
        this.channelCode.setValue(value);
    }
}
