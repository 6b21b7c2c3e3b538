/*
 * Reads a PositionCalculateBean from a Parcel as a flat sequence of plain values: nineteen strings
 * and one int, with no nested parcelables. The order of the reads is the only thing tying each
 * value to its field, so it must match the bean's writer exactly.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PositionCalculateBean 的 Parcelable 创建器。
 */
final class PositionCalculateBeanCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		
		PositionCalculateBean resTB = new PositionCalculateBean();
		// Each readString takes the next string from the parcel; a string written as null comes
		// back as null in its field.
		resTB.orderNo = in.readString();
		resTB.contractCode = in.readString();
		resTB.exchangeCode = in.readString();
		resTB.businessType = in.readString();
		resTB.volume = in.readString();
		resTB.price = in.readString();
		resTB.amount = in.readString();
		resTB.fee = in.readString();
		resTB.profit = in.readString();
		resTB.margin = in.readString();
		resTB.settleDate = in.readString();
		resTB.remark = in.readString();
		resTB.status = in.readString();
		resTB.side = in.readString();
		resTB.ratio = in.readString();
		resTB.errorCode = in.readString();
		// count is the only int in the sequence, read between errorCode and extra1. If the writer
		// did not put an int exactly here, extra1, extra2 and updateTime would all be misread.
		resTB.count = in.readInt();
		resTB.extra1 = in.readString();
		resTB.extra2 = in.readString();
		resTB.updateTime = in.readString();
		return resTB;
	}

	/**
	 * Lets the framework allocate typed arrays of this bean.
	 */
	public Object[] newArray(int size) {
		return new PositionCalculateBean[size];
	}
}
