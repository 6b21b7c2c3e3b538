/*
 * Turns integer "request" intents, system broadcasts and EventBus events into user-facing prompts
 * and background work, and as a sticky service it is kept running. Prompts are sound and vibration
 * reminders, bars attached to the current activity's decor view or to the WindowManager, and
 * toasts. The work includes log and config uploads, a socket thread, one queued cloud-request
 * worker thread and several one-shot tasks. Much state is shared through static fields here and in
 * TradeConditionSync and AppConstants, and each kind of bar is removed by the method paired with
 * the one that adds it. A triggered local condition order either goes to the trading service or is
 * queued for a separate connection thread, and both paths write a trade-log entry.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.market.response.UploadLogResBean;
import com.dorrazo.advanced.trading.PositionMonitor;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.AdConfigTask;
import com.dorrazo.bamboo.common.util.LogoAdManager;
import com.dorrazo.bamboo.common.util.OpenAccountConfigTask;
import com.dorrazo.bamboo.news.TopNewsListTask;
import com.dorrazo.bamboo.screen.common.MiniToastManager;
import com.dorrazo.bamboo.screen.common.NotifyBar;
import com.dorrazo.bamboo.screen.common.StatusPromptLayout;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.LoginStatisticsTask;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import com.dorrazo.bamboo.news.NewsStorageInfo;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.PrefsUtil;
import app.quote.bean.RequestState;
import app.channel.dialog.DialogUtil;
import app.dialog.CustomDepthDialog;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import app.init.AppInitializer;
import app.quote.bean.BundleTask;
import app.serverip.ServerIpSelector;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.communication.trade.struct.RequestMessage;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.IBinder;
import app.core.common.AppSettings;
import app.trade.login.TraderManager;
import app.market.option.OptionManager;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.request.OrderInsertHolder;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.common.util.CondiLocalSslThread;
import com.dorrazo.bamboo.common.util.OrderLogWriter;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import java.util.Random;
import com.dorrazo.advanced.communication.trade.response.FixCombicontractionBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderInsertResTBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.bamboo.common.util.PushNewsHelper;

public class BambooDorrazoService extends Service {

    static {
        BambooTradingService.class.getSimpleName();
    }

    /**
     * Account key passed to TradingLogManager.setUserDirectory before each trade-log write in
     * sendTradeLog, logTradeMessage and logTradeMessageWithCache, so entries land in that
     * account's directory.
     */
    public static String accountKey = "";
    /**
     * Cleared by request 18 when the socket connection is left.
     */
    public static boolean autoConnect = false;
    public static boolean flagC = false;
    /**
     * Static handler given to every FuturesSocketThread that request 17 creates, so messages from
     * any of those threads arrive on the same handler.
     */
    static Handler handler = new DorrazoNoticeHandler();
    private static CloudRequestTask tradeStruct = null;
    public static Thread sharedThread = null;
    /**
     * Selects how mergeZiXuanContracts combines an imported page: 0 appends only contracts not
     * already present, and any other value replaces the old list.
     */
    public static int mergeMode = 0;

    /**
     * Read once when the class initializes. 180 is used both when the preference is absent and
     * when preferences are not ready yet, so a later preference change only takes effect if this
     * field is reassigned.
     */
    public static int mode = AppUtils.isPrefsReady() ? AppUtils.readIntPref("intervalRemindTime", 180) : (60 * 3);//提醒间隔时间
    /**
     * Marks a disclaimer upload as started. scheduleDisclaimerUpload sets it and stopWorker2
     * clears it, and while it is true further upload requests are ignored.
     */
    public static boolean remindRunning = false;
    /**
     * playReminder cancels this timer before each new reminder unless keepRemindTimer is set, and
     * again before an interval cycle restarts.
     */
    Timer remindTimer;
    /**
     * Number of disclaimer upload attempts started in this process. scheduleDisclaimerUpload
     * refuses once it reaches 3, and because the field is static the count survives a service
     * restart within the same process.
     */
    public static int sharedCounterJ = 0;
    /**
     * 损盈单仓位不存在的风险揭示对话框是否正在显示
     */
    static boolean riskDialogShowing = false;
    int counterK = 0;
    /**
     * Vibrator used by the last vibrating reminder, kept so a later request can cancel an endless
     * pattern.
     */
    Vibrator vibrator;
    /**
     * Player of the current ringing reminder. Any previous player is stopped and released before a
     * new one is built, and whenever a request turns sound off.
     */
    private MediaPlayer mediaPlayer;
    Timer pollTimer;
    /**
     * Last intent passed to playReminder.
     */
    Intent lastIntent;
    private BroadcastReceiver receiver;
    private WindowManager windowManager;
    /**
     * Reminder bar added through the WindowManager. clearPanels(102) removes it, and
     * adjustLayoutForOrientation re-adds it with new sizes.
     */
    private NotifyBar bottomBar;
    /**
     * Status panel added through the WindowManager. removeOverlayViews(1002) removes it, and
     * adjustLayoutForOrientation re-adds it.
     */
    private StatusPromptLayout bottomPanel;
    /**
     * Reminder bar that showReminderBar creates with id 101 and adds to decorContainer.
     * clearPanels(101) removes it.
     */
    private NotifyBar floatViewB;
    /**
     * Network-status bar that showConnectToast creates with id 1001 and adds to decorContainer.
     * removeOverlayViews(1001) removes it.
     */
    private StatusPromptLayout floatInfoB;
    private ViewGroup floatContainerA;
    /**
     * Decor view of the activity that was current when either decor bar was last added. Both
     * floatViewB and floatInfoB are removed through it.
     */
    private ViewGroup decorContainer;
    /**
     * Reused across connection toasts; only its view is replaced on each show.
     */
    private Toast toast;
    /**
     * The four layout-parameter objects are created once and changed in place on every show or
     * rotation, so the last sizes set carry over to the next add.
     */
    private WindowManager.LayoutParams bottomBarParams = new WindowManager.LayoutParams();
    private WindowManager.LayoutParams bottomPanelParams = new WindowManager.LayoutParams();
    private FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    private FrameLayout.LayoutParams containerParamsB = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    /**
     * Set true when an endless vibration pattern starts, and false when vibration is turned off or
     * fails.
     */
    public boolean cancelled = false;
    /**
     * Socket thread started by request 17. Its running flag blocks a second connect while the
     * thread is still connecting.
     */
    public FuturesSocketThread poller = null;
    private PositionMonitor positionMonitor = null;
    /**
     * Handler given to the cloud request task when request 24 first creates it.
     */
    private Handler eventHandler = new DorrazoServiceHandler(this);
    boolean flagH = false;
    /**
     * Receives message 0 whenever an interval reminder must be repeated.
     */
    Handler remindHandler = new ReminderHandler(this);

    /**
     * Handler given to the reminder bar (id 101) and the network-status bar (id 1001) so they can
     * report back to this service.
     */
    public Handler uiHandler = new DorrazoCommandHandler(this);
    private TelephonyManager telephonyManager;
    /**
     * Registered for call-state changes the first time playReminder runs, and unregistered in
     * onDestroy.
     */
    private PhoneStateListener phoneStateListener = new CallStateListener(this);

    @Override
    public void onCreate() {
        CrashHandler.register(this);
        super.onCreate();
        receiver = new ServiceBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, so this receiver
        // gets a minute tick for as long as the service lives.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AppConstants.SERVICE_BROADCAST_ACTION);
        // Registered here and unregistered in onDestroy, which ties the receiver's lifetime to the
        // service.
        registerReceiver(receiver, filter);

        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // it already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The manager is created only once a reminder has played, so before that no listener was
        // registered.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        MotionReminder.stopListening();
        AppLogger.logOperate("Command|clear_BambooDorrazoService.onDestroy");
        // Removes both reminder bars only if a TradeConditionSync flag marks a prompt as shown or
        // being cancelled. The mini toasts on the next line are removed unconditionally.
        clearPanels(0);
        MiniToastManager.getInstance().removeViews(0);
        super.onDestroy();
    }

    /**
     * 按"request"分派各请求；程序启动时的请求2和没有"request"的请求只让服务运行（注册其广播接收）
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted sticky service can receive a null intent. Returning START_STICKY keeps the
        // service alive without dispatching anything.
        if (intent == null) {
            return START_STICKY;
        }
        // An intent without "request" reads -1 and falls through to the default branch, which only
        // keeps the service running.
        switch (intent.getIntExtra("request", -1)) {
            case 1: // 提醒：声音/震动
                playReminder(intent);
                break;
            case 4: // 交易回报：主连接的由 TradeMessageHandler 转来，本地条件单连接的由 CondiLocalSslThread 送来
                handleLocalConditionReturn(intent);
                break;
            case 5: // 清空回报提示
                clearPanels(0);
                break;
            case 8: // 小提示（TradeUtils.showMinMessage 经 OptionMessageHandler 送来）
                showMinMessage(intent.getExtras());
                break;
            case 11: // 切换到后台
                MiniToastManager.getInstance().removeViews(0);
                break;
            case 12: // 上传日志文件
                uploadLogFile(intent);
                break;
            case 15: // 横竖屏切换
                adjustLayoutForOrientation(intent);
                break;
            case 16: // 上传系统配置文件
                uploadConfigFile(intent);
                break;
            case 17: // 登录期货圈
                // A second connect request is dropped while the current thread still reports
                // running. Otherwise any old thread is stopped first, so at most one socket thread
                // exists.
                if (poller != null && poller.running) {
                    AppLogger.enqueueLog("Other", "Connect", "DorrazoService发现正在连接期货圈,放弃该次请求!");
                } else {
                    stopPoller();
                    // The new thread gets this service, the connect intent and the shared static
                    // handler.
                    poller = new FuturesSocketThread(this, intent, handler);
                    poller.start();
                }
                break;
            case 18: // 退出期货圈
                stopPoller();
                // Leaving also clears the auto-connect flag and the thread class's messageHandled
                // flag, so the next connect starts from a clean state.
                autoConnect = false;
                FuturesSocketThread.messageHandled = false;
                if (intent.getStringExtra("message") != null) {
                    TradeUtils.showMinMessage(0, this, intent.getStringExtra("message"), 3000, 0);
                }
                break;
            case 22: // 期货圈对话框
                // The dialog is built on the shared currentContext, so that must be an activity
                // when this request arrives. The right and left URL extras feed the listeners of
                // the first and second buttons.
                showNoticeDialog(BambooTradingService.currentContext, intent.getStringExtra("dlgMsg"), intent.getIntExtra("num", 0),
                        intent.getStringExtra("rButtonMsg"), intent.getStringExtra("lButtonMsg"), intent.getStringExtra("rButtonUrl"),
                        intent.getStringExtra("lButtonUrl"), intent.getBooleanExtra("rNav", false), intent.getBooleanExtra("lNav", false),
                        intent.getStringExtra("rTitle"), intent.getStringExtra("lTitle"));
                break;
            case 24: // 云端请求，按顺序交给请求线程
                // The worker and its thread are created on first use, and again after stopWorker
                // has nulled sharedThread. Every intent is enqueued on the same task, so cloud
                // requests run one after another in arrival order.
                if (requestTask == null || sharedThread == null) {
                    requestTask = new CloudRequestTask(this, eventHandler);
                    sharedThread = new Thread(requestTask);
                    sharedThread.start();
                }
                requestTask.enqueue(intent);
                break;
            case 29: // 网络状态提示
                showConnectToast(intent.getExtras());
                break;
            case 30: // 清空网络状态提示
                removeOverlayViews(0);
                break;
            case 32: // 头条资讯
                loadNews();
                break;
            case 35:
                // Posts a status BundleRequest with code 35 to EventBus subscribers.
                postStatusEvent();
                break;
            case 36: // 重要资讯
                PushNewsHelper.handleImportantNews(intent.getStringExtra("data"), intent.getIntExtra("newsID", 0),
                        intent.getStringArrayExtra("breedList"), intent.getStringExtra("popTime"), intent.getStringExtra("importantID"),
                        intent.getStringExtra("content"), intent.getStringExtra("newsType"), intent.getLongExtra("time", 0L));
                break;
            case 37: // 有待显示的公告：等到可以弹出的界面再显示
                // Any earlier check timer is cancelled so only one ActivityCheckTask polls. It
                // starts at once and repeats every 1000 ms until it is cancelled.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new ActivityCheckTask(this), 0L, 1000L);
                break;
            case 39:
                startSyncTask();
                break;
            case 40:
                startUpdateTask();
                break;
            case 43: // 上传免责声明留痕信息
                // Without the "delayed" extra, the upload starts immediately.
                scheduleDisclaimerUpload(intent.getBooleanExtra("delayed", false));
                break;
            case 44:
                startSyncTask2();
                break;
            default:
                break;
        }
        return START_STICKY;
    }

    /**
     * 本地条件单使用新连接下单后的回报：9委托失败，11委托回报，61交易连接建立失败
     */
    private void handleLocalConditionReturn(Intent intent) {
        // Falls back to 57, the local-condition bar type, when the sender gives no flag.
        int returnMsgFlag = intent.getIntExtra("returnMsgFlag", 57);
        // 本地条件单连接的回报都带 noSaveMsg（61 是其连接失败）；主连接的委托回报不是本地条件单触发，被拒的委托只提示服务器给的原因，
        // 提示条按委托失败（6，同交易日志）标记，点它进交易日志而不是条件单
        if (!intent.getBooleanExtra("noSaveMsg", false) && intent.getIntExtra("requestSub", 0) != 61) {
            // Main-connection returns only show a bar when the result flag is "N" (case ignored),
            // and they are never written to the log here. For example, an insert result with flag
            // "n" shows its error message, while flag "Y" shows nothing. The insert extra is read
            // when present, otherwise the combination/split extra; a parcel of any other type
            // matches no branch.
            Object answer = intent.hasExtra("procTradingInsert") ? intent.getParcelableExtra("procTradingInsert") : intent.getParcelableExtra("procTradingResCombSplit"); // 9 委托，62 期权行权，105 组合/拆分/备兑转换
            if (answer instanceof FixOrderInsertResBean && "N".equalsIgnoreCase(((FixOrderInsertResBean) answer).getResultFlag())) {
                showReminderBar(((FixOrderInsertResBean) answer).getErrorMessage(), 6);
            } else if (answer instanceof OptionExerciseOrderInsertResTBean && "N".equalsIgnoreCase(((OptionExerciseOrderInsertResTBean) answer).getSubmitFlag())) {
                showReminderBar(((OptionExerciseOrderInsertResTBean) answer).getExchangeCode(), 6);
            } else if (answer instanceof FixCombicontractionBean && "N".equalsIgnoreCase(((FixCombicontractionBean) answer).getResult())) {
                showReminderBar(((FixCombicontractionBean) answer).getErrorText(), 6);
            }
            return;
        }
        // Key naming the per-user log file that logOrderMessage writes the entry to.
        String saveKey = intent.getStringExtra("saveKey");
        switch (intent.getIntExtra("requestSub", 0)) {
            case 9: {
                // Case 9 expects the insert parcel to be present. It logs the failure as type 6,
                // which writes return time "0".
                FixOrderInsertResBean insert = intent.getParcelableExtra("procTradingInsert");
                String text = AppUtils.concatPair(AppUtils.getAppString(R.string.localCondition_trigger), insert.getErrorMessage());
                showReminderBar(text, returnMsgFlag);
                logOrderMessage(text, 6, insert.getOrderId(), saveKey, false);
                break;
            }
            case 11: {
                FixReturnOrderResBean returnOrder = intent.getParcelableExtra("procTradingReturnOrder");
                // Unknown order statuses map to null and produce neither a bar nor a log entry.
                String text = getOrderStatusText(returnOrder.getOrderStatus());
                if (text != null) {
                    showReminderBar(text, returnMsgFlag);
                    logOrderMessage(text, 5, returnOrder.getOrderNo(), saveKey, false);
                }
                break;
            }
            case 61:
                reportConnectFailure(intent.getStringExtra("condiType"), intent.getStringExtra("userName"), intent.getStringExtra("futureType"));
                break;
            default:
                break;
        }
    }

    private Thread uploadThread = null;
    private TimerTask refreshTask = null;

    /**
     * Clears the upload flag and interrupts the disclaimer upload thread. The reference is dropped
     * only when the thread was not already interrupted, and the interrupt only signals the thread;
     * it does not stop it.
     */
    final void stopWorker2() {
        remindRunning = false;
        if (this.uploadThread != null) {
            if (!this.uploadThread.isInterrupted()) {
                this.uploadThread.interrupt();
                this.uploadThread = null;
            }
        }
    }

    private void releaseUtilCache() {
        LogoAdManager.instance.scheduleRefresh();
    }

    final void startRefreshTask() {
        new AccountListTask(this).start(new Void[0]);
    }

    private void startUploadTask() {
        new AdConfigTask(this).start(new String[]{""});
    }

    private static void startSyncTask2() {
        new PageConfigFetchTask().start(new Void[0]);
    }

    private void startStatusTask() {
        new OpenAccountConfigTask(this).start(new Void[0]);
    }

    private void loadNews() {
        new TopNewsListTask(this).start(new String[]{""});
    }

    /**
     * One Runnable instance shared by every upload thread that startMonitor creates.
     */
    private final Runnable refreshRunnable = new RiskUploadTask(this);

    private void postStatusEvent() {
        EventBus.getDefault().post(new BundleRequest(AppConstants.STATUS_EVENT, 35));
    }

    /**
     * Starts the disclaimer upload on its own thread, then schedules HandlerTickTask 15 seconds
     * later through scheduleRefresh.
     */
    final void startMonitor() {
        uploadThread = new Thread(refreshRunnable);
        uploadThread.start();
        scheduleRefresh();
    }

    /**
     * Shows a broken-connection toast for the quote or trading channel. It does so only when one
     * of them reports status 3 and something currently depends on that channel.
     */
    final void showConnectionToast() {
        int forceSocketLinkStatus = QuoteConnectionMonitor.quoteConnStatus;
        int forceSocketINT2 = QuoteConnectionMonitor.getTradingConnStatus();
        // Nothing is shown unless at least one of the two statuses is 3.
        if (forceSocketLinkStatus != 3 && forceSocketINT2 != 3) {
            return;
        }
        // The last channel switches to the other one when its own status is not 3. For example,
        // last channel 0 with quote status 1 and trading status 3 becomes channel 2. That channel
        // then needs an active warning contract or a triggered condition before the trading
        // message shows.
        int lastRequestId = QuoteConnectionMonitor.getLastChannel();
        if (lastRequestId == 0) {
            if (forceSocketLinkStatus != 3) {
                lastRequestId = 2;
            }
        } else if (lastRequestId == 2) {
            if (forceSocketINT2 != 3) {
                lastRequestId = 0;
            }
        }

        // Only warn about a broken channel when something currently depends on it
        if (lastRequestId == 0) {
            if (!BambooUtil.hasActiveWarningContract()) {
                return;
            }
        }

        if (lastRequestId == 2) {
            if (!(BambooUtil.hasActiveWarningContract() || TradeUtils.hasTriggeredCondition())) {
                return;
            }
        }


        // A last channel other than 0 or 2 reaches the else branch below, which clears resId so
        // nothing is shown.
        String text = "";
        int resId = R.drawable.ic_sts_con_broken;
        if (forceSocketLinkStatus == 3 && lastRequestId == 0) {
            text = getResources().getString(
                    R.string.no_option_con_futures);
        } else if (forceSocketINT2 == 3 && lastRequestId == 2) {
            text = getResources()
                    .getString(R.string.no_trading_connection_);
        } else {
            resId = 0;
        }

        if (resId != 0 && !"".equals(text)) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            // Raises the toast a quarter of the screen height above the bottom edge, for example
            // 480 px on a 1920 px tall display.
            int toastY = dm.heightPixels / 4;
            View layout = View.inflate(this, R.layout.layout_constatus_toast, null);
            // The Toast object is reused; only a fresh layout is inflated for each show.
            if (toast == null) {
                toast = new Toast(this);
            }
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, toastY);
            ImageView toastImage = (ImageView) layout
                    .findViewById(R.id.toast_constatus_image);
            toastImage.setImageResource(resId);
            TextView toastText = (TextView) layout
                    .findViewById(R.id.toast_constatus_text);
            toastText.setText(text);
            toast.show();
            MotionReminder.startListening();
        }
    }

    /**
     * EventBus calls this on the main thread for every BundleRequest. Only PROTOCOL_OTHERS_EVENT
     * requests are handled: code 1 for upload answers and code 2 for the "sent, awaiting answer"
     * notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(final BundleRequest mess) {
        if (mess.getName().equals(AppConstants.PROTOCOL_OTHERS_EVENT)) { //协议处理消息
            switch (mess.getCode()) {
                case 1:
                    try {
                        Bundle bp = mess.getBundle();
                        UploadLogResBean response = bp.getParcelable("response");
                        // The answer frame's sequence number, as a string, links it to its
                        // request. arrayCache holds uploads sent on command, and settingsMap holds
                        // crash-log uploads keyed to their date. For example, sequence 42 is
                        // looked up as "42".
                        int uploadHeader = response.getSubFrameHead().getSequence();

                        // 存在当前发送的序号
                        String seq = String.valueOf(uploadHeader);
                        if (TradeConditionSync.arrayCache.containsKey(seq)) {
                            // Data type 0 marks an answer to a single log file sent on command.
                            // Any other type answers a config-file or batch-log upload, and both
                            // branches run the same cleanup task on success.
                            if (response.getSubFrameHead().getDataType() == 0) {
                                AppLogger.enqueueLog("Other", "Other", "对应按指令发出去的日志文件请求，返回的应答帧的流水号为：" + String.valueOf(uploadHeader));

                                if (response.isEnabled()) { //日志上传成功
                                    AppLogger.enqueueLog("Other", "Other", "服务器返回日志上传成功!");
                                    // Cleanup runs on the thread pool rather than the main thread
                                    // this handler runs on.
                                    ThreadPoolManager.getInstance().execute(new LogUploadCleanupTask(this, uploadHeader));
                                }
                            } else {
                                AppLogger.enqueueLog("Other", "Other", "执行上传系统配置文件/上传批量日志指令后，服务器返回的应答帧的流水号为：" + String.valueOf(uploadHeader));

                                if (response.isEnabled()) {
                                    AppLogger.enqueueLog("Other", "Other", "服务器返回系统配置文件上传/批量日志上传成功!");
                                    ThreadPoolManager.getInstance().execute(new LogUploadCleanupTask(this, uploadHeader));
                                }
                            }
                        } else {
                            // 崩溃日志上传成功
                            if (TradeConditionSync.settingsMap != null && TradeConditionSync.settingsMap.containsKey(seq)) {
                                // For a crash log, the stored date string is also the name of a
                                // preference flag. That flag is cleared before the entry is
                                // dropped from settingsMap.
                                String timing = TradeConditionSync.settingsMap.get(seq);

                                if (AppUtils.isPrefsReady() && AppUtils.hasFlag(timing)) {
                                    AppUtils.setFlag(timing, false);
                                }
                                AppLogger.enqueueLog("Other", "Other", "崩溃日志已上传成功，日期：" + timing);
                                TradeConditionSync.settingsMap.remove(seq);
                            }
                        }
                    } catch (Exception e) {
                        // Failures, such as a missing parcelable, are only printed; entries not
                        // yet removed stay cached.
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    try {
                        AppLogger.enqueueLog("Other", "Other", "日志已发出，等待服务器应答!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

	/**
	 * Timer for request 37's ActivityCheckTask, replaced on each such request.
	 */
	Timer timer;

	/**
	 * When true, the next playReminder leaves the current remind timer running. Every playReminder
	 * call resets it to false at its end, so it protects one call only.
	 */
	boolean keepRemindTimer = false;

	/**
	 * 用户横竖屏切换时，调整各个显示层的布局高度
	 */
	@SuppressWarnings("deprecation")
	private void adjustLayoutForOrientation(Intent intent) {
		// Orientation defaults to portrait (1); any other value is treated as landscape and gets
		// no top offset. Each of the four bars is resized only if it is currently shown. Each is
		// then detached and re-attached so the new parameters take effect.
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
			// Bar height is 45 dp in pixels. For example, density 3.0 gives 135 px, and in
			// portrait the top offset is the status bar height or, when that is unknown, 25 dp,
			// which is 75 px.
			int height = (int) (density * 45.0F);
			int width = displayMetrics.widthPixels;

			// 计算旋转后的Y坐标系
			int y = 0;
			if (screenOrientation == 1) {// 竖屏时使用状态栏的高度，未取得时按25dp计算
				y = AppConstants.statusBarHeight;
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
			// The bar may already be detached, so a failed removal is ignored before the bar is
			// added again.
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
			// These two bars size themselves from the cached DeviceInfo2 metrics instead of
			// querying the display, so they follow whatever those metrics currently hold.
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
		// Forwards a server command as request 14 to the application dispatcher. The log id is
		// attached only when non-empty, while the date is passed even when absent.
		String name = requestPagerService.getStringExtra("fileName");
		String logIdStr = requestPagerService.getStringExtra("logId");
		String logDateStr = requestPagerService.getStringExtra("logDate");
		byte fileType = requestPagerService.getByteExtra("fileType", (byte) 0);
		
		AppLogger.enqueueLog("Other", "Other", AppUtils.concatFourStr(
				"根据服务器指令上传特定日期文件，指令ID：", logIdStr, ",date:", logDateStr));
		Intent intent = new Intent();
		intent.putExtra("request", 14);
		intent.putExtra("fileType", fileType);
		intent.putExtra("phoneNum", DeviceInfo2.getBlankTag());
		intent.putExtra("fileName", name);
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
		// Forwards the config-file command as request 27. Name and log id are passed unchanged,
		// even when absent.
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
		// Interrupts and disconnects the socket thread, then drops the reference so request 17 can
		// start a new one.
		if (poller != null) {
			poller.interrupt();
			poller.disconnect();
			poller = null;
		}
	}

	public void cancelRefreshTask(){
		// Cancels a pending HandlerTickTask so that scheduleRefresh never leaves two queued.
		if(refreshTask != null){
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	/**
	 * 向Asp服务器发送基本信息
	 */
	private void sendInfoToAsp(Intent taskIntent) {
		// Builds a statistics intent from LogoActivity's info strings, with the second and third
		// joined into one extra. The launch mode is copied from the incoming intent, and
		// LoginStatisticsTask sends the result.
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
		// Motion listening starts even when the stored mask asks for neither vibration nor
		// ringing.
		MotionReminder.startListening();
		// The preference stored under the contract ID is a bit mask: bit value 1 vibrates, 2
		// rings, and the default is 1. For example, 3 does both, 2 only rings, and 0 does nothing
		// further.
		int whichReminder = PrefsUtil.readIntPref(contractID, 1);// 默认提醒方式为震动
		int vibrator = whichReminder & 1;
		int ring = whichReminder & 2;

		if (vibrator > 0 || ring > 0){
			Intent intent = new Intent();
			intent.putExtra("whichreminding", contractID);
			if (vibrator > 0) {
				intent.putExtra("vibratorDoWhat", true);
				// vibratorWay 0 sends playReminder into its pattern branch, which picks the
				// pattern by the reminder key.
				intent.putExtra("vibratorWay", 0);
			}
			if (ring > 0) {
				intent.putExtra("musicDoWhat", true);
				// A custom ring URI is used only when a ring name is also stored. Otherwise the
				// empty value makes playReminder fall back to the first bundled ring.
				intent.putExtra("ringUri", !TextUtils.isEmpty(PrefsUtil
								.getPrefString("ringName" + contractID, "")) ? PrefsUtil
								.getPrefString("ringUri" + contractID, "") : "");
				// 未设置铃声时使用默认铃声
			}
			playReminder(intent);
		}

	}

	/**
	 * status must be non-null. The method returns the order label followed by the status name.
	 * Codes 10 to 12 and any unlisted code return null; for example, "3" gives the label plus 全挂,
	 * while "10" gives null.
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

	public void scheduleRefresh(){
		// Cancelling first keeps at most one HandlerTickTask pending. The new task runs once,
		// after 15000 ms, on the shared AppConstants timer.
		cancelRefreshTask();
		refreshTask = new HandlerTickTask(this);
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
	void showCloudNoticeDialog(String text, final String keyword) {
		// currentContext must be an Activity here because its layout inflater is used directly.
		// When the text contains the keyword, only that word becomes a link handled by
		// LinkClickListener.
		Activity context = ((Activity) BambooTradingService.currentContext);
		View dialogView = context.getLayoutInflater().inflate(R.layout.layout_dorrazo_cloud_notice_dialog, null);
		TextView textView = (TextView) dialogView.findViewById(R.id.wenhuacloud_message);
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
		// With cancel disabled, the dialog closes only through its single button.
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
	void playReminder(Intent intent) {
		// Set when the interval cycle must be restarted once sound and vibration have been
		// handled.
		boolean remind = false;

		// The call-state listener is registered on first use only.
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,
							PhoneStateListener.LISTEN_CALL_STATE);
		}

		lastIntent = intent;

		// 事先取消原来的提醒计时器
		if(!keepRemindTimer){
			// Unless a caller set keepRemindTimer, a new reminder first cancels the queued repeat
			// and its timer.
			if (remindTimer != null) {
				remindHandler.removeMessages(0);
				remindTimer.cancel();
			}
		}

		// 程序在前台并且亮屏
		if (AppForegroundUtil.foreground && NotificationUtil.getPowerManager().isScreenOn()) {
			TradeConditionSync.connected = true;
		} else {
			TradeConditionSync.connected = false;
		}

		boolean musicDoWhat = intent.getBooleanExtra("musicDoWhat", false);
		boolean vibratorDoWhat = intent.getBooleanExtra("vibratorDoWhat", false);
		//关闭震动、关闭声音都设为关闭连续提醒
		if((musicDoWhat == false) && vibratorDoWhat == false){
			// Turning off both sound and vibration also ends continuous reminding.
			TradeConditionSync.pendingSend=false;
			AppLogger.enqueueLog("Other", "Other", "收到声音、震动关闭请求");
		}
		try {
			if (musicDoWhat) {
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				// Each ringing reminder gets a new player on the notification stream.
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				String contractID=intent.getStringExtra("whichreminding");
				// Without a reminder key, the ring plays once. With a key, "intervalRemind" (the
				// default) plays once and arms the repeat cycle, and "continuousRemind" loops
				// until stopped. Any other stored value plays once and leaves pendingSend
				// untouched.
				if (contractID==null) {
					mediaPlayer.setLooping(false);
					TradeConditionSync.pendingSend=false;
				}else{
					String remindDoWhat="intervalRemind";
					if (PrefsUtil.isPrefsReady()) {
						remindDoWhat=PrefsUtil.getPrefString("remindDoWhat", "intervalRemind");
					}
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
				// An empty URI means the first file listed under assets/ring. URIs starting with
				// "ring/" are opened as assets; anything else is parsed as a URI.
				if (TextUtils.isEmpty(uri)) {
					uri = "ring/" + getAssets().list("ring")[0];
				}
				try {
					if (uri.startsWith("ring/")) {
						AssetFileDescriptor fd = getAssets().openFd(uri);
						mediaPlayer.setDataSource(fd.getFileDescriptor(),
										fd.getStartOffset(), fd.getLength());
						fd.close();
					} else {
						Uri tmp = Uri.parse(uri);
						mediaPlayer.setDataSource(this, tmp);
					} 
				} catch (IOException e) {
					AppLogger.logException("设置铃声文件出错!重设为安装包第一首铃声", e,
									true);
					// If the chosen source cannot be opened, the first bundled ring is used
					// instead. An error at this point propagates to the outer catch.
					uri = "ring/" + getAssets().list("ring")[0];
					AssetFileDescriptor fd = getAssets().openFd(uri);
					mediaPlayer.setDataSource(fd.getFileDescriptor(),
									fd.getStartOffset(), fd.getLength());
					fd.close();
				}
	
				// prepare is synchronous, so playback starts only after the source is loaded.
				mediaPlayer.prepare();
				mediaPlayer.start();
				AppLogger.enqueueLog("Other", "Other", "播放通知铃声：" + uri);
	
			} else {
	
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
		} catch (Exception e) {
			// Any failure, for example an empty ring folder, is logged, and vibration handling
			// still runs afterwards.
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
				
				// vibratorWay defaults to 1, a single buzz of a given length.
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
						// Pattern values alternate wait and buzz times in ms, and -1 plays the
						// pattern once: wait 0, buzz 300, pause 50, buzz 300, which is 650 ms in
						// all.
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
							// Interval mode buzzes once for 600 ms in total (wait 100, buzz 200,
							// pause 100, buzz 200) and arms the repeat cycle.
							long[] pattern = { 100, // 开始时的延迟时间
									200, // 震动的持续时间
									100, // 间隔时间
									200 };
							vibrator.vibrate(pattern, -1);
						}else if("continuousRemind".equals(remindDoWhat)){
							/** 自定义震动的类型 **/
							remind = false;
							cancelled = true;
							long[] pattern = { 400, // 开始时的延迟时间
									200, // 震动的持续时间
									100, // 间隔时间
									200 };
							// Repeat index 0 loops the whole 900 ms pattern until vibrator.cancel
							// is called. This mode never arms the interval cycle.
							vibrator.vibrate(pattern, 0);
							TradeConditionSync.pendingSend=true;
							AppLogger.enqueueLog("Other", "Other", "Vibrator连续提醒中...");
							
						}
					}
					
					break;
				case 1:
					// A missing or zero duration becomes 500 ms.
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
			// On failure, the vibration is stopped and cancelled is cleared, so no endless pattern
			// keeps running.
			cancelled = false;
			if (vibrator != null) {
				vibrator.cancel();
			}
			AppLogger.enqueueLog("Other", "Other", "震动/关闭震动出错!");
		}
		// Resets the flag so that keepRemindTimer covers only the call it was set for.
		keepRemindTimer = false;
		//只有间隔提醒才会进入定时重复提醒，关闭声音震动并不会进入
		if (remind) {
			// Any queued repeat is cleared first, so only one message 0 is pending when the cycle
			// restarts.
			remindHandler.removeMessages(0);
			if (remindTimer != null) {
				remindTimer.cancel();
			}
			// 利用消息机制进行定时器
			remindHandler.sendEmptyMessage(0);
				
		}
		
	}

	/**
	 * Merges an imported quote page's watch-list into the old page, following mergeMode.
	 */
	void mergeZiXuanContracts(QuotePage oldPage,QuotePage exportPage){

		List<ZiXuanContractBean> contracts = exportPage.getZiXuanContractList();
		//如果合并选项为0,将导入的自选合约与原有自选合约对比,然后将原有列表中没有的追加到原有自选
		if(mergeMode == 0){
			List<ZiXuanContractBean> zizuanList =oldPage.getZiXuanContractList();
			List<ZiXuanContractBean> addContrancList =new ArrayList<ZiXuanContractBean>();

			//判断导入的合约与已存在的合约中是否存在相同的合约
			for (ZiXuanContractBean beanItem:contracts){
				boolean isExist=false;
				// Each imported contract is compared with every existing one, so the cost grows
				// with the product of the two list sizes. Duplicates within the import are not
				// compared with each other.
				for (ZiXuanContractBean zixuanBean :zizuanList){
					// Two contracts count as the same when "marketID,nameID" match; for example,
					// market 1 with name A gives "1,A" on both sides.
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
				// New contracts are appended, after the existing entries, to the list object the
				// old page returned.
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
		// Builds one trade-log entry. Its return time is "1", except for status 6, which writes
		// "0".
		try {
			OrderListCacheJsonBean q = new OrderListCacheJsonBean();
			q.setTime(System.currentTimeMillis());
			q.setId(orderNo);
			q.setMsg(statusDesc);
			q.setReturnTime("1");
			q.setMsgType(tradeStatus);
			//废单标记为"0"
			if (tradeStatus == 6){
				q.setReturnTime("0");
			}
			// The global counter is incremented and appended to the order number, so repeated
			// entries for one order stay distinct. For example, order "A12" with counter 7 gives
			// "A127".
			TradeDataManager.pendingCount++;
			q.setUniqueId(orderNo + TradeDataManager.pendingCount);
			//重设目录
			TradingLogManager.setUserDirectory(accountKey);
			TradingLogManager.initLogDirectory(BambooDorrazoService.this);
			//存储空间足够时才存储
			if(NewsStorageInfo.getAvailableStorageMb()>=5){
				if(TradingLogManager.enabled)TradingLogManager.getInstance().enqueueLog(q, q.getUniqueId(), false, 0, "", "");
			}
			if(BambooTradingService.currentContext instanceof TradingLogActivity){
				EventBus.getDefault().post(new RequestState(AppConstants.tradeLogRefreshTag,0));
			}
		}catch (Exception e){
			// Any failure is only printed.
			e.printStackTrace();
		}
	}

    public static String sharedText;

    public static boolean sharedFlag;

    static Handler serviceHandler;

    /**
     * Cloud request worker shared by every service instance and paired with sharedThread.
     * stopWorker flags it to stop.
     */
    private static CloudRequestTask requestTask;

    /**
     * Publishes an HTTP answer two ways. One is an EventBus BundleTask named ACTION_PREFIX plus
     * "ACTION_HTTPBROADCAST", carrying the request index (0 when absent). The other is a broadcast
     * with the same action and extras, limited by setPackage to receivers in this app.
     */
    public void dispatchHttpRequest(Bundle bundle) {
        int requestIndex = bundle.getInt("http-request", 0);
        BundleTask task = new BundleTask(
                AppUtils.appendTwoStrings(new StringBuilder(), AppConstants.ACTION_PREFIX,
                        "ACTION_HTTPBROADCAST"), requestIndex);
        task.setBundle(bundle);
        EventBus.getDefault().post(task);
        // 注册了此动作的页面接收者（钱包、年卡、云端同步页）同样收到应答
        sendBroadcast(new Intent(task.getName()).putExtras(bundle).setPackage(getPackageName()));
    }

    private void showNoticeDialog(Context context, String message, int actionTypeNum, String actionStr, String secondActionStr, String closeRemindAction, String directAction, boolean justClose, boolean justAction, String purhsedStr, String managerAction) {
        // The dialog's TextView is inflated through the given context.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        TextView view = (TextView) layoutInflater.inflate(R.layout.layout_futures_notice_dialog, null);
        view.setText(message);
        // Theme value 1 (the default) picks the first icon; any other value picks the light icon.
        CustomDepthDialog depthDialog = ThemePrefs.getInt("theme", 1) == 1 ? new CustomDepthDialog(context, view, null, AppUtils.getString(R.string.futuresCircle_inform), R.drawable.ic_menu_futures_ring) : new CustomDepthDialog(context, view, null, AppUtils.getString(R.string.futuresCircle_inform), R.drawable.ic_menu_futures_ring_light);
        depthDialog.setCancelable(false);
        // actionTypeNum 0 adds no button, 1 or more adds the first, and exactly 2 adds the second,
        // so 3 gives one button. The right-button URL extra arrives here as closeRemindAction and
        // the left one as directAction.
        if (actionTypeNum >= 1) {
            depthDialog.addButton(actionStr, 2, new FuturesRingDialogListener(this, closeRemindAction, context, justClose, purhsedStr));
            if (actionTypeNum == 2) {
                depthDialog.addButton(secondActionStr, 1, new FuturesRingDialogAction(this, directAction, context, justAction, managerAction));
            }
        }
        depthDialog.showDialog();
    }

    /**
     * Finalizes one pending upload entry. arrayCache must hold entryKey; its array gives the
     * preferences key of a stored RequestMessage and the item that just finished.
     */
    void retryPendingEntry(String entryKey) {
        String finishedItem;
        String[] statusString = TradeConditionSync.arrayCache.get(entryKey);
        // Entries with fewer than two parts are left in arrayCache untouched.
        if (statusString.length >= 2) {
            finishedItem = statusString[1];
            RequestMessage reqMessage = TradeUtils.loadTradeAccountInfo(statusString[0]);
            // The token must parse as an int, or NumberFormatException propagates. Codes 0 and 5
            // to 25 remove the finished item from the parameter list and reset the version to "0"
            // once the list is empty. Code 1 resets it at once, and other codes keep it. For
            // example, token "7" with params ["a","b"] and finished "a" leaves ["b"] and the
            // version unchanged.
            int typeCode = Integer.parseInt(reqMessage.getToken());
            if (typeCode == 0 || typeCode >= 5 && typeCode <= 25) {
                ArrayList<String> requestData = reqMessage.getParams();
                requestData.remove(finishedItem);
                reqMessage.setParams(requestData);
                if (requestData.size() == 0) {
                    reqMessage.setVersion("0");
                }
            } else if (typeCode == 1) {
                reqMessage.setVersion("0");
            }
            // The callback goes out only while the flag is still "1"; a failure there is
            // swallowed, and the entry is still saved and dropped from arrayCache below.
            if (reqMessage.getVersion().equals("1")) {
                try {
                    this.uploadCallback(reqMessage);
                } catch (Exception exception) {
                }
            }
            // The updated message is saved synchronously with commit before the entry leaves
            // arrayCache.
            SharedPreferences.Editor userEdit = ServerIpSelector.mainPrefs.edit();
            userEdit.putString(statusString[0], reqMessage.toString());
            userEdit.commit();
            TradeConditionSync.arrayCache.remove(entryKey);
        }
    }

    public void showMinMessage(Bundle bundle) {
        // Style 2, the default, hands the whole bundle to showToast. Style 1 is turned into 3, so
        // every style except 2 ends in showBottomToast.
        int currentStyle = bundle.getInt("minMsgStyle", 2);
        int displayMode = currentStyle;
        if (currentStyle != 2 && displayMode == 1) {
            displayMode = 3;
        }
        switch (displayMode) {
            case 1: {
                MiniToastManager.getInstance().showWindowToast(this, bundle.getString("minMsg"), bundle.getInt("minMsgTime", 2000), bundle.getBoolean("freshOnly", false), bundle.getInt("minMsgBackGround", 0), bundle.getInt("minMsgTextSize", 12), bundle.getInt("minMsgTextColor", R.color.color_white), bundle.getBoolean("minMsgClick", false), bundle.getString("minMsgClickText"), bundle.getInt("minMsgClickType", 0), bundle.getInt("minMsgClickListener"), bundle.getInt("minMsgReqIdentify", -1));
                break;
            }
            case 2: {
                MiniToastManager.getInstance().showToast(this, bundle);
                break;
            }
            default: {
                MiniToastManager.getInstance().showBottomToast(this, bundle.getString("minMsg"), bundle.getInt("minMsgTime", 2000), bundle.getBoolean("freshOnly", false), bundle.getInt("minMsgBackGround", 0), bundle.getInt("minMsgTextSize", 12), bundle.getInt("minMsgTextColor", R.color.color_white), bundle.getBoolean("minMsgClick", false), bundle.getString("minMsgClickText"), bundle.getInt("minMsgClickType", 0), bundle.getInt("minMsgClickListener"), bundle.getInt("minMsgReqIdentify", -1));
            }
        }
    }

    private void showConnectToast(Bundle bundle) {
        // A vibrate tip starts the reminder stored under "connectionStatus", whose mask decides on
        // vibration and ringing.
        boolean isVibrateTips = bundle.getBoolean("promptVibrate", false);
        if (isVibrateTips) {
            startReminder("connectionStatus");
        }
        // With background status enabled, the yellow bar replaces mini toasts and reminder bars.
        // Setting pendingModify first lets clearPanels act.
        if (QuoteConnectionMonitor.bgStatsEnabled) {
            TradeConditionSync.pendingModify = true;
            MiniToastManager.getInstance().removeViews(0);
            clearPanels(0);
            DisplayMetrics metrics = DeviceInfo2.displayMetrics;
            float density = metrics.density;
            // Height is 45 dp, and in portrait the top margin is the status bar height or, when
            // unknown, 25 dp. For example, density 2.0 gives a 90 px bar and a 50 px margin.
            int mHeight = (int) (density * 45.0f);
            int mWidth = metrics.widthPixels;
            int marginTop = 0;
            if (WatchChartTakeOrderActivity.isPortrait) {
                marginTop = AppConstants.statusBarHeight;
                if (marginTop == 0) {
                    marginTop = (int) (density * 25.0f);
                }
            }
            // An existing bar is removed before a new one is built, so at most one status bar
            // hangs on decorContainer.
            if (this.floatInfoB != null) {
                this.removeOverlayViews(1001);
            }
            String splitString = bundle.getString("wordPrompt");
            AppLogger.log("Other", "Connect", AppUtils.newBuilder("askConToastvGroup：黄色浮动条提示网络状态").append(splitString).toString());
            this.floatInfoB = new StatusPromptLayout(this, this.uiHandler, 1001);
            this.floatInfoB.fixedSize = mHeight;
            this.containerParamsB.width = mWidth;
            this.containerParamsB.height = mHeight;
            // top | center_horizontal
            this.containerParamsB.gravity = 49;
            this.containerParamsB.topMargin = marginTop;
            Context currentActivity = BambooTradingService.currentContext;
            // Without a current activity the bar is not attached, though showPrompt still runs on
            // it.
            if (currentActivity != null) {
                this.decorContainer = (ViewGroup) ((Activity) currentActivity).getWindow().getDecorView();
                this.decorContainer.addView(this.floatInfoB, this.containerParamsB);
            }
            this.floatInfoB.showPrompt(bundle);
            return;
        }
        // Without background status, only vibrate tips show the plain network toast.
        if (isVibrateTips) {
            this.showNetworkToast(bundle);
        }
    }

    /**
     * Tells the server that an upload was handled, and all network and JSON failures are ignored.
     * On an answer with "status":"True", it stores the message with type "0" under its user key.
     */
    private void uploadCallback(RequestMessage reqMessage) {
        try {
            String deviceId = TradeUtils.getDeviceId(AppInitializer.getContext());
            long timesg = System.currentTimeMillis();
            // The timestamp is in seconds since the epoch. Stripping slashes, spaces and colons
            // from the formatted time leaves a single string of digits.
            String currentTime = DateUtils.formatSlashDateTime((int) (timesg /= 1000)).replaceAll("[/ :]", "");
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append("?mod=callback");
            paramsBuilder.append("&id=");
            paramsBuilder.append(reqMessage.getUser());
            paramsBuilder.append("&uid=");
            // The device ID and the time each go through normalization, pair swapping and URL
            // encoding before becoming uid and key.
            paramsBuilder.append(HttpConnector.urlEncode(TradeUtils.swapCharPairs(TradeUtils.getNormalizedText(deviceId))));
            paramsBuilder.append("&key=");
            paramsBuilder.append(HttpConnector.urlEncode(TradeUtils.swapCharPairs(TradeUtils.getNormalizedText(currentTime))));
            String paramsPart = paramsBuilder.toString();
            String combinedUrl = LogUploadTask.logUrl + paramsPart;
            ArrayList<String> fields = new ArrayList<String>();
            fields.add("androidid");
            fields.add("provider");
            // The list names the fields that buildSelectedMkey appends to the URL.
            combinedUrl = combinedUrl + HttpConnector.buildSelectedMkey(fields);
            AppLogger.log("Other", "Other", "上传成功通知服务器：" + combinedUrl);
            HttpURLConnection conn = new HttpConnector(combinedUrl).openConnection(5000, null, true);
            InputStream inStream = null;
            try {
            StringBuffer responseBuffer = new StringBuffer();
            inStream = conn.getInputStream();
            int contentLength = conn.getContentLength();
            AppLogger.logValue("REPLYTOSERVICE", contentLength);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
            String line;
            while ((line = reader.readLine()) != null) {
                responseBuffer.append(line);
            }
            String responseText = responseBuffer.toString();
            JSONObject responseObj = new JSONObject(responseText);
            // The comparison is exact, so a lower-case "true" does not count as success.
            if (responseObj.getString("status").equals("True")) {
                reqMessage.setType("0");
                SharedPreferences.Editor editor = ServerIpSelector.mainPrefs.edit();
                editor.putString(reqMessage.getUser(), reqMessage.toString());
                editor.commit();
                AppLogger.log("Other", "Other", "服务器返回处理成功提示！");
            }
            } finally {
                if (inStream != null) {
                    inStream.close();
                }
                conn.disconnect();
            }
        } catch (Exception exception) {
        }
    }

    /**
     * type 0 clears both reminder bars, 101 only the decor bar and 102 only the WindowManager bar.
     * Other values clear nothing apart from stopping motion listening.
     */
    public void clearPanels(int type) {
        // Nothing is cleared unless a prompt is marked as showing or a cancel (a touch, the ✕, the
        // bar's text) is marked.
        if (!TradeConditionSync.pendingModify && !TradeConditionSync.pendingCancel) {
            return;
        }
        if (type != 0) {
            // Only targeted clears stop motion listening; a full clear with 0 keeps it running.
            MotionReminder.stopListening();
        }
        AppUtils.logInfoConcat("清空回报提示 : ", type, "Trade", "Other");
        try {
            if (type == 0 || type == 101) {
                if (this.floatViewB != null && this.decorContainer != null) {
                    this.floatViewB.cancelHide();
                    this.decorContainer.removeView(this.floatViewB);
                }
                // The reference is dropped even when the bar could not be detached, so the next
                // showReminderBar builds a new bar.
                this.floatViewB = null;
            }
            if (type == 0 || type == 102) {
                if (this.bottomBar != null && this.windowManager != null) {
                    this.bottomBar.cancelHide();
                    this.windowManager.removeView(this.bottomBar);
                }
                this.bottomBar = null;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Merges the cloud's list of authorised quote accounts with the local setting. The setting is
     * stored encrypted as "name,password,flag" entries joined by "|", and the generic account's
     * local entry heads the merged list.
     */
    void mergeAccountList(JSONObject responseObj) {
        String flag = "whmobile,wh,1";
        SharedPreferences appPrefs = ServerIpSelector.appPrefs;
        String localSetting;
        if (appPrefs != null && appPrefs.contains("accountSettingOfMarket")) {
            localSetting = TradeUtils.decryptAccountInfo(ServerIpSelector.appPrefs.getString("accountSettingOfMarket", "whmobile,wh,1"));
        } else {
            localSetting = "whmobile,wh,1";
        }
        // the local entry of the generic account heads the merged list
        for (String matchedAccount : localSetting.split("\\|")) {
            String[] accountSplit = matchedAccount.split(",");
            if (accountSplit != null && accountSplit.length > 0 && "whmobile".equals(accountSplit[0])) {
                flag = matchedAccount;
                break;
            }
        }
        try {
            // Cloud names come from the "hqzh" array; a missing array throws and is caught at the
            // bottom.
            JSONArray jsonArray = responseObj.getJSONArray("hqzh");
            boolean containsLocal = false;
            try {
                String localAccount = TradeUtils.getOptionAccountName();
                // The current account still counts as authorised when it is the generic one or is
                // named in the cloud list.
                if ("whmobile".equals(localAccount)) {
                    containsLocal = true;
                } else {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        if (jsonArray.get(i).toString().equals(localAccount)) {
                            containsLocal = true;
                            break;
                        }
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            // An empty cloud list resets to the default market account instead of merging.
            if (jsonArray.length() == 0) {
                applyDefaultMarketAccount();
            } else {
                ArrayList<String> remoteAccounts = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    remoteAccounts.add(jsonArray.get(i).toString());
                }
                ArrayList<String> mergedAccounts = new ArrayList<>();
                Iterator<String> iterator = remoteAccounts.iterator();
                boolean dialogShown = false;
                while (iterator.hasNext()) {
                    String remoteAccount = iterator.next();
                    // Known names keep their local entry; unknown ones get an empty password and
                    // flag 0. For example, a local list of the generic entry plus "A,pw,1", with
                    // cloud names ["A","B"], merges to the generic entry, then "A,pw,1", then
                    // "B,,0".
                    if (!hasAccountEntry(localSetting, remoteAccount)) {
                        // unknown cloud account: empty password, not verified
                        mergedAccounts.add(remoteAccount + ",,0");
                    } else {
                        for (String accountMatched : localSetting.split("\\|")) {
                            String[] entry = accountMatched.split(",");
                            // The generic account is skipped here because it already heads the
                            // list, so a cloud entry for it is not added twice.
                            if (entry != null && entry.length > 0 && remoteAccount.equals(entry[0]) && !"whmobile".equals(remoteAccount)) {
                                // The not-verified dialog appears at most once per merge, only for
                                // an entry with an empty password, and only while the cloud
                                // account screen is current.
                                if ((entry[1] == null || entry[1].equals("")) && !dialogShown
                                        && BambooTradingService.currentContext instanceof DorrazoCloudActivity) {
                                    ((DorrazoCloudActivity) BambooTradingService.currentContext).showAccountNotVerifyDlg();
                                    dialogShown = true;
                                }
                                mergedAccounts.add(accountMatched);
                                break;
                            }
                        }
                    }
                }
                for (int i = 0; i < mergedAccounts.size(); ++i) {
                    flag = flag + "|" + mergedAccounts.get(i);
                }
                SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
                editor.putString("accountSettingOfMarket", TradeUtils.encryptAccount(flag));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            }
            // When the current account is no longer authorised, the generic account is saved and
            // mirrored into AppConstants. The connection is then restarted and a clickable message
            // is shown for 5000 ms.
            if (!containsLocal) {
                // the current account is no longer authorised: fall back to the generic account
                TradeUtils.saveMarketSetting("whmobile", "wh", true);
                AppConstants.quoteAccountName = "whmobile";
                AppConstants.quoteAccountPassword = "wh";
                AppConstants.quoteAccountFlag = true;
                AppConstants.currentQuoteAccount = TradeUtils.getOptionAccountName();
                AppConstants.currentQuotePassword = TradeUtils.getOptionAccountPassword();
                this.startTradingConnection(1, true);
                String subject = "已切换至通用账号，点击管理授权账号";
                int priKey = MiniToastManager.getInstance().nextSequence();
                TradeUtils.showClickableMinMessage(0, AppInitializer.getContext(), subject, 5000, 0, "点击", 2, 1004, priKey);
            }
        } catch (Exception exception) {
            AppLogger.logException("合并云端和本地的行情账号列表异常", exception, false);
        }
    }

    /**
     * Matches name against the first comma field of each "|"-separated entry.
     */
    private static boolean hasAccountEntry(String setting, String name) {
        for (String item : setting.split("\\|")) {
            String[] parts = item.split(",");
            if (parts.length > 0 && name.equals(parts[0])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the cloud worker: clears its running flag, interrupts the thread and drops
     * sharedThread. requestTask is kept, and the next request 24 sees sharedThread null and builds
     * a fresh task and thread.
     */
    public static void stopWorker() {
        Thread sharedThread = BambooDorrazoService.sharedThread;
        if (sharedThread != null && !sharedThread.isInterrupted()) {
            requestTask.running = false;
            BambooDorrazoService.sharedThread.interrupt();
            BambooDorrazoService.sharedThread = null;
        }
    }

    /**
     * Reports that a separate trading connection for a local order failed: a system notification
     * when the screen is locked, otherwise a reminder bar. Type "2" marks a stop-loss order, which
     * uses notification 18 and bar 58; other types use 19 and 57.
     */
    private void reportConnectFailure(String orderType, String account, String fileKey) {
        String message = MyApplication.getInstance().getResources().getString(R.string.account) + account + MyApplication.getInstance().getResources().getString(R.string.connectFail_cannotTake_handLogin);
        AppLogger.log("Trade", "Condition", "本地条件单交易连接建立失败信息:" + message);
        if (NotificationUtil.getInstance().checkScreenLocked(1)) {
            if ("2".equals(orderType)) {
                NotificationUtil.notifyLocalStopLossTriggered(this, 18, "本地损盈单交易连接建立失败提醒", message);
            } else {
                NotificationUtil.notifyLocalConditionTriggered(this, 19, "本地条件单交易连接建立失败提醒", message);
            }
        } else if ("2".equals(orderType)) {
            this.showReminderBar(message, 58);
        } else {
            this.showReminderBar(message, 57);
        }
        // The log-file key is "fileKey,account" encrypted to hex, or the plain text if encryption
        // fails.
        String encodedKey = "";
        try {
            encodedKey = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", fileKey + "," + account);
        } catch (Exception exception) {
            AppLogger.logException("saveMsgForSpeUser文件名部分加密报错:" + "", exception, false);
            encodedKey = fileKey + "," + account;
        }
        // The entry's id is the current time of day, and the buy and sell labels are shortened.
        this.logOrderMessage(message, 5, DateUtils.formatMillis(System.currentTimeMillis(), "HH:mm:ss"), encodedKey, true);
        this.startReminder("condiTouch");
    }

	/**
	 * 本地条件单触发后自动下单：
	 * 与当前登录的账号一致时直接下单，否则使用新连接发送下单请求
	 */
	private void placeConditionOrder(ConditionListResTBean resListBean, String orderPriceString) {
		// Builds a readable title for a triggered local order and prompts the user. It then works
		// out the order price from the cached quote and sends the order on the matching
		// connection.
		String orderTitle = TradeDataCache.getContractName(resListBean.getContract(), resListBean.getExchangeNo());
		String prefix = AppUtils.getAppString(R.string.localCondition_trigger);
		// Condition type "2" is a stop-loss order and "3" a drawn-line order; other types use the
		// local-condition prefix.
		if("2".equals(resListBean.getCondiType())) {
			prefix = "本地损盈单触发";
		} else if("3".equals(resListBean.getCondiType())) {
			prefix = AppUtils.getAppString(R.string.localDrawLine_trigger);
		}
		int orderType = resListBean.getCondiOrdtype();
		// Stop-loss orders use the profit-side order type for strategies 6 and 9, and the
		// loss-side type otherwise.
		if("2".equals(resListBean.getCondiType())) {
			if(resListBean.getStrategyType()==6 || resListBean.getStrategyType()==9) {
				orderType = resListBean.getProfitOrdtype();
			} else {
				orderType = resListBean.getLossOrdtype();
			}
		}
		String orderTypeString = "";
		// Type 5 shows the specified price itself in the title; other types show the label looked
		// up for the type.
		if (5 == orderType) {
			orderTypeString = resListBean.getSpecifiedPrice();
		} else {
			orderTypeString = TradeUtils.lookupPair(AppConstants.triggerPriceTypeOptions,
					orderType+"");
		}

		String title = AppUtils.concatFourStrings(prefix, "(", orderTitle, "，")
				.append(TradeUtils.getLocalizedString(resListBean.getBidAsk())).append(TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, resListBean.getEoFlag()))
				.append("，").append(orderTypeString).append("，").append(resListBean.getOrderVol())
				.append(MyApplication.getAppContext().getResources()
						.getString(R.string.hand)).append(")")
				.toString();
		// 在本地日志中记录条目
		AppLogger.enqueueLog("Trade", "Order",
				title);
		// 条件单触发提示
		if(NotificationUtil.getInstance().checkScreenLocked(1)) {
			if("2".equals(resListBean.getCondiType())) {
				NotificationUtil.notifyLocalStopLossTriggered(this, 16, null, null);
			} else {
				NotificationUtil.notifyLocalConditionTriggered(this, 15, null, null);
			}
		} else {
			if("2".equals(resListBean.getCondiType())) {
				showReminderBar(title, 58);
			} else {
				showReminderBar(title, 57);
			}
		}

		String tUser = "";
		String tPass = "";
		// A failed decryption only prints the error and leaves tUser empty.
		try {
			tUser = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", resListBean.getUserName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 文件代码
		String tradingFileCode = resListBean.getMFuturestype();

		// 获取对应行情
		String contractKey = resListBean.getMarketId() + ","
				+ resListBean.getContractId();
		// Quotes are cached under "marketId,contractId". Without a quote, the user is told and
		// nothing is ordered, logged or reminded.
		QuoteBean contractBean = TradeDataManager.quoteCache.get(contractKey);
		// 未取到对应行情信息，无法自动下单
		if (contractBean == null) {
			TradeUtils.showMinMessage(
					0,
					BambooTradingService.currentContext,
					MyApplication
							.getAppContext()
							.getResources()
							.getString(
									R.string.donotGetMarket_cannotAutomaticityOrder),
					2000, 0);
			AppLogger.enqueueLog("Trade",
					"Order", "未取到对应行情信息，无法自动下单，请登录下单");
			return;
		}
		float price = 0;
		// Price decimals default to 3 when the contract's decimals are unknown.
		int decimal = TradeHelper.getDecimalsOrDefault(
				resListBean.getExchangeNo(), resListBean.getContract(), 3);
		// Bid/ask "1" buys and "3" sells. Type 1 takes the matching price, and type 3 adds or
		// subtracts the configured offset: buy price 3500 with offset "2" gives 3502. Type 4 sends
		// "0" where market orders are supported, otherwise the first-level price. Types 5 and 7
		// use stored prices, type 6 keeps a caller's price, and other types send "".
		switch (orderType) {
		case 1:
			if ("1".equals(resListBean.getBidAsk())) {
				price = contractBean.getBuyPrice();
			} else if ("3".equals(resListBean.getBidAsk())) {
				price = contractBean.getSellPrice();
			}
			orderPriceString = TradeUtils.formatDouble(price, decimal);
			break;
		case 3:
			if ("1".equals(resListBean.getBidAsk())) {
				float buyPrice = contractBean.getBuyPrice();
				// Float.valueOf throws on a non-numeric offset, and nothing in this method catches
				// it.
				price = Float.valueOf(resListBean.getCondiBidOver()) + buyPrice;
			} else if ("3".equals(resListBean.getBidAsk())) {
				float sellPrice = contractBean.getSellPrice();
				float offset = Float.valueOf(resListBean.getCondiAskOver());
				price = sellPrice - offset;
			}
			orderPriceString = TradeUtils.formatDouble(price, decimal);
			break;
		case 4:
			if (TradeUtils.supportsMarketPrice(resListBean.getMarketId())) {
				orderPriceString = "0";
			} else {
				if ("1".equals(resListBean.getBidAsk())) {
					price = contractBean.getFirstBidPrice();
				} else if ("3".equals(resListBean.getBidAsk())) {
					price = contractBean.getFirstAskPrice();
				}
				orderPriceString = TradeUtils.formatDouble(price, decimal);
			}
			break;
		case 5:
			orderPriceString = resListBean.getSpecifiedPrice();
			break;
		case 6:
			// 未传入价格时按行情计算
			if (orderPriceString == null) {
				price = contractBean.getLastPrice();
				orderPriceString = TradeUtils.formatDouble(price, decimal);
			}
			break;
		case 7:
			orderPriceString = resListBean.getConditionPrice();
			break;
		default:
			orderPriceString = "";
			break;
		}

		MyApplication app = (MyApplication) getApplication();

		// The order goes straight to the trading service only when a login exists, retryCount is
		// 5, and both the file code and the user match the current session fields.
		if (TraderManager.loginBean != null && TraderManager.retryCount == 5
				&& tradingFileCode != null
				&& tradingFileCode.equals(TraderManager.sessionId)
				&& tUser.equals(TraderManager.serverAddress)) {
			// 为正在使用的账号，直接下单
			AppLogger.enqueueLog("Trade",
					"Order", "与当前登录的账号一致,直接下单");
			Intent intent = new Intent(BambooTradingService.currentContext,
					BambooTradingService.class);
			intent.putExtra("request", 14);
			intent.putExtra("exchangeNo", resListBean.getExchangeNo());
			intent.putExtra("contract", resListBean.getContract());
			intent.putExtra("shflag", "1");
			intent.putExtra("bidask", resListBean.getBidAsk());
			intent.putExtra("eoflag", resListBean.getEoFlag());
			intent.putExtra("ordervol", resListBean.getOrderVol());
			// A type-4 order sent as "0" is also marked with price type 4.
			if (orderType == 4) {
				if ("0".equals(orderPriceString)) {
					intent.putExtra("orderpricetype", "4");
				}
			}
			intent.putExtra("orderprice", orderPriceString);
			// 指令流水号
			intent.putExtra("fromLocalCondi", true);
			intent.putExtra("condiSerial", resListBean.getCondiSerial());
			BambooTradingService.currentContext.startService(intent);
			// This path logs through the caching writer with no cache key, so nothing is cached.
			this.logTradeMessageWithCache(title, 5,
					resListBean.getOrderNo(), true, null);
		} else {
			AppLogger.enqueueLog("Trade",
					"Order", "与当前登录的账号不一致,使用新连接发送请求");
			// Orders are grouped under "user,fileCode". The first order for a key starts a
			// CondiLocalSslThread; later ones are only appended to that key's list.
			String tTypeCons = tUser + "," + tradingFileCode;
			FixOrderInsertReqTBean orderReqBean = new FixOrderInsertReqTBean();
			orderReqBean.setTag10001(tUser);
			orderReqBean.setTag10552(TradeUtils.getDeviceId(BambooTradingService.currentContext));
			orderReqBean.setExchangeNo(resListBean.getExchangeNo());
			orderReqBean.setContract(resListBean.getContract());
			orderReqBean.setHedgeFlag("1");
			orderReqBean.setBidAsk(resListBean.getBidAsk());
			orderReqBean.setEoFlag(resListBean.getEoFlag());
			try {
				orderReqBean.setTag10040(AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", resListBean.getTradeCode()));
			} catch (Exception e) {
				AppLogger.enqueueLog("Trade",
						"Other", "解密交易编码出错：" + resListBean.getTradeCode());
			}
			orderReqBean.setOrderVol(resListBean.getOrderVol());
			orderReqBean.setOrderPrice(orderPriceString);
			OrderInsertHolder tradeLossStruct = new OrderInsertHolder(
					orderReqBean, resListBean.getCondiSerial());

			// The queue map is locked while it is read and changed, since connection threads share
			// it.
			synchronized (CondiLocalSslThread.pendingOrderQueues) {
			if (CondiLocalSslThread.pendingOrderQueues.containsKey(tTypeCons)) {
				ArrayList<OrderInsertHolder> tList = CondiLocalSslThread.pendingOrderQueues
						.get(tTypeCons);
				tList.add(tradeLossStruct);
				CondiLocalSslThread.pendingOrderQueues.put(tTypeCons, tList);
			} else {
				ArrayList<OrderInsertHolder> tList = AppUtils.newSingletonList(tradeLossStruct);
				CondiLocalSslThread.pendingOrderQueues.put(tTypeCons, tList);
				Intent tt = new Intent();
				tt.putExtra("tradingUser", tUser);
				tt.putExtra("tradingPass", tPass);
				tt.putExtra("tradingfilecode", tradingFileCode);
				tt.putExtra("condiType",
						resListBean.getCondiType());
				new CondiLocalSslThread(BambooTradingService.currentContext,
						tt, tTypeCons).start();
			}
			}

			// The log key is built as in reportConnectFailure: "fileCode,user" encrypted, or plain
			// if encryption fails.
			String aesString = "";
			try {
				aesString = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER",
						tradingFileCode + "," + tUser);
			} catch (Exception e) {
				AppLogger.logException("saveMsgForSpeUser文件名部分加密报错:"
						+ "", e, false);
				aesString = tradingFileCode + "," + tUser;
			}
			this.logOrderMessage(title, 5,
					resListBean.getOrderNo(), aesString, true);
		}
		// Both paths end with the condition-touch reminder.
		this.startReminder("condiTouch");
	}

	/**
	 * 显示网络状态Toast
	 * @param args
	 */
	private void showNetworkToast(Bundle args) {
		// Shows the toast only when there is both an image resource and a non-empty prompt;
		// otherwise it only logs.
		int imgId = args.getInt("imgID", 0);
		String prompt = args.getString("wordPrompt", "");
		if (imgId != 0 && !"".equals(prompt)) {
			DisplayMetrics dpMetrics = new DisplayMetrics();
			((WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(dpMetrics);
			// Same placement as showConnectionToast: a quarter of the screen height above the
			// bottom.
			int dockingPositionY = dpMetrics.heightPixels / 4;
			View toastView = View.inflate(this, R.layout.layout_constatus_toast, null);
			if (toast == null) {
				toast = new Toast(BambooDorrazoService.this);
			}

			toast.setView(toastView);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					dockingPositionY);
			ImageView image = (ImageView) toastView
					.findViewById(R.id.toast_constatus_image);
			image.setImageResource(imgId);
			TextView wordTextView = (TextView) toastView
					.findViewById(R.id.toast_constatus_text);
			wordTextView.setText(prompt);
			toast.show();
		} else {
			AppLogger.enqueueLog("Other", "Connect", "网络状态Toast接收到的资源引用为空");
		}
	}

	/**
	 * 启用默认行情账号并重新连接行情
	 */
	public static void applyDefaultMarketAccount() {
		// Replaces the stored account list with the default market account alone. It then mirrors
		// that account into AppConstants and restarts the quote connection.
		SharedPreferences.Editor localEditor = ServerIpSelector.appPrefs.edit();
		localEditor.putString("accountSettingOfMarket", TradeUtils.encryptAccount("MARKET_USER_PLACEHOLDER,MARKET_PASS_PLACEHOLDER,1"));
		localEditor.apply();
		AppConstants.marketUser = "MARKET_USER_PLACEHOLDER";
		AppConstants.marketPassword = "MARKET_PASS_PLACEHOLDER";
		AppConstants.marketAccountLoaded = true;
		startTradingConnection(1, true);
	}

	/**
	 * 按指定用户保存交易日志
	 * @param newString
	 * @param actionType
	 * @param errorCode
	 * @param who
	 * @param needReplace
	 */
	private void logOrderMessage(String newString, int actionType,
			String errorCode, String who, boolean needReplace) {
		// Writes through its own OrderLogWriter to the per-user file named by who, rather than to
		// TradingLogManager's directory, and posts no refresh event.
		try {
			String text = newString;
			// needReplace shortens the buy-open label to buy and the sell-close label to sell.
			if (needReplace) {
				text = newString
						.replace(
								MyApplication.getAppContext().getResources()
										.getString(R.string.buy_open),
								MyApplication.getAppContext().getResources()
										.getString(R.string.buy))
						.replace(
								MyApplication.getAppContext().getResources()
										.getString(R.string.sell_flat),
								MyApplication.getAppContext().getResources()
										.getString(R.string.sell));
			}

			OrderListCacheJsonBean log = new OrderListCacheJsonBean();
			log.setTime(System.currentTimeMillis());
			log.setId(errorCode);
			log.setMsg(text);
			log.setReturnTime("1");
			log.setMsgType(actionType);
			if(actionType == 6){
				log.setReturnTime("0");
			}
			TradeDataManager.pendingCount++;
			// 重新赋值，保证记录不重复
			log.setUniqueId("" + (errorCode + TradeDataManager.pendingCount));
			// The entry is dropped when less than 5 MB is free or the writer is disabled.
			OrderLogWriter writer = new OrderLogWriter(BambooTradingService.currentContext, who);
			// 先检查剩余空间是否充足
			if (NewsStorageInfo.getAvailableStorageMb() >= 5 && writer.enabled) {
				writer.enqueue(log, log.getUniqueId(), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存交易日志
	 *
	 * @param newString
	 * @param actionType
	 * @param errorCode
	 */
	private void logTradeMessage(String newString, int actionType,
			String errorCode) {
		// Same entry layout as sendTradeLog, but the directory is initialized with the current
		// activity instead of this service, and the refresh uses tradingLogTag.
		try {
			OrderListCacheJsonBean log = new OrderListCacheJsonBean();
			log.setTime(System.currentTimeMillis());
			log.setId(errorCode);
			log.setMsg(newString);
			log.setReturnTime("1");
			log.setMsgType(actionType);
			if(actionType == 6){
				log.setReturnTime("0");
			}
			TradeDataManager.pendingCount++;
			// 重新赋值，保证记录不重复
			log.setUniqueId("" + (errorCode + TradeDataManager.pendingCount));
			TradingLogManager.setUserDirectory(accountKey);
			TradingLogManager
					.initLogDirectory(BambooTradingService.currentContext);
			// 先检查剩余空间是否充足
			if (NewsStorageInfo.getAvailableStorageMb() >= 5 && TradingLogManager.enabled) {
				TradingLogManager.getInstance().enqueueLog(log, log.getUniqueId(), false, 0, "",
						"");
			}
			// 交易日志界面在前台时通知其刷新
			if (BambooTradingService.currentContext instanceof TradingLogActivity) {
				EventBus.getDefault().post(new RequestState(AppConstants.tradingLogTag, 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存交易日志，需要时缓存该条记录
	 * @param newString
	 * @param actionType
	 * @param errorCode
	 * @param needReplace
	 * @param key
	 */
	private void logTradeMessageWithCache(String newString, int actionType,
			String errorCode, boolean needReplace, String key) {
		// Works like logTradeMessage with optional label shortening. It also caches the entry in
		// AppConstants.orderLogCache when a non-empty key is given.
		try {
			String text = newString;
			if (needReplace) {
				text = newString
						.replace(
								MyApplication.getAppContext().getResources()
								.getString(R.string.buy_open),
								MyApplication.getAppContext().getResources()
								.getString(R.string.buy))
												.replace(
																MyApplication.getAppContext().getResources()
																		.getString(R.string.sell_flat),
																MyApplication.getAppContext().getResources()
																		.getString(R.string.sell));
			}

			OrderListCacheJsonBean log = new OrderListCacheJsonBean();
			log.setTime(System.currentTimeMillis());
			log.setId(errorCode);
			log.setMsg(text);
			log.setReturnTime("1");
			log.setMsgType(actionType);
			if(actionType == 6){
				log.setReturnTime("0");
			}
			TradeDataManager.pendingCount++;
			// 重新赋值，保证记录不重复
			log.setUniqueId("" + (errorCode + TradeDataManager.pendingCount));
			TradingLogManager.setUserDirectory(accountKey);
			TradingLogManager.initLogDirectory(this);
			// 先检查剩余空间是否充足
			if (NewsStorageInfo.getAvailableStorageMb() >= 5 && TradingLogManager.enabled) {
				TradingLogManager.getInstance().enqueueLog(log, log.getUniqueId(), false, 0, "",
						"");
			}
			// 交易日志界面在前台时通知其刷新
			if (BambooTradingService.currentContext instanceof TradingLogActivity) {
				EventBus.getDefault().post(new RequestState(AppConstants.tradingLogTag, 0));
			}
			// 缓存
			if (key != null && !key.equals("")) {
				AppConstants.orderLogCache.put(key, log);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows or refreshes the decor-view reminder bar, where type picks its style and tap target.
	 * For example, 6 marks a rejected order, 57 a local condition order and 58 a stop-loss order.
	 */
	public void showReminderBar(String message, int type) {
		// The "huibaotishi" setting, true by default, turns every reminder bar off when false.
		if(!AppSettings.getBoolean("huibaotishi", true))
			return;
		if (!NotificationUtil.getPowerManager().isScreenOn()) {
			// 唤醒屏幕
			NotificationUtil.wakeScreen();
		}
		if (AppForegroundUtil.foreground) {
			MotionReminder.startListening();
		}

		// A new bar clears any pending cancel, so clearPanels acts again once pendingModify is
		// set.
		TradeConditionSync.pendingCancel = false;
		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		int bSv = metrics.widthPixels;
		// Height is 45 dp. For example, density 3.0 gives a 135 px bar, with a 75 px portrait top
		// margin unless a status bar height is known.
		float fX = metrics.density;

		// 提示条的高度
		int floatAC_N = (int) (45 * fX);
		// 提示条的上边距
		int floatBC_N = 0;
		// 竖屏时让出状态栏的高度
		if (WatchChartTakeOrderActivity.isPortrait) {
			floatBC_N = (int) (25 * fX);
			int mk_metrics = AppConstants.statusBarHeight;
			if (mk_metrics != 0) {
				floatBC_N = mk_metrics;
			}
		}
		// 提示条不存在时创建并加入界面
		if (floatViewB == null) {
			// A new bar is attached to the current activity's decor view. With no current activity
			// it stays unattached, but it is still shown when the hint is enabled.
			floatViewB = new NotifyBar(BambooDorrazoService.this, uiHandler, 101);
			NotifyBar.sHintVisible = AppSettings.getBoolean("huibaotishi", true);
			floatViewB.minHeight = floatAC_N;
			barParams.width = bSv;
			barParams.height = floatAC_N;
			barParams.gravity = Gravity.TOP;
			barParams.topMargin = floatBC_N;
			if (BambooTradingService.currentContext != null) {
				decorContainer = (ViewGroup)((Activity)BambooTradingService.currentContext).getWindow().getDecorView();
				decorContainer.addView(floatViewB, barParams);
			}
			if (message != null) {
				if (NotifyBar.sHintVisible) {
					TradeConditionSync.pendingModify = true;
					floatViewB.show(message, type, true);
				}
			}
		}
		// 提示条已存在时更新参数，重新加入界面后显示
		else {
			floatViewB.minHeight = floatAC_N;
			barParams.width = bSv;
			barParams.height = floatAC_N;
			NotifyBar.sHintVisible = AppSettings.getBoolean("huibaotishi", true);
			if (message != null) {
				if (NotifyBar.sHintVisible) {
					TradeConditionSync.pendingModify = true;
					try {
						if (decorContainer != null) {
							// An existing bar is detached from its old decor view and its pending
							// hide is cancelled. It is then attached to the current activity, so
							// it follows activity changes.
							decorContainer.removeView(floatViewB);
						}
						floatViewB.cancelHide();
					} catch (Exception e) {
					}
					if (BambooTradingService.currentContext != null) {
						decorContainer = (ViewGroup)((Activity)BambooTradingService.currentContext).getWindow().getDecorView();
						decorContainer.addView(floatViewB, barParams);
					}
					floatViewB.show(message, type, true);
				}
			}
		}
	}

	/**
	 * 更新弹出的提示信息
	 *
	 * @param intent
	 */
	public void updateReminderText(Intent intent) {
		// Only a shown bar whose current text equals oldMsg exactly gets newMsg; empty or missing
		// values change nothing.
		if (floatViewB != null && floatViewB.isShown()) {
			String oldMsg = intent.getStringExtra("oldMsg");
			String newMsg = intent.getStringExtra("newMsg");
			if (oldMsg != null && newMsg != null) {
				if (!oldMsg.equals("") && !newMsg.equals("")) {
					TextView messageText = floatViewB.getMessageText();
					if (messageText != null
							&& messageText.getText().equals(oldMsg)) {
						messageText.setText(newMsg);
					}
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only through startService.
		return null;
	}

	/**
	 * 移除界面上的提示窗，type为0时全部移除
	 * @param type
	 */
	public void removeOverlayViews(int type) {
		// type 0 removes both status views, 1001 only the decor bar and 1002 only the
		// WindowManager panel. References are dropped even if removal was skipped, and failures
		// are ignored.
		try {
			if (type == 0 || type == 1001) {
				if (floatInfoB != null && decorContainer != null) { // showConnectToast adds it to decorContainer
					floatInfoB.cancelHide();
					decorContainer.removeView(floatInfoB);
				}
				floatInfoB = null;
			}
			if (type == 0 || type == 1002) {
				if (bottomPanel != null && windowManager != null) {
					bottomPanel.cancelHide();
					windowManager.removeView(bottomPanel);
				}
				bottomPanel = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the NoticeNew JSON string nested in the response; malformed or missing fields are
	 * ignored. A notice with times 1 shows once per user, tracked in loginPrefs under user plus
	 * notice ID, and is skipped while loginPrefs is missing. Any other times value always shows.
	 */
	public static void handleCloudNotice(JSONObject responeObj) {
		try {
			JSONObject jsonNoticeNew = new JSONObject(responeObj.getString("NoticeNew"));
			if (jsonNoticeNew.getInt("times") == 1 && ServerIpSelector.loginPrefs != null && !ServerIpSelector.loginPrefs.getBoolean(CloudManager.currentUser+jsonNoticeNew.getString("noticeID"), false)
					|| jsonNoticeNew.getInt("times") != 1) {
				// While the cloud web view is current, the dialog is not shown now; instead
				// NoticeTimerTask is scheduled every second after a one-second delay.
				if (!(BambooTradingService.currentContext instanceof DorraZoCloudWebViewAcitvity)) {
					// Only show-once notices pass a key to the dialog's confirm listener.
					showCloudNoticeDialog(jsonNoticeNew.getString("title"),
							jsonNoticeNew.getString("message"),
							jsonNoticeNew.getString("phone"),
							jsonNoticeNew.getString("button"),
							jsonNoticeNew.getInt("times") == 1 ? CloudManager.currentUser+jsonNoticeNew.getString("noticeID") : null);
				} else {
					AppConstants.timer.schedule(new NoticeTimerTask(jsonNoticeNew),
							1000L,
							1000L);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 云平台登录通知对话框
	 * @param titleStr
	 * @param contentStr
	 * @param link
	 * @param okStr
	 * @param keyValue
	 */
	public static void showCloudNoticeDialog(String titleStr, final String contentStr, final String link, String okStr, final String keyValue) {
		// link may be null, in which case the content shows as plain text. contentStr must not be
		// null, and currentContext must be an Activity.
		View cloudView = ((Activity)BambooTradingService.currentContext).getLayoutInflater().inflate(
				R.layout.layout_dorrazo_cloud_notice_dialog, null);
		TextView msgText = (TextView) cloudView.findViewById(R.id.wenhuacloud_message);
		if (link != null
						&&contentStr.contains(link)) {
			// 将内容中的链接文字设为可点击
			msgText.setText(DialogUtil.buildSingleLink(contentStr, new MessageClickListener(link),link));
			msgText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			msgText.setText(contentStr);
		}
		CustomDepthDialog cloudDialog = new CustomDepthDialog(BambooTradingService.currentContext,
				cloudView, null, titleStr,
				1);
		cloudDialog.addButton(okStr,
						      1,
						      new AgreementConfirmListener(keyValue));
		cloudDialog.setCancelable(false);
		cloudDialog.showWithDepth();
		AppLogger.enqueueLog("Trade",
				"Other", "弹出云平台登录通知对话框");
	}

	/**
	 * 重新启动行情连接；需要时同时启动期权行情连接
	 */
	public static void startTradingConnection(int requestType,
			boolean isForTradeAfterLogin) {
		// Dispatches a connection restart with the given type. When isForTradeAfterLogin holds, a
		// futures handler exists and the contract connection status is 1, it also sets
		// awaitingOptionLogin and dispatches a second request marked as an option request.
		try {
			Intent accountIntent = new Intent();
			accountIntent.putExtra("optionConnType", requestType);
			accountIntent.putExtra("killHandler", true);
			accountIntent.putExtra("killHandlerFrom", "BambooTradingService startService");
			MyApplication app = (MyApplication)MyApplication.getAppContext();
			app.dispatchIntent(accountIntent, "BambooTradingService.startService");
			if (isForTradeAfterLogin && OptionManager.getInstance().hasFuturesHandler()
					                                && QuoteConnectionMonitor.getContractConnStatus() == 1) {
				BambooTradingService.awaitingOptionLogin = true;
				Intent accountIntent2 = new Intent();
				accountIntent2.putExtra("optionConnType", requestType);
				accountIntent2.putExtra("killHandler", true);
				accountIntent2.putExtra("killHandlerFrom",
									"AccountSettingOfMarketInputActivity startService");
				accountIntent2.putExtra("isOptionRequest", 1);
				app.dispatchIntent(accountIntent2, "accountSettingInputactivity");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传免责声明留痕信息，最多尝试3次；
	 * useDelay为true时随机延时1-10分钟后上传，否则立即上传
	 */
	void scheduleDisclaimerUpload(boolean useDelay){
		// The counter rises before each attempt starts, so the limit of 3 counts attempts, not
		// only failures.
		if(sharedCounterJ>=3){
			AppLogger.enqueueLog("Web", "Other","上传免责声明留痕信息失败达到3次，不再上传");
			return;
		}
		if(remindRunning){
			// 已经在上传中
			return;
		}
		// An upload thread that has not been interrupted also blocks a new attempt; stopWorker2 is
		// what clears it.
		if(uploadThread!=null&&!uploadThread.isInterrupted()){
			// 上传线程仍在运行
			return;
		}
		remindRunning = true;
		sharedCounterJ++;
		if(useDelay){
			// nextInt(10) + 1 gives 1 to 10 minutes. For example, 4 schedules ServiceTimerTask
			// after 240000 ms on the shared AppConstants timer.
			int timer = new Random().nextInt(10)+1;
			AppLogger.enqueueLog("Web", "Other", "延时"+timer+"分钟上传免责声明留痕信息");
			AppConstants.timer.schedule(new ServiceTimerTask(this), timer*60*1000);
		}else{
			startMonitor();
		}
	}

	public static boolean isEnabled() {
		// Returns true unconditionally.
		return true;
	}
}
