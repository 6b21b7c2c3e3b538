/*
 * Content entry whose setters fill title, summary, count, link, subtitle, source, version and tag.
 * It parcels these together with a thumbnail byte array, in a fixed order unrelated to the field
 * order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsDynamicModifyBean implements Parcelable {
	/** 缩略图,byte[]数据 */
	byte[] thumbnail = null;

	/**
	 * Subtitle and title start as empty strings, while link, summary, source and tag start as
	 * null. Unset titles therefore parcel as empty rather than null.
	 */
	String subtitle = "";

	String title = "";

	String link;

	int version;

	String summary;

	int count;

	String source;

	String tag;

	/**
	 * Each setter replaces the field directly with no checks, so null or negative values pass
	 * straight into the parcel.
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public void writeToParcel(Parcel dest,int flags) {
		dest.writeString(title);
		dest.writeString(summary);
		//写入基本类型的值
		dest.writeInt(count);
		dest.writeString(link);
		dest.writeString(subtitle);
		//写入数据
		dest.writeByteArray(thumbnail);
		dest.writeString(source);
		//写入基本类型的值
		dest.writeInt(version);
		dest.writeString(tag);
	}
	public static final Creator CREATOR  = new NewsDynamicModifyBeanCreator();
}
