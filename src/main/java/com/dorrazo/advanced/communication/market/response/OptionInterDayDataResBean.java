/*
 * Holds a range of inter-day records with a total count, start and end indexes and a status byte,
 * on top of the heads from FrameHeadPair, and writes it to an Android Parcel. writeToParcel emits
 * the nine head integers, then totalCount, startIndex, endIndex, status, message and the typed
 * list, and a reader must match that order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationInterDayDataBean;

import java.util.ArrayList;
import java.util.List;

public class OptionInterDayDataResBean extends FrameHeadPair implements
		Parcelable {
	int totalCount;
	/**
	 * Defaults to -1, so an unset start index is carried as -1.
	 */
	int startIndex = -1;
	int endIndex;
	byte status;
	String message;
	List<OptionStdderationInterDayDataBean> dataList = new ArrayList<OptionStdderationInterDayDataBean>();

	public OptionInterDayDataResBean() {
		super();
	}

	public int getEndIndex() {
		return endIndex;
	}

	public List<OptionStdderationInterDayDataBean> getDataList() {
		return dataList;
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

		dest.writeInt(totalCount);
		dest.writeInt(startIndex);
		dest.writeInt(endIndex);
		
		dest.writeByte(status);
		// No setter in this class assigns message, so unless code in the package sets the field it
		// is written as null, which writeString accepts.
		dest.writeString(message);
		dest.writeTypedList(dataList);
	}

	public static final Creator<OptionInterDayDataResBean> CREATOR = new OptionInterDayDataResBeanCreator();

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	
	public int getStartIndex() {
		return startIndex;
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


	@Override
	public int describeContents() {
		return 0;
	}
}
