/*
 * Shows a scrollable risk disclosure page whose text is built from several string resources, with
 * a button that registers an agree listener. The title back button and the hardware back key both
 * close the page with the back animation. The service's current context is pointed at this page
 * when it is created.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import c.h.c.d.theme.anim.StatusBarTheme;

public class CloudInfoPushRishActivity extends BaseActivity {

	private CustomButtonWithAnimationBg titleBackButton;

	private String pageTag = "PUSH_RISH";
	private Button agreeButton;
	private TextView riskText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logs the command tag before super.onCreate, so the entry is written even if the activity
		// is being restarted.
		AppUtils.appendTagAndLog(AppUtils.newLogBuilder("Command|"), pageTag);
		super.onCreate(savedInstanceState);
		// When this is a restart, the layout and views are never set up, so nothing below may be
		// assumed to exist.
		if (isRestar())
			return;
		// Ten density-independent pixels converted to pixels for the back button padding, e.g.
		// density 3.0 gives 30 px; the int cast truncates fractions.
		int mrg = (int) (DeviceInfo2.displayMetrics.density * 10);
		setContentView(R.layout.act_cloud_infor_push_risk);
		StatusBarTheme.applyStatusBarStyle(this);
		// Points the trading service at this page so that it uses the visible screen as its
		// context.
		BambooTradingService.currentContext = this;
		TextView titleTV = (TextView) findViewById(R.id.act_title);
		titleTV.setText(R.string.push_risk_reveal_book);

		agreeButton = findViewById(R.id.btn_agree_push);
		// Agreement handling is left to CloudInfoStatementAgreeListener, which gets this activity.
		agreeButton.setOnClickListener(new CloudInfoStatementAgreeListener(this));

		// 返回按钮
		titleBackButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		titleBackButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, mrg, mrg, mrg, mrg,new RiskPageBackListener(this));
		// 非默认主题时使用浅色返回图标
		if(ThemePrefs.getIntValue("theme", 1) != 1) {
			titleBackButton.updateIcon(R.drawable.ic_back_light);
			titleBackButton.setColorRes(R.color.color_orange_fc7f4d);
		}

		riskText = (TextView) findViewById(R.id.risk_text);
		// Without a scrolling movement method the long disclosure text would be cut off, because a
		// plain TextView does not scroll.
		riskText.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Sections are split by blank lines, and the eight reason lines by single newlines, so the
		// reasons read as one block.
		String riskRevealStr = getString(R.string.push_risk_reveal1)+"\n\n"+
				getString(R.string.push_risk_reveal2)+"\n\n"+
				getString(R.string.push_risk_reveal_reason1)+"\n"+
				getString(R.string.push_risk_reveal_reason2)+"\n"+
				getString(R.string.push_risk_reveal_reason3)+"\n"+
				getString(R.string.push_risk_reveal_reason4)+"\n"+
				getString(R.string.push_risk_reveal_reason5)+"\n"+
				getString(R.string.push_risk_reveal_reason6)+"\n"+
				getString(R.string.push_risk_reveal_reason7)+"\n"+
				getString(R.string.push_risk_reveal_reason8)+"\n\n"+
				getString(R.string.push_risk_liability)+"\n\n"+
				getString(R.string.push_risk_reveal3)+"\n\n"+
				getString(R.string.push_risk_reveal4);
		riskText.setText(riskRevealStr);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key uses finish() while the title button goes through
		// RiskPageBackListener; both run the back animation after finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			animationActivityGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
