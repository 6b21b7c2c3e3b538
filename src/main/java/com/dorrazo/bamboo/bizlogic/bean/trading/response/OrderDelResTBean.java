/*
 * Holds an order-cancellation result as eleven strings: exchange, contract, side, open/close flag,
 * order numbers, status, order type and cancel time. Setters fill it. writeToParcel flattens it
 * after a five-int ParcelHeader prefix, in a fixed order that any reader of the parcel must
 * mirror.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class OrderDelResTBean extends BaseBean implements Parcelable {
	String result;			//返回结果

	String exNo;				//交易所

	String contract;			//合约代码

	String contractName;		//合约名称

	String bidAsk;			//买卖

	String eOFlag;			//开平

	String orderNo;			//客户订单号

	String orderStatus;		//交易所订单状态

	String sysOrderNo;		//系统订单号

	/**
	 * Starts as "" instead of null. A bean whose setOrderType was never called still writes an
	 * empty string into the parcel, and getOrderType returns "".
	 */
	String orderType = "";		//订单类型
	String cancelTime;		//撤单时间

	public final void setResult(String result) {
		this.result = result;
	}

	public final String getExNo() {
		return exNo;
	}

	public final void setExNo(String exNo) {
		this.exNo = exNo;
	}

	public final String getContract() {
		return contract;
	}

	public final void setContract(String contract) {
		this.contract = contract;
	}

	public final void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public final String getBidAsk() {
		return bidAsk;
	}

	public final void setBidAsk(String bidAsk) {
		this.bidAsk = bidAsk;
	}

	public final String getEOFlag() {
		return eOFlag;
	}

	public final void setEOFlag(String oFlag) {
		eOFlag = oFlag;
	}

	public final String getOrderNo() {
		return orderNo;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final String getSysOrderNo() {
		return sysOrderNo;
	}

	public final void setSysOrderNo(String sysOrderNo) {
		this.sysOrderNo = sysOrderNo;
	}

	public final String getCancelTime() {
		return cancelTime;
	}

	public final void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks this field up by name when unparcelling, so it must stay public, static and
	 * named CREATOR.
	 */
	public static final Creator<OrderDelResTBean> CREATOR = new OrderDelResTBeanCreator();

	public OrderDelResTBean() {

	}

	/**
	 * Writes the header first, then the strings from result to cancelTime. orderType goes between
	 * sysOrderNo and cancelTime even though its accessors sit at the end of the class. The reader
	 * has to follow this exact order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(ParcelHeader.getFirstField());
		dest.writeInt(ParcelHeader.getSecondField());
		dest.writeInt(ParcelHeader.getThirdField());
		dest.writeInt(ParcelHeader.getFourthField());
		dest.writeInt(ParcelHeader.getFifthField());
		dest.writeString(result);
		dest.writeString(exNo);
		dest.writeString(contract);
		dest.writeString(contractName);
		dest.writeString(bidAsk);
		dest.writeString(eOFlag);
		dest.writeString(orderNo);
		dest.writeString(orderStatus);
		dest.writeString(sysOrderNo);
		dest.writeString(orderType);
		dest.writeString(cancelTime);
		
	}

	public final String getOrderType() {
		return orderType;
	}

	public final void setOrderType(String orderType) {
		this.orderType = orderType;
	}

		
	
}
