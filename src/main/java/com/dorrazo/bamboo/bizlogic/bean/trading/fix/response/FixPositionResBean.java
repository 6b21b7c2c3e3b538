/*
 * Holds one position as FixTag values registered in the inherited tags list, plus plain fields for
 * state the tags do not carry: a market price with derived profit figures, counters, a subscribed
 * flag, two order keys with match flags, and several strings. updateMarketPrice takes a last price
 * and recomputes profit and profitRate from the cost price and the open quantity. markKey,
 * replaceKey and hasKey track two order numbers until both have been matched. Some accessors take
 * the instance lock and others do not. writeToParcel writes the tags and then the plain fields, so
 * CREATOR can rebuild every field except note.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.common.EncodingHelper;

import java.math.BigDecimal;

public class FixPositionResBean extends FixBaseBean implements Parcelable {
	/**
	 * The creator's reads must follow writeToParcel's order exactly, including the plain fields
	 * after the trailer tag.
	 */
	public static final Parcelable.Creator<FixPositionResBean> CREATOR = new FixPositionResBeanCreator();

	/**
	 * These four strings are not tags. They travel in the parcel after the flags and the order
	 * keys.
	 */
	String rawPayload;
	String flowId;
	String extraInfo; 
	String lastSubmitNo;

	FixTag accountNo = new FixTag("10901", "String",false);
	FixTag clientNo = new FixTag("10902", "String",false);
	FixTag exchangeNo = new FixTag("10903", "String",false);
	FixTag contractCode = new FixTag("10908", "String",false);
	FixTag resultCode = new FixTag("10001","String", false);
	FixTag sessionCode = new FixTag("10029", "String",false);
	FixTag errorInfo = new FixTag("11360", "String",false);
	FixTag fixRecordNo = new FixTag("10024", "String",false);
	FixTag exchange = new FixTag("10030", "String",false);						//所属交易所
	FixTag contract = new FixTag("10035", "String",false);
	FixTag sHFlag = new FixTag("10036", "String",false);
	FixTag bidAsk = new FixTag("10038", "String",false);
	FixTag tradeCode = new FixTag("10040","String",false);						//交易代码
	FixTag lastPrice = new FixTag("10041", "String",false);						//最新价
	FixTag mPL = new FixTag("10301", "String",false); 							//盯市盈亏
	FixTag interestRate = new FixTag("10086", "String",false);					//利息率
	FixTag opiQty = new FixTag("10087", "String",false);						//当前持仓量
	FixTag opiFreeQty = new FixTag("10089", "String",false); 		//可平仓量
	FixTag contractType = new FixTag("10206", "String",false);							//合约类型
	FixTag todayOpiQty = new FixTag("10088", "String",false);
	FixTag todayOpiFree = new FixTag("10090", "String",false);
	FixTag holdBalance = new FixTag("10027","String",false);
	FixTag beginAmount = new FixTag("10218", "String",false);
	FixTag contractTypeExt = new FixTag("11359", "String",false);							//扩展合约类型
	FixTag costPrice = new FixTag("20140", "String",false);							//成本
	FixTag openPrice = new FixTag("10032", "String",false);
	FixTag avgPrice = new FixTag("10034", "String",false);
	FixTag floatAmount = new FixTag("10034", "String",false);						//浮动盈亏
	FixTag opiCount = new FixTag("10588", "String",false);							//持仓量
	
	public FixPositionResBean() {
		super();
		// After clearing, tags holds exactly the 29 tags below, in this order.
		tags.clear();
		tags.add(accountNo);
		tags.add(clientNo);
		tags.add(exchangeNo);
		tags.add(contractCode);
		tags.add(resultCode);
		tags.add(sessionCode);
		tags.add(errorInfo);
		tags.add(fixRecordNo);
		tags.add(exchange);
		tags.add(contract);
		tags.add(sHFlag);
		tags.add(bidAsk);
		tags.add(tradeCode);
		tags.add(lastPrice);
		tags.add(mPL);
		tags.add(interestRate);
		tags.add(opiQty);
		tags.add(opiFreeQty);
		tags.add(contractType);
		tags.add(todayOpiQty);
		tags.add(todayOpiFree);
		tags.add(holdBalance);
		tags.add(beginAmount);
		tags.add(contractTypeExt);
		tags.add(costPrice);
		tags.add(openPrice);
		tags.add(avgPrice);
		tags.add(floatAmount);
		tags.add(opiCount);
	}
		
	@Override
	public String toString() {
		// The four quantity getters are called instead of raw values, so "4.0" shows as "4", and a
		// null value in any of them makes toString throw. The remaining parts use getValue and
		// show a null as "null".
		return new StringBuffer()
.append("ExhangeNo," + exchange.getValue() + "|")
.append("Contract," + contract.getValue() + "|")
.append("bidAsk," + bidAsk.getValue() + "|")
.append("sHFlag," + sHFlag.getValue() + "|")
.append("szTradeCode," + tradeCode.getValue() + "|")
.append("lastPrice," + lastPrice.getValue() + "|")
.append("mPL," + mPL.getValue() + "|")
.append("Interestap," + interestRate.getValue() + "|")
.append("opiqty," + getOpiQty() + "|")
.append("opifreeqty," + getOpiFreeQty() + "|")
.append("OpenAPrice," + getCostPriceOrType()	+ "|")
.append("todayOpiqty," + getTodayOpiQty() + "|")
.append(	"todayOpiqtyFree," + getTodayOpiFree() + "|")
.append("holdBalance," + holdBalance.getValue() + "|")
.append("beginAmount," + beginAmount.getValue() + "|")
.append("contractType," + contractTypeExt.getValue() + "|")		
.append("costPrice," + costPrice.getValue()).toString();		
	}
	/** 浮动盈亏，无法解析时为0 */
	public final float getFloatAmount() {
		float amount = 0F;
		try {
			// Float.valueOf accepts forms such as "1e3" (1000) and " 2.5 " with surrounding
			// whitespace; anything else, null included, ends in the catch.
			amount = Float.valueOf(floatAmount.getValue());
		} catch (Exception localException) {
		}
		return amount;
	}
	/** 浮动盈亏 */
	public final void setFloatAmount(float profit) {
		// String.valueOf writes 12.5f as "12.5" and 1.0E7f as "1.0E7", and getFloatAmount parses
		// both back.
		floatAmount.setValue(String.valueOf(profit));
	}
	/** 持仓手数，无法解析时为0 */
	public final int getOpiCount() {
		int count = 0;
		try {
			// Integer.valueOf takes only whole numbers, so "3.0" ends in the catch and gives 0,
			// whereas getOpiQty truncates "3.0" to "3".
			count = Integer.valueOf(this.opiCount.getValue());
		} catch (Exception localException) {
		}
		return count;
	}
	

	public final String getContractCode() {
		return contractCode.getValue();
	}

	public final String getAccountNo() {
		return accountNo.getValue();
	}

	public final String getClientNo() {
		return clientNo.getValue();
	}

	public final String getExchangeNo() {
		return exchangeNo.getValue();
	}

	public final String getSessionCode() {
		return sessionCode.getValue();
	}

	public final void setFixRecordNo(String fixNo) {
		fixRecordNo.setValue(fixNo);
	}

	// 10024，为空时返回"0"
	public final String getFixRecordNo() {
		
		// TextUtils.isEmpty is true for both null and "", so either one reads as "0".
		return TextUtils.isEmpty(fixRecordNo.getValue()) ? "0" : fixRecordNo.getValue();
	}

	// 保存的所属交易所
	public final void setExchange(String exchange) {
		this.exchange.setValue(exchange);
	}

	// 10030 获取所属交易所
	public final String getExchange() {
		return exchange.getValue();
	}

	// 10035 获取合约代码
	public final String getContract() {
		return contract.getValue();
	}

	// 10036
	public final String getSHFlag() {
		return sHFlag.getValue();
	}

	// 10038
	public final String getBidAsk() {
		return bidAsk.getValue();
	}

	// 设置最新价
	public final void setLastPrice(String lastPrice) {
		this.lastPrice.setValue(lastPrice);
	}

	// 10041 获取最新价
	public final String getLastPrice() {
		return lastPrice.getValue();
	}

	// 保存盯市盈亏
	public final void setMPL(String mPL) {
		this.mPL.setValue(mPL);
	}

	// 10301 获取盯市盈亏
	public final String getMPL() {
		return this.mPL.getValue();
	}

	// 设置交易利息率
	public final void setInterestRate(String interestRate) {
		this.interestRate.setValue(interestRate);
	}

	// 10086 获取交易利息率
	public final String getInterestRate() {
		return interestRate.getValue();
	}

	// 设置当前持仓量 opiQty
	public final void setOpiQty(String opiQty) {
		this.opiQty.setValue(EncodingHelper.formatNumber(opiQty));		
	}

	//  获取当前持仓量
	public final String getOpiQty() {
		String nowNum = opiQty.getValue();
		// Same dot check and Float truncation as the other quantity getters: "7.9" gives "7". A
		// null value throws at contains.
		if(nowNum.contains(".")){
			Float dFloat = Float.parseFloat(nowNum);
			return "" + dFloat.intValue();
		}
		return nowNum;
	}

	// 设置可平仓量
	public final void setOpiFreeQty(String opiFreeQty) {
		this.opiFreeQty.setValue(EncodingHelper.formatNumber(opiFreeQty));		
	}

	//  获取可平仓量
	public final String getOpiFreeQty() {
		String nowNum = opiFreeQty.getValue();
		if(nowNum.contains(".")){
			Float dFloat = Float.parseFloat(nowNum);
			return "" + dFloat.intValue();
		}
		return nowNum;
	}

	// 设置合约类型
	public final void setContractType(String contractType) {
		this.contractType.setValue(contractType);
	}

	// 获取开仓平均价：有成本价时取成本价，否则取10206
	public final String getCostPriceOrType() {
		// With costPrice "" and contractType "8.5", this returns "8.5". updateMarketPrice parses
		// this string as the cost per unit.
		return costPrice.getValue() == null || "".equals(costPrice.getValue()) ? contractType.getValue() : costPrice.getValue();
	}

	public final void setTodayOpiQty(String todayOpiQty) {
		this.todayOpiQty.setValue(EncodingHelper.formatNumber(todayOpiQty));		
	}

	public final String getTodayOpiQty() {	
		String nowNum = todayOpiQty.getValue();
		if(nowNum.contains(".")){
			Float dFloat = Float.parseFloat(nowNum);
			return "" + dFloat.intValue();
		}
		return nowNum;
	}

	public final void setTodayOpiFree(String todayOpiFree) {
		this.todayOpiFree.setValue(EncodingHelper.formatNumber(todayOpiFree));
	}

	public final String getTodayOpiFree() {	
		
		String nowNum = todayOpiFree.getValue();
		if(nowNum.contains(".")){
			Float dFloat = Float.parseFloat(nowNum);
			return "" + dFloat.intValue();
		}
		return nowNum;
	}

	/**
	 * The pendingCount, combinedKey and subscribed accessors lock on the bean. index, marketPrice,
	 * profit, the order keys and their flags are read and written without the lock.
	 */
	public final synchronized int getPendingCount() {
		return pendingCount;
	}

	public final synchronized void setPendingCount(int paramInt) {
		pendingCount = paramInt;
	}
	/**
	 * combinedKey is stored exactly as setCombinedKey receives it and starts as "". It is not
	 * built from tags, as FixOrderResBean.getCombinedKey is.
	 */
	String combinedKey = "";

	public final synchronized String getCombinedKey() {
		return combinedKey;
	}

	public final synchronized void setCombinedKey(String taskId) {
		combinedKey = taskId;
	}

	/**
	 * @return secondKey是否已标记
	 */
	public final boolean isDoneFlag() {
		return doneFlag;
	}

	/**
	 * @return firstKey是否已标记
	 */
	public final boolean isMatchingFlag() {
		return firstFlag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Wire order: the header tag, the 29 named tags, the tags list with the same objects
		// again, and the trailer tag. Then come profit, profitRate, marketPrice, index, tradeCount
		// and pendingCount, three booleans, and eight strings. The creator must read in exactly
		// this order. note is not written, so it does not cross the parcel.
		parcel.writeParcelable(headerTag, flags);
		parcel.writeParcelable(accountNo, flags);
		parcel.writeParcelable(clientNo, flags);
		parcel.writeParcelable(exchangeNo, flags);
		parcel.writeParcelable(contractCode, flags);
		parcel.writeParcelable(resultCode, flags);
		parcel.writeParcelable(sessionCode, flags);
		parcel.writeParcelable(errorInfo, flags);
		parcel.writeParcelable(fixRecordNo, flags);
		parcel.writeParcelable(exchange, flags);
		parcel.writeParcelable(contract, flags);
		parcel.writeParcelable(sHFlag, flags);
		parcel.writeParcelable(bidAsk, flags);
		parcel.writeParcelable(tradeCode, flags);
		parcel.writeParcelable(lastPrice, flags);
		parcel.writeParcelable(mPL, flags);
		parcel.writeParcelable(interestRate, flags);
		parcel.writeParcelable(opiQty, flags);
		parcel.writeParcelable(opiFreeQty, flags);
		parcel.writeParcelable(contractType, flags);
		parcel.writeParcelable(todayOpiQty, flags);
		parcel.writeParcelable(todayOpiFree, flags);
		parcel.writeParcelable(holdBalance, flags);
		parcel.writeParcelable(beginAmount, flags);
		parcel.writeParcelable(contractTypeExt, flags);
		parcel.writeParcelable(costPrice, flags);
		parcel.writeParcelable(openPrice, flags);
		parcel.writeParcelable(avgPrice, flags);
		parcel.writeParcelable(floatAmount, flags);
		parcel.writeParcelable(opiCount, flags);
		
		parcel.writeTypedList(tags);
		parcel.writeParcelable(trailerTag, flags);
		
		parcel.writeFloat(profit);
		parcel.writeFloat(profitRate);
		parcel.writeFloat(marketPrice);
		parcel.writeInt(index);
		parcel.writeInt(tradeCount);
		parcel.writeInt(pendingCount);
		// Each flag goes out as a one-element array, written as a length followed by the value, so
		// the reader must take back an array of length 1 for each one.
		parcel.writeBooleanArray(new boolean[]{subscribed});
		parcel.writeBooleanArray(new boolean[]{firstFlag});
		parcel.writeBooleanArray(new boolean[]{doneFlag});
		parcel.writeString(firstKey);
		parcel.writeString(secondKey);
		parcel.writeString(keyCache);
		parcel.writeString(combinedKey);
		parcel.writeString(lastSubmitNo);
		parcel.writeString(rawPayload);
		parcel.writeString(flowId);
		parcel.writeString(extraInfo);
	}
	
	String keyCache = "";
	
	//记录当前最新价，并据此计算浮动盈亏和盈亏比例
	float marketPrice = 0, profit = 0, profitRate = 0;
	
	public final void updateMarketPrice(float lastPrice) {
		// marketPrice, profit and profitRate start at 0, and within this class only this method
		// assigns them. marketPrice is stored before the try, so it is kept even when the profit
		// calculation fails.
		marketPrice = lastPrice;
		try {
			// Cost comes from getCostPriceOrType and quantity from getOpiQty, which is already
			// truncated. Null, empty or non-numeric input throws here, and the catch leaves profit
			// and profitRate at their previous values.
			float positionProfit = Float.parseFloat(getCostPriceOrType()) * Float.parseFloat(getOpiQty());
			// String.valueOf gives BigDecimal the short decimal text, such as "0.1" for 0.1f,
			// rather than the float's exact binary expansion. profit is the market value, price
			// times quantity.
			BigDecimal bd = new BigDecimal(String.valueOf(lastPrice))
					.multiply(new BigDecimal(getOpiQty()));
			profit = bd.floatValue();
			// Cost "10", quantity "2" and lastPrice 11 give positionProfit 20 and profit 22.
			// bidAsk "1" then gives (22-20)/20*100 = 10, and bidAsk "3" gives (20-22)/20*100 =
			// -10. A zero cost or quantity gives 0 instead of Infinity or NaN.
			if (positionProfit == 0) {
				profitRate = 0;
			} else if ("3".equals(bidAsk.getValue())) {
				profitRate = ((positionProfit - profit) / positionProfit) * 100;
			} else {
				profitRate = ((profit - positionProfit) / positionProfit) * 100;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * index stays -1 until setIndex is called; tradeCount and pendingCount start at 0.
	 */
	int index = -1, tradeCount = 0,pendingCount = 0;

	public final synchronized boolean isSubscribed() {
		return subscribed;
	}

	public final synchronized void setSubscribed(boolean subFlag) {
		subscribed = subFlag;
	}
	
	public final float getMarketPrice() {
		return marketPrice;
	}

	public final float getProfit() {
		return profit;
	}

	public final float getProfitRate() {
		return profitRate;
	}
	
	/**
	 * Joins four values with commas, such as "E,C,1,0"; a null value appears as "null".
	 * getKeyCombo gives the same text without the sHFlag part.
	 */
	public final String getKeyTriple() {
		return exchange.getValue() + "," + contract.getValue() + "," + bidAsk.getValue() + "," + sHFlag.getValue();
	}

	/**
	 * note is not written by writeToParcel, so it exists only in this instance.
	 */
	private String note = "";
	
	public final String getNote() {
		return note;
	}

	public final void setNote(String txt) {
		note = txt;
	}
	
	public final int getIndex() {
		return index;
	}
	
	public final void setIndex(int idx) {
		index = idx;
	}
	
	//是否被订阅
	boolean subscribed = false;
	
	/**
	 * Both keys start as "", so hasKey("") and markKey("") match firstKey until setFirstKey is
	 * called.
	 */
	String firstKey = "", secondKey = "";
	
	public final void setFirstKey(String key) {
		firstKey = key;
	}
	
	public final void setSecondKey(String key) {
		secondKey = key;
	}
	
	/**
	 * Both flags start false. In this class only markKey sets them, and nothing here resets them.
	 */
	boolean firstFlag = false, doneFlag = false;
	
	// 标记匹配到的单号，两个单号都已标记时返回true
	public final boolean markKey(String orderNo) {
		// With firstKey "A" and secondKey "B", markKey("A") returns false and markKey("B") then
		// returns true, and later calls stay true. If both keys are equal, only firstFlag is ever
		// set. A null orderNo throws at equals.
		if (orderNo.equals(firstKey)){
			firstFlag = true;
		}else if (orderNo.equals(secondKey)){
			doneFlag = true;
		}
		return (doneFlag && firstFlag);
	}
	
	//替换当前单号
	public final boolean replaceKey(String currentKey, String nextKey) {
		boolean result = false;
		// If currentKey matches both keys, only firstKey is replaced. The flags are left as they
		// are, so a slot already marked stays marked under its new number.
		if (currentKey.equals(firstKey)) {
			firstKey = nextKey;
			result = true;
		} else if (currentKey.equals(secondKey)) {
			secondKey = nextKey;
			result = true;
		}
		return result;
	}	
	
	public final boolean hasKey(String key) {
		// A null key throws at equals rather than returning false.
		return (key.equals(firstKey) || key.equals(secondKey));
	}

	public final String describeState() {
		// The output looks like "true,A,B,true,false": subscribed, the two keys, then the two
		// flags.
		return subscribed + "," + firstKey + "," + secondKey + "," + firstFlag
				+ "," + doneFlag;
	}

	public final String getFlowId() {
		return flowId;
	}

	public final void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public final String getExtraInfo() {
		return extraInfo;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public final String getLastSubmitNo() {
		return lastSubmitNo;
	}

	public final void setLastSubmitNo(String lastSubmitNo) {
		this.lastSubmitNo = lastSubmitNo;
	}

	public final String getKeyCombo() {
		// Gives "E,C,1", the same shape as FixOrderResBean.getCombinedKey, whose third part is the
		// flipped bidAsk flag.
		return exchange.getValue() + "," + contract.getValue() + "," + bidAsk.getValue();
	}
}
