/*
 * Shows online account opening in one of two modes: a Cordova WebView page, used when
 * AppConstants.useWebOpenAccount or the topspeed extra is set, or a native tab grid and company
 * list built from a locally read config file. In web mode the page calls back through the
 * OpenAccountInteractiveInterface methods. It registers CallbackContexts by action name in
 * callBackMap, and the activity later uses them to push theme, source and hard-back events.
 * setHasReady ends the 5-second load timer, the progress dialog and the timeout views started by
 * loadWebUrl. The activity also copies a bundled companion APK from assets, compares its version
 * with the installed one, installs it through FileProvider and launches it with broker extras.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.spinytech.macore.MaApplication;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.OpenAccountDownBean;
import com.dorrazo.bamboo.bizlogic.io.OpenAccountOnlineCompany;
import com.dorrazo.bamboo.bizlogic.io.OpenAccountOnlineLinkType;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.MyWebView;
import com.dorrazo.bamboo.screen.common.SpinnerGridAdapter;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.OpenAccountOnLineManager;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import app.draw.util.common.AppUtils;
import app.broker.account.BrokerAccountLauncher;
import app.core.common.PrefsHelper;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;
import app.dialog.ProgressDialog2;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenAccountOnLineActivity extends BaseActivity implements OpenAccountInteractiveInterface {
    /**
     * Command names in excuteOrder and openBrowser are matched with equalsIgnoreCase, so any
     * letter case from config or page data selects the same branch.
     */
    private static final String COMMAND_OPEN_APP = "command_OpenApp";
    private static final String COMMAND_EXTERNAL_BROWSER = "command_OpenInExternalBrowser";
    private static final String COMMAND_HENGTAI = "command_HengTaiKaiHu";
    private static final String COMMAND_DONGFANG = "command_DongFangKaiHu";

    /** 期货开户 */
    public static final int KEY_OPEN_ACCOUNT_TYPE_FUTURES = 0;
    /** 证券开户 */
    public static final int KEY_OPEN_ACCOUNT_TYPE_STOCK = 1;
    /** 外盘开户 */
    public static final int KEY_OPEN_ACCOUNT_TYPE_WAIPAN = 2;
    /** 黄金开户 */
    public static final int KEY_OPEN_ACCOUNT_TYPE_GOLD = 6;
    /** 美股开户 */
    public static final int KEY_OPEN_ACCOUNT_TYPE_AMERICA_STOCK = 8;

    /**
     * Intent extra key holding the link type to preselect; its values are compared against each
     * config link type's getLinkType(), e.g. KEY_OPEN_ACCOUNT_TYPE_GOLD (6). A missing extra
     * defaults to 0, the futures type.
     */
    public static final String OPEN_ACCOUNT_TYPE = "openType";
    /** 跳转极速开户界面的参数key,是否为实盘 **/
    public static final String INTENT_IS_REAL = "is_real";
    /** 是否为极速开户 **/
    public static final String INTENT_IS_TOPSPEED = "is_topspeed";

    /**
     * Tag prefix used in every log line written by this screen, e.g. "OpenAccount_OnLine_exit" or
     * the hard-back operate log "OpenAccount_OnLine_HB".
     */
    String ACTIVITY_FLAG = "OpenAccount_OnLine";
    private String title = AppUtils.getAppString(R.string.online_openAccount);
    //下载的在线开户配置文件实体类
    OpenAccountDownBean openAccountDownBean = null;
    /**
     * Index into subtitles, subtitTypes and the config's link type list; these stay aligned
     * because initLinkList fills all three in the same loop.
     */
    int selectSpinnerPosition = 0;

    /**
     * Holds the time at which this activity object was constructed.
     */
    long clickTime1 = System.currentTimeMillis();

    /**
     * The adapter never reads this list; rows come from dataList only.
     */
    ArrayList<OpenAccountOnlineCompany> companyList = new ArrayList<>();
    /** 代理列表adapter */
    OpenAccountCompanyAdapter adapter;
    /** 代理列表数据 */
    ArrayList<OpenAccountOnlineCompany> dataList = new ArrayList<>();
    /** 图片所在的主题目录 */
    private String THEME = "/night";

    private TextView titleView;
    private int margin;
    // 返回键
    private CustomButtonWithAnimationBg btn_title_left;
    private CustomButtonWithAnimationBg btn_open_acctount;
    // 网络请求中弹出
    private ProgressDialog2 pDialog;
    private LinearLayout openAccountLayout_one;
    private FrameLayout openAccountLayout_two;
    private ImageView iv;
    //网页是否已就绪
    private boolean hasReady;
    /**
     * Set by showTitleBarNative and cleared by dismissTitleBarNative, so showOverTimeTips does not
     * set up the native title bar twice.
     */
    private boolean showingTitleBarNative;
    private View layoutTitle;
    SpinnerGridAdapter spinnerGridAdapter;

    private final String NAME_ZHONGYI = "ZhongYiQiHuo";
    private final String NAME_HENGTAI = "HengTaiZhengQuan";
    private final String NAME_PINGAN = "PingAnZhengQuan";
    private final String NAME_SHENZHENJINRONG = "ShenZhenJinRong";
    /**
     * Tab labels and their numeric link types, filled index by index from the config; both stay
     * null when the config has no link types, which hides the tab grid.
     */
    private String[] subtitles;
    private int[] subtitTypes;
    /** 极速开户是实盘还是模拟盘 **/
    private boolean isReal = false;
    /**
     * Read from INTENT_IS_TOPSPEED in onCreate; it selects the web mode, the hash route in
     * loadWebUrl, the native title text and whether getSource answers the page.
     */
    private boolean isTopspeed = false;

    /** 顶部spinner */
    private GridView spinnerGrid;

    /**
     * Native-mode setup. initLinkList must run before the openType lookup because it fills
     * subtitTypes. The back button padding is 10 dp in pixels, e.g. density 3.0 gives 30 px on
     * each side. Any theme value other than 1 switches to the light icons and to the "/day" image
     * folder used by the adapter.
     */
    private void initAccountConfig() {
        titleView = (TextView) findViewById(R.id.act_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        margin = (int) (10 * DeviceInfo2.displayMetrics.density);
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, margin, margin, margin, margin, new OpenAccountBackClickListener(this));
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
            THEME = "/day";
        }
        initLinkList();

        // The loop keeps the last matching index. For subtitTypes {0, 1, 6} and openType 6 the
        // position becomes 2; with no match it stays 0, the first tab.
        int openType = getIntent().getIntExtra(OPEN_ACCOUNT_TYPE, 0);
        if (subtitTypes != null) {
            for (int i = 0; i < subtitTypes.length; i++) {
                if (subtitTypes[i] == openType) {
                    selectSpinnerPosition = i;
                }
            }
        }
        spinnerGrid = (GridView) findViewById(R.id.openAccount_spinerGrid);
        if (subtitles == null) {
            spinnerGrid.setVisibility(View.GONE);
        } else {
            spinnerGrid.setNumColumns(subtitles.length);
            spinnerGridAdapter = new SpinnerGridAdapter(OpenAccountOnLineActivity.this, subtitles);
            spinnerGrid.setAdapter(spinnerGridAdapter);
            spinnerGrid.setSelector(android.R.color.transparent);
            spinnerGrid.setOnItemClickListener(spinnerGridItemClickListener);
            spinnerGridAdapter.setSelectedPosition(selectSpinnerPosition);
        }

        // Picks the companies of the selected tab as the adapter's data. When there are no tabs,
        // dataList keeps its initial empty list and the list shows no rows.
        if (subtitles != null) {
            dataList = openAccountDownBean.getLinkTypes().get(selectSpinnerPosition).getCompanys();
        }
        mLV = findViewById(R.id.lv_openaccoutn_online);
        adapter = new OpenAccountCompanyAdapter(this);
        mLV.setAdapter(adapter);
    }

    /**
     * Reads the config text through OpenAccountOnLineManager and parses it with fastjson into
     * OpenAccountDownBean. It then copies each link type's name and number into the parallel
     * subtitles and subtitTypes arrays. The manager is stored in a field because the adapter later
     * loads company images through it.
     */
    private void initLinkList() {
        try {
            manager = new OpenAccountOnLineManager();
            String readOpenAccountConfig = manager.readConfig();
            openAccountDownBean = JSON.parseObject(readOpenAccountConfig, OpenAccountDownBean.class);
            if (openAccountDownBean != null) {
                if (openAccountDownBean.getLinkTypes() != null && openAccountDownBean.getLinkTypes().size() > 0) {
                    subtitles = new String[openAccountDownBean.getLinkTypes().size()];
                    subtitTypes = new int[openAccountDownBean.getLinkTypes().size()];
                    for (int i = 0; i < openAccountDownBean.getLinkTypes().size(); i++) {
                        OpenAccountOnlineLinkType openAccountOnLineLinkType = openAccountDownBean.getLinkTypes().get(i);
                        subtitles[i] = openAccountOnLineLinkType.getLinkTypeName();
                        subtitTypes[i] = openAccountOnLineLinkType.getLinkType();
                    }
                }
            }
            // This line reads the version from the parsed bean, so a config that parses to null
            // ends in the catch block below.
            AppLogger.enqueueLog("Web", "Other", "获取在线开户配置文件：获取最新配置文件版本号为：" + openAccountDownBean.getVersion());
        } catch (Exception e) {
            PrefsHelper.saveBooleanPref("needDownNewZipFileForOpenAccount", true);
            AppUtils.logAppendException(new StringBuilder(), ACTIVITY_FLAG, "初始化在线开户列表错误！", e, false);
        }
    }

    /** 需要从本地assets注入网页的js文件 */
    public String[] addJsFile = new String[]{"cordova.js", "cordova_plugins.js", "openaccountplugin.js"};
    /**
     * Parallel to addJsFile: index i gives the assets folder of the i-th script, e.g.
     * "cordova_plugins.js" is served from "www/openaccount/cordova_plugins.js".
     */
    public String[] addJsFilePath = new String[]{"www/", "www/openaccount/", "www/plugins/cordova-plugin-openaccountplugin/"};

    /**
     * Cordova WebView client for the web mode. Requests for the Cordova scripts are answered from
     * the app's assets instead of the network, tel: links go to the system, and load errors are
     * logged.
     */
    public class MyWebViewClient extends SystemWebViewClient {
        public MyWebViewClient(SystemWebViewEngine engine) {
            super(engine);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
        @Override
        public void onReceivedError(android.webkit.WebView view,
                                    int errorCode,
                                    String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLogger.logException("加载报错：errorCode=" + errorCode + "\ndescription=" + description + "\nfailingUrl=" + failingUrl, null, false);
            // -8 is WebViewClient.ERROR_TIMEOUT; only timeouts trigger a ping of the failing URL
            // through DeviceInfo2.
            if (errorCode == -8) {
                DeviceInfo2.pingUrl(failingUrl);
            }
        }

        /**
         * String-URL form of the interception. The first file name that the URL contains wins, and
         * the matching asset is returned as UTF-8 JavaScript. If opening the asset throws, the
         * error is logged and the request falls through to the default network handling.
         */
        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                         String url) {
            try {
                for (int i = 0; i < addJsFile.length; i++) {
                    if (url.contains(addJsFile[i])) {
                        return new android.webkit.WebResourceResponse("application/javascript", "utf-8", getBaseContext().getAssets().open(addJsFilePath[i] + addJsFile[i]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException("账单解析网页插入js文件异常：", e, false);
            }
            return super.shouldInterceptRequest(view, url);
        }
        /**
         * tel: URLs are handed to the system with ACTION_VIEW and consumed by returning true.
         * Every other URL, and a null one, returns false, so the WebView loads it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 电话链接交给系统处理
            if (url != null && url.startsWith("tel:")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return false;
        }

        /**
         * Request-object form of the same interception, matching on request.getUrl(); it serves
         * the same assets as the String form above.
         */
        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                         WebResourceRequest request) {
            int sdkInt = Build.VERSION.SDK_INT;
            try {
                for (int i = 0; i < addJsFile.length; i++) {
                    if (request.getUrl().toString().contains(addJsFile[i])) {
                        return new android.webkit.WebResourceResponse("application/javascript", "utf-8", getBaseContext().getAssets().open(addJsFilePath[i] + addJsFile[i]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException("账单解析网页插入js文件异常(version>=21)：", e, false);
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    /** 供应商adapter */
    class OpenAccountCompanyAdapter extends BaseAdapter {
        /**
         * Rows come from the enclosing activity's dataList at call time, so replacing that field
         * and refreshing the adapter switches the list to another tab's companies.
         */
        final OpenAccountOnLineActivity activity = OpenAccountOnLineActivity.this;
        private LayoutInflater inflater;

        public OpenAccountCompanyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh row is inflated on every call and convertView is ignored. The AD label shows
         * only when getIsAd() is true. The logo is loaded from the theme folder plus the item's
         * pic, e.g. "/day/" followed by pic. When no bitmap comes back, the company name is shown
         * as text instead.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.list_open_account_online_item, null);
            ColorImageView openButton = convertView.findViewById(R.id.btn_open_accout);
            ImageView ivArrowRightWarn = convertView.findViewById(R.id.iv_arrow_right_warn);
            final TextView tvNoBitmap = (ColorTextView) convertView.findViewById(R.id.tv_no_bitmap);
            //读取数据
            final OpenAccountOnlineCompany item = dataList.get(position);
            TextView tvAd = convertView.findViewById(R.id.text_open_account_ad);
            if (item.getIsAd()) {
                tvAd.setVisibility(View.VISIBLE);
            } else {
                tvAd.setVisibility(View.GONE);
            }
            //处理ColorImageView
            openButton.setOnTouchListener(new ColorTouchListener(this, openButton));
            openButton.setOnClickListener(new OpenAccountItemClickListener(this, item));
            //加载图片
            String filePath = THEME + "/" + item.getPic();
            Bitmap loadBitmap = manager.loadBitmap(filePath);
            if (loadBitmap != null) {
                openButton.setImageBitmap(loadBitmap);
            } else {
                tvNoBitmap.setText(item.getName());
            }
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                ivArrowRightWarn.setImageResource(R.drawable.ic_arrow_right_warn_light);
            } else {
                ivArrowRightWarn.setImageResource(R.drawable.ic_arrow_right_warn);
            }
            return convertView;
        }
    }

    /** 代理列表 */
    private ListView mLV;
    /** 在线开户配置及图片管理 */
    private OpenAccountOnLineManager manager;

    /** 跳转方式处理 */
    final boolean excuteOrder(String command, String packagePath, String httpLink) {
        // Returns true when the command was handled. It returns false for an unknown command, and
        // for command_OpenApp when no app with packagePath has a launch intent, so the caller can
        // fall back to other handling.
        final boolean intercept = true;
        if (COMMAND_HENGTAI.equalsIgnoreCase(command)) {
            askHTKH();
            return intercept;
        } else if (COMMAND_OPEN_APP.equalsIgnoreCase(command)) {
            // 直接打开App
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packagePath);
            if (launchIntent != null) {
                startActivity(launchIntent);
                animationPopupUp();
                return intercept;
            }
        } else if (COMMAND_EXTERNAL_BROWSER.equalsIgnoreCase(command)) {
            // 使用外部浏览器打开
            Uri url = Uri.parse(httpLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            startActivity(intent);
            animationPopupUp();
            return intercept;
        } else if (COMMAND_DONGFANG.equalsIgnoreCase(command)) {
            goToDFKH();
            return intercept;
        }
        return !intercept;
    }

    @Override
    public void quit() {
        exit();
    }

    /**
     * Safe to call at any time: it only cancels a dialog that exists and is showing.
     */
    final void cancelProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }
    }

    /**
     * Type 1 shows the loading text and any other value the requesting-data text. One
     * ProgressDialog2 instance is created lazily and reused, with only its title text changed on
     * later calls.
     */
    private void showProgressDialog(int type) {
        String message = type == 1 ? "正在加载中" : "正在请求数据";
        cancelProgressDialog();
        if (pDialog == null) {
            pDialog = new ProgressDialog2(this, message, true, true, true);
        } else {
            pDialog.setTitleText(message);
        }
        pDialog.show();
    }

    /**
     * The load timer is cancelled first so its task cannot fire after the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        cancelLoadTimer();
        super.onDestroy();
        CrashHandler.removeActivity(this);
    }

    /**
     * 顶部spinner切换链接类型
     */
    AdapterView.OnItemClickListener spinnerGridItemClickListener = new OpenAccountLinkTypeItemClickListener(this);

    private void cancelOverTimeDialog() {
        findViewById(R.id.root_noConnect).setVisibility(View.GONE);
    }

    /**
     * Shows the no-connection view with a reload click listener. If the page has not reported
     * ready, the native title bar is also shown so the user still has a back button.
     */
    final void showOverTimeTips() {
        if (!hasReady && !showingTitleBarNative) {
            showTitleBarNative();
        }
        LinearLayout root_noConnect = (LinearLayout) findViewById(R.id.root_noConnect);
        root_noConnect.setVisibility(View.VISIBLE);
        root_noConnect.setOnClickListener(new OpenAccountReloadClickListener(this));
        AppLogger.enqueueLog("Web", "Other", "连接超时提示图片");
    }

    /**
     * Native title bar for web mode when the page cannot draw its own. Topspeed mode replaces the
     * title with the topspeed string. The back button uses the dark icon when the theme value is 1
     * and the light one otherwise, with OpenAccountBackClickListener2 in both cases.
     */
    private void showTitleBarNative() {
        AppLogger.enqueueLog("Web", "Other", "加载超时显示本地标题栏");
        showingTitleBarNative = true;
        layoutTitle.setVisibility(View.VISIBLE);
        TextView actTitle = (TextView) findViewById(R.id.act_title);
        title = isTopspeed ? this.getString(R.string.topspeed_openaccount) : title;
        actTitle.setText(title);
        int margin = (int) (10 * DeviceInfo2.displayMetrics.density);
        CustomButtonWithAnimationBg backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        if (String.valueOf(ThemePrefs.getIntValue("theme", 1)).equals("1")) {
            backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, margin, margin, margin, margin, new OpenAccountBackClickListener2(this));
        } else {
            backButton.setupIcon(true, R.drawable.ic_back_light, R.color.color_orange_fc7f4d, margin, margin, margin, margin, new OpenAccountBackClickListener2(this));
        }
    }

    /**
     * The null check is needed because setHasReady can arrive before onCreate has run this far.
     */
    private void dismissTitleBarNative() {
        showingTitleBarNative = false;
        //隐藏本地标题栏
        if (layoutTitle != null) layoutTitle.setVisibility(View.GONE);
    }

    /**
     * 进入页面定时器
     */
    private Timer loadTimer;
    private TimerTask loadTimerTask;
    /** 加载超时的消息 */
    private final int HANDLER_WHAT_LOAD_OVER_TIME = 1;
    /**
     * The HANDLER_WHAT_LOAD_OVER_TIME message code defined above is for this handler.
     */
    Handler handler = new OpenAccountHandler(this);

    /**
     * Loads the remote page; topspeed mode adds a hash route to the same base address. It then
     * shows the progress dialog and arms the 5-second timer. If setHasReady does not arrive in
     * that time, OpenAccountTimerTask runs.
     */
    final void loadWebUrl() {
        String url;
        if (isTopspeed) {
            url = "https://bridge.app-vendor.example/view/open-account/#/leadInto";
        } else {
            url = "https://bridge.app-vendor.example/view/open-account/";
        }
        AppUtils.logConcatTags("web开户开始加载webView网址:", url, "Web", "Other");
        webView.loadUrl(url);
        showProgressDialog(0);
        startLoadTimer();
    }

    /**
     * 进入页面定时器启动
     */
    private void startLoadTimer() {
        cancelLoadTimer();
        if (loadTimer == null) {
            loadTimer = new Timer();
        }
        if (loadTimerTask == null) {
            loadTimerTask = new OpenAccountTimerTask(this);
        }
        loadTimer.schedule(loadTimerTask, 5000);
    }

    /**
     * Called from setHasReady, onDestroy and before every restart, so it must tolerate being
     * called when nothing is scheduled.
     */
    final void cancelLoadTimer() {
        if (loadTimerTask != null) {
            loadTimerTask.cancel();
            loadTimerTask = null;
        }
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer = null;
        }
    }

    /**
     * Registers this activity as BambooTradingService.currentContext and reads the realness and
     * topspeed extras. It then picks the mode. In web mode, with no network, it shows the native
     * title and the timeout view without loading. With a network it calls loadWebUrl. In native
     * mode it shows the title layout and builds the list with initAccountConfig.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_open_account_online);
        StatusBarTheme.applyStatusBarStyle(this);

        isReal = getIntent().getBooleanExtra(INTENT_IS_REAL, false);
        isTopspeed = getIntent().getBooleanExtra(INTENT_IS_TOPSPEED, false);
        AppLogger.enqueueLog("Web", "Other", AppUtils.newStringBuilder("isTopspeed:").append(isTopspeed).append("|isReal:").append(isReal).toString());
        layoutTitle = findViewById(R.id.title_root);
        openAccountLayout_one = (LinearLayout) findViewById(R.id.openAccountLayout_one);
        openAccountLayout_two = (FrameLayout) findViewById(R.id.openAccountLayout_two);
        if (AppConstants.useWebOpenAccount || isTopspeed) {//使用新版cordova加载方式
            layoutTitle.setVisibility(View.GONE);
            openAccountLayout_one.setVisibility(View.GONE);
            openAccountLayout_two.setVisibility(View.VISIBLE);
            initWebView();
            if (!DeviceInfo2.isNetworkConnected(this)) {
                showTitleBarNative();
                showOverTimeTips();
            } else {
                loadWebUrl();
            }
        } else {
            layoutTitle.setVisibility(View.VISIBLE);
            openAccountLayout_one.setVisibility(View.VISIBLE);
            openAccountLayout_two.setVisibility(View.GONE);
            initAccountConfig();
        }
        TradeConditionSync.logFuncTimes(32);
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // Configures the Cordova WebView. The cache is cleared only while the static
        // WebViewFragment.ignoreAppNotFound is false, and setting it to true stops later screens
        // in the process from clearing again. The background follows the theme. JavaScript and DOM
        // storage are on, file-URL cross access is off, the user agent gets
        // AppConstants.userAgentSuffix appended, and an 8 MiB app cache lives in the app cache
        // directory.
        AppLogger.enqueueLog("Web", "Other", "初始化WebView");

        webView = (MyWebView) findViewById(R.id.contentView);
        if (!WebViewFragment.ignoreAppNotFound) {
            webView.clearCache(true);
            WebViewFragment.ignoreAppNotFound = true;
        }
        webView.setUseNewEngine();
        webView.initCordova(this);
        Boolean isWhiteTheme = !String.valueOf(ThemePrefs.getIntValue("theme", 1)).equals("1");
        if (isWhiteTheme) {
            webView.setBackgroundColor(0x00);
            webView.setBackgroundResource(R.color.color_white_f6f5f3);
        } else {
            webView.setBackgroundColor(0x00);
            webView.setBackgroundResource(R.color.color_dark_303030);
        }

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUserAgentString(AppUtils.newStringBuilder(settings.getUserAgentString()).append(AppConstants.userAgentSuffix).toString());
        // The Cordova clients are built on webView.engine, so setUseNewEngine and initCordova must
        // already have run above.
        webView.setWebViewClient(new MyWebViewClient(webView.engine));
        webView.setWebChromeClient(new SystemWebChromeClient(webView.engine));
        webView.attachLongClickListener(true, this);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        //启用缓存
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAppCacheEnabled(true);
    }

    /**
     * When a theme change is pending, the page is sent the new colour first. resetButton then
     * updates the native back icon and clears the flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isThemeChanging) {
            changeTheme();
        }
        resetButton();
    }

    /**
     * 判断是否需要安装内置的新版开户服务
     */
    public boolean isNeedInstall(Context context) {
        // True only when both version names are non-empty and the bundled APK is strictly newer
        // than the installed companion app. A missing app makes getVersionName throw, and the
        // catch turns that, like any parse error, into false. As a side effect the asset is copied
        // to storage by getAssetApkVersionName.
        try {
            String onlineVersion = getVersionName(context);
            String localVersion = getAssetApkVersionName(context);
            if (onlineVersion != null && !onlineVersion.equals("")) {
                if (localVersion != null && !localVersion.equals("")) {
                    if (compareVersionNames(localVersion, onlineVersion) > 0) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Compares dot-separated numeric versions part by part, treating missing parts as 0. "1.10" vs
     * "1.9" gives 1 because 10 > 9; "2" vs "2.0.1" gives -1 at the third part. A non-numeric part
     * throws NumberFormatException.
     */
    private static int compareVersionNames(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * isThemeChanging is cleared on both the normal and the exception path, so a failed icon
     * update is not retried on every resume.
     */
    private void resetButton() {
        try {
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("在线开户界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    /**
     * Builds a fixed company entry as link type 5 and appends it to the loaded config. It needs
     * openAccountDownBean and its link type list to be non-null.
     */
    private void setOTC() {
        OpenAccountOnlineCompany company = new OpenAccountOnlineCompany();
        company.setLink("http://pfcs.app-vendor.example/mobile/account/instruction?source=app");
        company.setName("浦发otc");
        company.setIsAd(false);
        ArrayList list = AppUtils.listOf(company);
        OpenAccountOnlineLinkType type = new OpenAccountOnlineLinkType();
        type.setCompanys(list);
        type.setLinkTypeName("浦发");
        type.setLinkType(5);
        openAccountDownBean.getLinkTypes().add(type);
    }

    /**
     * -----------------------------------------------------webview页面-----------------------------------------------------
     */

    /* WebView 主体 */
    private MyWebView webView;

    /**
     * When the page has registered a hard-back callback through hardBack and a CallbackContext
     * exists under that id, the back key is sent to the page as an OK result kept alive for reuse,
     * and the event is consumed. Otherwise the key is logged, the screen exits and the default
     * handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String COMMAND_HARD_BACK = "";
            if (backID != null && getActionCallBack(backID) != null) {
                COMMAND_HARD_BACK = backID;
                AppLogger.enqueueLog("Web", "Other", "硬返回交给网页处理：" + COMMAND_HARD_BACK);
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                pluginResult.setKeepCallback(true);
                getActionCallBack(COMMAND_HARD_BACK).sendPluginResult(pluginResult);
                return true;
            } else {
                AppLogger.logOperate(AppUtils.newSbAndAppendTags(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|").append(ACTIVITY_FLAG).append("_HB").toString());
            }
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the page once it has loaded. It stops the timeout timer, closes the progress
     * dialog and no-connection view, and hides the native title bar. From then on showOverTimeTips
     * no longer brings the native title back.
     */
    @Override
    public void setHasReady() {
        AppUtils.logAppendTags(new StringBuilder(), ACTIVITY_FLAG, "_setHasReady", "Web", "Other");
        hasReady = true;
        cancelLoadTimer();
        cancelProgressDialog();
        cancelOverTimeDialog();
        dismissTitleBarNative();
        if (webView != null && webView.getVisibility() == View.GONE)
            webView.setVisibility(View.VISIBLE);
    }

    /**
     * Answers only in topspeed mode and only when the page registered a "getSource" callback. It
     * sends {"val":"0"} for the real account and {"val":"1"} otherwise, keeping the callback for
     * later use.
     */
    @Override
    public void getSource() {
        try {
            if (isTopspeed && getActionCallBack("getSource") != null) {
                JSONObject json = new JSONObject();
                json.put("val", isReal ? "0" : "1");
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
                pluginResult.setKeepCallback(true);
                getActionCallBack("getSource").sendPluginResult(pluginResult);
                AppLogger.enqueueLog("Web", "Other", ACTIVITY_FLAG + "_getSource_" + json);
            }
        } catch (Exception e) {
            AppLogger.enqueueLog("Web", "Other", "getSource交互异常");
        }
    }

    /**
     * Only stores the id; onKeyDown uses it to look up the CallbackContext that receives later
     * back presses.
     */
    @Override
    public void hardBack(String callbackID) {
        AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(ACTIVITY_FLAG).append("_hardBack:").append(callbackID).toString());
        AppUtils.logAppendTags(new StringBuilder(), ACTIVITY_FLAG, "_硬返回交互", "Web", "Other");
        backID = callbackID;
    }

    /**
     * Pushes the current theme colour to the page's "theme" callback. Nothing happens when the
     * page has not registered one.
     */
    @Override
    public void changeTheme() {
        if (getActionCallBack("theme") != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, getCurrentTheme());
            pluginResult.setKeepCallback(true);
            getActionCallBack("theme").sendPluginResult(pluginResult);
            AppUtils.logAppendTags(new StringBuilder(), ACTIVITY_FLAG, "_changeTheme", "Web", "Other");
        }
    }

    /**
     * 获取当前主题JSONOBJECT
     */
    private JSONObject getCurrentTheme() {
        // Theme value 1 maps to "black" and any other value to "white".
        Boolean isWhiteTheme = !String.valueOf(ThemePrefs.getIntValue("theme", 1)).equals("1");
        JSONObject json = new JSONObject();
        try {
            if (isWhiteTheme) {
                json.put("color", "white");
            } else {
                json.put("color", "black");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The Cordova WebView is destroyed before the activity finishes so its plugins are torn down.
     * In native mode webView is null and only the finish and animation run.
     */
    public void exit() {
        AppUtils.logAppendTags(new StringBuilder(), ACTIVITY_FLAG, "_exit", "Web", "Other");
        if (webView != null) {
            // 执行销毁逻辑
            webView.getCordovaWebView().handleDestroy();
        }
        finishImpl();
        animationActivityGoBack();
    }


    // hasmap<tag,返回的callbackcontext>存储回调callbackcontext
    private HashMap<String, CallbackContext> callBackMap = new HashMap<String, CallbackContext>();

    /**
     * One CallbackContext per action name; registering the same action again replaces the earlier
     * context.
     */
    @Override
    public void setCallBackMap(String action, CallbackContext currentCallbackContext) {
        callBackMap.put(action, currentCallbackContext);
    }

    /**
     * Returns null for any action the page has not registered, which every caller checks before
     * sending.
     */
    public CallbackContext getActionCallBack(String action) {
        return callBackMap.get(action);
    }

    /**
     * 硬返回交互参数
     */
    private String backID = null;

    /** 开户结果回调 */
    BrokerAccountLauncher.ResultListener accountMessageInterface = new WebJumpCallbackListener(this);

    /**
     * Sets accountMessageInterface as the BrokerAccountLauncher result callback, then routes an
     * "openAccount" request carrying url, broker, usingTarget and salesDepartment. company is only
     * logged. Any exception is logged and swallowed.
     */
    @Override
    public void openAccountSDK(String url, String broker, String company,
                               String salesDepartment, String usingTarget) {
        AppLogger.enqueueLog("Web", "Other", "通过在线开户协议跳转至开户云：期货公司 = " + company + ",broker=" + broker + ",url=" + url + ",营业部:" + salesDepartment + ",usingTarget=" + usingTarget);
        try {
            //设置开户的回调监听
            BrokerAccountLauncher.getInstance().setCallback(accountMessageInterface);
            com.spinytech.macore.router.c_2 router = com.spinytech.macore.router.c_2.a(MaApplication.a());
            com.spinytech.macore.router.f request = com.spinytech.macore.router.f.b(this);
            request.b("WHOpenAccount");
            request.a("openAccount");
            request.a("url", url);
            request.a("broker", broker);
            request.a("usingTarget", usingTarget);
            request.a("salesDepartment", salesDepartment);
            router.a(this, request);
        } catch (Exception e) {
            AppLogger.enqueueLog("Web", "Other", "点击开户跳转到网页时异常");
            e.printStackTrace();
        }
    }

    /**
     * Same dispatch as excuteOrder for the app and external-browser commands, but nothing is
     * returned. A missing launch intent or an unknown action does nothing beyond the log line.
     */
    @Override
    public void openBrowser(String categoryId, String action, String appLink, String externalLink) {
        AppLogger.enqueueLog("Web", "Other", "openBrowser跳转= " + action + ",appLink=" + appLink + ",externalLink=" + externalLink);
        if (COMMAND_OPEN_APP.equalsIgnoreCase(action)) {
            // 直接打开App
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appLink);
            if (launchIntent != null) {
                startActivity(launchIntent);
                animationPopupUp();
            }
        } else if (COMMAND_EXTERNAL_BROWSER.equalsIgnoreCase(action)) {
            // 使用外部浏览器打开
            Uri url = Uri.parse(externalLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            startActivity(intent);
            animationPopupUp();
        }
    }

    /**
     * Asset file name under "plug/", package name and launch activity of the bundled companion
     * app; checkAppInstalled, getVersionName and gotoOpenAccount all depend on these staying
     * consistent.
     */
    public final String APK_NAME = "account4.apk";
    public final String PACK_NAME = "com.dorrazo.openaccount";
    public final String ACTIVITY_NAME = "com.dorrazo.openaccount.CloudOpenAccountActivity";


    /**
     * 判断开户服务是否已安装且无需更新
     */
    private boolean checkAppInstalled(Context context, String pkgName) {
        // Scans the installed package list for pkgName. It returns true only when the package is
        // found and isNeedInstall reports that the bundled APK is not newer. A null or empty name,
        // an empty list or no match gives false.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos == null || packageInfos.isEmpty()) {
            return false;
        }
        for (int i = 0; i < packageInfos.size(); i++) {
            String packName = packageInfos.get(i).packageName;
            if (pkgName.equals(packName)) {
                //安装的版本号小于内置apk文件的版本号时需要重新安装
                return !isNeedInstall(context);
            }
        }
        return false;
    }

    /**
     * 拷贝内置的开户服务apk并安装
     */
    public void copyApkFromAssets(Activity mContext) {
        // Target folder is the app-specific external Downloads directory. If that is unavailable
        // it uses the external storage path plus a subfolder, created if needed. The asset is
        // copied there and the installer is started. An IOException, e.g. a missing asset, only
        // prints the stack trace.
        String fileName = APK_NAME;
        String destFileDir = "";
        try {
            File externalFilesDir = MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externalFilesDir != null) {
                destFileDir = externalFilesDir.getAbsolutePath() + File.separator;
            } else {
                destFileDir = TradeUtils.getExternalStoragePath();
                if (!TextUtils.isEmpty(destFileDir)) {
                    destFileDir += "/download/suishenxing/";
                    TradeUtils.ensureDirectory(destFileDir);
                }
            }
            InputStream is = mContext.getAssets().open("plug/" + fileName);

            // 目标文件file
            File file = new File(destFileDir + fileName);

            copyAsset(is, file);
            installApk(file, mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the asset stream into file, replacing any file there, and closes both streams.
     */
    private static void copyAsset(InputStream is, File file) throws IOException {
        // Deletes any existing file before writing so a longer earlier copy cannot leave trailing
        // bytes. It copies in 1 KiB chunks until read returns -1. The nested finally closes the
        // input stream even if closing the output throws.
        FileOutputStream fos = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } finally {
                is.close();
            }
        }
    }

    /**
     * 安装apk
     *
     * @param file     apk的文件路径
     */
    private void installApk(File file, Activity activity) {

        // A missing file returns silently without starting the installer.
        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(MyApplication.getAppContext(), "com.dorrazo.bamboo.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivityForResult(intent, 88);
    }

    /**
     * 已安装的开户服务版本
     */
    public String getVersionName(Context context) throws Exception {
        // Throws PackageManager.NameNotFoundException when the companion app is not installed.
        return context.getPackageManager().getPackageInfo(PACK_NAME, 0).versionName;
    }

    /**
     * 内置apk包版本
     */
    public String getAssetApkVersionName(Context context) {
        // Copies the asset to the same path used by copyApkFromAssets and reads the version name
        // from that archive. It returns null when the copy fails or the archive cannot be parsed.
        String fileName = APK_NAME;
        String destFileDir = "";
        String versionName = null;
        try {
            File externalFilesDir = MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externalFilesDir != null) {
                destFileDir = externalFilesDir.getAbsolutePath() + File.separator;
            } else {
                destFileDir = TradeUtils.getExternalStoragePath();
                if (!TextUtils.isEmpty(destFileDir)) {
                    destFileDir += "/download/suishenxing/";
                    TradeUtils.ensureDirectory(destFileDir);
                }
            }
            InputStream is = context.getAssets().open("plug/" + fileName);
            File file = new File(destFileDir + fileName);
            copyAsset(is, file);

            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(destFileDir + fileName, PackageManager.GET_ACTIVITIES);

            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                return versionName;
            }
        } catch (IOException e) {
        }
        return versionName;
    }

    /** 跳转开户服务 */
    public void gotoOpenAccount(String broker, String appVersion) {
        // When the companion app is installed and current, it is started explicitly with this
        // app's package name, broker id and channel extras. Otherwise a two-button dialog offers
        // installation, with CopyApkConfirmListener as the confirm action.
        if (checkAppInstalled(this, PACK_NAME)) {
            // 直接打开App
            ComponentName componentName = new ComponentName(PACK_NAME, ACTIVITY_NAME);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("authentication", getPackageName());
            intent.putExtra("brokerId", broker);
            intent.putExtra("channel", appVersion);
            startActivity(intent);
        } else {
            // 提示安装开户服务
            CustomDepthDialog.createTextDialogWithTwoButtons((Context) this,
                    "安装开户服务",
                    (CharSequence) "您需要安装云帆开户服务，才可以继续，请点击安装。",
                    ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_menu_open_account_light : R.drawable.ic_menu_open_account,
                    AppUtils.getAppString(R.string.textCancel),
                    AppUtils.getAppString(R.string.install),
                    new OpenAccountDismissListener(this),
                    new CopyApkConfirmListener(this)).showWithDepth();
        }
    }

    /** 动态权限监听 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and result are examined, and only for request code 5 on
        // Android M or later. A denial while the system will no longer show a rationale stores 2
        // under the permission name in ServerIpSelector.riskPrefs and shows an explanation. A
        // grant continues the pending image long-click handling.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        String permission = permissions[0];
        switch (requestCode) {
            case 5:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionGrant = grantResults[0];
                    if (permissionGrant == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            SharedPreferences.Editor edit = ServerIpSelector.riskPrefs.edit();
                            edit.putInt(permission, 2);
                            edit.commit();

                            showPermissionExplain(permission);
                        }

                    } else {
                        BambooUtil.handleImageLongClick(tempView, tempContext);
                    }
                }

                break;
            default:
                break;
        }
    }
}
