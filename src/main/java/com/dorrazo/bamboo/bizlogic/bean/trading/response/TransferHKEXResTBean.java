/*
 * Holds a response of four string FixTags (result id, error code, message, request id) on top of
 * the FixBaseBean header. It registers them in the inherited tags list and writes the header plus
 * the four tags to an Android Parcel in one fixed order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class TransferHKEXResTBean extends FixBaseBean implements android.os.Parcelable {
    /**
     * Field initializers run before this body, so the tags added here already exist. Clearing
     * first leaves only these four tags in the list, in this order.
     */
    public TransferHKEXResTBean() {
        this.tags.clear();
        this.tags.add(resultId);
        this.tags.add(errorCode);
        this.tags.add(message);
        this.tags.add(reqIdentify);
    }

    @Override
    public String toString() {
        return new StringBuffer().append("结果标识: " + resultId + "  错误代码: " + errorCode + "\n消息说明: " + message
                + "\n请求唯一标识: " + reqIdentify).toString();
    }

    FixTag resultId = new FixTag("10901", "String",  false);
    FixTag errorCode = new FixTag("10902", "String",  false);
    FixTag message = new FixTag("10903", "String",  false);
    FixTag reqIdentify = new FixTag("10908", "String",  false);//请求唯一标识

    public final String getResultId() {
        return resultId.getValue();
    }

    public final String getMessage() {
        return message.getValue();
    }

    public static final android.os.Parcelable.Creator<TransferHKEXResTBean> CREATOR = new TransferHKEXResTBeanCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the header first, then each tag in declaration order. The CREATOR has to read them
     * back in exactly this sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fixHead, flags);
        dest.writeParcelable(resultId, flags);
        dest.writeParcelable(errorCode, flags);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(reqIdentify, flags);
    }
}
