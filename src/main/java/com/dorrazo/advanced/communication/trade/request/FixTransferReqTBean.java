/*
 * Builds a money-transfer request from thirteen FixTag fields, each bound to a numeric tag id. The
 * inherited tags list points at those same objects in a fixed send order, so the tag setters and
 * getters act directly on what the list carries. The no-arg constructor fills the list, sets
 * message type 13100 and records the device's Android id; resetFunctionCode can switch the type to
 * 18013 afterward. writeToParcel and the Parcel constructor move head, the thirteen tags, the list
 * and tailer in one shared order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 详细:外部出入金
 */
public class FixTransferReqTBean extends FixMessage implements Parcelable{
	//账号
	private FixTag userName = new FixTag("10001", "String", false);
	//密码
	private FixTag password = new FixTag("10002" , "String", false);
	//token
	private FixTag token = new FixTag("10908", "String", false);
	//mac地址
	private FixTag mac = new FixTag("10359", "String", false);
	//手机编号
	private FixTag androidId = new FixTag("10552", "String", false);
	//币种
	private FixTag currencyCode = new FixTag("10222", "String", false);
	//金额
	private FixTag money = new FixTag("10234", "String", false);
	//出入金类型
	private FixTag changeType = new FixTag("10235", "String", false);
	//	银行代码
	private FixTag bankCode = new FixTag("10236", "String", false);;
	//银行账号
	private FixTag bankAccount = new FixTag("10237", "String", false);
	//出入金方式
	private FixTag transferType = new FixTag("10233", "String", false);
	//出入金流水号
	private FixTag transferNo = new FixTag("10517", "String", false);
	//备注
	private FixTag remark = new FixTag("10518", "String", false);
	
	public FixTransferReqTBean() {
		super();
		// Drops whatever the base constructor put in tags, so the message carries exactly the
		// thirteen tags fillTags adds, in its order.
		fillTags();
		// Sets message type 13100. resetFunctionCode overwrites it with 18013, so call that after
		// construction when the other type is wanted.
		super.head.setMsgType("13100");
		// Set after fillTags and still sent, because the list holds this same androidId object.
		// The value is taken from DeviceInfo2 once, at construction.
		androidId.setValue(DeviceInfo2.getAndroidId());
	}

	/**
	 * Defines the send order: token first and androidId last, which differs from the field
	 * declaration order. Both constructors call it, so a tag added to the class must also be added
	 * here to be carried in tags.
	 */
	private void fillTags() {
		tags.clear();
		tags.add(token);
		tags.add(userName);
		tags.add(password);
		tags.add(mac);
		tags.add(currencyCode);
		tags.add(money);
		tags.add(changeType);
		tags.add(bankCode);
		tags.add(bankAccount);
		tags.add(transferType);
		tags.add(transferNo);
		tags.add(remark);
		tags.add(androidId);
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount.setValue(bankAccount);
	}

	public void setBankCode(String bankCode) {
		this.bankCode.setValue(bankCode);
	}

	public String getBankAccount() {
		return this.bankAccount.getValue();
	}

	public void setChangeType(String changeType) {
		this.changeType.setValue(changeType);
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode.setValue(currencyCode);
	}

	public void setMac(String mac) {
		this.mac.setValue(mac);
	}

	public String getMoney() {
		return money.getValue();
	}
	
	public String getToken() {
		return this.token.getValue();
	}

	public void setToken(String token) {
		this.token.setValue(token);
	}

	/**
	 * Builds one line of eight labelled values; password, token, transferType, transferNo and
	 * remark are left out. A null value appears as the text null.
	 */
	public String toLogString() {
		StringBuilder sb = new StringBuilder("userName:");
		sb.append(userName.getValue());
		sb.append("  mac:");
		sb.append(mac.getValue());
		sb.append(" currencyCode:");
		sb.append(currencyCode.getValue());
		sb.append(" money:");
		sb.append(money.getValue());
		sb.append(" changeType:");
		sb.append(changeType.getValue());
		sb.append(" bankCode:");
		sb.append(bankCode.getValue());
		sb.append(" bankAccount:");
		sb.append(bankAccount.getValue());
		sb.append("  androidId:");
		sb.append(androidId.getValue());
		return sb.toString();
	}

	public void setUserName(String userName) {
		this.userName.setValue(userName);
	}

	public void setTransferNo(String transferNo) {
		this.transferNo.setValue(transferNo);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes head, then the named tags in the same order fillTags uses. The Parcel constructor
		// reads them back slot for slot, so these two methods must change together.
		dest.writeParcelable(this.head, flags);
		dest.writeParcelable(this.token, flags);
		dest.writeParcelable(this.userName, flags);
		dest.writeParcelable(this.password, flags);
		dest.writeParcelable(this.mac, flags);
		dest.writeParcelable(this.currencyCode, flags);
		dest.writeParcelable(this.money, flags);
		dest.writeParcelable(this.changeType, flags);
		dest.writeParcelable(this.bankCode, flags);
		dest.writeParcelable(this.bankAccount, flags);
		dest.writeParcelable(this.transferType, flags);
		dest.writeParcelable(this.transferNo, flags);
		dest.writeParcelable(this.remark, flags);
		dest.writeParcelable(this.androidId, flags);
		// The tags are written again as a list after the named tags. When unparcelling, the list is
		// read and then refilled with the named fields, so a setter call still changes what the
		// list holds.
		dest.writeTypedList(tags);
		dest.writeParcelable(this.tailer, flags);
	}

	public void setTransferType(String transferType) {
		this.transferType.setValue(transferType);
	}

	public String getBankCode() {
		return bankCode.getValue();
	}

	public String getChangeType() {
		return changeType.getValue();
	}

	public String getCurrencyCode() {
		return currencyCode.getValue();
	}

	public void setMoney(String money) {
		this.money.setValue(money);
	}

	public void setPassword(String password) {
		this.password.setValue(password);
	}

	/**
	 * Only switches the head's message type to 18013; the tags and their values are untouched.
	 */
	public void resetFunctionCode()
	{
		super.head.setMsgType("18013");
	}
	
	public void setRemark(String remark) {
		this.remark.setValue(remark);
	}

	public static final Parcelable.Creator<FixTransferReqTBean> CREATOR = new FixTransferReqTBeanCreator();

	/**
	 * Field initializers still run here, but the no-arg constructor does not. Head, every named
	 * tag and tailer are then replaced by what was read, and tags is refilled with the named tags.
	 */
	protected FixTransferReqTBean(Parcel in) {
		// Reads must follow writeToParcel's order exactly. Each read replaces the object the field
		// initializer created, so androidId here is the written value, not the current device's.
		this.head = in.readParcelable(FixHead.class.getClassLoader());
		this.token = in.readParcelable(FixTag.class.getClassLoader());
		this.userName = in.readParcelable(FixTag.class.getClassLoader());
		this.password = in.readParcelable(FixTag.class.getClassLoader());
		this.mac = in.readParcelable(FixTag.class.getClassLoader());
		this.currencyCode = in.readParcelable(FixTag.class.getClassLoader());
		this.money = in.readParcelable(FixTag.class.getClassLoader());
		this.changeType = in.readParcelable(FixTag.class.getClassLoader());
		this.bankCode = in.readParcelable(FixTag.class.getClassLoader());
		this.bankAccount = in.readParcelable(FixTag.class.getClassLoader());
		this.transferType = in.readParcelable(FixTag.class.getClassLoader());
		this.transferNo = in.readParcelable(FixTag.class.getClassLoader());
		this.remark = in.readParcelable(FixTag.class.getClassLoader());
		this.androidId = in.readParcelable(FixTag.class.getClassLoader());
		// The list read here is discarded by fillTags on the next line. Reading it is still needed
		// to advance the parcel to the tailer slot.
		this.tags = in.createTypedArrayList(FixTag.CREATOR);
		fillTags();
		this.tailer = in.readParcelable(FixTailer.class.getClassLoader());
	}

	/**
	 * Same tag as getCurrencyCode; setCurrency and setCurrencyCode also write one shared tag.
	 */
	public String getCurrency() {
		return this.currencyCode.getValue();
	}

	/**
	 * Writes the userName tag (10001), the same one setUserName sets.
	 */
	public void setAccountNo(String value) {
		this.userName.setValue(value);
	}

	public void setCurrency(String value) {
		this.currencyCode.setValue(value);
	}

	/**
	 * Returns the token tag (10908), as getToken does; setRequestId sets it.
	 */
	public String getRequestKey() {
		return this.token.getValue();
	}

	public void setRequestId(String value) {
		this.token.setValue(value);
	}

	/**
	 * Returns the transferNo tag (10517) set by setTransferNo.
	 */
	public String getSerialNo() {
		return this.transferNo.getValue();
	}

	private String bankPassword;

	public void setBankPassword(String value) {
		this.bankPassword = value;
	}

	private String clientNo;

	public void setClientNo(String value) {
		this.clientNo = value;
	}

	private String machineCode;

	public void setMachineCode(String value) {
		this.machineCode = value;
	}

	private String queryType;

	public void setQueryType(String value) {
		this.queryType = value;
	}

	/**
	 * Same effect as setPassword: both write the 10002 tag.
	 */
	public void setUserPassword(String value) {
		this.password.setValue(value);
	}
}
