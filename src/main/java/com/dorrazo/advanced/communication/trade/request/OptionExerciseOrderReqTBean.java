package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class OptionExerciseOrderReqTBean extends FixMessage implements
		Parcelable {

	FixTag userName = new FixTag("10001", "String", false);

	FixTag passWord = new FixTag("10002", "String", false);

	FixTag exchangeNo = new FixTag("10030", "String", false);

	/**
	 * Ids do not follow field order: szTradeCode is 10067, while mOtherPriNum, declared after it,
	 * is 10035. The list and the parcel follow declaration order, not id order.
	 */
	FixTag szTradeCode = new FixTag("10067", "String", false);

	FixTag mOtherPriNum = new FixTag("10035", "String", false);

	FixTag exerciseFlag = new FixTag("10036", "String", false);

	FixTag sysOrderNo = new FixTag("10038", "String", false);

	FixTag matchFlag = new FixTag("10039", "String", false);// 是否对锁

	FixTag orderVol = new FixTag("10040", "String", false);// 数量

	FixTag optionStrikeType = new FixTag("10057", "String", false);//期权行权方式

	FixTag reqIdentify = new FixTag("12109", "String", false);

	FixTag contract = new FixTag("10359", "String", false);
	

	FixTag ipAddress = new FixTag("10908", "String", false);
	
	FixTag androidId=new FixTag("10552","String",false);

	public OptionExerciseOrderReqTBean() {
		tags.clear();
		tags.add(userName);
		tags.add(passWord);
		tags.add(exchangeNo);
		tags.add(szTradeCode);
		tags.add(mOtherPriNum);
		tags.add(exerciseFlag);
		tags.add(sysOrderNo);
		tags.add(matchFlag);
		tags.add(orderVol);
		tags.add(optionStrikeType);
		tags.add(reqIdentify);
		tags.add(contract);
		tags.add(ipAddress);
		tags.add(androidId);

		head.setMsgType("19101");
		// Default for tag 10039; setMatchFlag and setEoFlag both overwrite it.
		matchFlag.setValue("1");
		androidId.setValue(DeviceInfo2.getAndroidId());
	}
	
	public synchronized void setMatchFlag(String matchFlag) {
		
		this.matchFlag.setValue(matchFlag);
	}
	
	@Override
	public String toString() {
		// The summary covers eight tags. userName, passWord, exerciseFlag, sysOrderNo, matchFlag
		// and contract do not appear in it, and the label strings are literal, so renaming a field
		// leaves them unchanged.
		StringBuilder sb = AppUtils.newBuilder("exhangeNo:");
		AppUtils.appendTagValue(exchangeNo, sb, ",mOtherPriNum:");
		AppUtils.appendTagValue(mOtherPriNum, sb, ",szTradeCode:");
		AppUtils.appendTagValue(szTradeCode, sb, ",orderVol:");
		AppUtils.appendTagValue(orderVol, sb, ",mOptionStrikeType:");
		AppUtils.appendTagValue(optionStrikeType, sb, ",reqIdentify:");
		AppUtils.appendTagValue(reqIdentify, sb, ",ipAddress:");
		AppUtils.appendTagValue(ipAddress, sb, ",androidID:");
		sb.append(androidId.getValue());
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order matches the tags list: head, then the fourteen tags from userName to androidId.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(passWord, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(szTradeCode, flags);
		dest.writeParcelable(mOtherPriNum, flags);
		dest.writeParcelable(exerciseFlag, flags);
		dest.writeParcelable(sysOrderNo, flags);
		dest.writeParcelable(matchFlag, flags);
		dest.writeParcelable(orderVol, flags);
		dest.writeParcelable(optionStrikeType, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(ipAddress, flags);
		dest.writeParcelable(androidId, flags);
	}

	public static final Creator<OptionExerciseOrderReqTBean> CREATOR = new OptionExerciseOrderReqTBeanCreator();

	public synchronized void setSysOrderNo(String sysOrderNo) {

		this.sysOrderNo.setValue(sysOrderNo);
	}

	public synchronized void setMOtherPriNum(String mOtherPriNum) {

		this.mOtherPriNum.setValue(mOtherPriNum);
	}

	public synchronized void setExchangeNo(String exchangeNo) {

		this.exchangeNo.setValue(exchangeNo);
	}

	public synchronized String getMOtherPriNum() {
		return this.mOtherPriNum.getValue();
	}

	public synchronized String getExchangeNo() {
		return this.exchangeNo.getValue();
	}
	public synchronized void setSzTradeCode(String szTradeCode) {

		this.szTradeCode.setValue(szTradeCode);
	}
	public synchronized void setOptionStrikeType(String optionStrikeType) {

		this.optionStrikeType.setValue(optionStrikeType);
	}
	public synchronized void setPassWord(String passWord) {

		this.passWord.setValue(passWord);
	}
	public synchronized String getOrderVol() {

		return this.orderVol.getValue();
	}
	public synchronized String getUserName() {

		return this.userName.getValue();
	}
	public synchronized void setOrderVol(String orderVol) {

		this.orderVol.setValue(orderVol);
	}
	public synchronized void setUserName(String userName) {

		this.userName.setValue(userName);
	}
	public synchronized void setContract(String contract) {

		this.contract.setValue(contract);
	}
	public synchronized void setReqIdentify(String reqIdentify) {

		this.reqIdentify.setValue(reqIdentify);
	}
	public synchronized void setIpAddress(String ipAddress) {

		this.ipAddress.setValue(ipAddress);
	}
	public synchronized void setExerciseFlag(String exerciseFlag) {

		this.exerciseFlag.setValue(exerciseFlag);
	}
	public synchronized String getSysOrderNo() {

		return this.sysOrderNo.getValue();
	}
	public synchronized String getOptionStrikeType() {

		return this.optionStrikeType.getValue();
	}
	public synchronized String getIpAddress() {

		return this.ipAddress.getValue();
	}
	public synchronized String getExerciseFlag() {

		return this.exerciseFlag.getValue();
	}
	

	/**
	 * The aliases from here down are not synchronized, so they do not take the instance lock the
	 * accessors above hold.
	 */
	public String getExchangeCode() {
		return this.exchangeNo.getValue();
	}

	public String getQuantity() {
		return this.orderVol.getValue();
	}

	/**
	 * getRequestId, getOrderKey and getIpAddress all read tag 10908, which setRequestId and
	 * setIpAddress both write.
	 */
	public String getRequestId() {
		return this.ipAddress.getValue();
	}

	public void setAccountNo(String value) {
		this.passWord.setValue(value);
	}

	public void setExchangeCode(String value) {
		this.exchangeNo.setValue(value);
	}

	public void setRequestId(String value) {
		this.ipAddress.setValue(value);
	}

	/**
	 * Reads exerciseFlag (10036), which setShFlag and setExerciseFlag both write.
	 */
	public String getHedgeFlag() {
		return this.exerciseFlag.getValue();
	}

	/**
	 * Writes sysOrderNo (10038), shared with setSysOrderNo.
	 */
	public void setBidAsk(String value) {
		this.sysOrderNo.setValue(value);
	}

	/**
	 * Overwrites matchFlag, replacing the constructor's default "1".
	 */
	public void setEoFlag(String value) {
		this.matchFlag.setValue(value);
	}

	public void setShFlag(String value) {
		this.exerciseFlag.setValue(value);
	}

	public String getOrderKey() {
		return this.ipAddress.getValue();
	}

	public String getAccountId() {
		return this.userName.getValue();
	}

	/**
	 * Reads contract, tag 10359, as written by setContract.
	 */
	public String getCommodityId() {
		return this.contract.getValue();
	}

	public String getExerciseType() {
		return this.optionStrikeType.getValue();
	}

	/**
	 * orderStatus, clientCode and localOrderNo are plain Strings outside tags, so writeToParcel
	 * leaves them out and toString does not show them.
	 */
	private String orderStatus;

	public String getOrderStatus() {
		return orderStatus;
	}

	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}

	private String localOrderNo;

	public void setLocalOrderNo(String value) {
		this.localOrderNo = value;
	}

	/**
	 * Writes tag 10057, shared with setOptionStrikeType; getExerciseType and getOptionStrikeType
	 * read it back.
	 */
	public void setStrikeType(String value) {
		this.optionStrikeType.setValue(value);
	}
}
