/*
 * Rebuilds a NoticeMaxOptIDReqBean from a Parcel by reading only the frame head and then the
 * sub-head; no body fields are read after them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class NoticeMaxOptIDReqBeanCreator implements Parcelable.Creator<NoticeMaxOptIDReqBean> {
	@Override
	public NoticeMaxOptIDReqBean createFromParcel(Parcel source) {
		NoticeMaxOptIDReqBean bean = new NoticeMaxOptIDReqBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		return bean;
	}

	@Override
	public NoticeMaxOptIDReqBean[] newArray(int size) {
		return new NoticeMaxOptIDReqBean[size];
	}
}
