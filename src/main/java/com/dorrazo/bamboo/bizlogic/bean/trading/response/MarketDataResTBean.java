/*
 * Holds a market-data reply for one contract: client code, result and base code, exchange and
 * contract identifiers, latest price, two stop values, price limits, settlement prices and open
 * interest, with all prices kept as strings. Setters fill it, and writeToParcel emits the
 * inherited header's five ints and then the fifteen fields in declaration order. The no-argument
 * constructor sets nothing, so TradeHeaderValues holds whatever the base class or a caller leaves
 * there when writeToParcel runs.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 行情数据请求应答对象
 */
public class MarketDataResTBean extends BaseBean implements Parcelable {
	String clientCode;
	String result;	// 返回结果
	/**
	 * The only int among the data fields; it is written with writeInt between result and
	 * exchangeNo.
	 */
	int baseCode;
	String exchangeNo;	// 交易所代码
	String exchangeName;	// 交易所名称
	String contract;
	String contractName;
	/**
	 * Prices are kept as text, so nothing is parsed or rounded here; empty or null strings pass
	 * through unchanged.
	 */
	String newPrice;	// 最新价
	String appStop;
	String deprStop;
	String upperLimit;	// 当日涨停板价
	String lowerLimit;	// 当日跌停板价
	String settlePrice;	// 当日结算价
	String preSettle;	// 前结算价
	String openInterest;// 持仓量
	
	@Override
	public String toString() {
		// Covers only result, baseCode, exchange number, contract, latest price and the two stop
		// values, under the short labels shown.
		return "result:" + result + "|baceCode:" + baseCode + "|exNo:" + exchangeNo + "|contract:" + contract + "|newP:" + newPrice + "|appStop:" + appStop + "|deprStop:" + deprStop;
	}
	
	final public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}
	final public String getResult() {
		return result;
	}
	final public void setResult(String result) {
		this.result = result;
	}
	final public void setExchangeNo(String exchangeNo) {
		this.exchangeNo = exchangeNo;
	}
	final public void setExchangeName(String exchangeName) {
		this.exchangeName = exchangeName;
	}
	final public String getContract() {
		return contract;
	}
	final public void setContract(String contract) {
		this.contract = contract;
	}
	final public void setContractName(String contractName) {
		this.contractName = contractName;
	}
	final public String getNewPrice() {
		return newPrice;
	}
	final public void setNewPrice(String newPrice) {
		this.newPrice = newPrice;
	}
	final public String getAppStop() {
		return appStop;
	}
	final public void setAppStop(String appStop) {
		this.appStop = appStop;
	}
	final public String getDeprStop() {
		return deprStop;
	}
	final public void setDeprStop(String deprStop) {
		this.deprStop = deprStop;
	}
	final public void setUpperLimit(String upperLimit) {
		this.upperLimit = upperLimit;
	}
	final public void setLowerLimit(String lowerLimit) {
		this.lowerLimit = lowerLimit;
	}
	final public void setSettlePrice(String settlePrice) {
		this.settlePrice = settlePrice;
	}
	final public void setPreSettle(String preSettle) {
		this.preSettle = preSettle;
	}
	final public void setOpenInterest(String openInterest) {
		this.openInterest = openInterest;
	}
	
	// no args ctor.
	public MarketDataResTBean() {
	}
	
	///////////////////////////////////////////////////////////////////////
	// 
	// implements parcelable starts from here, remember to follow the specified order !
	// 
	///////////////////////////////////////////////////////////////////////	
	public static final Parcelable.Creator<MarketDataResTBean> CREATOR = new MarketDataResTBeanCreator();
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The reader must follow this exact sequence: the header ints, clientCode, result, baseCode,
	 * then the twelve remaining strings from exchangeNo to openInterest.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// write the header values
		out.writeInt(TradeHeaderValues.getMsgId());
		out.writeInt(TradeHeaderValues.getHeadFlag());
		out.writeInt(TradeHeaderValues.getSubId());
		out.writeInt(TradeHeaderValues.getExtFlag());
		out.writeInt(TradeHeaderValues.getReserved());
		
		// write the real data
		out.writeString(clientCode);
		out.writeString(result);
		out.writeInt(baseCode);
		out.writeString(exchangeNo);
		out.writeString(exchangeName);
		out.writeString(contract);
		out.writeString(contractName);
		out.writeString(newPrice);
		out.writeString(appStop);
		out.writeString(deprStop);
		out.writeString(upperLimit);
		out.writeString(lowerLimit);
		out.writeString(settlePrice);
		out.writeString(preSettle);
		out.writeString(openInterest);
	}
	final public void setBaseCode(int baseCode) {
		this.baseCode = baseCode;
	}
}
