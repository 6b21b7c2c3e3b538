/*
 * Holds one value and its time, both zero until set, and parcels them as a double then an int.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

public class OptionMiniQuoteItemBean implements Parcelable {
	public static final Parcelable.Creator<OptionMiniQuoteItemBean> CREATOR =new OptionMiniQuoteItemBeanCreator();
	double value=0;
	public double getValue() {
		return this.value;
	}

	int time=0;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return AppUtils.newStringBuilder("OptionMiniQuoteItemBean{value=")
				.append(value).append(", time=").append(time).append('}').toString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// OptionRecordNameResBean writes its single items by hand in this same double-then-int
		// order. Its four lists reach this method through writeTypedList.
		dest.writeDouble(this.value);
		dest.writeInt(this.time);
	}
	public void setValue( final double value) {
		this.value = value;
	}

	public int getTime() {
		return this.time;
	}

	public void setTime(final int time) {
		this.time = time;
	}
}
