/*
 * Holds a fund transfer request as a FIX message whose ten body fields are FixTag objects keyed by
 * tag-number strings. The constructor puts those same objects into the inherited tags list and
 * sets the head's message type, so on a freshly constructed bean the setters and the list refer to
 * one set of instances. Several getters and setters are alternative names for the same tag.
 * writeToParcel emits the head, each named tag, the whole list and the tailer, and toString
 * renders a labelled summary.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class TransferHKEXReqTBean extends FixMessage implements Parcelable {
	/**
	 * The tag-number strings identify each field in the message body, so they must stay as listed;
	 * all ten tags share the "String" type name and the false third argument.
	 */
	FixTag fundAccount = new FixTag("10146", "String", false);// 资金账号
	FixTag customerName = new FixTag("10001", "String", false);// 客户名称
	FixTag clientId = new FixTag("10002", "String", false);// 客户编码
	FixTag password = new FixTag("10517", "String", false);// 客户密码
	FixTag outCategory = new FixTag("10384", "String", false);// 转出资金类别
	FixTag inCategory = new FixTag("10378", "String", false);// 转入资金类别
	FixTag currency = new FixTag("10222", "String", false);// 货币代码
	FixTag amount = new FixTag("10253", "String", false);// 变动金额
	FixTag transferFlag = new FixTag("10243", "String", false);// 转账标记
	FixTag requestId = new FixTag("10908", "String", false);// 请求唯一标识

	/**
	 * Entry point the framework uses to unparcel; the creator's reads must follow the order used
	 * by writeToParcel below.
	 */
	public static final Creator<TransferHKEXReqTBean> CREATOR = new TransferHKEXReqTBeanCreator();

	public TransferHKEXReqTBean(){
		// Clearing first drops anything the superclass may have placed in tags, so the list holds
		// exactly these ten objects in this order.
		this.tags.clear();
		this.tags.add(fundAccount);
		this.tags.add(customerName);
		this.tags.add(clientId);
		this.tags.add(password);
		this.tags.add(outCategory);
		this.tags.add(inCategory);
		this.tags.add(currency);
		this.tags.add(amount);
		this.tags.add(transferFlag);
		this.tags.add(requestId);
		// The head's message type code is fixed here, so every instance carries the same code
		// regardless of which setters are used later.
		this.head.setMsgType("12027");
	}

	public void setCustomerName(String customerName) {
		this.customerName.setValue(customerName);
	}

	public void setClientId(String clientId) {
		this.clientId.setValue(clientId);
	}

	/**
	 * Returning 0 declares that the parcelled data contains no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// The label strings alternate between a two-space prefix and a newline prefix, so the
		// summary shows two fields per line, starting with the customer name.
		StringBuilder builder=AppUtils.newStringBuilder("客户名称: ");
		AppUtils.appendTagValue(customerName, builder, "  客户密码: ");
		AppUtils.appendTagValue(password, builder, "\n转出资金类别: ");
		AppUtils.appendTagValue(outCategory, builder, "  转入资金类别: ");
		AppUtils.appendTagValue(inCategory, builder, "\n货币代码: ");
		AppUtils.appendTagValue(currency, builder, "  变动金额: ");
		AppUtils.appendTagValue(amount, builder, "\n转账标记: ");
		AppUtils.appendTagValue(transferFlag, builder, "  请求唯一标识: ");
		// The request identifier's value is appended directly as the last item, with no label
		// after it.
		builder.append(requestId.getValue());
		return builder.toString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Writes the head first, then the ten tags in declaration order. On a constructed instance
		// the same objects are also in tags, so writeTypedList below writes their contents a
		// second time, and the creator must consume both copies in this order.
		dest.writeParcelable(this.head, flags);
		dest.writeParcelable(this.fundAccount, flags);
		dest.writeParcelable(this.customerName, flags);
		dest.writeParcelable(this.clientId, flags);
		dest.writeParcelable(this.password, flags);
		dest.writeParcelable(this.outCategory, flags);
		dest.writeParcelable(this.inCategory, flags);
		dest.writeParcelable(this.currency, flags);
		dest.writeParcelable(this.amount, flags);
		dest.writeParcelable(this.transferFlag, flags);
		dest.writeParcelable(this.requestId, flags);
		// writeTypedList writes the element count followed by each element, or -1 for a null list.
		dest.writeTypedList(this.tags);
		dest.writeParcelable(this.tailer, flags);
	}

	public void setCurrency(String currency) {
		this.currency.setValue(currency);
	}
	
	public void setOutCategory(String outCategory) {
		this.outCategory.setValue(outCategory);
	}
	
	public String getCurrency() {
		return this.currency.getValue();
	}
	
	public void setPassword(String password) {
		this.password.setValue(password);
	}

	public void setRequestId(String requestId) {
		this.requestId.setValue(requestId);
	}

	public String getRequestId() {
		return this.requestId.getValue();
	}

	public String getInCategory() {
		return this.inCategory.getValue();
	}

	public String getAmount() {
		return this.amount.getValue();
	}
	
	public void setTransferFlag(String transferFlag) {
		this.transferFlag.setValue(transferFlag);
	}

	public String getOutCategory() {
		return this.outCategory.getValue();
	}


	public String getTransferFlag() {
		return this.transferFlag.getValue();
	}

	public void setFundAccount(String fundAccount) {
		this.fundAccount.setValue(fundAccount);
	}
	
	public void setInCategory(String inCategory) {
		this.inCategory.setValue(inCategory);
	}

	public void setAmount(String amount) {
		this.amount.setValue(amount);
	}

	/**
	 * Alias of getCurrency; both read the currency tag.
	 */
	public String getCurrencyCode() {
		return this.currency.getValue();
	}

	/**
	 * Writes the same tag as setCurrency, so the last call through either name wins.
	 */
	public void setCurrencyCode(String value) {
		this.currency.setValue(value);
	}

	/**
	 * Alias of getRequestId; setRequestIdentify below and setRequestId both write the same tag.
	 */
	public String getRequestIdentify() {
		return this.requestId.getValue();
	}

	public void setRequestIdentify(String value) {
		this.requestId.setValue(value);
	}

	/**
	 * Reads the outgoing fund category, the same tag as getOutCategory; setFromFundType writes it.
	 */
	public String getFromFundType() {
		return this.outCategory.getValue();
	}

	private String operateType;

	public String getOperateType() {
		return operateType;
	}

	/**
	 * Reads the same tag as getInCategory.
	 */
	public String getToFundType() {
		return this.inCategory.getValue();
	}

	/**
	 * Reads the same tag as getAmount. The amount is kept as a string, so no numeric parsing or
	 * rounding happens here.
	 */
	public String getTransferMoney() {
		return this.amount.getValue();
	}

	public void setFromFundType(String value) {
		this.outCategory.setValue(value);
	}

	/**
	 * Held only on this instance: it is not a FixTag, is not in tags, and writeToParcel does not
	 * write it, so it does not survive a parcel round trip.
	 */
	private String riskParam;

	public void setRiskParam(String value) {
		this.riskParam = value;
	}

	/**
	 * Like riskParam, kept in memory only and not parcelled.
	 */
	private String tellerId;

	public void setTellerId(String value) {
		this.tellerId = value;
	}

	public void setToFundType(String value) {
		this.inCategory.setValue(value);
	}

	public void setTransferMoney(String value) {
		this.amount.setValue(value);
	}

	/**
	 * Alias of setPassword; both write the password tag.
	 */
	public void setUserPassword(String value) {
		this.password.setValue(value);
	}
}
