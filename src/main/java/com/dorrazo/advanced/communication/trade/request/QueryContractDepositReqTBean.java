package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 合约保证金查询请求TBean
 *
 */
public class QueryContractDepositReqTBean extends FixMessage implements
		Parcelable {
	FixTag androidId = new FixTag("10908", "String", false);//android唯一标识
	FixTag clientName = new FixTag("10001", "String", false);//客户名称
	FixTag clientPassword = new FixTag("10002", "String",
			false);//客户密码
	FixTag exchangeCode = new FixTag("10359", "String", false);//交易所代码
	FixTag contractCode = new FixTag("10030", "String", false);//合约代码
	FixTag hedgeFlag = new FixTag("10035", "String", false);//投保标志
	FixTag requestId = new FixTag("10036", "String", false);//请求唯一标识
	FixTag deviceId = new FixTag("10552", "String", false);//客户终端唯一标识

	/**
	 * 合约保证金查询请求TBean
	 */
	public QueryContractDepositReqTBean() {
		super();
		// Empty whatever the base constructor left in tags, so the list holds exactly the eight
		// tags added below, in this order; a new field is only listed if it is also added here.
		tags.clear();
		tags.add(androidId);
		tags.add(clientName);
		tags.add(clientPassword);
		tags.add(exchangeCode);
		tags.add(contractCode);
		tags.add(hedgeFlag);
		tags.add(requestId);
		tags.add(deviceId);
		head.setMsgType("17600");
		// Only deviceId (10552) is filled automatically; androidId (10908) stays as constructed
		// until setAndroidId is called.
		deviceId.setValue(DeviceInfo2.getAndroidId());
	}

	public void setClientName(String clientName) {
		this.clientName.setValue(clientName);
	}

	@Override
	public String toString() {
		// The literal passed with each tag is the label for the next value, so tags and labels
		// must be moved together if the order changes.
		StringBuilder sb = AppUtils.newStringBuilder("客户名称: ");
		AppUtils.appendTagValue(clientName, sb, "  客户密码: ");
		AppUtils.appendTagValue(clientPassword, 
				sb, "  交易所代码: ");
		AppUtils.appendTagValue(exchangeCode, sb, "\n合约代码: ");
		AppUtils.appendTagValue(contractCode, sb, "  投保标识：");
		AppUtils.appendTagValue(hedgeFlag, sb, "  请求唯一标识: ");
		AppUtils.appendTagValue(requestId, sb, "  androidID:");
		AppUtils.appendTagValue(androidId, sb, "\nMAC地址: ");
		return sb.append(deviceId.getValue()).toString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel data is read back strictly in write order: each tag goes out once on its own and
		// once more inside the typed tag list, between the header and the trailer.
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

	public static final Parcelable.Creator<QueryContractDepositReqTBean> CREATOR = new QueryContractDepositReqTBeanCreator();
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
