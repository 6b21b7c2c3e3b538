/*
 * Screen that edits one reminder setting, an int bit field saved as a preference under the key
 * passed in the "nameId" extra. onCreate and onResume both rebuild the views from that field. Bit
 * 1 sets the shake toggle, bit 2 picks the ring label and bit 8 sets the cloud toggle and the
 * hint. Tapping the ring row starts PickSystemRingActivity with request 1. Its result sets or
 * clears bit 2 through updateWarningBit and stores the ring name and URI under keys suffixed with
 * nameId.
 */
package com.dorrazo.bamboo.sets;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.support.util.CommonHelper;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.channel.dialog.DialogUtil;
import c.h.c.d.theme.anim.StatusBarTheme;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

/**
 * 提醒方式设置界面
 */
public class WarningColumnSetActivity extends BaseActivity {

	/**
	 * Hint text holding a single link; it is shown only while bit 8 of the style is set.
	 */
	TextView hintText;
	private ToggleButtonDepth shakeToggle;
	ToggleButtonDepth cloudToggle;
	/**
	 * Shows the saved ring name, or the ringNotiClose text when bit 2 is clear. initViews and
	 * onActivityResult both rewrite it.
	 */
	private TextView ringSelectedText;
	/**
	 * Preference key of the edited bit field, also used as the suffix of the "ringName" and
	 * "ringUri" preference keys.
	 */
	private String nameId;
	/**
	 * Kept because initViews reads the "flag" and "nameId" extras again on every resume.
	 */
	private Bundle extras;
	private CustomButtonWithAnimationBg backButton;

	String logTag = "WarningColumnSetActivity";
	// 远程服务
	Intent dorrazoServiceIntent;

	/** 获取提醒方式标志位 */
	private int getWarningStyle() {
		// The default is used only when nothing is saved: 3 (bits 1 and 2) for "warningStyleKey"
		// and 1 (bit 1 only) for any other key.
		int warningStyle = "warningStyleKey".equals(nameId) ? AppUtils
				.getIntPref(nameId, 3)
				: AppUtils.getIntPref(nameId, 1);
		return warningStyle;
	}

	private BroadcastReceiver receiver = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with RESULT_OK is handled, which is the ring picker. data is read
		// directly, so it must be non-null then.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				String voiceName = data.getStringExtra("Voice_Name");
				String uri = data.getStringExtra("Voice_Uri");
				ringSelectedText.setText(voiceName);
				// Picking the ringNotiClose entry clears bit 2 and leaves the old ringUri in
				// place. Any other pick sets bit 2 and saves both name and URI. For example, style
				// 3 becomes 1 on close, and style 1 becomes 3 otherwise.
				if(getString(R.string.ringNotiClose).equals(voiceName)) {
					updateWarningBit(1, false);
					AppUtils.saveStringPref("ringName" + nameId, voiceName);
				} else {
					updateWarningBit(1, true);
					AppUtils.saveStringPref("ringName" + nameId, voiceName);
					AppUtils.saveStringPref("ringUri" + nameId, uri);
				}
				break;
			}
		}
	}


	/**
	 * Only the pickSystemRing id is acted on; any other view falls through the switch.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.pickSystemRing: {// 设置提醒方式铃声
			Intent intent = new Intent(this, PickSystemRingActivity.class);
			int warningStyle = getWarningStyle();
			String voiceName = "";
			// The picker is handed the saved ring name while bit 2 is set, defaulting to
			// ringPrefix followed by 1. With the bit clear it is handed the ringNotiClose text.
			if ((warningStyle & 2) > 0) {
				voiceName = AppUtils.getStringPref("ringName" + nameId,
						getString(R.string.ringPrefix) + 1);
			}else {
				voiceName = getString(R.string.ringNotiClose);
			}
			intent.putExtra("Voice_Name", voiceName);
			
			// Request code 1 must match the case checked in onActivityResult.
			startActivityForResultImpl(intent, 1);
			animationActivityGoNext();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置界面成为当前显示界面
		BambooTradingService.currentContext = this;

		// Three listed device models get SOFT_INPUT_ADJUST_PAN instead of ADJUST_RESIZE, and the
		// keyboard starts hidden on every device.
		if (!"M351".equals(Build.MODEL) && !"MX4".equals(Build.MODEL)
				&& !"M355".equals(Build.MODEL)) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
		// 初始化窗口
		setContentView(R.layout.activity_warning_column_set);

		StatusBarTheme.applyStatusBarStyle(this);
		
		extras = getIntent().getExtras();
		// extras must be non-null here, since getString is called on it directly; nameId then
		// selects the preference this screen edits.
		nameId = extras.getString("nameId");
		String name = extras.getString("name");
		((TextView) findViewById(R.id.act_title)).setText(name);
		
		backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// 10 dp of padding converted to pixels; at density 3.0 this is 30 px, and the int cast
		// truncates fractions.
		int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
		backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
				 padding,
				 padding,
				 padding,
				 padding, new WarningColumnSetFinishClickListener(this));
		// Any theme value other than 1 gets the light back icon and the alternate orange. onResume
		// switches back only after a theme change.
		if (ThemePrefs.getIntValue("theme", 1) != 1) { // 夜间
			backButton.updateIcon(R.drawable.ic_back_light);
			backButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		// initViews runs here and again in onResume, so a fresh launch builds the views twice.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CrashHandler.removeActivity(this);// 从列表移除
		// The receiver is unregistered only when one was set.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed. Back is logged as "_HB" and finished through CommonHelper,
		// then still passed to the base class below.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonHelper.finishActivityWithLog(CommonHelper.appendAndLogDebug(
					new StringBuilder(), logTag, "_HB", "Command|"), logTag,
					"_HB", this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 初始化界面的显示
		initViews();
		
		try {
			// The back icon colors are redone only after a theme switch. The flag is cleared on
			// both the normal and the exception path, so the switch is not repeated on the next
			// resume.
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
			AppLogger.logException("\u63d0\u9192\u65b9\u5f0f\u8bbe\u7f6e\u754c\u9762\u5207\u6362\u76ae\u80a4\u540eonResume\u65f6\u62a5\u9519", e, false);
			isThemeChanging = false;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		int theme = ThemePrefs.getIntValue("theme", 1);

		shakeToggle = (ToggleButtonDepth) this.findViewById(R.id.toggleSetShake);
		cloudToggle = (ToggleButtonDepth) this.findViewById(R.id.toggleSetCloud);

		hintText = (TextView) findViewById(R.id.text_title_hint);
		// The hint's current text becomes a span with push_unset as its single link.
		// LinkMovementMethod is required for the link to receive taps.
		SpannableString unfoldCodeSpannable = DialogUtil.buildSingleLink(
				hintText.getText().toString(), new WarningColumnSetRiskClickListener(this),
				getString(R.string.push_unset));
		hintText.setText(unfoldCodeSpannable);
		hintText.setMovementMethod(LinkMovementMethod.getInstance());

		// Each pass sets new listeners that replace the ones set earlier, passing empty strings as
		// parentKey and txt.
		shakeToggle.setSwitchListener(new WarningColumnSwitchListener(this, "", ""));

		// 绑定云推按钮点击事件
		cloudToggle.setSwitchListener(new WarningColumnToggleListener(this, "", ""));

		// Example: style 11 (8+2+1) checks both toggles, shows the hint and shows the saved ring
		// name. Style 1 checks only shake, hides the hint and shows ringNotiClose.
		int warningStyle = getWarningStyle();
		boolean remindShake = (warningStyle & 1) > 0;
		boolean remindVoice = (warningStyle & 2) > 0;
		boolean remindCloud = (warningStyle & 8) > 0;

		hintText.setVisibility(remindCloud ? View.VISIBLE : View.GONE); // 风险提示设置隐藏
		TradeUtils.getSavedEmail();
		
		shakeToggle.setChecked(remindShake);
		cloudToggle.setChecked(remindCloud);
		// 是否显示邮箱设置
		ConstraintLayout tvEmail = (ConstraintLayout) this.findViewById(R.id.setEmail);
		View view = this.findViewById(R.id.emailSetDivider);
		String flag = extras.getString("flag");
		// The email row and its divider show only when the "flag" extra is "2". For the
		// "condiTouch" key they also require PushConfig.checkPushSupport to return true.
		if ("2".equals(flag)) {
			if ("condiTouch".equals(extras.get("nameId"))) {
				boolean supportPushOnly = PushConfig.checkPushSupport();
				if (supportPushOnly) {
					tvEmail.setVisibility(View.VISIBLE);
					view.setVisibility(View.VISIBLE);
				} else {
					tvEmail.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
				}
			} else {
				tvEmail.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
			}
		} else {
			tvEmail.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		}
		
		ringSelectedText = (TextView) findViewById(R.id.ringSelected);
		String voiceName = "";
		// This uses the same name rule as onClick, so the label matches what the picker is handed.
		if (remindVoice == true) {
			voiceName = AppUtils.getStringPref(
					"ringName" + nameId, getString(R.string.ringPrefix) + 1);
		}else {
			voiceName = getString(R.string.ringNotiClose);
		}
		ringSelectedText.setText(voiceName);
	}

	/**
	 * Sets or clears bit (1 << tag) in the stored style and saves it back under nameId.
	 * onActivityResult passes tag 1, which is bit value 2.
	 */
	final void updateWarningBit(int tag, boolean enable) {
		int warningStyle = getWarningStyle();
		if (enable) {
			warningStyle |= (1 << tag);
		} else {
			// The mask 1023 - (1 << tag) clears the chosen bit and keeps only the low ten bits;
			// for example, 11 with tag 1 gives 11 & 1021 = 9.
			warningStyle &= 1023 - (1 << tag);
		}
		AppUtils.saveIntPref(nameId, warningStyle);
		
		// Every change also sets remind flag 2 through CloudManager.
		CloudManager.setRemindFlag(2, true);
	}

	/** 通过远程服务触发振动 */
	static void startVibration(WarningColumnSetActivity activity) {
		// The intent is built once and cached on the activity. Later calls resend it with request
		// 1, vibratorDoWhat true and vibratorWay 0.
		if (activity.dorrazoServiceIntent == null) {
			activity.dorrazoServiceIntent = new Intent(activity, BambooDorrazoService.class);
			activity.dorrazoServiceIntent.putExtra("request", 1);
			activity.dorrazoServiceIntent.putExtra("vibratorDoWhat", true);
			activity.dorrazoServiceIntent.putExtra("vibratorWay", 0);
		}
		activity.startService(activity.dorrazoServiceIntent);
	}

}
