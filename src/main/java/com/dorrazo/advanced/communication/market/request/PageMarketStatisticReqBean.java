/*
 * Carries a byte payload after the common header. The public constructor sets the frame length
 * from the size of the payload. writeToParcel emits the header and then the bytes. The protected
 * Parcel constructor, which PageMarketStatisticReqBeanCreator calls, restores an instance from a
 * Parcel.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class PageMarketStatisticReqBean extends FrameHeadPair implements Parcelable {
	private byte[] data;

	@Override
	public int describeContents() {
		return 0;
	}

	public byte[] getData() {
		return data;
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
		// writeByteArray writes a length prefix before the bytes, and createByteArray uses it to
		// size the array on read; a null array round-trips as null.
		dest.writeByteArray(data);
	}

	// reads back in the order written by writeToParcel
	protected PageMarketStatisticReqBean(Parcel in) {
		frameHead = FrameHead.CREATOR.createFromParcel(in);
		subFrameHead = SubFrameHead.CREATOR.createFromParcel(in);
		data = in.createByteArray();
	}
	
	public PageMarketStatisticReqBean(int sequence, byte[] data) {
		this.data = data;
		// The length is 8 plus the payload size; for example, a 20-byte payload gives 28. data
		// must be non-null here, or data.length throws.
		frameHead = new FrameHead(0x3033, 0, 8+data.length);
		subFrameHead = new SubFrameHead(sequence, 0, 0, 0);
	}

	
	public static final Parcelable.Creator<PageMarketStatisticReqBean> CREATOR = new PageMarketStatisticReqBeanCreator(); 
}
