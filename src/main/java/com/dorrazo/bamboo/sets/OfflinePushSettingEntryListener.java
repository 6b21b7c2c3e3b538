/*
 * Opens the push-method settings screen and forwards the activity's fromWhere value. It does so
 * only when CloudManager shows a login in progress or a retryCount of exactly 1; otherwise it
 * shows a short message for 2000 ms.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.trans.option.MyApplication;

class OfflinePushSettingEntryListener  implements View.OnClickListener {

    final OfflinePushSettingDetailActivity activity;

    OfflinePushSettingEntryListener(OfflinePushSettingDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v)
    {
        // PushSettingClickListener2 uses the same login test to guard system push selection.
        if (CloudManager.loginInProgress || CloudManager.retryCount == 1) {
            Intent intent = new Intent(activity, OfflinePushSettingActivity.class);
            intent.putExtra("fromwhere", activity.fromWhere);
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
        } else {
            TradeUtils.showMinMessage(0, MyApplication.getAppContext(), "请先登录云账号", 2000, 0);
        }
    }
    

}
