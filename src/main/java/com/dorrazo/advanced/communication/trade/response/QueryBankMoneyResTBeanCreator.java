/*
 * Rebuilds a QueryBankMoneyResTBean from a Parcel. An empty bean is created, then the head and ten
 * tags are read in a fixed order and assigned to its fields, account id first and trade status
 * last. newArray only allocates a typed array of the requested size.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class QueryBankMoneyResTBeanCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) { 
		QueryBankMoneyResTBean re = new QueryBankMoneyResTBean();
		// The head must be read first and the ten tags after it in exactly this sequence, because
		// the parcel is read by position. Reading any value out of turn shifts every later one
		// into the wrong field.
		re.head 		=	(FixHead)in.readParcelable(FixHead.class.getClassLoader());
		re.accountId 	= 	(FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.result 		= 	(FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.bankCode 	= 	(FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.bankBalance 	=	(FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.bankNo 		= 	(FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.bankName 	= 	(FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.amount 		= 	(FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.balance 		= 	(FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.reqId 		= 	(FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.tradeStatus 	= 	(FixTag) in.readParcelable(FixHead.class.getClassLoader());
		return re;
	}

	public Object[] newArray(int size) {
		return new QueryBankMoneyResTBean[size];
	}
}
