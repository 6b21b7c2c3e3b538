/*
 * Rebuilds an ExtendContractResBeanBox from a Parcel by reading a FrameHead, a SubFrameHead and
 * the ExtendContractBean list, in the order the box was written.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.ExtendContractBean;

final class ExtendContractResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public ExtendContractResBeanBox createFromParcel(Parcel source)
	{
		ExtendContractResBeanBox bean = new ExtendContractResBeanBox();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// Loads into the existing contracts list, which must be non-null after the no-arg
		// constructor.
		source.readTypedList(bean.contracts, ExtendContractBean.CREATOR);
		return bean;
	}

	@Override
	public ExtendContractResBeanBox[] newArray(int size)
	{
		return new ExtendContractResBeanBox[size];
	}
}
