/*
 * Holds one trade-detail record received as FIX-style tags and derives a few values from them. The
 * constructor puts every tag field into the inherited tagList and seeds the trade volume with "0".
 * Setters and getters then read or write each tag's string value. getTradeVol drops any fraction
 * from the volume, and computeTradeAmount multiplies that volume by the trade price and stores the
 * product as the trade amount. Call it after volume and price are set, since it is the only
 * in-class writer of that tag. toReturnBean copies values into a FixReturnTraderResBean.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.beldavia.app.sjkh.util.ToastUtil;

import java.math.BigDecimal;

/*
 * FIX成交明细记录响应
 */
public class FixTraderResBean extends FixBaseBean
	implements
		Parcelable {

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes head followed by every tag field in declaration order; the reading side must take
		// them back in exactly this order. Only head and the individual tags go into the parcel
		// here.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(resultFlag, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(clientName, flags);
		dest.writeParcelable(recordCount, flags);
		dest.writeParcelable(exchangeType, flags);
		dest.writeParcelable(marketCode, flags);
		dest.writeParcelable(date, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(openClose, flags);
		dest.writeParcelable(bidAsk, flags);
		dest.writeParcelable(eOFlag, flags);
		dest.writeParcelable(tradeCode, flags);
		dest.writeParcelable(orderNo, flags);
		dest.writeParcelable(sysOrderNo, flags);
		dest.writeParcelable(tradeVol, flags);
		dest.writeParcelable(tradePrice, flags);
		dest.writeParcelable(matchNo, flags);
		dest.writeParcelable(tradeAmount, flags);
		dest.writeParcelable(poundage, flags);
		dest.writeParcelable(tradeFee, flags);
		dest.writeParcelable(matchTime, flags);
		dest.writeParcelable(accountNo, flags);
		dest.writeParcelable(settleFlag, flags);
		dest.writeParcelable(dealFlag, flags);
		dest.writeParcelable(exchangeName, flags);
		dest.writeParcelable(orderState, flags);
		dest.writeParcelable(orderDesc, flags);
		dest.writeParcelable(currency, flags);
		dest.writeParcelable(contractName, flags);
		dest.writeParcelable(orderType, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<FixTraderResBean> CREATOR = new FixTraderResBeanCreator();

	/** 结果标识 */
	FixTag resultFlag = new FixTag("10901", "String", false);
	/** 错误代码 */
	FixTag errorCode = new FixTag("10902", "String", false);
	/** 消息说明 */
	FixTag message = new FixTag("10903", "String", false);
	/** 请求唯一标识 */
	FixTag requestId = new FixTag("10908", "String", false);
	/** 客户名称 */
	FixTag clientName = new FixTag("10001", "String", false);
	/** 记录个数 */
	FixTag recordCount = new FixTag("10029", "String", false);
	/** 交易所类型 */
	FixTag exchangeType = new FixTag("10330", "String", false);
	/**
	 * Shares tag id 11360 with accountType in FixSecuritiesTypeResTBean and FixTradingCodeResBean
	 * and with currentRecordCount in FixTransferRecordResBean.
	 */
	FixTag marketCode = new FixTag("11360", "String", false);
	/** 委托日期 */
	FixTag date = new FixTag("10012", "String", false);
	/** 交易所代码 */
	FixTag exchangeNo = new FixTag("10030", "String", false);
	/** 合约代码 */
	FixTag contract = new FixTag("10035", "String", false);
	/** 开平 */
	FixTag openClose = new FixTag("10036", "String", false);
	/** 买卖 */
	FixTag bidAsk = new FixTag("10038", "String", false);
	/** 套保标识 */
	FixTag eOFlag = new FixTag("10039", "String", false);
	FixTag tradeCode = new FixTag("10040", "String", false);
	/** 本地委托单号 */
	FixTag orderNo = new FixTag("10051", "String", false);
	/** 系统委托号 */
	FixTag sysOrderNo = new FixTag("10062", "String", false);
	/**
	 * Seeded with "0" in the constructor, so getTradeVol has a numeric string to work on until a
	 * real volume is stored.
	 */
	FixTag tradeVol = new FixTag("10059", "String", false);
	/**
	 * Kept as raw text; computeTradeAmount parses it with BigDecimal, so a missing or non-numeric
	 * price makes the computed amount "0".
	 */
	FixTag tradePrice = new FixTag("10060", "String", false);
	/** 成交序号 */
	FixTag matchNo = new FixTag("10064", "String", false);
	/** 成交额 */
	FixTag tradeAmount = new FixTag("20209", "String", false);
	/** 手续费 */
	FixTag poundage = new FixTag("10065", "String", false);
	FixTag tradeFee = new FixTag("10066", "String", false);
	/** 成交时间 */
	FixTag matchTime = new FixTag("10093", "String", false);
	/** 资金帐号 */
	FixTag accountNo = new FixTag("11359", "String", false);
	/** 交收标志 */
	FixTag settleFlag = new FixTag("10331", "String", false);
	FixTag dealFlag = new FixTag("10031", "String", false);
	/** 交易所名称 */
	FixTag exchangeName = new FixTag("10053", "String", false);
	/** 委托状态 */
	FixTag orderState = new FixTag("10057", "String", false);
	/** 委托状态描述 */
	FixTag orderDesc = new FixTag("10058", "String", false);
	/** 币种 */
	FixTag currency = new FixTag("10222", "String", false);
	/** 合约名称 */
	FixTag contractName = new FixTag("10052", "String", false);
	/** 委托类型 */
	FixTag orderType = new FixTag("10082", "String", false);

	public FixTraderResBean() {
		super();
		// Cleared so tagList holds exactly the tags added below, in this order, regardless of what
		// the parent constructor registered.
		tagList.clear();
		tagList.add(resultFlag);
		tagList.add(errorCode);
		tagList.add(message);
		tagList.add(requestId);
		tagList.add(clientName);
		tagList.add(recordCount);
		tagList.add(exchangeType);
		tagList.add(marketCode);
		tagList.add(date);
		tagList.add(exchangeNo);
		tagList.add(contract);
		tagList.add(openClose);
		tagList.add(bidAsk);
		tagList.add(eOFlag);
		tagList.add(tradeCode);
		tagList.add(orderNo);
		tagList.add(sysOrderNo);
		tagList.add(tradeVol);
		tagList.add(tradePrice);
		tagList.add(matchNo);
		tagList.add(tradeAmount);
		tagList.add(poundage);
		tagList.add(tradeFee);
		tagList.add(matchTime);
		tagList.add(accountNo);
		tagList.add(settleFlag);
		tagList.add(dealFlag);
		tagList.add(exchangeName);
		tagList.add(orderState);
		tagList.add(orderDesc);
		tagList.add(currency);
		tagList.add(contractName);
		tagList.add(orderType);

		// Default volume, so a record with no volume set reads as "0" in getTradeVol, and
		// computeTradeAmount gets zero times the price rather than an exception.
		tradeVol.setValue ( "0" );
	}
	
	
	@Override
	public String toString () {
		// Each part is a FixTag object, so the text depends on FixTag's own toString. Only a
		// subset of the tags is included.
		return 	"result:"+ resultFlag +
				" |errorCode:" + errorCode +
				" |date:" + date +
				" |mCurency:" + currency +
				" |exhangeNo:" + exchangeNo +
				" |contractName:"+ contractName +
				" |contract:" + contract +
				" |bidAsk:" + bidAsk +
				" |eOFlog:" + eOFlag +
				" |szTradeCode:" + tradeCode +
				" |orderNo:" + orderNo +
				" |tradeVol:" + tradeVol +
				" |fTradePrice:" + tradePrice +
				" |sysOrderNo:" + sysOrderNo +
				" |szMatchNo:" + matchNo +
				" |pounddage:" + poundage +
				" |tradeFee:" + tradeFee +
				" |matchTime:" + matchTime +
				" |mOrderType:" + orderType;
	}
	
	public final void setResultFlag(String resultFlag){
		this.resultFlag.setValue(resultFlag);
	}
	
	public final String getResultFlag() {
		return resultFlag.getValue();
	}

	
	public final String getErrorCode() {
		return errorCode.getValue();
	}

	
	public final String getMessage() {
		return message.getValue();
	}

	
	public final String getRequestId() {
		return requestId.getValue();
	}

	
	public final void setClientName ( String clientName ) {
		this.clientName.setValue(clientName);
	}

	
	public final String getRecordCount() {
		return recordCount.getValue();
	}

	public final void setDate (String date) {
		this.date.setValue(date);
	}

	public final String getDate() {
		return date.getValue();
	}
	
	/**
	 * 交易所代码
	 */
	public final void setExchangeNo(String exchangeNo) {
		this.exchangeNo.setValue(exchangeNo);
	}

	
	public final String getExchangeNo() {
		return exchangeNo.getValue();
	}
	
	/**
	 * 合约代码
	 */
	public final void setContract(String contract) {
		this.contract.setValue(contract);
	}

	
	public final String getContract() {
		return contract.getValue();
	}
	
	/**
	 * 开平
	 */
	public final void setOpenClose(String openClose) {
		this.openClose.setValue(openClose);
	}

	/**
	 * 买卖
	 */
	public final void setBidAsk(String bidAsk) {
		this.bidAsk.setValue(bidAsk);
	}
	
	
	public final String getBidAsk() {
		return bidAsk.getValue();
	}
	
	/**
	 * 套保标识
	 */
	public final void setEOfFlag(String eOFlag) {
		this.eOFlag.setValue(eOFlag);
	}

	public final String getEOfFlag() {
		return eOFlag.getValue();
	}
	
	public final void setTradeCode(String tradeCode) {
		this.tradeCode.setValue(tradeCode);
	}
	
	/**
	 * 本地委托单号
	 */
	public final void setOrderNo(String orderNo) {
		this.orderNo.setValue(orderNo);
	}

	public final String getOrderNo() {
		return orderNo.getValue();
	}
	
	public final void setSysOrderNo(String sysOrderNo) {
		this.sysOrderNo.setValue(sysOrderNo);
	}
	
	/**
	 * 成交手数
	 */
	public final void setTradeVol(String tradeVol){
		// The argument goes through ToastUtil.formatNumber before being stored, so the tag holds
		// whatever that helper returns, not necessarily the raw text.
		this.tradeVol.setValue(ToastUtil.formatNumber ( tradeVol ));
	}
	
	public final String getTradeVol() {
		String s = tradeVol.getValue ();
		 // A decimal point triggers truncation. The text is parsed as float and cast to int, which
		 // cuts toward zero, so "12.0" becomes "12" and "3.7" becomes "3". A float keeps only
		 // about seven significant digits, so very large volumes can be rounded before the cast.
		 // Text without a point, such as the default "0", is returned as stored.
		 if(s.contains ( "." )) {
			 float f = Float.parseFloat ( s);
			 int ss = (int) f;
			 s = "" + ss;
		 }
		 return s;
	}
	
	public final void setTradePrice(String tradePrice) {
		this.tradePrice.setValue(tradePrice);
	}

	
	public final String getTradePrice() {
		return tradePrice.getValue();
	}
	
	/**
	 * 成交序号
	 */
	public final void setMatchNo(String matchNo){
		this.matchNo.setValue(matchNo);
	}
	
	public final String getMatchNo() {
		return matchNo.getValue();
	}
	
	/**
	 * @return the tradeAmount
	 */
	public final String getTradeAmount() {
		return tradeAmount.getValue();
	}
	
	/**
	 * @param tradeAmount the tradeAmount to set
	 */
	private void setTradeAmount(String tradeAmount) {
		this.tradeAmount.setValue(tradeAmount);
	}
	
	/**
	 * 成交时间
	 */
	public final void setMatchTime(String matchTime){
		this.matchTime.setValue(matchTime);
	}
	
	public final String getMatchTime() {
		return matchTime.getValue();
	}

	
	public final String getSettleFlag() {
		return settleFlag.getValue();
	}
	
	/**
	 * 计算成交额
	 */

	public final void computeTradeAmount() {
		try {
			// The first factor is the volume from getTradeVol, already stripped of any fraction,
			// even though the local is named price.
			BigDecimal price = new BigDecimal(getTradeVol());
			BigDecimal amount = price.multiply(new BigDecimal (tradePrice.getValue()));
			//取消末尾的0
			amount = amount.stripTrailingZeros();
			// stripTrailingZeros can leave exponent form, for example 100 becomes 1E+2, and
			// toPlainString turns that back into "100". Worked case: volume "2" times price "3.50"
			// gives 7.00, which is stripped to 7 and stored as "7".
			String str = amount.toPlainString();
			setTradeAmount(str);
		}catch (Exception e) {
			setTradeAmount("0");
		}
	}
	
	/**
	 * FIX转换
	 */
	public final FixReturnTraderResBean toReturnBean(){
		// Values pass across as plain strings, each source tag paired with the target setter
		// called on the same line. Volume goes through getTradeVol, so the return bean receives it
		// with any fraction dropped, while the price is copied raw. head, tailer and tags not
		// named here are not carried over.
		FixReturnTraderResBean bean = new FixReturnTraderResBean();
		bean.setResultFlag(resultFlag.getValue());
		bean.setErrorCode(errorCode.getValue());
		bean.setMessage(message.getValue());
		bean.setClientName(clientName.getValue());
		bean.setOrderQuantity(openClose.getValue());
		bean.setOrderPrice(bidAsk.getValue());
		bean.setOrderAmount(eOFlag.getValue());
		bean.setSettleDate(matchNo.getValue());
		bean.setTradeDirection(orderNo.getValue());
		bean.setOrderDate(sysOrderNo.getValue());
		bean.setOrderNo(contract.getValue());
		bean.setOrderType(exchangeNo.getValue());
		bean.setOrderState(tradeCode.getValue());
		bean.setSessionCode(matchTime.getValue());
		bean.setQueryCode(date.getValue());
		
		bean.setFilledQuantity(getTradeVol());
		bean.setFilledPrice(tradePrice.getValue());
		return bean;
	}
}
