/*
 * Shows one news item in a WebView, building the page from the html/news_model.html asset template
 * with title, time, body and source logo filled in. The body comes from an in-memory map keyed by
 * the newsId extra. A missing entry is requested over the network, and an entry with an empty body
 * starts a polling timer. Theme changes arrive through onResume and a broadcast; they restyle the
 * title bar and text-size panel, and rebuild the page when the theme differs from the one last
 * rendered. On leaving, the result tells the caller whether the theme or the drag setting changed.
 */
package com.dorrazo.bamboo.screen.activity;

import app.update.UpdateManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.cache.LogConstants;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.log.LogUtil;
import com.dorrazo.bamboo.common.util.Md5Util;
import com.dorrazo.bamboo.common.util.NewNoteHelper;
import com.dorrazo.bamboo.common.util.NewsRequestTask;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.FlingMenuGroup;
import com.dorrazo.bamboo.screen.common.FlingMenuListener;
import com.dorrazo.bamboo.screen.common.TitleFrameLayout;
import com.dorrazo.bamboo.screen.dialog.CycleProgressPopup;
import com.dorrazo.bamboo.screen.dialog.LoadingDialog;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemeApplier;
import com.dorrazo.bamboo.theme.colorUi.ThemeUi.ThemePreference;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.trans.connection.ConnectionFlags;
import com.dorrazo.bamboo.trans.connection.ConnectionState;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.TimeZone;
import java.util.Timer;

/**
 * Passed to setBrocastInterface(this) in onCreate so that broadcasts reach onReceive.
 */
public class NewsContentActivity extends BaseActivity implements
        BrocastInterface {

    /**
     * Tag written into page logs and passed as the ACTIVITY_FLAG extra when MyWebViewClient opens
     * a link.
     */
    String ACTIVITY_FLAG = "M";

    private LoadingDialog pDialog;

    private TitleFrameLayout layoutTitle;
    View textSizeBarLayout;
    SeekBar textSizeBar;
    /**
     * Seek bar progress in 0..99, read from the newsContextTextSize preference (default 50).
     * Dividing it by 20 picks the TEXT_SIZE entry.
     */
    int textSizePersent;

    FlingMenuGroup flingMenuGroup;
    private View menuList;
    private TextView rightMenuTitle;
    private CustomButtonWithAnimationBg btn_kline_title_left,btn_kline_title_right,btn_kline_title_menu;
    private View btn_title_menu_layout,btn_title_right_1_layout;

    private TextView tvTitle;
    private LinearLayout menuItemPcAdvertise,menuItemSetting,menuItemQtc,menuItemForum,
            menuItemAbout,menuItemFuturesRing,menuItemDorrazoCloud,menuItemFinancialCalendar,menuItemDorrazoNotice;
    private ColorImageView iv_no_connect;
    private boolean isFirstInitData = true;

    private BroadcastReceiver receiver;//接收新闻更新的广播
    private BroadcastReceiver conStatusReceiver;//接收连接状态改变的广播
    WebView webView;
    /**
     * Both values are captured when the activity object is constructed. exit() compares them with
     * the current values to report changes to the caller.
     */
    private String oldNewsTheme = ThemePreference.getString("newsThemeKey");
    private Boolean oldPortraitDragKline = PreferenceStore.preferences == null ? null : PreferenceStore.preferences
            .getBoolean("portraitDragKlineKey", true);
    private View layoutTitleRightDivid;
    private View layoutTitleBottomLine;
    private TextView textSizeSetLabel,textSizeSetLabelSmall,textSizeSetLabelBig;
    private ImageView textSizeSetImg;
    ImageView noticeImg;
    private ImageView financialcalendarImg;
    TextView noticeText;
    private TextView financialcalendarText;
    private TextView noNewsContent = null;

    int messageWhat = 1;
    /**
     * Indexed by textSizePersent / 20: 0–19 SMALLEST, 20–39 SMALLER, 40–59 NORMAL, 60–79 LARGER,
     * 80–99 LARGEST.
     */
    WebSettings.TextSize[] TEXT_SIZE = new WebSettings.TextSize[] {
            WebSettings.TextSize.SMALLEST, WebSettings.TextSize.SMALLER,
            WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER,
            WebSettings.TextSize.LARGEST };

    View textSizeSetLayout;

    /**
     * Keeps the largest index at 99 / 20 = 4, the last TEXT_SIZE entry; a maximum of 100 would
     * index past the array.
     */
    private final int SEEKBAR_PROGRESSS_MAX = 99;

    /**
     * Listener fields are built at construction, each holding this activity, before onCreate
     * attaches them to views.
     */
    private View.OnTouchListener onSeekBarLayoutTouchLinstener = new SeekBarLayoutTouchListener(
            this);

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new TextSizeSeekBarListener(
            this);

    /**
     * Launch intent, kept so initData, requestNewsContent and getCollectionInfoStr can read the
     * news extras later.
     */
    Intent intentData = null;
    boolean isTopNews = false; // 是否为快讯

    private View.OnTouchListener onWebViewTouchListener = new WebViewTouchListener(
            this);

    private FlingMenuListener monitor = new FlingMenuMonitor(this);

    FrameLayout actContent = null;

    private View.OnClickListener titleLeftButtonListener = new TitleLeftClickListener(
            this);

    private View.OnClickListener titleRightButton1Listener = new TitleTextSizeClickListener(
            this);

    private View.OnClickListener titleRightButtonMenuListener = new TitleMenuClickListener(
            this);
    MyApplication application;

    /**
     * Theme value the current page was built with. dealThemeChanging rebuilds the page only when
     * the stored value differs from it.
     */
    private String lastTheme = "1";

    // 保存滚动条在网页的水平位置
    private int scrollX = 0;

    // 保存滚动条在网页的垂直位置
    int scrollY = 0;
    // 依通信模块返回内容调用显示内容
    boolean reqContentReturn = false;

    Handler handler = new NewsHandler(this);

    // 网页加载完成后绑定页面事件
    View.OnClickListener loadBindEvent = new LoadBindEventListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // LogUtil is initialised before the first write. The visit is logged before the restart
        // check, so it is recorded even when onCreate returns early.
        LogUtil.init();
        LogUtil.write(LogConstants.TYPE_PAGE, LogConstants.LEVEL_INFO, ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // Returning here leaves every view field and both receivers unset; onDestroy checks the
        // receivers for null.
        if (isRestar()){
            return;
        }
        // 将布局文件设置给Activity
        setContentView(R.layout.act_news_content_menu);
        ThemeApplier.apply(this);
        //初始化异常捕获
        CrashHandler.install(this);
        //改用自定义的标题
        layoutTitle = (TitleFrameLayout) findViewById(R.id.title);
        layoutTitleBottomLine = findViewById(R.id.title_bottom_line);
        layoutTitleRightDivid = findViewById(R.id.titleRightDivide2);
        tvTitle = (TextView) this.findViewById(R.id.act_title);
        // 10 dp in pixels, used as the padding on every side of all three title icons; at density
        // 3.0 this is 30 px.
        int px = (int) (10 * LogUtil.displayMetrics.density);
        // 返回
        btn_kline_title_left = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_left_btn);
        btn_kline_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, px, px, px, px,titleLeftButtonListener);
        // 字号设置
        btn_kline_title_right = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_right_btn_2);
        btn_title_right_1_layout=this.findViewById(R.id.act_title_right_btn_2_layout);
        btn_title_right_1_layout.setVisibility(View.VISIBLE);
        btn_kline_title_right.setupIcon(true, R.drawable.ic_news_textsize, R.color.color_orange, px, px, px, px,titleRightButton1Listener);        
        // 菜单
        btn_kline_title_menu = (CustomButtonWithAnimationBg) this.findViewById(R.id.act_title_right_btn_1);
        btn_title_menu_layout=this.findViewById(R.id.act_title_right_btn_1_layout);
        // The menu button stays hidden; the side menu is still opened by the hardware menu key in
        // onKeyDown.
        btn_title_menu_layout.setVisibility(View.GONE);
        btn_kline_title_menu.setupIcon(true, R.drawable.ic_menu_nor, R.color.color_orange, px, px, px, px,titleRightButtonMenuListener);   
        
        actContent = (FrameLayout) getWindow().getDecorView().findViewById(
                android.R.id.content);
        iv_no_connect = (ColorImageView) this.findViewById(R.id.iv_news_content_no_connect);

        flingMenuGroup = (FlingMenuGroup) this.findViewById(R.id.flingMenuGroup);
        flingMenuGroup.setMonitor(monitor);
        flingMenuGroup.initLayout();
        // 右侧菜单标题
        rightMenuTitle = (TextView) findViewById(R.id.right_layout_title);
        rightMenuTitle.setText(R.string.menuListTitle);
        // 设置菜单布局
        prepareMenuListViews();

        textSizeBarLayout = findViewById(R.id.seekBarLayout);
        textSizeBarLayout.setOnTouchListener(onSeekBarLayoutTouchLinstener);
        textSizeBar = (SeekBar) findViewById(R.id.seekBar1);
        textSizePersent = PreferenceStore.preferences.getInt("newsContextTextSize", 50);
        // The bound is set before the stored progress, so a progress up to 99 is kept as is.
        textSizeBar.setMax(SEEKBAR_PROGRESSS_MAX);
        textSizeBar.setProgress(textSizePersent);
        textSizeBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        noNewsContent = (TextView) this.findViewById(R.id.nonewscontent);

        webView = (WebView) this.findViewById(R.id.contentView);
        // Over-scroll effects are switched off for one device manufacturer only, matched
        // case-insensitively.
        if("Meizu".equalsIgnoreCase(com.dorrazo.push.d.DeviceInfo2.getManufacturer())){
            webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        }
        webView.setOnTouchListener(onWebViewTouchListener);
        // A stored value that is negative or above 99 throws ArrayIndexOutOfBoundsException. The
        // catch then falls back to 50, which is index 2, NORMAL.
        try {
            webView.getSettings().setTextSize(TEXT_SIZE[textSizePersent / 20]);
        } catch (Exception e) {
            textSizePersent = 50;
            webView.getSettings().setTextSize(TEXT_SIZE[textSizePersent / 20]);
        }
        // Appends ";WH-android" to the system user agent used by this WebView.
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent += ";";
        userAgent += "WH-android";
        webView.getSettings().setUserAgentString(userAgent);

        // Any theme value other than "1" counts as day. Day gets the light background here, and
        // initData fills the template with "day".
        lastTheme = ThemePreference.getString("newsThemeKey");
        Boolean isTrue = !lastTheme.equals("1");
        if(isTrue){
            webView.setBackgroundColor(0);
            webView.setBackgroundResource(R.color.color_white_f6f5f3);
        }else{
            webView.setBackgroundColor(0);
            webView.setBackgroundResource(R.color.color_dark_303030);
        }

        application = (MyApplication) this.getApplication();

        textSizeSetLayout = this.findViewById(R.id.setTextSizeLayout);
        textSizeSetLabel = (TextView) this.findViewById(R.id.setTextSizeLabel);
        textSizeSetLabelSmall = (TextView) this.findViewById(R.id.setTextSizeLabelSmall);
        textSizeSetLabelBig = (TextView) this.findViewById(R.id.setTextSizeLabelBig);
        textSizeSetImg = (ImageView) this.findViewById(R.id.setTextSizeImgLabel);

        // 获取前一个activity传递的参数
        intentData = this.getIntent();
        // isTopNews selects topNewsMap in initData, the NewsRequestTask path in requestNewsContent
        // and read-mark type 1. The title keeps only the part of newsClassName before the first
        // comma. Because split drops trailing empty strings, a value made only of commas yields an
        // empty array and the full value is shown.
        isTopNews = intentData.getBooleanExtra("isTopNews", false);

        //保留标题title后面的名字，标题中不需要
        if (intentData.getStringExtra("newsClassName").split(",").length > 0)
            tvTitle.setText(intentData.getStringExtra("newsClassName").split(",")[0]);
        else
            tvTitle.setText(intentData.getStringExtra("newsClassName"));
        initReceiver();
        initConStatusReceiver();
        setBrocastInterface(this);
        // initData comes after the receivers and after application and iv_no_connect are set,
        // because it may call requestNewsContent, which uses both and shows the loading dialog.
        initData(isTrue);  //新闻展示
        try {
            // Read-mark type is 1 for flash news and 0 otherwise. An SQLiteException is only
            // logged, so the page still shows.
            int type = 0;
            if (isTopNews) {
                type = 1;
            }
            // 数据库事物操作，不应该在主线程当中进行
            PreferenceStore.markNewsRead(intentData.getStringExtra("newsId"),
                    intentData.getStringExtra("newsTime"), type);
        } catch (SQLiteException e) {
            LogUtil.writeError("设置新闻状态为已读报错", e, false);
            e.printStackTrace();
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only type 1 is handled: it reapplies the theme and refreshes new-note marks. A missing
        // type reads as -1 and is ignored.
        int type = intent.getIntExtra("BrocastReceiver_Type", -1);
        switch (type) {
            case 1:
                dealThemeChanging();
                newNoteChangeStatus();
                break;
        }
    }

    /**
     * Finishes with result code 1. isNewsThemeChanged is true when the theme value differs from
     * the one captured at construction, and portriatDragKline is true when the drag setting does.
     * This replaces the back key's earlier setResult(5).
     */
    protected void exit() {
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        String currentTheme = ThemePreference.getString("newsThemeKey");
        if (oldNewsTheme.equals(currentTheme)) {
            bundle.putBoolean("isNewsThemeChanged", false);
        } else {
            bundle.putBoolean("isNewsThemeChanged", true);
        }
        boolean portraitDragKline = PreferenceStore.preferences.getBoolean("portraitDragKlineKey", true);
        if (oldPortraitDragKline == portraitDragKline) {
            bundle.putBoolean("portriatDragKline", false);
        } else {
            bundle.putBoolean("portriatDragKline", true);
        }
        mIntent.putExtras(bundle);
        this.setResult(1, mIntent);
        finish();
    }

    /**
     * Paints the title bar light grey rgb(245,245,245) when on is true and near-black
     * rgb(32,32,32) otherwise.
     */
    private void setTitleTheme(boolean on){
        int themeBgColor = android.graphics.Color.rgb(245, 245, 245);
        if (!on) {
            themeBgColor = android.graphics.Color.rgb(32, 32, 32);
        }
        layoutTitle.setBackgroundDrawable(new ColorDrawable(themeBgColor));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // title背景随主题而变化
        dealThemeChanging();
        newNoteChangeStatus();
        // Marks this activity as the trading service's current context on every resume.
        BambooTradingService.currentContext = this;
    }

    // 通过主题供应者设置当前activity主题风格
    private void setTitleColorbyTheme() {
        // Theme resources are reapplied first, and the explicit colours and drawables below are
        // then set on top of them.
        ThemeApplier.apply(this);

        // The rule is the same as elsewhere: any value other than "1" takes the day branch.
        boolean on = !ThemePreference.getString("newsThemeKey").equals("1");

        if(on){
            // 设置daytime时title的背景
            layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_white_f8f8f8));
            // 设置daytime时返回键背景
            btn_kline_title_left.updateIcon(R.drawable.ic_back_light);
            btn_kline_title_left.setColorRes(R.color.color_orange_fc7f4d);
            // 设置daytime时字号键背景
            btn_kline_title_right.updateIcon(R.drawable.ic_news_textsize_light);
            btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);			
            // 设置daytime时菜单键背景
            btn_kline_title_menu.updateIcon(R.drawable.ic_menu_nor_light);
            btn_kline_title_menu.setColorRes(R.color.color_orange_fc7f4d);
            tvTitle.setTextColor(getResources().getColor(
                    R.color.color_dark_414141));
            layoutTitleRightDivid
                    .setBackgroundColor(getResources().getColor(R.color.color_white_dcdcdc));
            // 设置daytime时title的底部线颜色
            layoutTitle.findViewById(R.id.title_bottom_line).setBackgroundColor(
                    getResources().getColor(R.color.color_white_bebebe));
            textSizeSetLayout.setBackgroundResource(R.drawable.shape_news_textsize_set_light);
            textSizeSetImg.setImageResource(R.drawable.ic_news_textsize_dark_light);
            textSizeSetLabel.setTextColor(getResources().getColor(R.color.color_dark_414141));
            textSizeSetLabelSmall.setTextColor(getResources().getColor(R.color.color_dark_414141));
            textSizeSetLabelBig.setTextColor(getResources().getColor(R.color.color_dark_414141));
            textSizeBar.setProgressDrawable(getResources().getDrawable(R.drawable.layer_newstextsize_light));
            textSizeBar.setThumb(getResources().getDrawable(R.drawable.ic_seekbar_thumb_light));
        } else {
            // nighttime
            layoutTitle.setBackgroundColor(getResources().getColor(R.color.act_title_bg));
            // 设置nighttime时返回键背景
            btn_kline_title_left.updateIcon(R.drawable.ic_back);
            btn_kline_title_left.setColorRes(R.color.color_orange);
            // 设置nighttime时字号键背景
            btn_kline_title_right.updateIcon(R.drawable.ic_news_textsize);
            btn_kline_title_right.setColorRes(R.color.color_orange);	
            // 设置nighttime时菜单键背景
            btn_kline_title_menu.updateIcon(R.drawable.ic_menu_nor);
            btn_kline_title_menu.setColorRes(R.color.color_orange);
            tvTitle.setTextColor(getResources().getColor(
                    R.color.act_title_name));
            layoutTitleRightDivid
                    .setBackgroundColor(getResources().getColor(R.color.color_dark_121212));
            // 设置nighttime时title的底部线颜色
            layoutTitle.findViewById(R.id.title_bottom_line).setBackgroundColor(
                    getResources().getColor(R.color.act_title_bg));
            textSizeSetLayout.setBackgroundResource(R.drawable.shape_news_textsize_set);
            textSizeSetImg.setImageResource(R.drawable.ic_news_textsize);
            textSizeSetLabel.setTextColor(getResources().getColor(R.color.color_dark_bebebe));
            textSizeSetLabelSmall.setTextColor(getResources().getColor(R.color.color_dark_bebebe));
            textSizeSetLabelBig.setTextColor(getResources().getColor(R.color.color_dark_bebebe));
            textSizeBar.setProgressDrawable(getResources().getDrawable(R.drawable.layer_newstextsize));
            textSizeBar.setThumb(getResources().getDrawable(R.drawable.ic_seekbar_thumb));
        }
    }

    private void dealThemeChanging() {
        MarketOptionActivity.initMenuColor();
        // 从设置文件中读取主题方案，"1"以外为日间主题
        Boolean isTrue = !ThemePreference.getString("newsThemeKey").equals("1");
        if(isTrue){
            webView.setBackgroundColor(0);
            webView.setBackgroundResource(R.color.color_white_f6f5f3);
        }else{
            webView.setBackgroundColor(0);
            webView.setBackgroundResource(R.color.color_dark_303030);
        }
        setTitleColorbyTheme();
        // Asks for a new layout pass of the seek bar panel after its drawables were swapped.
        textSizeBarLayout.requestLayout();
        String newTheme = ThemePreference.getString("newsThemeKey");
        // onCreate stores lastTheme just before the first onResume, so a rebuild happens here only
        // after a later theme change. The new page loads at once, DelayedThemeRefresh runs 200 ms
        // later on the WebView's thread, and lastTheme is updated so the rebuild is not repeated.
        if(!lastTheme.equals(newTheme)) {
            initData(isTrue);

            webView.postDelayed(new DelayedThemeRefresh(this), 200);
            lastTheme = newTheme;
        }
    }

    @Override
    protected void onPause() {
        // Scroll offsets are recorded before the base pause runs; scrollY is package-visible so
        // helper classes can read it.
        scrollX = webView.getScrollX();
        scrollY = webView.getScrollY();
        super.onPause();
    }

    public void requestNewsContent() {
        // Connection states 3 and 4 count as offline. Nothing is sent, and the visible
        // no-connection image is what onOptionConStatusChange later checks before retrying.
        if (ConnectionState.getState() == 3
                || ConnectionState.getState() == 4) {
            LogUtil.write(LogConstants.TYPE_NET, LogConstants.LEVEL_WARN, ACTIVITY_FLAG+"_reRequest: 当前处于断网状态不需要请求新闻内容数据");
            iv_no_connect.setVisibility(View.VISIBLE);
        } else {
        	// Nothing is sent while reqContentReturn is true. Flash news is fetched by
        	// NewsRequestTask. Other news goes through the application as request 18 with the
        	// newsId, tagged with this activity's name. Both paths show the loading dialog.
        	if(!reqContentReturn){
	            if (isTopNews) {
	            	new NewsRequestTask(this, intentData.getStringExtra("newsId")).execute();
	            } else {
	                // 不断网则显示加载框
	                Intent request = new Intent();
	                request.putExtra("request", 18);
	                // 设置新闻id
	                request.putExtra("newsId", intentData.getStringExtra("newsId"));
	                application.sendRequest(request, "NewsContentActivity");
	            }
	            showProgressDialog();
        	}
        }
    }

    /**
     * 设置Receiver
     */
    private void initReceiver() {
        // Listens for ACTION_NEWS_UPDATE until onDestroy unregisters it.
        receiver = new NewsStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_NEWS_UPDATE);
        registerReceiver(receiver, filter);
    }

    /**
     * 初始化连接状态接收器
     */
    private void initConStatusReceiver() {
        conStatusReceiver = new ConnStatusReceiver(this);
        IntentFilter filter = new IntentFilter(
                ConnectionState.ACTION_CONNECTION_STATUS);
        this.registerReceiver(conStatusReceiver, filter);
    }

    /**
     * On state 1 with any requestType other than 2, content is re-requested only if the
     * no-connection image shows, meaning an earlier request was skipped while offline. The image
     * is hidden before the retry.
     */
    public void onOptionConStatusChange(int connectionStatus, int requestType, Bundle messageBundle) {
        switch (connectionStatus) {
            case 1:
                if (requestType != 2 && iv_no_connect.getVisibility() == View.VISIBLE) {
                    iv_no_connect.setVisibility(View.GONE);
                    requestNewsContent();
                }
                break;
        }
    }

    public void onTradingConStatusChange(int connectionStatus, int requestType,
            Bundle messageBundle) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so FreshContentTask stops, then unregisters both receivers. The null
        // checks cover an onCreate that returned early.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (conStatusReceiver != null) {
            unregisterReceiver(conStatusReceiver);
        }
    }

    /**
     * 开始新闻刷新操作
     */
    public void freshGetNewContent() {
        // While timer is non-null, further calls do nothing, so at most one polling timer exists.
        // FreshContentTask runs at once and then every 3000 ms until the timer is cancelled.
        if (timer == null) {
            timer = new Timer();
            FreshContentTask freshTask = new FreshContentTask(this);
            timer.schedule(freshTask, 0, 3000);
        }
    }

    Timer timer;

    /**
     * Builds and loads the page, with isTrue choosing the day template. If a body is present, the
     * template is filled. If the body is empty, polling starts. If there is no entry, content is
     * requested. In the last two cases contentHtml stays empty, so an empty page is loaded.
     * WebView settings and the JavaScript bridge are applied on every call.
     */
    public void initData(boolean isTrue) {
        boolean hasContent = false;
        // 是否已按模板生成新闻页面
        boolean templateLoaded = false;
        String contentHtml = "";
        String imageName = "";
        String newsTitle = intentData.getStringExtra("newsTitle");
        if (newsTitle == null) {
            newsTitle = "";
            LogUtil.write(LogConstants.TYPE_DATA, LogConstants.LEVEL_WARN, "新闻界面初始化数据时，取到了空的标题，进行应急容错处理！");
        }
        // Precondition: the newsTime extra holds a decimal integer. A null or non-numeric value
        // throws NumberFormatException.
        String newsTime = DateUtils.formatNewsTime(Integer.parseInt(intentData.getStringExtra("newsTime")));
        String newsContent = "";
        String imgOrigin = intentData.getStringExtra("newsOriginName");
        if (imgOrigin == null) {
            imgOrigin = "";
        }
        String imgOriginCode = intentData.getStringExtra("newsOriginCode");
        if (imgOriginCode == null) {
            imgOriginCode = "";
        }
        // The map is chosen by isTopNews. hasContent only means an entry exists, even if its
        // content is empty.
        if (isTopNews && AppConstants.topNewsMap.containsKey(intentData.getStringExtra("newsId"))) {
            newsContent = AppConstants.topNewsMap.get(intentData.getStringExtra("newsId")).getContent();
            hasContent = true;
        } else if (!isTopNews && AppConstants.mobileNewsCaptionMap.containsKey(intentData.getStringExtra("newsId"))) {
            newsContent = AppConstants.mobileNewsCaptionMap.get(intentData.getStringExtra("newsId")).getContent();
            hasContent = true;
        }

        //判断新闻内容是否为空，为空则定时刷新新闻
        if(hasContent) {
            // An empty body starts polling and leaves templateLoaded false, so the statistics
            // block is not used.
            if (newsContent == null || newsContent.length() <= 0) {
                freshGetNewContent();
            } else {
                noNewsContent.setVisibility(View.GONE);
                templateLoaded = true;
                StringBuffer buffer = new StringBuffer();
                BufferedReader in = null;
                // 读取模板文件
                try {
                    // Lines are appended without separators, so the template becomes one line. The
                    // marker patterns below, whose . does not match line breaks, can then span
                    // what were separate lines.
                    InputStream inputStream = getResources().getAssets().open("html/news_model.html");
                    in = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = in.readLine()) != null) {
                        buffer.append(line);
                    }
                    contentHtml = buffer.toString();

                    //判断目前的主题色，选择日夜间的新闻模板
                    if (isTrue) {
                        // Every THEMESUFFIX occurrence becomes "day" or "night".
                        contentHtml = contentHtml.replaceAll("THEMESUFFIX", "day");
                    } else {
                        contentHtml = contentHtml.replaceAll("THEMESUFFIX", "night");
                    }
                    // The title is HTML-escaped, while the body goes in as is so its markup
                    // renders. replace treats target and replacement literally, so $ or \ in the
                    // text needs no escaping.
                    contentHtml = contentHtml.replace("NEWSTITLE", TextUtils.htmlEncode(newsTitle));
                    contentHtml = contentHtml.replace("NEWSTIME", newsTime);
                    contentHtml = contentHtml.replace("NEWSCONTENT", newsContent);
                    contentHtml = contentHtml.replace("NEWSPROMPT", "注：以上内容未经核实，据此入市风险自负");
                    //若新闻来源信息为空，则不显示新闻来源信息，并调整新闻模板
                    if (!"".equals(imgOriginCode) && !"".equals(imgOrigin)) {
                        String imageRelativePath = "";
                        boolean originImageFound = false;
                        // Day looks only in newsorigin/day. Night tries newsorigin/night first and
                        // falls back to the day logo. Example: code "abc" with only
                        // newsorigin/day/abc.png yields newsorigin/day/abc.png in either theme.
                        if (isTrue) {
                            imageName = findFileByName("newsorigin/day", imgOriginCode);
                            if (imageName != null) {
                                originImageFound = true;
                                imageRelativePath = "newsorigin/day/" + imageName;
                            }
                        } else {
                            imageName = findFileByName("newsorigin/night", imgOriginCode);
                            if (imageName != null) {
                                originImageFound = true;
                                imageRelativePath = "newsorigin/night/" + imageName;
                            } else {
                                imageName = findFileByName("newsorigin/day", imgOriginCode);
                                if (imageName != null) {
                                    originImageFound = true;
                                    imageRelativePath = "newsorigin/day/" + imageName;
                                }
                            }
                        }
                        if (originImageFound) {
                            // With a logo, the text-source block is removed together with its
                            // comment markers. The picture block keeps its content and loses only
                            // its two marker comments, and the logo path fills NEWSORIGINPICNAME.
                            // The greedy .+ reaches the last end marker.
                            contentHtml = contentHtml.replaceAll("<!--\\s+NEWSORIGINTEXTSTA.+NEWSORIGINTEXTEND\\s+-->", "");
                            contentHtml = contentHtml.replaceAll("(<!--\\s+NEWSORIGINPICSTA\\s+-->|<!--\\s+NEWSORIGINPICEND\\s+-->)", "");
                            contentHtml = contentHtml.replaceAll("NEWSORIGINPICNAME", imageRelativePath);
                        } else {
                            // Without a logo, everything from each start name to its end name is
                            // cut, dropping the text source, the picture and the separator line.
                            contentHtml = contentHtml.replaceAll("NEWSORIGINTEXTSTA.+NEWSORIGINTEXTEND", "");
                            contentHtml = contentHtml.replaceAll("NEWSORIGINPICSTA.+NEWSORIGINPICEND", "");
                            contentHtml = contentHtml.replaceAll("NEWSLINESTA.+NEWSLINEEND", "");
                        }
                    } else {
                        contentHtml = contentHtml.replaceAll("NEWSORIGINTEXTSTA.+NEWSORIGINTEXTEND", "");
                        contentHtml = contentHtml.replaceAll("NEWSORIGINPICSTA.+NEWSORIGINPICEND", "");
                        contentHtml = contentHtml.replaceAll("NEWSLINESTA.+NEWSLINEEND", "");
                    }

                } catch (IOException e) {
                    // Read and substitution failures are logged and shown as a toast. The page
                    // then loads with whatever contentHtml holds at that point.
                    LogUtil.writeError("读取新闻内容模板报错", e, false);
                    showMyCusttomToast("读取资讯模板报错", 2000);
                } catch (Exception e) {
                    LogUtil.writeError("读取新闻内容模板并替换其中部分代码时报错", e, false);
                    showMyCusttomToast("显示资讯内容报错", 2000);
                } finally {
                    // Closing the reader also closes the asset stream; a failure while closing is
                    // ignored.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        } else {
            requestNewsContent();
        }

        WebSettings websetting = webView.getSettings();

        // JavaScript runs for the template and the NewsJsInterface bridge, while file URLs may not
        // reach other files or origins.
        websetting.setJavaScriptEnabled(true);
        websetting.setAllowFileAccessFromFileURLs(false);
        websetting.setAllowUniversalAccessFromFileURLs(false);
        // Clients, bridge and long-press listener are set again on every call, each time under the
        // same bridge name.
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new JavaScriptInterface(this, this), "NewsJsInterface");
        //长按事件监听器
        webView.setOnLongClickListener(new WebViewLongClickListener(this));
        // 首次加载时填入统计信息
        String finalContent = "";
        // The statistics block is filled only on the first page built from the template. Later
        // rebuilds, such as after a theme change, and pages without a template have the block cut
        // out.
        if (isFirstInitData && templateLoaded) {
            isFirstInitData = false;
            try {
                String statisticsCollectionInfo = getCollectionInfoStr();
                // The text is encoded as UTF-8 Base64, URL-safe and without line breaks. That
                // alphabet has no $ or \, so replaceAll uses it literally as the replacement.
                statisticsCollectionInfo = Base64.encodeToString(statisticsCollectionInfo.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
                finalContent = contentHtml.replaceAll("NEWSINFOPARAM", statisticsCollectionInfo);
                finalContent = finalContent.replaceAll("(<!--\\s+NEWSINFOCOLLECTIONSTA\\s+-->|<!--\\s+NEWSINFOCOLLECTIONEND\\s+-->)", "");
            } catch (UnsupportedEncodingException e) {
                finalContent = contentHtml.replaceAll("<!--\\s+NEWSINFOCOLLECTIONSTA.+NEWSINFOCOLLECTIONEND\\s+-->", "");
                LogUtil.writeError("统计新闻提交的信息编码出错", e, false);
            }
        } else {
            finalContent = contentHtml.replaceAll("<!--\\s+NEWSINFOCOLLECTIONSTA.+NEWSINFOCOLLECTIONEND\\s+-->", "");
        }
        // The asset base URL makes relative references in the page resolve against the template's
        // asset folder.
        webView.loadDataWithBaseURL("file:///android_asset/html/news_model.html", finalContent, "text/html", "utf-8", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from MyWebViewClient opening a link. RESULT_OK shows the
        // openAccountWebReturn string as a toast; other results do nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    this.showMyCusttomToast(this.getResources().getString(R.string.openAccountWebReturn), 2000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the first asset in path whose name before the first dot equals fileName. For
     * example, "abc" matches "abc.png" and "abc.day.png" but not "abcd.png". Returns null when
     * nothing matches or listing fails.
     */
    public String findFileByName(String path, String fileName) {
        try {
            String[] flieList = getResources().getAssets().list(path);
            String fileF = null;
            for (String name : flieList) {
                String[] code = name.split("\\.");
                if (fileName.equals(code[0])) {
                    fileF = name;
                    break;
                }
            }
            return fileF;
        } catch (IOException e) {
            return null;
        }
    }

    public void toggleTextSizeSetPanel() {
        // A visible panel slides up by its own height in 300 ms, with PanelHideListener receiving
        // the animation events. Otherwise the panel is set INVISIBLE so it takes part in layout,
        // then slides from -height down to its place, with PanelShowListener attached.
        int height = textSizeSetLayout.getHeight();
        if (textSizeSetLayout.getVisibility() ==  View.VISIBLE) {
            Animation hideAnimation = new TranslateAnimation(0, 0, 0, -height);
            hideAnimation.setDuration(300);
            hideAnimation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
            hideAnimation.setAnimationListener(new PanelHideListener(this));
            textSizeSetLayout.clearAnimation();
            textSizeSetLayout.startAnimation(hideAnimation);
        } else {
            textSizeSetLayout.setVisibility(View.INVISIBLE);
            height = textSizeSetLayout.getHeight();
            Animation showAnimation = new TranslateAnimation(0, 0, -height, 0);
            showAnimation.setDuration(300);
            showAnimation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
            showAnimation.setAnimationListener(new PanelShowListener(this));
            textSizeSetLayout.clearAnimation();
            textSizeSetLayout.startAnimation(showAnimation);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back logs _HB and sets result 5. With a side menu open (currentMenu non-zero), it only
        // closes that menu and dismisses the cycle popup with type 6. Otherwise it stops polling,
        // leaves through exit(), whose result 1 replaces 5, and plays the back animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new StringBuilder().append(ACTIVITY_FLAG).append("_HB");
            LogUtil.init();
            LogUtil.write(LogConstants.TYPE_PAGE, LogConstants.LEVEL_INFO, ACTIVITY_FLAG+"_HB");// 日志
            setResult(5);
            if(flingMenuGroup.currentMenu != 0){
                flingMenuGroup.switchMenu(flingMenuGroup.currentMenu);
                dismissCycleProgressPopup(6);
            } else {
				if (timer != null) {
					timer.cancel();
				}
				exit(); // 退出页面事件
				animationActivityGoBack();
			}
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key first restyles the notice item by connection state, then opens menu 1.
            clickTitleRightButton();
            flingMenuGroup.switchMenu(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // Any showing dialog is cancelled first. A single LoadingDialog is created lazily and
        // reused for later requests.
        cancelProgressDialog();
        if (pDialog == null) {
            pDialog = new LoadingDialog(this, "正在请求数据", true);
        }
        pDialog.show();

    }

    /**
     * 关闭进度框
     */
    final void cancelProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }
    }

    /* 显示个性化提示 */
    public void showMyCusttomToast(String msgInfo, int msgDelayMillis) {
        TradeUtils.showMinMessage(0, this, msgInfo, msgDelayMillis, 0);
    }
    
    /**
     * Builds the statistics query string. inFlag is 0 only when comeInFlag is 0 and 1 otherwise.
     * beFrom is currentMark for 0, newsClassCode for positive values and -1 otherwise. Example:
     * with no comeInFlag extra, -1 gives inFlag=1&beFrom=-1.
     */
    public String getCollectionInfoStr(){
        StringBuffer collectionInfo = new StringBuffer();
        collectionInfo.append("newsId=" + intentData.getStringExtra("newsId"));
        int comeInFlag = intentData.getIntExtra("comeInFlag", -1);
        collectionInfo.append("&inFlag=" + (comeInFlag == 0? comeInFlag : 1));
        if(comeInFlag == 0){
            collectionInfo.append("&beFrom=" + intentData.getStringExtra("currentMark"));
        }else if(comeInFlag > 0){
            collectionInfo.append("&beFrom=" + intentData.getStringExtra("newsClassCode"));
        }else{
            collectionInfo.append("&beFrom=-1");
        }
        collectionInfo.append("&appFlag=1");
        collectionInfo.append("&appVer=" + LogUtil.appVersion);
        collectionInfo.append("&customFlag=" + PreferenceStore.customFlag);
        collectionInfo.append("&model=" + DeviceInfo2.getModel());
        collectionInfo.append("&cpu=" + DeviceInfo2.getCpu());
        collectionInfo.append("&cpuNum=" + DeviceInfo2.getCpuCount());
        collectionInfo.append("&frequency=" + DeviceInfo2.getFrequency());
        collectionInfo.append("&memory=" + DeviceInfo2.getMemory(2));
        collectionInfo.append("&mac=" + LogUtil.macAddress);
        collectionInfo.append("&imei=" + LogUtil.imei);
        // Height comes before width, e.g. 1920x1080.
        collectionInfo.append("&display=" + LogUtil.displayMetrics.heightPixels + "x" + LogUtil.displayMetrics.widthPixels);
        collectionInfo.append("&dpi=" + LogUtil.displayMetrics.densityDpi);
        collectionInfo.append("&size=" + DeviceInfo2.getScreenSize(LogUtil.displayMetrics));
        collectionInfo.append("&osVer=" + DeviceInfo2.getOsVersion());
        collectionInfo.append("&sdklevel=" + DeviceInfo2.getSdkLevel());
        // LogUtil's number is preferred. A null or empty one falls back to the phoneNumForLog
        // preference, which defaults to empty.
        if(LogUtil.phoneNumber != null && !"".equals(LogUtil.phoneNumber)){
            collectionInfo.append("&pNum=" + LogUtil.phoneNumber);
        } else {
            collectionInfo.append("&pNum=" + PreferenceStore.preferences.getString("phoneNumForLog", ""));
        }
        collectionInfo.append("&pTime=" + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss"));
        TimeZone tz = TimeZone.getDefault();
        // Raw offset in seconds, without daylight saving; UTC+8 gives 28800.
        collectionInfo.append("&pTZone=" + tz.getRawOffset()/1000);
        collectionInfo.append("&pZoneNam=" + tz.getDisplayName());
        collectionInfo.append("&siminfo=" + LogUtil.simInfo);
        return collectionInfo.toString();
    }

    /**
     * Hides two entries and shows the others, wiring each to menuItemListener. The cloud item gets
     * the listener, but its visibility stays as the layout sets it.
     */
    private void prepareMenuListViews() {
        menuList = findViewById(R.id.mRight);

        // 隐藏用户信息
        menuList.findViewById(R.id.news_gone).setVisibility(View.GONE);

        // 隐藏退出登录
        menuList.findViewById(R.id.menu_item_cancel_login).setVisibility(View.GONE);

        // 设置
        menuItemSetting = (LinearLayout) menuList
                .findViewById(R.id.menu_item_setting);
        menuItemSetting.setVisibility(View.VISIBLE);
        menuItemSetting.setOnClickListener(menuItemListener);

        /*_________允许、禁止PC广告 button的显示________*/
        menuItemPcAdvertise = (LinearLayout) menuList
                .findViewById(R.id.menu_item_pc_advertise);
        menuItemPcAdvertise.setVisibility(View.VISIBLE);
        menuItemPcAdvertise.setOnClickListener(menuItemListener);

        /*--------启动QTC---禁止连接QTC按钮的显示----*/
        menuItemQtc = (LinearLayout) menuList
                .findViewById(R.id.menu_item_qtc);
        menuItemQtc.setVisibility(View.VISIBLE);
        menuItemQtc.setOnClickListener(menuItemListener);


        // 论坛
        menuItemForum = (LinearLayout) menuList
                .findViewById(R.id.menu_item_forum);
        menuItemForum.setVisibility(View.VISIBLE);
        menuItemForum.setOnClickListener(menuItemListener);

        // 关于
        menuItemAbout = (LinearLayout) menuList
                .findViewById(R.id.menu_item_about);
        menuItemAbout.setVisibility(View.VISIBLE);
        menuItemAbout.setOnClickListener(menuItemListener);

        // 期货圈
        menuItemFuturesRing = (LinearLayout) menuList
                .findViewById(R.id.menu_item_futures_ring);
        menuItemFuturesRing.setVisibility(View.VISIBLE);
        menuItemFuturesRing.setOnClickListener(menuItemListener);

        // 期货公告
        noticeImg = (ImageView) menuList.findViewById(R.id.notice_img);
        noticeText = (TextView) menuList.findViewById(R.id.notice_text);
        menuItemDorrazoNotice = (LinearLayout) menuList
                .findViewById(R.id.menu_item_dorrazo_notice);
        menuItemDorrazoNotice.setVisibility(View.VISIBLE);
        menuItemDorrazoNotice.setOnClickListener(menuItemListener);

        // 财经日历
        financialcalendarImg = (ImageView) menuList
                .findViewById(R.id.financialcalendar_img);
        financialcalendarText = (TextView) menuList
                .findViewById(R.id.financialcalendar_text);
        menuItemFinancialCalendar = (LinearLayout) menuList
                .findViewById(R.id.menu_item_financialcalendar);
        menuItemFinancialCalendar.setVisibility(View.VISIBLE);
        menuItemFinancialCalendar.setOnClickListener(menuItemListener);

        // 云服务
        menuItemDorrazoCloud = (LinearLayout) menuList.findViewById(R.id.menu_item_dorrazo_cloud);
        menuItemDorrazoCloud.setOnClickListener(menuItemListener);
    }

    /**
     * Set by a field initializer, so it already exists when onCreate calls prepareMenuListViews.
     */
    private View.OnClickListener menuItemListener = new MenuItemClickListener(this);

    /**
     * When not connected, greys the notice item by multiplying its image with gray and using the
     * disabled text colour; otherwise it restores both. Afterwards it reapplies the new-note marks
     * to the menu.
     */
    final void clickTitleRightButton() {
        if (!ConnectionFlags.isConnected) {// 如果没登录成功：灰处理
            noticeImg.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            noticeText.setTextColor(getResources().getColor(
                    MarketOptionActivity.menuTextColorDisable));
        } else {
            noticeImg.clearColorFilter();
            noticeText.setTextColor(getResources().getColor(
                    MarketOptionActivity.menuTextColorNormal));
        }
        newNoteChangeForMenu(menuList);
    }
    public void newNoteChangeStatus() {
        // Does nothing unless NewNoteHelper is enabled. With theme value "1" it uses the same icon
        // family as the night branch of setTitleColorbyTheme, and the light family otherwise. When
        // check reports news for this screen, the menu button gets the new-item icon.
        if (NewNoteHelper.enabled) {
            boolean hasNew = NewNoteHelper.check(1,
                    "newsContentActivity", this);
            boolean isLightTheme = ThemePreference.getString("newsThemeKey").equals("1");
            if (hasNew) {// 如果有新信息：加小黄点
                boolean apkDownloaded = false;
                if (DorrazoAboutActivity.isHaveNew) {
                    String downloadApkFilePath = UpdateManager.downloadDir
                            + UpdateManager.getApkFileName();
                    File temp_file = new File(downloadApkFilePath);
                    // The downloaded APK must exist and its MD5 must equal the expected value;
                    // otherwise apkDownloaded stays false and the title icon is left unchanged.
                    if (temp_file.exists()) {
                        String fileMD5Value = null;
                        String updateFileMD5Value = UpdateManager.expectedMd5;
                        fileMD5Value = Md5Util.compute(downloadApkFilePath);
                        if (updateFileMD5Value.equals(fileMD5Value)) {
                            apkDownloaded = true;
                        }
                    }
                }
                if(isLightTheme){
                    btn_kline_title_menu.updateIcon(R.drawable.ic_menu_new);
                    if (apkDownloaded) {
                        layoutTitle.setHasNewVersion(true);
                        layoutTitle.setIcon(R.drawable.ic_menu_new_apk, false, false);
                    }
                }else{
                    btn_kline_title_menu.updateIcon(R.drawable.ic_menu_new_light);
                    if (apkDownloaded) {
                        layoutTitle.setHasNewVersion(true);
                        layoutTitle.setIcon(R.drawable.ic_new_apk_light, false, false);
                    }
                }
            } else if (isLightTheme){
                btn_kline_title_menu.updateIcon(R.drawable.ic_menu_nor);
            } else {
                btn_kline_title_menu.updateIcon(R.drawable.ic_menu_nor_light);
            }
            newNoteChangeForMenu(menuList);
        }
    }

	public void newNoteChangeForMenu(View v) {
        if (NewNoteHelper.enabled) {
            NewNoteHelper.apply(v);
        }
    }

    // 打开论坛
    public void startForum() {
        BambooUtil.openForumLogin("Market", this);
    }

    public CycleProgressPopup cyclePw;

    /**
     * One popup is inflated lazily and reset for reuse. g == -1 selects centred gravity, and a
     * null anchor falls back to the window's content frame. overlayheight and of go to show
     * unchanged.
     */
    public void showCycleProgressPopup(View anchor, boolean focusable,
                                       String text, int g, int overlayheight, int of) {
        int gravity = g;
        if (cyclePw == null) {
            View view = getLayoutInflater().inflate(
                    R.layout.layout_custom_cycledialog_pw, null);
            cyclePw = new CycleProgressPopup(NewsContentActivity.this, view, text,
                    focusable);
        } else {
            cyclePw.reset();
        }
        if (g == -1) {
            gravity = Gravity.CENTER;
        }
        if (anchor == null) {
            anchor = actContent;
        }

        cyclePw.show(overlayheight, focusable, text, anchor, gravity, of);
    }

    /**
     * Resets the popup even when it is hidden, and dismisses it with dismissType only while it is
     * showing. With no popup yet, nothing happens.
     */
    public void dismissCycleProgressPopup(int dismissType) {
        if (cyclePw != null) {
            cyclePw.reset();
            if (cyclePw.isShowing()) {
                cyclePw.dismiss(dismissType);
            }
        }
    }
}
