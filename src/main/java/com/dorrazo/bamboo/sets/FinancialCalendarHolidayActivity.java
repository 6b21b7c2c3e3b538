/*
 * Builds the holiday settings screen of the financial calendar. onCreate inflates the layout, sets
 * the title and wires the back button. It then turns each comma-separated entry of a string-array
 * resource into a map row for a SettingAdapter, whose filter uses the holiday keys and a single
 * value triple. onResume points the trading service's context at this screen, rebinds the rows
 * and, when the inherited isThemeChanging flag is set, restyles the back button for the current
 * theme. A back-key press is logged and then handled as usual.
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
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import base.app.common.AppConfig;
import app.common.log.AppLogger;
import support.text.build.outline.ActivityLogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FinancialCalendarHolidayActivity extends BaseActivity {

	/** 标题 */
	private TextView titleView;
	/** 左侧按钮 */
	private CustomButtonWithAnimationBg leftButton;
	/** 设置菜单列表 */
	private ColorListView settingListView;

	/**
	 * Name passed to every ActivityLogHelper call in this activity, for both the entry log and the
	 * back-key log.
	 */
	String tag = "FinancialCalendarHolidayActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is logged before super.onCreate, so the entry record is written even if the base
		// setup throws.
		ActivityLogHelper.appendAndLog(ActivityLogHelper.beginBuilder("Command|"), tag);
		super.onCreate(savedInstanceState);
		/** 给当前的activity添加子View */
		titleView = (TextView) ActivityLogHelper.setContentAndFind(this, R.layout.activity_config_financial_calendar, this, R.id.act_title);
		titleView.setText(R.string.financial_calendar_holiday_title);
		findViewById(R.id.title).setVisibility(View.VISIBLE);

		leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Converts 10 dp to pixels, and the same value goes to setupIcon four times. For example,
		// a density of 2.75 gives 27.5, which the int cast truncates to 27.
		int width = (int) (DeviceInfo2.displayMetrics.density * 10.0F);
		leftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, width, width, width, width, new BackClickListener(this));
		// setupIcon always installs the default-theme icon and colour. For any other theme both
		// are replaced here, with the same pair that onResume applies after a theme change.
		if (!AppConfig.isDefaultTheme()) {
			leftButton.updateIcon(R.drawable.ic_back_light);
			leftButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		settingListView = (ColorListView) findViewById(R.id.settingList);

		// Every returned entry must split into at least five comma-separated fields, or the loop
		// below throws ArrayIndexOutOfBoundsException.
		String[] configArray = ActivityLogHelper.initListAndGetArray(settingListView, false, this, R.array.financial_holiday_setting_list_names);

		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// 按逗号拆分每行配置，生成列表条目
		int length = configArray.length;
		// array and map are declared outside the loop so the update clause can use them. That
		// clause only runs after the body has assigned both for the current entry.
		String[] array;
		Map<String, String> map;
		// The update clause passes the current row's fifth field as saveKey, together with the
		// map, the list, i and the step 1. Its return value becomes the next index.
		for (int i = 0; i < length; i = ActivityLogHelper.putAddAndNext(map, "saveKey", array[4], list, map, i, 1)) {
			// split keeps inner empty fields, so "a,,b,c,d" still yields five fields. It drops
			// trailing ones, so "a,b,c,d," yields only four.
			array = configArray[i].split(",");
			map = new HashMap<String, String>();
			map.put("flag", array[0]);
			map.put("hasToggle", array[1]);
			map.put("name", array[2]);
			map.put("nameId", array[3]);
		}

		SettingAdapter adapter = new SettingAdapter(this, this, list, null);

		String[] keys = SettingConstants.FINANCIAL_HOLIDAY_KEYS;
		Map<String, StringTriple> datas = new HashMap<String, StringTriple>();
		// Only one StringTriple is registered, under the same name it carries.
		StringTriple item1 = new StringTriple("financialHolidaySetting", SettingConstants.FINANCIAL_HOLIDAY_VALUES, "",
				"");
		datas.put("financialHolidaySetting", item1);
		adapter.setFilter(keys, datas);
		adapter.setItemLayout(R.layout.list_setting_item_3);
		adapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		// onResume casts getAdapter() to SettingAdapter, so the list must keep this adapter
		// type.
		settingListView.setAdapter(adapter);
		// itemClickListener is a field initializer, so it is already built when onCreate runs.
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
		// Only the back key is logged. Every key event still goes to the base handler, and its
		// result is returned.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			ActivityLogHelper.logForActivity(ActivityLogHelper.appendParts(new StringBuilder(), tag, "_SB", "Command|"), tag, "_SB", this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Overwrites the static context with this screen each time it resumes.
		BambooTradingService.currentContext = this;
		((SettingAdapter) settingListView.getAdapter()).notifyDataSetChanged();
		try {
			// Both branches reapply the icon and the colour together, so the button never mixes
			// two themes.
			if (isThemeChanging) {
				if (!AppConfig.isDefaultTheme()) {
					leftButton.updateIcon(R.drawable.ic_back_light);
					leftButton.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					leftButton.updateIcon(R.drawable.ic_back);
					leftButton.setColorRes(R.color.color_orange);
				}
			}
			// The flag is cleared on both the normal path and the catch path, so a failed restyle
			// is not retried on the next resume.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.error("报价抬头设置界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);

}
