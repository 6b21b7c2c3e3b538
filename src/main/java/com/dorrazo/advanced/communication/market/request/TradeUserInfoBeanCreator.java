/*
 * Rebuilds a TradeUserInfoBean from a parcel by reading the eight fields in write order and
 * passing each one to its setter. A remark written as null replaces the constructor's empty string
 * with null.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

final class TradeUserInfoBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		TradeUserInfoBean tradeUserInfoBean = new TradeUserInfoBean();
		
		String userName = parcel.readString();
		tradeUserInfoBean.setUserName(userName);
		
		int userType = parcel.readInt();
		tradeUserInfoBean.setUserType(userType);

        // futuresCompanyId sits between userType and the remark string, so skipping this read
        // would misalign every field after it.
        int futuresCompanyId = parcel.readInt();
        tradeUserInfoBean.setFuturesCompanyId(futuresCompanyId);

		String strRemark = parcel.readString();
		tradeUserInfoBean.setRemark(strRemark);

		int riskLevel = parcel.readInt();
		tradeUserInfoBean.setRiskLevel(riskLevel);

		String strTel = parcel.readString();
		tradeUserInfoBean.setPhoneNumber(strTel);

		String strIdNo = parcel.readString();
		tradeUserInfoBean.setIdCardNo(strIdNo);

		String strAddr = parcel.readString();
		tradeUserInfoBean.setAddress(strAddr);
		
		return tradeUserInfoBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new TradeUserInfoBean[size];
	}

}
