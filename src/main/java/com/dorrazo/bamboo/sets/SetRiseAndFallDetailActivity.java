/*
 * Lists the rise-and-fall settings for either the quote screen or the chart price box. The int
 * extra "type" picks the title and, together with AppConstants.extendedOptionsEnabled, one of four
 * string arrays. Each array entry is split into a five-field map for SettingAdapter. Taps go to
 * RiseAndFallItemClickListener and the title-bar button to RiseAndFallDetailBackListener.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置报价或者K图查价框的涨跌
 * 
 */
public class SetRiseAndFallDetailActivity extends BaseActivity {

	private CustomButtonWithAnimationBg backButton;

	private int type; // 0-报价，其他-K线

	/**
	 * Created at construction by the field initializer, so it exists before onCreate sets it on
	 * the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RiseAndFallItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BambooTradingService.currentContext = SetRiseAndFallDetailActivity.this;
		setContentView(R.layout.activity_set_rise_and_fall_detail);
		StatusBarTheme.applyStatusBarStyle(this);
		// Without the extra, type stays 0 and the quote variant is shown.
		if (getIntent() != null) {
			type = getIntent().getIntExtra("type", 0);
		}
		TextView title = (TextView) findViewById(R.id.act_title);

		if (type == 0) {
			title.setText(getString(R.string.setRiseanfallCompareOption));
		} else {
			title.setText(getString(R.string.setRiseanfallCompareKline));
		}
		View titleBar = findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Ten dips in screen pixels, truncated; density 3.0 gives 30.
		int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding,padding,
                new RiseAndFallDetailBackListener(this));
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
        }
		ColorListView settingList = (ColorListView) findViewById(R.id.settingList);
		settingList.setScrollingCacheEnabled(false);
		String[] items = null;
		// There are four cases. When enabled, type 0 uses item_names and any other type uses
		// chart_item_names. When disabled, the matching noPuFa arrays are used. For a nonzero type
		// the first lookup is simply replaced.
		if (AppConstants.extendedOptionsEnabled) {
			items = getResources().getStringArray(R.array.riseandfall_setting_list_item_names);
			if (type != 0) {
				items = getResources().getStringArray(R.array.riseandfall_setting_list_chart_item_names);
			}
		} else {
			items = getResources().getStringArray(R.array.riseandfall_setting_list_item_names_noPuFa);
			if (type != 0) {
				items = getResources().getStringArray(R.array.riseandfall_setting_list_chart_item_names_noPuFa);
			}
		}
		ArrayList<Map<String, String>> settingList2 = new ArrayList<>();
		for (int i = 0; i < items.length; i++) {
			String settingItem = items[i];
			// Each entry must split into at least five comma-separated fields. "f,t,n,i,k" yields
			// flag f through saveKey k, and fewer than five throws uncaught from onCreate.
			String[] itemInfos = settingItem.split(",");
			Map<String, String> map = new HashMap<>();
			map.put("flag", itemInfos[0]);
			map.put("hasToggle", itemInfos[1]);
			map.put("name", itemInfos[2]);
			map.put("nameId", itemInfos[3]);
			map.put("saveKey", itemInfos[4]);
			settingList2.add(map);
		}
		SettingAdapter settingAdapter = new SettingAdapter(SetRiseAndFallDetailActivity.this, this, settingList2, null);
		settingAdapter.setItemLayout(R.layout.list_setting_item_3);
		settingAdapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		settingList.setAdapter(settingAdapter);
		settingList.setOnItemClickListener(itemClickListener);
	}

	String logTag = "SET_RF_DETAIL";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed so it has no effect here.
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
			return true;
		// Back finishes the screen via AppUtils with a log line, then still returns whatever
		// super.onKeyDown returns.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.finishActivityWithLog(
					AppUtils.appendAndLogDebug(new StringBuilder(), logTag, "_HB", "Command|"), logTag, "_HB",SetRiseAndFallDetailActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = SetRiseAndFallDetailActivity.this;
			try{
				// Only after a theme switch: theme 1 gets the default icon and colour, any other
				// value gets the light ones.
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
				AppLogger.logException("报价或者K线查价框涨跌界面切换皮肤后onResume时报错",e,false);
			}
		// Cleared even if re-theming threw, so later resumes skip it until the next switch.
		isThemeChanging = false;
	}
}
