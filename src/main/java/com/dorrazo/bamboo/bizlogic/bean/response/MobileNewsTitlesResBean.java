/*
 * Carries a total and a list of news caption entries as a Parcelable, written as the nine
 * inherited header ints, then total, then the typed list. total is set on its own and is not taken
 * from the list size, so 20 titles can travel with a total of 350.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.MobileNewsCaptionBeanJson;

import java.util.ArrayList;

public class MobileNewsTitlesResBean extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<MobileNewsTitlesResBean> CREATOR = new MobileNewsTitlesResBeanCreator();

	/**
	 * There is no setter; getTitles returns this same list so callers append to it directly.
	 */
	ArrayList<MobileNewsCaptionBeanJson> titles = new ArrayList<MobileNewsCaptionBeanJson>();
	int total;

	public final ArrayList<MobileNewsCaptionBeanJson> getTitles() {
		return titles;
	}

	public synchronized final int getTotal() {
		return total;
	}

	public synchronized final void setTotal(int total) {
		this.total = total;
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
		
		out.writeInt(total);
		out.writeTypedList(titles);
	}

}
