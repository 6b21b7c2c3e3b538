/*
 * Rebuilds an OptionStdderationHistoryDataBean from a Parcel by reading an int time, two float
 * close prices and a string, in the order the bean writes them.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class OptionStdderationHistoryDataBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel p) {
		OptionStdderationHistoryDataBean obj = new OptionStdderationHistoryDataBean ();
		obj.time=p.readInt();
		obj.optionClosePrice=p.readFloat();
		obj.subjectClosePrice=p.readFloat();
		obj.bak = p.readString();
		return obj;
	}

	@Override
	public Object[] newArray(int size) {
		return new OptionStdderationHistoryDataBean[size];
	}
}
