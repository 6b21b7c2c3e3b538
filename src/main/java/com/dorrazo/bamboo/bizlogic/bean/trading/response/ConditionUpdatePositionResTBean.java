/*
 * Carries a two-tag response, a user name and a request identifier. Both are registered in the
 * inherited tags list and written to a parcel after the inherited header. Only the user name has a
 * getter; the request identifier is reachable only through the tag list and the parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionUpdatePositionResTBean extends FixBaseBean implements Parcelable {
    public static final Parcelable.Creator<ConditionUpdatePositionResTBean> CREATOR = new ConditionUpdatePositionResTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);
    FixTag reqIdentify = new FixTag("10908", "String", false);

    public ConditionUpdatePositionResTBean() {
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.reqIdentify);
    }

    public final String getUserName() {
        return this.userName.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        // The layout is header, userName, then reqIdentify, and a reader has to consume it in the
        // same sequence.
        paramParcel.writeParcelable(this.header, paramInt);
        paramParcel.writeParcelable(this.userName, paramInt);
        paramParcel.writeParcelable(this.reqIdentify, paramInt);
    }
}
