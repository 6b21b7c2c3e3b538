/*
 * Models FIX-style message type 19116, an option order response according to its header comment,
 * and passes it between Android components as a Parcelable. Each field is a FixTag keyed by its
 * numeric tag. The constructor registers all 29 tags in the inherited tags list and sets the
 * message type before building the index. Getters read tag values straight through and toString
 * prints every tag. writeToParcel emits the head, the tags and the tailer in a fixed order that
 * the CREATOR must read back in the same order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 实时期权委托响应 19116
 */
public class OptionLockResTBean extends FixMessage implements Parcelable {
	
	/** 客户账号 */
	FixTag	userName		= new FixTag("10001", "String", false);
	/** 实时期权业务代码 */
	FixTag	wtType			= new FixTag("10003", "String", false);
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
	/** 撤单时间 */
	FixTag	cancelTime		= new FixTag("10207", "String", false);
	/** 申报时间 */
	FixTag	orderTime		= new FixTag("10208", "String", false);
	/** 委托时间 */
	FixTag	reportTime		= new FixTag("10231", "String", false);
	/** 撤单用户名 */
	FixTag	withdrawalUserName	= new FixTag("10232", "String", false);
	/** 本地编号 */
	FixTag	orderTradeNo		= new FixTag("10471", "String", false);
	/** 实时期权委托结果 */
	FixTag	result			= new FixTag("10901", "String", false);
	/** 错误代码 */
	FixTag	errorCode		= new FixTag("10902", "String", false);
	/** 错误说明 */
	FixTag	errorText		= new FixTag("10903", "String", false);
	/** 标识请求唯一 */
	FixTag	reqIdentify		= new FixTag("10908", "String", false);
	/**
	 * Tag 11008 is registered and parceled like the others but has no getter, so within this class
	 * only toString and the parcel writes read it.
	 */
	FixTag	connectionTimeoutTime	= new FixTag("11008", "String", false);
	/** 行权方式 */
	FixTag	optionStrikeType	= new FixTag("12109", "String", false);
	/** 期权冻结保证金 */
	FixTag	optionFrozenStr		= new FixTag("12112", "String", false);
	/** 期权冻结手续费 */
	FixTag	optionFrozenCommStr	= new FixTag("12113", "String", false);
	/** 锁仓类型 */
	FixTag	lockType		= new FixTag("12135", "String", false);
	/** 用户代码 */
	FixTag	userCode		= new FixTag("16009", "String", false);
	/** 业务标识 */
	FixTag	business		= new FixTag("16011", "String", false);
	/** 申请数量 */
	FixTag	requestNumber		= new FixTag("16012", "String", false);


	/**
	 * Clearing first drops anything already in the inherited list, so it then holds exactly these
	 * 29 tags in declaration order; buildIndex runs last, after every tag is added and the message
	 * type is set.
	 */
	public OptionLockResTBean() {
		// 加载fix消息tags
		tags.clear();
		tags.add(userName);
		tags.add(wtType);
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
		tags.add(cancelTime);
		tags.add(orderTime);
		tags.add(reportTime);
		tags.add(withdrawalUserName);
		tags.add(orderTradeNo);
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorText);
		tags.add(reqIdentify);
		tags.add(connectionTimeoutTime);
		tags.add(optionStrikeType);
		tags.add(optionFrozenStr);
		tags.add(optionFrozenCommStr);
		tags.add(lockType);
		tags.add(userCode);
		tags.add(business);
		tags.add(requestNumber);

		// 设置消息code
		head.setMsgType("19116");
		buildIndex();

	}


	/**
	 * Returns the value of tag 10035, the same tag that getContractCode reads.
	 */
	public String getContract() {
		return contract.getValue(); 
	}


	public String getErrorText()
	{
		return errorText.getValue(); 
	}

	public String getExchangeNo() {
		return exchangeNo.getValue(); 
	}

	public String getLockType() {
		return lockType.getValue(); 
	}


	public String getOrderNo() {
		return orderNo.getValue(); 
	}


	public String getOrderTime() {
		return orderTime.getValue(); 
	}


	/**
	 * Values come back as the raw strings stored in the tags; callers must parse numbers such as
	 * the order volume themselves.
	 */
	public String getOrderVol() {
		return orderVol.getValue(); 
	}


	

	public String getRequestNumber() {
		return requestNumber.getValue(); 
	}


	/**
	 * Returns tag 10901; the error detail sits in tags 10902 and 10903, and of those only
	 * errorText has a getter here.
	 */
	public String getResult() {
		return result.getValue(); 
	}

	@Override
	public String toString() {
		// Labels are fixed text and several differ from the field names, for example wtType prints
		// as mWTType and traderNo as szTraderNo, so logs must be searched by the printed label; a
		// null tag value appears as the text null.
		StringBuilder sb  = new StringBuilder("OptionLockResTBean{");
		sb.append("userName=");sb.append(userName.getValue());
		sb.append(", mWTType=");sb.append(wtType.getValue());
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
		sb.append(", cancelTime=");sb.append(cancelTime.getValue());
		sb.append(", orderTime=");sb.append(orderTime.getValue());
		sb.append(", reportTime=");sb.append(reportTime.getValue());
		sb.append(", withdrawalUserName=");sb.append(withdrawalUserName.getValue());
		sb.append(", szOrderTradeNo=");sb.append(orderTradeNo.getValue());
		sb.append(", result=");sb.append(result.getValue());
		sb.append(", errorCode=");sb.append(errorCode.getValue());
		sb.append(", errorText=");sb.append(errorText.getValue());
		sb.append(", reqIdentify=");sb.append(reqIdentify.getValue());
		sb.append(", connectionTimeoutTime=");sb.append(connectionTimeoutTime.getValue());
		sb.append(", mOptionStrikeType=");sb.append(optionStrikeType.getValue());
		sb.append(", optStrFrozen=");sb.append(optionFrozenStr.getValue());
		sb.append(", optStrFrozenComm=");sb.append(optionFrozenCommStr.getValue());
		sb.append(", lockType=");sb.append(lockType.getValue());
		sb.append(", userCode=");sb.append(userCode.getValue());
		sb.append(", business=");sb.append(business.getValue());
		sb.append(", requestNumber=");sb.append(requestNumber.getValue());sb.append('}');
		return sb.toString();
	}





	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * Android finds this creator through the static field named CREATOR when it unparcels; its
	 * reads must follow writeToParcel's order exactly.
	 */
	public static final Parcelable.Creator<OptionLockResTBean> CREATOR = new OptionLockResTBeanCreator();
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel format: head, then the 29 tags in declaration order, then
		// the tag list and tailer. Any line added, removed or moved here needs the same change in
		// the creator, or every later read gets the wrong tag.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(wtType, flags);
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
		dest.writeParcelable(cancelTime, flags);
		dest.writeParcelable(orderTime, flags);
		dest.writeParcelable(reportTime, flags);
		dest.writeParcelable(withdrawalUserName, flags);
		dest.writeParcelable(orderTradeNo, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(errorText, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(connectionTimeoutTime, flags);
		dest.writeParcelable(optionStrikeType, flags);
		dest.writeParcelable(optionFrozenStr, flags);
		dest.writeParcelable(optionFrozenCommStr, flags);
		dest.writeParcelable(lockType, flags);
		dest.writeParcelable(userCode, flags);
		dest.writeParcelable(business, flags);
		dest.writeParcelable(requestNumber, flags);
		// The tags list holds the same 29 objects written above, so their contents go into the
		// parcel again here as a typed list.
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

	/**
	 * Gives the same result as getContract; both read tag 10035.
	 */
	public String getContractCode() {
		return this.contract.getValue();
	}
}
