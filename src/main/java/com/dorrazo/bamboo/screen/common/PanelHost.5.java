package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import java.util.List;

/**
 * One popup that serves many pickers. showInput turns subpanels on and off by inputMode and marks
 * the active anchor field through its background.
 */
public class PanelHost extends PopupWindow {
    /**
     * Static, so the flag is shared by every instance.
     */
    public static boolean sEnabled = false;
    View anchorView;
    public boolean selected;
    View anchorView2 = null;
    View contentFrame = null;
    private View contentView2 = null;
    private View closeView = null;
    boolean active = false;
    /**
     * Starts in keypad mode 1 until showInput sets it.
     */
    int inputMode = 1;
    private View inputDigital = null;
    private View dividerView = null;
    private View calendarPanel = null;
    View closeView2 = null;
    private View infoView = null;
    private Bundle args = null;
    private Bundle bundleA = null;
    private Bundle bundleB = null;
    private View bannerView = null;
    boolean isConditionalOrder = false;
    private View footerView = null;
    private CurrencyAdapter adapter = null;
    boolean isEnabled = true;
    private View fastOrderBottom = null;
    private View adjustLayout = null;
    View confirmBar = null;
    private int clickMaskDrawable = R.drawable.selector_click_mask_common;
    private int grayBgDrawable = R.drawable.shape_input_btn_gray_bg;
    int cornerlineBg = R.drawable.shape_cornerline_dark_bg;
    private int orangeBgRes = R.drawable.shape_cornerline_orange_bg;
    private int signIconRes = R.drawable.ic_input_sign;
    private int cornerBg = R.drawable.shape_cornerline_dark_bg_no_stroke;
    private int cornerDarkDrawable = R.drawable.shape_cornerline_dark_bg;
    /**
     * Created during field initialisation with this instance, before any view is bound.
     */
    private View.OnClickListener adversaryClickListener = new InputKeypadClickListener(this);
    Activity activity;
    View rootView;
    private DisplayMetrics displayMetrics;
    int marketType;
    DrawLineLayout chartHelper;
    private View buttonBar;
    private View columnView;
    private LinearLayout buttonRow;
    TextView titleText;
    private LinearLayout allPositionLayout;
    private InputUseButton fourthButton;
    private InputUseButton fifthButton;
    private InputUseButton inputBtnDel;
    private AddCustomCycleLayout customCycleLayout;
    private LinearLayout bottomBar;
    ToolsBarLayout toolsBar;

    /**
     * Pager adapter over a list of views built beforehand; the list is kept by reference.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // A view can have only one parent, so the page must be removed here before
            // instantiateItem can add the same instance again.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added to the container and returned as the page key.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, so a reference comparison is enough.
            return arg0 == arg1;
        }

    }

    public interface OnBackClickListener {

        void onBackClick(View view, int position);

    }

    public interface OnContractSelectListener {

        void onContractSelected(int group,
                                int child, int fieldIndex, int categoryId, String value);

        void onOptionRuleSelected(OptionRuleBean info);

    }

    public interface CurrencyListener {

        void onItemSelected(int plug);
    }

    public interface IndexListener {

        void onIndexSelected(int plug);
    }

    // 根据 inputMode 切换各子面板的显示内容，并在 parent 上弹出
    public void showInput(int inputMode, View parent, final int position,
                          View anchor, Bundle b,
                          OnContractSelectListener contractListener, CurrencyListener currencyListener,
                          int x, int y, Bundle dateBundle, IndexListener indexListener) {

        //恢复上一个anchorView的背景
        if (anchorView != null) {
            // Restores the field that last opened the panel. Any previous anchor that is not one
            // of these ids, not a tagged InputUseTextView and not the currency code field is cast
            // to InputUseTextView in the last branch, so it must be one.
            if (anchorView.getId() == R.id.edt_max || anchorView.getId() == R.id.edt_min || anchorView.getId() == R.id.edt_increasing_max
                    || anchorView.getId() == R.id.edt_increasing_min || anchorView.getId() == R.id.edt_contracts_name
                    || anchorView.getId() == R.id.edt_max2 || anchorView.getId() == R.id.edt_min2 ||
                    anchorView.getId() == R.id.edt_turnover || anchorView.getId() == R.id.edt_max_dialog || anchorView.getId() == R.id.edt_min_dialog
                    || anchorView.getId() == R.id.edt_increasing_max_dialog || anchorView.getId() == R.id.edt_increasing_min_dialog || anchorView.getId() == R.id.edt_max2_dialog
                    || anchorView.getId() == R.id.edt_min2_dialog || anchorView.getId() == R.id.edt_turnover_dialog || anchorView.getId() == R.id.handNumComb
                    || anchorView.getId() == R.id.edt_fast_increasing_max_dialog || anchorView.getId() == R.id.edt_fast_increasing_min_dialog
                    || anchorView.getId() == R.id.edt_position_max_dialog || anchorView.getId() == R.id.edt_position_min_dialog) {
                anchorView.setBackgroundResource(cornerBg);
            } else if ((anchorView instanceof InputUseTextView)
                    && anchorView.getTag() != null) {
                ((InputUseTextView) anchorView).setButtonState(0);
                anchorView.setBackgroundResource(R.color.color_transparent);
            } else if (anchorView.getId() == R.id.edit_transferhkex_currencyCode) {
                //do nothing
            } else {
                // The inputMode read here is the parameter, not the field, so the previous
                // anchor's restored background follows the mode being opened now. That is dark for
                // mode 17 and corner line for every other mode. The field is only updated further
                // down.
                if (inputMode == 17) {
                    anchorView.setBackgroundResource(cornerDarkDrawable);
                } else {
                    anchorView.setBackgroundResource(cornerlineBg);
                }
                ((InputUseTextView) anchorView).setButtonState(0);
            }
        }
        // The new anchor is cleared to transparent before the mode switch. Later cases may still
        // give it the orange highlight.
        if (anchor != null) {
            switch (anchor.getId()) {
                case R.id.handNumComb:// 综合单下单手数
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
                case R.id.stopprofit_price:// 止盈价
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
                case R.id.stoploss_price:// 止损价
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
                case R.id.contract_selecttwo:
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
                case R.id.comb_strategy:
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;

                case R.id.strategyType:
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
                case R.id.strategyType1:
                    anchor.setBackgroundResource(R.color.color_transparent);
                    break;
            }
        }
        // Runs after the restore above and wins over it. handNumComb, for example, first gets
        // cornerBg and then ends up transparent, so keep this block after the restore.
        if (anchorView != null && (anchorView.getId() == R.id.strategyType || anchorView.getId() == R.id.strategyType1
                || anchorView.getId() == R.id.stoploss_price
                || anchorView.getId() == R.id.stopprofit_price
                || anchorView.getId() == R.id.handNumComb
                || anchorView.getId() == R.id.comb_strategy
                || anchorView.getId() == R.id.contract_selecttwo
                || anchorView.getId() == R.id.stoploss_option_price
                || anchorView.getId() == R.id.stopprofit_option_price)) {
            anchorView.setBackgroundResource(R.color.color_transparent);
        }
        // All three fields hold the same dateBundle reference, so a change made through one is
        // seen through the others.
        this.args = dateBundle;
        bundleA = dateBundle;
        bundleB = dateBundle;
        this.inputMode = inputMode;
        // Runs for every mode before the switch, with b exactly as passed. Mode 10 copes with a
        // null b, but mode 16 reads b directly.
        initFromBundle(b, "mShowInputMethodLocation");
        // Reset on every call because modes 4 and 5 hide the title and show allPositionLayout.
        // Without this, a later mode would keep that layout.
        titleText.setVisibility(View.VISIBLE);
        allPositionLayout.setVisibility(View.GONE);
        switch (inputMode) {
            case 1:
                contentFrame.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                if (!active) {
                    fastOrderBottom.setVisibility(View.GONE);
                    if (adjustLayout != null) {
                        adjustLayout.setVisibility(View.GONE);
                    }
                } else {
                    // When the panel is active, adjustLayout is used without a null check, so it
                    // must exist in that state. It is only checked on the inactive path.
                    if (TradeUtils.isAccount601()) {
                        fastOrderBottom.setVisibility(View.GONE);
                        adjustLayout.setVisibility(View.VISIBLE);
                    } else {
                        fastOrderBottom.setVisibility(View.VISIBLE);
                        adjustLayout.setVisibility(View.GONE);
                    }
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                // The cast applies to density before the multiply, so the padding is a whole
                // multiple of 10 px. At density 2.75 this gives 2 * 10 = 20 px, not 27.
                contentFrame.setPadding((int) displayMetrics.density * 10, 0, (int) displayMetrics.density * 10, 0);
                titleText.setPadding(0, 0, 0, 0);
                closeView2.setVisibility(View.GONE);
                anchorView = anchor;
                // Dialog fields keep their own background instead of the orange highlight. Mode 1
                // also skips handNumComb, which the switch above made transparent.
                if (anchorView.getId() != R.id.edt_max_dialog
                        && anchorView.getId() != R.id.edt_min_dialog
                        && anchorView.getId() != R.id.edt_increasing_max_dialog
                        && anchorView.getId() != R.id.edt_increasing_min_dialog
                        && anchorView.getId() != R.id.edt_max2_dialog
                        && anchorView.getId() != R.id.edt_min2_dialog
                        && anchorView.getId() != R.id.edt_turnover_dialog
                        && anchorView.getId() != R.id.edt_fast_increasing_max_dialog
                        && anchorView.getId() != R.id.edt_fast_increasing_min_dialog
                        && anchorView.getId() != R.id.edt_position_max_dialog
                        && anchorView.getId() != R.id.edt_position_min_dialog
                        && anchorView.getId() != R.id.handNumComb) {
                    anchorView.setBackgroundResource(orangeBgRes);
                }
                ((InputUseTextView) anchorView).setButtonState(1);
                // Every mode that binds an anchor turns isEnabled back on before showing.
                if (!isEnabled) {
                    isEnabled = true;
                }
                bindData(b);
                break;

            case 2:
                contentFrame.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                calendarPanel.setVisibility(View.GONE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                if (AppConstants.isStockVersion) {
                    AppUtils.setTextFromRes(R.string.chooseStock_fromZiXuan, titleText);

                } else {
                    AppUtils.setTextFromRes( R.string.chooseContract_fromZiXuan, titleText);

                }
                populateContracts(contractListener);
                break;

            case 3:
                contentFrame.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.VISIBLE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                applyBundle(b);
                break;
            case 4:
                contentFrame.setVisibility(View.GONE);
                contentView2.setVisibility(View.VISIBLE);
                // closeView is made visible only when the stored theme value is not 1, which is
                // also the default when unset. Otherwise it keeps its previous visibility.
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    closeView.setVisibility(View.VISIBLE);
                }
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }

                if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                    titleText.setVisibility(View.GONE);
                    allPositionLayout.setVisibility(View.VISIBLE);
                    // Both branches call chartHelper, so it must be set before mode 4 is shown.
                    // The null check below covers only the call after it.
                    chartHelper.updateButtons(DrawLineLayout.saveEnabled, DrawLineLayout.deleteEnabled, true);

                } else {
                    chartHelper.updateButtons(DrawLineLayout.saveEnabled, DrawLineLayout.deleteEnabled, false);
                }
                if (chartHelper != null) {
                    chartHelper.updateHandNumFromChart();
                }
                Bundle bundle = buildMaxCloseBundle();
                bindData(bundle);
                onAdjustChanged(-1, -1);
                // Modes 4, 10 and 15 record the parent in anchorView2 and leave anchorView
                // unchanged. The next call therefore restores the background of the field from the
                // earlier mode again.
                anchorView2 = parent;
                break;
            case 5:
                contentFrame.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.VISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    closeView.setVisibility(View.VISIBLE);
                }
                inputDigital.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                    titleText.setVisibility(View.GONE);
                    allPositionLayout.setVisibility(View.VISIBLE);
                }
                if (!isEnabled) {
                    isEnabled = true;
                }
                Bundle bundle1 = buildMaxCloseBundle();
                bindData(bundle1);
                onAdjustChanged(-1, -1);
                break;
            case 6:
                contentFrame.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                if (!isEnabled) {
                    isEnabled = true;
                }
                if (anchorView.getId() == R.id.stopprofit_price) {
                    AppUtils.setTextFromRes(R.string.stopProfit_price_futur_type, titleText);
                } else if (anchorView.getId() == R.id.stoploss_price) {
                    AppUtils.setTextFromRes( R.string.stopLoss_price_futur_type, titleText);
                } else if (anchorView.getId() == R.id.stoploss_option_price) {
                    AppUtils.setTextFromRes( R.string.stopLoss_price_option_type,titleText);
                } else if (anchorView.getId() == R.id.stopprofit_option_price) {
                    AppUtils.setTextFromRes( R.string.stopProfit_price_option_type, titleText);
                } else if (anchorView.getId() == R.id.comb_strategy) {
                    AppUtils.setTextFromRes(R.string.options_comb_strategy, titleText);
                } else if (anchorView.getId() == R.id.contract_selecttwo) {
                    AppUtils.setTextFromRes(R.string.options_comb_contract, titleText);
                } else if (anchorView.getId() == R.id.strategyType || anchorView.getId() == R.id.strategyType1) {
                    AppUtils.setTextFromRes(R.string.stopLoss_stopGain_defaultStrategy, titleText);
                } else if ("stopLossStrategy".equals(anchorView.getTag() + "")) {
                    // getTag() + "" turns a null tag into the text "null", so an untagged anchor
                    // falls through without an exception. In that case the title keeps the text it
                    // already had.
                    AppUtils.setTextFromRes(R.string.setLossStrategyTitle, titleText);
                } else if ("basePriceStrategy".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.basePrice, titleText);
                } else if ("drawLinePrice".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.drawLineDefaultPrice, titleText);
                } else if ("hsiMarketValueReplace".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.hsiMarketPriceReplace, titleText);
                } else if ("insideMarketReplace".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.insideMarketPriceReplace1, titleText);
                } else if ("upperPriceRelativeSetting".equals(anchorView.getTag() + "")) {
                    AppUtils.setTextFromRes(R.string.upperPriceBase, titleText);
                }
                // 设置各个策略列表控件是否可见
                setupStrategyList(currencyListener, indexListener);
                break;
            case 10:
                // A missing bundle counts as order type 1, so only an explicit orderType of 3
                // marks the order as conditional.
                if ((b != null ? b.getInt("orderType") : 1) == 3) {
                    isConditionalOrder = true;
                } else {
                    isConditionalOrder = false;
                }
                contentFrame.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                // Mode 10 always uses adjustLayout, so it must exist here. bindData below runs
                // only for the same account type that shows adjustLayout.
                if (TradeUtils.isAccount601()) {
                    fastOrderBottom.setVisibility(View.GONE);
                    adjustLayout.setVisibility(View.VISIBLE);
                } else {
                    adjustLayout.setVisibility(View.GONE);
                    fastOrderBottom.setVisibility(View.VISIBLE);
                    if (TradeUtils.isSpecialMarket()) {
                        columnView.setVisibility(View.GONE);
                    } else {
                        columnView.setVisibility(View.VISIBLE);
                    }
                }
                if (TradeUtils.isAccount601()) {
                    bindData(b);
                }
                bindOrderParams(b);
                anchorView2 = parent;
                break;
            case 11:
                contentFrame.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                customCycleLayout.setVisibility(View.VISIBLE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                // The anchor argument is ignored here. The custom cycle layout's own input view
                // becomes the anchor, and its default value is cleared.
                anchorView = customCycleLayout.getInputView();
                anchorView.setBackgroundResource(orangeBgRes);
                ((InputUseTextView) anchorView).setButtonState(1);
                ((InputUseTextView) anchorView).setDefaultValue("");
                if (!isEnabled) {
                    isEnabled = true;
                }
                bindData(b);
                break;
            case 12:
                contentFrame.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                if (!active) {
                    fastOrderBottom.setVisibility(View.GONE);
                    if (adjustLayout != null) {
                        adjustLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (TradeUtils.isAccount601()) {
                        fastOrderBottom.setVisibility(View.GONE);
                        adjustLayout.setVisibility(View.VISIBLE);
                    } else {
                        fastOrderBottom.setVisibility(View.VISIBLE);
                        adjustLayout.setVisibility(View.GONE);
                    }
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                contentFrame.setPadding((int) displayMetrics.density * 10, 0, (int) displayMetrics.density * 10, 0);
                titleText.setPadding(0, 0, 0, 0);
                closeView2.setVisibility(View.GONE);
                if (activity instanceof WatchChartTakeOrderActivity && WatchChartTakeOrderActivity.isPortrait == false) {
                    LinearLayout rl = (LinearLayout) rootView.findViewById(R.id.input_title);
                    LinearLayout.LayoutParams rlLP = (LinearLayout.LayoutParams) rl.getLayoutParams();
                    // Same early truncation as the padding: at density 2.75 the title row is 2 *
                    // 32 = 64 px high, not 88.
                    rlLP.height = (int) displayMetrics.density * 32;
                    rlLP.gravity = Gravity.CENTER_VERTICAL;
                    rl.setLayoutParams(rlLP);
                    ImageButton mClose = (ImageButton) rootView.findViewById(R.id.inputClose);
                    LinearLayout.LayoutParams mCloseLP = (LinearLayout.LayoutParams) mClose.getLayoutParams();
                    // This margin is in raw pixels, not scaled by density, unlike the title height
                    // above.
                    mCloseLP.topMargin = 5;
                    mClose.setLayoutParams(mCloseLP);
                }
                anchorView = anchor;
                // Same exclusion list as mode 1 but without handNumComb, so in mode 12 that field
                // does get the orange highlight.
                if (anchorView.getId() != R.id.edt_max_dialog
                        && anchorView.getId() != R.id.edt_min_dialog
                        && anchorView.getId() != R.id.edt_increasing_max_dialog
                        && anchorView.getId() != R.id.edt_increasing_min_dialog
                        && anchorView.getId() != R.id.edt_max2_dialog
                        && anchorView.getId() != R.id.edt_min2_dialog
                        && anchorView.getId() != R.id.edt_turnover_dialog
                        && anchorView.getId() != R.id.edt_fast_increasing_max_dialog
                        && anchorView.getId() != R.id.edt_fast_increasing_min_dialog
                        && anchorView.getId() != R.id.edt_position_max_dialog
                        && anchorView.getId() != R.id.edt_position_min_dialog) {
                    anchorView.setBackgroundResource(orangeBgRes);
                }
                ((InputUseTextView) anchorView).setButtonState(1);
                if (!isEnabled) {
                    isEnabled = true;
                }
                bindData(b);
                if (activity instanceof WatchChartTakeOrderActivity && WatchChartTakeOrderActivity.isPortrait == false) {
                    // Here the whole expression is cast after the float multiply, so nothing is
                    // truncated early. A 1920 px wide display at density 3 gives 1920 - 240 = 1680
                    // px. Nothing in this method sets the width back, so it carries into later
                    // modes.
                    this.setWidth((int) (((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 80 * displayMetrics.density));
                }
                break;
            case 13:
                contentFrame.setVisibility(View.VISIBLE);
                // footerView is used here without a null check, and so is bannerView in mode 19.
                // Those modes need the views even though other modes treat both as optional.
                footerView.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                if (!isEnabled) {
                    isEnabled = true;
                }
                ((InputUseTextView) anchorView).setButtonState(1);
                ((InputUseTextView) anchorView).setDefaultValue(MyApplication.getAppContext()
                        .getString(R.string.currency_rmb_en)
                        + "("
                        + MyApplication.getAppContext().getString(
                        R.string.currency_rmb) + ")");
                titleText.setText(MyApplication.getAppContext().getString(
                        R.string.pleaseChoose_currency));
                setupCurrencyList(currencyListener);
                break;
            case 14:
                contentFrame.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                calendarPanel.setVisibility(View.GONE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                titleText.setText(MyApplication.getAppContext().getString(
                        R.string.choose_options_sign));
                // Mode 14 does not set anchorView, so the previous anchor stays recorded for the
                // next restore.
                showContractPage(contractListener);
                break;
            case 15:
                contentFrame.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                confirmBar.setVisibility(View.VISIBLE);
                // buttonBar is hidden only in mode 15 and nothing in this method shows it again.
                // confirmBar, bottomBar, toolsBar and customCycleLayout are likewise only ever
                // made visible here, so they stay visible in later modes.
                buttonBar.setVisibility(View.GONE);
                closeView2.setVisibility(View.GONE);
                anchorView2 = parent;
                break;
            case 16:
                contentFrame.setVisibility(View.VISIBLE);
                contentFrame.setPadding(0, 0, 0, 0);
                titleText.setPadding(10, 0, 0, 0);
                closeView2.setVisibility(View.VISIBLE);
                confirmBar.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                if (!isEnabled) {
                    isEnabled = true;
                }

                // b must not be null in mode 16. A missing promptText leaves the title empty.
                titleText.setText(b.getString("promptText", ""));
                break;
            case 17:
                contentFrame.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                contentFrame.setPadding((int) displayMetrics.density * 10, 0, (int) displayMetrics.density * 10, 0);
                titleText.setPadding(0, 0, 0, 0);
                closeView2.setVisibility(View.GONE);
                anchorView = anchor;
                anchorView.setBackgroundResource(orangeBgRes);
                ((InputUseTextView) anchorView).setButtonState(1);
                if (!isEnabled) {
                    isEnabled = true;
                }
                bindData(b);
                break;
            //时间筛选界面
            case 18:
                contentFrame.setVisibility(View.VISIBLE);
                contentFrame.setPadding(0, 0, 0, 0);
                bottomBar.setVisibility(View.VISIBLE);
                toolsBar.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }

                anchorView = anchor;
                if (!isEnabled) {
                    isEnabled = true;
                }

                if (buttonRow != null) {
                    buttonRow.setPadding((int) displayMetrics.density * 10, 0, (int) displayMetrics.density * 10, 0);
                }

                setupCalendarPages();
                AppUtils.setTextFromRes( R.string.change_date, titleText);


                break;
            case 19:
                contentFrame.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                if (!isEnabled) {
                    isEnabled = true;
                }
                anchorView.setBackgroundResource(orangeBgRes);
                if (anchorView.getId() == R.id.stopLossTimeEditPF) {
                    AppUtils.setTextFromRes(R.string.stoplosscancel,titleText);
                } else {
                    AppUtils.setTextFromRes( R.string.orderTime,titleText);
                }
                setOrderTimeList(currencyListener);
                break;
            case 20:
                contentFrame.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                if (!isEnabled) {
                    isEnabled = true;
                }
                titleText.setText(MyApplication.getAppContext().getString(
                        R.string.drawline_avadate));
                setupStrategyList(currencyListener, indexListener);
                break;
            case 21:
                contentFrame.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                infoView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                calendarPanel.setVisibility(View.GONE);
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                // 品种选择
                titleText.setText(MyApplication.getAppContext().getString(
                        R.string.chooseVariety));
                // Mode 21 neither sets anchorView nor touches closeView, so both stay as the
                // previous mode left them.
                initContractList(contractListener, 2);
                break;
            case 22:
                contentFrame.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.VISIBLE);
                contentView2.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                inputDigital.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
                fastOrderBottom.setVisibility(View.GONE);
                if (adjustLayout != null) {
                    adjustLayout.setVisibility(View.GONE);
                }
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                anchorView = anchor;
                anchorView.setBackgroundResource(R.color.color_transparent);
                titleText.setText(MyApplication.getAppContext().getString(
                        R.string.timeout_quit_trade_barMsg));
                setupStrategyList(currencyListener, indexListener);
                break;
        }

        // Runs after every mode. When selected is set, the delete key is replaced by the sign key
        // and the fifth key. The sign key is reconfigured only when the anchor is an
        // InputUseTextView; otherwise it keeps its earlier look.
        if (selected) {
            inputBtnDel.setVisibility(View.GONE);
            fourthButton.setVisibility(View.VISIBLE);
            if (anchor != null && anchor instanceof InputUseTextView) {
                // Both branches attach the same click listener, and only the icon shows whether a
                // sign change is allowed. The disabled icon depends on the stored theme value.
                if (((InputUseTextView) anchor).isAllowNegative()) {
                    fourthButton.configure(displayMetrics, 1, clickMaskDrawable, "",
                            signIconRes, grayBgDrawable, null);
                    fourthButton.setButtonClickListener(adversaryClickListener);
                } else {
                    int signStr = ThemePrefs.getIntValue("theme", 1) != 1
                            ? R.drawable.ic_input_sign_unable_light
                            : R.drawable.ic_input_sign_unable;
                    fourthButton.configure(displayMetrics, 1, clickMaskDrawable, "",
                            signStr, grayBgDrawable, null);
                    fourthButton.setButtonClickListener(adversaryClickListener);
                }
            }
            fifthButton.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.dividerForWarning).setVisibility(View.VISIBLE);
        } else {
            inputBtnDel.setVisibility(View.VISIBLE);
            fourthButton.setVisibility(View.GONE);
            fifthButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.dividerForWarning).setVisibility(View.GONE);
        }

        // Called last, so the popup appears with every panel already in its final state. An
        // inputMode with no case above, such as 7 to 9 or anything over 22, still shows the popup
        // with the panels left as the previous call set them.
        showAtLocation(parent, position, x, y);
    }
}
