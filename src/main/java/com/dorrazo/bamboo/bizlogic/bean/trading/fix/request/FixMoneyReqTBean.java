/*
 * Builds an outgoing request from nine FixTag fields, listing them in the inherited tags list and
 * setting the head's message type. The constructor also presets currency and, depending on the
 * static server type held by BambooTradingService, a margin flag. Callers fill the rest through
 * setters that write into the same tag objects. A Parcel receives head, the fields, the list and
 * tailer in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/** 资金请求 */
public class FixMoneyReqTBean extends FixBaseBean implements Parcelable {
	FixTag requestId = new FixTag("10908", "String", false);
	FixTag userName = new FixTag("10001", "String", false);
	FixTag accountNo = new FixTag("10002", "String", false);
	FixTag requestDate = new FixTag("10012", "String", false);
	FixTag branchCode = new FixTag("10499", "String", false);
	FixTag macAddress = new FixTag("10359", "String", false);
	FixTag amount = new FixTag("10222", "String", false);
	FixTag marginOnlyFlag = new FixTag("13469", "String", false);
	FixTag currency = new FixTag("10533", "String", false);
	public static final Parcelable.Creator<FixMoneyReqTBean> CREATOR = new FixMoneyReqTBeanCreator();

	public FixMoneyReqTBean() {
		super();
		// Clearing first leaves tags holding only these nine fields, in the order they are added.
		tags.clear();
		tags.add(requestId);
		tags.add(userName);
		tags.add(accountNo);
		tags.add(requestDate);
		tags.add(branchCode);
		tags.add(macAddress);
		tags.add(amount);
		tags.add(marginOnlyFlag);
		tags.add(currency);
		head.setMsgType("11200");
		// Every new instance starts with currency "1", and this class offers no setter for it.
		currency.setValue("1");
		// Constant-first equals returns false rather than throwing when serverType is null. For
		// example, serverType "101" sets the flag to "1", while "5" or null leaves it as the
		// constructor found it.
		if ("9".equals(BambooTradingService.serverType) || "101".equals(BambooTradingService.serverType)) {
			marginOnlyFlag.setValue("1");
		}
	}

	public final void setAmount(String string) {
		this.amount.setValue(string);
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

	public final void setRequestDate(String string) {
		this.requestDate.setValue(string);
	}

	public final void setMacAddress(String string) {
		this.macAddress.setValue(string);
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
		out.writeParcelable(requestDate, flags);
		out.writeParcelable(branchCode, flags);
		out.writeParcelable(macAddress, flags);
		out.writeParcelable(amount, flags);
		out.writeParcelable(marginOnlyFlag, flags);
		out.writeParcelable(currency, flags);
		out.writeTypedList(tags);
		out.writeParcelable(tailer, flags);
	}
}
