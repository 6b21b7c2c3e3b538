/*
 * Button listener that closes the dialog and opens the email push settings screen from the current
 * context with a right-in, left-out slide.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.sets.SettingEmailInforPushActivity;

class EmailSettingClickListener implements DialogButtonListener {
    /**
     * The handler argument is not stored.
     */
    EmailSettingClickListener(TradeMessageHandler owner) {
    }

    @Override
    public void onClick(View view, View clickedView, int action, Dialog dialog) {
        dialog.dismiss();
        Intent emailPushIntent = new Intent(BambooTradingService.currentContext, SettingEmailInforPushActivity.class);
        // The cast after this call needs the current context to be an Activity at click time.
        AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, emailPushIntent, false);
        ((Activity) BambooTradingService.currentContext).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }
}
