/*
 * Rebuilds the download statistics reply. It reads a frame head with no sub frame head, then an
 * int flag, then a message string that reads back as null if null was written.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

/**
 * 返回用户行情下载情况统计Creator
 *
 */
final class ReturnNetStatisticsResBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ReturnNetStatisticsResBean bean = new ReturnNetStatisticsResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.flag = source.readInt();
		bean.msg = source.readString();
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ReturnNetStatisticsResBean[size];
	}

}
