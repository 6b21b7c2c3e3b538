/*
 * Shows the domestic option accounts kept in preferences and starts option connections from this
 * screen. initData reads the "accountSettingOfMarket" preference into strings, an array of
 * comma-separated entries that the adapter displays. onResume reloads that array every time, so
 * the list reflects changes made while the screen was away. Row taps, the add and back buttons and
 * the two tip links are handled by separate listener classes that receive this activity. A
 * receiver for the account-switch action lives from onCreate to onDestroy, and startService
 * dispatches the connection request while a loading dialog is shown.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.OptionAccountAdapter;
import com.dorrazo.bamboo.screen.dialog.ConfirmDialog;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 功能描述： description : 国内期权登录界面
 */
public class AccountSettingOfMarketActivity extends BaseActivity {

	/** 标题 **/
	private TextView tvTitle;
	/** 返回按钮 **/
	private CustomButtonWithAnimationBg btn_title_left;
	/** 标题栏布局 **/
	private View layoutTop;
	private TextView promptText1;
	private TextView promptText2;
	/** 账号列表 **/
	private android.widget.ListView account_List;
	/** 数据适配器 **/
	OptionAccountAdapter adapterForOptionAccount;
	private MyApplication appData;
	/** 加载对话框 **/
	private LoadingDialog pDialog;
	/*当前登录账户的列表信息，存储的格式化字符串*/
	String[] strings;
	/** 添加按钮 **/
	private LinearLayout addButton;

	/** 注册一个收到国内期权登录信息的广播接收者 **/
	private BroadcastReceiver revOptionLogin;

	/** 查看权限 **/
	View.OnClickListener onClickListenerLookAute = new LookAuthClickListener(this);

	/** 电话监听 **/
	View.OnClickListener onClickListenerPhone = new PhoneClickListener(this);

	/** 账号列表每一行点击事件 **/
	private AdapterView.OnItemClickListener onItemClickListener = new ItemClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When isRestar() is true, setup stops right after super.onCreate, so no views, adapter or
		// receiver are created.
		if (isRestar()) return;
		CrashHandler.init(this);
		//记录当前的Activity
		BambooTradingService.currentContext = this;
		this.setContentView(R.layout.act_accountsettingofmarket);
		ThemeApplier.apply(this);
		// Converts 10 density-independent units to pixels for the back icon padding: at density
		// 2.0 this gives 20, and at 1.33 the cast truncates 13.3 to 13.
		int padding = (int) (10 * LogUtil.displayMetrics.density);
		tvTitle = (TextView) findViewById(R.id.act_title);
		tvTitle.setText(getString(R.string.option_account_set));
		btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		btn_title_left.setIconWithPadding(R.drawable.ic_back, padding, padding, padding,
				padding, new BackClickListener(this));
		// 非默认主题时使用浅色返回图标
		if (ThemePreference.getInt("theme", 1) != 1) {
			// getInt falls back to 1 when no "theme" value is stored, so only a stored value other
			// than 1 switches to the light icon and the orange color.
			btn_title_left.setIcon(R.drawable.ic_back_light);
			btn_title_left.setColor(R.color.color_orange_fc7f4d);
		}
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		addButton = (LinearLayout) findViewById(R.id.addButton);
		addButton.setOnClickListener(new AddClickListener(this));

		promptText1 = (TextView) findViewById(R.id.promptText1);
		promptText2 = (TextView) findViewById(R.id.promptText2);

		// The tip text gets a clickable look_auth span tied to its listener. LinkMovementMethod,
		// set below, is what lets the TextView pass taps to clickable spans.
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

		account_List = (android.widget.ListView) findViewById(R.id.account_List);
		//得到当前需要在列表中显示的账户信息
		initData();
		//申明一个适配器，绑定给ListView使用，以此来将数据显示在ListView中
		adapterForOptionAccount = new OptionAccountAdapter(this);
		// initData has already filled strings, so the adapter has rows before it is attached to
		// the list.
		adapterForOptionAccount.setData(strings);//设置当前的显示数据源
		account_List.setAdapter(adapterForOptionAccount);
		//给列表设置点击监听
		account_List.setOnItemClickListener(onItemClickListener);

		// The receiver stays registered until onDestroy, so account-switch broadcasts still arrive
		// while the screen is stopped.
		initOptionReceiver();

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (appData == null)
			appData = (MyApplication) getApplication();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// revOptionLogin is still null when onCreate returned early.
		if (revOptionLogin != null)
			unregisterReceiver(revOptionLogin);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//记录当前的Activity
		BambooTradingService.currentContext = this;
		// Rereads the preference and refreshes the adapter on every resume, so entries saved by
		// other screens appear here.
		initData();
		adapterForOptionAccount.setData(strings);
		adapterForOptionAccount.notifyDataSetChanged();

		// Each expiry notice is shown once. After the dialog is created, the current date string
		// is committed under its own key and the flag is cleared, so later resumes skip it until
		// the flag is set again.
		if (BambooTradingService.optionExpiryWarning) {
			LogUtil.writeLog(LogConstants.logCategory, LogConstants.logLevel,
					getString(R.string.option_account_have)
							+ BambooTradingService.optionExpiryRemaining
							+ getString(R.string.enghout));
			ConfirmDialog.create(this, getString(R.string.tip_date_out),
					getString(R.string.option_account_have) + BambooTradingService.optionExpiryRemaining
							+ getString(R.string.enghout),
					getString(R.string.sure), new SureClickListener(this)).showDialog();
			SharedPreferences.Editor edt = PreferenceStore.preferences.edit();
			edt.putString("optionExpirationTime", DateUtils.getDateString());
			edt.commit();
			BambooTradingService.optionExpiryWarning = false;
		}
		// Follows the same pattern for an expired account, using expiredMessage as the text and
		// "optionExpiration" as the key.
		if (BambooTradingService.optionExpired) {
			LogUtil.writeLog(LogConstants.logCategory, LogConstants.logLevel,
					BambooTradingService.expiredMessage);
			ConfirmDialog.create(this, getString(R.string.tip_date_out),
					BambooTradingService.expiredMessage,getString(R.string.sure),new OptionExpiredClickListener(this)).showDialog();

			SharedPreferences.Editor edt = PreferenceStore.preferences.edit();
			edt.putString("optionExpiration", DateUtils.getDateString());
			edt.commit();
			BambooTradingService.optionExpired = false;
		}

	}

	/**
	 * 方法描述:判断该账户是否为当前登录中的账户
	 *
	 * @param index 账户下标
	 * @return boolean
	 */
	final boolean isAccountOption(int index) {
		// The third comma-separated field marks the entry. "whmobile,wh,1" splits into
		// ["whmobile","wh","1"] and returns true, while "abc,x,0" returns false. index must lie
		// within strings, and the entry needs at least three fields.
		return strings[index].split(",")[2].equals("1");
	}

	final void initData() {
		//判断当前是否有所需要登录或者已经登录了的账户信息数据存在于SharedPreferences中,有数据则初始化展示当前账户信息
		if (PreferenceStore.preferences.contains("accountSettingOfMarket")) {
			String data = PreferenceStore.preferences.getString("accountSettingOfMarket",
					"");
			// Entries are separated by '|'. split takes a regular expression, so the bar is
			// escaped. "a,b,1|c,d,0" yields two entries, and an empty stored string yields one
			// empty entry.
			String strs[] = data.split("\\|");
			strings = new String[strs.length];
			System.arraycopy(strs, 0, strings, 0, strs.length);
		} else {
			SharedPreferences.Editor edt = PreferenceStore.preferences.edit();
			// When no list is stored yet, one default entry is committed, and strings mirrors it
			// so the adapter and isAccountOption see what the preference holds.
			edt.putString("accountSettingOfMarket", "whmobile,wh,1");
			edt.commit();
			strings = new String[1];
			strings[0] = "whmobile,wh,1";
		}
	}

	private void initOptionReceiver() {
		revOptionLogin = new OptionLoginReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionOptionAccountSwitch);
		registerReceiver(revOptionLogin, filter);
	}

	/**
	 * 以指定的连接类型发起国内期权连接
	 */
	public void startService(int connType) {
		showProgressDialog();
		try {
			MyApplication appData = (MyApplication) AccountSettingOfMarketActivity.this
					.getApplication();
			// prepareConnection runs before dispatchIntent. The type travels as the
			// "optionConnType" extra, and "accountSettingactivity" tags the caller.
			appData.prepareConnection();
			Intent intent = new Intent();
			intent.putExtra("optionConnType", connType);
			appData.dispatchIntent(intent, "accountSettingactivity");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 方法描述:显示提示框
	 */
	private void showProgressDialog() {
		try {
			// Any visible dialog is cancelled first and one LoadingDialog instance is reused.
			// Being non-cancelable, it is not closed by the back key.
			cancelProgressDialog();
			if (pDialog == null) {
				pDialog = new LoadingDialog(this, null, false);
			}
			pDialog.setMessage(getString(R.string.switch_account));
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
		// Does nothing before a dialog exists or while it is hidden.
		if (pDialog != null && pDialog.isShowing())
			pDialog.cancel();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back finishes the screen, plays the return animation and returns true to consume the
		// key. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			animationActivityGoBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void showMyRedCusttomToast(String msg, int length) {
		ToastUtil.show(this, msg, length, 1);
	}

	public void showMyCusttomToast(String msg, int length) {
		ToastUtil.show(this, msg, length, 0);
	}
}
