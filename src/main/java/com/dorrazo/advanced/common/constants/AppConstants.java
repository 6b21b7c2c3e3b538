/*
 * Holds the app's shared runtime state as public static fields: flags, default and test server
 * endpoints, key and event texts, indicator periods, "code,label" option tables, caches and
 * timers. Its one method, applyServerConfig, picks trade server and transfer settings in
 * TradeServerConstants and BankTransferConstants.TransferParams from a code. Fields are set once,
 * in textual order, when the class is first used; that step already calls TradeUtils for the
 * option account name, password and full version and starts each Timer field's thread. After that,
 * any code may reassign any non-final field, and nothing here synchronizes those reads and writes.
 */
package com.dorrazo.advanced.common.constants;

import android.os.Parcelable;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.BankTransferConstants.TransferParams;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.response.ApplyStockInfoResBean;
import com.dorrazo.advanced.communication.market.response.CompanyTradeIPResBean;
import com.dorrazo.advanced.communication.market.response.OptionHistoryDataResBean;
import com.dorrazo.advanced.communication.market.response.OptionInterDayDataResBean;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationHistoryDataBean;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.SpecialRecordTimeBean;
import com.dorrazo.advanced.communication.market.struct.TLineTickCache;
import com.dorrazo.advanced.communication.market.struct.NewsCommentBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.communication.trade.struct.ChannelInfo;
import com.dorrazo.advanced.communication.trade.struct.TradeAccountType;
import com.dorrazo.advanced.communication.trade.request.HearBeatReqTBean;

import com.dorrazo.advanced.communication.trade.struct.CategoryBean;

import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Nothing here is instance state. Static initializers run top to bottom, so a field whose
 * initializer reads another field (defaultTradeVolColumns, activeCycles, the VersionInfo copies)
 * gets that field's value only because it is declared later; moving it above its source would make
 * it read null.
 */
public class AppConstants {
    /**
     * A plain non-volatile static: a write made on one thread is not guaranteed to become visible
     * on another unless both go through some other synchronization, and the same holds for every
     * mutable field in this class.
     */
    public static boolean isFeatureOneEnabled = true;

    /**
     * Starts with a dot, as do many of the suffix and action texts below, so by itself it is not a
     * complete name; it reads as one only once other text is placed in front.
     */
    public static String optionActionSuffix = ".option_action";
    public static boolean configFlag1 = false;

    /**
     * The nested class is final, but its fields are not, so each value can still be reassigned at
     * runtime. The String and int members are independent: setting stringFive does not change
     * valueFive, and vice versa.
     */
    public static final class NumericConstants {
        public static String stringSix = "6";
        public static String stringFour = "4";
        public static String stringFive = "5";
        public static int valueFive = 5;
        public static int valueSixtyOne = 61;
        public static int valueOne = 1;
    }

    public static class SwitchFlags {
        public static boolean switchEnabled = true;
    }

    /**
     * Two independent switches with opposite starting values; nothing links isActive and
     * isDefaultOn.
     */
    public static class BoolSwitches {
        public static boolean isActive = false;
        public static boolean isDefaultOn = true;
    }

    /**
     * Four type labels compared as plain text; any code matching on them depends on exact spelling
     * and case, since "quote" and "Quote" are not equal under equals().
     */
    public static class ServerInfo {
        public static String applicationType = "application";
        public static String quoteType = "quote";
        public static String normalType = "normal";
        public static String operateType = "operate";
    }

    /**
     * Has no initializer, so it is null until something assigns it; iterating it before then
     * throws NullPointerException. MARKET_BEANS, marketBeans and marketList further down are
     * separate lists that start empty instead.
     */
    @Deprecated
    public static List<MarketBean> marketBeanList;


    /**
     * This map and the three lists below start null. backServerIpMap, backServerIps, serverIpLists
     * and serverIpMap further down hold the same key and value types but are separate maps that
     * start empty, so filling one leaves the others untouched.
     */
    public static Map<String, ArrayList<BackServerIpBean>> backServerIpsByType;
    public static ArrayList<BackServerIpBean> primaryBackServerIps;
    public static ArrayList<BackServerIpBean> secondaryBackServerIps;
    public static ArrayList<BackServerIpBean> tertiaryBackServerIps;

    /**
     * Deprecated and uninitialized, so it reads as null until assigned.
     */
    @Deprecated
    public static Map<String, SpecialRecordTimeBean> specialRecordTimeMap;

    /**
     * Has no initializer, so Java sets it to false when the class loads.
     */
    public static boolean configFlag2;
    /**
     * The session identifier and the token below both start as empty text and are replaced whole
     * by assignment; nothing in this class clears or checks them.
     */
    public static String currentSessionId = "";

    public static String currentTokenValue = "";
    /**
     * The default quote and trade endpoints are split into a host text and an int port each, so
     * switching server means updating both fields of a pair for them to stay consistent.
     */
    public static String defaultQuoteIp = "203.0.113.1";
    public static int defaultQuotePort = 8206;
    public static String defaultTradeIp = "203.0.113.2";
    public static int defaultTradePort = 8200;
    /**
     * Both net-type values start at 2; they are separate fields, so the quote and trade sides can
     * be set apart.
     */
    public static int netTypeQuote = 2;
    public static int netTypeTrade = 2;

    /**
     * A test endpoint pair kept apart from the default quote and trade pairs above; nothing in
     * this class switches between them.
     */
    public static String testServerIp = "10.10.10.40";
    public static int testServerPort = 9818;
    public static boolean configFlag3 = false;
    public static boolean isDebugLogEnabled = true;
    public static boolean configFlag4 = false;
    public static boolean isAutoLoginEnabled = true;
    public static boolean configFlag5 = false;
    public static boolean configFlag6 = false;
    public static boolean configFlag7 = false;

    public static boolean isPushEnabled = true;
    public static boolean configFlag8 = false;
    public static boolean isUpgradePrompt = true;
    public static boolean configFlag9 = false;
    public static boolean configFlag10 = false;
    public static boolean isShowQuoteTip = true;
    /**
     * Uninitialized and so null, unlike optionQuoteListTitles, optionQuoteTitles and
     * optionTitleBeans further down, which hold the same element type and start as empty lists.
     */
    public static ArrayList<OptionQuoteListTitleBean> optionQuoteTitleList;
    public static boolean isShowMarketTip = true;
    public static boolean isShowNewsTip = true;
    /**
     * Created with a raw constructor, which compiles with an unchecked warning but behaves as
     * ConcurrentHashMap<String, Long>. Like every ConcurrentHashMap here, it throws
     * NullPointerException on a null key or value, so callers cannot store null.
     */
    public static ConcurrentHashMap<String, Long> lastRequestTimeMap = new ConcurrentHashMap();
    public static ConcurrentHashMap<String, Long> lastResponseTimeMap = new ConcurrentHashMap();
    /**
     * Only the outer map is concurrent; the inner Map<String, Long> values are whatever callers
     * put in, so updates inside one inner map need that map's own locking unless it is concurrent
     * itself.
     */
    public static ConcurrentHashMap<String, Map<String, Long>> nestedLastTimeMap = new ConcurrentHashMap();

    /**
     * Held as text, not a number, so comparisons must use the string "1".
     */
    public static String defaultAccountType = "1";
    public static boolean isOptionMarketOpen;
    /**
     * Starts at 0 and is independent of isOptionMarketOpen above, which starts false; nothing here
     * keeps the two in step.
     */
    public static int optionMarketStatus = 0;
    /**
     * A plain ArrayList of maps; neither the list nor its maps are synchronized.
     */
    public static List<Map<String, Integer>> contractIndexList = new ArrayList();
    /**
     * LinkedHashMap keeps keys in insertion order, so iteration returns rules in the order they
     * were put. It is separate from optionRuleList, optionRuleCache, optionRuleById and the other
     * rule collections, and nothing here keeps them consistent.
     */
    public static LinkedHashMap<String, OptionRuleBean> optionRuleMap = new LinkedHashMap();
    /**
     * CopyOnWriteArrayList copies its whole backing array on every add or remove, so reads and
     * iteration need no lock and iterators see a fixed snapshot without
     * ConcurrentModificationException, at the cost of slow writes on large lists.
     */
    public static CopyOnWriteArrayList<OptionRuleBean> optionRuleList = new CopyOnWriteArrayList();
    /**
     * The LinkedHashMap fields on these lines preserve insertion order but are not synchronized;
     * writes from several threads at once need outside locking.
     */
    public static LinkedHashMap<String, OptionCodeBean> optionCodeMap = new LinkedHashMap();
    public static LinkedHashMap<String, OptionInterDayDataResBean> optionInterDayDataMap = new LinkedHashMap();
    /**
     * Each key maps to a whole ArrayList of history beans; that list is a plain ArrayList, so
     * adding to it while another thread reads gets no protection from the map.
     */
    public static LinkedHashMap<String, ArrayList<OptionStdderationHistoryDataBean>> optionVolatilityHistoryMap = new LinkedHashMap();
    public static LinkedHashMap<String, OptionHistoryDataResBean> optionHistoryDataMap = new LinkedHashMap();

    /**
     * The reference is final and can never be reassigned; whether the FrameHead it points to can
     * change depends on that class.
     */
    public static final FrameHead defaultFrameHead = new FrameHead(256, 127, 0);
    public static String defaultStatusCode = "0";
    /**
     * An int state starting at 1, separate from the text status code above; nothing here ties one
     * to the other.
     */
    public static int currentStatus = 1;
    public static boolean isSettingsLoaded = false;
    public static String pendingMessage = "";
    /**
     * Where these texts serve as lookup keys, the text and not the field name is what counts:
     * changing the text means anything written under the old one is no longer found under the new
     * one, and two fields with equal text would address the same entry.
     */
    public static String isNeedShowRefuseKey = "isNeedShowRefuse";
    public static String noPromptCurrentVersionKey = "noPromptCurrentVersion";
    public static String noPromptAutoVersionKey = "noPromptAutoVersion";
    public static String noPromptMd5FileCodeKey = "noPromptMd5FileCode";
    /**
     * The eight keys here come in pairs per kind, one ending in Ip and one in Type, each pair
     * holding a different kind's choice.
     */
    public static String userSelectHqIpKey = "userSelectHQIp";
    public static String userSelectOptionHqIpKey = "userSelectOptionHQIp";
    public static String userSelectJyIpKey = "userSelectJYIp";
    public static String userSelectGpIpKey = "userSelectGPIp";
    public static String userSelectHqTypeKey = "userSelectHQType";
    public static String userSelectOptionHqTypeKey = "userSelectOptionHQType";
    public static String userSelectJyTypeKey = "userSelectJYType";
    public static String userSelectGpTypeKey = "userSelectGPType";
    public static String upgradeHabitsKey = "upgradeHabits";
    public static String scoresKey = "scores";
    public static String pushTimeKey = "pushTime";
    public static String updateTimeKey = "updateTime";
    public static String isUsedKey = "isUsed";
    public static int configValue1 = 2;

    public static int configValue2 = 1;
    public static int configValue3 = 0;
    public static int configValue4 = 1;
    public static int configValue5 = 0;
    /**
     * These two suffixes share the ".tfsp.activity" segment with most activity suffixes further
     * down; a match against a full name has to use the text exactly as written.
     */
    public static String marketActivitySuffix = ".tfsp.activity.market.hangqing";
    public static String klineActivitySuffix = ".tfsp.activity.kLine";
    public static int configValue6 = 0;
    /**
     * Six zero-length arrays: loops over them run zero times, and reading index 0 throws
     * ArrayIndexOutOfBoundsException until a longer array is assigned in place of one.
     */
    public static String[] configArray1 = new String[0];
    public static String[] configArray2 = new String[0];
    public static String[] configArray3 = new String[0];
    public static String[] configArray4 = new String[0];
    public static String[] configArray5 = new String[0];
    public static String[] configArray6 = new String[0];
    public static String indexActiveTlineKey = "indexActiveTline";
    public static boolean configFlag11 = false;
    /**
     * A plain ArrayList, not synchronized, unlike the concurrent maps used for most shared tables
     * below.
     */
    public static ArrayList<String> nameList = new ArrayList();

    /**
     * The numbered indicator parameters follow repeating blocks: indicatorParam1 to 8 hold 5, 10,
     * 20, 40, 60, 0, 0, 0, and the same eight values repeat in 9 to 16, 17 to 24, 27 to 34, 119 to
     * 126 and 127 to 134, while 92 to 95 and 105 to 107 repeat its start. Each number is its own
     * field, so changing one block leaves the others as they are.
     */
    public static int indicatorParam1 = 5;
    public static int indicatorParam2 = 10;
    public static int indicatorParam3 = 20;
    public static int indicatorParam4 = 40;
    public static int indicatorParam5 = 60;

    public static int indicatorParam6 = 0;
    public static int indicatorParam7 = 0;
    public static int indicatorParam8 = 0;
    public static int indicatorParam9 = 5;
    public static int indicatorParam10 = 10;
    public static int indicatorParam11 = 20;
    public static int indicatorParam12 = 40;
    public static int indicatorParam13 = 60;
    public static int indicatorParam14 = 0;
    public static int indicatorParam15 = 0;
    public static int indicatorParam16 = 0;
    public static int indicatorParam17 = 5;
    public static int indicatorParam18 = 10;
    public static int indicatorParam19 = 20;
    public static int indicatorParam20 = 40;
    public static int indicatorParam21 = 60;

    public static int indicatorParam22 = 0;
    public static int indicatorParam23 = 0;
    public static int indicatorParam24 = 0;
    /**
     * indicatorParam25 and 26 hold 23 and 8, the same numbers as adtmParam1 and adtmParam2 further
     * down; the two sets are separate fields, and updating one set does not update the other.
     */
    public static int indicatorParam25 = 23;
    public static int indicatorParam26 = 8;
    public static int indicatorParam27 = 5;
    public static int indicatorParam28 = 10;
    public static int indicatorParam29 = 20;
    public static int indicatorParam30 = 40;
    public static int indicatorParam31 = 60;

    public static int indicatorParam32 = 0;
    public static int indicatorParam33 = 0;
    public static int indicatorParam34 = 0;
    /**
     * indicatorParam35 through 43 all hold 2, the same value as smaParam9 through smaParam16
     * further down, which are again separate fields.
     */
    public static int indicatorParam35 = 2;
    public static int indicatorParam36 = 2;
    public static int indicatorParam37 = 2;
    public static int indicatorParam38 = 2;
    public static int indicatorParam39 = 2;
    public static int indicatorParam40 = 2;
    public static int indicatorParam41 = 2;
    public static int indicatorParam42 = 2;
    public static int indicatorParam43 = 2;
    /**
     * indicatorParam44, 46 and 47 hold 26 and 45 holds 10; nothing in this class says which chart
     * setting each controls, so that link exists only where other code reads these fields.
     */
    public static int indicatorParam44 = 26;
    public static int indicatorParam45 = 10;
    public static int indicatorParam46 = 26;
    public static int indicatorParam47 = 26;
    public static int indicatorParam48 = 2;
    /**
     * indicatorParam49 to 54 run 4, 6, 9, 13, 18, 24, the same sequence as pubuParam1 to 6 further
     * down, and 55 to 57 hold 12, 26, 9 like macdParam1 to 3; in each case the numbered and named
     * fields are independent copies of the numbers, not aliases.
     */
    public static int indicatorParam49 = 4;
    public static int indicatorParam50 = 6;
    public static int indicatorParam51 = 9;
    public static int indicatorParam52 = 13;
    public static int indicatorParam53 = 18;
    public static int indicatorParam54 = 24;
    public static int indicatorParam55 = 12;
    public static int indicatorParam56 = 26;
    public static int indicatorParam57 = 9;
    /**
     * indicatorParam58 and 59 (7, 14) match rsiParam1 and rsiParam2, and 60 and 61 (10, 3) match
     * bbiBollParam1 and bbiBollParam2; again these are separate ints.
     */
    public static int indicatorParam58 = 7;
    public static int indicatorParam59 = 14;
    public static int indicatorParam60 = 10;
    public static int indicatorParam61 = 3;
    /**
     * 20 and 20, the same pair as donchianParam1 and donchianParam2.
     */
    public static int indicatorParam62 = 20;
    public static int indicatorParam63 = 20;
    /**
     * 9, 3, 3 here, repeated in indicatorParam84 to 86 and 87 to 89, and in kdjParam1 to 3,
     * kdParam1 to 3 and slowKdParam1 to 3.
     */
    public static int indicatorParam64 = 9;
    public static int indicatorParam65 = 3;
    public static int indicatorParam66 = 3;
    /**
     * 6, 12, 24 here continue the 3, 6, 12, 24 run that indicatorParam108 to 111 and bbiParam1 to
     * 4 hold in full.
     */
    public static int indicatorParam67 = 6;
    public static int indicatorParam68 = 12;
    public static int indicatorParam69 = 24;
    public static int indicatorParam70 = 14;
    public static int indicatorParam71 = 26;
    public static int indicatorParam72 = 14;
    public static int indicatorParam73 = 6;
    public static int indicatorParam74 = 14;
    public static int indicatorParam75 = 12;
    public static int indicatorParam76 = 6;
    public static int indicatorParam77 = 24;
    public static int indicatorParam78 = 20;
    public static int indicatorParam79 = 6;

    public static int indicatorParam80 = 6;
    public static int indicatorParam81 = 4;
    public static int indicatorParam82 = 2;
    public static int indicatorParam83 = 20;
    /**
     * A String key placed among the int parameters; its position has no effect, since each static
     * field is reached by name.
     */
    public static String isNeedTransOldSarKey = "isNeedTransOldSAR";
    public static int indicatorParam84 = 9;
    public static int indicatorParam85 = 3;
    public static int indicatorParam86 = 3;
    public static int indicatorParam87 = 9;
    public static int indicatorParam88 = 3;
    public static int indicatorParam89 = 3;
    public static int indicatorParam90 = 3;
    public static int indicatorParam91 = 26;
    public static int indicatorParam92 = 5;
    public static int indicatorParam93 = 10;
    public static int indicatorParam94 = 20;
    public static int indicatorParam95 = 40;
    public static int indicatorParam96 = 10;
    public static int indicatorParam97 = 13;
    public static int indicatorParam98 = 30;
    public static int indicatorParam99 = 10;
    public static int indicatorParam100 = 5;
    public static int indicatorParam101 = 26;
    public static int indicatorParam102 = 10;
    public static int indicatorParam103 = 30;
    public static int indicatorParam104 = 12;
    public static int indicatorParam105 = 5;
    public static int indicatorParam106 = 10;
    public static int indicatorParam107 = 20;
    public static int indicatorParam108 = 3;
    public static int indicatorParam109 = 6;
    public static int indicatorParam110 = 12;
    public static int indicatorParam111 = 24;
    /**
     * indicatorParam112 to 114 hold 10, 50, 10, matching dmaParam1 to 3.
     */
    public static int indicatorParam112 = 10;
    public static int indicatorParam113 = 50;
    public static int indicatorParam114 = 10;
    public static int indicatorParam115 = 10;
    public static int indicatorParam116 = 12;
    public static int indicatorParam117 = 14;
    public static int indicatorParam118 = 6;
    public static int indicatorParam119 = 5;
    public static int indicatorParam120 = 10;
    public static int indicatorParam121 = 20;
    public static int indicatorParam122 = 40;
    public static int indicatorParam123 = 60;
    public static int indicatorParam124 = 0;

    public static int indicatorParam125 = 0;
    public static int indicatorParam126 = 0;
    public static int indicatorParam127 = 5;
    public static int indicatorParam128 = 10;
    public static int indicatorParam129 = 20;
    public static int indicatorParam130 = 40;
    public static int indicatorParam131 = 60;
    public static int indicatorParam132 = 0;
    public static int indicatorParam133 = 0;
    public static int indicatorParam134 = 0;
    /**
     * Each pair of filter arrays splits a category's column types, two entries in the first array
     * and three in the second, and every entry begins with its category's prefix, futures_ or
     * stock_.
     */
    public static String[] futuresFilterTypes = new String[]{"futures_updown", "futures_rate"};
    public static String[] futuresVolumeTypes = new String[]{"futures_volume", "futures_ratio", "futures_opi"};
    public static String[] stockFilterTypes = new String[]{"stock_updown", "stock_rate"};
    public static String[] stockVolumeTypes = new String[]{"stock_volume", "stock_ratio", "stock_opi"};
    /**
     * Zero-length and non-final; reassigning it does not change any array reference already copied
     * from it.
     */
    public static String[] defaultStringArray = new String[0];

    public static int configValue7 = 15;
    /**
     * Unlike the .tfsp suffixes, these two use a ".screen.activity" segment.
     */
    public static String returnMessageActivitySuffix = ".screen.activity.ReturnMessageActivity";
    public static String newsContentActivitySuffix = ".screen.activity.NewsContentActivity";
    public static String newsReadStatusKey = "news_read_status";
    public static String klineStartTimeKey = "kline_start_time";
    public static String setKlineStartTimeKey = "set_kline_start_time";
    /**
     * Collections.synchronizedMap locks on each single call, but iterating its keySet, values or
     * entrySet needs a synchronized block on the map itself; the LinkedHashMap values inside are
     * not locked at all.
     */
    public static Map<String, LinkedHashMap<String, String>> synchronizedStringMap = Collections.synchronizedMap(new HashMap());
    /**
     * Explicitly null, unlike the empty arrays around it: reading its length or iterating it
     * before assignment throws NullPointerException.
     */
    public static String[] nullStringArray = null;

    /**
     * mobileNewsCaptionMap and mobileNewsCaptionCache, and newsCommentMap and newsCommentCache,
     * are two pairs of separate maps with the same types; entries put in one are not visible
     * through its partner.
     */
    public static Map<String, MobileNewsCaptionBeanJson> mobileNewsCaptionMap = new ConcurrentHashMap();
    public static Map<String, ArrayList<String>> newsClassMap = new ConcurrentHashMap();
    /**
     * A plain ArrayList among concurrent maps; adding to it while another thread iterates can
     * throw ConcurrentModificationException.
     */
    public static ArrayList<String> newsIdList = new ArrayList<>();
    public static Map<String, NewsCommentBean> newsCommentMap = new ConcurrentHashMap();

    public static Map<String, MobileNewsCaptionBeanJson> mobileNewsCaptionCache = new ConcurrentHashMap();
    public static Map<String, NewsCommentBean> newsCommentCache = new ConcurrentHashMap();

    /**
     * These HashMaps, unlike ConcurrentHashMap, accept a null key and null values and are not
     * synchronized; a get that returns null can mean either an absent key or a stored null.
     */
    public static Map<String, String> stringMap1 = new HashMap();
    public static Map<String, String> stringMap2 = new HashMap();
    public static Map<String, String> stringMap3 = new HashMap();
    public static Map<String, String> stringMap4 = new HashMap();
    public static List<String> stringList1 = new ArrayList();
    public static int configValue8 = 0;
    public static int configValue9 = 0;
    /**
     * Two separate tick caches keyed by text, both plain HashMaps, and separate again from
     * tickCacheMap and tickCaches further down, which are concurrent.
     */
    public static Map<String, TLineTickCache> primaryTlineTickCache = new HashMap();
    public static Map<String, TLineTickCache> secondaryTlineTickCache = new HashMap();
    public static Map<String, Integer> integerValueMap = new HashMap();
    /**
     * companyTradeIpMap, stringMap5 and applyStockInfoMap are concurrent, so single get, put and
     * remove calls may run from several threads without outside locking, though a check-then-put
     * across two calls is still not atomic.
     */
    public static Map<String, CompanyTradeIPResBean> companyTradeIpMap = new ConcurrentHashMap();
    public static Map<String, String> stringMap5 = new ConcurrentHashMap();
    public static Map<String, ApplyStockInfoResBean> applyStockInfoMap = new ConcurrentHashMap();
    /**
     * Same synchronizedMap rules as synchronizedStringMap: iterate only inside
     * synchronized(parcelableListMap), and the ArrayList values themselves are not locked.
     */
    public static Map<String, ArrayList<Parcelable>> parcelableListMap = Collections.synchronizedMap(new HashMap());

    /**
     * futureInterfaceMap and channelInfoMap are plain HashMaps, while brokerInterfaces,
     * futureBeanMap and the other FutureInterfaceBean maps further down are concurrent; all are
     * separate tables.
     */
    public static HashMap<String, FutureInterfaceBean> futureInterfaceMap = new HashMap();
    public static ArrayList<String> stringList2 = new ArrayList();
    public static HashMap<String, ChannelInfo> channelInfoMap = new HashMap();
    public static List<String> stringList3 = new ArrayList<>();
    /**
     * Separate from tradeAccountTypes and tradeChannels further down, which hold the same element
     * type; each list starts empty.
     */
    public static List<TradeAccountType> tradeAccountTypeList = new ArrayList<>();
    /**
     * Each suffix from here to doubleAuthenticateActivitySuffix begins with a dot, ends in a
     * class-style name and holds a different text from the others.
     */
    public static String tradingLoginActivitySuffix = ".tfsp.activity.TradingLoginActivity";
    public static String optionLoginActivitySuffix = ".tfsp.activity.OptionLoginActivity";
    public static String accountSettingOfMarketInputActivitySuffix = ".tfsp.activity.AccountSettingOfMarketInputActivity";
    public static String accountSettingOfMarketActivitySuffix = ".tfsp.activity.AccountSettingOfMarketActivity";
    public static String takeOrderActivitySuffix = ".tfsp.activity.takeOrderActivity";
    public static String optionStrategyTakeOrderActivitySuffix = ".tfsp.activity.OptionStrategyTakeOrderActivity";
    public static String optionExerciseActivitySuffix = ".tfsp.activity.OptionExerciseActivity";
    public static String optionCombSplitActivitySuffix = ".tfsp.activity.OptionCombSplitActivity";
    public static String optionInquiryListActivitySuffix = ".tfsp.activity.OptionInquiryListActivity";
    public static String conditionActivitySuffix = ".tfsp.activity.conditionActivity";
    public static String stopLossOrderActivitySuffix = ".tfsp.activity.StopLossOrderActivity";
    public static String condiLoseBeforeActivitySuffix = ".tfsp.activity.CondiLoseBeforeActivity";
    public static String condiLoseAddActivitySuffix = ".tfsp.activity.CondiLoseAddActivity";
    public static String condiLoseModActivitySuffix = ".tfsp.activity.CondiLoseModActivity";
    public static String tradingLogActivitySuffix = ".tfsp.activity.TradingLogActivity";
    public static String noticeActivitySuffix = ".tfsp.activity.DorraZoNoticeActivity";
    /**
     * Uses ".tfsp.OptionActivity" rather than the ".tfsp.activity" segment of its neighbours, so
     * it must be matched as written.
     */
    public static String optionBillActivitySuffix = ".tfsp.OptionActivity.Bill";
    public static String transferMoneyActivitySuffix = ".tfsp.activity.TransferMoneyActivity";
    public static String transferHkexFundsActivitySuffix = ".tfsp.activity.TransferHKEXFundsActivity";
    /**
     * This and the next six suffixes use the segment activirty rather than activity, so a full
     * name built or matched from them has to use that exact spelling.
     */
    public static String fundDetailsActivitySuffix = ".tfsp.activirty.FundDetailsActivity";
    public static String fundsSumActivitySuffix = ".tfsp.activirty.FundsSumActivity";
    public static String globalSearchActivitySuffix = ".tfsp.activirty.GlobalSearchActivity";
    public static String noteAuthenticActivitySuffix = ".tfsp.activirty.NoteAuthenticActivity";
    public static String modifyPasswordActivitySuffix = ".tfsp.activirty.ModifyPasswordActivity";
    public static String qrCodeActivitySuffix = ".tfsp.activirty.QRCodeActivity";
    public static String doubleAuthenticateActivitySuffix = ".tfsp.activirty.DoubleAuthenticateActivity";

    public static String securityLockActivitySuffix = ".tfsp.activity.SecurityLockActivity";
    public static String brocastReceiverAction = ".BrocastReceiver_Action";
    public static String downloadProgressAction = ".DOWNLOAD_PROGRESS_ACTION";
    public static String newsActivitySuffix = ".tfsp.news.NewsActivity";
    public static String tradingLoginStartTimerSuffix = ".tfsp.activity.TradingLoginStartTimer";
    public static String quoteRankingActivitySuffix = ".tfsp.activity.QuoteRankingActivity";
    public static String contributionActivitySuffix = ".tfsp.activity.Contribution";
    public static String financialCalenderWebViewActivitySuffix = ".tfsp.activity.FinancialCalenderWebViewActivity";

    public static String settingCloudInforPushActivitySuffix = ".tfsp.activity.SettingCloudInforPushActivity";
    public static String pfSignStateAction = ".PFSignState_Action";
    /**
     * Two plain keys without the leading dot that the action texts around them carry.
     */
    public static String cloudWarningReceiverRegedit = "cloud_warning_receiver_regedit";
    public static String videoPlatformRegedit = "video_platform_regedit";
    public static boolean configFlag12 = false;
    public static boolean configFlag13 = false;
    /**
     * Both values are fetched from TradeUtils once, during class initialization, and stored here;
     * later changes inside TradeUtils are not seen. If either call throws, initialization fails
     * with ExceptionInInitializerError and every later use of AppConstants fails with
     * NoClassDefFoundError.
     */
    public static String optionAccountName = TradeUtils.getOptionAccountName();
    public static String optionAccountPassword = TradeUtils.getOptionAccountPassword();
    public static String configText1 = "";
    public static String configText2 = "";
    public static boolean configFlag14 = false;
    /**
     * Each option entry joins a code and a label with a comma: in "1,投机" the code is 1 and the
     * label speculation, in "3,保值" the code is 3 and the label hedging. The code is the text
     * before the first comma. The arrays are final, but their elements can still be replaced.
     */
    public static final String[] investOrHedgeOptions = {"1,投机", "3,保值"};
    /**
     * Shares code 1 with investOrHedgeOptions, but its second entry is code 7, covered, instead of
     * 3.
     */
    public static final String[] investOrDeliverOptions = {"1,投机", "7,备兑"};

    /**
     * Codes 1 and 3 for long and short; codes do not start at 0, so an entry's array index is not
     * its code, e.g. index 1 holds code 3.
     */
    public static final String[] longShortOptions = {"1,多", "3,空"};

    /**
     * Codes 0 and 1 equal the array index here, unlike longShortOptions.
     */
    public static final String[] marketOrLimitPriceOptions = {"0,跟盘价", "1,指定价"};
    public static final String[] openCloseOptions = {"0,开", "1,平"};
    /**
     * Four send states with codes 0 to 3 in order, so index and code agree.
     */
    public static final String[] entrustStatusOptions = {"0,委托未发送", "1,委托发送", "2,委托成功", "3,委托失败"};
    /**
     * buyOrSellEntrustOptions, buySellOptions and buyOrSell2Options further down all use codes 1
     * and 3; buySellOptions and buyOrSell2Options hold identical text but are separate arrays.
     */
    public static final String[] buyOrSellEntrustOptions = {"1,买入", "3,卖出"};
    public static final String[] buySellOptions = {"1,买", "3,卖"};
    /**
     * openCloseTodayOptions and openCloseTodayShortOptions differ only in label length for codes 0
     * and 1; code 2, close today, is the same in both.
     */
    public static final String[] openCloseTodayOptions = {"0,开仓", "1,平仓", "2,平今"};
    public static final String[] openCloseTodayShortOptions = {"0,开", "1,平", "2,平今"};
    public static final String[] buyOpenSellOpenOptions = {"0,买开", "1,卖开"};
    /**
     * Four actions coded 0 to 3; here code 3 is reverse, whereas the open/close tables below code
     * reverse as 4.
     */
    public static final String[] buySellCloseReverseOptions = {"0,买", "1,卖", "2,平", "3,反"};
    public static final String[] hideLeftRightOptions = {"0,隐藏", "1,左侧", "2,右侧"};
    /**
     * The label for code 1 is the English word GONE among Chinese labels; code 0 shows and code 2
     * hides.
     */
    public static final String[] displayGoneHideOptions = {"0,显示", "1,GONE", "2,隐藏"};
    /**
     * Five codes 0 to 4 in order; 3 is forced close and 4 is reverse.
     */
    public static final String[] openCloseTodayForceReverseOptions = {"0,开", "1,平", "2,平今", "3,强平", "4,反手"};
    /**
     * Codes here are not contiguous: 0 to 9 are followed by 13, 14 and -101, so a lookup must
     * match on the code text, never on array position, e.g. "13,未申报" sits at index 10. Codes 7, 8
     * and 9 all carry the same label.
     */
    public static final String[] orderStatusOptions = {"0,全成", "1,部成", "2,部成并全挂", "3,全挂", "4,挂起", "5,全撤", "6,报送", "7,废单", "8,废单", "9,废单", "13,未申报", "14,待撤", "-101,途中"};
    /**
     * Codes 1 to 3 in order, starting at 1 rather than 0.
     */
    public static final String[] queuePriceOptions = {"1,排队价", "2,对手价", "3,最新价"};
    /**
     * Not final, unlike the tables above, so the whole array can be swapped at runtime. Codes skip
     * 2 and 5 and end with -999; DISPLAY_VALUES further down is a similar but different table that
     * includes code 2 and lacks -999.
     */
    public static String[] triggerPriceTypeOptions = {"0,排队价", "1,对手价", "3,超价", "4,市价", "6,最新价", "7,画线价", "8,买一", "9,卖一", "10,涨停", "11,跌停", "12,触发价", "-999,结算价"};
    /**
     * opponentMarketPriceOptions and entrustPriceOptions use the same three codes 1, 3 and 4 with
     * different wording.
     */
    public static String[] opponentMarketPriceOptions = {"1,对手价", "3,超价", "4,市价(涨跌停价)"};
    public static String[] entrustPriceOptions = {"1,对手价委托", "3,超价委托", "4,市价委托"};
    /**
     * Labels are comparison operators, with -1 marking the extra entry; splitting at the first
     * comma still works because no operator contains a comma.
     */
    public static String[] conditionOperatorOptions = {"0,>", "1,<", "2,>=", "3,<=", "-1,附加"};
    /**
     * greaterLessEqualOptions is the 2 and 3 subset of conditionOperatorOptions, and
     * greaterLessEqualAddOptions adds -1 back.
     */
    public static String[] greaterLessEqualOptions = {"2,>=", "3,<="};
    public static String[] greaterLessEqualAddOptions = {"2,>=", "3,<=", "-1,附加"};
    /**
     * Holds a code with no comma and no label, so it has no second part when split like the
     * "code,label" entries.
     */
    public static String[] addOnlyOptions = {"-1"};
    public static String[] specifiedOrOpenTimeOptions = {"1,指定时间", "2,开盘时间"};
    /**
     * Codes 0 and 6 share the label for price; codes 4 and 5 are absent.
     */
    public static String[] priceTimeOptions = {"0,价格", "1,时间", "2,时间价格", "3,开盘", "6,价格"};
    public static final String[] buyOrSell2Options = {"1,买", "3,卖"};
    /**
     * Codes 1 and 2 for stop loss and take profit.
     */
    public static final String[] stopLossOrProfitOptions = {"1,止损", "2,止赢"};
    public static final String[] openCloseReverseOptions = {"0,开", "1,平", "4,反手"};
    public static final String[] openCloseTodayReverseOptions = {"0,开", "1,平", "2,平今", "4,反手"};
    /**
     * Same codes as openCloseTodayReverseOptions but with 2 before 1, so positions differ: index 1
     * holds code 2 here and code 1 there.
     */
    public static final String[] openTodayCloseReverseOptions = {"0,开", "2,平今", "1,平", "4,反手"};
    /**
     * A one-entry table, code 0 for automatic.
     */
    public static final String[] autoOptions = {"0,自动"};
    /**
     * validityLabels holds labels alone, its first a shorter form of validityOptions' first label;
     * the two arrays are separate, so an edit to one does not reach the other.
     */
    public static final String[] validityOptions = {"0,当前交易日有效", "1,永久有效"};
    public static final String[] validityLabels = {"当前交易日", "永久有效"};
    /**
     * The labels after codes 1, 4 and 3 end in one, one and two spaces, which stay part of the
     * text unless a caller trims it.
     */
    public static final String[] triggerOptions = {"7,画线价", "1,对价 ", "4,市价 ", "3,超价  "};
    /**
     * The second label contains a line break, so it spans two lines when drawn as-is.
     */
    public static final String[] stopLossTriggerOptions = {"0,止损触发价", "1,动态追踪\n价格回撤幅度"};
    public static final String[] stopLossPriceOptions = {"0,止损价"};
    /**
     * new Timer() starts a background thread right away, and it is not a daemon thread; each Timer
     * field in this class does so at class initialization. A cancelled Timer cannot schedule
     * again, so reuse after cancel means assigning a fresh Timer.
     */
    public static Timer timer = new Timer();
    public static Timer secondTimer = new Timer();
    /**
     * The three task slots start null; a TimerTask instance can be scheduled only once, so each
     * new schedule needs a new task object.
     */
    public static TimerTask timerTask = null;
    public static TimerTask secondTimerTask = null;
    public static TimerTask thirdTimerTask = null;
    public static boolean configFlag15 = false;
    public static String globalReceiverSuffix = ".GLOBAL_RECEIVER";
    public static String optionLoginReceiverSuffix = ".OPTIONLOING_RECEIVER";
    public static String uploadLogReceiverSuffix = ".UPLOAD_LOG_RECEIVER";
    public static String emailWarningReceiverSuffix = ".EMAIL_WARNING_RECEIVER";
    public static int configValue10 = 5;
    public static String backForegroundAction = ".BACK_FOREGROUND";
    public static String configText3 = "";
    public static int configValue11 = 2;
    /**
     * Stored as text "1", separate from the int orderPriceType and the text
     * DEFAULT_ORDER_PRICE_TYPE further down.
     */
    public static String defaultPriceType = "1";
    /**
     * Four key texts; the last two differ by the US prefix, so they are distinct keys.
     */
    public static String horizontalToPriceTvTypeKey = "horizontalToPriceTvType";
    public static String horizontalToPriceTvTypeLastKey = "horizontalToPriceTvTypeLast";
    public static String stockPriceTvTypeKey = "StockPriceTvType";
    public static String usStockPriceTvTypeKey = "USStockPriceTvType";
    public static int configValue12 = 0;
    public static int configValue13 = 0;
    public static int configValue14 = 0;
    /**
     * Of these four floats only configFloat3 starts non-zero, at 40.
     */
    public static float configFloat1 = 0.0f;
    public static float configFloat2 = 0.0f;
    public static float configFloat3 = 40.0f;
    public static float configFloat4 = 0.0f;
    /**
     * pageTabsNoOrder is pageTabs without its last entry "order"; both are final references to
     * separate arrays, so index 4, valid in pageTabs, is out of range in pageTabsNoOrder.
     */
    public static final String[] pageTabs = {"news", "detail", "tline", "kline", "order"};
    public static final String[] pageTabsNoOrder = {"news", "detail", "tline", "kline"};
    public static String pageListKey = "pageList";
    public static String contractsInPageKey = "contractsInPage";
    public static String extendFirstReceivedKey = "extendFirstReceived";
    public static String pageKey = "page";
    public static String contractKey = "contract";
    /**
     * File names with a .json extension; they are names only, and no directory is added here.
     */
    public static String warningContractPageFile = "WarningContractPage.json";
    public static String warningContractHasDoneFile = "WarningContractHasDone.json";
    public static String historyContractFile = "HistoryContract.json";
    public static boolean configFlag16 = false;
    public static boolean configFlag17 = false;
    /**
     * configText4 and configText5 start null, not empty like configText1 to 3, so calling a String
     * method on them before assignment throws NullPointerException.
     */
    public static String configText4 = null;
    public static String configText5 = null;
    public static boolean configFlag18 = false;
    public static boolean configFlag19 = true;
    public static boolean configFlag20 = false;
    public static boolean configFlag21 = false;
    public static boolean configFlag22 = false;
    public static boolean configFlag23 = true;
    public static boolean configFlag24 = false;
    /**
     * Null until assigned; riskAgreementJson further down is another JSONObject field that also
     * starts null.
     */
    public static JSONObject jsonObjectTg = null;
    /**
     * Four concurrent caches; optionCodeCache and optionRuleCache hold the same bean types as
     * optionCodeMap and optionRuleMap above but are separate maps, and nothing here copies between
     * them.
     */
    public static Map<String, OptionCodeBean> optionCodeCache = new ConcurrentHashMap();
    public static Map<String, OptionRuleBean> optionRuleCache = new ConcurrentHashMap();
    public static Map<String, String> stringMap6 = new ConcurrentHashMap();
    public static Map<String, OrderListCacheJsonBean> orderListCacheJsonMap = new ConcurrentHashMap();
    /**
     * Built once at class initialization: a fixed text that begins with a space, followed by the
     * full version from TradeUtils. Being final and computed then, it does not pick up a version
     * changed later; USER_AGENT_SUFFIX further down is a different, empty field.
     */
    public static final String userAgentSuffix = AppUtils.newStringBuilder(" Marketdesk/").append(TradeUtils.getFullVersion()).toString();

    public static boolean configFlag25 = true;
    public static boolean configFlag26 = false;
    /**
     * stringMap7 is declared as HashMap while stringMap8 is declared as Map; both are backed by
     * plain HashMaps.
     */
    public static HashMap<String, String> stringMap7 = new HashMap();
    public static Map<String, String> stringMap8 = new HashMap();
    public static List<String> stringList4 = new ArrayList();
    public static boolean configFlag27 = false;
    public static boolean configFlag28 = true;
    public static boolean configFlag29 = false;
    public static boolean configFlag30 = false;
    public static String configText6 = "";
    public static boolean configFlag31 = false;
    public static boolean configFlag32 = false;
    public static boolean configFlag33 = false;
    public static boolean configFlag34 = false;
    public static boolean configFlag35 = false;


    /**
     * loadTime has no initializer, so it reads 0 until set; loaded starts false and enabled true.
     */
    public static class LoadFlags {
        public static boolean loaded = false;
        public static boolean enabled = true;
        public static long loadTime;
    }

    // Overrides the server addresses for the given code.
    public static void applyServerConfig(String accountCode){
        // Literal-first equals means a null code does not throw; it matches no literal and falls
        // to the last branch. Each branch writes only some of the four settings, e.g. "997" writes
        // the trade server host and port but leaves the transfer fields at whatever they held
        // before, so the outcome depends on earlier calls.
        if("997".equals(accountCode)){
            TradeServerConstants.serverIp = "203.0.113.3";
            TradeServerConstants.serverPort = 18207;
        }else if("5573".equals(accountCode)){
            TradeServerConstants.serverIp = "203.0.113.4";
            TradeServerConstants.serverPort = 8881;
            TransferParams.transferAccount = "203.0.113.4";
            TransferParams.transferMode = 8881;
        }else if("5072".equals(accountCode)){
            TradeServerConstants.serverIp = "203.0.113.3";
            TradeServerConstants.serverPort = 18207;
            TransferParams.transferAccount = "203.0.113.3";
            TransferParams.transferMode = 18207;
        }else if("998".equals(accountCode)||"999".equals(accountCode)||"995".equals(accountCode)){
            TransferParams.transferAccount = "203.0.113.8";
            TransferParams.transferMode = 18205;
        }else if("2017".equals(accountCode)){
            TradeServerConstants.serverIp = "203.0.113.5";
            TradeServerConstants.serverPort = 18400;
        }else if("2018".equals(accountCode)){
            TradeServerConstants.serverIp = "203.0.113.6";
            TradeServerConstants.serverPort = 8819;
        }else if("2021".equals(accountCode)){
            TransferParams.transferAccount = "10.10.10.100";
            TransferParams.transferMode = 9902;
        }else if("7012".equals(accountCode)){
            TransferParams.transferAccount = "10.10.10.252";
            TransferParams.transferMode = 9902;
        }else {
            TransferParams.transferAccount = "203.0.113.7";
            TransferParams.transferMode = 8804;
            // The trade server here gets the same host and port that the "2021" branch gives the
            // transfer pair.
            TradeServerConstants.serverIp = "10.10.10.100";
            TradeServerConstants.serverPort = 9902;
        }

    }

    /**
     * fieldsA and fieldsB hold the same two names but are separate arrays; fieldsC is the first
     * name alone.
     */
    public static final class TextColumns {
        public static final String[] fieldsA = {"Text1", "Text5"};
        public static final String[] fieldsB = {"Text1", "Text5"};
        public static final String[] fieldsC = {"Text1"};
    }

    /**
     * fieldsB is fieldsA with FloatingTatio, Deposit and tas_position inserted, the rest in the
     * same order and with the same spelling and case.
     */
    public static final class ColumnNames {
        public static final String[] fieldsA = {"Text1", "Text2", "Text7", "Text3", "Text4", "Text5", "FloatSpread", "TextBIZHONG", "ContractWorth", "MarketGL", "covered"};
        public static final String[] fieldsB = {"Text1", "Text2", "Text7", "Text3", "Text4", "Text5", "FloatSpread", "TextBIZHONG", "FloatingTatio", "ContractWorth", "Deposit", "MarketGL", "covered", "tas_position"};
        public static final String[] fieldsC = {"Text1", "Text3", "Text5", "Text7"};
        /**
         * fieldsD puts ExchangeCode third and ends with ExtendTime; within each array the names
         * keep the order listed.
         */
        public static final String[] fieldsD = {"Text1", "Text2", "ExchangeCode", "Text7", "Text3", "Text4", "Deposit", "Text5", "ExtendTime"};
    }

    /**
     * The four condition field lists differ in whether they lead with touchTime and whether they
     * include user; all end with addTime.
     */
    public static final class ConditionFields {
        public static final String[] fieldsA = {"contract", "textPauseSignal", "condiType", "conditionSort", "condiAdvance", "addTime"};
        public static final String[] fieldsB = {"user", "contract", "condiType", "conditionSort", "condiAdvance", "textPauseSignal", "addTime"};
        public static final String[] fieldsC = {"touchTime", "contract", "condiType", "conditionSort", "condiAdvance", "addTime"};
        public static final String[] fieldsD = {"touchTime", "user", "contract", "condiType", "conditionSort", "condiAdvance", "addTime"};
    }

    public static final class OptionVolatilityConfig {
        /**
         * Concurrent, so it rejects null keys and values like the other ConcurrentHashMaps here.
         */
        public static Map<String, Integer> integerMap = new ConcurrentHashMap<>();
        public static String activityName = ".tfsp.activity.OptionVolatilityActivity";
    }

    // ---- below: the globals the rest of the app reads and writes by these names ----

    public static final class VersionInfo {
        /**
         * Version parts are text while base, multiplier and offset are ints; nothing in this class
         * combines them.
         */
        public static String VERSION_MAJOR = "1";
        public static String VERSION_MINOR = "0";
        public static String VERSION_PATCH = "0";
        public static int VERSION_BASE = 1;
        public static int VERSION_MULTIPLIER = 100;
        public static int VERSION_OFFSET = 0;
        /**
         * These copy the current values at class initialization, so a later assignment to
         * VERSION_MAJOR, VERSION_MINOR or VERSION_PATCH is not reflected in versionFirst,
         * versionSecond or versionThird.
         */
        public static String versionFirst = VERSION_MAJOR;
        public static String versionSecond = VERSION_MINOR;
        public static String versionThird = VERSION_PATCH;
        public static int smallVersionDivisor = 5;
        /**
         * No initializers, so both read 0 until assigned; smallVersionDivisor starts at 5.
         */
        public static int smallVersionQuotient;
        public static int smallVersionRemainder;
    }

    public static final class AppVersion {
        /**
         * Reading these forces VersionInfo to initialize first; the values are copied at that
         * moment, so AppVersion and VersionInfo can drift apart after any reassignment.
         */
        public static String major = VersionInfo.VERSION_MAJOR;
        public static String minor = VersionInfo.VERSION_MINOR;
        public static String patch = VersionInfo.VERSION_PATCH;
    }

    /**
     * All three column arrays hold the same two names but are distinct arrays.
     */
    public static final class DoneColumnNames {
        public static String[] defaultColumns = {"Text1", "Text5"};
        public static String[] stockColumns = {"Text1", "Text5"};
        public static String[] bankOtcColumns = {"Text1", "Text5"};
    }

    /**
     * LogTag and LogTags hold identical text in separate classes; changing one leaves the other as
     * it was.
     */
    public static final class LogTag {
        public static String category = "Warning";
        public static String subCategory = "Cloud";
    }

    public static final class LogTags {
        public static String category = "Warning";
        public static String subCategory = "Cloud";
    }

    /**
     * Shares its category text with LogTag but has a module field in place of subCategory.
     */
    public static final class WarningLog {
        public static String category = "Warning";
        public static String module = "Setting";
    }

    public static final class EventNames {
        public static String OTHERS = "OTHERS";
    }

    public static final class CryptUtils {
        public static boolean delaySeriesUpdate = false;
    }

    public static final class PermissionQuery {
        public static boolean pending = false;
    }

    /**
     * Starts true when the class loads; as a plain static it returns to true only if the process
     * restarts or code assigns it.
     */
    public static final class RuntimeState {
        public static boolean isFirstLogin = true;
    }

    public static final class TraderApp {
        public static boolean enabled = false;
    }

    public static final class Quote {
        public static boolean subscribedContracts = false;
    }

    /**
     * Ff holds the same text as fundEventType further down.
     */
    public static boolean NeedDoubleCheck = false;
    public static String Ff = "fundEventType";

    /**
     * Separate from isAccountSwitching further down; both start false and nothing here links them.
     */
    public static boolean accountSwitching = false;
    public static String ACTION_ACCOUNT_INPUT = "ACTION_ACCOUNT_INPUT";
    public static String ACTION_ACCOUNT_SETTING = "ACTION_ACCOUNT_SETTING";
    public static String ACTION_BROCAST = "ACTION_BROCAST";
    /**
     * ACTION_CLOUD_WARNING_DELETE holds the same text as WARNING_EVENT_NAME and
     * EVENT_WARNING_RESULT, so by value they cannot be told apart.
     */
    public static String ACTION_CLOUD_WARNING_DELETE = "WARNING_EVENT_NAME";
    public static String ACTION_EMAIL_WARNING = "ACTION_EMAIL_WARNING";
    public static String ACTION_HIDE_KEYBOARD = "ACTION_HIDE_KEYBOARD";
    /**
     * ACTION_MABIAO, ACTION_MARKET and ACTION_WARNING_TRIGGER all hold "protocolOthersEvent", the
     * value shared by many fields below; any receiver keyed by that text gets messages sent under
     * all of them alike.
     */
    public static String ACTION_MABIAO = "protocolOthersEvent";
    public static String ACTION_MARKET = "protocolOthersEvent";
    public static String ACTION_NEWS_UPDATE = "ACTION_NEWS_UPDATE";
    public static String ACTION_PREFIX = "ACTION_PREFIX";
    public static String ACTION_WARNING_TRIGGER = "protocolOthersEvent";
    public static String actionOptionAccountInput = "actionOptionAccountInput";
    public static String actionOptionAccountSwitch = "actionOptionAccountSwitch";
    /**
     * actionPrefix starts empty, while ACTION_PREFIX holds its own name as text; they are separate
     * fields.
     */
    public static String actionPrefix = "";
    public static ArrayList<String> activeCycleList = new ArrayList<>();
    /** The same list as activeCycleList: the periods screens and the cloud apply use both names. */
    public static ArrayList<String> activeCycles = activeCycleList;
    /**
     * activeCycleSettings is a separate list, not an alias of activeCycleList.
     */
    public static ArrayList<String> activeCycleSettings = new ArrayList<>();
    /**
     * The active-index arrays start zero-length; reassigning one replaces the array, and code that
     * kept the old reference keeps seeing the old contents.
     */
    public static String[] activeIndexes = new String[]{};
    public static String[] activeOpivolIndexes = new String[]{};
    public static String[] activeShapeIndexes = new String[]{};
    public static String[] activeSwingIndexes = new String[]{};
    public static ArrayList<String> activeTLineIndexes = new ArrayList<>();
    public static String activeTlineKey = "activeTlineKey";
    public static String[] activeTrendIndexes = new String[]{};
    /**
     * Holds "UPDATE_EVENT", the same text as UPDATE_EVENT, downloadEventKey, EVENT_DOWNLOAD_STATE,
     * EVENT_UPDATE_STATE, LOGO_TIMER_EVENT, logoEventKey and ye.
     */
    public static String AD_COUNT_EVENT = "UPDATE_EVENT";
    public static boolean adaptiveTextEnabled = false;
    public static boolean adDisabled = false;
    /**
     * An ArrayList of maps, not synchronized; adStatisticsMode starts at 0.
     */
    public static ArrayList<Map<String, Integer>> adStatisticsList = new ArrayList<>();
    public static int adStatisticsMode = 0;
    public static boolean adSuppressed = false;
    public static int adtmParam1 = 23;
    public static int adtmParam2 = 8;
    /**
     * A concurrent map, not a list, from text to Integer.
     */
    public static Map<String, Integer> agencyTabList = new ConcurrentHashMap<>();
    public static String[] allIndexes = new String[]{};
    /**
     * Values are typed Object, so readers must cast, and a wrong cast fails at runtime with
     * ClassCastException.
     */
    public static Map<String, Object> allNews = new ConcurrentHashMap<>();
    public static boolean alternateLayout = false;
    public static boolean analysisKlineRequesting = false;
    public static String appIdentifier = "";
    public static boolean appListEnabled = false;
    /**
     * arbrParam and arbrParam1 both start at 26 and arbrPeriod at 0, the param, param1 and period
     * trio also used for atr, cci, dkx, hcl, lon, mike, mi, short, srdm and vr; ARBR_PARAM is a
     * fourth, separate int at 0.
     */
    public static int ARBR_PARAM = 0;
    public static int arbrParam = 26;
    public static int arbrParam1 = 26;
    public static int arbrPeriod = 0;
    public static int atrParam = 26;
    public static int atrParam1 = 26;
    public static int atrPeriod = 0;
    public static boolean auditEnabled = false;
    public static Map<String, String> authCodeMap = new ConcurrentHashMap<>();
    public static boolean authDialogDeferred = false;
    public static boolean authorizationReady = false;
    public static boolean autoChooseServer = false;
    public static boolean autoConnectOption = false;
    public static String[] autoFollowItems = new String[]{};
    public static String[] autoFollowItemsOn = new String[]{};
    public static boolean autoServerConnected = false;
    /**
     * backServerEnabled starts true while backServerIp starts empty and backServerPort at 0;
     * nothing here fills the address when the flag is set.
     */
    public static boolean backServerEnabled = true;
    public static String backServerIp = "";
    /**
     * backServerIpList, dimIpList, maiBanIpList and thIpList are separate plain ArrayLists of the
     * same bean type.
     */
    public static ArrayList<BackServerIpBean> backServerIpList = new ArrayList<>();
    public static Map<String, ArrayList<BackServerIpBean>> backServerIpMap = new ConcurrentHashMap<>();
    public static Map<String, ArrayList<BackServerIpBean>> backServerIps = new ConcurrentHashMap<>();
    public static int backServerPort = 0;
    /**
     * BACKUP_SERVER_IP and backupServerAddress are separate text fields that both start empty.
     */
    public static String BACKUP_SERVER_IP = "";
    public static String backupServerAddress = "";
    public static boolean balanceEnabled = false;
    public static String baseUrl = "";
    /**
     * bbiBollN and bbiBollP are text, while the numeric bbiBoll values are ints. bbiBollParam1 and
     * bbibollParam1 differ only in letter case and are separate fields, so a write to one is not
     * read through the other; the same holds for the Param2 pair.
     */
    public static String bbiBollN = "";
    public static String bbiBollP = "";
    public static int bbiBollParam1 = 10;
    public static int bbibollParam1 = 10;
    public static int bbiBollParam2 = 3;
    public static int bbibollParam2 = 3;
    public static int bbiParam1 = 3;
    public static int bbiParam2 = 6;
    public static int bbiParam3 = 12;
    public static int bbiParam4 = 24;
    public static boolean beanRechargeEnabled = false;
    public static boolean bestIpSwitchEnabled = false;
    public static int biasParam1 = 6;
    public static int biasParam2 = 12;
    public static int biasParam3 = 24;
    /**
     * Zero-length until assigned.
     */
    public static String[] bidAskItems = new String[]{};
    public static boolean billConfirmed = false;
    public static String billQueryAction = "billQueryAction";
    public static String billTemplateAction = "protocolOthersEvent";
    /**
     * bollParam1 and bollParam2 are both 26 and bollParam3 is 2; three independent ints.
     */
    public static int bollParam1 = 26;
    public static int bollParam2 = 26;
    public static int bollParam3 = 2;
    public static int bottomBarHeight = 0;
    /**
     * A concurrent outer map holding plain inner maps; only the outer level takes no outside
     * locking.
     */
    public static Map<String, Map<String, String>> breedNameMap = new ConcurrentHashMap<>();
    public static String breedNames = "";
    public static String breedUpdateAction = "breedUpdateAction";
    /**
     * broadcastAction1 to 40 are listed in text order, so 10 to 19 come right after 1; each holds
     * its own distinct text starting with a dot.
     */
    public static String broadcastAction1 = ".broadcastAction1";
    public static String broadcastAction10 = ".broadcastAction10";
    public static String broadcastAction11 = ".broadcastAction11";
    public static String broadcastAction12 = ".broadcastAction12";
    public static String broadcastAction13 = ".broadcastAction13";
    public static String broadcastAction14 = ".broadcastAction14";
    public static String broadcastAction15 = ".broadcastAction15";
    public static String broadcastAction16 = ".broadcastAction16";
    public static String broadcastAction17 = ".broadcastAction17";
    public static String broadcastAction18 = ".broadcastAction18";
    public static String broadcastAction19 = ".broadcastAction19";
    public static String broadcastAction2 = ".broadcastAction2";
    public static String broadcastAction20 = ".broadcastAction20";
    public static String broadcastAction21 = ".broadcastAction21";
    public static String broadcastAction22 = ".broadcastAction22";
    public static String broadcastAction23 = ".broadcastAction23";
    public static String broadcastAction24 = ".broadcastAction24";
    public static String broadcastAction25 = ".broadcastAction25";
    public static String broadcastAction26 = ".broadcastAction26";
    public static String broadcastAction27 = ".broadcastAction27";
    public static String broadcastAction28 = ".broadcastAction28";
    public static String broadcastAction29 = ".broadcastAction29";
    public static String broadcastAction3 = ".broadcastAction3";
    public static String broadcastAction30 = ".broadcastAction30";
    public static String broadcastAction31 = ".broadcastAction31";
    public static String broadcastAction32 = ".broadcastAction32";
    public static String broadcastAction33 = ".broadcastAction33";
    public static String broadcastAction34 = ".broadcastAction34";
    public static String broadcastAction35 = ".broadcastAction35";
    public static String broadcastAction36 = ".broadcastAction36";
    public static String broadcastAction37 = ".broadcastAction37";
    public static String broadcastAction38 = ".broadcastAction38";
    public static String broadcastAction39 = ".broadcastAction39";
    public static String broadcastAction4 = ".broadcastAction4";
    public static String broadcastAction40 = ".broadcastAction40";
    public static String broadcastAction5 = ".broadcastAction5";
    public static String broadcastAction6 = ".broadcastAction6";
    public static String broadcastAction7 = ".broadcastAction7";
    public static String broadcastAction8 = ".broadcastAction8";
    public static String broadcastAction9 = ".broadcastAction9";
    /**
     * brokerInterfaces, defaultCompanies, futureBeanMap, futureCompanyMap, futureInterfaces,
     * futuresCompanyMap, futureServers, interfaceBeanMap and interfaceConfigs each map text to
     * FutureInterfaceBean in a separate concurrent map; nothing here keeps them in step.
     */
    public static Map<String, FutureInterfaceBean> brokerInterfaces = new ConcurrentHashMap<>();
    public static Map<String, String> brokerMap = new ConcurrentHashMap<>();
    public static boolean buglyEnabled = false;
    public static int cciParam = 14;
    public static int cciParam1 = 14;
    public static int cciPeriod = 0;
    public static ArrayList<String> CFC_FILE_CODES = new ArrayList<>();
    /**
     * Holds OptionRuleBean values keyed by text, the same types as vg, optionRuleCache and
     * optionRuleById, in a separate map.
     */
    public static Map<String, OptionRuleBean> changePriceMap = new ConcurrentHashMap<>();
    public static int chartReservedHeight = 0;
    public static int chartTopOffset = 0;
    public static boolean checkPermissionFlag = false;
    /**
     * classCaptions, newsMap, stockCaptions and topNewsMap each map text to
     * MobileNewsCaptionBeanJson in separate concurrent maps.
     */
    public static Map<String, MobileNewsCaptionBeanJson> classCaptions = new ConcurrentHashMap<>();
    public static String classEntries = "";
    public static String classGroups = "";
    public static Map<String, String> classPairs = new ConcurrentHashMap<>();
    /**
     * Holds its own name as text, as do many key fields here; the value, not the field name, is
     * what any lookup sees.
     */
    public static String CLIENT_ID = "CLIENT_ID";
    public static String[] closeItems = new String[]{};
    public static String[] closeWithoutTodayItems = new String[]{};
    public static String[] closeWithTodayItems = new String[]{};
    public static String CLOUD_PUSH_EVENT = "CLOUD_PUSH_EVENT";
    public static boolean cloudEnabled = false;
    public static boolean cloudIndexEnabled = false;
    public static boolean cloudIndexParamEnabled = false;
    public static String cloudSite = "";
    public static boolean cloudSyncEnabled = false;
    public static Map<String, String> codeToContractKey = new ConcurrentHashMap<>();
    public static boolean collectNeedsLogin = false;
    public static String[] columnTitlesFirstPage = new String[]{};
    public static String[] columnTitlesSecondPage = new String[]{};
    public static Map<String, String> combinationContracts = new ConcurrentHashMap<>();
    /**
     * Maps text to ProductInfo; concurrent, so single calls need no outside locking.
     */
    public static Map<String, ProductInfo> commodities = new ConcurrentHashMap<>();
    public static String commonEventKey = "protocolOthersEvent";
    public static Timer commonTimer = new Timer();
    public static Map<String, String> companyConfigs = new ConcurrentHashMap<>();
    /**
     * Uses a fully qualified type name instead of an import; the map itself is concurrent.
     */
    public static Map<String, com.dorrazo.bamboo.bizlogic.data.CompanyItem> companyMap = new ConcurrentHashMap<>();
    public static String[] condiEnabledKeys = new String[]{};
    public static String[] condiLimitItems = new String[]{};
    public static String[] condiTimeSetItems = new String[]{};
    public static String[] condiTimeValues = new String[]{};
    /**
     * CONDITION_LIST_TARGET holds the same text as KEY_STOP_LOSS_ORDER, ge, tradeEventAction and
     * tradeEventKey.
     */
    public static String CONDITION_LIST_TARGET = "stopLossOrderEvent";
    /**
     * CONDITION_ORDER_TARGET matches KEY_CONDITION_INSERT, EVENT_TRADE, TRADE_RELATED_EVENT and
     * tradeProtocolKey by text.
     */
    public static String CONDITION_ORDER_TARGET = "conditionInsertEvent";
    public static String[] CONDITION_TAB_FLAGS = new String[]{};
    public static boolean conditionEnabled = false;
    public static String conditionPageTag = "protocolOthersEvent";
    public static int conditionServerType = 0;
    public static String connectedBrokerCode = "";
    public static Map<String, String> contractCodeKeyMap = new ConcurrentHashMap<>();
    public static Map<String, String> contractDetails = new ConcurrentHashMap<>();
    public static Map<String, String> contractExtendInfo = new ConcurrentHashMap<>();
    public static String contractFileName = "contractFileName";
    public static Map<String, Integer> contractInfoMap = new ConcurrentHashMap<>();
    public static String contractKeyPrefix = "";
    public static Map<String, String> contractKeyToInfo = new ConcurrentHashMap<>();
    public static Map<String, String> contractNameMap = new ConcurrentHashMap<>();
    public static Map<String, String> contractNameToKey = new ConcurrentHashMap<>();
    public static boolean contractQueryEnabled = false;
    /**
     * The outer map is concurrent; its LinkedHashMap values keep insertion order but are not
     * synchronized.
     */
    public static Map<String, LinkedHashMap<String, Object>> contractsByMarket = new ConcurrentHashMap<>();
    public static String contractSpPrefix = "";
    /**
     * contractVersion and contractSubVersion, like the extendContract pair further down, start at
     * 0.
     */
    public static int contractSubVersion = 0;
    public static Map<String, String> contractTypeOneKeys = new ConcurrentHashMap<>();
    public static int contractVersion = 0;
    public static boolean coveredEnabled = false;
    public static boolean crashReportEnabled = false;
    /**
     * crParam1 is 26 and crParam2 to 5 run 5, 10, 20, 40, the same four as indicatorParam92 to 95.
     */
    public static int crParam1 = 26;
    public static int crParam2 = 5;
    public static int crParam3 = 10;
    public static int crParam4 = 20;
    public static int crParam5 = 40;
    public static String CTP_SERVICE_MODEL = "";
    public static Map<String, String> ctpContractMap = new ConcurrentHashMap<>();
    /**
     * Account and password texts start empty; several look alike in role (currentPassword and
     * currentAccountPassword, currentQuoteAccount and quoteAccount) but each is separate, so a
     * value set in one is not visible through another.
     */
    public static String currentAccount = "";
    public static String currentAccountName = "";
    public static String currentAccountPassword = "";
    public static String currentPassword = "";
    public static String currentQuoteAccount = "";
    public static String currentQuotePassword = "";
    public static String currentServerId = "";
    public static int currentServerType = 0;
    public static int currentServiceType = 0;
    /**
     * "takeOrderEvent" is shared by this field and many others below, dealSummaryTarget,
     * KEY_TAKE_ORDER, ORDER_LIST_EVENT and SUBJECT_TRADE among them.
     */
    public static String currentTradeTag = "takeOrderEvent";
    public static String customCompanyIds = "";
    public static Map<String, String> customContractCodes = new ConcurrentHashMap<>();
    public static Map<String, String> customContractInfos = new ConcurrentHashMap<>();
    public static Map<String, String> customContractKeys = new ConcurrentHashMap<>();
    public static boolean customKeyboardEnabled = false;
    public static int customScreenHeight = 0;
    /**
     * CYCLE_TOP_NAME and cycleList are separate empty lists.
     */
    public static ArrayList<String> CYCLE_TOP_NAME = new ArrayList<>();
    public static ArrayList<String> cycleList = new ArrayList<>();
    public static boolean darkModeSupported = false;
    public static String dataEventType = "protocolOthersEvent";
    /**
     * ddiParam1 to 4 are 13, 30, 10, 5, which also appear in order as indicatorParam97 to 100.
     */
    public static int ddiParam1 = 13;
    public static int ddiParam2 = 30;
    public static int ddiParam3 = 10;
    public static int ddiParam4 = 5;
    public static String dealSummaryTarget = "takeOrderEvent";
    public static boolean debugEnabled = false;
    /**
     * DEFAULT_HAND_NUM is "1" while defaultHandNum starts empty; they are distinct fields.
     */
    public static String DEFAULT_HAND_NUM = "1";
    public static String DEFAULT_NOTE = "";
    public static String DEFAULT_ORDER_PRICE_TYPE = "";
    public static int DEFAULT_ROW_COUNT = 0;
    public static String[] DEFAULT_TAB_KEYS = new String[]{};
    public static boolean defaultAccountInfoFlag = false;
    public static String defaultAccountName = "";
    public static String defaultAccountPwd = "";
    public static Map<String, FutureInterfaceBean> defaultCompanies = new ConcurrentHashMap<>();
    /**
     * defaultTradeVolColumns and defaultUpDownColumns below are initialized to these very arrays,
     * not copies: writing an element through either name changes what the other shows, while
     * assigning a new array to one name leaves the other pointing at the old one.
     */
    public static String[] defaultFuturesTradeVolColumns = new String[]{"cjl", "ccl"};
    public static String[] defaultFuturesUpDownColumns = new String[]{"zd", "zf"};
    public static String defaultHandNum = "";
    public static int defaultHighLowPercent = 0;
    public static String defaultLevel = "";
    public static String defaultMarketKey = "defaultMarketKey";
    public static String defaultOptionIp = "";
    public static int defaultOptionPort = 0;
    /**
     * defaultOrderVol, defaultOrderVolText, defaultOrderVolume and defaultVolString all start as
     * "1", each in its own field.
     */
    public static String defaultOrderVol = "1";
    public static String defaultOrderVolText = "1";
    public static String defaultOrderVolume = "1";
    public static String defaultPriceModeKey = "defaultPriceModeKey";
    public static int defaultRangeParam1 = 0;
    public static int defaultRangeParam2 = 0;
    /**
     * The stock defaults keep zd and zf for up-down like futures, but pair cjl with cje instead of
     * ccl for volume columns.
     */
    public static String[] defaultStockTradeVolColumns = new String[]{"cjl", "cje"};
    public static String[] defaultStockUpDownColumns = new String[]{"zd", "zf"};
    /**
     * The shared array is fixed at class load; this field does not follow if
     * defaultFuturesTradeVolColumns is later reassigned.
     */
    public static String[] defaultTradeVolColumns = defaultFuturesTradeVolColumns;
    public static String defaultTradingPass = "";
    public static String defaultTradingUser = "";
    public static String[] defaultUpDownColumns = defaultFuturesUpDownColumns;
    public static String defaultVolString = "1";
    public static boolean deferLoginEvent = false;
    public static boolean deleteAccountInfoFlag = false;
    public static String developerId = "";
    public static int deviceFlag = 0;
    public static boolean deviceInfoEnabled = false;
    public static ArrayList<BackServerIpBean> dimIpList = new ArrayList<>();
    public static boolean disableAutoHide = false;
    public static String[] disabledOpenCloseItems = new String[]{};
    /**
     * Another code,label table: unlike triggerPriceTypeOptions it has code 2, for open trigger,
     * and no -999, and code 7's label reads differently, so swapping one table for the other
     * changes what appears for some codes.
     */
    public static String[] DISPLAY_VALUES = new String[]{"0,排队价", "1,对手价", "2,开盘触发", "3,超价", "4,市价", "6,最新价", "7,画线价格", "8,买一", "9,卖一", "10,涨停", "11,跌停", "12,触发价"};
    public static int dkxParam = 10;
    public static int dkxParam1 = 10;
    public static int dkxPeriod = 0;
    public static String[] dlOrderPriceItems = new String[]{};
    public static int dmaParam1 = 10;
    public static int dmaParam2 = 50;
    public static int dmaParam3 = 10;
    public static int dmiParam1 = 14;
    public static int dmiParam2 = 6;
    public static int donchianParam1 = 20;
    public static int donchianParam2 = 20;
    /**
     * Text forms, separate from the int donchianParam1 and donchianParam2.
     */
    public static String donchianX1 = "";
    public static String donchianX2 = "";
    public static String downloadEventKey = "UPDATE_EVENT";
    public static int dPeriod = 0;
    public static boolean drawLineColorModified = false;
    public static String DYNAMIC_QUOTE_ACTION = "DYNAMIC_QUOTE_ACTION";
    public static boolean eCloudLogin = false;
    /**
     * EMA2_PARAM_1 to 8 all start at 0, while ema2Cycle, ema2Param and ema2Period each run 5, 10,
     * 20, 40, 60, 0, 0, 0; these are four independent sets of eight ints.
     */
    public static int EMA2_PARAM_1 = 0;
    public static int EMA2_PARAM_2 = 0;
    public static int EMA2_PARAM_3 = 0;
    public static int EMA2_PARAM_4 = 0;
    public static int EMA2_PARAM_5 = 0;
    public static int EMA2_PARAM_6 = 0;
    public static int EMA2_PARAM_7 = 0;
    public static int EMA2_PARAM_8 = 0;
    public static int ema2Cycle1 = 5;
    public static int ema2Cycle2 = 10;
    public static int ema2Cycle3 = 20;
    public static int ema2Cycle4 = 40;
    public static int ema2Cycle5 = 60;
    public static int ema2Cycle6 = 0;
    public static int ema2Cycle7 = 0;
    public static int ema2Cycle8 = 0;
    public static int ema2Param1 = 5;
    public static int ema2Param2 = 10;
    public static int ema2Param3 = 20;
    public static int ema2Param4 = 40;
    public static int ema2Param5 = 60;
    public static int ema2Param6 = 0;
    public static int ema2Param7 = 0;
    public static int ema2Param8 = 0;
    public static int ema2Period1 = 5;
    public static int ema2Period2 = 10;
    public static int ema2Period3 = 20;
    public static int ema2Period4 = 40;
    public static int ema2Period5 = 60;
    public static int ema2Period6 = 0;
    public static int ema2Period7 = 0;
    public static int ema2Period8 = 0;
    /**
     * emaParam is text while emaPeriod is an int; they are not linked.
     */
    public static String emaParam = "";
    public static int emaPeriod = 0;
    public static int envParam1 = 14;
    public static int envParam2 = 6;
    /**
     * Many event names in this run hold "protocolOthersEvent"; EVENT_TRADE_LOG_UPDATE equals
     * KEY_TRADING_LOG and EVENT_STOCK_CONDITION holds the take-order text, so a field's name does
     * not tell which value it carries.
     */
    public static String EVENT_ACTION = "protocolOthersEvent";
    public static String EVENT_CLOUD_WARNING = "protocolOthersEvent";
    public static String EVENT_DOWNLOAD_STATE = "UPDATE_EVENT";
    public static String EVENT_OPEN_CLOUD_EXIT = "EVENT_OPEN_CLOUD_EXIT";
    public static String EVENT_PROTOCOL_OTHERS = "protocolOthersEvent";
    public static String EVENT_STOCK_CONDITION = "takeOrderEvent";
    public static String EVENT_TRADE = "conditionInsertEvent";
    public static String EVENT_TRADE_LOG_UPDATE = "KEY_TRADING_LOG";
    public static String EVENT_UPDATE_STATE = "UPDATE_EVENT";
    public static String EVENT_WARNING_LIST_REFRESH = "protocolOthersEvent";
    public static String EVENT_WARNING_REFRESH = "protocolOthersEvent";
    public static String EVENT_WARNING_RESULT = "WARNING_EVENT_NAME";
    public static boolean eventEnabled = false;
    public static String eventKey = "eventKey";
    public static String eventServiceId = "protocolOthersEvent";
    public static String eventTag = "fundDetailsEvent";
    public static Map<String, String> excludedContracts = new ConcurrentHashMap<>();
    public static String expireCheckKey = "expireCheckKey";
    /**
     * expmaCycle and expmaParam are two separate sets with the same 5, 10, 20, 40, 60, 0, 0, 0
     * values as the ma, sma, trma and tsma sets.
     */
    public static int expmaCycle1 = 5;
    public static int expmaCycle2 = 10;
    public static int expmaCycle3 = 20;
    public static int expmaCycle4 = 40;
    public static int expmaCycle5 = 60;
    public static int expmaCycle6 = 0;
    public static int expmaCycle7 = 0;
    public static int expmaCycle8 = 0;
    public static int expmaParam1 = 5;
    public static int expmaParam2 = 10;
    public static int expmaParam3 = 20;
    public static int expmaParam4 = 40;
    public static int expmaParam5 = 60;
    public static int expmaParam6 = 0;
    public static int expmaParam7 = 0;
    public static int expmaParam8 = 0;
    public static int extendContractSubVersion = 0;
    public static int extendContractVersion = 0;
    /**
     * Upper-case like a constant, but a mutable concurrent map that any code can fill.
     */
    public static Map<String, String> EXTENDED_QUOTE_CONTRACTS = new ConcurrentHashMap<>();
    public static boolean extendedColumnsEnabled = false;
    public static boolean extendedOptionsEnabled = false;
    public static Map<String, String> extraCodeTable = new ConcurrentHashMap<>();
    public static Map<String, String> extraContractMap = new ConcurrentHashMap<>();
    public static int extraLayoutHeight = 0;
    public static int extraOffset = 0;
    public static int extremeLabelRangePercent = 0;
    public static Map<String, String> fastIncreasingExcluded = new ConcurrentHashMap<>();
    public static String fastOrderPriceModeKey = "fastOrderPriceModeKey";
    public static Map<String, String> fastWarningExcludedMap = new ConcurrentHashMap<>();
    public static String filterAccount = "";
    public static Map<String, String> fixedContractNames = new ConcurrentHashMap<>();
    public static boolean fixLoginEnabled = true;
    /**
     * Four independent flags named for bits 0, 1, 2 and 4; they are separate booleans, not one
     * packed int.
     */
    public static boolean flagBit0 = false;
    public static boolean flagBit1 = false;
    public static boolean flagBit2 = false;
    public static boolean flagBit4 = false;
    public static boolean floatGainLossEnabled = false;
    public static boolean flowRechargeEnabled = false;
    public static boolean followSystemTheme = false;
    public static boolean forceFullMabiao = false;
    public static String foreignTradePageKey = "foreignTradePageEvent";
    public static boolean fullMoneyFlag = false;
    public static String fundDetailEventType = "fundDetailsEvent";
    public static String fundEventType = "fundEventType";
    public static String fundsSumEvent = "fundsSumEvent";
    public static Map<String, FutureInterfaceBean> futureBeanMap = new ConcurrentHashMap<>();
    public static Map<String, FutureInterfaceBean> futureCompanyMap = new ConcurrentHashMap<>();
    public static Map<String, String> futureInfoMap = new ConcurrentHashMap<>();
    public static Map<String, FutureInterfaceBean> futureInterfaces = new ConcurrentHashMap<>();
    public static boolean futuresCircleEnabled = false;
    public static String[] futuresColumnKeys = new String[]{};
    public static Map<String, FutureInterfaceBean> futuresCompanyMap = new ConcurrentHashMap<>();
    public static boolean futuresEnabled = false;
    public static Map<String, FutureInterfaceBean> futureServers = new ConcurrentHashMap<>();
    public static String futuresQuoteIp = "";
    public static int futuresQuotePort = 0;
    public static boolean futuresRingEnabled = false;
    public static String futuresServerInfo = "";
    public static String[] futuresToggleColumns = new String[]{};
    public static ArrayList<String> futuresTypes = new ArrayList<>();
    public static String g36Address = "";
    public static String[] galleryFlags = new String[]{};
    public static String ge = "stopLossOrderEvent";
    public static String GET_FILE_REQ_ID = "GET_FILE_REQ_ID";
    public static Map<String, String> groupMap = new ConcurrentHashMap<>();
    public static boolean hasConditionOrder = false;
    public static String hasDoneFileName = "hasDoneFileName";
    public static boolean hasIpv6 = false;
    public static boolean hasPoundage = false;
    public static int hclParam = 10;
    public static int hclParam1 = 10;
    public static int hclPeriod = 0;
    /**
     * he holds the same text as KEY_CONDI_LOSE_BEFORE and tradeEvent.
     */
    public static String he = "condiLoseBeforeEvent";
    public static boolean hideAccountFunctions = false;
    public static boolean hideAds = false;
    public static boolean hidePopupsOnFocus = false;
    public static String highlightKeywords = "";
    public static int highLowPercent = 0;
    public static Map<String, String> historyDataCache = new ConcurrentHashMap<>();
    public static Map<String, String> historyDaysCache = new ConcurrentHashMap<>();
    /**
     * Integer values; get returns null for an absent key, so unboxing that result straight into an
     * int throws NullPointerException.
     */
    public static Map<String, Integer> historyDayStarts = new ConcurrentHashMap<>();
    public static String historyFileName = "historyFileName";
    public static Map<String, String> historyRequestKeys = new ConcurrentHashMap<>();
    public static String homeKeyAction = "homeKeyAction";
    public static String IGNORED_VERSION_KEY = "IGNORED_VERSION_KEY";
    public static String ignoreVersionKey = "ignoreVersionKey";
    public static String[] indicatorConfigs = new String[]{};
    public static boolean infoCollectEnabled = false;
    public static String inputQuoteAccount = "";
    public static String inputQuotePassword = "";
    public static Map<String, FutureInterfaceBean> interfaceBeanMap = new ConcurrentHashMap<>();
    public static Map<String, FutureInterfaceBean> interfaceConfigs = new ConcurrentHashMap<>();
    /**
     * ipConnectIndex is text while ipConnectCount and ipConnectMode are ints.
     */
    public static int ipConnectCount = 0;
    public static String ipConnectIndex = "";
    public static int ipConnectMode = 0;
    public static Map<String, String> ipErrorMap = new ConcurrentHashMap<>();
    public static boolean ipFallbackEnabled = false;
    public static Map<String, String> ipInfoMap = new ConcurrentHashMap<>();
    public static boolean ipListReady = false;
    public static String ipMode = "";
    public static boolean ipPopupPending = false;
    public static boolean ipPopupShowing = false;
    public static boolean ipSelected = false;
    public static String ipStackType = "";
    public static boolean ipv6Enabled = false;
    public static boolean ipv6Supported = false;
    public static String ipVersionFlag = "";
    /**
     * The is-flags from here down all start false and are independent; several look alike
     * (isStock, isStockMarket, isStockTrade, isStockTrading, isStockVersion), but setting one
     * leaves the rest unchanged.
     */
    public static boolean isAccountSwitching = false;
    public static boolean isChargeEnabled = false;
    public static boolean isCloudPermission = false;
    public static boolean isConditionDisabled = false;
    public static boolean isConnectingControlMonitor = false;
    public static boolean isContractCacheMode = false;
    public static boolean isCovered50Etf = false;
    public static boolean isCustomBuild = false;
    public static boolean isEditTextGroupEnabled = false;
    public static boolean isEmbeddedMode = false;
    public static boolean isEtfOptionTrade = false;
    public static boolean isFingerprintLogin = false;
    public static boolean isFixedVolumeMode = false;
    public static boolean isFloatingMode = false;
    public static boolean isFutureMode = false;
    public static boolean isFuturesChannel = false;
    public static boolean isFutureSimulation = false;
    public static boolean isGeneralChannel = false;
    public static boolean isLandscape = false;
    public static boolean isLocalConditionSync = false;
    public static boolean isLocalIpUsed = false;
    public static boolean isMarginMode = false;
    public static boolean isMiddlePlatformTrial = false;
    public static boolean isNewShFlagMode = false;
    public static boolean isNewTradeMode = false;
    public static boolean isOfflineMode = false;
    public static boolean isOptionMode = false;
    public static boolean isOptionTrade = false;
    public static boolean isPromptDisabled = false;
    public static boolean isQhqEnabled = false;
    public static boolean isRealTradeLogin = false;
    public static boolean isRememberLogin = false;
    public static boolean isRestrictedVersion = false;
    public static boolean isSecurities = false;
    public static boolean isSecuritiesVersion = false;
    public static boolean isServerSelected = false;
    public static boolean isSimulationLogin = false;
    public static boolean isSpecialBroker = false;
    public static boolean isSpecialVersion = false;
    public static boolean isStock = false;
    public static boolean isStockLogin = false;
    public static boolean isStockMarket = false;
    public static boolean isStockTrade = false;
    public static boolean isStockTrading = false;
    public static boolean isStockVersion = false;
    public static boolean isSwitchedAccount = false;
    public static boolean isThirdParty = false;
    public static boolean isTrialMode = false;
    public static boolean isUnifiedTrade = false;
    public static boolean isUsStock = false;
    public static boolean isZhongtaiTest = false;
    public static int itemHeight = 0;
    public static int jPeriod = 0;
    /**
     * kdjParam1 to 3 and kdParam1 to 3 hold the same 9, 3, 3 in separate fields.
     */
    public static int kdjParam1 = 9;
    public static int kdjParam2 = 3;
    public static int kdjParam3 = 3;
    public static int kdParam1 = 9;
    public static int kdParam2 = 3;
    public static int kdParam3 = 3;
    public static boolean keepCurrentCompany = false;
    /**
     * Most KEY_ texts equal their own names, but several hold event names instead;
     * KEY_CHANGE_PASSWORD, KEY_CONDI_LOSE_ADD, KEY_CONDI_LOSE_MOD and KEY_SECURITY_LOCK all hold
     * "condiLoseEvent", so a lookup by value cannot separate them.
     */
    public static String KEY_APK_MD5 = "KEY_APK_MD5";
    public static String KEY_BILL = "billEvent";
    public static String KEY_BIND_VERIFY = "protocolOthersEvent";
    public static String KEY_CHANGE_PASSWORD = "condiLoseEvent";
    public static String KEY_CLOUD_PUSH = "protocolOthersEvent";
    public static String KEY_CONDI_LOSE_ADD = "condiLoseEvent";
    public static String KEY_CONDI_LOSE_BEFORE = "condiLoseBeforeEvent";
    public static String KEY_CONDI_LOSE_MOD = "condiLoseEvent";
    public static String KEY_CONDITION_INSERT = "conditionInsertEvent";
    public static String KEY_FAST_PRICE_TYPE = "KEY_FAST_PRICE_TYPE";
    public static String KEY_FAST_QUOTE_PRICE_TYPE = "KEY_FAST_QUOTE_PRICE_TYPE";
    public static String KEY_FUND_DETAILS = "fundDetailsEvent";
    public static String KEY_FUNDS_SUM = "fundsSumEvent";
    public static String KEY_IGNORED_VERSION = "KEY_IGNORED_VERSION";
    public static String KEY_INSTALL_TIME = "KEY_INSTALL_TIME";
    public static String KEY_MARKET_OPTION = "KEY_MARKET_OPTION";
    public static String KEY_OPTION_EXERCISE = "optionExerciseEvent";
    public static String KEY_OPTION_IP = "KEY_OPTION_IP";
    public static String KEY_OPTION_NET_TYPE = "KEY_OPTION_NET_TYPE";
    public static String KEY_OPTION_STRATEGY = "optionStrategyEvent";
    public static String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";
    public static String KEY_PATCH_FAIL_TIME = "KEY_PATCH_FAIL_TIME";
    public static String KEY_QIHUO_IP = "KEY_QIHUO_IP";
    public static String KEY_QIHUO_NET_TYPE = "KEY_QIHUO_NET_TYPE";
    public static String KEY_SECURITY_LOCK = "condiLoseEvent";
    public static String KEY_SERVICE_EVENT = "KEY_SERVICE_EVENT";
    public static String KEY_SESSION_TIME = "KEY_SESSION_TIME";
    public static String KEY_SMS_CERTIFICATION = "KEY_SMS_CERTIFICATION";
    public static String KEY_SPLASH_ENABLED = "KEY_SPLASH_ENABLED";
    public static String KEY_STOCK_IP = "KEY_STOCK_IP";
    public static String KEY_STOCK_NET_TYPE = "KEY_STOCK_NET_TYPE";
    public static String KEY_STOP_LOSS_ORDER = "stopLossOrderEvent";
    public static String KEY_TAKE_ORDER = "takeOrderEvent";
    public static String KEY_TRADE_IP = "KEY_TRADE_IP";
    public static String KEY_TRADE_NET_TYPE = "KEY_TRADE_NET_TYPE";
    public static String KEY_TRADING_LOG = "KEY_TRADING_LOG";
    public static String KEY_TRADING_LOGIN = "KEY_TRADING_LOGIN";
    /**
     * KEY_TRANSFER_HKEX holds the same text as KEY_FUNDS_SUM, fundsSumEvent and
     * tradeRelatedEventName.
     */
    public static String KEY_TRANSFER_HKEX = "fundsSumEvent";
    public static String KEY_TRANSFER_MONEY = "transferMoneyEvent";
    public static String KEY_UPDATE_REMIND = "KEY_UPDATE_REMIND";
    public static String KEY_UPGRADE_LEVEL = "KEY_UPGRADE_LEVEL";
    public static String KEY_UPGRADE_SCORE = "KEY_UPGRADE_SCORE";
    public static String KEY_VERIFY_CODE = "protocolOthersEvent";
    public static String KEYBOARD_STAT_KEY = "KEYBOARD_STAT_KEY";
    /**
     * Starts empty, while KEYBOARD_STAT_KEY holds its own name.
     */
    public static String KEYBOARD_STAT_KEY_ALT = "";
    /**
     * The outer map is concurrent; the ArrayList values are not synchronized.
     */
    public static Map<String, ArrayList<String>> keyWordNewsIds = new ConcurrentHashMap<>();
    public static String KLINE_S_UTC_KEY = "KLINE_S_UTC_KEY";
    public static Map<String, String> KNOWN_CONTRACTS = new ConcurrentHashMap<>();
    public static int kPeriod = 0;
    public static String[] labelArray = new String[]{};
    public static int lastRememberNum = 0;
    /**
     * A plain HashMap of ChannelInfo, separate from channelInfoMap above.
     */
    public static HashMap<String, ChannelInfo> linkMap = new HashMap<>();
    public static Map<String, CategoryBean> linkTypeGroups = new ConcurrentHashMap<>();
    public static String[] localizedPairs = new String[]{};
    public static ArrayList<String> localReqIds = new ArrayList<>();
    /**
     * No initializer, so it is null, unlike the text fields around it that start empty.
     */
    public static String locationName;
    public static String loginAccount = "";
    public static String loginDate = "";
    public static String loginResultType = "protocolOthersEvent";
    public static String loginServerCode = "";
    public static int loginState = 0;
    public static String loginStatusKey = "protocolOthersEvent";
    public static Map<String, String> loginTimeMap = new ConcurrentHashMap<>();
    public static String LOGO_TIMER_EVENT = "UPDATE_EVENT";
    public static String logoEventKey = "UPDATE_EVENT";
    public static int LON_PARAM = 0;
    public static int lonParam = 10;
    public static int lonParam1 = 10;
    public static int lonPeriod = 0;
    public static String[] lossWinItems = new String[]{};
    public static String MABIAO_KEY = "protocolOthersEvent";
    public static String MABIAO_RECEIVER_ACTION = "protocolOthersEvent";
    public static String mabiaoEventKey = "protocolOthersEvent";
    public static String mabiaoProtocol = "protocolOthersEvent";
    /**
     * macdLongPeriod, macdShortPeriod and macdSignalPeriod start at 0 and are separate from
     * macdParam1 to 3, which hold 12, 26, 9.
     */
    public static int macdLongPeriod = 0;
    public static int macdParam1 = 12;
    public static int macdParam2 = 26;
    public static int macdParam3 = 9;
    public static int macdShortPeriod = 0;
    public static int macdSignalPeriod = 0;
    public static int maCycle1 = 5;
    public static int maCycle2 = 10;
    public static int maCycle3 = 20;
    public static int maCycle4 = 40;
    public static int maCycle5 = 60;
    public static int maCycle6 = 0;
    public static int maCycle7 = 0;
    public static int maCycle8 = 0;
    public static float magnifierGap = 0f;
    public static float magnifierMargin = 0f;
    public static int magnifierYOffset = 0;
    public static ArrayList<BackServerIpBean> maiBanIpList = new ArrayList<>();
    public static boolean manualLogout = false;
    public static int maParam1 = 5;
    public static int maParam2 = 10;
    public static int maParam3 = 20;
    public static int maParam4 = 40;
    public static int maParam5 = 60;
    public static int maParam6 = 0;
    public static int maParam7 = 0;
    public static int maParam8 = 0;
    public static String MARKET_ACCOUNT_WEB_EVENT = "protocolOthersEvent";
    /**
     * MARKET_BEANS, marketBeans and marketList are three separate empty lists of MarketBean, plain
     * ArrayLists and not synchronized.
     */
    public static ArrayList<MarketBean> MARKET_BEANS = new ArrayList<>();
    public static String MARKET_EVENT_TAG = "protocolOthersEvent";
    public static String MARKET_NOTICE_ACTION = "NOTICE_UPDATE_EVENT";
    public static String MARKET_OPTION_REFRESH = "MARKET_OPTION_REFRESH";
    public static boolean marketAccountLoaded = false;
    public static String marketAccountName = "";
    public static String marketAccountPassword = "";
    public static String marketAction = "marketAction";
    /**
     * Declared as ConcurrentMap, so only that interface's methods are visible without a cast;
     * thirdAddressFailTimes further down is declared the same way.
     */
    public static ConcurrentMap<String, Long> marketAddressFailTimes = new ConcurrentHashMap<>();
    public static ArrayList<MarketBean> marketBeans = new ArrayList<>();
    public static String marketEventTag = "protocolOthersEvent";
    public static String marketEventType = "marketEventType";
    public static ArrayList<MarketBean> marketList = new ArrayList<>();
    public static String marketOptionAction = "marketOptionAction";
    public static String marketOptionEventKey = "marketOptionEventKey";
    public static String marketOptionMenuPoint = "marketOptionMenuPoint";
    public static String marketPassword = "";
    public static String marketProtocolKey = "protocolOthersEvent";
    public static String marketServerAddress = "";
    public static String marketServerIp = "";
    public static Map<String, String> marketTypeOverrides = new ConcurrentHashMap<>();
    public static String marketUser = "";
    public static String matchRules = "";
    public static int MAX_DETAIL_COUNT = 0;
    public static int MI_PARAM = 0;
    public static int MIKE_PARAM = 0;
    public static int mikeParam = 12;
    public static int mikeParam1 = 12;
    public static int mikePeriod = 0;
    public static int miParam = 12;
    public static int miParam1 = 12;
    public static int miPeriod = 0;
    public static String MOBILE_Q_CALENDER_REQ = "protocolOthersEvent";
    public static String monitorFlag = "";
    public static boolean monitorRequested = false;
    public static int monitorState = 0;
    /**
     * mtmParam1 and mtmParam2 are both 6; mtmParamN and mtmParamN1 are separate text fields
     * starting empty.
     */
    public static int mtmParam1 = 6;
    public static int mtmParam2 = 6;
    public static String mtmParamN = "";
    public static String mtmParamN1 = "";
    public static ArrayList<String> multiCycleList = new ArrayList<>();
    /**
     * A concurrent map with ArrayList values, separate from pendingLists, which has the same type,
     * and from the synchronized parcelableListMap.
     */
    public static Map<String, ArrayList<Parcelable>> multiFrameCache = new ConcurrentHashMap<>();
    public static int mvParam1 = 10;
    public static int mvParam2 = 20;
    public static String mvParamM = "";
    public static String mvParamN = "";
    public static boolean needPasswordSafetyHint = false;
    public static boolean needRiskAgreement = false;
    public static boolean needSelectServer = false;
    public static int netType = 0;
    public static String networkParam = "";
    public static String networkStatusEvent = "protocolOthersEvent";
    public static int networkType = 0;
    public static String newsAction = "newsAction";
    public static Map<String, String> newsCache = new ConcurrentHashMap<>();
    public static Map<String, String> newsCaptionMap = new ConcurrentHashMap<>();
    public static Map<String, Object> newsClasses = new ConcurrentHashMap<>();
    public static String newsContentAction = "protocolOthersEvent";
    public static String newsContentEventTag = "protocolOthersEvent";
    public static Map<String, NewsCommentBean> newsContentMap = new ConcurrentHashMap<>();
    public static Map<String, String> newsContents = new ConcurrentHashMap<>();
    public static String newsEventKey = "protocolOthersEvent";
    public static ArrayList<String> newsIdsByKeyword = new ArrayList<>();
    public static String newsListEventTag = "newsAction";
    public static Map<String, MobileNewsCaptionBeanJson> newsMap = new ConcurrentHashMap<>();
    public static String[] newsWarningItems = new String[]{};
    public static String[] newsWarningSelected = new String[]{};
    public static String[] newsWarningSelection = new String[]{};
    public static String newTinkerId = "";
    public static String NOTICE_EVENT_ID = "protocolOthersEvent";
    public static String NOTICE_LIST_CHANGED = "protocolOthersEvent";
    public static String NOTICE_PAGE_CHANGED = "protocolOthersEvent";
    public static String NOTICE_REFRESH_ACTION = "protocolOthersEvent";
    public static String NOTICE_REFRESH_EXTRA = "protocolOthersEvent";
    public static String NOTICE_REFRESH_MAIN = "protocolOthersEvent";
    public static String NOTICE_REFRESH_SIDE = "protocolOthersEvent";
    public static String NOTICE_STATE_CHANGED = "NOTICE_UPDATE_EVENT";
    public static String NOTICE_UPDATE_EVENT = "NOTICE_UPDATE_EVENT";
    public static String NOTICE_VIEW_CHANGED = "protocolOthersEvent";
    public static String noticeRefreshEvent = "NOTICE_UPDATE_EVENT";
    public static ArrayList<String> oldNewsSelected = new ArrayList<>();
    public static String[] openCloseItems = new String[]{};
    public static String[] openCloseItemsAlt = new String[]{};
    public static String[] openCloseItemsWithToday = new String[]{};
    public static String openHandNum = "";
    public static boolean openStoplossAlwaysEnabled = false;
    public static String[] opivolIndexes = new String[]{};
    public static String OPTION_EXERCISE_EVENT = "optionExerciseEvent";
    public static String OPTION_QUOTE_REQUEST_EVENT = "protocolOthersEvent";
    public static boolean optionalColumnEnabled = false;
    public static boolean optionAutoRelogin = false;
    /**
     * The option code maps here differ in name and value type; each is a separate concurrent map,
     * and those with list values leave the lists themselves unsynchronized.
     */
    public static Map<String, OptionCodeBean> optionCodeBeans = new ConcurrentHashMap<>();
    public static Map<String, OptionCodeBean> optionCodeById = new ConcurrentHashMap<>();
    public static Map<String, ArrayList<OptionCodeBean>> optionCodes = new ConcurrentHashMap<>();
    public static Map<String, ArrayList<OptionCodeBean>> optionCodesByRuleKey = new ConcurrentHashMap<>();
    public static boolean optionConnectPending = false;
    public static Map<String, String> optionContractKeyMap = new ConcurrentHashMap<>();
    public static Map<String, String> optionContractKeys = new ConcurrentHashMap<>();
    public static Map<String, String> optionContractMap = new ConcurrentHashMap<>();
    public static Map<String, String> optionContracts = new ConcurrentHashMap<>();
    public static String optionEvent = "optionEvent";
    public static String optionEventName = "protocolOthersEvent";
    public static String optionEventType = "optionEventType";
    public static String optionFailTimes = "";
    /**
     * Null until assigned; reading its members before then throws NullPointerException.
     */
    public static HearBeatReqTBean optionHeartbeatInfo = null;
    public static String optionHost = "";
    public static Map<String, String> optionIdByCode = new ConcurrentHashMap<>();
    public static Map<String, String> optionInfoMap = new ConcurrentHashMap<>();
    public static String optionIp = "";
    public static String optionIpKey = "optionIpKey";
    public static int optionIpNetType = 0;
    public static Map<String, String> optionKeyMap = new ConcurrentHashMap<>();
    public static boolean optionLoggedIn = false;
    public static boolean optionLoginByInput = false;
    public static String optionLoginName = "optionLoginName";
    public static String optionLoginPassword = "";
    public static String optionMabiaoName = "protocolOthersEvent";
    public static String optionMarketName = "protocolOthersEvent";
    public static Map<String, String> optionMinflagContracts = new ConcurrentHashMap<>();
    public static boolean optionMode = false;
    public static Map<String, String> optionNameMap = new ConcurrentHashMap<>();
    public static int optionNetType = 0;
    public static String optionNetTypeKey = "optionNetTypeKey";
    public static String optionOrderPageKey = "optionOrderPageEvent";
    public static int optionPort = 0;
    public static int optionPortQiquan = 0;
    public static String optionPositionPageKey = "optionPositionPageEvent";
    public static String optionProtocolEvent = "protocolOthersEvent";
    public static String optionQuoteAction = "protocolOthersEvent";
    public static String optionQuoteIp = "";
    /**
     * optionQuoteListTitles, optionQuoteTitles and optionTitleBeans are three separate empty lists
     * of the same bean type, while optionQuoteTitleList above starts null.
     */
    public static ArrayList<OptionQuoteListTitleBean> optionQuoteListTitles = new ArrayList<>();
    public static Map<String, String> optionQuoteMap = new ConcurrentHashMap<>();
    public static int optionQuotePort = 0;
    public static ArrayList<OptionQuoteListTitleBean> optionQuoteTitles = new ArrayList<>();
    public static Map<String, OptionRuleBean> optionRuleById = new ConcurrentHashMap<>();
    public static Map<String, ArrayList<OptionRuleBean>> optionRuleGroups = new ConcurrentHashMap<>();
    public static Map<String, String> optionRuleKeys = new ConcurrentHashMap<>();
    /**
     * optionRules is a second CopyOnWriteArrayList of rules, separate from optionRuleList;
     * optionRulesByTab keeps insertion order but is not synchronized.
     */
    public static CopyOnWriteArrayList<OptionRuleBean> optionRules = new CopyOnWriteArrayList<>();
    public static LinkedHashMap<String, ArrayList<OptionRuleBean>> optionRulesByTab = new LinkedHashMap<>();
    public static String optionSaveConfig = "optionSaveConfig";
    public static String optionServerInfo = "";
    public static String optionServerIp = "";
    public static int optionServerPort = 0;
    public static ArrayList<OptionQuoteListTitleBean> optionTitleBeans = new ArrayList<>();
    public static boolean optionTradeEnabled = false;
    public static String optionTradePageKey = "optionTradePageEvent";
    public static String ORDER_LIST_EVENT = "takeOrderEvent";
    public static String ORDER_PRICE_TYPE = "";
    public static String ORDER_SOURCE = "takeOrderEvent";
    public static String orderButtonSetting = "";
    public static String orderListKey = "orderListKey";
    /**
     * Fully qualified form of the imported OrderListCacheJsonBean; this cache is a different map
     * from orderListCacheJsonMap.
     */
    public static Map<String, com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean> orderLogCache = new ConcurrentHashMap<>();
    public static int orderPriceType = 0;
    public static String orderTypeKey = "orderTypeKey";
    public static String orderUpdateTag = "takeOrderEvent";
    public static Map<String, Object> organizationMap = new ConcurrentHashMap<>();
    public static ArrayList<String> orgIdList = new ArrayList<>();
    public static Map<String, String> orgInfoMap = new ConcurrentHashMap<>();
    public static boolean orgServerListFlag = false;
    public static boolean orgServerListSwitch = false;
    public static Map<String, String> orgStatusMap = new ConcurrentHashMap<>();
    public static String othersEventName = "protocolOthersEvent";
    public static String othersProtocolAction = "protocolOthersEvent";
    public static Map<String, String> overloadedServers = new ConcurrentHashMap<>();
    public static String PACKAGE_NAME = "PACKAGE_NAME";
    public static String packageName = "packageName";
    public static String pageKeyPrefix = "";
    public static String pageSpName = "pageSpName";
    public static boolean passCardEnabled = false;
    public static boolean passCardSupported = false;
    public static String pendingAccount = "";
    public static ArrayList<String> pendingAdStatistics = new ArrayList<>();
    public static Map<String, ArrayList<Parcelable>> pendingLists = new ConcurrentHashMap<>();
    public static String pendingPassword = "";
    public static boolean performanceMode = false;
    public static ArrayList<String> periodList = new ArrayList<>();
    public static boolean permissionCheckEnabled = false;
    public static boolean pfOtcTradeEnabled = false;
    public static Timer popupTimer = new Timer();
    public static int portraitReservedHeight = 0;
    public static boolean positionFlagsEnabled = false;
    public static boolean preciousMetalsMode = false;
    public static String prefsFileName = "prefsFileName";
    public static String previousTradeModeKey = "previousTradeModeKey";
    public static String PRICE_WARNING_EVENT = "PRICE_WARNING_EVENT";
    public static int priceEditMode = 0;
    public static ArrayList<String> priceLabelItems = new ArrayList<>();
    public static ArrayList<String> priceLinkDismiss = new ArrayList<>();
    public static int priceLinkStatus = 0;
    public static String priceModeDefaultKey = "priceModeDefaultKey";
    public static String priceModeKey = "priceModeKey";
    public static boolean priceSyncDisabled = false;
    public static ArrayList<String> PRIMARY_SERVER_FILE_CODES = new ArrayList<>();
    public static ArrayList<String> primaryCache = new ArrayList<>();
    public static Map<String, String> primaryCodeTable = new ConcurrentHashMap<>();
    public static String primaryServerAddress = "";
    public static String procSmsAction = "protocolOthersEvent";
    public static String PROTOCOL_DYNAMIC = "protocolOthersEvent";
    public static String PROTOCOL_MARKET = "PROTOCOL_MARKET";
    public static String PROTOCOL_OTHER = "protocolOthersEvent";
    public static String PROTOCOL_OTHERS_EVENT = "protocolOthersEvent";
    public static String PROTOCOL_TRADE = "PROTOCOL_TRADE";
    public static String protocolEventAction = "protocolOthersEvent";
    public static String protocolEventKey = "protocolOthersEvent";
    public static String protocolOthersAction = "protocolOthersEvent";
    public static String protocolOthersEvent = "protocolOthersEvent";
    public static String protocolUpdateAction = "protocolOthersEvent";
    public static String protocolUpdateKey = "protocolOthersEvent";
    public static int psyParam1 = 12;
    public static int psyParam2 = 6;
    /**
     * pubuCycle1 to 6 start at 0, while pubuParam1 to 6 run 4, 6, 9, 13, 18, 24.
     */
    public static int pubuCycle1 = 0;
    public static int pubuCycle2 = 0;
    public static int pubuCycle3 = 0;
    public static int pubuCycle4 = 0;
    public static int pubuCycle5 = 0;
    public static int pubuCycle6 = 0;
    public static int pubuParam1 = 4;
    public static int pubuParam2 = 6;
    public static int pubuParam3 = 9;
    public static int pubuParam4 = 13;
    public static int pubuParam5 = 18;
    public static int pubuParam6 = 24;
    public static String PUSH_EVENT = "protocolOthersEvent";
    public static String PUSH_EVENT_TYPE = "protocolOthersEvent";
    public static Map<String, String> pushedNewsIds = new ConcurrentHashMap<>();
    public static String qiHuoIpKey = "qiHuoIpKey";
    public static String qiHuoNetTypeKey = "qiHuoNetTypeKey";
    public static String QUOTE_CONNECT_STATUS = "protocolOthersEvent";
    public static String QUOTE_EVENT = "protocolOthersEvent";
    public static String QUOTE_EVENT_TAG = "protocolOthersEvent";
    public static String QUOTE_LOGIN_EVENT = "protocolOthersEvent";
    public static String quoteAccount = "";
    public static boolean quoteAccountFlag = false;
    public static String quoteAccountName = "";
    public static String quoteAccountPassword = "";
    public static String quoteAddress = "";
    public static String quoteConStatusAction = "protocolOthersEvent";
    public static Map<String, String> quoteContracts = new ConcurrentHashMap<>();
    public static String quoteEventKey = "quoteEventKey";
    public static String quoteEventType = "protocolOthersEvent";
    public static Map<String, String> quoteKeyContracts = new ConcurrentHashMap<>();
    public static String quotePassword = "";
    public static Timer quoteRankingTimer = new Timer();
    public static boolean quoteReconnecting = false;
    public static int quoteServerPort = 0;
    public static Map<String, String> recommendWaterKeys = new ConcurrentHashMap<>();
    public static boolean redEnvelopeAvailable = false;
    public static boolean redEnvelopeEnabled = false;
    public static boolean redEnvelopeSupported = false;
    public static boolean redEnvelopeVisible = false;
    public static boolean reducedRequestMode = false;
    public static String REFUSED_PATCH_KEY = "REFUSED_PATCH_KEY";
    public static Map<String, String> remappedContractKeys = new ConcurrentHashMap<>();
    public static String rememberedOpenHandNum = "";
    public static String rememberOpenHandNum = "";
    public static String REQUEST_TIMEOUT_EVENT = "KEY_SERVICE_EVENT";
    public static String requestCode = "takeOrderEvent";
    public static boolean requestDisabled = false;
    public static Map<String, String> requestedBoxKeys = new ConcurrentHashMap<>();
    public static String requestEventType = "protocolOthersEvent";
    public static String requestSource = "takeOrderEvent";
    public static Timer requestTimer = new Timer();
    public static boolean restrictMarkets = false;
    public static JSONObject riskAgreementJson = null;
    public static int rocParam1 = 24;
    public static int rocParam2 = 20;
    public static int rsiLongPeriod = 0;
    public static int rsiParam1 = 7;
    public static int rsiParam2 = 14;
    public static int rsiShortPeriod = 0;
    public static Map<String, String> ruleKeyMap = new ConcurrentHashMap<>();
    /**
     * sarMax 20, sarPeriod 4 and sarStep 2 are ints; sarParam1 to 3 are separate and start at 0.
     */
    public static int sarMax = 20;
    public static int sarParam1 = 0;
    public static int sarParam2 = 0;
    public static int sarParam3 = 0;
    public static int sarPeriod = 4;
    public static int sarStep = 2;
    public static String sarUpgradeKey = "sarUpgradeKey";
    public static boolean savePasswordToPrefs = false;
    public static Timer scheduledExecutor = new Timer();
    public static Timer scheduler = new Timer();
    public static Timer scheduleTimer = new Timer();
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static ArrayList<String> secondaryCache = new ArrayList<>();
    public static Map<String, String> secondaryCodeTable = new ConcurrentHashMap<>();
    public static String secondQuoteAddress = "";
    public static Map<String, String> securitiesTypes = new ConcurrentHashMap<>();
    public static boolean securityLockEnabled = false;
    public static String SELECTED_FUTURE_SERVER = "";
    public static String selectedBrokerCode = "";
    public static String selectedCompanyId = "";
    public static String SELF_INDEX_EVENT_TYPE = "SELF_INDEX_EVENT_TYPE";
    public static String serverAddress = "";
    public static boolean serverCandidates = false;
    /**
     * Like nestedLastTimeMap, only the outer level is concurrent; tradeAddressFailTimes further
     * down has the same shape.
     */
    public static ConcurrentHashMap<String, Map<String, Long>> serverFailTimes = new ConcurrentHashMap<>();
    public static String serverHost = "";
    /**
     * Values use a fully qualified IpEntry type from another package.
     */
    public static Map<String, com.dorrazo.bamboo.selectip.IpEntry> serverInfoMap = new ConcurrentHashMap<>();
    public static String serverIp = "";
    public static String serverIpGroup = "";
    public static Map<String, ArrayList<BackServerIpBean>> serverIpLists = new ConcurrentHashMap<>();
    public static Map<String, ArrayList<BackServerIpBean>> serverIpMap = new ConcurrentHashMap<>();
    public static int serverLineType = 0;
    public static ArrayList<String> serverList = new ArrayList<>();
    public static boolean serverLocked = false;
    public static String serverName = "serverName";
    public static int serverPort = 0;
    public static int serverTime = 0;
    public static int serverTimeOffset = 0;
    public static int serverType = 0;
    public static String SERVICE_BROADCAST_ACTION = "SERVICE_BROADCAST_ACTION";
    public static Map<String, String> sessionCacheMap = new ConcurrentHashMap<>();
    public static Map<String, String> sessionTimeMap = new ConcurrentHashMap<>();
    public static String SETTING_CURRENT = "";
    public static String SETTING_PREVIOUS = "";
    public static String settingChangeEvent = "settingChangeEvent";
    public static String settingFlagChanged = "settingFlagChanged";
    public static String[] shapeIndexes = new String[]{};
    public static Timer sharedTimer = new Timer();
    /**
     * shflagArray and shFlags are separate zero-length arrays.
     */
    public static String[] shflagArray = new String[]{};
    public static String[] shFlags = new String[]{};
    public static int shortParam = 5;
    public static int shortParam1 = 5;
    public static int shortPeriod = 0;
    public static boolean SHOW_INDEX = false;
    public static boolean showFloatingAndDeposit = false;
    public static boolean showFullIp = false;
    public static ArrayList<String> simulationKeys = new ArrayList<>();
    public static Map<String, String> singleDayRequestKeys = new ConcurrentHashMap<>();
    public static boolean skipAuthDecode = false;
    public static boolean skipCompanyUpdate = false;
    public static boolean skipContractCheck = false;
    public static boolean skipOpenAccountConfig = false;
    public static boolean skipPasswordSafetyHint = false;
    /**
     * slowKdParam and slowkdParam fields differ only in letter case and are separate: 9, then 3,
     * 3, 3, duplicated.
     */
    public static int slowKdParam1 = 9;
    public static int slowkdParam1 = 9;
    public static int slowKdParam2 = 3;
    public static int slowkdParam2 = 3;
    public static int slowKdParam3 = 3;
    public static int slowkdParam3 = 3;
    public static int slowKdParam4 = 3;
    public static int slowkdParam4 = 3;
    /**
     * SMA_DEFAULT_WEIGHT is 1; smaParam1 to 8 follow the five-then-zeros pattern and smaParam9 to
     * 16 are all 2. They are declared in text order, so smaParam10 to 16 appear before smaParam2.
     */
    public static int SMA_DEFAULT_WEIGHT = 1;
    public static int smaCycle1 = 5;
    public static int smaCycle2 = 10;
    public static int smaCycle3 = 20;
    public static int smaCycle4 = 40;
    public static int smaCycle5 = 60;
    public static int smaCycle6 = 0;
    public static int smaCycle7 = 0;
    public static int smaCycle8 = 0;
    public static int smaParam1 = 5;
    public static int smaParam10 = 2;
    public static int smaParam11 = 2;
    public static int smaParam12 = 2;
    public static int smaParam13 = 2;
    public static int smaParam14 = 2;
    public static int smaParam15 = 2;
    public static int smaParam16 = 2;
    public static int smaParam2 = 10;
    public static int smaParam3 = 20;
    public static int smaParam4 = 40;
    public static int smaParam5 = 60;
    public static int smaParam6 = 0;
    public static int smaParam7 = 0;
    public static int smaParam8 = 0;
    public static int smaParam9 = 2;
    /**
     * The M and N text fields, eight of each, start empty and are independent of the int sets
     * above.
     */
    public static String smaParamM1 = "";
    public static String smaParamM2 = "";
    public static String smaParamM3 = "";
    public static String smaParamM4 = "";
    public static String smaParamM5 = "";
    public static String smaParamM6 = "";
    public static String smaParamM7 = "";
    public static String smaParamM8 = "";
    public static String smaParamN1 = "";
    public static String smaParamN2 = "";
    public static String smaParamN3 = "";
    public static String smaParamN4 = "";
    public static String smaParamN5 = "";
    public static String smaParamN6 = "";
    public static String smaParamN7 = "";
    public static String smaParamN8 = "";
    public static boolean smsRequestFlag = false;
    public static String socketFailTimes = "";
    public static String[] sortRules = new String[]{};
    /**
     * Declared as List and backed by an ArrayList; not synchronized.
     */
    public static List<String> specialAccountCodes = new ArrayList<>();
    public static ArrayList<String> specialContractList = new ArrayList<>();
    public static Map<String, String> specialContractMap = new ConcurrentHashMap<>();
    public static boolean specialMarketDisabled = false;
    public static String SPECIALPAGESP = "SPECIALPAGESP";
    public static boolean specialTradeEnabled = false;
    public static String SPOT_DATA_EVENT = "protocolOthersEvent";
    public static int srdmParam = 30;
    public static int srdmParam1 = 30;
    public static int srdmPeriod = 0;
    public static String STATUS_EVENT = "STATUS_EVENT";
    public static int statusBarHeight = 0;
    /**
     * Decimal settings held as text and starting empty; US_STOCK_PRICE_DECIMALS further down is a
     * separate field.
     */
    public static String STOCK_PRICE_DECIMALS = "";
    public static Map<String, MobileNewsCaptionBeanJson> stockCaptions = new ConcurrentHashMap<>();
    public static List<String> stockCategories = new ArrayList<>();
    public static String[] stockColumnKeys = new String[]{};
    public static String stockConditionKey = "takeOrderEvent";
    public static ArrayList<String> stockFutureIds = new ArrayList<>();
    public static String stockIpKey = "stockIpKey";
    public static boolean stockLoggedIn = false;
    public static boolean stockMode = false;
    public static String stockNetTypeKey = "stockNetTypeKey";
    public static Map<String, String> stockNewsRequestIds = new ConcurrentHashMap<>();
    public static Timer stockRankingTimer = new Timer();
    public static String[] stockToggleColumns = new String[]{};
    public static boolean stockTradeEnabled = false;
    public static String[] stockTradeVolColumns = new String[]{};
    public static String[] stockUpDownColumns = new String[]{};
    public static String[] stoplossPriceTypes = new String[]{};
    public static String[] stopPriceTypeTable = new String[]{};
    public static String subClassEntries = "";
    public static String SUBJECT_TRADE = "takeOrderEvent";
    public static String[] subscriptTaggingOptions = new String[]{};
    public static Map<String, String> superContractMap = new ConcurrentHashMap<>();
    public static boolean superPriceEnabled = false;
    public static boolean SUPPORT_CLOUD_INDEX = false;
    public static String supportCloudIndex = "";
    public static boolean supportIpv6 = false;
    public static boolean supportsIpv6 = false;
    public static boolean suppressDialogs = false;
    public static String[] swingIndexes = new String[]{};
    public static boolean switchAccountDisabled = false;
    public static boolean switchServerOnBroken = false;
    public static String[] taggingOptions = new String[]{};
    public static String takeOrderEventName = "protocolOthersEvent";
    public static String targetProcessName = "targetProcessName";
    public static boolean themeFollowEnabled = false;
    public static boolean themeFollowSystem = false;
    public static boolean themeFollowUser = false;
    public static ArrayList<BackServerIpBean> thIpList = new ArrayList<>();
    public static ConcurrentMap<String, Long> thirdAddressFailTimes = new ConcurrentHashMap<>();
    public static boolean thirdInterfaceMode = false;
    /**
     * tickCacheMap and tickCaches are concurrent, unlike primaryTlineTickCache and
     * secondaryTlineTickCache above.
     */
    public static Map<String, TLineTickCache> tickCacheMap = new ConcurrentHashMap<>();
    public static Map<String, TLineTickCache> tickCaches = new ConcurrentHashMap<>();
    /**
     * Like every other Timer field, it already has a running thread once the class is loaded.
     */
    public static Timer TIMER = new Timer();
    public static String tinkerId = "";
    public static String TLINE_NAME = "TLINE_NAME";
    public static String[] tlineIndexes = new String[]{};
    public static String tLineIndexPrefKey = "tLineIndexPrefKey";
    public static String tlineKey = "tlineKey";
    public static Map<String, String> tlineRequestKeys = new ConcurrentHashMap<>();
    public static String[] toggleItems = new String[]{};
    public static int toolBarHeight = 0;
    public static Map<String, String> topNewsCache = new ConcurrentHashMap<>();
    public static Map<String, String> topNewsCaptions = new ConcurrentHashMap<>();
    public static Map<String, NewsCommentBean> topNewsContents = new ConcurrentHashMap<>();
    public static Map<String, MobileNewsCaptionBeanJson> topNewsMap = new ConcurrentHashMap<>();
    public static float topOffset = 0f;
    public static boolean topSpeedEnabled = false;
    public static boolean topSpeedRealEnabled = false;
    public static boolean topSpeedSimEnabled = false;
    public static boolean touchAdjustEnabled = false;
    public static boolean touchCloseEnabled = false;
    public static boolean touchFilterEnabled = false;
    /**
     * TRADE_EVENT and TRADE_EVENT_ACTION hold "billEvent", the same as KEY_BILL; TRADE_EVENT_TYPE
     * matches KEY_TRANSFER_MONEY.
     */
    public static String TRADE_EVENT = "billEvent";
    public static String TRADE_EVENT_ACTION = "billEvent";
    public static String TRADE_EVENT_TYPE = "transferMoneyEvent";
    public static String TRADE_LOGIN_EVENT = "KEY_TRADING_LOGIN";
    public static String TRADE_ORDER_TARGET = "takeOrderEvent";
    public static String TRADE_RELATED_EVENT = "conditionInsertEvent";
    public static ArrayList<String> tradeAccountList = new ArrayList<>();
    public static ArrayList<TradeAccountType> tradeAccountTypes = new ArrayList<>();
    /**
     * Same nested shape as serverFailTimes: a concurrent outer map over inner maps of Long values.
     */
    public static Map<String, Map<String, Long>> tradeAddressFailTimes = new ConcurrentHashMap<>();
    public static ArrayList<TradeAccountType> tradeChannels = new ArrayList<>();
    public static boolean tradeDisabled = false;
    /**
     * The trade event names here take values from several other groups, condiLoseBeforeEvent,
     * stopLossOrderEvent, condiLoseEvent and optionStrategyEvent, so fields with different names
     * can carry identical text.
     */
    public static String tradeEvent = "condiLoseBeforeEvent";
    public static String tradeEventAction = "stopLossOrderEvent";
    public static String tradeEventKey = "stopLossOrderEvent";
    public static String tradeEventName = "condiLoseEvent";
    public static String tradeEventTag = "optionStrategyEvent";
    public static String tradeEventType = "tradeEventType";
    public static boolean tradeFeeEnabled = false;
    public static String tradeIpKey = "tradeIpKey";
    public static boolean tradeLoggedIn = false;
    public static int tradeLoginType = 0;
    public static String tradeLogRefreshTag = "KEY_TRADING_LOG";
    public static int tradeMode = 0;
    public static String tradeModeKey = "tradeModeKey";
    public static String tradeNetTypeKey = "tradeNetTypeKey";
    public static String tradePageKey = "takeOrderEvent";
    public static String tradeProtocolKey = "conditionInsertEvent";
    public static String tradeRefreshTag = "tradeRefreshTag";
    public static String tradeRelatedAction = "optionExerciseEvent";
    public static String tradeRelatedEvent = "takeOrderEvent";
    public static String tradeRelatedEventName = "fundsSumEvent";
    public static String tradersRequestCode = "takeOrderEvent";
    public static String tradeServerVersion = "";
    public static int tradeServiceType = 0;
    /**
     * Integer values; unboxing an absent entry's null into an int throws NullPointerException.
     */
    public static Map<String, Integer> tradeTimeMap = new ConcurrentHashMap<>();
    public static String[] tradeVolColumnKeys = new String[]{};
    public static String[] tradeVolColumnKeysStock = new String[]{};
    public static String[] tradeVolColumns = new String[]{};
    public static String tradingForegroundAction = "tradingForegroundAction";
    public static String tradingLogTag = "KEY_TRADING_LOG";
    public static String tradingPass = "";
    public static boolean tradingReconnecting = false;
    public static String tradingUser = "";
    public static String TRANS_TASK_REQUEST = "takeOrderEvent";
    public static String[] trendIndexes = new String[]{};
    /**
     * trma and tsma each have a cycle set and a param set of eight ints with the same values; the
     * four sets are independent.
     */
    public static int trmaCycle1 = 5;
    public static int trmaCycle2 = 10;
    public static int trmaCycle3 = 20;
    public static int trmaCycle4 = 40;
    public static int trmaCycle5 = 60;
    public static int trmaCycle6 = 0;
    public static int trmaCycle7 = 0;
    public static int trmaCycle8 = 0;
    public static int trmaParam1 = 5;
    public static int trmaParam2 = 10;
    public static int trmaParam3 = 20;
    public static int trmaParam4 = 40;
    public static int trmaParam5 = 60;
    public static int trmaParam6 = 0;
    public static int trmaParam7 = 0;
    public static int trmaParam8 = 0;
    public static int tsmaCycle1 = 5;
    public static int tsmaCycle2 = 10;
    public static int tsmaCycle3 = 20;
    public static int tsmaCycle4 = 40;
    public static int tsmaCycle5 = 60;
    public static int tsmaCycle6 = 0;
    public static int tsmaCycle7 = 0;
    public static int tsmaCycle8 = 0;
    public static int tsmaParam1 = 5;
    public static int tsmaParam2 = 10;
    public static int tsmaParam3 = 20;
    public static int tsmaParam4 = 40;
    public static int tsmaParam5 = 60;
    public static int tsmaParam6 = 0;
    public static int tsmaParam7 = 0;
    public static int tsmaParam8 = 0;
    /**
     * A concurrent map of text to text.
     */
    public static Map<String, String> ug = new ConcurrentHashMap<>();
    public static boolean unsupportedFeature = false;
    public static String UPDATE_EVENT = "UPDATE_EVENT";
    public static Map<String, String> updatedContractMap = new ConcurrentHashMap<>();
    public static String[] upDownColumnKeys = new String[]{};
    public static String[] upDownColumnKeysStock = new String[]{};
    public static String[] upDownColumns = new String[]{};
    public static String[] upDownTitlesFirstPage = new String[]{};
    public static String[] upDownTitlesSecondPage = new String[]{};
    public static Map<String, String> UPLOAD_FILE_NAMES = new ConcurrentHashMap<>();
    public static String UPLOAD_LOG_ACTION = "protocolOthersEvent";
    public static String US_STOCK_PRICE_DECIMALS = "";
    public static boolean useAlternateServer = false;
    public static boolean useCachedCtpCode = false;
    public static boolean useCachedPositions = false;
    public static boolean useChineseName = false;
    public static boolean useContractCodeMap = false;
    public static boolean useCustomHost = false;
    public static boolean useCustomIp = false;
    public static boolean useCustomItemHeight = false;
    public static boolean useCustomKeyboard = false;
    public static boolean useCustomSocketUrl = false;
    public static boolean useDefaultAccount = false;
    public static boolean useDefaultFileVersion = false;
    public static boolean useFixedVersion = false;
    public static boolean useG36Address = false;
    public static boolean useInputQuoteAccount = false;
    /**
     * Held as text, while supportIpv6, supportsIpv6 and ipv6Enabled are booleans; each is
     * separate.
     */
    public static String useIpv6 = "";
    public static boolean useOptionCode = false;
    public static boolean useOptionLogin = false;
    public static boolean useQueryContractName = false;
    /**
     * Separate from the final userAgentSuffix, which is computed at class load; this one starts
     * empty and can be reassigned.
     */
    public static String USER_AGENT_SUFFIX = "";
    public static String USER_SERVER_BACKUP_HOST = "";
    public static String USER_SERVER_BACKUP_IP = "";
    public static boolean useReceivedBytes = false;
    /**
     * The only use-prefixed flag in this run that starts true.
     */
    public static boolean useSavedServerIp = true;
    public static boolean useSessionHandlerLookup = false;
    public static boolean useStockPosition = false;
    public static boolean useStockUnit = false;
    public static boolean useTestBridge = false;
    public static boolean useTradeContractName = false;
    public static boolean useTradeDataCache = false;
    public static boolean useWebOpenAccount = false;
    public static String va = "protocolOthersEvent";
    public static String[] validPeriodItems = new String[]{};
    /**
     * Uses a raw Map value type, so values come back unparameterized and reads from them need
     * casts.
     */
    public static Map<String, Map> varietyNameMap = new ConcurrentHashMap<>();
    public static boolean verifyInfo = false;
    /**
     * vg maps text to OptionRuleBean in a concurrent map.
     */
    public static Map<String, OptionRuleBean> vg = new ConcurrentHashMap<>();
    public static String VIDEO_LOGIN_EVENT = "VIDEO_LOGIN_EVENT";
    public static int vrParam = 26;
    public static int vrParam1 = 26;
    public static int vrPeriod = 0;
    public static boolean waiPanAccount = false;
    public static boolean walletFunctionEnabled = false;
    public static boolean walletNoticeEnabled = false;
    public static String WARNING_CONTRACT_SELECTED = "protocolOthersEvent";
    public static String WARNING_EVENT = "protocolOthersEvent";
    public static String WARNING_EVENT_NAME = "WARNING_EVENT_NAME";
    public static String warningContractEvent = "protocolOthersEvent";
    public static String watchChartAction = "watchChartAction";
    public static String watchChartEventKey = "watchChartEventKey";
    public static String watchChartMenuPoint = "watchChartMenuPoint";
    public static int waveRangePercent = 0;
    public static boolean webTest = false;
    public static int wrParam = 14;
    public static String wrParamN = "";
    public static int wrPeriod = 0;
    public static String ye = "UPDATE_EVENT";
    /**
     * Another concurrent text-to-text map of request keys, separate from historyRequestKeys,
     * singleDayRequestKeys and tlineRequestKeys.
     */
    public static Map<String, String> yearWindowRequestKeys = new ConcurrentHashMap<>();
    public static String Z = "";
}
