/*
 * Builds a message of type 19155 from thirteen string tags registered in a fixed order, with
 * sessionKey filled from the device's Android ID at construction. Plain setters and getters read
 * and write the tag values. A second set of accessors under other names (requestId, exchangeNo,
 * orderVol, shFlag, bidAsk) reaches the same tags, so both names share one value. traderName is an
 * ordinary field outside the tags list. writeToParcel writes the head, each tag, the whole tags
 * list again and then the tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 组合合约请求
 * 
 * 
 */
public class FixCombicontractionReqTBean extends FixMessage implements
		Parcelable {
	/** 请求标识 */
	FixTag reqIdentify = new FixTag("10908", "String", false);
	/** 唯一标识 */
	FixTag dorrazoCloud = new FixTag("10001", "String", false);
	/** 委托量 */
	FixTag quantity = new FixTag("10359", "String", false);
	/** Price */
	FixTag price = new FixTag("10002", "String", false);
	/** 合约ID */
	FixTag contractId = new FixTag("10035", "String", false);
	/** 买卖方向 */
	FixTag side = new FixTag("10038", "String", false);
	/** 金额 */
	FixTag amount = new FixTag("10036", "String", false);
	/** 交易备注 */
	FixTag remark = new FixTag("10057", "String", false);
	/** 交易所 */
	FixTag exchangeId = new FixTag("10030", "String", false);
	/** 买方向交易路由 */
	FixTag buyRoute = new FixTag("12170", "String", false);
	/** 卖方向交易路由 */
	FixTag sellRoute = new FixTag("12171", "String", false);
	/** 状态 */
	FixTag status = new FixTag("16117", "String", false);
	/** 手机唯一标识 */
	FixTag sessionKey = new FixTag("10552", "String", false);

	/**
	 * 组合合约请求
	 */
	public FixCombicontractionReqTBean() {
		super();
		tags.clear();
		tags.add(reqIdentify);
		tags.add(dorrazoCloud);
		tags.add(quantity);
		tags.add(price);
		tags.add(contractId);

		tags.add(side);
		tags.add(amount);
		tags.add(remark);
		tags.add(exchangeId);

		tags.add(buyRoute);
		tags.add(sellRoute);
		tags.add(status);
		tags.add(sessionKey);
		super.head.setMsgType("19155");
		// Tag 10552 is the device's unique id (Android ID), as in the sibling requests, filled once
		// when the bean is built.
		sessionKey.setValue(DeviceInfo2.getAndroidId());
	}

	/** 唯一标识 */
	public void setDorrazoCloud(String value) {
		this.dorrazoCloud.setValue(value);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeParcelable(super.head, flags);

		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(dorrazoCloud, flags);
		dest.writeParcelable(quantity, flags);
		dest.writeParcelable(price, flags);
		dest.writeParcelable(contractId, flags);

		dest.writeParcelable(side, flags);
		dest.writeParcelable(amount, flags);
		dest.writeParcelable(remark, flags);
		dest.writeParcelable(exchangeId, flags);

		dest.writeParcelable(buyRoute, flags);
		dest.writeParcelable(sellRoute, flags);
		dest.writeParcelable(status, flags);
		dest.writeParcelable(sessionKey, flags);
		// After the thirteen single tags, the same tags list is written once more as a typed list,
		// followed by the tailer; the creator must read head, thirteen tags, list and tailer in
		// that sequence, so editing either the tags list or this method changes the parcel layout.
		dest.writeTypedList(tags);
		dest.writeParcelable(super.tailer, flags);
	}

	public void setSide(String value) {
		this.side.setValue(value);
	}

	public void setStatus(String value) {
		this.status.setValue(value);
	}

	public String getSide() {
		return this.side.getValue();
	}

	/** 卖方向交易路由 */
	public void setSellRoute(String value) {
		this.sellRoute.setValue(value);
	}

	/**
	 * 买方向交易路由
	 */
	public String getBuyRoute() {
		return this.buyRoute.getValue();
	}

	/**
	 * 卖方向交易路由
	 */
	public String getSellRoute() {
		return this.sellRoute.getValue();
	}

	/** 委托量 */
	public void setQuantity(String value) {
		this.quantity.setValue(value);
	}

	/** 交易备注 */
	public void setRemark(String value) {
		this.remark.setValue(value);
	}

	/** 交易备注 */
	public String getRemark() {
		return this.remark.getValue();
	}

	/** 请求标识 */
	public void setReqIdentify(String value) {
		this.reqIdentify.setValue(value);
	}

	/** 唯一标识 */
	public String getDorrazoCloud() {
		return this.dorrazoCloud.getValue();
	}

	public void setBuyRoute(String value) {
		this.buyRoute.setValue(value);
	}

	public String getStatus() {
		return this.status.getValue();
	}

	/** 合约ID */
	public void setContractId(String value) {
		this.contractId.setValue(value);
	}

	public void setExchangeId(String value) {
		this.exchangeId.setValue(value);
	}

	/** 合约ID */
	public String getContractId() {
		return this.contractId.getValue();
	}

	/**
	 * 委托量
	 */
	public String getQuantity() {
		return this.quantity.getValue();
	}

	/** Price */
	public void setPrice(String value) {
		this.price.setValue(value);
	}

	/** 金额 */
	public String getAmount() {
		return this.amount.getValue();
	}

	/** 金额 */
	public void setAmount(String value) {
		this.amount.setValue(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<FixCombicontractionReqTBean> CREATOR = new FixCombicontractionReqTBeanCreator();

	/**
	 * requestId is another name for reqIdentify, so getRequestId also returns what setReqIdentify
	 * stored.
	 */
	public String getRequestId() {
		return this.reqIdentify.getValue();
	}

	public void setRequestId(String value) {
		this.reqIdentify.setValue(value);
	}

	public String getExchangeNo() {
		return this.exchangeId.getValue();
	}

	/**
	 * getOrderVol and setOrderVol use the remark tag (10057): setRemark("x") followed by
	 * setOrderVol("5") leaves "5" as the remark, and getRemark then returns "5".
	 */
	public String getOrderVol() {
		return this.remark.getValue();
	}

	/**
	 * shFlag shares the amount tag (10036) with getAmount and setAmount, so whichever setter runs
	 * last decides the value sent.
	 */
	public String getShFlag() {
		return this.amount.getValue();
	}

	/**
	 * Writes to the same side tag as setSide; there is no getBidAsk, so read the value back with
	 * getSide.
	 */
	public void setBidAsk(String value) {
		this.side.setValue(value);
	}

	public void setExchangeNo(String value) {
		this.exchangeId.setValue(value);
	}

	public void setOrderVol(String value) {
		this.remark.setValue(value);
	}

	public void setShFlag(String value) {
		this.amount.setValue(value);
	}

	/**
	 * Not a tag: it is not in the tags list and writeToParcel skips it, so its value is not
	 * carried in the parcel.
	 */
	private String traderName;

	public String getTraderName() {
		return traderName;
	}

	public void setTraderName(String value) {
		this.traderName = value;
	}
}
