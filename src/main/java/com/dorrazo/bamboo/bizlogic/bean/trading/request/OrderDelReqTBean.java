/*
 * Carries an order-cancellation request that restates the order's identifiers and terms and
 * flattens them into a Parcel. Those terms are client, branch, reference, contract, direction,
 * flags, price, volume, conditions, and the local and upstream order ids. The no-argument
 * constructor fixes the frame head and callers fill fields through setters. writeToParcel writes
 * five frame-head ints followed by eighteen strings in declaration order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

/**
 * 撤单请求实体
 */
public class OrderDelReqTBean extends BaseBean implements Parcelable {
	/** 客户代码 */
	String clientCode;
	/** 营业部代码 */
	String branchId;
	/** R代码 */
	String orderRef;
	/** 交易板块代码 */
	String marketCode;
	/** 合约代码 */
	String contractCode;
	/** 买卖方向 */
	String direction;
	/** 开平标志 */
	String offsetFlag;
	/** 投机套保标志 */
	String hedgeFlag;
	/** 委托价格 */
	String orderPrice;
	/** 委托数量 */
	String orderVolume;
	/** 订单类型 */
	String orderType;
	/** 有效期类型 */
	String timeCondition;
	/** 成交量类型 */
	String volumeCondition;
	/** 最小成交量 */
	String minVolume;
	/** 委托唯一标识 */
	String entrustSeq;
	/** 本地委托单号 */
	String localOrderId;
	/** 备注 */
	String remark = "";
	/** 上手委托单号 */
	String sysOrderId;

	public OrderDelReqTBean() {
		// The frame head is set here once, so every instance carries the same header values
		// however it is filled later.
		frameHead = new FrameHead(0x3023, 0xbf, 0x162);
	}

	/**
	 * 客户代码
	 */
	public final String getClientCode() {
		return clientCode;
	}

	/**
	 * 客户代码
	 */
	public final void setClientCode(String clientCode) {
		// Setters only store the given string; none of them trims, validates or checks for null.
		this.clientCode = clientCode;
	}

	/**
	 * 营业部代码
	 */
	public final String getBranchId() {
		return branchId;
	}

	/**
	 * 营业部代码
	 */
	public final void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	/**
	 * R代码
	 */
	public final String getOrderRef() {
		return orderRef;
	}

	/**
	 * R代码
	 */
	public final void setOrderRef(String orderRef) {
		this.orderRef = orderRef;
	}

	/**
	 * 交易板块代码
	 */
	public final String getMarketCode() {
		return marketCode;
	}

	/**
	 * 交易板块代码
	 */
	public final void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	/**
	 * 合约代码
	 */
	public final String getContractCode() {
		return contractCode;
	}

	/**
	 * 合约代码(代码&交割月)
	 */
	public final void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	/**
	 * 买卖方向
	 */
	public final String getDirection() {
		return direction;
	}

	/**
	 * 买卖方向
	 */
	public final void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * 开平标志
	 */
	public final String getOffsetFlag() {
		return offsetFlag;
	}

	/**
	 * 开平标志
	 */
	public final void setOffsetFlag(String offsetFlag) {
		this.offsetFlag = offsetFlag;
	}

	/**
	 * 投机套保标志
	 */
	public final String getHedgeFlag() {
		return hedgeFlag;
	}

	/**
	 * 投机套保标志
	 */
	public final void setHedgeFlag(String hedgeFlag) {
		this.hedgeFlag = hedgeFlag;
	}

	/**
	 * 委托价格
	 */
	public final String getOrderPrice() {
		return orderPrice;
	}

	/**
	 * 委托价格
	 */
	public final void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	/**
	 * 委托数量
	 */
	public final String getOrderVolume() {
		return orderVolume;
	}

	/**
	 * 委托数量
	 */
	public final void setOrderVolume(String orderVolume) {
		this.orderVolume = orderVolume;
	}

	/**
	 * 订单类型
	 */
	public final String getOrderType() {
		return orderType;
	}

	/**
	 * 订单类型
	 */
	public final void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	/**
	 * 有效期类型
	 */
	public final String getTimeCondition() {
		return timeCondition;
	}

	/**
	 * 有效期类型
	 */
	public final void setTimeCondition(String timeCondition) {
		this.timeCondition = timeCondition;
	}

	/**
	 * 成交量类型
	 */
	public final String getVolumeCondition() {
		return volumeCondition;
	}

	/**
	 * 成交量类型
	 */
	public final void setVolumeCondition(String volumeCondition) {
		this.volumeCondition = volumeCondition;
	}

	/**
	 * 最小成交量
	 */
	public final String getMinVolume() {
		// minVolume has no setter, so unless code in this package assigns it, the parcel carries
		// null in its slot.
		return minVolume;
	}

	/**
	 * 委托唯一标识
	 */
	public final String getEntrustSeq() {
		return entrustSeq;
	}

	/**
	 * 委托标识
	 */
	public final void setEntrustSeq(String entrustSeq) {
		this.entrustSeq = entrustSeq;
	}

	/**
	 * 本地委托单号
	 */
	public final String getLocalOrderId() {
		return localOrderId;
	}

	/**
	 * 本地委托单号
	 */
	public final void setLocalOrderId(String localOrderId) {
		this.localOrderId = localOrderId;
	}

	/**
	 * 上手委托单号
	 */
	public final String getSysOrderId() {
		return sysOrderId;
	}

	/**
	 * 上手端委托ID
	 */
	public final void setSysOrderId(String sysOrderId) {
		this.sysOrderId = sysOrderId;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Android locates the bean's Creator through this field; the Creator must read the eighteen
	 * strings in the same order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<OrderDelReqTBean> CREATOR = new OrderDelReqTBeanCreator();

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getFirstField());
		dest.writeInt(frameHead.getSecondField());
		dest.writeInt(frameHead.getThirdField());
		dest.writeInt(frameHead.getFourthField());
		dest.writeInt(frameHead.getFifthField());
		// Each string sits at a fixed position after the five header ints, so a reader that skips
		// or reorders one will misread every later field.
		dest.writeString(clientCode);
		dest.writeString(branchId);
		dest.writeString(orderRef);
		dest.writeString(marketCode);
		dest.writeString(contractCode);
		dest.writeString(direction);
		dest.writeString(offsetFlag);
		dest.writeString(hedgeFlag);
		dest.writeString(orderPrice);
		dest.writeString(orderVolume);
		dest.writeString(orderType);
		dest.writeString(timeCondition);
		dest.writeString(volumeCondition);
		dest.writeString(minVolume);
		dest.writeString(entrustSeq);
		dest.writeString(localOrderId);
		// remark starts as an empty string, so when no remark is set this slot carries "" while
		// other unset fields go out as null; setRemark(null) would put null here instead.
		dest.writeString(remark);
		dest.writeString(sysOrderId);
	}

	/**
	 * @return the remark
	 */
	public final String getRemark() {
		// remark is written between localOrderId and sysOrderId, even though its accessors are
		// declared last.
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public final void setRemark(String remark) {
		this.remark = remark;
	}

}
