/*
 * Carries a list of OptionRuleBean entries behind the inherited frame heads and writes it to an
 * Android Parcel. OptionMarketResBeanBoxCreator reads it back in the same order, heads first and
 * then the list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 期权规则列表回应消息体
 */
public class OptionMarketResBeanBox extends FrameHeadPair implements Parcelable {
	/**
	 * Created empty here because OptionMarketResBeanBoxCreator reads entries straight into this
	 * list rather than assigning a new one.
	 */
	List<OptionRuleBean> rules = new ArrayList<OptionRuleBean>();

	public OptionMarketResBeanBox() {
		super();
	}

	public List<OptionRuleBean> getRules() {
		return rules;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getType());
		dest.writeInt(frameHead.getStatus());
		dest.writeInt(frameHead.getLength());
		dest.writeInt(frameHead.getSequence());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		// The list follows all nine head integers; writeTypedList writes its size first, so an
		// empty list still writes a count of zero.
		dest.writeTypedList(rules);
	}

	public static final Creator<OptionMarketResBeanBox> CREATOR = new OptionMarketResBeanBoxCreator();

	/** @see android.os.Parcelable {@link Parcelable} */
	@Override
	public int describeContents() {
		return 0;
	}
}
