/*
 * Rebuilds a ContractResBeanBox from a Parcel by reading a FrameHead, a SubFrameHead and then the
 * contract list. Parcel reads are positional, so this sequence must match the order in which the
 * fields were written.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.ContractBean;

final class ContractResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public ContractResBeanBox createFromParcel(Parcel source)
	{
		ContractResBeanBox bean = new ContractResBeanBox();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// Fills the existing contracts list in place, so the field must already hold a list when
		// the box is constructed.
		source.readTypedList(bean.contracts, ContractBean.CREATOR);
		return bean;
	}

	@Override
	public ContractResBeanBox[] newArray(int size)
	{
		return new ContractResBeanBox[size];
	}
}
