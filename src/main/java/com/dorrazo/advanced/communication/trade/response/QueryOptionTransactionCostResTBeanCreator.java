package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 类描述: 查询期权手续费返回报文解析器
 * 功能描述: 查询期权手续费返回报文解析器
 */
final class QueryOptionTransactionCostResTBeanCreator implements Parcelable.Creator{

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		// Reads the head and six tags in the bean's write order. An entry written as null is
		// returned as null, and each read consumes exactly one entry.
		QueryOptionTransactionCostResTBean ret=new QueryOptionTransactionCostResTBean();
		ret.head=source.readParcelable(FixTag.class.getClassLoader());
		ret.firstTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.secondTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.thirdTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fourthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fifthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.sixthTag=source.readParcelable(FixTag.class.getClassLoader());
		return ret;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public Object[] newArray(int size) {
		return new QueryOptionTransactionCostResTBean[size];
	}

}
