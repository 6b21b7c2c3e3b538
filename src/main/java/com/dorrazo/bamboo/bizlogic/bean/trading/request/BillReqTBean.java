/*
 * Carries a settlement-bill query and flattens it into an Android Parcel. The four-argument
 * constructor fills the frame head, client id and dates, and setBillContent adds the detail text.
 * writeToParcel then emits five frame-head ints followed by the bean's five fields in a fixed
 * order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

/**
 * 结算单查询请求实体
 */
public class BillReqTBean extends BaseBean implements Parcelable {
	/** 客户号 */
	String clientId;
	/** 交易日期 */
	String tradeDate;
	/** 结算单起始日期 */
	String billStartDate;
	/** 结算单结束日期 */
	String billEndDate;
	/** 结算单明细内容 */
	String billContent;

	public BillReqTBean() {

	}

	public BillReqTBean(String clientId, String tradeDate, String billStartDate, String billEndDate) {
		// Only this constructor assigns frameHead; the no-argument constructor sets no field at
		// all.
		frameHead = new FrameHead(0x3045, 0xbf, 0x3e);
		this.clientId = clientId;
		this.tradeDate = tradeDate;
		this.billStartDate = billStartDate;
		this.billEndDate = billEndDate;
	}

	@Override
	public String toString() {
		// Joins start date, end date and content with two spaces, so an unset field prints as
		// "null" in the text.
		return billStartDate + "  " + billEndDate + "  " + billContent;
	}

	/**
	 * 客户号
	 */
	public final String getClientId() {
		return clientId;
	}

	/**
	 * 获取交易日期
	 */
	public final String getTradeDate() {
		return tradeDate;
	}

	/**
	 * 结算单起始日期
	 */
	public final String getBillStartDate() {
		return billStartDate;
	}

	/**
	 * 结算单结束日期
	 */
	public final String getBillEndDate() {
		return billEndDate;
	}

	/**
	 * 获取结算单明细内容
	 */
	public final String getBillContent() {
		return billContent;
	}

	/**
	 * 设置结算单明细内容
	 */
	public final void setBillContent(String billContent) {
		this.billContent = billContent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this field by name to rebuild instances; the Creator has to read values in
	 * exactly the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<BillReqTBean> CREATOR = new BillReqTBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getFirstField());
		dest.writeInt(frameHead.getSecondField());
		dest.writeInt(frameHead.getThirdField());
		dest.writeInt(frameHead.getFourthField());
		dest.writeInt(frameHead.getFifthField());
		dest.writeString(clientId);
		dest.writeString(tradeDate);
		dest.writeString(billStartDate);
		dest.writeSerializable(billEndDate);
		dest.writeString(billContent);
	}
}
