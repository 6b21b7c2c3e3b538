/*
 * Rebuilds a stop-loss preparation request bean from a Parcel. The head is read first, then
 * thirty-two named FixTag objects, then the full tags list and finally the tailer. Parcel values
 * are positional, so this sequence has to match the bean's writer exactly. Inserting or moving a
 * read shifts every value after it into the wrong field.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixPrepareStoplossReqCreator implements Parcelable.Creator<FixPrepareStoplossReqTBean> {
	public FixPrepareStoplossReqTBean createFromParcel(Parcel src) {
		FixPrepareStoplossReqTBean bean = new FixPrepareStoplossReqTBean();
		// The class loader passed to each readParcelable is used to resolve the class name written
		// ahead of the value; a value written as null is returned as null.
		bean.head = (FixHead)src.readParcelable(FixHead.class.getClassLoader());
		// Each read assigns a brand-new FixTag and discards the instance the constructor created,
		// so any default value set there is replaced by the parcelled one.
		bean.sessionType = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.userName = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.passWord = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.accountNo = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeNo = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.contract = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.sHFlag = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.bidAsk = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.eOFlag = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.orderType = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.orderNo = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.priceType = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.tradeDirection = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.macAddress = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.condiBidOver = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.condiAskOver = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.strategyType = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.basicPriceType = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.lossOrdtype = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.profitOrdtype = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.lossOrdtypePrice = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.profitOrdtypePrice = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.appointStopLossPrice = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.appointStopProfitPrice = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.competitorPrice = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.stopLossId = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.closeTodayFirst = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.terminalType = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.manufacturer = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.terminalCode = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.androidId = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.prepareFlag = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		// The list is rebuilt through FixTag.CREATOR into new objects, so its entries no longer
		// share instances with the named fields read above. Code that edits a named field after
		// unparceling leaves the list copy unchanged.
		bean.tags = src.createTypedArrayList(FixTag.CREATOR);
		// The tailer is the last value, so it must be read after the list; reading it earlier
		// would misalign both.
		bean.tailer = (FixTailer)src.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	public FixPrepareStoplossReqTBean[] newArray(int size) {
		return new FixPrepareStoplossReqTBean[size];
	}
}
