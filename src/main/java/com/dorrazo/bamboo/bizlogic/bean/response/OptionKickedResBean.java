/*
 * Reports a single int number after the nine header ints from PacketHeader and subHeader, and the
 * CREATOR reads it as the tenth int. toString gives "Number:3" for a number of 3.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * @Description	    KickedNumber
 */
public class OptionKickedResBean extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<OptionKickedResBean> CREATOR = new OptionKickedResBeanCreator();
	
	/**
	 * Defaults to 0 until setNumber runs, so an unset bean parcels a zero.
	 */
	private int number;
	
	
	@Override
	public String toString(){
		return "Number:" + number;
	}

	public final int getNumber() {
		return number;
	}
	
	public final void setNumber(int number) {
		this.number = number;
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
		out.writeInt(number);
	}
}
