package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.connect.handler.QuoteConnectionMonitor;
import app.trade.login.TraderManager;
import app.market.option.OptionManager;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import app.core.ui.widget.dialog.LoadingDialog;
import app.dialog.OrderInputPanel;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

@BindEventBus
public class TradingLoginActivity extends BaseActivity {
    public static boolean isTipChangePwd = false;
    public static String mChangePwdMsg = "";
    String ACTIVITY_FLAG = "D";
    public Button btnTrading;
    /** 自动输入框 */
    public AutoCompleteTextView edtUser;
    /** 密码输入框 */
    public EditText edtPass;
    /** 选择期货公司 */
    public TextView spnCopony;
    public ContractSelectPopup inputPopup;
    public int realOrSimulate;
    /** 是否是指纹登录 */
    public boolean TYPE_LOGIN_FINGER;
    /** 期货公司 */
    public KeyPair iAccount;
    public boolean userPass;
    public ArrayList<String> userRememberDataList;
    public int contractType;
    /** 存放到配置文件中 */
    public String recordKeyCode;
    /** 存放到配置文件中 */
    public String recordKeyServiceIP;
    /** 存放到配置文件中 */
    public String recordKeyServicePort;
    /** 设置recordKey：期货记录的 key(期货类型名称) */
    public String recordKeyFutureType; // 期货类型
    public String futuresSimulationRecord;

    OrderInputPanel futureDialog;
    String futureTypeInput; // 期货类型
    /** 设置recordKey:用户ID(用户账号)的 key */
    String recordKeyUserID;
    /** 设置recordKey:用户的密码 key */
    String recordKeyUserPass;
    /** 跟用户账号相关信息 */
    private String userInfoRecord;
    private LoadingDialog pDialog;
    private final DisplayMetrics dm;
    private boolean isTestConnIpList = false;
    private boolean isTestLoginIpList = false;
    /** 指纹登录信息 */
    String userFinger, pwdFinger, cidFinger;
    public View.OnClickListener tradingLsten = null;

    private final void savePassWord(String userid, String userpass) {
        SharedPreferences sharedPreferences = getSharedPreferences(userInfoRecord, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(futureTypeInput + recordKeyUserID, userid);
        editor.putString(futureTypeInput + recordKeyUserPass, userpass);
        editor.commit();
    }

    private void showFutureSimulationDialog() {
        freshSpnShow(null);
        spnCopony.setClickable(false);
        if (futureDialog == null) futureDialog = new OrderInputPanel(this, new SimulationLoginCallback(this));
        Map<String, String> simulationinfo = readRecordFromSP();
        if (simulationinfo != null)
            futureDialog.fillServerInfo(simulationinfo.get(recordKeyFutureType),
                    simulationinfo.get(recordKeyServiceIP),
                    simulationinfo.get(recordKeyServicePort),
                    simulationinfo.get(recordKeyCode));

        futureDialog.show();
    }

    private void showInputMethod(int type, View daPanView, ContractSelectPopup.OnContractSelectListener onTypeChangeListener, Bundle params, ContractSelectPopup.CurrencyListener currencyChange) {
        if (inputPopup == null){
            View contentView = getLayoutInflater().inflate(R.layout.layout_input, null);
            inputPopup = new ContractSelectPopup(null, this, contentView,
                    dm, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, type);
            inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
            inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            inputPopup.setOnDismissListener(new TradingLoginThemeUpdater(this, Objects.requireNonNull(inputPopup)));
        }
        if (daPanView != null)
            inputPopup.showInput(type, getWindow().getDecorView(), Gravity.BOTTOM, daPanView,
                    null, onTypeChangeListener, currencyChange,
                    0, -100000, params, null);
    }

    private void showLoginNotice(FixLoginResBean bean) {
        LoginConfirmListener optionalListener = new LoginConfirmListener(this, bean);
        CustomDialog dialog = CustomDialog.create(this,
                getResources().getString(R.string.custom_dialog_commontitle),
                bean.getMessage(),
                1,
                optionalListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showDialog();
        AppLogger.logEvent("Trade", "TradeLogin", "交易登录成功,提示：" + bean.getMessage());
    }

    private void showMiniToast(CustomTabLayoutCommon view, String tag) {
        PopupManager pManager = new PopupManager(this, null);
        int popupConnetErrorbg = ThemePrefs.getInt(
                "theme", 1) == 1 ? R.drawable.ic_prompt_red_up_1 : R.drawable.ic_prompt_red_up_1_light;
        TextView textView2 = new TextView(this);
        String printStringTitle = getResources().getString(R.string.chooseRealOrSimulation);
        // 小提示
        textView2.setText(printStringTitle);
        TradeUtils.setTextSize(textView2, 15);
        textView2.setGravity(Gravity.CENTER);
        textView2.setTextColor(Color.WHITE);
        TextPaint textPaint = textView2.getPaint();
        Rect bounds = new Rect();
        textPaint.getTextBounds(printStringTitle, 0, printStringTitle.length(), bounds);
        float textWidth = textPaint.measureText(getResources().getString(R.string.chooseRealOrSimulation));
        int arrowWrapContentBias = (int) (textWidth / 2);
        pManager.showPrompt(0, -1, printStringTitle, view, tag,
                arrowWrapContentBias, 0, popupConnetErrorbg, true, 0);
        PromptConfig.markShown(tag);

    }

    public class OnProgressDialogDismiss implements DialogInterface.OnDismissListener {
        private int which = 0;

        public OnProgressDialogDismiss(int which) {
            this.which = which;
        }

        @Override
        public void onDismiss(DialogInterface dia) {
            whenProgressDialogDismiss(which);
        }
    }

    /**
     * @param info 1为登录交易，2为修改密码，其他值不监听对话框关闭
     */
    private void showProgressDialog(int info) {

        cancelProgressDialog("showProgressDialog");
        if (pDialog == null) {
            pDialog = new LoadingDialog(this, "正在登录交易", true, true, true);
        }
        pDialog.setOnDismissListener(new OnProgressDialogDismiss(info));
        switch (info) {
            case 1:
                pDialog.updateMessage("正在登录交易");
                break;
            case 2:
                pDialog.updateMessage(MyApplication.getAppContext().getResources().getString(R.string.changing_pwd));
                break;
            default:
                pDialog.setOnDismissListener(null);
                break;
        }

        pDialog.show();
    }

    /* 重连时 提示 */
    public static void showReloginAddressDialog(final Context context, DialogButtonListener dialogListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        TextView view = (TextView) inflater.inflate(R.layout.layout_custom_dialog_depth_message, null);
        view.setText(R.string.tradeLoginJSDDialogMessage);
        CustomDialog customDialog = new CustomDialog(context, view, null, context.getResources().getString(R.string.tradeLoginJSDDialogTitle), 1);
        customDialog.setButton(null, 1, null);
        customDialog.setButton(MyApplication.getAppContext().getString(R.string.custom_dialog_btn_yes), 2, dialogListener);
        customDialog.setButton(MyApplication.getAppContext().getString(R.string.custom_dialog_btn_no), 1, dialogListener);
        customDialog.show();
    }


    /** 启动机构选择界面 */
    final void startSelecteAgency() {
        Intent intent = new Intent(TradingLoginActivity.this, NewAgencyActivity.class);
        intent.putExtra("contractType", contractType);
        intent.putExtra("bindingRealSimulate", realOrSimulate);
        startActivityForResultImpl(intent, 0);
        animationActivityGoNext();
    }

    /** 取消当前登录状态 重新连接交易机 */
    private void takeOffHasLoginAddress() {
        isTestLoginIpList = false;
        BankTransferConstants.TransferParams.transferAccount = TradeDataManager.loginAddress.getIp();
        BankTransferConstants.TransferParams.transferMode = TradeDataManager.loginAddress.getPort();
        BankTransferConstants.TransferParams.transferState = 0;
        gotoLogin(true, 2);
    }

    final void tradingLoginLogic(FixLoginResBean bean, boolean isWeb) {
        String login = bean.getLoginFlag();
        if (TextUtils.isEmpty(login) && isWeb) {
            if (ServerIpSelector.ipListExhausted) {
                ServerIpSelector.ipListExhausted = false;
                cancelProgressDialog("tradingLoginLogic-1");
                CustomDialog dialog = CustomDialog.create(TradingLoginActivity.this,
                        "登录结果",
                        "网络故障，无法连接到服务器",
                        1,
                        null);
                dialog.setOnDismissListener(new FingerprintDismissListener(TradingLoginActivity.this));
                dialog.showDialog();
                try {
                    OptionManager.getInstance().cancelTimeoutTask();
                } catch (Exception e) {
                    AppLogger.logException("TradingLoginActvitiy_startTradeRequestTimeOutTipsTask ERROR:\n", e, false);
                }
            } else {
                if (pDialog != null && pDialog.isShowing()) {
                    isTestConnIpList = true;
                    isTestLoginIpList = false;
                    AppLogger.logEvent("Trade", "Connect", "网络不通时尝试其它IP!");
                    if (!TYPE_LOGIN_FINGER) {
                        tradingLsten.onClick(btnTrading);
                    } else {
                        userPass = true;
                        loginFingrPrint(userFinger, pwdFinger, cidFinger);
                    }
                }
            }
            return;
        } else if ("Y".equals(login)) {
            cancelProgressDialog("tradingLoginLogic-2");
            isTestLoginIpList = false;
            AppLogger.logEvent("Trade", "TradeLogin", "交易登录成功");

            if (!TYPE_LOGIN_FINGER) {
                writeToConfigRememberData(2, edtUser.getText().toString(), edtPass.getText().toString());
            } else {
                writeToConfigRememberData(2, userFinger, pwdFinger);
            }
            //当日首次登录时，发请求查询保证金监控中心
            if ("1".equals(AppConstants.tradeMode) && isFirstLoginToday()) {
                //发请求
                Intent intent2 = new Intent(this, BambooTradingService.class);
                intent2.putExtra("request", 45);
                startService(intent2);
                AppConstants.marginQueryRequested = true;
                BambooUtil.refresh(false, this);
                AppLogger.logEvent("Trade", "Other", "首次登录，请求查询保证金监控中心");
            }
            //记录最新的登录时间
            recordLoginDay();

            if (!"".equals(bean.getPwdStatus()) && null != bean.getPwdStatus()) {

                if ("3".equals(bean.getPwdStatus())) {
                    showModifyPwDialog(bean.getMessage());

                } else if ("2".equals(bean.getPwdStatus())) {
                    TradingLoginActivity.isTipChangePwd = true;
                    TradingLoginActivity.mChangePwdMsg = bean.getMessage();
                    isShowFingerprintTip(bean, false);
                } else {
                    isShowFingerprintTip(bean, true);
                }
            } else {
                isShowFingerprintTip(bean, true);
            }

            if (QuoteConnectionMonitor.recordLoginStat) {
                QuoteConnectionMonitor.recordLoginStat = false;
                NetworkStatisticCache.record(4, 2,
                        bean, this, System.currentTimeMillis());
            }

        } else {
            String errorMsg;
            if (bean.getMessage().equals("")) {
                String[] errorNumberArray = getResources().getStringArray(R.array.error_nomber_info);
                errorMsg = TradeUtils.findErrorMessage(errorNumberArray, bean.getErrorCode());
                if (errorMsg == null) {
                    errorMsg = "未知的错误信息！";
                }
            } else {
                errorMsg = bean.getMessage();
            }
            // 网关达到负载上限的错误码：换IP重试
            if ("-9830".equals(bean.getErrorCode()) || "-10100".equals(bean.getErrorCode()) || "-10106".equals(bean.getErrorCode())) {

                if (ServerIpSelector.ipListExhausted) {
                    ServerIpSelector.ipListExhausted = false;
                    cancelProgressDialog("tradingLoginLogic-2");
                    isTestLoginIpList = false;
                    AppUtils.logConcat("网关达到负载上限，没有更多的可用IP，交易登录失败,提示：", errorMsg, "Trade", "TradeLogin");
                    CustomDialog dialog = CustomDialog.create(TradingLoginActivity.this,
                            "登录结果",
                            errorMsg,
                            1,
                            null);
                    dialog.setOnDismissListener(new TradingLoginDismissListener2(this));
                    dialog.showDialog();
                    try {
                        OptionManager.getInstance().cancelTimeoutTask();
                    } catch (Exception e) {
                        AppLogger.logException("TradingLoginActvitiy_startTradeRequestTimeOutTipsTask ERROR:\n", e, false);
                    }
                } else {
                    AppLogger.logEvent("Trade", "TradeLogin", "网关达到负载上限，进行随机IP连接");
                    isTestLoginIpList = true;
                    if (!TYPE_LOGIN_FINGER) {
                        tradingLsten.onClick(btnTrading);
                    } else {
                        userPass = true;
                        loginFingrPrint(userFinger, pwdFinger, cidFinger);
                    }
                }
                NetworkStatisticCache.record(7, 2, bean,
                        this, System.currentTimeMillis());
                ConcurrentHashMap<String, Map<String, Long>> connectServerInfo = AppConstants.overloadedServers;
                if (connectServerInfo != null) {
                    String selectedFuturesName = TraderManager.companyKey;
                    if (connectServerInfo.containsKey(selectedFuturesName) && AppConstants.overloadedServers.get(selectedFuturesName) != null) {
                        AppConstants.overloadedServers.get(selectedFuturesName).put(BankTransferConstants.TransferParams.transferAccount + "/" +
                                BankTransferConstants.TransferParams.transferMode, System.currentTimeMillis());
                    } else {
                        Map<String, Long> tmp = new HashMap<>();
                        tmp.put(BankTransferConstants.TransferParams.transferAccount + "/" +
                                BankTransferConstants.TransferParams.transferMode, System.currentTimeMillis());
                        AppConstants.overloadedServers.put(selectedFuturesName, tmp);
                    }
                }
            } else {
                cancelProgressDialog("tradingLoginLogic-3");
                isTestLoginIpList = false;
                AppUtils.logConcat("交易登录失败,提示：", errorMsg, "Trade", "TradeLogin");
                CustomDialog dialog = CustomDialog.create(TradingLoginActivity.this,
                        "登录结果",
                        errorMsg,
                        1,
                        null);
                dialog.setOnDismissListener(new TradingLoginDismissListener3(this));
                dialog.showDialog();
            }
        }

        if (TradeUtils.isSignCheckEnabled() && TraderManager.loginResponse != null) {
            if (TraderManager.loginResponse.getSignFlag().equals("0")
            ) {
                final String t = ACTIVITY_FLAG + "_PFSign";
                AppLogger.flush();
                new Timer().schedule(new PfSignTimerTask(this), 3000);
            }
        }


    }

    final void writeToConfigRememberData(int cmdID, String userID_code, String userPass) {
        String name = "";
        switch (cmdID) {
            case 1:
                try {
                    if (!TYPE_LOGIN_FINGER) {
                        AppLogger.logMessage("Command|" + ACTIVITY_FLAG + "期货公司：" + iAccount.getCompanyName() + "     账号：" + userID_code);
                    } else {
                        if (!cidFinger.equals("")) {
                            FutureInterfaceBean frcInterfaceBean = null;
                            frcInterfaceBean = AppConstants.companyMap.get(cidFinger);
                            if (frcInterfaceBean != null) name = frcInterfaceBean.getCompanyName();
                            AppLogger.logMessage("Command|" + ACTIVITY_FLAG + "指纹登录期货公司：" + name + "     账号：" + userID_code);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logException("打印期货公司及账号时出错！", e, false);
                }
                TraderManager.userId = userID_code;
                TraderManager.password = userPass;

                break;
            case 2:
                deleRememberDataList(1);
                saveLastUserName("writeToConfigRememberData", userID_code);
                String userPass16 = "";
                if (this.userPass) {
                    if (!AppConstants.savePasswordToPrefs) {
                        if (!userPass.equals("")) {
                            try {
                                userPass16 = AesEcryption.encrypt("AES_KEY_PLACEHOLDER", userPass);
                            } catch (Exception e) {
                            }
                        }
                        if (TYPE_LOGIN_FINGER) {
                            userRememberDataList.add(AppUtils.startBuilder(userID_code, ",").append(cidFinger).
                                    append(",").append(userPass16).append(",").append("1").toString());
                        } else {
                            try {
                                userRememberDataList.add(userID_code + "," + iAccount.getCompanyName() + "," + userPass16 + "," + "1");
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        savePassWord(userID_code, userPass);
                    }
                } else {
                    if (!this.userPass) {
                        if (TYPE_LOGIN_FINGER) {
                            userRememberDataList.add(AppUtils.startBuilder(userID_code, ",").append(cidFinger).
                                    append(",").append(",").append("1").toString());
                        } else {
                            try {
                                userRememberDataList.add(userID_code + "," + iAccount.getCompanyName() + "," + "" + "," + "0");
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                //存到文件
                updateConfigFileRememberData(2);
                ArrayList<String> acccountList = TradeUtils.readRecordList(4, new int[]{realOrSimulate});

                for (int i = 0; i < acccountList.size(); i++) {
                    String[] result = acccountList.get(i).split(",");
                    String accountStr = result.length > 1 ? result[1] : "";

                    if (userID_code.equals(accountStr)) {
                        iAccount.setRecord(acccountList.get(i));
                        //从列表中找到当前账号对应的期货公司并保存
                        saveLastCompony("login", iAccount);
                        StringBuilder msg = new StringBuilder().append("交易登录成功后，保存的账号：").append(accountStr);
                        AppUtils.logAppend(msg, " 及所在位置：", "Trade", "Other");

                        break;
                    }
                }
                break;
        }
    }


    final void writeToLocalSP(String futureType, String serverIP, String serverPort, String serverCode) {
        SharedPreferences sharedPreferences = getSharedPreferences(futuresSimulationRecord,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(recordKeyFutureType, futureType);
        editor.putString(recordKeyServiceIP, serverIP);
        editor.putString(recordKeyServicePort, serverPort);
        editor.putString(recordKeyCode, serverCode);
        editor.commit();
    }

    public void abledButton(int which) {
        if(which == 1) {
            btnTrading.setEnabled(true);
            cancelProgressDialog("abledButton");
        }


    }
}
