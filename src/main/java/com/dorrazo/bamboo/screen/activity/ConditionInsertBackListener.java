/*
 * Handles the back control of ConditionInsertActivity in two stages: while select mode is on, a
 * press only turns it off; otherwise it logs the command and calls back().
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.util.text.outline.StringBuilderUtils;

class ConditionInsertBackListener implements View.OnClickListener {

    final ConditionInsertActivity activity;

    ConditionInsertBackListener(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSelectDeleteOn) {//若改选操作已经拉起，则首先干掉改选操作
            activity.layoutConditions.setSelectMode(false);
        } else {//返回上一页面
            StringBuilderUtils.appendAndLog(StringBuilderUtils.appendAndLogDebug(
                    new StringBuilder(), activity.ACTIVITY_FLAG, "_SB",
                    "Command|"), activity.ACTIVITY_FLAG, "_SB");
            activity.back();
        }
    }
}
