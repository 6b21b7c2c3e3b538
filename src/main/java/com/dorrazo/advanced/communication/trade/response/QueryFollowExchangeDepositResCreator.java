/*
 * Rebuilds a QueryFollowExchangeDepositResTBean from a parcel. It reads the head, then thirteen
 * tags in a fixed order: userName, result, errorCode and backCode, the two record counts,
 * contract, the long and short deposit rate and money, extraInfo, and last reqId. No tag list or
 * tailer is read, so the writer must emit exactly these fourteen parcelables.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class QueryFollowExchangeDepositResCreator implements Parcelable.Creator<QueryFollowExchangeDepositResTBean> {

	@Override
	public QueryFollowExchangeDepositResTBean createFromParcel(Parcel source) {
		QueryFollowExchangeDepositResTBean msg = new QueryFollowExchangeDepositResTBean();
		msg.head = (FixHead) source.readParcelable(FixTag.class.getClassLoader());
		msg.userName = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.result = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.errorCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.backCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		// recordNum is read before currentRecordNum. Both are FixTag, so a mismatch with the
		// writer would exchange them without any error.
		msg.recordNum = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.currentRecordNum = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.contract = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.longDepositRate = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.longDepositMoney = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.shortDepositRate = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.shortDepositMoney = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.extraInfo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.reqId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		return msg;
	}

	@Override
	public QueryFollowExchangeDepositResTBean[] newArray(int size) {
		return new QueryFollowExchangeDepositResTBean[size];
	}

}
