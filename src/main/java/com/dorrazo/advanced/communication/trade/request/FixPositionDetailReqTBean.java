/*
 * Assembles a request message of type 18113 that carries user name, password, account id, exchange
 * code, session type, MAC address and Android id, each held as a FixTag with a fixed tag number.
 * The constructor loads all seven tags into the inherited tags list and stamps the header's
 * message type. Each setter writes into the same FixTag object that the list holds, so values set
 * after construction show up in tags. writeToParcel flattens the header, each tag, the list and
 * the tailer, and a separate creator class supplies the Parcelable CREATOR.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 查询持仓明细,通过sessionType和交易所代码查询指定的持仓明细
 */
public class FixPositionDetailReqTBean extends FixMessage implements Parcelable {
    FixTag userName = new FixTag("10001", "String", false);// 10001
    FixTag passWord = new FixTag("10002", "String", false);// 10002
    FixTag accountId = new FixTag("10012", "String", false);
    FixTag exchangeNo = new FixTag("10330", "String", false);
    FixTag sessionType = new FixTag("10908", "String", false);
    FixTag macAddress = new FixTag("10359", "String", false);
    FixTag androidId = new FixTag("10552", "String", false);

    public FixPositionDetailReqTBean() {
        // The inherited list is emptied first, so afterwards it holds exactly these seven tags in
        // this order.
        tags.clear();
        tags.add(userName);
        tags.add(passWord);
        tags.add(accountId);
        tags.add(exchangeNo);
        tags.add(sessionType);
        tags.add(macAddress);
        tags.add(androidId);

        super.head.setMsgType("18113");
        // The Android id is read from DeviceInfo2 once, at construction. This class has no setter
        // for it, so every instance carries that value.
        androidId.setValue(DeviceInfo2.getAndroidId());
    }

    public void setMacAddress(String macAddress) {
        this.macAddress.setValue(macAddress);
    }

    public void setPassWord(String passWord) {
        this.passWord.setValue(passWord);
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo.setValue(exchangeNo);
    }

    public void setAccountId(String accountId) {
        this.accountId.setValue(accountId);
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
        // Writes the header, then each tag field, then the whole tags list, then the tailer.
        // Whatever reads this parcel back must consume the same sequence.
        parcel.writeParcelable(head, arg1);
        parcel.writeParcelable(userName, arg1);
        parcel.writeParcelable(passWord, arg1);
        parcel.writeParcelable(accountId, arg1);
        parcel.writeParcelable(exchangeNo, arg1);
        parcel.writeParcelable(sessionType, arg1);
        parcel.writeParcelable(macAddress, arg1);
        parcel.writeParcelable(androidId, arg1);
        parcel.writeTypedList(tags);
        parcel.writeParcelable(tailer, arg1);
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild instances from a
     * parcel.
     */
    public static final Parcelable.Creator<FixPositionDetailReqTBean> CREATOR = new PositionDetailReqTBeanCreator();

}
