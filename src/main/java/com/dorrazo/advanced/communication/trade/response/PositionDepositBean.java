/*
 * Holds one account's fund figures for a contract as strings: balance, frozen, available and
 * withdrawable amounts, deposit and reserve, plus buy and sell margin and flag fields. It passes
 * them between Android components as a Parcelable. Setters fill the fields, copy duplicates them
 * into a new bean, and writeToParcel flattens only the first eleven in declaration order for
 * CREATOR to read back. contractCode answers to two names, so setContractNo and setContractCode
 * write the same value.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

public class  PositionDepositBean implements Parcelable{
	/**
	 * Must read back the eleven strings in the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<PositionDepositBean> CREATOR = new PositionDepositBeanCreator();
	String currency = ""; 							//币种
	String accountNo = "";							//资金账号
	String contractCode = "";						//合约代码
	String balance = "";							//总资金
	String frozenAmount = "";						//冻结资金
	/**
	 * Unlike the text fields above, these six amounts default to "0", so an unset figure reads as
	 * zero rather than as empty.
	 */
	String ratio1 = "0"; 							//汇率一
	String ratio2 = "0";
	String available = "0"; 						//可用资金
	String withdrawable = "0";				        //可取资金
	String deposit = "0";							//总保证金
	String reserve = "0"; 							//可用准备金
	/**
	 * The eight fields from here down are copied by copy but not written by writeToParcel, so a
	 * parcelled bean does not carry them.
	 */
	String buyFrozenMargin = "";
	String buyMargin = "";
	String exchangeType = "";
	String hedgeFlag = "";
	String largeSideFlag = "";
	String orderType = "";
	String sellFrozenMargin = "";
	String sellMargin = "";
	
	public PositionDepositBean() {
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Writes currency through reserve in declaration order. Changing this order, or adding a value
	 * here, needs the same change on the reading side.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(currency);
		parcel.writeString(accountNo);
		parcel.writeString(contractCode);
		parcel.writeString(balance);
		parcel.writeString(frozenAmount);
		parcel.writeString(ratio1);
		parcel.writeString(ratio2);
		parcel.writeString(available);
		parcel.writeString(withdrawable);
		parcel.writeString(deposit);
		parcel.writeString(reserve);
	}

	public String getCurrency() {
		return currency;
	}

	public String getContractCode() {
		return contractCode;
	}

	public String getAvailable() {
		return available;
	}

	public String getWithdrawable() {
		return withdrawable;
	}


	public String getDeposit() {
		return deposit;
	}



	public void setBalance(String balance) {
		this.balance = balance;
	}


	public String getBalance() {
		return balance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getFrozenAmount() {
		return frozenAmount;
	}

	public void setFrozenAmount(String frozenAmount) {
		this.frozenAmount = frozenAmount;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	/**
	 * Copies all nineteen fields. A field added to this class must be added here and in
	 * writeToParcel, or it is lost on copy or on parcelling.
	 */
	public PositionDepositBean copy() {
		PositionDepositBean bean = new PositionDepositBean();
		bean.setCurrency(currency);
		bean.setAccountNo(accountNo);
		bean.setContractCode(contractCode);
		bean.setBalance(balance);
		bean.setFrozenAmount(frozenAmount);
		bean.setRatio1(ratio1);
		bean.setRatio2(ratio2);
		bean.setAvailable(available);
		bean.setWithdrawable(withdrawable);
		bean.setDeposit(deposit);
		bean.setReserve(reserve);
		bean.setBuyFrozenMargin(buyFrozenMargin);
		bean.setBuyMargin(buyMargin);
		bean.setExchangeType(exchangeType);
		bean.setHedgeFlag(hedgeFlag);
		bean.setLargeSideFlag(largeSideFlag);
		bean.setOrderType(orderType);
		bean.setSellFrozenMargin(sellFrozenMargin);
		bean.setSellMargin(sellMargin);
		return bean;
	}

	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public void setWithdrawable(String withdrawable) {
		this.withdrawable = withdrawable;
	}


	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}
	
	public String getReserve() {
		return reserve;
	}

	public void setRatio1(String ratio1) {
		this.ratio1 = ratio1;
	}
	public void setRatio2(String ratio2) {
		this.ratio2 = ratio2;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getBuyFrozenMargin() {
		return buyFrozenMargin;
	}

	public String getBuyMargin() {
		return buyMargin;
	}

	/**
	 * Alias of getContractCode; both read contractCode.
	 */
	public String getContractNo() {
		return contractCode;
	}

	public String getExchangeType() {
		return exchangeType;
	}

	public String getHedgeFlag() {
		return hedgeFlag;
	}

	public String getLargeSideFlag() {
		return largeSideFlag;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getSellFrozenMargin() {
		return sellFrozenMargin;
	}

	public String getSellMargin() {
		return sellMargin;
	}

	public void setBuyFrozenMargin(String buyFrozenMargin) {
		this.buyFrozenMargin = buyFrozenMargin;
	}

	public void setBuyMargin(String buyMargin) {
		this.buyMargin = buyMargin;
	}

	/**
	 * Writes the same contractCode field as setContractCode.
	 */
	public void setContractNo(String contractCode) {
		this.contractCode = contractCode;
	}

	public void setHedgeFlag(String hedgeFlag) {
		this.hedgeFlag = hedgeFlag;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setSellFrozenMargin(String sellFrozenMargin) {
		this.sellFrozenMargin = sellFrozenMargin;
	}

	public void setSellMargin(String sellMargin) {
		this.sellMargin = sellMargin;
	}

	public void setExchangeType(String exchangeType) {
		this.exchangeType = exchangeType;
	}

	public void setLargeSideFlag(String largeSideFlag) {
		this.largeSideFlag = largeSideFlag;
	}
}
