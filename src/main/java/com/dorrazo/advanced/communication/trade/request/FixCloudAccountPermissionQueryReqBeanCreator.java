/*
 * Parcelable creator for FixCloudAccountPermissionQueryReqBean; createFromParcel hands the Parcel
 * to the bean's constructor, which owns the read order, and newArray returns an array of the given
 * length with every slot null.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

/*
  *Description: 获取用户权限
 */

final class FixCloudAccountPermissionQueryReqBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        FixCloudAccountPermissionQueryReqBean mFixCloudAccountPermissionQueryReqBean=new FixCloudAccountPermissionQueryReqBean(parcel);
        return mFixCloudAccountPermissionQueryReqBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixCloudAccountPermissionQueryReqBean[i];
    }
}
