/*
 * Handles a tap on an ad. It reports the click, then opens the installed app whose package is in
 * parts[3] if the package manager can launch it. Otherwise it opens the web address in parts[2]
 * inside OpenAccountActivity. Both entries have each "$" turned into "_" before use, so parts
 * needs at least four elements.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.base.util.draw.HelperUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class AdClickListener2 implements View.OnClickListener {
    /** 接收参数：外部类 */
    final NewAgencyActivity activity;
    /** 接收参数 */
    final String[] parts;

    AdClickListener2(NewAgencyActivity activity, String[] parts) {
        this.activity = activity;
        this.parts = parts;
    }

    /**
     * The statistic's last argument is the current time in whole seconds, e.g. 5999 ms since the
     * epoch gives 5.
     */
    @Override
    public void onClick(View v) {
        //广告统计
        TradeUtils.sendAdStatistic(3, activity.currentADInfo.getmId(), 2, (int)(System.currentTimeMillis() / 1000));
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent();
        // A null result means no launchable app is installed for that package, which sends control
        // to the web branch.
        intent = packageManager.getLaunchIntentForPackage(parts[3].replace("$", "_"));
        if (intent == null) {
            //跳网页
            String uri = parts[2].replace("$", "_");
            try {
                // An empty address opens nothing, and an exception while starting the page is only
                // logged together with the address.
                if (uri != null && !uri.equals("")) {
                    intent = new Intent(activity, OpenAccountActivity.class);
                    intent.putExtra("URL", uri);
                    intent.putExtra("ACTIVITY_FLAG", activity.ACTIVITY_FLAG);
                    intent.putExtra("ScreenOrientation", true);
                    activity.startActivtyImpl(intent, false);
                    activity.animationPopupUp();
                }
            } catch (Exception e) {
                HelperUtils.logConcatTags("无效广告URL：", uri, "App", "Other");

            }
        } else {
            activity.startActivtyImpl(intent, false);
        }
    }
}
