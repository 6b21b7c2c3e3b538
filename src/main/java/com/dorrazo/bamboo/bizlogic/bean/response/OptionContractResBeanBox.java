/*
 * Bundles an option rule with a list of option codes for parcel transfer. writeToParcel writes the
 * nine inherited header ints, then the rule as a nested Parcelable, then the codes as a typed
 * list. That order is what the CREATOR relies on.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

import java.util.ArrayList;
import java.util.List;

public class OptionContractResBeanBox extends BaseBean implements Parcelable {
	public static final Parcelable.Creator<OptionContractResBeanBox> CREATOR = new OptionContractResBeanBoxCreator();

	/**
	 * Can be replaced through setCodes; if it is set to null, writeTypedList writes a length of -1
	 * instead of throwing.
	 */
	List<OptionCodeBean> codes = new ArrayList<OptionCodeBean>();
	OptionRuleBean rule;

	public final List<OptionCodeBean> getCodes() {
		return codes;
	}

	public final void setCodes(List<OptionCodeBean> codes) {
		this.codes = codes;
	}

	public final OptionRuleBean getRule() {
		return rule;
	}

	public final void setRule(OptionRuleBean rule) {
		this.rule = rule;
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

		// writeParcelable stores the rule's class name before its data, so rule may be null, and
		// the reader needs a class loader to restore it.
		out.writeParcelable(rule, flags);
		out.writeTypedList(codes);	
	}

}
