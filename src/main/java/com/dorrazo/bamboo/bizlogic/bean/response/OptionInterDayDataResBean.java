/*
 * Carries a page of option inter-day records with their paging values as a Parcelable. The paging
 * fields are filled through setters, and records are added to the list returned by
 * getInterDayData. writeToParcel writes the nine inherited header ints, then page, total,
 * pageSize, type, label and the record list, in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationInterDayDataBean;

import java.util.ArrayList;
import java.util.List;

public class OptionInterDayDataResBean extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<OptionInterDayDataResBean> CREATOR = new OptionInterDayDataResBeanCreator();

	int page;
	/**
	 * Defaults to -1, so unless setTotal runs, the parcel carries -1 in the total slot.
	 */
	int total = -1;
	int pageSize;
	byte type;
	String label;
	List<OptionStdderationInterDayDataBean> interDayData = new ArrayList<OptionStdderationInterDayDataBean>();


	public final void setPage(int page) {
		this.page = page;
	}


	public final void setTotal(int total) {
		this.total = total;
	}


	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}


	public final void setType(byte type) {
		this.type = type;
	}

	public final List<OptionStdderationInterDayDataBean> getInterDayData() {
		return interDayData;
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

		out.writeInt(page);
		out.writeInt(total);
		out.writeInt(pageSize);
		out.writeByte(type);
		out.writeString(label);
		// The count prefix lets the reader size the list, so an empty list writes 0 and is read
		// back as an empty list.
		out.writeTypedList(interDayData);
	}
}
