/*
 * Holds one bank-transfer record as FIX-style tags and can copy itself and travel through a
 * Parcel. The default constructor puts all twenty-one private tag fields into the inherited
 * tagList. The Parcel constructor rebuilds head, each tag, tagList and tailer from data written by
 * writeToParcel, so the two must keep the same field order. copy builds a fresh bean and transfers
 * every tag value as a string. Two helpers interpret values: getBankCodeAsInt parses the bank
 * code, and getCurrencyOrDefault falls back to "1".
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

public class FixTransferRecordResBean extends FixBaseBean
	implements
		Parcelable {
	
	public static final Parcelable.Creator<FixTransferRecordResBean> CREATOR = new FixTransferRecordResBeanCreator();
	
	private FixTag resultFlag = new FixTag("10901", "String", false);//结果标识
	private FixTag errorCode = new FixTag("10902", "String", false);//错误代码
	private FixTag message = new FixTag("10903", "String", false);//消息说明
	private FixTag requestId = new FixTag("10908", "String", false);//请求唯一标识
	
	private FixTag clientName= new FixTag("10001", "String", false);//客户名称
	private FixTag recordCount = new FixTag("10029", "String", false);//记录个数
	/**
	 * Tag id 11360 is used here for a current record count, while the other beans in this package
	 * bind the same id to accountType or marketCode.
	 */
	private FixTag currentRecordCount = new FixTag("11360", "String", false);//当前记录个数
	private FixTag serialNumber= new FixTag("10102", "String", false);//流水号
	private FixTag transferAmount = new FixTag("10234", "String", false);//转账金额
	/**
	 * bankCode (tag 10235) is the value getBankCodeAsInt parses; bankNo (tag 10236) is a separate
	 * tag, returned as text by getBankNo.
	 */
	private FixTag bankCode=new FixTag("10235", "String", false);
	private FixTag bankNo=new FixTag("10236", "String", false);//银行代码
	private FixTag bankName = new FixTag("10238", "String", false);//银行简称
	private FixTag bankAccount = new FixTag("10237", "String", false);//银行账号
	private FixTag operator = new FixTag("10240", "String", false);//操作员
	private FixTag operateDate = new FixTag("10241", "String", false);//操作日期
	private FixTag operateTime = new FixTag("10242", "String", false);//操作时间
	private FixTag operateType=new FixTag("10243", "String", false);//操作类别
	private FixTag processStatus=new FixTag("10244", "String", false);//处理状态
	private FixTag processResult= new FixTag("10245", "String", false);//处理结果
	private FixTag bankType=new FixTag("10239", "String", false);//银行类型
	private FixTag currency= new FixTag("10222", "String", false);//币种
	
	public FixTransferRecordResBean(){
		super();
		// Cleared so tagList holds exactly these twenty-one tags, in the order added below.
		tagList.clear();
		tagList.add(resultFlag);
		tagList.add(errorCode);
		tagList.add(message);
		tagList.add(requestId);
		
		tagList.add(clientName);
		tagList.add(recordCount);
		tagList.add(currentRecordCount);
		tagList.add(serialNumber);
		tagList.add(transferAmount);
		tagList.add(bankCode);
		tagList.add(bankNo);
		tagList.add(bankName);
		tagList.add(bankAccount);
		tagList.add(operator);
		tagList.add(operateDate);
		tagList.add(operateTime);
		tagList.add(operateType);
		tagList.add(processStatus);
		tagList.add(processResult);
		tagList.add(bankType);
		tagList.add(currency);
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes: head, the twenty-one tags, tagList, tailer.
	 * Adding, removing or reordering a field on one side only would shift every later read. It
	 * does not chain to the default constructor, so the field initializers run first and each read
	 * then replaces that tag object.
	 */
	protected FixTransferRecordResBean(Parcel in) {
		head = (FixHead) in.readParcelable(FixHead.class.getClassLoader());
		resultFlag = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		errorCode = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		message = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		requestId = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		clientName = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		recordCount = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		currentRecordCount = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		serialNumber = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		transferAmount = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		bankCode = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		bankNo = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		bankName = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		bankAccount = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		operator = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		operateDate = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		operateTime = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		operateType = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		processStatus = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		processResult = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		bankType = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		currency = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		// tagList is rebuilt from its own serialized copy through FixTag.CREATOR, so its elements
		// are newly created objects, separate from the tag fields read above.
		tagList = in.createTypedArrayList(FixTag.CREATOR);
		tailer = (FixTailer) in.readParcelable(FixTailer.class.getClassLoader());
	}
	
	
	@Override
	public String toString () {
		// Produces a labelled dump, two fields per line, built from each FixTag's own toString.
		// bankCode and currency are not part of it.
		return 	"结果标识: "+ this.resultFlag +
				"  错误代码: " + this.errorCode+
				"\n消息说明: " + this.message +
				"  客户名称: "+ this.clientName +
				"\n记录个数: " + this.recordCount +
				"  当前记录个数: "+ this.currentRecordCount +
				"\n流水号: " + this.serialNumber+
				"  银行简称: "+ this.bankName +
				"\n银行账号: " + this.bankAccount +
				"  操作员: "+ this.operator +
				"\n操作日期: " + this.operateDate +
				"  操作时间: "+ this.operateTime +
				"\n操作类别: " + this.operateType +
				"  转账金额: "+ this.transferAmount +
				"\n处理状态: " + this.processStatus+
				"  处理结果: "+ this.processResult +
				"\n银行代码: " + this.bankNo +
				"  银行类型: "+ this.bankType +
				"\n请求唯一标识: " + this.requestId;
	}
	
	/**
	 * Builds an independent bean by copying all twenty-one tag values as strings into the new
	 * bean's own tags rather than sharing tag objects. Tags without a public setter are written
	 * directly through the new bean's fields, which works because both objects are the same class.
	 * head and tailer are not copied, so the copy keeps what the default constructor leaves there.
	 */
	public final FixTransferRecordResBean copy() {
		FixTransferRecordResBean bean = new FixTransferRecordResBean();
		bean.setResultFlag(this.resultFlag.getValue ());
		bean.setErrorCode(this.errorCode.getValue());
		bean.setMessage(this.message.getValue());
		
		String sss = this.recordCount.getValue();
		bean.recordCount.setValue(sss);
		
		sss = this.currentRecordCount.getValue();
		bean.currentRecordCount.setValue(sss);
		
		bean.setClientName(this.clientName.getValue());
		bean.setBankCode(this.bankCode.getValue());
		bean.setSerialNumber(this.serialNumber.getValue());
		bean.setBankName(this.bankName.getValue());
		bean.setBankAccount(this.bankAccount.getValue());
		bean.setOperateType(this.operateType.getValue());
		
		sss = this.operateDate.getValue();
		bean.operateDate.setValue(sss);
		
		bean.setOperateTime(this.operateTime.getValue());
		
		sss = this.operator.getValue();
		bean.operator.setValue(sss);
		
		bean.setTransferAmount(this.transferAmount.getValue());
		bean.setProcessStatus(this.processStatus.getValue());
		bean.setProcessResult(this.processResult.getValue());
		bean.setBankNo(this.bankNo.getValue());
		
		sss = this.bankType.getValue();
		bean.bankType.setValue(sss);
		
		sss = this.requestId.getValue();
		bean.requestId.setValue(sss);
		bean.setCurrency(this.currency.getValue());
		return bean;
	}
	
	/**
	 * Parses the bank code as a decimal int. A null, empty, non-numeric or out-of-range value
	 * makes Integer.valueOf throw, and the method returns 0. So "3" gives 3, while "" or "abc"
	 * give 0, and a stored code of "0" cannot be told apart from a failed parse.
	 */
	public final int getBankCodeAsInt() {
		int r = 0;
		try{
			r = Integer.valueOf(bankCode.getValue());
		}catch(Exception e) {}
		
		return r;
	}
	
	public final String getOperateDate() {
		return operateDate.getValue();
	}
	
	public final String getBankAccount() {
		return bankAccount.getValue();
	}
	
	public final void setBankAccount(String account) {
		bankAccount.setValue(account);
	}
	
	public final String getRequestId() {
		return requestId.getValue();
	}
	public final void setClientName(String clientName) {
		this.clientName.setValue(clientName);
	}
	public final void setResultFlag(String resultFlag) {
		this.resultFlag.setValue(resultFlag);
	}
	
	public final String getResultFlag() {
		return resultFlag.getValue();
	}
	
	public final void setErrorCode(String errorCode) {
		this.errorCode.setValue(errorCode);
	}
	
	public final void setMessage(String message) {
		this.message.setValue(message);
	}
	public final String getMessage() {
		return message.getValue();
	}
	public final String getErrorCode() {
		return errorCode.getValue();
	}
	public final void setSerialNumber(String serialNumber) {
		this.serialNumber.setValue(serialNumber);
	}
	public final String getSerialNumber() {
		return serialNumber.getValue();
	}
	public final void setTransferAmount(String transferAmount) {
		this.transferAmount.setValue(transferAmount);
	}
	public final void setBankCode(String bankCode) {
		this.bankCode.setValue(bankCode);
	}
	public final void setBankNo(String bankNo) {
		this.bankNo.setValue(bankNo);
	}
	public final String getBankNo() {
		return bankNo.getValue();
	}
	public final String getBankName() {
		return bankName.getValue();
	}
	public final void setOperateType(String operateType) {
		this.operateType.setValue(operateType);
	}
	public final String getOperateTime() {
		return operateTime.getValue();
	}
	public final void setProcessStatus(String processStatus) {
		this.processStatus.setValue(processStatus);
	}
	public final String getOperateType() {
		return operateType.getValue();
	}
	public final void setBankName(String bankName) {
		this.bankName.setValue(bankName);
	}
	public final void setOperateTime(String operateTime) {
		this.operateTime.setValue(operateTime);
	}
	public final String getTransferAmount() {
		return transferAmount.getValue();
	}
	public final String getProcessStatus() {
		return processStatus.getValue();
	}
	public final void setProcessResult(String processResult) {
		this.processResult.setValue(processResult);
	}
	public final String getProcessResult() {
		return processResult.getValue();
	}
	public final String getRecordCount() {
		return recordCount.getValue();
	}
	
	public final String getCurrencyOrDefault(){
		// Returns the stored currency unless it is null, empty or exactly "0", in which case "1"
		// is returned. So "2" stays "2" and "0" becomes "1". Values such as "00" or " " count as
		// set and come back unchanged, because the check only tests length and one exact string.
		if(!TextUtils.isEmpty ( currency.getValue())&&!currency.getValue().equals ( "0" )){
			return currency.getValue ();
		}
		return "1";
	}
	public final void setCurrency(String currency) {
		this.currency.setValue(currency);
	}
			

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Defines the parcel layout that the Parcel constructor reads back; the two must stay in the
	 * same field order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(resultFlag, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(clientName, flags);
		dest.writeParcelable(recordCount, flags);
		dest.writeParcelable(currentRecordCount, flags);
		dest.writeParcelable(serialNumber, flags);
		dest.writeParcelable(transferAmount, flags);
		dest.writeParcelable(bankCode, flags);
		dest.writeParcelable(bankNo, flags);
		dest.writeParcelable(bankName, flags);
		dest.writeParcelable(bankAccount, flags);
		dest.writeParcelable(operator, flags);
		dest.writeParcelable(operateDate, flags);
		dest.writeParcelable(operateTime, flags);
		dest.writeParcelable(operateType, flags);
		dest.writeParcelable(processStatus, flags);
		dest.writeParcelable(processResult, flags);
		dest.writeParcelable(bankType, flags);
		dest.writeParcelable(currency, flags);
		// tagList holds the same tag objects written above, so each tag's data appears twice in
		// the parcel, followed by tailer.
		dest.writeTypedList(tagList);
		dest.writeParcelable(tailer, flags);
	}
	
}
