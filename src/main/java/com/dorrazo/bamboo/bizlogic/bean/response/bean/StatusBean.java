/*
 * Describes one contract's market status entry (ids, name, status code, entry time, segment and
 * flags) and parcels it field by field. writeToParcel and CREATOR.createFromParcel interleave ints
 * and strings in the same fixed order, and both must keep it.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusBean implements Parcelable {
	int contractId;
	String contractName;
	int marketStatus;
	/**
	 * Has a setter but no getter, like segmentSn and isSp; these three leave the bean only through
	 * toString and the parcel.
	 */
	String enterTime;
	int segmentSn;
	int isSp;
	int stateFlag;

	@Override
    public int describeContents() {
		return 0;
	}

	@Override
	public String toString(){
		// For example, contractId 7, contractName "IF" and marketStatus 2 give "contract:7,IF
		// marketStatus:2  enterTime:...", with two spaces between groups. A null name or time
		// prints as "null".
		return "contract:"+this.contractId+","+this.contractName+"  marketStatus:"+marketStatus+"  enterTime:"+enterTime+"  segmentSn:"+segmentSn+"  isSP:"+isSp+"  stateFlag:"+stateFlag;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(contractId);
		// writeString and readString accept null, so a missing name round-trips as null rather
		// than as an empty string.
		dest.writeString(contractName);
		dest.writeInt(marketStatus);
		dest.writeString(enterTime);
		dest.writeInt(segmentSn);
		dest.writeInt(isSp);
		dest.writeInt(stateFlag);
	}

	public static final Parcelable.Creator<StatusBean> CREATOR = new Parcelable.Creator<StatusBean>(){
		public StatusBean createFromParcel(Parcel source) {
			StatusBean rst = new StatusBean();
			rst.contractId = source.readInt();
			rst.contractName = source.readString();
			rst.marketStatus = source.readInt();
			rst.enterTime = source.readString();
			rst.segmentSn = source.readInt();
			rst.isSp = source.readInt();
			rst.stateFlag = source.readInt();
			return rst;
		}

		public StatusBean[] newArray(int size) {
			return new StatusBean[size];
		}
	};

	public final int getContractId() {
		return contractId;
	}

	public final void setContractId(int contractId) {
		this.contractId = contractId;
	}

	public final String getContractName() {
		return contractName;
	}

	public final void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public final int getMarketStatus() {
		return marketStatus;
	}

	public final void setMarketStatus(int marketStatus) {
		this.marketStatus = marketStatus;
	}

	public final void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}

	public final void setSegmentSn(int segmentSn) {
		this.segmentSn = segmentSn;
	}

	public final void setIsSp(int isSp) {
		this.isSp = isSp;
	}

	public final int getStateFlag() {
		return stateFlag;
	}

	public final void setStateFlag(int stateFlag) {
		this.stateFlag = stateFlag;
	}

}
