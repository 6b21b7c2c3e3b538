/*
 * Carries a batch of contract descriptors for one request. The frame length is computed from the
 * list at construction. writeToParcel writes the headers, the format flag and the typed list, and
 * CommContractReqBeanBoxCreator is the Parcelable creator.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;

import java.util.ArrayList;
import java.util.List;

public class CommContractReqBeanBox extends FrameHeadPair implements Parcelable {

	/**
	 * The constructor replaces this with the caller's list instead of copying it. Later changes to
	 * that list reach writeToParcel but not the frame length already computed.
	 */
	List<CommContractBean> contracts = new ArrayList<CommContractBean>();
	/**
	 * mode defaults to 1 and is not written to the Parcel.
	 */
	private byte mode = 1;
	byte flag;

	public List<CommContractBean> getContracts() {
		return contracts;
	}

	public byte getMode() {
		return mode;
	}

	/**
	 * flag表示交易所代码的格式
	 */
	public byte getFlag() {
		return flag;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	// 构造函数
	public CommContractReqBeanBox(int sessionID, byte flag, List<CommContractBean> items, int requestID) {
		this.flag = flag;
		contracts = items;
		// The frame length is derived once, from the list and the constants 3 and 10 through
		// AppUtils.sizeTimesPlus.
		int length = AppUtils.sizeTimesPlus(contracts, 3, 10);
		frameHead = new FrameHead(12290, 191, length);
		subFrameHead = new SubFrameHead(sessionID, requestID, 1, 0);// 子包头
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

		// flag comes before the list; writeTypedList writes the count and then each element's own
		// parcel output.
		dest.writeByte(flag);
		dest.writeTypedList(contracts);
	}

	public static final Parcelable.Creator<CommContractReqBeanBox> CREATOR = new CommContractReqBeanBoxCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	public CommContractReqBeanBox() {

	}
}
