/*
 * Holds several server addresses with their ports, received after a frame header, and writes them
 * into a Parcel for the CREATOR to restore.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class HasLoginAddressResTBean extends FrameHeadPair implements Parcelable{
	String primaryAddress;
	String secondaryAddress;	
	String tertiaryAddress;
	int primaryPort;	
	String backupAddress;
	int backupPort;
	String gatewayAddress;
	int gatewayPort; 
	String fallbackAddress;

	// The creator is instantiated on class load and kept in the CREATOR field
	public static final Parcelable.Creator CREATOR = new HasLoginAddressResTBeanCreator();

	public int describeContents()
	{
		return 0;
	}

	/**
	 * After the five header ints, values interleave in a fixed order. First come three address
	 * strings, then primaryPort, then the backup and gateway address-port pairs, and finally
	 * fallbackAddress on its own; the reader must mirror this exactly.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(frameHead.getMagic());
		out.writeInt(frameHead.getType());
		out.writeInt(frameHead.getStatus());
		out.writeInt(frameHead.getLength());
		out.writeInt(frameHead.getSequence());
		out.writeString(primaryAddress);
		out.writeString(secondaryAddress);
		out.writeString(tertiaryAddress);
		out.writeInt(primaryPort);		
		out.writeString(backupAddress);
		out.writeInt(backupPort);
		out.writeString(gatewayAddress);
		out.writeInt(gatewayPort);
		out.writeString(fallbackAddress);
	}
}
