/*
 * Lets the user choose between continuous and interval reminders and set the interval with a seek
 * bar. onCreate reads "remindDoWhat", where any value except "continuousRemind" means interval
 * mode. It then sets the toggle, enables the seek bar only in interval mode and shows
 * BambooDorrazoService.mode followed by a unit string. WarningWaysToggleListener and
 * IntervalSeekListener handle changes, and applyTextColor greys the value text when the interval
 * is off. onResume reapplies the colours and, after a theme switch, swaps the seek bar drawables
 * and forces the thumb to redraw.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;

/**
 * 设置界面提醒方式设置
 */
public class SettingWarningWaysActivity extends BaseActivity {
	ToggleButtonDepth remindToggle;
	TextView percentText;
	SeekBar intervalSeekBar;
	private CustomButtonWithAnimationBg leftButton;
	private View titleBar;
	/**
	 * Starts true, so interval mode is assumed when preferences are not ready.
	 */
	boolean intervalEnabled = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_setting_item_has_bar);
		StatusBarTheme.applyStatusBarStyle(this);
		if (PreferenceStore.isPrefsReady()) {
			String reindDoWhat = PreferenceStore.readStringPref(
					"remindDoWhat",
					"intervalRemind"
			);
			// Both the default "intervalRemind" and any unknown value leave interval mode on.
			intervalEnabled = !"continuousRemind".equals(reindDoWhat);
		}
		int gap = (int) (10 * DeviceInfo2.displayMetrics.density);
		TextView title  = (TextView) findViewById(R.id.act_title);
		title.setText(R.string.warningways);
		remindToggle = (ToggleButtonDepth) findViewById(R.id.toggle);
		intervalSeekBar = (SeekBar) findViewById(R.id.seekBar);
		percentText = (TextView) findViewById(R.id.tv_percent);
		titleBar = findViewById(R.id.title);
		leftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		titleBar.setVisibility(View.VISIBLE);
		percentText.setText(BambooDorrazoService.mode + getResources().getString(R.string.kLine_cycle_unit_second));
		LinearLayout waveNoticeLayout = (LinearLayout) findViewById(R.id.setting_wave_notice);
		// The shared layout's wave notice row is not used on this screen, so it is hidden.
		waveNoticeLayout.setVisibility(View.GONE);
		String text[] = new String[] {
				getResources().getString(R.string.continuous_remind),
				getResources().getString(R.string.interval_remind)
		};
		// Label 0 is continuous and label 1 is interval; checking the toggle with intervalEnabled
		// therefore shows interval as on.
		remindToggle.setLabels(text);
		remindToggle.setChecked(intervalEnabled);
		remindToggle.setSwitchListener(new WarningWaysToggleListener(
				this,
				"",
				""
		));

		// Progress is mode minus 10, so the range 0–170 covers mode 10 to 180; for example, mode
		// 30 gives progress 20.
		intervalSeekBar.setMax(170);
		intervalSeekBar.setEnabled(intervalEnabled);
		intervalSeekBar.setProgress(BambooDorrazoService.mode - 10);
		intervalSeekBar.setOnSeekBarChangeListener(new IntervalSeekListener(this));
		leftButton.setupIcon(true,
				R.drawable.ic_back,
				R.color.color_orange,
				gap,
				gap,
				gap,
				gap,
				new WarningWaysBackListener(this));
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			leftButton.updateIcon(R.drawable.ic_back_light);
			leftButton.setColorRes(R.color.color_orange_fc7f4d);
		}
		// Must run after percentText is looked up, because it recolours that view.
		applyTextColor(intervalEnabled);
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
		// The text colour is refreshed on every resume, not only after a theme switch.
		applyTextColor(intervalEnabled);
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					leftButton.updateIcon(R.drawable.ic_back_light);
					leftButton.setColorRes(R.color.color_orange_fc7f4d);
					intervalSeekBar.setProgressDrawable(getDrawable(R.drawable.selector_kline_high_low_seekbar_light));
					intervalSeekBar.setThumb(getDrawable(R.drawable.selector_kline_high_low_seekbar_thumb_light));
				} else {
					leftButton.updateIcon(R.drawable.ic_back);
					leftButton.setColorRes(R.color.color_orange);
					intervalSeekBar.setProgressDrawable(getDrawable(R.drawable.selector_kline_high_low_seekbar));
					intervalSeekBar.setThumb(getDrawable(R.drawable.selector_kline_high_low_seekbar_thumb));
				}
				intervalSeekBar.setThumbOffset(1);
				// Same offset as onCreate. For example, mode 10 gives percent 0, so the bar first
				// moves to 1 and then back to 0.
				int percent = BambooDorrazoService.mode - 10;
				// 先移到另一个位置再设回，强制刷新滑块位置
				if (percent != 0)
					intervalSeekBar.setProgress(0);
				else
					intervalSeekBar.setProgress(1);

				intervalSeekBar.setProgress(percent);
			}
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException(
					"提醒方式设置界面切换皮肤后onResume时报错",
					e,
					false
			);
			isThemeChanging = false;
		}
	}

	/**
	 * Four cases: when enabled, 303030 under a non-1 theme and f0f0f0 under theme 1; when
	 * disabled, aaaaaa and 303030 respectively. The theme is read on each call.
	 */
	final void applyTextColor(boolean intervalEnabled) {
		if (intervalEnabled) {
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
