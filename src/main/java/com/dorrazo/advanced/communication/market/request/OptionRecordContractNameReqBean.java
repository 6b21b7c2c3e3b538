/*
 * Builds a record request keyed by contract full names. The constructor takes a mode byte and a
 * list of names and computes the frame length from the size of that list. writeToParcel writes the
 * header, mode, requestFlag and the names as a typed list. OptionRecordContractNameReqBeanCreator
 * reads them back in the same order into an instance made by the no-argument constructor.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import java.util.ArrayList;
import java.util.List;

public class OptionRecordContractNameReqBean extends FrameHeadPair implements Parcelable {
	
	byte mode;
	int requestFlag = 0;
	List<OptionContractFullNameBean> contractNames = new ArrayList<OptionContractFullNameBean>();
	
	

	@Override
	public int describeContents() {
		return 0;
	}

	public List<OptionContractFullNameBean> getContractNames() {
		return contractNames;
	}

	public byte getMode() {
		return mode;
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
		dest.writeTypedList(contractNames);
	}
	
	public OptionRecordContractNameReqBean(int sequence, byte mode, ArrayList<OptionContractFullNameBean> contractNames) {
		this.mode = mode;
		this.contractNames = contractNames;
		// The length is 11 plus 32 per name; for example, three names give 11 + 3*32 = 107. It is
		// fixed at this point, so the list should be complete before construction.
		frameHead = new FrameHead(523, 191, 11 + contractNames.size()*32);
		subFrameHead = new SubFrameHead(sequence, 0x66, 1, 0);
	}
	
	public OptionRecordContractNameReqBean() {
	}
	
	public static final Parcelable.Creator<OptionRecordContractNameReqBean> CREATOR = new OptionRecordContractNameReqBeanCreator(); 
}
