/*
 * Rebuilds a CommindexRankReqBean from a Parcel. The frame head and the extra sub frame head come
 * first, each read through its own creator, and then type, offset, limit and order follow.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;

final class CommindexRankReqBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		CommindexRankReqBean b = new CommindexRankReqBean();
		// Parcel reads go by position, so this order must match the order the values were written
		// in, or every later field is misread.
		b.setFrameHead(FrameHead.CREATOR.createFromParcel(source));
		b.setSubFrameHead(ExtraSubFrameHead.CREATOR.createFromParcel(source));

		b.setType(source.readByte());
		b.setOffset(source.readInt());
		b.setLimit(source.readInt());
		b.setOrder(source.readByte());

		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new CommindexRankReqBean[size];
	}
}
