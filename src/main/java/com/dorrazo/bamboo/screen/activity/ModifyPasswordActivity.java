/*
 * Lets a signed-in trading user change a trade, fund or simulate-account password. Input is
 * checked locally, a request Intent goes to BambooTradingService, and an event-bus reply decides
 * whether the activity finishes with a result code or shows an error. onCreate derives optionType
 * from TraderManager.sessionId and reads the caller's From_flag; initView then picks a single
 * simulate form or a two-tab trade/fund form, and initThread resumes any lockout countdown saved
 * in preferences. On the second reply with back code -8004, a lockout flag and start time are
 * saved and a one-second countdown thread starts, posting each remaining value to a Handler. Each
 * successful reply that finishes the activity first blanks the saved password for the current user
 * in the remembered-login and fingerprint lists.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixChangePasswordResBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.quote.bean.RequestState;
import app.trade.login.TraderManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import c.h.c.c.bridge.DateUtils;

/**
 * All activity state is in instance fields, so the failure counters restart from zero when the
 * activity is recreated, while the lockout flags, times and user in preferences persist.
 */
@BindEventBus
public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Tag appended to the GoPage log entry written at the start of onCreate.
     */
    private String ACTIVITY_FLAG = "MPW";
    private app.dialog.CustomDepthDialog changePWDialog;
    private MyApplication myApplication;
    private BroadcastReceiver receiver;
    private LinearLayout confirm_pass_trade_layout, new_pass_trade_layout,
            pass_trade_layout;
    private LinearLayout confirm_pass_fund_layout, new_pass_fund_layout,
            pass_fund_layout;
    /**
     * The three confirm buttons; during a countdown each one is relabelled with the seconds left
     * and greyed out through changeBtnState.
     */
    Button btn_sure_tradepwd, btn_sure_fundpwd,btn_sure_simulate_tradepwd;

    /**
     * Countdown threads for the trade and fund confirm buttons; created in initThread or on a
     * second -8004 failure, and interrupted in onDestroy.
     */
    ModifyPasswordActivity.TradeTimeThread tradeTimeThread;
    ModifyPasswordActivity.FundTimeThread fundTimeThread;
    private app.dialog.ProgressDialog2 pDialog;
    private LinearLayout confirm_pass_simulate_layout, new_pass_simulate_layout,
            pass_simulate_layout;
    private EditText edit_TradePass, edit_TradePassNew, edit_TradePassConfirm;
    private EditText edit_FundPass, edit_FundPassNew, edit_FundPassConfirm;
    private EditText edit_simulatePass, edit_simulatePassNew, edit_simulatePassConfirm;
    private View layouttradeType, layoutfundType;
    CustomTabLayoutCommon layoutPasswordType;
    private CustomTabLayoutCommon.TabItem tradeTypeHolder, fundTypeHolder;
    /**
     * Selects the form modifyPWD reads. 1 reads the trade fields; any other value reads the fund
     * fields, such as 0 (the intent default for CHANGEMAINFLAG) or 2 (for FUNDSACT). The value is
     * also sent as the change type in the request.
     */
    int fundOrTrade = 1;
    /**
     * Set in onCreate to "simulate", "shares" or "futures". It chooses between the futures and
     * shares request in modifyPWD, and which trade button a countdown relabels.
     */
    String optionType = "";
    private String companyName = "";
    /**
     * Caller tag from the FROM_FLAG extra; it stays empty when the extra is absent, which sends
     * onKeyDown and onTradeRelatedEvent into their default branches.
     */
    String From_flag = "";
    LinearLayout layout_single_modifypwd;
    /**
     * Last new password kept for setNewPwdForStock; in this class only the fund branch of
     * modifyPWD writes it.
     */
    String password;
    /**
     * Set in initView from TraderManager.serverAddress and compared with the user saved under
     * MODIFYPWDUSER_KEY, so a persisted lockout resumes only for the same account.
     */
    String tradeUser = "";//当前登陆用户编号
    /**
     * Counts -8004 failures; each counter goes back to 0 once it reaches 2, and neither is
     * persisted.
     */
    private int tradeTimeError = 0;
    private int fundTimeError = 0;
    private TextView tvTitle;
    private View layoutTop;

    public static String CHANGEMAINFLAG = "ModifyPasswordMainActivity";
    static String FUNDTYPE = "fundType";
    private static String TRADETYPE = "tradeType";
    /**
     * 从属于TransferHKEXFundsActivity,修改资金密码
     */
    public static String FUNDSACT = "TransferHKEXFundsActivity";
    /**
     * 从属于tradingloginActivity,修改交易密码
     */
    public static String TRLOGINACT = "tradingloginActivity";
    /**
     * 从下单页面进入修改密码
     */
    public static String CHANGEACCOUNTACT = "watchChartTakeOrderActivity";
    /**
     * 从哪个界面来该界面的标识
     */
    public static String FROM_FLAG = "From_flag";

    /**
     * Assigned only when AppConstants.customKeyboardEnabled is true; otherwise these arrays stay
     * null.
     */
    EditText[] editTextArray;
    EditText[] editTextArray_trade;
    EditText[] editTextArray_fund;

    /**
     * Null-checked before each use here; dismissed before a submit and on the back key.
     */
    com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup customKeyBoard;

    /**
     * Tab listener handed to the trade/fund tab bar in initView.
     */
    CustomTabLayoutCommon.OnTabSelectListener TypeTabChangeListener = new FundTypeTabListener(this);
    /**
     * 标题左边按钮
     */
    private CustomButtonWithAnimationBg btn_title_left;
    /**
     * 客户端密码验证错误，修改密码按钮倒计时
     */
    private int tradeTimeNum = 60;
    /**
     * 客户端密码验证错误，修改密码按钮倒计时
     */
    private int fundTimeNum = 60;
    /**
     * Shared by all nine password fields when the custom keyboard is enabled.
     */
    private View.OnTouchListener onTouchListener = new PasswordTouchListener(this);
    /**
     * Preference keys. The TIME keys hold when a lockout began, read back by getMidMinute with the
     * yyyy-MM-dd HH:mm:ss pattern. The ERROE keys hold a boolean lockout flag, and
     * MODIFYPWDUSER_KEY holds the user recorded by the fund branch of modifyPWD.
     */
    private String MODIFYPWDTIME_TRADEKEY = "ModifyPWDTime_TeadeKey";
    private String MODIFYPWDTIME_FUNDKEY = "ModifyPWDTime_FundKey";
    String MODIFYPWDUSER_KEY = "ModifyPWDUser_Key";
    String MODIFYPWDERROE_TRADEKEY = "ModifyPWDError_TeadeKey";
    private String MODIFYPWDERROE_FUNDKEY = "ModifyPWDError_FundKey";

    /**
     * Greys out or restores a confirm button. Theme 1 uses f0f0f0 when enabled and 646363 when
     * disabled; other themes use 414141 and aaaaaa. Clickability follows isEnable separately from
     * colour, so a disabled button ignores taps while it shows its countdown.
     */
    final void changeBtnState(Button btn, boolean isEnable) {
        int color = R.color.color_white_f0f0f0;
        if (com.dorrazo.advanced.bambooutils.utils.ThemePrefs.getIntValue("theme", 1) == 1) {
            if (isEnable) {
                color = R.color.color_white_f0f0f0;
                app.draw.util.common.AppUtils.setButtonTextColor(ModifyPasswordActivity.this, color, btn);
            } else {
                color = R.color.color_dark_646363;
                app.draw.util.common.AppUtils.setButtonTextColor(ModifyPasswordActivity.this, color, btn);
            }
        } else {
            if (isEnable) {
                color = R.color.color_dark_414141;
                app.draw.util.common.AppUtils.setButtonTextColor(ModifyPasswordActivity.this, color, btn);
            } else {
                color = R.color.color_dark_aaaaaa;
                app.draw.util.common.AppUtils.setButtonTextColor(ModifyPasswordActivity.this, color, btn);
            }
        }
        if(isEnable){
            btn.setClickable(true);
        }else{
            btn.setClickable(false);
        }
    }

    /**
     * Blanks the stored password for user in two preference lists. Each list is '|'-separated
     * records of ','-separated fields, keyed by field 0. In tradingUserRememberNew a matching
     * record becomes user,field1,,0, and other records are copied unchanged in order. Example:
     * "a,t1,x,1|b,t2,y,1" for user a becomes "a,t1,,0|b,t2,y,1". A matching record must have at
     * least two fields here, and five in the fingerprint list, because those indexes are read
     * directly.
     */
    private void clearLocalNewPwd(String user) {
        String savedUserString = app.draw.util.common.AppUtils.readStringPref("tradingUserRememberNew", "");
        ArrayList<String> userList = new ArrayList<String>();
        String[] usersArray = savedUserString.split("\\|");
        for (String curUser : usersArray) {
            String[] userInfo = curUser.split(",");
            if (userInfo != null && !userInfo.equals("")) {
                String userAddressStr = "";
                String password = "";
                String bussinessTime = "";
                String flag = "";
                if (userInfo[0].equals(user)) {
                    userAddressStr = userInfo[0];
                    bussinessTime = userInfo[1];
                    password = "";
                    flag = "0";
                    userAddressStr += ",";
                    userAddressStr += bussinessTime;
                    userAddressStr += ",";
                    userAddressStr += password;
                    userAddressStr += ",";
                    userAddressStr += flag;
                    userList.add(userAddressStr);
                } else {
                    userList.add(curUser);
                }
            }
        }

        // For an empty preference, split returns one empty record that is copied as is, so an
        // empty string is saved back.
        String UserString = userList.get(0);

        for (int i = 1; i < userList.size(); i++) {
            UserString += "|";
            UserString += userList.get(i);
        }
        app.draw.util.common.AppUtils.saveStringPref("tradingUserRememberNew", UserString);

        // Same rewrite for the fingerprint list: a matching record keeps fields 0, 1 and 4, has
        // field 2 emptied and field 3 set to "0".
        String fp_savedUserString = app.draw.util.common.AppUtils.readStringPref("tradingFingerPrintUserRememberNew", "");
        ArrayList<String> fp_userList = new ArrayList<String>();
        String[] fp_usersArray = fp_savedUserString.split("\\|");
        for (String curUser : fp_usersArray) {
            String[] userInfo = curUser.split(",");
            if (userInfo != null && !userInfo.equals("")) {
                String userAddressStr = "";
                String userIDStr = "";
                String keyWordsStr = "";
                String goodTimeStr = "";
                String fingerPrintVer = "";
                if (userInfo[0].equals(user)) {
                    userAddressStr = userInfo[0];
                    userIDStr = userInfo[1];
                    keyWordsStr = "";
                    goodTimeStr = "0";
                    fingerPrintVer = userInfo[4];
                    userAddressStr += ",";
                    userAddressStr += userIDStr;
                    userAddressStr += ",";
                    userAddressStr += keyWordsStr;
                    userAddressStr += ",";
                    userAddressStr += goodTimeStr;
                    userAddressStr += ",";
                    userAddressStr += fingerPrintVer;
                    fp_userList.add(userAddressStr);
                } else {
                    fp_userList.add(curUser);
                }
            }
        }

        UserString = fp_userList.get(0);

        for (int i = 1; i < fp_userList.size(); i++) {
            UserString += "|";
            UserString += fp_userList.get(i);
        }
        app.draw.util.common.AppUtils.saveStringPref("tradingFingerPrintUserRememberNew", UserString);
    }

    /**
     * Resumes a lockout that outlived an earlier activity. For trade and for fund, if the flag is
     * set and the saved user equals tradeUser, the seconds left are 60 minus the seconds since the
     * saved time. It reads tradeUser and the buttons, so initView must run first.
     */
    private void initThread() {
        if (app.draw.util.common.AppUtils.readBooleanFlag(MODIFYPWDERROE_TRADEKEY, false) && tradeUser.equals(app.draw.util.common.AppUtils.readStringPref(MODIFYPWDUSER_KEY, ""))) {
            // Example: saved 10:00:00 and now 10:00:25 gives 60 - 25 = 35, so the button reads
            // label(35), is disabled, and the thread counts down from 35.
            int showNum = 60 - (int) getMidMinute(DateUtils.nowDateTime(), app.draw.util.common.AppUtils.readStringPref(MODIFYPWDTIME_TRADEKEY, ""));
            // Only 1 to 59 resumes. An elapsed time of 0, or an unparsable time (getMidMinute
            // returns 0), gives 60 and is skipped; 60 seconds or more gives 0 or less and is
            // skipped too.
            if (showNum > 0 && showNum < 60) {
                tradeTimeNum = showNum;
                // Simulate accounts use the single form, so the trade countdown goes on the
                // simulate button instead.
                if (optionType.equals("simulate")){
                    btn_sure_simulate_tradepwd.setText(MyApplication.getAppContext().getResources()
                            .getString(R.string.conditionLstMenuModify) + "(" + showNum + ")");
                    changeBtnState(btn_sure_simulate_tradepwd,false);

                }else{
                    btn_sure_tradepwd.setText(MyApplication.getAppContext().getResources()
                            .getString(R.string.conditionLstMenuModify) + "(" + showNum + ")");
                    changeBtnState(btn_sure_tradepwd,false);
                }


                tradeTimeThread = new ModifyPasswordActivity.TradeTimeThread();
                tradeTimeThread.start();
            }
        }
        // Same resume logic for the fund lockout, always shown on the fund button.
        if (app.draw.util.common.AppUtils.readBooleanFlag(MODIFYPWDERROE_FUNDKEY, false) && tradeUser.equals(app.draw.util.common.AppUtils.readStringPref(MODIFYPWDUSER_KEY, ""))) {
            int showNum = 60 - (int) getMidMinute(DateUtils.nowDateTime(), app.draw.util.common.AppUtils.readStringPref(MODIFYPWDTIME_FUNDKEY, ""));
            if (showNum > 0 && showNum < 60) {
                fundTimeNum = showNum;
                changeBtnState(btn_sure_fundpwd,false);
                btn_sure_fundpwd.setText(MyApplication.getAppContext().getResources()
                        .getString(R.string.conditionLstMenuModify) + "(" + showNum + ")");
                fundTimeThread = new ModifyPasswordActivity.FundTimeThread();
                fundTimeThread.start();

            }
        }
    }

    /**
     * Ticks the trade countdown on a background thread. Each second it decrements tradeTimeNum and
     * posts the value to tradeHandler, which receives the ticks away from this thread. An
     * interrupt during sleep, as sent by onDestroy, clears threadFlag and puts the counter back to
     * 60.
     */
    class TradeTimeThread extends Thread {
        public boolean threadFlag = true;

        @Override
        public void run() {
            // The loop ends when the counter reaches 0 or threadFlag is cleared; the flag is
            // public, so it can be cleared from outside the thread.
            while (threadFlag && tradeTimeNum > 0) {
                try {
                    Thread.sleep(1000);
                    tradeTimeNum--;
                    // A new Message per tick: what is tradeHandlerFlag and arg1 is the seconds
                    // remaining after the decrement, e.g. 59 on the first tick of a full
                    // countdown.
                    Message msg = new Message();
                    msg.what = tradeHandlerFlag;
                    msg.arg1 = tradeTimeNum;
                    tradeHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    threadFlag = false;
                    tradeTimeNum = 60;
                }
            }
        }
    }

    /**
     * what code carried by countdown messages; the trade and fund flags both hold 1.
     */
    private final int tradeHandlerFlag = 1;
    /**
     * Receives TradeTimeThread ticks; constructed with this activity.
     */
    Handler tradeHandler = new TradePwdCountdownHandler(this);


    /**
     * Same one-second loop as TradeTimeThread, but for fundTimeNum, posting to fundHandler and
     * resetting fundTimeNum to 60 on interrupt.
     */
    class FundTimeThread extends Thread {
        public boolean threadFlag = true;

        @Override
        public void run() {
            while (threadFlag && fundTimeNum > 0) {
                try {
                    Thread.sleep(1000);
                    fundTimeNum--;
                    Message msg = new Message();
                    msg.what = fundHandlerFlag;
                    msg.arg1 = fundTimeNum;
                    fundHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    threadFlag = false;
                    fundTimeNum = 60;
                }
            }
        }
    }

    private final int fundHandlerFlag = 1;
    /**
     * Receives FundTimeThread ticks; constructed with this activity.
     */
    Handler fundHandler = new ModifyPasswordHandler(this);

    /**
     * Called from onResume to reapply the back icon after a theme switch. Theme 1 gets ic_back in
     * orange; any other theme gets the light icon in fc7f4d.
     */
    private void resetButton() {
        try {
            // isThemeChanging is cleared on every path, including after an exception, so the icon
            // is redone once per switch.
            if (isThemeChanging) {
                int theme = com.dorrazo.advanced.bambooutils.utils.ThemePrefs.getIntValue("theme", 1);
                if (theme != 1) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        } catch (Exception e) {
            app.common.log.AppLogger.logException("画线下单参数设置界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    /**
     * When TradeDataManager reports a pending stop loss, stores the new password, hex-encoded by
     * AesEcryption.encryptHex, on every condition in both the pending and active lists. With no
     * pending stop loss nothing changes.
     */
    private void setNewPwdForStock(String password) {
        if (com.dorrazo.advanced.trading.TradeDataManager.hasPendingStopLoss()) {
            // The shared list is cast and its beans are edited in place, so the change lands on
            // the objects TradeDataManager holds.
            ArrayList<ConditionListResTBean> pendingSItemList = (ArrayList) com.dorrazo.advanced.trading.TradeDataManager.pendingConditionList;
            for (ConditionListResTBean temp : pendingSItemList) {
                try {
                    // Encryption runs once per item; a failure on one item is printed and the loop
                    // moves on to the next.
                    String oldString = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", password);
                    temp.setPassWord(oldString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ArrayList<ConditionListResTBean> mItemList = (ArrayList) com.dorrazo.advanced.trading.TradeDataManager.activeConditionList;
            for (ConditionListResTBean temp : mItemList) {
                try {
                    String oldString = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", password);
                    temp.setPassWord(oldString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the changing-password progress dialog, cancelling any that is still showing first. The
     * ProgressDialog2 is created once and reused. Outside touches don't close it, so it stays
     * until cancelProgressDialog runs on a reply. Exceptions are logged, not thrown.
     */
    final void showProgressDialog() {
        try {
            cancelProgressDialog();
            if (pDialog == null) {
                pDialog = new app.dialog.ProgressDialog2(ModifyPasswordActivity.this, null, true,
                        false, true);
            }
            pDialog.setTitleText(MyApplication.getAppContext().getResources()
                    .getString(R.string.changing_pwd));
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        } catch (Exception e) {
            app.common.log.AppLogger.logException("showProgressDialog显示提示框时出错:", e, false);
        }
    }

    /**
     * Cancels only a dialog that exists and is showing, so it does nothing when no request is in
     * flight.
     */
    public void cancelProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }
    }

    /**
     * 发送修改密码请求--期货
     */
    public void dealFuturesChangePass(String oldPass, String newPass, int type) {
        // Service Intent with the int extra request = 41. The server address goes under
        // tradingUser, the broker id under modifyPassword, and the type as a string, e.g. "2" for
        // a fund change from FUNDSACT.
        Intent requestService = app.draw.util.common.AppUtils.createIntentWithInt(ModifyPasswordActivity.this, BambooTradingService.class, "request", 41);
        requestService.putExtra("tradingUser", TraderManager.serverAddress);
        requestService.putExtra("modifyPassword", TraderManager.brokerId);
        requestService.putExtra("modifyPwdType", "" + type);
        requestService.putExtra("tradingPass", oldPass);
        requestService.putExtra("tradingPassNew", newPass);
        startService(requestService);
    }

    /**
     * 发送修改密码请求--股票
     */
    public void dealSharesChangePass(String oldPwd, String newPwd, int modifyType) {
        // Service Intent with request = 49; the type is sent as a string such as "1", and the
        // passwords under the change*PwdKey extras.
        Intent intent = app.draw.util.common.AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", 49);
        intent.putExtra("changePwdTypeKey", modifyType + "");
        intent.putExtra("changeNewPwdKey", newPwd);
        intent.putExtra("changeOldPwdKey", oldPwd);
        startService(intent);
    }

    /**
     * 计算两个时间相隔的秒
     *
     * @param date1
     *            日期1
     * @param date2
     *            日期2
     */
    public long getMidMinute(String date1, String date2) {

        // Returns date1 minus date2 in whole seconds, despite its name. Example: 10:00:25 minus
        // 10:00:00 of the same day is 25000 ms, so 25. If either string fails to parse the result
        // stays 0. A new SimpleDateFormat is built on every call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff = 0;
        try {
            Date d1 = dateFormat.parse(date1);
            Date d2 = dateFormat.parse(date2);
            // Negative when date2 is later than date1; initThread then gets a value above 60 and
            // starts no countdown.
            diff = d1.getTime() - d2.getTime();
            // Integer division truncates toward zero, so 25999 ms becomes 25.
            diff = diff / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    public void initView() {
        // Builds both forms and chooses the visible one. The trade and fund layouts are inflated
        // and given to the tab bar as two tabs; the simulate form lives in the activity layout
        // itself. Icon padding is ten density-independent pixels, e.g. 30 px at density 3.0.
        int customIconPadding = (int) (DeviceInfo2.displayMetrics.density * 10.0F);
        tvTitle = (TextView) findViewById(R.id.act_title);
        // Title is companyName, a dash and the masked server address; it is replaced by the
        // funds-password title when the caller is FUNDSACT.
        tvTitle.setText(companyName + "-"
                + com.dorrazo.advanced.bambooutils.utils.TradeUtils.maskMiddle(TraderManager.serverAddress));
        // tradeUser is captured here, before initThread compares it with the persisted user.
        tradeUser = TraderManager.serverAddress;
        if (!From_flag.equals("") && From_flag.equals(FUNDSACT)) {
            app.draw.util.common.AppUtils.setTextFromActivityRes(ModifyPasswordActivity.this, R.string.changeFundsPassword, tvTitle);
        }
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, customIconPadding, customIconPadding, customIconPadding, customIconPadding, new ModifyPasswordBackListener(this));
        // Non-default themes get the light back icon and colour, matching resetButton.
        if(com.dorrazo.advanced.bambooutils.utils.ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        layoutTop = findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);
        layouttradeType = getLayoutInflater().inflate(R.layout.layout_tradepassword, null);
        layoutfundType = getLayoutInflater().inflate(R.layout.layout_fundpassword, null);
        pass_trade_layout = (LinearLayout) layouttradeType
                .findViewById(R.id.pass_trade_layout);
        new_pass_trade_layout = (LinearLayout) layouttradeType
                .findViewById(R.id.new_pass_trade_layout);
        confirm_pass_trade_layout = (LinearLayout) layouttradeType
                .findViewById(R.id.confirm_pass_trade_layout);

        edit_TradePass = (EditText) layouttradeType.findViewById(R.id.pass_trade_edit);
        edit_TradePassNew = (EditText) layouttradeType.findViewById(R.id.new_pass_trade_edit);
        edit_TradePassConfirm = (EditText) layouttradeType
                .findViewById(R.id.confirm_pass_trade_edit);

        pass_fund_layout = (LinearLayout) layoutfundType
                .findViewById(R.id.pass_fund_layout);
        new_pass_fund_layout = (LinearLayout) layoutfundType
                .findViewById(R.id.new_pass_fund_layout);
        confirm_pass_fund_layout = (LinearLayout) layoutfundType
                .findViewById(R.id.confirm_pass_fund_layout);

        edit_FundPass = (EditText) layoutfundType.findViewById(R.id.pass_fund_edit);
        edit_FundPassNew = (EditText) layoutfundType.findViewById(R.id.new_pass_fund_edit);
        edit_FundPassConfirm = (EditText) layoutfundType.findViewById(R.id.confirm_pass_fund_edit);

        btn_sure_tradepwd = (Button) layouttradeType.findViewById(R.id.btn_sure_tradepwd);
        btn_sure_fundpwd = (Button) layoutfundType.findViewById(R.id.btn_sure_fundpwd);
        tradeTypeHolder = new CustomTabLayoutCommon.TabItem(app.draw.util.common.AppUtils.getAppString(R.string.trasactPassword),
                TRADETYPE, layouttradeType);
        fundTypeHolder = new CustomTabLayoutCommon.TabItem(app.draw.util.common.AppUtils.getAppString(R.string.fundsPassword),
                FUNDTYPE, layoutfundType);
        layoutPasswordType = (CustomTabLayoutCommon) findViewById(R.id.layout_passwordtype);
        layoutPasswordType.setIndicatorHeight(2);
        layoutPasswordType.setTabItems(TypeTabChangeListener, DeviceInfo2.displayMetrics,
                new CustomTabLayoutCommon.TabItem[]{tradeTypeHolder, fundTypeHolder});
        // Selects the trade tab first; fundOrTrade's default of 1 also makes modifyPWD read the
        // trade fields.
        layoutPasswordType.resetIndex(0);

        layout_single_modifypwd = (LinearLayout) findViewById(R.id.layout_single_modifypwd);
        pass_simulate_layout = (LinearLayout) findViewById(R.id.pass_simulate_layout);
        new_pass_simulate_layout = (LinearLayout) findViewById(R.id.new_pass_simulate_layout);
        confirm_pass_simulate_layout = (LinearLayout) findViewById(R.id.confirm_pass_simulate_layout);

        edit_simulatePass = (EditText) findViewById(R.id.pass_simulate_fund_edit);
        edit_simulatePassNew = (EditText) findViewById(R.id.new_pass_simulate_fund_edit);
        edit_simulatePassConfirm = (EditText) findViewById(R.id.confirm_pass_simulate_fund_edit);
        btn_sure_simulate_tradepwd = (Button) findViewById(R.id.btn_sure_simulate_fundpwd);

        // The first matching case wins. CHANGEMAINFLAG shows the single form and takes fundOrTrade
        // from the intent (0 if missing). FUNDSACT shows it with fundOrTrade 2. An isAccount601
        // account, a simulate optionType or a TRLOGINACT caller shows it with fundOrTrade
        // unchanged. Every other case shows the tabs.
        if (!From_flag.equals("") && From_flag.equals(CHANGEMAINFLAG)) {
            layout_single_modifypwd.setVisibility(View.VISIBLE);
            layoutPasswordType.setVisibility(View.GONE);
            fundOrTrade = getIntent().getIntExtra("fundOrTrade", 0);
        } else if (!From_flag.equals("") && From_flag.equals(FUNDSACT)) {
            layout_single_modifypwd.setVisibility(View.VISIBLE);
            layoutPasswordType.setVisibility(View.GONE);
            fundOrTrade = 2;
        } else if (com.dorrazo.advanced.bambooutils.utils.TradeUtils.isAccount601()
                || optionType.equals("simulate")
                || (!From_flag.equals("") && From_flag.equals(TRLOGINACT))) {
            layout_single_modifypwd.setVisibility(View.VISIBLE);
            layoutPasswordType.setVisibility(View.GONE);
        } else {
            layout_single_modifypwd.setVisibility(View.GONE);
            layoutPasswordType.setVisibility(View.VISIBLE);
        }

        // Custom-keyboard touch handling is attached only under the global flag; the EditText
        // arrays are filled in the same block.
        if (com.dorrazo.advanced.common.constants.AppConstants.customKeyboardEnabled) {
            edit_simulatePass.setOnTouchListener(onTouchListener);
            edit_simulatePassConfirm.setOnTouchListener(onTouchListener);
            edit_simulatePassNew.setOnTouchListener(onTouchListener);
            editTextArray = new EditText[]{edit_simulatePass, edit_simulatePassNew, edit_simulatePassConfirm};

            edit_FundPass.setOnTouchListener(onTouchListener);
            edit_FundPassNew.setOnTouchListener(onTouchListener);
            edit_FundPassConfirm.setOnTouchListener(onTouchListener);
            editTextArray_fund = new EditText[]{edit_FundPass, edit_FundPassNew, edit_FundPassConfirm};

            edit_TradePass.setOnTouchListener(onTouchListener);
            edit_TradePassNew.setOnTouchListener(onTouchListener);
            edit_TradePassConfirm.setOnTouchListener(onTouchListener);
            editTextArray_trade = new EditText[]{edit_TradePass, edit_TradePassNew, edit_TradePassConfirm};
        }
        // Focus listeners are attached unconditionally, each paired with the row layout around its
        // field.
        setOnFocusChangeListener(edit_TradePass, pass_trade_layout);
        setOnFocusChangeListener(edit_TradePassNew, new_pass_trade_layout);
        setOnFocusChangeListener(edit_TradePassConfirm, confirm_pass_trade_layout);

        setOnFocusChangeListener(edit_FundPass, pass_fund_layout);
        setOnFocusChangeListener(edit_FundPassNew, new_pass_fund_layout);
        setOnFocusChangeListener(edit_FundPassConfirm, confirm_pass_fund_layout);

        setOnFocusChangeListener(edit_simulatePass, pass_simulate_layout);
        setOnFocusChangeListener(edit_simulatePassNew, new_pass_simulate_layout);
        setOnFocusChangeListener(edit_simulatePassConfirm, confirm_pass_simulate_layout);
    }

    /**
     * 修改密码
     */
    public void modifyPWD() {
        // Checks the trade or fund form chosen by fundOrTrade, and the first failure stops with a
        // toast. The order is: both passwords non-empty, both under 17 characters, new equals
        // confirm, then AppUtils.isLegalPassword. Example: new "abc123" with confirm "abc124"
        // stops at the match check. The trade branch only opens a confirm dialog, while the fund
        // branch sends the request itself.
        String TpwdOld = edit_TradePass.getText().toString();
        String TpwdNew = edit_TradePassNew.getText().toString();
        String TpwdSure = edit_TradePassConfirm.getText().toString();
        String FpwdOld = edit_FundPass.getText().toString();
        String FpwdNew = edit_FundPassNew.getText().toString();
        String FpwdSure = edit_FundPassConfirm.getText().toString();
        if (fundOrTrade == 1) {
            if (TpwdNew.length() == 0 || TpwdOld.length() == 0) {
                showMyCusttomToast(MyApplication.getAppContext().getResources()
                        .getString(R.string.pwd_cannot_null), 2000);
                return;
            }
            // The limit is 16 characters: 17 or more is rejected, and the message has its
            // placeholder replaced with "17".
            if (TpwdNew.length() >= 17 || TpwdOld.length() >= 17) {
                showMyCusttomToast(
                        getString(R.string.tradeLoginPasswordOverflow).replace(getString(R.string.specail_1), "17"),
                        2000);
                return;
            }
            if (!TpwdNew.equals(TpwdSure)) {
                showMyCusttomToast(MyApplication.getAppContext().getResources()
                        .getString(R.string.two_pwd_notConsistent), 2000);
                return;
            } else {
                // isLegalPassword returns without a toast here, so any message on failure comes
                // from that helper.
                if (!app.draw.util.common.AppUtils.isLegalPassword(
                        getApplicationContext(), TpwdNew)) {
                    return;
                }
                // Nothing is sent here; ChangePasswordConfirmListener is handed TpwdNew and
                // TpwdOld for the one-button dialog.
                app.dialog.CustomDepthDialog.createTextDialogWithOneButton(this,
                        app.draw.util.common.AppUtils.getAppString(R.string.custom_dialog_commontitle),
                        app.draw.util.common.AppUtils.getAppString(R.string.pwdChanged_relogin_sureChange), 1,
                        app.draw.util.common.AppUtils.getAppString(R.string.sure),
                        new ChangePasswordConfirmListener(ModifyPasswordActivity.this, TpwdNew, TpwdOld)).showWithDepth();
                return;
            }
        } else {
            if (FpwdNew.length() == 0 || FpwdOld.length() == 0) {
                showMyCusttomToast(MyApplication.getAppContext().getResources()
                        .getString(R.string.pwd_cannot_null), 2000);
                return;
            }
            if (FpwdNew.length() >= 17 || FpwdOld.length() >= 17) {
                showMyCusttomToast(
                        getString(R.string.tradeLoginPasswordOverflow).replace(getString(R.string.specail_1), "17"),
                        2000);
                return;
            }
            if (!FpwdNew.equals(FpwdSure)) {
                showMyCusttomToast(MyApplication.getAppContext().getResources()
                        .getString(R.string.two_pwd_notConsistent), 2000);
                return;
            } else {
                if (!app.draw.util.common.AppUtils.isLegalPassword(
                        getApplicationContext(), FpwdNew)) {
                    return;
                }
                // Logs the change type, fundOrTrade, in the Trade/Other category before sending.
                app.draw.util.common.AppUtils.logIntConcat(app.draw.util.common.AppUtils.newBuilder("用户点击提示对话框，确定修改密码，修改类型："),
                        fundOrTrade, "Trade", "Other");
                // Kept for setNewPwdForStock after a successful priority-55 reply.
                password = FpwdNew;

                showProgressDialog();
                // Clears the fund lockout flag and records tradeUser before the request, so
                // initThread will not resume a fund countdown from an earlier failure.
                app.draw.util.common.AppUtils.writeBooleanFlag(MODIFYPWDERROE_FUNDKEY, false);
                app.draw.util.common.AppUtils.saveStringPref(MODIFYPWDUSER_KEY, tradeUser);
                // Only futures use dealFuturesChangePass; shares and simulate both use
                // dealSharesChangePass.
                if (optionType.equals("futures")) {
                    dealFuturesChangePass(FpwdOld, FpwdNew, fundOrTrade);
                } else {
                    dealSharesChangePass(FpwdOld, FpwdNew, fundOrTrade);
                }
            }
        }
    }

    /**
     * Routes the three confirm buttons by view id, closing the custom keyboard first if it is
     * showing. The trade and fund buttons share modifyPWD, which chooses fields by fundOrTrade,
     * not by which button was tapped.
     */
    public void modifyPwd(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_tradepwd:
                if (customKeyBoard != null && customKeyBoard.isShowing()) {
                    customKeyBoard.dismiss();
                }
                modifyPWD();
                break;
            case R.id.btn_sure_fundpwd:
                if (customKeyBoard != null && customKeyBoard.isShowing()) {
                    customKeyBoard.dismiss();
                }
                modifyPWD();
                break;
            case R.id.btn_sure_simulate_fundpwd:
                if (customKeyBoard != null && customKeyBoard.isShowing()) {
                    customKeyBoard.dismiss();
                }
                modifySimulatePWD();
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same checks, in the same order, to the simulate fields, then opens a confirm
     * dialog. No request is sent here; ModifyPasswordConfirmListener is given pwdNew and pwdOld.
     */
    public void modifySimulatePWD() {
        String pwdNew = edit_simulatePassNew.getText().toString();
        String pwdOld = edit_simulatePass.getText().toString();
        String pwdSure = edit_simulatePassConfirm.getText().toString();
        if (pwdNew.length() == 0 || pwdOld.length() == 0) {
            showMyCusttomToast(MyApplication.getAppContext().getResources()
                    .getString(R.string.pwd_cannot_null), 2000);
            return;
        }
        if (pwdNew.length() >= 17 || pwdOld.length() >= 17) {
            showMyCusttomToast(
                    getString(R.string.tradeLoginPasswordOverflow).replace(getString(R.string.specail_1), "17"),
                    2000);
            return;
        }
        if (!pwdNew.equals(pwdSure)) {
            showMyCusttomToast(MyApplication.getAppContext().getResources()
                    .getString(R.string.two_pwd_notConsistent), 2000);
            return;
        } else {
            if (!app.draw.util.common.AppUtils.isLegalPassword(
                    getApplicationContext(), pwdNew)) {
                return;
            }
        }
        // The dialog text switches to the funds-change message when the caller is FUNDSACT.
        String string = getResources().getString(R.string.pwdChanged_relogin_sureChange);
        if (!From_flag.equals("") && From_flag.equals(FUNDSACT)) {
            string = getResources().getString(R.string.funds_pwdChanged_sureChange);
        }
        app.dialog.CustomDepthDialog.createTextDialogWithOneButton(this,
                app.draw.util.common.AppUtils.getAppString(R.string.custom_dialog_commontitle), string, 1,
                app.draw.util.common.AppUtils.getAppString(R.string.sure),
                new ModifyPasswordConfirmListener(ModifyPasswordActivity.this, pwdNew, pwdOld)).showWithDepth();
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the page visit before super.onCreate. If isRestar() reports a restart, the method
        // returns with no layout, state or threads set up.
        app.draw.util.common.AppUtils.logAppendString(app.draw.util.common.AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        if (isRestar()) {
            return;
        }
        // Registers this activity as the service's current context.
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_modifypassword);

        StatusBarTheme.applyStatusBarStyle(this);
        myApplication = (MyApplication) getApplication();
        // optionType from the session id. An id passing isCodeOne is simulate when it is "997",
        // else shares. An id that is neither code zero nor type two is futures. Of the rest, "998"
        // and "999" are simulate and all others futures.
        if (com.dorrazo.advanced.bambooutils.utils.TradeUtils.isCodeOne(TraderManager.sessionId)) {
            if (TraderManager.sessionId.equals("997")) {
                optionType = "simulate";
            } else {
                optionType = "shares";
            }
        } else if (!com.dorrazo.advanced.bambooutils.utils.TradeUtils.isCodeZero(TraderManager.sessionId)
                && !com.dorrazo.advanced.bambooutils.utils.TradeUtils.isTypeTwo(TraderManager.sessionId)) {
            optionType = "futures";
        } else if (TraderManager.sessionId.equals("998")
                || TraderManager.sessionId.equals("999")) {
            optionType = "simulate";
        } else {
            optionType = "futures";
        }

        // companyName stays empty when the session id has no entry in futureInterfaceMap, leaving
        // the title as a dash plus the masked address.
        FutureInterfaceBean info = com.dorrazo.advanced.common.constants.AppConstants.futureInterfaceMap
                .get(TraderManager.sessionId);
        if (info != null) {
            companyName = info.getFutureCName();
        }
        Intent intent = getIntent();
        if (intent.getStringExtra(FROM_FLAG) != null) {
            From_flag = intent.getStringExtra(FROM_FLAG);
        }
        // initView must precede initThread, because the countdown reads tradeUser and writes to
        // buttons that initView looks up.
        initView();

        initThread();
    }

    // 取消广播接受者
    @Override
    protected void onDestroy() {
        // The receiver is unregistered only when it was set. Interrupting a live countdown makes
        // the thread leave its loop and reset its counter to 60, and the field is then cleared.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (tradeTimeThread != null && tradeTimeThread.isAlive()) {
            tradeTimeThread.interrupt();
            tradeTimeThread = null;
        }
        if (fundTimeThread != null && fundTimeThread.isAlive()) {
            fundTimeThread.interrupt();
            fundTimeThread = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back first closes the custom keyboard and returns false without finishing; a later
            // press leaves. Only a TRLOGINACT caller gets result code 0, and every branch finishes
            // with the back animation and returns true.
            case KeyEvent.KEYCODE_BACK:
                if (customKeyBoard != null && customKeyBoard.isShowing()) {
                    customKeyBoard.dismiss();
                    return false;
                } else {
                    if (!From_flag.equals("") && From_flag.equals(TRLOGINACT)) {
                        this.setResult(0);
                        finishImpl();
                        animationActivityGoBack();
                    } else if (!From_flag.equals("") && From_flag.equals(CHANGEACCOUNTACT)) {
                        finishImpl();
                        animationActivityGoBack();
                    } else {
                        finishImpl();
                        animationActivityGoBack();
                    }
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState state) {
        if (state.getName().equals(com.dorrazo.advanced.common.constants.AppConstants.tradeEventName)) {
            FixChangePasswordResBean mchangePasswordResBean;
            switch (state.getPriority()) {
                case 43:
                    // For a TRLOGINACT caller, success finishes with result 1 and failure shows
                    // the bizStatus dialog; no failure counting happens in this branch.
                    if (!From_flag.equals("") && From_flag.equals(TRLOGINACT)) {
                        cancelProgressDialog();
                        mchangePasswordResBean = (FixChangePasswordResBean) state.getParcelable();
                        try {
                            // Logging is wrapped in its own try, so an exception while building
                            // the log line is caught and handling continues.
                            app.common.log.AppLogger.enqueueLog("Trade", "Other", "从登陆界面修改密码应答：" + mchangePasswordResBean.getResult() + "   ReqIdentify:"
                                    + mchangePasswordResBean.getErrorMsg() + "  ErrorCode:"
                                    + mchangePasswordResBean.getBackCode() + "  ErrorText:"
                                    + mchangePasswordResBean.getBizStatus());
                        } catch (Exception e) {
                            app.draw.util.common.AppUtils.logConcatObject("记录修改密码应答日志异常：", e, "Trade", "Other");
                        }

                        if ("Y".equals(mchangePasswordResBean.getResult().trim())) {
                            clearLocalNewPwd(tradeUser);
                            setResult(1);
                            finishImpl();
                            animationActivityGoBack();
                        } else {
                            app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail), mchangePasswordResBean.getBizStatus(), 1, null).showWithDepth();
                        }
                    } else if (!From_flag.equals("") && From_flag.equals(CHANGEACCOUNTACT)) {
                        cancelProgressDialog();
                        mchangePasswordResBean = (FixChangePasswordResBean) state.getParcelable();
                        try {
                            app.common.log.AppLogger.enqueueLog("Trade", "Other", "从下单界面修改密码应答：" + mchangePasswordResBean.getResult() + "   ReqIdentify:"
                                    + mchangePasswordResBean.getErrorMsg() + "  ErrorCode:"
                                    + mchangePasswordResBean.getBackCode() + "  ErrorText:"
                                    + mchangePasswordResBean.getBizStatus());
                        } catch (Exception e) {
                            app.draw.util.common.AppUtils.logConcatObject("记录修改密码应答日志异常：", e, "Trade", "Other");
                        }

                        if ("Y".equals(mchangePasswordResBean.getResult().trim())) {
                            clearLocalNewPwd(tradeUser);
                            setResult(12);
                            finishImpl();
                            animationActivityGoBack();
                        } else {
                            app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail), mchangePasswordResBean.getBizStatus(), 1, null).showWithDepth();
                        }
                    } else {
                        // Any other caller: the progress dialog is cancelled only after the
                        // outcome is known, and the reply's type decides what follows.
                        mchangePasswordResBean = (FixChangePasswordResBean) state.getParcelable();
                        try {
                            app.common.log.AppLogger.enqueueLog("Trade", "Other", "修改密码应答：" + mchangePasswordResBean.getResult() + "   ReqIdentify:"
                                    + mchangePasswordResBean.getErrorMsg() + "  ErrorCode:"
                                    + mchangePasswordResBean.getBackCode() + "  ErrorText:"
                                    + mchangePasswordResBean.getBizStatus());
                        } catch (Exception e) {
                            app.draw.util.common.AppUtils.logConcatObject("记录修改密码应答日志异常：", e, "Trade", "Other");
                        }
                        // The type comes from the reply bundle, not from this activity's
                        // fundOrTrade field.
                        int requestType = state.getBundle().getInt("fundOrTradeType");
                        if ("Y".equals(mchangePasswordResBean.getResult().trim())) {
                            showMyCusttomToast(MyApplication.getAppContext().getResources()
                                    .getString(R.string.change_pwd_success), 2000);
                            cancelProgressDialog();
                            // Only type 1 clears the saved password and finishes with result 9;
                            // other types stay open after the success toast.
                            if (requestType == 1) {
                                Intent intent = new Intent();
                                clearLocalNewPwd(tradeUser);
                                setResult(9, intent);
                                finishImpl();
                            }
                        } else {
                            cancelProgressDialog();
                            // Back code -8004 is counted per type; any other failure just shows
                            // the bizStatus dialog and leaves the counters alone.
                            if ("-8004".equals(mchangePasswordResBean.getBackCode())) {
                                if (requestType == 1) {
                                    // For type 1 the count is kept in fundTimeError, and the
                                    // second failure sets the trade lockout keys and starts the
                                    // trade countdown. Example: two type-1 -8004 replies give 1
                                    // (warning dialog), then 2 (counter reset to 0 and a 60-second
                                    // lockout).
                                    fundTimeError++;
                                    if (fundTimeError == 2) {
                                        fundTimeError = 0;
                                        app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail),
                                                mchangePasswordResBean.getBizStatus() + "\n"
                                                        + MyApplication.getAppContext().getResources()
                                                        .getString(R.string.pleaseOneMinute_retryChangePwd), 1, null).showWithDepth();
                                        // Saving the flag and start time lets initThread resume
                                        // the remaining seconds if the same user reopens this
                                        // screen.
                                        app.draw.util.common.AppUtils.writeBooleanFlag(MODIFYPWDERROE_TRADEKEY, true);
                                        app.draw.util.common.AppUtils.saveStringPref(MODIFYPWDTIME_TRADEKEY, DateUtils.nowDateTime());
                                        tradeTimeNum = 60;
                                        if (optionType.equals("simulate")){
                                            StringBuilder builder = new StringBuilder();
                                            app.draw.util.common.AppUtils.appendAppString(R.string.conditionLstMenuModify, builder, "(");
                                            btn_sure_simulate_tradepwd.setText(builder.append(tradeTimeNum).append(")").toString());
                                            changeBtnState(btn_sure_simulate_tradepwd,false);
                                        }else{
                                            StringBuilder builder = new StringBuilder();
                                            app.draw.util.common.AppUtils.appendAppString(R.string.conditionLstMenuModify, builder, "(");
                                            btn_sure_tradepwd.setText(builder.append(tradeTimeNum).append(")").toString());
                                            changeBtnState(btn_sure_tradepwd,false);
                                        }

                                        tradeTimeThread = new ModifyPasswordActivity.TradeTimeThread();
                                        tradeTimeThread.start();
                                    } else if (fundTimeError == 1) {
                                        app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail),
                                                mchangePasswordResBean.getBizStatus() + "\n"
                                                        + MyApplication.getAppContext().getResources()
                                                        .getString(R.string.twoError_forbiddenFunction_oneMinute), 1, null).showWithDepth();
                                    }

                                } else {
                                    // Other types count in tradeTimeError, and on the second
                                    // failure set the fund lockout keys and start the fund
                                    // countdown.
                                    tradeTimeError++;
                                    if (tradeTimeError == 2) {
                                        tradeTimeError = 0;
                                        app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail),
                                                mchangePasswordResBean.getBizStatus() + "\n"
                                                        + MyApplication.getAppContext().getResources()
                                                        .getString(R.string.pleaseOneMinute_retryChangePwd), 1, null).showWithDepth();
                                        app.draw.util.common.AppUtils.writeBooleanFlag(MODIFYPWDERROE_FUNDKEY, true);
                                        app.draw.util.common.AppUtils.saveStringPref(MODIFYPWDTIME_FUNDKEY, DateUtils.nowDateTime());
                                        changeBtnState(btn_sure_fundpwd,false);
                                        fundTimeNum = 60;
                                        StringBuilder builder = new StringBuilder();
                                        app.draw.util.common.AppUtils.appendAppString(R.string.conditionLstMenuModify, builder, "(");
                                        btn_sure_fundpwd.setText(builder.append(fundTimeNum).append(")").toString());
                                        fundTimeThread = new ModifyPasswordActivity.FundTimeThread();
                                        fundTimeThread.start();
                                    } else if (tradeTimeError == 1) {
                                        app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail),
                                                mchangePasswordResBean.getBizStatus() + "\n"
                                                        + MyApplication.getAppContext().getResources()
                                                        .getString(R.string.twoError_forbiddenFunction_oneMinute), 1, null).showWithDepth();
                                    }

                                }
                            } else {
                                app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail), mchangePasswordResBean.getBizStatus(), 1, null).showWithDepth();
                            }
                        }
                    }
                    break;
                case 55:
                    // Handled the same way whatever the caller: identical to the generic branch of
                    // 43, plus setNewPwdForStock on a type-1 success.
                    mchangePasswordResBean = (FixChangePasswordResBean) state.getParcelable();
                    try {
                        app.common.log.AppLogger.enqueueLog("Trade", "Other", "修改股票密码应答：" + mchangePasswordResBean.getResult() + "   ReqIdentify:"
                                + mchangePasswordResBean.getErrorMsg() + "  ErrorCode:"
                                + mchangePasswordResBean.getBackCode() + "  ErrorText:"
                                + mchangePasswordResBean.getBizStatus());
                    } catch (Exception e) {
                        app.draw.util.common.AppUtils.logConcatObject("记录修改股票密码应答日志异常：", e, "Trade", "Other");
                    }
                    // changeType 1 uses fundTimeError and the trade countdown, as in the 43
                    // branch.
                    int changeType = state.getBundle().getInt("fundOrTradeType");
                    if ("Y".equals(mchangePasswordResBean.getResult().trim())) {
                        showMyCusttomToast(MyApplication.getAppContext().getResources()
                                .getString(R.string.change_pwd_success), 2000);
                        cancelProgressDialog();
                        if (changeType == 1) {
                            clearLocalNewPwd(tradeUser);
                            Intent intent = new Intent();
                            // Runs before setResult and finishImpl, using the password field that
                            // only the fund branch of modifyPWD sets in this class.
                            setNewPwdForStock(password);
                            setResult(9, intent);
                            finishImpl();
                        }
                    } else {
                        cancelProgressDialog();
                        if ("-8004".equals(mchangePasswordResBean.getBackCode())) {
                            if (changeType == 1) {
                                fundTimeError++;
                                if (fundTimeError == 2) {
                                    fundTimeError = 0;
                                    app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail),
                                            mchangePasswordResBean.getBizStatus() + "\n"
                                                    + MyApplication.getAppContext().getResources()
                                                    .getString(R.string.pleaseOneMinute_retryChangePwd), 1, null).showWithDepth();
                                    app.draw.util.common.AppUtils.writeBooleanFlag(MODIFYPWDERROE_TRADEKEY, true);
                                    app.draw.util.common.AppUtils.saveStringPref(MODIFYPWDTIME_TRADEKEY, DateUtils.nowDateTime());
                                    tradeTimeNum = 60;
                                    if (optionType.equals("simulate")){
                                        changeBtnState(btn_sure_simulate_tradepwd,false);
                                        StringBuilder builder = new StringBuilder();
                                        app.draw.util.common.AppUtils.appendAppString(R.string.conditionLstMenuModify, builder, "(");
                                        btn_sure_simulate_tradepwd.setText(builder.append(tradeTimeNum).append(")").toString());
                                    }else{
                                        StringBuilder builder = new StringBuilder();
                                        app.draw.util.common.AppUtils.appendAppString(R.string.conditionLstMenuModify, builder, "(");
                                        btn_sure_tradepwd.setText(builder.append(tradeTimeNum).append(")").toString());
                                        changeBtnState(btn_sure_tradepwd,false);
                                    }

                                    tradeTimeThread = new ModifyPasswordActivity.TradeTimeThread();
                                    tradeTimeThread.start();
                                } else if (fundTimeError == 1) {
                                    app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail),
                                            mchangePasswordResBean.getBizStatus() + "\n"
                                                    + MyApplication.getAppContext().getResources()
                                                    .getString(R.string.twoError_forbiddenFunction_oneMinute), 1, null).showWithDepth();
                                }

                            } else {
                                // Other types count in tradeTimeError and, on the second failure,
                                // persist the fund lockout and start the fund countdown from 60.
                                tradeTimeError++;
                                if (tradeTimeError == 2) {
                                    tradeTimeError = 0;
                                    app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail),
                                            mchangePasswordResBean.getBizStatus() + "\n"
                                                    + MyApplication.getAppContext().getResources()
                                                    .getString(R.string.pleaseOneMinute_retryChangePwd), 1, null).showWithDepth();
                                    app.draw.util.common.AppUtils.writeBooleanFlag(MODIFYPWDERROE_FUNDKEY, true);
                                    app.draw.util.common.AppUtils.saveStringPref(MODIFYPWDTIME_FUNDKEY, DateUtils.nowDateTime());
                                    changeBtnState(btn_sure_fundpwd,false);
                                    fundTimeNum = 60;
                                    StringBuilder builder = new StringBuilder();
                                    app.draw.util.common.AppUtils.appendAppString(R.string.conditionLstMenuModify, builder, "(");
                                    btn_sure_fundpwd.setText(builder.append(fundTimeNum).append(")").toString());
                                    fundTimeThread = new ModifyPasswordActivity.FundTimeThread();
                                    fundTimeThread.start();
                                } else if (tradeTimeError == 1) {
                                    app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail),
                                            mchangePasswordResBean.getBizStatus() + "\n"
                                                    + MyApplication.getAppContext().getResources()
                                                    .getString(R.string.twoError_forbiddenFunction_oneMinute), 1, null).showWithDepth();
                                }

                            }
                        } else {
                            app.dialog.CustomDepthDialog.createTextDialog(this, app.draw.util.common.AppUtils.getAppString(R.string.change_pwd_fail), mchangePasswordResBean.getBizStatus(), 1, null).showWithDepth();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    public void setOnFocusChangeListener(EditText editText,
                                         LinearLayout layout) {
        // Attaches a PasswordFocusChangeListener that is given the field's row layout; initView
        // calls this once for each of the nine fields.
        editText.setOnFocusChangeListener(new PasswordFocusChangeListener(this, layout));
    }

    @Override
    public void showLogoutDialog(FixLogoutResBean mLogOutResBean) throws Exception {
        // After the base class shows the logout dialog, a KeyboardDismissListener is attached only
        // when dialogLogout exists and is showing.
        super.showLogoutDialog(mLogOutResBean);
        if (dialogLogout != null && dialogLogout.isShowing()) {
            dialogLogout.setOnDismissListener(new KeyboardDismissListener(this));
        }

    }

    @Override
    public void showMyCusttomToast(String toastMessage, int duration) {
        // All toasts in this activity go through TradeUtils.showMinMessage; the duration is passed
        // through and is 2000 at every call here.
        com.dorrazo.advanced.bambooutils.utils.TradeUtils.showMinMessage(0, this, toastMessage, duration, 0);
    }
}
