/*
 * Assembles a request message of type 19427 with six tags: manufacturer, token, push channel, push
 * mode, device type and message id. The no-arg constructor fills the inherited tags list and sets
 * pushMode to "3", which setPushMode can replace. writeToParcel writes the header, each tag, the
 * list and the tailer. The protected Parcel constructor reads them back in exactly that order. The
 * two methods form a pair, and changing the order in one means changing it in the other.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 发送Push透传ID到后台
 */
public class FixPushPassThroughReqTBean extends FixMessage  implements Parcelable {

    private FixTag manufacturer = new FixTag("13733", "String", false);// 厂家标识
    private FixTag token = new FixTag("13429", "String", false);// token
    private FixTag pushChannel = new FixTag("10624", "String", false);// 推送渠道
    private FixTag pushMode = new FixTag("13478", "String", false);// 透传方式3
    private FixTag deviceType = new FixTag("10905", "String", false);// 手机设备类型
    private FixTag messageId = new FixTag("10915", "String", false);// 消息ID

    public FixPushPassThroughReqTBean(){
        // The list order (token before manufacturer) differs from the parcel order used in
        // writeToParcel. The two orders are independent.
        tags.clear();
        tags.add(token);
        tags.add(manufacturer);
        tags.add(pushChannel);
        tags.add(pushMode);
        tags.add(deviceType);
        tags.add(messageId);

        super.head.setMsgType("19427");
        // A default value set at construction. Callers may overwrite it with setPushMode.
        pushMode.setValue("3");
    }

    public void setDeviceType(String deviceType) {
        this.deviceType.setValue(deviceType);
    }

    public void setPushMode(String pushMode) {
        this.pushMode.setValue(pushMode);
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer.setValue(manufacturer);
    }

    public void setToken(String token) {
        this.token.setValue(token);
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel.setValue(pushChannel);
    }

    public void setMessageId(String messageId) {
        this.messageId.setValue(messageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        // The fields are written manufacturer-first. The Parcel constructor below reads them in
        // this same order, not in the order of the tags list.
        parcel.writeParcelable(head, arg1);
        parcel.writeParcelable(manufacturer, arg1);
        parcel.writeParcelable(token, arg1);
        parcel.writeParcelable(pushChannel, arg1);
        parcel.writeParcelable(pushMode, arg1);
        parcel.writeParcelable(deviceType, arg1);
        parcel.writeParcelable(messageId, arg1);
        parcel.writeTypedList(tags);
        parcel.writeParcelable(tailer, arg1);
    }

    public static final Parcelable.Creator<FixPushPassThroughReqTBean> CREATOR = new FixPushPassThroughReqCreator();

    protected FixPushPassThroughReqTBean(Parcel parcel) {
        // Field initializers still run first, and then each field is replaced by its parcelled
        // value. The no-arg constructor is not called, so the message type and the pushMode
        // default come only from what the parcel holds.
        head=parcel.readParcelable(FixHead.class.getClassLoader());

        manufacturer=parcel.readParcelable(FixTag.class.getClassLoader());
        token=parcel.readParcelable(FixTag.class.getClassLoader());
        pushChannel=parcel.readParcelable(FixTag.class.getClassLoader());
        pushMode=parcel.readParcelable(FixTag.class.getClassLoader());
        deviceType=parcel.readParcelable(FixTag.class.getClassLoader());
        messageId=parcel.readParcelable(FixTag.class.getClassLoader());


        // The list is read at the same point where writeTypedList wrote it, after the six tag
        // fields and before the tailer.
        tags = parcel.createTypedArrayList(FixTag.CREATOR);

        tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
    }


}
