package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;

import app.common.log.AppLogger;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.cipher.FixMessageCodec;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.trade.request.FixCloudWarningAddReqBean;
import com.dorrazo.advanced.communication.trade.request.FixCloudWarningCancelReqBean;
import com.dorrazo.advanced.communication.trade.request.FixCloudWarningDelReqBean;
import com.dorrazo.advanced.communication.trade.request.FixCloudWarningListReqBean;
import com.dorrazo.advanced.communication.trade.request.FixCloudWarningModReqBean;
import com.dorrazo.advanced.communication.trade.request.FixCloudWarningTouchRtnBean;
import com.dorrazo.advanced.communication.trade.request.FixPushRegisterReqTBean;
import com.dorrazo.advanced.communication.trade.request.WarningEmailReqTBean;

import java.io.UnsupportedEncodingException;

public class CloudWarningReqBean extends FrameHeadPair implements android.os.Parcelable {

    /**
     * Starts empty, so when encoding throws, the request still goes out with an empty payload and
     * frame length 8.
     */
    byte[] payload = new byte[0];

    /**
     * 系统推送功能注册请求
     */
    public CloudWarningReqBean(int marketReqID, String clientID, String info, String mobileType,String msgFlag) {
        FixPushRegisterReqTBean beanModel = new FixPushRegisterReqTBean();
        beanModel.setPassWord(clientID); // tag 10002, the client code
        beanModel.setToken(info); // tag 13429, the device token
        // Concatenating with "" turns the current epoch milliseconds into plain decimal digits.
        beanModel.setAddTime(""+System.currentTimeMillis());//客户端当前时间（毫秒）
        beanModel.setPhoneType(mobileType);
        // Device model and Android ID are read from DeviceInfo2 at construction time, not taken
        // from the caller.
        beanModel.setManufacturer(DeviceInfo2.getModel());
        // msgFlag is passed through unchanged as the register/cancel flag.
        beanModel.setRegisterCancel(msgFlag);
        beanModel.setAndroidId(DeviceInfo2.getAndroidId());
        // The bean's whole toString, including the device token, is logged before encoding.
        AppLogger.logFrame("Quote", "(云预警)系统推送功能注册请求"+" FixPushRegisterReqTBean:" + beanModel.toString());
        String request = beanModel.encode(1);
        try {
            // If this throws, payload stays as the empty array and the frame is still built below.
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Length counts payload bytes plus 8; for example, 200 payload bytes give 208.
        super.frameHead = new FrameHead(0x3022, 0xef, payload.length + 8);
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);
    }

    /**
     * 邮件推送功能注册请求
     */
    public CloudWarningReqBean(int marketReqID, String clientID, String email, String info, String mobileType,String msgFlag) {
        // Email registration differs from push registration by the extra email parameter in third
        // place, which shifts info to fourth.
        WarningEmailReqTBean beanModel = new WarningEmailReqTBean();
        // Here info is sent as the device-tokens field, whereas push registration sends it as the
        // token.
        beanModel.setDevTokens(info);
        beanModel.setClientId(clientID);
        beanModel.setMailName(email);
        beanModel.setAddTime(""+System.currentTimeMillis());//客户端当前时间（毫秒）
        beanModel.setPhoneType(mobileType);
        beanModel.setManufacturer(DeviceInfo2.getModel());
        // msgFlag becomes the send-mail flag in this request.
        beanModel.setIsSendMail(msgFlag);
        beanModel.setAndroidId(DeviceInfo2.getAndroidId());
        AppLogger.logFrame("Quote", "(云预警)邮件推送功能注册请求"+" WarningEmailReqTBean:" + beanModel.toString());
        String request = beanModel.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(0x3022, 0xef, payload.length + 8);
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);
    }

    /**
     * 添加云预警条件
     */
    public CloudWarningReqBean(int marketReqID, String clientID, int marketID, int nameID, String upperPrice,
                               String lowerPrice, String settlePrice, String upperRatio, int priceType, String lowerRatio,
                               String riseRatio, int priceDigits, String contractName, String remark, String mobileType,
                               String traderIdentity, String edition, int notifyMode, String desc, int limitType,
                               String reserved1, String reserved2, String reserved3, String reserved4) {
        // Add request: equals is called on each price, ratio and reserved string, so none may be
        // null. "" means unset and skips that setter. Any other value must parse with
        // Float.valueOf or a NumberFormatException leaves the constructor. For example, upperPrice
        // "12.5" sets the upper limit to 12.5f.
        FixCloudWarningAddReqBean requestBeanAdd = new FixCloudWarningAddReqBean();
        // the message version has no tag of its own
        // The request identifier is the market request ID in decimal text; for example, 42 becomes "42".
        requestBeanAdd.setReqIdentify("" + marketReqID);
        requestBeanAdd.setToken(clientID);
        requestBeanAdd.setMarketId(marketID);
        requestBeanAdd.setNameId(nameID);
        if (!upperPrice.equals(""))
            requestBeanAdd.setLimitValueUp(Float.valueOf(upperPrice).floatValue());
        if (!lowerPrice.equals(""))
            requestBeanAdd.setLimitValueDown(Float.valueOf(lowerPrice).floatValue());
        // settlePrice and priceDigits have no tag in the add request; an unparsable settlePrice
        // still throws here, as before.
        if (!settlePrice.equals(""))
            Float.valueOf(settlePrice);
        // Ratios are parsed as given with no scaling, so "5" is sent as 5.0f.
        if (!upperRatio.equals(""))
            requestBeanAdd.setUpperLimitPercent(Float.valueOf(upperRatio).floatValue());
        // priceType and contractName are always set, unlike the optional price and ratio fields.
        requestBeanAdd.setCalCompPrice(priceType);
        if (!lowerRatio.equals(""))
            requestBeanAdd.setLowerLimitPercent(Float.valueOf(lowerRatio).floatValue());
        // riseRatio fills the fast-upper-limit percent.
        if (!riseRatio.equals(""))
            requestBeanAdd.setFastUpperLimitPercent(Float.valueOf(riseRatio).floatValue());
        requestBeanAdd.setContractId(contractName);
        // remark is set only when non-empty, while contractName is set even when it is "".
        if (!remark.equals(""))
            requestBeanAdd.setRemarks(remark);
        // The four reserved strings carry the second upper and lower limit values and the upper
        // and lower position values, under the same "" rule and float parsing as the prices.
        if (!reserved1.equals(""))
            requestBeanAdd.setLimitValueUp2(Float.valueOf(reserved1).floatValue());
        if (!reserved2.equals(""))
            requestBeanAdd.setLimitValueDown2(Float.valueOf(reserved2).floatValue());
        if (!reserved3.equals(""))
            requestBeanAdd.setPositionUp(Float.valueOf(reserved3).floatValue());
        if (!reserved4.equals(""))
            requestBeanAdd.setPositionDown(Float.valueOf(reserved4).floatValue());
        // traderIdentity is sent as the device ID in the add request; the modify request passes it
        // to a different setter.
        requestBeanAdd.setPhoneType(mobileType);
        requestBeanAdd.setDeviceId(traderIdentity);
        requestBeanAdd.setEdition(edition);
        // notifyMode fills the type field and desc the set-type field.
        requestBeanAdd.setType(notifyMode);
        requestBeanAdd.setSetTypeField(desc);

        // limitType selects the alarm condition kind.
        requestBeanAdd.setAlarmCondType(limitType);

        AppLogger.logFrame("Quote", "添加云预警请求"+" FixCloudWarningAddReqBean:" + requestBeanAdd.toString());
        String request = requestBeanAdd.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Framing is identical to the other overloads; only the payload differs.
        super.frameHead = new FrameHead(0x3022, 0xef, payload.length + 8);
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);
    }

    /**
     * 修改云预警条件
     */
    public CloudWarningReqBean(int marketReqID, String clientID, String ID, int marketID, int nameID, String upperPrice,
                               String lowerPrice, String settlePrice, String upperRatio, int priceType, int conditionSeq,
                               String lowerRatio, String riseRatio, int priceDigits, String contractName, String remark,
                               String mobileType, String traderIdentity, String edition, int notifyMode, String desc,
                               int limitType, String reserved1, String reserved2, String reserved3, String reserved4) {
        // Modify request: the same parsing rules as the add request apply, and ID, the warning
        // serial, picks which condition is changed.
        FixCloudWarningModReqBean requestBeanMod = new FixCloudWarningModReqBean();
        // the message version has no tag of its own
        requestBeanMod.setReqIdentify("" + marketReqID);
        requestBeanMod.setToken(clientID);
        requestBeanMod.setCondiSeral(ID);//预警序号

        requestBeanMod.setMarketId(marketID);//市场ID
        requestBeanMod.setNameId(nameID);//品种ID
        if (!upperPrice.equals(""))
            requestBeanMod.setLimitValueUp(Float.valueOf(upperPrice).floatValue());
        if (!lowerPrice.equals(""))
            requestBeanMod.setLimitValueDown(Float.valueOf(lowerPrice).floatValue());
        // settlePrice and priceDigits have no tag in the modify request.
        if (!settlePrice.equals(""))
            Float.valueOf(settlePrice);
        if (!upperRatio.equals(""))
            requestBeanMod.setUpperLimitPercent(Float.valueOf(upperRatio).floatValue());
        requestBeanMod.setCalCompPrice(priceType);
        // conditionSeq goes to the extended alarm-condition type, separate from limitType, which
        // is set below as the plain alarm-condition type.
        requestBeanMod.setExAlarmCondType(conditionSeq);
        if (!lowerRatio.equals(""))
            requestBeanMod.setLowerLimitPercent(Float.valueOf(lowerRatio).floatValue());
        if (!riseRatio.equals(""))
            requestBeanMod.setFastUpperLimitPercent(Float.valueOf(riseRatio).floatValue());
        requestBeanMod.setContractId(contractName);
        if (!remark.equals(""))
            requestBeanMod.setRemarks(remark);

        // The reserved strings map to the same four fields as in the add request.
        if (!reserved1.equals(""))
            requestBeanMod.setLimitValueUp2(Float.valueOf(reserved1).floatValue());
        if (!reserved2.equals(""))
            requestBeanMod.setLimitValueDown2(Float.valueOf(reserved2).floatValue());
        if (!reserved3.equals(""))
            requestBeanMod.setPositionUp(Float.valueOf(reserved3).floatValue());
        if (!reserved4.equals(""))
            requestBeanMod.setPositionDown(Float.valueOf(reserved4).floatValue());

        requestBeanMod.setPhoneType(mobileType);
        // Unlike the add request, traderIdentity does not fill the device ID here.
        requestBeanMod.setDorrazoCloud(traderIdentity);
        requestBeanMod.setEdition(edition);
        requestBeanMod.setType(notifyMode);
        // desc goes through setSetType here but through setSetTypeField in the add request.
        requestBeanMod.setSetType(desc);
        requestBeanMod.setAlarmCondType(limitType);
        AppLogger.logFrame("Quote", "修改云预警请求"+" FixCloudWarningModReqBean:" + requestBeanMod.toString());
        String request = requestBeanMod.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(0x3022, 0xef, payload.length + 8);
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);
    }

    /**
     * 删除云预警请求
     */
    public CloudWarningReqBean(int marketReqID, String clientID, String ID, String alarmCond, int alarmCondSeq, int alarmType, int marketID,
                               String contractName, String mobileType, String edition) {
        // Delete request: several parameters fill fields with other names. alarmCond becomes the
        // device ID, marketID the extended alarm-condition type and contractName the email field.
        FixCloudWarningDelReqBean reqBean = new FixCloudWarningDelReqBean();
        // the message version has no tag of its own
        reqBean.setReqIdentify("" + marketReqID);
        reqBean.setToken(clientID);
        reqBean.setCondiSerial(ID);//预警序号
        reqBean.setDeviceId(alarmCond);
        // alarmCondSeq is sent as decimal text; for example, 3 becomes "3".
        reqBean.setCondiSubSerial("" + alarmCondSeq);
        reqBean.setTriggerType(alarmType);
        reqBean.setExAlarmCondType(marketID);
        reqBean.setEmail(contractName);
        reqBean.setPhoneType(mobileType);
        reqBean.setEdition(edition);

        AppLogger.logFrame("Quote", "删除云预警请求"+" FixCloudWarningDelReqBean:" + reqBean.toString());
        String request = reqBean.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(0x3022, 0xef, payload.length + 8);
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);
    }

    /**
     * 查询云预警列表请求
     */
    public CloudWarningReqBean(String mobileType, int marketReqID, String clientID, String condition, String day) {
        // List query: a String comes first, which keeps this overload apart from the five-argument
        // push registration, whose first argument is an int. condition fills the device ID and day
        // fills the email field.
        FixCloudWarningListReqBean reqBean = new FixCloudWarningListReqBean();
        // the message version has no tag of its own
        reqBean.setReqIdentify("" + marketReqID);
        reqBean.setToken(clientID);
        reqBean.setDeviceId(condition);
        reqBean.setEmail(day);
        reqBean.setPhoneType(mobileType);
        AppLogger.logFrame("Quote", "云预警列表请求"+" FixCloudWarningListReqBean:" + reqBean.toString());
        String request = reqBean.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(0x3022, 0xef, payload.length + 8);
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);
    }

    /**
     * 注销云预警请求
     */
    public CloudWarningReqBean(int marketReqID, String clientID) {
        // Cancel request: clientID is sent as the device ID, and no token field is set.
        FixCloudWarningCancelReqBean beanModel = new FixCloudWarningCancelReqBean();
        beanModel.setReqIdentify("" + marketReqID);
        beanModel.setDeviceId(clientID);
        AppLogger.logFrame("Quote", "注销云预警请求"+" FixCloudWarningCancelReqBean:" + beanModel.toString());
        String request = beanModel.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(0x3022, 0xef, payload.length + 8);
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);
    }

    /**
     * 预警触发回执
     */
    public CloudWarningReqBean(int marketReqID, String clientID, String warningID) {
        // Trigger receipt: warningID fills the condition sub-serial, and clientID goes to the same
        // setter the modify request uses for traderIdentity.
        FixCloudWarningTouchRtnBean reqBean = new FixCloudWarningTouchRtnBean();
        reqBean.setReqIdentify("" + marketReqID);
        reqBean.setDorrazoCloud(clientID);
        reqBean.setCondiSubSerial(warningID);
        AppLogger.logFrame("Quote", "预警触发回执"+" FixCloudWarningTouchRtnBean:" + reqBean.toString());
        String request = reqBean.encode(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(0x3022, 0xef, payload.length + 8);
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);

    }

    /**
     * Returns the field itself, so changes by the caller alter the bytes that writeToParcel sends.
     */
    public byte[] getPayload() {
        return payload;
    }

    public static final Creator<CloudWarningReqBean> CREATOR = new CloudWarningReqBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five frame-head ints and then the four sub-head ints come before the payload, and a
        // reader has to consume them in this order.
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        // writeByteArray writes the length and then the bytes.
        dest.writeByteArray(payload);
    }
    /**
     * Reads only a byte array from the start of the Parcel; frameHead and subFrameHead are not
     * assigned here.
     */
    protected CloudWarningReqBean(Parcel in) {
        payload = in.createByteArray();
    }
}
