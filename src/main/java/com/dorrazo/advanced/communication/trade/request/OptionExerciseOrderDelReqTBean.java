package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class OptionExerciseOrderDelReqTBean extends FixMessage implements
		Parcelable {

	/**
	 * The field name does not fix the tag id: orderVol here is tag 10057, while
	 * OptionExerciseOrderReqTBean gives that name to tag 10040.
	 */
	FixTag userName = new FixTag("10001", "String", false);

	FixTag passWord = new FixTag("10002", "String", false);

	FixTag exchangeNo = new FixTag("10030", "String", false);

	FixTag shFlag = new FixTag("10035", "String", false);

	FixTag szTradeCode = new FixTag("10036", "String", false);

	FixTag orderNo = new FixTag("10038", "String", false); // 撤单委托号

	FixTag sysOrderNo = new FixTag("10039", "String", false);

	FixTag mOtherPriNum = new FixTag("10040", "String", false);

	FixTag startDate = new FixTag("10051", "String", false);

	FixTag orderVol = new FixTag("10057", "String", false); // 委托数量

	FixTag orderPrice = new FixTag("10058", "String", false);// 委托价格

	FixTag entrustNo = new FixTag("10062", "String", false); // 委托号

	FixTag entrustDate = new FixTag("10063", "String", false); // 委托时间

	FixTag mac = new FixTag("10085", "String", false);

	FixTag reqIdentify = new FixTag("10359", "String", false);

	FixTag lockNum = new FixTag("10471", "String", false);

	FixTag ipAddress = new FixTag("10908", "String", false);

	FixTag androidId = new FixTag("10552", "String", false);

	public OptionExerciseOrderDelReqTBean() {
		// clear leaves tags holding only the eighteen fields added below, in this order, which is
		// the order they take inside the parcelled list.
		tags.clear();
		tags.add(userName);
		tags.add(passWord);
		tags.add(exchangeNo);
		tags.add(shFlag);
		tags.add(szTradeCode);
		tags.add(orderNo);
		tags.add(sysOrderNo);
		tags.add(mOtherPriNum);
		tags.add(startDate);
		tags.add(orderVol);
		tags.add(orderPrice);

		tags.add(entrustNo);
		tags.add(entrustDate);
		tags.add(mac);
		tags.add(reqIdentify);
		tags.add(lockNum);
		tags.add(ipAddress);
		tags.add(androidId);

		head.setMsgType("19103");
		// Set once at construction.
		androidId.setValue(DeviceInfo2.getAndroidId());
	}

	public void setUserName(String userName) {
		this.userName.setValue(userName);
	}

	public void setPassWord(String passWord) {
		this.passWord.setValue(passWord);
	}

	public void setExchangeNo(String ExchangeNo) {
		this.exchangeNo.setValue(ExchangeNo);
	}

	public String getExchangeNo() {
		return this.exchangeNo.getValue();
	}
    // "交易平台"
	public void setShFlag(String shFlag) {
		this.shFlag.setValue(shFlag);
	}
	public String getShFlag() {
		return this.shFlag.getValue();
	}
    // "ip地址"
	public void setIpAddress(String ipAddress) {

		this.ipAddress.setValue(ipAddress);
	}

	public String getIpAddress() {
		return this.ipAddress.getValue();
	}

	public void setStartDate(String startDate) {

		this.startDate.setValue(startDate);
	}

	public void setOrderPrice(String orderPrice) {

		this.orderPrice.setValue(orderPrice);
	}

	public void setOrderVol(String orderVol) {

		this.orderVol.setValue(orderVol);
	}
		public void setSzTradeCode(String szTradeCode) {

		this.szTradeCode.setValue(szTradeCode);
	}
	public void setMOtherPriNum(String mOtherPriNum) {

		this.mOtherPriNum.setValue(mOtherPriNum);
	}

	public void setEntrustNo(String entrustNo) {

		this.entrustNo.setValue(entrustNo);
	}

	public String getEntrustNo() {

		return this.entrustNo.getValue();
	}

	public void setLockNum(String lockNum) {

		this.lockNum.setValue(lockNum);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(passWord, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(shFlag, flags);
		dest.writeParcelable(szTradeCode, flags);
		dest.writeParcelable(orderNo, flags);
		dest.writeParcelable(sysOrderNo, flags);
		dest.writeParcelable(mOtherPriNum, flags);
		dest.writeParcelable(startDate, flags);
		dest.writeParcelable(orderVol, flags);

		dest.writeParcelable(orderPrice, flags);
		dest.writeParcelable(entrustNo, flags);
		dest.writeParcelable(entrustDate, flags);
		dest.writeParcelable(mac, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(lockNum, flags);
		dest.writeParcelable(ipAddress, flags);
		dest.writeParcelable(androidId, flags);
		// tags holds the same objects as the fields, so each tag's data goes into the parcel
		// twice: once above and once inside this list.
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

	public static final Creator<OptionExerciseOrderDelReqTBean> CREATOR = new OptionExerciseOrderDelReqTBeanCreator();
	
	public void setOrderNo(String orderNo) {

		this.orderNo.setValue(orderNo);
	}

	public void setEntrustDate(String entrustDate) {

		this.entrustDate.setValue(entrustDate);
	}

	public String getEntrustDate() {
		return this.entrustDate.getValue();
	}

	public void setSysOrderNo(String sysOrderNo) {

		this.sysOrderNo.setValue(sysOrderNo);
	}

	public void setReqIdentify(String reqIdentify) {

		this.reqIdentify.setValue(reqIdentify);
	}

	/**
	 * Writes tag 10002, the same tag as setPassWord; whichever of the two runs last decides the
	 * value.
	 */
	public void setAccountNo(String value) {
		this.passWord.setValue(value);
	}

	public void setExchangeCode(String value) {
		this.exchangeNo.setValue(value);
	}

	/**
	 * Writes tag 10908, the same tag as setIpAddress.
	 */
	public void setRequestId(String value) {
		this.ipAddress.setValue(value);
	}

	/**
	 * Writes orderNo (10038), the same tag as setOrderNo.
	 */
	public void setBidAsk(String value) {
		this.orderNo.setValue(value);
	}

	/**
	 * Writes shFlag (10035), shared with setShFlag.
	 */
	public void setContract(String value) {
		this.shFlag.setValue(value);
	}

	/**
	 * Writes sysOrderNo (10039), shared with setSysOrderNo.
	 */
	public void setEoFlag(String value) {
		this.sysOrderNo.setValue(value);
	}

	/**
	 * Reads tag 10063, which setEntrustDate and setCancelQty both write, so it returns whichever
	 * of them ran last.
	 */
	public String getCancelledQuantity() {
		return this.entrustDate.getValue();
	}

	public void setCancelQty(String value) {
		this.entrustDate.setValue(value);
	}

	private String clientCode;

	/**
	 * clientCode is a plain String, not a FixTag. It is not in tags and writeToParcel does not
	 * write it, so it does not survive parcelling.
	 */
	public void setClientCode(String value) {
		this.clientCode = value;
	}

	/**
	 * Writes lockNum (10471), shared with setLockNum.
	 */
	public void setOrderTradeNo(String value) {
		this.lockNum.setValue(value);
	}
}
