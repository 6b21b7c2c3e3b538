/*
 * Wraps a raw byte payload and a count behind the shared frame and sub frame headers. Unlike the
 * other request beans here, the caller supplies both the frame length and the sub frame head's
 * second argument. The payload and count come from setters and are written after the headers by
 * writeToParcel.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 带宽申请包封装bean
 * 
 * 
 */
public class NetStatisticReqBean extends FrameHeadPair implements Parcelable {

	/**
	 * length goes into the frame head exactly as given; nothing in this class derives it from data
	 * or count, so the caller keeps them consistent.
	 */
	public NetStatisticReqBean(int subType, int sArg, int length) {
		super.frameHead = new FrameHead(12325, 255, length);
		super.subFrameHead = new SubFrameHead(subType, sArg, 1, 0);
	}

	public byte[] getData() {
		return data;
	}

	public int getCount() {
		return count;
	}

	byte[] data;

	int count;

	public NetStatisticReqBean() {
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(super.frameHead.getMagic());
		dest.writeInt(super.frameHead.getType());
		dest.writeInt(super.frameHead.getStatus());
		dest.writeInt(super.frameHead.getLength());
		dest.writeInt(super.frameHead.getSequence());
		dest.writeInt(super.subFrameHead.getSessionId());
		dest.writeInt(super.subFrameHead.getChannel());
		dest.writeInt(super.subFrameHead.getSubCommand());
		dest.writeInt(super.subFrameHead.getSequence());

		// count is written before the bytes. writeByteArray writes the array length itself, and a
		// null marker when data is null.
		dest.writeInt(count);
		dest.writeByteArray(data);
	}

	public static final Parcelable.Creator<NetStatisticReqBean> CREATOR = new NetStatisticReqBeanCreator();
}
