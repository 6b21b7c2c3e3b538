package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 自选页面管理的返回按钮：多选删除状态下先退出该状态，否则关闭页面。
 */
class SelectDeleteClickListener implements View.OnClickListener {

    final ManageZiXuanSelfPagesActivity activity;

    SelectDeleteClickListener(ManageZiXuanSelfPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSelectDeleteOn) {
            new SelectDeleteClickListener2(activity).onClick(v);
        } else {
            activity.finishImpl();
            activity.animationActivityGoBack();
        }
    }
}
