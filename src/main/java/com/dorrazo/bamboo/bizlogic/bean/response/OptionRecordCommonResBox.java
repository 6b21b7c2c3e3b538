/*
 * Groups option record beans into one list for parcel transfer, written with writeTypedList after
 * the nine inherited header ints. The element type has to be Parcelable for writeTypedList to
 * compile. Callers add records through getRecords, which returns this same list.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class OptionRecordCommonResBox extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<OptionRecordCommonResBox> CREATOR = new OptionRecordCommonResBoxCreator();

	List<OptionRecordResBean> records = new ArrayList<OptionRecordResBean>();

	public final List<OptionRecordResBean> getRecords() {
		return records;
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

		out.writeTypedList(records);	
	}

}
