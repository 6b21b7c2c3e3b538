/*
 * Reconstructs a FixCombicontractionBean from a Parcel, reading the head, ten named FixTag fields,
 * the generic tag list and the tailer. Each read consumes the next item in the parcel, so this
 * sequence has to match the bean's writer one for one. If two reads were swapped, one tag's value
 * would silently land in the other field.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * FixCombicontractionBean 的 Parcelable 创建器。
 */
final class FixCombicontractionBeanCreator implements
		Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		FixCombicontractionBean resTB = new FixCombicontractionBean();
		resTB.head = in.readParcelable(FixHead.class.getClassLoader());
		resTB.result = in.readParcelable(FixTag.class.getClassLoader());
		resTB.contract = in.readParcelable(FixTag.class.getClassLoader());
		resTB.sideFlag = in.readParcelable(FixTag.class.getClassLoader());
		resTB.opiqty = in.readParcelable(FixTag.class.getClassLoader());
		resTB.exNo = in.readParcelable(FixTag.class.getClassLoader());
		resTB.combDirect = in.readParcelable(FixTag.class.getClassLoader());
		resTB.combType = in.readParcelable(FixTag.class.getClassLoader());
		resTB.combBefore = in.readParcelable(FixTag.class.getClassLoader());
		resTB.combCode = in.readParcelable(FixTag.class.getClassLoader());
		resTB.errorText = in.readParcelable(FixTag.class.getClassLoader());
		// The list is rebuilt through FixTag.CREATOR as a new ArrayList, assigned over the bean's
		// own list.
		resTB.tags = in.createTypedArrayList(FixTag.CREATOR);
		resTB.tailer = in.readParcelable(FixTailer.class.getClassLoader());
		return resTB;
	}

	/**
	 * Lets the framework create arrays of the bean type.
	 */
	public Object[] newArray(int size) {
		return new FixCombicontractionBean[size];
	}

}
