/*
 * Android's Parcelable machinery uses this class to rebuild option transaction cost response beans
 * from a Parcel. It reads the head, user name, result, contract, the two deposit values and the
 * request id into a fresh bean, in the order the writer must use. There is no tag list or tailer
 * in this message.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 类描述: 查询期权手续费返回报文解析器
 * 功能描述: 查询期权手续费返回报文解析器
 */
final class QueryOptionTransactionCostResTBeanCreator implements Parcelable.Creator<QueryOptionTransactionCostResTBean> {

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public QueryOptionTransactionCostResTBean createFromParcel(Parcel source) {
		QueryOptionTransactionCostResTBean ret=new QueryOptionTransactionCostResTBean();
		// Every entry, the head included, is read with FixTag's class loader, which only resolves
		// the stored class name.
		ret.head=source.readParcelable(FixTag.class.getClassLoader());
		ret.userName=source.readParcelable(FixTag.class.getClassLoader());
		ret.result=source.readParcelable(FixTag.class.getClassLoader());
		ret.contract=source.readParcelable(FixTag.class.getClassLoader());
		// disChangeDeposit comes before minDeposit. Both are the same type, so reversing them
		// would not fail, it would just swap the values.
		ret.disChangeDeposit=source.readParcelable(FixTag.class.getClassLoader());
		ret.minDeposit=source.readParcelable(FixTag.class.getClassLoader());
		ret.reqId=source.readParcelable(FixTag.class.getClassLoader());
		return ret;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public QueryOptionTransactionCostResTBean[] newArray(int size) {
		return new QueryOptionTransactionCostResTBean[size];
	}

}
