/*
 * Parcelable creator for FixCloudIndexPermissionQueryReqBean; reading is done by the bean's Parcel
 * constructor, and newArray returns a typed array whose slots all start null.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

final class FixCloudIndexPermissionQueryReqBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
    FixCloudIndexPermissionQueryReqBean mFixCloudIndexPermissionQueryReqBean=new FixCloudIndexPermissionQueryReqBean(parcel);
        return mFixCloudIndexPermissionQueryReqBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixCloudIndexPermissionQueryReqBean[i];
    }
}
