/*
 * Models a card change reply with four status tags. The no-arg constructor registers them in tags
 * and builds the index. The protected Parcel constructor and writeToParcel exchange only the four
 * tags, in the order result, backCode, bizStatus, errorMsg. head, tailer and the tags list are not
 * part of the parcel.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixCardChangeResBean extends FixMessage implements Parcelable {

    public static final Creator<FixCardChangeResBean> CREATOR = new FixCardChangeResBeanCreator();

    private FixTag result = new FixTag("10901", "String", false);
    private FixTag backCode = new FixTag("10902", "String", false);
    private FixTag bizStatus = new FixTag("10903", "String", false);
    private FixTag errorMsg = new FixTag("10908", "String", false);

    /**
     * Must read in the same order writeToParcel writes; reordering either side swaps values
     * between tags without any error.
     */
    protected FixCardChangeResBean(Parcel in) {
        this.result = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.backCode = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.bizStatus = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        this.errorMsg = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
    }

    public String getErrorMsg() {
        return errorMsg.getValue();
    }

    public String getBackCode() {
        return backCode.getValue();
    }

    public String getBizStatus() {
        return bizStatus.getValue();
    }

    public String getResult() {
        return result.getValue();
    }


    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeParcelable(this.result, arg1);
        parcel.writeParcelable(this.backCode, arg1);
        parcel.writeParcelable(this.bizStatus, arg1);
        parcel.writeParcelable(this.errorMsg, arg1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Although declared after the other members, field initializers run before this body, so it
     * registers the same instances that the getters read.
     */
    public FixCardChangeResBean() {
        tags.clear();
        tags.add(result);
        tags.add(backCode);
        tags.add(bizStatus);
        tags.add(errorMsg);
        buildIndex();
    }

}
