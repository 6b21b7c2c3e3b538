package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers locally stored preferences into a CloudSystemSettingBean. Each section reads its own
 * keys and uploads a mark log once the read succeeds.
 */
public class EditTextTouchListener {

    private final String[] marketCodes = {"ZW", "ZS", "ZC", "ZO", "XW", "XK", "XC"};
    public static EditTextTouchListener instance;
    private boolean chartSettingChanged;
    private boolean cloudIndexSynced;
    private boolean drawLineEnabled;
    private boolean futuresTitleSynced;
    private boolean chartViewSynced;
    private boolean cancelOrderSureChanged;

    /**
     * 读取--期权止盈单默认价格设置
     */
    private void loadOptionStopProfitPriceType(CloudSystemSettingBean.SystemSettingFun fun) {
        try {
            // Stored values other than 1, 4 and 3 leave the option stop-profit type unset on fun.
            // A missing key reads as 1.
            if (AppUtils.getInt("stopprofitOptionPriceTypeIdKey", 1) == 1) {
                fun.setOptionStopProfitPriceType(1);
            } else if (AppUtils.getInt("stopprofitOptionPriceTypeIdKey", 1) == 4) {
                fun.setOptionStopProfitPriceType(4);
            } else if (AppUtils.getInt("stopprofitOptionPriceTypeIdKey", 1) == 3) {
                fun.setOptionStopProfitPriceType(3);
            }
            // Reached only when no exception was thrown, so the mark log records a successful
            // read.
            AppLogger.uploadMarkLog("Other", "Other", "读取了--期权止盈单默认价格设置");
        } catch (Exception e) {
            AppLogger.logException("读取期权止盈单默认价格设置异常:", e, false);
        }
    }

    /**
     * 读取--止盈单默认价格设置
     */
    private void loadStopProfitPriceType(CloudSystemSettingBean.SystemSettingFun fun) {
        try {
            // Stored values other than 1, 4 and 3 leave the stop-profit type unset on fun. A
            // missing key reads as 4, unlike the option variant, which defaults to 1.
            if (AppUtils.getInt("stopprofitPriceTypeIdKey", 4) == 1) {
                fun.setStopProfitPriceType(1);
            }else if (AppUtils.getInt("stopprofitPriceTypeIdKey", 4) == 4) {
                fun.setStopProfitPriceType(4);
            }else if (AppUtils.getInt("stopprofitPriceTypeIdKey", 4) == 3) {
                fun.setStopProfitPriceType(3);
            }
            AppLogger.uploadMarkLog("Other", "Other", "读取了--止盈单默认价格设置");
        } catch (Exception e) {
            AppLogger.logException("读取止盈单默认价格设置:", e, false);
        }
    }

    /**
     * 从本地设置读取系统设置，填入 CloudSystemSettingBean
     */
    public CloudSystemSettingBean loadCloudSystemSetting(Context context) {
        // Returns null when cloud settings cannot be used, so callers must check for null.
        if(!AppUtils.canUseCloudSetting()){
            return null;
        }
        CloudSystemSettingBean bean = new CloudSystemSettingBean();
        bean.setOs("android");
        bean.setVersion("1.2.7");
        bean.setSupportAppVersion("6.1");
        CloudSystemSettingBean.SystemSettingFun fun = new CloudSystemSettingBean.SystemSettingFun();
        try {
            // ================= 内盘 =====================
            ArrayList<CloudSystemSettingBean.RiseOrFallComparePrice> riseOrFallComparePrices = new ArrayList<>();
            // Quote-page entries use market types 0 to 4, in the order inner, outer, stock, spot,
            // other.
            final CloudSystemSettingBean.RiseOrFallComparePrice innerPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            innerPrice.setTypeOfMarket(0);
            applyPriceType(innerPrice, AppUtils.getInt("neipan_isSettleOrCloseOrOpenKey", 1));
            riseOrFallComparePrices.add(innerPrice);
            // ================= 外盘 =====================
            int outDefaultTypeIdDefau = 1;
            int outDefaultTypeid = AppUtils.getInt("waipan_isSettleOrCloseOrOpenKey", outDefaultTypeIdDefau);
            final CloudSystemSettingBean.RiseOrFallComparePrice outPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            outPrice.setTypeOfMarket(1);
            applyPriceType(outPrice, outDefaultTypeid);
            riseOrFallComparePrices.add(outPrice);
            // ===================================== 股本 =============================
            final CloudSystemSettingBean.RiseOrFallComparePrice stockPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            stockPrice.setTypeOfMarket(2);
            applyPriceType(stockPrice, AppUtils.getInt("shares_isSettleOrCloseOrOpenKey", 0));
            riseOrFallComparePrices.add(stockPrice);
            // ================= 现货 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice tabPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            tabPrice.setTypeOfMarket(3);
            applyPriceType(tabPrice, AppUtils.getInt("spot_isSettleOrCloseOrOpenKey", 0));
            riseOrFallComparePrices.add(tabPrice);
            // ================= 其他 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice otherPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            otherPrice.setTypeOfMarket(4);
            applyPriceType(otherPrice, AppUtils.getInt("other_isSettleOrCloseOrOpenKey", 1));
            riseOrFallComparePrices.add(otherPrice);
            // ================= 银行 =====================
            ArrayList<CloudSystemSettingBean.RiseOrFallComparePrice> riseOrFallComparePricesBank = new ArrayList<>();
            final CloudSystemSettingBean.RiseOrFallComparePrice bankPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            bankPrice.setTypeOfMarket(10);
            applyPriceType(bankPrice, AppUtils.getInt("pf_isSettleOrCloseOrOpenKey", 0));
            riseOrFallComparePricesBank.add(bankPrice);
            // =========K线界面 => ================
            // ================= 内盘 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice innerPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            // Chart entries read the quote-page keys with a "_chart" suffix and use the quote-page
            // market type plus 5, so types 5 to 9. All their defaults are 0, while the quote-page
            // inner, outer and other entries default to 1.
            innerPriceChart.setTypeOfMarket(5);
            applyPriceType(innerPriceChart, AppUtils.getInt("neipan_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePrices.add(innerPriceChart);
            // ================= 外盘 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice outPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            outPriceChart.setTypeOfMarket(6);
            applyPriceType(outPriceChart, AppUtils.getInt("waipan_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePrices.add(outPriceChart);
            // ===================================== 股本 =============================
            final CloudSystemSettingBean.RiseOrFallComparePrice stockPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            stockPriceChart.setTypeOfMarket(7);
            applyPriceType(stockPriceChart, AppUtils.getInt("shares_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePrices.add(stockPriceChart);
            // ================= 现货 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice tabPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            tabPriceChart.setTypeOfMarket(8);
            applyPriceType(tabPriceChart, AppUtils.getInt("spot_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePrices.add(tabPriceChart);
            // ================= 其他 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice otherPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            otherPriceChart.setTypeOfMarket(9);
            applyPriceType(otherPriceChart, AppUtils.getInt("other_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePrices.add(otherPriceChart);
            // ================= 银行 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice bankPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            // The bank chart entry uses type 11 and goes into the bank list, not the main list.
            bankPriceChart.setTypeOfMarket(11);
            applyPriceType(bankPriceChart, AppUtils.getInt("pf_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePricesBank.add(bankPriceChart);

            // The lists are attached only after every entry is built. An exception in this block
            // therefore leaves both lists unset on fun rather than partly filled.
            fun.setBankRiseOrFallComparePrice(riseOrFallComparePricesBank);
            fun.setRiseOrFallComparePrice(riseOrFallComparePrices);

            AppLogger.uploadMarkLog("Other", "Other", "读取了--本地涨跌比较价格设置");
        } catch (Exception e) {
            AppLogger.logException("读取本地涨跌比较价格设置:", e, false);
        }
        ////////////////期权报价抬头////////////////
        try {
            // The shared walletPrefs field is opened on the "optionListTitle" file only while it
            // is still null. If it was already set, the title string is read from whatever file it
            // already points to.
            if (ServerIpSelector.walletPrefs == null) {
                ServerIpSelector.walletPrefs = context.getSharedPreferences("optionListTitle", context.MODE_PRIVATE);
            }
            String optionListTitle = ServerIpSelector.walletPrefs.getString("optionListTitle",
                    "");
            // An empty or missing stored title list falls back to the full default title keys from
            // resources.
            if(!TextUtils.isEmpty(optionListTitle)){
                List<OptionQuoteListTitleBean> optionTitleOptionAutoList =  (ArrayList<OptionQuoteListTitleBean>)JSON.parseArray(optionListTitle, OptionQuoteListTitleBean.class);
                String[]  array = new String[optionTitleOptionAutoList.size()];
                int i = 0;
                for (OptionQuoteListTitleBean titleBean : optionTitleOptionAutoList) {
                    // The keys keep the order of the stored title list.
                    array[i]	= titleBean.getContentKey();
                    i++;
                }
                fun.setOptionTitleSetting(array);
            }else{
                fun.setOptionTitleSetting(context.getResources().getStringArray(R.array.option_title_setting_key_all_temp));
            }
            AppLogger.uploadMarkLog("Other", "Other", "读取了--本地期权报价抬头设置");
        }
        catch (Resources.NotFoundException e) {
            AppLogger.logException("读取本地期权报价抬头设置:", e, false);
        }
        ///////////////////////////////////////////////////////
        try {
            String[] settingList = context.getResources().getStringArray(R.array.setting_list_names);
            String[] chartSettingList = context.getResources().getStringArray(R.array.chart_show_lines_setting_names);
            String[] drawLineSettingList = context.getResources().getStringArray(R.array.drawLine_parameter_setting_list_names);
            String[] pfSettingList = context.getResources().getStringArray(R.array.pf_trade_setting_list_names);
            String[] pfTradeSettingList = context.getResources().getStringArray(R.array.trade_sure_setting_names);
            String[] mergeSettingList;
            // Sized to hold all five arrays back to back, in the order they were read above. With
            // lengths 3, 2, 1, 1, 1 the array holds 8 entries, the chart names start at index 3
            // and the draw-line names at index 5.
            mergeSettingList = new String[settingList.length + chartSettingList.length + drawLineSettingList.length + pfSettingList.length + pfTradeSettingList.length];
            for (int i = 0; i < settingList.length; i++) {
                mergeSettingList[i] = settingList[i];
            }
            for (int i = 0; i < chartSettingList.length; i++) {
                mergeSettingList[settingList.length + i] = chartSettingList[i];
            }
            for (int i = 0; i < drawLineSettingList.length; i++) {
                mergeSettingList[settingList.length + chartSettingList.length + i] = drawLineSettingList[i];
            }
            for (int i = 0; i < pfSettingList.length; i++) {
                mergeSettingList[settingList.length + chartSettingList.length + drawLineSettingList.length + i] = pfSettingList[i];
            }
            for (int i = 0; i < pfTradeSettingList.length; i++) {
                mergeSettingList[settingList.length + chartSettingList.length + drawLineSettingList.length + pfSettingList.length + i] = pfTradeSettingList[i];
            }
            // Each entry is a comma-separated string in which field 1 is the enable flag and field
            // 4 is the preference key. For "a,1,b,c,isShowFutu" the flag is "1" and the key is
            // "isShowFutu". An entry with fewer than five fields throws and jumps to the catch
            // below. That skips every later entry, but values already written to fun stay.
            for (final String listValues : mergeSettingList) {
                final String setting = listValues.split(",")[1];
                final String key = listValues.split(",")[4];
                // Only entries flagged "1" are copied. A key with no matching case is ignored.
                if ("1".equals(setting)) {
                    // Each boolean preference maps true to 1 and false to 0. A missing key takes
                    // the default given in its case, and that default differs per key, for example
                    // true for isShowFutu and false for kLineCountDownKey.
                    switch (key) {
                        case "openChartScreenLandscape"://k线页面是否锁定横屏
                            if (AppUtils.getBoolean("openChartScreenLandscape", true)) {
                                fun.setScreenOrientationChange(1);//切换横竖屏
                            } else {
                                fun.setScreenOrientationChange(0);
                            }
                            break;
                        case "isShowFutu":
                            if (AppUtils.getBoolean("isShowFutu", true)) {
                                fun.setIsShowSecondChart(1);//是否显示第二张图表
                            } else {
                                fun.setIsShowSecondChart(0);
                            }
                            break;
                        case "portraitDragKlineKey":
                            if (AppUtils.getBoolean("portraitDragKlineKey", true)) {
                                fun.setPortraitDragKline(1);//是否拖动K线
                            } else {
                                fun.setPortraitDragKline(0);
                            }
                            break;
                        case "chartShowPositionKey":
                            if (AppUtils.getBoolean("chartShowPositionKey", true)) {
                                fun.setChartShowPositionLine(1);//是否显示持仓线
                            } else {
                                fun.setChartShowPositionLine(0);
                            }
                            break;
                        case "kLineCountDownKey":
                            if (AppUtils.getBoolean("kLineCountDownKey", false)) {
                                fun.setkLineCountDown(1);//是否k线倒计时
                            } else {
                                fun.setkLineCountDown(0);
                            }
                            break;
                        case "KlineUpperLowerPriceLine":
                            if (AppUtils.getBoolean("KlineUpperLowerPriceLine", false)) {
                                fun.setKlineUpperLowerPriceLine(1);//是否显示涨停 跌停线
                            } else {
                                fun.setKlineUpperLowerPriceLine(0);
                            }
                            break;
                        //----------------------
                        // 再次确认
                        case "takeOrderSureKey": // 普通交易 - 是否下单确认
                            if (AppUtils.getBoolean("takeOrderSureKey", true)) {
                                fun.setConfirmOrders(1);
                            } else {
                                fun.setConfirmOrders(0);
                            }
                            break;
                        case "cancelOrderSureKey": // 普通交易 - 是否撤单都确认
                            if (AppUtils.getBoolean("cancelOrderSureKey", true)) {
                                fun.setConfirmRevokeOrder(1);
                            } else {
                                fun.setConfirmRevokeOrder(0);
                            }
                            break;
                        case "fanshouSureKey": // 普通交易 - 是否反手都确认
                            if (AppUtils.getBoolean("fanshouSureKey", true)) {
                                fun.setConfirmReverseOrder(1);
                            } else {
                                fun.setConfirmReverseOrder(0);
                            }
                            break;
                        case "huibaotishi": // 交易提示
                            if (AppUtils.getBoolean("huibaotishi", true)) {
                                fun.setTradeReportToast(1);
                            } else {
                                fun.setTradeReportToast(0);
                            }
                            break;
                        case "takeOrderType": // 委托方式
                            // The mapping is inverted. A stored 0 gives style 1, and any other
                            // value, including the default 1, gives style 0.
                            if (AppUtils.getInt("takeOrderType", 1) == 0) {
                                fun.setTradeInterfaceStyle(1);
                            } else {
                                fun.setTradeInterfaceStyle(0);
                            }
                            break;
                        //----------------------
                        case "positionQuick": // 快捷操作
                            if (AppUtils.getBoolean("positionQuick", true)) {
                                fun.setPositionQuickOperation(1);
                            } else {
                                fun.setPositionQuickOperation(0);
                            }
                            break;
                        case "addPositionToZiXuan": //添加到自选
                            if (AppUtils.getBoolean("addPositionToZiXuan", false)) {
                                fun.setAddPositionToZiXuan(1);
                            } else {
                                fun.setAddPositionToZiXuan(0);
                            }
                            break;
                        case "orderAutoSplitKey":
                            if (AppUtils.getBoolean("orderAutoSplitKey", false)) {
                                fun.setOrderAutoSplit(1);
                            } else {
                                fun.setOrderAutoSplit(0);
                            }
                            break;
                        case "chartShowHangLineKey"://显示挂单线
                            if (AppUtils.getBoolean("chartShowHangLineKey", true)) {
                                fun.setChartShowHangLine(1);
                            } else {
                                fun.setChartShowHangLine(0);
                            }
                            break;
                        case "chartShowWinLostLineKeyNew"://显示盈亏线
                            if (AppUtils.getBoolean("chartShowWinLostLineKeyNew", true)) {
                                fun.setChartShowWinLostLine(1);
                            } else {
                                fun.setChartShowWinLostLine(0);
                            }
                            break;
                        case "chartShowDrawLineAnalysisKey": // 显示分析线
                            if (AppUtils.getBoolean("chartShowDrawLineAnalysisKey", true)) {
                                fun.setChartShowAnalysis(1);
                            } else {
                                fun.setChartShowAnalysis(0);
                            }
                            break;
                        case "chartShowDrawLineOrderKey": // 显示待成交委托线
                            if (AppUtils.getBoolean("chartShowDrawLineOrderKey", true)) {
                                fun.setChartShowDrawLineOrder(1);
                            } else {
                                fun.setChartShowDrawLineOrder(0);
                            }
                            break;
                        case "chartShowWarningLineKey": // 显示预警线
                            if (AppUtils.getBoolean("chartShowWarningLineKey", true)) {
                                fun.setChartShowWarningLine(1);
                            } else {
                                fun.setChartShowWarningLine(0);
                            }
                            break;
                        case "accessScreenLocked": // 允许锁屏
                            if (AppUtils.getBoolean("accessScreenLocked", false)) {
                                fun.setAccessScreenLocked(1);
                            } else {
                                fun.setAccessScreenLocked(0);
                            }
                            break;
                        case "runBackstageKey": // 运行在后台
                            if (AppUtils.getBoolean("runBackstageKey", false)) {
                                fun.setRunBackstage(1);
                            } else {
                                fun.setRunBackstage(0);
                            }
                            break;
                        case "redEnvelopeKey":
                            if (AppUtils.getBoolean("redEnvelopeKey", true)) {
                                fun.setUnableRedEnvelope(1);
                            } else {
                                fun.setUnableRedEnvelope(0);
                            }
                            break;
                        case "termOfValidityKey": // 默认显示有效期
                            if (AppUtils.getBoolean("termOfValidityKey", true)) {
                                fun.setDrawLineOrderValid(1);
                            } else {
                                fun.setDrawLineOrderValid(0);
                            }
                            break;
                        case "pfTradeExtensionKey":
                            if (AppUtils.getBoolean("pfTradeExtensionKey", false)) {
                                fun.setRollMode(1);
                            } else {
                                fun.setRollMode(0);
                            }
                            break;
                        case "pfTradeOrderAccountKey":
                            if (AppUtils.getBoolean("pfTradeOrderAccountKey", true)) {
                                fun.setCashExchangeType(1);
                            } else {
                                fun.setCashExchangeType(0);
                            }
                            break;
                        case "clickPositionHandsKey": // 点击持仓手数
                            if (AppUtils.getBoolean("clickPositionHandsKey", false)) {
                                fun.setClickPositionHands(1);
                            } else {
                                fun.setClickPositionHands(0);
                            }
                            break;
                        case "showNewsComment":
                            if (AppUtils.getBoolean("showNewsComment", true)) {
                                fun.setShowNewsComment(1);
                            } else {
                                fun.setShowNewsComment(0);
                            }
                            break;
                        case "dealSummarizingKey": // 成交明细页面-是否对单笔成交汇总显示
                            if (AppUtils.getBoolean("dealSummarizingKey", false)) {
                                fun.setkSumTransactionDetails(1);
                            } else {
                                fun.setkSumTransactionDetails(0);
                            }
                            break;
                    }
                }
            }
            AppLogger.uploadMarkLog("Other", "Other", "读取了--系统设置页面使用两项开关的设置项");
        } catch (Exception e) {
            AppLogger.logException("读取系统设置页面使用两项开关的设置项:", e, false);
        }
        // Each loader below runs even when an earlier block failed, because those blocks catch
        // their own exceptions.
        loadKLineCycleSettings(fun, context);
        readKlineHighLow(fun);
        loadChartQuoteContent(fun);
        loadChartIndexParams(fun, context);

        // Cloud index parameters are read only when the cloud index flag is on.
        if (AppConstants.cloudIndexEnabled) {
            loadCloudIndexParams(fun);
        }
        loadCommonIndexSettings(fun);

        readFanshouOrderType(fun);
        loadClearPositionsOrderType(fun);
        readDrawLinePriceType(fun);
        readHsiMarketValueReplace(fun);
        readInsideMarketValueReplace(fun);
        loadTradeParamSettings(fun);
        readPrioritySaleToday(fun);
        readPrioritySaleOld(fun);
        readReceiveNewBackgroundClass(fun);
        readRemindSettings(fun, context);
        // When no value has been saved, this default string is passed through unchanged.
        fun.setStandingContract(AppUtils.getString("standingContract", "6,33955"));
        loadThemeSettings(fun);
        loadCustomTitleIds(fun);
        readReceiveFocusNewsPush(fun);
        //--------------------------------
        loadStopLossPriceType(fun);
        loadStopProfitPriceType(fun);
        loadOptionStopLossPriceType(fun);
        loadOptionStopProfitPriceType(fun);
        readMarketAccountSetting(fun);
        // ==========================
        readPushStatus(fun);
        //--------------------------------------------
        // 期货行情列表
        readFuturesTitleSetting(fun);
        readStockTitleSetting(fun); // 读取 股票
        // ===========================
        // 止损风险率
        readStopLossParamSetting(fun);
        loadContractBasePrice(fun);
        // 是否自动删除已触发
        loadCondiAutoDelTriggered(fun);

        bean.setSystemSettingFun(fun);

        // 隐藏新闻页面的品种
        readHideVarietySettings(fun);


        // ===========================================================
        // 前端推送设置
        readReceiveFrontPagePush(fun);
        // 下单的时候是否提示 - 市场状态
        loadOrderMarketHint(fun);
        // =========================================
        return bean;
    }
}
