package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 条件单页标题栏第三个按钮：打开或关闭批量删除的勾选模式。列表切换后通过 SelectDeleteSwitchListener 更新按钮。
 */
class TitleRight3ClickListener implements View.OnClickListener {
    final ConditionInsertActivity activity;

    TitleRight3ClickListener(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.layoutConditions.setSelectMode(!activity.isSelectDeleteOn);
    }
}
