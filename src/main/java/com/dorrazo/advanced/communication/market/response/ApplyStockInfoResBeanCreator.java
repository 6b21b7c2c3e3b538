/*
 * Restores a paged ApplyStockInfoResBean from a parcel. It reads a frame head, then four paging
 * ints, then the list of ApplyStockInfoBean entries. Unlike most response creators here, it reads
 * no sub frame head.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class ApplyStockInfoResBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ApplyStockInfoResBean bean = new ApplyStockInfoResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.pageIndex = source.readInt();
		bean.pageSize = source.readInt();
		bean.totalCount = source.readInt();
		bean.marker = source.readInt();
		// readTypedList fills the list already held in stocks instead of assigning a new one.
		source.readTypedList(bean.stocks, ApplyStockInfoBean.CREATOR);
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ApplyStockInfoResBean[size];
	}

}
