/*
 * Rebuilds a FuncTimesResTBean from a Parcel as count, total and label, with no frame head. The
 * two ints must be read before the string to match the written layout.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

final class FuncTimesResTBeanCreator implements Parcelable.Creator
{
	@Override
	public FuncTimesResTBean createFromParcel(Parcel source)
	{
		FuncTimesResTBean bean = new FuncTimesResTBean();
		bean.count = source.readInt();
		bean.total = source.readInt();
		bean.label = source.readString();
		return bean;
	}

	@Override
	public FuncTimesResTBean[] newArray(int size)
	{
		return new FuncTimesResTBean[size];
	}

}
