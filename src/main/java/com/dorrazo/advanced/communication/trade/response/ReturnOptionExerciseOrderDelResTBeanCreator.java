/*
 * Rebuilds a ReturnOptionExerciseOrderDelResTBean from a Parcel by reading the header and nineteen
 * further values in a fixed order and assigning each one to its field; newArray supplies typed
 * arrays for Parcel.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class ReturnOptionExerciseOrderDelResTBeanCreator implements Parcelable.Creator<ReturnOptionExerciseOrderDelResTBean>
{
	/**
	 * Every value, head included, is read with FixHead's class loader. The loader only resolves
	 * the class name stored in the parcel, so each field gets whatever type was written there. The
	 * sequence must match the bean's writer item for item, because a Parcel is read by position
	 * and one missing read misaligns all later fields.
	 */
	public ReturnOptionExerciseOrderDelResTBean createFromParcel(Parcel in)
	{
	 ReturnOptionExerciseOrderDelResTBean root = new ReturnOptionExerciseOrderDelResTBean();
	 root.head = in.readParcelable(FixHead.class.getClassLoader());
	 root.userName = in.readParcelable(FixHead.class.getClassLoader());
	 root.result = in.readParcelable(FixHead.class.getClassLoader());
	 root.message = in.readParcelable(FixHead.class.getClassLoader());
	 root.exchangeNo = in.readParcelable(FixHead.class.getClassLoader());
	 root.contract = in.readParcelable(FixHead.class.getClassLoader());
	 root.quantity = in.readParcelable(FixHead.class.getClassLoader());
	 root.bidAsk = in.readParcelable(FixHead.class.getClassLoader());
	 root.tradeCode = in.readParcelable(FixHead.class.getClassLoader());
	 root.orderNo = in.readParcelable(FixHead.class.getClassLoader());
	 root.orderPrice = in.readParcelable(FixHead.class.getClassLoader());
	 root.exerciseType = in.readParcelable(FixHead.class.getClassLoader());
	 root.orderVol = in.readParcelable(FixHead.class.getClassLoader());
	 root.moneyType = in.readParcelable(FixHead.class.getClassLoader());
	 root.orderTradeNo = in.readParcelable(FixHead.class.getClassLoader());
	 root.traderNo = in.readParcelable(FixHead.class.getClassLoader());
	 root.eOFlag = in.readParcelable(FixHead.class.getClassLoader());
	 root.forQuoteTime = in.readParcelable(FixHead.class.getClassLoader());
	 root.reserved1 = in.readParcelable(FixHead.class.getClassLoader());
	 root.reserved2 = in.readParcelable(FixHead.class.getClassLoader());
	 // Fields the writer stored as null come back null, so callers should not assume each one is
	 // set.
	 return root;
	}
	
	/**
	 * Gives Parcel an array of this bean type with all slots null.
	 */
	public ReturnOptionExerciseOrderDelResTBean[] newArray(int size)
	{
	 return new ReturnOptionExerciseOrderDelResTBean[size];
	}
}
