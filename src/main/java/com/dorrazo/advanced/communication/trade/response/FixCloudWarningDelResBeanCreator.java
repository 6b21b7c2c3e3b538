/*
 * Rebuilds a FixCloudWarningDelResBean from a Parcel by reading nine nested Parcelable fields in a
 * fixed sequence, head first and reqIdentify last. It also supplies typed arrays for Parcel.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 
 * @describe 服务器返回删除云端预警Creator
 */
final class FixCloudWarningDelResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		// The first five reads (head, type, result, condiSeral, message) follow the same order as
		// the add-warning creator in this package. The deletion-specific fields come after them,
		// and the whole sequence must stay aligned with how the record was written.
		FixCloudWarningDelResBean cloudWarningDelRes = new FixCloudWarningDelResBean();
		cloudWarningDelRes.head = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningDelRes.type = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningDelRes.result = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningDelRes.condiSeral = source.readParcelable(FixHead.class
				.getClassLoader());
		cloudWarningDelRes.message = source.readParcelable(FixHead.class
				.getClassLoader());			
		cloudWarningDelRes.condiSubSerial = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningDelRes.triggerType = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningDelRes.deleteType = source.readParcelable(FixHead.class
				.getClassLoader());
		cloudWarningDelRes.reqIdentify = source.readParcelable(FixHead.class
				.getClassLoader());		
		return cloudWarningDelRes;
	}

	@Override
	public Object[] newArray(int size) {
		return new FixCloudWarningDelResBean[size];
	}
}
