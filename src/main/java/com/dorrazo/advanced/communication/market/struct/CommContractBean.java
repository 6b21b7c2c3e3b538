package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One contract of a quote request or reply: its market and its name id. On the wire it is a
 * market byte and a 2-byte name id (a() and b()).
 */
public class CommContractBean implements Parcelable {
	public static final Parcelable.Creator<CommContractBean> CREATOR = new CommContractBeanCreator();

	int marketId;
	int contractId;

	public CommContractBean() {
	}

	public CommContractBean(int marketId, int contractId) {
		this.marketId = marketId;
		this.contractId = contractId;
	}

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

	public void setType(int type) {
		this.marketId = type;
	}

	public void setId(int id) {
		this.contractId = id;
	}

	public int a() {
		return marketId;
	}

	public int b() {
		return contractId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * marketId then contractId, the order CommContractBeanCreator reads.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(marketId);
		dest.writeInt(contractId);
	}
}
