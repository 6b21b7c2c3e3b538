/*
 * Save-button handler that submits the activity's cListBean through setLossOrderPara and then logs
 * the click. The bean is read at click time, so it reflects whatever the activity holds at that
 * moment.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;

class CondiLoseModSaveClickListener implements android.view.View.OnClickListener {
  final CondiLoseModActivity activity;

  CondiLoseModSaveClickListener(final CondiLoseModActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    //提交修改
    activity.setLossOrderPara(activity.cListBean);
    AppLogger.enqueueLog("Trade", "Condition", "用户点击确定修改损盈单！");
  }
}
