package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeData;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import java.util.Objects;
import com.dorrazo.advanced.trading.TradeCache;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import lib.core.widget.custom.dialog.CustomDialog;
import lib.core.widget.custom.dialog.LoadingDialog;

// 条件单新建/修改
@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity {
    private DisplayMetrics dm;

    public InputUseTextView editNum;// 数量
    public InputUseTextView timeCondiCompPrice;// 时间条件单触发价
    public InputUseTextView editCompPrice;// 价格比较(简单)
    public InputUseTextView editCompPrice2;// 价格比较(复杂)

    // 当前的合约
    String contractName;
    String exhangeNo;
    String contractID;
    private InputUseTextView contractNameView;// 合约名称

    ToggleButton toggleOpenClose;// 开平切换按钮
    ToggleButtonDepth toggleParam;// 条件单参数按钮
    ToggleButton toggleBidAsk;// 多空方向切换按钮

    InputUseTextView stopLossDif;// 止损价差
    InputUseTextView stopWinDif;// 止盈价差
    InputUseTextView orderPriceUseTextView;// 委托价格
    private SelfAdaptionTextView stopLossText;// 止损止盈

    /**
     * These strings go straight into the stop-loss summary text.
     */
    String lossOrdtypePrice = "0";
    String profitOrdtypePrice = "0";
    // 指定价格
    String assignProfitPrice = "0";
    String assignLossPrice = "0";
    /**
     * Stays 0 until a contract is loaded, and is reset to 0 when loading fails.
     */
    float perMinPrice = 0;// 价格的最小变动价位
    float priceFormat = 1;// 价格的单位
    private float defOrderVol = 0;// 默认手数
    int decimal;
    // 当前的行情
    QuoteBean quoteBean;
    private FixMarketDataResBean marketDataBean;
    private FixMaxOrderVolResBean maxOrderVolBean;
    private boolean isOptionContract = false;// 是否期权合约
    int marketId = -1;
    // 合约编号
    private int nameId = 0;

    // 是否是全额平仓
    int isAutoFullStop = 1;
    // 止损策略类型
    int strategyTyp = 1;
    // 输入弹窗
    ContractSelectPopup inputPopup;

    Bundle bundleStopLoss;// 缓存止损参数值
    // 条件单止损参数
    CustomDialog stopLossParamDialog;
    // 等待对话框
    private LoadingDialog pDialog;

    /**
     * Refreshed by updateCondiOpi, and zeroed when the position is missing or unparsable.
     */
    private int lastOpi = 0;// 昨持仓
    private int todayOpi = 0;// 今持仓
    private int opiqty = 0;// 总持仓
    private int opifreeqty = 0;// 总可用持仓
    private int todayOpifreeqty = 0;// 今日可用持仓

    // 设置止损止盈内容
    final void setStopLossTextData() {
        // 对止损参数未操作且不是全额止损时，显示"未设置"
        if (!toggleParam.isToggleOn() && isAutoFullStop == 0) {
            stopLossText.setText("未设置");
        } else {
            StringBuffer sb = new StringBuffer();
            switch (strategyTyp) {
                case 1:
                    if (stopLossText != null) {
                        sb.append("限价止损(价差").append(lossOrdtypePrice).append(")")
                                .append("，限价止盈(价差").append(profitOrdtypePrice).append(")");
                        stopLossText.setText(sb.toString());
                        // Only the two-part text of type 1 is refitted. getWidth() is 0 before
                        // layout.
                        stopLossText.fitTextSize(1, 16, stopLossText.getWidth());
                    }
                    break;
                case 5:
                    if (stopLossText != null) {
                        sb.append("限价止损(价差").append(lossOrdtypePrice).append(")");
                        stopLossText.setText(sb.toString());
                    }
                    break;
                case 6:
                    if (stopLossText != null) {
                        sb.append("限价止盈(价差").append(profitOrdtypePrice).append(")");
                        stopLossText.setText(sb.toString());
                    }
                    break;
                case 4:
                    if (stopLossText != null) {
                        // Trailing type 4 shows lossOrdtypePrice as the drawdown spread.
                        sb.append("动态追踪(回撤价差").append(lossOrdtypePrice).append(")");
                        stopLossText.setText(sb.toString());
                    }
                    break;
                case 11:
                    if (stopLossText != null) {
                        sb.append("止损价").append(assignLossPrice).append("，止盈价").append(assignProfitPrice);
                        stopLossText.setText(sb.toString());
                        stopLossText.setAutoFit(true, 1, 16, 13);
                    }
                    break;
            }
        }
    }

    final void showInputMethod(int selectInt, View popView, ContractSelectPopup.OnContractSelectListener clickListener,
            ContractSelectPopup.CurrencyListener currencyClickListener, boolean isClick) {
        // The popup is built once and reused, so the marketId, nameId and selectInt passed here
        // are only those from the first call. Later contract changes do not reach this
        // constructor.
        if (inputPopup == null) {
            View mView = getLayoutInflater().inflate(R.layout.layout_input, null);
            inputPopup = new ContractSelectPopup(null, ConditionAddAndModActivity.this, mView, dm, marketId, nameId, selectInt);
            inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
            inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            inputPopup.setOnDismissListener(new ConditionStrategyTypeClickHandler(this, Objects.requireNonNull(inputPopup)));
        }
        inputPopup.selected = isClick;
        // These three views live in the stop-loss parameter dialog, so stopLossParamDialog must
        // exist when they open the popup.
        if ((popView.getId() == R.id.strategyType) || (popView.getId() == R.id.stopLossOrdPri) || (popView.getId() == R.id.stopWinOrdPri)) {
            // 止损参数对话框中的输入框，弹窗依附于该对话框
            inputPopup.showPopup(selectInt, stopLossParamDialog.getWindow().getDecorView(),
                    Gravity.BOTTOM, popView, collectionData(), clickListener, currencyClickListener, 0, -100000, bundleStopLoss, null);
        } else {
            inputPopup.showPopup(selectInt, this.getWindow().getDecorView(),
                    Gravity.BOTTOM, popView, collectionData(), clickListener, currencyClickListener, 0, -100000, bundleStopLoss, null);
        }
        // The price field itself does not trigger the refresh.
        if (popView.getId() != R.id.editPrice) {
            refreshMarketPriceData(false);
        }
    }

    // 显示取消新建提示
    final void showNotifyCancelNewDlg() {
        // 已知道按钮监听事件
        CancelNewClickListener cancelListener = new CancelNewClickListener(this);
        Dialog dlg = CustomDialog.createTextDialogWithOneButton(this,
                this.getResources().getString(R.string.custom_dialog_commontitle), getResources().getString(R.string.notify_cancel_new),
                1, this.getResources().getString(R.string.has_know), cancelListener);
        // Not cancelable, so the dialog closes only through the acknowledge button's listener.
        dlg.setCancelable(false);
        dlg.show();
    }

    // 显示等待的Progress对话框
    private void showProgressDialog(int waitInt) {
        // Any open dialog is dismissed first, and the single pDialog is then reused.
        cancelProgressDialog("显示");
        if (pDialog == null) {
            pDialog = new LoadingDialog(this, null, true, false, true);
        }
        String mesString = "正在添加条件单";
        // 1 means add, and any other value shows the modify message.
        if (waitInt != 1) {
            mesString = "正在修改条件单";
        }
        pDialog.setTitleText(mesString);
        pDialog.show();
    }

    //更新合约信息
    private void updataCurrentContractInfo(Intent infoIntent) {
        // Nothing is loaded unless both marketId and nameId are set, but the log below is always
        // written.
        if (marketId != -1 && nameId != 0) {
            // Cleared so the previous contract's server maximum volume is not applied to the new
            // contract. While it is null, the open branch of updateCondiOpi sets the limits to -1.
            maxOrderVolBean = null;
            String[] contractInfo = TradeUtils.getContractInfo(marketId, nameId);
            contractName = contractInfo[0];
            // This parse sits outside the try, so a non-numeric decimal count escapes this method.
            decimal = Integer.parseInt(contractInfo[1]);
            contractNameView.setText(contractName);
            if (isOptionContract) {
                contractNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            exhangeNo = TradeUtils.getOptionName(marketId, nameId);
            contractID = TradeUtils.getOptionDisplayCode(marketId, nameId);
            try {
                if (TradeUtils.isCancellable(marketId)) {
                    ProductInfo pInfo = ServerIpSelector.findQuoteBean(marketId + "", contractName, contractID);
                    if (null != pInfo) {
                        perMinPrice = pInfo.getMinPrice();
                        priceFormat = pInfo.getPriceFormat();
                    } else {
                        // Without ProductInfo, the tick is derived from the decimal count: 2
                        // decimals gives 0.1^2, about 0.01. Zero decimals gives 0.01.
                        if (decimal > 0) {
                            perMinPrice = TradeUtils.stripTrailingZeros3((float) Math.pow(0.1, decimal));
                        } else {
                            perMinPrice = 0.01f;
                        }
                        priceFormat = 1;
                    }
                } else {
                    SetInfoBreedJson setInfoBreedJson = SetInfoManager.getInstance().getBreedJsonByContract(marketId, nameId);
                    // A configured volume is truncated to int, and 0 means fall back to
                    // AppConstants.defaultOrderVol below.
                    if (setInfoBreedJson != null && setInfoBreedJson.orderVol > 0) {
                        defOrderVol = (int) setInfoBreedJson.orderVol;
                    } else {
                        defOrderVol = 0;
                    }
                    if (isOptionContract) {
                        // The map key is "marketId,nameId", for example "12,345".
                        perMinPrice = AppConstants.optionInfoMap.get(marketId + "," + nameId).getChangePrice();
                        priceFormat = 1;
                    } else {
                        ProductInfo pInfo = ServerIpSelector.findQuoteBean(marketId + "", contractName, contractID);
                        perMinPrice = pInfo.getMinPrice();
                        priceFormat = pInfo.getPriceFormat();
                    }
                }
                int tempDefHand;
                // 下单手数
                if (defOrderVol != 0) {
                    tempDefHand = (int) defOrderVol;
                } else {
                    // The default is parsed as float and truncated, so "1.0" gives 1.
                    tempDefHand = (int) Float.parseFloat(AppConstants.defaultOrderVol);
                }
                editNum.setValue("" + tempDefHand);
            } catch (Exception e) {
                perMinPrice = 0;
                priceFormat = 1;
            }
            // All six price inputs share the same tick and scale, so they step and round alike for
            // the current contract.
            editCompPrice.setDefaultValue(TradeUtils.countDecimals(perMinPrice, priceFormat));
            editCompPrice.setStep(perMinPrice);
            editCompPrice.setScale(priceFormat);

            timeCondiCompPrice.setDefaultValue(TradeUtils.countDecimals(perMinPrice, priceFormat));
            timeCondiCompPrice.setStep(perMinPrice);
            timeCondiCompPrice.setScale(priceFormat);

            orderPriceUseTextView.setDefaultValue(TradeUtils.countDecimals(perMinPrice, priceFormat));
            orderPriceUseTextView.setStep(perMinPrice);
            orderPriceUseTextView.setScale(priceFormat);

            editCompPrice2.setDefaultValue(TradeUtils.countDecimals(perMinPrice, priceFormat));
            editCompPrice2.setStep(perMinPrice);
            editCompPrice2.setScale(priceFormat);


            stopLossDif.setDefaultValue(TradeUtils.countDecimals(perMinPrice, priceFormat));
            stopLossDif.setStep(perMinPrice);
            stopLossDif.setScale(priceFormat);

            stopWinDif.setDefaultValue(TradeUtils.countDecimals(perMinPrice, priceFormat));
            stopWinDif.setStep(perMinPrice);
            stopWinDif.setScale(priceFormat);
            // Runs after every input has its tick and scale.
            reqOneContractOption();

            requestConditionOperate(18, null);
        }
        AppLogger.enqueueLog("Trade",
                "Condition",
                new StringBuilder("Condi...Act.updataCurrentContractInfo:\n")
                        .append("marketId=").append(marketId)
                        .append("  nameId=").append(nameId)
                        .append("  contractName=").append(contractName)
                        .append("  exNo=").append(exhangeNo)
                        .append("  contractID=").append(contractID)
                        .toString());
    }

    // 更新可开/可平数量
    private void updateCondiOpi() {
        // Selected value "0" is the open side. In special markets the open side skips this branch
        // and takes the position-based path below.
        if (toggleOpenClose.getSelectedValue().equals("0") && !TradeUtils.isSpecialMarket()) {
            if (TradeUtils.canTrade(ConditionAddAndModActivity.this, isOptionContract)) {
                int[] handlimit = getHandNumCalculate();
                // handlimit is read as {available, max}, matching getAvailableVol/getMaxVol below.
                // Both zero gets the plain hint.
                if (handlimit != null && handlimit.length == 2) {
                    editNum.setOpenLimit(handlimit[0], handlimit[1]);
                    if (TradeUtils.isCancellable(marketId)) {// 股票
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_open_stock));
                    } else if (handlimit[0] == 0 && handlimit[1] == 0) {
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num));
                    } else {
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_open));
                    }
                } else {
                    editNum.setHintFormat(getString(R.string.input_editview_msg_num));
                }
            } else {
                if (maxOrderVolBean != null) {
                    try {
                        editNum.setOpenLimit(maxOrderVolBean.getAvailableVol(), maxOrderVolBean.getMaxVol());
                        if (TradeUtils.isCancellable(marketId)) {// 股票
                            editNum.setHintFormat(getString(R.string.input_editview_msg_num_open_stock));
                        } else {
                            editNum.setHintFormat(getString(R.string.input_editview_msg_num_open));
                        }
                    } catch (NumberFormatException e) {
                    }
                } else {
                    editNum.setOpenLimit(-1, -1);
                }
            }
        } else {
            // With no contract chosen, the limits become -1 and the cached position counts are
            // left as they were.
            if (marketId == -1 || nameId == 0) {
                editNum.setLimit(-1, -1);
                return;
            }

            // 获取多空方向
            String bidAsk = "";
            if (toggleBidAsk.getSelectedIndex() == 0) {
                bidAsk = "3";
            } else if (toggleBidAsk.getSelectedIndex() == 1) {
                bidAsk = "1";
            }

            // In performance mode or for stocks, the lookup passes a fixed "1" for direction, so
            // bidAsk only shows up in the log.
            if (!AppConstants.performanceMode
                    && !TradeUtils.isCancellable(marketId)) {    // 非股票
                FixPositionResBean positionResBean = TradeDataCache.findPositionBean(exhangeNo, contractID, bidAsk, "1");
                if (positionResBean != null) {
                    try {
                        int mktID = marketId;
                        // For options, close-today support is checked against the market ID stored
                        // in optionInfoMap, not the option's own marketId.
                        if (AppConstants.optionInfoMap.containsKey(marketId + "," + nameId))
                            mktID = Integer.valueOf(AppConstants.optionInfoMap.get(marketId + "," + nameId).getMarketID());

                        if (TradeUtils.supportsCloseToday(mktID)) {
                            // Quantities arrive as strings and are parsed as float then truncated,
                            // so "5.0" gives 5.
                            if ((int) Float.parseFloat(positionResBean.getTodayAvailableQty()) != 0) {// 有今仓
                                // With a today position, index 1 closes today only. Without one,
                                // index 1 uses the whole position.
                                if (toggleOpenClose.getSelectedIndex() == 1) {
                                    editNum.setLimit((int) Float.parseFloat(positionResBean.getTodayAvailableQty()),
                                            (int) Float.parseFloat(positionResBean.getTodayQty()));
                                    editNum.setHintFormat(getString(R.string.input_editview_msg_num_close_today));
                                } else if (toggleOpenClose.getSelectedIndex() == 2) {// 平昨仓
                                    // Yesterday's available volume is available minus today's
                                    // available. For example, available 10 and today available 4
                                    // allow 6, and total 15 minus today 5 caps the volume at 10.
                                    if (((int) Float.parseFloat(positionResBean.getAvailableQty())
                                            - (int) Float.parseFloat(positionResBean.getTodayAvailableQty())) != 0) {// 剔除今仓后还有数量，说明有昨仓
                                        editNum.setLimit(((int) Float.parseFloat(positionResBean.getAvailableQty())
                                                        - (int) Float.parseFloat(positionResBean.getTodayAvailableQty())),
                                                ((int) Float.parseFloat(positionResBean.getTotalQty())
                                                        - (int) Float.parseFloat(positionResBean.getTodayQty())));
                                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                                    } else {// 无可用昨仓
                                        editNum.setLimit(-1, -1);
                                    }
                                }
                            } else {// 无今仓
                                if (toggleOpenClose.getSelectedIndex() == 1) {
                                    editNum.setLimit((int) Float.parseFloat(positionResBean.getAvailableQty()),
                                            (int) Float.parseFloat(positionResBean.getTotalQty()));
                                    editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                                } else if (toggleOpenClose.getSelectedIndex() == 2) {// 平昨仓
                                    editNum.setLimit(-1, -1);
                                }
                            }
                            opiqty = (int) Float.parseFloat(positionResBean.getTotalQty());
                            todayOpi = (int) Float.parseFloat(positionResBean.getTodayQty());
                            lastOpi = ((int) Float.parseFloat(positionResBean.getTotalQty()) - (int) Float.parseFloat(positionResBean.getTodayQty()));
                            opifreeqty = (int) Float.parseFloat(positionResBean.getAvailableQty());
                            todayOpifreeqty = (int) Float.parseFloat(positionResBean.getTodayAvailableQty());
                        } else {
                            // Without close-today support, the whole position counts as
                            // yesterday's, and today's counts are zero.
                            editNum.setLimit((int) Float.parseFloat(positionResBean.getAvailableQty()),
                                    (int) Float.parseFloat(positionResBean.getTotalQty()));
                            editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                            opiqty = (int) Float.parseFloat(positionResBean.getTotalQty());
                            lastOpi = (int) Float.parseFloat(positionResBean.getTotalQty());
                            opifreeqty = (int) Float.parseFloat(positionResBean.getAvailableQty());
                            todayOpi = 0;
                            todayOpifreeqty = 0;
                        }
                    } catch (NumberFormatException e) {
                        AppLogger.logException("updateCondiOpi出错：", e, false);
                        editNum.setLimit(0, 0);
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                        opiqty = 0;
                        todayOpi = 0;
                        lastOpi = 0;
                        opifreeqty = 0;
                        todayOpifreeqty = 0;
                    }
                } else {
                    AppLogger.enqueueLog("Trade", "Condition",
                            new StringBuilder("updateCondiOpi,未找到对应持仓：")
                                    .append(exhangeNo).append(",")
                                    .append(contractID).append(",")
                                    .append(bidAsk).append(",")
                                    .append(TradeDataCache.getPositionCount()).toString());
                    // No matching position means nothing can be closed, and the counts are zeroed.
                    editNum.setLimit(0, 0);
                    editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                    opiqty = 0;
                    todayOpi = 0;
                    lastOpi = 0;
                    opifreeqty = 0;
                    todayOpifreeqty = 0;
                }
            } else {
                FixPositionResBean positionResBean = TradeCache.getFixPositionBean(
                        TradeData.positionList, exhangeNo, contractID, "1", "1");
                if (positionResBean != null) {
                    try {
                        editNum.setLimit((int) Float.parseFloat(positionResBean.getAvailableQty()),
                                (int) Float.parseFloat(positionResBean.getTotalQty()));
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                        opiqty = (int) Float.parseFloat(positionResBean.getTotalQty());
                        lastOpi = (int) Float.parseFloat(positionResBean.getTotalQty());
                        opifreeqty = (int) Float.parseFloat(positionResBean.getAvailableQty());
                        todayOpi = 0;
                        todayOpifreeqty = 0;
                    } catch (NumberFormatException e) {
                        AppLogger.logException("updateCondiOpi出错：", e, false);
                        editNum.setLimit(0, 0);
                        editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                        opiqty = 0;
                        todayOpi = 0;
                        lastOpi = 0;
                        opifreeqty = 0;
                        todayOpifreeqty = 0;
                    }
                } else {
                    AppLogger.enqueueLog("Trade", "Condition",
                            new StringBuilder("updateCondiOpi,未找到对应持仓：")
                                    .append(exhangeNo).append(",")
                                    .append(contractID).append(",")
                                    .append(bidAsk).append(",")
                                    .append(TradeDataCache.getPositionCount()).toString());
                    editNum.setLimit(0, 0);
                    editNum.setHintFormat(getString(R.string.input_editview_msg_num_close));
                    opiqty = 0;
                    todayOpi = 0;
                    lastOpi = 0;
                    opifreeqty = 0;
                    todayOpifreeqty = 0;
                }
            }
        }
    }

    // 更新从行情推送过来的参考价
    private float updateTraderPrice(Bundle bundle) {
        float newPrice = 0;
        float depreValue = 0;// 跌停
        float appreValue = 0;// 涨停
        // With no usable push (null bean or empty clientNo), a fresh bean is built from the quote.
        // It uses the last price when positive, else the reference price, and both limit flags are
        // "0".
        if (marketDataBean == null || marketDataBean.getClientNo() == null || marketDataBean.getClientNo().equals("")) {
            marketDataBean = new FixMarketDataResBean();
            if (quoteBean == null) {
                marketDataBean.setNewPrice("0");
                marketDataBean.setAppStopFlag("0");            // 涨停价
                marketDataBean.setDeprStopFlag("0");        // 跌停价
            } else {
                if (quoteBean.getLastPrice() <= 0) {
                    marketDataBean.setNewPrice(quoteBean.getReferencePrice() + "");
                    marketDataBean.setAppStopFlag("0");
                    marketDataBean.setDeprStopFlag("0");
                } else {
                    marketDataBean.setNewPrice(quoteBean.getLastPrice() + "");
                    marketDataBean.setAppStopFlag("0");
                    marketDataBean.setDeprStopFlag("0");
                }
            }
        } else {
            // For any clientNo other than "N" (case-insensitive), the pushed values are kept. Only
            // a blank or "0" new price is filled from the quote.
            if (!marketDataBean.getClientNo().equalsIgnoreCase("N")) {
                if (marketDataBean.getNewPrice() == null || marketDataBean.getNewPrice().trim().equals("") || marketDataBean.getNewPrice().trim().equals("0")) {
                    if (quoteBean == null) {
                        marketDataBean.setNewPrice("0");
                    } else {
                        // A last price of exactly 0 falls back to the reference price, but a
                        // negative last price gives "0" here. The other branches use the reference
                        // price for any last price <= 0.
                        if (quoteBean.getLastPrice() == 0) {
                            marketDataBean.setNewPrice(quoteBean.getReferencePrice() + "");
                            newPrice = quoteBean.getReferencePrice();
                        } else if (quoteBean.getLastPrice() > 0) {
                            marketDataBean.setNewPrice(quoteBean.getLastPrice() + "");
                            newPrice = quoteBean.getLastPrice();
                        } else {
                            marketDataBean.setNewPrice("0");
                        }
                    }
                }
                if (marketDataBean.getAppStopFlag() == null || marketDataBean.getAppStopFlag().trim().equals("") || marketDataBean.getAppStopFlag().equals("0"))
                    marketDataBean.setAppStopFlag("0");
                if (marketDataBean.getDeprStopFlag() == null || marketDataBean.getDeprStopFlag().trim().equals("") || marketDataBean.getDeprStopFlag().equals("0"))
                    marketDataBean.setDeprStopFlag("0");
            } else {
                if (quoteBean == null) {
                    marketDataBean.setNewPrice("0");
                    marketDataBean.setAppStopFlag("0");            // 涨停价
                    marketDataBean.setDeprStopFlag("0");        // 跌停价
                } else {
                    if (quoteBean.getLastPrice() <= 0) {
                        marketDataBean.setNewPrice(quoteBean.getReferencePrice() + "");
                    } else {
                        marketDataBean.setNewPrice(quoteBean.getLastPrice() + "");
                    }
                    marketDataBean.setDeprStopFlag("0");        // 跌停价
                }
            }
        }
        // If parsing fails, newPrice drops to 0 only when the string is empty; otherwise it keeps
        // the quote price set above. Both limits end at 0 on any failure, because appreValue is
        // only set when all three parses succeed.
        try {
            newPrice = Float.parseFloat(marketDataBean.getNewPrice());
            depreValue = Float.parseFloat(marketDataBean.getDeprStopFlag());
            appreValue = Float.parseFloat(marketDataBean.getAppStopFlag());
        } catch (NumberFormatException e) {
            if (marketDataBean.getNewPrice().equals("")) {
                newPrice = 0;
            }
            depreValue = 0;
        } catch (NullPointerException e1) {
            if (marketDataBean.getNewPrice().equals("")) {
                newPrice = 0;
            }
            depreValue = 0;
        }
        // A null bundle gets only the price back. Otherwise the limits go under "depreStop" and
        // "appreStop".
        if (bundle != null) {
            bundle.putFloat("depreStop", depreValue);
            bundle.putFloat("appreStop", appreValue);
        }
        return newPrice;
    }
}
