package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 类描述: 返回最大可下单量&当前杠杆率解析器
 * 功能描述: 返回最大可下单量&当前杠杆率解析器
 */
final class FixMaxOrderVolResBeanCreator implements Parcelable.Creator {

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		// The two ints come after the tailer, so the bean must write them last as well. Moving
		// them ahead of the parcelables would misread every field.
		FixMaxOrderVolResBean ret=new FixMaxOrderVolResBean();
		ret.head=source.readParcelable(FixHead.class.getClassLoader());
		ret.firstTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.secondTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.thirdTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fourthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fifthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.sixthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.seventhTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.eighthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.ninthTag=source.readParcelable(FixTag.class.getClassLoader());
		// Returns null when a null list was written, and otherwise rebuilds each element with
		// FixTag.CREATOR.
		ret.tags=source.createTypedArrayList(FixTag.CREATOR);
		ret.tailer=source.readParcelable(FixTailer.class.getClassLoader());
		ret.firstIntValue=source.readInt();
		ret.secondIntValue=source.readInt();
		return ret;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public Object[] newArray(int size) {
		return new FixMaxOrderVolResBean[size];
	}

}
