/*
 * Snapshots the app's stored user settings once, in the constructor, into plain holder objects,
 * and serializes that snapshot to a JSON string on demand through toJsonString. The constructor
 * reads preference values through AppUtils, the watchlist contracts from
 * ServerIpSelector.contractPrefs, the price-warning contracts from WarningManager and per-breed
 * order limits from SetInfoManager, storing them all in the SettingsData held in the settings
 * field. toJsonString then builds a fresh top-level JSONObject in the json field, hands grouped
 * settings to private helpers that return nested objects or arrays of single-key objects, and
 * caches the text in jsonText. The deviation-from-market values are the exception: they live in
 * static fields of DeviateMarketSettings that every instance shares, written by the constructor
 * and read back during serialization.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将app设置类 ----> Json数据字符串格式
 */

public class SettingsJsonWriter {

    /**
     * Top-level object under construction in toJsonString. putArrayToJson writes its arrays
     * straight into this field instead of returning them, so toJsonString must reset it before the
     * first putArrayToJson call; otherwise those arrays would land on the previous object.
     */
    private JSONObject json = new JSONObject();

    /**
     * Text of the last successful serialization. toJsonString returns it unchanged when a
     * JSONException interrupts the build, so a failing first call yields an empty string and a
     * later failure yields the earlier result.
     */
    private String jsonText = "";

    /**
     * Filled only by the constructor. Preference changes made afterwards are not seen by
     * toJsonString until a new writer is created; the theme values written by toJsonString are the
     * only settings read at serialization time.
     */
    private SettingsData settings = null;

    /**
     * Collects every setting into settings. The preference-backed block runs only when
     * AppUtils.isPrefsReady() is true. Otherwise those fields keep Java defaults (false, 0, null)
     * and the column lists stay empty. The watchlist contracts, price warnings, breed limits and
     * version fields below are gathered either way.
     */
    public SettingsJsonWriter(Context context) {
        settings = new SettingsData();
        // Nothing inside this block runs when the store is not ready. That includes the static
        // DeviateMarketSettings values, which then keep whatever an earlier instance stored, or
        // false and 0 if none did.
        if (AppUtils.isPrefsReady()) {
            // 内盘 外盘 股指 现货 其他
            settings.neipanSettleOrCloseOpen = AppUtils.readIntPref("neipan_isSettleOrCloseOrOpenKey", 1);
            // Each market group has a trading-page value read here with 1 as the fallback. pf
            // alone falls back to 0. These are exported one to one under isSettleOrCloseOrOpen
            // names ending in the group.
            settings.waipanSettleOrCloseOpen = AppUtils.readIntPref("waipan_isSettleOrCloseOrOpenKey", 1);
            settings.sharesSettleOrCloseOpen = AppUtils.readIntPref("shares_isSettleOrCloseOrOpenKey", 1);
            settings.spotSettleOrCloseOpen = AppUtils.readIntPref("spot_isSettleOrCloseOrOpenKey", 1);
            settings.otherSettleOrCloseOpen = AppUtils.readIntPref("other_isSettleOrCloseOrOpenKey", 1);
            settings.pfSettleOrCloseOpen = AppUtils.readIntPref("pf_isSettleOrCloseOrOpenKey", 0);

            // Chart-page counterparts use the same preference keys with a _chart suffix and are
            // exported under JSON names with the same suffix.
            settings.neipanSettleOrCloseChart = AppUtils.readIntPref("neipan_isSettleOrCloseOrOpenKey_chart", 1);
            settings.waipanSettleOrCloseChart = AppUtils.readIntPref("waipan_isSettleOrCloseOrOpenKey_chart", 1);
            settings.sharesSettleOrCloseChart = AppUtils.readIntPref("shares_isSettleOrCloseOrOpenKey_chart", 1);
            settings.spotSettleOrCloseChart = AppUtils.readIntPref("spot_isSettleOrCloseOrOpenKey_chart", 1);
            settings.otherSettleOrCloseChart = AppUtils.readIntPref("other_isSettleOrCloseOrOpenKey_chart", 1);
            AppUtils.readIntPref("pf_isSettleOrCloseOrOpenKey_chart", 0);

            // 期货列表显示 - 自定义表头的标题
            ArrayList<String> upDownColumns = new ArrayList<String>();
            // Column titles are stored as one string joined with '|'. An empty stored string means
            // no custom layout was saved, so the default titles from AppConstants are copied in
            // their array order instead.
            String upDownSetting = AppUtils.readStringPref("upDownColumnSetting", "");
            if (upDownSetting.equals("")) {
                // 未保存时使用默认表头
                for (int i = 0; i < AppConstants.defaultUpDownColumns.length; i++) {
                    upDownColumns.add(AppConstants.defaultUpDownColumns[i]);
                }
            } else {
                // String.split drops trailing empty pieces but keeps inner ones, so a stored
                // "a||b|" gives ["a", "", "b"]. The titles keep the order in which they were
                // stored.
                String[] items = upDownSetting.split("\\|");
                if (items != null) {
                    for (int i = 0; i < items.length; i++) {
                        upDownColumns.add(items[i]);
                    }
                }
            }
            // Replaces the empty list that FuturesColumnSetting creates, so once preferences are
            // ready the holder has either the defaults or the stored titles.
            settings.futuresColumns.upDownColumns = upDownColumns;

            ArrayList<String> tradeVolColumns = new ArrayList<String>();
            // Trade-volume titles for the futures list follow the same pattern: empty means
            // defaults, anything else is split on '|'.
            String tradeVolSetting = AppUtils.readStringPref("tradeVolColumnSetting", "");
            if (tradeVolSetting.equals("")) {
                for (int i = 0; i < AppConstants.defaultTradeVolColumns.length; i++) {
                    tradeVolColumns.add(AppConstants.defaultTradeVolColumns[i]);
                }
            } else {
                String[] items = tradeVolSetting.split("\\|");
                if (items != null) {
                    for (int i = 0; i < items.length; i++) {
                        tradeVolColumns.add(items[i]);
                    }
                }
            }
            settings.futuresColumns.tradeVolColumns = tradeVolColumns;

            // 股票自选 - 自定义表头的标题
            ArrayList<String> stockUpDownColumns = new ArrayList<String>();
            // The stock watchlist uses the same two-list pattern, with keys ending in Stock and
            // its own default arrays, kept in a separate holder so futures and stock layouts never
            // mix.
            String stockUpDownSetting = AppUtils.readStringPref("upDownColumnSettingStock", "");
            if (stockUpDownSetting.equals("")) {
                for (int i = 0; i < AppConstants.defaultStockUpDownColumns.length; i++) {
                    stockUpDownColumns.add(AppConstants.defaultStockUpDownColumns[i]);
                }
            } else {
                String[] items = stockUpDownSetting.split("\\|");
                if (items != null) {
                    for (int i = 0; i < items.length; i++) {
                        stockUpDownColumns.add(items[i]);
                    }
                }
            }
            // These lists are exported by stockColumnsToJson under the same inner key names as the
            // futures lists, told apart only by the parent key.
            settings.stockColumns.upDownColumns = stockUpDownColumns;

            ArrayList<String> stockTradeVolColumns = new ArrayList<String>();
            String stockTradeVolSetting = AppUtils.readStringPref("tradeVolColumnSettingStock", "");
            if (stockTradeVolSetting.equals("")) {
                for (int i = 0; i < AppConstants.defaultStockTradeVolColumns.length; i++) {
                    stockTradeVolColumns.add(AppConstants.defaultStockTradeVolColumns[i]);
                }
            } else {
                String[] items = stockTradeVolSetting.split("\\|");
                if (items != null) {
                    for (int i = 0; i < items.length; i++) {
                        stockTradeVolColumns.add(items[i]);
                    }
                }
            }
            settings.stockColumns.tradeVolColumns = stockTradeVolColumns;

            // 自动止损设置
            settings.stopLoss.autoStopLoss = AppUtils.readBoolPref("openAutoStoplossTurnKey", false);
            settings.stopLoss.drawLineAutoStopLoss = AppUtils.readBoolPref("drawLineAutoStoplossKey", false);
            // Both strategy values are stored and exported as raw integers. Nothing in this class
            // checks their range.
            settings.stopLoss.basePriceStrategy = AppUtils.readIntPref("basePriceStrategyKey", 0);
            settings.stopLoss.stopLossStrategy = AppUtils.readIntPref("stopLossStrategyKey", 1);

            // K线显示设置
            settings.chartLandscape = AppUtils.readBoolPref("openChartScreenLandscape", true);
            settings.isShowFutu = AppUtils.readBoolPref("isShowFutu", true);
            settings.addPositionToZiXuan = AppUtils.readBoolPref("addPositionToZiXuan", false);
            settings.tradeOrNature = AppUtils.readBoolPref("tradeOrNature", true);
            settings.chartShowPosition = AppUtils.readBoolPref("chartShowPositionKey", true);
            settings.portraitDragKline = AppUtils.readBoolPref("portraitDragKlineKey", true);
            // Exported under the name chartQuoteContent, not under the preference key.
            settings.chartViewKey = AppUtils.readIntPref("chartViewKey", 1);

            // 下单相关
            settings.takeOrderSure = AppUtils.readBoolPref("takeOrderSureKey", true);
            settings.cancelOrderSure = AppUtils.readBoolPref("cancelOrderSureKey", true);
            // Stored under fanshouSureKey but exported as confirmReverseOrder. Several fields in
            // this group are written under JSON names that differ from their preference keys, so a
            // consumer must use the names in toJsonString.
            settings.reverseOrderSure = AppUtils.readBoolPref("fanshouSureKey", true);
            // Read from huibaotishi and exported as showReturnMsg.
            settings.showReturnMsg = AppUtils.readBoolPref("huibaotishi", true);
            // Exported as takeOrderStyle, while positionQuick becomes positionQuickOperation.
            settings.takeOrderType = AppUtils.readIntPref("takeOrderType", 1);
            settings.positionQuick = AppUtils.readBoolPref("positionQuick", true);
            settings.orderAutoSplit = AppUtils.readBoolPref("orderAutoSplitKey", false);

            // 画线相关
            settings.chartShowHangLine = AppUtils.readBoolPref("chartShowHangLineKey", true);
            settings.chartShowWinLostLine =
                    AppUtils.readBoolPref("chartShowWinLostLineKeyNew", true);
            settings.chartShowAnalysis = AppUtils.readBoolPref("chartShowDrawLineAnalysisKey", true);
            settings.chartShowDrawLineOrder = AppUtils.readBoolPref("chartShowDrawLineOrderKey", true);
            settings.chartShowWarningLine = AppUtils.readBoolPref("chartShowWarningLineKey", true);
            // Read as one string and passed through unchanged under the same JSON name.
            settings.standingContract = AppUtils.readStringPref("standingContract", "6,33955");

            // 平仓单默认设置
            settings.fanshouOrderType = AppUtils.readIntPref("fanshouDefultPriceType", 1);

            // The drawing-line price and the four price types below are kept as raw integer codes
            // and exported under their field names.
            settings.drawLinePrice = AppUtils.readIntPref("drawLinePriceSet", 7);
            settings.stopLossPriceType = AppUtils.readIntPref("stoplossPriceTypeIdKey", 4);
            settings.stopProfitPriceType = AppUtils.readIntPref("stopprofitPriceTypeIdKey", 4);
            // Option contracts keep separate stop-loss and take-profit price types, read from
            // their own keys with 1 as the fallback instead of 4.
            settings.optionStopLossPriceType = AppUtils.readIntPref("stoplossOptionPriceTypeIdKey", 1);
            settings.optionStopProfitPriceType = AppUtils.readIntPref("stopprofitOptionPriceTypeIdKey", 1);
            settings.clickPositionHands = AppUtils.readBoolPref("clickPositionHandsKey", false);

            //偏离市价设置
            DeviateMarketSettings.deviateMarketHint =  AppUtils.readBoolPref("deviateMarketHint",false);
            // These go into static fields rather than into settings. They are therefore shared
            // with every other instance and outlive this writer; deviateMarketToJson reads them
            // back during serialization.
            DeviateMarketSettings.deviateMarketPoint =  AppUtils.readBoolPref("deviateMarketPoint",false);
            DeviateMarketSettings.deviateMarketHintValue =  AppUtils.readIntPref("deviateMarketHintValue",1);
            DeviateMarketSettings.deviateMarketPointValue =  AppUtils.readIntPref("deviateMarketPointValue", 10);

            // 系统设置
            settings.newsWarn = AppUtils.readBoolPref("backNewsWarn",true);


            // 平仓单有效性 对原单有效
            settings.drawLineOrderValid = AppUtils.readBoolPref("termOfValidityKey", false);
            // pfTradeExtensionKey and pfTradeOrderAccountKey feed rollMode and cashExchangeType,
            // which are exported under those field names.
            settings.rollMode = AppUtils.readBoolPref("pfTradeExtensionKey", false);
            settings.cashExchangeType = AppUtils.readBoolPref("pfTradeOrderAccountKey", false);
            settings.screenSleep = AppUtils.readBoolPref("accessScreenLocked", false);
            // The screen-lock flag comes from accessScreenLocked, and both flags here are exported
            // as screenSleep and runBackstage.
            settings.runBackstage = AppUtils.readBoolPref("runBackstageKey", false);

            // K线页是否显示倒计时
            settings.kLineCountDown = AppUtils.readBoolPref("kLineCountDownKey", false);

            // K线页是否显示涨跌停线
            settings.klineUpperLowerPriceLine = AppUtils.readBoolPref("KlineUpperLowerPriceLine", false);

            // highLowPercent falls back to AppConstants.defaultHighLowPercent. Both values are
            // exported by highLowToJson as a two-element array, not as an object.
            settings.klineHighLow.klineHighLow = AppUtils.readBoolPref("klineHighLowKey", true);
            settings.klineHighLow.highLowPercent = AppUtils.readIntPref("highLowPercentKey",
                    AppConstants.defaultHighLowPercent);

            // Indicator parameters are collected only for keys that already exist in the store.
            // The list therefore holds just the indicators whose settings were saved, in the fixed
            // order of the checks below, and an indicator never saved is absent from the JSON.
            settings.chartIndexParams = new ArrayList<IndexParam>();
            if (AppUtils.isPrefsReady()) {
                // Each entry pairs the preference key with its stored comma-separated string. For
                // example, "5,10,20,40,60,0,0,0" saved under indexMA becomes
                // {"indexMA":"5,10,20,40,60,0,0,0"} in the chartIndexParam array.
                if (AppUtils.isPrefKeyExists("indexMA")) {
                    String temp = AppUtils.readStringPref("indexMA",
                            "5,10,20,40,60,0,0,0");
                    IndexParam ip1 = new IndexParam();
                    ip1.indexName = "indexMA";
                    ip1.indexParam = temp;
                    settings.chartIndexParams.add(ip1);
                }
                if (AppUtils.isPrefKeyExists("indexEXPMA")) {
                    String temp = AppUtils.readStringPref("indexEXPMA",
                            "5,10,20,40,60,0,0,0");
                    IndexParam ip2 = new IndexParam();
                    ip2.indexName = "indexEXPMA";
                    ip2.indexParam = temp;
                    settings.chartIndexParams.add(ip2);
                }
                if (AppUtils.isPrefKeyExists("indexSAR")) {
                    String temp = AppUtils
                            .readStringPref("indexSAR", "4,2,20");
                    IndexParam ip3 = new IndexParam();
                    ip3.indexName = "indexSAR";
                    ip3.indexParam = temp;
                    settings.chartIndexParams.add(ip3);
                }
                if (AppUtils.isPrefKeyExists("indexBOLL")) {
                    String temp = AppUtils.readStringPref("indexBOLL",
                            "26,26,2");
                    IndexParam ip4 = new IndexParam();
                    ip4.indexName = "indexBOLL";
                    ip4.indexParam = temp;
                    settings.chartIndexParams.add(ip4);
                }
                if (AppUtils.isPrefKeyExists("indexMACD")) {
                    String temp = AppUtils.readStringPref("indexMACD",
                            "12,26,9");
                    IndexParam ip5 = new IndexParam();
                    ip5.indexName = "indexMACD";
                    ip5.indexParam = temp;
                    settings.chartIndexParams.add(ip5);
                }
                if (AppUtils.isPrefKeyExists("indexKDJ")) {
                    String temp = AppUtils.readStringPref("indexKDJ",
                            "9,3,3");
                    IndexParam ip6 = new IndexParam();
                    ip6.indexName = "indexKDJ";
                    ip6.indexParam = temp;
                    settings.chartIndexParams.add(ip6);
                }
                if (AppUtils.isPrefKeyExists("indexRSI")) {
                    String temp = AppUtils.readStringPref("indexRSI", "7,14");
                    IndexParam ip7 = new IndexParam();
                    ip7.indexName = "indexRSI";
                    ip7.indexParam = temp;
                    settings.chartIndexParams.add(ip7);
                }
                if (AppUtils.isPrefKeyExists("indexWR")) {
                    String temp = AppUtils.readStringPref("indexWR", "14");
                    IndexParam ip8 = new IndexParam();
                    ip8.indexName = "indexWR";
                    ip8.indexParam = temp;
                    settings.chartIndexParams.add(ip8);
                }
                if (AppUtils.isPrefKeyExists("indexBIAS")) {
                    String temp = AppUtils.readStringPref("indexBIAS",
                            "6,12,24");
                    IndexParam ip9 = new IndexParam();
                    ip9.indexName = "indexBIAS";
                    ip9.indexParam = temp;
                    settings.chartIndexParams.add(ip9);
                }
                if (AppUtils.isPrefKeyExists("indexATR")) {
                    String temp = AppUtils.readStringPref("indexATR", "26");
                    IndexParam ip10 = new IndexParam();
                    ip10.indexName = "indexATR";
                    ip10.indexParam = temp;
                    settings.chartIndexParams.add(ip10);
                }
                if (AppUtils.isPrefKeyExists("indexDMI")) {
                    String temp = AppUtils.readStringPref("indexDMI", "14,6");
                    IndexParam ip11 = new IndexParam();
                    ip11.indexName = "indexDMI";
                    ip11.indexParam = temp;
                    settings.chartIndexParams.add(ip11);
                }
                if (AppUtils.isPrefKeyExists("indexCCI")) {
                    String temp = AppUtils.readStringPref("indexCCI", "14");
                    IndexParam ip12 = new IndexParam();
                    ip12.indexName = "indexCCI";
                    ip12.indexParam = temp;
                    settings.chartIndexParams.add(ip12);
                }
                if (AppUtils.isPrefKeyExists("indexPSY")) {
                    String temp = AppUtils.readStringPref("indexPSY", "12,6");
                    IndexParam ip13 = new IndexParam();
                    ip13.indexName = "indexPSY";
                    ip13.indexParam = temp;
                    settings.chartIndexParams.add(ip13);
                }
                if (AppUtils.isPrefKeyExists("indexROC")) {
                    String temp = AppUtils.readStringPref("indexROC", "24,20");
                    IndexParam ip14 = new IndexParam();
                    ip14.indexName = "indexROC";
                    ip14.indexParam = temp;
                    settings.chartIndexParams.add(ip14);
                }
                if (AppUtils.isPrefKeyExists("indexMTM")) {
                    String temp = AppUtils.readStringPref("indexMTM", "6,6");
                    IndexParam ip15 = new IndexParam();
                    ip15.indexName = "indexMTM";
                    ip15.indexParam = temp;
                    settings.chartIndexParams.add(ip15);
                }
                // indexKD and indexSLOWKD are checked separately from indexKDJ, so each one saved
                // produces its own entry.
                if (AppUtils.isPrefKeyExists("indexKD")) {
                    String temp = AppUtils.readStringPref("indexKD", "9,3,3");
                    IndexParam ip16 = new IndexParam();
                    ip16.indexName = "indexKD";
                    ip16.indexParam = temp;
                    settings.chartIndexParams.add(ip16);
                }
                if (AppUtils.isPrefKeyExists("indexSLOWKD")) {
                    String temp = AppUtils.readStringPref("indexSLOWKD",
                            "9,3,3,3");
                    IndexParam ip17 = new IndexParam();
                    ip17.indexName = "indexSLOWKD";
                    ip17.indexParam = temp;
                    settings.chartIndexParams.add(ip17);
                }
                if (AppUtils.isPrefKeyExists("indexCR")) {
                    String temp = AppUtils.readStringPref("indexCR",
                            "26,5,10,20,40");
                    IndexParam ip18 = new IndexParam();
                    ip18.indexName = "indexCR";
                    ip18.indexParam = temp;
                    settings.chartIndexParams.add(ip18);
                }
                if (AppUtils.isPrefKeyExists("indexMV")) {
                    String temp = AppUtils.readStringPref("indexMV", "10,20");
                    IndexParam ip19 = new IndexParam();
                    ip19.indexName = "indexMV";
                    ip19.indexParam = temp;
                    settings.chartIndexParams.add(ip19);
                }
                if (AppUtils.isPrefKeyExists("indexHCL")) {
                    String temp = AppUtils.readStringPref("indexHCL", "10");
                    IndexParam ip20 = new IndexParam();
                    ip20.indexName = "indexHCL";
                    ip20.indexParam = temp;
                    settings.chartIndexParams.add(ip20);
                }
                if (AppUtils.isPrefKeyExists("indexDDI")) {
                    String temp = AppUtils.readStringPref("indexDDI",
                            "13,30,10,5");
                    IndexParam ip21 = new IndexParam();
                    ip21.indexName = "indexDDI";
                    ip21.indexParam = temp;
                    settings.chartIndexParams.add(ip21);
                }
            }

            // Active-index choices fall back to null. JSONObject.put drops a key whose value is
            // null, so activeIndexToJson then emits an empty object in that slot.
            settings.activeIndex.shape = AppUtils.readStringPref("indexActiveShape", null);
            settings.activeIndex.trend = AppUtils.readStringPref("indexActiveTrend", null);
            settings.activeIndex.swing = AppUtils.readStringPref("indexActiveSwing", null);
            settings.activeIndex.opivol = AppUtils.readStringPref("indexActiveOpivol", null);
            // The tline preference key comes from AppConstants.activeTlineKey, while the JSON name
            // written later is fixed as indexActiveTline.
            settings.activeIndex.tline = AppUtils.readStringPref(AppConstants.activeTlineKey, null);

            // Cycle settings are exported as a six-slot array by cycleToJson, where two of them
            // are renamed.
            settings.activeCycle.isActiveCycleOpen = AppUtils.readBoolPref("isActiveCycleOpen", false);
            settings.activeCycle.clickCycleBtnChangeCycle = AppUtils.readBoolPref("clickCycleBtnKey", true);
            settings.activeCycle.cycleLocatedTop = AppUtils.readBoolPref("isCycleLocatedTop", false);
            // A null active cycle becomes an empty object in its slot for the same reason as the
            // active-index strings.
            settings.activeCycle.activeCycle = AppUtils.readStringPref("activeCycle", null);
            settings.activeCycle.klineDefaultCycle = AppUtils.readIntPref("klineDefaultCycle", 6);
            settings.activeCycle.kLineChangeTime = AppUtils.readBoolPref("kLineChangeTimeKey", true);

            // Notification settings are kept as raw integers and exported by warningSettingsToJson
            // in its own fixed order.
            settings.warningSettings.weituo = AppUtils.readIntPref("weituo", 1);
            settings.warningSettings.chengjiao = AppUtils.readIntPref("chengjiao", 1);
            settings.warningSettings.chedan = AppUtils.readIntPref("chedan", 1);
            settings.warningSettings.condiTouch = AppUtils.readIntPref("condiTouch", 1);
            settings.warningSettings.warningStyle =
                    AppUtils.readIntPref("warningStyleKey", 7);
            settings.warningSettings.connectionStatus =
                    AppUtils.readIntPref("connectionStatus", 1);

            // The default-index strings have no tline entry, unlike the active-index group above.
            settings.defaultIndex.shape = AppUtils.readStringPref("defaultIndexShape", null);
            settings.defaultIndex.trend = AppUtils.readStringPref("defaultIndexTrend", null);
            settings.defaultIndex.swing = AppUtils.readStringPref("defaultIndexSwing", null);
            settings.defaultIndex.opivol = AppUtils.readStringPref("defaultIndexOpivol", null);
        }

        // 记录自选列表的合约ID
        settings.ziXuanContracts = new ArrayList<PreferenceEntry>();

        // Watchlist contracts come from a separate SharedPreferences held statically by
        // ServerIpSelector, and are read even when the main store is not ready. When that holder
        // is null, the list stays empty and exports as an empty array.
        SharedPreferences prefs = ServerIpSelector.contractPrefs;
        if (prefs != null) {
            // Iteration goes through a HashMap key set, whose order is unspecified, so the order
            // of entries in ziXuanContract can differ between runs. Each key becomes its own
            // single-key object.
            HashMap<String, String> set = TradeUtils.getAllStringMap(prefs, true, 1);
            if (!set.isEmpty()) {
                Iterator<String> iter = set.keySet().iterator();
                while (iter.hasNext()) {
                    PreferenceEntry e = new PreferenceEntry();
                    e.prefKey = iter.next();
                    e.prefValue = set.get(e.prefKey);

                    settings.ziXuanContracts.add(e);
                }
            }
        }

        // 价格预警合约
        settings.priceWarningContracts = new ArrayList<WarningContractItem>();

        // Warnings are reloaded only when nothing has been loaded yet and the mode is 0. In any
        // other mode an unloaded list stays null, so priceWarningContract comes out empty.
        if (WarningManager.contractBeans == null && WarningManager.getWarningMode() == 0) {
            WarningManager.reloadContractWarnings();
        }
        // Copies each bean's id and value pair in list order. Each pair is later written as
        // {contractId: contractValue}.
        if (WarningManager.contractBeans != null && WarningManager.contractBeans.size() > 0) {
            for (int i = 0; i < WarningManager.contractBeans.size(); i++) {
                WarningContractBean wcb = WarningManager.contractBeans.get(i);
                WarningContractItem item = new WarningContractItem();
                item.contractId = wcb.getContractId();
                item.contractValue = wcb.getContractValue();

                settings.priceWarningContracts.add(item);
            }
        }

        // 最大委托量和最大委托手数的设置
        settings.upperOverAndOrderNums = new ArrayList<BreedPriceInfo>();
        SetInfoManager setInfoManager = SetInfoManager.getInstance();
        // Breed limits come from the files that SetInfoManager lists. A null list leaves
        // upperOverAndOrderNums empty.
        String[] fileNames = setInfoManager.listBreedFiles();
        if (fileNames != null) {
            for (int i = 0; i < fileNames.length; i++) {
                BreedPriceInfo bpi = new BreedPriceInfo();
                SetInfoBreedJson setInfoBreed2 = setInfoManager.readBreedJson2(fileNames[i]);
                // Flattens each breed into two strings. For marketId 6, pMark "XY", minPrice 1,
                // bidSuperPrice 500 and orderVol 20, marketKey is "6,XY" and priceInfo is
                // "1|500|20", exported as {"6,XY":"1|500|20"}.
                bpi.marketKey = setInfoBreed2.marketId + "," + setInfoBreed2.pMark;
                bpi.priceInfo = setInfoBreed2.minPrice + "|" + setInfoBreed2.bidSuperPrice + "|" + setInfoBreed2.orderVol;

                settings.upperOverAndOrderNums.add(bpi);
            }
        }

        settings.appVersion = TradeUtils.getFullVersion();
        // Data-format version of the exported document, fixed here rather than read from any
        // store.
        settings.sysFileVersion = "1.0.0"; // 系统文件的数据版本
    }

    /*
     * 数据模型
     */

    // 自选合约列表
    class PreferenceEntry {
        // 配置项Key
        public String prefKey;
        // 配置项值
        public String prefValue;
    }

    // 价格预警合约
    class WarningContractItem {
        /**
         * contractId becomes the JSON key and contractValue its value, so each item is one
         * single-key object in priceWarningContract.
         */
        public String contractId;
        public String contractValue;
    }

    /**
     * Holds one breed's limits, already flattened to strings by the constructor. putArrayToJson
     * writes it as {marketKey: priceInfo}.
     */
    class BreedPriceInfo {
        public String marketKey; //市场Id+品种
        public String priceInfo; //该品种下品种信息(最小变动价|最大委托量|最大委托手数)
    }

    // 设置类数据模型
    class SettingsData {

        /**
         * Filled from the addPositionToZiXuan preference and exported under the shorter name
         * isAddPositionToZX.
         */
        public boolean addPositionToZiXuan;

        // 是否结/平仓字段
        public boolean isSettleOrClose;
        // 内盘 外盘 股指 现货 其他
        public int neipanSettleOrCloseOpen;
        public int waipanSettleOrCloseOpen;
        public int sharesSettleOrCloseOpen;
        public int spotSettleOrCloseOpen;
        public int otherSettleOrCloseOpen;
        public int pfSettleOrCloseOpen;
        public int neipanSettleOrCloseChart;
        public int waipanSettleOrCloseChart;
        public int sharesSettleOrCloseChart;
        public int spotSettleOrCloseChart;
        public int otherSettleOrCloseChart;
        public boolean chartHourNum;

        // K线图横屏显示浮盈浮亏
        public boolean chartShowPosition;
        // 竖屏拖动K线
        public boolean portraitDragKline;

        /**
         * Nested holders are created eagerly, so the serializers can read their fields and lists
         * without null checks even when preferences were not ready.
         */
        public FuturesColumnSetting futuresColumns = new FuturesColumnSetting();

        public StockColumnSetting stockColumns = new StockColumnSetting();

        public StopLossSetting stopLoss = new StopLossSetting();

        /**
         * Read from openChartScreenLandscape with true as the fallback.
         */
        public boolean chartLandscape;

        public boolean isShowFutu;

        public boolean tradeOrNature;

        // K线页右侧最高价和最低价标识开关
        public HighLowSetting klineHighLow = new HighLowSetting();

        // 竖屏状态K线图右侧显示的默认指标
        public int chartViewKey;
        // K线图指标参数信息
        public ArrayList<IndexParam> chartIndexParams = new ArrayList<IndexParam>();
        // K线图当前显示的指标
        public ActiveIndexSetting activeIndex = new ActiveIndexSetting();
        // K线当前开启的自选周期
        public CycleSetting activeCycle = new CycleSetting();
        // 默认K线指标
        public DefaultIndexSetting defaultIndex = new DefaultIndexSetting();

        /*
         * 下单
         */

        // K线页默认合约
        public String standingContract;
        // 确认页
        public boolean takeOrderSure;
        // 撤单页
        public boolean cancelOrderSure;
        // 反手页
        public boolean reverseOrderSure;
        // 是否弹出下单结果面板
        public boolean showReturnMsg;
        // 接单方式
        public int takeOrderType;
        // 期货平仓是否快捷模式
        public boolean positionQuick;
        // 是否自动下单拆分
        public boolean orderAutoSplit;

        /*
         * 画线
         */

        // 挂单线
        public boolean chartShowHangLine;
        // 挂单盈亏
        public boolean chartShowWinLostLine;
        //有效性开关 对原单有效
        public boolean drawLineOrderValid;
        // 画线工具
        public boolean chartShowAnalysis;
        public boolean chartShowDrawLineOrder;
        // 预警线
        public boolean chartShowWarningLine;

        // 平仓单默认类型
        public int fanshouOrderType;

        // 画线下单价格
        public int drawLinePrice;

        // 自动止损和过线下单的 价格类型
        public int stopLossPriceType;
        public int stopProfitPriceType;
        public int optionStopLossPriceType;
        public int optionStopProfitPriceType;

        //新闻提醒
        public boolean newsWarn;
        public boolean clickPositionHands;

        // 系统设置
        public WarningStyleSetting warningSettings = new WarningStyleSetting();

        /**
         * Read from accessScreenLocked and exported as screenSleep.
         */
        public boolean screenSleep;

        public boolean runBackstage;

        /**
         * Read from kLineCountDownKey and exported as kLineCountDown.
         */
        public boolean kLineCountDown;
        // K线页是否显示涨跌停线
        public boolean klineUpperLowerPriceLine;

        // 记录App使用的版本信息
        public String appVersion;

        public String sysFileVersion; // 系统文件的数据版本号

        // 展期下单模式
        public boolean rollMode;
        // 是否开启现转期下单
        public boolean cashExchangeType;

        // 最大委托量和最大委托手数的设置
        public ArrayList<BreedPriceInfo> upperOverAndOrderNums = new ArrayList<BreedPriceInfo>();

        //记录是否被记忆的自选合约
        public ArrayList<PreferenceEntry> ziXuanContracts = new ArrayList<PreferenceEntry>();
        //价格预警合约
        public ArrayList<WarningContractItem> priceWarningContracts = new ArrayList<WarningContractItem>();

        public int upperPriceRelativeSetting; //涨停价对单下单设置
        public int condiAutoDelTriggered;

    }

    // 自动委托设置的配置
    class StopLossSetting {
        /**
         * Exported by stopLossToJson as isAutoStopLoss, isDrawLineAutoStopLoss, basicPriceType and
         * strategyType.
         */
        public boolean autoStopLoss;
        public boolean drawLineAutoStopLoss;
        public int basePriceStrategy;
        public int stopLossStrategy;
    }

    // 期货列表的自定义表头配置
    class FuturesColumnSetting {
        /**
         * Both lists start empty; the constructor replaces them only when preferences are ready.
         */
        public ArrayList<String> upDownColumns = new ArrayList<String>();
        public ArrayList<String> tradeVolColumns = new ArrayList<String>();
    }

    // 股票自选列表的自定义表头配置
    class StockColumnSetting {
        /**
         * Same shape as the futures holder, filled from the Stock-suffixed keys.
         */
        public ArrayList<String> upDownColumns = new ArrayList<String>();
        public ArrayList<String> tradeVolColumns = new ArrayList<String>();
    }

    /**
     * indexName is the preference key itself and becomes the JSON key; indexParam is the raw
     * stored string.
     */
    class IndexParam {
        public String indexName;
        public String indexParam;
    }

    /**
     * Exported by cycleToJson, which renames clickCycleBtnChangeCycle to tapCycleBtnChangeCycle
     * and cycleLocatedTop to tapCycleBtnPosition.
     */
    class CycleSetting {
        public boolean isActiveCycleOpen;
        public boolean clickCycleBtnChangeCycle;
        public boolean cycleLocatedTop;
        public String activeCycle;
        public int klineDefaultCycle;
        public boolean kLineChangeTime;
    }

    /**
     * Each field holds the raw stored string or null. activeIndexToJson writes them in the order
     * shape, trend, swing, opivol, tline.
     */
    class ActiveIndexSetting {
        public String shape;
        public String trend;

        public String swing;
        public String opivol;
        public String tline;
    }

    // K线页的最高价格和最低价格的显示配置
    class HighLowSetting {
        /**
         * The flag is exported as openHighLow, not as klineHighLow.
         */
        public boolean klineHighLow;
        public int highLowPercent;
    }

    // 预警方式的配置
    class WarningStyleSetting {
        /**
         * warningSettingsToJson writes these in the order weituo, chengjiao, chedan,
         * warningStyleKey, condiTouch, connectionStatus, which differs from the field order here.
         */
        public int weituo;
        public int chengjiao;
        public int chedan;
        public int warningStyle;
        public int condiTouch;
        public int connectionStatus;
    }

    /**
     * Four strings without a tline slot, exported by defaultIndexToJson.
     */
    class DefaultIndexSetting {
        public String shape;
        public String trend;
        public String swing;
        public String opivol;
    }

    /**
     * Static holder whose private fields the enclosing class reaches directly. Only a constructor
     * with a ready store writes them, so the last such writer decides what every instance exports.
     */
    public static class DeviateMarketSettings{
        private static boolean deviateMarketHint;
        private static boolean deviateMarketPoint;
        private static int deviateMarketHintValue;
        private static int deviateMarketPointValue;
    }

    /**
     * Builds a flat object from the four static values, exported as orderMarketHint. If a put
     * throws, the partly filled object is still returned.
     */
    private JSONObject deviateMarketToJson(){
        JSONObject deviateMarket=new JSONObject();
        try {
            deviateMarket.put("deviateMarketHint", DeviateMarketSettings.deviateMarketHint);
            deviateMarket.put("deviateMarketPoint",DeviateMarketSettings.deviateMarketPoint);
            deviateMarket.put("deviateMarketHintValue",DeviateMarketSettings.deviateMarketHintValue);
            deviateMarket.put("deviateMarketPointValue",DeviateMarketSettings.deviateMarketPointValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviateMarket;

    }

    /**
     * Returns an array of single-key objects such as
     * [{"indexActiveShape":...},{"indexActiveTrend":...}, ...] with five slots. A slot is appended
     * even when its value is null, leaving an empty object there. The local json shadows the
     * field, so this helper never touches the top-level object.
     */
    private JSONArray activeIndexToJson() {
        JSONArray shapeArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("indexActiveShape", settings.activeIndex.shape);
            shapeArray.put(json);

            JSONObject trendJson = new JSONObject();
            trendJson.put("indexActiveTrend", settings.activeIndex.trend);
            shapeArray.put(trendJson);

            JSONObject swingJson = new JSONObject();
            swingJson.put("indexActiveSwing", settings.activeIndex.swing);
            shapeArray.put(swingJson);

            JSONObject opivolJson = new JSONObject();
            opivolJson.put("indexActiveOpivol", settings.activeIndex.opivol);
            shapeArray.put(opivolJson);

            JSONObject tlineJson = new JSONObject();
            // The JSON name is fixed here, independent of the preference key
            // AppConstants.activeTlineKey.
            tlineJson.put("indexActiveTline", settings.activeIndex.tline);
            shapeArray.put(tlineJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shapeArray;
    }

    /**
     * Same layout as activeIndexToJson, with four slots and no tline entry.
     */
    private JSONArray defaultIndexToJson() {
        JSONArray shapeArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("defaultIndexShape", settings.defaultIndex.shape);
            shapeArray.put(json);

            JSONObject trendJson = new JSONObject();
            trendJson.put("defaultIndexTrend", settings.defaultIndex.trend);
            shapeArray.put(trendJson);

            JSONObject swingJson = new JSONObject();
            swingJson.put("defaultIndexSwing", settings.defaultIndex.swing);
            shapeArray.put(swingJson);

            JSONObject opivolJson = new JSONObject();
            opivolJson.put("defaultIndexOpivol", settings.defaultIndex.opivol);
            shapeArray.put(opivolJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shapeArray;
    }

    /**
     * Two single-key objects in a fixed order; with the switch on and a percent of 5, the result
     * is [{"openHighLow":true},{"highLowPercent":5}].
     */
    private JSONArray highLowToJson() {
        JSONArray shapeArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("openHighLow", settings.klineHighLow.klineHighLow);
            shapeArray.put(json);

            JSONObject trendJson = new JSONObject();
            trendJson.put("highLowPercent", settings.klineHighLow.highLowPercent);
            shapeArray.put(trendJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shapeArray;
    }

    // 期货列表自定义表头内容 转成Json数组
    private JSONObject futuresColumnsToJson() {
        JSONObject json = new JSONObject();
        JSONArray upDownColumn = new JSONArray();
        JSONArray tradeVolColumn = new JSONArray();

        try {
            // Copies each list into a JSONArray in stored order. An empty list produces an empty
            // array rather than a missing key.
            for (int i = 0; i < settings.futuresColumns.upDownColumns.size(); i++) {
                upDownColumn.put(settings.futuresColumns.upDownColumns.get(i));
            }

            for (int i = 0; i < settings.futuresColumns.tradeVolColumns.size(); i++) {
                tradeVolColumn.put(settings.futuresColumns.tradeVolColumns.get(i));
            }

            json.put("upDownColumn", upDownColumn);
            json.put("tradeVolColumn", tradeVolColumn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    // 股票自选自定义表头内容 转成Json数组
    private JSONObject stockColumnsToJson() {
        // Same output shape as futuresColumnsToJson. Only the parent key stockTitleSetting tells
        // the two apart.
        JSONObject json = new JSONObject();

        JSONArray upDownColumn = new JSONArray();
        JSONArray tradeVolColumn = new JSONArray();

        try {
            for (int i = 0; i < settings.stockColumns.upDownColumns.size(); i++) {
                upDownColumn.put(settings.stockColumns.upDownColumns.get(i));
            }

            for (int i = 0; i < settings.stockColumns.tradeVolColumns.size(); i++) {
                tradeVolColumn.put(settings.stockColumns.tradeVolColumns.get(i));
            }

            json.put("upDownColumn", upDownColumn);
            json.put("tradeVolColumn", tradeVolColumn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // 设置 自动委托单
    private JSONObject stopLossToJson() {
        // Flat object of the four auto-order values, with JSON names that differ from the field
        // names.
        JSONObject stopLoss = new JSONObject();
        try {
            stopLoss.put("isAutoStopLoss", settings.stopLoss.autoStopLoss);
            stopLoss.put("isDrawLineAutoStopLoss", settings.stopLoss.drawLineAutoStopLoss);

            stopLoss.put("basicPriceType", settings.stopLoss.basePriceStrategy);
            stopLoss.put("strategyType", settings.stopLoss.stopLossStrategy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stopLoss;
    }

    // 设置 预警核心参数 - JSONArray
    private JSONArray warningSettingsToJson() {
        // Six single-key objects, in an order that differs from WarningStyleSetting's field order.
        // warningStyle is exported as warningStyleKey.
        JSONArray warningArray = new JSONArray();
        JSONObject weituo = new JSONObject();
        try {
            weituo.put("weituo", settings.warningSettings.weituo);
            warningArray.put(weituo);

            JSONObject cj = new JSONObject();
            cj.put("chengjiao", settings.warningSettings.chengjiao);
            warningArray.put(cj);

            JSONObject ct = new JSONObject();
            ct.put("chedan", settings.warningSettings.chedan);
            warningArray.put(ct);

            JSONObject ws = new JSONObject();
            ws.put("warningStyleKey", settings.warningSettings.warningStyle);
            warningArray.put(ws);

            JSONObject cond = new JSONObject();
            cond.put("condiTouch", settings.warningSettings.condiTouch);
            warningArray.put(cond);

            JSONObject cs = new JSONObject();
            cs.put("connectionStatus", settings.warningSettings.connectionStatus);
            warningArray.put(cs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return warningArray;
    }

    /**
     * Six single-key objects. A null activeCycle leaves an empty object in the fourth slot, so
     * consumers cannot rely on every slot holding its key.
     */
    private JSONArray cycleToJson() {
        JSONArray shapeArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("isActiveCycleOpen", settings.activeCycle.isActiveCycleOpen);
            shapeArray.put(json);

            JSONObject clickCycleBtnFlag = new JSONObject();
            clickCycleBtnFlag.put("tapCycleBtnChangeCycle", settings.activeCycle.clickCycleBtnChangeCycle);
            shapeArray.put(clickCycleBtnFlag);

            JSONObject cycleLocatedTopFlag = new JSONObject();
            cycleLocatedTopFlag.put("tapCycleBtnPosition", settings.activeCycle.cycleLocatedTop);
            shapeArray.put(cycleLocatedTopFlag);

            JSONObject activeCycleKey = new JSONObject();
            activeCycleKey.put("activeCycle", settings.activeCycle.activeCycle);
            shapeArray.put(activeCycleKey);

            JSONObject klineDefaultCycleKey = new JSONObject();
            klineDefaultCycleKey.put("klineDefaultCycle", settings.activeCycle.klineDefaultCycle);
            shapeArray.put(klineDefaultCycleKey);

            JSONObject kLineChangeTimeKey = new JSONObject();
            kLineChangeTimeKey.put("kLineChangeTime", settings.activeCycle.kLineChangeTime);
            shapeArray.put(kLineChangeTimeKey);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shapeArray;
    }

    /*
     * 设置项转Json方法
     */
    public String toJsonString() {
        // Rebuilt on every call so repeated calls do not accumulate stale keys. This must happen
        // before the putArrayToJson calls below, because they add their arrays to this field.
        json = new JSONObject();
        try {
            // Keys are written in this sequence, but JSONObject gives no ordering guarantee for
            // the output text. Theme values further down are read from ThemePrefs at this moment
            // rather than from the constructor's snapshot.
            json.put("isSettleOrClose", settings.isSettleOrClose);
            // 内盘 外盘 股指 现货 其他
            json.put("isSettleOrCloseOrOpenNeipan", settings.neipanSettleOrCloseOpen);
            json.put("isSettleOrCloseOrOpenWaipan", settings.waipanSettleOrCloseOpen);
            json.put("isSettleOrCloseOrOpenShares", settings.sharesSettleOrCloseOpen);
            json.put("isSettleOrCloseOrOpenSpot", settings.spotSettleOrCloseOpen);
            json.put("isSettleOrCloseOrOpenOther", settings.otherSettleOrCloseOpen);
            json.put("isSettleOrCloseOrOpenPF", settings.pfSettleOrCloseOpen);

            json.put("isSettleOrCloseOrOpenNeipan_chart", settings.neipanSettleOrCloseChart);
            json.put("isSettleOrCloseOrOpenWaipan_chart", settings.waipanSettleOrCloseChart);
            json.put("isSettleOrCloseOrOpenShares_chart", settings.sharesSettleOrCloseChart);
            json.put("isSettleOrCloseOrOpenSpot_chart", settings.spotSettleOrCloseChart);
            json.put("isSettleOrCloseOrOpenOther_chart", settings.otherSettleOrCloseChart);

            // 设置 自动委托单
            json.put("stopLossParamSetting", stopLossToJson());

            // Both column helpers return objects with the keys upDownColumn and tradeVolColumn;
            // the parent key separates futures from stock.
            json.put("futuresTitleSetting", futuresColumnsToJson());

            json.put("stockTitleSetting", stockColumnsToJson());

            json.put("chartLandscape", settings.chartLandscape);

            json.put("isShowFutu", settings.isShowFutu);
            json.put("isAddPositionToZX", settings.addPositionToZiXuan);
            json.put("tradeOrNature", settings.tradeOrNature);

            json.put("chartHourNum", settings.chartHourNum);

            json.put("chartShowPosition", settings.chartShowPosition);
            json.put("portraitDragKline", settings.portraitDragKline);
            // klineHighLow holds the array from highLowToJson, while chartQuoteContent is the raw
            // chartViewKey integer.
            json.put("klineHighLow", highLowToJson());
            json.put("chartQuoteContent", settings.chartViewKey);

            // Adds chartIndexParam by writing to the shared json field rather than through a
            // return value. An empty list still yields an empty array.
            putArrayToJson("chartIndexParam", settings.chartIndexParams);

            // Active indices and cycle settings are nested arrays, not flat objects, matching
            // their helpers.
            json.put("chartIndexActive", activeIndexToJson());
            json.put("chartZhouQiSet", cycleToJson());

            json.put("confirmOrders", settings.takeOrderSure);
            json.put("confirmRevokeOrder", settings.cancelOrderSure);
            json.put("confirmReverseOrder", settings.reverseOrderSure);
            json.put("showReturnMsg", settings.showReturnMsg);

            json.put("takeOrderStyle", settings.takeOrderType);
            // 期货平仓是否快捷模式
            json.put("positionQuickOperation", settings.positionQuick);
            // 挂单/智能下单拆分单开关
            json.put("orderAutoSplit", settings.orderAutoSplit);

            json.put("chartShowHangLine", settings.chartShowHangLine);
            json.put("chartShowWinLostLine", settings.chartShowWinLostLine);
            json.put("chartShowAnalysis", settings.chartShowAnalysis);

            json.put("chartShowDrawLineOrder", settings.chartShowDrawLineOrder);
            json.put("chartShowWarningLine", settings.chartShowWarningLine);
            json.put("standingContract", settings.standingContract);
            json.put("fanshouOrderType",settings.fanshouOrderType);
            json.put("drawLinePrice", settings.drawLinePrice);

            // 自动止损和过线下单价格类型
            json.put("stopLossPriceType", settings.stopLossPriceType);
            json.put("stopProfitPriceType", settings.stopProfitPriceType);
            json.put("optionStopLossPriceType", settings.optionStopLossPriceType);
            json.put("optionStopProfitPriceType", settings.optionStopProfitPriceType);

            json.put("clickPositionHands", settings.clickPositionHands);

            json.put("newsWarn", settings.newsWarn);

            // 平仓单对原单有效性开关
            json.put("drawLineOrderValid", settings.drawLineOrderValid);
            // 展期下单开关
            json.put("rollMode", settings.rollMode);
            //现转期下单开关
            json.put("cashExchangeType", settings.cashExchangeType);
            // 偏离市价
            json.put("orderMarketHint", deviateMarketToJson());

            // 系统设置的预警方式
            json.put("warningWaySet", warningSettingsToJson());

            // 皮肤设置 白天模式/夜间模式
            json.put("colorType", ThemePrefs.getIntValue("theme", 1));
            // 暗转换要素
            json.put("darkThemeSetting", ThemePrefs.getStringValue("darkThemeSetting", ""));
            // 亮转换要素
            json.put("lightThemeSetting", ThemePrefs.getStringValue("lightThemeSetting", ""));

            // 配置 访问屏幕锁定的关闭/呼出 后台运行开关
            json.put("screenSleep", settings.screenSleep);
            json.put("runBackstage", settings.runBackstage);

            json.put("kLineCountDown", settings.kLineCountDown);
            json.put("KlineUpperLowerPriceLine", settings.klineUpperLowerPriceLine);
            // Exported as an array of four single-key objects, built like chartIndexActive.
            json.put("defaultIndex", defaultIndexToJson());

            // 自选合约
            putArrayToJson("ziXuanContract", settings.ziXuanContracts);
            // 价格预警合约
            putArrayToJson("priceWarningContract", settings.priceWarningContracts);

            // Breed limits become [{"6,XY":"1|500|20"}, ...]. Like the other list keys, this one
            // is left out entirely if putArrayToJson hits a JSONException.
            putArrayToJson("upperOverAndOrderNum", settings.upperOverAndOrderNums); // 最大委托量和最大委托手数的设置

            // The version strings come from the constructor snapshot, with sysFileVersion fixed
            // there.
            json.put("appVersion", settings.appVersion);

            // 配置文件版本信息
            json.put("sysFileVersion", settings.sysFileVersion);

            json.put("upperPriceRelativeSetting",settings.upperPriceRelativeSetting);//涨停价对单下单设置

            json.put("condiAutoDelTriggered",settings.condiAutoDelTriggered);//条件单成交后是否自动删除

            // Stored only after every put has succeeded. A JSONException above skips this line, so
            // the earlier text is returned.
            jsonText = json.toString();

        } catch (JSONException e) {
            // Logs and prints the failure, then falls through to return the stale jsonText instead
            // of throwing.
            AppLogger.logException("\u8f6c\u5316\u4e3aJson\u683c\u5f0f\u62a5\u9519(changeDateToJson)", e, false);
            e.printStackTrace();
        }
        return jsonText;
    }

    // Arraylist转化成json格式
    private void putArrayToJson(String name, ArrayList<?> array) {
        // A null name or list adds nothing, so the key is absent rather than an empty array.
        if (name == null || array == null) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject arrayJson = new JSONObject();
        try {
            for (int i = 0; i < array.size(); i++) {
                // This loop-local json shadows the field only inside the loop. Each element
                // becomes its own single-key object, so equal keys from different elements do not
                // overwrite each other.
                JSONObject json = new JSONObject();
                // chartIndexParam
                Object t = array.get(i);
                // Dispatches on the runtime type across the four holder types the constructor
                // builds. An element of any other type still appends an empty object.
                if (t instanceof IndexParam) {
                    // A null value makes JSONObject.put drop the key, leaving an empty object in
                    // that slot.
                    json.put(((IndexParam) t).indexName, ((IndexParam) t).indexParam);
                    // ziXuanContract
                } else if (t instanceof PreferenceEntry) {
                    json.put(((PreferenceEntry) t).prefKey, ((PreferenceEntry) t).prefValue);
                    // price warning contract
                } else if (t instanceof WarningContractItem) {
                    json.put(((WarningContractItem) t).contractId, ((WarningContractItem) t).contractValue);
                } else if (t instanceof BreedPriceInfo) { // 最大委托量和最大委托手数的设置
                    json.put(((BreedPriceInfo) t).marketKey, ((BreedPriceInfo) t).priceInfo);
                }
                jsonArray.put(json);
            }
            // Outside the loop, json names the field again, so the array is added to the top-level
            // object toJsonString is building.
            json.put(name, jsonArray);
        } catch (JSONException e) {
            // On failure the key is not added, and toJsonString continues with the remaining
            // settings.
            AppLogger.logException("\u8f6c\u5316\u4e3aJson\u683c\u5f0f\u62a5\u9519(changeArrayDateToJson)", e, false);
            e.printStackTrace();
        }
    }
}
