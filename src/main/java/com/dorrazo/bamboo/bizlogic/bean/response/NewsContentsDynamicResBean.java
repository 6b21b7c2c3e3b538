/*
 * Response bean that bundles two Parcelable lists, a raw byte array and a list of keyword strings.
 * It writes them after the frame head and the extra head, in the order contents, extras, data,
 * keywords. A reader must consume these sections in that same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

import java.util.ArrayList;

public class NewsContentsDynamicResBean extends BaseBean implements Parcelable {
	ArrayList contents = new ArrayList();

	ArrayList extras = new ArrayList();

	/**
	 * Null until assigned. writeByteArray writes a length of -1 for null, so readers must tell
	 * that apart from an empty array, which writes 0.
	 */
	byte[] data = null;

	/**
	 * Unlike contents and extras, this list holds Strings and is written with writeStringList, not
	 * writeTypedList.
	 */
	ArrayList keywords = new ArrayList();

	public final byte[] getData() {
		return data;
	}

	public final ArrayList getExtras() {
		return extras;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final ArrayList getContents() {
		return contents;
	}

	public final ArrayList getKeywords() {
		return keywords;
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
		//写入List的值,依次写入
		dest.writeTypedList(contents);
		//写入List的值,依次写入
		dest.writeTypedList(extras);
		//写入数据
		dest.writeByteArray(data);
		//写入List的值,依次写入
		dest.writeStringList(keywords);
	}
	public static final Creator CREATOR  = new NewsContentsDynamicResBeanCreator();
}
