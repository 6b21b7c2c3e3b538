package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds a QueryTradeDateResTBean from a head and eight tags. The count and order must match
 * what the bean writes, since the Parcel carries no field names.
 */
final class QueryTradeDateResTBeanCreator implements Parcelable.Creator{

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		QueryTradeDateResTBean ret=new QueryTradeDateResTBean();
		ret.head=source.readParcelable(FixTag.class.getClassLoader());
		ret.firstTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.secondTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.thirdTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fourthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fifthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.sixthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.seventhTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.eighthTag=source.readParcelable(FixTag.class.getClassLoader());
		return ret;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public Object[] newArray(int size) {
		return new QueryTradeDateResTBean[size];
	}

}
