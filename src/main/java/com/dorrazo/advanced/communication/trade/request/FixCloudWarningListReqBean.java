/*
 * Builds the request that lists alerts and reminders, message type 18207, from nine string tags
 * identifying the user, channel, request, push and device details and version. The constructor
 * clears the inherited tag list, adds all nine field tags and presets the push-type tag from
 * ServerIpSelector.pendingCount. Setters then write into the same FixTag objects the list holds.
 * writeToParcel writes the head followed by the nine tags, in the same order as the list.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * @explain 查询预警/提醒列表
 *
 */
public class FixCloudWarningListReqBean extends FixMessage implements Parcelable {

	/**
	 * Android finds this static creator by its exact name; it is a separate class.
	 */
	public static final Parcelable.Creator<FixCloudWarningListReqBean> CREATOR = new FixCloudWarningListReqBeanCreator();

	FixTag type = new FixTag("13478", "String", false);// 0:所有通知类型都推送(默认)
														// 1:邮件
														// 2:微信
														// 4:短信
	FixTag token = new FixTag("13429", "String", false);// 用户标识
	FixTag reqIdentify = new FixTag("10908", "String", false);// 请求标识
	FixTag customType = new FixTag("25063", "String", false);// 推送类型，0:自有推送(默认);1:友盟推送
	FixTag email = new FixTag("13457", "String", false);// 电子邮箱
	FixTag deviceId = new FixTag("10001", "String", false);// 设备号
	FixTag phoneType = new FixTag("13732", "String", false);// 设备类型，1:Android
															// 2:iPhone
															// 3:iPad
	FixTag pushProvider = new FixTag("13733", "String", false);// 消息推送提供商
	FixTag edition = new FixTag("10905", "String", false);// 版本号

	public FixCloudWarningListReqBean() {
		// The inherited list is emptied so it ends with exactly these nine tags, in this order.
		tags.clear();
		tags.add(type);
		tags.add(token);
		tags.add(reqIdentify);
		tags.add(customType);
		tags.add(email);
		tags.add(deviceId);
		tags.add(phoneType);
		tags.add(pushProvider);
		tags.add(edition);

		head.setMsgType("18207");
		// The push-type value is copied once here as text; the class has no setter for it, so this
		// is its only source.
		customType.setValue(ServerIpSelector.pendingCount + "");// 推送类型，0:自有推送(默认);1:友盟推送
	}

	@Override
	public String toString() {
		// The output starts with a newline and prints device id before email, while the tag list
		// and the parcel put email first.
		StringBuilder sb = new StringBuilder();
		sb.append("\n").append("Type:").append(type).append(", Token:").append(token).append(", ReqIdentify:").append(reqIdentify)
				.append(", CustomType:").append(customType).append(", DeviceId:").append(deviceId).append(", Email:")
				.append(email).append(", PhoneType:").append(phoneType).append(", PushProvider:").append(pushProvider)
				.append(", Edition:").append(edition);
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The head comes first, then the nine tags in list order; any reader must follow this
		// sequence.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(type, flags);// 0:所有通知类型都推送(默认) 1:邮件 2:微信 4:短信
		dest.writeParcelable(token, flags);// 用户标识
		dest.writeParcelable(reqIdentify, flags);// 请求标识
		dest.writeParcelable(customType, flags);// 推送类型，0:自有推送(默认);1:友盟推送
		dest.writeParcelable(email, flags);// 电子邮箱
		dest.writeParcelable(deviceId, flags);// 设备号
		dest.writeParcelable(phoneType, flags);// 设备类型，1:Android 2:iPhone 3:iPad
		dest.writeParcelable(pushProvider, flags);// 消息推送提供商
		dest.writeParcelable(edition, flags);// 版本号
	}

	/**
	 * 版本号
	 */
	public void setEdition(String edition) {
		this.edition.setValue(edition);
	}

	/**
	 * 电子邮箱
	 */
	public void setEmail(String email) {
		this.email.setValue(email);
	}

	/**
	 * 设备类型，1:Android 2:iPhone 3:iPad
	 */
	public void setPhoneType(String phoneType) {
		this.phoneType.setValue(phoneType);
	}

	/**
	 * 消息推送提供商
	 */
	public void setPushProvider(String pushProvider) {
		this.pushProvider.setValue(pushProvider);
	}

	/**
	 * 请求标识
	 */
	public void setReqIdentify(String reqIdentify) {
		this.reqIdentify.setValue(reqIdentify);
	}

	/**
	 * 用户标识
	 */
	public void setToken(String token) {
		this.token.setValue(token);
	}

	/**
	 * 设置设备号
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId.setValue(deviceId);
	}

	/**
	 * 0:所有通知类型都推送(默认)1:邮件 2:微信 4:短信
	 */
	public void setType(int type) {
		// The int is passed unchanged to AppUtils.setTagValue; no check against the listed channel
		// codes is made here.
		AppUtils.setTagValue("", type, this.type);
	}
}
