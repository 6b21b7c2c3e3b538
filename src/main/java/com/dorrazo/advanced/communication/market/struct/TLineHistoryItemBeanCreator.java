/*
 * Rebuilds a TLineHistoryItemBean from a Parcel: int time, then price, avPrice, volume and opi as
 * floats, int activity, and two booleans. The order must match the writer's.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class TLineHistoryItemBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {

		TLineHistoryItemBean bean  = new TLineHistoryItemBean();
		bean.time = source.readInt();
		bean.price = source.readFloat();
		bean.avPrice = source.readFloat();
		bean.volume = source.readFloat();
		bean.opi = source.readFloat();
		bean.activity = source.readInt();

		// Two flags, each in its own one-element array: callAution and then filling.
		boolean[] temp2 = new boolean[1];
		// readBooleanArray copies into the passed array and requires its length to equal the
		// written length, which is 1 here.
		source.readBooleanArray(temp2);
		bean.callAution = temp2[0];

		temp2 = new boolean[1];
		source.readBooleanArray(temp2);
		bean.filling = temp2[0];



		return bean;
	}
	public Object[] newArray(int size) {
		return new TLineHistoryItemBean[size];
	}
}
