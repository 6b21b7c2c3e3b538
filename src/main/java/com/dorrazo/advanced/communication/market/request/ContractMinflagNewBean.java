/*
 * Holds a market ID and name ID pair and flattens them into a Parcel as two ints, marketID first;
 * ContractMinflagNewBeanCreator, held in CREATOR, reads them back.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

public class ContractMinflagNewBean extends EmptyBean implements Parcelable {

    public static final Creator<ContractMinflagNewBean> CREATOR = new ContractMinflagNewBeanCreator();

    public ContractMinflagNewBean() {
        super();
    }


    /**
     * Starts at -1 rather than 0, so a bean made by the no-argument constructor is told apart from
     * one set to market 0.
     */
    int marketID = -1;
    int nameID;

    public int getMarketID() {
        return marketID;
    }

    public int getNameID() {
        return nameID;
    }

    public void setMarketID(int marketID) {
        this.marketID = marketID;
    }

    public void setNameID(int nameID) {
        this.nameID = nameID;
    }

    @Override
    public String toString() {
        return "ContractMinflagNewBean{" +
                "marketID=" + marketID +
                ", nameID=" + nameID +
                '}';
    }

    public ContractMinflagNewBean(int marketID, int nameID) {
        this.marketID = marketID;
        this.nameID = nameID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is marketID then nameID; a reader must take the two ints back in that order.
        dest.writeInt(marketID);
        dest.writeInt(nameID);
    }

}
