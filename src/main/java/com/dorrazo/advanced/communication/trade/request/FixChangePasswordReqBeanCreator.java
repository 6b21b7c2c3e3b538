/*
 * Parcelable creator for FixChangePasswordReqBean; the bean's Parcel constructor does all reading,
 * so the field order lives there, and newArray gives a typed array.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

/*
  *Description: 修改密码请求
 */

final class FixChangePasswordReqBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        FixChangePasswordReqBean mFixChangePasswordReqBean=new FixChangePasswordReqBean(parcel);
        return mFixChangePasswordReqBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixChangePasswordReqBean[i];
    }
}
