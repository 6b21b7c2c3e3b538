/*
 * Builds a request of message type "18011" with three tags: session key, account and client. The
 * class defines its own Parcel constructor, which reads the head, the three tags, the tag list and
 * the tailer in the order writeToParcel writes them, so this file holds both sides of the parcel
 * format.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixNeedAffirmBiillReqTBean extends FixMessage implements Parcelable {

    //会话Id
    private FixTag sessionKey;
    //账户Id
    private FixTag accountId;
    //交易账户编码
    private FixTag clientId;

    public FixNeedAffirmBiillReqTBean(){
        sessionKey = new FixTag("10908", "String", false);
        accountId = new FixTag("10001", "String", false);
        clientId = new FixTag("10002", "String", false);

        // Drops any base-class entries so the body is exactly these three tags.
        tags.clear();
        tags.add(sessionKey);
        tags.add(accountId);
        tags.add(clientId);

        head.setMsgType("18011");
    }

    public static final Parcelable.Creator<FixNeedAffirmBiillReqTBean> CREATOR = new FixNeedAffirmBiillReqTBeanCreator();


    public void setClientId(String clientId) {
        this.clientId.setValue(clientId);
    }

    public void setSessionKey(String  sessionKey) {
        this.sessionKey.setValue(sessionKey);
    }

    public void setAccountId(String accountId) {
        this.accountId.setValue(accountId);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here has to match the reads in the Parcel constructor below.
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.sessionKey, flags);
        dest.writeParcelable(this.accountId, flags);
        dest.writeParcelable(this.clientId, flags);

        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }

    /**
     * Each read creates new objects, so after unparceling the three tag fields and the entries in
     * tags are separate instances. Setters called afterwards change the fields but not the list
     * entries.
     */
    protected FixNeedAffirmBiillReqTBean(Parcel in){
        head = in.readParcelable(FixHead.class.getClassLoader());
        sessionKey = in.readParcelable(FixTag.class.getClassLoader());
        accountId = in.readParcelable(FixTag.class.getClassLoader());
        clientId = in.readParcelable(FixTag.class.getClassLoader());

        tags = in.createTypedArrayList(FixTag.CREATOR);
        tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }

    /**
     * Writes the sessionKey tag, the same as setSessionKey.
     */
    public void setRequestId(String value) {
        this.sessionKey.setValue(value);
    }
}
