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

/**
 * Service that listens for quote login events over EventBus and shows their dialogs in
 * currentContext. Much of its state is static and shared with other screens.
 */
@BindEventBus
public class BambooTradingService extends Service {
    // 状态变量
    public static boolean serviceRunning;
    static boolean initialized = false;
    public static boolean isOptionSession = false;
    public static boolean awaitingOptionLogin = false;

    public static int connectionType;
    public static Context currentContext;
    public static int optionExpireCode;
    public static ArrayList<PriceWarningHasDoneBean> adWarnings = new ArrayList<>();
    public static boolean pendingExpirationTip = false;
    public static boolean pendingExpirationTimeTip = false;
    public static String optionExpirationDate = "";
    public static boolean pushSuppressed = false;
    public static boolean pendingLoginTip = false;
    private static BambooTradingService instance;

    // UI相关对象
    CustomDepthDialog confirmDialog, loginErrorDialog, alertDialog;
    CustomDepthDialog loginFailDialog, noticeDialog;
    private ConditionPopup loginDialog;
    AccountSwitchDialog accountDialog;
    private ConditionPopup changeAccountDialog;
    NullMenuAutoCompleteTextView accountInput;
    View clearView, clearImageView;
    private WarningDialog quoteDialog;
    private ConditionPopup keepLoginDialog;
    ProgressTipDialog unlockProgressDialog;
    public ProgressTipDialog progressDialog;

    // 监听器
    CloudPermissionManager.PermissionListener connectListener = new CloudPermissionObserver(this);
    MiniToastManager.DismissCallback listener = new PushDismissListener(this);

    // 数据集合
    List<FixFinancialCalenderPushResBean> financialCalendarPushes = Collections
        .synchronizedList(new ArrayList<>());
    boolean hasPendingPush = false;
    int currentRequestId = -1;
    private HashMap<String, Integer> idToPriceMap = new HashMap<>();
    private HashMap<String, ArrayList<WarningContractBean>> contractsByKey = new HashMap<>();
    private HashMap<String, ArrayList<PriceWarningHasDoneBean>> hasDoneWarningsByKey
        = new HashMap<>();
    private boolean timerArmed = false;

    boolean networkDisconnected = false;
    Handler handler = new UnlockImposeHandler(this);
    Thread workerThread = null;
    boolean isStarted = false;
    boolean isBound = false;
    private TextWatcher accountTextWatcher = new PhoneInputWatcher(this);

    // 定时任务
    public RequestTimeoutTask requestTimeoutTask = null;
    public HeartbeatTask heartbeatTask = null;
    Runnable delayedTask = new UnblockRequestTask(this);
    boolean unlockPending = false;

    // 弹出解除限制申请中的进度框
    static void showUnlockImposeProgress(BambooTradingService service) {
        service.writeLog("弹出进度窗");
        // The dialog is built once and reused. The dismiss listener and text are set again on
        // every show.
        if (service.unlockProgressDialog == null) {
            Context context = currentContext;
            // currentContext must be an Activity here, or the cast throws.
            Activity activity = (Activity) context;
            String text = context.getString(R.string.unlock_impose_applying);
            service.unlockProgressDialog = new ProgressTipDialog(activity, text, true, false, false);
        }
        // Dismissing the progress dialog cancels all pending timeouts, so a closed dialog leaves
        // no timer behind.
        service.unlockProgressDialog.setOnDismissListener(service.new DialogDismissListener());
        service.unlockProgressDialog.setTipText(currentContext.getString(R.string.unlock_impose_applying));
        service.unlockProgressDialog.show();
    }

    /**
     * Handles quote login events on the main thread, dispatching on the request index. Each case
     * catches and logs its own exceptions so a bad payload never propagates out of the subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean requestBean) {
        // 行情登录监听器
        if (requestBean.getName().equals(AppConstants.QUOTE_LOGIN_EVENT)) {
            switch (requestBean.getIndex()) {
                case 0:
                    try {
                        // Remaining days are reset before a new login response is handled, so a
                        // value from the previous session is not kept.
                        MainMenuAdapter.remainingDays = 0;
                        handleLoginResponse((LoginResBean) requestBean.getParcelable());
                        return;
                    } catch (Exception exception) {
                        AppLogger.logException("行情登录监听器处理数据报错:", exception, false);
                        return;
                    }

                case 5:
                    try {
                        // This response is handled only on the market account web page, or when an
                        // option login was explicitly awaited. The flag is cleared so one awaited
                        // login consumes exactly one response.
                        if (!(currentContext instanceof MarketAccountWebViewActivity) && !awaitingOptionLogin) {
                            return;
                        }
                        awaitingOptionLogin = false;
                        LoginResBean loginResponse = (LoginResBean) requestBean.getParcelable();
                        int flag = loginResponse.getFlag();
                        // A positive flag means success. Cached quotes are dropped and the order
                        // screen and option quotes are asked to reload.
                        if (flag > 0) {
                            QuoteCache.clearAll();
                            EventBus.getDefault().post(new BundleRequest("WatchChartTakeOrderActivity"));
                            BundleRequest request = new BundleRequest(AppConstants.OPTION_QUOTE_REQUEST_EVENT, 71);
                            request.getBundle().putInt("isOptionRequest", 1);
                            EventBus.getDefault().post(request);
                            return;
                        } else {
                            String message2 = loginResponse.getMsg();
                            // Falls back to a fixed text when the server sends no message, so the
                            // toast is never blank.
                            if (message2 == null || message2.equals("")) {
                                message2 = "期权行情登录授权账号失败";
                            }
                            TradeUtils.showMinMessage(0, this, message2, 2000, 0);
                            return;
                        }
                    } catch (Exception exception3) {
                        AppLogger.logException("行情登录监听器处理数据报错:", exception3, false);
                        return;
                    }

                case 8:
                    try {
                        // Tries the next option quote server first. Only when none is left is the
                        // failure reported, and forwarded to the web page if that is the current
                        // screen.
                        if (ServerIpSelector.getNextIp(currentContext,
                            "Serverce revOptionLogin.onReceive",
                            1, AppConstants.OPTION_QUOTE_SERVERS, AppConstants.QUOTE_SERVER_GROUP,
                            AppConstants.QUOTE_SERVER_SUBGROUP, true, AppConstants.SERVER_SELECT_MODE) != null) {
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
                        // Marks the quote session logged out for every index-55 response, before
                        // checking whether it is a kick.
                        QuoteConnectionMonitor.setQuoteLoggedIn(false);
                        OptionKickedResBean kickedResponse = (OptionKickedResBean) requestBean
                            .getParcelable();
                        if (kickedResponse.getNumber() == 2) // 是否为踢线
                        {
                            // No kick dialog while the change-account dialog is up. An open
                            // account dialog is closed and nulled so a fresh one is built next
                            // time.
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
                        String messageDate = expirationResponse.getMessage();
                        // Skips the tip if this same message text was already shown fewer than 360
                        // minutes (6 hours) ago. The message itself is the preference key, so each
                        // distinct text has its own window. For example, shown at 09:00 and
                        // received again at 14:59 is 359 minutes, so it is skipped; at 15:00 it is
                        // 360 and shows again.
                        if (AppUtils.hasStringPref(messageDate) && AppHelper.minutesBetween(
                            DateUtils.nowDateTime(),
                            AppUtils.getStringPref(messageDate, "0")) < 360L) {
                            AppLogger.enqueueLog("Quote", "Other", "行情账号权限6小时内提醒过，不再提醒");
                            return;
                        }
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
                            // The time is saved only after the dialog is actually shown. A tip
                            // deferred on the start screen therefore does not start the 6-hour
                            // window.
                            AppUtils
                                .saveStringPref(messageDate, DateUtils.nowDateTime());
                        }
                    } catch (Exception exception2) {
                        // Logging the failure is itself guarded, so an error while logging still
                        // cannot escape the subscriber.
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
                        // Updated before the 6-hour check, so the menu gets the latest code even
                        // when the tip itself is suppressed.
                        MainMenuAdapter.remainingDays = ((OptionExpirationTimeResBean) timeResponse)
                            .getExpirationCode();
                        // Same 6-hour throttle as index 56, but under one fixed key instead of a
                        // per-message key.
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
                        // On the start screen the tip is not shown; a flag is set so it can be
                        // shown later.
                        if (currentContext instanceof LogoActivity) {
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
        // Registers crash handling and the static instance before anything else runs.
        CrashHandler.register(this);
        instance = this;
        TraderManager.init(this);
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        serviceRunning = true;
        CloudPermissionManager.getInstance().addListener(connectListener);
    }

    @Override
    public void onDestroy() {
        // The network is marked disconnected before the close event is sent, so listeners see the
        // disconnected state.
        TraderManager.networkDisconnected = 0;
        AppLogger.enqueueLog("App", "Connect", "BambooTradingService被关闭，将网络置为无连接状态：" + TraderManager.networkDisconnected);
        TradeServiceManager.getInstance().getService().notifyEvent("isCloseApp");
        super.onDestroy();
        CrashHandler.removeActivity(this);
        // Unregistering a subscriber that is not registered is avoided by the check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        CloudPermissionManager.getInstance().removeListener(connectListener);
    }

    public class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread. It only posts message 2, so the real work happens on the
            // handler's thread.
            handler.sendEmptyMessage(2);
        }
    }

    public class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            cancelAllTimeouts();
        }
    }

    public class RequestTimeoutTask extends TimerTask {
        @Override
        public void run() {
            // On timeout the pending cloud warning request is cancelled first. Then a 2000 ms
            // toast is shown and event 94 tells the price warning screen the request ended.
            cancelCloudWarningRequest("请求超时");
            TradeUtils.showMinMessage(0,
                currentContext,
                currentContext.getResources().getString(R.string.requestTimeOut), 2000, 0);
            EventBus.getDefault().post(new BundleRequest(AppConstants.PRICE_WARNING_EVENT, 94));
        }
    }
}
