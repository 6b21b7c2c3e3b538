/*
 * Restores the variety page attribute box from a parcel: frame head, sub frame head, then the
 * PageBean list, in the order the writer used.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.PageBean;

/**
 * 品种页属性Creator
 * 
 */
final class PageResBeanBoxCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		PageResBeanBox box = new PageResBeanBox();
		box.frameHead = FrameHead.CREATOR.createFromParcel(source);
		box.subFrameHead = SubFrameHead.CREATOR
				.createFromParcel(source);
		// readTypedList fills the box's existing pages list, so the field must already hold a list
		// when this runs.
		source.readTypedList(box.pages, PageBean.CREATOR);
		return box;
	}

	@Override
	public Object[] newArray(int size) {
		return new PageResBeanBox[size];
	}

}
