/*
 * Holds a trade response of six string tags and exposes only 10160 through a getter. The list
 * order and the parcel order are both 10901, 10902, 10903, 10908, 10319, 10160. toString renders
 * four of the tags for logging.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.BaseTradeBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixLmeEndDateResBean extends BaseTradeBean implements Parcelable {

	/**
	 * Clears the inherited list, registers the six tags, and only then calls initResponse, so it
	 * sees the complete list.
	 */
	public FixLmeEndDateResBean() {
		super.fixTags.clear();
		super.fixTags.add(tag10901);
		super.fixTags.add(tag10902);
		super.fixTags.add(tag10903);
		super.fixTags.add(tag10908);
		super.fixTags.add(tag10319);
		super.fixTags.add(tag10160);
		initResponse();
	}

	FixTag tag10901 = new FixTag("10901", "String", false); //账户结果
	FixTag tag10902 = new FixTag("10902", "String", false); // 错误代码
	FixTag tag10903 = new FixTag("10903", "String", false); // 错误信息
	FixTag tag10908 = new FixTag("10908", "String", false); //块标识符
	FixTag tag10319 = new FixTag("10319", "String", false);//当前交易日
	FixTag tag10160 = new FixTag("10160", "String", false); //最终交易日

	public String getTag10160() {
		return tag10160.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeParcelable(super.fixHead, i);
		parcel.writeParcelable(this.tag10901, i);
		parcel.writeParcelable(this.tag10902, i);
		parcel.writeParcelable(this.tag10903, i);
		parcel.writeParcelable(this.tag10908, i);
		parcel.writeParcelable(this.tag10319, i);
		parcel.writeParcelable(this.tag10160, i);
		parcel.writeTypedList(super.fixTags);
		parcel.writeParcelable(super.fixTail, i);
	}



	public static final Creator<FixLmeEndDateResBean> CREATOR = new Creator<FixLmeEndDateResBean>() {
		@Override
		public FixLmeEndDateResBean createFromParcel(Parcel in) {
			return new FixLmeEndDateResBean();
		}

		@Override
		public FixLmeEndDateResBean[] newArray(int size) {
			return new FixLmeEndDateResBean[size];
		}
	};

	@Override
	public String toString() {

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("result:" + tag10901+"|");
		stringBuffer.append("errorCode:" + tag10902+"|");
		stringBuffer.append("currentDate:" + tag10319+"|");
		stringBuffer.append("finalTradeDay:" + tag10160);
		return stringBuffer.toString();
	}
}
