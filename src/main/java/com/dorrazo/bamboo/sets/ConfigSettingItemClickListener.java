/*
 * Row click handler for the settings list. It reads the clicked row's map from the adapter and,
 * for openable rows only, marks the row in the adapter and then asks the activity to open that
 * setting.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ConfigSettingItemClickListener implements AdapterView.OnItemClickListener {
	final ConfigSettingActivity activity;
	ConfigSettingItemClickListener(ConfigSettingActivity activity) {
		this.activity=activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Get the adapter
		SettingAdapter adapter=((SettingAdapter) parent.getAdapter());
		HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(position);

		String flag = item.get("flag");
		// A row opens only when "flag" is "1" and "hasToggle" is not "1", so toggle rows are
		// skipped. Both keys must be present in the map, since equals is called on their values.
		if (flag.equals("1") && !item.get("hasToggle").equals("1")) {
			adapter.onItemClick(position);
			activity.openSettingItem(item, position);
		}
	}
}
