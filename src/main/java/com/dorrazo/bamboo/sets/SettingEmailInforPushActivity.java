/*
 * Lets the user bind an email address for push notifications by proving it with a verification
 * code, and shows either the entry form or the panel for an address that is already bound. Tapping
 * the send-code button validates the address, then starts sendCodeRunnable on a new thread,
 * schedules a 10-second timeout task and shows a progress dialog; dismissing that dialog cancels
 * both the timeout and the request. MessageTimerTask objects run on the shared timer and only post
 * message codes to mHandler, which does the reacting. Submitting a code compares it with the one
 * PushConfig holds for the typed address, saves the success flags, switches to the bound panel and
 * leaves the page after one second.
 */
package com.dorrazo.bamboo.sets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.dialog.CustomDepthDialog;
import app.dialog.ProgressDialog2;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 电子邮件推送
 */
public class SettingEmailInforPushActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 倒计时秒数计数
     */
    int countTimer = 60;

    /**
     * 发送验证码按钮
     */
    Button verificationCodeButton;

    /**
     * 输入法管理
     */
    InputMethodManager inputManager;

    /**
     * 邮箱输入框
     */
    private EditText emailEditText;
    /**
     * 验证码输入框
     */
    EditText verificationCodeEdittext;


    /**
     * Back button in the title bar; its icon and colour are set in onCreate and set again in
     * onResume after a theme change.
     */
    private CustomButtonWithAnimationBg titleLeftButton;

    /**
     * layout1 is the form for entering the address and code; layout2 is the panel for a bound
     * address. switchStatus always shows exactly one of the two.
     */
    private ConstraintLayout layout1;
    private ConstraintLayout layout2;
    /**
     * Shows the saved address on the bound panel and is refilled by each switchStatus call.
     */
    private TextView emailSuccessName;

    /**
     * 邮箱正在修改
     */
    boolean isReviseEmail = false;

    /**
     * Receives what=1 from the countdown task and what=2 from the timeout task, both posted by
     * MessageTimerTask.
     */
    public Handler mHandler = new EmailCodeHandler(this);
    /**
     * Set on each send-code tap and cleared by cancelCodeRequest.
     */
    private Thread sendCodeThread = null;
    /**
     * A single runnable instance is shared by every send thread, so cancelCodeRequest can remove
     * its pending posts from mHandler by identity.
     */
    private Runnable sendCodeRunnable = new EmailVerifyRunnable(this);

    /**
     * 倒计时的线程句柄
     */
    public MessageTimerTask countlTimerTask = null;

    /**
     * 超时检测线程
     */
    public MessageTimerTask overtimeTask = null;

    /**
     * 获取进度
     */
    private ProgressDialog2 dialog;

    /**
     * 获取进度焦点消失
     */
    public class DismissListener implements DialogInterface.OnDismissListener {
        public DismissListener() {
            super();
        }

        @Override
        public void onDismiss(DialogInterface arg0) {
            // Runs whenever the progress dialog closes, including through the back key, so closing
            // the dialog also stops the timeout check and the code request.
            cancelAllTasks();
        }
    }

    /**
     * Does nothing unless the dialog exists and is showing; the argument only labels the log line.
     */
    final void cancelProgressDialog(String scretcMsg) {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.cancel();
                AppLogger.enqueueLog("Other", "Setting", "进度框消失:" + scretcMsg);
            }
        }
    }

    /**
     * 取消获取验证码的线程
     */
    final void cancelCodeRequest() {
        // interrupt() only sets a flag, so the request stops only if the runnable checks it; the
        // reference is dropped so a later tap starts a new thread.
        if (null != sendCodeThread) {
            if (!sendCodeThread.isInterrupted()) {
                sendCodeThread.interrupt();
                sendCodeThread = null;
            }
        }
        // Also drops any post of sendCodeRunnable still queued on mHandler, so a cancelled request
        // cannot run later.
        mHandler.removeCallbacks(sendCodeRunnable);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.email_close_btn:
                AppLogger.enqueueLog("Other", "Warning", "点击删除邮箱，弹出确认对话框");
                // Only asks for confirmation here; the first button's DeleteEmailConfirmListener
                // and the second button's KeepOpenDialogListener decide what happens next.
                CustomDepthDialog.createTextDialogWithTwoButtons(
                        this, getResources().getString(R.string.close_cloud_warning_email_dialog),
                        "删除后您将无法通过邮箱" + TradeUtils.getSavedEmail() + "接收云端预警触发的通知",
                        R.drawable.dialog_tip,
                        getResources().getString(R.string.cloud_warning_close_still),
                        getResources().getString(R.string.cloud_warning_open_still),
                        new DeleteEmailConfirmListener(this), new KeepOpenDialogListener(this)
                ).showWithDepth();
                break;

            case R.id.email_change_btn:
                // With this flag set, the back key returns to the bound panel instead of closing
                // the page.
                isReviseEmail = true;
                switchStatus(true);
                break;
            case R.id.verification_btn:
                // 提交验证码
                try {
                    // 隐藏系统的输入法软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // A failure to hide the keyboard is logged and ignored, so the code check
                    // still runs.
                    imm.hideSoftInputFromWindow(verificationCodeEdittext
                            .getWindowToken(), 0);
                } catch (Exception e) {
                    AppLogger.logException("隐藏系统输入法出错:", e, false);
                }
                String code = verificationCodeEdittext.getText().toString();
                if (!"".equals(code) && code != null) {
                    // Looks up the code PushConfig holds for the address now in the field; the
                    // comparison is an exact, case-sensitive string match.
                    String stringValue = PushConfig.getVerifyCode(false, 2, 5, getEmailText());
                    if (code.equals(stringValue)) {
                        // Stops the resend countdown so it cannot disable the button again after
                        // it is re-enabled below.
                        stopTimerTask();
                        PushConfig.saveString("key_detection_email", "1");

                        AppUtils.saveStringPref("is_push_email", "succeed_email");
                        String stringEncode = "";
                        try {
                            // If encryption throws, stringEncode stays empty and the encrypted
                            // copy is simply not written; the plain success flags above are
                            // already saved.
                            stringEncode = AesEcryption.encryptHex("YOUR_AES_KEY", getEmailText());
                        } catch (Exception e) {
                        }
                        if (!TextUtils.isEmpty(stringEncode)) {
                            //内部存一份加密后的邮箱
                            AppUtils.saveStringPref("emailEditStringEncryption", stringEncode);
                        }

                        // Shows the bound panel, hides the keyboard and clears isReviseEmail.
                        switchStatus(false);
                        PushConfig.saveString("key_email_time_string", "");


                        AppUtils.concatStringInt("condiTouch", 1);
                        PushConfig.getVerifyCode(true, 2, 5, getEmailText());

                        verificationCodeEdittext.setText("");

                        // Restores the send button label, colour and the email field that the
                        // countdown disabled.
                        setButtonEnabled(true);
                        // 成功后延迟1秒退出
                        AppLogger.enqueueLog("Other", "Warning", "邮箱验证成功，延迟1s自动退出该页面");
                        // Posts to a Handler on the UI thread, so the page exits 1000 ms after the
                        // success message.
                        new Handler().postDelayed(new ExitWithResultRunnable(this), 1000);

                    } else {
                        //验证码错误
                        showToast(getString(R.string.push_code_mistake));
                        AppLogger.enqueueLog("Other", "Warning", "邮箱验证：验证码错误");
                    }
                } else {
                    // 验证码不能为空
                    showToast(getString(R.string.push_code_null));
                }
                break;
            case R.id.verification_code_btn:
                // 发送验证码
                String inputString = getEmailText();
                boolean validEnter = false;
                // Three checks in order: not empty, whole-string format match, and not the one
                // blocked domain. Each failure shows its own toast.
                if (TextUtils.isEmpty(inputString)) {
                    // 电子邮箱不能为空
                    showToast(getString(R.string.push_email_null));
                } else {
                    // matches() accepts the input only when the whole text matches the pattern.
                    Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
                    if (p.matcher(inputString).matches()) {

                        String customerOnly139 = "139.com";
                        // The pattern allows no @ in the local part, so a matching address has
                        // exactly one @ and separate[1] is its domain. A domain equal to
                        // customerOnly139, ignoring case, is refused.
                        String[] separate = inputString.split("\\@");
                        boolean only139 = false;
                        if (separate.length >= 2 && separate[1].equalsIgnoreCase(customerOnly139)) {
                            only139 = true;
                        }
                        if (only139) {
                            showToast(getString(R.string.email139_cannotrecept_other));
                        } else {
                            validEnter = true;
                        }
                    } else {
                        // 电子邮箱格式不对
                        showToast(getString(R.string.emailFormatError_pleaseCheckInput));
                    }
                }
                // Any failed check leaves validEnter false and returns before a thread or dialog
                // is created.
                if (!validEnter) {
                    break;
                }
                sendCodeThread = new Thread(sendCodeRunnable);
                sendCodeThread.start();
                // 启动超时检测
                scheduleTimeout();
                cancelProgressDialog("显示");
                // The dialog is built once and reused; its dismiss listener and title are set
                // again on every show.
                if (dialog == null) {
                    dialog = new ProgressDialog2(this, null, true, false, true);
                }
                dialog.setOnDismissListener(new DismissListener());
                dialog.setTitleText("获取验证码...");
                dialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flushes pending log entries before recording the page visit.
        AppLogger.flush();
        AppLogger.logOperate("GoPage|EMAIL");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_email_infor_push);
        StatusBarTheme.applyStatusBarStyle(this);
        // Points the trading service's shared context at this page.
        BambooTradingService.currentContext = this;

        // When isRestar() is true, onCreate stops right after setting the layout, and every view
        // field stays null.
        if (isRestar()) {
            return;
        }

        getIntent();

        TextView titleText = findViewById(R.id.act_title);
        titleText.setText(R.string.push_email);
        titleLeftButton = findViewById(R.id.act_title_left_btn);
        // Converts 10 dp to pixels; at density 3.0 each side gets 30 px.
        int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
        titleLeftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new EmailPushBackClickListener(this));
        // Any theme value other than 1 uses the light back icon and the alternate orange.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            titleLeftButton.updateIcon(R.drawable.ic_back_light);
            titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
        }

        layout1 = findViewById(R.id.email_verification_layout);
        layout2 = findViewById(R.id.email_open_layout);
        verificationCodeButton = findViewById(R.id.verification_code_btn);
        emailEditText = findViewById(R.id.email_edittext);
        verificationCodeEdittext = findViewById(R.id.verification_code_edittext);
        emailSuccessName = findViewById(R.id.email_success_name);

        // Code input uses EmailKeyListener with no automatic capitalisation.
        KeyListener keyListener = new EmailKeyListener(this, TextKeyListener.Capitalize.NONE, false);
        verificationCodeEdittext.setKeyListener(keyListener);

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // An enabled email detection opens the bound panel (switchStatus(false)); otherwise the
        // entry form is shown.
        boolean isOpen = PushConfig.isDetectionEnabled(2);
        switchStatus(!isOpen);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cancelling the dialog fires DismissListener and stops pending work. Then the key either
        // leaves revision mode or closes the page, and it is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

            }

            if (isReviseEmail) {
                switchStatus(false);
            } else {
                finishImpl();
                animationActivityGoBack();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Icons are reapplied only after a theme switch. The flag is cleared on both the
            // normal and the exception path so later resumes skip this.
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    titleLeftButton.updateIcon(R.drawable.ic_back_light);
                    titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    titleLeftButton.updateIcon(R.drawable.ic_back);
                    titleLeftButton.setColorRes(R.color.color_orange);
                }
            }

            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("电子邮件推送界面切换皮肤后onResume时报错", e, false);

            isThemeChanging = false;
        }
    }

    /**
     * 停掉倒计时任务
     */
    public void stopTimerTask() {
        // Cancelling a TimerTask stops its future runs; clearing the field lets startCountdown
        // create a fresh task.
        if (countlTimerTask != null) {
            countlTimerTask.cancel();
            countlTimerTask = null;
        }
    }

    /**
     * Returns the raw field text, untrimmed, so a space around the address makes it fail the
     * format check.
     */
    final String getEmailText() {
        return emailEditText.getText().toString();
    }

    public void scheduleTimeout() {
        // Runs once after 10000 ms and replaces the overtimeTask reference each time it is called.
        overtimeTask = new MessageTimerTask(2);
        AppConstants.sharedTimer.schedule(overtimeTask, 10000);
    }

    /**
     * 取消超时检测定时器
     */
    public void cancelTimeoutTask() {
        if (overtimeTask != null) {
            overtimeTask.cancel();
            overtimeTask = null;
        }
    }

    /**
     * Cancels the timeout first, then the request. The countdown task is left running.
     */
    public void cancelAllTasks() {
        cancelTimeoutTask();
        cancelCodeRequest();
    }

    public void startCountdown() {
        // Disables the button and the email field, resets the count to 60, and posts message 1 at
        // once and then every 1000 ms on the shared timer.
        setButtonEnabled(false);
        countlTimerTask = new MessageTimerTask(1);
        countTimer = 60;
        AppConstants.sharedTimer.schedule(countlTimerTask, 0, 1000);
    }

    /**
     * 向Handler发送指定消息的定时任务
     */
    public class MessageTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so it only posts a message and leaves the
            // view work to mHandler.
            mHandler.sendEmptyMessage(messageWhat);
        }

        /**
         * 1 for countdown ticks and 2 for the timeout in this activity.
         */
        private int messageWhat;

        public MessageTimerTask(int what) {
            messageWhat = what;
        }
    }

    /**
     * 发送验证码后，按钮的变化
     */
    void setButtonEnabled(boolean enable) {
        // Enabling also restores the "get code" label. Disabling only greys the button and locks
        // the email field, leaving the label unchanged. Theme 1 selects the first colour in each
        // pair.
        if (enable) {
            // 设置按钮可点击
            verificationCodeButton.setText(R.string.get_auth_code);
            verificationCodeButton.setEnabled(true);
            emailEditText.setEnabled(true);
            verificationCodeButton.setTextColor(ThemePrefs.getIntValue("theme", 1) == 1 ? getResources().getColor(R.color.color_white_f0f0f0) : getResources().getColor(R.color.color_dark_414141));
        } else {
            // 设置按钮不可点击
            emailEditText.setEnabled(false);
            verificationCodeButton.setEnabled(false);
            verificationCodeButton.setTextColor(ThemePrefs.getIntValue("theme", 1) == 1 ? getResources().getColor(R.color.color_dark_646363) : getResources().getColor(R.color.color_white_aaaaaa));
        }
    }


    /**
     * 在邮箱验证界面和已开通界面之间切换
     */
    final void switchStatus(boolean initChange) {
        // Both views are refilled from the saved address on every call, so an unsaved edit in the
        // email field is lost when switching.
        String emailString = TradeUtils.getSavedEmail();

        emailEditText.setText(emailString);
        emailSuccessName.setText(emailString);

        if (initChange) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        } else {
            try {
                // 隐藏系统的输入法软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(verificationCodeEdittext
                        .getWindowToken(), 0);
            } catch (Exception e) {
                AppLogger.logException("隐藏系统输入法出错:", e, false);
            }
            isReviseEmail = false;
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证码输入框获取焦点
     */
    void requestCodeInputFocus() {
        // The field is made focusable before requesting focus, and the keyboard is shown from a
        // post so it runs after focus is taken.
        verificationCodeEdittext.setFocusable(true);
        verificationCodeEdittext.setFocusableInTouchMode(true);
        verificationCodeEdittext.requestFocus();
        verificationCodeEdittext.post(new ShowSoftInputRunnable(this));
    }

    void showToast(String text) {
        // Shows a short message for 2000 ms.
        TradeUtils.showMinMessage(-1, this, text, 2000, 0);
    }
}
