/*
 * Rebuilds a ContractReqBean from a Parcel: the frame head, then the sub frame head through their
 * creators, then a single status byte, while newArray supplies typed arrays for the Parcelable
 * contract.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class ContractReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ContractReqBean b = new ContractReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = (SubFrameHead.CREATOR.createFromParcel(source));
		b.status = (source.readByte());
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new ContractReqBean[size];
	}

}
