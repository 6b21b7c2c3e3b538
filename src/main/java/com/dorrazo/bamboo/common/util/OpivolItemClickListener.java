/*
 * Handles a pick in the OPIVOL index dialog. The position goes to TradeConditionSync and the
 * callback, the dialog closes, and the item's second comma-separated field is saved as the
 * default.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;
import android.widget.AdapterView;

import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;

final class OpivolItemClickListener implements AdapterView.OnItemClickListener {
    final String[] items;
    final IndexSettingsUtil.IndexDialogListener itemCallback;
    final CustomDepthDialog dialog;

    OpivolItemClickListener(String[] itemsIn, IndexSettingsUtil.IndexDialogListener callbackIn, CustomDepthDialog dialogIn) {
        items = itemsIn;
        itemCallback = callbackIn;
        dialog = dialogIn;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the items array are ignored.
        if (position < items.length) {
            // Each item must contain a comma: for "Label,5" the saved value is "5", while an item
            // without a comma throws on the next line.
            String[] selectedParts = items[position].split(",");
            String selectedItem = selectedParts[1];
            TradeConditionSync.skippedCount = position;
            itemCallback.indexItemClick("OPIVOL", position);
            dialog.dismiss();
            IndexSettingsUtil.indexDialog = null;
            AppUtils.saveStringPref("defaultIndexOpivol", selectedItem);
            TradeConditionSync.logFuncTimes(19);
        }
    }
}
