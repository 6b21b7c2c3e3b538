/*
 * Holds a list of MarketBean entries with the frameHead and subFrameHead and flattens them into a
 * Parcel; the static CREATOR rebuilds it.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.MarketBean;

import java.util.ArrayList;

public class MarketResBeanBox extends FrameHeadPair implements Parcelable
{
	/**
	 * The list starts empty, so an empty response is written as a count of zero rather than as a
	 * null list.
	 */
	ArrayList<MarketBean> markets = new ArrayList<MarketBean>();
	
	public ArrayList<MarketBean> getMarkets()
	{
		return markets;
	}

	public static final Parcelable.Creator<MarketResBeanBox> CREATOR = new MarketResBeanBoxCreator();
	
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Nine header ints are written, then the list, and the reader must follow the same sequence.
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
		out.writeTypedList(markets);
	}

}
