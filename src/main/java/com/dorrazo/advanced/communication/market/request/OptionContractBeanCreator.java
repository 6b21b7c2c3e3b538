/*
 * Rebuilds an OptionContractBean from three ints (market, contract code, month) followed by two
 * bytes (flag, status); the writer must use exactly these widths and this order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/ final class OptionContractBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		
		OptionContractBean contractBean = new OptionContractBean();
		contractBean.market = parcel.readInt();
		contractBean.contractCode = parcel.readInt();
		contractBean.month = parcel.readInt();
		contractBean.flag = parcel.readByte();
		contractBean.status = parcel.readByte();
		return contractBean;
	}
	
	@Override
	public Object[] newArray(int i) {
		return new OptionContractBean[i];
	}
}
