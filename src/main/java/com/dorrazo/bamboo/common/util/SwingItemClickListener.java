/*
 * Handles a pick in the swing index dialog. The position goes to the callback, the dialog is
 * closed, and the second comma-separated field of the chosen item is saved as the
 * defaultIndexSwing preference.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;
import android.widget.AdapterView;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;

final class SwingItemClickListener implements AdapterView.OnItemClickListener {
	final String[] items;
	final IndexSettingsUtil.IndexDialogListener callback;
	final CustomDepthDialog dialog;

	SwingItemClickListener(String[] dateItems, IndexSettingsUtil.IndexDialogListener indexListener, CustomDepthDialog customDepthDialog) {
		items = dateItems;
		callback = indexListener;
		dialog = customDepthDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int dailog_position,
			long arg3) {
		// Positions past the end of the array are ignored; each item must contain a comma, or
		// split(",")[1] throws.
		if (dailog_position < items.length) {
			String item = items[dailog_position];
			String value = item.split(",")[1];
			// The same position is also stored in TradeConditionSync.pendingCount before the
			// callback runs.
			TradeConditionSync.pendingCount = dailog_position;
			callback.indexItemClick("SWING", dailog_position);
			dialog.dismiss();
			IndexSettingsUtil.indexDialog = null;
			AppUtils.saveStringPref("defaultIndexSwing", value);
			TradeConditionSync.logFuncTimes(19);
		}
	}
}
