/*
 * Wraps a list of PageBean results behind the inherited packet and base headers, so the whole
 * response can be passed through an Android Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.PageBean;

import java.util.ArrayList;

public class PageResBeanBox extends BaseBean implements Parcelable {

	ArrayList<PageBean> pages = new ArrayList<PageBean>();
	
	public static final Parcelable.Creator<PageResBeanBox> CREATOR = new PageResBeanBoxCreator();

	/**
	 * Returns the live list, and there is no setter, so callers fill it in place.
	 */
	public final ArrayList<PageBean> getPages() {
		return pages;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the five packet-header ints and then the four base-header ints before the list.
		// The CREATOR must read them back in the same order.
		dest.writeInt(this.packetHeader.getFlag());											 
		dest.writeInt(this.packetHeader.getLength());
		dest.writeInt(this.packetHeader.getType());
		dest.writeInt(this.packetHeader.getVersion());
		dest.writeInt(this.packetHeader.getReserved());
		
		dest.writeInt(this.baseHeader.getCommand());
		dest.writeInt(this.baseHeader.getStatus());
		dest.writeInt(this.baseHeader.getSequence());
		dest.writeInt(this.baseHeader.getCount());
		
		// Writes the size first, then each PageBean's own parcel form.
		dest.writeTypedList(pages);
	}
	

}
