/*
 * Edits one wave range setting with an on/off toggle and a percent seek bar. initData reads the
 * two preference keys from the intent extras and loads the stored on/off flag, which defaults to
 * on. initView then shows that flag in the toggle, enables the seek bar only when the flag is on,
 * and starts the bar and its label from AppConstants.waveRangePercent. Listeners are attached only
 * after these initial values are set, so setting them does not reach WaveRangToggleListener or
 * WaveRangSeekListener.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

public class SettingWaveRangActivity extends BaseActivity {
	private CustomButtonWithAnimationBg btn_title_left;
	private View layoutTop;
	private String settingWaverangKey;// 首选项对应的key
	private String settingWaverangKeyID;// 首选项对应的key
	SeekBar mSeekBar;
	ToggleButtonDepth toggle;
	private boolean ischeck = true;;
	TextView tv_percent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_setting_item_has_bar);
		ThemeApplier.apply(this);
		int paddingSize = (int) (10 * LogUtil.displayMetrics.density);
		// initData must run before initView because initView reads ischeck. The toggle and seek
		// bar fields are set in initView, so the listeners can only be attached after it.
		initData();
		initView();
		toggle.setOnToggleChangeListener(new WaveRangToggleListener(this, settingWaverangKey, settingWaverangKeyID, settingWaverangKey));
		mSeekBar.setOnSeekBarChangeListener(new WaveRangSeekListener(this));
		btn_title_left
				.setIconWithPadding(R.drawable.ic_back, paddingSize, paddingSize, paddingSize, paddingSize, new WaveRangBackListener(this));
		if (ThemePreference.getInt("theme", 1) != 1) {
			btn_title_left.setPressedIcon(R.drawable.ic_back_light);
			btn_title_left.setTintColor(R.color.color_orange_fc7f4d);
		}
	}

	public void initData() {
		Bundle bundle = this.getIntent().getExtras();
		// The caller must start this screen with extras; getExtras() returns null when there are
		// none, and this line would then throw.
		settingWaverangKey = bundle.getString("settingWaverangKey");
		settingWaverangKeyID = bundle.getString("settingWaverangKeyID");
		if (null != PreferenceStore.instance) {
			// With no PreferenceStore instance the toggle starts on, the same as the stored
			// default.
			ischeck = PreferenceStore.instance.getBoolean(settingWaverangKey, true);
		} else {
			ischeck = true;
		}
	}

	public void initView() {
		((TextView) findViewById(R.id.act_title)).setText(R.string.setWaveRangPrice);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		toggle = (ToggleButtonDepth) findViewById(R.id.toggle);
		toggle.setLabels(new String[] { "关闭", "开启" });
		mSeekBar = (SeekBar) findViewById(R.id.seekBar);
		// SeekBar clamps progress to the range 0 to max. The label shows the raw value instead, so
		// 30 becomes "30%".
		mSeekBar.setProgress(AppConstants.waveRangePercent);
		tv_percent = (TextView) findViewById(R.id.tv_percent);
		tv_percent.setText(AppConstants.waveRangePercent + "%");
		// When the feature is off, the seek bar is disabled so the percent cannot be changed until
		// the toggle is turned on.
		if (ischeck) {
			mSeekBar.setEnabled(true);
		} else {
			mSeekBar.setEnabled(false);
		}
		toggle.setChecked(ischeck);
	}

	@Override
	public void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// On back, the screen finishes and animates away, and the event is then still passed on to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			animationActivityGoBack();
		}
		return super.onKeyDown(keyCode, event);
	}
}
