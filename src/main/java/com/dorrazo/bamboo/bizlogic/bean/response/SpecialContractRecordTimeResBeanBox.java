/*
 * Carries a list of SpecialRecordTimeBean entries behind the inherited packet and base headers,
 * ready to be written into an Android Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.SpecialRecordTimeBean;

import java.util.ArrayList;
import java.util.List;

public class SpecialContractRecordTimeResBeanBox extends BaseBean implements Parcelable {
	
	/**
	 * Starts empty and is returned live by getRecordTimes. There is no setter, so callers fill it
	 * in place.
	 */
	List<SpecialRecordTimeBean> recordTimes = new ArrayList<SpecialRecordTimeBean>();
	
	public static final Parcelable.Creator<SpecialContractRecordTimeResBeanBox> CREATOR = new SpecialContractRecordTimeResBeanBoxCreator();

	public final List<SpecialRecordTimeBean> getRecordTimes() {
		return recordTimes;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.packetHeader.getFlag());											 
		dest.writeInt(this.packetHeader.getLength());
		dest.writeInt(this.packetHeader.getType());
		dest.writeInt(this.packetHeader.getVersion());
		dest.writeInt(this.packetHeader.getReserved());
		
		dest.writeInt(this.baseHeader.getCommand());
		dest.writeInt(this.baseHeader.getStatus());
		dest.writeInt(this.baseHeader.getSequence());
		dest.writeInt(this.baseHeader.getCount());
		
		// The list is written last, as a size followed by each entry, after nine header ints.
		dest.writeTypedList(this.recordTimes);
	}

}
