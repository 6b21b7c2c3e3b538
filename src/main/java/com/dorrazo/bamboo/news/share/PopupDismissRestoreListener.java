package com.dorrazo.bamboo.news.share;

import android.app.Activity;
import android.widget.PopupWindow;

/** 分享弹窗关闭后恢复窗口透明度 */
class PopupDismissRestoreListener implements PopupWindow.OnDismissListener {
    final ShareManager manager;
    final Activity activity;

    PopupDismissRestoreListener(ShareManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        manager.setWindowAlpha(1f, activity);
    }
}
