/*
 * Holds one order reply as FIX tags, and can also be filled by copying values in through its
 * setters. The constructor creates each tag, adds it to the inherited tags list, and presets
 * filledQuantity, cancelQuantity and cancelTime to "0" so they read as zero until set. The setters
 * for those three pass their input through EncodingHelper.ToastUtil.formatNumber. The filled and
 * cancelled quantity getters drop any fraction with BigDecimal. writeToParcel sends head, nineteen
 * of the named tags, the tags list, tailer and the remark string.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.common.EncodingHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FixReturnOrderResBean extends FixBaseBean implements Parcelable {

	public FixReturnOrderResBean()
	{
		super();
		resultFlag = new FixTag("10901", "String", false);//	结果标识
		errorCode = new FixTag("10902", "String", false);	//	错误代码				
		message = new FixTag("10903", "String", false);	//	错误说明
		
		clientName = new FixTag("10001", "String", false);	//	客户名称
		orderQuantity = new FixTag("10036", "String", false); //	委托数量		
		orderPrice = 	new FixTag("10038", "String", false); //	委托价格	
		orderAmount = 	new FixTag("10039", "String", false);//	委托金额	
		tradeDirection = new FixTag("10051", "String", false);//	委托买卖	
		orderDate = 	 new FixTag("10062", "String", false);//	委托日期		
		channel = new FixTag("10067", "String", false);	 //		 渠道
		orderNo = 	 new FixTag("10035", "String", false);	 //		委单编号		
		orderType = new FixTag("10030", "String", false); //	委托类型		
		orderState = new FixTag("10040", "String", false);//	委托状态	
		bizCode = 	 new FixTag("10053", "String", false);//	业务代码		
		filledQuantity = 	new FixTag("10057", "String", false);//	成交数量		
		filledPrice = 	new FixTag("10058", "String", false);//	成交价格
		accountCode =new FixTag("10208", "String", false);
		statusNote = new FixTag("10085", "String", false);
		bizFlag= new FixTag("10471", "String", false);
		
		cancelQuantity = new FixTag("10059", "String", false);//	撤单数量	
		cancelFilled = new FixTag("10060", "String", false);	//	撤单成交		
		cancelTime = new FixTag("10061", "String", false);		 //	撤单时间	
		
		
		
		// After clearing, tags holds twenty-two tags. The three cancel tags come after accountCode
		// and before statusNote and bizFlag, and each entry is the same object as its field.
		tags.clear();
		tags.add(resultFlag);
		tags.add(errorCode);
		tags.add(message);
		
		tags.add(clientName);
		tags.add(orderQuantity);
		tags.add(orderPrice);
		tags.add(orderAmount);
		tags.add(tradeDirection);
		tags.add(orderDate);
		tags.add(channel);
		tags.add(orderNo);
		tags.add(orderType);
		tags.add(orderState);
		tags.add(bizCode);
		tags.add(filledQuantity);
		tags.add(filledPrice);
		tags.add(accountCode);

		tags.add(cancelQuantity);
		tags.add(cancelFilled);
		tags.add(cancelTime);
		
		tags.add(statusNote);
		tags.add(bizFlag);
		//數量預設為0
		filledQuantity.setValue("0");
		// Like filledQuantity above, these defaults are set straight on the tags, so formatNumber
		// is not applied to them. If the filled-quantity sum in
		// FixReturnTraderResBean.toOrderResBean throws, filledQuantity keeps this "0".
		cancelQuantity.setValue("0");
		cancelTime.setValue("0");
	}

	/**
	 * A plain string outside the tags list. It is filled only by setRemark and written after
	 * tailer by writeToParcel.
	 */
	String remark;
	
	public final void setStatusNote(String paramString) {
		this.statusNote.setValue(paramString);
	}
	
	

	public final String getBizFlag() {
		return this.bizFlag.getValue();
	}
	
	public final void setBizFlag(String paramString) {
		this.bizFlag.setValue(paramString);
	}
	
	
	public final void setRemark(String paramString) {
		this.remark=paramString;
	}
	
	/**
	 * 訊息結果
	 */
	public final void setResultFlag(String paramString) {
		this.resultFlag.setValue(paramString);
	}
	
	public final String getResultFlag() {
		return this.resultFlag.getValue();
	}

	public final void setMessage(String paramString) {
		this.message.setValue(paramString);
	}

	/**
	 * 訊息說明
	 */
	public final String getMessage() {
		return this.message.getValue();
	}

	public final void setClientName(String paramString) {
		this.clientName.setValue(paramString);
	}
	
	
	/**
	 * 委託數量
	 * @param paramString
	 */

	public final void setOrderQuantity(String paramString) {
		this.orderQuantity.setValue(paramString);
	}
	
	/**
	 * 獲得委託數量
	 * @return
	 */
	public final String getOrderQuantity() {
		return this.orderQuantity.getValue();
	}

	
	
	
	
	/**
	 * 委託價格
	 * @param paramString
	 */
	public final void setOrderPrice(String paramString) {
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
	 * 委託金額
	 * @param paramString
	 */
	public final void setOrderAmount(String paramString) {
		this.orderAmount.setValue(paramString);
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
	 * @param paramString
	 */
	public final void setTradeDirection(String paramString) {
		this.tradeDirection.setValue(paramString);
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
	 * @param paramString
	 */
	public final void setOrderDate(String paramString) {
		this.orderDate.setValue(paramString);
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
	 * @param paramString
	 */
	public final void setOrderType(String paramString) {
		this.orderType.setValue(paramString);
	}
	/**
	 * 委託類型
	 * @return
	 */
	public final String getOrderType() {
		return this.orderType.getValue();
	}

	public final void setOrderState(String paramString) {
		this.orderState.setValue(paramString);
	}
	
	/**
	 * 委託狀態
	 * @return
	 */
	public final String getOrderState() {
		return this.orderState.getValue();
	}

	/**
	 * These are private, unlike the other tag fields in this class, so other classes in the
	 * package reach them only through the setters and getters.
	 */
	private FixTag cancelQuantity;
	private FixTag cancelFilled;
	private FixTag cancelTime;
	
	public final void setFilledQuantity(String paramString) {
		// The stored value is the result of formatNumber, so getFilledQuantity later reads the
		// formatted text, not the raw argument.
		this.filledQuantity.setValue(EncodingHelper.ToastUtil.formatNumber(paramString));
	}

	
	public final String getFilledQuantity() {
		String  filleNum = filledQuantity.getValue();
		if (filleNum.contains(".")) {
			// BigDecimal with scale 0 and RoundingMode.DOWN drops the fraction toward zero without
			// float rounding: "12.70" gives "12" and "-3.5" gives "-3". trim() lets " 4.0 " parse,
			// and toPlainString keeps the result out of exponent notation.
			return new BigDecimal(filleNum.trim()).setScale(0, RoundingMode.DOWN).toPlainString();
		}
		return filleNum;
	}


	public final void setFilledPrice(String paramString) {
		this.filledPrice.setValue(paramString);
	}

	
	public final String getFilledPrice() {
		return this.filledPrice.getValue();
	}
	


	public final void setBizCode(String paramString) {
		this.bizCode.setValue(paramString);
	}
	
	/***
	 * 業務代碼
	 * @return
	 */
	public final String getBizCode() {
		return this.bizCode.getValue();
	}
	
	public final void setCancelQuantity(String paramString) {
		// Formatted the same way as setFilledQuantity before storing, and read back through
		// getCancelQuantity's truncation.
		this.cancelQuantity.setValue(EncodingHelper.ToastUtil.formatNumber(paramString));
	}
	
	/**
	 * Follows the same rule as getFilledQuantity: "2.999" gives "2", and a value with no dot is
	 * returned as stored.
	 */
	public final String getCancelQuantity() {
		String  canceNum = cancelQuantity.getValue();
		if (canceNum.contains(".")) {
			return new BigDecimal(canceNum.trim()).setScale(0, RoundingMode.DOWN).toPlainString();
		}
		return canceNum;
	}
	
	public final void setCancelFilled(String paramString) {
		this.cancelFilled.setValue(paramString);
	}
	/**
	 * Returned exactly as stored; unlike the two quantity getters, it does not drop a fraction.
	 */
	public final String getCancelFilled() {
		return this.cancelFilled.getValue();
	}
	
	public final void setCancelTime(String paramString) {
		// cancelTime goes through the same formatNumber call as the quantities before it is
		// stored.
		this.cancelTime.setValue(EncodingHelper.ToastUtil.formatNumber(paramString));
	}
	
		/**
		 * Returning 0 tells Android the parcel holds no file descriptors.
		 */
		public int describeContents() {
		return 0;
	}

	/**
	 * Writes head, nineteen named tags, the tags list, tailer and then remark, and the creator
	 * must read them back in exactly this order. cancelQuantity, cancelFilled and cancelTime are
	 * not written one by one; they travel only inside the tags list.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(resultFlag, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(clientName, flags);
		dest.writeParcelable(orderQuantity, flags);
		dest.writeParcelable(orderPrice, flags);
		dest.writeParcelable(orderAmount, flags);
		dest.writeParcelable(tradeDirection, flags);
		dest.writeParcelable(orderDate, flags);
		dest.writeParcelable(channel, flags);
		dest.writeParcelable(orderNo, flags);
		dest.writeParcelable(orderType, flags);
		dest.writeParcelable(orderState, flags);
		dest.writeParcelable(bizCode, flags);
		dest.writeParcelable(filledQuantity, flags);
		dest.writeParcelable(filledPrice, flags);
		dest.writeParcelable(accountCode, flags);
		dest.writeParcelable(statusNote, flags);
		dest.writeParcelable(bizFlag, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
		dest.writeString(remark);
	}

	
	FixTag resultFlag;		// 结果
	FixTag errorCode;		// 错误代码
	FixTag message;			// 消息
	
	FixTag clientName;
	
	FixTag orderQuantity;				
	FixTag orderPrice;					
	FixTag orderAmount;				
	FixTag tradeDirection;				
	FixTag orderDate;					
	FixTag channel;							
	FixTag orderNo;		
	FixTag orderType;			
	FixTag orderState;				
	FixTag bizCode;
	FixTag filledQuantity;				
	FixTag filledPrice;					
	FixTag accountCode;	
	
	
	FixTag statusNote;	
	
	FixTag bizFlag;	
	
	
	/**
	 * Android looks up this static CREATOR by name to rebuild beans of this class from a parcel.
	 */
	public static final Creator<FixReturnOrderResBean> CREATOR = new FixReturnOrderResBeanCreator();

	
	

}
