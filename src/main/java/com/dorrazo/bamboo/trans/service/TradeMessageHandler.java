/*
 * Routes each trade return message to the screen, background service or dialog that needs it, as a
 * single shared instance that implements TradeEventListener. onTradeReturn switches on the
 * message's ordinal and casts the Parcelable to the bean that type carries. It then does one or
 * more of four things: posts RequestState or BundleRequest events on EventBus, keyed by the screen
 * in BambooTradingService.currentContext; starts BambooDorrazoService with request 4 and a
 * sub-code; updates static lists and maps in TradeDataManager; or shows a dialog or toast. A
 * dialog that cannot show yet is retried by a TimerTask on AppConstants.timer. It is blocked while
 * the login screen is on top, an authorization task is pending, alertDialog is showing, or an
 * additional notice is up with deferral on. Wallet and additional notices are shown at most once
 * per 24 hours per account and text, using timestamps in PreferenceStore.noticePrefs.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.draw.util.common.AppUtils;
import app.core.base.connection.trade.FuturesConnection;
import app.trade.login.TradeSessionHandler;
import app.core.base.connection.trade.StockConnection;
import app.trade.login.TradeEventListener;
import app.trade.login.TraderManager;
import app.market.option.OptionManager;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestBean;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import c.h.c.c.bridge.DateUtils;
import app.core.base.update.UpdateInfoKeys;
import app.core.ui.state.TradeUiState;
import app.dialog.CustomDepthDialog;
import app.notice.TradingNoticeCache;

import app.core.common.PrefUtils;
import com.dorrazo.bamboo.screen.common.TradeFlags;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.BillAffirmResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionPushMsgResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionUserExitDateResTBean;
import com.dorrazo.advanced.communication.trade.response.EarnestInquiryResTBean;
import com.dorrazo.advanced.communication.trade.response.FixChangePasswordResBean;
import com.dorrazo.advanced.communication.trade.response.FixCombicontractionBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.FixPrepareStoplossAddResTBean;
import com.dorrazo.advanced.communication.trade.response.FixSearchPrepareStoplossListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPrepareStoplossModResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPushRegisterResTBean;
import com.dorrazo.advanced.communication.trade.response.FixQueryBankAccountResBean;
import com.dorrazo.advanced.communication.trade.response.FixRedEnvelopeResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnCombicontractionBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixSMSCertificationResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.InquiryPriceResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderInsertResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionLockResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionSearchLockResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnInquiryPriceResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionLockResBean;
import com.dorrazo.advanced.communication.trade.response.RiskControlNoticeResTBean;
import com.dorrazo.advanced.communication.trade.response.SearchCoveredNumberResTBean;
import com.dorrazo.advanced.communication.trade.response.SearchLockSecuritiesListResTBean;
import com.dorrazo.advanced.communication.trade.response.SettlementNoticeResTBean;
import com.dorrazo.advanced.communication.trade.response.TradingNoticeResTBean;
import com.dorrazo.advanced.communication.trade.response.WarningEmailResTBean;
import com.dorrazo.advanced.communication.trade.struct.DeliveryQuoteResBox;
import com.dorrazo.advanced.communication.trade.struct.FixFundsResBox;
import com.dorrazo.advanced.communication.trade.struct.FixPositionsResBox;
import com.dorrazo.advanced.communication.trade.struct.ReceiptResBox;
import com.dorrazo.advanced.trading.PositionMonitor;
import com.dorrazo.advanced.trading.PriceDecimalHelper;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.CountDownMessageTimer;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.RedEnvelopeManager;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;
import com.dorrazo.bamboo.news.NewsStorageInfo;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BillInquiryActivity;
import com.dorrazo.bamboo.screen.activity.CondiLoseAddActivity;
import com.dorrazo.bamboo.screen.activity.CondiLoseBeforeActivity;
import com.dorrazo.bamboo.screen.activity.CondiLoseModActivity;
import com.dorrazo.bamboo.screen.activity.ConditionAddAndModActivity;
import com.dorrazo.bamboo.screen.activity.ConditionInsertActivity;
import com.dorrazo.bamboo.screen.activity.ConditionInsertTouchActivity;
import com.dorrazo.bamboo.screen.activity.DoubleAuthenticateActivity;
import com.dorrazo.bamboo.screen.activity.FundDetailsActivity;
import com.dorrazo.bamboo.screen.activity.FundsSumActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.OptionExerciseActivity;
import com.dorrazo.bamboo.screen.activity.OptionStrategyTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.QRCodeActivity;
import com.dorrazo.bamboo.screen.activity.SecurityLockActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderTouchActivity;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.screen.activity.TransferHKEXFundsActivity;
import com.dorrazo.bamboo.screen.activity.TransferMoneyActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.MiniToastManager;
import com.dorrazo.bamboo.sets.SettingCloudInforPushActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.CloudPermissionManager;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.push.PushManager;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;

/**
 * Receives every trade return message and turns it into EventBus events for the open screen,
 * service requests to BambooDorrazoService, or dialogs. Dialogs that cannot show yet are retried by
 * TimerTasks on AppConstants.timer. The fields below hold those pending tasks and the flags that
 * decide when a dialog may show.
 */
public class TradeMessageHandler implements TradeEventListener {
    /**
     * The single shared instance, created on the first call to getInstance. Later callers get this
     * same object whatever context they pass.
     */
    private static TradeMessageHandler instance;
    /**
     * The trade-data authorization dialog built by showAuthorizationDialog. While it is showing,
     * the bill, exemption, settlement, risk, trading-notice, platform-notice and margin dialogs
     * are deferred to timer tasks instead of opening on top of it.
     */
    CustomDepthDialog alertDialog;
    /**
     * The dialog for an additional notice with display type "1". showAddedNotice dismisses any
     * previous one that is still showing before it builds a new dialog here, so at most one
     * warning dialog is open at a time.
     */
    private CustomDepthDialog warningDialog;
    /**
     * Holds the retry tasks scheduled on AppConstants.timer for dialogs that could not show at
     * once. The task classes are created with this instance, so they can reach these fields and
     * the notice flags.
     */
    TimerTask billTimerTask, inquiryTimerTask, tradingNoticeTask, exemptionMessageTask, settlementTask, riskControlTask, platformNoticeTask;
    /**
     * While authorizationTask holds a task, every deferral check in this class treats a dialog as
     * blocked. A pending authorization dialog therefore holds back the other notices until the
     * field is cleared.
     */
    TimerTask pendingTimerTask, authorizationTask;
    /** 附加通知对话框已弹出 */
    boolean hasWarningShowing;
    /** 附加通知浮动提示已弹出 */
    boolean hasNoticeShowing;
    /** 附加通知显示期间其它对话框需延时弹出 */
    boolean isNotifyDeferred;
    /**
     * In showAddedNotice, when true, the display-type "0" toast is shown through a
     * DelayedToastTask retried every second instead of at once. resetNoticeFlags clears it
     * together with the three notice flags.
     */
    boolean isDelayedShow;
    /**
     * Callback run with onComplete each time message 52 is handled. Set through setBillCallback
     * and removed through clearBillCallback; when null nothing is called.
     */
    private TransactionsAnalysisBillUtil.Callback billCallback;
    /**
     * Query string passed to the margin inquiry dialog. showEarnestInquiryDialog resets it to
     * empty first, so it stays empty when the answer's result is not "Y".
     */
    String authParams = "";
    Handler handler = new ServiceMessageHandler(this);
    /**
     * The context kept from the first getInstance call. Service intents, string resources and
     * toasts go through it, while dialogs use BambooTradingService.currentContext.
     */
    Context context;

    /**
     * Private so that instances come only from getInstance.
     */
    private TradeMessageHandler(Context context) {
        this.context = context;
    }

    /**
     * Lazy creation: the first call stores its context, and every later call returns the same
     * object without looking at its argument.
     */
    public static TradeMessageHandler getInstance(Context context) {
        if (instance == null) {
            instance = new TradeMessageHandler(context);
        }
        return instance;
    }

    /**
     * Each case casts data to the bean type of its message, so data of another type raises
     * ClassCastException. Only cases 9 and 49, which wrap their work in try/catch, swallow such
     * failures. intent carries the extras the cases read (flags such as sendToService, isHSYM and
     * isEnd) and must be non-null for the cases that read it. A return inside a case ends the
     * whole method, not just the switch.
     */
    @Override
    public void onTradeReturn(EnumClasses.TRADE_RETURN_MSG msg, Parcelable data, Intent intent) {
        AppUtils.getInt("condiTouch", 1);
        // 按消息类型的序号分发
        switch (msg.ordinal()) {
            // Download progress: repackages the downloaded and total counts, both defaulting to 0
            // when absent, with state 2 into an update event on EventBus.
            case 1: {
                int downloaded = intent.getIntExtra(UpdateInfoKeys.KEY_DOWNLOADED, 0);
                int total = intent.getIntExtra(UpdateInfoKeys.KEY_TOTAL, 0);
                Bundle bundle = new Bundle();
                bundle.putInt(UpdateInfoKeys.KEY_STATE, 2);
                bundle.putInt(UpdateInfoKeys.KEY_DOWNLOADED, downloaded);
                bundle.putInt(UpdateInfoKeys.KEY_TOTAL, total);
                RequestBean requestBean = new RequestBean(UpdateInfoKeys.EVENT_UPDATE_DOWNLOAD);
                requestBean.setBundle(bundle);
                EventBus.getDefault().post(requestBean);
                break;
            }
            // Email warning answer. On success with message type "1" it appends "userName,addTime"
            // to the stored time-point string, joined with "|", which isTokenTimeMatched later
            // reads under type 2. For message type "3" it empties the stored encrypted email text,
            // but only while the isEmailWarningNew flag is false.
            case 3: {
                WarningEmailResTBean warningEmailResTBean = (WarningEmailResTBean) data;
                if ("Y".equals(warningEmailResTBean.getResult()) && "1".equals(warningEmailResTBean.getMsgType())) {
                    String emailTimes = AppUtils.joinToBuilder(PushConfig.getString("key_email_time_string", ""), "|").append(warningEmailResTBean.getUserName()).append(",").append(warningEmailResTBean.getAddTime()).toString();
                    PushConfig.saveString("key_email_time_string", emailTimes);
                } else if ("3".equals(warningEmailResTBean.getMsgType()) && !AppUtils.getBoolean("isEmailWarningNew", false)) {
                    AppUtils.putString("emailEditStringEncryption", "");
                }
                break;
            }
            // Login answer. The login screen key always receives it. The take-order key receives
            // it as well when the chart order, QR code or double-authentication screen is on top,
            // so those screens can react to the same login.
            case 4: {
                FixLoginResBean fixLoginResBean = (FixLoginResBean) data;
                if ((BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) || (BambooTradingService.currentContext instanceof QRCodeActivity) || (BambooTradingService.currentContext instanceof DoubleAuthenticateActivity)) {
                    postEventWithParcel(0, AppConstants.KEY_TAKE_ORDER, fixLoginResBean);
                }
                postEventWithParcel(0, AppConstants.KEY_TRADING_LOGIN, fixLoginResBean);
                break;
            }
            // Funds answer. Each event gets its own shallow clone of the item list, so receivers
            // that modify their list do not affect each other or the box. The funds summary screen
            // receives only a signal with a null payload.
            case 5: {
                FixFundsResBox fixFundsResBox = (FixFundsResBox) data;
                String KeyPayment = AppConstants.KEY_TAKE_ORDER;
                ArrayList<FixMoneyResBean> fundList = fixFundsResBox.getItems();
                postEventWithList(1, KeyPayment, (ArrayList) fundList.clone(), 0);
                if (BambooTradingService.currentContext instanceof FundDetailsActivity) {
                    postEventWithList(1, AppConstants.KEY_FUND_DETAILS, (ArrayList) fundList.clone(), 0);
                }
                if (BambooTradingService.currentContext instanceof TransferMoneyActivity) {
                    postEventWithList(1, AppConstants.KEY_TRANSFER_MONEY, (ArrayList) fundList.clone(), 0);
                }
                if (BambooTradingService.currentContext instanceof FundsSumActivity) {
                    postEventWithParcel(0, AppConstants.KEY_FUNDS_SUM, null);
                }
                break;
            }
            // Positions answer. It acts only when the intent says the server sent it. In stock
            // mode without an active session it returns without asking anything. Otherwise it asks
            // the service with request 14 to refresh, tagged "position back" for its logs.
            case 6: {
                FixPositionsResBox fundsResBox = (FixPositionsResBox) data;
                if (intent.getBooleanExtra("isServerBack", false)) {
                    if (AppConstants.isStock && !TraderManager.sessionActive) {
                        return;
                    }
                    Intent intent1 = new Intent(context, BambooDorrazoService.class);
                    intent1.putExtra("request", 14);
                    intent1.putExtra("fromWere", "position back");
                    context.startService(intent1);
                }
                break;
            }
            // Maximum order volume answer. It goes to the condition insert key when one of the
            // three condition screens is on top, otherwise to the take-order key. The option
            // strategy screen gets a second copy. Any exception, including a failed cast, is
            // swallowed.
            case 9:
                try {
                    FixMaxOrderVolResBean fixMaxOrderVolResBean = (FixMaxOrderVolResBean) data;
                    String key = AppConstants.KEY_TAKE_ORDER;
                    if (BambooTradingService.currentContext instanceof ConditionInsertActivity || BambooTradingService.currentContext instanceof ConditionInsertTouchActivity || BambooTradingService.currentContext instanceof ConditionAddAndModActivity) {
                        key = AppConstants.KEY_CONDITION_INSERT;
                    }
                    postEventWithParcel(5, key, fixMaxOrderVolResBean);
                    if (BambooTradingService.currentContext instanceof OptionStrategyTakeOrderActivity) {
                        postEventWithParcel(5, AppConstants.KEY_OPTION_STRATEGY, fixMaxOrderVolResBean);
                    }
                } catch (Exception e) {
                }
                break;
            // Same key choice as the maximum volume case: the condition screens get event 7 under
            // their own key, and every other screen gets it under the take-order key.
            case 10: {
                String key4 = AppConstants.KEY_TAKE_ORDER;
                if (BambooTradingService.currentContext instanceof ConditionInsertActivity || BambooTradingService.currentContext instanceof ConditionInsertTouchActivity || BambooTradingService.currentContext instanceof ConditionAddAndModActivity) {
                    key4 = AppConstants.KEY_CONDITION_INSERT;
                }
                postEventWithParcel(7, key4, data);
                break;
            }
            // Shows the login result text from the intent in a one-button dialog, but only when
            // some screen is registered as current.
            case 11:
                if (BambooTradingService.currentContext != null) {
                    String message = intent.getStringExtra("message");
                    CustomDepthDialog.createTextDialog(BambooTradingService.currentContext, "登录结果", message, 1, null).showWithDepth();
                }
                break;
            // Sends state 14 to the chart order screen if it is on top, otherwise to the login
            // screen key.
            case 12:
                if (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity)
                    EventBus.getDefault().post(new RequestState(AppConstants.KEY_TAKE_ORDER, 14));
                else
                    EventBus.getDefault().post(new RequestState(AppConstants.KEY_TRADING_LOGIN, 14));
                break;
            // Bill message, with three paths. If data is null and needConfirm is set, the bill
            // dialog is shown or deferred. If data is null without needConfirm, event 18 is posted
            // only when TradeDataManager.billList has entries. If data is present, it is posted as
            // event 18, and in stock mode the RequestState is also marked locked.
            case 15:
                if (data == null) {
                    if (intent.getBooleanExtra("needConfirm", false)) {
                        try {
                            // The condition is true unless something blocks the dialog: the login
                            // screen, a showing alertDialog, a pending authorization task, or an
                            // additional notice or warning that is up while deferral is on. When
                            // nothing blocks and the screen is a BaseActivity, the dialog shows
                            // now; otherwise BillTimerTask retries it.
                            if (!(BambooTradingService.currentContext instanceof TradingLoginActivity)
                                    && (alertDialog == null || alertDialog != null && !alertDialog.isShowing()) && authorizationTask == null
                                    && (!hasNoticeShowing && !hasWarningShowing || !isNotifyDeferred)) {
                                if (BambooTradingService.currentContext instanceof BaseActivity) {
                                    ((BaseActivity) BambooTradingService.currentContext).showBillDialog();
                                }
                                break;
                            }
                            AppLogger.enqueueLog("Trade", "Bills", "延时显示-billTimerTask");
                            // First retry after 1000 ms, then every 1000 ms. The task is kept in
                            // billTimerTask so it can be found and cancelled.
                            AppConstants.timer.schedule(billTimerTask = new BillTimerTask(this), 1000L, 1000L);
                            break;
                        } catch (Exception e) {
                            AppLogger.logException("弹出账单出错！", e, false);
                            break;
                        }
                    }
                    String billKey = AppConstants.KEY_BILL;
                    ArrayList<Parcelable> billList = TradeDataManager.billList;
                    if (billList != null && billList.size() > 0) {
                        postEventWithList(18, billKey, null, 0);
                    }
                    break;
                }
                // In stock mode the bill state is posted with setLocked(true), which the plain
                // postEventWithParcel path never sets.
                if (AppConstants.isStock) {
                    RequestState billState = new RequestState(AppConstants.KEY_BILL, 18);
                    billState.setParcelable(data);
                    billState.setLocked(true);
                    EventBus.getDefault().post(billState);
                    break;
                }
                postEventWithParcel(18, AppConstants.KEY_BILL, data);
                break;
            // Clears the earlier margin inquiry state through BambooUtil before building the new
            // dialog from this answer.
            case 16:
                BambooUtil.clearEarnestInquiry();
                showEarnestInquiryDialog((EarnestInquiryResTBean) data);
                break;
            // Delivery quote and receipt lists go to the take-order key as events 47 and 48. Each
            // uses a shallow clone of the box's item list.
            case 17: {
                DeliveryQuoteResBox deliveryQuoteResBox = (DeliveryQuoteResBox) data;
                postEventWithList(47, AppConstants.KEY_TAKE_ORDER, (ArrayList) deliveryQuoteResBox.getItems().clone(), 0);
                break;
            }
            case 18: {
                ReceiptResBox deliveryQuoteResBox1 = (ReceiptResBox) data;
                postEventWithList(48, AppConstants.KEY_TAKE_ORDER, (ArrayList) deliveryQuoteResBox1.getItems().clone(), 0);
                break;
            }
            case 20: {
                FixChangePasswordResBean fixChangePasswordResBean = (FixChangePasswordResBean) data;
                Bundle bundle1 = new Bundle();
                // The answer 12450 (to 12400) selects password type 1, and every other answer selects
                // type 2.
                if ("12450".equals(fixChangePasswordResBean.getHead().getMsgType())) {
                    bundle1.putInt("fundOrTradeType", 1);
                } else {
                    bundle1.putInt("fundOrTradeType", 2);
                }
                if (AppConstants.isStock) {
                    postEventWithBundle(55, AppConstants.KEY_CHANGE_PASSWORD, "stockChangePwd", fixChangePasswordResBean, bundle1);
                } else {
                    postEventWithBundle(43, AppConstants.KEY_CHANGE_PASSWORD, "procTradingModifyPw", fixChangePasswordResBean, bundle1);
                }
                break;
            }
            // Transfer answer, passed straight to the transfer screen key as event 30.
            case 21:
                postEventWithParcel(30, AppConstants.KEY_TRANSFER_MONEY, data);
                break;
            // Transfer records. When the intent already carries a record list, or data is null,
            // event 22 is posted with a null payload; only a missing list with present data
            // forwards the bean.
            case 22: {
                ArrayList list = intent.getExtras().getParcelableArrayList("procTradingTransferRecorder");
                String key2 = AppConstants.KEY_TRANSFER_MONEY;
                if (list != null || data == null) {
                    postEventWithParcel(22, key2, null);
                } else {
                    postEventWithParcel(22, key2, data);
                }
                break;
            }
            // Bank account query, with the same rule as the transfer records: a list in the intent
            // or missing data gives event 21 with null, otherwise the cast bean.
            case 23: {
                ArrayList list1 = intent.getExtras().getParcelableArrayList("procTradingBankAccount");
                String key3 = AppConstants.KEY_TRANSFER_MONEY;
                if (list1 != null || data == null)
                    postEventWithParcel(21, key3, null);
                else
                    postEventWithParcel(21, key3, (FixQueryBankAccountResBean) data);
                break;
            }
            // Bill confirmation answer. Off the login and bill inquiry screens, a two-second toast
            // reports success for a "Y" result (case-insensitive) and failure otherwise. On the
            // bill inquiry screen the bean is posted as event 97 instead. On the login screen
            // nothing happens.
            case 24: {
                BillAffirmResTBean mBillAffirmResTBean = (BillAffirmResTBean) data;
                if (!(BambooTradingService.currentContext instanceof TradingLoginActivity)
                        && !(BambooTradingService.currentContext instanceof BillInquiryActivity)) {
                    String message = context.getString(R.string.billConfirmResultTitle);
                    if (mBillAffirmResTBean.getConfirmResult().equalsIgnoreCase("Y")) {
                        message = context.getString(R.string.billConfirmResultSuc);
                    } else {
                        message = context.getString(R.string.billConfirmResultFai);
                    }
                    showToast(message, 2000);
                    AppUtils.logConcatTags("Chart确认账单应答:", message, "Trade", "Bills");
                    break;
                }
                if (BambooTradingService.currentContext instanceof BillInquiryActivity) {
                    postEventWithParcel(97, AppConstants.KEY_BILL, data);
                }
                break;
            }
            // Trade fill. It goes to the take-order key, to the option exercise key when that
            // screen is on top, and to the service as sub-request 13. The red envelope step runs
            // only when the closing price parses as an int above zero. A price such as "12.5"
            // throws NumberFormatException, which is caught, so no envelope is requested.
            case 25: {
                FixReturnTraderResBean mFixReturnTraderResBean = (FixReturnTraderResBean) data;
                postEventWithParcel(13, AppConstants.KEY_TAKE_ORDER, mFixReturnTraderResBean);
                if (BambooTradingService.currentContext instanceof OptionExerciseActivity) {
                    postEventWithParcel(13, AppConstants.KEY_OPTION_EXERCISE, mFixReturnTraderResBean);
                }
                startServiceRequest(13, mFixReturnTraderResBean, "procTradingReturnTrader");
                if (!TextUtils.isEmpty(mFixReturnTraderResBean.getClosingPrice())) {
                    try {
                        if (Integer.parseInt(mFixReturnTraderResBean.getClosingPrice()) > 0) {
                            RedEnvelopeManager.getInstance().receiveRedEnvelopes(data);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            }
            // Cancel fill: the same three-way delivery as a trade fill, with code 12 and field
            // name procTradingReturnOrderDel.
            case 26: {
                FixReturnOrderDelResBean mFixReturnOrderDelResBean = (FixReturnOrderDelResBean) data;
                postEventWithParcel(12, AppConstants.KEY_TAKE_ORDER, mFixReturnOrderDelResBean);
                if (BambooTradingService.currentContext instanceof OptionExerciseActivity) {
                    postEventWithParcel(12, AppConstants.KEY_OPTION_EXERCISE, mFixReturnOrderDelResBean);
                }
                startServiceRequest(12, mFixReturnOrderDelResBean, "procTradingReturnOrderDel");
                break;
            }
            // Order acknowledgement: the same delivery with code 11 and field name
            // procTradingReturnOrder.
            case 27: {
                FixReturnOrderResBean mFixReturnOrderResBean = (FixReturnOrderResBean) data;
                postEventWithParcel(11, AppConstants.KEY_TAKE_ORDER, mFixReturnOrderResBean);
                if (BambooTradingService.currentContext instanceof OptionExerciseActivity) {
                    postEventWithParcel(11, AppConstants.KEY_OPTION_EXERCISE, mFixReturnOrderResBean);
                }
                startServiceRequest(11, mFixReturnOrderResBean, "procTradingReturnOrder");
                break;
            }
            // Cancel answer. Screen events always go out. The service request is skipped only when
            // the intent sets sendToService to false. With isHSYM, the service intent also carries
            // isHSYM=true in a bundle.
            case 28: {
                FixOrderDelResBean mFixOrderDelResBean = (FixOrderDelResBean) data;
                postEventWithParcel(10, AppConstants.KEY_TAKE_ORDER, mFixOrderDelResBean);
                if (BambooTradingService.currentContext instanceof OptionExerciseActivity) {
                    postEventWithParcel(10, AppConstants.KEY_OPTION_EXERCISE, mFixOrderDelResBean);
                }
                boolean sendToService = intent.getBooleanExtra("sendToService", true);
                if (sendToService) {
                    if (intent.getBooleanExtra("isHSYM", false)) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("isHSYM", true);
                        startServiceRequestWithBundle(10, mFixOrderDelResBean, "procTradingDelete", bundle2);
                    } else
                        startServiceRequest(10, mFixOrderDelResBean, "procTradingDelete");
                }
                break;
            }
            // Order insert answer. sendBroadCast, default true, gates the screen events, and
            // sendToService, default true, gates the service request. The two flags act
            // independently, so either side can be muted alone.
            case 29: {
                FixOrderInsertResBean mFixOrderInsertResBean = (FixOrderInsertResBean) data;
                String KeyOrder = AppConstants.KEY_TAKE_ORDER;
                if (intent.getBooleanExtra("sendBroadCast", true)) {
                    postEventWithParcel(9, KeyOrder, mFixOrderInsertResBean);
                    if (BambooTradingService.currentContext instanceof OptionExerciseActivity) {
                        postEventWithParcel(9, AppConstants.KEY_OPTION_EXERCISE, mFixOrderInsertResBean);
                    }
                }
                if (intent.getBooleanExtra("sendToService", true)) {
                    boolean isHSYM = intent.getBooleanExtra("isHSYM", false);
                    if (isHSYM) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("isHSYM", true);
                        startServiceRequestWithBundle(9, mFixOrderInsertResBean, "procTradingInsert", bundle2);
                    } else {
                        startServiceRequest(9, mFixOrderInsertResBean, "procTradingInsert");
                    }
                }
                break;
            }
            // Sends state 31 to the take-order key, and also to the option exercise key when that
            // screen is on top.
            case 30:
                EventBus.getDefault().post(new RequestState(AppConstants.KEY_TAKE_ORDER, 31));
                if (BambooTradingService.currentContext instanceof OptionExerciseActivity) {
                    EventBus.getDefault().post(new RequestState(AppConstants.KEY_OPTION_EXERCISE, 31));
                }
                break;
            // Condition order add answer. The page key is chosen from the current screen; when no
            // condition-related screen is on top, only the take-order key gets the events (49 and
            // 41). The service gets sub-request 49.
            case 31: {
                boolean notifyCurrentPage = true;
                String conditionState = "";
                if (BambooTradingService.currentContext instanceof ConditionInsertActivity || BambooTradingService.currentContext instanceof ConditionInsertTouchActivity || BambooTradingService.currentContext instanceof ConditionAddAndModActivity) {
                    conditionState = AppConstants.KEY_CONDITION_INSERT;
                } else if (BambooTradingService.currentContext instanceof StopLossOrderActivity || BambooTradingService.currentContext instanceof StopLossOrderTouchActivity) {
                    conditionState = AppConstants.KEY_STOP_LOSS_ORDER;
                } else if (BambooTradingService.currentContext instanceof CondiLoseAddActivity) {
                    conditionState = AppConstants.KEY_CONDI_LOSE_ADD;
                } else if (BambooTradingService.currentContext instanceof CondiLoseModActivity) {
                    conditionState = AppConstants.KEY_CONDI_LOSE_MOD;
                } else if (BambooTradingService.currentContext instanceof CondiLoseBeforeActivity) {
                    conditionState = AppConstants.KEY_CONDI_LOSE_BEFORE;
                } else {
                    notifyCurrentPage = false;
                }
                Bundle sendBundle = new Bundle();
                sendBundle.putBoolean("isFreshCondiLst", intent.getBooleanExtra("isFreshCondiLst", false));
                if (notifyCurrentPage) {
                    postEventWithBundle(49, conditionState, "conditionAdd", data, sendBundle);
                }
                postEventWithBundle(49, AppConstants.KEY_TAKE_ORDER, "conditionAdd", data, sendBundle);
                postEventWithBundle(41, AppConstants.KEY_TAKE_ORDER, "conditionAdd", data, sendBundle);
                ConditionInsertAddResTBean bean = (ConditionInsertAddResTBean) data;
                startServiceRequest(49, data, "conditionAdd");
                // Push registration is attempted only on a successful add while no condition order
                // is known yet and cloud push is enabled. The intent goes to BambooTradingService
                // as request 74 with register "1". A missing token or manufacturer stores "failed"
                // under is_push and returns instead of starting the service.
                if ("Y".equals(bean.getResult()) && !AppConstants.hasConditionOrder && AppUtils.isCloudPushEnabled()) {
                    AppConstants.hasConditionOrder = true;
                    Intent pushIntent = new Intent(context, BambooTradingService.class);
                    pushIntent.putExtra("request", 74);
                    pushIntent.putExtra("manufacturer", PushManager.provider);
                    pushIntent.putExtra("token", PushConfig.getString("key_token", null));
                    pushIntent.putExtra("register", "1");
                    if (TextUtils.isEmpty(pushIntent.getStringExtra("token"))) {
                        AppLogger.enqueueLog("Other", "Other", "设备TOKEN为空，不发送注册推送请求");
                        AppUtils.putString("is_push", "failed");
                        return;
                    }
                    if (TextUtils.isEmpty(pushIntent.getStringExtra("manufacturer"))) {
                        AppLogger.enqueueLog("Other", "Other", "设备厂商为空，不发送注册推送请求");
                        AppUtils.putString("is_push", "failed");
                        return;
                    }
                    context.startService(pushIntent);
                    break;
                }
                AppLogger.enqueueLog("Other", "Other", "之前有条件单，不注册推送功能");
                break;
            }
            // Condition order modify answer. Besides the page key chosen from the screen, the
            // take-order and stop-loss-before keys always get event 40 with the bean under
            // "conditionMOD"; the service gets sub-request 40.
            case 32: {
                boolean notifyCurrentPage = true;
                String conditionStateMod;
                if (BambooTradingService.currentContext instanceof ConditionInsertActivity
                        || BambooTradingService.currentContext instanceof ConditionInsertTouchActivity
                        || BambooTradingService.currentContext instanceof ConditionAddAndModActivity) {
                    conditionStateMod = AppConstants.KEY_CONDITION_INSERT;
                } else if (BambooTradingService.currentContext instanceof StopLossOrderActivity || BambooTradingService.currentContext instanceof StopLossOrderTouchActivity) {
                    conditionStateMod = AppConstants.KEY_STOP_LOSS_ORDER;
                } else if (BambooTradingService.currentContext instanceof CondiLoseModActivity) {
                    conditionStateMod = AppConstants.KEY_CONDI_LOSE_MOD;
                } else {
                    notifyCurrentPage = false;
                    conditionStateMod = "";
                }
                if (notifyCurrentPage) {
                    postEventWithBundle(40, conditionStateMod, "conditionMOD", data, null);
                }
                postEventWithBundle(40, AppConstants.KEY_TAKE_ORDER, "conditionMOD", data, null);
                postEventWithBundle(40, AppConstants.KEY_CONDI_LOSE_BEFORE, "conditionMOD", data, null);
                startServiceRequest(40, data, "conditionMOD");
                break;
            }
            // Condition order delete answer. Take-order gets event 42, while the chosen page and
            // the stop-loss-before key get event 36. The service gets sub-request 36 with field
            // conditionDel.
            case 33: {
                ConditionInsertDelResTBean conditionInsertDelResTBean = (ConditionInsertDelResTBean) data;
                boolean notifyCurrentPage = true;
                String conditionStateDel;
                if (BambooTradingService.currentContext instanceof ConditionInsertActivity
                        || BambooTradingService.currentContext instanceof ConditionInsertTouchActivity) {
                    conditionStateDel = AppConstants.KEY_CONDITION_INSERT;
                } else if (BambooTradingService.currentContext instanceof StopLossOrderActivity || BambooTradingService.currentContext instanceof StopLossOrderTouchActivity) {
                    conditionStateDel = AppConstants.KEY_STOP_LOSS_ORDER;
                } else if (BambooTradingService.currentContext instanceof CondiLoseModActivity) {
                    conditionStateDel = AppConstants.KEY_CONDI_LOSE_MOD;
                } else {
                    notifyCurrentPage = false;
                    conditionStateDel = "";
                }
                postEventWithParcel(42, AppConstants.KEY_TAKE_ORDER, data);
                if (notifyCurrentPage) {
                    postEventWithParcel(36, conditionStateDel, data);
                }
                postEventWithParcel(36, AppConstants.KEY_CONDI_LOSE_BEFORE, data);
                startServiceRequest(36, data, "conditionDel");
                break;
            }
            // Condition detail list. When isEnd is set, the request id routes it. An id in
            // optionRecordMap means a stop-loss or take-profit list. An id in quoteBeanMap means a
            // condition list. Any other id is logged and ends the method. Both branches copy
            // TradeDataManager.tempPositionList into their own list before the shared tail steps
            // run.
            case 34: {
                if (intent.getBooleanExtra("isEnd", false)) {
                    String conditionKey = AppConstants.KEY_CONDITION_INSERT;
                    String uniqueId = ((ConditionListResTBean) data).getRequestId();
                    /**是否止盈止损*/
                    if (TradeDataManager.optionRecordMap.containsKey(uniqueId)) {
                        // Stop-loss branch. The list is stored through setPositionCopy and also
                        // cloned into extraConditionList. Events go to the stop-loss,
                        // stop-loss-before and take-order keys, the last labelled "stopLossList"
                        // with count 5.
                        TradeDataManager.setPositionCopy(TradeDataManager.tempPositionList);
                        ArrayList<Parcelable> tempList = TradeDataManager.tempPositionList;
                        if (tempList != null) {
                            TradeDataManager.extraConditionList = (ArrayList) tempList.clone();
                        }
                        postEventWithList(44, AppConstants.KEY_STOP_LOSS_ORDER, null, 5);
                        postEventWithList(44, AppConstants.KEY_CONDI_LOSE_BEFORE, null, 5);
                        postEventWithListKey(34, AppConstants.KEY_TAKE_ORDER, null, "stopLossList", 5);
                        // A position refresh (request 14) is requested only when positions have
                        // already come back; otherwise the branch only logs that they have not.
                        if (TradeDataManager.positionsReturned) {
                            Intent intent1 = new Intent(context, BambooDorrazoService.class);
                            intent1.putExtra("fromWere", "lossWinList back");
                            intent1.putExtra("request", 14);
                            context.startService(intent1);
                        } else
                            AppLogger.enqueueLog("Trade", "Order", "损盈单返回,持仓还没有返回");
                        // An id recorded in deleteRefreshMap is removed here, and the stop-loss
                        // page on top is told with state 50 that a refresh after a delete
                        // finished. This happens only once per id.
                        if (TradeDataManager.deleteRefreshMap.containsKey(uniqueId)) {
                            TradeDataManager.deleteRefreshMap.remove(uniqueId);
                            if (BambooTradingService.currentContext instanceof StopLossOrderActivity
                                    || BambooTradingService.currentContext instanceof StopLossOrderTouchActivity) {
                                EventBus.getDefault().post(new RequestState(AppConstants.KEY_STOP_LOSS_ORDER, 50));
                            } else if (BambooTradingService
                                    .currentContext instanceof CondiLoseBeforeActivity) {
                                EventBus.getDefault()
                                        .post(new RequestState(
                                                AppConstants.KEY_CONDI_LOSE_BEFORE, 50));
                            }
                        }
                    } else {
                        if (!TradeDataManager.quoteBeanMap.containsKey(uniqueId)) {
                            AppLogger.enqueueLog("Trade", "Condition", "查询条件单明细应答:缓存中不存在此请求唯一标识 ");
                            return;
                        }
                        /**条件*/
                        TradeDataManager.setTriggeredConditions(TradeDataManager.tempPositionList);
                        ArrayList<Parcelable> tempList = TradeDataManager.tempPositionList;
                        if (tempList != null) {
                            TradeDataManager.conditionList = (ArrayList) tempList.clone();
                        }
                        postEventWithList(34, conditionKey, null, 5);
                        postEventWithListKey(34, AppConstants.KEY_TAKE_ORDER, null, "conditionList", 5);
                        if (TradeDataManager.deleteRefreshMap.containsKey(uniqueId)) {
                            TradeDataManager.deleteRefreshMap.remove(uniqueId);
                            if (BambooTradingService.currentContext instanceof ConditionInsertActivity || BambooTradingService.currentContext instanceof ConditionInsertTouchActivity || BambooTradingService.currentContext instanceof ConditionAddAndModActivity) {
                                EventBus.getDefault().post(new RequestState(AppConstants.KEY_CONDITION_INSERT, 50));
                            }
                        }
                        if (BambooTradingService.currentContext instanceof CondiLoseModActivity) {
                            EventBus.getDefault().post(new RequestState(AppConstants.KEY_CONDI_LOSE_MOD, 50));
                        }
                    }
                    // queryContractMap counts the detail queries still outstanding. Each finished
                    // id is removed. Missed conditions are sent to the service as a list message
                    // (type 3), and their count is added to pendingTotal for stop-loss lists or to
                    // triggeredCount for condition lists.
                    if (TradeDataManager.queryContractMap.containsKey(uniqueId)) {
                        if (TradeDataManager.optionRecordMap.containsKey(uniqueId)) {
                            /**过滤触发过的条件单*/
                            ArrayList<Parcelable> optionRecordList = TradeCache.findMissedConditions(TradeDataManager.positionCopyList);
                            if (optionRecordList.size() > 0) {
                                TradeDataManager.pendingTotal += optionRecordList.size();
                                startServiceRequestWithList(37, "conditionTouch", 3, data, optionRecordList);
                            }
                        } else {
                            /**过滤触发过的条件单*/
                            ArrayList<Parcelable> optionRecordList = TradeCache.findMissedConditions(TradeDataManager.triggeredConditionList);
                            if (optionRecordList.size() > 0) {
                                TradeDataManager.triggeredCount += optionRecordList.size();
                                startServiceRequestWithList(37, "conditionTouch", 3, data, optionRecordList);
                            }
                        }
                        TradeDataManager.queryContractMap.remove(uniqueId);
                        // When the last outstanding query finishes, a position upload is marked
                        // pending. If positions are already in, request 61 is sent to the trade
                        // manager at once and the flag is cleared; otherwise it stays set for a
                        // later step. currentParcelable is reset either way.
                        if (TradeDataManager.queryContractMap.size() == 0) {
                            FuturesConnection.positionUploadPending = true;
                            if (TradeDataManager.positionsReturned) {
                                AppLogger.enqueueLog("Trade", "Condition", "上传持仓:条件单返回时,持仓已返回");

                                Intent intent1 = new Intent();
                                intent1.putExtra("request", 61);

                                sendIntentToTrade(intent1);
                                FuturesConnection.positionUploadPending = false;

                            }
                            TradeDataManager.currentParcelable = null;
                        }
                    }
                    if (TradeDataManager.tempPositionList != null) {
                        ArrayList<String> list3 = new ArrayList<>();
                        Map<String, Object> map1 = new HashMap<>();
                        // Today is compared as a yyyyMMdd integer, which orders correctly against
                        // happen dates in the same form.
                        int intTodayDate = Integer.valueOf(DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd"));
                        boolean needTransferAction = false;
                        for (Parcelable item : TradeDataManager.tempPositionList) {
                            ConditionListResTBean tempPositionBean = (ConditionListResTBean) item;
                            // "exchange,contract" key shared by the exchange-rate and
                            // contract-info caches and, with a suffix, by the happen-date
                            // preference.
                            String maturoryCode = tempPositionBean.getExchangeNo() + "," + tempPositionBean.getContractCode();
                            String fullContractCode = TradeDataManager.getContractName(tempPositionBean.getContractCode(), tempPositionBean.getExchangeNo());
                            int decimalPlaces = PriceDecimalHelper.getDecimalPlaces(tempPositionBean.getExchangeNo(), tempPositionBean.getContractCode(), fullContractCode);
                            // 股票除权日临近或已到时暂停相关损盈单
                            if (AppConstants.isStock
                                    && "0".equals(tempPositionBean.getMarketType())
                                    && !"".equals(tempPositionBean.getHappenDate())) {
                                int mEndDate = Integer.valueOf(tempPositionBean.getHappenDate());
                                String tempString = AppUtils.concat(maturoryCode, "happenDate");
                                // On or after the happen date, an item in state 1 (warned) moves
                                // to state 2 (paused). The message takes the month from characters
                                // 4 to 6 and the day from characters 6 to 8 of the happen date.
                                // The stored happen-date preference is removed, so a later happen
                                // date for the same code warns again.
                                if (intTodayDate >= mEndDate && 1 == tempPositionBean.getPauseState()) {
                                    tempPositionBean.setPauseState(2);
                                    tempPositionBean.setPauseMessage(fullContractCode
                                            + context.getString(R.string.already)
                                            + tempPositionBean.getHappenDate()
                                            .substring(4, 6)
                                            + context.getString(R.string.month)
                                            + tempPositionBean.getHappenDate().substring(6, 8)
                                            + context.getString(R.string.dayDivision_conditionPause));
                                    if (PreferenceStore.transferPrefs.contains(tempString)) {
                                        PreferenceStore.transferPrefs.edit().remove(tempString).commit();
                                    }
                                }
                                if (tempPositionBean.getPauseState() == 0) {
                                    // This is the number of calendar days from today to the happen
                                    // date. Fewer than 7 moves the item to pending-pause with a
                                    // "will pause" message.
                                    int endDay = daysBetween(intTodayDate, mEndDate);
                                    if (endDay < 7) {
                                        tempPositionBean
                                                .setPauseState(1);
                                        tempPositionBean
                                                .setPauseMessage(fullContractCode
                                                        + context.getString(R.string.will)
                                                        + tempPositionBean
                                                        .getHappenDate()
                                                        .substring(
                                                                4,
                                                                6)
                                                        + context.getString(R.string.month)
                                                        + tempPositionBean
                                                        .getHappenDate()
                                                        .substring(
                                                                6,
                                                                8)
                                                        + context.getString(R.string.dayDivision_divisionedSeleMotionPause));
                                        // A contract is listed for the notice when no happen date
                                        // is stored for it, when the stored one differs, or when
                                        // one day or less remains. So a contract is normally
                                        // announced once per happen date, but again on every list
                                        // during its last day.
                                        if (!PreferenceStore.transferPrefs
                                                .contains(tempString)
                                                || PreferenceStore.transferPrefs.getInt(
                                                        tempString, 0) != mEndDate
                                                || endDay <= 1) {
                                            // map1 keeps each contract name only once, even when
                                            // several orders refer to it. needTransferAction
                                            // becomes true if any listed order's condition type is
                                            // not "2", which selects notice variant 1 over variant
                                            // 2.
                                            if (!map1
                                                    .containsKey(fullContractCode)) {
                                                map1.put(fullContractCode, null);
                                                list3.add(fullContractCode);
                                                if (!"2"
                                                        .equals(tempPositionBean
                                                                .getConditionType()))
                                                    needTransferAction = true;
                                            }
                                            // Records this happen date so that the next list finds
                                            // a matching value and, unless the last day is
                                            // reached, does not list the contract again.
                                            PreferenceStore.transferPrefs.edit()
                                                    .putInt(tempString,
                                                            mEndDate).commit();
                                        }
                                    }
                                }
                            }
                            // A decimal count of -1 means the precision is unknown. Unless either
                            // cache already has the code, request 23 is sent for it, and a null
                            // placeholder is put so that later items with the same code do not
                            // send the request again.
                            if (decimalPlaces == -1
                                    && !TradeCache.getExchangeRateMap().containsKey(maturoryCode)
                                    && !TradeCache.getContractInfoMap().containsKey(maturoryCode)) {
                                Intent rangeintent = AppUtils.newIntentWithInt("request", 23);
                                rangeintent.putExtra("contractEname_noCurr", tempPositionBean.getContractCode());
                                rangeintent.putExtra("exchangeNo_noCurr", tempPositionBean.getExchangeNo());
                                sendIntentToTrade(rangeintent);
                                TradeCache.getExchangeRateMap().put(maturoryCode, null);
                            }
                        }
                        // The exemption notice is shown at most once while
                        // StockConnection.exemptionNoticeShown stays false, and only in stock mode
                        // with at least one listed contract.
                        if (AppConstants.isStock && list3.size() > 0 && !StockConnection.exemptionNoticeShown) {
                            String tempString;
                            int tyle;
                            if (needTransferAction) {
                                tempString = context.getString(R.string.followStock_division_informaiton_condition);
                                tyle = 1;
                            } else {
                                tempString = "下列股票将在近日除权，为降低股价波动带来的风险，相关损盈单将在除权后自动暂停:";
                                tyle = 2;
                            }
                            // Appends at most two contract names, one per line. With three or
                            // more, the loop adds "\n......" when it reaches the third and stops;
                            // with exactly two, both names appear and no ellipsis is added.
                            for (int i = 0; i < list3.size(); i++) {
                                if (i == 2) {
                                    tempString = AppUtils.concat(tempString, "\n......");
                                    break;
                                }
                                tempString = AppUtils.joinToBuilder(tempString, "\n").append(list3.get(i)).toString();
                            }
                            // Same blocking rule as the other deferred dialogs. When the screen is
                            // neither blocked nor a BaseActivity, the text is shown as a
                            // two-second toast instead of a dialog.
                            if (BambooTradingService.currentContext instanceof TradingLoginActivity || alertDialog != null && alertDialog.isShowing() || authorizationTask != null || (hasNoticeShowing || hasWarningShowing) && isNotifyDeferred) {
                                AppLogger.enqueueLog("Trade", "Other", "延时显示-exemptionMessageTask");
                                exemptionMessageTask = new ExemptionMessageTask(this, tyle, tempString);
                                AppConstants.timer.schedule(exemptionMessageTask, 1000, 1000);
                            } else if (BambooTradingService.currentContext instanceof BaseActivity) {
                                ((BaseActivity) BambooTradingService.currentContext).showExemptionMsgDialog(tempString, tyle);
                            } else {
                                TradeUtils.showMinMessage(0, BambooTradingService.currentContext, tempString,
                                        2000, 0);
                            }
                            StockConnection.exemptionNoticeShown = true;
                        }
                        StringBuilder sb21 = AppUtils.newBuilder("查询条件单明细应答:个数=");
                        AppUtils.logListSize(TradeDataManager.tempPositionList, sb21, "Trade", "Condition");
                        // The shared temp list is cleared after its size is logged, so the next
                        // detail query starts from an empty list.
                        TradeDataManager.tempPositionList.clear();
                    } else {
                        AppLogger.enqueueLog("Trade", "Condition", "查询条件单明细应答:个数=null");
                    }

                    if (TradeDataManager.optionRecordMap.containsKey(uniqueId)) {
                        TradeDataManager.rebuildStopLossMap();
                    }
                    // When requested, ConditionCountTask starts after 5000 ms and then repeats
                    // every 1000 ms.
                    if (intent.getBooleanExtra("needNoticeConditionNum", false)) {
                        AppConstants.timer.schedule(new ConditionCountTask(this), 5000, 1000);
                    }
                    break;
                }
                // Without isEnd, only a failure result "N" does anything here; any other result
                // falls through to break. The failure is routed by request id just as in the end
                // branch.
                ConditionListResTBean conditionListResTBean = (ConditionListResTBean) data;
                String back = conditionListResTBean.getResult();
                if (back.trim().equalsIgnoreCase("N")) {
                    /**是否止盈止损*/
                    if (TradeDataManager.optionRecordMap
                            .containsKey(conditionListResTBean.getRequestId())) {
                        AppLogger.enqueueLog(
                                "Trade",
                                "Order",
                                AppUtils.newBuilder("损盈单明细查询失败: backCode=").append(conditionListResTBean.getBackCode())
                                        .append("  msg=")
                                        .append(conditionListResTBean.getMessage())
                                        .toString());
                        // Back codes -10700 and -10701, while no currentCondition is set, are
                        // treated as a finished empty or partial list. The bean is stored in
                        // currentCondition, the collected temp list is copied, and the list event
                        // is posted. Any other failure posts the failure bean itself as event 44.
                        if (TradeDataManager.currentCondition == null
                                && (conditionListResTBean.getBackCode() == -10700
                                || conditionListResTBean.getBackCode() == -10701)) {
                            TradeDataManager.currentCondition = conditionListResTBean;
                            ArrayList<Parcelable> tempList = TradeDataManager.tempPositionList;
                            if (tempList != null) {
                                TradeDataManager.extraConditionList = (ArrayList) tempList.clone();
                            }
                            String conditionState = AppConstants.KEY_STOP_LOSS_ORDER;
                            if (BambooTradingService.currentContext instanceof CondiLoseBeforeActivity) {
                                conditionState = AppConstants.KEY_CONDI_LOSE_BEFORE;
                            }
                            postEventWithList(44, conditionState, null, 5);
                            break;
                        }
                        String conditionState = AppConstants.KEY_STOP_LOSS_ORDER;
                        if (BambooTradingService.currentContext instanceof CondiLoseBeforeActivity) {
                            conditionState = AppConstants.KEY_CONDI_LOSE_BEFORE;
                        }
                        postEventWithParcel(44, conditionState, conditionListResTBean);
                        break;
                    }
                    /**是否条件单*/
                    else if (TradeDataManager.quoteBeanMap.containsKey(conditionListResTBean
                            .getRequestId())) {
                        AppLogger.enqueueLog(
                                "Trade",
                                "Condition",
                                AppUtils.newBuilder("条件单明细查询失败: backCode=").append(conditionListResTBean.getBackCode())
                                        .append("  msg=")
                                        .append(conditionListResTBean.getMessage())
                                        .toString());
                        // The same -10700/-10701 handling for condition lists. Here the copy goes
                        // to conditionList and both the condition insert and take-order keys get
                        // the list event.
                        if (TradeDataManager.currentCondition == null
                                && (conditionListResTBean.getBackCode() == -10700
                                || conditionListResTBean.getBackCode() == -10701)) {
                            TradeDataManager.currentCondition = conditionListResTBean;
                            String conditionState = AppConstants.KEY_CONDITION_INSERT;
                            ArrayList<Parcelable> tempList = TradeDataManager.tempPositionList;
                            if (tempList != null) {
                                TradeDataManager.conditionList = (ArrayList) tempList.clone();
                            }
                            postEventWithList(34, conditionState, null, 5);
                            postEventWithListKey(34, AppConstants.KEY_TAKE_ORDER, null, "conditionList", 5);
                            break;
                        }
                        postEventWithParcel(34, AppConstants.KEY_CONDITION_INSERT, conditionListResTBean);
                        postEventWithParcel(34, AppConstants.KEY_TAKE_ORDER,
                                conditionListResTBean);
                        break;
                    } else {
                        AppLogger.enqueueLog(
                                "Trade",
                                "Condition",
                                "查询条件单明细应答:请求唯一标识  不存在");
                        return;
                    }
                }
                break;
            }
            // Condition trigger answer. It is posted as event 37 to every condition-related key,
            // with the modify page only when it is on top. While the app is in the background,
            // touch type "2" counts toward pendingTotal and any other type toward triggeredCount.
            // The service then receives the single bean as a type 1 message.
            case 35: {
                Bundle sendBundle = new Bundle();
                sendBundle.putBoolean("isFreshCondiLst", intent.getBooleanExtra("isFreshCondiLst", false));
                postEventWithBundle(37, AppConstants.KEY_CONDITION_INSERT, "conditionTouch", data, sendBundle);
                postEventWithBundle(37, AppConstants.KEY_TAKE_ORDER, "conditionTouch", data, sendBundle);
                postEventWithBundle(37, AppConstants.KEY_STOP_LOSS_ORDER, "conditionTouch", data, sendBundle);
                if (BambooTradingService.currentContext instanceof CondiLoseModActivity) {
                    postEventWithBundle(37, AppConstants.KEY_CONDI_LOSE_MOD, "conditionTouch", data, sendBundle);
                }
                postEventWithBundle(37, AppConstants.KEY_CONDI_LOSE_BEFORE, "conditionTouch", data, sendBundle);
                ReturnConditionInsertTouchResTBean bean1 = (ReturnConditionInsertTouchResTBean) data;
                if (AppForegroundUtil.isAppInBackground("Return CondiTouch In TradingService")) {
                    if (bean1.getTouchType().equals("2")) {
                        TradeDataManager.pendingTotal++;
                    } else {
                        TradeDataManager.triggeredCount++;
                    }
                }
                startServiceRequestWithList(37, "conditionTouch", 1, data, null);
                break;
            }
            // Two condition state answers that reach the service with different sub-codes, 51 and
            // 88, under the same field name.
            case 36:
                startServiceRequest(51, data, "conditionStateReturn");
                break;
            case 37:
                startServiceRequest(88, data, "conditionStateReturn");
                break;
            // Push notice with id and text taken from the intent, handed to onNoticeReceived,
            // which ignores it if either is null.
            case 38: {
                String pushId = intent.getStringExtra("id");
                String content = intent.getStringExtra("msg");
                onNoticeReceived(content, pushId);
                break;
            }
            // Settlement notice. It is deferred by the shared blocking rule. If nothing blocks and
            // the screen is not a BaseActivity, it is dropped without a dialog.
            case 39: {
                SettlementNoticeResTBean settlementBean = (SettlementNoticeResTBean) data;
                String settlementTip = settlementBean.getNoticeText();
                if (BambooTradingService.currentContext instanceof TradingLoginActivity || authorizationTask != null || (alertDialog != null && alertDialog.isShowing()) || ((hasNoticeShowing || hasWarningShowing) && isNotifyDeferred)) {
                    AppLogger.enqueueLog("Trade", "Other", "延时显示-settlementRiskTask-1");
                    TimerTask mTimerTask = new SettlementRiskTask1(this, settlementTip);
                    settlementTask = mTimerTask;
                    AppConstants.timer.schedule(mTimerTask, 1000, 1000);
                } else if (BambooTradingService.currentContext instanceof BaseActivity) {
                    ((BaseActivity) BambooTradingService.currentContext).showSettlementOrRiskControlNoticeDialog(1, settlementTip);
                }
                break;
            }
            // Risk control notice. Only notice code tag "5" is acted on, with the same deferral
            // rule and dialog kind 2; other tags are ignored.
            case 40: {
                RiskControlNoticeResTBean riskControlBean = (RiskControlNoticeResTBean) data;
                if ("5".equals(riskControlBean.getNoticeCodeTag().getValue())) {
                    String riskTip = riskControlBean.getNoticeText();
                    if (BambooTradingService.currentContext instanceof TradingLoginActivity || authorizationTask != null || (alertDialog != null && alertDialog.isShowing()) || ((hasNoticeShowing || hasWarningShowing) && isNotifyDeferred)) {
                        AppLogger.enqueueLog("Trade", "Other", "延时显示-settlementRiskTask-2");
                        TimerTask mTimerTask = new SettlementRiskTask2(this, riskTip);
                        riskControlTask = mTimerTask;
                        AppConstants.timer.schedule(mTimerTask, 1000, 1000);
                    } else if (BambooTradingService.currentContext instanceof BaseActivity) {
                        ((BaseActivity) BambooTradingService.currentContext).showSettlementOrRiskControlNoticeDialog(2, riskTip);
                    }
                }
                break;
            }
            // Trading notice. Every notice is added to TradingNoticeCache, but only notice type 1
            // builds and shows the dialog view.
            case 41: {
                TradingNoticeResTBean bean4 = (TradingNoticeResTBean) data;
                TradingNoticeCache.addNotice(bean4);
                if (bean4.getNoticeType() == 1) {
                    LayoutInflater mLayoutInflater = (LayoutInflater) BambooTradingService.currentContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    final View view = mLayoutInflater.inflate(R.layout.dialog_notice_content, null);
                    DisplayMetrics dm = DeviceInfo2.getCachedDisplayMetrics();
                    // Width -1 fills the parent. The height is 250 dp converted to pixels, so a
                    // density of 3.0 gives 750 px. The cast truncates any fraction.
                    LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(-1, (int) (250 * dm.density));
                    view.setLayoutParams(LayoutParams);
                    if (BambooTradingService.currentContext instanceof TradingLoginActivity || authorizationTask != null || (alertDialog != null && alertDialog.isShowing()) || ((hasNoticeShowing || hasWarningShowing) && isNotifyDeferred)) {
                        AppLogger.enqueueLog("Trade", "Other", "延时显示-tradingNoticeTask");
                        TimerTask mTimerTask = new TradingNoticeTask(this, view);
                        tradingNoticeTask = mTimerTask;
                        AppConstants.timer.schedule(mTimerTask, 1000, 1000);
                    } else if (BambooTradingService.currentContext instanceof BaseActivity) {
                        ((BaseActivity) BambooTradingService.currentContext).showTradingNoticeDialog(BambooTradingService.currentContext, view);
                    }
                }
                break;
            }
            // Untraded order answer, posted as event 17 to take-order and passed to the service.
            case 42: {
                FixTraderResBean fixTraderResBean = (FixTraderResBean) data;
                postEventWithParcel(17, AppConstants.KEY_TAKE_ORDER, fixTraderResBean);
                startServiceRequest(17, fixTraderResBean, "procTradingNoReturnTrader");
                break;
            }
            // Option exercise cancel answer, always posted to both the take-order and exercise
            // keys. The service request follows the same sendToService and isHSYM rules as an
            // order cancel.
            case 43: {
                OptionExerciseOrderDelResTBean optionDeletResTBean = (OptionExerciseOrderDelResTBean) data;
                postEventWithParcel(64, AppConstants.KEY_TAKE_ORDER, optionDeletResTBean);
                postEventWithParcel(64, AppConstants.KEY_OPTION_EXERCISE, optionDeletResTBean);
                boolean sendToService = intent.getBooleanExtra("sendToService", true);
                if (sendToService) {
                    boolean isHSYM1 = intent.getBooleanExtra("isHSYM", false);
                    if (isHSYM1) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("isHSYM", true);
                        startServiceRequestWithBundle(64, optionDeletResTBean, "procTradingDelete", bundle2);
                    } else
                        startServiceRequest(64, optionDeletResTBean, "procTradingDelete");
                }
                break;
            }
            // Option exercise insert answer. It goes only to the service, as sub-request 62, with
            // isHSYM copied into a bundle when set.
            case 44: {
                OptionExerciseOrderInsertResTBean optionInsertResTBean = (OptionExerciseOrderInsertResTBean) data;
                boolean isOPTEXER = intent.getBooleanExtra("isHSYM", false);
                if (isOPTEXER) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("isHSYM", true);
                    startServiceRequestWithBundle(62, optionInsertResTBean, "procTradingInsert", bundle2);
                } else
                    startServiceRequest(62, optionInsertResTBean, "procTradingInsert");
                break;
            }
            case 45: {
                ReturnOptionExerciseOrderResTBean returnOptionExerciseOrderResTBean = (ReturnOptionExerciseOrderResTBean) data;
                postEventWithParcel(63, AppConstants.KEY_TAKE_ORDER, returnOptionExerciseOrderResTBean);
                postEventWithParcel(63, AppConstants.KEY_OPTION_EXERCISE, returnOptionExerciseOrderResTBean);
                startServiceRequest(63, returnOptionExerciseOrderResTBean, "procTradingReturnOrder");
                break;
            }
            case 46: {
                ReturnOptionExerciseOrderDelResTBean optionDeletReTResTBean = (ReturnOptionExerciseOrderDelResTBean) data;
                postEventWithParcel(65, AppConstants.KEY_TAKE_ORDER, optionDeletReTResTBean);
                postEventWithParcel(65, AppConstants.KEY_OPTION_EXERCISE, optionDeletReTResTBean);
                startServiceRequest(65, optionDeletReTResTBean, "procTradingReturnOrderDel");
                break;
            }
            case 47: {
                InquiryPriceResTBean bean2 = (InquiryPriceResTBean) data;
                // an inquiry sent today opens the inquiry records (TradeUtils.isInquiryWithinDay)
                if ("Y".equalsIgnoreCase(bean2.getResult().trim())) {
                    AppUtils.saveLongPref("lastInquiryTime", System.currentTimeMillis());
                }
                startServiceRequest(69, bean2, "procOptionInquiry");
                break;
            }
            case 48: {
                ReturnInquiryPriceResTBean bean3 = (ReturnInquiryPriceResTBean) data;
                startServiceRequest(70, bean3, "procOptionInquiry");
                break;
            }
            // Logout answer. On the chart order or market option screen only the event under that
            // screen's key goes out. On any other screen the app logs out the current activity and
            // shows the logout dialog, with any exception swallowed, and the event is posted with
            // an empty key.
            case 49: {
                FixLogoutResBean fixLogoutResBean = (FixLogoutResBean) data;
                String paramString = "";
                if (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
                    paramString = AppConstants.KEY_TAKE_ORDER;
                } else if (BambooTradingService.currentContext instanceof MarketOptionActivity) {
                    paramString = AppConstants.KEY_MARKET_OPTION;
                } else {
                    BambooUtil.logout((Activity) BambooTradingService.currentContext, true);
                    try {
                        if (BambooTradingService.currentContext instanceof BaseActivity) {
                            ((BaseActivity) BambooTradingService.currentContext).showLogoutDialog(fixLogoutResBean);
                        }
                    } catch (Exception e) {
                    }
                }

                postEventWithParcel(56, paramString, fixLogoutResBean);
                break;
            }
            // Leaving trading. It resets the notice flags so that no stale notice blocks dialogs
            // in the next session. It cancels the login check and notifications 4, 5 and 6, then
            // asks the service with request 5 to clear its state.
            case 50: {
                resetNoticeFlags();
                try {
                    OptionManager.getInstance().cancelLoginCheck();
                } catch (Exception e) {
                    AppLogger.logException("clear_退出交易_stopTradeRequestTimeOutTipsTask ERROR:\n",
                            e, false);
                }
                NotificationUtil.cancelNotification(4);
                NotificationUtil.cancelNotification(5);
                NotificationUtil.cancelNotification(6);
                AppLogger.enqueueLog("Trade", "TradeLogin", "clear_退出交易");
                Intent serviceIntent = new Intent(context, BambooDorrazoService.class);
                serviceIntent.putExtra("request", 5);
                context.startService(serviceIntent);
                break;
            }
            // State 33 goes to whichever of the login or chart order screens is on top; other
            // screens get nothing.
            case 51:
                if (BambooTradingService.currentContext instanceof TradingLoginActivity) {
                    EventBus.getDefault().post(new RequestState(AppConstants.KEY_TRADING_LOGIN, 33));
                } else if (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
                    EventBus.getDefault().post(new RequestState(AppConstants.KEY_TAKE_ORDER, 33));
                }
                break;
            // Trading connected or reconnected. A permission query runs and the pending flag is
            // cleared. In the special market mode, warnings are cleared and
            // StartDorrazoServiceTask runs once after 5000 ms. The platform notice dialog is then
            // shown or deferred, notices are reloaded, and the bill callback and the transfer
            // screen are told.
            case 52: {
                CloudPermissionManager.getInstance().requestQuery(0);
                AppConstants.PermissionQuery.pending = false;
                if (TradeUtils.isSpecialMarketMode()) {
                    /** 清空预警*/
                    PositionMonitor.clearWarnings();
                    TimerTask timerTask = new StartDorrazoServiceTask(this);
                    AppConstants.timer.schedule(timerTask, 5 * 1000);
                }

                // Inflating needs a current screen; the view is sized the same as the trading
                // notice view.
                LayoutInflater mLayoutInflater = (LayoutInflater) BambooTradingService.currentContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                final View view = mLayoutInflater.inflate(R.layout.dialog_notice_content, null);
                DisplayMetrics dm = DeviceInfo2.getCachedDisplayMetrics();
                LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(-1, (int) (250 * dm.density));
                view.setLayoutParams(LayoutParams);
                if (BambooTradingService.currentContext instanceof TradingLoginActivity || authorizationTask != null || (alertDialog != null && alertDialog.isShowing()) || ((hasNoticeShowing || hasWarningShowing) && isNotifyDeferred)) {
                    AppLogger.enqueueLog("Trade", "Other", "延时显示-dorrazoNoticeTask");
                    TimerTask mTimerTask = new DorrazoNoticeTask(this, view);
                    platformNoticeTask = mTimerTask;
                    AppConstants.timer.schedule(mTimerTask, 1000, 1000);
                } else if (BambooTradingService.currentContext instanceof BaseActivity) {
                    ((BaseActivity) BambooTradingService.currentContext).showDorrazoNoticeDialog(BambooTradingService.currentContext, view);
                }

                TradingNoticeCache.loadNotices(context);
                TransactionsAnalysisBillUtil.Callback c = billCallback;
                if (c != null) {
                    c.onComplete();
                }
                if (BambooTradingService.currentContext instanceof TransferMoneyActivity) {
                    ((TransferMoneyActivity) BambooTradingService.currentContext).reconSuccess();
                }
                /**重连成功后开启中意超时Timer*/
                if (TraderManager.isReconnecting && TraderManager.loginBean != null && BaseActivity.zhongyiTimer == null) {
                    if (TradeUtils.isSpecialMarketMode() && !"998".equals(TraderManager.sessionId)) {
                        AppLogger.enqueueLog("Trade", "TradeLogin", AppUtils.newBuilder("登录实盘外盘，启动zhongyiTimer-").append(AppUtils.getInt("zhongyiTimeoutTime", 180)).toString());
                        // The preference is in minutes. The default 180 becomes 180 × 60 × 1000 =
                        // 10,800,000 ms, used as both the total and the tick interval of the
                        // countdown.
                        int timeout = AppUtils.getInt("zhongyiTimeoutTime", 180) * 60 * 1000;
                        BaseActivity.zhongyiTimer = new CountDownMessageTimer(timeout, timeout, ((BaseActivity) BambooTradingService.currentContext).handler, 10);
                        BaseActivity.zhongyiTimer.start();
                    }
                }
                break;
            }
            case 53:
                CloudPermissionManager.getInstance().requestQuery(0);
                AppConstants.PermissionQuery.pending = false;
                break;
            // Funds answer for the exchange transfer screen. It is posted, as a cloned list, only
            // while that screen is on top.
            case 54: {
                FixFundsResBox fixFundsResBox3 = (FixFundsResBox) data;
                ArrayList<FixMoneyResBean> fundList3 = fixFundsResBox3.getItems();
                if (BambooTradingService.currentContext instanceof TransferHKEXFundsActivity) {
                    postEventWithList(1, AppConstants.KEY_TRANSFER_HKEX, (ArrayList) fundList3.clone(), 0);
                }
                break;
            }
            case 55:
                showRegisterDialog();
                break;
            // The SMS certification answer is wrapped in a bundle under procResponseSms and posted
            // as BundleRequest code 1.
            case 56: {
                FixSMSCertificationResBean fixSMSCertificationResBean = (FixSMSCertificationResBean) data;
                String key = AppConstants.KEY_SMS_CERTIFICATION;
                BundleRequest bundleRequest = new BundleRequest(key, 1);
                Bundle bundle3 = new Bundle();
                bundle3.putParcelable("procResponseSms", fixSMSCertificationResBean);
                bundleRequest.setBundle(bundle3);
                EventBus.getDefault().post(bundleRequest);
                break;
            }
            // Adds holdings in stock mode, otherwise positions, to the watch list.
            case 57:
                if (AppConstants.isStock) {
                    BambooUtil.addHoldingsToZixuan();
                } else
                    BambooUtil.addPositionsToZixuan();
                break;
            // Balance answer. The full bean is logged first. Result code -3 turns
            // TradeFlags.enabled on, and that happens even when suppressBalanceNotice then stops
            // all further handling.
            case 58: {
                FixReturnBalanceResBean bean = (FixReturnBalanceResBean) data;
                AppLogger.enqueueMessage("Trade", "Other",
                        AppUtils.newBuilder("积分卡余额信息 :\n云账户: ")
                                .append(bean.getCloudAccount()).append("  资金余额: ").append(bean.getBalance())
                                .append("  信用值: ").append(bean.getCreditValue()).append("  预警值: ")
                                .append(bean.getWarningValue()).append("\n结果标识: ").append(bean.getResult())
                                .append("  结果代码: ").append(bean.getResultCode())
                                .append("  结果内容: ").append(bean.getMessage())
                                .append("  附加通知标识：").append(bean.getNoticeFlag())
                                .append("  附加通知显示形式：").append(bean.getNoticeDisplayType())
                                .append("  附加通知内容：").append(bean.getNoticeContent()).toString());
                if (Integer.valueOf(bean.getResultCode()).intValue() == -3) {
                    TradeFlags.enabled = true;
                }
                if (TradeUiState.suppressBalanceNotice) {
                    return;
                }
                // Result code -5 asks for authorization. Off the option and chart screens,
                // AuthorizationDialogTask retries every second, and storing it in
                // authorizationTask blocks other dialogs. On those two screens the dialog shows
                // only if authorizationReady was already set, and the first arrival just sets it.
                if (Integer.valueOf(bean.getResultCode()).intValue() == -5) {
                    if (!(BambooTradingService.currentContext instanceof MarketOptionActivity)
                            && !(BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity)) {
                        AppLogger.enqueueLog("Trade", "Other", "延时显示-授权对话框");
                        AppConstants.timer.schedule(authorizationTask = new AuthorizationDialogTask(this, bean), 1000L, 1000L);
                    } else {
                        if (AppConstants.authorizationReady) {
                            showAuthorizationDialog(bean);
                        }
                        AppConstants.authorizationReady = true;
                    }
                    return;
                }
                // Wallet notices need the feature flag, a message and the notice preferences. A
                // result code that does not parse counts as 0.
                if (AppConstants.walletNoticeEnabled && bean.getMessage() != null && PreferenceStore.noticePrefs != null) {
                    int resultTag;
                    try {
                        resultTag = Integer.parseInt(bean.getResultCode());
                    } catch (Exception e) {
                        AppLogger.logException("结果标识有误: " + bean.getResult(), e, false);
                        resultTag = 0;
                    }
                    // Code 1 on an account type other than "0" is a balance-shortage notice,
                    // throttled per account and message. The check uses elapsed time, not calendar
                    // days: after 23 hours, 82,800,000 / 86,400,000 = 0 and the notice is
                    // suppressed, while after 25 hours the quotient is 1 and it shows again.
                    if (resultTag == 1 && !TraderManager.accountType.equals("0")) {
                        long oldTime = PreferenceStore.noticePrefs.getLong(AppUtils.newBuilder("LackOfBalance").append(bean.getCloudAccount())
                                .append(bean.getMessage()).toString(), 0L);
                        if (oldTime != 0L) {
                            try {
                                Date today = new Date(System.currentTimeMillis());
                                if ((today.getTime() - oldTime) / 86400000L < 1L) {
                                    AppLogger.enqueueLog("Trade", "Other",
                                            "余额不足回报当前时间=" + today + " 上次时间=" + new Date(oldTime));
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            if (!(BambooTradingService.currentContext instanceof TradingLoginActivity)) {
                                showWalletLackDialog(bean);
                            } else {
                                // On the login screen the shortage dialog is retried by
                                // ReturnBalanceTimerTask every second instead of showing over the
                                // login form.
                                AppConstants.timer.schedule(new ReturnBalanceTimerTask(this, bean), 1000L, 1000L);
                            }
                        } catch (Exception e) {
                            AppLogger.logException("弹出钱包余额提醒出错！", e, false);
                        }
                        return;
                    }
                    // This key, account plus message, is the same key showWalletBalanceNotice
                    // stamps after it shows, so each text is shown at most once per 24 hours.
                    long oldTime = PreferenceStore.noticePrefs.getLong(bean.getCloudAccount() + bean.getMessage(), 0L);
                    if (oldTime != 0L) {
                        try {
                            Date today = new Date(System.currentTimeMillis());
                            if ((today.getTime() - oldTime) / 86400000L < 1L) {
                                AppLogger.enqueueLog("Trade", "Other",
                                        "回报当前时间=" + today + " 上次时间=" + new Date(oldTime));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // The toast shows only when no CustomDepthDialog is counted as showing and
                        // the login screen is not on top; otherwise ReturnBalanceRetryTask tries
                        // again every second.
                        if (!(BambooTradingService.currentContext instanceof TradingLoginActivity) && CustomDepthDialog.showCount <= 0) {
                            showWalletBalanceNotice(bean);
                            break;
                        }
                        AppConstants.timer.schedule(new ReturnBalanceRetryTask(this, bean), 1000L, 1000L);
                    } catch (Exception e) {
                        AppLogger.logException("弹出钱包余额提醒出错！", e, false);
                    }
                }
                break;
            }
            case 59:
                if (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
                    ((WatchChartTakeOrderActivity) BambooTradingService.currentContext).changeFastOrderView();
                }
                break;
            // Login requiring verification. A chart order screen on top stops its progress dialog,
            // account dialog and timer first. Verify type "1" opens the QR code screen unless it
            // is already on top. Type "2" opens double authentication, with type 1 when the auth
            // code is "102". The login key then gets code 78.
            case 60: {
                FixLoginResBean loginResBean = (FixLoginResBean) data;
                if (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
                    ((WatchChartTakeOrderActivity) BambooTradingService.currentContext).cancelLoginProgressDialog("tradeMsgReceiver");
                    ((WatchChartTakeOrderActivity) BambooTradingService.currentContext).dismissAccoutDlg();
                    ((WatchChartTakeOrderActivity) BambooTradingService.currentContext).stopTimerTask();
                }
                Context qrContext;
                if ("1".equals(loginResBean.getVerifyType()) && !((qrContext = BambooTradingService.currentContext) instanceof QRCodeActivity)) {
                    Intent qrIntent = new Intent(qrContext, QRCodeActivity.class);
                    AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, qrIntent, false);
                } else if ("2".equals(loginResBean.getVerifyType())) {
                    Context authContext = BambooTradingService.currentContext;
                    if (!(authContext instanceof DoubleAuthenticateActivity)) {
                        Intent authIntent = new Intent(authContext, DoubleAuthenticateActivity.class);
                        authIntent.putExtra("isReqVerificationCode", true);
                        if ("102".equals(loginResBean.getAuthCode())) {
                            authIntent.putExtra("doubleAuthenticateType", 1);
                        }
                        AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, authIntent, false);
                    }
                }
                EventBus.getDefault().post(new BundleRequest(AppConstants.KEY_TRADING_LOGIN, 78));
                break;
            }
            // One bundle is shared by both requests, so the verification code screen and the bind
            // screen receive the same answer object.
            case 61: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("verificationCodeRes", data);
                BundleRequest codeRequest = new BundleRequest(AppConstants.KEY_VERIFY_CODE, 75);
                BundleRequest bindRequest = new BundleRequest(AppConstants.KEY_BIND_VERIFY, 75);
                codeRequest.setBundle(bundle);
                bindRequest.setBundle(bundle);
                EventBus.getDefault().post(codeRequest);
                EventBus.getDefault().post(bindRequest);
                break;
            }
            case 62: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("checkVerificationCodeRes", data);
                BundleRequest checkRequest = new BundleRequest(AppConstants.KEY_BIND_VERIFY, 76);
                checkRequest.setBundle(bundle);
                EventBus.getDefault().post(checkRequest);
                break;
            }
            case 63: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("bindSuccess", data);
                BundleRequest bindRequest = new BundleRequest(AppConstants.KEY_BIND_VERIFY, 77);
                bindRequest.setBundle(bundle);
                EventBus.getDefault().post(bindRequest);
                break;
            }
            case 64:
                RedEnvelopeManager.getInstance().receiveRedEnvelopeAnswer((FixRedEnvelopeResBean) data);
                break;
            // A non-empty condition push message is shown in a dialog and recorded in the trading
            // log as entry type 7, but only when a screen is current.
            case 65: {
                String pushMsg = ((ConditionPushMsgResTBean) data).getMessage();
                if (pushMsg != null && !"".equals(pushMsg)) {
                    Context current = BambooTradingService.currentContext;
                    if (current != null) {
                        CustomDepthDialog.createTextDialog(current, current.getResources().getString(R.string.condi_push_msg), pushMsg, 1, null).showWithDepth();
                        recordTradeLog(pushMsg, 7, null);
                    }
                }
                break;
            }
            case 66: {
                Bundle extras = intent.getExtras();
                Bundle bundle = new Bundle();
                boolean newFile = extras.getBoolean("newFile", false);
                int fileType = extras.getInt("fileType", 0);
                bundle.putBoolean("newFile", newFile);
                bundle.putInt("fileType", fileType);
                break;
            }
            // Contract deposit answer. The first matching screen wins: the chart order and option
            // strategy screens get event 80 with the bean, and the condition add/modify screen
            // gets event 108 with a null payload.
            case 67: {
                QueryContractDepositResTBean depositBean = (QueryContractDepositResTBean) data;
                if (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
                    postEventWithParcel(80, AppConstants.KEY_TAKE_ORDER, depositBean);
                    break;
                }
                if (BambooTradingService.currentContext instanceof OptionStrategyTakeOrderActivity) {
                    postEventWithParcel(80, AppConstants.KEY_OPTION_STRATEGY, depositBean);
                    break;
                }
                if (BambooTradingService.currentContext instanceof ConditionAddAndModActivity) {
                    postEventWithParcel(108, AppConstants.KEY_CONDITION_INSERT, null);
                }
                break;
            }
            case 68:
                EventBus.getDefault().post(new BundleRequest(AppConstants.KEY_SERVICE_EVENT, 85));
                break;
            case 69:
                EventBus.getDefault().post(new BundleRequest(AppConstants.KEY_SERVICE_EVENT, 86));
                break;
            // Lock answers go to the security lock screen only while it is on top, but always
            // reach the service under procOptionInquiry with sub-codes 81 and 82.
            case 70: {
                OptionLockResTBean lockBean = (OptionLockResTBean) data;
                if (BambooTradingService.currentContext instanceof SecurityLockActivity) {
                    postEventWithParcel(81, AppConstants.KEY_SECURITY_LOCK, data);
                }
                startServiceRequest(81, data, "procOptionInquiry");
                break;
            }
            case 71: {
                ReturnOptionLockResBean returnLockBean = (ReturnOptionLockResBean) data;
                if (BambooTradingService.currentContext instanceof SecurityLockActivity) {
                    postEventWithParcel(82, AppConstants.KEY_SECURITY_LOCK, data);
                }
                startServiceRequest(82, returnLockBean, "procOptionInquiry");
                break;
            }
            // Lock search results, the lock securities list and the covered number answer always
            // go to the security lock key, as events 83, 84 and 92, whatever screen is on top.
            case 72: {
                OptionSearchLockResTBean searchLockBean = (OptionSearchLockResTBean) data;
                postEventWithParcel(83, AppConstants.KEY_SECURITY_LOCK, data);
                break;
            }
            case 73: {
                SearchLockSecuritiesListResTBean securitiesListBean = (SearchLockSecuritiesListResTBean) data;
                postEventWithParcel(84, AppConstants.KEY_SECURITY_LOCK, data);
                break;
            }
            case 74: {
                SearchCoveredNumberResTBean coveredNumberBean = (SearchCoveredNumberResTBean) data;
                postEventWithParcel(92, AppConstants.KEY_SECURITY_LOCK, coveredNumberBean);
                break;
            }
            case 75: {
                // needPushRegister decides the first branch, which registers with "1" under the
                // same token and manufacturer checks as after a condition add. Otherwise, when the
                // stored token time point matches the server's and cloud push is off, registration
                // "2" is sent without those checks.
                if (needPushRegister(data)) {
                    Intent pushIntent = new Intent(context, BambooTradingService.class);
                    pushIntent.putExtra("request", 74);
                    pushIntent.putExtra("manufacturer", PushManager.provider);
                    pushIntent.putExtra("token", PushConfig.getString("key_token", null));
                    pushIntent.putExtra("register", "1");
                    if (TextUtils.isEmpty(pushIntent.getStringExtra("token"))) {
                        AppLogger.enqueueLog("Other", "Other", "设备TOKEN为空，不发送注册推送请求");
                        AppUtils.putString("is_push", "failed");
                        return;
                    }
                    if (TextUtils.isEmpty(pushIntent.getStringExtra("manufacturer"))) {
                        AppLogger.enqueueLog("Other", "Other", "设备厂商为空，不发送注册推送请求");
                        AppUtils.putString("is_push", "failed");
                        return;
                    }
                    context.startService(pushIntent);
                    break;
                }
                ConditionUserExitDateResTBean bean44 = (ConditionUserExitDateResTBean) data;
                boolean isEmail = isTokenTimeMatched(bean44.getExitStatus(), 1, bean44.getUserName());
                if (isEmail && !AppUtils.isCloudPushEnabled()) {
                    Intent pushIntent = new Intent(context, BambooTradingService.class);
                    pushIntent.putExtra("request", 74);
                    pushIntent.putExtra("manufacturer", PushManager.provider);
                    pushIntent.putExtra("token", PushConfig.getString("key_token", null));
                    pushIntent.putExtra("register", "2");
                    context.startService(pushIntent);
                }
                break;
            }
            // Push register answer. Only a "Y" result with a register-cancel value other than "2"
            // saves the token time point and marks is_push "succeed"; any other answer marks it
            // "failed". The cloud push settings screen gets the bean as code 102.
            case 76: {
                FixPushRegisterResTBean resultBean = (FixPushRegisterResTBean) data;
                if ("Y".equals(resultBean.getResult()) && !"2".equals(resultBean.getRegisterCancel())) {
                    PushConfig.saveTokenTimePoint(resultBean.getUsername(), resultBean.getAccountType());
                    AppUtils.putString("is_push", "succeed");
                } else {
                    AppUtils.putString("is_push", "failed");
                }
                // 发送给“推送”界面
                if (BambooTradingService.currentContext instanceof SettingCloudInforPushActivity) {
                    BundleRequest bundleRequest5 = new BundleRequest(AppConstants.KEY_CLOUD_PUSH, 102);
                    Bundle bundle4 = new Bundle();
                    bundle4.putParcelable("FixPushRegisterResTBean", data);
                    bundleRequest5.setBundle(bundle4);
                    EventBus.getDefault().post(bundleRequest5);
                }
                break;
            }
            // The cloud push settings screen receives pass-through answers as code 101 and two
            // bare signals as codes 103 and 104, but only while it is on top.
            case 77:
                if (BambooTradingService.currentContext instanceof SettingCloudInforPushActivity) {
                    BundleRequest bundleRequest6 = new BundleRequest(AppConstants.KEY_CLOUD_PUSH, 101);
                    Bundle bundle5 = new Bundle();
                    bundle5.putParcelable("FixPushPassThroughResTBean", data);
                    bundleRequest6.setBundle(bundle5);
                    EventBus.getDefault().post(bundleRequest6);
                }
                break;
            case 78:
                if (BambooTradingService.currentContext instanceof SettingCloudInforPushActivity) {
                    EventBus.getDefault().post(new BundleRequest(AppConstants.KEY_CLOUD_PUSH, 103));
                }
                break;
            case 79:
                if (BambooTradingService.currentContext instanceof SettingCloudInforPushActivity) {
                    EventBus.getDefault().post(new BundleRequest(AppConstants.KEY_CLOUD_PUSH, 104));
                }
                break;
            case 80: {
                RequestState up = new RequestState(AppConstants.KEY_TAKE_ORDER, 89);
                EventBus.getDefault().post(up);
                break;
            }
            case 81: {
                // Null beans are skipped. The converted bean is stored under its local order
                // number before the service request and the event, so it is in place when either
                // reads the map.
                FixPrepareStoplossAddResTBean bean45 = (FixPrepareStoplossAddResTBean) data;
                if (bean45 != null) {
                    FixSearchPrepareStoplossListResTBean prepared = bean45.toSearchListBean(); // 改价框按委托号读它
                    TradeDataManager.dynamicContractMap.put(prepared.getLocalOrderNo(), prepared);
                    startServiceRequest(90, bean45, "perpareStoplossAdd");
                    postEventWithParcel(90, AppConstants.KEY_TAKE_ORDER, bean45);
                }
                break;
            }
            case 82: {
                // Each intent flag is copied into the shared bundle only when true, and the same
                // bundle goes to both the service request and the take-order event.
                FixPrepareStoplossModResTBean bean5 = (FixPrepareStoplossModResTBean) data;
                if (bean5 != null) {
                    Bundle sendBundle2 = new Bundle();
                    if (intent.getBooleanExtra("isDelPrepare", false)) {
                        sendBundle2.putBoolean("isDelPrepare", true);
                    }
                    if (intent.getBooleanExtra("isAddofOther", false)) {
                        sendBundle2.putBoolean("isAddofOther", true);
                    }
                    if (intent.getBooleanExtra("isChangeofOther", false)) {
                        sendBundle2.putBoolean("isChangeofOther", true);
                    }
                    if (intent.getBooleanExtra("isDelPrepareForReturn", false)) {
                        sendBundle2.putBoolean("isDelPrepareForReturn", true);
                    }
                    startServiceRequestWithBundle(91, bean5, "perpareStoplossModify", sendBundle2);
                    postEventWithBundle(91, AppConstants.KEY_TAKE_ORDER, "perpareStoplossModify", bean5, sendBundle2);
                }
                break;
            }
            // Only when double authentication of type 1 is on top: the chart order screen is
            // marked to change, the app logs out, reconnecting is cleared and the authentication
            // screen closes.
            case 83:
                if (BambooTradingService.currentContext instanceof DoubleAuthenticateActivity
                        && DoubleAuthenticateActivity.authenticateType == 1) {
                    WatchChartTakeOrderActivity.needChange = true;
                    BambooUtil.logout((DoubleAuthenticateActivity) BambooTradingService.currentContext, true);
                    TraderManager.isReconnecting = false;
                    ((DoubleAuthenticateActivity) BambooTradingService.currentContext).finish();
                }
                break;
            // Posts event 100 to the transfer key only while the transfer screen is on top.
            case 84:
                if (BambooTradingService.currentContext instanceof TransferMoneyActivity) {
                    postEventWithParcel(100, AppConstants.KEY_TRANSFER_MONEY, data);
                }
                break;
            // Combination and split answers go only to the service, as sub-requests 105 and 106.
            case 85: {
                FixCombicontractionBean optionCombicontractionResTBean = (FixCombicontractionBean) data;
                startServiceRequest(105, optionCombicontractionResTBean, "procTradingResCombSplit");
                break;
            }
            case 86: {
                FixReturnCombicontractionBean optionReturnCombicontractionResTBean = (FixReturnCombicontractionBean) data;
                startServiceRequest(106, optionReturnCombicontractionResTBean, "procTradingReturnCombSplit");
                break;
            }
            // Sends a delete answer to the service as sub-request 36 under conditionDel, the same
            // as case 33 but without any screen events.
            case 87:
                startServiceRequest(36, data, "conditionDel");
                break;
            default:
                break;
        }
    }

    /**
     * 钱包余额不足提示
     * @param bean
     */
    final void showWalletLackDialog(FixReturnBalanceResBean bean) {
        // Shortage dialog that cannot be cancelled by back or outside taps. Its only button hands
        // the bean to BalanceShortageKnownListener. It needs a current screen for its strings and
        // window.
        Context current = BambooTradingService.currentContext;
        CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithOneButton(current,
                current.getString(R.string.wallet_lack_of_balance),
                bean.getMessage(), 1,
                BambooTradingService.currentContext.getString(R.string.wallet_know_balance),
                new BalanceShortageKnownListener(this, bean));
        dialog.setCancelable(false);
        dialog.showWithDepth();
        AppLogger.enqueueLog("Quote", "Other", "弹出服务费充值卡余额不足对话框");
    }

    /**
     * 钱包余额不足回报弹出
     * @param bean 钱包余额回报bean
     */
    final void showWalletBalanceNotice(FixReturnBalanceResBean bean) {
        // The time key is taken before any case rewrites the message, so the rewrite for -10116 or
        // -2 does not change which entry throttles the next identical answer.
        String result = bean.getResultCode();
        String timeKey = bean.getCloudAccount() + bean.getMessage();
        int resultTag = 0;
        try {
            resultTag = Integer.parseInt(result);
        } catch (Exception e) {
            AppLogger.logException("结果标识有误: " + bean.getResult(), e, false);
        }
        String addInformation = bean.getNoticeFlag();
        int toastId;
        // With notice flag "1", the toast gets a fresh sequence id, and the dismiss callback
        // registered for that id can then show the additional notice after the toast. Display type
        // "0" marks a notice as showing at once. Without the flag, -1 is passed as the toast id.
        if (!TextUtils.isEmpty(addInformation) && "1".equals(addInformation)) {
            AppLogger.enqueueLog("Quote", "Other", "示例钱包余额放回的相关浮动提示-有附加通知进行显示");
            if ("0".equals(bean.getNoticeDisplayType())) {
                hasNoticeShowing = true;
            }
            toastId = MiniToastManager.getInstance().nextSequence();
            MiniToastManager.getInstance().setDismissCallback(new ReturnBalanceCallback(this, toastId, bean));
        } else {
            toastId = -1;
        }
        String toastMsg;
        // Codes 3, 2, 1 and -1 show a clickable five-second toast. The link text is the renewal
        // word for code 3 and the recharge word for the others, and appears only when the message
        // contains that word. The action value is 1000 for code 3 and 1001 for the rest. Code 0
        // shows nothing but is still stamped below.
        switch (resultTag) {
            case 3:
                toastMsg = bean.getMessage().contains(context.getString(R.string.card_renewal)) ? context.getString(R.string.card_renewal) : "";
                TradeUtils.showClickableMinMessage(0, context, bean.getMessage(), 5000, 0, toastMsg, 2, 1000, toastId);
                break;
            case 2:
                toastMsg = bean.getMessage().contains(context.getString(R.string.card_recharge)) ? context.getString(R.string.card_recharge) : "";
                TradeUtils.showClickableMinMessage(0, context, bean.getMessage(), 5000, 0, toastMsg, 2, 1001, toastId);
                break;
            case 1:
                toastMsg = bean.getMessage().contains(context.getString(R.string.card_recharge)) ? context.getString(R.string.card_recharge) : "";
                TradeUtils.showClickableMinMessage(0, context, bean.getMessage(), 5000, 0, toastMsg, 2, 1001, toastId);
                break;
            case -1:
                toastMsg = bean.getMessage().contains(context.getString(R.string.card_recharge)) ? context.getString(R.string.card_recharge) : "";
                TradeUtils.showClickableMinMessage(0, context, bean.getMessage(), 5000, 0, toastMsg, 2, 1001, toastId);
                break;
            // -10116 and -2 rewrite names inside the message before showing it. The time key below
            // is built from the original text.
            case -10116:
                if (bean.getMessage().contains(context.getString(R.string.person_dorrazo_server))) {
                    bean.setMessage(bean.getMessage().replace(context.getString(R.string.person_dorrazo_server), context.getString(R.string.person_person_center)));
                }
                TradeUtils.showMinMessageWithIdentify(0, context, bean.getMessage(), 5000, 0, toastId);
                break;
            case -2:
                if (bean.getMessage().contains(context.getString(R.string.person_cloud_server))) {
                    bean.setMessage(bean.getMessage().replace(context.getString(R.string.person_cloud_server), context.getString(R.string.person_person_center)));
                }
                if (bean.getMessage().contains(context.getString(R.string.person_wallet))) {
                    bean.setMessage(bean.getMessage().replace(context.getString(R.string.person_wallet), context.getString(R.string.person_dorrazo_pay)));
                }
                TradeUtils.showMinMessageWithIdentify(0, context, bean.getMessage(), 5000, 0, toastId);
                break;
            case 0:
                break;
            default:
                TradeUtils.showMinMessageWithIdentify(0, context, bean.getMessage(), 5000, 0, toastId);
                break;
        }
        // The stamp is written with commit, so the next balance answer already reads it through
        // the 24-hour check in onTradeReturn.
        SharedPreferences.Editor editor = PreferenceStore.noticePrefs.edit();
        editor.putLong(timeKey, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Clears every flag that delays or defers notices, so that dialogs show again at once.
     */
    private void resetNoticeFlags() {
        this.isDelayedShow = false;
        this.hasNoticeShowing = false;
        this.hasWarningShowing = false;
        this.isNotifyDeferred = false;
    }

    /**
     * Whole days between two yyyyMMdd integers. Parsing in UTC keeps every day 86,400,000 ms long,
     * so a daylight-saving change cannot shift the result by one. If either value does not parse,
     * the raw integer difference is returned, so values 100 apart give 100.
     */
    private static int daysBetween(int fromDate, int toDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long diff = format.parse(String.valueOf(toDate)).getTime() - format.parse(String.valueOf(fromDate)).getTime();
            return (int) (diff / 86400000L);
        } catch (ParseException e) {
            return toDate - fromDate;
        }
    }

    public void onNoticeReceived(String content, String pushId) {
        // Does nothing unless both the text and the push id are present.
        if (content != null && pushId != null) {
            if (AppConstants.isStock) {
                try {
                    // The log directory name is the session id and account id encrypted with a
                    // fixed key. If encryption throws, the plain "session,account" text is used
                    // instead. Stock mode sets up the directory and stops there; only the other
                    // mode also writes a log entry.
                    BambooDorrazoService.accountKey = AesEcryption.encryptHex("YOUR_FILE_NAME_KEY", TraderManager.sessionId + "," + StockConnection.accountId);
                } catch (Exception e) {
                    AppLogger.logException("文件名部分加密报错:" + BambooDorrazoService.accountKey, e, false);
                    BambooDorrazoService.accountKey = TraderManager.sessionId + "," + StockConnection.accountId;
                }
                TradingLogManager.setUserDirectory(BambooDorrazoService.accountKey);
                TradingLogManager.initLogDirectory(context);
            } else {
                try {
                    BambooDorrazoService.accountKey = AesEcryption.encryptHex("YOUR_FILE_NAME_KEY", TraderManager.sessionId + "," + TradeSessionHandler.accountId);
                } catch (Exception e) {
                    AppLogger.logException("文件名部分加密报错:" + BambooDorrazoService.accountKey, e, false);
                    BambooDorrazoService.accountKey = TraderManager.sessionId + "," + TradeSessionHandler.accountId;
                }
                TradingLogManager.setUserDirectory(BambooDorrazoService.accountKey);
                TradingLogManager.initLogDirectory(context);

                // The entry is type 6 with the push id as its return time. Its unique id is the
                // numeric sum of the time in milliseconds and the incremented counter, so time
                // 1000 with counter 5 gives "1005".
                OrderListCacheJsonBean orderListCacheJsonBean = new OrderListCacheJsonBean();
                orderListCacheJsonBean.setTime(System.currentTimeMillis());
                orderListCacheJsonBean.setMsg(content);
                orderListCacheJsonBean.setReturnTime(pushId);
                orderListCacheJsonBean.setMsgType(6);
                ++TradeDataManager.pendingCount;
                orderListCacheJsonBean.setUniqueId(String.valueOf(orderListCacheJsonBean.getTime() + TradeDataManager.pendingCount));
                // The entry is written only with at least 5 MB free and logging enabled. An open
                // trading log screen gets state 0 so it can reload.
                if (NewsStorageInfo.getAvailableStorageMb() >= 5 && TradingLogManager.enabled) {
                    TradingLogManager.getInstance().enqueueLog(orderListCacheJsonBean, orderListCacheJsonBean.getUniqueId(), false, 0, "", "");
                }
                if (BambooTradingService.currentContext instanceof TradingLogActivity) {
                    String key = AppConstants.KEY_TRADING_LOG;
                    EventBus.getDefault().post(new RequestState(key, 0));
                }

            }
        }
    }

    /**
     * Every service request here uses request 4. The sub-code tells the service which answer it
     * is, and the bean travels under the given field name.
     */
    private void startServiceRequest(int requestSub, Parcelable data, String requestFieldName) {
        Intent intent = new Intent(context, BambooDorrazoService.class);
        intent.putExtra("request", 4);
        intent.putExtra("requestSub", requestSub);
        intent.putExtra(requestFieldName, data);
        context.startService(intent);
    }

    /**
     * Message type 3 carries the list and type 1 the single bean, under the same field name; any
     * other type sends neither.
     */
    private void startServiceRequestWithList(int requestSub, String requestFieldName, int requestDataType, Parcelable parcelableData, ArrayList<Parcelable> parcelableListData) {
        Intent intent = new Intent(context, BambooDorrazoService.class);
        intent.putExtra("request", 4);
        intent.putExtra("requestSub", requestSub);
        intent.putExtra("messageType", requestDataType);
        switch (requestDataType) {
            case 3:
                intent.putExtra(requestFieldName, parcelableListData);
                break;
            case 1:
                intent.putExtra(requestFieldName, parcelableData);
                break;
        }
        context.startService(intent);
    }

    /**
     * A null bundle becomes an empty one. Its extras are added after the bean, so a bundle key
     * equal to the field name would replace the bean.
     */
    private void startServiceRequestWithBundle(int requestSub, Parcelable data, String requestFieldName, Bundle bData) {
        if (bData == null) {
            bData = new Bundle();
        }
        Intent intent = new Intent(context, BambooDorrazoService.class);
        intent.putExtra("request", 4);
        intent.putExtra("requestSub", requestSub);
        intent.putExtra(requestFieldName, data);
        intent.putExtras(bData);
        context.startService(intent);
    }

    /**
     * Toast through the stored context with the given duration in milliseconds.
     */
    void showToast(String message, int time) {
        TradeUtils.showMinMessage(0, context, message, time, 0);
    }

    /**
     * On a "Y" result (trimmed, case-insensitive), builds an "&"-joined string from company, user,
     * key id and password, plus fixed product fields, and sets the monitor flags so that the next
     * menu tap queries again. The dialog is then shown or deferred by the shared blocking rule.
     * The success log runs even when the dialog was deferred.
     */
    private void showEarnestInquiryDialog(EarnestInquiryResTBean bean) {
        try {
            authParams = "";
            if (bean.getResult().trim().equalsIgnoreCase("Y")) {
                String dealerParam = "companyID=" + bean.getCompanyId();
                dealerParam = dealerParam + "&userid=" + bean.getUserId();
                dealerParam = dealerParam + "&keyid=" + bean.getKeyId();
                dealerParam = dealerParam + "&passwd=" + bean.getPassword();
                dealerParam = dealerParam + "&pcompinfo=EX&productinfo=SSX&productversion=V4.3";
                authParams = authParams + dealerParam;
                // 监控中心应答了本账户：菜单的保证金查询再点时重新查询（取新的密钥）并弹出对话框
                AppConstants.monitorFlag = "1";
                AppConstants.monitorState = 1;
                AppConstants.monitorRequested = false;
            }
            try {
                if (BambooTradingService.currentContext instanceof TradingLoginActivity || authorizationTask != null || (alertDialog != null && alertDialog.isShowing()) || ((hasNoticeShowing || hasWarningShowing) && isNotifyDeferred)) {
                    AppLogger.enqueueLog("Trade", "Other", "延时显示-inquiryTimerTask");
                    TimerTask mInquiryTimerTask = new InquiryTimerTask(this);
                    this.inquiryTimerTask = mInquiryTimerTask;
                    AppConstants.timer.schedule(mInquiryTimerTask, 1000, 1000);
                    AppLogger.enqueueLog("Trade", "Other", "由于在登录界面，保证金对话框延时弹出");
                } else if (BambooTradingService.currentContext instanceof BaseActivity) {
                    ((BaseActivity) BambooTradingService.currentContext).showEarnestInquiryDialog(BambooTradingService.currentContext, authParams);
                }
            } catch (Exception e) {
                AppLogger.logException("弹出保证金监控中心出错！", e, false);
            }
            AppLogger.enqueueLog("Trade", "Other", "Service弹出保证金对话框成功");
        } catch (Exception e2) {
            AppLogger.logException("Service弹出保证金对话框出错", e2, false);
        }
    }

    /**
     * Replaces any showing authorization dialog with a new two-button one: disagree goes to
     * TradeAuthDisagreeListener, and agree passes the bean to TradeAuthAgreeListener. It cannot be
     * cancelled, and while it shows it blocks the other dialogs.
     */
    void showAuthorizationDialog(FixReturnBalanceResBean bean) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        Context current = BambooTradingService.currentContext;
        alertDialog = CustomDepthDialog.createTextDialogWithTwoButtons(current,
                current.getString(R.string.wallet_customer_authorization),
                (CharSequence) bean.getMessage(), 1,
                BambooTradingService.currentContext.getString(R.string.wallet_disagree_authorization),
                BambooTradingService.currentContext.getString(R.string.wallet_agree_authorization),
                new TradeAuthDisagreeListener(this),
                new TradeAuthAgreeListener(this, bean)
        );
        alertDialog.setCancelable(false);
        alertDialog.showWithDepth();
        AppLogger.enqueueLog("Quote", "Other", "显示交易数据授权对话框");
    }

    /**
     * Needs both a display type and content. The same account and content are shown at most once
     * per 24 hours. isNotifyDeferred is set from the argument before showing, so while this notice
     * is up it decides whether the other dialogs wait. Display type "0" is a toast and "1" a
     * dialog; any other type only sets that flag.
     */
    void showAddedNotice(FixReturnBalanceResBean bean, boolean isDeferNotice) {
        String risk = bean.getNoticeDisplayType();
        String remind = bean.getNoticeContent();
        if (TextUtils.isEmpty(remind) || TextUtils.isEmpty(risk))
            return;
        SharedPreferences mSharedPreferences = PreferenceStore.noticePrefs;
        long oldTime = mSharedPreferences.getLong(bean.getCloudAccount() + remind, 0);
        if (oldTime != 0) {
            try {
                Date today = new Date(System.currentTimeMillis());
                if ((today.getTime() - oldTime) / (24 * 60 * 60 * 1000l) < 1) {
                    AppLogger.enqueueLog("Trade", "Other", "附加通知相同内容当天提示过不再显示，当前时间=" + today
                            + " 上次时间=" + new Date(oldTime));
                    return;
                }
            } catch (Exception e_se) {
                e_se.printStackTrace();
            }
        }
        this.isNotifyDeferred = isDeferNotice;
        if ("0".equals(risk)) {
            this.hasNoticeShowing = true;
            // The toast's id ties it to DialogResultCallback, which runs when this toast is
            // dismissed. The stamp is written with apply, so the write happens in the background.
            int toastId = MiniToastManager.getInstance().nextSequence();
            MiniToastManager.getInstance().setDismissCallback(new DialogResultCallback(this, toastId));
            if (isDelayedShow) {
                TimerTask showMiniToast = new DelayedToastTask(this, remind, toastId);
                AppConstants.timer.schedule(showMiniToast, 1000, 1000);
                AppLogger.enqueueLog("Other", "Other", "弹出附加通知浮动提示-延迟");
            } else {
                TradeUtils.showMinMessageWithIdentify(0, BambooTradingService.currentContext, remind, 5000, 0, toastId);
                AppLogger.enqueueLog("Other", "Other", "弹出附加通知浮动提示");
            }
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putLong(bean.getCloudAccount() + remind, System.currentTimeMillis());
            editor.apply();
        } else if ("1".equals(risk)) {
            this.hasWarningShowing = true;
            if (this.warningDialog != null && this.warningDialog.isShowing()) {
                this.warningDialog.dismiss();
            }
            Context current = BambooTradingService.currentContext;
            this.warningDialog = CustomDepthDialog.createTextDialogWithOneButton(current,
                    current.getString(R.string.warning),
                    remind, 1,
                    BambooTradingService.currentContext.getString(R.string.wallet_know_balance),
                    new NoticeKnownClickListener(this, bean, remind));
            this.warningDialog.setCancelable(false);
            this.warningDialog.showWithDepth();
            AppLogger.enqueueLog("Other", "Other", "弹出附加通知对话框");
        }
    }

    /**
     * Hands the intent to the trade manager; any exception it throws is dropped.
     */
    private void sendIntentToTrade(Intent intent) {
        try {
            TraderManager.getInstance().handleIntent(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Single bean event: the key names the receiving screen and the code tells it what the bean
     * is. A null bean is allowed and is used as a bare signal.
     */
    private void postEventWithParcel(int eventCode, String key, Parcelable data) {
        RequestState requestState;
        requestState = new RequestState(key, eventCode);
        requestState.setParcelable(data);
        EventBus.getDefault().post(requestState);
    }

    /**
     * The page number goes into the event's count field; callers here pass 0 for plain lists and 5
     * for condition lists.
     */
    private void postEventWithList(int eventCode, String key, ArrayList data, int pageNo) {
        RequestState requestState;
        requestState = new RequestState(key, eventCode);
        requestState.setCount(pageNo);
        requestState.setParcelables(data);
        EventBus.getDefault().post(requestState);
    }

    /**
     * The label lets the take-order screen tell a "conditionList" from a "stopLossList" event that
     * shares code 34.
     */
    private void postEventWithListKey(int eventCode, String key, ArrayList data, String listKey, int pageNo) {
        RequestState requestState;
        requestState = new RequestState(key, eventCode);
        requestState.setParcelables(data);
        requestState.setCount(pageNo);
        requestState.setLabel(listKey);
        EventBus.getDefault().post(requestState);
    }

    /**
     * The bean is set on the event and also placed in the bundle under the field name, so
     * receivers can read it either way. A null bundle is replaced by an empty one.
     */
    private void postEventWithBundle(int eventCode, String key, String requestFieldName, Parcelable data, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        RequestState requestState;
        requestState = new RequestState(key, eventCode);
        requestState.setParcelable(data);
        bundle.putParcelable(requestFieldName, data);
        requestState.setBundle(bundle);
        EventBus.getDefault().post(requestState);
    }

    public void setBillCallback(TransactionsAnalysisBillUtil.Callback billCallback) {
        this.billCallback = billCallback;
    }

    public void clearBillCallback() {
        this.billCallback = null;
    }

    /** 记录交易日志 */
    private void recordTradeLog(String pushMsg, int orderType, String orderId) {

        // Return time is "1" except for entry type 6, which gets "0". The unique id is time plus
        // the incremented counter, as in onNoticeReceived. Any failure is printed and ignored.
        try {
            OrderListCacheJsonBean orderCacheBean = new OrderListCacheJsonBean();
            orderCacheBean.setTime(System.currentTimeMillis());
            orderCacheBean.setId(orderId);
            orderCacheBean.setMsg(pushMsg);
            orderCacheBean.setReturnTime("1");
            orderCacheBean.setMsgType(orderType);
            if (orderType == 6) {
                orderCacheBean.setReturnTime("0");
            }
            ++TradeDataManager.pendingCount;
            orderCacheBean.setUniqueId(String.valueOf(orderCacheBean.getTime()
                    + TradeDataManager.pendingCount));
            TradingLogManager.setUserDirectory(BambooDorrazoService.accountKey);
            TradingLogManager.initLogDirectory(context);
            if (NewsStorageInfo.getAvailableStorageMb() >= 5 && TradingLogManager.enabled) {
                TradingLogManager.getInstance().enqueueLog(orderCacheBean,
                        orderCacheBean.getUniqueId(), false, 0, "", "");
            }
            if (BambooTradingService.currentContext instanceof TradingLogActivity) {
                String key3 = AppConstants.KEY_TRADING_LOG;
                RequestState requestState = new RequestState(key3,
                        0);
                EventBus.getDefault().post(requestState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRegisterDialog() {
        // The second notice text is coloured by the span. It starts at the length of the first
        // text and runs to the end, so the first part keeps the default colour.
        SpannableString messageString = new SpannableString(TradeServerConstants.registerDesignateNotice + TradeServerConstants.unregisteredNotice);
        try {
            int highlightColor, dialogIcon;
            // Theme 1, the default, uses the yellow highlight and the matching image; every other
            // theme uses the red highlight and the light image.
            if (PrefUtils.getInt("theme", 1) == 1) {
                highlightColor = BambooTradingService.currentContext.getResources().getColor(R.color.color_yellow_f1cb67);
                dialogIcon = R.drawable.ic_registe_dlg_img;
            } else {
                highlightColor = BambooTradingService.currentContext.getResources().getColor(R.color.color_red_e24440);
                dialogIcon = R.drawable.ic_registe_dlg_img_light;
            }
            ForegroundColorSpan sp1 = new ForegroundColorSpan(highlightColor);
            messageString.setSpan(sp1, TradeServerConstants.registerDesignateNotice.length(), messageString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The first button has no listener and the second goes to TestOrderDialogListener. The
            // dialog sits at the top, and its padding (20, 80, 20 and 0 dp, converted with the
            // display density) is applied after showing. Any exception skips the dialog silently.
            CustomDepthDialog dialog = CustomDepthDialog.createTextDialogWithTwoButtons(BambooTradingService.currentContext,
                    TradeServerConstants.registerDesignate, messageString, dialogIcon,
                    context.getString(R.string.comeBackLater), context.getString(R.string.register_designation), null, new TestOrderDialogListener(this));
            dialog.setFullWidth(false);
            dialog.setWindowPosition(Gravity.TOP, 0, 0, -1, -1);
            dialog.showWithDepth();
            dialog.setContentPadding((int) (DeviceInfo2.displayMetrics.density * 20f), (int) (DeviceInfo2.displayMetrics.density * 80f), (int) (DeviceInfo2.displayMetrics.density * 20f), 0);
        } catch (Exception ignored) {}
    }

    private boolean needPushRegister(Parcelable data) {
        // As a side effect, records whether a condition order exists ("1"). Registration is
        // needed, with cloud push enabled, when no token time is stored but a condition order
        // exists, or when a stored time differs from the server's, which this bean carries in its
        // exit status.
        ConditionUserExitDateResTBean bean = (ConditionUserExitDateResTBean) data;
        String serverTime = bean.getExitStatus();
        String savedTime = PushConfig.getTimePointValue(bean.getUserName(), "key_token_time_string");
        AppConstants.hasConditionOrder = "1".equals(bean.getExitTime());
        if (savedTime == null && "1".equals(bean.getExitTime()) && AppUtils.isCloudPushEnabled()) {
            // 没有token添加的时间点，条件单存在，需要注册推送
            AppLogger.enqueueLog("Other", "Other", "本地没有Token添加时间点且有条件单,注册推送功能");
            return true;
        } else if (savedTime != null && !savedTime.equals(serverTime) && AppUtils.isCloudPushEnabled()) {
            // 有token添加的时间点，但不一致， 需要注册推送
            AppLogger.enqueueLog("Other", "Other", "本地有Token添加时间点且与服务器不一致,注册推送功能");
            return true;
        } else {
            AppLogger.enqueueLog("Other", "Other", "不需要注册推送功能");
            return false;
        }
    }

    /**
     * Type 1 compares against the stored token time points and type 2 against the email time
     * points. The third argument is the user name to look up; any other type, or a missing stored
     * value, gives false.
     */
    private boolean isTokenTimeMatched(String serverTime, int type, String resultTag) {
        if (type == 1) {
            // 判断token这个时间点是否与本地匹配
            String savedTime = PushConfig.getTimePointValue(resultTag, "key_token_time_string");
            return savedTime != null && savedTime.equals(serverTime) ? true : false;
        } else if (type == 2) {
            String savedTime = PushConfig.getTimePointValue(resultTag, "key_email_time_string");
            return savedTime != null && savedTime.equals(serverTime) ? true : false;
        } else {
            return false;
        }
    }

    /**
     * Two-button reminder with the email placed between two fixed strings. The first button goes
     * to EmailWarningClickListener and the second to EmailSettingClickListener. It needs a current
     * screen.
     */
    void showEmailVerifyDialog(String email) {
        Context current = BambooTradingService.currentContext;
        CustomDepthDialog.createStringDialogWithTwoButtons(current,
                current.getString(R.string.push_email_remind),
                BambooTradingService.currentContext.getString(R.string.push_email_unverify1) + email + BambooTradingService.currentContext.getString(R.string.push_email_unverify2),
                1,
                BambooTradingService.currentContext.getString(R.string.push_close_email),
                BambooTradingService.currentContext.getString(R.string.push_email_immediate_verify),
                new EmailWarningClickListener(this),
                new EmailSettingClickListener(this)
        ).showWithDepth();
    }

}
