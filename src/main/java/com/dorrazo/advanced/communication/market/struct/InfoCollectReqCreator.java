package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoCollectReqCreator implements Parcelable.Creator {
    InfoCollectReqCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // readStringList and readTypedList fill the lists the bean already holds, so appList,
        // fundsOften and optional must be non-null after construction. The read order must match
        // the write order exactly.
        InfoCollectReqJsonBean bean = new InfoCollectReqJsonBean();
        bean.account = source.readString();
        // Nested parcelables are read with their own class loader and come back null if null was
        // written.
        bean.location = (InfoCollLocationJsonBean) source.readParcelable(InfoCollLocationJsonBean.class.getClassLoader());
        source.readStringList(bean.appList);
        source.readTypedList(bean.fundsOften, InfoCollContractJsonBean.CREATOR);
        bean.articleShare = source.readString();
        bean.customerServiceOften = (InfoCollContractJsonBean) source.readParcelable(InfoCollContractJsonBean.class.getClassLoader());
        bean.customerServiceQuestion = (InfoCollContractJsonBean) source.readParcelable(InfoCollContractJsonBean.class.getClassLoader());
        source.readTypedList(bean.optional, InfoCollContractJsonBean.CREATOR);
        bean.deviceModel = source.readString();
        bean.plateOften = source.readString();
        bean.informationOften = source.readString();
        bean.conjunctureSum = source.readString();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new InfoCollectReqJsonBean[size];
    }
}
