/*
 * Handles push SDK events and keeps push-related settings in ServerIpSelector.historyPrefs through
 * saveString and getString. onPushEvent branches on the event action. A new device token is saved,
 * and a changed token clears the stored token time-point string. A pass-through message with
 * function "3" is checked against the push-channel code from getVerifyCode, and the detection flag
 * it sets is read later by isDetectionEnabled; every message is reposted on EventBus as a
 * BundleRequest. Notice and status events are only logged. Static helpers generate time-limited
 * six-digit codes, maintain a "time,value|time,value" list of token time points and decide from
 * the provider, saved token and pushSupport whether push is usable.
 */
package com.dorrazo.bamboo.trans.option;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.core.common.AppPrefs;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.quote.bean.BundleRequest;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.push.PushManager;
import com.dorrazo.push.callback.PushListener;
import com.dorrazo.push.a.PushResult;
import com.dorrazo.push.whpush.WHPushItemInitResult;
import com.dorrazo.push.whpush.WHPushItemMessage;
import com.dorrazo.push.whpush.WHPushItemNotice;
import com.dorrazo.push.whpush.WHPushItemStatus;

public class PushConfig implements PushListener {
    private static PushConfig instance;

    /**
     * Pipe-delimited provider list read by checkPushSupport, such as "|X|Y|". Null makes
     * checkPushSupport fall back to four built-in provider names.
     */
    public static String pushSupport;

    public PushConfig(Context mContext) {
    }

    /**
     * The first call creates the instance; later calls pass the context to refresh instead.
     */
    public static PushConfig getInstance(Context mContext) {
        if (instance == null) {
            instance = new PushConfig(mContext);
        } else {
            instance.refresh(mContext);
        }
        return instance;
    }

    public void refresh(Context mContext) {

    }

    @Override
    public void onPushEvent(PushResult result) {
        // Cases follow the action constant's ordinal position, so reordering the action enum's
        // constants changes which branch runs.
        switch (result.push.getAction().ordinal()) {
            case 1:
                {
                    // The previous token is read before being overwritten. On the first token
                    // nothing is saved yet, so the time-point string is not cleared.
                    String token = getString("key_token", null);
                    String newToken = ((WHPushItemInitResult) result.push.getItem()).token;
                    if (token != null && newToken != null && !token.equals(newToken)) {
                        AppLogger.enqueueLog("App", "Other", token + "设备TOKEN发生变化:" + newToken);
                        //token 值发生变化后清除本地保存的时间点集合
                        SharedPreferences.Editor edit = ServerIpSelector.historyPrefs.edit();
                        edit.remove(TOKEN_TIME_STRING_KEY);
                        edit.apply();
                    }
                    saveString("key_token", ((WHPushItemInitResult) result.push.getItem()).token);
                    AppUtils.logAppendTwo(
                            new StringBuilder().append("设备PUSH_TOKEN:"),
                            ((WHPushItemInitResult) result.push.getItem()).token,
                            "App",
                            "Other");
                }
                break;
            case 2:
                // Stays false when the JSON fails to parse, a field is missing, or the code does
                // not match.
                boolean isDetection = false;
                try {
                    JSONObject contentJson = new JSONObject(((WHPushItemMessage) result.push.getItem()).message);
                    String theme = contentJson.getString("function");
                    if("3".equals(theme)){
                        String code = contentJson.getString("code");
                        // Push channel with a one-minute window, not forced. A code saved within
                        // the last minute is returned. Otherwise a new random code is returned
                        // without being saved.
                        String verifyCode = getVerifyCode(false, 1, 1, "");
                        if (verifyCode.equals(code)) {
                            saveString("key_detection_new", "1");
                            AppPrefs.saveBooleanPref("is_read_statement", true);
                            isDetection = true;
                        } else {
                            saveString("key_detection_new", "0");
                        }
                    } else {
                        // Messages with any other function count as passed.
                        isDetection = true;
                    }
                } catch (Exception e) {
                    AppLogger.logException("透传消息返回数据异常", e, false);
                }
                // The bundle is posted even after a parsing failure, with result false.
                Bundle pushMessageBundle = new Bundle();
                pushMessageBundle.putString("message", ((WHPushItemMessage) result.push.getItem()).message);
                pushMessageBundle.putString("customContent", ((WHPushItemMessage) result.push.getItem()).customContent);
                pushMessageBundle.putBoolean("result", isDetection);
                BundleRequest messageRequest =
                        new BundleRequest(AppConstants.PUSH_EVENT_TYPE, 100);
                messageRequest.setBundle(pushMessageBundle);
                EventBus.getDefault().post(messageRequest);
                break;
            case 3:
                try {
                    // A payload of the wrong type throws ClassCastException, which is caught and
                    // logged.
                    WHPushItemNotice whPushItemNotice = ((WHPushItemNotice) result.push.getItem());
                    AppLogger.enqueueLog("App","Other","PUSH_NOTICE_ARRIVE:" + whPushItemNotice.customContent);
                } catch (Exception e) {
                    AppLogger.logException("推送通知到达内容数据异常", e, false);
                }
                break;
            case 4:
                try {
                    WHPushItemNotice whPushItemNotice = ((WHPushItemNotice) result.push.getItem());
                    AppLogger.enqueueLog("App","Other","PUSH_NOTICE_CLICK:" + whPushItemNotice.customContent);
                } catch (Exception e) {
                    AppLogger.logException("通知点击返回数据异常", e, false);
                }
                break;
            case 5:
                try {
                    WHPushItemNotice whPushItemNotice = ((WHPushItemNotice) result.push.getItem());
                    AppLogger.enqueueLog("App","Other","PUSH_NOTICE_BUTTON_CLICK:" + whPushItemNotice.customContent);
                } catch (Exception e) {
                    AppLogger.logException("通知按钮点击返回数据异常", e, false);
                }
                break;
            case 6:
                AppUtils.logConcatTwo("PUSH_STATUS:", ((WHPushItemStatus) result.push.getItem()).description, "App", "Other");
                break;
            default:
                break;
        }
    }



    //SharedPreferences 存取设置信息:

    public static void saveString(String key, String value) {
        // Does nothing when the preferences or the key are null. apply() updates memory at once
        // and writes to disk in the background.
        SharedPreferences.Editor edit = null;
        if (ServerIpSelector.historyPrefs != null && key != null) {
            edit = ServerIpSelector.historyPrefs.edit();
            edit.putString(key, value);
            edit.apply();
        }
    }

    public static String getString(String key, String value) {
        // Returns the given default when the preferences are not yet available.
        if (ServerIpSelector.historyPrefs != null) {
            return ServerIpSelector.historyPrefs.getString(key, value);
        } else {
            return value;
        }
    }


    public static final int SYSTEM_CHANNEL_STORE = 1; //推送渠道
    public static final int SYSTEM_CHANNEL_EMAIL = 2; //邮箱渠道

    /**
     * Holds the string built by saveTokenTimePoint; onPushEvent removes it when the device token
     * changes.
     */
    public static final String TOKEN_TIME_STRING_KEY = "key_token_time_string";

    private static final String CODE_KEY = "key_code";
    /**
     * The email keys get the email address appended, so each address has its own code and
     * timestamp.
     */
    private static final String CODE_EMAIL_KEY = "key_code_email";
    private static final String CODE_TIME_KEY = "key_code_time";
    private static final String CODE_TIME_EMAIL_KEY = "key_code_time_email";

    /**
     * @param force：是否强制生成并保存新的验证码
     * @param channel:系统通道: 1:推送渠道 2:邮箱渠道
     * @param timeOut:倒计时超时（分钟）
     * @param emailStr:邮箱地址（仅在邮箱通道附带此信息）
     */
    public static String getVerifyCode(boolean force, int channel, int timeOut, String emailStr) {
        // The arithmetic is done in int and then widened; timeOut 1 gives 60,000 ms.
        long reminderTimeout = timeOut * 60 * 1000;//倒计时超时（毫秒）
        // A push-channel code is reused only when a timestamp exists and force is false.
        if (channel == SYSTEM_CHANNEL_STORE && ServerIpSelector.historyPrefs.contains(CODE_TIME_KEY) && !force) {
            long currentTimeTag = ServerIpSelector.historyPrefs.getLong(CODE_TIME_KEY, System.currentTimeMillis());
            //当前时间减去上一次记录 时间记录 的时间戳后除以 倒计时超时时常
            long timeLong = (System.currentTimeMillis() - currentTimeTag) / reminderTimeout;
            // Integer division: with a 60,000 ms window, 59,999 ms elapsed gives 0, so the stored
            // code is reused; 60,000 ms gives 1, so a new code is made.
            if (timeLong < 1) {
                return getString(CODE_KEY, null);
            }
        }

        if (channel == SYSTEM_CHANNEL_EMAIL && ServerIpSelector.historyPrefs.contains(CODE_TIME_EMAIL_KEY + emailStr) && !force) {
            long currentTimeTag = ServerIpSelector.historyPrefs.getLong(AppUtils.concatPair(CODE_TIME_EMAIL_KEY, emailStr), System.currentTimeMillis());
            //当前时间减去上一次记录 时间记录 的时间戳后除以 倒计时超时时常
            long timeLong = (System.currentTimeMillis() - currentTimeTag) / reminderTimeout;
            if (timeLong < 1) {
                //倒计时未结束直接返回
                return getString(CODE_EMAIL_KEY + emailStr, null);
            }
        }


        //构造六位验证码
        String vertifyCode = String.valueOf(new SecureRandom().nextInt(899999) + 100000);
        // nextInt(899999) yields 0 to 899998, so codes range from 100000 to 999998. A code and its
        // timestamp are stored only when force is true; unforced callers get an unsaved code once
        // the window has passed.
        if (force) {
            SharedPreferences.Editor edit = ServerIpSelector.historyPrefs.edit();
            // For a channel other than 1 or 2 nothing is stored, though the empty edit is still
            // applied.
            if (channel == SYSTEM_CHANNEL_STORE) {
                edit.putLong(CODE_TIME_KEY, System.currentTimeMillis());
                edit.putString(CODE_KEY, vertifyCode);
            } else if (channel == SYSTEM_CHANNEL_EMAIL) {
                edit.putLong(AppUtils.concatPair(CODE_TIME_EMAIL_KEY, emailStr), System.currentTimeMillis());
                edit.putString(CODE_EMAIL_KEY + emailStr, vertifyCode);
            }
            edit.apply();
        }
        return vertifyCode;
    }

    //根据通道判断对应的自检标识是否已置位
    public static boolean isDetectionEnabled(int mode) {
        // A missing flag reads as "0", meaning not set. Modes: 1 is the push flag, 2 the email
        // flag, 3 requires both, 4 either. Any other mode gives false.
        boolean result = false;
        switch (mode) {
            case (1):
                result = !"0".equals(getString("key_detection_new", "0"));
                break;
            case (2):
                result = !"0".equals(getString("key_detection_email", "0"));
                break;
            case (3):
                result = !("0".equals(getString("key_detection_email", "0")) || "0".equals(getString("key_detection_new", "0")));
                break;
            case (4):
                result = !("0".equals(getString("key_detection_email", "0")) && "0".equals(getString("key_detection_new", "0")));
                break;
        }
        return result;
    }

    public static void saveTokenTimePoint(String timepoint, String isFirst) {
        // An empty string means no time points have been saved yet.
        String localTimeStr = getString(TOKEN_TIME_STRING_KEY, "");//本地时间点拼接串
        /**
         * 时间点结构：时间点1,值|时间点2,值
         */
        StringBuilder sb;
        // With nothing saved, the result is a single "time,value" entry with no separator.
        if (!"".equals(localTimeStr) && localTimeStr != null) {
            sb = new StringBuilder();
            // The pipe is escaped because split takes a regular expression, in which | means
            // alternation.
            String timeArr[] = localTimeStr.split("\\|");
            for (int i = 0; i < timeArr.length; i++) {
                String timeTmp = timeArr[i];

                String parts[] = timeTmp.split(",");
                // Empty segments and any entry whose time equals timepoint are dropped, so each
                // time point appears once.
                if (!"".equals(timeTmp) && !"".equals(parts[0]) && !parts[0].equals(timepoint)) {
                    //保存所有时间点,除了当前时间点
                    sb.append(timeTmp);
                    if (i != timeArr.length - 1) {
                        sb.append("|");//连接符，最后一个节点后不需要连接符
                    }
                }
            }
            // The new entry always goes last. For example, "a,1|b,0" saved with timepoint "a" and
            // value "0" gives "b,0|a,0".
            sb.append("|" + timepoint + "," + isFirst);//保存新的时间点
        } else {
            sb = new StringBuilder(AppUtils.concatThreeStr(timepoint, ",", isFirst));
        }
        AppLogger.enqueueLog("App", "Other", AppUtils.newStringBuilder("保存用户token本地添加时间点:").append(sb.toString()).toString());
        saveString(TOKEN_TIME_STRING_KEY, sb.toString());
    }

    /**
     * 从本地时间点拼接串中取出指定时间点对应的值
     */
    public static String getTimePointValue(String timpoint, String token_time_key) {
        try {
            // Reads whichever key is passed, not only TOKEN_TIME_STRING_KEY.
            String localTimeStr = getString(token_time_key, null);//本地时间点拼接串
            if (null == localTimeStr) {
                return null;
            }
            String timeArr[] = localTimeStr.split("\\|");
            for (String timeTmp : timeArr) {
                // The trailing comma keeps "1" from matching an entry such as "10,x". The first
                // matching entry wins.
                if (null != timeTmp && timeTmp.startsWith(timpoint + ",")) {
                    // For an entry with an empty value such as "a,", split returns one element.
                    // The resulting exception is caught and logged, and null is returned.
                    return timeTmp.split(",")[1];
                }
            }
        } catch (Exception e) {
            AppLogger.logException("解析本地时间点保存结构错误", e, false);
        }
        return null;
    }

    /**
     * 判断设备是否支持PUSH功能：
     * 1.提供商为空或Token为空，则不支持
     * 2.已获取支持的厂商列表时，列表包含当前提供商则支持，否则不支持
     * 3.未获取支持的厂商列表时，仅华为、小米、OPPO、VIVO支持
     */
    public static boolean checkPushSupport() {
        // The provider must be non-empty and a non-empty token must already be saved before any
        // list check.
        if (PushManager.provider == null || "".equals(PushManager.provider)) {
            //没有从推送平台获取到提供商
            AppLogger.enqueueLog("App","Other","系统消息推送检测失败:提供商为空");
            return false;
        } else if (getString("key_token", null) == null || "".equals(getString("key_token", null))) {
            //没有从推送平台获取到Token
            AppLogger.enqueueLog("App","Other","系统消息推送检测失败:Token为空");
            return false;
        } else {
            // With no list available, only the four provider names below are accepted.
            if (pushSupport == null) {
                //未获取到支持的厂商列表
                if (PushManager.provider.equals("HuaWei") || PushManager.provider.equals("XiaoMi") || PushManager.provider.equals("Oppo") || PushManager.provider.equals("Vivo")) {
                    //国内品牌视为支持
                } else {
                    AppLogger.enqueueLog("App","Other","系统消息推送检测失败:pushsupport为空,且不是华为、小米、OPPO、VIVO");
                    return false;
                }
            } else {
                // Each name in the list must be wrapped in pipes, first and last included, for
                // this check to find it.
                if (!pushSupport.contains("|" + PushManager.provider + "|")) {
                    AppUtils.logAppendTwo(AppUtils.newStringBuilder("系统消息推送检测失败:pushsupport不为空").append(pushSupport).append(",且不包括当前厂商"),
                            PushManager.provider,
                            "App",
                            "Other");
                    return false;
                }
            }
            return true;
        }
    }
}
