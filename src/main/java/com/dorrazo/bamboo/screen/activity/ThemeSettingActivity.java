/*
 * Screen listing the theme settings. onCreate sets the layout, title and back button, tinting the
 * icon when the stored theme is not 1, then builds the list. setAdapter picks one of three string
 * arrays using two flags, splits each entry into a field map, and hands the maps to SettingAdapter
 * along with click and theme callbacks. changeThemeFollowState rebuilds the list after the follow
 * preference changes, while onResume only refreshes the existing adapter.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.core.common.PrefUtils;
import c.h.c.d.theme.ThemeViewCallback;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.sets.SettingAdapter;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThemeSettingActivity extends BaseActivity {
	/**
	 * Tag passed to the command logging in onCreate and in the back-key handler.
	 */
	String ACTIVITY_FLAG = "E9";

	private View layoutTop;
	ColorListView settingList;
	CustomButtonWithAnimationBg btn_title_left;

	private String[] settingNames;

	private Map<String,StringTriple> initNewNotes() {
		Map<String, StringTriple> newNotes = new HashMap<String, StringTriple>();
		return newNotes;
	}

	final void setAdapter() {
		settingList = (ColorListView) findViewById(R.id.settingList);
		settingList.setScrollingCacheEnabled(false);
		// Re-read on every build and copied into the shared static, so a change saved under this
		// key takes effect on the next rebuild. It defaults to false.
		AppConstants.themeFollowUser = PrefUtils.readBooleanPref("themeFollowUserKey", false);
		// When following is disabled, the follow preference is ignored and the base list is used.
		// Otherwise the preference chooses between the follow and not-follow lists.
		if(!AppConstants.themeFollowEnabled){
			settingNames = getResources().getStringArray(R.array.theme_setting_list);
		}else{
			if (!AppConstants.themeFollowUser) {
				settingNames = getResources().getStringArray(R.array.theme_setting_list_not_follow);
			} else {
				settingNames = getResources().getStringArray(R.array.theme_setting_list_follow);
			}
		}
		ArrayList<Map<String, String>> lst = new ArrayList<Map<String, String>>();

		int indx = 0;
		while (indx < settingNames.length) {
			String settingName = settingNames[indx];
			// 每项格式: flag,hasToggle,name,nameId,saveKey
			String[] array = settingName.split(",");
			Map<String, String> m = new HashMap<String, String>();
			m.put("flag", array[0]);
			m.put("hasToggle", array[1]);
			m.put("name", array[2]);
			m.put("nameId", array[3]);
			m.put("saveKey", array[4]);
			lst.add(m);
			indx++;
		}
		SettingAdapter adapter = new SettingAdapter(this, this, lst, null);

		adapter.setItemLayout(R.layout.list_setting_item_2);
		adapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		Map<String,StringTriple> newNotes = new HashMap<String, StringTriple>();
		adapter.setFilter(MenuFunctionManager.appearanceItems, newNotes);
		settingList.setAdapter(adapter);

		settingList.setOnItemClickListener(onItemClickListener);
		settingList.setThemeViewCallback(themeLinstener);
	}

	/**
	 * Field initializers run before onCreate, so this listener and onItemClickListener already
	 * exist when setAdapter attaches them.
	 */
	private ThemeViewCallback themeLinstener = new ThemeChangeListener(this);

	public void changeThemeFollowState(){
		setAdapter();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newStringBuilder("Command|"), ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// Also set in onResume, so the service points back at this screen after returning from
		// another one.
		BambooTradingService.currentContext = this;
		TextView title = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_configuration, this, R.id.act_title);
		title.setText(R.string.themeSetting);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Converts 10 dp to pixels; for example, a density of 3.0 gives 30 px of padding on each
		// side.
		int padding = (int) (10.0F * DeviceInfo2.displayMetrics.density);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new ThemeSettingBackClickListener(this));
		// Any stored theme other than 1, which is also the default when nothing is stored,
		// switches to the light back icon and another orange.
		if(ThemePrefs.getIntValue("theme", 1) != 1){
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}

	
		setAdapter();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed so nothing else handles it.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Logs with suffix "_HB" and finishes the screen, then still falls through to the
			// superclass handler.
			AppUtils.finishActivityWithLog(AppUtils.newStringBuilder("Command|"), ACTIVITY_FLAG, "_HB", this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		// The cast relies on setAdapter having installed a SettingAdapter in onCreate. Notifying
		// redraws the rows so values changed elsewhere are shown.
		SettingAdapter adapter = (SettingAdapter) settingList.getAdapter();
		adapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener onItemClickListener =new ThemeSettingItemClickListener(this) ;
}
