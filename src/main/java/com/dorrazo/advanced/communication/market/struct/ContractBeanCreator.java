/*
 * Rebuilds a ContractBean from a Parcel by reading ints, strings and one float in the writer's
 * order; a changed order or type shifts every later field.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class ContractBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		ContractBean bean = new ContractBean();
		bean.marketId = source.readInt();
		bean.nameId = source.readInt();
		bean.eName = source.readString();
		bean.cName = source.readString();
		bean.exName = source.readString();
		bean.decimal = source.readInt();
		bean.iType = source.readInt();
		// fCode is read as a float, not a string, between iType and cpFlag.
		bean.fCode = source.readFloat();
		bean.cpFlag = source.readInt();
		return bean;
	}
	public Object[] newArray(int size) {
		return new ContractBean[size];
	}

}
