/*
 * Holds a trading user's profile (name, type, futures company id, remark, risk level, phone, ID
 * card number and address) and flattens it to a parcel with no frame heads.
 * TradeUserInfoBeanCreator reads the eight fields back in write order through the setters.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交易用户信息bean
 *
 */
public class TradeUserInfoBean implements Parcelable{
	// 交易用户名
	private String userName;
	// 交易用户类型
	private int userType;
	// 期货公司标识
	private int futuresCompanyId;
	// 备注信息
	private String remark;
	// 风险等级 0为初始值
	private int riskLevel;

	private String phoneNumber;
	private String idCardNo;
	private String address;

	/**
	 * Only remark and riskLevel get explicit starting values, an empty string and 0. The other
	 * strings start null, and writeString and readString carry null through.
	 */
	public TradeUserInfoBean() {
		remark = "";
		riskLevel = 0;
	}

	/*** 下面是这部分值的setter和getter ****/

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setFuturesCompanyId(int futuresCompanyId) {
		this.futuresCompanyId = futuresCompanyId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRiskLevel(int riskLevel) {
		this.riskLevel = riskLevel;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getUserName() {
		return userName;
	}

	public int getUserType() {
		return userType;
	}

	public int getFuturesCompanyId() {
		return futuresCompanyId;
	}

	public String getRemark() {
		return remark;
	}

	public int getRiskLevel() {
		return riskLevel;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public String getAddress() {
		return address;
	}
	
	@Override
	public String toString() {
		// The text covers only name, type, company id and phone; remark, risk level, ID card
		// number and address are left out.
		return new StringBuilder("用户名: ")
			.append(userName)
			.append("  交易用户类型: ")
			.append(userType)
			.append("  期货公司唯一标识: ")
			.append(futuresCompanyId)
			.append("  手机号:")
			.append(phoneNumber)
			.toString();
	}

	/***** 以下是序列化 *****/
	public static final Parcelable.Creator<TradeUserInfoBean> CREATOR = new TradeUserInfoBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int keepmethod) {
		// This order, strings interleaved with ints, is exactly what the creator reads. Moving a
		// field here without moving its read shifts every later value.
		parcel.writeString(userName);
		parcel.writeInt(userType);
		parcel.writeInt(futuresCompanyId);
		parcel.writeString(remark);
		parcel.writeInt(riskLevel);
		parcel.writeString(phoneNumber);
		parcel.writeString(idCardNo);
		parcel.writeString(address);
	}

}
