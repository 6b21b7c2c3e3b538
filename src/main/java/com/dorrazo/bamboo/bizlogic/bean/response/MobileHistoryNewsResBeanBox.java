/*
 * Carries a news index and a list of news caption entries as an Android Parcelable. Callers set
 * the index and add captions to the list in place. writeToParcel writes nine inherited header ints
 * (five from PacketHeader, four from subHeader), then newsIndex, then the caption list, and the
 * CREATOR has to read them back in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.MobileNewsCaptionBeanJson;

import java.util.ArrayList;

public class MobileHistoryNewsResBeanBox extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<MobileHistoryNewsResBeanBox> CREATOR = new MobileHistoryNewsResBeanBoxCreator();
	
	/**
	 * There is no setter, and getCaptions returns this same list rather than a copy, so callers
	 * fill it directly.
	 */
	ArrayList<MobileNewsCaptionBeanJson> captions = new ArrayList<MobileNewsCaptionBeanJson>();
	int newsIndex;

	public final ArrayList<MobileNewsCaptionBeanJson> getCaptions() {
		return captions;
	}
	
	public final int getNewsIndex() {
		return newsIndex;
	}

	public final void setNewsIndex(int newsIndex) {
		this.newsIndex = newsIndex;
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
		
		out.writeInt(newsIndex);
		out.writeTypedList(captions);
	}

}
