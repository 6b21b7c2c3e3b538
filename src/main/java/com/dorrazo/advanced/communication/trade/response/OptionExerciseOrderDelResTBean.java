/*
 * This bean holds the reply to a cancel of an option exercise order as thirteen FIX-style tags,
 * each tied to a numeric tag id. The constructor puts them into the inherited tag list and calls
 * buildIndex. writeToParcel writes the inherited head and then every tag in declaration order, and
 * the matching creator must read them back in that same order. The getters return tag values.
 * getResult and getResultFlag both return tag 10901, and getOrderKey returns tag 10051.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**类描述: 期权执行指令撤单返回报文
 * 功能描述: 期权执行指令撤单返回报文
 */
public class OptionExerciseOrderDelResTBean extends FixMessage implements Parcelable {

	/**
	 * Every tag here is built with its id, the type "String" and a false flag. Field names do not
	 * follow the ids: localOrderID is tag 10903 and errorMsg is tag 10030.
	 */
	FixTag tag10001=new FixTag("10001","String",false);
	FixTag customer=new FixTag("10901","String",false);
	FixTag localOrderID=new FixTag("10903","String",false);
	FixTag tag10036=new FixTag("10036","String",false);
	FixTag tag10038=new FixTag("10038","String",false);
	FixTag errorMsg=new FixTag("10030","String",false);
	FixTag orderStatus=new FixTag("10035","String",false);
	FixTag tag10207=new FixTag("10207","String",false);
	FixTag tag10053=new FixTag("10053","String",false);
	FixTag optionExerciseOrderID=new FixTag("10051","String",false);
	FixTag cancelDeleteQty=new FixTag("10062","String",false);
	FixTag reservedExercise1=new FixTag("10471","String",false);
	FixTag reservedExercise2=new FixTag("10908","String",false);
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// The head comes first, then the tags in field order. Each writeParcelable stores the
		// class name, so the reading side needs a class loader for each one.
		parcel.writeParcelable(super.head, arg1);
		parcel.writeParcelable(tag10001, arg1);
		parcel.writeParcelable(customer, arg1);
		parcel.writeParcelable(localOrderID, arg1);
		parcel.writeParcelable(tag10036, arg1);
		parcel.writeParcelable(tag10038, arg1);
		parcel.writeParcelable(errorMsg, arg1);
		parcel.writeParcelable(orderStatus, arg1);
		parcel.writeParcelable(tag10207, arg1);
		parcel.writeParcelable(tag10053, arg1);
		parcel.writeParcelable(optionExerciseOrderID, arg1);
		parcel.writeParcelable(cancelDeleteQty, arg1);
		parcel.writeParcelable(reservedExercise1, arg1);
		parcel.writeParcelable(reservedExercise2, arg1);
	}
    public static final Parcelable.Creator<OptionExerciseOrderDelResTBean> CREATOR =new OptionExerciseOrderDelResTBeanCreator();

    
	public OptionExerciseOrderDelResTBean() {
		super();
		// The list is emptied first so that it holds only this class's thirteen tags, in the order
		// added here.
		tags.clear();
		tags.add(tag10001);
		tags.add(customer);
		tags.add(localOrderID);
		tags.add(tag10036);
		tags.add(tag10038);
		tags.add(errorMsg);
		tags.add(orderStatus);
		tags.add(tag10207);
		tags.add(tag10053);
		tags.add(optionExerciseOrderID);
		tags.add(cancelDeleteQty);
		tags.add(reservedExercise1);
		tags.add(reservedExercise2);
		// buildIndex runs once, after the list is complete, so it sees all thirteen tags.
		buildIndex();
	}

	/**
	 * @return the orderStatus
	 */
	public synchronized String getOrderStatus() {
		// The getters marked synchronized lock on the bean itself, while getResult, getResultFlag
		// and getOrderKey below take no lock.
		return orderStatus.getValue();
	}

	/**
	 * @return the errorMsg
	 */
	public synchronized String getErrorMsg() {
		return errorMsg.getValue();
	}

	/**
	 * @return the localOrderID
	 */
	public synchronized String getLocalOrderID() {
		return localOrderID.getValue();
	}

	/**
	 * @return the optionExerciseOrderID
	 */
	public synchronized String getOptionExerciseOrderID() {
		return optionExerciseOrderID.getValue();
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
	public synchronized String getCustomer() {
		return customer.getValue();
	}

	/**
	 * @return the cancelDeleteQty
	 */
	public synchronized String getCancelDeleteQty() {
		return cancelDeleteQty.getValue();
	}

	/**
	 * @return the reservedExercise1
	 */
	public synchronized String getReservedExercise1() {
		return reservedExercise1.getValue();
	}
	

	/**
	 * Returns tag 10901, the same tag that getCustomer and getResultFlag read.
	 */
	public String getResult() {
		return this.customer.getValue();
	}

	public String getResultFlag() {
		return this.customer.getValue();
	}

	/**
	 * Returns tag 10051, the same value as getOptionExerciseOrderID.
	 */
	public String getOrderKey() {
		return this.optionExerciseOrderID.getValue();
	}
}
