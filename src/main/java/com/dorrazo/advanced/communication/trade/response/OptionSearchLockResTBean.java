/*
 * Models FIX-style message type 19120, an option query response according to its header comment,
 * as a Parcelable bean of 47 FixTag fields. The constructor registers the tags in the inherited
 * list in declaration order, sets the type and then calls buildIndex. Getters return whatever
 * value sits in the field that holds each tag number, so a getter's name is no guide to its tag.
 * toString prints all 47 tags. writeToParcel emits the head, every tag, the tag list and the
 * tailer in one fixed order that CREATOR reads back.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 实时期权查询响应 19120
 */
public class OptionSearchLockResTBean extends FixMessage implements Parcelable {


	/** 客户账号 */
	FixTag	userName		= new FixTag("10001", "String", false);
	/** 记录数 */
	FixTag	recordNum		= new FixTag("10029", "String", false);
	/** 交易所代码 */
	FixTag	exchangeNo		= new FixTag("10030", "String", false);
	/** 合约代码 */
	FixTag	contract		= new FixTag("10035", "String", false);
	/** 投保 */
	FixTag	shFlag			= new FixTag("10036", "String", false);
	/** 买/卖 */
	FixTag	bidAsk			= new FixTag("10038", "String", false);
	/** 委托序号 */
	FixTag	orderNo			= new FixTag("10051", "String", false);
	/** 委托状态 */
	FixTag	orderStatus		= new FixTag("10053", "String", false);
	/** 委托单量 */
	FixTag	orderVol		= new FixTag("10057", "String", false);
	/** 系统单号 */
	FixTag	sysOrderNo		= new FixTag("10062", "String", false);
	/** 报单编号 */
	FixTag	otherPriNum		= new FixTag("10067", "String", false);
	/** 交易商代码 */
	FixTag	traderNo		= new FixTag("10085", "String", false);
	/**
	 * This field carries tag 10208; getEntrustTime and getCurrencyCode both return it, and
	 * toString prints it under the label orderTime.
	 */
	FixTag	currencyCode		= new FixTag("10208", "String", false);
	FixTag	reportTime		= new FixTag("10222", "String", false);
	FixTag	serialNum		= new FixTag("10231", "String", false);
	FixTag	traderCode		= new FixTag("10417", "String", false);
	FixTag	futureCoCode		= new FixTag("10428", "String", false);
	FixTag	orderTradeNo		= new FixTag("10461", "String", false);
	/**
	 * triggerTime holds tag 10471, which OptionLockResTBean stores as orderTradeNo; the tag
	 * number, not the field name, decides what a value is.
	 */
	FixTag	triggerTime		= new FixTag("10471", "String", false);
	FixTag	result			= new FixTag("10504", "String", false);
	/**
	 * errorCode, errorText, reqIdentify and connectionTimeoutTime hold 10901, 10902, 10903 and
	 * 10908 respectively, and their getters return exactly those tags.
	 */
	FixTag	errorCode		= new FixTag("10901", "String", false);
	FixTag	errorText		= new FixTag("10902", "String", false);
	FixTag	reqIdentify		= new FixTag("10903", "String", false);
	FixTag	connectionTimeoutTime	= new FixTag("10908", "String", false);
	FixTag	placeNum		= new FixTag("11008", "String", false);
	FixTag	lockType		= new FixTag("11360", "String", false);
	FixTag	prefixNum		= new FixTag("12135", "String", false);
	/**
	 * The fields from 16002 to 16082 are all parceled and printed, but only operationUserCode
	 * (16030) and stateInfo (16029, through getStatusText) have getters.
	 */
	FixTag	conversationNum		= new FixTag("16002", "String", false);
	FixTag	userCode		= new FixTag("16003", "String", false);
	FixTag	business		= new FixTag("16009", "String", false);
	FixTag	requestNumber		= new FixTag("16011", "String", false);
	FixTag	membershipCode		= new FixTag("16012", "String", false);
	FixTag	customerCode		= new FixTag("16013", "String", false);
	FixTag	contractExchangeCode	= new FixTag("16014", "String", false);
	FixTag	installNum		= new FixTag("16015", "String", false);
	FixTag	orderSubmitState	= new FixTag("16016", "String", false);
	FixTag	orderPromptSerialNum	= new FixTag("16017", "String", false);
	FixTag	settlementNum		= new FixTag("16018", "String", false);
	FixTag	orderDate		= new FixTag("16019", "String", false);
	FixTag	revokeTime		= new FixTag("16022", "String", false);
	FixTag	settlementMemberCode	= new FixTag("16026", "String", false);
	FixTag	appProductInfo		= new FixTag("16028", "String", false);
	FixTag	stateInfo		= new FixTag("16029", "String", false);
	FixTag	operationUserCode	= new FixTag("16030", "String", false);
	FixTag	localOrderNum		= new FixTag("16031", "String", false);
	FixTag	orderNum		= new FixTag("16081", "String", false);
	FixTag	orderRemark		= new FixTag("16082", "String", false);

	/**
	 * Clearing first means the inherited list holds exactly these 47 tags, in the same order as
	 * the field declarations and the parcel writes; buildIndex is called only after the type is
	 * set and every tag is added.
	 */
	public OptionSearchLockResTBean() {
		// 加载fix消息tags
		tags.clear();
		tags.add(userName);
		tags.add(recordNum);
		tags.add(exchangeNo);
		tags.add(contract);
		tags.add(shFlag);
		tags.add(bidAsk);
		tags.add(orderNo);
		tags.add(orderStatus);
		tags.add(orderVol);
		tags.add(sysOrderNo);
		tags.add(otherPriNum);
		tags.add(traderNo);
		tags.add(currencyCode);
		tags.add(reportTime);
		tags.add(serialNum);
		tags.add(traderCode);
		tags.add(futureCoCode);
		tags.add(orderTradeNo);
		tags.add(triggerTime);
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorText);
		tags.add(reqIdentify);
		tags.add(connectionTimeoutTime);
		tags.add(placeNum);
		tags.add(lockType);
		tags.add(prefixNum);
		tags.add(conversationNum);
		tags.add(userCode);
		tags.add(business);
		tags.add(requestNumber);
		tags.add(membershipCode);
		tags.add(customerCode);
		tags.add(contractExchangeCode);
		tags.add(installNum);
		tags.add(orderSubmitState);
		tags.add(orderPromptSerialNum);
		tags.add(settlementNum);
		tags.add(orderDate);
		tags.add(revokeTime);
		tags.add(settlementMemberCode);
		tags.add(appProductInfo);
		tags.add(stateInfo);
		tags.add(operationUserCode);
		tags.add(localOrderNum);
		tags.add(orderNum);
		tags.add(orderRemark);

		// 设置消息code
		head.setMsgType("19120");
		buildIndex();

	}


	/**
	 * Reads tag 10035, as getContractCode does.
	 */
	public String getContract() {
		return contract.getValue(); 
	}

	public String getErrorText()
	{
		return errorText.getValue(); 
	}

	public String getReqIdentify()
	{
		return reqIdentify.getValue(); 
	}

	public String getExchangeNo() {
		return exchangeNo.getValue(); 
	}

	public String getPrefixNum() {
		return prefixNum.getValue(); 
	}

	/**
	 * Returns the tag 10208 value, the same string that getEntrustTime returns, since both read
	 * the currencyCode field.
	 */
	public String getCurrencyCode() {
		return currencyCode.getValue(); 
	}

	public String getOrderVol() {
		return orderVol.getValue(); 
	}

	/**
	 * Returns tag 10029 as a raw string; a caller that needs a count must parse it and deal with a
	 * non-numeric value itself.
	 */
	public String getRecordNum() {
		return recordNum.getValue(); 
	}

	public String getConnectionTimeoutTime() {
		return connectionTimeoutTime.getValue(); 
	}

	/**
	 * Returns tag 10901; OptionLockResTBean keeps its result in that tag, so code shared by the
	 * two beans must go by tag number, not by getter name.
	 */
	public String getErrorCode() {
		return errorCode.getValue(); 
	}


	public String getOperationUserCode() {
		return operationUserCode.getValue(); 
	}

	@Override
	public String toString() {
		// Labels are fixed strings and do not always repeat the field names: currencyCode prints
		// as orderTime, futureCoCode as futureCOCode and conversationNum as ConversationNum; null
		// values print as the text null.
		StringBuilder sb  = new StringBuilder("OptionSearchLockResTBean{");
		sb.append("userName=");sb.append(userName.getValue());
		sb.append(", recordNum=");sb.append(recordNum.getValue());
		sb.append(", exhangeNo=");sb.append(exchangeNo.getValue());
		sb.append(", contract=");sb.append(contract.getValue());
		sb.append(", shFlag=");sb.append(shFlag.getValue());
		sb.append(", bidAsk=");sb.append(bidAsk.getValue());
		sb.append(", orderNo=");sb.append(orderNo.getValue());
		sb.append(", orderStatus=");sb.append(orderStatus.getValue());
		sb.append(", orderVol=");sb.append(orderVol.getValue());
		sb.append(", sysOrderNo=");sb.append(sysOrderNo.getValue());
		sb.append(", mOtherPriNum=");sb.append(otherPriNum.getValue());
		sb.append(", szTraderNo=");sb.append(traderNo.getValue());
		sb.append(", orderTime=");sb.append(currencyCode.getValue());
		sb.append(", reportTime=");sb.append(reportTime.getValue());
		sb.append(", serialNum=");sb.append(serialNum.getValue());
		sb.append(", traderCode=");sb.append(traderCode.getValue());
		sb.append(", futureCOCode=");sb.append(futureCoCode.getValue());
		sb.append(", szOrderTradeNo=");sb.append(orderTradeNo.getValue());
		sb.append(", triggerTime=");sb.append(triggerTime.getValue());
		sb.append(", result=");sb.append(result.getValue());
		sb.append(", errorCode=");sb.append(errorCode.getValue());
		sb.append(", errorText=");sb.append(errorText.getValue());
		sb.append(", reqIdentify=");sb.append(reqIdentify.getValue());
		sb.append(", connectionTimeoutTime=");sb.append(connectionTimeoutTime.getValue());
		sb.append(", placeNum=");sb.append(placeNum.getValue());
		sb.append(", lockType=");sb.append(lockType.getValue());
		sb.append(", prefixNum=");sb.append(prefixNum.getValue());
		sb.append(", ConversationNum=");sb.append(conversationNum.getValue());
		sb.append(", userCode=");sb.append(userCode.getValue());
		sb.append(", business=");sb.append(business.getValue());
		sb.append(", requestNumber=");sb.append(requestNumber.getValue());
		sb.append(", membershipCode=");sb.append(membershipCode.getValue());
		sb.append(", customerCode=");sb.append(customerCode.getValue());
		sb.append(", contractExchangeCode=");sb.append(contractExchangeCode.getValue());
		sb.append(", installNum=");sb.append(installNum.getValue());
		sb.append(", orderSubmitState=");sb.append(orderSubmitState.getValue());
		sb.append(", orderPromptSerialNum=");sb.append(orderPromptSerialNum.getValue());
		sb.append(", settlementNum=");sb.append(settlementNum.getValue());
		sb.append(", orderDate=");sb.append(orderDate.getValue());
		sb.append(", revokeTime=");sb.append(revokeTime.getValue());
		sb.append(", settlementMemberCode=");sb.append(settlementMemberCode.getValue());
		sb.append(", appProductInfo=");sb.append(appProductInfo.getValue());
		sb.append(", stateInfo=");sb.append(stateInfo.getValue());
		sb.append(", operationUserCode=");sb.append(operationUserCode.getValue());
		sb.append(", localOrderNum=");sb.append(localOrderNum.getValue());
		sb.append(", orderNum=");sb.append(orderNum.getValue());
		sb.append(", orderRemark=");sb.append(orderRemark.getValue());sb.append('}');
		return sb.toString();
	}




	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * Android locates this creator through the static field named CREATOR; it must read the parcel
	 * in writeToParcel's order.
	 */
	public static final Parcelable.Creator<OptionSearchLockResTBean> CREATOR = new OptionSearchLockResTBeanCreator();
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel format: head, then the 47 tags in declaration order, then
		// the tag list and tailer. Adding, removing or moving a line needs the same change in the
		// creator, or every later field is read into the wrong tag.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(recordNum, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(shFlag, flags);
		dest.writeParcelable(bidAsk, flags);
		dest.writeParcelable(orderNo, flags);
		dest.writeParcelable(orderStatus, flags);
		dest.writeParcelable(orderVol, flags);
		dest.writeParcelable(sysOrderNo, flags);
		dest.writeParcelable(otherPriNum, flags);
		dest.writeParcelable(traderNo, flags);
		dest.writeParcelable(currencyCode, flags);
		dest.writeParcelable(reportTime, flags);
		dest.writeParcelable(serialNum, flags);
		dest.writeParcelable(traderCode, flags);
		dest.writeParcelable(futureCoCode, flags);
		dest.writeParcelable(orderTradeNo, flags);
		dest.writeParcelable(triggerTime, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(errorText, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(connectionTimeoutTime, flags);
		dest.writeParcelable(placeNum, flags);
		dest.writeParcelable(lockType, flags);
		dest.writeParcelable(prefixNum, flags);
		dest.writeParcelable(conversationNum, flags);
		dest.writeParcelable(userCode, flags);
		dest.writeParcelable(business, flags);
		dest.writeParcelable(requestNumber, flags);
		dest.writeParcelable(membershipCode, flags);
		dest.writeParcelable(customerCode, flags);
		dest.writeParcelable(contractExchangeCode, flags);
		dest.writeParcelable(installNum, flags);
		dest.writeParcelable(orderSubmitState, flags);
		dest.writeParcelable(orderPromptSerialNum, flags);
		dest.writeParcelable(settlementNum, flags);
		dest.writeParcelable(orderDate, flags);
		dest.writeParcelable(revokeTime, flags);
		dest.writeParcelable(settlementMemberCode, flags);
		dest.writeParcelable(appProductInfo, flags);
		dest.writeParcelable(stateInfo, flags);
		dest.writeParcelable(operationUserCode, flags);
		dest.writeParcelable(localOrderNum, flags);
		dest.writeParcelable(orderNum, flags);
		dest.writeParcelable(orderRemark, flags);
		// The same 47 tag objects are written once more here, this time as the typed tags list.
		dest.writeTypedList(tags);
		// The tailer comes last, so the creator must read it after the list.
		dest.writeParcelable(tailer, flags);
	}

	/**
	 * Returns tag 11360; this bean keeps the tag 12135 value in prefixNum, which getPrefixNum
	 * returns.
	 */
	public String getLockType() {
		return this.lockType.getValue();
	}

	/**
	 * Returns tag 10504; the tag 10901 value in this bean comes from getErrorCode instead.
	 */
	public String getResult() {
		return this.result.getValue();
	}

	/**
	 * Duplicates getContract; both return tag 10035.
	 */
	public String getContractCode() {
		return this.contract.getValue();
	}

	/**
	 * Returns tag 16029 from the stateInfo field.
	 */
	public String getStatusText() {
		return this.stateInfo.getValue();
	}

	// 10208 委托时间
	public String getEntrustTime() {
		// Reads currencyCode, the field that holds tag 10208, so this method and getCurrencyCode
		// return the same string.
		return this.currencyCode.getValue();
	}
}
