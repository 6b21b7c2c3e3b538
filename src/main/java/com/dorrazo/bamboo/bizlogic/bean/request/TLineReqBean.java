/*
 * Request bean that sends a period byte and an interval int after the frame and sub-frame headers.
 * The three-argument constructor sets both values and both headers. There are no setters, so the
 * values are fixed once the bean is built.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 分时信息订阅bean
 *
 */
public class TLineReqBean extends BaseBean implements Parcelable {

	/**
	 * Starts at -1, which the no-argument constructor leaves in place, while interval stays 0.
	 */
	byte period = -1;
	int interval;

	public TLineReqBean(){}

	public TLineReqBean(int iSessionID, byte period, int interval){
		this.period = period;
		this.interval = interval;
		// The third argument is a constant 11, regardless of period and interval.
		frameHead = new FrameHead(12291, 191, 11);
		subFrameHead = new SubFrameHead(iSessionID, 0, 1, 0);
	}

	public final byte getPeriod() {
		return this.period;
	}

	public final int getInterval() {
		return this.interval;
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

		// A byte and then an int follow the nine header ints, in that order.
		dest.writeByte(period);
		dest.writeInt(interval);
		
	}

	public static final Parcelable.Creator<TLineReqBean> CREATOR = new TLineReqBeanCreator();

}
