/*
 * A Cordova system web view that uses either the standard engine or NoBackWebViewEngine, chosen by
 * setUseNewEngine before the engine is created. There are two setup paths. initCordova(Activity)
 * builds the engine itself, forbids mixed content on API 21+ and wires a new CordovaInterfaceImpl.
 * The other path calls initWebView, attachContext and initCordova(boolean, CordovaInterface) in
 * that order and reuses the host's interface. applyModeSettings then tunes WebSettings per numeric
 * mode, and it needs baseActivity to be set. onDraw and onOverScrolled report reaching the bottom
 * to an optional PageEndListener.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import app.util.text.outline.StringBuilderUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.news.NoBackWebViewEngine;
import com.dorrazo.bamboo.screen.activity.BaseActivity;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class MyWebView extends SystemWebView {
    public SystemWebViewEngine engine;
    private boolean useNewEngine;
    public BaseActivity baseActivity;

    /**
     * Only index 2 (NORMAL) is used by applyModeSettings.
     */
    WebSettings.TextSize[] textSizes = {
            WebSettings.TextSize.SMALLEST,
            WebSettings.TextSize.SMALLER,
            WebSettings.TextSize.NORMAL,
            WebSettings.TextSize.LARGER,
            WebSettings.TextSize.LARGEST
    };

    /**
     * Has effect only if called before initWebView or initCordova(Activity) creates the engine;
     * nothing sets the flag back.
     */
    public void setUseNewEngine() {
        this.useNewEngine = true;
    }

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachDownloadListener(Context context) {
        setDownloadListener(new WebDownloadListener(MyWebView.this, context));
    }

    public void attachLongClickListener(boolean tradeMode, Context context) {
        setOnLongClickListener(new LongClickPermissionListener(MyWebView.this, tradeMode, context));
    }

    /**
     * Set after the first bottom report from onDraw, so onDraw reports at most once per view;
     * onOverScrolled does not check it.
     */
    private boolean bottomReached = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!bottomReached && pageListener != null) {
            int webViewHeight = getHeight();
            // Content height is scaled by the zoom scale before it is compared with the view
            // height in pixels.
            float webContent = getContentHeight() * getScale();

            if (webViewHeight != 0 && webContent != 0) {
                // 滑动到了底部
                if (((int) webContent - webViewHeight) <= 10) {// 浮点型转化为int型可能有误差
                    pageListener.onPageEnd(true);
                    bottomReached = true;
                }
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Every vertical overscroll with a non-zero scrollY is reported with its clamped flag, so
        // this can fire many times.
        if (scrollY != 0 && pageListener != null) {
            pageListener.onPageEnd(clampedY);
        }
    }

    private PageEndListener pageListener;

    public void setPageListener(PageEndListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface PageEndListener {
        void onPageEnd(boolean scroll);
    }

    public void initCordova(final Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The activity must be a BaseActivity, or the cast throws; applyModeSettings later reads
        // this field.
        baseActivity = (BaseActivity) activity;
        ConfigXmlParser parser = new ConfigXmlParser();
        // Plugin entries and preferences come from the app's config.xml.
        parser.parse(activity);

        if (useNewEngine) {
            engine = new NoBackWebViewEngine(this);

        } else {
            engine = new SystemWebViewEngine(this);

        }

        CordovaWebView cordovaWebView = new CordovaWebViewImpl(engine);

        CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(activity);
        cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
    }

    /**
     * 新建 Cordova 引擎；须在设置 WebViewClient、WebChromeClient 之前调用
     */
    public void initWebView() {
        engine = useNewEngine ? new NoBackWebViewEngine(this) : new SystemWebViewEngine(this);
    }

    /**
     * 绑定宿主界面（须为 BaseActivity），applyModeSettings 用它取缓存路径
     */
    public void attachContext(Context context) {
        baseActivity = (BaseActivity) context;
    }

    /**
     * 用宿主自己的 CordovaInterface 初始化 initWebView 建好的引擎，插件与设置取自 config.xml；
     * allowMixedContent 为 true 时允许 https 页面加载 http 资源
     */
    public void initCordova(boolean allowMixedContent, CordovaInterface cordova) {
        // When mixed content is not allowed, or below API 21, the WebView default is left
        // unchanged.
        if (allowMixedContent && Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(cordova.getActivity());
        // Needs initWebView to have run first so that engine is set.
        CordovaWebView cordovaWebView = new CordovaWebViewImpl(engine);
        cordovaWebView.init(cordova, parser.getPluginEntries(), parser.getPreferences());
    }

    /**
     * 1 and 8 append the app's user-agent suffix and block file-URL cross access, and 1 also sets
     * normal text size. 2 only sets text size. 3–6, 9, 11 and 7 enable zoom, JavaScript and wide
     * viewport, add the suffix, disable caching and set normal text. 10 is similar but keeps
     * default caching, enables DOM storage and picks its background from the theme. Any other mode
     * changes nothing in the switch.
     */
    public void applyModeSettings(int mode) {
        WebSettings webSettings = this.getSettings();
        switch (mode) {
            case 1:
                webSettings.setUserAgentString(StringBuilderUtils.newStringBuilder(webSettings.getUserAgentString())
                        .append(AppConstants.USER_AGENT_SUFFIX).toString());
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setTextSize(textSizes[2]);
                break;
            case 2:
                webSettings.setTextSize(textSizes[2]);
                break;
            case 7:
                webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
                // 继续执行下面的通用设置
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 11:
                webSettings.setSupportZoom(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setUserAgentString(StringBuilderUtils.newStringBuilder(webSettings.getUserAgentString())
                        .append(AppConstants.USER_AGENT_SUFFIX).toString());
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setDisplayZoomControls(false);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webSettings.setTextSize(textSizes[2]);

                break;
            case 8:
                webSettings.setUserAgentString(StringBuilderUtils.newStringBuilder(webSettings.getUserAgentString())
                        .append(AppConstants.USER_AGENT_SUFFIX).toString());
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                break;
            case 10:
                webSettings.setSupportZoom(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setUserAgentString(StringBuilderUtils.newStringBuilder(webSettings.getUserAgentString())
                        .append(AppConstants.USER_AGENT_SUFFIX).toString());
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDisplayZoomControls(false);
                // A transparent color is set first and then replaced by a theme resource. Theme
                // value 1, also the default when unset, gives the dark 414141 color, and any other
                // value gives white.
                setBackgroundColor(0);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    setBackgroundResource(R.color.color_dark_414141);
                }else {
                    setBackgroundResource(R.color.color_white);
                }

                break;
        }

        // Applied after every mode: DOM storage, an 8 MB (8*1024*1024 = 8388608 bytes) app cache
        // in the activity's cache directory, and file access. baseActivity must be set, or
        // getCacheDir throws.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = baseActivity.getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
    }
}
