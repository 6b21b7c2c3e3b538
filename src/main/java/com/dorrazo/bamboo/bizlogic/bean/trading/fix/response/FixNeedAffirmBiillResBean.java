/*
 * Carries a short response of three numbered tags: result mark, client account and request id. It
 * parcels the head, those tags, the tag list and the tailer, and restores them in the same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

public class FixNeedAffirmBiillResBean extends FixBaseBean implements Parcelable {
    private FixTag resultMark = new FixTag("10901", "String", false);// 返回标识 String
    private FixTag clientAccount = new FixTag("10001", "String", false);// 客户账号 String
    private FixTag requestId = new FixTag("10908", "String", false);// 请求唯一标识 String
    public static final Creator<FixNeedAffirmBiillResBean> CREATOR = new FixNeedAffirmBiillResBeanCreator();


    /**
     * Replaces any inherited tags with just these three, in this order.
     */
    public FixNeedAffirmBiillResBean() {
        tags.clear();
        tags.add(resultMark);
        tags.add(clientAccount);
        tags.add(requestId);
    }


    /**
     * Reads values back in exactly the order writeToParcel writes them: head, the three tag
     * fields, the tags list, then the tailer. Reordering either side breaks the restore.
     */
    protected FixNeedAffirmBiillResBean(Parcel in) {
        head = (FixHead) in.readParcelable(FixHead.class.getClassLoader());
        resultMark = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        clientAccount = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        requestId = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        tags = in.createTypedArrayList(FixTag.CREATOR);
        tailer = (FixTailer) in.readParcelable(FixTailer.class.getClassLoader());
    }


    public final String getResultMark() {
        return resultMark.getValue();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the Parcel constructor above, one read for each write.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(resultMark, flags);
        dest.writeParcelable(clientAccount, flags);
        dest.writeParcelable(requestId, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }


}
