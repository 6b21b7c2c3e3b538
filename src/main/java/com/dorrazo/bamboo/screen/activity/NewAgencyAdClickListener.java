/*
 * Click listener for an ad banner that opens the ad's link with ACTION_VIEW and then sends a click
 * statistic for the activity's current ad. The statistic is sent whether the link opened, was
 * empty or failed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/*
 * 点击广告时设置的监听事件
 */
class NewAgencyAdClickListener implements View.OnClickListener {
    final NewAgencyActivity activity;
    final String[] adParts;

    NewAgencyAdClickListener(NewAgencyActivity activity, String[] ss) {
        this.activity = activity;
        this.adParts = ss;
    }

    @Override
    public void onClick(View view) {

        // adParts must hold at least three elements, or this throws. Every "$" in the link becomes
        // "_", so for example "a$b" becomes "a_b".
        String nothing = adParts[2].replace("$", "_");

        if (nothing != null) {
            try {
                // An empty link opens nothing. A failure to start the view intent is logged
                // together with the link and then swallowed, so the statistic below is still sent.
                if (!nothing.equals("")) {
                    Uri uri = Uri.parse(nothing);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(it);
                }
            } catch (Exception e) {
                AppUtils.logConcatTags("\u65e0\u6548\u5e7f\u544aURL\uff1a", nothing, "App", "Other");
            }
        }
        // The timestamp is the current time in whole seconds since the epoch, cast to int.
        TradeUtils.sendAdStatistic(3, activity.currentADInfo.getmId(), 2, (int) (System.currentTimeMillis() / 1000));
    }
}
