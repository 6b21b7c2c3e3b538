package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ContractInfoTextView;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;

/**
 * Screen for adding (flag 1) or modifying (flag 2) a condition order, including its stop-loss and
 * take-profit parameters. The static fields are shared by all instances.
 */
@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity {
    // 添加条件单时是否默认为时间条件
    private static boolean addTimeCondition;
    // 上次设置的条件时间
    private static String lastSettedTime = "";

    public InputUseTextView editCompPrice;
    public InputUseTextView editCompPrice2;

    public TextView editNumText;
    // 数量
    public InputUseTextView editNum;
    // 时间条件
    public InputUseTextView editCondiTime;
    // 时间条件的比较价格
    public InputUseTextView timeCondiCompPrice;
    // 委托价格
    InputUseTextView orderPriceUseTextView;
    String contractID;
    String exhangeNo;
    /**
     * -1 means no market; add mode then hides the stop-loss layer.
     */
    int marketId = -1;
    String contractName;
    // 限价、超价
    TextView textPriceOver;
    // 所采用的小数点位数
    int decimal;

    private View oederPriceLayout;
    private ContractInfoTextView condition_newP_value;
    // 智能止损布局
    private LinearLayout zhiSunLayout;
    // 添加智能止损input
    private SelfAdaptionTextView stopLossText;
    // 智能止损布局
    private LinearLayout stopLossBtn_layout;
    // 当前条件单弹窗类型：1添加，2修改
    int currentCondiDialogFlag;

    QuoteBean quoteBean;
    private int nameId = 0;

    private float defOrderVol = 0;

    // 是否为期权合约
    private boolean isOptionContract = false;

    // 合约按钮
    private ImageView contractImageView;

    // 合约名称文本框,可以点按，弹出合约列表供选择合约
    private InputUseTextView contractNameView;

    ToggleButton toggleBidAsk;
    private ToggleButton toggleCondiLimit;
    private ToggleButton toggleCondiLimit2;
    private ToggleButton toggleDLOrderPrice; // 下单方式切换
    ToggleButton toggleOpenClose;
    ToggleButton toggleTimeCondiSetPrice; // 定时条件触发价格
    // 有效期
    ToggleButtonDepth toggleValidPeriod;

    // 用户设置的委托价格及类型
    private String userSetPrice;
    /**
     * -1 means the user has not picked a price type; see the add-mode defaults.
     */
    private int userSetPriceType = -1;

    // 当前保存的止损参数
    ConditionListResTBean condiRecorTemp = new ConditionListResTBean();
    /**
     * Refreshed from condiRecorTemp or the modified condition each time showCondiAddSetPopupDialog
     * runs.
     */
    ConditionListResTBean condiRecorForStopLossDlg = new ConditionListResTBean();

    //止损参数
    // 是否全平
    int isAutoFullStop = 1;

    // 止损类型
    int strategyTyp = 1;

    // 止损单类型
    int lossOrdtype = 6;

    // 止盈单类型
    int profitOrdtype = 6;

    // 止损单指定价
    String lossOrdtypePrice = "0";

    // 止盈单指定价
    String profitOrdtypePrice = "0";

    // 止损
    String assignLossPrice = "0";

    // 止盈
    String assignProfitPrice = "0";

    //止损参数（系统设置）
    // 是否全平
    int isAutoFullStopSys = 1;

    // 止损类型
    int strategyTypSys = 0;

    // 止损单类型
    int lossOrdtypeSys = 6;

    // 止盈单类型
    int profitOrdtypeSys = 6;

    // 止损单指定价
    String lossOrdtypePriceSys = "0";

    // 止盈单指定价
    String profitOrdtypePriceSys = "0";

    // 止损
    String assignLossPriceSys = "0";

    // 止盈
    String assignProfitPriceSys = "0";

    //修改的条件单
    private ConditionListResTBean currentModCondi = null;
    boolean isChangeListAndAuto = false;

    //修改的条件单的图片序号
    private int condiModifyImg = 0;

    private InputUseTextView.OnPriceLongPressListener horiPriceOverLongPressLinstener = new ConditionPriceOverLongPressListener(this);
    private InputUseTextView.OnPriceMarketPressListener horiPriceMarketPressListener = new ConditionPriceMarketPressListener(this);

    private View layoutCondiSet;
    CustomTabLayoutCommon priceOrTimelayout;
    View layoutCondiPrice;
    View layoutCondiTime;

    // 价格/时间条件切换布局
    private LinearLayout priceOrTimeMainLayout;

    // 修改前条件单的备份
    ConditionListResTBean cListBeanBak = null;

    /* 显示添加条件/修改条件对话框
     * currentCondiDialogFlag 当前条件单操作标识
     */
    public void showCondiAddSetPopupDialog(int currentCondiDialogFlag, ConditionListResTBean singleCondi) {
        // Only these requests depend on canTrade; the dialog is set up either way.
        if (TradeUtils.canTrade(this, isOptionContract)) {
            String hsType;
            // A missing or empty hsType on the condition defaults to "1".
            if (singleCondi != null && singleCondi.getHsType() != null && !"".equals(singleCondi.getHsType())) {
                hsType = singleCondi.getHsType();
            } else {
                hsType = "1";
            }
            if (TradeUtils.isSpecialAccount()) {
                collectExtraDataDepositHs(hsType);
                requestPoundage(exhangeNo, contractID);
            } else {
                requestCTPOpi(exhangeNo, contractID, hsType);
                requestPoundage(exhangeNo, contractID);
            }
        }
        this.currentCondiDialogFlag = currentCondiDialogFlag;
        // 对历史条件单显示的兼容
        if (singleCondi != null) {
            // Older records are normalized in place on the caller's bean. Condition type "3" with
            // order type 0 or 5 becomes 7, and other types turn 0 into 1. Stop-loss and
            // take-profit order types 0 or 6 become 4. The backup is copied only after this, so it
            // holds the normalized values.
            if ("3".equals(singleCondi.getConditionType())) {
                if (singleCondi.getOrderType() == 0 || singleCondi.getOrderType() == 5) {
                    singleCondi.setOrderType(7);
                }
            } else {
                if (singleCondi.getOrderType() == 0) {
                    singleCondi.setOrderType(1);
                }
            }
            if (singleCondi.getLossOrdType() == 0 || singleCondi.getLossOrdType() == 6) {
                singleCondi.setLossOrdType(4);
            }
            if (singleCondi.getProfitOrdType() == 0 || singleCondi.getProfitOrdType() == 6) {
                singleCondi.setProfitOrdType(4);
            }
            cListBeanBak = singleCondi.copy();
        }

        // Mode 2 dereferences currentModCondi without a null check, so flag 2 needs a non-null
        // singleCondi.
        if (singleCondi != null) {
            currentModCondi = singleCondi;
        } else {
            currentModCondi = null;
        }
        toggleOpenClose.setSelectedIndex(0);
        resetOpenCondiLayout();
        switch (currentCondiDialogFlag) {
            case 1: // 添加
            {
                // 如果触发条件不显示，则显示。
                if (priceOrTimeMainLayout != null && priceOrTimeMainLayout.getVisibility() == View.GONE) {
                    priceOrTimeMainLayout.setVisibility(View.VISIBLE);
                }
                contractNameView.setClickable(true);
                contractImageView.setVisibility(View.VISIBLE);
                contractNameView.setBackgroundResource(R.drawable.selector_edit_bg);
                // 弹窗的标题
                String title = getString(R.string.condi_add_dialog_title);
                if (ThemePrefs.getInt("theme", 1) != 1) {
                    contractNameView.setBackgroundResource(R.drawable.selector_edit_bg_light);
                }

                // OK按钮的描述
                String btnDesc = getString(R.string.condiDialogBtnAdd);
                {
                    orderPriceUseTextView.setEditable(false);
                    orderPriceUseTextView.setOnPriceLongPressListener(horiPriceOverLongPressLinstener);
                    orderPriceUseTextView.setOnPriceMarketPressListener(horiPriceMarketPressListener);
                    this.oederPriceLayout.setVisibility(View.VISIBLE);
                    this.toggleDLOrderPrice.setVisibility(View.GONE);
                }
                //新增条件单是否显示止损层
                if (marketId == -1 || !TraderManager.sessionActive) {
                    stopLossBtn_layout.setVisibility(View.INVISIBLE);
                    zhiSunLayout.setVisibility(View.GONE);
                    stopLossText.setVisibility(View.GONE);
                } else {
                    zhiSunLayout.setVisibility(View.VISIBLE);
                    stopLossText.setVisibility(View.VISIBLE);
                }
                // 止损默认参数
                condiRecorTemp.setOrderType(12);
                // Must run before the *Sys fields are copied below, since the copies take whatever
                // values those fields hold at that point.
                getLossDefaultPara("1");
                // Any value other than 1 becomes 0, so isAutoFullStop is 0 or 1 here.
                if (isAutoFullStopSys == 1) {
                    isAutoFullStop = 1;
                } else {
                    isAutoFullStop = 0;
                }
                strategyTyp = strategyTypSys;
                lossOrdtype = lossOrdtypeSys;
                profitOrdtype = profitOrdtypeSys;
                lossOrdtypePrice = lossOrdtypePriceSys;
                profitOrdtypePrice = profitOrdtypePriceSys;
                assignLossPrice = assignLossPriceSys;
                assignProfitPrice = assignProfitPriceSys;

                condiRecorTemp.setAssignLossPrice(assignLossPrice);
                condiRecorTemp.setAssignProfitPrice(assignProfitPrice);
                condiRecorTemp.setStrategyType(strategyTyp);
                condiRecorTemp.setLossOrdType(lossOrdtype);
                condiRecorTemp.setProfitOrdType(profitOrdtype);
                condiRecorTemp.setLossOrdTypePrice(lossOrdtypePrice);
                condiRecorTemp.setProfitOrdTypePrice(profitOrdtypePrice);

                condiRecorTemp.setAutoFullStop(isAutoFullStop);
                condiRecorTemp.setStopOrderPriceType(201);
                condiRecorTemp.setTypeCode("1");
                condiRecorTemp.setStateCode("0");

                // 打开窗口，初始化下止损窗口参数
                collectStopLossData(currentCondiDialogFlag, condiRecorTemp);
                // The dialog copy is taken after collectStopLossData, so it holds condiRecorTemp
                // as it is after that call.
                condiRecorForStopLossDlg = condiRecorTemp.copy();
                toggleTimeCondiSetPrice.setEnabled(true);
                editCompPrice2.setVisibility(View.VISIBLE);
                toggleCondiLimit2.setVisibility(View.VISIBLE);
                isChangeListAndAuto = false;

                break;
            }
            case 2: // 修改
            {
                // 如果触发条件显示，则不显示。
                if (priceOrTimeMainLayout != null && priceOrTimeMainLayout.getVisibility() == View.VISIBLE) {
                    priceOrTimeMainLayout.setVisibility(View.GONE);
                }

                // 弹窗的描述和OK按钮的描述
                String btnDesc;
                {
                    // 条件单带有止损止盈价时设置止损类型
                    if (currentModCondi.getAssignLossPrice() != null && !"".equals(currentModCondi.getAssignLossPrice()) && Float.parseFloat(currentModCondi.getAssignLossPrice()) != 0
                            || currentModCondi.getAssignProfitPrice() != null && !"".equals(currentModCondi.getAssignProfitPrice()) && Float.parseFloat(currentModCondi.getAssignProfitPrice()) != 0) {
                        if (currentModCondi.getAutoFullStop() == 0) {
                            currentModCondi.setAutoFullStop(1);
                        }
                        currentModCondi.setStrategyType(11);
                    }
                }
                // 设置不能修改标的物
                contractNameView.setClickable(false);

                // 设置不显示合约icon
                contractImageView.setVisibility(View.GONE);

                // 设置无背景
                contractNameView.setBackgroundDrawable(null);

                // 设置修改标题
                btnDesc = getString(R.string.condi_mod_dialog_title);

                // 条件单修改图标
                int modifyImg = this.condiModifyImg;

                // OK按钮的描述
                btnDesc = getString(R.string.condiDialogBtnMod);

                {
                    orderPriceUseTextView.setEditable(false);
                    if (!isCondiHaveOverType(1, 2, null, cListBeanBak)) {
                        orderPriceUseTextView.setOnPriceLongPressListener(horiPriceOverLongPressLinstener);
                    } else {
                        orderPriceUseTextView.setOnPriceLongPressListener((InputUseTextView.OnPriceLongPressListener) null);
                    }
                    this.oederPriceLayout.setVisibility(View.VISIBLE);
                    this.toggleDLOrderPrice.setVisibility(View.GONE);
                }

                // condiRecorTemp is copied before collectStopLossData, which receives
                // currentModCondi itself, i.e. the caller's bean.
                condiRecorTemp = currentModCondi.copy();
                collectStopLossData(currentCondiDialogFlag, currentModCondi);
                condiRecorForStopLossDlg = currentModCondi.copy();
                break;
            }
        }

        String modTag = "";
        if (2 == currentCondiDialogFlag && currentModCondi != null) {
            modTag = currentModCondi.getConditionMode();
        }

        // 设置弹窗参数初始值
        if (2 == currentCondiDialogFlag && currentModCondi != null) {
            String condiContractID = currentModCondi.getContractId();
            String condiExchangeNO = currentModCondi.getExchangeNo();
            String condiAType = currentModCondi.getCompareType();
            String condiCompPrice = currentModCondi.getComparePrice();
            String condiHL = currentModCondi.getBuySell();
            String condiFL = currentModCondi.getOpenClose();
            String condiType = currentModCondi.getConditionType();
            // 报单类型
            int condiOrdType = currentModCondi.getOrderType();
            String condiOrderPrice = currentModCondi.getOrderPrice();
            String condiNum = currentModCondi.getOrderNum();
            int APeriod = currentModCondi.getValidPeriod();
            String condiTime = currentModCondi.getConditionTime();
            String hasCompPrice = currentModCondi.getCompareType2();
            String hasCompPriceNum = currentModCondi.getComparePrice2();
            // On special markets with a contract ratio other than 1, both compare prices are
            // rescaled before display. Null or empty prices are left as they are.
            if (TradeUtils.isSpecialMarket()) {
                float subTick = TradeUtils.getContractRatio(condiContractID);
                if (subTick != 1) {
                    if (condiCompPrice != null && !condiCompPrice.equals("")) {
                        condiCompPrice = TradeUtils.adjustPriceByTick(false, Float.parseFloat(condiCompPrice), subTick);
                    }
                    if (hasCompPriceNum != null && !hasCompPriceNum.equals("")) {
                        hasCompPriceNum = TradeUtils.adjustPriceByTick(false, Float.parseFloat(hasCompPriceNum), subTick);
                    }
                }
            }
            int lAOrder = currentModCondi.getAutoFullStop();
            int tType = currentModCondi.getStrategyType();
            // 止损参数（用于填充止损弹框）
            int lossOrdType = currentModCondi.getLossOrdType();
            int profitOrdType = currentModCondi.getProfitOrdType();
            String lossOrdPrice = currentModCondi.getLossOrdTypePrice();
            String profitOrdPrice = currentModCondi.getProfitOrdTypePrice();
            String lossValue = currentModCondi.getAssignLossPrice();
            String profitValue = currentModCondi.getAssignProfitPrice();
            isAutoFullStop = lAOrder;
            strategyTyp = tType;
            lossOrdtype = lossOrdType;
            profitOrdtype = profitOrdType;
            lossOrdtypePrice = lossOrdPrice;
            profitOrdtypePrice = profitOrdPrice;
            assignLossPrice = lossValue;
            assignProfitPrice = profitValue;

            // These early returns happen after currentCondiDialogFlag, currentModCondi and the
            // stop-loss fields are already set. The fields below, the layout visibility and the
            // delayed task are skipped.
            if (!changeContractInfo(condiContractID, condiExchangeNO)) {
                if (TraderManager.sessionActive) {
                    showMyCusttomToast("当前合约无法交易", 2000);
                    AppLogger.enqueueLog("Trade", "Condition", "无效交易合约提示Condition...Act...showCondiAddSetPopupDialog()!");
                    return;
                }
            }
            if (TradeUtils.getTradeStatus(marketId, nameId) != 0) {
                showMyCusttomToast(getResources().getString(R.string.tradeUnAble1), 2000);
                return;
            }
            // 获取止损默认参数
            getLossDefaultPara(singleCondi.getConditionType());
            // 条件类型为3时不能设置定时条件价格
            if ("3".equals(condiType)) {
                toggleTimeCondiSetPrice.setEnabled(false);
            } else {
                toggleTimeCondiSetPrice.setEnabled(true);
            }
            // 修改条件单
            this.contractNameView.setText(contractName);

            // 价格条件
            if ("0".equals(modTag) || "3".equals(condiType)) {

                // Compare type "0" maps to "2" and "1" maps to "3". The second test sees the
                // already mapped value, so "0" never turns into "3". Values "2" and "3" pass
                // through unchanged.
                if (condiAType.equals("0")) {
                    condiAType = "2";
                }
                if (condiAType.equals("1")) {
                    condiAType = "3";
                }
                this.toggleCondiLimit.setSelectedValue(condiAType);

                // 显示文本框内的价格
                this.editCompPrice.setText(TradeUtils.formatDouble(Double
                        .parseDouble(condiCompPrice), decimal));

                // 切换到价格条件
                this.priceOrTimelayout.selectTab(0);
                this.editCompPrice2.setVisibility(View.VISIBLE);
                this.toggleCondiLimit2.setVisibility(View.VISIBLE);
                if ("3".equals(condiType)) {
                    this.oederPriceLayout.setVisibility(View.GONE);
                    this.toggleDLOrderPrice.setVisibility(View.VISIBLE);
                    // Order type 5 is shown as "7", matching the normalization of type "3"
                    // conditions above.
                    if (5 == condiOrdType) {
                        this.toggleDLOrderPrice.setSelectedValue("7");
                    } else {
                        this.toggleDLOrderPrice.setSelectedValue("" + condiOrdType);
                    }
                    this.editCompPrice2.setVisibility(View.INVISIBLE);
                    this.toggleCondiLimit2.setVisibility(View.INVISIBLE);
                }
                // Mode "0" and type "3" conditions have no second price condition, so it is
                // cleared to "-1" with empty text.
                this.toggleCondiLimit2.setSelectedValue("-1");
                this.editCompPrice2.setText("");

            }
            // 条件单时间
            else if ("1".equals(modTag)) {
                this.priceOrTimelayout.selectTab(1);
                this.toggleTimeCondiSetPrice.setSelectedValue("-1");
                // A single time uses mode 1 with the stored time. The double time (modTag "3")
                // passes an empty time with mode 2.
                this.editCondiTime.setTimeValue(condiTime, 1);
            }
            // 时间条件带比较价格
            else if ("2".equals(modTag)) {
                this.priceOrTimelayout.selectTab(1);
                if (condiAType.equals("0")) {
                    condiAType = "2";
                }
                if (condiAType.equals("1")) {
                    condiAType = "3";
                }
                this.toggleTimeCondiSetPrice.setSelectedValue(condiAType);
                this.timeCondiCompPrice.setText(TradeUtils.formatDouble(Double
                        .parseDouble(condiCompPrice), decimal));
                this.editCondiTime.setTimeValue(condiTime, 1);
            }
            // 条件单双时间
            else if ("3".equals(modTag)) {
                this.priceOrTimelayout.selectTab(1);
                this.toggleTimeCondiSetPrice.setSelectedValue("-1");
                this.editCondiTime.setTimeValue("", 2);
            }
            // 条件单指定价
            else if ("6".equals(modTag) && "1".equals(condiType)) {
                if (condiAType.equals("0")) {
                    condiAType = "2";
                }
                if (condiAType.equals("1")) {
                    condiAType = "3";
                }
                this.toggleCondiLimit.setSelectedValue(condiAType);
                // 显示文本框内的价格
                this.editCompPrice.setText(TradeUtils.formatDouble(Double
                        .parseDouble(condiCompPrice), decimal));
                // 切换到价格条件
                this.priceOrTimelayout.selectTab(0);
                this.editCompPrice2.setVisibility(View.VISIBLE);
                this.toggleCondiLimit2.setVisibility(View.VISIBLE);
                // 第二个价格条件
                if ("0".equals(hasCompPrice) || "1".equals(hasCompPrice)
                        || "2".equals(hasCompPrice) || "3".equals(hasCompPrice)) {
                    if (hasCompPrice.equals("0")) {
                        hasCompPrice = "2";
                    }
                    if (hasCompPrice.equals("1")) {
                        hasCompPrice = "3";
                    }
                    this.toggleCondiLimit2.setSelectedValue(hasCompPrice);

                    if (hasCompPriceNum != null
                            && !"".equals(hasCompPriceNum)) {

                        this.editCompPrice2.setText(TradeUtils.formatDouble(Double
                                .parseDouble(hasCompPriceNum), decimal));
                    }

                } else {
                    this.toggleCondiLimit2.setSelectedValue("-1");
                    this.editCompPrice2.setText("");
                }

            }

            // 买卖
            this.toggleBidAsk.setSelectedValue(condiHL);

            // Option contracts with a rule entry are checked by the rule's market id instead of
            // their own.
            int currentContarctId = marketId;
            if (AppUtils.containsBuilderKey(new StringBuilder().append(this.marketId).append(","), nameId, AppConstants.optionRuleMap)) {
                currentContarctId = AppUtils.getRuleMarketId((OptionRuleBean) AppUtils.getBuilderMapValue(new StringBuilder().append(this.marketId).append(","), nameId, AppConstants.optionRuleMap));
            }
            // For stop-order markets the position on the opposite side is looked up: buy "1"
            // checks "3", sell "3" checks "1", and any other value searches with an empty
            // direction. A non-zero today-open free quantity adds the close-today choice. A
            // missing position or an unparsable quantity falls back to the plain items. The cast
            // truncates, so "0.6" counts as 0.
            if (TradeUtils.isStopOrder(currentContarctId)) {
                String newFL = "";
                if ("1".equals(condiHL)) {
                    newFL = "3";
                } else if ("3".equals(condiHL)) {
                    newFL = "1";
                }

                FixPositionResBean position = TradeCache.findPosition(condiExchangeNO, contractID, newFL, "1");

                if (position != null) {
                    try {
                        int kxPl = (int) Float.parseFloat(position.getTodayOpenFreeQty());
                        if (kxPl != 0) {
                            this.toggleOpenClose.setOptions(AppConstants.openCloseItemsWithToday, null);
                        } else {
                            this.toggleOpenClose.setOptions(AppConstants.openCloseItems, null);
                        }
                    } catch (NumberFormatException e) {
                        this.toggleOpenClose.setOptions(AppConstants.openCloseItems, null);
                    }
                } else {
                    this.toggleOpenClose.setOptions(AppConstants.openCloseItems, null);
                }

            }

            // 开平
            this.toggleOpenClose.setSelectedValue(condiFL);

            // 限价，超价
            this.textPriceOver.setVisibility(View.GONE);
            this.orderPriceUseTextView.setGravity(Gravity.CENTER);

            this.orderPriceUseTextView.setDisplayMode(0);
            this.orderPriceUseTextView.setPriceAndType(condiOrderPrice, condiOrdType);

            // 设置数量
            this.editNum.setValue(condiNum);

            // 设置有效期
            if (APeriod == 0) {
                toggleValidPeriod.setToggleOn(false);
            } else {
                toggleValidPeriod.setToggleOn(true);
            }

            // Called again now that the fields above are filled, so mode 2 runs it twice.
            collectStopLossData(currentCondiDialogFlag, currentModCondi);

            setStopLossTextData();

        } else {
            /**添加条件单时的默认设置**/
            // 默认为现价条件选择
            this.toggleCondiLimit.setSelectedValue("0");
            // Static, so this choice is shared by all instances of this screen.
            if (addTimeCondition) {
                this.priceOrTimelayout.selectTab(1);
            } else {
                this.priceOrTimelayout.selectTab(0);
            }
            this.toggleTimeCondiSetPrice.setSelectedValue("-1");
            // lastSettedTime is static too, so the last time carries over between dialogs.
            this.editCondiTime.setTimeValue(lastSettedTime, 1);
            // 默认条件买入
            this.toggleBidAsk.setSelectedValue("1");

            // 默认开仓
            this.toggleOpenClose.setSelectedValue("0");

            // 默认有效期
            this.toggleValidPeriod.setToggleOn(ServerIpSelector.appPrefs.getBoolean("toggleValidPeriod", false));
            // 默认数量1
            this.editNum.setValue("1");
            // 限价，超价
            this.textPriceOver.setVisibility(View.GONE);

            this.orderPriceUseTextView.setGravity(Gravity.CENTER);
            this.orderPriceUseTextView.setDisplayMode(0);

            // Only type 5 keeps the user's price, using an empty price if it is null. Other saved
            // types keep just the type. With no saved type (-1) the default is type 12 with no
            // price.
            if (userSetPriceType != -1) {
                if (userSetPriceType == 5) {
                    if (userSetPrice != null) {
                        this.orderPriceUseTextView.setPriceAndType(userSetPrice, userSetPriceType);
                    } else {
                        this.orderPriceUseTextView.setPriceAndType("", userSetPriceType);
                    }
                } else {
                    this.orderPriceUseTextView.setPriceAndType("", userSetPriceType);
                }
            } else {
                this.orderPriceUseTextView.setPriceAndType("", 12);
            }

            // 默认第二个现价条件类型
            this.toggleCondiLimit2.setSelectedValue("-1");

            if (quoteBean != null) {

                // Without a valid quote both compare prices start from the previous close;
                // otherwise they start from the latest price.
                if (!TradeUtils.hasValidQuote(quoteBean)) {
                    this.editCompPrice.setText(TradeUtils.formatDouble(quoteBean.getPreClosePrice(), decimal));
                    this.editCompPrice2.setText(TradeUtils.formatDouble(quoteBean.getPreClosePrice(), decimal));
                }
                else {
                    this.editCompPrice.setText(TradeUtils.formatDouble(quoteBean.getNewPrice(), decimal));
                    this.editCompPrice2.setText(TradeUtils.formatDouble(quoteBean.getNewPrice(), decimal));
                }
                condition_newP_value.setText(getNewPText(quoteBean));
            } else {
                // 设置文本框内的价格
                this.editCompPrice.setText("0");
                this.editCompPrice2.setText("0");
            }

            // 含小数点直接去掉
            float DOrderVol = defOrderVol;
            if (DOrderVol == 0) {
                DOrderVol = Float.parseFloat(AppConstants.defaultOrderVolume);
            }
            int orderVolInt = (int) DOrderVol;
            this.editNum.setText("" + orderVolInt);
        }


        // 根据时间/价格条件来决定显示方式
        if (priceOrTimelayout.getSelectedIndex() == 0) {
            layoutCondiPrice.setVisibility(View.VISIBLE);
            layoutCondiTime.setVisibility(View.GONE);
        } else {
            layoutCondiPrice.setVisibility(View.GONE);
            layoutCondiTime.setVisibility(View.VISIBLE);
        }
        // 止损显示隐藏
        if (toggleOpenClose.getSelectedValue().equals("0") && marketId != 0
                && (currentCondiDialogFlag == 2 || currentCondiDialogFlag == 1)) {
            zhiSunLayout.setVisibility(View.VISIBLE);
            stopLossText.setVisibility(View.VISIBLE);
        } else {
            stopLossBtn_layout.setVisibility(View.INVISIBLE);
            zhiSunLayout.setVisibility(View.GONE);
            stopLossText.setVisibility(View.GONE);
        }
        // The condition reads as (cancellable and not a special order type) or no session or auto
        // refresh. Any of these hides open/close and the validity row and switches the quantity to
        // stock steps.
        if (TradeUtils.isCancellable(marketId) && !TradeUtils.isSpecialOrderType(marketId)
                || !TraderManager.sessionActive || TraderManager.isAutoRefresh) {
            this.toggleOpenClose.setVisibility(View.GONE);
            layoutCondiSet.findViewById(R.id.shixiaoLayout).setVisibility(View.GONE);
            boolean cynota = false;
            // Either the cache value "4" for "exchange,contract" or commodity type "4" on the
            // modified condition selects the exchange-specific steps below.
            String focus = TradeServerConstants.cache.get(exhangeNo + "," + contractID);
            if (null != focus && "4".equals(focus)) {
                cynota = true;
            }
            if (2 == currentCondiDialogFlag && currentModCondi != null) {
                String operate = currentModCondi.getCommodityType();
                if (null != operate && "4".equals(operate)) {
                    cynota = true;
                }
            }

            if (cynota) {
                // Exchange "101" steps by 1000 and "102" by 10. Only add mode resets the quantity
                // to one step; a modified condition keeps its own quantity.
                if ("101".equals(exhangeNo)) {
                    this.editNum.setStep(1000);
                    if (1 == currentCondiDialogFlag) {
                        this.editNum.setValue("1000");
                    }
                } else if ("102".equals(exhangeNo)) {
                    this.editNum.setStep(10);
                    if (1 == currentCondiDialogFlag) {
                        this.editNum.setValue("10");
                    }
                }
            } else {
                // As above, only add mode resets the quantity.
                if (TradeUtils.isSpecialOrderType(marketId)) {
                    this.editNum.setStep(1);
                    if (1 == currentCondiDialogFlag) {
                        this.editNum.setValue("1");
                    }
                } else {
                    // 默认为100股
                    this.editNum.setStep(100);
                    if (1 == currentCondiDialogFlag) {
                        this.editNum.setValue("100");
                    }
                }
            }

            AppUtils.setTextFromAppRes(R.string.input_editview_msg_num_stock, this.editNumText);
        } else {
            this.toggleOpenClose.setVisibility(View.VISIBLE);
            layoutCondiSet.findViewById(R.id.shixiaoLayout).setVisibility(View.VISIBLE);
            this.editNum.setStep(1);
            AppUtils.setTextFromAppRes(R.string.input_editview_msg_num, this.editNumText);
        }
        // Runs 10 ms later on the calling thread's looper, after this method returns. new
        // Handler() needs a Looper on that thread.
        new Handler().postDelayed(new ConditionDialogDelayTask(this, currentCondiDialogFlag, modTag, singleCondi), 10);

        // Option contracts in add mode use 12dip text for the contract name.
        if (isOptionContract && currentCondiDialogFlag == 1) {
            contractNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        showPromptForSimulateCondiTouchable();
    }
}
