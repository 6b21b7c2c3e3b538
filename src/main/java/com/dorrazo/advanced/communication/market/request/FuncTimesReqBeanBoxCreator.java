/*
 * Rebuilds a FuncTimesReqBeanBox from a Parcel: the frame heads first, then the paging ints, a
 * keyword, mode, filter and sort key, and finally the list of FuncTimesBean entries.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class FuncTimesReqBeanBoxCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		FuncTimesReqBeanBox b = new FuncTimesReqBeanBox();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);

		b.pageIndex = source.readInt();
		b.pageCount = source.readInt();
		b.total = source.readInt();
		b.keyword = source.readString();
		b.mode = source.readInt();
		b.filter = source.readString();
		b.sortKey = source.readString();
		// This fills b.items in place instead of assigning a new list, so the bean must already
		// hold a list there.
		source.readTypedList(b.items, FuncTimesBean.CREATOR);

		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new FuncTimesReqBeanBox[size];
	}

}
