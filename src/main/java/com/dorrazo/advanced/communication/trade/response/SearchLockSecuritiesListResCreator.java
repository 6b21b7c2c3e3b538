/*
 * Rebuilds a SearchLockSecuritiesListResTBean from a Parcel. The header comes first, then a long
 * run of single FixTag fields covering record, order, trade, result and freeze values, then a
 * typed list of further tags and finally the tailer. Single values go through readParcelable,
 * which reads the class name written ahead of each one. The order of the reads is the only thing
 * tying parcel entries to fields.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class SearchLockSecuritiesListResCreator implements Parcelable.Creator<SearchLockSecuritiesListResTBean> {

	@Override
	public SearchLockSecuritiesListResTBean createFromParcel(Parcel source) {
		// Unlike the creators that call setValue, this one replaces each field with the object
		// read from the parcel. A field whose entry was written as null therefore ends up null
		// rather than holding an empty tag.
		SearchLockSecuritiesListResTBean resTBean = new SearchLockSecuritiesListResTBean();
		resTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		// The FixTag class loader lets readParcelable find the concrete Parcelable class named in
		// the parcel. A loader that cannot see that class would make the read fail.
		resTBean.userName = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.recordNum = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.exchangeNo = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.breedCode = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.contract = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.shFlag = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.insureName = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.bidAsk = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.eOFlag = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.szTradeCode = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.orderNo = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.contractName = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.orderStatus = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.orderStatusName = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.buySellTypeName = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.openFlatWarehouseName = source.readParcelable(FixTag.class.getClassLoader());
		// orderVol through tradePrice arrive as FixTag objects too, so no numeric conversion
		// happens while reading.
		resTBean.orderVol = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.orderPrice = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.tradeVol = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.tradePrice = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.iUnTradeVol = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.sysOrderNo = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.cancelqty = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.minVolume = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.orderType = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.szTraderNo = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.cancelTime = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.orderTime = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.reportTime = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.queryType = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.futureCOCode = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.szOrderTradeNo = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.volumeProperty = source.readParcelable(FixTag.class.getClassLoader());
		// result, errorCode and errorText come after the order fields rather than first, and their
		// position must stay between volumeProperty and reqIdentify.
		resTBean.result = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.errorCode = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.errorText = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.reqIdentify = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.connectionTimeoutTime = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.contractType = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.placeNum = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.transactionFrozenRightsMoney = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.lockNum = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.lockFrozenNum = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.frozenCashDeposit = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.frozenServiceCharge = source.readParcelable(FixTag.class.getClassLoader());
		resTBean.remark = source.readParcelable(FixTag.class.getClassLoader());
		// The tag list follows the last single field. createTypedArrayList reads a count, then
		// rebuilds that many FixTag objects with FixTag.CREATOR, and gives null if -1 was written.
		resTBean.tags = source.createTypedArrayList(FixTag.CREATOR);
		// The tailer is the final entry, and reading it last keeps the read position aligned with
		// the written layout.
		resTBean.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return resTBean;
	}

	@Override
	public SearchLockSecuritiesListResTBean[] newArray(int size) {
		return new SearchLockSecuritiesListResTBean[size];
	}
}
