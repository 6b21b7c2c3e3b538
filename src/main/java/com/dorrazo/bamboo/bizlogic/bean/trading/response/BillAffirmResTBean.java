/*
 * Holds five string FIX tags (10001, 10901, 10902, 10241, 10908) together with the inherited
 * header, and exposes only the result tag through a getter. The constructor registers the tags in
 * the inherited tags list, and writeToParcel writes the header and then each tag object into an
 * Android Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class BillAffirmResTBean extends FixBaseBean implements Parcelable {
	FixTag userName = new FixTag("10001", "String", false);
	FixTag result = new FixTag("10901", "String", false);
	FixTag errorCode = new FixTag("10902", "String", false);
	FixTag remark = new FixTag("10241", "String", false);
	FixTag reqIdentify = new FixTag("10908", "String", false);
	public final String getResult() {
		return result.getStringValue();
	}
	public BillAffirmResTBean() {
		// Clearing first leaves the inherited list holding exactly these five tags in this order,
		// whatever the superclass constructor put there.
		tags.clear();
		tags.add(userName);
		tags.add(result);
		tags.add(errorCode);
		tags.add(remark);
		tags.add(reqIdentify);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The header and then each FixTag are written as nested Parcelables with the caller's
		// flags; the reading side has to take them back in this same order, or values would land
		// in the wrong tags.
		dest.writeParcelable(this.header, flags);
		dest.writeParcelable(this.userName, flags);
		dest.writeParcelable(this.result, flags);
		dest.writeParcelable(this.errorCode, flags);
		dest.writeParcelable(this.remark, flags);
		dest.writeParcelable(this.reqIdentify, flags);
	}

	public static final Parcelable.Creator<BillAffirmResTBean> CREATOR = new BillAffirmResTBeanCreator();
}
