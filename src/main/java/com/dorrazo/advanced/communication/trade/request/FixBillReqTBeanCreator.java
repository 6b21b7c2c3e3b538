/*
 * Parcelable creator for FixBillReqTBean; it passes the Parcel straight to the bean's constructor,
 * which reads the fields, and builds arrays of the bean type.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

/*
  *Description: 查询账单
 */

final class FixBillReqTBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
    FixBillReqTBean mFixBillReqTBean=new  FixBillReqTBean(parcel);
        return mFixBillReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixBillReqTBean[i];
    }
}
