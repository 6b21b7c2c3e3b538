/*
 * Shows a list of stop-loss settings built from a string-array resource and reports back when
 * automatic stop loss is on but no breed has any points set. onCreate reads the saved strategy and
 * base price through initData, applies theme colors through initColor, builds the list adapter,
 * and then records the current choices in strategyBundle and basePriceBundle. Row taps go to
 * StopLossItemClickListener. The input popup is created on first use by showInputPopup and kept in
 * inputPopup. onResume drops the popup after a theme change so that it is rebuilt with the new
 * colors, and recolors the label and value views found by bindListViews.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.core.common.AppPrefs;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:应用设置 —— 止损参数设置界面 <br>
 *
 */
public class ConfigSetStopLossParameterActivity extends BaseActivity {

	/**
	 * Used as the tag in the page-entry log and in the finish log written on back.
	 */
	String logTag = "ConfigSetStopLossParameterActivity";

	ColorListView settingsListView;// 设置项列表
	DisplayMetrics displayMetrics;

	private View titleView;
	private CustomButtonWithAnimationBg backButton;// 后退按钮
	TextView firstLabel, secondLabel;
	InputUseTextView firstValue;
	InputUseTextView secondValue;
	public PanelHost inputPopup;
	/**
	 * These initializers hold the theme-1 palette, and initColor in onCreate overwrites them for
	 * the current theme.
	 */
	int accentColor = AppUtils.getAppColor(R.color.color_orange);
	int labelColor = AppUtils.getAppColor(R.color.color_white_f0f0f0), hintColor = AppUtils.getAppColor(R.color.color_white_aaaaaa);
	String[] strategyNames;
	String[] basePriceNames;
	Bundle strategyBundle;
	Bundle basePriceBundle;
	/**
	 * Both defaults match the fallbacks that initData passes to AppPrefs.readIntFlag, which
	 * replaces them.
	 */
	int stopLossStrategy = 1;
	int basePriceStrategy = 0;

	/**
	 * The listener is given this activity, so it can reach the popup and the fields.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new StopLossItemClickListener(this);

	/**
	 * Only dismisses the popup and keeps the object for reuse; onResume is what sets it to null
	 * after a theme change.
	 */
	public void closeInputPopup() {
		if (inputPopup != null && inputPopup.isShowing()) {
			inputPopup.dismiss();
		}
	};

	public void initColor() {
		// Theme value 1, which is also the default when nothing is stored, selects the first
		// palette, and any other value selects the second.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			accentColor = AppUtils.getAppColor(R.color.color_orange);
			labelColor = AppUtils.getAppColor(R.color.color_white_f0f0f0);
			hintColor = AppUtils.getAppColor(R.color.color_white_aaaaaa);
		} else {
			accentColor = AppUtils.getAppColor(R.color.color_orange_fc7f4d);
			labelColor = AppUtils.getAppColor(R.color.color_dark_303030);
			hintColor = AppUtils.getAppColor(R.color.color_dark_646363);
		}
	};

	/**
	 * Callbacks built around this activity whose type matches the callback parameter of
	 * showInputPopup.
	 */
	PanelHost.CurrencyListener themeCallback = new StopLossStrategySelectListener(this);

	PanelHost.CurrencyListener themeCallback2 = new BasePriceSelectListener(this);

	/**
	 * Must run before the switch blocks at the end of onCreate, because they write into the
	 * bundles created here using the ints read here.
	 */
	public void initData() {
		strategyBundle = new Bundle();
		basePriceBundle = new Bundle();

		// 初始化止损策略和基准价
		strategyNames = getResources().getStringArray(R.array.openAutoStoplossStrategyType);
		basePriceNames = getResources().getStringArray(R.array.openAutoStoplossBasePriceType);
		stopLossStrategy = AppPrefs.readIntFlag("stopLossStrategyKey", 1);
		basePriceStrategy = AppPrefs.readIntFlag("basePriceStrategyKey", 0);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), logTag);

		super.onCreate(savedInstanceState);
		// When isRestar() is true, setup stops here and no views, adapter or data are created.
		if (isRestar())
			return;
		// Set again in onResume, so the service points back to this screen after another screen
		// has taken over.
		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_config_openauto_stoploss);
		StatusBarTheme.applyStatusBarStyle(this);

		// Created empty and handed to PanelHost in showInputPopup; this class never fills it.
		displayMetrics = new DisplayMetrics();

		initData();
		initColor();

		((TextView) this.findViewById(R.id.act_title)).setText(R.string.setOpenAutoStopLossTitle);
		titleView = this.findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);

		// 返回
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Converts 10 dp to pixels; a density of 3.0 gives 30 px of padding on each side of the
		// icon.
		int px10 = (int) (10 * DeviceInfo2.displayMetrics.density);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, px10, px10, px10, px10,
				new StopLossParamClickListener(this));

		// Any theme other than 1 needs the light back icon, and onResume repeats this after a
		// theme change.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		// 创建列表数据
		settingsListView = (ColorListView) findViewById(R.id.stoplossparameterList);

		String[] sll = AppUtils.setScrollCacheAndGetStrings(settingsListView, false, this, R.array.stoploss_parameter_setting_list_names);

		ArrayList<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
		int length = sll.length;
		String[] ll;
		Map<String, String> listItem;
		// 每项为逗号分隔的 flag,hasToggle,name,nameId,saveKey
		for (int i = 0; i < length; i = AppUtils.putAndAddSum(listItem, "saveKey", ll[4], listItems, listItem, i, 1)) {
			ll = sll[i].split(",");
			listItem = new HashMap<String, String>();
			listItem.put("flag", ll[0]);
			listItem.put("hasToggle", ll[1]);
			listItem.put("name", ll[2]);
			listItem.put("nameId", ll[3]);
		}

		SettingAdapter settingAdapter = new SettingAdapter(this, ConfigSetStopLossParameterActivity.this,
				listItems, null);
		// Rows are filtered by MenuFunctionManager.stoplossPriceItems before they are shown.
		settingAdapter.setFilter(MenuFunctionManager.stoplossPriceItems, new HashMap());
		settingAdapter.setItemLayout(R.layout.list_setting_item_2);
		settingAdapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		settingsListView.setAdapter(settingAdapter);
		settingsListView.setOnItemClickListener(itemClickListener);

		// 记录当前的止损策略和基准价
		switch (stopLossStrategy) {
		case 1:
			strategyBundle.putInt("defaultStrategy", 1);
			break;
		case 4:
			strategyBundle.putInt("defaultStrategy", 4);
			break;
		case 5:
			strategyBundle.putInt("defaultStrategy", 5);
			break;
		case 6:
			strategyBundle.putInt("defaultStrategy", 6);
			break;
		}

		// Only the values 0 and 1 are copied; any other value leaves "basePrice" unset.
		switch (basePriceStrategy) {
		case 0:
			basePriceBundle.putInt("basePrice", 0);
			break;
		case 1:
			basePriceBundle.putInt("basePrice", 1);
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CrashHandler.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The search key is consumed so that it has no effect on this screen.
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open popup and stays on the screen; only a second press leaves.
			if (inputPopup != null && inputPopup.isShowing()) {
				closeInputPopup();
				return true;
			}
			// Result code 8 with showNotHavePriceTip set tells the caller that auto stop loss is
			// on but no breed has points.
			if (isStopLossEmpty()) {
				Intent intent = getIntent();
				intent.putExtra("showNotHavePriceTip", true);
				setResult(8, intent);
			}
			AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), logTag, "_HB", "Command|"), logTag, "_HB", this);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;

		// 更新界面颜色
		if (isThemeChanging) {
			initColor();
			// The popup is themed, dismissed and dropped, so the next showInputPopup call builds a
			// fresh one.
			if (inputPopup != null) {
				inputPopup.applyTheme();
				closeInputPopup();
				inputPopup = null;
			}

			// bindListViews fills only null fields, so after the first call the same cached views
			// are recolored.
			bindListViews();

			// 更新标签文字颜色
			firstLabel.setTextColor(labelColor);
			firstValue.setTextColor(hintColor);

			secondLabel.setTextColor(labelColor);
			secondValue.setTextColor(hintColor);

		}
		try {
			// 更新标题栏颜色
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					backButton.updateIcon(R.drawable.ic_back_light);
					backButton.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					backButton.updateIcon(R.drawable.ic_back);
					backButton.setColorRes(R.color.color_orange);
				}
			}
			// Cleared on both the success path and the error path, so the theme work runs once per
			// change.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("止损参数设置界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}

		// Rows are refreshed on every resume, not only after a theme change.
		if (settingsListView != null && settingsListView.getAdapter() != null) {
			((SettingAdapter) settingsListView.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Returns true only when either auto-stop flag is on and no readable breed file has lossPoint
	 * or profitPoint above 0. With both flags off the result is false. With a flag on and a null
	 * file list the result is true. With a flag on and one breed whose profitPoint is 5, the
	 * result is false.
	 */
	final boolean isStopLossEmpty() {
		if (AppPrefs.readBooleanFlag("openAutoStoplossTurnKey", false)
				|| AppPrefs.readBooleanFlag("drawLineAutoStoplossKey", false)) {
			SetInfoManager setInfoManager = SetInfoManager.getInstance();
			SetInfoBreedJson brd;
			String[] sd = setInfoManager.listBreedFiles();
			if (sd != null) {
				for (String s : sd) {
					brd = setInfoManager.readBreedJson2(s);
					if (brd != null && (brd.lossPoint > 0 || brd.profitPoint > 0)) {
						return false;
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The popup is built and given its dismiss listener only on the first call, and later calls
	 * reuse it. With a null anchor the popup may be created but is not shown.
	 */
	static void showInputPopup(ConfigSetStopLossParameterActivity activity, int inputType, View anchor,
			PanelHost.OnContractSelectListener listener, Bundle extras, PanelHost.CurrencyListener callback) {
		if (activity.inputPopup == null) {
			View contentView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
			activity.inputPopup = new PanelHost(null, activity, contentView, activity.displayMetrics, -1, -1, inputType);
			activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources()
					.getColor(R.color.color_dark_646363)));
			activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
			PanelHost popup = activity.inputPopup;
			popup.setOnDismissListener(new StopLossParamClickListener2(activity, popup));
		}
		if (anchor != null) {
			activity.inputPopup.showInput(inputType, activity.getWindow().getDecorView(), 80, anchor, null, listener,
					callback, 0, -100000, extras, null);
		}
	}

	/**
	 * Takes the input and name views of adapter rows 2 and 4. It needs the adapter set in
	 * onCreate, and it only fills fields that are still null.
	 */
	final void bindListViews() {
		if (firstValue == null)
			firstValue = ((SettingAdapter) settingsListView.getAdapter()).getInputView(2, settingsListView);
		if (secondValue == null)
			secondValue = ((SettingAdapter) settingsListView.getAdapter()).getInputView(4, settingsListView);
		if (firstLabel == null)
			firstLabel = ((SettingAdapter) settingsListView.getAdapter()).getNameView(2, settingsListView);
		if (secondLabel == null)
			secondLabel = ((SettingAdapter) settingsListView.getAdapter()).getNameView(4, settingsListView);
	}
}
