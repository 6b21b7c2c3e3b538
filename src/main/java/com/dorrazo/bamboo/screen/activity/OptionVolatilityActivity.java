/*
 * Shows the implied volatility of one option contract in two tabs: an intraday curve in
 * OptionVolatilityView and a history series in HistoryVolatilityView. onCreate forces portrait and
 * calls initView, which reads the contract from the intent, builds both views inside a
 * CustomTabLayoutCommon, then runs getParameters and requestVolatility(1) to dispatch quote and
 * volatility requests through MyApplication. History replies come back on the main thread through
 * the EventBus handler onProtocoleOthersEvent. That handler aligns server closes with the calendar
 * points requestVolatility prepared in historyDays, then computes one implied volatility per
 * point. A steep vertical swipe seen in dispatchTouchEvent calls redirect, which moves marketId
 * and nameId to the previous or next contract of the page and animates a snapshot of the chart
 * area. Rotation resizes both views from centerHeight, and the chosen cycle and range are saved in
 * onPause and read back in getParameters.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.DelayTimeMarketConfig;
import com.dorrazo.advanced.bambooutils.utils.ExtentedRightsConfig;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.OptionHistoryDataResBean;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationHistoryDataBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationInterDayDataBean;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.InfoCollectManager;
import com.dorrazo.bamboo.screen.common.CircularSelector;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.GridViewNoScroll;
import com.dorrazo.bamboo.screen.common.MenuGridAdapter;
import com.dorrazo.bamboo.screen.common.SlideTracker;
import com.dorrazo.bamboo.screen.common.TitleFrameLayout;
import com.dorrazo.bamboo.screen.statusbar.CustomStatusBar;
import com.dorrazo.bamboo.screen.view.chart.HistoryVolatilityView;
import com.dorrazo.bamboo.screen.view.chart.OptionMath;
import com.dorrazo.bamboo.screen.view.chart.OptionVolatilityView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorFrameLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import app.draw.util.common.AppUtils;
import c.h.c.c.bridge.ThemeManager;
import app.update.UpdateManager;
import com.dorrazo.advanced.bambooutils.utils.SettingPrefs;
import app.quote.bean.BundleRequest;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.init.AppInitializer;
import app.market.option.HiddenMarketFilter;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 期权隐含波动率
 */
public class OptionVolatilityActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    /**
     * Prefix for the log and command tags this activity writes; for example, rotating to landscape
     * logs "optionVly_PTL".
     */
    String ACTIVITY_FLAG = "optionVly";
    /**
     * 标题
     */
    private String title = AppUtils.getResString(R.string.option_volatility);
    /**
     * 市场ID
     */
    public int marketId = -1;
    /**
     * 合约ID
     */
    public int nameId = 0;

    /**
     * Title bar container; initView sets it to tab-only mode, and changeScreenToPortrait makes it
     * visible again.
     */
    private TitleFrameLayout layoutTop;

    private TextView titleView;

    /**
     * Back button; it is hidden in landscape and shown again in portrait.
     */
    private CustomButtonWithAnimationBg btn_title_left; // 返回按钮

    // 标题
    private TextView title1;

    /**
     * Badge next to the contract name, shown by setTitleDMImage when
     * TradeUtils.containsContractByNameId matches the current contract.
     */
    private ColorImageView mainFutureImg;   //主力合约
    /**
     * Badge shown by setTitleDMImage when optionRights is 2 or 3.
     */
    private ColorImageView delayFutureImg;  //延时期权
    /**
     * Badge shown by setTitleDMImage when optionRights is 1; it then hides the other two badges.
     */
    private ColorImageView noOptionFutureImg;   //暂无期权
    /**
     * Switcher holding the contract name; redirect gives it slide-in and slide-out animations
     * before the name changes.
     */
    private TextSwitcher title2;

    /**
     * Status bar height plus toolbar height, set once in initView and subtracted from the measured
     * layout height to get centerHeight.
     */
    float extendHeight = 0;
    /**
     * Height given to both chart views and to the tab layout. It is recomputed in initView, in the
     * first onWindowFocusChanged, and on each rotation, so all three stay the same height.
     */
    float centerHeight; // 主体部分的高度
    /**
     * Set once to the real display width in initView and passed unchanged to every setScale call.
     */
    float centerWidth; // 主体部分的宽度
    /**
     * The window's android.R.id.content frame; changeScreenToPortrait measures its visible display
     * frame when the main layout has no size yet.
     */
    public FrameLayout actContent = null;
    String contractName;
    /**
     * Price decimals from TradeUtils.getContractInfo, or 2 when that returns null; both chart
     * views receive it only when they are constructed.
     */
    private int decimal;

    /**
     * Quote of the option itself, taken from QuoteCache by reqOneContractOption only when that
     * contract is already subscribed; otherwise the previous value stays.
     */
    private QuoteBean quoteBean;
    // 屏幕尺寸信息
    DisplayMetrics dm;

    /**
     * Frame that hosts the tab layout; redirect snapshots it into a bitmap and uses its height as
     * the slide distance.
     */
    ColorFrameLayout option_volatility_layout;
    /**
     * Root layout whose longer side, minus extendHeight, gives centerHeight in portrait and on the
     * first focus change.
     */
    ColorRelativeLayout option_volatility_mainLayout;

    OptionVolatilityView optionVolatilityView;
    HistoryVolatilityView historyVolatilityView;
    /**
     * Tab container with two tabs, index 0 intraday and index 1 history; its layout height is
     * always reset to centerHeight after resizing.
     */
    private CustomTabLayoutCommon tabLayoutDetaiOrTrader;/** 顶部时间和分时图切换按钮Tab 通用化 **/
    private CustomTabLayoutCommon.TabItem tabVolatility;/**隐含波动率Tab**/
    private CustomTabLayoutCommon.TabItem tabHistoryVolatility; /**历史隐含波动率Tab**/

    //菜单
    CustomButtonWithAnimationBg act_title_right_btn_1, act_title_right_btn_2;
    /**
     * Containers of the two title-bar menu buttons; both popups drop down from
     * act_title_right_btn_2_layout.
     */
    LinearLayout act_title_right_btn_1_layout, act_title_right_btn_2_layout;

    /**
     * Created on first show and reused afterwards. Rotation and theme changes set them to null so
     * the next show inflates the layout for the new orientation and colors.
     */
    PopupWindow cyclePopup, rangePopup;

    //是否是竖屏
    boolean isPortrait = true;
    //是否点击下拉框
    boolean isBtn1Click = false, isBtn2Click = false;
    /**
     * Read by changeContractAfter: when it is 1, history data is requested (fromStatus 2); any
     * other value requests intraday data.
     */
    int position = 0;

    /**
     * Labels from the volatility_range array, indexed by rangePosition; the array length also
     * divides the popup height into item heights in landscape.
     */
    String[] volatility_rangeList;

    /**
     * Handed to act_title_right_btn_1 in initView.
     */
    private View.OnClickListener titleRightButton1Listener = new RangeButtonClickListener(this);

    /**
     * Handed to act_title_right_btn_2 in initView.
     */
    private View.OnClickListener titleRightButton2Listener = new CycleButtonClickListener(this);

    // 周期类型
    int cyclePopup_position = 0;
    /**
     * The three choices in the cycle popup; the one matching cyclePopup_position is highlighted
     * and made unclickable.
     */
    TextView textView, textView2, textView3;

    /**
     * Highlight color for the selected cycle item, set by initColor for the current theme.
     */
    int popupBgColor = 0;

    /**
     * Application object used to dispatch request intents.
     */
    private MyApplication application;

    /**
     * Quote of the underlying contract, set by reqCurrentOption from QuoteCache and passed to the
     * intraday view as its previous quote.
     */
    private QuoteBean currentBean;

    /**
     * Set to true by redirect when the slide animation starts; while it is true,
     * dispatchTouchEvent returns false for every event, so no touch reaches the page.
     */
    public boolean isUpDownAnimating = false;
    //上下切换合约标志
    public boolean isKlineUpAndDown = false;

    /**
     * Start point of the current one-finger gesture, created on ACTION_DOWN. Clearing it after a
     * swipe switches contracts makes the rest of that gesture fall through to normal dispatch.
     */
    private SlideTracker motionEventCoord = null;
    /**
     * Swipe direction handed to redirect: 0 means the finger moved down (previous contract), 1
     * means it moved up (next contract), and -1 means none.
     */
    private int upOrDown = -1;

    /**
     * Page index from the intent; redirect cycles through that page's contracts.
     */
    private int pageId = -1;
    /**
     * Call/put flag from the intent (default 0 there). On the A100page page, redirect keeps only
     * contracts whose getCpFlag equals it.
     */
    private int cpFlag = -1;

    /**
     * Snapshot of option_volatility_layout used for the slide animation; redirect recreates it
     * only when the layout size changes and otherwise redraws into the same bitmap.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Shows the snapshot during the slide; its layout is requested again after each resize.
     */
    ImageView imageView;

    /**
     * Title animations for the two switch directions, built once from the title2 height the first
     * time each direction is used, each lasting 300 ms.
     */
    Animation nextIn = null;
    Animation nextOut = null;
    Animation preIn = null;
    Animation preOut = null;

    /**
     * TextViews whose text size setTitle and appendRightsText reset and fit; when the list is
     * empty those loops do nothing.
     */
    ArrayList<TextView> title2List = new ArrayList<>();

    /**
     * Starts as "近一月" and is passed only to the HistoryVolatilityView constructor.
     */
    private String rangeString;
    Handler handler = new OptionVolatilityHandler2(this);

    GestureDetector detector;

    /**
     * Result of TradeUtils.getTradeStatus. 0 shows nothing, 1 shows the no-rights badge and toast,
     * 2 shows the extended-rights message, and 3 shows the delay message; 2 and 3 also show the
     * delay badge.
     */
    public int optionRights = 0; // 判断期权权限
    /**
     * 历史隐含波动率中显示选择的第二个菜单
     **/
    private GridViewNoScroll rangeGrid;
    /**
     * Range grid adapter, built once with rangePosition and reselected on each later show of the
     * range popup.
     */
    private MenuGridAdapter adapter;

    /**
     * True until the first onWindowFocusChanged, which measures the laid-out size, releases the
     * orientation lock and then clears this flag.
     */
    private boolean isInitializationFlag = true;
    /**
     * 保留的历史日子
     **/
    private ArrayList<OptionStdderationHistoryDataBean> historyDays = new ArrayList<>();

    /**
     * Option definition looked up by "marketId,nameId"; it must be non-null both for underlying
     * quote requests and for history volatility computation.
     */
    private OptionCodeBean codeBean;
    /**
     * Rule data (interest rate and exercise date) looked up by the same key; history volatility is
     * computed only when it is non-null.
     */
    private OptionRuleBean ruleBean;
    private ArrayList<OptionStdderationInterDayDataBean> todayVolatility = new ArrayList<>();
    /**
     * 事件传递的handler
     **/
    public Handler popupHandler = new OptionVolatilityHandler(this);

    // 定义周期点击事件的监听(第一个page)
    private View.OnClickListener cyclePopupButtonListener = new OptionVolatilityClickListener(this);

    /**
     * Index into volatility_rangeList, saved under volatilityRangeKey. It picks the look-back span
     * in getHistoryVolatilityCFrom, and value 4 makes the history handler keep only days that have
     * server data.
     */
    int rangePosition = 0;
    private View.OnTouchListener onTouchListenerForTakeOrder = new GestureTouchListener(this);
    private CustomTabLayoutCommon.OnTabSelectListener tabChangeListener = new OptionVolatilityTabListener(this);

    /**
     * Builds the combined title text and colors the part after cName for the current theme, then
     * refits every switcher TextView to the combined text.
     */
    private SpannableString appendRightsText(String cName, String rightsDesc) {
        SpannableString ss2 = new SpannableString(AppUtils.concatPair(cName, rightsDesc));
        // With an empty rightsDesc nothing is colored; changeContractAfter always passes "", so
        // only the refit below takes effect there.
        if (!"".equals(rightsDesc)) {
            int actionBarTitleColor = ThemePrefs.getIntValue("theme", 1) == 1 ?
                    getResources().getColor(R.color.defalult_bar_text_color) : getResources().getColor(R.color.color_dark_414141);
            // The colored span runs from offset cName.length() to the end of the combined text;
            // theme value 1 uses the default bar text color, any other value the dark gray.
            ss2.setSpan(new ForegroundColorSpan(actionBarTitleColor), cName.length(), ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //期权标题自适应文字大小
        try {
            if (title2 != null && title2List != null && title2List.size() > 0) {
                for (TextView mTextView : title2List) {
                    // Resetting to 15dip first makes every fit start from the same size instead of
                    // whatever the previous contract name left behind.
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    TradeUtils.adaptive(ss2.toString(), mTextView, mTextView.getWidth());
                    // TextSwitcher is a FrameLayout, so its children carry
                    // FrameLayout.LayoutParams and this cast holds for them.
                    FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
                    mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    mTextView.setLayoutParams(mLayoutParams);
                }
            }
        } catch (Exception e) {
            // A failure while fitting is logged without rethrowing, and the spannable is still
            // returned.
            AppLogger.logException("期权标题自适应文字大小出错", e, false);
        }
        return ss2;
    }

    /**
     * 自适应屏幕
     *
     * @param root
     */
    private void assistActivity(final View root) {
        // The one-element arrays are mutable holders that the listener can update between layout
        // passes, since captured locals cannot change.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new OptionVolatilityLayoutListener(this, root, new int[]{0, 0}, new boolean[]{false}));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The service is told about every configuration change, even when the orientation already
        // matches isPortrait.
        sendMessageToService(newConfig.orientation);
        // 自动横竖屏切换
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isPortrait) {
            // Comparing against isPortrait means a second callback in the same orientation does
            // nothing; only a real switch resizes the views.
            AppUtils.buildAndLog(new StringBuilder(), ACTIVITY_FLAG, "_LTP", "App", "Other");
            changeScreenToPortrait();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isPortrait) {
            AppLogger.log("App", "Other", ACTIVITY_FLAG + "_PTL");
            // Function counter 94 is logged only when the openChartScreenLandscape setting is true
            // (default true); counter 185 is logged on every switch to landscape.
            if (SettingPrefs.getBoolean("openChartScreenLandscape", true)) {
                TradeConditionSync.logFuncTimes(94);
            }
            chageScreenToLandscape();
            TradeConditionSync.logFuncTimes(185);
        }
    }

    /**
     * 转向横屏时屏幕调整操作
     */
    private void chageScreenToLandscape() {
        // In landscape the back button and status bar are hidden, and isPortrait is cleared before
        // any sizing.
        if (btn_title_left != null) {
            btn_title_left.setVisibility(View.GONE);
        }
        if (statusBar != null) {
            statusBar.hide(this);
        }
        isPortrait = false;
        // dm holds the real metrics captured once in initView and is not refreshed here. The chart
        // height becomes heightPixels minus the toolbar height; for example, 2400 − 150 = 2250.
        centerHeight = (dm.heightPixels - AppConstants.toolBarHeight);
        // On API 24 and later in multi-window mode, the status bar height is also subtracted.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && isInMultiWindowMode()) {
            centerHeight -= AppConstants.statusBarHeight;
        }
        // Used only in the log line below.
        int maxWidth = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        // Landscape mode is switched on before setScale and before the tab height is fixed, so the
        // views resize with the new mode.
        tabLayoutDetaiOrTrader.setVertical(false);
        //固定每个页面高度避免点击图表触发内容区域布局变化，无法滑动
        optionVolatilityView.setDetailedMode(false, centerHeight);
        historyVolatilityView.setEnabledAndScale(false, centerHeight);
        AppLogger.log("App", "Other", ACTIVITY_FLAG + "_chageScreenToLandscape" + "可用高度：" + centerHeight + "" +
                ",宽度：" + maxWidth + "" +
                ",根布局高度：" + option_volatility_mainLayout.getHeight() + ",根布局宽度：" + option_volatility_mainLayout.getWidth());
        // 根据屏幕宽高更新视图
        historyVolatilityView.setScale(centerHeight, centerWidth);
        optionVolatilityView.setScale(centerHeight, centerWidth);
        tabLayoutDetaiOrTrader.setFixedWidth(option_volatility_mainLayout.getWidth());
        tabLayoutDetaiOrTrader.refreshTabs(true, null);
        tabLayoutDetaiOrTrader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) centerHeight));

        // Fullscreen is forced only outside multi-window mode.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.N) || !isInMultiWindowMode()) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); //取消强制非全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // An open popup is closed through its click handler so the button flag and icon flip back;
        // the reference is then dropped so the next show inflates the landscape layout.
        if (cyclePopup != null) {
            if (cyclePopup.isShowing()) {
                clickCycleBtn();
            }
            cyclePopup = null;
        }
        if (rangePopup != null) {
            if (rangePopup.isShowing()) {
                clickRangeBtn();
            }
            rangePopup = null;
        }
    }

    /**
     * 切换合约完成后设置界面信息和参数
     */
    final void changeContractAfter() {
        // 图片
        setTitleDMImage();
        //重新现实标题
        contractName = TradeUtils.getOptionDisplayCode(marketId, nameId);
        // Stock option contracts get the plain display code as title; other contracts go through
        // appendRightsText with an empty rights text.
        if (ContractCache.isStockOptionContract(marketId + "", nameId + "")) {
            contractName = TradeUtils.getOptionDisplayCode(marketId, nameId);
            setTitle(contractName);
        } else {
            setTitle(appendRightsText(contractName, ""));
        }
        // The intraday view is pointed at the new contract and cleared so no curve of the previous
        // contract remains before new data arrives.
        if (optionVolatilityView != null) {
            optionVolatilityView.setMarketId(marketId);
            optionVolatilityView.setContractId(nameId);
            optionVolatilityView.clearData();
        }
        // The request type follows the selected tab: tab 1 fetches history, any other tab fetches
        // the intraday series.
        if (position == 1) {
            requestVolatility(2);
        } else {
            requestVolatility(1);
        }
        //强制请求合约数据
        reqOneContractOption();
        // Records the contract now shown; onResume records it again.
        InfoCollectManager.saveContract(marketId, nameId);
    }

    /**
     * 切换为竖屏时的调整
     */
    private void changeScreenToPortrait() {
        // Preference order for the height: the root layout's longer side; then the window's
        // visible frame when the layout has no size yet (0); then that same frame if measuring
        // throws. For example, a 1080×2000 layout with extendHeight 200 gives centerHeight 1800.
        int tempH;
        if (btn_title_left != null) {
            btn_title_left.setVisibility(View.VISIBLE);
        }
        if (statusBar != null) {
            statusBar.show(this);
        }
        isPortrait = true;
        try {
            tempH = Math.max(option_volatility_mainLayout.getHeight(), option_volatility_mainLayout.getWidth());
            if (tempH != 0) {
                centerHeight = tempH - extendHeight;
            } else {
                // 获取屏幕高度
                Rect outRect = new Rect();
                actContent.getWindowVisibleDisplayFrame(outRect);
                tempH = Math.max(outRect.height(), outRect.width());
                centerHeight = tempH - extendHeight;
            }
        } catch (Exception e) {
            AppLogger.log("App", "Other", ACTIVITY_FLAG + "_changeScreenToPortrait获取宽高异常:" + e.getMessage());
            // 获取屏幕高度
            Rect outRect = new Rect();
            actContent.getWindowVisibleDisplayFrame(outRect);
            tempH = Math.max(outRect.height(), outRect.width());
            centerHeight = tempH - extendHeight;
        }
        AppUtils.appendAndLog(new StringBuilder().append(ACTIVITY_FLAG).append("_changeScreenToPortrait获取屏幕高度：").append(tempH)
                .append(",顶部底部工具栏高度：").append(extendHeight).append(",可用屏幕高度：").append(centerHeight)
                .append(",状态栏高度:"), AppConstants.statusBarHeight, "App", "Other");
        // Portrait mode is restored on the tab layout and both views before setScale, as the
        // landscape path does in reverse.
        tabLayoutDetaiOrTrader.setVertical(true);
        //固定每个页面高度避免点击图表触发内容区域布局变化，无法滑动
        optionVolatilityView.setDetailedMode(true, centerHeight);
        historyVolatilityView.setEnabledAndScale(true, centerHeight);
        // 根据屏幕宽高更新视图
        historyVolatilityView.setScale(centerHeight, centerWidth);
        optionVolatilityView.setScale(centerHeight, centerWidth);
        tabLayoutDetaiOrTrader.refreshTabs(true, null);
        tabLayoutDetaiOrTrader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) centerHeight));
        layoutTop.setVisibility(View.VISIBLE);
        // Non-fullscreen flags come back only when CustomStatusBar is disabled; with it enabled
        // the window flags are left alone.
        if (!CustomStatusBar.enabled) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //取消全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        //更新曲线框的尺寸之后重绘
        imageView.requestLayout();
        // Same popup cleanup as the landscape path, so the next show inflates the portrait
        // layouts.
        if (cyclePopup != null) {
            if (cyclePopup.isShowing()) {
                clickCycleBtn();
            }
            cyclePopup = null;
        }
        if (rangePopup != null) {
            if (rangePopup.isShowing()) {
                clickRangeBtn();
            }
            rangePopup = null;
        }
    }

    /**
     * 点击了周期按钮
     */
    final void clickCycleBtn() {
        // Toggles the cycle popup: the flag decides between close and open, and the icon follows;
        // theme 1 uses the plain icon, any other theme the _light variant.
        if (isBtn2Click) {
            isBtn2Click = false;
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                act_title_right_btn_2.updateIcon(R.drawable.ic_menu_cycle_light);
            } else {
                act_title_right_btn_2.updateIcon(R.drawable.ic_menu_cycle);
            }
            dismissCyclePopup();
        } else {
            isBtn2Click = true;
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                act_title_right_btn_2.updateIcon(R.drawable.ic_menu_cycle2_light);
            } else {
                act_title_right_btn_2.updateIcon(R.drawable.ic_menu_cycle2);
            }
            showCyclePopupWindow();
        }
    }

    /**
     * 点击了范围按钮
     */
    final void clickRangeBtn() {
        // Toggles the range popup the same way through isBtn1Click and the first button's selected
        // and unselected icons.
        if (isBtn1Click) {
            isBtn1Click = false;
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                act_title_right_btn_1.updateIcon(R.drawable.icon_volatility_time_range_light);
            } else {
                act_title_right_btn_1.updateIcon(R.drawable.icon_volatility_time_range);
            }
            dismissRangePopup();
        } else {
            isBtn1Click = true;
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                act_title_right_btn_1.updateIcon(R.drawable.icon_volatility_time_range_light_sel);
            } else {
                act_title_right_btn_1.updateIcon(R.drawable.icon_volatility_time_range_sel);
            }
            showRangePopupWindow();
        }
    }

    /**
     * Reapplies centerHeight to both views and fixes the tab layout width to the given value
     * before refreshing the tabs.
     */
    final void horizontalRefreshView(int heightPixels) {
        optionVolatilityView.setScale(centerHeight, centerWidth);
        historyVolatilityView.setScale(centerHeight, centerWidth);
        tabLayoutDetaiOrTrader.setFixedWidth(heightPixels);
        tabLayoutDetaiOrTrader.refreshTabs(true, null);
        tabLayoutDetaiOrTrader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) centerHeight));
        imageView.requestLayout();
    }

    /**
     * 根据主题设置菜单按钮的图标和颜色
     */
    private void initColor() {
        // Called on every onResume; besides the button icons it sets popupBgColor, the highlight
        // color later used by showCyclePopupWindow.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            if (act_title_right_btn_1 != null) {
                act_title_right_btn_1.updateIcon(R.drawable.icon_volatility_time_range_light);
                act_title_right_btn_1.setColorRes(R.color.color_orange_fc7f4d);
            } else {
                act_title_right_btn_1.updateIcon(R.drawable.icon_volatility_time_range);
                act_title_right_btn_1.setColorRes(R.color.color_orange);
            }
            if (act_title_right_btn_2 != null) {
                act_title_right_btn_2.updateIcon(R.drawable.ic_menu_cycle_light);
                act_title_right_btn_2.setColorRes(R.color.color_orange_fc7f4d);
            }
            popupBgColor = getResources().getColor(R.color.color_orange_fc7f4d);
        } else {
            if (act_title_right_btn_1 != null) {
                act_title_right_btn_1.updateIcon(R.drawable.icon_volatility_time_range);
                act_title_right_btn_1.setColorRes(R.color.color_orange);
            }
            if (act_title_right_btn_2 != null) {
                act_title_right_btn_2.updateIcon(R.drawable.ic_menu_cycle);
                act_title_right_btn_2.setColorRes(R.color.color_orange);
            }
            popupBgColor = getResources().getColor(R.color.color_orange);
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering only when not registered keeps repeated calls from registering twice,
            // which EventBus would reject.
            EventBus.getDefault().register(this);
        }
        // Switches the theme manager mode, tagged with this activity's name.
        ThemeManager.setMode(2, "OptionVolatilityActivity");
        // 方便网络通信
        application = MyApplication.getInstance();
        //设备信息
        dm = new DisplayMetrics();
        // 10 dp in pixels for button padding; at density 3 this is 30 px.
        int textPadding = (int) (DeviceInfo2.displayMetrics.density * 10f);

        //隐含波动率菜单
        act_title_right_btn_1 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
        act_title_right_btn_1_layout = (LinearLayout) findViewById(R.id.act_title_right_btn_1_layout);
        // The first button gets the range listener.
        act_title_right_btn_1.setupIcon(true, R.drawable.icon_volatility_time_range, R.color.color_orange, textPadding, textPadding, textPadding, textPadding, titleRightButton1Listener);
        //隐含波动率曲线菜单
        act_title_right_btn_2 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_2);
        act_title_right_btn_2_layout = (LinearLayout) findViewById(R.id.act_title_right_btn_2_layout);
        // The second button gets the cycle listener.
        act_title_right_btn_2.setupIcon(true, R.drawable.ic_menu_cycle, R.color.color_orange, textPadding, textPadding, textPadding, textPadding, titleRightButton2Listener);
        //浅色主题
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            act_title_right_btn_1.updateIcon(R.drawable.icon_volatility_time_range_light);
            act_title_right_btn_1.setColorRes(R.color.color_orange_fc7f4d);
            act_title_right_btn_2.updateIcon(R.drawable.ic_menu_cycle_light);
            act_title_right_btn_2.setColorRes(R.color.color_orange_fc7f4d);
        }
        //初始时间范围
        rangeString = "近一月";
        // 获得传递过来的信息
        marketId = getIntent().getIntExtra("marketId", -1);
        // Intent defaults: marketId −1, nameId 0, pageId −1, cpFlag 0; the cName extra is replaced
        // right below whenever contract info is found.
        nameId = getIntent().getIntExtra("nameId", 0);
        pageId = getIntent().getIntExtra("pageId", -1);
        cpFlag = getIntent().getIntExtra("cpFlag", 0);
        contractName = getIntent().getStringExtra("cName");//合约名称
        //小数位数
        String[] forDecimal = TradeUtils.getContractInfo(marketId, nameId);
        // Element 0 of the contract info becomes the name and element 1 the decimal count; without
        // info the name is empty and 2 decimals are used.
        if (forDecimal != null) {
            contractName = forDecimal[0];//合约名称
            decimal = Integer.parseInt(forDecimal[1]);//合约小数位数
        } else {
            decimal = 2;//合约小数位数
            contractName = "";//合约名称
        }
        // Kept for the visible-frame measurement in changeScreenToPortrait and given the contract
        // background color.
        actContent = (FrameLayout) this.getWindow().getDecorView().findViewById(android.R.id.content);
        actContent.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
        //顶部底部工具栏高度
        extendHeight = AppConstants.statusBarHeight + AppConstants.toolBarHeight;
        // 获取屏幕高度
        dm = new DisplayMetrics();
        // Real metrics include the system bar areas, so the navigation bar height is subtracted
        // only when one is present. For example, 2400 − 250 − 130 = 2020.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int hasNavigationBar = DeviceInfo2.hasNavigationBar(this, getWindow()) ? DeviceInfo2.getNavigationBarHeight(this, getWindow()) : 0;
        centerHeight = dm.heightPixels - extendHeight - hasNavigationBar;
        centerWidth = dm.widthPixels;
        // 返回按钮
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        //左上角返回按钮监听
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, textPadding, textPadding, textPadding, textPadding, new BackClickListener(this));
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        layoutTop = (TitleFrameLayout) findViewById(R.id.title);
        // Only the deputy title area (name switcher and badges) is shown; the plain title block is
        // hidden.
        layoutTop.setOnlyTab(true);
        findViewById(R.id.act_title).setVisibility(View.GONE);
        findViewById(R.id.act_title_deputy).setVisibility(View.VISIBLE);
        // 标题
        title1 = (TextView) findViewById(R.id.title1);
        title1.getPaint().setFakeBoldText(true);  //加粗
        title1.setText(title);
        //合约名称
        title2 = (TextSwitcher) findViewById(R.id.title2);
        //主力合约标记
        mainFutureImg = (ColorImageView) findViewById(R.id.img_main_future);
        //延时期权标记
        delayFutureImg = (ColorImageView) findViewById(R.id.img_delay_future);
        //无权限标记
        noOptionFutureImg = (ColorImageView) findViewById(R.id.img_no_option_future);
        title2.setVisibility(View.VISIBLE);
        // The factory creates the views the TextSwitcher alternates between.
        title2.setFactory(new TitleViewFactory2(this));
        option_volatility_mainLayout = (ColorRelativeLayout) findViewById(R.id.option_volatility_mainLayout);
        imageView = (ImageView) findViewById(R.id.option_volatility_imageForAnimation);
        option_volatility_layout = (ColorFrameLayout) findViewById(R.id.option_volatility_layout);
        //自适应宽高
        assistActivity(option_volatility_mainLayout);
        //主题
        boolean isLightTheme = ThemePrefs.getIntValue("theme", 1) == 1 ? true : false;
        //隐含波动率的视图
        optionVolatilityView = new OptionVolatilityView(this, DeviceInfo2.displayMetrics, extendHeight, decimal, marketId, nameId, popupHandler, centerHeight, centerWidth, isLightTheme, true);
        // Both views start with the same sizes, decimals and contract, and with popupHandler for
        // events back to this activity. The history view gets cyclePopup_position while it is
        // still 0, because getParameters loads the saved value only afterwards.
        historyVolatilityView = new HistoryVolatilityView(this, DeviceInfo2.displayMetrics, extendHeight, decimal, marketId, nameId, popupHandler, centerHeight, centerWidth, isLightTheme, cyclePopup_position, rangeString);

        tabLayoutDetaiOrTrader = new CustomTabLayoutCommon(this);
        //横屏时进入页面需要初始化一下尺寸
        if (!WatchChartTakeOrderActivity.isPortrait) {
            // When WatchChartTakeOrderActivity's static flag says landscape, the tab layout and
            // both views start in landscape mode before the tabs are added.
            tabLayoutDetaiOrTrader.setVertical(false);
            optionVolatilityView.setDetailedMode(false, centerHeight);
            historyVolatilityView.setEnabledAndScale(false, centerHeight);
        }
        tabVolatility = new CustomTabLayoutCommon.TabItem("隐含波动率", "tagVolatility", optionVolatilityView);
        tabHistoryVolatility = new CustomTabLayoutCommon.TabItem("历史隐含波动率", "tagHistoryVolatility", historyVolatilityView);
        // Tab order sets the indexes that position is compared with: 0 is intraday, 1 is history.
        tabLayoutDetaiOrTrader.setTabItems(tabChangeListener, DeviceInfo2.displayMetrics, new CustomTabLayoutCommon.TabItem[]{tabVolatility, tabHistoryVolatility});
        option_volatility_layout.addView(tabLayoutDetaiOrTrader);
        //历史隐含波动率，范围所有选项
        volatility_rangeList = getResources().getStringArray(R.array.volatility_range);
        // Loads saved choices and contract data and sends quote requests before the first intraday
        // volatility request.
        getParameters();
        requestVolatility(1);
    }

    /**
     * 上下滑动切换合约
     */
    private void redirect(String arrow, int marketId_, int nameId_, int direction) {
        // Shown when there is no other contract to switch to, but only for calls whose arrow is
        // "onUp".
        String noContractToast = AppUtils.getResString(R.string.donotHave_moreToggle);
        // A100页面的pageId
        int A100page = -6;
        boolean hasOption = false;
        // hasOption becomes true when the page with index pageId has a page count of 1 or 3.
        // A100page takes the index of a page with count 4; the last such page wins, and −6 stays
        // when none exists.
        for (PageBean tempPage : MabiaoManager.allPages) {
            if (tempPage.getPageIndex() == pageId && (tempPage.getPageCount() == 1 || tempPage.getPageCount() == 3)) {
                hasOption = true;
            } else if (tempPage.getPageCount() == 4) {
                A100page = tempPage.getPageIndex();
            }
        }

        //取得所有合约对象
        ArrayList<String> tempList = MabiaoManager.extraPageMarketIds.get(pageId + "");
        // MarketOptionActivity.stringLst, when set, overrides the cached page list, and a shallow
        // copy of it is used.
        if (MarketOptionActivity.stringLst != null) {
            tempList = (ArrayList<String>) MarketOptionActivity.stringLst.clone();
        }
        String[] lineIdList;
        // Without any list, contracts are read from the page and stored as "marketId,nameId"
        // strings, which are cached for the next swipe. A null page list ends the switch silently.
        if (tempList == null) {
            ArrayList<String> lineIdlist = new ArrayList<>();
            ArrayList<ContractBean> list = MabiaoManager.getPageContracts(pageId);
            if (list == null) {
                return;
            }
            for (ContractBean temp : list) {
                //区分国外和A100国内期权
                if (pageId == A100page) {
                    // On the A100page page only contracts whose call/put flag equals cpFlag are
                    // kept; other pages keep every contract.
                    if (cpFlag != -1 && cpFlag == temp.getCpFlag()) {
                        lineIdlist.add(temp.getMarketId() + "," + temp.getNameId());
                    }
                } else {
                    lineIdlist.add(temp.getMarketId() + "," + temp.getNameId());
                }
            }
            lineIdList = new String[lineIdlist.size()];
            lineIdlist.toArray(lineIdList);
            MabiaoManager.extraPageMarketIds.put(pageId + "", lineIdlist);
        } else {
            lineIdList = new String[tempList.size()];
            tempList.toArray(lineIdList);
        }
        // 过滤需要隐藏的合约
        if (pageId != A100page) {
            // Hidden markets and hidden contracts are removed on every page except A100page. Each
            // entry is split at its comma, so "7,1234" gives market "7" and name "1234".
            String[] temp11 = lineIdList;
            ArrayList<String> contractFilterLst = new ArrayList<>();
            for (String contract : temp11) {
                String _marketId = contract.split(",")[0];
                String nameId = contract.split(",")[1];
                // 隐藏的市场
                if (!HiddenMarketFilter.getInstance().getMarketIdList().contains(_marketId)) {
                    // 是否隐藏合约
                    if (!MarketOptionActivity.isNeedHide(_marketId, nameId, hasOption)) {
                        contractFilterLst.add(contract);
                    }
                }
            }
            lineIdList = new String[contractFilterLst.size()];
            contractFilterLst.toArray(lineIdList);
        }
        //控制切换合约边界
        if (lineIdList.length > 0) {
            // The selector starts at index 0 and is then moved to the current contract. When
            // isOnlyItem reports the current key, nothing moves and only the toast below can
            // appear.
            CircularSelector<String> mCircularSelector = new CircularSelector<>(lineIdList, 0);
            boolean isAllStop = mCircularSelector.isOnlyItem(marketId_ + "," + nameId_);
            if (!isAllStop) {
                mCircularSelector.select(marketId_ + "," + nameId_);
                String id = null;
                ///上一个
                int yTranslate = 0;
                // Direction 0 picks the previous contract. The chart slides in from one layout
                // height above, and the new title enters from above while the old one leaves
                // downward; with a 60 px title the in-animation runs −60→0 and the out-animation
                // 0→60.
                if (direction == 0) {
                    AppLogger.logCommand(ACTIVITY_FLAG + "_SFDSC" + "Command|" + ACTIVITY_FLAG + "_SFDSC");
                    yTranslate = -(option_volatility_layout.getHeight());
                    id = mCircularSelector.previous();
                    if (preIn == null || preOut == null) {
                        int height = title2.getHeight();
                        preIn = new TranslateAnimation(0, 0, -height, 0);
                        preIn.setDuration(300);
                        preOut = new TranslateAnimation(0, 0, 0, height);
                        preOut.setDuration(300);
                    }
                    title2.setInAnimation(preIn);
                    title2.setOutAnimation(preOut);
                    ///下一个
                } else if (direction == 1) {
                    // Direction 1 is the mirror case: the next contract, the chart entering from
                    // below, and the title moving upward.
                    AppLogger.logCommand(ACTIVITY_FLAG + "_SFUSC" + "Command|" + ACTIVITY_FLAG + "_SFUSC");
                    yTranslate = option_volatility_layout.getHeight();
                    id = mCircularSelector.next();
                    if (nextIn == null || nextOut == null) {
                        int height = title2.getHeight();
                        nextIn = new TranslateAnimation(0, 0, height, 0);
                        nextIn.setDuration(300);
                        nextOut = new TranslateAnimation(0, 0, 0, -height);
                        nextOut.setDuration(300);
                    }
                    title2.setInAnimation(nextIn);
                    title2.setOutAnimation(nextOut);
                }

                // id stays null for any direction other than 0 or 1, and then nothing is changed.
                if (id != null) {
                    String[] ids = id.split(",");
                    // The new ids are in place before freshOptionRights runs, so the rights check
                    // and its message concern the new contract.
                    marketId = Integer.parseInt(ids[0].trim());
                    nameId = Integer.parseInt(ids[1].trim());
                    //刷新合约权限
                    freshOptionRights();
                    // Marks the slide-to-switch hint as shown once the user has switched contracts
                    // by swiping.
                    PromptConfig.markPromptShown("SlideChangeContr");
                    // From here on, touches are dropped in dispatchTouchEvent until this flag is
                    // cleared again.
                    isUpDownAnimating = true;
                    //绑定图片
                    try {
                        // The bitmap is recreated only when the layout size changed, then the
                        // current chart is drawn into it. RGB_565 takes 2 bytes per pixel, so
                        // 1080×1800 is about 3.9 MB.
                        if (bitmap == null || bitmap.getWidth() != option_volatility_layout.getWidth() || bitmap.getHeight() != option_volatility_layout.getHeight()) {
                            bitmap = Bitmap.createBitmap(option_volatility_layout.getWidth(), option_volatility_layout.getHeight(), Bitmap.Config.RGB_565);
                            canvas = new Canvas(bitmap);
                        }
                        option_volatility_layout.draw(canvas);
                        imageView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.logException("上下滑动切换合约取图失败", e, false);
                    } catch (Error e) {
                        e.printStackTrace();
                        AppLogger.logException("上下滑动切换合约取图失败:" + e.getClass(), null, false);
                    }
                    // The two animators move in step over 400 ms: animatorView from yTranslate to
                    // 0 and animatorIcon from 0 to −yTranslate. For direction 1 and a 1500 px
                    // layout that is 1500→0 and 0→−1500.
                    ValueAnimator animatorView = ValueAnimator.ofFloat(yTranslate, 0);
                    animatorView.setDuration(400);
                    animatorView.addUpdateListener(new OptionVolatilityAnimatorListener(this));
                    ValueAnimator animatorIcon = ValueAnimator.ofFloat(0, -yTranslate);
                    animatorIcon.setDuration(400);
                    animatorIcon.addListener(new OptionVolatilityAnimatorListener2(this));
                    animatorIcon.addUpdateListener(new VolatilityAnimatorUpdateListener(this));
                    animatorIcon.start();
                    animatorView.start();
                }
            } else {
                if (arrow.equals("onUp")) {
                    showMyCusttomToast(noContractToast, 2000);
                }
            }
        } else if (lineIdList.length == 0) {
            // An empty list after filtering shows the same no-more-contracts toast.
            if (arrow.equals("onUp")) {
                showMyCusttomToast(noContractToast, 2000);
            }
        }
    }


    // 重新刷新一下status_layout，防止底部有虚拟按键时界面没有打满的情况
    final void refreshView() {
        // Called from the first onWindowFocusChanged after centerHeight is measured; it reapplies
        // that height to both views and the tab layout.
        if (!CustomStatusBar.enabled) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //取消全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        // 根据屏幕宽高更新视图，保持隐含波动率和历史隐含波动率高度一致
        optionVolatilityView.setScale(centerHeight, centerWidth);
        historyVolatilityView.setScale(centerHeight, centerWidth);
        tabLayoutDetaiOrTrader.refreshTabs(true, null);
        tabLayoutDetaiOrTrader.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) centerHeight));
        imageView.requestLayout();
    }

    /**
     * 请求当前合约信息
     */
    private void reqCurrentOption() {
        if (codeBean != null) {
            // The key names the underlying: its market id, narrowed to a byte, plus the option's
            // underlying NameID. The cast keeps only the low 8 bits, so a market id of 200 becomes
            // −56 in both the key and the bundle.
            byte newMarketId = (byte) AppUtils.getUnderlyingMarketId(codeBean);
            int millName = codeBean.getOption().getContract().getNameID();
            String keyString = newMarketId + "," + millName;

            boolean isExists = QuoteCache.isSubscribed(keyString, false);
            // A subscribed underlying with a cached quote is used directly. A subscribed one
            // without a cached quote, or one not subscribed at all, is requested with pageFlag 1
            // and isOptionRequest 0.
            if (isExists) {
                // 已被订阅
                QuoteBean tempQuoteBean = QuoteCache.getQuoteByKey(keyString);
                // With codeBean null nothing is requested and currentBean keeps its old value.
                if (tempQuoteBean != null) {
                    currentBean = tempQuoteBean;

                    AppUtils.appendAndLog(new StringBuilder().append(ACTIVITY_FLAG).append("_订阅期权标的物行情 已被订阅:")
                            .append(newMarketId).append(","), millName, "Quote", "Market");
                } else {
                    AppLogger.log("Quote", "Market", ACTIVITY_FLAG + "_订阅期权标的物行情 已被订阅 quoteBean == null:" + newMarketId + "," + millName);
                    // 请求
                    Intent dintent = new Intent();

                    dintent.putExtra("request", 12);
                    dintent.putExtra("optionSimpleFlag", (byte) 1);
                    dintent.putExtra("pageFlag", 1);
                    dintent.putExtra("isOptionRequest", 0);

                    Bundle dbundle = new Bundle();
                    dbundle.putByte("MarketID", newMarketId);
                    dbundle.putInt("NameID", millName);
                    dintent.putExtras(dbundle);
                    application.dispatchIntent(dintent, "request  One  Option ");
                }
            } else {
                // 请求
                Intent intent = new Intent();
                intent.putExtra("request", 12);
                intent.putExtra("optionSimpleFlag", (byte) 1);
                intent.putExtra("pageFlag", 1);
                intent.putExtra("isOptionRequest", 0);

                Bundle bundle = new Bundle();
                bundle.putByte("MarketID", newMarketId);
                bundle.putInt("NameID", millName);
                intent.putExtras(bundle);
                application.dispatchIntent(intent, "request  One  Option ");

                AppUtils.appendAndLog(new StringBuilder().append(ACTIVITY_FLAG).append("_订阅期权标的物行情:")
                        .append(newMarketId).append(","), millName, "Quote", "Market");
            }
        }
    }

    /**
     * 请求合约数据
     */
    private void reqOneContractOption() {
        // 请求
        Intent intent = new Intent();
        // Requests the option's own data with pageFlag 2 in the bundle and isOptionRequest 1; the
        // market id is narrowed to a byte as well.
        Bundle bundle = new Bundle();
        bundle.putByte("MarketID", (byte) marketId);
        bundle.putInt("NameID", nameId);
        bundle.putInt("pageFlag", 2);
        intent.putExtras(bundle);

        intent.putExtra("request", 12);
        intent.putExtra("optionSimpleFlag", (byte) 1);

        String manmeID = TradeUtils.getOptionDisplayCode(marketId, nameId);
        // The subscription check uses the display code as key, and quoteBean is refreshed from the
        // cache only when it is subscribed; the request below is dispatched either way.
        boolean isSubscribe = QuoteCache.isSubscribed(manmeID, true);
        if (isSubscribe) {
            quoteBean = QuoteCache.getQuote(marketId, nameId, true);
        }

        intent.putExtra("isOptionRequest", 1);
        application.dispatchIntent(intent, "optionVolatilityAcivity");
    }

    /**
     * 请求波动率
     */
    final void requestVolatility(int fromStatus_) {
        try {
            // When the option connection is down and the contract connection status is not 4, a
            // connection-init intent goes out first and the option login flag is set.
            if (!OptionManager.getInstance().isConnected() && QuoteConnectionMonitor.getContractConnStatus() != 4) {
                Intent intent = new Intent();
                intent.putExtra("isOptionRequest", 1);
                intent.putExtra("optionConnFrom", 1);
                QuoteConnectionMonitor.setOptionLoggedIn(true);
                ((MyApplication) getApplication()).dispatchIntent(intent, "init option conn from :" + ACTIVITY_FLAG);
            }
            Intent mOrderIntent = new Intent();
            mOrderIntent.putExtra("isOptionRequest", 1);
            mOrderIntent.putExtra("request", 48);
            mOrderIntent.putExtra("iMarketID", marketId);
            mOrderIntent.putExtra("iNameID", nameId);
            mOrderIntent.putExtra("direction", false); // 正序
            // fromStatus 1 asks for the intraday series (byType 18) from the start of the current
            // session, as KLineCalculator.sessionBounds gives it, up to now. All times are in
            // seconds.
            if (fromStatus_ == 1) {
                mOrderIntent.putExtra("byType", (byte) 18);
                mOrderIntent.putExtra("iNum", 0);
                int nowTime = (int) (System.currentTimeMillis() / 1000);// 当前的日期
                int cFrom = 0;
                int[] quoteTime = KLineCalculator.sessionBounds(nowTime, marketId, nameId);
                cFrom = quoteTime[0];
                mOrderIntent.putExtra("cFrom", cFrom);
                mOrderIntent.putExtra("cTo", nowTime);
            } else {
                // Any other fromStatus asks for history, with the byType chosen by the cycle and a
                // start time that looks back over the selected range.
                mOrderIntent.putExtra("byType", getHistoryVolatilityByType());
                mOrderIntent.putExtra("iNum", 0);
                int nowTime = (int) (System.currentTimeMillis() / 1000);// 当前的日期
                int cFrom = 0;
                cFrom = getHistoryVolatilityCFrom(nowTime);
                // The start is snapped to the Friday of its week (daily cycle), the start of its
                // week (weekly) or the start of its month (monthly), and historyDays is rebuilt to
                // match. An unknown cycle sends 0 and keeps the old historyDays.
                if (cyclePopup_position == 0) {
                    cFrom = DateUtil.getWeekFridayTimestamp(cFrom);
                    historyDays = OptionMath.getWeekdays(new Date(cFrom * 1000L), new Date(nowTime * 1000L));
                } else if (cyclePopup_position == 1) {
                    cFrom = DateUtil.getWeekStartTimestamp(cFrom);
                    // The weekly list ends one day (86400 s) before now.
                    historyDays = OptionMath.getMondays(new Date(cFrom * 1000L), new Date((nowTime - 86400) * 1000L));
                } else if (cyclePopup_position == 2) {
                    cFrom = DateUtil.getMonthStartTimestamp(cFrom);
                    historyDays = OptionMath.getMonthlyDates(new Date(cFrom * 1000L), new Date(nowTime * 1000L));
                } else {
                    cFrom = 0;
                }
                mOrderIntent.putExtra("cFrom", cFrom);
                mOrderIntent.putExtra("cTo", nowTime);
                // History is requested with direction true, unlike the intraday request above.
                mOrderIntent.putExtra("direction", true); // 逆序
                // The view receives the day list, still without volatility values, before the
                // reply arrives; onProtocoleOthersEvent fills it in later.
                historyVolatilityView.setHistoryData(historyDays);
                historyVolatilityView.setDisplayMode(cyclePopup_position);
            }

            ((MyApplication) AppInitializer.getApplication()).dispatchIntent(mOrderIntent, "OptionVolatilityActivity");
        } catch (Exception e) {
        }
    }

    /**
     * 获取当前历史波动率类型
     */
    private byte getHistoryVolatilityByType() {
        //日周月区别对应
        switch (cyclePopup_position) {
            case 0:
                return (byte) 6;
            case 1:
                return (byte) 7;
            case 2:
                return (byte) 8;
            default:
                return 0;
        }
    }

    /**
     * 传送消息给Service，告诉切换横屏或竖屏
     */
    private void sendMessageToService(int orientation) {
        // The new Configuration orientation value goes to the service as request 15 through
        // startService.
        Intent intent = AppUtils.newIntent(this, BambooDorrazoService.class, "request", 15);
        intent.putExtra("screenOrientation", orientation);
        startService(intent);
    }

    /**
     * 设置标题
     */
    void setTitle(String title) {
        // 修改的为添加合约标题信息
        SpannableString ss2 = new SpannableString(title);
        // The title must be at least as long as contractName, because the span starts at
        // contractName.length(). Callers here pass contractName itself, so the span runs from its
        // length to its length and colors nothing.
        if (!"".equals(title)) {
            // 标题合约权限
            int actionBarTitleColor = ThemePrefs.getIntValue("theme", 1) == 1 ?
                    getResources().getColor(R.color.defalult_bar_text_color) : getResources().getColor(R.color.color_dark_414141);
            ss2.setSpan(new ForegroundColorSpan(actionBarTitleColor), contractName.length(), ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //期权标题自适应文字大小
        try {
            // Same refit as in appendRightsText: every switcher TextView is reset to 15dip and
            // then fitted to the title text.
            if (title2 != null && title2List != null && title2List.size() > 0) {
                for (TextView mTextView : title2List) {
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    //拼接成功替换标题
                    TradeUtils.adaptive(ss2.toString(), mTextView, mTextView.getWidth());
                    FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
                    mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    mTextView.setLayoutParams(mLayoutParams);
                }
            }
        } catch (Exception e) {
            AppLogger.logException("期权标题自适应文字大小出错", e, false);
        }
    }

    /**
     * 显示周期的窗口
     */
    private void showCyclePopupWindow() {
        // An existing popup is simply shown again; its item highlighting was set when it was
        // created.
        if (cyclePopup != null) {
            cyclePopup.showAsDropDown(act_title_right_btn_2_layout);
            return;
        }

        View contentView;
        // Portrait gives a full-width strip 42 dp high, and landscape a 84 dp wide full-height
        // column with an extra close view. At density 3 that is 126 px and 252 px.
        if (isPortrait) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.volatility_cyclie_popup, null);
            // 设置menuWindow的宽和高
            cyclePopup = new PopupWindow(contentView, LayoutParams.FILL_PARENT, (int) (42 * dm.density));
        } else {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.volatility_cyclie_popup_hor, null);
            //增加一个点击消失的view
            TextView mView = (TextView) contentView.findViewById(R.id.volatility_cyclePopup_click);
            //点击关闭pop
            mView.setOnClickListener(new CyclePopupCloseListener(this));
            // 设置menuWindow的宽和高
            cyclePopup = new PopupWindow(contentView, (int) (42 * dm.density * 2), LayoutParams.FILL_PARENT);
        }

        // 初始化视图
        textView = (TextView) contentView.findViewById(R.id.volatility_cyclePopup_1);
        textView2 = (TextView) contentView.findViewById(R.id.volatility_cyclePopup_2);
        textView3 = (TextView) contentView.findViewById(R.id.volatility_cyclePopup_3);

        // 设置点击事件
        textView.setOnClickListener(cyclePopupButtonListener);
        textView2.setOnClickListener(cyclePopupButtonListener);
        textView3.setOnClickListener(cyclePopupButtonListener);
        // 初始化确认按钮
        if (cyclePopup_position == 0) {
            textView.setClickable(false);
            textView.setBackgroundColor(popupBgColor);

            textView2.setClickable(true);
            textView2.setBackgroundColor(getResources().getColor(R.color.color_transparent));

            textView3.setClickable(true);
            textView3.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        } else if (cyclePopup_position == 1) {
            textView2.setClickable(false);
            textView2.setBackgroundColor(popupBgColor);

            textView.setClickable(true);
            textView.setBackgroundColor(getResources().getColor(R.color.color_transparent));

            textView3.setClickable(true);
            textView3.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        } else if (cyclePopup_position == 2) {
            textView3.setClickable(false);
            textView3.setBackgroundColor(popupBgColor);

            textView2.setClickable(true);
            textView2.setBackgroundColor(getResources().getColor(R.color.color_transparent));

            textView.setClickable(true);
            textView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }


        // 需要设置一下此参数，点击外边可消失
        cyclePopup.setFocusable(true);
        // The dismiss listener set below receives every way the popup can close, including outside
        // taps.
        AppUtils.setPopupBackground(0, cyclePopup);
        // 刷新状态
        cyclePopup.setOnDismissListener(new VolatilityPopupDismissListener(this));

        //popwindow出现的位置
        cyclePopup.showAsDropDown(act_title_right_btn_2_layout);
    }


    private void showOptionRightsToast(long firstTime) {
        try {
            // Each message is shown only when freshOptionRights allows it. firstTime is the
            // previous show time, 0 on the first ever, and it picks a 5 s or 3 s duration for the
            // extended-rights message.
            switch (optionRights) {
                case 0:
                    break;
                case 1:
                    showMyCusttomToast(getResources().getString(R.string.norights), 5000);
                    break;
                case 3:// 激活延时权限
                    String delayTime = "";
                    // The delay is looked up by market id first and then by "marketId,nameId";
                    // with no entry, no message is shown.
                    if (DelayTimeMarketConfig.delayTimes.containsKey(marketId + "")) {
                        delayTime = DelayTimeMarketConfig.delayTimes.get(marketId + "");
                    } else if (DelayTimeMarketConfig.delayTimes.containsKey(marketId + "," + nameId)) {
                        delayTime = DelayTimeMarketConfig.delayTimes.get(marketId + "," + nameId);
                    }
                    if (!"".equals(delayTime)) {
                        // The stored value is in seconds and is shown as minutes plus remaining
                        // seconds: 150 gives "2分钟30秒" and 120 gives "2分钟".
                        final int delay = Integer.valueOf(delayTime); //此处存的是秒数
                        String delayString = (delay / 60) + "分钟";
                        if (delay % 60 != 0) {
                            delayString += (delay % 60) + "秒";
                        }
                        // 使用自定义提示
                        showMyCusttomToast(getResources().getString(R.string.delayOptionNoticePre) + delayString + getResources().getString(R.string.delayOptionData), 5000);
                    }
                    break;
                case 2:
                    // With no entry for the market, Integer.valueOf throws and the outer catch
                    // drops it, so no message appears.
                    String time = ExtentedRightsConfig.marketRights.get(marketId + "");
                    final int num = Integer.valueOf(time); //此处存的是秒数
                    String currentTime = (num / 60) + "分钟";
                    if (num % 60 != 0) {
                        currentTime += (num % 60) + "秒";
                    }

                    TradeUtils.showClickableMinMessage(0, OptionVolatilityActivity.this, getResources().getString(R.string.noExtentedRightsPre)
                                    + currentTime + getResources().getString(R.string.delayOptionData2),
                            firstTime == 0 ? 5000 : 3000, 0, getResources().getString(R.string.click_buy),
                            2, 1002, -1);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示历史波动率范围pop
     */
    private void showRangePopupWindow() {
        // Reopening reuses the popup and only moves the selection to the current rangePosition.
        if (rangePopup != null && adapter != null) {
            adapter.setSelectedPosition(rangePosition);
            rangePopup.showAsDropDown(act_title_right_btn_2_layout);
            return;
        }
        ArrayList<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map;
        int length = volatility_rangeList.length;
        // 每个选项放入一个map，返回下一个下标
        for (int i = 0; i < length; ) {
            map = new HashMap<>();
            // putAndNext returns the next index, which advances the loop.
            i = AppUtils.putAndNext(map, "content", volatility_rangeList[i], list, map, i, 1);
        }
        adapter = new MenuGridAdapter(this, list, 6, R.layout.layout_grid_item_cycle, rangePosition,
                true, 0);
        View contentView;
        int popupY = 0;
        // Portrait gives a full-width popup with content height and no offset. Landscape gives a
        // 84 dp wide full-height column dropped one button height lower.
        if (isPortrait) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.volatility_range_popup, null);
            // 设置menuWindow的宽和高
            rangePopup = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.volatility_range_popup_hor, null);
            //增加一个点击消失的view
            TextView mView = (TextView) contentView.findViewById(R.id.volatility_rangePopup_click);
            //点击关闭pop
            mView.setOnClickListener(new OptionVolatilityPopupDismissListener2(this));
            // 设置menuWindow的宽和高
            rangePopup = new PopupWindow(contentView, (int) (42 * dm.density * 2), LayoutParams.FILL_PARENT);
            //横屏时弹出的pop在下边
            popupY = act_title_right_btn_2_layout.getHeight();
            //计算每一个高度
            int tempWidth = (int) (Math.min(dm.heightPixels, dm.widthPixels) - AppConstants.toolBarHeight);
            adapter.setItemSize((int) (42 * dm.density * 2), tempWidth / volatility_rangeList.length);
        }
        // 初始化视图
        rangeGrid = (GridViewNoScroll) contentView.findViewById(R.id.volatility_rangePopup_gird);

        // 更新grid视图:显示网格的adapter
        rangeGrid.setAdapter(adapter);
        rangeGrid.setSelector(android.R.color.transparent);
        // 设置点击事件
        rangeGrid.setOnItemClickListener(new VolatilityRangeItemClickListener(this));

        // 需要设置一下此参数，点击外边可消失
        rangePopup.setFocusable(true);
        AppUtils.setPopupBackground(0, rangePopup);
        // 刷新状态
        rangePopup.setOnDismissListener(new VolatilityPopupDismissListener2(this));

        //popwindow出现的位置
        rangePopup.showAsDropDown(act_title_right_btn_2_layout, 0, popupY);
    }

    /**
     * 获取历史的开始时间
     */
    private int getHistoryVolatilityCFrom(int nowTime) {
        // Look-back spans: 0 → 31 days (2678400 s), 1 → 92 days, 2 → 183 days, 3 → 366 days, 4 →
        // 730 days. Any other index returns nowTime unchanged.
        int cFrom = nowTime;
        switch (rangePosition) {
            case 0:
                cFrom -= 2678400;
                break;
            case 1:
                cFrom -= 7948800;
                break;
            case 2:
                cFrom -= 15811200;
                break;
            case 3:
                cFrom -= 31622400;
                break;
            case 4:
                cFrom -= 63072000;
                break;
            default:
                break;
        }
        return cFrom;
    }

    private String getHistoryVolatilityString(int rangePosition) {
        // rangePosition must be a valid index of volatility_rangeList.
        return volatility_rangeList[rangePosition];
    }

    /**
     * 推送结束时候在需要使用的参数上面赋值
     */
    private void getParameters() {
        // Order matters here: saved cycle and range load before any request, codeBean and ruleBean
        // load before reqCurrentOption needs them, and reqOneContractOption refreshes quoteBean
        // before it is handed to the view.
        setTitleDMImage();
        if (contractName != null && title2 != null) {
            title2.setText(contractName);
        }
        // Without app preferences, cycle and range stay at 0.
        if (ServerIpSelector.appPrefs != null) {
            cyclePopup_position = ServerIpSelector.appPrefs.getInt("volatilityCycleKey", 0);
            rangePosition = ServerIpSelector.appPrefs.getInt("volatilityRangeKey", 0);
        }
        String key = marketId + "," + nameId;
        codeBean = AppConstants.optionCodeMap.get(key);
        ruleBean = AppConstants.optionRuleMap.get(key);
        reqCurrentOption();

        reqOneContractOption();

        if (quoteBean != null && optionVolatilityView != null) {
            optionVolatilityView.setCurrentQuote(quoteBean);
        }
        if (currentBean != null && optionVolatilityView != null) {
            optionVolatilityView.setPrevQuote(currentBean);
        }
    }

    /**
     * 设置延时期权图标
     */
    public void setTitleDMImage() {
        // All badges are hidden first and none are shown while the title is not visible. Rights 1
        // shows only the no-rights badge; rights 2 or 3 shows the delay badge and can also show
        // the main contract badge.
        noOptionFutureImg.setVisibility(View.GONE);
        mainFutureImg.setVisibility(View.GONE);
        delayFutureImg.setVisibility(View.GONE);
        if (title2.getVisibility() != View.VISIBLE) {
            return;
        }
        if (optionRights == 1) {
            noOptionFutureImg.setVisibility(View.VISIBLE);
            title2.requestLayout();
            return;
        } else if (optionRights == 2 || optionRights == 3) {
            delayFutureImg.setVisibility(View.VISIBLE);
            title2.requestLayout();
        }
        if (TradeUtils.containsContractByNameId(marketId, nameId)) {
            mainFutureImg.setVisibility(View.VISIBLE);
            title2.requestLayout();
        }
    }

    //刷新期权权限
    public void freshOptionRights() {
        // A nonzero rights status shows its message at most once per 24 hours (86,400,000 ms),
        // tracked by a single stored time for all contracts. Nothing is shown when
        // UpdateManager.installOnly is set.
        try {
            // 查看合约权限
            optionRights = TradeUtils.getTradeStatus(marketId, nameId);
            if (optionRights != 0) {
                final long showTime = System.currentTimeMillis();
                // The stored time is replaced before the message is shown, and the previous value
                // is passed on to choose the message duration.
                long firstTime = ServerIpSelector.addressBackupPrefs.getLong("showOptionRightsToastTime", 0L);
                if (!UpdateManager.installOnly && showTime - firstTime > 86400000L) {
                    SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
                    editor.putLong("showOptionRightsToastTime", showTime);
                    editor.apply();
                    showOptionRightsToast(firstTime);
                }
            }
        } catch (Exception e) {
        }
    }

    public int getMarketId() {
        return marketId;
    }

    public int getNameId() {
        return nameId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载主屏幕
        setContentView(R.layout.activity_option_volatility);
        // Portrait is forced while initView measures the real display, and stays locked until the
        // first onWindowFocusChanged sets the orientation to unspecified.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 获得传递过来的信息
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销事件
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering here matches the guarded register in initView; both popups are closed
            // so none outlives the window.
            EventBus.getDefault().unregister(this);
        }
        dismissRangePopup();
        dismissCyclePopup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here; in landscape it first requests portrait.
            if (!isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            AppUtils.appendAndLogBack(AppUtils.appendAll(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB", this);
            return true;
        }
        // Other keys go to the intraday crosshair while it is shown on a visible trend, then to
        // the history cursor while it is enabled and visible, and only then to the default
        // handling.
        if (optionVolatilityView != null && optionVolatilityView.isCrosshairShown() && optionVolatilityView.isTrendVisible()) {
            optionVolatilityView.moveCrosshair(keyCode);
            return true;
        }

        if (historyVolatilityView != null && historyVolatilityView.isCursorEnabled() && historyVolatilityView.isVisible()) {
            historyVolatilityView.moveCursor(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press starts the intraday crosshair at the touch point.
        if (optionVolatilityView != null) {
            optionVolatilityView.startCrosshair(e.getX(), e.getY());
        }
        AppLogger.logCommand("Command|CLP:optionVoView");
    }

    @Override
    protected void onPause() {
        // Saving the cycle and range here lets getParameters restore them the next time the screen
        // opens.
        super.onPause();
        // 保存隐含波动率周期
        if (ServerIpSelector.appPrefs != null) {
            SharedPreferences.Editor appEditor = ServerIpSelector.appPrefs.edit();
            appEditor.putInt("volatilityCycleKey", cyclePopup_position);
            appEditor.putInt("volatilityRangeKey", rangePosition);
            appEditor.apply();
        }
    }

    /**
     * OPTION类型的协议
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(final BundleRequest bundle) {
        // 隐含波动率
        String bundType = bundle.getName();
        // Runs on the main thread and handles only option events with code 102, the history reply;
        // other events are ignored.
        if (!bundType.equals(AppConstants.optionEventType)) {
            return;
        }
        int type = bundle.getCode();
        OptionHistoryDataResBean resBean;
        if (type == 102) {
            //历史隐含波动率
            String mapKey = marketId + "," + nameId + "," + getHistoryVolatilityByType();
            resBean = AppConstants.optionHistoryDataMap.get(mapKey);
            String key = marketId + "," + nameId;
            codeBean = AppConstants.optionCodeMap.get(key);
            ruleBean = AppConstants.optionRuleMap.get(key);
            /**去除停牌日之后的日期**/
            ArrayList<OptionStdderationHistoryDataBean> complementList = null;
            // Only for range 4 a second list collects the days that matched server data; it
            // replaces historyDays after the loop, so days without data are dropped.
            if (rangePosition == 4) {
                complementList = new ArrayList<>();
            }
            ArrayList<Double> iv = new ArrayList<>();
            if (resBean != null && resBean.getHistoryList().size() > 0 && codeBean != null && ruleBean != null) {
                int count = 0;
                OptionStdderationHistoryDataBean tempBean = null;
                // count keeps the index of the last match, so each day searches the server list
                // from there forward. The inner loop does not stop at the first hit, so when
                // several entries fall in the same period, the last one wins.
                for (int i = 0; i < historyDays.size(); i++) {
                    OptionStdderationHistoryDataBean currentBean = historyDays.get(i);
                    Date date1 = new Date(currentBean.getTime() * 1000L);
                    boolean isExists = false;
                    for (int j = count; j < resBean.getHistoryList().size(); j++) {
                        Date date2 = new Date(resBean.getHistoryList().get(j).getTime() * 1000L);
                        if (TradeUtils.isSamePeriod(date1, date2, cyclePopup_position)) {
                            currentBean.setOptionClosePrice(resBean.getHistoryList().get(j).getOptionClosePrice());
                            currentBean.setSubjectClosePrice(resBean.getHistoryList().get(j).getSubjectClosePrice());
                            // The generated day takes the server's exact timestamp, and that time
                            // is used in the volatility computation below.
                            currentBean.setTime(resBean.getHistoryList().get(j).getTime()); // 设置为合约里面的具体日期
                            tempBean = resBean.getHistoryList().get(j);
                            if (complementList != null) {
                                complementList.add(currentBean);
                            }
                            isExists = true;
                            count = j;
                        }
                    }
                    //当日的数据在服务器没有找到(说明停牌，需要把前一日的对应数据复制到当前日期)
                    if (!isExists) {
                        if (tempBean != null) {
                            currentBean.setSubjectClosePrice(tempBean.getSubjectClosePrice());
                            currentBean.setOptionClosePrice(tempBean.getOptionClosePrice());
                            currentBean.setTimeFlag(true);

                        } else {
                            currentBean.setSubjectClosePrice(0.0F);
                            currentBean.setOptionClosePrice(-1.0F);
                        }
                    }
                    // Implied volatility is computed from the day time, both closes, the rule's
                    // interest rate and exercise date (converted to ms), and the option's strike
                    // and call/put flag.
                    double volatility = OptionMath.impliedVolatility(
                            historyDays.get(i).getTime() * 1000L,
                            historyDays.get(i).getSubjectClosePrice(),
                            historyDays.get(i).getOptionClosePrice(),
                            ruleBean.getDbInterestRate(),
                            ruleBean.getExeDate() * 1000L,
                            codeBean.getOption().getStrikePrice(),
                            codeBean.getOption().getCPFlag());
                    // A flagged day reuses the previous day's volatility instead of the computed
                    // one, so a Tuesday with no data repeats Monday's value in the curve.
                    if (historyDays.get(i).isTimeFlag()) { //停牌的，设置为前一天的数据
                        if (i > 0) {
                            double preVolatility = historyDays.get(i - 1).getVolatilityValue();
                            historyDays.get(i).setVolatilityValue(preVolatility);
                            iv.add(preVolatility);
                        }
                    } else {
                        historyDays.get(i).setVolatilityValue(volatility);
                        iv.add(volatility);
                    }
                }
                if (rangePosition == 4 && complementList != null) {
                    historyDays = complementList;
                }
                // resBean is the object held in optionHistoryDataMap, so its list is replaced by
                // the aligned days.
                resBean.setHistoryList(historyDays);
            }
            // With no reply, an empty server list, or codeBean or ruleBean missing, an empty
            // volatility list is still pushed along with the range label.
            historyVolatilityView.setVolatilityList(iv);
            historyVolatilityView.setHistoryData(historyDays);
            historyVolatilityView.setTradeCode(volatility_rangeList[rangePosition]);
            historyVolatilityView.invalidate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a theme change both views and the back icon are restyled, and the popups are
        // dropped so they are rebuilt in the new colors.
        if (isThemeChanging) {// 如果切换了主题
            optionVolatilityView.onThemeChanged();
            historyVolatilityView.refreshTheme();
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                btn_title_left.updateIcon(R.drawable.ic_back_light);
                btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
            } else {
                btn_title_left.updateIcon(R.drawable.ic_back);
                btn_title_left.setColorRes(R.color.color_orange);
            }

            if (cyclePopup != null) {
                cyclePopup.dismiss();
                cyclePopup = null;
            }
            if (rangePopup != null) {
                rangePopup.dismiss();
                rangePopup = null;
            }
        }
        // initColor runs on every resume whether or not the theme changed.
        initColor();
        InfoCollectManager.saveContract(marketId, nameId);
    }

    /**
     * activity窗口获得或失去焦点时被调用,在onResume之后或onPause之后
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 第一次获取了全屏尺寸（竖屏尺寸）
        if (isInitializationFlag) {
            // Runs only on the first focus change: the orientation lock from onCreate is released,
            // and centerHeight becomes the layout's longer side minus extendHeight. For example,
            // 2200 − 250 = 1950.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            centerHeight = Math.max(option_volatility_mainLayout.getHeight(), option_volatility_mainLayout.getWidth()) - extendHeight;
            AppLogger.log("App", "Other", ACTIVITY_FLAG + "_onWindowFocusChanged：" + option_volatility_mainLayout.getHeight() + ",图表视图高度:" + centerHeight + ",View高度:" + option_volatility_layout.getHeight());
            // The intraday view is rescaled here only when its trend is visible; refreshView then
            // rescales both views anyway.
            if (optionVolatilityView != null && optionVolatilityView.isTrendVisible()) {
                optionVolatilityView.setScale(centerHeight, dm.widthPixels);
            }
            refreshView();
            isInitializationFlag = false;
        }
    }


    public void setMyRequestedOrientation(boolean rotate) {
        // Does nothing before initView has found the layout. true follows the sensor, false locks
        // portrait.
        if (option_volatility_layout == null) {
            return;
        }
        if (rotate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The single guide popup; showMiniGuide does nothing while it is showing.
     */
    PopupWindow miniPopup;

    public void dismissCyclePopup() {
        if (cyclePopup != null) {
            cyclePopup.dismiss();
        }
    }

    public void dismissRangePopup() {
        if (rangePopup != null) {
            rangePopup.dismiss();
        }
    }

    /**
     * 滑动分发
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a contract slide is running, every event is dropped.
        if (isUpDownAnimating) {
            return false;
        }
        // While the history cursor is enabled or the crosshair is shown, or when either view is
        // null, touches skip swipe detection.
        if (historyVolatilityView == null || historyVolatilityView.isCursorEnabled()) {
            return super.dispatchTouchEvent(ev);
        } else if (optionVolatilityView == null || optionVolatilityView.isCrosshairShown()) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture clears the contract-switch flag set by the previous swipe.
            isKlineUpAndDown = false;
        }
        if (ev.getPointerCount() == 1) {
            if (action == MotionEvent.ACTION_DOWN) {
                motionEventCoord = new SlideTracker(ev.getX(), ev.getY());
            }

            if (action == MotionEvent.ACTION_MOVE) {
                if (motionEventCoord == null) {
                    return super.dispatchTouchEvent(ev);
                }
                // Offsets are start minus current, so a negative y_temp means the finger moved
                // down.
                float x_temp = motionEventCoord.getOrigin() - ev.getX();
                float y_temp = motionEventCoord.getLimit() - ev.getY();
                int width = getWindowManager().getDefaultDisplay().getWidth();
                int height = getWindowManager().getDefaultDisplay().getHeight();
                int tempHeight = height;
                if (tempHeight > width) {
                    tempHeight = width;
                }
                // A swipe needs |dy| greater than a quarter of the short screen side and a slope
                // steeper than height/width. On 1080×2200 that means |dy| > 270 px and |dy| >
                // about 2.04·|dx|.
                if (Math.abs(y_temp) * 4 > tempHeight && Math.abs(y_temp) * width > Math.abs(x_temp) * height) {
                    if (y_temp < 0) {
                        upOrDown = 0;
                    } else {
                        upOrDown = 1;
                    }
                    if (upOrDown != -1) {
                        // The tracker is cleared so the rest of the gesture cannot switch again,
                        // and false keeps this move from reaching the views.
                        isKlineUpAndDown = true;
                        motionEventCoord = null;
                        redirect("onUp", marketId, nameId, upOrDown);
                        upOrDown = -1;
                        return false;
                    }
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Toast显示隐含波动率页面可点击的Tab内容
     *
     * @param content 显示的内容
     */
    public void showMiniGuide(String content, View showView, String promptID, int marginX, int marginY, int drawable, final boolean isAnchorView, int gravity, final boolean isCenter, final int type) {
        // While a guide is already shown, a new one is ignored.
        try {
            if (miniPopup != null && miniPopup.isShowing()) {
                return;
            }
            final TextView pop_content = new TextView(this);
            pop_content.setText(content);
            int textSize = 15;
            TradeUtils.setTextSize(pop_content, textSize);
            pop_content.setGravity(Gravity.CENTER);
            pop_content.setTextColor(Color.WHITE);
            int padding = (int) (4 * DeviceInfo2.displayMetrics.density);
            pop_content.setPadding(padding, padding, padding, padding);
            // The guide is not focusable and accepts outside touches, so the page stays usable
            // while the guide is shown.
            miniPopup = new PopupWindow(pop_content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            miniPopup.setBackgroundDrawable(getResources().getDrawable(drawable));
            miniPopup.setAnimationStyle(R.style.anim_alpha);
            miniPopup.setFocusable(false);
            miniPopup.getContentView().setOnClickListener(new MiniPopupDismissListener(this));

            miniPopup.setOutsideTouchable(true);
            // 解决popWindow无法响应外部事件：设置setTouchInterceptor，在其中拦截touch事件
            miniPopup.setTouchInterceptor(new MiniPopupTouchListener(this));

            if (isAnchorView) {
                int viewWidth = showView.getWidth();
                if (isCenter) {   //以anchor为中心
                    if (type == 1) { //anchor是全屏宽
                        // Before the popup is shown, its width and measured width can both be 0,
                        // so the width falls back to twice the padding plus the measured text
                        // width.
                        int contentViewWidth = pop_content.getWidth() == 0 ? pop_content.getMeasuredWidth() : pop_content
                                .getWidth();
                        if (contentViewWidth == 0) {
                            contentViewWidth = padding * 2 + (int) pop_content.getPaint().measureText(content);
                        }
                        // Type 1 centers the guide under the anchor: a 300 px guide under a 1000
                        // px anchor gets marginX = 350.
                        marginX = -(contentViewWidth - viewWidth) / 2;

                    } else if (type == 2) { //anchor是一半的宽度，此处是toast显示在anchor的中心位置
                        int contentViewWidth = pop_content.getWidth() == 0 ? pop_content.getMeasuredWidth() : pop_content
                                .getWidth();
                        if (contentViewWidth == 0) {
                            contentViewWidth = padding * 2 + (int) pop_content.getPaint().measureText(content);
                        }
                        // Type 2 puts the guide's right edge at the anchor's center: a 200 px
                        // anchor and a 300 px guide give marginX = −200.
                        marginX = -(contentViewWidth - viewWidth / 2);
                    }
                }
                miniPopup.showAsDropDown(showView, marginX, marginY);

            } else {
                miniPopup.showAtLocation(showView, gravity, marginX, marginY);
            }
            // The prompt is marked only after showing succeeds; an exception before this point
            // leaves it unmarked, so it can appear again.
            PromptConfig.markPromptShown(promptID);
        } catch (Exception e) {
        }
    }

    /**
     * 显示提示pop 历史波动率范围线
     */
    public void showHintPop() {
        // Shown only while the prompt ID has not been marked; showMiniGuide marks the same ID, so
        // the hint appears once. The arrow drawable follows the theme.
        if (PromptConfig.shouldShowPrompt("ShowVolatilityRangePop")) {
            try {

                int drawable = ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_prompt_red_up_2 : R.drawable.ic_prompt_red_up_2_light;
                String content = getString(R.string.cycleRangeHint);
                TextView pop_content = new TextView(this);
                pop_content.setText(content);
                TradeUtils.setTextSize(pop_content, 15);
                pop_content.setGravity(Gravity.CENTER);
                pop_content.setTextColor(Color.WHITE);
                int padding = (int) (4 * dm.density);
                pop_content.setPadding(padding, padding, padding, padding);
                pop_content.getPaint();
                // Both orientations anchor the guide on the range button, centered with type 2.
                if (isPortrait) {
                    int miniWidth = Math.min(dm.widthPixels, dm.heightPixels);
                    int temp = (int) (30 * dm.density);
                    showMiniGuide(content, act_title_right_btn_1, "ShowVolatilityRangePop", temp, 0, drawable, true, Gravity.TOP, true, 2);
                } else {
                    int temp = (int) -(30 * dm.density);
                    showMiniGuide(content, act_title_right_btn_1, "ShowVolatilityRangePop", temp, 0, drawable, true, Gravity.TOP, true, 2);
                }
            } catch (Exception e) {
                AppLogger.logException("历史波动率范围入口pop提示异常", e, false);
            }
        }
    }


    /**
     * Of the gesture callbacks only onLongPress acts; these return false so the events are not
     * consumed.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
}
