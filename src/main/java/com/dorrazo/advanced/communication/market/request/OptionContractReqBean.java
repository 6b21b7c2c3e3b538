/*
 * Builds a request frame for a single option contract. The sequence constructor fixes the values
 * of the frame head and the sub-frame head. writeToParcel emits the nine header ints and then the
 * contract's own fields. The no-argument constructor leaves the heads and the contract unset.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class OptionContractReqBean extends FrameHeadPair implements Parcelable{

	OptionContractBean contract;

	@Override
	public int describeContents() {
		return 0;
	}

	public OptionContractBean getContract() {
		return contract;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Header ints go out in a fixed order: magic, type, status, length and sequence, then
		// session, channel, sub-command and sub-sequence. A reader must take them in that same
		// order.
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getType());
		dest.writeInt(frameHead.getStatus());
		dest.writeInt(frameHead.getLength());
		dest.writeInt(frameHead.getSequence());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		
		// The contract fields follow inline, with no class name, as the creator reads them.
		contract.writeToParcel(dest, flags);
	}
	
	/**
	 * The contract is kept as passed in. writeToParcel dereferences it, so it must be non-null
	 * before writing.
	 */
	public OptionContractReqBean(int sequence, OptionContractBean contract) {
		this.contract = contract;
		frameHead = new FrameHead(515, 191, 0x1e);
		subFrameHead = new SubFrameHead(sequence, 0x23, 1, 0);
	}
	
	public OptionContractReqBean() {
	}
	
	public static final Parcelable.Creator<OptionContractReqBean> CREATOR = new OptionContractReqBeanCreator(); 
	
}
