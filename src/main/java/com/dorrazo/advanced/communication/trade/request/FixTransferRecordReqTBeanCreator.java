/*
 * Parcelable creator for FixTransferRecordReqTBean; the bean's Parcel constructor reads every
 * field, and newArray builds an array of that type.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

/*
  *Description: 出入金流水查询
 */

final class FixTransferRecordReqTBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new FixTransferRecordReqTBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new FixTransferRecordReqTBean[i];
    }
}
