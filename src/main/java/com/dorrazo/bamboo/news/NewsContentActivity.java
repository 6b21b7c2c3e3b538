/*
 * Shows one news article in a Cordova-hosted web page and feeds that page the article's data.
 * showNews looks the article up by its newsId extra in one of two in-memory caches. On a hit it
 * fills contentJson and either loads the bridge page (on first open, after a load error, or when a
 * reload is pending) or pushes the JSON through the page's callback. On a miss, loadNewsContent
 * requests the content and shows a progress dialog, and the protocol event with code 18 later
 * calls showNews again. A seek bar value from 0 to 99 sets the page text size, and theme value "1"
 * selects the dark colours while every other value selects the light ones.
 */
package com.dorrazo.bamboo.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.MyWebView;
import com.dorrazo.bamboo.screen.common.TitleFrameLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import app.draw.util.common.AppUtils;
import app.core.common.AppPrefs;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestBean;
import app.connect.handler.QuoteConnectionMonitor;
import app.channel.dialog.DialogUtil;
import app.dialog.DelayedPopupWindow;
import app.dialog.ProgressDialog2;
import c.h.c.c.bridge.DateUtils;
import c.h.c.d.theme.anim.StatusBarTheme;
import com.dorrazo.advanced.common.utils.Base64Util;

import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity acts as its own CordovaInterface, so plugins running in the page get this activity
 * as their Activity and Context and share threadPool.
 */
@BindEventBus
public class NewsContentActivity extends BaseActivity implements CordovaInterface {
    private TitleFrameLayout titleFrame;
    private TextView titleText;
    private CustomButtonWithAnimationBg titleLeftButton;
    CustomButtonWithAnimationBg titleRightButton;
    private View rightButtonLayout;
    private View newsContentLayout;
    View seekBarContainer;
    SeekBar textSizeSeekBar;
    /**
     * Seek bar progress for the page text, from 0 to 99. It is read from the newsContextTextSize
     * preference with a default of 50, and is divided by 100 before it is sent to the page.
     */
    int textSize;
    MyWebView contentWebView;
    ColorImageView noConnectImage;


    private View titleRightDivider;

    Intent intent;
    /**
     * Receives the msgContentReady and msgTextSize messages that sendContentToWeb and
     * sendTextSizeResult post before or after they reply to the page.
     */
    Handler handler = new NewsContentHandler(this);

    /**
     * A single object is reused by every showNews call. Each put overwrites the previous article's
     * value for that key, and the whole object is what sendContentToWeb hands to the page.
     */
    private JSONObject contentJson = new JSONObject();

    private MyApplication appContext;
    ProgressDialog2 progressDialog;
    /**
     * Callbacks held for the page. A result is sent only when the matching callback is non-null,
     * and each result keeps the callback open so later results can use it again.
     */
    CallbackContext  newsContentCallback,textSizeCallback,exitCallback;

    PluginResult contentResult,textSizeResult,exitResult;
    private String theme = "1";
    private boolean pendingThemeRefresh = false;
    /**
     * loadError is set by onReceivedError and keeps a hidden web view hidden until showNews
     * reloads the page. needsReload is set when onCreate finds no cached article, so the showNews
     * call that follows the fetched content loads the page instead of only pushing JSON.
     */
    boolean loadError = false,needsReload = false;

    /**
     * Returned by getThreadPool to the Cordova plugins; a cached pool creates threads on demand
     * and reuses idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    {
        String.valueOf(ThemePrefs.getIntValue("theme", 1));
        (!AppPrefs.isPrefsReady() ? Boolean.FALSE : Boolean.valueOf(AppPrefs.readBooleanPref("portraitDragKlineKey", true))).booleanValue();
        WebSettings.TextSize[] textSizes = {
                WebSettings.TextSize.SMALLEST,
                WebSettings.TextSize.SMALLER,
                WebSettings.TextSize.NORMAL,
                WebSettings.TextSize.LARGER,
                WebSettings.TextSize.LARGEST
        };
    }

    String logTag = "M";

    Timer refreshTimer;
    /**
     * Chooses both the cache that showNews reads (topNewsContents or newsContentMap) and the fetch
     * path that loadNewsContent takes.
     */
    boolean isTopNews = false;

    int msgInit = 1;
    int msgContentReady = 2;
    int msgTextSize = 3;

    public DelayedPopupWindow cycleProgressPopup;

    // 网页中需要替换为本地资源的js文件及其所在目录
    public String[] jsFiles = new String[]{"cordova.js", "cordova_plugins.js", "newscontentwebplugin.js", "newsimagewebplugin.js",
            "newsbrowserwebplugin.js", "newsnavigatorwebplugin.js"};
    /**
     * Parallel to jsFiles: the same index in both arrays forms the asset path. For example, index
     * 2 gives www/plugins/cordova-plugin-newscontentwebplugin/newscontentwebplugin.js.
     */
    public String[] jsDirs = new String[]{"www/", "www/", "www/plugins/cordova-plugin-newscontentwebplugin/",
            "www/plugins/cordova-plugin-newsimagewebplugin/", "www/plugins/cordova-plugin-newsbrowserwebplugin/",
            "www/plugins/cordova-plugin-newsnavigatorwebplugin/"};

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public Object onMessage(String id, Object data) {
        if (id.equalsIgnoreCase("exit")) {
            super.finish();
        }
        return null;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    /**
     * showNews installs a new instance each time it shows a cached article. It replaces the page's
     * plugin scripts with bundled assets, turns failed loads into the no-connection state and
     * hands tel: links to the system.
     */
    public class NewsWebViewClient extends SystemWebViewClient {
        public NewsWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Any code other than 200 marks the load as failed: the dialog is cancelled and the
            // no-connection image takes the web view's place. Because loadError is now true, the
            // next showNews reloads the page.
            if(errorCode !=200){
                loadError = true;
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.cancel();
                }
                contentWebView.setVisibility(View.GONE);
                noConnectImage.setVisibility(View.VISIBLE);
            }
            AppLogger.logException("加载新闻内容报错：errorCode="+errorCode+"\ndescription="+description+"\nfailingUrl="+failingUrl, null,false);
            // -8 is WebViewClient's timeout code; for a timeout the failing URL is also pinged.
            if(errorCode == -8){
                DeviceInfo2.pingUrl(failingUrl);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                // The first script name contained in the URL wins, and the asset at jsDirs[m] +
                // jsFiles[m] is served instead. If the asset can't be opened, the exception is
                // logged and the request falls through to super.
                for (int m = 0; m < jsFiles.length; m++) {
                    if (url.contains(jsFiles[m])) {
                        return new WebResourceResponse("application/javascript", "utf-8",getBaseContext().getAssets().open(jsDirs[m] + jsFiles[m]));
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("新闻网页插入js文件异常：", e,false);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links are opened with ACTION_VIEW and return true so the web view does not try
            // to load them; any other URL returns false and loads in the web view as usual.
            if (url != null && url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
                NewsContentActivity.this.startActivity(intent);
                return true;
            } else {
                return false;
            }
        }

        /**
         * This is the WebResourceRequest overload, which is called from API 21 on. It runs the
         * same lookup on the request's URL string.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                for (int m = 0; m < jsFiles.length; m++) {
                    String url = request.getUrl().toString();
                    if (url.contains(jsFiles[m])) {
                        return new WebResourceResponse("application/javascript", "utf-8", getBaseContext().getAssets().open(jsDirs[m] + jsFiles[m]));
                    }
                }
            } catch (Exception e) {
                AppLogger.logException("新闻网页插入js文件异常(version>=21)：", e,false);
            }
            return super.shouldInterceptRequest(view, request);
        }

    }

    private View.OnTouchListener webTouchListener = new HideBarTouchListener(this);

    private View.OnTouchListener seekBarTouchListener = new TextSizeTouchListener(this);
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new TextSizeSeekBarListener(this);

    View textSizeLayout;
    private TextView textSizeLabel;

    private TextView textSizeLabelSmall;
    private TextView textSizeLabelBig;
    private ImageView textSizeImage;

    private TextView noContentText = null;

    private View.OnClickListener textSizeClickListener = new ToggleBarClickListener(this);

    private View.OnClickListener backClickListener = new NavBackClickListener(this);
    public JSONObject getContentJson() {
        return contentJson;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK shows the return toast, for 2000 ms.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                showMyCusttomToast(getResources().getString(R.string.openAccountWebReturn), 2000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean event) {
        if (event.getName().equals(QuoteConnectionMonitor.conStatusActionKey)) {
            // A missing connectTypeKey reads as -1 and is ignored. Type 0 can trigger a reload
            // through onOptionConStatusChange; type 2 goes to onTradingConStatusChange.
            switch (event.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1)) {
                case 0:
                    this.onOptionConStatusChange(event.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0),
                            event.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0), null);
                    break;
                case 2:// 交易服务器
                    this.onTradingConStatusChange(event.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0),
                            event.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0), null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.appendAndLogPage(AppUtils.newLogBuilder("GoPage|"), logTag);
        super.onCreate(savedInstanceState);
        // When isRestar() is true, setup stops here, before any view is bound or any article is
        // shown.
        if(isRestar()){
            return;
        }

        titleFrame = (TitleFrameLayout) AppUtils.setLayoutAndFindView(this, R.layout.act_newscontent,this, R.id.title);
        View titleBottomLine = findViewById(R.id.title_bottom_line);
        titleRightDivider = findViewById(R.id.titleRightDivide2);
        titleText = (TextView) findViewById(R.id.act_title);
        // The padding is 10 dp converted to pixels; for example, a density of 3.0 gives 30 px on
        // every side of both title icons.
        int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
        titleLeftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        titleLeftButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding,padding,padding,padding,backClickListener);
        titleRightButton = (CustomButtonWithAnimationBg)findViewById(R.id.act_title_right_btn_2);
        rightButtonLayout = findViewById(R.id.act_title_right_btn_2_layout);
        rightButtonLayout.setVisibility(View.VISIBLE);
        titleRightButton.setupIcon(true, R.drawable.ic_news_textsize, R.color.color_orange,padding,padding,padding,padding,textSizeClickListener);
        titleRightButton.setTouchState(Boolean.valueOf(false), Boolean.valueOf(true));

        /*************************** 初始化页面 ****************************************/

        FrameLayout frameLayOut = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        noConnectImage = (ColorImageView) findViewById(R.id.iv_news_content_no_connect);
        newsContentLayout = (RelativeLayout) findViewById(R.id.news_content);

        //调整文字大小SeekBar、Label的容器视图
        this.seekBarContainer = findViewById(R.id.seekBarLayout);
        this.seekBarContainer.setOnTouchListener(this.seekBarTouchListener);
        //调整文字大小滚动条
        this.textSizeSeekBar = (SeekBar)findViewById(R.id.seekBar1);
        this.textSize = AppPrefs.getIntPref("newsContextTextSize", 50);
        // The range is 0 to 99; the saved value, or 50 when none is saved, becomes the starting
        // position.
        this.textSizeSeekBar.setMax(99);
        this.textSizeSeekBar.setProgress(this.textSize);
        this.textSizeSeekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);


        noContentText = (TextView) findViewById(R.id.nonewscontent);
        contentWebView = (MyWebView) findViewById(R.id.contentView);
        contentWebView.initWebView();
        contentWebView.attachContext(this);
        contentWebView.setOnTouchListener(webTouchListener);
        String userAgent = contentWebView.getSettings().getUserAgentString();


        // The app suffix is appended to the default user agent; showNews appends it again only
        // when the string does not already end with it.
        String userAgentFinal = AppUtils.newStringBuilder(userAgent).append(AppConstants.userAgentSuffix).toString();
        contentWebView.getSettings().setUserAgentString(userAgentFinal);

        // 主题适配
        this.theme = String.valueOf(ThemePrefs.getIntValue("theme", 1));
        // Theme "1" is the dark branch; any other value, such as 2, gives the light f6f5f3
        // backgrounds.
        boolean isLightTheme = !this.theme.equals("1");
        if (isLightTheme) {
            contentWebView.setBackgroundColor(0x00000000);
            contentWebView.setBackgroundResource(R.color.color_white_f6f5f3);
            newsContentLayout.setBackgroundResource(R.color.color_white_f6f5f3);
        }else{
            contentWebView.setBackgroundColor(0x00000000);
            contentWebView.setBackgroundResource(R.color.color_dark_303030);
            newsContentLayout.setBackgroundResource(R.color.color_dark_303030);

        }

        appContext = (MyApplication) getApplication();
        this.textSizeLayout = findViewById(R.id.setTextSizeLayout);
        this.textSizeLabel = (TextView)findViewById(R.id.setTextSizeLabel);

        this.textSizeLabelSmall = (TextView)findViewById(R.id.setTextSizeLabelSmall);
        this.textSizeLabelBig = (TextView)findViewById(R.id.setTextSizeLabelBig);
        this.textSizeImage = (ImageView)findViewById(R.id.setTextSizeImgLabel);

        intent = getIntent();
        isTopNews = intent.getBooleanExtra("isTopNews", false);
        // Only the part before the first comma becomes the title, so "Forex,Gold" shows "Forex".
        // The else branch runs only when split drops everything, as for a value made of commas
        // alone.
        if ((intent.getStringExtra("newsClassName").split(",")).length > 0) {
            titleText.setText(intent.getStringExtra("newsClassName").split(",")[0]);
        } else {
            titleText.setText(intent.getStringExtra("newsClassName"));
        }
        // With onCreate true, a cached article shows the dialog and loads the page, while an
        // uncached one sets needsReload and requests the content.
        showNews(isLightTheme, true); // 显示新闻
        try {//置新闻状态为已读
            // Marking the article as read happens after showNews; a SQLiteException is only logged
            // and does not stop the screen.
            DialogUtil.markNewsRead(intent.getStringExtra("newsId"));
        } catch (SQLiteException e) {
            AppLogger.logException("设置新闻状态为已读报错", e,false);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.appendAndLogCommand(AppUtils.buildLogPrefix(new StringBuilder(), logTag, "_HB", "Command|"), logTag, "_HB");
            // Starting the hide animation does not consume the key, so the same press also goes
            // back in the page or leaves the screen.
            if (textSizeLayout.getVisibility() == View.VISIBLE) {
                toggleTextSizePanel();
            }
            // Web history is walked first; the screen is left only once the web view has no page
            // to go back to.
            if (contentWebView != null && contentWebView.canGoBack()) {
                contentWebView.goBack();
                return true;
            }
            // The polling timer is cancelled before leaving so its task stops running after exit.
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            exit();
            animationActivityGoBack();
            return true;
        }
        // The menu key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected  void onResume(){
        super.onResume();
        // When pendingThemeRefresh is set, the intent and theme are read again and the article is
        // rebuilt with onCreate false, so a page that is already loaded gets fresh JSON rather
        // than a reload.
        if (pendingThemeRefresh) {
            intent = getIntent();
            // 主题适配
            this.theme = String.valueOf(ThemePrefs.getIntValue("theme", 1));
            showNews(!this.theme.equals("1"), false);
            pendingThemeRefresh = false;
        }
        MarketOptionActivity.initMenuColor();
        // 主题适配
        if (!String.valueOf(ThemePrefs.getIntValue("theme", 1)).equals("1")) {
            contentWebView.setBackgroundColor(0x00000000);
            contentWebView.setBackgroundResource(R.color.color_white_f6f5f3);
            newsContentLayout.setBackgroundResource(R.color.color_white_f6f5f3);
        }else{
            contentWebView.setBackgroundColor(0x00000000);
            contentWebView.setBackgroundResource(R.color.color_dark_303030);
            newsContentLayout.setBackgroundResource(R.color.color_dark_303030);
        }

        StatusBarTheme.applyStatusBarStyle(this);
        if (!String.valueOf(ThemePrefs.getIntValue("theme", 1)).equals("1")) {

            titleFrame.setBackgroundColor(getResources().getColor(R.color.color_white_f8f8f8));
            titleLeftButton.updateIcon(R.drawable.ic_back_light);
            titleLeftButton.setColorRes(R.color.color_orange_fc7f4d);
            titleRightButton.updateIcon(R.drawable.ic_news_textsize_light);
            titleRightButton.setColorRes(R.color.color_orange_fc7f4d);
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_414141,titleText);
            titleRightDivider.setBackgroundColor(getResources().getColor(R.color.color_white_dcdcdc));
            View titleBottomLine = titleFrame.findViewById(R.id.title_bottom_line);
            titleBottomLine.setBackgroundColor(getResources().getColor(R.color.color_white_bebebe));

            textSizeLayout.setBackgroundResource(R.drawable.shape_news_textsize_set_light);
            textSizeImage.setImageResource(R.drawable.ic_news_textsize_dark_light);
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_414141,textSizeLabel);
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_414141,textSizeLabelSmall);
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_414141,textSizeLabelBig);

            textSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.layer_newstextsize_light));
            textSizeSeekBar.setThumb(getResources().getDrawable(R.drawable.ic_seekbar_thumb_light));

        } else {

            titleFrame.setBackgroundColor(getResources().getColor(R.color.act_title_bg));

            titleLeftButton.updateIcon(R.drawable.ic_back);
            titleLeftButton.setColorRes(R.color.color_orange);
            titleRightButton.updateIcon(R.drawable.ic_news_textsize);
            titleRightButton.setColorRes(R.color.color_orange);
            AppUtils.setTextColorFromActivity(this, R.color.act_title_name,titleText);
            titleRightDivider.setBackgroundColor(getResources().getColor(R.color.color_dark_121212));
            View titleBottomLine = titleFrame.findViewById(R.id.title_bottom_line);
            titleBottomLine.setBackgroundColor(getResources().getColor(R.color.act_title_bg));

            textSizeLayout.setBackgroundResource(R.drawable.shape_news_textsize_set);
            textSizeImage.setImageResource(R.drawable.ic_news_textsize);
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_bebebe,textSizeLabel);
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_bebebe,textSizeLabelSmall);
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_bebebe,textSizeLabelBig);

            textSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.layer_newstextsize));
            textSizeSeekBar.setThumb(getResources().getDrawable(R.drawable.ic_seekbar_thumb));
        }
        seekBarContainer.requestLayout(); // 重新调整布局
        newNoteChangeStatus();
        // Makes this activity the trading service's current context while it is in front.
        BambooTradingService.currentContext = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent and the intent field both refer to the new article before
        // showNews reads its extras. With onCreate false, a cached article is pushed to the page
        // that is already loaded.
        setIntent(intent);
        animationActivityGoNext();
        this.intent = getIntent();
        try {
            isTopNews = this.intent.getBooleanExtra("isTopNews", false);
            DialogUtil.markNewsRead(this.intent.getStringExtra("newsId"));
        } catch (SQLiteException e) {
            AppLogger.logException("设置新闻状态为已读报错", e,false);
            e.printStackTrace();
        }
        this.theme = String.valueOf(ThemePrefs.getIntValue("theme", 1));
        showNews(!this.theme.equals("1"), false);
        if ((this.intent.getStringExtra("newsClassName").split(",")).length > 0) {
            titleText.setText(this.intent.getStringExtra("newsClassName").split(",")[0]);
        } else {
            titleText.setText(this.intent.getStringExtra("newsClassName"));
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The timer is cancelled and cleared, and the Cordova web view is destroyed, so neither
        // polling nor the page outlives the activity.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (contentWebView != null) {
            contentWebView.getCordovaWebView().handleDestroy();
        }
    }

    /**
     * Builds the plain query string that showNews Base64-encodes into the "info" key; its values
     * come from the intent, the device and the logger's globals.
     */
    public String buildQueryString() {
        StringBuffer result = new StringBuffer("newsId=");
        result.append(intent.getStringExtra("newsId"));
        int inFlag = intent.getIntExtra("comeInFlag", -1);
        // inFlag is sent as 0 only for comeInFlag 0 and as 1 otherwise. A missing extra reads as
        // -1, giving "&inFlag=1&beFrom=-1"; 0 gives currentMark as beFrom; a value such as 3 gives
        // newsClassCode.
        result.append(AppUtils.newStringBuilder("&inFlag=").append(inFlag != 0 ? 1 : inFlag).toString());
        if (inFlag == 0) {
            result.append(AppUtils.newStringBuilder("&beFrom=").append(intent.getStringExtra("currentMark")).toString());
        } else if (inFlag > 0) {
            result.append(AppUtils.newStringBuilder("&beFrom=").append(intent.getStringExtra("newsClassCode")).toString());
        } else {
            result.append("&beFrom=-1");
        }

        result.append("&appFlag=1");
        result.append("&appVer="+ AppLogger.appVersion);              //appVer	    当前app软件版本号；
        result.append("&customFlag="+ ServerIpSelector.pendingCount);
        result.append("&model="+ DeviceInfo2.getModel());               //model	        机型；
        result.append("&cpu="+ DeviceInfo2.getErrorValue());
        DeviceInfo2.getZeroValue();
        result.append("&cpuNum="+ 0);
        result.append("&frequency="+ DeviceInfo2.getCpuFreq());             //frequency	    cpu频率；
        result.append("&memory="+ DeviceInfo2.readMemTotal(2));                //memory	    内存大小；
        result.append("&mac="+ AppLogger.macAddress);                  //mac	        mac号；
        result.append("&imei="+ AppLogger.imei);                 //imei	        imei号；
        result.append("&display="+ DeviceInfo2.displayMetrics.heightPixels+"x"+ DeviceInfo2.displayMetrics.widthPixels);            //display	    手机分辨率；
        result.append("&dpi="+ DeviceInfo2.displayMetrics.densityDpi);                  //dpi	        手机dpi；
        result.append("&size="+ DeviceInfo2.getScreenSize(DeviceInfo2.displayMetrics));                 //size	        手机屏幕尺寸；
        result.append("&osVer="+ DeviceInfo2.getOsVersion());            //osVer	        手机系统版本号；
        result.append("&sdklevel="+ DeviceInfo2.getSdkVersion());         //sdklevel	    sdk版本；

        // The logger's phone number is used when non-empty; otherwise the phoneNumForLog
        // preference is used, or "" when that is unset.
        if (AppLogger.phoneNo != null && !"".equals(AppLogger.phoneNo)) {
            result.append(AppUtils.newStringBuilder("&pNum=").append(AppLogger.phoneNo).toString());
        } else {
            result.append(AppUtils.newStringBuilder("&pNum=").append(AppPrefs.getStringPref("phoneNumForLog", "")).toString());
        }
        result.append(AppUtils.newStringBuilder("&pTime=").append(DateUtils.formatMillisWith(System.currentTimeMillis(), "yyyyMMddHHmmss")).toString());
        TimeZone timeZone = TimeZone.getDefault();
        // The raw offset is converted from ms to seconds, so UTC+8 (28,800,000 ms) is sent as
        // 28800, with no daylight saving included.
        int timeZoneValue = timeZone.getRawOffset() / 1000;
        result.append(AppUtils.newStringBuilder("&pTZone=").append(timeZoneValue).toString());
        result.append("&pZoneNam=" + timeZone.getDisplayName());
        result.append("&siminfo="+ AppLogger.simInfo);
        return result.toString();
    }

    /**
     * Tells the page the screen is closing, then brings the chart screen forward.
     */
    protected void exit() {
        sendExitResult();

        Intent intentGo = new Intent(this, WatchChartTakeOrderActivity.class);
        // REORDER_TO_FRONT moves an existing chart activity to the top of the task instead of
        // creating a second one.
        intentGo.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intentGo);
    }

    public void sendExitResult() {
        if (exitCallback != null) {
            exitResult = new PluginResult(PluginResult.Status.OK);
            exitResult.setKeepCallback(true);
            exitCallback.sendPluginResult(exitResult);
        }
    }

    @Override
    public void showMyCusttomToast(String hintMsg, int BACK_PRESS_DELAY) {
        TradeUtils.showMinMessage(0, this, hintMsg, BACK_PRESS_DELAY, 0);
    }

    public void dismissCycleProgressPopup(int flag) {
        if (cycleProgressPopup != null) {
            // The pending delayed show is cancelled first so the popup can't appear after this
            // call; it is dismissed only if it is already showing.
            cycleProgressPopup.cancelDelayedShow();
            if (cycleProgressPopup.isShowing()) {
                cycleProgressPopup.dismissKey(flag);
            }
        }
    }


    public void onTradingConStatusChange(int status, int oldStatus, Bundle bundle) {

    }

    public void onOptionConStatusChange(int status, int oldStatus, Bundle bundle) {

        // Reloads only when the new status is 1, the old status is not 2 and the no-connection
        // image is showing, so it does not run while content is on screen.
        if (status == 1 && oldStatus != 2 && noConnectImage.getVisibility() == View.VISIBLE) {
            noConnectImage.setVisibility(View.GONE);
            loadNewsContent();
        }
    }
    public void sendContentToWeb() {
        if (newsContentCallback != null) {
            // The handler message is posted before the result is sent; nothing is sent when the
            // page has not given a callback yet.
            Message message = new Message();
            message.what = msgContentReady;
            handler.sendMessage(message);
            contentResult = new PluginResult(PluginResult.Status.OK, this.getContentJson());
            contentResult.setKeepCallback(true);
            newsContentCallback.sendPluginResult(contentResult);
            AppUtils.appendAndLogDebug(new StringBuilder(),logTag, "传递新闻内容", "Web", "News");
        }
    }

    boolean firstTextSizeSent = true;

    public void sendTextSizeResult() {
        if (textSizeCallback != null) {
            // The 0 to 99 progress is scaled to a fraction; for example, 50 is sent as 0.5f.
            textSizeResult = new PluginResult(PluginResult.Status.OK, (float)this.textSize / 100f);
            textSizeResult.setKeepCallback(true);
            textSizeCallback.sendPluginResult(textSizeResult);

            // Only the first send posts msgTextSize. The flag is cleared after any send with a
            // callback present, so later seek bar changes send only the value.
            if (firstTextSizeSent) {
                Message message = new Message();
                message.what = msgTextSize;
                handler.sendMessage(message);
                AppUtils.appendAndLogDebug(new StringBuilder(),logTag, "首次传递字体大小", "Web", "News");
            }
            firstTextSizeSent = false;
        }
    }

    public void loadNewsContent() {
        // A request is made only when quoteConnStatus is neither 3 nor 4; for those two values the
        // no-connection image replaces the web view instead.
        if (QuoteConnectionMonitor.quoteConnStatus != 3 && QuoteConnectionMonitor.quoteConnStatus != 4) {
            if (isTopNews) {
                TopNewsFetchTask fetchTask = new TopNewsFetchTask(this,intent.getStringExtra("newsId"));
                fetchTask.start(new String[0]);
            } else {
                //请求新闻内容
                Intent intentNews = AppUtils.newIntentWithInt("request", 18);
                intentNews.putExtra("newsId", intent.getStringExtra("newsId"));
                appContext.dispatchIntent(intentNews, "NewsContentActivity");
            }
            // The dialog is shown on both fetch paths; the load-error handler cancels it.
            showProgressDialog();
            return;
        }
        AppUtils.appendAndLogDebug(new StringBuilder(),logTag, "_reRequest: 当前处于断网状态不需要请求新闻内容数据", "App", "News");
        noConnectImage.setVisibility(View.VISIBLE);
        contentWebView.setVisibility(View.GONE);
    }

    /**
     * 显示或隐藏字体大小设置面板
     */
    public void toggleTextSizePanel() {
        // The height is read before any visibility change and is used as the slide-up distance for
        // hiding, over 300 ms.
        int height = this.textSizeLayout.getHeight();
        if (this.textSizeLayout.getVisibility() == View.VISIBLE) { // 消失
            TranslateAnimation animation = new TranslateAnimation(0,0,0,-height);
            animation.setDuration(300);
            animation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
            animation.setAnimationListener(new NewsContentFadeOutListener(this));
            this.textSizeLayout.clearAnimation();
            this.textSizeLayout.startAnimation(animation);
        } else { // 显示
            // INVISIBLE keeps the panel in the layout but unseen, and its height is the start
            // offset for sliding down into place.
            this.textSizeLayout.setVisibility(View.INVISIBLE);
            // 获取修正后的高度
            int height2 = this.textSizeLayout.getHeight();
            TranslateAnimation animation = new TranslateAnimation(0,0,-height2, 0);
            animation.setDuration(300);
            animation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
            animation.setAnimationListener(new NewsContentFadeInListener(this));
            this.textSizeLayout.clearAnimation();
            this.textSizeLayout.startAnimation(animation);
        }
    }

    /**
     * 显示新闻：缓存中有该新闻时加载新闻网页并传递内容，否则请求新闻内容
     */
    public void showNews(boolean isLightTheme, boolean onCreate) {

        String title = intent.getStringExtra("newsTitle");
        // A null title becomes "" so the put into contentJson and the page get a string.
        if (title == null) {  // 以防返回的title==null出现空指针
            AppLogger.enqueueLog("App", "News", "新闻界面初始化数据时，取到了空的标题，进行应急容错处理！");
            title = "";
        }
        // newsTime must be a decimal integer string; Integer.parseInt throws on null or on
        // non-numeric text.
        String date = DateUtils.formatDateTimeMinute(Integer.parseInt(intent.getStringExtra("newsTime")));
        String origin = intent.getStringExtra("newsOriginName");
        String sourceCode = intent.getStringExtra("newsOriginCode");
        String source = sourceCode == null ? "" : sourceCode;

        String newsDetails = ""; //文章详情内容
        String newsCom = "0";
        String newsId = "";
        boolean isCache = false;  // 是否存在缓存
        // A cache hit needs the map that matches isTopNews to hold the newsId; the same entry
        // provides the body, the comment flag and the pcid.
        if (isTopNews && AppConstants.topNewsContents.containsKey(intent.getStringExtra("newsId"))) {
            newsDetails = AppConstants.topNewsContents.get(intent.getStringExtra("newsId")).getNewsContent();
            newsCom = AppConstants.topNewsContents.get(intent.getStringExtra("newsId")).getIsComment();
            newsId = AppConstants.topNewsContents.get(intent.getStringExtra("newsId")).getLastPcId();
            isCache = true;
        } else if (!isTopNews && AppConstants.newsContentMap.containsKey(intent.getStringExtra("newsId"))) {
            newsDetails = AppConstants.newsContentMap.get(intent.getStringExtra("newsId")).getNewsContent();
            newsCom = AppConstants.newsContentMap.get(intent.getStringExtra("newsId")).getIsComment();
            newsId = AppConstants.newsContentMap.get(intent.getStringExtra("newsId")).getLastPcId();
            isCache = true;
        }
        try {
            AppLogger.enqueueLog("App", "News", "新闻内容界面新闻信息：ID:" + intent.getStringExtra("newsId") + "是否存在缓存：" + isCache + "  是否开启评论："+newsCom);
        } catch (Exception e) {
            AppLogger.logException("打印新闻新闻异常：", e, false);
        }
        if (isCache) { // 打开缓存中的新闻消息

            if (onCreate){
                showProgressDialog();
            }
            // A cached entry with an empty or null body starts the polling timer; a non-empty body
            // hides the no-content text.
            if (newsDetails == null || newsDetails.length() <= 0) {
                startPolling();
            } else {
                noContentText.setVisibility(View.GONE);
            }
            WebSettings webSet = contentWebView.getSettings();
            webSet.setJavaScriptEnabled(true);
            // JavaScript is on for the plugin scripts, while file: URLs get no access to other
            // files or origins.
            webSet.setAllowFileAccessFromFileURLs(false);
            webSet.setAllowUniversalAccessFromFileURLs(false);
            String userAgent = webSet.getUserAgentString();
            // This check keeps the suffix from being appended twice, since onCreate already added
            // it.
            if (userAgent == null || !userAgent.endsWith(AppConstants.userAgentSuffix)) {
                String userAgentFinal = AppUtils.newStringBuilder(userAgent).append(AppConstants.userAgentSuffix).toString();
                webSet.setUserAgentString(userAgentFinal);
            }
            contentWebView.setWebViewClient(new NewsWebViewClient(contentWebView.engine));
            contentWebView.setWebChromeClient(new SystemWebChromeClient(contentWebView.engine));
            contentWebView.attachLongClickListener(true, this);   //长按监听
            try {
                contentJson.put("id", intent.getStringExtra("newsId"));

                contentJson.put("title", title);
                contentJson.put("date", date);
                contentJson.put("content", newsDetails);
                MyApplication appContext = ((MyApplication) getApplicationContext());
                contentJson.put("token", appContext.pageTitle);
                if (isLightTheme) {
                    contentJson.put("theme", "white");
                } else {
                    contentJson.put("theme", "black");
                }
                contentJson.put("source", source);
                // The comment flag is false only for the exact string "0"; any other value turns
                // comments on.
                if (newsCom.equals("0")) {
                    contentJson.put("comment", false);
                } else {
                    contentJson.put("comment", true);
                }
                contentJson.put("pcid", newsId);
                String queryString = buildQueryString();
                // The query string is encoded as UTF-8 bytes and Base64-encoded into "info"; any
                // exception in building the JSON is logged, and the keys set so far stay.
                contentJson.put("info", Base64Util.encode(queryString.getBytes("UTF-8"), 10));
            } catch (Exception e) {
                AppLogger.logException("收集新闻信息生成json报错：",e,false);
            }

            // A hidden web view is shown again unless the last load failed; in that case the
            // reload below makes it visible.
            if (contentWebView.getVisibility() == View.GONE) {
                if(loadError == false) {
                    contentWebView.setVisibility(View.VISIBLE);
                }
            }
            if (noConnectImage.getVisibility() == View.VISIBLE) {
                noConnectImage.setVisibility(View.GONE);
            }
            // The page is loaded only on first open, after a load error or when needsReload is
            // set, and both flags are reset; otherwise the page is already loaded and only gets
            // the new JSON.
            if(onCreate || loadError || needsReload){
                String infoToString = TradeUtils.getFullVersion();
                // The URL carries the platform and full app version, plus uuid, mac and imei
                // values, each passed through buildTimestampToken.
                StringBuilder newStringBuilder = AppUtils.newUrlBuilder("https://bridge.news.example/talk/news?type=", "android", "&version=", infoToString, "&uuid=");
                newStringBuilder.append(TradeUtils.buildTimestampToken(TradeUtils.getDeviceInfo(this)));
                newStringBuilder.append("&mac=");
                newStringBuilder.append(TradeUtils.buildTimestampToken(DeviceInfo2.getMacAddress3(this)));
                newStringBuilder.append("&imei=");
                newStringBuilder.append(TradeUtils.buildTimestampToken(DeviceInfo2.getImei(this)));
                String url = newStringBuilder.toString();
                contentWebView.loadUrl(url);
                contentWebView.setVisibility(View.VISIBLE);
                loadError = false;
                needsReload = false;
            }else{
                sendContentToWeb();
            }
        } else { //网络请求
            // needsReload is set only on the first open, so the showNews call that follows the
            // fetched content loads the page instead of pushing to a page that does not exist.
            if(onCreate) {
                needsReload = true;
            }
            loadNewsContent();
        }
    }


    public void startPolling() {
        // Only one timer is ever created. Its first run is immediate, then it repeats every 3000
        // ms; it is cancelled on the back-key path and in onDestroy.
        if (refreshTimer == null) {
            refreshTimer  = new Timer();
            NewsContentTimerTask timerTask = new NewsContentTimerTask(this);
            refreshTimer.schedule(timerTask, 0, 3000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest bundleRequest) {
        // Only protocol events are handled. Code 18 rebuilds the article from the now-filled
        // cache; 28 and 32 call newNoteChangeStatus; 33 dismisses the cycle progress popup.
        if (bundleRequest.getName().equals(AppConstants.protocolEventAction)) {
            switch (bundleRequest.getCode()) {
                case 18:
                    showNews(!String.valueOf(ThemePrefs.getIntValue("theme", 1)).equals("1"), false);
                    break;
                case 28:
                case 32:
                    newNoteChangeStatus();
                    break;
                case 33:  // 取消显示菊花对话框
                    dismissCycleProgressPopup(6);
                    break;
                default:
                    break;
            }

        }
    }

    private void showProgressDialog() {
        // A single dialog instance is reused: if it is showing it is cancelled, it is created on
        // first use, and then it is shown again.
        if (progressDialog!= null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if(progressDialog == null) {
            progressDialog = new ProgressDialog2(this, "正在请求数据", true, true, true);
        }
        progressDialog.show();
    }

    public void newNoteChangeStatus() {}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty result arrays are ignored, and only the first permission and its grant result are
        // checked.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        String  permission = permissions[0];
        // Only request code 5 on Android M or later is handled.
        if (requestCode == 5) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults[0]== PackageManager.PERMISSION_DENIED) {
                    /* 拒绝后，返回True,弹框询问权限(继续拒绝)，返回False,永不再提示(设置-权限)
                    * */
                    boolean ifNeverShow = shouldShowRequestPermissionRationale(permission);
                    if (!ifNeverShow) { //永不提示
                        //dialog 提示用户只能去权限设置的地方设置权限
                        SharedPreferences.Editor edit = ServerIpSelector.riskPrefs.edit();
                        // When the system will no longer show the prompt, 2 is stored under the
                        // permission's name in riskPrefs. commit writes it synchronously before
                        // the explanation is shown.
                        edit.putInt(permission, 2);
                        edit.commit();
                        showPermissionExplain(permission);
                    }
                }else{
                    // Once granted, the pending image long-click action runs with tempView and
                    // tempContext.
                    BambooUtil.handleImageLongClick(tempView,tempContext);
                }
            }
        }
    }
}
