/*
 * Copies user settings between local preference stores and a CloudSystemSettingBean, in both
 * directions. For upload, the package-level load and read methods each fill one part of a
 * SystemSettingFun. Their sources are SharedPrefs, AppUtils, ThemePrefs, the SetInfoManager breed
 * files or static AppConstants lists, and each method works on its own, so a caller can run only
 * the parts it needs. The public applyCloudSettings(bean, context) goes the other way: it writes
 * each downloaded group into local preferences in one fixed order, and some steps also rebuild
 * static caches such as AppConstants.activeCycles, AppConstants.optionQuoteTitles and
 * ContractCache.tradeKeys. Many numeric codes are written only when they match a known set, so an
 * unknown code keeps the local value. Several steps set instance flags when a stored value really
 * changes; except futuresTitleSynced these are only ever set, so they stay true for the life of
 * the shared instance and are read through the public getters.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean;
import app.core.common.SharedPrefs;
import core.helper.base.log.LogHelper;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.FuturesTitleSetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.HideVarietySetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.HideVarietySettings;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.StockTitleSetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.StopLossParamSetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.SystemSettingFun;
import com.dorrazo.bamboo.sets.ConfigSetHideVarietyActivity;
import com.dorrazo.bamboo.trans.option.PushConfig;
import app.draw.util.common.AppUtils;
import app.serverip.ContractCache;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import app.common.log.AppLogger;
import app.channel.dialog.DialogUtil;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import com.dorrazo.advanced.communication.market.struct.ContractGroup;
import com.dorrazo.bamboo.bizlogic.io.holder.IndexFlagHolder;
import app.serverip.ServerIpSelector;
import java.util.HashMap;
import java.util.Map;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import java.io.IOException;
import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import org.greenrobot.eventbus.EventBus;
import android.database.Cursor;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.ChartIndexParam;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.KLineCycleSetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.KLineCycleSetting.ActiveCycleSetting;
import com.dorrazo.advanced.communication.market.struct.MarketContractInfo;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

/**
 * Instances hold no settings themselves; apart from constants and two fixed code arrays they carry
 * only boolean flags that the apply path sets and the public getters expose.
 */
public class CloudSettingApplier {
    /**
     * Shared instance created lazily by getInstance; because it is public and static, any code can
     * read or replace it directly.
     */
    public static CloudSettingApplier instance = null;
    private boolean enabled;
    private boolean initialized;
    private boolean loaded;
    private boolean uploading;
    private boolean downloading;
    private boolean applying;
    private boolean saving;
    private boolean changed;
    //交易参数设置
    private static final String stockMarketId = "0";
    /**
     * Market id strings are parsed with Integer.parseInt when an upload row is built.
     * stockMarketId goes with the row whose pMark is "stock" and this one with the row whose pMark
     * is "usStock"; breed-file rows carry their own market id.
     */
    private static final String usStockMarketId = "58";

    /**
     * pMark codes checked in the pre-1.2.3 branch of the trade-parameter apply. For a matching
     * breed, the stop spreads, and for one platform the minPrice too, go through
     * TradeUtils.adjustPriceByTick before being divided into points.
     */
    private final String[] marketCodes = new String[]{"ZW", "ZS", "ZC", "ZO", "XW", "XK", "XC"};

    /**
     * 另一半设置读写（EditTextTouchListener）的共用实例，首次使用时创建。
     */
    private EditTextTouchListener settingReader() {
        // The helper is kept in EditTextTouchListener's own static field, so this class and any
        // other user of that field share one object; a new one is made only while the field is
        // null.
        if (EditTextTouchListener.instance == null) {
            EditTextTouchListener.instance = new EditTextTouchListener();
        }
        return EditTextTouchListener.instance;
    }

    /**
     * Check-and-create on the first call; later calls return the same object, so the change flags
     * persist across downloads as long as callers go through getInstance.
     */
    public static CloudSettingApplier getInstance() {
        if (instance == null) {
            instance = new CloudSettingApplier();
        }
        return instance;
    }

    /*
     * 期权止损默认价格设置
     * **/
    void loadOptionStopLossPriceType(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        // Each branch re-reads the same key with default 1. Only the codes 1, 4 and 3 are copied,
        // so a stored 2 or any other value leaves the option stop-loss type unset on the upload
        // object; a key never written uploads 1.
        try {
            if (SharedPrefs.readIntPref("stoplossOptionPriceTypeIdKey", 1) == 1)
                systemSettingFun.setOptionStopLossPriceType(1);
            else if (SharedPrefs.readIntPref("stoplossOptionPriceTypeIdKey", 1) == 4)
                systemSettingFun.setOptionStopLossPriceType(4);
            else if (SharedPrefs.readIntPref("stoplossOptionPriceTypeIdKey", 1) == 3)
                systemSettingFun.setOptionStopLossPriceType(3);
            LogHelper.enqueueLog("Other", "Other", "读取了--期权止损默认价格设置");
        } catch (Exception e) {
            // A failure is only logged, so the caller's remaining load steps still run and this
            // field simply stays unset.
            LogHelper.logException("读取期权止损默认价格设置异常:", e, false);
        }
    }

    /*
     * 止损默认价格设置
     * **/
    void loadStopLossPriceType(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        // Same 1/4/3 filter as the option variant, but the default is 4, so a key never written
        // uploads 4 rather than 1; applyStopLossPriceType writes back into this key with the same
        // filter.
        try {
            if (SharedPrefs.readIntPref("stoplossPriceTypeIdKey", 4) == 1)
                systemSettingFun.setStopLossPriceType(1);
            else if (SharedPrefs.readIntPref("stoplossPriceTypeIdKey", 4) == 4)
                systemSettingFun.setStopLossPriceType(4);
            else if (SharedPrefs.readIntPref("stoplossPriceTypeIdKey", 4) == 3)
                systemSettingFun.setStopLossPriceType(3);
            LogHelper.enqueueLog("Other", "Other", "读取了--止损默认价格设置");
        } catch (Exception e) {
            LogHelper.logException("读取止损默认价格设置:", e, false);
        }
    }

    void loadKLineCycleSettings(CloudSystemSettingBean.SystemSettingFun systemSettingFun, Context context) {
        try {
            // Each boolean pref becomes 1 or 0 on the upload object; applyKLineCycleSettings turns
            // the numbers back into the same keys, treating 1 as true and any other value as
            // false.
            CloudSystemSettingBean.KLineCycleSetting kLineCycleSetting = new CloudSystemSettingBean.KLineCycleSetting();
            // The defaults here (true, false, true, true, true) decide what a fresh install
            // uploads; the apply side also reads tradeOrNature with default true when checking
            // whether the value changed.
            if (SharedPrefs.readBoolPref("tradeOrNature", true))
                kLineCycleSetting.setTradeOrNature(1);
            else
                kLineCycleSetting.setTradeOrNature(0);
            if (SharedPrefs.readBoolPref("isActiveCycleOpen", false))
                kLineCycleSetting.setActiveCyclePopStyle(1);
            else
                kLineCycleSetting.setActiveCyclePopStyle(0);
            if (SharedPrefs.readBoolPref("clickCycleBtnKey", true))
                kLineCycleSetting.setTapCycleBtnChangeCycle(1);
            else
                kLineCycleSetting.setTapCycleBtnChangeCycle(0);
            if (SharedPrefs.readBoolPref("isCycleLocatedTop", true))
                kLineCycleSetting.setTapCycleBtnPosition(1);
            else
                kLineCycleSetting.setTapCycleBtnPosition(0);
            if (SharedPrefs.readBoolPref("kLineChangeTimeKey", true))
                kLineCycleSetting.setQuickChangeCycle(1);
            else
                kLineCycleSetting.setQuickChangeCycle(0);
            // Each activeCycleList entry is "<step><unit text>,<cycle code>". The first part is
            // split into its first digit run and its first non-digit run. Example: "15" followed
            // by the minute unit string, with code 3, yields step 15, unit 1 and classify 0.
            if (AppConstants.activeCycleList != null) {
                ArrayList<CloudSystemSettingBean.KLineCycleSetting.ActiveCycleSetting> activeCycleSettingList = new ArrayList<>();
                for (String activeCycleSetting : AppConstants.activeCycleList) {
                    // An entry without a comma makes index 1 throw; the outer catch then abandons
                    // the whole method, so setkLineCycleSetting is never called and no cycle
                    // settings are uploaded.
                    String unit = activeCycleSetting.split(",")[0];
                    String classify = activeCycleSetting.split(",")[1];

                    String stepLengthStr = "";
                    String unitStr = "";
                    // The patterns are compiled on every pass and find() keeps only the first
                    // match, so in text with digits on both sides of the unit only the leading
                    // digits count as the step.
                    Pattern p1 = Pattern.compile("\\d+");
                    Matcher m1 = p1.matcher(unit);
                    if (m1.find())
                        stepLengthStr = m1.group(0);
                    Pattern p2 = Pattern.compile("\\D+");
                    Matcher m2 = p2.matcher(unit);
                    if (m2.find())
                        unitStr = m2.group(0);
                    // Entries missing either the number or the unit are skipped rather than
                    // uploaded with a zero step or an empty unit.
                    if (TextUtils.isEmpty(stepLengthStr) || TextUtils.isEmpty(unitStr))
                        continue;
                    CloudSystemSettingBean.KLineCycleSetting.ActiveCycleSetting activeCycleSetting1 = new CloudSystemSettingBean.KLineCycleSetting.ActiveCycleSetting();
                    activeCycleSetting1.setStepLength(Integer.parseInt(stepLengthStr));
                    // These are the unit codes that addActiveCycle switches on when applying:
                    // second 8, minute 1, hour 2, day 3, week 4, month 5, quarter 6, year 7. Unit
                    // text that matches no resource string leaves the unit unset, but the entry is
                    // still added.
                    if (context.getResources().getString(R.string.kLine_cycle_unit_second).equals(unitStr))
                        activeCycleSetting1.setUnit(8);
                    else if (context.getResources().getString(R.string.kLine_cycle_unit_minute).equals(unitStr))
                        activeCycleSetting1.setUnit(1);
                    else if (context.getResources().getString(R.string.kLine_cycle_unit_hour).equals(unitStr))
                        activeCycleSetting1.setUnit(2);
                    else if (context.getResources().getString(R.string.kLine_cycle_unit_day).equals(unitStr))
                        activeCycleSetting1.setUnit(3);
                    else if (context.getResources().getString(R.string.kLine_cycle_unit_week).equals(unitStr))
                        activeCycleSetting1.setUnit(4);
                    else if (context.getResources().getString(R.string.kLine_cycle_unit_month).equals(unitStr))
                        activeCycleSetting1.setUnit(5);
                    else if (context.getResources().getString(R.string.kLine_cycle_unit_quarter).equals(unitStr))
                        activeCycleSetting1.setUnit(6);
                    else if (context.getResources().getString(R.string.kLine_cycle_unit_year).equals(unitStr))
                        activeCycleSetting1.setUnit(7);
                    // Codes above 230 are custom cycles, the same threshold
                    // applyKLineCycleSettings uses. addActiveCycle builds such codes by joining a
                    // type value of 23 to 28 with the step (23 and 7 give 237), while fixed codes
                    // stay at 51 or below.
                    if (Integer.parseInt(classify) > 230)
                        activeCycleSetting1.setClassify(1);
                    else
                        activeCycleSetting1.setClassify(0);
                    activeCycleSettingList.add(activeCycleSetting1);
                }
                kLineCycleSetting.setActiveCycleSetting(activeCycleSettingList);
            }
            // Attached even when activeCycleList is null, so the five switches are uploaded
            // without an active-cycle list.
            systemSettingFun.setkLineCycleSetting(kLineCycleSetting);
            LogHelper.enqueueLog("Other", "Other", "读取了--本地周期设置");
        } catch (Exception e) {
            LogHelper.logException("读取本地周期设置:", e, false);
        }
    }

    void loadClearPositionsOrderType(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // Default 1 with the 1/4/3 filter; applyClearPositionsPriceType writes the same three
            // codes back through AppUtils.putInt.
            if (SharedPrefs.readIntPref("clearPositionsDefaultPriceType", 1) == 1)
                systemSettingFun.setClearPositionsOrderType(1);
            else if (SharedPrefs.readIntPref("clearPositionsDefaultPriceType", 1) == 4)
                systemSettingFun.setClearPositionsOrderType(4);
            else if (SharedPrefs.readIntPref("clearPositionsDefaultPriceType", 1) == 3)
                systemSettingFun.setClearPositionsOrderType(3);
            LogHelper.enqueueLog("Other", "Other", "读取了--清仓价格设置");
        } catch (Exception e) {
            LogHelper.logException("读取清仓价格设置:", e, false);
        }
    }

    /*
     * 云端自编指标参数设置
     * **/
    void loadCloudIndexParams(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // The stored JSON text is passed on without parsing, so an absent key uploads an empty
            // string.
            systemSettingFun.setCloudIndexParamInfos(SharedPrefs.readStringPref("cloudIndexJson", ""));
            LogHelper.enqueueLog("Other", "Other", "读取了--云端自编指标参数设置");
        } catch (Exception e) {
            LogHelper.logException("读取云端自编指标参数设置:", e, false);
        }
    }

    void loadTradeParamSettings(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            ArrayList<CloudSystemSettingBean.TradeParamSetting> tradeParamSettings = new ArrayList<>();
            // Builds one TradeParamSetting per stored breed file, then optional stock and US stock
            // rows; the list is attached only when non-empty. The private applyCloudSettings
            // overload reverses this: it deletes all breed files and rewrites them from the
            // downloaded rows.
            SetInfoManager infoManager = SetInfoManager.getInstance();
            // A null file list skips the breed rows, but the stock rows are still considered.
            String[] files = infoManager.listBreedFiles();
            if (files != null) {
                for (String file : files) {
                    // A null breed or a non-numeric marketId throws. The catch then drops every
                    // row gathered so far, because setTradeParamSetting is only reached at the
                    // end.
                    SetInfoBreedJson breedJson = infoManager.readBreedJson2(file);

                    CloudSystemSettingBean.TradeParamSetting tradeParamSetting = new CloudSystemSettingBean.TradeParamSetting();
                    tradeParamSetting.setMarketId(Integer.parseInt(breedJson.marketId));

                    String pmark = breedJson.pMark;  //期权mark会有_o
                    // Option breeds carry a pMark ending in "_o". When the last "_" part is
                    // exactly "o", the two-character suffix is cut and the row is flagged as an
                    // option with the product name. Example: "AB_o" uploads pMark "AB" with
                    // isOption 1, while "AB_on" stays whole. The apply side appends "_o" again.
                    if (!TextUtils.isEmpty(pmark) && pmark.split("_").length > 1 && "o".equals(pmark.split("_")[pmark.split("_").length - 1])) {
                        pmark = pmark.substring(0, pmark.length() - 2);
                        tradeParamSetting.setIsOption(1);
                        tradeParamSetting.setOptionClassName(breedJson.pName);
                    }
                    tradeParamSetting.setpMark(pmark);
                    tradeParamSetting.setOrderNum(breedJson.orderVol);
                    // Super prices go up as the text of the stored numbers, with their signs
                    // unchanged.
                    tradeParamSetting.setUpperPriceBid(String.valueOf(breedJson.bidSuperPrice));
                    tradeParamSetting.setUpperPriceAsk(String.valueOf(breedJson.askSuperPrice));


                    // Math.abs drops any sign, and passing through BigDecimal avoids exponent
                    // notation in the text. Example: a stopLoss of -1.0E-4 gives the string
                    // "1.0E-4", which toPlainString renders as "0.00010".
                    BigDecimal bd1 = new BigDecimal(String.valueOf(Math.abs(breedJson.stopLoss)));
                    BigDecimal bd2 = new BigDecimal(String.valueOf(Math.abs(breedJson.stopWin)));
                    tradeParamSetting.setStopLossSpread(bd1.toPlainString());
                    tradeParamSetting.setStopProfitSpread(bd2.toPlainString());
                    tradeParamSetting.setMinPrice(breedJson.minPrice);
                    // Point counts and the default tolerance go up as decimal text; the apply side
                    // uses them only when they parse as positive numbers.
                    tradeParamSetting.setLossPoint(breedJson.lossPoint + "");
                    tradeParamSetting.setProfitPoint(breedJson.profitPoint + "");
                    tradeParamSetting.setDefaultToleratePoint(breedJson.otcDefaultPoint + "");
                    tradeParamSettings.add(tradeParamSetting);
                }
            }
            // A stock row is added only when the bid and ask super values are not both 0.03. The
            // getters return text, so a non-numeric value throws here and the catch drops the
            // breed rows as well.
            if (!(Float.parseFloat(TradeUtils.getStockBidSuper()) == 0.03f && Float.parseFloat(TradeUtils.getStockAskSuper()) == 0.03f)) {
                CloudSystemSettingBean.TradeParamSetting stockParamSetting = new CloudSystemSettingBean.TradeParamSetting();
                stockParamSetting.setMarketId(Integer.parseInt(stockMarketId));
                stockParamSetting.setpMark("stock");
                stockParamSetting.setUpperPriceBid(TradeUtils.getStockBidSuper());
                stockParamSetting.setUpperPriceAsk(TradeUtils.getStockAskSuper());
                tradeParamSettings.add(stockParamSetting);
            }
            // Same rule for US stock, using its own getters and the market id in usStockMarketId.
            if (!(Float.parseFloat(TradeUtils.getUsStockBidSuper()) == 0.03f && Float.parseFloat(TradeUtils.getUsStockAskSuperValue()) == 0.03f)) {
                CloudSystemSettingBean.TradeParamSetting usStockParamSetting = new CloudSystemSettingBean.TradeParamSetting();
                usStockParamSetting.setMarketId(Integer.parseInt(usStockMarketId));
                usStockParamSetting.setpMark("usStock");
                usStockParamSetting.setUpperPriceBid(TradeUtils.getUsStockBidSuper());
                usStockParamSetting.setUpperPriceAsk(TradeUtils.getUsStockAskSuperValue());
                tradeParamSettings.add(usStockParamSetting);
            }
            // An empty list leaves the field untouched rather than uploading an empty array.
            if (tradeParamSettings.size() > 0)
                systemSettingFun.setTradeParamSetting(tradeParamSettings);
            LogHelper.enqueueLog("Other", "Other", "读取了--超价和默认下单手数设置");
        } catch (Exception e) {
            LogHelper.logException("读取超价和默认下单手数设置:", e, false);
        }
    }

    /*
     * 超价基准价
     * **/
    void loadContractBasePrice(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // Default 2. Any exception also uploads 2, and unlike most loaders nothing is logged
            // in that case.
            systemSettingFun.setContractBasePrice(SharedPrefs.readIntPref("upperPriceBaseKey", 2));
            LogHelper.enqueueLog("Other", "Other", "读取了--超价基准价");
        } catch (Exception e) {
            systemSettingFun.setContractBasePrice(2);
        }
    }

    /*
     * 触发后删除：条件单触发后自动删除
     * **/
    void loadCondiAutoDelTriggered(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // Default 0, and the catch also uploads 0 without logging.
            systemSettingFun.setCondiAutoDelTriggered(SharedPrefs.readIntPref("condiAutoDelKey", 0));
            LogHelper.enqueueLog("Other", "Other", "读取了--条件单自动删除已触发");
        } catch (Exception e) {
            systemSettingFun.setCondiAutoDelTriggered(0);
        }
    }

    /*
     * 自定义标题栏：旧字段只保留前几项，New为截取后的值，More为完整值
     * **/
    void loadCustomTitleIds(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        // Each of five comma-separated id lists is uploaded in three forms: the plain and New
        // fields get a copy cut to a fixed count, and More gets the full string. The caps are 3
        // for market, 4 for detail, time line and K-line, and 2 for trade.
        Integer[] maxCounts = new Integer[5];
        maxCounts[0] = 3;
        Integer four = 4;
        maxCounts[1] = four;
        maxCounts[2] = four;
        maxCounts[3] = four;
        maxCounts[4] = 2;
        // All five keys default to empty. An empty string splits into one empty part, which is
        // under every cap, so empty text is uploaded in all three forms.
        String marketIds = SharedPrefs.readStringPref("marketSelIDsSavekey", "");
        String detailIds = SharedPrefs.readStringPref("detailSelIDsSavekey", "");
        String tlineIds = SharedPrefs.readStringPref("tlineSelIDsSavekey", "");
        String klineIds = SharedPrefs.readStringPref("klineSelIDsSavekey", "");
        String tradeIds = SharedPrefs.readStringPref("tradeSelIDsSavekey", "");
        String[] marketParts = marketIds.split(",");
        String marketIdsNew;
        // Only the first cap-many parts are rejoined. Example: market "1,2,3,4" has four parts,
        // more than 3, so the plain and New fields get "1,2,3" while More keeps "1,2,3,4"; spaces
        // inside parts stay as stored.
        if (marketParts.length > maxCounts[0].intValue()) {
            marketIdsNew = marketParts[0] + "," + marketParts[1] + "," + marketParts[2];
        } else {
            marketIdsNew = marketIds;
        }
        String[] detailParts = detailIds.split(",");
        String detailIdsNew;
        if (detailParts.length > maxCounts[1].intValue()) {
            detailIdsNew = detailParts[0] + "," + detailParts[1] + "," + detailParts[2] + "," + detailParts[3];
        } else {
            detailIdsNew = detailIds;
        }
        String[] tlineParts = tlineIds.split(",");
        String tlineIdsNew;
        if (tlineParts.length > maxCounts[2].intValue()) {
            tlineIdsNew = tlineParts[0] + "," + tlineParts[1] + "," + tlineParts[2] + "," + tlineParts[3];
        } else {
            tlineIdsNew = tlineIds;
        }
        String[] klineParts = klineIds.split(",");
        String klineIdsNew;
        if (klineParts.length > maxCounts[3].intValue()) {
            klineIdsNew = klineParts[0] + "," + klineParts[1] + "," + klineParts[2] + "," + klineParts[3];
        } else {
            klineIdsNew = klineIds;
        }
        String[] tradeParts = tradeIds.split(",");
        String tradeIdsNew;
        if (tradeParts.length > maxCounts[4].intValue()) {
            tradeIdsNew = tradeParts[0] + "," + tradeParts[1];
        } else {
            tradeIdsNew = tradeIds;
        }
        // The plain and New fields carry identical truncated text; applyCustomTitleIds picks one
        // of the three forms based on the version found in the downloaded bean.
        systemSettingFun.setMarketCustomTitleIds(marketIdsNew);
        systemSettingFun.setDetailCustomTitleIds(detailIdsNew);
        systemSettingFun.setTlineCustomTitleIds(tlineIdsNew);
        systemSettingFun.setKlineCustomTitleIds(klineIdsNew);
        systemSettingFun.setTradeCustomTitleIds(tradeIdsNew);
        systemSettingFun.setMarketCustomTitleIdsNew(marketIdsNew);
        systemSettingFun.setDetailCustomTitleIdsNew(detailIdsNew);
        systemSettingFun.setTlineCustomTitleIdsNew(tlineIdsNew);
        systemSettingFun.setKlineCustomTitleIdsNew(klineIdsNew);
        systemSettingFun.setTradeCustomTitleIdsNew(tradeIdsNew);
        // More carries the untruncated strings, which applyCustomTitleIds prefers for versions
        // 1.1.2 and later when the market More value is non-empty.
        systemSettingFun.setMarketCustomTitleIdsMore(marketIds);
        systemSettingFun.setDetailCustomTitleIdsMore(detailIds);
        systemSettingFun.setTlineCustomTitleIdsMore(tlineIds);
        systemSettingFun.setKlineCustomTitleIdsMore(klineIds);
        systemSettingFun.setTradeCustomTitleIdsMore(tradeIds);
    }

    /*
     * 手动下单价格偏离市价提示设置
     * **/
    void loadOrderMarketHint(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // Both switches default to true and upload as 1 or 0. The two thresholds default to 1
            // and 10, the same fallbacks applyOrderMarketHint writes when a downloaded threshold
            // is not positive.
            CloudSystemSettingBean.OrderMarketHint hint = new CloudSystemSettingBean.OrderMarketHint();
            if (SharedPrefs.readBoolPref("deviateMarketHint", true))
                hint.setDeviateMarketHint(1);
            else
                hint.setDeviateMarketHint(0);
            if (SharedPrefs.readBoolPref("deviateMarketPoint", true))
                hint.setDeviateMarketPoint(1);
            else
                hint.setDeviateMarketPoint(0);
            hint.setDeviateMarketHintValue(SharedPrefs.readIntPref("deviateMarketHintValue", 1));
            hint.setDeviateMarketPointValue(SharedPrefs.readIntPref("deviateMarketPointValue", 10));
            systemSettingFun.setOrderMarketHint(hint);
            LogHelper.enqueueLog("Other", "Other", "读取了--手动下单价格偏离市价提示设置");
        } catch (Exception e) {
            LogHelper.logException("读取手动下单价格偏离市价提示设置:", e, false);
        }
    }

    /*
     * 主题样式设置
     * **/
    void loadThemeSettings(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // A stored theme of 1 uploads 1 and any other value uploads 0; applyThemeSettings maps
            // 0 back to theme 2 and everything else to 1.
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                systemSettingFun.setThemeSetApp(0);
            } else {
                systemSettingFun.setThemeSetApp(1);
            }
            // Below that level the follow-system flag is always uploaded as 0, whatever the stored
            // preference holds.
            if (Build.VERSION.SDK_INT > 28) {//安卓10系统跟随系统深色模式
                if (SharedPrefs.readBoolPref("themeFollowUserKey", false)) {
                    systemSettingFun.setFollowSystemColor(1);
                } else {
                    systemSettingFun.setFollowSystemColor(0);
                }
            } else {
                systemSettingFun.setFollowSystemColor(0);
            }

            // Both strings use the "key,value|key,value|..." form that applyThemeSettings writes.
            // A theme is uploaded only when its string has more than two "|" parts, i.e. at least
            // three entries. Example: "newsThemeKey,1|upLineStyleKey,0|downLineStyleKey,1" gives
            // newsView 1, riseLine 0 and fallLine 1.
            String darkThemeSetting = ThemePrefs.getStringValue("darkThemeSetting", "");
            String lightThemeSetting = ThemePrefs.getStringValue("lightThemeSetting", "");
            ArrayList<CloudSystemSettingBean.ThemeSetSpecial> specialSettings = new ArrayList<>();
            if (!TextUtils.isEmpty(lightThemeSetting) && lightThemeSetting.split("\\|").length > 2) {
                CloudSystemSettingBean.ThemeSetSpecial special = new CloudSystemSettingBean.ThemeSetSpecial();
                special.setSettingType(0);
                for (String s : lightThemeSetting.split("\\|")) {
                    // Any value other than "0" counts as 1. A matching key without a comma makes
                    // index 1 throw, and the catch then skips setThemeSetSpecial for both themes.
                    if ("newsThemeKey".equals(s.split(",")[0])) {//新闻
                        if (s.split(",")[1].equals("0")) {
                            special.setNewsView(0);
                        } else {
                            special.setNewsView(1);
                        }
                    } else if ("upLineStyleKey".equals(s.split(",")[0])) {
                        if (s.split(",")[1].equals("0")) {
                            special.setRiseLine(0);
                        } else {
                            special.setRiseLine(1);
                        }
                    } else if ("downLineStyleKey".equals(s.split(",")[0])) {
                        if (s.split(",")[1].equals("0")) {
                            special.setFallLine(0);
                        } else {
                            special.setFallLine(1);
                        }
                    }
                }
                // Each of the six stored line-colour indexes is 1-based with default 1 and is
                // turned into a colour from KLineDrawer.darkPalette by subtracting 1. A stored 0,
                // or an index past the array end, throws and the whole theme upload is lost.
                special.setDrawLineColors(new int[]{KLineDrawer.darkPalette[ThemePrefs.getIntValue("drawLineSettingColorLine1KeyLight", 1) - 1],
                        KLineDrawer.darkPalette[ThemePrefs.getIntValue("drawLineSettingColorLine2KeyLight", 1) - 1],
                        KLineDrawer.darkPalette[ThemePrefs.getIntValue("drawLineSettingColorLine3KeyLight", 1) - 1],
                        KLineDrawer.darkPalette[ThemePrefs.getIntValue("drawLineSettingColorLine4KeyLight", 1) - 1],
                        KLineDrawer.darkPalette[ThemePrefs.getIntValue("drawLineSettingColorLine5KeyLight", 1) - 1],
                        KLineDrawer.darkPalette[ThemePrefs.getIntValue("drawLineSettingColorLine6KeyLight", 1) - 1]}
                );
                specialSettings.add(special);
            }
            if (!TextUtils.isEmpty(darkThemeSetting) && darkThemeSetting.split("\\|").length > 2) {
                CloudSystemSettingBean.ThemeSetSpecial special = new CloudSystemSettingBean.ThemeSetSpecial();
                special.setSettingType(1);
                for (String s : darkThemeSetting.split("\\|")) {
                    if ("newsThemeKey".equals(s.split(",")[0])) {//新闻
                        if (s.split(",")[1].equals("0")) {
                            special.setNewsView(0);
                        } else {
                            special.setNewsView(1);
                        }
                    } else if ("upLineStyleKey".equals(s.split(",")[0])) {
                        if (s.split(",")[1].equals("0")) {
                            special.setRiseLine(0);
                        } else {
                            special.setRiseLine(1);
                        }
                    } else if ("downLineStyleKey".equals(s.split(",")[0])) {
                        if (s.split(",")[1].equals("0")) {
                            special.setFallLine(0);
                        } else {
                            special.setFallLine(1);
                        }
                    }
                }
                // The dark theme looks up its six indexes in KLineDrawer.darkThemeLineColors;
                // saveCycleIndex with type 1 searches the same array to turn downloaded colours
                // back into indexes.
                special.setDrawLineColors(new int[]{KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine1Key", 1) - 1],
                        KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine2Key", 1) - 1],
                        KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine3Key", 1) - 1],
                        KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine4Key", 1) - 1],
                        KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine5Key", 1) - 1],
                        KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine6Key", 1) - 1]}
                );
                specialSettings.add(special);
            }
            // Set even when neither theme string qualified, in which case an empty list is
            // uploaded.
            systemSettingFun.setThemeSetSpecial(specialSettings);
            LogHelper.enqueueLog("Other", "Other", "读取了--主题样式设置");
        } catch (Exception e) {
            LogHelper.logException("读取主题样式设置:", e, false);
        }
    }

    /**
     * Set by applyNewsBackground. When the downloaded back-news switch is 1, it is set only if the
     * stored switch was off; in the other branch it is set whenever that branch runs.
     */
    private boolean chartSettingChanged = false;

    /**
     * Cleared at the start of applyCustomTitleIds and set there when any of the five stored
     * title-id strings differs from the one being written.
     */
    private boolean futuresTitleSynced = false;

    // ================================================================
    // 应用云端同步的设置到本地
    // ================================================================

    private void applyHideVarietySettings(CloudSystemSettingBean cloudSystemSettingBean) {
        // With no hide-variety block in the download, it logs and returns, leaving the stored
        // hidden list and range as they are.
        if(cloudSystemSettingBean.getSystemSettingFun().getHideVarietySettings() == null) {
            AppLogger.enqueueLog("Other", "Other",
                    "\u5c4f\u853d\u4e0d\u5173\u6ce8\u54c1\u79cd\u4ece\u4e91\u7aef\u4e0b\u8f7d\u65f6\u4e3a\u7a7a\uff01cloudSystemSettingBean.getSystemSettingFun().getHideVarietySettings()=null");
            return;
        }

        // 屏蔽范围
        HideVarietySettings hideVarietySettings = cloudSystemSettingBean.getSystemSettingFun().getHideVarietySettings();
        // Range 1 is stored as hideRange true and any other value as false;
        // readHideVarietySettings uploads true as 1 and false as 2.
        int hideVarientyRange = hideVarietySettings.getHideVarientyRange();

        // 屏蔽品种列表
        ArrayList<HideVarietySetting> hideVarietySettingArrayList = hideVarietySettings.getHideVarietySettingArrayList();
        // An empty or missing list also returns early, so a download cannot clear the local list
        // through this path, and the range is not written either.
        if(hideVarietySettingArrayList == null || hideVarietySettingArrayList.size() == 0) {
            return;
        }
        // Matching needs the locally cached varieties per market; when that cache is empty,
        // nothing is matched or stored.
        if(ContractCache.hiddenVarietiesByMarket.size() <= 0) {
            return;
        }
        // Matched varieties are rebuilt from the local cache entry, so market, trade id, pMark and
        // name come from local data and only the range comes from the download.
        ArrayList<HideVarietyJson> temp = new ArrayList<>();

        for(HideVarietySetting setting : hideVarietySettingArrayList) {
            // Looked up by the downloaded market id; a market missing from the cache is logged in
            // the else branch and its variety is dropped.
            ArrayList<HideVarietyJson> hideVarietyJsonArrayList = ContractCache.hiddenVarietiesByMarket.get(setting.getMarketId());
            if(hideVarietyJsonArrayList != null && hideVarietyJsonArrayList.size() > 0) {
                boolean isContain = false;
                for(HideVarietyJson json : hideVarietyJsonArrayList) {
                    // 有品种名时只按品种名匹配，否则按品种标记匹配
                    if(setting.getpName() != null && !setting.getpName().equals("")) {
                        // When the downloaded pName is non-empty, only names are compared, even if
                        // the pMark would match. The first matching entry wins and the scan stops.
                        if(setting.getpName().equals(json.getpName())) {
                            isContain = true;
                            temp.add(new HideVarietyJson(json.getMarketId(), json.getTradeId(), json.getpMark(), json.getpName(), hideVarientyRange));
                            break;
                        }
                    } else if(setting.getpMark() != null && !setting.getpMark().equals("") && setting.getpMark().equals(json.getpMark())) {
                        // pMark matching applies only when pName is null or empty. Example: pName
                        // "" with pMark "X" matches the first cached entry whose pMark is "X".
                        isContain = true;
                        temp.add(new HideVarietyJson(json.getMarketId(), json.getTradeId(), json.getpMark(), json.getpName(), hideVarientyRange));
                        break;
                    }
                }
                // A variety that matched nothing in its market is logged with its pMark, name and
                // market id, and left out of the stored list.
                if(!isContain) {
                    AppLogger.enqueueLog("Other", "Other",
                            "\u540c\u6b65\u4e0b\u8f7d\u5c4f\u853d\u54c1\u79cd\u65f6\u51fa\u73b0\u65e0\u6cd5\u8bc6\u522b\u7684\u54c1\u79cd\uff0cpMark="+setting.getpMark()+",pName="+setting.getpName()+",marketId="+setting.getMarketId());
                }
            } else {
                AppLogger.enqueueLog("Other", "Other",
                        "\u540c\u6b65\u4e0b\u8f7d\u5c4f\u853d\u54c1\u79cd\u65f6\u8be5\u54c1\u79cd\u5728\u672c\u5730\u7684\u5e02\u573a\u4e3a\u7a7a\uff0c\u8be5\u54c1\u79cd\u7684pMark="+setting.getpMark()+",pName="+setting.getpName()+",marketId="+setting.getMarketId());
            }
        }

        // For each matched variety, every market key returned for its market id is added to
        // ContractCache.tradeKeys unless already present, so the list only grows, as a set union.
        for(HideVarietyJson json : temp) {
            ArrayList<String> marketKeys = TradeUtils.getMarketsForProduct(json.getMarketId());
            if(marketKeys.size() > 0) {
                for(String marketKey : marketKeys) {
                    if(!ContractCache.tradeKeys.contains(marketKey)) {
                        ContractCache.tradeKeys.add(marketKey);
                    }
                }
            }
        }
        // The same keys are also added for the varieties already in ContractCache.hideVarieties,
        // which this method reads but does not modify.
        for(HideVarietyJson json : ContractCache.hideVarieties) {
            ArrayList<String> marketKeys = TradeUtils.getMarketsForProduct(json.getMarketId());
            if(marketKeys.size() > 0) {
                for(String marketKey : marketKeys) {
                    if(!ContractCache.tradeKeys.contains(marketKey)) {
                        ContractCache.tradeKeys.add(marketKey);
                    }
                }
            }
        }

        // The list is stored as formatted fastjson text, which readHideVarietySettings parses back
        // with JSON.parseArray. With no matches, the key is removed instead of storing an empty
        // array.
        if(temp.size() != 0) {
            AppUtils.putString("hideUnconcernedVarietyKey", JSON.toJSONString(temp, true));
        } else {
            if(AppUtils.contains("hideUnconcernedVarietyKey")) {
                AppUtils.remove("hideUnconcernedVarietyKey");
            }
        }
        if(hideVarientyRange == 1) {
            AppUtils.putBoolean("hideRange", true);
        } else {
            AppUtils.putBoolean("hideRange", false);
        }
        // Called only after both keys are written, so the reload sees the new list and range.
        ConfigSetHideVarietyActivity.loadHideSettings();
    }

    // ================================================================
    // 读取本地设置，填充上传结构
    // ================================================================

    void readFanshouOrderType(SystemSettingFun systemSettingFun) {
        try {
            // Default 1. Codes 1, 0, 4, 6 and 3 are copied, the same set
            // applyReverseOrderPriceType accepts; any other stored code leaves the field unset.
            // The pref is read again in every branch.
            if(AppUtils.getInt("fanshouDefultPriceType", 1)  == 1) {
                systemSettingFun.setFanshouOrderType(1);
            } else if(AppUtils.getInt("fanshouDefultPriceType", 1) == 0) {
                systemSettingFun.setFanshouOrderType(0);
            } else if(AppUtils.getInt("fanshouDefultPriceType", 1) == 4) {
                systemSettingFun.setFanshouOrderType(4);
            } else if(AppUtils.getInt("fanshouDefultPriceType", 1) == 6) {
                systemSettingFun.setFanshouOrderType(6);
            } else if(AppUtils.getInt("fanshouDefultPriceType", 1) == 3) {
                systemSettingFun.setFanshouOrderType(3);
            }
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u53cd\u624b\u9ed8\u8ba4\u4ef7\u683c\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u53cd\u624b\u9ed8\u8ba4\u4ef7\u683c\u8bbe\u7f6e:", e, false);
        }
    }

    void readFuturesTitleSetting(SystemSettingFun systemSettingFun) {
        try {
            // Fills two column lists for the futures quote header. Each comes from a "|"-joined
            // pref, or from the matching AppConstants default array when that pref is empty, so a
            // fresh install still uploads full lists.
            FuturesTitleSetting futuresTitleSetting = new FuturesTitleSetting();
            // 涨幅涨价抬头显示项
            String upDownColumnSetting = AppUtils.getString("upDownColumnSetting", "");
            // String.split drops trailing empty parts, so "a|b|" adds two items, while an inner
            // empty part as in "a||b" is kept as an empty item.
            if(!upDownColumnSetting.equals("")) {
                String[] upDownColumnSettingArray = upDownColumnSetting.split("\\|");
                if(upDownColumnSettingArray != null) {
                    for(int i = 0; i < upDownColumnSettingArray.length; i++) {
                        futuresTitleSetting.upDownColumn.add(upDownColumnSettingArray[i]);
                    }
                }
            } else {
                for(int i = 0; i < AppConstants.defaultFuturesUpDownColumns.length; i++) {
                    futuresTitleSetting.upDownColumn.add(AppConstants.defaultFuturesUpDownColumns[i]);
                }
            }

            // 量价额抬头显示项
            String tradeVolColumnSetting = AppUtils.getString("tradeVolColumnSetting", "");
            if(!tradeVolColumnSetting.equals("")) {
                String[] tradeVolColumnSettingArray = tradeVolColumnSetting.split("\\|");
                if(tradeVolColumnSettingArray != null) {
                    for(int i = 0; i < tradeVolColumnSettingArray.length; i++) {
                        futuresTitleSetting.tradeVolColumn.add(tradeVolColumnSettingArray[i]);
                    }
                }
            } else {
                for(int i = 0; i < AppConstants.defaultFuturesTradeVolColumns.length; i++) {
                    futuresTitleSetting.tradeVolColumn.add(AppConstants.defaultFuturesTradeVolColumns[i]);
                }
            }
            systemSettingFun.setFuturesTitleSetting(futuresTitleSetting);
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u62a5\u4ef7\u62ac\u5934\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u62a5\u4ef7\u62ac\u5934\u8bbe\u7f6e:", e, false);
        }
    }

    void readHideVarietySettings(SystemSettingFun systemSettingFun) {
        // Unlike most readers here there is no try block, so malformed JSON under the key throws
        // out to the caller. A present but empty value sets nothing and logs nothing.
        if(AppUtils.contains("hideUnconcernedVarietyKey")) {
            String hideVarietyStr = AppUtils.getString("hideUnconcernedVarietyKey", "");
            if(!TextUtils.isEmpty(hideVarietyStr)) {
                // Only market id, pMark and pName go up; the trade id and range stored with each
                // item are not uploaded.
                ArrayList<HideVarietyJson> hideVarietyJsonArrayList = (ArrayList<HideVarietyJson>) JSON.parseArray(hideVarietyStr, HideVarietyJson.class);
                HideVarietySettings hideVarietySettings = new HideVarietySettings();
                ArrayList<HideVarietySetting> hideVarietySettingArrayList = new ArrayList<>();
                for(HideVarietyJson json : hideVarietyJsonArrayList) {
                    HideVarietySetting hideVarietySetting = new HideVarietySetting();
                    hideVarietySetting.setMarketId(json.getMarketId());
                    hideVarietySetting.setpMark(json.getpMark());
                    hideVarietySetting.setpName(json.getpName());
                    hideVarietySettingArrayList.add(hideVarietySetting);
                }
                // A missing hideRange key counts as true. true uploads range 1 and false uploads
                // 2; applyHideVarietySettings treats only 1 as true, so 2 comes back as false.
                boolean hideRange;
                if(AppUtils.contains("hideRange")) {
                    hideRange = AppUtils.getBoolean("hideRange", true);
                } else {
                    hideRange = true;
                }
                if(hideRange) {
                    hideVarietySettings.setHideVarientyRange(1);
                } else {
                    hideVarietySettings.setHideVarientyRange(2);
                }
                hideVarietySettings.setHideVarietySettingArrayList(hideVarietySettingArrayList);
                systemSettingFun.setHideVarietySettings(hideVarietySettings);
                AppLogger.enqueueLog("Other", "Other", "\u751f\u6210\u5c4f\u853d\u4e0d\u5173\u6ce8\u54c1\u79cd\u7684\u4e0a\u4f20\u7ed3\u6784\uff0c\u5c4f\u853d\u8303\u56f4\u4e3a" + hideRange + "||" + hideVarietyStr);
            }
        } else {
            // With no stored key at all, no hide-variety block is uploaded, which makes
            // applyHideVarietySettings return early when that upload is later applied.
            AppLogger.enqueueLog("Other", "Other", "\u672c\u5730\u5c4f\u853d\u4e0d\u5173\u6ce8\u7684\u54c1\u79cd\u4e3a\u7a7a\uff01");
        }
    }

    void readHsiMarketValueReplace(SystemSettingFun systemSettingFun) {
        try {
            // Only 1 and 3 are copied, with default 1; applyHsiMarketValueReplace accepts the same
            // two codes.
            if(AppUtils.getInt("hsiMarketValueReplaceKey", 1) == 1) {
                systemSettingFun.setHsiMarketValueReplace(1);
            } else if(AppUtils.getInt("hsiMarketValueReplaceKey", 1) == 3) {
                systemSettingFun.setHsiMarketValueReplace(3);
            }
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u6052\u6307\u5e02\u573a\u5e02\u4ef7\u66ff\u6362\u4ef7\u683c");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u6052\u6307\u5e02\u573a\u5e02\u4ef7\u66ff\u6362\u4ef7\u683c:", e, false);
        }
    }

    void readReceiveFocusNewsPush(SystemSettingFun systemSettingFun) {
        try {
            // Uploaded as the text "1" or "0"; applyReceiveFocusNewsPush treats only "1" as on.
            if(AppUtils.getBoolean("receiveFocusNewsPush", true)) {
                systemSettingFun.setReceiveFocusNewsPush(String.valueOf(1));
            } else {
                systemSettingFun.setReceiveFocusNewsPush(String.valueOf(0));
            }
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u63a5\u6536\u91cd\u8981\u8d44\u8baf\u63a8\u9001\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u63a5\u6536\u91cd\u8981\u8d44\u8baf\u63a8\u9001\u8bbe\u7f6e:", e, false);
        }
    }

    void readReceiveFrontPagePush(SystemSettingFun systemSettingFun) {
        try {
            // Same text encoding and default as the focus-news flag, read from its own key.
            if(AppUtils.getBoolean("receiveFrontPagePush", true)) {
                systemSettingFun.setReceiveFrontPagePush(String.valueOf(1));
            } else {
                systemSettingFun.setReceiveFrontPagePush(String.valueOf(0));
            }
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u63a5\u6536\u5934\u7248\u5934\u6761\u63a8\u9001\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u63a5\u6536\u5934\u7248\u5934\u6761\u63a8\u9001\u8bbe\u7f6e:", e, false);
        }
    }

    void readInsideMarketValueReplace(SystemSettingFun systemSettingFun) {
        try {
            // Same 1/3 filter and default as the HSI value, stored under its own key.
            if(AppUtils.getInt("insideMarketReplaceKey", 1) == 1) {
                systemSettingFun.setInsideMarketValueReplace(1);
            } else if(AppUtils.getInt("insideMarketReplaceKey", 1) == 3) {
                systemSettingFun.setInsideMarketValueReplace(3);
            }
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u5185\u76d8\u5e02\u573a\u5e02\u4ef7\u66ff\u6362\u4ef7\u683c");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u5185\u76d8\u5e02\u573a\u5e02\u4ef7\u66ff\u6362\u4ef7\u683c:", e, false);
        }
    }

    void readKlineHighLow(SystemSettingFun systemSettingFun) {
        try {
            // The switch defaults to true. The percent comes from the static
            // AppConstants.highLowPercent, which applyKlineHighLow also writes, not from a pref.
            if(AppUtils.getBoolean("klineHighLowKey", true)) {
                systemSettingFun.setKlineHighLow(1);
            } else {
                systemSettingFun.setKlineHighLow(0);
            }
            systemSettingFun.setKlineHighLowPercent(AppConstants.highLowPercent);
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--K\u7ebf\u9ad8\u4f4e\u4ef7\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6K\u7ebf\u9ad8\u4f4e\u4ef7\u8bbe\u7f6e:", e, false);
        }
    }

    void readMarketAccountSetting(SystemSettingFun systemSettingFun) {
        try {
            // The stored account text is decrypted first; entries are separated by "|" and fields
            // within an entry by commas.
            String accountString = TradeUtils.decryptAccountInfo(AppUtils.getString("accountSettingOfMarket", ""));
            String[] accountStrings = accountString.split("\\|");
            // Uploads 0 when there is at most one entry and that entry's first field equals the
            // fixed name in the code. A second entry, or any other first name, uploads 1. Example:
            // one entry with the fixed name gives 0; append a second entry and it gives 1.
            if(accountStrings.length <= 1 && (accountStrings.length <= 0 || accountStrings[0].split(",")[0].equals("whmobile"))) {
                systemSettingFun.setMarketAccountSetting(0);
            } else {
                systemSettingFun.setMarketAccountSetting(1);
            }
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u7528\u6237\u662f\u5426\u8bbe\u7f6e\u4e86\u81ea\u5df1\u7684\u8d26\u53f7");
        } catch(Exception e) {
            // Any failure, such as the decryption throwing, uploads 0.
            systemSettingFun.setMarketAccountSetting(0);
        }
    }

    void readReceiveNewBackgroundClass(SystemSettingFun systemSettingFun) {
        try {
            // The background news switch defaults to on and uploads 1 or 0.
            if(AppUtils.getBoolean("backNewsWarn", true)) {
                systemSettingFun.setReceiveNewBackground(1);
            } else {
                systemSettingFun.setReceiveNewBackground(0);
            }
            // The null default tells a key that was never saved apart from one saved empty; three
            // stored formats are handled below.
            String receiveBackgroundClass = AppUtils.getString("newsWorningKey", null);
            String[] receiveBackgroundClasses = null;
            // Never saved: "recommend" goes first, then each caption code from
            // DialogUtil.captionList. If that list is also null, the array stays null and null is
            // uploaded.
            if(receiveBackgroundClass == null) {
                if(DialogUtil.captionList != null) {
                    receiveBackgroundClasses = new String[DialogUtil.captionList.size() + 1];
                    receiveBackgroundClasses[0] = "recommend";
                    for(int i = 0; i < DialogUtil.captionList.size(); i++) {
                        receiveBackgroundClasses[i + 1] = DialogUtil.captionList.get(i).getCode();
                    }
                }
            } else if(receiveBackgroundClass.contains(",")) {
                // Entries of the form "x,code": the part after the first comma is taken, and an
                // entry without a comma leaves a null slot in the array.
                String[] receiveBackgroundClassesTemp = receiveBackgroundClass.split("\\|");
                receiveBackgroundClasses = new String[receiveBackgroundClassesTemp.length];
                for(int i = 0; i < receiveBackgroundClassesTemp.length; i++) {
                    if(receiveBackgroundClassesTemp[i] != null && receiveBackgroundClassesTemp[i].split(",").length > 1) {
                        receiveBackgroundClasses[i] = receiveBackgroundClassesTemp[i].split(",")[1];
                    }
                }
            } else {
                // Plain "a|b|" lists, as written by applyNewsBackground, are copied item by item;
                // a trailing "|" adds no empty item because split drops trailing empties.
                String[] receiveBackgroundClassesTemp = receiveBackgroundClass.split("\\|");
                receiveBackgroundClasses = new String[receiveBackgroundClassesTemp.length];
                for(int i = 0; i < receiveBackgroundClassesTemp.length; i++) {
                    if(receiveBackgroundClassesTemp[i] != null) {
                        receiveBackgroundClasses[i] = receiveBackgroundClassesTemp[i];
                    }
                }
            }
            systemSettingFun.setReceiveNewBackgroundClass(receiveBackgroundClasses);
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u540e\u53f0\u63a5\u6536\u65b0\u95fb\u5206\u7c7b\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u540e\u53f0\u63a5\u6536\u65b0\u95fb\u5206\u7c7b\u8bbe\u7f6e:", e, false);
        }
    }

    void readPrioritySaleOld(SystemSettingFun systemSettingFun) {
        try {
            // prioritySaleToday holds "pMark,flag|" pairs, and every pMark flagged "0" goes into
            // the old list. Example: "A,1|B,0|" uploads [B]. Pairs without a comma are skipped,
            // and a missing key uploads an empty list.
            ArrayList<String> prioritySaleOld = new ArrayList<>();
            if(AppUtils.contains("prioritySaleToday")) {
                String prioritySaleAllString = AppUtils.getString("prioritySaleToday", "");
                String[] prioritySaleAll = prioritySaleAllString.split("\\|");
                for(String s : prioritySaleAll) {
                    if(!TextUtils.isEmpty(s)) {
                        if(s.split(",").length > 1) {
                            String pMark = s.split(",")[0];
                            String value = s.split(",")[1];
                            if("0".equals(value)) {
                                prioritySaleOld.add(pMark);
                            }
                        }
                    }
                }
            }
            systemSettingFun.setPrioritySaleOld(prioritySaleOld);
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u4f18\u5148\u5e73\u8001\u79cd\u7c7b\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u4f18\u5148\u5e73\u8001\u79cd\u7c7b\u8bbe\u7f6e:", e, false);
        }
    }

    void readPrioritySaleToday(SystemSettingFun systemSettingFun) {
        try {
            // Starts from every pMark of every enhanced-futures market in ContractCache.markets
            // and removes those flagged "0", so a breed that was never stored counts as
            // priority-today. Example: breeds A, B, C with "A,1|B,0|" stored upload [A, C].
            ArrayList<String> prioritySaleToday = new ArrayList<>();
            for(MarketTradeInfo m : ContractCache.markets) {
                // A non-numeric market id throws, and the catch skips uploading this list.
                if(TradeUtils.isEnhancedFutures(Integer.parseInt(m.marketId))) {
                    ArrayList<SetInfoBreedJson> bs = m.breeds;
                    for(SetInfoBreedJson b : bs) {
                        prioritySaleToday.add(b.pMark);
                    }
                }
            }
            if(AppUtils.contains("prioritySaleToday")) {
                String prioritySaleAllString = AppUtils.getString("prioritySaleToday", "");
                String[] prioritySaleAll = prioritySaleAllString.split("\\|");
                for(String s : prioritySaleAll) {
                    if(!TextUtils.isEmpty(s)) {
                        if(s.split(",").length > 1) {
                            String pMark = s.split(",")[0];
                            String value = s.split(",")[1];
                            if("0".equals(value)) {
                                // remove(Object) drops only the first occurrence, so a pMark
                                // listed under two markets stays in the list once.
                                prioritySaleToday.remove(pMark);
                            }
                        }
                    }
                }
            }
            systemSettingFun.setPrioritySaleToday(prioritySaleToday);
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u4f18\u5148\u5e73\u4eca\u79cd\u7c7b\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u4f18\u5148\u5e73\u4eca\u79cd\u7c7b\u8bbe\u7f6e:", e, false);
        }
    }

    void readPushStatus(SystemSettingFun systemSettingFun) {
        String conditionPushStatus;
        // Without push support the status is "nonsupport", whatever was stored; otherwise the
        // stored status, default "open", is uploaded.
        if(!PushConfig.checkPushSupport()) {
            conditionPushStatus = "nonsupport";
        } else {
            conditionPushStatus = ServerIpSelector.historyPrefs.getString("conditionPushStatus", "open");
        }
        systemSettingFun.setPushStatus(conditionPushStatus);
    }

    void readStockTitleSetting(SystemSettingFun systemSettingFun) {
        try {
            // Same pattern as readFuturesTitleSetting, with the Stock-suffixed keys and defaults;
            // applyStockTitleSetting writes these keys back in the same "|" form.
            StockTitleSetting stockTitleSetting = new StockTitleSetting();
            // 涨幅涨价抬头显示项
            String upDownColumnSettingStock = AppUtils.getString("upDownColumnSettingStock", "");
            if(!upDownColumnSettingStock.equals("")) {
                String[] upDownColumnSettingArrayStock = upDownColumnSettingStock.split("\\|");
                if(upDownColumnSettingArrayStock != null) {
                    for(int i = 0; i < upDownColumnSettingArrayStock.length; i++) {
                        stockTitleSetting.upDownColumn.add(upDownColumnSettingArrayStock[i]);
                    }
                }
            } else {
                for(int i = 0; i < AppConstants.defaultStockUpDownColumns.length; i++) {
                    stockTitleSetting.upDownColumn.add(AppConstants.defaultStockUpDownColumns[i]);
                }
            }

            // 量价额抬头显示项
            String tradeVolColumnSettingStock = AppUtils.getString("tradeVolColumnSettingStock", "");
            if(!tradeVolColumnSettingStock.equals("")) {
                String[] tradeVolColumnSettingArrayStock = tradeVolColumnSettingStock.split("\\|");
                if(tradeVolColumnSettingArrayStock != null) {
                    for(int i = 0; i < tradeVolColumnSettingArrayStock.length; i++) {
                        stockTitleSetting.tradeVolColumn.add(tradeVolColumnSettingArrayStock[i]);
                    }
                }
            } else {
                for(int i = 0; i < AppConstants.defaultStockTradeVolColumns.length; i++) {
                    stockTitleSetting.tradeVolColumn.add(AppConstants.defaultStockTradeVolColumns[i]);
                }
            }
            systemSettingFun.setStockTitleSetting(stockTitleSetting);
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u80a1\u7968\u62a5\u4ef7\u62ac\u5934\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u80a1\u7968\u62a5\u4ef7\u62ac\u5934\u8bbe\u7f6e:", e, false);
        }
    }

    void readStopLossParamSetting(SystemSettingFun systemSettingFun) {
        try {
            // The two switches default off and upload as 1 or 0; the basic price type defaults to
            // 0 and the strategy type to 1. applyStopLossParam writes each field back only when it
            // is non-null.
            StopLossParamSetting stopLossParamSetting = new StopLossParamSetting();
            if(AppUtils.getBoolean("openAutoStoplossTurnKey", false)) {// 自动止损止盈
                stopLossParamSetting.setAutoStopLoss(1);
            } else {
                stopLossParamSetting.setAutoStopLoss(0);
            }
            if(AppUtils.getBoolean("drawLineAutoStoplossKey", false)) {// 划线开仓自动止损止盈
                stopLossParamSetting.setIsDrawLineAutoStopLoss(1);
            } else {
                stopLossParamSetting.setIsDrawLineAutoStopLoss(0);
            }
            stopLossParamSetting.setBasicPriceType(AppUtils.getInt("basePriceStrategyKey", 0));
            stopLossParamSetting.setStrategyType(AppUtils.getInt("stopLossStrategyKey", 1));
            systemSettingFun.setStopLossParamSetting(stopLossParamSetting);
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u8bfb\u53d6\u5f00\u4ed3\u81ea\u52a8\u6b62\u635f\u6b62\u76c8\u8bbe\u7f6e");
        } catch (Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u5f00\u4ed3\u81ea\u52a8\u6b62\u635f\u6b62\u76c8\u8bbe\u7f6e:", e, false);
        }
    }

    /**
     * Set by applyCloudSettings only when the revoke-confirm switch goes from on to off; it is
     * never reset here and is read through isCancelOrderSureChanged.
     */
    private boolean cancelOrderSureChanged;

    /**
     * Set by applyThemeSettings when the downloaded app theme differs from the stored one; never
     * cleared here.
     */
    private boolean cloudIndexSynced;

    private boolean settingsUpdated;

    /**
     * 应用股票报价抬头设置
     */
    private void applyStockTitleSetting(CloudSystemSettingBean mCloudSystemSetting, Context c) {
        try {
            // For each of the two stock column lists: join with "|", store the text, refresh the
            // static AppConstants array, and keep the remembered toggle column valid. If that
            // column is no longer listed, the toggle moves to the first listed column.
            CloudSystemSettingBean.StockTitleSetting mStockTitleSetting = mCloudSystemSetting.getSystemSettingFun().getStockTitleSetting();
            if (mStockTitleSetting != null) {
                ArrayList<String> upDownColumn = mStockTitleSetting.getUpDownColumn();
                if (upDownColumn != null && upDownColumn.size() > 0) {
                    String ss = "";
                    // Joins in list order. Example: [a, b, c] becomes "a|b|c".
                    for (int j = 0; j < upDownColumn.size(); j++) {
                        if (j == 0) {
                            ss = upDownColumn.get(0);
                        } else {
                            ss = ss + "|" + upDownColumn.get(j);
                        }
                    }
                    // The joined text is empty only for a single empty item, and then nothing is
                    // stored.
                    if (!ss.equals("")) {
                        AppUtils.saveString("upDownColumnSettingStock", ss);
                        AppConstants.upDownColumnKeysStock = ss.split("\\|");
                        Map<Integer, String> mStockHeadTitleMap = new HashMap<>();
                        Map<String, Integer> mStockHeadTitleMap1 = new HashMap<>();
                        // Each resource entry is "x,name,id". The two maps translate the integer
                        // id in field 2 to the column name in field 1 and back. A malformed entry
                        // throws, and the catch skips the rest, including the event.
                        String[] stockColumnList = c.getResources().getStringArray(R.array.stock_quote_head_index_shape);
                        for (int i = 0; i < stockColumnList.length; i++) {
                            mStockHeadTitleMap.put(Integer.parseInt(stockColumnList[i].split(",")[2]), stockColumnList[i].split(",")[1]);
                            mStockHeadTitleMap1.put(stockColumnList[i].split(",")[1], Integer.parseInt(stockColumnList[i].split(",")[2]));
                        }
                        int stockHeadToggleState = 0;
                        // The stored toggle is read only when AppUtils is ready and holds the key;
                        // otherwise id 0 is checked.
                        if (AppUtils.isReady() && AppUtils.contains("culumeToggleStock")) {
                            stockHeadToggleState = AppUtils.getInt("culumeToggleStock", 0);
                        }
                        // Example: toggle id 5 names a column missing from the new list, so the
                        // toggle is set to the id of the first listed column. An id that is not in
                        // the map at all leaves the toggle alone.
                        boolean befind = false;
                        if (mStockHeadTitleMap.containsKey(stockHeadToggleState)) {
                            for (int i = 0; i < AppConstants.upDownColumnKeysStock.length && !befind; i++) {
                                if (mStockHeadTitleMap.get(stockHeadToggleState).equals(AppConstants.upDownColumnKeysStock[i])) {
                                    befind = true;
                                    break;
                                }
                            }
                            if (!befind && AppConstants.upDownColumnKeysStock.length > 0) {
                                if (mStockHeadTitleMap1.containsKey(AppConstants.upDownColumnKeysStock[0])) {
                                    AppUtils.putInt("culumeToggleStock", (mStockHeadTitleMap1.get(AppConstants.upDownColumnKeysStock[0])));
                                }
                            }
                        }
                    }
                }

                // The trade-volume list repeats the same steps with its own key, resource array
                // and toggle key.
                ArrayList<String> tradeVolColumn = mStockTitleSetting.getTradeVolColumn();
                if (tradeVolColumn != null && tradeVolColumn.size() > 0) {
                    String ss = "";
                    for (int j = 0; j < tradeVolColumn.size(); j++) {
                        if (j == 0) {
                            ss = tradeVolColumn.get(0);
                        } else {
                            ss = ss + "|" + tradeVolColumn.get(j);
                        }
                    }
                    if (!ss.equals("")) {
                        AppUtils.saveString("tradeVolColumnSettingStock", ss);
                        AppConstants.tradeVolColumnKeysStock = ss.split("\\|");
                        Map<Integer, String> mStockChengjiaoTitleMap = new HashMap<>();
                        Map<String, Integer> mStockChengjiaoTitleMap1 = new HashMap<>();
                        String[] chengjiao_index = c.getResources().getStringArray(R.array.stock_quote_head_colume_index_shape);
                        for (int i = 0; i < chengjiao_index.length; i++) {
                            mStockChengjiaoTitleMap.put(Integer.parseInt(chengjiao_index[i].split(",")[2]), chengjiao_index[i].split(",")[1]);
                            mStockChengjiaoTitleMap1.put(chengjiao_index[i].split(",")[1], Integer.parseInt(chengjiao_index[i].split(",")[2]));
                        }
                        int chengjiaoTitleState = 0;
                        if (AppUtils.isReady() && AppUtils.contains("ccToggleStock")) {
                            chengjiaoTitleState = AppUtils.getInt("ccToggleStock", 0);
                        }
                        boolean befind = false;
                        if (mStockChengjiaoTitleMap.containsKey(chengjiaoTitleState)) {
                            for (int i = 0; i < AppConstants.tradeVolColumnKeysStock.length && !befind; i++) {
                                if (mStockChengjiaoTitleMap.get(chengjiaoTitleState).equals(AppConstants.tradeVolColumnKeysStock[i])) {
                                    befind = true;
                                    break;
                                }
                            }
                            if (!befind && AppConstants.tradeVolColumnKeysStock.length > 0) {
                                if (mStockChengjiaoTitleMap1.containsKey(AppConstants.tradeVolColumnKeysStock[0])) {
                                    AppUtils.putInt("ccToggleStock", (mStockChengjiaoTitleMap1.get(AppConstants.tradeVolColumnKeysStock[0])));
                                }
                            }
                        }
                    }
                }
                // Posted whenever the stock setting object is present, even if both lists were
                // empty or null.
                org.greenrobot.eventbus.EventBus.getDefault().post(new IndexFlagHolder(1, true));
            }

            AppLogger.log("Other", "Other", "将同步下来的设置覆盖本地,股票报价抬头设置");
        } catch (Exception e) {
            AppLogger.logError("将同步下来的设置覆盖本地,股票报价抬头设置:", e, false);
        }
    }

    /**
     * 同步期货自定义报价标题索引至本地
     **/
    private void applyCustomTitleIds(CloudSystemSettingBean mCloudSystemSetting) {
        // Cleared first, so the flag reflects only this download.
        futuresTitleSynced = false;
        String mayCustomTitle = "";
        String detailCustomTitle = "";
        String worksCustomTitle = "";
        String kCustomTitle = "";
        String tradeCustomTitle = "";

        // isVersionNewer("1.1.2", v) is true when the uploading version is below 1.1.2, and those
        // uploads only have the plain fields. Example: "1.1.0" uses the plain ids; "1.2.0" uses
        // More when the market More value is non-empty, and New otherwise.
        if (isVersionNewer("1.1.2", mCloudSystemSetting.getVersion())) {
            mayCustomTitle = mCloudSystemSetting.getSystemSettingFun().getMarketCustomTitleIds();
            detailCustomTitle = mCloudSystemSetting.getSystemSettingFun().getDetailCustomTitleIds();
            worksCustomTitle = mCloudSystemSetting.getSystemSettingFun().getTlineCustomTitleIds();
            kCustomTitle = mCloudSystemSetting.getSystemSettingFun().getKlineCustomTitleIds();
            tradeCustomTitle = mCloudSystemSetting.getSystemSettingFun().getTradeCustomTitleIds();
        } else {
            // Only the market More value is tested; when it is set, the other four More values are
            // taken as they are, even if some are null.
            if (mCloudSystemSetting.getSystemSettingFun().getMarketCustomTitleIdsMore() != null && !mCloudSystemSetting.getSystemSettingFun().getMarketCustomTitleIdsMore().equals("")) {
                mayCustomTitle = mCloudSystemSetting.getSystemSettingFun().getMarketCustomTitleIdsMore();
                detailCustomTitle = mCloudSystemSetting.getSystemSettingFun().getDetailCustomTitleIdsMore();
                worksCustomTitle = mCloudSystemSetting.getSystemSettingFun().getTlineCustomTitleIdsMore();
                kCustomTitle = mCloudSystemSetting.getSystemSettingFun().getKlineCustomTitleIdsMore();
                tradeCustomTitle = mCloudSystemSetting.getSystemSettingFun().getTradeCustomTitleIdsMore();
            } else {
                mayCustomTitle = mCloudSystemSetting.getSystemSettingFun().getMarketCustomTitleIdsNew();
                detailCustomTitle = mCloudSystemSetting.getSystemSettingFun().getDetailCustomTitleIdsNew();
                worksCustomTitle = mCloudSystemSetting.getSystemSettingFun().getTlineCustomTitleIdsNew();
                kCustomTitle = mCloudSystemSetting.getSystemSettingFun().getKlineCustomTitleIdsNew();
                tradeCustomTitle = mCloudSystemSetting.getSystemSettingFun().getTradeCustomTitleIdsNew();
            }
        }
        // Nothing is written unless the preference object exists and all five strings are
        // non-null, so one missing field keeps all five local values.
        if (ServerIpSelector.appPrefs != null && mayCustomTitle != null && detailCustomTitle != null && worksCustomTitle != null && kCustomTitle != null && tradeCustomTitle != null) {
            // These defaults are only compared against keys that were never saved; they are not
            // written.
            String marketSelIdSave = AppUtils.getString("marketSelIDsSavekey", "1, 2");
            String detailSelIdSave = AppUtils.getString("detailSelIDsSavekey", "3");
            String tlineSelIdSave = AppUtils.getString("tlineSelIDsSavekey", "3,4,5");
            String klineSelIdSave = AppUtils.getString("klineSelIDsSavekey", "3,4,5,11");
            String tradeSelIdSave = AppUtils.getString("tradeSelIDsSavekey", "15,16");
            // Any one of the five differing sets the flag; the values are written below either
            // way.
            if (!marketSelIdSave.equals(mayCustomTitle) || !detailSelIdSave.equals(detailCustomTitle) || !tlineSelIdSave.equals(worksCustomTitle) || !klineSelIdSave.equals(kCustomTitle) || !tradeSelIdSave.equals(tradeCustomTitle)) {
                futuresTitleSynced = true;
            }
            // All five go through one editor, and commit writes synchronously, so the new ids are
            // saved together before the method returns.
            SharedPreferences.Editor ed = ServerIpSelector.appPrefs.edit();
            ed.putString("marketSelIDsSavekey", mayCustomTitle);
            ed.putString("detailSelIDsSavekey", detailCustomTitle);
            ed.putString("tlineSelIDsSavekey", worksCustomTitle);
            ed.putString("klineSelIDsSavekey", kCustomTitle);
            ed.putString("tradeSelIDsSavekey", tradeCustomTitle);
            ed.commit();
        }
    }

    /**
     * 应用手动下单价格偏离市价提示
     */
    private void applyOrderMarketHint(CloudSystemSettingBean mCloudSystemSetting) {
        try {
            // The inner Integer values are unboxed with intValue, so a null field throws and the
            // catch skips the remaining fields of this block.
            if (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint() != null) {
                if (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint().getDeviateMarketHint().intValue() == 1) {
                    AppUtils.putBoolean("deviateMarketHint", true);
                } else {
                    AppUtils.putBoolean("deviateMarketHint", false);
                }
                if (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint().getDeviateMarketPoint().intValue() == 1) {
                    AppUtils.putBoolean("deviateMarketPoint", true);
                } else {
                    AppUtils.putBoolean("deviateMarketPoint", false);
                }
                // A threshold of 0 or below is replaced by the loader's defaults, 1 and 10.
                if (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint().getDeviateMarketHintValue().intValue() > 0) {
                    AppUtils.saveInt("deviateMarketHintValue", (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint().getDeviateMarketHintValue()));
                } else {
                    AppUtils.saveInt("deviateMarketHintValue", 1);
                }
                if (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint().getDeviateMarketPointValue().intValue() > 0) {
                    AppUtils.saveInt("deviateMarketPointValue", (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint().getDeviateMarketPointValue()));
                } else {
                    AppUtils.saveInt("deviateMarketPointValue", 10);
                }
            }
            AppLogger.log("Other", "Other", "将同步下来的设置覆盖本地--手动下单价格偏离市价提示:" + (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint() != null));
        } catch (Exception e) {
            AppLogger.logError("将同步下来的设置覆盖本地 手动下单价格偏离市价提示", e, false);
        }
    }

    /**
     * 应用K线高低价设置
     */
    private void applyKlineHighLow(CloudSystemSettingBean mCloudSystemSetting) {
        try {
            // A null switch keeps the stored flag, but the percent is written to the static field
            // and to highLowPercentKey regardless.
            if (mCloudSystemSetting.getSystemSettingFun().getKlineHighLow() != null) {
                if (mCloudSystemSetting.getSystemSettingFun().getKlineHighLow().intValue() == 1) {
                    AppUtils.putBoolean("klineHighLowKey", true);
                } else {
                    AppUtils.putBoolean("klineHighLowKey", false);
                }
            }
            AppConstants.highLowPercent = mCloudSystemSetting.getSystemSettingFun().getKlineHighLowPercent();
            AppUtils.saveInt("highLowPercentKey", (mCloudSystemSetting.getSystemSettingFun().getKlineHighLowPercent()));
            AppLogger.log("Other", "Other", "将同步下来的设置覆盖本地--K线高低价");
        } catch (Exception e) {
            AppLogger.logError("将同步下来的设置覆盖本地 K线高低价", e, false);
        }
    }

    /**
     * 应用新闻推送设置(后台接收新闻)
     */
    private void applyNewsBackground(CloudSystemSettingBean mCloudSystemSetting) {
        try {
            // Switch 1 turns backNewsWarn on, and any other value turns it off;
            // chartSettingChanged records the change.
            if (mCloudSystemSetting.getSystemSettingFun().getReceiveNewBackground() != null) {
                if (mCloudSystemSetting.getSystemSettingFun().getReceiveNewBackground().intValue() == 1) {
                    if (!AppUtils.getBoolean("backNewsWarn", true)) {
                        chartSettingChanged = true;
                    }
                    AppUtils.putBoolean("backNewsWarn", true);
                } else {
                    if (AppUtils.getBoolean("backNewsWarn", true)) {
                        chartSettingChanged = true;
                    }
                    AppUtils.putBoolean("backNewsWarn", false);
                    chartSettingChanged = true;
                }
            }
            // Rebuilds the stored category list as "a|b|" in download order. It keeps "recommend"
            // and any name equal to a caption name in DialogUtil.captionList, and drops the other
            // names.
            if (mCloudSystemSetting.getSystemSettingFun().getReceiveNewBackgroundClass() != null) {
                StringBuilder newsCategoryBuffer = new StringBuilder();
                for (String newsCategory : mCloudSystemSetting.getSystemSettingFun().getReceiveNewBackgroundClass()) {
                    if ("recommend".equals(newsCategory)) {
                        newsCategoryBuffer.append(newsCategory);
                        newsCategoryBuffer.append("|");
                    } else {
                        // Reached for any name other than "recommend". A null caption list throws
                        // here, the catch ends the method, and newsWorningKey keeps its old value.
                        for (ContractGroup bag : DialogUtil.captionList) {
                            if (newsCategory.equals(bag.getName())) {
                                newsCategoryBuffer.append(newsCategory);
                                newsCategoryBuffer.append("|");
                                break;
                            }
                        }
                    }
                }
                // For uploads from versions below 1.1.1, a missing "recommend" is put first.
                // Example: version "1.0.9" with known name A stores "recommend|A|". contains()
                // tests for a substring, so a name that contains "recommend" also counts.
                if (!isVersionNewer(mCloudSystemSetting.getVersion(), "1.1.1") && !mCloudSystemSetting.getVersion().equals("1.1.1") && !newsCategoryBuffer.toString().contains("recommend")) {
                    newsCategoryBuffer.insert(0, "recommend|");
                }
                // An empty result keeps the stored list instead of clearing it.
                if (!TextUtils.isEmpty(newsCategoryBuffer.toString())) {
                    AppUtils.putString("newsWorningKey", newsCategoryBuffer.toString());
                }
            }
            AppLogger.log("Other", "Other", "将同步下来的设置覆盖本地--后台接收新闻");
        } catch (Exception e) {
            AppLogger.logError("将同步下来的设置覆盖本地 后台接收新闻", e, false);
        }
    }

    /**
     * 应用内盘市场替换价格
     */
    private void applyInsideMarketReplace(CloudSystemSettingBean mCloudSystemSetting) {
        try {
            // Only 1 and 3 are written; any other code keeps the local value.
            if (mCloudSystemSetting.getSystemSettingFun().getInsideMarketValueReplace() != null) {
                if (mCloudSystemSetting.getSystemSettingFun().getInsideMarketValueReplace() == 1) {
                    AppUtils.saveInt("insideMarketReplaceKey", 1);
                } else if (mCloudSystemSetting.getSystemSettingFun().getInsideMarketValueReplace() == 3) {
                    AppUtils.saveInt("insideMarketReplaceKey", 3);
                }
            }
            AppLogger.log("Other", "Other", "将同步下来的设置覆盖本地--内盘市场替换价格");
        } catch (Exception e) {
            AppLogger.logError("将同步下来的设置覆盖本地 内盘市场替换价格", e, false);
        }
    }

    /**
     * 应用开仓自动止损止盈设置
     */
    private void applyStopLossParam(CloudSystemSettingBean mCloudSystemSetting) {
        try {
            // Each of the four fields is written only when non-null, so a partial block updates
            // only what it carries.
            CloudSystemSettingBean.StopLossParamSetting mStopLossParam = mCloudSystemSetting.getSystemSettingFun().getStopLossParamSetting();
            if (mStopLossParam != null) {
                if (mStopLossParam.getAutoStopLoss() != null) {
                    if (mStopLossParam.getAutoStopLoss().intValue() == 1) {
                        AppUtils.saveBoolean("openAutoStoplossTurnKey", true);
                    } else {
                        AppUtils.saveBoolean("openAutoStoplossTurnKey", false);
                    }
                }
                if (mStopLossParam.getIsDrawLineAutoStopLoss() != null) {
                    if (mStopLossParam.getIsDrawLineAutoStopLoss().intValue() == 1) {
                        AppUtils.saveBoolean("drawLineAutoStoplossKey", true);
                    } else {
                        AppUtils.saveBoolean("drawLineAutoStoplossKey", false);
                    }
                }
                // Price and strategy types are stored as given, with no range check.
                if (mStopLossParam.getBasicPriceType() != null) {
                    AppUtils.putInt("basePriceStrategyKey", mStopLossParam.getBasicPriceType());
                }
                if (mStopLossParam.getStrategyType() != null) {
                    AppUtils.putInt("stopLossStrategyKey", mStopLossParam.getStrategyType());
                }
            }
            AppLogger.log("Other", "Other", "将同步下来的开仓自动止损止盈设置覆盖本地报价抬头设置");
        } catch (Exception e) {
            AppLogger.logError("将同步下来的开仓自动止损止盈设置覆盖本地报价抬头设置:", e, false);
        }
    }

    /**
     * 应用止盈单默认价格设置
     */
    private void applyStopProfitPriceType(CloudSystemSettingBean mCloudSystemSetting) {
        try {
            // Option stop-profit code: 1, 4 and 3 go to stopprofitOptionPriceTypeIdKey, and other
            // codes keep the local value.
            if (mCloudSystemSetting.getSystemSettingFun().getOptionStopProfitPriceType() != null) {
                if (mCloudSystemSetting.getSystemSettingFun().getOptionStopProfitPriceType() == 1) {
                    AppUtils.saveInt("stopprofitOptionPriceTypeIdKey", 1);
                } else if (mCloudSystemSetting.getSystemSettingFun().getOptionStopProfitPriceType() == 4) {
                    AppUtils.saveInt("stopprofitOptionPriceTypeIdKey", 4);
                } else if (mCloudSystemSetting.getSystemSettingFun().getOptionStopProfitPriceType() == 3) {
                    AppUtils.saveInt("stopprofitOptionPriceTypeIdKey", 3);
                }
            }
            AppLogger.log("Other", "Other", "读取了--读取止盈单默认价格设置");
        } catch (Exception e) {
            AppLogger.logError("读取止盈单默认价格设置:", e, false);
        }
    }

    /**
     * 读取提醒设置
     */
    void readRemindSettings(CloudSystemSettingBean.SystemSettingFun mSystemSettingFun, Context context) {
        try {
            // Each resource entry needs at least five comma fields: field 3 is the preference key,
            // and field 4 is the default bitmask used when that key was never saved. Shorter
            // entries are skipped.
            String[] notice = context.getResources().getStringArray(R.array.warning_setting_list_names);
            // The manager is limited to notification sounds, so a sound index refers to the asset
            // sounds followed by the system notification list, in the order listRingtoneNames
            // builds them.
            RingtoneManager mediaManager = new RingtoneManager(context);
            mediaManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            ArrayList<String> listRingtoneName = listRingtoneNames(context, mediaManager);
            ArrayList<CloudSystemSettingBean.RingsAndShakeNotice> ringsAndShakeNotices = new ArrayList<CloudSystemSettingBean.RingsAndShakeNotice>();
            for (String entry : notice) {
                if (!TextUtils.isEmpty(entry) && entry.split(",").length > 4) {
                    CloudSystemSettingBean.RingsAndShakeNotice ringsAndShakeNotice = new CloudSystemSettingBean.RingsAndShakeNotice();
                    String prefKey = entry.split(",")[3];
                    // Example: a mask of 3 uploads isShake 1 and isRing 1; a mask of 2 uploads
                    // isShake 0 and isRing 1.
                    int noticeBits = AppUtils.getInt(prefKey, Integer.parseInt(entry.split(",")[4]));
                    int isShake = noticeBits & 1;  //取出振动
                    int isRings = noticeBits & 2;  //取出响铃
                    String ringName = AppUtils.getString("ringName" + prefKey, "");

                    // Preference keys map to setting types 0 to 5, the same table
                    // applyRemindSettings switches on. An unlisted key leaves the type null, and
                    // the apply side skips items with a null type.
                    if ("weituo".equals(prefKey)) {
                        ringsAndShakeNotice.setSettingType(0);
                    } else if ("chengjiao".equals(prefKey)) {
                        ringsAndShakeNotice.setSettingType(1);
                    } else if ("chedan".equals(prefKey)) {
                        ringsAndShakeNotice.setSettingType(2);
                    } else if ("warningStyleKey".equals(prefKey)) {
                        ringsAndShakeNotice.setSettingType(3);
                    } else if ("connectionStatus".equals(prefKey)) {
                        ringsAndShakeNotice.setSettingType(4);
                    } else if ("condiTouch".equals(prefKey)) {
                        ringsAndShakeNotice.setSettingType(5);
                    }

                    if (isShake > 0) {
                        ringsAndShakeNotice.setIsShake(1);
                    } else {
                        ringsAndShakeNotice.setIsShake(0);
                    }
                    if (isRings > 0) {
                        ringsAndShakeNotice.setIsRing(1);
                    } else {
                        ringsAndShakeNotice.setIsRing(0);
                    }
                    // The sound index is the position of the stored ring name in the built list; a
                    // name that is not found leaves the index unset.
                    int i = 0;
                    for (String ringtoneName : listRingtoneName) {
                        if (ringName.equals(ringtoneName)) {
                            ringsAndShakeNotice.setSoundIndex(i);
                            break;
                        }
                        i++;
                    }
                    ringsAndShakeNotices.add(ringsAndShakeNotice);
                }
            }
            mSystemSettingFun.setRingsAndShakeNotice(ringsAndShakeNotices);
            // Reminder mode "intervalRemind" uploads 1 and anything else uploads 0; the interval
            // defaults to 180.
            if ("intervalRemind".equals(AppUtils.getString("remindDoWhat", "intervalRemind"))) {
                mSystemSettingFun.setRemindDoWhat(1);
            } else {
                mSystemSettingFun.setRemindDoWhat(0);
            }
            mSystemSettingFun.setIntervalRemindTime(AppUtils.getInt("intervalRemindTime", 180));
            AppLogger.log("Other", "Other", "读取了--提醒设置");
        } catch (Exception e) {
            AppLogger.logError("读取提醒设置:", e, false);
        }
    }

    /**
     * Set by applyCloudSettings when the portrait K-line drag switch goes from on to off; read
     * through isDrawLineEnabled.
     */
    private boolean drawLineEnabled;

    /**
     * Set by applyCloudSettings whenever the positionQuick switch changes in either direction;
     * read through isFrontPageEnabled.
     */
    private boolean chartViewSynced;

    private final String[] productCodes = {"ZW", "ZS", "ZC", "ZO", "XW", "XK", "XC"};

    private void applyStopProfitPriceType2(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Non-option stop-profit code: 1, 4 and 3 go to stopprofitPriceTypeIdKey.
            if (cloudSystemSettingBean.getSystemSettingFun().getStopProfitPriceType() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getStopProfitPriceType() == 1) {
                    AppUtils.saveIntPref("stopprofitPriceTypeIdKey", 1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getStopProfitPriceType() == 4) {
                    AppUtils.saveIntPref("stopprofitPriceTypeIdKey", 4);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getStopProfitPriceType() == 3) {
                    AppUtils.saveIntPref("stopprofitPriceTypeIdKey", 3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "读取了--读取止盈单默认价格设置");
        } catch (Exception e1) {
            AppLogger.logException("读取止盈单默认价格设置:", e1, false);
        }
    }

    private void applyReverseOrderPriceType(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Same five codes that readFanshouOrderType uploads; any other code keeps the local
            // value.
            if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() == 1) {
                    AppUtils.saveIntPref("fanshouDefultPriceType", 1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() == 0) {
                    AppUtils.saveIntPref("fanshouDefultPriceType", 0);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() == 4) {
                    AppUtils.saveIntPref("fanshouDefultPriceType", 4);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() == 6) {
                    AppUtils.saveIntPref("fanshouDefultPriceType", 6);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getFanshouOrderType() == 3) {
                    AppUtils.saveIntPref("fanshouDefultPriceType", 3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--反手价格");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 反手价格", e, false);
        }
    }

    private void applyHsiMarketValueReplace(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Only 1 and 3 are stored; other codes keep the local value.
            if (cloudSystemSettingBean.getSystemSettingFun().getHsiMarketValueReplace() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getHsiMarketValueReplace() == 1) {
                    AppUtils.saveIntPref("hsiMarketValueReplaceKey", 1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getHsiMarketValueReplace() == 3) {
                    AppUtils.saveIntPref("hsiMarketValueReplaceKey", 3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--恒指市场替换价格");
        } catch (Exception e1) {
            AppLogger.logException("将同步下来的设置覆盖本地 恒指市场替换价格", e1, false);
        }
    }

    private void applyStopLossPriceType(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Mirror of loadStopLossPriceType: 1, 4 and 3 are written to the key that method
            // reads.
            if (cloudSystemSettingBean.getSystemSettingFun().getStopLossPriceType() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getStopLossPriceType() == 1) {
                    AppUtils.saveIntPref("stoplossPriceTypeIdKey",
                            1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getStopLossPriceType() == 4) {
                    AppUtils.saveIntPref("stoplossPriceTypeIdKey",
                            4);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getStopLossPriceType() == 3) {
                    AppUtils.saveIntPref("stoplossPriceTypeIdKey",
                            3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "读取了--读取止损单/保本单默认价格设置");
        } catch (Exception e1) {
            AppLogger.logException("读取止损单/保本单默认价格设置:", e1, false);
        }
    }

    private void applyReceiveFocusNewsPush(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Only the text "1" turns the push on. Any other non-null text, including "0", turns
            // it off, and null keeps the local flag.
            if (cloudSystemSettingBean.getSystemSettingFun().getReceiveFocusNewsPush() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getReceiveFocusNewsPush().equals("1")) {
                    AppUtils.saveBooleanPref("receiveFocusNewsPush", true);
                } else {
                    AppUtils.saveBooleanPref("receiveFocusNewsPush", false);
                }

            }
            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--重要新闻推送");
        } catch (Exception e1) {
            AppLogger.logException("将同步下来的设置覆盖本地 重要新闻推送", e1, false);
        }
    }

    private void applyReceiveFrontPagePush(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Same rule as applyReceiveFocusNewsPush, applied to the front-page push.
            if (cloudSystemSettingBean.getSystemSettingFun().getReceiveFrontPagePush() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getReceiveFrontPagePush().equals("1")) {
                    AppUtils.saveBooleanPref("receiveFrontPagePush", true);
                } else {
                    AppUtils.saveBooleanPref("receiveFrontPagePush", false);
                }

            }
            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--头版头条推送");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 头版头条推送", e, false);
        }
    }

    /**
     * Returns chartViewSynced, which becomes true only in applyCloudSettings when the
     * positionQuick switch changes.
     */
    public boolean isFrontPageEnabled() {
        return chartViewSynced;
    }

    /**
     * True once a download has turned portrait K-line dragging from on to off; never cleared here.
     */
    public boolean isDrawLineEnabled() {
        return drawLineEnabled;
    }

    private void applyOptionStopLossPriceType(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Mirror of loadOptionStopLossPriceType, with the same 1/4/3 filter.
            if (cloudSystemSettingBean.getSystemSettingFun().getOptionStopLossPriceType() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getOptionStopLossPriceType() == 1) {
                    AppUtils.saveIntPref("stoplossOptionPriceTypeIdKey",
                            1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getOptionStopLossPriceType() == 4) {
                    AppUtils.saveIntPref("stoplossOptionPriceTypeIdKey",
                            4);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getOptionStopLossPriceType() == 3) {
                    AppUtils.saveIntPref("stoplossOptionPriceTypeIdKey",
                            3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "读取了--读取止损单/保本单默认价格设置");
        } catch (Exception e1) {
            AppLogger.logException("读取止损单/保本单默认价格设置:", e1, false);
        }
    }

    private void applyDrawLinePriceType(CloudSystemSettingBean cloudSystemSettingBean) {
        try {
            // Codes 7, 1, 4 and 3 are stored as they are, and 6 is stored as 7.
            // readDrawLinePriceType also uploads a stored 6 as 7, so a 6 never survives a round
            // trip.
            if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() == 7) {
                    AppUtils.saveIntPref("drawLinePriceSet", 7);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() == 1) {
                    AppUtils.saveIntPref("drawLinePriceSet", 1);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() == 4) {
                    AppUtils.saveIntPref("drawLinePriceSet", 4);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() == 6) {
                    AppUtils.saveIntPref("drawLinePriceSet", 7);
                } else if (cloudSystemSettingBean.getSystemSettingFun().getDrawLinePriceType() == 3) {
                    AppUtils.saveIntPref("drawLinePriceSet", 3);
                }
            }
            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--画线下单价格");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 画线下单价格", e, false);
        }
    }

    private void applyThemeSettings(CloudSystemSettingBean cloudSystemSettingBean, Context context) {
        try {
            // Stays true unless follow-system is switched on below; only then is the downloaded
            // app theme skipped and the phone theme left in charge.
            boolean isCheckSuccess = true;

            if (cloudSystemSettingBean.getSystemSettingFun().getFollowSystemColor() != null) { // 跟随系统颜色不为null 才 去设置开关
                // VERSION_CODES.P is 28, the same cutoff as loadThemeSettings. On older systems a
                // downloaded follow flag changes nothing, and the app theme is still applied.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getFollowSystemColor() == 1) {
                        AppUtils.setBooleanPref("themeFollowUserKey", true);
                        AppLogger.enqueueLog("Other",
                                "Other", "将同步下来的设置覆盖本地--主题样式 \n " +
                                        "下载同步结果：上传了跟随系统设置 - 跟随，当前系统支持，修改开关");
                        // The context is cast to BaseActivity for the phone-theme check; any other
                        // context type throws, and the catch then skips the special theme settings
                        // too.
                        AppConstants.followSystemTheme = true;
                        ((BaseActivity) context).checkPhoneTheme(true);
                        isCheckSuccess = false;
                    } else {
                        AppConstants.followSystemTheme = false;
                        AppUtils.setBooleanPref("themeFollowUserKey", false);
                        AppLogger.enqueueLog("Other",
                                "Other", "将同步下来的设置覆盖本地--主题样式 \n " +
                                        "下载同步结果：上传了跟随系统设置 - 手动，当前系统支持，修改开关");
                    }
                }

            } else {
                // On supported systems, a download without the flag turns following off, so the
                // downloaded app theme takes effect.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    AppUtils.setBooleanPref("themeFollowUserKey", false);
                    AppConstants.followSystemTheme = false;
                    AppLogger.enqueueLog("Other",
                            "Other", "将同步下来的设置覆盖本地--主题样式 \n " +
                                    "下载同步结果：没有上传跟随系统设置，但当前系统支持，改为手动切换");
                }

            }

            // Example: a stored theme 2 with a downloaded 1 sets cloudIndexSynced and stores theme
            // 1; a stored 1 with a downloaded 1 stores 1 again without setting the flag.
            if (isCheckSuccess) {
                if (cloudSystemSettingBean.getSystemSettingFun().getThemeSetApp() != null) {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        if (cloudSystemSettingBean.getSystemSettingFun().getThemeSetApp() == 0) {
                            cloudIndexSynced = true;
                        }
                    } else {
                        if (cloudSystemSettingBean.getSystemSettingFun().getThemeSetApp() == 1) {
                            cloudIndexSynced = true;
                        }
                    }

                    if (cloudSystemSettingBean.getSystemSettingFun().getThemeSetApp() == 0) {
                        ThemePrefs.saveInt("theme", 2);
                    } else {
                        ThemePrefs.saveInt("theme", 1);
                    }
                }
            }
            // Each item writes one theme string. Type 0 uses the light key and light colour table,
            // type 1 the dark key and dark table, and any other type writes nothing.
            if (cloudSystemSettingBean.getSystemSettingFun().getThemeSetSpecial() != null
                    && cloudSystemSettingBean.getSystemSettingFun().getThemeSetSpecial().size() > 0) {
                for (CloudSystemSettingBean.ThemeSetSpecial item : cloudSystemSettingBean.getSystemSettingFun().getThemeSetSpecial()
                ) {
                    String lightThemeSetting = "";
                    if (item.getSettingType() == 0) { // 白天
                        lightThemeSetting = "lightThemeSetting";
                        final int[] colors = item.getDrawLineColors();
                        // Fewer than six colours skips all six colour keys; a colour not found in
                        // its table leaves only that key unchanged.
                        if (colors != null && colors.length >= 6) {
                            saveCycleIndex(colors[0], "drawLineSettingColorLine1KeyLight", 0);
                            saveCycleIndex(colors[1], "drawLineSettingColorLine2KeyLight", 0);
                            saveCycleIndex(colors[2], "drawLineSettingColorLine3KeyLight", 0);
                            saveCycleIndex(colors[3], "drawLineSettingColorLine4KeyLight", 0);
                            saveCycleIndex(colors[4], "drawLineSettingColorLine5KeyLight", 0);
                            saveCycleIndex(colors[5], "drawLineSettingColorLine6KeyLight", 0);
                        }
                    } else if (item.getSettingType() == 1) { // 晚上
                        lightThemeSetting = "darkThemeSetting";
                        final int[] colors1 = item.getDrawLineColors();
                        if (colors1 != null && colors1.length >= 6) {
                            saveCycleIndex(colors1[0], "drawLineSettingColorLine1Key", 1);
                            saveCycleIndex(colors1[1], "drawLineSettingColorLine2Key", 1);
                            saveCycleIndex(colors1[2], "drawLineSettingColorLine3Key", 1);
                            saveCycleIndex(colors1[3], "drawLineSettingColorLine4Key", 1);
                            saveCycleIndex(colors1[4], "drawLineSettingColorLine5Key", 1);
                            saveCycleIndex(colors1[5], "drawLineSettingColorLine6Key", 1);
                        }
                    }
                    // Rebuilds the three-entry string that loadThemeSettings parses, storing any
                    // non-zero value as 1. Example: newsView 2, riseLine 0 and fallLine 1 give
                    // "newsThemeKey,1|upLineStyleKey,0|downLineStyleKey,1".
                    StringBuilder sb = new StringBuilder();
                    sb.append("newsThemeKey").append(",").append((item.getNewsView() == 0) ? 0 : 1).append("|");
                    sb.append("upLineStyleKey").append(",").append((item.getRiseLine() == 0) ? 0 : 1).append("|");
                    sb.append("downLineStyleKey").append(",").append((item.getFallLine() == 0) ? 0 : 1);
                    if (!TextUtils.isEmpty(lightThemeSetting)) {
                        ThemePrefs.saveString(lightThemeSetting, sb.toString());
                    }
                }
            }

            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--主题样式");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 主题样式", e, false);
        }
    }

    //读取画线下单价格设置
    void readDrawLinePriceType(CloudSystemSettingBean.SystemSettingFun settingFun) {
        try {
            // Default 7. A stored 6 uploads as 7, and unknown codes leave the field unset.
            if (AppUtils.readIntPref("drawLinePriceSet", 7) == 7) {
                settingFun.setDrawLinePriceType(7);
            } else if (AppUtils.readIntPref("drawLinePriceSet", 7) == 1) {
                settingFun.setDrawLinePriceType(1);
            } else if (AppUtils.readIntPref("drawLinePriceSet", 7) == 4) {
                settingFun.setDrawLinePriceType(4);
            } else if (AppUtils.readIntPref("drawLinePriceSet", 7) == 6) {
                settingFun.setDrawLinePriceType(7);
            } else if (AppUtils.readIntPref("drawLinePriceSet", 7) == 3) {
                settingFun.setDrawLinePriceType(3);
            }
            AppLogger.enqueueLog("Other",
                    "Other", "读取了--画线下单价格设置");
        } catch (Exception e1) {
            AppLogger.logException("读取画线下单价格设置:", e1, false);
        }

    }

    private void applyRemindSettings(CloudSystemSettingBean cloudSystemSettingBean, Context context) {
        try {
            // 1 stores "intervalRemind", which readRemindSettings uploads as 1; any other value
            // stores "continuousRemind".
            if (cloudSystemSettingBean.getSystemSettingFun().getRemindDoWhat() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getRemindDoWhat() == 1) {
                    AppUtils.saveStringPref("remindDoWhat", "intervalRemind");
                } else {
                    AppUtils.saveStringPref("remindDoWhat", "continuousRemind");
                }
            }

            // Accepted only in the range 10 to 180 inclusive. Out-of-range values keep the local
            // interval. The stored value and the static field on BambooDorrazoService are updated
            // together so they stay equal.
            if (cloudSystemSettingBean.getSystemSettingFun().getIntervalRemindTime() >= 10
                    && cloudSystemSettingBean.getSystemSettingFun().getIntervalRemindTime() <= 180) {
                AppUtils.saveIntValue("intervalRemindTime", cloudSystemSettingBean.getSystemSettingFun().getIntervalRemindTime());
                BambooDorrazoService.mode = cloudSystemSettingBean.getSystemSettingFun().getIntervalRemindTime();
            }

            // Each item updates the stored bitmask for one reminder type and, when its index is in
            // range, the sound name and URI.
            ArrayList<CloudSystemSettingBean.RingsAndShakeNotice> ringsAndShakeNotices = cloudSystemSettingBean.getSystemSettingFun().getRingsAndShakeNotice();
            if (ringsAndShakeNotices != null && ringsAndShakeNotices.size() > 0) {
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
                ArrayList<String> list = listRingtoneNames(context, ringtoneManager);
                // Asset sound files back sound indexes 0 and 1. If listing fails, res stays null
                // and those two indexes store an empty URI.
                String[] res = null;
                try {
                    res = context.getAssets().list("ring");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                for (CloudSystemSettingBean.RingsAndShakeNotice item : ringsAndShakeNotices) {
                    // Null items and null types are skipped; a type outside 0 to 5 leaves
                    // settingKey null.
                    if (item == null || item.getSettingType() == null) {
                        continue;
                    }
                    String settingKey = null;
                    switch (item.getSettingType()) {
                        case 0: // 委托提醒
                            settingKey = "weituo";
                            break;
                        case 1: // 成交提醒
                            settingKey = "chengjiao";
                            break;
                        case 2: // 撤单提醒
                            settingKey = "chedan";
                            break;
                        case 3: // 预警提醒
                            settingKey = "warningStyleKey";
                            break;
                        case 4: // 连接状态异常提醒
                            settingKey = "connectionStatus";
                            break;
                        case 5: // 条件单触发提醒
                            settingKey = "condiTouch";
                            break;
                        default:
                            break;
                    }
                    // The current mask is read with default 1, or 3 for warningStyleKey, and then
                    // bit 2 (ring) and bit 1 (shake) are set or cleared. Example: stored 3 with
                    // isRing 0 and isShake 0 gives 3 & 1021 = 1, then 1 & 1022 = 0.
                    int ringStatus = 1;
                    if ("warningStyleKey".equals(settingKey)) {
                        ringStatus = 3;
                        ringStatus = AppUtils.readIntPref(settingKey, ringStatus);
                    } else {
                        ringStatus = AppUtils.readIntPref(settingKey, ringStatus);
                    }

                    // A null ring or shake value leaves that bit as stored.
                    if (item.getIsRing() != null) {
                        if (item.getIsRing() == 1) {
                            ringStatus = ringStatus | 2; // 是否响铃 或 2
                        } else {
                            ringStatus = ringStatus & 1021; // 是否响铃 与 1111 1111 1101=1021
                        }
                    }
                    if (item.getIsShake() != null) {
                        if (item.getIsShake() == 0) {
                            ringStatus = ringStatus & 1022; // 是否震动 与 1111 1111 1110=1022
                        } else {
                            ringStatus = ringStatus | 1; // 是否震动 或 1
                        }
                    }

                    // The merged mask is written back before the sound is handled, so the bits are
                    // saved even when the sound index is out of range.
                    AppUtils.saveIntValue(settingKey, ringStatus);
                    // Only indexes inside the rebuilt list are used. The name at that index is
                    // stored as the ring name, so readRemindSettings finds the same position
                    // again.
                    if (item.getSoundIndex() < list.size()) {
                        String name = list.get(item.getSoundIndex());
                        AppUtils.saveStringPref("ringName" + settingKey, name);
                        String uri = "";
                        // Indexes 0 and 1 point into the asset folder, but only when at least two
                        // files are listed; otherwise the URI stays empty.
                        if ((item.getSoundIndex() == 0 || item.getSoundIndex() == 1) && res != null && res.length > 1) {
                            uri = "ring" + "/" + res[item.getSoundIndex()];

                        }
                        // Higher indexes skip two asset entries. Example: index 4 takes ringtone 2
                        // from the notification cursor.
                        if (item.getSoundIndex() > 1) {
                            uri = ringtoneManager.getRingtoneUri(item.getSoundIndex() - 2).toString();
                        }
                        // The URI is written even when empty, replacing any earlier one.
                        AppUtils.saveStringPref("ringUri" + settingKey, uri);
                    }
                }
            }

            AppLogger.enqueueLog("Other",
                    "Other", "将同步下来的设置覆盖本地--提醒方式");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 提醒方式", e, false);
        }
    }

    public boolean isCancelOrderSureChanged() {
        return cancelOrderSureChanged;
    }

    /**
     * Set only when the add-position switch goes from off to on; turning it off does not set it.
     */
    private boolean addPositionToZiXuanChanged;

    public void applyCloudSettings(CloudSystemSettingBean cloudSystemSettingBean, Context context) {
        // A null bean or a null function block does nothing. Most helpers below catch their own
        // exceptions. applyCustomTitleIds, applyHideVarietySettings and the priority version test
        // have no catch, so a throw in one of them ends the remaining steps.
        if (cloudSystemSettingBean != null && cloudSystemSettingBean.getSystemSettingFun() != null) {
            // Compare-price entries need both a market type and a price type;
            // applyPriceCompareSetting stores the price type only if it is 0, 1 or 2.
            ArrayList<CloudSystemSettingBean.RiseOrFallComparePrice> riseOrFallComparePrice = cloudSystemSettingBean.getSystemSettingFun().getRiseOrFallComparePrice();
            ArrayList<CloudSystemSettingBean.RiseOrFallComparePrice> bankRiseOrFallComparePrice = cloudSystemSettingBean.getSystemSettingFun().getBankRiseOrFallComparePrice();
            try {
                // Types 0 to 4 select five list keys, and 5 to 9 select the same five keys with a
                // _chart suffix; other types are ignored.
                if (riseOrFallComparePrice != null && riseOrFallComparePrice.size() > 0) {
                    for (CloudSystemSettingBean.RiseOrFallComparePrice comparePrice : riseOrFallComparePrice) {
                        if (comparePrice.getTypeOfMarket() != null && comparePrice.getTypeOfPrice() != null) {
                            if (comparePrice.getTypeOfMarket() == 0)
                                applyPriceCompareSetting("neipan_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 1)
                                applyPriceCompareSetting("waipan_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 2)
                                applyPriceCompareSetting("shares_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 3)
                                applyPriceCompareSetting("spot_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 4)
                                applyPriceCompareSetting("other_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 5)
                                applyPriceCompareSetting("neipan_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 6)
                                applyPriceCompareSetting("waipan_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 7)
                                applyPriceCompareSetting("shares_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 8)
                                applyPriceCompareSetting("spot_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                            else if (comparePrice.getTypeOfMarket() == 9)
                                applyPriceCompareSetting("other_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                        }
                    }
                }
                // The second list only knows types 10 and 11, the pf key and its _chart variant.
                if (bankRiseOrFallComparePrice != null && bankRiseOrFallComparePrice.size() > 0) {
                    for (CloudSystemSettingBean.RiseOrFallComparePrice comparePrice : bankRiseOrFallComparePrice) {
                        if (comparePrice.getTypeOfMarket() != null && comparePrice.getTypeOfPrice() != null) {
                            if (comparePrice.getTypeOfMarket() == 10)
                                applyPriceCompareSetting("pf_isSettleOrCloseOrOpenKey", comparePrice.getTypeOfPrice());
                            if (comparePrice.getTypeOfMarket() == 11)
                                applyPriceCompareSetting("pf_isSettleOrCloseOrOpenKey_chart", comparePrice.getTypeOfPrice());
                        }
                    }
                }
                AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--本地涨跌比较价格设置");
            } catch (Exception e) {
                AppLogger.logException("将同步下来的设置覆盖本地 本地涨跌比较价格设置:", e, false);
            }

            /**
             * 期权抬头设置
             */
            String[] optionTitleSetting = cloudSystemSettingBean.getSystemSettingFun().getOptionTitleSetting();

            try {
                // A non-empty title list rebuilds AppConstants.optionQuoteTitles and stores it as
                // JSON in the optionListTitle preference file, opening that file on first use.
                if (optionTitleSetting != null && optionTitleSetting.length > 0) {
                    fillOptionQuoteTitles(context, optionTitleSetting);
                    String titleListValue = JSON.toJSONString(AppConstants.optionQuoteTitles);
                    if (ServerIpSelector.walletPrefs == null)
                        ServerIpSelector.walletPrefs = context.getSharedPreferences("optionListTitle", Context.MODE_PRIVATE);
                    SharedPreferences.Editor titleEditor = ServerIpSelector.walletPrefs.edit();
                    titleEditor.putString("optionListTitle", titleListValue);
                    // apply() saves asynchronously; the event is posted right after, when the
                    // static list has already been rebuilt.
                    titleEditor.apply();
                    EventBus.getDefault().post(new IndexFlagHolder(2, true));

                }
                AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--期权抬头");
            } catch (Exception e) {
                AppLogger.logException("将同步下来的设置覆盖本地 期权抬头", e, false);
            }

            try {
                // Every switch in this block follows one rule: null keeps the local value, 1
                // stores true, and any other value stores false. A throw anywhere skips the rest
                // of the block.
                if (cloudSystemSettingBean.getSystemSettingFun().getScreenOrientationChange() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getScreenOrientationChange() == 1) {//横屏
                        AppUtils.putBoolean("openChartScreenLandscape", true);
                    } else {//竖屏
                        AppUtils.putBoolean("openChartScreenLandscape", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getIsShowSecondChart() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getIsShowSecondChart() == 1) {//显示二图
                        AppUtils.putBoolean("isShowFutu", true);
                    } else {//不显示二图
                        AppUtils.putBoolean("isShowFutu", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getPortraitDragKline() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getPortraitDragKline() == 1) {//竖屏K线可左右拖动
                        AppUtils.putBoolean("portraitDragKlineKey", true);
                    } else {//竖屏K线不可左右拖动
                        // drawLineEnabled records only a change from on to off.
                        if (AppUtils.getBoolean("portraitDragKlineKey", true)) {
                            drawLineEnabled = true;
                        }
                        AppUtils.putBoolean("portraitDragKlineKey", false);
                    }
                }

                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowPositionLine() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowPositionLine() == 1) {//k线显示持仓线
                        AppUtils.putBoolean("chartShowPositionKey", true);
                    } else {//k线不显示持仓线
                        AppUtils.putBoolean("chartShowPositionKey", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getkLineCountDown() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getkLineCountDown() == 1) {//k线倒计时开
                        AppUtils.putBoolean("kLineCountDownKey", true);
                    } else {//k线倒计时关
                        AppUtils.putBoolean("kLineCountDownKey", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getKlineUpperLowerPriceLine() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getKlineUpperLowerPriceLine() == 1) {//k线涨跌停价线开
                        AppUtils.putBoolean("KlineUpperLowerPriceLine", true);
                    } else {//k线涨跌停价线关
                        AppUtils.putBoolean("KlineUpperLowerPriceLine", false);
                    }
                }
                //确认下单
                if (cloudSystemSettingBean.getSystemSettingFun().getConfirmOrders() != null) {
                    // The specific confirmOrders value wins; only when it is null does the shared
                    // tradeConfirm value set this switch. The same fallback applies to the revoke
                    // and reverse confirms. Example: confirmOrders null with tradeConfirm 0 turns
                    // all three off.
                    if (cloudSystemSettingBean.getSystemSettingFun().getConfirmOrders() == 1) {//确认下单开
                        AppUtils.putBoolean("takeOrderSureKey", true);
                    } else {//确认下单关
                        AppUtils.getBoolean("takeOrderSureKey", true);
                        AppUtils.putBoolean("takeOrderSureKey", false);
                    }
                } else if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() == 1) {//确认下单开
                        AppUtils.putBoolean("takeOrderSureKey", true);
                    } else {//确认下单关
                        AppUtils.putBoolean("takeOrderSureKey", false);
                    }
                }
                //撤单
                if (cloudSystemSettingBean.getSystemSettingFun().getConfirmRevokeOrder() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getConfirmRevokeOrder() == 1) {//撤单开
                        AppUtils.putBoolean("cancelOrderSureKey", true);
                    } else {//撤单关
                        // cancelOrderSureChanged records only an on-to-off change, on both the
                        // specific and the fallback path.
                        if (AppUtils.getBoolean("cancelOrderSureKey", true)) {
                            cancelOrderSureChanged = true;
                        }
                        AppUtils.putBoolean("cancelOrderSureKey", false);
                    }
                } else if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() == 1) {//撤单开
                        AppUtils.putBoolean("cancelOrderSureKey", true);
                    } else {//撤单关
                        if (AppUtils.getBoolean("cancelOrderSureKey", true)) {
                            cancelOrderSureChanged = true;
                        }
                        AppUtils.putBoolean("cancelOrderSureKey", false);
                    }
                }
                //反手下单
                if (cloudSystemSettingBean.getSystemSettingFun().getConfirmReverseOrder() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getConfirmReverseOrder() == 1) {//反手下单开
                        AppUtils.putBoolean("fanshouSureKey", true);
                    } else {//反手下单关
                        AppUtils.getBoolean("fanshouSureKey", true);
                        AppUtils.putBoolean("fanshouSureKey", false);
                    }
                } else if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getTradeConfirm() == 1) {//反手下单--打开
                        AppUtils.putBoolean("fanshouSureKey", true);
                    } else {//反手下单--关闭
                        AppUtils.putBoolean("fanshouSureKey", false);
                    }
                }

                //委托回报提示
                if (cloudSystemSettingBean.getSystemSettingFun().getTradeReportToast() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getTradeReportToast() == 1) {
                        AppUtils.putBoolean("huibaotishi", true);
                    } else {
                        AppUtils.putBoolean("huibaotishi", false);
                    }
                }
                //设置交易界面样式
                if (cloudSystemSettingBean.getSystemSettingFun().getTradeInterfaceStyle() != null) {
                    // The mapping is inverted: style 1 stores takeOrderType 0, and any other style
                    // stores 1.
                    if (cloudSystemSettingBean.getSystemSettingFun().getTradeInterfaceStyle() == 1) {
                        AppUtils.putInt("takeOrderType", 0);
                    } else {
                        AppUtils.putInt("takeOrderType", 1);
                    }
                }

                //持仓快捷操作
                if (cloudSystemSettingBean.getSystemSettingFun().getPositionQuickOperation() != null) {
                    // chartViewSynced is set whenever the stored switch differs from the
                    // downloaded one.
                    if (cloudSystemSettingBean.getSystemSettingFun().getPositionQuickOperation() == 1) {
                        if (!AppUtils.getBoolean("positionQuick", true)) {
                            chartViewSynced = true;
                        }
                        AppUtils.putBoolean("positionQuick", true);
                    } else {
                        if (AppUtils.getBoolean("positionQuick", true)) {
                            chartViewSynced = true;
                        }
                        AppUtils.putBoolean("positionQuick", false);
                    }
                }
                //持仓自选
                if (cloudSystemSettingBean.getSystemSettingFun().getAddPositionToZiXuan() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getAddPositionToZiXuan() == 1) {
                        if (!AppUtils.getBoolean("addPositionToZiXuan", false)) {
                            addPositionToZiXuanChanged = true;
                        }
                        AppUtils.putBoolean("addPositionToZiXuan", true);
                    } else {
                        AppUtils.putBoolean("addPositionToZiXuan", false);
                    }
                }

                //自动拆单
                if (cloudSystemSettingBean.getSystemSettingFun().getOrderAutoSplit() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getOrderAutoSplit() == 1) {
                        AppUtils.putBoolean("orderAutoSplitKey", true);
                    } else {
                        AppUtils.putBoolean("orderAutoSplitKey", false);
                    }
                }

                //点击持仓手数下单
                if (cloudSystemSettingBean.getSystemSettingFun().getClickPositionHands() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getClickPositionHands() == 1) {
                        AppUtils.putBoolean("clickPositionHandsKey", true);
                    } else {
                        AppUtils.putBoolean("clickPositionHandsKey", false);
                    }
                }

                //k线显示挂单线
                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowHangLine() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowHangLine() == 1) {
                        AppUtils.putBoolean("chartShowHangLineKey", true);
                    } else {
                        AppUtils.putBoolean("chartShowHangLineKey", false);
                    }
                }

                //k线显示平赢亏线
                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowWinLostLine() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowWinLostLine() == 1) {
                        AppUtils.putBoolean("chartShowWinLostLineKeyNew", true);
                    } else {
                        AppUtils.putBoolean("chartShowWinLostLineKeyNew", false);
                    }
                }

                //k线显示画线分析
                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowAnalysis() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowAnalysis() == 1) {
                        AppUtils.putBoolean("chartShowDrawLineAnalysisKey", true);
                    } else {
                        AppUtils.putBoolean("chartShowDrawLineAnalysisKey", false);
                    }
                }

                //k线显示画线下单
                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowDrawLineOrder() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowDrawLineOrder() == 1) {
                        AppUtils.putBoolean("chartShowDrawLineOrderKey", true);
                    } else {
                        AppUtils.putBoolean("chartShowDrawLineOrderKey", false);
                    }
                }

                //k线显示预警线
                if (cloudSystemSettingBean.getSystemSettingFun().getChartShowWarningLine() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getChartShowWarningLine() == 1) {
                        AppUtils.putBoolean("chartShowWarningLineKey", true);
                    } else {
                        AppUtils.putBoolean("chartShowWarningLineKey", false);
                    }
                }
                //熄屏可以访问
                if (cloudSystemSettingBean.getSystemSettingFun().getAccessScreenLocked() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getAccessScreenLocked() == 1) {
                        AppUtils.putBoolean("accessScreenLocked", true);
                    } else {
                        AppUtils.putBoolean("accessScreenLocked", false);
                    }
                }
                //退出应用继续运行
                if (cloudSystemSettingBean.getSystemSettingFun().getRunBackstage() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getRunBackstage() == 1) {
                        AppUtils.putBoolean("runBackstageKey", true);
                    } else {
                        AppUtils.putBoolean("runBackstageKey", false);
                    }
                }
                //关闭红包领取
                if (cloudSystemSettingBean.getSystemSettingFun().getUnableRedEnvelope() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getUnableRedEnvelope() == 1) {
                        AppUtils.putBoolean("redEnvelopeKey", true);
                    } else {
                        AppUtils.putBoolean("redEnvelopeKey", false);
                    }
                }
                //画线挂单时间有效性
                if (cloudSystemSettingBean.getSystemSettingFun().getDrawLineOrderValid() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getDrawLineOrderValid() == 1) {
                        AppUtils.putBoolean("termOfValidityKey", true);
                    } else {
                        AppUtils.putBoolean("termOfValidityKey", false);
                    }
                }
                // rollMode maps to pfTradeExtensionKey and cashExchangeType to
                // pfTradeOrderAccountKey, under the same rule that 1 means true.
                if (cloudSystemSettingBean.getSystemSettingFun().getRollMode() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getRollMode() == 1) {
                        AppUtils.putBoolean("pfTradeExtensionKey", true);
                    } else {
                        AppUtils.putBoolean("pfTradeExtensionKey", false);
                    }
                }
                if (cloudSystemSettingBean.getSystemSettingFun().getCashExchangeType() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getCashExchangeType() == 1) {
                        AppUtils.putBoolean("pfTradeOrderAccountKey", true);
                    } else {
                        AppUtils.putBoolean("pfTradeOrderAccountKey", false);
                    }
                }
                //资讯添加评论是否允许展示
                if (cloudSystemSettingBean.getSystemSettingFun().getShowNewsComment() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getShowNewsComment() == 1) {
                        AppUtils.putBoolean("showNewsComment", true);
                    } else {
                        AppUtils.putBoolean("showNewsComment", false);
                    }
                }
                //交易汇总
                if (cloudSystemSettingBean.getSystemSettingFun().getkSumTransactionDetails() != null) {
                    if (cloudSystemSettingBean.getSystemSettingFun().getkSumTransactionDetails() == 1) {
                        AppUtils.putBoolean("dealSummarizingKey", true);
                    } else {
                        AppUtils.putBoolean("dealSummarizingKey", false);
                    }
                }


                AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--设置页面两项开关设置项");
            } catch (Exception e) {
                AppLogger.logException("将同步下来的设置覆盖本地 设置页面两项开关设置项", e, false);
            }

            // From here the remaining groups are applied one after another in a fixed order.
            // Helpers that take the context use it for resources, and in applyThemeSettings also
            // for the phone-theme check.
            applyKLineCycleSettings(cloudSystemSettingBean.getSystemSettingFun().getkLineCycleSetting(), context);
            applyKlineHighLow(cloudSystemSettingBean);
            applyChartQuoteContent(cloudSystemSettingBean);
            // Index parameters are reset to defaults before the downloaded ones are applied, so an
            // index missing from the download goes back to its default.
            applyChartIndexParams(cloudSystemSettingBean.getSystemSettingFun().getChartIndexParam(), context);//K线指标参数
            // Cloud index parameters go through the shared settingReader helper only when
            // AppConstants.cloudIndexParamEnabled is set.
            if (AppConstants.cloudIndexParamEnabled)
                settingReader().applyCloudIndex(cloudSystemSettingBean.getSystemSettingFun().getCloudIndexParamInfos());
            // The active index lists for the K-line and time-line charts are rebuilt from the
            // downloaded key lists.
            applyCommonIndexes(cloudSystemSettingBean.getSystemSettingFun().getChartIndexActive(), cloudSystemSettingBean.getSystemSettingFun().getTLineIndexActive(), context);
            applyOrderMarketHint(cloudSystemSettingBean);
            applyClearPositionsPriceType(cloudSystemSettingBean);
            settingReader().applyUpperPriceBase(cloudSystemSettingBean);
            applyDrawLinePriceType(cloudSystemSettingBean);
            applyHsiMarketValueReplace(cloudSystemSettingBean);


            // Rewrites every breed file and both stock super prices from the trade rows. Rows are
            // matched against ContractCache.markets, and the upload version decides how point
            // counts are derived.
            applyCloudSettings(cloudSystemSettingBean, ContractCache.markets, context, cloudSystemSettingBean.getVersion());
            // After this, the priority-close step compares versions as plain text: an upload
            // version that sorts before "1.1.0" stores the priority-today list; otherwise the old
            // list is stored. Example: "1.0.9" takes the today path, and "1.1.0" compares equal
            // and takes the old path. A null version throws there.
            applyStopLossParam(cloudSystemSettingBean);
            //优先减仓设置

            if ("1.1.0".compareTo(cloudSystemSettingBean.getVersion()) > 0)
                savePrioritySaleToday(cloudSystemSettingBean.getSystemSettingFun().getPrioritySaleToday(), ContractCache.markets);
            else
                savePriorityCloseOld(cloudSystemSettingBean.getSystemSettingFun().getPrioritySaleOld());
            applyReverseOrderPriceType(cloudSystemSettingBean);
            applyRemindSettings(cloudSystemSettingBean, context);
            settingReader().applyFuturesTitleSettings(cloudSystemSettingBean, context);
            // standingContract is copied as it arrives, with no null or empty check.
            AppUtils.putString("standingContract", cloudSystemSettingBean.getSystemSettingFun().getStandingContract());
            // Title ids are written through the preference editor, and futuresTitleSynced reports
            // whether any changed.
            applyCustomTitleIds(cloudSystemSettingBean);
            applyStopLossPriceType(cloudSystemSettingBean);
            settingReader().applyCondiAutoDel(cloudSystemSettingBean);
            applyReceiveFrontPagePush(cloudSystemSettingBean);
            // Hidden varieties are matched against ContractCache.hiddenVarietiesByMarket, so
            // nothing is stored if that cache is still empty at this point.
            applyHideVarietySettings(cloudSystemSettingBean);
            applyStopProfitPriceType2(cloudSystemSettingBean);
            // applyThemeSettings casts the context to BaseActivity when follow-system is switched
            // on.
            applyThemeSettings(cloudSystemSettingBean, context);
            applyStockTitleSetting(cloudSystemSettingBean, context);
            applyOptionStopLossPriceType(cloudSystemSettingBean);
            applyReceiveFocusNewsPush(cloudSystemSettingBean);
            applyStopProfitPriceType(cloudSystemSettingBean);
            applyInsideMarketReplace(cloudSystemSettingBean);
            // News categories are matched against DialogUtil.captionList, so names other than
            // "recommend" are kept only when that list is loaded.
            applyNewsBackground(cloudSystemSettingBean);
        }
    }

    private void applyClearPositionsPriceType(CloudSystemSettingBean cloudSystemSettingBean) {
        //清仓价格
        try {
            // Only 1, 4 and 3 are stored, matching what loadClearPositionsOrderType uploads.
            if (cloudSystemSettingBean.getSystemSettingFun().getClearPositionsOrderType() != null) {
                if (cloudSystemSettingBean.getSystemSettingFun().getClearPositionsOrderType() == 1) {
                    AppUtils.putInt("clearPositionsDefaultPriceType", 1);
                }
                else if (cloudSystemSettingBean.getSystemSettingFun().getClearPositionsOrderType() == 4) {
                    AppUtils.putInt("clearPositionsDefaultPriceType", 4);
                }
                else if (cloudSystemSettingBean.getSystemSettingFun().getClearPositionsOrderType() == 3) {
                    AppUtils.putInt("clearPositionsDefaultPriceType", 3);
                }
            }
            AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--清仓价格");
        } catch (Exception e) {
            AppLogger.logException("将同步下来的设置覆盖本地 清仓价格", e, false);
        }
    }

    /**
     * Returns the off-to-on flag for adding positions; it stays true for the life of the instance.
     */
    public boolean isAddPositionToZiXuanChanged() {
        return addPositionToZiXuanChanged;
    }

    /**
     * Copies priceType into comparePrice only for 0, 1 and 2. Any other value leaves it unchanged.
     */
    void setComparePriceType(CloudSystemSettingBean.RiseOrFallComparePrice comparePrice, int priceType) {
        if (priceType == 0)
            comparePrice.setTypeOfPrice(0);
        else if (1 == priceType) {
            comparePrice.setTypeOfPrice(1);
        } else if (2 == priceType) {
            comparePrice.setTypeOfPrice(2);
        }
    }

	/**
	 * 云端的 tradeOrNature 设置与本地不同时置为 true
	 */
	private boolean isThemeLoaded;

	/**
	 * 读取K线指标参数设置
	 */
	void loadChartIndexParams(SystemSettingFun settingFun, Context context) {
		// Uploads only the index parameters the user has set. Each resource entry is
		// "indexKey|prefKey|default", and keys that were never saved are skipped.
		try {
			// 读取K线指标参数设置
			ArrayList<ChartIndexParam> chartIdxParams = new ArrayList<ChartIndexParam>();
			String[] chartIdxSetting = context.getResources().getStringArray(R.array.chartIndexParam);
			for (String entry : chartIdxSetting) {
				String indexKey = entry.split("\\|")[0];// 指标key
				String prefKey = entry.split("\\|")[1];// 基本设置参数key
				String defalut = entry.split("\\|")[2];// 基本设置默认参数
				// 基本设置里有对应指标参数 则读取操作结果存入ChartIndexParam
				// 没有对应数据则不处理
				if (AppUtils.hasPref(prefKey)) {// 设置过的才读取
					ChartIndexParam idxParam = new ChartIndexParam();
					// Stored values are comma lists of integers. Example: "12,26,9," splits into
					// three parts because the trailing empty part is dropped, giving [12, 26, 9];
					// applyChartIndexParams writes that trailing comma. A non-integer part throws
					// and the whole list is lost.
					String param = AppUtils.getStringPref(prefKey, defalut);// 基本设置参数值
					String[] paramTemp = param.split(",");
					int[] params = new int[paramTemp.length];// 基本设置参数
					for (int i = 0; i < paramTemp.length; i++) {
						params[i] = Integer.parseInt(paramTemp[i]);
					}
					idxParam.setIndexKey(indexKey);// key
					idxParam.setIndexValue(params);// value
					chartIdxParams.add(idxParam);
				}
			}

			// With no saved parameters the field is left unset.
			if (chartIdxParams.size() > 0) {
				settingFun.setChartIndexParam(chartIdxParams);
			}
			AppLogger.enqueueLog("Other", "Other", "读取了--K线指标参数设置");
		} catch (Exception e) {
			AppLogger.logException("读取K线指标参数设置:", e, false);
		}
	}

	/**
	 * 读取常用指标设置
	 */
	void loadCommonIndexSettings(SystemSettingFun settingFun) {
		// Builds the K-line list from four index groups in order: shape, trend, swing, opivol. The
		// time-line list is built after.
		try {
			ArrayList<String> kLineIndexList = new ArrayList<String>();
			for (String entry : AppConstants.shapeIndexes) {
				String indexKey = entry.split(",")[1];
				// When cloud indexes are enabled, an entry whose first field is "cloudIndex" is
				// uploaded whole, so applyCommonIndexes can look up its type. Other entries upload
				// only their key, and "NOTREND" keys are skipped.
				if (AppConstants.cloudIndexEnabled && "cloudIndex".equals((entry.split(",")[0]))) {
					kLineIndexList.add(entry);
				} else if (!"NOTREND".equals(indexKey)) {
					kLineIndexList.add(indexKey);
				}
			}

			// The trend loop has no "NOTREND" test, so every non-cloud trend key is uploaded.
			for (String entry : AppConstants.trendIndexes) {
				String indexKey = entry.split(",")[1];
				if (AppConstants.cloudIndexEnabled && "cloudIndex".equals((entry.split(",")[0]))) {
					kLineIndexList.add(entry);
				} else {
					kLineIndexList.add(indexKey);
				}
			}

			for (String entry : AppConstants.swingIndexes) {
				String indexKey = entry.split(",")[1];
				if (AppConstants.cloudIndexEnabled && "cloudIndex".equals((entry.split(",")[0]))) {
					kLineIndexList.add(entry);
				} else if (!"NOTREND".equals(indexKey)) {
					kLineIndexList.add(indexKey);
				}
			}

			for (String entry : AppConstants.opivolIndexes) {
				String indexKey = entry.split(",")[1];
				if (AppConstants.cloudIndexEnabled && "cloudIndex".equals((entry.split(",")[0]))) {
					kLineIndexList.add(entry);
				} else if (!"NOTREND".equals(indexKey)) {
					kLineIndexList.add(indexKey);
				}
			}

			settingFun.setChartIndexActive(kLineIndexList);// K线常用指标

			ArrayList<String> tLineIndexList = new ArrayList<String>();
			// Time-line entries always upload their second field.
			for (String entry : AppConstants.tlineIndexes) {
				tLineIndexList.add(entry.split(",")[1]);
			}

			settingFun.setTlineIndexActive(tLineIndexList);// 分时线常用指标
			AppLogger.enqueueLog("Other", "Other", "读取了--常用指标设置");
		} catch (Exception e) {
			AppLogger.logException("读取常用指标设置:", e, false);
		}
	}

	/**
	 * 生成声音文件名称列表
	 */
	private ArrayList<String> listRingtoneNames(Context context, RingtoneManager mRingtoneManager) {
		// Asset sounds come first, named with the ringPrefix string plus 1, 2, and so on, followed
		// by the system notification titles. applyRemindSettings relies on this order when it
		// turns an index into a URI.
		ArrayList<String> ringNames = new ArrayList<String>();
		try {
			String[] ringNumsDefault = context.getAssets().list("ring");
			int i = 0;
			for (String ring : ringNumsDefault) {
				i++;
				ringNames.add(context.getString(R.string.ringPrefix) + i);
			}

			// If any step throws, the names gathered so far are still returned.
			Cursor cursor = mRingtoneManager.getCursor();
			if (cursor.moveToFirst()) {
				do {
					ringNames.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			AppLogger.logException("生成声音文件列表:", e, false);
		}
		return ringNames;
	}

	/**
	 * 应用本地涨跌比较价格设置
	 */
	private void applyPriceCompareSetting(String prefKey, int price) {
		try {
			// Only 0, 1 and 2 are stored; any other price keeps the local value.
			if (price == 0) {
				AppUtils.saveIntPref(prefKey, 0);
			} else if (1 == price) {
				AppUtils.saveIntPref(prefKey, 1);
			} else if (2 == price) {
				AppUtils.saveIntPref(prefKey, 2);
			}
		} catch (Exception e) {
			AppLogger.logException("将同步下来的设置覆盖本地 本地涨跌比较价格设置: 设置价格", e, false);
		}
	}

	/**
	 * 应用K线周期设置
	 */
	private void applyKLineCycleSettings(KLineCycleSetting kLineCycleSetting, Context context) {
		try {
			// A null block only logs. isThemeLoaded is set when the downloaded tradeOrNature
			// differs from the stored one, which is read with default true; it is never cleared
			// here.
			if (null != kLineCycleSetting) {

				// 判断云端的 tradeOrNature 是否与本地不同
				if (AppUtils.getBoolPref("tradeOrNature", true)) {
					if (kLineCycleSetting.getTradeOrNature() != null && kLineCycleSetting.getTradeOrNature() == 0) {
						isThemeLoaded = true;
					}
				} else {
					if (kLineCycleSetting.getTradeOrNature() != null && kLineCycleSetting.getTradeOrNature() == 1) {
						isThemeLoaded = true;
					}
				}

				// 将服务器的周期设置更新至本地

				if (kLineCycleSetting.getTradeOrNature() != null) {
					// 1 stores true and any other non-null value stores false; every switch below
					// follows the same rule.
					if (kLineCycleSetting.getTradeOrNature() == 1) {
						AppUtils.saveBoolPref("tradeOrNature", true);
					} else {
						AppUtils.saveBoolPref("tradeOrNature", false);
					}
				}

				if (kLineCycleSetting.getTapCycleBtnChangeCycle() != null) {
					if (kLineCycleSetting.getTapCycleBtnChangeCycle() == 1) {
						AppUtils.saveBoolPref("clickCycleBtnKey", true);
					} else {
						AppUtils.saveBoolPref("clickCycleBtnKey", false);
					}
				}

				if (kLineCycleSetting.getTapCycleBtnPosition() != null) {
					if (kLineCycleSetting.getTapCycleBtnPosition() == 1) {
						AppUtils.saveBoolPref("isCycleLocatedTop", true);
					} else {
						AppUtils.saveBoolPref("isCycleLocatedTop", false);
					}
				}

				// Pop style 1 also stores isCycleLocatedTop false. Because this runs after the
				// button-position step, it overrides a downloaded position of 1.
				if (kLineCycleSetting.getActiveCyclePopStyle() != null) {
					if (kLineCycleSetting.getActiveCyclePopStyle() == 1) {
						AppUtils.saveBoolPref("isActiveCycleOpen", true);
						AppUtils.saveBoolPref("isCycleLocatedTop", false);
					} else {
						AppUtils.saveBoolPref("isActiveCycleOpen", false);
					}
				}

				if (kLineCycleSetting.getQuickChangeCycle() != null) {
					if (kLineCycleSetting.getQuickChangeCycle() == 1) {
						AppUtils.saveBoolPref("kLineChangeTimeKey", true);
					} else {
						AppUtils.saveBoolPref("kLineChangeTimeKey", false);
					}
				}

				// 常用周期
				if (kLineCycleSetting.getActiveCycleSetting() != null && kLineCycleSetting.getActiveCycleSetting().size() > 0) {
					// Only a non-empty downloaded list replaces the local one: the static list and
					// customCycle are cleared, then addActiveCycle rebuilds each entry as
					// "name,code".
					AppConstants.activeCycles.clear();
					AppUtils.removePref("customCycle");
					for (ActiveCycleSetting activeCycle : kLineCycleSetting.getActiveCycleSetting()) {
						addActiveCycle(activeCycle, context);
					}

					// Every entry goes to activeCycle as "name,code|", and codes above 230 also go
					// to customCycle. Example: "N1,5" is stored only in activeCycle, while
					// "N2,237" is stored in both.
					StringBuilder cycleSettingStrBuilder = new StringBuilder();
					StringBuilder cycleCustomSettingStrBuilder = new StringBuilder();
					for (String settingCycle : AppConstants.activeCycles) {
						cycleSettingStrBuilder.append(settingCycle).append("|");
						// 周期值大于230的为自定义周期
						if (Integer.parseInt(settingCycle.split(",")[1]) > 230) {
							cycleCustomSettingStrBuilder.append(settingCycle).append("|");
						}
					}

					// customCycle is written only when there is at least one custom code;
					// otherwise it stays removed.
					if (!TextUtils.isEmpty(cycleCustomSettingStrBuilder.toString())) {
						AppUtils.saveString("customCycle", cycleCustomSettingStrBuilder.toString());
					}
					AppUtils.saveString("activeCycle", cycleSettingStrBuilder.toString());
				}
			}
			AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--K线周期");

		} catch (Exception e) {
			AppLogger.logException("将同步下来的设置覆盖本地 K线周期", e, false);
		}
	}

	/**
	 * 应用K线周期 添加设置 管理常用设置使用
	 */
	private void addActiveCycle(ActiveCycleSetting activeCycle, Context context) {
		// Turns one downloaded cycle into a display name and a cycle code, then appends
		// "name,code" to AppConstants.activeCycles. Fixed cycles use the table below; custom
		// cycles build the code from a unit value and the step.
		if (null != activeCycle) {
			int stepValue = -1;
			String stepName = null;
			try {
				// A null classify throws when unboxed, and the catch skips only this cycle.
				if (activeCycle.getClassify() == 0) {// 固定周期

					// 5秒 50
					// 10秒 51
					// 15秒 41
					// 30秒 42
					// 分钟 1
					// 五分钟 2
					// 三分钟 14
					// 10分钟 15
					// 十五分钟 3
					// 三十分钟 4
					// 小时 5
					// 2小时 17
					// 3小时 13
					// 4小时 18
					// 日线 6
					// 周线 7
					// 月线 8
					// 季线 9
					// 年线 10

					switch (activeCycle.getUnit()) {
					// Minute steps map to fixed codes; for example step 5 gives code 2 and step 10
					// gives code 15.
					case 1:// 分钟
							// 1,3,5,10,15,30
						switch (activeCycle.getStepLength()) {
						case 1:
							stepName = context.getResources().getString(R.string.TA_ONE_MINITE);
							stepValue = 1;
							break;
						case 3:
							stepValue = 14;
							stepName = context.getResources().getString(R.string.TA_THREE_MINITES);
							break;
						case 5:
							stepName = context.getResources().getString(R.string.TA_FIVE_MINITES);
							stepValue = 2;
							break;
						case 10:
							stepName = context.getResources().getString(R.string.TA_TEN_MINITES);
							stepValue = 15;
							break;
						case 15:
							stepName = context.getResources().getString(R.string.TA_FIFTEEN_MINITES);
							stepValue = 3;
							break;
						case 30:
							stepName = context.getResources().getString(R.string.TA_THITRTY_MINITES);
							stepValue = 4;
							break;
						}
						break;
					case 2:// 小时
						switch (activeCycle.getStepLength()) {
						case 1:
							stepName = context.getResources().getString(R.string.TA_ONE_HOUR);
							stepValue = 5;
							break;
						case 2:
							stepName = context.getResources().getString(R.string.TA_TWO_HOURS);
							stepValue = 17;
							break;
						case 3:
							stepValue = 13;
							stepName = context.getResources().getString(R.string.TA_THREE_HOURS);
							break;
						case 4:
							stepName = context.getResources().getString(R.string.TA_FOUR_HOURS);
							stepValue = 18;
							break;
						}
						break;
					case 3:// 天 1
						stepName = context.getResources().getString(R.string.TA_ONE_DAY);
						stepValue = 6;
						break;
					case 4:// 周 1
						stepName = context.getResources().getString(R.string.TA_ONE_WEEK);
						stepValue = 7;
						break;
					case 5:// 月 1
						stepValue = 8;
						stepName = context.getResources().getString(R.string.TA_ONE_MONTH);
						break;
					case 6:// 季
						stepValue = 9;
						stepName = context.getResources().getString(R.string.TA_ONE_QUARTER);
						break;
					case 7:// 年 1
						stepName = context.getResources().getString(R.string.TA_ONE_YEAR);
						stepValue = 10;
						break;
					case 8:// 秒钟
						switch (activeCycle.getStepLength()) {
						case 5:
							stepValue = 50;
							stepName = context.getResources().getString(R.string.TA_FIVE_SECOND);
							break;
						case 10:
							stepValue = 51;
							stepName = context.getResources().getString(R.string.TA_TEN_SECOND);
							break;
						case 15:
							stepValue = 41;
							stepName = context.getResources().getString(R.string.TA_FIFTEEN_SECOND);
							break;
						case 30:
							stepValue = 42;
							stepName = context.getResources().getString(R.string.TA_THIRTY_SECOND);
							break;
						}
						break;
					}
				} else {// 自定义周期: 周期值为 类型值 + 步长
					// Custom code: the unit value (minute 23, hour 24, day 25, month 27, year 28)
					// followed by the step digits. Example: 5 hours gives "24" + "5" = 245.
					int stepTypeValue = 0;
					switch (activeCycle.getUnit()) {
					case 1:
						stepTypeValue = 23;
						stepName = activeCycle.getStepLength() + context.getResources().getString(R.string.kLine_cycle_unit_minute);
						break;
					case 2:
						stepTypeValue = 24;
						stepName = activeCycle.getStepLength() + context.getResources().getString(R.string.kLine_cycle_unit_hour);
						break;
					case 3:
						stepTypeValue = 25;
						stepName = activeCycle.getStepLength() + context.getResources().getString(R.string.kLine_cycle_unit_day);
						break;
					case 5:
						stepTypeValue = 27;
						stepName = activeCycle.getStepLength() + context.getResources().getString(R.string.kLine_cycle_unit_month);
						break;
					case 7:
						stepTypeValue = 28;
						stepName = activeCycle.getStepLength() + context.getResources().getString(R.string.kLine_cycle_unit_year);
						break;
					}

					stepValue = Integer.parseInt(stepTypeValue + "" + activeCycle.getStepLength());

				}

				// Appended in download order; applyKLineCycleSettings saves the list once all
				// cycles are added.
				AppConstants.activeCycles.add(stepName + "," + stepValue);
				AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--设置常用周期:" + stepName + "," + stepValue);
			} catch (Exception e) {
				AppLogger.logException("将同步下来的设置覆盖本地 设置常用周期", e, false);
			}

		}

	}

	/**
	 * 应用图表报价内容
	 */
	private void applyChartQuoteContent(CloudSystemSettingBean bean) {
		try {
			// Codes 0, 1, 2 and 5 are stored as they are, while 3 and 4 are swapped: 3 stores 4
			// and 4 stores 3.
			if (null != bean.getSystemSettingFun().getChartQuoteContent()) {
				if (bean.getSystemSettingFun().getChartQuoteContent() == 1) {
					AppUtils.saveIntPref("chartViewKey", 1);
				} else if (bean.getSystemSettingFun().getChartQuoteContent() == 0) {
					AppUtils.saveIntPref("chartViewKey", 0);
				} else if (bean.getSystemSettingFun().getChartQuoteContent() == 2) {
					AppUtils.saveIntPref("chartViewKey", 2);
				} else if (bean.getSystemSettingFun().getChartQuoteContent() == 3) {
					AppUtils.saveIntPref("chartViewKey", 4);
				} else if (bean.getSystemSettingFun().getChartQuoteContent() == 4) {
					AppUtils.saveIntPref("chartViewKey", 3);
				} else if (bean.getSystemSettingFun().getChartQuoteContent() == 5) {
					AppUtils.saveIntPref("chartViewKey", 5);
				}
			}
			AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--图表报价内容");

		} catch (Exception e) {
			AppLogger.logException("将同步下来的设置覆盖本地 图表报价内容", e, false);
		}
	}

	/**
	 * 应用K线指标设置
	 */
	private void applyChartIndexParams(ArrayList<CloudSystemSettingBean.ChartIndexParam> chartIndexParams, Context context) {
		try {
			// First, every index parameter the user had set is removed and its default is
			// re-applied; then the downloaded parameters are applied. Indexes absent from the
			// download therefore return to default.
			String[] chartIdxSettings = context.getResources().getStringArray(R.array.chartIndexParam);
			for (String indexStr : chartIdxSettings) {
				String indexKey = indexStr.split("\\|")[0];
				String indexPrefKey = indexStr.split("\\|")[1];
				String indexDefaultValue = indexStr.split("\\|")[2];
				// 本地已有的指标参数设置删除 并恢复默认参数
				if (AppUtils.hasPref(indexPrefKey)) {
					AppUtils.removePref(indexPrefKey);
					settingReader().applyIndexParams(indexKey, indexDefaultValue);
				}
			}

			// 云端同步改变K线指标参数
			if (chartIndexParams != null && chartIndexParams.size() > 0) {
				// Each downloaded key is matched to its resource entry by index key, and an
				// unknown key is skipped. A null key throws, and the catch skips the remaining
				// parameters.
				for (ChartIndexParam indexParam : chartIndexParams) {
					for (String indexStr : chartIdxSettings) {
						String indexKey = indexStr.split("\\|")[0];
						String indexPrefKey = indexStr.split("\\|")[1];
						if (indexParam.getIndexKey().equals(indexKey)) {
							// Values are joined with a trailing comma, so [12, 26, 9] becomes
							// "12,26,9,"; the same text is stored and handed to applyIndexParams.
							StringBuilder spb = new StringBuilder();
							int[] memories = indexParam.getIndexValue();
							for (int memory : memories) {
								spb.append(memory);
								spb.append(",");
							}
							AppUtils.saveString(indexPrefKey, spb.toString());
							settingReader().applyIndexParams(indexKey, spb.toString());
							break;
						}
					}
				}
			}
			AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--K线指标参数");
		} catch (Exception e) {
			AppLogger.logException("将同步下来的设置覆盖本地 K线指标参数", e, false);
		}
	}

	/**
	 * 将字符串数组里的第 index 个字符串解析为 int
	 */
	int parseIntAt(String[] s, int index) {
		// Returns 0 when the index is past the array end or the text is not an integer. Example:
		// ["3", "x"] gives 3 at index 0, and 0 at index 1 or 5. A negative index passes the length
		// test and throws.
		int v = 0;
		try {
			if (s.length > index) {
				v = Integer.parseInt(s[index]);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * 应用K线常用指标（形态类、趋势类，摆动类、能量类） 和分时常用指标（分时）
	 */
	private void applyCommonIndexes(ArrayList<String> kIdxSettings, ArrayList<String> tIdxSettings, Context context) {
		// All five active-index keys are removed first. A null K-line list leaves its four keys
		// removed, while an empty list stores empty strings for them.
		try {
			AppUtils.removePref("indexActiveShape");// 删除本地k线形态类指标
			AppUtils.removePref("indexActiveTrend");// 删除本地k线趋势类指标
			AppUtils.removePref("indexActiveSwing");// 删除本地k线摆动类指标
			AppUtils.removePref("indexActiveOpivol");// 删除本地k线能量类指标
			AppUtils.removePref(AppConstants.tLineIndexPrefKey);// 分时常用指标

			String[] shapeIdxSettings = context.getResources().getStringArray(R.array.watch_kline_index_shape);// 形态类
			String[] trendIdxSettings = context.getResources().getStringArray(R.array.watch_kline_index_trend);// 趋势类
			String[] swingIdxSettings = context.getResources().getStringArray(R.array.watch_kline_index_swing);// 摆动类
			String[] opivolIdxSettings = context.getResources().getStringArray(R.array.watch_kline_index_opivol);// 能量类

			// Within each group the result follows resource order, not download order: a resource
			// entry whose second field equals any downloaded key is appended whole, separated by
			// "|". Example: resource keys a, b, c with download [c, a] store the entries for a and
			// c, in that order.
			if (kIdxSettings != null && kIdxSettings.size() > 0) {
				StringBuilder shapeIdxSaveStrBuilder = new StringBuilder();
				StringBuilder trendIdxSaveStrBuilder = new StringBuilder();
				StringBuilder swingIdxSaveStrBuilder = new StringBuilder();
				StringBuilder opivolIdxSaveStrBuilder = new StringBuilder();

				for (String shapeIdxStr : shapeIdxSettings) {
					for (String idxSetting : kIdxSettings) {
						if (shapeIdxStr.split(",")[1].equals(idxSetting)) {
							if (shapeIdxSaveStrBuilder.length() > 0) {
								shapeIdxSaveStrBuilder.append("|");
								shapeIdxSaveStrBuilder.append(shapeIdxStr);
							} else {
								shapeIdxSaveStrBuilder.append(shapeIdxStr);
							}
							break;
						}
					}
				}
				for (String trendIdxStr : trendIdxSettings) {
					for (String idxSetting : kIdxSettings) {
						if (trendIdxStr.split(",")[1].equals(idxSetting)) {
							if (trendIdxSaveStrBuilder.length() > 0) {
								trendIdxSaveStrBuilder.append("|");
								trendIdxSaveStrBuilder.append(trendIdxStr);
							} else {
								trendIdxSaveStrBuilder.append(trendIdxStr);
							}
							break;
						}
					}
				}

				for (String swingIdxStr : swingIdxSettings) {
					for (String idxSetting : kIdxSettings) {
						if (swingIdxStr.split(",")[1].equals(idxSetting)) {
							if (swingIdxSaveStrBuilder.length() > 0) {
								swingIdxSaveStrBuilder.append("|");
								swingIdxSaveStrBuilder.append(swingIdxStr);
							} else {
								swingIdxSaveStrBuilder.append(swingIdxStr);
							}
							break;
						}
					}
				}
				for (String opivolIdxStr : opivolIdxSettings) {
					for (String idxSetting : kIdxSettings) {
						if (opivolIdxStr.split(",")[1].equals(idxSetting)) {
							if (opivolIdxSaveStrBuilder.length() > 0) {
								opivolIdxSaveStrBuilder.append("|");
								opivolIdxSaveStrBuilder.append(opivolIdxStr);
							} else {
								opivolIdxSaveStrBuilder.append(opivolIdxStr);
							}
							break;
						}
					}
				}

				// 按云指标的类型归入对应分类
				for (String idxSetting : kIdxSettings) {
					// Cloud indexes, passed as whole "cloudIndex,..." entries, are filed by their
					// CloudIndexManager type: 1 trend, 0 swing, 2 shape, 3 opivol. Other types are
					// dropped.
					if (AppConstants.cloudIndexEnabled) {
						String[] mStrings = idxSetting.split(",");
						if (mStrings.length > 1 && "cloudIndex".equals(mStrings[0])) {
							// Any exception in this lookup skips the saves below, leaving the four
							// K-line keys removed.
							int type = CloudIndexManager.getInstance().getIndex(mStrings[1]).getType();
							if (type == 1) {
								if (trendIdxSaveStrBuilder.length() > 0) {
									trendIdxSaveStrBuilder.append("|");
									trendIdxSaveStrBuilder.append(idxSetting);
								} else {
									trendIdxSaveStrBuilder.append(idxSetting);
								}
							} else if (type == 0) {
								if (swingIdxSaveStrBuilder.length() > 0) {
									swingIdxSaveStrBuilder.append("|");
									swingIdxSaveStrBuilder.append(idxSetting);
								} else {
									swingIdxSaveStrBuilder.append(idxSetting);
								}
							} else if (type == 2) {
								if (shapeIdxSaveStrBuilder.length() > 0) {
									shapeIdxSaveStrBuilder.append("|");
									shapeIdxSaveStrBuilder.append(idxSetting);
								} else {
									shapeIdxSaveStrBuilder.append(idxSetting);
								}
							} else if (type == 3) {
								if (opivolIdxSaveStrBuilder.length() > 0) {
									opivolIdxSaveStrBuilder.append("|");
									opivolIdxSaveStrBuilder.append(idxSetting);
								} else {
									opivolIdxSaveStrBuilder.append(idxSetting);
								}
							}
						}
					}
				}
				// 保存生成的指标
				AppUtils.saveString("indexActiveShape", shapeIdxSaveStrBuilder.toString());
				AppUtils.saveString("indexActiveTrend", trendIdxSaveStrBuilder.toString());
				AppUtils.saveString("indexActiveSwing", swingIdxSaveStrBuilder.toString());
				AppUtils.saveString("indexActiveOpivol", opivolIdxSaveStrBuilder.toString());
			} else if ((kIdxSettings != null) && (kIdxSettings.size() <= 0)){
				AppUtils.saveStringPref("indexActiveShape", "");
				AppUtils.saveStringPref("indexActiveTrend", "");
				AppUtils.saveStringPref("indexActiveSwing", "");
				AppUtils.saveStringPref("indexActiveOpivol", "");
			}

			String[] tlineIdxSettings = context.getResources().getStringArray(R.array.watch_tline_index);
			// 分时常用指标
			if (tIdxSettings != null && tIdxSettings.size() > 0) {
				// Time-line keys keep download order; each is replaced by its full resource entry
				// plus "|", and unknown keys are dropped. A null or empty list leaves the key
				// removed.
				StringBuilder saveStrBuilder = new StringBuilder();
				for (String idxSetting : tIdxSettings) {
					for (String t : tlineIdxSettings) {
						if (t.split(",")[1].equals(idxSetting)) {
							saveStrBuilder.append(t);
							saveStrBuilder.append("|");
							break;
						}
					}
				}
				AppUtils.saveString(AppConstants.tLineIndexPrefKey, saveStrBuilder.toString());
			}
			// Runs after every key is written, so the sync and the changed flag see the new lists.
			IndexSettingsUtil.syncActiveIndexes(true);
			IndexSettingsUtil.indexListChanged = true;
			AppLogger.enqueueLog("Other", "Other", "将同步下来的设置覆盖本地--常用指标");
		} catch (Exception e) {
			AppLogger.logException("将同步下来的设置覆盖本地 常用指标", e, false);
		}
	}

    private boolean settingSynced;

    // ==================== 设置应用 ====================

    private void applyCloudSettings(com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean resp,
                                     ArrayList<MarketTradeInfo> list, Context act,String versionName) {
        // Replaces the local trade parameters. Every breed file is deleted and both stock super
        // prices are cleared first, so anything absent from the download is lost rather than kept.
        try {
            CloudSystemSettingBean.SystemSettingFun fun = resp.getSystemSettingFun();

            SetInfoManager instance = SetInfoManager.getInstance();
            String[] allKey = instance.listBreedFiles();
            if (allKey != null) {
                for (String key : allKey) {
                    instance.removeBreedJson(key, false);
                }
            }
            TradeUtils.clearStockSuper();
            TradeUtils.clearUsStockSuper();
            // A null or empty list leaves everything cleared.
            ArrayList<CloudSystemSettingBean.TradeParamSetting> tradeParamSetting = fun.getTradeParamSetting();
            if(tradeParamSetting!=null&&tradeParamSetting.size()>0){
                for (CloudSystemSettingBean.TradeParamSetting setting:tradeParamSetting){
                    // Stock and US stock rows only set super prices and never produce breed files.
                    if("stock".equals(setting.getpMark())){
                        TradeUtils.setStockBidSuper(String.valueOf(setting.getUpperPriceBid()));
                        TradeUtils.setStockAskSuper(String.valueOf(setting.getUpperPriceAsk()));
                        continue;
                    }
                    if("usStock".equals(setting.getpMark())){
                        TradeUtils.setUsStockBidSuper(String.valueOf(setting.getUpperPriceBid()));
                        TradeUtils.setUsStockAskSuper(String.valueOf(setting.getUpperPriceAsk()));
                        continue;
                    }
                    //期权设置
                    if(setting.getIsOption()==1){
                        String optionClassName = setting.getOptionClassName();
                        //截取 shareOption 文字之前的部分，按其匹配期权规则
                        int re=optionClassName.indexOf(act.getResources().getString(R.string.shareOption));
                        // When the class name contains the shareOption resource text, the part
                        // before it is matched against each rule's showTab1Name. On a match with a
                        // non-empty underlying, pMark is replaced by the part before "_" of the
                        // first breed returned by TradeUtils.splitByType.
                        if (re!=-1) {
                            optionClassName=optionClassName.substring(0,re);
                            if (AppConstants.optionRules!=null&&AppConstants.optionRules.size()>0){
                                for (OptionRuleBean optionRuleBean:AppConstants.optionRules){
                                    if (optionClassName.equals(optionRuleBean.getShowTab1Name())){
                                        String  optionUnderlying=optionRuleBean.getOptionUnderlying();
                                        if (!TextUtils.isEmpty(optionUnderlying)){
                                            String[] breedInfos = TradeUtils.splitByType(setting.getMarketId(), optionUnderlying, true);
                                            if (breedInfos!=null && !TextUtils.isEmpty(breedInfos[0])){
                                                String breedInfo = breedInfos[0];
                                                if (!TextUtils.isEmpty(breedInfo.split("_")[0])){
                                                    setting.setpMark(breedInfo.split("_")[0]);
                                                    // This break ends only the loop over option rules.
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        SetInfoBreedJson json = new SetInfoBreedJson();
                        // For uploads below 1.2.4, rows from the "ios" platform with either of the
                        // two listed pMark codes are skipped. The market id is then looked up
                        // through findMarketId, and the row is skipped when none is found. Newer
                        // uploads use the row's market id as is.
                        if(isVersionNewer("1.2.4",versionName)){
                            if("ios".equalsIgnoreCase(resp.getOs())&&
                                    ("510300".equals(setting.getpMark()) || "159919".equals(setting.getpMark()))){
                                continue;
                            }
                            String realMarketByCode =  SetInfoManager.getInstance().
                                    findMarketId(setting.getMarketId(),setting.getpMark());
                            if(TextUtils.isEmpty(realMarketByCode)){
                                continue;
                            }
                            json.marketId = realMarketByCode;
                        }else {
                            json.marketId = String.valueOf(setting.getMarketId());
                        }
                        // The option suffix stripped by loadTradeParamSettings is added back, and
                        // the file key is taken from this rebuilt breed.
                        json.pMark = setting.getpMark()+"_o";
                        json.pName = setting.getOptionClassName();
                        String savePath = json.getKey();

                        // A positive downloaded minPrice is normalised, so "0.0010" becomes
                        // "0.001"; a local option contract found below replaces it.
                        if(!TextUtils.isEmpty(setting.getMinPrice())
                                && Float.parseFloat(setting.getMinPrice())>0){
                            json.minPrice = toPlainNumber(setting.getMinPrice());
                        }
                        // The contract is looked up by market id and the product name without its
                        // last two characters; names of two characters or fewer skip the lookup.
                        String mDate = null;
                        if(!TextUtils.isEmpty(json.pName)
                                && json.pName.length()>2){
                            mDate = json.pName.substring(0,json.pName.length()-2);
                        }
                        if(!TextUtils.isEmpty(mDate)){
                            MarketContractInfo option = ContractCache.getOptionByMarketAndPName(Integer.parseInt(json.marketId), mDate);
                            if(option!=null){
                                json.minPrice = option.getMinPrice()+"";
                            }
                        }

                        // Super prices must be integer text. The ask side is stored negated and
                        // falls back to the negated bid. Example: bid "2" with an empty ask gives
                        // bidSuperPrice 2 and askSuperPrice -2. Text like "1.5" throws, and the
                        // catch ends the loop.
                        if(!TextUtils.isEmpty(setting.getUpperPriceBid())){
                            json.bidSuperPrice =  Integer.parseInt(setting.getUpperPriceBid());
                            if(!TextUtils.isEmpty(setting.getUpperPriceAsk())){
                                json.askSuperPrice =  -Integer.parseInt(setting.getUpperPriceAsk());
                            }else {
                                json.askSuperPrice =  -Integer.parseInt(setting.getUpperPriceBid());
                            }
                        }
                        // 止损、止盈价格
                        if(!TextUtils.isEmpty(setting.getStopLossSpread()) && Float.valueOf(setting.getStopLossSpread())>0){
                            // Stop spreads, and the order quantity below, replace the breed's
                            // values only when positive.
                            json.stopLoss = Float.parseFloat(setting.getStopLossSpread());
                        }
                        if(!TextUtils.isEmpty(setting.getStopProfitSpread()) && Float.valueOf(setting.getStopProfitSpread())>0){
                            json.stopWin = Float.parseFloat(setting.getStopProfitSpread());
                        }
                        if(setting.getOrderNum()>0){
                            json.orderVol = setting.getOrderNum();
                        }
                        // 止损、止盈点数
                        if(isVersionNewer("1.2.3",versionName)){
                            // For uploads below 1.2.3, point counts are derived as spread divided
                            // by minPrice, truncated. Example: stopLoss 0.5 with minPrice 0.2
                            // gives 2.5, stored as 2. Newer uploads copy the point counts they
                            // carry.
                            if(json.stopLoss>0 && !TextUtils.isEmpty(json.minPrice) && Float.valueOf(json.minPrice)>0f){
                                json.lossPoint = (int) (json.stopLoss / Float.valueOf(json.minPrice));
                            }
                            if(json.stopWin>0 && !TextUtils.isEmpty(json.minPrice) && Float.valueOf(json.minPrice)>0f){
                                json.profitPoint = (int) (json.stopWin / Float.valueOf(json.minPrice));
                            }
                        } else {
                            if(!TextUtils.isEmpty(setting.getLossPoint()) && Float.valueOf(setting.getLossPoint())>0){
                                json.lossPoint = Integer.parseInt(setting.getLossPoint());
                            }
                            if(!TextUtils.isEmpty(setting.getProfitPoint()) && Float.valueOf(setting.getProfitPoint())>0){
                                json.profitPoint = Integer.parseInt(setting.getProfitPoint());
                            }
                        }

                        // 默认容忍点数
                        if(!TextUtils.isEmpty(setting.getDefaultToleratePoint()) && Float.valueOf(setting.getDefaultToleratePoint())>0){
                            // The default tolerance must be positive and must parse as an integer
                            // for Integer.parseInt.
                            json.otcDefaultPoint = Integer.parseInt(setting.getDefaultToleratePoint());
                        }

                        // 键中的 / 替换为 _
                        if(TradeUtils.isAuction(setting.getMarketId())){
                            // For auction markets, every "/" in the file key becomes "_".
                            savePath = savePath.replace("/","_");
                        }

                        instance.saveBreedJson(json, savePath, false);
                    }else {
                        // Non-option rows are matched by "marketId_pMark" against the local breed
                        // keys. The first hit is copied and then overlaid with downloaded values;
                        // a row with no local breed saves nothing.
                        String key = setting.getMarketId() + "_" + setting.getpMark();
                        right:for (MarketTradeInfo all:list){
                            for (SetInfoBreedJson json:all.breeds){
                                String bigKey=json.getKey();
                                if (key.equals(bigKey)) {
                                    // Identity fields, lot size and minPrice come from the local
                                    // breed; only the user values come from the download.
                                    SetInfoBreedJson son = new SetInfoBreedJson();
                                    son.marketId = json.marketId;
                                    son.perHand = json.perHand;
                                    son.pMark = json.pMark;
                                    son.tradeId = json.tradeId;
                                    son.pName = json.pName;
                                    son.minPrice = json.minPrice;
                                    if (!TextUtils.isEmpty(setting.getUpperPriceBid())) {
                                        son.bidSuperPrice = Integer.parseInt(setting.getUpperPriceBid());
                                        if (!TextUtils.isEmpty(setting.getUpperPriceAsk())) {
                                            son.askSuperPrice = -Integer.parseInt(setting.getUpperPriceAsk());
                                        } else {
                                            son.askSuperPrice = -Integer.parseInt(setting.getUpperPriceBid());
                                        }
                                    }
                                    if (!TextUtils.isEmpty(setting.getStopLossSpread()) && Float.valueOf(setting.getStopLossSpread()) > 0) {
                                        son.stopLoss = Float.parseFloat(setting.getStopLossSpread());
                                    }
                                    if (!TextUtils.isEmpty(setting.getStopProfitSpread()) && Float.valueOf(setting.getStopProfitSpread()) > 0) {
                                        son.stopWin = Float.parseFloat(setting.getStopProfitSpread());
                                    }
                                    if (setting.getOrderNum() > 0) {
                                        son.orderVol = setting.getOrderNum();
                                    }
                                    // For uploads below 1.2.3, points are derived from the spreads
                                    // and the downloaded minPrice, and only when that minPrice is
                                    // positive.
                                    if (isVersionNewer("1.2.3", versionName)) {
                                        // Breeds whose pMark is in marketCodes go through
                                        // TradeUtils.adjustPriceByTick with 0.125. For "ios"
                                        // uploads only the spread is passed through it, and for
                                        // "android" uploads the minPrice is too. Uploads from any
                                        // other platform derive no points for these breeds.
                                        boolean isCodeHit = false;
                                        for (String code:marketCodes){
                                            if(code.equals(son.pMark)){
                                                isCodeHit = true;
                                                break;
                                            }
                                        }
                                        if(!TextUtils.isEmpty(setting.getMinPrice())
                                                && Float.parseFloat(setting.getMinPrice())>0f){
                                            if(isCodeHit){
                                                if ("ios".equalsIgnoreCase(resp.getOs())){
                                                    if (son.stopLoss>0){
                                                        float stopLoss = Float.parseFloat(TradeUtils.adjustPriceByTick(true,son.stopLoss,0.125f));
                                                        son.lossPoint = (int) (stopLoss/Float.parseFloat(setting.getMinPrice()));
                                                    }
                                                    if (son.stopWin>0){
                                                        float stopWin = Float.parseFloat(TradeUtils.adjustPriceByTick(true,son.stopWin,0.125f));
                                                        son.profitPoint = (int) (stopWin/Float.parseFloat(setting.getMinPrice()));
                                                    }
                                                }else if ("android".equalsIgnoreCase(resp.getOs())){
                                                    if (son.stopLoss>0){
                                                        float stopLoss = Float.parseFloat(TradeUtils.adjustPriceByTick(true,son.stopLoss,0.125f));
                                                        float adjustPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(true, Float.parseFloat(setting.getMinPrice()), 0.125f));
                                                        son.lossPoint = (int) (stopLoss/adjustPrice);
                                                    }
                                                    if (son.stopWin>0){
                                                        float stopWin = Float.parseFloat(TradeUtils.adjustPriceByTick(true,son.stopWin,0.125f));
                                                        float adjustPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(true, Float.parseFloat(setting.getMinPrice()), 0.125f));
                                                        son.profitPoint = (int) (stopWin/adjustPrice);
                                                    }
                                                }
                                            }else {
                                                // Other breeds divide directly and truncate.
                                                // Example: stopLoss 10 with minPrice "0.5" gives
                                                // lossPoint 20.
                                                if (son.stopLoss>0){
                                                    son.lossPoint = (int) (son.stopLoss/Float.valueOf(setting.getMinPrice()));
                                                }
                                                if (son.stopWin>0){
                                                    son.profitPoint = (int) (son.stopWin/Float.valueOf(setting.getMinPrice()));
                                                }
                                            }
                                        }
                                    } else {
                                        // Newer uploads copy positive point counts as sent.
                                        if (!TextUtils.isEmpty(setting.getLossPoint()) && Float.valueOf(setting.getLossPoint()) > 0) {
                                            son.lossPoint = Integer.parseInt(setting.getLossPoint());
                                        }
                                        if (!TextUtils.isEmpty(setting.getProfitPoint()) && Float.valueOf(setting.getProfitPoint()) > 0) {
                                            son.profitPoint = Integer.parseInt(setting.getProfitPoint());
                                        }
                                    }
                                    // 默认容忍点数
                                    if (!TextUtils.isEmpty(setting.getDefaultToleratePoint()) && Float.valueOf(setting.getDefaultToleratePoint()) > 0) {
                                        son.otcDefaultPoint = Integer.parseInt(setting.getDefaultToleratePoint());
                                    }
                                    // 键中的 / 替换为 _
                                    if (TradeUtils.isAuction(setting.getMarketId())) {
                                        // Auction keys get the same "/" to "_" swap before saving.
                                        bigKey = bigKey.replace("/", "_");
                                    }
                                    instance.saveBreedJson(son, bigKey, false);
                                    // The labelled break leaves both loops after the first
                                    // matching breed.
                                    break right;
                                }
                            }
                        }
                    }

                }
            }
            AppLogger.enqueueLog("Other","Other","将同步下来的设置覆盖本地--超价默认下单手数");
        }catch (Exception e){
            AppLogger.logException("将同步下来的设置覆盖本地 超价默认下单手数",e,false);
        }
    }

    /**
     * Parses the text as a double and prints it without exponent or trailing zeros. Example:
     * "0.0010" gives "0.001", and "100" gives "100" even though stripTrailingZeros yields 1E+2.
     * Non-numeric text throws NumberFormatException.
     */
    public static String toPlainNumber(String value) {
        return BigDecimal.valueOf(Double.parseDouble(value)).stripTrailingZeros().toPlainString();
    }

    private void savePrioritySaleToday(ArrayList<String> openCodes,ArrayList<MarketTradeInfo> list) {
        try {
            // A null list stores nothing. Otherwise each breed of each enhanced-futures market is
            // written as "pMark,1|" when listed and "pMark,0|" when not, replacing the stored
            // string even if it comes out empty. Example: list [A] with breeds A and B stores
            // "A,1|B,0|".
            if(openCodes!=null){
                StringBuilder sb = new StringBuilder();
                for (MarketTradeInfo marketInfo:list){
                    String marketId = marketInfo.marketId;
                    if(TradeUtils.isEnhancedFutures(Integer.parseInt(marketId))){
                        for (SetInfoBreedJson setInfoBreedJson:marketInfo.breeds){
                            if(openCodes.contains(setInfoBreedJson.pMark)){
                                sb.append(setInfoBreedJson.pMark).append(",").append("1").append("|");
                            }else {
                                sb.append(setInfoBreedJson.pMark).append(",").append("0").append("|");
                            }
                        }
                    }
                }
                AppUtils.putString("prioritySaleToday",  sb.toString());
            }
            AppLogger.enqueueLog("Other","Other","将同步下来的设置覆盖本地--优先平今");
        }catch (Exception e){
            AppLogger.logException("将同步下来的设置覆盖本地 优先平今",e,false);
        }


    }

    private void savePriorityCloseOld(ArrayList<String> closeCodes) {
        try {
            // Each listed pMark is written as "pMark,0|", the form readPrioritySaleOld reads back.
            // A null or empty list keeps the stored string; any non-empty list replaces it
            // entirely.
            if(closeCodes!=null){
                StringBuilder sb = new StringBuilder();
                for (String pMark:closeCodes){
                    sb.append(pMark).append(",")
                            .append("0").append("|");
                }
                String json = sb.toString();
                if(!"".equals(json)){
                    AppUtils.putString("prioritySaleToday", json);
                }
            }
            AppLogger.enqueueLog("Other","Other","将同步下来的设置覆盖本地--优先平老");
        }catch (Exception e){
            AppLogger.logException("将同步下来的设置覆盖本地 优先平老",e,false);
        }

    }

    private static boolean isVersionNewer(String versionA, String versionB) {

        // Returns true only when versionA is strictly newer, comparing dot-separated parts as
        // integers from the left. Examples: ("1.2.4", "1.2.3") is true at the third part; ("1.2",
        // "1.2") and ("1.2", "1.2.1") are false; ("1.2.0", "1.2") is true because A has an extra
        // part, whatever its value. A non-numeric part throws.
        String[] partsA = versionA.split("\\.");
        String[] partsB = versionB.split("\\.");
        boolean newer = false;
        for (int s = 0; s < partsA.length; s++) {
            if(s < partsB.length){
                int partA = Integer.parseInt(partsA[s]);
                int partB = Integer.parseInt(partsB[s]);
                if(partA > partB){
                    return true;
                }
                if(partA < partB){
                    return false;
                }
                if(partsA.length < partsB.length && s == partsA.length-1){
                    newer = false;
                }
            }else{
                // Reached only when A has more parts than B and all shared parts are equal.
                newer = true;
            }
        }

        return newer;
    }

    // 在该主题的画线颜色表中查找 cycle（颜色值），找到则以其序号（从 1 起）保存到 key
    private void saveCycleIndex(int cycle, String key, int type) {
        // Type 1 (dark theme) searches darkThemeLineColors. Any other type searches lightThemeLineColors.
        if (type == 1) {
            for (int index = 0; index < KLineDrawer.darkThemeLineColors.length; index++) {
                if (cycle == KLineDrawer.darkThemeLineColors[index]) {
                    // Indexes are stored 1-based, matching the "- 1" that loadThemeSettings
                    // applies when reading them.
                    ThemePrefs.saveInt(key, index + 1);
                    return;
                }
            }
            // A dark colour missing from the table saves nothing and does not fall through to the
            // light table.
            return;
        }
        // Light colours are looked up in KLineDrawer.lightThemeLineColors; no match leaves the key
        // unchanged.
        for (int index = 0; index < KLineDrawer.lightThemeLineColors.length; index++) {
            if (cycle == KLineDrawer.lightThemeLineColors[index]) {
                ThemePrefs.saveInt(key, index + 1);
                break;
            }
        }
    }

    /** 期权抬头：按 optionTitleSetting 的键依次取四个并列资源数组的同一项，重建 AppConstants.optionQuoteTitles */
    public static void fillOptionQuoteTitles(Context context, String[] optionTitleSetting) {
        // The four resource arrays are read as parallel tables, indexed by position in the key
        // array.
        String[] optTitleSettings = context.getResources().getStringArray(R.array.option_title_setting_all);
        String[] optTitleSettingKeys = context.getResources().getStringArray(R.array.option_title_setting_key_all);
        String[] optTitleInfos = context.getResources().getStringArray(R.array.option_title_name_all);
        String[] optTitleNum = context.getResources().getStringArray(R.array.option_title_width_all);

        // Cleared before rebuilding, so the result holds only the requested titles, in the
        // requested order.
        AppConstants.optionQuoteTitles.clear();

        for (String optTitle : optionTitleSetting) {
            // num counts the keys passed over, giving the row to read in the other three arrays.
            // Example: keys [k0, k1, k2] with a request for k2 read row 2 of each. A request that
            // matches no key adds nothing, and a repeated request adds the title twice.
            int num = 0;
            for (String key : optTitleSettingKeys) {
                if (optTitle.equals(key)) {
                    OptionQuoteListTitleBean optTitleListBean = new OptionQuoteListTitleBean();
                    optTitleListBean.setContentKey(key);
                    optTitleListBean.setContent(optTitleInfos[num]);
                    optTitleListBean.setSettingContent(optTitleSettings[num]);
                    // If a width string is not an integer, the exception leaves the list
                    // cleared or partly rebuilt; in the cloud apply it jumps to the catch,
                    // and the store and the event there are skipped.
                    optTitleListBean.setWidthDip(Integer.parseInt(optTitleNum[num]));
                    AppConstants.optionQuoteTitles.add(optTitleListBean);
                    break;
                } else {
                    num++;
                }

            }
        }
    }
}
