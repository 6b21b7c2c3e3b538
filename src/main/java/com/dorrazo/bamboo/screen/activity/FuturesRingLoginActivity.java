/*
 * Runs a login screen that takes an account id and password and sends them either to a cloud login
 * service (fromWhere 2) or to a background service as request 17 (fromWhere 1 or 3). requestLogin
 * opens a loading dialog and a 20 second timeout task; when either closes the dialog,
 * whenProgressDialogDismiss logs out or clears cloud state unless isLoginRetunr shows a result
 * arrived. A cloud result comes back as a broadcast to cloudReceiver, which is registered in
 * onResume and unregistered in onPause; on success it saves the remembered accounts and moves to
 * the next screen. Remembered accounts live in userRememberDataList as "id,password,flag" strings,
 * joined with "|" and encoded under the preference key futuresRingLoginRemember.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.PreferenceUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.wenhuaservice.DorrazoCloudLauncher;
import com.dorrazo.advanced.bambooutils.utils.BambooUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import app.draw.util.common.AppUtils;
import log.LogUtils;
import com.dorrazo.advanced.bambooutils.utils.SharedPrefsUtils;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

/**
 * 期货圈登录页面
 */
public class FuturesRingLoginActivity extends BaseActivity {

	/**
	 * Autocomplete account field; its dropdown is backed by userNoteDataForAdapter and is replaced
	 * with a new adapter whenever the remembered list changes.
	 */
	AutoCompleteTextView edtUser;
	EditText edtPass;
	Button btnTrading;
	View btnClear, btnClearImage;
	ImageView btnLockImage;
	MyApplication appData;
	private BroadcastReceiver receiver;
	CustomKeyboardPopup customKeyBoard;
	RelativeLayout lytUser;
	// 弹出框
	PopupWindow currentPopup;
	// 记住密码
	private View btnLock;
	/**
	 * Each entry is "id,password,flag": flag "1" keeps the password, and flag "0" is written with
	 * an empty password field. It is loaded once by prepareNoteData and written back by
	 * updateConfigFileRememberData.
	 */
	private ArrayList<String> userRememberDataList;
	/**
	 * Holds only the id part of each userRememberDataList entry, in the same order, for the
	 * dropdown adapter.
	 */
	private ArrayList<String> userNoteDataForAdapter;
	private LoadingDialog pDialog;

	private Button registerBtn, forgetCodeBtn;
	private CustomButtonWithAnimationBg btn_back;
	private View layoutTop;

	// 页面标记，用于日志
	String ACTIVITY_FLAG = "W";
	/** 模拟帐号自动登陆判断登陆标志 */
	private boolean isFirstUseMoni = false;

	/**
	 * 登录来源：从哪个界面跳转到登陆界面的标记 默认值是1 期货圈：1、3 云端：2
	 */
	int fromWhere = 1;
	/**
	 * 登录返回标识：决定登录成功后打开的界面
	 **/
	int webReturnType = 0;
	/**
	 * Copied from edtPass right after a successful login and before writeToConfigRememberData(2,
	 * ...), which puts it into the remembered entries.
	 */
	String savePass = "";
	/**
	 * Shared by the login button, the ENTER key in onKeyUp and the automatic login in onResume, so
	 * all three close the custom keyboard before requestLogin runs.
	 */
	View.OnClickListener tradingLsten = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (customKeyBoard != null && customKeyBoard.isShowing()) {
				customKeyBoard.dismiss();
			}
			requestLogin();
		}
	};
	private View.OnClickListener clearLsten = new View.OnClickListener() {

		public void onClick(View v) {
			clearCurrUserData();
		}
	};
	/**
	 * Remember-password switch state. It starts true, so passwords are remembered unless the user
	 * flips it, and it is read only when a login succeeds.
	 */
	boolean userPass = true;
	private View.OnClickListener chkListener = new View.OnClickListener() {

		public void onClick(View v) {
			userPass = !userPass;
			if (userPass) {
				// 变为记住密码
				btnLockImage.setImageResource(R.drawable.bg_login_switch_on);
			} else {
				// 变为不记住密码
				btnLockImage.setImageResource(R.drawable.bg_login_switch_off);
			}
		}
	};
	private String phoneNo = "";
	/**
	 * Receives message 1 from TradeLoginTimeOutTast, which runs on the Timer thread. Posting
	 * through this handler puts the toast and the dialog cancel on the thread that created the
	 * activity.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// TIMEOUT
				// 弹出 Toast
				String timeoutNotice = "";
				// With a non-empty phoneNo, the %phoneNo% marker in the single-login timeout text
				// is replaced; otherwise the generic timeout text is shown.
				if (!"".equals(phoneNo)) {
					timeoutNotice = BambooUtils.replaceAll(MyApplication.getInstance()
							.getResources()
							.getString(R.string.singleLoginTimeOutNotice),
							"%phoneNo%", phoneNo);
				} else {
					timeoutNotice = MyApplication.getInstance().getResources()
							.getString(R.string.loginTimeout1);
				}
				showMyCusttomToast(timeoutNotice, 0);
				// Cancelling the dialog fires OnProgressDialogDismiss, which calls
				// whenProgressDialogDismiss(1); that sends the logout or cleanup when no login
				// result came back.
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.cancel();// 处理完超时逻辑后也要cancel
				}
			}
			super.handleMessage(msg);
		}

	};
	/**
	 * Set to false by requestLogin and to true when a cloud success broadcast is handled. It stops
	 * a second broadcast from being handled, and it tells the dismiss path whether to undo the
	 * login attempt.
	 */
	public boolean isLoginRetunr = false;
	/**
	 * A TimerTask cannot be scheduled again after cancel, so stopTimerTask sets this to null and
	 * startTimerTask makes a new one.
	 */
	public TradeLoginTimeOutTast timerTask = null;
	private BroadcastReceiver cloudReceiver;
	private TextWatcher textWatcherForUser = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	final void cancelProgressDialog(String from) {
		// Acts only on a dialog that is showing, and logs the from label so the log shows which
		// path closed it. The dismiss listener still runs, so the dismissal logic depends on
		// isLoginRetunr.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.cancel();
			AppUtils.logConcat("FuturesRing..cancelProgressDialog..From:", from,
					LogConstants.TAG_SCREEN, LogConstants.LEVEL_INFO);
		}
	}

	/**
	 * 清除保存的登录信息
	 * 
	 * @param dataString
	 * @param flag
	 *            2时提示已删除
	 */
	private void deleRememberDataList(String dataString, int flag) {
		// An empty id does nothing. Otherwise the first entry whose id field matches is removed.
		// The loop stops right after the removal, so the index shift it causes is never reached.
		// Any exception is swallowed, and flag 2 also shows the "deleted" toast.
		if (dataString.equals(""))
			return;
		try {
			for (int i = 0; i < userRememberDataList.size(); i++) {
				String[] s = userRememberDataList.get(i).split(",");
				if (dataString.equals(s[0])) {
					userRememberDataList.remove(i);
					if (flag == 2) {
						showMyCusttomToast(
								MyApplication
										.getInstance()
										.getString(
												R.string.deleteAccountNumberInformation),
								2000);
					}
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取最近一次记住的用户ID和密码，只有一个符合条件的用户时才返回，否则返回空
	 * 
	 * @return
	 */
	private static String[] getLastTradeUser() {
		// Reads the trade-user list "tradingUserRememberNew" ("|" between entries, "," between
		// fields) and keeps entries that have at least three fields and a second field of "999" or
		// "998". Only when exactly one entry matches are its id and decrypted third field
		// returned. For example, "a,999,x|b,1,y" gives id "a", but "a,999,x|b,998,y" gives two
		// matches and so two empty strings. The result is always a two-element array.
		String userID = "";
		String userPwd = "";
		if (AppUtils.isPrefsReady()) {
			// 获取最近一次记住的用户
			String st = AppUtils.getString(
					"tradingUserRememberNew",
					"");
			if (st != null && !st.equals("")) {
				ArrayList<String[]> list = new ArrayList<String[]>();
				String[] datas = st.split("\\|");
				// 较新的用户保存在后面，倒序记录使最新的用户在前面
				for (int i = datas.length - 1; i >= 0; i--) {
					String[] tempData = datas[i].split(",");
					if (tempData.length >= 3
							&& (tempData[1].equals("999") || tempData[1]
									.equals("998")))
						list.add(tempData);
				}

				// 遍历添加的用户
				if (list.size() == 1) {
					userID = list.get(0)[0];
					String pwd = list.get(0)[2];
					if (pwd != null && !pwd.equals("")) {
						// When decryption fails, the error is logged and the password stays "",
						// while the id is still returned.
						try {
							userPwd = AesEcryption.decryptHex(
									"AES_KEY_PLACEHOLDER", pwd);
						} catch (Exception e) {
							LogUtils.logError("getLastTradeUser解密出错!", e, false);
						}
					}
				}
			}
		}
		return new String[] { userID, userPwd };
	}

	/**
	 * 广播接收处理云端相关的登录广播
	 */
	private void initCloudReceiver() {
		cloudReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Acts only in the new HTTP trading mode, only when this screen was opened for
				// cloud login (fromWhere 2), and only for the first result of an attempt. The
				// boolean extra "succss" picks the success or failure branch.
				if (BambooUtils.isNewHttpTrading) {
					if (!isLoginRetunr
							&& fromWhere == 2) {
						if (intent.getBooleanExtra("succss", false)) {
							// 更新数据
							BambooUtils.resetNewHttpBrokerInfoListData();
							BambooUtils.resetNewHttpBannerListData();
							// Setting this before cancelProgressDialog makes the dismiss callback
							// treat the login as answered, so the cloud worker is not stopped and
							// the state is not cleared.
							isLoginRetunr = true;
							cancelProgressDialog("cloudReceiver");
							if (HALayoutUtils.acitivityS != null) {
								HALayoutUtils.acitivityS.clear();
							}
							// 当前如果是登录界面--切换到当前交易方式
							webReturnType = HALayoutUtils.mWebReturnType;
							// 期货圈登录成功，加载数据
							AppUtils.putBoolean("isFutuersLoginSucess", true);
							boolean b = false;
							String oldId = "";
							String newId = edtUser.getText().toString();
							// The "inf" extra is comma-separated. When its EXTRAKEY_TYPE field is
							// "1" (a simulated account), the field shows TraderManager.userName
							// and its remembered password, and b selects the simulated-login
							// toast. Otherwise the typed password is cached for the cloud manager.
							if (HALayoutUtils.loginSucessSave) {
								HALayoutUtils.loginSucessInf = intent
										.getStringExtra("inf");

								BambooUtils.saveLoginInfo(
										HALayoutUtils.loginSucessInf
												.split(","), 1);
								CloudManager.patternName = BambooUtils
										.getPatternName(newId);
								// EXTRAKEY_TYPE这个字段 1是模拟 0 ：真实帐号
								if (HALayoutUtils.loginSucessInf
										.split(",")[HALayoutUtils.EXTRAKEY_TYPE]
										.equals("1")) {
									newId = TraderManager.userName;

									setTextValue(edtUser,
											TraderManager.userName);
									setPassToEdit(newId);
									b = true;
								} else {
									CloudManager.currentPassword = (edtPass.getText()
											.toString());
								}
								TradeLoginSuccManager
										.onLoginSuccess(HALayoutUtils.newHttpUserCode);
								// oldId is set equal to newId here, and it stays "" when nothing
								// was saved. Either way writeToConfigRememberData(2, ...) skips
								// its old-id branch and removes futuresRingLastUser_3.
								oldId = newId;
							}
							// 弹出提示 保存成功的云账号
							if (b) {// 模拟
								BambooUtils.showToast(
										-2,
										FuturesRingLoginActivity.this,
										getResources()
												.getString(
														R.string.simulationLoginSuccess),
										10, 2000);
							} else {// 实盘
								if (userPass) {// 保存密码的时候提示
									BambooUtils.showToast(
											-2,
											FuturesRingLoginActivity.this,
											getResources()
													.getString(
															R.string.realLoginSuccess),
											10, 2000);
								}
							}
							// Without remember-password, both ids are removed from the list and
							// the name is still saved as the last user before the list is written
							// out. With it, writeToConfigRememberData stores the id together with
							// savePass.
							if (!userPass) {
								deleRememberDataList(oldId, 1);
								deleRememberDataList(newId, 1);
								saveLastUserName("cloudReceiver succss",
										newId);
								updateConfigFileRememberData();
							} else {
								savePass = edtPass.getText().toString();
								writeToConfigRememberData(2, oldId, newId);
							}
							// When isFromPing is set, the success broadcast is sent and the screen
							// finishes at most once, because doback is reset. Otherwise
							// openWhichView opens the screen chosen by webReturnType, which was
							// copied from HALayoutUtils.mWebReturnType above.
							if (HALayoutUtils.isFromPing) {
								// 设置广播
								Intent intent1 = new Intent(
										AppUtils.concat(new StringBuilder(), AppConstants.ACTION_PREFIX,
												"ACTION_WEB_LOGIN_SUCCESS"));
								sendBroadcast(intent1);
								if (HALayoutUtils.doback) {
									if (!FuturesRingLoginActivity.this.isFinishing()) {
										FuturesRingLoginActivity.this.finish();
									}
									HALayoutUtils.doback = false;
								}
							} else {
								Intent intent1 = new Intent();
								FuturesRingLogin
										.openWhichView(
												FuturesRingLoginActivity.this,
												webReturnType, intent1, -5000);
							}
						} else {
							// Failure clears the cached password and closes the dialog.
							// isLoginRetunr stays false, so the dismiss path stops the cloud
							// worker and clears the login state.
							isLoginRetunr = false;
							CloudManager.currentPassword = "";
							cancelProgressDialog("cloudReceiver fail");
						}
					}
				}

			}
		};
		// The action is the app's action prefix followed by "ACTION_HTTPBROADCAST"; the same
		// prefix is used for the success broadcast sent above.
		IntentFilter it = new IntentFilter(
				AppUtils.concat(new StringBuilder(), AppConstants.ACTION_PREFIX,
						"ACTION_HTTPBROADCAST"));
		registerAppReceiver(cloudReceiver, it);
	}

	private void registerAppReceiver(BroadcastReceiver r, IntentFilter f) {
		// On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
		// from other apps are not delivered to it; earlier versions use the overload without
		// flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(r, f);
		}
	}

	private void initReceiver() {
		// Registered once from onCreate and unregistered in onDestroy. It only closes the custom
		// keyboard when the hide-keyboard action arrives.
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (AppConstants.ACTION_HIDE_KEYBOARD.equals(action)) {
					if (customKeyBoard != null && customKeyBoard.isShowing()) {
						customKeyBoard.dismiss();
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_HIDE_KEYBOARD);
		registerAppReceiver(receiver, filter);
	}

	private void initViews() {
		// Binds every view and listener. onCreate calls it before prepareNoteData, which writes
		// into edtUser and edtPass.
		registerBtn = (Button) findViewById(R.id.registerBtn);
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FuturesRingLoginActivity.this,
						DorraZoCloudWebViewAcitvity.class);
				intent.putExtra("WEBVIEWINTENT_enter_type", "RegisterAccount");
				// Registration passes the login extras on to the web screen and finishes this one.
				// The forgot-password path below starts its screen without finishing.
				BambooUtils.copyLoginExtras(
						intent, FuturesRingLoginActivity.this);
				startActivity(intent);
				finish();
			}
		});
		forgetCodeBtn = (Button) findViewById(R.id.forgetCodeBtn);
		forgetCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FuturesRingLoginActivity.this,
						DorraZoCloudWebViewAcitvity.class);
				intent.putExtra("WEBVIEWINTENT_enter_type", "FindPassword");
				startActivity(intent);
			}
		});

		// 设置用户登录名
		edtUser = (AutoCompleteTextView) findViewById(R.id.edt_user);
		edtUser.addTextChangedListener(textWatcherForUser);
		edtPass = (EditText) findViewById(R.id.edt_pass);
		btnTrading = (Button) findViewById(R.id.btn_trading);
		btnTrading.setOnClickListener(tradingLsten);
		btnClear = findViewById(R.id.btn_clear);
		btnClearImage = findViewById(R.id.btn_clear_image);
		btnClear.setOnClickListener(clearLsten);
		btnLock = findViewById(R.id.btn_lock);
		btnLockImage = (ImageView) findViewById(R.id.btn_lock_image);
		btnLock.setOnClickListener(chkListener);

		edtUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A dropdown pick fills the account and, through setPassToEdit, its remembered
				// password. Focus is requested on edtUser last, after the optional password
				// select-all for loginState 3.
				TextView tv = (TextView) view.findViewById(R.id.textView1);
				edtUser.setText(tv.getText().toString());
				setPassToEdit(tv.getText().toString());
				if (edtPass.getText() != null && CloudManager.loginState == 3) {
					edtPass.requestFocus(View.FOCUS_DOWN);
					edtPass.selectAll();
				}
				edtUser.requestFocus(View.FOCUS_DOWN);
			}
		});

		lytUser = (RelativeLayout) findViewById(R.id.lyt_user);
		final RelativeLayout lytPass = (RelativeLayout) findViewById(R.id.lyt_pass);
		// With the custom keyboard enabled, touching the password field turns off the system
		// keyboard and shows a lazily created popup. If the popup is already showing it is
		// dismissed first, so show starts from a closed state. Both touch listeners return false,
		// so normal focus and cursor handling still runs.
		if (AppConstants.useCustomKeyboard) {
			edtPass.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						edtPass.setShowSoftInputOnFocus(false);
						if (customKeyBoard == null) {
							customKeyBoard = new CustomKeyboardPopup(
									FuturesRingLoginActivity.this, true);
						}
						customKeyBoard.setStatusBtnBgAlpha(true);
						if (customKeyBoard.isShowing()) {
							customKeyBoard.dismiss();
						}
						customKeyBoard.show((ViewGroup) getWindow().getDecorView(),
								edtPass, false, false, false);
					}
					return false;
				}
			});
			edtUser.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						edtUser.setShowSoftInputOnFocus(false);
						if (customKeyBoard != null
								&& customKeyBoard.isShowing()) {
							customKeyBoard.dismiss();
						}
					}
					return false;
				}
			});
		}
		edtUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				// While focused, the clear button gets its selected frame and its icon becomes
				// visible; when focus leaves, both are reset.
				if (hasFocus) {// 获得焦点执行的操作
					btnClear
							.setBackgroundResource(R.drawable.frame_btn_clear_seleted);
					btnClearImage.setVisibility(View.VISIBLE);
				} else {// 失去焦点执行的操作
					btnClear
							.setBackgroundResource(R.drawable.frame_btn_clear_normal);
					btnClearImage.setVisibility(View.GONE);
				}
			}
		});

		edtPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				// The lock switch icon is visible only while the password field has focus.
				if (hasFocus) {// 获得焦点执行的操作
					lytPass.setBackgroundResource(R.drawable.input_frame_pressed);
					btnLock.setBackgroundResource(R.drawable.btn_lock);
					btnLockImage.setVisibility(View.VISIBLE);
				} else {// 失去焦点执行的操作
					lytPass.setBackgroundResource(R.drawable.input_frame);
					btnLock.setBackgroundResource(R.drawable.btn_lock_normal);
					btnLockImage.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 本地如果有保存的用户，则不进登陆页面
	 * 
	 * @return
	 */
	public static boolean isExitUseAbleUserName(final MyApplication appData) {

		// Returns true on the first source that yields a non-empty name: the last cloud login; a
		// reconnecting simulated trader (trading code "0" or file code "998") with a non-empty
		// user name; or the single remembered trade user from getLastTradeUser.
		String[] lastLogin = CloudManager.getLastLogin();
		String userName = lastLogin[0];

		/* 不为空，直接到行情页面 */
		if (userName != null && !"".equals(userName)) {
			return true;
		}

		/* 模拟的用户 判断条件和模拟登陆对齐 */
		String moniLevel = ServerIpSelector.getTradingFileCode(TraderManager.userName,
				TraderManager.brokerId);

		if (TraderManager.isReconnecting
				&& (TraderManager.currentTradingCode.equals("0") || (moniLevel != null && "998"
						.equals(moniLevel)))) {
			// 保存的模拟帐号不为空
			if (TraderManager.userName != null
					&& !"".equals(TraderManager.userName)) {
				return true;
			}
		}

		String useriD = getLastTradeUser()[0];
		if (useriD != null && !"".equals(useriD)) {
			return true;
		}
		return false;
	}

	private void prepareNoteData() {
		// The list is read from preferences only while it is still null. Later calls rebuild just
		// the adapter ids. For example, stored "u1,pw,1|u2,,0" gives the list of two entries and
		// the adapter ids ["u1","u2"].
		if (userRememberDataList == null) {
			userRememberDataList = new ArrayList<String>();
			String data = SharedPrefsUtils.prefs != null ? BambooUtils
					.decodeText(SharedPrefsUtils.prefs
							.getString("futuresRingLoginRemember",
									""))
					: "";
			if (!data.equals("")) {
				String[] datas = data.split("\\|");
				for (String s : datas) {
					userRememberDataList.add(s);
				}
			}
		}
		userNoteDataForAdapter = new ArrayList<String>();
		for (String s : userRememberDataList) {
			String[] d = s.split(",");
			userNoteDataForAdapter.add(d[0]);
		}

		// 设置用户；
		String lastUser = SharedPrefsUtils.prefs != null ? SharedPrefsUtils.prefs
				.getString("futuresRingLastUser_3", "")
				: "";
		// The last user comes from futuresRingLastUser_3 first, then the decoded
		// futuresRingLastUser, then the plain futuresRingLastUser_2.
		if ("".equals(lastUser))
			lastUser = SharedPrefsUtils.prefs != null ? BambooUtils
					.decodeText(SharedPrefsUtils.prefs
							.getString("futuresRingLastUser",
									"")) : "";
		if ("".equals(lastUser) && SharedPrefsUtils.prefs != null)
			lastUser = SharedPrefsUtils.prefs.getString(
					"futuresRingLastUser_2", "");

		edtUser.setText(lastUser);
		// 密码字段
		boolean flag = false;
		for (String s : userNoteDataForAdapter) {
			if (lastUser.equals(s)) {
				flag = true;
				break;
			}
		}
		// A password is filled and focus placed only when the last user is one of the remembered
		// ids; otherwise the password field is cleared.
		if (flag) {
			setPassToEdit(edtUser.getText().toString());
			setEditFocus();
		} else {
			edtPass.setText("");
		}

		edtUser.setDropDownBackgroundResource(R.color.color_transparent);
		edtUser.setAdapter(new ArrayAdapter<String>(this,
				R.layout.item_atuo_edit_layout, userNoteDataForAdapter));
	}

	private void saveLastUserName(String from, String uId) {
		// Writes the id twice, encoded and plain, with a synchronous commit. A failure is logged
		// under the caller's from label and does not stop the caller.
		try {
			if (SharedPrefsUtils.prefs != null) {
				SharedPreferences.Editor editor = SharedPrefsUtils.prefs.edit();
				editor.putString("futuresRingLastUser",
						BambooUtils.encodeText(uId));
				editor.putString("futuresRingLastUser_2", uId);
				editor.commit();
			}
			LogUtils.log(LogConstants.TAG_LOGIN,
					LogConstants.LEVEL_INFO, "保存登录成功的云账号 : " + uId);
		} catch (Exception e) {
			AppUtils.logErrorJoined(from, "保存登录成功的积分卡时出错!", e, false);
		}
	}

	final void setTextValue(TextView view, String value) {
		view.setText(value);
	}

	final void setEditFocus() {
		// An empty account field takes focus; otherwise the password field does.
		if (edtUser.getText().toString() == null
				|| edtUser.getText().toString().equals("")) {
			edtUser.requestFocus(View.FOCUS_DOWN);
		} else {
			edtPass.requestFocus(View.FOCUS_DOWN);
		}
	}

	private void showNickNameLoginPopup() {
		// Both flags default to true, so the layout listener is attached unless both preferences
		// were set to false.
		if (AppUtils.getBoolean("isFirstShowNickNameLoginPopup",
				true)
				|| AppUtils.getBoolean("isShowNickNameLoginPopup",
						true)) {
			try {
				lytUser.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {

							}
						});
			} catch (Exception e) {
			}
		}
	}

	private void showProgressDialog(int which) {
		// Any dialog still showing is cancelled first, and its dismissal runs the old
		// whenProgressDialogDismiss path. The single LoadingDialog is reused, and its dismiss
		// listener is replaced so it carries the new which code.
		cancelProgressDialog("showProgressDialog");
		if (pDialog == null) {
			pDialog = new LoadingDialog(this, "正在登录星河平台", true, true, true);
		}
		pDialog.setOnDismissListener(new OnProgressDialogDismiss(which));
		pDialog.setTip("正在登录星河平台");
		pDialog.show();
	}

	private void updateConfigFileRememberData() {
		// Joins the entries in list order with "|", encodes the result and commits it, so
		// ["a,p,1","b,,0"] is stored as the encoding of "a,p,1|b,,0". An empty list writes ""
		// instead.
		if (userRememberDataList.size() > 0) {
			String data = userRememberDataList.get(0);
			for (int i = 1; i < userRememberDataList.size(); i++) {
				data = AppUtils.builderOf(data, "|")
						.append(userRememberDataList.get(i)).toString();
			}
			if (SharedPrefsUtils.prefs != null) {
				SharedPreferences.Editor editor = SharedPrefsUtils.prefs.edit();
				editor.putString("futuresRingLoginRemember",
						BambooUtils.encodeText(data));
				editor.commit();
			}
		} else {
			if (SharedPrefsUtils.prefs != null) {
				AppUtils.putString(SharedPrefsUtils.prefs,
						"futuresRingLoginRemember", "");
			}
		}
	}

	/**
	 * Holds the which code given to showProgressDialog and passes it to whenProgressDialogDismiss
	 * on any dismissal, whether by the user, the timeout or a new dialog.
	 */
	public class OnProgressDialogDismiss implements DialogInterface.OnDismissListener {
		private int which = 0;

		public OnProgressDialogDismiss(int which) {
			this.which = which;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			whenProgressDialogDismiss(which);
		}
	}

	/**
	 * Runs on the shared Timer thread and only posts message 1, leaving all UI work to mHandler.
	 */
	public class TradeLoginTimeOutTast extends TimerTask {

		@Override
		public void run() {
			// 如果登录超时，显示界面，并停止登录
			mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 清除账户和可能的报错信息
	 */
	protected void clearCurrUserData() {
		// Removes the remembered entry for the typed id (with a toast), clears both fields, drops
		// all three last-user keys and resets loginState to 0. It then saves the list, rebuilds
		// the dropdown and opens the system keyboard on the account field after closing the custom
		// one.
		AppUtils.logJoined(new StringBuilder(), ACTIVITY_FLAG, "_CUAI",
				LogConstants.TAG_SCREEN, LogConstants.LEVEL_TRACE);
		// 清除之前登录保存的信息
		deleRememberDataList(edtUser.getText().toString(), 2);
		edtUser.setText("");
		edtPass.setText("");
		// 清除保存的用户名
		if (SharedPrefsUtils.prefs != null) {
			SharedPreferences.Editor editor = SharedPrefsUtils.prefs.edit();
			editor.remove("futuresRingLastUser");
			editor.remove("futuresRingLastUser_2");
			editor.remove("futuresRingLastUser_3");
			editor.commit();
		}
		// 重设登录状态为未登录
		CloudManager.loginState = 0;
		updateConfigFileRememberData();
		userNoteDataForAdapter = new ArrayList<String>();
		for (String s : userRememberDataList) {
			String[] d;
			try {
				d = s.split(",");
				userNoteDataForAdapter.add(d[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		edtUser.setAdapter(new ArrayAdapter<String>(this,
				R.layout.item_atuo_edit_layout, userNoteDataForAdapter));
		edtUser.requestFocus(View.FOCUS_DOWN);
		if (customKeyBoard != null && customKeyBoard.isShowing()) {
			customKeyBoard.dismiss();
		}
		((InputMethodManager) edtUser.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).showSoftInput(edtUser, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts to resultCode 0 (RESULT_CANCELED) that carries a userID extra: the id is filled
		// in and the password cleared.
		if (resultCode == 0) {
			if (data != null) {
				String userID = data.getStringExtra("userID");
				if (userID != null) {
					edtUser.setText(data.getStringExtra("userID"));
					edtPass.setText("");
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String tag = ACTIVITY_FLAG;
		LogUtils.beginTrace();
		LogUtils.log(LogConstants.TAG_SCREEN,
				LogConstants.LEVEL_TRACE, tag);
		super.onCreate(savedInstanceState);
		// When isRestar() is true, nothing after super.onCreate runs, so the views, receivers and
		// remembered data stay unset.
		if (isRestar()) {
			return;
		}
		BambooTradingService.loginActivity = this;
		TextView titleView = (TextView) AppUtils.setContentAndFind(this,
				R.layout.act_futures_ring_login, this, R.id.act_title);
		layoutTop = findViewById(R.id.title);
		layoutTop.setVisibility(View.VISIBLE);
		btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		// Ten density-independent pixels in pixels; at density 2.0 every side gets 20.
		int padding = (int) (DeviceInfo2.displayMetrics.density * 10.0F);
		btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
				padding, padding, padding, padding,
				new OnMoreThanOnceClickListener() {

					@Override
					public void onMoreThanOnceClick(View v) {
						onBackPressed();
					}
				});
		// Any theme value other than the default 1 switches to the light back icon and another
		// orange color.
		if (PreferenceUtils.getInt("theme", 1) != 1) {
			btn_back.updateIcon(R.drawable.ic_back_light);
			btn_back.setColorRes(
					R.color.color_orange_fc7f4d);
		}

		// 登录来源
		fromWhere = getIntent().getIntExtra("login_from_where", 1);

		// 登录成功返回页面
		webReturnType = getIntent().getIntExtra("login_return", 0);

		AppUtils.setTitleText(this, R.string.futrues_login_title,
				titleView);
		initViews();
		initReceiver();
		prepareNoteData();

		// The one-time error flag is reset on the activity's own intent, so later reads of the
		// intent see false.
		boolean isRegisterLoadFailed = getIntent().getBooleanExtra(
				"regiester_load_page_failed", false);
		if (isRegisterLoadFailed) {
			showMyCusttomToast(MyApplication.getInstance().getResources()
					.getString(R.string.refreshPageTimeout), 2000);
			getIntent().putExtra("regiester_load_page_failed", false);
		}
	}

	@Override
	protected void onDestroy() {
		// Only the keyboard receiver is released here; cloudReceiver is paired with onResume and
		// onPause.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Search is swallowed. Back first closes the custom keyboard and returns false without
		// finishing; otherwise it logs and closes the screen, consuming the key.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (customKeyBoard != null && customKeyBoard.isShowing()) {
				customKeyBoard.dismiss();
				return false;
			}
			AppUtils.join(new StringBuilder(), ACTIVITY_FLAG,
					"_HB");
			AppUtils.logAndClose(new StringBuilder(), ACTIVITY_FLAG, "_HB",
					LogConstants.TAG_SCREEN,
					LogConstants.LEVEL_TRACE, this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// ENTER from the input method follows the same path as tapping the login button.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {// 处理键盘上的确定按钮
			LogUtils.log(LogConstants.TAG_LOGIN,
					LogConstants.LEVEL_INFO, "星河平台登录--点击输入法中的确认!");
			tradingLsten.onClick(btnTrading);
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		// Unregistering here pairs with the registration in every onResume, so cloud login
		// broadcasts are received only while the screen is resumed.
		super.onPause();
		if (cloudReceiver != null) {
			unregisterReceiver(cloudReceiver);
		}
	}

	// 登录返回
	@Override
	protected void onResume() {
		// cloudReceiver is created and registered again on each resume.
		super.onResume();
		BambooTradingService.loginActivity = this;
		initCloudReceiver();

		if (userRememberDataList == null || userRememberDataList.size() <= 1) {
			edtUser.dismissDropDown();
		}

		// These values are read before the one-time fill below. The auto-login check at the end
		// therefore sees the fields as they were on entry, such as those set by prepareNoteData.
		String userId = edtUser.getText().toString();
		String userPass = edtPass.getText().toString();
		// Runs only on the first resume. Coming back from a simulated session with an empty or
		// matching account fills the simulated credentials; otherwise an empty account is filled
		// from getLastTradeUser.
		if (!isFirstUseMoni) {
			// 从模拟界面退过来后，自动加载保存的登录信息
			if (getIntent().getBooleanExtra("dorrazo_moni_login", false)
					&& (userId == null || userId.equals("") || userId
							.equals(TraderManager.userName))) {
				if (TradeState.loginAccount
						.equals(TraderManager.userName)) {
					edtUser.setText(TraderManager.userName);
				} else {
					edtUser.setText(TradeState.loginAccount);
				}
				edtPass.setText(TraderManager.userPassword);
			} else {
				if (userId == null || userId.equals("")) {
					String[] tuid = getLastTradeUser();
					if (tuid[0] != null && !tuid[0].equals("")) {
						edtUser.setText(tuid[0]);
						edtPass.setText(tuid[1]);
					}
				}
			}
			isFirstUseMoni = true;
		}
		boolean isSelfLogout = false;
		if (AppUtils.isPrefsReady()) {
			isSelfLogout = AppUtils.getBoolean("logout_by_user",
					false);
		}
		// Logs in by itself only when coming from the menu with both fields filled and no
		// user-requested logout. The intent flag is reset so this happens once.
		if (getIntent().getBooleanExtra("login_from_mune", false)
				&& userId != null && !userId.equals("") && userPass != null
				&& !userPass.equals("") && !isSelfLogout) {
			// 如果从首页菜单过来，直接登录
			getIntent().putExtra("login_from_mune", false);
			tradingLsten.onClick(btnTrading);
		}
	}

	@Override
	protected void onStart() {
		// Cached here for writeToConfigRememberData case 1, which writes the id and password into
		// the application object.
		if (appData == null) {
			appData = (MyApplication) getApplication();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (currentPopup != null && currentPopup.isShowing()) {
			currentPopup.dismiss();
		}
	}

	// 发起登录请求，按登录来源选择云端或期货圈登录
	protected void requestLogin() {
		// Resets isLoginRetunr, then opens the dialog with which 1 and starts the timeout. A
		// fromWhere outside 1, 2 and 3 sends no request, but the dialog and the timeout still run.
		String userId = edtUser.getText().toString();
		String userPwd = edtPass.getText().toString();

		isLoginRetunr = false;
		showProgressDialog(1);
		startTimerTask(1);
		// 云端登录
		if (fromWhere == 2) {
			// The cloud request is a bundle with http-request 1 and the credentials. The password
			// is also cached so a later success can keep it.
			Bundle data = new Bundle();
			data.putInt("http-request", 1);
			data.putString("whID", userId);
			data.putString("whPass", userPwd);
			CloudManager.currentPassword = userPwd;
			DorrazoCloudLauncher.startCloudService(this, data);
			AppUtils.logConcat("云端登录请求（登录界面）：用户名：", userId,
					LogConstants.TAG_LOGIN, LogConstants.LEVEL_INFO);
		}
		// 期货圈登录
		else if (fromWhere == 1 || fromWhere == 3) {
			Intent intent = AppUtils.serviceIntent(this, BambooDorrazoService.class,
					"request", 17);
			intent.putExtra("futures_login_id", userId);
			intent.putExtra("futures_login_code", userPwd);
			startService(intent);
		}
	}

	protected void setPassToEdit(String s) {
		// Fills the password from the first entry whose id matches, and only when its flag field
		// is "1"; flag "0" fills an empty string. An unknown id, null or "" leaves the field
		// unchanged. An entry with fewer than three fields throws, and the catch clears the field.
		if (s != null && !s.equals("")) {
			try {
				Iterator<String> iter = userRememberDataList.iterator();
				while (iter.hasNext()) {
					String[] x = iter.next().split(",");
					if (s.equals(x[0])) {
						String password = "";

						if (x[2].equals("1")) {
							password = x[1];
						}
						edtPass.setText(password);
						return;
					}
				}
			} catch (Exception e) {
				edtPass.setText("");
			}
		}
	}

	@Override
	public void showMyCusttomToast(String content, int duration) {
		// Every toast from this screen goes through BambooUtils.showToast with type 0 and the
		// given duration.
		BambooUtils.showToast(0, FuturesRingLoginActivity.this,
				content, duration, 0);
	}

	/**
	 * 计时
	 * 
	 * @param type
	 *            0、表示交易； 1、表示登录
	 */
	public void startTimerTask(int type) {
		// Any pending task is cancelled first, so only one timeout is ever scheduled. Each call
		// schedules a new task 20000 ms (20 s) ahead on the shared AppConstants.timer.
		stopTimerTask();
		if (timerTask == null) {
			timerTask = new TradeLoginTimeOutTast();
		}
		AppConstants.timer.schedule(timerTask, 20000L);
	}

	/**
	 * 停止计时
	 */
	public boolean stopTimerTask() {
		// Returns true only when a task object existed, which it then cancels and drops.
		boolean res = false;
		if (timerTask != null) {
			res = true;
			timerTask.cancel();
			timerTask = null;
		}
		return res;
	}

	/**
	 * 系统等待框取消后
	 * 
	 * @param which
	 *            1=登录
	 */
	public void whenProgressDialogDismiss(int which) {
		// The timeout is always stopped. For which 1 with no result received, fromWhere 1 or 3
		// asks the service (request 18) for a full logout, and fromWhere 2 stops the worker and
		// clears the cloud login state.
		stopTimerTask();
		switch (which) {
		case 1:
			if (fromWhere == 1 || fromWhere == 3) {
				if (!isLoginRetunr) {
					// 未收到登录结果时发通知去登出
					Intent intent = AppUtils.serviceIntent(this, BambooDorrazoService.class,
							"request", 18);
					intent.putExtra("isExitAbsolutely", true);// 绝对退出云端
					startService(intent);
				}
			}
			else if (fromWhere == 2) {
				if (!isLoginRetunr) {
					BambooDorrazoService.stopWorker();
					CloudManager.clearLoginState();
				}
			}
			break;
		}
	}

	/**
	 * 写到配置文件的用户列表中去
	 * 
	 * @param delType
	 * @param oldId
	 * @param newId
	 */
	protected void writeToConfigRememberData(int delType, String oldId,
			String newId) {
		// Case 1 only copies the typed credentials into the application object. Case 2 re-adds a
		// different, non-empty oldId and records it in futuresRingLastUser_3, or removes that key
		// otherwise; it then replaces the newId entry and saves the last user and the list. For
		// example, oldId "", newId "u1", remember on and savePass "p" leaves "u1,p,1" at the end
		// of the list.
		StringBuilder sb = null;
		switch (delType) {
		case 1:
			String userId = edtUser.getText().toString();
			String userPwd = edtPass.getText().toString();
			AppUtils.logConcat("期货圈ID：", userId,
					LogConstants.TAG_LOGIN, LogConstants.LEVEL_INFO);
			appData.futuresRingId = userId;
			appData.futuresRingPass = userPwd;
			break;

		case 2:
			if (!oldId.equals("") && !oldId.equals(newId)) {
				deleRememberDataList(oldId, 1);
				// With remember on, the entry keeps savePass with flag 1; otherwise it is stored
				// as "id,,0". The contains check skips an entry that is already identical.
				if (userPass) {
					sb = new StringBuilder();
					sb.append(oldId).append(",").append(savePass)
							.append(",1");
					try {
						if (!userRememberDataList.contains(sb.toString())) {
							userRememberDataList.add(sb.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						sb = new StringBuilder();
						sb.append(oldId).append(",").append("").append(",")
								.append("0");
						if (!userPass
								&& !userRememberDataList.contains(sb.toString())) {
							userRememberDataList.add(sb.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (SharedPrefsUtils.prefs != null)
					AppUtils.putString(SharedPrefsUtils.prefs,
							"futuresRingLastUser_3", oldId);
			} else {
				SharedPreferences.Editor editor = SharedPrefsUtils.prefs.edit();
				editor.remove("futuresRingLastUser_3");
				editor.commit();
			}
			deleRememberDataList(newId, 1);
			if (userPass) {
				sb = new StringBuilder();
				sb.append(newId).append(",").append(savePass).append(",1");
				try {
					if (!userRememberDataList.contains(sb.toString())) {
						userRememberDataList.add(sb.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					sb = new StringBuilder();
					sb.append(newId).append(",").append("").append(",")
							.append("0");
					if (!userPass && !userRememberDataList.contains(sb.toString())) {
						userRememberDataList.add(sb.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			saveLastUserName("writeToConfigRememberData", newId);
			updateConfigFileRememberData();
			break;
		}
	}
}
