/*
 * Hosts a Cordova-backed web view for one of five page kinds, chosen by the "webviewType" extra,
 * and connects the page to native login, upload, keyboard, share and theme features. onCreate
 * builds the page URL or, when the "login" extra is set, asks the background service to connect
 * first and loads the page later from onDorrazoCloudEvent. The page calls back through JsBridge
 * callbacks, the bridge interfaces and special URLs handled by analyzeTheSpecialUrl. Replies to
 * the page go through Cordova callbacks stored by action name in callBackMap and sent with
 * keep-callback set. Image uploads run selectImage, askStorage, a source dialog, onActivityResult
 * and an upload task, sharing imageNo, userName, isNewUploiadFile and fromServerData along the
 * way.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.MyWebView;
import com.dorrazo.bamboo.trans.option.CloudPermissionManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.wenhuaservice.FuturesSocketThread;
import com.dorrazo.bamboo.common.js.JsBridge;
import com.dorrazo.bamboo.common.util.BreedsUploadManager;
import com.dorrazo.bamboo.common.util.FileUploadTask;
import com.dorrazo.bamboo.common.util.ImageUploadTask;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.ShuoshuoImageCache;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.news.NewsJsBridge;
import com.dorrazo.bamboo.news.NewsWebViewClient;
import com.dorrazo.bamboo.news.share.ShareCallback;
import com.dorrazo.bamboo.news.share.ShareManager;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.FuturesRingConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.FilePathResolver;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.OnKeyboardActionListener;
import com.dorrazo.advanced.third.views.emotionkeyboard.fragment.BaseFragment2;
import com.dorrazo.advanced.third.views.emotionkeyboard.fragment.EmotionKeyboardFragment;
import core.app.util.outline.OutlinedHelper;
import core.common.base.PrefsFlags;
import core.common.base.data.prefs.SharedPrefsHolder;
import app.quote.bean.BundleTask;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import c.h.c.d.theme.anim.StatusBarTheme;
import c.h.c.d.theme.anim.ThemeSwitcher;
import c.h.c.c.bridge.EditorBridge;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DelayedPopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the event bus so onDorrazoCloudEvent receives login results. It acts as the
 * Cordova host, the keyboard bridge, the news bridge and the share callback for the same web view.
 */
@BindEventBus
public class FuturesRingActivity extends BaseActivity implements CordovaInterface, EditorBridge, NewsJsBridge, ShareCallback {
    /**注册来源标识（卡片）*/
    public static final String REGISTER_FROM_CARD = "jytd-m";
    /**注册来源标识（云盘）*/
    public static final String REGISTER_FROM_CLOUD = "yunpan-m";
    /**注册来源标识（期货圈）*/
    public static final String REGISTER_FROM_RING = "mobile-quan";

    /**忘记密码从期货圈来*/
    public static final String FIND_PASSWORD_FROM_FUTURESRING = "futures_ring";
    /**忘记密码从账号登录来*/
    public static final String FIND_PASSWORD_FROM_DORRAZO_LOGIN = "dorrazo_login";
    /**忘记密码从邀请链接来*/
    public static final String FIND_PASSWORD_FROM_DORRAZO_LINK = "dorrazo_link";
    /**忘记密码交易登陆来*/
    public static final String FIND_PASSWORD_FROM_TRADE_LOGIN = "trade_login";
    /**忘记密码从哪里来*/
    public static final String FIND_PASSWORD_FROM_WHERE = "from_where";


    // 页面标识，用于日志
    String ACTIVITY_FLAG = "X";
    // 页面类型：1快捷登录，2注册，3忘记密码，4消息页面（可带导航栏），5游客页面
    int webType = 1;
    // 登录返回方式，区分退出登录后的跳转处理
    private int webReturnType = 0;
    /**
     * Layout for the extra right-hand title button, shown only on message pages that have a
     * navigation bar.
     */
    private LinearLayout act_title_right_btn_1_layout;
    private CustomButtonWithAnimationBg btn_back;
    /**
     * Right-hand title button set up with FuturesRingBackClickListener2 on message pages that have
     * a navigation bar.
     */
    private CustomButtonWithAnimationBg btn_back_suishenxing;
    /**
     * Emoji keyboard fragment shown by editor(); null whenever no keyboard is shown. Every removal
     * path clears it and commits a fresh transaction.
     */
    protected EmotionKeyboardFragment emotionMainFragment;
    /**
     * ID of the feature that opened the keyboard, taken from "funID" in editor(). It selects the
     * keyboard style and goes back to the page with the result.
     */
    String functionID;
    String functionName;
    /**
     * Request ID that result() compares with the page's "requestID". onComplete also overwrites it
     * with the current time in milliseconds.
     */
    String keyboardSendReqID;
    private View layoutTop;
    private RelativeLayout root_view;
    private TextView textTitle;
    private View viewLine;
    MyWebView webView;
    /**
     * Chooses the upload route after a photo is taken or picked: true uses FileUploadTask with
     * fromServerData, false uses ImageUploadTask with imageNo and userName. It is reset to false
     * after each upload starts.
     */
    boolean isNewUploiadFile = false;
    /**
     * JSON text from the page for the file-upload route. Its "start" member names a JavaScript
     * function that is called before the upload begins.
     */
    String fromServerData = "";
    /**
     * JSON text from the page whose "call" member names a JavaScript function to run on the
     * hardware back key. While it is empty, the default back handling applies.
     */
    String fromServerBackKeyDown = "";
    private String findPasswordFrom = "";
    boolean isTradingChannel = false;
    /**
     * Replaced by a new transaction before every fragment change, because a committed
     * FragmentTransaction cannot be committed again.
     */
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    Handler keyboardhandler = new FuturesRingHandler(this);
    /**
     * Delayed loading popup, created the first time showCycleProgressPopup runs and reused after
     * that.
     */
    public DelayedPopupWindow cyclePw;
    Button gotoBrower;

    /**网页是否首次加载*/
    boolean isFirstLoadPage = true;

    /**
     * Dismisses the loading popup only if it exists and is showing, passing the caller code
     * through to dismissKey.
     */
    public void dismissCycleProgressPopup(int caller)
    {
        if (this.cyclePw != null && this.cyclePw.isShowing())
        {
            this.cyclePw.dismissKey(caller);
        }
    }

    public boolean hasPermission(String perm) {
        return false;
    }

    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
    }

    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
    }

    @Override
    public void showNewsComment() {

    }

    @Override
    public void selCategories() {

    }

    /**
     * Sends the current theme colour to the page's "setTheme" callback. Keep-callback is set so
     * the same callback can receive later theme changes. Nothing is sent or logged if the page
     * never registered that action.
     */
    @Override
    public void changeTheme() {
        if(getActionCallBack("setTheme")!=null)
        {
            PluginResult pr = new PluginResult(PluginResult.Status.OK, getCurrentTheme());
            pr.setKeepCallback(true);
            getActionCallBack("setTheme").sendPluginResult(pr);
            OutlinedHelper.logEvent(new StringBuilder(), ACTIVITY_FLAG, "_changeTheme", "Web", "Other");
        }
    }



    /**
     * "black" selects theme_1; any other value, null included, selects theme_2. The theme is then
     * reapplied down the existing view tree and the status bar, so views that are already inflated
     * take the new style.
     */
    @Override
    public void setNewsTheme(String theme) {
        if("black".equals(theme))
        {
            setTheme(R.style.theme_1);
        }else
        {
            setTheme(R.style.theme_2);
        }
        ThemeSwitcher.applyThemeRecursive(getWindow().getDecorView(), getTheme());
        StatusBarTheme.applyStatusBarStyle(this);
    }

    @Override
    public void modCategories(String action) {

    }

    @Override
    public void setNewsListSource(String source) {

    }

    @Override
    public void upCategories() {

    }

    @Override
    public void setHasReady() {

    }

    @Override
    public void collection(JSONObject data) {

    }

    @Override
    public void getCollectionList() {

    }

    @Override
    public void ignoreBreedKeywords(String type) {

    }

    @Override
    public void getAuth() {

    }

    @Override
    public void readNews(JSONObject data) {

    }

    @Override
    public void quit() {

    }

    @Override
    public void hardBack(boolean status) {

    }

    @Override
    public void enterNewsSetting() {

    }

    @Override
    public void enter() {

    }

    @Override
    public void trigger(JSONObject tigger) {

    }

    @Override
    public void updateState(JSONObject data) {

    }

    /**
     * Handles a photo from the camera. The file at imagePaths is added to the gallery, then
     * uploaded by one of two routes chosen by isNewUploiadFile. The flag is reset so the next
     * upload defaults to the image route.
     */
    private void afterOpenCamera() {
        // 拍照后的图片保存到相册
        addImageGallery(new File(imagePaths));// 给相册更新图片
        Intent result = new Intent();
        result.putExtra("filePath", imagePaths);
        if (isNewUploiadFile) {
            try {
                // A missing or malformed "start" member is only printed, and the file upload still
                // starts.
                JSONObject server = new JSONObject(fromServerData);
                String start = server.getString("start");
                webView.loadUrl(String.format("javascript:" + start + "()"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.putExtra("formServerData", fromServerData);
            FileUploadTask task = new FileUploadTask(this, webView);
            task.start(new Intent[] { result });
        } else {
            result.putExtra("key", imageNo);
            result.putExtra("username", userName);
            ImageUploadTask task = new ImageUploadTask(this, webView);
            task.start(new Intent[] { result });
        }
        isNewUploiadFile = false;
    }

    /**
     * Registers the saved file in MediaStore with its absolute path and a JPEG MIME type, so
     * gallery apps can list it.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * On API 23 and above, checks each storage permission in order and stops at the first one that
     * is denied. If riskPrefs holds 2 for it, the marker written when the user chose not to be
     * asked again, an explanation is shown; otherwise the permission is requested with
     * requestcode. Only when every permission is granted, or on older APIs, does the
     * camera-or-album choice dialog appear.
     */
    public void askStorage(int requestcode) {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] fileRights = PERMISSION_STORAGE;
            for (String permission : fileRights) {
                if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    SharedPreferences prefs = SharedPrefsHolder.riskPrefs;
                    if (prefs != null && 2 == prefs.getInt(permission, 0)) {
                        showPermissionExplain(permission);
                    } else {
                        // The result arrives in onRequestPermissionsResult. Request code 6 leads
                        // back into this method, so each denied permission is handled in turn.
                        requestPermissions(new String[] { permission }, requestcode);
                    }
                    return;
                } else {
                    continue;
                }
            }
        }
        final String[] picture = new String[] { OutlinedHelper.getResString(R.string.takePictures), OutlinedHelper.getResString(R.string.album) };
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
        // PhotoSourceClickListener handles the two items: index 0 is the camera and index 1 is the
        // album.
        adBuilder.setItems(picture, new PhotoSourceClickListener(this)).show();
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED. Any other state shows a
     * toast and returns false.
     */
    public final boolean checkSDcard() {
        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!mounted) {
            Toast.makeText(this, MyApplication.getAppContext().getResources().getString(R.string.pleaseInterjectMemoryCard_useFunction), Toast.LENGTH_SHORT).show();
        }
        return mounted;
    }

    /**
     * Sets up the image cache if it is not ready, then goes on only when storage is mounted and
     * the cache reports ready. The isNewTemp choice is stored for later and askStorage runs with
     * request code 6. Otherwise a cannot-open-album message is shown for 2000 ms.
     */
    protected final void selectImage(boolean isNewTemp) {
        ShuoshuoImageCache cache = ShuoshuoImageCache.instance;
        if (!cache.ready) {
            cache.init(this);
        }
        if (checkSDcard() && ShuoshuoImageCache.instance.ready) {
            this.isNewTemp = isNewTemp;
            askStorage(6);
            return;
        }
        OutlinedHelper.showResMessage(R.string.cannotEnterAlbum_unfindSD, 0, this, 2000, 0);
    }

    public void finish() {
        super.finish();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logged before super.onCreate so the page visit is recorded even when the restart check
        // below returns early.
        OutlinedHelper.logPage(OutlinedHelper.newBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // When the base class reports a restart, all setup is skipped, including the web view and
        // the URL load.
        if(this.isRestar())
        {
            return;
        }
        // Stored statically so onDorrazoCloudEvent can show its failure dialog on the current
        // screen; onResume sets it again.
        BambooTradingService.currentContext=this;
        NotificationUtil.cancelNotification(NotificationUtil.defaultPriority);
        setContentView(R.layout.act_futures_ring);
        StatusBarTheme.applyStatusBarStyle(this);
        // Registers share SDKs and makes this activity the listener, so onComplete, onError and
        // onCancel receive share outcomes.
        ShareManager.getInstance().registerSdks(this);
        ShareManager.getInstance().setListener(this);
        gotoBrower = (Button) findViewById(R.id.go_to_brower);
        gotoBrower.setOnClickListener(new MsgUrlOpenClickListener(this));
        webView = (MyWebView) findViewById(R.id.fururesWebview);
        // The engine is chosen and Cordova is started before any settings or clients are applied
        // to the web view.
        webView.setUseNewEngine();
        webView.initCordova(this);
        webView.setBackgroundColor(0);
        webView.setBackgroundResource(R.color.color_white_f6f5f3);
        root_view = (RelativeLayout) findViewById(R.id.futures_ring_root_view);
        WebSettings webSettings = null;
        // Any exception here is logged and ends setup early, skipping the URL load.
        // BreedsUploadManager still starts after the catch.
        try {
            webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // 禁止file协议页面访问其他文件和任意来源
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setUserAgentString(webSettings.getUserAgentString() + AppConstants.userAgentSuffix);
            webSettings.setDisplayZoomControls(false);
            webSettings.setDomStorageEnabled(true);
            // Caps the application cache at 1024 × 1024 × 8 = 8,388,608 bytes, stored in the app's
            // cache directory.
            webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
            webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);

            WebSettings.TextSize[] textSize = new WebSettings.TextSize[] { WebSettings.TextSize.SMALLEST, WebSettings.TextSize.SMALLER, WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER, WebSettings.TextSize.LARGEST };
            // Index 2 of the array selects NORMAL text size.
            webSettings.setTextSize(textSize[2]);
            webView.setBackgroundColor(Color.WHITE);
            // Alpha 0 makes the white background transparent while keeping a background drawable.
            webView.getBackground().setAlpha(0);
            webView.requestFocus();
            // Sets the starting zoom to 120 percent.
            webView.setInitialScale(100+20);

            // newsWebViewClientInterface is a field initializer, so it is already set before
            // onCreate runs.
            webView.setWebViewClient(new NewsWebViewClient(webView.engine, this, newsWebViewClientInterface));
            webView.setWebChromeClient(new SystemWebChromeClient(webView.engine));
            webView.attachLongClickListener(true, this);
            Intent intent = getIntent();
            // Defaults: page type 1 (quick login), return type 0, a null find-password source and
            // a non-trading channel.
            webType = intent.getIntExtra("webviewType", 1);
            webReturnType = intent.getIntExtra("login_return", 0);
            findPasswordFrom = intent.getStringExtra(FuturesRingActivity.FIND_PASSWORD_FROM_WHERE);
            isTradingChannel = intent.getBooleanExtra("is_trading_channel", false);

            String fromWhere = "";// 用户注册来源

            String url = "https://bridge.example/talk/";
            // In test mode the base address becomes FuturesRingConstants.loginCode followed by
            // "/".
            if (AppConstants.useTestBridge) {
                url = FuturesRingConstants.loginCode + "/";
            }

            String ver = TradeUtils.getFullVersion();
            // The token sent to the quick-login page is read from the application's pageTitle
            // field.
            String token = ((MyApplication) getApplication()).pageTitle;
            // Quick login. The device ID, MAC, IMEI and Android ID each pass through
            // buildTimestampToken before being appended. The theme number goes in unchanged.
            if (webType == 1) {
                url += "quick_login?type=android&version=" + ver + // 版本号
                        "&uuid=" + TradeUtils.buildTimestampToken(TradeUtils.getDeviceInfo(this)) + // 通信验证码
                        "&token=" + token
                        + "&theme=" + ThemePrefs.getIntValue("theme", 1) + "&mac=" + TradeUtils.buildTimestampToken(DeviceInfo2.getMacAddress3(FuturesRingActivity.this)) +
                        // mac地址
                        "&imei=" + TradeUtils.buildTimestampToken(DeviceInfo2.getImei(FuturesRingActivity.this))
                        + "&androidid=" + TradeUtils.buildTimestampToken(DeviceInfo2.getAndroidId());

                // A missing flag reads as true, so on a first run it is also written as false, as
                // long as the preferences are ready.
                if (PrefsFlags.isPrefsReady() && PrefsFlags.readBooleanFlag("logout_by_user", true)) {
                    PrefsFlags.saveBooleanFlag("logout_by_user",false);
                }

            } else if (webType == 2) {// 注册
                // Registration source: 2 maps to the cloud source and 1 or 3 to the ring source.
                // Any other value leaves fromWhere empty, so the query ends with "fromWhere=". A
                // missing extra defaults to 1.
                int registerFromWhere=intent.getIntExtra("login_from_where", 1);
                if (registerFromWhere == 2) {
                    fromWhere = REGISTER_FROM_CLOUD;
                } else if (registerFromWhere == 1 || registerFromWhere == 3) {
                    fromWhere = REGISTER_FROM_RING;
                }
                url += "reg?type=android&version=" + ver + // 版本号
                        "&uuid=" + TradeUtils.buildTimestampToken(TradeUtils.getDeviceInfo(this)) + // 通信验证码
                        "&mac=" + TradeUtils.buildTimestampToken(DeviceInfo2.getMacAddress3(FuturesRingActivity.this)) + // mac地址
                        "&imei=" + TradeUtils.buildTimestampToken(DeviceInfo2.getImei(FuturesRingActivity.this))
                        + "&fromWhere=" + fromWhere;
            } else if (webType == 3) {
                url += "forgot?type=android&version=" + ver + // 版本号
                        "&uuid=" + TradeUtils.buildTimestampToken(TradeUtils.getDeviceInfo(this)) + // 通信验证码
                        "&mac=" + TradeUtils.buildTimestampToken(DeviceInfo2.getMacAddress3(FuturesRingActivity.this)) + // mac地址
                        "&imei=" + TradeUtils.buildTimestampToken(DeviceInfo2.getImei(FuturesRingActivity.this))
                ;
            } else if (webType == 4) {
                // Message pages load the caller's URL exactly as given. The key parameters below
                // are not appended for this type.
                url = getIntent().getStringExtra("msg_url");
                // 有导航栏的。
                boolean isNav = getIntent().getBooleanExtra("is_nav", false);
                if (isNav) {
                    layoutTop = this.findViewById(R.id.title);
                    layoutTop.setVisibility(View.VISIBLE);
                    // Converts 2 dp to pixels; for example, a density of 3.0 gives a top padding
                    // of 6 px.
                    int padding = (int) (2 * DeviceInfo2.getCachedDisplayMetrics().density);
                    layoutTop.setPadding(0, padding, 0, 0);
                    //取消标题栏下面的黑线
                    viewLine = this.findViewById(R.id.title_bottom_line);
                    viewLine.setVisibility(View.GONE);
                    textTitle = (TextView) findViewById(R.id.act_title);
                    android.widget.LinearLayout.LayoutParams txtlp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                    txtlp.gravity = Gravity.LEFT;
                    textTitle.setLayoutParams(txtlp);
                    String titleTxt = getIntent().getStringExtra("url_title");
                    textTitle.setText(titleTxt);
                    btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
                    // Converts 10 dp to pixels for all four sides of the back icon; a density of
                    // 2.0 gives 20 px.
                    int padding_left = (int) (10 * DeviceInfo2.getCachedDisplayMetrics().density);
                    btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding_left, padding_left, padding_left, padding_left, new FuturesRingBackClickListener(this));
                    // Theme value 1 is the dark theme. Any other stored value switches the back
                    // icon and its colour to the light variants.
                    boolean isLight = ThemePrefs.getIntValue("theme", 1) != 1;
                    if (isLight)
                    {
                        btn_back.updateIcon(R.drawable.ic_back_light);
                        btn_back.setColorRes(R.color.color_orange_fc7f4d);
                    }
                    act_title_right_btn_1_layout = (LinearLayout) findViewById(R.id.act_title_right_btn_1_layout);
                    act_title_right_btn_1_layout.setVisibility(View.VISIBLE);
                    btn_back_suishenxing = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
                    btn_back_suishenxing.setupIcon(true,R.mipmap.icon, R.color.color_orange, 0, 0, 0, 0, new FuturesRingBackClickListener2(this));
                }
            }else if (webType  == 5) { // 游客
                // Guest mode. isTourist later blocks the account-switch message path in
                // analyzeTheSpecialUrl. The URL is built from the fixed base, so the test-bridge
                // setting has no effect here.
                isTourist =true;
                String turl = "https://bridge.example/talk/";
                url = turl + "guest?type=android&version=" + ver + // 版本号
                        "&uuid=" + TradeUtils.buildTimestampToken(TradeUtils.getDeviceInfo(this)) + // 通信验证码
                        "&mac=" + TradeUtils.buildTimestampToken(DeviceInfo2.getMacAddress3(FuturesRingActivity.this)) + // mac地址
                        "&imei=" + TradeUtils.buildTimestampToken(DeviceInfo2.getImei(FuturesRingActivity.this))
                        + "&androidid=" + TradeUtils.buildTimestampToken(DeviceInfo2.getAndroidId());
            }
            // Every type except message pages gets the selected device and app key parameters
            // appended through buildSelectedMkey.
            if (webType != 4) {
                Collection<String> keys = new ArrayList<String>();
                keys.add ("customCorp");
                keys.add ("sysVer");
                keys.add ("appVerCode");
                keys.add ("baseVer");
                keys.add ("patchVer");
                keys.add ("channel");
                keys.add ("androidid");
                keys.add ("provider");
                url = url + HttpConnector.buildSelectedMkey(keys);
            }
            // Registers native handlers under the "webstock" bridge: "upload" starts the upload
            // flow and "back" handles back requests from the page.
            JsBridge bridge = new JsBridge(webView, "webstock");
            bridge.registerCallback("upload", new FuturesRingUploadListener(this));
            bridge.registerCallback("back", new BackKeyCallback(this));
            // With the "login" extra, the background service is asked to connect (request 17)
            // using the saved user and password, and no page loads yet. onDorrazoCloudEvent loads
            // the quick-login page on success or shows a dialog on failure.
            if (getIntent().getBooleanExtra("login", false)) {
                AppLogger.enqueueLog("Web", "Other", "期货圈中执行socketIO连接：" + CloudManager.getSavedUser());
                Intent it = new Intent(this, BambooDorrazoService.class);
                it.putExtra("request", 17);
                it.putExtra("futures_login_id", CloudManager.getSavedUser());
                it.putExtra("futures_login_code", CloudManager.getSavedPassword());
                startService(it);
            } else {
                webView.loadUrl(url);
            }
            TradeConditionSync.logFuncTimes(35);
        } catch (Exception e) {
            AppLogger.logException("期货圈:加载web内容时出错", e, true);
        }
        BreedsUploadManager.getInstance().startUpload();
    }

    private boolean isTourist = false;

    /**
     * Handles special URLs from the page. The "functiontype" query value picks an action: close,
     * switch account, login reported, upload image, silent switch, open account or full logout.
     * Unknown values do nothing. Any exception is logged and stops the branch that was running.
     */
    public void analyzeTheSpecialUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String functiontype = uri.getQueryParameter("functiontype");// web传递过来的功能类型
            String account = uri.getQueryParameter("account");// 账号信息
            // isHalf is refreshed on every call. It is forced to "0" when the half-login flag is
            // 0, which sends all login screens below to the full-screen login activity.
            isHalf = uri.getQueryParameter("isHalf");
            if (TradeUtils.getHalfLoginFlag() == 0) {
                isHalf = "0";
            }
            Intent intent = null;
            if ("1".equals(functiontype)) {// 关闭期货圈
                finishImpl();
                animationActivityGoBack();
            } else if ("2".equals(functiontype)) {// 切换账号登录
                // A guest with no auto-connection only gets a please-log-in message, with no
                // logout request, but the login screen below still opens.
                if(!BambooDorrazoService.autoConnect&&isTourist)
                {
                    TradeUtils.showMinMessage(0, FuturesRingActivity.this, MyApplication.getAppContext().getResources().getString(R.string.touristMode_pleaseLoginUseFunction),
                            2000, 0);
                } else {
                    // The logging-out message is skipped when webReturnType is 1.
                    if (webReturnType != 1) {
                        TradeUtils.showMinMessage(0, FuturesRingActivity.this, MyApplication.getAppContext().getResources().getString(R.string.logoutingAccountNum),
                                2000, 0);
                    }
                    // Request 18 with isExitAbsolutely asks the service to fully log out. The
                    // socket thread and auto-connect flags are then cleared, and the user-logout
                    // flag is set.
                    Intent it = new Intent(this, BambooDorrazoService.class);
                    it.putExtra("request", 18);
                    it.putExtra("isExitAbsolutely", true);//绝对的退出，切换登录先退出
                    startService(it);
                    FuturesSocketThread.messageHandled = false;
                    BambooDorrazoService.autoConnect = false;
                    PrefsFlags.saveBooleanFlag("logout_by_user",true);
                    CloudPermissionManager.getInstance().queryPermission(9);
                }
                if ("1".equals(isHalf)) {
                    intent = new Intent(this, HalfScreenCloudLoginActivity.class);
                    intent.putExtra("login_from_where", 1);
                    intent.putExtra("backType", 0);
                    // The half-screen login opens over this activity, which stays alive. The
                    // full-screen path below finishes this activity.
                    startActivtyImpl(intent, false);
                } else {
                    intent = new Intent(this, DorraZoCloudWebViewAcitvity.class);
                    intent.putExtra("login_from_where", 1);
                    intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    intent.putExtra("backType", 0);

                    startActivtyImpl(intent, true);
                    finish();
                    animationActivityGoBack();
                }
            } else if ("3".equals(functiontype)) {// 通知期货圈登录成功
                // With return type 1, the login screen reopens with source 3 and backType 2.
                // Otherwise the account ID goes back to the caller with RESULT_CANCELED and this
                // activity closes.
                if (webReturnType == 1) {

                    if ("1".equals(isHalf)) {
                        intent = new Intent(this, HalfScreenCloudLoginActivity.class);
                        intent.putExtra("login_from_where", 3);
                        intent.putExtra("backType", 2);
                        startActivtyImpl(intent, false);
                    } else {
                        intent = new Intent(this, DorraZoCloudWebViewAcitvity.class);
                        intent.putExtra("login_from_where", 3);
                        intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                        intent.putExtra("backType", 2);

                        startActivtyImpl(intent, true);
                        finish();
                        animationActivityGoBack();
                    }
                } else {
                    Intent data = new Intent();
                    data.putExtra("userID", account);

                    this.setResult(RESULT_CANCELED, data);
                    finishImpl();
                    animationActivityGoBack();
                }

            } else if ("4".equals(functiontype)) {// 上传图片
                // Stores the upload slot number and user name for ImageUploadTask, then starts
                // image selection on the image-upload route (isNewTemp false).
                String key = uri.getQueryParameter("NO");
                this.imageNo = key;
                String username = uri.getQueryParameter("username");
                boolean isNew = false;
                this.userName = username;
                selectImage(isNew);
            } else if ("5".equals(functiontype)) {// 切换账号登录
                //先退出,不显示正在退出界面
                Intent it = new Intent(this, BambooDorrazoService.class);
                // Same logout request as functiontype 2, but without a message, user-logout flag
                // or permission query. The login screen then opens with editing turned off.
                it.putExtra("request", 18);
                it.putExtra("isExitAbsolutely", true);//绝对的退出，切换登录先退出
                startService(it);
                FuturesSocketThread.messageHandled = false;
                BambooDorrazoService.autoConnect = false;
                intent = new Intent(this, DorraZoCloudWebViewAcitvity.class);
                if ("1".equals(isHalf)) {
                    intent = new Intent(this, HalfScreenCloudLoginActivity.class);
                    intent.putExtra("login_from_where", 1);
                    intent.putExtra("backType", 0);
                    intent.putExtra("editable", false);
                    startActivtyImpl(intent, false);
                } else {
                    intent.putExtra("login_from_where", 1);
                    intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    intent.putExtra("backType", 0);
                    intent.putExtra("editable", false);
                    startActivtyImpl(intent, true);
                    finish();
                    animationActivityGoBack();
                }
            } else if ("6".equals(functiontype)) {// 跳转到开户web
                // Opens the account-opening page over this activity, passing on this page's log
                // flag and a screen-orientation flag.
                String openWebUrl = uri.getQueryParameter("url");// 开户网页连接
                Intent Webintent = new Intent(FuturesRingActivity.this, OpenAccountActivity.class);
                Webintent.putExtra("URL", openWebUrl);
                Webintent.putExtra("ACTIVITY_FLAG", ACTIVITY_FLAG);
                Webintent.putExtra("ScreenOrientation", true);
                startActivtyImpl(Webintent, false);
                animationPopupUp();
            }else if ("7".equals(functiontype)) {//完全退出并切换登录
                // Compares the requested account with the decrypted last ring user. On a match
                // with an active auto-connection, it logs out and clears the saved login and
                // last-user entry. On any match, that account becomes CloudManager.currentUser.
                String accountNb=uri.getQueryParameter("whid");
                String lastAccount = "";
                if(!"".equals(SharedPrefsHolder.loginPrefs.getString("futuresRingLastUser", ""))) {
                    lastAccount = TradeUtils.decryptAccountInfo(SharedPrefsHolder.loginPrefs.getString("futuresRingLastUser", ""));
                    if(accountNb.equals(lastAccount)){
                        if(BambooDorrazoService.autoConnect){
                            //退出登录
                            Intent it = new Intent(this, BambooDorrazoService.class);
                            it.putExtra("request", 18);
                            it.putExtra("isExitAbsolutely", true);//绝对的退出，切换登录先退出
                            startService(it);
                            FuturesSocketThread.messageHandled = false;
                            BambooDorrazoService.autoConnect = false;
                            boolean warning = WarningManager.getWarningMode() == 1;
                            if(warning){
                                WarningManager.contractBeans = new ArrayList<>();
                                WarningManager.cloudId = CloudManager.getSavedUser();
                            }
                            CloudManager.clearLoginState();
                            if(SharedPrefsHolder.loginPrefs!=null){
                                SharedPreferences.Editor editor=SharedPrefsHolder.loginPrefs.edit();
                                editor.remove("futuresRingLastUser");
                                editor.apply();
                            }
                            CloudManager.retryCount = 0;
                        }
                        CloudManager.currentUser = accountNb;
                    }
                }else{
                    // With no encrypted last user stored, the plain "futuresRingLastUser_2" value
                    // is compared instead. A match only sets the current user and does not log
                    // out.
                    if(!"".equals(SharedPrefsHolder.loginPrefs.getString("futuresRingLastUser_2", ""))) {
                        lastAccount =SharedPrefsHolder.loginPrefs.getString("futuresRingLastUser_2", "") ;
                        if(accountNb.equals(lastAccount)){
                            CloudManager.currentUser = accountNb;
                        }
                    }
                }
                //进入登录页
                if ("1".equals(isHalf)) {
                    intent = new Intent(this, HalfScreenCloudLoginActivity.class);
                    intent.putExtra("login_from_where", 1);
                    intent.putExtra("backType", 0);
                    startActivtyImpl(intent, false);
                } else {
                    intent = new Intent(this, DorraZoCloudWebViewAcitvity.class);
                    intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    intent.putExtra("login_from_where", 1);
                    intent.putExtra("backType", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivtyImpl(intent, true);
                    finish();
                    animationActivityGoBack();
                }
            }
        } catch (Exception e) {
            AppLogger.logException("解析约定好的特殊的url字段出错:", e, false);
        }
    }

    /**
     * Theme preference 1 returns {"color":"black"}; any other value, for example 2, returns
     * {"color":"white"}.
     */
    private JSONObject getCurrentTheme() {
        boolean isLightTheme = !String.valueOf(ThemePrefs.getIntValue("theme", 1)).equals("1");
        JSONObject retColor = new JSONObject();

        try {
            if (isLightTheme) {
                retColor.put("color", "white");
            } else {
                retColor.put("color", "black");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retColor;
    }

    /**
     * Passes the flag straight to selectImage as its isNewTemp value.
     */
    private void openFileChooser(boolean biaqing) {
        selectImage(biaqing);
    }

    /** 相册选择图片的请求码 */
    private final int REQUEST_FILE_CHOOSER = 4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The share manager sees every result first, so share SDK callbacks work whatever the
        // request code.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, intent);
        // Album pick. A cancelled or failed result passes a null Uri to the resolver. A null path,
        // a missing file or a size of 0 ends the flow without an upload.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            try {
                Uri data = null;
                if (intent != null && resultCode == RESULT_OK) {
                    data = intent.getData();
                }
                FilePathResolver fpr = new FilePathResolver();
                String filePath = fpr.resolvePath(FuturesRingActivity.this, data);
                if (filePath == null) {
                    return;
                }
                File file = new File(filePath);
                if (file.exists()) {
                    long size = getFileSize(file);
                    if (size != 0) {
                        // 相册选择后的图片（如图片未选择也会返回uri，但是获得图片路径返回null）
                        Intent result = new Intent();
                        result.putExtra("filePath", filePath);
                        if (isNewUploiadFile) {
                            try {
                                JSONObject server = new JSONObject(fromServerData);
                                String start = server.getString("start");
                                webView.loadUrl(String.format("javascript:" + start + "()"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            result.putExtra("formServerData",fromServerData);
                            FileUploadTask task = new FileUploadTask(this, webView);
                            task.start(new Intent[] { result });
                        } else {
                            // On the image route the page's upload() is run before the upload task
                            // starts. The file route instead calls the "start" function from
                            // fromServerData.
                            webView.loadUrl(String.format("javascript:upload()"));
                            result.putExtra("key", imageNo);
                            result.putExtra("username", userName);
                            ImageUploadTask task = new ImageUploadTask(this, webView);
                            task.start(new Intent[] { result });
                        }
                        isNewUploiadFile = false;
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("FuturesRingActivity onActivityResult出错:", e, false);
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            // 调用相机回调统一处理
            File file = new File(imagePaths);
            if (file.exists()) {
                long size = getFileSize(file);
                if(size==0){
                    //文件空的删掉
                    ShuoshuoImageCache.instance.deleteFile(imagePaths);
                }else{
                    if (!isNewUploiadFile) {
                        // On the camera path, upload() is run only for the image route.
                        // afterOpenCamera runs the "start" function for the file route.
                        webView.loadUrl(String.format("javascript:upload()"));
                    }
                    afterOpenCamera();
                }
            }
        } else if (requestCode == 100) {
            try {
                // Multi-image selection. An empty or missing list is ignored, and a non-empty one
                // is shared by ImageShareTask on the shared thread pool.
                ArrayList photoList = intent.getParcelableArrayListExtra("selectImages");
                if (photoList == null || photoList.size() == 0) {
                    return;
                }
                ImageShareTask shareTask = new ImageShareTask(this, photoList);
                ThreadPoolManager.getInstance().execute(shareTask);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 点击按钮上传时的图片编号 */
    private String imageNo;
    /** 点击按钮上传时后台返回的username */
    private String userName;

    /**
     * Returns the byte count reported by available() on a freshly opened stream. A missing file or
     * any exception gives 0, and callers treat 0 as empty.
     */
    public long getFileSize(File f) {
        long size = 0;
        try {
            if (f.exists()) {
                FileInputStream fis = new FileInputStream(f);
                size = fis.available();
                fis.close();
            }
        } catch (Exception e) {
        }
        return size;
    }

    @Override
    public void onBackPressed() {
        // Only closes an open emoji keyboard and deletes its compressed images. With no keyboard
        // open, this method does nothing.
        if (emotionMainFragment != null) {
            transaction = getFragmentManager().beginTransaction();
            transaction.remove(emotionMainFragment);
            emotionMainFragment = null;
            transaction.addToBackStack(null);
            transaction.commit();
            deleteCompressFiles(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: close a keyboard that has hideType 0, close when the open-in-browser
        // button is visible, call the page's own back handler, step back in web history, then
        // dismiss the loading popup and close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OutlinedHelper.logCommand(OutlinedHelper.appendAll(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB");
            if (emotionMainFragment != null && hideType == 0) {
                transaction = getFragmentManager().beginTransaction();
                transaction.remove(emotionMainFragment);
                emotionMainFragment = null;
                transaction.addToBackStack(null);
                transaction.commit();
                deleteCompressFiles(this);
                return true;
            }
            if (gotoBrower != null && gotoBrower.getVisibility() == View.VISIBLE) {
                finishImpl();
                animationActivityGoBack();
                return true;
            }
            if (webView != null) {
                // A bad "call" JSON falls back to web history, and the key is consumed even if
                // there is no history left.
                if (!fromServerBackKeyDown.equals("")) {
                    try {
                        String call = new JSONObject(fromServerBackKeyDown).getString("call");
                        webView.loadUrl(String.format("javascript:" + call + "()"));
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (webView.canGoBack()) {
                            webView.goBack();
                        }
                        return true;
                    }
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            dismissCycleProgressPopup(6);
            finishImpl();
            animationActivityGoBack();
            return true;
        }
        // The search key is consumed so it does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty arrays are ignored, and only the first permission in a request is examined.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        String permission = permissions[0];
        // Camera request. On denial with no rationale (the user chose not to be asked again), 2 is
        // stored in riskPrefs and an explanation is shown. If granted, askCamera continues with
        // the same code.
        if (requestCode == 3) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        // 记录为不再询问
                        SharedPreferences.Editor editor = SharedPrefsHolder.riskPrefs.edit();
                        editor.putInt(permission, 2);
                        editor.commit();
                        showPermissionExplain(permission);
                    }
                } else {
                    askCamera(requestCode);
                }
            }
        } else if (requestCode == 5) {
            // Request 5 reads grantResults rather than querying the permission again. If granted,
            // it carries on with the stored tempView and tempContext.
            if (Build.VERSION.SDK_INT >= 23) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        SharedPreferences.Editor editor = SharedPrefsHolder.riskPrefs.edit();
                        editor.putInt(permission, 2);
                        editor.commit();
                        showPermissionExplain(permission);
                    }
                } else {
                    BambooUtil.handlePermissionGranted(tempView, tempContext);
                }
            }
        } else if (requestCode == 6 && Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                if (!shouldShowRequestPermissionRationale(permission)) {
                    SharedPreferences.Editor editor = SharedPrefsHolder.riskPrefs.edit();
                    editor.putInt(permission, 2);
                    editor.commit();
                    askStorage(requestCode);
                }
            } else {
                askStorage(requestCode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BambooTradingService.currentContext=this;
        // Sends the theme to the page again when a theme change is pending.
        if (isThemeChanging) {
            changeTheme();
        }
        // Sends request 18 to the service on return to the foreground, paired with request 17 in
        // onStop. Both are skipped while an image is being selected.
        if (BambooDorrazoService.autoConnect&&!isImageSelecting) {
            Intent it = new Intent(this, BambooDorrazoService.class);
            it.putExtra("request", 18);
            startService(it);
            FuturesSocketThread.messageHandled = false;
            isImageSelecting=false;
        }
    }

    boolean isImageSelecting=false;
    boolean isNewTemp = false;
    @Override
    protected void onStop() {
        // Dismisses the loading popup if the first page load has not finished, so it does not stay
        // up in the background.
        if(isFirstLoadPage){
            dismissCycleProgressPopup(6);
        }
        super.onStop();
        // 后台服务在运行时，通知服务切换为后台运行
        if (BambooDorrazoService.autoConnect&&!isImageSelecting) {
            Intent intent = new Intent(this, BambooDorrazoService.class);
            intent.putExtra("request", 17);
            MyApplication info = (MyApplication) this.getApplication();
            intent.putExtra("futures_login_id", CloudManager.getSavedUser());
            intent.putExtra("futures_login_code", CloudManager.getSavedPassword());
            startService(intent);
        }
    }


    /**
     * 显示加载进度弹窗
     */
    public void showCycleProgressPopup(final View anchor, final boolean cancelable, final String title, int gravity, int caller, int offsetX) {
        // The popup is created once and reused. A pending delayed show is cancelled first, so only
        // the latest request is shown.
        if (this.cyclePw == null) {
            // noinspection InflateParams
            android.view.View custom = getLayoutInflater().inflate(R.layout.layout_custom_cycledialog_pw, null);
            this.cyclePw = new DelayedPopupWindow(this, custom, title, cancelable);
        } else {
            this.cyclePw.cancelDelayedShow();
        }
        android.view.View parent;
        // With no anchor, the popup is placed over the window's content frame.
        if (anchor != null) {
            parent = anchor;
        } else {
            parent = ((android.widget.FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content));
        }

        // Gravity -1 means centred both horizontally and vertically.
        if (gravity == -1) {
            gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        }

        this.cyclePw.showAtLocationDelayed(caller, cancelable, title, parent, gravity, 0, 0, offsetX);
    }

    /**
     * Runs on the main thread and handles only events named futuresRingLoginKey. Code 0 means the
     * connection requested in onCreate succeeded; code 1 means it failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorrazoCloudEvent(BundleTask bt) {
        if (bt.getName().equals(FuturesRingConstants.futuresRingLoginKey)) {
            switch (bt.getCode()) {
                case 0:
                    if (PrefsFlags.isPrefsReady() && PrefsFlags.readBooleanFlag("logout_by_user",true)) {
                        PrefsFlags.saveBooleanFlag("logout_by_user", false);
                    }
                    String token = ((MyApplication) getApplication()).pageTitle;
                    // This URL always uses the fixed base address and has no Android ID or key
                    // parameters, unlike the quick-login URL built in onCreate.
                    String baseUrl = "https://bridge.example/talk/" + "quick_login?type=android&version=" + TradeUtils.getFullVersion() +
                            // 版本号
                            "&uuid=" + TradeUtils.buildTimestampToken(TradeUtils.getDeviceInfo(this)) + // 通信验证码
                            "&token=" + token +
                            "&theme=" + ThemePrefs.getIntValue("theme", 1) + "&mac=" + TradeUtils.buildTimestampToken(DeviceInfo2.getMacAddress3(FuturesRingActivity.this)) + // mac地址
                            "&imei=" + TradeUtils.buildTimestampToken(DeviceInfo2.getImei(FuturesRingActivity.this))
                    ;
                    webView.loadUrl(baseUrl);
                    break;
                case 1:
                    // With no "message" in the bundle, the text is the login-failed string
                    // followed by "！".
                    String errorMsg = bt.getBundle().getString("message");
                    if (errorMsg == null)
                    {
                        errorMsg = OutlinedHelper.appendResString(R.string.login_fail, new StringBuilder(), "！");
                    }
                    // The dialog uses the stored current context, not necessarily this activity.
                    // It cannot be cancelled, so only its button, through FinishDialogListener,
                    // closes it.
                    Context context = BambooTradingService.currentContext;
                    CustomDialog dialog = CustomDialog.createTextDialogWithOneButton(context, context.getString(R.string.custom_dialog_commontitle),
                            errorMsg , 1,
                            BambooTradingService.currentContext.getString(R.string.affirm), new FinishDialogListener(this));
                    dialog.setCancelable(false);
                    dialog.showWithDepth();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unbounded cached pool for background work, made available to helpers through getThreadPool.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * News ID of the last share request, sent back to the page by onComplete.
     */
    private String shareId="";

    /**
     * Reads newsId, url, title, summary, bitmapUrl and content, with "content" used as the
     * thumbnail URL. If any of these is missing, getString throws and no popup is shown. "screen"
     * (landscape) and "theme" are optional.
     */
    @Override
    public void share(JSONObject data) {
        try {
            shareId = data.getString("newsId");
            String url = data.getString("url");
            String title = data.getString("title");
            String desc = data.getString("summary");
            String imgUrl = data.getString("bitmapUrl");
            String thumbUrl = data.getString("content");
            boolean isLand = false;
            if (data.has("screen")) {
                isLand = data.getBoolean("screen");
            }
            String themeColor = null;
            if (data.has("theme")) {
                themeColor = data.getString("theme");
            }

            ShareManager.getInstance().showSharePopup(this, url, title, desc, imgUrl, thumbUrl, isLand, themeColor);
        } catch (JSONException e) {

        }
    }

    /**
     * Reports {newsId, shareTo} to the page's "share" callback with keep-callback set.
     * keyboardSendReqID is reset to the current time, so a keyboard result tagged with the earlier
     * ID is no longer matched in result().
     */
    @Override
    public void onComplete(int platform) {
        AppLogger.enqueueLog("Web", "News", "收到分享完成回调，回传结果给web");
        keyboardSendReqID = String.valueOf(System.currentTimeMillis());
        try {
            JSONObject result = new JSONObject();
            result.put("newsId", shareId);
            result.put("shareTo", platform);
            if (getActionCallBack("share") != null) {
                PluginResult pr = new PluginResult(PluginResult.Status.OK,result);
                pr.setKeepCallback(true);
                getActionCallBack("share").sendPluginResult(pr);
            }
        } catch (JSONException e) {
            AppLogger.logException("收到分享完成回调，回传结果给web报错", e, false);
        }
    }

    /**
     * Logs the failure and shows the platform's error text for 2000 ms; the page is not told.
     */
    @Override
    public void onError(int platform, String error) {
        AppLogger.enqueueLog("Web", "News", "收到分享失败回调，msg:" + error);
        showMyCusttomToast(error, 2000);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void openBrowser(String url) {

    }

    public void setActivityResultCallback(CordovaPlugin plugin) {
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages, including the 20-second load timeout, are removed before the
        // web view is destroyed. Any exception is swallowed so super.onDestroy still runs.
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (webView != null) {
                // The web view is taken out of the root layout before being destroyed, so it is no
                // longer attached to the window.
                root_view.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Stores the page's Cordova callback under its action name. A later call with the same key
     * replaces the earlier callback.
     */
    public void setCallBackMap(String key, CallbackContext callback) {
        callBackMap.put(key, callback);
    }

    /**
     * Returns null for an action the page never registered; every caller checks for this before
     * sending.
     */
    public CallbackContext getActionCallBack(String key) {
        return callBackMap.get(key);
    }

    /**
     * Receives message 0 twenty seconds after the loading popup is shown.
     */
    Handler handler = new FuturesRingLoadHandler(this);

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // While the first load is pending, each focus gain shows the non-cancellable popup centred
        // on the web view and schedules the 20,000 ms timeout message.
        if(isFirstLoadPage){
            if(hasFocus){
                showCycleProgressPopup(webView, false, "", -1, 6, 0);
                if(handler!=null){
                    handler.sendEmptyMessageDelayed(0, 20000);
                }
            }
        }
    }

    /**
     * Maps an action name, for example "setTheme", "share" or "editor", to the page callback that
     * receives its results.
     */
    private HashMap<String, CallbackContext> callBackMap = new HashMap<String, CallbackContext>(); // key:action
    /**
     * Keyboard hide mode from editor(): 0 closes the keyboard after a successful send and on the
     * back key. Any other value keeps it and passes the mode to setKeyboardMode.
     */
    int hideType = 0;
    /**
     * Extra function types from "funType", cleared and refilled on each editor() call and passed
     * to the keyboard.
     */
    private ArrayList<String> functionType = new ArrayList<String>();

    /**
     * Shows the emoji keyboard configured by the page's JSON. State 1 only closes an open
     * keyboard, 2 opens the half panel and 3 keeps the panel folded. A missing or other state acts
     * like 2. Any JSON error is logged and no keyboard appears.
     */
    @Override
    public void editor(JSONObject data) {
        AppLogger.enqueueLog("Web", "Other", "期货圈键盘操作调用:" + data.toString());
        try {
            boolean toShow = true;
            if (data.has("state")) {
                int editorState = data.getInt("state");
                switch (editorState) {
                    case 1: // 收起键盘
                        if (emotionMainFragment == null) {
                            return;
                        }
                        // 让键盘消失
                        transaction = getFragmentManager().beginTransaction();
                        transaction.remove(emotionMainFragment);
                        emotionMainFragment = null;
                        transaction.addToBackStack(null);
                        transaction.commit();
                        deleteCompressFiles(this);
                        return;
                    case 2:// 显示半屏
                        toShow = true;
                        break;
                    case 3:// 显示全屏
                        toShow = false;
                        break;
                    default:
                        break;
                }
            }
            String editHint = "";
            if (data.has("editHint")) {
                editHint = data.getString("editHint");
            }
            // Defaults when a key is absent: send-button text "发送", 200 characters, no shade,
            // half-screen (0), hideType 0 and a multi-line text view.
            String btnText = "发送";
            if (data.has("btnText")) {
                btnText = data.getString("btnText");
            }
            int maxTextLength = 200;
            if (data.has("maxTextLength")) {
                maxTextLength = data.getInt("maxTextLength");
            }
            boolean isshade = false;
            if (data.has("shade")) {
                isshade = data.getBoolean("shade");
            }
            int openfullscreen=0;
            if(data.has("fullScreen")){
                openfullscreen = data.getInt("fullScreen");
            }
            // funID must come with funName, or getString throws. Without funID, both are empty and
            // the style switch below uses its default.
            if (data.has("funID")) {
                functionID = data.getString("funID");
                functionName=data.getString("funName");
            } else {
                functionID = "";
                functionName = "";
            }
            functionType.clear();
            hideType = 0;
            if (data.has("hideType")) {
                hideType = data.getInt("hideType");
            }
            boolean textViewOneRow=false;
            if (data.has("textViewOneRow")){
                textViewOneRow=data.getBoolean("textViewOneRow");
            }
            JSONArray jsonType = null;
            if(data.has("funType")){
                jsonType = data.getJSONArray("funType");
            }
            if (jsonType!=null){
                for(int i = 0; i < jsonType.length(); i++){
                    functionType.add(jsonType.get(i).toString());
                }
            }
            String editText = null;
            if (data.has("editText")) {
                editText = data.getString("editText");
            }
            Bundle bundle = new Bundle();
            bundle.putString("FUNCATION_ID", functionID); // 发起键盘功能的ID，结果回报时会带上该功能参数
            bundle.putInt("FULL_HALF_SCREEN",openfullscreen);//0表示默认弹出半屏，1表示弹出全屏
            bundle.putString("EDIT_TEXT_HINT", editHint);
            bundle.putString("SEND_BUTTON_TEXT", btnText); // 发送按钮显示的文字，默认为发送
            bundle.putInt("EDIT_TEXI_MAX", maxTextLength); // 编辑框输入字符的最大长度，默认200个字符
            bundle.putString("EDIT_TEXT_CONTENT",editText); //编辑框默认显示的文字
            bundle.putBoolean("KEYBOARD_SHADE", isshade); //是否显示半屏透明处
            bundle.putInt("KEYBOARD_HIDETYPE", hideType);//是否保持原有话题，0表示不保持，1表示保持
            bundle.putBoolean("UNFOLD_KEYBOARD", toShow); // 是否展开全部键盘界面
            bundle.putBoolean("KEYBOARD_TEXTVIEWONEROW",textViewOneRow);// 是否是一排显示
            // The feature ID picks the keyboard style. PublishedSS needs "maxImageCount" and
            // ForwardingSS needs all three "additional" keys, otherwise the JSON error ends the
            // call.
            switch (functionID) {
                case "NewsComment":
                    // 新闻评论
                    bundle.putInt("EMOTION_STYLE_FLAG", 4);
                    break;
                case "PublishedSS":
                    // 发布动态
                    int photoNum = data.getInt("maxImageCount");
                    bundle.putInt("EMOTION_STYLE_FLAG", 6);
                    bundle.putInt("IMAGE_MAX", photoNum);
                    break;
                case "CommentSS":
                    // 评论动态
                    bundle.putInt("EMOTION_STYLE_FLAG", 3);
                    break;
                case "ForwardingSS":
                    // 转发动态
                    String xtendText=data.getString("additionalText");
                    boolean isXtendSelect=data.getBoolean("additionalSele");
                    boolean isXtendEnable=data.getBoolean("additionalEnable");
                    bundle.putInt("EMOTION_STYLE_FLAG", 3);
                    bundle.putString("XTEND_TEXT", xtendText);
                    bundle.putBoolean("ADDITIONAL_SELE", isXtendSelect);
                    bundle.putBoolean("ADDITIONAL_ENABLE", isXtendEnable);
                    break;
                default:
                    break;
            }
            bundle.putStringArrayList("KEYBOARD_FUNTYPE",functionType);
            // No earlier step sets this key, so the bar starts visible every time.
            if (!bundle.containsKey("BAR_VISIBABLE_WHEN_INIT")) {
                bundle.putBoolean("BAR_VISIBABLE_WHEN_INIT", true);
            }
            // A new fragment replaces the root view's contents and takes the place of any previous
            // keyboard reference. This change is not added to the back stack.
            transaction = getFragmentManager().beginTransaction();
            emotionMainFragment = (EmotionKeyboardFragment) BaseFragment2.createFragment(EmotionKeyboardFragment.class, bundle);
            emotionMainFragment.onEmotionViewAttached((android.view.View) findViewById(R.id.fullScreenlayout));
            emotionMainFragment.setRootGroup((ViewGroup) (findViewById(R.id.act_emotion_root)));
            emotionMainFragment.setOnKeyboardActionListener(keyboardEventListener);
            transaction.replace(R.id.futures_ring_root_view, emotionMainFragment);
            transaction.commit();
        } catch (Exception e) {
            AppLogger.logException("FutureRingActivity键盘异常", e, true);
        }
    }

    /**
     * Non-null data is a send: the send button is disabled until result() re-enables it, and the
     * data goes to the "editor" callback. Null data closes the keyboard and deletes its compressed
     * images.
     */
    public void exit(JSONObject data) {
        if (data != null) {
            try {
                if (emotionMainFragment!=null){
                    emotionMainFragment.setSendEnabled(false);
                }
                AppLogger.enqueueLog("Web", "Other", "期货圈键盘操作发送:" + data.toString());
                if (getActionCallBack("editor") != null) {
                    PluginResult pr = new PluginResult(PluginResult.Status.OK,data);
                    pr.setKeepCallback(true);
                    getActionCallBack("editor").sendPluginResult(pr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            deleteCompressFiles(FuturesRingActivity.this);
            if (emotionMainFragment != null) {
                transaction = getFragmentManager().beginTransaction();
                transaction.remove(emotionMainFragment);
                emotionMainFragment = null;
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }

    /**
     * Handles the page's reply to a send. Only a requestID equal to keyboardSendReqID is acted on:
     * success clears the text and closes or keeps the keyboard according to hideType, and failure
     * shows the message or "发送失败". The send button is re-enabled either way.
     */
    @Override
    public void result(JSONObject data) {
        AppLogger.enqueueLog("Web", "Other", "期货圈键盘操作结果:" + data.toString());
        try {
            if (keyboardSendReqID.equals(data.getString("requestID"))) {
                if (data.getBoolean("result")) {
                    // 发送成功
                    if (emotionMainFragment != null) {
                        /** 发送成功后关闭话题界面 */
                        emotionMainFragment.clearText();
                        if (hideType == 0) {
                            // 不保持话题
                            transaction = getFragmentManager().beginTransaction();
                            transaction.remove(emotionMainFragment);
                            emotionMainFragment = null;
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else {
                            // 保持数据
                            emotionMainFragment.setKeyboardMode(hideType);
                            emotionMainFragment.dismissPanel();
                        }
                    }
                    deleteCompressFiles(FuturesRingActivity.this);
                } else {
                    String Msg = "发送失败";
                    // An empty message falls back to the default text.
                    if (data.has("message")&&data.getString("message")!=null&&!"".equals(data.getString("message"))) {
                        Msg = data.getString("message");
                    }
                    TradeUtils.showMinMessage(0, FuturesRingActivity.this, Msg, 2000, 0);
                }
            }
            if (emotionMainFragment != null) {
                emotionMainFragment.setSendEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keyboard actions are routed to FuturesRingKeyboardListener with this activity.
     */
    private OnKeyboardActionListener keyboardEventListener = new FuturesRingKeyboardListener(this);

    /**
     * Callback handed to NewsWebViewClient in onCreate, bound to this activity.
     */
    private NewsWebViewClient.Callback newsWebViewClientInterface = new FuturesRingWebListener(this);

    /**
     * "1" sends login screens to the half-screen activity. analyzeTheSpecialUrl sets it again on
     * every call.
     */
    String isHalf = "0";
}
