package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 合约扩展信息：市场ID、合约ID和扩展名称
 */
public class ExtendContractBean implements Parcelable {

	int marketId;
	int contractId;
	String extendCode;

	public int getMarketId() {
		return marketId;
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	public int getNameId() {
		return contractId;
	}

	public void setNameId(int nameId) {
		this.contractId = nameId;
	}

	public String getExName() {
		return extendCode;
	}

	public void setExName(String exName) {
		this.extendCode = exName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(marketId);
		dest.writeInt(contractId);
		dest.writeString(extendCode);
	}

	public static final Parcelable.Creator<ExtendContractBean> CREATOR = new ExtendContractBeanCreator();
}
