package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;

import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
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

/**
 * Each constructor builds one cloud-warning FIX request, encodes it into payload, and uses frame
 * type 0x3022 with length payload size plus 8. Constructors differ only by parameter list, so
 * argument count and types pick the request kind.
 */
public class CloudWarningReqBean extends FrameHeadPair implements android.os.Parcelable {

    /**
     * Starts empty so a failed encode still leaves a non-null array, and the frame length falls
     * back to 8.
     */
    byte[] payload = new byte[0];

    /**
     * 系统推送功能注册请求
     */
    public CloudWarningReqBean(int marketReqID, String clientID, String info, String mobileType,String msgFlag) {
        FixPushRegisterReqTBean beanModel = new FixPushRegisterReqTBean();
        beanModel.setClientId(clientID);
        beanModel.setInfo(info);
        beanModel.setClientTime(""+System.currentTimeMillis());//客户端当前时间（毫秒）
        beanModel.setMobileType(mobileType);
        beanModel.setModel(DeviceInfo2.getModel());
        beanModel.setMsgFlag(msgFlag);
        beanModel.setAndroidId(DeviceInfo2.getAndroidId());
        // The header refresh runs after all fields are set and before logging and buildMessage.
        // Every constructor here keeps this order.
        beanModel.getHeader().refresh();
        AppLogger.logFrame("Quote", "(云预警)系统推送功能注册请求"+" FixPushRegisterReqTBean:" + beanModel.toString());
        String request = beanModel.buildMessage(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // On UnsupportedEncodingException the error is only printed. The request is still framed,
        // with an empty payload and length 8.
        super.frameHead = new FrameHead(0x3022, 0xef, payload.length + 8);
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);
    }

    /**
     * 邮件推送功能注册请求
     */
    public CloudWarningReqBean(int marketReqID, String clientID, String email, String info, String mobileType,String msgFlag) {
        WarningEmailReqTBean beanModel = new WarningEmailReqTBean();
        beanModel.setInfo(info);
        beanModel.setClientId(clientID);
        beanModel.setEmail(email);
        beanModel.setClientTime(""+System.currentTimeMillis());//客户端当前时间（毫秒）
        beanModel.setMobileType(mobileType);
        beanModel.setModel(DeviceInfo2.getModel());
        beanModel.setMsgFlag(msgFlag);
        beanModel.setAndroidId(DeviceInfo2.getAndroidId());
        beanModel.getHeader().refresh();
        AppLogger.logFrame("Quote", "(云预警)邮件推送功能注册请求"+" WarningEmailReqTBean:" + beanModel.toString());
        String request = beanModel.buildMessage(1);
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
        FixCloudWarningAddReqBean requestBeanAdd = new FixCloudWarningAddReqBean();
        requestBeanAdd.setVersion(1);//报文版本
        // The user ID is the market request ID in decimal text; for example, 42 becomes "42".
        requestBeanAdd.setUserId("" + marketReqID);
        requestBeanAdd.setClientId(clientID);
        requestBeanAdd.setMarketId(marketID);
        requestBeanAdd.setNameId(nameID);
        // An empty string leaves the field unset. Any other text must parse as a float, or
        // Float.valueOf throws NumberFormatException out of the constructor. A null argument
        // throws NullPointerException at equals.
        if (!upperPrice.equals(""))
            requestBeanAdd.setUpperPrice(Float.valueOf(upperPrice).floatValue());
        if (!lowerPrice.equals(""))
            requestBeanAdd.setLowerPrice(Float.valueOf(lowerPrice).floatValue());
        if (!settlePrice.equals(""))
            requestBeanAdd.setSettlePrice(Float.valueOf(settlePrice).floatValue());
        if (!upperRatio.equals(""))
            requestBeanAdd.setUpperRatio(Float.valueOf(upperRatio).floatValue());
        // priceType, priceDigits and contractName are always set, unlike the optional price and
        // ratio fields.
        requestBeanAdd.setPriceType(priceType);
        if (!lowerRatio.equals(""))
            requestBeanAdd.setLowerRatio(Float.valueOf(lowerRatio).floatValue());
        if (!riseRatio.equals(""))
            requestBeanAdd.setRiseRatio(Float.valueOf(riseRatio).floatValue());
        requestBeanAdd.setPriceDigits(priceDigits);
        requestBeanAdd.setContractName(contractName);
        // remark is sent only when non-empty, while desc is passed through as given, even if
        // empty.
        if (!remark.equals(""))
            requestBeanAdd.setRemark(remark);
        if (!reserved1.equals(""))
            requestBeanAdd.setReserved1(Float.valueOf(reserved1).floatValue());
        if (!reserved2.equals(""))
            requestBeanAdd.setReserved2(Float.valueOf(reserved2).floatValue());
        if (!reserved3.equals(""))
            requestBeanAdd.setReserved3(Float.valueOf(reserved3).floatValue());
        if (!reserved4.equals(""))
            requestBeanAdd.setReserved4(Float.valueOf(reserved4).floatValue());
        requestBeanAdd.setMobileType(mobileType);
        requestBeanAdd.setTraderIdentity(traderIdentity);
        requestBeanAdd.setEdition(edition);
        requestBeanAdd.setModel(DeviceInfo2.getModel());
        requestBeanAdd.setNotifyMode(notifyMode);
        requestBeanAdd.setDescription(desc);

        // limitType is sent as decimal text; for example, 3 becomes "3".
        requestBeanAdd.setLimitType("" + limitType);

        requestBeanAdd.setAppVersion(TradeUtils.getFullVersion());//当前应用程序版本
        requestBeanAdd.getHeader().refresh();
        AppLogger.logFrame("Quote", "添加云预警请求"+" FixCloudWarningAddReqBean:" + requestBeanAdd.toString());
        String request = requestBeanAdd.buildMessage(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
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
        FixCloudWarningModReqBean requestBeanMod = new FixCloudWarningModReqBean();
        requestBeanMod.setVersion(1);//报文版本
        requestBeanMod.setUserId("" + marketReqID);
        requestBeanMod.setClientId(clientID);
        // Besides the add fields, modification also carries the warning ID and conditionSeq, which
        // identify the condition being changed.
        requestBeanMod.setWarningId(ID);//预警序号

        requestBeanMod.setMarketId(marketID);//市场ID
        requestBeanMod.setNameId(nameID);//品种ID
        // The same rule as for adding applies: an empty string skips the field, other text must
        // parse as a float, and null throws.
        if (!upperPrice.equals(""))
            requestBeanMod.setUpperPrice(Float.valueOf(upperPrice).floatValue());
        if (!lowerPrice.equals(""))
            requestBeanMod.setLowerPrice(Float.valueOf(lowerPrice).floatValue());
        if (!settlePrice.equals(""))
            requestBeanMod.setSettlePrice(Float.valueOf(settlePrice).floatValue());
        if (!upperRatio.equals(""))
            requestBeanMod.setUpperRatio(Float.valueOf(upperRatio).floatValue());
        requestBeanMod.setPriceType(priceType);
        requestBeanMod.setConditionSeq(conditionSeq);
        if (!lowerRatio.equals(""))
            requestBeanMod.setLowerRatio(Float.valueOf(lowerRatio).floatValue());
        if (!riseRatio.equals(""))
            requestBeanMod.setRiseRatio(Float.valueOf(riseRatio).floatValue());
        requestBeanMod.setPriceDigits(priceDigits);
        requestBeanMod.setContractName(contractName);
        if (!remark.equals(""))
            requestBeanMod.setRemark(remark);

        if (!reserved1.equals(""))
            requestBeanMod.setReserved1(Float.valueOf(reserved1).floatValue());
        if (!reserved2.equals(""))
            requestBeanMod.setReserved2(Float.valueOf(reserved2).floatValue());
        if (!reserved3.equals(""))
            requestBeanMod.setReserved3(Float.valueOf(reserved3).floatValue());
        if (!reserved4.equals(""))
            requestBeanMod.setReserved4(Float.valueOf(reserved4).floatValue());

        requestBeanMod.setMobileType(mobileType);
        requestBeanMod.setTraderIdentity(traderIdentity);
        requestBeanMod.setEdition(edition);
        requestBeanMod.setModel(DeviceInfo2.getModel());
        requestBeanMod.setNotifyMode(notifyMode);
        requestBeanMod.setDescription(desc);
        requestBeanMod.setLimitType("" + limitType);
        requestBeanMod.setAppVersion(TradeUtils.getFullVersion());//当前应用程序版本
        requestBeanMod.getHeader().refresh();
        AppLogger.logFrame("Quote", "修改云预警请求"+" FixCloudWarningModReqBean:" + requestBeanMod.toString());
        String request = requestBeanMod.buildMessage(1);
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
        // Deletion identifies the warning by ID, condition text and sequence. No price or ratio
        // fields are sent.
        FixCloudWarningDelReqBean reqBean = new FixCloudWarningDelReqBean();
        reqBean.setVersion(1);//报文版本
        reqBean.setUserId("" + marketReqID);
        reqBean.setClientId(clientID);
        reqBean.setWarningId(ID);//预警序号
        reqBean.setAlarmCondition(alarmCond);
        reqBean.setConditionSeq(alarmCondSeq);
        reqBean.setAlarmType(alarmType);
        reqBean.setMarketId(marketID);//市场ID
        reqBean.setContractName(contractName);
        reqBean.setMobileType(mobileType);
        reqBean.setEdition(edition);
        reqBean.setModel(DeviceInfo2.getModel());
        reqBean.setAppVersion(TradeUtils.getFullVersion());
        reqBean.getHeader().refresh();
        AppLogger.logFrame("Quote", "删除云预警请求"+" FixCloudWarningDelReqBean:" + reqBean.toString());
        String request = reqBean.buildMessage(1);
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
        FixCloudWarningListReqBean reqBean = new FixCloudWarningListReqBean();
        reqBean.setVersion(1);//报文版本
        reqBean.setUserId("" + marketReqID);
        reqBean.setClientId(clientID);
        reqBean.setQueryCondition(condition);
        reqBean.setDays(day);
        reqBean.setModel(DeviceInfo2.getModel());
        reqBean.setMobileType(mobileType);
        reqBean.setAppVersion(TradeUtils.getFullVersion());//当前应用程序版本
        reqBean.getHeader().refresh();
        AppLogger.logFrame("Quote", "云预警列表请求"+" FixCloudWarningListReqBean:" + reqBean.toString());
        String request = reqBean.buildMessage(1);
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
        // Cancelling sets only the user and client IDs. No version, model or app version is added.
        FixCloudWarningCancelReqBean beanModel = new FixCloudWarningCancelReqBean();
        beanModel.setUserId("" + marketReqID);
        beanModel.setClientId(clientID);
        beanModel.getHeader().refresh();
        AppLogger.logFrame("Quote", "注销云预警请求"+" FixCloudWarningCancelReqBean:" + beanModel.toString());
        String request = beanModel.buildMessage(1);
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
        // Differs from the cancel constructor only by the third String, warningID.
        FixCloudWarningTouchRtnBean reqBean = new FixCloudWarningTouchRtnBean();
        reqBean.setUserId("" + marketReqID);
        reqBean.setClientId(clientID);
        reqBean.setWarningId(warningID);
        reqBean.getHeader().refresh();
        AppLogger.logFrame("Quote", "预警触发回执"+" FixCloudWarningTouchRtnBean:" + reqBean.toString());
        String request = reqBean.buildMessage(1);
        try {
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.frameHead = new FrameHead(0x3022, 0xef, payload.length + 8);
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);

    }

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
        // Nine head ints are written before the payload bytes.
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        dest.writeByteArray(payload);
    }
    protected CloudWarningReqBean(Parcel in) {
        payload = in.createByteArray();
    }
}
