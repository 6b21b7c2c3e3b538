/*
 * Builds a small request that carries only a user name and a request identifier. The constructor
 * registers both tags and sets this request's message type. The synchronized setters fill the
 * tags, toString prints both, and writeToParcel copies the header followed by the two tags.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class DeliveryQuoteReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<DeliveryQuoteReqTBean> CREATOR = new DeliveryQuoteReqTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);// 客户名称
    FixTag reqIdentify = new FixTag("10908", "String", false);// 请求唯一标识

    public DeliveryQuoteReqTBean() {
        this.tags.clear();
        this.tags.add(this.userName);// 客户名称
        this.tags.add(this.reqIdentify);// 请求唯一标识
        this.head.setMsgType("19049");
    }

    @Override
    public String toString() {
        // Each FixTag is appended as an object, so the text shown depends on FixTag's own
        // toString.
        StringBuilder sb = new StringBuilder();
        sb.append("userName: ");
        sb.append(this.userName);
        sb.append("  reqIdentify: ");
        sb.append(this.reqIdentify);
        return sb.toString();
    }

    public final synchronized void setUserName(String s) {
        this.userName.setValue(s);
    }

    public final synchronized void setReqIdentify(String s) {
        this.reqIdentify.setValue(s);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header is written first, then the user name, then the identifier; the reader must
        // use the same order.
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.userName, flags); // 客户名称
        dest.writeParcelable(this.reqIdentify, flags); // 请求唯一标识
    }

}
