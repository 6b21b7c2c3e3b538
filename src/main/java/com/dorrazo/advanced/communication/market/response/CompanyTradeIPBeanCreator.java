/*
 * Rebuilds one CompanyTradeIPBean from a parcel. It reads three longs for the org id and the two
 * versions, then the return code as a byte, then the reply message and the remark as strings,
 * either of which reads back as null if null was written.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

final class CompanyTradeIPBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		CompanyTradeIPBean bean = new CompanyTradeIPBean();
		bean.orgId=source.readLong();
		bean.applyVersion=source.readLong();
		bean.replyVersion=source.readLong();
		bean.rtnCode=source.readByte();
		bean.replyMsg=source.readString();
		bean.remark = source.readString();
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new CompanyTradeIPBean[size];
	}

}
