/*
 * Carries the reply to a bank-futures account query: result flag, error code, message, record
 * counts, and one record's client name, bank code, short name, account number and type, plus a
 * request id. toString prints labelled values for logging, and writeToParcel writes the header
 * ints and then the fields in a fixed order the paired creator has to mirror.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 银期账户查询响应Bean
 * 
 */
public class QueryBankAccountResTBean extends BaseBean implements Parcelable {
	
	String clientName;// 客户名称
	String resultFlag;// 结果标识
	int errorCode; // 错误代码
	String message; // 消息说明
	/**
	 * messageType is a boolean and is parcelled as a one-element boolean array, so it must be read
	 * back as an array.
	 */
	boolean messageType; // 消息类别
	/**
	 * recordCount is kept as text while currentRecordCount is an int; they are written with
	 * writeString and writeInt respectively.
	 */
	String recordCount; // 记录个数
	int currentRecordCount; // 当前记录个数
	String bankCode;// 银行代码
	String bankShortName; // 银行简称
	String bankAccount;// 银行账号
	String bankType; // 银行类型
	String requestId; // 请求唯一标识
	/**
	 * Defaults to "" rather than null; it is parcelled last and is the one field left out of
	 * toString.
	 */
	String extraInfo = ""; // 附加信息

	/**
	 * Labelled values are joined by two spaces, with line breaks after errorCode, messageType,
	 * currentRecordCount, bankShortName and bankType, giving six lines that end with requestId.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("客户名称: " + clientName + "  ");
		sb.append("结果标识: " + resultFlag + "  ");
		sb.append("错误代码: " + errorCode + "\n");
		sb.append("消息说明: " + message + "  ");
		sb.append("消息类型: " + messageType + "\n");
		sb.append("记录个数: " + recordCount + "  ");
		sb.append("当前记录个数: " + currentRecordCount + "\n");
		sb.append("银行代码: " + bankCode + "  ");
		sb.append("银行简称: " + bankShortName + "\n");
		sb.append("银行账号: " + bankAccount + "  ");
		sb.append("银行类型: " + bankType + "\n");
		sb.append("请求唯一标识: " + requestId);
		return sb.toString();
	}

	/**
	 * Only extraInfo and message use synchronized accessors; the other fields are read and written
	 * without the instance lock.
	 */
	public final synchronized String getExtraInfo() {
		return extraInfo;
	}

	public final synchronized void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public final void setClientName(String clientName) {
		this.clientName = clientName;
	}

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

	public final synchronized String getMessage() {
		return message;
	}

	public final synchronized void setMessage(String message) {
		this.message = message;
	}

	public final boolean isMessageType() {
		return messageType;
	}

	public final void setMessageType(boolean messageType) {
		this.messageType = messageType;
	}

	public final String getRecordCount() {
		return recordCount;
	}

	public final void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

	public final void setCurrentRecordCount(int currentRecordCount) {
		this.currentRecordCount = currentRecordCount;
	}

	public final String getBankCode() {
		return bankCode;
	}

	public final void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public final String getBankShortName() {
		return bankShortName;
	}

	public final void setBankShortName(String bankShortName) {
		this.bankShortName = bankShortName;
	}

	public final String getBankAccount() {
		return bankAccount;
	}

	public final void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public final void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public final String getRequestId() {
		return requestId;
	}

	public final void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public static final Parcelable.Creator<QueryBankAccountResTBean> CREATOR = new QueryBankAccountResTBeanCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Header ints first, then the fields in this order; a reader must take the same types in
		// the same sequence.
		dest.writeInt(header.getFirstInt());
		dest.writeInt(header.getSecondInt());
		dest.writeInt(header.getThirdInt());
		dest.writeInt(header.getFourthInt());
		dest.writeInt(header.getFifthInt());

		dest.writeString(clientName);
		dest.writeString(resultFlag);
		dest.writeInt(errorCode);
		dest.writeString(message);
		dest.writeBooleanArray(new boolean[] { messageType });
		dest.writeString(recordCount);
		dest.writeInt(currentRecordCount);
		dest.writeString(bankCode);
		dest.writeString(bankShortName);
		dest.writeString(bankAccount);
		dest.writeString(bankType);
		dest.writeString(requestId);
		dest.writeString(extraInfo);
	}
	
}
