package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import app.common.util.base.AppUtils;
import app.settings.prefs.PrefUtils;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.dateview.view.CalendarView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.util.List;

public class PanelHost extends PopupWindow {

    public static boolean sEnabled;

    // 当前报价对象
    QuoteBean quote;
    String commodity;
    String contractCode;

    private int columnCount;

    // 所依附的Activity对象
    Activity activity;

    TextView buyLabel;
    TextView bottomPriceView;

    private View contentView2 = null;
    boolean active = false;
    int selectedIndex = -1;

    InputUseTextView fastOrderPrice;

    TextView fastOrderBidPrice;
    TextView fastOrderAskPrice;
    TextView fastOrderClosePrice;

    // 根据当前报价和价格类型刷新三个价格显示
    public void refreshPrices(String str) {
        // Nothing is redrawn while inactive, so setActive(true) must come before the refresh for
        // the views to update.
        if (!active) return;
        // This account type only fills buyLabel and bottomPriceView. It returns before the
        // fast-order views are touched, so those keep whatever they last showed.
        if (TradeUtils.isAccount601()) {
            String bidValue = "", askValue = "";
            if (quote != null) {
                bidValue = TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                askValue = TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
            }
            if (buyLabel != null) {
                buyLabel.setText(bidValue);
            }
            if (bottomPriceView != null) {
                bottomPriceView.setText(askValue);
            }
            return;
        }

        String lockValue = "", lock2Value = "";
        // With no quote, price type 5 copies a non-empty input into all three views. An empty or
        // null input under type 5 leaves the views unchanged rather than clearing them. Any other
        // type clears them.
        if (quote == null) {
            // 无报价时只在价格类型为5时显示输入的价格
            if (fastOrderPrice.getPriceType() == 5) {
                String inputValue = fastOrderPrice.getInputText();
                if (inputValue != null && !"".equals(inputValue)) {
                    lockValue = inputValue;
                    lock2Value = inputValue;
                    if (fastOrderBidPrice != null) {
                        fastOrderBidPrice.setText(lockValue);
                    }
                    if (fastOrderAskPrice != null) {
                        fastOrderAskPrice.setText(lock2Value);
                    }
                    if (fastOrderClosePrice != null) {
                        fastOrderClosePrice.setText(lock2Value);
                    }

                }
            } else {
                if (fastOrderBidPrice != null) {
                    fastOrderBidPrice.setText("");
                }
                if (fastOrderAskPrice != null) {
                    fastOrderAskPrice.setText("");
                }
                if (fastOrderClosePrice != null) {
                    fastOrderClosePrice.setText("");
                }

            }

            return;
        } else {

            String ask1Value = "";
            String bid1Value = "";

            int tradeType = fastOrderPrice.getPriceType();
            String inputValue = fastOrderPrice.getInputText();
            float factor = fastOrderPrice.getPriceTick();
            float baseValue = fastOrderPrice.getPriceRatio();

            // selectedIndex defaults to -1, so before any selection the lookup uses the key "-1".
            String selectedKey = AppUtils.newBuilder("").append(selectedIndex).toString();
            // 锁仓状态标识，按市场、合约和界面索引查找
            String[] lockPositions = TradeCache.findPositionsByKeys(commodity, contractCode, selectedKey);

            int koiferType = quote.getMarketId();

            // Overrides are keyed by market id and contract id joined with a comma, so market 5
            // and contract 20 look up "5,20". When an override exists, it replaces the market id
            // in the stop-order check.
            if (AppConstants.marketTypeOverrides.containsKey(quote.getMarketId() + "," + quote.getContractId())) {
                koiferType = AppUtils.parseIntValue(
                        AppConstants.marketTypeOverrides.get(quote.getMarketId() + "," + quote.getContractId()));
            }
            // Only types 0, 1, 3, 4, 5, 6 and -999 are handled. Any other type leaves ask1Value,
            // bid1Value and lockValue empty, so all three views are cleared.
            switch (tradeType) {
                case 0: {
                    ask1Value = TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
                    bid1Value = TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isStopOrder(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        lockValue = (lockPositions[1]).equals("1")
                                ? TradeUtils.formatDouble(quote.getBidPrice(), columnCount)
                                : TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
                    }
                    break;
                }
                case 1: {
                    // Compared with type 0, the bid and ask sides are swapped, and the lock-side
                    // choice below is reversed as well.
                    ask1Value = TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                    bid1Value = TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isStopOrder(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        lockValue = (lockPositions[1]).equals("1")
                                ? TradeUtils.formatDouble(quote.getAskPrice(), columnCount)
                                : TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                    }
                    break;
                }
                case 3: {
                    float insideAsk1 = quote.getAskPrice();
                    float insideBid1 = quote.getBidPrice();
                    // The offset is added between the two parseFloatWithFlag calls (flag true
                    // here, flag false after). So with a ratio other than 1, the ticks apply to
                    // the converted values, not the raw quote prices.
                    if (TradeUtils.isSpecialMarket() && 1.0F != baseValue) {
                        insideAsk1 = AppUtils.parseFloatWithFlag(true, insideAsk1, baseValue);
                        insideBid1 = AppUtils.parseFloatWithFlag(true, insideBid1, baseValue);
                    }
                    float upper = 0;
                    float lower = 0;

                    // The input must parse as a float. An empty or non-numeric string throws
                    // NumberFormatException here, and null throws NullPointerException.
                    float TemporarilyAsk = Float.parseFloat(inputValue);
                    float TemporarilBid = -Float.parseFloat(inputValue);

                    float[] priceOrders = TradeUtils.getPriceOrder(insideAsk1, insideBid1, quote.getLastPrice());
                    // The input counts ticks away from the reference prices. For example, input
                    // "2" with a tick of 0.5 and priceOrders {100, 99} gives upper 101 and lower
                    // 98.
                    upper = TemporarilyAsk * factor + priceOrders[0];
                    lower = TemporarilBid * factor + priceOrders[1];
                    if (TradeUtils.isSpecialMarket() && baseValue != 1.0F) {
                        upper = AppUtils.parseFloatWithFlag(false, upper, baseValue);
                        lower = AppUtils.parseFloatWithFlag(false, lower, baseValue);
                    }
                    // 限制在涨跌停价之内
                    float[] limitPrices = getLimitPrices();
                    // Upper is capped at limitPrices[0] and lower is floored at limitPrices[1].
                    // For the special market, the cap is skipped when both limits are 0. Otherwise
                    // zero limits would force both prices to 0.
                    if (!TradeUtils.isSpecialMarket() || (limitPrices[0] != 0 || limitPrices[1] != 0)) {
                        if (upper > limitPrices[0]) {
                            upper = limitPrices[0];
                        }

                        if (lower < limitPrices[1]) {
                            lower = limitPrices[1];
                        }
                    }
                    double upperValue = upper;
                    ask1Value = TradeUtils.formatDouble(upperValue, columnCount);
                    double lowerValue = lower;
                    bid1Value = TradeUtils.formatDouble(lowerValue, columnCount);

                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isStopOrder(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else if ((lockPositions[1]).equals("1")) {
                        lockValue = TradeUtils.formatDouble(lowerValue, columnCount);
                    } else {
                        lockValue = TradeUtils.formatDouble(upperValue, columnCount);
                    }
                    break;
                }
                case 4: {
                    String ask1Price = null, bid1Price = null;
                    // This reads a static field shared through the activity class, so the values
                    // come from whatever that activity last stored.
                    FixMarketDataResBean marketDataBean = WatchChartTakeOrderActivity.marketDataBean;
                    if (marketDataBean != null) {
                        ask1Price = marketDataBean.getSellPrice();
                        bid1Price = WatchChartTakeOrderActivity.marketDataBean.getBuyPrice();
                    }
                    // 无有效行情数据时取报价中的价格
                    float ask1_value = 0.0f, bid1_value = 0.0f;
                    // Short-circuit order matters: the strings are parsed only after the null and
                    // length checks pass. If either price is missing or zero, both sides fall back
                    // to the quote's sell and buy prices, so the pair always comes from one
                    // source.
                    if (ask1Price == null || ask1Price.length() <= 0 || bid1Price == null || bid1Price.length() <= 0
                            || Float.parseFloat(ask1Price) == 0 || Float.parseFloat(bid1Price) == 0) {
                        ask1_value = quote.getSellPrice();
                        bid1_value = quote.getBuyPrice();
                    } else {
                        ask1_value = Float.parseFloat(ask1Price);
                        bid1_value = Float.parseFloat(bid1Price);
                    }

                    if (TradeUtils.isSpecialMarket()) {
                        // Both sides being zero is treated as no price at all, and the
                        // market-price text is shown instead of "0".
                        if (ask1_value == 0 && bid1_value == 0) {
                            ask1Value = MyApplication.getAppContext().getString(R.string.marketPrice);
                            bid1Value = MyApplication.getAppContext().getString(R.string.marketPrice);
                        } else {
                            ask1Value = TradeUtils.formatDouble(ask1_value, columnCount);
                            bid1Value = TradeUtils.formatDouble(bid1_value, columnCount);

                        }
                    } else {
                        ask1Value = TradeUtils.formatDouble(ask1_value, columnCount);
                        bid1Value = TradeUtils.formatDouble(bid1_value, columnCount);

                    }

                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isStopOrder(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else if (TradeUtils.isSpecialMarket()) {
                        if (ask1_value == 0 && bid1_value == 0) {
                            lockValue = MyApplication.getAppContext().getString(R.string.marketPrice);
                        } else if ((lockPositions[1]).equals("1")) {
                            lockValue = TradeUtils.formatDouble(bid1_value, columnCount);
                        } else {
                            lockValue = TradeUtils.formatDouble(ask1_value, columnCount);
                        }

                    } else {
                        if ((lockPositions[1]).equals("1")) {
                            lockValue = TradeUtils.formatDouble(bid1_value, columnCount);
                        } else {
                            lockValue = TradeUtils.formatDouble(ask1_value, columnCount);
                        }
                    }
                    // When market orders are supported for this index and contract, the preference
                    // can override the values above. A value of 1 (also the default when unset)
                    // uses the quote's swapped bid and ask. A value of 3 uses the tick offset from
                    // type 3. Any other value keeps the market-data prices.
                    if (MarketOrderSupportCache.isSupported(
                            AppUtils.appendIntAndSuffix(new StringBuilder(), selectedIndex, ""), contractCode)) {
                        int insideMarketValue;
                        if (TradeUtils.isSpecialMarket()) {
                            // The special market reads a separate preference key from other
                            // markets, so the two settings are independent.
                            insideMarketValue = PrefUtils.readIntPref("hsiMarketValueReplaceKey", 1);
                        } else {
                            insideMarketValue = PrefUtils.readIntPref("insideMarketReplaceKey", 1);
                        }
                        if (insideMarketValue == 1) {
                            ask1Value = TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                            bid1Value = TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
                            if ((lockPositions[0]).equals("1")) {
                                lockValue = activity.getResources().getString(R.string.lock_state);
                            } else if ((lockPositions[0]).equals("2")) {
                                if (TradeUtils.isStopOrder(koiferType)) {
                                    if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                        lockValue = activity.getResources().getString(R.string.priority_today);
                                    } else {
                                        lockValue = activity.getResources().getString(R.string.firstopen_sale);
                                    }
                                } else {
                                    lockValue = activity.getResources().getString(R.string.firstopen_sale);
                                }
                            } else if ((lockPositions[1]).equals("1")) {
                                lockValue = TradeUtils.formatDouble(quote.getAskPrice(), columnCount);
                            } else {
                                lockValue = TradeUtils.formatDouble(quote.getBidPrice(), columnCount);
                            }
                        } else if (insideMarketValue == 3) {
                            // This repeats the type 3 calculation, so a change to one must be
                            // mirrored in the other.
                            float insideAsk1 = quote.getAskPrice();
                            float insideBid1 = quote.getBidPrice();

                            if (TradeUtils.isSpecialMarket() && 1.0F != baseValue) {
                                insideAsk1 = AppUtils.parseFloatWithFlag(true, insideAsk1, baseValue);
                                insideBid1 = AppUtils.parseFloatWithFlag(true, insideBid1, baseValue);
                            }

                            float upper = 0;
                            float lower = 0;

                            float TemporarilyAsk = Float.parseFloat(inputValue);
                            float TemporarilBid = -Float.parseFloat(inputValue);

                            float[] priceOrders = TradeUtils.getPriceOrder(insideAsk1, insideBid1,
                                    quote.getLastPrice());
                            upper = TemporarilyAsk * factor + priceOrders[0];
                            lower = TemporarilBid * factor + priceOrders[1];

                            if (TradeUtils.isSpecialMarket() && baseValue != 1.0F) {
                                upper = AppUtils.parseFloatWithFlag(false, upper, baseValue);
                                lower = AppUtils.parseFloatWithFlag(false, lower, baseValue);
                            }
                            // 限制在涨跌停价之内
                            float[] limitPrices = getLimitPrices();
                            if (!TradeUtils.isSpecialMarket() || (limitPrices[0] != 0 || limitPrices[1] != 0)) {
                                if (upper > limitPrices[0]) {
                                    upper = limitPrices[0];
                                }
                                if (lower < limitPrices[1]) {
                                    lower = limitPrices[1];
                                }
                            }
                            double upperValue = upper;
                            ask1Value = TradeUtils.formatDouble(upperValue, columnCount);
                            double lowerValue = lower;
                            bid1Value = TradeUtils.formatDouble(lowerValue, columnCount);

                            if ((lockPositions[0]).equals("1")) {
                                lockValue = activity.getResources().getString(R.string.lock_state);
                            } else if ((lockPositions[0]).equals("2")) {
                                if (TradeUtils.isStopOrder(koiferType)) {
                                    if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                        lockValue = activity.getResources().getString(R.string.priority_today);
                                    } else {
                                        lockValue = activity.getResources().getString(R.string.firstopen_sale);
                                    }
                                } else {
                                    lockValue = activity.getResources().getString(R.string.firstopen_sale);
                                }
                            } else if ((lockPositions[1]).equals("1")) {
                                lockValue = TradeUtils.formatDouble(lowerValue, columnCount);

                            } else {
                                lockValue = TradeUtils.formatDouble(upperValue, columnCount);
                            }
                        }
                    }
                    break;
                }
                case 5: {
                    // A fixed price shows the typed value on both sides and, unless a lock state
                    // applies, in the third view too. The same parse rules as type 3 apply.
                    ask1Value = TradeUtils.formatDouble(Float.parseFloat(inputValue), columnCount);
                    bid1Value = TradeUtils.formatDouble(Float.parseFloat(inputValue), columnCount);
                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isStopOrder(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        lockValue = TradeUtils.formatDouble(Float.parseFloat(inputValue), columnCount);
                    }
                    break;
                }
                case 6: {
                    // The last traded price is used for both sides and, unless a lock state
                    // applies, for the third view.
                    ask1Value = TradeUtils.formatDouble(quote.getLastPrice(), columnCount);
                    bid1Value = TradeUtils.formatDouble(quote.getLastPrice(), columnCount);
                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isStopOrder(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        lockValue = TradeUtils.formatDouble(quote.getLastPrice(), columnCount);
                    }
                    break;
                }
                // 结算价
                case -999: {
                    // The settlement type shows the settlement text instead of a number in all
                    // three views, unless a lock state applies.
                    ask1Value = activity.getString(R.string.settle_txt);
                    bid1Value = activity.getString(R.string.settle_txt);
                    if ((lockPositions[0]).equals("1")) {
                        lockValue = activity.getResources().getString(R.string.lock_state);
                    } else if ((lockPositions[0]).equals("2")) {
                        if (TradeUtils.isStopOrder(koiferType)) {
                            if (AppUtils.isQuoteFlagSet(quote, quote.getMarketId())) {
                                lockValue = activity.getResources().getString(R.string.priority_today);
                            } else {
                                lockValue = activity.getResources().getString(R.string.firstopen_sale);
                            }
                        } else {
                            lockValue = activity.getResources().getString(R.string.firstopen_sale);
                        }
                    } else {
                        lockValue = activity.getString(R.string.settle_txt);
                    }
                    break;
                }
            }
            // The first fast-order view receives ask1Value and the second receives bid1Value. In
            // type 0, for example, that puts the ask price in fastOrderBidPrice.
            if (fastOrderBidPrice != null) {
                fastOrderBidPrice.setText(ask1Value);
            }
            if (fastOrderAskPrice != null) {
                fastOrderAskPrice.setText(bid1Value);
            }
            if (fastOrderClosePrice != null) {
                fastOrderClosePrice.setText(lockValue);
            }
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDateListener(CalendarView.CalendarDateListener listener) {
        this.calendarListener = listener;
    }


    CalendarView.CalendarDateListener calendarListener;

    /**
     * Pages are the views themselves: each position's view is added to and removed from the
     * container directly, and the view object is its own page key.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        /**
         * The list is stored as given, not copied, so later changes to it change the pages.
         */
        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view that still has a parent makes addView throw IllegalStateException, so each
            // view must be removed in destroyItem before it is added again.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself.
            return arg0 == arg1;
        }
    }


    public interface OnItemActionListener {
        public void onAction(View v, ToggleButtonGroup sender, Bundle args);
    }

    public interface OnViewSelectedListener {
        public void onViewSelected(View v, int position);
    }
}
