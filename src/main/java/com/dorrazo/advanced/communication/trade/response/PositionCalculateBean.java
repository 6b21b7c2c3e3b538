/*
 * Holds one position or order record as plain strings and a few int counters, and passes it
 * between Android components as a Parcelable. Many fields answer to several setter and getter
 * names. For example, setSide, setBidAsk and setDirection all write side, getSide and getDirection
 * both read it, and the last setter called wins. writeToParcel carries one subset of the fields
 * and copy carries a different subset, so a value set on a bean is not guaranteed to survive
 * either path. String fields start empty, except errorCode, which starts at "0", so an untouched
 * getter returns a non-null value unless null was set.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionCalculateBean
implements Parcelable{
	/**
	 * Rebuilds beans from a Parcel. Whatever it reads must follow the exact order and types that
	 * writeToParcel writes.
	 */
	public static final Parcelable.Creator<PositionCalculateBean> CREATOR = new PositionCalculateBeanCreator();
	/**
	 * Written by setRatio and setInterestAp, and read by getRatio.
	 */
	String ratio = "";
	/**
	 * Written by setFee and setHandBalance, and read by getFee.
	 */
	String fee = "";
	/**
	 * Shared by setSide, setBidAsk and setDirection; getSide and getDirection return it.
	 */
	String side = "";//交易方向
	/**
	 * Shared by setPrice and setOpenPrice; getPrice and getOpenPrice return the same value.
	 */
	String price = "";//价格
	/**
	 * Also written by setTransactionNum.
	 */
	String orderNo = ""; //委托编号
	/**
	 * Written by setContractCode, setContract and setContractNo, and read by getContractCode and
	 * getContractNo.
	 */
	String contractCode = "";//合约编码
	String businessType = "";//品种
	/**
	 * Written by setExchangeCode, setExchangeNo and setExchangeType, and read by getExchangeCode,
	 * getExchangeNo and getExchangeType.
	 */
	String exchangeCode = "";	//交易所名称
	/**
	 * Set by setTradeDate or setCurrentTradeDate. It is included in neither writeToParcel nor
	 * copy.
	 */
	private String tradeDate = "";//交易日期
	/**
	 * Written by setVolume, setQuantity and setOpiqty; getVolume and getQuantity return it.
	 */
	String volume = "";	//数量
	String amount = ""; //成交金额
	/**
	 * Also written by setCloseProfit and read by getCloseProfit.
	 */
	String profit = ""; //平仓盈亏
	/**
	 * Written by setMargin, setFrozenMargin and setExchangeBalance, and read by getMargin and
	 * getFrozenMargin.
	 */
	String margin = ""; //保证金
	String settleDate = "";	//结算日期
	String remark = ""; //委托详细备注
	String status = ""; // 状态
	/**
	 * The only string field with a non-empty default, so a fresh bean reports errorCode "0" rather
	 * than an empty string.
	 */
	String errorCode = "0";
	String extra1 = "";
	String extra2 = ""; //保留字段
	/**
	 * Set only through setTradeTime, and neither parcelled nor copied.
	 */
	String updateTime = "";//更新时间
	private String sessionId = "";
	private String reserved = "";
	/**
	 * @return the reserved
	 */
	public String getReserved() {
		return reserved;
	}
	/**
	 * @param reserved
	 *            the reserved to set
	 */
	public void setReserved(String reserved) {
		this.reserved = reserved;
	}
	private String token = "";

	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}


	/**
	 * @param tradeDate
	 *            the tradeDate to set
	 */
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	
	/**
	 * Written to the parcel as an int, last, after the sixteen strings.
	 */
	int count = 0;
	String closedQuantity = "";
	String combContract = "";
	String combOrderNo = "";
	/**
	 * Written by both setHedgeFlag and setSHFlag.
	 */
	String hedgeFlag = "";
	String largeSideFlag = "";
	String marginFlag = "";
	String marginPrice = "";
	String offsetFlag = "";
	String openDate = "";
	String orderType = "";
	/**
	 * Has no initializer, so it starts at 0, as holdType does.
	 */
	int originalQuantity;
	String positionId = "";
	String avgPrice = "";
	int holdType;
	String openCost = "";
	String openQty = "";
	String transactionType = "";
	String yesSettle = "";
	private String note = "";
	private String memo = "";
	

	
	public String getMemo() {
		return memo;
	}
	public String getNote() {
		return note;
	}
	
	public PositionCalculateBean() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes sixteen strings and then count, in an order that differs from the field declarations,
	 * and a reader must use this same order. Fields not written here, such as tradeDate,
	 * updateTime, sessionId, token, reserved, extra1, extra2, note, memo and the position fields
	 * from closedQuantity onward, are not carried through a parcel.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(orderNo);
		parcel.writeString(contractCode);
		parcel.writeString(exchangeCode);
		parcel.writeString(businessType);
		parcel.writeString(volume);
		parcel.writeString(price);
		parcel.writeString(amount);
		parcel.writeString(fee);
		parcel.writeString(profit);
		parcel.writeString(margin);
		parcel.writeString(settleDate);
		parcel.writeString(remark);
		parcel.writeString(status);
		parcel.writeString(side);
		parcel.writeString(ratio);
		parcel.writeString(errorCode);
		parcel.writeInt(count);
	}	
	
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}
	public String getBusinessType() {
		return businessType;
	}
	public void setRatio(String ratio) {
		this.ratio = ratio;
	}
	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}
	public String getContractCode() {
		return contractCode;
	}
	public String getMargin() {
		return margin;
	}
	public String getOrderNo() {
		return orderNo;
	}

	public String getUpdateTime() {
		return updateTime;
	}
	public String getSettleDate() {
		return settleDate;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public String getVolume() {
		return volume;
	}
	public String getFee() {
		return fee;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}
	public String getAmount() {
		return amount;
	}
	public String getSessionId() {
		return sessionId;
	}
	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}
	public String getTradeDate() {
		return tradeDate;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getExchangeCode() {
		return exchangeCode;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getRatio() {
		return ratio;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setMargin(String margin) {
		this.margin = margin;
	}
	public void setDisplayHeader(String memo){
		
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getSide() {
		return side;
	}

	public void setSide(String side) {
		this.side = side;
	}
	public String getProfit() {
		return profit;
	}
	/**
	 * @param extra1 the extra1 to set
	 */
	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}
	/**
	 * @param extra2 the extra2 to set
	 */
	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	
	public void setProfit(String profit) {
		this.profit = profit;
	}
	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
	
	public void setDisplayFooter(String updateTime) {
	}
	
	/**
	 * Builds a new bean through the public setters, carrying the order fields, count, extra1 and
	 * extra2. updateTime is handed to setDisplayFooter, which stores nothing, so the copy's update
	 * time stays empty. tradeDate, sessionId, token, reserved, note, memo and the position fields
	 * are not passed and keep the new bean's defaults.
	 */
	public PositionCalculateBean copy() {
		PositionCalculateBean  bean = new PositionCalculateBean();
		bean.setOrderNo(orderNo);
		bean.setContractCode(contractCode);
		bean.setBusinessType(businessType);
		bean.setExchangeCode(exchangeCode);
		bean.setVolume(volume);
		bean.setPrice(price);
		bean.setAmount(amount);
		bean.setFee(fee);
		bean.setProfit(profit);
		bean.setMargin(margin);
		bean.setSettleDate(settleDate);
		bean.setRemark(remark);
		bean.setStatus(status);
		bean.setSide(side);
		bean.setRatio(ratio);
		bean.setCount(count);
		bean.setExtra1(extra1);
		bean.setExtra2(extra2);
		bean.setDisplayFooter(updateTime);
		return bean;
	}

	public String getCloseProfit() {
		return profit;
	}

	public String getClosedQuantity() {
		return closedQuantity;
	}

	public String getCombContract() {
		return combContract;
	}

	public String getCombOrderNo() {
		return combOrderNo;
	}

	public String getContractNo() {
		return contractCode;
	}

	public String getDirection() {
		return side;
	}

	public String getExchangeType() {
		return exchangeCode;
	}

	public String getFrozenMargin() {
		return margin;
	}

	public String getHedgeFlag() {
		return hedgeFlag;
	}

	public String getLargeSideFlag() {
		return largeSideFlag;
	}

	public String getMarginFlag() {
		return marginFlag;
	}

	public String getMarginPrice() {
		return marginPrice;
	}

	public String getOffsetFlag() {
		return offsetFlag;
	}

	public String getOpenDate() {
		return openDate;
	}

	public String getOpenPrice() {
		return price;
	}

	public String getOrderType() {
		return orderType;
	}

	public int getOriginalQuantity() {
		return originalQuantity;
	}

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	/** 成交时间记为持仓的更新时间 */
	public void setTradeTime(String tradeTime) {
		this.updateTime = tradeTime;
	}

	public String getPrice() {
		return price;
	}

	public String getQuantity() {
		return volume;
	}

	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setBidAsk(String side) {
		this.side = side;
	}

	public void setCloseProfit(String profit) {
		this.profit = profit;
	}

	/**
	 * Writes the same field as setClosedQuantity; getClosedQuantity reads it.
	 */
	public void setCloseVol(String closedQuantity) {
		this.closedQuantity = closedQuantity;
	}

	public void setClosedQuantity(String closedQuantity) {
		this.closedQuantity = closedQuantity;
	}

	public void setCombContract(String combContract) {
		this.combContract = combContract;
	}

	public void setContract(String contractCode) {
		this.contractCode = contractCode;
	}

	public void setContractNo(String contractCode) {
		this.contractCode = contractCode;
	}

	public void setCurrentTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setExchangeBalance(String margin) {
		this.margin = margin;
	}

	public void setExchangeNo(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public void setFrozenMargin(String margin) {
		this.margin = margin;
	}

	public void setHandBalance(String fee) {
		this.fee = fee;
	}

	public void setHoldType(int holdType) {
		this.holdType = holdType;
	}

	public void setInterestAp(String ratio) {
		this.ratio = ratio;
	}

	public void setLargeSideFlag(String largeSideFlag) {
		this.largeSideFlag = largeSideFlag;
	}

	public void setMarginFlag(String marginFlag) {
		this.marginFlag = marginFlag;
	}

	public void setMarginPrice(String marginPrice) {
		this.marginPrice = marginPrice;
	}

	public void setOpenCost(String openCost) {
		this.openCost = openCost;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	public void setOpenPrice(String price) {
		this.price = price;
	}

	public void setOpenQty(String openQty) {
		this.openQty = openQty;
	}

	public void setOpiqty(String volume) {
		this.volume = volume;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOriginalQuantity(int originalQuantity) {
		this.originalQuantity = originalQuantity;
	}

	public void setQuantity(String volume) {
		this.volume = volume;
	}

	public void setSHFlag(String hedgeFlag) {
		this.hedgeFlag = hedgeFlag;
	}

	public void setTransactionNum(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public void setYesSettle(String yesSettle) {
		this.yesSettle = yesSettle;
	}

	public void setCombOrderNo(String combOrderNo) {
		this.combOrderNo = combOrderNo;
	}

	public void setOffsetFlag(String offsetFlag) {
		this.offsetFlag = offsetFlag;
	}

	public void setHedgeFlag(String hedgeFlag) {
		this.hedgeFlag = hedgeFlag;
	}

	public void setExchangeType(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public void setDirection(String side) {
		this.side = side;
	}

	public String getExchangeNo() {
		return exchangeCode;
	}
}
