package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class QueryOptionTransactionCostReqTBean extends FixMessage
		implements Parcelable {
	/** Android设备唯一标识(10908) **/
	FixTag androidId = new FixTag("10908", "String", false);
	/** 客户名称(10001) **/
	FixTag clientName = new FixTag("10001", "String", false);
	/** 客户密码(10002) **/
	FixTag clientPassword = new FixTag("10002",
			"String", false);
	/** 交易所代码(10359) **/
	FixTag exchangeCode = new FixTag("10359", "String",
			false);
	/** 合约代码(10030) **/
	FixTag contractCode = new FixTag("10030", "String",
			false);
	/** 投保标识(10035) **/
	FixTag hedgeFlag = new FixTag("10035", "String", false);
	/** 请求唯一标识 ( 10036 ) **/
	FixTag requestId = new FixTag("10036", "String", false);
	/** 客户终端唯一标识(10552) **/
	FixTag deviceId = new FixTag("10552", "String", false);
	/** 成本估算值类型(12129) **/
	FixTag costType = new FixTag("12129", "String", false);
	/** 成本估算参数：费率(12129) **/
	FixTag costRate = new FixTag("12129", "String", false);
	/** 成本估算参数(10058) **/
	FixTag costAmount = new FixTag("10058", "String", false);

	/**
	 *期权交易成本查询请求TBean
	 */
	public QueryOptionTransactionCostReqTBean() {
		super();
		// Clear the inherited list so only the eleven tags below are carried, in this order.
		tags.clear();
		tags.add(androidId);
		tags.add(clientName);
		tags.add(clientPassword);
		tags.add(exchangeCode);
		tags.add(contractCode);
		tags.add(hedgeFlag);
		// costType and costRate are separate tag objects that both carry number 12129, and both
		// are added, so the list holds that number twice.
		tags.add(costType);
		tags.add(costRate);
		tags.add(deviceId);
		tags.add(costAmount);
		tags.add(requestId);
		head.setMsgType("19107");
		// Only deviceId is filled automatically; the cost tags, requestId and androidId start as
		// constructed.
		deviceId.setValue(DeviceInfo2.getAndroidId());
	}

	@Override
	public String toString() {
		// Only the client, exchange, contract, hedge and id tags are printed; the cost tags and
		// requestId do not appear in this text.
		StringBuilder sb = AppUtils.newStringBuilder("客户名称: ");
		AppUtils.appendTagValue(clientName, sb,
				"  客户密码: ");
		AppUtils.appendTagValue(clientPassword, sb,
				"\nMAC地址: ");
		AppUtils.appendTagValue(exchangeCode, sb,
				"  交易所代码: ");
		AppUtils.appendTagValue(contractCode, sb,
				"\n合约代码: ");
		AppUtils.appendTagValue(hedgeFlag, sb,
				"  请求唯一标识: ");
		AppUtils.appendTagValue(androidId, sb, "  androidID: ");
		return sb.append(deviceId.getValue()).toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The individual writes follow the tag list order rather than the field declaration order,
		// and a reader must match it: header, eleven tags, the list repeating them, then the
		// trailer.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(androidId, flags);
		dest.writeParcelable(clientName, flags);
		dest.writeParcelable(clientPassword, flags);
		dest.writeParcelable(exchangeCode, flags);
		dest.writeParcelable(contractCode, flags);
		dest.writeParcelable(hedgeFlag, flags);
		dest.writeParcelable(costType, flags);
		dest.writeParcelable(costRate, flags);
		dest.writeParcelable(deviceId, flags);
		dest.writeParcelable(costAmount, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

	public static final Parcelable.Creator<QueryOptionTransactionCostReqTBean> CREATOR = new QueryOptionTransactionCostReqCreator();

	public void setHedgeFlag(String hedgeFlag) {
		this.hedgeFlag.setValue(hedgeFlag);
	}

	public void setContractCode(String contractCode) {
		this.contractCode.setValue(contractCode);
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode.setValue(exchangeCode);
	}

	public String getHedgeFlag() {
		return hedgeFlag.getValue();
	}

	public void setCostAmount(String costAmount) {
		this.costAmount.setValue(costAmount);
	}

	public void setClientPassword(String clientPassword) {
		this.clientPassword.setValue(clientPassword);
	}

	public void setCostRate(String costRate) {
		this.costRate.setValue(costRate);
	}

	public void setAndroidId(String androidId) {
		this.androidId.setValue(androidId);
	}

	public void setClientName(String clientName) {
		this.clientName.setValue(clientName);
	}

	public void setRequestId(String requestId) {
		this.requestId.setValue(requestId);
	}

	public String getContractCode() {
		return contractCode.getValue();
	}

	public String getAndroidId() {
		return androidId.getValue();
	}

	/**
	 * Returns the requestId tag (10036), the value stored by setRequestId.
	 */
	public String getRequestKey() {
		return this.requestId.getValue();
	}

	/**
	 * Alias of setExchangeCode; both write the exchangeCode tag.
	 */
	public void setExchangeNo(String value) {
		this.exchangeCode.setValue(value);
	}

	/**
	 * Writes the hedgeFlag tag, the same one setHedgeFlag sets.
	 */
	public void setShFlag(String value) {
		this.hedgeFlag.setValue(value);
	}

	/**
	 * Kept on the object only; like contractEname and optionPrice it is not in tags and not
	 * parcelled.
	 */
	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}

	private String contractEname;

	public void setContractEname(String value) {
		this.contractEname = value;
	}

	private String optionPrice;

	public void setOptionPrice(String value) {
		this.optionPrice = value;
	}
}
