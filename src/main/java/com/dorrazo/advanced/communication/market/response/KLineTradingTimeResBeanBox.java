/*
 * Wraps a list of KLineTradingTimeBean entries with the frameHead and subFrameHead and flattens
 * them into a Parcel; the static CREATOR restores them.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.KLineTradingTimeBean;

import java.util.ArrayList;

public class KLineTradingTimeResBeanBox extends FrameHeadPair implements Parcelable
{
	/**
	 * The list is created empty, so writeTypedList emits a count of zero instead of the null
	 * marker when no entries were added.
	 */
	ArrayList<KLineTradingTimeBean> tradingTimes = new ArrayList<KLineTradingTimeBean>();
	
	public ArrayList<KLineTradingTimeBean> getTradingTimes()
	{
		return tradingTimes;
	}

	public static final Parcelable.Creator<KLineTradingTimeResBeanBox> CREATOR = new KLineTradingTimeResBeanBoxCreator();
	
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The order is fixed: five frameHead ints, four subFrameHead ints, then the list.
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
		out.writeTypedList(tradingTimes);
	}

}
