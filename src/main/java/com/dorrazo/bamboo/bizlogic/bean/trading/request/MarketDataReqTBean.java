/*
 * Holds an order-book quote query for one contract and serializes it to a Parcel. The two-argument
 * constructor sets the frame head, market and contract. The setters add quote type, time range,
 * page size and sort field, and writeToParcel writes the frame-head ints and then all seven
 * strings in declaration order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

/**
 * 盘口行情查询实体
 */
public class MarketDataReqTBean extends BaseBean implements Parcelable {
	/** 交易板块代码 */
	String marketCode;
	/** 合约代码(代码&交割月)*/
	String contractCode;
	/** 行情类型 */
	String quoteType;
	/** 开始时间 */
	String startTime;
	/** 结束时间 */
	String endTime;
	/** 分页条数 */
	String pageSize;
	/** 排序字段 */
	String sortField;

	public MarketDataReqTBean() {

	}

	public MarketDataReqTBean(String marketCode, String contractCode) {
		// Only this constructor assigns frameHead, and market and contract code have no setters,
		// so this is also the only public way to set those two values.
		frameHead = new FrameHead(0x3029, 0xbf, 0xdc);
		this.marketCode = marketCode;
		this.contractCode = contractCode;
	}

	/**
	 * 交易板块代码
	 */
	public final String getMarketCode() {
		return marketCode;
	}

	/**
	 * 合约代码
	 */
	public final String getContractCode() {
		return contractCode;
	}

	/**
	 * 行情类型
	 */
	public final String getQuoteType() {
		return quoteType;
	}

	/**
	 * 设置行情类型
	 */
	public final void setQuoteType(String quoteType) {
		this.quoteType = quoteType;
	}

	/**
	 * 开始时间
	 */
	public final String getStartTime() {
		return startTime;
	}

	/**
	 * 设置开始时间
	 */
	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 结束时间
	 */
	public final String getEndTime() {
		return endTime;
	}

	/**
	 * 设置结束时间
	 */
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 分页条数
	 */
	public final String getPageSize() {
		return pageSize;
	}

	/**
	 * 设置分页条数
	 */
	public final void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 排序字段
	 */
	public final String getSortField() {
		return sortField;
	}

	/**
	 * 设置排序字段
	 */
	public final void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<MarketDataReqTBean> CREATOR = new MarketDataReqTBeanCreator();

	/**
	 * All optional values, including paging and the time range, are kept as strings, and unset
	 * ones are written as null. A reader therefore sees the same seven-string layout whether or
	 * not they were set.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getFirstField());
		dest.writeInt(frameHead.getSecondField());
		dest.writeInt(frameHead.getThirdField());
		dest.writeInt(frameHead.getFourthField());
		dest.writeInt(frameHead.getFifthField());
		dest.writeString(marketCode);
		dest.writeString(contractCode);
		dest.writeString(quoteType);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(pageSize);
		dest.writeString(sortField);
	}
}
