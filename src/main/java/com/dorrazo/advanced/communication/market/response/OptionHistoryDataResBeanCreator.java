/*
 * Restores option history data by reading both headers, the ints totalCount, startIndex and
 * endIndex, a status byte, a message string and the history list, strictly in that order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationHistoryDataBean;

final class OptionHistoryDataResBeanCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		OptionHistoryDataResBean object = new OptionHistoryDataResBean();
		
		object.frameHead = FrameHead.CREATOR.createFromParcel(in);
		object.subFrameHead = SubFrameHead.CREATOR.createFromParcel(in);
		object.totalCount = in.readInt();
		object.startIndex = in.readInt();
		object.endIndex = in.readInt();
		object.status = in.readByte();
		object.message = in.readString();
		// The history list is read in place into historyList and ends with exactly as many entries
		// as the count read from the parcel; a count of zero leaves it empty.
		in.readTypedList(object.historyList, OptionStdderationHistoryDataBean.CREATOR);
		return object;
	}

	@Override
	public Object[] newArray(int size)
	{
		return new OptionHistoryDataResBean[size];
	}

}
