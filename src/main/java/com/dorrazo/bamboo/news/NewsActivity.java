/*
 * Hosts the news web page in a Cordova WebView and acts as its native side. The page registers
 * named callbacks through setCallBackMap, then calls bridge methods such as readNews,
 * setNewsListSource, editor or share; the activity answers by sending PluginResult objects,
 * usually with keepCallback set, through those stored callbacks. News captions and contents arrive
 * from the quote connection as EventBus events, which lead to refreshNewsList or showNewsDetail
 * pushing list JSON or article content back to the page. setContractInfo runs in onCreate and
 * again on each onNewIntent that carries a page, because list routing and the info parameters read
 * the contract, sourceList and beFrom it builds. A native emoji keyboard fragment, share popup,
 * image pick-and-upload flow and a load-timeout fallback UI share state such as funId,
 * keyboardFragment and transaction.
 */
package com.dorrazo.bamboo.news;

import com.dorrazo.advanced.common.utils.BitmapUtils;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.FavoriteNewsCache;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.Base64Coder;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.FilePathResolver;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.market.request.NewsSubscriptionBean;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsContentResBean;
import com.dorrazo.advanced.communication.market.struct.ContractGroup;
import com.dorrazo.advanced.communication.market.struct.NewsItemBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.news.NewsCloudItemBean;
import com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview.OnKeyboardActionListener;
import com.dorrazo.advanced.third.views.emotionkeyboard.fragment.BaseFragment2;
import com.dorrazo.advanced.third.views.emotionkeyboard.fragment.EmotionKeyboardFragment;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.js.JsBridge;
import com.dorrazo.bamboo.common.util.CountDownMessageTimer;
import com.dorrazo.bamboo.common.util.FileUploadTask;
import com.dorrazo.bamboo.common.util.ImageUploadTask;
import com.dorrazo.bamboo.common.util.InfoCollectManager;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.ShuoshuoImageCache;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.news.model.CategoriesInfo;
import com.dorrazo.bamboo.news.model.ContractInfo;
import com.dorrazo.bamboo.news.model.KeyValue;
import com.dorrazo.bamboo.news.model.NewsBase;
import com.dorrazo.bamboo.news.model.NewsListItem;
import com.dorrazo.bamboo.news.model.NewsRecommend;
import com.dorrazo.bamboo.news.share.ShareCallback;
import com.dorrazo.bamboo.news.share.ShareManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.HalfScreenCloudLoginActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.MyWebView;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.sets.ConfigSettingActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.CloudPermissionManager;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.wenhuaservice.FuturesSocketThread;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.news.bean.NewsCaption;

import com.dorrazo.advanced.bambooutils.utils.SettingsPrefs;
import app.quote.bean.BundleRequest;
import app.quote.bean.RequestBean;
import app.market.option.OptionManager;
import app.connect.handler.QuoteConnectionMonitor;
import app.serverip.ServerIpSelector;
import app.core.common.prefs.holder.PrefsHolder;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import app.common.log.AppLogger;
import app.update.UpdateManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import c.h.c.d.theme.anim.ThemeSwitcher;
import app.channel.dialog.DialogUtil;
import c.h.c.c.bridge.EditorBridge;
import app.dialog.ProgressDialog2;
import app.draw.util.common.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web-page calls arrive through NewsJsBridge, keyboard events through EditorBridge and share
 * outcomes through ShareCallback. The CordovaInterface methods let the WebView's plugins reach
 * this activity and its thread pool.
 */
@BindEventBus
public class NewsActivity extends BaseActivity implements CordovaInterface, NewsJsBridge, EditorBridge, ShareCallback {

    public static String PAGE_DETAIL = "news/detail";
    public static String PAGE_CATEGORY_LIST = "news/categoryList";
    public static String PAGE_CCPM_LIST = "news/ccpmList";
    public static String PAGE_DISCUSS = "news/discuss";

    /**
     * Set when editor() adds a keyboard and cleared by releaseKeyboard. Each removal path passes
     * it to transaction.remove before releaseKeyboard nulls it, so that order must be kept.
     */
    protected EmotionKeyboardFragment keyboardFragment;
    /**
     * funName and funId come from the last editor() request. funId picks the keyboard style and
     * decides whether Send is disabled while a send is pending, and both are echoed to the page
     * with share results.
     */
    String funName;
    String funId;
    /**
     * Stamped with the current time in onComplete. result() acts only on responses whose requestID
     * matches it.
     */
    String requestId;
    /**
     * Set by setHasReady once the page reports it has loaded. Until then the back key finishes the
     * activity instead of forwarding to the page, and a timeout also brings up the native title
     * bar.
     */
    boolean hasReady;
    /**
     * Copy of the caption for the article on screen. Its id and pinned flag drive content
     * re-requests and are reported in share results.
     */
    private NewsItemBean currentNews;
    /**
     * Used only when readNews runs with isRelatedNewsList: this holds the clicked id, while the
     * fields below hold its top-news flag and its entry in relatedNewsTitles, which the last
     * code-18 content event supplied.
     */
    private String relatedNewsId;
    private ArrayList<MobileNewsContentResBean.RelatedNewsTitle> relatedNewsTitles;
    private MobileNewsContentResBean.RelatedNewsTitle selectedRelatedTitle;
    private boolean relatedIsTopNews;
    /**
     * Taken from a functiontype 4 URL and attached to the ImageUploadTask intent when the chosen
     * image is uploaded.
     */
    private String uploadKey;
    private String uploadUserName;
    MyWebView webView;
    /**
     * Model that is serialized to the page for lists. It also carries the contract info built by
     * setContractInfo, which several request paths read.
     */
    NewsBase newsData;
    private BroadcastReceiver networkReceiver;
    /**
     * Timeout timer and task armed by loadWebUrl. They are recreated for each load because
     * cancelLoadTimer discards them.
     */
    private Timer loadTimer;
    private TimerTask loadTimerTask;
    /**
     * Id of the article the detail page is about. It comes from the intent or from readNews, and
     * is reused when a code-20 caption reply re-runs readNews.
     */
    String newsId;
    private boolean isTopNews;
    private BroadcastReceiver responseReceiver;
    public CountDownMessageTimer refreshTimer;
    /**
     * Category code shown on the list page. The values recommend, ccpm and related get special
     * routing, and hasNewNews never flags this code as having new items.
     */
    String newsListSource;
    private List<CategoriesInfo> categories;
    /**
     * True while the native title bar is visible. It keeps showOverTimeTips from showing the bar a
     * second time.
     */
    boolean titleBarShown;
    /**
     * Set when a content request is skipped because the connection is down.
     * onOptionConStatusChange clears it and retries once the connection comes back.
     */
    private boolean needReRequestContent;
    private ProgressDialog2 progressDialog;
    /**
     * Defaults to the list page. setContractInfo overwrites it from the intent's page extra, and
     * trigger() can replace it on detail pages.
     */
    private String page = "news/list";
    /**
     * Raw second option-rule entry of the contract, set by setContractInfo. buildInfoParams sends
     * it as beFrom on every page except the category list.
     */
    private String beFrom = "";
    /**
     * Entries have the form "code,position" or "code,concern" and are rebuilt by setContractInfo.
     * Recommend requests iterate the code part of each entry.
     */
    private ArrayList<String> sourceList = new ArrayList<>();
    /**
     * Receives message 2 from exit() after 200 ms, message 3 for the debounced recommend list, and
     * message 6 from refreshTimer.
     */
    Handler handler = new NewsActivityHandler(this);
    /**
     * Copied from the intent's from extra. The values 1 and 2 select the two detail-entry paths in
     * onCreate and in the code-20 reply handler; onNewIntent resets it to 0.
     */
    private int fromWhere = 0;
    /**
     * Tells the page, through newsData, whether a network request is still outstanding for the
     * list it is being sent.
     */
    boolean hasRequest = false;
    /**
     * Handed to Cordova plugins through getThreadPool for their background work.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private NewsWebViewClient.Callback webViewListener = new WebViewCallback(this);
    /**
     * A single object reused for every article. fillNewsContent overwrites its keys and
     * sendNewsContent posts it to the read callback.
     */
    private JSONObject newsContent = new JSONObject();
    /**
     * Callbacks the page registered, keyed by action name. A later registration under the same
     * name replaces the earlier one, and most senders check that an entry exists before using it.
     */
    private HashMap<String, CallbackContext> callbackMap = new HashMap<>();
    /**
     * Holds a transaction begun at construction, but each keyboard add or remove first assigns a
     * fresh one, because a committed transaction cannot be reused.
     */
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    /**
     * Keyboard hide mode from editor(). At 0 a successful send or the back key removes the
     * fragment; any other value only switches the keyboard mode and folds the panel.
     */
    int hideType = 0;
    private ArrayList<String> funTypes = new ArrayList<>();
    private OnKeyboardActionListener keyboardListener = new NewsEmotionListener(this);
    private boolean isRelatedNewsList = false;
    /**
     * Set by share(). When it is non-empty, onComplete sends the result to the share callback
     * instead of the editor callback, then clears it.
     */
    private String shareNewsId = "";
    /**
     * When true, onActivityResult uploads through FileUploadTask with serverData and calls the
     * JavaScript function named by serverData's start key. It is reset to false after each upload.
     */
    boolean uploadFromServer = false;
    String serverData = "";
    Handler messageHandler = new NewsMessageHandler(this);
    /**
     * Stored by selectImage from its argument.
     */
    boolean isDiy = false;

    /**
     * Cancels and drops both the task and the timer, since a cancelled TimerTask or Timer cannot
     * be scheduled again; loadWebUrl creates new ones.
     */
    final void cancelLoadTimer() {
        if (this.loadTimerTask != null) {
            this.loadTimerTask.cancel();
            this.loadTimerTask = null;
        }
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer = null;
        }
    }

    /**
     * Only cancels the dialog when it is showing, so calling this repeatedly is harmless.
     */
    final void cancelProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    /**
     * Hides the fallback title bar and clears titleBarShown so a later timeout can show it again.
     */
    final void dismissTitleBarNative() {
        this.titleBarShown = false;
        findViewById(R.id.title_root).setVisibility(View.GONE);
    }

    /**
     * Loads the page, shows a cancelable progress dialog and arms the timeout. If setHasReady
     * arrives first, it cancels both the timer and the dialog.
     */
    final void loadWebUrl() {
        String webUrl = buildWebUrl();
        AppUtils.logConcat("开始加载webview网址:", webUrl, "Web", "News");
        this.webView.loadUrl(webUrl);
        cancelProgressDialog();
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog2(this, "正在请求数据", true, true, true);
        }
        this.progressDialog.show();
        // Clears any earlier timeout so that repeated loads leave only one pending
        // ReloadTimerTask.
        cancelLoadTimer();
        if (loadTimer == null) {
            loadTimer = new Timer();
        }
        if (this.loadTimerTask == null) {
            this.loadTimerTask = new ReloadTimerTask(this);
        }
        // gives the page 5 seconds to report that it is ready
        loadTimer.schedule(this.loadTimerTask, 5000L);
    }

    /**
     * Shows the no-connection panel, whose tap runs RefreshClickListener. The native title bar is
     * added only if the page never became ready and the bar is not already up.
     */
    final void showOverTimeTips() {
        if (!this.hasReady && !this.titleBarShown) {
            showTitleBarNative();
        }
        LinearLayout fail_layout = (LinearLayout) findViewById(R.id.root_noConnect);
        fail_layout.setVisibility(View.VISIBLE);
        fail_layout.setOnClickListener(new RefreshClickListener(this));
        AppLogger.log("App", "News", "连接超时提示图片");
    }

    private void showTitleBarNative() {
        AppLogger.log("Web", "News", "加载超时显示本地标题栏");
        this.titleBarShown = true;
        findViewById(R.id.title_root).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.act_title);
        if (this.newsData == null || this.newsData.getContractInfo() == null) {
            title.setText(getString(R.string.title_default));
        } else {
            title.setText(this.newsData.getContractInfo().getName());
        }
        // Converts 10 dp to pixels; for example, a density of 3.0 gives 30 px of padding on each
        // side of the back icon.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10.0f);
        CustomButtonWithAnimationBg btBack = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        int drawResId;
        int colorId;
        // Theme 1 is the dark skin in this class (changeTheme reports it to the page as black), so
        // it gets the dark back icon and orange; other themes get the light variants.
        if (String.valueOf(ThemePrefs.getInt("theme", 1)).equals("1")) {
            drawResId = R.drawable.ic_back;
            colorId = R.color.color_orange;
        } else {
            drawResId = R.drawable.ic_back_light;
            colorId = R.color.color_orange_fc7f4d;
        }
        btBack.setupIcon(true, drawResId, colorId, padding, padding, padding, padding, new BackClickListener(this));
    }

    /**
     * Acts on special URLs according to their functiontype query parameter. Any exception,
     * including one from a missing parameter, is caught and logged at the end, so a bad URL does
     * nothing.
     */
    public void analyzeTheSpecialUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String functionType = uri.getQueryParameter("functiontype");
            uri.getQueryParameter("account");
            Intent openServiceIntent;
            Intent intent;
            // functiontype 1 re-sends the stored login to the page's auth callback.
            if ("1".equals(functionType)) {
                getAuth();
            } else if ("2".equals(functionType)) {
                openServiceIntent = new Intent(this, BambooDorrazoService.class);
                openServiceIntent.putExtra("request", 18);
                openServiceIntent.putExtra("isExitAbsolutely", true);
                startService(openServiceIntent);
                FuturesSocketThread.messageHandled = false;
                BambooDorrazoService.autoConnect = false;
                SettingsPrefs.putBoolean("logout_by_user", true);
                CloudPermissionManager.getInstance().queryPermission(9);
                // When the half-login flag is 1 the half-screen login is used; otherwise the full
                // web-view login opens with a forward transition.
                if (TradeUtils.getHalfLoginFlag() == 1) {
                    intent = new Intent(this, HalfScreenCloudLoginActivity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("backType", 2);
                    startActivtyImpl(intent, false);
                } else {
                    intent = new Intent(this, DorraZoCloudWebViewAcitvity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    intent.putExtra("backType", 2);
                    startActivtyImpl(intent, false);
                    animationActivityGoNext();
                }
            } else if ("3".equals(functionType)) {
                if (TradeUtils.getHalfLoginFlag() == 1) {
                    intent = new Intent(this, HalfScreenCloudLoginActivity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("backType", 2);
                    startActivtyImpl(intent, false);
                } else {
                    intent = new Intent(this, DorraZoCloudWebViewAcitvity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    intent.putExtra("backType", 2);
                    startActivtyImpl(intent, false);
                    animationActivityGoNext();
                }
            } else if ("4".equals(functionType)) {
                this.uploadKey = uri.getQueryParameter("NO");
                this.uploadUserName = uri.getQueryParameter("username");
                selectImage(false);
            } else if ("5".equals(functionType)) {
                openServiceIntent = new Intent(this, BambooDorrazoService.class);
                openServiceIntent.putExtra("request", 18);
                openServiceIntent.putExtra("isExitAbsolutely", true);
                startService(openServiceIntent);
                FuturesSocketThread.messageHandled = false;
                BambooDorrazoService.autoConnect = false;
                if (TradeUtils.getHalfLoginFlag() == 1) {
                    intent = new Intent(this, HalfScreenCloudLoginActivity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("editable", false);
                    intent.putExtra("backType", 2);
                    startActivtyImpl(intent, false);
                } else {
                    intent = new Intent(this, DorraZoCloudWebViewAcitvity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    intent.putExtra("backType", 2);
                    intent.putExtra("editable", false);
                    startActivtyImpl(intent, false);
                    animationActivityGoBack();
                }
            } else if ("6".equals(functionType)) {
                String jsonUrl = uri.getQueryParameter("url");
                intent = new Intent(this, OpenAccountActivity.class);
                intent.putExtra("URL", jsonUrl);
                intent.putExtra("ACTIVITY_FLAG", "NewsActivity");
                intent.putExtra("ScreenOrientation", true);
                startActivtyImpl(intent, false);
                animationPopupUp();
            } else if ("7".equals(functionType)) {
                String replaceWhid = uri.getQueryParameter("whid");
                // With no saved primary user, whid is adopted only when it equals a non-empty
                // saved secondary user.
                if ("".equals(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", ""))) {
                    if (!"".equals(ServerIpSelector.loginPrefs.getString("futuresRingLastUser_2", ""))
                            && replaceWhid.equals(ServerIpSelector.loginPrefs.getString("futuresRingLastUser_2", ""))) {
                        CloudManager.currentUser = replaceWhid;
                    }
                } else if (replaceWhid.equals(TradeUtils.decryptAccountInfo(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", "")))) {
                    if (BambooDorrazoService.autoConnect) {
                        openServiceIntent = new Intent(this, BambooDorrazoService.class);
                        openServiceIntent.putExtra("request", 18);
                        openServiceIntent.putExtra("isExitAbsolutely", true);
                        startService(openServiceIntent);
                        FuturesSocketThread.messageHandled = false;
                        BambooDorrazoService.autoConnect = false;
                        // In warning mode 1, the warning contract list is reset and bound to the
                        // saved cloud user before the login state is cleared.
                        if (WarningManager.getWarningMode() == 1) {
                            WarningManager.contractBeans = new ArrayList<>();
                            WarningManager.cloudId = CloudManager.getSavedUser();
                        }
                        CloudManager.clearLoginState();
                        if (ServerIpSelector.loginPrefs != null) {
                            SharedPreferences.Editor sPE_one = ServerIpSelector.loginPrefs.edit();
                            sPE_one.remove("futuresRingLastUser");
                            sPE_one.apply();
                        }
                        CloudManager.retryCount = 0;
                    }
                    CloudManager.currentUser = replaceWhid;
                }
                if (TradeUtils.getHalfLoginFlag() == 1) {
                    intent = new Intent(this, HalfScreenCloudLoginActivity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("backType", 2);
                    startActivtyImpl(intent, false);
                } else {
                    intent = new Intent(this, DorraZoCloudWebViewAcitvity.class);
                    intent.putExtra("login_from_where", 3);
                    intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
                    intent.putExtra("backType", 2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivtyImpl(intent, false);
                    animationActivityGoBack();
                }
            }
        } catch (Exception e) {
            AppLogger.logException("解析约定好的特殊的url字段出错:", e, false);
        }
    }

    /**
     * Checks the storage permissions one at a time and returns after handling the first denied
     * one. Once all are granted it shows the take-picture/album chooser, whose choice goes to
     * NewsPhotoDialogListener.
     */
    public void askStorage(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permissionString : PERMISSION_STORAGE) {
                // -1 is PackageManager.PERMISSION_DENIED.
                if (checkSelfPermission(permissionString) == -1) {
                    SharedPreferences preferences = PrefsHolder.riskPrefs;
                    // The value 2 is written by onRequestPermissionsResult when the user denied
                    // with "don't ask again". Since the system would ignore a new request, an
                    // explanation is shown instead.
                    if (preferences != null && 2 == preferences.getInt(permissionString, 0)) {
                        showPermissionExplain(permissionString);
                        return;
                    }
                    requestPermissions(new String[]{permissionString}, requestCode);
                    return;
                }
            }
        }
        String[] itemsString = new String[]{AppUtils.getResString(R.string.takePictures), AppUtils.getResString(R.string.album)};
        new AlertDialog.Builder(this).setItems(itemsString, new NewsPhotoDialogListener(this)).show();
    }

    /**
     * Forwards the hardware back key to the page's back callback, which decides what to do. If the
     * page registered no back callback, nothing happens.
     */
    public void callHardBack() {
        if (getActionCallBack("back") != null) {
            PluginResult mPlugin = new PluginResult(PluginResult.Status.OK);
            mPlugin.setKeepCallback(true);
            getActionCallBack("back").sendPluginResult(mPlugin);
            AppLogger.log("Web", "News", "NewsActivity_callHardBack");
        }
    }

    /**
     * Tells the page the current skin: white for any theme value other than 1, black for 1. This
     * runs from onResume after a skin change and from onNewIntent.
     */
    @Override
    public void changeTheme() {
        if (this.getActionCallBack("theme") != null) {
            boolean isWhite = !String.valueOf(ThemePrefs.getInt("theme", 1)).equals("1");
            JSONObject params = new JSONObject();
            try {
                if (isWhite) {
                    params.put("color", "white");
                } else {
                    params.put("color", "black");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, params);
            mPlugin.setKeepCallback(true);
            getActionCallBack("theme").sendPluginResult(mPlugin);
            AppLogger.log("Web", "News", "NewsActivity_changeTheme");
        }
    }

    /**
     * "mounted" is Environment.MEDIA_MOUNTED. When storage is absent the user gets a toast and the
     * method returns false.
     */
    public final boolean checkSDcard() {
        boolean flag = Environment.getExternalStorageState().equals("mounted");
        if (!flag) {
            Toast.makeText(this, MyApplication.getAppContext().getResources().getString(R.string.pleaseInterjectMemoryCard_useFunction), Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Syncs the favourites cache with a page request carrying a newsId array and an isCollection
     * flag. A value of "0" removes every id; any other value adds each id not already saved.
     */
    @Override
    public void collection(JSONObject jsonObject) {
        try {
            JSONArray array = (JSONArray) jsonObject.get("newsId");
            String isCollection = jsonObject.getString("isCollection");
            String[] newsIds = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                newsIds[i] = array.get(i).toString();
            }
            if (isCollection.equals("0")) {
                for (String value : newsIds) {
                    FavoriteNewsCache.getInstance().removeNews(value);
                }
            } else {
                for (String value : newsIds) {
                    // Ids that are already favourites are skipped, so their original collect time
                    // is kept.
                    if (!FavoriteNewsCache.getInstance().isFavorite(value)) {
                        NewsCaption newsCaption = GreenDaoManager.getNewsCaption(value);
                        // Only ids with a locally stored caption can be saved; the others are
                        // silently skipped.
                        if (newsCaption != null) {
                            NewsCloudItemBean bean = new NewsCloudItemBean();
                            bean.setTitle(newsCaption.getTitle());
                            bean.setTime(Integer.parseInt(newsCaption.getNewsTime()));
                            bean.setNewsId(newsCaption.getNewsId());
                            bean.setSummary(newsCaption.getNewsAbstract());
                            bean.setNewsOriginName(newsCaption.getNewsOriginName());
                            bean.setNewsOriginCode(newsCaption.getNewsOriginCode());
                            // Caption keys are comma-separated, so "a,b" becomes the class-code
                            // list [a, b].
                            bean.setNewsClassCodes(Arrays.asList(newsCaption.getKeys().split(",")));
                            bean.setRealTime(newsCaption.getRealTime());
                            bean.setKeywords(newsCaption.getKeywords());
                            bean.setImportant("true".equals(newsCaption.getIsImportant()));
                            bean.setTopNews("top".equals(newsCaption.getNewsType()));
                            // The collect time is stored in seconds, for example 1234567890123 ms
                            // becomes 1234567890.
                            bean.setCollectTime((int) (System.currentTimeMillis() / 1000L));
                            FavoriteNewsCache.getInstance().saveNews(bean);
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Opens, reconfigures or closes the native emoji keyboard as the page asks. Each optional
     * field falls back to a default, and funId picks the keyboard style and the extra fields it
     * reads.
     */
    @Override
    public void editor(JSONObject jsonObject) {
        AppLogger.log("Web", "News", AppUtils.startBuilder("资讯评论显示键盘:").append(jsonObject.toString()).toString());
        try {
            boolean unfold = true;
            if (jsonObject.has("state")) {
                int iState = jsonObject.getInt("state");
                // State 1 closes the keyboard, deletes compressed images and returns without
                // opening anything.
                if (iState == 1) {
                    if (this.keyboardFragment != null) {
                        this.transaction = getFragmentManager().beginTransaction();
                        this.transaction.remove(this.keyboardFragment);
                        releaseKeyboard();
                        this.transaction.addToBackStack(null);
                        this.transaction.commit();
                        deleteCompressFiles(this);
                    }
                    return;
                } else if (iState != 2 && iState == 3) {
                    unfold = false;
                }
            }
            // Defaults used when a key is missing: empty hint, Send label "发送", a 200-character
            // limit and half screen (0).
            String editHint = jsonObject.has("editHint") ? jsonObject.getString("editHint") : "";
            String btnText = jsonObject.has("btnText") ? jsonObject.getString("btnText") : "发送";
            int maxTextLength = jsonObject.has("maxTextLength") ? jsonObject.getInt("maxTextLength") : 200;
            int isFullScreen = jsonObject.has("fullScreen") ? jsonObject.getInt("fullScreen") : 0;
            this.funId = jsonObject.has("funID") ? jsonObject.getString("funID") : "";
            this.funName = jsonObject.has("funName") ? jsonObject.getString("funName") : "";
            JSONArray funTypeArray = null;
            // Cleared on every call so function types from an earlier request do not carry over
            // into this keyboard.
            this.funTypes.clear();
            if (jsonObject.has("funType")) {
                funTypeArray = jsonObject.getJSONArray("funType");
            }
            if (funTypeArray != null) {
                for (int i = 0; i < funTypeArray.length(); i++) {
                    this.funTypes.add(funTypeArray.get(i).toString());
                }
            }
            // shade and hideType are also optional and default to false and 0.
            boolean shade = jsonObject.has("shade") && jsonObject.getBoolean("shade");
            this.hideType = jsonObject.has("hideType") ? jsonObject.getInt("hideType") : 0;
            String editText = jsonObject.has("editText") ? jsonObject.getString("editText") : null;
            Bundle bundle = new Bundle();
            bundle.putString("FUNCATION_ID", this.funId);
            bundle.putInt("FULL_HALF_SCREEN", isFullScreen);
            bundle.putString("EDIT_TEXT_HINT", editHint);
            bundle.putString("SEND_BUTTON_TEXT", btnText);
            bundle.putInt("EDIT_TEXI_MAX", maxTextLength);
            bundle.putString("EDIT_TEXT_CONTENT", editText);
            bundle.putBoolean("KEYBOARD_SHADE", shade);
            bundle.putInt("KEYBOARD_HIDETYPE", this.hideType);
            bundle.putBoolean("UNFOLD_KEYBOARD", unfold);
            bundle.putStringArrayList("KEYBOARD_FUNTYPE", this.funTypes);
            // Style flag per function: NewsComment 7 with share data, PublishedSS 6 with an image
            // limit, and CommentSS and ForwardingSS 3. Other ids get no style flag.
            switch (this.funId) {
                case "NewsComment":
                    //得到内容，url，分享，标题信息
                    JSONObject mJO = jsonObject.getJSONObject("shareParam");
                    String content = TradeUtils.getJsonString(mJO, "content");
                    String url = TradeUtils.getJsonString(mJO, "url");
                    String title = TradeUtils.getJsonString(mJO, "title");
                    String summary = TradeUtils.getJsonString(mJO, "summary");
                    String bitmapUrl = TradeUtils.getJsonString(mJO, "bitmapUrl");
                    bundle.putString("SHARE_CONTENT", content);
                    bundle.putString("SHARE_URL", url);
                    bundle.putString("SHARE_TITLE", title);
                    bundle.putString("SHARE_SUMMARY", summary);
                    bundle.putString("SHARE_BITMAPURL", bitmapUrl);
                    //根据标签判断是否显示红点
                    boolean collectionNewNoteTag = !MenuFunctionManager.isItemHidden(MenuFunctionManager.appFunctionItems, "newsCollectionBtn");
                    bundle.putBoolean("collectionNewNoteTag", collectionNewNoteTag);
                    bundle.putInt("EMOTION_STYLE_FLAG", 7);
                    break;
                case "PublishedSS":
                    //最大的可选图片
                    int iImageMax = jsonObject.getInt("maxImageCount");
                    bundle.putInt("EMOTION_STYLE_FLAG", 6);
                    bundle.putInt("IMAGE_MAX", iImageMax);
                    break;
                case "CommentSS":
                    bundle.putInt("EMOTION_STYLE_FLAG", 3);
                    break;
                // ForwardingSS requires the three additional fields. If one is missing, a
                // JSONException reaches the catch below and no keyboard is opened.
                case "ForwardingSS":
                    String additionalText = jsonObject.getString("additionalText");
                    boolean additionalSele = jsonObject.getBoolean("additionalSele");
                    boolean additionalEnable = jsonObject.getBoolean("additionalEnable");
                    bundle.putInt("EMOTION_STYLE_FLAG", 3);
                    bundle.putString("XTEND_TEXT", additionalText);
                    bundle.putBoolean("ADDITIONAL_SELE", additionalSele);
                    bundle.putBoolean("ADDITIONAL_ENABLE", additionalEnable);
                    break;
                default:
                    break;
            }
            if (!bundle.containsKey("BAR_VISIBABLE_WHEN_INIT")) {
                bundle.putBoolean("BAR_VISIBABLE_WHEN_INIT", true);
            }
            // replace swaps out whatever is in the news layout container, so a second editor call
            // exchanges the keyboard instead of stacking another one.
            this.transaction = getFragmentManager().beginTransaction();
            this.keyboardFragment = (EmotionKeyboardFragment) BaseFragment2.createFragment(EmotionKeyboardFragment.class, bundle);
            // The news id goes to the keyboard as its extra text, and the keyboard's actions
            // report back through keyboardListener.
            this.keyboardFragment.setExtraText(this.newsId);
            this.keyboardFragment.onEmotionViewAttached((View) findViewById(R.id.fullScreenlayout));
            this.keyboardFragment.setRootGroup((ViewGroup) findViewById(R.id.act_emotion_root));
            this.keyboardFragment.setOnKeyboardActionListener(this.keyboardListener);
            this.keyboardFragment.setEditTextClickListener(new CommentClickListener(this));
            this.transaction.replace(R.id.activity_news_layout, this.keyboardFragment);
            this.transaction.commit();
        } catch (Exception e) {
            AppLogger.logException("NewsActivity键盘异常", e, true);
        }
    }

    /**
     * Sends leave first, so the page closes its previous state, then sends enter with the page
     * name. Detail pages add the intent's detail info; discuss pages add the tag extra when it is
     * present.
     */
    @Override
    public void enter() {
        sendLeave();
        if (getActionCallBack("enter") != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("page", this.page);
                if (PAGE_DETAIL.equals(this.page)) {
                    putDetailInfo(params);
                }
                if (PAGE_DISCUSS.equals(this.page) && getIntent() != null) {
                    String tag = getIntent().getStringExtra("tag");
                    if (!TextUtils.isEmpty(tag)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("tag", tag);
                        params.put("info", jsonObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, params);
            mPlugin.setKeepCallback(true);
            getActionCallBack("enter").sendPluginResult(mPlugin);
            AppLogger.log("Web", "News", "NewsActivity_enter_" + params);
        }
    }

    /**
     * Opens the news settings with request code 1. When it returns, onActivityResult re-sends the
     * comment-visibility flag to the page.
     */
    @Override
    public void enterNewsSetting() {
        Intent intent = new Intent(this, ConfigSettingActivity.class);
        intent.putExtra("position", "资讯");
        startActivityForResultImpl(intent, 1);
        animationPopupUp();
        AppLogger.log("App", "News", "跳转到设置界面-资讯下方评论设置");
    }

    /**
     * With a message, forwards the keyboard's send to the page's editor callback. With null,
     * closes the keyboard and deletes compressed images.
     */
    public void exit(JSONObject message) {
        if (message != null) {
            try {
                // Send stays disabled until result() re-enables it, so a pending send cannot be
                // repeated. NewsComment keyboards are left enabled.
                if (!"NewsComment".equals(this.funId) && this.keyboardFragment != null) {
                    this.keyboardFragment.setSendEnabled(false);
                }
                AppLogger.log("Web", "News", "期货圈键盘操作发送:" + message.toString());
                if (getActionCallBack("editor") != null) {
                    PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, message);
                    mPlugin.setKeepCallback(true);
                    getActionCallBack("editor").sendPluginResult(mPlugin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            deleteCompressFiles(this);
            if (this.keyboardFragment != null) {
                this.transaction = getFragmentManager().beginTransaction();
                this.transaction.remove(this.keyboardFragment);
                releaseKeyboard();
                this.transaction.addToBackStack(null);
                this.transaction.commit();
            }
        }
    }

    /**
     * Hides the fallback UI and returns to the owner screen. The activity is kept alive behind
     * that screen only when enough heap headroom remains.
     */
    @Override
    public void finishImpl() {
        ((LinearLayout) findViewById(R.id.root_noConnect)).setVisibility(View.GONE);
        dismissTitleBarNative();
        Runtime rt = Runtime.getRuntime();
        // Both figures are in KB. For example, a maxMemory of 262144 KB and a totalMemory of
        // 240000 KB leave 22144 KB, which is under the 30720 KB floor, so the activity finishes
        // after starting the owner screen.
        double maxMemory = (double) (rt.maxMemory() / 1024L);
        double allocated = (double) (rt.totalMemory() / 1024L);
        Intent intent = backToOwnerClassIntent();
        if (intent != null) {
            startActivity(intent);
            double nFreeSize = maxMemory - allocated;
            if (nFreeSize < 30720.0d) {
                AppLogger.log("Web", "News", "NewsActivity_可用剩余：" + nFreeSize + "KB,销毁此Activity");
                finish();
            }
        } else {
            // With no owner screen to return to, the activity simply finishes.
            finish();
        }
    }

    /**
     * Returns null when the page has not registered the action, which is why most callers check
     * before sending.
     */
    public CallbackContext getActionCallBack(String action) {
        return this.callbackMap.get(action);
    }

    /**
     * Sends the saved login to the page's auth callback. With no saved login, the page gets
     * explicit JSON nulls, not missing keys.
     */
    @Override
    public void getAuth() {
        if (getActionCallBack("auth") != null) {
            KeyValue kv = NewsListHelper.getLoginAccount();
            JSONObject params = new JSONObject();
            PluginResult mPlugin;
            if (kv != null) {
                try {
                    params.put("username", kv.getKey());
                    params.put("password", kv.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If filling in the credentials fails, nothing is sent at all.
                    return;
                }
                mPlugin = new PluginResult(PluginResult.Status.OK, params);
            } else {
                try {
                    params.put("username", JSONObject.NULL);
                    params.put("password", JSONObject.NULL);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                mPlugin = new PluginResult(PluginResult.Status.OK, params);
            }
            mPlugin.setKeepCallback(true);
            getActionCallBack("auth").sendPluginResult(mPlugin);
            AppLogger.log("Web", "News", "NewsActivity_getAuth");
        }
    }

    /**
     * Converts every cached favourite into a list item marked as collected and sends the array
     * under collectionList.
     */
    @Override
    public void getCollectionList() {
        ArrayList<NewsListItem> newsList = new ArrayList<>();
        for (NewsCloudItemBean bean : FavoriteNewsCache.getInstance().loadFavoriteNews()) {
            NewsListItem item = new NewsListItem();
            item.setNewsId(bean.getNewsId());
            item.setTitle(bean.getTitle());
            item.setSummary(bean.getSummary());
            item.setTime(bean.getTime());
            item.setCollected(true);
            item.setImportant(bean.isImportant());
            item.setOriginName(bean.getNewsOriginName());
            bean.getCollectTime();
            String[] strs = new String[bean.getNewsClassCodes().size()];
            for (int i = 0; i < bean.getNewsClassCodes().size(); i++) {
                strs[i] = (String) bean.getNewsClassCodes().get(i);
            }
            item.setClassCodes(strs);
            item.setKeywords(bean.getKeywords());
            newsList.add(item);
        }
        JSONArray jsonArray = new JSONArray();
        for (NewsListItem item2 : newsList) {
            jsonArray.put(item2.toJson());
        }
        JSONObject params = new JSONObject();
        try {
            params.put("collectionList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, params);
        mPlugin.setKeepCallback(true);
        // Assumes the page registered a getCollectionList callback before asking for the list.
        getActionCallBack("getCollectionList").sendPluginResult(mPlugin);
        AppLogger.log("Web", "News", "NewsActivity_getCollectionList");
    }

    /**
     * For a file stream, available() gives the remaining byte count. A missing file or any error
     * yields 0, which callers treat as an empty or aborted capture.
     */
    public long getFileSize(File f) {
        long size = 0L;
        try {
            if (f.exists()) {
                FileInputStream fis = new FileInputStream(f);
                size = (long) fis.available();
                fis.close();
            }
        } catch (Exception e) {
        }
        return size;
    }

    @Override
    public ExecutorService getThreadPool() {
        return this.threadPool;
    }

    /**
     * Only an actual back key closes the activity; other hard-back notices are just logged.
     */
    @Override
    public void hardBack(boolean isBackKey) {
        AppLogger.log("Web", "News", "NewsActivity_hardBack:" + isBackKey);
        if (isBackKey) {
            exit();
        }
    }

    /**
     * Counts how often the user ignored each comma-separated keyword. Empty pieces are skipped,
     * counts stop at 11, and the prefs file is written only when something changed.
     */
    @Override
    public void ignoreBreedKeywords(String newsCode) {
        if (ServerIpSelector.breedConcernPrefs == null) {
            ServerIpSelector.breedConcernPrefs = MyApplication.getAppContext().getSharedPreferences("breedConcern_info", 0);
        }
        SharedPreferences.Editor editor = ServerIpSelector.breedConcernPrefs.edit();
        boolean modified = false;
        String[] newsCodes = newsCode.split(",");
        for (String newsC : newsCodes) {
            if (!"".equals(newsC)) {
                int preNum = ServerIpSelector.breedConcernPrefs.getInt(newsC, 0);
                // For example, a keyword at 10 becomes 11 and then stays at 11. filterIgnoredNews
                // removes all of a keyword's items at 11, while reading an article in
                // fillNewsContent lowers the count by 3.
                if (preNum < 11) {
                    preNum++;
                    editor.putInt(newsC, preNum);
                    modified = true;
                }
            }
        }
        if (modified) {
            editor.commit();
        }
    }

    /**
     * Stores the page's category array as one "|"-terminated string. ["a","b"] becomes "a|b|",
     * which selCategories later splits back into a and b.
     */
    @Override
    public void modCategories(String categories) {
        try {
            StringBuffer sfBuffer = new StringBuffer();
            JSONArray array = new JSONArray(categories);
            for (int i = 0; i < array.length(); i++) {
                sfBuffer.append(array.getString(i) + "|");
            }
            SettingsPrefs.putString("newsWorningKey", sfBuffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Share SDKs see every result first, then the request code selects the flow: 4 is a gallery
     * pick, 3 a camera capture, 100 a multi-select and 1 a return from settings or the browser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            // -1 is Activity.RESULT_OK. On cancel the uri is null, the path resolves to nothing
            // and no upload happens.
            Uri imgUri = data != null && resultCode == -1 ? data.getData() : null;
            try {
                String imgPath = new FilePathResolver().getPath(this, imgUri);
                if (imgPath != null) {
                    File file = new File(imgPath);
                    // Zero-length files are skipped, and uploadFromServer stays unchanged for the
                    // next attempt.
                    if (file.exists() && getFileSize(file) != 0L) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("filePath", imgPath);
                        // The server-driven upload first calls the page's start function named in
                        // serverData, then hands the file and serverData to FileUploadTask.
                        if (this.uploadFromServer) {
                            try {
                                JSONObject jsonObject = new JSONObject(this.serverData);
                                String name = jsonObject.getString("start");
                                this.webView.loadUrl(String.format("javascript:" + name + "()", new Object[0]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mIntent.putExtra("formServerData", this.serverData);
                            mIntent.putExtra("fromNews", true);
                            new FileUploadTask(this, this.webView).start(new Intent[]{mIntent});
                        } else {
                            this.webView.loadUrl(String.format("javascript:upload()", new Object[0]));
                            mIntent.putExtra("key", this.uploadKey);
                            mIntent.putExtra("username", this.uploadUserName);
                            mIntent.putExtra("fromNews", true);
                            new ImageUploadTask(this, this.webView).start(new Intent[]{mIntent});
                        }
                        // Reset after each upload so the next pick defaults to the
                        // key-and-username ImageUploadTask path.
                        this.uploadFromServer = false;
                    }
                }
            } catch (Exception e2) {
                AppLogger.logException("FuturesRingActivity onActivityResult出错:", e2, false);
                e2.printStackTrace();
            }
        } else if (requestCode == 3) {
            File file = new File(imagePaths);
            if (file.exists()) {
                // An empty file means the capture was abandoned. It is dropped from
                // ShuoshuoImageCache and nothing is uploaded.
                if (getFileSize(file) == 0L) {
                    ShuoshuoImageCache.instance.deleteImage(imagePaths);
                } else {
                    if (!this.uploadFromServer) {
                        this.webView.loadUrl(String.format("javascript:upload()", new Object[0]));
                    }
                    File file2 = new File(imagePaths);
                    // Registers the photo with MediaStore as a JPEG so it shows up in the gallery.
                    ContentValues values = new ContentValues();
                    values.put("_data", file2.getAbsolutePath());
                    values.put("mime_type", "image/jpeg");
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent mIntent2 = new Intent();
                    mIntent2.putExtra("filePath", imagePaths);
                    if (this.uploadFromServer) {
                        try {
                            JSONObject jsonObject2 = new JSONObject(this.serverData);
                            String name2 = jsonObject2.getString("start");
                            this.webView.loadUrl(String.format("javascript:" + name2 + "()", new Object[0]));
                        } catch (JSONException e22) {
                            e22.printStackTrace();
                        }
                        mIntent2.putExtra("formServerData", this.serverData);
                        mIntent2.putExtra("fromNews", true);
                        new FileUploadTask(this, this.webView).start(new Intent[]{mIntent2});
                    } else {
                        mIntent2.putExtra("key", this.uploadKey);
                        mIntent2.putExtra("username", this.uploadUserName);
                        mIntent2.putExtra("fromNews", true);
                        new ImageUploadTask(this, this.webView).start(new Intent[]{mIntent2});
                    }
                    this.uploadFromServer = false;
                }
            }
        } else if (requestCode == 100) {
            try {
                ArrayList result = data.getParcelableArrayListExtra("selectImages");
                if (result != null && result.size() != 0) {
                    ImageUriResolver resolver = new ImageUriResolver(this, result);
                    ThreadPoolManager.getInstance().execute(resolver);
                }
            } catch (Exception e222) {
                e222.printStackTrace();
            }
        } else if (requestCode == 1) {
            JSONObject params = new JSONObject();
            try {
                if (SettingsPrefs.getBoolean("showNewsComment", true)) {
                    params.put("showNewsComment", 1);
                } else {
                    params.put("showNewsComment", 0);
                }
            } catch (JSONException e2222) {
                e2222.printStackTrace();
            }
            if (getActionCallBack("showNewsComment") != null) {
                PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, params);
                mPlugin.setKeepCallback(true);
                getActionCallBack("showNewsComment").sendPluginResult(mPlugin);
            }
        }
    }

    /**
     * Only closes an open keyboard. super is not called, so the system back action never finishes
     * the activity from here; back-key handling lives in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        if (this.keyboardFragment != null) {
            deleteCompressFiles(this);
            this.transaction = getFragmentManager().beginTransaction();
            this.transaction.remove(this.keyboardFragment);
            releaseKeyboard();
            this.transaction.addToBackStack(null);
            this.transaction.commit();
        }
    }

    /**
     * Reports a completed share to the page. Keyboard shares, where shareNewsId is empty, go to
     * the editor callback with a fresh requestID; shares started through share() go to the share
     * callback.
     */
    @Override
    public void onComplete(int shareTo) {
        AppLogger.log("Web", "News", "收到分享完成回调，回传结果给web");
        this.requestId = String.valueOf(System.currentTimeMillis());
        JSONObject jsonObject;
        String sharedNewsId;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("requestID", this.requestId);
            jsonObject.put("funName", this.funName);
            jsonObject.put("funID", this.funId);
            jsonObject.put("type", "share");
            JSONObject shared = new JSONObject();
            String newsIdKey = "newsId";
            // A related-list article reports relatedNewsId. Otherwise the current article's id is
            // used, or an empty string when none is loaded.
            if (this.isRelatedNewsList) {
                sharedNewsId = this.relatedNewsId;
            } else {
                sharedNewsId = this.currentNews != null ? this.currentNews.id : "";
            }
            shared.put(newsIdKey, sharedNewsId);
            shared.put("shareTo", shareTo);
            jsonObject.put("shared", shared);
            if ("".equals(this.shareNewsId)) {
                if (getActionCallBack("editor") != null) {
                    PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, jsonObject);
                    mPlugin.setKeepCallback(true);
                    getActionCallBack("editor").sendPluginResult(mPlugin);
                }
            } else {
                jsonObject = new JSONObject();
                jsonObject.put("newsId", this.shareNewsId);
                jsonObject.put("shareTo", shareTo);
                if (getActionCallBack("share") != null) {
                    PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, jsonObject);
                    mPlugin.setKeepCallback(true);
                    getActionCallBack("share").sendPluginResult(mPlugin);
                }
                this.shareNewsId = "";
            }
            // Records the share (type 2) against the list source on category pages, or against the
            // contract's news code elsewhere when that code is non-empty.
            if (this.page != null) {
                if (PAGE_CATEGORY_LIST.equals(this.page)) {
                    if (!(this.newsListSource == null || this.newsListSource.equals(""))) {
                        InfoCollectManager.saveLocalInfo(this.newsListSource, 2);
                    }
                } else if (!(this.newsData == null || this.newsData.getContractInfo() == null || this.newsData.getContractInfo().getNewsCode().equals(""))) {
                    InfoCollectManager.saveLocalInfo(this.newsData.getContractInfo().getNewsCode(), 2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.logException("收到分享完成回调，回传结果给web报错", e, false);
        }
    }

    /**
     * Handles EventBus connection events on the main thread: a successful news login (index 0)
     * re-issues the list request, and a status change of connect type 0 goes to
     * onOptionConStatusChange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean requestBean) {
        String tag = requestBean.getName();
        String stockKeyword = null;
        boolean isStock = false;
        if (tag.equals(AppConstants.newsAction)) {
            if (requestBean.getIndex() == 0) {
                LoginResBean loginResBean = (LoginResBean) requestBean.getParcelable();
                if (loginResBean.getFlag() > 0) {
                    String source = this.newsListSource;
                    boolean isRecommend;
                    // For recommend and ccpm, a contract on a market that supports market price
                    // adds its code as a stock keyword, so requestNewsList takes the keyword path.
                    if ("recommend".equals(source)) {
                        isRecommend = true;
                        if (!(this.newsData == null || this.newsData.getContractInfo() == null || TextUtils.isEmpty(this.newsData.getContractInfo().getMarketId()))) {
                            isStock = TradeUtils.supportsMarketPrice(Integer.parseInt(this.newsData.getContractInfo().getMarketId()));
                            if (isStock) {
                                stockKeyword = this.newsData.getContractInfo().getCode();
                            }
                        }
                    } else {
                        if ("ccpm".equals(this.newsListSource)) {
                            if (!(this.newsData == null || this.newsData.getContractInfo() == null || TextUtils.isEmpty(this.newsData.getContractInfo().getMarketId()))) {
                                isStock = TradeUtils.supportsMarketPrice(Integer.parseInt(this.newsData.getContractInfo().getMarketId()));
                                if (isStock) {
                                    stockKeyword = this.newsData.getContractInfo().getCode();
                                }
                                // ccpm lists are requested under the contract's news code instead
                                // of the literal ccpm.
                                source = this.newsData.getContractInfo().getNewsCode();
                            }
                        }
                        isRecommend = false;
                    }
                    requestNewsList(source, isRecommend, isStock, stockKeyword);
                } else {
                    AppLogger.log("Quote", "Other", AppUtils.startBuilder("WatchChart...Act行情登录失败:").append(loginResBean.getMsg()).toString());
                }
            }
        } else if (tag.equals(QuoteConnectionMonitor.conStatusActionKey)
                && requestBean.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1) == 0) {
            onOptionConStatusChange(requestBean.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0),
                    requestBean.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0), null);
        }
    }

    /**
     * Sets up the page, the contract and the WebView, then either loads the page or shows the
     * offline UI. Receivers and EventBus are registered again in onResume and released in onStop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.markStep();
        AppLogger.logCommand("GoPage|NewsActivity");
        super.onCreate(savedInstanceState);
        // A restarted instance returns before any layout or WebView setup.
        if (isRestar()) {
            return;
        }
        setContentView(R.layout.activity_news);
        StatusBarTheme.apply(this);
        ShareManager.getInstance().registerSdks((Context) this);
        ShareManager.getInstance().setListener((ShareCallback) this);
        if (getIntent() != null) {
            // Contract info and sourceList must exist before the page can ask for lists.
            setContractInfo(getIntent());
            if (PAGE_CATEGORY_LIST.equals(getIntent().getStringExtra("page"))) {
                this.page = getIntent().getStringExtra("page");
                initCategories();
                registerResponseReceiver();
            }
            this.fromWhere = getIntent().getIntExtra("from", 0);
            this.newsId = getIntent().getStringExtra("id");
            // from 1: listens for news responses and asks for the caption unless the id is in
            // pushedNewsIds. The reply (code 20) then re-runs readNews.
            if (this.fromWhere == 1) {
                if (this.responseReceiver == null) {
                    registerResponseReceiver();
                }
                this.isTopNews = getIntent().getBooleanExtra("isTopNews", false);
                String[] requestNewsIds = new String[]{getIntent().getStringExtra("id")};
                if (!AppConstants.pushedNewsIds.containsKey(this.newsId)) {
                    requestNewsCaptainsByNewsIds(requestNewsIds, false, 1);
                }
            } else if (this.fromWhere == 2) {
                initCategories();
                this.isTopNews = getIntent().getBooleanExtra("isTopNews", false);
                String[] requestNewsIds = new String[]{this.newsId};
                if (NewsListHelper.getNewsCaption(this.newsId, this.isTopNews) == null) {
                    AppUtils.logAppended(AppUtils.startBuilder("NewsActivity_requestNewsCaptainsByNewsId_"), this.newsId, "App", "News");
                    requestNewsCaptainsByNewsIds(requestNewsIds, false, 2);
                }
            }
        }
        AppLogger.log("Web", "News", "初始化WebView");
        this.webView = (MyWebView) findViewById(R.id.contentView);
        // The static flag limits cache clearing to once per process, no matter how many news
        // screens open.
        if (!WebViewFragment.cacheCleared) {
            this.webView.clearCache(true);
            WebViewFragment.cacheCleared = true;
        }
        this.webView.initWebView();
        this.webView.attachContext((Context) this);
        Boolean isWhite = Boolean.valueOf(!String.valueOf(ThemePrefs.getInt("theme", 1)).equals("1"));
        if (isWhite.booleanValue()) {
            this.webView.setBackgroundColor(0);
            this.webView.setBackgroundResource(R.color.color_white_f6f5f3);
        } else {
            this.webView.setBackgroundColor(0);
            this.webView.setBackgroundResource(R.color.color_dark_303030);
        }
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // File URLs may not reach other files or other origins, even though JavaScript is enabled.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The app's suffix is appended to the default user agent.
        settings.setUserAgentString(AppUtils.startBuilder(settings.getUserAgentString()).append(AppConstants.userAgentSuffix).toString());
        // NewsWebViewClient reports load events through webViewListener, and initCordova connects
        // the plugins to this activity.
        this.webView.setWebViewClient(new NewsWebViewClient(this.webView.engine, this, this.webViewListener));
        this.webView.setWebChromeClient(new SystemWebChromeClient(this.webView.engine));
        this.webView.initCordova(true, (CordovaInterface) this);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        // 8388608 bytes is an 8 MB app cache stored in the app's cache directory.
        settings.setAppCacheMaxSize(8388608L);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        // Connectivity changes go to NetworkChangeReceiver, which stays registered until
        // onDestroy.
        this.networkReceiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.networkReceiver, filter);
        // JavaScript calls to webstock.upload go to ImageSelectCallback.
        new JsBridge(this.webView, "webstock").registerCallback("upload", new ImageSelectCallback(this));
        // Offline at start: the native title bar and the retry panel are shown instead of loading.
        if (!DeviceInfo2.isNetworkAvailable(this)) {
            showTitleBarNative();
            showOverTimeTips();
        } else {
            loadWebUrl();
        }
    }

    /**
     * Stops the timeout, unregisters both receivers and destroys the Cordova view before the base
     * class tears down. Null checks cover receivers that were already released.
     */
    @Override
    protected void onDestroy() {
        AppLogger.log("App", "Other", "NewsActivity_onDestroy");
        cancelLoadTimer();
        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
            this.networkReceiver = null;
        }
        if (this.responseReceiver != null) {
            unregisterReceiver(this.responseReceiver);
            this.responseReceiver = null;
        }
        if (this.webView != null) {
            this.webView.getCordovaWebView().handleDestroy();
        }
        super.onDestroy();
    }

    /**
     * Share failures are only shown to the user as a toast for 2000 ms; the page is not told.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        AppLogger.log("Web", "News", "收到分享失败回调，msg:" + errorMessage);
        showMyCusttomToast(errorMessage, 2000);
    }

    /**
     * Handles the back key for keyboard, page and activity, and swallows the menu key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK.
        if (keyCode == 4) {
            AppLogger.markStep();
            AppLogger.logCommand("Command|NewsActivity_HB");
            // With a NewsComment keyboard, back only hides the soft input (flag 2,
            // HIDE_NOT_ALWAYS) and then continues to the page-level handling below.
            if ("NewsComment".equals(this.funId)) {
                View view = getCurrentFocus();
                if (view != null) {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
            } else if (this.keyboardFragment != null && this.hideType == 0) {
                this.transaction = getFragmentManager().beginTransaction();
                this.transaction.remove(this.keyboardFragment);
                releaseKeyboard();
                this.transaction.addToBackStack(null);
                this.transaction.commit();
                deleteCompressFiles(this);
                return true;
            }
            // A ready page gets the back event through callHardBack. Before that, the activity
            // finishes with a back transition.
            if (this.hasReady) {
                if (this.keyboardFragment != null) {
                    deleteCompressFiles(this);
                    this.transaction = getFragmentManager().beginTransaction();
                    this.transaction.remove(this.keyboardFragment);
                    releaseKeyboard();
                    this.transaction.addToBackStack(null);
                    this.transaction.commit();
                }
                callHardBack();
            } else {
                finishImpl();
                finish();
                animationActivityGoBack();
            }
            return true;
        } else if (keyCode != 82) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    /**
     * Reuses this instance for a new news request. It re-applies the skin, updates the owner
     * class, and when a page is given resets the contract and re-enters the page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        AppLogger.log("Web", "News", "NewsActivity_onNewIntent");
        super.onNewIntent(intent);
        if (ThemePrefs.getInt("theme", 1) == 1) {
            setTheme(R.style.theme_1);
        } else {
            setTheme(R.style.theme_2);
        }
        ThemeSwitcher.applyThemeRecursive(getWindow().getDecorView(), getTheme());
        StatusBarTheme.apply(this);
        if (!(intent == null || TextUtils.isEmpty(intent.getStringExtra("className")))) {
            this.ownerClassName = intent.getStringExtra("className");
        }
        if (!(intent == null || TextUtils.isEmpty(intent.getStringExtra("page")))) {
            // fromWhere is reset first, so only a detail request with from 1 sets it again.
            this.fromWhere = 0;
            setIntent(intent);
            setContractInfo(intent);
            changeTheme();
            enter();
            if (getIntent().getStringExtra("page").equals(PAGE_CATEGORY_LIST)) {
                this.page = getIntent().getStringExtra("page");
                // Categories are cleared before initCategories, which only appends, so chips are
                // not duplicated.
                if (this.categories != null) {
                    this.categories.clear();
                }
                initCategories();
                selCategories();
            }
            // A detail push asks for its caption unless the local database already has the id.
            if (getIntent().getStringExtra("page").equals(PAGE_DETAIL)) {
                this.newsId = getIntent().getStringExtra("id");
                if (getIntent().getIntExtra("from", 0) == 1) {
                    this.fromWhere = getIntent().getIntExtra("from", 0);
                    this.isTopNews = getIntent().getBooleanExtra("isTopNews", false);
                    String[] requestNewsIds = new String[]{getIntent().getStringExtra("id")};
                    if (!GreenDaoManager.hasNameId(this.newsId)) {
                        requestNewsCaptainsByNewsIds(requestNewsIds, false, 1);
                    }
                }
            }
        }
    }

    /**
     * Retries the pending article content after the connection reaches state 1, unless the
     * previous state was 2 or no retry is pending.
     */
    public void onOptionConStatusChange(int currentState, int forwardState, Bundle bundle) {
        if (currentState == 1 && forwardState != 2 && this.needReRequestContent) {
            this.needReRequestContent = false;
            if (this.currentNews != null) {
                requestNewsContent(this.currentNews.id, this.currentNews.pinned);
            }
        }
    }

    /**
     * Handles news replies on the main thread. Each request code refreshes the list or the detail
     * only when the current page can use it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest requestBean) {
        if (requestBean.getName().equals(AppConstants.newsAction)) {
            int request = requestBean.getCode();
            JSONObject params;
            switch (request) {
                // Code 16 (subscription reply): list pages clear hasRequest and refresh.
                case 16:
                    if (PAGE_CATEGORY_LIST.equals(this.page) || PAGE_CCPM_LIST.equals(this.page)) {
                        this.hasRequest = false;
                        AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 新闻订阅:").append(this.newsListSource).append(",当前分类新闻数据已存入本地缓存并上传缓存数据:"), this.hasRequest, "App", "News");
                        refreshNewsList(false);
                    }
                    return;
                // Code 17: the category page starts one 3-second countdown ticking every second to
                // handler message 6 (only if none exists) and rebuilds the category chips; the
                // ccpm page refreshes its list.
                case 17:
                    if (PAGE_CATEGORY_LIST.equals(this.page)) {
                        if (this.refreshTimer == null) {
                            this.refreshTimer = new CountDownMessageTimer(3000L, 1000L, this.handler, 6);
                            this.refreshTimer.start();
                        }
                        refreshCategories();
                    } else if (PAGE_CCPM_LIST.equals(this.page)) {
                        this.hasRequest = false;
                        refreshNewsList(false);
                    }
                    return;
                case 19:
                    if (PAGE_CATEGORY_LIST.equals(this.page) || PAGE_CCPM_LIST.equals(this.page)) {
                        this.hasRequest = false;
                        AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 新闻删除,当前新闻已从本地缓存删除并上传缓存数据:").append(this.newsListSource).append(","), this.hasRequest, "App", "News");
                        refreshNewsList(false);
                    }
                    return;
                // Code 20 (caption reply): detail pages opened with from 1 or 2 re-run readNews
                // for the stored id, which now finds the caption; list pages refresh.
                case 20:
                    if (PAGE_DETAIL.equals(this.page) && this.fromWhere == 1) {
                        params = new JSONObject();
                        try {
                            params.put("id", this.newsId);
                            params.put("isTopNews", this.isTopNews);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        readNews(params);
                        AppLogger.log("App", "News", "NewsActivity_reRequest: 重要新闻推送按新闻ID请求标题,当前新闻数据已存入本地缓存并上传缓存数据");
                    } else if (PAGE_CATEGORY_LIST.equals(this.page) || PAGE_CCPM_LIST.equals(this.page)) {
                        this.hasRequest = false;
                        AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 按新闻ID请求标题,当前新闻数据已存入本地缓存并上传缓存数据:").append(this.newsListSource).append(","), this.hasRequest, "App", "News");
                        refreshNewsList(false);
                    } else if (PAGE_DETAIL.equals(this.page) && this.fromWhere == 2) {
                        params = new JSONObject();
                        try {
                            params.put("id", this.newsId);
                            params.put("isTopNews", this.isTopNews);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        readNews(params);
                        AppLogger.log("App", "News", "NewsActivity_reRequest: 新闻分享由网页调起随身行按新闻ID请求标题,当前新闻数据已存入本地缓存并上传缓存数据");
                    }
                    return;
                // Codes 21 and 34 (history replies): recommend lists wait for every pending
                // request, other lists refresh straight away.
                case 21:
                case 34:
                    if (PAGE_CATEGORY_LIST.equals(this.page) || PAGE_CCPM_LIST.equals(this.page)) {
                        if ("recommend".equals(this.newsListSource)) {
                            String newsWaterKeyWord = requestBean.getBundle().getString("recommendNewsWaterKeyWord");
                            if (!"".equals(newsWaterKeyWord) && newsWaterKeyWord != null) {
                                // A reply whose key is not pending is ignored, and a pending key
                                // is removed. With 3 pending keys, the list refreshes only on the
                                // third matching reply; with none pending, it refreshes at once.
                                if (!AppConstants.recommendWaterKeys.isEmpty()) {
                                    if (!AppConstants.recommendWaterKeys.containsKey(newsWaterKeyWord)) {
                                        AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 按时间点请求新闻,返回的应答流水号出错:").append(this.newsListSource).append(","), this.hasRequest, "App", "News");
                                        return;
                                    }
                                    AppConstants.recommendWaterKeys.remove(newsWaterKeyWord);
                                }
                                // refresh only once every pending recommend request has answered
                                if (AppConstants.recommendWaterKeys.isEmpty()) {
                                    this.hasRequest = false;
                                    refreshNewsList(false);
                                }
                                AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 按时间点请求新闻,当前分类新闻数据已存入本地缓存并上传缓存数据:").append(this.newsListSource).append(","), this.hasRequest, "App", "News");
                            }
                        } else {
                            this.hasRequest = false;
                            AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 按时间点请求新闻,当前分类新闻数据已存入本地缓存并上传缓存数据:").append(this.newsListSource).append(","), this.hasRequest, "App", "News");
                            refreshNewsList(false);
                        }
                    }
                    return;
                default:
                    return;
            }
        } else if (requestBean.getName().equals(AppConstants.newsContentAction) && requestBean.getCode() == 18) {
            this.relatedNewsTitles = ((MobileNewsContentResBean) requestBean.getBundle().getParcelable("parcelable")).getRelatedTitles();
            // For a related-list article, currentNews is cleared so showNewsDetail takes the
            // related-title branch.
            if (this.isRelatedNewsList) {
                this.currentNews = null;
            }
            showNewsDetail();
        }
    }

    /**
     * Assumes at least one permission in the result. When a denial comes with "don't ask again", 2
     * is stored in riskPrefs so later askStorage calls show an explanation instead of requesting
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String permissionString = permissions[0];
        switch (requestCode) {
            // Code 3 (camera): once granted, the camera flow continues through askCamera.
            case 3:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(permissionString) != -1) {
                        askCamera(requestCode);
                    } else if (!shouldShowRequestPermissionRationale(permissionString)) {
                        SharedPreferences.Editor ediTor = PrefsHolder.riskPrefs.edit();
                        ediTor.putInt(permissionString, 2);
                        ediTor.commit();
                        showPermissionExplain(permissionString);
                    }
                }
                return;
            // Code 5: a grant is passed to BambooUtil with the remembered view and context.
            case 5:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (grantResults[0] != -1) {
                        BambooUtil.handlePermissionGranted(this.tempView, this.tempContext);
                    } else if (!shouldShowRequestPermissionRationale(permissionString)) {
                        SharedPreferences.Editor ediTor2 = PrefsHolder.riskPrefs.edit();
                        ediTor2.putInt(permissionString, 2);
                        ediTor2.commit();
                        showPermissionExplain(permissionString);
                    }
                }
                return;
            // Code 6 (storage, from selectImage): askStorage runs again in both cases; after a
            // permanent denial the stored 2 makes it show the explanation.
            case 6:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(permissionString) != -1) {
                        askStorage(requestCode);
                    } else if (!shouldShowRequestPermissionRationale(permissionString)) {
                        SharedPreferences.Editor ediTor3 = PrefsHolder.riskPrefs.edit();
                        ediTor3.putInt(permissionString, 2);
                        ediTor3.commit();
                        askStorage(requestCode);
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Runs on every return to the screen. It applies a pending skin change, re-sends the login,
     * and re-registers the response receiver and EventBus that onStop released.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isThemeChanging) {
            try {
                if (this.keyboardFragment != null) {
                    this.keyboardFragment.applyTheme();
                }
                changeTheme();
                ThemeSwitcher.applyThemeRecursive(getWindow().getDecorView(), getTheme());
                StatusBarTheme.apply(this);
            } catch (Exception e) {
                AppLogger.logException("新闻界面切换皮肤后onResume时报错", e, false);
            }
            isThemeChanging = false;
        }
        // The login is re-sent every time, so a login done elsewhere reaches the page.
        getAuth();
        if (this.responseReceiver == null) {
            registerResponseReceiver();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Releases the response receiver and the EventBus subscription while the screen is hidden;
     * onResume registers them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.responseReceiver != null) {
            unregisterReceiver(this.responseReceiver);
            this.responseReceiver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Opens the page's link in OpenAccountActivity with request code 1, so the return also
     * re-sends the comment setting.
     */
    @Override
    public void openBrowser(String url) {
        AppLogger.log("Web", "News", "NewsActivity打开浏览器");
        Intent mIntent = new Intent(this, OpenAccountActivity.class);
        mIntent.putExtra("URL", url);
        mIntent.putExtra("ACTIVITY_FLAG", "NewsActivity");
        mIntent.putExtra("ScreenOrientation", true);
        startActivityForResultImpl(mIntent, 1);
        animationPopupUp();
    }

    @Override
    public void quit() {
        exit();
    }

    /**
     * Shows an article from the cached caption if there is one, otherwise asks for its caption and
     * its content.
     */
    @Override
    public void readNews(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String id = jsonObject.getString("id");
                this.newsId = id;
                boolean isTopNews = jsonObject.getBoolean("isTopNews");
                // The flag defaults to false, so a plain readNews call ends any earlier
                // related-list state.
                if (jsonObject.has("isRelatedNewsList")) {
                    this.isRelatedNewsList = jsonObject.getBoolean("isRelatedNewsList");
                } else {
                    this.isRelatedNewsList = false;
                }
                NewsItemBean item = NewsListHelper.getNewsCaption(id, isTopNews);
                // For a related-list article, the matching related title is remembered, because
                // its caption may not be cached.
                if (this.isRelatedNewsList) {
                    this.relatedNewsId = id;
                    this.relatedIsTopNews = isTopNews;
                    if (this.relatedNewsTitles != null) {
                        Iterator<MobileNewsContentResBean.RelatedNewsTitle> it = this.relatedNewsTitles.iterator();
                        while (it.hasNext()) {
                            MobileNewsContentResBean.RelatedNewsTitle bean_i = it.next();
                            if (bean_i.getNewsId().equals(this.relatedNewsId)) {
                                this.selectedRelatedTitle = bean_i;
                                break;
                            }
                        }
                    } else {
                        AppLogger.log("App", "News", "新闻内容中,相关新闻列表点击进入详情页数据错误,newsId：" + id);
                    }
                }
                if (item != null && !TextUtils.isEmpty(id)) {
                    item.hasRead = true;
                    // The cached caption is marked read, and a copy becomes currentNews so later
                    // edits do not touch the cache.
                    this.currentNews = item.copy();
                    showNewsDetail();
                    DialogUtil.markNewsRead(id);
                } else {
                    // Without a caption, both requests go out; the code-20 and code-18 replies
                    // then fill in the detail.
                    requestNewsCaptainsByNewsIds(new String[]{id}, false, 2);
                    requestNewsContent(id, isTopNews);
                }
                AppLogger.log("Web", "News", "NewsActivity_readNews id = " + id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the page's reply to a keyboard send whose requestID matches the one from onComplete.
     * On success it clears or closes the keyboard; on failure it shows the message or a default.
     */
    @Override
    public void result(JSONObject jsonObject) {
        AppLogger.log("Web", "News", AppUtils.startBuilder("期货圈键盘操作结果:").append(jsonObject.toString()).toString());
        try {
            if (this.requestId.equals(jsonObject.getString("requestID"))) {
                if (jsonObject.getBoolean("result")) {
                    // A successful comment keeps the keyboard open but hides the soft input and
                    // clears the text.
                    if ("NewsComment".equals(this.funId)) {
                        View view = getCurrentFocus();
                        if (view != null) {
                            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
                        }
                        if (this.keyboardFragment != null) {
                            this.keyboardFragment.clearInput();
                        }
                        return;
                    } else if (this.keyboardFragment != null) {
                        this.keyboardFragment.clearText();
                        if (this.hideType == 0) {
                            deleteCompressFiles(this);
                            this.transaction = getFragmentManager().beginTransaction();
                            this.transaction.remove(this.keyboardFragment);
                            releaseKeyboard();
                            this.transaction.addToBackStack(null);
                            this.transaction.commit();
                        } else {
                            this.keyboardFragment.setKeyboardMode(this.hideType);
                            this.keyboardFragment.dismissPanel();
                        }
                    }
                } else {
                    String message;
                    // A missing or empty message falls back to "发送失败".
                    if (!jsonObject.has("message") || jsonObject.getString("message") == null || "".equals(jsonObject.getString("message"))) {
                        message = "发送失败";
                    } else {
                        message = jsonObject.getString("message");
                    }
                    TradeUtils.showMinMessage(0, (Context) this, message, 2000, 0);
                }
            }
            // Re-enables Send after any reply, since exit() disabled it while the send was
            // pending.
            if (!("NewsComment".equals(this.funId) || this.keyboardFragment == null)) {
                this.keyboardFragment.setSendEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the selected categories: the saved custom list when customisation is on and a list is
     * stored, otherwise recommend followed by every group code not marked hidden "1".
     */
    @Override
    public void selCategories() {
        if (getActionCallBack("selCategory") != null) {
            String warningKeys = null;
            if (SettingsPrefs.isCategoryCustomized() && SettingsPrefs.getString("newsWorningKey", null) != null) {
                warningKeys = SettingsPrefs.getString("newsWorningKey", null);
            }
            JSONArray jsonArray = new JSONArray();
            if (warningKeys != null) {
                String[] strs = warningKeys.split("\\|");
                for (String str : strs) {
                    jsonArray.put(str);
                }
            } else {
                jsonArray.put("recommend");
                if (DialogUtil.captionList.size() > 0) {
                    for (ContractGroup groupBean_i : DialogUtil.captionList) {
                        if (!groupBean_i.getHidden().equals("1")) {
                            jsonArray.put(groupBean_i.getCode());
                        }
                    }
                }
            }
            PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, jsonArray);
            mPlugin.setKeepCallback(true);
            getActionCallBack("selCategory").sendPluginResult(mPlugin);
            AppLogger.log("Web", "News", "NewsActivity_selCategories");
        }
    }

    /**
     * 读取待上传的图片：按原图方向旋转，长边超过1280时按2的倍数缩小
     */
    final Bitmap getImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the bounds and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Doubles the sample size until the long side fits 1280. For example, 4000x3000 goes 4000,
        // then 2000, then 1000, so the sample size is 4 and the result is about 1000x750.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A failed decode returns null; otherwise BitmapUtils rotates the image to match the
        // file's orientation.
        return bitmap == null ? null : BitmapUtils.rotateBitmap(path, bitmap);
    }

    /**
     * Starts image selection when storage and the image cache are ready, otherwise shows a toast.
     * Permission request code 6 comes back through onRequestPermissionsResult.
     */
    protected final void selectImage(boolean isDiY) {
        ShuoshuoImageCache cache = ShuoshuoImageCache.instance;
        // The cache is initialised lazily, and ready is checked again afterwards because init may
        // fail.
        if (!cache.ready) {
            cache.init(this);
        }
        if (checkSDcard() && ShuoshuoImageCache.instance.ready) {
            askStorage(6);
            this.isDiy = isDiY;
            return;
        }
        AppUtils.showResToast(R.string.cannotEnterAlbum_unfindSD, 0, this, 2000, 0);
    }

    /**
     * The page registers each action's callback here; keepCallback results then reuse it many
     * times.
     */
    @Override
    public void setCallBackMap(String action, CallbackContext callBack) {
        this.callbackMap.put(action, callBack);
    }

    /**
     * The page has loaded, so the timeout, progress dialog and fallback UI are all dismissed.
     */
    @Override
    public void setHasReady() {
        AppLogger.log("Web", "News", "NewsActivity_setHasReady");
        this.hasReady = true;
        cancelLoadTimer();
        cancelProgressDialog();
        ((LinearLayout) findViewById(R.id.root_noConnect)).setVisibility(View.GONE);
        dismissTitleBarNative();
    }

    /**
     * Switches the list to a category, sends whatever request the caches call for, and pushes the
     * cached list at once. hasRequest tells the page whether fresher data is on its way.
     */
    @Override
    public void setNewsListSource(String source) {
        this.newsListSource = source;
        String stockKeyword = null;
        boolean isStock;
        String requestCode;
        // The stock keyword and ccpm routing apply only when the contract has a market id. For
        // example, a ccpm source on a non-stock contract is requested under the contract's news
        // code.
        if (!(this.newsData == null || this.newsData.getContractInfo() == null || TextUtils.isEmpty(this.newsData.getContractInfo().getMarketId()))) {
            isStock = TradeUtils.supportsMarketPrice(Integer.parseInt(this.newsData.getContractInfo().getMarketId()));
            if (isStock) {
                stockKeyword = this.newsData.getContractInfo().getCode();
                requestCode = source;
            } else if ("ccpm".equals(source)) {
                requestCode = this.newsData.getContractInfo().getNewsCode();
            } else {
                requestCode = source;
            }
        } else {
            isStock = false;
            requestCode = source;
        }
        boolean isRecommend;
        boolean refreshCategoryList;
        // Ordinary categories (not ccpm or related) also log function 39 and rebuild the category
        // chips with new-item markers.
        if (!"ccpm".equals(source) && !"related".equals(source)) {
            TradeConditionSync.logFuncTimes(39);
            isRecommend = "recommend".equals(source);
            refreshCategoryList = true;
        } else {
            isRecommend = false;
            refreshCategoryList = false;
        }
        // requestNewsList is tried first and requestNewsById only when it sent nothing. Either way
        // the list is pushed immediately from the local cache.
        if (requestNewsList(requestCode, isRecommend, isStock, stockKeyword)) {
            int connectState = QuoteConnectionMonitor.quoteConnStatus;
            // In states 3 and 4, which the logging treats as disconnected, hasRequest stays false
            // so the page does not wait for a reply.
            if (connectState == 3 || connectState == 4) {
                this.hasRequest = false;
                refreshNewsList(true);
                AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 当前处于断网状态不需要请求新闻数据并刷新上传缓存数据:").append(requestCode).append(","), this.hasRequest, "App", "News");
                return;
            }
            this.hasRequest = true;
            refreshNewsList(true);
            AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 需要请求新闻数据并上传缓存数据:").append(requestCode).append(","), this.hasRequest, "App", "News");
        } else if (requestNewsById(requestCode, isRecommend, isStock, stockKeyword)) {
            int connectState = QuoteConnectionMonitor.quoteConnStatus;
            if (connectState == 3 || connectState == 4) {
                this.hasRequest = false;
                refreshNewsList(true);
                AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 当前处于断网状态不需要请求新闻数据并刷新上传缓存数据:").append(requestCode).append(","), this.hasRequest, "App", "News");
                return;
            }
            this.hasRequest = true;
            refreshNewsList(true);
            AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 需要请求新闻数据并上传缓存数据:").append(requestCode).append(","), this.hasRequest, "App", "News");
        } else {
            this.hasRequest = false;
            refreshNewsList(true);
            AppUtils.logWithFlag(AppUtils.startBuilder("NewsActivity_reRequest: 无请求新闻数据并上传缓存数据:").append(requestCode).append(","), this.hasRequest, "App", "News");
        }
        if (refreshCategoryList) {
            refreshCategories();
        }
        AppUtils.logConcat("NewsActivity_setNewsListSource:", requestCode, "Web", "News");
    }

    /**
     * Switches the native skin to match the page: black selects theme_1, anything else theme_2.
     */
    @Override
    public void setNewsTheme(String theme) {
        if ("black".equals(theme)) {
            setTheme(R.style.theme_1);
        } else {
            setTheme(R.style.theme_2);
        }
        ThemeSwitcher.applyThemeRecursive(getWindow().getDecorView(), getTheme());
        StatusBarTheme.apply(this);
    }

    /**
     * Opens the share popup with the page's share data. The news id is kept for onComplete, and it
     * is cleared when parsing fails so results go back to the editor path.
     */
    @Override
    public void share(JSONObject jsonObject) {
        try {
            this.shareNewsId = jsonObject.getString("newsId");
            String url = jsonObject.getString("url");
            String title = jsonObject.getString("title");
            String summary = jsonObject.getString("summary");
            String bitmapUrl = jsonObject.getString("bitmapUrl");
            String content = jsonObject.getString("content");
            // screen and theme are optional; the other five fields are required.
            boolean screen = jsonObject.has("screen") && jsonObject.getBoolean("screen");
            String theme = jsonObject.has("theme") ? jsonObject.getString("theme") : null;
            ShareManager.getInstance().showSharePopup(this, url, title, summary, bitmapUrl, content, screen, theme);
        } catch (JSONException e) {
            this.shareNewsId = "";
            AppLogger.logException("资讯分享参数解析出错", e, false);
        }
    }

    /**
     * Sends the comment-visibility setting, which defaults to shown (1).
     */
    @Override
    public void showNewsComment() {
        JSONObject params = new JSONObject();
        try {
            if (SettingsPrefs.getBoolean("showNewsComment", true)) {
                params.put("showNewsComment", 1);
            } else {
                params.put("showNewsComment", 0);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (getActionCallBack("showNewsComment") != null) {
            PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, params);
            mPlugin.setKeepCallback(true);
            getActionCallBack("showNewsComment").sendPluginResult(mPlugin);
        }
        AppLogger.log("Web", "News", "showNewsComment");
    }

    /**
     * Records the page the web side entered, but only on detail pages opened with from 2.
     * Malformed events are ignored.
     */
    @Override
    public void trigger(JSONObject jsonObject) {
        try {
            if ("enter".equals(jsonObject.getString("event"))) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (PAGE_DETAIL.equals(this.page) && this.fromWhere == 2) {
                    this.page = data.getString("page");
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Re-sends the current category list without rebuilding it.
     */
    @Override
    public void upCategories() {
        if (getActionCallBack("categories") != null) {
            JSONArray jsonArray = getCategoriesJson();
            PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, jsonArray);
            mPlugin.setKeepCallback(true);
            getActionCallBack("categories").sendPluginResult(mPlugin);
            AppLogger.log("Web", "News", "NewsActivity_upCategories");
        }
    }

    /**
     * Updates the keyboard's collected marker only while this activity type is the trading
     * service's current context.
     */
    @Override
    public void updateState(JSONObject jsonObject) {
        if (!(BambooTradingService.currentContext instanceof NewsActivity)) {
            return;
        }
        try {
            if (this.keyboardFragment != null) {
                this.keyboardFragment.setCollected(jsonObject.getBoolean("state"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns a fixed base address. When an identification preference is set, it is appended to
     * the version segment of the path, so each group gets its own page variant.
     */
    public static String buildWebUrl() {
        String stringId = UpdateManager.getPref("AB_identification_real", "");
        if (TextUtils.isEmpty(stringId)) {
            return "https://bridge.newsportal.example/view/0.8/";
        } else {
            return "https://bridge.newsportal.example/view/0.8-" + stringId + "/";
        }
    }

    /**
     * Detaches the keyboard listener and drops the fragment reference. Callers run
     * transaction.remove first, while the reference is still valid.
     */
    final void releaseKeyboard() {
        if (this.keyboardFragment != null) {
            this.keyboardFragment.detachKeyboardListener();
            this.keyboardFragment = null;
        }
    }

    /**
     * Appends recommend and each visible group to categories without clearing it, so callers clear
     * it first. It also defaults the list source to recommend.
     */
    private void initCategories() {
        if (this.categories == null) {
            this.categories = new ArrayList<>();
        }
        if (DialogUtil.captionList != null) {
            if (this.newsListSource == null) {
                this.newsListSource = "recommend";
            }
            CategoriesInfo info = new CategoriesInfo();
            info.setName(getString(R.string.recommend));
            info.setCode("recommend");
            info.setHasNew(hasNewNews("recommend"));
            this.categories.add(info);
            if (DialogUtil.captionList.size() > 0) {
                for (ContractGroup groupBean_i : DialogUtil.captionList) {
                    if (!groupBean_i.getHidden().equals("1")) {
                        CategoriesInfo info2 = new CategoriesInfo();
                        info2.setName(groupBean_i.getName());
                        info2.setCode(groupBean_i.getCode());
                        info2.setHasNew(hasNewNews(groupBean_i.getCode()));
                        this.categories.add(info2);
                    }
                }
            }
        }
    }

    /**
     * Listens for news broadcasts. Callers avoid registering twice by checking responseReceiver,
     * and onStop and onDestroy unregister it.
     */
    private void registerResponseReceiver() {
        this.responseReceiver = new ResponseReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(AppConstants.newsAction);
        registerReceiver(this.responseReceiver, mFilter);
    }

    /**
     * Rebuilds the categories from scratch and pushes them to the page. Unlike initCategories, an
     * empty caption list gives an empty category list with no recommend entry.
     */
    private void refreshCategories() {
        if (this.categories != null) {
            this.categories.clear();
        } else {
            this.categories = new ArrayList<>();
        }
        if (!(DialogUtil.captionList == null || DialogUtil.captionList.size() <= 0)) {
            CategoriesInfo recommendInfo = new CategoriesInfo();
            recommendInfo.setName(getString(R.string.recommend));
            recommendInfo.setCode("recommend");
            recommendInfo.setHasNew(hasNewNews("recommend"));
            this.categories.add(recommendInfo);
            for (ContractGroup groupBean_i : DialogUtil.captionList) {
                if (!groupBean_i.getHidden().equals("1")) {
                    CategoriesInfo info = new CategoriesInfo();
                    info.setName(groupBean_i.getName());
                    info.setCode(groupBean_i.getCode());
                    info.setHasNew(hasNewNews(groupBean_i.getCode()));
                    this.categories.add(info);
                }
            }
        }
        if (getActionCallBack("categories") != null) {
            JSONArray jsonArray = getCategoriesJson();
            PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, jsonArray);
            mPlugin.setKeepCallback(true);
            getActionCallBack("categories").sendPluginResult(mPlugin);
            AppLogger.log("Web", "News", "NewsActivity_upCategories");
        }
    }

    /**
     * Fills newsData from the local cache for the current source. Recommend builds a three-part
     * structure, while any other source gets a single list.
     */
    public void loadCategoryNews() {
        String contractNews;
        if ("recommend".equals(this.newsListSource)) {
            this.newsData.setNewsList(null);
            NewsRecommend recommend = new NewsRecommend();
            ArrayList<String> sources = this.sourceList;
            ArrayList<NewsListItem>[] items = NewsListHelper.getNewsLists("recommend", false, sources.toArray(new String[sources.size()]), null, null);
            // Recommend expects three lists (position, top and concern). Position and concern are
            // thinned by filterIgnoredNews, and any other count leaves the recommend object empty.
            if (items.length == 3) {
                ArrayList<NewsListItem> saveList = items[0];
                filterIgnoredNews(saveList);
                recommend.setPositionNews(saveList);
                recommend.setTopNews(items[1]);
                ArrayList<NewsListItem> concernList = items[2];
                filterIgnoredNews(concernList);
                recommend.setConcernNews(concernList);
            }
            contractNews = "";
            // Concern keywords are joined with commas, so [a, b, c] becomes "a,b,c".
            for (String keyStr_ii : DialogUtil.concernKeywords) {
                if ("".equals(contractNews)) {
                    contractNews = keyStr_ii;
                    continue;
                }
                contractNews = contractNews + "," + keyStr_ii;
            }
            recommend.setKeywords(contractNews);
            this.newsData.setRecommend(recommend);
            AppLogger.log("Web", "News", "NewsActivity_获取当前推荐分类新闻");
        } else {
            this.newsData.setRecommend((NewsRecommend) null);
            ArrayList<NewsListItem>[] items = NewsListHelper.getNewsLists(this.newsListSource, false, null, null, null);
            // A missing list is sent as an empty array rather than null.
            if (items[0] != null) {
                this.newsData.setNewsList(items[0]);
            } else {
                this.newsData.setNewsList(new ArrayList<NewsListItem>());
            }
            AppLogger.log("Web", "News", "NewsActivity_获取当前分类新闻返回");
        }
    }

    /**
     * Sends the current article, or the selected related title, to fillNewsContent. Null title,
     * origin and summary become empty strings.
     */
    public void showNewsDetail() {
        if (this.currentNews != null) {
            boolean isTopNews = this.currentNews.pinned;
            String newsId = this.currentNews.id;
            String title = this.currentNews.title;
            if (title == null) {
                AppLogger.log("Web", "News", "新闻界面初始化数据时，取到了空的标题，进行应急容错处理！");
                title = "";
            }
            String newsTime = DateUtil.formatDateTimeMinute(Integer.parseInt(this.currentNews.summary));
            String newsOrginCode = this.currentNews.origin;
            if (newsOrginCode == null) {
                newsOrginCode = "";
            }
            String sumary = this.currentNews.summary;
            if (sumary == null) {
                sumary = "";
            }
            fillNewsContent(isTopNews, newsId, title, newsTime, newsOrginCode, sumary);
        } else if (this.isRelatedNewsList) {
            boolean isTopNews = this.relatedIsTopNews;
            String newsId = this.relatedNewsId;
            if (this.selectedRelatedTitle != null) {
                // The related title is used once and then cleared, so a later call cannot show
                // stale data.
                fillNewsContent(isTopNews, newsId, this.selectedRelatedTitle.getTitle(), DateUtil.formatDateTimeMinute(this.selectedRelatedTitle.getTime()), this.selectedRelatedTitle.getNewsSourceType(), "");
                this.selectedRelatedTitle = null;
            } else {
                AppUtils.logConcat("新闻内容中,相关新闻列表点击进入详情页选中bean数据错误,newsId：", newsId, "Web", "News");
            }
        }
    }

    /**
     * Tells the page to leave its current state; enter() calls it before each new enter.
     */
    public void sendLeave() {
        if (getActionCallBack("leave") != null) {
            PluginResult mPlugin = new PluginResult(PluginResult.Status.OK);
            mPlugin.setKeepCallback(true);
            getActionCallBack("leave").sendPluginResult(mPlugin);
            AppLogger.log("Web", "News", "NewsActivity_leave");
        }
    }

    /**
     * Posts the shared newsContent object to the read callback.
     */
    public void sendNewsContent() {
        if (getActionCallBack("read") != null) {
            PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, getNewsContent());
            mPlugin.setKeepCallback(true);
            getActionCallBack("read").sendPluginResult(mPlugin);
            AppLogger.log("Web", "News", "NewsActivity传递新闻内容");
        }
    }

    public JSONObject getNewsContent() {
        return this.newsContent;
    }

    /**
     * Rebuilds newsData's contract info and sourceList from the intent's marketId and nameId.
     * Recommend requests, hasNewNews and the info parameters all read the results.
     */
    private void setContractInfo(Intent intent) {
        this.newsData = new NewsBase();
        this.sourceList = new ArrayList<>();
        this.beFrom = "";
        ContractInfo contractInfo = new ContractInfo();
        String strMarketId = intent.getStringExtra("marketId");
        String strNameId = intent.getStringExtra("nameId");
        this.page = intent.getStringExtra("page");
        AppLogger.log("Web", "News", AppUtils.startBuilder("设置当前合约信息 marketId = ").append(strMarketId).append("  nameId = ").append(strNameId).append("  page = ").append(this.page).toString());
        ArrayList<String> soruceList = new ArrayList<>();
        ArrayList<String> tempList = new ArrayList<>();
        // bjtj is always the first position source, and tempList prevents duplicate codes.
        tempList.add("bjtj");
        soruceList.add("bjtj,position");
        // Each cache key is "market,name". Stock markets are skipped, and option keys are mapped
        // to their underlying rule before the news code is looked up.
        if (TradeCache.getKeyList() != null && TradeCache.getKeyList().size() > 0) {
            for (String s_i : TradeCache.getKeyList()) {
                String[] strs = s_i.split(",");
                if (strs != null && strs.length > 1) {
                    try {
                        if (TradeUtils.supportsMarketPrice(Integer.parseInt(strs[0]))) {
                            continue;
                        }
                        String[] matOptTemp;
                        if (AppConstants.optionRuleMap.containsKey(strs[0] + "," + strs[1])) {
                            OptionRuleBean optionRuleBeanT = AppConstants.optionRuleMap.get(strs[0] + "," + strs[1]);
                            if (optionRuleBeanT != null && TradeUtils.supportsMarketPrice(optionRuleBeanT.getMarketID())) {
                                continue;
                            }
                            matOptTemp = BambooUtil.getOptionRules("" + optionRuleBeanT.getMarketID(), "" + optionRuleBeanT.getNameID(), false);
                        } else {
                            matOptTemp = BambooUtil.getOptionRules(strs[0], strs[1], false);
                        }
                        // The news code is the first comma field of the first rule entry. Empty or
                        // already-listed codes are not added.
                        if (matOptTemp != null && !TextUtils.isEmpty(matOptTemp[0]) && !TextUtils.isEmpty(matOptTemp[0].split(",")[0])
                                && !tempList.contains(matOptTemp[0].split(",")[0])) {
                            String code = matOptTemp[0].split(",")[0];
                            tempList.add(code);
                            soruceList.add(code + ",position");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Stock and stock-category frequencies are removed so that only futures categories are
        // ranked.
        Map<String, Float> newsFrequencyMap = BambooUtil.getNewsFrequency();
        if (newsFrequencyMap.containsKey("stock")) {
            newsFrequencyMap.remove("stock");
        }
        List<String> stockCategories = AppConstants.stockCategories;
        if (stockCategories != null && stockCategories.size() > 0) {
            for (int i = 0; i < AppConstants.stockCategories.size(); i++) {
                if (newsFrequencyMap.containsKey(AppConstants.stockCategories.get(i))) {
                    newsFrequencyMap.remove(AppConstants.stockCategories.get(i));
                }
            }
        }
        Map<String, Float> maxThreeMap = new HashMap<>();
        // Position sources are re-sorted by descending frequency, with missing ones counted as 0,
        // and drop out of the remaining map. The rest become concern sources. If no frequencies
        // exist, the unsorted position list is kept.
        if (newsFrequencyMap.size() > 0) {
            for (String s_ii : soruceList) {
                String sourceKey = s_ii.split(",")[0];
                if (newsFrequencyMap.containsKey(sourceKey)) {
                    maxThreeMap.put(sourceKey, newsFrequencyMap.get(sourceKey));
                    newsFrequencyMap.remove(sourceKey);
                    continue;
                }
                maxThreeMap.put(sourceKey, 0.0f);
            }
            List<Map.Entry<String, Float>> maxThreeEntryList = new ArrayList<>(maxThreeMap.entrySet());
            Collections.sort(maxThreeEntryList, new DescendingFloatEntryComparator());
            List<Map.Entry<String, Float>> restEntryList = new ArrayList<>(newsFrequencyMap.entrySet());
            Collections.sort(restEntryList, new DescendingFloatMapComparator());
            // More than 10 remaining entries keeps the top 5, 4 to 10 keeps the top 3, and 3 or
            // fewer are all kept. For example, 12 entries give 5 and 7 give 3.
            if (restEntryList.size() > 10) {
                restEntryList = restEntryList.subList(0, 5);
            } else if (restEntryList.size() > 3) {
                restEntryList = restEntryList.subList(0, 3);
            }
            soruceList.clear();
            for (Map.Entry<String, Float> maxThreeMapT_i : maxThreeEntryList) {
                soruceList.add(maxThreeMapT_i.getKey() + ",position");
            }
            for (Map.Entry<String, Float> restT_i : restEntryList) {
                soruceList.add(restT_i.getKey() + ",concern");
            }
        }
        this.sourceList = soruceList;
        // Contract fields are filled only when both ids are present; otherwise an empty
        // ContractInfo is stored.
        if (!TextUtils.isEmpty(strMarketId) && !TextUtils.isEmpty(strNameId)) {
            String contractName;
            String marketId;
            boolean isOption;
            // Options are resolved through their rule: the name comes from the option, while code
            // lookups use the underlying market and name ids.
            if (AppConstants.optionRuleMap.containsKey(strMarketId + "," + strNameId)) {
                OptionRuleBean optionRuleBean = AppConstants.optionRuleMap.get(strMarketId + "," + strNameId);
                contractInfo.setOption(true);
                contractName = TradeUtils.getOptionName(Integer.parseInt(strMarketId), Integer.parseInt(strNameId));
                if (optionRuleBean != null) {
                    marketId = "" + optionRuleBean.getMarketID();
                    strNameId = "" + optionRuleBean.getNameID();
                } else {
                    marketId = strMarketId;
                }
                isOption = true;
            } else {
                contractName = "";
                isOption = false;
                marketId = strMarketId;
            }
            String[] stockCodes = TradeUtils.getContractInfo(Integer.parseInt(marketId), Integer.parseInt(strNameId));
            String stockHScode;
            if (stockCodes != null && !TextUtils.isEmpty(stockCodes[0])) {
                contractInfo.setDisplayCode(TradeUtils.normalizeVarietyName(stockCodes[0], Integer.parseInt(marketId)));
                if (isOption) {
                    stockHScode = contractName;
                } else {
                    stockHScode = stockCodes[0];
                }
                if (stockCodes.length > 2 && !TextUtils.isEmpty(stockCodes[2])) {
                    if (!isOption) {
                        contractName = stockCodes[2];
                    }
                } else {
                    contractName = "";
                }
            } else {
                contractName = "";
                stockHScode = "";
            }
            String[] matOptRules = BambooUtil.getOptionRules(marketId, strNameId, false);
            String newsCode;
            String exchangeCode;
            // newsCode is the first field of rule 0. exchangeCode is the second field of rule 1
            // when it has one, and rule 1 itself becomes beFrom. For example, "X,Y" gives
            // exchangeCode Y.
            if (matOptRules != null && matOptRules.length > 1) {
                newsCode = !TextUtils.isEmpty(matOptRules[0]) ? matOptRules[0].split(",")[0] : "";
                if (!TextUtils.isEmpty(matOptRules[1]) && matOptRules[1].split(",").length > 1) {
                    exchangeCode = matOptRules[1].split(",")[1];
                    this.beFrom = matOptRules[1];
                } else {
                    exchangeCode = "";
                }
            } else {
                newsCode = "";
                exchangeCode = "";
            }
            if (TradeUtils.supportsMarketPrice(Integer.parseInt(marketId))) {
                contractInfo.setStock(true);
            }
            int marketIdType = Integer.parseInt(TradeUtils.getContractCategory(Integer.parseInt(marketId), Integer.parseInt(strNameId)));
            String contractCode = TradeUtils.getExchangeNo(Integer.parseInt(marketId), Integer.parseInt(strNameId));
            String stockNickName;
            // Category 6 uses the contract name as nickname, and category 1 is overridden with the
            // index name; others use the F10 product name or an empty string.
            if (marketIdType == 6) {
                stockNickName = contractName;
            } else {
                ProductInfo productInfo = WatchChartTakeOrderActivity.getContractInfoForF10(contractCode, stockHScode, marketIdType);
                stockNickName = productInfo != null ? productInfo.getPName() : "";
            }
            if (marketIdType == 1) {
                stockNickName = TradeUtils.getIndexName(marketId);
            }
            contractInfo.setCode(stockHScode);
            contractInfo.setName(contractName);
            // Option contracts keep the original market id and an empty name id.
            if (isOption) {
                contractInfo.setMarketId(strMarketId);
                contractInfo.setNameId("");
            } else {
                contractInfo.setMarketId(marketId);
                contractInfo.setNameId(strNameId);
            }
            contractInfo.setNewsCode(newsCode);
            contractInfo.setExchangeCode(exchangeCode);
            contractInfo.setNickName(stockNickName);
        }
        this.newsData.setContractInfo(contractInfo);
        AppLogger.log("Web", "News", "当前合约信息设置完成 " + contractInfo.toString());
    }

    /**
     * Reports whether a category has pushed ids waiting. The category now shown never counts, and
     * for recommend the position and concern sources are checked (filtered by the saved selection,
     * with bjtj always allowed).
     */
    private boolean hasNewNews(String newsCode) {
        if (newsCode.equals(this.newsListSource)) {
            return false;
        }
        Map<String, String> relatedNewsKeyWordMap = new HashMap<>();
        String[] requestKeys = null;
        if ("recommend".equals(newsCode)) {
            if (this.sourceList != null && this.sourceList.size() > 0) {
                String warningKeys = null;
                if (SettingsPrefs.isCategoryCustomized() && SettingsPrefs.getString("newsWorningKey", null) != null) {
                    warningKeys = SettingsPrefs.getString("newsWorningKey", null);
                }
                ArrayList<String> newsFrequencyKeys_i = new ArrayList<>();
                for (String s_i : this.sourceList) {
                    String keyStr_i = s_i.split(",")[0];
                    if (!"recommend".equals(s_i.split(",")[1])
                            && (TextUtils.isEmpty(warningKeys) || warningKeys.contains(keyStr_i) || keyStr_i.equals("bjtj"))) {
                        newsFrequencyKeys_i.add(keyStr_i);
                    }
                }
                requestKeys = newsFrequencyKeys_i.toArray(new String[newsFrequencyKeys_i.size()]);
            }
        } else {
            requestKeys = new String[]{newsCode};
        }
        if (requestKeys != null && requestKeys.length > 0) {
            for (String groupKey : requestKeys) {
                // Without a ccpm map, any non-empty pending map means new items. With one, only
                // ids not tied to ccpm count, and such ids collected from earlier groups count
                // too.
                if (ServerIpSelector.mappingCache.containsKey(groupKey)) {
                    for (String key_i : ServerIpSelector.mappingCache.get(groupKey).keySet()) {
                        if (ServerIpSelector.mappingCache.get("ccpm") == null) {
                            if (ServerIpSelector.mappingCache.get(groupKey).size() > 0) {
                                return true;
                            }
                        } else if (!ServerIpSelector.mappingCache.get("ccpm").containsKey(key_i)) {
                            relatedNewsKeyWordMap.put(key_i, "");
                        }
                    }
                    if (relatedNewsKeyWordMap.size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Marks a category as requested, subscribes to it (type 3) and clears its pending ids. A null
     * or empty code returns false without sending anything.
     */
    private static boolean subscribeCategory(String newsCode) {
        if (newsCode == null || "".equals(newsCode)) {
            return false;
        }
        ServerIpSelector.counters.put(newsCode, 1);
        ArrayList<NewsSubscriptionBean> subscriptionBeanArrayList = new ArrayList<>();
        subscriptionBeanArrayList.add(new NewsSubscriptionBean(newsCode));
        ServerIpSelector.sendNewsSubscription((byte) 3, subscriptionBeanArrayList);
        ServerIpSelector.clearNewsIdsFor(newsCode, false);
        return true;
    }

    /**
     * finishImpl may keep the activity alive; message 2 follows 200 ms later.
     */
    public void exit() {
        AppLogger.log("Web", "News", "NewsActivity_exit");
        finishImpl();
        this.handler.sendEmptyMessageDelayed(2, 200L);
    }

    /**
     * Assumes initCategories or refreshCategories has already created categories.
     */
    public JSONArray getCategoriesJson() {
        JSONArray jsonArray = new JSONArray();
        for (CategoriesInfo info : this.categories) {
            jsonArray.put(info.toJson());
        }
        return jsonArray;
    }

    /**
     * Marks every code as requested, clears its pending ids and sends them all in a single type 3
     * subscription.
     */
    private boolean subscribeCategories(ArrayList<String> codes) {
        if (codes == null || codes.size() <= 0) {
            return false;
        }
        ArrayList<NewsSubscriptionBean> beanArrayList = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            ServerIpSelector.counters.put(codes.get(i), 1);
            beanArrayList.add(new NewsSubscriptionBean(codes.get(i)));
            ServerIpSelector.clearNewsIdsFor(codes.get(i), false);
        }
        ServerIpSelector.sendNewsSubscription((byte) 3, beanArrayList);
        return true;
    }

    /**
     * Asks for captions of ids pushed since the last view and returns whether a request went out.
     * Ids tied to ccpm are held back unless ccpm is the current source.
     */
    public boolean requestNewsById(String newsCode, boolean isRecommend, boolean isStock, String stockIdCode) {
        boolean isSub = true;
        // Stock recommend path: pending ids for the keyword are requested and the keyword's cache
        // entry is cleared. If the keyword was never subscribed or has nothing pending, false is
        // returned.
        if (isStock && isRecommend) {
            if (stockIdCode != null && !"".equals(stockIdCode)) {
                if (ServerIpSelector.counters.containsKey(stockIdCode)) {
                    if (ServerIpSelector.nestedCache.containsKey(stockIdCode)) {
                        Map<String, String> newsIdMap = ServerIpSelector.nestedCache.get(stockIdCode);
                        if (!newsIdMap.isEmpty()) {
                            String[] newsIds = new String[newsIdMap.size()];
                            newsIdMap.keySet().toArray(newsIds);
                            StringBuffer buffer = new StringBuffer();
                            for (String newsIds_i : newsIds) {
                                buffer.append(newsIds_i + "  ");
                            }
                            AppLogger.log("App", "News", AppUtils.startBuilder("新闻请求:按新闻ID请求个股新闻,fCode=").append(stockIdCode).append(",ID：").append(buffer.toString()).toString());
                            requestNewsCaptainsByNewsIds(newsIds, true, 1);
                        } else {
                            isSub = false;
                        }
                        ServerIpSelector.clearCacheEntry(stockIdCode, false);
                        return isSub;
                    }
                    AppUtils.logConcat("新闻请求:按新闻ID请求个股新闻,没有推送的最新新闻fCode=", stockIdCode, "App", "News");
                } else {
                    AppUtils.logConcat("新闻请求:按新闻ID请求个股新闻,因为从来没有申请过，此处不用申请，利用关键字申请fCode=", stockIdCode, "App", "News");
                }
                return false;
            }
            AppUtils.logConcat("新闻请求:按新闻ID请求个股新闻,关键字不合法=", stockIdCode, "App", "News");
            return false;
        }
        if (newsCode != null && !"".equals(newsCode)) {
            ArrayList<String> newsCaptainsByNewsIds = new ArrayList<>();
            boolean isSub2;
            // Recommend collects pending ids across all sources, skipping duplicates. A source's
            // pending ids are cleared unless one of them was held back for ccpm.
            if (isRecommend && this.sourceList.size() > 0) {
                StringBuilder buffer2 = new StringBuilder();
                for (String source_i : this.sourceList) {
                    String newsRequestCode = source_i.split(",")[0];
                    Map<String, String> newsIds_codeMap;
                    boolean ccpmSkipped;
                    if (ServerIpSelector.counters.containsKey(newsRequestCode)
                            && (newsIds_codeMap = ServerIpSelector.mappingCache.get(newsRequestCode)) != null
                            && !newsIds_codeMap.isEmpty()) {
                        String[] newsIdsCode = new String[newsIds_codeMap.size()];
                        newsIds_codeMap.keySet().toArray(newsIdsCode);
                        ccpmSkipped = false;
                        for (String newsId_codeT : newsIdsCode) {
                            buffer2.append(newsId_codeT + "  ");
                            if (!newsCaptainsByNewsIds.contains(newsId_codeT)) {
                                if (!"ccpm".equals(this.newsListSource) && ServerIpSelector.mappingCache.get("ccpm") != null
                                        && ServerIpSelector.mappingCache.get("ccpm").containsKey(newsId_codeT)) {
                                    AppUtils.logConcat("NewsActivity该新闻关联持仓排名，不做该次id请求:", newsId_codeT, "App", "News");
                                    ccpmSkipped = true;
                                } else {
                                    newsCaptainsByNewsIds.add(newsId_codeT);
                                }
                            }
                        }
                    } else {
                        ccpmSkipped = false;
                    }
                    if (!ccpmSkipped) {
                        ServerIpSelector.clearNewsIdsFor(newsRequestCode, false);
                    }
                }
                AppLogger.log("App", "News", AppUtils.startBuilder("新闻请求:按新闻ID请求,newsCode=").append(newsCode).append(",ID：").append(buffer2.toString()).toString());
                if (newsCaptainsByNewsIds.size() <= 0) {
                    isSub2 = false;
                } else {
                    requestNewsCaptainsByNewsIds(newsCaptainsByNewsIds.toArray(new String[newsCaptainsByNewsIds.size()]), false, 1);
                    isSub2 = true;
                }
            } else if (isRecommend) {
                isSub2 = false;
            } else if (!ServerIpSelector.counters.containsKey(newsCode)) {
                AppUtils.logConcat("NewsActivity新闻请求:按新闻ID请求,因为从来没有申请过，此处不用申请，利用订阅申请=", newsCode, "App", "News");
                isSub2 = false;
            } else {
                StringBuffer newsStringBuffer = new StringBuffer();
                Map<String, String> newsIdMap2 = ServerIpSelector.mappingCache.get(newsCode);
                boolean ccpmSkipped;
                if (newsIdMap2 != null && !newsIdMap2.isEmpty()) {
                    String[] newsIds = new String[newsIdMap2.size()];
                    newsIdMap2.keySet().toArray(newsIds);
                    ccpmSkipped = false;
                    for (String newsStrTemp : newsIds) {
                        newsStringBuffer.append(newsStrTemp + "  ");
                        if (!newsCaptainsByNewsIds.contains(newsStrTemp)) {
                            if (!"ccpm".equals(this.newsListSource) && ServerIpSelector.mappingCache.get("ccpm") != null
                                    && ServerIpSelector.mappingCache.get("ccpm").containsKey(newsStrTemp)) {
                                AppUtils.logConcat("NewsActivity该新闻关联持仓排名，不做该次id请求:", newsStrTemp, "App", "News");
                                ccpmSkipped = true;
                            } else {
                                newsCaptainsByNewsIds.add(newsStrTemp);
                            }
                        }
                    }
                } else {
                    ccpmSkipped = false;
                }
                if (newsCaptainsByNewsIds.size() <= 0) {
                    AppLogger.log("App", "News", new StringBuilder().append("NewsActivity该次新闻关联持仓排名,所以不发送请求：").append(false).toString());
                    isSub2 = false;
                } else {
                    AppLogger.log("App", "News", AppUtils.startBuilder("NewsActivity新闻请求:按新闻ID请求,newsCode=").append(newsCode).append(",ID：").append(newsStringBuffer.toString()).toString());
                    requestNewsCaptainsByNewsIds(newsCaptainsByNewsIds.toArray(new String[newsCaptainsByNewsIds.size()]), false, 1);
                    if (!ccpmSkipped) {
                        ServerIpSelector.clearNewsIdsFor(newsCode, false);
                    }
                    isSub2 = true;
                }
            }
            // drop the requested ids from the pending-tip maps
            if (newsCaptainsByNewsIds.size() > 0 && ServerIpSelector.mappingCache != null) {
                // Each requested id is removed from every pending map, and maps that become empty
                // are dropped. The nested stock maps are pruned the same way, with emptied keys
                // removed after iteration so the iterator is not disturbed.
                for (String newsRequestCodeT : newsCaptainsByNewsIds) {
                    if (!"ccpm".equals(this.newsListSource) && ServerIpSelector.mappingCache.get("ccpm") != null
                            && ServerIpSelector.mappingCache.get("ccpm").containsKey(newsRequestCodeT)) {
                        AppUtils.logConcat("NewsActivity该新闻关联持仓排名，不将此新闻从提示集合中剔除:", newsRequestCodeT, "App", "News");
                        continue;
                    }
                    Iterator<String> it = ServerIpSelector.mappingCache.keySet().iterator();
                    while (it.hasNext()) {
                        String keyTemp = it.next();
                        Map<String, String> newsIds_codeMapT = ServerIpSelector.mappingCache.get(keyTemp);
                        if (newsIds_codeMapT != null) {
                            Iterator<String> it_ii = newsIds_codeMapT.keySet().iterator();
                            while (it_ii.hasNext()) {
                                if (newsRequestCodeT.equals(it_ii.next())) {
                                    it_ii.remove();
                                }
                            }
                            if (newsIds_codeMapT.isEmpty()) {
                                it.remove();
                            }
                        }
                    }
                    if (ServerIpSelector.mappingCache.containsKey("ccpm") && ServerIpSelector.mappingCache.get("ccpm").containsKey(newsRequestCodeT)) {
                        ServerIpSelector.mappingCache.get("ccpm").remove(newsRequestCodeT);
                    }
                    Iterator<Map.Entry<String, Map<String, String>>> newsId_codeMaps = ServerIpSelector.nestedCache.entrySet().iterator();
                    ArrayList<String> newsIdsLists = new ArrayList<>();
                    while (newsId_codeMaps.hasNext()) {
                        Map.Entry<String, Map<String, String>> newsId_codeMapsEntry = newsId_codeMaps.next();
                        String keyTemp = newsId_codeMapsEntry.getKey();
                        if (newsId_codeMapsEntry.getValue().containsKey(newsRequestCodeT)) {
                            ServerIpSelector.nestedCache.get(keyTemp).remove(newsRequestCodeT);
                            if (ServerIpSelector.nestedCache.get(keyTemp).size() == 0) {
                                newsIdsLists.add(keyTemp);
                            }
                        }
                    }
                    for (String newsIdCodeT : newsIdsLists) {
                        ServerIpSelector.nestedCache.remove(newsIdCodeT);
                    }
                }
            }
            return isSub2;
        }
        AppUtils.logConcat("NewsActivity新闻请求:按新闻ID请求,新闻分类不合法=", newsCode, "App", "News");
        return false;
    }

    /**
     * Asks for an article body when connected: top news through TopNewsFetchTask, others with
     * request 18. While disconnected it only sets needReRequestContent.
     */
    public void requestNewsContent(String newsId, boolean isTopNews) {
        AppLogger.log("Web", "News", "NewsActivity_reRequest: 请求新闻内容 id = " + newsId + "  isTopNews = " + isTopNews);
        int connectState = QuoteConnectionMonitor.quoteConnStatus;
        if (connectState != 3 && connectState != 4) {
            if (isTopNews) {
                new TopNewsFetchTask(this, newsId).start(new String[0]);
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("request", 18);
                mIntent.putExtra("newsId", newsId);
                ((MyApplication) getApplication()).dispatchIntent(mIntent, "NewsActivity");
            }
            return;
        }
        AppLogger.log("Web", "News", "NewsActivity_reRequest: 当前处于断网状态不需要请求新闻内容数据");
        this.needReRequestContent = true;
    }

    /**
     * Builds the query string embedded in article content. For example, on the category list with
     * source recommend it starts "newsId=ID&inFlag=1&beFrom=recommend"; on other pages it uses
     * inFlag=0 and beFrom from setContractInfo.
     */
    public String buildInfoParams(String id) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("newsId=" + id);
        if (!(getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("page")))) {
            if (getIntent().getStringExtra("page").equals(NewsActivity.PAGE_CATEGORY_LIST)) {
                sBuffer.append("&inFlag=1");
                if (this.newsListSource != null) {
                    sBuffer.append(AppUtils.startBuilder("&beFrom=").append(this.newsListSource).toString());
                } else {
                    sBuffer.append("&beFrom=");
                }
            } else {
                sBuffer.append("&inFlag=0");
                sBuffer.append("&beFrom=" + this.beFrom);
            }
        }
        sBuffer.append("&appFlag=1");
        sBuffer.append("&appVer=" + AppLogger.appVersion);
        sBuffer.append("&customFlag=" + ServerIpSelector.pendingCount);
        sBuffer.append("&model=" + DeviceInfo2.getModel());
        sBuffer.append("&cpu=" + DeviceInfo2.getCpu());
        DeviceInfo2.getCpuCount();
        sBuffer.append("&cpuNum=" + 0);
        sBuffer.append("&frequency=" + DeviceInfo2.getFrequency());
        sBuffer.append("&memory=" + DeviceInfo2.getMemory(2));
        sBuffer.append("&mac=" + AppLogger.macAddress);
        sBuffer.append("&imei=" + AppLogger.imei);
        // Display is height x width in pixels, for example 2340x1080.
        sBuffer.append("&display=" + DeviceInfo2.displayMetrics.heightPixels + "x" + DeviceInfo2.displayMetrics.widthPixels);
        sBuffer.append("&dpi=" + DeviceInfo2.displayMetrics.densityDpi);
        sBuffer.append("&size=" + DeviceInfo2.getScreenSize(DeviceInfo2.displayMetrics));
        sBuffer.append("&osVer=" + DeviceInfo2.getOsVersion());
        sBuffer.append("&sdklevel=" + DeviceInfo2.getSdkLevel());
        String phoneNumber = AppLogger.phoneNumber;
        // The phone number falls back to the saved log number when none is known.
        if (phoneNumber != null && !"".equals(phoneNumber)) {
            sBuffer.append(AppUtils.startBuilder("&pNum=").append(AppLogger.phoneNumber).toString());
        } else {
            sBuffer.append(AppUtils.startBuilder("&pNum=").append(SettingsPrefs.getString("phoneNumForLog", "")).toString());
        }
        sBuffer.append(AppUtils.startBuilder("&pTime=").append(DateUtil.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss")).toString());
        TimeZone tz = TimeZone.getDefault();
        // The raw offset is in seconds, so UTC+8 gives 28800.
        sBuffer.append(AppUtils.startBuilder("&pTZone=").append(tz.getRawOffset() / 1000).toString());
        sBuffer.append("&pZoneNam=" + tz.getDisplayName());
        sBuffer.append("&siminfo=" + AppLogger.simInfo);
        // The Android id is added only when one is available.
        if (!TextUtils.isEmpty(DeviceInfo2.getAndroidId())) {
            sBuffer.append(AppUtils.startBuilder("&androidid=").append(DeviceInfo2.getAndroidId()).toString());
        }
        return sBuffer.toString();
    }

    /**
     * Sends a caption request (code 20) for the ids with the given top-news flag and sub-frame.
     * Dispatch failures are printed, not rethrown.
     */
    static void requestNewsCaptainsByNewsIds(String[] contentNewsIds, boolean isTopNews, int subframe) {
        Intent reMobileNewsByNewsIds = new Intent();
        reMobileNewsByNewsIds.putExtra("newsIdArray", contentNewsIds);
        reMobileNewsByNewsIds.putExtra("newsType", isTopNews);
        reMobileNewsByNewsIds.putExtra("newsSubFrame", subframe);
        reMobileNewsByNewsIds.putExtra("request", 20);
        try {
            OptionManager.getInstance().handleRequest(reMobileNewsByNewsIds, "requestNewsCaptainsByNewsId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills newsContent from the cached article body and sends it. Without a cached body it
     * requests the content and returns; the code-18 reply then calls showNewsDetail again.
     */
    private void fillNewsContent(boolean isTopNews, String newsId, String newsTitle, String newsDate, String newsSource, String newsRealSummary) {
        String content;
        String newsTitles;
        String pcid;
        String commentFlag;
        boolean contentExist;
        // Top news reads topNewsContents and regular news reads newsContentMap, and only regular
        // news carries related titles. A top story missing from its cache never falls back to
        // newsContentMap.
        if (isTopNews && AppConstants.topNewsContents.containsKey(newsId)) {
            content = AppConstants.topNewsContents.get(newsId).getNewsContent();
            commentFlag = AppConstants.topNewsContents.get(newsId).getIsComment();
            pcid = AppConstants.topNewsContents.get(newsId).getLastPcId();
            newsTitles = "";
            contentExist = true;
        } else if (isTopNews || !AppConstants.newsContentMap.containsKey(newsId)) {
            commentFlag = "0";
            content = "";
            pcid = "";
            newsTitles = "";
            contentExist = false;
        } else {
            content = AppConstants.newsContentMap.get(newsId).getNewsContent();
            commentFlag = AppConstants.newsContentMap.get(newsId).getIsComment();
            pcid = AppConstants.newsContentMap.get(newsId).getLastPcId();
            newsTitles = AppConstants.newsContentMap.get(newsId).getNewsTitles();
            contentExist = true;
        }
        try {
            AppLogger.log("Web", "News", "新闻内容界面新闻信息：ID:" + newsId + "是否存在缓存：" + contentExist + "  是否开启评论：" + commentFlag);
        } catch (Exception exception) {
            AppLogger.logException("打印新闻新闻异常：", exception, false);
        }
        if (!contentExist) {
            requestNewsContent(newsId, isTopNews);
            return;
        }
        try {
            this.newsContent.put("id", newsId);
            this.newsContent.put("title", newsTitle);
            this.newsContent.put("date", newsDate);
            this.newsContent.put("content", content);
            this.newsContent.put("source", newsSource);
            // A comment flag of "0" disables comments; any other value enables them.
            if (commentFlag.equals("0")) {
                this.newsContent.put("comment", false);
            } else {
                this.newsContent.put("comment", true);
            }
            this.newsContent.put("pcid", pcid);
            this.newsContent.put("summary", newsRealSummary);
            JSONObject contentJson = this.newsContent;
            // The info parameters are Base64 encoded and read back as ASCII.
            byte[] bytes = buildInfoParams(newsId).getBytes("UTF-8");
            String info;
            try {
                info = new String(Base64Coder.encode(bytes, 10), "US-ASCII");
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
            contentJson.put("info", info);
            JSONArray titlesArray = new JSONArray(newsTitles);
            this.newsContent.put("newsTitles", titlesArray);
            NewsCaption captain = GreenDaoManager.getNewsCaption(newsId);
            if (captain != null && captain.getKeywords() != null) {
                if (ServerIpSelector.breedConcernPrefs == null) {
                    ServerIpSelector.breedConcernPrefs = MyApplication.getAppContext().getSharedPreferences("breedConcern_info", 0);
                }
                SharedPreferences.Editor editor_one = ServerIpSelector.breedConcernPrefs.edit();
                String[] keywords = captain.getKeywords().split("\\|");
                boolean isModified = false;
                for (String keyword : keywords) {
                    // Reading an article lowers each matching concern keyword's ignore count by 3,
                    // floored at 0. For example, 7 becomes 4 and 2 becomes 0, which eases
                    // filterIgnoredNews.
                    if (!"".equals(keyword) && DialogUtil.concernKeywords.contains(keyword)) {
                        int preNum_i = ServerIpSelector.breedConcernPrefs.getInt(keyword, 0) - 3;
                        if (preNum_i < 0) {
                            preNum_i = 0;
                        }
                        editor_one.putInt(keyword, preNum_i);
                        isModified = true;
                    }
                }
                if (isModified) {
                    editor_one.commit();
                }
            }
        } catch (Exception e_ii) {
            AppLogger.logException("收集新闻信息生成json报错：", e_ii, false);
        }
        // The cache entry is consumed, so reopening the article requests its content again.
        if (isTopNews && AppConstants.topNewsContents.containsKey(newsId)) {
            AppConstants.topNewsContents.remove(newsId);
        } else if (!isTopNews && AppConstants.newsContentMap.containsKey(newsId)) {
            AppConstants.newsContentMap.remove(newsId);
        }
        sendNewsContent();
    }

    /**
     * Adds a detail object built from the intent: the id (when present), top-news flag, non-empty
     * tags and variety names, from and the shared-news flag. Nothing is added without an intent.
     */
    private void putDetailInfo(JSONObject params) throws JSONException {
        Intent intent = getIntent();
        if (intent != null) {
            String id = intent.getStringExtra("id");
            boolean isTopNews = intent.getBooleanExtra("isTopNews", false);
            String[] tags = intent.getStringArrayExtra("tags");
            String[] varietyNames = intent.getStringArrayExtra("variety_names");
            int from_where = intent.getIntExtra("from", 0);
            JSONObject detail = new JSONObject();
            if (!TextUtils.isEmpty(id)) {
                detail.put("id", id);
            }
            detail.put("isTopNews", isTopNews);
            JSONArray tagArray = new JSONArray();
            if (tags != null) {
                for (String tag : tags) {
                    if (!TextUtils.isEmpty(tag)) {
                        tagArray.put(tag);
                    }
                }
            }
            detail.put("tags", tagArray);
            JSONArray varietyNamesArray = new JSONArray();
            if (varietyNames != null) {
                for (String variety : varietyNames) {
                    if (!TextUtils.isEmpty(variety)) {
                        varietyNamesArray.put(variety);
                    }
                }
            }
            detail.put("variety_names", varietyNamesArray);
            detail.put("from", from_where);
            detail.put("isOpenBySharedNews", intent.getBooleanExtra("isOpenBySharedNews", false));
            params.put("detail", detail);
        }
    }

    /**
     * Rebuilds list data and pushes it when the page has a list callback. ccpm uses the contract's
     * news and exchange codes, and other sources go through loadCategoryNews.
     */
    void refreshNewsList(boolean norefresh) {
        if (getActionCallBack("list") != null) {
            if (this.newsData == null) {
                this.newsData = new NewsBase();
            }
            if ("ccpm".equals(this.newsListSource)) {
                if (this.newsData.getContractInfo() != null) {
                    String newsCodeA = this.newsData.getContractInfo().getNewsCode();
                    String mMatOptRules = this.newsData.getContractInfo().getExchangeCode();
                    String contractId = null;
                    boolean isStock;
                    // A contract whose market supports market price passes its code, so the stock
                    // variant of the ccpm list is loaded.
                    if (TradeUtils.supportsMarketPrice(Integer.parseInt(this.newsData.getContractInfo().getMarketId()))) {
                        contractId = this.newsData.getContractInfo().getCode();
                        isStock = true;
                    } else {
                        isStock = false;
                    }
                    ArrayList<NewsListItem>[] items = NewsListHelper.getNewsLists("ccpm", isStock, new String[]{newsCodeA}, mMatOptRules, contractId);
                    ArrayList<NewsListItem> saveList = new ArrayList<>();
                    if (items[0] != null) {
                        saveList.addAll(items[0]);
                    }
                    this.newsData.setCcpmList(saveList);
                }
            } else {
                loadCategoryNews();
            }
            this.newsData.setHasRequest(this.hasRequest);
            // An immediate push happens when norefresh is set or the source is not recommend;
            // otherwise the handler sends it.
            if (norefresh || !"recommend".equals(this.newsListSource)) {
                JSONObject params = this.newsData.toJson();
                PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, params);
                mPlugin.setKeepCallback(true);
                getActionCallBack("list").sendPluginResult(mPlugin);
                AppUtils.logWithFlag(new StringBuilder().append("NewsActivity_refreshVarietyList,是否有请求:"), this.hasRequest, "Web", "News");
                return;
            }
            // recommend lists are sent through the handler, debounced by 100 ms
            Message msg = new Message();
            msg.what = 3;
            // A newer recommend push replaces the queued one, so bursts of replies within 100 ms
            // send only once.
            if (this.handler.hasMessages(3)) {
                this.handler.removeMessages(3);
                this.handler.sendMessageDelayed(msg, 100L);
                return;
            }
            this.handler.sendMessageDelayed(msg, 100L);
        }
    }

    /**
     * Removes part of each concern keyword's items according to its ignore count, taking from the
     * end of that keyword's matches, and edits newsList in place. It assumes breedConcernPrefs is
     * already loaded.
     */
    private ArrayList<NewsListItem> filterIgnoredNews(ArrayList<NewsListItem> newsList) {
        int i;
        if (!(newsList == null || newsList.isEmpty())) {
            float mPifile;
            ArrayList<String> delIds = new ArrayList<>();
            for (String keyStr_i : DialogUtil.concernKeywords) {
                i = ServerIpSelector.breedConcernPrefs.getInt(keyStr_i, 0);
                // Ignore count to share removed: 11 or more removes all, 10 removes 80%, 9 removes
                // 60%, 6 to 8 removes 40%, 3 to 5 removes 20%, and below 3 removes none.
                if (i >= 11) {
                    mPifile = 1.0f;
                } else if (i == 10) {
                    mPifile = 0.8f;
                } else if (i == 9) {
                    mPifile = 0.6f;
                } else if (i >= 6) {
                    mPifile = 0.4f;
                } else if (i >= 3) {
                    mPifile = 0.2f;
                } else {
                    mPifile = 0.0f;
                }
                if (mPifile > 0.0f) {
                    ArrayList<String> ids_ii = new ArrayList<>();
                    for (NewsListItem item_iii : newsList) {
                        String[] strs = item_iii.getKeys().split(",");
                        for (String str : strs) {
                            if (str.equals(keyStr_i)) {
                                ids_ii.add(item_iii.getNewsId());
                                break;
                            }
                        }
                    }
                    int size = ids_ii.size();
                    if (size > 0) {
                        // For example, count 9 with 5 matches removes (int)(5*0.6)=3, the last
                        // three. Count 10 with 1 match rounds to 0, but counts above 9 always
                        // remove at least one.
                        int ll = (int) (((float) size) * mPifile);
                        if (ll == 0 && i > 9) {
                            ll = 1;
                        }
                        for (int k = size - 1; k > (size - ll) - 1; k--) {
                            String delId = ids_ii.get(k);
                            if (!delIds.contains(delId)) {
                                delIds.add(delId);
                            }
                        }
                    }
                }
            }
            if (delIds.size() > 0) {
                // Removal runs backwards so the remaining indices stay valid.
                for (int j = newsList.size() - 1; j >= 0; j--) {
                    if (delIds.contains(newsList.get(j).getNewsId())) {
                        newsList.remove(j);
                    }
                }
            }
        }
        return newsList;
    }

    /**
     * Sends the history or subscription requests a list needs and returns whether any were sent.
     * counters marks codes already requested, so repeat calls for the same category send nothing.
     */
    public synchronized boolean requestNewsList(String newsCode, boolean isRecommend, boolean isStock, String stockIdCode) {
        boolean isSub = true;
        // Stock keyword path: the keyword's history is requested (code 34) and a type 8
        // subscription is sent once per keyword.
        if (isStock && isRecommend) {
            if (stockIdCode != null && !"".equals(stockIdCode)) {
                if (ServerIpSelector.counters.containsKey(stockIdCode)) {
                    AppLogger.log("App", "News", "新闻请求:相关新闻选中的是股票,但是此关键字已经申请过=" + stockIdCode);
                    return false;
                }
                AppLogger.log("App", "News", "新闻请求:相关新闻选中的是股票,按关键字请求,关键字=" + stockIdCode);
                Intent reHisMobileNewsByKeyWord = new Intent();
                reHisMobileNewsByKeyWord.putExtra("request", 34);
                reHisMobileNewsByKeyWord.putExtra("newsHistoryReqKeyWord", stockIdCode);
                try {
                    OptionManager.getInstance().handleRequest(reHisMobileNewsByKeyWord, "requestHistoryNewsCaptainByKeywordList");
                } catch (Exception e_kk) {
                    e_kk.printStackTrace();
                }
                AppLogger.log("App", "News", "新闻请求:相关新闻选中的是股票,直接订阅最新的=" + stockIdCode);
                if (stockIdCode != null && !"".equals(stockIdCode)) {
                    ServerIpSelector.counters.put(stockIdCode, 1);
                    ArrayList<NewsSubscriptionBean> subscriptionBeanArrayList = new ArrayList<>();
                    subscriptionBeanArrayList.add(new NewsSubscriptionBean(stockIdCode));
                    ServerIpSelector.sendNewsSubscription((byte) 8, subscriptionBeanArrayList);
                }
                ServerIpSelector.clearCacheEntry(stockIdCode, false);
                return true;
            }
            AppLogger.log("App", "News", "新闻请求:按新闻最后请求时间申请股票关键字新闻,关键字不合法=" + stockIdCode);
            return false;
        }
        if (newsCode != null && !"".equals(newsCode)) {
            // Categories already requested return false, except the stock categories, which may be
            // requested again.
            if (!"stock".equals(newsCode) && !AppConstants.stockCategories.contains(newsCode)
                    && ServerIpSelector.counters.containsKey(newsCode)) {
                AppLogger.log("App", "News", "NewsActivity新闻请求：已经请求过新闻标题列表的分类且提示开关是打开的，不再请求=" + newsCode);
                return false;
            }
            // Recommend: sources with a saved time point ask for news newer than it (code 21), and
            // the others are subscribed together. An empty sourceList returns false.
            if (isRecommend && this.sourceList.size() > 0) {
                ArrayList<String> subCodes = new ArrayList<>();
                boolean hasSent = false;
                for (int i = 0; i < this.sourceList.size(); i++) {
                    String newsRequestCode = this.sourceList.get(i).split(",")[0];
                    if (ServerIpSelector.quotePrefs2 != null && ServerIpSelector.quotePrefs2.contains(newsRequestCode)) {
                        ServerIpSelector.counters.put(newsRequestCode, 1);
                        String timeStr = ServerIpSelector.quotePrefs2.getString(newsRequestCode, "");
                        int localNewsTime;
                        if (timeStr != null) {
                            localNewsTime = 0;
                            try {
                                // The saved value is split on the literal "|?|" and its first
                                // field is the time, so "12345|?|abc" gives 12345. A non-numeric
                                // time leaves 0.
                                localNewsTime = Integer.valueOf(timeStr.split("\\|\\?\\|")[0]);
                            } catch (NumberFormatException e_ll) {
                            }
                            AppLogger.log("App", "News", "按时间点请求新闻，本地保存过该分类最新时间点信息" + timeStr);
                        } else {
                            localNewsTime = 0;
                        }
                        Intent hisMobileNewsByChannel = new Intent();
                        hisMobileNewsByChannel.putExtra("request", 21);
                        hisMobileNewsByChannel.putExtra("newsRealModTime", localNewsTime);
                        hisMobileNewsByChannel.putExtra("newsClassCode", newsRequestCode);
                        hisMobileNewsByChannel.putExtra("newsHistoryReqDirection", (byte) 1);
                        hisMobileNewsByChannel.putExtra("isRecommendNews", true);
                        try {
                            OptionManager.getInstance().handleRequest(hisMobileNewsByChannel, "requestHistoryNewsCaptainList");
                        } catch (Exception e_mm) {
                            e_mm.printStackTrace();
                        }
                        ServerIpSelector.clearNewsIdsFor(newsRequestCode, false);
                        hasSent = true;
                    } else {
                        subCodes.add(newsRequestCode);
                    }
                }
                if (subCodes.size() > 0) {
                    AppLogger.log("App", "News", "新闻请求:本地不存在此分类下的新闻缓存,直接订阅最新的推荐新闻中的这个分类");
                    hasSent = subscribeCategories(subCodes);
                }
                return hasSent;
            }
            // A category with cached captions whose keys contain its code and a saved time point
            // asks for newer history; otherwise it is subscribed.
            if (!isRecommend) {
                Iterator iterator = GreenDaoManager.getNewsList("normal").iterator();
                boolean hasLocalNews;
                while (true) {
                    if (!iterator.hasNext()) {
                        hasLocalNews = false;
                        break;
                    }
                    if (((NewsCaption) iterator.next()).getKeys().contains("" + newsCode)) {
                        hasLocalNews = true;
                        break;
                    }
                }
                if (hasLocalNews) {
                    AppLogger.log("App", "News", "NewsActivity新闻请求:本地存在此分类的新闻缓存,按时间点请求新闻=" + newsCode);
                    ServerIpSelector.counters.put(newsCode, 1);
                    if (ServerIpSelector.quotePrefs2 != null && ServerIpSelector.quotePrefs2.contains(newsCode)) {
                        String timeStr = ServerIpSelector.quotePrefs2.getString(newsCode, "");
                        int localNewsTime2;
                        if (timeStr != null) {
                            localNewsTime2 = 0;
                            try {
                                localNewsTime2 = Integer.valueOf(timeStr.split("\\|\\?\\|")[0]);
                            } catch (NumberFormatException e_ii) {
                            }
                            AppLogger.log("App", "News", "NewsActivity按时间点请求新闻，本地保存过该分类最新时间点信息" + timeStr);
                        } else {
                            localNewsTime2 = 0;
                        }
                        Intent hisMobileNewsByChannel2 = new Intent();
                        hisMobileNewsByChannel2.putExtra("request", 21);
                        hisMobileNewsByChannel2.putExtra("newsRealModTime", localNewsTime2);
                        hisMobileNewsByChannel2.putExtra("newsClassCode", newsCode);
                        hisMobileNewsByChannel2.putExtra("newsHistoryReqDirection", (byte) 1);
                        try {
                            OptionManager.getInstance().handleRequest(hisMobileNewsByChannel2, "requestHistoryNewsCaptainList");
                        } catch (Exception e_jj) {
                            e_jj.printStackTrace();
                        }
                        ServerIpSelector.clearNewsIdsFor(newsCode, false);
                    } else {
                        AppLogger.log("App", "News", "NewsActivity新闻请求:本地不存在此分类下的新闻缓存,直接订阅最新的=" + newsCode);
                        isSub = subscribeCategory(newsCode);
                    }
                } else {
                    AppLogger.log("App", "News", "NewsActivity新闻请求:本地不存在此分类下的新闻缓存,直接订阅最新的=" + newsCode);
                    isSub = subscribeCategory(newsCode);
                }
                return isSub;
            }
            return false;
        }
        AppLogger.log("App", "News", "NewsActivity新闻请求:新闻分类为null或者空串=" + newsCode);
        return false;
    }

    /**
     * Plugins reach the activity and its context here. The remaining Cordova permission and result
     * hooks below do nothing, and hasPermission always reports false.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
    }
}
