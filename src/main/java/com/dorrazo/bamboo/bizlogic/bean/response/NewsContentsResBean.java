/*
 * Response bean for one content item. It parcels the frame head, the extra head, a title string, a
 * list of Parcelable items and then a raw byte array.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

import java.util.ArrayList;

public class NewsContentsResBean extends BaseBean implements Parcelable {
	ArrayList items = new ArrayList();

	/**
	 * May be null, since no setter exists here. writeString accepts null.
	 */
	String title;

	byte[] data = null;

	public final ArrayList getItems() {
		return items;
	}

	public final byte[] getData() {
		return data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest,int flags) {
		//写入帧
		dest.writeInt((frameHead.getType()));
		dest.writeInt((frameHead.getLength()));
		dest.writeByte((frameHead.getFlag()));
		dest.writeByte((frameHead.getMark()));
		dest.writeInt((frameHead.getSequence()));
		//写入数据头
		dest.writeInt(extraHead.getType());
		dest.writeInt(extraHead.getLength());
		dest.writeInt(extraHead.getIndex());
		dest.writeInt(extraHead.getCount());
		// The title is written before the list, even though items is declared first. A reader
		// follows this write order, not the field order.
		dest.writeString(title);
		//写入List的值,依次写入
		dest.writeTypedList(items);
		//写入数据
		dest.writeByteArray(data);
	}
	public static final Creator CREATOR  = new NewsContentsResBeanCreator();
}
