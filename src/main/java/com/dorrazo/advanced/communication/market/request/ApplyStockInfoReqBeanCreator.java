/*
 * Rebuilds an ApplyStockInfoReqBean from a parcel. It reads, in fixed order, the frame head, the
 * sub frame head, the sort type and sort order, the range start and end, and then the market code
 * array.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class ApplyStockInfoReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		ApplyStockInfoReqBean applyStockInfoReqBean = new ApplyStockInfoReqBean();
		applyStockInfoReqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		applyStockInfoReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
		applyStockInfoReqBean.sortType = parcel.readInt();
		applyStockInfoReqBean.sortOrder = parcel.readInt();
		int rangeStart = parcel.readInt();
		applyStockInfoReqBean.rangeStart = rangeStart;
		int rangeEnd = parcel.readInt();
		applyStockInfoReqBean.rangeEnd = rangeEnd;
		// readIntArray fills this one-element array in place rather than allocating a new one, and
		// that same array becomes marketCodes.
		int[] ids = new int[1];
		parcel.readIntArray(ids);
		applyStockInfoReqBean.marketCodes = ids;
		return applyStockInfoReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ApplyStockInfoReqBean[size];
	}

}
