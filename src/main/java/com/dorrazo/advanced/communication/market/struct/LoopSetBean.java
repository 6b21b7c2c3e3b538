package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知内容的循环设置：间隔和循环次数
 */
public class LoopSetBean implements Parcelable {

	private int interval;
	private int loopNum;

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getLoopNum() {
		return loopNum;
	}

	public void setLoopNum(int loopNum) {
		this.loopNum = loopNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(interval);
		dest.writeInt(loopNum);
	}

	public static final Parcelable.Creator<LoopSetBean> CREATOR = new LoopSetCreator();
}
