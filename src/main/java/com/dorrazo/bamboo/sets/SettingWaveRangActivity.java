/*
 * Screen for the band high/low setting: an on/off toggle kept in a boolean preference whose key
 * comes from the caller, plus a seek bar showing AppConstants.highLowPercent. onCreate runs
 * initData, then initView, then attaches WaveRangSwitchCallback, HighLowPercentSeekListener and
 * the back button. That order is required because initView reads enabled and the listeners need
 * the views that initView finds. The seek bar state and the text colour follow enabled, and
 * onResume redoes the colours and drawables after a theme switch.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;

/**
 * 波段高低设置界面
 */
public class SettingWaveRangActivity extends BaseActivity {
	ToggleButtonDepth enableToggle; // 提醒开关.
	SeekBar rangeSeekBar;      // 百分比的seekbar.
	TextView percentText;      // 百分比的显示文本.
	private CustomButtonWithAnimationBg leftButton;
	private View titleBar;
	private String settingKey;        // 存储key
	private String settingKeyId;      // 切换时传给回调的key ID.
	/**
	 * Defaults to on, and stays on when preferences are not ready.
	 */
	boolean enabled = true;
	/**
	 * Reads the storage key and the key ID from the intent extras, then the stored switch state
	 * under that key, with on as the fallback.
	 */
	public void initData() {
		Bundle data = this.getIntent().getExtras();
		settingKey = data.getString("settingWaverangKey");
		settingKeyId = data.getString("settingWaverangKeyID");
		if (PreferenceStore.isPrefsReady()) {
			enabled = PreferenceStore.readBoolPref(settingKey, true);
		} else {
			enabled = true;
		}
	}
	
	/**
	 * Shows the percent as "N%", locks the seek bar when the switch is off and sets the toggle's
	 * checked state to match enabled.
	 */
	public void initView() {
		TextView title = (TextView) findViewById(R.id.act_title);
		title.setText(R.string.setWaveRangPrice);
		titleBar = findViewById(R.id.title);
		titleBar.setVisibility(View.VISIBLE);
		leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		enableToggle = (ToggleButtonDepth) findViewById(R.id.toggle);
		enableToggle.setLabels(new String[] {
				AppUtils.getAppString(R.string.ringNotiClose),
				AppUtils.getAppString(R.string.open)
		});

		rangeSeekBar = (SeekBar) findViewById(R.id.seekBar);
		// Progress is the percent itself; for example, 25 puts the thumb at 25 and the text at
		// "25%".
		rangeSeekBar.setProgress(AppConstants.highLowPercent);

		percentText = (TextView) findViewById(R.id.tv_percent);
		AppUtils.setTextWithIntString(
				new StringBuilder(),
				AppConstants.highLowPercent,
				"%", percentText);
		if (enabled) {
			rangeSeekBar.setEnabled(true);
		} else {
			rangeSeekBar.setEnabled(false);
		}
		applyTextColor(enabled);
		enableToggle.setChecked(enabled);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_setting_item_has_bar);
		StatusBarTheme.applyStatusBarStyle(this);
		int gap = (int) (DeviceInfo2.displayMetrics.density * 10);
		initData();
		initView();
		// Created only after initView has assigned enableToggle, which receives it on the next
		// line.
		WaveRangSwitchCallback callback = new WaveRangSwitchCallback(
				this,
				settingKey,
				settingKeyId,
				settingKey
		);
		enableToggle.setSwitchListener(callback);
		rangeSeekBar.setOnSeekBarChangeListener(new HighLowPercentSeekListener(this));
		leftButton.setupIcon(true,
				R.drawable.ic_back,
				R.color.color_orange,
				gap,
				gap,
				gap,
				gap,
				new SettingWaveRangFinishClickListener(this));
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			leftButton.updateIcon(R.drawable.ic_back_light);
			leftButton.setColorRes(R.color.color_orange_fc7f4d);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Closes with the backward animation, then the event still reaches the superclass.
			finishImpl();
			animationActivityGoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		// The text colour is refreshed on every resume, even without a theme switch.
		applyTextColor(enabled);
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					leftButton.updateIcon(R.drawable.ic_back_light);
					leftButton.setColorRes(R.color.color_orange_fc7f4d);
					rangeSeekBar.setProgressDrawable(getDrawable(R.drawable.selector_kline_high_low_seekbar_light));
					rangeSeekBar.setThumb(getDrawable(R.drawable.selector_kline_high_low_seekbar_thumb_light));
				} else {
					leftButton.updateIcon(R.drawable.ic_back);
					leftButton.setColorRes(R.color.color_orange);
					rangeSeekBar.setProgressDrawable(getDrawable(R.drawable.selector_kline_high_low_seekbar));
					rangeSeekBar.setThumb(getDrawable(R.drawable.selector_kline_high_low_seekbar_thumb));
				}
				rangeSeekBar.setThumbOffset(1);
				// For example, a percent of 0 first moves the bar to 1 and then back to 0, so the
				// last call is a real change.
				int percent = AppConstants.highLowPercent;
				// 先移到另一个位置再设回，强制刷新滑块位置
				if (AppConstants.highLowPercent != 0)
					rangeSeekBar.setProgress(0);
				else
					rangeSeekBar.setProgress(1);

				rangeSeekBar.setProgress(percent);
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException(
					"波段高低设置界面切换皮肤后onResume时报错",
					e,
					false
			);
			isThemeChanging = false;
		}
	}

	/**
	 * Under theme 1 the text is f0f0f0 when on and 303030 when off; under any other theme it is
	 * 303030 when on and aaaaaa when off.
	 */
	final void applyTextColor(boolean enabled) {
		if (enabled) {
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				AppUtils.setTextColorFromActivity(this, R.color.color_dark_303030, percentText);
			} else {
				AppUtils.setTextColorFromActivity(this, R.color.color_white_f0f0f0, percentText);
			}
		} else {
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				AppUtils.setTextColorFromActivity(this, R.color.color_white_aaaaaa, percentText);
			} else {
				AppUtils.setTextColorFromActivity(this, R.color.color_dark_303030, percentText);
			}
		}
	}

}
