/*
 * Lets the user choose which news categories are received in the background, shown as a
 * three-column grid of check cells under an on/off toggle. Each category is a "title,key" string
 * built from AppConstants.allNews. The choice stored under newsWorningKey is read into
 * AppConstants.newsWarningSelected, keeping only names still in the current list, and becomes
 * per-cell check states when the background flag is on. onSaveData writes the adapter's
 * pipe-joined selection back under the same key. The back key refuses to leave while the toggle is
 * on and nothing is selected.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.EncodingHelper.NewsClass;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.IndexCheckAdapter;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.HashMap;
import java.util.Map;

public class NewsWarningActivity extends BaseActivity {
	String ACTIVITY_FLAG = "NEWS";
	private CustomButtonWithAnimationBg btn_title_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.init();
		LogUtil.logEvent(LogConstants.EVENT_CATEGORY, LogConstants.EVENT_NAME,
				ACTIVITY_FLAG);
		super.onCreate(savedInstanceState);
		if (isRestar()) {
			return;
		}
		CrashHandler.register(this);
		// Points the service's static context at this screen, and onResume sets it again whenever
		// the screen returns to the front.
		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_news_warning_activity);
		ThemeApplier.apply(this); // 设置相应的主题

		((TextView) findViewById(R.id.act_title)).setText("后台实时接收资讯");

		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		int padding = (int) (10 * LogUtil.displayMetrics.density);
		btn_title_left.setIcon(R.drawable.ic_back, padding, padding, padding, padding, new BackButtonListener(this));
		if (ThemePreference.getInt("theme", 1) != 1) {
			btn_title_left.setPressedIcon(R.drawable.ic_back_light);
			btn_title_left.setTextColorRes(R.color.color_orange_fc7f4d);
		}
		initView();

	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		toggle = (ToggleButtonDepth) findViewById(R.id.toggle);
		gridView = (GridView) findViewById(R.id.gridView);
		init();
	}

	String[] allNews;
	ToggleButtonDepth toggle;
	IndexCheckAdapter adapter;

	private void init() {
		boolean backNewsWarn = false;
		// Without loaded preferences the flag stays false.
		if (PreferenceStore.sharedPreferences != null) {
			backNewsWarn = PreferenceStore.sharedPreferences.getBoolean(
					"backNewsWarn", false);

		}
		allNews = new String[AppConstants.allNews.size()];
		for (int i = 0; i < AppConstants.allNews.size(); i++) {
			NewsClass tmpClass = AppConstants.allNews.get(i);
			// For example, title "A" and key "1" give "A,1"; getCheckedArray later reads the part
			// after the comma.
			allNews[i] = tmpClass.getTitle() + "," + tmpClass.getKey();
		}

		readNewsWorning(NewsWarningActivity.this, allNews);

		if (backNewsWarn) {
			toggle.setChecked(true);
			// Stored selections appear checked only while the flag is on; otherwise every cell
			// starts unchecked.
			adapter = new IndexCheckAdapter(NewsWarningActivity.this, allNews,getCheckedArray(AppConstants.newsWarningSelected, allNews), 3, true);
		} else {
			adapter = new IndexCheckAdapter(NewsWarningActivity.this, allNews, new boolean[allNews.length], 3, true);
			toggle.setChecked(false);

		}
		
		// Cells can be selected only while the stored flag is off.
		adapter.setSelectable(backNewsWarn ? false : true);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(onItemClickListener);
		toggle.setOnToggleListener(new ToggleChangeListener(this, "", ""));
	}
	public void readNewsWorning(Activity activity,String[] allNews){
		SharedPreferences prefs = PreferenceStore.sharedPreferences;
		try {
			if (prefs != null) {
				SharedPreferences.Editor edtor = PreferenceStore.sharedPreferences.edit();
				String newsNames = PreferenceStore.sharedPreferences.getString("newsWorningKey", null);
				// With no stored value every category is selected, while an empty stored string
				// leaves newsWarningSelected as it was.
				if(newsNames == null){
					AppConstants.newsWarningSelected = allNews;
				}else {
					if (!"".equals(newsNames)) {
						String[] newsNamesArray = newsNames.split("\\|");
						String allNewsNames = "";
						for (int i = 0; i < allNews.length; i++) {
							allNewsNames += allNews[i];
						}
						String newsNamesExistCurrentVer = "";
						for (int i = 0; i < newsNamesArray.length; i++) {// 只保留当前列表中仍存在的名称
							// Matches by substring against all current names joined together, so
							// stored "A,1|Z,9" with current "A,1" and "B,2" keeps only "A,1".
							if (allNewsNames.contains(newsNamesArray[i])) {
								newsNamesExistCurrentVer+=newsNamesArray[i]+"|";
							}
						}
						// An empty result becomes an empty array, because splitting "" would yield
						// one empty entry.
						AppConstants.newsWarningSelected = newsNamesExistCurrentVer.equals("") ? new String[0] : newsNamesExistCurrentVer.split("\\|");
					}
				}
				edtor.commit();
			}
		}catch (Exception e){
			AppConstants.newsWarningSelected = allNews;
		}
	}
	private AdapterView.OnItemClickListener onItemClickListener = new NewsWarningItemClickListener(this);

	/**
	 * Returns one flag per allNewsNames entry, set when that entry's second comma-separated part
	 * matches the same part of some newsWarnings entry, so warnings ["A,1"] with names
	 * ["A,1","B,2"] give [true, false]. Every entry needs a comma, otherwise split()[1] throws.
	 */
	public boolean[] getCheckedArray(String[] newsWarnings, String[] allNewsNames) {
		boolean[] lastWarnings = new boolean[allNewsNames.length];

		Map<String, String> titleWarnings = new HashMap<String, String>();
		for (String newsWarning : newsWarnings) {
			String key = newsWarning.split(",")[1];
			String value = newsWarning.split(",")[1];
			titleWarnings.put(key, value);
		}
		for (int i = 0; i < lastWarnings.length; i++) {
			String newsName = allNewsNames[i].split(",")[1];
			if (titleWarnings.containsKey(newsName)) {
				lastWarnings[i] = true;
			}
		}

		return lastWarnings;
	}

	protected void onSaveData() {
		if (PreferenceStore.sharedPreferences != null) {
			SharedPreferences.Editor editor = PreferenceStore.sharedPreferences.edit();
			String selected = adapter.getSelectedString();
			// An empty selection is stored as "" and kept in memory as an empty array rather than
			// as one empty name.
			if (selected.equals("")) {
				AppConstants.newsWarningSelected = new String[0];
			} else {
				AppConstants.newsWarningSelected = selected.split("\\|");
			}
			// This is the key readNewsWorning reads, so the next opening restores this choice.
			editor.putString("newsWorningKey", selected);
			editor.commit();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Shows a toast and stays on the screen while the toggle is on and no category is
			// selected.
			if (toggle.isChecked() && AppConstants.newsWarningSelected.length==0) {
				ToastUtil.show(this,"请至少选择一个资讯分类", 2000, 0);
				return true;
			}
			finish();
			animationActivityGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private GridView gridView;
}
