/*
 * Rebuilds an InfoCollectReqBean from a Parcel: the frame head, the sub frame head and then an
 * opaque byte array as the body.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class InfoCollectReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		InfoCollectReqBean b = new InfoCollectReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		// The sub frame head must be read before the array, because Parcel reads go by position.
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// createByteArray allocates b.data with exactly the written length.
		b.data = source.createByteArray();
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new InfoCollectReqBean[size];
	}
}
