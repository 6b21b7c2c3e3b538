/*
 * Builds a transfer message from thirteen FixTag fields covering account, broker and bank codes,
 * passwords, amount, currency, bank and target accounts, transfer type and a remark. It sets no
 * device id. Every tag has exactly two writers: a one-letter method and a named setter whose name
 * differs from the field. The later call of each pair decides the value. No method reads values
 * back, and writeToParcel sends the head, the thirteen fields, the tag list and the tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixTransferMoneyLoginReqTBean extends FixMessage implements Parcelable {
	FixTag accountId=new FixTag("10908","String",false);       // 账号
	FixTag branchCode=new FixTag("10550", "String", false);    // 券商代码
	FixTag bankCode=new FixTag("11002","String",false);        // 银行代码
	FixTag mac=new FixTag("16105","String",false);             // 手机MAC或手机IMEI号
	FixTag password=new FixTag("10154","String",false);        // 账号密码
	FixTag bankPassword=new FixTag("13715","String",false);    // 银行密码
	FixTag transferAmount=new FixTag("13717","String",false);  // 划转金额
	FixTag currency=new FixTag("13718", "String", false);      // 币种代码
	FixTag bankAccount=new FixTag("13722", "String", false);   // 银行账号
	FixTag transferType=new FixTag("13724", "String", false);  // 划转类型
	FixTag fundPassword=new FixTag("13720","String",false);    // 资金密码
	FixTag targetAccount=new FixTag("13721","String",false);   // 转入账号
	FixTag remark=new FixTag("13736","String",false);          // 备注

	public FixTransferMoneyLoginReqTBean() {
		super();
		// Clearing first leaves exactly these thirteen tags in the list, in declaration order.
		tags.clear();
		tags.add(accountId);
		tags.add(branchCode);
		tags.add(bankCode);
		tags.add(mac);
		tags.add(password);
        tags.add(bankPassword);
		tags.add(transferAmount);
		tags.add(currency);
		tags.add(bankAccount);
		tags.add(transferType);
		tags.add(fundPassword);
		tags.add(targetAccount);
		tags.add(remark);
		// The message type is the only head value this constructor sets.
		super.head.setMsgType("14300");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order runs head, the thirteen fields, the list with the same objects again, then the
		// tailer. A reader must consume the values in exactly this sequence.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(branchCode, flags);
		dest.writeParcelable(bankCode, flags);
		dest.writeParcelable(mac, flags);
		dest.writeParcelable(password, flags);
        dest.writeParcelable(bankPassword, flags);
		dest.writeParcelable(transferAmount, flags);
		dest.writeParcelable(currency, flags);
		dest.writeParcelable(bankAccount, flags);
        dest.writeParcelable(transferType, flags);
		dest.writeParcelable(fundPassword, flags);
		dest.writeParcelable(targetAccount, flags);
		dest.writeParcelable(remark, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(super.tailer, flags);
	}


	/**
	 * The one-letter setters map to tags as follows: c to remark, d to password, e to mac, f to
	 * bankPassword, g to transferAmount, h to fundPassword, i to targetAccount, j to currency, k
	 * to bankAccount, l to transferType, m to branchCode, n to accountId and o to bankCode. The
	 * parameter names do not indicate the tag.
	 */
	public void c(String certType){
		this.remark.setValue(certType);
	}

	public void d(String branchCode){
		this.password.setValue(branchCode);
	}

	/**
	 * For example, calling e("x") and then setAuthCode("y") leaves mac holding "y", because both
	 * write that tag.
	 */
	public void e(String certType){
		this.mac.setValue(certType);
	}

	public void f(String smsCode){
		this.bankPassword.setValue(smsCode);
	}
	public void g(String accountId){
		this.transferAmount.setValue(accountId);
	}

	public void h(String certType){
		this.fundPassword.setValue(certType);
	}

	public void i(String branchCode){
		this.targetAccount.setValue(branchCode);
	}
	public void j(String accountId){
		this.currency.setValue(accountId);
	}

	public void k(String certType){
		this.bankAccount.setValue(certType);
	}

	public void l(String branchCode){
		this.transferType.setValue(branchCode);
	}
	public void m(String accountId){
		this.branchCode.setValue(accountId);
	}
	public void n(String accountId){
		this.accountId.setValue(accountId);
	}
	public void o(String accountId){
		this.bankCode.setValue(accountId);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	public static final Creator<FixTransferMoneyLoginReqTBean> CREATOR=new FixTransferMoneyLoginReqTBeanCreator();

	/**
	 * The named setters reuse the same tags: setAuthCode writes mac (as e does), setAuthDllVersion
	 * bankAccount (k), setBrokerCode branchCode (m), setClientVersion remark (c), setDetailError
	 * targetAccount (i), setDeviceInfo bankPassword (f), setDeviceInfoLength transferAmount (g),
	 * setInterfaceType bankCode (o), setRsaVersion transferType (l), setSequenceNo accountId (n),
	 * setAppId password (d), setSysInfoCompletion currency (j) and setSysInfoCompletionLength
	 * fundPassword (h).
	 */
	public void setAuthCode(String value) {
		mac.setValue(value);
	}

	public void setAuthDllVersion(String value) {
		bankAccount.setValue(value);
	}

	public void setBrokerCode(String value) {
		branchCode.setValue(value);
	}

	public void setClientVersion(String value) {
		remark.setValue(value);
	}

	public void setDetailError(String value) {
		targetAccount.setValue(value);
	}

	public void setDeviceInfo(String value) {
		bankPassword.setValue(value);
	}

	public void setDeviceInfoLength(String value) {
		transferAmount.setValue(value);
	}

	public void setInterfaceType(String value) {
		bankCode.setValue(value);
	}

	public void setRsaVersion(String value) {
		transferType.setValue(value);
	}

	public void setSequenceNo(String value) {
		accountId.setValue(value);
	}

	public void setAppId(String value) {
		password.setValue(value);
	}

	public void setSysInfoCompletion(String value) {
		currency.setValue(value);
	}

	public void setSysInfoCompletionLength(String value) {
		fundPassword.setValue(value);
	}
}
