/*
 * Holds a trade response of five string tags, with one getter for tag 10160 and a toString for
 * logging. The tag list and writeToParcel both keep the order 10901, 10902, 10903, 10908, 10160.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.BaseTradeBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixLmeEndDateChangeResBean extends BaseTradeBean implements Parcelable {
	/**
	 * Clears the inherited list so that only these five tags remain, then calls initResponse once
	 * the list is complete.
	 */
	public FixLmeEndDateChangeResBean() {
		super.fixTags.clear();
		super.fixTags.add(tag10901);
		super.fixTags.add(tag10902);
		super.fixTags.add(tag10903);
		super.fixTags.add(tag10908);
		super.fixTags.add(tag10160);
		initResponse();
	}

	FixTag tag10901 = new FixTag("10901", "String", false);
	FixTag tag10902 = new FixTag("10902", "String", false);
	FixTag tag10903 = new FixTag("10903", "String", false);
	FixTag tag10908 = new FixTag("10908", "String", false);

	FixTag tag10160 = new FixTag("10160", "String", false);

	public String getTag10160() {
		return tag10160.getValue();
	}


	@Override
	public void writeToParcel(Parcel parcel, int i) {

		parcel.writeParcelable(super.fixHead, i);
		parcel.writeParcelable(this.tag10901, i);
		parcel.writeParcelable(this.tag10902, i);
		parcel.writeParcelable(this.tag10903, i);
		parcel.writeParcelable(this.tag10908, i);
		parcel.writeParcelable(this.tag10160, i);

		parcel.writeTypedList(super.fixTags);
		parcel.writeParcelable(super.fixTail, i);
	}



	public static final Creator<FixLmeEndDateChangeResBean> CREATOR = new Creator<FixLmeEndDateChangeResBean>() {
		@Override
		public FixLmeEndDateChangeResBean createFromParcel(Parcel in) {
			return new FixLmeEndDateChangeResBean();
		}

		@Override
		public FixLmeEndDateChangeResBean[] newArray(int size) {
			return new FixLmeEndDateChangeResBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("result:" + tag10901+"|");
		stringBuffer.append("errorCode:" + tag10902+"|");
		stringBuffer.append("finalTradeDay:" + tag10160);
		return stringBuffer.toString();
	}
}
