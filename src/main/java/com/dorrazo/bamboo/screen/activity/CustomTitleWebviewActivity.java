package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import c.h.c.c.bridge.DateUtils;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 自定义标题栏的WebviewActivity
 */
public class CustomTitleWebviewActivity extends BaseActivity implements WebViewFragment.WebViewListener{
	/**
	 * Becomes null when the intent lacks "IntentType"; no branch then matches and url ends up
	 * null.
	 */
	private String fromWhere = "";
	private String titleText;
	private String url = "";
	/**
	 * Sent to OpenAccountActivity as its "ACTIVITY_FLAG" extra.
	 */
	private String ACTIVITY_FLAG = "CustomTitleWebview";
	private WebViewFragment webFragment;
	private View layoutTop;

	/**
	 * 创建
	 * @param savedInstanceState   savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When isRestar() is true, setup is skipped and webFragment stays null, which onDestroy
		// checks for.
		if(isRestar()){
			return;
		}
		BambooTradingService.currentContext = this;
		setContentView(R.layout.webview_fragment_layout);
		StatusBarTheme.applyStatusBarStyle(this);
		Intent intent = getIntent();
		Bundle arg = new Bundle();
		if(intent != null){
			fromWhere = intent.getStringExtra("IntentType");
		}
		if("FinancialCalendar".equals(fromWhere)){//金融日历
			titleText = getString(R.string.financialcalendar);
			// Theme 1, which is also the fallback passed to getInt, selects the black background.
			if(ThemePrefs.getInt("theme", 1) == 1){
				//黑色
				url = "https://holiday.example/home/index?bgcolor=black";
			}else{
				//白色
				url = "https://holiday.example/home/index?bgcolor=white";
			}
		}else if("OptionAccountAuthoritySearch".equals(fromWhere)){//权限信息
			titleText = getString(R.string.authority_info);
			// For the account name "whmobile" the token parameter is left empty. Otherwise the
			// token comes from buildTimestampToken on the account name, and the theme colour and
			// buildMkey(false) are appended.
			boolean isWhMobile = "whmobile".equals(TradeUtils.getOptionAccountName());
			url = "https://phoneright.example/"+(isWhMobile?"?token=":"?token="+TradeUtils.buildTimestampToken(TradeUtils.getOptionAccountName()))+(ThemePrefs.getInt("theme", 1) == 1?"&bgcolor=black":"&bgcolor=white")+ HttpConnector.buildMkey(false);
		}else if("OptionDataAuthorityBuy".equals(fromWhere)){ //行情授权
			titleText = "";
			boolean isWhMobile = "whmobile".equals(TradeUtils.getOptionAccountName());
			url = "https://phoneright-buy.example/accredit/"+(isWhMobile?"?token=":"?token="+TradeUtils.buildTimestampToken(TradeUtils.getOptionAccountName()))+(ThemePrefs.getInt("theme", 1) == 1?"&bgcolor=black":"&bgcolor=white")+HttpConnector.buildMkey(false);
			// Only this page sets these three fragment flags.
			arg.putBoolean("intent_webview_interfacial_title", true);
			arg.putBoolean("intent_webview_trading_channel", true);
			arg.putBoolean("intent_webview_open_software", true);
		}else if ("InOutFund".equals(fromWhere)) {// 出入金
			titleText = getString(R.string.in_out_fund);
			// Each of these four pages takes the same input: server address and current time
			// joined by "|", encrypted, then URL-encoded.
			String time = DateUtils.nowDateTime();
			url = "http://pfcs.example/mobile/account/mrgnaccttfr?input="
					+ HttpConnector.urlEncode(TradeUtils.encryptAccount(TraderManager.serverAddress + "|" + time)) + "&way=in";
		}else if ("signing".equals(fromWhere)) {// 签约
			titleText = getString(R.string.signing);
			String time = DateUtils.nowDateTime();
			url = "http://pfcs.example/mobile/account/sign?input="
					+ HttpConnector.urlEncode(TradeUtils.encryptAccount(TraderManager.serverAddress + "|" + time));
		}else if ("medSigning".equals(fromWhere)) {// 签约
			titleText = getString(R.string.signing_med);
			String time = DateUtils.nowDateTime();
			url = "http://pfcs.example/mobile/account/signmnt?input="
					+ HttpConnector.urlEncode(TradeUtils.encryptAccount(TraderManager.serverAddress + "|" + time));
		}else if ("rescission".equals(fromWhere)) {// 解约
			titleText = getString(R.string.rescission);
			String time = DateUtils.nowDateTime();
			url = "http://pfcs.example/mobile/account/unwd?input="
					+ HttpConnector.urlEncode(TradeUtils.encryptAccount(TraderManager.serverAddress + "|" + time));
		}else if("other".equals(fromWhere)){
			// Title style comes from the caller with default 0, and a missing title becomes "".
			url = intent.getStringExtra("WEBVIEWINTENT_load_url");
			arg.putInt("intent_webview_title_style", intent.getIntExtra("WEBVIEWINTENT_title_style", 0));
			if (intent.hasExtra("WEBVIEWINTENT_title_text")) {
				titleText = intent.getStringExtra("WEBVIEWINTENT_title_text");
			} else {
				titleText = "";
			}
		}else if("StockOptionRegister".equals(fromWhere)){//ETF期权-免费注册
			url = "https://mobile.example/Mobile/mHome/EtfRegistor"
					+ "?bgcolor="
					+ (ThemePrefs.getInt("theme", 1) == 1 ? "black" : "white")
					+HttpConnector.buildMkey(false);
			arg.putInt("intent_webview_title_style", 0);
			titleText = "";
		}else if("StockOptionFindNameWord".equals(fromWhere)){//ETF期权-重置密码
			url = "https://mobile.example/Mobile/mHome/EtfForgot"
					+ "?bgcolor="
					+ (ThemePrefs.getInt("theme", 1) == 1 ? "black" : "white")
					+HttpConnector.buildMkey(false);
			arg.putInt("intent_webview_title_style", 0);
			titleText = "";
		}else{
			// Any unrecognised type is treated as the URL itself.
			url = fromWhere;
		}
		arg.putString("intent_webview_load_url", url);
		arg.putString("intent_webview_title_text", titleText);
		// These settings apply to every page type.
		arg.putInt("intent_webview_web_setting", 6);

		arg.putBoolean("intent_webview_wait_window", true);
		// Only "other" and the two ETF pages set a style beforehand; every other type gets style
		// 2.
		if(!arg.containsKey("intent_webview_title_style")){
			arg.putInt("intent_webview_title_style", 2);
		}

		// The fragment is declared in the layout, so this lookup only works after setContentView.
		webFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.webview_fragment);
		webFragment.initFromBundle(arg);

	}

	/**
	 * 重新恢复或者重新刷新activity
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isThemeChanging){
			resetWebView();
			// Clearing the flag keeps later resumes from reloading again.
			isThemeChanging = false;
		}
	}

	/**
	 * 重置webView
	 */
	private  void  resetWebView(){
		try {
			// Only the financial calendar recomputes its URL for the new theme; other types reload
			// the URL chosen in onCreate.
			if("FinancialCalendar".equals(fromWhere)){//金融日历
				WebViewFragment.clearHistoryOnReload = true;
				titleText = getString(R.string.financialcalendar);
				if(ThemePrefs.getInt("theme", 1) == 1){
					//黑色
					url = "https://holiday.example/home/index?bgcolor=black";
				}else{
					//白色
					url = "https://holiday.example/home/index?bgcolor=white";
				}
			}
			// The bundle is rebuilt from url and title alone. So the title style here is always 2,
			// and flags added in onCreate are not passed again.
			Bundle arg = new Bundle();
			arg.putString("intent_webview_load_url", url);
			arg.putString("intent_webview_title_text", titleText);
			arg.putInt("intent_webview_web_setting", 6);
			arg.putBoolean("intent_webview_wait_window", true);
			if (!arg.containsKey("intent_webview_title_style")) {
				arg.putInt("intent_webview_title_style", 2);
			}
			webFragment.initFromBundle(arg);
			// The current theme is applied before the reload so the page redraws in it.
			webFragment.applyTheme(ThemePrefs.getInt("theme", 1));
			webFragment.webView.reload();
		}catch (Exception e){
			AppLogger.logException("金融日历web界面切换皮肤后onResume时报错",e,true);
		}
	}

	/**
	 * activity销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(webFragment != null) {
			webFragment.destroyWebView();
		}
	}

	/**
	 * 返回键处理
	 * @param keyCode    keyCode
	 * @param event    event
	 * @return true or false
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen for the financial calendar or while keepLoading is set. Otherwise
		// it steps back in web history when possible, and closes when there is none. The key is
		// always consumed.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if((webFragment.webView != null && webFragment.webView.canGoBack())||webFragment.keepLoading||"FinancialCalendar".equals(fromWhere))
			{
				if(webFragment.keepLoading||"FinancialCalendar".equals(fromWhere)){
					finishImpl();
					animationActivityGoBack();
				}else{
					webFragment.webView.goBack();
				}
			}else {
				finishImpl();
				animationActivityGoBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按键分发
	 * @param event    event
	 * @return true or false
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Outside the financial calendar only the back key's down event is routed to onKeyDown;
		// other keys take the normal dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			// The calendar closes on the first back event it sees, whether down or up.
			if("FinancialCalendar".equals(fromWhere)){
				finish();
				animationActivityGoBack();
				return true;
			}else {
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					return onKeyDown(event.getKeyCode(), event);
				}
				// Back-key up events are consumed so default handling does not also act on them.
				return true;
			}
		}else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * 通过 shouldOverrideUrlLoading 处理Url
	 * @param url    url
	 * @return true or false
	 */
	@Override
	public boolean shouldOverrideUrlLoadingListener(String url) {
		if("OptionDataAuthorityBuy".equals(fromWhere)){//行情授权
			//付款完成，返回之前页面
			if(url != null && url.equals("dorrazo://MarketRightPayFinish")){
				finish();
				animationActivityGoBack();
				AppLogger.enqueueLog("Web", "Other", "购买数据授权返回之前页面");
				return false;
			}

			//打开装备超市页面
			if(url != null && url.equals("dorrazo://MarketRightOpenWebStore")){
				AppLogger.enqueueLog("Web", "Other", "装备超市打开浏览器");
				// Opens the payment page in OpenAccountActivity, passing this screen's flag and
				// ScreenOrientation true.
				Intent intent = new Intent(this,OpenAccountActivity.class);
				intent.putExtra("URL", "https://pay.example/");
				intent.putExtra("ACTIVITY_FLAG",ACTIVITY_FLAG);
				intent.putExtra("ScreenOrientation",true);
				startActivtyImpl(intent, false);
				//弹出动画
				animationPopupUp();
				return false;
			}
			//退出webview页面
			if(url != null && url.equals("dorrazo://webViewExit")){
				finish();
				animationActivityGoBack();
				AppLogger.enqueueLog("Web", "Other", "退出网页");
				return false;
			}

			//返回上一网页
			if(url != null && url.equals("dorrazo://webViewGoBack")){
				// With no web history there is no step back, but the entry is still logged.
				if(webFragment != null && webFragment.webView.canGoBack()){
					webFragment.webView.goBack();
				}
				AppLogger.enqueueLog("Web", "Other", "返回上一网页");
				return false;
			}
		}
		return true;
	}

	/**
	 * The remaining fragment callbacks take no action and return true.
	 */
	@Override
	public boolean btnClickListener(int type) {
		return true;
	}

	@Override
	public boolean receivedErrorListener(int errorCode, String description, String failingUrl) {
		return true;
	}

	@Override
	public boolean pageFinishedListener(String url) {
		return true;
	}

	@Override
	public boolean pageStartedListener(String url) {
		return true;
	}
}
