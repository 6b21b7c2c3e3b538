/*
 * Opens OpenAccountActivity for the ad currently shown. The intent carries the activity flag, the
 * ad's click URL and its getIsDorrazo value, plus fixed extras: futureType "-9", an empty accType
 * and ScreenOrientation true. After starting the screen with the slide-up animation, it reports
 * the click with sendAdStatistic using the ad id.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class OpenAccountClickListener3 implements View.OnClickListener {

    final NewAgencyActivity activity;


    OpenAccountClickListener3(NewAgencyActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OpenAccountActivity.class);
        intent.putExtra("ACTIVITY_FLAG",
                activity.ACTIVITY_FLAG);
        intent.putExtra("URL", activity.currentADInfo.getClickUrl());
        intent.putExtra("isDorrazo", activity.currentADInfo.getIsDorrazo());
        intent.putExtra("futureType", "-9");
        intent.putExtra("accType", "");
        intent.putExtra("ScreenOrientation", true);
        activity.startActivtyImpl(intent, false);
        activity.animationPopupUp();
        // The timestamp is sent in whole seconds: milliseconds divided by 1000 and truncated, so
        // 5,250 ms becomes 5.
        TradeUtils.sendAdStatistic(
                3,
                activity.currentADInfo.getmId(),
                2,
                (int) (System.currentTimeMillis() / 1000));
    }
}
