package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 套利单请求
 * 【简单说明】此结构对应请求码18997（查询套利持仓）
 * 
 */
public class FixPositionArbitrageReqTBean extends FixMessage implements Parcelable{

	public FixPositionArbitrageReqTBean() {
		super();
		tags.clear();
		tags.add(tag10001);
		tags.add(tag10002);
		tags.add(tag10012);
		tags.add(tag10908);
		tags.add(tag10359);
		tags.add(tag10552);
		head.setMsgType("18997");
		tag10552.setValue(DeviceInfo2.getAndroidId());
	}
	/**
	 * 账户	Y	10	否		
	 */
	FixTag tag10001 = new FixTag("10001", "String", false);
	/**
	 * 资金帐号	N	10	否		
	 */
	FixTag tag10002 = new FixTag("10002", "String", false);
	/**
	 *  套利组合编码	Y	10	否		
	 */
	FixTag tag10012 = new FixTag("10012", "String", false);
	/**
	 * 请求标识	N	20	否		
	 */
	FixTag tag10908 = new FixTag("10908", "String", false);
	/**
	 * 机构号	N	10	否		
	 */
	FixTag tag10359 = new FixTag("10359", "String", false);
	/**
	 * 机器码	N	12	否		
	 */
	FixTag tag10552 = new FixTag("10552", "String", false);
	/**
	 * 账户
	 *
	 */
	public void setTag10001(String value) {
		this.tag10001.setValue(value);
	}
	/**
	 * 资金帐号
	 *
	 */
	public void setTag10002(String value) {
		this.tag10002.setValue(value);
	}
	/**
	 *  套利组合编码
	 */
	public void setTag10012(String value) {
		this.tag10012.setValue(value);
	}
	public void setTag10908(String value) {
		this.tag10908.setValue(value);
	}
	/**
	 * 机构号
	 * 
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
		// The creator must read back in this exact order, and each tag appears twice in the
		// stream: once written on its own and once inside the typed list.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(tag10001, flags);
		dest.writeParcelable(tag10002, flags);
		dest.writeParcelable(tag10012, flags);
		dest.writeParcelable(tag10908, flags);
		dest.writeParcelable(tag10359, flags);
		dest.writeParcelable(tag10552, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
	public static final Parcelable.Creator<FixPositionArbitrageReqTBean> CREATOR = new PositionArbitrageReqTBeanCreator();

	private String accountNo;

	public void setAccountNo(String value) {
		this.accountNo = value;
	}

	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}
}
