/*
 * Carries raw index bytes after the common header. The public constructor stores the array and
 * derives the frame length from it. writeToParcel writes the header and then the bytes with a
 * length prefix.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class SelfEditedIndexReqBean extends FrameHeadPair implements Parcelable {
	byte[] indexData;
	
	public byte[] getIndexData() {
		return indexData;
	}

	@Override
	public int describeContents() {
		return 0;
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
		dest.writeByteArray(indexData);
	}

	public SelfEditedIndexReqBean(byte[] indexData, int sequence) {
		this.indexData = indexData;
		// The frame length is the payload size plus 8; for example, 100 bytes give 108. indexData
		// must be non-null. Unlike the other requests, this constructor takes the data first and
		// the sequence second.
		frameHead = new FrameHead(12341, 191, indexData.length + 8);
		subFrameHead = new SubFrameHead(sequence, 0, 1, 0);
	}
	
	/**
	 * Package-private, so outside code can only get an instance through the public constructor.
	 */
	SelfEditedIndexReqBean() {
	}
	
	public static final Parcelable.Creator<SelfEditedIndexReqBean> CREATOR = new SelfEditedIndexReqBeanCreator(); 

}
