/*
 * Builds the type-13200 bill request from seven string tags. The constructor fills the Android id
 * tag from DeviceInfo2, and callers fill the rest through setters. describe turns the user, MAC,
 * date, bill type and Android id into one readable line. writeToParcel and the protected Parcel
 * constructor write and read the head, the seven tags, the tag list and the tailer in one fixed
 * order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixBillReqTBean extends FixMessage implements Parcelable {
    public static final Creator<FixBillReqTBean> CREATOR = new FixBillReqTBeanCreator();
    private FixTag accountNumber;
    private FixTag androidId;
    private FixTag billType;
    private FixTag channelCode;
    private FixTag macAddress;
    private FixTag tradeDate;
    private FixTag userName;

    public FixBillReqTBean() {
        this.channelCode = new FixTag("10908", "String", false);
        this.userName = new FixTag("10001", "String", false);
        this.accountNumber = new FixTag("10002", "String", false);
        this.macAddress = new FixTag("10359", "String", false);
        this.tradeDate = new FixTag("10012", "String", false);
        this.billType = new FixTag("10210", "String", false);
        this.androidId = new FixTag("10552", "String", false);
        // After the clear, the list holds exactly these seven tags in this order: channel code,
        // user name, account number, MAC address, trade date, bill type and Android id.
        this.tags.clear();
        this.tags.add(this.channelCode);
        this.tags.add(this.userName);
        this.tags.add(this.accountNumber);
        this.tags.add(this.macAddress);
        this.tags.add(this.tradeDate);
        this.tags.add(this.billType);
        this.tags.add(this.androidId);
        this.head.setMsgType("13200");
        // The Android id tag is filled after it is added to the list, so the listed tag carries
        // the device value. Only instances made with new get it this way.
        this.androidId.setValue(DeviceInfo2.getAndroidId());
    }

    public void setBillType(String billType) {
        this.billType.setValue(billType);
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate.setValue(tradeDate);
    }

    public void setMacAddress(String macAddress) {
        this.macAddress.setValue(macAddress);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber.setValue(accountNumber);
    }

    public String getChannelCode() {
        return this.channelCode.getValue();
    }

    /**
     * Starts the text with the user-name label. AppUtils.appendTagValue then receives the user
     * name and MAC tags, each with the label text of the field that follows. The last three tags
     * are appended as objects, so StringBuilder uses String.valueOf and their text comes from
     * FixTag's toString rather than getValue.
     */
    public String describe() {
        StringBuilder builder = AppUtils.newStringBuilder("userName:");
        AppUtils.appendTagValue(this.userName, builder, "  mac:");
        AppUtils.appendTagValue(this.macAddress, builder, " date:");
        return builder.append(this.tradeDate).append(" billType:").append(this.billType).append("  androidId:").append(this.androidId).toString();
    }

    public String getBillType() {
        return this.billType.getValue();
    }

    public String getTradeDate() {
        return this.tradeDate.getValue();
    }

    public void setChannelCode(String channelCode) {
        this.channelCode.setValue(channelCode);
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in exactly this order. Inserting or
        // reordering a write here needs the same change there.
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.channelCode, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.accountNumber, flags);
        dest.writeParcelable(this.macAddress, flags);
        dest.writeParcelable(this.tradeDate, flags);
        dest.writeParcelable(this.billType, flags);
        dest.writeParcelable(this.androidId, flags);
        // The list follows the seven named tags, so each tag's data is written twice.
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.tailer, flags);
    }

    /**
     * This constructor skips the no-arg body, so DeviceInfo2 is not queried. The Android id, like
     * every other tag, comes from the parcel.
     */
    protected FixBillReqTBean(Parcel in) {
        this.head = (FixHead) in.readParcelable(FixHead.class.getClassLoader());
        this.channelCode = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.userName = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.accountNumber = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.macAddress = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.tradeDate = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.billType = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.androidId = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.tags = in.createTypedArrayList(FixTag.CREATOR);
        this.tailer = (FixTailer) in.readParcelable(FixTailer.class.getClassLoader());
    }
}
