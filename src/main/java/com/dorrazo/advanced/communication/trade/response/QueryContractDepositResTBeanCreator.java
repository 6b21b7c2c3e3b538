/*
 * Restores a contract deposit reply from a parcel. It creates an empty bean, then assigns the head
 * and eight FixTag fields in the order they were written: account, result, contract, long and
 * short deposit rate and money, and a request tag.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class QueryContractDepositResTBeanCreator implements
        Parcelable.Creator {

    @Override
    public QueryContractDepositResTBean createFromParcel(Parcel in) {
        QueryContractDepositResTBean cb = new QueryContractDepositResTBean();
        cb.head = ((FixHead) in.readParcelable(FixTag.class
                .getClassLoader()));
        // The reads from here to reqId are positional; reordering them without changing the writer
        // moves values between the deposit fields.
        cb.accountId = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        cb.result = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        cb.contract = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        cb.longDepositRate = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        cb.longDepositMoney = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        cb.shortDepositRate = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        cb.shortDepositMoney = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        cb.reqId = ((FixTag) in.readParcelable(FixTag.class
                .getClassLoader()));
        return cb;
    }

    @Override
    public QueryContractDepositResTBean[] newArray(int size) {
        // Returns an array of the given size with all slots null.
        return new QueryContractDepositResTBean[size];
    }

}
