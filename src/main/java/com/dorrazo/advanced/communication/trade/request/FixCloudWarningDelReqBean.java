/*
 * Builds the request to delete an alert or reminder, message type 18205, from 14 string tags. They
 * cover notification channel, token, condition serial and sub-serial, trigger and delete kinds,
 * alert-versus-reminder flag, request id, and push, device and version details. The constructor
 * clears the inherited tag list, adds every field tag in declaration order and presets the
 * push-type tag from a static counter. Setters write into the same FixTag objects the list holds;
 * int codes go through AppUtils.setTagValue. writeToParcel writes the head and then the 14 tags in
 * list order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * @explain 删除预警/提醒
 *
 */
public class FixCloudWarningDelReqBean extends FixMessage
		implements Parcelable {
	FixTag type = new FixTag("13478", "String", false);// 0:所有通知类型都推送(默认)
														// 1:邮件
														// 2:微信
														// 4:短信
	FixTag token = new FixTag("13429", "String", false);// 用户标识
	/**
	 * The condition serial and sub-serial are set as strings and work with deleteType, which picks
	 * whole group or single item per its comment.
	 */
	FixTag condiSerial = new FixTag("13420", "String", false);// 条件序列
	FixTag condiSubSerial = new FixTag("13492", "String", false);// 条件子项序列
	FixTag triggerType = new FixTag("13470", "String", false);// 条件触发后的操作类型
																// 0:无(默认)
																// 1:开仓(暂不用)
																// 2:平仓(暂不用)
	FixTag deleteType = new FixTag("13471", "String", false);// 删除类型
																// 0:组合
																// 1:子项
	FixTag exAlarmCondType = new FixTag("13493", "String", false);// 0：预警(默认)
																	// 1：提醒
	FixTag reqIdentify = new FixTag("10908", "String", false);// 请求标识
	FixTag pushProvider = new FixTag("13733", "String", false);// 消息推送提供商
	FixTag customType = new FixTag("25063", "String", false);// 推送类型，0:自有推送(默认);1:友盟推送
	FixTag deviceId = new FixTag("10001", "String", false);// 设备号
	FixTag email = new FixTag("13457", "String", false);// 电子邮箱
	FixTag phoneType = new FixTag("13732", "String", false);// 设备类型，1:Android
															// 2:iPhone
															// 3:iPad
	FixTag edition = new FixTag("10905", "String", false);// 版本号

	public FixCloudWarningDelReqBean() {
		// After clearing, the list holds exactly the 14 tags below, and this is also the order
		// writeToParcel uses.
		tags.clear();
		tags.add(type);
		tags.add(token);
		tags.add(condiSerial);
		tags.add(condiSubSerial);
		tags.add(triggerType);
		tags.add(deleteType);
		tags.add(exAlarmCondType);
		tags.add(reqIdentify);
		tags.add(pushProvider);
		tags.add(customType);
		tags.add(deviceId);
		tags.add(email);
		tags.add(phoneType);
		tags.add(edition);

		head.setMsgType("18205");
		// The push-type value is copied once from ServerIpSelector.pendingCount as text. There is
		// no setter for it, so later changes to that static are not picked up.
		customType.setValue(ServerIpSelector.pendingCount + "");// 推送类型，0:自有推送(默认);1:友盟推送
	}

	@Override
	public String toString() {
		// The output lists all 14 tags in list order after a leading newline; the serial is
		// labelled "condiSerial" in lower case, unlike the other labels.
		StringBuilder sb = new StringBuilder();
		sb.append("\n").append("Type:").append(type).append(", Token:")
				.append(token).append(", condiSerial:").append(condiSerial)
				.append(", CondiSubSerial:").append(condiSubSerial)
				.append(", TriggerType:").append(triggerType)
				.append(", DeleteType:").append(deleteType)
				.append(", ExAlarmCondType:").append(exAlarmCondType)
				.append(", ReqIdentify:").append(reqIdentify)
				.append(", PushProvider:").append(pushProvider)
				.append(", CustomType:").append(customType)
				.append(", DeviceId:").append(deviceId).append(", Email:")
				.append(email).append(", PhoneType:").append(phoneType)
				.append(", Edition:").append(edition);
		return sb.toString();
	}

	public static final Parcelable.Creator<FixCloudWarningDelReqBean> CREATOR = new FixCloudWarningDelReqBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is head and then the tags exactly as in the constructor's list; a reader must
		// match it.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(type, flags);
		dest.writeParcelable(token, flags);
		dest.writeParcelable(condiSerial, flags);
		dest.writeParcelable(condiSubSerial, flags);
		dest.writeParcelable(triggerType, flags);
		dest.writeParcelable(deleteType, flags);
		dest.writeParcelable(exAlarmCondType, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(pushProvider, flags);
		dest.writeParcelable(customType, flags);
		dest.writeParcelable(deviceId, flags);
		dest.writeParcelable(email, flags);
		dest.writeParcelable(phoneType, flags);
		dest.writeParcelable(edition, flags);
	}

	public void setDeleteType(int deleteType) {
		// Per the field comment, 0 deletes the whole group and 1 a single item. The int goes
		// through AppUtils.setTagValue unchecked.
		AppUtils.setTagValue("", deleteType, this.deleteType);
	}

	public void setCondiSerial(String condiSerial) {
		// The string is stored as given; use setCondiSubSerial as well when targeting one item.
		this.condiSerial.setValue(condiSerial);
	}

	public void setCondiSubSerial(String condiSubSerial) {
		this.condiSubSerial.setValue(condiSubSerial);
	}

	public void setEdition(String edition) {
		this.edition.setValue(edition);
	}

	public void setEmail(String email) {
		this.email.setValue(email);
	}

	public void setPhoneType(String phoneType) {
		this.phoneType.setValue(phoneType);
	}

	public void setPushProvider(String pushProvider) {
		this.pushProvider.setValue(pushProvider);
	}

	public void setReqIdentify(String reqIdentify) {
		this.reqIdentify.setValue(reqIdentify);
	}

	public void setToken(String token) {
		this.token.setValue(token);
	}

	public void setDeviceId(String deviceId) {
		this.deviceId.setValue(deviceId);
	}

	public void setExAlarmCondType(int exAlarmCondType) {
		// Per the field comment, 0 is an alert and 1 a reminder, and the value goes through the
		// same int path.
		AppUtils.setTagValue("", exAlarmCondType, this.exAlarmCondType);
	}

	/** 条件触发后的操作类型：0:无(默认);1:开仓(暂不用);2:平仓(暂不用) */
	public void setTriggerType(int triggerType) {
		// The int goes through AppUtils.setTagValue; nothing here restricts it to the listed
		// codes.
		AppUtils.setTagValue("", triggerType, this.triggerType);
	}

	public void setType(int type) {
		// The notification channel code goes through the same int path as the other int setters.
		AppUtils.setTagValue("", type, this.type);
	}
}
