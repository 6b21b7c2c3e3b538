/*
 * Rebuilds a ReceiptResTBean from a Parcel by creating an empty bean and overwriting its head and
 * twenty-one further fields with values read back one by one. It also allocates bean arrays of a
 * requested size.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class ReceiptResTBeanCreator implements Parcelable.Creator<ReceiptResTBean> {

	@Override
	public ReceiptResTBean createFromParcel(Parcel parcel) {
		// Starts from a default-constructed bean, then replaces its fields by direct assignment.
		ReceiptResTBean bean = new ReceiptResTBean();
		// Reads must follow the exact order in which the values were written, head first and
		// requestId last; a shifted read puts each value into the wrong field. Every read uses
		// FixHead's class loader, including the reads after head.
		bean.head = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.clientName = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.resultId = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.errorCode = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.message = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.recordCount = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.currentRecordCount = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.varietyCode = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.varietyName = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.currentStock = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.availableStock = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.deliverableStock = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.todayIn = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.todayOut = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.dealBuy = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.dealSell = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.orderFrozen = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.deliveryFrozen = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.pledgeQty = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.pledgeOutQty = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.avgPrice = parcel.readParcelable(FixHead.class.getClassLoader());
		bean.requestId = parcel.readParcelable(FixHead.class.getClassLoader());
		return bean;
	}

	@Override
	public ReceiptResTBean[] newArray(int size) {
		return new ReceiptResTBean[size];
	}

}
