/*
 * Rebuilds a TradingNoticeResTBean from a Parcel. The header and nine tag fields are read as
 * Parcelables, then a long and an int as raw primitives, then a byte body only when result is Y.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 描述：查询交易通知书响应
 */
final class TradingNoticeResCreator implements Parcelable.Creator<TradingNoticeResTBean> {

	@Override
	public TradingNoticeResTBean createFromParcel(Parcel source) {
		TradingNoticeResTBean target = new TradingNoticeResTBean();
		target.head = source.readParcelable(FixHead.class.getClassLoader());
		target.userName = source.readParcelable(FixHead.class.getClassLoader());
		target.result = source.readParcelable(FixHead.class.getClassLoader());
		target.backCode = source.readParcelable(FixHead.class.getClassLoader());
		target.message = source.readParcelable(FixHead.class.getClassLoader());
		target.status = source.readParcelable(FixHead.class.getClassLoader());
		target.remark = source.readParcelable(FixHead.class.getClassLoader());
		target.noticeSerial = source.readParcelable(FixHead.class.getClassLoader());
		target.noticeText = source.readParcelable(FixHead.class.getClassLoader());
		target.reqIdentify = source.readParcelable(FixHead.class.getClassLoader());
		// recTime and noticeType are primitives, not Parcelables, so they must be read with
		// readLong and then readInt at exactly this point. Reading them as Parcelables or in the
		// other order would misread every later entry, including the body.
		target.recTime = source.readLong();
		target.noticeType = source.readInt();

		// Body bytes follow only when result equals Y ignoring case. body is created from the
		// written length.
		if ("Y".equalsIgnoreCase(target.result.getValue())){
			target.body = source.createByteArray();
		}
		return target;
	}

	@Override
	public TradingNoticeResTBean[] newArray(int size) {
		return new TradingNoticeResTBean[size];
	}
}
