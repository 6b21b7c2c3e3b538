/*
 * Assembles a request message of type 18225 with twelve tags: credentials, IP and MAC address,
 * customType, token, add time, terminalType, manufacturer, phone type, registerCancel and Android
 * id. The constructor loads all twelve tags into the inherited list and fixes two values.
 * terminalType is always "201", and customType is copied from ServerIpSelector.pendingCount as it
 * stands at that moment. The remaining values come through setters, androidId included, since the
 * constructor does not fill it. writeToParcel keeps the same order as the tags list, and toString
 * prints every tag.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 发送手机注册信息
 */
public class FixPushRegisterReqTBean extends FixMessage  implements Parcelable {

    FixTag userName = new FixTag("10001", "String", false);// 10001
    FixTag passWord = new FixTag("10002", "String", false);// 10002
    FixTag ipAddress = new FixTag("10499", "String", false);
    FixTag macAddress = new FixTag("10359", "String", false);
    /**
     * Declared with type "int", unlike the other tags, but its value is still set as text in the
     * constructor.
     */
    FixTag customType = new FixTag("25063", "int", false);
    FixTag token = new FixTag("13429", "String", false);// token
    FixTag addTime = new FixTag("13438", "String", false);// 加入时间
    FixTag terminalType = new FixTag("10500", "String", false);// 交易端标识
    FixTag manufacturer = new FixTag("13733", "String", false);// 厂家标识
    FixTag phoneType = new FixTag("13732", "String", false);// 手机设备类型
    FixTag registerCancel = new FixTag("13734", "String", false);
    FixTag androidId = new FixTag("10552", "String", false);

    public FixPushRegisterReqTBean(){
        // After clearing, the list holds exactly these twelve tags in this order.
        tags.clear();
        tags.add(userName);
        tags.add(passWord);
        tags.add(ipAddress);
        tags.add(macAddress);
        tags.add(customType);
        tags.add(token);
        tags.add(addTime);
        tags.add(terminalType);
        tags.add(manufacturer);
        tags.add(phoneType);
        tags.add(registerCancel);
        tags.add(androidId);

        super.head.setMsgType("18225");
        // No setter exists for terminalType, so every instance sends "201".
        terminalType.setValue("201");
        // pendingCount is read only here and turned into decimal text, so a count of 4 is stored
        // as "4". A later change to the static is not seen unless a new bean is built.
        customType.setValue(new StringBuilder("").append(ServerIpSelector.pendingCount).toString());
    }

    public void setAddTime(String addTime) {
        this.addTime.setValue(addTime);
    }

    public void setAndroidId(String androidId) {
        // This is the only place androidId is set in this class, because the constructor does not
        // read it from the device.
        this.androidId.setValue(androidId);
    }

    public void setMacAddress(String macAddress) {
        this.macAddress.setValue(macAddress);
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer.setValue(manufacturer);
    }

    public void setPassWord(String passWord) {
        this.passWord.setValue(passWord);
    }

    public void setPhoneType(String phoneType) {
        this.phoneType.setValue(phoneType);
    }

    public void setRegisterCancel(String registerCancel) {
        this.registerCancel.setValue(registerCancel);
    }

    public void setToken(String token) {
        this.token.setValue(token);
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
        // The order is header, the twelve tags in the same order as the tags list, then the list
        // and the tailer. A reader must match it.
        parcel.writeParcelable(head, arg1);
        parcel.writeParcelable(userName, arg1);
        parcel.writeParcelable(passWord, arg1);
        parcel.writeParcelable(ipAddress, arg1);
        parcel.writeParcelable(macAddress, arg1);
        parcel.writeParcelable(customType, arg1);
        parcel.writeParcelable(token, arg1);
        parcel.writeParcelable(addTime, arg1);
        parcel.writeParcelable(terminalType, arg1);
        parcel.writeParcelable(manufacturer, arg1);
        parcel.writeParcelable(phoneType, arg1);
        parcel.writeParcelable(registerCancel, arg1);
        parcel.writeParcelable(androidId, arg1);
        parcel.writeTypedList(tags);
        parcel.writeParcelable(tailer, arg1);
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling.
     */
    public static final Parcelable.Creator<FixPushRegisterReqTBean> CREATOR = new FixPushRegisterReqCreator();

    @Override
    public String toString() {
        // The output starts with a newline and joins all twelve tags with commas in list order.
        // Each value is rendered by FixTag's own string form.
        StringBuilder sb = new StringBuilder();
        sb.append("\nuserName:").append(userName);
        sb.append(", passWord:").append(passWord);
        sb.append(", ipAddress:").append(ipAddress);
        sb.append(", macAddress:").append(macAddress);
        sb.append(", customType:").append(customType);
        sb.append(", token:").append(token);
        sb.append(", addTime:").append(addTime);
        sb.append(", terminalType:").append(terminalType);
        sb.append(", manufacturer:").append(manufacturer);
        sb.append(", phoneType:").append(phoneType);
        sb.append(", registerCancel:").append(registerCancel);
        sb.append(", androidId:").append(androidId);
        return sb.toString();
    }

    private String deviceId;

    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    private String machineCode;

    public void setMachineCode(String value) {
        this.machineCode = value;
    }

    private String phoneModel;

    public void setPhoneModel(String value) {
        this.phoneModel = value;
    }

    private String registerFlag;

    public void setRegisterFlag(String value) {
        this.registerFlag = value;
    }

    private String timestamp;

    public void setTimestamp(String value) {
        this.timestamp = value;
    }
}
