/*
 * Rebuilds a TransferHKEXResTBean from a Parcel by reading the header and five further fields as
 * Parcelables, in fixed order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 描述：转账
 */
final class TransferHKEXResCreator implements Parcelable.Creator<TransferHKEXResTBean> {

	@Override
	public TransferHKEXResTBean createFromParcel(Parcel source) {
		TransferHKEXResTBean target = new TransferHKEXResTBean();
		target.head = source.readParcelable(FixHead.class.getClassLoader());
		// Each field is replaced by the object read, or by null where null was written, so callers
		// see null rather than an empty value for absent fields.
		target.resultId = source.readParcelable(FixHead.class.getClassLoader());
		target.errorCode = source.readParcelable(FixHead.class.getClassLoader());
		target.message = source.readParcelable(FixHead.class.getClassLoader());
		target.requestId = source.readParcelable(FixHead.class.getClassLoader());
		target.resetId = source.readParcelable(FixHead.class.getClassLoader());

		return target;
	}

	@Override
	public TransferHKEXResTBean[] newArray(int size) {
		return new TransferHKEXResTBean[size];
	}
}
