/*
 * Carries a single byte flag after a frame header and flattens both into a Parcel; toString shows
 * only the flag.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class InfoCollectResBean extends FrameHeadPair implements Parcelable
{
	byte flag;

	public byte getFlag()
	{
		return flag;
	}

	public static final Parcelable.Creator<InfoCollectResBean> CREATOR = new InfoCollectResBeanCreator();

	public int describeContents()
	{
		return 0;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("InfoCollectResBean{");
		sb.append("flag=").append(flag);
		sb.append('}');
		return sb.toString();
	}

	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(frameHead.getMagic());
		out.writeInt(frameHead.getType());
		out.writeInt(frameHead.getStatus());
		out.writeInt(frameHead.getLength());
		out.writeInt(frameHead.getSequence());
		
		// The flag is written after the five header ints, so the reader must call readByte at that
		// same position.
		out.writeByte(flag);
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}

}
