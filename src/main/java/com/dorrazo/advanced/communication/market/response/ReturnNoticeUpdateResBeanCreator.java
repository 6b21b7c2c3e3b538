/*
 * Rebuilds the latest cloud push notice reply from a parcel: frame head, sub frame head, then one
 * NoticeHeadBean and one NoticeItemBean passed to setters. The head and the item are read by their
 * creators directly, without the null marker that readParcelable expects, so the writer must have
 * stored their fields in place.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.NoticeHeadBean;
import com.dorrazo.advanced.communication.market.struct.NoticeItemBean;

/**
 * 返回最新云推送公告Creator
 * 
 *
 */
final class ReturnNoticeUpdateResBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ReturnNoticeUpdateResBean bean = new ReturnNoticeUpdateResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		bean.setHead(NoticeHeadBean.CREATOR.createFromParcel(source));
		bean.setItem(NoticeItemBean.CREATOR.createFromParcel(source));
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ReturnNoticeUpdateResBean[size];
	}

}
