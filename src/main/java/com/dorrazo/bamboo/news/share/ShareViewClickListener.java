package com.dorrazo.bamboo.news.share;

import android.view.View;

/** 分享弹窗中各渠道按钮的点击 */
class ShareViewClickListener implements View.OnClickListener {
    final ShareManager manager;

    ShareViewClickListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.onShareClick(v);
    }
}
