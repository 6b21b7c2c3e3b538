/*
 * Builds the alert-setup request, message type 18201, from 28 string tags. They cover notification
 * channel, user token, instrument codes, price and percentage thresholds, trade volume, positions,
 * push and device details and version. The constructor clears the inherited tag list, adds every
 * field tag in declaration order and presets the push-type tag. Callers then fill the rest through
 * setters, which write into the same FixTag objects the list holds. Int setters go through
 * AppUtils.setTagValue, most float setters store the float's Java text form, and the two position
 * setters go through TradeUtils.formatDouble.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 
 * @explain 预警设置请求
 *
 */
public class FixCloudWarningAddReqBean extends FixMessage implements Parcelable {
	FixTag type = new FixTag("13478", "String", false);// 0:所有通知类型都推送(默认) 1:邮件
	                                                   // 2:微信 4:短信
	FixTag token = new FixTag("13429", "String", false);// 用户标识
	FixTag marketId = new FixTag("10413", "String", false);// 特定品种代码
	FixTag nameId = new FixTag("10414", "String", false);// 特定合约代码
	FixTag limitValueUp = new FixTag("13479", "String", false);// 用于上穿的预警值(需要预警上穿时不能为空/无符号)
	FixTag limitValueDown = new FixTag("13480", "String", false);// 用于下穿的预警值(需要预警下穿时不能为空/无符号)
	FixTag alarmCondType = new FixTag("13487", "String", false);// 0：价格预警(默认) 1：涨跌幅预警
	                                                             // 2：价格预警+涨跌幅预警
	FixTag upperLimitPercent = new FixTag("13489", "String", false);// 用于涨幅上穿的预警值
	                                                                // (需要预警涨幅上穿时不能为空/绝对值)
	FixTag lowerLimitPercent = new FixTag("13490", "String", false);// 用于涨幅下穿的预警值
	                                                                // (需要预警涨幅下穿时不能为空/取绝对值)
	FixTag calCompPrice = new FixTag("13488", "String", false);// 计算涨幅的基准价
	                                                           // 0:按涨跌来区分昨收盘及结算价
	                                                           // 1:昨收盘(默认)
	                                                           // 2:昨结算
	FixTag reqIdentify = new FixTag("10908", "String", false);// 请求标识
	FixTag remarks = new FixTag("13691", "String", false);// 备注说明
	FixTag limitValueUp2 = new FixTag("13508", "String", false);// 用于上穿的预警值2(需要预警上穿时不能为空/无符号)
	FixTag limitValueDown2 = new FixTag("13509", "String", false);// 用于下穿的预警值2(需要预警下穿时不能为空/无符号)
	FixTag tradeVol = new FixTag("13510", "String", false);// 交易数量
	FixTag pushProvider = new FixTag("13733", "String", false);// 消息推送提供商
	FixTag customType = new FixTag("25063", "String", false);// 推送类型，0:自有推送(默认);1:友盟推送
	FixTag deviceId = new FixTag("10001", "String", false);// 设备号
	FixTag email = new FixTag("13457", "String", false);// 电子邮箱
	FixTag phoneType = new FixTag("13732", "String", false);// 设备类型，1:Android 2:iPhone 3:iPad
	FixTag contractType = new FixTag("13568", "String", false);// 合约类型 0:普通(默认) 1:主力
	FixTag contractId = new FixTag("10035", "String", false);// 12位合约ID（仅contractType=0时有效）
	FixTag setTypeField = new FixTag("13512", "String", false);// 10位组合槽位中最后一位代表的含义（需要振幅预警时，为其赋值1、2或者3，其他的值会被自动处理为0）：0:存在第10位的情况下，全部置无效
	                                                  // 1：以最高、最低价计算振幅
	                                                  // 2：以最新价计算振幅
	                                                  // 3：盘中分时振幅
	FixTag edition = new FixTag("10905", "String", false);// 版本号
	FixTag positionUp = new FixTag("13513", "String", false);// 多头仓位
	FixTag positionDown = new FixTag("13514", "String", false);// 空头仓位
	FixTag fastUpperLimitPercent = new FixTag("13515", "String", false);// 分时快速涨幅预警值，值为空时取消预警
	FixTag fastLowerLimitPercent = new FixTag("13516", "String", false);// 分时快速跌幅预警值，同上

	/**
	 * The list receives the very objects held in the fields, so any value a setter writes later is
	 * already in the list; no re-adding is needed.
	 */
	public FixCloudWarningAddReqBean() {
		tags.clear();
		tags.add(type);
		tags.add(token);
		tags.add(marketId);
		tags.add(nameId);
		tags.add(limitValueUp);
		tags.add(limitValueDown);
		tags.add(alarmCondType);
		tags.add(upperLimitPercent);
		tags.add(lowerLimitPercent);
		tags.add(calCompPrice);
		tags.add(reqIdentify);
		tags.add(remarks);
		tags.add(limitValueUp2);
		tags.add(limitValueDown2);
		tags.add(tradeVol);
		tags.add(pushProvider);
		tags.add(customType);
		tags.add(deviceId);
		tags.add(email);
		tags.add(phoneType);
		tags.add(contractType);
		tags.add(contractId);
		tags.add(setTypeField);
		tags.add(edition);
		tags.add(positionUp);
		tags.add(positionDown);
		tags.add(fastUpperLimitPercent);
		tags.add(fastLowerLimitPercent);

		// This sets the message type code for alert setup; the delete and list beans use 18205 and
		// 18207.
		head.setMsgType("18201");
		// The push-type tag is filled once, here, by turning the static
		// ServerIpSelector.pendingCount into text through string concatenation. The class has no
		// setter for it, so a later change to that static does not reach a bean that already
		// exists.
		customType.setValue(ServerIpSelector.pendingCount + "");
		// 推送类型，0:自有推送(默认);1:友盟推送

	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n").append("Type:").append(type).append(", Token:")
				.append(token).append(", MarketId:").append(marketId)
				.append(", NameId:").append(nameId).append(", LimitValueUp:")
				.append(limitValueUp).append(", LimitValueDown:")
				.append(limitValueDown).append(", AlarmCondType:")
				.append(alarmCondType).append(", UpperLimitPercent:")
				.append(upperLimitPercent).append(", LowerLimitPercent:")
				.append(lowerLimitPercent).append(", CalCompPrice:")
				.append(calCompPrice).append(", ReqIdentify:")
				.append(reqIdentify).append(", Remarks:").append(remarks)
				.append(", LimitValueUp2:").append(limitValueUp2)
				.append(", LimitValueDown2:").append(limitValueDown2)
				.append(", TradeVol:").append(tradeVol)
				.append(", PushProvider:").append(pushProvider)
				.append(", CustomType:").append(customType)
				.append(", DeviceId:").append(deviceId)
				.append(", Email:").append(email).append(", PhoneType:")
				.append(phoneType).append(", ContractType:")
				.append(contractType).append(", ContractId:")
				.append(contractId).append(", setType:").append(setTypeField)
				.append(", Edition:").append(edition)
				.append(", PositionUp:").append(positionUp)
				.append(", PositionDown:").append(positionDown)
				.append(", FastUpperLimitPercent:")
				.append(fastUpperLimitPercent).append(", FastLowerLimitPercent:")
				.append(fastLowerLimitPercent);
		return sb.toString();
	}



	/**
	 * Android finds this static field by its exact name when it recreates the bean; the creator is
	 * a separate class.
	 */
	public static final Parcelable.Creator<FixCloudWarningAddReqBean> CREATOR = new FixCloudWarningAddReqBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This writes the head followed by the 28 field tags. Whatever reads the parcel back must
		// use this exact order, which differs from the tag list: the second pair of thresholds
		// comes right after the first pair instead of after remarks.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(type, flags);
		dest.writeParcelable(token, flags);
		dest.writeParcelable(marketId, flags);
		dest.writeParcelable(nameId, flags);
		dest.writeParcelable(limitValueUp, flags);// 用于上穿的预警值(需要预警上穿时不能为空/无符号)
		dest.writeParcelable(limitValueDown, flags);// 用于下穿的预警值(需要预警下穿时不能为空/无符号)
		dest.writeParcelable(limitValueUp2, flags);// 用于上穿的预警值2(需要预警上穿时不能为空/无符号)
		dest.writeParcelable(limitValueDown2, flags);//用于下穿的预警值2(需要预警下穿时不能为空/无符号)
		dest.writeParcelable(alarmCondType, flags);// 0：价格预警(默认)
													// 1：涨跌幅预警
													// 2：价格预警+涨跌幅预警
		dest.writeParcelable(upperLimitPercent, flags);// 用于涨幅上穿的预警值(需要预警涨幅上穿时不能为空/绝对值)
		dest.writeParcelable(lowerLimitPercent, flags);// 用于涨幅下穿的预警值(需要预警涨幅下穿时不能为空/取绝对值)
		dest.writeParcelable(calCompPrice, flags);// 计算涨幅的基准价
		dest.writeParcelable(reqIdentify, flags);// 请求标识
		dest.writeParcelable(remarks, flags);// 备注说明
		dest.writeParcelable(tradeVol, flags);// 交易数量
		dest.writeParcelable(pushProvider, flags);// 消息推送提供商
		dest.writeParcelable(customType, flags);// 推送类型，0:自有推送(默认);1:友盟推送
		dest.writeParcelable(deviceId, flags);// 设备号
		dest.writeParcelable(email, flags);// 电子邮箱
		dest.writeParcelable(phoneType, flags);// 设备类型，1:Android 2:iPhone 3:iPad
		dest.writeParcelable(contractType, flags);// 合约类型 0:普通(默认) 1:主力
		dest.writeParcelable(contractId, flags);// 12位合约ID（仅contractType=0时有效）
		dest.writeParcelable(setTypeField, flags);// 10位组合槽位中最后一位代表的含义（需要振幅预警时，为其赋值1、2或者3，其他的值会被自动处理为0）
		dest.writeParcelable(edition, flags);// 版本号
		dest.writeParcelable(positionUp, flags);// 多头仓位
		dest.writeParcelable(positionDown, flags);// 空头仓位
		dest.writeParcelable(fastUpperLimitPercent, flags);//分时快速涨幅预警值，值为空时取消预警
		dest.writeParcelable(fastLowerLimitPercent, flags);//分时快速跌幅预警值，同上
	}

	/**
	 * 交易数量
	 */
	public void setTradeVol(String tradeVol) {
		// The string is stored as given, with no numeric check.
		this.tradeVol.setValue(tradeVol);
	}

	/**
	 * 计算涨幅的基准价，0:按涨跌来区分昨收盘及结算价1:昨收盘(默认)2:昨结算
	 */
	public void setCalCompPrice(int calCompPrice) {
		// The int and the tag are handed to AppUtils.setTagValue, which produces the stored text;
		// every int setter in this class uses the same path. No range check is made here.
		AppUtils.setTagValue("", calCompPrice, this.calCompPrice);
	}

	/**
	 * Per the field comment, 0 means price, 1 means percent change and 2 means both. Any other int
	 * is passed on unchanged.
	 */
	public void setAlarmCondType(int alarmCondType) {
		AppUtils.setTagValue("", alarmCondType, this.alarmCondType);
	}

	public void setLimitValueDown(float limitValueDown) {
		// The float is stored in its Java text form: 12.5f gives "12.5", 3f gives "3.0", and
		// values below 0.001 or from 10 million up use exponent form, such as "1.0E-5".
		this.limitValueDown.setValue(limitValueDown + "");
	}

	public void setMarketId(int marketId) {
		// The int code goes through AppUtils.setTagValue like the other int setters.
		AppUtils.setTagValue("", marketId, this.marketId);
	}

	public void setNameId(int nameId) {
		// This takes the same int path as setMarketId.
		AppUtils.setTagValue("", nameId, this.nameId);
	}

	/**
	 * 0:所有通知类型都推送(默认) 1:邮件 2:微信 4:短信
	 */
	public void setType(int type) {
		// The int is passed as given; nothing here checks it against the listed channel codes.
		AppUtils.setTagValue("", type, this.type);
	}

	public void setRemarks(String remarks) {
		this.remarks.setValue(remarks);
	}

	public void setReqIdentify(String reqIdentify) {
		this.reqIdentify.setValue(reqIdentify);
	}

	/**
	 * 涨跌幅预警使用，上穿
	 */
	public void setUpperLimitPercent(float upperLimitPercent) {
		// The sign is kept, so -2.5f is stored as "-2.5".
		this.upperLimitPercent.setValue(upperLimitPercent + "");
	}

	public void setToken(String token) {
		this.token.setValue(token);
	}

	public void setDeviceId(String deviceId) {
		this.deviceId.setValue(deviceId);
	}

	/**
	 * 分时快速跌幅预警值，值为空时取消预警
	 */
	public void setFastLowerLimitPercent(float fastLowerLimitPercent) {
		// A float always produces text here, so 0f is stored as "0.0" and this setter never leaves
		// the value empty.
		this.fastLowerLimitPercent.setValue(fastLowerLimitPercent + "");
	}

	/**
	 * 分时快速涨幅预警值，值为空时取消预警
	 */
	public void setFastUpperLimitPercent(float fastUpperLimitPercent) {
		// Same float-to-text path as the fast-drop setter; 1.5f becomes "1.5".
		this.fastUpperLimitPercent.setValue(fastUpperLimitPercent + "");
	}

	/**
	 * 用于上穿的预警值
	 */
	public void setLimitValueUp2(float limitValueUp2) {
		// Same conversion as setLimitValueUp; the second threshold is kept in its own tag.
		this.limitValueUp2.setValue(limitValueUp2 + "");
	}

	/**
	 * 用于下穿的预警值
	 */
	public void setLimitValueDown2(float limitValueDown2) {
		// Same conversion as setLimitValueDown, written into the second down-threshold tag.
		this.limitValueDown2.setValue(limitValueDown2 + "");
	}

	/**
	 * 设置预警上穿的值
	 */
	public void setLimitValueUp(float limitValueUp) {
		// The float is concatenated to text, so 100f becomes "100.0".
		this.limitValueUp.setValue(limitValueUp + "");
	}

	/**
	 * 用于涨幅下穿的预警值(需要预警涨幅下穿时不能为空/取绝对值)
	 */
	public void setLowerLimitPercent(float lowerLimitPercent) {
		// The sign is kept, so -1.2f is stored as "-1.2".
		this.lowerLimitPercent.setValue(lowerLimitPercent + "");
	}

	/**
	 * 版本号
	 */
	public void setEdition(String edition) {
		this.edition.setValue(edition);
	}

	/**
	 * 空头仓位，取整
	 */
	public void setPositionDown(float positionDown) {
		// Unlike the other float setters, this value goes through TradeUtils.formatDouble with 0
		// as its second argument instead of plain concatenation.
		String angleString = TradeUtils.formatDouble(positionDown, 0);
		this.positionDown.setValue(angleString);
	}

	/**
	 * 多头仓位，取整
	 */
	public void setPositionUp(float positionUp) {
		// This uses the same formatDouble path as setPositionDown.
		String angleString = TradeUtils.formatDouble(positionUp, 0);
		this.positionUp.setValue(angleString);
	}

	/**
	 * 10位组合槽位中最后一位代表的含义（需要振幅预警时，为其赋值1、2或者3，其他的值会被自动处理为0
	 */
	public void setSetTypeField(String setTypeField) {
		// Any string is stored as given; this setter does no mapping or checking.
		this.setTypeField.setValue(setTypeField);
	}

	/**
	 * 12位的合约ID
	 */
	public void setContractId(String contractId) {
		// The string is stored unchecked. Neither the 12-character length nor the pairing with
		// contractType 0 is enforced here.
		this.contractId.setValue(contractId);
	}

	public void setContractType(int contractType) {
		// The int goes through AppUtils.setTagValue; per the field comment, 0 is ordinary and 1 is
		// main contract.
		AppUtils.setTagValue("", contractType, this.contractType);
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

}
