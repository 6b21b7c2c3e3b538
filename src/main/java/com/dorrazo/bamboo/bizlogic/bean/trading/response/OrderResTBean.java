/*
 * Holds one order record from trading: account, exchange, contract, delivery month, side,
 * open/close flag, order numbers, status, volumes, prices, times and error details. The four
 * volume fields start at "0", and their setters pass input through BambooStrUtil.formatNumber with
 * 0. getTradeKey derives a comma-joined key from exchange, contract and side. toString builds a
 * pipe-separated summary. writeToParcel flattens the bean after a five-int ParcelHeader prefix, in
 * an order the reader must mirror.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.common.util.BambooStrUtil;

public class OrderResTBean extends BaseBean implements Parcelable {
	String account;				//帐户

	String result;				//返回的消息

	boolean flagValue;			//是否成功

	String remark;				//返回提示信息

	int dataFlag;					//数据标志

	String exNo;				//交易所

	String contract;			//合约代码

	String deliveryDate;		//交割月份

	String bidAsk;				//买卖

	String eOFlag;				//开平

	String orderMode;			//订单模式

	String orderNo;				//订单号

	String contractName;		//合约名称

	String orderStatus;			//订单状态

	String orderSource;			//订单来源

	/**
	 * Starts at "0", like tradeVol, iUnTradeVol and cancelQty, so these four are never null unless
	 * a setter stores null.
	 */
	String orderVol = "0";			//委托数量

	String orderPrice;			//委托价格

	String tradeVol = "0";			//成交数量

	String tradePrice;			//成交价格

	String iUnTradeVol = "0";		//未成交数量

	String sysOrderNo;			//系统订单号

	String cancelQty = "0";			//撤销数量

	String cancelTime;			//撤销时间

	String tradeTime;			//成交时间

	String tradeDate;			//成交日期

	String sourceNo;			//原订单号

	String mOrderType;			//订单类型

	String errorMsg;			//错误信息

	/**
	 * Empty rather than null until setExtraInfo runs.
	 */
	String extraInfo = "";			//维护信息
	int backCode;				//错误代码

	String remark2;     //第二个提示信息


	/**
	 * Summarises the order fields together with backCode. account, deliveryDate, the flags, the
	 * remarks, source fields, tradeTime, tradeDate, errorMsg and extraInfo are not included.
	 * Fields that were never set print as "null".
	 */
	@Override
	public String toString() {
		return "result:" + result + "|backCode:" + backCode + "|exNo:" + exNo
				+ "|contract:" + contract + "|contractName:" + contractName
				+ "|bidAsk:" + bidAsk + "|eOFlag:" + eOFlag + "|orderNo:"
				+ orderNo + "|orderStatus:" + orderStatus + "|orderVol:"
				+ orderVol + "|orderPrice:" + orderPrice + "|tradeVol:"
				+ tradeVol + "|tradePrice:" + tradePrice + "|iUnTradeVol:"
				+ iUnTradeVol + "|sysOrderNo:" + sysOrderNo + "|cancelqty:"
				+ cancelQty + "|cancelTime:" + cancelTime + "|mOrderType:"
				+ mOrderType;
	}

	//由交易所、合约和买卖方向组成的键
	public final String getTradeKey() {
		// A bidAsk of "1" gives a trailing 3, and any other value gives 1. For exNo "A" and
		// contract "B", bidAsk "1" yields "A,B,3" and bidAsk "2" yields "A,B,1". bidAsk must be
		// non-null, because equals is called on it and a null bidAsk throws NullPointerException.
		return bidAsk.equals("1") ? (exNo + "," + contract + ",3") : (exNo + "," + contract + ",1");
	}

	public final void setAccount(String account) {
		this.account = account;

	}

	public final String getResult() {
		return result;
	}

	public final void setResult(String result) {
		this.result = result;
	}

	public final boolean isFlagValue() {
		return flagValue;
	}

	public final void setFlagValue(boolean flagValue) {
		this.flagValue = flagValue;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setDataFlag(int dataFlag) {
		this.dataFlag = dataFlag;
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

	public final String getDeliveryDate() {
		return deliveryDate;
	}

	public final void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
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

	public final void setOrderMode(String orderMode) {
		this.orderMode = orderMode;
	}

	public final String getOrderNo() {
		return orderNo;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public final String getOrderStatus() {
		return orderStatus;
	}

	public final void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public final String getOrderVol() {
		return orderVol;
	}

	/**
	 * This setter, setTradeVol, setIUnTradeVol and setCancelQty all store the formatNumber result
	 * rather than the raw text. orderPrice and tradePrice are stored as given.
	 */
	public final void setOrderVol(String orderVol) {
		this.orderVol = BambooStrUtil.formatNumber(orderVol,0);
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

	public final void setTradeVol(String tradeVol) {
		this.tradeVol = BambooStrUtil.formatNumber(tradeVol,0);
	}

	public final void setTradePrice(String tradePrice) {
		this.tradePrice = tradePrice;
	}

	public final String getIUnTradeVol() {
		return iUnTradeVol;
	}

	public final void setIUnTradeVol(String unTradeVol) {
		iUnTradeVol = BambooStrUtil.formatNumber(unTradeVol,0);
	}

	public final String getSysOrderNo() {
		return sysOrderNo;
	}

	public final void setSysOrderNo(String sysOrderNo) {
		this.sysOrderNo = sysOrderNo;
	}

	public final String getCancelQty() {
		return cancelQty;
	}

	public final void setCancelQty(String cancelQty) {
		this.cancelQty = BambooStrUtil.formatNumber(cancelQty,0);
	}

	public final void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public final String getTradeTime() {
		return tradeTime;
	}

	public final void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public final String getTradeDate() {
		return tradeDate;
	}

	public final void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public final String getSourceNo() {
		return sourceNo;
	}

	//下单类型
	public final String getMOrderType() {
		return mOrderType;
	}

	public final void setMOrderType(String orderType) {
		mOrderType = orderType;
	}

	public final void setSourceNo(String sourceNo) {
		this.sourceNo = sourceNo;
	}

	public final String getErrorMsg() {
		return errorMsg;
	}

	public final void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public final String getRemark2() {
		return remark2;
	}

	public final void setRemark2(String remark) {
		remark2 = remark;
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android resolves this public static field by name when it recreates beans from a parcel.
	 */
	public static final Creator<OrderResTBean> CREATOR = new OrderResTBeanCreator();

	public OrderResTBean() {

	}

	/**
	 * backCode is written third, right after result, although it is declared near the end.
	 * dataFlag goes out as an int after remark. The reader has to make matching calls in exactly
	 * this sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(ParcelHeader.getFirstField());
		dest.writeInt(ParcelHeader.getSecondField());
		dest.writeInt(ParcelHeader.getThirdField());
		dest.writeInt(ParcelHeader.getFourthField());
		dest.writeInt(ParcelHeader.getFifthField());
		dest.writeString(account);
		dest.writeString(result);
		dest.writeInt(backCode);
		// flagValue travels as a one-element boolean array, so the reader must read back an array
		// of length 1.
		dest.writeBooleanArray(new boolean[]{flagValue});
		dest.writeString(remark);
		dest.writeInt(dataFlag);
		dest.writeString(exNo);
		dest.writeString(contract);
		dest.writeString(deliveryDate);
		dest.writeString(bidAsk);
		dest.writeString(eOFlag);
		dest.writeString(orderMode);
		dest.writeString(orderNo);
		dest.writeString(contractName);
		dest.writeString(orderStatus);
		dest.writeString(orderSource);
		dest.writeString(orderVol);
		dest.writeString(orderPrice);
		dest.writeString(tradeVol);
		dest.writeString(tradePrice);
		dest.writeString(iUnTradeVol);
		dest.writeString(sysOrderNo);
		dest.writeString(cancelQty);
		dest.writeString(cancelTime);
		dest.writeString(tradeTime);
		dest.writeString(tradeDate);
		dest.writeString(sourceNo);
		dest.writeString(mOrderType);
		dest.writeString(errorMsg);
		dest.writeString(extraInfo);
		// remark2 is the last value. Any new field has to be appended here and on the reading side
		// in step.
		dest.writeString(remark2);
	}

	public final int getBackCode() {
		return backCode;
	}

	public final void setBackCode(int code) {
		backCode = code;
	}


	public final String getExtraInfo() {
		return extraInfo;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	
}
