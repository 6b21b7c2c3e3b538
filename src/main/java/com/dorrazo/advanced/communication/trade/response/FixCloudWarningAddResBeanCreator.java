/*
 * Rebuilds a FixCloudWarningAddResBean from a Parcel by reading thirty nested Parcelable fields
 * one after another, from the head through the price limits, and returns it. Every field is read
 * with FixHead's class loader, which Parcel uses to find the class named in the data. newArray
 * supplies arrays typed as the bean for Parcel's array reads.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 
 * @describe 服务器返回增加云端预警Creator
 */
final class FixCloudWarningAddResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		// Starts from an empty bean and fills it in place. A slot that held a null Parcelable
		// leaves its field null.
		FixCloudWarningAddResBean cloudWarningAddRes = new FixCloudWarningAddResBean();
		cloudWarningAddRes.head = source.readParcelable(FixHead.class
				.getClassLoader());		
		// From here to the end, each read consumes exactly one Parcelable slot. Adding, removing
		// or moving a field here needs the same change on the writing side, or every later field
		// shifts.
		cloudWarningAddRes.type = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.result = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.condiSeral = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.message = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.marketId = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.nameId = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.exchangeNo = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.contract = source.readParcelable(FixHead.class
				.getClassLoader());		
		// The two pairs of up/down limit values are read as four separate slots. limitValueUp2 and
		// limitValueDown2 come after both first-pair values; they are not interleaved with them.
		cloudWarningAddRes.limitValueUp = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.limitValueDown = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.limitValueUp2 = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.limitValueDown2 = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.condiSettime = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.condiSetDate = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.alarmCondType = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.alarmState = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.reqIdentify = source.readParcelable(FixHead.class
				.getClassLoader());		
		// The percent, volume, position and price-limit fields follow reqIdentify. priceLowerLimit
		// is the last slot, and nothing more is read after it.
		cloudWarningAddRes.upperLimitPercent = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.lowerLimitPercent = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.calCompPrice = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.remarks = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.tradeVol = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.tradeVolLimit = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.positionUp = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.positionDown = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.fastUpperLimitPercent = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.fastLowerLimitPercent = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.priceUpperLimit = source.readParcelable(FixHead.class
				.getClassLoader());		
		cloudWarningAddRes.priceLowerLimit = source.readParcelable(FixHead.class
				.getClassLoader());
		return cloudWarningAddRes;
	}

	@Override
	public Object[] newArray(int size) {
		return new FixCloudWarningAddResBean[size];
	}
}
