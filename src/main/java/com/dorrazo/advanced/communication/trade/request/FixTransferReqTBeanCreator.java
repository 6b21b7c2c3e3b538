/*
 * Parcelable creator for FixTransferReqTBean; it forwards the Parcel to the bean's constructor,
 * which decides what is read and in what order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

/*
  *Description: 出入金请求
 */

final class FixTransferReqTBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
    FixTransferReqTBean mFixTransferReqTBean= new FixTransferReqTBean(parcel);
        return mFixTransferReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixTransferReqTBean[i];
    }
}
