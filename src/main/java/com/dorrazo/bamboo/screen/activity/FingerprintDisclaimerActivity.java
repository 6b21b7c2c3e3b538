/*
 * Shows the biometric login agreement in a scroll view and collects the user's agree or refuse
 * choice. When the window first gets focus, onButtonShow checks whether all the text fits in view;
 * if so, it shows the button row and hides the arrow. The arrow pages the text down by one view
 * height. A choice from the buttons, or Back as a refusal, is saved under
 * AGREE_FINGERPRINT_DISCLAIMER in AppPrefs and returned as a result code. The "from" extra picks
 * between the plain and tip result codes. finishImpl may then start the owner screen before
 * closing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.draw.util.common.AppUtils;
import app.core.common.AppPrefs;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.screen.common.DisclaimerDialogScrollView;
import com.dorrazo.bamboo.screen.statusbar.CustomStatusBar;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

public class FingerprintDisclaimerActivity extends BaseActivity {
	private String ACTIVITY_FLAG = "FD";
	private ColorTextView content;
	private ColorTextView content_select;
	private DisclaimerDialogScrollView scroll;
	private ImageButton arrowRight;
	private LinearLayout layoutBttons;
	/**
	 * Holds the "from" extra, or null if the launching intent did not set one. Every comparison
	 * puts the literal first, so a null value just falls into the non-tip branches.
	 */
	String from = "";
	private String contextStr = "生物信息身份识别协议（以下简称“本协议”）是示例信息技术股份有限公司（以下简称“示例信息”）向随身行用户提供的“用户身份识别”服务（以下简称“本服务”）的相关事项所订立的有效合约。\n\n" +
			"1、本服务旨在为随身行用户登录交易账号提供更好的便捷性，使用生物信息（包括但不限于指纹/面部/虹膜识别等）进行身份的快速识别。以下将以指纹验证登录为例给您说明本协议的内容。 \n" +
			"2、指纹验证登录：是指将您的期货账户信息经过安全加密后保存在该设备上，下次进入交易时无需输入您的交易密码，只要指纹校验通过即可直接登录已经开通指纹登录的账号。\n" +
			"3、您的指纹特征由您录入指纹当时的终端设备及其系统保存，示例信息不会保存您的指纹特征信息。\n" +
			"4、开通本服务后，可通过指纹方式向随身行发出登录交易账户的指令，您应当对该登录指令所产生的结果独立承担责任。 \n" +
			"5、如因部分型号的终端设备存在识别、比对和验证逻辑问题（如将其他用途的指纹识别成指纹登录或其它兼容问题等），而给您造成损失的，由您与您使用的终端设备厂商协商解决，与随身行无关。 \n" +
			"6、您应保证使用您本人的生物信息开通相应的功能，使用他人生物信息所造成的一切后果和损失，均由您自行承担。 \n" +
			"7、更换终端设备、重新安装随身行软件、或者清除本地数据后，需要重新开通并确认本协议。 \n" +
			"8、在必要时，示例信息无需事先通知即可终止提供本服务。届时，请使用交易密码登录并可手动关闭本服务。 \n";

	private String contextSelectStr = "选择同意，则表示已阅读本协议，并同意所述内容。\n";
	
	/**
	 * Scroll changes of the disclaimer view go to a DisclaimerScrollListener that is built with
	 * this activity.
	 */
	private DisclaimerDialogScrollView.OnScrollChangedListener onScrollChangedListener = new DisclaimerScrollListener(this);
	/**
	 * True until the first onWindowFocusChanged call, whatever hasFocus was, so onButtonShow runs
	 * on focus at most once from there.
	 */
	private boolean isFirstOncreat = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLogger.logOperate(AppUtils.newLoggedBuilder("GoPage|").append(ACTIVITY_FLAG).toString());
		// setUseCustomStatusBar(false) must run before super.onCreate so the base activity sees it
		// while it sets itself up.
		setUseCustomStatusBar(false);
		super.onCreate(savedInstanceState);
		// 沉浸式状态栏时切换为全屏
		if (CustomStatusBar.enabled) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		content = (ColorTextView) AppUtils.setLayoutAndFindView(this, R.layout.act_fingerprinter_diclaimer, this,R.id.content_text);
		content_select = (ColorTextView)findViewById(R.id.content_select);
		content.setText(contextStr);
		content_select.setText(contextSelectStr);
		scroll = (DisclaimerDialogScrollView) findViewById(R.id.scroll);
		arrowRight = (ImageButton) findViewById(R.id.arrow_right);
		layoutBttons = (LinearLayout) findViewById(R.id.layout_btns);
		scroll.setScrollChangedListener(onScrollChangedListener);

		from = getIntent().getStringExtra("from");
		// Both cancel-type sources get the Cancel label, and "verifyFingerprint" gets the
		// login-by-code label. Any other value keeps the label defined in the layout.
		if (from != null && !"".equals(from)) {
			// 根据来源修改左侧按钮的文字
			Button btn = (Button)findViewById(R.id.button_left);
			if ("openFingerprint".equals(from)) {
				btn.setText(getString(R.string.textCancel));
			}
			else if ("openFingerprintTipDialog".equals(from)) {
				btn.setText(getString(R.string.textCancel));
			}
			else if ("verifyFingerprint".equals(from) ) {
				btn.setText(getString(R.string.loginByCode));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resetButton();
	}

	// 皮肤切换后更新背景色和箭头图片
	private void resetButton() {
		try {
			if (isThemeChanging) {			
			    // Theme value 1 is the default when nothing is stored, and it selects the dark
			    // background with the plain arrow. Any other value selects white with the light
			    // arrow.
			    if (ThemePrefs.getIntValue("theme", 1) != 1) {
			        scroll.setBackgroundColor(getResources().getColor(R.color.color_white));
			    	arrowRight.setImageResource(R.drawable.selector_arrow_right_light);
			    }
			    else {
			        scroll.setBackgroundColor(getResources().getColor(R.color.color_dark_414141));
			    	arrowRight.setImageResource(R.drawable.selector_arrow_right);
				}
			}
			// The flag is cleared on both the normal path and the exception path, so a failed
			// restyle is not retried on the next resume.
			isThemeChanging = false;
		} catch (Exception ex) {
			AppLogger.logException("生物信息身份识别协议界面切换皮肤后onResume时报错", ex, false);
			isThemeChanging = false;
		}
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 首次获得焦点时判断是否显示按钮
		if(isFirstOncreat && hasFocus){
			onButtonShow();
		}
		isFirstOncreat = false;
	}

	//为按钮设置的点击事件
	public void onButtonClick(View view){
		switch (view.getId()) {
		case R.id.arrow_right:
			// The view moves down by one viewport height. For example, with scrollY 300 and height
			// 800, the target is y 1100.
			int scrollY = scroll.getScrollY();
			int diff = scroll.getHeight();
			scroll.smoothScrollTo(0, scrollY + diff);
			break;
		case R.id.button_left:
			AppLogger.enqueueLog("App", "Other", "FingerprintDisclaimerActivity Click Refuse:");
			// Only the "openFingerprintTipDialog" source gets the tip codes (7 or 8). Every other
			// source gets 5 or 6. Back-key refusal uses the same pairing.
			if ("openFingerprintTipDialog".equals(from)) {
				setResult(RESULT_CODE_DISSAGREE_TIP);
			}
			else {
				setResult(RESULT_CODE_DISSAGREE);
			}
			AppPrefs.putBoolean(AGREE_FINGERPRINT_DISCLAIMER, false);
			finishImpl();
			break;
		case R.id.button_right:
			AppLogger.enqueueLog("App", "Other", "FingerprintDisclaimerActivity Click Agree:");
			if ("openFingerprintTipDialog".equals(from)) {
				setResult(RESULT_CODE_AGREE_TIP);
			}
			else {
				setResult(RESULT_CODE_AGREE);
			}
			AppPrefs.putBoolean(AGREE_FINGERPRINT_DISCLAIMER, true);
			finishImpl();
			break;
		
		default:
			break;
		}
	}

	//根据ScrollerView是否滚动到底，进行按钮是否隐藏处理
	//内容已全部可见时显示按钮并隐藏箭头
	public void onButtonShow(){
		
		// All content is visible once its total height is no more than the viewport height plus
		// the scroll offset. For example, 1500 ≤ 800 + 700 shows the buttons, but at offset 600
		// nothing changes. This method never hides the buttons again.
		int contentViewHeight = content.getHeight() + content_select.getHeight();
		int scrollViewHeight = scroll.getHeight();
		//显示按钮
		if(contentViewHeight <= scrollViewHeight + scroll.getScrollY()){
			layoutBttons.setVisibility(View.VISIBLE);
			arrowRight.setVisibility(View.GONE);
		}					
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true claims every touch that reaches the activity itself, so none of them
		// reach the base class.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Search key is consumed and ignored. Back records a refusal exactly like the left
		// button.
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 记录命令
				AppUtils.appendAndLog(AppUtils.newStringBuilder("Command|"), ACTIVITY_FLAG, "_HB");
				if ("openFingerprintTipDialog".equals(from)) {
					setResult(RESULT_CODE_DISSAGREE_TIP);
				}
				else {
					setResult(RESULT_CODE_DISSAGREE);
				}
				AppPrefs.putBoolean(AGREE_FINGERPRINT_DISCLAIMER, false);
				finishImpl();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		CrashHandler.removeActivity(this);
	}

	@Override
	public void finishImpl() {
		// If backToOwnerClassIntent returns an intent, it is started with alphaOut set before this
		// activity finishes; otherwise the activity just finishes.
		Intent intent = backToOwnerClassIntent();
		if (intent != null) {
			intent.putExtra("alphaOut", true);
			startActivity(intent);
		}
		finish();
	}
	
    /**
     * REQUEST_CODE and RESULT_CODE_AGREE share the value 5, so a caller tells them apart only by
     * whether it reads the request code or the result code.
     */
    public static final int 		REQUEST_CODE 				= 5;					//!< 发送的请求码
    public static final int 		RESULT_CODE_AGREE 			= 5;					//!< 回调的返回码，同意协议
    public static final int 		RESULT_CODE_DISSAGREE 		= 6;					//!< 回调的返回码，不同意协议
    public static final int 		RESULT_CODE_AGREE_TIP 		= 7;					//!< 回调的返回码，同意协议
    public static final int 		RESULT_CODE_DISSAGREE_TIP 	= 8;					//!< 回调的返回码，不同意协议
    public static final String 		AGREE_FINGERPRINT_DISCLAIMER 	= "agreeFingerprintDisclaimer";	//!< 指纹功能免责声明
}
