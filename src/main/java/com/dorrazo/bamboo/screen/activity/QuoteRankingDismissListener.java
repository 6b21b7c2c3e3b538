/*
 * When the ranking screen's dialog is dismissed, clears the activity's warningDialog field so that
 * it no longer holds the closed dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

/**
 * 涨跌排行对话框消失监听
 */
class QuoteRankingDismissListener implements DialogInterface.OnDismissListener {

    final QuoteRankingActivity activity;
    QuoteRankingDismissListener(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(activity.warningDialog!=null) {
            activity.warningDialog = null;
        }
    }
}
