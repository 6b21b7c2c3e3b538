/*
 * Shows the trade-settings list built from the pf_trade_setting_list_names string array, where
 * each entry is a comma-separated row of flag, hasToggle, name, nameId and saveKey, rendered by
 * SettingAdapter. Row taps go to TradeSettingItemClickListener. showInputPopup opens one shared
 * PanelHost input and refreshes the list, and TradeSettingDismissListener refreshes it again on
 * close unless destroyed is set. onDestroy sets destroyed before closing the popup.
 */
package com.dorrazo.bamboo.sets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 交易设置
 */
public class PFTradeSettingActivity extends BaseActivity {
	String pageTag = "PFTS";
	ColorListView tradeSettingList;

	private CustomButtonWithAnimationBg backButton;
	public PanelHost inputPopup;
	private AdapterView.OnItemClickListener itemClickListener = new TradeSettingItemClickListener(PFTradeSettingActivity.this);
	PanelHost.CurrencyListener popupDismissListener = new TradeSettingPopupListener(PFTradeSettingActivity.this);
	/**
	 * Set in onDestroy so the dismiss listener skips refreshing a list that is being torn down.
	 */
	boolean destroyed = false;

	public void closeInputPopup() {
		if (inputPopup != null && inputPopup.isShowing()) {
			inputPopup.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), pageTag);
		super.onCreate(savedInstanceState);
		// On a restart, setup stops right after super.onCreate.
		if (isRestar()) {
			return;
		}
		BambooTradingService.currentContext = this;
		((TextView) AppUtils.setLayoutAndFindView(this, R.layout.activity_pftrade_setting,
				this, R.id.act_title)).setText(R.string.pf_tradeSettingTitle);
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		int iconSize = (int) (DeviceInfo2.displayMetrics.density * 10);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
				iconSize, iconSize, iconSize, iconSize, new TradeSettingBackClickListener(PFTradeSettingActivity.this));
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}
		tradeSettingList = (ColorListView) findViewById(R.id.tradeSettingListView);
		// Loads the raw row strings from the array resource.
		String[] fullItems = AppUtils.setScrollCacheAndGetStrings(tradeSettingList, false, this, R.array.pf_trade_setting_list_names);
		String[] details;
		ArrayList<Map<String, String>> itemsList = new ArrayList<Map<String, String>>();
		Map<String, String> item;
		// the helper stores "saveKey", adds the item to the list and returns the next index
		for (int i = 0, length = fullItems.length; i < length;
				i = AppUtils.putAndAddSum(item, "saveKey", details[4], itemsList, item, i, 1)) {
			// Each entry needs at least five comma-separated fields; with fewer, reading
			// details[4] in the loop update throws ArrayIndexOutOfBoundsException.
			details = fullItems[i].split(",");
			item = new HashMap<String, String>();
			item.put("flag", details[0]);
			item.put("hasToggle", details[1]);
			item.put("name", details[2]);
			item.put("nameId", details[3]);
		}
		SettingAdapter listAdapter = new SettingAdapter(this, this,
				itemsList, null);
		listAdapter.setItemLayout(R.layout.list_setting_item_2);
		listAdapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		tradeSettingList.setAdapter(listAdapter);
		tradeSettingList.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onDestroy() {
		// destroyed is set before the popup closes, so a dismiss callback from closeInputPopup
		// finds it set and leaves the adapter alone.
		destroyed = true;
		closeInputPopup();
		inputPopup = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_SEARCH:// 阻止搜索
				return true;
			case KeyEvent.KEYCODE_BACK:
				// Back finishes the page and then still falls through to super.onKeyDown.
				AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(),
						pageTag, "_HB", "Command|"), pageTag, "_HB", this);
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 弹出输入框并刷新设置列表
	 */
	static void showInputPopup(PFTradeSettingActivity activity, int inputType, View valueView,
			PanelHost.OnContractSelectListener callback, Bundle bundle, PanelHost.CurrencyListener listener) {
		// Built once; the dismiss listener is attached only at creation, bound to this popup.
		if (activity.inputPopup == null) {
			View popupView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
			activity.inputPopup = new PanelHost(null, activity, popupView,
					DeviceInfo2.displayMetrics, -1, -1, inputType);
			activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources()
					.getColor(R.color.color_dark_646363)));
			activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
			PanelHost popup = activity.inputPopup;
			popup.setOnDismissListener(new TradeSettingDismissListener(activity, popup));
		}
		// Anchored to the decor view at the bottom (gravity 80); the caller's bundle and listener
		// pass straight through, and the list refreshes right after showing.
		activity.inputPopup.showInput(inputType, activity.getWindow().getDecorView(), 80, valueView, null, callback,
				listener, 0, -100000, bundle, null);
		((SettingAdapter) activity.tradeSettingList.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * True only while a popup exists and is on screen.
	 */
	public boolean isInputPopupShowing() {
		return (inputPopup != null && inputPopup.isShowing());
	}

}
