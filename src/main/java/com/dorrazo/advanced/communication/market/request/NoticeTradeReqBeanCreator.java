/*
 * Rebuilds a NoticeTradeReqBean from a Parcel by reading the frame head, then the sub-head, then
 * the TradeUserInfoBean entries.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/*package*/ final class NoticeTradeReqBeanCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel parcel) {
		
		NoticeTradeReqBean noticeTradeReqBean = new NoticeTradeReqBean();
		noticeTradeReqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		noticeTradeReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
		// The entries are added to the list object that getTradeUsers returns, so the bean must
		// already hold a list before this call.
		parcel.readTypedList(noticeTradeReqBean.getTradeUsers(), TradeUserInfoBean.CREATOR);
		return noticeTradeReqBean;
	}
	
	@Override
	public Object[] newArray(int i) {
		return new NoticeTradeReqBean[i];
	}
}
