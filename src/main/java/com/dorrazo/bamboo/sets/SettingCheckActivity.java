/*
 * Shows a two-tab screen, futures and options, with the stored default order price type for
 * stop-loss and take-profit in each. onCreate runs initData to read four type ids from
 * preferences, then initColor, then finds the views. It then calls initFuturPriceViews and
 * initOptionPriceViews, which turn each id into label text, a tip and a Bundle entry. Tapping a
 * row goes to a helper listener class, and the price-type picker is one lazily built PanelHost
 * that all four inputs share through showInputPopup. onResume rebuilds colors and drops that popup
 * after a theme change, and the back key closes the popup before it closes the screen.
 */
package com.dorrazo.bamboo.sets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.common.log.AppLogger;
import c.h.c.d.theme.anim.StatusBarTheme;

/**
 * 止损止盈默认委托价格设置界面
 */
public class SettingCheckActivity extends BaseActivity {
    /**
     * Starts at 0 (futures tab) and becomes 1 only when the launching intent asks for the option
     * tab.
     */
    private int selectedTabIndex = 0;
    /**
     * These field initializers give the first theme's colors at construction; initColor replaces
     * them once the theme preference has been read.
     */
    int orangeColor = AppUtils.getAppColor(R.color.color_orange);
    int textColor = AppUtils.getAppColor(R.color.color_white_f0f0f0);
    int hintColor = AppUtils.getAppColor(R.color.color_white_aaaaaa);
    private View titleView;
    private TextView titleText;
    private View futurPriceView;
    private View optionPriceView;
    private LinearLayout stopLossLayout;
    private LinearLayout stopProfitLayout;
    private LinearLayout optionStopLossLayout;
    private LinearLayout optionStopProfitLayout;
    private CustomButtonWithAnimationBg backButton;
    private CustomTabLayoutCommon tabLayout;
    private CustomTabLayoutCommon.TabItem futurTabItem;
    private CustomTabLayoutCommon.TabItem optionTabItem;
    DisplayMetrics displayMetrics;
    /**
     * These four defaults hold only until initData overwrites them from preferences in onCreate.
     */
    int stopLossTypeId = 4;//止损默认委托价格
    int stopWinTypeId = 4;//止盈默认委托价格
    /**
     * initData falls back to 1 for the two option ids, not to this 4.
     */
    int optionStopLossTypeId = 4;//止损默认委托价格
    int optionStopWinTypeId = 4;//止盈默认委托价格
    InputUseTextView stopProfitPrice;
    InputUseTextView stopLossPrice;
    InputUseTextView optionStopProfitPrice;
    InputUseTextView optionStopLossPrice;
    Bundle stopLossArgs;
    Bundle stopWinArgs;
    Bundle optionStopLossArgs;
    Bundle optionStopWinArgs;
    /**
     * Built on first use by showInputPopup and then reused for every price input; onResume sets it
     * to null after a theme change so that the next show builds it again with the new background.
     */
    public PanelHost inputPopup;
    TextView stopProfitText, stopProfitTip, stopLossTip, stopLossLabel;
    TextView optionStopProfitLabel, optionStopProfitTip, optionStopLossTip, optionStopLossLabel;
    /**
     * Filled from a string array resource in initData.
     */
    String[] priceTypeLabels;

    /**
     * 显示价格类型选择弹窗，仅对四个价格输入框生效
     */
    static void showInputPopup(SettingCheckActivity activity, int inputType, View view,
            PanelHost.OnContractSelectListener valueListener, Bundle args,
            PanelHost.CurrencyListener currencyListener) {
        // The popup is built only once; its layout, background, animation and dismiss listener are
        // set here and kept for all later calls.
        if (activity.inputPopup == null) {
            View inputView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
            activity.inputPopup = new PanelHost(null, activity, inputView, activity.displayMetrics, -1, -1, inputType);
            activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(R.color.color_dark_646363)));
            activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            PanelHost popup = activity.inputPopup;
            // The dismiss listener gets both the activity and this popup instance, so it is
            // attached only at creation time.
            popup.setOnDismissListener(new CheckTextColorListener(activity, popup));
        }
        // A view whose id is not one of the four price inputs gets no popup shown, although the
        // popup may already have been created above.
        if (view.getId() == R.id.stoploss_price || view.getId() == R.id.stopprofit_price
                || view.getId() == R.id.stoploss_option_price || view.getId() == R.id.stopprofit_option_price) {
            // The decor view is the anchor, and the picked view, both listeners and the caller's
            // Bundle are passed on to the popup.
            activity.inputPopup.showInput(inputType, activity.getWindow().getDecorView(), 80, view, null,
                    valueListener, currencyListener, 0, -100000, args, null);
        }
    }

    /**
     * Dismisses only a popup that exists and is showing, so it is harmless to call before the
     * popup has been built.
     */
    public void closeInputPopup() {
        PopupWindow window = inputPopup;
        if (window != null && window.isShowing()) {
            inputPopup.dismiss();
        }
    }

    /**
     * Theme value 1, which is also the default when the preference is missing, selects the first
     * color set; any other value selects the second.
     */
    public void initColor() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            orangeColor = AppUtils.getAppColor(R.color.color_orange);
            textColor = AppUtils.getAppColor(R.color.color_white_f0f0f0);
            hintColor = AppUtils.getAppColor(R.color.color_white_aaaaaa);
        } else {
            orangeColor = AppUtils.getAppColor(R.color.color_orange_fc7f4d);
            textColor = AppUtils.getAppColor(R.color.color_dark_303030);
            hintColor = AppUtils.getAppColor(R.color.color_dark_646363);
        }
    }

    /**
     * Makes new Bundles on each call, so any types put into the old ones are lost. It must run
     * before either init*PriceViews method.
     */
    public void initData() {
        stopLossArgs = new Bundle();
        stopWinArgs = new Bundle();
        optionStopLossArgs = new Bundle();
        optionStopWinArgs = new Bundle();
        priceTypeLabels = getResources().getStringArray(R.array.lossWinOrderPriceShow);
        // The futures ids fall back to 4 when the preference is missing.
        stopLossTypeId = AppUtils.readIntPref("stoplossPriceTypeIdKey", 4);
        stopWinTypeId = AppUtils.readIntPref("stopprofitPriceTypeIdKey", 4);
        // The option ids fall back to 1 when the preference is missing, so a fresh install shows a
        // different default on each tab.
        optionStopLossTypeId = AppUtils.readIntPref("stoplossOptionPriceTypeIdKey", 1);
        optionStopWinTypeId = AppUtils.readIntPref("stopprofitOptionPriceTypeIdKey", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_check);
        StatusBarTheme.applyStatusBarStyle(this);
        // An empty DisplayMetrics instance, later handed to the PanelHost constructor.
        displayMetrics = new DisplayMetrics();
        // Must run before the views are filled in: it creates the bundles and loads the type ids
        // that initFuturPriceViews and initOptionPriceViews read.
        initData();
        initColor();
        // Converts 10 dp into pixels for the back button padding; at density 2.0 this gives 20,
        // and the cast to int truncates a fractional result.
        final int paddingTopBottom = (int) (10 * DeviceInfo2.displayMetrics.density);
        titleText = (TextView) findViewById(R.id.act_title);
        titleText.setText(R.string.sotplossAndProfitPriceType);
        backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
                paddingTopBottom, paddingTopBottom,
                paddingTopBottom, paddingTopBottom,
                new CheckClickListener(this));
        // setupIcon has just set the default-theme icon and color, so only the other theme needs
        // this override.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            backButton.updateIcon(R.drawable.ic_back_light);
            backButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        titleView = findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);

        futurPriceView = getLayoutInflater().inflate(R.layout.layout_futur_price_type, null);
        optionPriceView = getLayoutInflater().inflate(R.layout.layout_option_price_type, null);
        // Both tab pages are inflated in advance and handed to the tab layout as content views.
        futurTabItem = new CustomTabLayoutCommon.TabItem("期货", "futur", futurPriceView);
        optionTabItem = new CustomTabLayoutCommon.TabItem("期权", "option", optionPriceView);
        //往item里边塞标签啊
        stopLossLayout = (LinearLayout) futurPriceView.findViewById(R.id.layout_stoploss);
        stopProfitLayout = (LinearLayout) futurPriceView.findViewById(R.id.layout_stopprofit);
        stopProfitText = (TextView) futurPriceView.findViewById(R.id.stopprofit_text);
        stopProfitPrice = (InputUseTextView) futurPriceView.findViewById(R.id.stopprofit_price);
        stopProfitTip = (TextView) futurPriceView.findViewById(R.id.item_profit_tip);
        // All four tips start hidden, and the init*PriceViews methods show a tip only for type 4.
        stopProfitTip.setVisibility(View.GONE);
        stopLossLabel = (TextView) futurPriceView.findViewById(R.id.stoploss_text);
        stopLossPrice = (InputUseTextView) futurPriceView.findViewById(R.id.stoploss_price);
        stopLossTip = (TextView) futurPriceView.findViewById(R.id.item_loss_tip);
        stopLossTip.setVisibility(View.GONE);

        optionStopLossLayout = (LinearLayout) optionPriceView.findViewById(R.id.layout_option_stoploss);
        optionStopProfitLayout = (LinearLayout) optionPriceView.findViewById(R.id.layout_option_stopprofit);
        optionStopProfitLabel = (TextView) optionPriceView.findViewById(R.id.stopprofit_option_text);
        optionStopProfitPrice = (InputUseTextView) optionPriceView.findViewById(R.id.stopprofit_option_price);
        optionStopProfitTip = (TextView) optionPriceView.findViewById(R.id.item_profit_option_tip);
        optionStopProfitTip.setVisibility(View.GONE);
        optionStopLossLabel = (TextView) optionPriceView.findViewById(R.id.stoploss_option_text);
        optionStopLossPrice = (InputUseTextView) optionPriceView.findViewById(R.id.stoploss_option_price);
        optionStopLossTip = (TextView) optionPriceView.findViewById(R.id.item_loss_option_tip);
        optionStopLossTip.setVisibility(View.GONE);
        // The futures types go into stopLossArgs and stopWinArgs, the option types into
        // optionStopLossArgs and optionStopWinArgs.
        initFuturPriceViews();
        initOptionPriceViews();
        // Uses the app-wide DeviceInfo2 metrics for the tabs, not the empty displayMetrics field.
        tabLayout = (CustomTabLayoutCommon) findViewById(R.id.optionTab);
        tabLayout.setIndicatorHeight(2);
        tabLayout.setUseAltItemLayout(true);
        tabLayout.setTabItems(tabSwitchListener, DeviceInfo2.displayMetrics,
                new CustomTabLayoutCommon.TabItem[]{futurTabItem, optionTabItem});
        // Only the exact extra value "option" picks the option tab; a missing extra or any other
        // value keeps the futures tab.
        if (getIntent() != null && getIntent().getStringExtra("FuturOrOptionType") != null && getIntent().getStringExtra("FuturOrOptionType").equals("option")) {
            selectedTabIndex = 1;
        }
        // Since selectedTabIndex can only be 0 or 1 here, this selects the same tab index.
        if (selectedTabIndex != 0) {
            tabLayout.resetIndex(1);
        } else {
            tabLayout.resetIndex(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) return true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only closes an open picker, and a later press leaves the
            // screen.
            PopupWindow window = inputPopup;
            if (window != null && window.isShowing()) {
                closeInputPopup();
                return true;
            }
            // This is the same finish-and-animate pair that goBack runs.
            finishImpl();
            animationActivityGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }    /********************
     * 切换标签监听器
     **********************/
    private CustomTabLayoutCommon.OnTabSelectListener tabSwitchListener = new CheckTabChangeListener(this);

    /****************************
     * 止损输入框选择器
     **************************/
    PanelHost.CurrencyListener stopLossInputListener = new StopLossTypeSelectListener(this);

    /****************************
     * 止盈输入框选择器
     **************************/
    PanelHost.CurrencyListener stopProfitInputListener = new StopProfitTypeSelectListener(this);

    /****************************
     * 止损输入框选择器
     **************************/
    PanelHost.CurrencyListener optionStopLossInputListener = new StopLossOptionTypeSelectListener(this);

    /****************************
     * 止盈输入框选择器
     **************************/
    PanelHost.CurrencyListener optionStopProfitInputListener = new StopWinTypeSelector(this);

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen in a static field of the trading service each time it comes to the
        // front.
        BambooTradingService.currentContext = this;
        // When a theme change is flagged, the colors are reloaded first so that the text colors
        // set below use the new theme.
        if (isThemeChanging) {
            this.initColor();
            // The old popup is themed and dismissed, then dropped, so showInputPopup builds a new
            // one with the new background color.
            if (null != inputPopup) {
                inputPopup.applyTheme();
                this.closeInputPopup();
                inputPopup = null;
            }
            // Only the futures tab views are recolored here.
            stopLossPrice.setTextColor(hintColor);
            stopLossTip.setTextColor(hintColor);
            stopLossLabel.setTextColor(textColor);
            stopProfitPrice.setTextColor(hintColor);
            stopProfitTip.setTextColor(hintColor);
            stopProfitText.setTextColor(textColor);
        }
        // Any exception while swapping the back icon is logged, and the flag is cleared in both
        // paths so the theme work is not retried on every resume.
        try {
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    backButton.updateIcon(R.drawable.ic_back_light);
                    backButton.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    backButton.updateIcon(R.drawable.ic_back);
                    backButton.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("止损止盈默认委托价格设置界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    /**
     * Maps each stored id to label text and a Bundle entry: id 1 or 3 only sets the text, 4 also
     * shows the limit-move tip, and any other id leaves the label, tip and Bundle unchanged.
     */
    public void initFuturPriceViews() {
        // For example, a stored 3 shows the super-price text and puts 3 under "stopLossType" in
        // stopLossArgs.
        switch (stopLossTypeId) {
            case 1://对手价
                stopLossPrice.setText(R.string.competitorPrice);
                stopLossArgs.putInt("stopLossType", 1);
                break;
            case 4://市场价
                stopLossPrice.setText(R.string.marketPrice);
                stopLossTip.setVisibility(View.VISIBLE);
                AppUtils.setTextFromRes(R.string.limitMovePrice, stopLossTip);
                stopLossArgs.putInt("stopLossType", 4);
                break;
            case 3://超价
                stopLossPrice.setText(R.string.superPrice);
                stopLossArgs.putInt("stopLossType", 3);
                break;
        }

        switch (stopWinTypeId) {
            case 1://对手价
                stopProfitPrice.setText(R.string.competitorPrice);
                stopWinArgs.putInt("stopWinType", 1);
                break;
            case 4://市场价
                stopProfitPrice.setText(R.string.marketPrice);
                stopProfitTip.setVisibility(View.VISIBLE);
                AppUtils.setTextFromRes(R.string.limitMovePrice, stopProfitTip);
                stopWinArgs.putInt("stopWinType", 4);
                break;
            case 3://超价
                stopProfitPrice.setText(R.string.superPrice);
                stopWinArgs.putInt("stopWinType", 3);
                break;
        }
        // The whole row, not just the price text, takes the tap, and each row gets its own helper
        // listener holding this activity.
        stopLossLayout.setOnClickListener(new CheckResetColorListener(this));
        stopProfitLayout.setOnClickListener(new SettingCheckFirstTabListener(this));
    }

    /**
     * Same mapping as the futures tab, but the text goes to the option views and the types into
     * optionStopLossArgs and optionStopWinArgs.
     */
    public void initOptionPriceViews() {
        switch (optionStopLossTypeId) {
            case 1://对手价
                optionStopLossPrice.setText(R.string.competitorPrice);
                optionStopLossArgs.putInt("stopLossType", 1);
                break;
            case 4://市场价
                optionStopLossPrice.setText(R.string.marketPrice);
                optionStopLossTip.setVisibility(View.VISIBLE);
                AppUtils.setTextFromRes(R.string.limitMovePrice, optionStopLossTip);
                optionStopLossArgs.putInt("stopLossType", 4);
                break;
            case 3://超价
                optionStopLossPrice.setText(R.string.superPrice);
                optionStopLossArgs.putInt("stopLossType", 3);
                break;
        }

        switch (optionStopWinTypeId) {
            case 1://对手价
                optionStopProfitPrice.setText(R.string.competitorPrice);
                optionStopWinArgs.putInt("stopWinType", 1);
                break;
            case 4://市场价
                optionStopProfitPrice.setText(R.string.marketPrice);
                optionStopProfitTip.setVisibility(View.VISIBLE);
                AppUtils.setTextFromRes(R.string.limitMovePrice, optionStopProfitTip);
                optionStopWinArgs.putInt("stopWinType", 4);
                break;
            case 3://超价
                optionStopProfitPrice.setText(R.string.superPrice);
                optionStopWinArgs.putInt("stopWinType", 3);
                break;
        }
        // These click listeners are set each time this method runs, so calling it again replaces
        // the earlier ones.
        optionStopLossLayout.setOnClickListener(new SettingCheckSecondTabListener(this));
        optionStopProfitLayout.setOnClickListener(new SettingCheckThirdTabListener(this));
    }

    /**
     * 关闭界面并执行返回动画
     */
    static void goBack(SettingCheckActivity activity) {
        // A static helper for listener classes: it ends the screen with the same back animation
        // that the back key uses.
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
