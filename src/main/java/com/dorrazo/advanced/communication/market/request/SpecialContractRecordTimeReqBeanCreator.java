/*
 * Rebuilds a SpecialContractRecordTimeReqBean from a parcel by reading the frame head, then the
 * sub frame head, then a single int time.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 
 * 特殊合约记录时间请求
 *
 */
final class SpecialContractRecordTimeReqBeanCreator implements Parcelable.Creator {


	@Override
	public Object createFromParcel(Parcel parcel) {
		SpecialContractRecordTimeReqBean specialContractRecordTimeReqBean = new SpecialContractRecordTimeReqBean();
		specialContractRecordTimeReqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		specialContractRecordTimeReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);

		// time is the last field, one int read after the two heads, so whatever writes this parcel
		// has to put it last as well.
		specialContractRecordTimeReqBean.time = parcel.readInt();
		return specialContractRecordTimeReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new SpecialContractRecordTimeReqBean[size];
	}

}
