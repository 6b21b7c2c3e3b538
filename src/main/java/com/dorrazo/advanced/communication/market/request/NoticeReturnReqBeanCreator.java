/*
 * Rebuilds a NoticeReturnReqBean by reading both heads, then the operation ID, status, count and a
 * typed list of NoticeDestUser entries, in that order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.NoticeDestUser;

final class NoticeReturnReqBeanCreator implements Parcelable.Creator<NoticeReturnReqBean> {
	@Override
	public NoticeReturnReqBean createFromParcel(Parcel source) {
		NoticeReturnReqBean bean = new NoticeReturnReqBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		bean.setOperationId(source.readLong());
		bean.setStatus(source.readInt());
		bean.setCount(source.readInt());
		// readTypedList fills the list returned by getDestUsers in place, so the bean must supply
		// a non-null list; the list's length comes from the parcel, not from the count read above.
		source.readTypedList(bean.getDestUsers(), NoticeDestUser.CREATOR);
		return bean;
	}

	@Override
	public NoticeReturnReqBean[] newArray(int size) {
		return new NoticeReturnReqBean[size];
	}
}
