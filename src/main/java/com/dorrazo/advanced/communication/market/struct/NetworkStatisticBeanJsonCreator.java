/*
 * Rebuilds a NetworkStatisticBeanJson from a Parcel by assigning twelve values straight to its
 * fields, bypassing setters. Parcels carry no names, so the writer must emit the same sequence:
 * long, int, int, int, string, int, string, int, double, string, boolean array and string.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class NetworkStatisticBeanJsonCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        NetworkStatisticBeanJson networkStatisticBeanJson = new NetworkStatisticBeanJson();
        networkStatisticBeanJson.time = parcel.readLong();
        networkStatisticBeanJson.connectionState = parcel.readInt();
        networkStatisticBeanJson.serverType = parcel.readInt();
        networkStatisticBeanJson.serverNetType = parcel.readInt();
        networkStatisticBeanJson.serverIp = parcel.readString();
        networkStatisticBeanJson.serverPort = parcel.readInt();
        networkStatisticBeanJson.clientIp = parcel.readString();
        networkStatisticBeanJson.clientNetwork = parcel.readInt();
        networkStatisticBeanJson.loginDuration = parcel.readDouble();
        networkStatisticBeanJson.connectedTradeFuture = parcel.readString();
        // readBooleanArray throws if the written array is not exactly one element long, so the
        // writer must use a one-element array.
        boolean[] reconnectValues = new boolean[1];
        parcel.readBooleanArray(reconnectValues);
        networkStatisticBeanJson.reconnect = reconnectValues[0];
        networkStatisticBeanJson.appVer = parcel.readString();
        return networkStatisticBeanJson;
    }

    @Override
    public Object[] newArray(int i) {
        return new NetworkStatisticBeanJson[i];
    }
}
