package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 节假日设置列表：点击后该项的新功能提示记为已读
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final FinancialCalendarHolidayActivity activity;

	SettingItemClickListener(FinancialCalendarHolidayActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SettingAdapter adapter = (SettingAdapter) parent.getAdapter();
		HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(position);
		if ("1".equals(item.get("flag"))) {
			adapter.onItemClick(position);
		}
	}
}
