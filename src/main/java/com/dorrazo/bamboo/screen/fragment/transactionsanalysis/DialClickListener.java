/*
 * Click listener that logs the action and opens the system dialer with a fixed phone number filled
 * in, without placing the call.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.log.AppLogger;

class DialClickListener implements View.OnClickListener {

    final BillAnalysisFeedbackFragment fragment;

    DialClickListener(BillAnalysisFeedbackFragment billAnalysisFeedbackFragment) {
        this.fragment = billAnalysisFeedbackFragment;
    }

    @Override
    public void onClick(View view) {
        // A failure from startActivity, such as ActivityNotFoundException when no dialer exists,
        // is caught and printed so the click does not crash.
        try {
            AppLogger.logOperate("Command|点击电话跳转拨号界面");
            this.fragment.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:4001234567")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
