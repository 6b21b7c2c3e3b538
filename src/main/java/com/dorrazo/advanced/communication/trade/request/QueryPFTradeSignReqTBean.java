/*
 * Request message with MsgType 18511 that carries five string tags (10908, 10001, 10002, 10359,
 * 10552) in the inherited tags list. The constructor registers the tag objects and fills tag 10552
 * from the device. Callers fill the rest through setters that change those same objects.
 * writeToParcel flattens the message for Android IPC, and toString gives a labelled two-line
 * summary.
 */
package com.dorrazo.advanced.communication.trade.request;

import static util.text.builder.outline.StringBuilderOutline.appendTagValue;
import static util.text.builder.outline.StringBuilderOutline.newStringBuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class QueryPFTradeSignReqTBean extends FixMessage implements Parcelable {
    public static final Creator<QueryPFTradeSignReqTBean> CREATOR = new QueryPFTradeSignReqTBeanCreator();
    FixTag androidId = new FixTag("10908", "String", false); //请求唯一标识
    FixTag userName = new FixTag("10001", "String", false); //用户资金账号
    FixTag macAddress = new FixTag("10002", "String", false); //客户密码
    FixTag requestId = new FixTag("10359", "String", false); //MAC地址
    FixTag deviceInfo = new FixTag("10552", "String", false); //androidID

    public QueryPFTradeSignReqTBean() {
        // The inherited list is emptied first, so only these five tags, in this order, make up the
        // list. The setters later change these same objects, so nothing needs re-adding.
        tags.clear();
        tags.add(androidId);
        tags.add(userName);
        tags.add(macAddress);
        tags.add(requestId);
        tags.add(deviceInfo);
        head.setMsgType("18511");//设置 请求的MsgType
        // Tag 10552 is filled once here from DeviceInfo2.getAndroidId(); no setter in this class
        // touches it later.
        deviceInfo.setValue(DeviceInfo2.getAndroidId());
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    public void setMacAddress(String macAddress) {
        this.macAddress.setValue(macAddress);
    }

    public void setRequestId(String requestId) {
        this.requestId.setValue(requestId);
    }

    public void setAndroidId(String androidId) {
        this.androidId.setValue(androidId);
    }


    @Override
    public String toString() {
        // Opens with the first label. Each appendTagValue call then passes a tag together with the
        // label for the entry after it, and deviceInfo's value is appended last without the
        // helper.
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
        // Each tag is written on its own and then again inside the tags list. The matching creator
        // therefore has to read the head, then the single tags, then the list, then the tailer.
        parcel.writeParcelable(this.head, i);
        parcel.writeParcelable(this.androidId, i);
        parcel.writeParcelable(this.userName, i);
        parcel.writeParcelable(this.macAddress, i);
        parcel.writeParcelable(this.requestId, i);
        parcel.writeParcelable(this.deviceInfo, i);
        parcel.writeTypedList(this.tags);
        parcel.writeParcelable(this.tailer, i);
    }

    private String clientNo;

    public void setClientNo(String value) {
        this.clientNo = value;
    }
}
