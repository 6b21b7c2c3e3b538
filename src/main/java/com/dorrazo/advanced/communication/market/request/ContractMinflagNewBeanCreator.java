/*
 * Restores a ContractMinflagNewBean from a Parcel that holds only two ints, market id then name
 * id, with no frame heads before them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

final class ContractMinflagNewBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ContractMinflagNewBean b = new ContractMinflagNewBean();
		b.marketID = (source.readInt());
		b.nameID = (source.readInt());
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new ContractMinflagNewBean[size];
	}
}
