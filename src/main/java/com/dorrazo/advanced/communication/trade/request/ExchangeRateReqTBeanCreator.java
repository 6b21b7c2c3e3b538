/*
 * Parcelable creator for ExchangeRateReqTBean; all field reading is left to the bean's Parcel
 * constructor, which fixes the read order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

/*
  *Description: 汇率查询
 */

final class ExchangeRateReqTBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ExchangeRateReqTBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new ExchangeRateReqTBean[i];
    }
}
