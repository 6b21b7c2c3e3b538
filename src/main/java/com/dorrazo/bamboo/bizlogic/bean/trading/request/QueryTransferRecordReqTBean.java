/*
 * Holds the parameters of a transfer-record query (client code and password, serial, start and end
 * dates, request id) and flattens them into an Android Parcel. The constructor fixes the frame
 * header once. writeToParcel emits that header as five ints before the six strings, so the
 * CREATOR's reader must consume them in exactly that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

public class QueryTransferRecordReqTBean extends BaseBean implements Parcelable {

	/**
	 * All six fields are package-private strings with no defaults; any left unset is written as a
	 * null string and reads back as null.
	 */
	String clientCode;
	String clientPassword;
	String serial;
	
	String startDate;
	String endDate;
	
	String reqId;
	@Override
	public String toString() {
		return "流水：" + serial + ",起始：" + startDate + ",结束：" + endDate
				+ ",ReqId:" + reqId;
	}
	// no args ctor.
	public QueryTransferRecordReqTBean() {
		// The header is set once here with 0x3051, 0xBF and 0x56, and this class never reassigns
		// it, so every instance starts with the same header values.
		TradeHeaderValues = new FrameHead(0x3051, 0xBF, 0x56);
	}

	final public String getClientCode() {
		return clientCode;
	}

	final public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	final public String getClientPassword() {
		return clientPassword;
	}

	final public void setClientPassword(String clientPassword) {
		this.clientPassword = clientPassword;
	}

	final public String getSerial() {
		return serial;
	}

	final public void setSerial(String serial) {
		this.serial = serial;
	}

	final public String getStartDate() {
		return startDate;
	}

	final public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	final public String getEndDate() {
		return endDate;
	}

	final public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	final public String getReqId() {
		return reqId;
	}

	final public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	///////////////////////////////////////////////////////////////////////
	// 
	// implements parcelable starts from here, remember to follow the specified order !
	// 
	///////////////////////////////////////////////////////////////////////	
	public static final Parcelable.Creator<QueryTransferRecordReqTBean> CREATOR = new QueryTransferRecordReqTBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The parcel layout is five header ints (msg id, head flag, sub id, ext flag, reserved), then
	 * clientCode, clientPassword, serial, startDate, endDate, reqId; reordering either the writer
	 * or the reader breaks unparceling.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// write the header values
		out.writeInt(TradeHeaderValues.getMsgId());
		out.writeInt(TradeHeaderValues.getHeadFlag());
		out.writeInt(TradeHeaderValues.getSubId());
		out.writeInt(TradeHeaderValues.getExtFlag());
		out.writeInt(TradeHeaderValues.getReserved());
		// write the real data
		out.writeString(clientCode);
		out.writeString(clientPassword);
		out.writeString(serial);
		out.writeString(startDate);
		out.writeString(endDate);
		out.writeString(reqId);
	}
}
