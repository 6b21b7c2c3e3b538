/*
 * Holds a single byte of option expiration time and parcels it with writeByte after the nine
 * header ints. The field is a signed byte, so a value above 127 stored through a cast wraps to a
 * negative number: (byte) 200 is kept as -56. toString prints a fixed label and leaves the time
 * out.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 		@Description		OptionExpirationTime
 */
public class OptionExpirationTimeResBean extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<OptionExpirationTimeResBean> CREATOR = new OptionExpirationTimeResBeanCreator();
	
	private byte expirationTime;
	
	public final byte getExpirationTime() {
		return expirationTime;
	}
	
	public final void setExpirationTime(byte expirationTime) {
		this.expirationTime = expirationTime;
	}
	
	@Override
	public String toString(){
		return "AddressChange:";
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
		out.writeByte(expirationTime);
	}
}
