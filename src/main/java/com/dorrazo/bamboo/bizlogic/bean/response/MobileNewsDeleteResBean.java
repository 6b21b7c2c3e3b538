/*
 * Wraps the reason text for a news delete response as a Parcelable. writeToParcel writes only the
 * five PacketHeader ints before the reason and no subHeader fields, so the reader expects a
 * shorter prefix than in the other response beans here.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class MobileNewsDeleteResBean extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<MobileNewsDeleteResBean> CREATOR = new MobileNewsDeleteResBeanCreator();

	String reason;

	public final String getReason() {
		return reason;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(PacketHeader.getLength());	
		out.writeInt(PacketHeader.getCommand());		
		out.writeInt(PacketHeader.getSequence());		
		out.writeInt(PacketHeader.getVersion());		
		out.writeInt(PacketHeader.getFlags());
		
		out.writeString(reason);
	}

}
