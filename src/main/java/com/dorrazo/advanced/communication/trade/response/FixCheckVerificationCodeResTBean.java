/*
 * Holds a verification-code check reply with account, result, backCode and bizStatus tags.
 * writeToParcel writes the head, the four tags, the tags list and the tailer, in the order CREATOR
 * must read them.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixCheckVerificationCodeResTBean extends FixMessage implements Parcelable {
    public FixCheckVerificationCodeResTBean() {
        tags.clear();
        tags.add(accountNo);
        tags.add(result);
        tags.add(backCode);
        tags.add(bizStatus);
        buildIndex();
    }

    public static final Creator<FixCheckVerificationCodeResTBean> CREATOR = new FixCheckVerificationCodeResBeanCreator();

    FixTag accountNo = new FixTag("10001", "String", false);// 资金账号
    FixTag result = new FixTag("10901", "String", false);
    FixTag backCode = new FixTag("10902", "String", false);
    FixTag bizStatus = new FixTag("10903", "String", false);

    public String getBizStatus() {
        return bizStatus.getValue();
    }
    public String getResult() {
        return result.getValue();
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeParcelable(head, arg1);
        parcel.writeParcelable(accountNo, arg1);
        parcel.writeParcelable(result, arg1);
        parcel.writeParcelable(backCode, arg1);
        parcel.writeParcelable(bizStatus, arg1);

        parcel.writeTypedList(tags);
        parcel.writeParcelable(tailer, arg1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns bizStatus, tag 10903, the same value as getBizStatus; this class has no errorMsg
     * tag.
     */
    public String getErrorMessage() {
        return this.bizStatus.getValue();
    }
}
