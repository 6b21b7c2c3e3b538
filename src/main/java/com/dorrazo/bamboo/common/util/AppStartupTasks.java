/*
 * Runs one-time preference migrations and starts launch-time background work. migrateSettings
 * walks a fixed sequence of blocks against the preferences behind AppUtils and ServerIpSelector's
 * SharedPreferences fields. Most blocks finish by writing a marker key, or test hasKey, so a later
 * launch skips or only fills gaps. startBackgroundTasks then fires off asynchronous tasks, service
 * requests and config loads without waiting on any of them. The two private helpers are called
 * only from migrateSettings, and fetchDisclaimerVersion starts one task on its own.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import app.draw.util.common.AppUtils;
import app.chart.tline.TlineHistoryManager;
import app.serverip.ServerIpSelector;
import app.core.common.context.ContextHolder;
import app.common.log.AppLogger;
import app.fx.config.FxConfig;
import app.fx.config.SpotVarietyConfig;
import app.update.UpdateManager;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ExternalFileMigrator;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.news.NewsCacheLoadTask;
import com.dorrazo.bamboo.news.TopNewsListTask;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.wenhuaservice.DorrazoCloudLauncher;

import java.io.File;
import java.util.ArrayList;

/**
 * Static-only holder; callers invoke its methods directly and no state is kept in instances.
 */
public class AppStartupTasks {

    public static boolean startupDone = false;

    /**
     * Starts a DisclaimerVersionTask. Any exception thrown while constructing or starting it is
     * logged through AppLogger with false as the last argument and then swallowed, so the caller's
     * startup sequence continues.
     */
    public static void fetchDisclaimerVersion() {
        try {
            DisclaimerVersionTask disclaimerVersionTask = new DisclaimerVersionTask();
            disclaimerVersionTask.start();
        } catch (Exception ex) {
            AppLogger.logError("获取免责声明版本号异常", ex, false);
        }
    }

    /**
     * Blocks run top to bottom and are independent of each other. The earlier ones check
     * AppUtils.isPrefsReady() first. Each either writes a marker (configHaveChanged,
     * posToKeyChanged, resaveTradingPassword and so on) once it finishes, or only fills keys that
     * are missing. Either way, a second launch does not repeat a conversion that already ran.
     * Exceptions are mostly not caught, so a throw here stops every later block for this launch.
     */
    public static void migrateSettings() {
        String[] arrayHead;
        String[] arraySub;
        // If any of these version-named keys is present, the bulk defaults block below is skipped
        // entirely, even when configHaveChanged has never been written.
        boolean isFirstRunFlagExisted = (AppUtils.hasKey("5.0.0202")
                || AppUtils.hasKey("5.0.1203")
                || AppUtils.hasKey("5.0.1204")
                || AppUtils.hasKey("5.0.1205")
                || AppUtils.hasKey("5.0.2206")
                || AppUtils.hasKey("5.0.3207")
                || AppUtils.hasKey("5.0.3208"));

        // Runs once. It needs prefs ready, no configHaveChanged marker and none of the keys above.
        // The marker is written only at the very end of the block.
        if (AppUtils.isPrefsReady() && (AppUtils.hasKey("configHaveChanged") == false) && !isFirstRunFlagExisted) {
            //已存的设置值为1的保持1，其余存为0；不存在的存为1
            arrayHead = app.draw.util.common.AppUtils.getStringArray(R.array.setting_return_list2);

            // The loop stops one short of the last entry on purpose. That entry holds a
            // multi-level value rather than a 0/1 flag, so it is converted separately after the
            // loop.
            for (int i = 0; i < arrayHead.length - 1; i++) {

                arraySub = arrayHead[i].split(",");

                if (arraySub.length > 2) {
                    String key = arraySub[1];

                    if (key != null) {
                        // Example: a missing key becomes 1. An existing key holding 1 stays 1. One
                        // holding 0, 5 or any other value is rewritten as 0.
                        if (AppUtils.hasKey(key) == false) {
                            AppUtils.saveIntPref(key, 1);
                        } else {
                            int flag = AppUtils.readIntPref(key, 0);
                            // The old entry is removed before the int is written back, so the key
                            // ends up holding only the normalised 0 or 1.
                            AppUtils.removePref(key);
                            if (flag == 1) {
                                AppUtils.saveIntPref(key, 1);
                            } else {
                                AppUtils.saveIntPref(key, 0);
                            }
                        }
                    }
                }
            }

            //最后一项单独转换
            arraySub = arrayHead[arrayHead.length - 1].split(",");
            if (arraySub.length > 2) {
                String keyWarning = arraySub[1];
                if (keyWarning != null) {
                    // Shifts the stored level up by one, capped at 3: 0→1, 1→2, 2→3, 3→3. A
                    // missing key reads as 3 and is saved as 3. Values outside 0..3 match no case
                    // and are left untouched.
                    int flag = AppUtils.readIntPref(keyWarning, 3);
                    switch (flag) {
                        case 0:
                            AppUtils.saveIntPref(keyWarning, 1);
                            break;
                        case 1:
                            AppUtils.saveIntPref(keyWarning, 2);
                            break;
                        case 2:
                            AppUtils.saveIntPref(keyWarning, 3);
                            break;
                        case 3:
                            AppUtils.saveIntPref(keyWarning, 3);
                            break;
                    }
                }
            }

            // Defaults for keys that may not exist yet. Each is written only when absent, so a
            // choice the user already stored is never overwritten.
            if (AppUtils.hasKey("addPositionToZiXuan") == false) {
                AppUtils.saveBooleanPref("addPositionToZiXuan", false);
            }

            if (AppUtils.hasKey("openChartScreenLandscape") == false) {
                AppUtils.saveBooleanPref("openChartScreenLandscape", true);
            }

            if (AppUtils.hasKey("isShowFutu") == false) {
                AppUtils.saveBooleanPref("isShowFutu", true);
            }

            if (AppUtils.hasKey("tradeOrNature") == false) {
                AppUtils.saveBooleanPref("tradeOrNature", true);
            }

            if (AppUtils.hasKey("chartShowPositionKey") == false) {
                AppUtils.saveBooleanPref("chartShowPositionKey", true);
            }

            if (AppUtils.hasKey("klineHighLowKey") == false) {
                AppUtils.saveBooleanPref("klineHighLowKey", true);
            }

            if (AppUtils.hasKey("chartViewKey") == false) {
                AppUtils.saveIntPref("chartViewKey", 1);
            }

            if (AppUtils.hasKey("huibaotishi") == false) {
                AppUtils.saveBooleanPref("huibaotishi", true);
            }

            if (AppUtils.hasKey("takeOrderType") == false) {
                AppUtils.saveIntPref("takeOrderType", 1);
            }

            if (AppUtils.hasKey("positionQuick") == false) {
                AppUtils.saveBooleanPref("positionQuick", true);
            }

            if (AppUtils.hasKey("orderAutoSplitKey") == false) {
                AppUtils.saveBooleanPref("orderAutoSplitKey", false);
            }

            if (AppUtils.hasKey("chartShowHangLineKey") == false) {
                AppUtils.saveBooleanPref("chartShowHangLineKey", true);
            }

            if (AppUtils.hasKey("chartShowWinLostLineKeyNew") == false) {
                AppUtils.saveBooleanPref("chartShowWinLostLineKeyNew", true);
            }

            if (AppUtils.hasKey("standingContract") == false) {
                AppUtils.saveStringPref("standingContract", "6,33955");
            }


            if (AppUtils.hasKey("fanshouDefultPriceType") == false) {
                AppUtils.saveIntPref("fanshouDefultPriceType", 1);
            }

            if (AppUtils.hasKey("hsiMarketValueReplaceKey") == false) {
                AppUtils.saveIntPref("hsiMarketValueReplaceKey", 1);
            }

            if (AppUtils.hasKey("insideMarketReplaceKey") == false) {
                AppUtils.saveIntPref("insideMarketReplaceKey", 1);
            }

            //止损平仓方式 默认值
            if (AppUtils.hasKey("stoplossPriceTypeIdKey") == false) {
                AppUtils.saveIntPref("stoplossPriceTypeIdKey", 4);
            }

            //止盈平仓方式 默认值
            if (AppUtils.hasKey("stopprofitPriceTypeIdKey") == false) {
                AppUtils.saveIntPref("stopprofitPriceTypeIdKey", 4);
            }

            //期权 止损平仓方式 默认值
            if (AppUtils.hasKey("stoplossOptionPriceTypeIdKey") == false) {
                AppUtils.saveIntPref("stoplossOptionPriceTypeIdKey", 1);
            }

            //期权 止盈平仓方式 默认值
            if (AppUtils.hasKey("stopprofitOptionPriceTypeIdKey") == false) {
                AppUtils.saveIntPref("stopprofitOptionPriceTypeIdKey", 1);
            }

            if (AppUtils.hasKey("clearPositionsDefaultPriceType") == false) {
                AppUtils.saveIntPref("clearPositionsDefaultPriceType", 1);
            }

            //收到重要新闻警报 默认值
            if (AppUtils.hasKey("backNewsWarn") == false) {
                AppUtils.saveBooleanPref("backNewsWarn", true);
            }

            //收到重要新闻push消息
            if (AppUtils.hasKey("receiveFocusNewsPush") == false) {
                AppUtils.saveBooleanPref("receiveFocusNewsPush", true);
            }


            //复权方式默认值
            if (AppUtils.hasKey("defaultStockRestoreRight") == false) {
                AppUtils.saveIntPref("defaultStockRestoreRight", 0);
            }

            if (AppUtils.hasKey("kLineChangeTimeKey") == false) {
                AppUtils.saveBooleanPref("kLineChangeTimeKey", true);
            }
            if (AppUtils.hasKey("clickCycleBtnKey") == false) {
                AppUtils.saveBooleanPref("clickCycleBtnKey", true);
            }
            if (AppUtils.hasKey("isCycleLocatedTop") == false) {
                AppUtils.saveBooleanPref("isCycleLocatedTop", true);
            }
            //指纹登录的开关
            if (AppUtils.hasKey("fingerprintLoginKey") == false) {
                AppUtils.saveBooleanPref("fingerprintLoginKey", false);
            }
            if (AppUtils.hasKey("clickPositionHandsKey") == false) {
                AppUtils.saveBooleanPref("clickPositionHandsKey", false);
            }

            if (AppUtils.hasKey("deviateMarketHint") == false) {
                AppUtils.saveBooleanPref("deviateMarketHint", true);
            }
            if (AppUtils.hasKey("deviateMarketPoint") == false) {
                AppUtils.saveBooleanPref("deviateMarketPoint", true);
            }
            if (AppUtils.hasKey("deviateMarketHintValue") == false) {
                AppUtils.saveIntPref("deviateMarketHintValue", 1);
            }
            if (AppUtils.hasKey("deviateMarketPointValue") == false) {
                AppUtils.saveIntPref("deviateMarketPointValue", 10);
            }

            if (AppUtils.hasKey("receiveFrontPagePush") == false) {
                AppUtils.saveBooleanPref("receiveFrontPagePush", true);
            }
            //默认打开新闻评论开关
            if (AppUtils.hasKey("showNewsComment") == false) {
                AppUtils.saveBooleanPref("showNewsComment", true);
            }
            //默认关闭成交统计开关
            if (AppUtils.hasKey("dealSummarizingKey") == false) {
                AppUtils.saveBooleanPref("dealSummarizingKey", false);
            }


            // Marker written last. If anything above throws, the marker is not saved and the whole
            // block runs again on the next launch.
            AppUtils.saveBooleanPref("configHaveChanged", true);
        }


        // Runs once per constantSV marker. Because << binds tighter than |, this ORs in 4 (bit 2).
        // A missing key reads 7 and stays 7, a stored 3 becomes 7, and a stored 8 becomes 12.
        if (AppUtils.isPrefsReady() && (AppUtils.hasKey("constantSV") == false)) {

            int flag = AppUtils.readIntPref("warningStyleKey", 7);
            flag = flag | 1 << 2;
            AppUtils.saveIntPrefAlt("warningStyleKey", flag);
            AppUtils.saveFlag("constantSV", true);

        }

        // These three repeat defaults from the block above. Installs that skipped that block,
        // because its marker or a version key was present, still get them.
        if (AppUtils.isPrefsReady() && (AppUtils.hasKey("kLineChangeTimeKey") == false)) {
            AppUtils.saveBooleanPref("kLineChangeTimeKey", true);
        }
        if (AppUtils.isPrefsReady() && (AppUtils.hasKey("clickCycleBtnKey") == false)) {
            AppUtils.saveBooleanPref("clickCycleBtnKey", true);
        }
        if (AppUtils.isPrefsReady() && (AppUtils.hasKey("isCycleLocatedTop") == false)) {
            AppUtils.saveBooleanPref("isCycleLocatedTop", true);
        }

        if (AppUtils.isPrefsReady() && (AppUtils.hasKey("key_faq_show") == false)) {
            AppUtils.saveBooleanPref("key_faq_show", false);
        }

        //平仓/平今/开仓 设置改为int保存
        if (AppUtils.isPrefsReady() && ((AppUtils.hasKey("settleOrCloseOrOpenKeyHaveChanged") == false) || (!AppUtils.readBoolean("settleOrCloseOrOpenKeyHaveChanged", false)))) {
            boolean neipanIsSettleOrCloseKey = AppUtils.readBoolean("neipan_isSettleOrCloseKey", true);
            if (neipanIsSettleOrCloseKey) {
                AppUtils.saveIntPref("neipan_isSettleOrCloseOrOpenKey", 1);
            } else {
                AppUtils.saveIntPref("neipan_isSettleOrCloseOrOpenKey", 0);
            }
            boolean waipanIsSettleOrCloseKey = AppUtils.readBoolean("waipan_isSettleOrCloseKey", true);
            if (waipanIsSettleOrCloseKey) {
                AppUtils.saveIntPref("waipan_isSettleOrCloseOrOpenKey", 1);
            } else {
                AppUtils.saveIntPref("waipan_isSettleOrCloseOrOpenKey", 0);
            }
            // The spot key defaults to false, unlike the neipan, waipan and other keys, so a
            // missing spot key converts to 0 rather than 1.
            boolean spotIsSettleOrCloseKey = AppUtils.readBoolean("spot_isSettleOrCloseKey", false);
            if (spotIsSettleOrCloseKey) {
                AppUtils.saveIntPref("spot_isSettleOrCloseOrOpenKey", 1);
            } else {
                AppUtils.saveIntPref("spot_isSettleOrCloseOrOpenKey", 0);
            }

            boolean otherIsSettleOrCloseKey = AppUtils.readBoolean("other_isSettleOrCloseKey", true);
            if (otherIsSettleOrCloseKey) {
                AppUtils.saveIntPref("other_isSettleOrCloseOrOpenKey", 1);
            } else {
                AppUtils.saveIntPref("other_isSettleOrCloseOrOpenKey", 0);
            }

            boolean pfIsSettleOrCloseOrOpenKey = AppUtils.readBoolean("pf_isSettleOrCloseOrOpenKey", true);
            if (pfIsSettleOrCloseOrOpenKey) {
                AppUtils.saveIntPref("pf_isSettleOrCloseOrOpenKey", 0);
            } else {
                AppUtils.saveIntPref("pf_isSettleOrCloseOrOpenKey", 0);
            }

            // shares has no old boolean to read and is set to 0 directly.
            AppUtils.saveIntPref("shares_isSettleOrCloseOrOpenKey", 0);
            // 删除多余的key
            ArrayList<String> keys = new ArrayList<String>();
            keys.add("neipan_isSettleOrCloseKey");
            keys.add("waipan_isSettleOrCloseKey");
            keys.add("spot_isSettleOrCloseKey");
            keys.add("other_isSettleOrCloseKey");
            // The four old boolean keys are removed through one editor on
            // ServerIpSelector.appPrefs and committed synchronously. If appPrefs is null they
            // remain, but the marker below is still written.
            if (ServerIpSelector.appPrefs != null && keys.size() > 0) {
                SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
                for (int i = 0; i < keys.size(); i++) {
                    editor.remove(keys.get(i));
                }
                editor.commit();
            }
            AppUtils.saveBooleanPref("settleOrCloseOrOpenKeyHaveChanged", true);
        }

        // Presence of the neipan chart key is the only check. When it is missing, every chart
        // variant is written as 0, including any that already exist.
        if (AppUtils.isPrefsReady() && (AppUtils.hasKey("neipan_isSettleOrCloseOrOpenKey_chart") == false)) {
            AppUtils.saveIntPref("neipan_isSettleOrCloseOrOpenKey_chart", 0);
            AppUtils.saveIntPref("waipan_isSettleOrCloseOrOpenKey_chart", 0);
            AppUtils.saveIntPref("spot_isSettleOrCloseOrOpenKey_chart", 0);
            AppUtils.saveIntPref("other_isSettleOrCloseOrOpenKey_chart", 0);
            AppUtils.saveIntPref("shares_isSettleOrCloseOrOpenKey_chart", 0);
            boolean pfIsSettleOrCloseOrOpenKey = AppUtils.readBoolean("pf_isSettleOrCloseOrOpenKey_chart", true);
            if (pfIsSettleOrCloseOrOpenKey) {
                AppUtils.saveIntPref("pf_isSettleOrCloseOrOpenKey_chart", 0);
            } else {
                AppUtils.saveIntPref("pf_isSettleOrCloseOrOpenKey_chart", 0);
            }
        }

        //转换旧的价格类型取值
        if (AppUtils.isPrefsReady() && (AppUtils.readBoolean("posToKeyChanged", false) == false))
        {
            // Old price-type codes are remapped once, guarded by posToKeyChanged. Running the
            // mapping twice would remap already-new values; for example, a converted 4 would
            // become 3. Mapping: 0→0, 2→4, 3→6, 4→3, and 1 or any other value → 1.
            if (AppUtils.hasKey("fanshouDefultPriceType")) {
                int mOldFanshouPriceType = AppUtils.readIntPref("fanshouDefultPriceType", 1);
                int mNewFanshouPriceType = 1;
                switch (mOldFanshouPriceType) {
                    case 0:
                        mNewFanshouPriceType = 0;
                        break;
                    case 1:
                    default:
                        mNewFanshouPriceType = 1;
                        break;
                    case 2:
                        mNewFanshouPriceType = 4;
                        break;
                    case 3:
                        mNewFanshouPriceType = 6;
                        break;
                    case 4:
                        mNewFanshouPriceType = 3;
                        break;
                }
                AppUtils.saveIntPref("fanshouDefultPriceType", mNewFanshouPriceType);
            }

            if (AppUtils.hasKey("drawLinePriceSet")) {
                // Mapping for drawLinePriceSet: 1→0, 2→1, 3→4, 5→3, and 0, 4 or any other value →
                // 7. It only runs when the key already exists, so no default is invented here.
                switch (AppUtils.readIntPref("drawLinePriceSet", 0)) {
                    case 0:
                    default:
                        AppUtils.saveIntPref("drawLinePriceSet", 7);
                        break;
                    case 1:
                        AppUtils.saveIntPref("drawLinePriceSet", 0);
                        break;
                    case 2:
                        AppUtils.saveIntPref("drawLinePriceSet", 1);
                        break;
                    case 3:
                        AppUtils.saveIntPref("drawLinePriceSet", 4);
                        break;
                    case 4:
                        AppUtils.saveIntPref("drawLinePriceSet", 7);
                        break;
                    case 5:
                        AppUtils.saveIntPref("drawLinePriceSet", 3);
                        break;
                }
            }


            AppUtils.saveBooleanPref("posToKeyChanged", true);
        }
        //锁屏设置取反后保存
        if (AppUtils.isPrefsReady() && (AppUtils.readBoolean("screenLockToKeyChanged", false) == false)) {
            // Inverts the stored lock flag once: true becomes false and false becomes true. If no
            // value exists, false is stored. The screenLockToKeyChanged marker prevents a second
            // inversion, which would undo the first.
            if (AppUtils.hasKey("accessScreenLocked")) {
                AppUtils.saveBooleanPref("accessScreenLocked", !AppUtils.readBoolean("accessScreenLocked", true));
            } else {
                AppUtils.saveBooleanPref("accessScreenLocked", false);
            }

            AppUtils.saveBooleanPref("screenLockToKeyChanged", true);

        }
        if (AppUtils.isPrefsReady() && (AppUtils.hasKey("fingerprintLoginKey") == false)) {
            AppUtils.saveBooleanPref("fingerprintLoginKey", false);
        }
        // When a key is missing, only its default is written, and the matching TlineHistoryManager
        // static keeps whatever value it already holds for this launch. When present, the stored
        // value is pushed into TlineHistoryManager.enabled or maskRequested.
        if (AppUtils.isPrefsReady()) {
            if ((AppUtils.hasKey("tlineHistoryDays") == false)) {
                AppUtils.saveIntPref("tlineHistoryDays", 1);
            } else {
                TlineHistoryManager.enabled = AppUtils.readIntPref("tlineHistoryDays", 1);
            }
            if ((AppUtils.hasKey("tlineyearday") == false)) {
                AppUtils.saveBooleanPref("tlineyearday", false);
            } else {
                TlineHistoryManager.maskRequested = AppUtils.readBoolean("tlineyearday", false);
            }
        }
        //移除eliminateMod配置
        if (AppUtils.isPrefsReady() && (AppUtils.hasKey("eliminateMod"))) {
            AppUtils.removePref("eliminateMod");
        }
        //重新保存交易密码和指纹密码的密文
        if (AppUtils.isPrefsReady() && (AppUtils.readBoolean("resaveTradingPassword", false) == false)) {
            // tradingUserRemember holds records separated by "|", each made of comma fields. Field
            // index 2 is decrypted and re-encrypted; the other fields are copied as they are. The
            // result goes to tradingUserRememberNew and the old key is deleted.
            String userRemember = AppUtils.getStringPref("tradingUserRemember", "");
            if (userRemember != null && !userRemember.equals("")) {
                // The pipe is escaped because String.split takes a regular expression, in which a
                // bare | would match the empty string.
                String[] userInfos = userRemember.split("\\|");
                String[] account;
                String newUserRemember = "";
                for (int i = 0; i < userInfos.length; i++) {
                    String userinfo = userInfos[i];
                    try {
                        account = userinfo.split(",");
                        String newping = "";
                        String ping = "";
                        // Example: "a,b,c,d" rebuilds as "a", then ",b", then "," plus the
                        // re-encrypted c, then ",d". String.split drops trailing empty fields, so
                        // a record such as "a,b," has no index 2 and comes back as "a,b".
                        for (int j = 0; j < account.length; j++) {
                            if (j == 2) {
                                ping = account[2];
                                if (ping != null && !ping.equals("")) {
                                    ping = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER",
                                            AesEcryption.decryptAesHex("AES_KEY_PLACEHOLDER", ping));
                                }
                                newping += "," + ping;
                            } else {
                                if (j != 0) {
                                    newping += ",";
                                }
                                newping += account[j];
                            }
                        }
                        userinfo = newping;
                    } catch (Exception e) {
                        AppLogger.logError("RESAVE_TRADING_PASSWORD出错!", e, false);
                    }
                    // Records are rejoined with "|" in their original order, so the record count
                    // and positions are preserved.
                    if (i != 0) {
                        newUserRemember = app.draw.util.common.AppUtils.concat(newUserRemember, "|");
                    }
                    newUserRemember = app.draw.util.common.AppUtils.concat(newUserRemember, userinfo);
                }
                AppUtils.removePref("tradingUserRemember");
                AppUtils.saveStringPref("tradingUserRememberNew", newUserRemember);
            }

            // Same record-by-record transformation as above, applied to the fingerprint records
            // and written to tradingFingerPrintUserRememberNew.
            String fpRemember = AppUtils.getStringPref("tradingFingerPrintUserRemember", "");

            if (fpRemember != null && !fpRemember.equals("")) {
                String[] userInfos = fpRemember.split("\\|");
                String[] account;
                String newFpRemember = "";
                for (int i = 0; i < userInfos.length; i++) {
                    String userinfo = userInfos[i];
                    try {
                        account = userinfo.split(",");
                        String newping = "";
                        String ping = "";
                        for (int j = 0; j < account.length; j++) {
                            if (j == 2) {
                                ping = account[2];
                                if (ping != null && !ping.equals("")) {
                                    ping = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER",
                                            AesEcryption.decryptAesHex("AES_KEY_PLACEHOLDER", ping));
                                }
                                newping += "," + ping;
                            } else {
                                if (j != 0) {
                                    newping += ",";
                                }
                                newping += account[j];
                            }
                        }
                        userinfo = newping;
                    } catch (Exception e) {
                        AppLogger.logError("RESAVE_TRADING_PASSWORD出错!", e, false);
                    }
                    if (i != 0) {
                        newFpRemember = app.draw.util.common.AppUtils.concat(newFpRemember, "|");
                    }
                    newFpRemember = app.draw.util.common.AppUtils.concat(newFpRemember, userinfo);
                }

                AppUtils.removePref("tradingFingerPrintUserRemember");
                AppUtils.saveStringPref("tradingFingerPrintUserRememberNew", newFpRemember);

            }
            // Marker written even when both source strings were empty, so the block never runs
            // again.
            AppUtils.saveBooleanPref("resaveTradingPassword", true);
        }
        //重新保存委托缓存文件名
        if (AppUtils.isPrefsReady() && (AppUtils.readBoolean("resaveOrderCache", false) == false)) {
            // Renames cached order files. Each file name is decrypted and, if that yields
            // non-empty text, re-encrypted and the file renamed to the new name inside the same
            // directory.
            boolean transferred = false;

            FileStorage.StoragePath storagePath =
                    FileStorage.createExternalPath(MyApplication.getAppContext(), "ResaveOrderCache", "/user/");

            if (storagePath.isSuccess()) {
                String basePath = storagePath.getPath();
                File searchPrice;
                searchPrice = new File(basePath);
                String[] searchPrices = searchPrice.list();
                if (searchPrices != null) {
                    for (int i = 0; i < searchPrices.length; i++) {
                        String fileName = searchPrices[i];
                        // Per-file exceptions are caught and ignored, so one name that cannot be
                        // decrypted does not stop the remaining files.
                        try {
                            String ping = AesEcryption.decryptAesHex("AES_KEY_PLACEHOLDER", fileName);
                            if (!"".equals(ping)) {
                                String ciphetext = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", ping);
                                File oldFile = new File(basePath + fileName);
                                File newFile = new File(basePath + ciphetext);
                                oldFile.renameTo(newFile);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // Success here means only that the storage path could be created. When it could
                // not, the marker is not written and the block retries on a later launch.
                transferred = true;
            }

            if (transferred) {
                AppUtils.saveBooleanPref("resaveOrderCache", true);
            }
        }
        //定制行情界面自选字段显示
        if (AppUtils.isPrefsReady() && (AppUtils.readBoolean("custonTitleDefaultHaveSet", false) == false)) {
            // On first run the default field lists are written and all three markers are set
            // together. This means the two conversions in the else branch never run on a fresh
            // install.
            AppUtils.saveStringPref("marketSelIDsSavekey", "1,2");
            AppUtils.saveStringPref("detailSelIDsSavekey", "3");
            AppUtils.saveStringPref("tlineSelIDsSavekey", "3,4,5");
            AppUtils.saveStringPref("klineSelIDsSavekey", "3,4,5,11");
            AppUtils.saveStringPref("tradeSelIDsSavekey", "15,16");
            AppUtils.saveBooleanPref("custonTitleDefaultHaveSet", true);
            AppUtils.saveBooleanPref("custonTitleChangeHaveSet", true);
            AppUtils.saveBooleanPref("custonMarketSelIdsChangeHaveSet", true);
        } else {
            if (AppUtils.isPrefsReady() && (AppUtils.readBoolean("custonTitleChangeHaveSet", false) == false)) {
                // Existing installs pass each stored id list once through
                // TradeUtils.reverseSplitJoin with "," as the separator. The fallback values match
                // the first-run defaults.
                AppUtils.saveStringPref("marketSelIDsSavekey",
                        TradeUtils.reverseSplitJoin(AppUtils.getStringPref("marketSelIDsSavekey"
                                , "1,2"), ","));
                AppUtils.saveStringPref("detailSelIDsSavekey",
                        TradeUtils.reverseSplitJoin(AppUtils.getStringPref("detailSelIDsSavekey"
                                , "3"), ","));
                AppUtils.saveStringPref("tlineSelIDsSavekey",
                        TradeUtils.reverseSplitJoin(AppUtils.getStringPref("tlineSelIDsSavekey"
                                , "3,4,5"), ","));
                AppUtils.saveStringPref("klineSelIDsSavekey",
                        TradeUtils.reverseSplitJoin(AppUtils.getStringPref("klineSelIDsSavekey"
                                , "3,4,5,11"), ","));
                AppUtils.saveStringPref("tradeSelIDsSavekey",
                        TradeUtils.reverseSplitJoin(AppUtils.getStringPref("tradeSelIDsSavekey"
                                , "15,16"), ","));
                AppUtils.saveBooleanPref("custonTitleChangeHaveSet", true);
            }

            if (AppUtils.isPrefsReady() && (AppUtils.readBoolean("custonMarketSelIdsChangeHaveSet", false) == false)) {
                // fixMarketSelIds makes sure the market list contains id 2, then the marker stops
                // the check from repeating.
                fixMarketSelIds();
                AppUtils.saveBooleanPref("custonMarketSelIdsChangeHaveSet", true);

            }
        }
        //新闻推送类型中添加recommend
        if (AppUtils.isPrefsReady() && (AppUtils.readBoolean("insertRecommend", false) == false)) {
            // Prepends "recommend" to the pipe-separated push types; for example, "a|b" becomes
            // "recommend|a|b". The marker is saved only when a change is made, so an empty value,
            // or one already containing "recommend", is checked again on every launch.
            if (TextUtils.isEmpty(AppUtils.getStringPref("newsWorningKey", null)) == false) {
                String oldPushType = AppUtils.getStringPref("newsWorningKey", null);
                if (oldPushType.contains("recommend") == false) {
                    String newPushType = "recommend|" + oldPushType;
                    AppUtils.saveStringValue("newsWorningKey", newPushType);
                    AppUtils.saveFlag("insertRecommend", true);
                }
            }
        }
        // From here on, blocks call AppUtils without the isPrefsReady guard used above.
        if (AppUtils.hasKey("receiveFocusNewsPush") == false) {
            AppUtils.saveBooleanPref("receiveFocusNewsPush", true);
        }

        //邮箱转存到emailEditStringEncryption
        if (AppUtils.readBoolean("changeEmailEncryption", false) == false) {
            // The marker is set before encrypting, so a failed encryption is not retried. The
            // encrypted value is stored under emailEditStringEncryption only when non-empty, and
            // emailEditString itself is left in place.
            AppUtils.saveFlag("changeEmailEncryption", true);
            String newEmailString = "";
            String emailEditString = AppUtils.getStringPref("emailEditString", "");
            if (!TextUtils.isEmpty(emailEditString)) {
                try {
                    newEmailString = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER",
                            emailEditString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(newEmailString)) {
                AppUtils.saveStringValue("emailEditStringEncryption", newEmailString);
            }
        }
        if (AppUtils.hasKey("pfTradeOrderAccountKey") == false) {
            AppUtils.saveBooleanPref("pfTradeOrderAccountKey", true);
        }

        //证券实时/预警 开关转换
        {
            // When PushConfig's key_detection is "1", condiTouch gets bit 3 (a default 1 becomes 1
            // | 8 = 9) and key_detection_new is set to "1". The old key is then removed from
            // historyPrefs with apply(), which writes asynchronously.
            boolean isScuritiesVersion = "1".equals(PushConfig.getString("key_detection", "0"));
            if (isScuritiesVersion) {
                int conditionTouchStatus = AppUtils.readIntPref("condiTouch", 1);
                int inOldUserstatus = conditionTouchStatus | 1 << 3;
                AppUtils.saveIntPref("condiTouch", inOldUserstatus);
                PushConfig.saveString("key_detection_new", "1");
                SharedPreferences historySp = ServerIpSelector.historyPrefs;
                if (historySp != null) {
                    //删除旧的节点
                    SharedPreferences.Editor editor = historySp.edit();
                    editor.remove("key_detection");
                    editor.apply();
                }
            }
        }
        //条件单邮箱提醒转换
        if (AppUtils.readBoolean("isEmailWarning", false)) {
            // Runs while isEmailWarning is true. Removing that key makes it read false afterwards,
            // so the bit-3 merge happens once, and isEmailWarningNew records that the old state
            // was on.
            int conditionTouchStatus = AppUtils.readIntPref("condiTouch", 1);
            int inOldUserstatus = conditionTouchStatus | 1 << 3;
            AppUtils.saveIntPref("condiTouch", inOldUserstatus);
            AppUtils.removePref("isEmailWarning");
            AppUtils.saveBooleanPref("isEmailWarningNew", true);
        }
        //条件单APP提醒转换
        if (AppUtils.readBoolean("autoOpenConditionPush", true)) {
            // autoOpenConditionPush defaults to true, so this runs on the first launch where the
            // key is missing; saving false afterwards stops it repeating. OR-ing bit 3 is
            // idempotent anyway: 9 | 8 stays 9.
            int conditionTouchStatus = AppUtils.readIntPref("condiTouch", 1);
            int inOldUserstatus = conditionTouchStatus | 1 << 3;
            AppUtils.saveIntPref("condiTouch", inOldUserstatus);
            AppUtils.saveBooleanPref("autoOpenConditionPush", false);
        }
        if (AppUtils.readBoolean("changeSpinComponySelected", false) == false) {
            // Converts saved company indexes into company names once, marked by
            // changeSpinComponySelected.
            migrateSpinCompanySelection();
            AppUtils.saveBooleanPref("changeSpinComponySelected", true);
        }
        //本地行情账户统一加密
        if (AppUtils.readBoolean("marketAccountEncrypt", true)) {
            // This marker works the other way round from the rest. It defaults to true and is set
            // to false once the account string has been encrypted, which keeps the encryption from
            // being applied a second time.
            String accountSettingOfMarket = AppUtils.getStringPref("accountSettingOfMarket", null);
            if (accountSettingOfMarket != null) {
                String accountSettingOfMarketEn = TradeUtils.encryptAccount(accountSettingOfMarket);
                AppUtils.saveStringPref("accountSettingOfMarket", accountSettingOfMarketEn);
            }

            AppUtils.saveBooleanPref("marketAccountEncrypt", false);
        }

        //设置中新加的key  判断是否已经存在了这个key
        if (AppUtils.hasKey("receiveFrontPagePush") == false) {
            AppUtils.saveBooleanPref("receiveFrontPagePush", true);
        }
        if (AppUtils.hasKey("orderMarketHint") == false) {
            AppUtils.saveBooleanPref("orderMarketHint", true);
        }
        if (AppUtils.hasKey("deviateMarketPoint") == false) {
            AppUtils.saveBooleanPref("deviateMarketPoint", true);
        }
        if (AppUtils.hasKey("deviateMarketHintValue") == false) {
            AppUtils.saveIntPref("deviateMarketHintValue", 1);
        }
        if (AppUtils.hasKey("deviateMarketPointValue") == false) {
            AppUtils.saveIntPref("deviateMarketPointValue", 10);
        }
        //旧的确认key拆分为下单、撤单、反手确认
        if (AppUtils.hasKey("queren") == false) {
            // With no queren key, each split confirmation key defaults to true only if it is not
            // already set.
            if (AppUtils.hasKey("takeOrderSureKey") == false) {
                AppUtils.saveBooleanPref("takeOrderSureKey", true);
            }
            if (AppUtils.hasKey("cancelOrderSureKey") == false) {
                AppUtils.saveBooleanPref("cancelOrderSureKey", true);
            }
            if (AppUtils.hasKey("fanshouSureKey") == false) {
                AppUtils.saveBooleanPref("fanshouSureKey", true);
            }
        } else {
            // With queren present, its value is copied into all three split keys, overwriting
            // them. queren is then removed, so this branch runs only once.
            if (AppUtils.readBoolean("queren", true)) {
                AppUtils.saveBooleanPref("takeOrderSureKey", true);
                AppUtils.saveBooleanPref("cancelOrderSureKey", true);
                AppUtils.saveBooleanPref("fanshouSureKey", true);
            } else {
                AppUtils.saveBooleanPref("takeOrderSureKey", false);
                AppUtils.saveBooleanPref("cancelOrderSureKey", false);
                AppUtils.saveBooleanPref("fanshouSureKey", false);
            }
            AppUtils.removePref("queren");
        }
    }

    /**
     * 启动各种后台请求
     */
    public static void startBackgroundTasks() {

        // Every task is started without waiting for its result; the sequence of start calls is the
        // only ordering imposed here.
        new LocalConditionLoadTask().start(MyApplication.getAppContext());

        new FinancialHolidayFetchTask().start();

        new MenuConfigTask(MyApplication.getAppContext()).start();
        // The open-account config request is skipped when AppConstants.skipOpenAccountConfig is
        // set.
        if (!AppConstants.skipOpenAccountConfig) {
            new OpenAccountConfigTask(MyApplication.getAppContext()).start();
        }
        //启动后台服务
        Intent intent = new Intent(MyApplication.getAppContext(), BambooDorrazoService.class);
        // Three separate startService calls deliver request codes 39, 40 and 44 to
        // BambooDorrazoService through the "request" extra. Each uses a fresh Intent so the extras
        // do not mix.
        intent.putExtra("request", 39);
        MyApplication.getAppContext().startService(intent);
        Intent intent1 = new Intent(MyApplication.getAppContext(), BambooDorrazoService.class);
        intent1.putExtra("request", 40);
        MyApplication.getAppContext().startService(intent1);
        Intent intent3 = new Intent(MyApplication.getAppContext(), BambooDorrazoService.class);
        intent3.putExtra("request", 44);
        MyApplication.getAppContext().startService(intent3);
        TradeUtils.isSupported();
        //请求广告
        if (ServerIpSelector.ipv6Enabled == 1 && AdConfigTask.running == false) {
            AdConfigTask.running = true;
            new AdConfigTask(MyApplication.getAppContext()).start("");
        } else {
            app.draw.util.common.AppUtils.appendAndLog(
                    app.draw.util.common.AppUtils.newBuilder("当前时间在8:30到9:30之间，不申请配置文件。|Config.showAD="),
                    ServerIpSelector.ipv6Enabled, "App", "Other");
        }
        new CrashLogUploadTask().start();
        //取升级配置文件，有新版本时记下（关于界面提示升级）
        ThreadPoolManager.getInstance().executeNamed(() -> {
            try {
                if (UpdateManager.fetchUpdateFile(5 * 1000)) {
                    UpdateManager.checkAndShowUpdate();
                }
            } catch (Exception e) {
                AppLogger.logException("取升级配置文件出错", e, false);
            }
        }, "upgradeFile");
        new NewsCacheLoadTask().start();
        new TopNewsListTask(MyApplication.getAppContext()).start("");
        //获取FAQ的版本号
        if (AppUtils.isPrefsReady() && AppUtils.readBoolean("key_faq_show", false)) {
            try {
                FaqVersionFetchTask faqVersionFetchTask = new FaqVersionFetchTask();
                faqVersionFetchTask.start();
            } catch (Exception ex) {
                app.draw.util.common.AppUtils.logExceptionWithTags("获取软件重要机制说明版本号异常", ex, "App", "Other");
            }
        }
        //上传启动记录
        Intent sendDeviceIntent = new Intent();
        // The launch record always carries launchMod "1". The push and warning status extras are
        // added only when historyPrefs is available.
        sendDeviceIntent.putExtra("launchMod", "1");
        //添加条件单及预警的状态
        if (ServerIpSelector.historyPrefs != null) {
            //不支持push时状态为nonsupport
            String conditionStatus = PushConfig.checkPushSupport() ? ServerIpSelector.historyPrefs
                    .getString("conditionPushStatus", "open") : "nonsupport";
            // conditionPushStatus is "nonsupport" when push is not supported; otherwise it is the
            // stored value, defaulting to "open".
            sendDeviceIntent.putExtra("conditionPushStatus", conditionStatus);
            sendDeviceIntent.putExtra("warningMonthHabit", WarningManager.getWarningOperateMode());
            sendDeviceIntent.putExtra("warningPushStatus", WarningManager.getWarningPushStatus());
            sendDeviceIntent.putExtra("warningEmailStatus", WarningManager.getEmailWarningState());
        }
        new LoginStatisticsTask(MyApplication.getAppContext()).start(sendDeviceIntent);
        new WarningManager.LocalWarningLoadTask().start();
        // Reads ServerIpSelector.tradePrefs despite the local name. The time check runs when those
        // prefs are null or isHasNotice is false.
        SharedPreferences historyPrefs = ServerIpSelector.tradePrefs;
        if (historyPrefs == null
                || (historyPrefs != null && !historyPrefs.getBoolean("isHasNotice", false))) {
            new LocalTimeCheckTask().start();
        }

        // The flag is only read here, so the async transfer is started on each launch until
        // transferredTradeAbout becomes true.
        if (AppUtils.readBoolean("transferredTradeAbout", false) == false) {

            ExternalFileMigrator.getInstance().transferAsync();

        }

        // The old statistics transfer is requested on each launch with no marker check in this
        // method.
        NetworkStatisticCache.getInstance(MyApplication.getAppContext()).transferOldStatistics();

        final DorraZoCloudLoginManager loginManager = new DorraZoCloudLoginManager();
        // This method does not set transferredDorrazoCloudLogin, so the task is started again on
        // each launch until the flag is set.
        if (ServerIpSelector.appPrefs != null && !ServerIpSelector.appPrefs.getBoolean("transferredDorrazoCloudLogin", false)) {
            new TradeRefreshTask(loginManager).start();

        }

        // SpotVarietyConfig and FxConfig are both loaded in the background with false as the
        // second argument.
        SpotVarietyConfig.getInstance().loadConfigAsync(MyApplication.getAppContext(), false);


        //同步本地的行情账号到云端
        if (!"".equals(CloudManager.getSavedUser())) {
            // Runs only when a cloud user is saved. needSynAccount defaults to true and is set to
            // false after this block whether or not a sync was started, so the sync is attempted
            // at most once.
            boolean needSynAccount = ServerIpSelector.loginPrefs.getBoolean("needSynAccount", true);

            if (needSynAccount && TradeUtils.hasCustomAccountSetting()) {
                // The bundle sends request 13 with the saved user id and password to the cloud
                // service. Only the user id goes into the log line.
                Bundle bundle = new Bundle();
                bundle.putInt("http-request", 13);
                bundle.putString("whID", CloudManager.getSavedUser());
                bundle.putString("whPass", CloudManager.getSavedPassword());
                DorrazoCloudLauncher.startCloudService(MyApplication.getAppContext(), bundle);
                AppLogger.log("Web", "Cloud",
                        "同步本地的行情账号到云端：" + "用户名：" + bundle.get("whID"));
            }
            SharedPreferences.Editor sle = ServerIpSelector.loginPrefs.edit();
            sle.putBoolean("needSynAccount", false);
            sle.apply();
        }

        FxConfig.getInstance().loadInBackground(MyApplication.getAppContext(), false);

    }

    private static void fixMarketSelIds() {
        // Example: "" becomes "1, 2", and "5" becomes "5,2". "2" alone, and any list of two or
        // more ids, are left unchanged.
        String marketIDs = AppUtils.getStringPref("marketSelIDsSavekey", "1, 2");
        if ("".equals(marketIDs)) {
            AppUtils.saveStringPref("marketSelIDsSavekey", "1, 2");
        } else {
            String[] marketIDList = marketIDs.split(",");
            if (marketIDList.length == 1 && !"2".equals(marketIDList[0])) {
                //只有一个id且不是2时补上2
                String savedMarketId = marketIDList[0] + "," + "2";
                AppUtils.saveStringPref("marketSelIDsSavekey", savedMarketId);
            }
        }
    }

    /**
     * 旧的期货公司选中序号转存为公司名称
     */
    private static void migrateSpinCompanySelection() {

        String spinComponyNames = ServerIpSelector.appPrefs.getString("spinComponyNames", "");
        spinComponyNames.replace(app.draw.util.common.AppUtils.newBuilder("-9,")
                .append(ContextHolder.getContext().getString(R.string.tradeLoginCompanyEmpty)).toString(), "");
        spinComponyNames.replace(",-9," + ContextHolder.getContext().getString(R.string.tradeLoginCompanyEmpty), "");
        if (spinComponyNames.startsWith(",")) {
            spinComponyNames.replaceFirst(",", "");
        }

        // The two lists are paired by position. The index read from oldKey.get(i) is translated
        // and written to newKey.get(i), so they must keep the same order and length.
        ArrayList<String> oldKey = new ArrayList<>();
        ArrayList<String> newKey = new ArrayList<>();
        oldKey.add("spinComponySelected");
        oldKey.add("spinComponySelectedIner");
        oldKey.add("spinComponySelectedOuter");
        oldKey.add("spinComponySelectedGOLDer");
        oldKey.add("spinComponySelectedStock");
        oldKey.add("spinComponySelectedUSStock");
        oldKey.add("spinComponySelectedOptionStock");
        oldKey.add("spinComponySelectedBankOTC");
        newKey.add("spinComponySelectedNew");
        newKey.add("spinComponySelectedInerNew");
        newKey.add("spinComponySelectedOuterNew");
        newKey.add("spinComponySelectedGOLDerNew");
        newKey.add("spinComponySelectedStockNew");
        newKey.add("spinComponySelectedUSStockNew");
        newKey.add("spinComponySelectedOptionStockNew");
        newKey.add("spinComponySelectedBankOTCNew");

        SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
        // Stored indexes are looked up in the list returned by TradeUtils.getRememberedAccounts(4,
        // new int[0]).
        ArrayList<String> spinComponys = TradeUtils.getRememberedAccounts(4, new int[0]);
        for (int i = 0; i < oldKey.size(); i++) {
            // Missing keys read as -1 and are skipped, as is any index past the end of the list,
            // leaving the new key unset. Example: with three remembered names, index 2 maps to the
            // third name and index 3 is skipped.
            int index = AppUtils.readIntPref(oldKey.get(i), -1);
            if(index < 0 || index >= spinComponys.size()) {
                continue;
            }
            editor.putString(newKey.get(i), spinComponys.get(index));
        }
        // All new keys are written together in one synchronous commit.
        editor.commit();
    }

}
