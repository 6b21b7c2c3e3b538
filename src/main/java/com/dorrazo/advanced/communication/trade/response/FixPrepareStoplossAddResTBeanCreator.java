/*
 * Rebuilds a FixPrepareStoplossAddResTBean from a Parcel by reading the head and then a run of
 * plain strings. Each string is stored into a FixTag the bean already holds by calling setValue,
 * not by replacing the tag object. Read order is the only link to the writer.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * Generic Creator, so createFromParcel and newArray return the bean type directly and callers need
 * no cast.
 */
final class FixPrepareStoplossAddResTBeanCreator implements Parcelable.Creator<FixPrepareStoplossAddResTBean> {
	@Override
	public FixPrepareStoplossAddResTBean createFromParcel(Parcel source) {
		FixPrepareStoplossAddResTBean bean = new FixPrepareStoplossAddResTBean();
		 // readParcelable uses FixHead's class loader to resolve the head's class. The explicit
		 // cast narrows the result to FixHead.
		 bean.head = (FixHead)source.readParcelable(FixHead.class.getClassLoader());
		 // 44 plain strings follow the head, from userName to condiStatus, and each must match the
		 // writer's position. A null string sets a null value.
		 bean.userName.setValue(source.readString());
		 bean.accountNo.setValue(source.readString());
		 bean.orderStatus.setValue(source.readString());
		 bean.stopLossType.setValue(source.readString());
		 bean.condiSeral.setValue(source.readString());
		 bean.exchangeNo.setValue(source.readString());
		 bean.contract.setValue(source.readString());
		 bean.bidAsk.setValue(source.readString());
		 bean.eoFlag.setValue(source.readString());
		 bean.shFlag.setValue(source.readString());
		 bean.localOrderNo.setValue(source.readString());
		 bean.orderVol.setValue(source.readString());
		 bean.orderPrice.setValue(source.readString());
		 bean.condiFlag.setValue(source.readString());
		 bean.condiMode.setValue(source.readString());
		 bean.condiType.setValue(source.readString());
		 bean.condiAttri.setValue(source.readString());
		 bean.condiTouchType.setValue(source.readString());
		 bean.condiTouch.setValue(source.readString());
		 bean.setDate.setValue(source.readString());
		 bean.setTime.setValue(source.readString());
		 bean.touchDate.setValue(source.readString());
		 bean.touchTime.setValue(source.readString());
		 bean.condiAvadate.setValue(source.readString());
		 bean.condiOrdtype.setValue(source.readString());
		 bean.condiBidOver.setValue(source.readString());
		 bean.condiAskOver.setValue(source.readString());
		 bean.strategyType.setValue(source.readString());
		 bean.basicPriceType.setValue(source.readString());
		 bean.lossOrdtype.setValue(source.readString());
		 bean.profitOrdtype.setValue(source.readString());
		 bean.lossOrdtypePrice.setValue(source.readString());
		 bean.profitOrdtypePrice.setValue(source.readString());
		 bean.competitorPrice.setValue(source.readString());
		 bean.isAutoFullStop.setValue(source.readString());
		 bean.terminalType.setValue(source.readString());
		 bean.pcLossLimitPrice.setValue(source.readString());
		 bean.pcStopProfitPrice.setValue(source.readString());
		 bean.stopLossId.setValue(source.readString());
		 bean.opiQty.setValue(source.readString());
		 bean.opiFreeQty.setValue(source.readString());
		 bean.opiBidAsk.setValue(source.readString());
		 bean.sourceCode.setValue(source.readString());
		 // condiStatus is the last value. No tag list or tailer is read, so the writer must not write
		 // them.
		 bean.condiStatus.setValue(source.readString());
		return bean;
	}
	@Override
	public FixPrepareStoplossAddResTBean[] newArray(int size) {
		return new FixPrepareStoplossAddResTBean[size];
	}
}
