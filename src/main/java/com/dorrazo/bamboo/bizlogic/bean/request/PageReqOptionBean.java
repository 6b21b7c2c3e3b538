/*
 * Request bean that sends one MobilePageABean after the frame and sub-frame headers. The
 * session-id constructor fixes both headers, while the no-argument one leaves them for the
 * setters. writeToParcel writes the nine header ints and then the page as a nested parcelable.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.MobilePageABean;

/**
 * 页面信息订阅bean
 *
 */
public class PageReqOptionBean extends BaseBean implements Parcelable {
    public PageReqOptionBean() {
        super();
    }

    public PageReqOptionBean(int sessionId) {
        // The third argument is a constant 24, independent of the page contents.
        frameHead = new FrameHead(12293, 191, 24);
        subFrameHead = new SubFrameHead(sessionId, 10, 1, 0);
    }

    /**
     * Neither constructor sets it, so writeToParcel writes whatever value it holds at that time.
     */
    MobilePageABean page;

    @Override
    public final FrameHead getFrameHead() {
        return frameHead;
    }

    @Override
    public final void setFrameHead(FrameHead frameHead) {
        this.frameHead = frameHead;
    }

    @Override
    public final SubFrameHead getSubFrameHead() {
        return subFrameHead;
    }

    @Override
    public final void setSubFrameHead(SubFrameHead subFrameHead) {
        this.subFrameHead = subFrameHead;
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

        // writeParcelable writes the page's class name before its fields, so the reader needs a
        // class loader that can resolve MobilePageABean.
        dest.writeParcelable(page, i);

    }

    public static final Parcelable.Creator<PageReqOptionBean> CREATOR = new PageReqOptionBeanCreator();

}
