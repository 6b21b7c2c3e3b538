/*
 * Rebuilds a ConditionInsertModReqTBean from a Parcel by reading the head and then forty-four tag
 * fields one after another. Each read object is assigned straight to its field, replacing whatever
 * the constructor put there. No tag list or tailer is read, so the whole layout is this one flat
 * sequence.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * Reads must mirror the bean's write order one for one. Inserting, removing or reordering a field
 * on either side shifts every later read onto the wrong field.
 */
final class ConditionInsertModReqTBeanCreator implements Parcelable.Creator<ConditionInsertModReqTBean>
{
	@Override
	public ConditionInsertModReqTBean createFromParcel(Parcel source)
	{
		ConditionInsertModReqTBean conditionInsertModReqTBean = new ConditionInsertModReqTBean();
		// The head is read with the same class loader as every tag. The loader is only used to
		// resolve the class name stored with each parcelable.
		conditionInsertModReqTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		// No cast is needed here because readParcelable's generic return is inferred from the
		// field type. A stored object of another type fails with ClassCastException at this
		// assignment.
		conditionInsertModReqTBean.userName = source.readParcelable(FixHead.class.getClassLoader());
		// A parcelable written as null is read back as null and left in the field, so password and
		// every other tag here may be null after unmarshalling.
		conditionInsertModReqTBean.password = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.exchangeNo = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.contractId = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.bidAsk = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.eoFlag = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.hedgeFlag = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.orderVol = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.orderPrice = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.condiSerl = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.compPrice = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.condiType = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.condiAttri = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.upriceNum = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.condiLimit = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.condiAvadate = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.condiBillAffirm = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.condiOrdtype = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.condiTime = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.condiBidOver = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.condiAskOver = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.strategyType = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.basicPriceType = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.lossOrdtype = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.profitOrdtype = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.lossOrdtypePrice = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.profitOrdtypePrice = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.isAutoFullStop = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.pcCompPrice = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.pcCompAnother = source.readParcelable(FixHead.class.getClassLoader());
		// The five fields opiqty to lastVolume are read in the same order as in
		// ConditionUpdatePositionReqTBeanCreator. The fields before them differ, so the two
		// parcels are not interchangeable.
		conditionInsertModReqTBean.opiqty = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.todayOpiqty = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.opifreeqty = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.todayOpifreeqty = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.lastVolume = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.pcLossLimitPrice = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.pcStopProfitPrice = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.orderType = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.pauseSignal = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.closeTodayFirst = source.readParcelable(FixHead.class.getClassLoader());
		// reqIdentify is not the last read here: openAPrice, extraCondiFlag and newPriceForWinb
		// still follow it.
		conditionInsertModReqTBean.reqIdentify = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.openAPrice = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertModReqTBean.extraCondiFlag = source.readParcelable(FixHead.class.getClassLoader());
		// This is the final read, and nothing after newPriceForWinb is consumed from the parcel.
		conditionInsertModReqTBean.newPriceForWinb = source.readParcelable(FixHead.class.getClassLoader());
		return conditionInsertModReqTBean;
	}
	
	@Override
	public ConditionInsertModReqTBean[] newArray(int size)
	{
		// Returns an array of nulls of the requested size for the caller to fill.
		return new ConditionInsertModReqTBean[size];
	}
}
