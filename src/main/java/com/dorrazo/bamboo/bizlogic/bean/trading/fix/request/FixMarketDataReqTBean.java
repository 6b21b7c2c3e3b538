/*
 * Builds an outgoing request of eight FixTag fields. Five are shared with the other request beans
 * beside it (request id, user name, account, branch code, mac address), and three are its own:
 * symbol, exchange and dataType. The constructor lists all eight in the inherited tags list and
 * sets the head's message type. Each setter writes into the same tag object the list holds, so
 * setting values after construction is enough.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixMarketDataReqTBean extends FixBaseBean implements Parcelable {
	FixTag requestId = new FixTag("10908", "String", false);
	FixTag userName = new FixTag("10001", "String", false);
	FixTag accountNo = new FixTag("10002", "String", false);
	FixTag branchCode = new FixTag("10499", "String", false);
	FixTag macAddress = new FixTag("10359", "String", false);
	FixTag symbol = new FixTag("10030", "String", false);
	FixTag exchange = new FixTag("10035", "String", false);
	FixTag dataType = new FixTag("10040", "String", false);
	/**
	 * Android reads this public static field by name to recreate instances from a Parcel.
	 */
	public static final Parcelable.Creator<FixMarketDataReqTBean> CREATOR = new FixMarketDataReqTBeanCreator();

	public FixMarketDataReqTBean() {
		super();
		// Clearing first leaves tags holding exactly these eight fields, in insertion order.
		tags.clear();
		tags.add(requestId);
		tags.add(userName);
		tags.add(accountNo);
		tags.add(branchCode);
		tags.add(macAddress);
		tags.add(symbol);
		tags.add(exchange);
		tags.add(dataType);
		head.setMsgType("13400");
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

	public final void setSymbol(String string) {
		this.symbol.setValue(string);
	}

	public final void setExchange(String string) {
		this.exchange.setValue(string);
	}

	public final void setDataType(String string) {
		this.dataType.setValue(string);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here is head, the eight fields, the tags list repeating those objects, then
	 * tailer; a reading side has to follow it.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(head, flags);
		out.writeParcelable(requestId, flags);
		out.writeParcelable(userName, flags);
		out.writeParcelable(accountNo, flags);
		out.writeParcelable(branchCode, flags);
		out.writeParcelable(macAddress, flags);
		out.writeParcelable(symbol, flags);
		out.writeParcelable(exchange, flags);
		out.writeParcelable(dataType, flags);
		out.writeTypedList(tags);
		out.writeParcelable(tailer, flags);
	}
}
