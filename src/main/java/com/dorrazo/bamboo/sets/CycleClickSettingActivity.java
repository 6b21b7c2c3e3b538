/*
 * Shows the cycle click settings list from the cycle_btn_click_setting array, with a back button
 * themed for day or dark mode; the list gets no item click listener here. setAdapter builds the
 * row maps and a new adapter filtered by the cycle location items. refreshList reruns it, so the
 * list is rebuilt from the resource with a fresh adapter. onResume only updates the back icon
 * after a theme change.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CycleClickSettingActivity extends BaseActivity {
	private CustomButtonWithAnimationBg backButton;
	String pageName = "CycleClickSettingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), pageName);
		super.onCreate(savedInstanceState);
		if (isRestar())
			return;
		BambooTradingService.currentContext = this;
		TextView title = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_cycle_about, this, R.id.act_title);
		title.setText(R.string.setActiveCycleClick);
		View ll_act_title = findViewById(R.id.title);
		ll_act_title.setVisibility(View.VISIBLE);
		backButton=(CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);
		// Ten dp in whole pixels; at density 3.0 each side gets 30 px.
		int padding = (int)(DeviceInfo2.displayMetrics.density * 10);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new CycleClickSettingFinishClickListener(this));
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}
		
		// The list is built only after the title and back button are set up.
		setAdapter();
	}
	
	private void setAdapter() {
		// The list view is looked up again on each call rather than kept in a field.
		ColorListView cycleList = (ColorListView) findViewById(R.id.cycleList);
		String[] nameList = AppUtils.setScrollCacheAndGetStrings(cycleList, false, CycleClickSettingActivity.this,
				R.array.cycle_btn_click_setting);
		ArrayList<Map<String, String>> nameData = new ArrayList<Map<String, String>>();
		HashMap<String, String> map;
		// Each entry needs at least five comma fields (flag, hasToggle, name, nameId, saveKey); i
		// advances only through the value putAndAddSum returns.
		for (int i = 0, size = nameList.length; i < size; ) {
			String[] item = nameList[i].split(",");
			map = new HashMap<String, String>();
			map.put("flag", item[0]);
			map.put("hasToggle", item[1]);
			map.put("name", item[2]);
			map.put("nameId", item[3]);
			i = AppUtils.putAndAddSum(map, "saveKey", item[4], nameData, map, i, 1);
		}
		// Each call makes a new adapter and sets it on the list, dropping the earlier one.
		SettingAdapter adapter = new SettingAdapter(this, this, nameData, null);
		Map<String,StringTriple> downloadedQuotes=new HashMap<String,StringTriple>();
		// One filter entry keyed "cycleLocation" that carries the cycle location group and two
		// empty strings.
		downloadedQuotes.put("cycleLocation", new StringTriple("cycleLocation",MenuFunctionManager.cycleLocationGroup,"",""));
		adapter.setFilter(MenuFunctionManager.cycleLocationItems, downloadedQuotes);
		adapter.setItemLayout(R.layout.list_setting_item_2);
		adapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		cycleList.setAdapter(adapter);
	}
	
	/**
	 * Rebuilds the whole list from the resource by running setAdapter again.
	 */
	public void refreshList(){
		setAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.dorrazo.bamboo.common.baseextend.CrashHandler.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with a "_SB" command log, and the event still goes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.finishActivityWithLog(AppUtils.buildCommandLog(new StringBuilder(), pageName, "_SB", "Command|"),pageName,"_SB",this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		try {
			if(isThemeChanging){//主题改变
				if(ThemePrefs.getIntValue("theme", 1) != 1){
					backButton.updateIcon(R.drawable.ic_back_light);
					backButton.setColorRes(R.color.color_orange_fc7f4d);
				}else{
					backButton.updateIcon(R.drawable.ic_back);
					backButton.setColorRes(R.color.color_orange);
				}
			}
			// Cleared on both paths, so a failed icon update is not retried on the next resume.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("K线周期设置界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}
}
