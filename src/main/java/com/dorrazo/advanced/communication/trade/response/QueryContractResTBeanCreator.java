/*
 * Rebuilds a QueryContractResTBean from a Parcel. An empty bean is created, then head and sixty
 * contract fields are read one after another with readParcelable and the FixTag class loader and
 * assigned directly to the bean's fields. A Parcel is consumed strictly in sequence, so this list
 * has to mirror the order used when the bean was written. newArray supplies typed arrays of the
 * bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

final class QueryContractResTBeanCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		QueryContractResTBean resBean = new QueryContractResTBean();
		// head is read with the FixTag class loader as well, the same loader used for every read
		// here.
		resBean.head = in.readParcelable(FixTag.class.getClassLoader());
		// Reads go by position only: if the writer put result before sequenceNo, the two values
		// would land in each other's fields.
		resBean.sequenceNo = in.readParcelable(FixTag.class.getClassLoader());
		resBean.result = in.readParcelable(FixTag.class.getClassLoader());
		resBean.backCode = in.readParcelable(FixTag.class.getClassLoader());
		resBean.num = in.readParcelable(FixTag.class.getClassLoader());
		resBean.exchangeNo = in.readParcelable(FixTag.class.getClassLoader());
		resBean.exchangeName = in.readParcelable(FixTag.class.getClassLoader());
		resBean.contractCode = in.readParcelable(FixTag.class.getClassLoader());
		resBean.contractDate = in.readParcelable(FixTag.class.getClassLoader());
		resBean.reserved = in.readParcelable(FixTag.class.getClassLoader());
		resBean.breedCode = in.readParcelable(FixTag.class.getClassLoader());
		resBean.commute = in.readParcelable(FixTag.class.getClassLoader());
		resBean.contract = in.readParcelable(FixTag.class.getClassLoader());
		// lastPrice through lowerLimitPrice are five consecutive reads; inserting a new field
		// between them shifts every later read, down to reqId, by one position.
		resBean.lastPrice = in.readParcelable(FixTag.class.getClassLoader());
		resBean.setPrice = in.readParcelable(FixTag.class.getClassLoader());
		resBean.preSetPrice = in.readParcelable(FixTag.class.getClassLoader());
		resBean.upperLimitPrice = in.readParcelable(FixTag.class.getClassLoader());
		resBean.lowerLimitPrice = in.readParcelable(FixTag.class.getClassLoader());
		resBean.endDate = in.readParcelable(FixTag.class.getClassLoader());
		resBean.contractName = in.readParcelable(FixTag.class.getClassLoader());
		resBean.exchangeState = in.readParcelable(FixTag.class.getClassLoader());
		resBean.everyNum = in.readParcelable(FixTag.class.getClassLoader());
		resBean.mGameble = in.readParcelable(FixTag.class.getClassLoader());
		resBean.mHedge = in.readParcelable(FixTag.class.getClassLoader());
		resBean.maxNum = in.readParcelable(FixTag.class.getClassLoader());
		resBean.maxOpiNum = in.readParcelable(FixTag.class.getClassLoader());
		resBean.minChangePrice = in.readParcelable(FixTag.class.getClassLoader());
		resBean.currencyCode = in.readParcelable(FixTag.class.getClassLoader());
		resBean.marketId = in.readParcelable(FixTag.class.getClassLoader());
		resBean.priceFormat = in.readParcelable(FixTag.class.getClassLoader());
		resBean.moneyCal = in.readParcelable(FixTag.class.getClassLoader());
		resBean.closeTime = in.readParcelable(FixTag.class.getClassLoader());
		// Every read here is unconditional, so the writer must emit all sixty fields in order,
		// including the option fields, for the stream to stay aligned.
		resBean.optionType = in.readParcelable(FixTag.class.getClassLoader());
		resBean.optionStrikePrice = in.readParcelable(FixTag.class.getClassLoader());
		resBean.optionUnderlying = in.readParcelable(FixTag.class.getClassLoader());
		resBean.lastDate = in.readParcelable(FixTag.class.getClassLoader());
		resBean.breedType = in.readParcelable(FixTag.class.getClassLoader());
		resBean.fundType = in.readParcelable(FixTag.class.getClassLoader());
		resBean.contractType = in.readParcelable(FixTag.class.getClassLoader());
		resBean.isLargeFree = in.readParcelable(FixTag.class.getClassLoader());
		resBean.limitedAmount = in.readParcelable(FixTag.class.getClassLoader());
		resBean.businessBreed = in.readParcelable(FixTag.class.getClassLoader());
		resBean.businessBreedName = in.readParcelable(FixTag.class.getClassLoader());
		resBean.cmdContractNo = in.readParcelable(FixTag.class.getClassLoader());
		resBean.cmdContractName = in.readParcelable(FixTag.class.getClassLoader());
		resBean.buyMinimumMoney = in.readParcelable(FixTag.class.getClassLoader());
		resBean.sellMinimumMoney = in.readParcelable(FixTag.class.getClassLoader());
		resBean.minimumIncUnit = in.readParcelable(FixTag.class.getClassLoader());
		resBean.minimumUnit = in.readParcelable(FixTag.class.getClassLoader());
		resBean.finalTradeDay = in.readParcelable(FixTag.class.getClassLoader());
		resBean.nextCmdContractNo = in.readParcelable(FixTag.class.getClassLoader());
		resBean.nextCmdContractName = in.readParcelable(FixTag.class.getClassLoader());
		resBean.buyPrePoint = in.readParcelable(FixTag.class.getClassLoader());
		resBean.sellPrePoint = in.readParcelable(FixTag.class.getClassLoader());
		resBean.depositRatio = in.readParcelable(FixTag.class.getClassLoader());
		resBean.handingDeviation = in.readParcelable(FixTag.class.getClassLoader());
		resBean.addMrgnLine = in.readParcelable(FixTag.class.getClassLoader());
		resBean.forceExtLine = in.readParcelable(FixTag.class.getClassLoader());
		resBean.dfTolerateSprd = in.readParcelable(FixTag.class.getClassLoader());
		resBean.maxTolerateSprd = in.readParcelable(FixTag.class.getClassLoader());
		// reqId is the last field read; a field added to the bean has to be appended after it here
		// and at the matching position on the writing side.
		resBean.reqId = in.readParcelable(FixTag.class.getClassLoader());
		return resBean;

	}

	/**
	 * Returns an array of the requested length with every element null.
	 */
	public Object[] newArray(int size) {
		return new QueryContractResTBean[size];
	}
}
