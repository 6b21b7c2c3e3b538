/*
 * Shows the list of rise and fall comparison settings. setAdapter turns each comma-separated
 * resource entry into a map of named fields. It gives those maps to SettingListAdapter2, which
 * loads the saved values and toggle states before the list is attached.
 * RiseAndFallItemClickListener handles item clicks. The back key and the title button both close
 * the screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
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
 * 设置涨跌幅比较
 */
public class SetRiseAndFallActivity extends BaseActivity {
	String ACTIVITY_FLAG = "SET_RF";
	private CustomButtonWithAnimationBg btn_title_left;
	// 设置涨跌板列表.
	private ColorListView settingList;
	private String[] settingNames;
	private Activity act;
	private View layoutTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动程序异常监控
		CrashHandler.register(this);
		BambooTradingService.currentContext = this;
		setContentView(R.layout.act_configuration);

		ThemeApplier.apply(this);

		((TextView) findViewById(R.id.act_title)).setText(R.string.setRiseanfallCompare);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		int paddingSize = (int) (10 * LogUtil.displayMetrics.density);
		btn_title_left.setIconWithPadding(R.drawable.ic_back, paddingSize, paddingSize, paddingSize, paddingSize, new RiseAndFallBackListener(this));
		if (ThemePreference.getInt("theme", 1) != 1) {
			btn_title_left.setPressedIcon(R.drawable.ic_back_light);
			btn_title_left.setTintColor(R.color.color_orange_fc7f4d);
		}
		act = this;
		setAdapter();
	}

	private void setAdapter() {
		settingList = (ColorListView) findViewById(R.id.settingList);
		settingList.setScrollingCacheEnabled(false);
		settingNames = this.getResources().getStringArray(R.array.riseandfall_setting_list_names);
		ArrayList<Map<String, String>> resourceList = new ArrayList<Map<String, String>>();
		for (String s : settingNames) {
			// Each entry must split into at least five fields; fewer throws
			// ArrayIndexOutOfBoundsException, and nothing here catches it. String.split drops
			// trailing empty fields, so an entry ending in a comma, with an empty saveKey, gives
			// only four parts. Fields after the fifth are ignored.
			String[] ss = s.split(",");
			Map<String, String> m = new HashMap<String, String>();
			m.put("flag", ss[0]);
			m.put("hasToggle", ss[1]);
			m.put("name", ss[2]);
			m.put("nameId", ss[3]);
			m.put("saveKey", ss[4]);
			resourceList.add(m);
		}

		SettingListAdapter2 adapter = new SettingListAdapter2(this, this, resourceList, null);
		// Saved values and toggle states are loaded before the adapter is attached, so the first
		// drawing of the list already shows them.
		adapter.loadSettingValues();
		adapter.loadToggleStates();
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(onItemClickListener);

	}

	/**
	 * Field initializers run during construction, so this listener is already set when setAdapter
	 * attaches it, even though it is declared further down.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new RiseAndFallItemClickListener(this);

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and does nothing on this screen.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// On back, the event is logged, the screen finishes and animates away, and the event is
		// then still passed on to super.onKeyDown, whose result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new StringBuilder().append(ACTIVITY_FLAG).append("_RF");
			LogUtil.initLog();
			LogUtil.logEvent(LogConstants.MODULE,
					LogConstants.ACTION, ACTIVITY_FLAG + "_RF");
			finish();
			animationActivityGoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

}
