/*
 * Restores an option contract response from a Parcel: both headers, then a nested OptionRuleBean,
 * then the list of OptionCodeBean entries.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

final class OptionContractResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		OptionContractResBeanBox object = new OptionContractResBeanBox();
		
		object.frameHead = FrameHead.CREATOR.createFromParcel(in);
		object.subFrameHead = SubFrameHead.CREATOR.createFromParcel(in);
		// readParcelable reads the class name written by writeParcelable and needs
		// OptionRuleBean's class loader to instantiate it. A rule written as null comes back as
		// null.
		object.rule = in.readParcelable(OptionRuleBean.class.getClassLoader());
		in.readTypedList(object.codes, OptionCodeBean.CREATOR);		
		return object;
	}

	@Override
	public Object[] newArray(int size)
	{
		return new OptionContractResBeanBox[size];
	}

}
