/*
 * Wraps a quote reply: a frame head, a sub-frame head and a list of QuoteBean. These are parceled
 * as nine header ints followed by the typed list, and CommContractResBeanBoxCreator rebuilds them
 * in the same order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;

import java.util.ArrayList;

public class CommContractResBeanBox extends FrameHeadPair implements Parcelable {
    ArrayList<QuoteBean> quotes;

    public ArrayList<QuoteBean> getQuotes() {
        return quotes;
    }

    public CommContractResBeanBox() {
        quotes=new ArrayList<>();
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
        // Both heads are dereferenced here, so frameHead and subFrameHead must be set before
        // writing.
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        dest.writeTypedList(quotes);
    }

    /**
     * Replaces the list outright; a null list is then written as a count of -1 rather than as an
     * empty list.
     */
    public void setQuotes(ArrayList<QuoteBean> list) {
        this.quotes=list;
    }
    public static final Creator<CommContractResBeanBox> CREATOR  = new CommContractResBeanBoxCreator();
}
