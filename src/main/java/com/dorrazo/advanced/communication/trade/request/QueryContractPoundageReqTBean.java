package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 合约手续费查询请求TBean
 */
public class QueryContractPoundageReqTBean extends FixMessage implements
		Parcelable {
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
	/** 投保标识(10035) **/
	FixTag hedgeFlag = new FixTag("10035", "String", false);
	/** 请求唯一标识 ( 10036 ) **/
	FixTag requestId = new FixTag("10036", "String", false);
	/** 客户终端唯一标识(10552) **/
	FixTag deviceId = new FixTag("10552", "String", false);

	/**
	 *合约手续费查询请求TBean
	 */
	public QueryContractPoundageReqTBean() {
		super();
		// Clear the list the base constructor may have filled, so only these eight tags remain, in
		// the order the fields are declared.
		tags.clear();
		tags.add(androidId);
		tags.add(clientName);
		tags.add(clientPassword);
		tags.add(exchangeCode);
		tags.add(contractCode);
		tags.add(hedgeFlag);
		tags.add(requestId);
		tags.add(deviceId);
		// This type code, written into the inherited header, is the only thing that tells this
		// request apart from the deposit query of type 17600, which carries the same tags.
		head.setMsgType("17700");
		deviceId.setValue(DeviceInfo2.getAndroidId());
	}

	public void setClientName(String clientName) {
		this.clientName.setValue(clientName);
	}
	@Override
	public String toString() {
		// Each string literal is the label placed before the next value in the sequence, so the
		// printed labels follow this call order rather than the field order.
		StringBuilder sb = AppUtils.newStringBuilder("客户名称: ");
		AppUtils.appendTagValue(clientName, sb, "  客户密码: ");
		AppUtils.appendTagValue(clientPassword,	sb, "\nMAC地址: ");
		AppUtils.appendTagValue(exchangeCode, sb, "  交易所代码: ");
		AppUtils.appendTagValue(contractCode, sb, "\n合约代码: ");
		AppUtils.appendTagValue(hedgeFlag, sb, "\n投保标志: ");
		AppUtils.appendTagValue(requestId, sb, "\nAndroidID: ");
		AppUtils.appendTagValue(deviceId, sb, "  请求唯一标识: ");
		return sb.append(androidId.getValue()).toString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the layout of the parcel: header, each tag once, the tag list holding
		// the same tags again, then the trailer.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(androidId, flags);
		dest.writeParcelable(clientName, flags);
		dest.writeParcelable(clientPassword, flags);
		dest.writeParcelable(exchangeCode, flags);
		dest.writeParcelable(contractCode, flags);
		dest.writeParcelable(hedgeFlag, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(deviceId, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

	public static final Parcelable.Creator<QueryContractPoundageReqTBean> CREATOR = new QueryContractPoundageReqTBeanCreator();
	public void setHedgeFlag(String hedgeFlag) {
		this.hedgeFlag.setValue(hedgeFlag);
	}
	public void setContractCode(String contractCode) {
		this.contractCode.setValue(contractCode);
	}
	public String getHedgeFlag() {
		return hedgeFlag.getValue();
	}
	public void setClientPassword(String clientPassword) {
		this.clientPassword.setValue(clientPassword);
	}
	public String getAndroidId() {
		return androidId.getValue();
	}
	public void setAndroidId(String androidId) {
		this.androidId.setValue(androidId);
	}
	public void setRequestId(String requestId) {
		this.requestId.setValue(requestId);
	}
	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode.setValue(exchangeCode);
	}
	public String getContractCode() {
		return contractCode.getValue();
	}
}
