/*
 * Rebuilds an OptionLockResTBean from a Parcel for Android's Parcelable mechanism. It reads the
 * head, then 29 named FixTag fields one after another, then the generic tag list and finally the
 * tailer. A Parcel is read strictly by position, so this sequence is a contract with the bean's
 * writeToParcel. Inserting, removing or reordering a field on only one side shifts every later
 * read onto the wrong field.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class OptionLockResTBeanCreator implements Parcelable.Creator
{
    /**
     * Starts from a freshly constructed bean and replaces its tag fields with the parceled objects
     * instead of copying values into them.
     */
    public Object createFromParcel(Parcel in)
    {
        OptionLockResTBean resTB = new OptionLockResTBean();
        resTB.head = in.readParcelable(FixHead.class.getClassLoader());
        resTB.userName = in.readParcelable(FixTag.class.getClassLoader());
        resTB.wtType = in.readParcelable(FixTag.class.getClassLoader());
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
        resTB.cancelTime = in.readParcelable(FixTag.class.getClassLoader());
        resTB.orderTime = in.readParcelable(FixTag.class.getClassLoader());
        resTB.reportTime = in.readParcelable(FixTag.class.getClassLoader());
        resTB.withdrawalUserName = in.readParcelable(FixTag.class.getClassLoader());
        resTB.orderTradeNo = in.readParcelable(FixTag.class.getClassLoader());
        // result, errorCode and errorText are read here, between orderTradeNo and reqIdentify, so
        // they must be written at the same positions.
        resTB.result = in.readParcelable(FixTag.class.getClassLoader());
        resTB.errorCode = in.readParcelable(FixTag.class.getClassLoader());
        resTB.errorText = in.readParcelable(FixTag.class.getClassLoader());
        resTB.reqIdentify = in.readParcelable(FixTag.class.getClassLoader());
		// The fields from connectionTimeoutTime through requestNumber come after reqIdentify. A
		// new field has to be read at the position where the writer puts it, not simply added
		// here.
		resTB.connectionTimeoutTime = in.readParcelable(FixTag.class.getClassLoader());
		resTB.optionStrikeType = in.readParcelable(FixTag.class.getClassLoader());
		resTB.optionFrozenStr = in.readParcelable(FixTag.class.getClassLoader());
		resTB.optionFrozenCommStr = in.readParcelable(FixTag.class.getClassLoader());
		resTB.lockType = in.readParcelable(FixTag.class.getClassLoader());
        resTB.userCode = in.readParcelable(FixTag.class.getClassLoader());
		resTB.business = in.readParcelable(FixTag.class.getClassLoader());
		resTB.requestNumber = in.readParcelable(FixTag.class.getClassLoader());
        // The generic tag list is rebuilt through FixTag.CREATOR after every named field and
        // before the tailer, which is the last item read.
        resTB.tags = in.createTypedArrayList(FixTag.CREATOR);
        resTB.tailer = in.readParcelable(FixTailer.class.getClassLoader());
        return resTB;
    }

    /**
     * Lets the framework allocate typed arrays of this bean.
     */
    public Object[] newArray(int size)
    {
        return new OptionLockResTBean[size];
    }
}
