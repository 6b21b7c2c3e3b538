/*
 * Rebuilds a ConditionInsertAddResTBean from a Parcel. The header is read as a Parcelable, then
 * each remaining field is read as a plain string and stored into the tag object the bean already
 * holds. The sequence of reads is the wire format, so it must stay in step with the writing side.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 描述：条件单增加响应
 */
final class ConditionInsertAddResCreator implements Parcelable.Creator<ConditionInsertAddResTBean> {

	@Override
	public ConditionInsertAddResTBean createFromParcel(Parcel source) {
		// The new bean must already hold a non-null tag in every field set below, because setValue
		// is called on each one without a check. Only head is replaced with a newly read object
		// here.
		ConditionInsertAddResTBean target = new ConditionInsertAddResTBean();
		target.head = source.readParcelable(FixHead.class.getClassLoader());

		// Strings are read one after another with no names between them, so one missing or extra
		// read shifts every later value. For example, if the errorText read were removed,
		// condiSeral would receive the string written for errorText, and each later field would
		// receive the one written for its predecessor.
		target.userName.setValue(source.readString());
		target.result.setValue(source.readString());
		target.errorCode.setValue(source.readString());
		target.errorText.setValue(source.readString());
		target.condiSeral.setValue(source.readString());
		target.condiSetTime.setValue(source.readString());
		target.condiSetDate.setValue(source.readString());
		target.condiBillAffirm.setValue(source.readString());
		target.exhangeNo.setValue(source.readString());
		target.contract.setValue(source.readString());
		target.bidAsk.setValue(source.readString());
		target.eoFlag.setValue(source.readString());
		target.orderVol.setValue(source.readString());
		target.orderPrice.setValue(source.readString());
		target.futuresType.setValue(source.readString());
		target.condiType.setValue(source.readString());
		target.compPrice.setValue(source.readString());
		target.condiAttri.setValue(source.readString());
		target.uppriceNum.setValue(source.readString());
		target.condiLimit.setValue(source.readString());
		target.condiAvadate.setValue(source.readString());
		target.condiOrdtype.setValue(source.readString());
		target.condiTime.setValue(source.readString());
		target.condiBidOver.setValue(source.readString());
		target.condiAskOver.setValue(source.readString());
		target.strategyType.setValue(source.readString());
		target.basicPriceType.setValue(source.readString());
		target.lossOrdtype.setValue(source.readString());
		target.profitOrdtype.setValue(source.readString());
		target.lossOrdtypePrice.setValue(source.readString());
		target.profitOrdtypePrice.setValue(source.readString());
		target.isAutoFullStop.setValue(source.readString());
		target.terminalType.setValue(source.readString());
		target.pcLossLimitPrice.setValue(source.readString());
		target.pcStopProfitPrice.setValue(source.readString());
		target.pcCompPrice.setValue(source.readString());
		target.pcCompAnother.setValue(source.readString());
		target.opiqty.setValue(source.readString());
		target.todayOpiqty.setValue(source.readString());
		target.opifreeqty.setValue(source.readString());
		target.todayOpifreeqty.setValue(source.readString());
		target.lastVolume.setValue(source.readString());
		target.orderType.setValue(source.readString());
		target.reqIdentify.setValue(source.readString());
		target.sHflag.setValue(source.readString());
		target.condiOverType.setValue(source.readString());
		// openAPrice is the last value consumed, so any field added to the writer must be read
		// here in the same position.
		target.openAPrice.setValue(source.readString());


		return target;
	}

	@Override
	public ConditionInsertAddResTBean[] newArray(int size) {
		return new ConditionInsertAddResTBean[size];
	}
}
