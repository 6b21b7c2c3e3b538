/*
 * Holds the three string tags of a message of type 18500, reqIdentify, condiSubSerial and
 * dorrazoCloud, registered in that order after the inherited list is cleared. Setters store caller
 * text unchanged and toString prints the three values with labels. writeToParcel writes the head
 * and then the three tags in list order, which the creator must read back in turn.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 云预警触发回报
 * 
 * 
 */
public class FixCloudWarningTouchRtnBean extends FixMessage implements
		Parcelable {
	/** 请求标识 */
	FixTag reqIdentify = new FixTag("10908", "String", false);
	/** 条件单流水号 */
	FixTag condiSubSerial = new FixTag("13492", "String", false);
	/** 唯一标识 */
	FixTag dorrazoCloud = new FixTag("10001", "String", false);

	/**
	 * 云预警触发回报
	 */
	public FixCloudWarningTouchRtnBean() {
		super();
		tags.clear();
		tags.add(reqIdentify);
		tags.add(condiSubSerial);
		tags.add(dorrazoCloud);
		super.head.setMsgType("18500");
	}

	public void setReqIdentify(String value) {
		this.reqIdentify.setValue(value);
	}

	public void setDorrazoCloud(String value) {
		this.dorrazoCloud.setValue(value);
	}

	@Override
	public String toString() {

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("\nReqIdentify:").append(reqIdentify)
				.append(", condiSubSerial:").append(condiSubSerial)
				.append(", DorrazoCloud:").append(dorrazoCloud);

		return stringBuilder.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<FixCloudWarningTouchRtnBean> CREATOR = new FixCloudWarningTouchRtnBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// No tailer is written; the parcel ends after dorrazoCloud.
		dest.writeParcelable(super.head, flags);

		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(condiSubSerial, flags);
		dest.writeParcelable(dorrazoCloud, flags);
	}

	public void setCondiSubSerial(String value) {
		this.condiSubSerial.setValue(value);
	}

}
