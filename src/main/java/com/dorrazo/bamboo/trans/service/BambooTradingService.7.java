package com.dorrazo.bamboo.trans.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.AccountSwitchDialog;
import app.dialog.ConditionPopup;
import app.market.option.QuoteCache;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestBean;
import app.serverip.ServerIpSelector;
import app.update.UpdateManager;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.FinancialCalendarManager;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.common.util.InfoCollectManager;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.MarketAccountWebViewActivity;
import com.dorrazo.bamboo.screen.common.MiniToastManager;
import com.dorrazo.bamboo.trans.option.CloudIndexPermissionManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@BindEventBus
public class BambooTradingService extends Service {
    private static BambooTradingService instance;
    /**
     * This is set when a failed input login falls back to the general account, and cleared by the
     * next success reply on the login page.
     */
    private boolean timerArmed = false;
    boolean networkDisconnected=false;
    private ConditionPopup loginDialog;
    private ConditionPopup keepLoginDialog;
    /**
     * This is true while a login started from the account list is pending. Every failure and every
     * account-path success clears it.
     */
    boolean accountListLogin = false;
    AccountSwitchDialog accountDialog;
    /**
     * This is a shared static that must hold a live activity context. Dialog views are inflated
     * from it, and instanceof checks on it decide whether results go to the login page.
     */
    public static Context currentContext;
    MiniToastManager.DismissCallback listener=new PushDismissListener(this);
    public static int activeCount = 0;
    /**
     * This handles one quote-login reply. The flag sign selects success, server retry or failure,
     * and it updates dialogs, saved account settings and follow-up requests.
     */
    public void handleLoginResponse(LoginResBean bean){
        int flag;
        // A null bean surfaces as a NullPointerException here and the reply is dropped with no
        // dialog and no log.
        try {
            flag = bean.getFlag();
        } catch (NullPointerException e) {
            return;
        }
        // A positive flag means success. Zero means this server gave no answer, so the next
        // address is tried. A negative flag is a login failure.
        if(flag > 0){
            if(bean.getByPopOtherLoginMsg() == 1){//同账号异地登录
                AppLogger.enqueueLog("Quote", "Other","BambootradingService行情账号其他服务器在线：bean.getByPopOtherLoginMsg()==1");
                accountListLogin = false;
                // This dismisses the account dialog only when it is showing and the keep-login
                // dialog is not, which lets the check below pass. When both are showing, nothing
                // is dismissed and control reaches the else branch.
                if (!(accountDialog == null || !accountDialog.isShowing())&&(keepLoginDialog == null || !keepLoginDialog.isShowing())) {
                    accountDialog.dismiss();
                    accountDialog = null;
                }
                if(accountDialog==null||!accountDialog.isShowing()){
                    // If the keep-login dialog is already up, this reply does nothing at all. That
                    // includes the reconnect handling, so it waits for a later reply.
                    if(keepLoginDialog==null||!keepLoginDialog.isShowing()){
                        ScrollView linear = new ScrollView(currentContext);
                        TextView text = (TextView) ((LayoutInflater) currentContext
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.layout_custom_dialog_depth_message, null);
                        text.setText(getString(R.string.option_account)
                                + TradeUtils.getOptionAccountName() + getString(R.string.online_kick));
                        linear.addView(text);
                        showKeepLoginDialog(linear);
                        // Reconnect work runs only while networkDisconnected is set. The flag is
                        // cleared first, so a repeated reply shows the dialog again but does not
                        // redo the cache clear and requests.
                        if(networkDisconnected){
                            AppLogger.enqueueLog("Quote", "Other","BambootradingService重新链接，再发送踢掉另一服务器帧");
                            networkDisconnected=false;
                            QuoteCache.clearAll();
                            EventBus.getDefault().post(new BundleRequest(
                                    AppConstants.takeOrderEventName,
                                    71));
                            EventBus.getDefault().post(new BundleRequest(
                                    "WatchChartTakeOrderActivity"));
                            // Mode 1 always requests the warning list and makes sure contractBeans
                            // exists first. Other modes request it only during a cloud login or on
                            // retryCount 1, with push type 0 and one of the two detection settings
                            // on. This block appears three times in this method, and the copies
                            // must change together.
                            if (WarningManager.getWarningMode() == 1) {
                                if (WarningManager.contractBeans == null) {
                                    WarningManager.contractBeans = new ArrayList<WarningContractBean>();
                                }
                                WarningManager.requestWarningList(true);
                            } else if ((CloudManager.loginInProgress || CloudManager.retryCount == 1)&&
                                    (AppUtils.readIntSetting("warning_push_type", 0) == 0&&
                                            (AppUtils.readBoolSetting("key_detection_new", false)||AppUtils.readBoolSetting("isEmailWarningNew", false)))) {
                                if (WarningManager.contractBeans != null) {
                                    // This records the list size before the request is sent. When
                                    // the list is null, pendingCount keeps its earlier value.
                                    WarningManager.pendingCount = WarningManager.contractBeans.size();
                                }
                                WarningManager.requestWarningList(true);
                            }
                            // The calendar subscription is sent only with a non-zero push type and
                            // a non-empty saved user. Any failure while building or sending it is
                            // swallowed, so login handling carries on.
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
                                accountDialog.reset();
                                accountDialog.setAccounts(TradeUtils
                                        .getAccountSettings());
                                scheduleDelayedTask();
                            }
                            dismissAllDialogs();
                        }
                    }
                }else{
                    AppLogger.enqueueLog("Quote", "Other","BambootradingService行情列表对话框存在时不再弹出对话框：bean.getByPopOtherLoginMsg()==1");
                    String optionAccountName =AppConstants.loginAccount;
                    TradeUtils.timerForCountAndDismiss(0, BambooTradingService.this, MyApplication.getAppContext().getResources().getString(R.string.option_account)+optionAccountName+
                            MyApplication.getAppContext().getResources().getString(R.string.logined_otherTerminal), 2 * 1000,0);
                    accountDialog.reset();
                    accountDialog.setAccounts(TradeUtils.getAccountSettings());
                    return;
                }
            }else{
                // A reconnect reply skips all account handling and only refreshes warnings and the
                // calendar. Clearing the flag sends the next success reply through the account
                // path. Unlike the other success paths, this one does not clear QuoteCache or post
                // the reload events.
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
                    // These are bit tests on byAllSwitch. For example, 21 (binary 10101) gives
                    // flagBit0 true, flagBit1 false, flagBit2 true and flagBit4 true. Bit 3 is not
                    // read here. Bits 0 to 2 are stored before startUpload is called.
                    AppConstants.flagBit2 = ((switchStatus >> 2) & 0x01) == 1;
                    AppConstants.flagBit1 = ((switchStatus >> 1) & 0x01) == 1;
                    AppConstants.flagBit0 = ((switchStatus >> 0) & 0x01) == 1;
                    InfoCollectManager.startUpload();

                    // flagBit4 later gates the cloud-index permission query, together with a
                    // non-empty index map.
                    AppConstants.flagBit4 = ((switchStatus >> 4) & 0x01) == 1;
                    IndexSettingsUtil.syncActiveIndexes(true);
                    IndexSettingsUtil.indexListChanged = true;
                    if (accountListLogin) {
                        AppLogger.enqueueLog("Quote", "Other", "账号列表对话框的处理，登录成功写入默认账号");
                        AppConstants.optionAccountName = TradeUtils.getOptionAccountName();
                        AppConstants.optionAccountPassword = TradeUtils.getOptionAccountPassword();
                        TradeUtils.saveMarketSetting(AppConstants.optionAccountName, AppConstants.optionAccountPassword, true);
                    }
                    if(currentContext instanceof MarketAccountWebViewActivity){//如果在登录页面，发送消息
                        if (!accountListLogin) {
                            // timerArmed is only ever set by the input-login fallback below. The
                            // first success reply after that fallback consumes the flag here and
                            // skips both the save and the success toast.
                            if (timerArmed) {
                                timerArmed = false;
                            } else {//登录成功
                                AppConstants.optionAccountName = TradeUtils.getOptionAccountName();
                                AppConstants.optionAccountPassword = TradeUtils.getOptionAccountPassword();
                                // Besides skipping the save, the general account also gets no
                                // success toast.
                                if (!TradeUtils.getOptionAccountName().equals("whmobile")) {//游客，不保存密码
                                    TradeUtils.saveMarketSetting(AppConstants.optionAccountName,AppConstants.optionAccountPassword, true);
                                    TradeUtils.timerForCountAndDismiss(
                                            0,
                                            BambooTradingService.this,
                                            getString(R.string.option_account)
                                                    + TradeUtils.getOptionAccountName()
                                                    + getString(R.string.login_success), 2 * 1000,0);
                                }
                            }
                        }
                        // The login page always gets the success result, even for logins from the
                        // account list.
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
                    // The list-login mark is cleared after one reply, so the next reply is treated
                    // as an ordinary login.
                    accountListLogin = false;
                    AppConstants.accountSwitching = false;
                    // scheduleDelayedTask runs only when an account dialog object exists.
                    if(accountDialog!=null){
                        accountDialog.reset();
                        accountDialog.setAccounts(TradeUtils.getAccountSettings());
                        scheduleDelayedTask();
                    }
                    dismissAllDialogs();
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
                    // A failure while writing verify_info is printed and otherwise ignored. commit
                    // writes synchronously before continuing.
                    try {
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
                        CloudIndexPermissionManager.getInstance().queryPermission(1);
                    }
                }
            }
        }else if(flag == 0){
            // getNextIp returning null means no address is left to try, so the result dialog is
            // shown instead of reconnecting.
            if(ServerIpSelector.getNextIp(currentContext,"BambooTradingService Flag=0", 1,AppConstants.serverRegion, AppConstants.serverName, AppConstants.serverPort, true,AppConstants.serverCandidates)==null) {
                showLoginResultDialog();
            }else{
                startOptionConnection(1, false);
            }
        }else{
            AppLogger.enqueueLog("Quote", "Other","BambooTradingService行情登录失败："+flag);
            String optionAccountName = AppConstants.loginAccount;
            String accountName = TradeUtils.getOptionAccountName();
            accountListLogin = false;
            // Failures of the general account are handled the same way as at launch and return
            // early. They never reach the account-list or input handling below.
            if(TradeUtils.getOptionAccountName().equals("whmobile")||"whmobile".equals(AppConstants.loginAccount)){
                AppLogger.enqueueLog("Quote", "Other","通用行情账号按照logo界面登录失败相同处理：退出应用");
                switch(bean.getFlag()){
                    case -5:
                        // Both upgrade flags are set before the dialog is shown for -5.
                        UpdateManager.mustUpgrade = true;
                        UpdateManager.patchInstallPending = true;
                    showUpgradeDialog(bean);
                        break;
                    case -7:
                        showLoginErrorDialog(bean);
                        break;
                    default:
                    showLoginFailDialog(bean);
                        break;
                }
                AppLogger.enqueueLog("Quote", "Other",getString(R.string.option_loginfail)+flag);
                return;
            }
            if(currentContext instanceof MarketAccountWebViewActivity){//如果在登录页面，发送消息
                // Only "list" and "input" are handled here. Any other whichLogin value leaves the
                // login page without a result event.
                if("list".equals(MarketAccountWebViewActivity.whichLogin)){
                    AppConstants.accountSwitching = false;
                    if(accountDialog!=null){
                        accountDialog.reset();
                        accountDialog.setAccounts(TradeUtils.getAccountSettings());
                    }
                    // With both the account dialog and the login dialog open, only a short toast
                    // is shown and the page gets no result event.
                    if (!(accountDialog == null|| !accountDialog.isShowing())&&
                            !(loginDialog==null||!loginDialog.isShowing())) {
                        TradeUtils.timerForCountAndDismiss(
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
                    // The change-account dialog opens only when the login dialog is not showing. A
                    // showing account dialog is closed first so the two do not stack.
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
                    // The login page receives result type 2 on failure paths and type 1 on success
                    // paths.
                    RequestBean request=new RequestBean(AppConstants.loginResultType,2);
                    request.setParcelable(bean);
                    EventBus.getDefault().post(request);
                }else if("input".equals(MarketAccountWebViewActivity.whichLogin)){
                    AppConstants.accountSwitching = false;
                    if(accountDialog!=null){
                        accountDialog.reset();
                        accountDialog.setAccounts(TradeUtils.getAccountSettings());
                    }
                    // While the account dialog is open, an input-login failure only shows a toast.
                    // It does not fall back and it posts no result.
                    if (!(accountDialog == null || !accountDialog.isShowing())){
                        AppLogger.enqueueLog("Quote", "Other","BambooTradingService:授权账号"+optionAccountName+"登录失败Flag="+flag);
                        TradeUtils.timerForCountAndDismiss(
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
                        // This must be set before startOptionConnection, so that the success reply
                        // to the fallback connection finds it armed and leaves the saved settings
                        // alone.
                        timerArmed=true;
                        AppLogger.enqueueLog("Quote", "Other",
                                getString(R.string.accountorpwd_error1) + flag);
                        // This falls back to the general account, and the reconnect then runs with
                        // it.
                        TradeUtils.saveMarketSetting("whmobile", "wh", true);
                        AppConstants.optionAccountName = TradeUtils.getOptionAccountName();
                        AppConstants.optionAccountPassword = TradeUtils.getOptionAccountPassword();
                        startOptionConnection(1, true);
                        RequestBean request=new RequestBean(AppConstants.loginResultType,2);
                        request.setParcelable(bean);
                        EventBus.getDefault().post(request);
                    }
                }
            }else{
                // Off the login page the handling is the same as the list path, except that no
                // result event is posted.
                AppConstants.accountSwitching = false;
                if(accountDialog!=null){
                    accountDialog.reset();
                    accountDialog.setAccounts(TradeUtils.getAccountSettings());
                }
                if (!(accountDialog == null|| !accountDialog.isShowing())&&
                        !(loginDialog==null||!loginDialog.isShowing())) {
                    TradeUtils.timerForCountAndDismiss(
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
}
