/*
 * Holds a position request for one contract as FixTags in the inherited tags list, with message
 * type 18242 on the head. The tags are account, exchange, contract, side, hedge flag, five
 * position quantities and a request identifier. writeToParcel sends the head and then the eleven
 * tags in list order, which the CREATOR has to read in the same order. Many accessors near the end
 * are second names that read or write the same tags as the plain setters and getters. None of the
 * methods lock.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionUpdatePositionReqTBean extends FixMessage implements Parcelable {
	
	/**
	 * Android finds this creator through the static CREATOR field when rebuilding the bean from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<ConditionUpdatePositionReqTBean> CREATOR = new ConditionUpdatePositionReqTBeanCreator();
	
	FixTag userName = new FixTag("10001", "String", false);//客户名称
	FixTag exchangeNo = new FixTag("10030", "String", false);//交易所代码
	FixTag contractId = new FixTag("10035", "String", false);//合约代码
	FixTag bidAsk = new FixTag("10038", "String", false);//买卖方向
	FixTag hedgeFlag = new FixTag("10036", "String", false);//投机套保标志
	FixTag opiqty = new FixTag("10087", "String", false);//当前总持仓
	FixTag todayOpiqty = new FixTag("10088", "String", false);//总今仓
	FixTag opifreeqty = new FixTag("10089", "String", false);//持仓可用
	FixTag todayOpifreeqty = new FixTag("10090", "String", false);//今仓可用
	FixTag lastVolume = new FixTag("10091", "String", false);//昨仓数量
	FixTag reqIdentify = new FixTag("10908", "String", false);//请求唯一标识
	
	public ConditionUpdatePositionReqTBean() {
		super();
		// Clearing the inherited list leaves tags with exactly the eleven fields added below.
		super.tags.clear();
		tags.add(userName);
		tags.add(exchangeNo);
		tags.add(contractId);
		tags.add(bidAsk);
		tags.add(hedgeFlag);
		tags.add(opiqty);
		tags.add(todayOpiqty);
		tags.add(opifreeqty);
		tags.add(todayOpifreeqty);
		tags.add(lastVolume);
	    tags.add(reqIdentify);
		super.head.setMsgType("18242");
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(contractId, flags);
		dest.writeParcelable(bidAsk, flags);
		dest.writeParcelable(hedgeFlag, flags);
		dest.writeParcelable(opiqty, flags);
		dest.writeParcelable(todayOpiqty, flags);
		dest.writeParcelable(opifreeqty, flags);
		dest.writeParcelable(todayOpifreeqty, flags);
		dest.writeParcelable(lastVolume, flags);
		dest.writeParcelable(reqIdentify, flags);
	}
	
    public void setTodayOpiqty(String todayOpiqty){
    	this.todayOpiqty.setValue(todayOpiqty);
    }
	public void setUserName(String username){
    	this.userName.setValue(username);
    }
    public void setBidAsk(String bidAsk){
    	this.bidAsk.setValue(bidAsk);
    }
    public void setContractId(String contractId){
    	this.contractId.setValue(contractId);
    }

    public void setExchangeNo(String exchangeNo){
    	this.exchangeNo.setValue(exchangeNo);
    }
    public String getOpifreeqty() {
		return opifreeqty.getValue();
	}
    public String getOpiqty() {
		return opiqty.getValue();
	}
    public void setOpiqty(String opiqty){
    	this.opiqty.setValue(opiqty);
    }
    public String getTodayOpiqty(){
    	return todayOpiqty.getValue();
    }
    
    
    /**
     * Builds a labelled multi-line text from each FixTag's string form; getPositionText returns
     * this same string.
     */
    public String toDebugString() {
    	StringBuilder b = new StringBuilder();
    	b.append("客户名称:").append(userName);
    	b.append("  交易所代码:").append(exchangeNo);
    	b.append("  合约代码:").append(contractId);
    	
    	b.append("\n买卖标志:").append(bidAsk);
    	b.append("  投保标志:").append(hedgeFlag);
    	b.append("  持仓数量:").append(opiqty);
    	
    	b.append("\n今仓数量:").append(todayOpiqty);
    	b.append("  持仓可用数:").append(opifreeqty);
    	b.append("  今仓可用数:").append(todayOpifreeqty);
    	
    	b.append("\n昨仓数量:").append(lastVolume);
    	b.append("  请求唯一标识:").append(reqIdentify);
    	return b.toString();
    }
    public void setTodayOpifreeqty(String todayOpifreeqty){
    	this.todayOpifreeqty.setValue(todayOpifreeqty);
    }
    public String getLastVolume() {
		return lastVolume.getValue();
	}
    public void setLastVolume(String lastVolume){
    	this.lastVolume.setValue(lastVolume);
    }
    public void setOpifreeqty(String opifreeqty){
    	this.opifreeqty.setValue(opifreeqty);
    }

    public String getTodayOpifreeqty() {
		return todayOpifreeqty.getValue();
	}
    public void setReqIdentify(String reqIdentity){
    	this.reqIdentify.setValue(reqIdentity);
    }
    public void setHedgeFlag(String hedgeFlag){
    	this.hedgeFlag.setValue(hedgeFlag);
    }

	/**
	 * setDirection writes bidAsk and setMarketCode writes exchangeNo, the same tags that setBidAsk
	 * and setExchangeNo write.
	 */
	public void setDirection(String value) {
		this.bidAsk.setValue(value);
	}

	public void setMarketCode(String value) {
		this.exchangeNo.setValue(value);
	}

	/**
	 * Writes todayOpiqty, the same tag as setTodayOpiqty.
	 */
	public void setTodayPosition(String value) {
		this.todayOpiqty.setValue(value);
	}

	/**
	 * These getters return existing tags under other names: getBuyTodayVolume gives todayOpiqty,
	 * getBuyVolume gives opiqty, getSellTodayVolume gives todayOpifreeqty, getSellVolume gives
	 * opifreeqty and getFrozenVolume gives lastVolume.
	 */
	public String getBuyTodayVolume() {
		return this.todayOpiqty.getValue();
	}

	public String getBuyVolume() {
		return this.opiqty.getValue();
	}

	public String getFrozenVolume() {
		return this.lastVolume.getValue();
	}

	public String getPositionText() {
		return toDebugString();
	}

	public String getSellTodayVolume() {
		return this.todayOpifreeqty.getValue();
	}

	public String getSellVolume() {
		return this.opifreeqty.getValue();
	}

	/**
	 * Writes opifreeqty, as setOpifreeqty does.
	 */
	public void setAvailablePosition(String value) {
		this.opifreeqty.setValue(value);
	}

	private String frozenPosition;

	public void setFrozenPosition(String value) {
		this.frozenPosition = value;
	}

	private String positionFlag;

	public void setPositionFlag(String value) {
		this.positionFlag = value;
	}

	private String todayFrozen;

	public void setTodayFrozen(String value) {
		this.todayFrozen = value;
	}

	/**
	 * setTotalPosition, setContractName and setFundAccount write opiqty, contractId and userName,
	 * so for each of these tags the setter called last decides its value.
	 */
	public void setTotalPosition(String value) {
		this.opiqty.setValue(value);
	}

	public void setContractName(String value) {
		this.contractId.setValue(value);
	}

	public void setFundAccount(String value) {
		this.userName.setValue(value);
	}
}
