/*
 * Holds a reply carrying order, fill and cancel tags, each kept both as a field and in the
 * inherited tags list in the order the constructor adds them. Getters return tag values. The
 * quantity getters and getCancelTime turn a dotted string into a whole number by dropping the
 * fraction. writeToParcel sends head, each tag, the tags list and tailer, and then extraInfo.
 * extraInfo is a plain string set through setExtraInfo and not part of the tag list.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixReturnOrderDelResBean extends FixBaseBean implements Parcelable {


	/**
	 * Rebuilds instances from a parcel, so its reads have to follow the exact sequence
	 * writeToParcel uses, including the trailing extraInfo string.
	 */
	public static final Creator<FixReturnOrderDelResBean> CREATOR = new FixReturnOrderDelResBeanCreator();
	
	FixTag resultFlag;
	FixTag errorCode;		
	FixTag message;			
	FixTag clientName;
	FixTag orderNo;							
	FixTag orderQuantity;				
	FixTag orderPrice;					
	FixTag orderAmount;				
	FixTag tradeDirection;				
	FixTag orderDate;					
	FixTag orderType;			
	FixTag orderState;				
	FixTag bizCode;
	FixTag filledQuantity;				
	FixTag filledPrice;					
	FixTag requestId;	
	FixTag cancelQuantity;					
	FixTag cancelFilled;					
	FixTag cancelTime;					
	FixTag bizFlag;
	/**
	 * A plain string outside the tags list. It is filled only through setExtraInfo and travels
	 * only in the parcel, written after tailer.
	 */
	String extraInfo;

	public FixReturnOrderDelResBean()
	{
		super();
		resultFlag = new FixTag("10901", "String", false);//	结果标识
		errorCode = new FixTag("10902", "String", false);	//	错误代码				
		message = new FixTag("10903", "String", false);	//	错误说明
		
		clientName = new FixTag("10001", "String", false);	//	客户名称
		orderNo = 	 new FixTag("10035", "String", false);//	委托单号		
		orderQuantity = new FixTag("10036", "String", false); //	委托数量		
		orderPrice = 	new FixTag("10038", "String", false); //	委托价格	
		orderAmount = 	new FixTag("10039", "String", false);//	委托金额	
		tradeDirection = new FixTag("10051", "String", false);//	委托买卖	
		orderDate = 	 new FixTag("10062", "String", false);//	委托日期		
		orderType = new FixTag("10030", "String", false); //	委托类型		
		orderState = new FixTag("10040", "String", false);//	委托状态	
		bizCode = 	 new FixTag("10053", "String", false);//	业务代码		
		filledQuantity = 	new FixTag("10057", "String", false);//	成交数量		
		filledPrice = 	new FixTag("10058", "String", false);//	成交价格		
		requestId = new FixTag("10908", "String", false);	
		cancelQuantity = new FixTag("10059", "String", false);//	撤单数量	
		cancelFilled = new FixTag("10061", "String", false);	//	撤单成交		
		cancelTime = new FixTag("10063", "String", false);		 //	撤单时间	
		bizFlag= new FixTag("10471", "String", false);
		
		
		
		
		// Clearing leaves tags with exactly the twenty tags added below, in this order. Each entry
		// is the same object as its field, so a setter such as setOrderNo changes the list entry
		// too.
		tags.clear();
		tags.add(resultFlag);
		tags.add(errorCode);
		tags.add(message);
		
		tags.add(clientName);
		tags.add(orderNo);
		tags.add(orderQuantity);
		tags.add(orderPrice);
		tags.add(orderAmount);
		tags.add(tradeDirection);
		tags.add(orderDate);
		tags.add(orderType);
		tags.add(orderState);
		tags.add(bizCode);
		tags.add(filledQuantity);
		tags.add(filledPrice);
		tags.add(requestId);
		tags.add(cancelQuantity);
		tags.add(cancelFilled);
		tags.add(cancelTime);
		tags.add(bizFlag);
	}


	public int describeContents() {
		return 0;
	}

	/**
	 * Writes head, the twenty named tags in declaration order, the tags list, tailer and lastly
	 * extraInfo. Any reader must consume them in exactly this sequence, and a field added here
	 * must be added at the matching read position as well.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(resultFlag, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(clientName, flags);
		dest.writeParcelable(orderNo, flags);
		dest.writeParcelable(orderQuantity, flags);
		dest.writeParcelable(orderPrice, flags);
		dest.writeParcelable(orderAmount, flags);
		dest.writeParcelable(tradeDirection, flags);
		dest.writeParcelable(orderDate, flags);
		dest.writeParcelable(orderType, flags);
		dest.writeParcelable(orderState, flags);
		dest.writeParcelable(bizCode, flags);
		dest.writeParcelable(filledQuantity, flags);
		dest.writeParcelable(filledPrice, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(cancelQuantity, flags);
		dest.writeParcelable(cancelFilled, flags);
		dest.writeParcelable(cancelTime, flags);
		dest.writeParcelable(bizFlag, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
		dest.writeString(extraInfo);
		
	}
	
	/**
	 * A value containing a dot is parsed as a float and cast to int, which drops the fraction
	 * toward zero. "5.0" gives "5", "5.9" gives "5" and "-1.5" gives "-1". A value with no dot,
	 * such as "7", is returned as stored.
	 */
	public final String getCancelQuantity(){
		String  canceNum = cancelQuantity.getValue();
		if (canceNum.contains(".")) {
			int filledQuantityInt = (int) Float.parseFloat(canceNum);
			return filledQuantityInt+"";
		}
		return canceNum;
	}
	
	/**
	 * Uses the same dot rule as getCancelQuantity, so "3.00" gives "3". A dotted value that is not
	 * a number makes Float.parseFloat throw NumberFormatException.
	 */
	public final String getCancelFilled(){
		String  cancelFill = cancelFilled.getValue();
		if (cancelFill.contains(".")) {
			int filledQuantityInt = (int) Float.parseFloat(cancelFill);
			return filledQuantityInt+"";
		}
		return cancelFill;
	}
	
	public final void setExtraInfo(String info) {
		this.extraInfo = info;
	}

	/**
	 * 訊息結果
	 */
	public final String getResultFlag() {
		return resultFlag.getValue();
	}

	/**
	 * 訊息說明
	 */
	public final String getMessage() {
		return message.getValue();
	}

	/**
	 * 委託價格
	 * @param paramString
	 */
	public final void setOrderPrice(String paramString) {
		// Writes into the FixTag that tags also holds, so the new price is visible through the
		// list as well.
		this.orderPrice.setValue(paramString);
	}

	/**
	 * 委託報價
	 * @return
	 */
	public final String getOrderPrice() {
		return this.orderPrice.getValue();
	}
	
	
	/**
	 * 獲得委託金額
	 * @return
	 */
	public final String getOrderAmount() {
		return this.orderAmount.getValue();
	}

	/**
	 * 委託買賣
	 * @return
	 */
	public final String getTradeDirection() {
		return this.tradeDirection.getValue();
	}
	
	
	/**
	 * 委託日期
	 * @return
	 */
	public final String getOrderDate() {
		return this.orderDate.getValue();
	}
	
	


	public final void setOrderNo(String paramString) {
		this.orderNo.setValue(paramString);
	}

	/**
	 * 委託單號
	 * @return
	 */
	public final String getOrderNo() {
		return this.orderNo.getValue();
	}

	
	/**
	 * 委託類型
	 * @return
	 */
	public final String getOrderType() {
		return this.orderType.getValue();
	}
	
	
	/**
	 * Uses the same truncation as getCancelQuantity, so "12.5" gives "12" and "12" comes back
	 * unchanged.
	 */
	public final String getFilledQuantity(){
		String  filleNum = filledQuantity.getValue();
		if (filleNum.contains(".")) {
			int filledQuantityInt = (int) Float.parseFloat(filleNum);
			return filledQuantityInt+"";
		}
		return filleNum;
	}
	
	public final String getFilledPrice() {
		return this.filledPrice.getValue();
	}
	
	/***
	 * 業務代碼
	 * @return
	 */
	public final String getBizCode() {
		return this.bizCode.getValue();
	}
	
	/**
	 * The time tag gets the same dot rule as the quantities. "153000.0" comes back as "153000",
	 * while a value without a dot is returned untouched.
	 */
	public final String getCancelTime() {
		
		String cancelT = cancelTime.getValue();
		if (cancelT.contains(".")) {
			int filledQuantityInt = (int) Float.parseFloat(cancelT);
			return filledQuantityInt+""; 
		}
		return cancelT;
	}

	
	


}
