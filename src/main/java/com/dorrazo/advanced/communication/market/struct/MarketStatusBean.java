/*
 * A Parcelable pair of ints, a code and a state, written in that order; state starts at 0 until
 * setState is called.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketStatusBean implements Parcelable {

    public static final Creator<MarketStatusBean> CREATOR = new MarketStatusBeanCreator();

    int code;
    int state=0;
    /**
     * 获取状态
     */
    public int getState() {
        return state;
    }

    /**
     * 获取code
     */
    public int getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator must read code before state, matching this order.
        dest.writeInt(code);
        dest.writeInt(state);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
