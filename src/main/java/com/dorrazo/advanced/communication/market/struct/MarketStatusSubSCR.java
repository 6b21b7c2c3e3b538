/*
 * A Parcelable record of one contract's id, code and a one-character state flag, with a readable
 * toString.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

public class MarketStatusSubSCR implements Parcelable {
    public int getContractId() {
        return contractId;
    }

    public char getStateFlag() {
        return stateFlag;
    }
    public String getContractCode() {
        return contractCode;
    }

    int contractId;
    String contractCode;
    char stateFlag;


    public static final Creator<MarketStatusSubSCR> CREATOR = new MarketStatusSubCreator();

    @Override
    public String toString() {
        // Produces text such as "contract:12,CU  stateFlag:A", with two spaces before stateFlag.
        return AppUtils.newStringBuilder("contract:").append(contractId).append(",")
                .append(contractCode).append("  stateFlag:").append(stateFlag).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contractId);
        dest.writeString(contractCode);
        // The char is cast to a byte, so only its low 8 bits are written and a flag above 255
        // loses its upper bits in the parcel.
        dest.writeByte((byte)stateFlag);


    }

}
