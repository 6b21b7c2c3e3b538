/*
 * Holds a pushed notice that an order was deleted: account, order id and reference, cancelled
 * flag, status and error text, contract and exchange codes, dates and times, ordered, traded,
 * remaining and cancelled quantities, update time, sequence number, remark and extra info. Every
 * setter stores its argument unchanged, and writeToParcel writes the header ints and then the
 * fields in a fixed order that matches ReturnOrderResTBean field for field.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 委单推送 - 删除报单推送Bean
 * 
 */
public class ReturnOrderDelResTBean extends BaseBean implements Parcelable {
	
	String accountNo;// 账号
	String orderId;// 委托单号
	String orderRef;
	boolean cancelled; // 已撤单
	String orderStatus;// 委托状态
	String errorMsg;// 错误消息
	String tradeDate;// 交易日期
	String contractCode;// 合约代码
	String exchangeCode;// 交易所代码
	String settlementDate;// 结算日期
	String orderDate;// 委托日期
	String orderTime;// 委托时间
	/**
	 * Quantities and price start as null and are kept exactly as set; unlike ReturnOrderResTBean,
	 * no setter here formats them.
	 */
	String orderQty;// 委托数量
	String orderPrice;// 委托价格
	
	/** 成交数量 */
	String tradedQty;
	/** 剩余数量 */
	String remainQty;
	/** 取消数量 */
	String cancelQty;
	String updateTime;// 最后更新时间
	/**
	 * Held as text, not as a number, and written with writeString.
	 */
	String sequenceNo; // 补充偏移量
	String remark; // 备注
	/**
	 * Defaults to "" so it is never null unless setExtraInfo is given null.
	 */
	String extraInfo = ""; // 附加信息

	public final void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final String getOrderRef() {
		return orderRef;
	}

	public final void setOrderRef(String orderRef) {
		this.orderRef = orderRef;
	}

	public final void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public final String getOrderStatus() {
		return orderStatus;
	}

	public final void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final String getErrorMsg() {
		return errorMsg;
	}

	public final void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public final void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public final String getContractCode() {
		return contractCode;
	}

	public final void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	public final String getExchangeCode() {
		return exchangeCode;
	}

	public final void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public final void setSettlementDate(String settlementDate) {
		this.settlementDate = settlementDate;
	}

	public final String getOrderDate() {
		return orderDate;
	}

	public final void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public final String getOrderTime() {
		return orderTime;
	}

	public final void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public final String getOrderQty() {
		return orderQty;
	}

	public final void setOrderQty(String orderQty) {
		this.orderQty = orderQty;
	}

	public final String getOrderPrice() {
		return orderPrice;
	}

	public final void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public final String getTradedQty() {
		return tradedQty;
	}

	public final void setTradedQty(String tradedQty) {
		this.tradedQty = tradedQty;
	}

	public final void setRemainQty(String remainQty) {
		this.remainQty = remainQty;
	}

	public final String getCancelQty() {
		return cancelQty;
	}

	public final String getUpdateTime() {
		return updateTime;
	}

	public final String getSequenceNo() {
		return sequenceNo;
	}

	public final void setCancelQty(String cancelQty) {
		this.cancelQty = cancelQty;
	}

	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public final void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public static final Parcelable.Creator<ReturnOrderDelResTBean> CREATOR = new ReturnOrderDelResTBeanCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Header ints first, then the fields in this sequence; the creator must read the same
		// types in the same order.
		dest.writeInt(header.getFirstInt());
		dest.writeInt(header.getSecondInt());
		dest.writeInt(header.getThirdInt());
		dest.writeInt(header.getFourthInt());
		dest.writeInt(header.getFifthInt());

		dest.writeString(accountNo);
		dest.writeString(orderId);
		dest.writeString(orderRef);
		// cancelled goes out as a one-element boolean array, so it must be read back as an array.
		dest.writeBooleanArray(new boolean[] { cancelled });
		dest.writeString(orderStatus);
		dest.writeString(errorMsg);
		dest.writeString(tradeDate);
		dest.writeString(contractCode);
		dest.writeString(exchangeCode);
		dest.writeString(settlementDate);
		dest.writeString(orderDate);
		dest.writeString(orderTime);
		dest.writeString(orderQty);
		dest.writeString(orderPrice);
		dest.writeString(tradedQty);
		dest.writeString(remainQty);
		dest.writeString(cancelQty);
		dest.writeString(updateTime);
		dest.writeString(sequenceNo);
		// extraInfo is written before remark, the reverse of their declaration order; a reader
		// that follows the field list instead of this order would swap them.
		dest.writeString(extraInfo);
		dest.writeString(remark);
	}
	
}
