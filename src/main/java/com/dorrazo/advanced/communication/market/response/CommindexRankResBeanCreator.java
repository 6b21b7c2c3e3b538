/*
 * Restores an index ranking response through its setters. It reads a frame head, then an
 * ExtraSubFrameHead in place of the usual sub frame head, then the rank type as a byte, three
 * ints, and finally the stock list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;

/**
 * 指数排行返回体Creator
 *
 */
final class CommindexRankResBeanCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		CommindexRankResBean resBean = new CommindexRankResBean();
		resBean.setFrameHead(FrameHead.CREATOR.createFromParcel(source));
		resBean.setSubFrameHead(ExtraSubFrameHead.CREATOR.createFromParcel(source));
		resBean.setRankType(source.readByte());
		resBean.setRankCount(source.readInt());
		resBean.setPageIndex(source.readInt());
		resBean.setPageSize(source.readInt());
		// createTypedArrayList builds a fresh list, so stocks is replaced, not filled; a negative
		// stored count gives null.
		resBean.setStocks(source.createTypedArrayList(SimpleStockInfo.CREATOR));
		return resBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new CommindexRankResBean[size];
	}

}
