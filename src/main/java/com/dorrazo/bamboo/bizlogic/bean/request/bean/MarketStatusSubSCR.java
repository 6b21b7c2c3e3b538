/*
 * Carries one contract's market-state entry: an integer id, a name and a one-character state flag.
 * writeToParcel flattens it into an Android Parcel as an int, a string and a byte, and CREATOR
 * rebuilds it by reading those values back in the same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketStatusSubSCR
    implements Parcelable
{
    /**
     * The fields are package-private with no setters, so only code in this package fills them
     * before the bean is parcelled.
     */
    int contractId;
    String contractName;
    char stateFlag;
    public final static Parcelable.Creator<MarketStatusSubSCR> CREATOR = new MarketStatusSubSCRCreator();

    
    public final int getContractId() {
        return contractId;
    }

    
    public final String getContractName() {
        return contractName;
    }

    
    public final char getStateFlag() {
        return stateFlag;
    }

    
    @Override
    public String toString() {
        return "contract:" + contractId + "," + contractName + "  stateFlag:" + stateFlag;
    }
    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(contractId);
        parcel.writeString(contractName);
        // The cast keeps only the low 8 bits of the char, so a flag above 255 comes back as a
        // different character after a round trip.
        parcel.writeByte((byte)stateFlag);
    }
}
