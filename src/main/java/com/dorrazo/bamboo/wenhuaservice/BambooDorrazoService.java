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

public class BambooDorrazoService extends Service {

    static {
        BambooTradingService.class.getSimpleName();
    }

    public static String accountKey = "";
    public static boolean autoConnect = false;
    public static boolean flagC = false;
    static Handler handler = new ServiceStaticHandler();
    private static CloudRequestTask tradeStruct = null;
    public static Thread sharedThread = null;
    public static int mergeMode = 0;

    /**
     * Both paths fall back to 180 when no stored value exists.
     */
    public static int mode = AppUtils.isPrefsReady() ? AppUtils.readIntPref("intervalRemindTime", 180) : (60 * 3);//提醒间隔时间
    public static boolean remindRunning = false;
    Timer remindTimer;
    public static int sharedCounterJ = 0;
    int counterK = 0;
    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    Timer pollTimer;
    Intent lastIntent;
    private BroadcastReceiver receiver;
    private WindowManager windowManager;
    private NotifyBar bottomBar;
    private StatusPromptLayout bottomPanel;
    private NotifyBar floatViewB;
    private StatusPromptLayout floatInfoB;
    private ViewGroup floatContainerA;
    private ViewGroup decorContainer;
    private Toast toast;
    private WindowManager.LayoutParams bottomBarParams = new WindowManager.LayoutParams();
    private WindowManager.LayoutParams bottomPanelParams = new WindowManager.LayoutParams();
    private FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    private FrameLayout.LayoutParams containerParamsB = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    public boolean cancelled = false;
    public FuturesSocketThread poller = null;
    private PositionMonitor positionMonitor = null;
    private Handler eventHandler = new DorrazoServiceHandler(this);
    boolean flagH = false;
    Handler remindHandler = new ReminderHandler(this);

    public Handler uiHandler = new DorrazoCommandHandler(this);
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener = new PhoneStateWatcher(this);

    @Override
    public void onCreate() {
        // Registered before super.onCreate so the handler is already in place for the rest of
        // creation.
        CrashHandler.register(this);
        super.onCreate();
        receiver = new ServiceBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AppConstants.SERVICE_BROADCAST_ACTION);
        registerReceiver(receiver, filter);

        // EventBus throws on registering the same subscriber twice, hence the check. onDestroy
        // unregisters behind the matching check.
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
        MotionReminder.stopListening();
        AppLogger.logOperate("Command|clear_BambooDorrazoService.onDestroy");
        clearPanels(0);
        MiniToastManager.getInstance().removeViews(0);
        super.onDestroy();
    }

    private Thread uploadThread = null;
    private TimerTask refreshTask = null;

    /**
     * Only the latest thread is interrupted, and the field is cleared only when an interrupt is
     * actually sent.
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
        new AppConfig(this).start(new Void[0]);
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

    private final Runnable refreshRunnable = new RemindLoopRunnable(this);

    private void postStatusEvent() {
        EventBus.getDefault().post(new BundleRequest(AppConstants.STATUS_EVENT, 35));
    }

    final void startMonitor() {
        // Each call starts a new thread and overwrites uploadThread, so an earlier thread can no
        // longer be reached from stopWorker2.
        uploadThread = new Thread(refreshRunnable);
        uploadThread.start();
        scheduleRefresh();
    }

    final void showConnectionToast() {
        int forceSocketLinkStatus = QuoteConnectionMonitor.quoteConnStatus;
        int forceSocketINT2 = QuoteConnectionMonitor.getTradingConnStatus();
        // Status 3 is the only value that can lead to a broken-connection toast, so if neither
        // status is 3 there is nothing to report.
        if (forceSocketLinkStatus != 3 && forceSocketINT2 != 3) {
            return;
        }
        // Channel 0 pairs with the quote status and channel 2 with the trading status. When the
        // last channel's own status is not 3, switch to the other channel, whose status must then
        // be 3. Example: quote 1, trading 3, last channel 0 gives channel 2.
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


        String text = "";
        int resId = R.drawable.ic_sts_con_broken;
        if (forceSocketLinkStatus == 3 && lastRequestId == 0) {
            text = getResources().getString(
                    R.string.no_option_con_futures);
        } else if (forceSocketINT2 == 3 && lastRequestId == 2) {
            text = getResources()
                    .getString(R.string.no_trading_connection_);
        } else {
            // Reached only when the channel is neither 0 nor 2, because the switch above leaves 0
            // or 2 only when that channel's status is 3.
            resId = 0;
        }

        if (resId != 0 && !"".equals(text)) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            // The offset is measured up from the bottom edge and is a quarter of the screen
            // height. A 1920 px screen puts the toast 480 px up.
            int toastY = dm.heightPixels / 4;
            View layout = View.inflate(this, R.layout.layout_constatus_toast, null);
            // One Toast is kept and reused, and only its view is replaced on each call.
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
            // Motion listening starts only after a toast is actually shown. onDestroy stops it.
            MotionReminder.startListening();
        }
    }

    /**
     * Runs on the main thread. File cleanup after a successful upload is handed to the thread
     * pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(final BundleRequest mess) {
        if (mess.getName().equals(AppConstants.PROTOCOL_OTHERS_EVENT)) { //协议处理消息
            // Codes other than 1 and 2 are ignored.
            switch (mess.getCode()) {
                case 1:
                    try {
                        Bundle bp = mess.getBundle();
                        UploadLogResBean response = bp.getParcelable("response");
                        // A missing bundle or response throws here and is caught below, so the
                        // event is dropped with only a stack trace.
                        int uploadHeader = response.getHeader().getSeq();

                        // 存在当前发送的序号
                        String seq = String.valueOf(uploadHeader);
                        // Sequence numbers are matched as strings. Result code 0 marks a reply to
                        // a log-file request, and any other code is treated as a config or batch
                        // log upload.
                        if (TradeConditionSync.arrayCache.containsKey(seq)) {
                            if (response.getHeader().getResultCode() == 0) {
                                AppLogger.enqueueLog("Other", "Other", "对应按指令发出去的日志文件请求，返回的应答帧的流水号为：" + String.valueOf(uploadHeader));

                                if (response.isSuccess()) { //日志上传成功
                                    AppLogger.enqueueLog("Other", "Other", "服务器返回日志上传成功!");
                                    ThreadPoolManager.getInstance().execute(new LogUploadCleanupTask(this, uploadHeader));
                                }
                            } else {
                                AppLogger.enqueueLog("Other", "Other", "执行上传系统配置文件/上传批量日志指令后，服务器返回的应答帧的流水号为：" + String.valueOf(uploadHeader));

                                if (response.isSuccess()) {
                                    AppLogger.enqueueLog("Other", "Other", "服务器返回系统配置文件上传/批量日志上传成功!");
                                    ThreadPoolManager.getInstance().execute(new ConfigUploadCleanupTask(this, uploadHeader));
                                }
                            }
                        } else {
                            // 崩溃日志上传成功
                            if (TradeConditionSync.settingsMap != null && TradeConditionSync.settingsMap.containsKey(seq)) {
                                String timing = TradeConditionSync.settingsMap.get(seq);

                                // The stored flag for this date is cleared only when preferences
                                // are ready and the flag is set.
                                if (AppUtils.isPrefsReady() && AppUtils.hasFlag(timing)) {
                                    AppUtils.setFlag(timing, false);
                                }
                                AppLogger.enqueueLog("Other", "Other", "崩溃日志已上传成功，日期：" + timing);
                                // Removing the entry turns a repeated reply with the same sequence
                                // number into a no-op.
                                TradeConditionSync.settingsMap.remove(seq);
                            }
                        }
                    } catch (Exception e) {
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
}
