/*
 * Carries a list of option rules as a Parcelable, written after the nine header ints as one typed
 * list. getRules returns the field itself, so callers fill it in place. An empty list still writes
 * a count of 0, so the reader gets an empty list back.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

import java.util.ArrayList;
import java.util.List;

public class OptionMarketResBeanBox extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<OptionMarketResBeanBox> CREATOR = new OptionMarketResBeanBoxCreator();

	List<OptionRuleBean> rules = new ArrayList<OptionRuleBean>();

	public final List<OptionRuleBean> getRules() {
		return rules;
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

		out.writeTypedList(rules);	
	}

}
