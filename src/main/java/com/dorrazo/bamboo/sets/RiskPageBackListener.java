/*
 * Handles the risk page's title back button: it finishes the page through finishImpl, then plays
 * the back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

/**
 * 风险揭示页返回监听
 */
class RiskPageBackListener implements View.OnClickListener {
    final CloudInfoPushRishActivity activity;

    RiskPageBackListener(CloudInfoPushRishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
