/*
 * Represents a news query request in two shapes that share one class: a single query (id, scope,
 * key) or a list of keywords. The shape is recorded in the sub frame head's second argument, read
 * back through getChannel(): 1 for the single query, 2 for the list. writeToParcel branches on
 * that value to pick the body it writes after the shared header.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import java.util.List;

/**
 * 根据关键字或者关键字组查询资讯内容
 * 
 * 
 */
public class MobileHistoryNewsByKeyWordsReqBean extends FrameHeadPair implements Parcelable {
    /**
     * 查询ID
     */
    public int getQueryId() {
        return queryId;
    }

    /**
     * 资讯内容的查询范围
     */
    public byte getQueryScope() {
        return queryScope;
    }

    /**
     * 查询关键字
     */
    public String getQueryKey() {
        return queryKey;
    }

    /**
     * Single-query form: the sub frame head is tagged 1, so writeToParcel writes queryId,
     * queryScope and queryKey, and keyWords stays null.
     */
    public MobileHistoryNewsByKeyWordsReqBean(int subType, int queryId, byte queryScope, String queryKey) {
        super.frameHead = new FrameHead(12319, 191, 43);
        super.subFrameHead = new SubFrameHead(subType, 1, 1, 0);
        this.queryId = queryId;
        this.queryScope = queryScope;
        this.queryKey = queryKey;
    }

    public List<String> getKeyWords() {
        return keyWords;
    }

    /**
     * Joins the keywords with commas and no trailing separator, so [a, b, c] gives "a,b,c". A null
     * or empty list gives the empty string.
     */
    public String joinKeyWords() {
        String retStr = "";
        if (keyWords != null) {
            int size = keyWords.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    retStr = retStr + keyWords.get(i);
                } else {
                    retStr = retStr + "," + keyWords.get(i);
                }
            }
        }
        return retStr;
    }

    public MobileHistoryNewsByKeyWordsReqBean(int subType, List<String> keyWords) {
        // Length grows with the list: 3 keywords give 3*16+8 = 56. keyWords must not be null here,
        // because size() is called on it before anything else.
        super.frameHead = new FrameHead(12319, 191, keyWords.size() * 16 + 8);
        super.subFrameHead = new SubFrameHead(subType, 2, 1, 0);
        this.keyWords = keyWords;
    }

    byte queryScope;
    String queryKey;
    int queryId;
    List<String> keyWords;

    public MobileHistoryNewsByKeyWordsReqBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());
        dest.writeInt(super.subFrameHead.getSessionId());
        dest.writeInt(super.subFrameHead.getChannel());
        dest.writeInt(super.subFrameHead.getSubCommand());
        dest.writeInt(super.subFrameHead.getSequence());
        // Channel 1 and channel 2 select the body; any other channel value writes only the header.
        if (super.subFrameHead.getChannel() == 1) {
            dest.writeInt(queryId);
            // The byte queryScope is widened and written as a full int, so a reader must use
            // readInt for it, not readByte.
            dest.writeInt(queryScope);
            dest.writeString(queryKey);
        } else if (super.subFrameHead.getChannel() == 2) {
            // writeList writes the element count and then each element with its type, and it
            // writes a null marker if keyWords is null.
            dest.writeList(keyWords);
        }
    }

    public static final Parcelable.Creator<MobileHistoryNewsByKeyWordsReqBean> CREATOR = new MobileHistoryNewsByKeyWordsReqBeanCreator();

}
