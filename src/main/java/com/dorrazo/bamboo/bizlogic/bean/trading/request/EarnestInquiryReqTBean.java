/*
 * Builds a request that carries a user name and a request identifier. The constructor registers
 * the two tags in the inherited list and sets this request's message type, the setters store
 * strings unchanged, and writeToParcel copies the header followed by both tags.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class EarnestInquiryReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<EarnestInquiryReqTBean> CREATOR = new EarnestInquiryReqTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);
    FixTag reqIdentify = new FixTag("10908", "String", false);

    public EarnestInquiryReqTBean() {
        // Clearing first leaves only these two tags in the inherited list, with the user name
        // first.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.reqIdentify);
        this.head.setMsgType("18109");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is header, user name, identifier; a reader has to match it position for
        // position.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(userName, flags);// 客户名称
        dest.writeParcelable(reqIdentify, flags);// 请求唯一标识
    }

    public final void setUserName(String s) {
        this.userName.setValue(s);
    }

    public final void setReqIdentify(String s) {
        this.reqIdentify.setValue(s);
    }
}
