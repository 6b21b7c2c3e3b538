/*
 * Carries one market's time window (startTime, endTime) together with an array of MarketStatusBean
 * entries across process boundaries. writeToParcel emits the three ints and then the array, and
 * CREATOR reads them back in the same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;

public class SpecialRecordTimeBean implements Parcelable {
	/**
	 * Stays -1 until it is set or read from a parcel.
	 */
	int marketId = -1;
	int startTime;
	int endTime;
	/**
	 * createTypedArray rebuilds this array on read with the parcelled length, so an array of any
	 * length, or null, set through setStatuses round-trips.
	 */
	MarketStatusBean[] statuses = new MarketStatusBean[20];

	public final int getMarketId() {
		return marketId;
	}

	public final void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	/**
	 * Returns the array itself, so writing into its slots changes this bean and what it later
	 * parcels.
	 */
	public final MarketStatusBean[] getStatuses() {
		return statuses;
	}

	public final int getStartTime() {
		return startTime;
	}

	public final void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public final int getEndTime() {
		return endTime;
	}

	public final void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(marketId);
		dest.writeInt(startTime);
		dest.writeInt(endTime);
		// Null slots, such as the twenty of a fresh bean, are written as null markers and come
		// back as null.
		dest.writeTypedArray(statuses, 0);
	}

	public static final Parcelable.Creator<SpecialRecordTimeBean> CREATOR = new Parcelable.Creator<SpecialRecordTimeBean>() {
		public SpecialRecordTimeBean createFromParcel(Parcel source) {
			SpecialRecordTimeBean rst = new SpecialRecordTimeBean();
			rst.marketId = source.readInt();
			rst.startTime = source.readInt();
			rst.endTime = source.readInt();
			rst.statuses = source.createTypedArray(MarketStatusBean.CREATOR);
			return rst;
		}

		public SpecialRecordTimeBean[] newArray(int size) {
			return new SpecialRecordTimeBean[size];
		}
	};

	public final void setStatuses(MarketStatusBean[] parcels) {
		this.statuses = parcels;
	}
}
