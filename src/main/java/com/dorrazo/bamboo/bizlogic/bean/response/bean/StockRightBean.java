/*
 * Holds one corporate-action record for a stock (dividend, split and allotment types and amounts,
 * dates, and four price fields) and parcels it. The nested StockDividendBean is not written as a
 * Parcelable. writeToParcel flattens three of its values into the stream, and createFromParcel
 * builds a new StockDividendBean and refills it from those three floats. Both sides keep one
 * order: 4 ints, 3 dividend floats, 6 floats, 3 ints, then 4 price floats.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockRightBean implements Parcelable {
	/**
	 * -1 marks a record whose id was never assigned.
	 */
	int recordId = -1;
	int dividendType;
	int splitType;
	int allotmentType;
	/**
	 * Never null here: it is set at construction and replaced only in createFromParcel with
	 * another fresh instance. writeToParcel reads from it without a check.
	 */
	StockDividendBean dividend = new StockDividendBean();
	float cashAmount;
	float bonusAmount;
	float shareRatio;
	float rightPrice;
	float bonusRate;
	float allotRate;
	int startDate;
	int endDate;
	int paymentDays;

	float priceA;
	float priceB;
	float priceC;
	float priceD;

	public final float getPriceA() {
		return this.priceA;
	}

	public final void setPriceA(float priceA) {
		this.priceA = priceA;
	}

	public final float getPriceB() {
		return this.priceB;
	}

	public final void setPriceB(float priceB) {
		this.priceB = priceB;
	}

	public final float getPriceC() {
		return this.priceC;
	}

	public final void setPriceC(float priceC) {
		this.priceC = priceC;
	}

	public final float getPriceD() {
		return this.priceD;
	}

	public final void setPriceD(float priceD) {
		this.priceD = priceD;
	}

	public final int getRecordId() {
		return this.recordId;
	}

	public final void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public final int getDividendType() {
		return this.dividendType;
	}

	public final void setDividendType(int dividendType) {
		this.dividendType = dividendType;
	}

	/**
	 * splitType, allotmentType, cashAmount, shareRatio, rightPrice, bonusRate, startDate and
	 * endDate have setters only; their values leave the bean through the parcel alone.
	 */
	public final void setSplitType(int splitType) {
		this.splitType = splitType;
	}

	public final void setAllotmentType(int allotmentType) {
		this.allotmentType = allotmentType;
	}

	/**
	 * Returns the held instance, so callers fill its values in place; there is no setter for the
	 * whole object.
	 */
	public final StockDividendBean getDividend() {
		return dividend;
	}

	public final void setCashAmount(float cashAmount) {
		this.cashAmount = cashAmount;
	}

	public final float getBonusAmount() {
		return bonusAmount;
	}

	public final void setBonusAmount(float bonusAmount) {
		this.bonusAmount = bonusAmount;
	}

	public final void setShareRatio(float shareRatio) {
		this.shareRatio = shareRatio;
	}

	public final void setRightPrice(float rightPrice) {
		this.rightPrice = rightPrice;
	}

	public final void setBonusRate(float bonusRate) {
		this.bonusRate = bonusRate;
	}

	public final float getAllotRate() {
		return allotRate;
	}

	public final void setAllotRate(float allotRate) {
		this.allotRate = allotRate;
	}

	public final void setStartDate(int startDate) {
		this.startDate = startDate;
	}

	public final void setEndDate(int endDate) {
		this.endDate = endDate;
	}

	public final int getPaymentDays() {
		return paymentDays;
	}

	public final void setPaymentDays(int paymentData) {
		this.paymentDays = paymentData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(recordId);
		dest.writeInt(dividendType);
		dest.writeInt(splitType);
		dest.writeInt(allotmentType);

		// Only the cash dividend, bonus ratio and transfer ratio of the nested bean are written,
		// in that order, and they are read back in the same order below.
		dest.writeFloat(dividend.getCashDividend());
		dest.writeFloat(dividend.getBonusRatio());
		dest.writeFloat(dividend.getTransferRatio());

		dest.writeFloat(cashAmount);
		dest.writeFloat(bonusAmount);
		dest.writeFloat(shareRatio);
		dest.writeFloat(rightPrice);
		dest.writeFloat(bonusRate);
		dest.writeFloat(allotRate);
		dest.writeInt(startDate);
		dest.writeInt(endDate);
		dest.writeInt(paymentDays);

		dest.writeFloat(priceA);
		dest.writeFloat(priceB);
		dest.writeFloat(priceC);
		dest.writeFloat(priceD);
	}

	public static final Parcelable.Creator<StockRightBean> CREATOR = new Parcelable.Creator<StockRightBean>() {
		public StockRightBean createFromParcel(Parcel source) {
			StockRightBean rst = new StockRightBean();
			rst.recordId = source.readInt();
			rst.dividendType = source.readInt();
			rst.splitType = source.readInt();
			rst.allotmentType = source.readInt();

			// A fresh StockDividendBean, so the parcel's three floats fill an object that no other
			// bean shares.
			rst.dividend = new StockDividendBean();
			rst.dividend.setCashDividend(source.readFloat());
			rst.dividend.setBonusRatio(source.readFloat());
			rst.dividend.setTransferRatio(source.readFloat());

			rst.cashAmount = source.readFloat();
			rst.bonusAmount = source.readFloat();
			rst.shareRatio = source.readFloat();
			rst.rightPrice = source.readFloat();
			rst.bonusRate = source.readFloat();
			rst.allotRate = source.readFloat();
			rst.startDate = source.readInt();
			rst.endDate = source.readInt();
			rst.paymentDays = source.readInt();

			// The four price fields close the stream; an added field must go in the same position
			// on both sides.
			rst.priceA = source.readFloat();
			rst.priceB = source.readFloat();
			rst.priceC = source.readFloat();
			rst.priceD = source.readFloat();
			return rst;
		}

		public StockRightBean[] newArray(int size) {
			return new StockRightBean[size];
		}
	};
}
