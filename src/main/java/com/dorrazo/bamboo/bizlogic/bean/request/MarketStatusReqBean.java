/*
 * Builds a market-status request whose body is a list of MarketStatusSubSCR entries. The session
 * constructor sets only the two headers, so the list must be supplied through setStatusList before
 * the bean is parcelled. writeToParcel writes nine header ints and then the list, and its creator
 * must read them back in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.bizlogic.bean.request.bean.MarketStatusSubSCR;

import java.util.ArrayList;

// 市场状态请求
// FrameHead(628,191,8);SubFrameHead(iSessionID,0,1,0);
public class MarketStatusReqBean extends BaseBean implements Parcelable
{
	/**
	 * Kept by reference: setStatusList stores the caller's list without copying it, so later
	 * changes to that list show up in what gets parcelled.
	 */
	ArrayList<MarketStatusSubSCR> statusList;
	
	public MarketStatusReqBean(int iSessionID)
	{
		// The body length passed here is the constant 8, however many entries statusList later
		// holds.
		frameHead=new FrameHead(628,0xbf,8);
		subFrameHead=new SubFrameHead(iSessionID,0,1,0);
	}
	
	public MarketStatusReqBean(){}
	
	public final ArrayList<MarketStatusSubSCR> getStatusList()
	{
		return statusList;
	}

	public final void setStatusList(ArrayList<MarketStatusSubSCR> statusList)
	{
		this.statusList = statusList;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		// writeTypedList writes the entry count and then each entry through that entry's own
		// writeToParcel; a null list is written as a count of -1.
		dest.writeTypedList(statusList);
	}
	
	public static final Parcelable.Creator<MarketStatusReqBean> CREATOR=new MarketStatusReqBeanCreator();
}
