/*
 * Wraps one time-line history item with a ratio value and sends both through an Android parcel.
 * toTLineBean converts the item into a TLineBean for code that works with live time-line points.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class TLineHistoryBean implements Parcelable {
	/**
	 * 历史数据
	 */
	TLineHistoryItemBean item;
	/**
	 * 用来控制历史数据曲线多高
	 */
	float ratio;

	public TLineHistoryItemBean getItem() {
		return item;
	}

	/**
	 * item must be set first, or the first getter call throws. Only six values are copied, so the
	 * new bean's flags, specAvPrice and tickPrice keep their defaults.
	 */
	public TLineBean toTLineBean() {
		TLineBean bean = new TLineBean();
		bean.setTime(item.getTime());
		bean.setPrice(item.getPrice());
		bean.setAvPrice(item.getAvPrice());
		bean.setOpi(item.getOpi());
		bean.setVolume(item.getVolume());
		bean.setActivity(item.getActivity());
		return bean;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the item first and the ratio second, matching the order CREATOR reads.
		dest.writeParcelable(item, flags);
		dest.writeFloat(ratio);
	}

	public static final Parcelable.Creator<TLineHistoryBean> CREATOR = new TLineHistoryBeanCreator();

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void setItem(TLineHistoryItemBean item) {
		this.item = item;
	}

}
