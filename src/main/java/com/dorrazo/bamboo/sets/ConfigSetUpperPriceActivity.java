/*
 * Shows the market-price order replacement settings list, built from a string array resource and
 * colored for the day or dark theme. onCreate reads the base-price preference and picks colors
 * before building the list, then records the base price in params. One input popup is created on
 * first use by showInputPopup and reused until a theme change drops it. The back key closes that
 * popup before it finishes the screen, and onResume reapplies colors and back icons after a theme
 * change.
 */
package com.dorrazo.bamboo.sets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.common.util.StringTriple;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 市价指令替换设置
 */
public class ConfigSetUpperPriceActivity extends BaseActivity {
	String pageName="ConfigSetUpperPriceActivity";
	private CustomButtonWithAnimationBg backButton;
	DisplayMetrics metrics;
	public PanelHost inputPopup;		//输入弹出框
	ColorListView listView;
	Bundle params;
	String[] upperPrices;
	/**
	 * Holds 2 until initData reads the "upperPriceBaseKey" preference, whose default is also 2.
	 */
	int basePriceType = 2;
	
	InputUseTextView inputTextView;
	TextView labelTextView;

	/**
	 * These three start with day colors at construction; initColor replaces them with dark colors
	 * when the theme value is not 1.
	 */
	int orangeColor = AppUtils.getAppColor(R.color.color_orange);
	int bgColor = AppUtils.getAppColor(R.color.color_white_f0f0f0);
	int grayColor = AppUtils.getAppColor(R.color.color_white_aaaaaa);
	/**
	 * Field initializers run at construction, so this listener already exists before onCreate.
	 */
	PanelHost.CurrencyListener valueListener = new ConfigSetUpperPriceSelectListener(this);

	/**
	 * Does nothing when no popup was ever created or it is already hidden.
	 */
	public void closeInputPopup() {
		if (inputPopup != null && inputPopup.isShowing()) {
			inputPopup.dismiss();
		}
	}

	public void initColor() {
		// Any stored theme value other than 1 selects the dark colors, and a missing value counts
		// as 1.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {// 白天模式
			orangeColor = AppUtils.getAppColor(R.color.color_orange);
			bgColor = AppUtils.getAppColor(R.color.color_white_f0f0f0);
			grayColor = AppUtils.getAppColor(R.color.color_white_aaaaaa);
		} else {
			orangeColor = AppUtils.getAppColor(R.color.color_orange_fc7f4d);
			bgColor = AppUtils.getAppColor(R.color.color_dark_303030);
			grayColor = AppUtils.getAppColor(R.color.color_dark_646363);
		}
	}
	
	
	public void initData() {
		params = new Bundle();
		upperPrices = this.getResources().getStringArray(R.array.setUpperPrice);
		basePriceType = app.draw.util.common.AppUtils.readIntPref(
				"upperPriceBaseKey", 2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), pageName);
		super.onCreate(savedInstanceState);
		if (isRestar())
			return;
		this.setContentView(R.layout.act_config_set_stoploss);
		StatusBarTheme.applyStatusBarStyle(this);
		
		BambooTradingService.currentContext = this;
		metrics = new DisplayMetrics();
		initData();
		initColor();
		this.getIntent();
		// 设置title
		TextView title = (TextView) this.findViewById(R.id.act_title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.setUpperPriceRelativeTitle);
		
		
		backButton = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);
		// Converts 10 dp to whole pixels for the icon padding; at density 3.0 that is 30 px on
		// each side, at 1.5 it is 15 px.
		int padding = (int)(DeviceInfo2.displayMetrics.density * 10);
		backButton.setupIcon(true,R.drawable.ic_back,R.color.color_orange,padding,padding,padding,padding,new ConfigSetUpperPriceBackListener(this));
		// The icon is first set up for the day theme and swapped here only when the theme is dark.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}
		
		listView = (ColorListView) this.findViewById(R.id.upperPriceSettingList);
		String[] nameList = AppUtils.setScrollCacheAndGetStrings(listView, false, ConfigSetUpperPriceActivity.this,
				R.array.upper_price_param_setting_list_names);
		ArrayList<Map<String, String>> nameData = new ArrayList<Map<String, String>>();
		HashMap<String, String> map;
		// Each entry must hold at least five comma fields in the order flag, hasToggle, name,
		// nameId, saveKey, or item[4] throws ArrayIndexOutOfBoundsException. The header has no
		// increment, so i moves only by the value putAndAddSum returns.
		for (int i = 0, size = nameList.length; i < size; ) {
			String[] item = nameList[i].split(",");
			map = new HashMap<String, String>();
			map.put("flag", item[0]);
			map.put("hasToggle", item[1]);
			map.put("name", item[2]);
			map.put("nameId", item[3]);
			i = AppUtils.putAndAddSum(map, "saveKey", item[4], nameData, map, i, 1);
		}
		SettingAdapter adapter = new SettingAdapter(this, this, nameData, null);
		adapter.setItemLayout(R.layout.list_setting_item_2);
		adapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		adapter.setFilter(MenuFunctionManager.upperPriceItems, new HashMap<String, StringTriple>());
		listView.setAdapter(adapter);
		// itemClickListener is a field set at construction, so it is already non-null here
		// although it is declared below this method.
		listView.setOnItemClickListener(itemClickListener);
		
		// Copies the stored type into "superPriceBasePrice" for 1, 2 and 3; any other value, such
		// as 5, leaves the key unset.
		if (basePriceType != 1) {
			if (basePriceType == 2) {
				params.putInt("superPriceBasePrice", 2);
			} else if (basePriceType == 3) {
				params.putInt("superPriceBasePrice", 3);
			}
		} else {
			params.putInt("superPriceBasePrice", 1);
		}
	}
	
	/* 定义item监听器 */
	private AdapterView.OnItemClickListener itemClickListener = new ConfigSetUpperPriceItemClickListener(
			this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from CrashHandler after the superclass has run its own teardown.
		com.dorrazo.bamboo.common.baseextend.CrashHandler.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and ignored.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			// A back press with the popup open only dismisses it; a later back press with no popup
			// showing finishes the screen. Returning true keeps the superclass from also handling
			// back.
			if (inputPopup != null && inputPopup.isShowing()) {
				closeInputPopup();
			}else{
				AppUtils.finishActivityWithLog(AppUtils.buildCommandLog(new StringBuilder(), pageName, "_HB", "Command|"),pageName,"_HB",this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		// The popup is themed, dismissed and set to null, so the next showInputPopup builds a
		// fresh one with the current theme.
		if(isThemeChanging){//主题改变
			initColor();
			if(inputPopup != null){
				inputPopup.applyTheme();
				closeInputPopup();
				inputPopup = null;
			}
			// refreshTextViews must run before the two setTextColor calls, because it fills
			// inputTextView and labelTextView from row 0 when they are still null.
			refreshTextViews();
			//颜色适配
			inputTextView.setTextColor(grayColor);
			labelTextView.setTextColor(bgColor);
		}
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
			// The flag is cleared on both the normal and the exception path, so a failed update is
			// not retried on the next resume.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("市价指令替换设置界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}	
	
	/**
	 * 刷新TextView：主题改变时初始化
	 */
	final void refreshTextViews() {
		// Both views come from row 0 of the list's adapter and are fetched only once; later calls
		// keep the first views found.
		if (inputTextView == null) {
			SettingAdapter tempAdapter = (SettingAdapter) listView.getAdapter();
			inputTextView = tempAdapter.getInputView(0, listView);
		}
		if (labelTextView == null) {
			SettingAdapter tempAdapter = (SettingAdapter) listView.getAdapter();
			labelTextView = tempAdapter.getNameView(0, listView);
		}
	}

	/**
	 * 显示输入弹出框，首次使用时创建
	 */
	static void showInputPopup(ConfigSetUpperPriceActivity activity, int inputType, View view,
			PanelHost.OnContractSelectListener callback, Bundle bundle, PanelHost.CurrencyListener listener) {
		// The popup is created once per activity, with a dark background and a dismiss handler
		// bound to this activity and popup.
		if (activity.inputPopup == null) {
			View inputView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
			activity.inputPopup = new PanelHost(null, activity, inputView, activity.metrics, -1, -1, inputType);
			activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources()
					.getColor(R.color.color_dark_646363)));
			activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
			activity.inputPopup.setOnDismissListener(new UpperPriceTitleClickHandler(activity, activity.inputPopup));
		}
		// With a null view the popup is still created, but nothing is shown.
		if (view != null) {
			activity.inputPopup.showInput(inputType, activity.getWindow().getDecorView(), Gravity.BOTTOM, view, null,
					callback, listener, 0, -100000, bundle, null);
		}
	}
}
