/*
 * Main reminder settings screen. It lists rows parsed from the warning_setting_list_names string
 * array and shows a summary of the reminder mode read from preferences. Each array entry is split
 * on commas into flag, hasToggle, name and nameId. The resulting maps are shared by
 * ThemeIconListAdapter for display and WarningItemClickListener for taps. The summary is built in
 * onCreate and rebuilt in onResume, and a result for request 1 only refreshes the list.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.support.util.CommonHelper;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ThemeIconListAdapter;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提醒方式主设置界面
 */
public class WarningSettingActivity extends BaseActivity {

	private ThemeIconListAdapter adapter;
	/**
	 * Page code used for the "GoPage|" log in onCreate and the "_HB" back-key log.
	 */
	String pageCode = "E8";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 refreshes the adapter; every other code is ignored.
		if (requestCode != 1) {
		} else {
			
			adapter.notifyDataSetChanged();
		}
	}
	private CustomButtonWithAnimationBg backButton;
	private TextView remindWaysText;

	private LinearLayout remindWaysLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The page visit is logged before the base onCreate runs.
		CommonHelper.logAppendString(
				CommonHelper.newLoggedBuilder("GoPage|"),
				pageCode);
		super.onCreate(savedInstanceState);
		// 设置界面成为当前显示界面
		BambooTradingService.currentContext = this;

		// 初始化窗口
		TextView txtTitle = ((TextView) CommonHelper.setContentViewAndFind(this,
				R.layout.act_config_warningsetting, this, R.id.act_title));
		txtTitle.setText(R.string.warningsetting);

		remindWaysLayout = (LinearLayout) findViewById(R.id.remind_ways_ll);
		remindWaysText = ((TextView) findViewById(R.id.remind_ways));
		// The summary is set only when preferences are ready; otherwise the layout's own text
		// stays. "continuousRemind" shows the continuous text, and any other value shows the
		// interval text.
		if(AppUtils.isPrefsReady()) {
			String remindWays = AppUtils.getStringPref("remindDoWhat", "intervalRemind");
			if("continuousRemind".equals(remindWays)) {
				remindWaysText.setText(R.string.continuous_remind);
			}else {
				// The interval text is the saved intervalRemindTime (default 180) followed by the
				// seconds unit, wrapped in full-width brackets, then the interval_remind string.
				remindWaysText.setText("（" + (AppUtils.isPrefsReady() ? AppUtils.getIntPref("intervalRemindTime", 180): 180) + getResources().getString(R.string.kLine_cycle_unit_second) + "）" + getResources().getString(R.string.interval_remind));
			}
		}
		remindWaysLayout.setOnClickListener(new WarningWaysClickListener(this));
		View title = findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
				 padding,
				 padding,
				 padding,
				 padding, new WarningBackClickListener(this));
		if (ThemePrefs.getIntValue("theme", 1) != 1) { // 夜间
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}
		
		ListView list = (ListView) findViewById(R.id.settingList);
		//初始数据
		String[] data = getResources().getStringArray(
				R.array.warning_setting_list_names);

		String[] list_item;
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
		Map<String, String> item;
		//索引
		int idx = 0;

		int dataSize = data.length;
		// Each entry needs at least four comma fields or the indexing throws; extra fields are
		// ignored. Example: "1,0,Name,key" gives flag "1", hasToggle "0", name "Name" and nameId
		// "key".
		while (idx < dataSize) {

			list_item = data[idx].split(",");
			item = new HashMap<String, String>();
			item.put("flag", list_item[0]);
			item.put("hasToggle", list_item[1]);
			item.put("name", list_item[2]);
			item.put("nameId", list_item[3]);
			items.add(item);
			
			idx++;
		}
		// The same items list goes to the adapter and to the click listener, so a position means
		// the same row in both.
		adapter = new ThemeIconListAdapter(this, items);
		
		list.setAdapter(adapter);
		list.setOnItemClickListener(new WarningItemClickListener(this, items));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is swallowed. Back is logged as "_HB" and finished through CommonHelper,
		// then still passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonHelper.finishActivityWithLog(CommonHelper.appendAndLogDebug(
					new StringBuilder(), pageCode, "_HB", "Command|"), pageCode,
					"_HB", this);

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The summary is rebuilt the same way as in onCreate, so a value changed while away shows
		// on return.
		if(AppUtils.isPrefsReady()) {
			String remindWays = AppUtils.getStringPref("remindDoWhat", "intervalRemind");
			if("continuousRemind".equals(remindWays)) {
				remindWaysText.setText(R.string.continuous_remind);
			}else {
				remindWaysText.setText("（" + (AppUtils.isPrefsReady() ? AppUtils.getIntPref("intervalRemindTime", 180): 180) + getResources().getString(R.string.kLine_cycle_unit_second) + "）" + getResources().getString(R.string.interval_remind));
			}
		}
		// 设置界面成为当前显示界面
		BambooTradingService.currentContext = this;
		
		// After a theme switch the adapter reloads its icons and redraws, then the back icon
		// colors follow. The flag is reset even if that step throws.
		if (isThemeChanging) {
			adapter.applyThemeIcons();
			adapter.notifyDataSetChanged();
		}
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) { // 夜间
					backButton.updateIcon(R.drawable.ic_back_light);
					backButton.setColorRes(R.color.color_orange_fc7f4d);
				} else {
					backButton.updateIcon(R.drawable.ic_back);
					backButton.setColorRes(R.color.color_orange);  
				}
			}
			
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("\u901a\u77e5\u63d0\u9192\u8bbe\u7f6e\u754c\u9762\u5207\u6362\u76ae\u80a4\u540eonResume\u65f6\u62a5\u9519", e, false);
			isThemeChanging = false;
		}
			
	}

}
