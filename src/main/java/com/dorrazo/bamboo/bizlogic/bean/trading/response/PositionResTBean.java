/*
 * Holds one trading position from a query reply and also tracks a pending pair of buy and sell
 * orders placed against it. The order numbers, their two matched flags and the pending flag act
 * together: setBuyOrderNo and setSellOrderNo record the numbers, replaceOrderNo swaps one for a
 * new number, markMatched sets a flag as a reply for either number arrives and reports when both
 * have arrived, and getStateKey turns all five values into one string. Setters for amounts write
 * "0" for blank input, and quantity setters run input through BambooStrUtil.formatDecimal.
 * writeToParcel flattens the bean in a fixed order that the paired creator must read back in the
 * same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.common.util.BambooStrUtil;

/**
 * 持仓信息返回Bean
 * */
public class PositionResTBean extends BaseBean implements Parcelable {
	String tradeAccount;
	String accountId;
	String positionId;// 持仓单号
	int buySellFlag;// 多空标记
	boolean closed;// 是否平仓
	String tradeTime;// 开仓时间
	int sequenceNo;// 序号
	String floatPL;// 浮动盈亏
	String profitLoss;
	String lastPrice;// 最新价格
	String interestRate;// 逐笔对冲持仓盈亏
	
	String exchangeNo;// 市场号
	String tradingDay;// 交易日
	String openDate;// 开仓日期
	String contract;// 商品代码
	String contractName;//商品代码的名称
	String sHFlag;// 买卖类别
	String bidAsk;// 买入买出标示
	String closeDate;// 平仓日期
	float everyNum;
	/**
	 * opiQty and the three quantity fields after it are assigned only through setters that store
	 * BambooStrUtil.formatDecimal(value, 0) rather than the raw text.
	 */
	String opiQty;// 买入持仓量
	String todayOpiQty;// 今仓买入
	String opiFreeQty;// 买入不可平量
	String todayOpiQtyFree;// 今天非平仓冻结持仓
	String openAPrice;// 开仓均价
	/* 托管参数 */
	int holdQty = 0;// 抵扣数量
	/**
	 * Starts false and is read and written through the synchronized isPending and setPending; it
	 * leads the string built by getStateKey.
	 */
	boolean pending = false;//是否正在下单状态,
	/**
	 * Only markMatched sets these two flags to true, and no shown method sets them back to false,
	 * so once both are true markMatched returns true for every later call.
	 */
	boolean buyMatched= false;//如果是正在下单状态，此字段是买入订单是否返回了成功报文，不一定是最终成功
	boolean sellMatched =false;//如果是正在下单状态，此字段是卖出订单是否返回了成功报文，不一定是最终成功
	
	/**
	 * Both order numbers start as empty strings rather than null, so markMatched, replaceOrderNo
	 * and matchesOrderNo can compare against them before any order is recorded; until then an
	 * empty argument matches the buy number.
	 */
	String buyOrderNo="";
	String sellOrderNo="";
	
	String extra="";//附加信息
	String exchangeMessage="";
	String remark;
	int onPositionLimit;
	
	/**
	 * Stays -1 until setPositionStatus assigns a value.
	 */
	int positionStatus = -1;
	
	/**
	 * Starts at 0 and is only carried through writeToParcel; no shown method changes it.
	 */
	int sessionFlag = 0;
	
	
	public final int getPositionStatus(){
		return positionStatus;
	}
	public final void setPositionStatus(int _positionStatus){
		this.positionStatus =_positionStatus;
	}

	
	/**
	 * The argument is compared with buyOrderNo first, so if both numbers are equal only buyMatched
	 * is set. Example: with buy "A" and sell "B", markMatched("A") sets buyMatched and returns
	 * false, then markMatched("B") sets sellMatched and returns true. An unknown number changes
	 * nothing but still returns true if both flags were already set; a null argument throws
	 * NullPointerException.
	 */
	public final boolean markMatched(String orderNo){
		boolean isClearOrderNo = false;
		if(orderNo.equals(buyOrderNo)){
			buyMatched = true;
			
		}else if(orderNo.equals(sellOrderNo)){
			sellMatched = true;
		}
		if(sellMatched && buyMatched){
			isClearOrderNo = true;
		}
		return isClearOrderNo;
	}
	/**
	 * Swaps the stored buy number if it equals oldOrderNo, otherwise the sell number, and returns
	 * whether either changed; the matched flags are left as they are. A null oldOrderNo throws
	 * NullPointerException.
	 */
	public final boolean replaceOrderNo(String oldOrderNo,String newOrderNo){
		boolean isUpdate = false;
		if(oldOrderNo.equals(buyOrderNo)){
			buyOrderNo = newOrderNo;
			isUpdate = true;
		}else if(oldOrderNo.equals(sellOrderNo)){
			sellOrderNo = newOrderNo;
			isUpdate = true;
		}
		return isUpdate;
	}
	/**
	 * Calls equals on the argument, so null throws NullPointerException rather than returning
	 * false.
	 */
	public final boolean matchesOrderNo(String orderNo){
		return orderNo.equals(this.buyOrderNo) || orderNo.equals(this.sellOrderNo);
	}

	/**
	 * Joins the five order-tracking values with commas, e.g. pending true, buy "A", sell "B", only
	 * buy matched gives "true,A,B,true,false"; a null order number prints as "null".
	 */
	public final String getStateKey(){
		return pending +","+buyOrderNo+","+sellOrderNo+","+buyMatched+","+sellMatched;
	}
	
	String orderRef;
	public final String getOrderRef() {
		return orderRef;
	}
	public final void setOrderRef(String orderRef) {
		this.orderRef = orderRef;
	}
	String orderNo;
	public final String getOrderNo() {
		return orderNo;
	}
	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public final String getContractName() {
		return contractName;
	}
	public final void setContractName(String contractName) {
		this.contractName = contractName;
	}
	/**
	 * Joins exchangeNo, contract and bidAsk with commas, e.g. "E,C,B"; positions differing only in
	 * sHFlag share this key, while getFullPositionKey appends sHFlag to tell them apart.
	 */
	public final String getPositionKey(){
		return exchangeNo+","+contract+","+bidAsk;
	}
	public final String getFullPositionKey(){
		return exchangeNo+","+contract+","+bidAsk+","+sHFlag;
	}
	public final float getEveryNum() {
		return everyNum;
	}
	public final void setEveryNum(float everyNum) {
		this.everyNum = everyNum;
	}

	public PositionResTBean() {
		super();
	}

	public final void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public final String getPositionId() {
		return positionId;
	}

	public final void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public final boolean isClosed() {
		return closed;
	}

	public final void setClosed(boolean closed) {
		this.closed = closed;
	}

	public final String getTradeTime() {
		return tradeTime;
	}

	public final void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public final void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public final String getFloatPL() {
		return floatPL;
	}

	public final void setFloatPL(String floatPL) {
		// Null or empty input is stored as "0", so getFloatPL returns null only if this setter has
		// never run; setInterestRate, setOpenAPrice and setProfitLoss do the same.
		if(floatPL == null || floatPL.equals("")){
			floatPL = "0";
		}
		this.floatPL = floatPL;
	}

	public final String getExchangeNo() {
		return exchangeNo;
	}

	public final void setExchangeNo(String exchangeNo) {
		this.exchangeNo = exchangeNo;
	}

	public final void setTradingDay(String tradingDay) {
		this.tradingDay = tradingDay;
	}

	public final void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	public final String getContract() {
		return contract;
	}

	public final void setContract(String contract) {
		this.contract = contract;
	}

	public final String getSHFlag() {
		return sHFlag;
	}

	public final void setSHFlag(String sHFlag) {
		this.sHFlag = sHFlag;
	}

	public final String getBidAsk() {
		return bidAsk;
	}

	public final void setBidAsk(String bidAsk) {
		this.bidAsk = bidAsk;
	}

	public final void setCloseDate(String closeDate) {
		this.closeDate = closeDate;
	}

	public final String getLastPrice() {
		return lastPrice;
	}

	public final void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}

	public final String getInterestRate() {
		return interestRate;
	}

	public final void setInterestRate(String interestRate) {
		if(interestRate == null || interestRate.equals("")){
			interestRate = "0";
		}
		this.interestRate = interestRate;
	}

	public final String getOpiQty() {
		return opiQty;
	}

	public final void setOpiQty(String opiQty) {
		// Stores the formatDecimal result, not the raw text; what that returns for null or
		// non-numeric input is decided by BambooStrUtil.
		this.opiQty = BambooStrUtil.formatDecimal(opiQty, 0);
	}

	public final String getTodayOpiQty() {
		return todayOpiQty;
	}

	public final void setTodayOpiQty(String todayOpiQty) {
		this.todayOpiQty = BambooStrUtil.formatDecimal(todayOpiQty, 0);
	}

	public final String getOpiFreeQty() {
		return opiFreeQty;
	}

	public final void setOpiFreeQty(String opiFreeQty) {
		this.opiFreeQty = BambooStrUtil.formatDecimal(opiFreeQty, 0);
	}

	public final String getTodayOpiQtyFree() {
		return todayOpiQtyFree;
	}

	public final void setTodayOpiQtyFree(String todayOpiQtyFree) {
		this.todayOpiQtyFree = BambooStrUtil.formatDecimal(todayOpiQtyFree, 0);
	}

	public final String getOpenAPrice() {
		return openAPrice;
	}

	public final void setOpenAPrice(String openAPrice) {
		if(openAPrice == null || openAPrice.equals("")){
			openAPrice = "0";
		}
		this.openAPrice = openAPrice;
	}

	public final String getProfitLoss() {
		return profitLoss;
	}

	public final void setProfitLoss(String profitLoss) {
		if(profitLoss == null || profitLoss.equals("")){
			profitLoss = "0";
		}
		this.profitLoss = profitLoss;
	}

	public final String getTradeAccount() {
		return tradeAccount;
	}

	public final void setTradeAccount(String tradeAccount) {
		this.tradeAccount = tradeAccount;
	}
	
	/**
	 * holdQty, pending, the two order-number setters and exchangeMessage use the instance monitor,
	 * so these calls on one bean run one at a time.
	 */
	public final synchronized int getHoldQty(){
		return holdQty;
	}
	
	public final synchronized void setHoldQty(int holdQty){
		this.holdQty = holdQty;
	}
	
	public final synchronized void setBuyOrderNo(String orderNo){
		buyOrderNo = orderNo;
	}
	public final synchronized boolean isPending(){
		return pending;
	}

	public final synchronized void setPending(boolean isPending){
		pending = isPending;
	}
	
	public final synchronized void setSellOrderNo(String orderNo){
		sellOrderNo = orderNo;
	}
	
	public final synchronized String getExchangeMessage() {
		return exchangeMessage;
	}

	public final synchronized void setExchangeMessage(String exchangeMessage) {
		this.exchangeMessage = exchangeMessage;
	}

	public static final Parcelable.Creator<PositionResTBean> CREATOR = new PositionResTBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The five header ints go first, then the fields in exactly this sequence; a Parcel
		// carries no field names, so the creator must read the same types in the same order and
		// any change here needs the same change there.
		dest.writeInt(header.getFirstInt());
		dest.writeInt(header.getSecondInt());
		dest.writeInt(header.getThirdInt());
		dest.writeInt(header.getFourthInt());
		dest.writeInt(header.getFifthInt());
		dest.writeString(accountId);
		dest.writeString(positionId);
		dest.writeInt(buySellFlag);
		// A boolean is written as a one-element boolean array, so it must be read back as an
		// array, not as an int or byte.
		dest.writeBooleanArray(new boolean[] { closed });
		dest.writeString(tradeTime);
		dest.writeInt(sequenceNo);
		dest.writeString(floatPL);
		dest.writeString(exchangeNo);
		dest.writeString(tradingDay);
		dest.writeString(openDate);
		dest.writeString(contract);
		dest.writeString(sHFlag);
		dest.writeString(bidAsk);
		dest.writeString(closeDate);
		dest.writeString(lastPrice);
		dest.writeString(interestRate);
		dest.writeString(opiQty);
		dest.writeString(todayOpiQty);
		dest.writeString(opiFreeQty);
		dest.writeString(todayOpiQtyFree);
		dest.writeString(openAPrice);
		dest.writeString(profitLoss);
		dest.writeString(tradeAccount);

		// After the strings come everyNum as a float, four ints, then the three flags, each as its
		// own one-element array.
		dest.writeFloat(everyNum);
		dest.writeInt(onPositionLimit);
		dest.writeInt(positionStatus);
		dest.writeInt(sessionFlag);
		dest.writeInt(holdQty);
		dest.writeBooleanArray(new boolean[] { pending });
		dest.writeBooleanArray(new boolean[] { buyMatched });
		dest.writeBooleanArray(new boolean[] { sellMatched });
		dest.writeString(buyOrderNo);
		dest.writeString(sellOrderNo);
		dest.writeString(extra);
		dest.writeString(exchangeMessage);
		dest.writeString(contractName);
		dest.writeString(remark);
		dest.writeString(orderRef);
		dest.writeString(orderNo);
	}

	public final int getBuySellFlag() {
		return buySellFlag;
	}

	public final void setBuySellFlag(int buySellFlag) {
		this.buySellFlag = buySellFlag;
	}

	public final boolean isBuyMatched() {
		return buyMatched;
	}

	public final boolean isSellMatched() {
		return sellMatched;
	}
	@Override
	public String toString()
	{
		// Produces name,value pairs each followed by '|' except the last, e.g.
		// "ExhangeNo,E|bidAsk,B|...|onPositionLimit,0"; null fields print as "null".
		StringBuffer sb = new StringBuffer();
		sb.append("ExhangeNo,"+exchangeNo+"|");
		sb.append("bidAsk,"+bidAsk+"|");
		sb.append("Contract,"+contract+"|");
		sb.append("OpenAPrice,"+openAPrice+"|");
		sb.append("Interestap,"+interestRate+"|");
		sb.append("opiqty,"+opiQty+"|");
		sb.append("opifreeqty,"+opiFreeQty+"|");
		sb.append("todayOpiqty,"+todayOpiQty+"|");
		sb.append("todayOpiqtyFree,"+todayOpiQtyFree+"|");
		sb.append("mFloatPL,"+floatPL+"|");
		sb.append("mPL,"+profitLoss+"|");
		sb.append("everyNum,"+everyNum+"|");
		sb.append("LastPrice,"+lastPrice+"|");
		sb.append("sHFlag,"+sHFlag+"|");
		sb.append("onPositionLimit,"+onPositionLimit);
		return sb.toString();
	}
	public final int getOnPositionLimit() {
		return onPositionLimit;
	}
	public final void setOnPositionLimit(int onPositionLimit) {
		this.onPositionLimit = onPositionLimit;
	}
}
