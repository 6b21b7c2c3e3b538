/*
 * Carries a request for one market's information, selected by marketCode, and writes it into a
 * Parcel. The session constructor fills both frame headers with fixed command values.
 * writeToParcel writes the five frameHead ints, then the four subFrameHead ints, then marketCode,
 * and the creator behind CREATOR reads them back in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

// 市场信息请求
// FrameHead(12293,191,9);SubFrameHead(iSessionID,0,1,0);
public class MarketReqBean extends BaseBean implements Parcelable {
	int marketCode; // 市场代码
	
	public MarketReqBean(){}
	
	public MarketReqBean(int iSessionID,int MarketCode)
	{
		// 0xbf is the 191 in the class comment; the last argument, 9, stays the same for every
		// market code.
		frameHead=new FrameHead(12293,0xbf,9);
		subFrameHead=new SubFrameHead(iSessionID,0,1,0);
		this.marketCode=MarketCode;
	}
	
	@Override
	public final FrameHead getFrameHead() {
		return frameHead;
	}
	@Override
	public final void setFrameHead(FrameHead frameHead) {
		this.frameHead = frameHead;
	}
	@Override
	public final SubFrameHead getSubFrameHead() {
		return subFrameHead;
	}
	@Override
	public final void setSubFrameHead(SubFrameHead subFrameHead) {
		this.subFrameHead = subFrameHead;
	}
	public final int getMarketCode() {
		return marketCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// If frameHead or subFrameHead is still null, these getter calls throw
		// NullPointerException, so one of the constructors or setters must have assigned both.
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		dest.writeInt(marketCode);
	}
	public static final Parcelable.Creator<MarketReqBean> CREATOR=new MarketReqBeanCreator();
}
