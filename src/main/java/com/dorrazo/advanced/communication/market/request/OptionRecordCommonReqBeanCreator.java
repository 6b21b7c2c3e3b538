/*
 * Rebuilds an OptionRecordCommonReqBean from a Parcel. It reads the frame head, the sub-frame
 * head, the mode byte, requestFlag and the contract list in the order the bean's writeToParcel
 * wrote them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class OptionRecordCommonReqBeanCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		OptionRecordCommonReqBean pageReqBean = new OptionRecordCommonReqBean();
		pageReqBean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		pageReqBean.subFrameHead = SubFrameHead.CREATOR
				.createFromParcel(source);
		pageReqBean.mode = source.readByte();
		pageReqBean.requestFlag = source.readInt();
		// readTypedList fills the bean's pre-created empty list in place, which is why the list
		// field must already be non-null.
		source.readTypedList(pageReqBean.contracts,
				ContractMinflagNewBean.CREATOR);
		return pageReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new OptionRecordCommonReqBean[size];
	}

}
