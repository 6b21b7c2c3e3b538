/*
 * Holds the reply about a conditional-order exit: user name, exit date, exit time, exit status and
 * a note, each kept as a string FIX tag. The constructor clears the inherited list, adds the five
 * tags and builds the index over them. Every tag except the note has a getter, and each getter
 * takes the bean's lock while it reads. writeToParcel writes the head and then the five tags in
 * declaration order, and a reader must match that order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 条件单退出日期
 */
public class ConditionUserExitDateResTBean extends FixBaseBean implements
		Parcelable {
	FixTag userName 		= new FixTag("10001", "String", false);
	FixTag exitDate 		= new FixTag("13431", "String", false);
	FixTag exitTime 		= new FixTag("13423", "String", false);
	FixTag exitStatus 		= new FixTag("13438", "String", false);
	FixTag exitNote 		= new FixTag("13460", "String", false);
	
	public ConditionUserExitDateResTBean() {
		tags.clear();
		tags.add(userName);
		tags.add(exitDate);
		tags.add(exitTime);
		tags.add(exitStatus);
		tags.add(exitNote);
		buildIndex();
	}

	public synchronized String getExitDate() {
		return exitDate.getValue();
	}
	
	public synchronized String getExitStatus() {
		return exitStatus.getValue();
	}
	public synchronized String getUserName() {
		return userName.getValue();
	}
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeParcelable(this.head, flag);
		dest.writeParcelable(this.userName, flag);
		dest.writeParcelable(this.exitDate, flag);
		dest.writeParcelable(this.exitTime, flag);
		dest.writeParcelable(this.exitStatus, flag);
		dest.writeParcelable(this.exitNote, flag);
	}
	
	public synchronized String getExitTime() {
		return exitTime.getValue();
			}
        
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ConditionUserExitDateResTBean> CREATOR = new ConditionUserExitDateResTBeanCreator();
}
