/*
 * Rebuilds a RiskControlNoticeResTBean from a Parcel. It reads the head and twelve parcelable
 * fields in a fixed order, then reads a byte array body only when the result field says so. The
 * writer must follow the same order and the same condition, or the parcel is misread.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class RiskControlNoticeResTBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		RiskControlNoticeResTBean bean = new RiskControlNoticeResTBean();
		bean.head = source.readParcelable(FixHead.class.getClassLoader());
		// All twelve fields after the head are read with FixHead's class loader. The class
		// actually created is whichever one the parcel names.
		bean.userName = source.readParcelable(FixHead.class.getClassLoader());
		bean.result = source.readParcelable(FixHead.class.getClassLoader());
		bean.backCode = source.readParcelable(FixHead.class.getClassLoader());
		bean.message = source.readParcelable(FixHead.class.getClassLoader());
		bean.recordNum = source.readParcelable(FixHead.class.getClassLoader());
		bean.placeNum = source.readParcelable(FixHead.class.getClassLoader());
		bean.tradeCode = source.readParcelable(FixHead.class.getClassLoader());
		bean.noticeCode = source.readParcelable(FixHead.class.getClassLoader());
		bean.timestamp = source.readParcelable(FixHead.class.getClassLoader());
		bean.noticeTime = source.readParcelable(FixHead.class.getClassLoader());
		bean.noticeText = source.readParcelable(FixHead.class.getClassLoader());
		bean.reqIdentify = source.readParcelable(FixHead.class.getClassLoader());

		// The body is present only when result equals "Y", ignoring case. A null result reads no
		// body. createByteArray allocates bean.body with the written length.
		if ("Y".equalsIgnoreCase(bean.result.getValue())) {
			bean.body = source.createByteArray();
		}
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		// Supplies a typed array of the requested size for the framework.
		return new RiskControlNoticeResTBean[size];
	}
}
