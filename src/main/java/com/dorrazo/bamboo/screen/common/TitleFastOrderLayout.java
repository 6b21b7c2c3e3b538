/*
 * A title-bar quick-order widget: it inflates either the normal or the bankOtc child layout into
 * itself, keeps the current contract's ids, quote and tick settings, and turns them into the buy,
 * sell and close labels and prices shown on its buttons. setupLayout must run first to bind the
 * child views, and applyArguments then loads the contract and configures them. setQuote,
 * updatePriceLabels, updatePositionLabels and updatePopupInput refresh the text as quotes and
 * positions change. State is shared with the host activity through
 * WatchChartTakeOrderActivity.fastOrderState and marketDataBean, and with TradeCache and
 * PrefsWrapper; submitTakeOrder packs an order Bundle and hands it to the activity.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.common.PrefsWrapper;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorDeleteLineTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 标题区快速下单控件。
 * <p>
 * 用于在标题栏中嵌入"买入 / 卖出 / 平仓"快速下单按钮以及手数、价格输入框。
 * 布局容器继承自 {@link ColorLinearLayout}，内部组装了普通与 bankOtc 两种形态的子布局。
 */
public class TitleFastOrderLayout extends ColorLinearLayout {
    private ColorDeleteLineTextView marketPriceView;
    /**
     * Label inside deleteLayout that shows which replacement price, counterparty or over-price,
     * stands in for the limit price when the price type is 4.
     */
    private TextView replacePriceView;
    private TextView bidView;
    private TextView askView;
    /**
     * exchangeNo and contractId are resolved from marketId and nameId in applyArguments; together
     * they match entries in TradeCache positions and form the "exchangeNo,contractId" key of the
     * contract-info map.
     */
    String exchangeNo;
    String contractId;
    private String contractName;
    /**
     * Digit count used by every formatDouble call in this class; applyArguments parses it from the
     * second element of getContractInfo.
     */
    int decimalPlaces;
    /**
     * Latest quote for the contract; set to null whenever getTradeStatus is nonzero, which sends
     * updatePriceLabels into its blank-label branch.
     */
    QuoteBean quoteBean;
    Context context;
    DisplayMetrics displayMetrics;
    View anchorView;
    private View contentView;
    AdjustHandNumEditText handNumEdit;
    InputUseTextView priceEdit;
    TextView overPriceView;
    private View bidButton;
    private View askButton;
    private View closeButton;
    TextView bidPriceView;
    TextView askPriceView;
    TextView closePriceView;
    /**
     * Current input panel; showFastInput and dismissPopup hide a showing panel and drop the
     * reference, so callers test both for null and isShowing.
     */
    InputPanelWindow popupWindow;
    View drawOrderView;
    View fastOrderView;
    AdjustHandNumEditText bankHandNumEdit;
    private InputUseTextView bankPriceEdit;
    TextView bankBidPriceView;
    TextView bankAskPriceView;
    private CustomButtonWithAnimationBg cancelButton;
    private ColorLinearLayout cancelLayout;
    /**
     * Arguments from the last applyArguments call, passed unchanged to the panel's show call.
     */
    Bundle params;
    private View deleteLayout;
    /**
     * Corner radius in pixels for the cancel button; setupLayout replaces the 10 with 10 dp
     * converted by the screen density.
     */
    private int cornerRadius = 10;
    /**
     * Position state compared against "0", "1" and "3"; starting at "0" makes updatePopupInput use
     * the no-position input type until a state is supplied.
     */
    String positionState = "0";
    /**
     * Both ids stay -1 until applyArguments reads them from its Bundle; every contract lookup here
     * is keyed on them.
     */
    int marketId = -1;
    int nameId = -1;
    /**
     * Tick size and price scale given to priceEdit; 0 and 1 until applyArguments resolves them,
     * and set back to those values when resolution throws.
     */
    float changePrice = 0.0f;
    float priceUnit = 1.0f;
    /**
     * One watcher instance, so the remove-then-add pair in applyArguments cannot register it twice
     * on handNumEdit.
     */
    private TextWatcher handNumWatcher = new HandNumTextWatcher(this);
    /**
     * Chooses between the two child layouts; with it set, the normal-layout fields such as
     * handNumEdit, priceEdit and the button views remain null.
     */
    boolean bankOtc = false;
    /**
     * Listener objects created once and shared by all views they are attached to in setupLayout.
     */
    private View.OnClickListener quoteClickListener = new TitleFastOrderClickListener(this);
    private View.OnClickListener bidAskClickListener = new FastOrderClickListener(this);
    public View.OnClickListener orderClickListener = new PingDirectionClickListener(this);
    /**
     * Cancel-order toggle state; showCancelButton clears it unless asked to keep it, and hiding
     * the button always clears it.
     */
    boolean cancelOrderChecked = false;

    /**
     * Code-only constructor; no child view exists until setupLayout is called.
     */
    public TitleFastOrderLayout(Context context) {
        super(context);
    }

    /**
     * 应用主题后请求重新布局。
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        // After the base class applies the theme, a layout pass is requested so the children are
        // measured and drawn again.
        super.setTheme(theme);
        requestLayout();
    }

    /**
     * 持仓状态变化时，更新买入 / 卖出 / 平仓按钮上的方向文案。
     * <p>
     * State 0 = 未持仓, 1 = 持多, 3 = 持空。
     */
    public void updatePositionLabels(String state) {
        // The state is stored first so that later calls such as updatePopupInput use it. On
        // isSpecialMarket the open-free quantity of the first position matching exchangeNo and
        // contractId is read; an empty cache or a parse error leaves it at 0.
        this.positionState = state;
        if (TradeUtils.isSpecialMarket()) {
            int hasPosition = 0;
            // Truncated to whole lots, so 2.7 becomes 2 before the comparison below.
            int handNumInt = (int) getHandNum();
            try {
                Iterator<Parcelable> it = TradeCache.getPositions().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Parcelable pos = it.next();
                    FixPositionResBean positionResBean = (FixPositionResBean) pos;
                    if (positionResBean.getExchangeNo().equals(this.exchangeNo) && positionResBean.getContractCode().equals(this.contractId)) {
                        hasPosition = (int) Float.parseFloat(positionResBean.getOpenFreeQty());
                        break;
                    }
                }
            } catch (Exception e1) {
            }
            // With state "3" the bid button closes. With no open quantity it reads buy instead. If
            // the lots exceed the position, e.g. 5 lots against 3, it shows only_flat, 3,
            // only_fan, 2.
            if (state.equals("3")) {
                AppUtils.setTextFromRes(R.string.flat_position, this.bidView);
                AppUtils.setTextFromRes(R.string.sell, this.askView);
                if (hasPosition == 0) {
                    AppUtils.setTextFromAppRes(R.string.buy, this.bidView);
                } else if (handNumInt > hasPosition) {
                    this.bidView.setText(MyApplication.getAppContext().getResources().getString(R.string.only_flat) + hasPosition + MyApplication.getAppContext().getResources().getString(R.string.only_fan) + (handNumInt - hasPosition));
                }
            } else if (state.equals("1")) {
                AppUtils.setTextFromRes(R.string.buy, this.bidView);
                AppUtils.setTextFromRes(R.string.flat_position, this.askView);
                if (hasPosition == 0) {
                    AppUtils.setTextFromAppRes(R.string.sell, this.askView);
                } else if (handNumInt > hasPosition) {
                    this.askView.setText(MyApplication.getAppContext().getResources().getString(R.string.only_flat) + hasPosition + MyApplication.getAppContext().getResources().getString(R.string.only_fan) + (handNumInt - hasPosition));
                }
            } else {
                AppUtils.setTextFromRes(R.string.buy, this.bidView);
                AppUtils.setTextFromRes(R.string.sell, this.askView);
            }
        } else if (state.equals("3")) {
            AppUtils.setTextFromRes(R.string.flat_position, this.bidView);
            AppUtils.setTextFromRes(R.string.sell, this.askView);
        } else if (state.equals("1")) {
            AppUtils.setTextFromRes(R.string.buy, this.bidView);
            AppUtils.setTextFromRes(R.string.flat_position, this.askView);
        } else {
            AppUtils.setTextFromRes(R.string.buy, this.bidView);
            AppUtils.setTextFromRes(R.string.sell, this.askView);
        }
    }

    /**
     * 浮层显示时刷新持仓状态与输入框内容同步。
     */
    public void refreshPopupPosition(String state) {
        // The state is saved even when no panel is open; only a showing panel on the normal layout
        // has its hand-number mode rebuilt and its text refreshed.
        this.positionState = state;
        if (this.handNumEdit != null && this.popupWindow != null && this.popupWindow.isShowing()) {
            updatePopupInput();
            this.popupWindow.refreshText();
        }
    }

    /**
     * 根据合约缓存与偏好判定当前价格类型。
     *
     * @return 价格类型；合约命中缓存时返回 -999
     */
    public int getPriceMode() {
        // The lookup key is the market id followed by a comma, extended with nameId inside
        // checkBuilderValue; a hit yields -999, which updatePriceLabels shows as settlement text.
        ContractCache contractCache = ContractCache.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(this.marketId);
        sb.append(",");
        if (AppUtils.checkBuilderValue(sb, this.nameId, contractCache)) {
            return -999;
        }
        // Reading 5, whether stored or the default for an absent key, copies the default mode (1
        // if that key is absent too) into the mode key and returns it, so later calls read the
        // copied value.
        if (PrefsWrapper.getIntPref(AppConstants.priceModeKey, 5) == 5) {
            PrefsWrapper.setIntPref(AppConstants.priceModeKey, PrefsWrapper.getIntPref(AppConstants.defaultPriceModeKey, 1));
            return PrefsWrapper.getIntPref(AppConstants.defaultPriceModeKey, 1);
        }
        return PrefsWrapper.getIntPref(AppConstants.priceModeKey, 1);
    }

    /**
     * 获取当前涨停价 / 跌停价，优先取交易行情，缺失时取报价。
     */
    public float[] getMarketPrices() {
        // Returns {upper, lower}. The activity's market-data flags are used only when both are
        // non-empty and nonzero. Otherwise the quote's limits are used, or {0, 0} without a quote.
        // For example, flags "0" and "95" fall back to the quote.
        FixMarketDataResBean marketDataBean = WatchChartTakeOrderActivity.marketDataBean;
        String appStop = null;
        String deprStop = null;
        if (marketDataBean != null) {
            appStop = marketDataBean.getAppStopFlag();
            deprStop = WatchChartTakeOrderActivity.marketDataBean.getDeprStopFlag();
        }
        float upperLimit = 0.0f;
        float lowerLimit = 0.0f;
        if (appStop == null || appStop.length() <= 0 || deprStop == null || deprStop.length() <= 0 || Float.parseFloat(appStop) == 0.0f || Float.parseFloat(deprStop) == 0.0f) {
            if (this.quoteBean != null) {
                upperLimit = this.quoteBean.getUpperLimit();
                lowerLimit = this.quoteBean.getLowerLimit();
            }
        } else {
            upperLimit = Float.parseFloat(appStop);
            lowerLimit = Float.parseFloat(deprStop);
        }
        return new float[]{upperLimit, lowerLimit};
    }

    /**
     * 撤单开关是否已勾选。
     */
    public boolean isCancelOrderChecked() {
        return this.cancelOrderChecked;
    }

    /**
     * 输入浮层是否正在显示。
     */
    public boolean isPopupShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    /**
     * 0 on the bankOtc layout, where handNumEdit is never bound.
     */
    public float getHandNum() {
        if (this.handNumEdit != null) {
            return this.handNumEdit.getCurrentValue();
        }
        return 0.0f;
    }

    /**
     * 获取当前价格输入框中的文本。
     */
    public String getPriceText() {
        // "0" when priceEdit is not bound, as on the bankOtc layout.
        return this.priceEdit != null ? this.priceEdit.getValue() : "0";
    }

    /**
     * 获取当前价格输入类型索引。
     */
    public int getPriceType() {
        // Falls back to type index 1 when priceEdit is not bound.
        if (this.priceEdit != null) {
            return this.priceEdit.getTypeIndex();
        }
        return 1;
    }

    /**
     * 刷新标题栏上“买入价 / 卖出价 / 平仓价”文本。
     * <p>
     * 依据行情、合约类型及价格类型计算显示价格；价格类型为 -999 时显示结算价文案。
     */
    public void updatePriceLabels() {
        // Writes one of three label sets. Without a quote on the normal layout, labels show the
        // custom price or are cleared. On bankOtc, only the two bank labels get the quote's bid
        // and ask. Otherwise the price type selects the bid, ask and close texts.
        String bidPrice;
        String askPrice;
        String closePrice;
        // Nothing is drawn while the host activity's static fast-order flag is off; setQuote
        // checks the same flag.
        if (!WatchChartTakeOrderActivity.fastOrderState) {
            return;
        }
        // Without a quote only a custom price (type 5) can be shown; it is copied to all three
        // labels, and an empty custom value leaves them untouched.
        if (this.quoteBean == null && !this.bankOtc) {
            if (this.priceEdit.getTypeIndex() == 5) {
                String priceStr = this.priceEdit.getValue();
                if (priceStr != null && !"".equals(priceStr)) {
                    if (this.bidPriceView != null) {
                        this.bidPriceView.setText(priceStr);
                    }
                    if (this.askPriceView != null) {
                        this.askPriceView.setText(priceStr);
                    }
                    if (this.closePriceView != null) {
                        this.closePriceView.setText(priceStr);
                        return;
                    }
                    return;
                }
                return;
            }
            // Any other type without a quote blanks all three labels.
            if (this.bidPriceView != null) {
                this.bidPriceView.setText("");
            }
            if (this.askPriceView != null) {
                this.askPriceView.setText("");
            }
            if (this.closePriceView != null) {
                this.closePriceView.setText("");
                return;
            }
            return;
        } else if (this.bankOtc) {
            String bidText = "";
            String askText = "";
            if (this.quoteBean != null) {
                bidText = TradeUtils.formatDouble(this.quoteBean.getBidPrice(), this.decimalPlaces);
                askText = TradeUtils.formatDouble(this.quoteBean.getAskPrice(), this.decimalPlaces);
            }
            if (this.bankBidPriceView != null) {
                this.bankBidPriceView.setText(bidText);
            }
            if (this.bankAskPriceView != null) {
                this.bankAskPriceView.setText(askText);
                return;
            }
            return;
        } else {
            // The case is taken from priceEdit's type index, not from getPriceMode, so the labels
            // follow whatever the editor currently holds.
            int priceMode = this.priceEdit.getTypeIndex();
            String customPrice = this.priceEdit.getValue();
            float priceStep = this.priceEdit.getStep();
            float priceScale = this.priceEdit.getScale();
            // state[0] picks a fixed close text: "1" gives lock_state, and "2" gives
            // priority_today or firstopen_sale. Any other value makes state[1] choose which side's
            // price the close label shows.
            String[] state = TradeCache.findPositionInfo(this.exchangeNo, this.contractId, AppUtils.newStringBuilder("").append(this.marketId).toString());
            int qTyp = this.quoteBean.getMarketId();
            // A contract listed in marketTypeOverrides under "marketId,nameId" takes its type code
            // from that entry instead of the market id, which changes every isStopOrder check
            // below.
            if (AppConstants.marketTypeOverrides.containsKey(this.quoteBean.getMarketId() + "," + this.quoteBean.getNameId())) {
                qTyp = AppUtils.getContractTypeCode(AppConstants.marketTypeOverrides.get(this.quoteBean.getMarketId() + "," + this.quoteBean.getNameId()));
            }
            switch (priceMode) {
                // Settlement type: both sides show settle_txt, and the close label also shows it
                // unless state[0] gives a fixed text.
                case -999:
                    bidPrice = this.context.getString(R.string.settle_txt);
                    askPrice = this.context.getString(R.string.settle_txt);
                    if (state[0].equals("1")) {
                        closePrice = getResources().getString(R.string.lock_state);
                    } else if (state[0].equals("2")) {
                        // priority_today is chosen only when isEnhancedFutures holds for the
                        // possibly overridden type code and the quote flag is set; every other "2"
                        // case shows firstopen_sale.
                        if (TradeUtils.isEnhancedFutures(qTyp)) {
                            if (AppUtils.isQuoteFlagSet(this.quoteBean, this.quoteBean.getMarketId())) {
                                closePrice = getResources().getString(R.string.priority_today);
                            } else {
                                closePrice = getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            closePrice = getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        closePrice = this.context.getString(R.string.settle_txt);
                    }
                    break;
                // Type 0 crosses the sides: the buy label shows the ask price and the sell label
                // the bid price; the close label takes bid when state[1] is "1".
                case 0:
                    bidPrice = TradeUtils.formatDouble(this.quoteBean.getAskPrice(), this.decimalPlaces);
                    askPrice = TradeUtils.formatDouble(this.quoteBean.getBidPrice(), this.decimalPlaces);
                    if (state[0].equals("1")) {
                        closePrice = getResources().getString(R.string.lock_state);
                    } else if (state[0].equals("2")) {
                        if (TradeUtils.isEnhancedFutures(qTyp)) {
                            if (AppUtils.isQuoteFlagSet(this.quoteBean, this.quoteBean.getMarketId())) {
                                closePrice = getResources().getString(R.string.priority_today);
                            } else {
                                closePrice = getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            closePrice = getResources().getString(R.string.firstopen_sale);
                        }
                    } else if (state[1].equals("1")) {
                        closePrice = TradeUtils.formatDouble(this.quoteBean.getBidPrice(), this.decimalPlaces);
                    } else {
                        closePrice = TradeUtils.formatDouble(this.quoteBean.getAskPrice(), this.decimalPlaces);
                    }
                    break;
                // Type 1 keeps each side's own price; the close label takes ask when state[1] is
                // "1" and bid otherwise.
                case 1:
                    bidPrice = TradeUtils.formatDouble(this.quoteBean.getBidPrice(), this.decimalPlaces);
                    askPrice = TradeUtils.formatDouble(this.quoteBean.getAskPrice(), this.decimalPlaces);
                    if (state[0].equals("1")) {
                        closePrice = getResources().getString(R.string.lock_state);
                    } else if (state[0].equals("2")) {
                        if (TradeUtils.isEnhancedFutures(qTyp)) {
                            if (AppUtils.isQuoteFlagSet(this.quoteBean, this.quoteBean.getMarketId())) {
                                closePrice = getResources().getString(R.string.priority_today);
                            } else {
                                closePrice = getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            closePrice = getResources().getString(R.string.firstopen_sale);
                        }
                    } else if (state[1].equals("1")) {
                        closePrice = TradeUtils.formatDouble(this.quoteBean.getAskPrice(), this.decimalPlaces);
                    } else {
                        closePrice = TradeUtils.formatDouble(this.quoteBean.getBidPrice(), this.decimalPlaces);
                    }
                    break;
                // Over-price type: the custom value counts ticks. A non-numeric value leaves the
                // labels unchanged.
                case 3: {
                    try {
                        Float.parseFloat(customPrice);
                    } catch (Exception e) {
                        return;
                    }
                    float askBase = this.quoteBean.getAskPrice();
                    float bidBase = this.quoteBean.getBidPrice();
                    // On isSpecialMarket with a scale other than 1, both base prices go through
                    // parseFloatWithFlag with true before the tick arithmetic, and the results go
                    // through it with false afterwards.
                    if (TradeUtils.isSpecialMarket() && 1.0f != priceScale) {
                        askBase = AppUtils.parseFloatWithFlag(true, askBase, priceScale);
                        bidBase = AppUtils.parseFloatWithFlag(true, bidBase, priceScale);
                    }
                    float overPriceV = Float.parseFloat(customPrice);
                    float overPriceV2 = -Float.parseFloat(customPrice);
                    float[] pricef = TradeUtils.getPricePosition(askBase, bidBase, this.quoteBean.getLastPrice());
                    // Buy adds the ticks and sell subtracts them. For example, custom "2", step
                    // 0.5 and getPricePosition returning {100, 99} give 101 and 98.
                    float overPriceV3 = (overPriceV * priceStep) + pricef[0];
                    float overPriceV4 = (overPriceV2 * priceStep) + pricef[1];
                    if (TradeUtils.isSpecialMarket() && priceScale != 1.0f) {
                        overPriceV3 = AppUtils.parseFloatWithFlag(false, overPriceV3, priceScale);
                        overPriceV4 = AppUtils.parseFloatWithFlag(false, overPriceV4, priceScale);
                    }
                    float[] hilowf = getMarketPrices();
                    // Clamping is skipped only on isSpecialMarket with both limits zero. Otherwise
                    // buy is capped at the upper limit and sell raised to the lower: limits
                    // {100.5, 95} turn 101 into 100.5 and leave 98.
                    if (!TradeUtils.isSpecialMarket() || hilowf[0] != 0.0f || hilowf[1] != 0.0f) {
                        if (overPriceV3 > hilowf[0]) {
                            overPriceV3 = hilowf[0];
                        }
                        if (overPriceV4 < hilowf[1]) {
                            overPriceV4 = hilowf[1];
                        }
                    }
                    bidPrice = TradeUtils.formatDouble(overPriceV3, this.decimalPlaces);
                    askPrice = TradeUtils.formatDouble(overPriceV4, this.decimalPlaces);
                    if (state[0].equals("1")) {
                        closePrice = getResources().getString(R.string.lock_state);
                    } else if (state[0].equals("2")) {
                        if (TradeUtils.isEnhancedFutures(qTyp)) {
                            if (AppUtils.isQuoteFlagSet(this.quoteBean, this.quoteBean.getMarketId())) {
                                closePrice = getResources().getString(R.string.priority_today);
                            } else {
                                closePrice = getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            closePrice = getResources().getString(R.string.firstopen_sale);
                        }
                    } else if (state[1].equals("1")) {
                        closePrice = TradeUtils.formatDouble(overPriceV4, this.decimalPlaces);
                    } else {
                        closePrice = TradeUtils.formatDouble(overPriceV3, this.decimalPlaces);
                    }
                    break;
                }
                // Limit-price type: the labels start from the limit prices, chosen by the same
                // flag-then-quote rule as getMarketPrices but read from the quote directly.
                case 4: {
                    float uLim;
                    float dLim;
                    String appStop = null;
                    String deprStop = null;
                    FixMarketDataResBean marketDataBean = WatchChartTakeOrderActivity.marketDataBean;
                    if (marketDataBean != null) {
                        appStop = marketDataBean.getAppStopFlag();
                        deprStop = WatchChartTakeOrderActivity.marketDataBean.getDeprStopFlag();
                    }
                    if (appStop != null && appStop.length() > 0 && deprStop != null && deprStop.length() > 0 && Float.parseFloat(appStop) != 0.0f && Float.parseFloat(deprStop) != 0.0f) {
                        uLim = Float.parseFloat(appStop);
                        dLim = Float.parseFloat(deprStop);
                    } else {
                        uLim = this.quoteBean.getUpperLimit();
                        dLim = this.quoteBean.getLowerLimit();
                    }
                    // On isSpecialMarket, two zero limits show the literal market-price text
                    // instead of numbers; elsewhere the limits are always formatted.
                    if (TradeUtils.isSpecialMarket()) {
                        if (uLim == 0.0f && dLim == 0.0f) {
                            bidPrice = "市价";
                            askPrice = "市价";
                        } else {
                            bidPrice = TradeUtils.formatDouble(uLim, this.decimalPlaces);
                            askPrice = TradeUtils.formatDouble(dLim, this.decimalPlaces);
                        }
                    } else {
                        bidPrice = TradeUtils.formatDouble(uLim, this.decimalPlaces);
                        askPrice = TradeUtils.formatDouble(dLim, this.decimalPlaces);
                    }
                    if (state[0].equals("1")) {
                        closePrice = getResources().getString(R.string.lock_state);
                    } else if (state[0].equals("2")) {
                        if (TradeUtils.isEnhancedFutures(qTyp)) {
                            if (AppUtils.isQuoteFlagSet(this.quoteBean, this.quoteBean.getMarketId())) {
                                closePrice = getResources().getString(R.string.priority_today);
                            } else {
                                closePrice = getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            closePrice = getResources().getString(R.string.firstopen_sale);
                        }
                    } else if (TradeUtils.isSpecialMarket()) {
                        if (uLim == 0.0f && dLim == 0.0f) {
                            closePrice = "市价";
                        } else if (state[1].equals("1")) {
                            closePrice = TradeUtils.formatDouble(dLim, this.decimalPlaces);
                        } else {
                            closePrice = TradeUtils.formatDouble(uLim, this.decimalPlaces);
                        }
                    } else if (state[1].equals("1")) {
                        closePrice = TradeUtils.formatDouble(dLim, this.decimalPlaces);
                    } else {
                        closePrice = TradeUtils.formatDouble(uLim, this.decimalPlaces);
                    }
                    // 支持市价替换的合约按偏好改用对手价或超价显示
                    if (MarketOrderSupportCache.isSupported(AppUtils.joinToString(new StringBuilder(), this.marketId, ""), this.contractId)) {
                        // The replacement preference is read from a different key for
                        // isSpecialMarket than for other markets; both default to 1.
                        int replacePriceSet;
                        if (TradeUtils.isSpecialMarket()) {
                            replacePriceSet = PrefsWrapper.getIntPref("hsiMarketValueReplaceKey", 1);
                        } else {
                            replacePriceSet = PrefsWrapper.getIntPref("insideMarketReplaceKey", 1);
                        }
                        // Preference 1 repeats the type 1 result with the quote's own bid and ask.
                        if (replacePriceSet == 1) {
                            bidPrice = TradeUtils.formatDouble(this.quoteBean.getBidPrice(), this.decimalPlaces);
                            askPrice = TradeUtils.formatDouble(this.quoteBean.getAskPrice(), this.decimalPlaces);
                            if (state[0].equals("1")) {
                                closePrice = getResources().getString(R.string.lock_state);
                            } else if (state[0].equals("2")) {
                                if (TradeUtils.isEnhancedFutures(qTyp)) {
                                    if (AppUtils.isQuoteFlagSet(this.quoteBean, this.quoteBean.getMarketId())) {
                                        closePrice = getResources().getString(R.string.priority_today);
                                    } else {
                                        closePrice = getResources().getString(R.string.firstopen_sale);
                                    }
                                } else {
                                    closePrice = getResources().getString(R.string.firstopen_sale);
                                }
                            } else if (state[1].equals("1")) {
                                closePrice = TradeUtils.formatDouble(this.quoteBean.getAskPrice(), this.decimalPlaces);
                            } else {
                                closePrice = TradeUtils.formatDouble(this.quoteBean.getBidPrice(), this.decimalPlaces);
                            }
                        } else if (replacePriceSet == 3) {
                            float hbStopAskPriceV = this.quoteBean.getAskPrice();
                            float hbStopBidPrice = this.quoteBean.getBidPrice();
                            if (TradeUtils.isSpecialMarket() && 1.0f != priceScale) {
                                hbStopAskPriceV = AppUtils.parseFloatWithFlag(true, hbStopAskPriceV, priceScale);
                                hbStopBidPrice = AppUtils.parseFloatWithFlag(true, hbStopBidPrice, priceScale);
                            }
                            float overPriceV5 = Float.parseFloat(customPrice);
                            float overPriceV6 = -Float.parseFloat(customPrice);
                            float[] pricef2 = TradeUtils.getPricePosition(hbStopAskPriceV, hbStopBidPrice, this.quoteBean.getLastPrice());
                            float overPriceV7 = (overPriceV5 * priceStep) + pricef2[0];
                            float overPriceV8 = (overPriceV6 * priceStep) + pricef2[1];
                            if (TradeUtils.isSpecialMarket() && priceScale != 1.0f) {
                                overPriceV7 = AppUtils.parseFloatWithFlag(false, overPriceV7, priceScale);
                                overPriceV8 = AppUtils.parseFloatWithFlag(false, overPriceV8, priceScale);
                            }
                            float[] hilowf2 = getMarketPrices();
                            if (!TradeUtils.isSpecialMarket() || hilowf2[0] != 0.0f || hilowf2[1] != 0.0f) {
                                if (overPriceV7 > hilowf2[0]) {
                                    overPriceV7 = hilowf2[0];
                                }
                                if (overPriceV8 < hilowf2[1]) {
                                    overPriceV8 = hilowf2[1];
                                }
                            }
                            bidPrice = TradeUtils.formatDouble(overPriceV7, this.decimalPlaces);
                            askPrice = TradeUtils.formatDouble(overPriceV8, this.decimalPlaces);
                            if (state[0].equals("1")) {
                                closePrice = getResources().getString(R.string.lock_state);
                            } else if (state[0].equals("2")) {
                                if (TradeUtils.isEnhancedFutures(qTyp)) {
                                    if (AppUtils.isQuoteFlagSet(this.quoteBean, this.quoteBean.getMarketId())) {
                                        closePrice = getResources().getString(R.string.priority_today);
                                    } else {
                                        closePrice = getResources().getString(R.string.firstopen_sale);
                                    }
                                } else {
                                    closePrice = getResources().getString(R.string.firstopen_sale);
                                }
                            } else if (state[1].equals("1")) {
                                closePrice = TradeUtils.formatDouble(overPriceV8, this.decimalPlaces);
                            } else {
                                closePrice = TradeUtils.formatDouble(overPriceV7, this.decimalPlaces);
                            }
                        }
                    }
                    break;
                }
                case 5:
                    // A custom price that is empty or not numeric leaves the labels as they
                    // were.
                    try {
                        Float.parseFloat(customPrice);
                    } catch (Exception e) {
                        return;
                    }
                    bidPrice = TradeUtils.formatDouble(Float.parseFloat(customPrice), this.decimalPlaces);
                    askPrice = TradeUtils.formatDouble(Float.parseFloat(customPrice), this.decimalPlaces);
                    if (state[0].equals("1")) {
                        closePrice = getResources().getString(R.string.lock_state);
                    } else if (state[0].equals("2")) {
                        if (TradeUtils.isEnhancedFutures(qTyp)) {
                            if (AppUtils.isQuoteFlagSet(this.quoteBean, this.quoteBean.getMarketId())) {
                                closePrice = getResources().getString(R.string.priority_today);
                            } else {
                                closePrice = getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            closePrice = getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        closePrice = TradeUtils.formatDouble(Float.parseFloat(customPrice), this.decimalPlaces);
                    }
                    break;
                case 6:
                    // Both sides show the latest price, formatted to the contract's decimal
                    // places.
                    bidPrice = TradeUtils.formatDouble(this.quoteBean.getLastPrice(), this.decimalPlaces);
                    askPrice = TradeUtils.formatDouble(this.quoteBean.getLastPrice(), this.decimalPlaces);
                    if (state[0].equals("1")) {
                        closePrice = getResources().getString(R.string.lock_state);
                    } else if (state[0].equals("2")) {
                        if (TradeUtils.isEnhancedFutures(qTyp)) {
                            if (AppUtils.isQuoteFlagSet(this.quoteBean, this.quoteBean.getMarketId())) {
                                closePrice = getResources().getString(R.string.priority_today);
                            } else {
                                closePrice = getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            closePrice = getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        closePrice = TradeUtils.formatDouble(this.quoteBean.getLastPrice(), this.decimalPlaces);
                    }
                    break;
                // Unknown type indexes blank all three labels.
                default:
                    bidPrice = "";
                    askPrice = "";
                    closePrice = "";
                    break;
            }
            // The three labels are written together at the end; the cases that return early leave
            // them unchanged.
            this.bidPriceView.setText(bidPrice);
            this.askPriceView.setText(askPrice);
            this.closePriceView.setText(closePrice);
        }
    }

    /**
     * 根据持仓状态与合约类型设置手数输入框的持仓模式及可平数量。
     */
    public void updatePopupInput() {
        // Configures the hand-number editor for the current position. Counts come from
        // getPositionCountAt and today's quantities from getPositionQuantityAt at indexes 0 and 1.
        String[] state = TradeCache.findPositionInfo(this.exchangeNo, this.contractId, AppUtils.newStringBuilder("").append(this.marketId).toString());
        if (this.handNumEdit != null) {
            // With no position the editor gets type 6 and no limits.
            if (this.positionState.equals("0")) {
                this.handNumEdit.setPriceType(6);
                return;
            }
            boolean isStopmod = false;
            if (this.quoteBean != null) {
                int qTyp = this.quoteBean.getMarketId();
                if (AppConstants.marketTypeOverrides.containsKey(this.quoteBean.getMarketId() + "," + this.quoteBean.getNameId())) {
                    qTyp = AppUtils.getContractTypeCode(AppConstants.marketTypeOverrides.get(this.quoteBean.getMarketId() + "," + this.quoteBean.getNameId()));
                }
                // The stop-order test uses the same marketTypeOverrides override as
                // updatePriceLabels; without a quote it stays false.
                isStopmod = TradeUtils.isEnhancedFutures(qTyp);
            }
            // When isEnhancedFutures holds, state[0] "1" selects type 2 with index 1 as total and
            // locked amounts; otherwise type 3 uses only index 0.
            if (isStopmod) {
                if (state[0].equals("1")) {
                    this.handNumEdit.setPriceType(2);
                    this.handNumEdit.setMaxHandNumInfo(getPositionCountAt(0), "TitleFastOrderLayout");
                    this.handNumEdit.setCurrentHandNum(getPositionQuantityAt(0));
                    this.handNumEdit.setTotalHandNum(getPositionCountAt(1));
                    this.handNumEdit.setLockedHandNum(getPositionQuantityAt(1));
                    return;
                }
                this.handNumEdit.setPriceType(3);
                this.handNumEdit.setMaxHandNumInfo(getPositionCountAt(0), "TitleFastOrderLayout");
                this.handNumEdit.setCurrentHandNum(getPositionQuantityAt(0));
                return;
            } else if (state[0].equals("1")) {
                this.handNumEdit.setPriceType(4);
                this.handNumEdit.setMaxHandNumInfo(getPositionCountAt(0), "TitleFastOrderLayout");
                this.handNumEdit.setTotalHandNum(getPositionCountAt(1));
                return;
            } else {
                this.handNumEdit.setPriceType(5);
                this.handNumEdit.setMaxHandNumInfo(getPositionCountAt(0), "TitleFastOrderLayout");
                return;
            }
        }
    }

    /**
     * 根据撤单开关状态更新取消按钮样式（颜色 / 背景）。
     */
    public void updateCancelButtonStyle() {
        // Theme 1 and any other theme each have their own icon and colour for the checked and
        // unchecked states; showCancelButton selects the same pairs.
        if (this.cancelOrderChecked) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                this.cancelButton.updateIcon(R.drawable.ic_cancelorder_clicked);
                this.cancelButton.setColorRes(R.color.color_orange);
                return;
            } else {
                this.cancelButton.updateIcon(R.drawable.ic_cancelorder_clicked_light);
                this.cancelButton.setColorRes(R.color.color_orange_fc7f4d);
                return;
            }
        } else if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.cancelButton.updateIcon(R.drawable.ic_cancelorder_light);
            this.cancelButton.setColorRes(R.color.color_orange);
            return;
        } else {
            this.cancelButton.updateIcon(R.drawable.ic_cancelorder);
            this.cancelButton.setColorRes(R.color.color_orange_fc7f4d);
            return;
        }
    }

    /**
     * 依据合约是否支持市价替换及价格类型，决定是否显示"对手价 / 超价"替换视图。
     */
    void updateDeleteView(boolean isPopupResetValue) {
        // Shows deleteLayout in place of priceEdit only when MarketOrderSupportCache supports the
        // contract and the price type is 4. In every other case the price editor is visible and
        // deleteLayout hidden.
        if (!MarketOrderSupportCache.isSupported(AppUtils.joinToString(new StringBuilder(), this.marketId, ""), this.contractId)) {
            if (this.deleteLayout != null) {
                this.deleteLayout.setVisibility(8);
            }
            if (this.priceEdit != null) {
                this.priceEdit.setVisibility(0);
                return;
            }
            return;
        } else if (this.priceEdit == null) {
            return;
        } else {
            // Views are toggled with the platform constants VISIBLE (0) and GONE (8).
            if (this.priceEdit.getTypeIndex() == 4) {
                int drawId;
                if (this.deleteLayout != null) {
                    this.deleteLayout.setVisibility(0);
                }
                this.priceEdit.setVisibility(8);
                int returnId;
                if (TradeUtils.isSpecialMarket()) {
                    returnId = PrefsWrapper.getIntPref("hsiMarketValueReplaceKey", 1);
                } else {
                    returnId = PrefsWrapper.getIntPref("insideMarketReplaceKey", 1);
                }
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    drawId = R.drawable.shape_cornerline_orange_bg;
                } else {
                    drawId = R.drawable.shape_cornerline_orange_bg_light;
                }
                if (this.deleteLayout != null) {
                    // isPopupResetValue chooses the theme's orange outline; otherwise the white
                    // outline is used.
                    if (isPopupResetValue) {
                        this.deleteLayout.setBackgroundResource(drawId);
                    } else {
                        this.deleteLayout.setBackgroundResource(R.drawable.shape_cornerline_white_bg);
                    }
                }
                // Preference 1 writes the counterparty-price text and 3 the over-price text; other
                // values leave the label as it was.
                if (this.replacePriceView != null) {
                    if (returnId == 1) {
                        this.replacePriceView.setText("对手价");
                        return;
                    } else if (returnId == 3) {
                        this.replacePriceView.setText("超价");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            if (this.deleteLayout != null) {
                this.deleteLayout.setVisibility(8);
            }
            if (this.priceEdit != null) {
                this.priceEdit.setVisibility(0);
                return;
            }
            return;
        }
    }

    /**
     * 初始化布局：按场景（普通 / bankOtc）加载子布局并绑定控件。
     *
     * @param context        上下文
     * @param anchorView     锚定 View（popup 定位用）
     * @param displayMetrics 屏幕尺寸
     * @param bankOtc        是否为 bankOtc 布局
     */
    public void setupLayout(Context context, View anchorView, DisplayMetrics displayMetrics, boolean bankOtc) {
        // Must run before applyArguments and the label updates, because they use the views bound
        // here. The normal layout binds the hand-number and price editors, buy, sell and close
        // buttons and labels; bankOtc binds its own editors and two price labels.
        this.context = context;
        this.anchorView = anchorView;
        this.displayMetrics = displayMetrics;
        // For example, density 3.0 gives a 30-pixel radius.
        this.cornerRadius = (int) (displayMetrics.density * 10.0f);
        this.bankOtc = bankOtc;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // Clearing the children first lets a second call, e.g. after switching layouts, replace
        // the old content instead of stacking it.
        removeAllViews();
        if (bankOtc) {
            // Inflated without attaching to a parent and then added, so this layout becomes its
            // only child.
            this.contentView = layoutInflater.inflate(R.layout.layout_title_fast_order_bankotc,
                    (TitleFastOrderLayout) findViewById(R.id.fast_order_tools), false);
        } else {
            this.contentView = layoutInflater.inflate(R.layout.layout_title_fast_order,
                    (TitleFastOrderLayout) findViewById(R.id.fast_order_tools), false);
        }
        addView(this.contentView);
        // Spare panel layouts; showFastInput inflates fresh ones for input types 1 and 2.
        this.drawOrderView = layoutInflater.inflate(R.layout.layout_input_draworder, null);
        this.fastOrderView = layoutInflater.inflate(R.layout.layout_input_fast_order, null);
        this.cancelButton = (CustomButtonWithAnimationBg) this.contentView.findViewById(R.id.fastCancelOrder);
        this.cancelLayout = (ColorLinearLayout) this.contentView.findViewById(R.id.fastCancelOrder_layout);
        // The bankOtc hand-number step is the contract's minimum increment, 1 when unknown, with
        // decimals counted by countDecimals; any exception skips this step setup.
        if (bankOtc) {
            this.bankHandNumEdit = (AdjustHandNumEditText) this.contentView.findViewById(R.id.handNumFastOrderBankOTC);
            this.bankHandNumEdit.setFormatted(true);
            try {
                float minimumIncUnit;
                QueryContractResTBean queryContractResTBean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(this.exchangeNo + "," + this.contractId);
                if (queryContractResTBean != null) {
                    minimumIncUnit = Float.valueOf(queryContractResTBean.getMinimumIncUnit());
                } else {
                    minimumIncUnit = 1.0f;
                }
                this.bankHandNumEdit.setStep(minimumIncUnit);
                this.bankHandNumEdit.setDecimalDigits(TradeUtils.countDecimals(minimumIncUnit, 1.0f));
            } catch (Exception e) {
            }
            // The bankOtc hand starts at "1" and the tolerance field at "5" until applyArguments
            // overwrites them on isAccount601.
            this.bankHandNumEdit.setMode(0);
            this.bankHandNumEdit.setText("1");
            this.bankHandNumEdit.setRemoveTrailingZero(true);
            this.bankHandNumEdit.setErrorType(1);
            this.bankHandNumEdit.setOnClickListener(this.quoteClickListener);
            this.bankPriceEdit = (InputUseTextView) this.contentView.findViewById(R.id.editPriceFastOrderBankOTC);
            this.bankPriceEdit.setText("5");
            this.bankBidPriceView = (TextView) this.contentView.findViewById(R.id.fastOrderBidPriceBankOTC);
            this.bankAskPriceView = (TextView) this.contentView.findViewById(R.id.fastOrderAskPriceBankOTC);
            this.contentView.findViewById(R.id.fastOrderBidBtnBankOTC).setOnClickListener(this.bidAskClickListener);
            this.contentView.findViewById(R.id.fastOrderAskBtnBankOTC).setOnClickListener(this.bidAskClickListener);
            return;
        }
        // Normal hand numbers step by whole lots with no decimals.
        this.handNumEdit = (AdjustHandNumEditText) this.contentView.findViewById(R.id.handNumFastOrder);
        this.handNumEdit.setFormatted(true);
        this.handNumEdit.setStep(1.0f);
        this.handNumEdit.setDecimalDigits(0);
        this.handNumEdit.setMode(1);
        this.handNumEdit.setText("1");
        this.handNumEdit.setRemoveTrailingZero(true);
        this.handNumEdit.setErrorType(1);
        this.handNumEdit.setOnClickListener(this.quoteClickListener);
        // The remembered open hand number, default "1", replaces the initial "1" when preferences
        // are ready.
        if (PrefsWrapper.isPrefsReady()) {
            AppConstants.rememberedOpenHandNum = PrefsWrapper.getStringPref("rememberOpenHandNum", "1");
            this.handNumEdit.setText(TradeUtils.stripTrailingZeros2(AppConstants.rememberedOpenHandNum));
        }
        this.priceEdit = (InputUseTextView) this.contentView.findViewById(R.id.editPriceFastOrder);
        // The price field is read-only with centred text (gravity 17); input arrives through the
        // listeners attached below. It starts at "0" in the current price mode.
        this.priceEdit.setAllowNegative(true, true);
        this.overPriceView = (TextView) this.contentView.findViewById(R.id.priceOverFastOrder);
        this.priceEdit.setReadOnly(true);
        this.priceEdit.setHintFormat(context.getString(R.string.input_editview_msg_price));
        this.priceEdit.setRemoveTrailingZero(false);
        this.priceEdit.setGravity(17);
        this.priceEdit.setMode(0);
        this.priceEdit.setValueInternal("0", getPriceMode());
        this.priceEdit.setOnClickListener(this.quoteClickListener);
        this.priceEdit.setValueListener(new TextViewStateListenerImpl(this));
        this.priceEdit.setFocusListener(new PriceFocusListener(this));
        this.priceEdit.setFastOrderListener(new FastOrderActionListener(this));
        this.marketPriceView = (ColorDeleteLineTextView) this.contentView.findViewById(R.id.tv_marketprice);
        this.marketPriceView.setStrikeStyle(true, 1, 10.0f, 8.0f);
        this.replacePriceView = (TextView) this.contentView.findViewById(R.id.tv_replaceprice);
        this.deleteLayout = this.contentView.findViewById(R.id.layout_deleteview);
        this.deleteLayout.setOnClickListener(this.quoteClickListener);
        // Needs priceEdit and deleteLayout bound above; false selects the white outline.
        updateDeleteView(false);
        this.bidButton = this.contentView.findViewById(R.id.fastOrderBidBtn);
        this.bidButton.setOnClickListener(this.bidAskClickListener);
        this.askButton = this.contentView.findViewById(R.id.fastOrderAskBtn);
        this.askButton.setOnClickListener(this.bidAskClickListener);
        this.closeButton = this.contentView.findViewById(R.id.fastOrderCloseBtn);
        this.closeButton.setOnClickListener(this.bidAskClickListener);
        // The close button is hidden (GONE) on isSpecialMarket; applyArguments repeats this rule.
        if (TradeUtils.isSpecialMarket()) {
            this.closeButton.setVisibility(8);
        } else {
            this.closeButton.setVisibility(0);
        }
        this.bidView = (TextView) this.contentView.findViewById(R.id.fastOrderBid);
        this.askView = (TextView) this.contentView.findViewById(R.id.fastOrderAsk);
        this.bidPriceView = (TextView) this.contentView.findViewById(R.id.fastOrderBidPrice);
        this.askPriceView = (TextView) this.contentView.findViewById(R.id.fastOrderAskPrice);
        this.closePriceView = (TextView) this.contentView.findViewById(R.id.fastOrderClosePrice);
    }

    /**
     * 按合约最小变动单位刷新 bankOtc 手数步长及小数位。
     */
    public void refreshBankHandNum() {
        // Same step lookup as setupLayout, but keyed with the exchangeNo and contractId that
        // applyArguments has set; exceptions leave the previous step.
        float minimumIncUnit;
        try {
            QueryContractResTBean queryContractResTBean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(this.exchangeNo + "," + this.contractId);
            if (queryContractResTBean != null) {
                minimumIncUnit = Float.valueOf(queryContractResTBean.getMinimumIncUnit());
            } else {
                minimumIncUnit = 1.0f;
            }
            this.bankHandNumEdit.setStep(minimumIncUnit);
            this.bankHandNumEdit.setDecimalDigits(TradeUtils.countDecimals(minimumIncUnit, 1.0f));
        } catch (Exception e) {
        }
    }

    /**
     * XML inflation constructor; setupLayout still has to be called before use.
     */
    public TitleFastOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 价格类型为超价时，把传入的超价值应用到 priceEdit；否则重置价格输入框。
     */
    public void applyOrderPrice(String price) {
        // In over-price mode the field is right-aligned (gravity 21) and given its over-price
        // type. The edit mode follows supportsMarketPrice, and the value comes from parsing price;
        // a non-numeric price throws here.
        if (getPriceMode() == 3) {
            this.overPriceView.setVisibility(0);
            this.priceEdit.setGravity(21);
            this.priceEdit.setPadding(0, 0, 4, 0);
            if (TradeUtils.supportsMarketPrice(this.marketId)) {
                this.priceEdit.setMode(0);
            } else {
                this.priceEdit.setMode(1);
            }
            this.priceEdit.setText(this.priceEdit.getValue());
            this.priceEdit.setTypeIndex(3);
            this.priceEdit.setFloatValue(Float.parseFloat(price));
            return;
        }
        // Any other mode resets the field to "0" in that mode.
        this.priceEdit.setValueInternal("0", getPriceMode());
    }

    /**
     * Today's open-free quantity of entry type in the position list for this contract; a null list
     * gives 0.
     */
    private int getPositionQuantityAt(int type) {
        int quantity = 0;
        ArrayList<FixPositionResBean> positions = TradeCache.findPositions(TradeUtils.getOptionName(this.marketId, this.nameId), TradeUtils.getOptionDisplayCode(this.marketId, this.nameId));
        if (positions != null) {
            quantity = (int) Float.parseFloat(positions.get(type).getTodayOpenFreeQty());
        }
        return quantity;
    }

    /**
     * 重置价格输入框并关闭浮层。
     */
    public void resetPrice() {
        // Skips the field reset on the bankOtc layout, but always tries to close the panel.
        if (this.priceEdit != null) {
            this.priceEdit.setValueInternal("0", getPriceMode());
        }
        dismissPopup();
    }

    /**
     * Open-free quantity of entry type in the position list, 0 when there is no list; index 0 and
     * 1 are the two entries updatePopupInput reads.
     */
    private int getPositionCountAt(int type) {
        int quantity = 0;
        ArrayList<FixPositionResBean> positions = TradeCache.findPositions(TradeUtils.getOptionName(this.marketId, this.nameId), TradeUtils.getOptionDisplayCode(this.marketId, this.nameId));
        if (positions != null) {
            quantity = (int) Float.parseFloat(positions.get(type).getOpenFreeQty());
        }
        return quantity;
    }

    /**
     * Nulling the reference after hide makes isPopupShowing false; exceptions from hiding are
     * logged, not rethrown.
     */
    public void dismissPopup() {
        try {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.hide();
                this.popupWindow = null;
            }
        } catch (Exception e) {
            AppLogger.logException("dismissFastInput隐藏快速下单横屏输入法出错：", e, false);
        }
    }

    //根据传入的bundle内容配置快速下单控件
    public void applyArguments(Bundle args) {
        // Reads contract and order settings from args and writes them into the editors. A null
        // args uses price type 1, price "0", zero maximums and the remembered hand number, except
        // on isAccount601, which returns at once.
        int priceType;
        int maxHandNumBid;
        int maxHandNumAsk;
        String overPrice;
        int hasPosition;
        StringBuilder sb;
        if (PrefsWrapper.isPrefsReady()) {
            AppConstants.rememberedOpenHandNum = PrefsWrapper.getStringPref("rememberOpenHandNum", "1");
        }
        // Parsed from the remembered text; a non-numeric stored value throws before anything is
        // applied.
        float handNum = Float.parseFloat(AppConstants.rememberedOpenHandNum);
        String price = "0";
        if (args != null) {
            this.params = args;
            // The quote is dropped when getTradeStatus is nonzero, the same rule setQuote applies.
            this.quoteBean = (QuoteBean) args.getParcelable("quoteBean");
            this.marketId = args.getInt("marketId");
            this.nameId = args.getInt("nameId");
            if (TradeUtils.getTradeStatus(this.marketId, this.nameId) != 0) {
                this.quoteBean = null;
            }
            // Element 0 is the contract name and element 1 the decimal digit count, which
            // Integer.parseInt requires to be numeric.
            String[] contractInfo = TradeUtils.getContractInfo(this.marketId, this.nameId);
            this.contractName = contractInfo[0];
            this.decimalPlaces = Integer.parseInt(contractInfo[1]);
            this.exchangeNo = TradeUtils.getOptionName(this.marketId, this.nameId);
            this.contractId = TradeUtils.getOptionDisplayCode(this.marketId, this.nameId);
            try {
                // Option-rule contracts take their change price with unit 1; others read min price and
                // price format from the product lookup. Any failure, such as a missing product,
                // sets step 0 and unit 1.
                if (AppConstants.optionRuleMap.containsKey(this.marketId + "," + this.nameId)) {
                    this.changePrice = AppConstants.optionRuleMap.get(this.marketId + "," + this.nameId).getChangePrice();
                    this.priceUnit = 1.0f;
                } else {
                    ProductInfo product = ServerIpSelector.findQuoteBean("" + this.marketId, this.contractName, this.contractId);
                    this.changePrice = product.getMinPrice();
                    this.priceUnit = product.getPriceFormat();
                }
            } catch (Exception e) {
                this.changePrice = 0.0f;
                this.priceUnit = 1.0f;
            }
            // On isAccount601 only the bankOtc editors are filled: hand number from "handNum" and
            // tolerance truncated to an int; the step is then refreshed for the new contract.
            if (TradeUtils.isAccount601()) {
                float handNum2 = args.getFloat("handNum");
                int toleratepoint = (int) args.getFloat("toleratepoint");
                sb = new StringBuilder();
                sb.append(handNum2);
                sb.append("");
                this.bankHandNumEdit.setText(TradeUtils.stripTrailingZeros2(sb.toString()));
                this.bankPriceEdit.setText("" + toleratepoint);
                refreshBankHandNum();
                return;
            }
            // The price type comes from getPriceMode, not from args; "orderPrice", the two
            // maximums, "overValue" and "curContracPosition" are read as given.
            handNum = args.getFloat("handNum");
            priceType = getPriceMode();
            price = args.getString("orderPrice");
            maxHandNumBid = args.getInt("maxHandNumBid");
            maxHandNumAsk = args.getInt("maxHandNumAsk");
            overPrice = args.getString("overValue");
            this.positionState = args.getString("curContracPosition");
        } else {
            if (TradeUtils.isAccount601()) {
                return;
            }
            priceType = 1;
            maxHandNumBid = 0;
            maxHandNumAsk = 0;
            overPrice = "0";
        }
        // Outside isSpecialMarket only the close button is shown. On isSpecialMarket the button
        // labels are rebuilt as in updatePositionLabels, but compared against the hand number from
        // args.
        if (!TradeUtils.isSpecialMarket()) {
            this.closeButton.setVisibility(0);
        } else {
            this.closeButton.setVisibility(8);
            try {
                hasPosition = 0;
                Iterator<Parcelable> iterator = TradeCache.getPositions().iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        FixPositionResBean positionResBean = (FixPositionResBean) iterator.next();
                        if (positionResBean.getExchangeNo().equals(this.exchangeNo) && positionResBean.getContractCode().equals(this.contractId)) {
                            hasPosition = (int) Float.parseFloat(positionResBean.getOpenFreeQty());
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e2) {
                hasPosition = 0;
            }
            if (this.positionState.equals("3")) {
                AppUtils.setTextFromRes(R.string.flat_position, this.bidView);
                AppUtils.setTextFromRes(R.string.sell, this.askView);
                if (hasPosition == 0) {
                    AppUtils.setTextFromAppRes(R.string.buy, this.bidView);
                } else if (handNum > hasPosition) {
                    AppUtils.setTextWithInt(new StringBuilder()
                            .append(MyApplication.getAppContext().getResources().getString(R.string.only_flat))
                            .append(hasPosition)
                            .append(MyApplication.getAppContext().getResources().getString(R.string.only_fan)),
                            (int) (handNum - hasPosition), this.bidView);
                }
            } else if (this.positionState.equals("1")) {
                AppUtils.setTextFromRes(R.string.buy, this.bidView);
                AppUtils.setTextFromRes(R.string.flat_position, this.askView);
                if (hasPosition == 0) {
                    AppUtils.setTextFromAppRes(R.string.sell, this.askView);
                } else if (handNum > hasPosition) {
                    AppUtils.setTextWithInt(new StringBuilder()
                            .append(MyApplication.getAppContext().getResources().getString(R.string.only_flat))
                            .append(hasPosition)
                            .append(MyApplication.getAppContext().getResources().getString(R.string.only_fan)),
                            (int) (handNum - hasPosition), this.askView);
                }
            } else {
                AppUtils.setTextFromRes(R.string.buy, this.bidView);
                AppUtils.setTextFromRes(R.string.sell, this.askView);
            }
            // The hand-number watcher is kept only while the state is "1" or "3"; removing before
            // adding keeps exactly one registration.
            if (this.positionState.equals("3") || this.positionState.equals("1")) {
                this.handNumEdit.removeTextChangedListener(this.handNumWatcher);
                this.handNumEdit.addTextChangedListener(this.handNumWatcher);
            } else {
                this.handNumEdit.removeTextChangedListener(this.handNumWatcher);
            }
        }
        // Tick settings are set on the price field before the value, so setFloatValue and
        // setValueInternal see the new step and scale.
        this.priceEdit.setStepValue(TradeUtils.countDecimals(this.changePrice, this.priceUnit));
        this.priceEdit.setStep(this.changePrice);
        this.priceEdit.setScale(this.priceUnit);
        // Over-price mode shows overPriceView, right-aligns the field and loads "overValue" as a
        // float; other modes centre it and load "orderPrice" with the mode.
        if (priceType == 3) {
            this.overPriceView.setVisibility(0);
            this.priceEdit.setGravity(21);
            this.priceEdit.setPadding(0, 0, 4, 0);
            if (TradeUtils.supportsMarketPrice(this.marketId)) {
                this.priceEdit.setMode(0);
            } else {
                this.priceEdit.setMode(1);
            }
            this.priceEdit.setText(this.priceEdit.getValue());
            this.priceEdit.clearValue();
            this.priceEdit.setFloatValue(Float.parseFloat(overPrice));
        } else {
            this.overPriceView.setVisibility(8);
            this.priceEdit.setGravity(17);
            this.priceEdit.setMode(0);
            this.priceEdit.setValueInternal(price, priceType);
        }
        // The float is turned into text, e.g. 2.0 becomes "2.0", and passed through
        // stripTrailingZeros2 before display.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(handNum);
        sb2.append("");
        this.handNumEdit.setText(TradeUtils.stripTrailingZeros2(sb2.toString()));
        // Maximums are applied last so the panel, if showing, refreshes with the final hand
        // number.
        setMaxHandNums(maxHandNumBid, maxHandNumAsk);
    }

    /**
     * Ignored on the bankOtc layout; otherwise sets the buy and sell maximums and refreshes a
     * showing panel.
     */
    public void setMaxHandNums(int maxHandNumBid, int maxHandNumAsk) {
        if (!this.bankOtc) {
            this.handNumEdit.setMaxHands(maxHandNumBid, maxHandNumAsk, "setFastOrderData");
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.refreshText();
            }
        }
    }

    /**
     * 把数值写入 handNumEdit，并刷新正在显示的浮层。
     */
    public void setHandNum(float handNum, boolean showErrorTip) {
        // The value and tip flag go to handNumEdit; a showing panel then reloads its text.
        if (this.handNumEdit != null) {
            this.handNumEdit.setPerDepositAndFlag(handNum, showErrorTip);
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.refreshText();
            }
        }
    }

    /**
     * 弹出横屏快速输入浮层；inputType 为 2 时附带最小变动价与涨跌停提示。
     */
    void showFastInput(View clickedView, View inputView, int inputType) {
        // Closes a showing panel first. Input types 1 and 2 inflate their own view, any other type
        // uses inputView as passed. The panel is shown before the quote and tip text are set.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.hide();
            this.popupWindow = null;
        }
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        if (layoutInflater != null) {
            if (inputType == 1) {
                inputView = layoutInflater.inflate(R.layout.layout_input_draworder, null);
            } else if (inputType == 2) {
                inputView = layoutInflater.inflate(R.layout.layout_input_fast_order, null);
            }
        }
        this.popupWindow = new InputPanelWindow(this.context, inputView, this.displayMetrics, null, inputType);
        AppUtils.preparePopup(0, this.popupWindow);
        this.popupWindow.setAnimationStyle(R.style.AnimationInputMethod);
        this.popupWindow.setOnDismissListener(new TitleFastOrderDismissListener(this));
        this.popupWindow.show(this.anchorView, clickedView, this.params, inputType);
        this.popupWindow.setQuote(this.quoteBean);
        // The tip is only built for type 2 with a quote: minimum tick, plus both limits when both
        // are nonzero.
        if (inputType == 2 && this.quoteBean != null) {
            String tip;
            if (this.quoteBean.getUpperLimit() != 0.0f && this.quoteBean.getLowerLimit() != 0.0f) {
                // With zero decimals the parts are truncated to integers; tick 5 and limits 3500.0
                // and 3100.0 give 5, 3500 and 3100 after their labels.
                if (this.decimalPlaces == 0) {
                    tip = MyApplication.getAppContext().getResources().getString(R.string.min_changePrice_is)
                            + new BigDecimal(this.changePrice).intValue() + "，"
                            + MyApplication.getAppContext().getResources().getString(R.string.riseStop)
                            + Float.valueOf(this.quoteBean.getUpperLimit()).intValue() + "，"
                            + MyApplication.getAppContext().getResources().getString(R.string.dropStop)
                            + Float.valueOf(this.quoteBean.getLowerLimit()).intValue();
                } else {
                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendRes(R.string.min_changePrice_is, builder);
                    StringBuilder fullBuilder = builder.append(TradeUtils.formatDouble(this.changePrice, this.decimalPlaces))
                            .append("，")
                            .append(MyApplication.getAppContext().getResources().getString(R.string.riseStop))
                            .append(TradeUtils.formatDouble(this.quoteBean.getUpperLimit(), this.decimalPlaces))
                            .append("，")
                            .append(MyApplication.getAppContext().getResources().getString(R.string.dropStop));
                    tip = AppUtils.appendFormattedPrice(this.quoteBean.getLowerLimit(), this.decimalPlaces, fullBuilder);
                }
            } else {
                StringBuilder builder = new StringBuilder();
                AppUtils.appendRes(R.string.min_changePrice_is, builder);
                tip = AppUtils.appendFormattedPrice(this.changePrice, this.decimalPlaces, builder);
            }
            this.popupWindow.setInputText(tip);
        }
    }

    /**
     * 校验合约及手数，打包下单参数并提交下单。
     */
    public void submitTakeOrder(String askBid, String openOrClose, float handNum, int priceType, String price, float mintick, float pricef, String title) {
        // Rejects contracts that canTradeContract refuses and hand numbers of 0 or less, showing a
        // 2000 ms toast for the latter. Otherwise it builds the order Bundle and casts context to
        // WatchChartTakeOrderActivity, so the context must be that activity.
        if (!BambooUtil.canTradeContract(this.marketId, this.nameId, true)) {
            AppUtils.logAppendString(AppUtils.newStringBuilder("Command|无效交易合约提示click take order!").append(this.marketId).append(",").append(this.nameId).append(","), this.contractName);
            return;
        }
        if (handNum <= 0.0f) {
            showToast(this.context.getString(R.string.takeOrderErrorNum), 2000);
            return;
        }
        // Key spellings such as "exhangeNo" and "contractID" are the ones the receiving activity
        // reads, so they must stay as written.
        Bundle bundle = new Bundle();
        bundle.putInt("marketId", this.marketId);
        bundle.putInt("nameId", this.nameId);
        bundle.putString("exhangeNo", this.exchangeNo);
        bundle.putString("contractID", this.contractId);
        bundle.putString("contractName", this.contractName);
        bundle.putParcelable("quoteBean", this.quoteBean);
        // Every order sent from this widget carries takeOrderType 3.
        bundle.putInt("takeOrderType", 3);
        bundle.putString("bidAsk", askBid);
        bundle.putString("eflag", openOrClose);
        bundle.putFloat("handNum", handNum);
        bundle.putInt("priceType", priceType);
        bundle.putString("price", price);
        bundle.putFloat("perMinPrice", mintick);
        bundle.putFloat("priceFormat", pricef);
        bundle.putString("btnText", title);
        ((WatchChartTakeOrderActivity) this.context).takeOrder(bundle);
    }

    /**
     * Writes the same text to whichever hand-number editors are bound.
     */
    public void setHandNumText(String handNum) {
        if (this.handNumEdit != null) {
            this.handNumEdit.setText(handNum);
        }
        if (this.bankHandNumEdit != null) {
            this.bankHandNumEdit.setText(handNum);
        }
    }

    /**
     * 更新行情引用并刷新标题栏价格标签。
     */
    public void setQuote(QuoteBean qbean) {
        // The quote is cleared when getTradeStatus is nonzero; labels are redrawn only while the
        // fast-order flag is on.
        this.quoteBean = qbean;
        if (TradeUtils.getTradeStatus(this.marketId, this.nameId) != 0) {
            this.quoteBean = null;
        }
        if (WatchChartTakeOrderActivity.fastOrderState) {
            updatePriceLabels();
        }
    }

    /**
     * 显示提示消息。
     */
    public void showToast(String message, int duration) {
        // Duration is passed through to showMinMessage unchanged.
        TradeUtils.showMinMessage(0, this.context, message, duration, 0);
    }

    /**
     * 设置撤单开关勾选状态。
     */
    public void setCancelOrderChecked(boolean checked) {
        this.cancelOrderChecked = checked;
    }

    /**
     * 显示或隐藏取消单按钮，并设置点击行为。
     * <p>
     * keepState=true 时沿用当前 cancelOrderChecked 状态。
     */
    public void showCancelButton(boolean show, boolean keepState, View.OnClickListener onCancelClick) {
        // Showing makes cancelLayout visible and installs the icon with four equal corners and a
        // ToggleClickListener wrapping onCancelClick; hiding uses INVISIBLE (4), so the space
        // stays reserved.
        int iconId;
        int colorId;
        if (show) {
            this.cancelLayout.setVisibility(0);
            // The checked state survives only when keepState is true and it was already checked;
            // every other combination clears it.
            if (!keepState || !this.cancelOrderChecked) {
                this.cancelOrderChecked = false;
            }
            if (this.cancelOrderChecked) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    iconId = R.drawable.ic_cancelorder_clicked_light;
                    colorId = R.color.color_orange_fc7f4d;
                } else {
                    iconId = R.drawable.ic_cancelorder_clicked;
                    colorId = R.color.color_orange;
                }
            } else if (ThemePrefs.getIntValue("theme", 1) != 1) {
                iconId = R.drawable.ic_cancelorder;
                colorId = R.color.color_orange_fc7f4d;
            } else {
                iconId = R.drawable.ic_cancelorder_light;
                colorId = R.color.color_orange;
            }
            this.cancelButton.setupIcon(true, iconId, colorId, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, new ToggleClickListener(this, keepState, onCancelClick));
            // Reapplies the icon and colour through updateCancelButtonStyle, which selects the
            // same pair as above.
            updateCancelButtonStyle();
            return;
        }
        // Hiding also clears the checked state, so the next show starts unchecked.
        this.cancelLayout.setVisibility(4);
        this.cancelOrderChecked = false;
    }
}
