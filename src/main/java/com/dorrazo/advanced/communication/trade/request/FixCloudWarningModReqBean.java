/*
 * Builds a request message of type 18203 out of thirty FixTag fields, each pairing a numeric tag
 * key with a string value, all registered in the inherited tags list in a fixed order. Callers
 * fill values through typed setters, which turn ints and floats into text. customType is filled
 * once, at construction, from ServerIpSelector.pendingCount. writeToParcel writes the head and
 * then every tag, in an order that differs slightly from the tags list, and toString prints every
 * field with a label.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 云预警条件单修改请求
 * 
 * 
 */
public class FixCloudWarningModReqBean extends FixMessage implements
		Parcelable {
	/** 类型 */
	FixTag type = new FixTag("13478", "String", false);
	/** Token */
	FixTag token = new FixTag("13429", "String", false);
	/** 条件单编号 */
	FixTag condiSeral = new FixTag("13420", "String", false);
	/** 市场ID */
	FixTag marketId = new FixTag("10413", "String", false);
	/** 合约ID */
	FixTag nameId = new FixTag("10414", "String", false);
	/** 上限值 */
	FixTag limitValueUp = new FixTag("13479", "String", false);
	/** 下限值 */
	FixTag limitValueDown = new FixTag("13480", "String", false);
	/** 报警条件类型 */
	FixTag alarmCondType = new FixTag("13487", "String", false);
	/** 扩展报警条件类型 */
	FixTag exAlarmCondType = new FixTag("13493", "String", false);
	/** 报警上限百分比 */
	FixTag upperLimitPercent = new FixTag("13489", "String", false);
	/** 报警下限百分比 */
	FixTag lowerLimitPercent = new FixTag("13490", "String", false);
	/** 比较价格 */
	FixTag calCompPrice = new FixTag("13488", "String", false);
	/** 请求标示 */
	FixTag reqIdentify = new FixTag("10908", "String", false);
	/** 备注 */
	FixTag remarks = new FixTag("13691", "String", false);
	/** 上限值2 */
	FixTag limitValueUp2 = new FixTag("13508", "String", false);
	/** 下限值2 */
	FixTag limitValueDown2 = new FixTag("13509", "String", false);
	/** 交易委托量 */
	FixTag tradeVol = new FixTag("13510", "String", false);
	/** 推送方式 */
	FixTag pushProvider = new FixTag("13733", "String", false);
	/** 自定义类型 */
	FixTag customType = new FixTag("25063", "String", false);
	/** 唯一标识 */
	FixTag dorrazoCloud = new FixTag("10001", "String", false);
	/** 邮箱 */
	FixTag email = new FixTag("13457", "String", false);
	/** 手机类型 */
	FixTag phoneType = new FixTag("13732", "String", false);
	/** 合约类型 */
	FixTag contractType = new FixTag("13568", "String", false);
	/** 合约ID */
	FixTag contractId = new FixTag("10035", "String", false);
	/** 设置类型 */
	FixTag setTypeField = new FixTag("13512", "String", false);
	/** 版本号 */
	FixTag edition = new FixTag("10905", "String", false);
	/** 持仓上限值 */
	FixTag positionUp = new FixTag("13513", "String", false);
	/** 持仓下限值 */
	FixTag positionDown = new FixTag("13514", "String", false);
	/** 快速上限百分比 */
	FixTag fastUpperLimitPercent = new FixTag("13515", "String", false);
	/** 快速下限百分比 */
	FixTag fastLowerLimitPercent = new FixTag("13516", "String", false);

	/**
	 * 云预警条件单修改请求
	 */
	public FixCloudWarningModReqBean() {
		super();
		// Empties the list filled by the superclass, so the tags added next, in this exact order,
		// are the only ones this message holds; adding a field means declaring it, adding it here
		// and writing it in writeToParcel.
		tags.clear();
		tags.add(type);
		tags.add(token);
		tags.add(condiSeral);
		tags.add(marketId);
		tags.add(nameId);

		tags.add(limitValueUp);
		tags.add(limitValueDown);
		tags.add(alarmCondType);
		tags.add(exAlarmCondType);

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
		tags.add(dorrazoCloud);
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
		// The message type lives in the head rather than in tags, and the head is the first item
		// writeToParcel writes.
		super.head.setMsgType("18203");

		// Takes a snapshot of ServerIpSelector.pendingCount as text, so 3 becomes "3"; later
		// changes to that counter do not reach this bean, and the class has no setter for
		// customType.
		customType.setValue(new StringBuilder("").append(ServerIpSelector.pendingCount).toString());
	}

	@Override
	public String toString() {

		StringBuilder stringBuilder = new StringBuilder();

		// Each tag is appended through its own toString, in tags-list order rather than parcel
		// order, and setTypeField is labelled setType.
		stringBuilder.append("\nType:").append(type).append(", Token:")
				.append(token).append(", CondiSeral:").append(condiSeral)
				.append(", MarketId:").append(marketId).append(", NameId:")
				.append(nameId).append(", LimitValueUp:").append(limitValueUp)

				.append(", LimitValueDown:").append(limitValueDown)
				.append(", AlarmCondType:").append(alarmCondType)
				.append(", ExAlarmCondType:").append(exAlarmCondType)

				.append(", UpperLimitPercent:").append(upperLimitPercent)
				.append(", LowerLimitPercent:").append(lowerLimitPercent)
				.append(", CalCompPrice:").append(calCompPrice)
				.append(", ReqIdentify:").append(reqIdentify)

				.append(", Remarks:").append(remarks)
				.append(", LimitValueUp2:").append(limitValueUp2)
				.append(", LimitValueDown2:").append(limitValueDown2)

				.append(", TradeVol:").append(tradeVol)
				.append(", PushProvider:").append(pushProvider)
				.append(", CustomType:").append(customType)
				.append(", DorrazoCloud:").append(dorrazoCloud)
				.append(", Email:").append(email)

				.append(", PhoneType:").append(phoneType)
				.append(", ContractType:").append(contractType)
				.append(", ContractId:").append(contractId)

				.append(", setType:").append(setTypeField).append(", Edition:")
				.append(edition).append(", PositionUp:")
				.append(positionUp).append(", PositionDown:")
				.append(positionDown).append(", FastUpperLimitPercent:")
				.append(fastUpperLimitPercent)
				.append(", FastLowerLimitPercent:")
				.append(fastLowerLimitPercent);
		return stringBuilder.toString();
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	/**
	 * Android finds this static field by name to rebuild the bean from a Parcel, so the creator
	 * must read the head and the thirty tags in exactly the order writeToParcel writes them.
	 */
	public static final Creator<FixCloudWarningModReqBean> CREATOR = new FixCloudWarningModReqBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The head goes first, so a reader restores the message type before any tag value.
		dest.writeParcelable(super.head, flags);

		dest.writeParcelable(type, flags);
		dest.writeParcelable(token, flags);
		dest.writeParcelable(condiSeral, flags);
		dest.writeParcelable(marketId, flags);
		dest.writeParcelable(nameId, flags);
		dest.writeParcelable(limitValueUp, flags);
		dest.writeParcelable(limitValueDown, flags);
		// Here the parcel departs from the tags list: limitValueUp2 and limitValueDown2 follow
		// limitValueDown directly, before alarmCondType, while in the list they sit after remarks;
		// keep the creator in step with this order, not the list.
		dest.writeParcelable(limitValueUp2, flags);
		dest.writeParcelable(limitValueDown2, flags);

		dest.writeParcelable(alarmCondType, flags);
		dest.writeParcelable(exAlarmCondType, flags);
		dest.writeParcelable(upperLimitPercent, flags);
		dest.writeParcelable(lowerLimitPercent, flags);
		dest.writeParcelable(calCompPrice, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(remarks, flags);
		dest.writeParcelable(tradeVol, flags);
		dest.writeParcelable(pushProvider, flags);
		dest.writeParcelable(customType, flags);
		dest.writeParcelable(dorrazoCloud, flags);
		dest.writeParcelable(email, flags);
		dest.writeParcelable(phoneType, flags);

		dest.writeParcelable(contractType, flags);
		dest.writeParcelable(contractId, flags);
		dest.writeParcelable(setTypeField, flags);
		dest.writeParcelable(edition, flags);
		dest.writeParcelable(positionUp, flags);
		dest.writeParcelable(positionDown, flags);
		dest.writeParcelable(fastUpperLimitPercent, flags);
		dest.writeParcelable(fastLowerLimitPercent, flags);
	}

	public void setAlarmCondType(int value) {
		// Int fields are stored as their decimal text, so 2 is sent as "2" and -1 as "-1".
		this.alarmCondType.setValue("" + value);
	}

	public void setCondiSeral(String value) {
		// String setters hand the value to the tag unchanged, with no trimming and no check for
		// null or empty text.
		this.condiSeral.setValue(value);
	}

	public void setLimitValueDown2(float value) {
		// Float setters rely on Java string concatenation, which always keeps a fraction: 5f
		// becomes "5.0" and 0.25f becomes "0.25", while very large values switch to exponent form
		// such as "1.0E10".
		this.limitValueDown2.setValue(value + "");
	}

	public void setEdition(String value) {
		this.edition.setValue(value);
	}

	public void setMarketId(int value) {
		this.marketId.setValue("" + value);
	}

	public void setNameId(int value) {
		this.nameId.setValue("" + value);
	}

	public void setType(int value) {
		this.type.setValue("" + value);
	}

	public void setRemarks(String value) {
		this.remarks.setValue(value);
	}

	public void setUpperLimitPercent(float value) {
		// No range check is made, so any float, including a negative value, NaN or infinity, is
		// stored as its text; for example, 12.5f is stored as "12.5".
		this.upperLimitPercent.setValue(value + "");
	}

	public void setSetType(String value) {
		// The setter is named setSetType while the field is setTypeField, so search for both names
		// when tracing this value.
		this.setTypeField.setValue(value);
	}

	public void setToken(String value) {
		this.token.setValue(value);
	}

	public void setTradeVol(String value) {
		this.tradeVol.setValue(value);
	}

	public void setDorrazoCloud(String value) {
		this.dorrazoCloud.setValue(value);
	}

	public void setFastLowerLimitPercent(float value) {
		this.fastLowerLimitPercent.setValue(value + "");
	}

	public void setFastUpperLimitPercent(float value) {
		this.fastUpperLimitPercent.setValue(value + "");
	}

	public void setLimitValueDown(float value) {
		this.limitValueDown.setValue(value + "");
	}

	public void setContractType(int value) {
		this.contractType.setValue("" + value);
	}

	public void setLimitValueUp(float value) {
		this.limitValueUp.setValue(value + "");
	}

	public void setLimitValueUp2(float value) {
		this.limitValueUp2.setValue(value + "");
	}

	public void setLowerLimitPercent(float value) {
		this.lowerLimitPercent.setValue(value + "");
	}

	public void setPushProvider(String value) {
		this.pushProvider.setValue(value);
	}

	public void setPositionUp(float value) {
		// Unlike the other float setters, this one takes its text from TradeUtils.formatNumber
		// with 0 as the second argument instead of from Float.toString; setPositionDown works the
		// same way.
		this.positionUp.setValue(TradeUtils.formatNumber(value, 0));
	}

	public void setReqIdentify(String value) {
		this.reqIdentify.setValue(value);
	}

	public void setCalCompPrice(int value) {
		this.calCompPrice.setValue("" + value);
	}

	public void setContractId(String value) {
		this.contractId.setValue(value);
	}

	public void setExAlarmCondType(int value) {
		this.exAlarmCondType.setValue("" + value);
	}

	public void setEmail(String value) {
		this.email.setValue(value);
	}

	public void setPhoneType(String value) {
		this.phoneType.setValue(value);
	}

	public void setPositionDown(float value) {
		this.positionDown.setValue(TradeUtils.formatNumber(value, 0));
	}

}
