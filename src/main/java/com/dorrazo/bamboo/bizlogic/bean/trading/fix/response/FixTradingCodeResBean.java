/*
 * Carries one trading-code response record as FIX-style tags. The constructor replaces the
 * inherited tagList with thirteen FixTag fields in a fixed order. Getters return the current
 * string values of some of those tags. writeToParcel flattens head, the individual tags, the full
 * tagList and tailer, in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixTradingCodeResBean extends FixBaseBean
	implements
		Parcelable {

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the parcel layout: head, the thirteen tags one by one, tagList, then
		// tailer. Anything reading it back must follow the same order.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(resultFlag, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(clientName, flags);
		dest.writeParcelable(recordCount, flags);
		dest.writeParcelable(tradingCode, flags);
		dest.writeParcelable(accountType, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(partyName, flags);
		dest.writeParcelable(tradeCode, flags);
		dest.writeParcelable(settlementCode, flags);
		dest.writeParcelable(limitFlag, flags);
		// tagList holds the same tag objects written above, so each tag's data is written a second
		// time here.
		dest.writeTypedList(tagList);
		dest.writeParcelable(tailer, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<FixTradingCodeResBean> CREATOR = new FixTradingCodeResBeanCreator();

	/** 结果标识 */
	FixTag resultFlag = new FixTag("10901", "String", false);
	/** 错误代码 */
	FixTag errorCode = new FixTag("10902", "String", false);
	/** 消息说明 */
	FixTag message = new FixTag("10903", "String", false);
	/** 请求唯一标识 */
	FixTag requestId = new FixTag("10908", "String", false);
	/** 客户名称 */
	FixTag clientName = new FixTag("10001", "String", false);
	/** 记录个数 */
	FixTag recordCount = new FixTag("10029", "String", false);
	/** 当前客户下的交易编码 */
	FixTag tradingCode = new FixTag("10910", "String", false);
	/** 账号类别 */
	FixTag accountType = new FixTag("11360", "String", false);
	/** 交易所代码 */
	FixTag exchangeNo = new FixTag("10030", "String", false);
	/** 经纪公司名称 */
	FixTag partyName = new FixTag("10251", "String", false);
	/** 交易编码 */
	FixTag tradeCode = new FixTag("10040", "String", false);
	/** 结算单确认状态 */
	FixTag settlementCode = new FixTag("10085", "String", false);
	/** 盘中限仓标志 */
	FixTag limitFlag = new FixTag("10145", "String", false);

	public FixTradingCodeResBean() {
		super();
		// Cleared so the list holds just these thirteen tags in the order added, whatever the
		// parent constructor registered.
		tagList.clear();
		tagList.add(resultFlag);
		tagList.add(errorCode);
		tagList.add(message);
		tagList.add(requestId);
		tagList.add(clientName);
		tagList.add(recordCount);
		// tradingCode (tag 10910) and tradeCode (tag 10040) are separate tags; getTradeCode reads
		// only the latter.
		tagList.add(tradingCode);
		tagList.add(accountType);
		tagList.add(exchangeNo);
		tagList.add(partyName);
		tagList.add(tradeCode);
		tagList.add(settlementCode);
		tagList.add(limitFlag);
	}

	public final String getRequestId() {
		return requestId.getValue();
	}

	public final String getResultFlag() {
		return resultFlag.getValue();
	}

	public final String getErrorCode() {
		return errorCode.getValue();
	}

	public final String getMessage() {
		return message.getValue();
	}

	public final String getRecordCount() {
		return recordCount.getValue();
	}

	public final String getExchangeNo () {
		return exchangeNo.getValue ();
	}

	public final String getTradeCode () {
		return tradeCode.getValue ();
	}

	/**
	 * Returns the raw text of tag 10085; no interpretation of its value is done here.
	 */
	public final String getSettlementCode () {
		return settlementCode.getValue ();
	}

}
