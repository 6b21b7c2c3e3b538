/*
 * Holds a request made of user name, password, company code, condition type and request identifier
 * tags, all registered in the inherited tags list, with message type 18207 on the head. Setters
 * fill the tags, and writeToParcel sends the head and then the five tags in list order, which the
 * CREATOR has to read back in the same order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionListReqTBean extends FixMessage implements Parcelable {
	
	public static final Parcelable.Creator<ConditionListReqTBean> CREATOR = new ConditionListReqTBeanCreator();
	
	FixTag userName = new FixTag("10001","String", false);//客户名称
	FixTag password = new FixTag("10002","String", false);
	FixTag companyCode = new FixTag("10550","String", false);//经纪公司唯一代码
	FixTag condiType = new FixTag("13401","String", false);//条件单类型
	FixTag reqIdentify = new FixTag("10908","String", false);//请求唯一标识

	
	public ConditionListReqTBean() {
		super();
		// Clearing the inherited list leaves tags holding only the five fields added below.
		super.tags.clear();
		
		tags.add(userName);
		tags.add(password);
		tags.add(companyCode);
		tags.add(condiType);
		tags.add(reqIdentify);

		super.head.setMsgType("18207");
	}

	public synchronized String getReqIdentifyValue() {
		return reqIdentify.getValue();
	}
	public synchronized void setUserName(String userName){
		this.userName.setValue(userName);
	}
	
	/**
	 * Each label is followed by the FixTag's own string form, with one tag per line.
	 */
	public String toString(){
		StringBuilder b = new StringBuilder();
		b.append("客户名称: ").append(userName);
		b.append("\n客户密码: ").append(password);
		b.append("\n恒远经纪公司唯一代码: ").append(companyCode);
		b.append("\n条件单类型").append(condiType);
		b.append("\n请求唯一标识").append(reqIdentify);
		return b.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel is read back by position, so this order has to match the CREATOR's reads
		// exactly.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(password, flags);
		dest.writeParcelable(companyCode, flags);
		dest.writeParcelable(condiType, flags);
		dest.writeParcelable(reqIdentify, flags);
	}

	public synchronized void setCondiType(String condiType) {
		this.condiType.setValue(condiType);
	}

	public synchronized void setCompanyCode(String companyCode) {
		this.companyCode.setValue(companyCode);
	}

	public synchronized String getCondiType() {
		return condiType.getValue();
	}

	public synchronized void setReqIdentify(String reqIdentify) {
		this.reqIdentify.setValue(reqIdentify);
	}


	public synchronized void setPassword(String password) {
		this.password.setValue(password);
	}

	/**
	 * setConditionType, getTypeCode, getRequestIdentify and setRequestIdentify are unsynchronized
	 * other names for the condiType and reqIdentify tags.
	 */
	public void setConditionType(String value) {
		this.condiType.setValue(value);
	}

	public String getRequestIdentify() {
		return this.reqIdentify.getValue();
	}

	public void setRequestIdentify(String value) {
		this.reqIdentify.setValue(value);
	}

	public String getTypeCode() {
		return this.condiType.getValue();
	}

	private String tradingFileCode;

	public void setTradingFileCode(String value) {
		this.tradingFileCode = value;
	}
}
