/*
 * Represents a response with eight string FIX tags: user name, result, back code, message,
 * participant id, key id, current key and request identifier. The constructor puts them into the
 * inherited tags list, and plain unsynchronized getters expose five of them. writeToParcel writes
 * the inherited header and then all eight tags, and toString flattens them into a single
 * pipe-delimited line. backCode, message and reqIdentify have no getter here and are reachable
 * only through the tag list, the parcel and toString.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class EarnestInquiryResTBean extends FixBaseBean implements Parcelable {
    public static final Parcelable.Creator<EarnestInquiryResTBean> CREATOR = new EarnestInquiryResTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);
    FixTag result = new FixTag("10901", "String", false);
    FixTag backCode = new FixTag("10902", "String", false);
    FixTag message = new FixTag("10903", "String", false);
    FixTag participantId = new FixTag("20296", "String", false);
    FixTag keyId = new FixTag("20297", "String", false);
    FixTag currentKey = new FixTag("20298", "String", false);
    FixTag reqIdentify = new FixTag("10908", "String", false);

    public EarnestInquiryResTBean() {
        // Resetting the inherited list first makes it hold only these eight tags, in this order.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.result);
        this.tags.add(this.backCode);
        this.tags.add(this.message);
        this.tags.add(this.participantId);
        this.tags.add(this.keyId);
        this.tags.add(this.currentKey);
        this.tags.add(this.reqIdentify);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        // The parcel order is the header followed by the eight tags as registered, and a reader
        // has to consume them in this sequence.
        paramParcel.writeParcelable(this.header, paramInt);
        paramParcel.writeParcelable(this.userName, paramInt);
        paramParcel.writeParcelable(this.result, paramInt);
        paramParcel.writeParcelable(this.backCode, paramInt);
        paramParcel.writeParcelable(this.message, paramInt);
        paramParcel.writeParcelable(this.participantId, paramInt);
        paramParcel.writeParcelable(this.keyId, paramInt);
        paramParcel.writeParcelable(this.currentKey, paramInt);
        paramParcel.writeParcelable(this.reqIdentify, paramInt);
    }

    public final String getUserName() {
        return this.userName.getValue();
    }

    public final String getResult() {
        return this.result.getValue();
    }

    public final String getParticipantId() {
        return this.participantId.getValue();
    }

    public final String getKeyId() {
        return this.keyId.getValue();
    }

    public final String getCurrentKey() {
        return this.currentKey.getValue();
    }

    @Override
    public String toString() {
        // Each entry is a name, a comma, the tag's string form and a pipe. The final reqIdentify
        // entry has no trailing pipe, giving "userName,<tag>|result,<tag>|...|reqIdentify,<tag>".
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("userName," + this.userName + "|");
        localStringBuffer.append("result," + this.result + "|");
        localStringBuffer.append("backCode," + this.backCode + "|");
        localStringBuffer.append("message," + this.message + "|");
        localStringBuffer.append("participantID," + this.participantId + "|");
        localStringBuffer.append("keyID," + this.keyId + "|");
        localStringBuffer.append("currentKey," + this.currentKey + "|");
        localStringBuffer.append("reqIdentify," + this.reqIdentify);
        return localStringBuffer.toString();
    }
}
