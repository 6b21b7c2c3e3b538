package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个功能的使用次数，随 FuncTimesReqBeanBox 上传
 */
public class FuncTimesBean implements Parcelable {

	int times;
	int funcId;
	String title;

	public int getTimes() {
		return times;
	}

	public int getFuncId() {
		return funcId;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(times);
		dest.writeInt(funcId);
		dest.writeString(title);
	}

	public static final Parcelable.Creator<FuncTimesBean> CREATOR = new FuncTimesBeanCreator();
}
