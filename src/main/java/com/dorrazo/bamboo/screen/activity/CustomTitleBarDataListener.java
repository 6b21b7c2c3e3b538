/*
 * Marks the owning CustomTitleBarActivity as changed whenever the cycle list reports a delete
 * request or a data change.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.sets.CycleListAdapter;

class CustomTitleBarDataListener implements CycleListAdapter.ItemCallback {
	final CustomTitleBarActivity activity;

	CustomTitleBarDataListener(CustomTitleBarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public synchronized boolean onDeleteRequested(boolean isOrderType, Object item) {
		activity.isDataChange = true;
		return true;
	}

	@Override
	public void onDataChanged() {
		activity.isDataChange = true;
	}
}
