/*
 * Caption entry that parcels its fields in the order type, level, status, title, author,
 * timestamp, url, length. This order differs from the declaration order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsCaptionBean implements Parcelable {
	int captionType;

	/**
	 * Declared second but written last in writeToParcel.
	 */
	int length;

	/**
	 * 等级
	 */
	byte level;

	byte status;

	/**
	 * 标题
	 */
	String title;

	/**
	 * 作者
	 */
	String author;

	/**
	 * 时间戳
	 */
	int timestamp;

	/**
	 * 内容链接
	 */
	String url;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest,int flags) {
		//写入基本类型的值
		dest.writeInt(captionType);
		//写入基本类型的值
		dest.writeByte(level);
		//写入基本类型的值
		dest.writeByte(status);
		dest.writeString(title);
		dest.writeString(author);
		//写入基本类型的值
		dest.writeInt(timestamp);
		dest.writeString(url);
		//写入基本类型的值
		dest.writeInt(length);
	}
	public static final Creator CREATOR  = new NewsCaptionBeanCreator();
}
