/*
 * Rebuilds an OptionContractReqBean by reading the frame head, the sub-head and then the contract,
 * each through its own CREATOR in that order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/*package*/ final class OptionContractReqBeanCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel parcel) {
		
		OptionContractReqBean noticeTradeReqBean = new OptionContractReqBean();
		noticeTradeReqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		noticeTradeReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
		// No presence marker is read before the contract, so its five fields must follow the
		// sub-head directly.
		noticeTradeReqBean.contract = OptionContractBean.CREATOR.createFromParcel(parcel);
		return noticeTradeReqBean;
	}
	
	@Override
	public Object[] newArray(int i) {
		return new OptionContractReqBean[i];
	}
}
