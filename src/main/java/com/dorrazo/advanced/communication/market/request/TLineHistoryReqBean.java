/*
 * Holds a history request: a frame head, a sub frame head, and time, type, value, index, flag,
 * count and name fields. writeToParcel flattens it to a parcel and TLineHistoryReqBeanCreator
 * rebuilds it. The four-argument constructor fills the heads with fixed constants plus the market
 * code and index.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class TLineHistoryReqBean extends FrameHeadPair implements Parcelable {

	/*******************************************************************************************
	 * 发送数据
	 ******************************************************************************************/
	long time;
	byte type;
	int value;
	int index;
	byte flag;
	int count;
	String name;

	public TLineHistoryReqBean() {
	}

	// 发送数据
	public TLineHistoryReqBean(int marketCode, byte type, int count, int index) {
		// The count argument is stored in value, not in count, and index goes into the sub frame
		// head rather than the index field. The count and index fields stay 0 until setCount and
		// setIndex are called.
		this.type = type;
		this.value = count;
		// 帧头
		int magic = 574;
		int seq = 191;
		int commid = 40;
		frameHead = new FrameHead(magic, seq, commid);
		// 子帧头
		subFrameHead = new SubFrameHead(marketCode, index, 1, 0);
	}

	// setter and getter
	public byte getFlag() {
		return flag;
	}

	public int getCount() {
		return count;
	}

	public long getTime() {
		return time;
	}

	public byte getType() {
		return type;
	}

	public int getValue() {
		return value;
	}

	public int getIndex() {
		return index;
	}

	/***** 以下是序列化 *****/
	public static final Parcelable.Creator<TLineHistoryReqBean> CREATOR = new TLineHistoryReqBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int keepmethod) {
		// This is the wire order TLineHistoryReqBeanCreator reads back: nine head ints, then time,
		// type, value, index, flag, count and name. Both heads must be set first, and the no-arg
		// constructor sets neither.
		parcel.writeInt(frameHead.getMagic());
		parcel.writeInt(frameHead.getType());
		parcel.writeInt(frameHead.getStatus());
		parcel.writeInt(frameHead.getLength());
		parcel.writeInt(frameHead.getSequence());
		parcel.writeInt(subFrameHead.getSessionId());
		parcel.writeInt(subFrameHead.getChannel());
		parcel.writeInt(subFrameHead.getSubCommand());
		parcel.writeInt(subFrameHead.getSequence());
		parcel.writeLong(time);
		parcel.writeByte(type);
		parcel.writeInt(value);
		parcel.writeInt(index);
		parcel.writeByte(flag);
		parcel.writeInt(count);
		// name has no setter here, so it is null unless restored from a parcel; writeString
		// accepts null.
		parcel.writeString(name);
	}
    public String getName() {
        return name;
    }
	public void setIndex(int index) {
		this.index = index;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}
}
