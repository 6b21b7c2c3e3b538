package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DorrazoBean implements Parcelable {
	/**
	 * readTypedArray fills marketStatuses in place and needs a matching length, so it must stay
	 * length 20 to round-trip. contracts is read back at whatever length, or null, was written.
	 */
	ContractBean[] contracts = new ContractBean[1];
	int sessionType;
	MarketStatusBean[] marketStatuses = new MarketStatusBean[20];

	public final void setContracts(ContractBean[] contracts) {
		this.contracts = contracts;
	}

	public final void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}

	public final MarketStatusBean[] getMarketStatuses() {
		return marketStatuses;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is contracts, sessionType, marketStatuses. createFromParcel reads the same
		// order.
		dest.writeTypedArray(contracts, 0);
		dest.writeInt(sessionType);
		dest.writeTypedArray(marketStatuses, 0);
	}

	public static final Parcelable.Creator<DorrazoBean> CREATOR = new Parcelable.Creator<DorrazoBean>() {
		public DorrazoBean createFromParcel(Parcel source) {
			DorrazoBean rst = new DorrazoBean();
			rst.contracts = source.createTypedArray(ContractBean.CREATOR);
			rst.sessionType = source.readInt();
			source.readTypedArray(rst.marketStatuses, MarketStatusBean.CREATOR);
			return rst;
		}

		public DorrazoBean[] newArray(int size) {
			return new DorrazoBean[size];
		}
	};
}
