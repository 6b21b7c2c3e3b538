package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.text.TextUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractGroup;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.CloudSystemSettingBean;
import com.dorrazo.bamboo.bizlogic.io.holder.IndexFlagHolder;
import app.channel.dialog.DialogUtil;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 将服务器返回的设置覆盖本地
 */
public class CloudSettingApplier {

    public static CloudSettingApplier instance;
    /**
     * This is set by applyNewsBackground and is never cleared in this class.
     */
    private boolean chartSettingChanged;

    private boolean cancelOrderSureChanged;

    private boolean cloudIndexSynced;
    private boolean settingsUpdated;
    /*标识期货自定义报价标题是否有变*/
    private boolean futuresTitleSynced;

    /**
     * 应用股票报价抬头设置
     */
    private void applyStockTitleSetting(CloudSystemSettingBean mCloudSystemSetting, Context c) {
        // Any exception below is logged with the stock title message and ends this setting only.
        try {
            CloudSystemSettingBean.StockTitleSetting mStockTitleSetting = mCloudSystemSetting.getSystemSettingFun().getStockTitleSetting();
            if (mStockTitleSetting != null) {
                ArrayList<String> upDownColumn = mStockTitleSetting.getUpDownColumn();
                if (upDownColumn != null && upDownColumn.size() > 0) {
                    // The list is joined with "|". For example, ["A","B"] gives "A|B". An element
                    // that itself contains "|" is split into extra columns at the split below.
                    String ss = "";
                    for (int j = 0; j < upDownColumn.size(); j++) {
                        if (j == 0) {
                            ss = upDownColumn.get(0);
                        } else {
                            ss = ss + "|" + upDownColumn.get(j);
                        }
                    }
                    // A single empty element gives "", and then neither the stored value nor the
                    // constant is changed.
                    if (!ss.equals("")) {
                        AppUtils.saveString("upDownColumnSettingStock", ss);
                        AppConstants.stockUpDownColumns = ss.split("\\|");
                        Map<Integer, String> mStockHeadTitleMap = new HashMap<>();
                        Map<String, Integer> mStockHeadTitleMap1 = new HashMap<>();
                        String[] stockColumnList = c.getResources().getStringArray(R.array.stock_quote_head_index_shape);
                        for (int i = 0; i < stockColumnList.length; i++) {
                            // Each resource entry must have at least three comma fields, with
                            // field 1 the title and field 2 an integer id. A shorter or
                            // non-numeric entry throws, and the exception is caught below. That
                            // skips the rest of the stock title setting, including the event post.
                            mStockHeadTitleMap.put(Integer.parseInt(stockColumnList[i].split(",")[2]), stockColumnList[i].split(",")[1]);
                            mStockHeadTitleMap1.put(stockColumnList[i].split(",")[1], Integer.parseInt(stockColumnList[i].split(",")[2]));
                        }
                        int stockHeadToggleState = 0;
                        // If AppUtils is not ready or the key is missing, state 0 is used. The
                        // fallback then applies only if 0 is an id in the resource table.
                        if (AppUtils.isReady() && AppUtils.contains("culumeToggleStock")) {
                            stockHeadToggleState = AppUtils.getInt("culumeToggleStock", 0);
                        }
                        boolean befind = false;
                        if (mStockHeadTitleMap.containsKey(stockHeadToggleState)) {
                            // The stored toggle counts as valid only if its title is one of the
                            // new columns. Otherwise it is moved to the id of the first column.
                            // For example, with columns "A|B" and a toggle whose title is "C", the
                            // toggle becomes the id of "A". If "A" is not in the resource table,
                            // the toggle is left as it was.
                            for (int i = 0; i < AppConstants.stockUpDownColumns.length && !befind; i++) {
                                if (mStockHeadTitleMap.get(stockHeadToggleState).equals(AppConstants.stockUpDownColumns[i])) {
                                    befind = true;
                                    break;
                                }
                            }
                            if (!befind && AppConstants.stockUpDownColumns.length > 0) {
                                if (mStockHeadTitleMap1.containsKey(AppConstants.stockUpDownColumns[0])) {
                                    AppUtils.putInt("culumeToggleStock", (mStockHeadTitleMap1.get(AppConstants.stockUpDownColumns[0])));
                                }
                            }
                        }
                    }
                }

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
                        AppConstants.stockTradeVolColumns = ss.split("\\|");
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
                            // Same rule as for the up-down columns: an invalid stored toggle falls
                            // back to the id of the first trade-volume column.
                            for (int i = 0; i < AppConstants.stockTradeVolColumns.length && !befind; i++) {
                                if (mStockChengjiaoTitleMap.get(chengjiaoTitleState).equals(AppConstants.stockTradeVolColumns[i])) {
                                    befind = true;
                                    break;
                                }
                            }
                            if (!befind && AppConstants.stockTradeVolColumns.length > 0) {
                                if (mStockChengjiaoTitleMap1.containsKey(AppConstants.stockTradeVolColumns[0])) {
                                    AppUtils.putInt("ccToggleStock", (mStockChengjiaoTitleMap1.get(AppConstants.stockTradeVolColumns[0])));
                                }
                            }
                        }
                    }
                }
                // This is posted whenever mStockTitleSetting is non-null, even if both column
                // lists were empty.
                org.greenrobot.eventbus.d_2.b().b(new IndexFlagHolder(1, true));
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
        // The flag is reset on every call, so it reflects only the most recent sync.
        futuresTitleSynced = false;
        String mayCustomTitle = "";
        String detailCustomTitle = "";
        String worksCustomTitle = "";
        String kCustomTitle = "";
        String tradeCustomTitle = "";

        // This method catches nothing, unlike the others. A null getSystemSettingFun() or a
        // failing getter reaches the caller.
        if (isVersionNewer("1.1.2", mCloudSystemSetting.getVersion())) {
            mayCustomTitle = TradeUtils.join(mCloudSystemSetting.getSystemSettingFun().getMarketCustomTitleIds(), ",");
            detailCustomTitle = TradeUtils.join(mCloudSystemSetting.getSystemSettingFun().getDetailCustomTitleIds(), ",");
            worksCustomTitle = TradeUtils.join(mCloudSystemSetting.getSystemSettingFun().getTlineCustomTitleIds(), ",");
            kCustomTitle = TradeUtils.join(mCloudSystemSetting.getSystemSettingFun().getKlineCustomTitleIds(), ",");
            tradeCustomTitle = TradeUtils.join(mCloudSystemSetting.getSystemSettingFun().getTradeCustomTitleIds(), ",");
        } else {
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
        // Either all five lists are written or none is. If appPrefs is null or any list is null,
        // nothing is stored and futuresTitleSynced stays false.
        if (ServerIpSelector.appPrefs != null && mayCustomTitle != null && detailCustomTitle != null && worksCustomTitle != null && kCustomTitle != null && tradeCustomTitle != null) {
            String marketSelIdSave = AppUtils.getString("marketSelIDsSavekey", "1, 2");
            String detailSelIdSave = AppUtils.getString("detailSelIDsSavekey", "3");
            String tlineSelIdSave = AppUtils.getString("tlineSelIDsSavekey", "3,4,5");
            String klineSelIdSave = AppUtils.getString("klineSelIDsSavekey", "3,4,5,11");
            String tradeSelIdSave = AppUtils.getString("tradeSelIDsSavekey", "15,16");
            // futuresTitleSynced is raised if any one list differs from its stored value. When a
            // key is missing, the comparison uses the default shown here.
            if (!marketSelIdSave.equals(mayCustomTitle) || !detailSelIdSave.equals(detailCustomTitle) || !tlineSelIdSave.equals(worksCustomTitle) || !klineSelIdSave.equals(kCustomTitle) || !tradeSelIdSave.equals(tradeCustomTitle)) {
                futuresTitleSynced = true;
            }
            SharedPreferences.Editor ed = ServerIpSelector.appPrefs.edit();
            ed.putString("marketSelIDsSavekey", mayCustomTitle);
            ed.putString("detailSelIDsSavekey", detailCustomTitle);
            ed.putString("tlineSelIDsSavekey", worksCustomTitle);
            ed.putString("klineSelIDsSavekey", kCustomTitle);
            ed.putString("tradeSelIDsSavekey", tradeCustomTitle);
            // commit writes all five keys in one synchronous step.
            ed.commit();
        }
    }

    /**
     * 应用手动下单价格偏离市价提示
     */
    private void applyOrderMarketHint(CloudSystemSettingBean mCloudSystemSetting) {
        try {
            if (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint() != null) {
                // intValue on a null field throws NullPointerException. The exception is caught
                // below, and the keys after it in this method are not written.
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
                // Values of zero or less are replaced by 1.
                if (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint().getDeviateMarketHintValue().intValue() > 0) {
                    AppUtils.saveInt("deviateMarketHintValue", (mCloudSystemSetting.getSystemSettingFun().getOrderMarketHint().getDeviateMarketHintValue()));
                } else {
                    AppUtils.saveInt("deviateMarketHintValue", 1);
                }
                // Values of zero or less are replaced by 10.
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
            if (mCloudSystemSetting.getSystemSettingFun().getKlineHighLow() != null) {
                if (mCloudSystemSetting.getSystemSettingFun().getKlineHighLow().intValue() == 1) {
                    AppUtils.putBoolean("klineHighLowKey", true);
                } else {
                    AppUtils.putBoolean("klineHighLowKey", false);
                }
            }
            // This runs even when getKlineHighLow() is null. The percent goes both to the
            // in-memory constant and to storage.
            AppConstants.klineHighLowPercent = mCloudSystemSetting.getSystemSettingFun().getKlineHighLowPercent();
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
            if (mCloudSystemSetting.getSystemSettingFun().getReceiveNewBackground() != null) {
                if (mCloudSystemSetting.getSystemSettingFun().getReceiveNewBackground().intValue() == 1) {
                    // The stored default is true, so chartSettingChanged is raised here only when
                    // the value actually flips from false.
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
            if (mCloudSystemSetting.getSystemSettingFun().getReceiveNewBackgroundClass() != null) {
                StringBuilder newsCategoryBuffer = new StringBuilder();
                for (String newsCategory : mCloudSystemSetting.getSystemSettingFun().getReceiveNewBackgroundClass()) {
                    if ("recommend".equals(newsCategory)) {
                        newsCategoryBuffer.append(newsCategory);
                        newsCategoryBuffer.append("|");
                    } else {
                        // A category other than "recommend" is kept only if it matches the name of
                        // a group in DialogUtil.captionList. Unknown names are dropped. For
                        // example, ["recommend","X"] with no group named X gives "recommend|", and
                        // the trailing "|" is kept.
                        for (ContractGroup bag : DialogUtil.captionList) {
                            if (newsCategory.equals(bag.getName())) {
                                newsCategoryBuffer.append(newsCategory);
                                newsCategoryBuffer.append("|");
                                break;
                            }
                        }
                    }
                }
                // When isVersionNewer(version, "1.1.1") is false and the version is not exactly
                // "1.1.1", "recommend|" is put in front unless it is already present. A null
                // version throws here and is caught below, so newsWorningKey is left unchanged.
                if (!isVersionNewer(mCloudSystemSetting.getVersion(), "1.1.1") && !mCloudSystemSetting.getVersion().equals("1.1.1") && !newsCategoryBuffer.toString().contains("recommend")) {
                    newsCategoryBuffer.insert(0, "recommend|");
                }
                // An empty result, for example when every category was dropped, leaves the stored
                // value unchanged.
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
            if (mCloudSystemSetting.getSystemSettingFun().getInsideMarketValueReplace() != null) {
                // Only 1 and 3 are stored. Any other value leaves insideMarketReplaceKey as it
                // was.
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
            CloudSystemSettingBean.StopLossParamSetting mStopLossParam = mCloudSystemSetting.getSystemSettingFun().getStopLossParamSetting();
            if (mStopLossParam != null) {
                // Each field is applied on its own. A null field leaves its stored value
                // untouched.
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
            if (mCloudSystemSetting.getSystemSettingFun().getOptionStopProfitPriceType() != null) {
                // Only 1, 4 and 3 are accepted. Other values keep the stored price type.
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
    private void readRemindSettings(CloudSystemSettingBean.SystemSettingFun mSystemSettingFun, Context context) {
        try {
            String[] notice = context.getResources().getStringArray(R.array.warning_setting_list_names);
            RingtoneManager mediaManager = new RingtoneManager(context);
            // The type is set before the manager is handed to listRingtoneNames.
            mediaManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            ArrayList<String> listRingtoneName = listRingtoneNames(context, mediaManager);
            ArrayList<CloudSystemSettingBean.RingsAndShakeNotice> ringsAndShakeNotices = new ArrayList<CloudSystemSettingBean.RingsAndShakeNotice>();
            for (String str : notice) {
                // Entries with fewer than five comma fields are skipped.
                if (!TextUtils.isEmpty(str) && str.split(",").length > 4) {
                    CloudSystemSettingBean.RingsAndShakeNotice ringsAndShakeNotice = new CloudSystemSettingBean.RingsAndShakeNotice();
                    String s = str.split(",")[3];
                    // Field 3 of the entry is the preference key and field 4 is its default int. A
                    // non-numeric default throws and aborts the whole read, so
                    // setRingsAndShakeNotice is never called.
                    int anInt = AppUtils.getInt(s, Integer.parseInt(str.split(",")[4]));
                    // Bit 0 holds vibrate and bit 1 holds ring. For example, 3 gives both, 2 gives
                    // ring only, and 0 gives neither.
                    int isShake = anInt & 1;  //取出振动
                    int isRings = anInt & 2;  //取出响铃
                    String ringName = AppUtils.getString("ringName" + s, "");

                    // A key that is none of these six leaves settingType unset on the notice, but
                    // the notice is still added.
                    if ("weituo".equals(s)) {
                        ringsAndShakeNotice.setSettingType(0);
                    } else if ("chengjiao".equals(s)) {
                        ringsAndShakeNotice.setSettingType(1);
                    } else if ("chedan".equals(s)) {
                        ringsAndShakeNotice.setSettingType(2);
                    } else if ("warningStyleKey".equals(s)) {
                        ringsAndShakeNotice.setSettingType(3);
                    } else if ("connectionStatus".equals(s)) {
                        ringsAndShakeNotice.setSettingType(4);
                    } else if ("condiTouch".equals(s)) {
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
                    // soundIndex is the position of the saved ring name in listRingtoneName. If
                    // nothing matches, soundIndex is not set.
                    int i = 0;
                    for (String string : listRingtoneName) {
                        if (ringName.equals(string)) {
                            ringsAndShakeNotice.setSoundIndex(i);
                            break;
                        }
                        i++;
                    }
                    ringsAndShakeNotices.add(ringsAndShakeNotice);
                }
            }
            mSystemSettingFun.setRingsAndShakeNotice(ringsAndShakeNotices);
            // When nothing is stored, the default "intervalRemind" makes this 1.
            if ("intervalRemind".equals(AppUtils.getString("remindDoWhat", "intervalRemind"))) {
                mSystemSettingFun.setRemindDoWhat(1);
            } else {
                mSystemSettingFun.setRemindDoWhat(0);
            }
            // When nothing is stored, the interval defaults to 180.
            mSystemSettingFun.setIntervalRemindTime(AppUtils.getInt("intervalRemindTime", 180));
            AppLogger.log("Other", "Other", "读取了--提醒设置");
        } catch (Exception e) {
            AppLogger.logError("读取提醒设置:", e, false);
        }
    }
}
