/*
 * Records a click statistic for the activity's current ad, then calls askHTKH on
 * NewAgencyActivity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/**
 * 新开户广告点击事件
 */
class NewAgencyAdClickListener2 implements View.OnClickListener {
    final NewAgencyActivity activity;

    NewAgencyAdClickListener2(NewAgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The timestamp is whole seconds, e.g. 1700000000123 ms becomes 1700000000 after dividing
        // by 1000 and casting to int.
        TradeUtils.sendAdStatistic(3,activity.currentADInfo.getmId(),2,(int) (System.currentTimeMillis() / 1000));
        activity.askHTKH();
    }

}
