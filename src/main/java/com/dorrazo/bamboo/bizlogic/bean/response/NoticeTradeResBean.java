/*
 * Stands for a trade notice that has no fields of its own. Its parcelled form is only the nine
 * header ints, five from PacketHeader and four from subHeader, so the matching CREATOR has nothing
 * else to read after them.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 		@Description	Response Trade
 */
public class NoticeTradeResBean extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<NoticeTradeResBean> CREATOR = new NoticeTradeResBeanCreator();
	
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
	}

}
