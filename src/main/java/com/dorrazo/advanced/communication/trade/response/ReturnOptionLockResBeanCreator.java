/*
 * Rebuilds a ReturnOptionLockResBean from a Parcel by reading 38 values in a fixed sequence. These
 * are the head, then 37 FixTag fields from userName through extraInfo, then the FixTag list and
 * the tailer. The parcel has no field names or counts for the single fields, so position alone
 * decides which field receives each value. The writer must emit the same order, or every field
 * after the first difference is filled with the wrong value.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Raw Parcelable.Creator: results come back as Object and Object[], and callers cast them.
 */
final class ReturnOptionLockResBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		ReturnOptionLockResBean bean = new ReturnOptionLockResBean();
	    // The head is always read first. Every following read depends on it having consumed
	    // exactly what the writer wrote for the head.
	    bean.head = source.readParcelable(FixHead.class.getClassLoader());
		// Each tag is read with FixTag's class loader, which resolves the concrete class recorded
		// in the parcel. A tag written as null comes back as null.
		bean.userName = source.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeNo = source.readParcelable(FixTag.class.getClassLoader());
		bean.contract = source.readParcelable(FixTag.class.getClassLoader());
		bean.orderVol = source.readParcelable(FixTag.class.getClassLoader());
		bean.sysOrderNo = source.readParcelable(FixTag.class.getClassLoader());
		bean.otherPriceNum = source.readParcelable(FixTag.class.getClassLoader());
		bean.lastTransactionDay = source.readParcelable(FixTag.class.getClassLoader());
		bean.serialNum = source.readParcelable(FixTag.class.getClassLoader());
		bean.traderCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.futureCOCode = source.readParcelable(FixTag.class.getClassLoader());
		// result, errorCode and errorText are read in the middle of the record, between
		// futureCOCode and reqIdentify, not at its end.
		bean.result = source.readParcelable(FixTag.class.getClassLoader());
		bean.errorCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.errorText = source.readParcelable(FixTag.class.getClassLoader());
		bean.reqIdentify = source.readParcelable(FixTag.class.getClassLoader());
		bean.lockType = source.readParcelable(FixTag.class.getClassLoader());
		bean.prefixNum = source.readParcelable(FixTag.class.getClassLoader());
		bean.conversationNum = source.readParcelable(FixTag.class.getClassLoader());
		bean.userCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.forceFlatCause = source.readParcelable(FixTag.class.getClassLoader());
		bean.business = source.readParcelable(FixTag.class.getClassLoader());
		bean.requestNumber = source.readParcelable(FixTag.class.getClassLoader());
		bean.membershipCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.customerCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.contractExchangeCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.installNum = source.readParcelable(FixTag.class.getClassLoader());
		bean.orderSubmitState = source.readParcelable(FixTag.class.getClassLoader());
		bean.orderPromptSerialNum = source.readParcelable(FixTag.class.getClassLoader());
		bean.settlementNum = source.readParcelable(FixTag.class.getClassLoader());
		bean.orderDate = source.readParcelable(FixTag.class.getClassLoader());
		bean.revokeTime = source.readParcelable(FixTag.class.getClassLoader());
		bean.settlementMemberCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.appProductInfo = source.readParcelable(FixTag.class.getClassLoader());
		bean.stateInfo = source.readParcelable(FixTag.class.getClassLoader());
		bean.operationUserCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.localOrderNum = source.readParcelable(FixTag.class.getClassLoader());
		bean.orderNum = source.readParcelable(FixTag.class.getClassLoader());
		bean.extraInfo = source.readParcelable(FixTag.class.getClassLoader());
		// The typed list is read after all single tags. A count of -1 in the parcel gives a null
		// list instead of an empty one.
		bean.tags = source.createTypedArrayList(FixTag.CREATOR);
		// The tailer is the final value. Nothing after it is consumed.
		bean.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		// Creates a typed array of the given size for the framework to fill.
		return new ReturnOptionLockResBean[size];
	}
}
