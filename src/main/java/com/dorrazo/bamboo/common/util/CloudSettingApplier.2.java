package com.dorrazo.bamboo.common.util;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.FuturesTitleSetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.HideVarietySetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.HideVarietySettings;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.StockTitleSetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.StopLossParamSetting;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean.SystemSettingFun;
import com.dorrazo.bamboo.sets.ConfigSetHideVarietyActivity;
import com.dorrazo.bamboo.trans.option.PushConfig;
import java.util.ArrayList;
import platform.shared.base.AppUtils;
import app.serverip.ContractCache;
import platform.shared.base.data.cache.PreferenceStore;
import app.common.log.AppLogger;
import app.channel.dialog.DialogUtil;

/**
 * 云端系统设置同步类
 * 将云端下载的系统设置应用到本地，并读取本地设置填充上传结构。
 * 通过 instance 获取实例。
 */
public class CloudSettingApplier {

    public static CloudSettingApplier instance;

    private boolean chartSettingChanged = false;

    private boolean futuresTitleSynced = false;

    private final String[] marketCodes = { "ZW", "ZS", "ZC", "ZO", "XW", "XK", "XC" };

    // ================================================================
    // 应用云端同步的设置到本地
    // ================================================================

    private void applyHideVarietySettings(CloudSystemSettingBean cloudSystemSettingBean) {
        // A null hide-variety block is logged and ignored, so local settings stay unchanged.
        if(cloudSystemSettingBean.getSystemSettingFun().getHideVarietySettings() == null) {
            AppLogger.enqueueLog("Other", "Other",
                    "\u5c4f\u853d\u4e0d\u5173\u6ce8\u54c1\u79cd\u4ece\u4e91\u7aef\u4e0b\u8f7d\u65f6\u4e3a\u7a7a\uff01cloudSystemSettingBean.getSystemSettingFun().getHideVarietySettings()=null");
            return;
        }

        // 屏蔽范围
        HideVarietySettings hideVarietySettings = cloudSystemSettingBean.getSystemSettingFun().getHideVarietySettings();
        int hideVarientyRange = hideVarietySettings.getHideVarientyRange();

        // 屏蔽品种列表
        ArrayList<HideVarietySetting> hideVarietySettingArrayList = hideVarietySettings.getHideVarietySettingArrayList();
        // An empty cloud list returns before any write, so local hidden varieties stay as they
        // were. An empty local market table below has the same effect.
        if(hideVarietySettingArrayList == null || hideVarietySettingArrayList.size() == 0) {
            return;
        }
        if(ContractCache.hiddenVarietiesByMarket.size() <= 0) {
            return;
        }
        ArrayList<HideVarietyJson> temp = new ArrayList<>();

        for(HideVarietySetting setting : hideVarietySettingArrayList) {
            ArrayList<HideVarietyJson> hideVarietyJsonArrayList = ContractCache.hiddenVarietiesByMarket.get(setting.getMarketId());
            if(hideVarietyJsonArrayList != null && hideVarietyJsonArrayList.size() > 0) {
                boolean isContain = false;
                for(HideVarietyJson json : hideVarietyJsonArrayList) {
                    // 有品种名时只按品种名匹配，否则按品种标记匹配
                    if(setting.getpName() != null && !setting.getpName().equals("")) {
                        if(setting.getpName().equals(json.getpName())) {
                            isContain = true;
                            // The list-level range is copied onto every entry, and the ids come
                            // from the local entry rather than from the cloud one.
                            temp.add(new HideVarietyJson(json.getMarketId(), json.getTradeId(), json.getpMark(), json.getpName(), hideVarientyRange));
                            break;
                        }
                    } else if(setting.getpMark() != null && !setting.getpMark().equals("") && setting.getpMark().equals(json.getpMark())) {
                        isContain = true;
                        temp.add(new HideVarietyJson(json.getMarketId(), json.getTradeId(), json.getpMark(), json.getpName(), hideVarientyRange));
                        break;
                    }
                }
                // A setting that matched nothing in its market is only logged and dropped.
                if(!isContain) {
                    AppLogger.enqueueLog("Other", "Other",
                            "\u540c\u6b65\u4e0b\u8f7d\u5c4f\u853d\u54c1\u79cd\u65f6\u51fa\u73b0\u65e0\u6cd5\u8bc6\u522b\u7684\u54c1\u79cd\uff0cpMark="+setting.getpMark()+",pName="+setting.getpName()+",marketId="+setting.getMarketId());
                }
            } else {
                // A market id with no local variety list is logged and the setting dropped.
                AppLogger.enqueueLog("Other", "Other",
                        "\u540c\u6b65\u4e0b\u8f7d\u5c4f\u853d\u54c1\u79cd\u65f6\u8be5\u54c1\u79cd\u5728\u672c\u5730\u7684\u5e02\u573a\u4e3a\u7a7a\uff0c\u8be5\u54c1\u79cd\u7684pMark="+setting.getpMark()+",pName="+setting.getpName()+",marketId="+setting.getMarketId());
            }
        }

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
        // Entries already in hideVarieties also add their market keys, so tradeKeys covers both
        // the new and the existing hidden varieties. The contains check keeps tradeKeys free of
        // duplicates.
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

        // Cloud entries that matched nothing leave temp empty, which deletes the stored list
        // rather than keeping the old one.
        if(temp.size() != 0) {
            AppUtils.putString("hideUnconcernedVarietyKey", JSON.toJSONString(temp, true));
        } else {
            if(AppUtils.contains("hideUnconcernedVarietyKey")) {
                AppUtils.remove("hideUnconcernedVarietyKey");
            }
        }
        // Only range 1 stores true; any other value, such as 2 or 0, stores false.
        // readHideVarietySettings maps true back to 1 and false to 2, so 0 comes back as 2.
        if(hideVarientyRange == 1) {
            AppUtils.putBoolean("hideRange", true);
        } else {
            AppUtils.putBoolean("hideRange", false);
        }
        // Called last, after both hideUnconcernedVarietyKey and hideRange are written.
        ConfigSetHideVarietyActivity.loadHideSettings();
    }

    // ================================================================
    // 读取本地设置，填充上传结构
    // ================================================================

    private void readFanshouOrderType(SystemSettingFun systemSettingFun) {
        try {
            // Only stored values 1, 0, 4, 6 and 3 are copied; any other value leaves the order
            // type unset. A missing key counts as 1.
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

    private void readFuturesTitleSetting(SystemSettingFun systemSettingFun) {
        try {
            FuturesTitleSetting futuresTitleSetting = new FuturesTitleSetting();
            // 涨幅涨价抬头显示项
            String upDownColumnSetting = AppUtils.getString("upDownColumnSetting", "");
            // An empty stored string means the defaults are used. Otherwise items are
            // "|"-separated and kept in order; e.g. "A|B" gives [A, B].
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
            // Same rule as the up/down columns: the defaults apply only when the stored string is
            // empty.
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

    private void readHideVarietySettings(SystemSettingFun systemSettingFun) {
        if(AppUtils.contains("hideUnconcernedVarietyKey")) {
            String hideVarietyStr = AppUtils.getString("hideUnconcernedVarietyKey", "");
            if(!TextUtils.isEmpty(hideVarietyStr)) {
                // This method has no catch, so an exception from parsing the stored JSON reaches
                // the caller.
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
                boolean hideRange;
                // A missing hideRange key counts as true, which uploads range 1.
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
            AppLogger.enqueueLog("Other", "Other", "\u672c\u5730\u5c4f\u853d\u4e0d\u5173\u6ce8\u7684\u54c1\u79cd\u4e3a\u7a7a\uff01");
        }
    }

    private void readHsiMarketValueReplace(SystemSettingFun systemSettingFun) {
        try {
            // Only 1 and 3 are copied; any other stored value leaves the field unset. A missing
            // key counts as 1.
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

    private void readReceiveFocusNewsPush(SystemSettingFun systemSettingFun) {
        try {
            if(AppUtils.getBoolean("receiveFocusNewsPush", true)) {
                // Uploaded as the strings "1" or "0", not as ints; a missing key counts as on.
                systemSettingFun.setReceiveFocusNewsPush(String.valueOf(1));
            } else {
                systemSettingFun.setReceiveFocusNewsPush(String.valueOf(0));
            }
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u63a5\u6536\u91cd\u8981\u8d44\u8baf\u63a8\u9001\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u63a5\u6536\u91cd\u8981\u8d44\u8baf\u63a8\u9001\u8bbe\u7f6e:", e, false);
        }
    }

    private void readReceiveFrontPagePush(SystemSettingFun systemSettingFun) {
        try {
            // Uploaded as the strings "1" or "0"; a missing key counts as on.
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

    private void readInsideMarketValueReplace(SystemSettingFun systemSettingFun) {
        try {
            // Only 1 and 3 are copied; any other stored value leaves the field unset. A missing
            // key counts as 1.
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

    private void readKlineHighLow(SystemSettingFun systemSettingFun) {
        try {
            if(AppUtils.getBoolean("klineHighLowKey", true)) {
                systemSettingFun.setKlineHighLow(1);
            } else {
                systemSettingFun.setKlineHighLow(0);
            }
            // The percent always comes from AppConstants, never from a stored preference.
            systemSettingFun.setKlineHighLowPercent(AppConstants.klineHighLowPercent);
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--K\u7ebf\u9ad8\u4f4e\u4ef7\u8bbe\u7f6e");
        } catch(Exception e) {
            AppLogger.logException("\u8bfb\u53d6K\u7ebf\u9ad8\u4f4e\u4ef7\u8bbe\u7f6e:", e, false);
        }
    }

    private void readMarketAccountSetting(SystemSettingFun systemSettingFun) {
        try {
            String accountString = TradeUtils.decryptAccountInfo(AppUtils.getString("accountSettingOfMarket", ""));
            String[] accountStrings = accountString.split("\\|");
            // Reports 0 only when there is at most one entry and it is either absent or its first
            // comma field is "whmobile"; e.g. "whmobile,x" gives 0, while "a,b|c,d" or "mine,p"
            // gives 1.
            if(accountStrings.length <= 1 && (accountStrings.length <= 0 || accountStrings[0].split(",")[0].equals("whmobile"))) {
                systemSettingFun.setMarketAccountSetting(0);
            } else {
                systemSettingFun.setMarketAccountSetting(1);
            }
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u7528\u6237\u662f\u5426\u8bbe\u7f6e\u4e86\u81ea\u5df1\u7684\u8d26\u53f7");
        } catch(Exception e) {
            // Any failure while decrypting or splitting reports 0, the same as having no account
            // of one's own.
            systemSettingFun.setMarketAccountSetting(0);
        }
    }

    private void readReceiveNewBackgroundClass(SystemSettingFun systemSettingFun) {
        try {
            if(AppUtils.getBoolean("backNewsWarn", true)) {
                systemSettingFun.setReceiveNewBackground(1);
            } else {
                systemSettingFun.setReceiveNewBackground(0);
            }
            // Three stored formats. When the key is missing, "recommend" is followed by every
            // caption code. With a comma present, "x,code" pairs give their second field.
            // Otherwise the string is the plain "|"-separated codes.
            String receiveBackgroundClass = AppUtils.getString("newsWorningKey", null);
            String[] receiveBackgroundClasses = null;
            if(receiveBackgroundClass == null) {
                // When both the key and captionList are missing, the array stays null and null is
                // set.
                if(DialogUtil.captionList != null) {
                    // One extra slot because "recommend" always occupies index 0.
                    receiveBackgroundClasses = new String[DialogUtil.captionList.size() + 1];
                    receiveBackgroundClasses[0] = "recommend";
                    for(int i = 0; i < DialogUtil.captionList.size(); i++) {
                        receiveBackgroundClasses[i + 1] = DialogUtil.captionList.get(i).getCode();
                    }
                }
            } else if(receiveBackgroundClass.contains(",")) {
                // e.g. "a,1|b,2" gives ["1", "2"].
                String[] receiveBackgroundClassesTemp = receiveBackgroundClass.split("\\|");
                receiveBackgroundClasses = new String[receiveBackgroundClassesTemp.length];
                for(int i = 0; i < receiveBackgroundClassesTemp.length; i++) {
                    if(receiveBackgroundClassesTemp[i] != null && receiveBackgroundClassesTemp[i].split(",").length > 1) {
                        receiveBackgroundClasses[i] = receiveBackgroundClassesTemp[i].split(",")[1];
                    }
                }
            } else {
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

    private void readPrioritySaleOld(SystemSettingFun systemSettingFun) {
        try {
            ArrayList<String> prioritySaleOld = new ArrayList<>();
            if(AppUtils.contains("prioritySaleToday")) {
                String prioritySaleAllString = AppUtils.getString("prioritySaleToday", "");
                // Entries have the form "pMark,value" and only value "0" counts; e.g. "AU,0|CU,1"
                // gives [AU]. An empty stored string splits to one empty part, which is skipped.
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

    private void readPrioritySaleToday(SystemSettingFun systemSettingFun) {
        try {
            ArrayList<String> prioritySaleToday = new ArrayList<>();
            // Starts from every breed of each market for which isStopOrder is true. A non-numeric
            // marketId throws NumberFormatException, which is caught, and then no list is set at
            // all.
            for(MarketTradeInfo m : ContractCache.markets) {
                if(TradeUtils.isStopOrder(Integer.parseInt(m.marketId))) {
                    ArrayList<SetInfoBreedJson> bs = m.breeds;
                    for(SetInfoBreedJson b : bs) {
                        prioritySaleToday.add(b.pMark);
                    }
                }
            }
            // Result is the eligible breeds minus those stored with value "0"; e.g. eligible [AU,
            // CU] and "AU,0|CU,1" gives [CU].
            if(AppUtils.contains("prioritySaleToday")) {
                String prioritySaleAllString = AppUtils.getString("prioritySaleToday", "");
                String[] prioritySaleAll = prioritySaleAllString.split("\\|");
                for(String s : prioritySaleAll) {
                    if(!TextUtils.isEmpty(s)) {
                        if(s.split(",").length > 1) {
                            String pMark = s.split(",")[0];
                            String value = s.split(",")[1];
                            if("0".equals(value)) {
                                // remove(Object) drops only the first match, so a pMark collected
                                // from two markets keeps one copy after being removed once.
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

    private void readPushStatus(SystemSettingFun systemSettingFun) {
        String conditionPushStatus;
        // Unsupported devices always report "nonsupport", whatever is stored. Otherwise a missing
        // key reads as "open". This method has no catch.
        if(!PushConfig.checkPushSupport()) {
            conditionPushStatus = "nonsupport";
        } else {
            conditionPushStatus = PreferenceStore.preferences.getString("conditionPushStatus", "open");
        }
        systemSettingFun.setPushStatus(conditionPushStatus);
    }

    private void readStockTitleSetting(SystemSettingFun systemSettingFun) {
        try {
            StockTitleSetting stockTitleSetting = new StockTitleSetting();
            // 涨幅涨价抬头显示项
            String upDownColumnSettingStock = AppUtils.getString("upDownColumnSettingStock", "");
            // An empty stored string means the stock defaults are used. Otherwise the
            // "|"-separated items are kept in order.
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
            // Same rule for the stock volume columns: the defaults apply only when the stored
            // string is empty.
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

    private void readStopLossParamSetting(SystemSettingFun systemSettingFun) {
        try {
            StopLossParamSetting stopLossParamSetting = new StopLossParamSetting();
            // Both stop-loss flags count as off when their key is missing.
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
            // Stored ints are uploaded as they are, without a range check; the defaults are 0 and
            // 1.
            stopLossParamSetting.setBasicPriceType(AppUtils.getInt("basePriceStrategyKey", 0));
            stopLossParamSetting.setStrategyType(AppUtils.getInt("stopLossStrategyKey", 1));
            systemSettingFun.setStopLossParamSetting(stopLossParamSetting);
            AppLogger.enqueueLog("Other", "Other", "\u8bfb\u53d6\u4e86--\u8bfb\u53d6\u5f00\u4ed3\u81ea\u52a8\u6b62\u635f\u6b62\u76c8\u8bbe\u7f6e");
        } catch (Exception e) {
            AppLogger.logException("\u8bfb\u53d6\u5f00\u4ed3\u81ea\u52a8\u6b62\u635f\u6b62\u76c8\u8bbe\u7f6e:", e, false);
        }
    }

}
