/*
 * Shows four grids of chart indicators (shape, trend, swing and opivol), each filled either from
 * IndexSettingsUtil.getIndexList with a category number when AppConstants.cloudIndexEnabled is
 * set, or from a string-array resource otherwise. Each grid's selection flags come from
 * markSelected, which matches the grid's entries against the matching saved list in AppConstants.
 * onCreate inflates the layout and looks up the grids before calling initData. onActivityResult
 * with request code 1 and onResume after a theme change rebuild the adapters. The trend grid has
 * its own click listener, and the other three share one.
 */
package com.dorrazo.bamboo.sets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ItemGridAdapter;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用指标设置界面
 */
public class ConfigActiveIndexActivity extends BaseActivity {
	private CustomButtonWithAnimationBg titleLeftButton;

	private View titleBar;

	private GridView shapeGrid;

	private GridView trendGrid;

	private GridView swingGrid;

	private GridView opivolGrid;

	ItemGridAdapter shapeAdapter;

	ItemGridAdapter trendAdapter;

	ItemGridAdapter swingAdapter;

	ItemGridAdapter opivolAdapter;

	/**
	 * Page code that goes into the page-entry log in onCreate and the back-key log in onKeyDown.
	 */
	String pageCode = "E6";

	/**
	 * Each array holds one grid's entries in comma-separated form, and markSelected reads their
	 * second field. They start empty rather than null, so they are never null.
	 */
	private String[] shapeItems = new String[0];

	private String[] swingItems = new String[0];

	private String[] trendItems = new String[0];

	private String[] opivolItems = new String[0];

	/**
	 * The shape, swing and opivol grids share this listener, and the trend grid uses the one
	 * below. Both listeners are given this activity when the field is initialised.
	 */
	private AdapterView.OnItemClickListener gridItemClickListener = new ActiveIndexItemClickListener(this);

	private AdapterView.OnItemClickListener trendItemClickListener = new ConfigActiveIndexItemClickListener(this);

	/**
	 * Rebuilds all four grids from scratch and dereferences the grid fields, so it may only run
	 * after onCreate has looked them up. The cloud category numbers passed are 2 for shape, 1 for
	 * trend, 0 for swing and 3 for opivol.
	 */
	public void initData() {
		if (AppConstants.cloudIndexEnabled) {
			shapeItems = IndexSettingsUtil.getIndexList(2);
		} else {
			shapeItems = getResources().getStringArray(R.array.watch_kline_index_shape);
		}
		// The flags array lines up index-for-index with shapeItems. Opivol is the only grid whose
		// adapter is built with true as the last argument.
		shapeAdapter = new ItemGridAdapter(this, shapeItems, markSelected(AppConstants.shapeIndexes, shapeItems), 3, false);
		shapeGrid.setAdapter(shapeAdapter);
		shapeGrid.setOnItemClickListener(gridItemClickListener);
		// Only the "Trend" call gets a non-empty map from buildIndexMap, so the other three grids
		// receive empty note maps.
		shapeAdapter.setNoteData(MenuFunctionManager.indexItems, buildIndexMap("Shape"));

		if (AppConstants.cloudIndexEnabled) {
			trendItems = IndexSettingsUtil.getIndexList(1);
		} else {
			trendItems = getResources().getStringArray(R.array.watch_kline_index_trend);
		}
		trendAdapter = new ItemGridAdapter(this, trendItems, markSelected(AppConstants.trendIndexes, trendItems), 3, false);
		trendGrid.setAdapter(trendAdapter);
		trendGrid.setOnItemClickListener(trendItemClickListener);
		trendAdapter.setNoteData(MenuFunctionManager.indexItems, buildIndexMap("Trend"));

		if (AppConstants.cloudIndexEnabled) {
			swingItems = IndexSettingsUtil.getIndexList(0);
		} else {
			swingItems = getResources().getStringArray(R.array.watch_kline_index_swing);
		}
		swingAdapter = new ItemGridAdapter(this, swingItems, markSelected(AppConstants.swingIndexes, swingItems), 3, false);
		swingGrid.setAdapter(swingAdapter);
		swingGrid.setOnItemClickListener(gridItemClickListener);
		swingAdapter.setNoteData(MenuFunctionManager.indexItems, buildIndexMap("Swing"));

		if (AppConstants.cloudIndexEnabled) {
			opivolItems = IndexSettingsUtil.getIndexList(3);
		} else {
			opivolItems = getResources().getStringArray(R.array.watch_kline_index_opivol);
		}
		opivolAdapter = new ItemGridAdapter(this, opivolItems, markSelected(AppConstants.opivolIndexes, opivolItems), 3, true);
		opivolGrid.setAdapter(opivolAdapter);
		opivolGrid.setOnItemClickListener(gridItemClickListener);
		opivolAdapter.setNoteData(MenuFunctionManager.indexItems, buildIndexMap("Opivol"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 reloads the lists and recomputes the selections; results for any
		// other request code are ignored.
		if (requestCode == 1) {
			initData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The page entry is logged before super.onCreate, so it is written even when the restart
		// check below returns early.
		AppUtils.appendAndLog(AppUtils.startBuilder("GoPage|"), pageCode);
		super.onCreate(savedInstanceState);
		// On a restart the method returns before any layout or grid is set up, so the view fields
		// stay null.
		if (isRestar()) {
			return;
		}
		BambooTradingService.currentContext = this;
		TextView actTitle = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_config_activeindex, this, R.id.act_title);
		actTitle.setText(R.string.setIndexActiveTitle);
		titleBar = findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);
		titleLeftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// The padding is 10 density-independent pixels in px; at density 2.0 it is 20 px on every
		// side of the back icon.
		int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
		titleLeftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new ConfigActiveIndexClickListener(this));

		// Theme value 1, which is also the default, keeps the icon and colour set above; any other
		// value switches to the light back icon.
		int currentTheme = ThemePrefs.getIntValue("theme", 1);
		if (currentTheme != 1) {
			titleLeftButton.updateIcon(R.drawable.ic_back_light);
			titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		// The grids must be found before initData, which calls setAdapter on each of them.
		swingGrid = (GridView) findViewById(R.id.indexSwing);
		trendGrid = (GridView) findViewById(R.id.indexTrend);
		shapeGrid = (GridView) findViewById(R.id.indexShape);
		opivolGrid = (GridView) findViewById(R.id.indexOpivol);
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key logs the command and sets result 7 before finishing, so the calling
		// activity receives 7. Returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppLogger.logOperate(AppUtils.appendAll(new StringBuilder(), pageCode, "_HB", "Command|").append(pageCode).append("_HB").toString());
			setResult(7);
			finishImpl();
			animationActivityGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		// isThemeChanging comes from BaseActivity. New adapters replace the old ones so the grids
		// redraw after a theme switch, and their flags are recomputed from the saved lists. The
		// item arrays are reused, not reloaded.
		if (isThemeChanging) {
			trendAdapter = new ItemGridAdapter(this, trendItems, markSelected(AppConstants.trendIndexes, trendItems), 3, false);
			trendGrid.setAdapter(trendAdapter);
			swingAdapter = new ItemGridAdapter(this, swingItems, markSelected(AppConstants.swingIndexes, swingItems), 3, false);
			swingGrid.setAdapter(swingAdapter);
			opivolAdapter = new ItemGridAdapter(this, opivolItems, markSelected(AppConstants.opivolIndexes, opivolItems), 3, true);
			opivolGrid.setAdapter(opivolAdapter);
			shapeAdapter = new ItemGridAdapter(this, shapeItems, markSelected(AppConstants.shapeIndexes, shapeItems), 3, false);
			shapeGrid.setAdapter(shapeAdapter);
		}
		try {
			if (isThemeChanging) {
				int currentTheme = ThemePrefs.getIntValue("theme", 1);
				if (currentTheme != 1) {
					titleLeftButton.updateIcon(R.drawable.ic_back_light);
					titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					titleLeftButton.updateIcon(R.drawable.ic_back);
					titleLeftButton.setColorRes(R.color.color_orange);
				}
			}
			// The flag is cleared on both the success and the exception path, so the rebuild runs
			// once per theme change and a failure is not repeated on every later resume.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("常用指标设置界面切换皮肤后onResume时报错", e, false);
			isThemeChanging = false;
		}
	}

	/**
	 * 根据云端指标的状态码弹出提示对话框
	 */
	static void showCloudIndexDialog(ConfigActiveIndexActivity activity, int status) {
		// These defaults are kept by cases 4 and 6, which change only the title. Any status
		// outside 1–6 clears the title, message and button text.
		String buttonText = "\u7ba1\u7406";
		String message = "\u8bf7\u5230\u4e91\u7aef\u6307\u6807\u6a21\u5757\u7ba1\u7406\u8be5\u6307\u6807";
		String title;
		switch (status) {
			case 1:
				title = "\u4e91\u7aef\u6307\u6807\u65e0\u6cd5\u52a0\u8f7d";
				message = "\u8bf7\u5148\u767b\u5f55\u3010\u4e2a\u4eba\u4e2d\u5fc3\u3011";
				buttonText = "\u53bb\u767b\u5f55";
				break;
			case 2:
				title = "\u65e0\u4e91\u7aef\u6307\u6807\u6a21\u5757\u529f\u80fd\u4f7f\u7528\u6743\u9650";
				message = "\u8bf7\u5148\u5230\u4e2a\u4eba\u4e2d\u5fc3->\u4ed8\u6b3e\u4e2d\u8d2d\u4e70";
				buttonText = "\u53bb\u8d2d\u4e70";
				break;
			case 3:
				title = "\u4e91\u7aef\u6307\u6807\u6a21\u5757\u529f\u80fd\u5df2\u5230\u671f";
				message = "\u8bf7\u5148\u5230\u4e2a\u4eba\u4e2d\u5fc3\u7eed\u8d39";
				buttonText = "\u53bb\u7eed\u8d39";
				break;
			case 4:
				title = "\u6307\u6807\u4e0d\u5b58\u5728";
				break;
			case 5:
				title = "\u6307\u6807\u5df2\u8fc7\u671f";
				message = "\u8be5\u6307\u6807\u5df2\u8d85\u8fc7\u539f\u4f5c\u8005\u5206\u4eab\u622a\u6b62\u65e5\u671f\uff0c\u65e0\u6cd5\u518d\u7ee7\u7eed\u4f7f\u7528\uff0c\u53ef\u81f3\u4e91\u7aef\u6307\u6807\u6a21\u5757\u6e05\u7406\u8fc7\u671f\u5931\u6548\u7684\u6307\u6807";
				buttonText = "\u53bb\u6e05\u7406";
				break;
			case 6:
				title = "\u6307\u6807\u6ca1\u6709\u67e5\u770b\u6743\u9650";
				break;
			default:
				title = "";
				message = "";
				buttonText = "";
				break;
		}
		// The first button uses the close label with no listener. The second shows buttonText and
		// is handled by a CloudAccountDialogListener that holds the activity.
		CustomDialog.createDialog((Context) activity, title, (CharSequence) message, 1,
				activity.getResources().getString(R.string.custom_dialog_close), buttonText, (DialogButtonListener) null,
				(DialogButtonListener) new CloudAccountDialogListener(activity)).show();
	}

	/**
	 * Map<指标名称,StringTriple>，目前只有趋势页有数据
	 * 
	 * @param tab
	 * @return
	 */
	private Map<String, StringTriple> buildIndexMap(String tab) {
		Map<String, StringTriple> mapInit = new HashMap<String, StringTriple>();
		String indexTab = MenuFunctionManager.indexGroup;

		// Tab names map to 0 (Shape), 1 (Trend), 2 (Swing) and 3 (Opivol); an unknown name leaves
		// -1. Only 1 adds entries, so every other tab, including unknown ones, gets an empty map.
		// For example, "Trend" yields three entries, each holding its own name, the current
		// MenuFunctionManager.indexGroup and two empty strings.
		int tabBig = -1;
		if ("Shape".equals(tab)) {
			tabBig = 0;
		} else if ("Trend".equals(tab)) {
			tabBig = 1;
		} else if ("Swing".equals(tab)) {
			tabBig = 2;
		} else if ("Opivol".equals(tab)) {
			tabBig = 3;
		}
		if (tabBig == 1) {
			StringTriple trma = new StringTriple("TRMA", indexTab, "", "");
			StringTriple tsma = new StringTriple("TSMA", indexTab, "", "");
			mapInit.put("TRMA", trma);
			mapInit.put("TSMA", tsma);
			mapInit.put("空指标", new StringTriple("空指标", indexTab, "", ""));
		}
		return mapInit;
	}

	/**
	 * 
	 * @param selected
	 *            已经选择的指标
	 * @param indexes
	 *            数据源
	 * @return 返回原列表里的选择状态
	 */
	public boolean[] markSelected(String[] selected, String[] indexes) {
		// Builds a set of the second comma field of each saved entry; duplicates collapse into one
		// key. Every entry in both arrays must contain a comma, or split(",")[1] throws. For
		// example, selected {"a,K"} and indexes {"b,K","c,J"} give {true,false}.
		Map<String, String> mapInit = new HashMap<String, String>();
		for (String saved : selected) {
			mapInit.put(saved.split(",")[1], saved.split(",")[1]);
		}
		boolean[] isSelected = new boolean[indexes.length];

		// The result has one flag per entry in indexes. Entries with no match, including every
		// entry when selected is empty, keep Java's default false.
		for (int i = 0; i < isSelected.length; i++) {
			if (mapInit.containsKey(indexes[i].split(",")[1])) {
				isSelected[i] = true;
			}
		}
		return isSelected;
	}
}
