/*
 * Rebuilds a FixOrderInsertResBean from an Android Parcel for the Parcelable machinery.
 * createFromParcel starts from a freshly constructed bean. It then overwrites the head, each named
 * FixTag field, the tags list, the tailer and a trailing string, reading them strictly one after
 * another. Parcel carries no field names or markers, so this read sequence is the wire format. It
 * must match the write sequence value for value, or every later field is read from the wrong
 * position.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Package-private and final, so it can only be instantiated from within this package.
 */
final class FixOrderInsertResBeanCreator implements
		Parcelable.Creator<FixOrderInsertResBean> {
	@Override
	public FixOrderInsertResBean createFromParcel(Parcel in) {
		// The bean's constructor runs first, and then each field assigned below replaces whatever
		// that constructor put there.
		FixOrderInsertResBean fixOrderInsertResBean = new FixOrderInsertResBean();
		// readParcelable reads the class name stored ahead of each value and resolves it with the
		// given loader; a null that was written comes back as null.
		fixOrderInsertResBean.head = in.readParcelable(FixHead.class
				.getClassLoader());
		// From here on each FixTag is read in turn, so inserting, dropping or swapping a line
		// shifts every read after it.
		fixOrderInsertResBean.result = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.errorCode = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.errorMessage = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.clientOrderNo = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.account = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.contract = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.contractType = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.bidAsk = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.offsetFlag = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.orderNo = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.sysOrderNo = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.exNo = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.tradeType = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.orderVol = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.orderPrice = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.orderTime = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.tradeTime = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.entrustNo = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.entrustStatus = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.orderStatus = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.orderStatusMsg = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.tradeVol = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.tradePrice = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.unTradeVol = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.orderType = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.orderDate = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.exchangeId = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.strategyId = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.riskLevel = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.marginAmount = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.feeAmount = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.tradeDate = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.cancelVol = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.orderSource = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.cancelTime = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.openCloseFlag = in.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertResBean.remark = in.readParcelable(FixTag.class
				.getClassLoader());
		// The list comes after all the named tags and is rebuilt through FixTag.CREATOR, with its
		// element count taken from the parcel; a list written as null comes back as null.
		fixOrderInsertResBean.tags = in.createTypedArrayList(FixTag.CREATOR);
		fixOrderInsertResBean.tailer = in.readParcelable(FixTailer.class
				.getClassLoader());
		// extraField is the final value in the stream and is read as a plain string, so it has to
		// be written last as well.
		fixOrderInsertResBean.extraField = in.readString();
		return fixOrderInsertResBean;
	}

	@Override
	public FixOrderInsertResBean[] newArray(int size) {
		// Required by Parcelable.Creator for typed arrays; every slot starts out null.
		return new FixOrderInsertResBean[size];
	}
}
