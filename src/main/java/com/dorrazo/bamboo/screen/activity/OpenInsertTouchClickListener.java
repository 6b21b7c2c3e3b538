/*
 * Opens ConditionInsertTouchActivity with all extras of this activity's own intent and plays the
 * forward transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

/**
 * 进入预埋单页面
 */
class OpenInsertTouchClickListener implements View.OnClickListener {
    /** 接收参数：外部类 */
    final ConditionAddAndModActivity activity;

    OpenInsertTouchClickListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity,ConditionInsertTouchActivity.class);
        // The new page receives the same extras this page was started with.
        intent.putExtras(activity.getIntent().getExtras());
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
