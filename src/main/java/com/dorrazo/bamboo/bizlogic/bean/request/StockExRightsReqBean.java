/*
 * Request bean that sends two ints, an id and a count, after the frame and sub-frame headers. The
 * session-id constructor fixes only the headers. The id and count are set through the setters
 * before writeToParcel, which writes the id and then the count.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 除权除息信息订阅bean
 *
 */
public class StockExRightsReqBean extends BaseBean implements Parcelable {

	/**
	 * Starts at -1, so it goes out as -1 unless setExRightsId changes it. The count starts at 0.
	 */
	int exRightsId = -1;
	int exRightsCount;

	public StockExRightsReqBean(){}

	public StockExRightsReqBean(int iSessionID){
		// The third argument is a constant 11 and does not change with the values given to the
		// setters.
		frameHead = new FrameHead(12320, 191, 11);
		subFrameHead = new SubFrameHead(iSessionID, 0, 1, 0);
	}

	public final int getExRightsId() {
		return this.exRightsId;
	}

	public final void setExRightsId(int aExRightsId) {
		this.exRightsId = aExRightsId;
	}

	public final int getExRightsCount() {
		return this.exRightsCount;
	}

	public final void setExRightsCount(int aExRightsCount) {
		this.exRightsCount = aExRightsCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int i) {
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());

		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());

		// The id comes first, then the count, and the creator must read them in this order.
		dest.writeInt(exRightsId);
		dest.writeInt(exRightsCount);
		
	}

	public static final Parcelable.Creator<StockExRightsReqBean> CREATOR = new StockExRightsReqBeanCreator();

}
