/*
 * Hosts the financial calendar web page in a WebViewFragment and answers the page's plugin calls
 * through the SubscribeBridge methods. The page registers a CallbackContext under an action name
 * with setCallBackMap. Native code looks that context up by name and replies with PluginResults
 * marked keep-callback, so each context can receive more than one reply. Most calendar data
 * requests become Intents with request code 92 that are handed to OptionManager. Responses arrive
 * as EventBus BundleRequest events on the main thread and are routed by response type to fixed
 * callback names. Login and push-setting checks may open other screens, whose results return
 * through onActivityResult.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.common.PrefsHelper;
import app.quote.bean.BundleRequest;
import com.dorrazo.bamboo.common.log.LogUtil;
import app.market.option.OptionManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import c.h.c.c.bridge.SubscribeBridge;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import app.base.common.SettingsStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderForwardDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderHistoryResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderPreviewListResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderSingleCaseResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderSubscribeListResBean;
import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderSubscribeResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.FinancialCalendarManager;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.sets.OfflinePushSettingDetailActivity;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财经日历界面：展示财经日历
 */
@BindEventBus
public class FinancialCalenderWebViewActivity extends BaseActivity implements SubscribeBridge {

    /**
     * Found by id in onCreate after setContentView. onCreate reads its webView.engine to build the
     * client, and dispatchKeyEvent dereferences it on every back press.
     */
    WebViewFragment webFragment;//财经日历页面

    /**
     * Rotating spinner that initView builds and starts. Its image depends on the theme setting.
     */
    private Animation loadingAnimation;
    private ImageView loadingIV;
    RelativeLayout loadingRL;//正在加载页

    /**
     * Prefix for the page-entry action log and for the web log lines written by this screen.
     */
    private String ACTIVITY_FLAG = "FinancialCalenderWebViewActivity";

    /**
     * Read from the IS_SHOW_RED_POINT extra, defaulting to false. dealDidEnterView sends it to the
     * page as showredpoint 1 for true and 0 for false.
     */
    private boolean isShowRedPoint = false;//是否显示红点的标志——0是不显示，1是显示

    /**
     * Read from intent extras in onCreate, so it can be null when the extra is absent.
     * dealDidEnterView checks for null and empty before using it, and setEnterName can replace it
     * before the page enters.
     */
    private String enterName = "";//JS传入要显示的界面名
    private String classID = "";//JS传入要显示的类别ID

    /**
     * Key is the action name the page used. Registering the same key again replaces the earlier
     * context. Lookups return null for names the page has not registered, so every sender checks
     * for null first.
     */
    private HashMap<String,CallbackContext> callBackMap = new HashMap<>();

    /**
     * Handed to the web view client in onCreate, so page-finished, load-error and special-URL
     * events reach this listener.
     */
    private FinancialCalenderWebViewClient.FinancialCalenderWebViewClientInterface clientInterface = new FinancialCalenderWebListener(this);


    /**
     * gotoSubscribe sets this to its callback ID before opening the push-setting screen.
     * onActivityResult acts on result 555 only when the value is "gotoSubscribe", then clears it.
     */
    private String actionName = "";//推送设置界面返回时需要再执行的操作

    /**
     * Receives what=1 from timeout tasks, with the callback ID under "id", and what=2 from
     * didEnterView.
     */
    public Handler mHandler = new FinancialCalenderMessageHandler(this);

    /**
     * Keyed by callback ID. startTimerTask cancels any earlier task under the same ID first, so at
     * most one timeout is scheduled per ID.
     */
    private Map<String, TradeLoginTimeOutTast> timeOutTastMap = new HashMap<String, TradeLoginTimeOutTast>();// 超时任务
    /**
     * Holds only POST tasks whose request carried a non-empty "id", keyed by that id.
     */
    private Map<String, AsyncTask> asyncTaskMap = new HashMap<String, AsyncTask>();//发送的Task

    /**
     * Every GET and POST task started by generalHttpRequest, keyed by callback ID. A later request
     * with the same ID overwrites the entry.
     */
    Map<String,AsyncTask> asyncTaskTimeMap = new HashMap<String, AsyncTask>();


    /**
     * Left empty, so the page's request to open another web view has no effect here.
     */
    @Override
    public void gotoWebView(JSONObject params) {
    }

    /**
     * Cancels any pending timeout for the same ID, then schedules a new one on the shared
     * AppConstants.timer to fire after 20000 ms. Example: two requests both using "cb1" five
     * seconds apart leave only the second timer, which fires 20 s after the second call.
     */
    public void startTimerTask(String tastID){
        stopTimerTask(tastID);
        TradeLoginTimeOutTast tast = new TradeLoginTimeOutTast(tastID);
        timeOutTastMap.put(tastID, tast);
        AppConstants.timer.schedule(tast, 20000);
    }

    /**
     * Returns true when a task was registered under the ID, after cancelling it and removing it
     * from the map. Returns false when nothing is registered.
     */
    public boolean stopTimerTask(String tastID){
        if(timeOutTastMap.get(tastID) != null){
            TradeLoginTimeOutTast timeOuttast = timeOutTastMap.get(tastID);
            timeOuttast.cancel();
            timeOutTastMap.remove(tastID);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Runs on the Timer's background thread. It only builds a message and posts it to mHandler, so
     * the timeout handling runs on that handler's thread rather than on the timer thread.
     */
    public class TradeLoginTimeOutTast extends TimerTask {
        private String tastID;
        public TradeLoginTimeOutTast(String tastID){
            this.tastID = tastID;
        }

        @Override
        public void run() {
            Bundle b = new Bundle();
            b.putString("id", tastID);
            // what=1 marks a timeout. The callback ID travels in the message data under "id" so
            // the handler can tell which request expired.
            Message msg = new Message();
            msg.setData(b);
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * Starts the GET task with this activity, the URL, the headers and the callback ID, and keeps
     * its AsyncTask under the callback ID.
     */
    private void getRequest(final String url, final String callBackID, final JSONObject headers) {
        HttpGetTask2 httpGetTask = new HttpGetTask2(this,url,headers,callBackID);
        AsyncTask asyncTask = httpGetTask.start();
        asyncTaskTimeMap.put(callBackID, asyncTask);
    }

    /**
     * Starts the POST task. The task is kept by actionId only when the page supplied a non-empty
     * id, and always by callback ID.
     */
    private void postRequest(final String url, final JSONObject parameters, String actionId, final String dataType,
                             final String callBackID, final JSONObject headers, boolean encode) {
        HttpPostTask2 httpPostTask =
                new HttpPostTask2(this,url,dataType,parameters,headers,encode,callBackID);
        AsyncTask asyncTask = httpPostTask.start();
        if(!"".equals(actionId)){
            asyncTaskMap.put(actionId, asyncTask);
        }
        asyncTaskTimeMap.put(callBackID, asyncTask);
    }


    /**
     * Branches on resultCode, not requestCode. 555 comes back from the push-setting screen and
     * 1000 from the login screens. Any other code only clears actionName.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 555){
            if("gotoSubscribe".equals(actionName)){
                // Counts as logged in when CloudManager.loginInProgress is set or retryCount
                // equals 1. gotoSubscribe and gotoSubscribeList use the same test.
                if(CloudManager.loginInProgress || CloudManager.retryCount == 1){
                    // Push counts as configured when pref warning_push_type is 1 and PushConfig
                    // reports push support, or when it is 2 and a saved email is non-empty.
                    // Example: type 2 with an empty email goes to the status 4 branch.
                    if((PrefsHelper.readIntPref("warning_push_type", 0) == 1 && PushConfig.checkPushSupport())
                            || (PrefsHelper.readIntPref("warning_push_type", 0) == 2 && !TradeUtils.getSavedEmail().equals(""))){
                        if (getActionCallBack("gotoSubscribe") != null) {
                            JSONObject parms = new JSONObject();
                            try {
                                // Status 2 with the saved user ID tells the page that the user is
                                // logged in and push is now set.
                                parms.put("status", 2);
                                parms.put("whid", CloudManager.getSavedUser());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                            pluginResult.setKeepCallback(true);
                            getActionCallBack("gotoSubscribe").sendPluginResult(pluginResult);
                        }
                    }else{
                        // Status 4 with an empty whid covers the case of logged in but still no
                        // push method. The result goes to the "gotoSubscribe" callback.
                        JSONObject parms = new JSONObject();
                        try {
                            parms.put("status", 4);
                            parms.put("whid", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                        pluginResult.setKeepCallback(true);
                        getActionCallBack("gotoSubscribe").sendPluginResult(pluginResult);
                        LogUtil.writeLog("Other", "Other", "从推送设置界面返回时未设置推送方式");
                    }
                }else{
                    // Not logged in on return from push settings, so the page gets status 3 with
                    // an empty whid.
                    if (getActionCallBack("gotoSubscribe") != null) {
                        JSONObject parms = new JSONObject();
                        try {
                            parms.put("status", 3);
                            parms.put("whid", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                        pluginResult.setKeepCallback(true);
                        getActionCallBack("gotoSubscribe").sendPluginResult(pluginResult);
                    }
                    LogUtil.writeLog("Other", "Other", "从推送设置界面返回时未登录");
                }
            }
        }else if (resultCode == 1000) {
            // Back from a login screen opened by gotoSubscribeList. The "gotoSubscribeList"
            // callback gets status 2 with the user ID if now logged in, otherwise status 3.
            if (CloudManager.loginInProgress || CloudManager.retryCount == 1) {
                if (getActionCallBack("gotoSubscribeList") != null) {
                    JSONObject parms = new JSONObject();
                    try {
                        parms.put("status", 2);
                        parms.put("whid", CloudManager.getSavedUser());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                    pluginResult.setKeepCallback(true);
                    getActionCallBack("gotoSubscribeList").sendPluginResult(pluginResult);
                }
            } else {
                if (getActionCallBack("gotoSubscribeList") != null) {
                    JSONObject parms = new JSONObject();
                    try {
                        parms.put("status", 3);
                        parms.put("whid", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                    pluginResult.setKeepCallback(true);
                    getActionCallBack("gotoSubscribeList").sendPluginResult(pluginResult);
                }
                LogUtil.writeLog("Other", "Other", "从登录界面返回时未登录");
            }
        }
        // Cleared on every result so a stale action name cannot trigger a later 555 result.
        actionName = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logged before super.onCreate, so the page-entry action is recorded even when setup
        // returns early below.
        LogUtil.writeActionLog(new StringBuilder("GoPage|").append(ACTIVITY_FLAG).toString());
        super.onCreate(savedInstanceState);
        // When isRestar() reports true, layout, extras, the spinner and the web view are all
        // skipped.
        if (isRestar()) {
            return;
        }
        // Publishes this activity through the static BambooTradingService.currentContext field.
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_financial_calender_webview);
        StatusBarTheme.applyStatusBarStyle(this);
        // getStringExtra returns null for missing extras, which is why enterName and classID may
        // be null later.
        if (getIntent() != null) {
            isShowRedPoint = getIntent().getBooleanExtra("IS_SHOW_RED_POINT", false);
            enterName = getIntent().getStringExtra("entername");
            classID = getIntent().getStringExtra("classid");
        }
        // Clears the stored key_isornot_financialcalendar flag once this screen opens.
        if (PrefsHelper.readBooleanPref("key_isornot_financialcalendar", false)) {
            PrefsHelper.saveBooleanPref("key_isornot_financialcalendar", false);
        }
        // Runs before the fragment lookup, so the spinner is already turning while the page loads.
        initView();
        webFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.financial_calender_webview);

        // Settings handed to the fragment, including the start URL taken from
        // FinancialCalendarManager's index URL.
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_webview_trading_channel", false);
        bundle.putBoolean("intent_webview_wait_window",false);
        bundle.putInt("intent_webview_title_style",0);
        bundle.putInt("intent_webview_web_setting",9);
        bundle.putString("intent_webview_load_url", FinancialCalendarManager.getInstance().getIndexUrl());

        // Needs the fragment's engine, so the fragment must already be attached by the layout. The
        // client travels in the bundle as a Serializable, which its class implements.
        FinancialCalenderWebViewClient client = new FinancialCalenderWebViewClient(webFragment.webView.engine,this,clientInterface);
        bundle.putSerializable("intent_webview_webview_client",client);
        webFragment.initFromBundle(bundle);
    }

    private void initView(){
        loadingRL = (RelativeLayout)findViewById(R.id.loading_rl);
        loadingIV = (ImageView)findViewById(R.id.loading_iv);
        int Source;
        // Theme value 1, the default, selects ic_wait_cycle. Any other value selects the light
        // variant. onResume uses the same test to send "black" or "white".
        if (SettingsStore.readInt("theme", 1) == 1){
            Source = R.drawable.ic_wait_cycle;
        }else{
            Source = R.drawable.ic_wait_cycle_light;
        }
        //动画
        loadingAnimation = AnimationUtils.loadAnimation(FinancialCalenderWebViewActivity.this,R.anim.anim_rotate_webview_cycle_progress);
        // A linear interpolator keeps the rotation speed constant, so the spinner does not ease at
        // the ends of each turn.
        LinearInterpolator interpolator = new LinearInterpolator();
        loadingAnimation.setInterpolator(interpolator);
        loadingIV.setImageResource(Source);
        loadingIV.startAnimation(loadingAnimation);
    }

    /**
     * Called by the plugin bridge to register the page's callback for an action name.
     */
    @Override
    public void setCallBackMap(String key,CallbackContext callbackContext) {
        callBackMap.put(key,callbackContext);
    }

    /**
     * Returns null when the page has not registered that name.
     */
    public CallbackContext getActionCallBack(String actionName) {
        return callBackMap.get(actionName);
    }

    /**
     * isThemeChanging is inherited. When it is set, the page's "getTheme" callback receives the
     * current color once. The flag is reset on both the success and the exception path so the
     * reply is not repeated on the next resume.
     */
    @Override
    protected void onResume() {
        try {
            if (isThemeChanging) {
                //处理界面切换皮肤的相关逻辑
                if(getActionCallBack("getTheme") != null){
                    String color = SettingsStore.readInt("theme", 1) == 1 ? "black" : "white";
                    JSONObject redParam = new JSONObject();
                    redParam.put("color", color);
                    LogUtil.writeLog("Web", "Cloud", "获取主题颜色交互结果："+redParam);
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, redParam);
                    pluginResult.setKeepCallback(true);
                    getActionCallBack("getTheme").sendPluginResult(pluginResult);
                } else {
                    LogUtil.writeLog("Web", "Cloud", "获取主题颜色交互为空");
                }
            }
            isThemeChanging = false;
        } catch (Exception err) {
            LogUtil.writeErrorLog("关于界面切换皮肤后onResume时报错", err, false);
            isThemeChanging = false;
        }
        // Called after the theme handling and outside the try, so it runs even when that handling
        // throws.
        super.onResume();
    }

    /**
     * Sends the entry parameters to the callback registered under callBackID, then posts what=2 so
     * mHandler learns the page has been entered.
     */
    @Override
    public void didEnterView(final String callBackID){
        LogUtil.writeLog("Web", "Other", ACTIVITY_FLAG + "_进入财经日历界面");
        dealDidEnterView(callBackID);
        //通知mHandler进入了界面
        Message msg = new Message();
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    /**
     * Builds the entry JSON. entername is added only when non-empty, classid only when the entry
     * name is "sjxq", and showredpoint always. Example: enterName "sjxq", classID null, no red
     * point gives {"entername":"sjxq","classid":"","showredpoint":0}. Any exception is logged
     * instead of thrown.
     */
    public void dealDidEnterView(String actionName){
        try{
            JSONObject redParam = new JSONObject();
            if(enterName != null && !enterName.equals("")){
                redParam.put("entername", enterName);
                if(enterName.equals("sjxq")){
                    if(classID != null){
                        redParam.put("classid", classID);
                    }else{
                        redParam.put("classid", "");
                    }
                }
            }
            if(isShowRedPoint){
                redParam.put("showredpoint", 1);
            }else{
                redParam.put("showredpoint", 0);
            }
            if (getActionCallBack(actionName) != null) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, redParam);
                pluginResult.setKeepCallback(true);
                getActionCallBack(actionName).sendPluginResult(pluginResult);
            }
            LogUtil.writeLog("Web", "Other", "dealDidEnterView:"+redParam.toString());
        }catch(Exception err){
            LogUtil.writeLog("Web", "Other", ACTIVITY_FLAG + "_进入界面交互出错：" + err.toString());
        }
    }
    /**
     * Closes the screen with the back-transition animation when the page asks to leave.
     */
    @Override
    public void didExitView(){
        LogUtil.writeLog("Web", "Other", ACTIVITY_FLAG + "_退出界面交互");
        finishImpl();
        animationActivityGoBack();
    }

    /**
     * The callback ID is not used. The reply goes to whatever context is registered under
     * "getPreviewList" when the response event arrives.
     */
    @Override
    public void getPreviewList(JSONObject params,String callBackId) {
        sendRequest(1,params);
    }

    /**
     * Request type 2. sendRequest adds the saved user ID. The reply is routed to
     * "getSubscribeList".
     */
    @Override
    public void getSubscribeList(JSONObject params,String callBackId) {
        sendRequest(2,params);
    }

    /**
     * Logged in: the callback gets status 1 with the user ID and nothing else happens. Not logged
     * in: the callback gets status 0, then a login screen opens with request 1000, and
     * onActivityResult later reports status 2 or 3.
     */
    @Override
    public void gotoSubscribeList(final String callBackID) {
        if(CloudManager.loginInProgress || CloudManager.retryCount == 1){//已经登录
            if (getActionCallBack(callBackID) != null) {
                JSONObject parms = new JSONObject();
                try {
                    parms.put("status", 1);
                    parms.put("whid", CloudManager.getSavedUser());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                pluginResult.setKeepCallback(true);
                getActionCallBack(callBackID).sendPluginResult(pluginResult);
            }
            LogUtil.writeLog("Web", "Other", "点击订阅列表，正常进入");
        }else{//未登录时
            if (getActionCallBack(callBackID) != null) {
                JSONObject parms = new JSONObject();
                try {
                    parms.put("status", 0);
                    parms.put("whid", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                pluginResult.setKeepCallback(true);
                getActionCallBack(callBackID).sendPluginResult(pluginResult);
            }
            // Half-screen login when getHalfLoginFlag() is 1. Otherwise the full login web view
            // opens with the forward animation.
            if(TradeUtils.getHalfLoginFlag() == 1){
                Intent intent = new Intent(this, HalfScreenCloudLoginActivity.class);
                intent.putExtra("login_from_where", 2);
                intent.putExtra("backType", 2);
                startActivityForResultImpl(intent, 1000);
            }else{
                Intent intent = new Intent(this, DorraZoCloudWebViewAcitvity.class);
                intent.putExtra("login_from_where", 2);
                intent.putExtra("WEBVIEWINTENT_enter_type","DorrazoLogin");
                intent.putExtra("backType", 2);
                startActivityForResultImpl(intent, 1000);
                animationActivityGoNext();
            }
            LogUtil.writeLog("Web", "Other", "点击订阅列表，进入云账号登录页面");
        }
    }


    /**
     * Stores "value" as a string pref under the name given in "key". If either field is missing,
     * getString throws and nothing is saved.
     */
    @Override
    public void saveData(JSONObject params) {
        try{
            String mdName = params.getString("key");
            String status = params.getString("value");
            if (mdName != null) {
                PrefsHelper.saveStringPref(mdName,status);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the pref named by "mdName", defaulting to "", and replies {"status": value}. This
     * field name differs from the "key" that saveData uses. A missing mdName throws before any
     * reply is sent.
     */
    @Override
    public void getData(JSONObject params,String callBackId){
        JSONObject parms = new JSONObject();
        try{
            String mdName = params.getString("mdName");
            if(mdName!=null){
                String status = PrefsHelper.readStringPref(mdName, "");
                parms.put("status", status);
            }
            if (getActionCallBack(callBackId) != null) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                pluginResult.setKeepCallback(true);
                getActionCallBack(callBackId).sendPluginResult(pluginResult);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Request type 4. The reply goes to the callback registered under "getHistoryData".
     */
    @Override
    public void getHistoryData(JSONObject params,String callBackId) {
        sendRequest(4,params);
    }

    /**
     * Request type 5. The reply goes to the callback registered under "inquiryCase".
     */
    @Override
    public void inquiryCase(JSONObject params,String callBackId) {
        sendRequest(5,params);
    }

    /**
     * Request type 6. The reply goes to the callback registered under "forwardData".
     */
    @Override
    public void forwardData(JSONObject params,String callBackId) {
        sendRequest(6,params);
    }

    /**
     * 发送网络请求
     * @param callBackId
     */
    @Override
    public void generalHttpRequest(JSONObject params, String callBackId) {
        // "url" and "method" are required. If either is missing, the JSONException is caught and
        // no timer or request is started. "data" and "headers" stay null when absent.
        try {
            LogUtil.writeLog("Web", "Other", "HTTP请求交互："+params);
            String url = params.getString("url");
            String method = params.getString("method");
            JSONObject data = null;
            if (params.has("data")) {
                data = params.getJSONObject("data");
            }

            JSONObject headers = null;
            if(params.has("headers")){//处理头信息
                headers = params.getJSONObject("headers");
            }

            //处理编码格式
            boolean encode = true;
            // encode defaults to true when absent. When present, only the string "1" keeps it true
            // and any other value turns it off.
            if (params.has("encode")) {
                if ("1".equals(params.getString("encode"))) {
                    encode = true;
                } else {
                    encode = false;
                }
            }
            // The 20 s timeout starts before the task, keyed by the same callback ID under which
            // the task is stored.
            startTimerTask(callBackId);
            // Only the exact lowercase "post" sends a POST. Any other method value, such as "POST"
            // or "get", becomes a GET with no body.
            if ("post".equals(method)) {
                String actionId = "";
                if (params.has("id")) {
                    actionId = params.getString("id");
                }
                String dataType = "json";
                if (params.has("dataType")) {
                    dataType = params.getString("dataType");
                }
                postRequest(url, data, actionId, dataType, callBackId, headers,encode);
            } else {
                getRequest(url, callBackId, headers);
            }
        } catch (JSONException e) {
            LogUtil.writeErrorLog("获取主题颜色出错!", e, false);
        }
    }


    /**
     * 发送财经相关请求以及对应的处理
     * @param request		请求类型
     * @param jsonObject	请求的json数据
     */
    private void sendRequest(int request,JSONObject jsonObject) {
        // Dispatches by request type: 1, 2, 4, 5 and 6 go to OptionManager as Intents with request
        // code 92, and type 3 goes to FinancialCalendarManager. Any other number is only logged.
        LogUtil.writeLog("Web", "Other","发送财经日历相关请求："+request+"|"+jsonObject.toString());
        // Removes CRLF, lone CR and lone LF from the serialized JSON before it is placed in the
        // Intent or the subscribe call.
        String postJsonData = jsonObject.toString().replaceAll("\r\n|\r|\n","");
        if(request == 1){//请求预告列表
            Intent intent = new Intent();
            intent.putExtra("request", 92);
            intent.putExtra("financial_calender_req_type", 1);
            intent.putExtra("financial_calender_req_json", postJsonData);
            try {
                OptionManager.getInstance().handleRequest(intent,"财经日历相关请求");
            } catch (Exception e) {
                LogUtil.writeErrorLog("请求预告列表错误！", e, false);
            }
        }else if(request == 2){//请求订阅列表
            Intent intent = new Intent();
            intent.putExtra("request", 92);
            intent.putExtra("financial_calender_req_type", 2);
            intent.putExtra("financial_calender_req_json", postJsonData);
            intent.putExtra("financial_calender_unique_id", CloudManager.getSavedUser());
            try {
                OptionManager.getInstance().handleRequest(intent,"财经日历相关请求");
            } catch (Exception e) {
                LogUtil.writeErrorLog("请求订阅列表错误！", e, false);
            }
        }else if(request == 3){//请求订阅
            // Subscribe is sent with the device hardware ID instead of through OptionManager. Its
            // response comes back as FixFinancialCalenderSubscribeResBean.
            FinancialCalendarManager.sendSubscribeRequest(DeviceInfo2.getHardwareId(), postJsonData);
        }else if(request == 4){//请求历史数据
            Intent intent = new Intent();
            intent.putExtra("request", 92);
            intent.putExtra("financial_calender_req_type", 4);
            intent.putExtra("financial_calender_req_json", postJsonData);
            try {
                OptionManager.getInstance().handleRequest(intent,"财经日历相关请求");
            } catch (Exception e) {
                LogUtil.writeErrorLog("请求历史数据错误！", e, false);
            }
        }else if(request == 5){//请求单条数据
            Intent intent = new Intent();
            intent.putExtra("request", 92);
            intent.putExtra("financial_calender_req_type", 5);
            intent.putExtra("financial_calender_req_json", postJsonData);
            try {
                OptionManager.getInstance().handleRequest(intent,"财经日历相关请求");
            } catch (Exception e) {
                LogUtil.writeErrorLog("请求单条数据错误！", e, false);
            }
        }else if(request == 6){//请求转发数据
            Intent intent = new Intent();
            intent.putExtra("request", 92);
            intent.putExtra("financial_calender_req_type", 6);
            intent.putExtra("financial_calender_req_json", postJsonData);
            try {
                OptionManager.getInstance().handleRequest(intent,"财经日历相关请求");
            } catch (Exception e) {
                LogUtil.writeErrorLog("转发数据请求错误！", e, false);
            }
        }
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest bundleRequest) {
        String eventName = bundleRequest.getName();
        if(eventName.equals(AppConstants.PROTOCOL_OTHERS_EVENT) && bundleRequest.getCode() == 92){//处理财经日历相关请求
            Bundle bundle = bundleRequest.getBundle();
            // Response types that match none of the branches below are ignored. Each branch parses
            // getCalendarData() as a JSON object. If parsing fails, the stack trace is printed and
            // the page gets no reply.
            Parcelable p = bundle.getParcelable("response");
            if(p instanceof FixFinancialCalenderPreviewListResBean){//财经日历预告列表
                if(getActionCallBack("getPreviewList") != null){
                    try {
                        String calendarData = ((FixFinancialCalenderPreviewListResBean) p).getCalendarData();
                        JSONObject parms = new JSONObject(calendarData);
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                        pluginResult.setKeepCallback(true);
                        getActionCallBack("getPreviewList").sendPluginResult(pluginResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.writeLog("Other", "Other", "收到预告列表应答");
            }else if(p instanceof FixFinancialCalenderSubscribeResBean){//财经日历订阅
                if(getActionCallBack("gotoSubscribe") != null){
                    try {
                        String calendarData = ((FixFinancialCalenderSubscribeResBean) p).getCalendarData();
                        JSONObject parms = new JSONObject(calendarData);
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                        pluginResult.setKeepCallback(true);
                        getActionCallBack("gotoSubscribe").sendPluginResult(pluginResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.writeLog("Other", "Other", "收到订阅应答");
            }else if(p instanceof FixFinancialCalenderSubscribeListResBean){//财经日历订阅列表
                if(getActionCallBack("getSubscribeList") != null){
                    try {
                        String calendarData = ((FixFinancialCalenderSubscribeListResBean) p).getCalendarData();
                        JSONObject parms = new JSONObject(calendarData);
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                        pluginResult.setKeepCallback(true);
                        getActionCallBack("getSubscribeList").sendPluginResult(pluginResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.writeLog("Other", "Other", "收到订阅列表应答");
            }else if(p instanceof FixFinancialCalenderHistoryResBean){//财经日历历史数据
                if(getActionCallBack("getHistoryData") != null){
                    try {
                        String calendarData = ((FixFinancialCalenderHistoryResBean) p).getCalendarData();
                        JSONObject parms = new JSONObject(calendarData);
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                        pluginResult.setKeepCallback(true);
                        getActionCallBack("getHistoryData").sendPluginResult(pluginResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.writeLog("Other", "Other", "收到历史数据应答");
            }else if(p instanceof FixFinancialCalenderSingleCaseResBean){//财经日历单条信息
                if(getActionCallBack("inquiryCase") != null){
                    try {
                        String calendarData = ((FixFinancialCalenderSingleCaseResBean) p).getCalendarData();
                        JSONObject parms = new JSONObject(calendarData);
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                        pluginResult.setKeepCallback(true);
                        getActionCallBack("inquiryCase").sendPluginResult(pluginResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.writeLog("Other", "Other", "收到单条查询应答");
            }else if(p instanceof FixFinancialCalenderForwardDataResBean){//财经日历转发的数据请求
                if(getActionCallBack("forwardData") != null){
                    try {
                        String calendarData = ((FixFinancialCalenderForwardDataResBean) p).getCalendarData();
                        JSONObject parms = new JSONObject(calendarData);
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                        pluginResult.setKeepCallback(true);
                        getActionCallBack("forwardData").sendPluginResult(pluginResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.writeLog("Other", "Other", "收到通用应答");
            }
        }else if(eventName.equals(AppConstants.PROTOCOL_OTHERS_EVENT) && bundleRequest.getCode() == 93){//预告列表变动通知
            JSONObject parms = new JSONObject();
            try {
                parms.put("renew", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (getActionCallBack("previewRenew") != null) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                pluginResult.setKeepCallback(true);
                getActionCallBack("previewRenew").sendPluginResult(pluginResult);
            }
            LogUtil.writeLog("Other", "Other", "收到预告列表变动通知");
        }
    }

    /**
     * 预告列表变动通知
     * @param actionName
     */
    @Override
    public void previewRenew(String actionName) {
        JSONObject parms = new JSONObject();
        try {
            parms.put("renew", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (getActionCallBack(actionName) != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
            pluginResult.setKeepCallback(true);
            getActionCallBack(actionName).sendPluginResult(pluginResult);
        }
    }

    /**
     * Logged in with push configured: sends request type 3 at once, and the reply arrives later
     * through onProtocoleOthersEvent. Logged in without push: opens push settings with request
     * 555. Not logged in: sends status 0, then opens the same push-setting screen.
     */
    @Override
    public void gotoSubscribe(JSONObject params,final String callBackID) {
        if(CloudManager.loginInProgress || CloudManager.retryCount == 1){//已登录状态，检查是否已设置推送方式
            if((PrefsHelper.readIntPref("warning_push_type", 0) == 1 && PushConfig.checkPushSupport())
                    || (PrefsHelper.readIntPref("warning_push_type", 0) == 2 && !TradeUtils.getSavedEmail().equals(""))){
                sendRequest(3,params);
            }else{
                Intent intent = new Intent(this, OfflinePushSettingDetailActivity.class);
                // Stored before the launch so onActivityResult can tell this flow apart when
                // result 555 returns.
                actionName = callBackID;
                intent.putExtra("fromwhere", 1);
                startActivityForResultImpl(intent, 555);
                animationActivityGoNext();
                LogUtil.writeLog("Web", "Other", "点击订阅，进入推送设置界面");
            }
        }else{//未登录时
            if (getActionCallBack(callBackID) != null) {
                JSONObject parms = new JSONObject();
                try {
                    parms.put("status", 0);
                    parms.put("whid", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, parms);
                pluginResult.setKeepCallback(true);
                getActionCallBack(callBackID).sendPluginResult(pluginResult);
            }
            Intent intent = new Intent(this, OfflinePushSettingDetailActivity.class);
            intent.putExtra("fromwhere", 1);
            actionName = callBackID;
            startActivityForResultImpl(intent, 555);
            animationActivityGoNext();
            LogUtil.writeLog("Web", "Other", "点击订阅，进入云账号登录页面");
        }
    }

    /**
     * The fragment's web view is destroyed before super.onDestroy. The null check covers the early
     * return in onCreate, which leaves the fragment unset.
     */
    @Override
    protected void onDestroy() {
        if(webFragment != null){
            webFragment.destroyWebView();
        }
        super.onDestroy();
    }

    /**
     * Only delegates. Back handling is in dispatchKeyEvent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles every back event except ACTION_UP, including key-repeat downs, and returns true so
     * the default back behavior never runs. Order: a registered "back" callback takes priority,
     * then a payment page closes the screen, then web history goes back, otherwise the screen
     * closes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            LogUtil.writeActionLog("Command|KEYCODE_BACK");
            if (getActionCallBack("back") != null) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, new JSONObject());
                pluginResult.setKeepCallback(true);
                getActionCallBack("back").sendPluginResult(pluginResult);
                return true;
            }
            // A null webView goes to the final else and closes the screen.
            if (webFragment.webView != null && (webFragment.webView.canGoBack() || webFragment.isPaymentPage)) {
                if(webFragment.isPaymentPage){
                    finishImpl();
                    animationActivityGoBack();
                }else{
                    webFragment.webView.goBack();
                }
            } else {
                finishImpl();
                animationActivityGoBack();
            }
            return true;
        }else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Takes effect only on the next dealDidEnterView, which reads the field when the page enters.
     */
    public void setEnterName(String EnterName) {
        enterName = EnterName;
    }

    /**
     * Like setEnterName, read only in dealDidEnterView, and only when the entry name is "sjxq".
     */
    public void setClassID(String classID) {
        this.classID = classID;
    }

    /**
     * Only writes a log line. No navigation happens.
     */
    @Override
    public void enterFinancialHoliday() {
        LogUtil.writeLog("Web", "Other", "进入金融日历界面");
    }

    /**
     * Empty. The page's back handling goes through the context registered under "back", which
     * dispatchKeyEvent uses.
     */
    @Override
    public void back(String callbackId) {

    }

    /**
     * Static, so it holds no hidden reference to the activity, and Serializable so it can go into
     * the fragment's Bundle. It keeps the Context it was built with for starting activities and
     * opening assets.
     */
    static class FinancialCalenderWebViewClient extends SystemWebViewClient implements Serializable {

        /**
         * Events the client passes back to its host: an activity launch, page finished, load
         * error, and the special app URL.
         */
        public interface FinancialCalenderWebViewClientInterface{
            void goToNextActivity(Intent intent);
            void pageFinished();
            void receivedError(WebView view, int errorCode, String description, String failingUrl);
            void specialUrl(String url);
        }

        private Context context;
        /**
         * Matches addJsFile by index: the asset path is addJsFilePath[i] + addJsFile[i]. Example:
         * index 1 serves "www/financialcalendar/cordova_plugins.js". The two arrays must stay the
         * same length and in the same order.
         */
        private String[] addJsFilePath = {
                "www/",
                "www/financialcalendar/",
                "www/plugins/cordova-plugin-financialcalendarplugin/"
        };
        /**
         * Matching uses contains() and the first hit wins, so any URL containing one of these
         * names gets the local asset, whatever host it points at.
         */
        private String[] addJsFile = {//需要插入的js文件名
                "cordova.js",
                "cordova_plugins.js",
                "financialcalendarplugin.js"
        };
        private FinancialCalenderWebViewClientInterface clientInterface;


        /**
         * A null clientInterface is allowed. Every forwarding call checks for it.
         */
        public FinancialCalenderWebViewClient(SystemWebViewEngine engine,Context context,FinancialCalenderWebViewClientInterface clientInterface) {
            super(engine);
            this.context = context;
            this.clientInterface = clientInterface;
        }

        /**
         * Only delegates to SystemWebViewClient.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Runs super first so the engine finishes its own page handling before the host is told.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(clientInterface != null){
                clientInterface.pageFinished();
            }
        }

        /**
         * Forwards to the host, then logs the error code, description and failing URL.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if(clientInterface != null){
                clientInterface.receivedError(view, errorCode, description, failingUrl);
            }
            LogUtil.writeErrorLog("加载财经日历网页内容报错：errorCode=" + errorCode + "\n" +
                    "description=" + description + "\n" +
                    "failingUrl=" + failingUrl,null,false);
        }
        /**
         * 当发生SSL错误时回调，交由默认处理
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * tel: links open through ACTION_VIEW on the stored context. URLs containing the app link
         * string go to specialUrl. Returning true stops the WebView from loading either, while
         * false lets every other URL load normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.writeLog("Web", "Other", "shouldOverrideUrlLoading: "+ url);
            if (url != null && url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                context.startActivity(intent);
                return true;
            } else if (url != null && url.contains("futuresforum://app.example")){
                if(clientInterface != null){
                    clientInterface.specialUrl(url);
                }
                return true;
            } else {
                return false;
            }
        }
        /**
         * Serves the bundled Cordova scripts from assets in place of network copies. If opening
         * the asset fails, the error is logged and the request falls through to the default
         * handling.
         */
        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Checks the runtime API because WebResourceRequest.getUrl exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    for(int i = 0;i < addJsFile.length;i++){
                        if(request.getUrl().toString().contains(addJsFile[i])){
                            return new WebResourceResponse("application/javascript", "utf-8", context.getAssets().open(addJsFilePath[i]+addJsFile[i]));
                        }
                    }
                } catch (Exception e) {
                    LogUtil.writeErrorLog("财经日历网页插入js文件异常(version>=21)：",e,false);
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * The older string-URL overload, with the same matching and asset fallback as the
         * request-based overload above.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                for(int i = 0;i < addJsFile.length;i++){
                    if(url.contains(addJsFile[i])){
                        return new WebResourceResponse("application/javascript", "utf-8", context.getAssets().open(addJsFilePath[i]+addJsFile[i]));
                    }
                }
            } catch (Exception e) {
                LogUtil.writeErrorLog("财经日历网页插入js文件异常：",e,false);
            }
            return super.shouldInterceptRequest(view, url);
        }
    }

}
