/*
 * Carries a quote target for NoticeDestUser: an int type plus code and name strings. They are
 * written to a Parcel as type, code, name, and NoticeDestUserQuoteCreator must read them back in
 * that order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeDestUserQuote implements Parcelable{
    public static final Parcelable.Creator<NoticeDestUserQuote> CREATOR = new NoticeDestUserQuoteCreator();

    private int type;
    private String code;
    private String name;

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(code);
        dest.writeString(name);
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }


}
