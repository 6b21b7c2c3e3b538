/*
 * Holds an order's details as returned by the trading back end, with the same fields and the same
 * parcel layout as ReturnOrderDelResTBean. They differ in quantities: orderQty, tradedQty and
 * cancelQty start as "0" and their setters store BambooStrUtil.formatDecimal(value, 0), while
 * remainQty and orderPrice are stored exactly as given. writeToParcel writes the header ints and
 * then the fields in a fixed order the paired creator has to mirror.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.common.util.BambooStrUtil;

/**
 * 委单基本信息返回Bean
 * */
public class ReturnOrderResTBean extends BaseBean implements Parcelable {
	String accountNo;
	String orderId;
	String orderRef;
	/**
	 * Defaults to false and is parcelled as a one-element boolean array.
	 */
	boolean cancelled;//订单是否被取消了
	String orderStatus;
	String errorMsg;
	String tradeDate;
	String contractCode;
	String exchangeCode;
	String settlementDate;
	String orderDate;
	String orderTime;
	/**
	 * Starts as "0" so the quantity reads as zero before a setter runs; setOrderQty then replaces
	 * it with formatted text, and tradedQty and cancelQty follow the same rule.
	 */
	String orderQty = "0";
	String orderPrice;
	String tradedQty = "0";
	/**
	 * remainQty has no default and its setter stores input unchanged, so it is null until set.
	 */
	String remainQty;
	String cancelQty = "0";
	String updateTime;
	String sequenceNo;
	String remark;
	/**
	 * Defaults to "" rather than null and is written just before remark.
	 */
	String	extraInfo = "";
	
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
	
	public final String getTradeDate() {
		return tradeDate;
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
	
	public final String getSettlementDate() {
		return settlementDate;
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
		// What formatDecimal returns for null or non-numeric input is up to BambooStrUtil; the
		// default "0" is replaced either way once this runs.
		this.orderQty = BambooStrUtil.formatDecimal(orderQty, 0);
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
		this.tradedQty  = BambooStrUtil.formatDecimal(tradedQty, 0);
	}
	
	public final String getRemainQty() {
		return remainQty;
	}
	
	public final void setRemainQty(String remainQty) {
		// Stored unchanged, unlike the three formatted quantities.
		this.remainQty = remainQty;
	}
	
	public final String getUpdateTime() {
		return updateTime;
	}
	
	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public final void setCancelQty(String cancelQty) {
		this.cancelQty = BambooStrUtil.formatDecimal(cancelQty, 0);
	}
	public final void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getExtraInfo() {
		return extraInfo;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public static final Parcelable.Creator<ReturnOrderResTBean> CREATOR = new ReturnOrderResTBeanCreator();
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
		dest.writeBooleanArray(new boolean[]{cancelled});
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
		// extraInfo precedes remark in the stream, the reverse of their declaration order, exactly
		// as in ReturnOrderDelResTBean.
		dest.writeString(extraInfo);
		dest.writeString(remark);
	}
	
}
