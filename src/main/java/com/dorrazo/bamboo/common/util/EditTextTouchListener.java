/*
 * Collects locally stored settings into a CloudSystemSettingBean for cloud sync, and writes
 * settings that come back from the cloud into local preferences and the static fields of
 * AppConstants. loadCloudSystemSetting is the export path. It reads preference keys through
 * AppUtils and turns booleans and stored ids into small integer codes on one SystemSettingFun, and
 * it hands most sections to the CloudSettingApplier singleton. The apply methods go the other way:
 * each takes part of a downloaded bean or a raw string and overwrites the matching local key or
 * AppConstants field. Most sections run inside their own try/catch, so a failure is logged and the
 * steps after that block still run.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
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
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.advanced.communication.selfeditedindex.SelfEditedIndexManager;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.FuturesTitleSetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.SystemSettingFun;
import com.dorrazo.bamboo.bizlogic.io.holder.IndexFlagHolder;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

/**
 * Settings are not held in this object: they live in AppUtils preferences and static AppConstants
 * fields, and the instance itself only carries the flags below.
 */
public class EditTextTouchListener {

    private final String[] marketCodes = {"ZW", "ZS", "ZC", "ZO", "XW", "XK", "XC"};
    /**
     * Public, static and mutable, so any class can read or replace it; nothing in this class
     * creates it lazily.
     */
    public static EditTextTouchListener instance;
    /**
     * Read back through getCondiAutoDelSynced; as a Java boolean field it starts out false.
     */
    private boolean chartSettingChanged;
    /**
     * Read back through getCloudIndexSynced; starts out false.
     */
    private boolean cloudIndexSynced;
    private boolean drawLineEnabled;
    /**
     * Read back through getFuturesTitleSynced; starts out false.
     */
    private boolean futuresTitleSynced;
    private boolean chartViewSynced;
    private boolean cancelOrderSureChanged;

    /**
     * 读取--期权止盈单默认价格设置
     */
    private void loadOptionStopProfitPriceType(CloudSystemSettingBean.SystemSettingFun fun) {
        // Any exception is logged with the false flag and not rethrown, so loadCloudSystemSetting
        // goes on to the next section.
        try {
            // Only the stored ids 1, 4 and 3 are copied. Any other stored value, for example 2,
            // makes no setter call, and the option stop-profit type keeps whatever default
            // SystemSettingFun has. When the key is unset, the default 1 is exported.
            if (AppUtils.getInt("stopprofitOptionPriceTypeIdKey", 1) == 1) {
                fun.setOptionStopProfitPriceType(1);
            } else if (AppUtils.getInt("stopprofitOptionPriceTypeIdKey", 1) == 4) {
                fun.setOptionStopProfitPriceType(4);
            } else if (AppUtils.getInt("stopprofitOptionPriceTypeIdKey", 1) == 3) {
                fun.setOptionStopProfitPriceType(3);
            }
            // Reached only when the reads above did not throw, so the mark log shows the section
            // finished.
            AppLogger.uploadMarkLog("Other", "Other", "读取了--期权止盈单默认价格设置");
        } catch (Exception e) {
            AppLogger.logException("读取期权止盈单默认价格设置异常:", e, false);
        }
    }

    /**
     * 读取--止盈单默认价格设置
     */
    private void loadStopProfitPriceType(CloudSystemSettingBean.SystemSettingFun fun) {
        // Same pattern as the option variant, but the default is 4 rather than 1, so with nothing
        // stored the plain stop-profit type exports as 4 while the option one exports as 1.
        try {
            // Stored ids other than 1, 4 and 3 leave the stop-profit type unset on fun.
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
        // Returns null when cloud settings cannot be used, so every caller must check for null
        // before reading the bean.
        if(!AppUtils.canUseCloudSetting()){
            return null;
        }
        // Each export is a new bean; nothing is cached between calls, so each call rereads the
        // current preferences.
        CloudSystemSettingBean bean = new CloudSystemSettingBean();
        // The platform and the two version strings are fixed literals stamped on every export;
        // they are not read from the installed package.
        bean.setOs("android");
        bean.setVersion("1.2.7");
        bean.setSupportAppVersion("6.1");
        // Every section below writes into this one object, and it is attached to the bean near the
        // end of the method.
        CloudSystemSettingBean.SystemSettingFun fun = new CloudSystemSettingBean.SystemSettingFun();
        // Builds the rise/fall comparison-price entries. Each entry pairs a market type code with
        // a stored price-type id. Codes 0 to 4 cover the quote lists, codes 5 to 9 the chart
        // screen, and bank codes 10 and 11 go into a list of their own.
        try {
            // ================= 内盘 =====================
            ArrayList<CloudSystemSettingBean.RiseOrFallComparePrice> riseOrFallComparePrices = new ArrayList<>();
            // Inner market, type code 0; with no stored value the id defaults to 1.
            final CloudSystemSettingBean.RiseOrFallComparePrice innerPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            innerPrice.setTypeOfMarket(0);
            // setComparePriceType turns the stored id into the entry's price type; the same call
            // is used for every market below.
            CloudSettingApplier.getInstance().setComparePriceType(innerPrice, AppUtils.getInt("neipan_isSettleOrCloseOrOpenKey", 1));
            riseOrFallComparePrices.add(innerPrice);
            // ================= 外盘 =====================
            int outDefaultTypeIdDefau = 1;
            // Outer market reads its own key, defaulting to 1 through the local variable.
            int outDefaultTypeid = AppUtils.getInt("waipan_isSettleOrCloseOrOpenKey", outDefaultTypeIdDefau);
            final CloudSystemSettingBean.RiseOrFallComparePrice outPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            outPrice.setTypeOfMarket(1);
            CloudSettingApplier.getInstance().setComparePriceType(outPrice, outDefaultTypeid);
            riseOrFallComparePrices.add(outPrice);
            // ===================================== 股本 =============================
            final CloudSystemSettingBean.RiseOrFallComparePrice stockPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            // Stock market, type code 2; default id 0.
            stockPrice.setTypeOfMarket(2);
            CloudSettingApplier.getInstance().setComparePriceType(stockPrice, AppUtils.getInt("shares_isSettleOrCloseOrOpenKey", 0));
            riseOrFallComparePrices.add(stockPrice);
            // ================= 现货 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice tabPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            // Spot market, type code 3; default id 0.
            tabPrice.setTypeOfMarket(3);
            CloudSettingApplier.getInstance().setComparePriceType(tabPrice, AppUtils.getInt("spot_isSettleOrCloseOrOpenKey", 0));
            riseOrFallComparePrices.add(tabPrice);
            // ================= 其他 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice otherPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            // Other markets, type code 4; default id 1, the same default as the inner market.
            otherPrice.setTypeOfMarket(4);
            CloudSettingApplier.getInstance().setComparePriceType(otherPrice, AppUtils.getInt("other_isSettleOrCloseOrOpenKey", 1));
            riseOrFallComparePrices.add(otherPrice);
            // ================= 银行 =====================
            ArrayList<CloudSystemSettingBean.RiseOrFallComparePrice> riseOrFallComparePricesBank = new ArrayList<>();
            final CloudSystemSettingBean.RiseOrFallComparePrice bankPrice = new CloudSystemSettingBean.RiseOrFallComparePrice();
            // Bank list entry, type code 10; default id 0.
            bankPrice.setTypeOfMarket(10);
            CloudSettingApplier.getInstance().setComparePriceType(bankPrice, AppUtils.getInt("pf_isSettleOrCloseOrOpenKey", 0));
            riseOrFallComparePricesBank.add(bankPrice);
            // =========K线界面 => ================
            // ================= 内盘 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice innerPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            // Chart-screen entries read the same keys with a "_chart" suffix and all default to 0.
            // Their type codes are the list codes plus five: inner 0 becomes 5, outer 1 becomes 6,
            // stock 2 becomes 7, spot 3 becomes 8, and other 4 becomes 9.
            innerPriceChart.setTypeOfMarket(5);
            CloudSettingApplier.getInstance().setComparePriceType(innerPriceChart, AppUtils.getInt("neipan_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePrices.add(innerPriceChart);
            // ================= 外盘 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice outPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            outPriceChart.setTypeOfMarket(6);
            CloudSettingApplier.getInstance().setComparePriceType(outPriceChart, AppUtils.getInt("waipan_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePrices.add(outPriceChart);
            // ===================================== 股本 =============================
            final CloudSystemSettingBean.RiseOrFallComparePrice stockPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            stockPriceChart.setTypeOfMarket(7);
            CloudSettingApplier.getInstance().setComparePriceType(stockPriceChart, AppUtils.getInt("shares_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePrices.add(stockPriceChart);
            // ================= 现货 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice tabPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            tabPriceChart.setTypeOfMarket(8);
            CloudSettingApplier.getInstance().setComparePriceType(tabPriceChart, AppUtils.getInt("spot_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePrices.add(tabPriceChart);
            // ================= 其他 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice otherPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            otherPriceChart.setTypeOfMarket(9);
            CloudSettingApplier.getInstance().setComparePriceType(otherPriceChart, AppUtils.getInt("other_isSettleOrCloseOrOpenKey_chart", 0));
            riseOrFallComparePrices.add(otherPriceChart);
            // ================= 银行 =====================
            final CloudSystemSettingBean.RiseOrFallComparePrice bankPriceChart = new CloudSystemSettingBean.RiseOrFallComparePrice();
            // The bank chart entry is code 11, one above the bank list code 10, not five above.
            bankPriceChart.setTypeOfMarket(11);
            CloudSettingApplier.getInstance().setComparePriceType(bankPriceChart, AppUtils.getInt("pf_isSettleOrCloseOrOpenKey_chart", 0));
            // Goes into the bank list, so that list ends as [10, 11], while the main list holds
            // ten entries in the order 0 to 4 and then 5 to 9.
            riseOrFallComparePricesBank.add(bankPriceChart);

            // Both lists are set only after every entry is built. If any read above throws,
            // control jumps to the catch and neither list reaches fun.
            fun.setBankRiseOrFallComparePrice(riseOrFallComparePricesBank);
            fun.setRiseOrFallComparePrice(riseOrFallComparePrices);

            // Logged only when the whole comparison-price section finished without an exception.
            AppLogger.uploadMarkLog("Other", "Other", "读取了--本地涨跌比较价格设置");
        } catch (Exception e) {
            AppLogger.logException("读取本地涨跌比较价格设置:", e, false);
        }
        ////////////////期权报价抬头////////////////
        try {
            // Opens the "optionListTitle" preferences in private mode on first use and caches them
            // on the static ServerIpSelector.walletPrefs field. After that, every call reuses
            // whatever preferences object that field holds.
            if (ServerIpSelector.walletPrefs == null) {
                ServerIpSelector.walletPrefs = context.getSharedPreferences("optionListTitle", context.MODE_PRIVATE);
            }
            // The stored value is a JSON array of OptionQuoteListTitleBean; a missing key gives
            // the empty string.
            String optionListTitle = ServerIpSelector.walletPrefs.getString("optionListTitle",
                    "");
            // An empty or missing string falls back to the option_title_setting_key_all_temp
            // resource array. So a title setting is always exported unless parsing or the resource
            // lookup throws.
            if(!TextUtils.isEmpty(optionListTitle)){
                // fastjson parses the array, and the loop keeps only each bean's content key in
                // stored order; two beans with keys "a" and "b" give ["a", "b"]. Malformed JSON
                // throws, the catch logs it, and no option title is set.
                List<OptionQuoteListTitleBean> optionTitleOptionAutoList =  (ArrayList<OptionQuoteListTitleBean>)JSON.parseArray(optionListTitle, OptionQuoteListTitleBean.class);
                // Sized to the parsed list, so the counter i fills every slot exactly once.
                String[]  array = new String[optionTitleOptionAutoList.size()];
                int i = 0;
                for (OptionQuoteListTitleBean titleBean : optionTitleOptionAutoList) {
                    array[i]	= titleBean.getContentKey();
                    i++;
                }
                fun.setOptionTitleSetting(array);
            }else{
                fun.setOptionTitleSetting(context.getResources().getStringArray(R.array.option_title_setting_key_all_temp));
            }
            AppLogger.uploadMarkLog("Other", "Other", "读取了--本地期权报价抬头设置");
        }
        catch (Exception e) {
            // A failure here skips only the option title setting; the toggle section below still
            // runs.
            AppLogger.logException("读取本地期权报价抬头设置:", e, false);
        }
        ///////////////////////////////////////////////////////
        try {
            // Five resource arrays of comma-separated entries are merged so that one loop can
            // export the two-state toggles from all of them.
            String[] settingList = context.getResources().getStringArray(R.array.setting_list_names);
            String[] chartSettingList = context.getResources().getStringArray(R.array.chart_show_lines_setting_names);
            String[] drawLineSettingList = context.getResources().getStringArray(R.array.drawLine_parameter_setting_list_names);
            String[] pfSettingList = context.getResources().getStringArray(R.array.pf_trade_setting_list_names);
            String[] pfTradeSettingList = context.getResources().getStringArray(R.array.trade_sure_setting_names);
            String[] mergeSettingList;
            // The merged array holds the five arrays back to back, each starting at the sum of the
            // earlier lengths. For example, with settingList of length 3 and chartSettingList of
            // length 2, the chart entries fill indexes 3 and 4 and the draw-line entries start at
            // 5.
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
            // Every entry is split on commas: field 1 is a flag and field 4 is the preference key.
            // An entry with fewer than five fields throws out of the loop into the catch, and
            // every entry after it is then not exported.
            for (final String listValues : mergeSettingList) {
                final String setting = listValues.split(",")[1];
                final String key = listValues.split(",")[4];
                // Only entries whose flag field is exactly "1" are exported; all others are
                // skipped without reading preferences.
                if ("1".equals(setting)) {
                    // Keys with no matching case are ignored. Each case reads its boolean with its
                    // own default and exports true as 1 and false as 0. If a key appears twice in
                    // the merged list, the same value is simply set twice.
                    switch (key) {
                        case "openChartScreenLandscape"://k线页面是否锁定横屏
                            // Defaults to true, so an unset key exports 1.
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
                            // Defaults to false, so the countdown exports 0 until the user turns
                            // it on.
                            if (AppUtils.getBoolean("kLineCountDownKey", false)) {
                                fun.setkLineCountDown(1);//是否k线倒计时
                            } else {
                                fun.setkLineCountDown(0);
                            }
                            break;
                        case "KlineUpperLowerPriceLine":
                            // Defaults to false, like the countdown above.
                            if (AppUtils.getBoolean("KlineUpperLowerPriceLine", false)) {
                                fun.setKlineUpperLowerPriceLine(1);//是否显示涨停 跌停线
                            } else {
                                fun.setKlineUpperLowerPriceLine(0);
                            }
                            break;
                        //----------------------
                        // 再次确认
                        case "takeOrderSureKey": // 普通交易 - 是否下单确认
                            // The three confirmation keys default to true, so an unset key exports
                            // confirmation as on (1).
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
                        // This case reads an int, not a boolean, and inverts it. A stored 0
                        // exports style 1, and any other value, including the default 1, exports
                        // style 0.
                        case "takeOrderType": // 委托方式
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
                            // Defaults to false, unlike the quick-operation key above it.
                            if (AppUtils.getBoolean("addPositionToZiXuan", false)) {
                                fun.setAddPositionToZiXuan(1);
                            } else {
                                fun.setAddPositionToZiXuan(0);
                            }
                            break;
                        case "orderAutoSplitKey":
                            // Defaults to false, so automatic splitting exports 0 when unset.
                            if (AppUtils.getBoolean("orderAutoSplitKey", false)) {
                                fun.setOrderAutoSplit(1);
                            } else {
                                fun.setOrderAutoSplit(0);
                            }
                            break;
                        case "chartShowHangLineKey"://显示挂单线
                            // The chart line keys from here through the warning line all default
                            // to true.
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
                            // Screen lock and background running both default to false.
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
                            // The stored true is exported as 1 to setUnableRedEnvelope, with no
                            // inversion despite the setter's name.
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
                            // The two pf trade keys have different defaults: extension false and
                            // order account true.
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
                            // Defaults to false.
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
                            // Defaults to false, so summarizing exports 0 unless it is enabled.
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
        // These loaders run one after another, outside any try here, each writing its own section
        // into fun. The local loadChartQuoteContent sits in the middle of them.
        CloudSettingApplier.getInstance().loadKLineCycleSettings(fun, context);
        CloudSettingApplier.getInstance().readKlineHighLow(fun);
        loadChartQuoteContent(fun);
        CloudSettingApplier.getInstance().loadChartIndexParams(fun, context);

        // Cloud index parameters are exported only while AppConstants.cloudIndexEnabled is true at
        // the moment of this call; otherwise that section stays unset.
        if (AppConstants.cloudIndexEnabled) {
            CloudSettingApplier.getInstance().loadCloudIndexParams(fun);
        }
        CloudSettingApplier.getInstance().loadCommonIndexSettings(fun);

        CloudSettingApplier.getInstance().readFanshouOrderType(fun);
        CloudSettingApplier.getInstance().loadClearPositionsOrderType(fun);
        CloudSettingApplier.getInstance().readDrawLinePriceType(fun);
        CloudSettingApplier.getInstance().readHsiMarketValueReplace(fun);
        CloudSettingApplier.getInstance().readInsideMarketValueReplace(fun);
        CloudSettingApplier.getInstance().loadTradeParamSettings(fun);
        CloudSettingApplier.getInstance().readPrioritySaleToday(fun);
        CloudSettingApplier.getInstance().readPrioritySaleOld(fun);
        CloudSettingApplier.getInstance().readReceiveNewBackgroundClass(fun);
        CloudSettingApplier.getInstance().readRemindSettings(fun, context);
        // The standing contract is exported as the raw stored string, and the default literal is
        // sent verbatim when the key is unset.
        fun.setStandingContract(AppUtils.getString("standingContract", "6,33955"));
        CloudSettingApplier.getInstance().loadThemeSettings(fun);
        CloudSettingApplier.getInstance().loadCustomTitleIds(fun);
        CloudSettingApplier.getInstance().readReceiveFocusNewsPush(fun);
        //--------------------------------
        CloudSettingApplier.getInstance().loadStopLossPriceType(fun);
        // Stop-loss types come from the applier and stop-profit types from this class's private
        // helpers, alternating between plain and option variants.
        loadStopProfitPriceType(fun);
        CloudSettingApplier.getInstance().loadOptionStopLossPriceType(fun);
        loadOptionStopProfitPriceType(fun);
        CloudSettingApplier.getInstance().readMarketAccountSetting(fun);
        // ==========================
        CloudSettingApplier.getInstance().readPushStatus(fun);
        //--------------------------------------------
        // 期货行情列表
        CloudSettingApplier.getInstance().readFuturesTitleSetting(fun);
        CloudSettingApplier.getInstance().readStockTitleSetting(fun); // 读取 股票
        // ===========================
        // 止损风险率
        CloudSettingApplier.getInstance().readStopLossParamSetting(fun);
        CloudSettingApplier.getInstance().loadContractBasePrice(fun);
        // 是否自动删除已触发
        CloudSettingApplier.getInstance().loadCondiAutoDelTriggered(fun);

        // Attached before the last three loaders run. Those loaders write to fun afterwards, so
        // their values reach the export only if the bean keeps this same object and not a copy.
        bean.setSystemSettingFun(fun);

        // 隐藏新闻页面的品种
        CloudSettingApplier.getInstance().readHideVarietySettings(fun);


        // ===========================================================
        // 前端推送设置
        CloudSettingApplier.getInstance().readReceiveFrontPagePush(fun);
        // 下单的时候是否提示 - 市场状态
        CloudSettingApplier.getInstance().loadOrderMarketHint(fun);
        // =========================================
        return bean;
    }

    /**
     * Returned by getUpperPriceBaseSynced; starts out false.
     */
    private boolean isThemeLoaded;

    /**
     * 系统参数设置--读取本地的图表报价内容设置
     */
    private void loadChartQuoteContent(SystemSettingFun sysSettingFun) {
        // Failures are logged and swallowed, so the loaders after this one in
        // loadCloudSystemSetting still run.
        try {
            // Maps the stored chart view id to the exported code: 1, 0, 2 and 5 pass through
            // unchanged, while 4 and 3 are swapped, so a stored 4 exports 3. Any other stored
            // value leaves the chart quote content unset. The default is 1.
            if (AppUtils.getInt("chartViewKey", 1) == 1) {
                sysSettingFun.setChartQuoteContent(1);
            } else if (AppUtils.getInt("chartViewKey", 1) == 0) {
                sysSettingFun.setChartQuoteContent(0);
            } else if (AppUtils.getInt("chartViewKey", 1) == 2) {
                sysSettingFun.setChartQuoteContent(2);
            } else if (AppUtils.getInt("chartViewKey", 1) == 4) {
                sysSettingFun.setChartQuoteContent(3);
            } else if (AppUtils.getInt("chartViewKey", 1) == 3) {
                sysSettingFun.setChartQuoteContent(4);
            } else if (AppUtils.getInt("chartViewKey", 1) == 5) {
                sysSettingFun.setChartQuoteContent(5);
            }
            // Uses enqueueLog rather than the uploadMarkLog used by the stop-profit helpers.
            AppLogger.enqueueLog("Other", "Other", "读取了--图表报价内容设置");
        } catch (Exception e) {
            AppLogger.logException("读取图表报价内容设置:", e, false);
        }
    }

    /**
     * Returns the isThemeLoaded field; the getter name and the field name differ, so go by the
     * field.
     */
    public boolean getUpperPriceBaseSynced() {
        return isThemeLoaded;
    }

    /**
     * 系统参数设置--超价基准价同步后覆盖本地
     */
    void applyUpperPriceBase(CloudSystemSettingBean cloudSystemSettingBean) {
        // A null fun from getSystemSettingFun throws a NullPointerException that the catch logs,
        // and then nothing is written.
        try {
            // A null contract base price, or any value other than 1, 2 or 3, leaves the stored
            // upperPriceBaseKey as it was, unlike applyCondiAutoDel, which always overwrites.
            if (cloudSystemSettingBean.getSystemSettingFun().getContractBasePrice() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getContractBasePrice() == 1) {
                    AppUtils.putInt("upperPriceBaseKey", 1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getContractBasePrice() == 2) {
                    AppUtils.putInt("upperPriceBaseKey", 2);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getContractBasePrice() == 3) {
                    AppUtils.putInt("upperPriceBaseKey", 3);
                }
            }
            AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--超价基准价");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 超价基准价", e, false);
        }
    }

    /**
     * Returns cloudIndexSynced.
     */
    public boolean getCloudIndexSynced() {
        return cloudIndexSynced;
    }

    void applyCloudIndex(String cloudIndexJsonStr) {
        try {
            // Only null skips the update. An empty string is still stored and still triggers the
            // cache clear and the reload.
            if (cloudIndexJsonStr != null) {
                // The JSON is stored first, and only then are the self-edited index version cache
                // cleared and the cloud index manager reloaded.
                AppUtils.putString("cloudIndexJson", cloudIndexJsonStr);
                SelfEditedIndexManager.getInstance().clearVersionCache();
                CloudIndexManager.getInstance().reload();
            }
            AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--云端自编指标");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 云端自编指标", e, false);
        }
    }

    /**
     * Sets the AppConstants parameters for one indicator from a comma-separated value string,
     * reading each position through parseIntAt. For example, key "MV" with "5,10" sets mvParam1 to
     * 5 and mvParam2 to 10. There is no try/catch here, so a null value throws to the caller at
     * the split.
     */
    void applyIndexParams(String key, String value) {
        String[] values = value.split(",");

        // An unknown key reaches the default branch and changes nothing; the matching is
        // case-sensitive.
        switch (key) {
            case "MV":
                AppConstants.mvParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.mvParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                break;
            case "BIAS"://乖离率参数
                AppConstants.biasParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.biasParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.biasParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                break;
            case "VR"://成交量变异率参数
                AppConstants.vrParam = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                break;
            case "SAR"://抛物转向参数
                AppConstants.sarParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.sarParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.sarParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                break;
            case "BOLL"://布林线参数
                AppConstants.bollParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.bollParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.bollParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                break;
            case "MA"://main简单移动平均线参数
                // MA takes eight positions, 0 through 7; the same eight-slot layout is used for
                // EMA2, EXPMA, TRMA and TSMA below.
                AppConstants.maParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.maParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.maParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.maParam4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                AppConstants.maParam5 = CloudSettingApplier.getInstance().parseIntAt(values, 4);
                AppConstants.maParam6 = CloudSettingApplier.getInstance().parseIntAt(values, 5);
                AppConstants.maParam7 = CloudSettingApplier.getInstance().parseIntAt(values, 6);
                AppConstants.maParam8 = CloudSettingApplier.getInstance().parseIntAt(values, 7);
                break;
            case "HCL":
                AppConstants.hclParam = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                break;
            case "MIKE"://麦克通道参数
                AppConstants.mikeParam = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                break;
            case "BBI"://多空指数参数
                AppConstants.bbiParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.bbiParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.bbiParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.bbiParam4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                break;
            case "BBIBOLL"://多空指数-Boll参数
                AppConstants.bbiBollParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.bbiBollParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                break;
            case "DKX":
                AppConstants.dkxParam = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                break;
            case "EMA2"://main指数移动平均线参数
                AppConstants.ema2Param1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.ema2Param2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.ema2Param3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.ema2Param4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                AppConstants.ema2Param5 = CloudSettingApplier.getInstance().parseIntAt(values, 4);
                AppConstants.ema2Param6 = CloudSettingApplier.getInstance().parseIntAt(values, 5);
                AppConstants.ema2Param7 = CloudSettingApplier.getInstance().parseIntAt(values, 6);
                AppConstants.ema2Param8 = CloudSettingApplier.getInstance().parseIntAt(values, 7);
                break;
            case "SMA"://main平滑移动平均线参数
                // SMA reads sixteen positions. The first eight are taken as parsed; the last eight
                // go through the zero check below.
                AppConstants.smaParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.smaParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.smaParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.smaParam4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                AppConstants.smaParam5 = CloudSettingApplier.getInstance().parseIntAt(values, 4);
                AppConstants.smaParam6 = CloudSettingApplier.getInstance().parseIntAt(values, 5);
                AppConstants.smaParam7 = CloudSettingApplier.getInstance().parseIntAt(values, 6);
                AppConstants.smaParam8 = CloudSettingApplier.getInstance().parseIntAt(values, 7);
                // For positions 8 to 15, a parsed value of 0 is replaced with 2. For example,
                // "…,0" at position 8 sets smaParam9 to 2, and "…,7" sets it to 7. Each non-zero
                // case calls parseIntAt twice on the same position.
                if (CloudSettingApplier.getInstance().parseIntAt(values, 8) != 0) AppConstants.smaParam9 = CloudSettingApplier.getInstance().parseIntAt(values, 8);
                else AppConstants.smaParam9 = 2;
                if (CloudSettingApplier.getInstance().parseIntAt(values, 9) != 0) AppConstants.smaParam10 = CloudSettingApplier.getInstance().parseIntAt(values, 9);
                else AppConstants.smaParam10 = 2;
                if (CloudSettingApplier.getInstance().parseIntAt(values, 10) != 0) AppConstants.smaParam11 = CloudSettingApplier.getInstance().parseIntAt(values, 10);
                else AppConstants.smaParam11 = 2;
                if (CloudSettingApplier.getInstance().parseIntAt(values, 11) != 0) AppConstants.smaParam12 = CloudSettingApplier.getInstance().parseIntAt(values, 11);
                else AppConstants.smaParam12 = 2;
                if (CloudSettingApplier.getInstance().parseIntAt(values, 12) != 0) AppConstants.smaParam13 = CloudSettingApplier.getInstance().parseIntAt(values, 12);
                else AppConstants.smaParam13 = 2;
                if (CloudSettingApplier.getInstance().parseIntAt(values, 13) != 0) AppConstants.smaParam14 = CloudSettingApplier.getInstance().parseIntAt(values, 13);
                else AppConstants.smaParam14 = 2;
                if (CloudSettingApplier.getInstance().parseIntAt(values, 14) != 0) AppConstants.smaParam15 = CloudSettingApplier.getInstance().parseIntAt(values, 14);
                else AppConstants.smaParam15 = 2;
                if (CloudSettingApplier.getInstance().parseIntAt(values, 15) != 0) AppConstants.smaParam16 = CloudSettingApplier.getInstance().parseIntAt(values, 15);
                else AppConstants.smaParam16 = 2;
                break;
            case "ADTM"://动态买卖气指标
                AppConstants.adtmParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.adtmParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                break;
            case "MACD"://指标平滑异同移动平均线参数
                AppConstants.macdParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.macdParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.macdParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                break;
            case "KD"://随机指标参数
                AppConstants.kdParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.kdParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.kdParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                break;
            case "KDJ"://KDJ随机指标
                AppConstants.kdjParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.kdjParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.kdjParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                break;
            case "RSI"://相对强弱指数参数
                AppConstants.rsiParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.rsiParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                break;
            case "SLOWKD"://慢速随机指标
                AppConstants.slowKdParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.slowKdParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.slowKdParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.slowKdParam4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                break;
            case "WR"://威廉指标
                AppConstants.wrParam = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                break;
            case "CR"://带状能量线
                AppConstants.crParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.crParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.crParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.crParam4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                AppConstants.crParam5 = CloudSettingApplier.getInstance().parseIntAt(values, 4);
                break;
            case "ATR"://真实波幅
                AppConstants.atrParam = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                break;
            case "DMI"://动向指标
                AppConstants.dmiParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.dmiParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                break;
            case "CCI":
                AppConstants.cciParam = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                break;
            case "PSY"://心理线
                AppConstants.psyParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.psyParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                break;
            case "ROC"://变动比率指标
                AppConstants.rocParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.rocParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                break;
            case "MTM"://动量线
                AppConstants.mtmParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.mtmParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                break;
            case "DMA"://平均线差
                AppConstants.dmaParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.dmaParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.dmaParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                break;
            case "DDI"://方向标准离差指数
                AppConstants.ddiParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.ddiParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.ddiParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.ddiParam4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                break;
            case "ARBR"://AR,BR指标
                AppConstants.arbrParam = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                break;
            case "SRDM":
                AppConstants.srdmParam = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                break;
            case "PUBU":
                // PUBU takes six positions, 0 through 5.
                AppConstants.pubuParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.pubuParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.pubuParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.pubuParam4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                AppConstants.pubuParam5 = CloudSettingApplier.getInstance().parseIntAt(values, 4);
                AppConstants.pubuParam6 = CloudSettingApplier.getInstance().parseIntAt(values, 5);

                break;
            case "EXPMA":
                AppConstants.expmaParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.expmaParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.expmaParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.expmaParam4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                AppConstants.expmaParam5 = CloudSettingApplier.getInstance().parseIntAt(values, 4);
                AppConstants.expmaParam6 = CloudSettingApplier.getInstance().parseIntAt(values, 5);
                AppConstants.expmaParam7 = CloudSettingApplier.getInstance().parseIntAt(values, 6);
                AppConstants.expmaParam8 = CloudSettingApplier.getInstance().parseIntAt(values, 7);

                break;
            case "TRMA":
                AppConstants.trmaParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.trmaParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.trmaParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.trmaParam4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                AppConstants.trmaParam5 = CloudSettingApplier.getInstance().parseIntAt(values, 4);
                AppConstants.trmaParam6 = CloudSettingApplier.getInstance().parseIntAt(values, 5);
                AppConstants.trmaParam7 = CloudSettingApplier.getInstance().parseIntAt(values, 6);
                AppConstants.trmaParam8 = CloudSettingApplier.getInstance().parseIntAt(values, 7);

                break;
            case "TSMA":
                AppConstants.tsmaParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.tsmaParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);
                AppConstants.tsmaParam3 = CloudSettingApplier.getInstance().parseIntAt(values, 2);
                AppConstants.tsmaParam4 = CloudSettingApplier.getInstance().parseIntAt(values, 3);
                AppConstants.tsmaParam5 = CloudSettingApplier.getInstance().parseIntAt(values, 4);
                AppConstants.tsmaParam6 = CloudSettingApplier.getInstance().parseIntAt(values, 5);
                AppConstants.tsmaParam7 = CloudSettingApplier.getInstance().parseIntAt(values, 6);
                AppConstants.tsmaParam8 = CloudSettingApplier.getInstance().parseIntAt(values, 7);

                break;
            case "MI":
                AppConstants.miParam = CloudSettingApplier.getInstance().parseIntAt(values, 0);

                break;
            case "ENV":
                // ENV takes two positions; no further keys are handled after it.
                AppConstants.envParam1 = CloudSettingApplier.getInstance().parseIntAt(values, 0);
                AppConstants.envParam2 = CloudSettingApplier.getInstance().parseIntAt(values, 1);

                break;
            default:
                break;
        }
    }

    /**
     * Returns futuresTitleSynced.
     */
    public boolean getFuturesTitleSynced() {
        return futuresTitleSynced;
    }

    /**
     * Always overwrites condiAutoDelKey. Only a synced value of exactly 1 stores 1; a null value
     * or any other number stores 0.
     */
    void applyCondiAutoDel(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            if (cloudSystemSettingBean.getSystemSettingFun().getCondiAutoDelTriggered() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getCondiAutoDelTriggered() == 1) {
                    AppUtils.putInt("condiAutoDelKey", 1);
                } else {
                    AppUtils.putInt("condiAutoDelKey", 0);
                }
            } else {
                AppUtils.putInt("condiAutoDelKey", 0);
            }
            AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--条件单自动删除已触发");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 条件单自动删除已触发", e, false);
        }
    }

    /**
     * Returns chartSettingChanged; the getter name and the field name differ, so go by the field.
     */
    public boolean getCondiAutoDelSynced() {
        return chartSettingChanged;
    }

    /**
     * 系统参数设置--行情列表设置同步后本地保持
     */
    void applyFuturesTitleSettings(CloudSystemSettingBean cloudSystemSettingBean, Context mContext) {
        // Stores the downloaded column layouts for two quote-list headers, up/down and trade
        // volume, each in the same way. It saves the joined keys, publishes the split array to
        // AppConstants, and moves the saved selected column to the first new column when the old
        // one is gone.
        try {
            // Shared by both header sections; it is reset before the trade-volume join.
            String joinedStr = "";
            FuturesTitleSetting ftSetting = cloudSystemSettingBean.getSystemSettingFun().getFuturesTitleSetting();
            // A null FuturesTitleSetting skips both sections but still posts the IndexFlagHolder
            // event below.
            if (ftSetting != null) {
                //涨跌列表头，以"|"拼接
                ArrayList<String> upDownColumnStrList = ftSetting.getUpDownColumn();
                // A null or empty list leaves the saved setting and AppConstants.upDownColumnKeys
                // unchanged. Otherwise the items are joined with "|", so ["a", "b", "c"] becomes
                // "a|b|c".
                if (upDownColumnStrList != null && upDownColumnStrList.size() > 0) {
                    for (int i = 0; i < upDownColumnStrList.size(); i++) {
                        if (i == 0) {
                            joinedStr = upDownColumnStrList.get(0);
                        } else {
                            joinedStr = joinedStr + "|" + upDownColumnStrList.get(i);
                        }
                    }
                    // The join is empty only for a one-item list holding the empty string; that
                    // case is skipped entirely.
                    if (!joinedStr.equals("")) {
                        AppUtils.saveString("upDownColumnSetting", joinedStr);
                        // The pipe is escaped because String.split takes a regular expression, and
                        // split drops trailing empty strings.
                        AppConstants.upDownColumnKeys = joinedStr.split("\\|");
                        Map<Integer, String> map = new HashMap<Integer, String>();
                        Map<String, Integer> extraMap = new HashMap<String, Integer>();
                        // Each resource entry is comma-separated, with a column key in field 1 and
                        // an integer position in field 2. For example, "x,KEY,3" adds 3 → "KEY" to
                        // map and "KEY" → 3 to extraMap. A non-numeric field 2 throws
                        // NumberFormatException into the catch.
                        String[] indexShapeArray = mContext.getResources().getStringArray(R.array.futures_quote_head_index_shape);
                        for (int i = 0; i < indexShapeArray.length; i++) {
                            map.put(Integer.parseInt(indexShapeArray[i].split(",")[2]), indexShapeArray[i].split(",")[1]);
                            extraMap.put(indexShapeArray[i].split(",")[1], Integer.parseInt(indexShapeArray[i].split(",")[2]));
                        }
                        int position = 0;
                        // The saved selection is read only when AppUtils is initialized and the
                        // key exists; otherwise it is treated as position 0.
                        if (AppUtils.isInitialized()) {
                            if (AppUtils.contains("culumeToggle")) {
                                position = AppUtils.getInt("culumeToggle", 0);
                            }
                        }

                        // 当前选中的列不在新表头中时，改选第一列
                        if (map.containsKey(position)) {
                            // When the saved position is not in map, nothing below runs and the
                            // saved selection is kept as it is.
                            boolean exist = false;
                            for (int i = 0; i < AppConstants.upDownColumnKeys.length; i++) {
                                if (map.get(position).equals(AppConstants.upDownColumnKeys[i])) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                // The selection is moved only when the new first key has a known
                                // position. For example, a saved position 5 mapped to "B", with
                                // new keys ["A", "C"] and "A" → 2, stores 2 in culumeToggle.
                                if (AppConstants.upDownColumnKeys.length > 0 && extraMap.containsKey(AppConstants.upDownColumnKeys[0])) {
                                    AppUtils.putInt("culumeToggle", extraMap.get(AppConstants.upDownColumnKeys[0]));
                                }
                            }
                        }
                    }
                }
                //成交量列表头，以"|"拼接
                ArrayList<String> tradeVolcolumnStrList = ftSetting.getTradeVolColumn();
                // Same steps as the up/down section, but with the trade-volume list, the
                // futures_quote_head_colume_index_shape resource and the ccToggle key.
                if (tradeVolcolumnStrList != null && tradeVolcolumnStrList.size() > 0) {
                    // Clears the up/down result so it cannot carry over into this join.
                    joinedStr = "";
                    for (int i = 0; i < tradeVolcolumnStrList.size(); i++) {
                        if (i == 0) {
                            joinedStr = tradeVolcolumnStrList.get(0);
                        } else {
                            joinedStr = joinedStr + "|" + tradeVolcolumnStrList.get(i);
                        }
                    }
                    if (!joinedStr.equals("")) {
                        AppUtils.saveString("tradeVolColumnSetting", joinedStr);
                        AppConstants.tradeVolColumnKeys = joinedStr.split("\\|");
                        Map<Integer, String> map = new HashMap<>();
                        Map<String, Integer> extraMap = new HashMap<String, Integer>();
                        String[] indexShapeArray = mContext.getResources().getStringArray(R.array.futures_quote_head_colume_index_shape);
                        for (int i = 0; i < indexShapeArray.length; i++) {
                            map.put(Integer.parseInt(indexShapeArray[i].split(",")[2]), indexShapeArray[i].split(",")[1]);
                            extraMap.put(indexShapeArray[i].split(",")[1], Integer.parseInt(indexShapeArray[i].split(",")[2]));
                        }
                        // As above, 0 is used when AppUtils is not initialized or ccToggle has
                        // never been saved.
                        int position = 0;
                        if (AppUtils.isInitialized()) {
                            if (AppUtils.contains("ccToggle")) {
                                position = AppUtils.getInt("ccToggle", 0);
                            }
                        }

                        if (map.containsKey(position)) {
                            boolean exist = false;
                            for (int i = 0; i < AppConstants.tradeVolColumnKeys.length; i++) {
                                if (map.get(position).equals(AppConstants.tradeVolColumnKeys[i])) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                // Only a first key that extraMap knows can replace a saved
                                // trade-volume column that is no longer in the header.
                                if (AppConstants.tradeVolColumnKeys.length > 0 && extraMap.containsKey(AppConstants.tradeVolColumnKeys[0])) {
                                    AppUtils.putInt("ccToggle", extraMap.get(AppConstants.tradeVolColumnKeys[0]));
                                }
                            }
                        }
                    }
                }
            }
            // Posted after any path that did not throw, including the one where ftSetting is null.
            // An exception anywhere above skips the event and logs only.
            EventBus.getDefault().post(new IndexFlagHolder(1, true));
            AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地,报价抬头设置");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地,报价抬头设置:", e, false);
        }
    }
}
