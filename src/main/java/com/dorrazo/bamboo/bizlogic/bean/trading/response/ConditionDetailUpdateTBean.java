/*
 * Carries a single string FIX tag, 10001, next to the inherited header. The constructor makes that
 * tag the only entry in the tags list, and writeToParcel writes the header and then the tag object
 * as Parcelables.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ConditionDetailUpdateTBean extends FixBaseBean implements Parcelable {
	FixTag userName = new FixTag("10001", "String", false);

	public ConditionDetailUpdateTBean() {
		tags.clear();
		tags.add(userName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The header comes first and the tag second; unparcelling must follow the same order.
		dest.writeParcelable(this.header, flags);
		dest.writeParcelable(this.userName, flags);
	}

	public static final Parcelable.Creator<ConditionDetailUpdateTBean> CREATOR = new ConditionDetailUpdateTBeanCreator();

	public final String getUserName() {
		return userName.getStringValue();
	}
}
