package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 合约信息请求TBean
 *
 */
public class QueryContractReqTBean extends FixMessage implements Parcelable {
	/** Android设备唯一标识(10908) **/
	FixTag androidId = new FixTag("10908", "String", false);
	/** 客户名称(10001) **/
	FixTag clientName = new FixTag("10001", "String", false);
	/** 客户密码(10002) **/
	FixTag clientPassword = new FixTag("10002", "String",
			false);
	/** 交易所代码(10359) **/
	FixTag exchangeCode = new FixTag("10359", "String", false);
	/** 合约代码(10030) **/
	FixTag contractCode = new FixTag("10030", "String", false);
	/** 投保标志(10035) **/
	FixTag hedgeFlag = new FixTag("10035", "String", false);
	/** 客户终端唯一标识(10552) **/
	FixTag deviceId = new FixTag("10552", "String", false);

	/**
	 *合约信息请求TBean
	 */
	public QueryContractReqTBean() {
		super();
		// Start from an empty list so the message carries just these seven tags in this order.
		tags.clear();
		tags.add(androidId);
		tags.add(clientName);
		tags.add(clientPassword);
		tags.add(exchangeCode);
		tags.add(contractCode);
		tags.add(hedgeFlag);
		tags.add(deviceId);
		head.setMsgType("13500");
		// androidId is not prefilled; only deviceId gets its value from DeviceInfo2 here.
		deviceId.setValue(DeviceInfo2.getAndroidId());
	}

	public void setClientName(String clientName){
		this.clientName.setValue(clientName);
	}
	@Override
	public String toString() {
		StringBuilder sb = AppUtils.newStringBuilder("客户名称: ");
		AppUtils.appendTagValue(clientName, sb, "  客户密码: ");
		AppUtils.appendTagValue(clientPassword, sb, "\nMAC地址: ");
		AppUtils.appendTagValue(exchangeCode, sb, "  交易所代码: ");
		AppUtils.appendTagValue(contractCode, sb, "\n合约代码: ");
		AppUtils.appendTagValue(hedgeFlag, sb, "  请求唯一标识: ");
		AppUtils.appendTagValue(androidId, sb, "  androidId :");
		return sb.append(deviceId.getValue()).toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(androidId, flags);
		dest.writeParcelable(clientName, flags);
		dest.writeParcelable(clientPassword, flags);
		dest.writeParcelable(exchangeCode, flags);
		dest.writeParcelable(contractCode, flags);
		dest.writeParcelable(hedgeFlag, flags);
		dest.writeParcelable(deviceId, flags);
		// The tag list repeats the seven tags already written above, so a reader has to take the
		// header, seven tags, the list and the trailer in this order.
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);

	}

	public static final Parcelable.Creator<QueryContractReqTBean> CREATOR = new QueryContractReqTBeanCreator();

	public void setHedgeFlag(String hedgeFlag) {
		this.hedgeFlag.setValue(hedgeFlag);
	}

	public void setContractCode(String contractCode) {
		this.contractCode.setValue(contractCode);
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode.setValue(exchangeCode);
	}

	public void setClientPassword(String clientPassword) {
		this.clientPassword.setValue(clientPassword);
	}

	public void setAndroidId(String androidId) {
		this.androidId.setValue(androidId);
	}

	public String getAndroidId() {
		return androidId.getValue();
	}

	/**
	 * Writes the same exchangeCode tag as setExchangeCode, so whichever runs last wins.
	 */
	public void setExchangeNo(String value) {
		this.exchangeCode.setValue(value);
	}

	/**
	 * Reads tag 10908, the androidId tag, so it returns whatever setAndroidId or setRequestId last
	 * stored.
	 */
	public String getRequestId() {
		return this.androidId.getValue();
	}

	public void setRequestId(String value) {
		this.androidId.setValue(value);
	}

	/**
	 * Kept only in this object: it is not in tags and is not written to the parcel.
	 */
	private String clientNo;

	public void setClientNo(String value) {
		this.clientNo = value;
	}

	/**
	 * Stores the value in the contractCode tag, overwriting anything set by setContractCode.
	 */
	public void setContractName(String value) {
		this.contractCode.setValue(value);
	}
}
