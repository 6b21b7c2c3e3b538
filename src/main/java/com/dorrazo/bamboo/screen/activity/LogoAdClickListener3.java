/*
 * Handles a tap on the logo ad. It first reports the click for the ad's id with the current time,
 * then launches the installed app whose package name is urls[3]. Failing that, it opens the
 * address in urls[2] inside OpenAccountActivity. In both entries each "$" becomes "_", and urls
 * must hold at least four elements.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;

/**
 * Click listener for logo ad image.
 */
class LogoAdClickListener3 implements View.OnClickListener {

    final TradingLoginActivity activity;
    final LogoADInfoJson logoAd;
    final String[] urls;

    LogoAdClickListener3(TradingLoginActivity activity,
            LogoADInfoJson logoAd, String[] urls) {
        this.activity = activity;
        this.logoAd = logoAd;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        // The timestamp is Unix seconds cast to int.
        TradeUtils.sendAdStatistic(3, logoAd.getmId(), 2,
                (int) (System.currentTimeMillis() / 1000));
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent();
        intent = packageManager.getLaunchIntentForPackage(urls[3].replace("$", "_"));
        // A null launch intent means no launchable app has that package, so the address is used
        // instead.
        if (intent == null) {
            String url = urls[2].replace("$", "_");
            if (url != null) {
                try {
                    // An empty address opens nothing, though the click was already reported.
                    if (!"".equals(url)) {
                        Intent open = new Intent(activity, OpenAccountActivity.class);
                        open.putExtra("URL", url);
                        open.putExtra("ACTIVITY_FLAG", activity.ACTIVITY_FLAG);
                        open.putExtra("ScreenOrientation", true);
                        activity.startActivtyImpl(open, false);
                        activity.animationPopupUp();
                    }
                } catch (Exception e) {
                    // A failure while starting the page is logged with the address and not
                    // rethrown.
                    AppLogger.enqueueLog("Other", "Other", "无效广告URL：" + url);
                }
            }
        } else {
            activity.startActivtyImpl(intent, false);
        }
    }
}
