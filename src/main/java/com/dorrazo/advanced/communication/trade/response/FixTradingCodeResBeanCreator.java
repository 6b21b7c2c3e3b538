/*
 * Rebuilds a FixTradingCodeResBean from a Parcel by reading, strictly in this order, a FixHead,
 * fourteen single FixTag fields, a list of extra tags and a FixTailer. Parcel carries no field
 * names, so the read order alone links each value to its field. newArray returns arrays typed as
 * the bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 
 * @describe 服务器返回账户Creator
 */
final class FixTradingCodeResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		FixTradingCodeResBean tradingCodeResBody = new FixTradingCodeResBean();
		tradingCodeResBody.head = source.readParcelable(FixHead.class
				.getClassLoader());
		// The status fields (result, errorCode, message, requestId) come first, then the account
		// and session fields, then the trading-code details.
		tradingCodeResBody.result = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.errorCode = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.message = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.requestId = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.accountNo = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.totalCount = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.dealType = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.sessionId = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.exchangeNo = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.tradingCode = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.accountType = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.tradingCodeName = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.tradingCodeMark = source.readParcelable(FixTag.class
				.getClassLoader());
		tradingCodeResBody.tradingCodeStatus = source.readParcelable(FixTag.class
				.getClassLoader());
		// The extra tags are decoded into a new ArrayList through FixTag.CREATOR. If a null list
		// was written, this field becomes null. The tailer is read only after the whole list has
		// been consumed.
		tradingCodeResBody.tags = source.createTypedArrayList(FixTag.CREATOR);
		tradingCodeResBody.tailer = source.readParcelable(FixTailer.class
				.getClassLoader());
		return tradingCodeResBody;
	}

	@Override
	public Object[] newArray(int size) {
		return new FixTradingCodeResBean[size];
	}

}
