/*
 * Holds a request made of the two inherited heads plus a mode byte and a count, and writes them to
 * a parcel that TLineReqBeanCreator reads back in the same order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class TLineReqBean extends FrameHeadPair implements Parcelable {
	
	/*******************************************************************************************
	 * 发送数据
	 ******************************************************************************************/
	byte mode = -1;
	int count;
	
	//setter and getter
	public byte getMode() {
		return mode;
	}

	public int getCount() {
		return count;
	}

	/***** 以下是序列化 *****/
	public static final Parcelable.Creator<TLineReqBean> CREATOR = new TLineReqBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int keepmethod) {
		// No constructor here sets the heads, so frameHead and subFrameHead must be assigned
		// before this runs, as the creator does. mode stays at its default of -1 until a parcel
		// supplies a value.
		parcel.writeInt(frameHead.getMagic());
		parcel.writeInt(frameHead.getType());
		parcel.writeInt(frameHead.getStatus());
		parcel.writeInt(frameHead.getLength());
		parcel.writeInt(frameHead.getSequence());
		parcel.writeInt(subFrameHead.getSessionId());
		parcel.writeInt(subFrameHead.getChannel());
		parcel.writeInt(subFrameHead.getSubCommand());
		parcel.writeInt(subFrameHead.getSequence());
		
		parcel.writeByte(mode);
		parcel.writeInt(count);

	}
}
