/*
 * Rebuilds a TradeNoticeReq from a parcel using the no-arg constructor, so no fixed head values
 * are applied. It reads both heads, then contractId, exchangedId and eoFlag, in the order the bean
 * writes them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class TradeNoticeReqCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		TradeNoticeReq tradeNoticeReq = new TradeNoticeReq();
		tradeNoticeReq.frameHead = FrameHead.CREATOR
				.createFromParcel(parcel);
		tradeNoticeReq.subFrameHead = SubFrameHead.CREATOR
				.createFromParcel(parcel);
		tradeNoticeReq.contractId = parcel.readString();
		tradeNoticeReq.exchangedId = parcel.readString();
		tradeNoticeReq.eoFlag = parcel.readInt();
		return tradeNoticeReq;
	}

	@Override
	public Object[] newArray(int size) {
		return new TradeNoticeReq[size];
	}

}
