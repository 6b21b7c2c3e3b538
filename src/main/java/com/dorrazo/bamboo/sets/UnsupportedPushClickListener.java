/*
 * Click handler for the system push switch on a device without system push support. It shows the
 * unSupportPush string through TradeUtils.showMinMessage with a duration argument of 2000, queues
 * a Setting log entry, and leaves the switch unchanged.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;

class UnsupportedPushClickListener implements View.OnClickListener {
    final SettingAdapter host;

    UnsupportedPushClickListener(SettingAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        TradeUtils.showMinMessage(0, host.context, host.context.getResources().getString(R.string.unSupportPush), 2000, 0);
        AppLogger.enqueueLog("Other", "Setting", "点击系统推送开关，当前设备不支持系统消息推送");
    }
}
