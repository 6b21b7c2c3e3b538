/*
 * Holds the type-18413 request with a channel code tag and an agreement id tag, both set in place
 * through their setters. The parcel output is the head, the two tags, the full tag list and then
 * the tailer. The user name is held as a plain String outside the tag list.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixAgreeAuthorizationReqTBean extends FixMessage implements Parcelable {
    public static final Creator<FixAgreeAuthorizationReqTBean> CREATOR = new FixAgreeAuthorizationReqTBeanCreator();
    FixTag agreementId;
    FixTag channelCode;

    public FixAgreeAuthorizationReqTBean() {
        this.channelCode = new FixTag("10908", "String", false);
        this.agreementId = new FixTag("13688", "String", false);
        // After the clear, channel code comes first and agreement id second in the list.
        this.tags.clear();
        this.tags.add(this.channelCode);
        this.tags.add(this.agreementId);
        this.head.setMsgType("18413");
    }

    public void setChannelCode(String code) {
        this.channelCode.setValue(code);
    }

    public void setAgreementId(String id) {
        this.agreementId.setValue(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.channelCode, flags);
        dest.writeParcelable(this.agreementId, flags);
        // The list holds the same two tags again. A reader must consume both named tags before the
        // list to stay in step.
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.tailer, flags);
    }

    /**
     * The user name is kept only in this field. setUserName changes no tag, and the value is not
     * parcelled.
     */
    private String userName;

    public void setUserName(String value) {
        this.userName = value;
    }
}
