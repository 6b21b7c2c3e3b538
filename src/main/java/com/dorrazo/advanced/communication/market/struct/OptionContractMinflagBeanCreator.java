/*
 * Rebuilds an OptionContractMinflagBean by letting ContractMinflagNewBean's creator consume the
 * embedded contract, then reading one byte and one double. OptionCodeBeanCreator calls this
 * creator in turn, so the three creators read one Parcel in a chain.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;

final class OptionContractMinflagBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		OptionContractMinflagBean omb = new OptionContractMinflagBean();
		omb.contract = ContractMinflagNewBean.CREATOR.createFromParcel(source);
		omb.setCPFlag(source.readByte());
		// The byte must be read before the double to match the order in which they were written.
		omb.setStrikePrice(source.readDouble());
		
		return omb;
	}

	@Override
	public Object[] newArray(int size) {
		return new OptionContractMinflagBean[size];
	}

}
