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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Almost every field is a public, non-final static, so an assignment anywhere changes the value
 * for all readers. No field is a compile-time constant, so readers always see the current value
 * rather than an inlined copy.
 */
public class AppConstants {
    public static boolean isFeatureOneEnabled = true;

    public static String optionActionSuffix = ".option_action";
    public static boolean configFlag1 = false;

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

    public static class BoolSwitches {
        public static boolean isActive = false;
        public static boolean isDefaultOn = true;
    }

    public static class ServerInfo {
        public static String applicationType = "application";
        public static String quoteType = "quote";
        public static String normalType = "normal";
        public static String operateType = "operate";
    }

    /**
     * This is null until assigned elsewhere. The same applies to the back server lists and the
     * special record map below.
     */
    @Deprecated
    public static List<MarketBean> marketBeanList;


    public static Map<String, ArrayList<BackServerIpBean>> backServerIpsByType;
    public static ArrayList<BackServerIpBean> primaryBackServerIps;
    public static ArrayList<BackServerIpBean> secondaryBackServerIps;
    public static ArrayList<BackServerIpBean> tertiaryBackServerIps;

    @Deprecated
    public static Map<String, SpecialRecordTimeBean> specialRecordTimeMap;

    public static boolean configFlag2;
    /**
     * Empty rather than null, so string methods work on it before a value is set.
     */
    public static String currentSessionId = "";

    public static String currentTokenValue = "";
    public static String defaultQuoteIp = "203.0.113.1";
    public static int defaultQuotePort = 8206;
    public static String defaultTradeIp = "203.0.113.2";
    public static int defaultTradePort = 8200;
    public static int netTypeQuote = 2;
    public static int netTypeTrade = 2;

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
    public static ArrayList<OptionQuoteListTitleBean> optionQuoteTitleList;
    public static boolean isShowMarketTip = true;
    public static boolean isShowNewsTip = true;
    /**
     * ConcurrentHashMap throws NullPointerException on a null key or value. The same holds for
     * every ConcurrentHashMap field in this class.
     */
    public static ConcurrentHashMap<String, Long> lastRequestTimeMap = new ConcurrentHashMap();
    public static ConcurrentHashMap<String, Long> lastResponseTimeMap = new ConcurrentHashMap();
    public static ConcurrentHashMap<String, Map<String, Long>> nestedLastTimeMap = new ConcurrentHashMap();

    public static String defaultAccountType = "1";
    public static boolean isOptionMarketOpen;
    public static int optionMarketStatus = 0;
    public static List<Map<String, Integer>> contractIndexList = new ArrayList();
    /**
     * LinkedHashMap iterates in the order keys were first inserted. These maps are not
     * synchronized, unlike the concurrent maps around them.
     */
    public static LinkedHashMap<String, ArrayList<OptionRuleBean>> optionRuleMap = new LinkedHashMap();
    /**
     * Every write copies the whole backing array, and iterators see a snapshot. Readers never get
     * ConcurrentModificationException, but they may miss additions made while they iterate.
     */
    public static CopyOnWriteArrayList<OptionRuleBean> optionRuleList = new CopyOnWriteArrayList();
    public static LinkedHashMap<String, ArrayList<OptionCodeBean>> optionCodeMap = new LinkedHashMap();
    public static LinkedHashMap<String, OptionInterDayDataResBean> optionInterDayDataMap = new LinkedHashMap();
    public static LinkedHashMap<String, ArrayList<OptionStdderationHistoryDataBean>> optionVolatilityHistoryMap = new LinkedHashMap();
    public static LinkedHashMap<String, OptionHistoryDataResBean> optionHistoryDataMap = new LinkedHashMap();

    /**
     * final fixes only the reference. Every reader shares this one FrameHead instance.
     */
    public static final FrameHead defaultFrameHead = new FrameHead(256, 127, 0);
    public static String defaultStatusCode = "0";
    public static int currentStatus = 1;
    public static boolean isSettingsLoaded = false;
    public static String pendingMessage = "";
    /**
     * Lookups match the literal text, not the field name. Renaming the field is harmless, but
     * changing the text breaks any match made on the old text.
     */
    public static String isNeedShowRefuseKey = "isNeedShowRefuse";
    public static String noPromptCurrentVersionKey = "noPromptCurrentVersion";
    public static String noPromptAutoVersionKey = "noPromptAutoVersion";
    public static String noPromptMd5FileCodeKey = "noPromptMd5FileCode";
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
     * Names like this begin with a dot so they can be appended directly to a prefix.
     */
    public static String marketActivitySuffix = ".tfsp.activity.market.hangqing";
    public static String klineActivitySuffix = ".tfsp.activity.kLine";
    public static int configValue6 = 0;
    /**
     * These start empty rather than null, so loops and length checks work before any value is
     * assigned.
     */
    public static String[] configArray1 = new String[0];
    public static String[] configArray2 = new String[0];
    public static String[] configArray3 = new String[0];
    public static String[] configArray4 = new String[0];
    public static String[] configArray5 = new String[0];
    public static String[] configArray6 = new String[0];
    public static String indexActiveTlineKey = "indexActiveTline";
    public static boolean configFlag11 = false;
    public static ArrayList<String> nameList = new ArrayList();

    /**
     * Several later groups repeat these same defaults as separate fields. Changing one group
     * leaves the others untouched.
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
    public static int indicatorParam35 = 2;
    public static int indicatorParam36 = 2;
    public static int indicatorParam37 = 2;
    public static int indicatorParam38 = 2;
    public static int indicatorParam39 = 2;
    public static int indicatorParam40 = 2;
    public static int indicatorParam41 = 2;
    public static int indicatorParam42 = 2;
    public static int indicatorParam43 = 2;
    public static int indicatorParam44 = 26;
    public static int indicatorParam45 = 10;
    public static int indicatorParam46 = 26;
    public static int indicatorParam47 = 26;
    public static int indicatorParam48 = 2;
    public static int indicatorParam49 = 4;
    public static int indicatorParam50 = 6;
    public static int indicatorParam51 = 9;
    public static int indicatorParam52 = 13;
    public static int indicatorParam53 = 18;
    public static int indicatorParam54 = 24;
    public static int indicatorParam55 = 12;
    public static int indicatorParam56 = 26;
    public static int indicatorParam57 = 9;
    public static int indicatorParam58 = 7;
    public static int indicatorParam59 = 14;
    public static int indicatorParam60 = 10;
    public static int indicatorParam61 = 3;
    public static int indicatorParam62 = 20;
    public static int indicatorParam63 = 20;
    public static int indicatorParam64 = 9;
    public static int indicatorParam65 = 3;
    public static int indicatorParam66 = 3;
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
    public static String[] futuresFilterTypes = new String[]{"futures_updown", "futures_rate"};
    public static String[] futuresVolumeTypes = new String[]{"futures_volume", "futures_ratio", "futures_opi"};
    public static String[] stockFilterTypes = new String[]{"stock_updown", "stock_rate"};
    public static String[] stockVolumeTypes = new String[]{"stock_volume", "stock_ratio", "stock_opi"};
    public static String[] defaultStringArray = new String[0];

    public static int configValue7 = 15;
    public static String returnMessageActivitySuffix = ".screen.activity.ReturnMessageActivity";
    public static String newsContentActivitySuffix = ".screen.activity.NewsContentActivity";
    public static String newsReadStatusKey = "news_read_status";
    public static String klineStartTimeKey = "kline_start_time";
    public static String setKlineStartTimeKey = "set_kline_start_time";
    /**
     * The synchronized wrapper guards single calls only. Iterating over it, or over the
     * LinkedHashMaps it holds, needs an explicit lock on this map.
     */
    public static Map<String, LinkedHashMap<String, String>> synchronizedStringMap = Collections.synchronizedMap(new HashMap());
    /**
     * Unlike the empty arrays elsewhere in this class, this one is null, so check it before
     * reading its length or iterating.
     */
    public static String[] nullStringArray = null;

    public static Map<String, MobileNewsCaptionBeanJson> mobileNewsCaptionMap = new ConcurrentHashMap();
    public static Map<String, ArrayList<String>> newsClassMap = new ConcurrentHashMap();
    public static ArrayList<String> newsIdList = new ArrayList<>();
    public static Map<String, NewsCommentBean> newsCommentMap = new ConcurrentHashMap();

    public static Map<String, MobileNewsCaptionBeanJson> mobileNewsCaptionCache = new ConcurrentHashMap();
    public static Map<String, NewsCommentBean> newsCommentCache = new ConcurrentHashMap();

    public static Map<String, String> stringMap1 = new HashMap();
    public static Map<String, String> stringMap2 = new HashMap();
    public static Map<String, String> stringMap3 = new HashMap();
    public static Map<String, String> stringMap4 = new HashMap();
    public static List<String> stringList1 = new ArrayList();
    public static int configValue8 = 0;
    public static int configValue9 = 0;
    /**
     * These are plain HashMaps and not thread-safe. Unlike the concurrent maps nearby, access from
     * several threads needs outside locking.
     */
    public static Map<String, TLineTickCache> primaryTlineTickCache = new HashMap();
    public static Map<String, TLineTickCache> secondaryTlineTickCache = new HashMap();
    public static Map<String, Integer> integerValueMap = new HashMap();
    public static Map<String, CompanyTradeIPResBean> companyTradeIpMap = new ConcurrentHashMap();
    public static Map<String, String> stringMap5 = new ConcurrentHashMap();
    public static Map<String, ApplyStockInfoResBean> applyStockInfoMap = new ConcurrentHashMap();
    public static Map<String, ArrayList<Parcelable>> parcelableListMap = Collections.synchronizedMap(new HashMap());

    public static HashMap<String, FutureInterfaceBean> futureInterfaceMap = new HashMap();
    public static ArrayList<String> stringList2 = new ArrayList();
    public static HashMap<String, ChannelInfo> channelInfoMap = new HashMap();
    public static List<String> stringList3 = new ArrayList<>();
    public static List<TradeAccountType> tradeAccountTypeList = new ArrayList<>();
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
    public static String optionBillActivitySuffix = ".tfsp.OptionActivity.Bill";
    public static String transferMoneyActivitySuffix = ".tfsp.activity.TransferMoneyActivity";
    public static String transferHkexFundsActivitySuffix = ".tfsp.activity.TransferHKEXFundsActivity";
    /**
     * These entries use the package segment exactly as written, which differs from the entries
     * above. Copy the literal rather than rebuilding it from a pattern.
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
    public static String cloudWarningReceiverRegedit = "cloud_warning_receiver_regedit";
    public static String videoPlatformRegedit = "video_platform_regedit";
    public static boolean configFlag12 = false;
    public static boolean configFlag13 = false;
    /**
     * Evaluated once, when the class is first loaded. Later changes inside TradeUtils are not
     * reflected here unless the field is reassigned.
     */
    public static String optionAccountName = TradeUtils.getOptionAccountName();
    public static String optionAccountPassword = TradeUtils.getOptionAccountPassword();
    public static String configText1 = "";
    public static String configText2 = "";
    public static boolean configFlag14 = false;
    /**
     * Each entry is a code and a display label joined by a comma. final fixes only the array
     * reference, so its elements can still be overwritten.
     */
    public static final String[] investOrHedgeOptions = {"1,投机", "3,保值"};
    public static final String[] investOrDeliverOptions = {"1,投机", "7,备兑"};

    public static final String[] longShortOptions = {"1,多", "3,空"};

    public static final String[] marketOrLimitPriceOptions = {"0,跟盘价", "1,指定价"};
    public static final String[] openCloseOptions = {"0,开", "1,平"};
    public static final String[] entrustStatusOptions = {"0,委托未发送", "1,委托发送", "2,委托成功", "3,委托失败"};
    public static final String[] buyOrSellEntrustOptions = {"1,买入", "3,卖出"};
    public static final String[] buySellOptions = {"1,买", "3,卖"};
    public static final String[] openCloseTodayOptions = {"0,开仓", "1,平仓", "2,平今"};
    public static final String[] openCloseTodayShortOptions = {"0,开", "1,平", "2,平今"};
    public static final String[] buyOpenSellOpenOptions = {"0,买开", "1,卖开"};
    public static final String[] buySellCloseReverseOptions = {"0,买", "1,卖", "2,平", "3,反"};
    public static final String[] hideLeftRightOptions = {"0,隐藏", "1,左侧", "2,右侧"};
    public static final String[] displayGoneHideOptions = {"0,显示", "1,GONE", "2,隐藏"};
    public static final String[] openCloseTodayForceReverseOptions = {"0,开", "1,平", "2,平今", "3,强平", "4,反手"};
    /**
     * Codes here are not contiguous: they jump from 9 to 13 and include -101. Codes 7, 8 and 9
     * share one label. Look entries up by the parsed code, never by array index or by label.
     */
    public static final String[] orderStatusOptions = {"0,全成", "1,部成", "2,部成并全挂", "3,全挂", "4,挂起", "5,全撤", "6,报送", "7,废单", "8,废单", "9,废单", "13,未申报", "14,待撤", "-101,途中"};
    public static final String[] queuePriceOptions = {"1,排队价", "2,对手价", "3,最新价"};
    /**
     * This array is not final, unlike its neighbours, so it can be replaced whole at runtime. Its
     * codes skip 2 and 5 and end with -999, so match on the parsed code.
     */
    public static String[] triggerPriceTypeOptions = {"0,排队价", "1,对手价", "3,超价", "4,市价", "6,最新价", "7,画线价", "8,买一", "9,卖一", "10,涨停", "11,跌停", "12,触发价", "-999,结算价"};
    public static String[] opponentMarketPriceOptions = {"1,对手价", "3,超价", "4,市价(涨跌停价)"};
    public static String[] entrustPriceOptions = {"1,对手价委托", "3,超价委托", "4,市价委托"};
    public static String[] conditionOperatorOptions = {"0,>", "1,<", "2,>=", "3,<=", "-1,附加"};
    public static String[] greaterLessEqualOptions = {"2,>=", "3,<="};
    public static String[] greaterLessEqualAddOptions = {"2,>=", "3,<=", "-1,附加"};
    /**
     * The only entry has no comma and no label, so splitting it on the comma yields one part.
     */
    public static String[] addOnlyOptions = {"-1"};
    public static String[] specifiedOrOpenTimeOptions = {"1,指定时间", "2,开盘时间"};
    /**
     * Codes 0 and 6 share one label, so a label cannot be mapped back to a single code.
     */
    public static String[] priceTimeOptions = {"0,价格", "1,时间", "2,时间价格", "3,开盘", "6,价格"};
    public static final String[] buyOrSell2Options = {"1,买", "3,卖"};
    public static final String[] stopLossOrProfitOptions = {"1,止损", "2,止赢"};
    public static final String[] openCloseReverseOptions = {"0,开", "1,平", "4,反手"};
    public static final String[] openCloseTodayReverseOptions = {"0,开", "1,平", "2,平今", "4,反手"};
    /**
     * Array order differs from code order here: index 1 holds code 2 and index 2 holds code 1.
     * Position and code must not be treated as the same thing.
     */
    public static final String[] openTodayCloseReverseOptions = {"0,开", "2,平今", "1,平", "4,反手"};
    public static final String[] autoOptions = {"0,自动"};
    public static final String[] validityOptions = {"0,当前交易日有效", "1,永久有效"};
    public static final String[] validityLabels = {"当前交易日", "永久有效"};
    /**
     * Labels carry trailing spaces of differing length. Any text comparison has to use them
     * exactly as written, or compare the code part instead.
     */
    public static final String[] triggerOptions = {"7,画线价", "1,对价 ", "4,市价 ", "3,超价  "};
    public static final String[] stopLossTriggerOptions = {"0,止损触发价", "1,动态追踪\n价格回撤幅度"};
    public static final String[] stopLossPriceOptions = {"0,止损价"};
    /**
     * Each Timer starts its own background thread when this class is initialised. A TimerTask can
     * be scheduled only once, so every new schedule needs a fresh task instance.
     */
    public static Timer timer = new Timer();
    public static Timer secondTimer = new Timer();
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
    public static String defaultPriceType = "1";
    public static String horizontalToPriceTvTypeKey = "horizontalToPriceTvType";
    public static String horizontalToPriceTvTypeLastKey = "horizontalToPriceTvTypeLast";
    public static String stockPriceTvTypeKey = "StockPriceTvType";
    public static String usStockPriceTvTypeKey = "USStockPriceTvType";
    public static int configValue12 = 0;
    public static int configValue13 = 0;
    public static int configValue14 = 0;
    public static float configFloat1 = 0.0f;
    public static float configFloat2 = 0.0f;
    public static float configFloat3 = 40.0f;
    public static float configFloat4 = 0.0f;
    /**
     * The first four tabs match pageTabsNoOrder in the same order, so an index below 4 names the
     * same tab in either array.
     */
    public static final String[] pageTabs = {"news", "detail", "tline", "kline", "order"};
    public static final String[] pageTabsNoOrder = {"news", "detail", "tline", "kline"};
    public static String pageListKey = "pageList";
    public static String contractsInPageKey = "contractsInPage";
    public static String extendFirstReceivedKey = "extendFirstReceived";
    public static String pageKey = "page";
    public static String contractKey = "contract";
    public static String warningContractPageFile = "WarningContractPage.json";
    public static String warningContractHasDoneFile = "WarningContractHasDone.json";
    public static String historyContractFile = "HistoryContract.json";
    public static boolean configFlag16 = false;
    public static boolean configFlag17 = false;
    public static String configText4 = null;
    public static String configText5 = null;
    public static boolean configFlag18 = false;
    public static boolean configFlag19 = true;
    public static boolean configFlag20 = false;
    public static boolean configFlag21 = false;
    public static boolean configFlag22 = false;
    public static boolean configFlag23 = true;
    public static boolean configFlag24 = false;
    public static JSONObject jsonObjectTg = null;
    public static Map<String, OptionCodeBean> optionCodeCache = new ConcurrentHashMap();
    public static Map<String, OptionRuleBean> optionRuleCache = new ConcurrentHashMap();
    public static Map<String, String> stringMap6 = new ConcurrentHashMap();
    public static Map<String, OrderListCacheJsonBean> orderListCacheJsonMap = new ConcurrentHashMap();
    /**
     * Built once at class load from the full version. The leading space lets it be appended
     * straight onto an existing user-agent string.
     */
    public static final String userAgentSuffix = AppUtils.newStringBuilder(" Marketdesk/").append(TradeUtils.getFullVersion()).toString();

    public static boolean configFlag25 = true;
    public static boolean configFlag26 = false;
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


    public static class LoadFlags {
        public static boolean loaded = false;
        public static boolean enabled = true;
        /**
         * Defaults to 0 until a value is stored.
         */
        public static long loadTime;
    }

    // Overrides the server addresses for the given code.
    public static void applyServerConfig(String accountCode){
        // Every test calls equals on a literal, so a null or unmatched code never throws and falls
        // through to the final branch.
        if("997".equals(accountCode)){
            // This branch sets only the trade server. The transfer fields keep whatever a previous
            // call or the defaults left there, and nothing resets them between codes, so the
            // outcome depends on call order.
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
            // These three codes share one branch and touch only the transfer fields, so the trade
            // server stays as it was.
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
            // Besides the 5573 and 5072 branches, this fallback is the only one that writes both
            // the transfer fields and the trade server fields.
            TransferParams.transferAccount = "203.0.113.7";
            TransferParams.transferMode = 8804;
            TradeServerConstants.serverIp = "10.10.10.100";
            TradeServerConstants.serverPort = 9902;
        }

    }

    public static final class TextColumns {
        /**
         * fieldsA and fieldsB hold equal contents but are separate arrays, so a write to one does
         * not reach the other.
         */
        public static final String[] fieldsA = {"Text1", "Text5"};
        public static final String[] fieldsB = {"Text1", "Text5"};
        public static final String[] fieldsC = {"Text1"};
    }

    public static final class ColumnNames {
        /**
         * fieldsB inserts extra names among the fieldsA ones, so from FloatingTatio onward a
         * shared name sits at a different index. Index-based code must use the array that matches
         * the layout being read.
         */
        public static final String[] fieldsA = {"Text1", "Text2", "Text7", "Text3", "Text4", "Text5", "FloatSpread", "TextBIZHONG", "ContractWorth", "MarketGL", "covered"};
        public static final String[] fieldsB = {"Text1", "Text2", "Text7", "Text3", "Text4", "Text5", "FloatSpread", "TextBIZHONG", "FloatingTatio", "ContractWorth", "Deposit", "MarketGL", "covered", "tas_position"};
        public static final String[] fieldsC = {"Text1", "Text3", "Text5", "Text7"};
        public static final String[] fieldsD = {"Text1", "Text2", "ExchangeCode", "Text7", "Text3", "Text4", "Deposit", "Text5", "ExtendTime"};
    }

    public static final class ConditionFields {
        /**
         * Field order differs between these arrays. For example, textPauseSignal is second in
         * fieldsA but sixth in fieldsB, so index-based access must use the matching array.
         */
        public static final String[] fieldsA = {"contract", "textPauseSignal", "condiType", "conditionSort", "condiAdvance", "addTime"};
        public static final String[] fieldsB = {"user", "contract", "condiType", "conditionSort", "condiAdvance", "textPauseSignal", "addTime"};
        public static final String[] fieldsC = {"touchTime", "contract", "condiType", "conditionSort", "condiAdvance", "addTime"};
        public static final String[] fieldsD = {"touchTime", "user", "contract", "condiType", "conditionSort", "condiAdvance", "addTime"};
    }

    public static final class OptionVolatilityConfig {
        public static Map<String, Integer> integerMap = new ConcurrentHashMap<>();
        public static String activityName = ".tfsp.activity.OptionVolatilityActivity";
    }
}
