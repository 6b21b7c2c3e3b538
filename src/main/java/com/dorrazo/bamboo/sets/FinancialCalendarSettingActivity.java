/*
 * Builds the financial calendar settings screen. It uses the same layout as the holiday screen,
 * with its own title, resource array, filter keys and row layout. onCreate wires the back button
 * and splits each comma-separated array entry into a map row for a SettingAdapter. The filter has
 * a single value triple that refers to the holiday screen's triple by name. Row clicks go to
 * SettingItemClickListener2. onResume rebinds the rows and restyles the back button when the
 * inherited isThemeChanging flag is set, then clears the flag.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.SettingConstants;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;

import base.app.common.AppConfig;
import app.common.log.AppLogger;
import support.text.build.outline.ActivityLogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FinancialCalendarSettingActivity extends BaseActivity {

	/** 标题 */
	private TextView titleView;
	/** 左侧按钮 */
	private CustomButtonWithAnimationBg leftButton;
	/** 设置菜单列表 */
	private ColorListView settingListView;

	/**
	 * Name passed to every ActivityLogHelper call in this activity: the entry log in onCreate and
	 * the back-key log.
	 */
	String tag = "FinancialCalendarSettingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logged ahead of super.onCreate, so the entry record exists even if the base setup fails.
		ActivityLogHelper.appendAndLog(ActivityLogHelper.beginBuilder("Command|"), tag);
		super.onCreate(savedInstanceState);
		/** 给当前的activity添加子View */
		titleView = (TextView) ActivityLogHelper.setContentAndFind(this, R.layout.activity_config_financial_calendar, this, R.id.act_title);
		titleView.setText(R.string.financial_calendar_setting_title);
		findViewById(R.id.title).setVisibility(View.VISIBLE);

		leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Converts 10 dp to whole pixels and uses the value for all four setupIcon size arguments.
		// For example, a density of 1.5 gives exactly 15, while 2.625 gives 26.25, truncated to
		// 26.
		int width = (int) (DeviceInfo2.displayMetrics.density * 10.0F);
		leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, width, width, width, width, new BackClickListener(this));
		// The default-theme icon and colour set just above are replaced for any other theme.
		// onResume uses the same pair when the theme changes.
		if (!AppConfig.isDefaultTheme()) {
			leftButton.updateIcon(R.drawable.ic_back_light);
			leftButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		settingListView = (ColorListView) findViewById(R.id.settingList);

		// Each entry must split into at least five comma-separated fields. With fewer, array[4] in
		// the loop's update clause throws.
		String[] configArray = ActivityLogHelper.initListAndGetArray(settingListView, false, this, R.array.financial_calendar_setting_list_names);

		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// 按逗号拆分每行配置，生成列表条目
		int length = configArray.length;
		String[] array;
		Map<String, String> map;
		// The update clause runs only after the body has assigned array and map. It hands the
		// fifth field as saveKey, along with the map, list and step, to putAddAndNext, whose
		// result becomes the next i.
		for (int i = 0; i < length; i = ActivityLogHelper.putAddAndNext(map, "saveKey", array[4], list, map, i, 1)) {
			// String.split discards trailing empty strings, so an entry ending in a comma loses
			// its last field.
			array = configArray[i].split(",");
			map = new HashMap<String, String>();
			map.put("flag", array[0]);
			map.put("hasToggle", array[1]);
			map.put("name", array[2]);
			map.put("nameId", array[3]);
		}
		SettingAdapter adapter = new SettingAdapter(this, this, list, null);

		// These keys differ from the holiday screen's keys, and this screen uses a different item
		// layout. The null-item layout is the same in both.
		String[] keys = SettingConstants.FINANCIAL_CALENDAR_KEYS;
		Map<String, StringTriple> datas = new HashMap<String, StringTriple>();
		// The third argument is the name the holiday screen registers its StringTriple under.
		StringTriple item1 = new StringTriple("financialCalendarHolidaySetting", SettingConstants.FINANCIAL_CALENDAR_HOLIDAY_VALUES,
				"financialHolidaySetting", "");
		datas.put("financialCalendarHolidaySetting", item1);
		adapter.setFilter(keys, datas);
		adapter.setItemLayout(R.layout.list_setting_item_2);
		adapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		settingListView.setAdapter(adapter);
		// onResume casts getAdapter() to SettingAdapter, so this adapter type must stay.
		settingListView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from CrashHandler after the base teardown.
		CrashHandler.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only KEYCODE_BACK is logged. The event is still passed to super.onKeyDown, and that
		// result is returned.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			ActivityLogHelper.logForActivity(ActivityLogHelper.appendParts(new StringBuilder(), tag, "_SB", "Command|"), tag, "_SB", this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// The adapter cast below relies on onCreate having set a SettingAdapter.
		super.onResume();
		((SettingAdapter) settingListView.getAdapter()).notifyDataSetChanged();
		// Any exception raised while restyling is logged and swallowed, so resuming never fails
		// because of the theme switch.
		try {
			// isThemeChanging is inherited. When it is set, the icon and colour are reapplied
			// together for the active theme.
			if (isThemeChanging) {
				if (!AppConfig.isDefaultTheme()) {
					leftButton.updateIcon(R.drawable.ic_back_light);
					leftButton.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					leftButton.updateIcon(R.drawable.ic_back);
					leftButton.setColorRes(R.color.color_orange);
				}
			}
			// Reset on both paths, so a later resume without a theme change skips the restyling.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.error("报价抬头设置界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	/**
	 * Initialized at construction with this activity, so it is available when onCreate registers
	 * it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener2(this);
}
