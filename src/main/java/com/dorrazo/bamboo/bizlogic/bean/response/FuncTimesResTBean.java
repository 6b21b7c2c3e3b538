/*
 * Reports a usage limit, a used count and a remark. It extends BaseBean, but writeToParcel writes
 * only these three fields and no header values. A reader must therefore not expect header ints at
 * the start of this parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class FuncTimesResTBean
    extends BaseBean
    implements Parcelable
{
    /**
     * timesLimit and timesUsed are stored as given, with no check that the used count stays within
     * the limit.
     */
    int timesLimit;
    int timesUsed;
    String remark;
    public final static Parcelable.Creator<FuncTimesResTBean> CREATOR = new FuncTimesResTBeanCreator();

    
    public final int getTimesLimit() {
        return timesLimit;
    }

    
    public final void setTimesLimit(int timesLimit) {
        this.timesLimit = timesLimit;
    }

    
    public final int getTimesUsed() {
        return timesUsed;
    }

    
    public final void setTimesUsed(int timesUsed) {
        this.timesUsed = timesUsed;
    }

    
    public final void setRemark(String remark) {
        this.remark = remark;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(timesLimit);
        parcel.writeInt(timesUsed);
        // remark has no default and is null until setRemark runs; null is written as a null
        // marker.
        parcel.writeString(remark);
    }
}
