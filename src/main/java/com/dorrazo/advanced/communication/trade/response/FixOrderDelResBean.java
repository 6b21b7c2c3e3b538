/*
 * Holds an order response whose fifteen tag fields cover result, account, order number, status,
 * quantities, direction, price and error text; the constructor registers them in the inherited
 * tags list and indexes them, and the getters read their text. extraInfo is a plain String outside
 * the tag list, set and read directly. writeToParcel writes the header, each tag, the whole tag
 * list, the tailer and finally extraInfo.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 
 * 删除委托返回类
 * 
 */
public class FixOrderDelResBean extends FixMessage implements Parcelable {
	FixTag resultFlag = new FixTag("10901", "String", false);
	
	FixTag resultCode = new FixTag("10902", "String", false);
	
	FixTag resultContent = new FixTag("10903", "String", false);
	
	FixTag requestId = new FixTag("10908", "String", false);
	
	FixTag clientAccount = new FixTag("10001", "String", false);
	
	FixTag orderNo = new FixTag("10035", "String", false);
	
	FixTag orderStatus = new FixTag("10030", "String", false);
	
	FixTag tradeQty = new FixTag("10051", "String", false);
	
	FixTag filledQty = new FixTag("10062", "String", false);
	
	FixTag direction = new FixTag("10053", "String", false);
	
	FixTag posNo = new FixTag("16030", "String", false);
	
	FixTag price = new FixTag("10067", "String", false);
	
	FixTag errorMsg = new FixTag("10036", "String", false);
	
	FixTag remark = new FixTag("10471", "String", false);
	
	FixTag clientRef = new FixTag("16095", "String", false);
	
	/**
	 * Not a FixTag: it stays out of tags and is written only as the last item of writeToParcel.
	 */
	String extraInfo;

	/**
	 * Clears the inherited list and adds all fifteen tags in field order, then calls buildIndex
	 * once the list is complete.
	 */
	public FixOrderDelResBean() {
		tags.clear();
        tags.add(resultFlag);
        tags.add(resultCode);
        tags.add(resultContent);
        tags.add(requestId);
        tags.add(clientAccount);
        tags.add(orderNo);
        tags.add(orderStatus);
        tags.add(tradeQty);
        tags.add(filledQty);
        tags.add(direction);
        tags.add(posNo);
        tags.add(price);
        tags.add(errorMsg);
        tags.add(remark);
        tags.add(clientRef);
        buildIndex();
	}
	
	/**
	 * This class's own setters cover only orderNo, orderStatus and extraInfo; its other tags are
	 * only read here.
	 */
	public void setOrderNo(String orderNo) {
        this.orderNo.setValue(orderNo);
    }
	
	public void setOrderStatus(String orderStatus) {
        this.orderStatus.setValue(orderStatus);
    }
	
	public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
	
	public String getResultContent() {
        return this.resultContent.getValue();
    }
	
	public String getOrderStatus() {
        return this.orderStatus.getValue();
    }
	
	public String getExtraInfo() {
        return this.extraInfo;
    }
	
	public String getTradeQty() {
		return this.tradeQty.getValue();
	}
	
	public String getRequestId(){
		return this.requestId.getValue();
	}
	
	public String getResultFlag(){
		return this.resultFlag.getValue();
	}
	
	public String getErrorMsg() {
		return errorMsg.getValue();
	}
	
	public String getFilledQty() {
		return filledQty.getValue();
	}
	
	public String getRemark() {
		return remark.getValue();
	}
	
	public String getOrderNo() {
		return orderNo.getValue();
	}
	
	@Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each tag is written twice, once as its own Parcelable and again inside the list from
		// writeTypedList; a reader has to consume both, in this order, before reaching tailer and
		// extraInfo.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(this.resultFlag, flags);
        dest.writeParcelable(this.resultCode, flags);
        dest.writeParcelable(this.resultContent, flags);
        dest.writeParcelable(this.requestId, flags);
        dest.writeParcelable(this.clientAccount, flags);
        dest.writeParcelable(this.orderNo, flags);
        dest.writeParcelable(this.orderStatus, flags);
        dest.writeParcelable(this.tradeQty, flags);
        dest.writeParcelable(this.filledQty, flags);
        dest.writeParcelable(this.direction, flags);
        dest.writeParcelable(this.posNo, flags);
        dest.writeParcelable(this.price, flags);
        dest.writeParcelable(this.errorMsg, flags);
        dest.writeParcelable(this.remark, flags);
        dest.writeParcelable(this.clientRef, flags);
        dest.writeTypedList(this.tags);
        dest.writeParcelable(super.tailer, flags);
        // Parcel.writeString accepts null, so an unset extraInfo is written as null.
        dest.writeString(extraInfo);
	}

	public static final Parcelable.Creator<FixOrderDelResBean> CREATOR = new FixOrderDelResBeanCreator();

	/**
	 * Same value as getResultFlag, tag 10901.
	 */
	public String getResult() {
		return this.resultFlag.getValue();
	}

	private String cancelInfo = "";

	public String getCancelInfo() {
		return cancelInfo;
	}
}
