/*
 * Shows the quote-header settings list. Each entry of a string-array resource is split on commas
 * into a map with the keys flag, hasToggle, name, nameId and saveKey. The maps feed a
 * SettingAdapter filtered by MenuFunctionManager.headSettingItems, and taps go to
 * QuoteHeadSettingItemClickListener. The back button and back key finish the screen with a log
 * entry, and onResume re-themes the back icon after a skin change.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuoteHeadSettingActivity extends BaseActivity {

	String tag = "QuoteHeadSettingActivity";
	private CustomButtonWithAnimationBg backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), tag);
		super.onCreate(savedInstanceState);
		// When isRestar() is true, onCreate stops right after super, so no layout, back button or
		// list is set up.
		if (isRestar())
			return;
		// Set both here and in onResume so the trading service sees this screen again when
		// returning to it.
		BambooTradingService.currentContext = this;
		TextView title = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_quotehead_setting, this, R.id.act_title);
        title.setText(getString(R.string.quotehead_setting));
        findViewById(R.id.title).setVisibility(View.VISIBLE);
				
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Ten density-independent units converted to pixels, used for all four size arguments of
		// the back icon.
		int size = (int)(10*DeviceInfo2.displayMetrics.density);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, size, size, size, size, new QuoteHeadSettingClickListener(this));

		// Any theme value other than the default 1 uses the light back icon and the other orange.
		if(ThemePrefs.getIntValue("theme", 1) != 1) {
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		ColorListView list = (ColorListView) findViewById(R.id.cycleList);
		
		// The returned array entries, one per row, become the list data.
		String[] quotehead_setting_list_names = AppUtils.setScrollCacheAndGetStrings(list, false, this, R.array.quotehead_setting_list_names);
		
		ArrayList<Map<String, String>> list_data = new ArrayList<>();
		for (String quotehead_setting : quotehead_setting_list_names) {
			// Each entry must have at least five comma-separated fields; fewer makes the index
			// reads below throw, and a comma inside a field shifts the later ones.
			String[] info = quotehead_setting.split(",");
			Map<String, String> map = new HashMap<>();
			map.put("flag", info[0]);
			map.put("hasToggle", info[1]);
			map.put("name", info[2]);
			map.put("nameId", info[3]);
			map.put("saveKey", info[4]);
			list_data.add(map);
		}

		SettingAdapter adapter = new SettingAdapter(this, this, list_data, null);

		// Rows are filtered against MenuFunctionManager.headSettingItems; the second argument is a
		// new empty map.
		adapter.setFilter(MenuFunctionManager.headSettingItems, new HashMap<>());

		// Both the normal and the null row layouts use the "_2" variants.
		adapter.setItemLayout(R.layout.list_setting_item_2);
		adapter.setNullItemLayout(R.layout.list_setting_item_null_2);

		list.setAdapter(adapter);
		list.setOnItemClickListener(itemClickListener);
		
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate, so this listener
	 * already exists when it is attached to the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new QuoteHeadSettingItemClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CrashHandler.removeActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
		// Back finishes the screen with a log entry and then still reaches super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(),
					tag, "_SB", "Command|"),
					tag, "_SB", this);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		try {
			// Only after a skin change: a non-default theme gets the light icon and the other
			// orange, and the default theme gets the standard pair back.
			if (isThemeChanging) {
				if(ThemePrefs.getIntValue("theme", 1) != 1) {
					backButton.updateIcon(R.drawable.ic_back_light);
					backButton.setColorRes(R.color.color_orange_fc7f4d);
				}else{
					backButton.updateIcon(R.drawable.ic_back);
					backButton.setColorRes(R.color.color_orange);
				}
			}
			// Cleared on success and on exception alike, so the icon refresh runs at most once per
			// change.
			isThemeChanging = false;
		}catch (Exception e){
			AppLogger.logException("报价抬头设置界面切换皮肤后onResume时报错",e,false);
			isThemeChanging = false;
		}
	}
}
