/*
 * Reacts to the comment-closed dialog's button by dismissing the dialog and opening
 * ConfigSettingActivity, reaching the activity through the owning CommentClickListener.
 */
package com.dorrazo.bamboo.news;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.common.log.AppLogger;
import com.dorrazo.bamboo.sets.ConfigSettingActivity;

/**
 * 跳转到设置界面的资讯下方评论设置
 *
 */
class CommentSettingsDialogListener implements DialogButtonListener
{
    final CommentClickListener owner;

    CommentSettingsDialogListener(CommentClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCommentSettingsSelected(View v, View contentView, int whichButton, Dialog dialog)
    {
        // The dialog is dismissed first so it does not stay on screen behind the settings page.
        dialog.dismiss();
        //建立跳转页面的意图
        Intent mIntent = new Intent(owner.activity, ConfigSettingActivity.class);
        mIntent.putExtra("position", "资讯");
        // Started for a result with request code 1; the "position" extra passes the news section
        // name to the settings screen.
        owner.activity.startActivityForResultImpl(mIntent, 1);
        owner.activity.animationPopupUp();
        AppLogger.enqueueLog("App", "News", "对话框跳转到设置界面-资讯下方评论设置");
    }
}
