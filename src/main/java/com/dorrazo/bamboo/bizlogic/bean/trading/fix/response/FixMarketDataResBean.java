/*
 * Holds a contract market-data reply as FixTag fields: result and error fields, account, exchange,
 * contract, newest and last prices, application and maintenance stop flags, contract name, buy and
 * sell totals, and upper and lower limits. The no-argument constructor registers them in the
 * inherited tags list, so setters such as setNewPrice change the same objects that list holds.
 * toString gives a short log line, and writeToParcel writes head, the fields in declaration order,
 * then tags and tailer.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * FIX合约行情信息
 */
public class FixMarketDataResBean extends FixBaseBean implements Parcelable {
	public static final Parcelable.Creator<FixMarketDataResBean> CREATOR = new FixMarketDataResBeanCreator();
	FixTag result = new FixTag("10901", "String", false);
	FixTag errorCode = new FixTag("10902", "String", false);
	FixTag errorMsg = new FixTag("10903", "String", false);
	FixTag requestId = new FixTag("10908", "String", false);

	FixTag account = new FixTag("10001", "String", false);
	FixTag exchangeNo = new FixTag("10030", "String", false);
	FixTag contract = new FixTag("10035", "String", false);
	// 最新价
	FixTag newPrice = new FixTag("10041", "String", false);
	FixTag lastPrice = new FixTag("10052", "String", false);
	// 应用层停止标记
	FixTag appStopFlag = new FixTag("10045", "String", false);
	// 维护层停止标记
	FixTag deprStopFlag = new FixTag("10046", "String", false);
	// 合约名称
	FixTag contractName = new FixTag("10031", "String", false);
	// 买盘总量
	FixTag buyVolume = new FixTag("13201", "String", false);
	// 卖盘总量
	FixTag sellVolume = new FixTag("13200", "String", false);

	FixTag upperLimit = new FixTag("13208", "String", false);
	FixTag lowerLimit = new FixTag("13209", "String", false);

	/**
	 * Clearing first removes whatever the base class put in tags, leaving exactly these sixteen
	 * fields in this order.
	 */
	public FixMarketDataResBean() {
		tags.clear();
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorMsg);
		tags.add(requestId);
		tags.add(account);
		tags.add(exchangeNo);
		tags.add(contract);
		tags.add(newPrice);
		tags.add(lastPrice);
		tags.add(appStopFlag);
		tags.add(deprStopFlag);
		tags.add(contractName);
		tags.add(buyVolume);
		tags.add(sellVolume);
		tags.add(upperLimit);
		tags.add(lowerLimit);
	}
	
	@Override
	public String toString() {
		// Joins the FixTag objects themselves, so FixTag's own toString renders each part.
		// lastPrice, the volumes, the limits and several other fields are left out of this line.
		return "result:"+result+"|errorCode:"+errorCode+"|exNo:"+exchangeNo+"|contract:"+contract+"|newP:"+newPrice+"|appStop:"+appStopFlag+"|deprStop:"+deprStopFlag;
	}

	public final String getResult() {
		return result.getValue();
	}

	public final String getContract() {
		return contract.getValue();
	}

	/**
	 * Updates the value inside the existing FixTag instead of replacing the object, so the
	 * matching entry in tags sees the change.
	 */
	public final void setNewPrice(String newPrice) {
		this.newPrice.setValue(newPrice);
	}
	public final String getNewPrice() {
		return newPrice.getValue();
	}

	public final void setAppStopFlag(String appStopFlag) {
		this.appStopFlag.setValue(appStopFlag);
	}
	public final String getAppStopFlag() {
		return appStopFlag.getValue();
	}

	public final void setDeprStopFlag(String deprStopFlag) {
		this.deprStopFlag.setValue(deprStopFlag);
	}
	public final String getDeprStopFlag() {
		return deprStopFlag.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(errorMsg, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(this.account, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(newPrice, flags);
		dest.writeParcelable(lastPrice, flags);
		dest.writeParcelable(appStopFlag, flags);
		dest.writeParcelable(deprStopFlag, flags);
		dest.writeParcelable(contractName, flags);
		dest.writeParcelable(buyVolume, flags);
		dest.writeParcelable(sellVolume, flags);
		dest.writeParcelable(this.upperLimit, flags);
		dest.writeParcelable(this.lowerLimit, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
}
