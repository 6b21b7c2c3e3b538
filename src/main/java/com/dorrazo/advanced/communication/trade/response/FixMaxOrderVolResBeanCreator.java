/*
 * Android's Parcelable machinery uses this class to rebuild max-order-volume response beans from a
 * Parcel. It reads into a fresh bean the head, the single tags, the tag list and the tailer, and
 * then two plain ints. All of these come in one fixed order, which the writing side must follow
 * because Parcel reads carry no field names.
 */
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
final class FixMaxOrderVolResBeanCreator implements Parcelable.Creator<FixMaxOrderVolResBean> {

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public FixMaxOrderVolResBean createFromParcel(Parcel source) {
		FixMaxOrderVolResBean ret=new FixMaxOrderVolResBean();
		// FixHead's loader is used for the head and FixTag's loader for each following tag. The
		// loader only resolves the class name stored in the parcel.
		ret.head=source.readParcelable(FixHead.class.getClassLoader());
		ret.clientNo=source.readParcelable(FixTag.class.getClassLoader());
		ret.reqSeq=source.readParcelable(FixTag.class.getClassLoader());
		ret.sessionNo=source.readParcelable(FixTag.class.getClassLoader());
		ret.branchNo=source.readParcelable(FixTag.class.getClassLoader());
		ret.exchangeCode=source.readParcelable(FixTag.class.getClassLoader());
		ret.contract=source.readParcelable(FixTag.class.getClassLoader());
		ret.maxOpenVolume=source.readParcelable(FixTag.class.getClassLoader());
		ret.maxCloseVolume=source.readParcelable(FixTag.class.getClassLoader());
		ret.maxPos=source.readParcelable(FixTag.class.getClassLoader());
		// The typed list is read with FixTag.CREATOR, so it must have been written as a typed
		// list.
		ret.tags=source.createTypedArrayList(FixTag.CREATOR);
		ret.tailer=source.readParcelable(FixTailer.class.getClassLoader());
		// lowerBound and upperBound are raw ints that come after the tailer. Reading them before
		// it, or swapping the two, would put the wrong values in both bounds.
		ret.lowerBound=source.readInt();
		ret.upperBound=source.readInt();
		return ret;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public FixMaxOrderVolResBean[] newArray(int size) {
		return new FixMaxOrderVolResBean[size];
	}

}
