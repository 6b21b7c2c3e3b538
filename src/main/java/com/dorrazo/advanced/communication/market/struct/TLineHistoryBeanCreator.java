/*
 * Rebuilds a TLineHistoryBean from a Parcel: a nested TLineHistoryItemBean through readParcelable,
 * then a float ratio.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class TLineHistoryBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		TLineHistoryBean bean = new TLineHistoryBean();
		// Passing TLineHistoryItemBean's class loader lets readParcelable find that class and its
		// CREATOR.
		bean.item = source.readParcelable(TLineHistoryItemBean.class.getClassLoader());
		bean.ratio = source.readFloat();
		return bean;
	}
	public Object[] newArray(int size) {
		return new TLineHistoryBean[size];
	}
}
