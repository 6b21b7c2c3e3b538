/*
 * Holds a tick request that carries only a frame head, with no sub frame head, plus a flag byte
 * and a count. writeToParcel writes the five frame head ints, then the flag, then the count, and
 * TLineTickReqBeanCreator reads them back in the same order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

/**
 * 
 * 请求TLine Tick数据bean
 *
 */
public class TLineTickReqBean extends FrameHeadPair implements Parcelable {
		
	
	/*******************************************************************************************
	 * 发送数据
	 ******************************************************************************************/
	byte flag = -1;
	int count;
	
	public TLineTickReqBean() {
		
	}
	/**
	 * Sets the frame head from fixed constants. subFrameHead is never written to the parcel, so it
	 * can stay unset.
	 */
	public TLineTickReqBean(byte flag, int count) {
		this.flag = flag;
		this.count = count;
		
		int magic = 12311;
		int seq = 191;
		int commid = 5;
		frameHead = new FrameHead(magic, seq, commid);
	}
	
	// setter and getter
	public synchronized byte getFlag() {
		return flag;
	}

	public synchronized int getCount() {
		return count;
	}

	/***** 以下是序列化 *****/
	// 创建器被实例化并保存为CREATOR
	public static final TLineTickReqBeanCreator CREATOR;
	static {
		// CREATOR is typed as the concrete creator class and is assigned in this static block.
		CREATOR = new TLineTickReqBeanCreator();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int keepmethod) {
		parcel.writeInt(frameHead.getMagic());
		parcel.writeInt(frameHead.getType());
		parcel.writeInt(frameHead.getStatus());
		parcel.writeInt(frameHead.getLength());
		parcel.writeInt(frameHead.getSequence());
		
		parcel.writeByte(flag);
		parcel.writeInt(count);
	}

}
