/*
 * Rebuilds an OptionDataReqBean in the order its writer emits the fields. After both headers it
 * reads start time as a long, then count, mode, sort type as a byte, offset, page index and limit,
 * one boolean array and the contract name.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/*package*/ final class OptionDataReqBeanCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel parcel) {
		
		OptionDataReqBean reqBean = new OptionDataReqBean();
		
		reqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		reqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
		
		reqBean.startTime = parcel.readLong();
		reqBean.count = parcel.readInt();
		
		reqBean.mode = parcel.readInt();
		reqBean.sortType = parcel.readByte();
		reqBean.offset = parcel.readInt();
		reqBean.pageIndex = parcel.readInt();
		reqBean.limit = parcel.readInt();
		
		// readBooleanArray needs the written array to have length 1 as well; any other length
		// makes Parcel throw.
		boolean[] flag = new boolean[1];
		parcel.readBooleanArray(flag);
		
		reqBean.setEnabled(flag[0]);
		reqBean.contractName = parcel.readString();
		
		return reqBean;
	}
	
	@Override
	public Object[] newArray(int i) {
		return new OptionDataReqBean[i];
	}
}
