/*
 * Holds a transfer reply as five FixTag fields, which the constructor registers in the inherited
 * tags list before calling buildIndex. Accessors expose the message, result and reset values, and
 * toString formats all five for display. writeToParcel together with TransferHKEXResCreator
 * carries the bean through a Parcel.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 港股通转账反馈消息；
 */
public class TransferHKEXResTBean extends FixMessage implements Parcelable {	
	/**
	 * Tag ids 10901, 10902, 10903 and 10908 match the ones TradingNoticeResTBean uses for result,
	 * error code, message and request id.
	 */
	FixTag resultId = new FixTag("10901", "String", false);//结果标识
	FixTag errorCode = new FixTag("10902", "String", false);//错误代码 	
	FixTag message = new FixTag("10903", "String", false);//消息说明 
	FixTag requestId = new FixTag("10908", "String", false);
	FixTag resetId = new FixTag("10472", "String", false);//重置标识

	public String getMessage() {
		return message.getValue();
	}

	public String getResultId() {
		return resultId.getValue();
	}
	
	/**
	 * Each value appended is the FixTag object itself, so the output depends on FixTag.toString.
	 */
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append("结果标识: ").append(resultId)
		.append("  错误代码: ").append(errorCode)
		.append("\n消息说明: ").append(message)
		.append("\n请求唯一标识: ").append(requestId)
		.append("\n重置标识: ").append(resetId);
		return builder.toString();
	}

	/**
	 * tags is cleared first so it holds only these five tags, in this order, when buildIndex runs.
	 */
	public TransferHKEXResTBean() {
		tags.clear();
		tags.add(resultId);
		tags.add(errorCode);
		tags.add(message);
		tags.add(requestId);
		tags.add(resetId);

		buildIndex();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes head, then the five tags in constructor order, and nothing else.
	 * TransferHKEXResCreator must read the same six items in the same order.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(head, flags);
		out.writeParcelable(resultId, flags); 
		out.writeParcelable(errorCode, flags);
		out.writeParcelable(message, flags);
		out.writeParcelable(requestId, flags);
		out.writeParcelable(resetId, flags);
	}

	/**
	 * Parcel finds this creator through the public static CREATOR field.
	 */
	public static final Parcelable.Creator<TransferHKEXResTBean> CREATOR = new TransferHKEXResCreator();

	public String getResetId() {
		return resetId.getValue();
	}


}
