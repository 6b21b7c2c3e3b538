/*
 * Rebuilds a FixPositionArbitrageResBean from a Parcel. createFromParcel reads the header, the tag
 * fields, the tags list and the tailer in one fixed order, then consumes three trailing boolean
 * arrays and drops their values. The class implements the raw Parcelable.Creator, so both methods
 * return Object and callers must cast. The read order must match the writer's order exactly,
 * because a Parcel is consumed sequentially by position.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixPositionArbitrageResBeanCreator implements
	Parcelable.Creator
{
    /**
     * Returns the bean typed as Object, and any field whose value was written as null comes back
     * null.
     */
    public Object createFromParcel(Parcel in)
    {
    	FixPositionArbitrageResBean root = new FixPositionArbitrageResBean();
    	root.head = in.readParcelable(FixHead.class.getClassLoader());
    	root.result = in.readParcelable(FixTag.class.getClassLoader());
    	root.errorCode = in.readParcelable(FixTag.class.getClassLoader());
    	root.errorMsg = in.readParcelable(FixTag.class.getClassLoader());
    	root.clientOrderNo = in.readParcelable(FixTag.class.getClassLoader());
    	root.account = in.readParcelable(FixTag.class.getClassLoader());
    	root.exchangeCode = in.readParcelable(FixTag.class.getClassLoader());
    	root.market = in.readParcelable(FixTag.class.getClassLoader());
    	root.exchangeNo = in.readParcelable(FixTag.class.getClassLoader());
    	root.contract = in.readParcelable(FixTag.class.getClassLoader());
    	root.sHFlag = in.readParcelable(FixTag.class.getClassLoader());
    	root.bidAsk = in.readParcelable(FixTag.class.getClassLoader());
    	root.openQty = in.readParcelable(FixTag.class.getClassLoader());
    	root.interestAp = in.readParcelable(FixTag.class.getClassLoader());
    	root.yesSettle = in.readParcelable(FixTag.class.getClassLoader());
    	root.transactionNum = in.readParcelable(FixTag.class.getClassLoader());
    	root.transactionType = in.readParcelable(FixTag.class.getClassLoader());
    	root.currentTradeDate = in.readParcelable(FixTag.class.getClassLoader());
    	root.openDate = in.readParcelable(FixTag.class.getClassLoader());
    	root.handBalance = in.readParcelable(FixTag.class.getClassLoader());
    	root.exchangeBalance = in.readParcelable(FixTag.class.getClassLoader());
    	root.openPrice = in.readParcelable(FixTag.class.getClassLoader());
    	root.groupNum = in.readParcelable(FixTag.class.getClassLoader());
    	root.feeNum = in.readParcelable(FixTag.class.getClassLoader());
    	root.combContract = in.readParcelable(FixTag.class.getClassLoader());
    	// The list's entries are freshly deserialized FixTag objects, distinct from the named
    	// fields read above.
    	root.tags = in.createTypedArrayList(FixTag.CREATOR);
    	root.tailer = in.readParcelable(FixTailer.class.getClassLoader());
    	// three single-element boolean arrays follow; they are read and discarded
    	boolean[] values = new boolean[1];
    	// readBooleanArray fills the given array and throws if the stored length is not 1, so the
    	// writer must emit one-element arrays. The reads still move the position past these items,
    	// even though the shared buffer is overwritten each time.
    	in.readBooleanArray(values);
    	in.readBooleanArray(values);
    	in.readBooleanArray(values);
        return root;
    }
    /**
     * Declared as Object[], but the runtime array type is FixPositionArbitrageResBean[], matching
     * the bean.
     */
    public Object[] newArray(int size)
    {
        return new FixPositionArbitrageResBean[size];
    }
}
