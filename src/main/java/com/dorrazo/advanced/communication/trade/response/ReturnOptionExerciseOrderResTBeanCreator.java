/*
 * Rebuilds a ReturnOptionExerciseOrderResTBean from a Parcel: twenty-one values, header first, are
 * read in one fixed sequence into the bean's fields, and newArray supplies typed arrays.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

final class ReturnOptionExerciseOrderResTBeanCreator implements Parcelable.Creator<ReturnOptionExerciseOrderResTBean>
{
	/**
	 * Reads by position only. Each readParcelable takes the next stored class name and object, so
	 * this sequence must mirror the bean's writeToParcel exactly.
	 */
	public ReturnOptionExerciseOrderResTBean createFromParcel(Parcel in)
	{
	 ReturnOptionExerciseOrderResTBean root = new ReturnOptionExerciseOrderResTBean();
	 // head is also read with FixTag's class loader. The loader only resolves the stored class
	 // name, so the object built is the type the writer wrote.
	 root.head = in.readParcelable(FixTag.class.getClassLoader());
	 root.userName = in.readParcelable(FixTag.class.getClassLoader());
	 root.result = in.readParcelable(FixTag.class.getClassLoader());
	 root.errorText = in.readParcelable(FixTag.class.getClassLoader());
	 root.exchangeNo = in.readParcelable(FixTag.class.getClassLoader());
	 root.contract = in.readParcelable(FixTag.class.getClassLoader());
	 root.sysOrderNo = in.readParcelable(FixTag.class.getClassLoader());
	 root.orderDate = in.readParcelable(FixTag.class.getClassLoader());
	 root.serialNum = in.readParcelable(FixTag.class.getClassLoader());
	 root.traderCode = in.readParcelable(FixTag.class.getClassLoader());
	 root.orderVol = in.readParcelable(FixTag.class.getClassLoader());
	 root.orderNo = in.readParcelable(FixTag.class.getClassLoader());
	 root.operationUserCode = in.readParcelable(FixTag.class.getClassLoader());
	 root.orderPrice = in.readParcelable(FixTag.class.getClassLoader());
	 root.reqIdentify = in.readParcelable(FixTag.class.getClassLoader());
	 root.orderState = in.readParcelable(FixTag.class.getClassLoader());
	 root.stateInfo = in.readParcelable(FixTag.class.getClassLoader());
	 root.pendingNum = in.readParcelable(FixTag.class.getClassLoader());
	 root.tradeDate = in.readParcelable(FixTag.class.getClassLoader());
	 root.exerciseFlag = in.readParcelable(FixTag.class.getClassLoader());
	 root.exerciseType = in.readParcelable(FixTag.class.getClassLoader());
	 // A null written for any field is returned as null here.
	 return root;
	}
	
	/**
	 * Gives Parcel an array of this bean type with every slot null.
	 */
	public ReturnOptionExerciseOrderResTBean[] newArray(int size)
	{
	 return new ReturnOptionExerciseOrderResTBean[size];
	}
}
