/*
 * Packs a count and a list of news caption entries as a Parcelable, written as the nine inherited
 * header ints, then count, then the list. count is set separately from the list, and nothing here
 * keeps the two equal.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.MobileNewsCaptionBeanJson;

import java.util.ArrayList;

public class MobileNewsSubscriptionResBeanBox extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<MobileNewsSubscriptionResBeanBox> CREATOR = new MobileNewsSubscriptionResBeanBoxCreator();

	/**
	 * getSubscriptions returns this same list, so callers add entries to it in place.
	 */
	ArrayList<MobileNewsCaptionBeanJson> subscriptions = new ArrayList<MobileNewsCaptionBeanJson>();
	int count;

	public final ArrayList<MobileNewsCaptionBeanJson> getSubscriptions() {
		return subscriptions;
	}

	/**
	 * Reads and writes of count through these accessors are serialised on the bean's own monitor.
	 */
	public synchronized final int getCount() {
		return count;
	}

	public synchronized final void setCount(int count) {
		this.count = count;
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
		
		out.writeInt(count);
		out.writeTypedList(subscriptions);
	}

}
