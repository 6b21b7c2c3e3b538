/*
 * Assembles a request message of type 16100 carrying session type, user name, password, MAC
 * address, currency code, account type and Android id as seven FixTags. The constructor loads them
 * into the inherited list, sets the header type and fills the Android id from DeviceInfo2. Setters
 * and aliases write into those same tag objects. getSummary builds a short text from some of the
 * values. writeToParcel and the protected Parcel constructor use one shared order of header, each
 * tag, the list and the tailer, so changing either one means changing the other.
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

/**
 * 手机银期签约查询
 */
public class FixQueryBankAccountReqTBean extends FixMessage  implements Parcelable {

    private FixTag sessionType = new FixTag("10908", "String", false);// 当前的session
    private FixTag userName = new FixTag("10001", "String", false);// 10001
    private FixTag passWord = new FixTag("10002", "String", false);// 10002
    private FixTag macAddress = new FixTag("10359", "String", false);
    private FixTag currencyCode = new FixTag("10222", "String", false);// 币种名称
    private FixTag accountType = new FixTag("10236", "String", false);// 账户类别
    private FixTag androidId = new FixTag("10552", "String", false);

    public FixQueryBankAccountReqTBean(){
        // Clearing leaves exactly these seven tags in the list, with sessionType first.
        tags.clear();
        tags.add(sessionType);
        tags.add(userName);
        tags.add(passWord);
        tags.add(macAddress);
        tags.add(currencyCode);
        tags.add(accountType);
        tags.add(androidId);

        super.head.setMsgType("16100");
        // The Android id is filled once at construction, and this class has no setter for it.
        androidId.setValue(DeviceInfo2.getAndroidId());
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode.setValue(currencyCode);
    }

    public void setMacAddress(String macAddress) {
        this.macAddress.setValue(macAddress);
    }

    public String getSummary() {
        // The summary covers userName, macAddress, currencyCode and androidId only. passWord,
        // sessionType and accountType are not included.
        StringBuilder builder = new StringBuilder();
        builder.append("userName:");
        // Each call receives the label of the next field, not the current one. The calls must stay
        // in this order, or the labels no longer line up with their values.
        AppUtils.appendTagValue(userName, builder, "  mac:");
        AppUtils.appendTagValue(macAddress, builder, " currencyCode:");
        AppUtils.appendTagValue(currencyCode, builder, "  androidId: ");
        // The last value is read straight from the tag, because no label follows it.
        builder.append(androidId.getValue());
        return builder.toString();
    }

    public void setSessionType(String sessionType) {
        this.sessionType.setValue(sessionType);
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        // The write order is header, sessionType, userName, passWord, macAddress, currencyCode,
        // accountType, androidId, the list, then the tailer. The Parcel constructor reads them in
        // this exact order.
        parcel.writeParcelable(head, arg1);
        parcel.writeParcelable(sessionType, arg1);
        parcel.writeParcelable(userName, arg1);
        parcel.writeParcelable(passWord, arg1);
        parcel.writeParcelable(macAddress, arg1);
        parcel.writeParcelable(currencyCode, arg1);
        parcel.writeParcelable(accountType, arg1);
        parcel.writeParcelable(androidId, arg1);
        parcel.writeTypedList(tags);
        parcel.writeParcelable(tailer, arg1);
    }

    public static final Parcelable.Creator<FixQueryBankAccountReqTBean> CREATOR = new FixQueryBankAccountReqCreator();

    public void setPassWord(String password) {
        this.passWord.setValue(password);
    }

    protected FixQueryBankAccountReqTBean(Parcel parcel) {
        // Field initializers run first, and then each field is replaced from the parcel. The
        // no-arg constructor is not called, so the message type and Android id come only from the
        // parcelled data.
        head=parcel.readParcelable(FixHead.class.getClassLoader());

        sessionType=parcel.readParcelable(FixTag.class.getClassLoader());
        userName=parcel.readParcelable(FixTag.class.getClassLoader());
        passWord=parcel.readParcelable(FixTag.class.getClassLoader());
        macAddress=parcel.readParcelable(FixTag.class.getClassLoader());
        currencyCode=parcel.readParcelable(FixTag.class.getClassLoader());
        accountType=parcel.readParcelable(FixTag.class.getClassLoader());
        androidId=parcel.readParcelable(FixTag.class.getClassLoader());


        // The tags list is read from its own slot in the parcel, after the seven fields and before
        // the tailer.
        tags = parcel.createTypedArrayList(FixTag.CREATOR);

        tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
    }

    public String getAccountNo() {
        // Reads the userName tag (10001).
        return this.userName.getValue();
    }

    public void setAccountNo(String value) {
        this.passWord.setValue(value);
    }

    public void setRequestId(String value) {
        // Writes the same sessionType tag as setSessionType, so whichever is called last decides
        // the value.
        this.sessionType.setValue(value);
    }

    private String bankNo;

    public void setBankNo(String value) {
        this.bankNo = value;
    }

    private String clientCode;

    public void setClientCode(String value) {
        this.clientCode = value;
    }
}
