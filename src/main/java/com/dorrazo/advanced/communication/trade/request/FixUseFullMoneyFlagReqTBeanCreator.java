/*
 * Parcelable creator for FixUseFullMoneyFlagReqTBean; reading is delegated to the bean's Parcel
 * constructor, and newArray returns a typed array with all slots null.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

final class FixUseFullMoneyFlagReqTBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        FixUseFullMoneyFlagReqTBean mFixUseFullMoneyFlagReqTBean =new FixUseFullMoneyFlagReqTBean(parcel);
        return mFixUseFullMoneyFlagReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixUseFullMoneyFlagReqTBean[i];
    }
}
