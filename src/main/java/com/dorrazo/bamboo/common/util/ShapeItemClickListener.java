/*
 * Handles a pick from the index shape list: it reports the position to the listener, dismisses the
 * dialog, clears the shared dialog reference and stores the chosen index name as the default shape
 * preference.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;
import android.widget.AdapterView;

import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;

final class ShapeItemClickListener implements AdapterView.OnItemClickListener {
    final String[] items;
    final IndexSettingsUtil.IndexDialogListener handler;
    final CustomDepthDialog dialog;

    ShapeItemClickListener(String[] items, IndexSettingsUtil.IndexDialogListener listener, CustomDepthDialog dialog) {
        this.items = items;
        this.handler = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < items.length) {
            String item = items[position];
            // Each item is comma-separated and its second field is the index name saved below, so
            // an item without a comma throws here.
            String[] split = item.split(",");
            String indexName = split[1];
            TradeConditionSync.syncedCount = position;
            handler.indexItemClick("SHAPE", position);
            dialog.dismiss();
            IndexSettingsUtil.indexDialog = null;
            AppUtils.saveStringPref("defaultIndexShape", indexName);
            TradeConditionSync.logFuncTimes(19);
        }
    }
}
