/*
 * Handles a tap on the splash ad held in the activity's currentADInfo, doing nothing when there is
 * none. It pauses any playing video, may append device parameters to the ad's click URL, clears
 * isShowCloseBtn, then routes the URL. A URL starting with "command" is parsed as a directive: it
 * either opens the system browser or starts VideoPlatformActivity. Any other URL opens in the
 * system browser for ad id 1090, or in the activity's built-in web view otherwise. Exceptions are
 * logged instead of rethrown.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class AdClickListener implements View.OnClickListener {

    final LogoActivity activity;

    AdClickListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Returns before any logging or flag changes, so a tap with no loaded ad leaves the
        // activity untouched.
        if (null == activity.currentADInfo) {
            return;
        }

        AppLogger.enqueueLog("Other", "Other", "点击广告图片：跳转到浏览器");
        activity.hasCheckAD = true;
        try {
            if (null != activity.videoView && activity.videoView.isPlaying()) {
                activity.videoView.pause();
            }

            String strURL = activity.currentADInfo.getClickUrl();

            // Only ads whose getIsDorrazo() is 1 get the query string: type, version, uuid, empty
            // accType and futureType, mac, imei and androidid.
            if (activity.currentADInfo.getIsDorrazo() == 1) {
                String para = "type=android";
                para += "&version=";
                para += TradeUtils.getFullVersion();
                para += "&uuid=";
                para += TradeUtils.getDeviceInfo(activity);

                para += "&accType=";
                para += "&futureType=";

                para += "&mac=" + DeviceInfo2.getMacAddress3(activity);
                para += "&imei=" + DeviceInfo2.getImei(activity);
                para += "&androidid=" + DeviceInfo2.getAndroidId();

                // Rewrites every '+' as '-' and every '/' as '_' across the whole parameter
                // string, values included.
                para = para.replace("+", "-");
                para = para.replace("/", "_");

                if (strURL.contains("?")) {
                    strURL += "&" + para;
                } else {
                    strURL += "?" + para;
                }
            }

            activity.isShowCloseBtn = false;

            // Commands are parsed from the lowercased URL, so the id and title come out lowercase;
            // the external URL keeps its case. '$' stands for '_', since '_' separates the parts:
            // "command_openvideoplatform_a$b" gives the id "a_b". Unknown directives, or too few
            // parts, open nothing.
            String lowerURL = strURL.toLowerCase();
            if (lowerURL.startsWith("command")) {
                String[] tmpArray = lowerURL.split("_");
                // tmpArray: command_指令_参数_参数
                if (tmpArray.length >= 3 && tmpArray[1].equals("openinexternalbrowser")) {
                    // 要使用系统浏览器访问链接
                    String externalStrUrl = strURL.split("_")[2].replace("$", "_");

                    activity.openBySystemWeb(externalStrUrl);

                    AppLogger.enqueueLog("Other", "Other", "调用系统浏览器打开广告链接");

                } else if (tmpArray.length >= 2 && tmpArray[1].equals("openvideoplatform")) {
                    Intent intent = new Intent(activity, VideoPlatformActivity.class);
                    intent.putExtra("fromwhere", "splashAD");
                    if (tmpArray.length >= 3) {
                        String strId = tmpArray[2].replace("$", "_");
                        intent.putExtra("id", strId);
                    }
                    if (tmpArray.length >= 4) {
                        String strTitle = tmpArray[3].replace("$", "_");
                        intent.putExtra("title", strTitle);
                    }

                    activity.startActivtyImpl(intent, false);
                    activity.animationActivityGoNext();

                    AppLogger.enqueueLog("Other", "Other", "飞屏跳转到视频平台界面");
                    TradeConditionSync.logFuncTimes(204);
                }
            } else {
                if (activity.currentADInfo.getAdID() == 1090) {// 用系统浏览器打开
                    activity.openBySystemWeb(strURL);
                } else {
                    // 使用内置浏览器
                    activity.visibleWebView(true, strURL);

                    AppLogger.enqueueLog("Other", "Other", "调用内置浏览器打开广告链接");
                }
            }

        } catch (Exception e) {
            AppLogger.logException("点击飞屏广告，跳转浏览器报错" + "\nERROR:", e, false);
        }
    }
}
