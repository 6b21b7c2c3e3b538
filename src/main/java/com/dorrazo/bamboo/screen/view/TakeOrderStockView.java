/*
 * Builds a stock order-entry screen inside a themed LinearLayout and keeps it in step with quotes,
 * account funds and order lists. setupViews must run first: it inflates the layout, binds every
 * widget field and wires the listeners, and until then those fields are null. switchMode later
 * rebinds the same fields to the widgets of either the stock layout or the US layout, so any other
 * method acts on whichever layout is current. setContract and updateQuote store the contract
 * identifiers and latest quote that setPriceTexts and updateHandNum read. showList turns position,
 * deal, pending and order beans into string-keyed row maps for four OrderListPanel tabs, caching
 * names and decimals in the host activity's cNameAndDecimal map, so the context must be a
 * WatchChartTakeOrderActivity.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.draw.core.util.DrawUtils;

import com.dorrazo.advanced.bambooutils.utils.PreferenceUtils;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.AdjustHandNumEditText;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ListExpandItem;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorFrameLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 股票交易下单界面视图
 */
public class TakeOrderStockView extends ColorLinearLayout {

    /** 买卖方向Tab */
    private CustomTabLayoutCommon bidAskTabs;

    // 主要UI区域
    /** 主要UI区域 */
    private View contentView;

    // 头部账户信息区域
    /** 头部账户信息区域 */
    private ColorLinearLayout moneyInfoView;

    /** 美股模式下的剩余次数布局 */
    private LinearLayout remainingTimesLayout;

    /** 权益文本控件 */
    private TextView equityText;

    /** 资金文本控件 */
    private TextView fundsText;

    /** 次数文本控件 */
    private TextView timesText;

    /** 股票模式下的下单布局 */
    private LinearLayout stockOrderLayout;

    /** 美股模式下的下单布局 */
    private LinearLayout usOrderLayout;

    /** 美股买入按钮文本控件 */
    private TextView usBidText;

    /** 美股卖出按钮文本控件 */
    private TextView usAskText;

    // 合约选择相关
    /** 合约搜索输入框 */
    InputUseTextView searchInput;

    /** 合约标题视图 */
    private View contractTitleView;

    /** 合约锁布局 */
    private ColorFrameLayout lockLayout;

    /** 合约锁图标 */
    private ColorImageView lockIcon;

    /** 合约图标 */
    private ColorImageView contractIcon;

    // 手数（交易数量）输入控件
    /** 手数输入框 */
    AdjustHandNumEditText handNumInput;

    // 价格输入控件
    /** 价格输入框 */
    AdjustPriceEditText priceInput;

    /** 买入按钮 */
    View bidButton;

    /** 卖出按钮 */
    View askButton;

    /** 买入价格显示文本 */
    TextView bidPriceText;

    /** 卖出价格显示文本 */
    TextView askPriceText;

    /** 行情数据视图 */
    private SimpleInfoView quoteView;

    /** 各类订单tab合集 */
    CustomTabLayoutCommon orderTabs;

    // 订单列表面板
    /** 持仓面板 */
    OrderListPanel positionPanel;

    /** 委托面板 */
    private OrderListPanel orderPanel;

    /** 成交面板 */
    OrderListPanel donePanel;

    /** 挂单面板 */
    OrderListPanel cancelPanel;

    /** 当前展示的合约 */
    private QuoteBean quote;

    /** 是否美股模式 */
    boolean usMode = false;

    /** 买入超价 */
    String bidSuper = "0";

    /** 卖出超价 */
    String askSuper = "-0";

    /** 市场ID */
    int marketId = -1;

    /**
     * Contract id paired with marketId; together they key the super-price lookup in
     * loadSuperPrices, the position lookup in updateHandNum and the code text in setContract.
     */
    int nameId = 0;

    /**
     * Price decimal places from setContract; every price setPriceTexts writes on the buy and sell
     * buttons is formatted with it.
     */
    private int decimals = 0;

    /**
     * Holds the mergeName passed to setContract; the same value is also joined into the search
     * text and used as the security-type cache key there.
     */
    String displayCode = "";
    /** 价格模式 */
    int priceMode = 0;
    /** 金额小数位数 */
    private int valueDecimals = 2;

    /** 输入控件点击监听 */
    private View.OnClickListener inputClickListener;

    /** 价格输入控件监听 */
    private InputUseTextView.OnFocusListener priceLongPressListener;

    /** 合约标题点击监听 */
    private View.OnClickListener contractClickListener;

    /** 上下文对象 */
    Context context;

    // 买卖Tab切换监听
    CustomTabLayoutCommon.OnTabSelectListener tabPageListener = new TakeOrderStockPageListener(this);

    // 订单列表Tab切换监听
    private CustomTabLayoutCommon.OnTabSelectListener tabChangeListener = new TakeOrderStockTabChangeListener(this);

    /**
     * Quick-order listener; setupViews and switchMode attach it to whichever price input is
     * current, so both layouts share it.
     */
    private PanelHost.OnViewSelectedListener fastOrderListener = new TakeOrderStockKeyListener(this);

    // 价格改变回调
    private InputUseTextView.OnValueChangeListener priceValueListener = new TakeOrderInputCallback(this);

    // 下单按钮回调
    private View.OnClickListener orderButtonClickListener = new TakeOrderClickListener(this);

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public TakeOrderStockView(Context context, AttributeSet attrs) {
        // Only delegates to the themed parent; no child views exist until setupViews inflates the
        // content, so every widget field is still null here.
        super(context, attrs);
    }

    /**
     * 设置主题
     *
     * @param mTheme 主题
     */
    @Override
    public void setTheme(Resources.Theme mTheme) {
        // Applies the new theme through the parent class before the layout pass below.
        super.setTheme(mTheme);
        // Forces a new measure and layout pass so the views are redrawn under the new theme.
        requestLayout();
    }

    /**
     * 加载买入卖出超价设置
     */
    final void loadSuperPrices() {
        // Markets for which TradeUtils.supportsMarketPrice is true take their super values from
        // the global TradeUtils getters. Other markets use the per-breed config for this contract,
        // or the fixed pair "1"/"-1" when none exists. The result overwrites whatever setContract
        // stored, and setPriceTexts calls this on each mode-3 refresh.
        if (TradeUtils.supportsMarketPrice(marketId)) {
            // Inside the market-price group, markets that pass isShanghaiBasicService read the
            // US-stock getters and all others read the stock getters.
            if (TradeUtils.isShanghaiBasicService(marketId)) {
                bidSuper = TradeUtils.getUsStockBidSuper();
                askSuper = TradeUtils.getUsStockAskSuperValue();
            } else {
                bidSuper = TradeUtils.getStockBidSuper();
                askSuper = TradeUtils.getStockAskSuper();
            }
        } else {
            // The breed config is looked up by the same marketId and nameId pair that setContract
            // stored.
            SetInfoBreedJson bSetInfo = SetInfoManager.getInstance().getBreedJsonByContract(marketId, nameId);
            if (bSetInfo != null) {
                // The float multipliers from the config are turned into text, because
                // setPriceTexts later reads bidSuper and askSuper back with Float.parseFloat.
                bidSuper = DrawUtils.appendFloatAndSuffix(new StringBuilder(), bSetInfo.bidSuperPrice, "");
                askSuper = DrawUtils.appendFloatAndSuffix(new StringBuilder(), bSetInfo.askSuperPrice, "");
            } else {
                // Fallback when the contract has no breed config: a multiplier of one tick on the
                // buy side, with the sign of askSuper deciding which way the sell price moves in
                // setPriceTexts.
                bidSuper = "1";
                askSuper = "-1";
            }
        }
    }

    /**
     * 根据当前持仓状态，更新下单界面上最大手数输入控制。
     */
    private void updateHandNum() {
        // Sets the hand input's position-based maximum from the open quantity of the cached
        // position for the current contract, found by trade type code, option display code and two
        // fixed "1" filters. The maximum becomes 0 when no such position exists or its quantity
        // will not parse. showList calls this after each list refresh, and setMaxOrderVol calls it
        // too.
        String type = TradeDataCache.getTradeTypeCode(marketId);
        // The target id comes from marketId and nameId, so setContract must have run for the
        // lookup to match the current contract.
        String targetID = TradeUtils.getOptionDisplayCode(marketId, nameId);
        FixPositionResBean localObj = AppUtils.findPosition(TradeDataCache.positionList, type, targetID, "1", "1");
        if (localObj != null) {
            try {
                // The quantity is parsed as a float and cast to int, which cuts off any fraction:
                // "300.0" gives 300 and "150.7" gives 150.
                int maxHandNum = (int) Float.parseFloat(localObj.getOpenQty());
                handNumInput.setMaxHandNumInfo(maxHandNum, "updateHandNum()");
            } catch (NumberFormatException e) {
                // Text that is not a number still leaves a defined maximum of 0 rather than the
                // previous contract's value.
                handNumInput.setMaxHandNumInfo(0.0F, "updateHandNum()");
            }
        } else {
            handNumInput.setMaxHandNumInfo(0.0F, "updateHandNum()");
        }
    }

    /**
     * 锁定合约 T:锁定
     * @param isLock 是否锁定
     */
    public void setContractLock(boolean isLock) {
        // Either branch keeps the search input clickable with inputClickListener. Unlocked, the
        // contract title becomes clickable again and the normal edit background, search icon and
        // open-lock icon are set. Locked, only the title is made non-clickable and the forbidden
        // drawables are shown. The drawable set depends on the "theme" preference (default 1):
        // value 1 selects one set and any other value the light set.
        if (!isLock) {
            int conractBackgroud;
            int conractImage;
            int lockImage;
            // A missing preference counts as theme 1, so the first set is the default.
            if (PreferenceUtils.getInt("theme", 1) == 1) {
                conractBackgroud = R.drawable.selector_edit_bg;
                conractImage = R.drawable.ic_search;
                lockImage = R.drawable.ic_lock_open;
            } else {
                conractBackgroud = R.drawable.selector_edit_bg_light;
                conractImage = R.drawable.ic_search_light;
                lockImage = R.drawable.ic_lock_open_light;
            }

            // Clickable is set before the listener is attached, and the listener is attached again
            // each time, so the unlocked state recovers even if the view was rebound by
            // switchMode.
            searchInput.setClickable(true);
            searchInput.setOnClickListener(inputClickListener);
            searchInput.setBackgroundResource(conractBackgroud);
            // The title listener is attached again because switchMode may have rebound
            // contractTitleView to the US layout's title view.
            contractTitleView.setClickable(true);
            contractTitleView.setOnClickListener(contractClickListener);
            lockIcon.setBackgroundResource(lockImage);
            contractIcon.setBackgroundResource(conractImage);
        } else{
            // The search input stays usable while locked; only the title view below loses its
            // clickability.
            searchInput.setClickable(true);
            searchInput.setOnClickListener(inputClickListener);
            int conractBackgroud;
            int conractImage;
            int lockImage;
            if (PreferenceUtils.getInt("theme", 1) == 1) {
                conractBackgroud = R.drawable.shape_cornerline_forbid_dark_bg;
                conractImage = R.drawable.ic_search_forbid;
                lockImage = R.drawable.ic_contract_lock;
            } else {
                conractBackgroud = R.drawable.shape_cornerline_dark_forbid_bg_light;
                conractImage = R.drawable.ic_search_forbid_light;
                lockImage = R.drawable.ic_contract_lock_light;
            }
            searchInput.setBackgroundResource(conractBackgroud);
            lockIcon.setBackgroundResource(lockImage);
            // The title keeps its click listener but no longer reacts because it is non-clickable;
            // unlocking makes it clickable again.
            contractTitleView.setClickable(false);
            contractIcon.setBackgroundResource(conractImage);
        }
    }

    /**
     * 根据价格模式刷新买卖按钮上的价格
     * @param mode 价格模式，3为超价，4为市价
     */
    public void setPriceTexts(int mode) {
        // Nothing can be drawn before the first updateQuote, so the buttons keep their previous
        // text until a quote arrives.
        if (quote == null) {
            return;
        }
        // The two modes accept different mode numbers: US mode handles 0, 1, 3, 4, 5 and 6, stock
        // mode handles 3, 5, 6 and 8 to 11. Any other value leaves both buttons unchanged.
        if (usMode) {
            switch (mode) {
                // Mode 0 puts the quote's bid price on the buy button and its ask price on the
                // sell button.
                case 0:
                    bidPriceText.setText(TradeUtils.formatDouble(quote.getBidPrice(),decimals));
                    askPriceText.setText(TradeUtils.formatDouble(quote.getAskPrice(),decimals));
                    break;
                // Mode 1 swaps them, so the buy button shows the ask price and the sell button
                // shows the bid price.
                case 1:
                    bidPriceText.setText(TradeUtils.formatDouble(quote.getAskPrice(),decimals));
                    askPriceText.setText(TradeUtils.formatDouble(quote.getBidPrice(),decimals));
                    break;
                // Buy price = bidSuper × tick + best ask, and sell price = best bid − askSuper ×
                // tick. The tick comes from the price input, or is 1 for market-price markets.
                // Example: bidSuper "2", tick 0.01, ask 10.00 gives buy 10.02; with an upper limit
                // of 10.01 the button shows 10.01.
                case 3: {
                    // The super values are reloaded first, so the ones passed to setContract are
                    // replaced by the current config before the prices are computed.
                    loadSuperPrices();
                    float tick = priceInput.getPriceValue();
                    float bid1 = quote.getBidPrice();
                    float ask1 = quote.getAskPrice();
                    if (TradeUtils.supportsMarketPrice(marketId)) {
                        tick = 1.0F;
                    }
                    // Float.parseFloat throws NumberFormatException when bidSuper is not numeric
                    // text, so any value stored in the super fields must parse as a number.
                    float buyPrice = Float.parseFloat(bidSuper) * tick + ask1;
                    float sellPrice = bid1 - Float.parseFloat(askSuper) * tick;
                    float priceMax = quote.getUpperLimit();
                    float priceMin = quote.getLowerLimit();
                    // When both limits are zero the quote carries no price band and no clamping
                    // happens. Otherwise the buy price is capped at the upper limit and the sell
                    // price raised to the lower limit.
                    if (priceMax != 0 || priceMin != 0) {
                        if (buyPrice > priceMax) buyPrice = priceMax;
                        if (sellPrice < priceMin) sellPrice = priceMin;
                    }
                    bidPriceText.setText(TradeUtils.formatDouble(buyPrice,decimals));
                    askPriceText.setText(TradeUtils.formatDouble(sellPrice,decimals));
                    break;
                }
                // Mode 4 shows the market-price label on both buttons instead of a number.
                case 4:
                    DrawUtils.setTextFromAppRes(R.string.marketPrice,bidPriceText);
                    DrawUtils.setTextFromAppRes(R.string.marketPrice,askPriceText);
                    break;
                // Mode 5 shows the price the user typed on both buttons, formatted with the
                // contract's decimals.
                case 5:
                    bidPriceText.setText(TradeUtils.formatDouble(priceInput.getInputValue(),decimals));
                    askPriceText.setText(TradeUtils.formatDouble(priceInput.getInputValue(),decimals));
                    break;
                // Mode 6 shows the quote's last price on both buttons.
                case 6:
                    bidPriceText.setText(TradeUtils.formatDouble(quote.getLastPrice(),decimals));
                    askPriceText.setText(TradeUtils.formatDouble(quote.getLastPrice(),decimals));
                    break;
            }
        } else {
            switch (mode) {
                // Same super-price formula and limit clamping as the US branch; see the example
                // there.
                case 3: {
                    loadSuperPrices();
                    float tick = priceInput.getPriceValue();
                    float bid1 = quote.getBidPrice();
                    float ask1 = quote.getAskPrice();
                    if (TradeUtils.supportsMarketPrice(marketId)) {
                        tick = 1.0F;
                    }
                    float buyPrice = Float.parseFloat(bidSuper) * tick + ask1;
                    float sellPrice = bid1 - Float.parseFloat(askSuper) * tick;
                    float priceMax = quote.getUpperLimit();
                    float priceMin = quote.getLowerLimit();
                    if (priceMax != 0 || priceMin != 0) {
                        if (buyPrice > priceMax) buyPrice = priceMax;
                        if (sellPrice < priceMin) sellPrice = priceMin;
                    }
                    bidPriceText.setText(TradeUtils.formatDouble(buyPrice,decimals));
                    askPriceText.setText(TradeUtils.formatDouble(sellPrice,decimals));
                    break;
                }
                // Mode 5 shows the typed price, as in US mode.
                case 5:
                    bidPriceText.setText(TradeUtils.formatDouble(priceInput.getInputValue(),decimals));
                    askPriceText.setText(TradeUtils.formatDouble(priceInput.getInputValue(),decimals));
                    break;
                case 6:
                    bidPriceText.setText(TradeUtils.formatDouble(quote.getLastPrice(),decimals));
                    askPriceText.setText(TradeUtils.formatDouble(quote.getLastPrice(),decimals));
                    break;
                // Mode 8 puts the best bid on both buttons.
                case 8:
                    bidPriceText.setText(TradeUtils.formatDouble(quote.getBidPrice(),decimals));
                    askPriceText.setText(TradeUtils.formatDouble(quote.getBidPrice(),decimals));
                    break;
                // Mode 9 puts the best ask on both buttons.
                case 9:
                    bidPriceText.setText(TradeUtils.formatDouble(quote.getAskPrice(),decimals));
                    askPriceText.setText(TradeUtils.formatDouble(quote.getAskPrice(),decimals));
                    break;
                // Mode 10 puts the upper price limit on both buttons.
                case 10:
                    bidPriceText.setText(TradeUtils.formatDouble(quote.getUpperLimit(),decimals));
                    askPriceText.setText(TradeUtils.formatDouble(quote.getUpperLimit(),decimals));
                    break;
                // Mode 11 puts the lower price limit on both buttons.
                case 11:
                    bidPriceText.setText(TradeUtils.formatDouble(quote.getLowerLimit(),decimals));
                    askPriceText.setText(TradeUtils.formatDouble(quote.getLowerLimit(),decimals));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 搜索输入框
     * @return 搜索输入框
     */
    public InputUseTextView getSearchInput() {
        // Returns the search input that is current at call time; switchMode replaces this field,
        // so a reference taken before a mode switch points at the hidden layout's widget.
        return searchInput;
    }

    /**
     * 获取当前选中的Tab
     * @return tab
     */
    public CustomTabLayoutCommon.TabItem getCurrentTabItem() {
        // Reads the selected index from the order tab bar and returns that panel; orderTabs is
        // only set by setupViews.
        return orderTabs.getTabItem(orderTabs.getCurrentIndex());
    }

    /**
     * Returns the tag of the selected order tab, such as the "hand", "order", "done" or "hang"
     * tags passed to the panels in setupViews.
     */
    public String getCurrentTag() {
        return orderTabs.getCurrentTag();
    }

    /**
     * 手数输入控件
     * @return 输入控件
     */
    public AdjustHandNumEditText getHandNumInput() {
        // Like the search input, this field is rebound by switchMode, so callers should fetch it
        // again after a mode change rather than keep it.
        return handNumInput;
    }

    /**
     * 价格输入控件
     * @return 输入控件
     */
    public AdjustPriceEditText getPriceInput() {
        // Returns the current price input, which switchMode also rebinds between the stock and US
        // layouts.
        return  priceInput;
    }

    /**
     * 持仓列表
     * @return 列表
     */
    public OrderListPanel getPositionPanel() {
        // The position panel is built once in setupViews and shared by both modes.
        return positionPanel;
    }

    /**
     * 获取订单Tab的高度
     * @return 高度
     */
    public float getTabHeight() {
        // Before setupViews the tab bar is null, so the height reads as 0 instead of throwing.
        if (orderTabs != null) {
            return orderTabs.getHeight();
        } else {
            return 0;
        }
    }

    public boolean isUsMode() {
        return usMode;
    }

    /**
     * 设置输入框与表头文字的对齐方式
     */
    public void setupInputGravity() {
        // Inputs are right-aligned and vertically centred; the four labels below are found by id
        // in contentView and centred.
        priceInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        handNumInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // A layout pass is requested so the new gravity takes effect at once.
        priceInput.requestLayout();
        handNumInput.requestLayout();
        ((TextView) contentView.findViewById(R.id.txt_label1)).setGravity(Gravity.CENTER);
        ((TextView) contentView.findViewById(R.id.txt_label2)).setGravity(Gravity.CENTER);
        ((TextView) contentView.findViewById(R.id.txt_label3)).setGravity(Gravity.CENTER);
        ((TextView) contentView.findViewById(R.id.txt_label4)).setGravity(Gravity.CENTER);
    }

    /**
     * 恢复手数最大值
     */
    public void resetHandNumValue() {
        // US mode always resets to 1 hand. In stock mode, price mode 0 uses the hand input's
        // maximum open hands and any other mode uses its maximum hand count cut to int. Example: a
        // maximum of 250.0 resets to 250.
        int maxV = 1;
        if (usMode) {
            maxV = 1;
        } else {
            if (priceMode == 0) {
                maxV = handNumInput.getMaxOpenHands();
            } else {
                maxV = (int) handNumInput.getMaxHandNum();
            }
        }
        // Text and float volume are both set so the displayed number and the widget's internal
        // volume agree.
        handNumInput.setText(maxV + "");
        handNumInput.setVolumeFromFloat(maxV);
    }

    /**
     * 初始化控件管理。
     *
     * @param context                上下文
     * @param inputClickListener     输入控件点击监听
     * @param positionRowListener    持仓面板监听
     * @param switchSlipListener     挂单面板监听
     * @param priceLongPressListener 价格输入控件监听
     * @param columnListener         持仓及挂单面板的列监听
     * @param contractClickListener  合约标题点击监听
     */
    public void setupViews(Context context, OnClickListener inputClickListener, OrderListPanel.OnRowActionListener positionRowListener, OrderListPanel.OnRowActionListener switchSlipListener, InputUseTextView.OnFocusListener priceLongPressListener, OrderListPanel.OnColumnClickListener columnListener, OnClickListener contractClickListener) {
        // The listeners are kept in fields because switchMode and setContractLock attach them
        // again to rebound widgets.
        this.context = context;
        this.inputClickListener = inputClickListener;
        this.priceLongPressListener = priceLongPressListener;
        this.contractClickListener = contractClickListener;
        // The inflated layout is not attached by the inflater (attachToRoot false) and is added
        // explicitly as this view's child on the next line.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.act_takeorder_stock, (TakeOrderStockView) this.findViewById(R.id.stockTakeOrder), false);
        this.addView(contentView);
        // 买卖tab
        bidAskTabs = (CustomTabLayoutCommon) contentView.findViewById(R.id.bidAskTab);
        // Bid/ask tab bar with a 2-unit indicator and buy/sell titles; resetIndex(0) starts on the
        // buy tab.
        bidAskTabs.setIndicatorHeight(2);
        String[] tabNamesArray = new String[]{DrawUtils.getAppString(R.string.buy), DrawUtils.getAppString(R.string.sell)};
        bidAskTabs.setTitles(tabPageListener, DeviceInfo2.displayMetrics, tabNamesArray);
        bidAskTabs.resetIndex(0);
        // 账户相关
        moneyInfoView = (ColorLinearLayout) contentView.findViewById(R.id.moneyinfoStock);
        // Money widgets are looked up inside the money info block, not the whole content; the
        // remaining-times row is shown only in US mode.
        remainingTimesLayout = (LinearLayout) moneyInfoView.findViewById(R.id.remainingTimes);
        equityText = (TextView) moneyInfoView.findViewById(R.id.quanyiStock);
        fundsText = (TextView) moneyInfoView.findViewById(R.id.zijinStock);
        timesText = (TextView) moneyInfoView.findViewById(R.id.times);
        // 下单布局
        stockOrderLayout = (LinearLayout) contentView.findViewById(R.id.stock_takeorder);
        usOrderLayout = (LinearLayout) contentView.findViewById(R.id.US_takeorder);
        // The US button labels are bound once here because updateTradeButtons writes to them no
        // matter which mode is active.
        usBidText = (TextView) usOrderLayout.findViewById(R.id.usTakeOrderBtnBidText);
        usAskText = (TextView) usOrderLayout.findViewById(R.id.usTakeOrderBtnAskText);
        // 合约选择
        searchInput = (InputUseTextView) contentView.findViewById(R.id.stockSearchZiXuan_text);
        searchInput.setOnClickListener(inputClickListener);
        // A global-layout listener is attached to the search input's view tree; switchMode
        // attaches one each time it binds a search input.
        searchInput.getViewTreeObserver().addOnGlobalLayoutListener(new TakeOrderStockLayoutListener(this));
        contractTitleView = contentView.findViewById(R.id.titleConractImageStock);
        contractTitleView.setOnClickListener(contractClickListener);
        lockLayout = (ColorFrameLayout) contentView.findViewById(R.id.lockConractImageStock_layout);
        lockIcon = (ColorImageView) contentView.findViewById(R.id.lockConractImageStock);
        contractIcon = (ColorImageView) contentView.findViewById(R.id.stockConractImage);

        lockLayout.setOnClickListener(new TakeOrderStockLockClickListener(this));
        // The cast means the context must be a WatchChartTakeOrderActivity, otherwise a
        // ClassCastException is thrown here; its isConractLock flag sets the initial lock look.
        WatchChartTakeOrderActivity wctoa = (WatchChartTakeOrderActivity) context;
        setContractLock(wctoa.isConractLock);
        // 手数价格
        handNumInput = (AdjustHandNumEditText) contentView.findViewById(R.id.stockTakeOrderHandNum);
        handNumInput.setOnClickListener(inputClickListener);
        // Hand count setup for stock mode: whole numbers only (0 decimal digits), adjusted in
        // steps of 100, trailing zeros removed. setContract may later change the step to 1000 or
        // 10.
        handNumInput.setValueInternal("1", 5);
        handNumInput.setFormatted(true);
        handNumInput.setStep(100f);
        handNumInput.setDecimalDigits(0);
        handNumInput.setMode(1);
        handNumInput.setHintFormat(MyApplication.getAppContext().getResources().getString(R.string.input_editview_msg_num_stock));
        handNumInput.setRemoveTrailingZero(true);
        // Written directly on the widget's public field; switchMode sets it the same way for the
        // rebound inputs.
        handNumInput.takeOrderMode = false;
        handNumInput.setErrorType(1);
        handNumInput.setAutoResize(true);
        // The hand input starts empty with a volume of 0, so no quantity exists until the user
        // types one or resetHandNumValue runs.
        handNumInput.setText("");
        handNumInput.setVolumeFromFloat(0f);

        priceInput = (AdjustPriceEditText) contentView.findViewById(R.id.stockTakeOrderPrice);
        priceInput.setOnClickListener(inputClickListener);
        // The price input allows a decimal point; unlike the hand input it keeps trailing zeros,
        // so a price such as 10.50 keeps its last digit.
        priceInput.setHasPoint(true);
        // The price type index comes from stockPriceTvTypeKey, or 6 when that setting is absent.
        priceInput.setValueInternal("0", AppUtils.readIntSetting(AppConstants.stockPriceTvTypeKey, 6));
        priceInput.setHintFormat(MyApplication.getAppContext().getResources().getString(R.string.price));
        priceInput.setRemoveTrailingZero(false);
        // Price edits flow to priceValueListener, and quick-order and focus events go to the other
        // listeners stored above.
        priceInput.setValueListener(priceValueListener);
        priceInput.setAutoResize(true);
        priceInput.setFastOrderListener(fastOrderListener);
        priceInput.setFocusListener(priceLongPressListener);
        // 下单按钮盒子
        bidButton = contentView.findViewById(R.id.stockTakeOrderInsertOpenBtnBid);
        bidButton.setOnClickListener(orderButtonClickListener);
        askButton = contentView.findViewById(R.id.stockTakeOrderInsertOpenBtnAsk);
        askButton.setOnClickListener(orderButtonClickListener);
        // Theme 1 (the default) colours the button dividers with the off-white colour, any other
        // theme with plain white.
        if (PreferenceUtils.getInt("theme", 1) == 1) {
            askButton.findViewById(R.id.askBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white_f0f0f0));
            bidButton.findViewById(R.id.bidBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white_f0f0f0));
        } else {
            askButton.findViewById(R.id.askBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white));
            bidButton.findViewById(R.id.bidBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white));
        }
        // These two views are the text targets setPriceTexts writes to.
        bidPriceText = (TextView) contentView.findViewById(R.id.stockTakeOrderInsertOpenBtnBidPrice);
        askPriceText = (TextView) contentView.findViewById(R.id.stockTakeOrderInsertOpenBtnAskPrice);
        // 行情视图
        quoteView = (SimpleInfoView) contentView.findViewById(R.id.stockTakeOrderQuote);
        // Chart type 3 is used for the stock layout and 2 for the US one; 2 decimals apply until
        // setContract sets the contract's value.
        quoteView.setChartType(3);
        quoteView.setDecimals(2);
        // 持仓、委托、成交、挂单面板
        orderTabs = (CustomTabLayoutCommon) contentView.findViewById(R.id.tabOrderListStock);
        orderTabs.setIndicatorHeight(2);
        // Only the position and pending panels get the column listener and a row action listener;
        // the order and done panels are built with a null column listener. All four are given the
        // same context as an Activity.
        positionPanel = new OrderListPanel("持仓", "hand", ((Activity) context).getLayoutInflater().inflate(R.layout.layout_order_tabcontent_hand_stock, null), (Activity) context, getResources().getStringArray(R.array.watch_colum_hand_stock), new int[]{R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4}, columnListener, 1);
        positionPanel.setRowActionListener(positionRowListener);
        // Quick actions on position rows follow the "positionQuick" flag, enabled when the flag is
        // absent.
        positionPanel.setEnabledState(AppUtils.readBoolFlag("positionQuick", true));
        orderPanel = new OrderListPanel("委托", "order", ((Activity) context).getLayoutInflater().inflate(R.layout.layout_order_tabcontent_order_stock, null), (Activity) context, getResources().getStringArray(R.array.watch_colum_order_stock), new int[]{R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5}, null, 1);
        donePanel = new OrderListPanel("成交", "done", ((Activity) context).getLayoutInflater().inflate(R.layout.layout_order_tabcontent_done_stock, null), (Activity) context, getResources().getStringArray(R.array.watch_colum_done_stock), new int[]{R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5}, null, 1);
        cancelPanel = new OrderListPanel(DrawUtils.getAppString(R.string.cancellation), "hang", ((Activity) context).getLayoutInflater().inflate(R.layout.layout_order_tabcontent_hang_stock, null), (Activity) context, getResources().getStringArray(R.array.watch_colum_hang_stock), new int[]{R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5}, columnListener, 1);
        cancelPanel.setRowActionListener(switchSlipListener);
        // The tab order is position, pending, order, done, which differs from the order of
        // construction; tab indexes and getCurrentTabItem follow this array.
        CustomTabLayoutCommon.TabItem[] panels = {positionPanel, cancelPanel,orderPanel, donePanel};
        orderTabs.setTabItems(tabChangeListener, DeviceInfo2.displayMetrics, panels);
    }

    /**
     * 从挂单面板中获取委托
     * @param orderTag 委托位置
     * @return 委托
     */
    public FixOrderResBean getOrder(int orderTag) {
        // Looks the order up in the pending panel, whose beans showList case 4 supplies; the
        // result is cast to FixOrderResBean.
        return (FixOrderResBean) cancelPanel.findOrder(orderTag);
    }

    /**
     * 清除持仓
     */
    public void clearPositions() {
        // Empties only the position panel's rows; the other three panels keep their contents.
        positionPanel.clearRows();
    }

    /**
     * Re-applies the activity's lock state, then redraws the tab bars and every panel's head,
     * theme colours and rows, so a theme change reaches all four lists.
     */
    public void refreshAll() {
        WatchChartTakeOrderActivity wctoa = (WatchChartTakeOrderActivity) context;
        setContractLock(wctoa.isConractLock);
        // The tab selection is redrawn before the panel headers are recoloured.
        orderTabs.updateSelection();
        CustomTabLayoutCommon.TabItem[] orderTabsItems = orderTabs.getTabItems();
        for(CustomTabLayoutCommon.TabItem to :orderTabsItems)
        {
            ((OrderListPanel) to).applyHeadColors();
        }
        positionPanel.applyThemeColors();
        positionPanel.refreshViews();
        cancelPanel.applyThemeColors();
        cancelPanel.refreshViews();
        donePanel.applyThemeColors();
        donePanel.refreshViews();
        orderPanel.applyThemeColors();
        orderPanel.refreshViews();
        bidAskTabs.updateSelection();
        CustomTabLayoutCommon.TabItem[] bidAskTabItems = bidAskTabs.getTabItems();
        for (CustomTabLayoutCommon.TabItem to : bidAskTabItems) {
            ((OrderListPanel) to).applyHeadColors();
        }
    }
    /**
     * Acts only on a real change of mode, so calling it with the current mode does nothing. Each
     * switch hides one layout, shows the other, and points every widget field at the shown
     * layout's widgets, re-attaching listeners and resetting the hand input to empty. Any quantity
     * the user entered is therefore dropped.
     */
    public void switchMode(boolean toUsMode) {
        if (!usMode && toUsMode) {
            // The bid/ask tab bar is hidden in US mode, while the remaining-times row and the US
            // order layout are shown.
            bidAskTabs.setVisibility(GONE);
            remainingTimesLayout.setVisibility(VISIBLE);
            stockOrderLayout.setVisibility(GONE);
            usOrderLayout.setVisibility(VISIBLE);
            // From here on the search field refers to the US layout's input, so getSearchInput and
            // setContract act on it.
            searchInput = (InputUseTextView) usOrderLayout.findViewById(R.id.usSearchZiXuan_text);
            searchInput.getViewTreeObserver().addOnGlobalLayoutListener(new TakeOrderStockLayoutListener(this));
            contractTitleView = usOrderLayout.findViewById(R.id.titleConractImageUsStock);
            lockLayout = contentView.findViewById(R.id.lockConractImageUsStock_layout);
            lockIcon = contentView.findViewById(R.id.lockConractImageUsStock);
            contractIcon = contentView.findViewById(R.id.usConractImage);
            lockLayout.setOnClickListener(new TakeOrderStockLockClickListener(this));
            WatchChartTakeOrderActivity wctoa = (WatchChartTakeOrderActivity) context;
            setContractLock(wctoa.isConractLock);
            handNumInput =  usOrderLayout.findViewById(R.id.usTakeOrderHandNum);
            handNumInput.setOnClickListener(inputClickListener);
            handNumInput.setValueInternal("1", 5);
            handNumInput.setFormatted(true);
            // US quantities step by 1 instead of 100.
            handNumInput.setStep(1.0f);
            handNumInput.setDecimalDigits(0);
            handNumInput.setMode(1);
            handNumInput.setHintFormat(MyApplication.getAppContext().getResources().getString(R.string.input_editview_msg_num_stock));
            handNumInput.setRemoveTrailingZero(true);
            handNumInput.takeOrderMode = false;
            handNumInput.setErrorType(1);
            handNumInput.setAutoResize(true);
            handNumInput.setText("");
            handNumInput.setVolumeFromFloat(0f);
            priceInput = usOrderLayout.findViewById(R.id.usTakeOrderPrice);
            priceInput.setOnClickListener(inputClickListener);
            // The US price input is read-only, so its value comes only from quotes and
            // setValueInternal calls, and it reads the US price-type setting (default 6).
            priceInput.setReadOnly(true);
            priceInput.setValueInternal("0", AppUtils.readIntSetting(AppConstants.usStockPriceTvTypeKey, 6));
            priceInput.setHintFormat(MyApplication.getAppContext().getResources().getString(R.string.price));
            priceInput.setRemoveTrailingZero(false);
            priceInput.setValueListener(priceValueListener);
            priceInput.setAutoResize(true);
            priceInput.setFastOrderListener(fastOrderListener);
            priceInput.setFocusListener(priceLongPressListener);
            // 下单按钮盒子
            bidButton = usOrderLayout.findViewById(R.id.usTakeOrderBidLayout);
            bidButton.setOnClickListener(orderButtonClickListener);
            askButton = usOrderLayout.findViewById(R.id.usTakeOrderAskLayout);
            askButton.setOnClickListener(orderButtonClickListener);
            // The divider colours follow the same theme rule as setupViews, applied to the US
            // button ids.
            if (PreferenceUtils.getInt("theme", 1) == 1) {
                askButton.findViewById(R.id.usAskBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white_f0f0f0));
                bidButton.findViewById(R.id.usBidBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white_f0f0f0));
            } else {
                askButton.findViewById(R.id.usAskBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white));
                bidButton.findViewById(R.id.usBidBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white));
            }
            // setPriceTexts now writes to the US buttons' price views.
            bidPriceText = bidButton.findViewById(R.id.usTakeOrderBidPrice);
            askPriceText = askButton.findViewById(R.id.usTakeOrderAskPrice);
            quoteView = (SimpleInfoView) usOrderLayout.findViewById(R.id.usTakeOrderQuote);
            // The US quote view uses chart type 2 and is reset to 2 decimals until the next
            // setContract.
            quoteView.setChartType(2);
            quoteView.setDecimals(2);

        } else if (usMode && !toUsMode) {
            bidAskTabs.setVisibility(VISIBLE);
            remainingTimesLayout.setVisibility(GONE);
            stockOrderLayout.setVisibility(VISIBLE);
            usOrderLayout.setVisibility(GONE);
            searchInput = (InputUseTextView) contentView.findViewById(R.id.stockSearchZiXuan_text);
            searchInput.getViewTreeObserver().addOnGlobalLayoutListener(new TakeOrderStockLayoutListener(this));
            contractTitleView = contentView.findViewById(R.id.titleConractImageStock);
            lockLayout = contentView.findViewById(R.id.lockConractImageStock_layout);
            lockIcon = contentView.findViewById(R.id.lockConractImageStock);
            contractIcon = contentView.findViewById(R.id.stockConractImage);
            lockLayout.setOnClickListener(new TakeOrderStockLockClickListener(this));
            WatchChartTakeOrderActivity wctoa = (WatchChartTakeOrderActivity) context;
            setContractLock(wctoa.isConractLock);
            handNumInput = contentView.findViewById(R.id.stockTakeOrderHandNum);
            handNumInput.setOnClickListener(inputClickListener);
            handNumInput.setValueInternal("1", 5);
            handNumInput.setFormatted(true);
            handNumInput.setStep(100f);
            handNumInput.setDecimalDigits(0);
            handNumInput.setMode(1);
            handNumInput.setHintFormat(MyApplication.getAppContext().getResources().getString(R.string.input_editview_msg_num_stock));
            handNumInput.setRemoveTrailingZero(true);
            handNumInput.takeOrderMode = false;
            handNumInput.setErrorType(1);
            handNumInput.setAutoResize(true);
            handNumInput.setText("");
            handNumInput.setVolumeFromFloat(0f);
            priceInput = contentView.findViewById(R.id.stockTakeOrderPrice);
            priceInput.setOnClickListener(inputClickListener);
            priceInput.setHasPoint(true);
            priceInput.setValueInternal("0", AppUtils.readIntSetting(AppConstants.stockPriceTvTypeKey, 6));
            priceInput.setHintFormat(MyApplication.getAppContext().getResources().getString(R.string.price));
            priceInput.setRemoveTrailingZero(false);
            priceInput.setValueListener(priceValueListener);
            priceInput.setAutoResize(true);
            priceInput.setFastOrderListener(fastOrderListener);
            priceInput.setFocusListener(priceLongPressListener);
            // 下单按钮盒子
            bidButton = contentView.findViewById(R.id.stockTakeOrderInsertOpenBtnBid);
            bidButton.setOnClickListener(orderButtonClickListener);
            askButton = contentView.findViewById(R.id.stockTakeOrderInsertOpenBtnAsk);
            askButton.setOnClickListener(orderButtonClickListener);
            if (PreferenceUtils.getInt("theme", 1) == 1) {
                askButton.findViewById(R.id.askBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white_f0f0f0));
                bidButton.findViewById(R.id.bidBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white_f0f0f0));
            } else {
                askButton.findViewById(R.id.askBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white));
                bidButton.findViewById(R.id.bidBtnDivider).setBackgroundColor(getResources().getColor(R.color.color_white));
            }
            bidPriceText = contentView.findViewById(R.id.stockTakeOrderInsertOpenBtnBidPrice);
            askPriceText = contentView.findViewById(R.id.stockTakeOrderInsertOpenBtnAskPrice);
            // 行情视图
            quoteView = (SimpleInfoView) contentView.findViewById(R.id.stockTakeOrderQuote);
            quoteView.setChartType(3);
            quoteView.setDecimals(2);
        }
        // The mode flag is written last, so both transition tests above compare against the
        // previous mode.
        usMode = toUsMode;
    }

    /**
     * 更新交易按钮
     * @param btnText 交易按钮文字
     */
    public void updateTradeButtons(String[] btnText) {
        // Sets only the two US button labels, driven by btnText[0] and, when that is "0", by
        // btnText[1]; any other first value leaves the labels unchanged. The "0" branch reads a
        // second element, so the array needs at least two entries there.
        if (btnText[0].equals("1")) {
            DrawUtils.setTextFromAppRes(R.string.add_empty, usAskText);
            DrawUtils.setTextFromAppRes(R.string.add_many, usBidText);
        } else if (btnText[0].equals("0")) {
            // With "0" first, a second value of "1" gives flat position on the sell button and buy
            // on the buy button; any other second value gives sell and flat position.
            if (btnText[1].equals("1")) {
                DrawUtils.setTextFromAppRes(R.string.flat_position,usAskText);
                DrawUtils.setTextFromAppRes(R.string.buy, usBidText);
            } else {
                DrawUtils.setTextFromAppRes(R.string.sell, usAskText);
                DrawUtils.setTextFromAppRes(R.string.flat_position,usBidText);
            }
        } else if (btnText[0].equals("2")) {
            DrawUtils.setTextFromAppRes(R.string.sell, usAskText);
            DrawUtils.setTextFromAppRes(R.string.buy, usBidText);
        }
    }

    /**
     * Type 2 fills positions, 3 deals, 4 pending orders and 54 the order list; other types return
     * at once. A null list is accepted only for type 54, which reads AppUtils.getOrderList instead
     * of listObj. Each branch builds maps whose "Text1"… keys hold column text, "find" tells
     * whether a name was resolved, and "unique" (where set) identifies the row.
     */
    public void showList(ArrayList<Parcelable> listObj, int type, int scrolltoflag, boolean cancelTransaction) {
        if (listObj == null&&type != 54) {
            return;
        }
        switch (type) {
            case 2: { // 持仓列表
                ArrayList<Map<String, String>> newList = new ArrayList<>();
                ArrayList<String> mirrorList = new ArrayList<>();
                // The default of 2 is overwritten for each row, so the total row below uses the
                // decimals of the last processed position.
                int digit2 = 2;
                float totalVolume = 0; // 总手数
                float totalCurrValue = 0; // 总市值
                for (int i = 0; i < listObj.size(); i ++) {
                    Map<String, String> itemMap = new HashMap<>();
                    FixPositionResBean position = (FixPositionResBean) listObj.get(i);
                    String securCode = position.getContractId();
                    String securName;
                    // The host activity caches each contract as "name,decimals" under its code;
                    // for example an entry "ABC,3" gives the name ABC and 3 decimals without
                    // another lookup.
                    if (((WatchChartTakeOrderActivity) context).cNameAndDecimal != null && ((WatchChartTakeOrderActivity) context).cNameAndDecimal.containsKey(securCode)) {
                        String securInfo = ((WatchChartTakeOrderActivity)context).cNameAndDecimal.get(securCode);
                        securName = securInfo.split(",")[0];
                        digit2 = Integer.valueOf(securInfo.split(",")[1]);
                    } else {
                        // On a cache miss the name comes from TradeDataCache and decimals from
                        // TradeHelper, defaulting to 3. The pair is cached only when the name is
                        // non-empty and differs from the code, so codes that are still unresolved
                        // are looked up again on the next refresh.
                        securName = TradeDataCache.getContractName(securCode, position.getExchangeType());
                        digit2 = TradeHelper.getDecimalsOrDefault(position.getExchangeType(), position.getContractId(), 3);
                        if (securName != null && !"".equals(securName) && !securCode.equals(securName)) {
                            ((WatchChartTakeOrderActivity) context).cNameAndDecimal.put(securCode, securName + "," + String.valueOf(digit2));
                        }
                    }
                    // The security-type cache is keyed "exchangeType,contractId"; types "4" and
                    // "5" are copied into the row and mark it as found even when no name was
                    // resolved.
                    String securityType = TradeServerConstants.cache.get(position.getExchangeType() + "," + position.getContractId());
                    boolean configurable = false;
                    if (securityType != null) {
                        if ("4".equals(securityType) || "5".equals(securityType)) {
                            itemMap.put("securitiesType", securityType);
                            configurable = true;
                        }
                    }
                    // A row counts as found when its name is non-empty and differs from its code
                    // (in US mode any non-empty name will do), or when the type check above
                    // matched.
                    if ((securName != null && !"".equals(securName) && (!securName.equals(securCode)||this.usMode))|| configurable) {
                        itemMap.put("find", "isFind");
                    } else {
                        // Unfound rows record their exchange/contract key so they can be moved to
                        // the bottom after the loop.
                        String findID = position.getExchangeType() + "," + position.getContractId();
                        mirrorList.add(findID);

                        // 在日志中记录未能识别的合约
                        if (scrolltoflag == 1) {
                            AppLogger.enqueueLog("Trade", "Order", DrawUtils.concatFourStr("未能识别的持仓:", securName, ",", findID));
                        }
                        itemMap.put("find", "noFind");
                    }
                    // The position key identifies the row; found rows show the resolved name and
                    // unfound rows the raw contract id.
                    itemMap.put("unique", position.getPositionKey());//唯一标识
                    if ("isFind".equals(itemMap.get("find"))) {
                        itemMap.put("Text1", securName);
                    } else {
                        itemMap.put("Text1", position.getContractId());
                    }
                    // The open quantity is scaled to the contract decimals with HALF_DOWN, so
                    // "1.125" at 2 decimals becomes 1.12. digit is one more than the decimal
                    // places TradeUtils.countDecimalPlaces reports for that text, and it formats
                    // the cost and last prices.
                    BigDecimal profitDecimal = new BigDecimal(position.getOpenQty()).setScale(digit2, RoundingMode.HALF_DOWN);
                    int digit = TradeUtils.countDecimalPlaces(profitDecimal.toPlainString()) + 1;
                    itemMap.put("Text2", profitDecimal.toPlainString());
                    itemMap.put("Text3", TradeUtils.stripTrailingZeros2("" + position.getTodayOpenQty()));
                    // The available column is open quantity minus frozen quantity, both read
                    // through TradeUtils.parseIntValue.
                    itemMap.put("Text4", TradeUtils.stripTrailingZeros2(String.valueOf(TradeUtils.parseIntValue(position.getOpenQty()) - TradeUtils.parseIntValue(position.getFreezeQty()))));
                    itemMap.put("Text5", TradeUtils.formatDecimalPlaces(TradeUtils.stripTrailingZeros2(MarketOptionActivity.format(Float.parseFloat(position.getCostPrice()), digit, 0)),digit,true));
                    itemMap.put("Text6", TradeUtils.formatDecimalPlaces(MarketOptionActivity.format(position.getLastPriceValue(), digit, 0),digit,true));
                    // Market value and profit rate use valueDecimals (2), not the contract's price
                    // decimals; the rate gets a "%" suffix.
                    itemMap.put("Text7", TradeUtils.formatDecimalPlaces(TradeUtils.stripTrailingZeros2(position.getMarketValue()),valueDecimals,false));
                    itemMap.put("Text8", TradeUtils.formatDecimalPlaces(MarketOptionActivity.format(position.getProfitRate(), valueDecimals, 0),valueDecimals,false) +"%");
                    // Direction "3" selects the only_empty label and any other direction
                    // only_many.
                    if ("3".equals(position.getDirection())) {
                        itemMap.put("Text9", MyApplication.getAppContext().getResources().getString(R.string.only_empty));
                    } else {
                        itemMap.put("Text9", MyApplication.getAppContext().getResources().getString(R.string.only_many));
                    }
                    // The totals add each row's open quantity and market value as floats; this
                    // branch has no try block, so text that is not a number throws out of
                    // showList.
                    totalVolume = Float.parseFloat(position.getOpenQty()) + totalVolume;
                    totalCurrValue = Float.valueOf(position.getMarketValue()) + totalCurrValue;
                    newList.add(itemMap);
                }


                // 将未能识别的合约放置到列表底部
                for (String unknownId : mirrorList) {
                    for (int i = 0; i < listObj.size(); i ++) {
                        if (unknownId.equals(((FixPositionResBean)listObj.get(i)).getExchangeType() + "," + ((FixPositionResBean)listObj.get(i)).getContractId())) {
                            // 将此持仓合约放置到最后
                            Map<String, String> mapTmp = newList.get(i);
                            newList.remove(i);
                            newList.add(mapTmp);

                            // 同时移动positionlist对应的元素。
                            FixPositionResBean positionTmp = (FixPositionResBean) listObj.get(i);
                            listObj.remove(i);
                            listObj.add(positionTmp);
                        }
                    }
                }

                // The total row is added only when there are at least two positions; its label
                // ends with the row count, e.g. "(3)" for three rows, and only the quantity and
                // market-value columns are filled.
                if (newList.size() > 1) {
                    String totalLabel = ListExpandItem.TOT_UP_LABEL + "(" + newList.size() +")";
                    Map<String, String> totalMap = DrawUtils.newSingletonMap("isTotalRow", "true");
                    totalMap.put("unique", totalLabel);
                    totalMap.put("Text1", totalLabel);
                    // The total quantity is rounded HALF_DOWN to digit2, the last row's decimals.
                    BigDecimal total = new BigDecimal(totalVolume).setScale(digit2, RoundingMode.HALF_DOWN);
                    totalMap.put("Text2", total.toPlainString());
                    totalMap.put("Text3", "");
                    totalMap.put("Text4", "");
                    totalMap.put("Text5", "");
                    totalMap.put("Text6", "");
                    totalMap.put("Text7", TradeUtils.formatDecimalPlaces(TradeUtils.stripTrailingZeros2(""+totalCurrValue),valueDecimals,false));
                    totalMap.put("Text8", "");
                    totalMap.put("find", "isFind");
                    newList.add(totalMap);
                }
                // The reordered beans are given to the panel before the row maps, keeping the two
                // aligned for row actions; the hand maximum is then recomputed from the position
                // cache.
                positionPanel.setOrders(listObj);
                positionPanel.getAdapter().setItems(newList);
                positionPanel.refreshViews();
                MyApplication.getAppContext().getResources().getString(R.string.lebal_hand);
                updateHandNum();
                break;
            }
            case 3: // 成交列表
                try{
                    // Deals are sorted in place through SortComparator, then rows are appended to
                    // the panel's own item list after clearData empties it.
                    Collections.sort(listObj, new SortComparator(new FixTraderResBean(), 1));
                    donePanel.clearData();
                    ArrayList<Map<String, String>> itemList = donePanel.getItemList();
                    for (int i = 0; i < listObj.size(); i ++) {
                        Map<String, String> itemMap = new HashMap<>();
                        FixTraderResBean position = (FixTraderResBean) listObj.get(i);
                        String securCode = position.getContractId();
                        String securName;
                        int digit;
                        // The name and decimal resolution and caching are the same as for
                        // positions; deal rows get no unique key and are not moved to the bottom.
                        if (((WatchChartTakeOrderActivity)context).cNameAndDecimal != null && ((WatchChartTakeOrderActivity) context).cNameAndDecimal.containsKey(securCode)) {
                            String securInfo = ((WatchChartTakeOrderActivity) context).cNameAndDecimal.get(securCode);
                            securName = securInfo.split(",")[0];
                            digit = Integer.valueOf(securInfo.split(",")[1]);
                        } else {
                            securName = TradeDataCache.getContractName(securCode, position.getExchangeType());
                            digit = TradeHelper.getDecimalsOrDefault(position.getExchangeType(), position.getContractId(), 3);
                            if (securName != null && !"".equals(securName) && !securCode.equals(securName)) {
                                ((WatchChartTakeOrderActivity)context).cNameAndDecimal.put(securCode, securName + "," + String.valueOf(digit));
                            }
                        }
                        String securityType = TradeServerConstants.cache.get(position.getExchangeType() + "," + position.getContractId());
                        boolean configurable = false;
                        if (securityType != null) {
                            if ("4".equals(securityType) || "5".equals(securityType)) {
                                itemMap.put("securitiesType", securityType);
                                configurable = true;
                            }
                        }

                        if ((!"".equals(securName) && (!securName.equals(securCode) || this.usMode)) || configurable) {
                            itemMap.put("find", "isFind");
                        } else {

                            itemMap.put("find", "noFind");
                        }
                        if ("isFind".equals(itemMap.get("find"))) {
                            itemMap.put("Text1", securName);
                        } else {
                            itemMap.put("Text1", position.getContractId());
                        }
                        // The side and deal type columns are turned into display text by the
                        // utility helpers.
                        itemMap.put("Text2", ContractUtils.getDirectionText(position.getBidAsk()));
                        itemMap.put("Text3", TradeUtils.getLocalizedString(position.getDealType()));
                        try {
                            // Found rows format the price with the contract's decimals, unfound
                            // rows with AppUtils.formatFloat, and a price that will not parse is
                            // shown as raw text and logged.
                            float tmpPrice = Float.parseFloat(position.getDealPrice());
                            if (!"isFind".equals(itemMap.get("find"))) {
                                itemMap.put("Text4", AppUtils.formatFloat(tmpPrice));
                            } else {
                                itemMap.put("Text4", MarketOptionActivity.format(tmpPrice, digit, 0));
                            }
                        }catch (NumberFormatException e) {
                            itemMap.put("Text4", position.getDealPrice());
                            AppLogger.logException("成交列表显示时价格问题", e, false);
                        }
                        itemMap.put("Text5", position.getDealVolume());
                        itemMap.put("Text6", TradeUtils.stripTrailingZeros2(position.getTradeAmount()));
                        itemList.add(itemMap);
                    }
                    donePanel.refreshViews();
                    // Selecting the last row scrolls the list to its end.
                    donePanel.headListView.setSelection(donePanel.getAdapterCount() - 1);
                    MyApplication.getAppContext().getResources().getString(R.string.makeDeal);
                    updateHandNum();
                } catch (Exception e) {
                    AppLogger.logException("显示成交列表出错：", e, false);
                }
                break;
            case 4: // 挂单列表
                try {
                    // Pending orders are sorted in place and handed to the panel before the rows
                    // are built; listObj and the item list are later reordered together so row i
                    // still matches bean i.
                    Collections.sort(listObj, new SortComparator(new FixOrderResBean(), 1));
                    cancelPanel.clearData();
                    cancelPanel.setOrders(listObj);
                    ArrayList<Map<String, String>> itemList = cancelPanel.getItemList();
                    // digit carries over between rows and is reset from the cache or TradeHelper
                    // for each order.
                    int digit = 2;
                    ArrayList<String> mirrorList = new ArrayList<>();
                    for (int i = 0; i < listObj.size(); i++) {
                        Map<String, String> itemMap = new HashMap<>();
                        FixOrderResBean order = (FixOrderResBean) listObj.get(i);
                        String securCode = order.getContractId();
                        String securName;
                        if (((WatchChartTakeOrderActivity)context).cNameAndDecimal != null && ((WatchChartTakeOrderActivity) context).cNameAndDecimal.containsKey(securCode)) {
                            String securInfo = ((WatchChartTakeOrderActivity) context).cNameAndDecimal.get(securCode);
                            securName = securInfo.split(",")[0];
                            digit = Integer.valueOf(securInfo.split(",")[1]);
                        } else {
                            securName = TradeDataCache.getContractName(securCode, order.getExchangeType());
                            digit = TradeHelper.getDecimalsOrDefault(order.getExchangeType(), order.getContractId(), 3);
                            if (securName != null && !"".equals(securName) && !securCode.equals(securName)) {
                                ((WatchChartTakeOrderActivity)context).cNameAndDecimal.put(securCode, securName + "," + String.valueOf(digit));
                            }
                        }
                        String securityType = TradeServerConstants.cache.get(order.getExchangeType() + "," + order.getContractId());
                        boolean configurable = false;
                        if (securityType != null) {
                            if ("4".equals(securityType) || "5".equals(securityType)) {
                                itemMap.put("securitiesType", securityType);
                                configurable = true;
                            }
                        }

                        // Same found rule as positions; unfound orders are collected for the move
                        // to the bottom further down.
                        if ((!"".equals(securName) && (!securName.equals(securCode) || this.usMode)) || configurable) {
                            itemMap.put("find", "isFind");
                        } else {
                            String findID = order.getExchangeType() + "," + order.getContractId();
                            mirrorList.add(findID);
                            itemMap.put("find", "noFind");
                        }
                        // Pending rows are keyed by order id, which getOrder's row tag lookup
                        // relies on through the panel.
                        itemMap.put("unique", order.getOrderId());
                        if ("isFind".equals(itemMap.get("find"))) {
                            itemMap.put("Text1", securName);
                        } else {
                            itemMap.put("Text1", order.getContractId());
                        }
                        itemMap.put("Text2", ContractUtils.getDirectionText(order.getBidAsk()));
                        itemMap.put("Text3", TradeUtils.getLocalizedString(order.getOrderStatus()));
                        try {
                            float tmpPrice = Float.parseFloat(order.getOrderPrice());
                            // An order of type "1" priced at exactly 0 is shown with the
                            // market-price label instead of a number.
                            if ("1".equals(order.getOrderType()) && 0.0f == tmpPrice) {
                                itemMap.put("Text4", MyApplication.getAppContext().getResources().getString( R.string.marketPrice));
                            } else {
                                if (!"isFind".equals(itemMap.get("find"))) {
                                    itemMap.put("Text4", AppUtils.formatFloat(tmpPrice));
                                } else {
                                    itemMap.put("Text4", MarketOptionActivity.format(tmpPrice, digit, 0));
                                }
                            }
                        }catch (NumberFormatException e) {
                            itemMap.put("Text4",order.getOrderPrice());
                        }
                        // The pending panel fills Text5, Text7 and Text8, leaving Text6 unset,
                        // while the order panel below uses Text5 to Text7.
                        itemMap.put("Text5", order.getOrderVolume());
                        itemMap.put("Text7", order.getDealVolume());
                        itemMap.put("Text8", order.getOrderTime());
                        itemList.add(itemMap);
                    }

                    // 将未能识别的合约放置到列表底部
                    for (String unknownId : mirrorList) {
                        for (int i = 0; i < listObj.size(); i ++) {
                            if (unknownId.equals(((FixOrderResBean) listObj.get(i)).getExchangeType() + "," + ((FixOrderResBean)listObj.get(i)).getContractId())) {
                                Map<String, String> mapTmp = itemList.get(i);
                                itemList.remove(i);
                                itemList.add(mapTmp);

                                // 同时移动缓存对象。
                                FixOrderResBean orderTmp = (FixOrderResBean) listObj.get(i);
                                listObj.remove(i);
                                listObj.add(orderTmp);
                            }
                        }
                    }

                    cancelPanel.refreshViews();
                    cancelPanel.headListView.setSelection(cancelPanel.getAdapterCount() - 1);
                    MyApplication.getAppContext().getResources().getString(R.string.lebal_hang);
                    updateHandNum();
                } catch (Exception e) {
                    AppLogger.logException("显示挂单列表出错：", e, false);
                }
                break;
            case 54: { // 委托列表
                // The order list ignores listObj and reads the whole cached list from AppUtils,
                // sorting it in place; unlike the deal and pending cases it has no try block.
                ArrayList<FixOrderResBean> tasks = AppUtils.getOrderList();
                Collections.sort(tasks, new SortComparator(new FixOrderResBean(), 1));
                orderPanel.clearData();
                orderPanel.setOrders((ArrayList) tasks);
                ArrayList<Map<String, String>> itemOrder = orderPanel.getItemList();
                int digit = 2;
                for (int i = 0; i < tasks.size(); i ++) {
                    Map<String, String> itemMap = new HashMap<>();
                    FixOrderResBean order = tasks.get(i);
                    String securCode = order.getContractId();
                    String securName;
                    if (((WatchChartTakeOrderActivity)context).cNameAndDecimal != null && ((WatchChartTakeOrderActivity) context).cNameAndDecimal.containsKey(securCode)) {
                        String securInfo = ((WatchChartTakeOrderActivity) context).cNameAndDecimal.get(securCode);
                        securName = securInfo.split(",")[0];
                        digit = Integer.valueOf(securInfo.split(",")[1]);
                    } else {
                        securName = TradeDataCache.getContractName(securCode, order.getExchangeType());
                        digit = TradeHelper.getDecimalsOrDefault(order.getExchangeType(), order.getContractId(), 3);
                        if (securName != null && !"".equals(securName) && !securCode.equals(securName)) {
                            ((WatchChartTakeOrderActivity)context).cNameAndDecimal.put(securCode, securName + "," + String.valueOf(digit));
                        }
                    }

                    String securityType = TradeServerConstants.cache.get(order.getExchangeType() + "," + order.getContractId());
                    boolean configurable = false;
                    if (securityType != null) {
                        if ("4".equals(securityType) || "5".equals(securityType)) {
                            itemMap.put("securitiesType", securityType);
                            configurable = true;
                        }
                    }

                    // Same found rule as the other lists, but unfound orders stay in sorted order
                    // rather than moving to the bottom.
                    if ((!"".equals(securName) && (!securName.equals(securCode) || this.usMode))|| configurable) {
                        itemMap.put("find", "isFind");
                    } else {
                        itemMap.put("find", "noFind");
                    }

                    itemMap.put("unique", order.getOrderId());
                    if ("isFind".equals(itemMap.get("find"))) {
                        itemMap.put("Text1", securName);
                    } else {
                        itemMap.put("Text1", order.getContractId());
                    }
                    itemMap.put("Text2", ContractUtils.getDirectionText(order.getBidAsk()));
                    itemMap.put("Text3", TradeUtils.getLocalizedString(order.getOrderStatus()));
                    try {
                        float tempPrice = Float.parseFloat(order.getOrderPrice());
                        // Same market-price label rule as the pending list: type "1" with a zero
                        // price.
                        if ("1".equals(order.getOrderType()) && 0.0f ==tempPrice) {
                            itemMap.put("Text4", MyApplication.getAppContext().getResources().getString(R.string.marketPrice));
                        } else {
                            if (!"isFind".equals(itemMap.get("find"))) {
                                itemMap.put("Text4", AppUtils.formatFloat(tempPrice));
                            } else {
                                itemMap.put("Text4", MarketOptionActivity.format(tempPrice, digit, 0));
                            }
                        }
                    }catch (NumberFormatException e) {
                        itemMap.put("Text4",order.getOrderPrice());
                    }
                    itemMap.put("Text5", order.getOrderVolume());
                    itemMap.put("Text6", order.getDealVolume());
                    itemMap.put("Text7", order.getOrderTime());
                    itemOrder.add(itemMap);
                }

                // The list is refreshed and scrolled to its last row; the hand maximum is not
                // recomputed for this list.
                orderPanel.refreshViews();
                orderPanel.headListView.setSelection(orderPanel.getAdapterCount() - 1);
                break;
            }

            // Unknown types leave all panels untouched.
            default:
                return;
        }
    }

    /**
     * 设置合约信息
     * @param marketId 市场ID
     * @param nameId 合约ID
     * @param name 合约名称
     * @param mergeName 合约代码
     * @param decimals 小数位数
     * @param bidSuper 买入超价
     * @param askSuper 卖出超价
     */
    public void setContract(int marketId, int nameId, String name, String mergeName, int decimals, String bidSuper, String askSuper) {
        // Stores the contract identity, decimals and super values; setPriceTexts mode 3 later
        // replaces the super values through loadSuperPrices. Markets where supportsMarketPrice is
        // true show "name code" in the search field, others only the name. Hand input is cleared
        // to empty with volume 0 so no quantity carries over to the new contract.
        this.marketId = marketId;
        this.nameId = nameId;
        this.decimals = decimals;
        this.bidSuper = bidSuper;
        this.askSuper = askSuper;
        this.displayCode = mergeName;
        if (TradeUtils.supportsMarketPrice(marketId)) {
            // Markets passing isShanghaiBasicService show a code built by formatWithDecimals from
            // marketId and nameId instead of mergeName.
            if (TradeUtils.isShanghaiBasicService(marketId)) {
                String optionCode = TradeUtils.formatWithDecimals(marketId, nameId);
                searchInput.setText(name + " " + optionCode);
            } else {
                searchInput.setText(name + " " + mergeName);
                String type = TradeDataCache.getTradeTypeCode(marketId);
                // Security type "4" sets the step from the trade type code: "101" gives 1000 and
                // "102" gives 10, and any other code keeps the current step. All other security
                // types reset the step to 100.
                String securitType = TradeServerConstants.cache.get(type + "," + mergeName);
                if(securitType!=null&&"4".equals(securitType)) {
                    if("101".equals(type)) {
                        handNumInput.setStep(1000f);
                    } else if("102".equals(type)) {
                        handNumInput.setStep(10f);
                    }
                } else {
                    handNumInput.setStep(100f);
                }
            }

        } else {
            searchInput.setText(name);
        }
        // The quote view takes the contract's decimal places.
        quoteView.setDecimals(decimals);
        handNumInput.setText("");
        handNumInput.setVolumeFromFloat(0f);
    }

    /**
     * 更新行情
     * @param priceBean 行情Bean
     * @param whichside 刷新类型
     */
    public void updateQuote(QuoteBean priceBean, int whichside) {
        // A null quote is ignored. When the price input accepts input, it follows the quote using
        // priceMode, with a flag of 1 for market-price markets and 0 otherwise. When it does not,
        // only whichside 0 writes the last price into it, using the US or stock price-type setting
        // (default 6).
        if (priceBean == null) {
            return;
        }
        updateQuote(priceBean);
        if (priceInput.isInputAllowed()) {
            if (TradeUtils.supportsMarketPrice(marketId)) {
                priceInput.updateFromQuote(priceBean, priceMode, 1);
            } else {
                priceInput.updateFromQuote(priceBean, priceMode, 0);
            }
        } else {
            if (whichside == 0) {

                // 价格显示最新值。
                if (usMode) {
                    priceInput.setValueInternal(""+priceBean.getLastPrice(),AppUtils.readIntSetting(AppConstants.usStockPriceTvTypeKey,6));
                }
                else {
                    priceInput.setValueInternal(""+priceBean.getLastPrice(),AppUtils.readIntSetting(AppConstants.stockPriceTvTypeKey,6));
                }
            }
        }
    }

    /**
     * 记录最新的QuoteBean的值
     * @param priceBean 行情Bean
     */
    public void updateQuote(QuoteBean priceBean) {
        // The quote is stored even when hidden, so setPriceTexts still has prices. The quote view
        // shows it only when the activity's optionRights is 0 and is given null otherwise.
        this.quote = priceBean;
        if (((WatchChartTakeOrderActivity)context).optionRights == 0) {
            quoteView.setQuote(priceBean);
        } else {
            quoteView.setQuote(null);
        }
    }

    /**
     * 显示吐司文案
     * @param toastStr 吐司文案
     * @param showTime 显示时间
     */
    public void showToast(String toastStr, int showTime) {
        // Delegates to TradeUtils with this view's context and fixed leading and trailing
        // arguments of 0.
        TradeUtils.showMinMessage(0,context, toastStr, showTime,0);
    }

    /**
     * 设置最大手数
     * @param value 最大手数
     */
    public void setMaxOrderVol(int value, int type) {
        // The server's maximum is written to the hand input, then updateHandNum refreshes the
        // position-based maximum from the cached positions.
        handNumInput.setMaxHands(value, type, "ResponseMaxOrderVol");
        updateHandNum();
    }

    /**
     * 刷新价格区间
     */
    public void setPriceConfig(float high, float low, float oneTick) {
        // The current bidSuper and askSuper go with the limits and tick, so the values from
        // setContract or the last loadSuperPrices are the ones applied.
        priceInput.setPriceConfig(high, low, oneTick, 1, bidSuper, askSuper);
    }

    /**
     * 刷新金额资金区域
     * @param bean 资金情况
     */
    public void updateMoneyInfo(FixMoneyResBean bean) {
        // Available funds and equity are formatted to 2 decimals and passed through SeNumToDiNum;
        // remaining times are written only in US mode, where their row is visible.
        fundsText.setText(TradeUtils.SeNumToDiNum(TradeUtils.formatDecimal(bean.getAvailableFunds(), 2)));
        equityText.setText(TradeUtils.SeNumToDiNum(TradeUtils.formatDecimal(bean.getEquity(), 2)));
        if (usMode) {
            timesText.setText(bean.getRemainingTimes());
        }
    }

    /**
     * 设置最大手数
     * @param targetId 持仓方向
     * @param value 手数
     * @param statusTag 状态标记
     */
    public void setMaxHandNum(int targetId, int value, int statusTag) {
        // Hands the direction, hand count and status tag to the hand input with a fixed 0 argument
        // and a caller label.
        handNumInput.setHandInfo(targetId, value, statusTag, 0, "refreshMaxHandNum");
    }
}
