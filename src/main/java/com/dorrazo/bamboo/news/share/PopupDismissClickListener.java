package com.dorrazo.bamboo.news.share;

import android.view.View;

/** 分享弹窗的取消按钮：关闭弹窗 */
class PopupDismissClickListener implements View.OnClickListener {
    final ShareManager manager;

    PopupDismissClickListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.popupWindow.dismiss();
    }
}
