/*
 * Holds an order response as thirteen numbered tags, plus a free-text note kept outside the tag
 * list. The constructor registers the tags, getters and a few setters read or write their values,
 * and writeToParcel writes the head, each tag, the tag list, the tailer and then the note.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixOrderDelResBean extends FixBaseBean implements Parcelable {
    FixTag resultMark = new FixTag("10901", "String", false);// 返回标识, String
    FixTag resultCode = new FixTag("10902", "String", false);// 结果代码, String
    FixTag resultContent = new FixTag("10903", "String", false);// 结果内容, String
    FixTag requestId = new FixTag("10908", "String", false);// 请求唯一标识, String
    FixTag clientAccount = new FixTag("10001", "String", false);// 客户账号, String
    FixTag orderNo = new FixTag("10035", "String", false);// 委托单号, String
    FixTag orderStatus = new FixTag("10030", "String", false);// 委托状态, String
    FixTag orderQty = new FixTag("10051", "String", false);// 委托数量, String
    FixTag filledQty = new FixTag("10062", "String", false);// 已成交量, String
    FixTag orderAmount = new FixTag("10053", "String", false);// 委托金额, String
    FixTag cancelQty = new FixTag("10067", "String", false);// 已撤单量, String
    FixTag orderTime = new FixTag("10036", "String", false);// 柜台委托时间, String
    FixTag orderRef = new FixTag("10471", "String", false);
    /**
     * Not registered in tags, so it is set only through setExtraNote and travels only through the
     * parcel, where it is written last.
     */
    String extraNote;

    /**
     * Clears the inherited list so it holds exactly these 13 tags, in the same order that
     * writeToParcel writes the tag fields.
     */
    public FixOrderDelResBean() {
        tags.clear();
        tags.add(resultMark);
        tags.add(resultCode);
        tags.add(resultContent);
        tags.add(requestId);
        tags.add(clientAccount);
        tags.add(orderNo);
        tags.add(orderStatus);
        tags.add(orderQty);
        tags.add(filledQty);
        tags.add(orderAmount);
        tags.add(cancelQty);
        tags.add(orderTime);
        tags.add(orderRef);
    }

    public final void setExtraNote(String note) {
        this.extraNote = note;
    }

    public final String getOrderRef() {
        return orderRef.getValue();
    }

    public final String getResultMark() {
        return resultMark.getValue();
    }

    public final void setOrderNo(String s) {
        orderNo.setValue(s);
    }

    public final String getResultContent() {
        return resultContent.getValue();
    }

    public final void setOrderStatus(String status) {
        orderStatus.setValue(status);
    }

    public final String getRequestId() {
        return requestId.getValue();
    }

    public final String getOrderQty() {
        return orderQty.getValue();
    }


    public final String getFilledQty() {
        return filledQty.getValue();
    }

    public final String getOrderNo() {
        return orderNo.getValue();
    }

    public final String getOrderStatus() {
        return orderStatus.getValue();
    }


    public static final Creator<FixOrderDelResBean> CREATOR = new FixOrderDelResBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel is positional: head, the 13 tags one by one, the tags list, the tailer, then
        // extraNote as a string that may be null. Whatever reads the parcel must follow this exact
        // order.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(resultMark, flags);
        dest.writeParcelable(resultCode, flags);
        dest.writeParcelable(resultContent, flags);
        dest.writeParcelable(requestId, flags);
        dest.writeParcelable(clientAccount, flags);
        dest.writeParcelable(orderNo, flags);
        dest.writeParcelable(orderStatus, flags);
        dest.writeParcelable(orderQty, flags);
        dest.writeParcelable(filledQty, flags);
        dest.writeParcelable(orderAmount, flags);
        dest.writeParcelable(cancelQty, flags);
        dest.writeParcelable(orderTime, flags);
        dest.writeParcelable(orderRef, flags);
        // The list entries are the same objects as the fields written above, so each tag value
        // appears in the parcel twice.
        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
        dest.writeString(extraNote);
    }

}
