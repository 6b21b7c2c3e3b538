/*
 * Request message with MsgType 19129 carrying thirteen string tags. The constructor puts all of
 * them into the inherited tags list and fills tag 10552 from DeviceInfo2.getAndroidId(). Setters
 * then fill some tags in place. Tags 10032, 10040, 10085, 10359, 10499 and 12135 have no setter
 * here, so only package code writing the fields can change them. writeToParcel and toString walk
 * the tags in declaration order.
 */
package com.dorrazo.advanced.communication.trade.request;

import static util.text.builder.outline.StringBuilderOutline.appendTagValue;
import static util.text.builder.outline.StringBuilderOutline.newStringBuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class SearchCoveredNumberReqTBean extends FixMessage implements Parcelable
{
	public static final Creator<SearchCoveredNumberReqTBean> CREATOR = new SearchCoveredNumberReqTBeanCreator();

	FixTag userName = new FixTag("10001", "String", false); //用户资金账号
	FixTag password = new FixTag("10002", "String", false); //用户密码
	FixTag exchangeNo = new FixTag("10030", "String", false);
	FixTag breedCode = new FixTag("10032", "String", false);
	FixTag contract = new FixTag("10035", "String", false);
	FixTag szTradeCode = new FixTag("10040", "String", false);
	FixTag szTraderNo = new FixTag("10085", "String", false);
	FixTag queryType = new FixTag("10330", "String", false);
	FixTag mac = new FixTag("10359", "String", false);
	FixTag ipAddress = new FixTag("10499", "String", false);
	FixTag reqIdentify = new FixTag("10908", "String", false); //请求唯一标志
	FixTag lockType = new FixTag("12135", "String", false);
	FixTag androidId = new FixTag("10552", "String", false); //androidID

	public SearchCoveredNumberReqTBean()
	{
		// The list is emptied first so only these thirteen tags remain. 10552 goes last, after
		// 12135, while the rest follow ascending tag number.
		tags.clear();
		tags.add(userName);
		tags.add(password);
		tags.add(exchangeNo);
		tags.add(breedCode);
		tags.add(contract);
		tags.add(szTradeCode);
		tags.add(szTraderNo);
		tags.add(queryType);
		tags.add(mac);
		tags.add(ipAddress);
		tags.add(reqIdentify);
		tags.add(lockType);
		tags.add(androidId);
		head.setMsgType("19129");//设置请求的MsgType
		// Tag 10552 is filled once at construction; no setter in this class replaces it.
		androidId.setValue(DeviceInfo2.getAndroidId());
	}

	@Override
	public String toString()
	{
		// Each appendTagValue call passes a tag with the label of the next entry. The final
		// androidId value and the closing brace are appended directly.
		StringBuilder sb = newStringBuilder("SearchLockSecuritiesListReqTBean{userName=");
		appendTagValue(userName, sb, ", passWord=");
		appendTagValue(password, sb, ", exhangeNo=");
		appendTagValue(exchangeNo, sb, ", breedCode=");
		appendTagValue(breedCode, sb, ", contract=");
		appendTagValue(contract, sb, ", szTradeCode=");
		appendTagValue(szTradeCode, sb, ", szTraderNo=");
		appendTagValue(szTraderNo, sb, ", queryType=");
		appendTagValue(queryType, sb, ", mac=");
		appendTagValue(mac, sb, ", ipAddress=");
		appendTagValue(ipAddress, sb, ", reqIdentify=");
		appendTagValue(reqIdentify, sb, ", lockType=");
		appendTagValue(lockType, sb, ", androidID=");
		return sb.append(androidId.getValue()).append('}').toString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag)
	{
    	// Writes the head, the thirteen tags one by one, then the tailer; the tags list itself is
    	// not written. The creator must read exactly this sequence, with nothing between androidId
    	// and the tailer.
    	parcel.writeParcelable(this.head, flag);
    	parcel.writeParcelable(this.userName, flag);
    	parcel.writeParcelable(this.password, flag);
    	parcel.writeParcelable(this.exchangeNo, flag);
    	parcel.writeParcelable(this.breedCode, flag);
    	parcel.writeParcelable(this.contract, flag);
    	parcel.writeParcelable(this.szTradeCode, flag);
    	parcel.writeParcelable(this.szTraderNo, flag);
    	parcel.writeParcelable(this.queryType, flag);
    	parcel.writeParcelable(this.mac, flag);
    	parcel.writeParcelable(this.ipAddress, flag);
    	parcel.writeParcelable(this.reqIdentify, flag);
    	parcel.writeParcelable(this.lockType, flag);
    	parcel.writeParcelable(this.androidId, flag);
    	parcel.writeParcelable(this.tailer, flag);
	}

	/**
	 * 设置用户资金账号
	 *
	 * @param userName
	 */
	public void setUserName(String userName)
	{
		this.userName.setValue(userName);
	}

	/**
	 * 设置用户密码
	 *
	 * @param password
	 */
	public void setPassword(String password)
	{
		this.password.setValue(password);
	}

	/**
	 * 设置请求ID
	 *
	 * @param requestId
	 */
	public void setReqIdentify(String requestId)
	{
		this.reqIdentify.setValue(requestId);
	}

	/**
	 * The argument, named commodityType, goes into tag 10035, the field named contract.
	 */
	public void setContract(String commodityType)
	{
		this.contract.setValue(commodityType);
	}

	/**
	 * Stores into tag 10030, the field named exchangeNo.
	 */
	public void setExchangeNo(String commodity)
	{
		this.exchangeNo.setValue(commodity);
	}

	/**
	 * Stores into tag 10330, the field named queryType.
	 */
	public void setQueryType(String freezeType)
	{
		this.queryType.setValue(freezeType);
	}

	/**
	 * Writes the same tag 10908 as setReqIdentify, so whichever of the two is called last decides
	 * the value.
	 */
	public void setRequestIdentify(String value) {
		this.reqIdentify.setValue(value);
	}
}
