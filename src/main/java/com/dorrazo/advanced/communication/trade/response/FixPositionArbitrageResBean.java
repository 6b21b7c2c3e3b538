/*
 * Holds one row of a combined-position query response as FixTag values. It exposes them through
 * getters, two conversion methods that build a PositionCalculateBean, and a pipe-separated
 * toString. The constructor replaces the inherited tag list and calls buildIndex once every tag is
 * in. writeToParcel writes the head, each tag on its own, the tag list and the tailer, in an order
 * FixPositionArbitrageResBeanCreator must follow. The class has no setters of its own, and only
 * the open quantity getter reshapes its value.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 组合持仓查询
 */
public class FixPositionArbitrageResBean extends FixMessage implements Parcelable {
	FixTag result = new FixTag("10901", "String", false);//返回结果
	FixTag errorCode = new FixTag("10902", "String", false);//错误代码
	FixTag errorMsg = new FixTag("10903", "String", false);//错误消息

	FixTag clientOrderNo = new FixTag("10908", "String", false);//委托编号
	FixTag account = new FixTag("10001", "String", false);//资金账号
	/**
	 * Read by getExchangeCode and getRecordNum alike.
	 */
	FixTag exchangeCode = new FixTag("10029", "String", false);//交易所编号
	FixTag market = new FixTag("11360", "String", false);//园区(自定义字典)
	/**
	 * Read by getExchangeNo and getExchangeType alike.
	 */
	FixTag exchangeNo = new FixTag("10030", "String", false);//交易所代码
	FixTag contract = new FixTag("10035", "String", false);//合约代码
	/**
	 * Tag 10036 is also read by getHedgeFlag.
	 */
	FixTag sHFlag = new FixTag("10036", "String", false);//合约类型
	FixTag bidAsk = new FixTag("10038", "String", false);//买卖方向
	FixTag openQty = new FixTag("10087", "String", false);//持仓数量
	FixTag interestAp = new FixTag("10086", "String", false);//持仓均价
	FixTag yesSettle = new FixTag("10043", "String", false);//昨结算
	FixTag transactionNum = new FixTag("10064", "String", false);//可成交次数
	FixTag transactionType = new FixTag("10096", "String", false);//可成交类型
	FixTag currentTradeDate = new FixTag("10160", "String", false);//当前可交易日
	FixTag openDate = new FixTag("10383", "String", false);//开仓日期
	FixTag handBalance = new FixTag("10220", "String", false);//持仓损益
	FixTag exchangeBalance = new FixTag("10221", "String", false);//盯市损益
	FixTag openPrice = new FixTag("16073", "String", false);//开仓价格
	FixTag groupNum = new FixTag("16117", "String", false);//组号
	FixTag feeNum = new FixTag("16118", "String", false);//手续费
	FixTag combContract = new FixTag("16074", "String", false);//组合合约

	public FixPositionArbitrageResBean() {
		// Clearing first leaves only the tags added below in the list, in this order.
		tags.clear();
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorMsg);

		tags.add(clientOrderNo);
		tags.add(account);
		tags.add(exchangeCode);
		tags.add(market);
		tags.add(exchangeNo);
		tags.add(contract);
		tags.add(sHFlag);
		tags.add(bidAsk);
		tags.add(openQty);
		tags.add(interestAp);
		tags.add(yesSettle);
		tags.add(transactionNum);
		tags.add(transactionType);
		tags.add(currentTradeDate);
		tags.add(openDate);
		tags.add(handBalance);
		tags.add(exchangeBalance);
		tags.add(openPrice);
		tags.add(groupNum);
		tags.add(feeNum);
		tags.add(combContract);
		// Runs after the final add, so it covers all the tags listed above.
		buildIndex();
	}

	public String getYesSettle(){
		return yesSettle.getValue();
	}

	@Override
	public String toString(){
		// Built from the getters, so "opiqty" shows the truncated quantity from getOpenQty while
		// every other value appears as stored. The final entry has no trailing pipe.
		StringBuffer sb = new StringBuffer();

		sb.append("ExhangeNo," + getExchangeNo() + "|");
		sb.append("Contract," + getContract() + "|");
		sb.append("bidAsk," + getBidAsk() + "|");
		sb.append("sHFlag," + getSHFlag() + "|");
		sb.append("opiqty," + getOpenQty() + "|");
		sb.append("Interestap," + getInterestAp() + "|");
		sb.append("yesSettle," + getYesSettle() + "|");
		sb.append("transactionNum," + getTransactionNum() + "|");
		sb.append("transactionType," + getTransactionType() + "|");
		sb.append("currentTradeDate," + getCurrentTradeDate() + "|");
		sb.append("openDate," + getOpenDate() + "|");
		sb.append("handBalance," + getHandBalance() + "|");
		sb.append("exchangeBalance," + getExchangeBalance() + "|");
		sb.append("openPrice," + getOpenPrice() + "|");
		sb.append("groupNum," + getGroupNum() + "|");
		sb.append("feetNum," + getFeeNum() + "|");
		sb.append("combContract," + getCombContract());
		return sb.toString();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Unlike the order beans, nothing follows the tailer. The Creator must read the head, the
		// tags one by one, the typed list and then the tailer, in this order.
		dest.writeParcelable(head, flags);

		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(errorMsg, flags);
		dest.writeParcelable(clientOrderNo, flags);
		dest.writeParcelable(account, flags);
		dest.writeParcelable(exchangeCode, flags);
		dest.writeParcelable(market, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(sHFlag, flags);
		dest.writeParcelable(bidAsk, flags);
		dest.writeParcelable(openQty, flags);
		dest.writeParcelable(interestAp, flags);
		dest.writeParcelable(yesSettle, flags);
		dest.writeParcelable(transactionNum, flags);
		dest.writeParcelable(transactionType, flags);
		dest.writeParcelable(currentTradeDate, flags);
		dest.writeParcelable(openDate, flags);
		dest.writeParcelable(handBalance, flags);
		dest.writeParcelable(exchangeBalance, flags);
		dest.writeParcelable(openPrice, flags);
		dest.writeParcelable(groupNum, flags);
		dest.writeParcelable(feeNum, flags);
		dest.writeParcelable(combContract, flags);//组合合约
		// The typed list contains the same tag objects already written individually above.
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

	public String getTransactionNum() {
		return transactionNum.getValue();
	}

	public String getTransactionType() {
		return transactionType.getValue();
	}

	public String getBidAsk() {
		return bidAsk.getValue();
	}

	public String getCombContract() {
		return combContract.getValue();
	}

	public String getContract() {
		return contract.getValue();
	}

	public String getCurrentTradeDate() {
		return currentTradeDate.getValue();
	}

	public String getErrorCode() {
		return errorCode.getValue();
	}

	public String getErrorMsg() {
		return errorMsg.getValue();
	}

	public String getExchangeBalance(){
		return exchangeBalance.getValue();
	}

	public String getExchangeNo() {
		return exchangeNo.getValue();
	}

	public String getFeeNum(){
		return feeNum.getValue();
	}

	public String getGroupNum(){
		return groupNum.getValue();
	}

	public String getHandBalance(){
		return handBalance.getValue();
	}

	public String getInterestAp() {
		return interestAp.getValue();
	}

	public String getOpenDate() {
		return openDate.getValue();
	}

	public String getOpenPrice(){
		return openPrice.getValue();
	}

	public String getOpenQty() {
		String openQty = this.openQty.getValue();

		// 去掉小数部分，只保留整数手数
		if(openQty.contains(".")){
			// Float.parseFloat followed by an int cast truncates toward zero. For example, "3.0"
			// becomes "3", "2.7" becomes "2" and "-1.5" becomes "-1". Text without a dot,
			// including "", is returned unchanged. Text that has a dot but is not a number throws
			// NumberFormatException. Integer parts above 16777216 may not survive float precision
			// exactly.
			openQty = "" + (int) Float.parseFloat(openQty);
		}
		return openQty;
	}

	/**
	 * Passes the raw openQty text to setVolume, not the truncated value from getOpenQty. It also
	 * copies feeNum into setDisplayHeader and groupNum into setDisplayFooter.
	 */
	public PositionCalculateBean toPositionCalculateBean(){
		PositionCalculateBean posBean = new PositionCalculateBean();
		posBean.setExchangeNo(exchangeNo.getValue());
		posBean.setContractCode(contract.getValue());
		posBean.setBidAsk(bidAsk.getValue());
		posBean.setSHFlag(sHFlag.getValue());
		posBean.setVolume(openQty.getValue());
		posBean.setInterestAp(interestAp.getValue());
		posBean.setYesSettle(yesSettle.getValue());
		posBean.setTransactionNum(transactionNum.getValue());
		posBean.setTransactionType(transactionType.getValue());
		posBean.setCurrentTradeDate(currentTradeDate.getValue());
		posBean.setOpenDate(openDate.getValue());
		posBean.setHandBalance(handBalance.getValue());
		posBean.setExchangeBalance(exchangeBalance.getValue());
		posBean.setOpenPrice(openPrice.getValue());
		posBean.setCombContract(combContract.getValue());
		posBean.setDisplayHeader(feeNum.getValue());
		posBean.setDisplayFooter(groupNum.getValue());
		return posBean;
	}

	public String getExchangeCode() {
		return exchangeCode.getValue();
	}

	public String getClientOrderNo() {
		return clientOrderNo.getValue();
	}

	public String getResult() {
		return result.getValue();
	}

	public String getSHFlag() {
		return sHFlag.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this static field to rebuild the object from a Parcel.
	 */
	public static final Parcelable.Creator<FixPositionArbitrageResBean> CREATOR = new FixPositionArbitrageResBeanCreator();

	public String getContractCode() {
		return this.contract.getValue();
	}

	public String getContractNo() {
		return this.contract.getValue();
	}

	public String getErrorText() {
		return this.errorMsg.getValue();
	}

	public String getHedgeFlag() {
		return this.sHFlag.getValue();
	}

	public String getRecordNum() {
		return this.exchangeCode.getValue();
	}

	public String getRequestId() {
		return this.clientOrderNo.getValue();
	}

	public String getExchangeType() {
		return this.exchangeNo.getValue();
	}

	/**
	 * 转为持仓计算对象：各字段按同名设置方法填入
	 */
	public PositionCalculateBean getPositionCalculateBean() {
		// Differs from toPositionCalculateBean: it calls setContract and setOpiqty instead of
		// setContractCode and setVolume, and copies neither feeNum nor groupNum. The quantity is
		// also passed untruncated here.
		PositionCalculateBean bean = new PositionCalculateBean();
		bean.setExchangeNo(exchangeNo.getValue());
		bean.setContract(contract.getValue());
		bean.setSHFlag(sHFlag.getValue());
		bean.setBidAsk(bidAsk.getValue());
		bean.setOpiqty(openQty.getValue());
		bean.setInterestAp(interestAp.getValue());
		bean.setYesSettle(yesSettle.getValue());
		bean.setTransactionNum(transactionNum.getValue());
		bean.setTransactionType(transactionType.getValue());
		bean.setCurrentTradeDate(currentTradeDate.getValue());
		bean.setOpenDate(openDate.getValue());
		bean.setHandBalance(handBalance.getValue());
		bean.setExchangeBalance(exchangeBalance.getValue());
		bean.setOpenPrice(openPrice.getValue());
		bean.setCombContract(combContract.getValue());
		return bean;
	}
}
