/*
 * Carries contract names for one market: a market id, a flag byte, a list of short name records
 * and a list of full name records, all behind the inherited frame heads. writeToParcel writes the
 * heads, then marketId, flag, names and fullNames, so a reader must restore the two lists in that
 * same order to keep them apart.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.request.OptionContractFullNameBean;
import com.dorrazo.advanced.communication.market.struct.OptionRecordNameResBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 合约名称及全称
 * 
 * */
public class OptionRecordContractNameResBox extends FrameHeadPair implements
		Parcelable {
	int marketId;
	byte flag;
	/**
	 * Both lists start empty and have no setters; callers fill them through getNames and
	 * getFullNames.
	 */
	List<OptionRecordNameResBean> names = new ArrayList<OptionRecordNameResBean>();
	List<OptionContractFullNameBean> fullNames = new ArrayList<>();

	public OptionRecordContractNameResBox() {
		super();
	}

	public List<OptionContractFullNameBean> getFullNames() {
		return fullNames;
	}

	public List<OptionRecordNameResBean> getNames() {
		return names;
	}

	public byte getFlag() {
		return flag;
	}

	/** @see android.os.Parcelable {@link Parcelable} */
	@Override
	public int describeContents() {
		return 0;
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

		dest.writeInt(marketId);
		dest.writeByte(flag);
		// names goes before fullNames; swapping these writes would make a reader decode each list
		// with the other one's creator.
		dest.writeTypedList(names);
		dest.writeTypedList(fullNames);
	}

	public static final Creator<OptionRecordContractNameResBox> CREATOR = new OptionRecordContractNameResBoxCreator();

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}


	public void setFlag(byte flag) {
		this.flag = flag;
	}
}
