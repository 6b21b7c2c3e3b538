/*
 * Settings-style list screen for signing and rescission. onCreate sets the layout and status bar
 * style, wires the title bar's back button and then builds the list from a string-array resource.
 * Each array entry is a comma-separated record that is split into flag, hasToggle, name, nameId
 * and saveKey fields. The records are shown by SettingAdapter, and item taps go to
 * SigningRescissionItemClickListener, a field listener made when the object is created and so
 * already set when setAdapter runs.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import c.h.c.d.theme.anim.StatusBarTheme;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.sets.SettingAdapter;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 签约解约
 */
public class SigningRescissionActivity extends BaseActivity {

	/**
	 * Prefix for the log tags written when the back key finishes the screen.
	 */
	String ACTIVITY_FLAG = "PF_SR";
	private View layoutTop;
	private ColorListView settingList;
	private CustomButtonWithAnimationBg btn_title_left;
	private Activity act;
	private String[] settingNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restarted instance returns before the layout is set, so none of the views below exist
		// for it.
		if (isRestar()) {
			return;
		}
		BambooTradingService.currentContext = this;
		setContentView(R.layout.activity_signing_rescission);
		StatusBarTheme.applyStatusBarStyle(this);
		initView();
		setAdapter();
	}

	private void initView(){
		((TextView) findViewById(R.id.act_title)).setText(R.string.signingRescissionTitle);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// A padding of 10 dp converted to pixels; with a density of 3.0 that gives 30 px on each
		// side.
		int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
		btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Theme 1 keeps the default back icon and orange; any other theme swaps in the light icon
		// and a different orange.
		if(ThemePrefs.getIntValue("theme", 1) != 1){
			btn_title_left.updateIcon(R.drawable.ic_back_light);
			btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
		}
	}

	private void setAdapter() {
		settingList = (ColorListView) findViewById(R.id.selectListView);
		settingNames = AppUtils.setScrollCacheAndGetStrings(settingList, false, this, R.array.signing_rescission_nameList);
		ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		String[] ts;
		Map<String, String> temp;
		int i = 0;
		for (String name : settingNames) {
			// Each array entry needs at least five comma-separated fields, read by position as
			// flag, hasToggle, name, nameId and saveKey.
			ts = name.split(",");
			temp = new HashMap<String, String>();
			temp.put("flag", ts[0]);
			temp.put("hasToggle", ts[1]);
			temp.put("name", ts[2]);
			temp.put("nameId", ts[3]);
			i = AppUtils.putAndAddSum(temp, "saveKey", ts[4], dataList, temp,i,1);
		}
		SettingAdapter settingAdapter = new SettingAdapter(this, this, dataList, null);
		settingAdapter.setItemLayout(R.layout.list_setting_item_3);
		settingAdapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		//列表适配器
		settingList.setAdapter(settingAdapter);
		/***
		 * 设置列表监听
		 */
		settingList.setOnItemClickListener(onItemClickListener);
	}

	/***
	 * 列表点击监听
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new SigningRescissionItemClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是[搜索键]
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// Returning true consumes the search key so it has no effect on this screen.
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key logs and finishes the activity, then still reaches super.onKeyDown
			// below.
			AppUtils.finishActivityWithLog(AppUtils.appendAll(new StringBuilder(),
					ACTIVITY_FLAG, "_RF", "Command|"), ACTIVITY_FLAG, "_HF", this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
