package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class DorrazoBeanCreator implements Parcelable.Creator {
    DorrazoBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        DorrazoBean bean = new DorrazoBean();
        // readTypedArray fills the existing array and fails unless its length equals the written
        // length. bean.statuses must therefore be pre-sized to match; bean.contracts is created
        // at the written length.
        bean.contracts = (ContractBean[]) source.createTypedArray(ContractBean.CREATOR);
        bean.contractCount = source.readInt();
        source.readTypedArray(bean.marketStatus, MarketStatusBean.CREATOR);
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new DorrazoBean[size];
    }
}
