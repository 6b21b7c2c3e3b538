/*
 * Holds an order-insert response as FixTag values, each keyed by a numeric tag id string and typed
 * "String". The constructor registers every tag object in the inherited tags list, so the named
 * fields and that list point at the same objects, and a value set through one is seen through the
 * other. Getters and the few setters read and write those shared objects. writeToParcel flattens
 * the bean, plus the untagged extraData string, into an Android Parcel, and CREATOR rebuilds it.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.common.EncodingHelper;

public class FixOrderInsertResBean extends FixBaseBean implements Parcelable  
{	
	/**
	 * extraData is not a FixTag and is never added to tags; it travels only as the last string in
	 * writeToParcel.
	 */
	String extraData;
	/**
	 * Every tag here has the type "String" and the flag false. Getters hand back the stored text
	 * unconverted, except getTradeDate.
	 */
	FixTag accountNo =new FixTag("10901","String",false);
	FixTag errorCode =new FixTag("10902","String",false);
	FixTag exchangeNo =new FixTag("10903","String",false);
	FixTag clientNo =new FixTag("10908","String",false);
	FixTag resultCode = new FixTag("10001", "String", false);
	FixTag contractCode = new FixTag("10035","String", false);
	FixTag bidAskFlag =new FixTag("10036","String",false);
	FixTag tradeType=new FixTag("10038","String", false);
	FixTag orderPrice =new FixTag("10039","String", false);
	FixTag orderVolume=new FixTag("10051","String",false);
	FixTag orderStatus = new FixTag("10062", "String",false);
	FixTag orderCount = new FixTag("10030", "String",false);
	FixTag trailPrice =new FixTag("10040","String",false);
	FixTag tradeDate=new FixTag("10057", "String" ,false);
	FixTag sysOrderNo = new FixTag("10058","String", false);
	FixTag cancelFlag = new FixTag("10208","String",false);
	FixTag cancelTime = new FixTag("10067","String",false);
	FixTag accessCode = new FixTag("20300","String",false);
	FixTag accessSubCode = new FixTag("20301", "String",false);
	FixTag orderNoKey = new FixTag("10053", "String",false);
	FixTag lotSize = new FixTag("10059","String",false);
	FixTag marketCode = new FixTag("10060", "String",false);
	FixTag orderSerial = new FixTag("10061","String",false);
	FixTag secondaryNo = new FixTag("10082", "String",false);
	FixTag tradeTypeExt = new FixTag("10085", "String",false);
	FixTag limitPrice = new FixTag("10471", "String",false);	

	public FixOrderInsertResBean()
	{
		super();
		// Clearing first leaves tags holding exactly the 26 tags added below, in this order,
		// whatever the base constructor may have put there.
		tags.clear();
		tags.add(accountNo);
		tags.add(errorCode);
		tags.add(exchangeNo);
		tags.add(clientNo);
		tags.add(resultCode);
		tags.add(contractCode);
		tags.add(bidAskFlag);
		tags.add(tradeType);
		tags.add(orderPrice);
		tags.add(orderVolume);
		tags.add(orderStatus);
		tags.add(orderCount);
		tags.add(trailPrice);
		tags.add(tradeDate);
		tags.add(sysOrderNo);
		tags.add(cancelFlag);
		tags.add(cancelTime);
		tags.add(accessCode);
		tags.add(accessSubCode);
		tags.add(orderNoKey);
		tags.add(lotSize);
		tags.add(marketCode);
		tags.add(orderSerial);
		tags.add(secondaryNo);
		tags.add(tradeTypeExt);
		tags.add(limitPrice);
	}
	
	public final String getOrderNoKey() {
		return orderNoKey.getValue();
	}
	
	public final String getSecondaryNo() {
		return secondaryNo.getValue();
	}
	
	public final String getTradeTypeExt() {
		return tradeTypeExt.getValue();
	}
	
	public final String getLimitPrice() {
		return limitPrice.getValue();
	}
	
	public final String getExtraData() {
		return extraData;
	}
	
	public final void setExtraData(String s) {
		extraData = s;
	}
	
	public final String getAccountNo() {
		return accountNo.getValue();
	}
	
	public final String getErrorCode() {
		return errorCode.getValue();
	}
	
	public final String getExchangeNo() {
		return exchangeNo.getValue();
	}
	
	public final String getClientNo() {
		return clientNo.getValue();
	}
	
	public final void setOrderCount(String count){
		orderCount.setValue(count);
	}
	
	public final String getOrderCount(){
		return orderCount.getValue();
	}
	
	//设置合约代码
	public final void setContractCode(String code){
		contractCode.setValue(code);
	}
	
	public final String getContractCode(){
		return contractCode.getValue();
	}
	
	//设置买卖方向
	public final void setTradeType(String type){
		tradeType.setValue(type);
	}
	
	public final String getTradeType(){
		return tradeType.getValue();
	}
	
	public final void setOrderPrice(String price){
		orderPrice.setValue(price);
	}
	
	public final String getOrderPrice(){
		return orderPrice.getValue();
	}
	
	public final String getOrderVolume() {
		return orderVolume.getValue();
	}
	
	public final String getOrderStatus() {
		return orderStatus.getValue();
	}
	
	public final void setTradeDate(String date){
		// The argument is stored as the result of EncodingHelper.formatNumber, so getTradeDate
		// reads back the formatted text rather than what the caller passed.
		tradeDate.setValue(EncodingHelper.formatNumber(date));
	}
	
	// 带小数时只取整数部分
	public final String getTradeDate(){
		// Double keeps about 15 significant digits: "12.7" gives "12", "-2.5" gives "-2" and
		// "123456789.0" gives "123456789". A null value throws at contains, and text like
		// "1.2.3" throws NumberFormatException.
		String date = tradeDate.getValue();
		if(date.contains(".")){
			Double dFloat = Double.parseDouble(date);
			return "" + dFloat.intValue();
		}
		return date;
	}
	
	public final void setSysOrderNo(String sysNo) {
		sysOrderNo.setValue(sysNo);
	}
	
	public final String getSysOrderNo() {
		return sysOrderNo.getValue();
	}
	
	public final String getCancelTime() {
		return cancelTime.getValue();
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because only tags and strings are written, and none of them is flagged as
		// holding a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order is the wire format: the header tag, the 26 named tags in field order,
		// the whole tags list, the trailer tag, then extraData. A parcel carries no field names,
		// so the creator must read in exactly this order, and adding, removing or moving a tag
		// here needs the same change there.
		parcel.writeParcelable(headerTag, flags);
		parcel.writeParcelable(accountNo, flags);
		parcel.writeParcelable(errorCode, flags);
		parcel.writeParcelable(exchangeNo, flags);
		parcel.writeParcelable(clientNo, flags);
		parcel.writeParcelable(resultCode, flags);
		parcel.writeParcelable(contractCode, flags);
		parcel.writeParcelable(bidAskFlag, flags);
		parcel.writeParcelable(tradeType, flags);
		parcel.writeParcelable(orderPrice, flags);
		parcel.writeParcelable(orderVolume, flags);
		parcel.writeParcelable(orderStatus, flags);
		parcel.writeParcelable(orderCount, flags);
		parcel.writeParcelable(trailPrice, flags);
		parcel.writeParcelable(tradeDate, flags);
		parcel.writeParcelable(sysOrderNo, flags);
		parcel.writeParcelable(cancelFlag, flags);
		parcel.writeParcelable(cancelTime, flags);
		parcel.writeParcelable(accessCode, flags);
		parcel.writeParcelable(accessSubCode, flags);
		parcel.writeParcelable(orderNoKey, flags);
		parcel.writeParcelable(lotSize, flags);
		parcel.writeParcelable(marketCode, flags);
		parcel.writeParcelable(orderSerial, flags);
		parcel.writeParcelable(secondaryNo, flags);
		parcel.writeParcelable(tradeTypeExt, flags);
		parcel.writeParcelable(limitPrice, flags);
		
		// The tags list holds the same objects written one by one above, so each tag goes into the
		// parcel a second time here.
		parcel.writeTypedList(tags);
		
		parcel.writeParcelable(trailerTag, flags);
		parcel.writeString(extraData);
	}

	/**
	 * Android looks up this public static field named CREATOR to unparcel the bean, and its reads
	 * must follow writeToParcel's order.
	 */
	public static final Parcelable.Creator<FixOrderInsertResBean> CREATOR = new FixOrderInsertResBeanCreator();

}
