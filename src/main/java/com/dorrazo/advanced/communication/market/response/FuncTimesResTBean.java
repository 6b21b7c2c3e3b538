/*
 * Holds a count, a total and a label that are filled through setters and flattened into a Parcel
 * for the CREATOR to rebuild.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class FuncTimesResTBean extends FrameHeadPair implements Parcelable {
	
	int total;
	
	int count;
	
	String label;
	public int getCount()
	{
		return count;
	}
	public int getTotal()
	{
		return total;
	}
	public static final Parcelable.Creator<FuncTimesResTBean> CREATOR = new FuncTimesResTBeanCreator();
	
	public int describeContents()
	{
		return 0;
	}

	/**
	 * No header ints are written here. The parcel starts with count, then total, then label, and
	 * the reader must follow that exact order.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(count);
		out.writeInt(total);
		out.writeString(label);

	}
	public void setTotal(int total)
	{
		this.total = total;
	}
	public void setCount(int count)
	{
		this.count = count;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}

}
