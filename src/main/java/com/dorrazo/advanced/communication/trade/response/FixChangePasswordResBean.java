/*
 * Holds a password change reply with result, backCode, bizStatus, errorMsg and accountNo tags,
 * which the constructor registers before building the index. Read-only getters cover every tag
 * except accountNo, which has none. The parcel form is symmetric: writeToParcel writes the head,
 * the five tags, the tags list and the tailer, and the protected Parcel constructor reads them
 * back in that same order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixChangePasswordResBean extends FixMessage implements Parcelable {
    public FixChangePasswordResBean() {
        tags.clear();
        tags.add(result);
        tags.add(backCode);
        tags.add(bizStatus);
        tags.add(errorMsg);
        tags.add(accountNo);
        buildIndex();
    }

    public static final Creator<FixChangePasswordResBean> CREATOR = new FixChangePasswordResBeanCreator();

    private FixTag result = new FixTag("10901", "String", false);
    private FixTag backCode = new FixTag("10902", "String", false);
    private FixTag bizStatus = new FixTag("10903", "String", false);
    private FixTag errorMsg = new FixTag("10908", "String", false);
    private FixTag accountNo = new FixTag("10001", "String", false);

    public String getBackCode() {
        return backCode.getValue();
    }

    public String getBizStatus() {
        return bizStatus.getValue();
    }

    public String getErrorMsg() {
        return errorMsg.getValue();
    }

    public String getResult() {
        return result.getValue();
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeParcelable(this.head, arg1);
        parcel.writeParcelable(this.result, arg1);
        parcel.writeParcelable(this.backCode, arg1);
        parcel.writeParcelable(this.bizStatus, arg1);
        parcel.writeParcelable(this.errorMsg, arg1);
        parcel.writeParcelable(this.accountNo, arg1);
        // Written after the five single tags, so their values travel twice.
        parcel.writeTypedList(this.tags);
        parcel.writeParcelable(this.tailer, arg1);
    }

    /**
     * Reads must stay aligned with writeToParcel. After unparcelling, tags holds new FixTag
     * instances built by FixTag.CREATOR, separate from the five fields read above.
     */
    protected FixChangePasswordResBean(Parcel in) {
        this.head = ((FixHead) in.readParcelable(FixHead.class
                .getClassLoader()));
        this.result = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.backCode = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.bizStatus = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.errorMsg = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.accountNo = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.tags = in.createTypedArrayList(FixTag.CREATOR);
        this.tailer = ((FixTailer) in.readParcelable(FixTailer.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
