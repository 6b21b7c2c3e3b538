/*
 * Holds one rights or dividend record for a security, including ratios, prices, dates and
 * adjustment values, and sends it across Android parcels. Setters fill the record field by field.
 * getMarketId and getNameId expose marketFlag and flag2 under other names. writeToParcel writes 20
 * values in a fixed order, three of them taken from the nested dividend object rather than from
 * this class's fields.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class StockRightBean implements Parcelable{

	/** 权息类型 */
	int rightType = -1;
	/** 起始日期 */
	int startDate;
	/** 基准价 */
	float baseValue;
	/** 基准合约乘数 */
	float baseRatio;
	/** 调整系数 */
	float adjustFactor;
	/** 调整基准价 */
	float adjustPrice;
	/** 总合约乘数 */
	float totalRatio;
	/** 股权登记日 */
	int recordDate;
	/** 派息数 */
	float bonusRatio;
	/** 派息价 */
	float rightPrice;
	/** 配股数 */
	float allotRatio;
	/** 配股价 */
	float allotPrice;
	/** 派发现金股利数 */
	float cashDividend;
	/**
	 * Set through setFlag2 and read only through getNameId.
	 */
	int flag2;
	/** 权息个数 */
	int count;
	/** 结束日期 */
	int endDate;
	/**
	 * Read back only through getMarketId.
	 */
	int marketFlag;

	/**
	 * Created eagerly, so writeToParcel can always call its getters. getDividend returns this same
	 * instance, not a copy.
	 */
	StockDividendBean dividend = new StockDividendBean ();

	public float getRightPrice() {
		return rightPrice;
	}
	
	public float getBonusRatio() {
		return bonusRatio;
	}
	public float getAllotRatio() {
		return allotRatio;
	}
	public float getAllotPrice() {
		return allotPrice;
	}
	public float getCashDividend() {
		return cashDividend;
	}
	public StockDividendBean getDividend() {
		return dividend;
	}
	public int getStartDate() {
		return startDate;
	}
	public void setCashDividend(float cashDividend) {
		this.cashDividend = cashDividend;
	}
	public float getBaseRatio() {
		return baseRatio;
	}
	public void setAdjustFactor(float adjustFactor) {
		this.adjustFactor = adjustFactor;
	}
	public void setAllotPrice(float allotPrice) {
		this.allotPrice = allotPrice;
	}
	public int getCount() {
		return count;
	}
	public float getTotalRatio() {
		return totalRatio;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setFlag2(int f) {
		flag2 = f;
	}
	public void setBaseRatio(float baseRatio) {
		this.baseRatio = baseRatio;
	}
	public float getBaseValue() {
		return baseValue;
	}
	public float getAdjustPrice() {
		return adjustPrice;
	}
	public void setAdjustPrice(float adjustPrice) {
		this.adjustPrice = adjustPrice;
	}
	public void setBaseValue(float baseValue) {
		this.baseValue = baseValue;
	}
	public void setMarketFlag(int marketFlag) {
		this.marketFlag = marketFlag;
	}
	/** 市场号(帧中的marketFlag) */
	public int getMarketId() {
		return marketFlag;
	}
	/** 合约号(帧中的flag2) */
	public int getNameId() {
		return flag2;
	}
	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}
	public void setAllotRatio(float allotRatio) {
		this.allotRatio = allotRatio;
	}
	public void setEndDate(int endDate) {
		this.endDate = endDate;
	}
	public float getAdjustFactor() {
		return adjustFactor;
	}
	public void setRecordDate(int recordDate) {
		this.recordDate = recordDate;
	}
	public void setRightPrice(float rightPrice) {
		this.rightPrice = rightPrice;
	}
	public void setBonusRatio(float bonusRatio) {
		this.bonusRatio = bonusRatio;
	}
	public void setTotalRatio(float totalRatio) {
		this.totalRatio = totalRatio;
	}
	public void setRightType(int rightType) {
		this.rightType = rightType;
	}
	public int getRightType() {
		return rightType;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes four ints (type and three dates), three dividend floats, six ratio and price
		// floats, three ints (marketFlag, flag2, count), then four adjustment floats. CREATOR must
		// read in exactly this order.
		dest.writeInt(rightType);
		dest.writeInt(startDate);
		dest.writeInt(endDate);
		dest.writeInt(recordDate);
		dest.writeFloat(dividend.getBonusShare());
		dest.writeFloat(dividend.getTransferShare());
		dest.writeFloat(dividend.getCashBonus());
		dest.writeFloat(bonusRatio);
		dest.writeFloat(rightPrice);
		dest.writeFloat(allotRatio);
		dest.writeFloat(allotPrice);
		dest.writeFloat(cashDividend);
		dest.writeFloat(totalRatio);
		dest.writeInt(marketFlag);
		dest.writeInt(flag2);
		dest.writeInt(count);
		dest.writeFloat(adjustFactor);
		dest.writeFloat(adjustPrice);
		dest.writeFloat(baseValue);
		dest.writeFloat(baseRatio);
	}
	
	public static final Parcelable.Creator<StockRightBean> CREATOR = new StockRightBeanCreator();

}
