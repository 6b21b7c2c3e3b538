/*
 * Rebuilds a QueryExchangeDepositResTBean from a parcel. It reads the head, then thirteen tags in
 * a fixed order: sequenceNo, result and backCode, the unit, exchange, deposit type and contract
 * tags, the long and short deposit rate and money, reserved, and last reqId. No tag list or tailer
 * follows, so the writer must emit exactly these fourteen parcelables.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class QueryExchangeDepositResCreator implements Parcelable.Creator<QueryExchangeDepositResTBean> {

	@Override
	public QueryExchangeDepositResTBean createFromParcel(Parcel source) {
		QueryExchangeDepositResTBean msg = new QueryExchangeDepositResTBean();
		msg.head = (FixHead) source.readParcelable(FixTag.class.getClassLoader());
		msg.sequenceNo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.result = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.backCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.unitCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.exchangeNo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.depositType = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.contract = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		// The long rate and money come before the short pair. All four are FixTag, so swapping
		// lines would not fail but would exchange their values.
		msg.longDepositRate = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.longDepositMoney = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.shortDepositRate = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.shortDepositMoney = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.reserved = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.reqId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		return msg;
	}

	@Override
	public QueryExchangeDepositResTBean[] newArray(int size) {
		return new QueryExchangeDepositResTBean[size];
	}

}
