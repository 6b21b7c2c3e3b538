/*
 * Builds a request frame that lists option markets. The sequence constructor derives the frame
 * length from the list. writeToParcel emits the nine header ints and then the markets as a typed
 * list. The no-argument constructor keeps an empty list and leaves both heads unset.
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

public class OptionMarketReqBean extends FrameHeadPair implements Parcelable {

	List<OptionMarketBean> markets = new ArrayList<OptionMarketBean>();
	

	@Override
	public int describeContents() {
		return 0;
	}

	public List<OptionMarketBean> getMarkets() {
		return markets;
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
		
		// writeTypedList writes the element count first and then the output of each market's
		// writeToParcel; a null list is written as a count of -1.
		dest.writeTypedList(markets);
	}
	
	public OptionMarketReqBean(int sequence, List<OptionMarketBean> markets) {
		this.markets = markets;
		// The length is computed once from the list passed in, through AppUtils.sizeTimesPlus with
		// 4 and 8, so markets added later are not counted in it.
		frameHead = new FrameHead(515, 191, AppUtils.sizeTimesPlus(markets, 4, 8));
		subFrameHead = new SubFrameHead(sequence, 0x24, 1, 0);
	}
	
	public OptionMarketReqBean() {
	}
	
	public static final Parcelable.Creator<OptionMarketReqBean> CREATOR = new OptionMarketReqBeanCreator(); 

}
