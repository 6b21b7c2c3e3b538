/*
 * Holds the tag values of a message whose header type is 11800, covering exchange, contract,
 * direction, volume, price and several order-reference tags. Each FixTag field is created with its
 * tag number, and the constructor registers it in the inherited tags list. Setters write into that
 * same object, so a value set after construction can be seen through the field and through the
 * list alike. writeToParcel sends the head, every field tag, the tags list and the tailer in a set
 * order, and the reading side must consume them in that order. extraValue is a plain string kept
 * outside this scheme.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixOrderDelReqTBean extends FixBaseBean implements Parcelable {
	/**
	 * Field initializers run before the constructor body, so every tag object already exists by
	 * the time the constructor adds it to tags.
	 */
	FixTag reqIdentify = new FixTag("10908", "String", false); // 请求OID
	FixTag tag10001 = new FixTag("10001", "String", false); // 用户名
	FixTag tag10002 = new FixTag("10002", "String", false); // 用户密码

	FixTag exchangeNo = new FixTag("10030", "String", false); // 交易所代码
	FixTag contract = new FixTag("10035", "String", false); // 合约ID
	FixTag sHFlag = new FixTag("10036", "String", false); // 开平标记

	FixTag bidAsk = new FixTag("10038", "String", false); // 买卖方向
	FixTag tag10039 = new FixTag("10039", "String", false);
	FixTag tradeCode = new FixTag("10040", "String", false); // 成交号
	FixTag tag10051 = new FixTag("10051", "String", false); // 二级报单号
	FixTag orderVol = new FixTag("10057", "String", false); // 委托量
	FixTag orderPrice = new FixTag("10058", "String", false); // 报单价
	FixTag tag10062 = new FixTag("10062", "String", false); // 投机套保标记
	FixTag tag10063 = new FixTag("10063", "String", false); // 强平标志
	FixTag tag10085 = new FixTag("10085", "String", false); // 报单引用
	FixTag tag10499 = new FixTag("10499", "String", false); // AppId
	FixTag tag10359 = new FixTag("10359", "String", false); // Mac
	FixTag tag20079 = new FixTag("20079", "String", false); // 合约组合名
	FixTag tag10471 = new FixTag("10471", "String", false); // 下单编号
	FixTag tag10428 = new FixTag("10428", "String", false); // 报价编号
	/**
	 * extraValue is not added to tags and writeToParcel does not write it, so a parcelled copy of
	 * the bean comes back without it.
	 */
	private String extraValue;

	public String getExtraValue() {
		return extraValue;
	}

	public void setExtraValue(String extraValue) {
		this.extraValue = extraValue;
	}

	public FixOrderDelReqTBean() {
		// Clearing first means the list holds only the twenty fields added below, in this order,
		// whatever it held on entry.
		this.tags.clear();
		this.tags.add(this.reqIdentify);
		this.tags.add(this.tag10001);
		this.tags.add(this.tag10002);
		this.tags.add(this.exchangeNo);
		this.tags.add(this.contract);
		this.tags.add(this.sHFlag);
		this.tags.add(this.bidAsk);
		this.tags.add(this.tag10039);
		this.tags.add(this.tradeCode);
		this.tags.add(this.tag10051);
		this.tags.add(this.orderVol);
		this.tags.add(this.orderPrice);
		this.tags.add(this.tag10062);
		this.tags.add(this.tag10063);
		this.tags.add(this.tag10085);
		this.tags.add(this.tag10499);
		this.tags.add(this.tag10359);
		this.tags.add(this.tag20079);
		this.tags.add(this.tag10471);
		this.tags.add(this.tag10428);
		// Each request bean in this package stamps its own type code on the inherited header here,
		// so this string is what sets this request's header apart from the others.
		this.head.setMsgType("11800");
	}

	/**
	 * Each setter changes the value inside the FixTag already registered in tags and never
	 * replaces the object, which keeps the list and the field pointing at one instance.
	 */
	public void setTag10471(String tag10471) {
		this.tag10471.setValue(tag10471);
	}

	public String getTag10471() {
		return this.tag10471.getValue();
	}

	public void setReqIdentify(String reqIdentify) {
		this.reqIdentify.setValue(reqIdentify);
	}

	public String getReqIdentify() {
		return reqIdentify.getValue();
	}

	public void setTag10001(String tag10001) {
		this.tag10001.setValue(tag10001);
	}

	public void setTag10002(String tag10002) {
		this.tag10002.setValue(tag10002);
	}

	public void setExchangeNo(String exchangeNo) {
		this.exchangeNo.setValue(exchangeNo);
	}

	public String getExchangeNo() {
		return exchangeNo.getValue();
	}

	public void setContract(String contract) {
		this.contract.setValue(contract);
	}

	public String getContract() {
		return contract.getValue();
	}

	public void setSHFlag(String sHFlag) {
		this.sHFlag.setValue(sHFlag);
	}

	public void setBidAsk(String bidAsk) {
		this.bidAsk.setValue(bidAsk);
	}

	public void setTag10039(String tag10039) {
		this.tag10039.setValue(tag10039);
	}

	public String getTag10039() {
		return tag10039.getValue();
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode.setValue(tradeCode);
	}

	public String getTradeCode() {
		return tradeCode.getValue();
	}

	public void setOrderVol(String orderVol) {
		this.orderVol.setValue(orderVol);
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice.setValue(orderPrice);
	}

	public String getOrderPrice() {
		return orderPrice.getValue();
	}

	public void setTag10051(String tag10051) {
		this.tag10051.setValue(tag10051);
	}

	public String getTag10051() {
		return tag10051.getValue();
	}

	public void setTag10062(String tag10062) {
		this.tag10062.setValue(tag10062);
	}

	public String getTag10062() {
		return tag10062.getValue();
	}

	public void setTag10359(String tag10359) {
		this.tag10359.setValue(tag10359);
	}

	public void setTag10063(String tag10063) {
		this.tag10063.setValue(tag10063);
	}

	public String getTag10063() {
		return tag10063.getValue();
	}

	public void setTag10085(String tag10085) {
		this.tag10085.setValue(tag10085);
	}

	@Override
	public int describeContents() {
		// Zero tells Android that the parcelled contents include no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order is the head, the twenty field tags one by one, the tags list, then the
		// tailer. A new field must take the same slot here and on the read side, or every later
		// value is read into the wrong place.
		out.writeParcelable(this.head, flags);
		out.writeParcelable(this.reqIdentify, flags);
		out.writeParcelable(this.tag10001, flags);
		out.writeParcelable(this.tag10002, flags);
		out.writeParcelable(this.exchangeNo, flags);
		out.writeParcelable(this.contract, flags);
		out.writeParcelable(this.sHFlag, flags);
		out.writeParcelable(this.bidAsk, flags);
		out.writeParcelable(this.tag10039, flags);
		out.writeParcelable(this.tradeCode, flags);
		out.writeParcelable(this.tag10051, flags);
		out.writeParcelable(this.orderVol, flags);
		out.writeParcelable(this.orderPrice, flags);
		out.writeParcelable(this.tag10062, flags);
		out.writeParcelable(this.tag10063, flags);
		out.writeParcelable(this.tag10085, flags);
		out.writeParcelable(this.tag10499, flags);
		out.writeParcelable(this.tag10359, flags);
		out.writeParcelable(this.tag20079, flags);
		out.writeParcelable(this.tag10471, flags);
		out.writeParcelable(this.tag10428, flags);
		// The list holds the same objects as the fields, so each tag's content is written twice:
		// once above and once inside this list.
		out.writeTypedList(this.tags);
		out.writeParcelable(this.tailer, flags);
	}

	/**
	 * Android finds this static field by reflection when it rebuilds the bean from a parcel.
	 */
	public static final Parcelable.Creator<FixOrderDelReqTBean> CREATOR = new FixOrderDelReqTBeanCreator();
}
