/*
 * Keeps on/off flags for nested groups of menu and setting entries, stores them in shared
 * preferences, and decides whether the menu icon should show its new-function marker. Each group
 * is a static array of "name,flag" strings, saved under the group's own key as one "|"-joined
 * string; flag "1" counts as set and "0" as unset. syncSettings loads the stored state: it seeds
 * or merges each stored list, reloads every array from preferences, then sets each parent entry
 * from whether all of its children are set. Before it runs, the arrays hold their built-in
 * defaults. onFunctionChanged then sets one entry at a time and walks up to the parents, while
 * isItemHidden, applyItemVisibility and isMenuItemVisible read the same arrays.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.notice.NoticeManager;
import app.update.UpdateManager;
import app.update.UpgradeStatistics;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.wenhuaservice.FuturesSocketThread;

import java.util.Date;
import java.util.Map;

/**
 * All state lives in static fields, so every caller shares one copy of each list, and a change
 * made through any method is seen by all the others.
 */
public class MenuFunctionManager {
    /**
     * Only onFunctionChanged checks this switch. When it is false, item changes are dropped, but
     * syncSettings and resetMenuItems still read and write the lists.
     */
    public static boolean enabled = true;

    /**
     * Stays null until syncSettings fills it. syncSettings then stores it as the last synced
     * version, which it compares with the running version on the next start.
     */
    public static String appVersion;

    /**
     * Each group string has two uses: it is the preferences key for the saved list, and it is the
     * group id that onFunctionChanged matches against the second value of the triple.
     */
    public static String menuOptionGroup = "NewFunctionMenuOption";
    /**
     * Top-level list with no parent group. Entries are "name,flag". The array object is changed in
     * place by the setters and is replaced wholesale when syncSettings reloads from preferences.
     */
    public static String[] menuOptionItems = { "6,0", "v,0", "ranking1,0", "fc,0", "user,0" };

    public static String menuDetailGroup = "NewFunctionMenuDetail";
    /**
     * Holds the same names as the option list except "ranking1". When syncSettings sets or clears
     * rankingKey here, the lookup finds no entry, so this list is only rewritten as it is.
     */
    public static String[] menuDetailItems = { "6,0", "v,0", "fc,0", "user,0" };

    public static String settingGroup = "NewFunctionSetting";
    /**
     * Parent of most child groups below. Of the parent keys that point here, only
     * "financialCalenderSet" is in this default list. Setting or clearing the others (customTitle,
     * chartQuote and so on) leaves the list unchanged unless a stored list already holds them.
     */
    public static String[] settingItems = { "newsCommentSet,0", "orderMarketHint,0", "dealSummarizing,0", "orderConfirm,0", "financialCalenderSet,0" }; // 设置菜单列表

    public static String settingChartGroup = "NewFunctionSettingChildChart";
    public static String chartQuoteKey = "chartQuote";
    /**
     * Empty by default. isAllItemsEnabled treats an empty list, or the single "" that results from
     * splitting an empty stored string, as all set, so syncSettings sets chartQuote in the setting
     * group.
     */
    public static String[] settingChartItems = { };// 行情看图

    public static String childAccountRelatedGroup = "NewFunctionMenuChildAccountRelated";
    public static String userKey = "user";
    /**
     * Child of the "user" entry in both top-level menu lists.
     */
    public static String[] childAccountRelatedItems = { "optionInterrelate,0" };  // 账户相关

    public static String childAccountFunctionGroup = "NewFunctionMenuChildAccountFunction";
    public static String customTitleKey = "customTitle";
    /**
     * Empty like the chart list, so it also counts as all set, and customTitle is set in the
     * setting group on every sync.
     */
    public static String[] childAccountFunctionItems = { };  // 账户功能

    public static String headSettingGroup = "NewFunctionMenuChildHeadSetting";
    public static String quoteHeadSettingKey = "quoteHeadSetting";
    /**
     * Child of quoteHeadSetting in the setting group. Both entries must be set before the parent
     * is.
     */
    public static String[] headSettingItems = { "futuresTitleSetting,0", "stockTitleSetting,0" }; // 行情主界面顶部设置

    public static String drawLineColorResetGroup = "NewFunctionMenuChildDrawLineColorSettingReset1";
    public static String changeThemeKey = "changeSettingInThemeNew1";
    /**
     * Child of changeSettingInThemeNew1 in the appearance group, not of the setting group.
     */
    public static String[] drawLineColorItems = { "drawLineColorSettingNew1,0" }; // 画线颜色设置

    public static String upperPriceBaseGroup = "NewFunctionMenuChildUpperPriceBase";
    public static String upperPriceBaseKey = "upperPriceBase";
    public static String[] upperPriceItems = { "upperPriceRelativeSetting,0" }; // 停板价基准

    public static String insideMarketReplaceGroup = "NewFunctionMenuChildInsideMarketReplace";
    public static String marketPriceReplaceKey = "marketPriceValueReplace";
    public static String[] insideMarketItems = { "insideMarketReplace,0" }; // 内盘市价替换

    public static String stoplossPriceGroup = "NewFunctionMenuChildStoplossPrice";
    public static String stoplossParameterKey = "stoplossParameterNew";
    public static String[] stoplossPriceItems = { "stoplossPriceTypeNew,0" }; // 止损委托

    public static String cycleLocationGroup = "NewFunctionMenuChildCycleLocation";
    public static String clickCycleBtnKey = "clickCycleBtn";
    /**
     * Starts with its only entry already set to "1". At the first sync this makes clickCycleBtn
     * set in its own group, and that in turn feeds the "s" entry of the setting group.
     */
    public static String[] cycleLocationItems = { "cycleLocation,1" }; // 周期位置

    public static String clickCycleBtnGroup = "NewFunctionMenuChildClickCycleBtn";
    public static String settingCycleKey = "s";
    /**
     * Middle link in a chain: cycleLocation group, then this group, then the setting group.
     */
    public static String[] clickCycleBtnItems = { "clickCycleBtn,0" }; // 周期切换

    public static String appearanceSettingResetGroup = "NewFunctionMenuChildAppearanceSettingReset1";
    public static String themeKey = "t";
    /**
     * Its parent entry "t" in the setting group is set on every sync whatever these flags are. A
     * full set here only matters through onFunctionChanged.
     */
    public static String[] appearanceItems = { "changeSettingInThemeNew1,0", "themeFollowUser,0" }; // 外观设置

    public static String themeFollowUserGroup = "NewFunctionMenuThemeFollowUser";
    public static String themeFollowUserKey = "themeFollowUser";
    public static String[] themeFollowUserItems = { "themeFollowUser,0" }; // 跟随系统夜间模式

    public static String indexGroup = "NewFunctionMenuChildIndex1";
    public static String indexSettingKey = "newIndexSetting1";
    /**
     * All three default entries start as "1", so this group counts as all set until a stored list
     * says otherwise.
     */
    public static String[] indexItems = { "\u0054\u0052\u004D\u0041,1", "\u0054\u0053\u004D\u0041,1", "\u7A7A\u6307\u6807,1" }; // 指标设置

    public static String condiAutoDelGroup = "NewFunctionCondiAutoDel";
    public static String drawLineParameterKey = "drawLineParameter";
    public static String[] condiAutoDelItems = { "condiAutoDelSetting,0" }; // 线上委托自动删除

    public static String rankingGroup = "NewFunctionMenuChildRanking";//新指标排行
    public static String rankingKey = "ranking1";
    public static String[] rankingItems = { "indexRanking,0" };

    /**
     * Has no child group. syncSettings copies the option list's flag for this key into the detail
     * list.
     */
    public static String fcKey = "fc";

    // 文华云端相关
    public static String cloudGroup = "NewFunctionDorraZoCloud";
    /**
     * Its entries are parents of the personal group. When all are set, "v" is set in both
     * top-level lists.
     */
    public static String[] cloudItems = { "personalization,0", "cloudindexmodule,0" }; // 个性化云指标

    // 个性化云指标中的子项
    public static String personalGroup = "NewFunctionCloudChildPersonal";
    public static String personalKey = "personalization";
    /**
     * Parent entry for the backup and PC-data groups. Only restorePCData is in the default list,
     * so the backupData and restoreData keys aimed at this group find no entry here.
     */
    public static String[] personalItems = { "restorePCData,0" };

    // 备份恢复中的子项
    public static String backupRestoreGroup = "NewFunctionCloudChildBackupRestore";
    public static String backupDataKey = "backupData";
    public static String restoreDataKey = "restoreData";
    /**
     * Child group whose full set targets backupData and restoreData in the personal group.
     */
    public static String[] backupItems = { "newsCollection,0" };

    // PC端数据中的子项
    public static String pcDataGroup = "NewFunctionCloudChildPCData";
    public static String restorePcDataKey = "restorePCData";
    /**
     * Child group whose full set targets restorePCData in the personal group.
     */
    public static String[] pcDataItems = { "pcPriceWarning,0" };

    // APP功能菜单
    public static String appFunctionGroup = "NewFunctionAppFunction";
    /**
     * Top-level list with no parent. onFunctionChanged only sets entries here, and syncSettings
     * never sets a parent from it.
     */
    public static String[] appFunctionItems = { "1,0", "newsCollectionBtn,0", "optioncombsplit,0" };

    /**
     * 功能菜单变化时，保存相应设置值并决定是否对父功能菜单进行判断
     */
    public static void onFunctionChanged(StringTriple change) {
        // Any exception is printed and swallowed. An upward chain that fails part way keeps
        // whatever earlier levels already saved.
        try {
            if (!enabled) return;

            // The triple's first value is the item name and its second is the group. The recursive
            // calls below pass the child group as the third value and "" as the fourth, which this
            // method never reads. A null first or second value throws inside the try and is only
            // printed.
            if (change == null || change.getFirst().equals("") || change.getSecond().equals("")) return;
            String groupName = change.getSecond();
            String itemName = change.getFirst();

            // Every branch follows one pattern. Set the item and save the list. If the item was
            // not already "1" and the whole group is now set, mark this group's entry in its
            // parent group, which may repeat one level higher. A repeat change to an item that is
            // already set stops here, so parents are not rewritten.
            if (settingGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, settingItems, itemName)) {
                    if (isAllItemsEnabled(settingItems)) {
                        // Example: settingItems holds one "0" entry, orderConfirm. A change
                        // ("orderConfirm", settingGroup) flips it to "1", the group is then all
                        // set, and entry "6" is set in both menuOptionGroup and menuDetailGroup.
                        onFunctionChanged(new StringTriple("6", menuOptionGroup, settingGroup, ""));
                        onFunctionChanged(new StringTriple("6", menuDetailGroup, settingGroup, ""));
                    }
                }
            } else if (menuOptionGroup.equals(groupName)) {
                // Top-level lists have no parent, so the result of the setter is ignored.
                setItemEnabledAndSave(groupName, menuOptionItems, itemName);
            } else if (menuDetailGroup.equals(groupName)) {
                setItemEnabledAndSave(groupName, menuDetailItems, itemName);
            } else if (appFunctionGroup.equals(groupName)) {
                setItemEnabledAndSave(groupName, appFunctionItems, itemName);
            } else if (cloudGroup.equals(groupName)) {
                // When every cloud entry is set, "v" is set in both top-level lists, as
                // syncSettings does.
                if (!setItemEnabledAndSave(groupName, cloudItems, itemName)) {
                    if (isAllItemsEnabled(cloudItems)) {
                        onFunctionChanged(new StringTriple("v", menuOptionGroup, cloudGroup, ""));
                        onFunctionChanged(new StringTriple("v", menuDetailGroup, cloudGroup, ""));
                    }
                }
            } else if (personalGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, personalItems, itemName)) {
                    if (isAllItemsEnabled(personalItems)) {
                        // Sets personalization in the cloud group, which can then cascade to "v"
                        // in the top-level lists.
                        onFunctionChanged(new StringTriple(personalKey, cloudGroup, personalGroup, ""));
                    }
                }
            } else if (backupRestoreGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, backupItems, itemName)) {
                    if (isAllItemsEnabled(backupItems)) {
                        // Both keys are looked up in personalItems. When absent, the setter saves
                        // the list unchanged and returns false. The personal group may then still
                        // cascade, because the check below it only looks at whether that group is
                        // all set.
                        onFunctionChanged(new StringTriple(backupDataKey, personalGroup, backupRestoreGroup, ""));
                        onFunctionChanged(new StringTriple(restoreDataKey, personalGroup, backupRestoreGroup, ""));
                    }
                }
            } else if (pcDataGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, pcDataItems, itemName)) {
                    if (isAllItemsEnabled(pcDataItems)) {
                        // Sets restorePCData in the personal group, the one default entry there,
                        // so a full PC-data group usually completes the personal group as well.
                        onFunctionChanged(new StringTriple(restorePcDataKey, personalGroup, pcDataGroup, ""));
                    }
                }
            } else if (childAccountRelatedGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, childAccountRelatedItems, itemName)) {
                    if (isAllItemsEnabled(childAccountRelatedItems)) {
                        // Same parent entry "user" in both top-level lists.
                        onFunctionChanged(new StringTriple(userKey, menuOptionGroup, childAccountRelatedGroup, ""));
                        onFunctionChanged(new StringTriple(userKey, menuDetailGroup, childAccountRelatedGroup, ""));
                    }
                }
            } else if (childAccountFunctionGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, childAccountFunctionItems, itemName)) {
                    if (isAllItemsEnabled(childAccountFunctionItems)) {
                        // Because the default list is empty, any change aimed at this group finds
                        // no item, returns false, and passes the all-set check. That sends
                        // customTitle up to the setting group.
                        onFunctionChanged(new StringTriple(customTitleKey, settingGroup, childAccountFunctionGroup, ""));
                    }
                }
            } else if (settingChartGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, settingChartItems, itemName)) {
                    if (isAllItemsEnabled(settingChartItems)) {
                        // Same empty-list rule as the account-function group, but for chartQuote.
                        onFunctionChanged(new StringTriple(chartQuoteKey, settingGroup, settingChartGroup, ""));
                    }
                }
            } else if (headSettingGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, headSettingItems, itemName)) {
                    if (isAllItemsEnabled(headSettingItems)) {
                        onFunctionChanged(new StringTriple(quoteHeadSettingKey, settingGroup, headSettingGroup, ""));
                    }
                }
            } else if (SettingConstants.FINANCIAL_HOLIDAY_VALUES.equals(groupName)) {
                // The group id and the list come from SettingConstants. The id
                // FINANCIAL_HOLIDAY_VALUES keys the list FINANCIAL_HOLIDAY_KEYS, and its parent is
                // the calendar-holiday group.
                if (!setItemEnabledAndSave(groupName, SettingConstants.FINANCIAL_HOLIDAY_KEYS, itemName)) {
                    if (isAllItemsEnabled(SettingConstants.FINANCIAL_HOLIDAY_KEYS)) {
                        // groupName here is the current child group id, passed along only as the
                        // unread third value.
                        onFunctionChanged(new StringTriple("financialCalendarHolidaySetting", SettingConstants.FINANCIAL_CALENDAR_HOLIDAY_VALUES, groupName, ""));
                    }
                }
            } else if (SettingConstants.FINANCIAL_CALENDAR_HOLIDAY_VALUES.equals(groupName)) {
                // Second step of the calendar chain. A full set here sets financialCalenderSet in
                // the setting group.
                if (!setItemEnabledAndSave(groupName, SettingConstants.FINANCIAL_CALENDAR_KEYS, itemName)) {
                    if (isAllItemsEnabled(SettingConstants.FINANCIAL_CALENDAR_KEYS)) {
                        onFunctionChanged(new StringTriple("financialCalenderSet", settingGroup, groupName, ""));
                    }
                }
            } else if (drawLineColorResetGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, drawLineColorItems, itemName)) {
                    if (isAllItemsEnabled(drawLineColorItems)) {
                        // Draw-line colour feeds the appearance group, which can then feed "t" in
                        // the setting group.
                        onFunctionChanged(new StringTriple(changeThemeKey, appearanceSettingResetGroup, drawLineColorResetGroup, ""));
                    }
                }
            } else if (cycleLocationGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, cycleLocationItems, itemName)) {
                    if (isAllItemsEnabled(cycleLocationItems)) {
                        // Chain example: cycleLocation set, so clickCycleBtn is set in its group.
                        // If that completes clickCycleBtnGroup, the next branch's recursion sets
                        // "s" in the setting group.
                        onFunctionChanged(new StringTriple(clickCycleBtnKey, clickCycleBtnGroup, cycleLocationGroup, ""));
                    }
                }
            } else if (clickCycleBtnGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, clickCycleBtnItems, itemName)) {
                    if (isAllItemsEnabled(clickCycleBtnItems)) {
                        onFunctionChanged(new StringTriple(settingCycleKey, settingGroup, clickCycleBtnGroup, ""));
                    }
                }
            } else if (upperPriceBaseGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, upperPriceItems, itemName)) {
                    if (isAllItemsEnabled(upperPriceItems)) {
                        onFunctionChanged(new StringTriple(upperPriceBaseKey, settingGroup, upperPriceBaseGroup, ""));
                    }
                }
            } else if (insideMarketReplaceGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, insideMarketItems, itemName)) {
                    if (isAllItemsEnabled(insideMarketItems)) {
                        onFunctionChanged(new StringTriple(marketPriceReplaceKey, settingGroup, insideMarketReplaceGroup, ""));
                    }
                }
            } else if (appearanceSettingResetGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, appearanceItems, itemName)) {
                    if (isAllItemsEnabled(appearanceItems)) {
                        // Example: with themeFollowUser already "1", a change
                        // ("changeSettingInThemeNew1", appearanceSettingResetGroup) completes this
                        // group and sets "t" in the setting group.
                        onFunctionChanged(new StringTriple(themeKey, settingGroup, appearanceSettingResetGroup, ""));
                    }
                }
            } else if (themeFollowUserGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, themeFollowUserItems, itemName)) {
                    if (isAllItemsEnabled(themeFollowUserItems)) {
                        // Example: ("themeFollowUser", themeFollowUserGroup) sets the only entry,
                        // so themeFollowUser is set in the appearance group. That group still
                        // holds changeSettingInThemeNew1,0, so the chain stops there.
                        onFunctionChanged(new StringTriple(themeFollowUserKey, appearanceSettingResetGroup, themeFollowUserGroup, ""));
                    }
                }
            } else if (indexGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, indexItems, itemName)) {
                    if (isAllItemsEnabled(indexItems)) {
                        onFunctionChanged(new StringTriple(indexSettingKey, settingGroup, indexGroup, ""));
                    }
                }
            } else if (condiAutoDelGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, condiAutoDelItems, itemName)) {
                    if (isAllItemsEnabled(condiAutoDelItems)) {
                        onFunctionChanged(new StringTriple(drawLineParameterKey, settingGroup, condiAutoDelGroup, ""));
                    }
                }
            } else if (stoplossPriceGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, stoplossPriceItems, itemName)) {
                    if (isAllItemsEnabled(stoplossPriceItems)) {
                        onFunctionChanged(new StringTriple(stoplossParameterKey, settingGroup, stoplossPriceGroup, ""));
                    }
                }
            } else if (rankingGroup.equals(groupName)) {
                if (!setItemEnabledAndSave(groupName, rankingItems, itemName)) {
                    if (isAllItemsEnabled(rankingItems)) {
                        // Only the option list is marked here. syncSettings sets rankingKey in
                        // both top-level lists, and the detail list has no such entry by default.
                        onFunctionChanged(new StringTriple(rankingKey, menuOptionGroup, rankingGroup, ""));
                    }
                }
            }

        } catch (Exception ex) {
            // Errors never reach the caller.
            ex.printStackTrace();
        }
    }

    // 设置某个设置项的值为enabled，如果本来就是enabled，则返回true，否则false
    private static boolean setItemEnabledAndSave(String groupName, String[] list, String itemName) {
        // The result is true only when the item was found with flag "1". A missing item and a
        // flipped item both give false.
        boolean ret = false;
        for (int i=0;i<list.length;i++) {
            String item = list[i];
            // Matching on the name plus a comma keeps "6" from matching a longer name such as
            // "6x". Only the first match is changed.
            if (item.startsWith(itemName + ",")) {
                String itemValue = item.split(",")[1];
                // Any flag other than "1", not only "0", is replaced with "1".
                if (itemValue.equals("1")) {
                    ret = true;
                    break;
                } else {
                    // Writes into the caller's array itself. For the static lists this updates the
                    // shared in-memory state before the save below.
                    list[i] = AppUtils.concatPair(itemName, ",1");
                    break;
                }
            }
        }
        // The whole list is saved even when nothing changed or the item was not found. commit
        // writes to disk before it returns.
        SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
        saveItems(editor, groupName, list);
        editor.commit();
        return ret;
    }

    /**
     * Sets or clears entry "6" in both top-level lists to match whether the setting group is all
     * set. newIndexSetting1 is looked up in the detail list, which has no such default entry, so
     * that call usually just rewrites the list.
     */
    public static void resetMenuItems() {
        if (isAllItemsEnabled(settingItems)) {
            setItemEnabledAndSave(menuOptionGroup, menuOptionItems, "6");
            setItemEnabledAndSave(menuDetailGroup, menuDetailItems, "6");
            setItemEnabledAndSave(menuDetailGroup, menuDetailItems, "newIndexSetting1");
        } else {
            setItemDisabledAndSave(menuOptionGroup, menuOptionItems, "6");
            setItemDisabledAndSave(menuDetailGroup, menuDetailItems, "6");
            setItemDisabledAndSave(menuDetailGroup, menuDetailItems, "newIndexSetting1");
        }
    }

    // 设置某个设置项的值为disabled
    private static void setItemDisabledAndSave(String groupName, String[] list, String itemName) {
        // Only a "1" flag is turned back to "0". Other values stay, and the loop stops at the
        // first matching name either way.
        for (int i=0;i<list.length;i++) {
            String item = list[i];
            if (item.startsWith(itemName + ",")) {
                String itemValue = item.split(",")[1];
                if (itemValue.equals("1")) {
                    list[i] = AppUtils.concatPair(itemName, ",0");
                }
                break;
            }
        }
        // The list is saved even when nothing changed.
        SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
        saveItems(editor, groupName, list);
        editor.commit();
    }

    // 判断功能菜单开关组中的功能开关是否全部开启，解析出错时也视为全部开启
    public static boolean isAllItemsEnabled(String[] list) {
        // The loop is inside the try, so an entry without a comma, or a null list, ends the scan
        // with the result true. Entries before the bad one have already been checked for "0".
        try {
            for (int i=0;i<list.length;i++) {
                String itemValue = list[i].split(",")[1];
                // Only the exact flag "0" counts as unset. Any other value counts as set. An empty
                // list never enters the loop and so returns true.
                if (itemValue.equals("0")) {
                    // An unset redEnvelope entry counts only when both AppConstants flags are
                    // true. Otherwise it is skipped as if it were set.
                    if ("redEnvelope".equalsIgnoreCase(list[i].split(",")[0])) {
                        // 红包开关只在两个标志都打开时才算未开启
                        if (AppConstants.redEnvelopeSupported && AppConstants.redEnvelopeEnabled) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
        }

        return true;
    }

    // 判断某个功能项是否已开启，找不到该项时也视为已开启
    public static boolean isItemHidden(String[] list, String itemName) {
        // Returns true when the item is found with flag "1" or is not found at all, and false when
        // it is found with any other flag.
        boolean ret = false;
        boolean found = false;
        for (int i=0;i<list.length;i++) {
            String item = list[i];
            if (item.startsWith(itemName + ",")) {
                found = true;
                String itemValue = item.split(",")[1];
                if (itemValue.equals("1")) {
                    // Side effect on a set item: a flag is written to another preferences store
                    // when the install time is recent or unknown.
                    long now = new Date().getTime();
                    long install = UpgradeStatistics.getInstallTime();
                    // 14天内或没有记录时间时写入标记
                    if (now - install <= 60 * 60 * 24 * 14 * 1000 || install == 0) {
                        ServerIpSelector.cachedPrefsJ.edit().putBoolean(AppConstants.expireCheckKey, true).commit();
                    }
                    ret = true;
                } else {
                    ret = false;
                }
                break;
            }
        }

        return found ? ret : true;
    }

    /**
     * Call this before reading the lists. It persists every group, then rebuilds each static array
     * from preferences and derives each parent flag from its children.
     */
    public static void syncSettings() {
        appVersion = TradeUtils.getFullVersion();
        // Null on first install. The comparison below only happens when a previous value exists.
        String lastSyncVersion = ServerIpSelector.addressBackupPrefs.getString(
                "NewFunctionLastSynVer", null);

        SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs
                .edit();

        // groups and items are parallel arrays: groups[i] is the key for items[i]. A new group
        // must be added at the same index in both, and also reloaded and reconciled further down.
        String[] groups = { menuOptionGroup, menuDetailGroup, settingGroup,
                            settingChartGroup, childAccountRelatedGroup, appFunctionGroup, childAccountFunctionGroup, headSettingGroup,
                            drawLineColorResetGroup, upperPriceBaseGroup, insideMarketReplaceGroup, appearanceSettingResetGroup,
                            themeFollowUserGroup, condiAutoDelGroup, stoplossPriceGroup, indexGroup, clickCycleBtnGroup, cycleLocationGroup,
                            cloudGroup, personalGroup, backupRestoreGroup, rankingGroup, pcDataGroup,
                            SettingConstants.FINANCIAL_CALENDAR_HOLIDAY_VALUES, SettingConstants.FINANCIAL_HOLIDAY_VALUES
                          };

        String[][] items = { menuOptionItems, menuDetailItems, settingItems,
                             settingChartItems, childAccountRelatedItems, appFunctionItems, childAccountFunctionItems, headSettingItems,
                             drawLineColorItems, upperPriceItems, insideMarketItems, appearanceItems,
                             themeFollowUserItems, condiAutoDelItems, stoplossPriceItems, indexItems, clickCycleBtnItems, cycleLocationItems,
                             cloudItems, personalItems, backupItems, rankingItems, pcDataItems,
                             SettingConstants.FINANCIAL_CALENDAR_KEYS, SettingConstants.FINANCIAL_HOLIDAY_KEYS
                            };


        // Stays false when there is no stored version.
        boolean newer = false;
        if (lastSyncVersion != null) {
            newer = UpdateManager.getInstance().isNewerVersion(lastSyncVersion, appVersion);
        }
        // Snapshot taken before any writes from this run, so merges read the values stored by the
        // previous run.
        Map<String, ?> maps = ServerIpSelector.addressBackupPrefs.getAll();

        for (int i=0;i<groups.length;i++) {
            String groupName = groups[i];
            String[] oldItems = items[i];
            // A missing key means a first install or a newly added group, so the built-in defaults
            // are stored.
            if (!ServerIpSelector.addressBackupPrefs.contains(groupName)) {//第一次安装时
                saveItems(editor, groupName, oldItems);
            } else {
                // Nothing is written when the stored version equals the running one, or when there
                // is no stored version but the key exists. The stored list is then used as it is.
                if (lastSyncVersion != null && !lastSyncVersion.equals(appVersion)) {
                    // Upgrade path: keep the user's stored flags for names still in the defaults.
                    // Any other change of version stores the defaults and drops the stored flags.
                    if (newer) {
                        String currentGroupValue = (String) maps.get(groupName);
                        if (currentGroupValue != null && !currentGroupValue.equals("")) {
                            try {
                                // Example: defaults {"6,0","v,0","ranking1,0","fc,0","user,0"} and
                                // a stored "6,1|v,0|gap,1" merge into
                                // {"6,1","v,0","ranking1,0","fc,0","user,0"}. "gap" is dropped
                                // because the defaults lack it, and new names keep their default
                                // flag.
                                String[] newItems = currentGroupValue.split("\\|");
                                for (int j=0;j<oldItems.length;j++) {
                                    String oldItem = oldItems[j];
                                    for (int k=0;k<newItems.length;k++) {
                                        String newItem = newItems[k];
                                        if (newItem.startsWith(oldItem.split(",")[0] + ",")) {
                                            // oldItems is the static default array itself, so the
                                            // merge also updates the in-memory list.
                                            oldItems[j] = newItems[k];
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                        // Saves the merged or default list. If the stored value was empty, the
                        // defaults are saved unchanged.
                        saveItems(editor, groupName, oldItems);
                    } else {
                        saveItems(editor, groupName, oldItems);
                    }
                }
            }
        }
        // Written in the same commit as the groups, so the next start compares against this
        // version.
        editor.putString("NewFunctionLastSynVer", appVersion);
        editor.commit();
        // Every group key now exists, either from this run or an earlier one, so each get below
        // returns a string. An empty stored string splits to one "" entry.
        maps = ServerIpSelector.addressBackupPrefs.getAll();
        menuOptionItems = ((String) maps.get(menuOptionGroup)).split("\\|");
        menuDetailItems = ((String) maps.get(menuDetailGroup)).split("\\|");
        settingItems = ((String) maps.get(settingGroup)).split("\\|");
        settingChartItems = ((String) maps.get(settingChartGroup)).split("\\|");
        childAccountRelatedItems = ((String) maps.get(childAccountRelatedGroup)).split("\\|");
        appFunctionItems = ((String) maps.get(appFunctionGroup)).split("\\|");
        childAccountFunctionItems = ((String) maps.get(childAccountFunctionGroup)).split("\\|");
        headSettingItems = ((String) maps.get(headSettingGroup)).split("\\|");
        drawLineColorItems = ((String) maps.get(drawLineColorResetGroup)).split("\\|");
        upperPriceItems = ((String) maps.get(upperPriceBaseGroup)).split("\\|");
        insideMarketItems = ((String) maps.get(insideMarketReplaceGroup)).split("\\|");
        appearanceItems = ((String) maps.get(appearanceSettingResetGroup)).split("\\|");
        themeFollowUserItems = ((String) maps.get(themeFollowUserGroup)).split("\\|");
        indexItems = ((String) maps.get(indexGroup)).split("\\|");
        condiAutoDelItems = ((String) maps.get(condiAutoDelGroup)).split("\\|");
        stoplossPriceItems = ((String) maps.get(stoplossPriceGroup)).split("\\|");
        clickCycleBtnItems = ((String) maps.get(clickCycleBtnGroup)).split("\\|");
        cycleLocationItems = ((String) maps.get(cycleLocationGroup)).split("\\|");
        cloudItems = ((String) maps.get(cloudGroup)).split("\\|");
        personalItems = ((String) maps.get(personalGroup)).split("\\|");
        backupItems = ((String) maps.get(backupRestoreGroup)).split("\\|");
        rankingItems = ((String) maps.get(rankingGroup)).split("\\|");
        pcDataItems = ((String) maps.get(pcDataGroup)).split("\\|");
        // The calendar lists in SettingConstants are replaced the same way, so those arrays are
        // shared with this class.
        SettingConstants.FINANCIAL_CALENDAR_KEYS = ((String) maps.get(SettingConstants.FINANCIAL_CALENDAR_HOLIDAY_VALUES)).split("\\|");
        SettingConstants.FINANCIAL_HOLIDAY_KEYS = ((String) maps.get(SettingConstants.FINANCIAL_HOLIDAY_VALUES)).split("\\|");

        //账户功能
        if (isAllItemsEnabled(childAccountFunctionItems)) {
            setItemEnabledAndSave(settingGroup, settingItems, customTitleKey);
        } else {
            setItemDisabledAndSave(settingGroup, settingItems, customTitleKey);
        }

        //行情看图
        if (isAllItemsEnabled(settingChartItems)) {
            setItemEnabledAndSave(settingGroup, settingItems, chartQuoteKey);
        } else {
            setItemDisabledAndSave(settingGroup, settingItems, chartQuoteKey);
        }

        //行情主界面顶部设置
        if (isAllItemsEnabled(headSettingItems)) {
            setItemEnabledAndSave(settingGroup, settingItems, quoteHeadSettingKey);
        } else {
            setItemDisabledAndSave(settingGroup, settingItems, quoteHeadSettingKey);
        }

        //画线颜色设置
        if (isAllItemsEnabled(drawLineColorItems)) {
            setItemEnabledAndSave(appearanceSettingResetGroup, appearanceItems, changeThemeKey);
        } else {
            setItemDisabledAndSave(appearanceSettingResetGroup, appearanceItems, changeThemeKey);
        }

        //设置
        if (isAllItemsEnabled(settingItems)) {
            setItemEnabledAndSave(menuOptionGroup, menuOptionItems, "6");
            setItemEnabledAndSave(menuDetailGroup, menuDetailItems, "6");
        } else {
            setItemDisabledAndSave(menuOptionGroup, menuOptionItems, "6");
            setItemDisabledAndSave(menuDetailGroup, menuDetailItems, "6");
        }

        //账户相关
        if (isAllItemsEnabled(childAccountRelatedItems)) {
            setItemEnabledAndSave(menuOptionGroup, menuOptionItems, userKey);
            setItemEnabledAndSave(menuDetailGroup, menuDetailItems, userKey);
        } else {
            setItemDisabledAndSave(menuOptionGroup, menuOptionItems, userKey);
            setItemDisabledAndSave(menuDetailGroup, menuDetailItems, userKey);
        }

        //停板价为基准设置
        if (isAllItemsEnabled(upperPriceItems)) {
            setItemEnabledAndSave(settingGroup, settingItems, upperPriceBaseKey);
        } else {
            setItemDisabledAndSave(settingGroup, settingItems, upperPriceBaseKey);
        }

        //内盘市价替换
        if (isAllItemsEnabled(insideMarketItems)) {
            setItemEnabledAndSave(settingGroup, settingItems, marketPriceReplaceKey);
        } else {
            setItemDisabledAndSave(settingGroup, settingItems, marketPriceReplaceKey);
        }

        //跟随系统夜间模式
        if (isAllItemsEnabled(themeFollowUserItems) || Build.VERSION.SDK_INT <= 28) {
            setItemEnabledAndSave(appearanceSettingResetGroup, appearanceItems, themeFollowUserKey);
        } else {
            setItemDisabledAndSave(appearanceSettingResetGroup, appearanceItems, themeFollowUserKey);
        }

        //外观设置
        setItemEnabledAndSave(settingGroup, settingItems, themeKey);

        //指标设置
        if (isAllItemsEnabled(indexItems)) {
            setItemEnabledAndSave(settingGroup, settingItems, indexSettingKey);
        } else {
            setItemDisabledAndSave(settingGroup, settingItems, indexSettingKey);
        }

        //线上委托自动删除
        if (isAllItemsEnabled(condiAutoDelItems)) {
            setItemEnabledAndSave(settingGroup, settingItems, drawLineParameterKey);
        } else {
            setItemDisabledAndSave(settingGroup, settingItems, drawLineParameterKey);
        }

        //止损委托
        if (isAllItemsEnabled(stoplossPriceItems)) {
            setItemEnabledAndSave(settingGroup, settingItems, stoplossParameterKey);
        } else {
            setItemDisabledAndSave(settingGroup, settingItems, stoplossParameterKey);
        }

        //周期位置
        if (isAllItemsEnabled(cycleLocationItems)) {
            setItemEnabledAndSave(clickCycleBtnGroup, clickCycleBtnItems, clickCycleBtnKey);
        } else {
            setItemDisabledAndSave(clickCycleBtnGroup, clickCycleBtnItems, clickCycleBtnKey);
        }

        //周期切换
        if (isAllItemsEnabled(clickCycleBtnItems)) {
            setItemEnabledAndSave(settingGroup, settingItems, settingCycleKey);
        } else {
            setItemDisabledAndSave(settingGroup, settingItems, settingCycleKey);
        }

        //备份数据
        if (isAllItemsEnabled(backupItems)) {
            setItemEnabledAndSave(personalGroup, personalItems, backupDataKey);
        } else {
            setItemDisabledAndSave(personalGroup, personalItems, backupDataKey);
        }

        //恢复子选项
        if (isAllItemsEnabled(pcDataItems)) {
            setItemEnabledAndSave(personalGroup, personalItems, restorePcDataKey);
        } else {
            setItemDisabledAndSave(personalGroup, personalItems, restorePcDataKey);
        }

        //个性化
        if (isAllItemsEnabled(personalItems)) {
            setItemEnabledAndSave(cloudGroup, cloudItems, personalKey);
        } else {
            setItemDisabledAndSave(cloudGroup, cloudItems, personalKey);
        }

        //文华云指标
        if (isAllItemsEnabled(cloudItems)) {
            setItemEnabledAndSave(menuOptionGroup, menuOptionItems, "v");
            setItemEnabledAndSave(menuDetailGroup, menuDetailItems, "v");
        } else {
            setItemDisabledAndSave(menuOptionGroup, menuOptionItems, "v");
            setItemDisabledAndSave(menuDetailGroup, menuDetailItems, "v");
        }

        // Ranking has no comment in the source. It decides rankingKey in both top-level lists from
        // the ranking group.
        if (isAllItemsEnabled(rankingItems)) {
            setItemEnabledAndSave(menuOptionGroup, menuOptionItems, rankingKey);
            setItemEnabledAndSave(menuDetailGroup, menuDetailItems, rankingKey);
        } else {
            setItemDisabledAndSave(menuOptionGroup, menuOptionItems, rankingKey);
            setItemDisabledAndSave(menuDetailGroup, menuDetailItems, rankingKey);
        }

        // isItemHidden is true when "fc" is "1" or missing in the option list. The detail list
        // then mirrors that flag. This call can also write the install-time flag.
        if (isItemHidden(menuOptionItems, fcKey)) {
            setItemEnabledAndSave(menuOptionGroup, menuOptionItems, fcKey);
            setItemEnabledAndSave(menuDetailGroup, menuDetailItems, fcKey);
        } else {
            setItemDisabledAndSave(menuOptionGroup, menuOptionItems, fcKey);
            setItemDisabledAndSave(menuDetailGroup, menuDetailItems, fcKey);
        }
    }

    /**
     * Joins the entries with "|" and no trailing separator, e.g. {"6,1","v,0"} becomes "6,1|v,0"
     * and an empty array becomes "". It only stages the value in the editor; the caller commits.
     */
    private static void saveItems(SharedPreferences.Editor editor, String groupName, String[] items) {
        StringBuffer temp = new StringBuffer();
        for (int i=0,size=items.length;i<size;i++) {
            if (i == size - 1) {
                temp.append(items[i]);
            } else {
                temp.append(items[i] + "|");
            }
        }
        editor.putString(groupName, temp.toString());
    }

    /**
     * 功能项已开启时隐藏视图，否则显示
     */
    public static void applyItemVisibility(String[] tempItems, String mainItemKey, View menuItem) {
        // Uses the same rule as isItemHidden, so a missing item also hides the view. GONE also
        // removes the view from layout.
        boolean hidden = isItemHidden(tempItems, mainItemKey);

        if (hidden) {
            menuItem.setVisibility(View.GONE);
        } else {
            menuItem.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Answers whether every entry not named in excluding is set. The copy keeps the caller's array
     * unchanged. Example: {"z,0","m,1"} excluding {"z"} becomes {"z,1","m,1"}, which gives true.
     */
    public static boolean isEnabledExcluding(String[] list, String[] excluding) {
        String[] temp = new String[list.length];
        for (int i=0;i<list.length;i++) {
            temp[i] = list[i];
        }

        for (String exclude : excluding) {
            for (int j=0;j<temp.length;j++) {
                // Only the first entry with each name is forced to "1". Excluded names not in the
                // list are ignored.
                if (temp[j].startsWith(exclude + ",")) {
                    temp[j] = AppUtils.concatPair(exclude, ",1");
                    break;
                }
            }
        }
        return isAllItemsEnabled(temp);
    }

    /**
     * Returns whether the marker should show. Types 1 and 2 check the option and detail lists, and
     * any other type starts from false. Afterwards any of several global conditions can force
     * true. The activity argument is not read here.
     */
    public static boolean isMenuItemVisible(int menuType, String contentHelpContorl,
                            Activity activity) {
        try {

            // Runs on every call before any check, whatever the menu type.
            NoticeManager.updateReadyFlag();

            boolean shouldVisible = false;

            if (menuType == 1) {
                // If the whole option list is set, the result starts as false and only the
                // overrides below can turn it on.
                if (!isAllItemsEnabled(menuOptionItems)) { // 有未开启的功能项
                    // While a reconnect is retrying, the excluded names depend on the content
                    // context and the trading session. The other branch uses fixed lists.
                    if (TraderManager.isReconnecting && TraderManager.retryCount != 0){
                        boolean okByCodes = false;
                        // The news-content context excludes the same names in both branches.
                        if (contentHelpContorl != null &&
                                "newsContentActivity".equals(contentHelpContorl)) {
                            okByCodes = isEnabledExcluding(menuOptionItems,
                                    new String[] { "z", "op", "zt", "warningSet", "tf", "optionexercise", "optioninquirylist", "modifypwd", "gap" });
                        } else {
                            if (AppConstants.isSpecialBroker) {
                                // "808" and "152" are compared as given. The special-broker check
                                // comes first, so the "152" session test applies only to other
                                // brokers.
                                if ("808".equals(TraderManager.currentTradingCode)) {
                                    okByCodes = isEnabledExcluding(menuOptionItems,
                                            new String[] { "z", "tf", "gap" });
                                } else {
                                    okByCodes = isEnabledExcluding(menuOptionItems,
                                            new String[] { "z", "zt",
                                                    "tf", "gap" });
                                }
                            } else {
                                if ("152".equals(TraderManager.sessionId)) {
                                    okByCodes = isEnabledExcluding(menuOptionItems,
                                            new String[] { "zt", "gap" });
                                } else if (TradeUtils.isCodeZero(TraderManager.sessionId)) {
                                    // optionexercise counts only when there is an option position,
                                    // and optioninquirylist counts only when an inquiry was made
                                    // within the day. Every other combination excludes them.
                                    boolean inquired = TradeUtils.isInquiryWithinDay();
                                    boolean hasOption = TradeCache.hasOptionPosition();
                                    if (inquired && hasOption) {
                                        okByCodes = isEnabledExcluding(menuOptionItems,
                                                new String[] { "zt", "tf", "gap" });
                                    } else if (inquired) {
                                        okByCodes = isEnabledExcluding(menuOptionItems,
                                                new String[] { "zt", "tf", "optionexercise", "gap" });
                                    } else if (hasOption){
                                        okByCodes = isEnabledExcluding(menuOptionItems,
                                                new String[] { "zt", "tf", "optioninquirylist", "gap" });
                                    } else {
                                        okByCodes = isEnabledExcluding(menuOptionItems,
                                                new String[] { "zt", "tf", "optionexercise", "optioninquirylist", "gap" });
                                    }
                                } else {
                                    okByCodes = isEnabledExcluding(menuOptionItems, new String[] {
                                            "zt", "tf", "optionexercise", "optioninquirylist", "gap"
                                    });
                                }
                            }
                        }
                        // okByCodes true means every counted entry is set, so nothing new is left
                        // to show.
                        if (okByCodes) {
                            shouldVisible = false;
                        } else {
                            shouldVisible = true;
                        }
                    } else {
                        if (contentHelpContorl != null &&
                                "newsContentActivity".equals(contentHelpContorl)) {
                            shouldVisible = !isEnabledExcluding(menuOptionItems,
                                    new String[] { "z", "op", "zt", "warningSet", "tf", "optionexercise", "optioninquirylist", "modifypwd", "gap" });
                        } else {
                            // Outside a reconnect, "m" and "w" are also excluded, whatever the
                            // broker or session.
                            shouldVisible = !isEnabledExcluding(menuOptionItems,
                                    new String[] { "m", "w", "z", "zt", "tf", "optionexercise", "optioninquirylist", "modifypwd", "gap" });
                        }
                    }
                } else { // 功能项全部开启时不显示
                    shouldVisible = false;
                }

            } else if (menuType == 2) {
                if (!isAllItemsEnabled(menuDetailItems)) {
                    // A null context returns false at once, before the overrides below, so none of
                    // them can force the marker on in that case.
                    if (contentHelpContorl == null) return false;
                    if (TraderManager.isReconnecting && TraderManager.retryCount != 0){
                        boolean okByCodes = false;
                        // Contexts are told apart by exact string: "news", "kline", "tline", and
                        // anything else.
                        if (contentHelpContorl.equals("news")) {
                            okByCodes = isEnabledExcluding(menuDetailItems,
                                    new String[] { "n", "flip", "drawLineStopLoss", "drawLineWarning", "x", "z", "op", "warning", "zt", "tf", "optionexercise", "optioninquirylist", "modifypwd", "gap", "hide", "yearWindowTline", "spotdata", "volatility" });
                        } else if (contentHelpContorl.equals("kline")) {
                            if (AppConstants.isSpecialBroker) {
                                if ("808".equals(TraderManager.currentTradingCode)) {
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "z", "tf", "gap", "yearWindowTline", "volatility" });
                                } else {
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "z", "zt", "tf", "gap", "yearWindowTline", "volatility" });
                                }
                            } else {
                                if ("152".equals(TraderManager.sessionId) ){
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "zt", "gap", "yearWindowTline", "volatility" });
                                } else if (TradeUtils.isCodeZero(TraderManager.sessionId)) {
                                    boolean inquired = TradeUtils.isInquiryWithinDay();
                                    boolean hasOption = TradeCache.hasOptionPosition();
                                    if (inquired && hasOption) {
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "tf", "gap", "yearWindowTline", "volatility" });
                                    } else if (inquired) {
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "tf", "optionexercise", "gap", "yearWindowTline", "volatility" });
                                    } else if (hasOption){
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "tf", "optioninquirylist", "gap", "yearWindowTline", "volatility" });
                                    } else {
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "tf", "optionexercise", "optioninquirylist", "gap", "yearWindowTline", "volatility" });
                                    }
                                } else {
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "zt", "tf", "optionexercise", "optioninquirylist", "gap", "yearWindowTline", "volatility" });
                                }
                            }
                        } else if (contentHelpContorl.equals("tline")) {
                            // The time-line context also excludes "flip" and "spotdata", but
                            // counts yearWindowTline and volatility.
                            if (AppConstants.isSpecialBroker) {
                                if ("808".equals(TraderManager.currentTradingCode)) {
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "z", "flip", "tf", "gap", "spotdata" });
                                } else {
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "z", "flip", "zt", "tf", "gap", "spotdata" });
                                }
                            } else {
                                if ("152".equals(TraderManager.sessionId)){
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "zt", "flip", "gap", "spotdata" });
                                } else if (TradeUtils.isCodeZero(TraderManager.sessionId)) {
                                    boolean inquired = TradeUtils.isInquiryWithinDay();
                                    boolean hasOption = TradeCache.hasOptionPosition();
                                    if (inquired && hasOption) {
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "flip", "tf", "gap", "spotdata" });
                                    } else if (inquired) {
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "flip", "tf", "optionexercise", "gap", "spotdata" });
                                    } else if (hasOption){
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "flip", "tf", "optioninquirylist", "gap", "spotdata" });
                                    } else {
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "flip", "tf", "optionexercise", "optioninquirylist", "gap", "spotdata" });
                                    }
                                } else {
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "zt", "flip", "tf", "optionexercise", "optioninquirylist", "gap", "spotdata" });
                                }
                            }
                        } else {
                            if (AppConstants.isSpecialBroker) {
                                if ("808".equals(TraderManager.currentTradingCode)) {
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "z", "flip", "drawLineStopLoss", "drawLineWarning", "tf", "gap", "hide", "yearWindowTline", "spotdata", "volatility" });
                                } else {
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "z", "flip", "drawLineStopLoss", "drawLineWarning", "zt", "tf", "gap", "hide", "yearWindowTline", "spotdata", "volatility" });
                                }
                            } else {
                                if ("152".equals(TraderManager.sessionId) ){
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "zt", "flip", "drawLineStopLoss", "drawLineWarning", "gap", "hide", "yearWindowTline", "spotdata", "volatility" });
                                } else if (TradeUtils.isCodeZero(TraderManager.sessionId)) {
                                    boolean inquired = TradeUtils.isInquiryWithinDay();
                                    boolean hasOption = TradeCache.hasOptionPosition();
                                    if (inquired && hasOption) {
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "flip", "drawLineStopLoss", "drawLineWarning", "tf", "gap", "hide", "yearWindowTline", "spotdata", "volatility" });
                                    } else if (inquired) {
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "flip", "drawLineStopLoss", "drawLineWarning", "tf", "optionexercise", "gap", "hide", "yearWindowTline", "spotdata", "volatility" });
                                    } else if (hasOption){
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "flip", "drawLineStopLoss", "drawLineWarning", "tf", "optioninquirylist", "gap", "hide", "yearWindowTline", "spotdata", "volatility" });
                                    } else {
                                        okByCodes = isEnabledExcluding(menuDetailItems,
                                                new String[] { "zt", "flip", "drawLineStopLoss", "drawLineWarning", "tf", "optionexercise", "optioninquirylist", "gap", "hide", "yearWindowTline", "spotdata", "volatility"});
                                    }
                                } else {
                                    okByCodes = isEnabledExcluding(menuDetailItems,
                                            new String[] { "zt", "flip", "drawLineStopLoss", "drawLineWarning", "tf", "optionexercise", "optioninquirylist", "gap", "hide", "yearWindowTline" });
                                }
                            }
                        }
                        if (okByCodes) {
                            shouldVisible = false;
                        } else {
                            shouldVisible = true;
                        }
                    } else {
                        // Outside a reconnect the detail lists depend only on the context, with no
                        // broker or session checks.
                        if (contentHelpContorl.equals("news")) {
                            shouldVisible = !isEnabledExcluding(menuDetailItems,
                                    new String[] { "n", "flip", "drawLineStopLoss", "drawLineWarning", "x", "z", "zt", "op", "warning", "tf", "optionexercise", "optioninquirylist", "modifypwd", "gap", "hide", "yearWindowTline", "spotdata", "volatility" });
                        } else if (contentHelpContorl.equals("kline")) {
                            shouldVisible = !isEnabledExcluding(menuDetailItems,
                                    new String[] { "m", "w", "z", "zt", "tf", "optionexercise", "optioninquirylist", "modifypwd", "gap" , "yearWindowTline", "volatility"});
                        } else if (contentHelpContorl.equals("tline")) {
                            shouldVisible = !isEnabledExcluding(menuDetailItems,
                                    new String[] { "m", "n", "flip", "w", "x", "z", "zt", "tf", "optionexercise", "spotdata", "optioninquirylist", "modifypwd", "gap", "volatility" });
                        } else {
                            shouldVisible = !isEnabledExcluding(menuDetailItems,
                                    new String[] { "m", "n", "flip", "drawLineStopLoss", "drawLineWarning", "w", "x", "z", "zt", "tf", "optionexercise", "optioninquirylist", "modifypwd", "gap", "hide", "yearWindowTline", "spotdata", "volatility" });
                        }
                    }
                } else {
                    shouldVisible = false;
                }
            }

            // From here each check can only switch the result on, never off, and it applies to
            // every menu type that reaches this point.
            if (BambooDorrazoService.autoConnect && FuturesSocketThread.messageHandled) {
                shouldVisible = true;
            }

            // Shows while the notice files are not all cached.
            if (!NoticeFileManager.allCached) {
                shouldVisible = true;
            }

            // The stored financial-calendar flag defaults to false when it is absent.
            if (AppUtils.readBooleanFlag("key_isornot_financialcalendar", false)) {//财经日历
                shouldVisible = true;
            }

            // Unless the patch is deferred, the marker shows while the update dialog is shown, or
            // while either the FAQ or the risk flag is still false or missing.
            if (!UpdateManager.patchDeferred) {
                if (UpdateManager.dialogShown ||
                        !AppUtils.readBooleanFlag("key_faq_show", false) ||
                        !AppUtils.readBooleanFlag("key_risk_show", false)) {
                    shouldVisible = true;
                }
            }

            if (BambooUtil.hasNewsWarning()) {
                shouldVisible = true;
            }

            // Any of the five reminder counts being positive is enough, but only when the saved
            // user is not the empty string.
            if ((CloudManager.getBackupRemindDays(1) > 0 ||
                    CloudManager.getBackupRemindDays(2) > 0 ||
                    CloudManager.getBackupRemindDays(3) > 0 ||
                    CloudManager.getBackupRemindDays(4) > 0 ||
                    CloudManager.getBackupRemindDays(5) > 0) &&
                    !"".equals(CloudManager.getSavedUser())) {//云指标使用提醒
                CloudManager.getSavedUser();
                shouldVisible = true;
            }

            return shouldVisible;
        } catch (Exception ex) {
            // Logs the error and hides the marker, so a failure in any check above gives false.
            AppLogger.logException("控制菜单图标上的新功能显隐报错", ex, true);
            return false;
        }
    }

}
