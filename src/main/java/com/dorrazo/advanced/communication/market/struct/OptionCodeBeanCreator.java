/*
 * Rebuilds an OptionCodeBean from a Parcel. It first lets OptionContractMinflagBean's creator read
 * the nested option bean, then reads three ints, a long and two bytes into the setters. newArray
 * supplies a typed array for Parcel's array reads.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;

final class OptionCodeBeanCreator implements android.os.Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		OptionCodeBean qdb = new OptionCodeBean();
		// The nested bean is read first because it consumes its own fields from the current Parcel
		// position; the writer must have put it first as well.
		qdb.option = OptionContractMinflagBean.CREATOR.createFromParcel(source);
		qdb.setIItSelfMarketID(source.readInt());
		qdb.setIItSelfNameID(source.readInt());
		qdb.setExeDate(source.readInt());
		qdb.setCode(source.readLong());
		qdb.setAdjustType(source.readByte());
		qdb.setBak(source.readByte());
		return qdb;
	}

	@Override
	public Object[] newArray(int size) {
		return new OptionCodeBean[size];
	}

}
