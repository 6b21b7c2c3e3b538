/*
 * Screen for editing the list of active chart cycles. onCreate parses the global
 * AppConstants.activeCycleList into row maps in listData and shows them in a DynamicListView
 * through a DataListAdapter. saveCycleData writes the adapter's current rows back to that global
 * list and to the "activeCycle" preference, and it runs on pause and again on back. When this
 * screen returns from a child started with request code 1 that reports changes, the rows are
 * rebuilt from the global list. On exit, the stored default cycle is moved to the first entry if
 * the default is no longer in the list.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.DataListAdapter;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 常用周期设置
 *
 */
public class ActiveCycleSettingActivity extends BaseListActivity {

	/**
	 * Tag prefix for every log line written by this screen.
	 */
	String currentActivityFlag = "ActiveCycleSettingActivity";

	/**
	 * ListView、适配器
	 */
	DynamicListView mListView;
	DataListAdapter adapter;
	/**
	 * Delete-mode bar holding the cancel and delete buttons, wired up in initListView.
	 */
	LinearLayout layoutForDelete;
	/**
	 * 数据是否发生改变
	 */
	boolean isDataChange = false;

	/**
	 * 自定义按钮
	 */
	private ToggleButtonDepth toggle;
	/**
	 * ListView的数据
	 */
	private ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.prepareLog();
		LogUtil.log(LogConstants.MODULE, LogConstants.PAGE_FLOW, currentActivityFlag);
		super.onCreate(savedInstanceState);
		// Setup runs only when isRestar() is false, so none of the views or listeners below exist
		// otherwise.
		if (!isRestar()) {
			CrashHandler.addActivity(this);
			BambooTradingService.currentContext = this;
			setContentView(R.layout.act_common_cycle_setting);

			ThemeApplier.applyTheme(this);
			TextView title=(TextView) findViewById(R.id.act_title);
			title.setText(R.string.setActiveCommonCycleTitle);
			findViewById(R.id.title).setVisibility(View.VISIBLE);


			// Ten density-independent pixels of padding converted to pixels for the back button,
			// e.g. density 3.0 gives 30.
			int pudding = (int) (10.0F * LogUtil.displayMetrics.density);
			CustomButtonWithAnimationBg btnLeft = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);

			btnLeft.initButton(R.drawable.ic_back, pudding, pudding, pudding, pudding, new BackClickListener(this));

			// Any theme value other than 1, the default, switches to the light back icon on an
			// orange background.
			if (ThemePreference.getInt("theme", 1) != 1) {
				btnLeft.changeImage(R.drawable.ic_back_light);
				btnLeft.changeBackgroundColor(R.color.color_orange_fc7f4d);
			}

			// initData must run before initListView, because the adapter is built from listData.
			initData();
			initListView();
			ColorRelativeLayout btnSelectActiveCycle = (ColorRelativeLayout) findViewById(R.id.btn_select_active_cycle);
			btnSelectActiveCycle.setOnClickListener(new SelectCycleClickListener(this));
			ToastUtil.showTip(26);
		}
	}

	/**
	 * 初始化ListView控件
	 */
	private void initListView() {
		try {
			mListView = (DynamicListView) getListView();
			// The "activeCycle" argument selects this adapter's mode for the cycle rows.
			adapter = new DataListAdapter(this, listData, mListView, "activeCycle");

			layoutForDelete = (LinearLayout) findViewById(R.id.layout_for_delete);
			RelativeLayout btnEsc = (RelativeLayout) findViewById(R.id.btn_esc);
			btnEsc.setOnClickListener(new EscClickListener(this));

			RelativeLayout btnDelete = (RelativeLayout) findViewById(R.id.btn_delete);
			btnDelete.setOnClickListener(new DeleteClickListener(this));

			mListView.setAdapter(adapter);

			mListView.setTouchListener(new ListViewTouchListener(this));
			adapter.setChangeListener(new DataListAdapterChangeListener(this));
			mListView.setOnItemClickListener(new ItemClickListener(this));
		} catch (Exception e) {
			LogUtil.logException(currentActivityFlag + "_初始化ListView错误：", e, false);
		}
	}

	/**
	 * 初始化ListView数据
	 */
	private void initData() {
		try {
			for (String activeCycle : AppConstants.activeCycleList) {
				// Each entry has the form "name,id", so "5min,5" gives Text1 "5min" and
				// activeCycleType "5". An entry with no comma throws, and the catch below ends the
				// loop, keeping only the rows added before it.
				String cycleName = activeCycle.split(",")[0];
				String cycleId = activeCycle.split(",")[1];
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Text1", cycleName);
				map.put("activeCycleType", cycleId);
				listData.add(map);
			}
		} catch (Exception e) {
			LogUtil.logException(currentActivityFlag + "_初始化数据错误:", e, false);
		}
	}

	/**
	 * 保存修改的数据
	 */
	private void saveCycleData() {
		try {
			if (isDataChange) {
				// Preferences are opened lazily on first save when no other code has set them yet.
				if (PreferenceStore.preferences == null) {
					PreferenceStore.preferences = getPreferences(MODE_PRIVATE);
				}
				SharedPreferences.Editor preferencesEditor = PreferenceStore.preferences.edit();
				preferencesEditor.remove("activeCycle");

				// The global list is rebuilt in the adapter's row order, so reordering in the list
				// view changes the stored order.
				AppConstants.activeCycleList.clear();

				int count = adapter.getCount();
				StringBuilder typesName = new StringBuilder();
				for (int i = 0; i < count; i++) {
					HashMap<String, String> cycle = (HashMap<String, String>) adapter.getItem(i);
					String cycleName = cycle.get("Text1");
					String cycleId = cycle.get("activeCycleType");
					// Rows are joined as "name,id|", e.g. two rows give "1min,1|5min,5|".
					typesName.append(cycleName).append(",").append(cycleId).append("|");
					AppConstants.activeCycleList.add(cycleName + "," + cycleId);
				}
				preferencesEditor.putString("activeCycle", typesName.toString());
				preferencesEditor.apply();
			}
		} catch (Exception e) {
			LogUtil.logException(currentActivityFlag + "_保存数据错误:", e, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Request code 1 refreshes only when the result intent carries "dataChanged" set to
			// true.
			case 1:
				if (data != null) {
					boolean dataChanged = data.getBooleanExtra("dataChanged", false);
					if (dataChanged) {
						refreshData();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 从添加常用周期界面返回刷新界面
	 */
	private void refreshData() {
		try {
			// Both lists are emptied before re-parsing so rows are not duplicated.
			listData.clear();
			adapter.clear();
			initData();
			adapter.addAll(listData);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			LogUtil.logException(currentActivityFlag + "_从添加常用周期界面返回刷新数据错误:", e, false);
		}
	}

	final void clickKeyBackOrKeyDown() {
		/**
		 * 退出时，若默认周期不在常用周期中，将第一个常用周期设置为默认周期
		 */
		saveCycleData();
		if (PreferenceStore.preferences != null) {
			// The default cycle id is read as a string, defaulting to 6, so it can be compared
			// with the id part of each entry.
			String defaultCycle = String.valueOf(PreferenceStore.preferences.getInt("klineDefaultCycle", 6));
			for (int i = 0; i <= AppConstants.activeCycleList.size(); i++) {
				// Reaching the index equal to the size means no entry matched. If the list is
				// non-empty, the first entry's id becomes the new default, e.g. default 6 with
				// list ["1min,1","5min,5"] stores 1 and returns result code 4. An empty list
				// changes nothing.
				if (i == AppConstants.activeCycleList.size()) {
					if (i != 0) {
						String[] str = AppConstants.activeCycleList.get(0).split(",");
						if (str.length > 1) {
							int firstCycle = Integer.valueOf(AppConstants.activeCycleList.get(0).split(",")[1]);
							SharedPreferences.Editor preferencesEditor = PreferenceStore.preferences.edit();
							preferencesEditor.putInt("klineDefaultCycle", firstCycle);
							preferencesEditor.apply();

							setResult(4);
							LogUtil.log(LogConstants.MODULE, LogConstants.OPERATION, currentActivityFlag + "_NoDefaultCycle setDefaultCycle:" + AppConstants.activeCycleList.get(0));
						}
					}
					break;
				} else {
					String[] str = AppConstants.activeCycleList.get(i).split(",");
					if (str.length > 1 && defaultCycle.equals(str[1])) {
						break;
					}
				}
			}
		}
		LogUtil.log(LogConstants.MODULE, LogConstants.OPERATION, "退出常用周期设置：" + SelectActiveCycleActivity.getCycycUseState());
		finish();
		animationActivityGoBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that exit always goes through clickKeyBackOrKeyDown, which
		// saves the cycles and fixes the default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clickKeyBackOrKeyDown();
			LogUtil.prepareLog();
			LogUtil.log(LogConstants.MODULE, LogConstants.PAGE_FLOW, currentActivityFlag + "_HB");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Points the service's shared context back at this screen whenever it returns to the
		// foreground.
		BambooTradingService.currentContext = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CrashHandler.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on pause keeps edits even when the screen is left without the back key.
		saveCycleData();
	}
}
