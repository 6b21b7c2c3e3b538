package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 财经日历设置列表：点击“节假日安排”进入节假日设置
 */
class SettingItemClickListener2 implements AdapterView.OnItemClickListener {
	final FinancialCalendarSettingActivity activity;

	SettingItemClickListener2(FinancialCalendarSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SettingAdapter adapter = (SettingAdapter) parent.getAdapter();
		HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(position);
		if ("1".equals(item.get("flag")) && "financialCalendarHolidaySetting".equals(item.get("nameId"))) {
			adapter.onItemClick(position);
			activity.startActivtyImpl(new Intent(activity, FinancialCalendarHolidayActivity.class), false);
			activity.animationActivityGoNext();
		}
	}
}
