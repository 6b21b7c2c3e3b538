/*
 * Holds one notice item with an int type, a title and content. It is parcelled as title, type,
 * content, and NoticeItemBeanCreator must read the values in that order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeItemBean implements Parcelable {

	private int type;
	private String title;
	private String content;

	public static final Creator<NoticeItemBean> CREATOR = new NoticeItemBeanCreator();

	public int getType() {
		return type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// title goes out before type, unlike the field declaration order, so the reader must
		// follow this sequence.
		dest.writeString(title);    			 //成员变量
		dest.writeInt(type);                     //成员变量
		dest.writeString(content);
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
