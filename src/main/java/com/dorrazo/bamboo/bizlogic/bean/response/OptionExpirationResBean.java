/*
 * Carries a text message about option expiration as a Parcelable. The message is written after the
 * nine header ints with writeString, so a null message comes back as null. toString shows only the
 * message, giving "Message:closed" for "closed" or "Message:null" when it is unset.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 		@Description	                OptionExpiration
 */
public class OptionExpirationResBean extends BaseBean implements Parcelable{
	public static final Parcelable.Creator<OptionExpirationResBean> CREATOR = new OptionExpirationResBeanCreator();
	
	/**
	 * Stays null until setMessage is called.
	 */
	private String message;
	
	@Override
	public String toString(){
		return "Message:" + message;
	}

	public final String getMessage() {
		return message;
	}
	
	public final void setMessage(String message) {
		this.message = message;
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
		out.writeString(message);
	}

}
