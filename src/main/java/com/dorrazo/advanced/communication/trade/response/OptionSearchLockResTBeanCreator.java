/*
 * Rebuilds an OptionSearchLockResTBean from a Parcel. It reads the head, then 47 named FixTag
 * fields in one fixed sequence, then the generic tag list and the tailer. The first 23 fields run
 * from userName to reqIdentify and the next 24 from connectionTimeoutTime to orderRemark. Every
 * read takes the next item in the parcel, so this order must match the bean's writer exactly. With
 * so many fields, a single missing or extra read on either side shifts everything after it by one.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Unlike the raw creators nearby, this one is generic over the bean type, so createFromParcel and
 * newArray return OptionSearchLockResTBean directly with no cast at the call site.
 */
final class OptionSearchLockResTBeanCreator implements Parcelable.Creator<OptionSearchLockResTBean> {
    public OptionSearchLockResTBean createFromParcel(Parcel in)
    {
    	// A new bean is created and each field is overwritten with the object read from the
    	// parcel.
    	OptionSearchLockResTBean resTB = new OptionSearchLockResTBean();
        resTB.head = in.readParcelable(FixHead.class.getClassLoader());
        // Each named field is read with FixTag's class loader, which readParcelable uses to
        // resolve the class written at that position.
        resTB.userName = in.readParcelable(FixTag.class.getClassLoader());
        resTB.recordNum = in.readParcelable(FixTag.class.getClassLoader());
        resTB.exchangeNo = in.readParcelable(FixTag.class.getClassLoader());
        resTB.contract = in.readParcelable(FixTag.class.getClassLoader());
        resTB.shFlag = in.readParcelable(FixTag.class.getClassLoader());
        resTB.bidAsk = in.readParcelable(FixTag.class.getClassLoader());
        resTB.orderNo = in.readParcelable(FixTag.class.getClassLoader());
        resTB.orderStatus = in.readParcelable(FixTag.class.getClassLoader());
        resTB.orderVol = in.readParcelable(FixTag.class.getClassLoader());
        resTB.sysOrderNo = in.readParcelable(FixTag.class.getClassLoader());
        resTB.otherPriNum = in.readParcelable(FixTag.class.getClassLoader());
        resTB.traderNo = in.readParcelable(FixTag.class.getClassLoader());
        resTB.currencyCode = in.readParcelable(FixTag.class.getClassLoader());
        resTB.reportTime = in.readParcelable(FixTag.class.getClassLoader());
        resTB.serialNum = in.readParcelable(FixTag.class.getClassLoader());
        resTB.traderCode = in.readParcelable(FixTag.class.getClassLoader());
        resTB.futureCoCode = in.readParcelable(FixTag.class.getClassLoader());
        resTB.orderTradeNo = in.readParcelable(FixTag.class.getClassLoader());
        resTB.triggerTime = in.readParcelable(FixTag.class.getClassLoader());
        // result, errorCode, errorText and reqIdentify follow triggerTime, and the writer has to
        // emit them at these same positions.
        resTB.result = in.readParcelable(FixTag.class.getClassLoader());
        resTB.errorCode = in.readParcelable(FixTag.class.getClassLoader());
        resTB.errorText = in.readParcelable(FixTag.class.getClassLoader());
        resTB.reqIdentify = in.readParcelable(FixTag.class.getClassLoader());
        
		// The second group of 24 fields starts here, directly after reqIdentify, and ends with
		// orderRemark just before the tag list.
		resTB.connectionTimeoutTime = in.readParcelable(FixTag.class.getClassLoader());
		resTB.placeNum = in.readParcelable(FixTag.class.getClassLoader());
		resTB.lockType = in.readParcelable(FixTag.class.getClassLoader());
		resTB.prefixNum = in.readParcelable(FixTag.class.getClassLoader());
		resTB.conversationNum = in.readParcelable(FixTag.class.getClassLoader());
        resTB.userCode = in.readParcelable(FixTag.class.getClassLoader());
		resTB.business = in.readParcelable(FixTag.class.getClassLoader());
		resTB.requestNumber = in.readParcelable(FixTag.class.getClassLoader());
		// membershipCode, customerCode and contractExchangeCode sit between requestNumber and
		// installNum in the sequence.
		resTB.membershipCode = in.readParcelable(FixTag.class.getClassLoader());
		resTB.customerCode = in.readParcelable(FixTag.class.getClassLoader());
		resTB.contractExchangeCode = in.readParcelable(FixTag.class.getClassLoader());
		resTB.installNum = in.readParcelable(FixTag.class.getClassLoader());
		resTB.orderSubmitState = in.readParcelable(FixTag.class.getClassLoader());
		resTB.orderPromptSerialNum = in.readParcelable(FixTag.class.getClassLoader());
		resTB.settlementNum = in.readParcelable(FixTag.class.getClassLoader());
		resTB.orderDate = in.readParcelable(FixTag.class.getClassLoader());
		// revokeTime, settlementMemberCode, appProductInfo and stateInfo sit between orderDate and
		// operationUserCode.
		resTB.revokeTime = in.readParcelable(FixTag.class.getClassLoader());
		resTB.settlementMemberCode = in.readParcelable(FixTag.class.getClassLoader());
		resTB.appProductInfo = in.readParcelable(FixTag.class.getClassLoader());
		resTB.stateInfo = in.readParcelable(FixTag.class.getClassLoader());
		resTB.operationUserCode = in.readParcelable(FixTag.class.getClassLoader());
		resTB.localOrderNum = in.readParcelable(FixTag.class.getClassLoader());
		resTB.orderNum = in.readParcelable(FixTag.class.getClassLoader());
		resTB.orderRemark = in.readParcelable(FixTag.class.getClassLoader());
        // The generic tag list is rebuilt through FixTag.CREATOR only after all 47 named fields,
        // and the tailer closes the sequence.
        resTB.tags = in.createTypedArrayList(FixTag.CREATOR);
        resTB.tailer = in.readParcelable(FixTailer.class.getClassLoader());
        return resTB;
    }

    /**
     * Returns a typed array so that parceled arrays of this bean keep their element type.
     */
    public OptionSearchLockResTBean[] newArray(int size)
    {
        return new OptionSearchLockResTBean[size];
    }
}
