/*
 * Request message with MsgType 16300 that carries seven string tags, including 10004 and 10003 in
 * fields named startDate and endDate. The constructor registers the tags in the inherited list and
 * pre-fills tag 10552 from DeviceInfo2.getAndroidId(). The class offers no setters, so the other
 * tags keep their initial FixTag values unless package code writes the fields directly.
 * writeToParcel flattens the message for Android IPC.
 */
package com.dorrazo.advanced.communication.trade.request;

import static util.text.builder.outline.StringBuilderOutline.appendTagValue;
import static util.text.builder.outline.StringBuilderOutline.newStringBuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class QueryTradeDateReqTBean extends FixMessage implements Parcelable {
    public static final Creator<QueryTradeDateReqTBean> CREATOR = new QueryTradeDateReqTBeanCreator();
    FixTag androidId = new FixTag("10908", "String", false); //请求唯一标识
    FixTag userName = new FixTag("10001", "String", false); //用户资金账号
    FixTag macAddress = new FixTag("10002", "String", false); //客户密码
    FixTag requestId = new FixTag("10359", "String", false); //MAC地址
    FixTag startDate = new FixTag("10004", "String", false);
    FixTag endDate = new FixTag("10003", "String", false);
    FixTag deviceInfo = new FixTag("10552", "String", false); //androidID

    public QueryTradeDateReqTBean() {
        // Clearing first means the list holds exactly these seven tags in this order, whatever the
        // base class put there.
        tags.clear();
        tags.add(androidId);
        tags.add(userName);
        tags.add(macAddress);
        tags.add(requestId);
        tags.add(startDate);
        tags.add(endDate);
        tags.add(deviceInfo);
        head.setMsgType("16300");//设置 请求的MsgType
        deviceInfo.setValue(DeviceInfo2.getAndroidId());
    }

    @Override
    public String toString() {
        // The summary leaves out startDate and endDate. It lists only the userName, macAddress,
        // requestId, androidId and deviceInfo values behind their labels.
        StringBuilder sb = newStringBuilder("客户名称: ");
        appendTagValue(userName, sb, "  客户密码: ");
        appendTagValue(macAddress, sb, "\nMAC地址: ");
        appendTagValue(requestId, sb, "  请求唯一标识: ");
        appendTagValue(androidId, sb, "  androidID:");
        return sb
                .append(deviceInfo.getValue())
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Single tags are written in field order, then the list that repeats them, then the
        // tailer. The creator must read everything back in this same order.
        parcel.writeParcelable(this.head, i);
        parcel.writeParcelable(this.androidId, i);
        parcel.writeParcelable(this.userName, i);
        parcel.writeParcelable(this.macAddress, i);
        parcel.writeParcelable(this.requestId, i);
        parcel.writeParcelable(this.startDate, i);
        parcel.writeParcelable(this.endDate, i);
        parcel.writeParcelable(this.deviceInfo, i);
        parcel.writeTypedList(this.tags);
        parcel.writeParcelable(this.tailer, i);
    }
}
