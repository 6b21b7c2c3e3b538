package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionInsertDelReqTBean extends FixMessage implements Parcelable 
{
	public static final Parcelable.Creator<ConditionInsertDelReqTBean> CREATOR = new ConditionInsertDelReqTBeanCreator();
	FixTag accountId = new FixTag("10001", "String", false); // 资金账户
	FixTag clientNo = new FixTag("10002", "String", false); // 电脑唯一编号
	FixTag exchangeNo = new FixTag("13420", "String", false); // 交易所编号
	FixTag orderPrice = new FixTag("13470", "String", false); // 委托价格
	FixTag orderType = new FixTag("13471", "String", false); // 订单类型
	FixTag reqIdentify = new FixTag("13576", "String", false); // 系统识别号
	FixTag reqIdentifyId = new FixTag("10908", "String", false); // 系统识别号

	public ConditionInsertDelReqTBean()
	{
		// Clears the inherited list so it holds just these seven tags, in this order.
		tags.clear();
		tags.add(accountId);
		tags.add(clientNo);
		tags.add(exchangeNo);
		tags.add(orderPrice);
		tags.add(orderType);
		tags.add(reqIdentify);
		tags.add(reqIdentifyId);
		head.setMsgType("18205");
	}

	/**
	 * @return the value of tag 10908
	 */
	public synchronized String getReqIdentify()
	{
		return reqIdentifyId.getValue();

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The header is written first, then each FixTag as a whole Parcelable in constructor
		// order, so a reader has to take them back in that sequence.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(clientNo, flags);

		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(orderPrice, flags);
		dest.writeParcelable(orderType, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(reqIdentifyId, flags);
	}

	public void setOrderPrice(int OrderPrice)
	{
		// Stores the decimal text, so 250 becomes "250". getOrderPriceInt parses it back and gives
		// 0 for text that is not an int.
		this.orderPrice.setValue("" + OrderPrice);
	}

	public synchronized void setExchangeNo(String tagExchangeNo)
	{
		this.exchangeNo.setValue(tagExchangeNo);
	}

	public synchronized void setReqIdentify(String tagreqIdentify)
	{
		this.reqIdentify.setValue(tagreqIdentify);
	}

	public synchronized void setClientNo(String ClientNo)
	{
		clientNo.setValue(ClientNo);
	}

	public synchronized void setReqIdentifyId(String tagreqIdentify)
	{
		this.reqIdentifyId.setValue(tagreqIdentify);
	}

	public synchronized void setAccountId(String accountId)
	{
		this.accountId.setValue(accountId);
	}

	public void setOrderType(int orderType)
	{
		// Stores the decimal text, which getOrderTypeInt parses back and getOrderType returns as
		// is.
		this.orderType.setValue("" + orderType);
	}

	public synchronized String getExchangeNo()
	{
		return exchangeNo.getValue();
	}

	public int getOrderPriceInt()
	{
		int tmpValue = 0;
		try
		{
			tmpValue = Integer.valueOf(orderPrice.getValue());
		}
		catch (Exception e)
		{
		}
		return tmpValue;
	}

	public int getOrderTypeInt()
	{
		int tmpValue = 0;
		try
		{
			tmpValue = Integer.valueOf(orderType.getValue());
		}
		catch (Exception e)
		{
		}
		return tmpValue;

	}

	public String getOrderType() {
		return this.orderType.getValue();
	}

	public String getRequestKey() {
		return this.reqIdentifyId.getValue();
	}
}
