/*
 * Holds a contract together with a cpFlag byte and a strike price; the strike is the value
 * OptionCodeBean sorts on. It parcels as four flat values, with the contract reduced to its market
 * and name IDs.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;

public class OptionContractMinflagBean extends EmptyBean implements Parcelable {
	public static final Parcelable.Creator<OptionContractMinflagBean> CREATOR =new OptionContractMinflagBeanCreator();
	private double strikePrice;
	private byte cpFlag;
	/**
	 * Must be set before toString or writeToParcel, since both call into it.
	 */
	ContractMinflagNewBean contract;

	public byte getCPFlag() {
		return this.cpFlag;
	}

	public ContractMinflagNewBean getContract() {
		return this.contract;
	}

	public double getStrikePrice() {
		return this.strikePrice;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setCPFlag(final byte cpFlag) {
		this.cpFlag = cpFlag;
	}

	public void setContract(final ContractMinflagNewBean contract) {
		this.contract = contract;
	}

	public void setStrikePrice(final double strikePrice) {
		this.strikePrice = strikePrice;
	}

	@Override
	public String toString() {
		final StringBuilder sb = AppUtils.newStringBuilder("OptionContractMinflagBean{contract=");
		sb.append(this.contract.toString()).append(", cpFlag=").append(this.cpFlag).append(", strikePrice=")
				.append(this.strikePrice).append('}');
		return sb.toString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Writes market ID, name ID, cpFlag, then strike. OptionCodeBean writes this same sequence
		// itself, so a change here needs the same change there.
		dest.writeInt(this.contract.getMarketID());
		dest.writeInt(this.contract.getNameID());
		dest.writeByte(this.cpFlag);
		dest.writeDouble(this.strikePrice);
	}
}
