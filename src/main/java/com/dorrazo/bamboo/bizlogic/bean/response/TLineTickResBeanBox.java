/*
 * Holds tick entries together with a current tick index and a count, and writes them into an
 * Android Parcel after the packet header. Its accessors are synchronized on the bean.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.TLineTickBean;

import java.util.ArrayList;
import java.util.List;

public class TLineTickResBeanBox extends BaseBean implements Parcelable {

	/**
	 * Starts at -1 until setCurrentTick runs. tickCount is stored separately and is not derived
	 * from the list size.
	 */
	int currentTick = -1;
	int tickCount;
	List<TLineTickBean> ticks = new ArrayList<TLineTickBean>();

	/**
	 * CREATOR copies this reference once, when the class is initialised, so assigning a new value
	 * to creator later does not change CREATOR.
	 */
	public static Parcelable.Creator<TLineTickResBeanBox> creator = new TLineTickResBeanBoxCreator();
	public static final Parcelable.Creator<TLineTickResBeanBox> CREATOR = creator;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// No base header is written here: the five packet-header ints come first, then the current
		// tick, the count and the list.
		dest.writeInt(this.packetHeader.getFlag());											 
		dest.writeInt(this.packetHeader.getLength());
		dest.writeInt(this.packetHeader.getType());
		dest.writeInt(this.packetHeader.getVersion());
		dest.writeInt(this.packetHeader.getReserved());
		
		dest.writeInt(currentTick);
		dest.writeInt(tickCount);
		dest.writeTypedList(this.ticks);
	}

	public final synchronized int getCurrentTick() {
		return currentTick;
	}

	public final synchronized void setCurrentTick(int currentTick) {
		this.currentTick = currentTick;
	}

	public final synchronized int getTickCount() {
		return tickCount;
	}

	public final synchronized void setTickCount(int tickCount) {
		this.tickCount = tickCount;
	}

	/**
	 * The lock covers only reading the reference. The list returned is the live one, and calls
	 * made on it are not guarded by this lock.
	 */
	public final synchronized List<TLineTickBean> getTicks() {
		return ticks;
	}

}
