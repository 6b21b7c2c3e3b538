/*
 * Holds the reply to a profit-taking conditional-order submission as a set of string FIX tags
 * looked up by tag id. The constructor replaces the inherited tag list with the six tags declared
 * here and then calls buildIndex, so the tags can only be filled after construction. The getters
 * return each tag's current value: getResult, getResultFlag and getSuccessFlag all return the same
 * resultId value, and getErrorMessage returns the same value as getMessage. writeToParcel writes
 * the head and the tags in one fixed order for an Android Parcel.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 条件单委托(止赢)信息
 */
public class ConditionInsertSendProfitResTBean extends FixBaseBean implements
		Parcelable {
	FixTag userName    			   = new FixTag("10001", "String", false);
	FixTag resultId 		   	   = new FixTag("10901", "String", false);
	FixTag errorCode		       = new FixTag("10902", "String", false);
	FixTag message			       = new FixTag("10903", "String", false);
	FixTag conditionOrderNo	       = new FixTag("13420", "String", false);
	FixTag requestId			   = new FixTag("10908", "String", false);
	
	public ConditionInsertSendProfitResTBean() {
		// Clearing first means only these six tags, in this order, make up the list that
		// buildIndex indexes below.
		tags.clear();
		tags.add(userName);
		tags.add(resultId);
		tags.add(errorCode);
		tags.add(message);
		tags.add(conditionOrderNo);
		tags.add(requestId);
		
		buildIndex();
	}

	public synchronized String getRequestId() {
		return requestId.getValue();
	}

	public synchronized String getResultId() {
		return resultId.getValue();
	}

	@Override
	public String toString() {
		return new StringBuilder("客户名：").append(userName)
		  .append("  结果标识：").append(resultId)
		  .append("\n错误代码: ").append(errorCode)
		  .append("  条件单流水号: ").append(conditionOrderNo)
		  .append("\n请求唯一标识: ").append(requestId)
		  .append("\n消息说明：").append(message).toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The head goes first, then the tags in declaration order. A Parcel keeps no field names,
		// so whatever rebuilds the bean from it has to read them back in this same sequence.
		dest.writeParcelable(this.head, flag);
		dest.writeParcelable(this.userName, flag);
		dest.writeParcelable(this.resultId, flag);
		dest.writeParcelable(this.errorCode, flag);
		dest.writeParcelable(this.message, flag);
		dest.writeParcelable(this.conditionOrderNo, flag);
		dest.writeParcelable(this.requestId, flag);
	}

	public synchronized String getConditionOrderNo() {
		return conditionOrderNo.getValue();
		}
	
	public synchronized String getMessage() {
		return message.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ConditionInsertSendProfitResTBean> CREATOR = new ConditionInsertSendProfitResTBeanCreator();

	public String getErrorMessage() {
		return this.message.getValue();
	}

	public String getResult() {
		return this.resultId.getValue();
	}

	public String getResultFlag() {
		return this.resultId.getValue();
	}

	public String getSuccessFlag() {
		return this.resultId.getValue();
	}
}
