/*
 * Bridges a Cordova login web page to native login handling. The page's plugin calls arrive
 * through the LoginBridge methods, and each reply goes back as a kept PluginResult to the
 * CallbackContext registered under a method name or callback id in callBackMap. Remembered
 * accounts live in memory as "account,password,1" strings. They are stored in
 * ServerIpSelector.loginPrefs as one encrypted "|"-joined value, so prepareNoteData must fill the
 * list before anything reads it. HTTP calls from the page start a 20-second timeout task and an
 * AsyncTask, both tracked in maps keyed by ids. Cloud login results are parsed in
 * dorrazoCloudLoginDeal, which updates CloudManager state, the saved account keys and several
 * follow-up services.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.FuturesRingConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.FinancialCalendarManager;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.sets.OfflinePushSettingDetailActivity;
import com.dorrazo.bamboo.trans.option.CloudIndexPermissionManager;
import com.dorrazo.bamboo.trans.option.CloudPermissionManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.quote.bean.BundleTask;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import c.h.c.c.bridge.LoginBridge;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity for the cloud login screen. Most bridge calls are forwarded to protected
 * m-prefixed methods so subclasses can reuse or override them, while several bridge methods are
 * left empty here.
 */
public class BaseDorraZoCloudLoginActivity extends BaseActivity implements LoginBridge {
    /**
     * Result code that exitWeb sets for "gotoLastView" before finishing, so the starting activity
     * receives 1000 in its result callback.
     */
    public static final int RESULT_CODE = 1000;

    protected MyApplication appData;
    protected String enterType;
    /**
     * Remembered accounts, each an "account,password,1" string; null until prepareNoteData runs,
     * and most readers use it without a null check.
     */
    protected ArrayList<String> userRememberDataList;
    protected RelativeLayout relativeLayout;
    protected ImageView cycle_progress;
    /**
     * didEnterView sends this value minus one as "type", so the default 2 reaches the page as 1.
     */
    protected int loginFromWhere = 2;
    protected WebViewFragment webFragment;
    protected Animation operatingAnim;

    /**
     * Chooses the "backType" string in didEnterView: 0 futures, 1 cloud, 2 last view, 3 cloud
     * download, 4 warning push; any other value sends "-1".
     */
    protected int webReturnType = 0;
    /**
     * Sent to the page as "editable" in the saved-account reply.
     */
    protected boolean userEditable = true;
    protected String backID = "";
    /**
     * Sent to the page as "goto" after a password change.
     */
    protected String changePwdGoto = "gotoLoginView";
    /**
     * Receives timeout messages (what 1, with the task id in the bundle "id") from
     * TradeLoginTimeOutTast and a delayed what 2 from didEnterView.
     */
    public Handler mHandler = new LoginTimeoutHandler2(BaseDorraZoCloudLoginActivity.this);
    /**
     * Registering again under the same key replaces the earlier CallbackContext, so only the
     * latest one gets replies.
     */
    protected HashMap<String, CallbackContext> callBackMap = new HashMap<>();

    @Override
    public void enterWeb(String params) {
    }

    /**
     * Returns null when the futures ring login succeeded, otherwise an error text. For
     * {"status":false,"Message":"x"} the result is "x". Invalid JSON, a missing "status" or a
     * false status without "Message" all throw inside the try and give the generic login_fail text
     * with a full-width exclamation mark.
     */
    protected String FuturesRingLoginDeal(String result) {
        String message = null;
        try {
            JSONObject object = new JSONObject(result);
            boolean status = object.getBoolean("status");
            String errorMsg = "";
            if (!status) {
                errorMsg = object.getString("Message");
                message = errorMsg;
            }
        } catch (Exception e) {
            String errorMsg = getString(R.string.login_fail) + "！";
            message = errorMsg;
        }
        return message;
    }

    @Override
    public void back(String id) {
        // Only records the id.
        backID = id;
    }
    @Override
    public void gotoEnterWeb(JSONObject params, String callBackId) {}

    @Override
    public void changePassword(JSONObject params, String callBackId) {
        mchangePassword(params,callBackId);
    }
    /**
     * Pushes the current theme only when the page has registered a "getTheme" callback; keeping
     * the callback lets later theme changes reuse it.
     */
    protected void changeWebTheme() {
        if (getActionCallBack("getTheme") != null) {
            PluginResult _pluginResult = new PluginResult(PluginResult.Status.OK, getCurrentTheme());
            _pluginResult.setKeepCallback(true);
            getActionCallBack("getTheme").sendPluginResult(_pluginResult);
            AppLogger.enqueueLog("Web", "Cloud", "DorraZoCloudWebViewAcitvity_changeTheme");
        }
    }
    @Override
    public void whAlert(JSONObject params, String callBackId) {}

    @Override
    public void whLoading(JSONObject params, String callBackId) {
    }
    /**
     * Removes the first remembered entry whose first comma field equals userName exactly. Only the
     * in-memory list changes, so callers must call updateConfigFileRememberData to persist it. An
     * empty name returns at once, and any exception, such as a null list, is ignored.
     */
    protected void deleRememberDataList(String userName) {
        if (userName.equals("")) {
            return;
        }
        try {
            for (int i = 0; i < userRememberDataList.size(); i++) {
                if (userName.equals(userRememberDataList.get(i).split(",")[0])) {
                    userRememberDataList.remove(i);
                    // Stopping after the first removal also avoids the index shift that removing
                    // inside the loop would cause.
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void deleteAccountInfo(JSONObject params) {
        mdeleteAccountInfo(params);
    }
    @Override
    public void didEnterView(JSONObject params, String callBackId) {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "进入界面交互" + ":" + params);
            // Posts message 2 to mHandler after 100 ms on every call, even when no login data is
            // returned.
            mHandler.sendEmptyMessageDelayed(2, 100);
            Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
            int orientation = mConfiguration.orientation; //获取屏幕方向
            // Any orientation other than landscape, including undefined, counts as portrait.
            boolean isPortrait = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? false : true;
            // Without a true "useLogin" no reply is sent and the service is not started.
            if (params.has("useLogin") && params.getBoolean("useLogin")) {
                int fromwhere = loginFromWhere - 1;
                JSONObject dataObject = new JSONObject();
                dataObject.put("type", fromwhere);
                String returnType = "-1";
                switch (webReturnType) {
                    case 0:
                        returnType = "gotoFuturesView";
                        break;
                    case 1:
                        returnType = "gotoCloudView";
                        break;
                    case 2:
                        returnType = "gotoLastView";
                        break;
                    case 3:
                        returnType = "gotoCloudDownLoadView";
                        break;
                    case 4:
                        returnType = "gotoWarningPushView";
                        break;
                }
                dataObject.put("backType", returnType);
                dataObject.put("isPortrait", isPortrait);
                // Passing null here would look up a null key in the map, which HashMap allows; a
                // missing callback skips the reply but the service below still starts.
                if (getActionCallBack(callBackId) != null) {
                    PluginResult _pluginResult = new PluginResult(PluginResult.Status.OK, dataObject);
                    _pluginResult.setKeepCallback(true);
                    getActionCallBack(callBackId).sendPluginResult(_pluginResult);
                }
                // Asks BambooDorrazoService for request 17 with isLogin false.
                Intent intentService = new Intent(BaseDorraZoCloudLoginActivity.this, BambooDorrazoService.class);
                intentService.putExtra("request", 17);
                intentService.putExtra("isLogin", false);
                this.startService(intentService);
            }
        } catch (JSONException e) {
            AppLogger.logException("进入界面交互出错!", e, false);
        }
    }

    /**
     * Maps the page's "exitType" to a navigation case. The numbering differs from webReturnType in
     * didEnterView: here "gotoLastView" is 0 and "gotoFuturesView" is 2. An unknown type leaves -1
     * and does nothing, and a missing "exitType" is logged through the catch.
     */
    @Override
    public void exitWeb(JSONObject params) {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "exitWeb交互：" + params);
            String exitType = params.getString("exitType");
            int gotoType = -1;
            switch (exitType) {
                case "gotoLastView":
                    gotoType = 0;
                    break;
                case "gotoCloudView":
                    gotoType = 1;
                    break;
                case "gotoFuturesView":
                    gotoType = 2;
                    break;
                case "gotoCloudDownLoadView":
                    gotoType = 3;
                    break;
                case "gotoWarningPushView":
                    gotoType = 4;
                    break;
            }
            switch (gotoType) {
                case 0:
                    // The result code must be set before finishing so that the caller receives it.
                    setResult(RESULT_CODE);
                    finishImpl();
                    animationActivityGoBack();
                    break;
                case 1:
                    // Opens the cloud screen and finishes this one, so back does not return to the
                    // login page.
                    Intent _intent = new Intent(this, DorrazoCloudActivity.class);
                    startActivity(_intent);
                    finish();
                    animationActivityGoBack();
                    break;
                case 2:
                    Intent intent = new Intent(this, FuturesRingActivity.class);
                    startActivtyImpl(intent, true);
                    finish();
                    animationActivityGoNext();
                    break;
                // Cases 3 and 4 start the next screen without finishing, so going back returns to
                // this login page.
                case 3:
                    Intent _intent3 = new Intent(this, DorrazoIndividualityActivity.class);
                    _intent3.putExtra("whichView", 1);
                    _intent3.putExtra("fromMarketOptionActivity", true);
                    startActivtyImpl(_intent3, true);
                    animationActivityGoNext();
                    break;
                case 4:
                    Intent intent4 = new Intent(BaseDorraZoCloudLoginActivity.this, OfflinePushSettingDetailActivity.class);
                    intent4.putExtra("fromwhere", "cloud_login");
                    startActivtyImpl(intent4, true);
                    animationActivityGoNext();
                    break;
            }
        } catch (JSONException e) {
            AppLogger.logException("exitWeb交互出错!", e, false);
        }
    }

    @Override
    public void generalHttpRequest(JSONObject params, String callBackId) {
        mgeneralHttpRequest(params,callBackId);
    }
    @Override
    public void getSavedAccountInfo(String callBackId) {
        mgetSavedAccountInfo(callBackId);
    }
    @Override
    public void interruptRequest(JSONObject params) {
       minterruptRequest(params);
    }
    @Override
    public void loginClick(String loginWhere) {
    }

    @Override
    public void saveAccountInfo(JSONObject params, String callBackId) {
        msaveAccountInfo(params,callBackId);
    }

    @Override
    public void loginSuccess(String message) {
    }

    @Override
    public void setCallBackMap(String methodName, CallbackContext callbackContext) {
        // The bridge stores each callback here before it is used, and getActionCallBack reads it
        // back by the same key.
        callBackMap.put(methodName, callbackContext);
    }

    @Override
    public void socketIOConnect(JSONObject params, String callBackId) {
        msocketIOConnect(params,callBackId);
    }

    @Override
    public void gotoWebView(JSONObject params) {
    }
    /**
     * Serves three plugin scripts from local assets instead of the network, falls back to a local
     * page on load errors and handles some URL schemes itself.
     */
    protected class DorraZoCloudWebViewClient extends SystemWebViewClient implements Serializable {

        /**
         * Parallel arrays: the file at index i is read from the folder at the same index. A URL
         * containing "cordova_plugins.js" is served from "www/cloud/cordova_plugins.js". The first
         * name contained in the URL wins.
         */
        private String[] addJsFile = {"cordova.js", "cordova_plugins.js", "futuresringloginplugin.js"};
        private String[] addJsFilePath = {"www/", "www/cloud/", "www/plugins/cordova-plugin-futuresringloginplugin/"};

        private Context context;

        public DorraZoCloudWebViewClient(Context context, SystemWebViewEngine parentEngine) {
            super(parentEngine);
            this.context = context;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Sets the web view background to fully opaque once a page has loaded.
            webFragment.webView.getBackground().setAlpha(255);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every load error replaces the page with the bundled cloud index page.
            webFragment.webView.loadUrl("file:///android_asset/cloud/index.html");
            AppLogger.logException("加载云海钱包网页内容报错：" + "errorCode=" + errorCode + "\ndescription=" + description + "\nfailingUrl=" + failingUrl, null, false);
            // -8 is WebViewClient.ERROR_TIMEOUT; only then is the failing URL pinged.
            if (errorCode == -8) {
                DeviceInfo2.pingUrl(failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Every SSL error cancels the load, so the page is not shown over a failing
            // certificate.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // String-based overload used by older WebView versions; the request-based overload
            // below does the same matching. If the asset cannot be opened, the error is logged and
            // the normal loading path is used.
            try {
                for (int i = 0; i < addJsFile.length; i++) {
                    if (url.contains(addJsFile[i])) {
                        InputStream localCopy = context.getAssets().open(addJsFilePath[i] + addJsFile[i]);
                        // The open stream is handed to WebView, which reads it as the response
                        // body.
                        return new WebResourceResponse("application/javascript", "utf-8", localCopy);
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("云海钱包网页插入js文件异常：", e, false);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.enqueueLog("Web", "Cloud", "shouldOverrideUrlLoading: " + url);
            // tel: links are passed to the system as ACTION_VIEW, and returning true keeps the
            // WebView from loading them.
            if (url != null && url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }
            // URLs containing this marker are consumed and never loaded.
            if (url != null && url.contains("futuresforum://futures.example")) {
                return true;
            }
            // Returning false lets the WebView load every other URL itself.
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                for (int i = 0; i < addJsFile.length; i++) {
                    if (request.getUrl().toString().contains(addJsFile[i])) {
                        InputStream localCopy = context.getAssets().open(addJsFilePath[i] + addJsFile[i]);
                        return new WebResourceResponse("application/javascript", "utf-8", localCopy);
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("云海钱包网页插入js文件异常(version>=21)：", e, false);
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own destroy; a failure in the Cordova
        // destroy is logged and does not stop super.onDestroy.
        if (webFragment != null) {
            webFragment.destroyWebView();
            try {
                webFragment.webView.getCordovaWebView().handleDestroy();
            } catch (Exception e) {
                AppLogger.logException("onDestroy出错!", e, false);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset after the push, so a theme change is sent to the page once per change.
        if (isThemeChanging) {
            changeWebTheme();
        }
        isThemeChanging = false;
    }

    @Override
    protected void onStart() {
        // appData is fetched only for the "DorrazoLogin" enter type. For other types it keeps
        // whatever value it had, yet msocketIOConnect writes appData.pageTitle.
        if ("DorrazoLogin".equals(enterType) && appData == null) {
            appData = ((MyApplication) getApplication());
        }
        super.onStart();
    }

    /**
     * EventBus handler on the main thread for futures ring login results. Code 0 replies
     * {"status":true} and clears the "logout_by_user" flag, code 1 replies {"status":false}, and
     * any other code is ignored. The callback id is read from the event bundle's "callBackId".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorrazoCloudEvent(BundleTask task) {
        if (task.getName().equals(FuturesRingConstants.futuresRingLoginKey)) {
            int code = task.getCode();
            switch (code) {
                case 0:
                    // With a default of true, the flag is cleared whenever it is unset or true, as
                    // long as the preferences are ready.
                    if(AppUtils.isPrefsReady()&&AppUtils.readBooleanFlag("logout_by_user",true)){
                        AppUtils.writeBooleanFlag("logout_by_user",false);
                    }
                    try {
                        JSONObject dataObj = new JSONObject();
                        dataObj.put("status", true);
                        if (getActionCallBack(task.getBundle().getString("callBackId")) != null) {
                            PluginResult _pluginResult = new PluginResult(PluginResult.Status.OK, dataObj);
                            _pluginResult.setKeepCallback(true);
                            getActionCallBack(task.getBundle().getString("callBackId")).sendPluginResult(_pluginResult);
                        }
                    } catch (JSONException e) {
                        AppLogger.logException("期货圈登录应答socketIO错误", e, false);
                    }
                    break;
                case 1:
                    try {
                        JSONObject dataObj = new JSONObject();
                        dataObj.put("status", false);
                        if (getActionCallBack(task.getBundle().getString("callBackId")) != null) {
                            PluginResult _pluginResult = new PluginResult(PluginResult.Status.OK, dataObj);
                            _pluginResult.setKeepCallback(true);
                            getActionCallBack(task.getBundle().getString("callBackId")).sendPluginResult(_pluginResult);
                        }
                    } catch (JSONException e) {
                        AppLogger.logException("期货圈登录应答socketIO错误", e, false);
                    }
                    break;
            }
        }
    }


    /**
     * Returns null when nothing is registered under the name, which is why callers check before
     * sending.
     */
    protected CallbackContext getActionCallBack(String name) {
        return callBackMap.get(name);
    }

    /**
     * Reads the stored "theme" int, defaulting to 1. A value of 1 gives {"color":"black"}; any
     * other value, for example 2, gives {"color":"white"}.
     */
    protected JSONObject getCurrentTheme() {
        Boolean themeFlag = false;
        Integer themeType = ThemePrefs.getIntValue("theme", 1);
        if (!String.valueOf(themeType).equals("1")) {
            themeFlag = true;
        }
        JSONObject dataObj = new JSONObject();
        try {
            if (themeFlag == true) {
                dataObj.put("color", "white");
            } else {
                dataObj.put("color", "black");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataObj;
    }

    /**
     * GET tasks are stored only in asyncTaskTimeMap under the callback id, never in asyncTaskMap,
     * so minterruptRequest cannot find them.
     */
    protected void getRequest(String url, String callBackId, JSONObject headers) {
        HttpGetTask hgt = new HttpGetTask(BaseDorraZoCloudLoginActivity.this, url, headers, callBackId);
        AsyncTask<Void, Void, Void> aTask = hgt.start();
        asyncTaskTimeMap.put(callBackId, aTask);
    }


    /**
     * Clears the current cloud login after a password change and tells the page where to go next.
     * In warning mode 1 the contract list is reset and the saved user is recorded as cloudId
     * before the login state is cleared. Every exception is swallowed without logging or replying.
     */
    protected void mchangePassword(JSONObject params, String callBackId) {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "changePassword交互：" + params);
            if (WarningManager.getWarningMode() == 1) {
                WarningManager.contractBeans = new ArrayList<>();
                WarningManager.cloudId = CloudManager.getSavedUser();
            }
            FixLoginResBean itemBean = TraderManager.loginBean;

            CloudManager.clearLoginState();
            // retryCount is -2 while the saved account and last-user key are removed, then set to
            // 0 afterwards.
            CloudManager.retryCount = -2;
            CloudManager.removeSavedAccount(CloudManager.getSavedUser());
            if (ServerIpSelector.loginPrefs != null) {
                SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                // Only the encrypted last-user key is removed here; the "_2" and "_3" keys stay.
                editor.remove("futuresRingLastUser");
                editor.apply();
            }
            CloudManager.retryCount = 0;

            JSONObject dataObj = new JSONObject();
            dataObj.put("goto", changePwdGoto);
            if (getActionCallBack(callBackId) != null) {
                PluginResult _pluginResult = new PluginResult(PluginResult.Status.OK, dataObj);
                _pluginResult.setKeepCallback(true);
                getActionCallBack(callBackId).sendPluginResult(_pluginResult);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resolves the current user in order: the typed name in "_3", then the decrypted
     * "futuresRingLastUser", then the plain "_2". If the deleted account equals that user,
     * retryCount is reset and all three keys are removed. Example: "_3" empty, decryption empty,
     * "_2" "a", deleting "a" clears the keys. The account is then removed from the remembered list
     * and persisted either way.
     */
    public void mdeleteAccountInfo(JSONObject params) {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "删除用户名和密码:" + params.toString());
            String username = params.getString("account");
            String currentUser = "";
            String realLoginUser = "";
            if (ServerIpSelector.loginPrefs != null) {
                currentUser = ServerIpSelector.loginPrefs.getString("futuresRingLastUser_3", "");
                if ("".equals(currentUser)) {
                    String loginUser = ServerIpSelector.loginPrefs.getString("futuresRingLastUser", "");
                    currentUser = TradeUtils.decryptAccountInfo(loginUser);
                }
                if ("".equals(currentUser)) {
                    currentUser = ServerIpSelector.loginPrefs.getString("futuresRingLastUser_2", "");
                }
                // Without preferences realLoginUser stays "", so only an empty account name would
                // match.
                realLoginUser = currentUser;
            }
            if (username.equals(realLoginUser)) {
                CloudManager.retryCount = 0;
                if (ServerIpSelector.loginPrefs != null) {
                    SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                    editor.remove("futuresRingLastUser");
                    editor.remove("futuresRingLastUser_2");
                    editor.remove("futuresRingLastUser_3");
                    editor.apply();
                }
            }
            deleRememberDataList(username);
            updateConfigFileRememberData();
        } catch (Exception e) {
            AppLogger.logException("删除用户名和密码出错!", e, false);
        }
    }

    /**
     * "url" and "method" are required, and a missing one lands in the catch. "encode" defaults to
     * true and becomes false for any value other than "1". Only an exact lowercase "post" posts;
     * any other method issues a GET.
     */
    protected void mgeneralHttpRequest(JSONObject params, String callBackId) {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "HTTP请求交互");
            String url = params.getString("url");
            String method = params.getString("method");
            String id = "";
            JSONObject data = null;
            JSONObject headers = null;
            boolean encode = true;
            if (params.has("data")) {
                data = params.getJSONObject("data");
            }
            if (params.has("headers")) {
                headers = params.getJSONObject("headers");
            }
            if (params.has("encode")) {
                String encodeStr = params.getString("encode");
                encode = encodeStr.equals("1") ? true : false;
            }
            // The timeout timer is keyed by the callback id and started before the request task is
            // created.
            startTimerTask(callBackId);
            if ("post".equals(method)) {
                if (params.has("id")) {
                    // Only posts read "id", which postRequest uses to make the request
                    // cancellable; "dataType" defaults to "json".
                    id = params.getString("id");
                }
                String dataType = "json";
                if (params.has("dataType")) {
                    dataType = params.getString("dataType");
                }
                postRequest(url, data, id, dataType, callBackId, headers, encode);
            } else {
                getRequest(url, callBackId, headers);
            }
        } catch (JSONException e) {
            AppLogger.logException("获取主题颜色出错!", e, false);
        }
    }
    /**
     * Replies with every remembered account and password, the user to prefill and the editable
     * flag. Each entry must have at least two comma fields, and an index error there is not a
     * JSONException, so it is not caught here. The prefilled user is resolved in the same order as
     * in mdeleteAccountInfo.
     */
    protected void mgetSavedAccountInfo(String callBackId) {
        try {
            JSONArray data = new JSONArray();
            for (int i = 0; i < userRememberDataList.size(); i++) {
                JSONObject singleData = new JSONObject();
                singleData.put("account", userRememberDataList.get(i).split(",")[0]);
                singleData.put("passwd", userRememberDataList.get(i).split(",")[1]);
                data.put(singleData);
            }
            String nowShowUser = "";
            if (ServerIpSelector.loginPrefs != null) {
                String currentUser = ServerIpSelector.loginPrefs.getString("futuresRingLastUser_3", "");
                if ("".equals(currentUser)) {
                    String loginUser = ServerIpSelector.loginPrefs.getString("futuresRingLastUser", "");
                    currentUser = TradeUtils.decryptAccountInfo(loginUser);
                }
                if ("".equals(currentUser)) {
                    currentUser = ServerIpSelector.loginPrefs.getString("futuresRingLastUser_2", "");
                }
                nowShowUser = currentUser;
            }
            JSONObject retData = new JSONObject();
            retData.put("accountData", data);
            retData.put("nowShowUser", nowShowUser);
            retData.put("editable", userEditable);
            AppLogger.enqueueLog("Web", "Cloud", "获取保存的账号：" + nowShowUser);
            if (getActionCallBack(callBackId) != null) {
                PluginResult _pluginResult = new PluginResult(PluginResult.Status.OK, retData);
                _pluginResult.setKeepCallback(true);
                getActionCallBack(callBackId).sendPluginResult(_pluginResult);
            }
        } catch (JSONException e) {
            AppLogger.logException("获取已保存的用户名和密码出错!", e, false);
        }

    }
    /**
     * Cancels, with interrupt, the post task registered under the page's "id". Only posts sent
     * with a non-empty id are registered, and the map entry is left in place after cancelling.
     */
    protected void minterruptRequest(JSONObject params) {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "中断请求交互：" + params);
            String requestId = params.getString("id");
            Set<String> set = asyncTaskMap.keySet();
            Iterator<String> it = set.iterator();
            for (; it.hasNext(); ) {
                String key = it.next();
                if (key.equals(requestId)) {
                    if (asyncTaskMap.get(key) != null) {
                        asyncTaskMap.get(key).cancel(true);
                    }
                }
            }
        } catch (JSONException e) {
            AppLogger.logException("中断请求出错!", e, false);
        }

    }

    /**
     * Nothing happens, and no reply is sent, unless both "username" and "password" are present. A
     * missing login-info block counts as success because its message stays null. The account is
     * remembered only when both results succeed and both fields are non-empty. The reply carries
     * status and message for each of "whylogin" and "qhqlogin".
     */
    protected void msaveAccountInfo(JSONObject params, String callBackId) {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "保存用户名和密码:" + params.optString("username"));
            if (params.has("username") && params.has("password")) {
                String username = params.getString("username");
                String password = params.getString("password");
                String whyLoginResultMessage = null;
                String qhqLoginResultMessage = null;
                JSONObject qhqJson = new JSONObject();
                JSONObject whyJson = new JSONObject();
                if (params.has("whyLoginInfo")) {
                    String whyLoginInfo = params.getString("whyLoginInfo");
                    whyLoginResultMessage = dorrazoCloudLoginDeal(username, password, whyLoginInfo);
                }
                if (params.has("qhqLoginInfo")) {
                    String qhqLoginInfo = params.getString("qhqLoginInfo");
                    qhqLoginResultMessage = FuturesRingLoginDeal(qhqLoginInfo);
                }
                if (whyLoginResultMessage == null && qhqLoginResultMessage == null
                        && username != null && !"".equals(username) && password != null && !"".equals(password)) {
                    // Exact string matching avoids duplicates, but the same account with a
                    // different password is added as a second entry.
                    if (!userRememberDataList.contains(username + "," + password + ",1")) {
                        userRememberDataList.add(username + "," + password + ",1");
                    }
                    updateConfigFileRememberData();
                }
                whyJson.put("status", whyLoginResultMessage == null);
                whyJson.put("message", whyLoginResultMessage);
                qhqJson.put("status", qhqLoginResultMessage == null);
                qhqJson.put("message", qhqLoginResultMessage);
                JSONObject dataObj = new JSONObject();
                dataObj.put("whylogin", whyJson);
                dataObj.put("qhqlogin", qhqJson);
                if (getActionCallBack(callBackId) != null) {
                    PluginResult _pluginResult = new PluginResult(PluginResult.Status.OK, dataObj);
                    _pluginResult.setKeepCallback(true);
                    getActionCallBack(callBackId).sendPluginResult(_pluginResult);
                }
            }
        } catch (Exception e) {
            AppLogger.logException("保存用户名和密码出错!", e, false);
        }

    }
    /**
     * The token is stored on appData.pageTitle before the service gets request 20 with the
     * callback id. A missing token throws first, so the service is not started.
     */
    public void msocketIOConnect(JSONObject params, String callBackId) {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "socketIO交互");
            Intent intent = new Intent(BaseDorraZoCloudLoginActivity.this, BambooDorrazoService.class);
            intent.putExtra("request", 20);
            intent.putExtra("futures_callback_id", callBackId);
            String loginResponse = params.getString("token");
            appData.pageTitle = loginResponse;
            startService(intent);
        } catch (Exception e) {
            AppLogger.logException("socketIO交互出错!", e, false);
        }

    }
    /**
     * The task is put in asyncTaskMap only when id is non-empty. It always goes into
     * asyncTaskTimeMap under the callback id, replacing any earlier task there.
     */
    protected void postRequest(String url, JSONObject data, String id, String dataType, String callBackId, JSONObject headers, boolean encode) {
        HttpPostTask hpt = new HttpPostTask(BaseDorraZoCloudLoginActivity.this, url, dataType, data, headers, encode, callBackId);
        AsyncTask<Void, Integer, Void> aTask = hpt.start();
        if (!"".equals(id))
            asyncTaskMap.put(id, aTask);
        asyncTaskTimeMap.put(callBackId, aTask);
    }
    /**
     * Loads the remembered list only once, when it is still null, by decrypting the stored value
     * and splitting it on "|". "a,p,1|b,q,1" becomes two entries. This reverses
     * updateConfigFileRememberData.
     */
    protected void prepareNoteData() {
        if (userRememberDataList == null) {
            userRememberDataList = new ArrayList<>();
            String readInfo = "";
            if (ServerIpSelector.loginPrefs != null) {
                readInfo = TradeUtils.decryptAccountInfo(ServerIpSelector.loginPrefs.getString("futuresRingLoginRemember", ""));
            }
            if (!readInfo.equals("")) {
                String[] readArray = readInfo.split("\\|");
                userRememberDataList.addAll(Arrays.asList(readArray));
            }
        }
    }
    /**
     * Stores the server's account encrypted and in plain form. The typed name goes into "_3" only
     * when it differs; for typed "alias" and real "123", "_3" becomes "alias", which the lookups
     * above then show first. When the names match, an older "_3" value is left untouched.
     */
    protected void saveLastUserName(String username, String realUserName) {
        try {
            if (ServerIpSelector.loginPrefs != null) {
                SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                editor.putString("futuresRingLastUser", TradeUtils.encryptAccount(realUserName));
                editor.putString("futuresRingLastUser_2", realUserName);
                if (!username.equals(realUserName)) {
                    editor.putString("futuresRingLastUser_3", username);
                }
                editor.apply();
            }
            AppLogger.enqueueLog("Web", "Cloud", "保存登录成功的云账号 : " + realUserName);
        } catch (Exception e) {
            AppLogger.logException("保存登录成功的账号时出错!", e, false);
        }
    }

    /**
     * Timeout tasks keyed by task id, which is the callback id in mgeneralHttpRequest.
     */
    protected Map<String, TradeLoginTimeOutTast> timeOutTastMap = new HashMap<>();
    /**
     * Post tasks keyed by the page's request id; this is the only map minterruptRequest searches.
     */
    protected Map<String, AsyncTask> asyncTaskMap = new HashMap<>();
    /**
     * Request tasks keyed by callback id, written for both GET and POST.
     */
    protected Map<String, AsyncTask> asyncTaskTimeMap = new HashMap<>();
    /**
     * Runs on the shared timer's thread and passes the timeout to mHandler as message 1 with the
     * id in the bundle, so the handling happens on the handler's thread.
     */
    public class TradeLoginTimeOutTast extends TimerTask {

        private String tastID;

        public TradeLoginTimeOutTast(String tastID) {
            super();
            this.tastID = tastID;

        }

        @Override
        public void run() {
            Bundle bundle = new Bundle();
            bundle.putString("id", this.tastID);
            Message message = new Message();
            message.setData(bundle);
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }
    /**
     * 启动超时任务timerTask，20s后向mHandler发送超时消息
     * stopTimerTask(id)如果提前响应，会取消定时器
     */
    public void startTimerTask(String taskID) {
        // Cancels any pending timer for the same id first, so at most one timeout is tracked per
        // id.
        stopTimerTask(taskID);
        TradeLoginTimeOutTast task = new TradeLoginTimeOutTast(taskID);
        timeOutTastMap.put(taskID, task);
        // The timer is shared through AppConstants, and the delay is 20000 ms.
        AppConstants.timer.schedule(task, 20000L);
    }

    /**
     * Returns true only when a pending task was found, cancelled and removed.
     */
    public boolean stopTimerTask(String taskID) {
        if (timeOutTastMap.get(taskID) != null) {
            timeOutTastMap.get(taskID).cancel();
            timeOutTastMap.remove(taskID);
            return true;
        }
        return false;
    }

    /**
     * Joins the list with "|", so ["a,p,1","b,q,1"] becomes "a,p,1|b,q,1", then stores it
     * encrypted with a synchronous commit. An empty list writes a plain empty string instead.
     */
    protected void updateConfigFileRememberData() {
        if (userRememberDataList.size() > 0) {
            String data = userRememberDataList.get(0);
            for (int i = 1; i < userRememberDataList.size(); i++) {
                data += "|" + userRememberDataList.get(i);
            }
            if (ServerIpSelector.loginPrefs != null) {
                SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                editor.putString("futuresRingLoginRemember", TradeUtils.encryptAccount(data));
                editor.commit();
            }
        } else {
            if (ServerIpSelector.loginPrefs != null) {
                SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                editor.putString("futuresRingLoginRemember", "");
                editor.commit();
            }
        }
    }
    /**
     * Returns null on a successful cloud login, otherwise an error message. A "result" not
     * starting with "true" is a failure. With at least three "|" fields the third field is
     * appended to cloud_login_fail, so "false|x|msg" shows "msg"; with fewer fields the generic
     * text is used. Success stores the login, updates remembered accounts and starts follow-up
     * requests.
     */
    protected String dorrazoCloudLoginDeal(String userName, String pwd, String result) {
        String message = null;
        try {
            // Both values are set before parsing, so they change even when the result turns out to
            // be a failure or invalid JSON.
            DorrazoCloudActivity.isCloudInterrupt = false;
            CloudManager.currentPassword = pwd;
            JSONObject object = new JSONObject(result);
            String realLoginUser = "";
            String words = object.getString("result");
            if (!words.startsWith("true")) {
                String errorResult = words;
                String errorMsg = "";
                if (errorResult.split("\\|").length >= 3) {
                    errorMsg = this.getString(R.string.cloud_login_fail) + "\n" + errorResult.split("\\|")[2];
                } else {
                    errorMsg = MyApplication.getAppContext().getResources().getString(R.string.login_fail) + "！";
                }
                message = errorMsg;
                // On failure the saved user is recorded as cloudId before the login state is
                // cleared.
                WarningManager.cloudId = CloudManager.getSavedUser();
                CloudManager.clearLoginState();
                return message;
            }
            CloudManager.handleLoginResult(object);
            // The fifth "|" field, trimmed, is the account the server reports; "true|a|b|c| 123 "
            // yields "123".
            if (message == null && words.split("\\|").length >= 5) {
                String lastLoginUser = words.split("\\|")[4].trim();
                if (lastLoginUser != null && !lastLoginUser.isEmpty()) {
                    try {
                        //删除之前的密码
                        for (int i = 0; i < userRememberDataList.size(); i++) {
                            // The prefix test only decides whether to call deleRememberDataList,
                            // which then needs an exact first-field match. A shorter name such as
                            // "12" matches "123,p,1" here, but nothing is removed.
                            if (userRememberDataList.get(i).startsWith(lastLoginUser)) {
                                deleRememberDataList(lastLoginUser);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException("删除旧的密码异常!", e, false);
                    }
                    //加入/修改最新的密码
                    if (!userRememberDataList.contains(lastLoginUser + "," + pwd + ",1")) {
                        userRememberDataList.add(lastLoginUser + "," + pwd + ",1");
                    }
                    realLoginUser = lastLoginUser;
                    // Saves the last user before the list is persisted, and both happen only when
                    // the server returns a non-empty account name.
                    saveLastUserName(userName, realLoginUser);
                    updateConfigFileRememberData();
                }
            }
            if (object.has("NoticeNew")) {
                BambooDorrazoService.handleCloudNotice(object);
            }
            if(AppUtils.isPrefsReady()&&AppUtils.readBooleanFlag("logout_by_user",true)){
                AppUtils.writeBooleanFlag("logout_by_user",false);
            }
            // "isConfirm" holds a JSON string with its own "status". If it is missing or invalid,
            // the outer catch turns the call into a failure after CloudManager.handleLoginResult
            // has already run.
            boolean isConfirm=new JSONObject(object.getString("isConfirm")).getBoolean("status");
            CloudManager.YearCardCache.loaded = isConfirm;
            CloudManager.canLogin = false;
            try {
                // Only while trading is reconnecting: permission query 1 runs and the trading
                // service gets request 60 with the saved user and the password encrypted with
                // AesEcryption.
                if (TraderManager.isReconnecting) {
                    //通知交易可以发送切换云账号请求了
                    CloudPermissionManager.getInstance().queryPermission(1);
                    Intent _intentService = new Intent(BaseDorraZoCloudLoginActivity.this, BambooTradingService.class);
                    _intentService.putExtra("request", 60);
                    _intentService.putExtra("intent_cardNumber", CloudManager.getSavedUser());
                    _intentService.putExtra("intent_cardPassword", AesEcryption.encryptWithFixedKey(CloudManager.getSavedPassword()));
                    BaseDorraZoCloudLoginActivity.this.startService(_intentService);
                    AppLogger.enqueueLog("Web", "Cloud", "云服务_已登录交易发送切换云账号请求:" + CloudManager.getSavedUser());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marks the login as done for retry purposes before the warning, head download and
            // subscription requests.
            CloudManager.retryCount = 2;
            CloudManager.loginInProgress = true;
            if (WarningManager.getWarningMode() == 1) {
                WarningManager.requestWarningList(true);
            }
            CloudManager.instance.startHeadDownload("0");
            int getF10Model = AppUtils.getIntFlag("warning_push_type", 0);
            // Sends the calendar subscription only when a push type is set and a saved user
            // exists; its failures are ignored.
            if (getF10Model != 0 && !"".equals(CloudManager.getSavedUser())) {
                try {
                    JSONObject subscribeJson = new JSONObject();
                    subscribeJson.put("operate", "2");
                    subscribeJson.put("whid", CloudManager.getSavedUser());
                    FinancialCalendarManager.sendSubscribeRequest("", subscribeJson.toString());
                    AppLogger.enqueueLog("Other", "Other", "行情登录成功后发送财经日历登录请求(云海云登录时)");
                } catch (Exception e) {

                }
            }
            // Index permission query 2 runs only when futures are enabled.
            if (AppConstants.futuresEnabled) {
                CloudIndexPermissionManager.getInstance().queryPermission(2);
            }
        } catch (JSONException e) {
            String errorMsg;
            // Raw input containing "timeout" gives a timeout message; other parse errors give the
            // generic login_fail text.
            if (result.contains("timeout")) {
                errorMsg = "登录超时！";
            } else {
                errorMsg = getString(R.string.login_fail) + "！";
            }
            message = errorMsg;
            AppLogger.logException("解析WEB端传来数据时出错!", e, false);
        }
        return message;
    }
}
