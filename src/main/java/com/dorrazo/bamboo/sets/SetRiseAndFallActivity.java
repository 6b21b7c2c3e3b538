/*
 * Shows the rise-and-fall comparison settings as a list. onCreate turns each entry of one string
 * array into a five-field map for SettingAdapter. Taps go to SetRiseAndFallItemClickListener, and
 * the title-bar button goes to RiseAndFallBackListener. onResume re-themes the back button after a
 * theme switch.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 涨跌计算比较价格界面
 * 
 */
public class SetRiseAndFallActivity extends BaseActivity {
	private View titleBar;
	private CustomButtonWithAnimationBg backButton;
	private ColorListView settingList;
	private String[] settingItems;
	/**
	 * Built in the field initializer at construction time, before onCreate attaches it to the
	 * list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SetRiseAndFallItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Also stored again in onResume, so the service field is reset to this screen each time it
		// resumes.
		BambooTradingService.currentContext = SetRiseAndFallActivity.this;
		TextView title = (TextView) AppUtils.setLayoutAndFindView(SetRiseAndFallActivity.this, R.layout.act_configuration, this,
				R.id.act_title);
		title.setText(R.string.setRiseanfallCompare);
		titleBar = findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);
        backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Ten dips in screen pixels, truncated; density 2.0 gives 20.
        int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
        backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding,padding,
                new RiseAndFallBackListener(this));
        // Theme 1, the default, keeps the icon and colour just set; any other value swaps both.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
        }
		settingList = (ColorListView) findViewById(R.id.settingList);
		settingItems = AppUtils.setScrollCacheAndGetStrings(settingList, false, this,
				R.array.riseandfall_setting_list_names);
		ArrayList<Map<String, String>> settingList2 = new ArrayList<Map<String, String>>();
		for (int i = 0; i < settingItems.length; i++) {
			String settingItem = settingItems[i];
			// Each entry needs at least five comma-separated fields, in the order flag, hasToggle,
			// name, nameId, saveKey. For example, "a,b,c,d,e" maps flag to a and saveKey to e.
			// Extra fields are dropped, and fewer than five throws out of onCreate because nothing
			// here catches it.
			String[] itemInfos = settingItem.split(",");
			Map<String, String> map = new HashMap<String, String>();
			map.put("flag", itemInfos[0]);
			map.put("hasToggle", itemInfos[1]);
			map.put("name", itemInfos[2]);
			map.put("nameId", itemInfos[3]);
			map.put("saveKey", itemInfos[4]);
			settingList2.add(map);
		}
		SettingAdapter settingAdapter = new SettingAdapter(SetRiseAndFallActivity.this, this, settingList2, null);
		settingAdapter.setItemLayout(R.layout.list_setting_item_3);
		settingAdapter.setNullItemLayout(R.layout.list_setting_item_null_2);
		settingList.setAdapter(settingAdapter);
		settingList.setOnItemClickListener(itemClickListener);
	}

	String logTag = "SET_RF";

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and does nothing.
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
			return true;
		// Back finishes the screen through AppUtils with a log line, and the key is then still
		// passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), logTag, "_RF",
					"Command|"), logTag, "_RF", SetRiseAndFallActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = SetRiseAndFallActivity.this;
		refreshBackBtn();
	}

    /**
     * Acts only when BaseActivity's isThemeChanging is set, choosing the icon and colour for theme
     * 1 or for any other value. The flag is cleared afterwards even if the update threw.
     */
    public void refreshBackBtn(){
        try{
            if(isThemeChanging){
                if(ThemePrefs.getIntValue("theme", 1) != 1) {
                    backButton.updateIcon(R.drawable.ic_back_light);
                    backButton.setColorRes(R.color.color_orange_fc7f4d);
                }else{
                    backButton.updateIcon(R.drawable.ic_back);
                    backButton.setColorRes(R.color.color_orange);
                }
            }
        }catch (Exception e) {
            AppLogger.logException("涨跌计算比较价格设置界面切换皮肤后onResume时报错", e, false);
        }
        isThemeChanging = false;
    }
}
