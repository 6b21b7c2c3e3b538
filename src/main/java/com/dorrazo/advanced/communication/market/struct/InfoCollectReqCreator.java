/*
 * Rebuilds an InfoCollectReqJsonBean from a Parcel. It reads the account, a nested location
 * parcelable, a string list, a typed list of contract beans, several single contract parcelables
 * and trailing strings. Nested beans are read through their own creators or class loaders.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class InfoCollectReqCreator implements Parcelable.Creator {
    InfoCollectReqCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // readStringList and readTypedList fill existing lists, so appList, fundsOften and
        // optional are given empty lists before they are read. The read order must match
        // the write order exactly.
        InfoCollectReqJsonBean bean = new InfoCollectReqJsonBean();
        bean.account = source.readString();
        // readParcelable uses the location bean's class loader to find its creator. A location
        // written as null reads back as null.
        bean.location = (InfoCollLocationJsonBean) source.readParcelable(InfoCollLocationJsonBean.class.getClassLoader());
        bean.appList = new ArrayList<>();
        source.readStringList(bean.appList);
        bean.fundsOften = new ArrayList<>();
        source.readTypedList(bean.fundsOften, InfoCollContractJsonBean.CREATOR);
        bean.articleShare = source.readString();
        // customerServiceOften and customerServiceQuestion each come from their own parcelable
        // slot, in this order.
        bean.customerServiceOften = (InfoCollContractJsonBean) source.readParcelable(InfoCollContractJsonBean.class.getClassLoader());
        bean.customerServiceQuestion = (InfoCollContractJsonBean) source.readParcelable(InfoCollContractJsonBean.class.getClassLoader());
        bean.optional = new ArrayList<>();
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
