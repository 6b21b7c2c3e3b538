/*
 * Rebuilds a ConditionInsertModResTBean from an Android Parcel so the response object can be
 * passed between components. createFromParcel reads a FixHead first and then a fixed run of
 * strings, pushing each one into a field object the bean already holds through setValue. newArray
 * supplies typed arrays for the parcel framework. A Parcel is read strictly in sequence, so the
 * read order here must stay identical to the order in which the bean was written.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * Package-private and final, so only code in this package can construct it and it cannot be
 * subclassed.
 */
final class ConditionInsertModResTBeanCreator implements Parcelable.Creator<ConditionInsertModResTBean> {

	/**
	 * Creates a fresh bean and fills it field by field; nothing is validated, so whatever strings
	 * the parcel holds, including null, are handed straight to setValue.
	 */
	@Override
	public ConditionInsertModResTBean createFromParcel(Parcel paramParcel) {
		ConditionInsertModResTBean localConditionInsertModResTBean = new ConditionInsertModResTBean();
		// The header is read as a nested parcelable with FixHead's class loader; it must come
		// first, because every following read starts where this one stops.
		localConditionInsertModResTBean.head = (FixHead) paramParcel.readParcelable(FixHead.class.getClassLoader());
		// From here on the fields are filled rather than replaced: setValue is called on objects
		// the bean must already hold, so a field object left null would throw a
		// NullPointerException here.
		localConditionInsertModResTBean.userName.setValue(paramParcel.readString());
		// Each readString consumes the next string in sequence; if one read were removed, result
		// would get errorCode's text, errorCode would get errorText's, and so on to the end.
		localConditionInsertModResTBean.result.setValue(paramParcel.readString());
		localConditionInsertModResTBean.errorCode.setValue(paramParcel.readString());
		localConditionInsertModResTBean.errorText.setValue(paramParcel.readString());
		localConditionInsertModResTBean.exhangeNo.setValue(paramParcel.readString());
		localConditionInsertModResTBean.contractId.setValue(paramParcel.readString());
		localConditionInsertModResTBean.bidAsk.setValue(paramParcel.readString());
		localConditionInsertModResTBean.eoFlag.setValue(paramParcel.readString());
		localConditionInsertModResTBean.orderVol.setValue(paramParcel.readString());
		localConditionInsertModResTBean.orderPrice.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiSeral.setValue(paramParcel.readString());
		localConditionInsertModResTBean.compPrice.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiType.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiAttri.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiSetTime.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiSetDate.setValue(paramParcel.readString());
		localConditionInsertModResTBean.uppriceNum.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiLimit.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiAvadate.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiBillAffirm.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiOrdtype.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiTime.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiBidOver.setValue(paramParcel.readString());
		localConditionInsertModResTBean.condiAskOver.setValue(paramParcel.readString());
		localConditionInsertModResTBean.strategyType.setValue(paramParcel.readString());
		localConditionInsertModResTBean.basicPriceType.setValue(paramParcel.readString());
		localConditionInsertModResTBean.lossOrdtype.setValue(paramParcel.readString());
		localConditionInsertModResTBean.profitOrdtype.setValue(paramParcel.readString());
		localConditionInsertModResTBean.lossOrdtypePrice.setValue(paramParcel.readString());
		localConditionInsertModResTBean.profitOrdtypePrice.setValue(paramParcel.readString());
		localConditionInsertModResTBean.isAutoFullStop.setValue(paramParcel.readString());
		localConditionInsertModResTBean.pcCompPrice.setValue(paramParcel.readString());
		localConditionInsertModResTBean.pcCompAnother.setValue(paramParcel.readString());
		localConditionInsertModResTBean.opiqty.setValue(paramParcel.readString());
		localConditionInsertModResTBean.todayOpiqty.setValue(paramParcel.readString());
		localConditionInsertModResTBean.opifreeqty.setValue(paramParcel.readString());
		localConditionInsertModResTBean.todayOpifreeqty.setValue(paramParcel.readString());
		localConditionInsertModResTBean.lastVolume.setValue(paramParcel.readString());
		localConditionInsertModResTBean.terminalType.setValue(paramParcel.readString());
		localConditionInsertModResTBean.pcLossLimitPrice.setValue(paramParcel.readString());
		localConditionInsertModResTBean.pcStopProfitPrice.setValue(paramParcel.readString());
		localConditionInsertModResTBean.orderType.setValue(paramParcel.readString());
		localConditionInsertModResTBean.pauseSignal.setValue(paramParcel.readString());
		localConditionInsertModResTBean.reqIdentify.setValue(paramParcel.readString());
		localConditionInsertModResTBean.sHflag.setValue(paramParcel.readString());
		// Last field in the sequence, so a new field has to be added after it here and at the same
		// position on the writing side.
		localConditionInsertModResTBean.condiOverType.setValue(paramParcel.readString());
		return localConditionInsertModResTBean;
	}

	/**
	 * Lets the framework allocate a typed array; newArray(4) returns an array of four null slots
	 * for the caller to fill.
	 */
	@Override
	public ConditionInsertModResTBean[] newArray(int paramInt) {
		return new ConditionInsertModResTBean[paramInt];
	}
}
