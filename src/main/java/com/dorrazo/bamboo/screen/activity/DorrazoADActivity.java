/*
 * Shows a startup advertisement described by a LogoADInfoJson from the launching intent. It loads
 * a cached GIF, or failing that a bitmap, under a key derived from the media URL, lays out half-
 * or full-screen views, and reports a display statistic. On the first window focus while isCount
 * is false, the countdown runnable is submitted to a named pool thread. From then on isCountFinish
 * and isClickCloseBtn decide whether back, close and resume finish the activity through
 * finishImpl. A WebViewFragment layout is inflated on demand, and this activity acts as its
 * listener and as a minimal CordovaInterface host. In test mode ("IsTestWeb") the ad is skipped,
 * the given URL opens directly, and onResume never finishes the activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.Md5Utils;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AdMediaCache;
import com.dorrazo.bamboo.common.util.LogoAdManager;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.GifImageViewMovie;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.draw.util.common.AppUtils;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * 开机广告页面
 */
public class DorrazoADActivity extends BaseActivity implements CordovaInterface, WebViewFragment.WebViewListener {
    /** 当前Activity标志，日志用 */
    String ACTIVITY_FLAG = "DORRAZO_AD";
    /**
     * 进度条提示文字
     **/
    TextSwitcher progressTextSwitcher = null;
    /**
     * 切换动画
     **/
    Animation nextIn = null;
    Animation nextOut = null;
    Animation preIn = null;
    Animation preOut = null;
    /**
     * 读取进度文字的顺序标志
     **/
    private int posi = 0;
    /**
     * 进度条提示文字
     **/
    private String[] progressContent = {AppUtils.getAppString(R.string.checking_networkSet)};
    /**
     * 记录加载失败的原始url
     * */
    private String loadFailUrl = "";
    /**
     * True only between visibleWebView(true) and visibleWebView(false); refreshWebViewBtn and
     * onKeyDown read it to know whether webFragment is in use.
     */
    boolean webViewIsShow = false; // 控制是否显示webview
    // 广告显示时长（秒）
    double adCountNum = 5;
    // 记录是否开始了倒计时
    boolean isCount = false;
    /**
     * Read by onKeyDown, onResume, onStop and the web close button: once true, back or close
     * finishes the activity instead of only hiding the web view.
     */
    boolean isCountFinish = false;
    /** 刷新倒计时消息 **/
    public final int MSG_REFRESH_COUNT = 1;
    /**
     * Null until the first visibleWebView(true) inflates it through initWebView; that null check
     * is also how visibleWebView knows the layout still has to be added to the page frame.
     */
    private FrameLayout webViewLayout;
    private WebViewFragment webFragment;

    // 记录是否点击了关闭按钮
    private boolean isClickCloseBtn = false;
    private CustomButtonWithAnimationBg popupBrowser;
    private LinearLayout adQianJing;
    // 专用于广告图片展示的view
    private GifImageViewMovie adImage;

    private LinearLayout skipBtnLayout;
    private LinearLayout skipBtnLayoutFullScreen;

    private CustomButtonWithAnimationBg popupBackBtn; // 后退按钮
    private CustomButtonWithAnimationBg popupForwordBtn; // 前进按钮
    private CustomButtonWithAnimationBg popupDelBtn; // 关闭按钮
    private TextView btn_reload;

    /**
     * Replaced on every page start and cancelled on page finish, on close, on back-finish and when
     * the web view is hidden; it is null until a page has started.
     */
    Timer timer;

    /**
     * @Title: initView
     * @Description: 根据广告信息初始化图片广告界面，没有广告时直接关闭
     * @param adInfo2 广告的信息类
     */
    private void initView(LogoADInfoJson adInfo2) {
        // No ad to show: close at once with a fade, before any view is looked up or set up.
        if (adInfo2 == null) {// 没有需要展示的广告
            finishImpl();
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
            return;
        } else {
            // 获取广告的显示时间
            double bgSecond = adInfo2.getBgSecond();
            // A non-positive duration falls back to 2.5 seconds: bgSecond 0 gives adCountNum 2.5,
            // while bgSecond 3 keeps 3.
            if (bgSecond <= 0) {
                this.adCountNum = 2.5;
            } else {
                this.adCountNum = bgSecond;
            }
        }
        // 判断是视频还是图片
        String adPathMd5;
        // mp4
        if (LogoAdManager.instance.isMp4(adInfo2)) {
            // The cache key is the MD5 of the lower-cased media address, from getBackToFrontImage
            // for MP4 ads and getDownLoadUrl otherwise, so URLs differing only in letter case
            // share one cached file.
            adPathMd5 = Md5Utils.md5String(adInfo2.getBackToFrontImage().toLowerCase());
        } else {
            adPathMd5 = Md5Utils.md5String(adInfo2.getDownLoadUrl().toLowerCase());
        }
        // If no valid file is stored under the MD5 key, the ad ID as a string is used instead; for
        // example, ID 42 looks up "42".
        if (!LogoAdManager.instance.isLocalFileValid(adPathMd5)) {
            adPathMd5 = "" + adInfo2.getAdID();
        }
        Movie movie = AdMediaCache.instance.loadGif(adPathMd5);
        // The GIF wins: a bitmap is loaded only when no movie was found, so at most one of the two
        // passed to setMovie is non-null.
        Bitmap bitmap = movie == null ? LogoAdManager.instance.loadBitmap(adPathMd5) : null;
        adImage = findViewById(R.id.ad_image);
        adImage.setMovie(movie, bitmap);
        adQianJing = findViewById(R.id.ad_qianjing);
        LinearLayout imageViewLayout = findViewById(R.id.imageView_layout);
        imageViewLayout.setVisibility(View.VISIBLE);
        LinearLayout adImageLayout = findViewById(R.id.imageView_showSize);
        LinearLayout videoViewLayout = findViewById(R.id.videoView_layout);
        // The video layout is hidden on every path; MP4 ads also go through the image view, keyed
        // from their back-to-front image.
        videoViewLayout.setVisibility(View.GONE);

        skipBtnLayout = findViewById(R.id.skipBtnLayout);
        skipBtnLayoutFullScreen = findViewById(R.id.skipBtnLayoutFullScreen);

        ImageView halfScreenLogo = findViewById(R.id.halfScreen_Logo);
        ImageView fullScreenLogo = findViewById(R.id.fullScreen_Logo);
        ViewGroup clText = (ConstraintLayout) findViewById(R.id.cl_text);

        boolean isGifAd = LogoAdManager.instance.isGif(adInfo2);

        int fullScreen = adInfo2.getFullScreen();

        // fullScreen 0 shows the half-screen logo and text block, and 1 shows the full-screen logo
        // and hides the text; any other value leaves those views as the layout declares them. Both
        // branches hide both skip layouts.
        if (fullScreen == 0) { // 半屏

            if (isGifAd) { // 半屏,且为gif
                // Height 0 with weight 8 sizes the GIF area by weight against its siblings, and
                // the bottom strip below it is painted white.
                LinearLayout.LayoutParams layouAdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 8);
                adImageLayout.setLayoutParams(layouAdParams);

                LinearLayout halfScreenBottom = findViewById(R.id.halfScreenBottom);
                halfScreenBottom.setBackgroundColor(getResources().getColor(R.color.color_white));
            }
            halfScreenLogo.setVisibility(View.VISIBLE);

            fullScreenLogo.setVisibility(View.GONE);

            clText.setVisibility(View.VISIBLE);

            skipBtnLayoutFullScreen.setVisibility(View.GONE);
            skipBtnLayout.setVisibility(View.GONE);
        } else if (1 == fullScreen) { //全屏
            halfScreenLogo.setVisibility(View.GONE);

            fullScreenLogo.setVisibility(View.VISIBLE);

            clText.setVisibility(View.GONE);

            skipBtnLayoutFullScreen.setVisibility(View.GONE);
            skipBtnLayout.setVisibility(View.GONE);
        }

        View adLayout = findViewById(R.id.adLayout);
        String adUrl = adInfo2.getClickUrl();
        // A tap handler is attached only when there is a click URL; a null or empty URL clears any
        // handler.
        if (adUrl == null || "".equals(adUrl)) {
            adLayout.setOnClickListener(null);
        } else {
            adLayout.setOnClickListener(adImageClickListener);
        }
    }

    /**
     * @Title: openBySystemWeb
     * @Description: 通过系统浏览器打开链接
     * @param url 链接地址
     */
    final void openBySystemWeb(String url) {
        // Set before startActivity so the flag already marks that an external browser was opened.
        isSystemWebShowing = true;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * @Title: refreshWebViewBtn
     * @Description: 刷新前进、后退按钮的状态
     */
    final void refreshWebViewBtn() {
        // webFragment is assigned only once the web view has been shown, so this guard keeps a
        // null fragment from being touched.
        if (webViewIsShow) {
            webFragment.updateNavButtons();
        }
    }

    /**
     * @param visible 是否显示webview
     * @param url 要加载的地址
     */
    final void visibleWebView(boolean visible, String url) {
        // 生成并显示广告加载webview
        boolean isAdd = false;
        if (webViewLayout == null) {
            // Hiding a web view that was never created does nothing.
            if (!visible) {
                return;
            }
            isAdd = true;
            initWebView();

        }
        if (visible) {
            adImage.setVisibility(View.GONE);
            adQianJing.setVisibility(View.GONE);

            // Only the first show adds the inflated layout to llt_logopage; later shows reuse it,
            // because adding a view that already has a parent throws IllegalStateException.
            if (isAdd) {
                FrameLayout frame_logopage = (FrameLayout) findViewById(R.id.llt_logopage);
                frame_logopage.addView(webViewLayout);
            }
            webViewLayout.setVisibility(View.VISIBLE);
            webViewIsShow = true;

            try {
                // The fragment is looked up by id inside the inflated layout and configured from
                // this bundle. Orientation is then unlocked while web content shows, whereas
                // onCreate and the close button lock it to portrait.
                Bundle arg = new Bundle();
                arg.putString("intent_webview_load_url", url);
                arg.putBoolean("intent_webview_trading_channel", false);
                arg.putBoolean("intent_webview_wait_window", true);
                arg.putInt("intent_webview_title_style", 1);
                arg.putInt("intent_webview_web_setting", 5);
                arg.putBoolean("intent_webview_open_software", true);
                webFragment = (WebViewFragment) getFragmentManager().findFragmentById(R.id.browser_webview);
                webFragment.initFromBundle(arg);
                webFragment.setDisplayStyle(2, false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (Exception e) {
                // Any failure here is only logged; the web layout has already been made visible
                // and stays so.
                AppLogger.logException("切换到前台广告:加载web内容时出错", e, true);
            }
        } else {
            adImage.setVisibility(View.VISIBLE);
            adQianJing.setVisibility(View.VISIBLE);
            // Hiding restores the ad image and its foreground, and cancels the page-load timer if
            // one exists.
            webViewLayout.setVisibility(View.GONE);
            webViewIsShow = false;
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.logOperate(AppUtils.newLoggedBuilder("GoPage|").append(ACTIVITY_FLAG).toString());
        /** 设置不需要监测是否重启 **/
        this.setCheckRestartResult(false);
        /** 设置不使用自定义状态栏 **/
        this.setUseCustomStatusBar(false);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 在onCreate中赋值uiContext
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_logo_ad_start);

        // 设置沉浸式状态栏
        StatusBarTheme.applyStatusBarStyle(this);

        // The test flag decides the whole startup path here, and later stops the countdown and the
        // automatic finish on resume.
        isTestFlag = this.getIntent().getBooleanExtra("IsTestWeb", false);

        if (!isTestFlag) {
            adInfo = (LogoADInfoJson) this.getIntent().getSerializableExtra("CurrentADInfo");
            initView(adInfo);
            if (adInfo != null) {
                // Sent only for a real ad: the fixed arguments 2 and 1, the ad's mId, and the
                // current time in whole seconds (milliseconds divided by 1000, cast to int).
                TradeUtils.sendAdStatistic(2, adInfo.getmId(), 1,
                        (int) (System.currentTimeMillis() / 1000));
            }
        } else {
            // Test mode skips initView, so the two views that visibleWebView toggles are looked up
            // here before TestWebURL is opened.
            adImage = findViewById(R.id.ad_image);
            adQianJing = findViewById(R.id.ad_qianjing);
            visibleWebView(true, getIntent().getStringExtra("TestWebURL"));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are both consumed. With the web view showing, history goes back if
        // possible; otherwise the activity finishes if the countdown is done, or else hides the
        // web view (finishes in test mode). Without the web view, the key finishes the activity
        // only after the countdown and is swallowed before it. Search is swallowed too.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            AppUtils.logAppendStrings(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"),
                    ACTIVITY_FLAG, "_HB");
            if (webViewIsShow) {
                if (webFragment.webView != null && webFragment.webView.canGoBack()) {
                    webFragment.webView.goBack();
                } else {
                    if (isCountFinish) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        finishImpl();
                        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
                    } else {
                        if (!isTestFlag) {
                            visibleWebView(false, null);
                        } else {
                            finishImpl();
                            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
                        }
                    }
                }
            } else {
                if (isCountFinish) {
                    finishImpl();
                    overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Object onMessage(String id, Object data) {
        // The id is compared ignoring case, and "exit" calls super.finish directly rather than
        // finishImpl. The method returns null for every message.
        if (id.equalsIgnoreCase("exit")) {
            super.finish();
        }
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        // On coming back, for example from the external browser, the activity finishes at once if
        // the countdown ended or close was clicked; test mode never finishes here.
        if (isCountFinish || isClickCloseBtn) {
            if (!isTestFlag) {
                finishImpl();
                overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (webFragment != null) {
            webFragment.onHostStop();
        }

        // Images are released only in the two states where onResume finishes the activity, so a
        // released image is not shown again.
        if (isCountFinish || isClickCloseBtn) {
            AesEcryption.recycleViewImages(adImage);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 开始广告倒计时
        if (hasFocus && !isCount) {
            // Each focus gain while isCount is still false submits adRunnable again; test mode
            // never starts the countdown.
            if (!isTestFlag) {
                ThreadPoolManager.getInstance().executeNamed(adRunnable, "adCountTimeTask");
            }
        }
    }

    // 跳过点击监听
    private View.OnClickListener skipBtnClickListener = new AdCloseClickListener(this);

    @Override
    public boolean pageFinishedListener(String url) {
        // A finished page stops the load timer and unlocks closing; btnClickListener refuses to
        // close until isShowCloseBtn is true.
        timer.cancel();
        isShowCloseBtn = true;
        return true;
    }

    @Override
    public boolean pageStartedListener(String url){
        // Each page start replaces the timer: the old one is cancelled, and a new
        // AdSplashTimerTask first runs after timeout (15000 ms), then once a second.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        AdSplashTimerTask timeTask = new AdSplashTimerTask(this);
        // 等待timeout后开始每秒执行一次
        timer.schedule(timeTask, timeout, 1000);
        return false;
    }
    @Override
    public boolean receivedErrorListener(int errorCode, String description, String failingUrl) {
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoadingListener(String url) {
        return true;
    }

    @Override
    public boolean btnClickListener(int myWebViewId) {
        // Id 0 (back) and id 1 (forward) are only logged and return true. Id 2 (close) shows a
        // 2-second toast and returns false until a page has finished loading. After that it locks
        // portrait, cancels the timer, and then finishes if the countdown is done; otherwise it
        // sets isClickCloseBtn and hides the web view, or finishes in test mode.
        switch (myWebViewId) {
            case 0:
                AppUtils.logAppendStrings(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG,
                        "_SB_WEB_B", "Command|"), ACTIVITY_FLAG, "_SB, 浏览器返回");
                return true;
            case 1:
                AppUtils.logAppendStrings(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG,
                        "_SB_WEB_F", "Command|"), ACTIVITY_FLAG, "_SB, 浏览器前进");
                return true;
            case 2:
                AppUtils.logAppendStrings(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG,
                        "_SB_WEB_D", "Command|"), ACTIVITY_FLAG, "_SB, 浏览器关闭");
                if (!isShowCloseBtn) {
                    showMyCusttomToast(getString(R.string.webloading), 2000, 0);
                    return false;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (timer != null) {
                    timer.cancel();
                }
                if (isCountFinish) {
                    finishImpl();
                } else {
                    if (!isTestFlag) {
                        isClickCloseBtn = true;
                        visibleWebView(false, null);
                    } else {
                        finishImpl();
                        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
                    }
                }
                break;
            default:
                return true;
        }

        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * The result and permission callbacks do nothing here, and hasPermission always answers false.
     */
    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    @Override
    public void startActivityForResult(CordovaPlugin plugin, Intent intent, int resultCode) {

    }

    /**
     * This pool is handed to Cordova through getThreadPool; a cached pool creates threads as tasks
     * arrive.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * 点击广告执行跳转
     */
    private View.OnClickListener adImageClickListener = new AdClickListener4(this);

    /**
     * @Title: initWebView
     * @Description: 初始化webview布局
     */
    public void initWebView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; visibleWebView attaches it to the page frame on first show.
        webViewLayout = (FrameLayout) inflater.inflate(R.layout.act_webview_browser, null);
    }

    /**
     * @Title: showMyCusttomToast
     * @Description: 提示信息
     * @param content
     * @param duration
     * @param delayMillis
     */
    public void showMyCusttomToast(final String content, final int duration, final int delayMillis) {
        TradeUtils.showMinMessage(0, DorrazoADActivity.this, content, duration, delayMillis);
    }

    public static final int MSG_VEBVIEW_OUTTIME = 2;
    /**
     * Delay in milliseconds before the splash timer task first runs after a page starts loading.
     */
    private long timeout = 15 * 1000;

    /** 广告倒计时Runnable **/
    private Runnable adRunnable = new DorrazoADCountdownRunnable(this);
    Handler handler = new DorrazoADHandler(this);

    LogoADInfoJson adInfo = null;
    /**
     * Stays false until the first page has finished loading; it gates the web close button.
     */
    boolean isShowCloseBtn = false;
    /**
     * Set when a link is handed to the system browser.
     */
    boolean isSystemWebShowing = false;
    boolean isTestFlag = false;
}
