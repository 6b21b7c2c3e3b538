/*
 * Carries a single condition number and can cross Android component boundaries as a Parcelable.
 * writeToParcel writes the five ParcelHeader ints and then conditionNo, and
 * PCConditionDelTBeanCreator rebuilds the bean from that layout.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class PCConditionDelTBean extends BaseBean implements Parcelable {
	String conditionNo;

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PCConditionDelTBean> CREATOR = new PCConditionDelTBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeInt(ParcelHeader.getFirstField());
		dest.writeInt(ParcelHeader.getSecondField());
		dest.writeInt(ParcelHeader.getThirdField());
		dest.writeInt(ParcelHeader.getFourthField());
		dest.writeInt(ParcelHeader.getFifthField());
		// Parcel.writeString accepts null, so an unset conditionNo is written without failing.
		dest.writeString(conditionNo);
	}

	public final String getConditionNo() {
		return conditionNo;
	}

	public final void setConditionNo(String conditionNo) {
		this.conditionNo = conditionNo;
	}


}
