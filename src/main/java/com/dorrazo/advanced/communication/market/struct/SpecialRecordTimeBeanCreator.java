/*
 * Rebuilds a SpecialRecordTimeBean from a Parcel: three ints for market id, date and time, then a
 * typed MarketStatusBean array.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class SpecialRecordTimeBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		SpecialRecordTimeBean bean = new SpecialRecordTimeBean();
		bean.marketId = source.readInt();
		bean.date = source.readInt();
		bean.time = source.readInt();
		// readTypedArray fills the bean's existing marketStatus array in place, so that array's
		// length must equal the written length.
		source.readTypedArray(bean.marketStatus, MarketStatusBean.CREATOR);
		return bean;
	}
	public Object[] newArray(int size) {
		return new SpecialRecordTimeBean[size];
	}
}
