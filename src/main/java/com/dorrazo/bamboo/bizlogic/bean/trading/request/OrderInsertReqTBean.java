/*
 * Builds a new-order request and flattens it into a Parcel. The constructor picks one of two
 * frame-head variants from the interface version held by TradingLoginActivity, and setters fill
 * the order fields. writeToParcel writes the five frame-head ints followed by fourteen strings,
 * from branchId through remark.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.common.util.BambooStrUtil;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

/**
 * 报单请求实体
 */
public class OrderInsertReqTBean extends BaseBean implements Parcelable {
	/** 客户代码 */
	private String clientCode;
	/** 营业部代码 */
	String branchId;
	/** R代码 */
	String orderRef;
	/** 交易版块代码 */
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
	/** 触发价 */
	String triggerPrice;
	/** 备注 */
	String remark;

	/**
	 * The header is chosen once per instance from the static
	 * TradingLoginActivity.INTERFACE_VERSION, so a bean built before that value changes keeps its
	 * old header.
	 */
	public OrderInsertReqTBean() {
		// 接口版本不低于该版本时使用较长的帧头
		if (BambooStrUtil.compareVersion(TradingLoginActivity.INTERFACE_VERSION, "0.015-2014-11-04") >= 0) {
			// Taken whenever compareVersion returns zero or more, for example when the two
			// versions compare equal. The third value here, 0x12e (302), is eight above the 0x126
			// (294) used otherwise.
			frameHead = new FrameHead(0x3021, 0xbf, 0x12e);
		} else {
			// Reached when the comparison result is negative; the first and second values match
			// the other branch, and only the third differs.
			frameHead = new FrameHead(0x3021, 0xbf, 0x126);
		}
	}

	/**
	 * 客户代码
	 */
	public final String getClientCode() {
		// clientCode is the only private field in this class, so other code reaches it through
		// these accessors.
		return clientCode;
	}

	/**
	 * 客户代码
	 */
	public final void setClientCode(String clientCode) {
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
	 * 交易版块代码
	 */
	public final String getMarketCode() {
		return marketCode;
	}

	/**
	 * 交易版块代码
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
	 * 触发价
	 */
	public final String getTriggerPrice() {
		return triggerPrice;
	}

	/**
	 * 触发价
	 */
	public final void setTriggerPrice(String triggerPrice) {
		this.triggerPrice = triggerPrice;
	}

	/**
	 * @return the remark
	 */
	public final String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Android reads this Creator to rebuild the bean; it must take values in the exact order and
	 * count that writeToParcel produces.
	 */
	public static final Parcelable.Creator<OrderInsertReqTBean> CREATOR = new OrderInsertReqTBeanCreator();

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getFirstField());
		dest.writeInt(frameHead.getSecondField());
		dest.writeInt(frameHead.getThirdField());
		dest.writeInt(frameHead.getFourthField());
		dest.writeInt(frameHead.getFifthField());
		// After the header, the body starts at branchId. Each later string sits at a fixed
		// position, so inserting or moving a line shifts everything a reader sees after it.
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
		// triggerPrice and remark come last and are written as null when never set, which keeps
		// the string count fixed at fourteen.
		dest.writeString(triggerPrice);
		dest.writeString(remark);
	}
}
