/*
 * Carries the result of placing an order as strings: account, exchange, contract, side, order
 * identifiers, status, prices, volumes, times and error text. The setters for orderVol, cancelVol
 * and cancelPrice route their input through BambooStrUtil.formatNumber with 0 as the second
 * argument. Every other setter stores its argument unchanged. writeToParcel writes a five-int
 * ParcelHeader prefix and then the 24 fields in declaration order, and a reader has to consume
 * them in that same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.common.util.BambooStrUtil;

public class OrderInsertResTBean extends BaseBean implements Parcelable {
	String userName;			//帐户

	String result;				//返回结果

	String exNo;				//交易所

	String contract;			//合约代码

	String contractName;		//合约名称

	String bidAsk;				//买卖

	String eOFlag;				//开平

	String orderSeq;			//交易类型（org）

	String orderNo;				//订单号

	String orderStatus;			//订单状态

	String orderType;			//订单类型

	String orderPrice;			//订单价格

	String tradeVol;			//成交数量

	/**
	 * Defaults to "0", so getOrderVol and the parcel give "0" until setOrderVol runs. cancelVol
	 * and cancelPrice below share this default.
	 */
	String orderVol = "0";			//委托数量

	String tradePrice;			//成交价格
	
	String cancelVol = "0";			//撤单数量

	String orderTime;			//委托时间

	String cancelPrice = "0";		//撤单均价

	String triggerPrice;		//触发价

	String errorMsg;			//错误信息

	String sourceNo;			//源订单号

	String remark;				//备注

	/**
	 * Empty rather than null until setExtraInfo is called, so a fresh bean writes "" here.
	 */
	String extraInfo = "";			//维护信息
	
	String dataTime;           // 系统时间

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getResult() {
		return result;
	}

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

	public final String getContractName() {
		return contractName;
	}

	public final void setContractName(String contractName) {
		this.contractName = contractName;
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

	public final void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}

	public final String getOrderNo() {
		return orderNo;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final String getOrderStatus() {
		return orderStatus;
	}

	public final void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public final String getOrderPrice() {
		return orderPrice;
	}

	public final void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public final String getTradeVol() {
		return tradeVol;
	}

	/**
	 * Unlike setOrderVol, this stores the raw argument with no formatNumber step, so tradeVol
	 * keeps whatever text the caller passes.
	 */
	public final void setTradeVol(String tradeVol) {
		this.tradeVol = tradeVol;
	}

	public final String getOrderVol() {
		return orderVol;
	}

	/**
	 * Passes the value through BambooStrUtil.formatNumber with 0 before storing it. The stored
	 * text is what that helper returns, not the raw argument, and it replaces the "0" default.
	 */
	public final void setOrderVol(String orderVol) {
		this.orderVol = BambooStrUtil.formatNumber(orderVol,0);
	}

	public final String getTradePrice() {
		return tradePrice;
	}

	public final void setTradePrice(String tradePrice) {
		this.tradePrice = tradePrice;
	}

	/**
	 * Applies the same formatNumber step with 0 as setOrderVol and replaces the "0" default.
	 */
	public final void setCancelVol(String cancelVol) {
		this.cancelVol = BambooStrUtil.formatNumber(cancelVol,0);
	}

	public final void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public final String getErrorMsg() {
		return errorMsg;
	}

	public final void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Also passes the price through formatNumber with the same 0 argument as the volume setters,
	 * so the stored text is that helper's output.
	 */
	public final void setCancelPrice(String cancelPrice) {
		this.cancelPrice = BambooStrUtil.formatNumber(cancelPrice,0);
	}

	public final String getTriggerPrice() {
		return triggerPrice;
	}

	public final void setTriggerPrice(String triggerPrice) {
		this.triggerPrice = triggerPrice;
	}

	public final String getSourceNo() {
		return sourceNo;
	}

	public final void setSourceNo(String sourceNo) {
		this.sourceNo = sourceNo;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getDataTime() {
		return dataTime;
	}

	public final void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}

	public final String getExtraInfo() {
		return extraInfo;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android resolves this public static field by name to rebuild beans from a parcel.
	 */
	public static final Creator<OrderInsertResTBean> CREATOR = new OrderInsertResTBeanCreator();

	public OrderInsertResTBean() {

	}

	/**
	 * Writes the header first, then the fields in declaration order. orderVol, cancelVol,
	 * cancelPrice and extraInfo have non-null defaults, so they reach the parcel as null only if a
	 * setter stored null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(ParcelHeader.getFirstField());
		dest.writeInt(ParcelHeader.getSecondField());
		dest.writeInt(ParcelHeader.getThirdField());
		dest.writeInt(ParcelHeader.getFourthField());
		dest.writeInt(ParcelHeader.getFifthField());
		dest.writeString(userName);
		dest.writeString(result);
		dest.writeString(exNo);
		dest.writeString(contract);
		dest.writeString(contractName);
		dest.writeString(bidAsk);
		dest.writeString(eOFlag);
		dest.writeString(orderSeq);
		dest.writeString(orderNo);
		dest.writeString(orderStatus);
		dest.writeString(orderType);
		dest.writeString(orderPrice);
		dest.writeString(tradeVol);
		dest.writeString(orderVol);
		dest.writeString(tradePrice);
		dest.writeString(cancelVol);
		dest.writeString(orderTime);
		dest.writeString(cancelPrice);
		dest.writeString(triggerPrice);
		dest.writeString(errorMsg);
		dest.writeString(sourceNo);
		dest.writeString(remark);
		dest.writeString(extraInfo);
		// dataTime is the last value. A new field has to be appended here and on the reading side
		// together.
		dest.writeString(dataTime);
	}

}
