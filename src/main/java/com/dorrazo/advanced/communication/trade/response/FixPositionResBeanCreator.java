/*
 * Rebuilds a FixPositionResBean from a Parcel in a fixed read order. The order is the head, 33
 * FixTag fields, the tag list and the tailer, then computed numbers (floats and two ints), four
 * boolean flags, seven strings and a final float margin. Each value is taken from the current
 * parcel position, so the writer must use exactly this order and these types. A mismatch misreads
 * every later field or throws.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Raw Creator, so callers receive Object and must cast to FixPositionResBean.
 */
final class FixPositionResBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		FixPositionResBean bean = new FixPositionResBean();
		// The head must come first. The 33 FixTag reads that follow run from accountNo to
		// settleMode.
		bean.head = source.readParcelable(FixHead.class.getClassLoader());
		bean.accountNo = source.readParcelable(FixTag.class.getClassLoader());
		bean.branchNo = source.readParcelable(FixTag.class.getClassLoader());
		bean.clientNo = source.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.sessionId = source.readParcelable(FixTag.class.getClassLoader());
		bean.productCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.productName = source.readParcelable(FixTag.class.getClassLoader());
		bean.instrumentId = source.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeNo = source.readParcelable(FixTag.class.getClassLoader());
		bean.contractCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.hedgeFlag = source.readParcelable(FixTag.class.getClassLoader());
		bean.bidAsk = source.readParcelable(FixTag.class.getClassLoader());
		bean.tradeCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.lastPrice = source.readParcelable(FixTag.class.getClassLoader());
		bean.mtmPL = source.readParcelable(FixTag.class.getClassLoader());
		bean.interestRate = source.readParcelable(FixTag.class.getClassLoader());
		bean.openQty = source.readParcelable(FixTag.class.getClassLoader());
		bean.openFreeQty = source.readParcelable(FixTag.class.getClassLoader());
		bean.openAvgPrice = source.readParcelable(FixTag.class.getClassLoader());
		bean.todayOpenQty = source.readParcelable(FixTag.class.getClassLoader());
		bean.todayOpenFreeQty = source.readParcelable(FixTag.class.getClassLoader());
		bean.holdBalance = source.readParcelable(FixTag.class.getClassLoader());
		bean.handDeposit = source.readParcelable(FixTag.class.getClassLoader());
		bean.beginAmount = source.readParcelable(FixTag.class.getClassLoader());
		bean.contractType = source.readParcelable(FixTag.class.getClassLoader());
		bean.costPrice = source.readParcelable(FixTag.class.getClassLoader());
		bean.tasOpiVolume = source.readParcelable(FixTag.class.getClassLoader());
		bean.tasOpiCost = source.readParcelable(FixTag.class.getClassLoader());
		bean.tasOpiAvPrice = source.readParcelable(FixTag.class.getClassLoader());
		bean.settleDate = source.readParcelable(FixTag.class.getClassLoader());
		bean.marketValue = source.readParcelable(FixTag.class.getClassLoader());
		bean.openFee = source.readParcelable(FixTag.class.getClassLoader());
		bean.settleMode = source.readParcelable(FixTag.class.getClassLoader());
		// The tag list and tailer sit in the middle of the record here, before the plain numeric
		// fields, not at the end.
		bean.tags = source.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = source.readParcelable(FixTailer.class.getClassLoader());

        // Plain floats and ints follow. marketAmount, profitRate, lastPriceValue and costAmount
        // come first, then positionIndex and sortOrder as ints, then floatPL.
        bean.marketAmount = source.readFloat();
        bean.profitRate = source.readFloat();

        bean.lastPriceValue = source.readFloat();
        bean.costAmount = source.readFloat();
        bean.positionIndex = source.readInt();
        bean.sortOrder = source.readInt();
        bean.floatPL = source.readFloat();
        // One length-1 array carries four flags in turn. Each readBooleanArray overwrites element
        // 0, so the value must be copied into the bean before the next read. readBooleanArray
        // throws if a written array's length is not 1.
        boolean[] selected = new boolean[1];
        source.readBooleanArray(selected);

        bean.selected = selected[0];
        source.readBooleanArray(selected);
        bean.bidMatched = selected[0];
        source.readBooleanArray(selected);
        bean.askMatched = selected[0];
        source.readBooleanArray(selected);
        bean.closed = selected[0];
        // Seven strings follow in this order, from buyOrderNo to userNo. Any of them may be null.
        bean.buyOrderNo = source.readString();
        bean.sellOrderNo = source.readString();
        bean.extraInfo = source.readString();
        bean.bizNo = source.readString();
        bean.refNo = source.readString();
        bean.dataSource = source.readString();
        bean.userNo = source.readString();
        // margin is the last value read. Anything written after it is left unread.
        bean.margin = source.readFloat();

		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		// Typed array of the requested size for the framework, all slots null.
		return new FixPositionResBean[size];
	}
}
