/*
 * Holds an order reply as FIX tags and converts it into a FixReturnOrderResBean through
 * toOrderResBean. The constructor builds each tag and lists it in the inherited tags list, and
 * plain getters and setters read and write tag values; setFilledQuantity formats its input first.
 * toOrderResBean copies fields across, sums two quantity tags into the target's filled quantity,
 * and moves the 10059 to 10061 values into target fields that use those same tag numbers.
 * writeToParcel sends head, all twenty-one named tags, the tags list and tailer, while pendingNote
 * reaches only the converted bean's remark.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.common.EncodingHelper;

public class FixReturnTraderResBean extends FixBaseBean implements Parcelable {

	/**
	 * Not a FIX tag and not written by writeToParcel; toOrderResBean passes it to the new bean as
	 * remark.
	 */
	private String pendingNote;

	public final String getPendingNote() {
		return this.pendingNote;
	}
	
	public final void setPendingNote(String pendingNote) {

		this.pendingNote = pendingNote;
	}
	
	public FixReturnTraderResBean()
	{
		super();
		resultFlag = new FixTag("10901", "String", false);//	结果标识
		errorCode = new FixTag("10902", "String", false);	//	错误代码				
		message = new FixTag("10903", "String", false);	//	错误说明
		
		clientName = new FixTag("10001", "String", false);	//	客户名称
		orderQuantity = new FixTag("10036", "String", false); //	委托数量		
		orderPrice = 	new FixTag("10038", "String", false); //	委托价格	
		orderAmount = 	new FixTag("10039", "String", false);//	委托金额	

		settleDate = 	new FixTag("10064", "String", false);

		tradeDirection = new FixTag("10051", "String", false);//	委托买卖	
		orderDate = 	 new FixTag("10062", "String", false);//	委托日期		
		channel = new FixTag("10067", "String", false);	 //		 渠道
		orderNo = 	 new FixTag("10035", "String", false);	 //		委单编号		
		orderType = new FixTag("10030", "String", false); //	委托类型		
		orderState = new FixTag("10040", "String", false);//	委托状态
		sessionCode = new FixTag("10093", "String", false);
		queryCode = new FixTag("10012", "String", false);

		// These three fields sit on tags 10059, 10060 and 10061. FixReturnOrderResBean holds those
		// same numbers as cancelQuantity, cancelFilled and cancelTime, and toOrderResBean maps the
		// values across by tag number, not by field name.
		filledQuantity = 	new FixTag("10059", "String", false);
		filledPrice = 	new FixTag("10060", "String", false);
		cancelQuantity = new FixTag("10061", "String", false);
		// Tag 10053 is held here as orderDirection but is bizCode in FixReturnOrderResBean, and
		// toOrderResBean copies it there.
		orderDirection = new FixTag("10053", "String", false);//	业务代码

		bizFlag=new FixTag("10471", "String", false);
		
		// tags receives all twenty-one tags in this order, each the same object as its field, so
		// setters change the list entries too.
		tags.clear();
		tags.add(resultFlag);
		tags.add(errorCode);
		tags.add(message);
		tags.add(clientName);
		tags.add(orderQuantity);
		tags.add(orderPrice);
		tags.add(orderAmount);
		tags.add(settleDate);
		tags.add(tradeDirection);
		tags.add(orderDate);
		tags.add(channel);
		tags.add(orderNo);
		tags.add(orderType);
		tags.add(orderState);
		tags.add(sessionCode);
		tags.add(queryCode);
		tags.add(filledQuantity);
		tags.add(filledPrice);
	
		
		tags.add(cancelQuantity);
		tags.add(orderDirection);
		
		tags.add(bizFlag);
	}

	public final String getOrderDirection() {
		return this.orderDirection.getValue();
	}
	
	public final void setResultFlag(String paramString) {
		this.resultFlag.setValue(paramString);
	}
	
	public final String getResultFlag() {
		return this.resultFlag.getValue();
	}

	public final void setErrorCode(String paramString) {
		this.errorCode.setValue(paramString);
	}
	
	public final String getMessage() {
		return this.message.getValue();
	}

	public final void setMessage(String paramString) {
		this.message.setValue(paramString);
	}

	public final String getClientName() {
		return this.clientName.getValue();
	}

	public final void setClientName(String paramString) {
		this.clientName.setValue(paramString);
	}

	/**
	 * 委託數量
	 */
	public final String getOrderQuantity() {
		return this.orderQuantity.getValue();
	}
	
	/**
	 * 委託數量
	 * @param paramString
	 */
	public final void setOrderQuantity(String paramString) {
		this.orderQuantity.setValue(paramString);
	}

	public final String getOrderPrice() {
		return this.orderPrice.getValue();
	}	
	
	/**
	 * 委託價格
	 * @param paramString
	 */
	public final void setOrderPrice(String paramString) {
		this.orderPrice.setValue(paramString);
	}

	public final String getOrderAmount() {
		return this.orderAmount.getValue();
	}	
	
	public final void setOrderAmount(String paramString) {
		this.orderAmount.setValue(paramString);
	}

	public final String getSettleDate() {
		return this.settleDate.getValue();
	}	
	
	public final void setSettleDate(String paramString) {
		this.settleDate.setValue(paramString);
	}
	
	public final String  getTradeDirection() {
		return this.tradeDirection.getValue();
	}	

	public final void setTradeDirection(String paramString) {
		this.tradeDirection.setValue(paramString);
	}
	
	public final String  getOrderDate() {
		return this.orderDate.getValue();
	}	

	public final void setOrderDate(String paramString) {
		this.orderDate.setValue(paramString);
	}

	public final String  getOrderNo() {
		return this.orderNo.getValue();
	}	

	public final void setOrderNo(String paramString) {
		this.orderNo.setValue(paramString);
	}

	public final String  getOrderType() {
		return this.orderType.getValue();
	}	

	public final void setOrderType(String paramString) {
		this.orderType.setValue(paramString);
	}

	public final String getOrderState() {
		return this.orderState.getValue();
	}	
	
	public final void setOrderState(String paramString) {
		this.orderState.setValue(paramString);
	}

	public final String  getSessionCode() {
		return this.sessionCode.getValue();
	}	
	
	public final void setSessionCode(String paramString) {
		this.sessionCode.setValue(paramString);
	}
	
	public final String  getQueryCode() {  
		return this.queryCode.getValue();
	}
	public final void setQueryCode(String paramString) {
		this.queryCode.setValue(paramString);
	}
	
	/**
	 * The value is stored after formatNumber. getFilledQuantity then returns it as is, without the
	 * fraction dropping that FixReturnOrderResBean applies.
	 */
	public final void setFilledQuantity(String paramString) {
		this.filledQuantity.setValue(EncodingHelper.ToastUtil.formatNumber(paramString));
	}
	
	public final String getFilledQuantity() {

		return this.filledQuantity.getValue();
	}

	public final void setFilledPrice(String paramString) {
		this.filledPrice.setValue(paramString);
	}

	public final String getFilledPrice() {
		return this.filledPrice.getValue();
	}	
	
	public final String getCancelQuantity() {

		return this.cancelQuantity.getValue(); 
	}	

	
	
	/**
	 * Builds a fresh FixReturnOrderResBean from this bean's current values. errorCode and channel
	 * exist on both beans but are not copied, so the target keeps whatever its constructor left in
	 * them. settleDate, sessionCode and queryCode have no place in the target.
	 */
	public final FixReturnOrderResBean toOrderResBean() {
		FixReturnOrderResBean traderOrder = new FixReturnOrderResBean();
		traderOrder.setClientName(this.clientName.getValue());
		traderOrder.setResultFlag(this.resultFlag.getValue());
		traderOrder.setMessage(this.message.getValue());
		traderOrder.setOrderType(this.orderType.getValue());
		traderOrder.setOrderNo(this.orderNo.getValue());
		traderOrder.setOrderQuantity(this.orderQuantity.getValue());
		traderOrder.setOrderPrice(this.orderPrice.getValue());
		traderOrder.setOrderAmount(this.orderAmount.getValue());
		traderOrder.setOrderState(this.orderState.getValue());
		traderOrder.setTradeDirection(this.tradeDirection.getValue());
		// The 10053 value goes into bizCode, the target's field for the same tag number.
		traderOrder.setBizCode(this.orderDirection.getValue());
		
		
		// Stores the sum of tags 10059 and 10061, e.g. "3" and "2" give "5", as do "3.0" and "2".
		// A missing, empty or non-numeric tag counts as 0.
		try {
			// Both values pass through TradeUtils.stripTrailingZeros2 before AppUtils.addDecimal,
			// and the sum then passes through the target's formatNumber. If any of these steps
			// throws, the empty catch leaves the target's filledQuantity at the "0" its
			// constructor set.
			traderOrder.setFilledQuantity(AppUtils.addDecimal(TradeUtils.stripTrailingZeros2(this.filledQuantity.getValue()), TradeUtils.stripTrailingZeros2(this.cancelQuantity.getValue())));
		} catch (Exception e) {
		}
		
		traderOrder.setFilledPrice(this.filledPrice.getValue());
		
		// Tag 10059 also lands in the target's cancelQuantity, 10060 in cancelFilled and 10061 in
		// cancelTime. For example, 10059 "3" and 10061 "2" give a filled sum of "5", with "3" and
		// "2" handed to those setters before formatting.
		traderOrder.setCancelQuantity(this.filledQuantity.getValue());
		traderOrder.setCancelFilled(this.filledPrice.getValue());
		traderOrder.setCancelTime(this.cancelQuantity.getValue());
		traderOrder.setOrderDate(this.orderDate.getValue());
		// Both statusNote and bizFlag on the target receive this bean's bizFlag value.
		traderOrder.setStatusNote(this.bizFlag.getValue());
		traderOrder.setBizFlag(this.bizFlag.getValue());
		// remark is the target's plain string field, so pendingNote is written into the target's
		// parcel after its tailer.
		traderOrder.setRemark(pendingNote);
		
		return traderOrder;
	}
	
	
	



	/**
	 * Returning 0 tells Android the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// FixReturnTraderResBeanCreator has to read in this order: head, the twenty-one tags in
		// declaration order, the tags list, then tailer. pendingNote is not part of this parcel.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(resultFlag, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(clientName, flags);
		dest.writeParcelable(orderQuantity, flags);
		dest.writeParcelable(orderPrice, flags);
		dest.writeParcelable(orderAmount, flags);
		dest.writeParcelable(settleDate, flags);
		
		dest.writeParcelable(tradeDirection, flags);
		dest.writeParcelable(orderDate, flags);
		dest.writeParcelable(channel, flags);
		dest.writeParcelable(orderNo, flags);
		dest.writeParcelable(orderType, flags);
		dest.writeParcelable(orderState, flags);
		
		dest.writeParcelable(sessionCode, flags);
		dest.writeParcelable(queryCode, flags);
		dest.writeParcelable(filledQuantity, flags);
		dest.writeParcelable(filledPrice, flags);
		
		dest.writeParcelable(cancelQuantity, flags);
		dest.writeParcelable(orderDirection, flags);
		dest.writeParcelable(bizFlag, flags);
		
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
	
	/**
	 * Android looks up this static CREATOR by name to rebuild beans of this class from a parcel.
	 */
	public static final Creator<FixReturnTraderResBean> CREATOR = new FixReturnTraderResBeanCreator();
	
	FixTag resultFlag;		// 结果
	FixTag errorCode;		// 错误代码
	FixTag message;			// 消息
	
	FixTag clientName;
	
	FixTag orderQuantity;				
	FixTag orderPrice;					
	FixTag orderAmount;				
	FixTag settleDate;
	FixTag tradeDirection;				
	FixTag orderDate;					
	FixTag channel;							
	FixTag orderNo;		
	FixTag orderType;			
	FixTag orderState;				
	FixTag sessionCode;	
	
	FixTag queryCode;	
	
	FixTag filledQuantity;				
	FixTag filledPrice;	
	FixTag cancelQuantity;
	
	FixTag orderDirection;
	FixTag bizFlag;
}
