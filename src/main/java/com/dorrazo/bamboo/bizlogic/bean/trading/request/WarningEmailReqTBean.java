/*
 * Builds a tag-based request from seven FixTag fields: user name, message type, device tokens,
 * MAC, mail name, send-mail switch and request id. The constructor registers them in the inherited
 * tags list and sets the function id. Setters fill the shared tags. writeToParcel writes the
 * function id and each tag, and toString renders the tag objects as pipe-separated pairs.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class WarningEmailReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<WarningEmailReqTBean> CREATOR = new WarningEmailReqTBeanCreator();
    FixTag userName;
    FixTag msgType;
    /**
     * devTokens has no setter here, so its value can change only through direct package access to
     * this field or through its entry in the tags list.
     */
    FixTag devTokens;
    FixTag mac;
    FixTag mailName;
    FixTag isSendMail;
    FixTag reqIdentify;

    public WarningEmailReqTBean() {
        this.userName = new FixTag("10001", "String", false);
        this.msgType = new FixTag("13459", "String", false);
        this.devTokens = new FixTag("13429", "String", false);
        this.mac = new FixTag("10359", "String", false);
        this.mailName = new FixTag("13457", "String", false);
        this.isSendMail = new FixTag("13458", "String", false);
        this.reqIdentify = new FixTag("10908", "String", false);
        // Clearing first leaves the inherited list holding exactly these seven tags, in this
        // order.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.msgType);
        this.tags.add(this.devTokens);
        this.tags.add(this.mac);
        this.tags.add(this.mailName);
        this.tags.add(this.isSendMail);
        this.tags.add(this.reqIdentify);
        // The function id is stored in the inherited functionId tag, not among the seven tags.
        this.functionId.setValue("18231");
    }

    public final void setUserName(String value) {
        this.userName.setValue(value);
    }

    public final void setMsgType(String value) {
        this.msgType.setValue(value);
    }

    public final void setMac(String value) {
        this.mac.setValue(value);
    }

    public final void setMailName(String value) {
        this.mailName.setValue(value);
    }

    /**
     * The switch is stored as a string exactly as given; no boolean parsing happens here.
     */
    public final void setIsSendMail(String value) {
        this.isSendMail.setValue(value);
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
        // Writes the function id and then the seven tags in list order; the tags list and extra
        // are not written.
        dest.writeParcelable(this.functionId, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.msgType, flags);
        dest.writeParcelable(this.devTokens, flags);
        dest.writeParcelable(this.mac, flags);
        dest.writeParcelable(this.mailName, flags);
        dest.writeParcelable(this.isSendMail, flags);
        dest.writeParcelable(this.reqIdentify, flags);
    }

    @Override
    public String toString() {
        // Appends the tag objects, not their values, so the output looks like
        // "userName,<tag>|msgType,<tag>|…|reqIdentify,<tag>", with each <tag> taken from FixTag's
        // toString and no pipe after the last pair.
        return (new StringBuffer()).append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("userName," + this.userName + '|').append("msgType," + this.msgType + '|')).append("devTokens," + this.devTokens + '|')).append("mac," + this.mac + '|')).append("mailName," + this.mailName + '|')).append("isSendMail," + this.isSendMail + '|')).append("reqIdentify," + this.reqIdentify))).toString();
    }
}
