/*
 * Runs as a started Android service that subscribes to EventBus events on the main thread and
 * turns them into warnings, dialogs, toasts and follow-up requests. Quote login replies reach
 * handleLoginResponse through onConnectStatusEvent. Cloud price-warning and financial-calendar
 * replies go through onProtocoleOthersEvent, and upgrade steps through onUpdataReceived. Each
 * quote update goes through onProtocoleUpdateEvent, which runs the local warning checks, the local
 * condition orders and the trailing stop-loss updates. Almost every UI path reads the static
 * currentContext, and many dialogs are retried one second later while it is a LogoActivity. Cloud
 * warning list replies arrive as a counted header frame followed by detail frames; these are
 * buffered per request identifier until the count runs out and are then merged into
 * WarningManager's shared lists.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.market.option.QuoteCache;
import app.trade.login.TradeServiceManager;
import app.trade.login.TraderManager;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestBean;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.connect.handler.QuoteConnectionMonitor;
import app.channel.dialog.DialogUtil;
import app.dialog.AccountSwitchDialog;
import app.dialog.ConditionPopup;
import app.dialog.CustomDepthDialog;
import app.lib.ui.common.dialog.ProgressTipDialog;
import app.dialog.WarningDialog;
import c.h.c.c.bridge.DateUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.response.OptionExpirationResBean;
import com.dorrazo.advanced.communication.market.response.OptionExpirationTimeResBean;
import com.dorrazo.advanced.communication.market.response.OptionKickedResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderPushResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.MarketAccountWebViewActivity;
import com.dorrazo.bamboo.screen.common.MainMenuAdapter;
import com.dorrazo.bamboo.screen.common.MiniToastManager;
import com.dorrazo.bamboo.screen.common.NullMenuAutoCompleteTextView;
import com.dorrazo.bamboo.trans.option.CloudPermissionManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningAddResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningListResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningModResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningTouchResBean;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.FinancialCalenderWebViewActivity;
import com.dorrazo.bamboo.screen.activity.ManageWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoADActivity;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import app.quote.bean.DynamicHolder;
import app.quote.bean.RequestState;
import app.market.option.HiddenMarketFilter;
import app.update.ApkDownloader;
import app.update.UpdateManager;
import app.update.UpgradeFileTask;
import app.update.UpgradeStatistics;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.activity.CondiLoseBeforeActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderTouchActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoAboutActivity;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.lang.reflect.Field;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import app.dialog.ProgressDialog2;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.struct.OrderInfoBean;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import java.math.BigDecimal;
import java.util.Timer;
import com.dorrazo.bamboo.screen.activity.DisclaimerDialogActivity;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import android.content.SharedPreferences;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.bamboo.common.util.FinancialCalendarManager;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.common.util.InfoCollectManager;
import com.dorrazo.bamboo.trans.option.CloudIndexPermissionManager;
import org.json.JSONObject;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import android.os.IBinder;
import app.market.option.OptionManager;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionInsertTouchResTBean;

/**
 * Dialog references, timer tasks and the cloud-list buffers are instance fields. The flags and
 * lists that screens share are static and are reached through the class name. onCreate publishes
 * the instance returned by getInstance and registers it with EventBus, so events are only handled
 * after it has run.
 */
@BindEventBus
public class BambooTradingService extends Service {
    // 状态变量
    public static boolean serviceRunning;
    static boolean initialized = false;
    public static boolean isOptionSession = false;
    /**
     * Set by startOptionConnection when it sends the extra option request over a quote link that
     * is already connected. Index 5 of onConnectStatusEvent accepts an option login reply only
     * while this is set or the account web page is current. It clears the flag there, so one reply
     * consumes it.
     */
    public static boolean awaitingOptionLogin = false;

    public static int connectionType;
    /**
     * Target of every dialog, toast and notification built here; this class reads it but does not
     * assign it. Several paths cast it to Activity or BaseActivity. Checks such as instanceof
     * LogoActivity decide whether a dialog is shown now, deferred by one second, or collected for
     * later.
     */
    public static Context currentContext;
    /** 打开着的钱包页与钱包账户页 */
    public static android.app.Activity currentWalletActivity;
    public static android.app.Activity walletAccountActivity;
    /** 行情账号界面下次显示时要提示的通知（hasPendingNotice 置位时显示一次） */
    public static boolean hasPendingNotice = false;
    public static Object noticeValue;
    /** 行情账号到期：账号界面下次显示时提示一次 */
    public static boolean hasDateOut = false;
    public static String dateOutAccount = "";
    public static android.app.Activity manageActivity;
    /**
     * Expiration code from the latest index 57 reply that got past the six-hour check.
     * MainMenuAdapter.remainingDays receives the same code earlier, even when the tip is
     * suppressed.
     */
    public static int optionExpireCode;
    // 当前打开的期货圈登录界面
    public static android.app.Activity loginActivity;
    /**
     * Triggered warnings that were not shown because the ad screen was current (or, for cloud
     * triggers, also the logo screen). This class only appends to the list.
     */
    public static ArrayList<PriceWarningHasDoneBean> adWarnings = new ArrayList<>();
    /**
     * Set instead of showing the expiry dialog when an index 56 reply arrives on the logo screen.
     * The expiry text stays in optionExpirationDate, and no six-hour timestamp is saved for a
     * deferred tip.
     */
    public static boolean pendingExpirationTip = false;
    /**
     * Same deferral for index 57 replies; the code to show is kept in optionExpireCode.
     */
    public static boolean pendingExpirationTimeTip = false;
    public static String optionExpirationDate = "";
    /**
     * True after a calendar push arrived while the ad or logo screen was current and nothing was
     * shown. Set back to false when a later push is shown as the summary toast.
     */
    public static boolean pushSuppressed = false;
    /**
     * True while the version-expired alertDialog from showUpgradeDialog is up.
     * forceDismissAlertDialog clears it after dismissing that dialog.
     */
    public static boolean pendingLoginTip = false;
    /**
     * Assigned in onCreate; getInstance returns null until then.
     */
    static BambooTradingService instance;

    // UI相关对象
    CustomDepthDialog confirmDialog, loginErrorDialog, alertDialog;
    /**
     * loginFailDialog is rebuilt by each showLoginErrorDialog call that gets past its guards, and
     * those guards test loginErrorDialog.
     */
    CustomDepthDialog loginFailDialog, noticeDialog;
    /**
     * Change-account popup shown after a failed quote login. dismissLoginDialogs and
     * dismissDialogsForActivity close it and set it to null, and handleLoginResponse checks
     * whether it is showing before building another.
     */
    private ConditionPopup loginDialog;
    /**
     * Quote account list from showAccountSwitchDialog. Login replies refresh its selection and
     * account list. Some paths dismiss it and null it before a login popup is shown in its place.
     */
    AccountSwitchDialog accountDialog;
    /**
     * Popup for a kicked quote account (index 55). The kick handler does not build another while
     * this one is showing.
     */
    private ConditionPopup changeAccountDialog;
    NullMenuAutoCompleteTextView accountInput;
    View clearView, clearImageView;
    private WarningDialog quoteDialog;
    /**
     * Popup for the same quote account being online elsewhere. While it is showing,
     * handleLoginResponse neither rebuilds it nor closes the account dialog.
     */
    private ConditionPopup keepLoginDialog;
    /**
     * Built lazily by showUnlockImposeProgress and then reused, so it stays tied to the activity
     * that was current on first use.
     */
    ProgressTipDialog unlockProgressDialog;
    /**
     * Holds the system-impose application dialog built by showSystemImposeDialog; each call
     * replaces it.
     */
    CustomDepthDialog progressDialog;

    // 监听器
    CloudPermissionManager.PermissionListener connectListener = new CloudPermissionObserver(this);
    /**
     * Dismiss callback handed to MiniToastManager with every financial-calendar toast shown here.
     */
    MiniToastManager.DismissCallback listener = new PushDismissListener(this);

    // 数据集合
    List<FixFinancialCalenderPushResBean> financialCalendarPushes = Collections
        .synchronizedList(new ArrayList<>());
    /**
     * Set to true by showMinToastWithCallback; this class does not reset it. While it is true, a
     * new calendar push is shown as a summary toast of the whole queue instead of a single-item
     * toast.
     */
    boolean hasPendingPush = false;
    /**
     * Sequence number taken from MiniToastManager just before each calendar toast and sent with it
     * as minMsgReqIdentify.
     */
    int currentRequestId = -1;
    /**
     * Maps a cloud list request identifier to the number of detail frames still expected for it.
     * The header frame stores the count and each detail frame lowers it by one.
     */
    private HashMap<String, Integer> idToPriceMap = new HashMap<>();
    /**
     * Per request identifier, the untriggered warnings parsed from detail frames. They are held
     * until the last frame arrives and are then merged into WarningManager.contractBeans.
     */
    private HashMap<String, ArrayList<WarningContractBean>> contractsByKey = new HashMap<>();
    /**
     * Per request identifier, the triggered warning records parsed from detail frames. They are
     * merged into WarningManager.triggeredList together with contractsByKey when the count reaches
     * zero.
     */
    private HashMap<String, ArrayList<PriceWarningHasDoneBean>> hasDoneWarningsByKey
        = new HashMap<>();
    /**
     * Set when a failed input login falls back to the common account and reconnects. The next
     * successful login on the account page clears it and skips saving the credentials and the
     * success toast.
     */
    private boolean timerArmed = false;

    /**
     * Read by handleLoginResponse on a reply reporting the account online elsewhere. When it is
     * true, that path clears it and redoes the post-login steps: cache clear, warning list,
     * calendar subscription and credentials.
     */
    boolean networkDisconnected = false;
    /**
     * Receives message 2 from HeartbeatTask, which runs on the timer thread, and holds
     * delayedTask, which stopWorkThread removes.
     */
    Handler handler = new UnlockImposeHandler(this);
    /**
     * Interrupted and dropped by stopWorkThread, which clears isStarted at the same time.
     */
    Thread workerThread = null;
    boolean isStarted = false;
    /**
     * Cleared by showSystemImposeDialog when the phone field starts out empty.
     */
    boolean isBound = false;
    /**
     * Watches the phone field of the system-impose dialog and is attached each time that dialog is
     * built.
     */
    private TextWatcher accountTextWatcher = new PhoneInputWatcher(this);

    // 定时任务
    public RequestTimeoutTask requestTimeoutTask = null;
    /**
     * requestTimeoutTask (8 s) and heartbeatTask (10 s) each hold at most one pending task on
     * AppConstants.requestTimer. The start methods cancel the old task first, and the cancel
     * methods set the field to null.
     */
    public HeartbeatTask heartbeatTask = null;
    /**
     * Posted work that stopWorkThread removes from handler together with the worker thread.
     */
    Runnable delayedTask = new UnblockRequestTask(this);
    boolean unlockPending = false;

    // 弹出解除限制申请中的进度框
    static void showUnlockImposeProgress(BambooTradingService service) {
        AppLogger.enqueueLog("Quote", "Other", "弹出进度窗");
        // Created only on the first call, from currentContext cast to Activity; the cast throws
        // ClassCastException when the current context is not an activity. Later calls reuse the
        // same dialog even after the screen has changed.
        if (service.unlockProgressDialog == null) {
            Context context = currentContext;
            Activity activity = (Activity) context;
            String text = context.getString(R.string.unlock_impose_applying);
            service.unlockProgressDialog = new ProgressTipDialog(activity, text, true, false, false);
        }
        // The listener is set again on every call. Any dismissal, a cancel included, stops the
        // heartbeat timeout and the worker thread through cancelAllTimeouts.
        service.unlockProgressDialog.setOnDismissListener(service.new DialogDismissListener());
        // The text is reset so that a reused dialog shows the applying message again, whatever it
        // displayed last.
        service.unlockProgressDialog.setTipText(currentContext.getString(R.string.unlock_impose_applying));
        service.unlockProgressDialog.show();
    }

    /**
     * Handles quote login events on the main thread; only QUOTE_LOGIN_EVENT is read, and getIndex
     * picks the case. 0 is an account login reply, 5 an option login reply, 8 tries the next
     * option server, 55 a kick notice, 56 an expiry message and 57 an expiration-time code. Each
     * case catches and logs its own exceptions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean requestBean) {
        // 行情登录监听器
        if (requestBean.getName().equals(AppConstants.QUOTE_LOGIN_EVENT)) {
            switch (requestBean.getIndex()) {
                case 0:
                    try {
                        // remainingDays is zeroed before every account login reply; only an index
                        // 57 reply sets it again.
                        MainMenuAdapter.remainingDays = 0;
                        // The parcel must be a LoginResBean. Any other type throws
                        // ClassCastException, which the catch below logs.
                        handleLoginResponse((LoginResBean) requestBean.getParcelable());
                        return;
                    } catch (Exception exception) {
                        AppLogger.logException("行情登录监听器处理数据报错:", exception, false);
                        return;
                    }

                case 5:
                    try {
                        // An option login reply is ignored unless the account web page is current
                        // or startOptionConnection asked for it. The flag is then cleared so the
                        // same request cannot be answered twice.
                        if (!(currentContext instanceof MarketAccountWebViewActivity) && !awaitingOptionLogin) {
                            return;
                        }
                        awaitingOptionLogin = false;
                        LoginResBean loginResponse = (LoginResBean) requestBean.getParcelable();
                        int flag = loginResponse.getFlag();
                        // A positive flag is success: the quote cache is cleared, the chart order
                        // page is told to refresh, and an option quote request with
                        // isOptionRequest = 1 is posted.
                        if (flag > 0) {
                            QuoteCache.clearAll();
                            EventBus.getDefault().post(new BundleRequest("WatchChartTakeOrderActivity"));
                            BundleRequest request = new BundleRequest(AppConstants.OPTION_QUOTE_REQUEST_EVENT, 71);
                            request.getBundle().putInt("isOptionRequest", 1);
                            EventBus.getDefault().post(request);
                            return;
                        } else {
                            String message = loginResponse.getMsg();
                            // A null or empty server message is replaced by a fixed text, so the
                            // 2000 ms toast has content.
                            if (message == null || message.equals("")) {
                                message = "期权行情登录授权账号失败";
                            }
                            TradeUtils.showMinMessage(0, this, message, 2000, 0);
                            return;
                        }
                    } catch (Exception exception3) {
                        AppLogger.logException("行情登录监听器处理数据报错:", exception3, false);
                        return;
                    }

                case 8:
                    try {
                        // getNextIp returns the next option server to try, or null when none is
                        // left. With one left, the option connection restarts without the login
                        // check. Otherwise the network status is reported and, if the account web
                        // page is current, it receives the reply as MARKET_ACCOUNT_WEB_EVENT index
                        // 4.
                        if (ServerIpSelector.getNextIp(currentContext,
                            "Serverce revOptionLogin.onReceive",
                            1, AppConstants.optionNetType, AppConstants.optionIp,
                            AppConstants.optionPort, true, AppConstants.serverIpMap.get("1")) != null) {
                            startOptionConnection(1, false);
                        } else {
                            notifyStatusWhenReady();
                            if (currentContext instanceof MarketAccountWebViewActivity) {
                                RequestBean request = new RequestBean(AppConstants.MARKET_ACCOUNT_WEB_EVENT, 4);
                                request.setParcelable(requestBean.getParcelable());
                                EventBus.getDefault().post(request);
                            }
                        }
                    } catch (Exception exception) {
                        AppLogger.logException("行情登录监听器处理数据报错:", exception, false);
                    }
                    break;

                case 55:
                    try {
                        // The quote login state is set to logged out before the parcel is read, so
                        // it changes even when no popup follows.
                        QuoteConnectionMonitor.setQuoteLoggedIn(false);
                        OptionKickedResBean kickedResponse = (OptionKickedResBean) requestBean
                            .getParcelable();
                        // Only number 2 leads to a popup; any other number returns after the
                        // logged-out state has been set.
                        if (kickedResponse.getNumber() == 2) // 是否为踢线
                        {
                            // No second kicked popup is built while one is showing. An open
                            // account dialog is dismissed and nulled so the kicked popup takes its
                            // place.
                            if (changeAccountDialog == null || !changeAccountDialog.isShowing()) {
                                if (accountDialog != null && accountDialog.isShowing()) {
                                    accountDialog.dismiss();
                                    accountDialog = null;
                                }
                                // 创建滚动视图
                                ScrollView scrollView = new ScrollView(currentContext);
                                LayoutInflater inflater = (LayoutInflater) currentContext
                                    .getSystemService("layout_inflater");
                                TextView messageView = (TextView) inflater
                                    .inflate(
                                        R.layout.layout_custom_dialog_depth_message, (ViewGroup) null);
                                String message = getString(R.string.option_account);
                                messageView.setText(message + TradeUtils.getOptionAccountName()
                                    + getString(R.string.kick_other_mobileuser));
                                scrollView.addView((View) messageView);
                                showLoginResultDialog(scrollView);
                                return;
                            }
                        }
                        return;
                    } catch (Exception exception2) {
                        AppLogger.logException("行情登录监听器处理数据报错:", exception2, false);
                        return;
                    }

                case 56:
                    try {
                        OptionExpirationResBean expirationResponse =
                            (OptionExpirationResBean) requestBean
                                .getParcelable();
                        // The message text doubles as the preference key, whose value is the time
                        // this exact message was last shown. When that time is under 360 minutes
                        // (six hours) from now, the reply is dropped. For example, a tip last
                        // shown 300 minutes ago is skipped and one shown 400 minutes ago is shown
                        // again.
                        String messageDate = expirationResponse.getMessage();
                        if (AppUtils.hasStringPref(messageDate) && AppHelper.minutesBetween(
                            DateUtils.nowDateTime(),
                            AppUtils.getStringPref(messageDate, "0")) < 360L) {
                            AppLogger.enqueueLog("Quote", "Other", "行情账号权限6小时内提醒过，不再提醒");
                            return;
                        }
                        // Stored before the screen check so that a tip deferred on the logo screen
                        // still has its text later.
                        optionExpirationDate = messageDate;
                        // 如果上下文是启动Activity
                        if (currentContext instanceof LogoActivity) {
                            pendingExpirationTip = true;
                        } else {
                            // 记录日志并显示对话框
                            AppLogger.enqueueLog("Quote", "Other", messageDate);
                            CustomDepthDialog.createTextDialogWithOneButton(
                                currentContext,
                                getString(R.string.tip_date_out),
                                messageDate,
                                1,
                                getString(R.string.sure),
                                new DismissDialogListener(this)).showWithDepth();
                            AppUtils
                                .saveStringPref(messageDate, DateUtils.nowDateTime());
                        }
                    } catch (Exception exception2) {
                        // Failures in the expiry handling are logged under their own message; the
                        // inner try only guards that logging call.
                        try {
                            AppLogger.logException("行情账号权限到期处理数据异常:", exception2, false);
                        } catch (Exception exception3) {
                            AppLogger.logException("行情登录监听器处理数据报错:", exception3, false);
                        }
                    }
                    break;

                case 57:
                    try {
                        OptionExpirationTimeResBean timeResponse =
                            (OptionExpirationTimeResBean) requestBean
                                .getParcelable();
                        // remainingDays takes the code before the six-hour check, so the menu
                        // value is updated even when the dialog is suppressed.
                        MainMenuAdapter.remainingDays = ((OptionExpirationTimeResBean) timeResponse)
                            .getExpirationCode();
                        // Unlike index 56, the key is the fixed name optionExpirationTime, so all
                        // expiration-time tips share one six-hour window.
                        if (AppUtils.hasStringPref("optionExpirationTime") && (AppHelper
                            .minutesBetween(
                                DateUtils.nowDateTime(),
                                AppUtils.getStringPref("optionExpirationTime",
                                    "0"))) < 360L) {
                            AppLogger.enqueueLog("Quote", "Other", "行情账号到期6小时内提醒过，不再提醒");
                            return;
                        }
                        OptionExpirationTimeResBean expirationResponse =
                            (OptionExpirationTimeResBean) requestBean
                                .getParcelable();
                        optionExpireCode = expirationResponse.getExpirationCode();
                        if (currentContext instanceof LogoActivity) {
                            // Deferred on the logo screen as with index 56. Otherwise the code is
                            // passed to DialogUtil as a decimal string after an int cast.
                            pendingExpirationTimeTip = true;
                        } else {
                            DialogUtil
                                .showOptionExpiredDialog(currentContext,
                                    "" + (int) expirationResponse.getExpirationCode(), true);
                        }
                    } catch (Exception exception) {
                        AppLogger.logException("行情登录监听器处理数据报错:", exception, false);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        // Order matters: crash handler, published instance, TraderManager setup, then EventBus
        // registration. The isRegistered check is needed because EventBus throws when the same
        // subscriber registers twice. serviceRunning is set after registration, and the permission
        // listener added last is removed again in onDestroy.
        CrashHandler.register(this);
        instance = this;
        TraderManager.init(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        serviceRunning = true;
        CloudPermissionManager.getInstance().addListener(connectListener);
    }

    @Override
    public void onDestroy() {
        // The network type is set to 0 and logged first, and then the trade service is told the
        // app is closing. Unregistering from EventBus and removing the permission listener happen
        // after super.onDestroy, undoing what onCreate set up.
        AppConstants.networkType = 0;
        AppLogger.enqueueLog("App", "Connect", "BambooTradingService被关闭，将网络置为无连接状态：" + AppConstants.networkType);
        TradeServiceManager.getInstance().getService().notifyEvent("isCloseApp");
        super.onDestroy();
        CrashHandler.removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        CloudPermissionManager.getInstance().removeListener(connectListener);
    }

    /**
     * Runs once on the shared timer thread, 10 s after startLongRequestTimeout. It only sends
     * message 2 to handler, so the follow-up work runs on the handler's thread rather than the
     * timer's.
     */
    public class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Attached to unlockProgressDialog. Any dismissal, a cancel included, stops the heartbeat
     * timeout and the worker thread.
     */
    public class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            cancelAllTimeouts();
        }
    }

    /**
     * Fires 8 s after startRequestTimeout unless cancelRequestTimeout runs first. It runs on the
     * timer thread, cancels the cloud warning progress dialog, shows the request-timeout toast and
     * posts PRICE_WARNING_EVENT with code 94.
     */
    public class RequestTimeoutTask extends TimerTask {
        @Override
        public void run() {
            cancelCloudWarningRequest("请求超时");
            TradeUtils.showMinMessage(0,
                currentContext,
                currentContext.getResources().getString(R.string.requestTimeOut), 2000, 0);
            EventBus.getDefault().post(new BundleRequest(AppConstants.PRICE_WARNING_EVENT, 94));
        }
    }

    public static int activeCount;

    /**
     * Reads two event names. EVENT_CLOUD_WARNING carries server replies by code: 77 add, 78
     * modify, 79 delete, 80 list frame and 38 trigger notice; other codes are ignored.
     * EVENT_PROTOCOL_OTHERS carries code 92, one financial-calendar push, and code 11, a request
     * to show the queued pushes. listFinished turns true only in the list branch, once a query has
     * delivered all its frames.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest bundle) {
        String name = bundle.getName();
        boolean isCloudWarning = name.equals(AppConstants.EVENT_CLOUD_WARNING);
        boolean listFinished = false;
        if (isCloudWarning) {
            int code = bundle.getCode();
            if (code != 38) {
                switch (code) {
                    case 77: {
                        cancelCloudWarningRequest("收到添加云端预警应答");
                        FixCloudWarningAddResBean addRes = (FixCloudWarningAddResBean) bundle.getBundle()
                                .getParcelable("response");
                        // A result of Y, in any letter case, is success. sentWarningCount counts
                        // the replies still expected from a batch upload: each success lowers it,
                        // and only the reply that brings it to 0 posts EVENT_WARNING_RESULT with
                        // result 1. For example, 3 uploads give counts 2, 1 and 0, and only the
                        // third reply notifies. Batch replies are not added to contractBeans here.
                        if (addRes.getResult().equalsIgnoreCase("Y")) {
                            // 成功
                            int sentCount = WarningManager.sentWarningCount;
                            if (sentCount > 0) {
                                sentCount--;
                                WarningManager.sentWarningCount = sentCount;
                                AppLogger.enqueueLog(AppConstants.LogTag.category, AppConstants.LogTag.subCategory,
                                        "上传云端预警成功，剩余" + WarningManager.sentWarningCount);
                                if (WarningManager.sentWarningCount == 0) {
                                    AppLogger.enqueueLog(AppConstants.LogTag.category, AppConstants.LogTag.subCategory,
                                            "预警全部上传成功，通知预警设置页面");
                                    BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 77);
                                    Bundle b = new Bundle();
                                    b.putInt("result", 1);
                                    notify.setBundle(b);
                                    EventBus.getDefault().post(notify);
                                }
                                break;
                            }
                            // A single add turns the reply into a warning entry through
                            // toWarningContractFromAdd, which returns null when no condition bit
                            // gives a usable condition.
                            WarningContractBean bean = toWarningContractFromAdd(addRes);
                            String successMsg = getResources().getString(R.string.add_cloud_warning_success);
                            // The shared list can still be null when no list was loaded yet, so it
                            // is created before the add.
                            if (WarningManager.contractBeans == null) {
                                WarningManager.contractBeans = new ArrayList<>();
                            }
                            WarningManager.contractBeans.add(bean);
                            // Both refresh events follow every successful change, so the warning
                            // pages redraw from WarningManager's lists.
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_REFRESH, 38));
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_LIST_REFRESH, 39));
                            AppLogger.enqueueLog("Quote", "Warning", successMsg);
                            showMinMessage(successMsg, 2000);
                            break;
                        }
                        // A failure during a batch posts EVENT_WARNING_RESULT with result 0 at
                        // once and leaves sentWarningCount as it is. Outside a batch, the server
                        // message is shown in a toast instead.
                        if (WarningManager.sentWarningCount > 0) {
                            BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 77);
                            Bundle b = new Bundle();
                            b.putInt("result", 0);
                            notify.setBundle(b);
                            EventBus.getDefault().post(notify);
                            break;
                        }
                        showMinMessage("添加失败:" + addRes.getMessage(), 2000);
                        AppLogger.enqueueLog("Quote", "Warning", "添加云端预警失败：" + addRes.getMessage());
                        break;
                    }
                    case 78: {
                        cancelCloudWarningRequest("收到修改云端预警应答");
                        FixCloudWarningModResBean modRes = (FixCloudWarningModResBean) bundle.getBundle()
                                .getParcelable("response");
                        // On success, the entry with the same condition serial is replaced in
                        // place. Only the first match changes, and when nothing matches the list
                        // stays as it was.
                        if (modRes.getResult().equalsIgnoreCase("Y")) {
                            WarningContractBean bean = toWarningContract(modRes);
                            String successMsg = getResources().getString(R.string.mod_cloud_warning_success);
                            String key = modRes.getMarketId() + "," + modRes.getNameId();
                            ArrayList<WarningContractBean> contracts = WarningManager.contractBeans;
                            if (contracts != null && contracts.size() > 0) {
                                for (int i = 0; i < WarningManager.contractBeans.size(); i++) {
                                    WarningContractBean item = WarningManager.contractBeans.get(i);
                                    if (item.getCondiSerial().equals(modRes.getCondiSeral())) {
                                        WarningManager.contractBeans.set(i, bean);
                                        break;
                                    }
                                }
                            }
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_REFRESH, 38));
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_LIST_REFRESH, 39));
                            showMinMessage(successMsg, 2000);
                            AppLogger.enqueueLog("Quote", "Warning", successMsg);
                            break;
                        }
                        String key = modRes.getMarketId() + "," + modRes.getNameId();
                        String msg = modRes.getMessage();
                        showMinMessage("修改失败:" + msg, 2000);
                        AppLogger.enqueueLog("Quote", "Warning", "修改云端预警失败：" + msg);
                        break;
                    }
                    case 79: {
                        cancelCloudWarningRequest("收到删除云端预警应答");
                        FixCloudWarningDelResBean delRes = (FixCloudWarningDelResBean) bundle.getBundle()
                                .getParcelable("response");
                        // Successful deletes split four ways. Trigger type 2 is a bulk delete: it
                        // empties the local list when the warning manage page is current and posts
                        // result 1 with type 2. Type 1 posts result 1 with type 1. An empty
                        // sub-serial deletes one active warning by condition serial. Any other
                        // reply deletes one triggered record by sub-serial.
                        if (delRes.getResult().equalsIgnoreCase("Y")) {
                            if (delRes.getTriggerType() == 2) {
                                if (currentContext instanceof ManageWarningContractsActivity) {
                                    WarningManager.contractBeans = new ArrayList<>();
                                }
                                BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 79);
                                Bundle b = new Bundle();
                                b.putInt("result", 1);
                                b.putInt("type", 2);
                                notify.setBundle(b);
                                EventBus.getDefault().post(notify);
                            } else if (delRes.getTriggerType() == 1) {
                                BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 79);
                                Bundle b = new Bundle();
                                b.putInt("result", 1);
                                b.putInt("type", 1);
                                notify.setBundle(b);
                                EventBus.getDefault().post(notify);
                            } else if (delRes.getCondiSubSerial().equals("")) {
                                ArrayList<WarningContractBean> contracts = WarningManager.contractBeans;
                                if (contracts != null && contracts.size() > 0) {
                                    for (int i = 0; i < WarningManager.contractBeans.size(); i++) {
                                        WarningContractBean item = WarningManager.contractBeans.get(i);
                                        if (item.getCondiSerial().equals(delRes.getCondiSeral())) {
                                            WarningManager.contractBeans.remove(i);
                                            break;
                                        }
                                    }
                                    // The toast is shown whenever the list was non-empty, whether
                                    // or not an entry matched the serial.
                                    showMinMessage(getResources().getString(R.string.delete_cloud_warning_success), 2000);
                                    AppLogger.enqueueLog("Quote", "Warning", "删除云端预警成功");
                                }
                            } else {
                                ArrayList<PriceWarningHasDoneBean> triggered = WarningManager.triggeredList;
                                if (triggered != null && triggered.size() > 0) {
                                    for (int i = 0; i < WarningManager.triggeredList.size(); i++) {
                                        PriceWarningHasDoneBean item = WarningManager.triggeredList.get(i);
                                        // Triggered records are matched by sub-serial, and the
                                        // toast appears only when one was actually removed.
                                        if (item.getCondiSubSerial().equals(delRes.getCondiSubSerial())) {
                                            WarningManager.triggeredList.remove(i);
                                            showMinMessage(getResources()
                                                    .getString(R.string.delete_cloud_warning_has_done_success), 2000);
                                            AppLogger.enqueueLog("Quote", "Warning", "删除已触发云预警成功");
                                            break;
                                        }
                                    }
                                }
                            }
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_REFRESH, 38));
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_LIST_REFRESH, 39));
                            break;
                        }
                        // Failed bulk deletes report result 0 with their type to the waiting page;
                        // other failures show the server message in a toast.
                        if (delRes.getTriggerType() == 2) {
                            BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 79);
                            Bundle b = new Bundle();
                            b.putInt("result", 0);
                            b.putInt("type", 2);
                            notify.setBundle(b);
                            EventBus.getDefault().post(notify);
                            break;
                        }
                        if (delRes.getTriggerType() == 1) {
                            BundleRequest notify = new BundleRequest(AppConstants.EVENT_WARNING_RESULT, 79);
                            Bundle b = new Bundle();
                            b.putInt("result", 0);
                            b.putInt("type", 1);
                            notify.setBundle(b);
                            EventBus.getDefault().post(notify);
                            break;
                        }
                        String msg = delRes.getMessage();
                        showMinMessage("删除失败:" + msg, 2000);
                        AppLogger.enqueueLog("Quote", "Warning", "删除云端预警失败：" + msg);
                        break;
                    }
                    case 80: {
                        FixCloudWarningListResBean listRes = (FixCloudWarningListResBean) bundle.getBundle()
                                .getParcelable("response");
                        // The labelled block lets an empty N frame jump past parsing. listFinished
                        // stays false then, and the method reaches the final break.
                        parseList: {
                            if (listRes instanceof FixCloudWarningListResBean) {
                                String result = listRes.getResult();
                                int remaining;
                                // the header frame carries the record count, the detail frames follow it
                                boolean isHeader;
                                // Frames are told apart by Result and RecordNum. Result Y with a
                                // non-empty RecordNum is the header, and the count is parsed from
                                // it. Result N is logged as an empty frame. Anything else is a
                                // detail frame, including a null Result or Y with an empty
                                // RecordNum. For example, Y with RecordNum "3" means three detail
                                // frames follow.
                                if (result != null && ("N".equalsIgnoreCase(result.trim())
                                        || "Y".equalsIgnoreCase(result.trim()) && !listRes.getRecordNum().equals(""))) {
                                    if (!result.trim().equalsIgnoreCase("Y")) {
                                        AppLogger.enqueueCategoryLog("Trade", "Other",
                                                "云预警列表查询空帧: Result=" + result + "  ErrorText="
                                                        + listRes.getErrorText());
                                        break parseList;
                                    }
                                    if (!"".equals(listRes.getRecordNum())) {
                                        // RecordNum must be a decimal integer here;
                                        // Integer.parseInt throws NumberFormatException otherwise.
                                        remaining = Integer.parseInt(listRes.getRecordNum());
                                        isHeader = true;
                                    } else {
                                        isHeader = true;
                                        remaining = 0;
                                    }
                                } else {
                                    isHeader = false;
                                    remaining = 0;
                                }
                                // reqIdentify ties the frames of one query together. CondiTouch 0
                                // marks an untriggered warning and yields a WarningContractBean;
                                // any other value yields a triggered PriceWarningHasDoneBean.
                                String reqIdentify = listRes.getReqIdentify();
                                int removeFlag = listRes.getCondiTouch();
                                if (!isHeader) {
                                    // A detail frame whose identifier is missing from either map
                                    // is dropped without finishing the list.
                                    if (idToPriceMap.containsKey(reqIdentify) && contractsByKey.containsKey(reqIdentify)) {
                                        // Remaining count after this frame. With a header count of
                                        // 3 the frames bring it to 2, 1 and then 0, and at 0 or
                                        // below both buffers are merged.
                                        int count = idToPriceMap.get(reqIdentify).intValue() - 1;
                                        if (removeFlag == 0) {
                                            ArrayList<WarningContractBean> contracts = contractsByKey.get(reqIdentify);
                                            WarningContractBean bean = new WarningContractBean();
                                            int marketId = listRes.getMarketId();
                                            int nameId = listRes.getNameId();
                                            // The display name is the first element of the
                                            // contract info lookup. A null lookup or an empty name
                                            // falls back to the contract text in the frame.
                                            String[] contractInfo = TradeUtils.getContractInfo(marketId, nameId);
                                            String cName;
                                            if (contractInfo != null) {
                                                cName = contractInfo[0];
                                                if (cName.equals("")) {
                                                    cName = listRes.getContract();
                                                }
                                            } else {
                                                cName = listRes.getContract();
                                            }
                                            bean.setMarketID(marketId);
                                            bean.setNameID(nameId);
                                            bean.setcName(cName);
                                            bean.setRemarksText(listRes.getRemarks());
                                            bean.setCondiSerial(listRes.getCondiSeral());
                                            // PushProvider must be numeric when present;
                                            // Integer.valueOf throws NumberFormatException
                                            // otherwise.
                                            if (!"".equals(listRes.getPushProvider())) {
                                                bean.setSetType(Integer.valueOf(listRes.getPushProvider()));
                                            }
                                            // each bit of the condition type enables one kind of warning
                                            int value = listRes.getAlarmCondType();
                                            // Strings built as "" + number are never empty, so for
                                            // them the bit alone decides. tradeVol and the two
                                            // formatted position strings can be empty, and then
                                            // their bit is ignored.
                                            String priceCap1 = "" + listRes.getLimitValueUp();
                                            String priceFloor1 = "" + listRes.getLimitValueDown();
                                            String priceCap2 = "" + listRes.getLimitValueUp2();
                                            String priceFloor2 = "" + listRes.getLimitValueDown2();
                                            String increasingCap = "" + listRes.getUpperLimitPercent();
                                            String increasingFloor = "" + listRes.getLowerLimitPercent();
                                            String tradeVol = listRes.getTradeVol();
                                            String positionCap = TradeUtils.formatDouble(listRes.getPositionUp(), 0);
                                            String positionFloor = TradeUtils.formatDouble(listRes.getPositionDown(), 0);
                                            String fastIncreasingCap = "" + listRes.getFastUpperLimitPercent();
                                            String fastIncreasingFloor = "" + listRes.getFastLowerLimitPercent();
                                            boolean hasOne;
                                            // Bit layout shared with the other converters: 0 price
                                            // cap, 1 price floor, 2 rise cap, 3 fall floor, 4
                                            // second price cap, 5 second price floor, 6 trading
                                            // volume, 7 position cap, 8 position floor, 9 fast
                                            // rise, 10 fast fall, 11 upper limit, 12 lower limit.
                                            // For example, 65 (binary 1000001) sets bits 0 and 6,
                                            // a price cap plus a volume warning. Each enabled
                                            // condition starts with its has-flag "true" and its
                                            // done-flag "false".
                                            if ((value & 1) == 1 && !TextUtils.isEmpty(priceCap1)) {
                                                bean.setPriceCap(priceCap1);
                                                bean.setHasPriceCap("true");
                                                bean.setPriceCapHasDone("false");
                                                hasOne = true;
                                            } else {
                                                hasOne = false;
                                            }
                                            if (((value >> 1) & 1) == 1 && !TextUtils.isEmpty(priceFloor1)) {
                                                bean.setPriceFloor(priceFloor1);
                                                bean.setHasPriceFloor("true");
                                                bean.setPriceFloorHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 2) & 1) == 1 && !TextUtils.isEmpty(increasingCap)) {
                                                bean.setIncreasingCap(increasingCap);
                                                bean.setHasIncreasingCap("true");
                                                bean.setIncreasingCapHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 3) & 1) == 1 && !TextUtils.isEmpty(increasingFloor)) {
                                                bean.setIncreasingFloor(increasingFloor);
                                                bean.setHasIncreasingFloor("true");
                                                bean.setIncreasingFloorHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 4) & 1) == 1 && !TextUtils.isEmpty(priceCap2)) {
                                                bean.setPriceCap2(priceCap2);
                                                bean.setHasPriceCap2("true");
                                                bean.setPriceCapHasDone2("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 5) & 1) == 1 && !TextUtils.isEmpty(priceFloor2)) {
                                                bean.setPriceFloor2(priceFloor2);
                                                bean.setHasPriceFloor2("true");
                                                bean.setPriceFloorHasDone2("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 6) & 1) == 1 && !TextUtils.isEmpty(tradeVol)) {
                                                bean.setTradingVolume(tradeVol);
                                                bean.setHastradingVolume("true");
                                                bean.setTradingVolumeHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 7) & 1) == 1 && !TextUtils.isEmpty(positionCap)) {
                                                bean.setPositionCap(positionCap);
                                                bean.setHasPositionCap("true");
                                                bean.setPositionCapHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 8) & 1) == 1 && !TextUtils.isEmpty(positionFloor)) {
                                                bean.setPositionFloor(positionFloor);
                                                bean.setHasPositionFloor("true");
                                                bean.setPositionFloorHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 9) & 1) == 1 && !TextUtils.isEmpty(fastIncreasingCap)) {
                                                bean.setFastIncreasingCap(fastIncreasingCap);
                                                bean.setHasFastIncreasingCap("true");
                                                bean.setFastIncreasingCapHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 10) & 1) == 1 && !TextUtils.isEmpty(fastIncreasingFloor)) {
                                                bean.setFastIncreasingFloor(fastIncreasingFloor);
                                                bean.setHasFastIncreasingFloor("true");
                                                bean.setFastIncreasingFloorHasDone("false");
                                                hasOne = true;
                                            }
                                            // Limit-board conditions carry no threshold value; the
                                            // bit alone enables them.
                                            if (((value >> 11) & 1) == 1) {
                                                bean.setHasPriceUpperLimit("true");
                                                bean.setPriceUpperLimitHasDone("false");
                                                hasOne = true;
                                            }
                                            if (((value >> 12) & 1) == 1) {
                                                bean.setHasPriceLowerLimit("true");
                                                bean.setPriceLowerLimitHasDone("false");
                                                hasOne = true;
                                            }
                                            // A frame whose bits enabled nothing is skipped and
                                            // not buffered.
                                            if (hasOne) {
                                                // A frame whose bits enabled nothing adds no entry,
                                                // but it still counts toward the remaining frames.
                                                contracts.add(bean);
                                            }
                                            // Removing the list and putting it back leaves the map
                                            // holding the same list object.
                                            contractsByKey.remove(reqIdentify);
                                            contractsByKey.put(reqIdentify, contracts);
                                            // On the last frame, the buffered warnings are copied
                                            // and merged into WarningManager.contractBeans,
                                            // skipping any whose condition serial is already
                                            // there. The triggered records are merged into
                                            // triggeredList, skipping those containsTriggered
                                            // already finds. Both buffers are then removed.
                                            if (count <= 0) {
                                                ArrayList<WarningContractBean> arr = new ArrayList<>(contractsByKey.get(reqIdentify));
                                                for (WarningContractBean item : arr) {
                                                    if (!WarningManager.hasSameCondiSerial(item)) {
                                                        WarningManager.contractBeans.add(item);
                                                    }
                                                }
                                                contractsByKey.remove(reqIdentify);
                                                ArrayList<PriceWarningHasDoneBean> triggered = new ArrayList<>(hasDoneWarningsByKey.get(reqIdentify));
                                                for (PriceWarningHasDoneBean done : triggered) {
                                                    if (!WarningManager.containsTriggered(done)) {
                                                        WarningManager.triggeredList.add(done);
                                                    }
                                                }
                                                hasDoneWarningsByKey.remove(reqIdentify);
                                                listFinished = true;
                                            } else {
                                                // More frames are expected, so the lowered count is
                                                // stored for the next frame.
                                                idToPriceMap.remove(reqIdentify);
                                                idToPriceMap.put(reqIdentify, count);
                                                listFinished = false;
                                            }
                                        } else {
                                            // A triggered frame fills one record. When several
                                            // value bits are set, each later bit overwrites the
                                            // warning value, so with bits 0 and 1 the record keeps
                                            // LimitValueDown.
                                            ArrayList<PriceWarningHasDoneBean> beans = hasDoneWarningsByKey.get(reqIdentify);
                                            PriceWarningHasDoneBean done = new PriceWarningHasDoneBean();
                                            int marketId = listRes.getMarketId();
                                            int nameId = listRes.getNameId();
                                            String[] contractInfo = TradeUtils.getContractInfo(marketId, nameId);
                                            String cName;
                                            if (contractInfo != null) {
                                                cName = contractInfo[0];
                                                if (cName.equals("")) {
                                                    cName = listRes.getContract();
                                                }
                                            } else {
                                                cName = listRes.getContract();
                                            }
                                            done.setMarketID(marketId);
                                            done.setNameID(nameId);
                                            done.setcName(cName);
                                            done.setRemarksText(listRes.getRemarks());
                                            done.setAlarmCondType(listRes.getAlarmCondType());
                                            done.setCondiSerial(listRes.getCondiSeral());
                                            done.setCondiSubSerial(listRes.getCondiSubSerial());
                                            // Records triggered on the server keep a touch time of
                                            // 0 and carry their date and time as strings from the
                                            // frame.
                                            done.setTouchTime(0L);
                                            done.setTouchTimeString(listRes.getCondiTouchDate());
                                            done.setTouchDateString(listRes.getCondiSetDate());
                                            int condTypeBits = listRes.getAlarmCondType();
                                            if ((condTypeBits & 1) == 1) {
                                                done.setIsTouchPriceCap(true);
                                                done.setWarningPrice(listRes.getLimitValueUp());
                                            }
                                            if (((condTypeBits >> 1) & 1) == 1) {
                                                done.setIsTouchPriceFloor(true);
                                                done.setWarningPrice(listRes.getLimitValueDown());
                                            }
                                            if (((condTypeBits >> 2) & 1) == 1) {
                                                done.setIsTouchIncreasingCap(true);
                                                done.setWarningIncreasing(listRes.getUpperLimitPercent());
                                            }
                                            if (((condTypeBits >> 3) & 1) == 1) {
                                                done.setIsTouchIncreasingFloor(true);
                                                done.setWarningIncreasing(listRes.getLowerLimitPercent());
                                            }
                                            if (((condTypeBits >> 4) & 1) == 1) {
                                                done.setTouchPriceCap2(true);
                                                done.setWarningPrice(listRes.getLimitValueUp2());
                                            }
                                            if (((condTypeBits >> 5) & 1) == 1) {
                                                done.setTouchPriceFloor2(true);
                                                done.setWarningPrice(listRes.getLimitValueDown2());
                                            }
                                            if (((condTypeBits >> 6) & 1) == 1) {
                                                done.setTurnover(true);
                                                done.setTradingVolume(listRes.getTradeVol());
                                            }
                                            if (((condTypeBits >> 7) & 1) == 1) {
                                                done.setIsTouchPositionCap(true);
                                                done.setWarningPosition(listRes.getPositionUp());
                                            }
                                            if (((condTypeBits >> 8) & 1) == 1) {
                                                done.setIsTouchPositionFloor(true);
                                                done.setWarningPosition(listRes.getPositionDown());
                                            }
                                            if (((condTypeBits >> 9) & 1) == 1) {
                                                done.setIsTouchFastIncreasingCap(true);
                                                done.setWarningFastIncreasing(listRes.getFastUpperLimitPercent());
                                            }
                                            if (((condTypeBits >> 10) & 1) == 1) {
                                                done.setIsTouchFastIncreasingFloor(true);
                                                done.setWarningFastIncreasing(listRes.getFastLowerLimitPercent());
                                            }
                                            if (((condTypeBits >> 11) & 1) == 1) {
                                                done.setIsTouchPriceUpperLimit(true);
                                                done.setPriceUpperLimitValue(listRes.getPriceUpperLimit());
                                            }
                                            if (((condTypeBits >> 12) & 1) == 1) {
                                                done.setIsTouchPriceLowerLimit(true);
                                                done.setPriceLowerLimitValue(listRes.getPriceLowerLimit());
                                            }
                                            beans.add(done);
                                            hasDoneWarningsByKey.remove(reqIdentify);
                                            hasDoneWarningsByKey.put(reqIdentify, beans);
                                            // The same last-frame merge as for untriggered
                                            // warnings, so whichever kind of frame arrives last
                                            // completes the query.
                                            if (count <= 0) {
                                                ArrayList<WarningContractBean> arr = new ArrayList<>(contractsByKey.get(reqIdentify));
                                                for (WarningContractBean item : arr) {
                                                    if (!WarningManager.hasSameCondiSerial(item)) {
                                                        WarningManager.contractBeans.add(item);
                                                    }
                                                }
                                                contractsByKey.remove(reqIdentify);
                                                ArrayList<PriceWarningHasDoneBean> triggered = new ArrayList<>(hasDoneWarningsByKey.get(reqIdentify));
                                                for (PriceWarningHasDoneBean triggeredItem : triggered) {
                                                    if (!WarningManager.containsTriggered(triggeredItem)) {
                                                        WarningManager.triggeredList.add(triggeredItem);
                                                    }
                                                }
                                                hasDoneWarningsByKey.remove(reqIdentify);
                                                listFinished = true;
                                            } else {
                                                idToPriceMap.remove(reqIdentify);
                                                idToPriceMap.put(reqIdentify, count);
                                                listFinished = false;
                                            }
                                        }
                                    } else {
                                        listFinished = false;
                                    }
                                } else if (remaining > 0) {
                                    // A header with a positive count starts empty buffers for its
                                    // identifier and stores the count.
                                    AppUtils.putEmptyList(contractsByKey, reqIdentify);
                                    AppUtils.putEmptyList(hasDoneWarningsByKey, reqIdentify);
                                    idToPriceMap.put(reqIdentify, remaining);
                                } else {
                                    // A header with count 0 means the server holds no warnings:
                                    // the list is made non-null and the query finishes at once.
                                    if (WarningManager.contractBeans == null) {
                                        WarningManager.contractBeans = new ArrayList<>();
                                    }
                                    listFinished = true;
                                }
                            }
                        }
                        // A completed query may migrate the warning mode, but only in local mode
                        // with push type 0. With no local warnings (pendingCount 0) and a
                        // non-empty merged list, cloud mode is switched on. When pendingCount
                        // equals the list size, the server added nothing and local mode stays.
                        // When pendingCount is above 0 but below the size, the user must choose;
                        // for example, 4 local plus 2 new server warnings give 4 < 6 and the
                        // choice dialog.
                        if (listFinished) {
                            if (WarningManager.contractBeans == null) {
                                WarningManager.contractBeans = new ArrayList<>();
                            }
                            if (WarningManager.getWarningMode() == 0 && AppUtils.readIntPref("warning_push_type", 0) == 0) {
                                if (WarningManager.pendingCount == 0 && WarningManager.contractBeans.size() > 0) {
                                    AppLogger.enqueueLog(AppConstants.LogTag.category, AppConstants.LogTag.subCategory,
                                            "升级前只有云端预警，默认开启云预警");
                                    // The push type comes from the two old preference flags:
                                    // key_detection_new alone gives 1, isEmailWarningNew alone
                                    // gives 2, both give 3, and neither leaves 0. Both flags are
                                    // then cleared.
                                    WarningManager.setWarningMode(1);
                                    if (AppUtils.readBooleanPref("key_detection_new", false)
                                            && !AppUtils.readBooleanPref("isEmailWarningNew", false)) {
                                        AppUtils.saveIntPref("warning_push_type", 1);
                                    } else if (!AppUtils.readBooleanPref("key_detection_new", false)
                                            && AppUtils.readBooleanPref("isEmailWarningNew", false)) {
                                        AppUtils.saveIntPref("warning_push_type", 2);
                                    } else if (AppUtils.readBooleanPref("key_detection_new", false)
                                            && AppUtils.readBooleanPref("isEmailWarningNew", false)) {
                                        AppUtils.saveIntPref("warning_push_type", 3);
                                    }
                                    AppUtils.saveBooleanPref("key_detection_new", false);
                                    AppUtils.saveBooleanPref("isEmailWarningNew", false);
                                } else {
                                    int localCount = WarningManager.pendingCount;
                                    if (localCount > 0 && localCount == WarningManager.contractBeans.size()) {
                                        AppLogger.enqueueLog(AppConstants.LogTag.category, AppConstants.LogTag.subCategory,
                                                "升级前只有本地预警，默认本地预警");
                                        AppUtils.saveBooleanPref("key_detection_new", false);
                                        AppUtils.saveBooleanPref("isEmailWarningNew", false);
                                    } else {
                                        int localCountAgain = WarningManager.pendingCount;
                                        if (localCountAgain > 0 && localCountAgain < WarningManager.contractBeans.size()) {
                                            AppLogger.enqueueLog(AppConstants.LogTag.category, AppConstants.LogTag.subCategory,
                                                    "升级前既有本地又有云端，对话框提示：新版预警不支持本地与云端同时运行，选择本地运行将会删除云端的预警，选择云端运行则会删除本地的预警，请选择预警运行方式。");
                                            Context context = currentContext;
                                            // On the ad or logo screen the choice dialog is
                                            // skipped, with no deferral.
                                            if (!(context instanceof DorrazoADActivity) && !(context instanceof LogoActivity)) {
                                                CustomDepthDialog.createTextDialogWithTwoButtons(context,
                                                        AppUtils.getAppString(R.string.custom_dialog_commontitle),
                                                        "新版预警不支持本地与云端同时运行，选择本地运行将会删除云端的预警，选择云端运行则会删除本地的预警，请选择预警运行方式。",
                                                        1, AppUtils.getAppString(R.string.local_running),
                                                        AppUtils.getAppString(R.string.cloud_running),
                                                        new KeepLocalWarningListener(this),
                                                        new ClearWarningDialogListener(this)).showWithDepth();
                                            }
                                        }
                                    }
                                }
                            }
                            // The list refresh carries isWarningList = true, which marks it as
                            // coming from a completed list query rather than a single add, modify
                            // or delete.
                            EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_REFRESH, 38));
                            BundleRequest listNotify = new BundleRequest(AppConstants.EVENT_WARNING_LIST_REFRESH, 39);
                            listNotify.getBundle().putBoolean("isWarningList", true);
                            EventBus.getDefault().post(listNotify);
                            break;
                        }
                        listRes.getResult().equalsIgnoreCase("N");
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // Code 38 is a trigger notice from the server, and a non-empty sub-serial is
                // acknowledged first. The trigger is shown only in cloud mode while a cloud login
                // is in progress or on its first retry. The local list is then emptied and
                // requested again, so the active warnings are rebuilt from the server's reply.
                AppLogger.enqueueLog("Quote", "Warning", "收到预警触发通知");
                FixCloudWarningTouchResBean touch = (FixCloudWarningTouchResBean) bundle.getBundle().getParcelable("response");
                String identify = touch.getCondiSubSerial();
                if (!identify.equals("")) {
                    AppLogger.enqueueLog("Quote", "Warning", "发送预警触发回执");
                    WarningManager.sendTriggerAck(identify);
                }
                if (WarningManager.getWarningMode() == 1 && (CloudManager.loginInProgress || CloudManager.retryCount == 1)) {
                    handleCloudWarningTouch(touch);
                    WarningManager.contractBeans = new ArrayList<>();
                    WarningManager.requestWarningList(false);
                }
            }
        } else if (name.equals(AppConstants.EVENT_PROTOCOL_OTHERS)) {
            int code = bundle.getCode();
            // Code 92 queues one calendar push in the synchronized list. The
            // key_isornot_financialcalendar preference is set to true unless the calendar page is
            // current.
            if (code == 92) {
                Parcelable response = bundle.getBundle().getParcelable("response");
                if (response instanceof FixFinancialCalenderPushResBean) {
                    FixFinancialCalenderPushResBean pushBean = (FixFinancialCalenderPushResBean) response;
                    AppLogger.enqueueLog("Other", "Other", "收到财经日历推送:" + pushBean.getEventImportance());
                    financialCalendarPushes.add(pushBean);
                    if (!(currentContext instanceof FinancialCalenderWebViewActivity)) {
                        AppUtils.saveBooleanPref("key_isornot_financialcalendar", true);
                    }
                    Context context = currentContext;
                    if (!(context instanceof DorrazoADActivity) && !(context instanceof LogoActivity)) {
                        // On a BaseActivity, a push with no toast pending gets a single-item toast
                        // whose click text is the event time and whose listener id is 1007. With a
                        // toast already pending, the whole queue is shown as the summary toast
                        // with id 1008. Other contexts get neither.
                        if (context instanceof BaseActivity && !hasPendingPush) {
                            currentRequestId = MiniToastManager.getInstance().nextSequence();
                            // Source "0" uses the first text with importance and forecast. Source
                            // "1" uses the second text with importance, actual value and
                            // description, plus the click-for-detail hint. Any other source gives
                            // an empty message.
                            String msg = "0".equals(pushBean.getEventSource())
                                    ? getResources().getString(R.string.notice_push_text1,
                                            pushBean.getEventImportance(), pushBean.getEventForecast())
                                    : "1".equals(pushBean.getEventSource())
                                            ? getResources().getString(R.string.notice_push_text2,
                                                    pushBean.getEventImportance(),
                                                    pushBean.getEventActual() + pushBean.getEventDescription()) + "，"
                                                    + getResources().getString(R.string.click_for_detail)
                                            : "";
                            showMinToastWithCallback(0, currentContext, msg, 5000, 0,
                                    pushBean.getEventTime(), -1, 1007, currentRequestId, listener);
                            AppLogger.enqueueLog("Other", "Other", "弹出推送");
                        } else if (currentContext instanceof BaseActivity && hasPendingPush) {
                            currentRequestId = MiniToastManager.getInstance().nextSequence();
                            pushSuppressed = false;
                            showFinancialCalendarToast(currentRequestId, listener);
                            AppLogger.enqueueLog("Other", "Other", "推送正在显示");
                        }
                    } else {
                        // On the ad or logo screen nothing is shown and pushSuppressed is set; the
                        // push stays in the queue.
                        pushSuppressed = true;
                        AppLogger.enqueueLog("Other", "Other", "广告界面不显示推送");
                    }
                    // When checkScreenLocked(1) is true, the newest queued push also goes to the
                    // notification bar with id 22.
                    if (NotificationUtil.getInstance().checkScreenLocked(1)) {
                        Bundle extras = new Bundle();
                        extras.putParcelable("PriceWarning",
                                (Parcelable) AppUtils.getFromEndOfList(financialCalendarPushes, 1));
                        NotificationUtil.notifyFinancialCalendar(currentContext, 22, extras);
                        AppLogger.enqueueLog("Other", "Other", "后台运行中，发送推送到通知栏");
                    }
                }
            } else if (code == 11) {
                // Code 11 shows the queue: one push as a single-item toast, several as the summary
                // toast, and nothing when the queue is empty.
                AppLogger.enqueueLog("Other", "Other", "弹出未来的及显示的通知：" + financialCalendarPushes.size());
                if (financialCalendarPushes.size() == 1) {
                    currentRequestId = MiniToastManager.getInstance().nextSequence();
                    String msg = "0".equals(financialCalendarPushes.get(0).getEventSource())
                            ? getResources().getString(R.string.notice_push_text1,
                                    financialCalendarPushes.get(0).getEventImportance(),
                                    financialCalendarPushes.get(0).getEventForecast())
                            : "1".equals(financialCalendarPushes.get(0).getEventSource())
                                    ? getResources().getString(R.string.notice_push_text2,
                                            financialCalendarPushes.get(0).getEventImportance(),
                                            financialCalendarPushes.get(0).getEventActual()
                                                    + financialCalendarPushes.get(0).getEventDescription()) + "，"
                                            + getResources().getString(R.string.click_for_detail)
                                    : "";
                    showMinToastWithCallback(0, currentContext, msg, 5000, 0,
                            financialCalendarPushes.get(0).getEventTime(), -1, 1007, currentRequestId, listener);
                } else if (financialCalendarPushes.size() > 1) {
                    currentRequestId = MiniToastManager.getInstance().nextSequence();
                    showFinancialCalendarToast(currentRequestId, listener);
                }
            }
        }
    }

    /**
     * 每次返回的行情数据都走到此处
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdateEvent(DynamicHolder _event) {
        // Only AppConstants.Ff updates with revision 5 are processed. Each contract box may run
        // three jobs: local warning checks, local condition orders and trailing stop-loss updates.
        // Everything sits inside one try, so an exception skips the rest of the update and is
        // logged.
        if (_event.getName().equals(AppConstants.Ff) && _event.getRevision() == 5) { // 行情回调
            try {
                int warningMode = WarningManager.getWarningMode();
                ArrayList<PriceWarningHasDoneBean> warningsList = new ArrayList<>();
                // In local mode, a null warning list is reloaded from storage before use.
                if (WarningManager.contractBeans == null && warningMode == 0)
                    WarningManager.reloadContractWarnings();

                boolean hasWarnings = WarningManager.contractBeans.size() > 0;
                boolean hasContractNames = TradeDataManager.contractNameCache.size() > 0;
                boolean hasStocklose = !(TradeDataManager.stopLossByContractMap == null || TradeDataManager.stopLossByContractMap
                        .size() <= 0);

                // Returns early when there are no warnings, no cached contract names and no
                // stop-loss orders.
                if (!hasWarnings && !hasContractNames && !hasStocklose)
                    return;
                boolean needRefreshStopLose = false;
                for (DynamicResBeanBox eachDynamic : _event.getDynamics()) {
                    // Keys are the market id and the contract code joined by a comma, for example
                    // "5,12", matching contractMap and contractNameCache.
                    String marketId = "" + eachDynamic.getPosition();
                    String contractCode = "" + eachDynamic.getCount();

                    /* 行情预警检查 */
                    if (warningMode == 0 && hasWarnings) {
                        // Local checks skip markets listed by HiddenMarketFilter and contracts
                        // with no entry in contractMap.
                        if (!(HiddenMarketFilter.getInstance().getMarketIdList().contains(marketId))) {
                            WarningContractBean mWarningContractBean = WarningManager.contractMap
                                    .get(marketId + "," + contractCode);
                            if (mWarningContractBean != null) {
                                for (DynamicMiniBean eachMiniDynamic : eachDynamic.getDynamics()) {
                                    // Quote fields are chosen by index: 3 runs the price checks,
                                    // 18 the trading-volume check and 19 the position checks. 37
                                    // runs the same position checks, but only where the market
                                    // supports market price, and 71 runs the fast rise and fall
                                    // checks. New results are inserted at the front of
                                    // warningsList.
                                    if (eachMiniDynamic.getIndex() == 3) {
                                        warningsList.addAll(0, checkPriceWarnings(marketId, contractCode,
                                                mWarningContractBean, eachMiniDynamic.getValue()));
                                    } else if (eachMiniDynamic.getIndex() == 18) {
                                        // 特殊合约的数值需除以100
                                        boolean isHais = TradeUtils.isPresetContract(Integer.parseInt(marketId), Integer.parseInt(contractCode));
                                        float value = isHais ? eachMiniDynamic.getValue() / 100.0F :
                                                eachMiniDynamic.getValue();
                                        warningsList.addAll(0, checkTradingVolumeWarnings(marketId, contractCode,
                                                mWarningContractBean, value));
                                    } else if (eachMiniDynamic.getIndex() == 19) {
                                        warningsList.addAll(0, checkAlarmWarnings(marketId, contractCode,
                                                mWarningContractBean, eachMiniDynamic.getValue()));
                                    } else if (eachMiniDynamic.getIndex() == 37) {
                                        if (TradeUtils.supportsMarketPrice(Integer.parseInt(marketId))) {
                                            warningsList.addAll(0, checkAlarmWarnings(marketId, contractCode,
                                                    mWarningContractBean, eachMiniDynamic.getValue()));
                                        }
                                    } else if (eachMiniDynamic.getIndex() == 71) {
                                        warningsList.addAll(0, collectPriceWarnings(marketId, contractCode,
                                                mWarningContractBean, eachMiniDynamic.getValue()));
                                    }
                                }
                            }
                        }
                    }

                    // Condition orders are checked only for contracts in contractNameCache. The
                    // cached quote is updated first, and then index 3 prices go to both condition
                    // checkers.
                    if (hasContractNames && TradeDataManager.contractNameCache.containsKey(marketId + "," + contractCode)) {
                        TradeDataManager.updateQuote(marketId + "," + contractCode, eachDynamic.getDynamics());
                        for (DynamicMiniBean eachMiniDynamic : eachDynamic.getDynamics()) {
                            if (eachMiniDynamic.getIndex() == 3) {
                                checkLocalConditions(marketId, contractCode, eachMiniDynamic.getValue());
                                checkQuoteWarnings(marketId, contractCode, eachMiniDynamic.getValue());
                            }
                        }
                    }

                    /* 更新跟踪止损价格 */
                    if (hasStocklose) {
                        // needRefreshStopLose latches to true once any box reports a stop-loss
                        // update and stays true for the rest of the update.
                        boolean sucess = updateTrackingStopLoss(marketId, contractCode, eachDynamic);
                        if (!needRefreshStopLose && sucess)
                            needRefreshStopLose = true;
                    }
                }

                // Triggered warnings go to the front of triggeredList, or of pendingTriggeredList
                // while the triggered list is loading. They are saved before the pages refresh and
                // the reminder starts.
                if (warningsList.size() > 0) {
                    if (WarningManager.triggeredList == null)
                        WarningManager.triggeredList = new ArrayList<>();
                    if (WarningManager.triggeredLoading)
                        WarningManager.pendingTriggeredList.addAll(0, warningsList);
                    else {
                        WarningManager.triggeredList.addAll(0, warningsList);
                    }
                    WarningManager.saveTriggeredWarnings();
                    // 预警管理与已触发预警的列表按新的预警重画（同云端预警的增删）
                    EventBus.getDefault().post(new BundleRequest(AppConstants.EVENT_WARNING_REFRESH, 38));
                    MotionReminder.startListening();
                    startWarningReminder();
                    // On the ad screen the warnings wait in adWarnings instead of a dialog. On a
                    // BaseActivity they are shown, and the chart order page also redraws its
                    // warning lines.
                    if (currentContext instanceof DorrazoADActivity)
                        BambooTradingService.adWarnings.addAll(warningsList);
                    else {
                        if (currentContext instanceof BaseActivity)
                            ((BaseActivity) currentContext).showWarningDialog(warningsList);
                        if (currentContext instanceof WatchChartTakeOrderActivity) {
                            ((WatchChartTakeOrderActivity) currentContext).refreshWarningLine();
                        }
                    }

                    // With the screen locked, the last element of warningsList goes into the
                    // notification. Because results are inserted at the front, that element comes
                    // from the earliest check in this update.
                    boolean isLocked = NotificationUtil.getInstance().checkScreenLocked(0);
                    if (isLocked) {
                        /*屏幕锁定时推送消息*/
                        Bundle bundle = new Bundle();
                        PriceWarningHasDoneBean priceWarningDoneBean = warningsList.get(warningsList.size() - 1);
                        bundle.putSerializable("PriceWarning", priceWarningDoneBean);
                        NotificationUtil.notifyPriceWarning(currentContext, 17, bundle);
                    }
                }

                // Stop-loss pages get a refresh flagged isFromDynamic. The two stop-loss order
                // pages also get a second RequestState for AppConstants.ge; the condition-before
                // page gets only the first.
                if (needRefreshStopLose) {
                    if (currentContext instanceof StopLossOrderActivity || currentContext instanceof StopLossOrderTouchActivity || currentContext instanceof CondiLoseBeforeActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromDynamic", true);
                        RequestState requestState = new RequestState(AppConstants.he, 52);
                        requestState.setBundle(bundle);
                        EventBus.getDefault().post(requestState);
                        if (currentContext instanceof StopLossOrderActivity || currentContext instanceof StopLossOrderTouchActivity) {
                            RequestState requestStateTouch = new RequestState(AppConstants.ge, 52);
                            requestStateTouch.setBundle(bundle);
                            EventBus.getDefault().post(requestStateTouch);
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("全局监听器处理数据报错:", e, false);
            }
        }
    }

    @TargetApi(26)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start mode from super is returned unchanged. startForeground 1 moves the service to
        // the foreground with notification id 1, using the Oreo variant on newer systems, and does
        // nothing while currentContext is null. startForeground 2 leaves the foreground and
        // removes the notification. A null intent, one flagged startServiceInitReceiver, one
        // without startForeground, or any other value goes to TraderManager.
        int startMode = super.onStartCommand(intent, flags, startId);
        boolean res = false;
        try {
            if (intent != null && !intent.getBooleanExtra("startServiceInitReceiver", false)) {
                int startForeground = intent.getIntExtra("startForeground", -1);
                if (startForeground != -1) {
                    res = true;
                    if (startForeground == 1) {// 前台
                        if (currentContext != null) {
                            if (NotificationUtil.isOreoOrLater()) {
                                Notification notification = NotificationUtil.createRunningNotificationOreo(currentContext);
                                startForeground(1, notification);
                            } else {
                                Notification notification = NotificationUtil.createRunningNotification(currentContext);
                                startForeground(1, notification);
                            }
                        }
                    } else if (startForeground == 2) {// 后台
                        stopForeground(true);
                    } else {
                        res = false;
                    }
                } else {
                    res = false;
                }
            }
            if (!res) {
                TraderManager.getInstance().handleIntent(intent);
            }
        } catch (Exception e) {
            AppLogger.logException("前台服务器调起提示后台运行的通知显示错误:", e, false);
        }
        return startMode;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataReceived(BundleRequest req) {
        // Only upgrade events named AppConstants.ye are handled; the code selects the step.
        if (!req.getName().equals(AppConstants.ye))
            return;
        switch (req.getCode()) {
            case 0:
                // Code 0 checks for an update only when the current BaseActivity allows update
                // dialogs. The cast requires currentContext to be a BaseActivity.
                if (((BaseActivity) currentContext).showUpdateDialog) {
                    UpdateManager.getInstance().checkUpdate(currentContext);
                }
                break;
            case 2:
                AppLogger.enqueueLog("App", "Updata", "用户选择升级");
                // 下载新版本
                ApkDownloader.startDownload(UpdateManager.downloadUrl);
                // Once the download starts, the progress dialog is shown only outside patch mode
                // and when the upgrade is mandatory or may be ignored.
                if (!UpdateManager.patchMode && (UpdateManager.mustUpgrade || UpdateManager.allowNeglect)) {
                    UpdateManager.getInstance().showDownloadDialog(currentContext);
                }
                break;
            case 11:
            case 15:
            case 16:
            case 25:
                // These codes are passed to the logo screen only while it is current; on other
                // screens they are dropped.
                if (currentContext instanceof LogoActivity) {
                    ((LogoActivity) currentContext).noticeLogoActivity(req);
                }
                break;
            case 27:
                AppLogger.enqueueLog("App", "Updata", "开始自动更新补丁");
                ApkDownloader.startDownload(UpdateManager.downloadUrl);
                break;
            case 22:
                AppLogger.enqueueLog("Other", "Updata", "下载安装包失败, 重新下载");
                ApkDownloader.startDownload(UpdateManager.downloadUrl);
                break;
            case 23:
                if (((BaseActivity) currentContext).showUpdateDialog) {
                    AppLogger.enqueueLog("App", "Updata", "仅在wifi下自动下载apk");
                    ApkDownloader.startDownload(UpdateManager.downloadUrl);
                }
                break;
            case 32: {
                AppLogger.enqueueLog("Quote", "Other", "BambooTradingService交易登录查询行情收费权限延时显示提示");
                Bundle bundle = new Bundle();
                bundle.putInt("AutoTipTradeType", 11);
                BambooUtil.showNeedLoginDialog(currentContext, bundle);
                break;
            }
            case 13: {
                Bundle bundle = req.getBundle();
                // Code 13 reports the config file download. On success the config is parsed, and
                // errors are only logged. A newer version (compareLatestVersion > 0) closes the
                // alert and starts the download; otherwise an is-new-version dialog is shown. On
                // failure a non-cancelable dialog offers to reconnect.
                if (bundle.getBoolean("getFileResult")) {
                    try {
                        AppUtils.parseUpgradeConfig();
                    } catch (Exception e) {
                        AppLogger.enqueueLog("Other", "Updata", "解析升级配置文件出错!");
                    }
                    if (UpdateManager.compareLatestVersion() > 0) {
                        forceDismissAlertDialog();
                        // 下载新版本
                        ApkDownloader.startDownload(UpdateManager.downloadUrl);
                        if (currentContext instanceof MarketOptionActivity)
                            UpdateManager.getInstance().dismissDialog();
                        // On the option market page the open update dialog is closed first. On the
                        // about page no download dialog is opened.
                        if (currentContext instanceof DorrazoAboutActivity)
                            return;
                        UpdateManager.getInstance().showDownloadDialog(currentContext);
                        AppLogger.enqueueLog("Other", "Updata", "低版本，用户选择升级");
                        return;
                    }
                    CustomDepthDialog customDepthDialog = CustomDepthDialog.createTextDialog(currentContext,
                            getString(R.string.custom_dialog_commontitle), getString(R.string.is_new_version),
                            1, new OutDateUpgradeDialogListener(this));
                    customDepthDialog.showWithDepth();
                    return;
                }
                forceDismissAlertDialog();
                CustomDepthDialog failedDialog = CustomDepthDialog.createTextDialog(currentContext, getString(R.string.upgradeGetConfigFileFailedTitle),
                        getString(R.string.upgradeGetConfigFileFailed), 1,
                        new ReconnectDialogListener(this));
                failedDialog.setCancelable(false);
                failedDialog.showWithDepth();
                break;
            }
            case 4:
                AppLogger.enqueueLog("Other", "Updata", "开始下载新版本,apk包总大小：" + UpdateManager.progressMax);
                break;
            case 10:
                AppLogger.enqueueLog("App", "Updata", "下载过程中出现错误, 自动重新下载");
                break;
            case 5:
                UpdateManager.getInstance().updateProgress();
                break;
            case 6:
                AppLogger.enqueueLog("Other", "Updata", "下载结束，关闭进度条对话框");
                UpdateManager.getInstance().onDownloadComplete(currentContext);
                break;
            case 7:
                // Code 7 installs the package. When that succeeds, the level statistic is updated,
                // and below Android 10 (API 29) the app process is killed.
                if (UpdateManager.installApk()) {
                    UpgradeStatistics.updateLevel();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        TradeUtils.killAppProcess(currentContext);
                    }
                }
                break;
            case 8: {
                // Code 8: for an optional upgrade the user is only told the download finished and
                // upgradeDialogShown is cleared. A mandatory upgrade installs at once, as code 7
                // does.
                if (!UpdateManager.mustUpgrade) {
                    AppUtils.showDialogWithRes(R.string.downloadFinish_pleaseAboutInstall,
                            0, MyApplication.getAppContext(), 2000, 0);
                    UpdateManager.upgradeDialogShown = false;
                } else {
                    if (UpdateManager.installApk()) {
                        UpgradeStatistics.updateLevel();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            TradeUtils.killAppProcess(currentContext);
                        }

                    }
                }
            }
            break;
            case 14: {
                // Code 14 reads UpdateManager.STATUS_NORMAL. A value of 2 shows refusal dialog
                // type 2 unless the isNeedShowRefuseKey flag is false; the flag counts as true
                // while preferences are not ready. A value of 3 shows type 3, and other values do
                // nothing.
                int upgradeMode = UpdateManager.STATUS_NORMAL;
                if (upgradeMode == 2) {
                    if (AppUtils.isPrefsReady() ? AppUtils.readBooleanFlag(AppConstants.isNeedShowRefuseKey, true) : true) {
                        UpdateManager.getInstance().showRefuseDialog(2, currentContext);
                    }
                } else if (upgradeMode == 3) {
                    UpdateManager.getInstance().showRefuseDialog(3, currentContext);
                }
            }
            break;
        }
    }

    /**
     * Reflection sets the framework Dialog field mShowing to false on alertDialog, which makes
     * later dismiss calls return without closing it. The dialog therefore stays up while the
     * upgrade file is fetched, and forceDismissAlertDialog sets the field back before dismissing.
     * This works only when CustomDepthDialog's direct superclass declares mShowing; otherwise the
     * exception is logged and the rest is skipped.
     */
    final void showVersionExpiredDialog() {
        try {
            // 通过反射将 Dialog 的 mShowing 置为 false
            Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(alertDialog, false);

            // Button 2 is relabelled with the obtain-upgrade-file text and disabled. Then an
            // UpgradeFileTask is started with mode 0 and the low-edition message.
            alertDialog.getButton(2).setText(MyApplication.getAppContext().getResources().getString(R.string.obtainUpgradeFile));
            alertDialog.getButton(2).setEnabled(false);

            UpgradeFileTask nciqtask = new UpgradeFileTask(0);
            String name = MyApplication.getAppContext().getResources().getString(R.string.lowEditionLimit);
            nciqtask.start(new String[]{name});
        } catch (Exception e) {
            AppLogger.logException("版本过期对话框,设置对话框不能取消出错!", e, false);
        }
    }

    final void stopWorkThread() {
        // Only a thread that is not already interrupted is interrupted and dropped. The pending
        // delayedTask is removed and isStarted is cleared either way.
        if (null != workerThread && !workerThread.isInterrupted()) {
            workerThread.interrupt();
            workerThread = null;
        }
        handler.removeCallbacks(delayedTask);
        isStarted = false;
    }

    ProgressDialog2 imposeDialog;

    public ProgressDialog2 cloudWarningDialog;

    final void showSystemImposeDialog() {
        // Builds the unblock application dialog from layout_dialog_system_impose; currentContext
        // must be an Activity. The phone field uses the phone keyboard and accountTextWatcher, the
        // clear view gets its own click listener, and the message carries one clickable phone
        // link.
        View imposePhoneView = ((Activity) currentContext).getLayoutInflater().inflate(
                R.layout.layout_dialog_system_impose, null);
        accountInput = (NullMenuAutoCompleteTextView) imposePhoneView.findViewById(R.id.impose_dialog_phone_edit);
        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        accountInput.addTextChangedListener(accountTextWatcher);
        TextView dialogMsgTextView = (TextView) imposePhoneView
                .findViewById(R.id.impose_dialog_text);
        clearView = imposePhoneView.findViewById(R.id.impose_dialog_clear);
        clearImageView = imposePhoneView.findViewById(R.id.impose_dialog_clear_image);
        clearView.setOnClickListener(new ClearInputClickListener(this));
        String msg = ((Activity) currentContext).getString(R.string.system_impose_text);
        String purePhoneMsg = ((Activity) currentContext).getString(R.string.login_phone_num);
        CharSequence spannedMsg = DialogUtil.buildSingleLink(msg, new DialPhoneClickListener(this), purePhoneMsg);
        dialogMsgTextView.setText(spannedMsg);
        dialogMsgTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Button 1 exits and button 2 submits the application. The dialog cannot be cancelled, so
        // one of these buttons has to close it.
        progressDialog = new CustomDepthDialog(currentContext, imposePhoneView, null,
                currentContext.getString(R.string.system_impose_apply), 1);
        progressDialog.setCancelable(false);
        progressDialog.setButton(currentContext.getString(R.string.system_impose_exit),
                1, new ExitDialogListener(this));
        progressDialog.setButton(currentContext.getString(R.string.system_impose_submit_apply),
                2, new ReapplyListener(this));
        progressDialog.showWithDepth();

        // Read right after inflation, so this is the field's initial text. An empty field gives
        // button 2 theme 2 and clears isBound.
        final String phone = accountInput.getText().toString();
        if ("".equals(phone)) {
            progressDialog.setLeftOrRightButtonTheme(2);
            isBound = false;
        }
        Window window = progressDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is widened to the full display width. Side padding is (density + 0.5) × 2
            // pixels, truncated, so density 3 gives 7 px.
            lp.width = DeviceInfo2.getDisplayMetrics2(window.getContext()).widthPixels;
            window.setAttributes(lp);
            float pad = (DeviceInfo2.displayMetrics.density + 0.5f) * 2f;
            progressDialog.setContentPadding((int) pad, 0, (int) pad, 0);
        }
        AppLogger.enqueueLog("Quote", "Other", "显示申请解除封禁对话框");
    }

    final void showLoginResultDialog() {
        // On the logo screen the dialog is retried 1000 ms later through
        // LoginResultDialogRunnable. Elsewhere one confirmDialog with the fixed
        // maximum-connections text is created once, made non-cancelable, and shown again later
        // only when it is hidden.
        if (currentContext instanceof LogoActivity) {

            Handler mHandler = new Handler();

            mHandler.postDelayed(new LoginResultDialogRunnable(this), 1000);
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = CustomDepthDialog.createTextDialog(currentContext, "登录结果", "登录失败,原因如下:\n行情服务器达到最大连接数！", 1, new DialogConfirmListener(this));
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } else if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    final void showLoginErrorDialog(final LoginResBean res) {
        // Deferred by 1000 ms on the logo screen. Nothing is shown while loginErrorDialog is up.
        // Otherwise a new non-cancelable two-button dialog with the server message offers to exit
        // or to apply for unblocking.
        if (currentContext instanceof LogoActivity) {

            Handler mHandler = new Handler();

            mHandler.postDelayed(new LoginDelegateRunnable(this, res), 1000);
            return;
        }
        if (loginErrorDialog != null && loginErrorDialog.isShowing()) {
            return;
        }
        loginFailDialog = CustomDepthDialog.createTextDialogWithTwoButtons(currentContext, "登录结果", "登录行情服务器失败\n" + res.getMsg(), 1, currentContext.getString(R.string.system_impose_exit), currentContext.getString(R.string.system_impose_apply), new QuoteExitListener(this), new QuoteApplyListener(this));
        loginFailDialog.setCancelable(false);
        loginFailDialog.showWithDepth();
        AppLogger.enqueueLog("Quote", "Other", "显示行情封禁提示对话框");
    }

    final void notifyStatusWhenReady() {
        // Deferred by 1000 ms on the logo screen; elsewhere the status change goes to
        // QuoteConnectionMonitor right away.
        if (currentContext instanceof LogoActivity) {

            Handler mHandler = new Handler();

            mHandler.postDelayed(new StatusNotifyRunnable(this), 1000);
            return;
        }
        QuoteConnectionMonitor.onNetworkStatusChanged(0, 3, null);
    }

    // 发出预警提示
    private void startWarningReminder() {
        try {
            // warningStyleKey is a bit set: bit 0 vibrates and bit 1 rings, and the default 7
            // enables both; 2, for example, rings only. Before preferences are ready the value
            // stays 0 and no reminder starts.
            int warningType = 0;
            if (AppUtils.isPrefsReady()) {
                warningType = AppUtils.getInt("warningStyleKey", 7);
            }
            AppLogger.enqueueLog("Quote", "Warning", "预警触发，预警提醒设置：" + warningType);
            // 震动
            int virbate = warningType & 1;
            // 铃声
            int ring = warningType & 2;

            if (virbate > 0 || ring > 0) {
                Intent toServiceIntent = new Intent(this, BambooDorrazoService.class);
                toServiceIntent.putExtra("whichreminding", "jiagewarning");
                toServiceIntent.putExtra("request", 1);

                if (virbate > 0) {
                    toServiceIntent.putExtra("vibratorDoWhat", true);
                    toServiceIntent.putExtra("vibratorWay", 0);
                }
                if (ring > 0) {
                    String ringName = "";
                    toServiceIntent.putExtra("musicDoWhat", true);
                    // The ring URI is sent only when a ring name is saved; otherwise an empty URI
                    // goes along with musicDoWhat.
                    if (!TextUtils.isEmpty(AppUtils.getString("ringNamewarningStyleKey", ""))) {
                        ringName = AppUtils.getString("ringUriwarningStyleKey", "");
                    }
                    toServiceIntent.putExtra("ringUri", ringName);
                }
                // The reminder itself runs in BambooDorrazoService, started with request 1.
                startService(toServiceIntent);
            }
        } catch (Exception e) {
            AppLogger.logException("预警发出提示时报错", e, false);
        }
    }

    public void showProgressDialog() {
        // Any progress dialog still showing is cancelled first, which through
        // DismissCancelListener also stops the pending request timeout. The new dialog needs
        // currentContext to be an Activity.
        cancelCloudWarningRequest("弹出进度窗");
        String message = "正在发送请求";
        cloudWarningDialog = new ProgressDialog2((Activity) currentContext, message, true, true, true);
        cloudWarningDialog.setOnDismissListener(new DismissCancelListener());
        cloudWarningDialog.show();
    }

    /**
     * Cancelling or dismissing cloudWarningDialog stops the 8 s request timeout, so a reply that
     * closes the dialog also ends the timer.
     */
    public class DismissCancelListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface arg0) {
            cancelRequestTimeout();
        }
    }

    /**
     * 启动发送请求超时计时器
     */
    public void startRequestTimeout() {
        // Keeps at most one timeout pending: the old task is cancelled first. A new TimerTask is
        // created each time because a task that has been scheduled cannot be scheduled again.
        cancelRequestTimeout();
        requestTimeoutTask = new RequestTimeoutTask();
        AppConstants.requestTimer.schedule(requestTimeoutTask, 8 * 1000);
    }

    /**
     * 启动发送心跳请求超时计时器
     */
    public void startLongRequestTimeout() {
        // Same pattern with a 10 s delay. The shared requestTimer runs both kinds of task on its
        // single thread.
        cancelLongRequestTimeout();
        heartbeatTask = new HeartbeatTask();
        AppConstants.requestTimer.schedule(heartbeatTask, 10 * 1000);
    }

    /**
     * 取消 普通请求发送超时处理
     */
    public boolean cancelRequestTimeout() {
        // Returns true only when a task was pending and has now been cancelled.
        if (requestTimeoutTask != null) {
            requestTimeoutTask.cancel();
            requestTimeoutTask = null;
            return true;
        }

        return false;
    }

    /**
     * 取消 心跳超时处理
     */
    public boolean cancelLongRequestTimeout() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
            return true;
        }

        return false;
    }

    /**
     * 取消心跳超时处理
     */
    public void cancelAllTimeouts() {
        // Stops the heartbeat timeout and the worker thread; a pending request timeout keeps
        // running.
        cancelLongRequestTimeout();
        stopWorkThread();
    }

    /**
     * Null until onCreate has run.
     */
    public static BambooTradingService getInstance() {
        return instance;
    }

    /**
     * 延时任务
     */
    public void scheduleDelayedTask() {
        // Called after a login reply has refreshed the account dialog.
        Timer timer = AppConstants.requestTimer;
        // Each call runs the task once after 1000 ms on the shared request timer.
        timer.schedule(new ScheduledMessageTask(this), 1000);
    }

    // 显示提示信息
    private void showMinMessage(String message, int target) {
        // Sends a plain toast with background 0 and style 2, not long. Durations below 500 ms are
        // left out of the bundle.
        Bundle data = new Bundle();
        data.putString("minMsg", message);
        data.putInt("minMsgBackGround", 0);
        if (target >= 500) {
            data.putInt("minMsgTime", target);
        }
        data.putInt("minMsgStyle", 2);
        data.putBoolean("minMsgTimeLong", false);

        TradeUtils.sendMinToast(data);
    }

    void showChangeAccountDialog(final ScrollView scrollView) {
        // Deferred by 1000 ms on the logo screen. Otherwise a new loginDialog replaces the old
        // reference on each call; it cannot be cancelled by back or an outside touch and offers
        // change account or exit.
        if (currentContext instanceof LogoActivity) {

            Handler mHandler = new Handler();

            mHandler.postDelayed(new ScrollViewToBottomRunnable(this, scrollView), 1000);
            return;
        }
        String title = getString(R.string.login_result);
        String leftText = getString(R.string.change_account);
        String rightText = getString(R.string.exit_soft);
        loginDialog = new ConditionPopup(currentContext, scrollView, title, leftText, rightText, new ChangeAccountDialogListener(this), new ExitSoftDialogListener(this));
        loginDialog.setCancelable(false);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.showWithDepth();
    }

    // 通过反射把 mShowing 置为 true，确保 dismiss 一定生效
    private void forceDismissAlertDialog() {
        // Sets mShowing back to true so dismiss really closes a dialog held open by
        // showVersionExpiredDialog. pendingLoginTip is cleared only after a successful dismiss,
        // and reflection errors are swallowed.
        try {
            if (alertDialog != null) {
                Field showingField = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                showingField.setAccessible(true);
                showingField.set(alertDialog, true);
                alertDialog.dismiss();
                pendingLoginTip = false;
            }
        } catch (Exception e) {
        }
    }

    private boolean updateTrackingStopLoss(String marketID, String nameID, DynamicResBeanBox dynamicBox) {
        // Trailing stop orders are looked up by the contract's option display code; with none
        // found the method returns false.
        String contractCode = TradeUtils.getOptionDisplayCode(Integer.parseInt(marketID), Integer.parseInt(nameID));
        ArrayList<OrderInfoBean> openOrders = TradeDataManager.stopLossByContractMap.get(contractCode);
        if (openOrders == null || openOrders.size() == 0)
            return false;
        boolean isTracked = false;
        for (DynamicMiniBean dynamicMiniBean : dynamicBox.getDynamics()) {
            if (dynamicMiniBean.getIndex() == 3) {
                try {
                    float quotePrice = (dynamicMiniBean.getValue());
                    for (OrderInfoBean openOrder : openOrders) {
                        float price = quotePrice;
                        // On special markets, orders whose ratio is not 1 get the price passed
                        // through adjustPriceByTick first. The adjusted value applies to this
                        // order only, so each order starts from the quote price.
                        if (TradeUtils.isSpecialMarket() && 1 != openOrder.getRatio()) {
                            price = Float.parseFloat(TradeUtils.adjustPriceByTick(true, price, openOrder.getRatio()));
                        }
                        // getCount holds the direction, getFee the current stop price and
                        // getAmount the trailing distance. Direction 1 lowers the stop: with stop
                        // 100 and distance 5, a price of 92 is below 95, so the stop becomes 97.
                        // Direction 3 raises it: a price of 108 is above 105, so the stop becomes
                        // 103. Other directions are left alone.
                        int direction = openOrder.getCount();
                        float triggerPrice = openOrder.getFee();
                        float offset = openOrder.getAmount();
                        if (direction == Integer.parseInt("1")) {
                            if (price < triggerPrice - offset) {
                                openOrder.setFee(price + offset);
                            }
                        } else if (direction == Integer.parseInt("3")) {
                            if (price > triggerPrice + offset) {
                                openOrder.setFee(price - offset);
                            }
                        }
                    }
                    // Returns true once an index 3 price was processed without a
                    // NumberFormatException, even if no stop moved. The caller then refreshes the
                    // stop-loss pages that are open.
                    isTracked = true;
                } catch (NumberFormatException e) {
                    AppLogger.logException("由行情推送更新动态追踪止损的止损价错误", e, false);
                }
            }
        }
        return isTracked;
    }

    void showKeepLoginDialog(final ScrollView scrollView) {
        // Deferred by 1000 ms on the logo screen. Otherwise a new keepLoginDialog offers change
        // account or keep login, and cannot be cancelled by back or an outside touch.
        if (currentContext instanceof LogoActivity) {

            Handler mHandler = new Handler();

            mHandler.postDelayed(new ScrollViewToTopRunnable(this, scrollView), 1000);
            return;
        }
        String title = getString(R.string.login_fail);
        String leftText = getString(R.string.change_account);
        String rightText = getString(R.string.keep_login);
        keepLoginDialog = new ConditionPopup(currentContext, scrollView, title, leftText, rightText, new ChangeAccountClickListener(this), new KeepLoginClickListener(this));
        keepLoginDialog.setCancelable(false);
        keepLoginDialog.setCanceledOnTouchOutside(false);
        keepLoginDialog.showWithDepth();
    }

    void showToast(String msg, int duration) {

        TradeUtils.showMinMessage(0, this, msg, duration, 0);

    }

    public void dismissLoginDialogs() {
        // Each dialog is closed and its field cleared only if it is showing; a hidden instance
        // keeps its reference.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        if (changeAccountDialog != null && changeAccountDialog.isShowing()) {
            changeAccountDialog.dismiss();
            changeAccountDialog = null;
        }
        if (keepLoginDialog != null && keepLoginDialog.isShowing()) {
            keepLoginDialog.dismiss();
            keepLoginDialog = null;
        }
    }

    /**
     * 检查快速涨跌预警，返回本次触发的预警
     */
    public synchronized ArrayList<PriceWarningHasDoneBean> collectPriceWarnings(String marketId, String nameId, WarningContractBean data, float currentPrice) {
        ArrayList<PriceWarningHasDoneBean> warningList = new ArrayList<PriceWarningHasDoneBean>();
        // A null contract yields an empty list. Like the other check methods, this one is
        // synchronized on the service, so calls do not interleave.
        if (data == null) {
            return warningList;
        }
        try {
            boolean contractTriggered = false;
            String message = "";
            // 快速涨预警
            float currentTempPrice = new BigDecimal(currentPrice * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // currentPrice is scaled by 100 and rounded half-up to two decimals before the percent
            // thresholds are compared; 0.0234 becomes 2.34. A condition fires once: its has-flag
            // turns "false" and its done-flag "true".
            if (data.getHasFastIncreasingCap().equals("true") && currentTempPrice >= Float.parseFloat(data.getFastIncreasingCap())) {
                contractTriggered = true;
                data.setHasFastIncreasingCap("false");
                data.setFastIncreasingCapHasDone("true");
            }
            // 快速跌预警
            if (data.getHasFastIncreasingFloor().equals("true") && currentTempPrice <= Float.parseFloat(data.getFastIncreasingFloor())) {
                contractTriggered = true;
                data.setHasFastIncreasingFloor("false");
                data.setFastIncreasingFloorHasDone("true");
            }
            // Each fired condition becomes one record. Its done-flag is reset to "false" once the
            // record exists, so it is not reported twice.
            if (contractTriggered) {
                // 返回触发过的预警
                String triggerContent = "";
                // 快速涨
                if (data.getFastIncreasingCapHasDone().equals("true")) {
                    PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
                    hasDoneBean.setMarketID(Integer.parseInt(marketId));
                    hasDoneBean.setNameID(Integer.parseInt(nameId));
                    hasDoneBean.setcName(data.getcName());
                    hasDoneBean.setTouchTime(System.currentTimeMillis());
                    hasDoneBean.setIsTouchFastIncreasingCap(true);
                    hasDoneBean.setTouchFastIncreasing(currentTempPrice);
                    hasDoneBean.setWarningFastIncreasing(Float.parseFloat(data.getFastIncreasingCap()));
                    data.setFastIncreasingCapHasDone("false");
                    hasDoneBean.setRemarksText(data.getRemarksText());
                    warningList.add(0, hasDoneBean);
                    triggerContent = data.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_fast_gain_ceiling) + data.getFastIncreasingCap();
                }
                // 快速跌
                if (data.getFastIncreasingFloorHasDone().equals("true")) {
                    PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
                    hasDoneBean.setMarketID(Integer.parseInt(marketId));
                    hasDoneBean.setNameID(Integer.parseInt(nameId));
                    hasDoneBean.setcName(data.getcName());
                    hasDoneBean.setTouchTime(System.currentTimeMillis());
                    hasDoneBean.setIsTouchFastIncreasingFloor(true);
                    hasDoneBean.setTouchFastIncreasing(currentTempPrice);
                    hasDoneBean.setWarningFastIncreasing(Float.parseFloat(data.getFastIncreasingFloor()));
                    data.setFastIncreasingFloorHasDone("false");
                    hasDoneBean.setRemarksText(data.getRemarksText());
                    warningList.add(0, hasDoneBean);

                    triggerContent = data.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_fast_gain_lower) + data.getFastIncreasingFloor();
                }

                // 如果所有预警都关闭了，则直接移除
                if (data.getHasPriceCap().equals("false") && data.getHasPriceFloor().equals("false")
                        && data.getHasIncreasingCap().equals("false")
                        && data.getHasIncreasingFloor().equals("false")
                        && data.getHasPriceCap2().equals("false")
                        && data.getHasPriceFloor2().equals("false")
                        && data.getHastradingVolume().equals("false")
                        && data.getHasPositionCap().equals("false")
                        && data.getHasPositionFloor().equals("false")
                        && data.getHasFastIncreasingCap().equals("false")
                        && data.getHasFastIncreasingFloor().equals("false")
                        && data.getHasPriceUpperLimit().equals("false")
                        && data.getHasPriceLowerLimit().equals("false")
                        ) {
                    // When none of the thirteen conditions is still armed, the contract is removed
                    // from both the list and the map. The contract warnings are saved either way.
                    WarningManager.contractBeans.remove(data);
                    WarningManager.contractMap.remove(data.getContractId());
                }
                WarningManager.saveContractWarnings();
                message = triggerContent;
                AppLogger.enqueueLog("Quote", "Warning", "价格预警条件满足(" + message + ")");
            }
        } catch (NumberFormatException e) {
            AppLogger.logException("处理预警合约报错NumberFormatException:", e, false);
        } catch (Exception e) {
            AppLogger.logException("处理预警合约报错Exception:", e, false);
        }
        return warningList;
    }

    private void showUpgradeDialog(LoginResBean bean)
    {
        // Outside the logo and disclaimer screens, and with no progress dialog open, it decides by
        // the package file. If the file is missing, the version-expired alertDialog asks to exit
        // or upgrade, unless loginErrorDialog is up. If the file exists and the option market page
        // is current, it is installed; otherwise LoginRefreshRunnable retries after 1000 ms. On
        // the logo or disclaimer screen, or while progress is showing, LoginResultRunnable2
        // retries after 1000 ms.
        if (!(currentContext instanceof LogoActivity) && !(currentContext instanceof DisclaimerDialogActivity) && !UpdateManager.getInstance().isProgressShowing())
        {
            if (!AppUtils.fileExists(UpdateManager.downloadDir + UpdateManager.getInstance().getApkFileName()))
            {
                //版本过期的提示
                if (loginErrorDialog != null && loginErrorDialog.isShowing())
                {
                    return;
                }
                alertDialog = CustomDepthDialog.createTextDialogWithTwoButtons(currentContext, "登录结果", (CharSequence) (bean.getMsg() + "\n" + MyApplication.getAppContext().getResources().getString(R.string.whetherUpgradeNew) + UpdateManager.latestVersion +
                                "(" + UpdateManager.latestVersionCode + ")?"),
                        2, getString(R.string.upgradeOutDateButtonNag),
                        getString(R.string.upgradeOutDateButtonPos),
                        (DialogButtonListener) new ExitAppListener(this),
                        (DialogButtonListener) new UpgradeCancelListener(this));
                // Marks the tip as pending while the dialog is up; forceDismissAlertDialog clears
                // it.
                pendingLoginTip = true;
                alertDialog.setCancelable(false);
                alertDialog.showWithDepth();
            } else if (currentContext instanceof MarketOptionActivity)
            {
                UpdateManager.installApk();
            } else
            {
                new Handler().postDelayed(new LoginRefreshRunnable(this, bean), 1000);
            }
        } else
        {
            new Handler().postDelayed(new LoginResultRunnable2(this, bean), 1000);
        }

    }

    void showServerFailDialog(LoginResBean bean)
    {
        // Deferred by 1000 ms on the logo screen. Elsewhere a single non-cancelable
        // loginErrorDialog with the server message is shown, and none is added while one is
        // already up.
        if (currentContext instanceof LogoActivity)
        {
            // LOGO界面时延迟1秒再处理
            new Handler().postDelayed(new LoginResultRunnable(this, bean), 1000);
        } else
        {
            if (loginErrorDialog != null && loginErrorDialog.isShowing())
            {
                return;
            }

            loginErrorDialog = CustomDepthDialog.createTextDialog(currentContext, "登录结果", "登录行情服务器失败" + "\n" + bean.getMsg(),
                    1, new RestartServiceDialogListener(this));
            loginErrorDialog.setCancelable(false);
            loginErrorDialog.showWithDepth();
        }
    }

    /**
     * 处理行情预警，返回满足条件的预警合约对象
     */
    public synchronized ArrayList<PriceWarningHasDoneBean> checkAlarmWarnings(String marketID_String, String nameID_String, WarningContractBean warningContractBean, float price)
    {
        ArrayList<PriceWarningHasDoneBean> items = new ArrayList<PriceWarningHasDoneBean>();
        String logMsg = "";
        if (null == warningContractBean)
        {
            return items;
        }
        try
        {

            boolean hasDone = false;
            // Checks the position cap and the position floor against one value. Both can fire in
            // one call; the floor record then comes first because every record is inserted at
            // index 0.
            if (warningContractBean.getHasPositionCap().equals("true") && price >= Float.parseFloat(warningContractBean.getPositionCap()))// 持仓量预警
            {
                warningContractBean.setHasPositionCap("false");
                warningContractBean.setPositionCapHasDone("true");
                hasDone = true;
            }
            if (warningContractBean.getHasPositionFloor().equals("true") && price <=
                    Float.parseFloat(warningContractBean.getPositionFloor()))// 持仓量预警
            {
                warningContractBean.setHasPositionFloor("false");
                warningContractBean.setPositionFloorHasDone("true");
                hasDone = true;
            }

            // 满足一个预警条件，便把对应的信息添加到满足条件的list里面
            if (hasDone)
            {

                if (warningContractBean.getPositionCapHasDone().equals("true"))// 是否满足持仓量超过上限；
                {
                    PriceWarningHasDoneBean priceBean = new PriceWarningHasDoneBean();
                    priceBean.setMarketID(Integer.parseInt(marketID_String));
                    priceBean.setNameID(Integer.parseInt(nameID_String));
                    priceBean.setcName(warningContractBean.getcName());
                    priceBean.setTouchTime(System.currentTimeMillis());
                    priceBean.setIsTouchPositionCap(true);
                    priceBean.setTouchPosition(price);// 触发时的持仓量
                    priceBean.setWarningPosition(Float.parseFloat(warningContractBean.getPositionCap()));// 持仓量预警值
                    warningContractBean.setPositionCapHasDone("false");
                    priceBean.setRemarksText(warningContractBean.getRemarksText());// 备注
                    items.add(0, priceBean);
                    // For markets that support market price the log names the value as turnover
                    // rather than open interest; the record itself is the same.
                    if (TradeUtils.supportsMarketPrice(Integer.parseInt(marketID_String)))
                    {
                        logMsg = warningContractBean.getcName() + "达到成交额上限" + warningContractBean.getPositionCap();
                    } else
                    {
                        logMsg = warningContractBean.getcName() + "达到持仓量上限" + warningContractBean.getPositionCap();
                    }
                }
                if (warningContractBean.getPositionFloorHasDone().equals("true"))// 是否满足持仓量超过下限
                {
                    PriceWarningHasDoneBean priceBean = new PriceWarningHasDoneBean();
                    priceBean.setMarketID(Integer.parseInt(marketID_String));
                    priceBean.setNameID(Integer.parseInt(nameID_String));
                    priceBean.setcName(warningContractBean.getcName());
                    priceBean.setTouchTime(System.currentTimeMillis());
                    priceBean.setIsTouchPositionFloor(true);
                    priceBean.setTouchPosition(price);// 触发时的持仓量
                    priceBean.setWarningPosition(Float.parseFloat(warningContractBean.getPositionFloor()));// 持仓量预警值
                    warningContractBean.setPositionFloorHasDone("false");

                    priceBean.setRemarksText(warningContractBean.getRemarksText());// 备注
                    items.add(0, priceBean);
                    if (TradeUtils.supportsMarketPrice(Integer.parseInt(marketID_String)))
                    {
                        logMsg = warningContractBean.getcName() + "达到成交额下限" + warningContractBean.getPositionFloor();
                    } else
                    {
                        logMsg = warningContractBean.getcName() + "达到持仓量下限" + warningContractBean.getPositionFloor();
                    }
                }
                if (warningContractBean.getHasPriceCap().equals("false") && warningContractBean
                        .getHasPriceFloor().equals("false")
                        && warningContractBean.getHasIncreasingCap().equals("false") &&
                        warningContractBean
                                .getHasIncreasingFloor().equals("false")
                        && warningContractBean.getHasPriceCap2().equals("false") &&
                        warningContractBean
                                .getHasPriceFloor2().equals("false")
                        && warningContractBean.getHastradingVolume().equals("false") &&
                        warningContractBean
                                .getHasPositionCap().equals("false")
                        && warningContractBean.getHasPositionFloor().equals("false") &&
                        warningContractBean
                                .getHasFastIncreasingCap().equals("false")
                        && warningContractBean.getHasFastIncreasingFloor().equals("false") &&
                        warningContractBean.getHasPriceUpperLimit().equals("false")
                        && warningContractBean.getHasPriceLowerLimit().equals("false"))// 没有剩余的预警条件
                {
                    // With every condition fired, the contract leaves both the list and the map;
                    // the contract warnings are saved in any case.
                    WarningManager.contractBeans.remove(warningContractBean);
                    WarningManager.contractMap.remove(warningContractBean.getContractId());// 将这个元素从map中，从arrayList中移除
                }
                WarningManager.saveContractWarnings();// 将预警合约保存起来
                AppLogger.enqueueLog("Quote", "Warning",
                        "价格预警条件满足(" + logMsg + ")");
            }

        } catch (NumberFormatException e)
        {
            AppLogger.logException("处理预警合约报错NumberFormatException:", e, false);
        } catch (Exception e)
        {
            AppLogger.logException("处理预警合约报错Exception:", e, false);
        }
        return items;
    }

    private void showMinToastWithCallback(int style, Context context, String msg, int time, int imageId,
                                          String minMsgClickText, int minMsgClickType, int minMsgClickListener,
                                          int minMsgReqIdentify, MiniToastManager.DismissCallback callback)
    {
        // Marks a calendar toast as pending and registers the dismiss callback before sending. The
        // toast is clickable, style 1 and long. The click text, click type and listener id travel
        // with it, and durations below 500 ms are left out.
        hasPendingPush = true;
        MiniToastManager.getInstance().setDismissCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString("minMsg", msg);
        bundle.putInt("minMsgBackGround", imageId);// 设置提示的背景图片
        bundle.putBoolean("minMsgClick", true);// 该提示可以点击
        bundle.putString("minMsgClickText", minMsgClickText);
        bundle.putInt("minMsgClickType", minMsgClickType);
        bundle.putInt("minMsgClickListener", minMsgClickListener);
        if (time >= 500)
        {
            bundle.putInt("minMsgTime", time);
        }
        bundle.putInt("minMsgStyle", 1);
        bundle.putBoolean("minMsgTimeLong", true);
        bundle.putInt("minMsgReqIdentify", minMsgReqIdentify);
        TradeUtils.sendMinToast(bundle);
    }

    void cancelUnlockProgress(String reason)
    {
        // Cancels the unblock progress dialog only when it is showing, and logs the reason.
        if (imposeDialog != null && imposeDialog.isShowing())
        {
            imposeDialog.cancel();
            AppLogger.enqueueLog("Quote", "Other", "取消申请解封进度窗，原因：" + reason);
        }
    }

    public void exitApp()
    {
        BambooUtil.exitApp(this, 1);
    }

    public void dismissQuoteDialog(Context ctx)
    {
        if (quoteDialog != null && quoteDialog.isShowing())
        {
            // Closes the warning dialog only when it belongs to the given context, so a leaving
            // activity does not close another screen's dialog.
            if (quoteDialog.isOwnedBy(ctx))
            {
                quoteDialog.dismiss();
                quoteDialog = null;
                AppLogger.enqueueLog("Quote", "Warning", "当前activity退出，取消正在显示的预警触发对话框。");

            }
        }
    }

    private void showFinancialCalendarToast(int minMsgReqIdentify, MiniToastManager.DismissCallback callback)
    {
        // Lists at most the first three importances from the queue, each followed by a full-width
        // comma, then the click-for-detail hint; with 5 queued pushes only the first 3 appear. The
        // toast has no click text and listener id 1008.
        int size = financialCalendarPushes.size();
        String impor = "";
        if (size > 3)
        {
            for (int i = 0; i < 3; i++)
            {
                impor += financialCalendarPushes.get(i).getEventImportance() + "，";// 重要程度；
            }
        } else
        {
            for (FixFinancialCalenderPushResBean item : financialCalendarPushes)
            {

                impor += item.getEventImportance() + "，";// 重要程度；
            }
        }
        impor += getResources().getString(R.string.click_for_detail);
        showMinToastWithCallback(0, currentContext, impor, 5000, 0,
                "", -1, 1008, minMsgReqIdentify,
                callback);
    }

    /**
     * 处理行情预警，返回满足条件的预警合约对象
     */
    public synchronized ArrayList<PriceWarningHasDoneBean> checkTradingVolumeWarnings(String marketID_String, String nameID_String, WarningContractBean warningContractBean, float tradingVolume)
    {
        ArrayList<PriceWarningHasDoneBean> items = new ArrayList<PriceWarningHasDoneBean>();
        String logMsg = "";
        if (null == warningContractBean)
        {
            return items;
        }
        try
        {

            boolean hasDone = false;
            // Fires once when the volume reaches the set value. The record keeps the volume
            // formatted by formatDouble with 0 and the threshold as a float.
            if (warningContractBean.getHastradingVolume().equals("true") && tradingVolume >= Float.parseFloat(warningContractBean.getTradingVolume()))// 成交量预警
            {
                warningContractBean.setHastradingVolume("false");
                warningContractBean.setTradingVolumeHasDone("true");
                hasDone = true;
            }

            // 满足一个预警条件，便把对应的信息添加到满足条件的list里面
            if (hasDone)
            {
                if (warningContractBean.getTradingVolumeHasDone().equals("true"))// 成交量
                {
                    PriceWarningHasDoneBean priceBean = new PriceWarningHasDoneBean();
                    priceBean.setMarketID(Integer.parseInt(marketID_String));
                    priceBean.setNameID(Integer.parseInt(nameID_String));
                    priceBean.setcName(warningContractBean.getcName());
                    priceBean.setTouchTime(System.currentTimeMillis());
                    priceBean.setTurnover(true);// 达到成交量预警值
                    priceBean.setTradingVolume(TradeUtils.formatDouble
                            (tradingVolume, 0));// 成交量
                    priceBean.setWarningTurnover(Float.parseFloat(warningContractBean.getTradingVolume()));
                    // 成交量预警值
                    warningContractBean.setTradingVolumeHasDone("false");
                    priceBean.setRemarksText(warningContractBean.getRemarksText());// 备注
                    items.add(0, priceBean);
                    logMsg = warningContractBean.getcName() + "达到成交量" + warningContractBean.getTradingVolume();
                }
                if (warningContractBean.getHasPriceCap().equals("false") && warningContractBean
                        .getHasPriceFloor().equals("false")
                        && warningContractBean.getHasIncreasingCap().equals("false") &&
                        warningContractBean
                                .getHasIncreasingFloor().equals("false")
                        && warningContractBean.getHasPriceCap2().equals("false") &&
                        warningContractBean
                                .getHasPriceFloor2().equals("false")
                        && warningContractBean.getHastradingVolume().equals("false") &&
                        warningContractBean
                                .getHasPositionCap().equals("false")
                        && warningContractBean.getHasPositionFloor().equals("false") &&
                        warningContractBean
                                .getHasFastIncreasingCap().equals("false")
                        && warningContractBean.getHasFastIncreasingFloor().equals("false") &&
                        warningContractBean.getHasPriceUpperLimit().equals("false")
                        && warningContractBean.getHasPriceLowerLimit().equals("false"))// 没有剩余的预警条件
                {
                    WarningManager.contractBeans.remove(warningContractBean);
                    WarningManager.contractMap.remove(warningContractBean.getContractId());// 将这个元素从map中，从arrayList中移除
                }
                WarningManager.saveContractWarnings();// 将预警合约保存起来
                AppLogger.enqueueLog("Quote", "Warning",
                        "价格预警条件满足(" + logMsg + ")");
            }

        } catch (NumberFormatException e)
        {
            AppLogger.logException("处理预警合约报错NumberFormatException:", e, false);
        } catch (Exception e)
        {
            AppLogger.logException("处理预警合约报错Exception:", e, false);
        }
        return items;
    }

    private WarningContractBean toWarningContractFromAdd(FixCloudWarningAddResBean bean)
    {
        WarningContractBean contractBean = new WarningContractBean();
        String cName;
        int marketId = bean.getMarketId();
        int nameId = bean.getNameId();
        // Builds a warning entry from an add reply with the same bit layout as the list frames,
        // and returns null when no bit enables a usable condition. The set type comes from
        // getTradeVolLimit and must be numeric when present.
        String nameInfor[] = TradeUtils.getContractInfo(marketId,nameId);
        if (null != nameInfor)
        {
            cName = nameInfor[0];
            if (cName.equals(""))
            {
                cName = bean.getContract();
            }
        } else
        {
            cName = bean.getContract();
        }
        contractBean.setMarketID(marketId);
        contractBean.setNameID(nameId);
        contractBean.setcName(cName);
        contractBean.setRemarksText(bean.getRemarks());
        contractBean.setCondiSerial(bean.getCondiSeral());
        String setType = bean.getTradeVolLimit();

        if (!"".equals(setType))
        {
            contractBean.setSetType(Integer.valueOf(setType));
        }
        int condition = bean.getAlarmCondType();
        String capString = bean.getLimitValueUp() + "";// 预警上限
        String floorString = bean.getLimitValueDown() + "";// 预警下限
        String capString2 = bean.getLimitValueUp2() + "";// 预警上限2
        String floorString2 = bean.getLimitValueDown2() + "";// 预警下限2
        String              rateCapString  =
                bean.getUpperLimitPercent() + "";// 涨幅预警值

        String rateFloorString = bean.getLowerLimitPercent() + "";// 跌幅预警值

        String tradingCapString = bean.getTradeVol();// 成交量预警值
        String positionCapitalCapString = TradeUtils.formatDouble(bean.getPositionUp(), 0);// 持仓量预警上限，下限
        String positionCapitalFloorString = TradeUtils.formatDouble(bean.getPositionDown(), 0);

        String fastupString = bean.getFastUpperLimitPercent() + "";// 急涨预警
        String fastdownString = bean.getFastLowerLimitPercent() + "";// 急跌预警
        boolean hasCondition = false;
        if ((condition & 0x1) == 1 && !TextUtils.isEmpty(capString))// 有价格预警上限
        {
            contractBean.setPriceCap(capString);
            contractBean.setHasPriceCap("true");
            contractBean.setPriceCapHasDone("false");
            hasCondition = true;
        }
        if ((condition >> 1 & 0x1) == 1 && !TextUtils.isEmpty(floorString))// 有价格预警下限
        {
            contractBean.setPriceFloor(floorString);
            contractBean.setHasPriceFloor("true");
            contractBean.setPriceFloorHasDone("false");
            hasCondition = true;
        }

        if ((condition >> 2 & 0x1) == 1 && !TextUtils.isEmpty(rateCapString))// 有涨幅预警上限
        {
            contractBean.setIncreasingCap(rateCapString);
            contractBean.setHasIncreasingCap("true");
            contractBean.setIncreasingCapHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 3 & 0x1) == 1 && !TextUtils.isEmpty(rateFloorString))// 有跌幅预警下限
        {
            contractBean.setIncreasingFloor(rateFloorString);
            contractBean.setHasIncreasingFloor("true");
            contractBean.setIncreasingFloorHasDone("false");
            hasCondition = true;

        }

        if ((condition >> 4 & 0x1) == 1 && !TextUtils.isEmpty(capString2))// 价格预警上限2
        {
            contractBean.setPriceCap2(capString2);
            contractBean.setHasPriceCap2("true");
            contractBean.setPriceCapHasDone2("false");
            hasCondition = true;

        }

        if ((condition >> 5 & 0x1) == 1 && !TextUtils.isEmpty(floorString2))// 价格预警下限2
        {
            contractBean.setPriceFloor2(floorString2);
            contractBean.setHasPriceFloor2("true");
            contractBean.setPriceFloorHasDone2("false");
            hasCondition = true;

        }

        if ((condition >> 6 & 0x1) == 1 && !TextUtils.isEmpty(tradingCapString))// 成交量预警值
        {
            contractBean.setTradingVolume(tradingCapString);
            contractBean.setHastradingVolume("true");
            contractBean.setTradingVolumeHasDone("false");
            hasCondition = true;

        }

        if ((condition >> 7 & 0x1) == 1 && !TextUtils.isEmpty(positionCapitalCapString))// 持仓量预警上限
        {
            contractBean.setPositionCap(positionCapitalCapString);
            contractBean.setHasPositionCap("true");
            contractBean.setPositionCapHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 8 & 0x1) == 1 && !TextUtils.isEmpty(positionCapitalFloorString))// 持仓量预警下限
        {
            contractBean.setPositionFloor(positionCapitalFloorString);
            contractBean.setHasPositionFloor("true");
            contractBean.setPositionFloorHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 9 & 0x1) == 1 && !TextUtils.isEmpty(fastupString))// 有急涨预警
        {
            contractBean.setFastIncreasingCap(fastupString);
            contractBean.setHasFastIncreasingCap("true");
            contractBean.setFastIncreasingCapHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 10 & 0x1) == 1 && !TextUtils.isEmpty(fastdownString))// 有急跌预警
        {
            contractBean.setFastIncreasingFloor(fastdownString);
            contractBean.setHasFastIncreasingFloor("true");
            contractBean.setFastIncreasingFloorHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 11 & 0x1) == 1)// 达到涨停板预警值
        {
            contractBean.setHasPriceUpperLimit("true");
            contractBean.setPriceUpperLimitHasDone("false");
            hasCondition = true;

        }
        if ((condition >> 12 & 0x1) == 1)// 达到跌停板预警值
        {
            contractBean.setHasPriceLowerLimit("true");
            contractBean.setPriceLowerLimitHasDone("false");
            hasCondition = true;
        }

        if (!hasCondition)
            return null;
        else
            return contractBean;
    }

	public synchronized void checkQuoteWarnings(String exchangeID
			, String commodityID, float quotePrice) {
		try {
			// Works on shallow clones of three shared lists. The elements themselves are shared,
			// so status changes land on the originals. For the first list, set type 5 fires when
			// the price falls to or below the condition price and set type 6 when it rises to or
			// above it; for example, type 5 at 3500 fires on 3499.
			ArrayList<ConditionListResTBean> mList = (ArrayList<ConditionListResTBean>)TradeDataManager.localConditionList.clone();
			for (int k = 0; k < mList.size(); k++) {
				ConditionListResTBean CondListResTBean = mList.get(k);
				if (("" + CondListResTBean.getMarketId())
						.equals(exchangeID) && ("" + CondListResTBean.getNameId())
						.equals(commodityID)) {
					int setType = CondListResTBean.getSetType();
					// A non-numeric condition price throws and ends the whole check for this price
					// tick.
					float condPrice = Float.parseFloat(CondListResTBean.getConditionPrice());
					if (setType == 5 && quotePrice <= condPrice || setType == 6 && quotePrice >= condPrice) {
						CondListResTBean.setStatus("1");
						String datetime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss");
						// The formatted time is split at the comma: index 0 is yyyy-MM-dd and
						// index 1 is HH:mm:ss.
						CondListResTBean.setTouchDate(datetime.split(",")[0]);
						CondListResTBean.setTouchTime(datetime.split(",")[1]);
						BambooUtil.updateStopLossOrder(CondListResTBean);
						AppLogger.enqueueLog("Quote", "Warning", "本地条件单触发：" + CondListResTBean.toString());
						sendConditionTouch(CondListResTBean, "" + quotePrice);
					}
				}
			}

			float max = 0, min = 0;

			ArrayList<ConditionListResTBean> mstopLossList = (ArrayList<ConditionListResTBean>)TradeDataManager.stopLossList.clone();

			for (int i = 0; i < mstopLossList.size(); i++) {
				ConditionListResTBean markElement = mstopLossList.get(i);
				if (("" + markElement.getMarketId()).equals(exchangeID)
						&& ("" + markElement.getNameId()).equals(commodityID)) {
					float markPrice = Float.parseFloat(markElement.getMarkPrice());

					// 记录该合约触发以来的最高价与最低价
					if (!TradeDataManager.priceRangeMap.containsKey(exchangeID + "," + commodityID)) {
						// priceRangeMap keeps the highest and lowest price per contract as
						// "max,min", for example "110.0,95.0". On first use it starts from the
						// mark price and the current price.
						max = Math.max(markPrice, quotePrice);
						min = Math.min(markPrice, quotePrice);
						TradeDataManager.priceRangeMap.put(exchangeID + "," + commodityID, max + "," + min);
					}

					max = Float.parseFloat(TradeDataManager.priceRangeMap.get(exchangeID + "," + commodityID).split(",")[0]);
					min = Float.parseFloat(TradeDataManager.priceRangeMap.get(exchangeID + "," + commodityID).split(",")[1]);

					// A stop fires when the price has dropped from the recorded high by at least
					// the gap, or lies at or below the mark price minus the gap. Mark 100, gap 5,
					// high 110 and price 104 fire because 110 − 104 = 6 ≥ 5. A fired stop is
					// removed from the stop-loss list.
					if ((max - quotePrice >= Float.parseFloat(markElement.getStopPriceGap()) || quotePrice <= (markPrice - Float.parseFloat(markElement.getStopPriceGap())))) {
						markElement.setStatus("1");
						String datetime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss");
						markElement.setTouchDate(datetime.split(",")[0]);
						markElement.setTouchTime(datetime.split(",")[1]);
						BambooUtil.updateStopLossOrder(markElement);
						AppLogger.enqueueLog("Quote", "Warning", "本地条件单触发：" + markElement.toString());
						TradeDataManager.removeStopLoss(markElement);
						sendConditionTouch(markElement, "" + quotePrice);
					}
				}
			}

			ArrayList<ConditionListResTBean> markList = (ArrayList<ConditionListResTBean>)TradeDataManager.retraceConditionList.clone();
			for (int k = 0; k < markList.size(); k++) {
				ConditionListResTBean markElement = markList.get(k);
				if (("" + markElement.getMarketId()).equals(exchangeID) && ("" + markElement.getNameId())
						.equals(commodityID)) {
					float markPrice = Float.parseFloat(markElement.getMarkPrice());

					if (!TradeDataManager.priceRangeMap.containsKey(exchangeID + "," + commodityID)) {
						max = Math.max(markPrice, quotePrice);
						min = Math.min(markPrice, quotePrice);
						TradeDataManager.priceRangeMap.put(exchangeID + "," + commodityID, max + "," + min);
					}

					max = Float.parseFloat(TradeDataManager.priceRangeMap.get(exchangeID + "," + commodityID).split(",")[0]);
					min = Float.parseFloat(TradeDataManager.priceRangeMap.get(exchangeID + "," + commodityID).split(",")[1]);

					float condPrice = Float.parseFloat(markElement.getConditionPrice());
					// A retrace order fires when the recorded high is above the condition price
					// and the price is back at or below it; high 120, condition 115 and price 114
					// fire.
					if (max > condPrice && quotePrice <= condPrice) {

								markElement.setStatus("1");
								String datetime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss");
								markElement.setTouchDate(datetime.split(",")[0]);
								markElement.setTouchTime(datetime.split(",")[1]);
								BambooUtil.updateStopLossOrder(markElement);
								AppLogger.enqueueLog("Quote", "Warning", "本地条件单触发：" + markElement.toString());
								sendConditionTouch(markElement, "" + quotePrice);

					}
				}
			}
			// The range is widened only if one of the loops above read it, so max and min are not
			// 0. A price outside the range extends it: with 110,95 a price of 112 stores
			// "112.0,95.0".
			if (max != 0 && min != 0) {
				if (quotePrice > max || quotePrice < min) {
					max = Math.max(max, quotePrice);
					min = Math.min(min, quotePrice);

					TradeDataManager.priceRangeMap.put(exchangeID + "," + commodityID, max + "," + min);

				}
			}
		}catch (Exception e) {
			AppLogger.logException("处理本地条件单报错Exception:", e, false);
		}
	}

	/**
	 * 根据云预警修改应答生成预警条件
	 * @param cloudWarning 云预警修改应答
	 * @return 生成的预警条件，没有有效条件时返回null
	 */
	private WarningContractBean toWarningContract(final FixCloudWarningModResBean cloudWarning) {
		// Builds a warning entry from a modify reply with the same bit layout as the add and list
		// converters. The second price pair comes from getPriceCap2 and getPriceFloor2, and the
		// set type from getSetType, which must be numeric when present.
		final WarningContractBean contractBean = new WarningContractBean();
		final int marketID = cloudWarning.getMarketId();
		final int nameID = cloudWarning.getNameId();
		String cName = null;
		final String[] contractInfo = TradeUtils.getContractInfo(marketID, nameID);
		if(contractInfo != null) {
			cName = contractInfo[0];
			if( cName.equals("")) {
				cName = cloudWarning.getContract();
			}
		} else {
			cName = cloudWarning.getContract();
		}
		contractBean.setMarketID(marketID);
		contractBean.setNameID(nameID);
		contractBean.setcName(cName);
		contractBean.setRemarksText(cloudWarning.getRemarks());
		contractBean.setCondiSerial(cloudWarning.getCondiSeral());

		if(!"".equals(cloudWarning.getSetType())) {
			contractBean.setSetType(Integer.valueOf(cloudWarning.getSetType()));
		}

		final int warningType = cloudWarning.getAlarmCondType();

		final String priceOver = ""+cloudWarning.getLimitValueUp();
		final String priceUnder = ""+cloudWarning.getLimitValueDown();
		final String priceOver2 = ""+cloudWarning.getPriceCap2();
		final String priceUnder2 = ""+cloudWarning.getPriceFloor2();
		final String priceUp = ""+cloudWarning.getUpperLimitPercent();
		final String priceDown = ""+cloudWarning.getLowerLimitPercent();
		final String turnOver = cloudWarning.getTradeVol();
		final String positionUpper = TradeUtils.formatDouble(cloudWarning.getPositionUp(), 0);
		final String positionLower = TradeUtils.formatDouble(cloudWarning.getPositionDown(), 0);
		final String fasterUp = ""+cloudWarning.getFastUpperLimitPercent();
		final String fasterDown = ""+cloudWarning.getFastLowerLimitPercent();
		boolean isValid = false;
		if ((warningType & 0x0001) == 1 && !TextUtils.isEmpty(priceOver)) {
			contractBean.setPriceCap(priceOver);
			contractBean.setHasPriceCap("true");
			contractBean.setPriceCapHasDone("false");
			isValid = true;
		}
		if (((warningType >> 1) & 0x0001) == 1 && !TextUtils.isEmpty(priceUnder)) {
			contractBean.setPriceFloor(priceUnder);
			contractBean.setHasPriceFloor("true");
			contractBean.setPriceFloorHasDone("false");
			isValid = true;
		}
		if (((warningType >> 2) & 0x0001) == 1 && !TextUtils.isEmpty(priceUp)) {
			contractBean.setIncreasingCap(priceUp);
			contractBean.setHasIncreasingCap("true");
			contractBean.setIncreasingCapHasDone("false");
			isValid = true;
		}
		if (((warningType >> 3) & 0x0001) == 1 && !TextUtils.isEmpty(priceDown)) {
			contractBean.setIncreasingFloor(priceDown);
			contractBean.setHasIncreasingFloor("true");
			contractBean.setIncreasingFloorHasDone("false");
			isValid = true;
		}
		if (((warningType >> 4) & 0x0001) == 1 && !TextUtils.isEmpty(priceOver2)) {
			contractBean.setPriceCap2(priceOver2);
			contractBean.setHasPriceCap2("true");
			contractBean.setPriceCapHasDone2("false");
			isValid = true;
		}
		if (((warningType >> 5) & 0x0001) == 1 && !TextUtils.isEmpty(priceUnder2)) {
			contractBean.setPriceFloor2(priceUnder2);
			contractBean.setHasPriceFloor2("true");
			contractBean.setPriceFloorHasDone2("false");
			isValid = true;
		}
		if (((warningType >> 6) & 0x0001) == 1 && !TextUtils.isEmpty(turnOver)) {
			contractBean.setTradingVolume(turnOver);
			contractBean.setHastradingVolume("true");
			contractBean.setTradingVolumeHasDone("false");
			isValid = true;
		}
		if (((warningType >> 7) & 0x0001) == 1 && !TextUtils.isEmpty(positionUpper)) {
			contractBean.setPositionCap(positionUpper);
			contractBean.setHasPositionCap("true");
			contractBean.setPositionCapHasDone("false");
			isValid = true;
		}
		if (((warningType >> 8) & 0x0001) == 1 && !TextUtils.isEmpty(positionLower)) {
			contractBean.setPositionFloor(positionLower);
			contractBean.setHasPositionFloor("true");
			contractBean.setPositionFloorHasDone("false");
			isValid = true;
		}
		if (((warningType >> 9) & 0x0001) == 1 && !TextUtils.isEmpty(fasterUp)) {
			contractBean.setFastIncreasingCap(fasterUp);
			contractBean.setHasFastIncreasingCap("true");
			contractBean.setFastIncreasingCapHasDone("false");
			isValid = true;
		}
		if (((warningType >> 10) & 0x0001) == 1 && !TextUtils.isEmpty(fasterDown)) {
			contractBean.setFastIncreasingFloor(fasterDown);
			contractBean.setHasFastIncreasingFloor("true");
			contractBean.setFastIncreasingFloorHasDone("false");
			isValid = true;
		}
		if (((warningType >> 11) & 0x0001) == 1) { // 涨停预警
			contractBean.setHasPriceUpperLimit("true");
			contractBean.setPriceUpperLimitHasDone("false");
			isValid = true;
		}
		if (((warningType >> 12) & 0x0001) == 1) { // 跌停预警
			contractBean.setHasPriceLowerLimit("true");
			contractBean.setPriceLowerLimitHasDone("false");
			isValid = true;
		}
		return isValid ? contractBean : null;
	}

	/**
	 * 处理云预警触发通知
	 */
	private boolean handleCloudWarningTouch(Parcelable resultPackParcelable) {
		// Returns false only for a parcel of another type. After that it returns true even when an
		// exception was caught and logged.
		if(!(resultPackParcelable instanceof FixCloudWarningTouchResBean)) {
			return false;
		}

		try {
			FixCloudWarningTouchResBean warning = (FixCloudWarningTouchResBean) resultPackParcelable;
			ArrayList<PriceWarningHasDoneBean> priceWarningHasDoneBeanList = new ArrayList<>();

			PriceWarningHasDoneBean priceWarningHasDoneBean = new PriceWarningHasDoneBean();
			final int marketID = warning.getMarketId();
			final int nameID = warning.getNameId();
			String cName = null;
			final String[] contractInfo = TradeUtils.getContractInfo(marketID, nameID);
			if(contractInfo != null) {
				cName = contractInfo[0];
				if( cName.equals("")) {
					cName = warning.getContract();
				}
			} else {
				cName = warning.getContract();
			}
			priceWarningHasDoneBean.setMarketID(marketID);
			priceWarningHasDoneBean.setNameID(nameID);
			priceWarningHasDoneBean.setcName(cName);
			priceWarningHasDoneBean.setRemarksText(warning.getRemarks());
			priceWarningHasDoneBean.setTouchTime(0L);
			priceWarningHasDoneBean.setTouchTimeString(warning.getCondiTouchTime());
			priceWarningHasDoneBean.setTouchDateString(warning.getCondiTouchDate());
			priceWarningHasDoneBean.setAlarmCondType(warning.getAlarmCondiType());
			priceWarningHasDoneBean.setCondiSerial(warning.getCondiSerial());
			priceWarningHasDoneBean.setCondiSubSerial(warning.getCondiSubSerial());
			// Same bit layout as the list frames. With several value bits set, the last one set
			// supplies the warning value.
			final int alarmCondiType = warning.getAlarmCondiType();
			if ((alarmCondiType & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPriceCap(true);
				priceWarningHasDoneBean.setWarningPrice(warning.getLimitValueUp());
			}

			if (((alarmCondiType >> 1) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPriceFloor(true);
				priceWarningHasDoneBean.setWarningPrice(warning.getLimitValueDown());
			}
			if (((alarmCondiType >> 2) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchIncreasingCap(true);
				priceWarningHasDoneBean.setWarningIncreasing(warning.getUpperLimitPercent());
			}
			if (((alarmCondiType >> 3) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchIncreasingFloor(true);
				priceWarningHasDoneBean.setWarningIncreasing(warning.getLowerLimitPercent());
			}
			if (((alarmCondiType >> 4) & 0x0001) == 1) {
				priceWarningHasDoneBean.setTouchPriceCap2(true);
				priceWarningHasDoneBean.setWarningPrice(warning.getLimitValueUp2());
			}
			if (((alarmCondiType >> 5) & 0x0001) == 1) {
				priceWarningHasDoneBean.setTouchPriceFloor2(true);
				priceWarningHasDoneBean.setWarningPrice(warning.getLimitValueDown2());
			}
			if (((alarmCondiType >> 6) & 0x0001) == 1) {
				priceWarningHasDoneBean.setTurnover(true);
				priceWarningHasDoneBean.setTradingVolume(warning.getTradeVol());
			}
			if (((alarmCondiType >> 7) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPositionCap(true);
				priceWarningHasDoneBean.setWarningPosition(warning.getPositionUp());
			}
			if (((alarmCondiType >> 8) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPositionFloor(true);
				priceWarningHasDoneBean.setWarningPosition(warning.getPositionDown());
			}
			if (((alarmCondiType >> 9) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchFastIncreasingCap(true);
				priceWarningHasDoneBean.setWarningFastIncreasing(warning.getFastUpperLimitPercent());
			}
			if (((alarmCondiType >> 10) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchFastIncreasingFloor(true);
				priceWarningHasDoneBean.setWarningFastIncreasing(warning.getFastLowerLimitPercent());
			}
			if (((alarmCondiType >> 11) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPriceUpperLimit(true);
				priceWarningHasDoneBean.setPriceUpperLimitValue(warning.getPriceUpperLimit());
			}
			if (((alarmCondiType >> 12) & 0x0001) == 1) {
				priceWarningHasDoneBean.setIsTouchPriceLowerLimit(true);
				priceWarningHasDoneBean.setPriceLowerLimitValue(warning.getPriceLowerLimit());
			}
			// The record is put at the front of triggeredList unless an equal one is already
			// there; it is shown in either case.
			if(!WarningManager.containsTriggered(priceWarningHasDoneBean)) {
				WarningManager.triggeredList.add(0
						, priceWarningHasDoneBean);
			}
			priceWarningHasDoneBeanList.add(priceWarningHasDoneBean);

			//更新预警响应动作监听
			MotionReminder.startListening();
			startWarningReminder();

			// On the ad or logo screen the record waits in adWarnings; on any other BaseActivity
			// the warning dialog shows it.
			if ((currentContext instanceof DorrazoADActivity || currentContext instanceof LogoActivity)) {
				adWarnings.addAll(priceWarningHasDoneBeanList);
			} else if(currentContext instanceof BaseActivity){
				((BaseActivity) currentContext).showWarningDialog(priceWarningHasDoneBeanList);
			}

			//处理报警背景通知
			if(NotificationUtil.getInstance().checkScreenLocked(0)) {
				// With the screen locked the record also goes to the notification bar with id 17,
				// as local warnings do.
				Bundle b = new Bundle();
				b.putSerializable("PriceWarning", priceWarningHasDoneBeanList.get(priceWarningHasDoneBeanList.size() - 1));
				NotificationUtil.notifyPriceWarning(currentContext,
						17, b);
			}

		} catch (Exception e) {
			AppLogger.logException("处理云预警触发通知报错:", e, false);
		}
		return true;
	}

    /**
     * True while a login started from the account list is in flight. A successful normal login
     * then saves that account as the default. Success and failure paths set it back to false, but
     * the reconnect and flag-0 paths leave it untouched.
     */
    boolean accountListLogin = false;

    /**
     * Positive flags are successes, 0 means the server reached its connection limit, and negative
     * flags are failures. A success with the other-login marker shows the keep-login popup. A
     * reconnect reply only reloads warnings and the calendar subscription, and a normal success
     * updates switches, credentials and dialogs. A null bean is ignored.
     */
    public void handleLoginResponse(LoginResBean bean){
        int flag;
        try {
            flag = bean.getFlag();
        } catch (NullPointerException e) {
            return;
        }
        if(flag > 0){
            if(bean.getByPopOtherLoginMsg() == 1){//同账号异地登录
                AppLogger.enqueueLog("Quote", "Other","BambootradingService行情账号其他服务器在线：bean.getByPopOtherLoginMsg()==1");
                accountListLogin = false;
                // The account dialog is closed when it is showing and no keep-login popup is. With
                // both showing it stays, and the else branch below only toasts and refreshes its
                // list.
                if (!(accountDialog == null || !accountDialog.isShowing())&&(keepLoginDialog == null || !keepLoginDialog.isShowing())) {
                    accountDialog.dismiss();
                    accountDialog = null;
                }
                if(accountDialog==null||!accountDialog.isShowing()){
                    if(keepLoginDialog==null||!keepLoginDialog.isShowing()){
                        ScrollView linear = new ScrollView(currentContext);
                        TextView text = (TextView) ((LayoutInflater) currentContext
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.layout_custom_dialog_depth_message, null);
                        text.setText(getString(R.string.option_account)
                                + TradeUtils.getOptionAccountName() + getString(R.string.online_kick));
                        linear.addView(text);
                        showKeepLoginDialog(linear);
                        // After a network drop the post-login steps run here as well. The quote
                        // cache is cleared, the order and chart pages refreshed, and the warning
                        // list and calendar subscription requested. Request 58 is dispatched, the
                        // login is marked, the account page told, the credentials saved and the
                        // login popups dismissed.
                        if(networkDisconnected){
                            AppLogger.enqueueLog("Quote", "Other","BambootradingService重新链接，再发送踢掉另一服务器帧");
                            networkDisconnected=false;
                            QuoteCache.clearAll();
                            EventBus.getDefault().post(new BundleRequest(
                                    AppConstants.takeOrderEventName,
                                    71));
                            EventBus.getDefault().post(new BundleRequest(
                                    "WatchChartTakeOrderActivity"));
                            // Warning list reload, repeated in each success path. In cloud mode
                            // the list is simply requested. In local mode, during a cloud login or
                            // its first retry, with push type 0 and one of the old flags set, the
                            // local count is saved in pendingCount before the request. The
                            // completed list is compared with that count in
                            // onProtocoleOthersEvent.
                            if (WarningManager.getWarningMode() == 1) {
                                if (WarningManager.contractBeans == null) {
                                    WarningManager.contractBeans = new ArrayList<WarningContractBean>();
                                }
                                WarningManager.requestWarningList(true);
                            } else if ((CloudManager.loginInProgress || CloudManager.retryCount == 1)&&
                                    (AppUtils.readIntSetting("warning_push_type", 0) == 0&&
                                            (AppUtils.readBoolSetting("key_detection_new", false)||AppUtils.readBoolSetting("isEmailWarningNew", false)))) {
                                if (WarningManager.contractBeans != null) {
                                    WarningManager.pendingCount = WarningManager.contractBeans.size();
                                }
                                WarningManager.requestWarningList(true);
                            }
                            // The calendar login is sent only with a non-zero push type and a
                            // saved cloud user, as JSON with operate 2 and whid set to that user;
                            // errors are ignored.
                            if (AppUtils.readIntSetting("warning_push_type", 0) != 0 && !"".equals(CloudManager.getSavedUser())) {
                                try {
                                    JSONObject configObj2 = new JSONObject();
                                    configObj2.put("operate", "2");
                                    configObj2.put("whid", CloudManager.getSavedUser());
                                    FinancialCalendarManager.sendSubscribeRequest("", configObj2.toString());
                                    AppLogger.enqueueLog("Other", "Other", "行情登录成功后发送财经日历登录请求(重名登录时)");
                                } catch (Exception e1) {}
                            }
                            Intent intent1 = new Intent();
                            intent1.putExtra("request", 58);
                            ((MyApplication)getApplication()).dispatchIntent(intent1,
                                    "accountSettingInputactivity");
                            QuoteConnectionMonitor.setQuoteLoggedIn(true);
                            if(currentContext instanceof MarketAccountWebViewActivity){//如果在登录页面，发送消息
                                RequestBean request=new RequestBean(AppConstants.loginResultType,1);
                                request.setParcelable(bean);
                                EventBus.getDefault().post(request);
                            }
                            // Name and password are read before saving and again after, so
                            // AppConstants ends up with whatever TradeUtils reports once
                            // saveMarketSetting has run.
                            AppConstants.optionAccountName = TradeUtils
                                    .getOptionAccountName();
                            AppConstants.optionAccountPassword = TradeUtils
                                    .getOptionAccountPassword();
                            TradeUtils.saveMarketSetting(AppConstants.optionAccountName, AppConstants.optionAccountPassword, true);
                            AppConstants.accountSwitching = false;
                            AppConstants.optionAccountName = TradeUtils
                                    .getOptionAccountName();
                            AppConstants.optionAccountPassword = TradeUtils
                                    .getOptionAccountPassword();
                            if(accountDialog!=null){
                                accountDialog.resetSelection();
                                accountDialog.setAccounts(TradeUtils
                                        .getAccountSettings());
                                scheduleDelayedTask();
                            }
                            dismissLoginDialogs();
                        }
                    }
                }else{
                    AppLogger.enqueueLog("Quote", "Other","BambootradingService行情列表对话框存在时不再弹出对话框：bean.getByPopOtherLoginMsg()==1");
                    String optionAccountName =AppConstants.optionAccountName;
                    TradeUtils.showMinMessage(0, BambooTradingService.this, MyApplication.getAppContext().getResources().getString(R.string.option_account)+optionAccountName+
                            MyApplication.getAppContext().getResources().getString(R.string.logined_otherTerminal), 2 * 1000,0);
                    accountDialog.resetSelection();
                    accountDialog.setAccounts(TradeUtils.getAccountSettings());
                    return;
                }
            }else{
                // A reply to a reconnect skips account handling. The flag is cleared and only the
                // warning list and the calendar subscription are refreshed.
                if(AppConstants.quoteReconnecting){
                    AppLogger.enqueueLog("Quote", "Other","行情账号重连登录应答，不做账号处理");
                    AppConstants.quoteReconnecting = false;
                    if (WarningManager.getWarningMode() == 1) {
                        if (WarningManager.contractBeans == null) {
                            WarningManager.contractBeans = new ArrayList<WarningContractBean>();
                        }
                        WarningManager.requestWarningList(true);
                    } else if ((CloudManager.loginInProgress || CloudManager.retryCount == 1)&&
                            (AppUtils.readIntSetting("warning_push_type", 0) == 0&&
                                    (AppUtils.readBoolSetting("key_detection_new", false)||AppUtils.readBoolSetting("isEmailWarningNew", false)))) {
                        if (WarningManager.contractBeans != null) {
                            WarningManager.pendingCount = WarningManager.contractBeans.size();
                        }
                        WarningManager.requestWarningList(true);
                    }
                    if (AppUtils.readIntSetting("warning_push_type", 0) != 0 && !"".equals(CloudManager.getSavedUser())) {
                        try {
                            JSONObject configObj2 = new JSONObject();
                            configObj2.put("operate", "2");
                            configObj2.put("whid", CloudManager.getSavedUser());
                            FinancialCalendarManager.sendSubscribeRequest("", configObj2.toString());
                            AppLogger.enqueueLog("Other", "Other", "行情登录成功后发送财经日历登录请求(行情重连时)");
                        } catch (Exception e1) {}
                    }
                }else {//用账号登录，需要做账号处理
                    InfoCollectManager.saveLocalInfo("", 1);
                    int switchStatus = bean.getByAllSwitch();
                    // Bits of getByAllSwitch become feature flags. Bits 0, 1 and 2 are stored
                    // before InfoCollectManager.startUpload runs and bit 4 after it. For example,
                    // 19 (binary 10011) sets bits 0, 1 and 4 and clears bit 2.
                    AppConstants.flagBit2 = ((switchStatus >> 2) & 0x01) == 1;
                    AppConstants.flagBit1 = ((switchStatus >> 1) & 0x01) == 1;
                    AppConstants.flagBit0 = ((switchStatus >> 0) & 0x01) == 1;
                    InfoCollectManager.startUpload();

                    AppConstants.flagBit4 = ((switchStatus >> 4) & 0x01) == 1;
                    IndexSettingsUtil.syncActiveIndexes(true);
                    IndexSettingsUtil.indexListChanged = true;
                    // A login from the account list saves that account as the default.
                    if (accountListLogin) {
                        AppLogger.enqueueLog("Quote", "Other", "账号列表对话框的处理，登录成功写入默认账号");
                        AppConstants.optionAccountName = TradeUtils.getOptionAccountName();
                        AppConstants.optionAccountPassword = TradeUtils.getOptionAccountPassword();
                        TradeUtils.saveMarketSetting(AppConstants.optionAccountName, AppConstants.optionAccountPassword, true);
                    }
                    if(currentContext instanceof MarketAccountWebViewActivity){//如果在登录页面，发送消息
                        if (!accountListLogin) {
                            // timerArmed marks the reconnect made after an input login fell back
                            // to the common account. That success is consumed silently, with no
                            // save and no toast.
                            if (timerArmed) {
                                timerArmed = false;
                            } else {//登录成功
                                AppConstants.optionAccountName = TradeUtils.getOptionAccountName();
                                AppConstants.optionAccountPassword = TradeUtils.getOptionAccountPassword();
                                // The account named whmobile is neither saved nor announced; any
                                // other account is saved and gets a success toast.
                                if (!TradeUtils.getOptionAccountName().equals("whmobile")) {//游客，不保存密码
                                    TradeUtils.saveMarketSetting(AppConstants.optionAccountName,AppConstants.optionAccountPassword, true);
                                    TradeUtils.showMinMessage(
                                            0,
                                            BambooTradingService.this,
                                            getString(R.string.option_account)
                                                    + TradeUtils.getOptionAccountName()
                                                    + getString(R.string.login_success), 2 * 1000,0);
                                }
                            }
                        }
                        RequestBean request = new RequestBean(AppConstants.loginResultType, 1);
                        request.setParcelable(bean);
                        EventBus.getDefault().post(request);
                    }else{//不在登录页面的，行情切换账号就保存密码
                        if(!accountListLogin){
                            AppConstants.optionAccountName = TradeUtils.getOptionAccountName();
                            AppConstants.optionAccountPassword = TradeUtils.getOptionAccountPassword();
                            if(!TradeUtils.getOptionAccountName().equals("whmobile")){//一般账号，要保存密码
                                TradeUtils.saveMarketSetting(AppConstants.optionAccountName,AppConstants.optionAccountPassword, true);
                            }
                        }
                    }
                    // Shared ending: the list-login and switching flags are cleared, and the
                    // account dialog is refreshed with the delayed task scheduled. Then the login
                    // popups close, the login state is set, the quote cache is cleared, and the
                    // order and chart pages refresh.
                    accountListLogin = false;
                    AppConstants.accountSwitching = false;
                    if(accountDialog!=null){
                        accountDialog.resetSelection();
                        accountDialog.setAccounts(TradeUtils.getAccountSettings());
                        scheduleDelayedTask();
                    }
                    dismissLoginDialogs();
                    QuoteConnectionMonitor.setQuoteLoggedIn(true);
                    QuoteCache.clearAll();
                    EventBus.getDefault().post(new BundleRequest(
                            AppConstants.takeOrderEventName,
                            71));
                    EventBus.getDefault().post(new BundleRequest(
                            "WatchChartTakeOrderActivity"));
                    if (WarningManager.getWarningMode() == 1) {
                        if (WarningManager.contractBeans == null) {
                            WarningManager.contractBeans = new ArrayList<WarningContractBean>();
                        }
                        WarningManager.requestWarningList(true);
                    } else if ((CloudManager.loginInProgress || CloudManager.retryCount == 1)&&
                            (AppUtils.readIntSetting("warning_push_type", 0) == 0&&
                                    (AppUtils.readBoolSetting("key_detection_new", false)||AppUtils.readBoolSetting("isEmailWarningNew", false)))) {
                        if (WarningManager.contractBeans != null) {
                            WarningManager.pendingCount = WarningManager.contractBeans.size();
                        }
                        WarningManager.requestWarningList(true);
                    }
                    if (AppUtils.readIntSetting("warning_push_type", 0) != 0 && !"".equals(CloudManager.getSavedUser())) {
                        try {
                            JSONObject configObj2 = new JSONObject();
                            configObj2.put("operate", "2");
                            configObj2.put("whid", CloudManager.getSavedUser());
                            FinancialCalendarManager.sendSubscribeRequest("", configObj2.toString());
                            AppLogger.enqueueLog("Other", "Other", "行情登录成功后发送财经日历登录请求(正常登录)");
                        } catch (Exception e1) {}
                    }
                    try {
                        // verify_info is written only when configPrefs2 exists; commit writes it
                        // synchronously.
                        if (ServerIpSelector.configPrefs2 != null) {
                            SharedPreferences.Editor editor = ServerIpSelector.configPrefs2.edit();
                            if (bean.getByVerify() == 1) {
                                AppConstants.verifyInfo = false;
                            } else {
                                AppConstants.verifyInfo = false;
                            }
                            editor.putBoolean("verify_info", AppConstants.verifyInfo);
                            editor.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //登陆成功后判断云编指标
                    if(AppConstants.flagBit4 && CloudIndexManager.getInstance().getIndexMap().size()>0){
                        // The cloud index permission is queried only when switch bit 4 is on and
                        // at least one cloud index is loaded.
                        CloudIndexPermissionManager.getInstance().queryPermission(1);
                    }
                }
            }
        }else if(flag == 0){
            // Flag 0 tries the next server. With none left, the dialog with the
            // maximum-connections text is shown.
            if(ServerIpSelector.getNextIp(currentContext,"BambooTradingService Flag=0", 1,AppConstants.optionNetType, AppConstants.optionIp, AppConstants.optionPort, true,AppConstants.serverIpMap.get("1"))==null) {
                showLoginResultDialog();
            }else{
                startOptionConnection(1, false);
            }
        }else{
            AppLogger.enqueueLog("Quote", "Other","BambooTradingService行情登录失败："+flag);
            String optionAccountName = AppConstants.optionAccountName;
            String accountName = TradeUtils.getOptionAccountName();
            accountListLogin = false;
            // Covers the common account, either the stored one or the one about to be used; the
            // typed account counts when useInputQuoteAccount is set. -5 forces an upgrade, -7
            // shows the unblock dialog, and anything else the server-fail dialog. The method then
            // returns without the account-page handling.
            if(TradeUtils.getOptionAccountName().equals("whmobile")||"whmobile".equals(AppConstants.useInputQuoteAccount ? AppConstants.inputQuoteAccount : AppConstants.optionAccountName)){
                AppLogger.enqueueLog("Quote", "Other","通用行情账号按照logo界面登录失败相同处理：退出应用");
                switch(bean.getFlag()){
                    case -5:
                        // -5 marks the upgrade as mandatory and a patch install as pending before
                        // the dialog is shown.
                        UpdateManager.mustUpgrade = true;
                        UpdateManager.patchInstallPending = true;
                    showUpgradeDialog(bean);
                        break;
                    case -7:
                        showLoginErrorDialog(bean);
                        break;
                    default:
                    showServerFailDialog(bean);
                        break;
                }
                AppLogger.enqueueLog("Quote", "Other",getString(R.string.option_loginfail)+flag);
                return;
            }
            if(currentContext instanceof MarketAccountWebViewActivity){//如果在登录页面，发送消息
                // On the account page the login source decides. List and input logins have their
                // own handling; any other whichLogin value does nothing further.
                if("list".equals(MarketAccountWebViewActivity.whichLogin)){
                    AppConstants.accountSwitching = false;
                    if(accountDialog!=null){
                        accountDialog.resetSelection();
                        accountDialog.setAccounts(TradeUtils.getAccountSettings());
                    }
                    // With both the account dialog and the change-account popup up, only a toast
                    // is shown. Otherwise the failure is logged and the account dialog gives way
                    // to a new change-account popup, unless one is already showing. The account
                    // page then gets result 2.
                    if (!(accountDialog == null|| !accountDialog.isShowing())&&
                            !(loginDialog==null||!loginDialog.isShowing())) {
                        TradeUtils.showMinMessage(
                                0,
                                BambooTradingService.this,
                                String.format("%s%s%s%s)",
                                        getString(R.string.option_account),
                                        accountName,
                                        getString(R.string.verification_error),
                                        bean.getMsg()),
                                2 * 1000,0);
                        return;
                    }
                    AppLogger.enqueueLog("Quote", "Other",
                            getString(R.string.option_account)
                                    + accountName
                                    + getString(R.string.verification_error)
                                    + bean.getMsg());
                    if (loginDialog == null|| !loginDialog.isShowing()) {
                        if (!(accountDialog == null|| !accountDialog.isShowing())) {
                            accountDialog.dismiss();
                            accountDialog=null;
                        }
                        ScrollView linear = new ScrollView(currentContext);
                        TextView text = (TextView) ((LayoutInflater) currentContext
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.layout_custom_dialog_depth_message, null);
                        text.setText(String.format("%s%s%s%s%s",
                                getString(R.string.option_account), accountName,
                                getString(R.string.verification_error), bean.getMsg(),
                                getString(R.string.verification_error1)));
                        linear.addView(text);
                        showChangeAccountDialog(linear);
                    }
                    RequestBean request=new RequestBean(AppConstants.loginResultType,2);
                    request.setParcelable(bean);
                    EventBus.getDefault().post(request);
                }else if("input".equals(MarketAccountWebViewActivity.whichLogin)){
                    AppConstants.accountSwitching = false;
                    if(accountDialog!=null){
                        accountDialog.resetSelection();
                        accountDialog.setAccounts(TradeUtils.getAccountSettings());
                    }
                    // An input login that fails while the account dialog is open is only reported
                    // in a toast.
                    if (!(accountDialog == null || !accountDialog.isShowing())){
                        AppLogger.enqueueLog("Quote", "Other","BambooTradingService:授权账号"+optionAccountName+"登录失败Flag="+flag);
                        TradeUtils.showMinMessage(
                                0,
                                BambooTradingService.this,
                                String.format("%s%s%s%s)",
                                        getString(R.string.option_account),
                                        accountName,
                                        getString(R.string.verification_error),
                                        bean.getMsg()),
                                2 * 1000,0);
                    }else{//授权的时候切回通用账号
                        AppLogger.enqueueLog("Quote", "Other","BambooTradingService:校验失败直接切换回通用账号，然后连接Flag="+flag);
                        // Otherwise the fixed common account is saved and reconnected with the
                        // login check. timerArmed lets the next success pass silently, and
                        // useInputQuoteAccount is cleared so the reconnect does not send the typed
                        // account.
                        timerArmed=true;
                        AppLogger.enqueueLog("Quote", "Other",
                                getString(R.string.accountorpwd_error1) + flag);
                        TradeUtils.saveMarketSetting("whmobile", "wh", true);
                        AppConstants.optionAccountName = TradeUtils.getOptionAccountName();
                        AppConstants.optionAccountPassword = TradeUtils.getOptionAccountPassword();
                        AppConstants.useInputQuoteAccount = false; // 重连不再发所填账号（应答处理在这之后才清它）
                        startOptionConnection(1, true);
                        RequestBean request=new RequestBean(AppConstants.loginResultType,2);
                        request.setParcelable(bean);
                        EventBus.getDefault().post(request);
                    }
                }
            }else{
                // Away from the account page a failure is handled as in the list case, without the
                // result event.
                AppConstants.accountSwitching = false;
                if(accountDialog!=null){
                    accountDialog.resetSelection();
                    accountDialog.setAccounts(TradeUtils.getAccountSettings());
                }
                if (!(accountDialog == null|| !accountDialog.isShowing())&&
                        !(loginDialog==null||!loginDialog.isShowing())) {
                    TradeUtils.showMinMessage(
                            0,
                            BambooTradingService.this,
                            String.format("%s%s%s%s)",
                                    getString(R.string.option_account),
                                    accountName,
                                    getString(R.string.verification_error),
                                    bean.getMsg()),
                            2 * 1000,0);
                    return;
                }
                AppLogger.enqueueLog("Quote", "Other",
                        getString(R.string.option_account)
                                + accountName
                                + getString(R.string.verification_error)
                                + bean.getMsg());
                if (loginDialog == null|| !loginDialog.isShowing()) {
                    if (!(accountDialog == null|| !accountDialog.isShowing())) {
                        accountDialog.dismiss();
                        accountDialog=null;
                    }
                    ScrollView linear = new ScrollView(currentContext);
                    TextView text = (TextView) ((LayoutInflater) currentContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.layout_custom_dialog_depth_message, null);
                    text.setText(String.format("%s%s%s%s%s",
                            getString(R.string.option_account), accountName,
                            getString(R.string.verification_error), bean.getMsg(),
                            getString(R.string.verification_error1)));
                    linear.addView(text);
                    showChangeAccountDialog(linear);
                }
            }
        }
    }

	void showLoginResultDialog(ScrollView scrollView) {
        // Kicked-account popup offering change account or relogin. It is deferred by 1000 ms on
        // the logo screen and cannot be cancelled by back or an outside touch.
        if(currentContext instanceof LogoActivity){
            new Handler().postDelayed(new ScrollToBottomTask(this, scrollView), 1000);
        }else{
            changeAccountDialog = new ConditionPopup(currentContext, scrollView, getString(R.string.login_result), getString(R.string.change_account),
                    getString(R.string.relogin), new AccountKickedClickListener(this), new KickedReloginListener(this));
            changeAccountDialog.setCancelable(false);
            changeAccountDialog.setCanceledOnTouchOutside(false);
            changeAccountDialog.showWithDepth();
        }
    }

    /**
     * 取消自选合约预警上传进度框
     *
     * @param cancelReason 取消原因
     */
    public void cancelCloudWarningRequest(String cancelReason) {
        // Cancelling runs the dialog's dismiss listener, which also stops the 8 s request timeout.
        // A hidden or missing dialog is left alone and nothing is logged.
        if (cloudWarningDialog != null && cloudWarningDialog.isShowing()) {
            cloudWarningDialog.cancel();
            AppLogger.writePreviousLog("Quote", "Warning", "取消云预警请求进度窗，原因：" + cancelReason);
        }
    }

    /**
     * 创建或修改切换幸户对话框UI
     *
     * @param accountList 账号列表
     */
    void showAccountSwitchDialog(ArrayList<String> accountList) {
        AppLogger.writePreviousLog("Quote", "Other", "弹出行情账号切换对话框");
        // Opening the account list marks the quote login as off before anything is shown.
        QuoteConnectionMonitor.setQuoteLoggedIn(false);
        // A new dialog is built when none is showing, and a showing one only gets the new list. In
        // both cases it is shown with depth. Its dismiss listener, cancel button and item clicks
        // are routed to this service.
        if (accountDialog == null || !accountDialog.isShowing()) { // 如果切换账号对话框还不存在或者没显示
            LayoutInflater inflater = (LayoutInflater) currentContext.getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.contract_warning_note, null);
            accountDialog = new AccountSwitchDialog(currentContext, "OPTION_ACCOUNT", AppUtils.getAppString(R.string.chooseMarketNumber), layout, accountList,
                    new AccountItemClickListener(this));
            accountDialog.setCanceledOnTouchOutside(false);
            accountDialog.setCancelable(false);
            accountDialog.showRightButton = true;
            accountDialog.onClickListener = new CancelReconnectClickListener(this);
            accountDialog.setOnDismissListener(new ServiceDialogDismissListener(this));
        } else if (accountDialog.isShowing()) { // 如果正在显示，刷新幸户列表
            accountDialog.setAccounts(accountList);
        }
        accountDialog.showWithDepth();
    }

    /**
     * 关闭与某个Activity相关的弹框
     */
    public void dismissDialogsForActivity(Context context) {
        // 关闭行情切换幸户弹框
        if (accountDialog != null && accountDialog.isShowing() && accountDialog.isSameActivity(context)) {
            // The account dialog is matched to the leaving activity with isSameActivity, the three
            // popups with isSameContextClass. Each dialog that matches and is showing is dismissed
            // and its field cleared.
            accountDialog.dismiss();
            accountDialog = null;
            AppLogger.writePreviousLog("Quote", "Other", "当前activity退出，取消正在显示的切换账号对话框对话框。");
        }

        // 关闭其他帐号登录提示弹框
        if (keepLoginDialog != null && keepLoginDialog.isShowing() && keepLoginDialog.isSameContextClass(context)) {
            keepLoginDialog.dismiss();
            keepLoginDialog = null;
            AppLogger.writePreviousLog("Quote", "Other", "当前activity退出，取消正在显示的其他服务器账号在线对话框对话框。");
        }

        // 关闭登录失败异常弹框
        if (loginDialog != null && loginDialog.isShowing() && loginDialog.isSameContextClass(context)) {
            loginDialog.dismiss();
            loginDialog = null;
            AppLogger.writePreviousLog("Quote", "Other", "当前activity退出，取消正在显示的行情账号登录失败对话框对话框。");
        }

        // 关闭账号被踢弹框
        if (changeAccountDialog != null && changeAccountDialog.isShowing() && changeAccountDialog.isSameContextClass(context)) {
            changeAccountDialog.dismiss();
            changeAccountDialog = null;
            AppLogger.writePreviousLog("Quote", "Other", "当前activity退出，取消正在显示的账号被踢对话框对话框。");
        }
    }

	/**
     * 自选合约预警检查
     *
     * @param marketid     市场ID
     * @param nameid       合约ID
     * @param contractBean 预警合约
     * @param price        当前合约最新价
     * @return 本次触发的预警记录
     */
    public synchronized ArrayList<PriceWarningHasDoneBean> checkPriceWarnings(String marketid, String nameid, WarningContractBean contractBean, float price) {
        // Checks percent, limit-board and price conditions in one pass. Percent and limit checks
        // need the contract's quote in MarketOptionActivity.warningContractQuote; price caps and
        // floors only need the current price.
        boolean isPriceWarnnings = false;
        String contractName = "";
        ArrayList<PriceWarningHasDoneBean> hasDoneBeans = new ArrayList<PriceWarningHasDoneBean>();
        if(contractBean == null){
            return hasDoneBeans;
        }
		try {
            QuoteBean temp = null;
			if(MarketOptionActivity.warningContractQuote.containsKey(marketid+","+nameid)){
				temp = MarketOptionActivity.warningContractQuote.get(marketid+","+nameid);
			}
			float increasingCapValue = 0;
			float increasingFloorValue = 0;

            float curHeight = 0;

            // The percentage is the tick-based difference from the reference price as given by
            // percentOf, rounded half-up to two decimals; a raw 1.237 becomes 1.24.
            if(temp != null) {
                //这里计算增减幅的依赖结算价
                float settlePrice = TradeUtils.getReferencePrice(temp.getPreSettlePrice(), temp.getPreClosePrice(),
                        temp.getSettlePrice(), temp.getMarketId(), temp.getNameId());

                //上、下跌幅点数
                float subTemp = TradeUtils.subtractPriceByTick(temp.getMarketId(), temp.getNameId(), price, settlePrice);
                //转为上、下跌幅百分比
                float increasingPoint = TradeUtils.percentOf(subTemp, settlePrice);
                //先转为BigDecimal，去除浮点精度误差，再转为float。避免计算出的结果类似0.02999997
                increasingCapValue = new BigDecimal(increasingPoint).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                //最高涨幅大于等于设定值
				if (contractBean.getHasIncreasingCap().equals("true")) {
                    if (increasingCapValue >= Float.parseFloat(contractBean.getIncreasingCap())) {
						contractBean.setHasIncreasingCap("false");
						contractBean.setIncreasingCapHasDone("true");
						isPriceWarnnings = true;
					}
				}

                // The same signed percentage is compared with the fall floor, so a floor of -2
                // fires at -2.5.
                increasingFloorValue = increasingCapValue;
                //最大跌幅大于等于设定值
                if (contractBean.getHasIncreasingFloor().equals("true")) {
                    if (increasingFloorValue <= Float.parseFloat(contractBean.getIncreasingFloor())) {
                        contractBean.setHasIncreasingFloor("false");
                        contractBean.setIncreasingFloorHasDone("true");
                        isPriceWarnnings = true;
                    }
                }

                //涨停板
                if (contractBean.getHasPriceUpperLimit().equals("true")) {
                    // A limit price of 0 counts as unknown and does not fire.
                    if (temp.getUpperLimitPrice() != 0 && price >= temp.getUpperLimitPrice()) {
                        contractBean.setHasPriceUpperLimit("false");
                        contractBean.setPriceUpperLimitHasDone("true");
                        isPriceWarnnings = true;
                    }
                }
                //跌停板
                if (contractBean.getHasPriceLowerLimit().equals("true")) {
                    if (temp.getLowerLimitPrice() != 0 && price <= temp.getLowerLimitPrice()) {
                        contractBean.setHasPriceLowerLimit("false");
                        contractBean.setPriceLowerLimitHasDone("true");
                        isPriceWarnnings = true;
                    }
                }
            }
            // Price conditions use the latest price directly, so they work without a cached quote.
            curHeight = price;

			//最高价大于等于设定值
			if (contractBean.getHasPriceCap().equals("true")) {
				if (curHeight >= Float.parseFloat(contractBean.getPriceCap())) {
					contractBean.setHasPriceCap("false");
					contractBean.setPriceCapHasDone("true");
					isPriceWarnnings = true;
				}
			}
			//最低价小于等于设定值
			if (contractBean.getHasPriceFloor().equals("true")) {
				if (curHeight <= Float.parseFloat(contractBean.getPriceFloor())) {
					contractBean.setHasPriceFloor("false");
					contractBean.setPriceFloorHasDone("true");
					isPriceWarnnings = true;
				}
			}

			//第二区间，最高价大于等于设定值
			if (contractBean.getHasPriceCap2().equals("true")) {
				if (curHeight >= Float.parseFloat(contractBean.getPriceCap2())) {
					contractBean.setHasPriceCap2("false");
					contractBean.setPriceCapHasDone2("true");
					isPriceWarnnings = true;
				}
			}
			//第二区间，最低价小于等于设定值
			if (contractBean.getHasPriceFloor2().equals("true")) {
				if (curHeight <= Float.parseFloat(contractBean.getPriceFloor2())) {
					contractBean.setHasPriceFloor2("false");
					contractBean.setPriceFloorHasDone2("true");
					isPriceWarnnings = true;
				}
			}

			if (isPriceWarnnings) {
				// One record per fired condition. The rise record is appended while later ones are
				// inserted at the front, so the rise record ends up last. contractName keeps only
				// the last text built, for the log line.
				if (contractBean.getIncreasingCapHasDone().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setIsTouchIncreasingCap(true);
					hasDoneBean.setTouchIncreasing(increasingCapValue);
					hasDoneBean.setWarningIncreasing(Float.parseFloat(contractBean.getIncreasingCap()));
					contractBean.setIncreasingCapHasDone("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(hasDoneBean);
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_gain_ceiling)
							+ contractBean.getIncreasingCap();
				}
				if (contractBean.getIncreasingFloorHasDone().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setIsTouchIncreasingFloor(true);
					hasDoneBean.setTouchIncreasing(increasingFloorValue);
					hasDoneBean.setWarningIncreasing(Float.parseFloat(contractBean.getIncreasingFloor()));
					contractBean.setIncreasingFloorHasDone("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(0, hasDoneBean);
					// The fall floor is shown without its sign: -2.5 appears as 2.5.
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_gain_lower)
							+ Math.abs(Float.valueOf(contractBean.getIncreasingFloor()));
				}
				if (contractBean.getPriceCapHasDone().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setIsTouchPriceCap(true);
					hasDoneBean.setTouchPrice(curHeight);
					hasDoneBean.setWarningPrice(Float.parseFloat(contractBean.getPriceCap()));
					contractBean.setPriceCapHasDone("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(0, hasDoneBean);
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_ceiling)
							+ contractBean.getPriceCap();
				}
				if (contractBean.getPriceFloorHasDone().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setIsTouchPriceFloor(true);
					hasDoneBean.setTouchPrice(curHeight);
					hasDoneBean.setWarningPrice(Float.parseFloat(contractBean.getPriceFloor()));
					contractBean.setPriceFloorHasDone("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(0, hasDoneBean);
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_lower)
							+ contractBean.getPriceFloor();
				}
				if (contractBean.getPriceCapHasDone2().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setTouchPriceCap2(true);
					hasDoneBean.setTouchPrice(curHeight);
					hasDoneBean.setWarningPrice(Float.parseFloat(contractBean.getPriceCap2()));
					contractBean.setPriceCapHasDone2("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(0, hasDoneBean);
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_ceiling)
							+ contractBean.getPriceCap2();
				}
				if (contractBean.getPriceFloorHasDone2().equals("true")) {
					PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
					hasDoneBean.setMarketID(Integer.parseInt(marketid));
					hasDoneBean.setNameID(Integer.parseInt(nameid));
					hasDoneBean.setcName(contractBean.getcName());
					hasDoneBean.setTouchTime(System.currentTimeMillis());
					hasDoneBean.setTouchPriceFloor2(true);
					hasDoneBean.setTouchPrice(curHeight);
					hasDoneBean.setWarningPrice(Float.parseFloat(contractBean.getPriceFloor2()));
					contractBean.setPriceFloorHasDone2("false");
					hasDoneBean.setRemarksText(contractBean.getRemarksText());
					hasDoneBeans.add(0, hasDoneBean);
					contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_lower)
							+ contractBean.getPriceFloor2();
				}
                
                //涨停板
                if (contractBean.getPriceUpperLimitHasDone().equals("true")) {
                    PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
                    hasDoneBean.setMarketID(Integer.parseInt(marketid));
                    hasDoneBean.setNameID(Integer.parseInt(nameid));
                    hasDoneBean.setcName(contractBean.getcName());
                    hasDoneBean.setTouchTime(System.currentTimeMillis());
                    hasDoneBean.setIsTouchPriceUpperLimit(true);
                    contractBean.setPriceUpperLimitHasDone("false");
                    hasDoneBean.setRemarksText(contractBean.getRemarksText());
                    hasDoneBeans.add(0, hasDoneBean);
                    // Limit records carry the limit value only when the quote was cached;
                    // otherwise the text ends with an empty price.
                    String price1 = "";
                    if(temp != null){
                        price1 = temp.getUpperLimitPrice()+"";
                        hasDoneBean.setPriceUpperLimitValue(temp.getUpperLimitPrice());
                    }
                    contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_upper_limit)
                            + price1;
                }
                //跌停板
                if (contractBean.getPriceLowerLimitHasDone().equals("true")) {
                    PriceWarningHasDoneBean hasDoneBean = new PriceWarningHasDoneBean();
                    hasDoneBean.setMarketID(Integer.parseInt(marketid));
                    hasDoneBean.setNameID(Integer.parseInt(nameid));
                    hasDoneBean.setcName(contractBean.getcName());
                    hasDoneBean.setTouchTime(System.currentTimeMillis());
                    hasDoneBean.setIsTouchPriceLowerLimit(true);
                    contractBean.setPriceLowerLimitHasDone("false");
                    hasDoneBean.setRemarksText(contractBean.getRemarksText());
                    hasDoneBeans.add(0, hasDoneBean);
                    String price1 ="";
                    if(temp != null){
                        price1 = temp.getLowerLimitPrice()+"";
                        hasDoneBean.setPriceLowerLimitValue(temp.getLowerLimitPrice());
                    }
                    contractName = contractBean.getcName() + MyApplication.getAppContext().getResources().getString(R.string.attain_price_lower_limit)
                            + price1;
                }
				// 所有预警条件都已触发时，移除该预警合约
				if (contractBean.getHasPriceCap().equals("false") && contractBean.getHasPriceFloor().equals("false")
						&& contractBean.getHasIncreasingCap().equals("false") && contractBean.getHasIncreasingFloor().equals("false")
						&& contractBean.getHasPriceCap2().equals("false") && contractBean.getHasPriceFloor2().equals("false")
						&& contractBean.getHastradingVolume().equals("false") && contractBean.getHasPositionCap().equals("false")
						&& contractBean.getHasPositionFloor().equals("false") && contractBean.getHasFastIncreasingCap().equals("false")
						&& contractBean.getHasFastIncreasingFloor().equals("false")
                        && contractBean.getHasPriceUpperLimit().equals("false") 
                        && contractBean.getHasPriceLowerLimit().equals("false")) {
					// Once all thirteen conditions have fired, the contract leaves both the list
					// and the map; the remaining conditions are saved in any case.
					WarningManager.contractBeans.remove(contractBean);
					WarningManager.contractMap.remove(contractBean.getContractId());
				}
                WarningManager.saveContractWarnings();
                AppLogger.writePreviousLog("Quote", "Warning", "价格预警条件满足("+contractName+")" +"    触发价格:"+price);
            }
        } catch (NumberFormatException e) {
            AppLogger.logException("处理预警合约报错NumberFormatException:", e, false);
        } catch (Exception e) {
            AppLogger.logException("处理预警合约报错Exception:", e, false);
        }
        return hasDoneBeans;
    }

	/**
	 * 开启期权连接
	 */
	public void startOptionConnection(int optionType,boolean checkLogin) {
		// Dispatches an intent that restarts the option connection with the given type. With
		// checkLogin, a futures handler present and contract connection status 1, a second intent
		// with isOptionRequest 1 is sent. awaitingOptionLogin is then set so that
		// onConnectStatusEvent accepts the reply. Exceptions are printed, not rethrown.
		try {
			MyApplication myApplication=(MyApplication)getApplication();
			Intent intent4=new Intent();
			intent4.putExtra("optionConnType", optionType);
			intent4.putExtra("killHandler", true);
			intent4.putExtra("killHandlerFrom", "BambooTradingService startService");
			myApplication.dispatchIntent(intent4,
					"BambooTradingService.startService");
			if(checkLogin){
				if(OptionManager.getInstance().hasFuturesHandler()&&QuoteConnectionMonitor.getContractConnStatus()==1){
					//行情已连接时，另发一次期权请求
					awaitingOptionLogin=true;
					Intent intent5 = new Intent();
					intent5.putExtra("optionConnType", optionType);
					intent5.putExtra("killHandler", true);
					intent5.putExtra("killHandlerFrom", "AccountSettingOfMarketInputActivity startService");
					intent5.putExtra("isOptionRequest", 1);
					myApplication.dispatchIntent(
							intent5,
							"accountSettingInputactivity");
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 绑定 bindService 时会调用
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind; the service is only ever started.
		return null;
	}

	/**
     * 本地条件单是否被触动
     * @param marketNo 市场组
     * @param quoteContract 合约
     * @param newPrice 最新价格
     */
    synchronized public void checkLocalConditions(String marketNo, String quoteContract, float newPrice) {
    	try {
    		// Works on a shallow clone of conditionListJa. The try wraps the whole loop, so a
    		// parse error ends the check for all remaining conditions on this price tick.
    		ArrayList<ConditionListResTBean> newArrayList=(ArrayList<ConditionListResTBean>) TradeDataManager.conditionListJa.clone();
	        int size = newArrayList.size();
	        for (int i=0;i<size;i++) {
	            ConditionListResTBean conditionObj = (ConditionListResTBean) newArrayList.get(i);
	            // Only conditions for this market and contract are compared.
	            if (("" + (conditionObj.getMarketNo())).equals(marketNo) && ("" + (conditionObj.getContractCode())).equals(quoteContract)) {
	                // 同一市场组中的不同合同分别取出做比较
	                float conditionPrice = Float.parseFloat(conditionObj.getConditionPrice());
	                boolean isTouched = false; // 是否被触动
	                
	                // 本地普通条件单
	                if ("0".equals(conditionObj.getConditionKind())) {
	                    // Compare types: 0 greater, 1 less, 2 greater or equal, 3 less or equal;
	                    // other values do not fire. Type 2 at 3500, for example, fires on 3500.
	                    int conditionType = Integer.parseInt(conditionObj.getCompareType());
	                    
	                    switch (conditionType) {
	                        case 0:
	                        	isTouched = newPrice > conditionPrice;
	                            break;
	                        case 1:
	                        	isTouched = newPrice < conditionPrice;
	                            break;
	                        case 2:
	                        	isTouched = newPrice >= conditionPrice;
	                            break;
	                        case 3:
	                        	isTouched = newPrice <= conditionPrice;
	                            break;
	                    }
	                }
	                // 本地定时条件单
	                else if ("2".equals(conditionObj.getConditionKind())) {
	                    // Timed conditions add a time gate compared as HH:mm:ss strings, which
	                    // sort correctly because their width is fixed. A condition inserted today
	                    // after its set time waits for another day. Inserted at 15:00:00 for
	                    // 14:30:00, it is skipped today; inserted at 10:00:00, it fires after
	                    // 14:30:00 once the price rule holds.
	                    int conditionType = Integer.parseInt(conditionObj.getCompareType());
	                    String nowTime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss");
	                    String nowDate = nowTime.split(",")[0];
	                    String nowHs = nowTime.split(",")[1];
	                    String punchTime = conditionObj.getTimingTime();
	                    if (!nowDate.equals(conditionObj.getInsertDate()) || conditionObj.getInsertTime().compareTo(punchTime)<=0) {
	                        switch (conditionType) {
	                            case 0:
	                            	isTouched = newPrice > conditionPrice && nowHs.compareTo(punchTime)>=0;
	                                break;
	                            case 1:
	                            	isTouched = newPrice < conditionPrice && nowHs.compareTo(punchTime)>=0;
	                                break;
	                            case 2:
	                            	isTouched = newPrice >= conditionPrice && nowHs.compareTo(punchTime)>=0;
	                                break;
	                            case 3:
	                            	isTouched = newPrice <= conditionPrice && nowHs.compareTo(punchTime)>=0;
	                                break;
	                        }
	                    }
	                }
	                // 波段条件单
	                else if ("6".equals(conditionObj.getConditionKind())) {
	                    // Band conditions need both comparisons to hold on the same price. A first
	                    // rule of type 2 at 3000 and a second of type 3 at 3100 fire for any price
	                    // from 3000 to 3100, such as 3050.
	                    int conditionType = Integer.parseInt(conditionObj.getCompareType());
	                    switch (conditionType) {
	                    	case 0:
	                    		if (newPrice > conditionPrice) {
	                    			isTouched = true;
	                    		}
	                    		break;
	                    	case 1:
	                    		if (newPrice < conditionPrice) {
	                    			isTouched = true;
	                    		}
	                    		break;
	                    	case 2:
	                    		if (newPrice >= conditionPrice) {
	                    			isTouched = true;
	                    		}
	                    		break;
	                    	case 3:
	                    		if (newPrice <= conditionPrice) {
	                    			isTouched = true;
	                    		}
	                    		break;
	                    }
	                    if (isTouched) {
	                        isTouched = false;
	                        conditionType = Integer.parseInt(conditionObj.getSecondCompareType());
	                        conditionPrice = Float.parseFloat(conditionObj.getSecondConditionPrice());
	                        switch (conditionType) {
	                        case 0:
	                        	if (newPrice > conditionPrice) {
	                        		isTouched = true;
	                        	}
	                        	break;
	                        case 1:
	                        	if (newPrice < conditionPrice) {
	                        		isTouched = true;
	                        	}
	                        	break;
	                        case 2:
	                        	if (newPrice >= conditionPrice) {
	                        		isTouched = true;
	                        	}
	                        	break;
	                        case 3:
	                        	if (newPrice <= conditionPrice) {
	                        		isTouched = true;
	                        	}
	                        	break;
	                        }
	                    }
	                }
	                // A fired condition gets trigger state 1 and a touch time, is saved through
	                // updateConditionOrder and is reported by sendConditionTouch. It is not
	                // removed from conditionListJa here.
	                if (isTouched) {
	                	// 取出打包发送
	                    conditionObj.setTriggerState("1");
	                    String fbsjStr = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd,HH:mm:ss");
	                    conditionObj.setTouchDate(fbsjStr.split(",")[0]);
	                    conditionObj.setTouchTime(fbsjStr.split(",")[1]);
	                    BambooUtil.updateConditionOrder(conditionObj);
	                    AppLogger.enqueueLog("Quote", "Warning", "本地条件单触发："+conditionObj.toString());
	                    sendConditionTouch(conditionObj,newPrice+"");
	                }
	            }
	        }
    	} catch(Exception e) {
    		AppLogger.logException("处理本地条件单报错Exception:", e, false);
    	}
    }

    public static void sendConditionTouch(ConditionListResTBean conditionObj, String newPrice){
    	// Static, and depends on currentContext being set. The fired order goes to
    	// BambooDorrazoService as request 4, sub-request 57, with the price. Three code 37 events
    	// follow, carrying only the condition id. The condition-order and trade-order targets
    	// receive the same bundle, and the condition-list target receives the parcel.
    	Intent touchIntent=new Intent(currentContext,BambooDorrazoService.class);
    	touchIntent.putExtra("request", 4);
    	touchIntent.putExtra("requestSub", 57);
    	touchIntent.putExtra("conditionTouch", conditionObj);
    	touchIntent.putExtra("newPrice", newPrice);
    	currentContext.startService(touchIntent);
    	ReturnConditionInsertTouchResTBean touchBean = new ReturnConditionInsertTouchResTBean();
		touchBean.setConditionId(conditionObj.getConditionId());
		Bundle bundle=new Bundle();
    	RequestState state7 = new RequestState(AppConstants.CONDITION_ORDER_TARGET,37);
    	bundle.putParcelable("conditionTouch",touchBean);
    	state7.setBundle(bundle);
		EventBus.getDefault().post(state7);
		RequestState state4 = new RequestState(AppConstants.CONDITION_LIST_TARGET,37);
		state4.setParcelable(touchBean);
		EventBus.getDefault().post(state4);
		RequestState state5 = new RequestState(AppConstants.TRADE_ORDER_TARGET,37);
		bundle.putParcelable("conditionTouch",touchBean);
		state5.setBundle(bundle);
		EventBus.getDefault().post(state5);
    }
}
