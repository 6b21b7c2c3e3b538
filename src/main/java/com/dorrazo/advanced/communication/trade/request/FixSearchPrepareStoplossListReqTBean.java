/*
 * Assembles a list query from five FixTag fields. The constructor fills a cleared tag list, sets
 * the head's message type and reads the Android id once. Two groups of setters reach the same four
 * tags: the one-letter methods c, d, e and f, and the setXxx methods. Whichever call runs last
 * decides a tag's value. deviceId has no setter and keeps the constructor's value.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Fix 查询预埋止损预埋列表请求
 *
 */

public class FixSearchPrepareStoplossListReqTBean extends FixMessage implements Parcelable{
	FixTag accountId=new FixTag("10908","String",false);// 保证金交易账号
	FixTag exchangeType=new FixTag("10001","String",false);// 交易所ID
	FixTag stockCode=new FixTag("10002","String",false);// 合约代码
	FixTag branchCode=new FixTag("10550", "String", false);// 券商代码
	FixTag deviceId=new FixTag("10552","String",false);// 终端唯一标识码

	public FixSearchPrepareStoplossListReqTBean() {
		super();
		// Clearing first leaves exactly these five tags in tags, in this order.
		tags.clear();
		tags.add(accountId);
		tags.add(exchangeType);
		tags.add(stockCode);
		tags.add(branchCode);
		tags.add(deviceId);
		super.head.setMsgType("19407");//查询预埋止损预埋列表请求
		deviceId.setValue(DeviceInfo2.getAndroidId());
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The head comes first, then the five fields, the tag list, which repeats the same
		// objects, and finally the tailer. Whatever reads the parcel must take the values in that
		// order.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(exchangeType, flags);
		dest.writeParcelable(stockCode, flags);
		dest.writeParcelable(branchCode, flags);
		dest.writeParcelable(deviceId, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(super.tailer, flags);
	}

	public static final Creator<FixSearchPrepareStoplossListReqTBean> CREATOR = new FixSearchPrepareStoplossListReqTBeanCreator();

	/**
	 * f writes exchangeType even though its parameter is named accountId; e and setAccountId are
	 * the methods that write accountId.
	 */
	public void f(String accountId) { this.exchangeType.setValue(accountId);}

	public void c(String value) {
		this.branchCode.setValue(value);
	}

	public void d(String value) {
		this.stockCode.setValue(value);
	}

	public void e(String value) {
		this.accountId.setValue(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * setAccountId has the same effect as e, setBranchCode as c, setExchangeType as f and
	 * setStockCode as d. In each pair the later call overwrites the earlier value.
	 */
	public void setAccountId(String value) {
		this.accountId.setValue(value);
	}

	public void setBranchCode(String value) {
		this.branchCode.setValue(value);
	}

	public void setExchangeType(String value) {
		this.exchangeType.setValue(value);
	}

	public void setStockCode(String value) {
		this.stockCode.setValue(value);
	}
}
