/*
 * Parcelable holder of a contract count, a contract array and a 20-slot market status array.
 * writeToParcel writes them as contracts, then count, then statuses, and DorrazoBeanCreator must
 * read them back in that same order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class DorrazoBean implements Parcelable{

	/**
	 * 文华市场定义的合约数量
	 */
	int contractCount;
	
	/**
	 * 市场的交易时段
	 */
	MarketStatusBean marketStatus[] = new MarketStatusBean[20];
	
	ContractBean contracts[] = new ContractBean[1];

	public static final Parcelable.Creator<DorrazoBean> CREATOR = new DorrazoBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeTypedArray(contracts, 0);
		out.writeInt(contractCount);
		out.writeTypedArray(marketStatus, 0);
	}

	public void setContracts(ContractBean[] contractBeans){
		this.contracts = contractBeans;
	}
	
	public void setContractCount(int count){
		contractCount = count;
	}
	
	/**
	 * Returns the field itself, not a copy, so a caller that fills its slots changes this bean.
	 */
	public MarketStatusBean[] getMarketStatus(){
		return marketStatus;
	}
}
