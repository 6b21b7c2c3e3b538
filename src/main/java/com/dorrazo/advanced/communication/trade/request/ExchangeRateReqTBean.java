/*
 * Holds the type-18023 request, which carries a user name tag and an account number tag.
 * writeToParcel and the protected Parcel constructor form a pair. They write and read the head,
 * the two named tags, the whole tag list and the tailer, always in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class ExchangeRateReqTBean extends FixMessage implements Parcelable {
    public static final Creator<ExchangeRateReqTBean> CREATOR = new ExchangeRateReqTBeanCreator();
    private FixTag accountNumber;
    private FixTag userName;

    public ExchangeRateReqTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.accountNumber = new FixTag("10002", "String", false);
        // Clearing leaves only user name and then account number in the inherited list.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.accountNumber);
        this.head.setMsgType("18023");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAccountNumber(String account) {
        this.accountNumber.setValue(account);
    }

    public void setUserName(String userid) {
        this.userName.setValue(userid);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.accountNumber, flags);
        // The tag list is written after the two named tags. Their values therefore appear twice in
        // the parcel: once alone and once inside the list.
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.tailer, flags);
    }

    protected ExchangeRateReqTBean(Parcel in) {
        // This constructor does not run the no-arg body, so the message type and the tags come
        // only from the parcel. The named fields and the list entries are read as separate FixTag
        // objects, so a setter called on a restored instance updates only the named field.
        this.head = (FixHead) in.readParcelable(FixHead.class.getClassLoader());
        this.userName = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.accountNumber = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.tags = in.createTypedArrayList(FixTag.CREATOR);
        this.tailer = (FixTailer) in.readParcelable(FixTailer.class.getClassLoader());
    }
}
