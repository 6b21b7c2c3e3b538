/*
 * Request bean that carries a list of TradeUserInfoBean entries and parcels them after the frame
 * and sub-frame headers, whose values are fixed at construction.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.bizlogic.bean.request.bean.TradeUserInfoBean;

import java.util.ArrayList;

public class NoticeTradeReqBean extends BaseBean implements Parcelable {
	
	private ArrayList<TradeUserInfoBean> tradeUsers = new ArrayList<TradeUserInfoBean>();

	public NoticeTradeReqBean(){}
	
	public NoticeTradeReqBean(int sessionId, ArrayList<TradeUserInfoBean> tradeUsers){
		// The caller's list itself is kept, not a copy. Later edits to it reach the parcel, but
		// the header value computed below stays the same.
		this.tradeUsers = tradeUsers;
		// The third argument grows by 156 per user. Two users give 8 + 156 * 2 = 320, and an empty
		// list gives 8. tradeUsers must be non-null because its size is read here.
		frameHead = new FrameHead(582, 191, 8 + 156 * tradeUsers.size());
		subFrameHead = new SubFrameHead(sessionId, 0, 1, 0);
	}
	
	public final ArrayList<TradeUserInfoBean> getTradeUsers()
	{
		return tradeUsers;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {

		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());
		
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());

		// The list follows the nine header ints, and a reader has to take it last.
		dest.writeTypedList(tradeUsers);

	}
	
	public static final Parcelable.Creator<NoticeTradeReqBean> CREATOR = new NoticeTradeReqBeanCreator();

}
