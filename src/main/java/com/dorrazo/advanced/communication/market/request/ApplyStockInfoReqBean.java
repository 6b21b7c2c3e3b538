/*
 * Builds a market snapshot request with a fixed frame head and a sub frame head that carries the
 * caller's session and request IDs. writeToParcel then writes both headers, the sort and range
 * fields and the market codes into a Parcel. Any reader, such as ApplyStockInfoReqBeanCreator, has
 * to take the values in that same order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 申请行情快照
 */
public class ApplyStockInfoReqBean extends FrameHeadPair implements Parcelable {
	/**
	 * Package-private with no setters here, so sortType and sortOrder keep the int default 0
	 * unless package code assigns them.
	 */
	int sortType;
	int sortOrder;
	int rangeStart;
	int rangeEnd;
	int[] marketCodes;

	// 构造函数
	public ApplyStockInfoReqBean(int sessionID, int requestID) {
		// The frame length is fixed at 18 whatever the range fields or market codes hold.
		int magic, type, length;
		magic = 614;
		type = 191;
		length = 18;
		int appName=1;
		int compressedFlag=0;
		frameHead = new FrameHead(magic, type, length);
		subFrameHead = new SubFrameHead(sessionID, requestID, appName, compressedFlag);
		// 生成市场代码
		marketCodes = new int[1];
		marketCodes[0] = 31000;
	}

	public int[] getMarketCodes() {
		return marketCodes;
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

		dest.writeInt(sortType);
		dest.writeInt(sortOrder);
		dest.writeInt(rangeStart);
		dest.writeInt(rangeEnd);

		// writeIntArray writes the element count and then each int, so one code takes two ints in
		// the Parcel.
		dest.writeIntArray(marketCodes);
	}

	public void setRangeStart(int rangeStart) {
		this.rangeStart = rangeStart;
	}

	public int getRangeEnd() {
		return rangeEnd;
	}

	public int getRangeStart() {
		return rangeStart;
	}

	public void setRangeEnd(int rangeEnd) {
		this.rangeEnd = rangeEnd;
	}

	/**
	 * Leaves frameHead, subFrameHead and marketCodes null, so a reader must assign the heads
	 * before writeToParcel can run without a NullPointerException.
	 */
	public ApplyStockInfoReqBean() {

	}

	public static final Parcelable.Creator<ApplyStockInfoReqBean> CREATOR = new ApplyStockInfoReqBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}
}
