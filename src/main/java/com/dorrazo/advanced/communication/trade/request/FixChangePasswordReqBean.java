/*
 * Builds the type-12400 password-change request from ten string tags, including old and new
 * password, branch, entrust mode and request id. The constructor also fills the Android id from
 * DeviceInfo2. Setters change tag values in place, and getRequestKey and getChannelCode read them
 * back. toString gives a labelled summary. writeToParcel and the protected Parcel constructor
 * write and read the head, the ten tags, the tag list and the tailer in one order. The five String
 * fields at the end are set apart from the tags and do not reach the parcel.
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

public class FixChangePasswordReqBean extends FixMessage implements Parcelable {
    public static final Creator<FixChangePasswordReqBean> CREATOR = new FixChangePasswordReqBeanCreator();
    private FixTag accountNumber;
    private FixTag androidId;
    private FixTag branchCode;
    private FixTag channelCode;
    private FixTag entrustMode;
    private FixTag macAddress;
    private FixTag newPassword;
    private FixTag oldPassword;
    private FixTag requestId;
    private FixTag userName;

    public FixChangePasswordReqBean() {
        this.channelCode = new FixTag("10908", "String", false);
        this.userName = new FixTag("10001", "String", false);
        this.accountNumber = new FixTag("10002", "String", false);
        this.branchCode = new FixTag("10004", "String", false);
        this.entrustMode = new FixTag("10003", "String", false);
        this.macAddress = new FixTag("10359", "String", false);
        this.oldPassword = new FixTag("10094", "String", false);
        this.requestId = new FixTag("10516", "String", false);
        this.newPassword = new FixTag("10275", "String", false);
        this.androidId = new FixTag("10552", "String", false);
        // After the clear, the list holds exactly these ten tags. This add order is the order they
        // are held in, from channel code through to Android id.
        this.tags.clear();
        this.tags.add(this.channelCode);
        this.tags.add(this.userName);
        this.tags.add(this.accountNumber);
        this.tags.add(this.branchCode);
        this.tags.add(this.entrustMode);
        this.tags.add(this.macAddress);
        this.tags.add(this.oldPassword);
        this.tags.add(this.requestId);
        this.tags.add(this.newPassword);
        this.tags.add(this.androidId);
        // The message type goes on the inherited head once, so every instance made with new is
        // type 12400.
        this.head.setMsgType("12400");
        // Filled after the tag is listed, so the listed tag carries the device value. The Parcel
        // constructor does not run this line.
        this.androidId.setValue(DeviceInfo2.getAndroidId());
    }

    public void setBranchCode(String branchCode) {
        this.branchCode.setValue(branchCode);
    }

    public void setMacAddress(String macAddress) {
        this.macAddress.setValue(macAddress);
    }

    public String getChannelCode() {
        return this.channelCode.getValue();
    }

    public void setNewPassword(String newPassword) {
        this.newPassword.setValue(newPassword);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber.setValue(accountNumber);
    }

    public void setRequestId(String requestId) {
        this.requestId.setValue(requestId);
    }

    public void setChannelCode(String channelCode) {
        this.channelCode.setValue(channelCode);
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    public void setEntrustMode(String entrustMode) {
        this.entrustMode.setValue(entrustMode);
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newStringBuilder("用户名:");
        AppUtils.appendTagValue(this.userName, builder, " 营业部:");
        AppUtils.appendTagValue(this.branchCode, builder, " 委托方式:");
        AppUtils.appendTagValue(this.entrustMode, builder, " 密码类型:");
        AppUtils.appendTagValue(this.requestId, builder, " 请求标识:");
        return builder.append(this.channelCode.getValue()).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in the Parcel constructor. Adding or
        // reordering a tag here requires the same change there.
        dest.writeParcelable(this.head, flags);
        dest.writeParcelable(this.channelCode, flags);
        dest.writeParcelable(this.userName, flags);
        dest.writeParcelable(this.accountNumber, flags);
        dest.writeParcelable(this.branchCode, flags);
        dest.writeParcelable(this.entrustMode, flags);
        dest.writeParcelable(this.macAddress, flags);
        dest.writeParcelable(this.oldPassword, flags);
        dest.writeParcelable(this.requestId, flags);
        dest.writeParcelable(this.newPassword, flags);
        dest.writeParcelable(this.androidId, flags);
        // The list repeats the ten named tags, so each tag's data is written twice and must be
        // read past in the same way.
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.tailer, flags);
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword.setValue(oldPassword);
    }

    /**
     * Skips the no-arg body, so no tags are created, no message type is set and DeviceInfo2 is not
     * called. Every value comes from the parcel, and the named fields and list entries are
     * restored as separate objects.
     */
    protected FixChangePasswordReqBean(Parcel in) {
        this.head = (FixHead) in.readParcelable(FixHead.class.getClassLoader());
        this.channelCode = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.userName = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.accountNumber = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.branchCode = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.entrustMode = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.macAddress = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.oldPassword = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.requestId = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.newPassword = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.androidId = (FixTag) in.readParcelable(FixTag.class.getClassLoader());
        this.tags = in.createTypedArrayList(FixTag.CREATOR);
        this.tailer = (FixTailer) in.readParcelable(FixTailer.class.getClassLoader());
    }

    /**
     * Returns the value of the same tag that setRequestId writes.
     */
    public String getRequestKey() {
        return this.requestId.getValue();
    }

    /**
     * This field and the four below are plain Strings. They are not in the tag list and not
     * parcelled, so they are lost when the bean goes through a Parcel.
     */
    private String clientCode;

    public void setClientCode(String value) {
        this.clientCode = value;
    }

    private String modifyPassword;

    public void setModifyPassword(String value) {
        this.modifyPassword = value;
    }

    private String modifyPwdType;

    public void setModifyPwdType(String value) {
        this.modifyPwdType = value;
    }

    private String securityAnswer;

    public void setSecurityAnswer(String value) {
        this.securityAnswer = value;
    }

    private String securityQuestion;

    public void setSecurityQuestion(String value) {
        this.securityQuestion = value;
    }

}
