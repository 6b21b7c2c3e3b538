/*
 * Rebuilds a DetailedTransactionReqBean from a Parcel: both frame heads first, then direction and
 * kind as bytes, with two ints, order id and quantity, between them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class DetailedTransactionReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		DetailedTransactionReqBean b = new DetailedTransactionReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// The byte, int, int, byte sequence must match the written layout exactly, because a wrong
		// width shifts every value after it.
		b.direction = (source.readByte());
		b.orderId = (source.readInt());
		b.quantity = (source.readInt());
		b.kind = (source.readByte());
		return b;

	}

	@Override
	public Object[] newArray(int size) {
		return new DetailedTransactionReqBean[size];
	}

}
