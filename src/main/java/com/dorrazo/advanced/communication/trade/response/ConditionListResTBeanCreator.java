/*
 * Restores a ConditionListResTBean from a Parcel in two phases. First come the header and a long
 * run of strings written into the bean's existing field objects through setValue; then come plain
 * fields read directly, mixing ints and strings. The Parcel is sequential and untyped, so both the
 * order and the primitive type of every read must match how the bean was written; reading an int
 * where a string was stored would misalign every later field.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * Final and package-private; its two methods keep no state, so one instance can serve any number
 * of reads.
 */
final class ConditionListResTBeanCreator implements Parcelable.Creator<ConditionListResTBean> {
	/**
	 * Returns a new bean on each call and keeps no reference to it afterwards.
	 */
	@Override
	public ConditionListResTBean createFromParcel(Parcel paramParcel) {
		ConditionListResTBean localConditionListResTBean = new ConditionListResTBean();
		// Header first, as a nested parcelable resolved with FixHead's class loader.
		localConditionListResTBean.head = ((FixHead) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		// The setValue calls write into objects the bean must already own; a null field object
		// would throw here rather than being created.
		localConditionListResTBean.userName.setValue(paramParcel.readString());
		localConditionListResTBean.result.setValue(paramParcel.readString());
		localConditionListResTBean.backCode.setValue(paramParcel.readString());
		localConditionListResTBean.message.setValue(paramParcel.readString());
		// recordNum and placeNum are taken as raw strings like every other field in this block;
		// any numeric meaning is left to whatever reads them later.
		localConditionListResTBean.recordNum.setValue(paramParcel.readString());
		localConditionListResTBean.placeNum.setValue(paramParcel.readString());
		localConditionListResTBean.condiSeral.setValue(paramParcel.readString());
		localConditionListResTBean.exhangeNo.setValue(paramParcel.readString());
		localConditionListResTBean.contract.setValue(paramParcel.readString());
		localConditionListResTBean.bidAsk.setValue(paramParcel.readString());
		localConditionListResTBean.eOFlag.setValue(paramParcel.readString());
		localConditionListResTBean.sHFlag.setValue(paramParcel.readString());
		localConditionListResTBean.localOrderNo.setValue(paramParcel.readString());
		localConditionListResTBean.orderVol.setValue(paramParcel.readString());
		localConditionListResTBean.orderPrice.setValue(paramParcel.readString());
		localConditionListResTBean.mFuturestype.setValue(paramParcel.readString());
		localConditionListResTBean.condiType.setValue(paramParcel.readString());
		localConditionListResTBean.compPrice.setValue(paramParcel.readString());
		localConditionListResTBean.condiAttri.setValue(paramParcel.readString());
		localConditionListResTBean.uppriceNum.setValue(paramParcel.readString());
		localConditionListResTBean.condiLimit.setValue(paramParcel.readString());
		localConditionListResTBean.condiTouch.setValue(paramParcel.readString());
		localConditionListResTBean.condiSettime.setValue(paramParcel.readString());
		localConditionListResTBean.condiSetDate.setValue(paramParcel.readString());
		localConditionListResTBean.condiCuoTime.setValue(paramParcel.readString());
		localConditionListResTBean.condiCuoDate.setValue(paramParcel.readString());
		localConditionListResTBean.condiOrderSte.setValue(paramParcel.readString());
		localConditionListResTBean.condiOrderMsg.setValue(paramParcel.readString());
		localConditionListResTBean.condiAvadate.setValue(paramParcel.readString());
		localConditionListResTBean.condiOrdtype.setValue(paramParcel.readString());
		localConditionListResTBean.condiTime.setValue(paramParcel.readString());
		localConditionListResTBean.condiBidOver.setValue(paramParcel.readString());
		localConditionListResTBean.condiAskOver.setValue(paramParcel.readString());
		localConditionListResTBean.strategyType.setValue(paramParcel.readString());
		localConditionListResTBean.basicPriceType.setValue(paramParcel.readString());
		localConditionListResTBean.lossOrdtype.setValue(paramParcel.readString());
		localConditionListResTBean.profitOrdtype.setValue(paramParcel.readString());
		localConditionListResTBean.lossOrdtypePrice.setValue(paramParcel.readString());
		localConditionListResTBean.profitOrdtypePrice.setValue(paramParcel.readString());
		localConditionListResTBean.isAutoFullStop.setValue(paramParcel.readString());
		localConditionListResTBean.terminalType.setValue(paramParcel.readString());
		localConditionListResTBean.pcLossLimitPrice.setValue(paramParcel.readString());
		localConditionListResTBean.pcStopProfitPrice.setValue(paramParcel.readString());
		localConditionListResTBean.pcCompPrice.setValue(paramParcel.readString());
		localConditionListResTBean.pcCompAnother.setValue(paramParcel.readString());
		localConditionListResTBean.opiqty.setValue(paramParcel.readString());
		localConditionListResTBean.todayOpiqty.setValue(paramParcel.readString());
		localConditionListResTBean.opifreeqty.setValue(paramParcel.readString());
		localConditionListResTBean.todayOpifreeqty.setValue(paramParcel.readString());
		localConditionListResTBean.lastVolume.setValue(paramParcel.readString());
		localConditionListResTBean.mOrderType.setValue(paramParcel.readString());
		localConditionListResTBean.pauseSignal.setValue(paramParcel.readString());
		localConditionListResTBean.reqIdentify.setValue(paramParcel.readString());
		localConditionListResTBean.happenDate.setValue(paramParcel.readString());
		localConditionListResTBean.commentMessage.setValue(paramParcel.readString());
		localConditionListResTBean.condiOverType.setValue(paramParcel.readString());
		// openAPrice closes the setValue block; the following reads switch to assigning the bean's
		// own fields directly.
		localConditionListResTBean.openAPrice.setValue(paramParcel.readString());
		// readInt consumes a four-byte int, not a length-prefixed string, so marketId and nameId
		// must be written with writeInt at this same position.
		localConditionListResTBean.marketId = paramParcel.readInt();
		localConditionListResTBean.nameId = paramParcel.readInt();
		// Strings in this second phase replace the field outright, so a null written by the sender
		// stays null on the bean.
		localConditionListResTBean.passWord = paramParcel.readString();
		localConditionListResTBean.tradeCode = paramParcel.readString();
		localConditionListResTBean.orderNo = paramParcel.readString();
		localConditionListResTBean.reserveCode = paramParcel.readString();
		localConditionListResTBean.modDate = paramParcel.readString();
		// Third int in the sequence, sitting between two strings; moving it would shift
		// promptContent and securitiesType onto the wrong data.
		localConditionListResTBean.stockCondiStyle = paramParcel.readInt();
		localConditionListResTBean.promptContent = paramParcel.readString();
		localConditionListResTBean.securitiesType = paramParcel.readString();
		// Last read; a new field belongs after securitiesType here and at the matching spot on the
		// writing side.
		return localConditionListResTBean;
	}

	/**
	 * Returns an array of the requested length with every slot null; for example, newArray(2)
	 * gives two empty slots.
	 */
	@Override
	public ConditionListResTBean[] newArray(int paramInt) {
		return new ConditionListResTBean[paramInt];
	}
}
