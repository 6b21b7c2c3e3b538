/*
 * Request bean with a frame head built from fixed constants and three plain string fields. The
 * class has no setters, so the fields can be filled only through direct field access from code in
 * the same package. The bean writes the frame head and strings to a Parcel and renders the strings
 * as a pipe-separated text.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

public class LMEOpiListReqTBean extends BaseBean implements Parcelable {
    public static final Creator<LMEOpiListReqTBean> CREATOR = new LMEOpiListReqTBeanCreator();
    String userName;
    String counterCode;
    String reqIdentify;

    public LMEOpiListReqTBean() {
        // The frame head always comes from the same constants, so every instance writes identical
        // frame integers.
        this.frameHead = new FrameHead(12551, 191, 54);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The frame-head integers come first and the three strings follow in field order; a null
        // string is written as null, not skipped.
        dest.writeInt(this.frameHead.getMagic());
        dest.writeInt(this.frameHead.getCommand());
        dest.writeInt(this.frameHead.getFlags());
        dest.writeInt(this.frameHead.getVersion());
        dest.writeInt(this.frameHead.getBodyLength());
        dest.writeString(this.userName);
        dest.writeString(this.counterCode);
        dest.writeString(this.reqIdentify);
    }

    @Override
    public String toString() {
        // Given userName "u1", counterCode "c1" and reqIdentify "r1", this returns
        // "userName,u1|counterCode,c1|reqIdentify,r1"; a field that is not set shows as "null".
        return (new StringBuffer()).append("userName," + this.userName + '|').append("counterCode," + this.counterCode + '|').append("reqIdentify," + this.reqIdentify).toString();
    }
}
