/*
 * Wraps a list of TradeUserInfoBean entries behind the shared headers. The list constructor sizes
 * the frame length from the list, and writeToParcel writes the nine header ints and then the typed
 * list.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import java.util.ArrayList;

public class NoticeTradeReqBean extends FrameHeadPair implements Parcelable{

	public NoticeTradeReqBean(int subType, ArrayList<TradeUserInfoBean> tradeUsers) {
		this.tradeUsers = tradeUsers;
		// Length is 156 per user plus 8, so two users give 320; tradeUsers must be non-null.
		super.frameHead = new FrameHead(582, 191, tradeUsers.size() * 156
				+ 8);
		super.subFrameHead = new SubFrameHead(subType, 0, 1, 0);
	}
	
	public NoticeTradeReqBean() {
		// 解析Parcel版本
	}
	
	// 请求所需交易用户信息
	private ArrayList<TradeUserInfoBean> tradeUsers = new ArrayList<TradeUserInfoBean>();
	
	/**
	 * Returns the live list, so changes affect the next write but not the length already stored in
	 * the frame head.
	 */
	public ArrayList<TradeUserInfoBean> getTradeUsers(){
		return tradeUsers;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(super.frameHead.getMagic());
		dest.writeInt(super.frameHead.getType());
		dest.writeInt(super.frameHead.getStatus());
		dest.writeInt(super.frameHead.getLength());
		dest.writeInt(super.frameHead.getSequence());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		// writeTypedList writes a size prefix and then each entry's own fields.
		dest.writeTypedList(tradeUsers);
	}
	
	public static final Parcelable.Creator<NoticeTradeReqBean> CREATOR= new NoticeTradeReqBeanCreator();
}
