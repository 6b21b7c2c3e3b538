/*
 * Handles the back button on the notice content screen: it logs the command, finishes the activity
 * and plays the go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.View.OnClickListener;

import lib.common.util.text.StringBuilderHelper;

class NoticeBackClickListener2 implements OnClickListener {
    final DorraZoNoticeContentActivity activity;

    NoticeBackClickListener2(DorraZoNoticeContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The log is written in two passes: a debug write that adds the Command| text to a new
        // builder, then a regular log of that same builder.
        StringBuilderHelper.appendAndLog(
                StringBuilderHelper.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"),
                activity.ACTIVITY_FLAG, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
