/*
 * Handles a tap on the ad image by choosing how to open the ad's click URL, reporting the click
 * and unlocking the screen orientation. It reads adInfo from the activity for the URL and the IDs,
 * and clears the activity's isShowCloseBtn flag before anything is opened. Any exception inside
 * the branch, such as a null URL, is caught and logged instead of being thrown.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

/**
 * 广告图片点击监听器
 * <p>
 * 以 "command" 开头的链接按 "_" 拆分后交给系统浏览器打开，广告 ID 为 1090 时用系统浏览器打开，
 * 其余情况用内置 WebView 打开
 * </p>
 */
class AdClickListener4 implements View.OnClickListener {

    /**
     * 保存外部类引用
     */
    final DorrazoADActivity activity;

    AdClickListener4(final DorrazoADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // With no ad loaded the tap does nothing at all, not even logging.
        if (activity.adInfo != null) {
            StringBuilder sb = AppUtils.newStringBuilder("Command|");
            AppUtils.appendAndLog(sb, activity.ACTIVITY_FLAG, "点击广告图片：跳转到浏览器");
            try {
                String url = activity.adInfo.getClickUrl();
                activity.isShowCloseBtn = false;
                String urlTemp = url.toLowerCase();
                if (urlTemp.startsWith("command")) {
                    String[] strs = url.split("_");
                    if (strs.length >= 3 && strs[1].equalsIgnoreCase("openinexternalbrowser")) {
                        url = strs[2].replace("$", "_");
                        activity.openBySystemWeb(url);
                        //添加返回前台时调用系统浏览器打开广告链接的日志
                        AppLogger.enqueueLog("Other","Other","返回前台时调用系统浏览器打开广告链接");
                    }
                } else if (activity.adInfo.getAdID() == 1090) {
                    activity.openBySystemWeb(url);
                } else {
                    activity.visibleWebView(true, url);
                    //添加返回前台时调用内置浏览器打开广告的链接日志
                    AppLogger.enqueueLog("Other","Other","返回前台时调用内置浏览器打开广告链接");
                }
                // Runs after every branch, including a command URL that matched no action. The
                // last argument is the current time in whole Unix seconds.
                TradeUtils.sendAdStatistic(2, activity.adInfo.getmId(), 2, (int) (System.currentTimeMillis() / 1000L));
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (Exception e) {
                AppLogger.logException(AppUtils.appendThreeToBuilder(new StringBuilder(), activity.ACTIVITY_FLAG, "点击飞屏广告，跳转浏览器报错", "\nERROR:"), e, false);
            }
        }
    }
}
