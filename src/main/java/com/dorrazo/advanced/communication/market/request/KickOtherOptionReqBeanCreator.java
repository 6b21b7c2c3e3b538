/*
 * Rebuilds a KickOtherOptionReqBean from a Parcel; it carries only the frame head and the sub
 * frame head, so nothing else is read after them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class KickOtherOptionReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		KickOtherOptionReqBean b = new KickOtherOptionReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new KickOtherOptionReqBean[size];
	}

}
