/*
 * Rebuilds a FixGroupFavourResBean from a parcel. It reads the head, then nine single tags in a
 * fixed order, then the typed list of the remaining tags and the tailer, and last three boolean
 * flags that are consumed but not kept. A parcel holds no field names, so this order has to match
 * how the bean was written.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class GroupFavourResCreator implements Parcelable.Creator<FixGroupFavourResBean> {

	@Override
	public FixGroupFavourResBean createFromParcel(Parcel source) {
		FixGroupFavourResBean msg = new FixGroupFavourResBean();
		msg.head = (FixHead) source.readParcelable(FixHead.class.getClassLoader());
		msg.clientNo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.reqSeq = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.sessionNo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.branchNo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.exchangeCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.orderStatus = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.favourType = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.contract = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.uniNum = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		// createTypedArrayList reads a stored length and then that many FixTag entries. It returns
		// null when the stored length is negative.
		msg.tags = source.createTypedArrayList(FixTag.CREATOR);
		msg.tailer = (FixTailer) source.readParcelable(FixTailer.class.getClassLoader());
		// the three trailing flags are read and discarded
		boolean b[] = new boolean[1];
		source.readBooleanArray(b);
		source.readBooleanArray(b);
		source.readBooleanArray(b);
		return msg;
	}

	@Override
	public FixGroupFavourResBean[] newArray(int size) {
		return new FixGroupFavourResBean[size];
	}

}
