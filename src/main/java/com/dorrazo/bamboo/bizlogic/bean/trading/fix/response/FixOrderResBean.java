/*
 * Holds an order response as FixTag values keyed by tag id strings. They are registered in the
 * inherited tags list in a fixed order, so the named fields and the list share the same objects.
 * Four volume tags start at "0", and their getters cut a decimal reading down to its integer part;
 * three of them have setters that pass input through EncodingHelper.formatNumber. getCombinedKey
 * joins the exchange, the contract and a flipped bidAsk flag into a comma-separated key.
 * writeToParcel with CREATOR carries the bean, plus the untagged extraData, across an Android
 * Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.common.EncodingHelper;

public class FixOrderResBean extends FixBaseBean implements Parcelable {
	
	@Override
	public String toString(){
		// The FixTag objects themselves are concatenated, not their getValue results, so each part
		// reads as whatever FixTag.toString yields. Only 18 of the 34 tags appear.
		return "result:"+accountNo+"|"+"errorCode:"+errorCode+"|"+"exNo:"+exNo+"|"+"contract:"+contract+"|"+"contractName:"+contractName+"|"+
		"bidAsk:"+bidAsk+"|"+"eOFlag:"+eOFlag+"|"+"orderNo:"+orderNo+"|"+"orderStatus:"+orderStatus+"|"+"orderVol:"+orderVol+"|"+
		"orderPrice:"+orderPrice+"|"+"tradeVol:"+tradeVol+"|"+"tradePrice:"+tradePrice+"|"+"iUnTradeVol:"+unTradeVol+"|"+"sysOrderNo:"+sysOrderNo+"|"+
		"cancelqty:"+cancelQty+"|"+"cancelTime:"+cancelTime+"|"+"mOrderType:"+mOrderType;
		
	}
		
	FixTag accountNo = new FixTag("10901", "String",false);
	FixTag errorCode = new FixTag("10902", "String",false);
	FixTag exchangeNo = new FixTag("10903", "String",false);
	FixTag clientNo = new FixTag("10908", "String" ,false);
	FixTag resultCode = new FixTag("10001", "String",false);
	FixTag sessionCode = new FixTag("10029", "String",false);
	FixTag cancelCode = new FixTag("11360", "String",false);
	FixTag exNo = new FixTag("10030", "String" ,false);
	FixTag contract = new FixTag("10035", "String",false);
	FixTag contractMonth = new FixTag("10036", "String",false);
	FixTag bidAsk = new FixTag("10038", "String",false);
	FixTag eOFlag = new FixTag("10039", "String",false);
	FixTag limitPrice = new FixTag("10040", "String",false);
	FixTag orderNo = new FixTag("10051", "String",false);
	FixTag sysOrderNo = new FixTag("10062", "String",false);
	FixTag orderStatus = new FixTag("10053", "String",false);
	FixTag orderVol = new FixTag("10057", "String",false);
	FixTag orderPrice = new FixTag("10058", "String",false);
	FixTag tradeVol = new FixTag("10059", "String",false);
	FixTag cancelQty = new FixTag("10063","String",false);
	FixTag unTradeVol = new FixTag("10061", "String",false);
	FixTag closeFlag = new FixTag("10208", "String",false);
	FixTag tradeNo = new FixTag("11359", "String",false);
	FixTag tradePrice = new FixTag("10060", "String",false);
	FixTag maxOrderVol = new FixTag("10331", "String",false);
	FixTag triggerPrice = new FixTag("10064",	"String",false);
	FixTag stopPrice = new FixTag("10222", "String",false);
	FixTag averagePrice = new FixTag("10070", "String",false);
	FixTag contractName = new FixTag("10052","String",false);
	FixTag tradeDirection = new FixTag("10054", "String",false);
	FixTag cancelTime = new FixTag("10207", "String",false);
	FixTag clientOrderNo = new FixTag("20079", "String",false);
	FixTag mOrderType = new FixTag("10082", "String",false);
	FixTag remark = new FixTag("10471", "String",false);
    
	/**
	 * extraData is not a tag and is not in tags; only writeToParcel carries it, as the final
	 * string.
	 */
	String extraData;
	
	public FixOrderResBean() {
		super();
		// After clearing, tags holds exactly the 34 tags below, in this order, and writeTypedList
		// sends them in this same order.
		tags.clear();
		tags.add(accountNo);
		tags.add(errorCode);
		tags.add(exchangeNo);
		tags.add(clientNo);
		tags.add(resultCode);
		tags.add(sessionCode);
		tags.add(cancelCode);
		tags.add(exNo);
		tags.add(contract);
		tags.add(contractMonth);
		tags.add(bidAsk);
		tags.add(eOFlag);
		tags.add(limitPrice);
		tags.add(orderNo);
		tags.add(sysOrderNo);
		tags.add(orderStatus);
		tags.add(orderVol);
		tags.add(orderPrice);
		tags.add(tradeVol);
		tags.add(cancelQty);
		tags.add(unTradeVol);
		tags.add(closeFlag);
		tags.add(tradeNo);
		tags.add(tradePrice);
		tags.add(maxOrderVol);
		tags.add(triggerPrice);
		tags.add(stopPrice);
		tags.add(averagePrice);
		tags.add(contractName);
		tags.add(tradeDirection);
		tags.add(cancelTime);
		tags.add(clientOrderNo);
		tags.add(mOrderType);
		tags.add(remark);
		
		// Until a response or setter overwrites them, getOrderVol, getTradeVol, getUnTradeVol and
		// getCancelQty return "0". unTradeVol has no setter in this class, so it keeps this value
		// unless it is changed through the shared tags list.
		orderVol.setValue("0");
		tradeVol.setValue("0");
		unTradeVol.setValue("0");
		cancelQty.setValue("0");
	}

	public final String getClientOrderNo() {
		return clientOrderNo.getValue();
	}

	public final String getMOrderType() {
		return mOrderType.getValue();
	}

	public final void setMOrderType(String type) {
		mOrderType.setValue(type);
	}

	public final String getRemark() {
		return remark.getValue();
	}

	public final String getExtraData() {
		return extraData;
	}

	public final void setExtraData(String data) {
		extraData = data;
	}

	public final String getAveragePrice() {
		return averagePrice.getValue();
	}

	// 设置成交价
	public final void setTradePrice(String price) {
		tradePrice.setValue(price);
	}

	// 帐户号
	public final void setAccountNo(String account) {
		accountNo.setValue(account);
	}

	public final String getAccountNo() {
		return accountNo.getValue();
	}

	// 返回码
	public final String getErrorCode() {
		return errorCode.getValue();
	}

	// 交易所号
	public final String getExchangeNo() {
		return exchangeNo.getValue();
	}

	// 客户号
	public final String getClientNo() {
		return clientNo.getValue();
	}

	// 会话号
	public final String getSessionCode() {
		return sessionCode.getValue();
	}

	// 设置报单交易所
	public final void setExNo(String exNo) {
		this.exNo.setValue(exNo);
	}

	// 返回所属交易所
	public final String getExNo() {
		return exNo.getValue();
	}

	// 设置合约代码
	public final void setContract(String contract) {
		this.contract.setValue(contract);
	}

	//  返回合约代码
	public final String getContract() {
		return contract.getValue();
	}
	public final String getContractName(){
		return contractName.getValue();
	}

	//买卖标志
	public final void setBidAsk(String bidAsk) {
		this.bidAsk.setValue(bidAsk);
	}

	//  返回买卖标志
	public final String getBidAsk() {
		return bidAsk.getValue();
	}

	public final void setEOFlag(String EOFlag) {
		eOFlag.setValue(EOFlag);
	}

	//  返回报单开平标志
	public final String getEOFlag() {
		return eOFlag.getValue();
	}

	// 设置价格
	public final void setLimitPrice(String limitPrice) {
		this.limitPrice.setValue(limitPrice);
	}

	// orderNo
	public final void setOrderNo(String orderNo) {
		this.orderNo.setValue(orderNo);
	}

	//返回报单号
	public final String getOrderNo() {
		return orderNo.getValue();
	}

	// 设置系统号
	public final void setSysOrderNo(String sysNo) {
		sysOrderNo.setValue(sysNo);
	}

	//返回系统报单号
	public final String getSysOrderNo() {
		return sysOrderNo.getValue();
	}

	//设置当前报单状态
	public final void setOrderStatus(String orderStatus) {
		this.orderStatus.setValue(orderStatus);
	}

	//返回当前报单状态
	public final String getOrderStatus() {
		return orderStatus.getValue();
	}

	// 设置手数
	public final void setOrderVol(String orderVol) {
		// The stored value is the result of EncodingHelper.formatNumber, not the raw argument; the
		// same holds for setTradeVol and setCancelQty.
		this.orderVol.setValue(EncodingHelper.formatNumber(orderVol));
	}

	//  返回报单手数
	public final String getOrderVol() {
		String nowNum = orderVol.getValue();
		// Only text containing a dot is parsed. Float keeps about 7 significant digits, and
		// intValue truncates toward zero: "5.0" gives "5", "3.9" gives "3", "-1.5" gives "-1" and
		// "16777217.0" gives "16777216". Text without a dot comes back unchanged. A null value
		// throws at contains, and dotted text that is not a number, such as "1.a", throws
		// NumberFormatException.
		if(nowNum.contains(".")){
			Float dFloat = Float.parseFloat(nowNum);
			return "" + dFloat.intValue();
		}
		return nowNum;
	}
	//设置报单价格
	public final void setOrderPrice(String orderPrice) {
		this.orderPrice.setValue(orderPrice);
	}

	//返回报单价格
	public final String getOrderPrice() {
		return orderPrice.getValue();
	}

	// 设置成交手数
	public final void setTradeVol(String tradeVol) {
		this.tradeVol.setValue(EncodingHelper.formatNumber(tradeVol));
	}

	// 返回本次成交手数
	public final String getTradeVol() {
		String nowNum = tradeVol.getValue();
		// Same dot check and Float truncation as getOrderVol: "2.0" gives "2".
		if(nowNum.contains(".")){
			Float dFloat = Float.parseFloat(nowNum);
			return "" + dFloat.intValue();
		}
		return nowNum;
	}

	//设置撤单手数
	public final void setCancelQty(String cancelQty) {
		this.cancelQty.setValue(EncodingHelper.formatNumber(cancelQty));
	}

	// 返回撤单手数
	public final String getCancelQty() {
		String nowNum = cancelQty.getValue();
		// Same truncation as getOrderVol: "1.5" gives "1".
		if(nowNum.contains(".")){
			Float dFloat = Float.parseFloat(nowNum);
			return "" + dFloat.intValue();
		}
		return nowNum;
	}

	// 返回本单未成交手数
	public final String getUnTradeVol() {
		String nowNum = unTradeVol.getValue();
		// Same truncation as getOrderVol. Without a setter this returns the constructor's "0"
		// unless the tag is filled through tags.
		if(nowNum.contains(".")){
			Float dFloat = Float.parseFloat(nowNum);
			return "" + dFloat.intValue();
		}
		return nowNum;
	}

	// 设置成交开平标志
	public final void setCloseFlag(String closeFlag) {
		this.closeFlag.setValue(closeFlag);
	}

	//  返回开平标志
	public final String getCloseFlag() {
		return closeFlag.getValue();
	}

	//  返回最大允许报单手数
	public final String getMaxOrderVol() {
		return maxOrderVol.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Wire order: the header tag, the 34 named tags in field order, the tags list with the
		// same objects again, the trailer tag, then extraData. FixOrderResBeanCreator must read in
		// exactly this order.
		parcel.writeParcelable(headerTag, flags);
		parcel.writeParcelable(accountNo, flags);
		parcel.writeParcelable(errorCode, flags);
		parcel.writeParcelable(exchangeNo, flags);
		parcel.writeParcelable(clientNo, flags);
		parcel.writeParcelable(resultCode, flags);
		parcel.writeParcelable(sessionCode, flags);
		parcel.writeParcelable(cancelCode, flags);
		parcel.writeParcelable(exNo, flags);
		parcel.writeParcelable(contract, flags);
		parcel.writeParcelable(contractMonth, flags);
		parcel.writeParcelable(bidAsk, flags);
		parcel.writeParcelable(eOFlag, flags);
		parcel.writeParcelable(limitPrice, flags);
		parcel.writeParcelable(orderNo, flags);
		parcel.writeParcelable(sysOrderNo, flags);
		parcel.writeParcelable(orderStatus, flags);
		parcel.writeParcelable(orderVol, flags);
		parcel.writeParcelable(orderPrice, flags);
		parcel.writeParcelable(tradeVol, flags);
		parcel.writeParcelable(cancelQty, flags);
		parcel.writeParcelable(unTradeVol, flags);
		parcel.writeParcelable(closeFlag, flags);
		parcel.writeParcelable(tradeNo, flags);
		parcel.writeParcelable(tradePrice, flags);
		parcel.writeParcelable(maxOrderVol, flags);
		parcel.writeParcelable(triggerPrice, flags);
		parcel.writeParcelable(stopPrice, flags);
		parcel.writeParcelable(averagePrice, flags);
		parcel.writeParcelable(contractName, flags);
		parcel.writeParcelable(tradeDirection, flags);
		parcel.writeParcelable(cancelTime, flags);
		parcel.writeParcelable(clientOrderNo, flags);
		parcel.writeParcelable(mOrderType, flags);
		parcel.writeParcelable(remark, flags);
		parcel.writeTypedList(tags);
		parcel.writeParcelable(trailerTag, flags);
		parcel.writeString(extraData);
	}
	
	// 买卖标志为"1"时取"3"，否则取"1"
	public final String getCombinedKey() {
	  String order = "3";
      String combId = bidAsk.getValue();
      // equals is called on the tag value, so a null bidAsk throws NullPointerException.
      if (combId.equals("1")) {
        order = "3";
      } else {
        order = "1";
      }
        // With exNo "E" and contract "C", bidAsk "1" gives "E,C,3" and bidAsk "3" gives "E,C,1". A
        // null exNo or contract shows as "null". The three-part shape matches
        // FixPositionResBean.getKeyCombo.
        return exNo.getValue() + "," + contract.getValue() + "," + order;
	}

	/**
	 * Android finds this creator through the public static CREATOR field, and its reads must
	 * follow writeToParcel's order.
	 */
	public static final Parcelable.Creator<FixOrderResBean> CREATOR = new FixOrderResBeanCreator();
}
