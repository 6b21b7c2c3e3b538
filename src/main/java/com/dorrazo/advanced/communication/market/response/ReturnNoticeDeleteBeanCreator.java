/*
 * Restores a cloud push notice deletion reply. The frame head and sub frame head are set directly;
 * the notice id (a long) and the notice type (an int) are set through setters.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 返回删除云推送公告Creator
 * 
 *
 */
final class ReturnNoticeDeleteBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ReturnNoticeDeleteBean bean = new ReturnNoticeDeleteBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// The id is eight bytes wide and the type is four, so swapping these two reads would
		// misalign the parcel.
		bean.setNoticeId(source.readLong());
		bean.setNoticeType(source.readInt());
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ReturnNoticeDeleteBean[size];
	}

}
