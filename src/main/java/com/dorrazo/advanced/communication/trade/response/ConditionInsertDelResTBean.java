/*
 * Holds the response to deleting a condition order as eight string-valued FixTag fields. The
 * constructor replaces the inherited tags list with them and calls buildIndex. The getters return
 * raw strings, except the two delete flags, which are parsed to int with fallback 0. writeToParcel
 * writes the head and then the eight values in constructor order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionInsertDelResTBean extends FixMessage implements Parcelable{

	/**
	 * Android finds this field by name. Reading must follow writeToParcel's order: the head, then
	 * eight strings.
	 */
	public static final Creator<ConditionInsertDelResTBean> CREATOR = new ConditionInsertDelResCreator();
				
	FixTag userName = new FixTag("10001","String",false);
	FixTag result = new FixTag("10901","String",false);
	FixTag errorCode = new FixTag("10902","String",false);
	/**
	 * Tag 10903 is held here under the name message, where the add and modify responses call it
	 * errorText. getMessage, getErrorMessage and getFailReason all return it.
	 */
	FixTag message = new FixTag("10903","String",false);
	
	FixTag condiSeral = new FixTag("13420","String",false);//条件单号
	FixTag isDelAll = new FixTag("13470","String",false);//取消所有条件单
	FixTag isDelLoss = new FixTag("13471","String",false);//取消OCO单
	FixTag reqIdentify = new FixTag("10908","String",false);
	/**
	 * Clearing the inherited list leaves only these eight tags for buildIndex. A new tag also
	 * needs a matching writeString in writeToParcel.
	 */
	public ConditionInsertDelResTBean() {
		
		tags.clear();
		tags.add(userName);
		tags.add(result);
		tags.add(errorCode);
		tags.add(message);
		
		tags.add(condiSeral);
		tags.add(isDelAll);
		tags.add(isDelLoss);
		tags.add(reqIdentify);
		
		buildIndex();
	}
	public synchronized String getReqIdentify() {
		return reqIdentify.getValue();
	}
	public synchronized String getResult() {
		return result.getValue();
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Each FixTag is appended through its own toString, and all eight appear on one
		// comma-separated line.
		sb.append("userName:").append(userName).append(",")
		.append("result:").append(result).append(",")
		.append("errorCode:").append(errorCode).append(",")
		.append("message:").append(message).append(",")
		.append("condiSeral:").append(condiSeral).append(",")
		.append("isDelAll:").append(isDelAll).append(",")
		.append("isDelLoss:").append(isDelLoss).append(",")
		.append("reqIdentify:").append(reqIdentify);
		
		return sb.toString();
	}
	
	@Override
	public int describeContents() {
		
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Head first, then eight strings in the constructor's order.
		dest.writeParcelable(super.head, flags);
		dest.writeString(userName.getValue());
		dest.writeString(result.getValue());
		dest.writeString(errorCode.getValue());
		dest.writeString(message.getValue());
		dest.writeString(condiSeral.getValue());
		dest.writeString(isDelAll.getValue());
		dest.writeString(isDelLoss.getValue());
		dest.writeString(reqIdentify.getValue());
	}
	public synchronized String getCondiSeral() {
		return condiSeral.getValue();
	}
	/**
	 * Fallback 0 for null, empty or non-numeric input: "1" gives 1 and "yes" gives 0. getIsDelLoss
	 * below behaves the same way.
	 */
	public int getIsDelAll() {
		int delAll=0;
		try {
			delAll=Integer.valueOf(isDelAll.getValue());
		}catch (Exception e) {
		}
		return delAll;
	}
	public int getIsDelLoss() {
		int delLoss=0;
		try {
			delLoss=Integer.valueOf(isDelLoss.getValue());
		}catch (Exception e) {
		}
		return delLoss;
	}
	public synchronized String getMessage() {
		return message.getValue();
	}
	

	/**
	 * getCondiSerial, getConditionId and getConditionNo all return tag 13420, the same as
	 * getCondiSeral.
	 */
	public String getCondiSerial() {
		return this.condiSeral.getValue();
	}

	public String getConditionId() {
		return this.condiSeral.getValue();
	}

	public String getConditionNo() {
		return this.condiSeral.getValue();
	}

	public String getErrorMessage() {
		return this.message.getValue();
	}

	public String getResultFlag() {
		return this.result.getValue();
	}

	/**
	 * Returns errorCode (10902), not result. That is unlike getResultFlag and getSuccessFlag,
	 * which both return result.
	 */
	public String getResultCode() {
		return this.errorCode.getValue();
	}

	public String getSuccessFlag() {
		return this.result.getValue();
	}

	public String getFailReason() {
		return this.message.getValue();
	}
}
