/*
 * Carries one full-name string for an option contract and writes it to a Parcel with writeString;
 * its CREATOR rebuilds the bean on the reading side.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionContractFullNameBean implements Parcelable{
	
	String fullName;
	
	
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fullName);
	}
	
	public static final Parcelable.Creator<OptionContractFullNameBean> CREATOR = new OptionContractFullNameBeanCreator(); 

}
