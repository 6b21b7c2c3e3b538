package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.PrefsHelper;
import app.common.log.AppLogger;
import app.core.common.session.state.Globals;
import app.core.common.session.state.TradingProvider;
import app.serverip.ServerIpSelector;
import app.core.ui.format.ValueFormatter;
import app.core.ui.widget.dialog.CustomDialog;
import c.h.c.c.bridge.DateUtils;
import app.support.lang.text.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants.TransferParams;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.Base64Codec;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.fragment.FingerprintLoginFragment;
import com.dorrazo.bamboo.screen.fragment.TradingLoginFragment;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.ztest.TestActivity;
import com.dorrazo.bamboo.ztest.settings.TestListFragment;
import com.dorrazo.bamboo.ztest.update.Preferences;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@BindEventBus
public class TradingLoginActivity extends BaseActivity {
    /**
     * Used in log lines right after "Command|".
     */
    String ACTIVITY_FLAG = "D";


    public boolean isLoginRetunr;

    boolean isLoginTimeOut;


    public String futuresSimulationRecord;

    public String recordKeyFutureType;

    public String recordKeyServiceIP;

    public String recordKeyServicePort;

    public String recordKeyCode;


    TradingLoginFragment tradingLoginFragment;

    String recordKeyUserID;

    String recordKeyUserPass;

    public boolean userPass;

    public ImageView btnLockImage;

    private boolean isTestConnIpList;
    private boolean isTestLoginIpList;
    private String userInfoRecord;
    public int btnLockOpen;
    public int btnLockClose;

    private int modifyImg;

    String futureTypeInput;
    String cidFinger;
    FingerprintLoginFragment fingerPrintLoginFragment;
    public boolean TYPE_LOGIN_FINGER;
    public int realOrSimulate;
    public KeyPair iAccount;
    public boolean isOlnyNoNeiPan;


    final void gotoLogin(boolean phoneDisconnectFlag, int fromFlag) {
        if (WatchChartTakeOrderActivity.isLoginOtherAccount) {
            WatchChartTakeOrderActivity.isLoginOtherAccount = false;
        }

        // The debug override applies only when the formatted server index plus a comma is in
        // configIpTag. Clearing debugEnabled makes it apply to a single login.
        if (TestActivity.configIpTag != null && TestActivity.configIpTag.contains(ValueFormatter.format(BambooTradingService.serverIndex) + ",")
                && !Preferences.value.equals("") && TestListFragment.debugEnabled) {
            TestListFragment.debugEnabled = false;
            Globals.sessionId = Preferences.value;
        } else if (AppConstants.isFutureMode) {
            Globals.sessionId = futureTypeInput;
        } else if (TYPE_LOGIN_FINGER) {
            Globals.sessionId = cidFinger;
        } else {
            // iAccount must be set when none of the earlier sources applies.
            Globals.sessionId = iAccount.getFutureType();
        }

        // Because && binds tighter than ||, the company check only rejects when isOlnyNoNeiPan is
        // set, the id is in companyMap, it is a NeiPan company and future mode is off. Null, ""
        // and "-9" are always rejected.
        if (Globals.sessionId == null || Globals.sessionId.equals("") || Globals.sessionId.equals("-9")
                || isOlnyNoNeiPan && AppConstants.companyMap != null && AppConstants.companyMap.containsKey(Globals.sessionId) && TradeUtils.isNeiPanCompany(Globals.sessionId) && !AppConstants.isFutureMode) {
            showMyCusttomToast(getString(R.string.tradeLoginCompNull), 2000);
            return;
        }

        // When canLoginNow refuses, the login stops here after showing the dialog.
        boolean isIp = TradeUtils.canLoginNow(Globals.serverAddress, Globals.sessionId);
        if (!isIp) {
            TextView messageText = (TextView) getLayoutInflater().inflate(R.layout.layout_custom_dialog_depth_message, null);
            messageText.setText(R.string.tradeLogin5SecondsDillogMessage);
            CustomDialog tempDialog = new CustomDialog(this, messageText, null, getString(R.string.tradeLogin5SecondsDialogTitle),
                    1);
            tempDialog.setButtons(null,
                    2, null);
            tempDialog.setOnDismissListener(new TradingLoginDismissListener(this));
            tempDialog.show();
            return;
        } else if (AppConstants.companyMap != null && AppConstants.companyMap.size() > 0
                && (!AppConstants.companyMap.containsKey(Globals.sessionId)
                || AppConstants.companyMap.get(Globals.sessionId) == null)) {
            if (tradingLoginFragment != null) {
                deleRememberDataList(3);
            }

            if (fingerPrintLoginFragment != null) {
                fingerPrintLoginFragment.removeLoginRecord(Globals.serverAddress, Globals.sessionId);
            }
            CustomDialog.createAlert(this, AppUtils.resString(R.string.setIndexActivePromptPre),
                    MyApplication.getInstance().getResources().getString(R.string.notCorrectFutureType), 1, null).showDialog();

            AppLogger.logCategory("Trade", "TradeLogin", "期货公司配置信息有变化；记录的futureType：" + Globals.sessionId + ",账号：" + Globals.serverAddress + "，缓存数据companiesMap数量：" + AppConstants.companyMap.size());
            return;
        }

        if ((AppConstants.ipSelectEnabled || AppConstants.ipFallbackEnabled) && (ServerIpSelector.ipListPrefs != null)) {
            String local_url = AppConstants.companyMap.get(Globals.sessionId).getOrgId();
            if (local_url != null && !ServerIpSelector.ipListPrefs.contains(local_url)
                    && AppConstants.companyMap.get(Globals.sessionId).getIpListFlag() != null
                    && AppConstants.companyMap.get(Globals.sessionId).getIpListFlag().equals("1")) {
                // A recorded error for this orgId blocks the login. Its own message is shown if it
                // is not empty, else the default one.
                if (AppConstants.ipErrorMap.containsKey(local_url)) {
                    if (AppConstants.ipErrorMap.get(local_url).getErrorMsg() != null
                            && !AppConstants.ipErrorMap.get(local_url).getErrorMsg().equals("")) {
                        showMyCusttomToast(AppConstants.ipErrorMap.get(local_url).getErrorMsg(), 2000);
                    } else {
                        showMyCusttomToast(MyApplication.getInstance().getResources().getString(R.string.tradeIpList_defaultErrorMsg), 2000);
                    }
                    return;
                }
                // The missing list is requested while the login goes on. Timer 3 is started first
                // for that request.
                if (!TradeUtils.hasLocalIpList(local_url)) {
                    AppLogger.log(AppUtils.newBuilder("Command|").append(ACTIVITY_FLAG).append("点击按钮时本地无列表，立即申请：").append(local_url).toString());
                    startTimerTask(3);
                    // local_url must be a decimal number, or Long.parseLong throws
                    // NumberFormatException.
                    TradeUtils.requestTradeIpList(Long.parseLong(local_url), false);
                }
            }
        }

        // Set once every check has passed, including when the login goes to note authentication
        // instead.
        TradingProvider.floatPnlFlag = true;

        // Ids 2017, 2016 and 2018 need a non-empty value stored under the id before logging in. If
        // PrefsHelper is not ready, the login stops with no message.
        if ("2017".equals(Globals.sessionId) || "2016".equals(Globals.sessionId) || "2018".equals(Globals.sessionId)) {
            if (!PrefsHelper.isReady()) {
                return;
            }
            String operateState = PrefsHelper.getString(Globals.sessionId, "");
            if (operateState == null || operateState.equals("")) {
                Intent intentTemp = new Intent(TradingLoginActivity.this, NoteAuthenticActivity.class);
                intentTemp.putExtra("tradingfilecode", Globals.sessionId);
                intentTemp.putExtra("isClear", phoneDisconnectFlag);
                intentTemp.putExtra("fromFlag", fromFlag);
                // Request code 2 identifies the NoteAuthenticActivity result.
                startActivityForResultImpl(intentTemp, 2);
                animationActivityGoNext();
                return;
            }
            requestTrading(phoneDisconnectFlag, fromFlag);
        } else {
            requestTrading(phoneDisconnectFlag, fromFlag);
        }
    }


    private void requestTrading(boolean phoneDisconnectFlag, int fromFlag) {

        Intent intent = new Intent(TradingLoginActivity.this, BambooTradingService.class);
        // The same intent is sent first with request 21; the extras set below then overwrite
        // "request" with 8 on that intent for the later login call.
        if (phoneDisconnectFlag) {
            intent.putExtra("request",
                    21);
            startService(intent);
        }

        //将fromfalg存起来
        intent.putExtra("loginType", fromFlag);
        intent.putExtra("request", 8);
        Bundle bundle = new Bundle();
        bundle.putString("tradingUser", Globals.serverAddress);
        bundle.putString("tradingPass", Globals.brokerId);
        bundle.putString("tradingfilecode",
                ServerIpSelector.getSpecialCode(Globals.serverAddress, Globals.sessionId));
        String company = "";
        // Falls back to an empty company name when the entry is missing or reading it throws.
        try {
            if (!Globals.sessionId.equals("")) {
                FutureInterfaceBean traderItem = AppConstants.companyMap
                        .get(Globals.sessionId);
                if (traderItem != null) {
                    company = traderItem.getCompanyName();
                }
            }
        } catch (Exception e) {
            company = "";
            AppLogger.logError("登录时传递期货公司及账号时出错！", e, false);
        }
        bundle.putString("tradingCompany", company);
        try {
            // In future mode sessionKey keeps its current value. Otherwise it is the
            // Base64-decoded auth code of the company.
            if (!AppConstants.isFutureMode) {
                Globals.sessionKey = new String(
                        Base64Codec.decode(AppConstants.companyMap.get(Globals.sessionId)
                                .getAuthCode()));
            }

            bundle.putString("ctpcode", Globals.sessionKey);
        } catch (Exception e1) {
            // On a decode failure the auth code is reset, and ctpcode gets whatever sessionKey
            // already held.
            AppLogger.logError(AppUtils.newBuilder("解析授权码出错,授权码：").append(AppConstants.companyMap.get(Globals.sessionId).getAuthCode()).toString(), e1, false);

            TradeUtils.resetAuthCode(AppConstants.companyMap.get(Globals.sessionId).getAuthCode());
            bundle.putString("ctpcode", Globals.sessionKey);
        }

        // Any failure blanks both card fields together, even if the number was already put.
        try {
            bundle.putString("intent_cardNumber",
                    CloudManager.getCardNumber());
            bundle.putString("intent_cardPassword", AesEcryption.encrypt(CloudManager.getCardPassword()));
        } catch (Exception e) {
            bundle.putString("intent_cardNumber", "");
            bundle.putString("intent_cardPassword", "");
            AppLogger.logError("登录时传递积分卡卡号和密码时出错！", e, false);
        }

        bundle.putString("accountSettingOfMarket", TradeUtils.getAccountSettingOfMarket());

        // isFromUser is present only for non-fingerprint logins.
        if (!TYPE_LOGIN_FINGER) {
            bundle.putBoolean("isFromUser", true);
        }


        intent.putExtras(bundle);
        // Cleared before the service is started, so a reply to this request can set it.
        isLoginRetunr = false;
        // This is the special code from ServerIpSelector, not sessionId. loginState becomes 1 when
        // it is in orgIdList and 2 otherwise.
        String code = intent.getStringExtra("tradingfilecode");

        if (AppConstants.orgIdList.contains(code)) {
            if (AppConstants.loginState != 1) {
                AppConstants.loginState = 1;
            }
        } else {
            if (AppConstants.loginState != 2) {
                AppConstants.loginState = 2;
            }
        }

        boolean needTestConn = false;
        // fromFlag 2 skips IP selection here and the button change below.
        if (AppConstants.ipSelectEnabled && fromFlag != 2) {
            if (TradeUtils.isIpListRequested(code) || TradeUtils.isSpecialCompany(code)) {
                String codeTime = "ReTadingLogin";
                // "ReTadingLogin" is used only for the first attempt after a timeout, and reading
                // the flag clears it.
                if (isLoginTimeOut) {
                    isLoginTimeOut = false;
                } else {
                    codeTime = "TadingLogin";
                }
                ServerIpSelector.requestServerIp(TradingLoginActivity.this, codeTime,
                        18,
                        TradeServerConstants.version,
                        TradeServerConstants.serverIp,
                        TradeServerConstants.serverPort, false);

                // If isLoaded is set after the request, the user is told to restart and
                // fingerprint login is restarted. The service is not started.
                if (ServerIpSelector.isLoaded) {
                    CustomDialog.createAlert(this, AppUtils.resString(R.string.setIndexActivePromptPre),
                            MyApplication.getInstance().getResources().getString(R.string.notFindServer_pleaseRestart), 1, null).showDialog();

                    startFingerPringt();
                    return;
                }
            } else {
                String codeTime = "ReTadingLogin";
                if (isLoginTimeOut) {
                    isLoginTimeOut = false;
                } else {
                    codeTime = "TadingLogin";
                }

                // A null result means no server IP is configured for this code. The prompt is
                // shown unless it is hidden for the code, then the login ends.
                if (ServerIpSelector.requestServerIp(this, codeTime, 2,
                        AppConstants.tradeLoginType, TransferParams.transferAccount,
                        TransferParams.transferMode, false) == null) {
                    if (!TradeUtils.isServerPromptHidden(code)) {
                        AppUtils.showAlert(R.string.notCompanyTradeServer,
                                this,
                                AppUtils.resString(R.string.setIndexActivePromptPre),
                                1, null);
                    }
                    AppLogger.logCategory("Other", "Other", AppUtils.concat("本地存储的orgID中没有该期货公司的ip配置,cid：", code, ",期货公司名：", company));
                    return;
                }
                needTestConn = true;
            }
        }

        // The button is left alone while an IP-list connection or login test is running.
        if (fromFlag != 2
                && !isTestConnIpList && !isTestLoginIpList) {
            enabledButon(1);
        }

        if (TradeUtils.isIpListRequested(code) || TradeUtils.isSpecialCompany(code)) {
            AppConstants.isLocalIpUsed = true; // 本地无列表IP被申请或者特殊期货公司
        } else {
            AppConstants.isLocalIpUsed = false;
        }

        // With IP selection on and fallback off, the service is started only after the non-special
        // branch above found a server IP. The requested-list or special-company branch then ends
        // here without starting it.
        boolean needIp = true;
        if (AppConstants.ipSelectEnabled && !AppConstants.ipFallbackEnabled) {
            needIp = needTestConn;
        }
        if (needIp) {
            stopRequestTradeIpTimerTask();
            TradingLoginActivity.this.startService(intent);
        }
    }


    private void initColor() {
        // Theme 1, also the default when unset, uses the icons without the _light suffix. Any
        // other value uses the _light icons.
        if (ThemePrefs.getInt("theme",
                1) == 1) {
            btnLockOpen = R.drawable.ic_lock_open;
            btnLockClose = R.drawable.ic_contract_lock;

            modifyImg = R.drawable.ic_condition_modify;
        } else {
            btnLockOpen = R.drawable.ic_lock_open_light;
            btnLockClose = R.drawable.ic_contract_lock_light;

            modifyImg = R.drawable.ic_condition_modify_light;
        }
    }


    /**
     * isThemeChanging is cleared on success and on failure, so a theme change is applied once. The
     * lock icon follows userPass.
     */
    private void resetColor() {
        try {
            if (tradingLoginFragment != null) {
                tradingLoginFragment.applyThemeOnResume(isThemeChanging);
                tradingLoginFragment.refreshCardPrompt(isThemeChanging);
                if (userPass){
                    btnLockImage.setImageResource(btnLockClose);
                }else {
                    btnLockImage.setImageResource(btnLockOpen);
                }
            }

            if (fingerPrintLoginFragment != null) {
                fingerPrintLoginFragment.refreshTheme(isThemeChanging);
                fingerPrintLoginFragment.refreshCardPrompt(isThemeChanging);
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logError("交易登录界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    /**
     * Keys are futureType followed by the record key name. A missing entry reads as "", so an
     * unknown futureType still gives a map of empty strings. Only a null futureType gives null.
     */
    final Map<String, String> readPassWordFromSP(String futureType) {
        Map<String, String> map = null;
        SharedPreferences spFSR = getSharedPreferences(userInfoRecord, 0);
        if (spFSR != null) {
            String userID = spFSR.getString(AppUtils.newBuilder(futureType).append(recordKeyUserID).toString(), "");
            String userPass = spFSR.getString(AppUtils.newBuilder(futureType).append(recordKeyUserPass).toString(), "");
            if (futureType != null && userID != null && userPass != null) {
                map = new HashMap<String, String>();
                map.put(recordKeyFutureType, futureType);
                map.put(recordKeyUserID, userID);
                map.put(recordKeyUserPass, userPass);
            }
        }
        return map;
    }


    /**
     * code is stored in the map but does not take part in the null check.
     */
    private Map<String, String> readRecordFromSP() {
        Map<String, String> map = null;
        SharedPreferences spFSR = getSharedPreferences(
                futuresSimulationRecord, 0);
        if (spFSR != null) {
            String futureType = spFSR.getString(recordKeyFutureType, "");
            String serviceIP = spFSR.getString(recordKeyServiceIP, "");
            String servicePort = spFSR.getString(recordKeyServicePort, "");
            String code = spFSR.getString(recordKeyCode, "");
            if (futureType != null && serviceIP != null
                    && servicePort != null) {
                map = new HashMap<String, String>();
                map.put(recordKeyFutureType, futureType);
                map.put(recordKeyServiceIP, serviceIP);
                map.put(recordKeyServicePort, servicePort);
                map.put(recordKeyCode, code);
            }
        }
        return map;
    }


    private void isShowPromptText(boolean isMarket) {
        if (tradingLoginFragment != null) {
            if (isMarket) {
                tradingLoginFragment.servicePromptLayout.setVisibility(View.VISIBLE);
            } else {
                tradingLoginFragment.servicePromptLayout.setVisibility(View.GONE);
            }
        }
    }

    private void popupPermissionExplainDialogForPhoneState(String permission) {
        CustomDialog dialog = CustomDialog.createConfirm(this,
                getString(R.string.permission_request), permission, 1,
                getString(R.string.word_exit_login),
                getString(R.string.word_open_activity),
                new TradingLoginDialogListener(this),
                new OpenAppSettingsListener(this));
        // The dialog cannot be cancelled, so one of its two buttons must be chosen.
        dialog.setCancelable(false);
        dialog.showDialog();
    }



    private void recordLoginDay() {
        // Nothing is stored without a key. Each call overwrites the day with today as yyyyMMdd.
        if (BambooDorrazoService.loginDayKey == null || BambooDorrazoService.loginDayKey.equals("")) return;
        if (PrefsHelper.isReady()) {
            PrefsHelper.putString(BambooDorrazoService.loginDayKey,
                    DateUtils.currentFormatted("yyyyMMdd"));
        }
    }

    /**
     * Compares the stored yyyyMMdd with today. A missing record reads as "" and counts as first.
     * An empty key or prefs that are not ready give false.
     */
    private boolean isFirstLoginToday() {
        if (BambooDorrazoService.loginDayKey == null || BambooDorrazoService.loginDayKey.equals("")) return false;
        boolean isFirst = false;
        if (PrefsHelper.isReady()) {
            String recordDay = PrefsHelper.getString(BambooDorrazoService.loginDayKey, "");
            String currentDay = DateUtils.currentFormatted("yyyyMMdd");
            if (!recordDay.equals(currentDay))
                isFirst = true;
        }

        return isFirst;
    }

    /**
     * Rebuilds "spinComponyNames" from scratch as cid, name pairs. For example, cid 7 named N as
     * the first kept entry gives "7,N". Cids excluded for realOrSimulate are skipped.
     */
    private void prepareAgencyData() {
        List<FutureInterfaceBean> lstIndexs = ServerIpSelector.getTradeItems();
        String CompanyNames = "";
        // Clears the stored list first so entries from an earlier build do not carry over.
        PrefsHelper.putString("spinComponyNames",
                CompanyNames);
        for (int i = 0; i < lstIndexs.size(); i++) {
            // The list is read back from prefs each pass, so every kept entry extends the last
            // stored value.
            String cids = PrefsHelper.getString(
                    "spinComponyNames", "");
            FutureInterfaceBean indexsInterfaceBena = lstIndexs.get(i);
            List<?> res = TradeUtils.getExcludedCids(0, new int[] { realOrSimulate });
            if (!res.contains(indexsInterfaceBena.getCid())) {
                if (cids.equals("")) {
                    CompanyNames = AppUtils.newBuilder(cids).append(indexsInterfaceBena.getCid()).append(",").append(indexsInterfaceBena.getCompanyName()).toString();
                } else {
                    CompanyNames =  AppUtils.joinBuilder(cids, ",").append(indexsInterfaceBena.getCid()).append(",").append(indexsInterfaceBena.getCompanyName()).toString();
                }
                PrefsHelper.putString("spinComponyNames", CompanyNames);

                // Creates the selection key as "" only when it is absent, leaving an existing
                // selection untouched.
                if (!PrefsHelper.contains("spinComponySelectedNew")) {
                    PrefsHelper
                            .putString("spinComponySelectedNew",
                                    "");
                }
            }
        }
    }
}
