/*
 * Carries a range of history records, with start and end indexes, a total count, a status byte and
 * a message, on top of the frame and sub-frame heads inherited from FrameHeadPair, and flattens it
 * into an Android Parcel. Setters fill the range fields, status and list. writeToParcel then
 * writes the heads, the counts, status, message and list in one fixed order, and any reader of the
 * parcel must follow that order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationHistoryDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史数据
 * 
 * */
public class OptionHistoryDataResBean extends FrameHeadPair implements
		Parcelable {
	/**
	 * Starts at -1 rather than 0, so a bean whose start index was never set carries -1 through the
	 * parcel.
	 */
	int startIndex = -1;
	int endIndex;
	int totalCount;
	byte status;
	String message;
	List<OptionStdderationHistoryDataBean> historyList = new ArrayList<OptionStdderationHistoryDataBean>();

	public OptionHistoryDataResBean() {
		super();
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<OptionStdderationHistoryDataBean> getHistoryList() {
		return historyList;
	}
	
	public byte getStatus() {
		return status;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getType());
		dest.writeInt(frameHead.getStatus());
		dest.writeInt(frameHead.getLength());
		dest.writeInt(frameHead.getSequence());

		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());

		// The count goes out before the two indexes, although the fields are declared the other
		// way round, so a reader must take totalCount first.
		dest.writeInt(totalCount);
		dest.writeInt(startIndex);
		dest.writeInt(endIndex);
		
		dest.writeByte(status);
		dest.writeString(message);
		
		dest.writeTypedList(historyList);
	}

	public static final Creator<OptionHistoryDataResBean> CREATOR = new OptionHistoryDataResBeanCreator();

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setStatus(byte status) {
		this.status = status;
	}
	
	public void setHistoryList(List<OptionStdderationHistoryDataBean> historyList) {
		this.historyList = historyList;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
