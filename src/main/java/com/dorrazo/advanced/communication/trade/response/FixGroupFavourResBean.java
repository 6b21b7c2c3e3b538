/*
 * Holds one combination-query response as a FIX-style message. Nine string tags are created as
 * fields, added to the inherited tags list by the constructor, and read back through getters that
 * return each tag's value. Some getters expose the same tag under a second name; for example,
 * getGroupCode and getContract both return tag 10032. The object crosses Android components as a
 * Parcelable, written as head, single tags, tag list and tailer. A separate loaded flag, kept only
 * in memory, lets callers mark that the data has been handled.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**  
 * Description: 组合查询
 */

public class FixGroupFavourResBean extends FixMessage implements
Parcelable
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
     * {@link FixTag} 委托状态
     */
	FixTag orderStatus = new FixTag("10029", "String", false);
    /**
     * {@link FixTag} 查询类型
     */
	FixTag favourType = new FixTag("11360", "String", false);
    /**
     * {@link FixTag} 组合品种代码
     */
	FixTag contract = new FixTag("10032", "String", false);
    /**
     * {@link FixTag} 品种号
     */
	FixTag uniNum = new FixTag("16519", "String", false);
	
	/**
	 * Not a tag and not written by writeToParcel, so its value cannot travel through a Parcel;
	 * only setLoaded changes it after construction.
	 */
	private boolean loaded = false;//是否处理过数据

    
	/**
	 * Clears whatever the base constructor left in the shared tags list so that exactly these nine
	 * tags, in this order, make up the message. buildIndex is called only after the last add, so
	 * it sees the full list.
	 */
	public FixGroupFavourResBean()
	{
		super();
		tags.clear();
		tags.add(clientNo);
		tags.add(reqSeq);
		tags.add(sessionNo);
		tags.add(branchNo);
		tags.add(exchangeCode);
		tags.add(orderStatus);
		tags.add(favourType);
		tags.add(contract);
		tags.add(uniNum);
		buildIndex();
	}

	public String getClientNo()
	{
		return this.clientNo.getValue();
	}

	public String getUniNum()
	{
		return this.uniNum.getValue();
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	@Override
	public String toString()
	{
		// Uses only the contract and uniNum values, each written as label, comma, value and a
		// closing bar; contract "AB" with uniNum "7" gives "Contract,AB|UniNum,7|".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(AppUtils.newStringBuilder("Contract,")
				.append(getContract()).append("|").toString());
		stringBuffer.append("UniNum," + getUniNum() + "|");
		return stringBuffer.toString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The sequence of writes is the Parcel layout. Anything rebuilding the object must take
		// the head, the nine tags one by one in this order, the typed tag list and then the
		// tailer. Adding a tag means extending the constructor and this method together.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(clientNo, flags);
		dest.writeParcelable(reqSeq, flags);
		dest.writeParcelable(sessionNo, flags);
		dest.writeParcelable(branchNo, flags);
		dest.writeParcelable(exchangeCode, flags);
		dest.writeParcelable(orderStatus, flags);
		dest.writeParcelable(favourType, flags);
		dest.writeParcelable(contract, flags);
		dest.writeParcelable(uniNum, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

	/**
	 * Android looks up this static field by name to turn a Parcel back into an instance.
	 */
	public static final Parcelable.Creator<FixGroupFavourResBean> CREATOR = new GroupFavourResCreator();
	
	public String getContract()
	{
		return contract.getValue();
	}

	public String getReqSeq() {
		return reqSeq.getValue();
	}

	
	public String getSessionNo() {
		return sessionNo.getValue();
	}

	public String getOrderStatus()
	{
		return this.orderStatus.getValue();
	}

	public String getBranchNo() {
		return branchNo.getValue();
	}

	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	public String getErrorCode() {
		return this.reqSeq.getValue();
	}

	public String getErrorText() {
		return this.sessionNo.getValue();
	}

	public String getRecordNum() {
		return this.orderStatus.getValue();
	}

	public String getReqIdentify() {
		return this.branchNo.getValue();
	}

	public String getResult() {
		return this.clientNo.getValue();
	}

	/**
	 * Another name for getContract; both return the value of tag 10032.
	 */
	public String getGroupCode() {
		return this.contract.getValue();
	}
}
