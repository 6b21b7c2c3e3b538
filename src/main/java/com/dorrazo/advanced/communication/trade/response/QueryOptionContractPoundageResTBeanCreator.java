package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 类描述: 查询期权合约手续费返回报文解析器
 * 功能描述: 查询期权合约手续费返回报文解析器
 */
final class QueryOptionContractPoundageResTBeanCreator implements Parcelable.Creator{

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		// Reads the head and twelve tags in the order the bean writes them. Each readParcelable
		// consumes one entry, so a missing or extra read shifts every later field.
		QueryOptionContractPoundageResTBean ret=new QueryOptionContractPoundageResTBean();
		// An entry the bean wrote as null comes back as null here.
		ret.head=source.readParcelable(FixTag.class.getClassLoader());
		ret.firstTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.secondTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.thirdTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fourthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fifthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.sixthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.seventhTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.eighthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.ninthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.tenthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.eleventhTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.twelfthTag=source.readParcelable(FixTag.class.getClassLoader());
		return ret;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public Object[] newArray(int size) {
		// The elements start as null, and the Parcel fills them in.
		return new QueryOptionContractPoundageResTBean[size];
	}

}
