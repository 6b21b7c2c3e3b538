/*
 * Wraps a list of TLineBean entries behind the inherited packet and base headers, for passing
 * through an Android Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.TLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时数据
 */
public class TLineResBeanBox extends BaseBean implements Parcelable {

	/**
	 * Returned live by getLines. There is no setter, so the list is filled in place.
	 */
	List<TLineBean> lines = new ArrayList<TLineBean>();
	
	public static final Parcelable.Creator<TLineResBeanBox> CREATOR = new TLineResBeanBoxCreator();

	
	public final List<TLineBean> getLines() {
		return lines;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes nine header ints, packet header then base header, and then the list as a size
		// followed by each entry.
		dest.writeInt(this.packetHeader.getFlag());											 
		dest.writeInt(this.packetHeader.getLength());
		dest.writeInt(this.packetHeader.getType());
		dest.writeInt(this.packetHeader.getVersion());
		dest.writeInt(this.packetHeader.getReserved());
		
		dest.writeInt(this.baseHeader.getCommand());
		dest.writeInt(this.baseHeader.getStatus());
		dest.writeInt(this.baseHeader.getSequence());
		dest.writeInt(this.baseHeader.getCount());
		
		dest.writeTypedList(this.lines);
	}
	

}
