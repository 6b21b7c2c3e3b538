/*
 * Holds a conditional-order position-update notice that carries only a user name and a request id.
 * The constructor swaps these two tags into the inherited list and indexes them with buildIndex.
 * Only the user name has a getter. writeToParcel sends the head, then userName, then requestId,
 * and a reader must follow that order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 条件单持仓更新信息
 */
public class ConditionUpdatePositionResTBean extends FixBaseBean implements
		Parcelable {
	FixTag userName    			   = new FixTag("10001", "String", false);
	FixTag requestId			   = new FixTag("10908", "String", false);
	
	public ConditionUpdatePositionResTBean() {
		tags.clear();
		tags.add(userName);
		tags.add(requestId);
		
		buildIndex();
	}
	public String getUserName() {
		return userName.getValue();
		}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeParcelable(this.head, flag);
		dest.writeParcelable(this.userName, flag);
		dest.writeParcelable(this.requestId, flag);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ConditionUpdatePositionResTBean> CREATOR = new ConditionUpdatePositionResTBeanCreator();
}
