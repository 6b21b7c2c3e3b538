/*
 * Carries a list of stock rankings behind both frame heads, and writes the nine head ints and then
 * the rankings, each of which writes its own stock list in turn.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

import java.util.ArrayList;

public class StockRankingResBeanBox extends FrameHeadPair implements Parcelable {
    /**
     * Starts empty; setRankings swaps in the caller's list, and getRankings returns that list as
     * it is.
     */
    ArrayList<StockRankingResBean> rankings = new ArrayList<>();

    public static final Parcelable.Creator<StockRankingResBeanBox> CREATOR = new StockRankingResBeanBoxCreator();

    public ArrayList<StockRankingResBean> getRankings() {
        return rankings;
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
        // The writes nest: each ranking's scalars and then its stocks come out before the next
        // ranking.
        dest.writeTypedList(rankings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setRankings(ArrayList<StockRankingResBean> rankings) {
        this.rankings = rankings;
    }

}
