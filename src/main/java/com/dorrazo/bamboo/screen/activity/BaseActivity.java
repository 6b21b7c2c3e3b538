package com.dorrazo.bamboo.screen.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.channel.dialog.DialogUtil;
import app.common.log.AppLogger;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.BillConfirmDialog;
import app.dialog.BillShowDialog;
import app.dialog.CustomDepthDialog;
import app.dialog.EarnestInquiryDialog;
import app.dialog.WarningDialog;
import app.draw.util.common.AppUtils;
import app.notice.NoticeManager;
import app.notice.TradingNoticeCache;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.ThemeManager;
import c.h.c.d.theme.anim.ThemeSwitcher;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.TradingNoticeResTBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.common.MyWebView;
import com.dorrazo.bamboo.screen.statusbar.CustomStatusBar;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类：主题、转场动画、交易相关弹窗、相机与相册、屏幕常亮锁。
 * status 记录生命周期：-1 创建前，0 创建，1 启动，2 前台，3 暂停，4 停止。
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * 全进程共用一把锁，wakeLockFlag 记录最后获取者的类名，只有名字相同时才释放。
	 */
	public static PowerManager.WakeLock wakeLock = null;
	public static String wakeLockFlag = "";
	public static boolean clickHome = false;
	/** 外盘断线重连计时，计时完成由当前页面的 handler 处理 */
	public static CountDownTimer zhongyiTimer = null;
	/** 计时完成时程序在后台，提示延后到回到前台 */
	public static boolean isShowZhongyiTimerDialog = false;
	public static final String[] PERMISSION_STORAGE = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	private PowerManager powerManager;
	private int wakeLockStatus;
	public int status = -1;
	public String ownerClassName;
	public BrocastInterface brocastInterface;
	private HomeWatcherReceiver mHomeWatcherReceiver;
	private boolean isCheckRestartResult = true; // 默认检测程序是否被系统回收后重启
	private boolean isRestar = false;// 标识该页面是否需要回到首页，如果为true，则不直接进入首页，降低内存消耗
	private int curActivityTheme = 1;
	/** 主题刚被切换，子类在 onResume 中据此刷新控件后置回 false */
	public boolean isThemeChanging = false;
	/** 在 super.onCreate 之前设置：-1 跟随保存的主题，1 深色，其他浅色 */
	public int forceTheme = -1;
	protected CustomStatusBar statusBar = null;
	protected boolean isUseCustomStatusBar = true;
	public Handler handler = new BaseActivityTimerHandler(this);
	long onUserInterActionTime = 0;
	public boolean isDialogShowing = false;
	public boolean isPermissionRequesting = false;
	String permissionRequesting = "";
	public boolean showUpdateDialog = false;
	/** 相机拍照保存的路径 */
	public String imagePaths;
	/** 等待存储权限时暂存的长按图片及其上下文 */
	public View tempView;
	public Context tempContext;
	public View.OnClickListener onClickListenerSupportTel = new CallServiceClickListener(this);

	public CustomDialog dialogLogout;
	private CustomDialog exemptionMsgDialog;
	private CustomDialog settlementNoticeDialog;
	private CustomDialog riskControlNoticeDialog;
	private BillConfirmDialog billConfirmDialog;
	private EarnestInquiryDialog earnestInquiryDialog;
	BillShowDialog dorrazoNoticeFlipDialog;
	BillShowDialog tNoticeFlipDialog;
	WarningDialog warningDialog;
	CustomDepthDialog pushDialog;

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
	 * 相机拍照，图片存到 imagePaths；没有相机权限时先申请，授权后由子类再次调用
	 */
	public void askCamera(int requestCode) {
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
			return;
		}
		File file = new File(getCompressDir(this), System.currentTimeMillis() + ".jpg");
		imagePaths = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri(this, file));
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开相册选图；没有存储权限时先申请并返回 false
	 */
	public boolean askPhoto(int requestCode) {
		if (Build.VERSION.SDK_INT >= 23) {
			for (String permission : PERMISSION_STORAGE) {
				if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
					requestPermissions(PERMISSION_STORAGE, requestCode);
					return false;
				}
			}
		}
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
		return true;
	}

	/**
	 * 恒泰开户提示页
	 */
	public void askHTKH() {
		startActivtyImpl(new Intent(this, HengTaiCueDialog.class), false);
		animationPopupUp();
	}

	public Intent backToOwnerClassIntent() {
		Intent intent = null;

		// 没有 "className" 或类加载失败时返回 null
		if (!TextUtils.isEmpty(ownerClassName)) {
			try {
				intent = new Intent(this, Class.forName(ownerClassName));
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return intent;
	}

	/**
	 * 压缩后的图片存到缓存目录，返回可分享的 Uri；失败返回 null
	 */
	public static Uri bitmap2uri(Activity activity, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(getCompressDir(activity), System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (Exception e) {
			AppLogger.logException("图片转Uri出错", e, false);
			return null;
		}
		return fileUri(activity, file);
	}

	public void changeTheme(boolean isForward) {
		// 1 与 2 之间切换，未设置时按 1 处理
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			ThemePrefs.saveInt("theme", 2);
		} else {
			ThemePrefs.saveInt("theme", 1);
		}
		refreshTheme(isForward);
	}

	/**
	 * 跟随系统的深色模式：系统深色用主题 1，否则用主题 2
	 */
	public void checkPhoneTheme(boolean isRefresh) {
		int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		int theme = nightMode == Configuration.UI_MODE_NIGHT_YES ? 1 : 2;
		if (ThemePrefs.getIntValue("theme", 1) != theme) {
			ThemePrefs.saveInt("theme", theme);
			if (isRefresh) {
				refreshTheme(false);
			}
		}
	}

	public void closeTradingDialog() {
		String textOfDiaDismissed = "";
		if (null != tNoticeFlipDialog && tNoticeFlipDialog.isShowing()) {
			tNoticeFlipDialog.dismiss();
			textOfDiaDismissed += "tNoticeFlipDialog";
		}
		if (null != dorrazoNoticeFlipDialog && dorrazoNoticeFlipDialog.isShowing()) {
			dorrazoNoticeFlipDialog.dismiss();
			textOfDiaDismissed += "dorrazoNoticeFlipDialog";
		}
		if (null != billConfirmDialog && billConfirmDialog.isShowing()) {
			billConfirmDialog.dismiss();
			textOfDiaDismissed += "billConfirmDialog";
		}
		if (null != earnestInquiryDialog && earnestInquiryDialog.isShowing()) {
			earnestInquiryDialog.dismiss();
			textOfDiaDismissed += "earnestInquiryDialog";
		}
		if (null != settlementNoticeDialog && settlementNoticeDialog.isShowing()) {
			settlementNoticeDialog.dismiss();
			textOfDiaDismissed += "settlementNoticeDialog";
		}
		if (null != riskControlNoticeDialog && riskControlNoticeDialog.isShowing()) {
			riskControlNoticeDialog.dismiss();
			textOfDiaDismissed += "riskControlNoticeDialog";
		}
		if (null != exemptionMsgDialog && exemptionMsgDialog.isShowing()) {
			exemptionMsgDialog.dismiss();
			textOfDiaDismissed += "exemptionMsgDialog";
		}
		AppLogger.enqueueLog("Trade", "Other", "取消已弹出的交易相关dialog = " + textOfDiaDismissed);
	}

	/**
	 * 删除 bitmap2uri 和拍照留下的缓存图片
	 */
	public static void deleteCompressFiles(Context context) {
		File[] files = getCompressDir(context).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private static File getCompressDir(Context context) {
		File dir = new File(context.getCacheDir(), "compress");
		dir.mkdirs();
		return dir;
	}

	private static Uri fileUri(Context context, File file) {
		if (Build.VERSION.SDK_INT >= 24) {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		}
		return Uri.fromFile(file);
	}

	@Override
	public void finish() {
		// 不在前台时被关闭的页面（如被同类新页面关闭、尚未销毁）不再接收 EventBus 事件
		if (status > 2 && getClass().isAnnotationPresent(BindEventBus.class) && EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.finish();
	}

	public void finishImpl() {
		// 先回到打开本页的页面，再关闭本页
		Intent intent = backToOwnerClassIntent();

		if (null != intent) {
			startActivity(intent);
		}

		finish();
	}

	public int getStatus() {
		return status;
	}

	public void goToDFKH() {
		MyApplication.startThirdPartySdk(this, "DongFangZhengQuan", "OpenAccount");
	}

	public void gotoFinancialCalendar() {
		startActivtyImpl(new Intent(this, FinancialCalenderWebViewActivity.class), false);
		animationActivityGoNext();
	}

	public synchronized boolean isRestar() {
		return isRestar;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 旋转后刷新共用的屏幕参数
		if (DeviceInfo2.displayMetrics != null)
			getWindowManager().getDefaultDisplay().getMetrics(DeviceInfo2.displayMetrics);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		status = 0;
		super.onCreate(savedInstanceState);

		if (null != getIntent()) {
			ownerClassName = getIntent().getStringExtra("className");
		}

		// 0 表示从未保存过主题，按主题 1 保存；forceTheme 只影响本页
		curActivityTheme = ThemePrefs.getIntValue("theme", 0);
		if (curActivityTheme == 0) {
			ThemePrefs.saveInt("theme", 1);
			curActivityTheme = 1;
		}
		int theme = forceTheme != -1 ? forceTheme : curActivityTheme;
		setTheme(theme == 1 ? R.style.theme_1 : R.style.theme_2);

		// 程序被系统回收后重新打开时回到启动页，子类据 isRestar() 跳过初始化
		if (isCheckRestartResult && BambooUtil.checkLoginAndRedirect(this)) {
			isRestar = true;
			return;
		}
		// 标有 @BindEventBus 的页面在存续期间接收 EventBus 事件（不在前台时被关闭则到关闭为止）
		if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		if (TradeConditionSync.pendingSend) {
			TradeConditionSync.pendingSend = false;
			NotificationUtil.stopRing(this);
			new Handler().postDelayed(new StartupRunnable(this), 3000);
			MotionReminder.stopListening();
		}

		// requestWindowFeature 必须在子类 setContentView 之前
		if (!CustomStatusBar.enabled || !isUseCustomStatusBar)
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (isUseCustomStatusBar)
			statusBar = CustomStatusBar.attach(this);

		setCurViewType();
		// 按 Home 键时系统发出 ACTION_CLOSE_SYSTEM_DIALOGS，reason 为 "homekey"
		mHomeWatcherReceiver = new HomeWatcherReceiver();
		registerReceiver(mHomeWatcherReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// 记入页面栈（同 BaseListActivity）：前后台判断 AppForegroundUtil.isAppInBackground 按栈里页面的状态
		CrashHandler.register(this);
	}

	@Override
	protected void onDestroy() {
		if (getClass().isAnnotationPresent(BindEventBus.class) && EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (null != statusBar)
			statusBar.unregister();
		wakeLockStatus = 0;

		if (null != wakeLock && wakeLockFlag.equals(BaseActivity.class.getSimpleName())) {
			wakeLock.setReferenceCounted(false);
			wakeLock.release();
			wakeLock = null;
		}

		// 关闭服务中以本页面为上下文弹出的对话框
		if (BambooTradingService.getInstance() != null) {
			BambooTradingService.getInstance().dismissQuoteDialog(this);
			BambooTradingService.getInstance().dismissDialogsForActivity(this);
		}

		super.onDestroy();
		if (mHomeWatcherReceiver != null) {
			unregisterReceiver(mHomeWatcherReceiver);
		}
		CrashHandler.removeActivity(this);
		AppForegroundUtil.clearStaleActivityData(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 根据 intent 中的参数响应对应动画，优先级 goDown、goNext、alphaOut，否则返回动画
		if (null != intent) {
			if (intent.getBooleanExtra("goDown", false)) {
				animationPopupDown();
			} else if (intent.getBooleanExtra("goNext", false)) {
				animationActivityGoNext();
			} else if (intent.getBooleanExtra("alphaOut", false)) {
				animationActivityAlphaOut();
			} else {
				animationActivityGoBack();
			}
		}
	}

	@Override
	protected void onPause() {
		status = 3;

		super.onPause();

		try {
			// 离开前台后换成 CPU 唤醒锁
			setWakeLockPartial();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		status = 2;
		BambooTradingService.currentContext = this;
		AppForegroundUtil.refreshForegroundState();

		try {
			// 设置了屏幕常亮时，前台页面持有亮屏锁
			if (AppUtils.isPrefsReady() && AppUtils.readBooleanPref("accessScreenLocked", false)) {
				if (wakeLock != null && (wakeLockFlag.equals(getClass().getSimpleName())
						|| wakeLockFlag.equals(BaseActivity.class.getSimpleName()))) {
					wakeLock.release();
					wakeLock = null;
				}
				wakeLockStatus = PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
				wakeLock = powerManager.newWakeLock(wakeLockStatus, "keepScreenWake");
				wakeLock.acquire();
				wakeLockFlag = getClass().getSimpleName();
			}
		} catch (Exception e) {
			AppLogger.logException("BaseActivity.onResume时报错", e, true);
		}

		super.onResume();

		// 其他页面切换了主题，回到本页时不带动画地刷新
		if (forceTheme == -1 && curActivityTheme != ThemePrefs.getIntValue("theme", 1)) {
			refreshTheme(false);
		}
		if (TradeConditionSync.pendingSend && NotificationUtil.screenLocked) {
			TradeConditionSync.pendingSend = false;
			NotificationUtil.stopRing(this);
			MotionReminder.stopListening();
		}
		NotificationUtil.screenLocked = false;
		// 在后台时收到的预警，回到前台再显示
		if (null != warningDialog && !warningDialog.isShowing()) {
			warningDialog.showWarnings();
		} else if (BambooTradingService.adWarnings.size() > 0) {
			showWarningDialog(new ArrayList<>(BambooTradingService.adWarnings));
			BambooTradingService.adWarnings.clear();
		}
	}

	@Override
	protected void onStart() {
		status = 1;
		super.onStart();
	}

	@Override
	protected void onStop() {
		status = 4;

		AppForegroundUtil.postForegroundCheck();
		super.onStop();
	}

	/**
	 * 点击屏幕时停止提醒铃声；正在修改条件单时 3 秒后清除提示
	 */
	@Override
	public void onUserInteraction() {
		onUserInterActionTime = System.currentTimeMillis();
		if (TradeConditionSync.pendingSend) {
			NotificationUtil.stopRing(this);
		}
		if (TradeConditionSync.pendingModify) {
			TradeConditionSync.pendingModify = false;
			TradeConditionSync.pendingCancel = true;
			new Handler().postDelayed(new BaseActivityClearScreenTask(this), 3000);
			MotionReminder.stopListening();
		}
		super.onUserInteraction();
	}

	/**
	 * 行情动态数据处理完成后记录来源页面，mode 非 0 时打印
	 */
	public void OpenDY(int mode, String from) {
		if (mode != 0) {
			AppLogger.enqueueLog("Quote", "Market", from + "_动态数据处理完成, mode=" + mode);
		}
	}

	public void OpenOptionDY(String from) {
		AppLogger.enqueueLog("Quote", "Market", from + "_期权动态数据处理完成");
	}

	public void refreshTheme(boolean isForward) {
		curActivityTheme = ThemePrefs.getIntValue("theme", 1);
		setTheme(curActivityTheme == 1 ? R.style.theme_1 : R.style.theme_2);
		isThemeChanging = true;

		View view = getWindow().getDecorView();
		// isForward 时以截图渐隐的动画切换，否则立即刷新全部控件
		if (isForward) {
			ThemeSwitcher.animateThemeSwitch(this, view);
		} else {
			ThemeSwitcher.applyThemeRecursive(view, this.getTheme());
		}
	}

	public synchronized void setCheckRestartResult(boolean isCheckRestartResult) {
		this.isCheckRestartResult = isCheckRestartResult;
	}

	protected void setCurViewType() {
		ThemeManager.setMode(0, "BaseActivity");
	}

	public void setUseCustomStatusBar(boolean isUseCustomStatusBar) {
		this.isUseCustomStatusBar = isUseCustomStatusBar;
	}

	public void setWakeLockPartial() {
		if (wakeLockStatus == PowerManager.PARTIAL_WAKE_LOCK) return;
		if (null != wakeLock && (wakeLockFlag.equals(BaseActivity.class.getSimpleName())
				|| wakeLockFlag.equals(getClass().getSimpleName()))) {
			wakeLock.release();
			wakeLock = null;
		}

		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationManagerService");
		wakeLock.acquire();
		wakeLockStatus = PowerManager.PARTIAL_WAKE_LOCK;
		wakeLockFlag = BaseActivity.class.getSimpleName();
	}

	public void showBillDialog() {
		try {
			if (null != billConfirmDialog && billConfirmDialog.isShowing()) {
				billConfirmDialog.dismiss();
			}
			// 有持仓时才弹出确认账单
			if (null != TradeDataManager.positionList && TradeDataManager.positionList.size() > 0) {
				String content = TradeCache.getBillContent("BillInquuiryActivity", TradeDataManager.positionList);
				AppLogger.enqueueLog("Trade", "Bills", "转换账单内容：" + content);
				billConfirmDialog = new BillConfirmDialog(BambooTradingService.currentContext, "pressPositiveButton", "pressNegativeButton", content);
				billConfirmDialog.show();
			} else {
				AppLogger.enqueueLog("Trade", "Bills", "显示确认账单时，账单列表为null 或者 size==0");
			}
		} catch (Exception e) {
			AppLogger.logException("弹出账单对话框出错", e, true);
		}
	}

	/**
	 * 推送的公告以网页显示，网页加载完后才能确认
	 */
	public void showDorrazoFlyNotice() {
		if (NoticeManager.shownNotices.size() == 0 || (null != pushDialog && pushDialog.isShowing())) {
			return;
		}
		NoticeInfoBean notice = NoticeManager.shownNotices.get(0);
		LinearLayout layout = new LinearLayout(this);
		MyWebView webView = new MyWebView(this);
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (250 * DeviceInfo2.displayMetrics.density)));
		webView.loadDataWithBaseURL(null, notice.getContent(), "text/html", "utf-8", null);
		pushDialog = new CustomDepthDialog(this, layout, null, notice.getTheme(), 1);
		pushDialog.setFullWidth(false);
		pushDialog.setButton(getString(R.string.affirm), 4, new WebViewClearListener(this, pushDialog, layout, webView, notice));
		pushDialog.setCanceledOnTouchOutside(false);
		pushDialog.setCancelable(false);
		pushDialog.showWithDepth();
		pushDialog.getButton(4).setClickable(false);
		webView.setPageListener(new WebViewLoadListener(this, pushDialog));
		NoticeManager.notifyFlag = true;
		new ContractUpdateTask(this, notice).start(new Void[0]);
	}

	/**
	 * 弹出消息的对话框，从最后一条未确认的消息开始显示
	 */
	public void showDorrazoNoticeDialog(Context view, View layout) {
		List<String> noticeStrings = new ArrayList<String>();
		List<NoticeInfoBean> noticeBeans = new ArrayList<NoticeInfoBean>();
		int startPos = -1;
		for (int i = NoticeManager.activeNotices.size() - 1; i >= 0; i--) {
			NoticeInfoBean noticeBean = NoticeManager.activeNotices.get(i);
			if (noticeBean.getByPopModule() == 0) noticeBeans.add(noticeBean);
		}
		for (int i = 0; i < noticeBeans.size(); i++) {
			NoticeInfoBean noticeBean = noticeBeans.get(i);
			noticeStrings.add(noticeBean.getContent());
			if (!NoticeManager.isNoticeConfirmed(noticeBean.getNoticeID())) {
				startPos = i;
			}
		}
		// 全部已确认（或没有消息）时不弹出
		if (startPos == -1)
			return;
		QuoteItemClickListener pageListener = new QuoteItemClickListener(this, noticeBeans);
		if (null != dorrazoNoticeFlipDialog && dorrazoNoticeFlipDialog.isShowing()) {
			dorrazoNoticeFlipDialog.setBills(noticeStrings);
			dorrazoNoticeFlipDialog.setPageListener(pageListener);
			return;
		}
		int imgId = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_menu_notice : R.drawable.ic_menu_notice_light;
		dorrazoNoticeFlipDialog = new BillShowDialog(this, layout, 1, noticeStrings, "星桥布告栏", imgId);
		dorrazoNoticeFlipDialog.setPageListener(pageListener);
		showFlipDialog(dorrazoNoticeFlipDialog, view);
		dorrazoNoticeFlipDialog.updateButtonMode(startPos); // 对话框建好（按钮在）后翻到第一条未确认的公告
		dorrazoNoticeFlipDialog.setOnDismissListener(new NoticeFlipDismissListener2(this));
	}

	/**
	 * 翻页公告框的公共设置；横屏时留白改为左右多、上下少
	 */
	private void showFlipDialog(BillShowDialog dialog, Context view) {
		dialog.setFullWidth(false);
		dialog.setButtonMode(3);
		dialog.setCanceledOnTouchOutside(false);
		dialog.showRightButton = true;
		dialog.showWithDepth();
		setNoticePadding(dialog, view);
		dialog.refreshNavButtons();
	}

	private void setNoticePadding(CustomDepthDialog dialog, Context view) {
		int density = (int) DeviceInfo2.displayMetrics.density;
		if (view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			dialog.setContentPadding(100 * density, 20 * density, 100 * density, 20 * density);
		} else {
			dialog.setContentPadding(10 * density, 100 * density, 10 * density, 0);
		}
	}

	/**
	 * 标准保证金查询对话框
	 */
	public void showEarnestInquiryDialog(Context view, String msg) {
		if (null != earnestInquiryDialog && earnestInquiryDialog.isShowing()) {
			earnestInquiryDialog.dismiss();
		}

		earnestInquiryDialog = new EarnestInquiryDialog(view, msg);
		earnestInquiryDialog.show();
	}

	/**
	 * tabnumber 1 查看条件单，2 查看损盈单
	 */
	public void showExemptionMsgDialog(String msg, int tabnumber) {
		if (null != exemptionMsgDialog && exemptionMsgDialog.isShowing()) {
			exemptionMsgDialog.dismiss();
		}
		exemptionMsgDialog = CustomDialog.createTextDialogWithTwoButtons(this,
				getString(R.string.textNotify), msg,
				1, getString(R.string.textLookInto),
				getString(R.string.textCancel),
				new ConditionTypeDialogListener(this, tabnumber),
				new BaseDismissDialogListener(this));
		exemptionMsgDialog.setCanceledOnTouchOutside(false);
		exemptionMsgDialog.showWithDepth();
	}

	public void showLogoutDialog(FixLogoutResBean data) throws Exception {
		if (null != dialogLogout && dialogLogout.isShowing()) {
			dialogLogout.dismiss();
		}
		String msg = data.getLogoutReason();
		if (TextUtils.isEmpty(msg)) {
			msg = getResources().getString(R.string.no_trading_con);
		}
		dialogLogout = CustomDialog.createTextDialog(this, getResources()
				.getString(R.string.custom_dialog_commontitle), msg,
				1, new BaseActivityDialogDismissListener(this));
		dialogLogout.showWithDepth();
	}

	public void showMyCusttomToast(String msg, int duration) {
		TradeUtils.showMinMessage(0, this, msg, duration, 0);
	}

	/**
	 * 权限被拒绝且不再询问时，说明用途并引导到设置界面
	 */
	public void showPermissionExplain(String permission) {
		permissionRequesting = permission;
		String msg = getString(Manifest.permission.CAMERA.equals(permission) ? R.string.CAMERA
				: Manifest.permission.READ_PHONE_STATE.equals(permission) ? R.string.READ_PHONE_STATE
				: Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission) ? R.string.SYSTEM_ALERT_WINDOW
				: R.string.WRITE_EXTERNAL_STORAGE);
		SpannableString sp = DialogUtil.buildSingleLink(msg, new BaseActivityClickListener(this), getString(R.string.USING_EXPLAIN));
		int settingType = Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission) ? 0 : 1;
		CustomDialog dialog = CustomDialog.createTextDialogWithTwoButtons(this, getString(R.string.permission_request), sp, 1,
				getString(R.string.dialog_canle), getString(R.string.word_open_activity),
				new BaseActivityDialogListener(this), new PermissionSettingsListener(this, settingType));
		dialog.setCancelable(false);
		isDialogShowing = true;
		dialog.setOnDismissListener(new BaseDialogDismissListener(this));
		dialog.showWithDepth();
	}

	/**
	 * type 1 结算通知，其他为风控通知；两者各用一个对话框，可同时显示
	 */
	public void showSettlementOrRiskControlNoticeDialog(int type, String message) {
		if (TextUtils.isEmpty(message))
			return;
		message = TradeUtils.stripHtmlTags(message);
		if (TextUtils.isEmpty(message.trim())) {
			return;
		}
		Context context = BambooTradingService.currentContext;
		View holders = LayoutInflater.from(context).inflate(R.layout.dialog_notice_content, null);
		holders.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (250 * DeviceInfo2.displayMetrics.density)));
		boolean dark = ThemePrefs.getIntValue("theme", 1) == 1;
		int imgId = dark ? R.drawable.ic_trade_notice : R.drawable.ic_trade_notice_light;
		TextView textView = (TextView) holders.findViewById(R.id.textView);
		textView.setText(message);
		textView.setTextColor(getResources().getColor(dark ? R.color.color_white_f0f0f0 : R.color.color_dark_303030));

		CustomDialog dialog = type == 1 ? settlementNoticeDialog : riskControlNoticeDialog;
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new CustomDialog(context, holders, null, AppUtils.getAppString(R.string.inform), imgId);
		if (type == 1) {
			settlementNoticeDialog = dialog;
		} else {
			riskControlNoticeDialog = dialog;
		}
		dialog.setFullWidth(false);
		dialog.setButtonMode(0);
		dialog.setCanceledOnTouchOutside(false);
		dialog.showRightButton = true;
		dialog.showWithDepth();
		setNoticePadding(dialog, context);
	}

	public void showTradingNoticeDialog(Context view, View layout) {
		List<String> noticeStrings = new ArrayList<String>();
		for (TradingNoticeResTBean noticeBean : TradingNoticeCache.getNotices(1))
			noticeStrings.add(noticeBean.getNoticeText());
		// 没有未读通知时显示占位文字
		if (noticeStrings.size() == 0)
			noticeStrings.add(getString(R.string.timeNoInform));

		if (null != tNoticeFlipDialog && tNoticeFlipDialog.isShowing()) {
			tNoticeFlipDialog.setBills(noticeStrings);
			return;
		}
		int imgId = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_trade_notice : R.drawable.ic_trade_notice_light;
		// 标题带上当前交易会话的期货公司名
		String title = getString(R.string.inform);
		FutureInterfaceBean futureInterfaceBean = AppConstants.futureInterfaceMap.get(TraderManager.sessionId);
		if (futureInterfaceBean != null && !TextUtils.isEmpty(futureInterfaceBean.getFutureCName())) {
			title = title + "-" + futureInterfaceBean.getFutureCName();
		}

		tNoticeFlipDialog = new BillShowDialog(this, layout, 0, noticeStrings, title, imgId);
		showFlipDialog(tNoticeFlipDialog, view);
		tNoticeFlipDialog.setOnDismissListener(new NewNoteDismissListener(this));
	}

	public void showWarningDialog(ArrayList<PriceWarningHasDoneBean> items) {
		BambooTradingService.isOptionSession = true;
		// 一个对话框收集所有预警，之后的预警追加到其中
		if (warningDialog == null) {
			AppLogger.enqueueLog("Quote", "Warning", "新建立预警提示对话框");
			View warningDialogView = getLayoutInflater().inflate(R.layout.contract_warning_note, null);
			warningDialog = new WarningDialog(this, warningDialogView, items, new WarningItemClickListener(this));
			warningDialog.setCanceledOnTouchOutside(false);
			warningDialog.showRightButton = true;
			warningDialog.setOnDismissListener(new WarningDialogDismissListener4(this));
		} else {
			AppLogger.enqueueLog("Quote", "Warning", "正在显预警提示对话框,直接添加新的提示");
			warningDialog.addItems(items);
		}
		// 在后台时只建立不显示，回到前台的 onResume 再显示
		if (AppForegroundUtil.foreground) {
			warningDialog.showWarnings();
		}
	}

	public void startActivityForResultImpl(Intent intent, int resultCode) {
		// 目标页面据 "className" 在 finishImpl 时回到本页
		intent.putExtra("className", getComponentName().getClassName());

		startActivityForResult(intent, resultCode);
	}

	public void startActivtyImpl(Intent intent, boolean isOwnerClass) {
		// true 时传本页的来源页面，目标页面返回时越过本页
		if (isOwnerClass) {
			intent.putExtra("className", ownerClassName);
		} else {
			intent.putExtra("className", getComponentName().getClassName());
		}

		startActivity(intent);
	}

	/**
	 * 本应用在前台时按下 Home 键，记录 clickHome
	 */
	public class HomeWatcherReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
					&& TextUtils.equals(intent.getStringExtra("reason"), "homekey")
					&& AppForegroundUtil.foreground) {
				clickHome = true;
			}
		}
	}
}
