/*
 * Carries one bank-futures transfer record from a query reply: result and error fields, record
 * counts, and the record's serial number, client, bank details, operator, operation date, time and
 * category, amount, processing status and result. toString prints the values labelled for logging,
 * writeToParcel writes the header ints and then the fields in a fixed order, and copy builds a
 * separate bean carrying the same values by calling each setter in that same order. transferReply
 * is the only field with synchronized accessors.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 查询转账流水返回Bean
 * 
 */
public class QueryTransferRecordResTBean extends BaseBean implements
		Parcelable {
	
	String resultFlag;// 结果标识
	int errorCode; // 错误代码
	String message; // 消息说明
	boolean messageType; // 消息类别
	/**
	 * recordCount is text while currentRecordCount is an int; writeToParcel and copy keep these
	 * types.
	 */
	String recordCount; // 记录个数
	int currentRecordCount; // 当前记录个数
	/**
	 * Defaults to 0; read and written through the synchronized accessors, and written to the
	 * parcel as an int right after clientName.
	 */
	int transferReply;// 银期转账推送应答
	String serialNo;// 流水号
	String clientName; // 客户名称
	String bankShortName; // 银行简称
	String bankAccount; // 银行账号
	String operator;// 操作员
	String operationDate;// 操作日期
	String operationTime;// 操作时间
	String operationCategory;// 操作类别
	/**
	 * Amount kept as the text received; no setter here parses or formats it.
	 */
	String transferAmount; // 转账金额
	String processingStatus;// 处理状态
	String processingResult;// 处理结果
	String bankCode; // 银行代码
	String bankType; // 银行类型
	String requestId; // 请求唯一标识
	
	/**
	 * Two labelled values per line joined by two spaces; the six reply fields come first, then the
	 * record fields, ending with requestId without a trailing newline.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("结果标识: " + resultFlag + "  ");
		sb.append("错误代码: " + errorCode + "\n");
		sb.append("消息说明: " + message + "  ");
		sb.append("消息类型: " + messageType + "\n");
		sb.append("记录个数: " + recordCount + "  ");
		sb.append("当前记录个数: " + currentRecordCount + "\n");

		sb.append("客户名称: " + clientName + "  ");
		sb.append("银期转账推送应答: " + transferReply + "\n");
		sb.append("流水号: " + serialNo + "  ");
		sb.append("银行简称: " + bankShortName + "\n");
		sb.append("银行账号: " + bankAccount + "  ");
		sb.append("操作员: " + operator + "\n");
		sb.append("操作日期: " + operationDate + "  ");
		sb.append("操作时间: " + operationTime + "\n");
		sb.append("操作类别: " + operationCategory + "  ");
		sb.append("转账金额: " + transferAmount + "\n");
		sb.append("处理状态: " + processingStatus + "  ");
		sb.append("处理结果: " + processingResult + "\n");
		sb.append("银行代码: " + bankCode + "  ");
		sb.append("银行类型: " + bankType + "\n");
		sb.append("请求唯一标识: " + requestId);
		return sb.toString();
	}

	public final String getResultFlag() {
		return resultFlag;
	}

	public final void setResultFlag(String resultFlag) {
		this.resultFlag = resultFlag;
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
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

	public final void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public final String getSerialNo() {
		return serialNo;
	}

	public final void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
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

	public final void setOperator(String operator) {
		this.operator = operator;
	}

	public final void setOperationDate(String operationDate) {
		this.operationDate = operationDate;
	}

	public final String getOperationTime() {
		return operationTime;
	}

	public final void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	public final String getOperationCategory() {
		return operationCategory;
	}

	public final void setOperationCategory(String operationCategory) {
		this.operationCategory = operationCategory;
	}

	public final String getTransferAmount() {
		return transferAmount;
	}

	public final void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

	public final String getProcessingStatus() {
		return processingStatus;
	}

	public final void setProcessingStatus(String processingStatus) {
		this.processingStatus = processingStatus;
	}

	public final String getProcessingResult() {
		return processingResult;
	}

	public final void setProcessingResult(String processingResult) {
		this.processingResult = processingResult;
	}

	public final String getBankCode() {
		return bankCode;
	}

	public final void setBankCode(String bankCode) {
		this.bankCode = bankCode;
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

	public static final Parcelable.Creator<QueryTransferRecordResTBean> CREATOR = new QueryTransferRecordResTBeanCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Header ints first, then the fields in this order; the creator must read the same types
		// in the same sequence.
		dest.writeInt(header.getFirstInt());
		dest.writeInt(header.getSecondInt());
		dest.writeInt(header.getThirdInt());
		dest.writeInt(header.getFourthInt());
		dest.writeInt(header.getFifthInt());
		
		dest.writeString(resultFlag);
		dest.writeInt(errorCode);
		dest.writeString(message);
		// The boolean goes out as a one-element array and must be read back as an array.
		dest.writeBooleanArray(new boolean[] { messageType });
		dest.writeString(recordCount);
		dest.writeInt(currentRecordCount);

		dest.writeString(clientName);
		dest.writeInt(transferReply);
		dest.writeString(serialNo);
		dest.writeString(bankShortName);
		dest.writeString(bankAccount);
		dest.writeString(operator);
		dest.writeString(operationDate);
		dest.writeString(operationTime);
		dest.writeString(operationCategory);
		dest.writeString(transferAmount);
		dest.writeString(processingStatus);
		dest.writeString(processingResult);
		dest.writeString(bankCode);
		dest.writeString(bankType);
		dest.writeString(requestId);
	}
	
	/**
	 * Builds a new bean and copies every field that writeToParcel writes, in the same order,
	 * through the public setters; String fields end up referring to the same String objects.
	 */
	public final QueryTransferRecordResTBean copy(){
		QueryTransferRecordResTBean bean = new QueryTransferRecordResTBean();
		// Header and extraHeader are passed to BaseBean's setters, so whether the copy shares
		// those objects with this bean is decided there, not here.
		bean.setHeader(header);
		bean.setExtraHeader(extraHeader);
		
		bean.setResultFlag(resultFlag);
		bean.setErrorCode(errorCode);
		bean.setMessage(message);
		bean.setMessageType(messageType);
		bean.setRecordCount(recordCount);
		bean.setCurrentRecordCount(currentRecordCount);

		bean.setClientName(clientName);
		// This call locks the new bean, not this one; the value is read from this bean's field
		// directly.
		bean.setTransferReply(transferReply);
		bean.setSerialNo(serialNo);
		bean.setBankShortName(bankShortName);
		bean.setBankAccount(bankAccount);
		bean.setOperator(operator);
		bean.setOperationDate(operationDate);
		bean.setOperationTime(operationTime);
		bean.setOperationCategory(operationCategory);
		bean.setTransferAmount(transferAmount);
		bean.setProcessingStatus(processingStatus);
		bean.setProcessingResult(processingResult);
		bean.setBankCode(bankCode);
		bean.setBankType(bankType);
		bean.setRequestId(requestId);
		return bean;
	}

	/**
	 * Synchronized on the instance, so reads and writes of transferReply through these accessors
	 * do not overlap on one bean.
	 */
	public final synchronized int getTransferReply() {
		return transferReply;
	}

	public final synchronized void setTransferReply(int transferReply) {
		this.transferReply = transferReply;
	}
}
