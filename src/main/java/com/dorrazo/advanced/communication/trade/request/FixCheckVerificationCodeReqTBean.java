/*
 * Builds the type-12113 request for checking a verification code. The tag list holds only the user
 * name and the verification code, in that order. The account number is still a FixTag set through
 * two setters. writeToParcel writes the head, the three named tags, the list and the tailer in a
 * fixed order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixCheckVerificationCodeReqTBean extends FixMessage implements Parcelable {
    public static final Creator<FixCheckVerificationCodeReqTBean> CREATOR = new FixCheckVerificationCodeReqTBeanCreator();
    FixTag accountNumber;
    FixTag userName;
    FixTag verificationCode;

    public FixCheckVerificationCodeReqTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.accountNumber = new FixTag("10002", "String", false);
        this.verificationCode = new FixTag("10624", "String", false);
        this.tags.clear();
        // the account number is parcelled but not sent as a tag
        this.tags.add(this.userName);
        this.tags.add(this.verificationCode);
        // Set once on the inherited head, so every instance made with new is type 12113.
        this.head.setMsgType("12113");
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    public void setVerificationCode(String code) {
        this.verificationCode.setValue(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A reader must take the head, user name, account number and verification code, then the
        // list and then the tailer, in this order.
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.accountNumber, flags);
        dest.writeParcelable(this.verificationCode, flags);
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.tailer, flags);
    }

    /**
     * This setter and setAccountNo write the same tag, so the later call wins.
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber.setValue(accountNumber);
    }

    public void setAccountNo(String value) {
        this.accountNumber.setValue(value);
    }
}
