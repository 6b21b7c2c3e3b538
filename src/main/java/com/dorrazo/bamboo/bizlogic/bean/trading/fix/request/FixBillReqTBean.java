/*
 * Builds one outgoing request from seven FixTag fields, each made from a numeric tag string and a
 * type name. The constructor registers every field in the inherited tags list and sets the head's
 * message type, so a setter called later changes the same object the list holds. The class also
 * travels through Android Parcels, so writeToParcel and the Parcel constructor have to handle
 * head, each field, the tags list and tailer in one shared order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

/** 查看账单请求 */
public class FixBillReqTBean extends FixBaseBean implements Parcelable {
	private FixTag requestId = new FixTag("10908", "String", false);
	private FixTag userName = new FixTag("10001", "String", false);
	private FixTag accountNo = new FixTag("10002", "String", false);
	private FixTag branchCode = new FixTag("10499", "String", false);
	private FixTag macAddress = new FixTag("10359", "String", false);
	private FixTag requestDate = new FixTag("10012", "String", false);
	private FixTag billType = new FixTag("10210", "String", false);
	/**
	 * Android finds this public static CREATOR field by name when it rebuilds instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<FixBillReqTBean> CREATOR = new FixBillReqTBeanCreator();

	public FixBillReqTBean() {
		super();
		// Emptying the list first leaves tags holding just these seven fields, in the order they
		// are added below.
		tags.clear();
		tags.add(requestId);
		tags.add(userName);
		tags.add(accountNo);
		tags.add(branchCode);
		tags.add(macAddress);
		tags.add(requestDate);
		tags.add(billType);
		head.setMsgType("13200");
	}

	public final String getSummary() {
		// userName and macAddress contribute their values, while requestDate and billType are
		// appended through string conversion of the tag objects themselves.
		return "userName:" + this.userName.getValue() + "  mac:" + this.macAddress.getValue() + " date:" + requestDate + " billType:" + billType;
	}

	public final String getRequestId() {
		return this.requestId.getValue();
	}

	public final void setRequestId(String string) {
		this.requestId.setValue(string);
	}

	public final void setUserName(String string) {
		this.userName.setValue(string);
	}

	public final void setAccountNo(String string) {
		this.accountNo.setValue(string);
	}

	public final void setMacAddress(String string) {
		this.macAddress.setValue(string);
	}

	public final void setRequestDate(String string) {
		this.requestDate.setValue(string);
	}

	public final void setBillType(String string) {
		this.billType.setValue(string);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(head, flags);
		out.writeParcelable(requestId, flags);
		out.writeParcelable(userName, flags);
		out.writeParcelable(accountNo, flags);
		out.writeParcelable(branchCode, flags);
		out.writeParcelable(macAddress, flags);
		out.writeParcelable(requestDate, flags);
		out.writeParcelable(billType, flags);
		// The tag objects already written one by one above go out a second time here, as one typed
		// list.
		out.writeTypedList(tags);
		out.writeParcelable(tailer, flags);
	}

	protected FixBillReqTBean(Parcel in) {
		// Reads in exactly the order writeToParcel writes, because Parcel data is positional; a
		// swapped or missing step would shift every later read onto the wrong data.
		head = in.readParcelable(FixHead.class.getClassLoader());
		requestId = in.readParcelable(FixTag.class.getClassLoader());
		userName = in.readParcelable(FixTag.class.getClassLoader());
		accountNo = in.readParcelable(FixTag.class.getClassLoader());
		branchCode = in.readParcelable(FixTag.class.getClassLoader());
		macAddress = in.readParcelable(FixTag.class.getClassLoader());
		requestDate = in.readParcelable(FixTag.class.getClassLoader());
		billType = in.readParcelable(FixTag.class.getClassLoader());
		tags = in.createTypedArrayList(FixTag.CREATOR);
		tailer = in.readParcelable(FixTailer.class.getClassLoader());
	}
}
