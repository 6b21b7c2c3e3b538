/*
 * Hosts a video web page inside a WebView fragment and acts as the native end of that page's
 * Cordova plugin calls. The page registers a CallbackContext per action name through
 * setCallBackMap. Native events such as the back key, share completion, login results, the
 * cloud-exit event and keyboard sends later look that context up and send a PluginResult marked
 * keep-callback, so the same JS callback can fire many times. Calls coming from the page (editor,
 * fullScreen, share, openCloudLogin, back) drive a keyboard fragment, screen orientation, a share
 * popup and login screens. The keyboard state in emotionMainFragment and hideType is shared by
 * editor, result, exit and dispatchKeyEvent.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.OnKeyboardActionListener;
import com.dorrazo.advanced.third.views.emotionkeyboard.fragment.BaseFragment2;
import com.dorrazo.advanced.third.views.emotionkeyboard.fragment.EmotionKeyboardFragment;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.news.share.ShareCallback;
import com.dorrazo.bamboo.news.share.ShareManager;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import c.h.c.c.bridge.EditorBridge;
import c.h.c.c.bridge.NewsBridge;
import c.h.c.d.theme.anim.StatusBarTheme;
import c.h.c.d.theme.anim.ThemeSwitcher;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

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
public class VideoPlatformActivity extends BaseActivity implements EditorBridge, ShareCallback, NewsBridge {
    /** 媒体来源：资讯列表 */
    public static final String VIDEO_FROM_LIST = "list";

    /** 媒体来源：资讯详情 */
    public static final String VIDEO_FROM_DETAIL = "news";

    /** 媒体来源：分享页面 */
    public static final String VIDEO_FROM_DETAILSHARE = "share";

    /** 媒体来源：期货社区 */
    public static final String VIDEO_FROM_FUTURES = "futuresCommunity";

    /** 媒体来源：开机广告 */
    public static final String VIDEO_FROM_AD = "splashAD";

    /**
     * Maps an action name to the last CallbackContext the page registered for it. A second
     * registration under the same name replaces the first. A name never registered gives null, so
     * every sender checks for null before sending.
     */
    private HashMap<String, CallbackContext> callBackMap;
    /**
     * Taken from the "fromwhere" intent extra and echoed back as "page" in enter(). It is null
     * when the extra is absent.
     */
    private String fromWhere;
    private WebViewFragment webFragment;
    /**
     * Set by each editor call, defaulting to "" so the switch in editor never sees null; it
     * selects the keyboard style.
     */
    String functionID;
    String functionName;
    /**
     * Non-null only while a keyboard fragment is shown. Every removal path sets it back to null,
     * so the back key can fall through to the next handler.
     */
    EmotionKeyboardFragment emotionMainFragment;
    /**
     * Created once in the constructor and handed to every keyboard fragment that editor builds.
     */
    private final OnKeyboardActionListener keyboardEventListener;
    /**
     * Mirrors the page's last fullScreen request, so a back press in landscape returns to portrait
     * instead of navigating.
     */
    private boolean isLandscape = false;
    /**
     * Remembered from share() because onComplete only receives the share target code, yet the page
     * expects the newsId echoed back.
     */
    private String shareId = "";
    private final String VIDEO_WEBVIEW_URL = "https://video.example/mobile/";
    /**
     * result() acts on a keyboard outcome only when the page's requestID equals this value.
     */
    String keyboardSendReqID;
    /**
     * Every use starts a fresh transaction first, since a FragmentTransaction can be committed
     * only once.
     */
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    /**
     * Callback name registered through back(). While it is "" or unregistered, the lookup gives
     * null and the back key falls through to web history.
     */
    private String backID = "";
    /**
     * 0 means a successful send or a back press removes the keyboard fragment entirely. Any other
     * value keeps the fragment and passes the value to setKeyboardMode instead.
     */
    int hideType = 0;
    /**
     * Last options object passed to a non-closing editor call. Being static, it is shared by all
     * instances and outlives this activity.
     */
    public static JSONObject json;

    /**
     * Refilled in place on every editor call and handed to the keyboard as KEYBOARD_FUNTYPE.
     */
    private final ArrayList<String> functionType = new ArrayList<>();
    private String ACTIVITY_FLAG = "VideoPlatformActivity";

    public VideoPlatformActivity() {
        callBackMap = new HashMap<>();
        this.keyboardEventListener = new KeyboardSendListener(this);
    }

    /**
     * Sets up the layout, configures the web fragment through a Bundle, and registers for share
     * results. When isRestar() is true, it returns right after super.onCreate and skips all of
     * this setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 打印界面跳转日志
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        if (isRestar()) {
            return;
        }
        // Static reference to this activity, set before any layout work.
        BambooTradingService.currentContext = this;
        // 设置布局
        setContentView(R.layout.act_video_platform_account);
        StatusBarTheme.applyStatusBarStyle(this);
        // 接收入口参数
        fromWhere = getIntent().getStringExtra("fromwhere");
        // The fragment is declared in the layout, so it exists only after setContentView above;
        // the following lines assume it is non-null.
        webFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.video_platform_webview);
        Bundle bundl = AppUtils.newBundleWithBooleans("intent_webview_trading_channel", false, "intent_webview_wait_window", true);
        bundl.putInt("intent_webview_title_style", 0);
        // 1 << 3 is 8, and OR with 1 gives 9, so two flag bits are set.
        bundl.putInt("intent_webview_web_setting", 1 << 3 | 1);
        bundl.putString("intent_webview_load_url", VIDEO_WEBVIEW_URL);
        // Bundle.putSerializable only accepts Serializable values, which is why the client class
        // implements that interface.
        bundl.putSerializable("intent_webview_webview_client", new VideoPlatformWebViewClient(webFragment.webView.engine, this));
        webFragment.initFromBundle(bundl);
        // 背景透明
        webFragment.webView.setBackgroundColor(0);
        ShareManager.getInstance().registerSdks(this);
        // Makes this activity receive the onComplete, onError and onCancel share callbacks.
        ShareManager.getInstance().setListener(this);
    }

    /**
     * Web view client that serves a fixed set of script files from the app's assets instead of the
     * network. It also hides the loading view when a page finishes or fails, aborts on SSL errors
     * and hands tel: links to the system.
     */
    private class VideoPlatformWebViewClient extends SystemWebViewClient implements Serializable {
        private final Context context;

        /**
         * Parallel arrays: entry i of addJsFilePath is the asset folder for entry i of addJsFile.
         * For example, index 1 opens "www/news/cordova_plugins.js".
         */
        private final String[] addJsFile = new String[]{"cordova.js", "cordova_plugins.js", "editorplugin.js", "screenplugin.js"};
        private final String[] addJsFilePath = new String[]{"www/", "www/news/", "www/plugins/cordova-plugin-editorplugin/", "www/plugins/cordova-plugin-screenplugin/"};

        public VideoPlatformWebViewClient(SystemWebViewEngine engine, Context context) {
            super(engine);
            this.context = context;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                // Matching is by substring, and the first file in array order wins. A URL ending
                // in "/js/cordova.js?v=2" contains "cordova.js", so it is answered from asset
                // "www/cordova.js".
                for (int i = 0; i < addJsFile.length; i++) {
                    if (url.contains(addJsFile[i])) {
                        // 用本地assets中的js文件替换网页请求
                        InputStream inputStream = context.getAssets().open(addJsFilePath[i] + addJsFile[i]);
                        return new WebResourceResponse("application/javascript", "utf-8", inputStream);
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("视频平台网页插入js文件异常：", e, false);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                for (int i = 0; i < addJsFile.length; i++) {
                    if (request.getUrl().toString().contains(addJsFile[i])) {
                        // 用本地assets中的js文件替换网页请求
                        InputStream inputStream = context.getAssets().open(addJsFilePath[i] + addJsFile[i]);
                        return new WebResourceResponse("application/javascript", "utf-8", inputStream);
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("视频平台网页插入js文件异常(version>=21)：", e, false);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the fragment's loading view once the page finishes; onReceivedError below does
            // the same so the loading view never stays up after a failure.
            webFragment.hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webFragment.hideLoading();
            AppUtils.logAppendException(new StringBuilder().append("加载视频平台网页内容报错：errorCode=").append(errorCode).append("\n" + "description=").append(description), "\n" + "failingUrl=", failingUrl, null, false);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate problem cancels the load outright, with no prompt and no proceed
            // path.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppUtils.logConcatTags("视频平台shouldOverrideUrlLoading: ", url, "Web", "Other");
            // tel: links open through ACTION_VIEW, and returning true stops the WebView from
            // loading them. Returning false for every other URL, including null, lets the WebView
            // load it itself.
            if (url != null && url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first, since the share SDKs report their results through activity results.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);

        // The check is on resultCode, not requestCode. Any returning activity that sets 1000 makes
        // the page's openCloud callback receive {"status":true}.
        if (resultCode == 1000) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("status", true);
                if (getActionCallBack("openCloud") != null) {
                    AppLogger.enqueueLog("Web", "Other", "ScreenPlugin_openCloud：" + obj);
                    PluginResult result = new PluginResult(PluginResult.Status.OK, obj);
                    result.setKeepCallback(true);
                    getActionCallBack("openCloud").sendPluginResult(result);
                }
            } catch (JSONException e) {
                AppLogger.logException("ScreenPlugin_openCloud出错!", e, false);
            }
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles back on every non-UP event, including repeats while held. The order is: close
        // the keyboard when hideType is 0, then leave landscape, then the page's registered back
        // callback, then web history, then finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {// 拦截按钮
            if (emotionMainFragment != null && hideType == 0) {
                transaction = getFragmentManager().beginTransaction();
                transaction.remove(emotionMainFragment);
                emotionMainFragment = null;
                transaction.addToBackStack(null);
                transaction.commit();
                // Run after each keyboard removal, the same as in editor, result and exit.
                deleteCompressFiles(this);
                return true;
            } else if (isLandscape) {
                try {
                    // 横屏时返回竖屏
                    if (getActionCallBack("fullscreen") != null) {
                        JSONObject successObject = new JSONObject();
                        successObject.put("isfullscreen", false);
                        PluginResult result = new PluginResult(PluginResult.Status.OK, successObject);
                        result.setKeepCallback(true);
                        getActionCallBack("fullscreen").sendPluginResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                isLandscape = false;
                return true;
            } else {
                // Once the page has registered a back handler, the page decides what back does and
                // native navigation is skipped.
                if (getActionCallBack(backID) != null) {
                    PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject());
                    result.setKeepCallback(true);
                    getActionCallBack(backID).sendPluginResult(result);
                    return true;
                } else {
                    if (webFragment.webView != null && webFragment.webView.canGoBack()) {
                        webFragment.webView.goBack();
                        return true;
                    } else {
                        finishImpl();
                        return true;
                    }
                }
            }
        }
        // The UP half of a back press is swallowed. The DOWN branch above already acted, so the
        // framework's default back handling on key up does not run a second time.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {// 抬起按钮
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Both "isFullScreen" and "isLandscape" are required. Both are read before anything changes,
     * so a missing key throws and leaves orientation and flags untouched. For example, {true,
     * true} gives landscape full screen, {false, true} gives landscape with the status bar, and
     * isLandscape false gives portrait whatever isFullScreen says.
     */
    @Override
    public void fullScreen(JSONObject obj) {
        AppLogger.enqueueLog("Web", "Other", "视频平台横屏交互:" + obj.toString());
        try {
            boolean isfullscreen = obj.getBoolean("isFullScreen");
            boolean isLandscape = obj.getBoolean("isLandscape");
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                if (isfullscreen) {
                    // In multi-window mode the full-screen flags are skipped. The SDK check comes
                    // first, so isInMultiWindowMode is never called below API 24.
                    if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode())) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // The local isLandscape shadows the field, so this line is what updates the state read
            // by dispatchKeyEvent.
            this.isLandscape = isLandscape;
        } catch (JSONException e) {
            AppLogger.logException("视频平台横屏交互异常", e, true);
        }
    }

    /**
     * Builds and shows a keyboard fragment from the page's options, or closes it. "state" 1 closes
     * and returns, 3 opens it folded, and 2, any other value or no state opens it unfolded. Every
     * missing option gets a default: an empty hint, the send string, 200 characters, no shade,
     * half screen (0) and hideType 0.
     */
    @Override
    public void editor(JSONObject obj) {
        boolean unfold = true; //是否展开键盘
        AppLogger.enqueueLog("Web", "Other", "视频平台键盘操作调用:" + obj.toString());
        try {
            String EDIT_TEXT_HINT; //初始化文本框提示词语言
            String SEND_BUTTON_TEXT;//初始化发送按钮提示词语言
            int EDIT_TEXI_MAX;//初始化文本框字数限制
            int FULL_HALF_SCREEN = 0;//初始化全半屏标志
            String EDIT_TEXT_CONTENT;//初始化文本框填充文本
            boolean KEYBOARD_SHADE;
            boolean KEYBOARD_TEXTVIEWONEROW;
            if (obj.has("state")) {
                int state = obj.getInt("state");
                if (state == 1) {
                    if (emotionMainFragment != null) {
                        transaction = getFragmentManager().beginTransaction();
                        transaction.remove(emotionMainFragment);
                        emotionMainFragment = null;
                        transaction.addToBackStack(null);
                        transaction.commit();
                        deleteCompressFiles(this);
                    }
                    return;
                }
                if (state == 2) {
                    unfold = true;
                } else if (state == 3) {
                    unfold = false;
                }
            }
            // Only requests that open a keyboard reach this line, so a close request leaves json
            // unchanged.
            json = obj;
            EDIT_TEXT_HINT = obj.has("editHint") ? obj.getString("editHint") : "";
            SEND_BUTTON_TEXT = obj.has("btnText") ? obj.getString("btnText") : getString(R.string.send);
            EDIT_TEXI_MAX = obj.has("maxTextLength") ? obj.getInt("maxTextLength") : 200;
            KEYBOARD_SHADE = obj.has("shade") ? obj.getBoolean("shade") : false;
            FULL_HALF_SCREEN = obj.has("fullScreen") ? obj.getInt("fullScreen") : 0;
            functionID = obj.has("funID") ? obj.getString("funID") : "";
            functionName = obj.has("funName") ? obj.getString("funName") : "";
            hideType = obj.has("hideType") ? obj.getInt("hideType") : 0;
            KEYBOARD_TEXTVIEWONEROW = obj.has("textViewOneRow") ? obj.getBoolean("textViewOneRow") : false;
            JSONArray funTypeArray = null;
            // Cleared first so types from a previous call never carry over when the new call has
            // no funType.
            functionType.clear();
            if (obj.has("funType")) {
                funTypeArray = obj.getJSONArray("funType");
            }
            if (funTypeArray != null) {
                for (int i = 0; i < funTypeArray.length(); i++) {
                    // Each element goes through toString, so a numeric entry 2 is stored as "2".
                    functionType.add(funTypeArray.get(i).toString());
                }
            }
            EDIT_TEXT_CONTENT = obj.has("editText") ? obj.getString("editText") : null;
            Bundle args = new Bundle();
            args.putString("FUNCATION_ID", functionID);//ID
            args.putInt("FULL_HALF_SCREEN", FULL_HALF_SCREEN);
            args.putString("EDIT_TEXT_HINT", EDIT_TEXT_HINT);
            args.putString("SEND_BUTTON_TEXT", SEND_BUTTON_TEXT);
            args.putInt("EDIT_TEXI_MAX", EDIT_TEXI_MAX);
            args.putString("EDIT_TEXT_CONTENT", EDIT_TEXT_CONTENT);
            args.putBoolean("KEYBOARD_SHADE", KEYBOARD_SHADE);
            args.putInt("KEYBOARD_HIDETYPE", hideType);
            args.putBoolean("UNFOLD_KEYBOARD", unfold);
            args.putBoolean("KEYBOARD_TEXTVIEWONEROW", KEYBOARD_TEXTVIEWONEROW);
            // Unknown IDs, including the default "", match no case and leave EMOTION_STYLE_FLAG
            // unset. "PublishedSS" requires maxImageCount, and "ForwardingSS" requires all three
            // additional keys. A missing one throws, and the catch below drops the whole call, so
            // no keyboard appears.
            switch (functionID) {
                case "PublishedSS":
                    //图片条数
                    int IMAGE_MAX = obj.getInt("maxImageCount");
                    args.putInt("EMOTION_STYLE_FLAG", 6);
                    args.putInt("IMAGE_MAX", IMAGE_MAX);
                    break;
                case "CommentSS":
                    args.putInt("EMOTION_STYLE_FLAG", 3);
                    break;
                case "NewsComment":
                    args.putInt("EMOTION_STYLE_FLAG", 4);
                    break;
                case "ForwardingSS":
                    String XTEND_TEXT = obj.getString("additionalText");
                    boolean ADDITIONAL_SELE = obj.getBoolean("additionalSele");
                    boolean ADDITIONAL_ENABLE = obj.getBoolean("additionalEnable");
                    args.putInt("EMOTION_STYLE_FLAG", 3);
                    args.putString("XTEND_TEXT", XTEND_TEXT);
                    args.putBoolean("ADDITIONAL_SELE", ADDITIONAL_SELE);
                    args.putBoolean("ADDITIONAL_ENABLE", ADDITIONAL_ENABLE);
                    break;
            }
            args.putStringArrayList("KEYBOARD_FUNTYPE", functionType);
            // Nothing above adds this key, so every keyboard starts with its bar visible.
            if (!args.containsKey("BAR_VISIBABLE_WHEN_INIT")) {
                args.putBoolean("BAR_VISIBABLE_WHEN_INIT", true);
            }
            transaction = getFragmentManager().beginTransaction();
            // The fragment is wired to the layout's full-screen and root views before being placed
            // into ll_video_webview. replace() swaps out whatever fragment that container held
            // before.
            emotionMainFragment = (EmotionKeyboardFragment) BaseFragment2.createFragment(EmotionKeyboardFragment.class, args);
            emotionMainFragment.onEmotionViewAttached(findViewById(R.id.fullScreenlayout));
            emotionMainFragment.setRootGroup((ViewGroup) findViewById(R.id.act_emotion_root));
            emotionMainFragment.setOnKeyboardActionListener(this.keyboardEventListener);
            transaction.replace(R.id.ll_video_webview, emotionMainFragment);
            transaction.commit();
        } catch (Exception e) {
            AppLogger.logException("视频平台键盘调起异常", e, true);
        }
    }

    /**
     * Registers which callback name later back presses go to; see dispatchKeyEvent.
     */
    @Override
    public void back(String id) {
        AppUtils.logConcatTags("视频平台硬返回交互:", id, "Web", "Other");
        backID = id;
    }

    /**
     * Sends an empty OK result to the "back" callback, if the page registered one, and keeps it
     * alive for later presses.
     */
    public void callHardBack() {
        if (getActionCallBack("back") != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK);
            result.setKeepCallback(true);
            getActionCallBack("back").sendPluginResult(result);
            AppUtils.logAppendTags(new StringBuilder(), ACTIVITY_FLAG, "_callHardBack", "Web", "News");
        }
    }

    /**
     * Applies the page's answer to a keyboard send. On a matching requestID with result true, it
     * clears the text, then removes the fragment when hideType is 0 or otherwise collapses it. On
     * result false, it shows a 2000 ms message. The send button is re-enabled even when the
     * requestID does not match, undoing the disable done in exit().
     */
    @Override
    public void result(JSONObject obj) {
        AppLogger.enqueueLog("Web", "Other", "视频平台键盘操作结果:" + obj.toString());
        String failmessage = getString(R.string.send_fail);
        try {
            if (keyboardSendReqID.equals(obj.getString("requestID"))) {
                if (obj.getBoolean("result")) {
                    if (emotionMainFragment != null) {
                        emotionMainFragment.clearText();
                        if (hideType == 0) {
                            transaction = getFragmentManager().beginTransaction();
                            transaction.remove(emotionMainFragment);
                            emotionMainFragment = null;
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else {
                            emotionMainFragment.dismissPanel();
                            emotionMainFragment.setKeyboardMode(hideType);
                            emotionMainFragment.hideSoftInput();
                        }
                    }
                    deleteCompressFiles(this);
                } else {
                    // The page's message replaces the default send_fail text only when present and
                    // non-empty; {"result":false,"message":""} still shows the default.
                    if (obj.has("message") && obj.getString("message") != null && !"".equals(obj.getString("message"))) {//是否存在message属性
                        failmessage = obj.getString("message");
                    }
                    TradeUtils.showMinMessage(0, this, failmessage, 2000, 0);
                }
            }
            if (emotionMainFragment != null) {
                emotionMainFragment.setSendEnabled(true);
            }
        } catch (JSONException e) {
            AppLogger.logException("视频平台键盘结果异常", e, true);
        }
    }

    /**
     * Opens the share popup with fields from the page. The six string keys are required, and a
     * missing one throws before any popup shows. "screen" defaults to false and "theme" to null.
     */
    @Override
    public void share(JSONObject obj) {
        try {
            AppLogger.enqueueLog("Web", "Other", "视频平台分享交互:" + obj.toString());
            shareId = obj.getString("newsId");//分享ID
            String shareUrl = obj.getString("url");//分享链接
            String shareTitle = obj.getString("title");//分享标题
            String shareDesc = obj.getString("summary");//分享摘要
            String shareImg = obj.getString("bitmapUrl");//分享图标
            String shareContent = obj.getString("content");//分享文字
            boolean screen = obj.has("screen") ? obj.getBoolean("screen") : false;
            String theme = null;
            if (obj.has("theme")) {
                theme = obj.getString("theme");
            }
            ShareManager.getInstance().showSharePopup(this, shareUrl, shareTitle,
                    shareDesc, shareImg, shareContent, screen, theme);
        } catch (JSONException e) {
            AppLogger.logException("视频平台分享交互数据异常", e, true);
        }
    }

    /**
     * Tells the page which share target finished. For example, newsId "n1" with target 3 sends
     * {"newsId":"n1","shareTo":3} to the "share" callback.
     */
    @Override
    public void onComplete(int nShareTo) {
        // 分享完成后把结果回传给web
        AppLogger.enqueueLog("Web", "Other", "视频平台收到分享完成回调，回传结果给web:" + shareId + "|" + nShareTo);
        try {
            JSONObject obj = new JSONObject();
            obj.put("newsId", shareId);
            obj.put("shareTo", nShareTo);
            if (getActionCallBack("share") != null) {
                PluginResult result = new PluginResult(PluginResult.Status.OK, obj);
                result.setKeepCallback(true);
                getActionCallBack("share").sendPluginResult(result);
            }
        } catch (JSONException e) {
            AppLogger.logException("视频平台收到分享完成回调，回传结果给web报错", e, false);
        }

    }

    /**
     * Failures are shown only as a 2000 ms toast; no result is sent to the page's share callback.
     */
    @Override
    public void onError(int nShareTo, String message) {
        AppLogger.enqueueLog("Web", "Other", nShareTo + "收到分享失败回调，msg:" + message);
        showMyCusttomToast(message, 2000);
    }

    /**
     * Cancelling a share sends nothing to the page.
     */
    @Override
    public void onCancel() {
    }

    public CallbackContext getActionCallBack(String actionName) {
        return callBackMap.get(actionName);
    }

    @Override
    public void setCallBackMap(String actionName, CallbackContext ctx) {
        callBackMap.put(actionName, ctx);
    }

    /**
     * Answers the page's enter call with the entry point:
     * {"page":fromWhere,"detail":{"id":…,"title":…}}, where id and title come from the launching
     * intent.
     */
    @Override
    public void enter() {
        try {
            AppLogger.enqueueLog("Web", "Cloud", "enter交互：" + fromWhere);
            JSONObject rst = new JSONObject();
            rst.put("page", fromWhere);
            JSONObject detail = new JSONObject();
            detail.put("id", getIntent().getStringExtra("id"));
            detail.put("title", getIntent().getStringExtra("title"));
            rst.put("detail", detail);
            if (getActionCallBack("enter") != null) {
                PluginResult result = new PluginResult(PluginResult.Status.OK, rst);
                result.setKeepCallback(true);
                getActionCallBack("enter").sendPluginResult(result);
            }
        } catch (JSONException e) {
            AppLogger.logException("enterWeb交互出错!", e, false);
        }
    }

    /**
     * Chooses between two login screens, both started with request code 1000. When
     * getHalfLoginFlag() is 0, the choice is forced to "0" and the other login page opens.
     * Otherwise isHalf "1" opens the half-screen login. For example, flag 1 with isHalf "1" gives
     * the half screen, while flag 0 with isHalf "1" gives the other page. A missing isHalf counts
     * as "0".
     */
    @Override
    public void openCloudLogin(JSONObject obj) {
        String isHalf;
        try {
            isHalf = obj.getString("isHalf");

        } catch (JSONException e) {
            AppLogger.logException("视频平台分享交互数据异常", e, true);
            isHalf = "0";
        }
        if ("1".equals(TradeUtils.getHalfLoginFlag() == 0 ? "0" : isHalf)) {
            Intent intent = AppUtils.createIntentWithInt(this,
                    HalfScreenCloudLoginActivity.class, "login_from_where", 2);
            intent.putExtra("isVideo",true);
            intent.putExtra("backType",2);
            startActivityForResultImpl(intent, 1000);
        } else {
            Intent intent = AppUtils.createIntentWithInt(this,
                    DorraZoCloudWebViewAcitvity.class, "login_from_where", 2);
            intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
            intent.putExtra("backType",2);
            startActivityForResultImpl(intent, 1000);
            // The transition animation runs only for the non-half-screen login.
            animationActivityGoNext();
        }
        AppLogger.enqueueLog("Quote", "Warning", "videoOpenCloud_进入云账号登录页面");
    }

    /**
     * Runs on the main thread for each posted BundleRequest. Only the EVENT_OPEN_CLOUD_EXIT name
     * acts, sending {"isExitScreen":true} to the openCloud callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(final BundleRequest request) {
        if (request.getName().equals(AppConstants.EVENT_OPEN_CLOUD_EXIT)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("isExitScreen", true);
                if (getActionCallBack("openCloud") != null) {
                    AppLogger.enqueueLog("Web", "Other", "ScreenPlugin_openCloud：" + obj);
                    PluginResult result = new PluginResult(PluginResult.Status.OK, obj);
                    result.setKeepCallback(true);
                    getActionCallBack("openCloud").sendPluginResult(result);
                }
            } catch (Exception e) {
                AppLogger.logException("ScreenPlugin_openCloud出错!", e, false);
            }
        }
    }

    /**
     * "black" selects theme_1, and anything else, null included, selects theme_2. Views already
     * inflated do not restyle on setTheme alone, so the theme is pushed down the decor view tree
     * and the status bar is restyled.
     */
    @Override
    public void setNewsTheme(String theme) {
        if("black".equals(theme))
            setTheme(R.style.theme_1);
        else
            setTheme(R.style.theme_2);
        ThemeSwitcher.applyThemeRecursive(getWindow().getDecorView() ,getTheme());
        StatusBarTheme.applyStatusBarStyle(this);
    }

    @Override
    public void updateState(JSONObject obj) {
    }

    /**
     * A non-null obj is a keyboard send. It disables the send button until result() re-enables it
     * and forwards obj to the "editor" callback. A null obj means close: it runs the cleanup and
     * removes the keyboard fragment.
     */
    public void exit(JSONObject obj) {
        if (obj != null) {
            try {
                if (emotionMainFragment != null) {
                    emotionMainFragment.setSendEnabled(false);
                }
                AppLogger.enqueueLog("Web", "Other", "视频平台键盘操作发送:" + obj.toString());
                if (getActionCallBack("editor") != null) {
                    PluginResult result = new PluginResult(PluginResult.Status.OK, obj);
                    result.setKeepCallback(true);
                    getActionCallBack("editor").sendPluginResult(result);
                }
            } catch (Exception e) {
                AppLogger.logException("视频平台键盘操作发送异常exit", e, true);
            }
        } else {
            deleteCompressFiles(this);
            if (emotionMainFragment != null) {
                transaction = getFragmentManager().beginTransaction();
                transaction.remove(emotionMainFragment);
                emotionMainFragment = null;
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }
}
