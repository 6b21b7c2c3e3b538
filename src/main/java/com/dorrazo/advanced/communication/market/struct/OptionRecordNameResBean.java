/*
 * Holds one option's quote record: identity fields, four lists of quote items, many single quote
 * items each carrying a value and a time, and trailing scalars for execution date, code, adjust
 * type, a float average price and a spare string. Data comes in through the setters and through
 * the lists that the list getters hand back, and leaves through toString or writeToParcel.
 * writeToParcel writes every single item as a bare double and int, so each of those fields,
 * trueOrFalse included, must be non-null before parcelling. toString accepts them as null.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionRecordNameResBean implements Parcelable {
	public static final Parcelable.Creator<OptionRecordNameResBean> CREATOR =new OptionRecordNameResBeanCreator();
	/**
	 * Starts at -1 until setMarketID runs; iItSelfMarketID has no such default and starts at 0.
	 */
	int marketID = -1;
	int nameID;
	byte cpFlag;
	double strikePrice;
	int iItSelfMarketID;
	int iItSelfNameID;
	/**
	 * The four lists start empty and non-null, and no setter replaces them. Callers fill them
	 * through the getters, so writeTypedList always gets a list and toString's isEmpty checks
	 * never meet null.
	 */
	List<OptionMiniQuoteItemBean> bidList = new ArrayList<OptionMiniQuoteItemBean>();
	List<OptionMiniQuoteItemBean> bidVolList = new ArrayList<OptionMiniQuoteItemBean>();
	List<OptionMiniQuoteItemBean> askList = new ArrayList<OptionMiniQuoteItemBean>();
	List<OptionMiniQuoteItemBean> askVolList = new ArrayList<OptionMiniQuoteItemBean>();
	/**
	 * 最新价
	 */
	OptionMiniQuoteItemBean mNew;
	/**
	 * 成交量
	 */
	OptionMiniQuoteItemBean volume;
	/**
	 * 持仓量
	 */
	OptionMiniQuoteItemBean opi;

	/**
	 * 持仓量
	 */
	OptionMiniQuoteItemBean yOpi;
	/**
	 * 涨停
	 */
	OptionMiniQuoteItemBean upperLimit;
	/**
	 * 跌停
	 */
	OptionMiniQuoteItemBean lowerLimit;
	/**
	 * 当日最高价
	 */
	OptionMiniQuoteItemBean high;
	/**
	 * 当日最低价
	 */
	OptionMiniQuoteItemBean low;
	/**
	 * 开盘
	 */
	OptionMiniQuoteItemBean open;
	/**
	 * 收盘
	 */
	OptionMiniQuoteItemBean close;
	/**
	 * 昨收
	 */
	OptionMiniQuoteItemBean yClose;
	/**
	 * 当日结算价
	 */
	OptionMiniQuoteItemBean settle;
	/**
	 * 昨结算
	 */
	OptionMiniQuoteItemBean ySettle;
	/**
	 * 理论价
	 */
	OptionMiniQuoteItemBean theoryPrice;
	/**
	 * delta
	 */
	OptionMiniQuoteItemBean delta;
	/**
	 * gamma
	 */
	OptionMiniQuoteItemBean gamma;
	/**
	 * theta
	 */
	OptionMiniQuoteItemBean theta;
	/**
	 * vega
	 */
	OptionMiniQuoteItemBean vega;
	/**
	 * rho
	 */
	OptionMiniQuoteItemBean rho;
	/**
	 * 期权成交均价
	 */
	OptionMiniQuoteItemBean avPrice;
	/**
	 * 历史波动率(期权)
	 */
	OptionMiniQuoteItemBean std;

	/**
	 * 交割日期
	 */
	int exeDate;
	/**
	 * Is written after exeDate in the parcel, apart from the other single items, so its value and
	 * time sit between exeDate and code.
	 */
	OptionMiniQuoteItemBean trueOrFalse;
	long code;
	byte adjustType;
	/**
	 * Is a plain float, separate from the avPrice item, and is parcelled as one float rather than
	 * as a value and time pair.
	 */
	float avPrice2;
	/**
	 * Is the only string field here; writeString accepts null, and toString leaves it out.
	 */
	String bak;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// Reads element 0 of each of the four depth lists, and prints "null" for an empty list.
		// The single items may be null and then print as "null".
		return AppUtils.newStringBuilder("OptionRecordResBean{marketID=").append(this.marketID).append(", nameID=").append(this.nameID)
				.append(", cpFlag=").append(this.cpFlag).append(", strikePrice=").append(this.strikePrice)
				.append(", iItSelfMarketID=").append(this.iItSelfMarketID).append(", iItSelfNameID=").append(this.iItSelfNameID)
				.append(", bid=").append(this.bidList.isEmpty() ? null : this.bidList.get(0)).append(", bidVol=").append(this.bidVolList.isEmpty() ? null : this.bidVolList.get(0))
				.append(", ask=").append(this.askList.isEmpty() ? null : this.askList.get(0)).append(", askVol=").append(this.askVolList.isEmpty() ? null : this.askVolList.get(0))
				.append(", mNew=").append(this.mNew).append(", volume=").append(this.volume).append(", opi=").append(this.opi)
				.append(", yOpi=").append(this.yOpi).append(", upperLimit=").append(this.upperLimit).append(", lowerLimit=")
				.append(this.lowerLimit).append(", high=").append(this.high).append(", low=").append(this.low).append(", open=")
				.append(this.open).append(", close=").append(this.close).append(", yClose=").append(this.yClose).append(", settle=")
				.append(this.settle).append(", ySettle=").append(this.ySettle).append(", theoryPrice=").append(this.theoryPrice)
				.append(", delta=").append(this.delta).append(", gamma=").append(this.gamma).append(", theta=").append(this.theta)
				.append(", vega=").append(this.vega).append(", rho=").append(this.rho).append(", avPrice=").append(this.avPrice)
				.append(", std=").append(this.std).append(", exeDate=").append(this.exeDate).append(", trueOrFalse=").append(this.trueOrFalse)
				.append(", code=").append(this.code).append(", adjustType=").append(this.adjustType).append(", avPrice2=")
				.append(this.avPrice2).append('}').toString();
	}
	/**
	 * Each setter stores the given reference as is, so later changes to that item object show up
	 * in this record.
	 */
	public void setLow(final OptionMiniQuoteItemBean low) {
		this.low = low;
	}
	public void setLowerLimit(final OptionMiniQuoteItemBean lowerLimit) {
		this.lowerLimit = lowerLimit;
	}
	public void setMNew(final OptionMiniQuoteItemBean mNew) {
		this.mNew = mNew;
	}

	public void setOpen(final OptionMiniQuoteItemBean open) {
		this.open = open;
	}

	public void setOpi(final OptionMiniQuoteItemBean opi) {
		this.opi = opi;
	}

	public void setRho(final OptionMiniQuoteItemBean rho) {
		this.rho = rho;
	}
	public void setSettle(final OptionMiniQuoteItemBean settle) {
		this.settle = settle;
	}
	public void setStd(final OptionMiniQuoteItemBean std) {
		this.std = std;
	}
	public void setTheoryPrice(final OptionMiniQuoteItemBean theoryPrice) {
		this.theoryPrice = theoryPrice;
	}
	public void setTheta(final OptionMiniQuoteItemBean theta) {
		this.theta = theta;
	}
	public void setTrueOrFalse(final OptionMiniQuoteItemBean trueOrFalse) {
		this.trueOrFalse = trueOrFalse;
	}
	public void setUpperLimit(final OptionMiniQuoteItemBean upperLimit) {
		this.upperLimit = upperLimit;
	}
	public void setVega(final OptionMiniQuoteItemBean vega) {
		this.vega = vega;
	}
	public void setVolume(final OptionMiniQuoteItemBean volume) {
		this.volume = volume;
	}
	public void setYClose(final OptionMiniQuoteItemBean yClose) {
		this.yClose = yClose;
	}
	public void setYOpi(final OptionMiniQuoteItemBean yOpi) {
		this.yOpi = yOpi;
	}
	public void setYSettle(final OptionMiniQuoteItemBean ySettle) {
		this.ySettle = ySettle;
	}
	public void setHigh(final OptionMiniQuoteItemBean high) {
		this.high = high;
	}
	public void setNameID(final int nameID) {
		this.nameID = nameID;
	}
	/**
	 * Returns the live list, not a copy, like the other three list getters, so adding to it
	 * changes what writeToParcel and toString see.
	 */
	public List<OptionMiniQuoteItemBean> getBidVolList() {
		return this.bidVolList;
	}
	public void setIItSelfNameID(final int iItSelfNameID) {
		this.iItSelfNameID = iItSelfNameID;
	}
	public List<OptionMiniQuoteItemBean> getBidList() {
		return this.bidList;
	}
	public void setGamma(final OptionMiniQuoteItemBean gamma) {
		this.gamma = gamma;
	}
	public void setMarketID(final int marketID) {
		this.marketID = marketID;
	}
	public List<OptionMiniQuoteItemBean> getAskVolList() {
		return this.askVolList;
	}
	public void setDelta(final OptionMiniQuoteItemBean delta) {
		this.delta = delta;
	}
	public void setIItSelfMarketID(final int iItSelfMarketID) {
		this.iItSelfMarketID = iItSelfMarketID;
	}
	public void setClose(final OptionMiniQuoteItemBean close) {
		this.close = close;
	}
	public void setCpFlag(final byte cpFlag) {
		this.cpFlag = cpFlag;
	}
	public List<OptionMiniQuoteItemBean> getAskList() {
		return this.askList;
	}
	public void setAvPrice(final OptionMiniQuoteItemBean avPrice) {
		this.avPrice = avPrice;
	}
	public void setAvPrice2(final float avPrice2) {
		this.avPrice2 = avPrice2;
	}
	public void setBak(final String bak) {
		this.bak = bak;
	}
	public void setStrikePrice(final double strikePrice) {
		this.strikePrice = strikePrice;
	}
	public void setExeDate(final int exeDate) {
		this.exeDate = exeDate;
	}
	public void setCode(final long code) {
		this.code = code;
	}
	public void setAdjustType(final byte adjustType) {
		this.adjustType = adjustType;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The stream layout is fixed by call order: identity fields first, then the four lists,
		// then the single items, then the trailing scalars. A reader must consume the same
		// sequence.
		dest.writeInt(this.marketID);
		dest.writeInt(this.nameID);
		dest.writeByte(this.cpFlag);
		dest.writeDouble(this.strikePrice);
		// The first six writes match OptionCodeBean's first six in type and order: int, int, byte,
		// double, int, int.
		dest.writeInt(this.iItSelfMarketID);
		dest.writeInt(this.iItSelfNameID);
		// writeTypedList writes each list's length and then its elements through
		// OptionMiniQuoteItemBean's own parcel method, so an empty list writes only a zero length.
		dest.writeTypedList(this.bidList);
		dest.writeTypedList(this.bidVolList);
		dest.writeTypedList(this.askList);
		dest.writeTypedList(this.askVolList);
		// Unlike the list elements, these items are written bare, with no marker for absence: the
		// value as a double, then the time as an int. For example, mNew with value 1.5 and time 7
		// adds 1.5 and then 7 to the stream.
		dest.writeDouble(this.mNew.getValue());
		dest.writeInt(this.mNew.getTime());
		dest.writeDouble(this.volume.getValue());
		dest.writeInt(this.volume.getTime());
		dest.writeDouble(this.opi.getValue());
		dest.writeInt(this.opi.getTime());
		dest.writeDouble(this.yOpi.getValue());
		dest.writeInt(this.yOpi.getTime());
		dest.writeDouble(this.upperLimit.getValue());
		dest.writeInt(this.upperLimit.getTime());
		dest.writeDouble(this.lowerLimit.getValue());
		dest.writeInt(this.lowerLimit.getTime());
		dest.writeDouble(this.high.getValue());
		dest.writeInt(this.high.getTime());
		dest.writeDouble(this.low.getValue());
		dest.writeInt(this.low.getTime());
		dest.writeDouble(this.open.getValue());
		dest.writeInt(this.open.getTime());
		dest.writeDouble(this.close.getValue());
		dest.writeInt(this.close.getTime());
		dest.writeDouble(this.yClose.getValue());
		dest.writeInt(this.yClose.getTime());
		dest.writeDouble(this.settle.getValue());
		dest.writeInt(this.settle.getTime());
		dest.writeDouble(this.ySettle.getValue());
		dest.writeInt(this.ySettle.getTime());
		dest.writeDouble(this.theoryPrice.getValue());
		dest.writeInt(this.theoryPrice.getTime());
		dest.writeDouble(this.delta.getValue());
		dest.writeInt(this.delta.getTime());
		dest.writeDouble(this.gamma.getValue());
		dest.writeInt(this.gamma.getTime());
		dest.writeDouble(this.theta.getValue());
		dest.writeInt(this.theta.getTime());
		dest.writeDouble(this.vega.getValue());
		dest.writeInt(this.vega.getTime());
		dest.writeDouble(this.rho.getValue());
		dest.writeInt(this.rho.getTime());
		dest.writeDouble(this.avPrice.getValue());
		dest.writeInt(this.avPrice.getTime());
		dest.writeDouble(this.std.getValue());
		dest.writeInt(this.std.getTime());
		// exeDate is written between std and trueOrFalse. Adding or moving any write here shifts
		// every later value for the reader.
		dest.writeInt(this.exeDate);
		dest.writeDouble(this.trueOrFalse.getValue());
		dest.writeInt(this.trueOrFalse.getTime());
		dest.writeLong(this.code);
		dest.writeByte(this.adjustType);
		// avPrice2 goes out as a float and bak as a string that may be null; these two close the
		// record.
		dest.writeFloat(this.avPrice2);
		dest.writeString(this.bak);
	}
}
