/*
 * Settings page for two warnings on order prices that stray from the market. One is a percentage
 * threshold picked on a seek bar; the other is a point threshold entered through a pop-up input
 * panel. Each warning has its own on/off toggle. onCreate loads both flags and both values from
 * preferences, falling back to on, on, 1% and 10 points, binds them to the views and passes the
 * activity to listener objects. applyHintTheme and applyPointTheme grey out text for a disabled
 * option. The back key will not leave while the point warning is on with a value of 0.
 */
package com.dorrazo.bamboo.sets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 偏离市价提示
 */
public class SettingMarketHintActivity extends BaseActivity  {

	private TextView pointHintText;
	/**
	 * 输入框
	 */
	InputUseTextView pointInput;
	/**
	 * 标题栏
	 */
	private View titleLayout;
	/**
	 * 顶部返回按钮
	 */
	private CustomButtonWithAnimationBg titleLeftButton;

	/**
	 * 偏离百分比提示开关
	 */
	ToggleButtonDepth hintToggle;
	/**
	 * 点数开关
	 */
	private  ToggleButtonDepth pointToggle;
	/**
	 * 进度
	 */
	SeekBar hintSeekBar;
	/**
	 * 百分比数字
	 */
	TextView percentText;
	/**
	 * Created on first use by showInputPopup and reused after that.
	 */
	PanelHost popupWindow;


	/**
	 * These defaults stay in force when preferences are not ready. The back key and both theme
	 * helpers read these fields.
	 */
	boolean deviateMarketHint = true;
	boolean deviateMarketPoint = true;
	int deviateMarketHintValue = 1;
	int deviateMarketPointValue = 10;
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_market_hint);
		StatusBarTheme.applyStatusBarStyle(SettingMarketHintActivity.this);
		// If preferences are not ready, none of the four values is read.
		if (AppUtils.isPrefsReady()) {
			deviateMarketHint = AppUtils.getBooleanPref("deviateMarketHint", true);
			deviateMarketPoint = AppUtils.getBooleanPref("deviateMarketPoint", true);
			deviateMarketHintValue = AppUtils.readIntPref("deviateMarketHintValue", 1);
			deviateMarketPointValue = AppUtils.readIntPref("deviateMarketPointValue", 10);
		}

		int padding =  (int)(10  * DeviceInfo2.displayMetrics.density);
		TextView headTextView = (TextView) findViewById(R.id.act_title);
		headTextView.setText(R.string.deviate_order_market_hint);
		hintToggle = findViewById(R.id.toggle);
		hintSeekBar = findViewById(R.id.seekBar);
		percentText = (TextView) findViewById(R.id.tv_percent);
		pointToggle = (ToggleButtonDepth) findViewById(R.id.toggle_point);

		pointInput = findViewById(R.id.deviate_point);
		pointHintText = (TextView) findViewById(R.id.deviate_point_hint);
		pointInput.setHintFormat(MyApplication.getAppContext().getResources().getString(R.string.setting_point_hint));
		pointInput.setLimitRange(true,100f,0f);
		// Whole-number input stepping by 1.
		pointInput.setStep(1);
		pointInput.setDecimalDigits(0);
		pointInput.setMode(1);
		// The point field can be edited only while the point warning is on.
		if (deviateMarketPoint) {
			pointInput.setEnabled(true);
		}else {
			pointInput.setEnabled(false);
		}
		pointInput.setText(String.valueOf(deviateMarketPointValue));
		pointInput.setOnClickListener(new MarketHintClickListener(this));
		pointInput.setValueListener(new InputMaxValueLimiter(this));
		pointToggle.setLabels(new String[]{getResources()
				.getString(R.string.custom_dialog_close), getResources()
				.getString(R.string.open)});
		pointToggle.setChecked(deviateMarketPoint);
		pointToggle.setSwitchListener(new MarketHintListener(this,"",""));

		titleLayout = findViewById(R.id.title);
		titleLeftButton = findViewById(R.id.act_title_left_btn);

		titleLayout.setVisibility(View.VISIBLE);
		// Shows the stored percentage, for example "1%".
		percentText.setText(deviateMarketHintValue + "%");
		LinearLayout waveTxt = (LinearLayout) findViewById(R.id.setting_wave_notice);
		waveTxt.setVisibility(View.GONE);

		hintToggle.setLabels(new String[]{getResources().getString(R.string.custom_dialog_close), getResources().getString(R.string.open)});

		hintToggle.setChecked(deviateMarketHint);

		hintToggle.setSwitchListener(new MarketHintChangeListener(this,"",""));

		// The seek bar runs 0–99 and stores value − 1, so it covers 1%–100%. A stored value of 5
		// gives progress 4.
		hintSeekBar.setMax(99);
		// While the percentage warning is off, the bar cannot be dragged.
		hintSeekBar.setEnabled(deviateMarketHint);
		hintSeekBar.setProgress(deviateMarketHintValue - 1);
		hintSeekBar.setOnSeekBarChangeListener(new SettingMarketHintSeekBarListener(this));

		titleLeftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange,padding,padding,padding,padding,new SettingMarketHintClickListener(this));
		if(ThemePrefs.getIntValue("theme", 1) != 1){
			titleLeftButton.updateIcon(R.drawable.ic_back_light);
			titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		// Colours the percentage and point text to match each toggle's state.
		applyHintTheme(deviateMarketHint);
		applyPointTheme(deviateMarketPoint);
	}

	/**
	 * 监听返回键和搜索键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and does nothing.
		if(keyCode == KeyEvent.KEYCODE_SEARCH){
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the point warning on and a value of 0, leaving is blocked and a toast is shown.
			// Otherwise the page finishes with its exit animation, and the key is then passed to
			// super.
			if (deviateMarketPointValue == 0 && deviateMarketPoint) {
				TradeUtils.showMinMessage(0, SettingMarketHintActivity.this,
						getString(R.string.back_point_hint), 2000, 0);
				return true;
			} else {
				finishImpl();
				animationActivityGoBack();
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Points the trading service's shared context at this page again on every resume.
		BambooTradingService.currentContext = this;

		// Colours are reapplied on every resume, not only after a theme change.
		applyHintTheme(deviateMarketHint);
		applyPointTheme(deviateMarketPoint);
		try {
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					titleLeftButton.updateIcon(R.drawable.ic_back_light);
					titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
					// The seek bar's track and thumb drawables follow the theme.
					hintSeekBar.setProgressDrawable(getDrawable(R.drawable.selector_kline_high_low_seekbar_light));
					hintSeekBar.setThumb(getDrawable(R.drawable.selector_kline_high_low_seekbar_thumb_light));
				} else {
					titleLeftButton.updateIcon(R.drawable.ic_back);
					titleLeftButton.setColorRes(R.color.color_orange);
					hintSeekBar.setProgressDrawable(getDrawable(R.drawable.selector_kline_high_low_seekbar));
					hintSeekBar.setThumb(getDrawable(R.drawable.selector_kline_high_low_seekbar_thumb));
				}
				hintSeekBar.setThumbOffset(1);
				// The bar is first moved to a different value so that setting the real progress is
				// a real change and redraws with the new drawables. A stored 1% gives progress 0,
				// so the bar goes to 1 and then back to 0.
				int progress =  deviateMarketHintValue - 1;
				if(progress != 0){
					hintSeekBar.setProgress(0);
				} else {
					hintSeekBar.setProgress(1);
				}
				hintSeekBar.setProgress(progress);

			}

			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("手动下单价格偏离市价提示页面切换皮肤后onResume时报错", e, false);

			isThemeChanging = false;
		}
	}

	/**
	 * The parameter shadows the field of the same name. On: dark text for themes other than 1,
	 * light text for theme 1. Off: grey text for themes other than 1, dark text for theme 1.
	 */
	final void applyHintTheme(boolean deviateMarketHint){
		if (deviateMarketHint) {
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				percentText.setTextColor(getResources().getColor(R.color.color_dark_303030));
			} else {
				percentText.setTextColor(getResources().getColor(R.color.color_white_f0f0f0));
			}
		} else {
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				percentText.setTextColor(getResources().getColor(R.color.color_white_aaaaaa));
			} else {
				percentText.setTextColor(getResources().getColor(R.color.color_dark_303030));
			}
		}
	}

	/**
	 * Same colour rules as applyHintTheme, applied to both the point label and the point input.
	 */
	final void applyPointTheme(boolean deviateMarketPoint){
		if (deviateMarketPoint) {
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				pointHintText.setTextColor(getResources().getColor(R.color.color_dark_303030));
				pointInput.setTextColor(getResources().getColor(R.color.color_dark_303030));
			} else {
				pointHintText.setTextColor(getResources().getColor(R.color.color_white_f0f0f0));
				pointInput.setTextColor(getResources().getColor(R.color.color_white_f0f0f0));
			}
		} else {
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				pointHintText.setTextColor(getResources().getColor(R.color.color_white_aaaaaa));
				pointInput.setTextColor(getResources().getColor(R.color.color_white_aaaaaa));
			} else {
				pointHintText.setTextColor(getResources().getColor(R.color.color_dark_303030));
				pointInput.setTextColor(getResources().getColor(R.color.color_dark_303030));
			}
		}
	}

	/**
	 * 弹出点数输入窗口
	 */
	void showInputPopup(View targetView, int inputType, View anchorView,
			PanelHost.OnContractSelectListener inputListener) {
		// Built once with the input layout, a dark background and the input animation. Later calls
		// reuse it and only replace the dismiss listener before showing.
		if (popupWindow == null) {
			View contentView = getLayoutInflater().inflate(R.layout.layout_input, null);
			popupWindow = new PanelHost(null, this, contentView,
					DeviceInfo2.displayMetrics, -1, -1, inputType);
			popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.color_dark_646363)));
			popupWindow.setAnimationStyle(R.style.AnimationInputMethod);
			popupWindow.selected = false;
			popupWindow.setFocusable(true);
		}
		// The dismiss callback receives the popup itself, so it can act on the panel when input
		// ends.
		popupWindow.setOnDismissListener(new DeviatePointInputCallback(this, popupWindow));
		popupWindow.showInput(inputType, targetView, 80, anchorView, null, inputListener, null, 0, -100000, null, null);
		popupWindow.getContentView().measure(-2, -2);
		popupWindow.getContentView().getMeasuredHeight();
		anchorView.getLocationOnScreen(new int[2]);
	}

}
