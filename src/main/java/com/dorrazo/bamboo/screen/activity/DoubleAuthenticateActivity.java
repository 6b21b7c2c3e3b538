/*
 * Runs the second login step: the user requests a verification code, a 60-second thread-driven
 * countdown posts ticks to handler, and the entered code is checked by the server. Server replies
 * arrive as EventBus BundleRequest events on the main thread and are dispatched by request code in
 * onProtocoleOthersEvent, which restores the get-code button on failure or finishes the screen on
 * a successful check. authenticateType, read from the launching intent, switches the prompt text
 * and button rules between the two supported variants. Back logs the trading session out and
 * closes the screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixBindSuccessResTBean;
import com.dorrazo.advanced.communication.trade.response.FixCheckVerificationCodeResTBean;
import com.dorrazo.advanced.communication.trade.response.FixVerificationCodeResTBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.channel.dialog.DialogUtil;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.dialog.ProgressDialog2;
import app.draw.util.common.AppUtils;

@BindEventBus
public class DoubleAuthenticateActivity extends BaseActivity {

    /* 当前活动类简称 */
    String ACTIVITY_FLAG = "DA";

    /*返回按钮*/
    private CustomButtonWithAnimationBg btn_title_left;
    /*加载dialog*/
    private ProgressDialog2 m_pDialog = null;
    /**
     * Holds at most one pending DismissTimerTask; initTask cancels the old one before scheduling a
     * new one.
     */
    private TimerTask task = null;

    // 双重认证的类型
    public static int authenticateType = 0;
    public static final int AUTHENTICATE_TYPE_ZHONGYI = 0;
    public static final int AUTHENTICATE_TYPE_HENGHUA = 1;

    /**控件**/
    //验证码输入编辑框
    EditText codeEdit;
    //获取验证码按钮
    Button btnGetCode;
    //下一步按钮
    private Button nextBtn;

    private TextView showText;

    /**监听器**/
    //获取验证码按钮监听器
    private View.OnClickListener getCodeListener = new GetCodeClickListener(this);

    /**
     * Message code for countdown ticks; sendDismissMessageToHandler uses -1 instead.
     */
    private final int modTimeFlag = 1;

    /**内部使用变量**/
    //进度条线程
    CountdownThread timeThread;
    //申请次数
    String applyTimes;
    /**
     * Decremented from the countdown thread and reset to 60 when that thread is interrupted.
     */
    int getCodeCountNum = 60;//倒计时秒数

    /**
     * Each second it decrements getCodeCountNum and posts the new value as arg1, so starting at 60
     * it sends 59, 58, down to 0, about sixty messages over a minute.
     */
    class CountdownThread extends Thread {

        /**
         * The loop stops when this is cleared or the count reaches 0.
         */
        public boolean running = true;

        @Override
        public void run() {
            //获取验证码的秒级倒计时
            while (running && getCodeCountNum > 0) {
                try {
                    Thread.sleep(1000);
                    getCodeCountNum--;
                    Message message = new Message();
                    message.what = modTimeFlag;
                    message.arg1 = getCodeCountNum;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the loop and resets the counter to 60,
                    // ready for the next request.
                    running = false;
                    getCodeCountNum = 60;
                }
            }
        }

    }

    /**
     * Receives both the countdown ticks and the what -1 dismiss messages.
     */
    Handler handler = new CodeCountdownHandler(this);

    View.OnClickListener onHKAccountsClickListener = new DoubleAuthQrClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /** 开始加载 */
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // When isRestar() reports true, the rest of setup is skipped and no views are bound.
        if (isRestar())
            return;
        // Points the trading service's current context at this screen.
        BambooTradingService.currentContext = this;
        this.setContentView(R.layout.act_double_auth);

        StatusBarTheme.applyStatusBarStyle(this);

        // 获得双重认证的类型
        authenticateType = getIntent().getIntExtra("doubleAuthenticateType", AUTHENTICATE_TYPE_ZHONGYI);
        AppLogger.enqueueLog("Trade", "TradeLogin", AppUtils.newStringBuilder("doubleAuthenticateType = ").append(authenticateType).toString());

        //标题
        TextView titleTxt = (TextView) findViewById(R.id.act_title);
        titleTxt.setText(getResources().getString(R.string.mssage_authentication));
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Converts 10 dp to pixels, e.g. a density of 2.0 gives a 20 px margin on each side.
        int margin = (int) (10.0f* DeviceInfo2.displayMetrics.density);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, margin, margin, margin, margin, new DoubleAuthenticateBackClickListener(this));
        // Any theme other than 1 gets the light back icon and a different orange.
        if(ThemePrefs.getIntValue("theme",1) != 1){
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        /**控件获取**/
        //验证码输入编辑框
        codeEdit = (EditText) findViewById(R.id.edt_code);
        //获取验证码按钮
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnGetCode.setOnClickListener(getCodeListener);
        //下一步按钮
        nextBtn = (Button) findViewById(R.id.btn_next);
        //显示文字
        showText = (TextView) findViewById(R.id.txt_show);

        // Only ZHONGYI gets this fixed text; HENGHUA receives its text from tag 10903 of the code
        // reply.
        if (authenticateType == AUTHENTICATE_TYPE_ZHONGYI) {
            showText.setText(R.string.double_authentication_showText);
        }

        nextBtn.setOnClickListener(new DoubleAuthenticateNextClickListener(this));

        //提示文字框
        if (authenticateType == AUTHENTICATE_TYPE_ZHONGYI) {
            TextView promptText = (TextView) findViewById(R.id.promptText);
            promptText.setText(DialogUtil.buildSingleLink(getResources().getString(R.string.instructionsText), onHKAccountsClickListener, getResources().getString(R.string.hk_official_accounts)));
            promptText.setMovementMethod(LinkMovementMethod.getInstance());
        }else if (authenticateType == AUTHENTICATE_TYPE_HENGHUA) {
            //隐藏提示文字布局
            LinearLayout promptTextLayout = (LinearLayout) findViewById(R.id.promptTextLayout);
            promptTextLayout.setVisibility(View.GONE);
        }

        //需要时进入页面即请求一次验证码
        if (getIntent().getBooleanExtra("isReqVerificationCode", false)) {
            // Triggers the get-code listener as if tapped, which is why its listener must be set
            // above first.
            btnGetCode.callOnClick();
        }
    }




    @Override
    protected void onDestroy() {
        // Interrupting the thread stops further tick messages after the screen is gone.
        if(null != timeThread && timeThread.isAlive()){
            timeThread.interrupt();
            timeThread = null;
        }
        // 注销计时器
        if(null != task){
            task.cancel();
            task = null;
            dismissProgressDialog();
        }
        super.onDestroy();
    }

    public void initTask(){
        try{
            if(null != task){
                task.cancel();
                task = null;
            }
            task = new DismissTimerTask(this);
            // Runs the new task after 3000 ms on the shared AppConstants.scheduler; any scheduling
            // exception is only printed.
            AppConstants.scheduler.schedule(task, 3000);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 显示请求验证框
     */
    final void showProgressDialog() {
        try {
            // 如果对话框未创建则创建一个
            if (m_pDialog == null) {
                // Created once and reused; the title is reset on every show.
                m_pDialog = new ProgressDialog2(this, null, true, true, true);
            }
            m_pDialog.setTitleText(MyApplication.getAppContext().getResources().getString(R.string.checking_ver_code));
            m_pDialog.show();
        } catch (Exception ex) {
            AppLogger.logException(AppUtils.newStringBuilder("显示提示框时出错:").append(ACTIVITY_FLAG).toString(),ex ,false);
        }
    }

    /**
     * 移除请求验证框
     */
    final void dismissProgressDialog() {
        try {
            // 如果对话框不为空则删除
            if (null != m_pDialog) {
                // Dismisses only a showing dialog; any exception is swallowed.
                if (m_pDialog.isShowing()) {
                    m_pDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 在handler中移除请求验证框
     */
    final void sendDismissMessageToHandler() {
        // Routes the dismissal through handler as a what -1 message with an empty bundle, rather
        // than touching the dialog directly.
        Message ms = new Message();
        ms.what = -1;
        ms.setData(new Bundle());
        handler.sendMessage(ms);
    }
    /**
     * 修改获取验证码按钮 颜色 按钮 状态
     */
    final void changeBtnState (Button btn, boolean useful){
        // Theme 1 uses f0f0f0 when enabled and 646363 when disabled; other themes use 414141 and
        // aaaaaa.
        if(ThemePrefs.getIntValue("theme", 1)==1){
            if(useful)
                AppUtils.setButtonTextColor(this, R.color.color_white_f0f0f0, btn);
            else
                AppUtils.setButtonTextColor(this, R.color.color_dark_646363, btn);

        }else{
            if(useful)
                AppUtils.setButtonTextColor(this, R.color.color_dark_414141, btn);
            else
                AppUtils.setButtonTextColor(this, R.color.color_dark_aaaaaa, btn);
        }
        // 设置按钮是否可以点击
        btn.setClickable(true ? useful : false);


    }

    /**
     * 修改获取验证码按钮状态
     */
    final void changeGetCodeBtn(){
        // ZHONGYI always re-enables the button; HENGHUA only when applyTimes is "0" or "1", so a
        // value such as "2" or null leaves the button as it is.
        if(authenticateType == AUTHENTICATE_TYPE_ZHONGYI || (authenticateType == AUTHENTICATE_TYPE_HENGHUA && "0".equals(applyTimes))){
            changeBtnState(btnGetCode, true);
            //设置按钮文字
            btnGetCode.setText(getResources().getString(R.string.get_auth_code));
        }else if (authenticateType == AUTHENTICATE_TYPE_HENGHUA && "1".equals(applyTimes)){
            changeBtnState(btnGetCode, true);
            //设置按钮文字
            btnGetCode.setText(R.string.get_auth_code);
        }
    }
    /******************************************************************************
     *
     * 接收服务器数据
     *
     ******************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest bundleRequest) {
        // Events with any other name are ignored; within the right name, only request codes 77, 75
        // and 76 are handled.
        if (bundleRequest.getName().equals(AppConstants.othersEventName)) {
            Bundle dataBuffer = bundleRequest.getBundle();
            int requestId = bundleRequest.getCode();
            switch (requestId) {
                case 77:
                    FixBindSuccessResTBean bindSuccessRes = dataBuffer.getParcelable("bindSuccess");
                    if("Y".equals(bindSuccessRes.getResult())){
                        showMyCusttomToast("绑定微信成功",2000);
                        // Requests a code automatically after binding, but not while a countdown
                        // thread is still running.
                        if(null == timeThread || !timeThread.isAlive()){
                            btnGetCode.callOnClick();
                        }
                    }
                    break;
                //获取验证码响应
                case 75:
                    FixVerificationCodeResTBean verificationCodeRes = dataBuffer.getParcelable("verificationCodeRes");
                    // In the HENGHUA variant the reply supplies both the prompt text and the apply
                    // count used by changeGetCodeBtn.
                    if(authenticateType == AUTHENTICATE_TYPE_HENGHUA){
                        showText.setText(verificationCodeRes.getTag10903());
                        applyTimes = verificationCodeRes.getTag10029();
                    }
                    // Only a result of "N" counts as failure; then the countdown is stopped and
                    // the button restored so the user can retry.
                    if("N".equals(verificationCodeRes.getResult())){
                        //申请验证码失败，做相应处理
                        showMyCusttomToast(AppUtils.newStringBuilder("获取验证码失败，原因：").append(verificationCodeRes.getErrorMessage()).toString(),2000);
                        if(null != timeThread && timeThread.isAlive()){
                            timeThread.interrupt();
                            timeThread = null;
                        }
                        //修改申请按钮状态
                        changeGetCodeBtn();
                    }
                    break;
                case 76:
                    FixCheckVerificationCodeResTBean checkVerificationCodeRes = dataBuffer.getParcelable("checkVerificationCodeRes");
                    // The checking dialog is closed before the result is examined, whatever the
                    // outcome.
                    dismissProgressDialog();
                    if("Y".equals(checkVerificationCodeRes.getResult())){
                        //报文验证通过，做相应处理
                        showMyCusttomToast("校对验证码成功", 2000);
                        // The static flag is set before finishing so that
                        // WatchChartTakeOrderActivity can read it after this screen is gone.
                        WatchChartTakeOrderActivity.loginSucFromDouble = true;
                        finishImpl();
                        animationActivityGoBack();
                    }else{
                        //报文验证失败，做相应处理
                        showMyCusttomToast(AppUtils.newStringBuilder("校对验证码失败，原因：").append(checkVerificationCodeRes.getErrorMessage()).toString(), 2000);
                        // A failed check also ends the countdown and re-enables the get-code
                        // button.
                        if(null != timeThread && timeThread.isAlive()){
                            timeThread.interrupt();
                            timeThread = null;
                        }
                        //修改申请按钮状态
                        changeGetCodeBtn();
                    }
                    break;
            }
        }
    }

    /******************************************************************************
     *
     * 按键事件回调函数
     *
     *
     ******************************************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /* * 关闭该activity* */
            AppUtils.logAppendStrings(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB");
            // Back abandons the login: it flags WatchChartTakeOrderActivity, logs out, clears the
            // reconnecting flag and closes this screen.
            WatchChartTakeOrderActivity.needChange = true;
            BambooUtil.logout(this,true);
            TraderManager.isReconnecting = false;
            finish();
            animationActivityGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
