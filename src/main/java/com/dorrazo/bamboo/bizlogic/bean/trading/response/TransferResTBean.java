/*
 * Holds a transfer response: result flag, int error code, message text and type, customer name,
 * serial number, amount, transfer flag, bank code, bank account and request id. writeToParcel
 * flattens it for Android IPC after five ParcelHeader ints, and CREATOR rebuilds it. toString
 * turns it into a labelled multi-line text for display or logs.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 银期转账响应
 */

public class TransferResTBean extends BaseBean implements Parcelable {
	/* 结果标识*/
	String resultFlag;
	/* 错误代码*/
	int errorCode;
	/* 消息说明*/
	String msgDesc;
	/* 消息类型*/
	boolean msgType;
	/* 客户名称*/
	String customerName;
	/* 流水号(银期转账) */
	String serialNo;
	/* 转账金额*/
	String transferAmount;
	/* 转账标记*/
	String transferFlag;
	/* 银行代码*/
	String bankCode;
	/* 银行账号*/
	String bankAccount;
	/* 请求唯一标识*/
	String requestId;

	public final String getResultFlag() {
		return resultFlag;
	}

	public final void setResultFlag(String resultFlag) {
		this.resultFlag = resultFlag;
	}

	public final int getErrorCode() {
		return errorCode;
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public final String getMsgDesc() {
		return msgDesc;
	}

	public final void setMsgDesc(String msgDesc) {
		this.msgDesc = msgDesc;
	}

	public final void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

	public final void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public final String getSerialNo() {
		return serialNo;
	}

	public final void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public final String getTransferAmount() {
		return transferAmount;
	}

	public final void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

	public final String getTransferFlag() {
		return transferFlag;
	}

	public final void setTransferFlag(String transferFlag) {
		this.transferFlag = transferFlag;
	}

	public final String getBankCode() {
		return bankCode;
	}

	public final void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public final String getBankAccount() {
		return bankAccount;
	}

	public final void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public final String getRequestId() {
		return requestId;
	}

	public final void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(ParcelHeader.getFirstHeadValue());
		out.writeInt(ParcelHeader.getSecondHeadValue());
		out.writeInt(ParcelHeader.getThirdHeadValue());
		out.writeInt(ParcelHeader.getFourthHeadValue());
		out.writeInt(ParcelHeader.getFifthHeadValue());

		// Values are stored by position only, so the reader must take them in exactly this order;
		// errorCode is a plain int and is 0 unless set.
		out.writeString(resultFlag);
		out.writeInt(errorCode);
		out.writeString(msgDesc);
		// msgType is a boolean, so it is wrapped for writeBooleanArray, which writes the length
		// first, and must be read back as an array.
		boolean[] bftemp = new boolean[]{msgType};
		out.writeBooleanArray(bftemp);
		out.writeString(customerName);
		out.writeString(serialNo);
		out.writeString(transferAmount);
		out.writeString(transferFlag);
		out.writeString(bankCode);
		out.writeString(bankAccount);
		out.writeString(requestId);
	}

	/**
	 * Android rebuilds instances from a Parcel through this public static CREATOR.
	 */
	public static final Creator<TransferResTBean> CREATOR = new TransferResTBeanCreator();

	public String toString() {
		// Builds five lines, each holding two "label: value" pairs separated by two spaces, with
		// the request id alone on the last line. It includes msgType and customerName even though
		// they have no getters; unset strings print as "null" and errorCode prints as 0.
		String result = "结果标识: " + resultFlag + "  " + "错误代码: " + errorCode + "\n"
				+ "消息说明: " + msgDesc + "  " + "消息类型: " + msgType + "\n" + "客户名称: "
				+ customerName + "  " + "流水号(银期转账): " + serialNo + "\n" + "转账金额: "
				+ transferAmount + "  " + "转账标记: " + transferFlag + "\n" + "银行代码: "
				+ bankCode + "  " + "银行账号: " + bankAccount + "\n" + "请求唯一标识: "
				+ requestId;

		return result;
	}


}
