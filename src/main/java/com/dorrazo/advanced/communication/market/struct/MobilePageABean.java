/*
 * Carries a single byte flag through a Parcel; writeToParcel writes only that byte, and
 * MobilePageABeanCreator must read exactly one byte back.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class MobilePageABean implements Parcelable {

	public static final Parcelable.Creator<MobilePageABean> CREATOR = new MobilePageABeanCreator();

	public int describeContents() {
		return 0;
	}

	byte flag;

	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeByte(flag); //成员变量
	}




}
