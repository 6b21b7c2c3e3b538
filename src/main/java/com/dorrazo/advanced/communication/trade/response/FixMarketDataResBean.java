/*
 * Holds a market data response as sixteen FIX tags. They cover session fields, contract
 * identifiers, the latest price, a price limit, two reject flags, an error message, a market
 * price, tag 13200, and bid and ask sizes. The constructor registers them in the inherited tags
 * list, and writeToParcel serializes them for passing between Android components. Getters and
 * setters read or overwrite single tag values, and toString builds a short diagnostic line from a
 * subset of the tags.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**  
 * Description: 行情
 */

public class FixMarketDataResBean extends FixMessage implements Parcelable
{
    /**
     * {@link FixTag} 客户号
     */
	FixTag clientNo = new FixTag("10901", "String", false);
    /**
     * {@link FixTag} 请求序列号
     */
	FixTag reqSeq = new FixTag("10902", "String", false);
    
	/**
     * {@link FixTag} 会话号
     */
	FixTag sessionNo = new FixTag("10903", "String", false);
    
	/**
     * {@link FixTag} 营业部代码
     */
	FixTag branchNo = new FixTag("10908", "String", false);
    /**
     * {@link FixTag} 交易所
     */
	FixTag exchangeCode = new FixTag("10001", "String", false);

	/**
     * {@link FixTag} 品种序列号
     */
	FixTag exNo = new FixTag("10030", "String", false);
    /**
     * {@link FixTag} 品种代码
     */
	FixTag contract = new FixTag("10035", "String", false);
	
    /**
     * {@link FixTag} 最新价
     */
	FixTag newPrice = new FixTag("10041", "String", false);
	/**
     * {@link FixTag} 价格限制
     */
	FixTag priceLimit = new FixTag("10052", "String", false);
    
	/**
     * {@link FixTag} 行情驳回
     */
	FixTag appStopFlag = new FixTag("10045", "String", false);
	/**
     * {@link FixTag} 入库驳回
     */
	FixTag deprStopFlag = new FixTag("10046", "String", false);
    /**
     * {@link FixTag} 错误信息
     */
	FixTag errorMsg = new FixTag("10031", "String", false);
	/**
	 * 市价
	 */
	FixTag marketPrice = new FixTag("13201", "String", false);
	/**
	 * Tag 13200 travels with the others, placed right after marketPrice both in the tag list and
	 * in the Parcel.
	 */
	FixTag marketPriceDate = new FixTag("13200", "String", false);
	/**
	 * 买数量1
	 */
	FixTag bidSize = new FixTag("13208", "String", false);
	/**
	 *卖数量1 
	 */
	FixTag askSize = new FixTag("13209", "String", false);

	/**
	 * Clears the base list and registers the sixteen tags in the order writeToParcel also follows,
	 * then indexes them.
	 */
	public FixMarketDataResBean()
	{
		super();
		tags.clear();
		tags.add(clientNo);
		tags.add(reqSeq);
		tags.add(sessionNo);
		tags.add(branchNo);
		tags.add(exchangeCode);
		tags.add(exNo);
		tags.add(contract);
		tags.add(newPrice);
		tags.add(priceLimit);
		tags.add(appStopFlag);
		tags.add(deprStopFlag);
		tags.add(errorMsg);
		tags.add(marketPrice);
		tags.add(marketPriceDate);
		tags.add(bidSize);
		tags.add(askSize);
		buildIndex();
	}

	public String toString()
	{

		// Appends the FixTag objects themselves rather than their values, so each part reads as
		// FixTag.toString renders it; only seven of the sixteen tags appear. Although it lacks
		// @Override, it still overrides Object.toString by signature.
		return AppUtils.newStringBuilder("result:")
				.append(clientNo).append("|errorCode:").append(reqSeq)
				.append("|exNo:").append(exNo).append("|contract:")
				.append(contract).append("|newP:").append(newPrice)
				.append("|appStop:").append(appStopFlag).append("|deprStop:")
				.append(deprStopFlag).toString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Write order is the layout: head, the sixteen tags singly in constructor order, the typed
		// list, then the tailer. A reader must consume them the same way.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(clientNo, flags);
		dest.writeParcelable(reqSeq, flags);
		dest.writeParcelable(sessionNo, flags);
		dest.writeParcelable(branchNo, flags);
		dest.writeParcelable(exchangeCode, flags);
		dest.writeParcelable(exNo, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(newPrice, flags);
		dest.writeParcelable(priceLimit, flags);
		dest.writeParcelable(appStopFlag, flags);
		dest.writeParcelable(deprStopFlag, flags);
		dest.writeParcelable(errorMsg, flags);
		dest.writeParcelable(marketPrice, flags );
		dest.writeParcelable(marketPriceDate, flags);
		dest.writeParcelable(bidSize, flags);
		dest.writeParcelable(askSize, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
	
	public static final Parcelable.Creator<FixMarketDataResBean> CREATOR = new FixMarketDataResBeanCreator();

 
	/**
	 * The setters change the value inside the existing tag object. On an instance built by the
	 * constructor, the tags list holds these same objects, so the new value also shows in the list
	 * and in a later Parcel.
	 */
	public void setAppStopFlag(String appStopFlag) {
		this.appStopFlag.setValue(appStopFlag);
	}

	public void setDeprStopFlag(String deprStopFlag) {
		this.deprStopFlag.setValue(deprStopFlag);
	}

	public void setNewPrice(String newPrice) {
		this.newPrice.setValue(newPrice);
	}

	public String getContract() {
		return this.contract.getValue();
	}

	public String getDeprStopFlag() {
		return this.deprStopFlag.getValue();
	}

	public String getNewPrice() {
		return this.newPrice.getValue();
	}

	public String getClientNo() {
		return clientNo.getValue();
	}

	public String getAppStopFlag() {
		return this.appStopFlag.getValue();
	}
	

	/**
	 * Another name for getContract; both read tag 10035.
	 */
	public String getContractId() {
		return this.contract.getValue();
	}

	// 买一/卖一 (13208/13209)
	public String getBuyPrice() {
		return this.bidSize.getValue();
	}

	public String getSellPrice() {
		return this.askSize.getValue();
	}
}
