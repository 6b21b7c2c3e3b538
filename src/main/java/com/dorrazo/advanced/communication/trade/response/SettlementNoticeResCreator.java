/*
 * Rebuilds a SettlementNoticeResTBean from a Parcel. The header and nine tag fields are read as
 * Parcelables, then an optional byte body whose presence depends on the value of the result field.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 描述：查询结算通知书响应
 */
final class SettlementNoticeResCreator implements Parcelable.Creator<SettlementNoticeResTBean> {

	@Override
	public SettlementNoticeResTBean createFromParcel(Parcel source) {
		SettlementNoticeResTBean target = new SettlementNoticeResTBean();
		target.head = source.readParcelable(FixHead.class.getClassLoader());
		// All of these fields are read with FixHead's class loader, which readParcelable uses to
		// resolve the class name stored before each value.
		target.userName = source.readParcelable(FixHead.class.getClassLoader());
		target.result = source.readParcelable(FixHead.class.getClassLoader());
		target.backCode = source.readParcelable(FixHead.class.getClassLoader());
		target.message = source.readParcelable(FixHead.class.getClassLoader());
		target.recordNum = source.readParcelable(FixHead.class.getClassLoader());
		target.transactionFrozenRightsMoney = source.readParcelable(FixHead.class.getClassLoader());
		target.noticeSerial = source.readParcelable(FixHead.class.getClassLoader());
		target.noticeText = source.readParcelable(FixHead.class.getClassLoader());
		target.reqIdentify = source.readParcelable(FixHead.class.getClassLoader());

		// The writer must add the body under the same condition. For example, result "y" or "Y"
		// means one byte array follows, while "N" means nothing more is read and body keeps
		// whatever the constructor set.
		if ("Y".equalsIgnoreCase(target.result.getValue())){
			// createByteArray allocates body at the written length, so no presizing is needed.
			target.body = source.createByteArray();
		}
		return target;
	}

	@Override
	public SettlementNoticeResTBean[] newArray(int size) {
		return new SettlementNoticeResTBean[size];
	}
}
