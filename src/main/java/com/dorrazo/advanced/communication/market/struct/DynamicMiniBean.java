/*
 * Pairs an int index with a float value and provides a copy method and Parcelable writing.
 * writeToParcel puts index before value, which is the order its creator must read.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicMiniBean implements Parcelable {

    public  static final Parcelable.Creator<DynamicMiniBean> CREATOR= new DynamicMiniBeanCreator();

    int index;

    float value;

    public float getValue() {
        return value;
    }

    public DynamicMiniBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both fields are primitives, so the copy shares nothing with the source.
     */
    public DynamicMiniBean copy() {
        DynamicMiniBean bean = new DynamicMiniBean();
        bean.setIndex(index);
        bean.setValue(value);
        return bean;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeFloat(value);

    }

    public int getIndex() {
        return index;
    }


    public void setIndex(int index) {
        this.index = index;
    }


    public void setValue(float value) {
        this.value = value;
    }

}
