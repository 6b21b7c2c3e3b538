/*
 * Decides whether an important-news push or a queued notice should appear as a floating card,
 * builds that card, and opens the news detail page when the card is tapped. Live pushes enter
 * through handleImportantNews by type "1", "2" or "3". showFrontPageNews and
 * showHistoryImportantNews replay unconfirmed, unexpired notices from
 * NoticeManager.waitingNotices. Relevance is decided in one of two ways: "marketId,multiplier"
 * codes are matched by isRelatedToContract, or group codes from getNewsCategories are matched
 * against getRelatedVarietyCodes. Both card builders share the static floatingNewsView: the first
 * call creates it with its news id and margins, and later calls add another inflated card to it. A
 * swipe-up in dispatchTouchEvent removes the view and sets the field back to null, so the next
 * call starts fresh.
 */
package com.dorrazo.bamboo.common.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import app.channel.dialog.DialogUtil;
import app.notice.NoticeManager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.ContractGroup;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.news.NewsActivity;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.CondiLoseAddActivity;
import com.dorrazo.bamboo.screen.activity.ConditionAddAndModActivity;
import com.dorrazo.bamboo.screen.activity.ConditionInsertActivity;
import com.dorrazo.bamboo.screen.activity.DisclaimerDialogActivity;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.OptionStrategyTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.OptionVolatilityActivity;
import com.dorrazo.bamboo.screen.activity.TlineHistoryActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.statusbar.CustomStatusBar;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorFrameLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关于重要新闻展示相关
 */
public class PushNewsHelper {

    /**
     * Shared container for every card built by showTopNewsBanner and showImportantNewsPopup. It is
     * null until the first card is shown, and null again after a swipe-up dismissal.
     */
    public static FloatingNewsView floatingNewsView;
    /**
     * Replaced by a fresh editor on every save, so it holds nothing between calls.
     */
    private static SharedPreferences.Editor prefsEditor;
    /**
     * Opened lazily on the first save and kept for all later calls.
     */
    private static SharedPreferences prefs;

    /**
     * Writes the same flag under five view keys in one commit. commit() writes synchronously on
     * the calling thread before returning.
     */
    public static void saveToastBoardVisibility(Context context, boolean isShow) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("toastbaord", Context.MODE_PRIVATE);
        }
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("KLineView", isShow);
        prefsEditor.putBoolean("ExchangeView", isShow);
        prefsEditor.putBoolean("TLineView", isShow);
        prefsEditor.putBoolean("DetailView", isShow);
        prefsEditor.putBoolean("WatchChartTakeOrderActivity", isShow);
        prefsEditor.commit();
    }

    /**
     * 传入关联品种code，返回品种名称
     */
    public static String[] getVarietyNames(String[] varietyCodes) {
        // Each code must look like "marketId,nameId", so "12,3" resolves through
        // breedNameMap.get("12").get("3"). A code without a comma, or an unknown outer key,
        // throws, and the whole call then returns null rather than a partial array.
        try {
            String[] varietyNames = new String[varietyCodes.length];
            for (int i = 0; i < varietyCodes.length; i++) {
                String[] temp = varietyCodes[i].split(",");
                varietyNames[i] = AppConstants.breedNameMap.get(temp[0]).get(temp[1]);
            }
            return varietyNames;
        } catch (Exception e) {
            AppLogger.logException("传入关联品种code返回品种名称异常", e, false);
        }
        return null;
    }

    /**
     * 获取StatusBar高度，仅竖屏时有效
     */
    public static int getStatusBarHeight() {
        Resources res;
        // Only the portrait flag of WatchChartTakeOrderActivity is consulted, whatever the current
        // activity is, so landscape always yields 0. The height comes from the platform
        // "status_bar_height" dimen, and 0 is also returned when that identifier is not found.
        if (WatchChartTakeOrderActivity.isPortrait) {
            res = MyApplication.getInstance().getCurrentActivity().getResources();
            //获取status_bar_height资源的ID
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                return res.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * 当前是否在合约相关页面
     */
    public static boolean isOnContractPage() {
        // getCurrentContractIds handles the same seven activity types, so a page added here also
        // needs a branch there to yield real ids.
        Activity currentActivity = MyApplication.getInstance().getCurrentActivity();
        if (currentActivity instanceof WatchChartTakeOrderActivity
                || currentActivity instanceof CondiLoseAddActivity
                || currentActivity instanceof ConditionAddAndModActivity
                || currentActivity instanceof ConditionInsertActivity
                || currentActivity instanceof OptionStrategyTakeOrderActivity
                || currentActivity instanceof TlineHistoryActivity
                || currentActivity instanceof OptionVolatilityActivity) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否接收关注品种的重要新闻推送
     */
    public static boolean isReceiveFocusNewsPush() {
        // Defaults to true when the flag was never stored. It gates types "1" and "2" and the
        // chart-page replay.
        return AppUtils.readBooleanFlag("receiveFocusNewsPush", true);
    }

    // 头版头条的新闻展示
    public static void showFrontPageNews() {

        // Returns early when front-page pushes are switched off, or when the current page is the
        // news page, the logo screen or the disclaimer dialog.
        try {
            if (!AppUtils.readBooleanFlag("receiveFrontPagePush", true)) {
                return;
            }
            if (MyApplication.getInstance().getCurrentActivity() instanceof NewsActivity) {
                return;
            }
            if (MyApplication.getInstance().getCurrentActivity() instanceof LogoActivity) {
                return;
            }
            if (MyApplication.getInstance().getCurrentActivity() instanceof DisclaimerDialogActivity) {
                return;
            }

            List<NoticeInfoBean> push = new ArrayList<>();
            // A notice qualifies when its type is "3", it is unconfirmed, and its due time in
            // seconds since the epoch is not yet past. A due time equal to the current second
            // still counts.
            if (NoticeManager.waitingNotices != null) {
                for (int a = 0; a < NoticeManager.waitingNotices.size(); a++) {
                    NoticeInfoBean bean = NoticeManager.waitingNotices.get(a);
                    // 未确认且未过期的头版头条
                    if (bean.getImportantNewsType().equals("3") && !NoticeManager.isNoticeConfirmed(bean.getNoticeID()) && bean.getDueTime() >= System.currentTimeMillis() / 1000) {
                        push.add(bean);
                    }
                }

                // Only the first notice after NoticeIdDescendingComparator is shown; the others
                // stay queued.
                Collections.sort(push, new NoticeIdDescendingComparator());

                if (push.size() > 0) {
                    // If a card is already showing, it is hidden and the replacement is posted
                    // through showNewsPopupDelayed, which takes no time argument. Otherwise the
                    // banner is built at once with the notice time. A non-numeric pop time makes
                    // parseInt throw, and the catch below logs it and shows nothing.
                    if (MyApplication.getInstance().isFloatingViewShowing()) {
                        MyApplication.getInstance().hideFloatingView();
                        showNewsPopupDelayed(push.get(0).getImportantNewsTitle(), push.get(0).getNoticeID(),
                                Integer.parseInt(push.get(0).getImportantPopTime()), push.get(0).getImportantNewsID(),
                                push.get(0).getImportantNewsBreeds().toArray(new String[push.get(0).getImportantNewsBreeds().size()]),
                                push.get(0).getContent());
                    } else {
                        showTopNewsBanner(push.get(0).getImportantNewsTitle(), push.get(0).getNoticeID(),
                                Integer.parseInt(push.get(0).getImportantPopTime()), push.get(0).getImportantNewsID(),
                                push.get(0).getImportantNewsBreeds().toArray(new String[push.get(0).getImportantNewsBreeds().size()]),
                                push.get(0).getContent(), push.get(0).getTime());
                    }
                }
            }

        } catch (Exception e) {
            AppLogger.logException("显示历史头版头条新闻推送异常", e, false);
        }

    }

    /**
     * 获取关注品种 and 持仓品种（排除期权）
     */
    public static List<String> getRelatedVarietyCodes() {
        // Held group codes come first, then a few followed groups that are not held, ranked by
        // weight.
        List<String> relatedCodes = new ArrayList<>();
        if (TradeCache.getKeyList() != null && TradeCache.getKeyList().size() > 0) {
            ArrayList<String> groupCodes = new ArrayList<>();
            // Each position key is split on commas and needs at least a market part and a name
            // part. Keys whose market makes TradeUtils.supportsMarketPrice true are skipped. A
            // non-numeric market part throws inside the try, and that key is skipped after the
            // stack trace prints.
            for (String positionKey : TradeCache.getKeyList()) {
                String[] temp = positionKey.split(",");
                if (temp == null || temp.length <= 1) {
                    continue;
                }
                try {
                    // 期权品种排除掉
                    if (TradeUtils.supportsMarketPrice(Integer.parseInt(temp[0]))) {
                        continue;
                    }
                    String[] treeIds;
                    // Contracts listed in optionCodeMap are first mapped to the market and name
                    // ids stored in their optionRuleMap entry, and the pair lookup uses those ids.
                    if (AppConstants.optionCodeMap.containsKey(temp[0] + "," + temp[1])) {
                        OptionRuleBean bean = AppConstants.optionRuleMap.get(temp[0] + "," + temp[1]);
                        treeIds = BambooUtil.getContractNamePair("" + bean.getMarketID(), "" + bean.getNameID(), false);
                    } else {
                        treeIds = BambooUtil.getContractNamePair(temp[0], temp[1], false);
                    }
                    // The group code is the text before the first comma of the first pair element.
                    // groupCodes keeps each group once, so two positions in one group add a single
                    // entry.
                    if (treeIds != null && !TextUtils.isEmpty(treeIds[0])) {
                        if (!TextUtils.isEmpty(treeIds[0].split(",")[0]) && !groupCodes.contains(treeIds[0].split(",")[0])) {
                            groupCodes.add(treeIds[0].split(",")[0]);
                            relatedCodes.add(treeIds[0].split(",")[0]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // With no weights, the held group codes are returned in TradeCache order. Otherwise each
        // held group takes its weight (0 when unweighted) and is removed from relatedWeights,
        // which leaves only weighted groups that are not held.
        Map<String, Float> relatedWeights = BambooUtil.getBreedConcernWeights();
        Map<String, Float> combineArray = new HashMap<>();
        if (relatedWeights.size() > 0) {
            for (String code : relatedCodes) {
                String groupCode = code.split(",")[0];
                if (relatedWeights.containsKey(groupCode)) {
                    combineArray.put(groupCode, relatedWeights.get(groupCode));
                    relatedWeights.remove(groupCode);
                } else {
                    combineArray.put(groupCode, 0f);
                }
            }
            // Both lists are ordered with FloatEntryComparator, and held groups always precede the
            // rest in the result.
            List<Map.Entry<String, Float>> valueList = new ArrayList<>(combineArray.entrySet());
            Collections.sort(valueList, new FloatEntryComparator());
            List<Map.Entry<String, Float>> valueList2 = new ArrayList<>(relatedWeights.entrySet());
            Collections.sort(valueList2, new FloatEntryComparator());

            // The leftover weighted groups are trimmed by count: 12 leave 5, 10 or 7 leave 3, and
            // 3 or fewer are all kept.
            if (valueList2.size() > 10) {
                valueList2 = valueList2.subList(0, 5);
            } else if (valueList2.size() > 3) {
                // 取前3
                valueList2 = valueList2.subList(0, 3);
            }
            // The list is rebuilt from the two sorted lists, so the earlier TradeCache order is
            // discarded.
            relatedCodes.clear();
            for (Map.Entry<String, Float> entry : valueList) {
                relatedCodes.add(entry.getKey());
            }
            for (Map.Entry<String, Float> entry : valueList2) {
                relatedCodes.add(entry.getKey());
            }
        }

        return relatedCodes;
    }

    /**
     * 实时推送的重要新闻，按类型判断是否弹出浮动窗
     */
    public static void handleImportantNews(String importantNewsTitle, int popId, String[] importantNewsVarietyCodes, String popTime, String newsId, String content, String importantNewsType, long time) {
        // Everything, including parsing popTime, sits in one try. A non-numeric popTime or any
        // failed lookup is logged and the push is dropped.
        try {

            int popSeconds;
            // Pop time is kept only within 1..100 seconds: "8" stays 8, while "0" or "150" falls
            // back to 3.
            if (Integer.valueOf(popTime) > 0 && Integer.valueOf(popTime) <= 100) {
                popSeconds = Integer.valueOf(popTime);
            } else {
                popSeconds = 3;
            }
            if (MyApplication.getInstance().getCurrentActivity() instanceof NewsActivity) {
                return;
            }
            if (MyApplication.getInstance().getCurrentActivity() instanceof LogoActivity) {
                return;
            }
            if (MyApplication.getInstance().getCurrentActivity() instanceof DisclaimerDialogActivity) {
                return;
            }
            // Type "1" is shown only on a contract page whose contract relates to the news codes;
            // on any other page it is dropped.
            if (importantNewsType.equals("1")) {
                if (!isReceiveFocusNewsPush()) {
                    return;
                }
                // 判断是否当前合约页
                if (isOnContractPage()) {
                    // An empty array, which comes from an exception, leaves market at -1 and skips
                    // the popup. A page missing from the list yields {0, 0}, and nameId 0 also
                    // skips it.
                    int[] contractIds = getCurrentContractIds();

                    int currentContractMarketId = -1;
                    int currentContractNameId = 0;
                    if (contractIds.length > 0) {
                        currentContractMarketId = contractIds[0];
                        currentContractNameId = contractIds[1];
                        // 期权规则中的合约换成对应品种
                        if (AppConstants.optionCodeMap.containsKey(currentContractMarketId + "," + currentContractNameId)) {
                            OptionRuleBean bean = AppConstants.optionRuleMap.get(currentContractMarketId + "," + currentContractNameId);
                            String marketID = null;
                            String nameID = null;
                            if (bean != null) {
                                marketID = "" + bean.getMarketID();
                                nameID = "" + bean.getNameID();
                            }
                            if (marketID != null && nameID != null) {
                                currentContractMarketId = Integer.valueOf(marketID);
                                currentContractNameId = Integer.valueOf(nameID);
                            }
                        }

                    }

                    // Both ids must be set and related to the news codes, and the notice must be
                    // unconfirmed, before the popup is built.
                    if (currentContractMarketId != -1
                            && currentContractNameId != 0
                            && isRelatedToContract(currentContractMarketId, currentContractNameId, importantNewsVarietyCodes)) {
                        if (!NoticeManager.isNoticeConfirmed(popId)) {
                            showImportantNewsPopup(importantNewsTitle, popId, popSeconds, newsId, importantNewsVarietyCodes, content);
                        }
                    }
                }
            } else if (importantNewsType.equals("2")) {
                if (!isReceiveFocusNewsPush()) {
                    return;
                }

                // 判断是否有关联品种
                if (importantNewsVarietyCodes.length > 0) {
                    if (isOnContractPage()) {
                        // 判断是否当前合约页
                        int[] contractIds = getCurrentContractIds();

                        int currentContractMarketId = -1;
                        int currentContractNameId = 0;
                        if (contractIds.length > 0) {
                            currentContractMarketId = contractIds[0];
                            currentContractNameId = contractIds[1];
                            // 期权规则中的合约换成对应品种
                            if (AppConstants.optionCodeMap.containsKey(currentContractMarketId + "," + currentContractNameId)) {
                                OptionRuleBean bean = AppConstants.optionRuleMap.get(currentContractMarketId + "," + currentContractNameId);
                                String marketID = null;
                                String nameID = null;
                                if (bean != null) {
                                    marketID = "" + bean.getMarketID();
                                    nameID = "" + bean.getNameID();
                                }
                                if (marketID != null && nameID != null) {
                                    currentContractMarketId = Integer.valueOf(marketID);
                                    currentContractNameId = Integer.valueOf(nameID);
                                }
                            }

                        }

                        if (currentContractMarketId != -1
                                && currentContractNameId != 0
                                && isRelatedToContract(currentContractMarketId, currentContractNameId, importantNewsVarietyCodes)) {
                            if (!NoticeManager.isNoticeConfirmed(popId)) {
                                showImportantNewsPopup(importantNewsTitle, popId, popSeconds, newsId, importantNewsVarietyCodes, content);
                            }
                        }
                    } else {
                        // 获取关注品种&&持仓品种（排除期权）
                        List<String> relatedVarietyCodes = getRelatedVarietyCodes();
                        // 获取品种对应新闻的分类
                        String[] varietyNames = getNewsCategories(importantNewsVarietyCodes);
                        // While logged in and not logging out, each held position key is checked
                        // directly first. The first related, unconfirmed match shows the popup and
                        // returns, so the category check below cannot show it again. clone()
                        // iterates a shallow copy and requires the key list to be an ArrayList.
                        if (TraderManager.loginBean != null && !TraderManager.isLoggingOut) {
                            // 已登录交易时，先匹配持仓合约
                            @SuppressWarnings("unchecked") List<String> contracts = (ArrayList<String>) TradeCache.getKeyList().clone();
                            if (contracts != null && contracts.size() > 0) {
                                for (int position = 0; position < contracts.size(); position++) {
                                    String varietyCode = contracts.get(position);
                                    int contractMarketID = 0;
                                    int contractNameID = 0;
                                    String[] temp = varietyCode.split(",");
                                    // Keys need numeric first and second parts; a malformed key
                                    // throws and ends the whole handling through the outer catch.
                                    contractMarketID = Integer.parseInt(temp[0]);
                                    contractNameID = Integer.parseInt(temp[1]);
                                    if (isRelatedToContract(contractMarketID, contractNameID, importantNewsVarietyCodes)) {
                                        if (!NoticeManager.isNoticeConfirmed(popId)) {
                                            showImportantNewsPopup(importantNewsTitle, popId, popSeconds, newsId, importantNewsVarietyCodes, content);
                                            return;
                                        }
                                    }
                                }
                            }
                            if (varietyNames != null && varietyNames.length > 0) {
                                // 如果关联品种分类后有数据
                                if (relatedVarietyCodes.size() > 0) {
                                    // 分类与关注品种&&持仓品种有重合
                                    if (containsAnyVariety(varietyNames, relatedVarietyCodes)) {
                                        if (!NoticeManager.isNoticeConfirmed(popId)) {
                                            showImportantNewsPopup(importantNewsTitle, popId, popSeconds, newsId, importantNewsVarietyCodes, content);
                                        }
                                    }
                                }
                            }
                        } else {
                            // When not logged in, the popup can appear only through category
                            // overlap with held and followed groups.
                            if (varietyNames != null && varietyNames.length > 0) {
                                // 如果关联品种分类后有数据
                                if (relatedVarietyCodes.size() > 0) {
                                    // 分类与关注品种&&持仓品种有重合
                                    if (containsAnyVariety(varietyNames, relatedVarietyCodes)) {
                                        if (!NoticeManager.isNoticeConfirmed(popId)) {
                                            AppLogger.enqueueLog("News", "Other", "突发新闻-有关联品种显示：" + popId + ",importantID:" + newsId);
                                            showImportantNewsPopup(importantNewsTitle, popId, popSeconds, newsId, importantNewsVarietyCodes, content);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 关联品种为无
                    if (!NoticeManager.isNoticeConfirmed(popId)) {
                        // Breaking news with no related varieties is shown on every page not
                        // excluded above, and is logged first.
                        AppLogger.enqueueLog("News", "Other", "突发新闻-没有关联品种显示：" + popId + ",importantID:" + newsId);
                        showImportantNewsPopup(importantNewsTitle, popId, popSeconds, newsId, importantNewsVarietyCodes, content);
                    }
                }

            } else if (importantNewsType.equals("3")) {
                // 头版头条
                if (!AppUtils.readBooleanFlag("receiveFrontPagePush", true)) {
                    return;
                }
                // Front-page items honour only the front-page flag, not the focus flag, and use
                // the banner layout carrying the push time.
                if (!NoticeManager.isNoticeConfirmed(popId)) {
                    AppLogger.enqueueLog("News", "Other", "头版头条显示：" + popId + ",importantID:" + newsId);
                    showTopNewsBanner(importantNewsTitle, popId, popSeconds, newsId, importantNewsVarietyCodes, content, time);
                }
            } else {
                // 其他提示
                AppLogger.enqueueLog("Exception", "Other", "实时显示重要新闻，未找到相关提示类型：" + importantNewsType);
            }
        } catch (Exception e) {
            AppLogger.logException("重要新闻推送浮动窗实时判断异常", e, false);
        }
    }

    /**
     * 通过Handler展示重要新闻弹框
     */
    public static void showNewsPopupDelayed(String importantNewsTitle, int popId, int popTime, String newsId, String[] importantNewsVarietyCodes, String content) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. With a delay of 0, the ServerCallRunnable runs on a
        // later pass of that loop, after the caller's hideFloatingView call has returned.
        Handler mHandler = new Handler();
        long delayTIme = 0;
        mHandler.postDelayed(new ServerCallRunnable(importantNewsTitle, popId, popTime, newsId, importantNewsVarietyCodes, content), delayTIme);
    }

    /**
     * 获取当前合约页面的marketId与nameId
     *
     * @return [marketId, nameId]，异常时为空数组
     */
    public static int[] getCurrentContractIds() {
        // Returns {marketId, nameId} for the current page. Chart-page ids come from static fields
        // of WatchChartTakeOrderActivity, the others from each page's getters. An unlisted page
        // leaves {0, 0}. A null current activity throws in the log line, which turns the result
        // into an empty array.
        int[] contractIds = new int[2];
        try {
            Activity currentActivity = MyApplication.getInstance().getCurrentActivity();
            if (currentActivity instanceof WatchChartTakeOrderActivity) {
                contractIds[0] = WatchChartTakeOrderActivity.marketId;
                contractIds[1] = WatchChartTakeOrderActivity.nameId;
            } else if (currentActivity instanceof CondiLoseAddActivity) {
                contractIds[0] = ((CondiLoseAddActivity) currentActivity).getMarketId();
                contractIds[1] = ((CondiLoseAddActivity) currentActivity).getNameId();
            } else if (currentActivity instanceof ConditionAddAndModActivity) {
                contractIds[0] = ((ConditionAddAndModActivity) currentActivity).getMarketId();
                contractIds[1] = ((ConditionAddAndModActivity) currentActivity).getNameId();
            } else if (currentActivity instanceof ConditionInsertActivity) {
                contractIds[0] = ((ConditionInsertActivity) currentActivity).getMarketId();
                contractIds[1] = ((ConditionInsertActivity) currentActivity).getNameId();
            } else if (currentActivity instanceof OptionStrategyTakeOrderActivity) {
                contractIds[0] = ((OptionStrategyTakeOrderActivity) currentActivity).getMarketId();
                contractIds[1] = ((OptionStrategyTakeOrderActivity) currentActivity).getNameId();
            } else if (currentActivity instanceof TlineHistoryActivity) {
                contractIds[0] = ((TlineHistoryActivity) currentActivity).getMarketId();
                contractIds[1] = ((TlineHistoryActivity) currentActivity).getNameId();
            } else if (currentActivity instanceof OptionVolatilityActivity) {
                contractIds[0] = ((OptionVolatilityActivity) currentActivity).getMarketId();
                contractIds[1] = ((OptionVolatilityActivity) currentActivity).getNameId();
            } else {
                AppLogger.enqueueLog("Exception", "Other", "当前合约页面，获取合约信息异常：" + currentActivity.getLocalClassName());
            }
        } catch (Exception e) {
            contractIds = new int[0];
            AppLogger.logException("获取当前合约页面的marketId与nameId异常", e, false);
        }
        return contractIds;
    }

    /**
     * Requires an exact string match between any category and any related group code, so an empty
     * name matches only an empty code. Either list being empty gives false.
     */
    private static boolean containsAnyVariety(String[] varietyNames, List<String> relatedVarietyCodes) {
        for (String name : varietyNames) {
            for (String code : relatedVarietyCodes) {
                if (name.equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 展示新闻头版头条banner
     */
    public static void showTopNewsBanner(String importantNewsTitle, int popId, int popTime, String newsId, String[] importantNewsVarietyCodes, String content, long time) {
        // Top margin is the status bar height (portrait only) plus titleBarHeightTotal. In
        // landscape, the navigation bar height goes into the right margin, the third argument of
        // setMargins, despite the variable's name.
        try {
            int field = 0;

            // 设置值为标题栏的高度
            field = PushNewsHelper.getStatusBarHeight() + MyApplication.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.titleBarHeightTotal);
            // 非竖屏时右侧留出导航栏的宽度
            int bottomMargin = 0;
            if (!WatchChartTakeOrderActivity.isPortrait) {
                bottomMargin = DeviceInfo2.getNavigationBarHeight(MyApplication.getInstance().getCurrentActivity(), MyApplication.getInstance().getCurrentActivity().getWindow());
            }
            // Margins, news id and codes are fixed only when the shared view is created. A later
            // banner shown while it exists is added as another card, and a tap on any card opens
            // the id the view was created with.
            if (PushNewsHelper.floatingNewsView == null) {
                PushNewsHelper.floatingNewsView = new PushNewsHelper.FloatingNewsView(MyApplication.getInstance().getCurrentActivity(), newsId, importantNewsVarietyCodes);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, field, bottomMargin, 0);
                PushNewsHelper.floatingNewsView.setLayoutParams(params);
            }

            final View view = LayoutInflater.from(MyApplication.getInstance().getCurrentActivity()).inflate(R.layout.important_top_news_msg_layout, null);
            PushNewsHelper.floatingNewsView.addView(view);
            // Setting a listener makes the container clickable, so taps that miss the inner layout
            // are consumed and do nothing.
            PushNewsHelper.floatingNewsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            ((ColorLinearLayout) view.findViewById(R.id.important_main_layout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PushNewsHelper.floatingNewsView.openNewsDetail();
                }
            });

            View title = view.findViewById(R.id.title);
            TextView textView = (TextView) view.findViewById(R.id.importantNewsText);
            final ColorLinearLayout importantClickLayout = (ColorLinearLayout) view.findViewById(R.id.important_click_layout);
            TextView importantNewsContentText = (TextView) view.findViewById(R.id.importantNewsContentText);
            TextView importantNewsTime = (TextView) view.findViewById(R.id.importantNewsTime);
            TextView importantNewsDay = (TextView) view.findViewById(R.id.importantNewsDay);
            Context context = MyApplication.getInstance().getApplicationContext();
            // 额外的距离为： 状态栏及标题栏的高度
            int barHeight = CustomStatusBar.computeBarHeight(MyApplication.getInstance().getApplicationContext()) + title.getHeight();
            DisplayMetrics dm = DeviceInfo2.getDisplayMetrics2(context);
            float scale = dm.density;
            float value = (float) barHeight * scale;
            final ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", 0, -value / 2).setDuration(150);
            final ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationY", -value / 2, 0).setDuration(150);
            final AnimatorSet set = new AnimatorSet();
            importantNewsDay.setText(DateUtil.formatDashDate((int) time));
            importantNewsTime.setText(DateUtil.formatHourMinute((int) time));
            importantNewsContentText.setText(content);
            textView.setText(importantNewsTitle);
            textView.setEllipsize(null);
            textView.setSelected(false);
            textView.setFocusable(true);
            // animator2 (from -value/2 down to 0) starts at once. animator1 (back up) starts only
            // after animator2 ends and popTime seconds pass: with popTime 3, animator2 runs from 0
            // to 150 ms and animator1 from 3000 to 3150 ms.
            set.play(animator1).after(animator2).after(popTime * 1000);
            // 动态浮动窗口显示的新闻的click区域裁剪
            importantClickLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AnimatedLayoutListener(set, importantClickLayout));
            // The layout listener is registered and the container is handed to the application
            // before the set starts, so the listener sees the card's first layout pass.
            MyApplication.getInstance().showImportantNewsFloat(floatingNewsView, popId);
            set.start();

        } catch (Exception e) {
            AppLogger.logException("头版头条推送浮动窗创建View异常", e, false);
        }
    }

    public static void showImportantNewsPopup(String importantNewsTitle, int popId, int popTime, String newsId, String[] importantNewsVarietyCodes, String content) {
        try {
            // A null or empty news id is logged with all arguments and nothing is shown, since the
            // tap target opens details by that id.
            if (newsId == null || "".equals(newsId)) {
                // 异常情况，没有获取到新闻ID
                AppLogger.enqueueLog("Quote", "Other", "重要新闻推荐弹框数据异常,不进行弹出。title：" + importantNewsTitle + "，newsID：" + popId + ",importantID：" + newsId + ",content:" +content + ",time:" +popTime);
                return;
            }

            int field = 0;

            // 设置值为标题栏的高度
            field = PushNewsHelper.getStatusBarHeight() + MyApplication.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.titleBarHeightTotal);
            // 非竖屏时右侧留出导航栏的宽度
            int bottomMargin = 0;
            if (!WatchChartTakeOrderActivity.isPortrait) {
                bottomMargin = DeviceInfo2.getNavigationBarHeight(MyApplication.getInstance().getCurrentActivity(), MyApplication.getInstance().getCurrentActivity().getWindow());
            }

            if (PushNewsHelper.floatingNewsView == null) {
                PushNewsHelper.floatingNewsView = new PushNewsHelper.FloatingNewsView(MyApplication.getInstance().getCurrentActivity(), newsId, importantNewsVarietyCodes);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, field, bottomMargin, 0);
                PushNewsHelper.floatingNewsView.setLayoutParams(params);
            }

            // Same construction as showTopNewsBanner, but with the important-news layout and no
            // date or time fields. Here the title is cast to ColorFrameLayout, so a layout whose
            // title has another type throws and is logged below.
            final View view = LayoutInflater.from(MyApplication.getInstance().getCurrentActivity()).inflate(R.layout.important_news_msg_layout, null);
            PushNewsHelper.floatingNewsView.addView(view);
            PushNewsHelper.floatingNewsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            ((ColorLinearLayout) view.findViewById(R.id.important_main_layout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 打开新闻详情
                    PushNewsHelper.floatingNewsView.openNewsDetail();
                }
            });

            FrameLayout title = (ColorFrameLayout) view.findViewById(R.id.title);
            TextView textView = (TextView) view.findViewById(R.id.importantNewsText);
            final ColorLinearLayout importantClickLayout = (ColorLinearLayout) view.findViewById(R.id.important_click_layout);
            TextView importantNewsContentText = (TextView) view.findViewById(R.id.importantNewsContentText);
            Context context = MyApplication.getInstance().getApplicationContext();
            // 额外的距离为： 状态栏及标题栏的高度
            int barHeight = CustomStatusBar.computeBarHeight(MyApplication.getInstance().getApplicationContext()) + title.getHeight();
            DisplayMetrics dm = DeviceInfo2.getDisplayMetrics2(context);
            float scale = dm.density;
            float value = (float) barHeight * scale;
            final ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", 0, -value / 2).setDuration(150);
            final ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationY", -value / 2, 0).setDuration(150);
            final AnimatorSet set = new AnimatorSet();
            importantNewsContentText.setText(content);
            textView.setText(importantNewsTitle);
            textView.setEllipsize(null);
            textView.setSelected(false);
            textView.setFocusable(true);
            set.play(animator1).after(animator2).after(popTime * 1000);
            // 动态浮动窗口显示的新闻的click区域裁剪
            importantClickLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAnimationListener(set, importantClickLayout));
            MyApplication.getInstance().showImportantNewsFloat(PushNewsHelper.floatingNewsView, popId);
            set.start();

        } catch (Exception e) {
            AppLogger.logException("重要新闻推送浮动窗创建View异常", e, false);
        }
    }

    /**
     * 判断这个品种是否与其关联的品种有相关性
     */
    public static boolean isRelatedToContract(int marketId, int nameId, String[] importantNewsVarietyCodes) {
        // 转换关于合约的问题
        if (ContractCache.getInstance().hasPair(marketId + "," + nameId)) {
            // Pairs known to ContractCache are replaced by the market and name ids of their detail
            // bean; without a bean, the ids stay as passed.
            ContractBean bean = ContractCache.getInstance().getDetailByPair(marketId + "," + nameId);
            if (bean != null) {
                marketId = bean.getMarketId();
                nameId = bean.getNameId();
            }
        }

        // The match key is "marketId,multiplier", so market 5 with multiplier 10 matches only a
        // code "5,10". A null code array throws.
        int multiplier = TradeUtils.getContractMultiplier(marketId, nameId);
        // 传入的关联品种code
        for (String code : importantNewsVarietyCodes) {
            if ((marketId + "," + multiplier).equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 传入关联品种code，返回对应新闻分类
     */
    public static String[] getNewsCategories(String[] varietyCodes) {
        try {
            // For each code, every caption group with children is searched: the first child's
            // value is split on "|", and each equal piece appends the group code. Code "5,10"
            // against group "metal" whose first child holds "5,10|6,2" yields ["metal"]. A code
            // found in several groups, or several codes in one group, repeats that group code.
            StringBuffer sb = new StringBuffer();
            for (String vCode : varietyCodes) {
                if (DialogUtil.captionList != null) {
                    for (ContractGroup group : DialogUtil.captionList) {
                        if (group.getChildren() != null && group.getChildren().size() > 0) {
                            String[] valueArr = group.getChildren().get(0).getValue().split("\\|");
                            for (String value : valueArr) {
                                if (vCode.equals(value)) {
                                    sb.append(group.getCode() + ",");
                                }
                            }
                        }
                    }
                }
            }
            // split drops trailing empties, so "metal,gold," gives [metal, gold], while an empty
            // buffer gives [""] of length 1. An exception such as a null code returns null
            // instead.
            return sb.toString().split(",");
        } catch (Exception e) {
            AppLogger.logException("传入关联品种code返回对应新闻分类异常", e, false);
        }
        return null;
    }


    // K线图重要新闻
    public static void showHistoryImportantNews(int marketId, int nameId) {
        try {
            // Runs only on the chart order page with focus pushes enabled. Any visible card is
            // hidden first so the replayed one replaces it.
            if (!isReceiveFocusNewsPush()) {
                return;
            }
            if (!(MyApplication.getInstance().getCurrentActivity() instanceof WatchChartTakeOrderActivity)) {
                return;
            }
            // 尝试隐藏显示的重要新闻浮动窗口
            if (MyApplication.getInstance().isFloatingViewShowing()) {
                MyApplication.getInstance().hideFloatingView();
            }

            List<NoticeInfoBean> push = new ArrayList<>();
            if (NoticeManager.waitingNotices != null) {
                // 转换关于合约的问题
                if (AppConstants.optionCodeMap.containsKey(marketId + "," + nameId)) {
                    OptionRuleBean bean = AppConstants.optionRuleMap.get(marketId + "," + nameId);
                    String marketID = null;
                    String nameID = null;
                    if (bean != null) {
                        marketID = "" + bean.getMarketID();
                        nameID = "" + bean.getNameID();
                    }
                    if (marketId != -1 && nameId != -1) {
                        if (marketID != null) {
                            marketId = Integer.parseInt(marketID);
                            nameId = Integer.parseInt(nameID);
                        } else {
                            AppLogger.enqueueLog("Exception", "Other", "历史重要推送的显示判断错误：" + marketId + "," + nameId);
                        }
                    }
                }

                // A notice qualifies when it relates to this contract, is unconfirmed, is not type
                // "3" and is not past its due time in seconds.
                for (int a = 0; a < NoticeManager.waitingNotices.size(); a++) {
                    NoticeInfoBean
                            bean = NoticeManager.waitingNotices.get(a);
                    // 如果有此品种的关联新闻，则显示
                    if (isRelatedToContract(marketId, nameId, bean.getImportantNewsBreeds().toArray(new String[bean.getImportantNewsBreeds().size()])) && !NoticeManager.isNoticeConfirmed(bean.getNoticeID())) {
                        // 头版头条类型不在k图页展示
                        if (bean.getImportantNewsType().equals("3")) {
                            continue;
                        }
                        if (bean.getDueTime() >= System.currentTimeMillis() / 1000) {
                            push.add(bean);
                        }
                    }
                }

                // Only the first notice after NoticeIdReverseComparator is shown. If a card is
                // still reported as showing, it is hidden and the popup is posted; otherwise it is
                // built right away.
                Collections.sort(push, new NoticeIdReverseComparator());
                if (push.size() > 0) {
                    if (MyApplication.getInstance().isFloatingViewShowing()) {
                        MyApplication.getInstance().hideFloatingView();
                        showNewsPopupDelayed(push.get(0).getImportantNewsTitle(), push.get(0).getNoticeID(),
                                Integer.parseInt(push.get(0).getImportantPopTime()), push.get(0).getImportantNewsID(),
                                push.get(0).getImportantNewsBreeds().toArray(new String[push.get(0).getImportantNewsBreeds().size()]),
                                push.get(0).getContent());
                    } else {
                        // 展示历史重要新闻弹框
                        showImportantNewsPopup(push.get(0).getImportantNewsTitle(), push.get(0).getNoticeID(),
                                Integer.parseInt(push.get(0).getImportantPopTime()), push.get(0).getImportantNewsID(),
                                push.get(0).getImportantNewsBreeds().toArray(new String[push.get(0).getImportantNewsBreeds().size()]),
                                push.get(0).getContent());
                    }
                }
            }

        } catch (Exception e) {
            AppLogger.logException("显示历史重要新闻推送异常", e, false);
        }
    }


    /**
     * Container for news cards that follows upward drags and is removed by a long enough swipe. It
     * keeps the news id and variety codes it was created with for opening details.
     */
    public static class FloatingNewsView extends ColorLinearLayout implements View.OnTouchListener {

        /**
         * Raw screen Y of the last ACTION_DOWN, the base for measuring drag distance.
         */
        private int startY;
        /**
         * True only after a touch ends with no translation, that is, a tap; reset on every down.
         */
        private boolean opened = false;
        private String newsId;
        private String[] varietyCodes;

        public FloatingNewsView(Context context, String newsId, String[] varietyCodes) {
            super(context);
            this.newsId = newsId;
            this.varietyCodes = varietyCodes;
        }

        /**
         * Searches waitingNotices for notices whose news id equals newsId and opens the detail
         * page for each one; the loop does not stop at the first match. A null or empty list means
         * a tap does nothing.
         */
        public void openNewsDetail() {

            ArrayList<NoticeInfoBean> beanList = NoticeManager.waitingNotices;
            if (beanList != null && beanList.size() > 0) {

                for (NoticeInfoBean bean : beanList) {
                    try {
                        if (!bean.getImportantNewsID().equals(newsId)) {
                            continue;
                        }

                        // Tags come from getVarietyNames and variety_names from getNewsCategories.
                        // The activity is started only when the current one is a BaseActivity, but
                        // the counters below are logged for any non-null activity.
                        if (MyApplication.getInstance().getCurrentActivity() != null) {
                            Intent intent = new Intent(MyApplication.getInstance().getCurrentActivity(), NewsActivity.class);
                            intent.putExtra("page", NewsActivity.PAGE_DETAIL);
                            intent.putExtra("id", bean.getImportantNewsID());
                            intent.putExtra("isTopNews", false);
                            intent.putExtra("tags", getVarietyNames(varietyCodes));
                            intent.putExtra("variety_names", getNewsCategories(varietyCodes));
                            intent.putExtra("from", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            if (MyApplication.getInstance().getCurrentActivity() instanceof BaseActivity) {
                                ((BaseActivity) MyApplication.getInstance().getCurrentActivity()).startActivtyImpl(intent, false);
                                ((BaseActivity) MyApplication.getInstance().getCurrentActivity()).animationActivityGoNext();
                            }

                            // 日志打点
                            String importantNewsType = bean.getImportantNewsType();
                            // Counter 137 is logged for every opened detail. Types "3", "2" and
                            // "1" add 196, 197 and 198; other types add nothing.
                            TradeConditionSync.logFuncTimes(137);// 重要推送详情页点击
                            if ("3".equals(importantNewsType)) {
                                TradeConditionSync.logFuncTimes(196);
                            } else if ("2".equals(importantNewsType)) {
                                TradeConditionSync.logFuncTimes(197);
                            } else if ("1".equals(importantNewsType)) {
                                TradeConditionSync.logFuncTimes(198);
                            }
                        }
                    } catch (Exception e) {
                        // 新闻跳转至详情页，异常
                        AppLogger.logException("重要新闻跳转至详情页异常,id：" + newsId + ",bean:" + bean.getImportantNewsID() + ",type:" + bean.getImportantNewsType(), e, false);
                        // Any exception in the normal path, including a notice with a null news
                        // id, falls back to opening this view's own newsId when it is non-empty.
                        // That path logs only counter 137.
                        if (newsId != null && !"".equals(newsId)) {
                            if (MyApplication.getInstance().getCurrentActivity() != null) {
                                Intent intent = new Intent(MyApplication.getInstance().getCurrentActivity(), NewsActivity.class);
                                intent.putExtra("page", NewsActivity.PAGE_DETAIL);
                                intent.putExtra("id", newsId);
                                intent.putExtra("isTopNews", false);
                                intent.putExtra("tags", getVarietyNames(varietyCodes));
                                intent.putExtra("variety_names", getNewsCategories(varietyCodes));
                                intent.putExtra("from", 1);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                if (MyApplication.getInstance().getCurrentActivity() instanceof BaseActivity) {
                                    ((BaseActivity) MyApplication.getInstance().getCurrentActivity()).startActivtyImpl(intent, false);
                                    ((BaseActivity) MyApplication.getInstance().getCurrentActivity()).animationActivityGoNext();
                                }
                                // 日志打点
                                TradeConditionSync.logFuncTimes(137);// 重要推送详情页点击
                            }
                        }
                    }
                }


            }
        }

        /**
         * Reports the last completed touch: true for a tap, false after any drag.
         */
        public boolean isOpened() {
            return opened;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returns false so that, if registered as a listener, it consumes nothing; the drag
            // handling lives in dispatchTouchEvent.
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {

            return super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    opened = false;
                    // 手指滑动处理
                    startY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only upward movement is applied: startY 500 and endY 420 give -80. Moving
                    // below the start point is ignored and leaves the last negative offset in
                    // place. The drag moves the static floatingNewsView rather than this.
                    int endY = (int) event.getRawY();
                    // 只跟随上滑
                    int changeY = endY - startY;
                    if (changeY < 0) {
                        floatingNewsView.setTranslationY(changeY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The threshold is a fifth of the measured height with integer division. For a
                    // height of 300 the threshold is 60, so a drag to -80 removes the view and
                    // clears the static field, while -40 snaps back to 0.
                    if (Math.abs(floatingNewsView.getTranslationY()) > (floatingNewsView.getMeasuredHeight() / 5)) {
                        opened = false;
                        MyApplication.getInstance().removeFloatingView(floatingNewsView);
                        floatingNewsView = null;
                    } else {
                        // 松开时变回初始位置
                        if (floatingNewsView.getTranslationY() == 0) {
                            opened = true;
                        } else {
                            opened = false;
                            floatingNewsView.setTranslationY(0);
                        }
                    }
                    break;
            }
            // super is always called, so child views still receive the events and the inner click
            // listener fires on taps.
            return super.dispatchTouchEvent(event);
        }
    }


}
