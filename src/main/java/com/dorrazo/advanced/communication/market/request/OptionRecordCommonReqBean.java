/*
 * Builds a record request over a list of ContractMinflagNewBean entries. The constructor takes a
 * mode byte and the list and computes the frame length from the list. writeToParcel emits the
 * header, mode, requestFlag and the typed list in that order. OptionRecordCommonReqBeanCreator
 * reads the same sequence back into a bean made with the no-argument constructor.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionRecordCommonReqBean extends FrameHeadPair implements
		Parcelable {

	byte mode;
	/**
	 * Starts at 0; only package code, such as the creator reading a Parcel, changes it.
	 */
	int requestFlag = 0;
	List<ContractMinflagNewBean> contracts = new ArrayList<ContractMinflagNewBean>();
	

	@Override
	public int describeContents() {
		return 0;
	}

	public byte getMode() {
		return mode;
	}

	public List<ContractMinflagNewBean> getContracts() {
		return contracts;
	}

	public int getRequestFlag() {
		return requestFlag;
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
		dest.writeByte(mode);
		dest.writeInt(requestFlag);
		dest.writeTypedList(contracts);
	}

	public OptionRecordCommonReqBean(int sequence, byte mode,
			List<ContractMinflagNewBean> contracts) {
		this.mode = mode;
		this.contracts = contracts;
		// The length comes from the contracts list through AppUtils.sizeTimesPlus with 8 and 11,
		// evaluated only here, so later changes to the list do not update it.
		frameHead = new FrameHead(523, 191,
				AppUtils.sizeTimesPlus(contracts, 8, 11));
		subFrameHead = new SubFrameHead(sequence, 0x68, 1, 0);
	}

	public OptionRecordCommonReqBean() {
	}

	public static final Parcelable.Creator<OptionRecordCommonReqBean> CREATOR = new OptionRecordCommonReqBeanCreator();

}
