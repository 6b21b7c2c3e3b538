/*
 * Describes one option code: a nested option, the IDs of its own market and name, an execution
 * date, a numeric code, an adjust type and a spare byte. writeToParcel writes the nested option's
 * values inline, and compareTo sorts by the option's strike price. toString, writeToParcel and
 * compareTo all read through option, so it must be set before any of them runs.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

public class OptionCodeBean extends EmptyBean implements Comparable<OptionCodeBean>, Parcelable {
   OptionContractMinflagBean option;
	/**
	 * Starts at -1 until set; the other numeric fields start at zero.
	 */
	private int iItSelfMarketID = -1;
	private int iItSelfNameID;
	private int exeDate;
	private long code;
	private byte adjustType;
	private byte bak;
	public static final Parcelable.Creator<OptionCodeBean> CREATOR=new OptionCodeBeanCreator();
	public byte getAdjustType() {
		return this.adjustType;
	}

	public byte getBak() {
		return this.bak;
	}

	public long getCode() {
		return this.code;
	}

	public int getExeDate() {
		return this.exeDate;
	}

	public int getIItSelfMarketID() {
		return this.iItSelfMarketID;
	}

	public int getIItSelfNameID() {
		return this.iItSelfNameID;
	}

	public OptionContractMinflagBean getOption() {
		return this.option;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setAdjustType(final byte adjustType) {
		this.adjustType = adjustType;
	}

	public void setBak(final byte bak) {
		this.bak = bak;
	}

	public void setCode(final long code) {
		this.code = code;
	}

	public void setExeDate(final int exeDate) {
		this.exeDate = exeDate;
	}

	public void setIItSelfMarketID(final int iItSelfMarketID) {
		this.iItSelfMarketID = iItSelfMarketID;
	}

	public void setIItSelfNameID(final int iItSelfNameID) {
		this.iItSelfNameID = iItSelfNameID;
	}

	public void setOption(final OptionContractMinflagBean option) {
		this.option = option;
	}

	@Override
	public String toString() {
		return AppUtils.newStringBuilder("OptionCodeBean{option=").append(this.option.toString())
				.append(", iItSelfMarketID=").append(this.iItSelfMarketID).append(", iItSelfNameID=").append(this.iItSelfNameID)
				.append(", exeDate=").append(this.exeDate).append(", code=").append(this.code).append(", adjustType=")
				.append(this.adjustType).append('}').toString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// These four writes repeat OptionContractMinflagBean.writeToParcel value for value, so
		// option's contract must be set too. A reader must take the option's four values first and
		// then this bean's six, in this exact order.
		dest.writeInt(this.option.getContract().getMarketID());
		dest.writeInt(this.option.getContract().getNameID());
		dest.writeByte(this.option.getCPFlag());
		dest.writeDouble(this.option.getStrikePrice());
		dest.writeInt(this.iItSelfMarketID);
		dest.writeInt(this.iItSelfNameID);
		dest.writeInt(this.exeDate);
		dest.writeLong(this.code);
		dest.writeByte(this.adjustType);
		// bak is parcelled but left out of toString.
		dest.writeByte(this.bak);
	}

	@Override
	public int compareTo(OptionCodeBean another) {
		// Orders by ascending strike: 2.5 against 3.0 gives -1, and 3.0 against 3.0 gives 0
		// whatever the other fields hold.
		if(this.option.getStrikePrice()<another.option.getStrikePrice())
			return -1;
		if(this.option.getStrikePrice()==another.option.getStrikePrice()){
			return 0;
		}
		return 1;
	}
}
