/*
 * This bean holds the reply to an option exercise order insert as twenty-two FIX-style tags. The
 * constructor registers them into the inherited tag list and then calls buildIndex once.
 * writeToParcel writes the inherited head followed by each tag in declaration order, and the
 * creator must read them back in that order. Most getters return a tag value unchanged.
 * getExerciseVolume cuts decimal text down to a whole number. Several key getters reuse the same
 * tags: getRequestKey and getLocalOrderKey both return tag 10908, getSubmitFlag returns tag 10901,
 * getContractId returns tag 10035 and getSystemNo returns tag 10062.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import app.draw.util.common.AppUtils;

/**
 * 
 * @Description:行权报单返回对象
 */
public class OptionExerciseOrderInsertResTBean extends FixMessage implements Parcelable{
	/**
	 * Every tag is built with its id, type "String" and a false flag. Names and ids differ from
	 * the cancel reply: here errorMsg is tag 10208 and localOrderID is tag 10036.
	 */
	FixTag tag10001=new FixTag("10001","String",false);
	FixTag customer=new FixTag("10901","String",false);
	FixTag exchangeCode=new FixTag("10903","String",false);
	FixTag orderPrice=new FixTag("10030","String",false);
	FixTag exerciseReservedLot=new FixTag("10067","String",false);
	FixTag availableFunds=new FixTag("10222","String",false);
	FixTag beOperationCode=new FixTag("10035","String",false);
	FixTag localOrderID=new FixTag("10036","String",false);
	FixTag exerciseBS=new FixTag("10038","String",false);
	FixTag excuteStyle=new FixTag("10051","String",false);
	FixTag exerciseOrderPrice=new FixTag("10053","String",false);
	FixTag exerciseVolume=new FixTag("10057","String",false);
	FixTag orderVolume=new FixTag("10062","String",false);
	FixTag timeValidConditionType=new FixTag("12109","String",false);
	FixTag accountEquity=new FixTag("10085","String",false);
	FixTag tag10471=new FixTag("10471","String",false);
	FixTag exerciseOrderID=new FixTag("10003","String",false);
	FixTag clearCurrency=new FixTag("10207","String",false);
	FixTag errorMsg=new FixTag("10208","String",false);
	FixTag cancelDeleteQty=new FixTag("12112","String",false);
	FixTag succesExerciseVolume=new FixTag("12113","String",false);
	FixTag reservedExercise2=new FixTag("10908","String",false);
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// The head is written first, then all twenty-two tags in field order. Changing this order
		// without changing the creator would misread every later field.
		parcel.writeParcelable(super.head, arg1);
		parcel.writeParcelable(tag10001, arg1);
		parcel.writeParcelable(customer, arg1);
		parcel.writeParcelable(exchangeCode, arg1);
		parcel.writeParcelable(orderPrice, arg1);
		parcel.writeParcelable(exerciseReservedLot, arg1);
		parcel.writeParcelable(availableFunds, arg1);
		parcel.writeParcelable(beOperationCode, arg1);
		parcel.writeParcelable(localOrderID, arg1);
		parcel.writeParcelable(exerciseBS, arg1);
		parcel.writeParcelable(excuteStyle, arg1);
		parcel.writeParcelable(exerciseOrderPrice, arg1);
		parcel.writeParcelable(exerciseVolume, arg1);
		parcel.writeParcelable(orderVolume, arg1);
		parcel.writeParcelable(timeValidConditionType, arg1);
		parcel.writeParcelable(accountEquity, arg1);
		parcel.writeParcelable(tag10471, arg1);
		parcel.writeParcelable(exerciseOrderID, arg1);
		parcel.writeParcelable(clearCurrency, arg1);
		parcel.writeParcelable(errorMsg, arg1);
		parcel.writeParcelable(cancelDeleteQty, arg1);
		parcel.writeParcelable(succesExerciseVolume, arg1);
		parcel.writeParcelable(reservedExercise2, arg1);
	}


	public static final Parcelable.Creator<OptionExerciseOrderInsertResTBean> CREATOR =new OptionExerciseOrderInsertResTBeanCreator();
	
	
	/**
	 * 
	 * @Description:初始化行权报单返回对象
	 */
	public OptionExerciseOrderInsertResTBean() {
		super();
		// The list is emptied first so that it holds exactly these twenty-two tags, in declaration
		// order.
		tags.clear();
		tags.add(tag10001);
		tags.add(customer);
		tags.add(exchangeCode);
		tags.add(orderPrice);
		tags.add(exerciseReservedLot);
		tags.add(availableFunds);
		tags.add(beOperationCode);
		tags.add(localOrderID);
		tags.add(exerciseBS);
		tags.add(excuteStyle);
		tags.add(exerciseOrderPrice);
		tags.add(exerciseVolume);
		tags.add(orderVolume);
		tags.add(timeValidConditionType);
		tags.add(accountEquity);
		tags.add(tag10471);
		tags.add(exerciseOrderID);
		tags.add(clearCurrency);
		tags.add(errorMsg);
		tags.add(cancelDeleteQty);
		tags.add(succesExerciseVolume);
		tags.add(reservedExercise2);
		// buildIndex is called only after the last add, so every tag is present when it runs.
		buildIndex();
	}
	
	/**
	 * 
	 * @Description:可用资金
	 */
	public synchronized String getAvailableFunds(){
		// Some getters are synchronized on the bean and others are not, such as getExerciseBS,
		// getOrderPrice and getCustomer.
		return availableFunds.getValue();
	}
	
	/**
	 * 
	 * @Description:账户权益
	 */
	public synchronized String getAccountEquity(){
		return accountEquity.getValue();
	}

	/**
	 * @return the exerciseBS
	 */
	public String getExerciseBS() {
		return exerciseBS.getValue();
	}

	/**
	 * @return the clearCurrency
	 */
	public synchronized String getClearCurrency() {
		return clearCurrency.getValue();
	}

	/**
	 * @return the beOperationCode
	 */
	public String getBeOperationCode() {
		return beOperationCode.getValue();
	}

	/**
	 * @return the orderPrice
	 */
	public String getOrderPrice() {
		return orderPrice.getValue();
	}

	/**
	 * @return the excuteStyle
	 */
	public synchronized String getExcuteStyle() {
		return excuteStyle.getValue();
	}

	/**
	 * @return the timeValidConditionType
	 */
	public synchronized String getTimeValidConditionType() {
		return timeValidConditionType.getValue();
	}

	/**
	 * @return the exerciseReservedLot
	 */
	public synchronized String getExerciseReservedLot() {
		return exerciseReservedLot.getValue();
	}

	/**
	 * @return the exerciseOrderID
	 */
	public synchronized String getExerciseOrderID() {
		return exerciseOrderID.getValue();
	}

	/**
	 * @return the exchangeCode
	 */
	public synchronized String getExchangeCode() {
		return exchangeCode.getValue();
	}

	/**
	 * @return the cancelDeleteQty
	 */
	public synchronized String getCancelDeleteQty() {
		return cancelDeleteQty.getValue();
	}

	/**
	 * @return the succesExerciseVolume
	 */
	public synchronized String getSuccesExerciseVolume() {
		return succesExerciseVolume.getValue();
	}

	/**
	 * @return the exerciseOrderPrice
	 */
	public String getExerciseOrderPrice() {
		return exerciseOrderPrice.getValue();
	}

	/**
	 * @return the errorMsg
	 */
	public synchronized String getErrorMsg() {
		return errorMsg.getValue();
	}

	/**
	 * @return the exerciseVolume
	 */
	public String getExerciseVolume() {
		String value = exerciseVolume.getValue();
		// Text with a dot is parsed as a float and cast to int, which cuts toward zero. "12.7"
		// gives 12 and "-3.9" gives -3. Text without a dot, such as "5", is returned as is.
		// Non-numeric text that contains a dot makes parseFloat throw NumberFormatException. Float
		// precision also applies: "16777217.0" becomes 16777216.
		if(value.contains(".")){
			// The cut int is appended to a builder started from the empty string, so the result
			// has no decimal part.
			return AppUtils.newStringBuilder("").append((int)Float.parseFloat(value)).toString();
		}
		return value;
	}

	/**
	 * @return the reservedExercise2
	 */
	public synchronized String getReservedExercise2() {
		return reservedExercise2.getValue();
	}

	/**
	 * @return the customer
	 */
	public String getCustomer() {
		return customer.getValue();
	}

	/**
	 * @return the localOrderID
	 */
	public synchronized String getLocalOrderID() {
		return localOrderID.getValue();
	}

	/**
	 * @return the orderVolume
	 */
	public String getOrderVolume() {
		return orderVolume.getValue();
	}

	/**
	 * Returns tag 10908, the same value as getLocalOrderKey and getReservedExercise2.
	 */
	public String getRequestKey() {
		return this.reservedExercise2.getValue();
	}

	/**
	 * Returns tag 10035, the beOperationCode tag.
	 */
	public String getContractId() {
		return this.beOperationCode.getValue();
	}

	public String getLocalOrderKey() {
		return this.reservedExercise2.getValue();
	}

	/**
	 * Nothing in this class reassigns this private field, so getExtraInfo returns the empty string
	 * it starts with.
	 */
	private String extraInfo = "";

	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * Returns tag 10901, the same value as getCustomer.
	 */
	public String getSubmitFlag() {
		return this.customer.getValue();
	}

	/**
	 * Returns tag 10062, the same value as getOrderVolume.
	 */
	public String getSystemNo() {
		return this.orderVolume.getValue();
	}
}
