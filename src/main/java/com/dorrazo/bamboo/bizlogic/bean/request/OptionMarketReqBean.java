/*
 * Request bean that sends a list of OptionMarketBean entries after the frame and sub-frame
 * headers. The constructor sizes the header from the list, and writeToParcel appends the list as a
 * typed list.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.request.OptionMarketBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 期权市场过滤列表订阅bean
 *
 */
public class OptionMarketReqBean extends BaseBean implements Parcelable {

    List<OptionMarketBean> markets = new ArrayList<>();

    public OptionMarketReqBean() {
    }

    public OptionMarketReqBean(int sessionId, List<OptionMarketBean> markets) {
        // The caller's list is kept by reference, so it must be non-null here and stays shared
        // with the caller.
        this.markets = markets;
        // The third argument is 4 per market plus 8. Three markets give 4 * 3 + 8 = 20, and an
        // empty list gives 8. It is fixed here, so markets added to the list later change what is
        // parcelled but not this value.
        frameHead = new FrameHead(515, 191, 4 * markets.size() + 8);
        subFrameHead = new SubFrameHead(sessionId,
                36, 1, 0);
    }

    public final List<OptionMarketBean> getMarkets() {
        return markets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getCommand());
        dest.writeInt(frameHead.getFlags());
        dest.writeInt(frameHead.getVersion());
        dest.writeInt(frameHead.getBodyLength());

        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());

        // writeTypedList writes the element count first and then each market's own fields.
        dest.writeTypedList(markets);
    }

    public static final Parcelable.Creator<OptionMarketReqBean> CREATOR = new OptionMarketReqBeanCreator();

}
