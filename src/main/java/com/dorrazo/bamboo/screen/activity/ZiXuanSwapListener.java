/*
 * Swap callback for the reorderable list in ManageZiXuanSelfPagesActivity. A drag swap hides the
 * keyboard and zixuanLayout if that layout is visible, and on every swap sets isDataChange.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;

class ZiXuanSwapListener implements DynamicListView.SwapListener {
	final ManageZiXuanSelfPagesActivity activity;

	ZiXuanSwapListener(ManageZiXuanSelfPagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void swapItems(int from, int to) {
		if (activity.zixuanLayout.getVisibility() == View.VISIBLE) {
			activity.hideSystemKeyBoard(activity.zixuanLayout);
			activity.zixuanLayout.setVisibility(View.GONE);
		}
		activity.isDataChange = true;
	}
}
