/*
 * Request bean that puts a frame head built from fixed constants in front of two plain string
 * fields, user name and counter code. The accessors read and write the strings directly.
 * writeToParcel flattens the five frame-head integers and then the two strings into an Android
 * Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

public class HearBeatReqTBean extends BaseBean implements Parcelable {
    public static final Creator<HearBeatReqTBean> CREATOR = new HearBeatReqTBeanCreator();
    String userName;
    String counterCode;

    public HearBeatReqTBean() {
        // Every instance gets a frame head built from the same fixed constants, and this class
        // never reassigns it, so all instances write identical frame values.
        this.frameHead = new FrameHead(12345, 191, 26);
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String value) {
        this.userName = value;
    }

    public final String getCounterCode() {
        return this.counterCode;
    }

    public final void setCounterCode(String value) {
        this.counterCode = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is read back in the order it was written, so the five frame-head integers
        // must stay ahead of the strings and in this sequence; writeString accepts null, so unset
        // strings are still written.
        dest.writeInt(this.frameHead.getMagic());
        dest.writeInt(this.frameHead.getCommand());
        dest.writeInt(this.frameHead.getFlags());
        dest.writeInt(this.frameHead.getVersion());
        dest.writeInt(this.frameHead.getBodyLength());
        dest.writeString(this.userName);
        dest.writeString(this.counterCode);
    }
}
