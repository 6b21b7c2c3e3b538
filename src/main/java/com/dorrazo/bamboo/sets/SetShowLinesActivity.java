/*
 * Shows the chart line-display settings as a list. onCreate parses each entry of one string array
 * into a five-field map for SettingAdapter, using list_setting_item_2 rows. It attaches a
 * ShowLinesItemClickListener for taps and wires the title-bar button to
 * ShowLinesBackClickListener. Back finishes the screen, and onResume re-themes the back button
 * after a theme switch.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图表的显示画线设置界面Activity
 * 
 */
public class SetShowLinesActivity extends BaseActivity {
	private View titleBar;
	private CustomButtonWithAnimationBg backButton;
	private ColorListView settingList;
	private String[] settingItems;

	public SetShowLinesActivity() {
		new ShowLinesItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored again in onResume, so the service field is reset to this screen on each resume.
		BambooTradingService.currentContext = SetShowLinesActivity.this;
		TextView title = (TextView) AppUtils.setLayoutAndFindView(SetShowLinesActivity.this, R.layout.act_configuration, this,
				R.id.act_title);
		title.setText(R.string.setChartShowLines);
		titleBar = findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);
        backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Ten dips in screen pixels, truncated by the cast; density 1.5 gives 15.
        int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
        backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding,padding,
                new ShowLinesBackClickListener(this));
        // Theme 1, the default, keeps the icon and colour set above; any other value uses the
        // light variants.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
        }
		settingList = (ColorListView) findViewById(R.id.settingList);
		settingItems = AppUtils.setScrollCacheAndGetStrings(settingList, false, this,
				R.array.chart_show_lines_setting_names);
		ArrayList<Map<String, String>> settingList2 = new ArrayList<Map<String, String>>();
		for (int i = 0; i < settingItems.length; i++) {
			String settingItem = settingItems[i];
			// Entries need at least five comma-separated fields in flag, hasToggle, name, nameId,
			// saveKey order. A name containing a comma would shift the later fields, and fewer
			// than five throws uncaught.
			String[] itemInfos = settingItem.split(",");
			Map<String, String> map = new HashMap<String, String>();
			map.put("flag", itemInfos[0]);
			map.put("hasToggle", itemInfos[1]);
			map.put("name", itemInfos[2]);
			map.put("nameId", itemInfos[3]);
			map.put("saveKey", itemInfos[4]);
			settingList2.add(map);
		}
		
		SettingAdapter settingAdapter = new SettingAdapter(SetShowLinesActivity.this, this, settingList2, null);
		// Uses item layout 2, where both rise-and-fall screens use layout 3.
		settingAdapter.setItemLayout(R.layout.list_setting_item_2);
		settingAdapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		settingList.setAdapter(settingAdapter);
		settingList.setOnItemClickListener(new ShowLinesItemClickListener(this));
	}

	String logTag = "SET_SL";

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed with no action.
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
			return true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes through AppUtils with a log line, and the key is still handed to
			// super.onKeyDown afterwards.
			AppUtils.finishActivityWithLog(
					AppUtils.appendAndLogDebug(new StringBuilder(), logTag, "_HB", "Command|"), logTag, "_HB",SetShowLinesActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = SetShowLinesActivity.this;
		try{
			// isThemeChanging is inherited from BaseActivity; the button is re-themed only when it
			// is set.
			if(isThemeChanging){
				if(ThemePrefs.getIntValue("theme", 1) != 1) {
					backButton.updateIcon(R.drawable.ic_back_light);
					backButton.setColorRes(R.color.color_orange_fc7f4d);
				}else{
					backButton.updateIcon(R.drawable.ic_back);
					backButton.setColorRes(R.color.color_orange);
				}
			}
		}catch (Exception e) {
			AppLogger.logException("图表显示画线设置界面切换皮肤后onResume时报错",e,false);
		}
		// Cleared even if the update threw, so the theme work runs once per switch.
		isThemeChanging = false;
	}
}
