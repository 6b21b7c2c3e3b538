package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 询价请求
 */
public class FixOrderReqTBean extends FixMessage implements Parcelable{

	public FixOrderReqTBean() {
		super();
		tags.clear();
		tags.add(tag10908);
		tags.add(tag10001);
		tags.add(tag10002);
		tags.add(tag10035);
		tags.add(tag10049);
		tags.add(tag10050);
		tags.add(tag10330);
		tags.add(tag10331);
		tags.add(tag10359);
		tags.add(tag10030);
		tags.add(tag10040);
		tags.add(tag10340);
		tags.add(tag10051);
		tags.add(tag10332);
		tags.add(tag10552);
		head.setMsgType("11400");
		tag10552.setValue(DeviceInfo2.getAndroidId());
	}
	/**
	 * 请求标识
	 */
	FixTag tag10908 = new FixTag("10908", "String", false);
	/**
	 * 账户
	 */
	FixTag tag10001 = new FixTag("10001", "String", false);
	/**
	 * 资金帐号
	 */
	FixTag tag10002 = new FixTag("10002", "String", false);
	/**
	 * 买卖标志
	 */
	FixTag tag10035 = new FixTag("10035", "String", false);
	/**
	 * 数量
	 */
	FixTag tag10049 = new FixTag("10049", "String", false);
	/**
	 * 报单价格
	 */
	FixTag tag10050 = new FixTag("10050", "String", false);
	/**
	 * 是否附加委托
	 */
	FixTag tag10330 = new FixTag("10330", "String", false);
	/**
	 * 附加内容
	 */
	FixTag tag10331 = new FixTag("10331", "String", false);
	/**
	 * 机构号
	 */
	FixTag tag10359 = new FixTag("10359", "String", false);
	/**
	 * 交易所
	 */
	FixTag tag10030 = new FixTag("10030", "String", false);
	/**
	 * 交易编码
	 */
	FixTag tag10040 = new FixTag("10040", "String", false);
	/**
	 * 询转请求
	 */
	FixTag tag10340 = new FixTag("10340", "String", false);
	/**
	 * 标志
	 */
	FixTag tag10051 = new FixTag("10051", "String", false);
	/**
	 * This class has no setter for tag10332, tag10035, tag10030, tag10040, tag10340, tag10051 or
	 * tag10552. Because these fields are package-private, only code in the same package can change
	 * their values.
	 */
	FixTag tag10332 = new FixTag("10332", "String", false);
	/**
	 * 机器码
	 */
	FixTag tag10552 = new FixTag("10552","String",false);
	/**
	 * 请求标识
	 * @return
	 */
	public String getTag10908() {
		return tag10908.getValue();
	}
	/**
	 * 请求标识
	 * @param value
	 */
	public void setTag10908(String value) {
		tag10908.setValue(value);
	}
	/**
	 * 账户
	 * @param value
	 */
	public void setTag10001(String value) {
		this.tag10001.setValue(value);
	}
	/**
	 * 资金帐号
	 * @param value
	 */
	public void setTag10002(String value) {
		this.tag10002.setValue(value);
	}
	
	/**
	 * 数量
	 * @param value
	 */
	public void setTag10049(String value) {
		this.tag10049.setValue(value);
	}
	/**
	 * 报单价格
	 * @param value
	 */
	public void setTag10050(String value) {
		this.tag10050.setValue(value);
	}
	/**
	 * 是否附加委托
	 */
	public void setTag10330(String value) {
		this.tag10330.setValue(value);
	}
	/**
	 * 附加内容
	 */
	public void setTag10331(String value) {
		this.tag10331.setValue(value);
	}
	/**
	 * 机构号	N	10	否		
	 * @param value
	 */
	public void setTag10359(String value) {
		this.tag10359.setValue(value);
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel is read strictly in write order, so the creator has to read header, the
		// individual tags, the list and the tailer in exactly this sequence. Every tag is written
		// both on its own and inside the typed list.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(tag10908, flags);
		dest.writeParcelable(tag10001, flags);
		dest.writeParcelable(tag10002, flags);
		dest.writeParcelable(tag10035, flags);
		dest.writeParcelable(tag10049, flags);
		dest.writeParcelable(tag10050, flags);
		dest.writeParcelable(tag10330, flags);
		dest.writeParcelable(tag10331, flags);
		dest.writeParcelable(tag10359, flags);
		dest.writeParcelable(tag10030, flags);
		dest.writeParcelable(tag10040, flags);
		dest.writeParcelable(tag10340, flags);
		dest.writeParcelable(tag10051, flags);
		dest.writeParcelable(tag10332, flags);
		dest.writeParcelable(tag10552, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
	/**
	 * Android finds the unparceling factory by this field name, so it has to remain a public
	 * static final field called CREATOR.
	 */
	public static final Parcelable.Creator<FixOrderReqTBean> CREATOR = new FixOrderReqTBeanCreator();

	/**
	 * Returns the same tag10908 value as getTag10908.
	 */
	public String getRequestId() {
		return this.tag10908.getValue();
	}

	/**
	 * accountNo, cancelPosition, clientCode, contractNo, fundAccount, fundAccountNo, hedgeFlag,
	 * orderNo and requestType are plain fields whose setters only store the value. None of them is
	 * in tags or written to the parcel.
	 */
	private String accountNo;

	public void setAccountNo(String value) {
		this.accountNo = value;
	}

	private String cancelPosition;

	public void setCancelPosition(String value) {
		this.cancelPosition = value;
	}

	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}

	private String contractNo;

	public void setContractNo(String value) {
		this.contractNo = value;
	}

	private String fundAccount;

	public void setFundAccount(String value) {
		this.fundAccount = value;
	}

	private String fundAccountNo;

	public void setFundAccountNo(String value) {
		this.fundAccountNo = value;
	}

	private String hedgeFlag;

	public void setHedgeFlag(String value) {
		this.hedgeFlag = value;
	}

	private String orderNo;

	public void setOrderNo(String value) {
		this.orderNo = value;
	}

	private String requestType;

	public void setRequestType(String value) {
		this.requestType = value;
	}
}
