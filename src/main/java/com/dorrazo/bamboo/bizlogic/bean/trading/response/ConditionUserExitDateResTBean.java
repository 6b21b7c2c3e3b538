/*
 * Wraps a response holding a user name and a user exit date as two string FIX tags. Both are
 * registered in the inherited tags list and written to a parcel after the inherited header. The
 * exit date is read through a getter synchronized on the bean; the user name has no getter here.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionUserExitDateResTBean extends FixBaseBean implements Parcelable {
    public static final Parcelable.Creator<ConditionUserExitDateResTBean> CREATOR = new ConditionUserExitDateResTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);
    FixTag userExitDate = new FixTag("13431", "String", false);

    public ConditionUserExitDateResTBean() {
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.userExitDate);
    }

    public final synchronized String getUserExitDate() {
        return this.userExitDate.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        // The parcel order is header, then userName, then userExitDate, and reading must follow
        // that order.
        paramParcel.writeParcelable(this.header, paramInt);
        paramParcel.writeParcelable(this.userName, paramInt);
        paramParcel.writeParcelable(this.userExitDate, paramInt);
    }
}
