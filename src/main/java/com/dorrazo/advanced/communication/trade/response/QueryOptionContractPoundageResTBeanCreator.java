/*
 * Android's Parcelable machinery uses this class to rebuild option contract fee response beans
 * from a Parcel. It creates an empty bean and fills the head, user name, result, contract, the
 * open, close, close-today and execute fee amount and rate pairs, and the request id, in one fixed
 * order. Parcel reads are positional, so this order must match the bean's writer field for field.
 * Unlike the market-data creator, it reads no tag list and no tailer.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 类描述: 查询期权合约手续费返回报文解析器
 * 功能描述: 查询期权合约手续费返回报文解析器
 */
final class QueryOptionContractPoundageResTBeanCreator implements Parcelable.Creator<QueryOptionContractPoundageResTBean> {

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public QueryOptionContractPoundageResTBean createFromParcel(Parcel source) {
		QueryOptionContractPoundageResTBean ret=new QueryOptionContractPoundageResTBean();
		// The head, like every field here, is read with FixTag's class loader. readParcelable uses
		// the loader only to resolve the class name stored in the parcel.
		ret.head=source.readParcelable(FixTag.class.getClassLoader());
		ret.userName=source.readParcelable(FixTag.class.getClassLoader());
		ret.result=source.readParcelable(FixTag.class.getClassLoader());
		ret.contract=source.readParcelable(FixTag.class.getClassLoader());
		// Each fee comes as a money entry followed by a rate entry. Swapping the two reads would
		// silently swap the values.
		ret.openPoundageMoney=source.readParcelable(FixTag.class.getClassLoader());
		ret.openPoundageRate=source.readParcelable(FixTag.class.getClassLoader());
		ret.closePoundageMoney=source.readParcelable(FixTag.class.getClassLoader());
		ret.closePoundageRate=source.readParcelable(FixTag.class.getClassLoader());
		ret.closeTodayPoundageMoney=source.readParcelable(FixTag.class.getClassLoader());
		ret.closeTodayPoundageRate=source.readParcelable(FixTag.class.getClassLoader());
		ret.executePoundageMoney=source.readParcelable(FixTag.class.getClassLoader());
		ret.executePoundageRate=source.readParcelable(FixTag.class.getClassLoader());
		// The request id is the last entry, so the writer must also put it last.
		ret.reqId=source.readParcelable(FixTag.class.getClassLoader());
		return ret;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public QueryOptionContractPoundageResTBean[] newArray(int size) {
		return new QueryOptionContractPoundageResTBean[size];
	}

}
