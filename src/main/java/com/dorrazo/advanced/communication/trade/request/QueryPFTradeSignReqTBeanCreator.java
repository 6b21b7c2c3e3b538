/*
 * Rebuilds a QueryPFTradeSignReqTBean from a Parcel by constructing an empty bean and overwriting
 * its head, five tags, tag list and tailer with values read in sequence. The bean's writeToParcel
 * has to write these values in exactly this order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class QueryPFTradeSignReqTBeanCreator implements Parcelable.Creator{
	
	@Override
	public QueryPFTradeSignReqTBean createFromParcel(Parcel source) {
		QueryPFTradeSignReqTBean msg = new QueryPFTradeSignReqTBean();
		msg.head = (FixHead)source.readParcelable(FixHead.class.getClassLoader());
		msg.androidId = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.userName = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.macAddress = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.requestId = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.deviceInfo = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		// Reads a count-prefixed list, builds each element with FixTag.CREATOR, and replaces the
		// list the constructor created.
		msg.tags = source.createTypedArrayList(FixTag.CREATOR); 
		msg.tailer = (FixTailer)source.readParcelable(FixTailer.class.getClassLoader());
		return msg;
	}

	@Override
	public QueryPFTradeSignReqTBean[] newArray(int size) {
		// Returns an array of the requested size in which every slot is null.
		return new QueryPFTradeSignReqTBean[size];
	}
	
}
