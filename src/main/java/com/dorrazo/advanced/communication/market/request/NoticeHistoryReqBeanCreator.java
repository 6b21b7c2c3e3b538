/*
 * Rebuilds a NoticeHistoryReqBean by reading the frame head, the sub-head, a NoticeDestUser and an
 * operation ID long, in that order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.NoticeDestUser;

final class NoticeHistoryReqBeanCreator implements Parcelable.Creator<NoticeHistoryReqBean> {
	@Override
	public NoticeHistoryReqBean createFromParcel(Parcel source) {
		NoticeHistoryReqBean bean = new NoticeHistoryReqBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// The destination user and operation ID go through setters, while the heads are assigned
		// straight to fields.
		bean.setDestUser(NoticeDestUser.CREATOR.createFromParcel(source));
		bean.setOperationId(source.readLong());
		return bean;
	}

	@Override
	public NoticeHistoryReqBean[] newArray(int size) {
		return new NoticeHistoryReqBean[size];
	}
}
