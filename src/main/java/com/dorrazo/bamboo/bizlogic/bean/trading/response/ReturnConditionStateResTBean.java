/*
 * Holds a condition order state update: customer name, condition order number, its state and a
 * message, kept as four FixTags that the constructor makes the sole contents of fixTags. Plain
 * getters return the stored text. writeToParcel writes the inherited header tag followed by these
 * four tags in registration order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReturnConditionStateResTBean extends FixBaseBean implements Parcelable {
    /**
     * Android rebuilds parcelled instances through this field. It must read the header and then
     * the four tags in writeToParcel's order.
     */
    public static final Creator<ReturnConditionStateResTBean> CREATOR = new ReturnConditionStateResTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);                                       //	客户名称
    FixTag condiSeral = new FixTag("13420", "String", false);    //	条件单号
    FixTag condiState = new FixTag("13432", "String", false);      //	条件单状态
    FixTag message = new FixTag("10903", "String", false);             //	消息说明
    public ReturnConditionStateResTBean() {
        fixTags.clear();
        fixTags.add(userName);
        fixTags.add(condiSeral);
        fixTags.add(condiState);
        fixTags.add(message);
    }

    //获取客户名称
    public final String getUserName() {
        return userName.getValue();
    }
    //获取条件单号
    public final String getCondiSeral() {
        return condiSeral.getValue();
    }

    //获取条件单状态
    public final String getCondiState() {
        return condiState.getValue();
    }
    //获取消息说明
    public final String getMessage() {
        return message.getValue();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(headerTag, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(condiSeral, flags);
        dest.writeParcelable(condiState, flags);
        dest.writeParcelable(message, flags);
    }
}
