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
import core.helper.base.SharedPrefs;
import core.helper.base.log.LogHelper;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gathers locally stored preferences into a CloudSystemSettingBean.SystemSettingFun. Most loaders
 * catch their own exceptions, so one failing group leaves its fields unset and the rest still
 * load.
 */
public class CloudSettingApplier {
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
    private static final String usStockMarketId = "58";

    private final String[] marketCodes = new String[]{"ZW", "ZS", "ZC", "ZO", "XW", "XK", "XC"};

    /**
     * Created lazily on the first call. The field is public, so callers can also replace or clear
     * it.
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
    private void loadOptionStopLossPriceType(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // Only stored values 1, 4 and 3 are copied. Any other value leaves the option
            // stop-loss price type unset on the bean. The default when nothing is stored is 1.
            if (SharedPrefs.readIntPref("stoplossOptionPriceTypeIdKey", 1) == 1)
                systemSettingFun.setOptionStopLossPriceType(1);
            else if (SharedPrefs.readIntPref("stoplossOptionPriceTypeIdKey", 1) == 4)
                systemSettingFun.setOptionStopLossPriceType(4);
            else if (SharedPrefs.readIntPref("stoplossOptionPriceTypeIdKey", 1) == 3)
                systemSettingFun.setOptionStopLossPriceType(3);
            LogHelper.enqueueLog("Other", "Other", "读取了--期权止损默认价格设置");
        } catch (Exception e) {
            LogHelper.logException("读取期权止损默认价格设置异常:", e, false);
        }
    }

    /*
     * 止损默认价格设置
     * **/
    private void loadStopLossPriceType(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // Same mapping as the option stop-loss, but the default when nothing is stored is 4,
            // not 1.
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

    /**
     * Builds the K-line cycle group. If anything throws, for example an active-cycle entry with no
     * comma or a non-numeric classify, setkLineCycleSetting is never called and the whole group is
     * dropped.
     */
    private void loadKLineCycleSettings(CloudSystemSettingBean.SystemSettingFun systemSettingFun, Context context) {
        try {
            CloudSystemSettingBean.KLineCycleSetting kLineCycleSetting = new CloudSystemSettingBean.KLineCycleSetting();
            // Stored booleans become 1 for true and 0 for false. The defaults are true except for
            // isActiveCycleOpen.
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
            if (AppConstants.activeCycleSettings != null) {
                ArrayList<CloudSystemSettingBean.KLineCycleSetting.ActiveCycleSetting> activeCycleSettingList = new ArrayList<>();
                for (String activeCycleSetting : AppConstants.activeCycleSettings) {
                    // Each entry reads "unit,classify". The unit part starts with a step count
                    // followed by localized unit text.
                    String unit = activeCycleSetting.split(",")[0];
                    String classify = activeCycleSetting.split(",")[1];

                    String stepLengthStr = "";
                    String unitStr = "";
                    // The first run of digits is the step length, and the first run of non-digits
                    // is the unit text. An entry missing either part is skipped.
                    Pattern p1 = Pattern.compile("\\d+");
                    Matcher m1 = p1.matcher(unit);
                    if (m1.find())
                        stepLengthStr = m1.group(0);
                    Pattern p2 = Pattern.compile("\\D+");
                    Matcher m2 = p2.matcher(unit);
                    if (m2.find())
                        unitStr = m2.group(0);
                    if (TextUtils.isEmpty(stepLengthStr) || TextUtils.isEmpty(unitStr))
                        continue;
                    CloudSystemSettingBean.KLineCycleSetting.ActiveCycleSetting activeCycleSetting1 = new CloudSystemSettingBean.KLineCycleSetting.ActiveCycleSetting();
                    activeCycleSetting1.setStepLength(Integer.parseInt(stepLengthStr));
                    // Unit codes: second 8, minute 1, hour 2, day 3, week 4, month 5, quarter 6,
                    // year 7. The text is compared with the current locale's resource strings.
                    // Text matching none of them still adds the entry, but with the unit left
                    // unset.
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
                    // A classify above 230 becomes 1 and anything else becomes 0. For example, 231
                    // gives 1 and 230 gives 0.
                    if (Integer.parseInt(classify) > 230)
                        activeCycleSetting1.setClassify(1);
                    else
                        activeCycleSetting1.setClassify(0);
                    activeCycleSettingList.add(activeCycleSetting1);
                }
                kLineCycleSetting.setActiveCycleSetting(activeCycleSettingList);
            }
            systemSettingFun.setkLineCycleSetting(kLineCycleSetting);
            LogHelper.enqueueLog("Other", "Other", "读取了--本地周期设置");
        } catch (Exception e) {
            LogHelper.logException("读取本地周期设置:", e, false);
        }
    }

    /**
     * Only stored values 1, 4 and 3 are copied. The default when nothing is stored is 1.
     */
    private void loadClearPositionsOrderType(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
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
    private void loadCloudIndexParams(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // The raw JSON string is passed through unparsed. It is an empty string when nothing
            // is stored.
            systemSettingFun.setCloudIndexParamInfos(SharedPrefs.readStringPref("cloudIndexJson", ""));
            LogHelper.enqueueLog("Other", "Other", "读取了--云端自编指标参数设置");
        } catch (Exception e) {
            LogHelper.logException("读取云端自编指标参数设置:", e, false);
        }
    }

    /**
     * Collects per-breed trade parameters plus stock and US-stock overrides. Any exception, such
     * as a non-numeric marketId or an unparsable stock value, discards the whole list, and nothing
     * is set.
     */
    private void loadTradeParamSettings(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            ArrayList<CloudSystemSettingBean.TradeParamSetting> tradeParamSettings = new ArrayList<>();
            SetInfoManager infoManager = SetInfoManager.getInstance();
            String[] files = infoManager.listBreedFiles();
            if (files != null) {
                for (String file : files) {
                    SetInfoBreedJson breedJson = infoManager.readBreedJson2(file);

                    CloudSystemSettingBean.TradeParamSetting tradeParamSetting = new CloudSystemSettingBean.TradeParamSetting();
                    tradeParamSetting.setMarketId(Integer.parseInt(breedJson.marketId));

                    // Option breeds carry a mark ending in "_o". The suffix is removed and the
                    // breed is flagged as an option.
                    String pmark = breedJson.pMark;  //期权mark会有_o
                    // The split drops trailing empty parts, so "cu_o" gives ["cu", "o"] and
                    // qualifies, while "cu_" does not.
                    if (!TextUtils.isEmpty(pmark) && pmark.split("_").length > 1 && "o".equals(pmark.split("_")[pmark.split("_").length - 1])) {
                        // Cuts exactly the two characters "_o". For example, "cu_o" becomes "cu".
                        pmark = pmark.substring(0, pmark.length() - 2);
                        tradeParamSetting.setIsOption(1);
                        tradeParamSetting.setOptionClassName(breedJson.pName);
                    }
                    tradeParamSetting.setpMark(pmark);
                    tradeParamSetting.setOrderNum(breedJson.orderVol);
                    tradeParamSetting.setUpperPriceBid(String.valueOf(breedJson.bidSuperPrice));
                    tradeParamSetting.setUpperPriceAsk(String.valueOf(breedJson.askSuperPrice));


                    // Stop values are sent unsigned. Going through BigDecimal keeps the printed
                    // decimal digits and avoids exponent form: -0.5 becomes "0.5", and a value
                    // printed as 1.0E-4 becomes "0.00010".
                    BigDecimal bd1 = new BigDecimal(String.valueOf(Math.abs(breedJson.stopLoss)));
                    BigDecimal bd2 = new BigDecimal(String.valueOf(Math.abs(breedJson.stopWin)));
                    tradeParamSetting.setStopLossSpread(bd1.toPlainString());
                    tradeParamSetting.setStopProfitSpread(bd2.toPlainString());
                    tradeParamSetting.setMinPrice(breedJson.minPrice);
                    tradeParamSetting.setLossPoint(breedJson.lossPoint + "");
                    tradeParamSetting.setProfitPoint(breedJson.profitPoint + "");
                    tradeParamSetting.setDefaultToleratePoint(breedJson.otcDefaultPoint + "");
                    tradeParamSettings.add(tradeParamSetting);
                }
            }
            // A stock entry is added only when the bid or ask super price differs from 0.03. When
            // both equal 0.03 the entry is omitted.
            if (!(Float.parseFloat(TradeUtils.getStockBidSuper()) == 0.03f && Float.parseFloat(TradeUtils.getStockAskSuper()) == 0.03f)) {
                CloudSystemSettingBean.TradeParamSetting stockParamSetting = new CloudSystemSettingBean.TradeParamSetting();
                stockParamSetting.setMarketId(Integer.parseInt(stockMarketId));
                stockParamSetting.setpMark("stock");
                stockParamSetting.setUpperPriceBid(TradeUtils.getStockBidSuper());
                stockParamSetting.setUpperPriceAsk(TradeUtils.getStockAskSuper());
                tradeParamSettings.add(stockParamSetting);
            }
            // Same rule for US stocks: the entry is omitted only when both values equal 0.03.
            if (!(Float.parseFloat(TradeUtils.getUsStockBidSuper()) == 0.03f && Float.parseFloat(TradeUtils.getUsStockAskSuperValue()) == 0.03f)) {
                CloudSystemSettingBean.TradeParamSetting usStockParamSetting = new CloudSystemSettingBean.TradeParamSetting();
                usStockParamSetting.setMarketId(Integer.parseInt(usStockMarketId));
                usStockParamSetting.setpMark("usStock");
                usStockParamSetting.setUpperPriceBid(TradeUtils.getUsStockBidSuper());
                usStockParamSetting.setUpperPriceAsk(TradeUtils.getUsStockAskSuperValue());
                tradeParamSettings.add(usStockParamSetting);
            }
            // When the list is empty the setter is not called, so the bean keeps whatever it
            // already held.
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
    private void loadContractBasePrice(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // The default is 2. On an exception it falls back to 2 silently, without logging.
            systemSettingFun.setContractBasePrice(SharedPrefs.readIntPref("upperPriceBaseKey", 2));
            LogHelper.enqueueLog("Other", "Other", "读取了--超价基准价");
        } catch (Exception e) {
            systemSettingFun.setContractBasePrice(2);
        }
    }

    /*
     * 触发后删除：条件单触发后自动删除
     * **/
    private void loadCondiAutoDelTriggered(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // The default is 0. On an exception it falls back to 0 silently, without logging.
            systemSettingFun.setCondiAutoDelTriggered(SharedPrefs.readIntPref("condiAutoDelKey", 0));
            LogHelper.enqueueLog("Other", "Other", "读取了--条件单自动删除已触发");
        } catch (Exception e) {
            systemSettingFun.setCondiAutoDelTriggered(0);
        }
    }

    /*
     * 自定义标题栏：旧字段只保留前几项，New为截取后的值，More为完整值
     * **/
    private void loadCustomTitleIds(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        // Per-page limits for the truncated "New" value: market 3, detail 4, tline 4, kline 4,
        // trade 2. The concatenations below hard-code the same counts, so a limit change needs the
        // matching concatenation changed too.
        Integer[] maxCounts = new Integer[5];
        maxCounts[0] = 3;
        Integer four = 4;
        maxCounts[1] = four;
        maxCounts[2] = four;
        maxCounts[3] = four;
        maxCounts[4] = 2;
        // There is no try/catch here, so any exception propagates to the caller.
        String marketIds = SharedPrefs.readStringPref("marketSelIDsSavekey", "");
        String detailIds = SharedPrefs.readStringPref("detailSelIDsSavekey", "");
        String tlineIds = SharedPrefs.readStringPref("tlineSelIDsSavekey", "");
        String klineIds = SharedPrefs.readStringPref("klineSelIDsSavekey", "");
        String tradeIds = SharedPrefs.readStringPref("tradeSelIDsSavekey", "");
        // An empty preference splits into one empty element, so it stays untruncated and "New" is
        // "".
        String[] marketParts = marketIds.split(",");
        String marketIdsNew;
        if (marketParts.length > maxCounts[0].intValue()) {
            // For example, "5,8,2,9" becomes "5,8,2", while "More" keeps "5,8,2,9".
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
        // The id arrays come from the truncated string, not the full one.
        systemSettingFun.setMarketCustomTitleIds(TradeUtils.splitToIds(marketIdsNew, ","));
        systemSettingFun.setDetailCustomTitleIds(TradeUtils.splitToIds(detailIdsNew, ","));
        systemSettingFun.setTlineCustomTitleIds(TradeUtils.splitToIds(tlineIdsNew, ","));
        systemSettingFun.setKlineCustomTitleIds(TradeUtils.splitToIds(klineIdsNew, ","));
        systemSettingFun.setTradeCustomTitleIds(TradeUtils.splitToIds(tradeIdsNew, ","));
        systemSettingFun.setMarketCustomTitleIdsNew(marketIdsNew);
        systemSettingFun.setDetailCustomTitleIdsNew(detailIdsNew);
        systemSettingFun.setTlineCustomTitleIdsNew(tlineIdsNew);
        systemSettingFun.setKlineCustomTitleIdsNew(klineIdsNew);
        systemSettingFun.setTradeCustomTitleIdsNew(tradeIdsNew);
        systemSettingFun.setMarketCustomTitleIdsMore(marketIds);
        systemSettingFun.setDetailCustomTitleIdsMore(detailIds);
        systemSettingFun.setTlineCustomTitleIdsMore(tlineIds);
        systemSettingFun.setKlineCustomTitleIdsMore(klineIds);
        systemSettingFun.setTradeCustomTitleIdsMore(tradeIds);
    }

    /*
     * 手动下单价格偏离市价提示设置
     * **/
    private void loadOrderMarketHint(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            CloudSystemSettingBean.OrderMarketHint hint = new CloudSystemSettingBean.OrderMarketHint();
            // The hint defaults are on, with a hint value of 1 and a point value of 10. The
            // booleans map true to 1 and false to 0.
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
    private void loadThemeSettings(CloudSystemSettingBean.SystemSettingFun systemSettingFun) {
        try {
            // Only theme value 1 maps to 1. Every other stored value maps to 0.
            if (ThemePrefs.getIntValue("theme", 1) != 1) {
                systemSettingFun.setThemeSetApp(0);
            } else {
                systemSettingFun.setThemeSetApp(1);
            }
            // API level 29 and above can follow the system dark mode. Below that, the flag is
            // always sent as 0.
            if (Build.VERSION.SDK_INT > 28) {//安卓10系统跟随系统深色模式
                if (SharedPrefs.readBoolPref("themeFollowUserKey", false)) {
                    systemSettingFun.setFollowSystemColor(1);
                } else {
                    systemSettingFun.setFollowSystemColor(0);
                }
            } else {
                systemSettingFun.setFollowSystemColor(0);
            }

            String darkThemeSetting = ThemePrefs.getStringValue("darkThemeSetting", "");
            String lightThemeSetting = ThemePrefs.getStringValue("lightThemeSetting", "");
            ArrayList<CloudSystemSettingBean.ThemeSetSpecial> specialSettings = new ArrayList<>();
            // Each setting string holds "|"-separated "key,value" pairs. It is used only when it
            // has more than two pairs. A pair with no comma throws, which drops the whole theme
            // group.
            if (!TextUtils.isEmpty(lightThemeSetting) && lightThemeSetting.split("\\|").length > 2) {
                CloudSystemSettingBean.ThemeSetSpecial special = new CloudSystemSettingBean.ThemeSetSpecial();
                // Setting type 0 is the light entry, and 1 is the dark entry below.
                special.setSettingType(0);
                for (String s : lightThemeSetting.split("\\|")) {
                    if ("newsThemeKey".equals(s.split(",")[0])) {//新闻
                        // A value of "0" maps to 0, and any other value maps to 1.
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
                // The stored colour choices are 1-based, so the default 1 reads element 0. A
                // stored 0, or a value past the array length, throws.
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
                // Same 1-based lookup as above, using the dark-theme keys without the "Light"
                // suffix.
                special.setDrawLineColors(new int[]{KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine1Key", 1) - 1],
                        KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine2Key", 1) - 1],
                        KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine3Key", 1) - 1],
                        KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine4Key", 1) - 1],
                        KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine5Key", 1) - 1],
                        KLineDrawer.darkThemeLineColors[ThemePrefs.getIntValue("drawLineSettingColorLine6Key", 1) - 1]}
                );
                specialSettings.add(special);
            }
            // Set even when both strings are missing, so the bean then gets an empty list.
            systemSettingFun.setThemeSetSpecial(specialSettings);
            LogHelper.enqueueLog("Other", "Other", "读取了--主题样式设置");
        } catch (Exception e) {
            LogHelper.logException("读取主题样式设置:", e, false);
        }
    }

}
