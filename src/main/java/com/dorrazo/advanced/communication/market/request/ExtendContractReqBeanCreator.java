/*
 * Rebuilds an ExtendContractReqBean from a Parcel by reading the frame head, the sub frame head
 * and then one status byte, in that fixed order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class ExtendContractReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ExtendContractReqBean b = new ExtendContractReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		b.status = (source.readByte());
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		// Returns an array of the requested size in which every slot is null.
		return new ExtendContractReqBean[size];
	}

}
