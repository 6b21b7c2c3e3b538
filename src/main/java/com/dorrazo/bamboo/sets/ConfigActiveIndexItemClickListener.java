/*
 * Handles taps on the trend list of the active-index settings screen. It refuses to untick the
 * last ticked entry whose text lacks "cloudIndex". Cloud entries go through a login-status check.
 * Otherwise it toggles the tapped row and saves the selections of the shape, trend, swing and
 * opivol adapters through IndexSettingsUtil.saveActiveIndexes.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;

class ConfigActiveIndexItemClickListener implements AdapterView.OnItemClickListener {
	final ConfigActiveIndexActivity activity;

	ConfigActiveIndexItemClickListener(ConfigActiveIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean[] noSelectedTrend = activity.trendAdapter.getChecked();
		// A tap at or beyond the length of the checked array is ignored with no toast and no save.
		if (position < noSelectedTrend.length) {
			String title = String.valueOf(activity.trendAdapter
					.getItem(position));

			int i = 0;
			// Counts the ticked entries whose text does not contain "cloudIndex". For example,
			// ticks on rows 0 and 2 where row 2 is a cloud entry give i = 1.
			for (int s = 0, size = noSelectedTrend.length; s < size; s++) {
				if (noSelectedTrend[s]) {
					// 视图上勾选的就要计算数量
					if (!String
							.valueOf(activity.trendAdapter.getItem(s))
							.contains("cloudIndex")) {
						i++;

					}
				}
			}
			// The tap is blocked when at most one non-cloud entry is ticked and the tapped row is
			// that ticked non-cloud entry. The toast text depends on
			// AppConstants.cloudIndexEnabled and stays up for 2000 ms.
			if (i <= 1 && noSelectedTrend[position]
					&& !title.contains("cloudIndex")) {
				// 点击的是已经勾选的
				String message = "";
				if (AppConstants.cloudIndexEnabled) {
					message = activity
							.getString(R.string.active_cloudindex_at_least_one);
				} else {
					message = activity.getString(R.string.active_index_at_least_one);
				}
				activity.showMyCusttomToast(message, 2000);
				return;
			} else {

				if (title.contains("cloudIndex")) {
					// The cloud entry text must hold at least one comma, since field 1 is passed
					// to CloudManager.getLoginStatusCode.
					String[] temp = title.split(",");
					int status = CloudManager
							.getLoginStatusCode(temp[1]);
					// With a positive status, a ticked cloud row is unticked and saved, and an
					// unticked one stays unticked. The dialog then shows for that status and the
					// tap ends. A status of zero or below falls through to the normal toggle.
					if (status > 0) {
						if (activity.trendAdapter.isItemChecked(position)) {
							activity.trendAdapter.toggleItem(position);
							IndexSettingsUtil.saveActiveIndexes(
									activity.shapeAdapter.getSelectedValues(),
									activity.trendAdapter.getSelectedValues(),
									activity.swingAdapter.getSelectedValues(),
									activity.opivolAdapter.getSelectedValues());
						}
						ConfigActiveIndexActivity.showCloudIndexDialog(activity, status);
						return;
					}

				}

				activity.trendAdapter.toggleItem(position);
				IndexSettingsUtil.saveActiveIndexes(
						activity.shapeAdapter.getSelectedValues(),
						activity.trendAdapter.getSelectedValues(),
						activity.swingAdapter.getSelectedValues(),
						activity.opivolAdapter.getSelectedValues());
			}

		}

	}
}
