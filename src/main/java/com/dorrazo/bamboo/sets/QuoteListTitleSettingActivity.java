/*
 * Settings screen for choosing and ordering the columns of the quote list header, for futures
 * (pageType 0) or stocks (pageType 1). It shows two draggable lists that are linked through
 * LossListAdapter.syncScroll. onCreate reads the page type from the intent, finds the views and
 * calls initData, which fills both lists with the saved keys ticked and placed first. Row clicks
 * go to QuoteListItemClickListener and QuoteSecondListItemClickListener, both built with this
 * activity. saveColumnSettings writes the ticked keys back to AppUtils storage and AppConstants
 * and posts an IndexFlagHolder event. After a theme switch, onResume rebuilds both lists and
 * restyles the back button.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.holder.IndexFlagHolder;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.LossListAdapter;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.text.common.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuoteListTitleSettingActivity extends BaseActivity {
	/**
	 * Used as the tag in the page-entry and back-key log lines.
	 */
	String				logTag				= "QuoteListTitleSettingActivity";
	/**
	 * Keys ticked in the top list when initData ran, taken from AppConstants for the current page
	 * type.
	 */
	private String[]	indexSelectedKeys;
	private String[]	timeShapeSelectedKeys;
	private DynamicListView indexShapeListView;
	private DynamicListView timeShapeListView;

	private CustomButtonWithAnimationBg	titleLeftButton;

	private List<String>				indexItems			= new ArrayList<String>();
	/** 顶部块所有显示内容的集合 */
	ArrayList<HashMap<String, String>>	indexDisplay		= new ArrayList<HashMap<String, String>>();

	private List<String>				timeShapeItems		= new ArrayList<String>();
	/** 底部块所有显示内容的集合 */
	ArrayList<HashMap<String, String>>	timeShapeDisplay	= new ArrayList<HashMap<String, String>>();

	private TextView indexTextView;
	private TextView timeShapeTextView;

	/**
	 * Both adapters are replaced on every initData call. saveColumnSettings reads their item order
	 * and checked count.
	 */
	CycleListAdapter timeShapAdapter;
	CycleListAdapter indexAdapter;
	/**
	 * 用来标识当前是期货还是股票
	 */
	int pageType = 0;

	/**
	 * Builds both lists from a resource string array and the saved selection. Each array entry is
	 * split on commas into "label,key,number"; field 1 is the key, and the ticked keys are the
	 * columns the home list shows (the saved setting, or the defaults while none is saved).
	 * Ticked keys come first in their order, then the remaining entries in resource order. The
	 * item and display lists are only appended to, so they must be empty before this runs.
	 */
	private void initData() {
		// Dragging lets rows be reordered. saveColumnSettings saves the first n rows, n being the
		// checked count, so it relies on checked rows being at the front.
		indexShapeListView.setDragEnabled(true);

		// 顶部相关设置初始化
		String[] itemStr = new String[0];
		String joinedKeys = "";
		// For a pageType other than 0 or 1 the resource arrays are not loaded and both lists stay
		// empty.
		if (0 == pageType) {
			itemStr = getResources().getStringArray(R.array.futures_quote_head_index_shape);
			joinedKeys = TextUtils.join("|", AppConstants.upDownColumnKeys);
		} else if (1 == pageType) {
			itemStr = getResources().getStringArray(R.array.stock_quote_head_index_shape);
			joinedKeys = TextUtils.join("|", AppConstants.upDownColumnKeysStock);
		}
		List<HashMap<String, String>> selected_index_list = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> noSelected_index_list = new ArrayList<HashMap<String, String>>();

		// The "|" is escaped because String.split takes a regular expression.
		indexSelectedKeys = joinedKeys.split("\\|");

		// The first pass appends, in saved order, the first resource entry matching each saved
		// key. A saved key missing from the array adds nothing, and a key saved twice adds its
		// entry twice.
		for (String sel : indexSelectedKeys) {
			final int sizt = itemStr.length;
			for (int x = 0; x < sizt; x++) {
				String values[] = itemStr[x].split(",");
				if (values[1].equals(sel)) {
					indexItems.add(itemStr[x]);
					break;
				}
			}
		}

		// 有尾部的未选择的数据
		for (int i = 0, size = itemStr.length; i < size; i++) {
			String title = itemStr[i].split(",")[1];
			boolean isSelect = false;
			final int sizt = indexSelectedKeys.length;
			for (int x = 0; x < sizt; x++) {
				if (title.equals(indexSelectedKeys[x])) {
					isSelect = true;
					break;
				}
			}

			if (!isSelect) {
				// 有尾部未选择的内容
				indexItems.add(itemStr[i]);
			}
		}

		// Only the first ticked entry's label is written to indexTextView.
		boolean name_flag = true;
		String key;
		// Splits the ticked entries from the rest again. Because indexItems already lists ticked
		// entries first, indexDisplay keeps that order.
		for (String item : indexItems) {
			boolean hasUsed = false;
			HashMap<String, String> map = new HashMap<String, String>();
			key = item.split(",")[1];
			map.put("Text1", item.split(",")[0]);
			map.put("customTitleBarKey", key);
			string_loop:
			for (String id : indexSelectedKeys) {
				if (key.equals(id)) {
					// 每个类选择第一个在title上显示
					if (name_flag) {
						indexTextView.setText(item.split(",")[0]);
						name_flag = false;
					}
					hasUsed = true;
					break string_loop;
				}
			}

			if (hasUsed) {
				selected_index_list.add(map);
			} else {
				noSelected_index_list.add(map);
			}
		}

		for (HashMap<String, String> item : selected_index_list) {
			indexDisplay.add(item);
		}

		indexDisplay.addAll(noSelected_index_list);
		indexAdapter = new CycleListAdapter(QuoteListTitleSettingActivity.this, indexDisplay, R.layout.list_quotehead_setting_item, indexShapeListView,
		        "quoteHead");
		// 有尾部且标记为展示的需要勾选
		for (int i = 0; i < selected_index_list.size(); i++) {
			indexAdapter.ChangeCheckStatus(i);
		}
		indexShapeListView.setAdapter(indexAdapter);
		// The listener field is set by an instance initializer, so it is already non-null when
		// this runs.
		indexShapeListView.setOnItemClickListener(itemClickListener);

		// 底部相关设置初始化
		timeShapeListView.setDragEnabled(true);

		// The bottom list repeats the same steps with the trade-volume arrays and keys. The
		// partition lists are re-created so no top-list entries carry over.
		if (0 == pageType) {
			itemStr = getResources().getStringArray(R.array.futures_quote_head_colume_index_shape);
			joinedKeys = TextUtils.join("|", AppConstants.tradeVolColumnKeys);
		} else if (1 == pageType) {
			itemStr = getResources().getStringArray(R.array.stock_quote_head_colume_index_shape);
			joinedKeys = TextUtils.join("|", AppConstants.tradeVolColumnKeysStock);
		}
		selected_index_list = new ArrayList<HashMap<String, String>>();
		noSelected_index_list = new ArrayList<HashMap<String, String>>();

		timeShapeSelectedKeys = joinedKeys.split("\\|");

		for (String sel : timeShapeSelectedKeys) {
			final int sizt = itemStr.length;
			for (int x = 0; x < sizt; x++) {
				String values[] = itemStr[x].split(",");
				if (values[1].equals(sel)) {
					timeShapeItems.add(itemStr[x]);
					break;
				}
			}
		}

		// 有尾部的未选择的数据
		for (int i = 0, size = itemStr.length; i < size; i++) {
			String title = itemStr[i].split(",")[1];
			boolean isSelect = false;
			final int sizt = timeShapeSelectedKeys.length;
			for (int x = 0; x < sizt; x++) {
				if (title.equals(timeShapeSelectedKeys[x])) {
					isSelect = true;
					break;
				}
			}

			if (!isSelect) {
				// 有尾部未选择的内容
				timeShapeItems.add(itemStr[i]);
			}
		}

		name_flag = true;
		for (String item : timeShapeItems) {
			boolean hasUsed = false;
			HashMap<String, String> map = new HashMap<String, String>();
			key = item.split(",")[1];
			map.put("Text1", item.split(",")[0]);
			map.put("customTitleBarKey", key);
			colume_loop:
			for (String id : timeShapeSelectedKeys) {
				if (key.equals(id)) {
					// 每个类选择第一个在title上显示
					if (name_flag) {
						timeShapeTextView.setText(item.split(",")[0]);
						name_flag = false;
					}
					hasUsed = true;
					break colume_loop;
				}
			}

			if (hasUsed) {
				selected_index_list.add(map);
			} else {
				noSelected_index_list.add(map);
			}
		}
		for (HashMap<String, String> item : selected_index_list) {
			timeShapeDisplay.add(item);
		}
		timeShapeDisplay.addAll(noSelected_index_list);
		timeShapAdapter = new CycleListAdapter(QuoteListTitleSettingActivity.this, timeShapeDisplay, R.layout.list_quotehead_setting_item, timeShapeListView, "quoteHead");
		for (int i = 0; i < selected_index_list.size(); i++) {
			timeShapAdapter.ChangeCheckStatus(i);
		}
		timeShapeListView.setAdapter(timeShapAdapter);

		timeShapeListView.setOnItemClickListener(timeShapeItemClickListener);
		
		LossListAdapter.syncScroll(indexShapeListView, timeShapeListView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StringHelper.logWithTag(StringHelper.createBuilder("GoPage|"), logTag);
		super.onCreate(savedInstanceState);
		// When isRestar() is true, onCreate stops here, so no views are looked up and initData
		// does not run.
		if (isRestar()) {
			return;
		}
		// Set again in onResume so the service context follows this screen when it returns to the
		// front.
		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_quotehead_futures_setting);
		// 沉浸式状态栏相关方法设置
		StatusBarTheme.applyStatusBarStyle(this);

		// 接收传值
		Intent intent = getIntent();
		String type = intent.getStringExtra("QuoteHeadSettingType");
		// A missing or unrecognised extra leaves pageType at 0, the futures page.
		if (type != null) {
			if (type.equals("QuoteHeadSettingForFutures")) {
				pageType = 0;
			} else if (type.equals("QuoteHeadSettingForStock")) {
				pageType = 1;
			}
		}

		TextView tite = (TextView) findViewById(R.id.act_title);

		TextView tip = (TextView) findViewById(R.id.quotehead_set_tip);
		if (0 == pageType) {
			tite.setText(getString(R.string.quotehead_setting_futures));
			tip.setText(this.getString(R.string.quotehead_setting_tip));
		} else if (1 == pageType) {
			tite.setText(getString(R.string.quotehead_setting_stock));
			tip.setText(this.getString(R.string.quoteheadstock_setting_tip));
		}

		View view = findViewById(R.id.title);

		view.setVisibility(View.VISIBLE);

		titleLeftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Ten density-independent pixels converted to pixels; a density of 3.0 gives 30.
		int padding_standard = (int) (DeviceInfo2.displayMetrics.density * 10.0F);
		titleLeftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding_standard, padding_standard, padding_standard, padding_standard,
		        new QuoteTitleBackListener(this));

		// Any stored theme other than 1 (the default) switches to the light back icon and the
		// alternate orange.
		if (ThemePrefs.getInt("theme", 1) != 1) {
			titleLeftButton.updateIcon(R.drawable.ic_back_light);
			titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		indexTextView = (TextView) findViewById(R.id.text_btn_updwon);
		timeShapeTextView = (TextView) findViewById(R.id.text_btn_colume);
		indexShapeListView = (DynamicListView) findViewById(R.id.indexShape);
		timeShapeListView = (DynamicListView) findViewById(R.id.indexColumeShape);

		// Must run after the four views above are found, because initData writes to them.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CrashHandler.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is logged and the activity finished, and the event is still passed on
			// to the superclass.
			StringHelper.finishActivityWithLog(StringHelper.appendAndLogDebug(new StringBuilder(), logTag, "_SB", "Command|"), logTag, "_SB", this);
		} 
		return super.onKeyDown(keyCode, event);
	}

	// 主题切换的操作结束后，解锁
	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		// initData only appends, so the four collections are replaced with empty ones before the
		// rebuild. Otherwise every entry would appear twice.
		if (isThemeChanging) {
			indexDisplay = new ArrayList<HashMap<String, String>>();
			indexItems = new ArrayList<String>();
			timeShapeDisplay = new ArrayList<HashMap<String, String>>();
			timeShapeItems = new ArrayList<String>();
			initData();
		}
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getInt("theme", 1) != 1) {
					titleLeftButton.updateIcon(R.drawable.ic_back_light);
					titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					titleLeftButton.updateIcon(R.drawable.ic_back);
					titleLeftButton.setColorRes(R.color.color_orange);
				}
			}
			// Cleared on both the normal and the exception path, so a theme change triggers only
			// one rebuild.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("期货和股票报价报价抬头设置界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	/** 顶部块选择隐藏事件监听器 */
	private AdapterView.OnItemClickListener itemClickListener = new QuoteListItemClickListener(this);

	/** 保存顶部或底部块的勾选结果 */
	public void saveColumnSettings(int codeType) {
		// A codeType of 0 saves the top list; any other value saves the bottom list.
		CloudManager.setRemindFlag(2, true);

		if (codeType == 0) {
			int colume = 0;
			// A null checked list counts as zero, so no keys are joined.
			if (indexAdapter.getCheckedItems() == null) {
				colume = 0;
			} else {
				colume = indexAdapter.getCheckedItems().size();
			}

			String name = "";
			// Joins the keys of the first colume rows with "|". For example, rows keyed A and C
			// give "A|C". Rows without a key are skipped.
			for (int i = 0; i < colume; i++) {
				HashMap<String, String> map = (HashMap<String, String>) indexAdapter.getmItems().get(i);
				String key = map.get("customTitleBarKey");
				if (key != null) {
					if ("".equals(name)) {
						name = StringHelper.concat(name, key);
					} else {
						name = StringHelper.concatWithSeparator(name, "|", key);
					}
				}
			}
			// Stored under a page-specific key and mirrored into AppConstants, so the next
			// initData starts from the new selection.
			if(0 == pageType){
				AppUtils.putString("upDownColumnSetting", name);
				AppConstants.upDownColumnKeys = name.split("\\|");
			}else if(1 == pageType){
				AppUtils.putString("upDownColumnSettingStock", name);
				AppConstants.upDownColumnKeysStock = name.split("\\|");

			}

			if (indexAdapter.getmItems().size() > 0) {
				indexTextView.setText(((HashMap<String, String>) indexAdapter.getmItems().get(0)).get("Text1"));

				// The two pageType branches use separate stored toggle indexes.
				int saveIndex = AppUtils.getInt("culumeToggle", 0);
				if (1 == pageType) {
					saveIndex = AppUtils.getInt("culumeToggleStock", 0);
				}
				// Finds the entry whose label (field 0) equals the first row's text and stores its
				// field 2 as the toggle index when it differs. For example, "Label,key,5" with a
				// stored 3 writes 5. Field 2 must be an integer for parseInt.
				for (int j = 0; j < indexItems.size(); j++) {
					String[] itemStr = indexItems.get(j).split(",");
					if (itemStr[0].equals(indexTextView.getText())) {
						int cfgIndex = Integer.parseInt(itemStr[2]);
						if (saveIndex != cfgIndex) {

							if(0 == pageType){
								AppUtils.putInt("culumeToggle", cfgIndex);
							}else if(1 == pageType){
								AppUtils.putInt("culumeToggleStock", cfgIndex);
							}
							break;
						}
					}
				}
			}

		} else {
			// Mirrors the top-list branch, using the trade-volume keys and the ccToggle index.
			int colume2 = 0;
			if (timeShapAdapter.getCheckedItems() == null) {
				colume2 = 0;
			} else {
				colume2 = timeShapAdapter.getCheckedItems().size();
			}

			String name2 = "";
			for (int j = 0; j < colume2; j++) {
				HashMap<String, String> map = (HashMap<String, String>) timeShapAdapter.getmItems().get(j);
				String key = map.get("customTitleBarKey");
				if (key != null) {
					if ("".equals(name2)) {
						name2 = StringHelper.concat(name2, key);

					} else {
						name2 = StringHelper.concatWithSeparator(name2, "|", key);
					}
				}

			}
			if(0 == pageType){
				AppUtils.putString("tradeVolColumnSetting", name2);
				AppConstants.tradeVolColumnKeys = name2.split("\\|");
			}else if(1 == pageType){
				AppUtils.putString("tradeVolColumnSettingStock", name2);
				AppConstants.tradeVolColumnKeysStock = name2.split("\\|");
			}

			if (timeShapAdapter.getmItems().size() > 0) {
				timeShapeTextView.setText(((HashMap<String, String>) timeShapAdapter.getmItems().get(0)).get("Text1"));

				int saveIndex2 = AppUtils.getInt("ccToggle", 0);
				if (1 == pageType) {
					saveIndex2 = AppUtils.getInt("ccToggleStock", 0);
				}
				for (int j = 0; j < timeShapeItems.size(); j++) {
					String[] itemStr = timeShapeItems.get(j).split(",");
					if (itemStr[0].equals(timeShapeTextView.getText())) {
						int cfgIndex = Integer.parseInt(itemStr[2]);
						if (saveIndex2 != cfgIndex) {
							if(0 == pageType){
								AppUtils.putInt("ccToggle", cfgIndex);
							}else if(1 == pageType){
								AppUtils.putInt("ccToggleStock", cfgIndex);
							}
							break;
						}
					}
				}
			}

		}
		// Posted to the default EventBus after either branch.
		org.greenrobot.eventbus.EventBus.getDefault().post(new IndexFlagHolder(1, true));
	}

	/** 底部块选择隐藏事件监听器 */
	private AdapterView.OnItemClickListener timeShapeItemClickListener = new QuoteSecondListItemClickListener(this);
}
