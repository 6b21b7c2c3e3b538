/*
 * Handles a tap on the system push option. Without a cloud login (no login in progress and
 * retryCount not 1) it opens the web view login screen instead. With a login and push support, it
 * marks system push as selected in the layout and stores push type 1. If the app's notifications
 * are then disabled, it shows a two-button dialog whose listeners are built from this listener.
 * Without push support, it shows a message for 5000 ms.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import app.common.log.AppLogger;
import app.core.ui.widget.dialog.CustomDialog;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * Selects system push; asks for a cloud login first and warns when notifications are off.
 */
class PushSettingClickListener2 implements View.OnClickListener {

    final OfflinePushSettingActivity activity;

    PushSettingClickListener2(OfflinePushSettingActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // This is the same login test as in OfflinePushSettingEntryListener, negated here, so the
        // login screen is the failing branch.
        if (!(CloudManager.loginInProgress || CloudManager.retryCount == 1)) {
            Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
            intent.putExtra("login_from_where", 2);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("backType", 2);
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
        } else if (PushConfig.checkPushSupport()) {
            // The two layouts and check marks are switched as a pair, so only one option ever
            // appears selected.
            activity.systemPushLayout.setBackgroundResource(activity.selectedColor);
            activity.emailPushLayout.setBackgroundResource(activity.unselectedColor);
            activity.chooseSystemPushImg.setVisibility(View.VISIBLE);
            activity.chooseEmailPushImg.setVisibility(View.GONE);
            // "warning_push_type" gets value 1 whenever system push is chosen.
            app.draw.util.common.AppUtils.putInt("warning_push_type", 1);
            // The choice is stored before the notification check, so it stays saved even when
            // notifications are off.
            if (!NotificationManagerCompat.from(BambooTradingService.currentContext).areNotificationsEnabled()) {
                AppLogger.enqueueLog("Quote", "Warning", "\u9009\u62e9\u63a8\u9001\u65b9\u5f0f\u9875\u9762\uff0c\u70b9\u51fb\u7cfb\u7edf\u63a8\u9001\uff0c\u5bf9\u8bdd\u6846\u63d0\u793a\uff1a\u68c0\u6d4b\u5230\u968f\u8eab\u884c\u901a\u77e5\u6743\u9650\u672a\u5f00\u542f\uff0c\u4e3a\u786e\u4fdd\u63a8\u9001\u529f\u80fd\u7684\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u5148\u5f00\u542f\u901a\u77e5\u6743\u9650");
                CustomDialog.createTextDialogWithTwoButtons(activity,
                        app.draw.util.common.AppUtils.getAppString(R.string.custom_dialog_commontitle),
                        activity.getResources().getString(R.string.financial_calender_open_push),
                        1,
                        app.draw.util.common.AppUtils.getAppString(R.string.dialog_canle),
                        app.draw.util.common.AppUtils.getAppString(R.string.warningSetting_goToSet),
                        new CancelDialogClickListener(this),
                        new CondiLimitSelectedListener(this)).showDialog();
            }
        } else {
            TradeUtils.showMinMessage(0, activity, activity.getResources().getString(R.string.financial_calender_not_support_push), 5000, 0);
        }
    }
}
