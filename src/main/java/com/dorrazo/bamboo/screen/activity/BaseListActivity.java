/*
 * Base ListActivity for the app's list screens, tying each screen into app-wide state held in
 * static fields. onCreate applies the stored theme (1 or 2), registers a home-key receiver and
 * records the caller's class name from the "className" extra, which finishImpl uses to return
 * there. Lifecycle callbacks write a status code and move a shared static wake lock: screen-bright
 * on resume when the setting is on, partial on pause. onResume also runs the return-to-foreground
 * logic: the first-run permission explanation, the FAQ or risk warnings, an ad screen, queued
 * price warnings and re-sent service requests. The class holds the trading dialogs, which
 * closeTradingDialog can dismiss as a group.
 */
package com.dorrazo.bamboo.screen.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.app.common.AppConfig;
import app.market.option.MarketRequestHandler;
import app.trade.login.TraderManager;
import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.core.common.prefs.holder.PrefsHolder;
import app.trade.util.TradeConditionSync;
import app.channel.dialog.DialogUtil;
import c.h.c.d.theme.anim.ThemeSwitcher;
import app.update.PatchDownloader;
import app.update.UpdateManager;
import c.h.c.c.bridge.DateUtils;
import c.h.c.c.bridge.ThemeManager;
import app.dialog.BillConfirmDialog;
import app.dialog.BillShowDialog;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import app.dialog.EarnestInquiryDialog;
import app.dialog.WarningDialog;
import app.notice.NoticeManager;
import app.notice.TradingNoticeCache;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.TradingNoticeResTBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.AdConfigTask;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.bamboo.common.util.LogoAdManager;
import com.dorrazo.bamboo.common.util.LoginStatisticsTask;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.OpenAccountConfigTask;
import com.dorrazo.bamboo.common.util.RedEnvelopeManager;
import com.dorrazo.bamboo.news.TopNewsListTask;
import com.dorrazo.bamboo.screen.statusbar.CustomStatusBar;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BaseListActivity extends ListActivity {
	/**
	 * Shared by every instance. wakeLockFlag holds the simple class name that tagged the current
	 * lock, so a screen only releases a lock that it or this base class acquired.
	 */
	public static PowerManager.WakeLock wakeLock = null;
	private PowerManager powerManager;
	/**
	 * Level this instance asked for. setWakeLockPartial compares it with PARTIAL_WAKE_LOCK to
	 * return early, and onDestroy resets it to 0.
	 */
	private int wakeLockStatus;
	public static String wakeLockFlag = "";
	private CustomDialog dialogLogout;
	private CustomDialog exemptionMsgDialog;
	/**
	 * Lifecycle code: -1 before onCreate, then 0 created, 1 started, 2 resumed, 3 paused, 4
	 * stopped, each written at the start of the matching callback.
	 */
	public int status = -1;
	/**
	 * Fully qualified name of the launching activity, read from the "className" extra that
	 * startActivtyImpl or startActivityForResultImpl put on the intent. It is null or empty when
	 * the screen was started another way.
	 */
	public String ownerClassName;
	/**
	 * Set through setBrocastInterface, which also registers mReceiver for
	 * AppConstants.ACTION_BROCAST.
	 */
	public BrocastInterface brocastInterface;
	private BroadcastReceiver mReceiver;
	private BillConfirmDialog billConfirmDialog;
	/**
	 * Set to true by HomeWatcherReceiver when the home key is pressed while the app counts as
	 * foreground. This class never sets it back to false.
	 */
	public static boolean clickHome = false;
	/**
	 * Only takes effect if set through setCheckRestartResult before this class's onCreate runs.
	 * Then a true result from checkLoginAndRedirect makes onCreate stop early.
	 */
	private boolean isCheckRestartResult = false;
	private boolean isRestar = false;// 标识该页面是否需要回到首页，如果为true，则不直接进入首页，降低内存消耗
	/**
	 * Theme id applied to this instance. onResume compares it with the stored pref and redraws
	 * when another screen has switched the theme.
	 */
	private int curActivityTheme = 1;
	protected CustomStatusBar statusBar = null;
	protected boolean isUseCustomStatusBar = false; // 默认不使用自定义状态栏
	/**
	 * Set in onResume when the app was in the background just before. reSendWebRequest uses it to
	 * retry requests that failed earlier.
	 */
	private boolean isBackToF = false;//从后台进入前台标识
	private HomeWatcherReceiver mHomeWatcherReceiver = null;
	/**
	 * Settlement notice dialog, used when the type is 1. The second field holds the notice for
	 * every other type.
	 */
	private CustomDialog settlementOrRiskControlNoticeDialog;
	private CustomDialog settlementOrRiskControlNoticeDialog2;
	/**
	 * Flip dialogs for the app notice board and for trading notices. The warning dialog is created
	 * once and then only gets new items added.
	 */
	BillShowDialog dorrazoNoticeFlipDialog;
	BillShowDialog tNoticeFlipDialog;
	WarningDialog warningDialog;

	/*申请必要权限*/
	public static final int REQUESTCODE_NECESSARY_PERMISSION = 1;
	/*接收权限弹窗结果*/
	public static final int REQUESTCODE_OVERLAY_PERMISSION = 0;

	/**
	 * Checked in this order by ensureNecessaryPermissionGained. Each call requests at most one of
	 * them.
	 */
	public static final String[] PERMISSIONS_NECESSARY = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE
	};

	public void animationActivityAlphaOut() {
		overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
	}

	public void animationActivityGoBack() {
		overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
	}

	public void animationActivityGoNext() {
		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}

	public void animationPopupDown() {
		overridePendingTransition(R.anim.anim_webview, R.anim.anim_popup_down_out);
	}

	public void animationPopupUp() {
		overridePendingTransition(R.anim.anim_popup_up_in, R.anim.anim_webview);
	}

	/**
	 * Returns null when ownerClassName is empty or the class cannot be loaded. The exception is
	 * printed and swallowed.
	 */
	public Intent backToOwnerClassIntent() {
		Intent intent = null;

		if (!TextUtils.isEmpty(ownerClassName)) {
			try {
				intent = new Intent(this, Class.forName(ownerClassName));
				// setFlags replaces all flags on the intent with this single value rather than
				// adding to them.
				intent.setFlags(131072);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return intent;
	}

	/**
	 * Toggles the stored theme. A stored 1 becomes 2, and any other value, including a missing one
	 * read as 1, is handled the same way, so a stored 2 becomes 1. The screen is then redrawn,
	 * animated when isForward is true.
	 */
	public void changeTheme(boolean isForward) {
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			ThemePrefs.saveInt("theme", 2);
		} else {
			ThemePrefs.saveInt("theme", 1);
		}
		refreshTheme(isForward);
	}

	/**
	 * Dismisses each trading dialog that is showing and logs the names of the dismissed ones
	 * joined together. Fields are not nulled, and dialogLogout and warningDialog are left alone.
	 */
	public void closeTradingDialog() {
		String textOfDiaDismissed = "";
		if (null != tNoticeFlipDialog&&tNoticeFlipDialog.isShowing()) {
			tNoticeFlipDialog.dismiss();
			textOfDiaDismissed += "tNoticeFlipDialog";
		}
		if (null != dorrazoNoticeFlipDialog&&dorrazoNoticeFlipDialog.isShowing()) {
			dorrazoNoticeFlipDialog.dismiss();
			textOfDiaDismissed += "dorrazoNoticeFlipDialog";
		}
		if(null!=billConfirmDialog&&billConfirmDialog.isShowing()){
			billConfirmDialog.dismiss();
			textOfDiaDismissed +="billConfirmDialog";
		}
		if (null != earnestInquiryDialog&&earnestInquiryDialog.isShowing()) {
			earnestInquiryDialog.dismiss();
			textOfDiaDismissed +="earnestInquiryDialog";
		}

		if (null != settlementOrRiskControlNoticeDialog&&settlementOrRiskControlNoticeDialog.isShowing()) {
			settlementOrRiskControlNoticeDialog.dismiss();
			textOfDiaDismissed += "settlementOrRiskControlNoticeDialog";
		}
		if (null != settlementOrRiskControlNoticeDialog2&&settlementOrRiskControlNoticeDialog2.isShowing()) {
			settlementOrRiskControlNoticeDialog2.dismiss();
			textOfDiaDismissed += "settlementOrRiskControlNoticeDialog2";
		}
		if (null != exemptionMsgDialog&&exemptionMsgDialog.isShowing()) {
			exemptionMsgDialog.dismiss();
			textOfDiaDismissed += "exemptionMsgDialog";
		}
		// An empty string in the log means nothing was showing.
		AppUtils.logConcatTags("取消已弹出的交易相关dialog = ", textOfDiaDismissed, "Trade", "Other");
	}

	/*确保必要权限获取*/
	protected void ensureNecessaryPermissionGained(){
		// Runtime permission checks only exist from API 23 (M), so older devices skip the whole
		// method.
		if(Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
			AppHelper.isUnsupported();
			// While an explanation dialog is open, nothing more is requested. Once the permission
			// it is about has been granted, the dialog is closed and the request state cleared so
			// the loop can go on.
			if(permissionExplainDlg != null){
				if(checkSelfPermission(permissionRequesting)==PackageManager.PERMISSION_GRANTED){
					AppUtils.logAppendTags(AppUtils.newBuilder("已获取到").append(permissionRequesting).append("权限，取消"),permissionRequesting,"权限提示对话框","Other","Setting");
					permissionExplainDlg.cancel();
					permissionExplainDlg = null;
					permissionRequesting = "";
				}else return;
			}
			// Requests the first permission that is denied and not yet recorded in riskPrefs, then
			// stops. Only one permission request can be pending at a time.
			for(String permission:PERMISSIONS_NECESSARY){
				if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
					AppLogger.enqueueLog("Other", "Setting", "申请" + permission + "权限");
					// onRequestPermissionsResult writes true under the permission's name after any
					// denial, so a denied permission is not asked for again from here. When
					// riskPrefs is null, every denied permission can be requested.
					if (PrefsHolder.riskPrefs==null||!PrefsHolder.riskPrefs.getBoolean(permission,false)) {
						requestPermissions(new String[]{permission}, REQUESTCODE_NECESSARY_PERMISSION);
						break;//循环内一次只能处理一个权限的申请
					}
				}
			}
		}
	}
	/**
	 * Also unregisters from CrashHandler, which onCreate registered unless the screen restarted
	 * through the login redirect.
	 */
	public void finish() {
		super.finish();
		CrashHandler.removeActivity(this);
	}

	/**
	 * Brings the owner screen back first when it can be resolved, then closes this one. With no
	 * owner, this is a plain finish.
	 */
	public void finishImpl() {
		Intent intent = backToOwnerClassIntent();

		if (null != intent) {
			startActivity(intent);
		}

		finish();
	}

	public String getOwnerClassName() {
		return ownerClassName;
	}

	public int getStatus() {
		return status;
	}

	public void goToDFKH() {
		MyApplication.startThirdPartySdk(this, "DongFangZhengQuan", "OpenAccount");
	}

	public synchronized boolean isRestar() {
		return isRestar;
	}

	/**
	 * Refreshes the shared DeviceInfo2.displayMetrics in place, for example after a rotation, so
	 * later density and padding math uses the new values. It does nothing until those metrics have
	 * been created elsewhere.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(DeviceInfo2.displayMetrics != null)
			getWindowManager().getDefaultDisplay().getMetrics(DeviceInfo2.displayMetrics);
	}
	private Map<String,String> permissionMap = null;
	/**
	 * The map is built lazily once per instance. Permissions outside it yield null. The overlay
	 * permission gets a different string on devices matched by AppHelper.isMiui or isZuk.
	 */
	@TargetApi(19)
	private String getPermissionExplainMsg(String permission){
		if(permission == Manifest.permission.SYSTEM_ALERT_WINDOW &&((AppHelper.isMiui())||(AppHelper.isZuk()))){
			return getString(R.string.SYSTEM_ALERT_WINDOW_MIUI);
		}
		//其他权限情况根据Map映射取值key=permission,value=string
		if(permissionMap == null){
			permissionMap = new ArrayMap<String, String>();
			permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,getString(R.string.WRITE_EXTERNAL_STORAGE));
			permissionMap.put(Manifest.permission.READ_PHONE_STATE,getString(R.string.READ_PHONE_STATE));
			permissionMap.put(Manifest.permission.CAMERA,getString(R.string.CAMERA));
			permissionMap.put(Manifest.permission.SYSTEM_ALERT_WINDOW,getString(R.string.SYSTEM_ALERT_WINDOW));
		}
		return permissionMap.get(permission);
	}
	/**
	 * status is set before super.onCreate, so subclasses already see 0 during creation.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		status = 0;
		super.onCreate(savedInstanceState);

		if (null != getIntent()) {
			ownerClassName = getIntent().getStringExtra("className");
		}

		// A stored 0 means no theme has been saved yet. It is saved as 1 and theme_1 is applied. A
		// stored 1 also gives theme_1, and any other value gives theme_2. setTheme has to run
		// before any view is inflated.
		curActivityTheme = ThemePrefs.getIntValue("theme", 0);
		if (curActivityTheme == 0)                                    // 如果没有获取到主题，就设置为默认的theme1
		{
			ThemePrefs.saveInt("theme", 1);
			setTheme(R.style.theme_1);
			curActivityTheme = 1;
		} else if (curActivityTheme == 1) {
			setTheme(R.style.theme_1);
		} else {
			setTheme(R.style.theme_2);
		}

        // This early return skips everything below. powerManager stays null and no receiver or
        // crash registration happens, so onDestroy's null checks and onPause's try/catch around
        // setWakeLockPartial cover that path.
        if(isCheckRestartResult && BambooUtil.checkLoginAndRedirect(this)){
			isRestar = true;
			return;
        }

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // A pending conditional-order alert is consumed here: the flag is cleared, the ring stops,
        // motion listening stops and BaseListInitTask runs 3000 ms later.
        if(TradeConditionSync.pendingSend){
			TradeConditionSync.pendingSend = false;
			NotificationUtil.stopRing(this);
        	new Handler().postDelayed(new BaseListInitTask(this), 3000);
			//取消感应监听
			MotionReminder.stopListening();
        }

		// The title bar is dropped unless the custom status bar is both enabled globally and asked
		// for by this screen. requestWindowFeature must come before any content is set, and
		// isUseCustomStatusBar must be set before this runs.
		if(!CustomStatusBar.enabled||!isUseCustomStatusBar)
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if(isUseCustomStatusBar)
			statusBar = CustomStatusBar.attach(this);

		setCurViewType();
		//注册接收home键广播
		mHomeWatcherReceiver = new HomeWatcherReceiver();
		// The home key is detected through ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" (see
		// HomeWatcherReceiver). onDestroy unregisters this receiver.
		IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(mHomeWatcherReceiver, mIntentFilter);
		//向奔溃处理类注册
		if(!isRestar)
			CrashHandler.register(this);
	}

	protected void onDestroy() {
		if(null != statusBar)
			statusBar.unregister();
		wakeLockStatus = 0;

		// Only the partial lock from setWakeLockPartial carries the base class tag. Turning off
		// reference counting lets one release free it however many times it was acquired. The
		// static field keeps the released object.
		if (null != wakeLock && wakeLockFlag.equals(BaseListActivity.class.getSimpleName())) {
			wakeLock.setReferenceCounted(false);
			wakeLock.release();
		}

		if (BambooTradingService.getInstance() != null) {
			BambooTradingService.getInstance().dismissQuoteDialog(this);
		}

		if (BambooTradingService.getInstance() != null){
			BambooTradingService.getInstance().dismissDialogsForActivity(this);
		}

		// mReceiver exists only if setBrocastInterface was called. The home receiver unregister is
		// wrapped because it can throw if registration never happened.
		super.onDestroy();
		if (null != mReceiver) {
			unregisterReceiver(mReceiver);
		}
		if (mHomeWatcherReceiver != null) {
			try {
				unregisterReceiver(mHomeWatcherReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AppForegroundUtil.clearStaleActivityData(this);
	}

	/**
	 * Plays a transition chosen from the new intent's extras when this screen is brought back with
	 * onNewIntent.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onNewIntentAnimation(intent);
	}

	/**
	 * 根据intent中的参数响应对应动画
	 */
	public void onNewIntentAnimation(Intent intent) {
		// Priority is goDown, then goNext, then alphaOut, otherwise the go-back slide. For
		// example, goNext and goDown both true gives the popup-down animation.
		if (null != intent) {
			boolean isGoNext = intent.getBooleanExtra("goNext", false);
			boolean isPopupDown = intent.getBooleanExtra("goDown", false);
			boolean isAlphaOut = intent.getBooleanExtra("alphaOut", false);
			if (isPopupDown) {
				animationPopupDown();
			} else if (isGoNext) {
				animationActivityGoNext();
			} else if (isAlphaOut) {
				animationActivityAlphaOut();
			} else {
				animationActivityGoBack();
			}
		}
	}

	/**
	 * Swaps the shared lock to a partial one so the CPU keeps running while the screen is hidden.
	 * Any failure is printed and the pause continues.
	 */
	protected void onPause() {
		status = 3;

		super.onPause();

		try {
			setWakeLockPartial();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first entry is read, which matches ensureNecessaryPermissionGained requesting a
	 * single permission per call.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 请求被中断时结果数组为空
		if (permissions.length == 0 || grantResults.length == 0) {
			return;
		}
		String permission = permissions[0];
		String logMsg = "";
		// On API 23 and above, a denial writes true under the permission name whether or not a
		// rationale would be shown. That stored flag stops later automatic requests for it.
		if(grantResults[0] == PackageManager.PERMISSION_DENIED){
			logMsg = "弹出" + permission + "权限提示对话框，申请" + permission + "权限";
			AppLogger.enqueueLog("Other", "Setting", logMsg);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!shouldShowRequestPermissionRationale(permission)) {
					//用户拒绝且选中"不再询问"
					SharedPreferences.Editor editor = PrefsHolder.riskPrefs.edit();
					editor.putBoolean(permission, true);
					editor.commit();
				}else{
					//用户拒绝未选中"不再询问"
					SharedPreferences.Editor editor = PrefsHolder.riskPrefs.edit();
					editor.putBoolean(permission, true);
					editor.commit();
				}
			}
		}
	}
	/**
	 * Makes this screen the trading service's currentContext, which the notice and bill dialogs
	 * use as their context. It then loads the "permissionRecorder" prefs into
	 * PrefsHolder.riskPrefs.
	 */
	protected void onResume() {
		status = 2;
		BambooTradingService.currentContext=this;
		
		try{
		// While "isFirstRequest" is missing or true, each resume shows the explanation dialog for
		// "all" permissions. Any exception in this block is swallowed.
		PrefsHolder.riskPrefs = BambooTradingService.currentContext.getSharedPreferences("permissionRecorder", MODE_PRIVATE);
		boolean isFirstRequest = PrefsHolder.riskPrefs.getBoolean("isFirstRequest", true);
		if(isFirstRequest)
			showPermissionExplain("all",BambooTradingService.currentContext);
		}catch(Exception e){

		}
		//下面代码用于统计跟踪是否从后台进入前台
		boolean isBackGround = AppForegroundUtil.foreground;
		// The foreground flag is read before it is refreshed, so false means the app was in the
		// background until now. Clearing checking stops a check that onStop posted and that is
		// still running.
		if (AppForegroundUtil.ForegroundCheckThread.running) {
			AppForegroundUtil.ForegroundCheckThread.checking = false;
		}
		AppForegroundUtil.refreshForegroundState();
		if(!isBackGround){//从后台进入前台
			isBackToF = true;
		}else{//从前台进入前台
			RedEnvelopeManager.getInstance().recoverOnResume();
		}
		AppLogger.flush();
		String log = null;
		log = "?_RESUME:" + BaseListActivity.class.getSimpleName();
		AppLogger.logOperate("Command|" + log);

		// isOnline is consumed once: whichever dialog branch runs, the flag is reset to false at
		// the end.
		if (MarketRequestHandler.isOnline)
		{
			if(AppConfig.isPrefsReady()&& AppConfig.readBooleanFlag("alway_showFAQdialog",true)){
                if(AppConfig.hasPref("time_between_second")){
					String timeString = AppConfig.readStringPref("time_between_second", "0");
					long TimeOfMinutes =  AppHelper.minutesBetween(DateUtils.nowDateTime(),timeString);
					// The FAQ path needs at least 24*60 = 1440 minutes since the stored
					// "time_between_second" time. Every other branch shows the risk warnings
					// instead.
					if(TimeOfMinutes >= 24*60){
						long time = (long) QuoteConnectionMonitor.getBgTime(1);
						// Milliseconds to seconds. For example, 45,000,000 ms gives 45000.0, which
						// rounds above the 43200 s (12 h) limit.
						double timeFormat = Double.parseDouble(String.valueOf(time/1000f));
						// Either more than 12 h of background time, or at least 16 earlier
						// background entries plus more than 5400 s (1.5 h). For example, 6000 s
						// with a count of 16 passes, and a broken ratio of 0.25 then shows the FAQ
						// and clears the stats.
						if(Math.rint(timeFormat) > 43200 || (QuoteConnectionMonitor.getBgTimes(1) + 1 > 16 && Math.rint(timeFormat) > 1.5f * 60f * 60f)){//累计超过12h，或者超过16次并且后台时间超过1.5小时，则重新计算
							if (QuoteConnectionMonitor.getBrokenRatio(1) > 0.2f) {
								AppHelper.showFaqDialog();
								QuoteConnectionMonitor.clearBrokenStats(1);
								AppConfig.writeBooleanFlag("is_startrecordtime",true);
							}else{
								AppHelper.showRiskWarnings();
							}
						}else{
							AppHelper.showRiskWarnings();
						}
					}else {
						AppHelper.showRiskWarnings();
					}
				}else{//第一次运行此段代码块
                	AppHelper.showRiskWarnings();
				}
			}else{
				AppHelper.showRiskWarnings();
			}
			MarketRequestHandler.isOnline = false;
		}

		try {
			// Keeps the screen bright while this screen is visible. Any earlier lock tagged with
			// this runtime class or the base class name is released first, and the new one is
			// tagged with the runtime (possibly subclass) name.
			if (AppConfig.isPrefsReady() && AppConfig.readBooleanFlag("accessScreenLocked", false)) {
		 		if (wakeLock != null && (wakeLockFlag.equals(getClass().getSimpleName())
		 				|| wakeLockFlag.equals(BaseListActivity.class.getSimpleName()))) {
		 			wakeLock.release();
		 			wakeLock = null;
				}
		 		// When the setting is off, no bright lock is taken and any partial lock from the
		 		// last pause stays held.
		 		wakeLockStatus = PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
		 		wakeLock = powerManager.newWakeLock(wakeLockStatus, "keepScreenWake");
		 		wakeLock.acquire();
		 		wakeLockFlag = getClass().getSimpleName();
	        } else if (!AppConfig.isPrefsReady()) {
				AppLogger.enqueueLog("App", "Other", "BaseListActivity.onResume时Config.SET==null");
			}
		} catch (Exception scree) {
			AppLogger.logException("BaseActivity.onResume时报错", scree,true);
		}
		
		super.onResume();

		// The theme was switched on another screen while this one was hidden, so the new theme is
		// applied without animation.
		if (curActivityTheme != ThemePrefs.getIntValue("theme", 1)) {
			refreshTheme(false);
		}
		//后台返回前台时弹出广告页
		long bgTime = new Date().getTime();
		if (AppConfig.isPrefsReady()) {
			bgTime = AppConfig.readLongPref("backgroundTime", new Date().getTime());
			AppConfig.removePref("backgroundTime");
		}
		Bundle bundle = BambooUtil.getAdBundle(bgTime);
		LogoADInfoJson adInfo = (LogoADInfoJson) bundle
				.getSerializable("CurrentADInfo");
		// The ad screen is launched with this screen as its owner and with no transition. It is
		// skipped while ads are suppressed or during an install-only update.
		if (null != adInfo && !AppConstants.adSuppressed && !UpdateManager.installOnly) {
			Intent intent = new Intent(this, DorrazoADActivity.class);
			intent.putExtra("CurrentADInfo", adInfo);
			startActivtyImpl(intent, false);
			overridePendingTransition(0, 0);
		}
		reSendWebRequest(bgTime);
        // An alert that arrived while the screen was locked is cleared on return. The locked flag
        // is reset on every resume.
        if(TradeConditionSync.pendingSend&& NotificationUtil.screenLocked){
			TradeConditionSync.pendingSend = false;
			NotificationUtil.stopRing(this);
			/*取消感应监听*/
			MotionReminder.stopListening();
		}
		NotificationUtil.screenLocked = false;
        // An existing warning dialog that is hidden is shown again. Queued warnings are only moved
        // into a new dialog when there is none, and they are copied before the shared list is
        // cleared.
        if(null!=warningDialog && !warningDialog.isShowing()){
			warningDialog.showWarnings();
		}else if(BambooTradingService.adWarnings.size()>0){
			showWarningDialog(new ArrayList<>(BambooTradingService.adWarnings));
			BambooTradingService.adWarnings.clear();
		}
	}

	protected void onStart() {
		status = 1;
		super.onStart();
	}

	protected void onStop()
	{
		status = 4;

		// Posts a foreground check, which the next onResume cancels if it is still running.
		AppForegroundUtil.postForegroundCheck();
		super.onStop();
	}

	/**
	 * Any touch or key stops a ringing alert. A pending modify state becomes a pending cancel, and
	 * ClearScreenRunnable runs 3000 ms later.
	 */
	public void onUserInteraction() {
		//取消闹钟提醒
        if(TradeConditionSync.pendingSend){
			NotificationUtil.stopRing(this);
        }
        if(TradeConditionSync.pendingModify){
        	TradeConditionSync.pendingModify = false;
			TradeConditionSync.pendingCancel = true;
        	new Handler().postDelayed(new ClearScreenRunnable(this), 3000);
			//取消感应监听
			MotionReminder.stopListening();
        }
        super.onUserInteraction();
	}

	/**
	 * Applies the style for the stored theme (1 gives theme_1, anything else theme_2) and records
	 * it in curActivityTheme. The decor view is then restyled, either with the switch animation or
	 * by re-applying attributes down the view tree.
	 */
	public void refreshTheme(boolean isForward) {
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			setTheme(R.style.theme_1);
		} else {
			setTheme(R.style.theme_2);
		}
		curActivityTheme = ThemePrefs.getIntValue("theme", 1);

		View view = getWindow().getDecorView();
		if(isForward){
			this.getTheme();
			ThemeSwitcher.animateThemeSwitch(this, view);
		}else{
			ThemeSwitcher.applyThemeRecursive(view, this.getTheme());
		}
	}

	/**
	 * Registers a receiver for AppConstants.ACTION_BROCAST that forwards to the given interface.
	 * onDestroy unregisters it.
	 */
	public void setBrocastInterface(BrocastInterface inter) {
		brocastInterface = inter;
		initBrocastReceiver();
	}

	/**
	 * Must be called before this class's onCreate runs for the login-redirect check to happen.
	 */
	public synchronized void setCheckRestartResult(boolean isCheckRestartResult) {
		this.isCheckRestartResult = isCheckRestartResult;
	}

	/**
	 * Subclasses override this to report another view mode. It runs from onCreate after the window
	 * feature setup.
	 */
	protected void setCurViewType() {
		ThemeManager.setMode(0, "BaseListActivity");
	}

	public void setUseCustomStatusBar(boolean isUseCustomStatusBar) {
		this.isUseCustomStatusBar = isUseCustomStatusBar;
	}

	/**
	 * Called from onPause. It releases a lock tagged by this base class or by the runtime
	 * subclass, then takes a partial lock tagged with the base class name so any screen's
	 * onDestroy can release it.
	 */
	public void setWakeLockPartial()
	{
		if(wakeLockStatus == PowerManager.PARTIAL_WAKE_LOCK) return;
		if (null != wakeLock && (wakeLockFlag.equals(BaseListActivity.class.getSimpleName())
				|| wakeLockFlag.equals(getClass().getSimpleName()))) {
			wakeLock.release();
			wakeLock = null;
		}

		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationManagerService");
		wakeLock.acquire();
		wakeLockFlag = BaseListActivity.class.getSimpleName();
	}

	/**
	 * Closes a visible bill dialog, then builds a new one only when there are open positions. The
	 * dialog uses the trading service's currentContext, which may be a different screen. Errors
	 * are logged, not thrown.
	 */
	public void showBillDialog() {
		String content = "";
		//动态确认账单
		try {
			if (null != billConfirmDialog && billConfirmDialog.isShowing()) {
				billConfirmDialog.dismiss();
			}
			if(null!=TradeDataManager.positionList&& TradeDataManager.positionList.size()>0){
				String type = "BillInquuiryActivity";
				content = TradeCache.getBillContent(type, TradeDataManager.positionList);
				AppLogger.enqueueLog("Trade", "Bills", "转换账单内容："+content);

				billConfirmDialog = new BillConfirmDialog(BambooTradingService.currentContext, "pressPositiveButton", "pressNegativeButton", content);
				billConfirmDialog.show();
				AppLogger.enqueueLog("Trade", "Bills", "Service弹出账单成功");
			}else{
				AppLogger.enqueueLog("Trade", "Bills", "显示确认账单时，账单列表为null 或者 size==0");
			}

		} catch (Exception e) {
			AppLogger.logException("Service弹出账单对话框出错", e,true);
		}
	}

	/**
	 * Single-button dialog titled as an important reminder. The confirm button only dismisses it,
	 * and touches outside the dialog do not close it.
	 */
	public void showCheckLocalTimeDialog(Context view, View layout) {

		final CustomDialog dialog = new CustomDialog(view, layout, null, "重要提醒", 1);
		dialog.setFullWidth(false);
		DialogButtonListener listener = new DialogDismissClickListener(this, dialog);
		dialog.setButton(getString(R.string.affirm), 4,
				listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.showRightButton = false;
		dialog.showWithDepth();
		// Density is truncated to an int. For example, 2.75 becomes 2, giving 20 px side and 200
		// px top padding. A landscape chart order screen instead gets 200 px sides and 40 px top
		// and bottom.
		int density = (int) DeviceInfo2.displayMetrics.density;
		int marginWidthPx = 10 * density;
		int marginHeightPx = 100 * density;
		dialog.setContentPadding(marginWidthPx, marginHeightPx, marginWidthPx, 0);

		if((view instanceof WatchChartTakeOrderActivity && !WatchChartTakeOrderActivity.isPortrait) ) {
			marginWidthPx = 100 * density;
			marginHeightPx = 20 * density;
			dialog.setContentPadding(marginWidthPx, marginHeightPx, marginWidthPx, marginHeightPx);
		}
	}

	private EarnestInquiryDialog earnestInquiryDialog;
	/**
	 * 标准保证金查询对话框
	 */
	public void showEarnestInquiryDialog(Context view,String msg) {
		// Replaces any visible margin inquiry dialog with a new one for the given context and
		// message.
		if (null != earnestInquiryDialog && earnestInquiryDialog.isShowing()) {
			earnestInquiryDialog.dismiss();
		}

		earnestInquiryDialog = new EarnestInquiryDialog(view, msg);
		earnestInquiryDialog.show();
	}

	/**
	 * Two-button notice. The first button goes to the screen for the given tab number, and the
	 * second dismisses the dialog.
	 */
	public void showExemptionMsgDialog(String msg, int tabnumber) {
		if (null != exemptionMsgDialog && exemptionMsgDialog.isShowing()) {
			exemptionMsgDialog.dismiss();
		}
		exemptionMsgDialog = CustomDialog.createTextDialogWithTwoButtons(this,
				getString(R.string.textNotify), msg,
				1, getString(R.string.textLookInto),
				getString(R.string.textCancel),
				new ConditionOrStopLossDialogListener(this, tabnumber),
				new BaseListDismissDialogListener(this));
		exemptionMsgDialog.setCanceledOnTouchOutside(false);
		exemptionMsgDialog.showWithDepth();
	}

	/**
	 * Replaces any visible logout dialog. It falls back to a default message when the reason is
	 * empty. The dialog is returned so the caller can keep it, and its dismiss listener runs
	 * NoticeDialogDismissListener.
	 */
	public CustomDialog showLogoutDialog(FixLogoutResBean data)throws Exception {
		if (null != dialogLogout && dialogLogout.isShowing()) {
			dialogLogout.dismiss();
		}
		String msg = data.getLogoutReason();
		if (TextUtils.isEmpty(msg)) {
			msg = getResources().getString(R.string.no_trading_con);
		}
		NoticeDialogDismissListener listener = new NoticeDialogDismissListener(
				this);
		dialogLogout = CustomDialog.createTextDialog(this, getResources()
				.getString(R.string.custom_dialog_commontitle), msg,
				1, new BaseListDismissDialogListener(this));
		dialogLogout.setOnDismissListener(listener);
		dialogLogout.showWithDepth();
		return dialogLogout;
	}

	/**
	 * Does nothing when the message is empty or when stripping tags leaves only whitespace. Type 1
	 * uses the settlement dialog and every other type uses the risk-control dialog; each replaces
	 * only its own previous instance.
	 */
	public void showSettlementOrRiskControlNoticeDialog(int type,String message){
		if (TextUtils.isEmpty(message))
			return;
		message = TradeUtils.stripHtmlTags(message);
		if(TextUtils.isEmpty(message)||TextUtils.isEmpty(message.trim())) {
			return;
		}
		LayoutInflater layoutInflater = (LayoutInflater) BambooTradingService.currentContext
				.getSystemService(BambooDorrazoService.LAYOUT_INFLATER_SERVICE);
		View holders = layoutInflater.inflate(
				R.layout.dialog_notice_content, null);
		// The content is fixed at 250 dp high, converted with the shared display density.
		holders.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (250 * DeviceInfo2.displayMetrics.density)));
		String title = "";
		int imgId = 0;
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			imgId = R.drawable.ic_trade_notice;
		} else {
			imgId = R.drawable.ic_trade_notice_light;
		}
		title = AppUtils.getAppString(R.string.inform);
		message = TradeUtils.stripHtmlTags(message);
		TextView textView = (TextView) holders.findViewById(R.id.textView);
		textView.setText(message);
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			textView.setTextColor(MyApplication.getAppContext().getResources()
					.getColor(R.color.color_white_f0f0f0));
		} else {
			textView.setTextColor(MyApplication.getAppContext().getResources()
					.getColor(R.color.color_dark_303030));
		}

		// Both branches use the same padding rule: 10/100 density units by default, and 100/20 on
		// all sides for a landscape chart order screen.
		if(type==1){//结算
			if (null != settlementOrRiskControlNoticeDialog
					&& settlementOrRiskControlNoticeDialog.isShowing()) {
				settlementOrRiskControlNoticeDialog.dismiss();
			}
			settlementOrRiskControlNoticeDialog = new CustomDialog(
					BambooTradingService.currentContext, holders, null,title,imgId);
			settlementOrRiskControlNoticeDialog.setFullWidth(false);
			settlementOrRiskControlNoticeDialog.setButtonMode(0);
			settlementOrRiskControlNoticeDialog
					.setCanceledOnTouchOutside(false);
			settlementOrRiskControlNoticeDialog.showRightButton = true;
			settlementOrRiskControlNoticeDialog.showWithDepth();
			int density = (int) DeviceInfo2.displayMetrics.density;
			int marginWidthPx = 10 * density;
			int marginHeightPx = 100 * density;
			settlementOrRiskControlNoticeDialog.setContentPadding(marginWidthPx, marginHeightPx, marginWidthPx, 0);
			if((BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity && !WatchChartTakeOrderActivity.isPortrait) ) {
				marginWidthPx = 100 * density;
				marginHeightPx = 20 * density;
				settlementOrRiskControlNoticeDialog.setContentPadding(marginWidthPx, marginHeightPx, marginWidthPx, marginHeightPx);
			}
		}else{//风控
			if (null != settlementOrRiskControlNoticeDialog2
					&& settlementOrRiskControlNoticeDialog2.isShowing()) {
				settlementOrRiskControlNoticeDialog2.dismiss();
			}
			settlementOrRiskControlNoticeDialog2 = new CustomDialog(
					BambooTradingService.currentContext, holders, null,title,imgId);
			settlementOrRiskControlNoticeDialog2.setFullWidth(false);
			settlementOrRiskControlNoticeDialog2.setButtonMode(0);
			settlementOrRiskControlNoticeDialog2
					.setCanceledOnTouchOutside(false);
			settlementOrRiskControlNoticeDialog2.showRightButton = true;
			settlementOrRiskControlNoticeDialog2.showWithDepth();
			int density = (int) DeviceInfo2.displayMetrics.density;
			int marginWidthPx = 10 * density;
			int marginHeightPx = 100 * density;
			settlementOrRiskControlNoticeDialog2.setContentPadding(marginWidthPx, marginHeightPx, marginWidthPx, 0);
			if((BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity && !WatchChartTakeOrderActivity.isPortrait) ) {
				marginWidthPx = 100 * density;
				marginHeightPx = 20 * density;
				settlementOrRiskControlNoticeDialog2.setContentPadding(marginWidthPx, marginHeightPx, marginWidthPx, marginHeightPx);
			}
		}
	}

	public void showTradingNoticeDialog(Context view,View layout) {
		List<String> noticeStrings = new ArrayList<String>();
		// Texts come from TradingNoticeCache.getNotices(1). With none, a single placeholder string
		// is shown so the dialog is never empty.
		List<TradingNoticeResTBean> tradingNoticeUnread = TradingNoticeCache.getNotices(1);
		for(TradingNoticeResTBean noticeBean : tradingNoticeUnread)
			noticeStrings.add(noticeBean.getNoticeText());
		if(noticeStrings.size() == 0)
			noticeStrings.add(MyApplication.getAppContext().getResources()
					.getString(R.string.timeNoInform));

		// A visible dialog only gets its pages replaced. Title, icon and padding stay as they are.
		if (null != tNoticeFlipDialog && tNoticeFlipDialog.isShowing()) {
			tNoticeFlipDialog.setBills(noticeStrings);
			return;
		}
		int imgId = 0;
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			imgId = R.drawable.ic_trade_notice;
		} else {
			imgId = R.drawable.ic_trade_notice_light;
		}
		// The title gets "-" and the futures company name for the current session appended when
		// the session has an entry in futureInterfaceMap.
		FutureInterfaceBean futureInterfaceBean = com.dorrazo.advanced.common
				.constants.AppConstants.futureInterfaceMap
				.get(TraderManager.sessionId);
		String futureCName = "";
		if (futureInterfaceBean != null) {
			futureCName = futureInterfaceBean.getFutureCName();
		}
		String title = AppUtils.getAppString(R.string.inform);
		if (!futureCName.equals("")) {
			title = AppUtils.concatThreeStr(title, "-", futureCName);
		}

		tNoticeFlipDialog = new BillShowDialog(this,
				layout, 0, noticeStrings, title,
				imgId);
		tNoticeFlipDialog.setFullWidth(false);
		tNoticeFlipDialog.setButtonMode(3);
		tNoticeFlipDialog.setCanceledOnTouchOutside(false);
		tNoticeFlipDialog.showRightButton = true;
		tNoticeFlipDialog.showWithDepth();
		int density = (int) DeviceInfo2.displayMetrics.density;
		int marginWidthPx = 10 * density;
		int marginHeightPx = 100 * density;
		tNoticeFlipDialog.setContentPadding(marginWidthPx, marginHeightPx, marginWidthPx, 0);
		if((view instanceof WatchChartTakeOrderActivity && !WatchChartTakeOrderActivity.isPortrait) ) {
			marginWidthPx = 100 * density;
			marginHeightPx = 20 * density;
			tNoticeFlipDialog.setContentPadding(marginWidthPx, marginHeightPx, marginWidthPx, marginHeightPx);
		}
		tNoticeFlipDialog.refreshNavButtons();
		tNoticeFlipDialog.setOnDismissListener(new NoticeFlipDismissListener(this));
	}

	/**
	 * Sets the option session flag, creates the dialog on the first call and only adds items on
	 * later calls. It shows the dialog only while the app is foreground; otherwise onResume shows
	 * it later.
	 */
	public void showWarningDialog(ArrayList<PriceWarningHasDoneBean> items){
		BambooTradingService.isOptionSession = true;
		if(warningDialog==null){
			AppLogger.enqueueLog("Quote", "Warning", "新建立预警提示对话框");
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); //此处获取服务必须转型
			View warningDialogView = inflater.inflate(R.layout.contract_warning_note , null);

			warningDialog = new WarningDialog(this,warningDialogView, items,new BaseListItemClickListener(this));
			warningDialog.setCanceledOnTouchOutside(false);
			warningDialog.showRightButton = true;
			warningDialog.setOnDismissListener(new DismissWarningListener(this));
		}else{
			AppLogger.enqueueLog("Quote", "Warning", "正在显预警提示对话框,直接添加新的提示");
			warningDialog.addItems(items);
		}
		// Screens that manage warnings are sent EventBus event 38 so they can react to new
		// warnings.
		if(BambooTradingService.currentContext instanceof ManageWarningContractsActivity || BambooTradingService.currentContext instanceof ManageHasDoneWarningContractsActivity){
			BundleRequest request = new BundleRequest(AppConstants.EVENT_ACTION, 38);
			EventBus.getDefault().post(request);
		}
		if (AppForegroundUtil.foreground)
		{
			warningDialog.showWarnings();
		}
	}

	/**
	 * 弹出消息的对话框
	 */
	public void showDorrazoNoticeDialog(Context view,View layout) {
		// Only active notices with pop module 0 are kept, in reverse list order. startPos ends as
		// the highest index of an unconfirmed one. For example, [A, B, C] becomes [C, B, A], and
		// if C and A are unconfirmed, startPos is 2.
		List<String> noticeStrings = new ArrayList<String>();// 弹出消息时用于重构List
		List<NoticeInfoBean> naticeBeans = new ArrayList<NoticeInfoBean>();
		boolean isAllConfirmed = true;
		int startPos = -1;//解决直接进入某一页而不是第一页，因不能保证新消息总是插入到头结点
		for(int i = NoticeManager.activeNotices.size()-1; i >= 0; i--) {
			NoticeInfoBean noticeBean = NoticeManager.activeNotices.get(i);
			if(noticeBean.getByPopModule()==0) naticeBeans.add(noticeBean);
		}
		for(int i = 0; i < naticeBeans.size(); i++) {
			NoticeInfoBean noticeBean = naticeBeans.get(i);
			noticeStrings.add(noticeBean.getContent());
			if(!NoticeManager.isNoticeConfirmed(noticeBean.getNoticeID())) {
				isAllConfirmed = false;
				startPos = i;
			}
		}
		// Nothing is shown when every kept notice is confirmed, which includes the case of no kept
		// notices.
		if(isAllConfirmed)
			return;
		//对话框关闭后需要更新已读列表
		ItemFavouriteListener pageListener = new ItemFavouriteListener(
				this, naticeBeans);
		// A visible dialog gets the new pages and a page listener bound to the new list, and keeps
		// its current position.
		if (null != dorrazoNoticeFlipDialog && dorrazoNoticeFlipDialog.isShowing()) {
			dorrazoNoticeFlipDialog.setBills(noticeStrings);
			dorrazoNoticeFlipDialog.setPageListener(pageListener);
			return;
		}
		int imgId = 0;
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			imgId = R.drawable.ic_menu_notice;
		} else {
			imgId = R.drawable.ic_menu_notice_light;
		}
		dorrazoNoticeFlipDialog = new BillShowDialog(this,
				layout, 1, noticeStrings, "星桥布告栏",
				imgId);
		dorrazoNoticeFlipDialog.setPageListener(pageListener);
		dorrazoNoticeFlipDialog.updateButtonMode(startPos);
		dorrazoNoticeFlipDialog.setFullWidth(false);
		dorrazoNoticeFlipDialog.setButtonMode(3);
		dorrazoNoticeFlipDialog.setCanceledOnTouchOutside(false);
		dorrazoNoticeFlipDialog.showRightButton = true;
		dorrazoNoticeFlipDialog.showWithDepth();
		int density = (int) DeviceInfo2.displayMetrics.density;
		int marginWidthPx = 10 * density;
		int marginHeightPx = 100 * density;
		dorrazoNoticeFlipDialog.setContentPadding(marginWidthPx, marginHeightPx, marginWidthPx, 0);
		if((view instanceof WatchChartTakeOrderActivity && !WatchChartTakeOrderActivity.isPortrait) ) {
			marginWidthPx = 100 * density;
			marginHeightPx = 20 * density;
			dorrazoNoticeFlipDialog.setContentPadding(marginWidthPx, marginHeightPx, marginWidthPx, marginHeightPx);
		}
		dorrazoNoticeFlipDialog.refreshNavButtons();
		dorrazoNoticeFlipDialog
				.setOnDismissListener(new DorrazoNoticeDismissListener(this));
	}

	/**
	 * Marks this screen as the target's owner so the target's finishImpl comes back here. The
	 * second argument is passed on as the request code.
	 */
	public void startActivityForResultImpl(Intent intent, int resultCode) {
		intent.putExtra("className", getComponentName().getClassName());

		startActivityForResult(intent, resultCode);
	}

	/**
	 * With isOwnerClass true, this screen's own owner is passed on, so the new screen returns past
	 * this one. If that owner is null, a null extra is stored.
	 */
	public void startActivtyImpl(Intent intent, boolean isOwnerClass) {
		if (isOwnerClass) {
			intent.putExtra("className", getOwnerClassName());
		} else {
			intent.putExtra("className", getComponentName().getClassName());
		}

		startActivity(intent);
	}

	private void initBrocastReceiver() {
		// 注册广播
		mReceiver = new BaseListReceiver(this);

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(AppConstants.ACTION_BROCAST);
		registerReceiver(mReceiver, mFilter);
	}
	/**
	 * Non-null while a permission explanation is on screen. ensureNecessaryPermissionGained waits
	 * on it until permissionRequesting is granted.
	 */
	private CustomDialog permissionExplainDlg;
	//权限申请对话框监听
	View.OnClickListener onClickListenerUsingExplain = new BaseListClickListener(this);

	/**
	 * States 0 and 1 label the cancel button as exit. Any other state uses the ordinary cancel
	 * label. The dialog cannot be dismissed with back.
	 */
	private void popupPermissionExplainDialog(String permission,int state){
		String title = getString(R.string.permission_request);
		String msg = getPermissionExplainMsg(permission);
		SpannableString sp = DialogUtil.buildSingleLink(msg, onClickListenerUsingExplain, getResources().getString(R.string.USING_EXPLAIN));
		String cancel = getString(R.string.dialog_canle);
		if(state == 0||state == 1){
			cancel  = getString(R.string.word_exit);
		}
		String confirm = getString(R.string.word_open_activity);

		// Recorded so ensureNecessaryPermissionGained can tell when this permission has been
		// granted.
		permissionRequesting = permission;
		permissionExplainDlg = CustomDialog.createTextDialogWithTwoButtons(this,title,sp,1,cancel,confirm,new BaseListDialogListener(this,state),new PermissionSettingsListener2(this,state));
		permissionExplainDlg.setCancelable(false);
		permissionExplainDlg.showWithDepth();
	}
	String permissionRequesting;

	/**
	 * Each of the six blocks fires when at least 3 h (10,800,000 ms) passed since the app went to
	 * the background. Otherwise it fires when the app has just come back and that job failed
	 * earlier and is not running. For example, 4 h away fires all six, except request 33 while
	 * requests are disabled.
	 */
	private void reSendWebRequest(long lastBgTime){
		long elipseBg = new Date().getTime()-lastBgTime;
		
		if(elipseBg>=3*60*60*1000||(!AdConfigTask.running&&isBackToF&&AdConfigTask.adFetchFailed)){
			Intent intent = new Intent(this, BambooDorrazoService.class);  
			intent.putExtra("request", 23);
			startService(intent);
		}
		//3小时内进入前台不在统计,以及防止登入统计task重复运行
		if(elipseBg>=3*60*60*1000||(!LoginStatisticsTask.running&&isBackToF&&LoginStatisticsTask.failed)){
			Intent intent2 = new Intent();
    		intent2.putExtra("infoForAsp", LogoActivity.getInfoForAsp());
    		intent2.putExtra("infoForAsp2", LogoActivity.getInfoForAsp2() + LogoActivity.getInfoForAsp3());
    		intent2.putExtra("launchMod", "2");
    		LoginStatisticsTask statisticsTask = new LoginStatisticsTask(this);
    		statisticsTask.start(intent2);
		}
		//头条资讯
		if(elipseBg>=3*60*60*1000||(!TopNewsListTask.loading&&isBackToF&&TopNewsListTask.retryPending)){
			Intent intent = new Intent(this, BambooDorrazoService.class);  
			intent.putExtra("request", 32);
			startService(intent);
		}
		if(!AppConstants.requestDisabled&&(elipseBg>=3*60*60*1000||(!OpenAccountConfigTask.running&&isBackToF&&OpenAccountConfigTask.failed))){
			Intent intent = new Intent(this, BambooDorrazoService.class);
			intent.putExtra("request", 33);
			startService(intent);
		}

		if(elipseBg>=3*60*60*1000||(!PatchDownloader.downloading&&isBackToF&&PatchDownloader.downloadFailed)){
			Intent intent = new Intent(this, BambooDorrazoService.class);
			intent.putExtra("request", 2);
			startService(intent);
	 	}
		// Unlike the others, this block fires on every return from the background while
		// LogoAdManager is enabled, with no failure check.
		if(elipseBg>=3*60*60*1000||(LogoAdManager.enabled&&isBackToF)){
			Intent intent = new Intent(this, BambooDorrazoService.class);
			intent.putExtra("request", 27);
			startService(intent);
		}
	}
	//获取安全权限请求说明
	private void showPermissionExplain(String permission,Context context){
		// Shows the first-run explanation with a single button. FirstRequestDialogListener
		// receives the dialog and the permission string. Padding is 50 density units at the sides
		// and 80 on top, using the truncated integer density.
		int density = (int) DeviceInfo2.displayMetrics.density;
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View holders = layoutInflater.inflate(
				R.layout.layout_permission_explain, null);
		holders.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
		));
		String title = "权限申请说明";
		int iconRes = 1;
		CustomDialog mDia = new CustomDialog(context, holders, null, title, iconRes);
		mDia.setFullWidth(false);
		DialogButtonListener dBL = new FirstRequestDialogListener(this,mDia,permission);
		mDia.setButton(getResources().getString(R.string.I_know),
				4, dBL);
		mDia.setCanceledOnTouchOutside(false);
		mDia.showRightButton = false;
		// 显示结果
		mDia.showWithDepth();
		//界面适配
		int paddingHorizontal = 50 * density;
		int paddingTop = 80 * density;
		int paddingRigit = 50 * density;
		int paddingBottom = 0;
		mDia.setContentPadding(paddingHorizontal, paddingTop, paddingRigit, paddingBottom);
	}

	/**
	 * Listens for the system broadcast sent when system dialogs close. The "homekey" reason marks
	 * a home key press.
	 */
	public class HomeWatcherReceiver extends BroadcastReceiver {
		private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
		private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.equals(action,
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// 首先判断是否点击Home键
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// A home press only counts while the app is foreground. That marks a press made
				// from this app, not from another one.
				if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
					// 判断按下Home键的应用是否是本应用
					if (AppForegroundUtil.foreground)
						clickHome = true;
				}
			}
		}
	}
}
