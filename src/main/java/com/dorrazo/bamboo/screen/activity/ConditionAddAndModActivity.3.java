package com.dorrazo.bamboo.screen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ActionCallback;
import com.dorrazo.bamboo.screen.common.ContractInfoTextView;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorDeleteLineTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;

@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity {
    private TextView tv_replacepriceTextView;
    private ColorDeleteLineTextView colorDeleteLineTextView;
    private View layout_deleteview;
    private CustomButtonWithAnimationBg btn_kline_title_left;
    private View btn_title_right_1_layout;
    private TextView title1;
    private String type;
    private TextView condition_promptText;
    private ImageView contractImageView;
    private InputUseTextView contractNameView;
    private DisplayMetrics dm;
    private ToggleButton toggleCondiLimit;
    private ToggleButton toggleStop;
    private ToggleButton toggleCondiLimit2;
    public InputUseTextView editCondiTime;
    public InputUseTextView editStopLossPrice;
    public InputUseTextView editStopWinPrice;
    public InputUseTextView editCompPrice;
    public InputUseTextView editCompPrice2;
    public InputUseTextView timeCondiCompPrice;
    public TextView editNumText;
    public InputUseTextView editNum;
    TextView alwaysValidText;
    ToggleButton toggleTimeCondiSetPrice;
    LinearLayout timeCondiSetPriceLayout;
    LinearLayout validPeriodLayout;
    ToggleButton toggleBidAsk;
    ToggleButton toggleOpenClose;
    View layoutCondiPrice;
    View layoutCondiTime;
    private View layoutCondiSet;
    private LinearLayout priceOrTimeMainLayout;
    CustomTabLayoutCommon priceOrTimelayout;
    InputUseTextView orderPriceUseTextView;
    TextView textPriceOver;

    private LinearLayout noticeButton;
    private View oederPriceLayout;
    ToggleButtonDepth toggleValidPeriod;

    private ToggleButton toggleDLOrderPrice;

    private LinearLayout stopLossBtn_layout;

    String[] StrategyArr;

    private String[] ordTypeArr;
    private int biggerEqualImg = 0;
    private int smallEqualImg = 0;
    private int toggleBtnBgGray = 0;
    private int toggleBtnBgGreen = 0;
    private int toggleBtnBgRed = 0;
    private int toggleBtnTextColor = 0;
    private int userSetPriceType = -1;

    private View.OnClickListener titleLeftButtonListener = new TitleBackClickListener(this);
    View.OnClickListener inputEditOnClickListener = new InputEditClickListener(this);
    private View.OnClickListener searchContractListener = new ContractSearchClickListener(this);

    // 建仓价格数值[改变事件]
    private InputUseTextView.OnValueChangeListener horizontalToPriceTvInputListener = new ConditionAddPriceChangeListener(this);
    // 时间条单条件切换listener
    private InputUseTextView.OnIndexChangeListener onInputContentTypeChangedEditCondiTime = new TimeCondiToggleListener(this);

    private ToggleButton.SelectionListener selectedChangedListenerCondiLimit = new ConditionToggleSelectListener(this);

    private ActionCallback selectedChangedListenerValid = new ConditionValidPeriodListener(this, null, null);

    private ToggleButton.SelectionListener selectedChangedListenerLossWin = new StopPriceSwitchListener(this);

    private ToggleButton.SelectionListener selectedChangedListenerBidAsk = new ToggleStatusListener(this);

    private ToggleButton.SelectionListener selectedChangedListenerOpenCloase = new ToggleOpenCloseListener(this);

    private ToggleButton.SelectionListener selectedChangedListenerCondiTimeSetPrice = new ConditionAddToggleListener(this);

    private ToggleButton.SelectionListener selectedChangedListenerCondiPrice2 = new ConditionEditPriceToggleListener(this);

    private ContractInfoTextView condition_newP_value;
    QuoteBean quoteBean;

    // 委托价或止损/止盈下单价类型为3时视为含超价类型
    public static boolean isCondiHaveOverType(int type, int mode, Bundle bundle, ConditionListResTBean tBean) {
        // The defaults stay zero and empty when the mode is neither 1 nor 2. The checks below then
        // all fail, so the result is false.
        int orderType = 0;
        int isAutoFullStop = 0;
        int condiLossOrdtype = 0;
        int condiProfitOrdtype = 0;
        String conditionType = "";

        // Mode 1 always reads from the bundle, so the caller must pass a non-null bundle here;
        // tBean is not used.
        if (1 == mode) {
            orderType = bundle.getInt("orderType");
            isAutoFullStop = bundle.getInt("isAutoFullStop");
            condiLossOrdtype = bundle.getInt("condiLossOrdtype");
            condiProfitOrdtype = bundle.getInt("condiProfitOrdtype");
            conditionType = bundle.getString("conditionType");
        } else if (2 == mode) {
            // In mode 2, type 1 reads the saved order in tBean and type 2 reads the bundle.
            // Anything else, or a missing source, counts as no over-price type.
            if (1 == type && tBean != null) {
                orderType = tBean.getCondiOrdtype();
                isAutoFullStop = tBean.getIsAutoFullStop();
                condiLossOrdtype = tBean.getLossOrdtype();
                condiProfitOrdtype = tBean.getProfitOrdtype();
                conditionType = tBean.getCondiType();
            } else if (2 == type && bundle != null) {
                orderType = bundle.getInt("orderType");
                isAutoFullStop = bundle.getInt("isAutoFullStop");
                condiLossOrdtype = bundle.getInt("condiLossOrdtype");
                condiProfitOrdtype = bundle.getInt("condiProfitOrdtype");
                conditionType = bundle.getString("conditionType");
            } else {
                return false;
            }
        }

        // For condition type "2" only the stop-loss and take-profit order types count; the main
        // order type and the auto-stop flag are ignored.
        if ("2".equals(conditionType)) {
            return 3 == condiLossOrdtype || 3 == condiProfitOrdtype;
        }
        // && binds tighter than ||, so this is true when the order type is 3, or when auto stop is
        // on and either stop order type is 3.
        return 3 == orderType ||
                1 == isAutoFullStop && (3 == condiLossOrdtype || 3 == condiProfitOrdtype);
    }

    /**
     * marketId -1 means no contract has been chosen yet. The two price strings start as "0" so
     * that parseFloat in isLossProfitPriceZero always has a number to read.
     */
    int marketId = -1;
    int strategyTypSys = 0;
    String lossOrdtypePriceSys = "0";
    String profitOrdtypePriceSys = "0";

    /**
     * 判断当前止损策略所需的止损/止盈价格是否都为0; 策略不需要任何价格时返回false，未指定市场时返回true
     *
     * @return boolean
     */
    private boolean isLossProfitPriceZero() {
        // With no market there is nothing to check against, so this is treated the same as all
        // prices being zero.
        if (this.marketId == -1) {
            return true;
        }
        boolean haveLoss = false;
        boolean haveProfit = false;
        int type = this.strategyTypSys;
        // Both prices are parsed before the switch, so each must hold a number even when the
        // strategy does not use it. Otherwise parseFloat throws NumberFormatException.
        float lossPrice = Float.parseFloat(this.lossOrdtypePriceSys);
        float profitPrice = Float.parseFloat(this.profitOrdtypePriceSys);
        // Strategies 1-3 need both prices, 4-5 only the loss price, and 6 only the profit price.
        // Any other type needs none and falls through to false.
        switch (type) {
            case 1:
            case 2:
            case 3:
                haveLoss = true;
                haveProfit = true;
                break;
            case 4:
            case 5:
                haveLoss = true;
                break;
            case 6:
                haveProfit = true;
                break;
        }

        // Only the prices the strategy uses are tested. For example, type 4 with loss "0" and
        // profit "5" gives true, because profit is not used. Type 1 with loss "0" and profit "5"
        // gives false.
        if (haveLoss || haveProfit) {
            if (!haveLoss || lossPrice == 0) {
                if (!haveProfit || profitPrice == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    private void initViews() {
        if (AppUtils.isPrefsReady()) {
            // 初始化操手数
            AppConstants.rememberOpenHandNum = AppUtils.getStringPref("rememberOpenHandNum", "1");
            // If prefs are not ready, userSetPriceType keeps -1, and that value is passed to
            // orderPriceUseTextView below.
            userSetPriceType = AppUtils.getIntPref("addConditionPriceTvType", 12);

            // A stored type 5 is not offered here, so it falls back to the default type 12.
            if (userSetPriceType == 5) {
                userSetPriceType = 12;
            }
        }

        // Ten density-independent pixels in real pixels. For example, density 3.0 gives 30 px on
        // every side of the back icon.
        int tmpPadding = (int) (DeviceInfo2.displayMetrics.density * 10.0f);

        this.btn_kline_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        this.btn_kline_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, tmpPadding, tmpPadding, tmpPadding, tmpPadding, this.titleLeftButtonListener);
        // Any theme other than 1 uses the light back icon and a different orange.
        if (ThemePrefs.getInt("theme", 1) != 1) {
            this.btn_kline_title_left.updateIcon(R.drawable.ic_back_light);
            this.btn_kline_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }

        this.btn_title_right_1_layout = findViewById(R.id.act_title_right_btn_1_layout);
        // INVISIBLE rather than GONE keeps the button's space, so the title stays where it is.
        this.btn_title_right_1_layout.setVisibility(View.INVISIBLE);

        this.title1 = (TextView) findViewById(R.id.act_title);

        Button addBtn =  (Button) findViewById(R.id.btn_add);

        // 根据不同的状态设置title显示的文字
        if (this.type != null) {
            if (this.type.equals("1")) {
                this.title1.setText(MyApplication.getInstance().getResources().getString(R.string.condi_add_dialog_title));
                addBtn.setText(MyApplication.getInstance().getResources().getString(R.string.condition_add));
            } else if (this.type.equals("2")) {
                this.title1.setText(MyApplication.getInstance().getResources().getString(R.string.condi_mod_dialog_title));
                addBtn.setText(MyApplication.getInstance().getResources().getString(R.string.condition_mod));
            }
        } else {
            app.draw.view.util.AppUtils.setTextFromAppRes(R.string.condi_add_dialog_title, this.title1);
        }
        this.noticeButton = (LinearLayout) findViewById(R.id.notice_button);
        noticeButton.setOnClickListener(new ConditionLoginClickListener(this));
        refreshNoticeButton(0);

        // 外层布局
        this.layoutCondiSet = findViewById(R.id.conditionAddModLayout);

        // 搜索按钮
        this.contractImageView = (ImageView) this.layoutCondiSet.findViewById(R.id.contractSearch);
        this.contractImageView.setOnClickListener(this.searchContractListener);

        this.layoutCondiPrice = this.layoutCondiSet.findViewById(R.id.priceLayout);
        this.layoutCondiTime = this.layoutCondiSet.findViewById(R.id.timeLayout);


        this.priceOrTimeMainLayout= (LinearLayout) this.layoutCondiSet.findViewById(R.id.priceOrTimeLayout);


        this.priceOrTimelayout = (CustomTabLayoutCommon) this.layoutCondiSet.findViewById(R.id.priceOrTimeTab);
        priceOrTimelayout.setIndicatorHeight(2);
        PriceTimeTabListener tabChangeListener = new PriceTimeTabListener(this);
        priceOrTimelayout.setTabs(tabChangeListener, dm, getResources().
                getStringArray(R.array.togglePriceTime));
        // Tab index 0 shows the time layout, and every other index shows the price layout. Only
        // one of the two is visible at a time.
        if(priceOrTimelayout.getCurrentIndex()==0){
            layoutCondiPrice.setVisibility(View.GONE);
            layoutCondiTime.setVisibility(View.VISIBLE);
        }else {
            layoutCondiPrice.setVisibility(View.VISIBLE);
            layoutCondiTime.setVisibility(View.GONE);
        }


        // 合约输入框
        this.contractNameView = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.txtContractName);
        this.contractNameView.setOnClickListener(this.inputEditOnClickListener);
        // The contract field has a single display entry, and the value starts empty at index 1.
        this.contractNameView.setDisplayValues(new String[]{app.draw.view.util.AppUtils.getAppString(R.string.theSpecified)}, 1);
        this.contractNameView.setValueWithIndex("", 1);
        this.contractNameView.setAutoResize(true);

        // 成交价
        this.toggleCondiLimit = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleCondiLimit);
        this.toggleCondiLimit.setSelectionListener(this.selectedChangedListenerCondiLimit);
        this.toggleCondiLimit.setup(dm, 3, this.toggleBtnBgGray, AppConstants.condiLimitItems, new int[]{this.biggerEqualImg, this.smallEqualImg}, null);
        this.toggleCondiLimit.setTextSizeAndColor(16f, this.toggleBtnTextColor);
        this.toggleCondiLimit.setEnabledKeys(AppConstants.condiEnabledKeys);

        // 时间条件开仓 时间条件  默认值
        this.toggleTimeCondiSetPrice = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleTimeCondiSetPrice);
        this.toggleTimeCondiSetPrice.setSelectionListener(this.selectedChangedListenerCondiTimeSetPrice);
        this.toggleTimeCondiSetPrice.setup(dm, 3, this.toggleBtnBgGray, AppConstants.condiTimeSetItems, new int[]{this.biggerEqualImg, this.smallEqualImg}, null);
        this.toggleTimeCondiSetPrice.setTextSizeAndColor(16f, this.toggleBtnTextColor);
        this.toggleTimeCondiSetPrice.setEnabledKeys(AppConstants.condiEnabledKeys);

        this.timeCondiCompPrice = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.timeCondiCompPrice);
        this.timeCondiCompPrice.setAllowNegative(true, true);
        this.timeCondiCompPrice.setOnClickListener(this.inputEditOnClickListener);
        this.timeCondiCompPrice.setFormatted(true);
        this.timeCondiCompPrice.setAutoResize(true);
        this.timeCondiCompPrice.setHintFormat(getString(R.string.input_editview_msg_price));//设置hint
        this.validPeriodLayout = (LinearLayout) this.layoutCondiSet.findViewById(R.id.ValidPeriodLayout);
        this.alwaysValidText =(TextView)this.layoutCondiSet.findViewById(R.id.alwaysValid);

        this.timeCondiSetPriceLayout = (LinearLayout) this.layoutCondiSet.findViewById(R.id.timeCondiSetPriceLayout);


        // 时间条单的时间
        this.editCondiTime = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editCondiTime);
        this.editCondiTime.setOnClickListener(this.inputEditOnClickListener);
        this.editCondiTime.setIndexListener(this.onInputContentTypeChangedEditCondiTime);
        this.editCondiTime.setActionListener(new ConditionInputListener(this));
        this.editCondiTime.setHintFormat(getString(R.string.input_editview_msg_cndi_time));//设置时间条件单hint
        this.editCondiTime.setDisplayValues(AppConstants.condiTimeValues, 1);
        this.editCondiTime.setValueWithIndex("", 1);

        // 止损止赢有效期
        this.toggleValidPeriod = (ToggleButtonDepth) layoutCondiSet.findViewById(R.id.toggleValidPeriod);
        this.toggleValidPeriod.setSwitchListener(this.selectedChangedListenerValid);
        this.toggleValidPeriod.setLabels(AppConstants.validPeriodItems);
        // 止损止赢下单方向
        this.toggleBidAsk = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleBidAsk);
        this.toggleBidAsk.setSelectionListener(this.selectedChangedListenerBidAsk);
        // Unlike the gray toggles, buy/sell uses a red and a green background with white text.
        this.toggleBidAsk.setup(dm, 0, R.drawable.orange2, AppConstants.bidAskItems, null, new int[]{this.toggleBtnBgRed, this.toggleBtnBgGreen});
        this.toggleBidAsk.setTextSizeAndColor(16f, Color.WHITE);

        this.toggleDLOrderPrice = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleDLOrderPrice);
        this.toggleDLOrderPrice.setup(dm, 2, this.toggleBtnBgGray, AppConstants.dlOrderPriceItems, null, null);
        this.toggleDLOrderPrice.setTextSizeAndColor(16f, this.toggleBtnTextColor);

        this.stopLossBtn_layout = (LinearLayout) this.layoutCondiSet.findViewById(R.id.stopLossBtn_layout);
        // 止损or止盈
        this.toggleStop = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleLossWin);
        this.toggleStop.setSelectionListener(this.selectedChangedListenerLossWin);
        this.toggleStop.setup(dm, 2, this.toggleBtnBgGray, AppConstants.lossWinItems, null, null);
        this.toggleStop.setTextSizeAndColor(16f, this.toggleBtnTextColor);

        // 开平仓
        this.toggleOpenClose = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleOpenClose);
        this.toggleOpenClose.setSelectionListener(this.selectedChangedListenerOpenCloase);
        // Special markets and trading code "203" get the alternate open/close labels.
        if (TradeUtils.isSpecialMarket() || "203".equals(TraderManager.currentTradingCode)) {
            this.toggleOpenClose.setup(dm, 2, this.toggleBtnBgGray, AppConstants.openCloseItemsAlt, null, null);
        } else {
            this.toggleOpenClose.setup(dm, 2, this.toggleBtnBgGray, AppConstants.openCloseItems, null, null);
        }
        this.toggleOpenClose.setTextSizeAndColor(16f, this.toggleBtnTextColor);


        this.orderPriceUseTextView = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editPrice);
        this.orderPriceUseTextView.setAllowNegative(true, true);
        this.orderPriceUseTextView.setOnClickListener(this.inputEditOnClickListener);
        // The order price cannot be typed or stepped here. It is read-only, and changes come
        // through the popup listener and the value-change listener.
        this.orderPriceUseTextView.setEnableAdd(false);
        this.orderPriceUseTextView.setEnableEdit(false);
        this.orderPriceUseTextView.setAutoFit(true);
        this.orderPriceUseTextView.setActionListener(new ConditionPopupClickListener(this));
        // The stored price type from prefs decides the initial kind of order price shown.
        this.orderPriceUseTextView.setValueInternal("", userSetPriceType);
        this.orderPriceUseTextView.setReadOnly(true);
        this.orderPriceUseTextView.setHintFormat(getString(R.string.input_editview_msg_price));//设置添加hint
        this.orderPriceUseTextView.setRemoveTrailingZero(false);
        // The value-change listener is attached only after the initial value is set.
        this.orderPriceUseTextView.setValueChangeListener(this.horizontalToPriceTvInputListener);

        // 合约最新价
        this.colorDeleteLineTextView = (ColorDeleteLineTextView) findViewById(R.id.tv_marketprice);
        this.colorDeleteLineTextView.setDeleteLine(true, 1, 10.0F, 8.0F);
        this.tv_replacepriceTextView = (TextView) findViewById(R.id.tv_replaceprice);
        this.layout_deleteview = findViewById(R.id.layout_deleteview);
        this.layout_deleteview.setOnClickListener(this.inputEditOnClickListener);
        refreshMarketPriceData(false);
        // 操手数
        this.editNum = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editHandNum);//editHandNum的参数对应layout内的名称
        this.editNum.setOnClickListener(this.inputEditOnClickListener);
        this.editNum.setFormatted(true);
        // Lot count moves in whole steps of 1, with no decimals, and starts at "1".
        this.editNum.setStep(1.0F);
        this.editNum.setDecimalDigits(0);
        this.editNum.setMode(1);
        this.editNum.setText("1");
        this.editNum.setRemoveTrailingZero(true);
        this.editNum.setErrorType(1);

        if (!TraderManager.isReconnecting
                || TradeUtils.isContractUnavailable(this.marketId)) {
            editNum.setHintFormat(getString(R.string.input_editview_msg_num_stock));
        } else {
            //设置 操手 inputedittext的输入提示语
            editNum.setHintFormat(getString(R.string.input_editview_msg_num));
        }

        // Trading code "416" sets the lot field's price type to 0.
        if("416".equals(TraderManager.currentTradingCode)){
            this.editNum.setPriceType(0);
        }
        // 操手显示
        this.editNumText = (TextView) this.layoutCondiSet.findViewById(R.id.textHandNum);//获取操手数值的布局

        // 比较价格
        this.editCompPrice = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editCompPrice);
        this.editCompPrice.setAllowNegative(true, true);
        this.editCompPrice.setOnClickListener(this.inputEditOnClickListener);
        this.editCompPrice.setAutoResize(true);
        this.editCompPrice.setFormatted(true);
        this.editCompPrice.setHintFormat(getString(R.string.input_editview_msg_price));//设置hint
        this.editCompPrice.setRemoveTrailingZero(false);

        // 止损价格
        this.editStopLossPrice = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editStopLoss);
        this.editStopLossPrice.setOnClickListener(this.inputEditOnClickListener);
        this.editStopLossPrice.setFormatted(true);
        this.editStopLossPrice.setAutoResize(true);
        // Trailing zeros are kept in price fields so the shown precision does not change as values
        // are edited.
        this.editCompPrice.setRemoveTrailingZero(false);

        // 止盈价格
        this.editStopWinPrice = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editStopWin);
        this.editStopWinPrice.setOnClickListener(this.inputEditOnClickListener);
        this.editStopWinPrice.setFormatted(true);
        this.editStopWinPrice.setAutoResize(true);
        this.editStopWinPrice.setHintFormat(getString(R.string.input_editview_msg_price));
        this.editStopWinPrice.setRemoveTrailingZero(false);

        this.StrategyArr = getResources().getStringArray(R.array.lossStrategyType);
        this.ordTypeArr = getResources().getStringArray(R.array.lossWinOrderPriceShow);

        // 超价类型
        this.textPriceOver = (TextView) this.layoutCondiSet.findViewById(R.id.priceOver);

        // This runs after StrategyArr, ordTypeArr and textPriceOver are assigned.
        // toggleCondiLimit2, editCompPrice2, oederPriceLayout and the prompt views are still null
        // while it runs.
        resetStopLossView();

        // 触发价格
        this.toggleCondiLimit2 = (ToggleButton) this.layoutCondiSet.findViewById(R.id.toggleCondiLimit2);
        this.toggleCondiLimit2.setSelectionListener(this.selectedChangedListenerCondiPrice2);
        // The second trigger toggle uses the same items as the time-condition toggle, not
        // condiLimitItems.
        this.toggleCondiLimit2.setup(dm, 3, this.toggleBtnBgGray, AppConstants.condiTimeSetItems, new int[]{this.biggerEqualImg, this.smallEqualImg}, null);
        this.toggleCondiLimit2.setTextSizeAndColor(16f, this.toggleBtnTextColor);
        this.toggleCondiLimit2.setEnabledKeys(AppConstants.condiEnabledKeys);

        this.editCompPrice2 = (InputUseTextView) this.layoutCondiSet.findViewById(R.id.editCompPrice2);
        this.editCompPrice2.setAllowNegative(true, true);
        this.editCompPrice2.setOnClickListener(this.inputEditOnClickListener);
        this.editCompPrice2.setFormatted(true);
        this.editCompPrice2.setAutoResize(true);
        this.editCompPrice2.setHintFormat(getString(R.string.input_editview_msg_price));
        this.editCompPrice2.setRemoveTrailingZero(false);

        this.oederPriceLayout = this.layoutCondiSet.findViewById(R.id.editPriceLayout);

        this.condition_promptText = (TextView) findViewById(R.id.condition_promptText);
        this.condition_promptText.setOnClickListener(new ConditionPromptClickListener(this));
        this.condition_newP_value = (ContractInfoTextView) this.findViewById(R.id.condition_newP_value);
        // 合约最新价
        if (this.condition_newP_value != null && this.quoteBean != null) {
            this.condition_newP_value.setText(getNewPText(this.quoteBean));
        }
    }

}
