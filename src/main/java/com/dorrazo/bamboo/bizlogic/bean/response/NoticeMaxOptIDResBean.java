/*
 * Returns a maximum option id as a Parcelable. writeToParcel writes the nine header ints from
 * PacketHeader and subHeader, then maxOptionId as a 64-bit long. The CREATOR must read that long
 * right after the nine ints, or the value comes back wrong.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 		@Description	    Response MaxOptID
 */
public class NoticeMaxOptIDResBean extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<NoticeMaxOptIDResBean> CREATOR = new NoticeMaxOptIDResBeanCreator();
	
	private long maxOptionId;

	public final long getMaxOptionId() {
		return maxOptionId;
	}
	
	public final void setMaxOptionId(long maxOptionId) {
		this.maxOptionId = maxOptionId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(PacketHeader.getLength());	
		out.writeInt(PacketHeader.getCommand());		
		out.writeInt(PacketHeader.getSequence());		
		out.writeInt(PacketHeader.getVersion());		
		out.writeInt(PacketHeader.getFlags());
		out.writeInt(subHeader.getLength());
		out.writeInt(subHeader.getType());
		out.writeInt(subHeader.getSequence());
		out.writeInt(subHeader.getStatus());
		out.writeLong(maxOptionId);
	}
}
