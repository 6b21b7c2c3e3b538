/*
 * Lets the user reorder, delete and add the column titles of the option quote list, then stores
 * the result. Setup copies the shared static list AppConstants.optionQuoteListTitles into
 * listData, turning each title into a map of strings, and wires a DynamicListView to a
 * DynamicTitleAdapter and a set of listener objects. Coming back from the add screen with request
 * code 101 rebuilds the list from that shared list. On every pause, if isDataChange is true, the
 * adapter's order is written back into the shared list, widths are fitted to the screen, and the
 * list is saved as JSON under "optionListTitle".
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.OptionQuoteListTitleBean;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.DynamicTitleAdapter;
import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OptionQuoteListTitleSettingActivity extends BaseListActivity {
	String ACTIVITY_FLAG = "OptionQuoteListTitleSettingActivity";
	/**
	 * Saving in saveTitleSetting happens only while this is true; refreshData sets it after a
	 * title has been added.
	 */
	boolean isDataChange = false;
	private ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
	DynamicTitleAdapter adapter;
	LinearLayout layoutForDelete;
	DynamicListView mListView;
	/**
	 * Maps each title's contentKey to its default width in dip, kept as a string; the save step
	 * uses it to reset widths when the titles are wider than the screen.
	 */
	private Map<String, String> widthToKeyMap;
	/**
	 * Set to true by each save that actually runs; nothing in this class ever clears it.
	 */
	public static boolean optionTitleHasChanged = false;// 期权报价抬头设置是否改变

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 记录当前Activity初始化时候开始显示的标志
		LogUtil.init();
		LogUtil.write(LogConstants.module, LogConstants.type, ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		// When isRestar returns true, setup stops here, so no layout, listeners or data are
		// created.
		if (isRestar()) {
			return;
		}
		// 创建奔溃报告
		CrashHandler.register(this);
		// 设置服务指示当前Activity
		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_option_quote_list_title_setting);
		ThemeApplier.apply(this);
		((TextView) findViewById(R.id.act_title)).setText("期权报价抬头设置");
		View titleView = findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		// Converts 10 dip to pixels; with a density of 3 this gives 30 px of padding on each side.
		int iconPadding = (int) (10 * LogUtil.displayMetrics.density);
		CustomButtonWithAnimationBg btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		btn_back.setIcon(R.drawable.ic_back, iconPadding, iconPadding, iconPadding, iconPadding, new OptionBackClickListener(this));
		// Theme 1 is the default. Any other theme gets the light back icon and the orange colour.
		int colorId = ThemePreference.getInt("theme", 1);
		if (colorId != 1) {
			btn_back.setLightIcon(R.drawable.ic_back_light);
			btn_back.setColor(R.color.color_orange_fc7f4d);
		}
		// initData must run before initListView, because the adapter is built over the listData
		// that initData fills.
		initData();
		initListView();
		((ColorRelativeLayout) findViewById(R.id.btn_add_title_item)).setOnClickListener(new AddTitleClickListener(this));
	}

	/**
	 * 初始化 ListView
	 */
	private void initListView() {
		try {
			mListView = (DynamicListView) getListView();
			adapter = new DynamicTitleAdapter(this, listData, mListView, "optionTitleSetting");
			layoutForDelete = (LinearLayout) findViewById(R.id.layout_for_delete);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.btn_esc);
			layout.setOnClickListener(new EscClickListener(this));
			layout = (RelativeLayout) findViewById(R.id.btn_delete);
			layout.setOnClickListener(new DeleteClickListener2(this));
			mListView.setAdapter(adapter);
			mListView.setListViewTouchListener(new ListViewTouchListener(this));
			adapter.setAdapterChangeListener(new AdapterChangeListener(this));
			// ListView的itemclick事件
			mListView.setOnItemClickListener(new OptionItemClickListener(this));
		} catch (Exception e) {
			LogUtil.writeError(this.ACTIVITY_FLAG + "_" + "初始化ListView错误：", e, false);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		try {
			// Each title is flattened under the keys Text1, content, contentKey, width and
			// clickChange. saveTitleSetting reads the same keys back, so the two methods must
			// change together.
			for (OptionQuoteListTitleBean titleBean : AppConstants.optionQuoteListTitles) {
				HashMap<String, String> titleMap = new HashMap<String, String>();
				String settingContent = titleBean.getSettingContent();
				String content = titleBean.getContent();
				String contentKey = titleBean.getContentKey();
				String width = String.valueOf(titleBean.getWidthDip());
				String clickChange = String.valueOf(titleBean.isClickChange());
				titleMap.put("Text1", settingContent);
				titleMap.put("content", content);
				titleMap.put("contentKey", contentKey);
				titleMap.put("width", width);
				titleMap.put("clickChange", clickChange);
				listData.add(titleMap);
			}
			// 期权宽度列表初始化
			widthToKeyMap = new HashMap<String, String>();
			String[] optionTitleKeys = getResources().getStringArray(R.array.option_title_setting_key_all);
			String[] optionTitleWidths = getResources().getStringArray(R.array.option_title_width_all);
			// The two resource arrays are paired by index. The loop is bounded by the keys array,
			// so the widths array must be at least as long.
			for (int i = 0; i < optionTitleKeys.length; i++) {
				widthToKeyMap.put(optionTitleKeys[i], optionTitleWidths[i]);
			}
		} catch (Exception e) {
			LogUtil.writeError(this.ACTIVITY_FLAG + "_" + "初始化数据错误:", e, false);
		}
	}

	/**
	 * 获取列表最新数据，存储到本地偏好文件中,同时刷新主页面数据
	 */
	private void saveTitleSetting() {
		try {
			if (isDataChange) {
				optionTitleHasChanged = true;
				// The preferences handle is shared and static: it is fetched here only if no other
				// code has set it yet.
				if (PreferenceStore.preferences == null) {
					// 偏好文件尚未获取时获取
					PreferenceStore.preferences = getSharedPreferences("optionListTitle", Context.MODE_PRIVATE);
				}
				SharedPreferences.Editor editor = PreferenceStore.preferences.edit();
				editor.remove("optionListTitle");
				String optionTitleData = null;
				// 获取最新的抬头序列
				AppConstants.optionQuoteListTitles.clear();
				int listSize = adapter.getCount();
				for (int i = 0; i < listSize; i++) {
					HashMap<String, String> hashMap = (HashMap<String, String>) adapter.getItem(i);
					OptionQuoteListTitleBean titleBean = new OptionQuoteListTitleBean();
					String settingContent = hashMap.get("Text1");
					String content = hashMap.get("content");
					String contentKey = hashMap.get("contentKey");
					String width = hashMap.get("width");
					String clickChange = hashMap.get("clickChange");
					titleBean.setSettingContent(settingContent);
					titleBean.setContent(content);
					titleBean.setContentKey(contentKey);
					// Width and clickChange come back as strings, in the form initData wrote them
					// with String.valueOf.
					titleBean.setWidthDip(Integer.parseInt(width));
					titleBean.setClickChange(Boolean.parseBoolean(clickChange));
					AppConstants.optionQuoteListTitles.add(titleBean);
				}
				// 标题总宽度不足可用宽度时均分剩余宽度,否则恢复各标题的默认宽度
				int titleTotalWidth = (int) (LogUtil.displayMetrics.widthPixels - 60 * LogUtil.displayMetrics.density);
				int preTotalWidth = 0;
				for (OptionQuoteListTitleBean titleBean : AppConstants.optionQuoteListTitles) {
					// Sums the title widths in pixels; the compound assignment truncates at each
					// step. Three titles of 80 dip at density 3 give 720 px.
					preTotalWidth += titleBean.getWidthDip() * LogUtil.displayMetrics.density;
				}
				if (preTotalWidth < titleTotalWidth) {
					// 剩余的部分，均分给每个标题
					int restWidth = titleTotalWidth - preTotalWidth;
					// Continuing the example, 900 - 720 = 180 px spread over 3 titles is 60 px
					// each, or 20 dip, so each title becomes 100 dip. An empty list divides by
					// zero here; the exception is caught and nothing is applied.
					int restAverageWidth = restWidth / AppConstants.optionQuoteListTitles.size();
					for (int i = 0; i < AppConstants.optionQuoteListTitles.size(); i++) {
						OptionQuoteListTitleBean titleBean = AppConstants.optionQuoteListTitles.get(i);
						int currentWidth = titleBean.getWidthDip();
						titleBean.setWidthDip((int) (currentWidth + restAverageWidth / LogUtil.displayMetrics.density));
					}
				} else {
					// Otherwise each title gets its default width again. A contentKey that is
					// missing from widthToKeyMap makes parseInt throw; that is caught, and the
					// editor is never applied.
					for (int i = 0; i < AppConstants.optionQuoteListTitles.size(); i++) {
						OptionQuoteListTitleBean titleBean = AppConstants.optionQuoteListTitles.get(i);
						String contentKey = titleBean.getContentKey();
						titleBean.setWidthDip(Integer.parseInt(widthToKeyMap.get(contentKey)));
					}
				}
				// The second argument asks fastjson for formatted output. The earlier remove and
				// this put take effect together when apply runs.
				optionTitleData = JSON.toJSONString(AppConstants.optionQuoteListTitles, true);
				editor.putString("optionListTitle", optionTitleData);
				editor.apply();
			}
		} catch (Exception e) {
			LogUtil.writeError(this.ACTIVITY_FLAG + "_" + "保存数据错误:", e, false);
		}
	}

	// 添加期权报价抬头时,返回刷新其显示界面数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 101 is handled, and the result code is ignored; a refresh needs a true
		// "dataChanged" extra.
		switch (requestCode) {
		case 101:
			if (data != null) {
				boolean flag = data.getBooleanExtra("dataChanged", false);
				if (flag) {
					refreshData();
				}
			}
			break;
		}
	}

	// 新增数据后刷新页面数据
	private void refreshData() {
		try {
			// 先刷新列表中数据
			listData.clear();
			adapter.clear();
			initData();
			adapter.addAll(listData);
			adapter.notifyDataSetChanged();
			// Marks the data as changed so that the next onPause saves it.
			isDataChange = true;
		} catch (Exception e) {
			LogUtil.writeError(this.ACTIVITY_FLAG + "_" + "从添加期权报价抬头界面返回刷新数据错误:", e, false);
		}
	}

	/**
	 * 点击返回时操作
	 */
	final void clickKeyBackOrKeyDown() {

		// Nothing is saved here; saving happens in onPause, which runs as the activity finishes.
		finish();
		animationActivityGoBack();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK. The event is consumed and logged with an "_HB" suffix.
		if (keyCode == 4) {
			clickKeyBackOrKeyDown();
			String dataLog = ACTIVITY_FLAG + "_HB";
			LogUtil.init();
			LogUtil.write(LogConstants.module, LogConstants.type, dataLog);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置服务指示当前Activity
		BambooTradingService.currentContext = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销奔溃报告
		CrashHandler.unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause covers leaving with the back button and opening the add screen.
		saveTitleSetting();
	}
}
