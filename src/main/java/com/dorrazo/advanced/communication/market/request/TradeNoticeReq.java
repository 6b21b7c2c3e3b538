/*
 * Holds a trade notice request made of the two heads plus contractId, exchangedId and eoFlag. The
 * fields are written to a parcel and rebuilt by TradeNoticeReqCreator in the same order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 交易通知请求 协议号 0x3030
 *
 */
public class TradeNoticeReq extends FrameHeadPair implements Parcelable {

	/*******************************************************************************************
	 * 发送数据
	 ******************************************************************************************/
	String contractId;// 期货合约
	String exchangedId;// 交易所id
	int eoFlag;// 开平标识

	public TradeNoticeReq() {
	}

	/**
	 * Builds the frame head with magic 0x3030, the protocol number given in the class doc, and
	 * builds the sub frame head from subIndex plus fixed values. The three payload fields are
	 * filled through the setters.
	 */
	public TradeNoticeReq(int subIndex) {
		int magic = 0x3030;
		int seq = 191;
		int commid = 80;
		frameHead = new FrameHead(magic, seq, commid);

		subFrameHead = new SubFrameHead(subIndex, 0, 1, 0);
	}

	// setter field
	public void setExchangedId(String exchangedId) {
		this.exchangedId = exchangedId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public void setEoFlag(int eoFlag) {
		this.eoFlag = eoFlag;
	}

	// getter field
	public String getContractId() {
		return contractId;
	}

	public int getEoFlag() {
		return eoFlag;
	}

	public String getExchangedId() {
		return exchangedId;
	}

	/***** 以下是序列化 *****/
	public static final Parcelable.Creator<TradeNoticeReq> CREATOR = new TradeNoticeReqCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int keepmethod) {
		// Wire order is five frame head ints, four sub frame head ints, then contractId,
		// exchangedId and eoFlag. writeString accepts null, and a null reads back as null.
		parcel.writeInt(frameHead.getMagic());
		parcel.writeInt(frameHead.getType());
		parcel.writeInt(frameHead.getStatus());
		parcel.writeInt(frameHead.getLength());
		parcel.writeInt(frameHead.getSequence());
		parcel.writeInt(subFrameHead.getSessionId());
		parcel.writeInt(subFrameHead.getChannel());
		parcel.writeInt(subFrameHead.getSubCommand());
		parcel.writeInt(subFrameHead.getSequence());

		parcel.writeString(contractId);
		parcel.writeString(exchangedId);
		parcel.writeInt(eoFlag);
	}

	@Override
	public String toString() {
		// Lists only the three payload fields and not the heads; a fresh instance gives
		// contractId=null ,exchangedId=null ,eoflag=0.
		return new StringBuilder("交易通知帧请求: contractId=")
			.append(contractId)
			.append(" ,exchangedId=")
			.append(exchangedId)
			.append(" ,eoflag=")
			.append(eoFlag)
			.toString();
	}
}
