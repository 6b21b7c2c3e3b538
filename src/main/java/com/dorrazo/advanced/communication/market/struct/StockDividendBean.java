package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 股票除权的分红送转：每股派现、送股比例和转增比例
 */
public class StockDividendBean implements Parcelable {

	float dividend;
	float bonusRatio;
	float rightsRatio;

	public float getCashBonus() {
		return dividend;
	}

	public float getBonusShare() {
		return bonusRatio;
	}

	public float getTransferShare() {
		return rightsRatio;
	}

	public void setTransferShare(float value) {
		this.rightsRatio = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(dividend);
		dest.writeFloat(bonusRatio);
		dest.writeFloat(rightsRatio);
	}

	public static final Parcelable.Creator<StockDividendBean> CREATOR = new StockDividendBeanCreator();
}
