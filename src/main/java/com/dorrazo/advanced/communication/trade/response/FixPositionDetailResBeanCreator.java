/*
 * Rebuilds a FixPositionDetailResBean from a Parcel by reading values in the same fixed order the
 * writer stored them. The reads are the head, then 29 FixTag fields, then an int and three
 * strings, then the tag list and the tailer, and last three boolean arrays. Nothing is keyed or
 * checked, so adding, removing or reordering one read shifts every later field and misreads the
 * rest.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Raw Parcelable.Creator, so createFromParcel returns Object and newArray returns Object[].
 * Callers must cast to FixPositionDetailResBean.
 */
final class FixPositionDetailResBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		FixPositionDetailResBean bean = new FixPositionDetailResBean();
	    // readParcelable is generic and infers its type from the assigned field, so no casts are
	    // needed. The head must be the first value in the parcel.
	    bean.head = source.readParcelable(FixHead.class.getClassLoader());	
	    bean.sequenceNo = source.readParcelable(FixTag.class.getClassLoader());
	    bean.orderNo = source.readParcelable(FixTag.class.getClassLoader());
	    bean.settleNo = source.readParcelable(FixTag.class.getClassLoader());
	    bean.accountCode = source.readParcelable(FixTag.class.getClassLoader());
	    bean.memberCode = source.readParcelable(FixTag.class.getClassLoader());
	    bean.productCode = source.readParcelable(FixTag.class.getClassLoader());
	    bean.productName = source.readParcelable(FixTag.class.getClassLoader());
	    bean.exchangeNo = source.readParcelable(FixTag.class.getClassLoader());
	    bean.contract = source.readParcelable(FixTag.class.getClassLoader());
	    bean.sHFlag = source.readParcelable(FixTag.class.getClassLoader());
	    bean.bidAsk = source.readParcelable(FixTag.class.getClassLoader());
	    bean.opiqty = source.readParcelable(FixTag.class.getClassLoader());
	    bean.holdPrice = source.readParcelable(FixTag.class.getClassLoader());
	    bean.interestAp = source.readParcelable(FixTag.class.getClassLoader());
	    bean.lastPrice = source.readParcelable(FixTag.class.getClassLoader());
	    bean.yesSettle = source.readParcelable(FixTag.class.getClassLoader());
	    bean.transactionNum = source.readParcelable(FixTag.class.getClassLoader());
	    bean.transactionType = source.readParcelable(FixTag.class.getClassLoader());
	    bean.currentTradeDate = source.readParcelable(FixTag.class.getClassLoader());
	    bean.openDate = source.readParcelable(FixTag.class.getClassLoader());
	    bean.handBalance = source.readParcelable(FixTag.class.getClassLoader());
	    bean.exchangeBalance = source.readParcelable(FixTag.class.getClassLoader());
	    bean.openPrice = source.readParcelable(FixTag.class.getClassLoader());
	    bean.combContract = source.readParcelable(FixTag.class.getClassLoader());
	    bean.closeVol = source.readParcelable(FixTag.class.getClassLoader());
	    bean.settleAmount = source.readParcelable(FixTag.class.getClassLoader());
	    bean.marginRate = source.readParcelable(FixTag.class.getClassLoader());
	    bean.clientId = source.readParcelable(FixTag.class.getClassLoader());
	    bean.queryType = source.readParcelable(FixTag.class.getClassLoader());
		// holdType is the only int in the record, and it comes directly after the 29th tag,
		// queryType. avgPrice, openCost and openQty are plain strings here, not FixTag objects.
		bean.holdType = source.readInt();
	    bean.avgPrice = source.readString();
	    bean.openCost = source.readString();
	    bean.openQty = source.readString();
		// createTypedArrayList reads a count and then that many FixTag entries through
		// FixTag.CREATOR. A count of -1 yields a null list.
		bean.tags = source.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		// A one-element array is reused for three reads, and the values are never stored on the
		// bean. The reads only advance the parcel past them. readBooleanArray throws if the
		// written length is not 1.
		boolean success[] = new boolean[1];
		source.readBooleanArray(success);
		source.readBooleanArray(success);
		source.readBooleanArray(success);
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		// Gives the framework a typed array of the requested size with every slot null.
		return new FixPositionDetailResBean[size];
	}
}
