/*
 * Gathers eleven FixTag fields for one outgoing request. These are the five fields shared with the
 * other request beans beside it, plus symbol, exchange, order price, order type, data type and
 * side. The constructor lists them all in the inherited tags list and sets the head's message
 * type. Setters and getters go straight to the same tag objects the list holds, so a value read
 * back is the one the list carries.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/** 最大可下单量请求 */
public class FixMaxOrderVolReqTBean extends FixBaseBean implements Parcelable {
	FixTag requestId = new FixTag("10908", "String", false);
	FixTag userName = new FixTag("10001", "String", false);
	FixTag accountNo = new FixTag("10002", "String", false);
	FixTag branchCode = new FixTag("10499", "String", false);
	FixTag macAddress = new FixTag("10359", "String", false);
	FixTag symbol = new FixTag("10030", "String", false);
	FixTag exchange = new FixTag("10035", "String", false);
	FixTag orderPrice = new FixTag("10036", "String", false);
	FixTag orderType = new FixTag("10038", "String", false);
	FixTag dataType = new FixTag("10040", "String", false);
	FixTag side = new FixTag("10058", "String", false);
	/**
	 * Android looks up this public static CREATOR field by name to rebuild instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<FixMaxOrderVolReqTBean> CREATOR = new FixMaxOrderVolReqTBeanCreator();

	public FixMaxOrderVolReqTBean() {
		super();
		// Clearing first leaves tags holding only these eleven fields, in the order they are
		// added.
		tags.clear();
		tags.add(requestId);
		tags.add(userName);
		tags.add(accountNo);
		tags.add(branchCode);
		tags.add(macAddress);
		tags.add(symbol);
		tags.add(exchange);
		tags.add(orderPrice);
		tags.add(orderType);
		tags.add(dataType);
		tags.add(side);
		head.setMsgType("12500");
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

	/**
	 * Getters exist only for symbol, exchange, orderType, dataType and side; orderPrice and
	 * requestId can be set but not read back through this class.
	 */
	public final String getSymbol() {
		return this.symbol.getValue();
	}

	public final void setExchange(String string) {
		this.exchange.setValue(string);
	}

	public final String getExchange() {
		return this.exchange.getValue();
	}

	public final void setOrderPrice(String string) {
		this.orderPrice.setValue(string);
	}

	public final void setOrderType(String string) {
		this.orderType.setValue(string);
	}

	public final String getOrderType() {
		return this.orderType.getValue();
	}

	public final void setDataType(String string) {
		this.dataType.setValue(string);
	}

	public final String getDataType() {
		return this.dataType.getValue();
	}

	public final void setSide(String string) {
		this.side.setValue(string);
	}

	public final String getSide() {
		return this.side.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes head, then the eleven fields in declaration order, then the tags list holding those
	 * same objects, then tailer; a reader has to follow that sequence.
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
		out.writeParcelable(orderPrice, flags);
		out.writeParcelable(orderType, flags);
		out.writeParcelable(dataType, flags);
		out.writeParcelable(side, flags);
		out.writeTypedList(tags);
		out.writeParcelable(tailer, flags);
	}
}
