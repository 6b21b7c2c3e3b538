/*
 * Holds one bank-transfer record reply as FixTag values, with getters, setters, two ways to copy,
 * and Parcel support. fillTags puts the twenty-one tag fields into the inherited tags list in a
 * fixed order. Both constructors call it, so every instance's list holds its own field objects in
 * that same order. copy relies on that shared order to move values by position, while copyBean
 * goes field by field through the setters. A readFlag string lives outside the tags, and only copy
 * carries it over.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixTransferRecordResBean extends FixMessage implements Parcelable{
	/**
	 * These tag fields are private, so outside code reaches their values only through the
	 * accessors below or through the tags list.
	 */
	private FixTag result = new FixTag("10901", "String", false);//返回结果标识
	private FixTag errorCode = new FixTag("10902", "String", false);//返回错误代码
	private FixTag message = new FixTag("10903", "String", false);//错误消息说明
	private FixTag requestId = new FixTag("10908", "String", false);//请求唯一标识
	private FixTag customerName = new FixTag("10001", "String", false);//客户名称
	private FixTag totalCount = new FixTag("10029", "String", false);//总记录个数
	private FixTag currentCount = new FixTag("11360", "String", false);//当前请求所在笔数
	private FixTag serialNo = new FixTag("10102", "String", false);//流水号
	private FixTag transferAmount = new FixTag("10234", "String", false);//转账金额
	private FixTag recordCount = new FixTag("10235", "String", false);//转账记录
	private FixTag bankCode = new FixTag("10236", "String", false);//银行代码
	private FixTag bankName = new FixTag("10238", "String", false);//银行简称
	private FixTag bankAccount = new FixTag("10237", "String", false);//银行账号
	private FixTag operator = new FixTag("10240", "String", false);//操作员
	private FixTag operationDate = new FixTag("10241", "String", false);//操作日期
	private FixTag operationTime = new FixTag("10242", "String", false);//操作时间
	private FixTag operationType = new FixTag("10243", "String", false);//操作类别
	private FixTag processStatus = new FixTag("10244", "String", false);//处理状态
	private FixTag processResult = new FixTag("10245", "String", false);//处理结果
	private FixTag bankType = new FixTag("10239", "String", false);//银行类型
	private FixTag pageCount = new FixTag("10222", "String", false);

	public FixTransferRecordResBean() {
		// fillTags runs before buildIndex, so buildIndex works over the complete list.
		fillTags();

		buildIndex();
	}

	private void fillTags() {
		// Clearing first makes fillTags safe to call again. The parcel constructor calls it after
		// a list has already been read, and the result still holds each field exactly once.
		tags.clear();
		tags.add(result);
		tags.add(errorCode);
		tags.add(message);
		tags.add(requestId);
		tags.add(customerName);
		tags.add(totalCount);
		tags.add(currentCount);
		tags.add(serialNo);
		tags.add(transferAmount);
		tags.add(recordCount);
		tags.add(bankCode);
		tags.add(bankName);
		tags.add(bankAccount);
		tags.add(operator);
		tags.add(operationDate);
		tags.add(operationTime);
		tags.add(operationType);
		tags.add(processStatus);
		tags.add(processResult);
		tags.add(bankType);
		tags.add(pageCount);
	}

	/**
	 * Android rebuilds Parcelable objects through a public static field named CREATOR, so this
	 * name must stay as it is.
	 */
	public static final Creator<FixTransferRecordResBean> CREATOR = new FixTransferRecordResBeanCreator();


	public String getResult() {
		return result.getValue();
	}

	public void setResult(String result) {
		this.result.setValue(result);
	}

	public int getRecordCountAsInt() {
		int count = 0;
		try {
			// Integer.valueOf accepts only a plain decimal int. For example, "12" gives 12, while
			// "", "3.0" or "99999999999" throw and the empty catch leaves count at 0. So 0 can
			// mean either a real zero or a value that could not be parsed.
			count = Integer.valueOf(recordCount.getValue());
		} catch (Exception e) {
		}
		return count;
	}
	
	public String getTotalCount() {
		return totalCount.getValue();
	}

	public void setTotalCount(String totalCount) {
		this.totalCount.setValue(totalCount);
	}

	public void setCurrentCount(String currentCount) {
		this.currentCount.setValue(currentCount);
	}

	public String getSerialNo() {
		return serialNo.getValue();
	}

	public void setSerialNo(String serialNo) {
		this.serialNo.setValue(serialNo);
	}

	public String getTransferAmount() {
		return transferAmount.getValue();
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount.setValue(transferAmount);
	}

	public String getBankCode() {
		return bankCode.getValue();
	}

	public void setBankCode(String bankCode) {
		this.bankCode.setValue(bankCode);
	}

	public String getBankName() {
		return bankName.getValue();
	}

	public void setBankName(String bankName) {
		this.bankName.setValue(bankName);
	}

	public String getOperationType() {
		return operationType.getValue();
	}

	public void setOperationType(String operationType) {
		this.operationType.setValue(operationType);
	}

	public String getBankAccount() {
		return bankAccount.getValue();
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount.setValue(bankAccount);
	}

	public void setOperator(String operator) {
		this.operator.setValue(operator);
	}

	public String getOperationDate() {
		return operationDate.getValue();
	}

	public void setOperationDate(String operationDate) {
		this.operationDate.setValue(operationDate);
	}

	public String getOperationTime() {
		return operationTime.getValue();
	}

	public void setOperationTime(String operationTime) {
		this.operationTime.setValue(operationTime);
	}

	public String getProcessStatus() {
		return processStatus.getValue();
	}

	public void setProcessStatus(String processStatus) {
		this.processStatus.setValue(processStatus);
	}

	public String getProcessResult() {
		return processResult.getValue();
	}

	public void setProcessResult(String processResult) {
		this.processResult.setValue(processResult);
	}

	public void setCustomerName(String customerName) {
		this.customerName.setValue(customerName);
	}

	public String getErrorCode() {
		return errorCode.getValue();
	}

	public void setErrorCode(String errorCode) {
		this.errorCode.setValue(errorCode);
	}

	public String getMessage() {
		return message.getValue();
	}

	public void setMessage(String message) {
		this.message.setValue(message);
	}

	public void setRecordCount(String recordCount) {
		this.recordCount.setValue(recordCount);
	}

	public void setBankType(String bankType) {
		this.bankType.setValue(bankType);
	}

	public void setRequestId(String requestId) {
		this.requestId.setValue(requestId);
	}

	public String getRequestId() {
		return requestId.getValue();
	}


	public void setPageCount(String pageCount) {
		this.pageCount.setValue(pageCount);
	}

	/**
	 * @description [ 获取页数，为空或为0时返回1 ]
	 */
	public String getPageCount() {
		// TextUtils.isEmpty treats null and "" alike, and the || short-circuits, so a null value
		// never reaches equals. For example, "0" gives "1", while "00" or " 0" are not equal to
		// "0" and come back unchanged, as does "3".
		if (TextUtils.isEmpty(pageCount.getValue())
				|| pageCount.getValue().equals("0")) {
			return "1";
		} else {
			return pageCount.getValue();
		}
	}
	/**
	 * Makes a new bean through the default constructor and copies all twenty-one tag values
	 * through the setters. Head, tailer and readFlag keep the new bean's own defaults. pageCount
	 * is copied raw rather than through getPageCount, so an empty page count stays empty in the
	 * copy instead of becoming "1".
	 */
	public FixTransferRecordResBean copyBean() {
		FixTransferRecordResBean bean = new FixTransferRecordResBean();
		bean.setResult(result.getValue());
		bean.setErrorCode(errorCode.getValue());
		bean.setMessage(message.getValue());

		bean.setTotalCount(totalCount.getValue());
		bean.setCurrentCount(currentCount.getValue());
		bean.setCustomerName(customerName.getValue());
		bean.setRecordCount(recordCount.getValue());

		bean.setSerialNo(serialNo.getValue());
		bean.setBankName(bankName.getValue());
		bean.setBankAccount(bankAccount.getValue());
		bean.setOperationType(operationType.getValue());

		bean.setOperationDate(operationDate.getValue());
		bean.setOperationTime(operationTime.getValue());
		bean.setOperator(operator.getValue());
		bean.setTransferAmount(transferAmount.getValue());
		bean.setProcessStatus(processStatus.getValue());
		bean.setProcessResult(processResult.getValue());

		bean.setBankCode(bankCode.getValue());
		bean.setBankType(bankType.getValue());
		bean.setRequestId(requestId.getValue());
		bean.setPageCount(pageCount.getValue());

		return bean;
	}

	@Override
	public String toString() {
		// The text covers every tag except recordCount and pageCount. Each tag prints through
		// String.valueOf, so its own toString decides the format.
		return new StringBuilder("结果标识: ").append(result).
				append("  错误代码: ").append(errorCode).append("\n消息说明: ").append(message).
				append("  客户名称: ").append(customerName).append("\n记录个数: ").append(totalCount).
				append("  当前记录个数: ").append(currentCount).append("\n流水号: ").append(serialNo).
				append("  银行简称: ").append(bankName).append("\n银行账号: ").append(bankAccount).
				append("  操作员: ").append(operator).append("\n操作日期: ").append(operationDate).
				append("  操作时间: ").append(operationTime).append("\n操作类别: ").append(operationType).
				append("  转账金额: ").append(transferAmount).append("\n处理状态: ").append(processStatus).
				append("  处理结果: ").append(processResult).append("\n银行代码: ").append(bankCode).
				append("  银行类型: ").append(bankType).append("\n请求唯一标识: ").append(requestId)
				.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel values are positional, and this order matches the protected Parcel constructor
		// read for read: the head, twenty-one tags in field order, the list, then the tailer.
		// Changing one side means changing the other to match.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(customerName, flags);
		dest.writeParcelable(totalCount, flags);
		dest.writeParcelable(currentCount, flags);
		dest.writeParcelable(serialNo, flags);
		dest.writeParcelable(transferAmount, flags);
		dest.writeParcelable(recordCount, flags);
		dest.writeParcelable(bankCode, flags);
		dest.writeParcelable(bankName, flags);
		dest.writeParcelable(bankAccount, flags);
		dest.writeParcelable(operator, flags);
		dest.writeParcelable(operationDate, flags);
		dest.writeParcelable(operationTime, flags);
		dest.writeParcelable(operationType, flags);
		dest.writeParcelable(processStatus, flags);
		dest.writeParcelable(processResult, flags);
		dest.writeParcelable(bankType, flags);
		dest.writeParcelable(pageCount, flags);

		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}
	/**
	 * Reads step for step in the order writeToParcel writes. The tags list is read after the
	 * fields and then rebuilt from them, and buildIndex is not called here.
	 */
	protected FixTransferRecordResBean(Parcel in) {
		head = in.readParcelable(FixHead.class.getClassLoader());
		result = in.readParcelable(FixTag.class.getClassLoader());
		errorCode = in.readParcelable(FixTag.class.getClassLoader());
		message = in.readParcelable(FixTag.class.getClassLoader());
		requestId = in.readParcelable(FixTag.class.getClassLoader());
		customerName = in.readParcelable(FixTag.class.getClassLoader());
		totalCount = in.readParcelable(FixTag.class.getClassLoader());
		currentCount = in.readParcelable(FixTag.class.getClassLoader());
		serialNo = in.readParcelable(FixTag.class.getClassLoader());
		transferAmount = in.readParcelable(FixTag.class.getClassLoader());
		recordCount = in.readParcelable(FixTag.class.getClassLoader());
		bankCode = in.readParcelable(FixTag.class.getClassLoader());
		bankName = in.readParcelable(FixTag.class.getClassLoader());
		bankAccount = in.readParcelable(FixTag.class.getClassLoader());
		operator = in.readParcelable(FixTag.class.getClassLoader());
		operationDate = in.readParcelable(FixTag.class.getClassLoader());
		operationTime = in.readParcelable(FixTag.class.getClassLoader());
		operationType = in.readParcelable(FixTag.class.getClassLoader());
		processStatus = in.readParcelable(FixTag.class.getClassLoader());
		processResult = in.readParcelable(FixTag.class.getClassLoader());
		bankType = in.readParcelable(FixTag.class.getClassLoader());
		pageCount = in.readParcelable(FixTag.class.getClassLoader());
		// The list has to be read here even though fillTags replaces it next, because the tailer
		// comes after it in the parcel and would otherwise be read from the wrong position.
		tags = in.createTypedArrayList(FixTag.CREATOR);
		// Afterwards the list entries are the very objects just read into the fields, so later
		// setter calls and copy act on what the list holds.
		fillTags();
		tailer = in.readParcelable(FixTailer.class.getClassLoader());
	}

	/**
	 * getErrorMsg, getErrorText and getMessage all return the message tag, and setErrorMsg writes
	 * that same tag.
	 */
	public String getErrorMsg() {
		return this.message.getValue();
	}

	public String getErrorText() {
		return this.message.getValue();
	}

	/**
	 * Reads totalCount, the same tag as getTotalCount.
	 */
	public String getRecordNum() {
		return this.totalCount.getValue();
	}

	/**
	 * getResultFlag and setResultFlag share the result tag with getResult and setResult.
	 */
	public String getResultFlag() {
		return this.result.getValue();
	}

	public String getCurrency() {
		return this.pageCount.getValue();
	}

	public void setErrorMsg(String value) {
		this.message.setValue(value);
	}

	public void setResultFlag(String value) {
		this.result.setValue(value);
	}

	/**
	 * Reads processStatus, the same tag as getProcessStatus.
	 */
	public String getStatusCode() {
		return this.processStatus.getValue();
	}

	public String getTransferType() {
		return this.recordCount.getValue();
	}

	/**
	 * A plain field, not a FixTag, so it is not in tags and writeToParcel does not write it. It
	 * starts as an empty string.
	 */
	private String readFlag = "";

	public void setReadFlag(String value) {
		this.readFlag = value;
	}

	/**
	 * 复制转账记录：标签逐一取值，另带已读标志
	 */
	public FixTransferRecordResBean copy() {
		FixTransferRecordResBean bean = new FixTransferRecordResBean();
		// Position i names the same field in both lists because both beans filled their lists
		// through fillTags. bean.tags holds the new bean's own field objects, so setValue lands in
		// its fields. Head and tailer are not copied.
		for (int i = 0; i < tags.size(); i++) {
			bean.tags.get(i).setValue(tags.get(i).getValue());
		}
		bean.readFlag = readFlag;
		return bean;
	}
}
