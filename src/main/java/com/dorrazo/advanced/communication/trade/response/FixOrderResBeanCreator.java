/*
 * Rebuilds a FixOrderResBean from a Parcel for Android's Parcelable machinery: createFromParcel
 * fills a fresh bean field by field in one fixed sequence, and newArray supplies typed arrays. A
 * Parcel has no field names, only a read position, so each read consumes the next written item.
 * The sequence here must stay in step with the bean's writeToParcel: head, the single tag fields,
 * the tags list, tailer, remark, then the two condition values. Inserting, removing or reordering
 * one read shifts every later field onto the wrong data.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * The creator is typed, so createFromParcel and newArray hand back FixOrderResBean values without
 * casts at the call site.
 */
final class FixOrderResBeanCreator implements
	Parcelable.Creator<FixOrderResBean>
{
    /**
     * Each readParcelable reads the class name stored with the object, loads that class through
     * the given loader and calls its CREATOR. A null written by the writer comes back as null, so
     * any field here may be null after unparceling.
     */
    public FixOrderResBean createFromParcel(Parcel in)
    {
    	FixOrderResBean root = new FixOrderResBean();
    	// head uses FixHead's loader and the remaining single tags use FixTag's. The loader only
    	// resolves the stored class name; it does not fix the field's type.
    	root.head = in.readParcelable(FixHead.class.getClassLoader());
    	root.result = in.readParcelable(FixTag.class.getClassLoader());
    	root.errorCode = in.readParcelable(FixTag.class.getClassLoader());
    	root.errorMsg = in.readParcelable(FixTag.class.getClassLoader());
    	root.clientOrderNo = in.readParcelable(FixTag.class.getClassLoader());
    	root.account = in.readParcelable(FixTag.class.getClassLoader());
    	root.exchangeCode = in.readParcelable(FixTag.class.getClassLoader());
    	root.market = in.readParcelable(FixTag.class.getClassLoader());
    	root.exNo = in.readParcelable(FixTag.class.getClassLoader());
    	root.contract = in.readParcelable(FixTag.class.getClassLoader());
    	root.contractType = in.readParcelable(FixTag.class.getClassLoader());
    	root.bidAsk = in.readParcelable(FixTag.class.getClassLoader());
    	root.offsetFlag = in.readParcelable(FixTag.class.getClassLoader());
    	root.tradeType = in.readParcelable(FixTag.class.getClassLoader());
    	root.orderNo = in.readParcelable(FixTag.class.getClassLoader());
    	root.sysOrderNo = in.readParcelable(FixTag.class.getClassLoader());
    	root.orderStatus = in.readParcelable(FixTag.class.getClassLoader());
    	root.orderStatusMsg = in.readParcelable(FixTag.class.getClassLoader());
    	root.orderVol = in.readParcelable(FixTag.class.getClassLoader());
    	root.orderPrice = in.readParcelable(FixTag.class.getClassLoader());
    	root.tradeVol = in.readParcelable(FixTag.class.getClassLoader());
    	root.cancelVol = in.readParcelable(FixTag.class.getClassLoader());
    	root.unTradeVol = in.readParcelable(FixTag.class.getClassLoader());
    	root.orderTime = in.readParcelable(FixTag.class.getClassLoader());
    	root.orderDate = in.readParcelable(FixTag.class.getClassLoader());
    	root.tradePrice = in.readParcelable(FixTag.class.getClassLoader());
    	root.triggerPrice = in.readParcelable(FixTag.class.getClassLoader());
    	root.minVol = in.readParcelable(FixTag.class.getClassLoader());
    	root.validDate = in.readParcelable(FixTag.class.getClassLoader());
    	root.estimateAmount = in.readParcelable(FixTag.class.getClassLoader());
    	root.contractName = in.readParcelable(FixTag.class.getClassLoader());
    	root.orderSide = in.readParcelable(FixTag.class.getClassLoader());
    	root.cancelTime = in.readParcelable(FixTag.class.getClassLoader());
    	root.entrustNo = in.readParcelable(FixTag.class.getClassLoader());
    	root.orderType = in.readParcelable(FixTag.class.getClassLoader());
    	root.exchangeId = in.readParcelable(FixTag.class.getClassLoader());
    	root.strategyId = in.readParcelable(FixTag.class.getClassLoader());
    	root.clientNo = in.readParcelable(FixTag.class.getClassLoader());
    	root.orderSource = in.readParcelable(FixTag.class.getClassLoader());
    	root.feeAmount = in.readParcelable(FixTag.class.getClassLoader());
    	root.tradeDate = in.readParcelable(FixTag.class.getClassLoader());
    	root.tradeTime = in.readParcelable(FixTag.class.getClassLoader());
    	root.riskLevel = in.readParcelable(FixTag.class.getClassLoader());
    	root.extraCode = in.readParcelable(FixTag.class.getClassLoader());
    	// Builds a new list of separately deserialized FixTag objects, so its entries are not the
    	// same instances as the named fields read above. A null list written by the writer yields
    	// null here.
    	root.tags = in.createTypedArrayList(FixTag.CREATOR);
    	root.tailer = in.readParcelable(FixTailer.class.getClassLoader());
    	// remark is a plain String, not a FixTag, so it is read with readString, and the writer
    	// must use writeString at this same position.
    	root.remark = in.readString();
    	
    	// These two values come after remark and must be the last items the writer emits.
    	root.conditionInsert = in.readParcelable(FixTailer.class.getClassLoader());
    	// Both values are read with FixTailer's class loader. The class name stored in the parcel,
    	// not this loader, decides what type is built.
    	root.conditionInsertStop = in.readParcelable(FixTailer.class.getClassLoader());
        return root;
    }

    /**
     * Parcel calls this when it needs an array of this bean type; every slot starts null.
     */
    public FixOrderResBean[] newArray(int size)
    {
        return new FixOrderResBean[size];
    }
}
