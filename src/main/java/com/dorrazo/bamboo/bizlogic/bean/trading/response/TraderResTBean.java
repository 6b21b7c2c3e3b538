/*
 * Holds one trade response: result text, an int back code, a success flag, side, an int order
 * status, contract, volumes, prices, fees and timing. Callers fill it through setters, and only
 * tradeVolume is normalized, via BambooStrUtil.formatNumber. writeToParcel flattens every field
 * for Android IPC after five ParcelHeader ints, and CREATOR rebuilds it. toString gives a
 * one-line, pipe-separated dump of a subset of the fields.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.common.util.BambooStrUtil;

/**
 * 成交响应
 */

public class TraderResTBean extends BaseBean implements Parcelable {

	/**
	 * Write-only here, with a setter and no getter; it is the first field in the parcel and does
	 * not appear in toString.
	 */
	String clientNo;
	/* 返回内容：成功/失败 */
	String result;
	/* 后台返回值 */
	int backCode;
	/* 成功还是失败的标记 */
	boolean success;
	/* 买方向或者卖方向 */
	String tradeSide;
	/* 交易模式 */
	int orderStatus;
	/* 日期 */
	String cDate;
	/* 交易币种 */
	String currency;
	/* 交易所 */
	String exchangeNo;
	/**
	 * Kept separate from contractName; both travel in the parcel and both are shown in toString.
	 */
	String contract;
	String frozenFlag;
	/* 买卖标志 */
	String bidAsk;
	/* 开平仓标记 */
	String eOFlog;
	String tradeCode;
	/* 委托单号 */
	String orderNo;
	/* 品种名称 */
	String contractName;
	/* 成交数量 */
	String tradeVolume = "0";
	/* 成交价格 */
	String tradePrice;
	/* 委托先后序号 */
	String sysOrderNo;
	/* 场内标识：成交单标记*/
	String matchNo;
	/**
	 * Set through setPoundage and written to the parcel just before tradeFee; both appear in
	 * toString.
	 */
	String poundage;
	String tradeFee;
	/* 成交时间 */
	String matchTime;
	/* 结算标志 */
	String settleFlag;
	/* 定单类型 */
	String orderType;
	/**
	 * The last value written to the parcel, and not part of toString.
	 */
	String extraInfo;

	/* 编码 */
	public final void setClientNo(String clientNo) {
		this.clientNo = clientNo;
	}

	/* 返回内容：成功/失败 */
	public final String getResult() {
		return result;
	}

	public final void setResult(String result) {
		this.result = result;
	}

	/* 是否成功标记 */
	public final boolean isSuccess() {
		return this.success;
	}

	/**
	 * Stored exactly as given; nothing here derives it from result or backCode, so callers must
	 * keep the three consistent themselves.
	 */
	public final void setSuccess(boolean isSuccess) {
		this.success = isSuccess;
	}

	public final String getTradeSide() {
		return tradeSide;
	}

	public final void setTradeSide(String tradeSide) {
		this.tradeSide = tradeSide;
	}

	public final void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final String getCDate() {
		return cDate;
	}

	public final void setCDate(String cDate) {
		this.cDate = cDate;
	}

	public final void setCurrency(String currency) {
		this.currency = currency;
	}

	public final String getExchangeNo() {
		return exchangeNo;
	}

	public final void setExchangeNo(String exchangeNo) {
		this.exchangeNo = exchangeNo;
	}

	public final String getContract() {
		return contract;
	}

	public final void setContract(String contract) {
		this.contract = contract;
	}

	public final void setFrozenFlag(String frozenFlag) {
		this.frozenFlag = frozenFlag;
	}

	public final String getBidAsk() {
		return bidAsk;
	}

	public final void setBidAsk(String bidAsk) {
		this.bidAsk = bidAsk;
	}

	public final String getEOFlog() {
		return eOFlog;
	}

	public final void setEOFlog(String eOFlog) {
		this.eOFlog = eOFlog;
	}

	public final void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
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

	public final String getTradeVolume() {
		return tradeVolume;
	}

	public final void setTradeVolume(String tradeVolume) {
		// Passed through BambooStrUtil.formatNumber with 0 as the second argument; the field
		// starts at "0", so getTradeVolume returns "0" until this is called.
		this.tradeVolume = BambooStrUtil.formatNumber(tradeVolume, 0);
	}

	public final String getTradePrice() {
		return tradePrice;
	}

	public final void setTradePrice(String tradePrice) {
		this.tradePrice = tradePrice;
	}

	public final void setSysOrderNo(String sysOrderNo) {
		this.sysOrderNo = sysOrderNo;
	}

	public final void setMatchNo(String matchNo) {
		this.matchNo = matchNo;
	}

	public final void setPoundage(String iTraderVol2) {
		this.poundage = iTraderVol2;
	}

	public final void setTradeFee(String tradeFee) {
		this.tradeFee = tradeFee;
	}

	/* 成交时间 */
	public final void setMatchTime(String matchTime) {
		this.matchTime = matchTime;
	}

	public final String getMatchTime() {
		return matchTime;
	}

	public final String getSettleFlag() {
		return settleFlag;
	}

	public final void setSettleFlag(String settleFlag) {
		this.settleFlag = settleFlag;
	}

	public final void setOrderType(String mOrderType) {
		this.orderType = mOrderType;

	}

	public final String getExtraInfo() {
		return this.extraInfo;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(ParcelHeader.getFirstHeadValue());
		out.writeInt(ParcelHeader.getSecondHeadValue());
		out.writeInt(ParcelHeader.getThirdHeadValue());
		out.writeInt(ParcelHeader.getFourthHeadValue());
		out.writeInt(ParcelHeader.getFifthHeadValue());

		// The reader must follow this exact order, including the two plain ints backCode and
		// orderStatus, which are 0 unless set; one misplaced write shifts every later value.
		out.writeString(clientNo);
		out.writeString(result);
		out.writeInt(backCode);
		// Wrapped in a one-element array for writeBooleanArray, which writes the length first, so
		// it must be read back as an array.
		boolean[] temp1 = new boolean[]{success};
		out.writeBooleanArray(temp1);
		out.writeString(tradeSide);
		out.writeInt(orderStatus);
		out.writeString(cDate);
		out.writeString(currency);
		out.writeString(exchangeNo);
		out.writeString(contract);
		out.writeString(frozenFlag);
		out.writeString(bidAsk);
		out.writeString(eOFlog);
		out.writeString(tradeCode);
		out.writeString(orderNo);
		out.writeString(contractName);
		out.writeString(tradeVolume);
		out.writeString(tradePrice);
		out.writeString(sysOrderNo);
		out.writeString(matchNo);
		out.writeString(poundage);
		out.writeString(tradeFee);
		out.writeString(matchTime);
		out.writeString(settleFlag);
		out.writeString(orderType);
		out.writeString(extraInfo);

	}



	/**
	 * Android rebuilds instances from a Parcel through this public static CREATOR.
	 */
	public static final Creator<TraderResTBean> CREATOR = new TraderResTBeanCreator();

	public final int getBackCode() {
		return backCode;
	}

	public final void setBackCode(int backCode) {
		this.backCode = backCode;
	}



	@Override
	public String toString() {
		// Covers only some fields: clientNo, success, tradeSide, orderStatus, frozenFlag,
		// settleFlag and extraInfo are left out. Unset strings print as "null" and backCode prints
		// as 0.
		return "result:" + this.result + " |backCode:" + this.backCode
				+ " |mCDate:" + this.cDate + " |mCurency:" + this.currency
				+ " |exhangeNo:" + this.exchangeNo + " |contractName:"
				+ this.contractName + " |contract:" + this.contract
				+ " |bidAsk:" + this.bidAsk + " |eOFlog:" + this.eOFlog
				+ " |szTradeCode:" + this.tradeCode + " |orderNo:"
				+ this.orderNo + " |iTraderVol:" + this.tradeVolume
				+ " |fTradePrice:" + this.tradePrice + " |sysOrderNo:"
				+ this.sysOrderNo + " |szMatchNo:" + this.matchNo
				+ " |pounddage:" + this.poundage + " |tradeFree:"
				+ this.tradeFee + " |matchTime:" + this.matchTime
				+ " |mOrderType:" + this.orderType;
	}

}
