/*
 * Holds the identifying fields of one option contract and writes them to an Android Parcel as
 * three ints followed by two bytes. Its static CREATOR rebuilds instances through a separate
 * creator object. toKey joins market, contract code, month and flag into a comma-separated string
 * and leaves status out, so two contracts that differ only in status share a key.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionContractBean implements Parcelable {
	int market = -1;
	int contractCode;
	int month;
	byte flag;
	byte status;

	@Override
	public int describeContents() {
		return 0;
	}

	public int getMarket() {
		return market;
	}

	public int getContractCode() {
		return contractCode;
	}

	public void setContractCode(int contractCode) {
		this.contractCode = contractCode;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setMarket(int market) {
		this.market = market;
	}

	public int getMonth() {
		return month;
	}

	public byte getFlag() {
		return flag;
	}

	public byte getStatus() {
		return status;
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}

	/**
	 * Example: market 1, contract code 10003, month 6 and flag 0 give "1,10003,6,0"; an unset
	 * market shows as -1.
	 */
	public String toKey() {
		return market + "," + contractCode + "," + month + "," + flag;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(market);
		dest.writeInt(contractCode);
		dest.writeInt(month);
		dest.writeByte(flag);
		dest.writeByte(status);
	}

	public static final Parcelable.Creator<OptionContractBean> CREATOR = new OptionContractBeanCreator(); 
}
