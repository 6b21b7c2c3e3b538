/*
 * Holds one news item's title, body text and raw payload as a Parcelable. writeToParcel writes the
 * nine inherited header ints, then title, body and payload in that order, which the CREATOR has to
 * read back the same way.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class MobileNewsContentResBean extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<MobileNewsContentResBean> CREATOR = new MobileNewsContentResBeanCreator();

	String title;
	/**
	 * Starts as an empty string, so an unset body is parcelled as "" while an unset title is
	 * parcelled as null.
	 */
	String body = "";
	/**
	 * If setPayload is never called, the parcel gets a length of 1 followed by a single zero byte.
	 */
	byte payload[] = new byte[1];
	
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getBody() {
		return body;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final byte[] getPayload() {
		return payload;
	}

	public final void setPayload(byte[] payload) {
		this.payload = payload;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(PacketHeader.getLength());	
		out.writeInt(PacketHeader.getCommand());		
		out.writeInt(PacketHeader.getSequence());		
		out.writeInt(PacketHeader.getVersion());		
		out.writeInt(PacketHeader.getFlags());
		out.writeInt(subHeader.getLength());
		out.writeInt(subHeader.getType());
		out.writeInt(subHeader.getSequence());
		out.writeInt(subHeader.getStatus());

		out.writeString(title);
		out.writeString(body);
		out.writeByteArray(payload);
	}

}
