/*
 * Builds an information-collection request and flattens it into an Android Parcel. Both building
 * constructors pass 0x3032 and 255 as the first two frame-head arguments, along with the caller's
 * length. writeToParcel then emits five frame-head ints, four sub-head ints and the data bytes, in
 * an order its creator has to read back unchanged.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * Description:信息采集请求
 */
public class InfoCollectReqBean extends FrameHeadPair implements Parcelable {


	public static final Creator<InfoCollectReqBean> CREATOR = new InfoCollectReqBeanCreator();
	byte[] data;

	/**
	 * Leaves frameHead and subFrameHead unset, and writeToParcel calls getters on both, so whoever
	 * uses this form must fill them before writing.
	 */
	public InfoCollectReqBean() {
	}

	/**
	 * Shorthand for the five-argument form with 1 and 0 as its last two values.
	 */
	public InfoCollectReqBean(int type,int action,int length){
		super.frameHead = new FrameHead(0x3032, 255, length);
		subFrameHead = new SubFrameHead(type,action,1,0);
	}

	public InfoCollectReqBean(int type, int action, int length, int packetCount, int letterFlag) {
		super.frameHead = new FrameHead(0x3032, 255, length);
		subFrameHead = new SubFrameHead(type,action,packetCount,letterFlag);
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(this.frameHead.getMagic());
		parcel.writeInt(this.frameHead.getType());
		parcel.writeInt(this.frameHead.getStatus());
		parcel.writeInt(this.frameHead.getLength());
		parcel.writeInt(this.frameHead.getSequence());
		parcel.writeInt(this.subFrameHead.getSessionId());
		parcel.writeInt(this.subFrameHead.getChannel());
		parcel.writeInt(this.subFrameHead.getSubCommand());
		parcel.writeInt(this.subFrameHead.getSequence());

		parcel.writeByteArray(this.data);
	}
}
