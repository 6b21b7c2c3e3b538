/*
 * Holds an option's underlying contract, its CP flag and its strike price. writeToParcel flattens
 * them into a Parcel as market id, name id, flag byte and strike double. contract must be set
 * before writeToParcel or toString, because both call into it.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.io.BaseEntity;

@SuppressWarnings("all")
public class OptionContractMinflagBean extends BaseEntity implements Parcelable {

    /**
     * Only the contract's market id and name id reach the Parcel; nothing else from it is written.
     */
    ContractMinflagNewBean contract; //合约

    public ContractMinflagNewBean getContract() {
        return contract;
    }

    public void setContract(ContractMinflagNewBean contract) {
        this.contract = contract;
    }

    private byte cpFlag; //CPFlag
    private double strikePrice; //期权的执行价格

    public byte getCPFlag() {
        return cpFlag;
    }

    public void setCPFlag(byte cpFlag) {
        this.cpFlag = cpFlag;
    }

    public double getStrikePrice() {
        return strikePrice;
    }

    public void setStrikePrice(double strikePrice) {
        this.strikePrice = strikePrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(contract.getMarketID());
        out.writeInt(contract.getNameID());
        out.writeByte(cpFlag);
        out.writeDouble(strikePrice);
    }

    public static final Creator<OptionContractMinflagBean> CREATOR = new OptionContractMinflagBeanCreator();

    @Override
    public String toString() {
        return "OptionContractMinflagBean{" +
                "contract=" + contract.toString() +
                ", cpFlag=" + cpFlag +
                ", strikePrice=" + strikePrice +
                '}';
    }
}
