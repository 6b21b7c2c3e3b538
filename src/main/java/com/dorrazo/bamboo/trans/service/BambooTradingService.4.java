package com.dorrazo.bamboo.trans.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import app.channel.dialog.DialogUtil;
import app.dialog.ConditionPopup;
import app.dialog.CustomDepthDialog;
import app.dialog.ProgressDialog2;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.trade.struct.OrderInfoBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.common.MiniToastManager;
import com.dorrazo.bamboo.screen.common.NullMenuAutoCompleteTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@BindEventBus
public class BambooTradingService extends Service {

    public static int activeCount;

    public static boolean pendingLoginTip = false;

    public static int connectionType;
    public static Context currentContext;
    static boolean initialized = false;

    private ConditionPopup changeAccountDialog;

    CustomDepthDialog confirmDialog;
    CustomDepthDialog loginErrorDialog;
    CustomDepthDialog alertDialog;
    CustomDepthDialog loginFailDialog;
    CustomDepthDialog progressDialog;
    NullMenuAutoCompleteTextView accountInput;
    View clearView;
    View clearImageView;
    ProgressDialog2 imposeDialog;

    private ConditionPopup keepLoginDialog;
    private ConditionPopup loginDialog;

    MiniToastManager.DismissCallback listener = new PushDismissListener(this);

    int currentRequestId = -1;

    private HashMap<String, Integer> idToPriceMap = new HashMap<>();

    private HashMap<String, ArrayList<PriceWarningHasDoneBean>> hasDoneWarningsByKey = new HashMap<>();

    boolean networkDisconnected = false;

    private TextWatcher accountTextWatcher = new PhoneInputWatcher(this);

    public ProgressDialog2 cloudWarningDialog;

    boolean isStarted = false;

    boolean isBound = false;

    public RequestTimeoutTask requestTimeoutTask = null;

    public HeartbeatTask heartbeatTask = null;

    public class RequestTimeoutTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the shared Timer thread, not the main thread. currentContext must be set by
            // the time it fires.
            cancelCloudWarningRequest("请求超时");
            Context context = currentContext;
            TradeUtils.showMinMessage(
                    0, context,
                    context.getResources().getString(R.string.requestTimeOut), 2000, 0);
            EventBus.getDefault().post(new BundleRequest(AppConstants.requestTimeoutEventKey, 94));
        }

    }

    public class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            // Only posts message 2 to the handler. All other work is left to the handler's thread.
            BambooTradingService.this.handler.sendEmptyMessage(2);
        }

    }

    final void showSystemImposeDialog() {
        // currentContext must be an Activity, since its inflater and strings are used directly.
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
        progressDialog = new CustomDepthDialog(currentContext, imposePhoneView, null,
                currentContext.getString(R.string.system_impose_apply), 1);
        progressDialog.setCancelable(false);
        progressDialog.setButton(currentContext.getString(R.string.system_impose_exit),
                1, new ExitDialogListener(this));
        progressDialog.setButton(currentContext.getString(R.string.system_impose_submit_apply),
                2, new ReapplyListener(this));
        progressDialog.showWithDepth();

        final String phone = accountInput.getText().toString();
        // An empty phone field sets the button theme to 2 and clears isBound.
        if ("".equals(phone)) {
            progressDialog.setLeftOrRightButtonTheme(2);
            isBound = false;
        }
        Window window = progressDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is stretched to the full display width.
            lp.width = DeviceInfo2.getDisplayMetrics2(window.getContext()).widthPixels;
            window.setAttributes(lp);
            // Horizontal padding is (density + 0.5) * 2, truncated to int. For example, density 3
            // gives 7 px on each side.
            float pad = (DeviceInfo2.displayMetrics.density + 0.5f) * 2f;
            progressDialog.setContentPadding((int) pad, 0, (int) pad, 0);
        }
        AppLogger.enqueueLog("Quote", "Other", "显示申请解除封禁对话框");
    }

    final void showLoginResultDialog() {
        // Nothing is shown over LogoActivity. The work is handed to a runnable posted 1000 ms
        // later. new Handler() binds to the calling thread's Looper, so this must run on a Looper
        // thread.
        if (currentContext instanceof LogoActivity) {

            Handler mHandler = new Handler();

            mHandler.postDelayed(new LoginResultRetryRunnable(this), 1000);
            return;
        }
        // One confirm dialog is kept and reused. Later calls only re-show it if it is hidden, so
        // repeated failures never stack dialogs.
        if (confirmDialog == null) {
            confirmDialog = CustomDepthDialog.createTextDialog(currentContext, "登录结果", "登录失败,原因如下:\n行情服务器达到最大连接数！", 1, new DialogConfirmListener(this));
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } else if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    final void showLoginErrorDialog(final LoginResBean res) {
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
        // As with the dialogs, the status change is deferred by 1000 ms while LogoActivity is
        // current.
        if (currentContext instanceof LogoActivity) {

            Handler mHandler = new Handler();

            mHandler.postDelayed(new NetworkStatusRetryRunnable(this), 1000);
            return;
        }
        QuoteConnectionMonitor.onNetworkStatusChanged(0, 3, null);
    }

    // 发出预警提示
    private void startWarningReminder() {
        try {
            int warningType = 0;
            if (AppUtils.isPrefsReady()) {
                // Warning style is a bit set that defaults to 7 once prefs are ready, and is 0
                // otherwise. Bit 1 means vibrate and bit 2 means ring, so 7 & 1 = 1 and 7 & 2 = 2
                // enable both. With 0 no service is started.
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
                    // The ring URI is passed only when a ring name is stored. Otherwise ringUri is
                    // sent as "".
                    if (!TextUtils.isEmpty(AppUtils.getString("ringNamewarningStyleKey", ""))) {
                        ringName = AppUtils.getString("ringUriwarningStyleKey", "");
                    }
                    toServiceIntent.putExtra("ringUri", ringName);
                }
                startService(toServiceIntent);
            }
        } catch (Exception e) {
            // Any failure here is logged and dropped, so warning processing goes on without the
            // reminder.
            AppLogger.logException("预警发出提示时报错", e, false);
        }
    }

    public void showProgressDialog() {
        // Any earlier cloud warning request is cancelled before a new progress dialog takes the
        // field.
        cancelCloudWarningRequest("弹出进度窗");
        String message = "正在发送请求";
        // currentContext must be an Activity here, or the cast throws.
        cloudWarningDialog = new ProgressDialog2((Activity) currentContext, message, true, true, true);
        cloudWarningDialog.setOnDismissListener(new DismissCancelListener());
        cloudWarningDialog.show();
    }

    public class DismissCancelListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface arg0) {
            // Closing the progress dialog also stops its request timeout, so the timeout message
            // never shows after the user leaves.
            cancelRequestTimeout();
        }
    }

    /**
     * 启动发送请求超时计时器
     */
    public void startRequestTimeout() {
        // Any earlier timeout is cancelled first, so at most one 8 s request timeout is pending at
        // a time.
        cancelRequestTimeout();
        requestTimeoutTask = new RequestTimeoutTask();
        AppConstants.requestTimer.schedule(requestTimeoutTask, 8 * 1000);
    }

    /**
     * 启动发送心跳请求超时计时器
     */
    public void startLongRequestTimeout() {
        // Same rule for the heartbeat: one pending task at a time. It fires after 10 s.
        cancelLongRequestTimeout();
        heartbeatTask = new HeartbeatTask();
        AppConstants.requestTimer.schedule(heartbeatTask, 10 * 1000);
    }

    /**
     * 取消 普通请求发送超时处理
     */
    public boolean cancelRequestTimeout() {
        // Returns true only if a task was actually pending, so callers can tell whether a timeout
        // was stopped.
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
        cancelLongRequestTimeout();
        stopWorkThread();
    }

    private static BambooTradingService instance = null;

    public static BambooTradingService getInstance() {
        return instance;
    }

    /**
     * 延时任务
     */
    public void scheduleDelayedTask() {
        Timer timer = new Timer();
        // Each call creates a new Timer that runs the task once after 1000 ms.
        timer.schedule(new ScheduledMessageTask(this), 1000);
    }

    // 显示提示信息
    private void showMinMessage(String message, int target) {
        Bundle data = new Bundle();
        data.putString("minMsg", message);
        data.putInt("minMsgBackGround", 0);
        // Durations under 500 ms are not passed, so the toast keeps its default time.
        if (target >= 500) {
            data.putInt("minMsgTime", target);
        }
        data.putInt("minMsgStyle", 2);
        data.putBoolean("minMsgTimeLong", false);

        TradeUtils.sendMinToast(data);
    }

    private void showChangeAccountDialog(final ScrollView scrollView) {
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
        loginDialog.showPopup();
    }

    // 通过反射把 mShowing 置为 true，确保 dismiss 一定生效
    private void forceDismissAlertDialog() {
        try {
            if (alertDialog != null) {
                // mShowing is looked up on the direct superclass of the dialog's runtime class. It
                // is set to true so that dismiss() does not skip the dialog as already hidden.
                Field showingField = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                showingField.setAccessible(true);
                showingField.set(alertDialog, true);
                alertDialog.dismiss();
                // pendingLoginTip is cleared only after a successful dismiss. Any reflection
                // failure is swallowed and leaves both the dialog and the flag as they were.
                pendingLoginTip = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Trails stop-loss trigger prices for this contract using quote entry index 3 as the price.
     * Returns false when no orders exist for the contract. Otherwise returns true only if an index
     * 3 entry was processed without a parse error.
     */
    private boolean updateTrackingStopLoss(String marketID, String nameID, DynamicResBeanBox dynamicBox) {
        String contractCode = TradeUtils.getOptionDisplayCode(Integer.parseInt(marketID), Integer.parseInt(nameID));
        ArrayList<OrderInfoBean> openOrders = TradeDataManager.stopLossByContractMap.get(contractCode);
        if (openOrders == null || openOrders.size() == 0)
            return false;
        boolean isTracked = false;
        for (DynamicMiniBean dynamicMiniBean : dynamicBox.getDynamics()) {
            if (dynamicMiniBean.getIndex() == 3) {
                try {
                    float price = (dynamicMiniBean.getValue());
                    for (OrderInfoBean openOrder : openOrders) {
                        // On special markets, orders whose ratio is not 1 get the price passed
                        // through adjustPriceByTick first. The adjusted value is written back to
                        // price, so later orders in the loop start from it.
                        if (TradeUtils.isSpecialMarket() && 1 != openOrder.getRatio()) {
                            price = Float.parseFloat(TradeUtils.adjustPriceByTick(true, price, openOrder.getRatio()));
                        }
                        int direction = openOrder.getCount();
                        float triggerPrice = openOrder.getFee();
                        float offset = openOrder.getAmount();
                        // Direction 1 only moves the trigger down. With trigger 100, offset 5 and
                        // price 94, 94 < 95, so the trigger becomes 99. A price of 95 or more
                        // leaves it at 100.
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
                    isTracked = true;
                } catch (NumberFormatException e) {
                    AppLogger.logException("由行情推送更新动态追踪止损的止损价错误", e, false);
                }
            }
        }
        return isTracked;
    }

    private void showKeepLoginDialog(final ScrollView scrollView) {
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
        keepLoginDialog.showPopup();
    }

    private void showToast(String msg, int duration) {

        TradeUtils.showMinMessage(0, this, msg, duration, 0);

    }

    public void dismissLoginDialogs() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        if (changeAccountDialog != null && changeAccountDialog.isShowing()) {
            changeAccountDialog.dismiss();
            loginDialog = null;
        }
        if (keepLoginDialog != null && keepLoginDialog.isShowing()) {
            keepLoginDialog.dismiss();
            loginDialog = null;
        }
    }

    /**
     * 检查快速涨跌预警，返回本次触发的预警
     */
    public synchronized ArrayList<PriceWarningHasDoneBean> collectPriceWarnings(String marketId, String nameId, WarningContractBean data, float currentPrice) {
        ArrayList<PriceWarningHasDoneBean> warningList = new ArrayList<PriceWarningHasDoneBean>();
        if (data == null) {
            return warningList;
        }
        try {
            boolean contractTriggered = false;
            String message = "";
            // 快速涨预警
            float currentTempPrice = new BigDecimal(currentPrice * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // Each fast warning is one-shot. Its Has flag goes to "false" so it never fires again
            // until re-armed, and HasDone marks it for reporting below.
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
                    // HasDone is cleared in the same call, so it only carries the trigger from the
                    // checks above to this block.
                    data.setFastIncreasingCapHasDone("false");
                    hasDoneBean.setRemarksText(data.getRemarksText());
                    // Entries are inserted at index 0. If both fire in one call, the floor entry
                    // comes first, and triggerContent ends up holding the floor text only.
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
                    // The contract is dropped from both the list and the map only when every
                    // warning kind on it is switched off. The warnings are saved either way.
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
}
