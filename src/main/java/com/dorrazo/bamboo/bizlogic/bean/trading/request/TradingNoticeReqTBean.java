/*
 * Builds a tag-based notice request from four FixTag fields: user name, password, notice type and
 * request id. The constructor registers them in the inherited tags list in that order and sets the
 * function id. Setters and the two getters act on the shared tag objects, and writeToParcel writes
 * the function id followed by each tag.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class TradingNoticeReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<TradingNoticeReqTBean> CREATOR = new TradingNoticeReqTBeanCreator();
    FixTag userName;
    FixTag password;
    FixTag noticeType;
    FixTag reqIdentify;

    public TradingNoticeReqTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.password = new FixTag("10002", "String", false);
        this.noticeType = new FixTag("10102", "String", false);
        this.reqIdentify = new FixTag("10908", "String", false);
        // Clearing first leaves the inherited list holding exactly these four tags in this order.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.password);
        this.tags.add(this.noticeType);
        this.tags.add(this.reqIdentify);
        // The function id sits in the inherited functionId tag, not in the tags list.
        this.functionId.setValue("18713");
    }

    public final void setUserName(String value) {
        this.userName.setValue(value);
    }

    public final void setPassword(String value) {
        this.password.setValue(value);
    }

    /**
     * Notice type and request id can be read back, while user name and password can only be set.
     */
    public final String getNoticeType() {
        return this.noticeType.getValue();
    }

    public final void setNoticeType(String value) {
        this.noticeType.setValue(value);
    }

    public final String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    public final void setReqIdentify(String value) {
        this.reqIdentify.setValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the function id and then the four tags in list order; the tags list and extra are
        // not written.
        dest.writeParcelable(this.functionId, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.password, flags);
        dest.writeParcelable(this.noticeType, flags);
        dest.writeParcelable(this.reqIdentify, flags);
    }
}
