/*
 * Handles a tap on a row of the index list. It skips disabled rows, logs the choice, stores it as
 * selectedIndex, redraws the list, reconfigures the indicator for that row and resets the
 * content's top margin.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import app.common.log.AppLogger;

class ConfigIndexParamItemClickListener implements AdapterView.OnItemClickListener {
  final ConfigIndexParamActitiy activity;

  ConfigIndexParamItemClickListener(ConfigIndexParamActitiy activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int indexPos, long id) {
    try {
      // Entries are comma-separated, and a first field of "0" makes the row ignore taps. For
      // example, an entry "0,MA" returns here.
      if (this.activity.indexNames[indexPos].split(",")[0].equals("0")) {
        return;
      }
      String indexLog = this.activity.indexCode + "_SMIN:" + this.activity.indexNames[indexPos];
      AppLogger.flush();
      AppLogger.logOperate("Command|" + this.activity.indexCode + "_SMIN:" + this.activity.indexNames[indexPos]);
      this.activity.selectedIndex = indexPos;
      ((ConfigIndexParamActitiy.IndexParamAdapter) adapter.getAdapter()).notifyDataSetChanged();
      this.activity.configureIndicator(indexPos);
      // The margin change only takes effect after the requestLayout call that follows.
      this.activity.containerParams.topMargin = 0;
      this.activity.contentLayout.requestLayout();
      // The input click handler is re-run on the first parameter input only while the input popup
      // is showing.
      if (this.activity.inputPopup != null && this.activity.inputPopup.isShowing()) {
        this.activity.inputClickListener.onClick(this.activity.paramInput1);
      }
    } catch (Exception e) {
      AppLogger.logException("选择指标日志时报错indexPos:" + indexPos, e, true);
    }
  }
}
