/*
 * Hosts a Cordova-enabled web view that shows news for the selected contract and links the page's
 * JavaScript callbacks to native code. setContract and refreshClassHead work out the keywords and
 * contract key. setupContractInfo then builds a fresh NewsBase and issues requests through
 * reRequest. EventBus events from the quote connection lead to refreshNewsList, which sorts top
 * and normal lists and pushes them as JSON to the page's kept "list" callback. Visibility, the
 * ready flag and a 5000 ms retry task control the loading dialog and the no-connection hint.
 * Horizontal swipes become gallery slides or handler messages, and a picker dialog leads through
 * camera or album results into upload tasks.
 */
package com.dorrazo.bamboo.news;

import org.apache.cordova.CordovaInterface;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.SettingsPrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import app.core.common.DisplayUtils;
import com.dorrazo.advanced.common.utils.UriPathResolver;
import com.dorrazo.advanced.communication.market.request.NewsSubscriptionBean;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.struct.ContractGroup;
import com.dorrazo.advanced.communication.market.struct.NewsItemBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.js.JsBridge;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.FileUploadTask;
import com.dorrazo.bamboo.common.util.ImageUploadTask;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.common.util.ShuoshuoImageCache;
import com.dorrazo.bamboo.common.util.CountDownMessageTimer;
import com.dorrazo.bamboo.news.model.ContractInfo;
import com.dorrazo.bamboo.news.model.NewsBase;
import com.dorrazo.bamboo.news.model.KeyValue;
import com.dorrazo.bamboo.news.model.NewsListItem;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.HalfScreenCloudLoginActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.screen.common.CyclicGallery;
import com.dorrazo.bamboo.screen.common.MyWebView;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.CloudPermissionManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.wenhuaservice.FuturesSocketThread;

import app.support.text.util.TextHelper;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.push.util.Logger;
import app.channel.dialog.DialogUtil;
import app.market.option.OptionManager;
import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.common.util.PushNewsHelper;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestBean;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.dialog.ProgressDialog2;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsView extends ColorRelativeLayout implements GestureDetector.OnGestureListener {
    /**
     * Host context, cast elsewhere to WatchChartTakeOrderActivity, BaseActivity and
     * CordovaInterface, so the host must be all of these for the matching calls to work; release()
     * sets it to null.
     */
    Context context;
    private String logTag = "NewsView";

    /**
     * Set by setGallery; onScroll posts swipe messages to it, and stays null until setGallery
     * runs.
     */
    private Handler handler;
    /**
     * Created at most once, when event 17 arrives while visible; it is never reset here, so later
     * 17 events do not start another timer.
     */
    public CountDownMessageTimer countDownTimer;
    /**
     * Created lazily by showLoading and reused for every later show and cancel.
     */
    private ProgressDialog2 loadingDialog;

    private CyclicGallery gallery;
    private MyWebView webView;
    private GestureDetector gestureDetector;

    /**
     * Filled from the NO and username query parameters of a functiontype 4 URL, then passed as key
     * and username to ImageUploadTask.
     */
    private String loginNo;
    private String username;
    /**
     * Set only by setVisible; refreshNewsList, the loading dialog and the post-login keyword
     * request all do nothing while it is false.
     */
    boolean visible;
    /**
     * Holds the result of reRequest and is sent to the page as hasRequest; it is cleared by list
     * events 16, 20, 21 and 34, or once a non-empty list has been sent.
     */
    private boolean listPending;
    /**
     * True once loadWebPage has started a load, so a later setVisible only shows the dialog again
     * instead of reloading the URL.
     */
    boolean webLoaded;
    /**
     * Set by setHasReady; once true, becoming visible no longer starts loading or retries.
     */
    boolean ready;

    /**
     * Must be bound through bindNoticeButton before updateNoticeBadge runs, since the badge code
     * dereferences it without a null check.
     */
    private Button newNoticeButton = null;

    /**
     * Group code from findVarietyGroup, used in non-related mode as the counters key and, split on
     * commas, as the mappingCache keys.
     */
    private String currentKeyword = "";
    /**
     * First name returned by TradeUtils.getContractInfo; used as the counters and nestedCache key
     * in related mode.
     */
    private String newsKeyword = "";
    /**
     * True when TradeUtils.supportsMarketPrice holds for the market; it selects between keying by
     * newsKeyword and keying by currentKeyword and contractKey.
     */
    private boolean relatedMode = false;

    /**
     * Replaced by a new instance on every setupContractInfo call; refreshNewsList and
     * setNewsListSource do nothing while it is null.
     */
    private NewsBase newsDataSource;
    Handler enterHandler;

    private String marketId;
    private String nameId;
    /**
     * First comma-separated part of the first option-rule string, or empty; used by hasContract,
     * countNews and the related-list lookup.
     */
    private String contractKey;
    /**
     * Page name sent to the "enter" callback.
     */
    private String pageName = "news/list";

    /**
     * Sorts both the top and the normal list in refreshNewsList.
     */
    Comparator newsComparator = new NewsItemComparator(this);
    /**
     * Cordova callbacks keyed by name; putCallback replaces an entry with the same name, and
     * getCallback returns null for names never registered.
     */
    private HashMap<String, CallbackContext> callbacks = new HashMap<>();
    private NewsWebViewClient.Callback pageListener = new NewsViewWebCallback(this);
    /**
     * Chooses the upload path: true sends files through FileUploadTask with formServerData, false
     * through ImageUploadTask; each upload attempt resets it to false.
     */
    boolean formUpload = false;
    String formServerData = "";
    /**
     * Limits each touch gesture to one swipe action; dispatchTouchEvent resets it on ACTION_UP.
     */
    private boolean swipeHandled = false;

    /**
     * The ids start as empty strings, so the getters return "" rather than null until setContract
     * runs.
     */
    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marketId = "";
        nameId = "";
        contractKey = "";

        this.context = context;
        // Both helpers take this view; the gesture detector reports to this class's
        // OnGestureListener methods.
        enterHandler = new NewsViewHandler(NewsView.this);
        gestureDetector = new GestureDetector(context, this);

    }


    private Timer retryTimer;
    private TimerTask retryTask;

    /**
     * Cancels any earlier retry first, so at most one task is pending. Because cancelRetry nulls
     * both fields, a new Timer and task are always created here; a cancelled java.util.Timer
     * cannot schedule again. The task runs once after 5000 ms.
     */
    private void scheduleRetry() {
        cancelRetry();
        if (retryTimer == null) {
            retryTimer = new Timer();
        }
        if (retryTask == null) {
            retryTask = new NewsViewRefreshTask(this);
        }
        retryTimer.schedule(retryTask, 5000);
    }

    /**
     * Cancels both the task and its timer and drops the references, so the next scheduleRetry
     * starts from fresh objects.
     */
    final void cancelRetry() {
        if (retryTask != null) {
            retryTask.cancel();
            retryTask = null;
        }
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
    }

    /**
     * Sets webLoaded before loading, so setVisible does not load a second time. The dialog and the
     * retry timer start only when the view is visible; otherwise setVisible starts them later.
     */
    final void loadWebPage() {
        String url = NewsActivity.buildWebUrl();
        TextHelper.logConcat("开始加载webview网址:", url, "Web", "News");
        webLoaded = true;
        webView.loadUrl(url);
        if (visible) {
            showLoading();
            scheduleRetry();
        }
    }

    /**
     * Counts pending pushed news and shows it on the badge. For example, a count of 3 shows "3"
     * and a count of 12 shows the symbol_omit string. The badge is hidden when the count is zero
     * or below, or when the backNewsWarn preference is false. A theme value of 1, the default,
     * picks shape_cycle_new_stroke; any other value picks the _light drawable.
     */
    private void updateNoticeBadge() {
        int count = countNews(currentKeyword, contractKey);
        if (count <= 0) {
            newNoticeButton.setVisibility(View.GONE);
        } else if (AppHelper.getBoolean("backNewsWarn", true)) {
            newNoticeButton.setVisibility(View.VISIBLE);
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                newNoticeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cycle_new_stroke));
            } else {
                newNoticeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cycle_new_stroke_light));
            }
            if (count <= 9) {
                newNoticeButton.setText("" + count);
            } else {
                newNoticeButton.setText(R.string.symbol_omit);
            }
        } else {
            newNoticeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses first so the reused dialog is not shown twice, then creates it on first use.
     */
    private void showLoading() {
        dismissLoading();
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog2(context, "\u6b63\u5728\u8bf7\u6c42\u6570\u636e", true, true, true);
        }
        loadingDialog.show();
    }

    /**
     * Initialises the shared image cache if needed, then offers two items (take picture, album)
     * only when external storage is mounted and the cache is ready. The dialog listener receives
     * fromServer. If storage is unmounted, checkSdCard shows its own toast as well as this one.
     */
    protected final void showImagePicker(boolean fromServer) {
        ShuoshuoImageCache cache = ShuoshuoImageCache.instance;
        if (!cache.ready) {
            cache.init(context);
        }
        if (checkSdCard() && ShuoshuoImageCache.instance.ready) {
            String[] items = {TextHelper.stringOf(R.string.takePictures), TextHelper.stringOf(R.string.album)};
            new AlertDialog.Builder(context).setItems(items, new NewsViewDialogClickListener(this, fromServer)).show();
            return;
        }
        TextHelper.showResToast(R.string.cannotEnterAlbum_unfindSD, 0, context, 2000, 0);
    }

    /**
     * Every touch goes to the gesture detector before the children see it. The detector's result
     * is ignored, so onScroll's return values never stop normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            swipeHandled = false;
        }
        return super.dispatchTouchEvent(event);
    }

    public String getMarketId() {
        return marketId;
    }

    public String getNameId() {
        return nameId;
    }

    public MyWebView getWebView() {
        return webView;
    }

    /**
     * Must run before loadWebPage, which uses webView, and the context must be a CordovaInterface
     * for initCordova. The web view is created, attached to contentView and themed. Its settings
     * are changed, then the clients are set before Cordova initialises. Finally a JsBridge named
     * "webstock" is registered with an "upload" callback.
     */
    public void initWebView() {
        Logger.log("Web", "News", "\u521d\u59cb\u5316WebView");
        FrameLayout layout = (FrameLayout) findViewById(R.id.contentView);
        this.webView = new MyWebView(context);
        // The static flag makes the cache clear happen once per process across every WebView that
        // checks it, not once per instance.
        if (!WebViewFragment.cacheCleared) {
            this.webView.clearCache(true);
            WebViewFragment.cacheCleared = true;
        }
        layout.addView(this.webView);
        this.webView.initWebView();
        this.webView.attachContext(context);
        // A theme value other than 1 gets the f6f5f3 colour resource, and value 1 gets 303030;
        // setBackgroundColor(0) runs first in both branches.
        if (!String.valueOf(ThemePrefs.getIntValue("theme", 1)).equals("1")) {
            this.webView.setBackgroundColor(0);
            this.webView.setBackgroundResource(R.color.color_white_f6f5f3);
        } else {
            this.webView.setBackgroundColor(0);
            this.webView.setBackgroundResource(R.color.color_dark_303030);
        }
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Adds AppConstants.userAgentSuffix to the system user agent so requests from this page
        // can be told apart.
        settings.setUserAgentString(TextHelper.builder(settings.getUserAgentString())
                .append(AppConstants.userAgentSuffix).toString());
        MyWebView view = this.webView;
        // NewsWebViewClient reports page events to pageListener.
        view.setWebViewClient(new NewsWebViewClient(view.engine, context, pageListener));
        MyWebView chromeView = this.webView;
        chromeView.setWebChromeClient(new SystemWebChromeClient(chromeView.engine));
        this.webView.initCordova(true, (CordovaInterface) context);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        // 8388608 bytes is 8 * 1024 * 1024; the app cache lives in the application cache
        // directory.
        settings.setAppCacheMaxSize(8388608L);
        settings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        new JsBridge(this.webView, "webstock").registerCallback("upload", new NewsViewJsCallback(this));
    }

    public boolean isPageReady() {
        return ready;
    }

    public void close() {
        exit();
    }

    /**
     * Runs only when a data source exists and the view is visible. Both lists are set to null
     * first, then rebuilt. Related mode asks NewsListHelper for "related" news filtered by
     * contractKey and newsKeyword. Otherwise only the normal list is filled from currentKeyword,
     * and an empty currentKeyword sends two empty lists. Both lists are sorted with newsComparator
     * before setNewsListSource sends them.
     */
    public void refreshNewsList() {
        if (newsDataSource != null && visible) {
            Logger.log("Web", "News",
                    "\u7ed9list\u65b9\u6cd5\u53c2\u6570\u8bbe\u7f6e\u65b0\u95fb\u5217\u8868\u7ed3\u6784");
            newsDataSource.setTopNewsList(null);
            newsDataSource.setNewsList(null);
            ArrayList topList = new ArrayList<>();
            ArrayList normalList = new ArrayList<>();
            boolean related = this.relatedMode;
            if (related) {
                ArrayList<NewsListItem>[] lists = NewsListHelper.getNewsLists("related", related, new String[]{contractKey}, null, newsKeyword);
                // Any result length other than 2 leaves both lists empty rather than half filled.
                if (lists.length == 2) {
                    topList.addAll(lists[0]);
                    normalList.addAll(lists[1]);
                }
            } else if (!TextUtils.isEmpty(currentKeyword)) {
                normalList.addAll(NewsListHelper.getNewsLists(currentKeyword, false, null, null, null)[0]);
            }
            Collections.sort(topList, newsComparator);
            Collections.sort(normalList, newsComparator);
            newsDataSource.setTopNewsList(topList);
            newsDataSource.setNewsList(normalList);
            setNewsListSource();
        }
    }

    /**
     * Registration is guarded because EventBus throws when the same subscriber registers twice;
     * the matching unregister is in release, not in onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
    }

    /**
     * Handles only newsAction events with index 0, whose payload is cast to LoginResBean. A flag
     * above zero counts as a successful login and re-requests by keyword, but only while visible.
     * Otherwise the server message is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean event) {
        if (event.getName().equals(AppConstants.newsAction) && event.getIndex() == 0) {
            LoginResBean bean = (LoginResBean) event.getParcelable();
            if (bean.getFlag() > 0) {
                if (visible) {
                    requestNewsByKeyword();
                }
            } else {
                Logger.log("Quote", "Other",
                        TextHelper.builder("WatchChart...Act\u884c\u60c5\u767b\u5f55\u5931\u8d25:").append(bean.getMsg())
                        .toString());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Dispatches newsAction codes as follows. Codes 16, 20, 21 and 34 clear listPending and
     * refresh the list. Code 17, while visible, starts the countdown timer once; while hidden it
     * updates the badge; both then refresh. Code 19 refreshes after onNewsUpdate(1) when hidden,
     * and after onNewsUpdate(2) when visible, which changes no badge because 2 is not handled. Any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest event) {
        if (event.getName().equals(AppConstants.newsAction)) {
            int type = event.getCode();
            if (type != 16) {
                if (type != 17) {
                    if (type != 34) {
                        switch (type) {
                            case 19:
                                if (visible) {
                                    onNewsUpdate(2);
                                } else {
                                    onNewsUpdate(1);
                                }
                                refreshNewsList();
                                return;
                            case 20:
                                listPending = false;
                                refreshNewsList();
                                return;
                            case 21:
                                // Breaking out of the switch falls through to the shared
                                // clear-and-refresh below, the same as code 34.
                                break;
                            default:
                                return;
                        }
                    }
                    listPending = false;
                    refreshNewsList();
                } else {
                    if (visible) {
                        if (countDownTimer == null) {
                            // Counts 3000 ms in 1000 ms ticks and reports to the host's
                            // popupHandler with 6; this requires the host to be a
                            // WatchChartTakeOrderActivity.
                            countDownTimer = new CountDownMessageTimer(3000L, 1000L, ((WatchChartTakeOrderActivity) context).popupHandler, 6);
                            countDownTimer.start();
                        }
                    } else {
                        onNewsUpdate(1);
                    }
                    refreshNewsList();
                }
            } else {
                listPending = false;
                refreshNewsList();
            }
        }
    }

    /**
     * The swipe threshold is one third of the shorter screen side. On a 1080x1920 screen that is
     * 360 px. A drag from x=800 to x=400 (400 > 360) slides the gallery with first argument true.
     * A drag from x=400 to x=800 goes to the rightward branch. Before a swipe is handled, every
     * scroll returns true, even below the threshold; afterwards it returns false until ACTION_UP.
     */
    @Override
    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        if (!swipeHandled) {
            DisplayMetrics metrics = DisplayUtils.metrics;
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            float shortSide;
            if (widthPixels < heightPixels) {
                shortSide = widthPixels;
            } else {
                shortSide = heightPixels;
            }
            if (start.getX() - end.getX() > shortSide / 3.0F) {
                swipeHandled = true;
                gallery.slideWithAnimation(true, true, false, -1);
                return true;
            }
            if (start.getX() - end.getX() < -shortSide / 3.0F) {
                // A rightward swipe slides the gallery directly unless the status code is accepted
                // while trading is reconnecting and not logging out. Only in that case is the
                // contract category compared with the session's trade channel id.
                if (ServerIpSelector.isStatusCodeAccepted()) {
                    if (!TraderManager.isReconnecting || TraderManager.isLoggingOut) {
                        swipeHandled = true;
                        gallery.slideWithAnimation(false, true, false, -1);
                        return true;
                    }
                    swipeHandled = true;
                    // Parses marketId and nameId as integers; the comparison picks between a
                    // gallery slide or message 43 on a match, and message 17 or 43 otherwise.
                    if (TradeUtils.getContractCategory(Integer.valueOf(marketId).intValue(),
                            Integer.valueOf(nameId).intValue()).equals(ServerIpSelector.getTradeChannelId(TraderManager.sessionId))) {
                        if (WatchChartTakeOrderActivity.isPortrait) {
                            gallery.slideWithAnimation(false, true, false, -1);
                        } else if (handler != null) {
                            // Used in landscape: message 43 carries assignPosi 3 with isNext false
                            // and forceAnim true for the handler to act on.
                            Bundle bundle = new Bundle();
                            bundle.putInt("assignPosi", 3);
                            bundle.putBoolean("isNext", false);
                            bundle.putBoolean("forceAnim", true);
                            Message message = handler.obtainMessage();
                            message.what = 43;
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    } else if (WatchChartTakeOrderActivity.isPortrait) {
                        handler.sendEmptyMessage(17);
                    } else if (handler != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("assignPosi", 3);
                        bundle.putBoolean("forceAnim", true);
                        bundle.putBoolean("isNext", false);
                        Message message = handler.obtainMessage();
                        message.what = 43;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                } else {
                    swipeHandled = true;
                    gallery.slideWithAnimation(false, true, false, -1);
                }
            }
            // Also returned for movements that did not reach the threshold, so unhandled scrolls
            // still report true.
            return true;
        }
        return false;
    }

    /**
     * Call last: after this, the methods that build dialogs, toasts or intents from context can no
     * longer use it.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        context = null;
    }

    /**
     * Synchronized so concurrent callers do not both pass the counters check for the same keyword.
     * A key in ServerIpSelector.counters marks a keyword as already requested, so each keyword is
     * requested once until its entry is removed. Returns false when it is already present, true
     * otherwise.
     */
    public synchronized boolean requestNewsByKeyword() {
        if (relatedMode) {
            if (ServerIpSelector.counters.containsKey(this.newsKeyword)) {
                Logger.log("App", "News",
                        "\u65b0\u95fb\u8bf7\u6c42:\u76f8\u5173\u65b0\u95fb\u9009\u4e2d\u7684\u662f\u80a1\u7968,\u4f46\u662f\u6b64\u5173\u952e\u5b57\u5df2\u7ecf\u7533\u8bf7\u8fc7="
                        + this.newsKeyword);
                return false;
            }
            Logger.log("App", "News",
                    "\u65b0\u95fb\u8bf7\u6c42:\u76f8\u5173\u65b0\u95fb\u9009\u4e2d\u7684\u662f\u80a1\u7968,\u6309\u5173\u952e\u5b57\u8bf7\u6c42,\u5173\u952e\u5b57="
                    + this.newsKeyword);
            // In related mode the history request with subtype 1 goes out even for an empty
            // keyword. Only the subscription and the counters entry are skipped then, and the
            // method still returns true.
            String keyword = this.newsKeyword;
            Intent intent = new Intent();
            intent.putExtra("request", 34);
            intent.putExtra("keyWordSubtype", 1);
            intent.putExtra("newsHistoryReqKeyWord", keyword);
            // Failures from handleRequest are printed and swallowed, so the subscription below is
            // still attempted.
            try {
                OptionManager.getInstance().handleRequest(intent, "requestHistoryNewsCaptainByKeywordList");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.log("App", "News",
                    "\u65b0\u95fb\u8bf7\u6c42:\u76f8\u5173\u65b0\u95fb\u9009\u4e2d\u7684\u662f\u80a1\u7968,\u76f4\u63a5\u8ba2\u9605\u6700\u65b0\u7684="
                    + this.newsKeyword);
            String subscribeKeyword = this.newsKeyword;
            if (subscribeKeyword != null && !"".equals(subscribeKeyword)) {
                // The counter is set before the subscription is sent, so a failed send is not
                // retried through this method.
                ServerIpSelector.counters.put(subscribeKeyword, 1);
                ArrayList<NewsSubscriptionBean> list = new ArrayList<>();
                list.add(new NewsSubscriptionBean(subscribeKeyword));
                // Subscribes with type byte 8 and one NewsSubscriptionBean for the keyword.
                ServerIpSelector.sendNewsSubscription((byte) 8, list);
            }
            return true;
        }
        // Non-related mode uses the group keyword; requestNewsCaptions records it in counters
        // itself.
        if (ServerIpSelector.counters.containsKey(currentKeyword)) {
            Logger.log("App", "News",
                    "\u65b0\u95fb\u8bf7\u6c42\uff1a\u5df2\u7ecf\u8bf7\u6c42\u8fc7\u8be5\u5173\u952e\u5b57\uff0c\u4e0d\u518d\u8bf7\u6c42="
                    + currentKeyword);
            return false;
        }
        requestNewsCaptions(currentKeyword);
        return true;
    }

    /**
     * Requests the news whose ids were pushed for the current keyword.
     */
    public boolean requestNewsById() {
        // Related mode needs a non-empty newsKeyword that is already in counters and has a
        // nestedCache entry. Its map keys are the pushed ids and are sent with isStock true. The
        // entry is cleared whether or not it held ids, and an empty map returns false. A missing
        // counters or nestedCache entry also returns false.
        boolean related = this.relatedMode;
        boolean result = true;
        if (related) {
            String keyword = this.newsKeyword;
            if (keyword != null && !"".equals(keyword)) {
                if (ServerIpSelector.counters.containsKey(keyword)) {
                    if (ServerIpSelector.nestedCache.containsKey(keyword)) {
                        Map<String, String> map = ServerIpSelector.nestedCache.get(keyword);
                        if (!map.isEmpty()) {
                            String[] ids = new String[map.size()];
                            map.keySet().toArray(ids);
                            StringBuffer buffer = new StringBuffer();
                            int length = ids.length;
                            for (int i = 0; i < length; i++) {
                                buffer.append(ids[i] + "  ");
                            }
                            Logger.log("App", "News",
                                    TextHelper.builder("\u65b0\u95fb\u8bf7\u6c42:\u6309\u65b0\u95fbID\u8bf7\u6c42\u4e2a\u80a1\u65b0\u95fb,fCode=")
                                    .append(keyword).append(",ID\uff1a").append(buffer.toString()).toString());
                            requestNewsByIds(ids, true);
                        } else {
                            result = false;
                        }
                        ServerIpSelector.clearCacheEntry(keyword, false);
                        return result;
                    }
                    TextHelper.logConcat("\u65b0\u95fb\u8bf7\u6c42:\u6309\u65b0\u95fbID\u8bf7\u6c42\u4e2a\u80a1\u65b0\u95fb,\u6ca1\u6709\u63a8\u9001\u7684\u6700\u65b0\u65b0\u95fbfCode=",
                            keyword, "App", "News");
                } else {
                    TextHelper.logConcat("\u65b0\u95fb\u8bf7\u6c42:\u6309\u65b0\u95fbID\u8bf7\u6c42\u4e2a\u80a1\u65b0\u95fb,\u56e0\u4e3a\u4ece\u6765\u6ca1\u6709\u7533\u8bf7\u8fc7\uff0c\u6b64\u5904\u4e0d\u7528\u7533\u8bf7\uff0c\u5229\u7528\u5173\u952e\u5b57\u7533\u8bf7fCode=",
                            keyword, "App", "News");
                }
                return false;
            }
            TextHelper.logConcat("\u65b0\u95fb\u8bf7\u6c42:\u6309\u65b0\u95fbID\u8bf7\u6c42\u4e2a\u80a1\u65b0\u95fb,\u5173\u952e\u5b57\u4e0d\u5408\u6cd5=",
                    keyword, "App", "News");
            return false;
        }
        // Non-related mode joins the ids pushed for each comma-separated part of currentKeyword,
        // without duplicates. For example, parts a→{1,2} and b→{2,3} give [1,2,3]. Each part's ids
        // are cleared once read, and the method returns true if any part had ids. The joined ids
        // are then requested with isStock false.
        String keyword = currentKeyword;
        if (keyword != null && !"".equals(keyword)) {
            ArrayList list = new ArrayList<>();
            boolean requested;
            if (ServerIpSelector.counters.containsKey(currentKeyword)) {
                StringBuffer buffer = new StringBuffer();
                String[] keywords = currentKeyword.split(",");
                requested = false;
                for (String part : keywords) {
                    if (!"".equals(part)) {
                        Map<String, String> map = ServerIpSelector.mappingCache.get(part);
                        if (map != null && !map.isEmpty()) {
                            String[] ids = new String[map.size()];
                            map.keySet().toArray(ids);
                            for (String id : ids) {
                                buffer.append(id + "  ");
                                if (!list.contains(id)) {
                                    list.add(id);
                                }
                            }
                            ServerIpSelector.clearNewsIdsFor(part, false);
                            requested = true;
                        }
                    }
                }
                Logger.log("App", "News",
                        TextHelper.builder("\u65b0\u95fb\u8bf7\u6c42:\u6309\u65b0\u95fbID\u8bf7\u6c42,mCurrentKeyword=")
                        .append(currentKeyword).append(",ID\uff1a").append(buffer.toString()).toString());
                if (list.size() > 0) {
                    requestNewsByIds((String[]) list.toArray(new String[list.size()]), false);
                }
            } else {
                TextHelper.logConcat(TextHelper.builder("\u65b0\u95fb\u8bf7\u6c42:\u6309\u65b0\u95fbID\u8bf7\u6c42,\u56e0\u4e3a\u4ece\u6765\u6ca1\u6709\u7533\u8bf7\u8fc7\uff0c\u6b64\u5904\u4e0d\u7528\u7533\u8bf7\uff0c\u5229\u7528\u8ba2\u9605\u7533\u8bf7="),
                        currentKeyword, "App", "News");
                requested = false;
            }
            // Drop the requested ids from the per-contract push records
            if (list.size() > 0 && ServerIpSelector.mappingCache != null) {
                // For each requested id, every mappingCache entry is scanned and matching ids are
                // removed. The exception is a non-empty "ccpm" map: ids it contains stay
                // everywhere, including in "ccpm" itself. Entries left empty are removed through
                // the key iterator. For example, with "ccpm"={5}, id 5 stays in all entries while
                // id 6 is removed.
                for (String id : (ArrayList<String>) list) {
                    Iterator<String> iterator = ServerIpSelector.mappingCache.keySet().iterator();
                    while (iterator.hasNext()) {
                        String contract = iterator.next();
                        Map<String, String> map = ServerIpSelector.mappingCache.get(contract);
                        if (map != null) {
                            Iterator<String> idIterator = map.keySet().iterator();
                            while (idIterator.hasNext()) {
                                if (id.equals((String) idIterator.next())) {
                                    if (ServerIpSelector.mappingCache.get("ccpm") != null && ServerIpSelector.mappingCache.get("ccpm").size() > 0) {
                                        if (!ServerIpSelector.mappingCache.get("ccpm").containsKey(id)) {
                                            idIterator.remove();
                                        }
                                        continue;
                                    }
                                    idIterator.remove();
                                }
                            }
                            if (map.isEmpty()) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            return requested;
        }
        TextHelper.logConcat(TextHelper.builder("\u65b0\u95fb\u8bf7\u6c42:\u6309\u65b0\u95fbID\u8bf7\u6c42,\u65b0\u95fb\u5173\u952e\u5b57\u4e0d\u5408\u6cd5="),
                currentKeyword, "App", "News");
        return false;
    }

    /**
     * Builds the contract description the page receives and starts requests. Each call discards
     * the previous lists, because newsDataSource is replaced. The local marketId and nameId shadow
     * the fields, so resolving an option changes only the locals. The fields keep the ids set by
     * setContract.
     */
    public void setupContractInfo() {
        newsDataSource = new NewsBase();
        ContractInfo contractInfo = new ContractInfo();
        String marketId = this.marketId;
        String nameId = this.nameId;
        TextHelper.logConcat(TextHelper.builder("\u8bbe\u7f6e\u5f53\u524d\u5408\u7ea6\u4fe1\u606f marketId = ").append(marketId).append("  nameId = ").append(nameId)
                .append("  page = "), pageName, "Web", "News");
        String underlying;
        String realMarketId;
        int isOption;
        // Option contracts are found by the key "marketId,nameId". With a rule bean, the lookup
        // moves to the underlying market and name ids; without one, only the option flag and
        // option name are kept.
        if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
            OptionRuleBean bean = AppConstants.optionRuleMap.get(marketId + "," + nameId);
            contractInfo.setOption(true);
            underlying = TradeUtils.getOptionName(Integer.parseInt(marketId), Integer.parseInt(nameId));
            if (bean != null) {
                realMarketId = TextHelper.builder("").append(bean.getMarketID()).toString();
                nameId = TextHelper.builder("").append(bean.getNameID()).toString();
                isOption = 1;
            } else {
                isOption = 1;
                realMarketId = marketId;
            }
        } else {
            underlying = "";
            isOption = 0;
            realMarketId = marketId;
        }
        // The contract code is names[0] for plain contracts and the option name for options. The
        // display code always comes from names[0]. No usable names[0] leaves both code and name
        // empty.
        String[] names = TradeUtils.getContractInfo(Integer.parseInt(realMarketId), Integer.parseInt(nameId));
        String contractName;
        if (names != null && !TextUtils.isEmpty(names[0])) {
            contractInfo.setDisplayCode(TradeUtils.normalizeVarietyName(names[0], Integer.parseInt(realMarketId)));
            if (isOption != 0) {
                contractName = underlying;
            } else {
                contractName = names[0];
            }
            // For plain contracts the name becomes names[2]. For options the option name is kept,
            // but only when names[2] is present; without it the name is cleared even for options.
            if (names.length > 2 && !TextUtils.isEmpty(names[2])) {
                if (isOption == 0) {
                    underlying = names[2];
                }
            } else {
                underlying = "";
            }
        } else {
            underlying = "";
            contractName = "";
        }
        // Example: rules ["X,Y", "P,Q"] give newsCode "X" and exchangeCode "Q". A second rule with
        // a single part, or fewer than two rules, gives empty strings.
        String[] contracts = BambooUtil.getOptionRules(realMarketId, nameId, false);
        String mainContract;
        String subContract;
        if (contracts != null && contracts.length > 1) {
            mainContract = !TextUtils.isEmpty(contracts[0]) ? contracts[0].split(",")[0] : "";
            subContract = !TextUtils.isEmpty(contracts[1]) && contracts[1].split(",").length > 1 ? contracts[1].split(",")[1] : "";
        } else {
            mainContract = "";
            subContract = "";
        }
        // Marks the contract as a stock when the market supports market price, the same test
        // refreshClassHead uses for relatedMode.
        if (TradeUtils.supportsMarketPrice(Integer.parseInt(realMarketId))) {
            contractInfo.setStock(true);
        }
        int type = Integer.parseInt(TradeUtils.getContractCategory(Integer.parseInt(realMarketId),
                Integer.parseInt(nameId)));
        String exchange = TradeUtils.getExchangeNo(Integer.parseInt(realMarketId), Integer.parseInt(nameId));
        String securityName;
        // Category 6 uses the contract name as nickname; other categories look up an F10 product
        // name, or "" if none is found; category 1 then overrides it with the index name.
        if (type == 6) {
            securityName = underlying;
        } else {
            ProductInfo contractInfoForF10 = WatchChartTakeOrderActivity.getContractInfoForF10(exchange,
                    contractName, type);
            securityName = contractInfoForF10 != null ? contractInfoForF10.getPName() : "";
        }
        if (type == 1) {
            securityName = TradeUtils.getIndexName(realMarketId);
        }
        contractInfo.setCode(contractName);
        contractInfo.setName(underlying);
        // Options report the originally selected market id with an empty name id; plain contracts
        // report the resolved ids.
        if (isOption != 0) {
            contractInfo.setMarketId(marketId);
            contractInfo.setNameId("");
        } else {
            contractInfo.setMarketId(realMarketId);
            contractInfo.setNameId(nameId);
        }
        contractInfo.setNewsCode(mainContract);
        contractInfo.setExchangeCode(subContract);
        contractInfo.setNickName(securityName);
        newsDataSource.setContractInfo(contractInfo);
        // The request must come after the contract info is in place, because setNewsListSource
        // reports listPending to the page as hasRequest.
        this.listPending = reRequest();
        Logger.log("Web", "News",
                TextHelper.builder("\u5f53\u524d\u5408\u7ea6\u4fe1\u606f\u8bbe\u7f6e\u5b8c\u6210 ").append(contractInfo.toString())
                .toString());
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
    }

    /**
     * Marks the page ready, which stops the retry timer and the loading dialog and hides the
     * no-connection layout; setVisible stops reloading after this.
     */
    public void setHasReady() {
        Logger.log("Web", "News", logTag + "_setHasReady");
        ready = true;
        cancelRetry();
        dismissLoading();
        ((LinearLayout) findViewById(R.id.root_noConnect)).setVisibility(View.GONE);
    }

    /**
     * Sends only when the page registered "list" and a data source exists. hasRequest is set from
     * listPending before serialising, so this send still carries the old value. KeepCallback lets
     * the same callback receive later lists. listPending clears once either list has items.
     */
    public void setNewsListSource() {
        if (getCallback("list") != null) {
            NewsBase source = newsDataSource;
            if (source != null) {
                source.setHasRequest(listPending);
                JSONObject object = newsDataSource.toJson();
                PluginResult result = new PluginResult(PluginResult.Status.OK, object);
                result.setKeepCallback(true);
                getCallback("list").sendPluginResult(result);
                Logger.log("Web", "News",
                        logTag + "_setNewsListSource info = " + newsDataSource.getContractInfo().toString() + "  requesting = " + listPending);
                if (newsDataSource.getTopNewsList() != null && newsDataSource.getTopNewsList().size() > 0
                        || newsDataSource.getNewsList() != null && newsDataSource.getNewsList().size() > 0) {
                    listPending = false;
                }
            }
        }
    }

    /**
     * Builds the key "market,multiplier" and checks it against the first child value of each
     * caption group. That value is a pipe-separated list, padded with pipes so only whole entries
     * match. For example, value "1,10|2,5" becomes "|1,10|2,5|", which matches key "2,5", and also
     * "2,0" for any name in market 2. Returns the first matching group code, or "" when none
     * matches or captionList is null.
     */
    private String findVarietyGroup(String market, String name) {
        if (DialogUtil.captionList != null) {
            String varietyKey = market + "," + TradeUtils.getContractMultiplier(Integer.parseInt(market), Integer.parseInt(name));
            for (ContractGroup group : DialogUtil.captionList) {
                if (group.getChildren() == null || group.getChildren().size() == 0) {
                    continue;
                }
                String members = "|" + group.getChildren().get(0).getValue() + "|";
                if (members.contains("|" + varietyKey + "|") || members.contains("|" + market + ",0|")) {
                    return group.getCode();
                }
            }
        }
        return "";
    }

    /**
     * Records the keyword in counters before sending, so a failed request is still treated as
     * done. Subtype 2 is used here, while the related path uses 1. Empty or null keywords send
     * nothing.
     */
    private static void requestNewsCaptions(String keyword) {
        if (keyword != null && !"".equals(keyword)) {
            ServerIpSelector.counters.put(keyword, 1);
            Intent intent = new Intent();
            intent.putExtra("request", 34);
            intent.putExtra("keyWordSubtype", 2);
            intent.putExtra("newsHistoryReqKeyWord", keyword);
            try {
                OptionManager.getInstance().handleRequest(intent, "requestNewsCaptains");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the URL in OpenAccountActivity, the same as functiontype 6; the context must be a
     * BaseActivity for the popup animation.
     */
    public void openBrowser(String url) {
        Logger.log("Web", "News", logTag + "\u6253\u5f00\u6d4f\u89c8\u5668");
        Intent intent = new Intent(context, OpenAccountActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("ACTIVITY_FLAG", logTag);
        intent.putExtra("ScreenOrientation", true);
        AppForegroundUtil.startActivitySafely(context, intent, false);
        ((BaseActivity) context).animationPopupUp();
    }

    /**
     * Sends the key and value of NewsListHelper.getLoginAccount as username and password, or JSON
     * nulls when there is no account. A JSONException while filling real values returns without
     * sending anything. In the null branch it still sends. The log line leaves the password value
     * out.
     */
    public void getAuth() {
        if (getCallback("auth") != null) {
            KeyValue auth = NewsListHelper.getLoginAccount();
            JSONObject object = new JSONObject();
            PluginResult result;
            if (auth != null) {
                try {
                    object.put("username", auth.getKey());
                    object.put("password", auth.getValue());
                    Logger.log("Web", "News", "username = " + auth.getKey() + "   password = ");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                result = new PluginResult(PluginResult.Status.OK, object);
            } else {
                try {
                    object.put("username", JSONObject.NULL);
                    object.put("password", JSONObject.NULL);
                    Logger.log("Web", "News", "username = null   password = null");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = new PluginResult(PluginResult.Status.OK, object);
            }
            result.setKeepCallback(true);
            getCallback("auth").sendPluginResult(result);
            Logger.log("Web", "News", logTag + "_getAuth");
        }
    }

    /**
     * True once the contract key has been recorded in counters by a keyword request.
     */
    public boolean hasContract() {
        return ServerIpSelector.counters.containsKey(contractKey);
    }

    /**
     * Hiding the view hides the no-connection hint. Showing it before the page is ready either
     * shows the dialog and retry again, if a load already started, or starts the first load.
     * Showing it when the page is ready changes nothing.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!this.visible) {
            ((LinearLayout) findViewById(R.id.root_noConnect)).setVisibility(View.GONE);
        }
        if (this.visible && !ready) {
            if (webLoaded) {
                showLoading();
                scheduleRetry();
            } else {
                loadWebPage();
            }
        }
    }

    /**
     * Types 0, 1, 7, 8, 9 and 10 refresh the badge; all others are ignored. Exceptions from the
     * badge, such as a NullPointerException when no button is bound, are printed and swallowed.
     */
    public void onNewsUpdate(int type) {
        switch (type) {
            case 0:
            case 1:
            case 7:
            case 8:
            case 9:
            case 10:
                try {
                    updateNoticeBadge();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            default:
                break;
        }
    }

    public synchronized void bindNoticeButton(RelativeLayout layout) {
        newNoticeButton = (Button) layout.findViewById(R.id.newsNewNotice);
    }

    /**
     * Sends the ids as newsIdArray with isStock as newsType; request failures are printed and
     * swallowed.
     */
    private static void requestNewsByIds(String[] ids, boolean isStock) {
        Intent intent = new Intent();
        intent.putExtra("newsIdArray", ids);
        intent.putExtra("newsType", isStock);
        intent.putExtra("request", 20);
        try {
            OptionManager.getInstance().handleRequest(intent, "requestNewsCaptainsByNewsId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the page which page to show via {"page": pageName}, keeping the callback for later
     * use.
     */
    public void enter() {
        if (getCallback("enter") != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("page", pageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginResult result = new PluginResult(PluginResult.Status.OK, object);
            result.setKeepCallback(true);
            getCallback("enter").sendPluginResult(result);
            Logger.log("Web", "News", logTag + "_enter");
        }
    }

    /**
     * Leaves the news view through the host's backToMarket, so the context must be a
     * WatchChartTakeOrderActivity.
     */
    public void exit() {
        Logger.log("Web", "News", logTag + "_exit");
        ((WatchChartTakeOrderActivity) context).backToMarket();
    }

    /**
     * newsKeyword and relatedMode are set before the try block, so a parsing failure there
     * propagates. Failures inside the try are logged and leave currentKeyword and contractKey at
     * earlier values. A null rule array or null first rule gives an empty contractKey.
     */
    public void refreshClassHead(String market, String name) {
        String[] names = TradeUtils.getContractInfo(Integer.parseInt(market), Integer.parseInt(name));
        newsKeyword = names != null ? names[0] : "";
        relatedMode = TradeUtils.supportsMarketPrice(Integer.parseInt(market));
        try {
            currentKeyword = findVarietyGroup(market, name);
            String[] contracts = BambooUtil.getOptionRules(market, name, true);
            if (contracts != null && contracts[0] != null) {
                contractKey = contracts[0].split(",")[0];
            } else {
                contractKey = "";
            }
        } catch (Exception e) {
            Logger.logError("\u65b0\u95fb\u5217\u8868refeshClassHead\u62a5\u9519", e, true);
            e.printStackTrace();
        }
    }

    /**
     * Tries the keyword request first and then the id request, returning true if either was
     * issued. If a request was issued while the quote connection status is 3 or 4, it returns
     * false at once. After the keyword request this also skips the id request.
     */
    public boolean reRequest() {
        boolean requested;
        if (requestNewsByKeyword()) {
            int state = QuoteConnectionMonitor.quoteConnStatus;
            if (state == 3 || state == 4) {
                Logger.log("App", "News",
                        "_reRequest: \u5f53\u524d\u5904\u4e8e\u65ad\u7f51\u72b6\u6001\u4e0d\u9700\u8981\u8bf7\u6c42\u65b0\u95fb\u6570\u636e");
                return false;
            }
            requested = true;
        } else {
            requested = false;
        }
        if (requestNewsById()) {
            int state = QuoteConnectionMonitor.quoteConnStatus;
            if (state == 3 || state == 4) {
                Logger.log("App", "News",
                        "_reRequest: \u5f53\u524d\u5904\u4e8e\u65ad\u7f51\u72b6\u6001\u4e0d\u9700\u8981\u8bf7\u6c42\u65b0\u95fb\u6570\u636e");
                return false;
            }
            requested = true;
        }
        return requested;
    }

    /**
     * Related mode counts the ids in newsKeyword's nestedCache map. Otherwise it joins the unique
     * ids of every comma part of keyword in mappingCache. When both "ccpm" and the contract key
     * exist, it adds the contract's ids that "ccpm" also contains. For example, parts giving {1,2}
     * plus contract ids {2,3} with 3 in "ccpm" counts 3.
     */
    public int countNews(String keyword, String contract) {
        boolean related = this.relatedMode;
        int count = 0;
        if (related) {
            if (ServerIpSelector.nestedCache.containsKey(newsKeyword)) {
                count = ServerIpSelector.nestedCache.get(newsKeyword).size();
            }
        } else {
            ArrayList list = new ArrayList<>();
            for (String part : keyword.split(",")) {
                if (!"".equals(part)) {
                    Map<String, String> map = ServerIpSelector.mappingCache.get(part);
                    if (map != null && !map.isEmpty()) {
                        String[] ids = new String[map.size()];
                        map.keySet().toArray(ids);
                        for (String id : ids) {
                            if (!list.contains(id)) {
                                list.add(id);
                            }
                        }
                    }
                }
            }
            if (ServerIpSelector.mappingCache.containsKey("ccpm") && ServerIpSelector.mappingCache.containsKey(contract)) {
                Map<String, String> map = ServerIpSelector.mappingCache.get(contract);
                if (map != null && !map.isEmpty()) {
                    String[] ids = new String[map.size()];
                    map.keySet().toArray(ids);
                    int length = ids.length;
                    // count is only the loop index here; it is replaced by the size of the joined
                    // list below.
                    for (; count < length; count++) {
                        String id = ids[count];
                        if (!list.contains(id) && ServerIpSelector.mappingCache.get("ccpm").containsKey(id)) {
                            list.add(id);
                        }
                    }
                }
            }
            count = list.size();
        }
        return count;
    }

    /**
     * Returns null for a callback name the page never registered, which is why every sender checks
     * it first.
     */
    public CallbackContext getCallback(String name) {
        return callbacks.get(name);
    }

    public final boolean checkSdCard() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state shows a toast and
        // returns false.
        boolean mounted = Environment.getExternalStorageState().equals("mounted");
        if (!mounted) {
            Toast.makeText(context,
                    MyApplication.getInstance().getResources().getString(R.string.pleaseInterjectMemoryCard_useFunction), 0)
                    .show();
        }
        return mounted;
    }

    /**
     * The fields keep the selected ids, which go into intents and getters. For options, the
     * underlying ids from the rule bean are used for refreshClassHead, so keywords and group
     * lookup follow the underlying contract.
     */
    public void setContract(String marketId, String nameId) {
        this.marketId = marketId;
        this.nameId = nameId;
        if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
            OptionRuleBean bean = AppConstants.optionRuleMap.get(marketId + "," + nameId);
            if (bean != null) {
                String underlyingMarket = TextHelper.builder("").append(bean.getMarketID()).toString();
                nameId = TextHelper.builder("").append(bean.getNameID()).toString();
                marketId = underlyingMarket;
            }
        }
        refreshClassHead(marketId, nameId);
    }

    /**
     * Shows the connection timeout hint.
     */
    final void onLoadFailed() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.root_noConnect);
        layout.setVisibility(View.VISIBLE);
        // A new click listener replaces the previous one each time the hint is shown.
        layout.setOnClickListener(new RefreshTipClickListener(this));
        Logger.log("App", "News", "\u8fde\u63a5\u8d85\u65f6\u63d0\u793a\u56fe\u7247");
    }

    public void changeTheme() {
        if (getCallback("theme") != null) {
            Object statusMessages = PluginResult.StatusMessages;
            PluginResult.Status status = PluginResult.Status.OK;
            // A theme value of 1, the default, sends "black"; any other value sends "white".
            Boolean lightTheme = ThemePrefs.getIntValue("theme", 1) != 1;
            JSONObject object = new JSONObject();
            try {
                if (lightTheme) {
                    object.put("color", "white");
                } else {
                    object.put("color", "black");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginResult result = new PluginResult(status, object);
            result.setKeepCallback(true);
            getCallback("theme").sendPluginResult(result);
            Logger.log("Web", "News", this.logTag + "_changeTheme");
        }
    }

    /**
     * Does nothing when the file is missing. A zero-size file is removed from the image cache.
     * Otherwise, in non-form mode, the page's upload() runs before the upload starts; form mode
     * calls its own start function inside uploadPicture.
     */
    public void onPictureTaken(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (getFileSize(file) == 0L) {
                ShuoshuoImageCache.instance.deleteImage(path);
            } else {
                if (!formUpload) {
                    webView.loadUrl(String.format("javascript:upload()"));
                }
                uploadPicture(path);
            }
        }
    }

    /**
     * Called with the callbacks the page registers; a later registration under the same name
     * replaces the earlier one.
     */
    public void putCallback(String name, CallbackContext callbackContext) {
        callbacks.put(name, callbackContext);
    }

    /**
     * Dispatches on the functiontype query parameter. 1 sends auth. 2 stops the service, records a
     * user logout and opens login. 3 only opens login. 4 opens the picker. 5 stops the service and
     * opens a non-editable login. 6 opens a URL. 7 handles a whid account. Other or missing values
     * do nothing, and any exception is logged, not thrown.
     */
    public void handleUrlRequest(String url) {
        try {
            Uri uri = Uri.parse(url);
            String functionType = uri.getQueryParameter("functiontype");
            uri.getQueryParameter("account");
            if ("1".equals(functionType)) {
                getAuth();
            } else if ("2".equals(functionType)) {
                // Request 18 with isExitAbsolutely, plus clearing autoConnect, makes the service
                // exit. Unlike type 5, type 2 also stores logout_by_user and queries permission 9.
                Intent intent = new Intent(context, BambooDorrazoService.class);
                intent.putExtra("request", 18);
                intent.putExtra("isExitAbsolutely", true);
                context.startService(intent);
                FuturesSocketThread.messageHandled = false;
                BambooDorrazoService.autoConnect = false;
                SettingsPrefs.putBoolean("logout_by_user", true);
                CloudPermissionManager.getInstance().queryPermission(9);
                // A half-login flag of 1 chooses HalfScreenCloudLoginActivity, and any other value
                // the web login activity, which also plays a forward animation.
                if (TradeUtils.getHalfLoginFlag() == 1) {
                    Intent loginIntent = new Intent(context, HalfScreenCloudLoginActivity.class);
                    loginIntent.putExtra("login_from_where", 3);
                    loginIntent.putExtra("backType", 2);
                    AppForegroundUtil.startActivitySafely(context, loginIntent, false);
                } else {
                    Intent loginIntent = new Intent(context, DorraZoCloudWebViewAcitvity.class);
                    loginIntent.putExtra("login_from_where", 3);
                    loginIntent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    loginIntent.putExtra("backType", 2);
                    AppForegroundUtil.startActivitySafely(context, loginIntent, false);
                    ((BaseActivity) context).animationActivityGoNext();
                }
            } else if ("3".equals(functionType)) {
                if (TradeUtils.getHalfLoginFlag() == 1) {
                    Intent intent = new Intent(context, HalfScreenCloudLoginActivity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("backType", 2);
                    AppForegroundUtil.startActivitySafely(context, intent, false);
                } else {
                    Intent intent = new Intent(context, DorraZoCloudWebViewAcitvity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    intent.putExtra("backType", 2);
                    AppForegroundUtil.startActivitySafely(context, intent, false);
                    ((BaseActivity) context).animationActivityGoNext();
                }
            } else if ("4".equals(functionType)) {
                // Stores the upload identity first, because uploadPicture and onAlbumResult read
                // these fields later.
                loginNo = uri.getQueryParameter("NO");
                username = uri.getQueryParameter("username");
                showImagePicker(false);
            } else if ("5".equals(functionType)) {
                Intent intent = new Intent(context, BambooDorrazoService.class);
                intent.putExtra("request", 18);
                intent.putExtra("isExitAbsolutely", true);
                context.startService(intent);
                FuturesSocketThread.messageHandled = false;
                BambooDorrazoService.autoConnect = false;
                if (TradeUtils.getHalfLoginFlag() == 1) {
                    Intent loginIntent = new Intent(context, HalfScreenCloudLoginActivity.class);
                    loginIntent.putExtra("login_from_where", 3);
                    loginIntent.putExtra("backType", 2);
                    loginIntent.putExtra("editable", false);
                    AppForegroundUtil.startActivitySafely(context, loginIntent, false);
                } else {
                    Intent loginIntent = new Intent(context, DorraZoCloudWebViewAcitvity.class);
                    loginIntent.putExtra("login_from_where", 3);
                    loginIntent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    loginIntent.putExtra("backType", 2);
                    loginIntent.putExtra("editable", false);
                    AppForegroundUtil.startActivitySafely(context, loginIntent, false);
                    ((BaseActivity) context).animationActivityGoBack();
                }
            } else if ("6".equals(functionType)) {
                String pageUrl = uri.getQueryParameter("url");
                Intent intent = new Intent(context, OpenAccountActivity.class);
                intent.putExtra("URL", pageUrl);
                intent.putExtra("ACTIVITY_FLAG", logTag);
                intent.putExtra("ScreenOrientation", true);
                AppForegroundUtil.startActivitySafely(context, intent, false);
                ((BaseActivity) context).animationPopupUp();
            } else if ("7".equals(functionType)) {
                // With no saved last user, whid becomes the current user only if it equals the
                // second saved user. If it equals the decrypted saved user, an auto-connected
                // session is stopped, its login state and saved user are cleared and the retry
                // count is reset before whid becomes current. The login screen opens in every
                // case.
                String whid = uri.getQueryParameter("whid");
                if ("".equals(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", ""))) {
                    if (!"".equals(ServerIpSelector.loginPrefs.getString("futuresRingLastUser_2", ""))
                            && whid.equals(ServerIpSelector.loginPrefs.getString("futuresRingLastUser_2", ""))) {
                        CloudManager.currentUser = whid;
                    }
                } else if (whid.equals(TradeUtils.decryptAccountInfo(ServerIpSelector.loginPrefs.getString("futuresRingLastUser",
                        "")))) {
                    if (BambooDorrazoService.autoConnect) {
                        Intent intent = new Intent(context, BambooDorrazoService.class);
                        intent.putExtra("request", 18);
                        intent.putExtra("isExitAbsolutely", true);
                        context.startService(intent);
                        FuturesSocketThread.messageHandled = false;
                        BambooDorrazoService.autoConnect = false;
                        // In warning mode 1 the contract list is reset and the saved cloud user is
                        // kept as cloudId before the login state is cleared.
                        if (WarningManager.getWarningMode() == 1) {
                            WarningManager.contractBeans = new ArrayList<>();
                            WarningManager.cloudId = CloudManager.getSavedUser();
                        }
                        CloudManager.clearLoginState();
                        if (ServerIpSelector.loginPrefs != null) {
                            SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                            editor.remove("futuresRingLastUser");
                            editor.apply();
                        }
                        CloudManager.retryCount = 0;
                    }
                    CloudManager.currentUser = whid;
                }
                if (TradeUtils.getHalfLoginFlag() == 1) {
                    Intent intent = new Intent(context, HalfScreenCloudLoginActivity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("backType", 2);
                    AppForegroundUtil.startActivitySafely(context, intent, false);
                } else {
                    Intent intent = new Intent(context, DorraZoCloudWebViewAcitvity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    intent.putExtra("backType", 2);
                    intent.setFlags(268435456);
                    AppForegroundUtil.startActivitySafely(context, intent, false);
                    ((BaseActivity) context).animationActivityGoBack();
                }
            }
        } catch (Exception e) {
            Logger.logError("\u89e3\u6790\u7ea6\u5b9a\u597d\u7684\u7279\u6b8a\u7684url\u5b57\u6bb5\u51fa\u9519:", e,
                    false);
        }
    }

    /**
     * Leaves only when the page answers that it can exit.
     */
    public void hardBack(boolean canExit) {
        Logger.log("Web", "News", logTag + "_hardBack:" + canExit);
        if (canExit) {
            exit();
        }
    }

    /**
     * Passes the hardware back press to the page with an empty OK result; leaving happens only
     * through hardBack(true).
     */
    public void callHardBack() {
        if (getCallback("back") != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK);
            result.setKeepCallback(true);
            getCallback("back").sendPluginResult(result);
            Logger.log("Web", "News", logTag + "_callHardBack");
        }
    }

    /**
     * Handles only "enter" events. A detail page opens NewsActivity when the caption for id and
     * isTopNews is found. It carries the contract ids and the tags split from classList with their
     * variety names. A discuss page passes its tag, and a category list passes the contract ids
     * and logs function counters 135 and 133. JSON errors stop handling; the trigger is always
     * logged.
     */
    public void trigger(JSONObject object) {
        try {
            if ("enter".equals(object.getString("event"))) {
                JSONObject data = object.getJSONObject("data");
                String page = data.getString("page");
                if (NewsActivity.PAGE_DETAIL.equals(page)) {
                    JSONObject detail = data.getJSONObject("detail");
                    if (detail != null) {
                        String id = detail.getString("id");
                        NewsItemBean news = NewsListHelper.getNewsCaption(id,
                                detail.getBoolean("isTopNews"));
                        if (news != null && !TextUtils.isEmpty(id)) {
                            Intent intent = new Intent(context, NewsActivity.class);
                            intent.setFlags(131072);
                            intent.putExtra("goNext", true);
                            intent.putExtra("page", NewsActivity.PAGE_DETAIL);
                            intent.putExtra("marketId", marketId);
                            intent.putExtra("nameId", nameId);
                            intent.putExtra("id", news.id);
                            intent.putExtra("isTopNews", news.pinned);
                            String[] tags = news.classList.split(",");
                            intent.putExtra("tags", tags);
                            intent.putExtra("variety_names", PushNewsHelper.getVarietyNames(tags));
                            AppForegroundUtil.startActivitySafely(context, intent, false);
                            ((BaseActivity) context).animationActivityGoNext();
                        }
                    }
                } else if (NewsActivity.PAGE_DISCUSS.equals(page)) {
                    JSONObject info = data.getJSONObject("info");
                    if (info != null) {
                        String tag = info.getString("tag");
                        Intent intent = new Intent(context, NewsActivity.class);
                        intent.setFlags(131072);
                        intent.putExtra("goNext", true);
                        intent.putExtra("page", NewsActivity.PAGE_DISCUSS);
                        intent.putExtra("tag", tag);
                        AppForegroundUtil.startActivitySafely(context, intent, false);
                        ((BaseActivity) context).animationActivityGoNext();
                    }
                } else if (NewsActivity.PAGE_CATEGORY_LIST.equals(page)) {
                    Intent intent = new Intent(context, NewsActivity.class);
                    intent.setFlags(131072);
                    intent.putExtra("goNext", true);
                    intent.putExtra("page", NewsActivity.PAGE_CATEGORY_LIST);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("nameId", nameId);
                    AppForegroundUtil.startActivitySafely(context, intent, false);
                    ((BaseActivity) context).animationActivityGoNext();
                    TradeConditionSync.logFuncTimes(135);
                    TradeConditionSync.logFuncTimes(133);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.log("Web", "News", this.logTag + "_trigger");
    }

    /**
     * Uses available() on a freshly opened stream as the size and returns 0 when the file is
     * missing or reading fails.
     */
    public long getFileSize(File file) {
        long size = 0L;
        try {
            if (file.exists()) {
                FileInputStream stream = new FileInputStream(file);
                size = stream.available();
                stream.close();
            }
        } catch (Exception e) {}
        return size;
    }

    /**
     * Registers the image with MediaStore under its path as image/jpeg first. In form mode, the
     * "start" value of formServerData names a page function: {"start":"begin"} loads
     * "javascript:begin()" before FileUploadTask gets the form data. Otherwise ImageUploadTask
     * gets loginNo and username. formUpload is reset in both cases.
     */
    public void uploadPicture(String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("mime_type", "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent();
        intent.putExtra("filePath", path);
        if (formUpload) {
            try {
                String startFunction = new JSONObject(formServerData).getString("start");
                webView.loadUrl(String.format("javascript:" + startFunction + "()"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("formServerData", formServerData);
            intent.putExtra("fromNews", true);
            new FileUploadTask(context, webView).start(new Intent[]{intent});
        } else {
            intent.putExtra("key", loginNo);
            intent.putExtra("username", username);
            intent.putExtra("fromNews", true);
            new ImageUploadTask(context, webView).start(new Intent[]{intent});
        }
        formUpload = false;
    }

    /**
     * Reads a URI only when data exists and resultCode is -1. Missing, unresolved or empty files
     * are skipped without resetting formUpload. Unlike onPictureTaken, the non-form upload() call
     * happens here. Exceptions are logged and swallowed.
     */
    public void onAlbumResult(Intent data, int resultCode) {
        Uri uri = data != null && resultCode == -1 ? data.getData() : null;
        try {
            String path = new UriPathResolver().getPath(context, uri);
            if (path != null) {
                File file = new File(path);
                if (file.exists() && getFileSize(file) != 0L) {
                    Intent intent = new Intent();
                    intent.putExtra("filePath", path);
                    if (formUpload) {
                        try {
                            String startFunction = new JSONObject(formServerData).getString("start");
                            webView.loadUrl(String.format("javascript:" + startFunction + "()"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("formServerData", formServerData);
                        intent.putExtra("fromNews", true);
                        new FileUploadTask(context, webView).start(new Intent[]{intent});
                    } else {
                        webView.loadUrl(String.format("javascript:upload()"));
                        intent.putExtra("key", loginNo);
                        intent.putExtra("username", username);
                        intent.putExtra("fromNews", true);
                        new ImageUploadTask(context, webView).start(new Intent[]{intent});
                    }
                    formUpload = false;
                }
            }
        } catch (Exception e) {
            Logger.logError("FuturesRingActivity onActivityResult\u51fa\u9519:", e, false);
            e.printStackTrace();
        }
    }

    /**
     * Must be called before the user swipes, because onScroll uses gallery without a null check.
     */
    public void setGallery(CyclicGallery gallery, Handler handler) {
        this.gallery = gallery;
        this.handler = handler;
    }

    /**
     * Only onScroll acts on gestures; these callbacks do nothing, and their results are ignored by
     * dispatchTouchEvent.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {}

    @Override
    public void onShowPress(MotionEvent event) {}

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

}
