/*
 * Rebuilds a ConditionInsertDelResTBean from a Parcel: the header as a Parcelable, then eight
 * string values copied into the tag objects the bean already holds, in the order they were
 * written.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 描述：条件单删除响应
 */
final class ConditionInsertDelResCreator implements Parcelable.Creator<ConditionInsertDelResTBean> {

	@Override
	public ConditionInsertDelResTBean createFromParcel(Parcel source) {
		ConditionInsertDelResTBean target = new ConditionInsertDelResTBean();
		target.head = source.readParcelable(FixHead.class.getClassLoader());
		// readString yields null where null was written, and setValue is passed that null. The
		// same holds for every read below.
		target.userName.setValue(source.readString());
		target.result.setValue(source.readString());
		target.errorCode.setValue(source.readString());
		target.message.setValue(source.readString());
		target.condiSeral.setValue(source.readString());
		target.isDelAll.setValue(source.readString());
		target.isDelLoss.setValue(source.readString());
		target.reqIdentify.setValue(source.readString());

		return target;
	}

	@Override
	public ConditionInsertDelResTBean[] newArray(int size) {
		return new ConditionInsertDelResTBean[size];
	}
}
