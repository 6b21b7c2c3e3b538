/*
 * Carries one contract's market status and moves it between Android components as a Parcelable.
 * writeToParcel writes the seven fields in a fixed order, and CREATOR must read them back in that
 * same order. Setters fill the record field by field, and only some fields have getters.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusBean implements Parcelable {

	int contract;
	String contractName;
	/**
	 * marketStatus and stateFlag are the only status values with getters.
	 */
	int marketStatus; 	//  市场状态
	String enterTime; 	//  进入时间
	int segmentSn;		//  节序号 
	int isSP;	// 最新价状态
	
	int stateFlag;  	// 市场状态标志
	
	
	public StatusBean() { 
		super();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Prints the contract number followed directly by the name, then the remaining labelled
		// fields.
		sb.append("contract:").append(contract).append(",").
			append(contractName).append("  marketStatus:").append(marketStatus).
			append("  enterTime:").append(enterTime).
			append("  segmentSn:").append(segmentSn).
			append("  isSP:").append(isSP).
			append("  stateFlag:").append(stateFlag);
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is contract, name, status, entry time, segment number, isSP, then stateFlag. A
		// change here must be mirrored in the reading side.
		dest.writeInt(contract);
		dest.writeString(contractName);
		dest.writeInt(marketStatus);
		dest.writeString(enterTime);
		dest.writeInt(segmentSn);
		dest.writeInt(isSP);
		dest.writeInt(stateFlag);
	}

	/**
	 * Rebuilds instances from parcels written by writeToParcel.
	 */
	public static final Parcelable.Creator<StatusBean> CREATOR = new StatusBeanCreator();

	public int getMarketStatus() {
		return marketStatus;
	}

	public int getStateFlag() {
		return stateFlag;
	}


	public void setSegmentSn(int segmentSn) {
		this.segmentSn = segmentSn;
	}

	public void setContract(int contract) {
		this.contract = contract;
	}

	public int getContract() {
		return contract;
	}

	public void setMarketStatus(int marketStatus) {
		this.marketStatus = marketStatus;
	}

	

	public void setStateFlag(int stateFlag) {
		this.stateFlag = stateFlag;
	}

	public String getContractName() {
		return contractName;
	}

	public void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public void setIsSP(int isSP) {
		this.isSP = isSP;
	}

	
}
