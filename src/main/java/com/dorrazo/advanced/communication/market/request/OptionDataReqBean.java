/*
 * Describes a paged or ranged query for option data and serializes it after the common two-part
 * frame header. The sequence constructor sets the heads, and setters fill the query fields
 * afterwards. writeToParcel emits these fields in a wire order that differs from their declaration
 * order, so any reader must follow writeToParcel rather than the field list.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class OptionDataReqBean extends FrameHeadPair implements Parcelable {
	long startTime; // 开始时间
	int count = -1; // 返回条数
	int mode;
	int offset; // 偏移量
	int pageIndex;
	byte sortType;
	String contractName;
	private boolean enabled;
	int limit; // 限制

	public OptionDataReqBean(int sequence){
		frameHead = new FrameHead(524, 191, 0x3e);
		subFrameHead = new SubFrameHead(sequence, 0x02, 1, 0);
	}

	public OptionDataReqBean() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getCount() {
		return count;
	}

	public int getMode() {
		return mode;
	}

	public int getOffset() {
		return offset;
	}
	
	public int getLimit() {
		return limit;
	}

	public byte getSortType() {
		return sortType;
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
		// After the header come startTime as a long, then count, mode, a single sortType byte,
		// offset, pageIndex and limit. sortType sits between mode and offset, unlike its place in
		// the field list.
		dest.writeLong(startTime);
		dest.writeInt(count);
		dest.writeInt(mode);
		dest.writeByte(sortType);
		dest.writeInt(offset);
		dest.writeInt(pageIndex);
		dest.writeInt(limit);

		// enabled goes out as a one-element boolean array, so the reader must read an array of
		// length one to stay aligned with what follows.
		boolean[] enabledArray = {enabled};
		dest.writeBooleanArray(enabledArray);

		// contractName is written last and may be null, which writeString accepts.
		dest.writeString(contractName);
	}

	public void setCount(int count) {
		this.count = count;
	}
	

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public String getContractName() {
		return contractName;
	}
	public boolean isEnabled() {
		return enabled;
	}
	
	
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	public void setSortType(byte sortType) {
		this.sortType = sortType;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public static final Parcelable.Creator<OptionDataReqBean> CREATOR = new OptionDataReqBeanCreator(); 
	
}
