/*
 * Opens the URL in the activity's msg_url extra with an ACTION_VIEW intent, and the system chooses
 * which app handles it. A null or empty value does nothing. If parsing or starting the activity
 * throws, an illegal-URL toast is shown instead, and the log entry is written only after
 * startActivity returns normally.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrazo.bamboo.R;
import app.common.log.AppLogger;

/** FuturesRingActivity: 点击后使用外部浏览器打开提醒附带的网址 */
class MsgUrlOpenClickListener implements View.OnClickListener {
    final FuturesRingActivity activity;

    MsgUrlOpenClickListener(FuturesRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 有网址时使用浏览器加载网页
        String url = activity.getIntent().getStringExtra("msg_url");
        if (url != null && !url.equals("")) {
            try {
                Uri uri = Uri.parse(url);
                Intent promotIntent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(promotIntent);
                AppLogger.enqueueLog("Web", "Other", "使用外部浏览器打开交易收费相关网页");
            } catch (Exception e) {
                activity.showMyCusttomToast(activity.getString(R.string.illegalURL), 2000);
            }
        }
    }
}
