package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import core.helper.base.Prefs;
import app.serverip.ContractCache;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.dateview.view.CalendarView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.util.ArrayList;
import java.util.List;

public class PanelHost extends PopupWindow {

    QuoteBean quote;

    View anchorView;

    String contractCode;

    String supportedMarketIds;

    private String priceText;

    private int pinServiceType;

    View contentView = null;

    private View contentView2 = null;

    int inputMode = 1;

    private View dividerView = null;

    private View fastOrderBottom = null;

    private InputUseTextView priceInput = null;

    private Button confirmButton = null;

    private int clickMaskDrawable = R.drawable.selector_click_mask_common;

    private int grayBgDrawable = R.drawable.shape_input_btn_gray_bg;

    private int grayBgLeftBottom = R.drawable.shape_input_btn_gray_bg_left_bottom;

    private int grayBgRightBottom = R.drawable.shape_input_btn_gray_bg_right_bottom;

    private int grayBgLeft = R.drawable.shape_input_btn_gray_bg_left;

    private int grayBgRight = R.drawable.shape_input_btn_gray_bg_right;

    private int grayBgStroke = R.drawable.shape_input_btn_gray_bg_stroke;

    private int grayBgStrokeDisableRes = R.drawable.shape_input_btn_gray_bg_stroke_disable;

    private int whiteBg = R.drawable.shape_input_btn_white_bg;

    int cornerlineBg = R.drawable.shape_cornerline_dark_bg;

    private int orangeBgRes = R.drawable.shape_cornerline_orange_bg;

    private int contractBg = R.drawable.shape_input_contract;

    private int whiteLeftBottomDrawable = R.drawable.shape_input_btn_white_left_bottom;

    private int whiteBgLeftDrawableRes = R.drawable.shape_input_btn_white_bg_left;

    private int contractLeftDrawable = R.drawable.input_contract_left;

    private int contractRightDrawable = R.drawable.input_contract_right;

    private int contractCommonDrawable = R.drawable.input_contract_common;

    private int contractRightShapeDrawable = R.drawable.shape_input_contract_right;

    private int contractLeftShapeDrawable = R.drawable.shape_input_contract_left;

    private int e1e1e1ColorRes = R.color.color_dark_e1e1e1;

    private int bebebeColorRes = R.color.color_dark_bebebe;

    private int darkGrayColor = R.color.color_dark_555555;

    private int openTimeUsefulDrawable = R.drawable.shape_open_time_useful;

    private int openTimeUnusefulDrawable = R.drawable.shape_open_time_unuseful;

    private int priceColor = R.color.color_dark_555555;

    private int darkTextColor = R.color.color_dark_525252;

    private int deleIconRes = R.drawable.ic_input_dele;

    private int dotIcon = R.drawable.ic_input_dot;

    private int plusIcon = R.drawable.ic_input_plus_new;

    private int reduceIcon = R.drawable.ic_input_reduce_new;

    private int signIconRes = R.drawable.ic_input_sign;

    private int cornerDarkDrawable = R.drawable.shape_cornerline_dark_bg;

    private View.OnClickListener adversaryClickListener = new AdversaryPriceListener(this);

    private DisplayMetrics displayMetrics;

    int marketType;

    private LinearLayout container;

    private ListView listView;

    private View buttonBar;

    private InputUseButton adversaryButton;

    private InputUseButton adversaryPriceButton;

    private View adversaryFrame;

    /**
     * Pages are fixed, pre-built views. Each view is its own key, so isViewFromObject compares by
     * identity. A view can have only one parent, so the same view must not appear twice in the
     * list.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.views.get(position));
            return this.views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes by position, not by the passed object, so the list must keep its order
            // while pages are attached.
            container.removeView(this.views.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    public interface OnItemActionListener {
        void onAction(View view, ToggleButtonGroup toggleButtonGroup, Bundle bundle);
    }

    public interface IndexListener {
        void onIndexSelected(int index);
    }

    public interface CurrencyListener {
        void onCurrencySelected(int currency);
    }

    /**
     * Selecting a breed class marks its page and shows that class's varieties, minus hidden ones,
     * in the grid.
     */
    class ContractItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PanelHost.this.pageAdapter.setSelectedPage(position);
            String trackerBreed = (String) PanelHost.this.pageAdapter.getPages().get(position);
            ArrayList<HideVarietyJson> allContractsInBreed = PanelHost.this.getHideVarietyList(trackerBreed);
            if (PanelHost.this.gridAdapter != null) {
                PanelHost.this.gridAdapter.setItems(allContractsInBreed);
                PanelHost.this.gridAdapter.notifyDataSetChanged();
                return;
            }
            // The first click creates the adapter and binds the grid with its own item listener.
            // Later clicks only swap items, so that listener is set only once.
            PanelHost.this.gridAdapter = PanelHost.this.new ContractGridAdapter(allContractsInBreed, PanelHost.this.gridColumnCount);
            GridView gridView1 = (GridView) PanelHost.this.rootView.findViewById(R.id.input_zixuan_grid);
            gridView1.setAdapter(PanelHost.this.gridAdapter);
            gridView1.setOnItemClickListener(new ContractItemClickListener2());
        }
    }

    /**
     * Returns the two bounds from the market data bean when both are set and non-zero,
     * otherwise the quote's values.
     */
    public float[] getPriceBounds() {
        String appStopFlag = null;
        String deprStopFlag = null;
        // The bean is a static field on the activity. When it is null, both flags stay null and
        // the quote's limits are used.
        FixMarketDataResBean marketDataBean = WatchChartTakeOrderActivity.marketDataBean;
        if (marketDataBean != null) {
            appStopFlag = marketDataBean.getAppStopFlag();
            deprStopFlag = WatchChartTakeOrderActivity.marketDataBean.getDeprStopFlag();
        }
        float upper;
        float lower;
        // Both bound fields must be non-empty and parse to a non-zero float, or both bounds come
        // from the quote. For example, "3500" with "0" falls back entirely to the quote's limits.
        // Text that is not a number makes Float.parseFloat throw NumberFormatException.
        if (appStopFlag != null && appStopFlag.length() > 0 && deprStopFlag != null
                && deprStopFlag.length() > 0 && Float.parseFloat(appStopFlag) != 0.0f
                && Float.parseFloat(deprStopFlag) != 0.0f) {
            upper = Float.parseFloat(appStopFlag);
            lower = Float.parseFloat(deprStopFlag);
        } else {
            upper = this.quote.getUpperLimit();
            lower = this.quote.getLowerLimit();
        }
        // Index 0 holds the upper bound and index 1 the lower one, so callers rely on this order.
        return new float[]{upper, lower};
    }

    public ListView getListView() {
        return this.listView;
    }

    public InputUseTextView getPriceInputView() {
        return this.priceInput;
    }

    public LinearLayout getContentLayout() {
        return this.container;
    }

    public View getChartView() {
        return this.buttonBar;
    }

    public Button getConfirmButton() {
        return this.confirmButton;
    }

    /**
     * Show adversary price button in main view
     */
    public void showAdversaryPriceButton() {
        // This has effect only when the anchor is an InputUseTextView in auto-fit mode. Otherwise
        // the buttons are left unchanged.
        if (anchorView instanceof InputUseTextView) {
            InputUseTextView pinInput = (InputUseTextView) anchorView;
            if (pinInput.isAutoFit()) {
                adversaryPriceButton.setVisibility(View.GONE);
                adversaryFrame.setVisibility(View.GONE);
                // This reads the current grayBgLeft and clickMaskDrawable, so applyTheme must run
                // first for the theme's variant to be used.
                adversaryButton.configure(displayMetrics, 2, clickMaskDrawable,
                        MyApplication.getAppContext().getString(R.string.adversaryPrice),
                        0, grayBgLeft, null);
                adversaryButton.setButtonClickListener(adversaryClickListener);
            }
        }
    }

    /**
     * This only stores resource ids and touches no view, so it must run before views are built
     * from these fields. A missing pref counts as 1. Any value other than 1 selects the "_light"
     * set.
     */
    public void applyTheme() {
        int theme = ThemePrefs.getIntValue("theme", 1);
        if (theme == 1) {
            this.clickMaskDrawable = R.drawable.selector_click_mask_common;
            this.grayBgDrawable = R.drawable.shape_input_btn_gray_bg;
            this.grayBgLeftBottom = R.drawable.shape_input_btn_gray_bg_left_bottom;
            this.grayBgRightBottom = R.drawable.shape_input_btn_gray_bg_right_bottom;
            this.grayBgLeft = R.drawable.shape_input_btn_gray_bg_left;
            this.grayBgRight = R.drawable.shape_input_btn_gray_bg_right;
            this.grayBgStroke = R.drawable.shape_input_btn_gray_bg_stroke;
            this.grayBgStrokeDisableRes = R.drawable.shape_input_btn_gray_bg_stroke_disable;
            this.whiteBg = R.drawable.shape_input_btn_white_bg;
            this.cornerlineBg = R.drawable.shape_cornerline_dark_bg;
            this.orangeBgRes = R.drawable.shape_cornerline_orange_bg;
            this.contractBg = R.drawable.shape_input_contract;
            this.whiteLeftBottomDrawable = R.drawable.shape_input_btn_white_left_bottom;
            this.whiteBgLeftDrawableRes = R.drawable.shape_input_btn_white_bg_left;
            this.contractLeftDrawable = R.drawable.input_contract_left;
            this.contractRightDrawable = R.drawable.input_contract_right;
            this.contractCommonDrawable = R.drawable.input_contract_common;
            this.contractRightShapeDrawable = R.drawable.shape_input_contract_right;
            this.contractLeftShapeDrawable = R.drawable.shape_input_contract_left;
            this.e1e1e1ColorRes = R.color.color_dark_e1e1e1;
            this.bebebeColorRes = R.color.color_dark_bebebe;
            this.darkGrayColor = R.color.color_dark_555555;
            this.openTimeUsefulDrawable = R.drawable.shape_open_time_useful;
            this.openTimeUnusefulDrawable = R.drawable.shape_open_time_unuseful;
            this.priceColor = R.color.color_dark_555555;
            this.darkTextColor = R.color.color_dark_525252;
            this.deleIconRes = R.drawable.ic_input_dele;
            this.dotIcon = R.drawable.ic_input_dot;
            this.plusIcon = R.drawable.ic_input_plus_new;
            this.reduceIcon = R.drawable.ic_input_reduce_new;
            this.signIconRes = R.drawable.ic_input_sign;
            this.cornerDarkDrawable = R.drawable.shape_cornerline_dark_bg;
            return;
        }
        this.clickMaskDrawable = R.drawable.selector_click_mask_common_light;
        this.grayBgDrawable = R.drawable.shape_input_btn_gray_bg_light;
        this.grayBgLeftBottom = R.drawable.shape_input_btn_gray_bg_left_bottom_light;
        this.grayBgRightBottom = R.drawable.shape_input_btn_gray_bg_right_bottom_light;
        this.grayBgLeft = R.drawable.shape_input_btn_gray_bg_left_light;
        this.grayBgRight = R.drawable.shape_input_btn_gray_bg_right_light;
        // The stroke drawables are the same in both themes.
        this.grayBgStroke = R.drawable.shape_input_btn_gray_bg_stroke;
        this.grayBgStrokeDisableRes = R.drawable.shape_input_btn_gray_bg_stroke_disable;
        this.whiteBg = R.drawable.shape_input_btn_white_bg_light;
        this.cornerlineBg = R.drawable.shape_cornerline_dark_bg_light;
        this.orangeBgRes = R.drawable.shape_cornerline_orange_bg_light;
        this.contractBg = R.drawable.shape_input_contract_light;
        this.whiteLeftBottomDrawable = R.drawable.shape_input_btn_white_left_bottom_light;
        this.whiteBgLeftDrawableRes = R.drawable.shape_input_btn_white_bg_left_light;
        this.contractLeftDrawable = R.drawable.input_contract_left_light;
        this.contractRightDrawable = R.drawable.input_contract_right_light;
        this.contractCommonDrawable = R.drawable.input_contract_common_light;
        this.contractRightShapeDrawable = R.drawable.shape_input_contract_right_light;
        this.contractLeftShapeDrawable = R.drawable.shape_input_contract_left_light;
        this.e1e1e1ColorRes = R.color.color_white_f0f0f0;
        // This color is the same in both themes.
        this.bebebeColorRes = R.color.color_dark_bebebe;
        this.darkGrayColor = R.color.color_dark_303030;
        this.openTimeUsefulDrawable = R.drawable.shape_open_time_useful_light;
        this.openTimeUnusefulDrawable = R.drawable.shape_open_time_unuseful_light;
        this.priceColor = R.color.color_dark_414141;
        this.darkTextColor = R.color.color_dark_303030;
        this.deleIconRes = R.drawable.ic_input_dele_light;
        this.dotIcon = R.drawable.ic_input_dot_light;
        this.plusIcon = R.drawable.ic_input_plus_new_light;
        this.reduceIcon = R.drawable.ic_input_reduce_new_light;
        this.signIconRes = R.drawable.ic_input_sign_light;
        this.cornerDarkDrawable = R.drawable.shape_cornerline_white_bg;
    }

    /**
     * Both content views must be set before this is called. isShown also requires every ancestor
     * to be visible and attached.
     */
    public boolean isPanelShowing() {
        return this.contentView2.isShown() && this.contentView.isShown();
    }

    /**
     * This is true when either tip view is shown, but only while the main content view is shown
     * too.
     */
    public boolean isTipShowing() {
        return (this.fastOrderBottom.isShown() || this.adjustLayout.isShown()) && this.contentView.isShown();
    }

    public synchronized View getCurrentView() {
        return this.anchorView;
    }

    /**
     * This returns the hand number from the bank OTC field in that mode and from the normal field
     * otherwise. It gives 0 when that field is absent, with no fallback to the other field.
     */
    public float getPriceValue() {
        if (TradeUtils.isBankOtcMode()) {
            AdjustHandNumEditText text = this.fastOrderBankOtcHandNum;
            if (text != null) {
                return text.getHandNum();
            }
            return 0.0F;
        }
        AdjustHandNumEditText handNumEdit = this.handNumEdit;
        if (handNumEdit != null) {
            return handNumEdit.getHandNum();
        }
        return 0.0F;
    }

    public String getInputText() {
        InputUseTextView fastOrderPrice = this.fastOrderPrice;
        // This gives "0" when there is no price view.
        return fastOrderPrice != null ? fastOrderPrice.getValueText() : "0";
    }

    public int getInputMode2() {
        InputUseTextView fastOrderPrice = this.fastOrderPrice;
        if (fastOrderPrice != null) {
            return fastOrderPrice.getPriceType();
        }
        // This gives 1 when there is no price view.
        return 1;
    }

    public int getPanelHeight() {
        return this.rootView.getHeight();
    }

    /**
     * Returns the adapter's selected index, -1 without an adapter, 0 when the index is out of range.
     */
    public int getSelectedIndex() {
        LossStrategyAdapter countAdapter = this.countAdapter;
        if (countAdapter == null) {
            return -1;
        }
        // An index at or past the strategy count gives 0. A negative index passes the check and is
        // returned unchanged.
        int index = countAdapter.defaultIndex;
        if (index < countAdapter.strategies.length) {
            return index;
        }
        return 0;
    }

    public void resetInput() {
        InputUseTextView fastOrderPrice = this.fastOrderPrice;
        if (fastOrderPrice != null) {
            // The reset uses the current price precision so the zero is formatted like other
            // prices.
            fastOrderPrice.setValueText("0", getPricePrecision());
        }
    }

    private InputUseButton findButton(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Collects the varieties of all breeds in the given class, leaving out those in the hidden list.
     */
    private ArrayList<HideVarietyJson> getHideVarietyList(String tradeBreedClass) {
        // An unknown breed class gives an empty list.
        ArrayList<HideVarietyJson> list = new ArrayList<>();
        ArrayList<String> arrayList = ContractCache.marketBreedNames.get(tradeBreedClass);
        if (arrayList != null) {
            for (String name : arrayList) {
                ArrayList<HideVarietyJson> varietyJsonList = ContractCache.hiddenVarietiesByTrade.get(name);
                if (varietyJsonList != null && varietyJsonList.size() > 0) {
                    list.addAll(varietyJsonList);
                }
            }
        }
        // Filtering matches by getKey(), so every collected item must have a non-null key.
        // Filtering is skipped entirely when nothing is hidden.
        if (ContractCache.hideVarieties.size() > 0) {
            for (HideVarietyJson hidden : ContractCache.hideVarieties) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getKey().equals(hidden.getKey())) {
                        list.remove(i);
                    }
                }
            }
        }
        return list;
    }

    private void addCalendarView(String month) {
        // The month string gets "-01" appended to form the first day of that month.
        CalendarView view = new CalendarView(activity, month + "-01", selectedDate);
        view.setOnDateSelectedListener(new CalendarDateSelectListener(this));
        ArrayList<View> calendarViews = this.calendarViews;
        // The view is built and wired even when the list is null. In that case it is simply not
        // kept.
        if (calendarViews != null) {
            calendarViews.add(view);
        }
    }

    /**
     * For supported markets and price type 4, shows the replace-price layout instead of the price input.
     */
    private void updateReplacePriceView(boolean highlighted) {
        // marketId is turned into a string for the lookup.
        if (MarketOrderSupportCache.isSupported(marketId + "", supportedMarketIds)) {
            InputUseTextView fastOrderPrice = this.fastOrderPrice;
            // In a supported market with no price view, nothing is changed at all, including the
            // replace layout's visibility.
            if (fastOrderPrice != null) {
                if (fastOrderPrice.getPriceType() == 4) {
                    View replacePriceLayout = this.replacePriceLayout;
                    if (replacePriceLayout != null) {
                        replacePriceLayout.setVisibility(View.VISIBLE);
                    }
                    this.fastOrderPrice.setVisibility(View.GONE);
                    int replaceMode;
                    // The replace mode comes from a different pref key depending on
                    // TradeUtils.isHsi(). Both default to 1.
                    if (TradeUtils.isHsi()) {
                        replaceMode = Prefs.getInt("hsiMarketValueReplaceKey", 1);
                    } else {
                        replaceMode = Prefs.getInt("insideMarketReplaceKey", 1);
                    }
                    int highlightedBg;
                    int normalBg;
                    // The theme is read here directly instead of using the fields set by
                    // applyTheme, so the result does not depend on applyTheme having run. The ids
                    // match orangeBgRes and cornerlineBg.
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        highlightedBg = R.drawable.shape_cornerline_orange_bg;
                        normalBg = R.drawable.shape_cornerline_dark_bg;
                    } else {
                        highlightedBg = R.drawable.shape_cornerline_orange_bg_light;
                        normalBg = R.drawable.shape_cornerline_dark_bg_light;
                    }
                    View layout = this.replacePriceLayout;
                    if (layout != null) {
                        if (highlighted) {
                            layout.setBackgroundResource(highlightedBg);
                        } else {
                            layout.setBackgroundResource(normalBg);
                        }
                    }
                    TextView replacePriceLabel = this.replacePriceLabel;
                    if (replacePriceLabel != null) {
                        // Modes other than 1 and 3 leave the label text as it was.
                        if (replaceMode == 1) {
                            replacePriceLabel.setText("\u5bf9\u624b\u4ef7");
                        } else if (replaceMode == 3) {
                            replacePriceLabel.setText("\u8d85\u4ef7");
                        }
                    }
                } else {
                    View replacePriceLayout = this.replacePriceLayout;
                    if (replacePriceLayout != null) {
                        replacePriceLayout.setVisibility(View.GONE);
                    }
                    TextView priceView = this.fastOrderPrice;
                    if (priceView != null) {
                        priceView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            View replacePriceLayout = this.replacePriceLayout;
            if (replacePriceLayout != null) {
                replacePriceLayout.setVisibility(View.GONE);
            }
            TextView priceView = this.fastOrderPrice;
            if (priceView != null) {
                priceView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This swaps the main content for the input content. The light overlay is only ever made
     * visible here, never hidden. The anchor takes cornerlineBg from applyTheme. The controller is
     * told last, after all visibility changes are done.
     */
    public void showInputContent() {
        contentView.setVisibility(View.GONE);
        contentView2.setVisibility(View.VISIBLE);
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            lightThemeView.setVisibility(View.VISIBLE);
        }
        View view = anchorView;
        if (view != null) {
            view.setBackgroundResource(cornerlineBg);
        }
        panelController.onContentShown();
    }
}
