package com.dorrazo.bamboo.news.share;

import android.view.View;

/** 分享弹窗的取消按钮：关闭弹窗 */
class PopupCloseClickListener implements View.OnClickListener {
    final ShareManager manager;

    PopupCloseClickListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.popupWindow.dismiss();
    }
}
