/*
 * Logs a command entry built from the page's logTag plus _SB when the title back button is tapped,
 * then hands leaving the screen to the activity's clickKeyBackOrKeyDown.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

class SelectOptionTitleItemBackClickListener implements View.OnClickListener  {

    final SelectOptionTitleItemActivity activity;

    SelectOptionTitleItemBackClickListener(SelectOptionTitleItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //添加记录点击事件
        StringBuilder builder = AppUtils.appendForListView(new StringBuilder(), activity.logTag, "_SB", "Command|");
        AppUtils.appendAndLog(builder, activity.logTag, "_SB");
        activity.clickKeyBackOrKeyDown();
    }
}
