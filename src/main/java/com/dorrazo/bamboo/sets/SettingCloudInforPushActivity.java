/*
 * Shows whether cloud push messaging works on this device and runs a check of it against the
 * server. On creation it picks a starting state from PushConfig, PushManager.provider and the
 * stored token, and when detection is enabled it also sends a functionType "4" request on a
 * PushRequestThread. startDetection sends a functionType "3" request and shows either a 60-second
 * progress dialog or a manual countdown. Replies arrive as BundleRequest events on the main
 * thread, keyed by codes 100 to 104, and most of them end in updateStatusView, which maps a status
 * string to the layout. CountdownTask timers on AppConstants.TIMER post their type as a message to
 * mHandler.
 */
package com.dorrazo.bamboo.sets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.dialog.ProgressDialog2;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.support.text.util.TextHelper;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixPushPassThroughResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPushRegisterResTBean;
import com.dorrazo.advanced.trading.PushRequestThread;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.push.PushManager;

import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SettingCloudInforPushActivity extends BaseActivity {

    // =================================================================================================================
    // CLASS MEMBERS
    // =================================================================================================================
    private TextView detectionResultText;

    /**
     * updateStatusView makes exactly one of these two layouts visible for every status it handles.
     */
    private ConstraintLayout manualDetectionLayout;
    private ConstraintLayout detectionFailLayout;
    EditText manualDetectionEdit;
    /**
     * startManualCountdown disables this button and greys its text while the manual countdown
     * runs.
     */
    Button manualDetectionButton1;
    private Button manualDetectionButton2;
    private Button detectionButton;
    private ImageView statusImage;
    private TextView statusText;
    private TextView extraText;
    private ConstraintLayout hintLayout;
    private View titleLayout;
    private CustomButtonWithAnimationBg leftTitleButton;

    private String tag = "PUSH";
    /**
     * Created on first use in startDetection and reused by later detections.
     */
    ProgressDialog2 progressDialog;
    /**
     * Set true when the server answers "Y"/"1" while detection is disabled; from then on
     * startDetection uses the manual countdown instead of the dialog, and status "0" shows the
     * manual layout.
     */
    boolean manualMode = false;
    /**
     * Starts as the "cannot open" header plus a newline; failure paths append one reason, and
     * status "-1" displays the text and then resets it to the header.
     */
    String failReason = TextHelper.appendResString(R.string.push_cannot_open_reason, new StringBuilder(), "\n");
    /**
     * Cleared at the start of each detection; while true, code 101 replies are dropped before any
     * state changes.
     */
    boolean passThroughHandled = false;
    /**
     * Cleared at the start of each detection; while true, code 100 messages are ignored.
     */
    boolean responseReceived = false;
    /**
     * Seconds left in a countdown, reset to 60 whenever a one-second timer starts; this matches
     * the "60秒" shown in the dialog title.
     */
    int countdown = 60;
    /**
     * Receives each CountdownTask's type as the message "what": 1 for the detection tick, 2 for
     * the manual tick, 3 or 4 for the one-shot delayed check.
     */
    public Handler mHandler = new CloudPushHandler(this);
    /**
     * Set just before the code cancels the dialog, so DialogDismissListener can tell a
     * programmatic cancel from a user dismissal and keep the screen open.
     */
    private boolean dialogCancelled = false;
    //定时器任务
    public CountdownTask detectTimerTask = null;
    /**
     * Runs every second with type 2 during the manual-mode countdown.
     */
    public CountdownTask manualTimerTask = null;
    /**
     * One-shot task fired 6 seconds after scheduling; code 104 cancels it before it runs.
     */
    public CountdownTask delayedTimerTask = null;

    // =================================================================================================================
    // CLASS METHODS
    // =================================================================================================================
    final void cancelProgressDialog(String msg) {
        // Does nothing when no dialog is showing, so it is harmless to call on every reply path;
        // msg only goes into the log.
        if (progressDialog != null && progressDialog.isShowing()) {
            // The flag is set before cancel() so the dismiss listener, which runs after the
            // cancel, leaves the activity open.
            dialogCancelled = true;
            progressDialog.cancel();
            AppLogger.enqueueLog("Other", "Other", "进度框消失:" + msg);
        }
    }

    /**
     * Manual mode only starts the button countdown. Otherwise it cancels any showing dialog,
     * creates the dialog once, attaches a fresh type-1 dismiss listener, shows it and starts the
     * one-second detection timer. In both cases it then sends the request.
     */
    static void startDetection(SettingCloudInforPushActivity activity) {
        if (activity.manualMode) {
            activity.startManualCountdown();
        } else {
            activity.cancelProgressDialog("显示");
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog2(activity, null, true, false, true);
            }
            // A new listener is set on every run because the dialog object is reused across
            // detections.
            activity.progressDialog.setOnDismissListener(activity.new DialogDismissListener(1));
            activity.progressDialog.setTitleText("检测中请稍后(60秒)");
            activity.progressDialog.show();
            activity.startTimerTask();
        }
        // Both reply flags are cleared before the thread starts, so replies to this request are
        // not skipped by the early returns in onProtocoleOthersEvent.
        activity.passThroughHandled = false;
        activity.responseReceived = false;
        Bundle bundle = new Bundle();
        bundle.putString("manufacturer", PushManager.provider);
        bundle.putString("code", PushConfig.getVerifyCode(true, 1, 1, ""));
        bundle.putString("token", PushConfig.getString("key_token", null));
        // "3" marks an active detection request, while onCreate sends "4" when detection is
        // already enabled.
        bundle.putString("functionType", "3");
        new PushRequestThread(activity, bundle).start();
    }

    // =================================================================================================================
    // SYSTEM CALLBACKS
    // =================================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the page entry under the "PUSH" tag before any setup runs.
        TextHelper.appendAndLog(TextHelper.newBuilder("GoPage|"), tag);
        super.onCreate(savedInstanceState);
        // When isRestar() is true, setup stops here and no view is bound, so no later code in
        // onCreate runs.
        if (isRestar()) return;
        setContentView(R.layout.act_cloud_infor_push);

        StatusBarTheme.applyStatusBarStyle(this);
        PushConfig.getInstance(this);
        detectionResultText = findViewById(R.id.text_id);
        detectionButton = findViewById(R.id.btn_detection);
        // Set again in onResume, so it points at this screen after the user comes back to it.
        BambooTradingService.currentContext = this;

        TextView titletext = (TextView) findViewById(R.id.act_title);
        titletext.setText(getString(R.string.push));
        titleLayout = findViewById(R.id.title);
        leftTitleButton = findViewById(R.id.act_title_left_btn);
        // Converts 10 dp to pixels, for example density 2.0 gives 20 px and density 3.0 gives 30
        // px of padding on each side.
        int padding = (int) ((DeviceInfo2.displayMetrics.density * 10));
        leftTitleButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new CloudInforPushBackListener(this));
        titleLayout.setVisibility(View.VISIBLE);
        // Theme 1 is the default; any other value switches to the light back icon and orange
        // shade, the same test updateStatusView uses when it picks drawables.
        int appTheme = ThemePrefs.getIntValue("theme", 1);
        if (appTheme != 1) {
            leftTitleButton.updateIcon(R.drawable.ic_back_light);
            leftTitleButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        manualDetectionLayout = findViewById(R.id.manual_detection_layout);
        detectionFailLayout = findViewById(R.id.detection_fail_layout);
        manualDetectionEdit = findViewById(R.id.manual_detection_layout_edit);
        manualDetectionButton1 = findViewById(R.id.manual_detection_layout_btn1);
        manualDetectionButton2 = findViewById(R.id.manual_detection_layout_btn2);
        statusImage = findViewById(R.id.success_fail_image);
        statusText = findViewById(R.id.success_fail_text);
        hintLayout = findViewById(R.id.constraintlayout_hint);
        extraText = findViewById(R.id.extra_text);

        manualDetectionButton2.setOnClickListener(new PushCodeClickListener(this));
        manualDetectionButton1.setOnClickListener(new PushSettingClickListener(this));
        // The text of this button changes with status (settings, cancel open, restart), but the
        // one listener serves all of them.
        detectionButton.setOnClickListener(new PushCloseClickListener(this));

        // With detection disabled, no request is sent: an empty provider or an empty token gives
        // "-2" (unsupported) and stores "failed", while both present give "0" (closed).
        if (!PushConfig.isDetectionEnabled(1)) {
            if (PushManager.provider == null || "".equals(PushManager.provider)) {
                updateStatusView("-2", false);
                AppUtils.saveStringPref("is_push", "failed");
                AppLogger.enqueueLog("Other", "Other", "云消息推送检测失败:提供商为空");
            } else {
                String token = PushConfig.getString("key_token", null);
                if (token == null || "".equals(token)) {
                    updateStatusView("-2", false);
                    AppUtils.saveStringPref("is_push", "failed");
                    AppLogger.enqueueLog("Other", "Other", "云消息推送检测失败:Token为空");
                } else {
                    updateStatusView("0", true);
                }
            }
        } else {
            // With detection enabled, the screen first shows "open" without the hint, which also
            // stores is_push "succeed"; code 101 then treats replies as a background check of that
            // state.
            updateStatusView("1", false);
            if (PushManager.provider == null || "".equals(PushManager.provider)) {
                updateStatusView("-2", false);
                AppUtils.saveStringPref("is_push", "failed");
                AppLogger.enqueueLog("Other", "Other", "云消息推送检测失败:提供商为空");
            } else {
                // Arms a one-shot 6000 ms task that posts type 4 to mHandler unless code 104
                // cancels it first.
                scheduleDelayedTimer(4);

                Bundle bundle = new Bundle();
                bundle.putString("manufacturer", PushManager.provider);
                bundle.putString("code", PushConfig.getVerifyCode(true, 1, 1, ""));
                bundle.putString("token", PushConfig.getString("key_token", null));
                bundle.putString("functionType", "4");
                new PushRequestThread(this, bundle).start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels any open dialog, closes the screen with the back animation and returns true
        // to consume the key; every other key goes to the superclass.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
                finish();
                animationActivityGoBack();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return (result);
    }

    /**
     * 网络请求协议响应事件处理函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest event) {
        // Only PUSH_EVENT events are handled. Code 100 is the pass-through push message, 101 the
        // reply to the pass-through request, 102 the register reply, 103 arms the delayed timer
        // with type 3, and 104 cancels it. Unknown codes are ignored.
        String eventName = event.getName();
        if (eventName.equals(AppConstants.PUSH_EVENT)) {
            int eventCode = event.getCode();
            Bundle eventData = null;
            switch (eventCode) {
                case 100:
                    try {
                        if (responseReceived) return;
                        cancelProgressDialog("接收到透传消息");
                        eventData = event.getBundle();
                        // A missing "result" key counts as success, since the default is true.
                        if (eventData.getBoolean("result", true)) {
                            updateStatusView("1", true);
                            PushConfig.saveString("key_token_time_string", "");
                            int condiTouch = AppUtils.getIntPref("condiTouch", 1);
                            // Registration with the trading service (request 74, register "1")
                            // happens only when TraderManager.isReconnecting is true and bit 8 of
                            // condiTouch is set, for example condiTouch 9 gives 9 & 8 = 8 and
                            // registers, while the default 1 gives 0 and only logs.
                            if (TraderManager.isReconnecting && ((condiTouch & 8) > 0)) {
                                Intent intent = new Intent(this, BambooTradingService.class);
                                intent.putExtra("request", 74);
                                intent.putExtra("manufacturer", PushManager.provider);
                                intent.putExtra("register", "1");
                                intent.putExtra("token", PushConfig.getString("key_token", null));
                                startService(intent);
                            } else {
                                AppLogger.enqueueLog("Other", "Other", "未登录交易，不注册推送功能");
                            }
                        } else {
                            failReason += getString(R.string.push_detection_timeout);
                            updateStatusView("-1", true);
                            AppUtils.saveStringPref("is_push", "failed");
                        }
                    } catch (Exception e) {
                        // Any exception, such as a missing bundle, is handled like a timeout
                        // failure and is also logged.
                        failReason += getString(R.string.push_detection_timeout);
                        updateStatusView("-1", true);
                        AppUtils.saveStringPref("is_push", "failed");
                        AppLogger.logException("透传消息异常：", e, false);
                    }
                    break;
                case 101:
                    try {
                        eventData = event.getBundle();
                        //解析
                        FixPushPassThroughResTBean bean = eventData.getParcelable("FixPushPassThroughResTBean");

                        // A stored "succeed" means the screen already shows push as open. Only an
                        // "N" reply changes that: second code "-2" shows unsupported, any other
                        // code appends the third code and shows failure, and both store "failed"
                        // and reset key_detection_new to "0". The method returns either way.
                        if ("succeed".equals(AppUtils.getStringPref("is_push", "init"))) {
                            if (bean != null) {
                                if ("N".equals(bean.getFirstCode())) {
                                    if ("-2".equals(bean.getSecondCode())) {//设备不支持
                                        updateStatusView("-2", false);
                                    } else {
                                        failReason += bean.getThirdCode();
                                        updateStatusView("-1", true);
                                    }
                                    AppUtils.saveStringPref("is_push", "failed");
                                    PushConfig.saveString("key_detection_new", "0");
                                }
                            }
                            return;
                        }

                        if (passThroughHandled) return;
                        // A reply without the bean counts as a network failure of the active
                        // detection.
                        if (eventData.getParcelable("FixPushPassThroughResTBean") == null) {
                            cancelProgressDialog("透传消息应答失败");
                            failReason += getString(R.string.push_network_abnormal);
                            updateStatusView("-1", true);
                            AppUtils.saveStringPref("is_push", "failed");
                            return;
                        }

                        if ("Y".equals(bean.getFirstCode())) {
                            // "Y"/"1" while detection is disabled switches to manual mode and
                            // redraws status "0", which now shows the manual layout. Any other "Y"
                            // reply changes nothing here, so the dialog and timers keep running.
                            if ("1".equals(bean.getSecondCode())) {
                                //切换为手动检测
                                if (!PushConfig.isDetectionEnabled(1)) {
                                    cancelProgressDialog("进入手动检测模式");
                                    manualMode = true;
                                    updateStatusView("0", true);
                                }
                            }

                        } else {
                            // Any first code other than "Y" ends the detection: second code "-2"
                            // means the device is unsupported, and anything else appends the
                            // server's third code to the failure text.
                            cancelProgressDialog("透传消息应答失败");
                            if ("-2".equals(bean.getSecondCode())) {//设备不支持
                                updateStatusView("-2", false);
                            } else {
                                failReason += bean.getThirdCode();
                                updateStatusView("-1", true);
                            }
                            AppUtils.saveStringPref("is_push", "failed");
                        }
                    } catch (Exception e) {
                        failReason += getString(R.string.push_network_abnormal);
                        updateStatusView("-1", true);
                        AppUtils.saveStringPref("is_push", "failed");
                        AppLogger.logException("透传消息应答异常：", e, false);
                    }

                    break;
                case 102:
                    try {
                        // The dialog is closed for every register reply. Parsing errors are only
                        // logged, and no status view is changed on this path.
                        cancelProgressDialog("云消息推送功能修改");
                        //解析
                        eventData = event.getBundle();
                        FixPushRegisterResTBean registerResponse = eventData.getParcelable("FixPushRegisterResTBean");
                        if ("N".equals(registerResponse.getResult())) {
                            return;
                        }
                    } catch (Exception e) {
                        AppLogger.logException("推送注册应答异常：", e, false);
                    }

                    break;
                case 103:
                    scheduleDelayedTimer(3);
                    break;
                case 104:
                    // The null check makes repeated 104 events harmless, and clearing the field
                    // means a later 103 starts from a clean state.
                    if (delayedTimerTask != null) {
                        delayedTimerTask.cancel();
                        delayedTimerTask = null;
                    }
                    break;
            }
        }
    }


    @Override
    protected void onResume() {


        // Re-registers this screen as the service's current context each time it comes to the
        // front.
        BambooTradingService.currentContext = SettingCloudInforPushActivity.this;
        super.onResume();
    }


    // =================================================================================================================
    // EXTERNAL CALLBACKS
    // =================================================================================================================
    public void startTimerTask() {
        // Stopping first keeps at most one detection task scheduled. A delay of 0 makes the first
        // tick run at once, then one tick runs every 1000 ms.
        stopTimerTask();
        detectTimerTask = new CountdownTask(1);
        countdown = 60;
        AppConstants.TIMER.schedule(detectTimerTask, 0, 1000);
    }

    /**
     * Returns true only when a task existed and was cancelled. TimerTask.cancel stops future runs,
     * but a run already in progress still finishes.
     */
    public boolean stopTimerTask() {
        if (detectTimerTask != null) {
            detectTimerTask.cancel();
            detectTimerTask = null;

            return true;
        }
        return false;
    }

    /**
     * The type is ignored, so any dialog dismissal stops the detection timer.
     */
    public void whenProgressDialogDismiss(int type) {
        stopTimerTask();
    }

    public void startManualCountdown() {
        manualDetectionButton1.setEnabled(false);
        // The grey used for the disabled button depends on the theme, with theme 1 as the default.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            manualDetectionButton1.setTextColor(getResources().getColor(R.color.color_dark_646363));
        } else {
            manualDetectionButton1.setTextColor(getResources().getColor(R.color.color_white_aaaaaa));
        }
        manualTimerTask = new CountdownTask(2);
        countdown = 60;
        AppConstants.TIMER.schedule(manualTimerTask, 0, 1000);
    }

    /**
     * Schedules one run after 6000 ms; type 3 comes from event 103 and type 4 from onCreate.
     */
    public void scheduleDelayedTimer(int what) {
        delayedTimerTask = new CountdownTask(what);
        AppConstants.TIMER.schedule(delayedTimerTask, 6000);
    }


    /**
     * The status string selects the layout: "0" closed or manual, "1" open, "-1" failed, "-2"
     * unsupported; any other string changes nothing. needHint picks the success texts for "1" and
     * shows the restart button for "-1"; the other statuses ignore it. Only "1" writes is_push
     * itself, as "succeed", and callers store "failed".
     */
    final void updateStatusView(String status, boolean needHint) {
        switch (status) {
            case "0":
                if (manualMode) {
                    manualDetectionLayout.setVisibility(View.VISIBLE);
                    detectionFailLayout.setVisibility(View.GONE);
                } else {
                    manualDetectionLayout.setVisibility(View.GONE);
                    detectionFailLayout.setVisibility(View.VISIBLE);
                    detectionResultText.setText(R.string.push_text);
                    detectionButton.setVisibility(View.VISIBLE);
                    detectionButton.setText(R.string.shezhi);
                    statusImage.setBackgroundResource(ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_push_close : R.drawable.ic_push_close_light);
                    statusText.setText(R.string.push_is_closed);
                    statusImage.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    extraText.setVisibility(View.GONE);
                }
                break;
            case "1":
                manualDetectionLayout.setVisibility(View.GONE);
                detectionFailLayout.setVisibility(View.VISIBLE);
                detectionResultText.setText(needHint ? R.string.push_success_text : R.string.push_text);
                detectionButton.setVisibility(View.VISIBLE);
                detectionButton.setText(R.string.push_cancel_open);
                AppUtils.saveStringPref("is_push", "succeed");
                statusImage.setBackgroundResource(ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_push_open_success : R.drawable.ic_push_open_success_light);
                statusText.setText(needHint ? R.string.push_open_success : R.string.push_is_opened);
                statusImage.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                extraText.setVisibility(View.VISIBLE);
                break;
            case "-1"://失败
                manualDetectionLayout.setVisibility(View.GONE);
                detectionFailLayout.setVisibility(View.VISIBLE);
                // The collected reason is shown, then reset to the bare header, so the next
                // failure does not repeat this reason. For example, header plus timeout text is
                // shown once, and a later network failure shows header plus network text only.
                detectionResultText.setText(failReason);
                failReason = TextHelper.appendContextResString(this, R.string.push_cannot_open_reason, new StringBuilder(), "\n");
                detectionButton.setText(R.string.push_restart);
                detectionButton.setVisibility(needHint ? View.VISIBLE : View.GONE);
                statusImage.setBackgroundResource(ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_push_open_failure : R.drawable.ic_push_open_failure_light);
                statusText.setText(R.string.push_open_fail);
                statusImage.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                extraText.setVisibility(View.GONE);
                break;
            case "-2"://不支持
                manualDetectionLayout.setVisibility(View.GONE);
                detectionFailLayout.setVisibility(View.VISIBLE);
                detectionButton.setVisibility(View.GONE);
                statusImage.setBackgroundResource(ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_push_open_failure : R.drawable.ic_push_open_failure_light);
                statusText.setText(R.string.push_equipment_unsupport);
                statusImage.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                extraText.setVisibility(View.GONE);
                // "-2" also hides the hint area, and no status in this method makes it visible
                // again.
                hintLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Passes its type on to whenProgressDialogDismiss. If the dialog was dismissed other than
     * through cancelProgressDialog (for example by the user), the activity closes with the back
     * animation.
     */
    public class DialogDismissListener implements DialogInterface.OnDismissListener {
        private int type = 0;

        public DialogDismissListener(int type) {
            this.type = type;
        }

        @Override
        public void onDismiss(DialogInterface d) {
            whenProgressDialogDismiss(type);
            if (!dialogCancelled) {
                finish();
                animationActivityGoBack();
            }
        }

    }

    /**
     * java.util.Timer runs tasks on its own thread, not the UI thread, so run() only posts its
     * type as an empty message to mHandler instead of touching views.
     */
    public class CountdownTask extends TimerTask {
        private int type = 1;

        public CountdownTask(int type) {
            this.type = type;

        }

        @Override
        public void run() {
            mHandler.sendEmptyMessage(type);
        }
    }


}
