/*
 * Wraps a detailed-transaction reply: nine header ints from the frame head and sub-frame head,
 * then the DetailedTransactionBean list. DetailedTransactionResBeanBoxCreator reads them back in
 * that same order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.DetailedTransactionBean;

import java.util.ArrayList;

public class DetailedTransactionResBeanBox extends FrameHeadPair implements Parcelable {
    /**
     * There is no setter; callers add entries to the live list returned by getTransactions.
     */
    ArrayList<DetailedTransactionBean> transactions;

    public ArrayList<DetailedTransactionBean> getTransactions() {
        return transactions;
    }

    public DetailedTransactionResBeanBox() {
        transactions=new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        // The list is written as its size followed by each entry's own writeToParcel output, so an
        // empty list costs a single int.
        dest.writeTypedList(transactions);
    }

    public static final Creator<DetailedTransactionResBeanBox> CREATOR  = new DetailedTransactionResBeanBoxCreator();
}
