/*
 * Describes an order (account, client, contract, price, volume and flags) whose maximum placeable
 * volume is being queried, and flattens it into a Parcel. The no-argument constructor fixes the
 * frame head, and each field has its own getter and setter. writeToParcel writes five frame-head
 * ints followed by the ten strings in declaration order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

/**
 * 最大可委托数量查询实体
 */
public class MaxOrderVolReqTBean extends BaseBean implements Parcelable {
	/** 资金账号 */
	String accountNo;
	/** 客户代码 */
	String clientCode;
	/** 交易版块代码*/
	String marketCode;
	/** 合约代码(代码&交割月)*/
	String contractCode;
	/** 发单价格 */
	String orderPrice;
	/** 发单数量 */
	String orderVolume;
	/** 买卖标志*/
	String orderDirection;
	/** 开平标志*/
	String offsetFlag;
	/** 投机套保标志*/
	String hedgeFlag;
	/** 订单类型*/
	String orderType;

	public MaxOrderVolReqTBean() {
		// Unlike several other request beans, the no-argument constructor here assigns the frame
		// head, so a bean built this way has its header in place before any setter runs.
		frameHead = new FrameHead(0x3025, 0xbf, 0xf6);
	}

	/**
	 * 获取资金账号
	 */
	public final String getAccountNo() {
		return accountNo;
	}

	/**
	 * 设置资金账号
	 * 
	 * @param accountNo
	 */
	public final void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	
	/**
	 * 获取客户代码
	 */
	public final String getClientCode() {
		return clientCode;
	}

	/**
	 * 设置客户代码
	 * @param clientCode
	 */
	public final void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}
	
	public final String getMarketCode() {
		return marketCode;
	}
	
	/**
	 * 设置交易板块代码
	 * @param marketCode
	 */
	public final void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}
	
	public final String getContractCode() {
		return contractCode;
	}
	
	/**
	 * 设置合约代码
	 * @param contractCode
	 */
	public final void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}


	/**
	 * Price and volume are held as strings, so this bean does no numeric parsing or range check;
	 * the text goes into the parcel as given.
	 */
	public final String getOrderPrice() {
		return orderPrice;
	}
	
	/**
	 * 设置发单价格
	 * @param orderPrice
	 */
	public final void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public final String getOrderVolume() {
		return orderVolume;
	}
	
	/**
	 * 设置发单数量
	 * @param orderVolume
	 */
	public final void setOrderVolume(String orderVolume) {
		this.orderVolume = orderVolume;
	}
	
	public final String getOrderDirection() {
		return orderDirection;
	}
	
	/**
	 * 设置买卖标志
	 * @param orderDirection
	 */
	public final void setOrderDirection(String orderDirection) {
		this.orderDirection = orderDirection;
	}
	
	public final String getOffsetFlag() {
		return offsetFlag;
	}
	
	/**
	 * 设置开平标志
	 * @param offsetFlag
	 */
	public final void setOffsetFlag(String offsetFlag) {
		this.offsetFlag = offsetFlag;
	}
	
	public final String getHedgeFlag() {
		return hedgeFlag;
	}
	
	/**
	 * 设置投机套保标志
	 * @param hedgeFlag
	 */
	public final void setHedgeFlag(String hedgeFlag) {
		this.hedgeFlag = hedgeFlag;
	}
	
	public final String getOrderType() {
		return orderType;
	}
	
	/**
	 * 设置发单类型
	 * @param orderType
	 */
	public final void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	public int describeContents() {
		return 0;
	}

	/**
	 * Android resolves this Creator by name, and whatever it reads must follow the order
	 * writeToParcel uses: five ints, then accountNo through orderType.
	 */
	public static final Parcelable.Creator<MaxOrderVolReqTBean> CREATOR = new MaxOrderVolReqTBeanCreator();

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getFirstField());
		dest.writeInt(frameHead.getSecondField());
		dest.writeInt(frameHead.getThirdField());
		dest.writeInt(frameHead.getFourthField());
		dest.writeInt(frameHead.getFifthField());
		// Account and client code come first after the header; moving any of these lines changes
		// the order the reader expects.
		dest.writeString(accountNo);
		dest.writeString(clientCode);
		dest.writeString(marketCode);
		dest.writeString(contractCode);
		dest.writeString(orderPrice);
		dest.writeString(orderVolume);
		dest.writeString(orderDirection);
		dest.writeString(offsetFlag);
		dest.writeString(hedgeFlag);
		dest.writeString(orderType);
	}

}
