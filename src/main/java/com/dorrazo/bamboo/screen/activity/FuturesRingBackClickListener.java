/*
 * Back-button handler for the futures ring screen. It logs the command, then steps back through
 * the web view's history when it can. Otherwise it dismisses progress popup 6, finishes the
 * activity and plays the back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class FuturesRingBackClickListener implements View.OnClickListener {

    final FuturesRingActivity activity;

    FuturesRingBackClickListener(FuturesRingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(),activity.ACTIVITY_FLAG,"_SB","Command|"),activity.ACTIVITY_FLAG,"_SB");
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.dismissCycleProgressPopup(6);
            activity.finishImpl();
            activity.animationActivityGoBack();
        }
    }

}
