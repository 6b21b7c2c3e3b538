/*
 * Builds a minimal tag-based request with two FixTag fields, user name and request id. They are
 * placed in the inherited tags list and the function id is set. Setters are synchronized on the
 * bean, and writeToParcel writes the function id and both tags.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReceiptReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<ReceiptReqTBean> CREATOR = new ReceiptReqTBeanCreator();
    FixTag userName;
    FixTag reqIdentify;

    public ReceiptReqTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.reqIdentify = new FixTag("10908", "String", false);
        // After clearing, the list holds only the user name and request id tags.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.reqIdentify);
        this.functionId.setValue("18503");
    }

    @Override
    public String toString() {
        // This concatenates the tag objects themselves, not their values, so the text shown
        // depends on FixTag's own toString.
        return "userName: " + this.userName + "  reqIdentify: " + this.reqIdentify;
    }

    /**
     * Both setters lock on this bean, but no other method does, so the lock orders the two setters
     * only against each other, not against reads or parceling.
     */
    public final synchronized void setUserName(String value) {
        this.userName.setValue(value);
    }

    public final synchronized void setReqIdentify(String value) {
        this.reqIdentify.setValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the function id and the two tags only; the tags list and extra are not written.
        dest.writeParcelable(this.functionId, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.reqIdentify, flags);
    }
}
