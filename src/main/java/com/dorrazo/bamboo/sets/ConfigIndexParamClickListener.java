/*
 * Handles the save button on the index-parameter screen. A success is logged and the
 * parameterSaved message shown only when validateAndSaveParams returns true.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

class ConfigIndexParamClickListener implements View.OnClickListener {
  final ConfigIndexParamActitiy activity;

  ConfigIndexParamClickListener(ConfigIndexParamActitiy activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // When this returns false the click does nothing further.
    if (this.activity.validateAndSaveParams()) {
      AppLogger.enqueueLog("App", "Setting", "指标参数保存成功");
      AppUtils.showDialogWithRes(R.string.parameterSaved, 0, this.activity, 2000, 0);
    }
  }
}
