/*
 * Builds a stock ranking request whose payload depends on the command. The constructor uses
 * command to pick the frame length and passes it into the sub-frame head. writeToParcel leaves out
 * the range start, range end and cursor when the sub-frame head's channel is 1, and writes all
 * three otherwise. Setters fill the range fields before writing.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class StockRankingReqBean extends FrameHeadPair implements Parcelable{
	int rangeStart;
	int rangeEnd;
	long cursor;
	
	@Override
	public int describeContents() {
		return 0;
	}

	public int getRangeStart() {
		return rangeStart;
	}

	public int getRangeEnd() {
		return rangeEnd;
	}

	public long getCursor() {
		return cursor;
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
		
		// command 1 carries no range payload
		if(subFrameHead.getChannel() != 1){
			dest.writeInt(rangeStart);
			dest.writeInt(rangeEnd);
			dest.writeLong(cursor);
		}
	}
	
	public StockRankingReqBean(int sequence, int command) {
		// Command 1 gives a length of 8 and any other command gives 26; for example, command 2
		// gives 26.
		int size = 26;
		if(command == 1){
			size = 8;
		}
		
		frameHead = new FrameHead(12328, 191, size);
		subFrameHead = new SubFrameHead(sequence, command, 1, 0);
	}
	
	public void setRangeEnd(int rangeEnd) {
		this.rangeEnd = rangeEnd;
	}

	
	public StockRankingReqBean() {
	}
	
	public void setRangeStart(int rangeStart) {
		this.rangeStart = rangeStart;
	}

	public void setCursor(long cursor) {
		this.cursor = cursor;
	}
	
	public static final Parcelable.Creator<StockRankingReqBean> CREATOR = new StockRankingReqBeanCreator(); 
}
