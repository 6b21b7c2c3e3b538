/*
 * Builds the alert-cancel request, message type 19500, with two string tags, request id and device
 * id. The constructor adds both to the inherited list after clearing it. writeToParcel writes the
 * head and then these two tags.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 预警取消请求
 */
public class FixCloudWarningCancelReqBean extends FixMessage implements Parcelable {

	/**
	 * Android looks this static creator up by its exact name; the creator itself is a separate
	 * class.
	 */
	public static final Parcelable.Creator<FixCloudWarningCancelReqBean> CREATOR = new FixCloudWarningCancelReqBeanCreator();

	/** 请求标识 */
	FixTag reqIdentify = new FixTag("10908", "String", false);
	/** 设备号 */
	FixTag deviceId = new FixTag("10001", "String", false);

	public FixCloudWarningCancelReqBean() {
		tags.clear();
		// The request id comes before the device id in the list.
		tags.add(reqIdentify);
		tags.add(deviceId);
		head.setMsgType("19500");
	}

	/** 请求标识 */
	public void setReqIdentify(String  reqIdentify) {
		this.reqIdentify.setValue(reqIdentify);
	}

	/** 设备号 */
	public void setDeviceId(String deviceId) {
		this.deviceId.setValue(deviceId  );
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The output starts with a newline; each tag's text comes from FixTag's own toString.
		sb.append("\n").append("ReqIdentify:").append(reqIdentify)
				.append(", DeviceId:").append(deviceId);
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is head, request id, device id, and any reader must follow it.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(deviceId, flags);
	}
}
