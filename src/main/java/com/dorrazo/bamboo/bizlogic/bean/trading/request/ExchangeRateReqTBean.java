/*
 * Builds a request that carries only a user code. The constructor registers that single tag and
 * sets the header's message type. The protected Parcel constructor and writeToParcel form a
 * matching pair: both handle the header, the userName tag, the full tags list and the tailer in
 * that same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

public class ExchangeRateReqTBean extends FixBaseBean implements Parcelable {
    /**
     * Reads must stay in writeToParcel's order: header, userName, then the typed tags list, then
     * the tailer. Each nested object is rebuilt with its own class loader or CREATOR.
     */
    protected ExchangeRateReqTBean(Parcel in) {
        head = in.readParcelable(FixHead.class.getClassLoader());
        userName = in.readParcelable(FixTag.class.getClassLoader());
        tags = in.createTypedArrayList(FixTag.CREATOR);
        tailer = in.readParcelable(FixTailer.class.getClassLoader());
    }

    public static final Creator<ExchangeRateReqTBean> CREATOR = new ExchangeRateReqTBeanCreator();
    private FixTag userName = new FixTag("10001", "String", false);// 客户代码

    public ExchangeRateReqTBean() {
        // Clearing first leaves the userName tag as the only entry in the inherited list.
        this.tags.clear();
        this.tags.add(this.userName);// 客户代码
        this.head.setMsgType("18023");
    }

    public final void setUserName(String s) {
        this.userName.setValue(s);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four items are written here, and the order must match the protected constructor that
        // reads them back: header, userName, tags list, tailer.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(userName, flags);// 客户代码
        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }
}
