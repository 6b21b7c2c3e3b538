/*
 * Wraps one market id, which stays -1 until set, and writes it to a Parcel as a single int;
 * OptionMarketReqBean sends a typed list of these.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionMarketBean implements Parcelable {
	int marketId = -1;

	
	@Override
	public int describeContents() {
		return 0;
	}

	public int getMarketId() {
		return marketId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(marketId);
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}
	
	public static final Parcelable.Creator<OptionMarketBean> CREATOR = new OptionMarketBeanCreator(); 

}
