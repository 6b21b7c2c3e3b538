package com.dorrazo.bamboo.wenhuaservice;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.TradeLogRecord;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.LoginStatisticsTask;
import com.dorrazo.bamboo.common.util.PowerManagerUtil;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import com.dorrazo.bamboo.news.NewsStorageInfo;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import com.dorrazo.bamboo.screen.common.StatusPromptLayout;
import com.dorrazo.bamboo.screen.common.NotifyBar;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.common.util.base.AppUtils;
import app.core.base.PrefsUtil;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.channel.dialog.DialogUtil;
import app.dialog.CustomDepthDialog;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;

/**
 * Foreground-independent service that lays out the overlay prompt bars, plays ring and vibration
 * reminders, forwards log and config uploads, merges watch lists and records trade log entries.
 */
public class BambooDorrazoService extends Service {

	public static String accountKey;
	static Handler handler;
	public static boolean autoConnect;

	private WindowManager.LayoutParams bottomBarParams = new WindowManager.LayoutParams();
	private NotifyBar bottomBar;
	private ViewGroup floatContainerA;
	
	//合并选项Flag
	//0表示将导入的自选合约与原有自选合约对比,把原有列表中没有的追加到原有自选;
	//其他值表示直接覆盖原有的自选合约列表
	public static int mergeMode;

	public boolean cancelled = false;
	Timer remindTimer;
	Timer timer;
	//保存最后一次信息提醒参数
	Intent lastIntent;


	//浮动框
	private StatusPromptLayout bottomPanel;
	private WindowManager windowManager;
	private WindowManager.LayoutParams bottomPanelParams = new WindowManager.LayoutParams();


	private static RequestMessage tradeStruct;


	private NotifyBar floatViewB;
	private FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	private FrameLayout.LayoutParams containerParamsB = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	private ViewGroup decorContainer;
	private StatusPromptLayout floatInfoB;

	public FuturesSocketThread poller = null;
	private TelephonyManager telephonyManager;
	/**
	 * When true, the next playReminder call leaves the running reminder timer alone; that call
	 * always resets it to false, so it covers one call only.
	 */
	boolean keepRemindTimer = false;

	Handler remindHandler = new ReminderHandler(this);

	private Toast toast;

	private MediaPlayer mediaPlayer;

	Vibrator vibrator;

	private PhoneStateListener phoneStateListener = new PhoneStateWatcher(this);

	private TimerTask refreshTask = null;

	/**
	 * 用户横竖屏切换时，调整各个显示层的布局高度
	 */
	@SuppressWarnings("deprecation")
	private void adjustLayoutForOrientation(Intent intent) {
		// A missing extra counts as portrait (1); any other value is treated as landscape and puts
		// the bar at y = 0.
		int screenOrientation = intent.getIntExtra("screenOrientation", 1);// 竖屏：SCREEN_ORIENTATION_PORTRAIT(1)

		// 加在容器中的顶部提示条
		if (floatViewB != null && floatViewB.isShown()) {
			if (windowManager == null) {
				windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			}
			DisplayMetrics displayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			// 计算新的高度和顶部距离
			float density = displayMetrics.density;
			// The bar is 45dp tall, e.g. density 2.0 gives 90px; the 25dp status bar fallback then
			// gives 50px.
			int height = (int) (density * 45.0F);
			int width = displayMetrics.widthPixels;

			// 计算旋转后的Y坐标系
			int y = 0;
			if (screenOrientation == 1) {// 竖屏时使用状态栏的高度，未取得时按25dp计算
				y = AppConstants.statusBarHeight;
				// A status bar height of 0 means it was not obtained, so 25dp is used instead.
				if (y == 0) {
					y = (int) (density * 25.0F);
				}
			}

			/************** 调整透明条的高度 **************/
			// 1、调整容器高度（宽度不用重新设置，直接填满全屏）
			floatViewB.minHeight = height;
			// 2、调整提示条的高度和宽度，高度与容器高度保持一致,宽度与屏幕宽度保持一致
			barParams.width = width;
			barParams.height = height;
			// 3、调整透明条距离顶部距离，以免遮挡系统状态栏
			barParams.topMargin = y;
			if (floatContainerA != null) {
				// 先移除再加入，触发布局调整
				floatContainerA.removeView(floatViewB);
				floatContainerA.addView(floatViewB, barParams);
			}
			/************** 调整透明条的高度 完成 **************/
		}

		// 加在WindowManager中的提示条
		if (bottomBar != null && bottomBar.isShown()) {
			// 获取WindowManager
			if (windowManager == null) {
				windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			}
			DisplayMetrics displayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);

			// 计算新的高度和顶部距离
			float density = displayMetrics.density;
			int height = (int) (density * 45.0F);
			// 屏幕宽度
			int width = displayMetrics.widthPixels;

			// 计算旋转后的Y坐标系
			int y = 0;
			if (screenOrientation == 1) {// 竖屏时使用状态栏的高度，未取得时按25dp计算
				y = AppConstants.statusBarHeight;
				if (y == 0) {
					y = (int) (density * 25.0F);
				}
			}

			// 调整半透明条的高度
			bottomBar.minHeight = height;

			bottomBarParams.x = 0;
			bottomBarParams.y = y;
			bottomBarParams.width = width;
			bottomBarParams.height = height;

			if (windowManager == null) {
				windowManager = (WindowManager) getApplication()
								.getSystemService(WINDOW_SERVICE);
			}
			// The view may not be attached yet, and removeView throws in that case; the error is
			// ignored so the addView still runs.
			try {
				windowManager.removeView(bottomBar);
			} catch (Exception e) {
			}
			windowManager.addView(bottomBar, bottomBarParams);

		}

		if (floatInfoB != null && floatInfoB.isShown()) {
			// 获取WindowManager
			if (windowManager == null) {
				windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			}

			// 计算新的高度和顶部距离
			float density = DeviceInfo2.displayMetrics.density;
			int height = (int) (density * 45.0F);

			// 屏幕宽度
			int width = DeviceInfo2.displayMetrics.widthPixels;

			// 计算旋转后的Y坐标系
			int y = 0;
			if (screenOrientation == 1) {// 竖屏时使用状态栏的高度，未取得时按25dp计算
				y = AppConstants.statusBarHeight;
				if (y == 0) {
					y = (int) (density * 25.0F);
				}
			}

			floatInfoB.fixedSize = height;

			containerParamsB.width = width;
			containerParamsB.height = height;
			containerParamsB.topMargin = y;
			if (decorContainer != null) {
				// 先移除再加入，触发布局调整
				decorContainer.removeView(floatInfoB);
				decorContainer.addView(floatInfoB, containerParamsB);
			}
		}

		if (bottomPanel != null && bottomPanel.isShown()) {
			// 获取WindowManager
			if (windowManager == null) {
				windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			}

			// 计算新的高度和顶部距离
			float density = DeviceInfo2.displayMetrics.density;
			int height = (int) (45.0F * density);

			// 屏幕宽度
			int width = DeviceInfo2.displayMetrics.widthPixels;

			// 计算旋转后的Y坐标系
			int y = 0;
			if (screenOrientation == 1) {// 竖屏时使用状态栏的高度，未取得时按25dp计算
				y = AppConstants.statusBarHeight;
				if (y == 0) {
					y = (int) (density * 25.0F);
				}
			}
			bottomPanel.fixedSize = height;

			bottomPanelParams.width = width;
			bottomPanelParams.height = height;
			bottomPanelParams.y = y;
			windowManager.removeView(bottomPanel);
			windowManager.addView(bottomPanel, bottomPanelParams);

		}
	}

	/**
	 * 上传文件的请求
	 *
	 * @param requestPagerService
	 */
	private void uploadLogFile(Intent requestPagerService) {
		String name = requestPagerService.getStringExtra("fileName");
		String logIdStr = requestPagerService.getStringExtra("logId");
		String logDateStr = requestPagerService.getStringExtra("logDate");
		// fileType is 0 when the extra is absent.
		byte fileType = requestPagerService.getByteExtra("fileType", (byte) 0);
		
		AppLogger.enqueueLog("Other", "Other", AppUtils.concatFourStr(
				"根据服务器指令上传特定日期文件，指令ID：", logIdStr, ",date:", logDateStr));
		Intent intent = new Intent();
		intent.putExtra("request", 14);
		intent.putExtra("fileType", fileType);
		intent.putExtra("phoneNum", DeviceInfo2.getBlankTag());
		intent.putExtra("fileName", name);
		// logId is only forwarded when non-empty, so the receiver sees no logId extra at all
		// otherwise.
		if (!TextUtils.isEmpty(logIdStr)) {
			intent.putExtra("logId", logIdStr);
		}
		intent.putExtra("logDate", logDateStr);
		((MyApplication) getApplication()).dispatchIntent(
				intent,
				"根据服务器指令  正在上传日志文件...");

	}
	/**
	 * 上传系统配置文件
	 */
	private void uploadConfigFile(Intent requestPagerService) {
		String name = requestPagerService.getStringExtra("fileName");
		String logIdStr = requestPagerService.getStringExtra("logId");

		Intent intent = new Intent();
		intent.putExtra("request", 27);
		intent.putExtra("fileName", name);
		intent.putExtra("logId", logIdStr);
		((MyApplication) getApplication()).dispatchIntent(
				intent,
				"执行服务器指令  正在上传系统配置文件...");

	}
	
	private void startSyncTask() {
		new FinancialCalendarSettingTask(this).start();
	}

	private void startUpdateTask() {
		new MarketSettingTask(this).start();
	}

	/**
	 * 停止并断开轮询线程
	 */
	public void stopPoller() {
		if (poller != null) {
			poller.interrupt();
			poller.disconnect();
			poller = null;
		}
	}
	
	public void cancelRefreshTask(){
		if(refreshTask != null){
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	/**
	 * 向Asp服务器发送基本信息
	 */
	private void sendInfoToAsp(Intent taskIntent) {
		Intent intent = new Intent();
		intent.putExtra("infoForAsp", LogoActivity.getInfoForAsp());
		intent.putExtra("infoForAsp2", LogoActivity.getInfoForAsp2()
						+ LogoActivity.getInfoForAsp3());
		intent.putExtra("launchMod", taskIntent.getStringExtra("launchMod"));
		new LoginStatisticsTask(this).start(intent);
	}

	/**
	 * 处理服务器提醒指令
	 *
	 * @param contractID
	 */
	private void startReminder(String contractID) {
		MotionReminder.startListening();
		// Bit 0 means vibrate and bit 1 means ring, e.g. 3 does both; the default 1 vibrates only,
		// and 0 plays nothing.
		int whichReminder = PrefsUtil.readReminderFlags(contractID, 1);// 默认提醒方式为震动
		int vibrator = whichReminder & 1;
		int ring = whichReminder & 2;

		if (vibrator > 0 || ring > 0){
			Intent intent = new Intent();
			intent.putExtra("whichreminding", contractID);
			if (vibrator > 0) {
				intent.putExtra("vibratorDoWhat", true);
				intent.putExtra("vibratorWay", 0);
			}
			if (ring > 0) {
				intent.putExtra("musicDoWhat", true);
				// The stored ring URI is used only when a ring name is also saved; otherwise the
				// empty string makes playReminder pick the first bundled ring.
				intent.putExtra("ringUri", !TextUtils.isEmpty(PrefsUtil
								.getPrefString("ringName" + contractID, "")) ? PrefsUtil
								.getPrefString("ringUri" + contractID, "") : "");
				// 未设置铃声时使用默认铃声
			}
			playReminder(intent);
		}

	}
	
	/**
	 * Status must be non-null. Codes not listed here, such as 10 to 12, return null rather than a
	 * label.
	 */
	private String getOrderStatusText(String status){
		String textTip = AppUtils.getAppString(R.string.lebal_order);
		if(status.equals("0")){//全成
			textTip = AppUtils.concatPair(textTip, "全成");
		}else if(status.equals("1")){//部成
			textTip = AppUtils.concatPair(textTip, "部成");
		}else if(status.equals("2")){//部成并全挂
			textTip = AppUtils.concatPair(textTip, "部成并全挂");
		}else if(status.equals("3")){//全挂
			textTip = AppUtils.concatPair(textTip, "全挂");
		}else if(status.equals("4")){//挂起
			textTip = AppUtils.concatPair(textTip, "挂起");
		}else if(status.equals("5")){//全撤
			textTip = AppUtils.concatPair(textTip, "全撤");
		}else if(status.equals("6")){//正在申报
			textTip = AppUtils.concatPair(textTip, "正在申报");
		}else if(status.equals("7")){//正在撤销
			textTip = AppUtils.concatPair(textTip, "正在撤销");			
		}else if(status.equals("8")){//系统撤销
			textTip = AppUtils.concatPair(textTip, "系统撤销");	
		}else if(status.equals("9")){//非法委托
			textTip = AppUtils.concatPair(textTip, "非法委托");	
		}else if(status.equals("13")){//未申报
			textTip = AppUtils.concatPair(textTip, "未申报");	
		}else if(status.equals("14")){//待撤
			textTip = AppUtils.concatPair(textTip, "待撤");	
		}else if(status.equals("-101")){//途中
			textTip = AppUtils.concatPair(textTip, "途中");
		}else{
			textTip = null;
		}
		return textTip;
	}

	/**
	 * Any pending refresh is cancelled first, so at most one is queued; it runs once, 15 s later,
	 * on the shared timer.
	 */
	public void scheduleRefresh(){
		cancelRefreshTask();
		refreshTask = new UrlTarget(this);
		AppConstants.sharedTimer.schedule(refreshTask, 15000L);
	}
	
	/**
	 * 显示云服务的通知对话框
	 * 
	 * @param text
	 *            - 通知消息
	 * @param keyword
	 *            - 消息内容中需要处理点击事件效果的关键词
	 */
	private void showCloudNoticeDialog(String text, final String keyword) {
		// The current context must be a non-null Activity, or the cast and inflate fail.
		Activity context = ((Activity) BambooTradingService.currentContext);
		View dialogView = context.getLayoutInflater().inflate(R.layout.layout_dorrazo_cloud_notice_dialog, null);
		TextView textView = (TextView) dialogView.findViewById(R.id.wenhuacloud_message);
		// keyword must be non-null, since String.contains throws on null.
		if(text.contains(keyword)){
			//需要处理特殊字符串的点击事件
			LinkClickListener listener = new LinkClickListener(this, keyword);
			textView.setText(DialogUtil.buildSingleLink(text, listener, keyword));
			textView.setMovementMethod(LinkMovementMethod.getInstance()); // 不可少，否则点击无效
		}else{
			textView.setText(text);
		}
		//创建对话框
		CustomDepthDialog dialog = new CustomDepthDialog(BambooTradingService.currentContext, dialogView, null, BambooTradingService.currentContext.getString(R.string.inform), 1);
		dialog .setButton(BambooTradingService.currentContext.getString(R.string.wallet_know_balance), 1, new YearCardNoticeListener(this));
		dialog.setCancelable(false);
		dialog.showWithDepth();
		AppLogger.enqueueLog("Trade", "Other", "弹出模拟交易支持包年服务通知对话框");
	}

	
	/**
	 * 提醒方法，根据intent中的参数播放铃声和/或震动
	 *
	 * @param intent
	 *            包含提醒信息的intent
	 */
	private void playReminder(Intent intent) {
		boolean remind = false;

		// The call state listener is registered only once, on the first reminder.
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,
							PhoneStateListener.LISTEN_CALL_STATE);
		}

		lastIntent = intent;

		// 事先取消原来的提醒计时器
		if(!keepRemindTimer){
			if (remindTimer != null) {
				remindHandler.removeMessages(0);
				remindTimer.cancel();
			}
		}

		// 程序在前台并且亮屏
		if (AppForegroundUtil.isForeground && PowerManagerUtil.getPowerManager().isScreenOn()) {
			TradeConditionSync.connected = true;
		} else {
			TradeConditionSync.connected = false;
		}

		boolean musicDoWhat = intent.getBooleanExtra("musicDoWhat", false);
		boolean vibratorDoWhat = intent.getBooleanExtra("vibratorDoWhat", false);
		//关闭震动、关闭声音都设为关闭连续提醒
		if((musicDoWhat == false) && vibratorDoWhat == false){
			TradeConditionSync.pendingSend=false;
			AppLogger.enqueueLog("Other", "Other", "收到声音、震动关闭请求");
		}
		try {
			if (musicDoWhat) {
				// The previous player is stopped first, so two rings never overlap.
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer = null;
				}
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				String contractID=intent.getStringExtra("whichreminding");
				// A reminder without a contract plays once and never repeats.
				if (contractID==null) {
					mediaPlayer.setLooping(false);
					TradeConditionSync.pendingSend=false;
				}else{
					String remindDoWhat="intervalRemind";
					if (PrefsUtil.isPrefsReady()) {
						remindDoWhat=PrefsUtil.getPrefString("remindDoWhat", "intervalRemind");
					}
					// Interval mode plays once and repeats through the handler; continuous mode
					// loops the player itself. Any other setting does neither and leaves
					// pendingSend unchanged.
					if("intervalRemind".equals(remindDoWhat)){
						// 间隔提醒需要定时重复
						remind = true;
						mediaPlayer.setLooping(false);
						TradeConditionSync.pendingSend=true;
					}else if("continuousRemind".equals(remindDoWhat)){
						mediaPlayer.setLooping(true);
						TradeConditionSync.pendingSend=true;
						AppLogger.enqueueLog("Other", "Other", "player连续提醒中...");
						
					}
				}
	
				String uri = intent.getStringExtra("ringUri");
				if (TextUtils.isEmpty(uri)) {
					// An empty ring asset folder throws here, and the outer catch only logs it.
					uri = "ring/" + getAssets().list("ring")[0];
				}
				try {
					// A "ring/" prefix marks a bundled asset path; anything else is parsed as a
					// Uri.
					if (uri.startsWith("ring/")) {
						AssetFileDescriptor fd = getAssets().openFd(uri);
						mediaPlayer.setDataSource(fd.getFileDescriptor(),
										fd.getStartOffset(), fd.getLength());
					} else {
						Uri tmp = Uri.parse(uri);
						mediaPlayer.setDataSource(this, tmp);
					} 
				} catch (IOException e) {
					AppLogger.logException("设置铃声文件出错!重设为安装包第一首铃声", e,
									true);
					uri = "ring/" + getAssets().list("ring")[0];
					AssetFileDescriptor fd = getAssets().openFd(uri);
					mediaPlayer.setDataSource(fd.getFileDescriptor(),
									fd.getStartOffset(), fd.getLength());
				}
	
				// prepare runs synchronously, so start always follows a ready player.
				mediaPlayer.prepare();
				mediaPlayer.start();
				AppLogger.enqueueLog("Other", "Other", "播放通知铃声：" + uri);
	
			} else {
	
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer = null;
				}
			}
		} catch (Exception e) {
			AppLogger.logException("播放/关闭铃声出错!", e, true);
		}

		// 振动
		try {
			if (vibratorDoWhat) {
				if (vibrator != null) {
					vibrator.cancel();
					vibrator = null;
				}
				
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				
				// Way 0 uses the patterns below; the default 1 is a single plain vibration.
				int doVibrateWay = intent.getIntExtra("vibratorWay", 1);
				switch (doVibrateWay) {
				case 0:
					String contractID=intent.getStringExtra("whichreminding");
					if (contractID==null) {
						/** 自定义震动的类型 **/
						long[] pattern = { 0, // 开始时的延迟时间
										300, // 震动的持续时间
										50, // 间隔时间
										300 };
						vibrator.vibrate(pattern, -1);
					}else{

						String remindDoWhat="intervalRemind";
						if (PrefsUtil.isPrefsReady()) {
							remindDoWhat=PrefsUtil.getPrefString("remindDoWhat", "intervalRemind");
						}
						if("intervalRemind".equals(remindDoWhat)){
							/** 自定义震动的类型 **/
							TradeConditionSync.pendingSend=true;
							// 间隔提醒需要定时重复
							remind = true;
							long[] pattern = { 100, // 开始时的延迟时间
									200, // 震动的持续时间
									100, // 间隔时间
									200 };
							vibrator.vibrate(pattern, -1);
						}else if("continuousRemind".equals(remindDoWhat)){
							/** 自定义震动的类型 **/
							remind = false;
							// cancelled stays true while continuous vibration runs. It is cleared
							// when vibration is switched off or fails.
							cancelled = true;
							long[] pattern = { 400, // 开始时的延迟时间
									200, // 震动的持续时间
									100, // 间隔时间
									200 };
							// Repeat index 0 loops the pattern from its start until cancel is
							// called.
							vibrator.vibrate(pattern, 0);
							TradeConditionSync.pendingSend=true;
							AppLogger.enqueueLog("Other", "Other", "Vibrator连续提醒中...");
							
						}
					}
					
					break;
				case 1:
					// A missing or zero length falls back to 500 ms.
					long howLong = intent.getIntExtra("vibratorHowLong", 0);
					if (howLong == 0) {
						howLong = 500;
					}
					vibrator.vibrate(howLong);
					break;
				default:
					break;
				}
			} else {// 关闭震动
				cancelled = false;
				if (vibrator != null) {
					vibrator.cancel();
				}
			}
		} catch (Exception e) {
			cancelled = false;
			if (vibrator != null) {
				vibrator.cancel();
			}
			AppLogger.enqueueLog("Other", "Other", "震动/关闭震动出错!");
		}
		keepRemindTimer = false;
		//只有间隔提醒才会进入定时重复提醒，关闭声音震动并不会进入
		if (remind) {
			remindHandler.removeMessages(0);
			if (remindTimer != null) {
				remindTimer.cancel();
			}
			// 利用消息机制进行定时器
			remindHandler.sendEmptyMessage(0);
				
		}
		
	}

	/**
	 * With mergeMode 0, imported contracts missing from the old list are appended in import order.
	 * Duplicates within the import are all appended if the old list lacks them, because the
	 * existence check only looks at the old list. Any other mode replaces the old list with the
	 * imported one.
	 */
	private void mergeZiXuanContracts(QuotePage oldPage,QuotePage exportPage){

		List<ZiXuanContractBean> contracts = exportPage.getZiXuanContractList();
		//如果合并选项为0,将导入的自选合约与原有自选合约对比,然后将原有列表中没有的追加到原有自选
		if(mergeMode == 0){
			List<ZiXuanContractBean> zizuanList =oldPage.getZiXuanContractList();
			List<ZiXuanContractBean> addContrancList =new ArrayList<ZiXuanContractBean>();

			//判断导入的合约与已存在的合约中是否存在相同的合约
			for (ZiXuanContractBean beanItem:contracts){
				boolean isExist=false;
				for (ZiXuanContractBean zixuanBean :zizuanList){
					// Contracts match on the "marketID,nameID" key, e.g. market 1 and name 7 give
					// "1,7".
					if((zixuanBean.getMarketID()+","+zixuanBean.getNameID()).equals(beanItem.getMarketID()+","+beanItem.getNameID())){
						isExist=true;
						break;
					}
				}
				if (!isExist){
					addContrancList.add(beanItem);
				}
			}
			if(addContrancList.size()>0){
				zizuanList.addAll(addContrancList);
			}
		}else{
			//导入的自选直接覆盖旧的自选
			oldPage.setZiXuanContractList(contracts);
		}
	}

	/**
	 * 保存交易日志
	 * @param orderNo 报单号或者委托号
	 * @param tradeStatus 交易状态
	 * @param statusDesc 状态描述
	 */
	private void sendTradeLog(String orderNo,int tradeStatus,String statusDesc) {
		try {
			TradeLogRecord q = new TradeLogRecord();
			q.setTime(System.currentTimeMillis());
			q.setOrderNo(orderNo);
			q.setStatusDesc(statusDesc);
			q.setValid("1");
			q.setTradeStatus(tradeStatus);
			//废单标记为"0"
			if (tradeStatus == 6){
				q.setValid("0");
			}
			// The counter is raised before the key is built, so records created in the same call
			// sequence get different keys.
			TradeDataManager.pendingCount++;
			q.setKey((q.getSeq() + TradeDataManager.pendingCount) + "");
			//重设目录
			TradingLogManager.setUserDirectory(accountKey);
			TradingLogManager.initLogDirectory(BambooDorrazoService.this);
			//存储空间足够时才存储
			if(NewsStorageInfo.getAvailableStorageMb()>=5){
				if(TradingLogManager.enabled)TradingLogManager.getInstance().enqueueLog(q, q.getKey(), false, 0, "", "");
			}
			// The log screen is told to refresh only when it is the current context.
			if(BambooTradingService.currentContext instanceof TradingLogActivity){
				String gid = AppConstants.tradeLogRefreshTag;
				EventBus.getDefault().post(new RequestState(gid,0));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
