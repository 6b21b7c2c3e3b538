/*
 * Describes a transfer request as eight strings: client name and password, amount, transfer mark,
 * bank code, account, password and a request id. It parcels them behind a frame header. The
 * constructor picks between two headers by comparing the login screen's static interface version
 * string, so that version must be set before the bean is built; later changes don't alter an
 * existing instance. writeToParcel then emits the five header ints and the eight strings in field
 * order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

/**
 * 转账请求
 *
 */
public class TransferReqTBean extends BaseBean implements Parcelable {
	String clientName;	// 客户名称
	String clientPassword;	// 客户密码
	/**
	 * Amount is kept as text, so this class does no numeric validation or rounding; whatever
	 * string the caller sets is parceled as is.
	 */
	String amount;	// 转账金额
	String transferMark;// 转账标记
	String bankCode;
	String bankAccount; //银行帐号
	String bankPassword; // 银行密码
	String reqId;	//请求唯一标识
	
	// no args ctor.
	public TransferReqTBean() {
		// the header depends on the interface version
		if (TradingLoginActivity.INTERFACE_VERSION.compareTo("0.013-2014-02-13") >= 0) {
			// String.compareTo is lexicographic, character by character, so any version string
			// that sorts at or after the threshold takes this branch with 0x88. INTERFACE_VERSION
			// must be non-null, or the compareTo call throws NullPointerException.
			TradeHeaderValues = new FrameHead(0x3049, 0xBF, 0x88);
		} else {
			// Versions that sort before the threshold get 0x85; the first two header arguments are
			// the same in both branches.
			TradeHeaderValues = new FrameHead(0x3049, 0xBF, 0x85);
		}
	}
	
	@Override
	public String toString() {
		// Covers all eight fields, two per line, with the lines separated by \n.
		return "客户名称: " + clientName + "  客户密码: " + clientPassword + "\n" +
				"转账金额: " + amount + "  转账标记: " + transferMark + "\n" +
						"银行代码: " + bankCode + "  银行账号: " + bankAccount + "\n" +
								"银行密码: " + bankPassword + "  请求唯一标识: " + reqId;
	}

	final public String getClientName() {
		return clientName;
	}
	final public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	final public String getClientPassword() {
		return clientPassword;
	}
	final public void setClientPassword(String clientPassword) {
		this.clientPassword = clientPassword;
	}
	final public String getAmount() {
		return amount;
	}
	final public void setAmount(String amount) {
		this.amount = amount;
	}
	final public String getTransferMark() {
		return transferMark;
	}
	final public void setTransferMark(String transferMark) {
		this.transferMark = transferMark;
	}
	final public String getBankCode() {
		return bankCode;
	}
	final public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	final public String getBankAccount() {
		return bankAccount;
	}
	final public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	final public String getBankPassword() {
		return bankPassword;
	}
	final public void setBankPassword(String bankPassword) {
		this.bankPassword = bankPassword;
	}
	
	final public String getReqId() {
		return reqId;
	}
	final public void setReqId(String reqId) {
		this.reqId = reqId;
	}
	///////////////////////////////////////////////////////////////////////
	// implements parcelable starts from here
	///////////////////////////////////////////////////////////////////////	
	public static final Parcelable.Creator<TransferReqTBean> CREATOR = new TransferReqTBeanCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The eight strings follow the header in field declaration order; the creator has to read the
	 * header ints and the strings in this same sequence.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// write the header values
		out.writeInt(TradeHeaderValues.getMsgId());
		out.writeInt(TradeHeaderValues.getHeadFlag());
		out.writeInt(TradeHeaderValues.getSubId());
		out.writeInt(TradeHeaderValues.getExtFlag());
		out.writeInt(TradeHeaderValues.getReserved());

		// write the real data
		out.writeString(this.clientName);
		out.writeString(this.clientPassword);
		out.writeString(this.amount);
		out.writeString(this.transferMark);
		out.writeString(this.bankCode);
		out.writeString(this.bankAccount);
		out.writeString(this.bankPassword);
		out.writeString(this.reqId);
	}
}
