/*
 * Rebuilds a conditional-order request bean from a Parcel. A fresh bean is created first so that
 * its constructor supplies every field object. The parcel then fills in the head, followed by
 * fifty string values in a fixed order. Only the values cross the parcel; each field's tag
 * metadata comes from the constructor.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class ConditionInsertAddReqCreator implements Parcelable.Creator<ConditionInsertAddReqTBean> {
	public ConditionInsertAddReqTBean createFromParcel(Parcel src) {
		// The no-argument constructor must create every field read below, because the reads call
		// setValue on the existing objects rather than assigning new ones.
		ConditionInsertAddReqTBean bean = new ConditionInsertAddReqTBean();
		// Parcel entries carry no names, so each read takes the next value. The head comes first,
		// and the reads after it must follow the writer's order one for one, or every later value
		// lands in the wrong field.
		bean.head = (FixHead)src.readParcelable(FixHead.class.getClassLoader());
		// A string written as null comes back as null and is passed to setValue unchanged.
		bean.accountId.setValue(src.readString());
		bean.clientNo.setValue(src.readString());
		bean.exchangeNo.setValue(src.readString());
		bean.contractId.setValue(src.readString());
		bean.breed.setValue(src.readString());
		bean.orderDirection.setValue(src.readString());
		bean.bidAsk.setValue(src.readString());
		bean.eoFlag.setValue(src.readString());
		bean.condiKind.setValue(src.readString());
		bean.orderVol.setValue(src.readString());
		bean.orderPrice.setValue(src.readString());
		bean.futuresType.setValue(src.readString());
		bean.priceType.setValue(src.readString());
		bean.condiType.setValue(src.readString());
		bean.compPrice.setValue(src.readString());
		bean.condiAttri.setValue(src.readString());
		bean.uppriceNum.setValue(src.readString());
		bean.condiLimit.setValue(src.readString());
		bean.condiAvadate.setValue(src.readString());
		bean.condiOrdtype.setValue(src.readString());
		bean.condiBillAffirm.setValue(src.readString());
		bean.condiTime.setValue(src.readString());
		bean.condiBidOver.setValue(src.readString());
		bean.condiAskOver.setValue(src.readString());
		bean.strategyType.setValue(src.readString());
		bean.basicPriceType.setValue(src.readString());
		bean.lossOrdtype.setValue(src.readString());
		bean.profitOrdtype.setValue(src.readString());
		bean.lossOrdtypePrice.setValue(src.readString());
		bean.profitOrdtypePrice.setValue(src.readString());
		bean.isAutoFullStop.setValue(src.readString());
		bean.pcCompPrice.setValue(src.readString());
		bean.pcCompAnother.setValue(src.readString());
		bean.opiqty.setValue(src.readString());
		bean.todayOpiqty.setValue(src.readString());
		bean.opifreeqty.setValue(src.readString());
		bean.todayOpifreeqty.setValue(src.readString());
		bean.lastVolume.setValue(src.readString());
		bean.orderType.setValue(src.readString());
		bean.pcLossLimitPrice.setValue(src.readString());
		bean.pcStopProfitPrice.setValue(src.readString());
		bean.closeTodayFirst.setValue(src.readString());
		bean.reqIdentify.setValue(src.readString());
		bean.openAPrice.setValue(src.readString());
		bean.rechargeCardId.setValue(src.readString());
		bean.rechargeCardPwd.setValue(src.readString());
		bean.sessionId.setValue(src.readString());
		bean.deviceId.setValue(src.readString());
		bean.extraInfo.setValue(src.readString());
		bean.newPriceForWinb.setValue(src.readString());
		// No tags list or tailer is read here, so the bean keeps whatever its constructor set up
		// for those.
		return bean;
	}

	public ConditionInsertAddReqTBean[] newArray(int size) {
		return new ConditionInsertAddReqTBean[size];
	}
}
