/*
 * Holds a pushed conditional-order message made of a user-name tag and a push-data tag. The
 * constructor replaces the inherited tag list with these two and indexes them through buildIndex.
 * getPushData and getMessage both return the push-data value, and writeToParcel sends the head
 * followed by the two tags.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 条件单推送消息
 */
public class ConditionPushMsgResTBean extends FixBaseBean implements
		Parcelable {
	FixTag userName    			   = new FixTag("10001", "String", false);
	FixTag pushData 		   	   = new FixTag("13501", "String", false);
	
	public ConditionPushMsgResTBean() {
		tags.clear();
		tags.add(userName);
		tags.add(pushData);
		buildIndex();
	}

	public String getPushData() {
	   return pushData.getValue(); 
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The order here is head, userName, then pushData, and a reader of the parcel must take
		// them back in that order.
		dest.writeParcelable(this.head, flag);
		dest.writeParcelable(this.userName, flag);
		dest.writeParcelable(this.pushData, flag);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ConditionPushMsgResTBean> CREATOR = new ConditionPushMsgResTBeanCreator();

	public String getMessage() {
		return this.pushData.getValue();
	}
}
