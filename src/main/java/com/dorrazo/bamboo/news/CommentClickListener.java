/*
 * Handles taps on the comment button. When the stored showNewsComment preference is off, it shows
 * a two-button dialog whose second button leads, through CommentSettingsDialogListener, to the
 * settings screen. When the preference is on, the tap does nothing here.
 */
package com.dorrazo.bamboo.news;

import android.view.View;

import app.draw.util.common.AppUtils;
import app.dialog.CustomDepthDialog;
import com.dorrazo.bamboo.R;

/**
 * 评论按钮点击监听
 *
 */
class CommentClickListener implements View.OnClickListener
{
    final NewsActivity activity;

    CommentClickListener(NewsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        //判断下方评论是否关闭，如果关闭给提示
        boolean isComment = AppUtils.getBoolean("showNewsComment", true);
        // The preference defaults to true, so a missing key counts as comments enabled and no
        // dialog appears.
        if (!isComment)
        {
            String msgStrMin = activity.getResources().getString(R.string.commentHasCloseContent);

            CustomDepthDialog commentSettingsDialog = CustomDepthDialog.createTwoButton(activity, activity.getResources().getString(R.string.commentHasClose), msgStrMin, 1, activity.getResources().getString(R.string.finger_cancle), activity.getResources().getString(R.string.go_open), null, new CommentSettingsDialogListener(this));
            commentSettingsDialog.show();
        }
    }
}
