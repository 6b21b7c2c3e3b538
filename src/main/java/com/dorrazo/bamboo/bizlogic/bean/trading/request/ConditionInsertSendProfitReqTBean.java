/*
 * Parcelable request holding a client name, serial number and request id. The constructor fixes
 * the frame head, synchronized accessors fill the fields, and writeToParcel writes the five
 * frame-head ints and then the three strings in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

public class ConditionInsertSendProfitReqTBean extends BaseBean implements Parcelable {
	/** 客户名称 */
	String clientName;
	/** 流水号 */
	String serialNo;
	// 请求唯一标识
	String requestId;

	public ConditionInsertSendProfitReqTBean() {
		frameHead = new FrameHead(0x3109, 0xbf, 0x3b);
	}

	/**
	 * Every accessor in this class locks on the bean instance, so a set on one thread and a get on
	 * another thread for the same object do not interleave.
	 */
	public final synchronized String getClientName() {
		return clientName;
	}

	public final synchronized void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public final synchronized String getSerialNo() {
		return serialNo;
	}

	public final synchronized void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public final synchronized String getRequestId() {
		return requestId;
	}

	public final synchronized void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String toString() {
		// Produces one labelled line per field, separated by newlines; any unset field appears as
		// "null".
		String sb = "流水号: " + serialNo + "\n" + "客户名称: " + clientName + "\n" + "请求唯一标识: " + requestId;
		return sb;
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ConditionInsertSendProfitReqTBean> CREATOR = new ConditionInsertSendProfitReqTBeanCreator();

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getFirstField());
		dest.writeInt(frameHead.getSecondField());
		dest.writeInt(frameHead.getThirdField());
		dest.writeInt(frameHead.getFourthField());
		dest.writeInt(frameHead.getFifthField());
		dest.writeString(clientName);
		dest.writeString(serialNo);
		dest.writeString(requestId);
	}

}
