/*
 * Holds rule data for one option entry as plain fields with getters and setters; only getKey,
 * getPerHand and compareTo compute anything. getKey joins marketID, nameID, exeDate and adjustType
 * into a comma-separated string, getPerHand picks unit or tradeVol, and compareTo orders by
 * exeDate. writeToParcel writes most fields in a fixed order but leaves out byOptionMarketID and
 * dbInterestRate.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

public class OptionRuleBean extends EmptyBean implements Comparable<OptionRuleBean>, Parcelable {
	public static final Parcelable.Creator<OptionRuleBean> CREATOR =new OptionRuleBeanCreator();
	/**
	 * Starts at -1 until setMarketID runs, so a fresh bean's key is "-1,0,0,0".
	 */
	int marketID =-1;
	int nameID;

	// 涨跌幅单位(百分比)
	String showTab1Name;
	// 涨跌价单位(价格)
	String showTab2Name;
	// 交割方式
	int exeMode;
	// 定价方式
	int pricingMode;
	// 变动价位小数位数
	int varDecimal;
	// 涨跌幅变动价
	int limitDefine;
	// 小数位
	int decimal;
	// 最小交易单位
	float changePrice;
	// 商品契约单位
	int tradeVol;
	// 订货限制（单笔限手）
	int orderLimit;
	// 最后交易日的生成与转换
	String baklasttradedate;
	// 最后交易日
	int lastTradeDate;
	// 行权日的生成与转换
	String bakexedate;
	// 行权日
	int exeDate;
	// 交割日(暂时取：交割日,desc)
	String formatName;

	/**
	 * These two private fields are also absent from toString.
	 */
	private byte byOptionMarketID;
	private double dbInterestRate;
	float exeRatio;

	/**
	 * Is part of getKey, so two rules that differ only in adjustType get different keys.
	 */
	byte adjustType;

	/**
	 * Is written last in the parcel, after bak.
	 */
	String optionUnderlying;

	public String getOptionUnderlying() {
		return optionUnderlying;
	}

	int exeStartDate;

	public int getExeStartDate() {
		return exeStartDate;
	}

	/**
	 * When non-zero, overrides tradeVol in getPerHand.
	 */
	long unit;

	/**
	 * Has no getter or setter in this class; it is parcelled and left out of toString.
	 */
	String bak;

	@Override
	public int describeContents() {
		return 0;
	}

	public byte getAdjustType() {
		return this.adjustType;
	}

	public String getBakexedate() {
		return this.bakexedate;
	}

	public String getBaklasttradedate() {
		return this.baklasttradedate;
	}

	public byte getByOptionMarketID() {
		return this.byOptionMarketID;
	}

	public float getChangePrice() {
		return this.changePrice;
	}

	public double getDbInterestRate() {
		return this.dbInterestRate;
	}

	public int getDecimal() {
		return this.decimal;
	}

	public int getExeDate() {
		return this.exeDate;
	}

	public int getExeMode() {
		return this.exeMode;
	}

	public float getExeRatio() {
		return this.exeRatio;
	}

	public String getFormatName() {
		return this.formatName;
	}

	public String getKey() {
		// Example: marketID 3, nameID 120, exeDate 5 and adjustType 0 give "3,120,5,0". Two rules
		// that differ only in fields outside these four share a key.
		return this.marketID +","+ this.nameID +","+ this.exeDate +","+ this.adjustType;
	}

	public int getLastTradeDate() {
		return this.lastTradeDate;
	}

	public int getLimitDefine() {
		return this.limitDefine;
	}

	public int getMarketID() {
		return this.marketID;
	}

	public int getNameID() {
		return this.nameID;
	}

	public int getOrderLimit() {
		return this.orderLimit;
	}

	public int getPerHand() {
		// Uses unit whenever it is non-zero, narrowing the long to int, and falls back to tradeVol
		// only at zero. For example, unit 0 with tradeVol 10 gives 10, while unit 100 gives 100
		// whatever tradeVol holds.
		return this.unit==0?this.tradeVol:(int)this.unit;
	}

	public int getPricingMode() {
		return this.pricingMode;
	}

	public String getShowTab1Name() {
		return this.showTab1Name;
	}

	public String getShowTab2Name() {
		return this.showTab2Name;
	}

	public int getTradeVol() {
		return this.tradeVol;
	}

	public long getUnit() {
		return this.unit;
	}

	public int getVarDecimal() {
		return this.varDecimal;
	}

	public void setAdjustType(final byte adjustType) {
		this.adjustType = adjustType;
	}

	public void setBakexedate(final String bakexedate) {
		this.bakexedate = bakexedate;
	}

	public void setBaklasttradedate(final String baklasttradedate) {
		this.baklasttradedate = baklasttradedate;
	}

	public void setByOptionMarketID(final byte byOptionMarketID) {
		this.byOptionMarketID = byOptionMarketID;
	}

	public void setChangePrice(final float changePrice) {
		this.changePrice = changePrice;
	}

	public void setDbInterestRate(final double dbInterestRate) {
		this.dbInterestRate = dbInterestRate;
	}

	public void setDecimal(final int decimal) {
		this.decimal = decimal;
	}

	public void setExeDate(final int exeDate) {
		this.exeDate = exeDate;
	}

	public void setExeMode(final int exeMode) {
		this.exeMode = exeMode;
	}

	/**
	 * Widens the int to float, so setExeRatio(2) stores 2.0f, the same as the float overload.
	 */
	public void setExeRatio(final int exeRatio) {
		this.exeRatio = exeRatio;
	}

	public void setExeRatio(final float exeRatio) {
		this.exeRatio = exeRatio;
	}

	public void setExeStartDate(final int exeStartDate) {
		this.exeStartDate = exeStartDate;
	}

	public void setFormatName(final String formatName) {
		this.formatName = formatName;
	}

	public void setLastTradeDate(final int lastTradeDate) {
		this.lastTradeDate = lastTradeDate;
	}

	public void setLimitDefine(final int limitDefine) {
		this.limitDefine = limitDefine;
	}

	public void setMarketID(final int marketID) {
		this.marketID = marketID;
	}

	public void setNameID(final int nameID) {
		this.nameID = nameID;
	}

	public void setOptionUnderlying(final String optionUnderlying) {
		this.optionUnderlying = optionUnderlying;
	}

	public void setOrderLimit(final int orderLimit) {
		this.orderLimit = orderLimit;
	}

	public void setPricingMode(final int pricingMode) {
		this.pricingMode = pricingMode;
	}

	public void setShowTab1Name(final String showTab1Name) {
		this.showTab1Name = showTab1Name;
	}

	public void setShowTab2Name(final String showTab2Name) {
		this.showTab2Name = showTab2Name;
	}

	public void setTradeVol(final int tradeVol) {
		this.tradeVol = tradeVol;
	}

	public void setUnit(final long unit) {
		this.unit = unit;
	}

	public void setVarDecimal(final int varDecimal) {
		this.varDecimal = varDecimal;
	}

	@Override
	public String toString() {
		final StringBuilder sb = AppUtils.newStringBuilder("OptionRuleBean{unit=");
		// Leaves out bak, byOptionMarketID and dbInterestRate, and wraps string fields in single
		// quotes except optionUnderlying.
		sb.append(this.unit).append(", marketID=").append(this.marketID)
				.append(", nameID=").append(this.nameID).append(", showTab1Name='").append(this.showTab1Name)
				.append('\'').append(", showTab2Name='").append(this.showTab2Name).append('\'').append(", exeMode=")
				.append(this.exeMode).append(", pricingMode=").append(this.pricingMode).append(", varDecimal=")
				.append(this.varDecimal).append(", limitDefine=").append(this.limitDefine).append(", decimal=")
				.append(this.decimal).append(", changePrice=").append(this.changePrice).append(", tradeVol=")
				.append(this.tradeVol).append(", orderLimit=").append(this.orderLimit).append(", baklasttradedate='")
				.append(this.baklasttradedate).append('\'').append(", lastTradeDate=").append(this.lastTradeDate)
				.append(", bakexedate='").append(this.bakexedate).append('\'').append(", exeDate=").append(this.exeDate)
				.append(", formatName='").append(this.formatName).append('\'').append(", exeStartDate=")
				.append(this.exeStartDate).append(", exeRatio=").append(this.exeRatio).append(", adjustType=")
				.append(this.adjustType).append(", optionUnderlying=").append(this.optionUnderlying).append('}');
		return sb.toString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Uses a different order from toString, which starts with unit; only this sequence matters
		// to a reader, and unit, bak and optionUnderlying come last after adjustType.
		dest.writeInt(this.marketID);
		dest.writeInt(this.nameID);
		// writeString accepts null, so the string fields need not be set before parcelling.
		dest.writeString(this.showTab1Name);
		dest.writeString(this.showTab2Name);
		dest.writeInt(this.exeMode);
		dest.writeInt(this.pricingMode);
		dest.writeInt(this.varDecimal);
		dest.writeInt(this.limitDefine);
		dest.writeInt(this.decimal);
		dest.writeFloat(this.changePrice);
		dest.writeInt(this.tradeVol);
		dest.writeInt(this.orderLimit);
		dest.writeString(this.baklasttradedate);
		dest.writeInt(this.lastTradeDate);
		dest.writeString(this.bakexedate);
		dest.writeInt(this.exeDate);
		dest.writeString(this.formatName);
		dest.writeInt(this.exeStartDate);
		dest.writeFloat(this.exeRatio);
		dest.writeByte(this.adjustType);
		dest.writeLong(this.unit);
		dest.writeString(this.bak);
		dest.writeString(this.optionUnderlying);
	}
	@Override
	public int compareTo(OptionRuleBean another) {
		// Orders by ascending exeDate: 5 against 7 gives -1. Equal dates give 0 even when market,
		// name or adjust type differ, so sorting puts earlier dates first but leaves rules with
		// the same date unordered among themselves.
		if(this.exeDate<another.exeDate)
			return -1;
		if(this.exeDate==another.exeDate){
			return 0;
		}
		return 1;
	}
}
