/*
 * Collects a domestic option account name and password and starts a login with them. onCreate
 * reads "name", "pwd" and "isOptionConnect" from the launching intent, prefilling the fields and
 * showing the delete button unless the name is null, empty or "whmobile". Focus, touch, text and
 * click events go to listener classes that are given this activity. The confirm path ends in
 * sendConnect, which stores credentials and endpoint in AppConstants and calls startService(1).
 * Results arrive through a receiver for the input action, registered in onCreate and removed in
 * onDestroy, which may also start a new connection when the screen closes.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.NullMenuEditText;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboard;
import com.dorrazo.bamboo.screen.dialog.ConfirmDialog;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;
import com.dorrazo.bamboo.screen.view.MyLayoutForAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.connection.ConnectionState;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 功能描述： description : 国内期权账号输入界面
 */
public class AccountSettingOfMarketInputActivity extends BaseActivity {

	private TextView tvTitle;
	/** 返回按钮 **/
	private CustomButtonWithAnimationBg btn_title_left;
	/** 标题 **/
	private View layoutTop;
	private TextView promptText1;
	private TextView promptText2;
	LinearLayout layout_account;
	LinearLayout layout_pwd;

	NullMenuEditText edt_account;
	NullMenuEditText edt_pwd;
	/** 错误提示 **/
	TextView tv_errortip;
	/** 账号右端叉号 **/
	MyLayoutForAnimationBg btnClear_account;
	/** 账号右端叉号图标 **/
	ImageView btnClearImage_account;
	/** 自定义键盘 **/
	CustomKeyboard customKeyBoard;
	/** 确认按钮 **/
	Button btn_settingaccount;
	/** 删除账号按钮 **/
	private Button btn_delete;
	/** 注册一个收到国内期权登录信息的广播接收者 **/
	private BroadcastReceiver revOptionLogin;
	/**
	 * appData is assigned in onStart and myApplication in onCreate. Both hold the same application
	 * object.
	 */
	private MyApplication appData;
	private MyApplication myApplication;
	/** 加载对话框 **/
	private LoadingDialog pDialog;
	/** 断网提示框 **/
	ConfirmDialog netBrokenDialog;

	/**
	 * Values taken from the launching intent. isOptionConnect defaults to false when the extra is
	 * absent.
	 */
	boolean intent_isOptionConnect;
	String intent_name;
	String intent_pwd;

	/**
	 * Both start empty, and sendConnect reads them as the credentials to log in with.
	 */
	String name = "";
	String pwd = "";
	private Context mContext;
	
	/*是否错误请求*/
	boolean LOGIN_ISWRONG = false;

	/** 密码输入框触摸监听 **/
	View.OnTouchListener onTouchListener_pwd = new PwdTouchListener(this);

	/** 账号输入框触摸监听 **/
	View.OnTouchListener onTouchListener_account = new AccountTouchListener(this);

	/** 查看权限 **/
	View.OnClickListener onClickListenerLookAute = new InputLookAuthClickListener(this);

	/** 电话监听 **/
	View.OnClickListener onClickListenerPhone = new InputPhoneClickListener(this);

	/** 确认按钮点击监听 **/
	View.OnClickListener onClickListener = new SettingClickListener(this);

	/** 删除按钮点击监听 **/
	private View.OnClickListener onDeleteClickListener = new DeleteClickListener(this);

	/** 账号输入框内容变化监听 **/
	private TextWatcher textWatcherForAccount = new AccountTextWatcher(this);

	@Override
	protected void onStart() {
		super.onStart();
		if (appData == null)
			appData = (MyApplication) getApplication();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//记录当前的Activity
		BambooTradingService.currentContext = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When isRestar() is true, setup stops here: no views, receiver or intent values are set.
		if (isRestar()) return;
		CrashHandler.init(this);
		//记录当前的Activity
		BambooTradingService.currentContext = this;
		mContext = this;
		this.setContentView(R.layout.act_accountsettingofmarketinput);
		ThemeApplier.apply(this);
		myApplication = (MyApplication) getApplication();
		initView();
		initOptionReceiver();
		Intent intent = getIntent();
		intent_name = intent.getStringExtra("name");
		intent_pwd = intent.getStringExtra("pwd");
		intent_isOptionConnect = intent.getBooleanExtra("isOptionConnect", false);
		// "whmobile" is the name in the default entry that the account list screen writes. That
		// entry, like a new account, gets no prefilled fields and no delete button.
		if (intent_name == null || intent_name.equals("") || intent_name.equals("whmobile")) {
			btn_delete.setVisibility(View.GONE);
		} else {
			edt_account.setText(intent_name);
			edt_pwd.setText(intent_pwd);
			btn_delete.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		int padding = (int) (10 * LogUtil.displayMetrics.density);
		tvTitle = (TextView) findViewById(R.id.act_title);
		tvTitle.setText(getString(R.string.option_account_set));
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		btn_title_left.setIconWithPadding(R.drawable.ic_back, padding, padding, padding,
				padding, new InputBackClickListener(this));

		// 非默认主题时使用浅色返回图标
		if (ThemePreference.getInt("theme", 1) != 1) {
			btn_title_left.setIcon(R.drawable.ic_back_light);
			btn_title_left.setColor(R.color.color_orange_fc7f4d);
		}

		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);

		layout_account = (LinearLayout) findViewById(R.id.layout_account);
		layout_pwd = (LinearLayout) findViewById(R.id.layout_pwd);

		edt_account = (NullMenuEditText) findViewById(R.id.edt_account);
		edt_pwd = (NullMenuEditText) findViewById(R.id.edt_pwd);

		// The touch listeners that bring up the custom keyboard are attached only when
		// customKeyboardEnabled is set. Otherwise the fields get no touch listener.
		if (AppConstants.customKeyboardEnabled) {
			edt_account.setOnTouchListener(onTouchListener_account);
			edt_pwd.setOnTouchListener(onTouchListener_pwd);
		}

		tv_errortip = (TextView) findViewById(R.id.tip_error);
		btnClear_account = (MyLayoutForAnimationBg) findViewById(R.id.btn_clear_account);
		btnClearImage_account = (ImageView) findViewById(R.id.btn_clear_image_account);
		// Clearing the account field, focus changes on both fields and account text changes are
		// handled by separate listener classes.
		btnClear_account.setOnClickListener(new ClearAccountClickListener(this));
		edt_account.setOnFocusChangeListener(new AccountFocusListener(this));
		edt_pwd.setOnFocusChangeListener(new PwdFocusListener(this));
		edt_account.addTextChangedListener(textWatcherForAccount);

		btn_settingaccount = (Button) findViewById(R.id.btn_settingaccount);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_settingaccount.setOnClickListener(onClickListener);
		btn_delete.setOnClickListener(onDeleteClickListener);

		promptText1 = (TextView) findViewById(R.id.promptText1);
		promptText2 = (TextView) findViewById(R.id.promptText2);

		// The tip text gets a clickable look_auth span tied to its listener. LinkMovementMethod,
		// set below, lets the TextView deliver taps to that span.
		SpannableString ss = ToastUtil.createClickableText(getResources().getString(
				R.string.accoutsettingofmarketTip1), onClickListenerLookAute, getResources()
				.getString(R.string.look_auth));
		promptText1.setText(ss);
		promptText1.setMovementMethod(LinkMovementMethod.getInstance());

		SpannableString ss2 = ToastUtil.createClickableText(getResources().getString(
				R.string.accoutsettingofmarketTip3), onClickListenerPhone, getResources()
				.getString(R.string.phone));
		promptText2.setText(ss2);
		promptText2.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 国内期权登录Service
	 */
	public void startService(int connType) {
		try {
			showProgressDialog();
			// prepareConnection runs before dispatchIntent. The type goes in the "optionConnType"
			// extra, and "accountSettingInputactivity" tags the caller. Any exception, including
			// one from showing the dialog, is only printed.
			MyApplication appData = (MyApplication) AccountSettingOfMarketInputActivity.this
					.getApplication();
			appData.prepareConnection();
			Intent intent = new Intent();
			intent.putExtra("optionConnType", connType);
			appData.dispatchIntent(intent, "accountSettingInputactivity");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化国内期权登录结果接收
	 */
	private void initOptionReceiver() {
		revOptionLogin = new InputOptionLoginReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Matches only the input action, which differs from the account-switch action that the
		// list screen listens for.
		filter.addAction(AppConstants.actionOptionAccountInput);
		registerReceiver(revOptionLogin, filter);
	}

	/**
	 * 发起登陆
	 */
	final void sendConnect() {
		// The credentials and the host and port from ToastUtil are placed in AppConstants statics
		// before startService(1) dispatches the request. optionLoginByInput set to true marks this
		// login as coming from typed input.
		AppConstants.optionLoginName = name;
		AppConstants.optionLoginPassword = pwd;
		AppConstants.optionLoginByInput = true;
		AppConstants.optionIp = ToastUtil.getLoginHost();
		AppConstants.optionPort = ToastUtil.getLoginPort();
		startService(1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the custom keyboard is showing, back only dismisses it and returns false, so
			// the screen stays open.
			if (customKeyBoard != null && customKeyBoard.isShowing()) {
				customKeyBoard.dismiss();
				return false;
			}
			this.finish();
			animationActivityGoBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void showMyCusttomToast(String msg, int length) {
		ToastUtil.show(this, msg, length, 0);
	}

	public void showMyRedCusttomToast(String msg, int length) {
		ToastUtil.show(this, msg, length, 1);
	}

	/**
	 * 方法描述:显示提示框
	 */
	private void showProgressDialog() {
		try {
			// Any visible dialog is cancelled first and one instance is reused. It shows the
			// setting_account text and is not closed by the back key.
			cancelProgressDialog();
			if (pDialog == null) {
				pDialog = new LoadingDialog(this, null, false);
			}
			pDialog.setMessage(getString(R.string.setting_account));
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			LogUtil.writeLog("showProgressDialog显示提示框时出错:", e, false);
		}
	}

	/**
	 * 关闭提示框
	 */
	public void cancelProgressDialog() {
		if (pDialog != null && pDialog.isShowing())
			pDialog.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When ConnectionState reports 0 or 3, closing this screen sets reconnect, clears the
		// typed-input flag, restores host and port from ToastUtil and starts a type-1 connection.
		if (ConnectionState.getState() == 0 || ConnectionState.getState() == 3) {
			ConnectionState.setReconnect(true);
			AppConstants.optionLoginByInput = false;
			AppConstants.optionIp = ToastUtil.getLoginHost();
			AppConstants.optionPort = ToastUtil.getLoginPort();
			startService(1);
		}
		// This runs after the possible startService call, so the loading dialog it shows is
		// cancelled straight away.
		cancelProgressDialog();
		if (revOptionLogin != null) {
			// revOptionLogin is still null when onCreate returned early.
			unregisterReceiver(revOptionLogin);
		}
	}

}
