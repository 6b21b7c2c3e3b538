/*
 * Builds the type-18402 card-change request from five string tags. The tags are created and listed
 * in a fixed order by the constructor and filled in place by the setters. writeToParcel sends the
 * head, the five named tags, the full tag list and the tailer. The password and type values are
 * held as plain Strings outside the tags.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixCardChangeReqTBean extends FixMessage implements Parcelable {
    public static final Creator<FixCardChangeReqTBean> CREATOR = new FixCardChangeReqTBeanCreator();
    FixTag agreementId;
    FixTag cardNo;
    FixTag channelCode;
    FixTag newCardNo;
    FixTag userName;

    public FixCardChangeReqTBean() {
        this.channelCode = new FixTag("10908", "String", false);
        this.agreementId = new FixTag("13688", "String", false);
        this.cardNo = new FixTag("13690", "String", false);
        this.userName = new FixTag("10001", "String", false);
        this.newCardNo = new FixTag("13702", "String", false);
        // After the clear, the list holds exactly channel code, agreement id, card number, user
        // name and new card number, in that order.
        this.tags.clear();
        this.tags.add(this.channelCode);
        this.tags.add(this.agreementId);
        this.tags.add(this.cardNo);
        this.tags.add(this.userName);
        this.tags.add(this.newCardNo);
        this.head.setMsgType("18402");
    }

    public void setAgreementId(String id) {
        this.agreementId.setValue(id);
    }

    public void setCardNo(String no) {
        this.cardNo.setValue(no);
    }

    public void setNewCardNo(String newCardNo) {
        this.newCardNo.setValue(newCardNo);
    }

    public void setChannelCode(String code) {
        this.channelCode.setValue(code);
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A reader must take the head, the five named tags, the list and the tailer in this same
        // order. Because the list repeats the five tags, their data appears twice.
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.channelCode, flags);
        dest.writeParcelable(this.agreementId, flags);
        dest.writeParcelable(this.cardNo, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.newCardNo, flags);
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.tailer, flags);
    }

    /**
     * The password is kept only in this field. It is not in the tag list and not parcelled, so it
     * is not part of the outgoing tags.
     */
    private String password;

    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * The type is likewise a plain field that no tag or parcel write uses.
     */
    private String type;

    public void setType(String value) {
        this.type = value;
    }
}
