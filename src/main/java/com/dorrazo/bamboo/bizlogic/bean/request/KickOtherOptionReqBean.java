/*
 * Builds a request with command 549 and body length 47 - 39 = 8 that has no body fields of its
 * own. writeToParcel flattens only the five frame-head ints and the four sub-header ints. The
 * sub-header holds the session id, channel 0, subCommand 1 and sequence 0.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class KickOtherOptionReqBean extends BaseBean implements Parcelable {

    public KickOtherOptionReqBean(int sessionId) {
        super();
        frameHead = new FrameHead(549, 191, 47 - 39);
        subFrameHead = new SubFrameHead(sessionId, 0, 1, 0);
    }

    public KickOtherOptionReqBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getCommand());
        dest.writeInt(frameHead.getFlags());
        dest.writeInt(frameHead.getVersion());
        dest.writeInt(frameHead.getBodyLength());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        // Nothing follows the sub-header, so the creator reads exactly nine ints.
        dest.writeInt(subFrameHead.getSequence());
    }

    public static final Creator<KickOtherOptionReqBean> CREATOR = new KickOtherOptionReqBeanCreator();

}
