/*
 * Hosts a Cordova web page, opened from a downloaded index.html, that manages quote-feed login
 * accounts, and answers the page's bridge calls through the AccountBridge methods. Each call from
 * the page brings a callback id; its CallbackContext is kept in callBackMap, and replies set
 * keepCallback so the page can get more results on the same id. defaultAccountInfo rewrites the
 * AppConstants quote credentials and then dispatches reconnect intents. The later
 * QUOTE_CONNECT_STATUS event, delivered by EventBus on the main thread, reports the login outcome
 * to the stored login callback or refreshes the account list. The nested web client serves the
 * page's JavaScript files from the app assets and routes tel: and futuresforum links.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MarketAccountManager;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import com.dorrazo.advanced.bambooutils.utils.PreferenceUtil;
import app.quote.bean.RequestBean;
import app.common.log.AppLogger;
import app.market.option.OptionManager;
import app.connect.handler.QuoteConnectionMonitor;
import c.h.c.c.bridge.AccountBridge;

import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class MarketAccountWebViewActivity extends BaseActivity implements AccountBridge {

    /**
     * Prefix for the page-visit and interaction log entries written by this activity.
     */
    private String ACTIVITY_FLAG = "MarketAccountWebViewActivity";

    public static final String GOTO_BUY_DERFUNCTION = "buyDerFun";// 去购买及延长期货功能
    public static final String GOTO_BUY_DATAACCESS = "buyDataAccess";
    public static final String GOTO_ACCOUNT_LIST = "accountList";// 进入进行多账户列表

    /**
     * Values stored in whichLogin: defaultAccountInfo sets LOGIN_LIST on the change and destroy
     * paths and LOGIN_INPUT on the verify and delete paths.
     */
    public static final String LOGIN_LIST = "list";// 列表登录闪传数据库账号登录
    public static final String LOGIN_INPUT = "input";// 通讯时独立存储账号登录

    /**
     * Static, so it is shared by every instance and keeps its value after this activity finishes;
     * in this class only defaultAccountInfo writes it.
     */
    public static String whichLogin = "";//输入账号还是列表登录账号

    /**
     * Sent to the page as the have field in didEnterView, chosen by whether a custom account
     * setting exists.
     */
    private final String HAVE_ACCOUNT = "ExistAccount";
    private final String NO_ACCOUNT = "NoAccount";

    RelativeLayout relativeLayout;
    /**
     * Fragment that holds the Cordova WebView; its webView and keepLoading fields drive the
     * back-key handling.
     */
    WebViewFragment webFragment;

    /**
     * Rotation animation for the loading spinner, started in onCreate.
     */
    private Animation operatingAnim;
    private ImageView cycle_progress;

    /**
     * Callback id registered by back(); while it is set and still mapped, the back key goes to the
     * page instead of navigating.
     */
    private String backID = null;

    /**
     * 某次登录的callbackid
     */
    private String loginID = null;

    /**
     * 某次保存账号列表的callbackid
     */
    private String listID = null;

    /**
     * 验证账号
     */
    private final String CONNECT_TYPE_VERIFY = "verify";

    /**
     * 切换账号
     */
    private final String CONNECT_TYPE_CHANGE = "change";

    /**
     * 删除账号
     */
    private final String CONNECT_TYPE_DELECT = "delect";

    /**
     * 销毁账号
     */
    private final String CONNECT_TYPE_DESTROY = "destroy";

    private final boolean testLoadHtml = true;//测试用，载入本地html

    public Handler mHandler = new HideRelativeLayoutHandler(this);

    /**
     * Set when a login reply reports outcome 2 or 3, so the next successful login is logged as a
     * switch to the general account instead of a named account success.
     */
    private boolean LOGIN_ISWRONG = false;


    /**
     * Receives page-finished, error, navigation and special-url events from the nested web client;
     * the bridge is built with this activity.
     */
    private MarketAccountWebViewClient.MarketAccountWebViewClientInterface clientInterface = new MarketAccountWebClientBridge(this);


    /**
     * Maps callback ids to Cordova contexts; a later put with the same id replaces the earlier
     * context, and an unknown id returns null, which every sender here checks before replying.
     */
    private HashMap<String, CallbackContext> callBackMap = new HashMap<String, CallbackContext>();

    public CallbackContext getActionCallBack(String callbackid) {

        return callBackMap.get(callbackid);
    }


    @Override
    public void setCallBackMap(String callbackid, CallbackContext callback) {
        callBackMap.put(callbackid, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.i("GoPage|" + ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);

        // On a restart, setup stops before setContentView, so this path creates no layout, spinner
        // or page.
        if (isRestar()) {
            return;
        }
        // Static reference to this activity, held by the trading service.
        BambooTradingService.currentContext = this;

        setContentView(R.layout.act_market_account_webview);
        relativeLayout = (RelativeLayout) findViewById(R.id.market_account_visibility);
        cycle_progress = relativeLayout.findViewById(R.id.reg_req_code_gif_view);

        // Theme value 1, also the default when unset, picks ic_wait_cycle; any other value picks
        // the light spinner image.
        int themePic = com.dorrazo.advanced.bambooutils.utils.ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_wait_cycle : R.drawable.ic_wait_cycle_light;

        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_webview_cycle_progress);
        // A linear interpolator keeps the spinner turning at constant speed instead of easing in
        // and out on each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        cycle_progress.setImageResource(themePic);
        cycle_progress.startAnimation(operatingAnim);

        webFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.market_account_webview);
        Bundle webviewBunle = new Bundle();
        webviewBunle.putBoolean("intent_webview_trading_channel", false);
        webviewBunle.putBoolean("intent_webview_wait_window", false);
        webviewBunle.putInt("intent_webview_title_style", 0);
        // Options the fragment reads in initFromBundle: trading channel off, wait window off,
        // title style 0.
        webviewBunle.putInt("intent_webview_web_setting", 9);

        MarketAccountManager marketAccountManager = new MarketAccountManager();
        webviewBunle.putString("intent_webview_load_url", "file://" + (marketAccountManager.downloadPath + "index.html"));

        // The client is built on the fragment's existing Cordova engine and passed through the
        // Bundle, which is why MarketAccountWebViewClient implements Serializable.
        MarketAccountWebViewClient marketAccountWebViewClient = new MarketAccountWebViewClient(webFragment.webView.engine, this, clientInterface);
        webviewBunle.putSerializable("intent_webview_webview_client", marketAccountWebViewClient);

        // Must come after every key is set, because the fragment takes its URL and client from
        // this bundle.
        webFragment.initFromBundle(webviewBunle);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isThemeChanging comes from the base class; when it is set, the page is sent the current
        // theme colour on return to the foreground.
        if (isThemeChanging) {
            changeTheme();
        }

    }

    /**
     * 切换主题
     */
    public void changeTheme() {
        // Sends only when the page has registered a callback under the literal id getTheme;
        // keepCallback lets each later theme change reuse that callback.
        if (getActionCallBack("getTheme") != null) {
            JSONObject theme = getCurrentTheme();
            PluginResult result = new PluginResult(PluginResult.Status.OK,
                    theme);
            result.setKeepCallback(true);
            getActionCallBack("getTheme").sendPluginResult(result);
            AppLogger.enqueueLog("Web", "Other", ACTIVITY_FLAG + "_changeTheme");
        }

    }

    /**
     * 得到当前的主题
     */
    private JSONObject getCurrentTheme() {
        int intValue = com.dorrazo.advanced.bambooutils.utils.ThemePrefs.getIntValue("theme", 1);
        // Theme 1 maps to black and any other value to white; for example, a stored value of 2
        // gives the colour white.
        Boolean isTrue = !String.valueOf(intValue).equals("1");
        JSONObject json = new JSONObject();
        try {
            if (isTrue) {
                json.put("color", "white");
            } else {
                json.put("color", "black");
            }
        } catch (JSONException e) {
            // On a JSON error the object is returned without the color key.
            e.printStackTrace();
        }
        return json;
    }


    /**
     * 发起通讯
     */
    private void startConnect() {
        try {
            MyApplication myApp = (MyApplication) getApplication();
            Intent keepIntent = new Intent();
            // The first intent reconnects the main quote link; optionConnType 1 and the
            // killHandler extras are for the receiver of dispatchIntent.
            keepIntent.putExtra("optionConnType", 1);
            keepIntent.putExtra("killHandler", true);
            keepIntent.putExtra("killHandlerFrom", "MarketAccountWebViewActivity startService");
            myApp.dispatchIntent(keepIntent, "accountSettingInputactivity");
            // A second intent, marked isOptionRequest, is sent only when a futures handler exists
            // and the contract connection status equals 1.
            if (OptionManager.getInstance().hasFuturesHandler() && QuoteConnectionMonitor.getContractConnStatus() == 1) {
                Intent optionKeepIntent = new Intent();
                optionKeepIntent.putExtra("optionConnType", 1);
                optionKeepIntent.putExtra("killHandler", true);
                optionKeepIntent.putExtra("killHandlerFrom", "MarketAccountWebViewActivity startService");
                optionKeepIntent.putExtra("isOptionRequest", 1);
                myApp.dispatchIntent(optionKeepIntent, "accountSettingInputactivity");
            }

        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller carries on as if the reconnect
            // had been requested.
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on back-key down and repeat events; the back-key up event is not matched here and
        // goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            AppLogger.i("GoPage|" + ACTIVITY_FLAG + "_HB");
            // If the page registered a back callback, it gets an OK result with no payload and the
            // activity neither navigates nor finishes.
            if (backID != null && getActionCallBack(backID) != null) {
                PluginResult result = new PluginResult(PluginResult.Status.OK);

                result.setKeepCallback(true);
                getActionCallBack(backID).sendPluginResult(result);
                return true;
            }
            // With no page handler: if the fragment is still loading, the activity closes;
            // otherwise web history is popped, and with no history the activity closes too.
            if (webFragment.webView != null && (webFragment.webView.canGoBack() || webFragment.keepLoading)) {
                if (webFragment.keepLoading) {
                    finishImpl();
                    animationActivityGoBack();
                } else {
                    webFragment.webView.goBack();
                }

            } else {
                finishImpl();
                animationActivityGoBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 关闭标准版授权账号管理页面
     */
    @Override
    public void didExitView() {
        // Called by the page to close; it uses the same finish and animation as the back key.
        AppLogger.enqueueLog("Web", "Other", ACTIVITY_FLAG + "_退出界面交互");
        finishImpl();
        animationActivityGoBack();
    }

    /**
     * 进入标准版授权账号管理页面交互
     *
     * @param callbackid
     */
    @Override
    public void didEnterView(String callbackid) {
        // fromWhere from the launching intent is echoed to the page as from; when the extra is
        // missing, the value is null and the from key is left out.
        String from = getIntent().getStringExtra("fromWhere");
        AppLogger.enqueueLog("Web", "Other", ACTIVITY_FLAG + "_进入界面交互" + from);
        try {
            JSONObject json = new JSONObject();
            json.put("from", from);
            json.put("have", com.dorrazo.advanced.bambooutils.utils.TradeUtils.hasCustomAccountSetting() ? HAVE_ACCOUNT : NO_ACCOUNT);
            json.put("whid", com.dorrazo.advanced.bambooutils.utils.CloudManager.getSavedUser());
            // The reply goes out only if the id is mapped; any error while building or sending it
            // is swallowed, so the delayed post below still runs.
            if (getActionCallBack(callbackid) != null) {
                PluginResult result = new PluginResult(PluginResult.Status.OK,
                        json);
                result.setKeepCallback(true);
                getActionCallBack(callbackid).sendPluginResult(result);
            }
        } catch (Exception e) {

        }

        // After 100 ms, a MarketAccountDelayedHideRunnable holding this activity runs on the
        // current thread's looper.
        new Handler().postDelayed(new MarketAccountDelayedHideRunnable(this), 100);
    }

    /**
     * 硬返回交互
     *
     * @param callbackid
     */
    @Override
    public void back(String callbackid) {
        AppLogger.enqueueLog("Web", "Other", ACTIVITY_FLAG + "_硬返回交互");
        // Only remembers the id; dispatchKeyEvent sends to it on each back press, and a second
        // call replaces the earlier id.
        backID = callbackid;

    }

    /**
     * 获取保存的账号列表
     *
     * @param callbackid
     */
    @Override
    public void getSavedAccountInfo(String callbackid) {
        AppLogger.enqueueLog("Web", "Other", ACTIVITY_FLAG + "_获取列表交互");
        // The id is kept so refreshList can answer again later, when a login event arrives with no
        // pending login callback.
        listID = callbackid;
        refreshList();
    }

    /**
     * 回传保存的账号列表
     */
    private void refreshList() {
        // Does nothing until the page has asked for the list and its callback is still mapped.
        if (listID != null && getActionCallBack(listID) != null) {
            try {
                JSONArray arr = new JSONArray();
                // First use: seeds the preference with an encrypted guest account marked default
                // and reports only that entry, with no pwd or endDate.
                if (!PreferenceUtil.contains("accountSettingOfMarket")) {
                    String encryptAccount = com.dorrazo.advanced.bambooutils.utils.TradeUtils.encryptAccount("guestuser,guestpass,1");
                    PreferenceUtil.putString("accountSettingOfMarket", encryptAccount);
                    JSONObject obj = new JSONObject();
                    obj.put("account", "guestuser");
                    obj.put("isDefault", "1");
                    arr.put(obj);
                } else {
                    String encryptedData = PreferenceUtil.getString("accountSettingOfMarket", "");
                    String userInfo = com.dorrazo.advanced.bambooutils.utils.TradeUtils.decryptAccountInfo(encryptedData);
                    // The decrypted data holds pipe-separated records of account,password,flag;
                    // for example a,p,1|b,q,0 yields a default entry for a and a non-default entry
                    // for b.
                    String[] lines = userInfo.split("\\|");// 用于得到账号密码
                    // 和登陆状态的数组
                    for (String line : lines) {
                        if (line.equals("")) {// 账号全部删除后存的是空串
                            continue;
                        }
                        JSONObject obj = new JSONObject();
                        obj.put("account", line.split(",")[0]);
                        obj.put("pwd", line.split(",")[1]);
                        obj.put("isDefault", "1".equals(line.split(
                                ",")[2]) ? "1" : "0");
                        if (("1").equals(line.split(",")[2])) {
                            // Only the default entry gets an end date: the login bean's account
                            // end date minus 86400, which is one day if the value is in seconds.
                            // With no login bean it is an empty string.
                            obj.put("endDate", com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache.loginBean != null ? com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache.loginBean.getAccountEndDate() - (60 * 60 * 24) : "");//减一天
                        } else {
                            obj.put("endDate", "");
                        }
                        arr.put(obj);
                    }
                }
                JSONObject back = new JSONObject();
                back.put("list", arr);
                // 列表中含有密码，只记录数量
                AppLogger.enqueueLog("Web", "Other", "获取保存的账号：" + arr.length());
                PluginResult result = new PluginResult(PluginResult.Status.OK,
                        back);
                result.setKeepCallback(true);
                // keepCallback lets later refreshes, such as the one after a login event, reuse
                // the same page callback.
                getActionCallBack(listID).sendPluginResult(result);
            } catch (JSONException e) {
                AppLogger.e("取用户行情账号列表出错!", e, false);
            }
        }

    }

    /**
     * 跳转其他网页
     *
     * @param json 跳转参数
     */
    @Override
    public void gotoWebView(JSONObject json) {
        try {
            AppLogger.enqueueLog("Web", "Other", ACTIVITY_FLAG + "_跳转其他网页交互：" + json);
            // type selects the target. 0 and 2 open the cloud web view with that value as title
            // style, and 2 also sends title. 1 opens OpenAccountActivity. Any other value starts
            // nothing.
            int isShowTitle = json.getInt("type");
            Intent intent = new Intent();
            switch (isShowTitle) {
                case 0://无title，返回的WebView
                case 2://带title，返回的WebView
                    intent.setClass(MarketAccountWebViewActivity.this, DorraZoCloudWebViewAcitvity.class);
                    intent.putExtra("IntentType", "other");
                    intent.putExtra("WEBVIEWINTENT_load_url", json.getString("url"));
                    intent.putExtra("WEBVIEWINTENT_title_style", isShowTitle);
                    if (isShowTitle == 2)
                        intent.putExtra("WEBVIEWINTENT_title_text", json.getString("title"));
                    startActivtyImpl(intent, false);
                    animationActivityGoNext();
                    break;
                case 1:
                    intent.setClass(MarketAccountWebViewActivity.this,
                            OpenAccountActivity.class);
                    intent.putExtra("URL", json.getString("url"));
                    // The optional headers object is copied key by key into a Bundle of strings;
                    // for headers {X: 1}, the target receives httpHeaders with X set to 1.
                    if (json.has("headers")) {
                        JSONObject headerJson = json.getJSONObject("headers");
                        Bundle httpHeaders = new Bundle();
                        Iterator it = headerJson.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            httpHeaders.putString(key, headerJson.getString(key));
                        }
                        intent.putExtra("httpHeaders", httpHeaders);
                    }
                    startActivtyImpl(intent, false);
                    animationPopupUp();
                    break;
            }

        } catch (Exception e) {
            // A missing type, url or title throws JSONException, which is only logged.
            AppLogger.e("gotoWebView交互出错!", e, false);
        }

    }

    /**
     * 设置默认账号
     * <p>
     * 保存传入的账号，账号管理默认账号,然后通讯登录
     *
     * @param obj        账号信息
     * @param callbackid
     */
    @Override
    public void defaultAccountInfo(JSONObject obj, String callbackid) {
        try {
            // 不记录密码
            AppLogger.enqueueLog("Web", "Other", ACTIVITY_FLAG + "_默认交互：" + obj.optString("account") + "," + obj.optString("type"));
            // Set before validation, so even a rejected call leaves this id as the one the next
            // login event answers.
            loginID = callbackid;
            String account = obj.getString("account");
            String pwd = obj.getString("pwd");
            String type = obj.getString("type");
            // An empty account or password ends the call with no state change and no reconnect,
            // and the page gets no reply here.
            if ("".equals(account) || account == null || "".equals(pwd)
                    || pwd == null) {
                return;
            }
            // Maps the page's action word to a case number. An unknown word leaves -1, which skips
            // every case below but still reconnects with the current settings.
            int Type = -1;
            switch (type) {
                case CONNECT_TYPE_CHANGE://切换账号
                    Type = 1;
                    break;
                case CONNECT_TYPE_DELECT://删除账号
                    Type = 2;
                    break;
                case CONNECT_TYPE_VERIFY://验证账号
                    Type = 0;
                    break;
                case CONNECT_TYPE_DESTROY:
                    Type = 3;
            }

            switch (Type) {
                case 0:
                    // Verify uses the typed credentials for this session without saving them, then
                    // marks the quote link logged out so the reconnect logs in again.
                    whichLogin = LOGIN_INPUT;
                    AppConstants.inputQuoteAccount = account;
                    AppConstants.inputQuotePassword = pwd;
                    AppConstants.useInputQuoteAccount = true;
                    // In every case, quoteAccount and quotePassword are reloaded from the stored
                    // option account after any save.
                    AppConstants.quoteAccount = com.dorrazo.advanced.bambooutils.utils.TradeUtils.getOptionAccountName();
                    AppConstants.quotePassword = com.dorrazo.advanced.bambooutils.utils.TradeUtils.getOptionAccountPassword();
                    QuoteConnectionMonitor.setQuoteLoggedIn(false);
                    break;
                case 1:

                    // Change works like verify, but first saves the account as the in-use entry in
                    // the market settings.
                    whichLogin = LOGIN_LIST;
                    //保存账号并且将使用状态更改为1
                    com.dorrazo.advanced.bambooutils.utils.TradeUtils.saveMarketSetting(account, pwd, true);
                    //保存登录的账号以及密码
                    AppConstants.inputQuoteAccount = account;
                    AppConstants.inputQuotePassword = pwd;
                    AppConstants.useInputQuoteAccount = true;

                    AppConstants.quoteAccount = com.dorrazo.advanced.bambooutils.utils.TradeUtils.getOptionAccountName();
                    AppConstants.quotePassword = com.dorrazo.advanced.bambooutils.utils.TradeUtils.getOptionAccountPassword();
                    QuoteConnectionMonitor.setQuoteLoggedIn(false);
                    break;
                case 2:
                    //先用默认账号重登录
                    whichLogin = LOGIN_INPUT;
                    // Delete saves the guest account as the in-use entry and reloads the quote
                    // credentials; useInputQuoteAccount and the login flag are left as they were.
                    com.dorrazo.advanced.bambooutils.utils.TradeUtils.saveMarketSetting("guestuser", "guestpass", true);

                    AppConstants.quoteAccount = com.dorrazo.advanced.bambooutils.utils.TradeUtils.getOptionAccountName();
                    AppConstants.quotePassword = com.dorrazo.advanced.bambooutils.utils.TradeUtils.getOptionAccountPassword();
                    break;
                case 3:

                    // Destroy marks the quote login as done and stops using typed credentials,
                    // reloading the stored option account.
                    whichLogin = LOGIN_LIST;
                    QuoteConnectionMonitor.setQuoteLoggedIn(true);
                    AppConstants.useInputQuoteAccount = false;
                    AppConstants.quoteAccount = com.dorrazo.advanced.bambooutils.utils.TradeUtils.getOptionAccountName();
                    AppConstants.quotePassword = com.dorrazo.advanced.bambooutils.utils.TradeUtils.getOptionAccountPassword();
                    break;

            }
            //发起通讯
            startConnect();
        } catch (JSONException e) {
            AppLogger.e("defaultAccountInfo交互出错!", e, false);
        }

    }

    /**
     * 收到响应回调通讯用户的登录响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean refageContractEvent) {
        // EventBus runs this on the main thread; every exception is swallowed, so a malformed
        // event only loses its reply.
        try {
            String refreshCode = refageContractEvent.getName();
            // Events with any other name are ignored.
            if (refreshCode.equals(AppConstants.QUOTE_CONNECT_STATUS)) {
                QuoteConnectionMonitor.setQuoteLoggedIn(true);
                int successType = refageContractEvent.getIndex();
                // The pending login callback gets one reply with result and msg, then loginID is
                // cleared so later events fall back to refreshList.
                if (loginID != null && getActionCallBack(loginID) != null) {
                    JSONObject back = new JSONObject();
                    LoginResBean loginResBean = (LoginResBean) refageContractEvent.getParcelable();
                    if (loginResBean != null) {
                        back.put("result", loginResBean.getFlag());//成功1，账号密码不正确2，账号已经注销3
                        back.put("msg", loginResBean.getMsg());
                    } else {
                        // Without a login bean, both fields are sent as empty strings.
                        back.put("result", "");
                        back.put("msg", "");
                    }

                    PluginResult result = new PluginResult(PluginResult.Status.OK,
                            back);
                    result.setKeepCallback(true);
                    getActionCallBack(loginID).sendPluginResult(result);
                    loginID = null;
                } else {
                    // 异常情况导致的该回调为空，做补充回调
                    refreshList();
                }

                // index carries the outcome: 1 is success, 2 and 3 both set LOGIN_ISWRONG, and
                // other values change nothing.
                switch (successType) {
                    case 1://行情通讯登陆成功
                        // After a success, the typed credentials are no longer preferred for later
                        // connections.
                        AppConstants.useInputQuoteAccount = false;

                        if (LOGIN_ISWRONG) {//上一次通讯登录密码错误
                            AppLogger.enqueueLog("Quote", "Other", "已切换到通用账号");
                            LOGIN_ISWRONG = false;

                        } else {
                            //账号登陆成功
                            AppLogger.enqueueLog("Quote", "Other", "授权账号" + com.dorrazo.advanced.bambooutils.utils.TradeUtils.getOptionAccountName() + "登录成功");
                        }
                        break;
                    case 2:// 行情密码错误

                        LOGIN_ISWRONG = true;
                        break;
                    case 3:
                        LOGIN_ISWRONG = true;
                        break;
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * Serializable so onCreate can put it in the fragment's Bundle; it serves the page's
     * JavaScript from assets and routes tel: and futuresforum links.
     */
    static class MarketAccountWebViewClient extends SystemWebViewClient implements Serializable {


        /**
         * Keeps the context to open assets and start activities, and keeps the interface to
         * forward events; the interface may be null, and each call to it checks for that.
         */
        public MarketAccountWebViewClient(SystemWebViewEngine parentEngine, Context ctx, MarketAccountWebViewClientInterface marketAccountClientInterface) {
            super(parentEngine);
            context = ctx;
            this.marketAccountClientInterface = marketAccountClientInterface;
        }

        /**
         * addJsFile and addJsFilePath are parallel arrays: entry i is served from addJsFilePath[i]
         * + addJsFile[i] in assets, for example www/market/cordova_plugins.js, so both must keep
         * the same length and order.
         */
        private String[] addJsFile = new String[]{"cordova.js",
                "cordova_plugins.js",
                "marketaccountplugin.js"
        };

        private String[] addJsFilePath = new String[]{
                "www/",
                "www/market/",
                "www/plugins/cordova-plugin-marketaccountwebplugin/"
        }; //设置js文件的存放路径

        private MarketAccountWebViewClientInterface marketAccountClientInterface;
        private android.content.Context context;


        /**
         * Callbacks the activity side implements to hear about page and navigation events.
         */
        public interface MarketAccountWebViewClientInterface {

            void pageFinished();

            void receivedError(android.webkit.WebView webView, int errorCode, java.lang.String description, java.lang.String failingUrl);

            void goToNextActivity(android.content.Intent intent);

            void specialUrl(String url);

        }


        @Override
        public void onPageFinished(android.webkit.WebView view, java.lang.String url) {
            super.onPageFinished(view, url);
            if (marketAccountClientInterface != null) {
                marketAccountClientInterface.pageFinished();
            }
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, java.lang.String description, java.lang.String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (marketAccountClientInterface != null) {
                marketAccountClientInterface.receivedError(view, errorCode, description, failingUrl);
            }
            AppLogger.e("加载授权账号管理网页内容报错：errorCode=" + errorCode + "\n" +
                    "description=" + description + "\n" +
                    "failingUrl=" + failingUrl, null, false);

            //当前错误码如果是加载超时,检测该地址
            if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                // Only timeouts trigger a reachability check on the failing address.
                com.dorrazo.advanced.common.utils.DeviceInfo2.pingUrl(failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView webview, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {

            // Any SSL error cancels the load; there is no path that proceeds.
            handler.cancel();
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, java.lang.String url) {

            try {
                // Matching is by substring and the first hit wins; any request whose URL contains
                // one of the names, at any path, gets the asset copy.
                for (int i = 0; i < addJsFile.length; i++) {
                    if (url.contains(addJsFile[i])) {
                        InputStream input = context.getAssets().open(addJsFilePath[i] + addJsFile[i]);
                        return new android.webkit.WebResourceResponse("application/javascript", "utf-8", input);
                    }
                }

            } catch (Exception e) {
                AppLogger.e("授权账号管理网页插入js文件异常：", e, false);
            }

            // Asset open failures are logged, and the request falls back to normal loading.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, java.lang.String url) {
            AppLogger.enqueueLog("Web", "Other", "shouldOverrideUrlLoading: " + url);
            // tel: links start an ACTION_VIEW intent from the stored context and are not loaded in
            // the WebView.
            if (url != null && url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }
            // Links that contain the futuresforum address are passed to the interface and never
            // loaded, even when no interface is set.
            if (url != null && url.contains("futuresforum://futures.example")) {
                if (marketAccountClientInterface != null) {
                    marketAccountClientInterface.specialUrl(url);
                }
                return true;
            }
            // Returning false lets the WebView load every other URL itself.
            return false;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {

            // Same injection as the string overload, matching on the request URL; the SDK check
            // repeats the level given in @TargetApi.
            int SDK_INT = Build.VERSION.SDK_INT;
            if (SDK_INT >= 21) {
                try {
                    for (int i = 0; i < addJsFile.length; i++) {
                        if (request.getUrl().toString().contains(addJsFile[i])) {
                            InputStream input = context.getAssets().open(addJsFilePath[i] + addJsFile[i]);
                            return new android.webkit.WebResourceResponse("application/javascript", "utf-8", input);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.e("授权账号管理网页插入js文件异常(version>=21)：", e, false);
                }
            }
            // Reached when no name matches or opening the asset failed.
            return super.shouldInterceptRequest(view, request);
        }


    }


}
