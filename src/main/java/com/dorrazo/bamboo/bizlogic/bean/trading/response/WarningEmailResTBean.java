/*
 * Holds a response of ten string FixTags alongside the inherited FixBaseBean header, among them
 * user name, result, message type, mail name and a send-mail flag. The constructor registers the
 * tags in the inherited list, and writeToParcel flattens the header and the tags in one fixed
 * order for the CREATOR to read back. The getters each return a single tag value. The result,
 * code, message and request-id tags use the same tag strings as TransferHKEXResTBean.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class WarningEmailResTBean extends FixBaseBean implements android.os.Parcelable {
    /**
     * Clearing drops whatever the base class put in the list, so only these ten tags remain, in
     * this order. The fields are already initialized when this body runs, so none of the added
     * tags is null.
     */
    public WarningEmailResTBean() {
        this.tags.clear();
        this.tags.add(userName);
        this.tags.add(result);
        this.tags.add(backCode);
        this.tags.add(message);
        this.tags.add(msgType);
        this.tags.add(devTokens);
        this.tags.add(mac);
        this.tags.add(mailName);
        this.tags.add(isSendMail);
        this.tags.add(reqIdentify);
    }

    FixTag userName = new FixTag("10001", "String", false);
    FixTag result = new FixTag("10901", "String", false);
    FixTag backCode = new FixTag("10902", "String", false);
    FixTag message = new FixTag("10903", "String", false);
    FixTag msgType = new FixTag("13459", "String", false);
    FixTag devTokens = new FixTag("13429", "String", false);
    FixTag mac = new FixTag("10359", "String", false);
    FixTag mailName = new FixTag("13457", "String", false);
    FixTag isSendMail = new FixTag("13458", "String", false);
    FixTag reqIdentify = new FixTag("10908", "String", false);


    public final String getResult() {
        return result.getValue();
    }

    public final String getMsgType() {
        return msgType.getValue();
    }


    public static final Parcelable.Creator<WarningEmailResTBean> CREATOR = new WarningEmailResTBeanCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * The order matters: the header comes first, then the ten tags in the same order as the tags
     * list. WarningEmailResTBeanCreator has to read them in this sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fixHead, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(result, flags);
        dest.writeParcelable(backCode, flags);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(msgType, flags);
        dest.writeParcelable(devTokens, flags);
        dest.writeParcelable(mac, flags);
        dest.writeParcelable(mailName, flags);
        dest.writeParcelable(isSendMail, flags);
        dest.writeParcelable(reqIdentify, flags);
    }

    /**
     * Joins name,value pairs with a pipe and leaves no trailing pipe, e.g.
     * userName,<tag>|result,<tag>|...|reqIdentify,<tag>, where each <tag> is the FixTag's own
     * string form.
     */
    public String toString() {
        return new StringBuffer().append("userName," + userName + "|")
                .append("result," + result + "|")
                .append("backCode," + backCode + "|")
                .append("message," + message + "|")
                .append("msgType," + msgType + "|")
                .append("devTokens," + devTokens + "|")
                .append("mac," + mac + "|")
                .append("mailName," + mailName + "|")
                .append("isSendMail," + isSendMail + "|")
                .append("reqIdentify," + reqIdentify).toString();
    }

    public final String getMessage() {
        return message.getValue();
    }

    public final String getMailName() {
        return mailName.getValue();
    }

}
