/*
 * Rebuilds a FixPrepareStoplossModResTBean from a Parcel. The header is read as a Parcelable, and
 * each later field is read as one string and copied into the tag object the bean already holds.
 * The reads form an unlabelled sequence, so their order is the contract with whatever wrote the
 * parcel.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 描述：条件单改单预校验响应
 */
final class PrepareStoplossModResCreator implements Parcelable.Creator<FixPrepareStoplossModResTBean> {

	@Override
	public FixPrepareStoplossModResTBean createFromParcel(Parcel source) {
		// The fresh bean is expected to create every tag field itself. A field left null there
		// would throw NullPointerException at its setValue call below.
		FixPrepareStoplossModResTBean target = new FixPrepareStoplossModResTBean();
		target.head = source.readParcelable(FixHead.class.getClassLoader());

		// Each readString consumes exactly one string entry, so the forty-five reads here must be
		// matched by forty-five string writes after the header. A null that was written arrives at
		// setValue as null.
		target.userName.setValue(source.readString());
		target.accountNo.setValue(source.readString());
		target.orderStatus.setValue(source.readString());
		target.stopLossType.setValue(source.readString());
		target.condiSeral.setValue(source.readString());
		target.exchangeNo.setValue(source.readString());
		target.contract.setValue(source.readString());
		target.bidAsk.setValue(source.readString());
		target.eoFlag.setValue(source.readString());
		target.shFlag.setValue(source.readString());
		target.localOrderNo.setValue(source.readString());
		target.orderVol.setValue(source.readString());
		target.orderPrice.setValue(source.readString());
		target.condiFlag.setValue(source.readString());
		target.condiMode.setValue(source.readString());
		target.condiType.setValue(source.readString());
		target.condiAttri.setValue(source.readString());
		target.condiTouchType.setValue(source.readString());
		target.condiTouch.setValue(source.readString());
		// Dates and times arrive as strings and are stored exactly as read, without parsing.
		target.setDate.setValue(source.readString());
		target.setTime.setValue(source.readString());
		target.touchDate.setValue(source.readString());
		target.touchTime.setValue(source.readString());
		target.condiAvadate.setValue(source.readString());
		target.condiOrdtype.setValue(source.readString());
		target.condiBidOver.setValue(source.readString());
		target.condiAskOver.setValue(source.readString());
		target.strategyType.setValue(source.readString());
		target.basicPriceType.setValue(source.readString());
		target.lossOrdtype.setValue(source.readString());
		target.profitOrdtype.setValue(source.readString());
		target.lossOrdtypePrice.setValue(source.readString());
		target.profitOrdtypePrice.setValue(source.readString());
		target.competitorPrice.setValue(source.readString());
		target.isAutoFullStop.setValue(source.readString());
		target.terminalType.setValue(source.readString());
		target.pcLossLimitPrice.setValue(source.readString());
		target.pcStopProfitPrice.setValue(source.readString());
		target.stopLossId.setValue(source.readString());
		target.opiQty.setValue(source.readString());
		target.opiFreeQty.setValue(source.readString());
		target.opiBidAsk.setValue(source.readString());
		target.deleteType.setValue(source.readString());
		target.sourceCode.setValue(source.readString());
		// exchangeCode is the last value consumed, so a field appended to the writer must be
		// appended here as well, in the same position.
		target.exchangeCode.setValue(source.readString());

		return target;
	}

	@Override
	public FixPrepareStoplossModResTBean[] newArray(int size) {
		return new FixPrepareStoplossModResTBean[size];
	}
}
