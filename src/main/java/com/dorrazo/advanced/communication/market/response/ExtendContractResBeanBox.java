/*
 * Holds a list of ExtendContractBean entries together with the frameHead and subFrameHead
 * inherited from FrameHeadPair. writeToParcel flattens all of it into an Android Parcel, and the
 * static CREATOR rebuilds the object on the receiving side.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.ExtendContractBean;

import java.util.ArrayList;

public class ExtendContractResBeanBox extends FrameHeadPair implements Parcelable
{
	/**
	 * The list starts empty, so a response with no contracts is written as a count of zero rather
	 * than as the null-list marker.
	 */
	ArrayList<ExtendContractBean> contracts = new ArrayList<ExtendContractBean>();
	
	public ArrayList<ExtendContractBean> getContracts()
	{
		return contracts;
	}

	public static final Parcelable.Creator<ExtendContractResBeanBox> CREATOR = new ExtendContractResBeanBoxCreator();
	
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Nine header ints come first, then the list; a Parcel carries no field names, so the reader
	 * must consume values in exactly this order.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
	
		out.writeInt(frameHead.getMagic());
		out.writeInt(frameHead.getType());
		out.writeInt(frameHead.getStatus());
		out.writeInt(frameHead.getLength());
		out.writeInt(frameHead.getSequence());
		out.writeInt(subFrameHead.getSessionId());
		out.writeInt(subFrameHead.getChannel());
		out.writeInt(subFrameHead.getSubCommand());
		out.writeInt(subFrameHead.getSequence());	
		out.writeTypedList(contracts);
	}

}
