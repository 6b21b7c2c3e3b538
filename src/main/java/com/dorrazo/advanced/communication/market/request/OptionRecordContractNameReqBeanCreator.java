/*
 * Rebuilds an OptionRecordContractNameReqBean from a Parcel. It reads the frame head, the
 * sub-frame head, mode, requestFlag and the full-name list in the order the bean writes them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class OptionRecordContractNameReqBeanCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		OptionRecordContractNameReqBean pageReqBean = new OptionRecordContractNameReqBean();
		pageReqBean.frameHead =FrameHead.CREATOR.createFromParcel(source);
		pageReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		pageReqBean.mode = source.readByte();
		pageReqBean.requestFlag = source.readInt();
		// Names are appended to the bean's initial empty ArrayList, and
		// OptionContractFullNameBean.CREATOR builds each entry.
		source.readTypedList(pageReqBean.contractNames, OptionContractFullNameBean.CREATOR);
		return pageReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new OptionRecordContractNameReqBean[size];
	}

}
