/*
 * Reports a click on the owning activity's current ad, then calls goToDFKH, so the statistic goes
 * out before navigation starts.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/**
 * 广告点击监听
 * <p>
 * 发送广告点击统计后调用 goToDFKH()。
 */
class AdClickListener3 implements View.OnClickListener {

    final NewAgencyActivity activity;

    AdClickListener3(NewAgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The timestamp is whole seconds since the epoch, cast to int.
        TradeUtils.sendAdStatistic(3, activity.currentADInfo.getAdID(), 2, (int) (System.currentTimeMillis() / 1000));
        activity.goToDFKH();
    }
}
