/*
 * Rebuilds a MobileHistoryNewsReqBean from a Parcel by reading the frame head and the sub frame
 * head, then a count int, a content key string and a news type byte, in that order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class MobileHistoryNewsReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		MobileHistoryNewsReqBean b = new MobileHistoryNewsReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		b.count = (source.readInt());
		b.contentKey = (source.readString());
		b.newsType = (source.readByte());
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new MobileHistoryNewsReqBean[size];
	}

}
