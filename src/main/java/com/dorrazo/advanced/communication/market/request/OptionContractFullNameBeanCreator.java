/*
 * Rebuilds an OptionContractFullNameBean from the single string read from the Parcel, storing it
 * as the full name; newArray supplies typed arrays for bulk reads.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/ final class OptionContractFullNameBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		
		OptionContractFullNameBean optionContractFullNameBean = new OptionContractFullNameBean();
		optionContractFullNameBean.fullName = parcel.readString();
		return optionContractFullNameBean;
	}
	
	@Override
	public Object[] newArray(int i) {
		return new OptionContractFullNameBean[i];
	}
}
