/*
 * Confirms deleting the selected stop-loss orders, then clears the selection on both adapters,
 * dismisses the dialog, hides the delete bar and turns the select-all button off.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

import java.util.List;

class StopLossDeleteConfirmListener implements DialogButtonListener {
final StopLossOrderActivity activity;

StopLossDeleteConfirmListener(StopLossOrderActivity stopLossOrderActivity) {
	this.activity = stopLossOrderActivity;
}

@Override
public void onConfirm(View parent, View view, int which, Dialog dialog) {
	List<Integer> selects = activity.mAdapter.getSelectedPositions();
	// With every row selected, say 5 of 5, a single delete-all call is made instead of a list
	// request; 3 of 5 sends only those positions. Zero rows with zero selected also takes the
	// delete-all path.
	if (selects.size() == activity.mAdapter.getCount()) {
		activity.deleteOption(0, null, true);
	} else {
		activity.sendMultipleStopLossDeleteRequest(selects);
	}
	activity.mAdapter.clearSelection();
	activity.mAdapterFix.clearSelection();
	dialog.dismiss();
	activity.hideDeleteLayout();
	activity.changeSelectAllButtonStatus(false);
}
}
