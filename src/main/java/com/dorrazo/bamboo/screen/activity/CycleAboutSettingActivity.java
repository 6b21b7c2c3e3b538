/*
 * Settings screen listing the cycle-related options. onCreate splits each entry of the
 * cycle_about_setting string array on commas into five named fields: flag, hasToggle, name, nameId
 * and saveKey. It passes the resulting maps to SettingListAdapter2, which is prepared with
 * initItems and then initToggleStates before being attached. Row clicks go to
 * CycleAboutItemClickListener. The screen registers itself as BambooTradingService.currentContext
 * on create and resume, and it unregisters from CrashHandler on destroy.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.SettingListAdapter2;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置—周期相关设置页面
 */
public class CycleAboutSettingActivity extends BaseActivity {
	/**
	 * Tag for page-action logging; the back key logs it with an "_SB" suffix.
	 */
	String ACTIVITY_FLAG = "CycleAboutSettingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		LogUtil.prepareLog();
		LogUtil.logAction(LogConstants.CATEGORY, LogConstants.PAGE_ACTION, ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);

		// When isRestar() is true, none of the list, title or back button setup runs.
		if (isRestar())
			return;
		CrashHandler.register(this);
		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_cycle_about);
		ThemeApplier.apply(this);
		TextView actTitle = (TextView) findViewById(R.id.act_title);
		actTitle.setText(R.string.setActiveCycleTitle);
		findViewById(R.id.title).setVisibility(View.VISIBLE);

		CustomButtonWithAnimationBg btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		int btn_title_left_padding = (int) (10 * LogUtil.displayMetrics.density);
		btn_title_left.setImageAndListener(R.drawable.ic_back, btn_title_left_padding,
                btn_title_left_padding, btn_title_left_padding, btn_title_left_padding,
                    new CycleAboutBackListener(this));
		int mTheme = ThemePreference.getInt("theme", 1);
		if (mTheme != 1) {
			btn_title_left.replaceIcon(R.drawable.ic_back_light);
			btn_title_left.setAnimationBgColor(R.color.color_orange_fc7f4d);
		}

		ColorListView settingList = (ColorListView) findViewById(R.id.cycleList);
		settingList.setScrollingCacheEnabled(false);

		final String[] SettingInfo = getResources().getStringArray(
				R.array.cycle_about_setting);
		ArrayList<Map<String, String>> settingListInfo = new ArrayList<Map<String, String>>();
		// Each entry needs at least five comma-separated fields, or indexing throws
		// ArrayIndexOutOfBoundsException; fields after the fifth are ignored. For example,
		// "f,1,Name,id,key" maps flag to "f" and saveKey to "key".
		for (String info : SettingInfo) {
			String[] infoItem = info.split(",");
			Map<String, String> item = new HashMap<String, String>();
			item.put("flag", infoItem[0]);
			item.put("hasToggle", infoItem[1]);
			item.put("name", infoItem[2]);
			item.put("nameId", infoItem[3]);
			item.put("saveKey", infoItem[4]);
			settingListInfo.add(item);
		}
		SettingListAdapter2 adapter = new SettingListAdapter2(this, this,
				settingListInfo, null);
		// Both preparation calls run before setAdapter, so the first layout already has its items
		// and toggle states.
		adapter.initItems();
		adapter.initToggleStates();
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also runs when onCreate returned early at isRestar, in which case this unregisters a
		// handler that was never registered.
		CrashHandler.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = CycleAboutSettingActivity.this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the contract screen, the back key is still passed on to super after finishing,
		// and super's result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.prepareLog();
			LogUtil.logAction(LogConstants.CATEGORY, LogConstants.PAGE_ACTION, ACTIVITY_FLAG + "_SB");
			this.finish();
			animationActivityGoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set when the activity object is created, so it is ready before onCreate attaches it to the
	 * list.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new CycleAboutItemClickListener(this);

}
