/*
 * Handles a pick in the trend index dialog: reports the position to the listener, closes the
 * dialog and clears IndexSettingsUtil.indexDialog, then stores the chosen index code as the trend
 * default.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;
import android.widget.AdapterView;

import app.draw.util.common.AppUtils;
import app.common.stats.UsageStats;
import app.dialog.CustomDepthDialog;

final class TrendItemClickListener implements AdapterView.OnItemClickListener {
    final String[] items;
    final IndexSettingsUtil.IndexDialogListener listener;
    final CustomDepthDialog dialog;

    TrendItemClickListener(String[] items, IndexSettingsUtil.IndexDialogListener listener, CustomDepthDialog dialog) {
        this.items = items;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the items array are ignored.
        if (position < items.length) {
            String indexCodeStr = items[position];
            // Each item is comma-separated with the code second, so "name,code" yields "code"; an
            // item without a comma throws here.
            String indexCode = indexCodeStr.split(",")[1];
            UsageStats.failedCount = position;
            listener.indexItemClick("TREND", position);
            dialog.dismiss();
            IndexSettingsUtil.indexDialog = null;
            //当指标设置选择后保存选择并覆盖上一次界面显示的指标
            AppUtils.saveStringPref("defaultIndexTrend", indexCode);
            UsageStats.logFuncTimes(19);
        }
    }
}
