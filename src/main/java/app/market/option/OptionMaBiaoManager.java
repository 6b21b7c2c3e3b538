/*
 * Keeps the option code table in memory, in the local database and in lookup maps, and refreshes
 * it from market responses. loadCache fills the cache from the database through GreenDaoManager.
 * If the database is empty, it falls back to a GB2312 JSON file, copies that file into the
 * database and deletes it. buildCaches then rebuilds the static lookup collections in AppConstants
 * from AppConstants.optionRules and the cache. requestMaBiao sends one rule's request through a
 * handler. onMaBiaoReceived merges each answer into the cache and maps, delays a FlushTask, and
 * calls saveToDatabase when the last rule's answer arrives.
 */
package app.market.option;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.DrawLineFileManager;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.OptionContractMaBiaoCacheBean;
import com.dorrazo.advanced.bambooutils.utils.OptionContractResBean;
import com.dorrazo.advanced.bambooutils.utils.OptionMaBiaoCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;
import com.dorrazo.advanced.communication.market.request.OptionContractBean;
import com.dorrazo.advanced.communication.market.response.OptionContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionContractMinflagBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.mabiao.bean.OptionCode;
import com.dorrazo.base.greendao.mabiao.bean.OptionRule;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * There is one instance, reached through getInstance. FileStorage supplies createInternalPath and
 * openInputStream, which the file fallback in loadCache needs.
 */
public class OptionMaBiaoManager extends FileStorage {
    /**
     * Created lazily by the first getInstance call and never replaced.
     */
    private static OptionMaBiaoManager instance;
    // 期权缓存码表名称
    private String cacheFileName = "optionMaBiaoFile";

    /**
     * Starts as a bare directory name. initPath overwrites it with the path that
     * createInternalPath resolves. The file delete in loadCache prefixes it to cacheFileName, so
     * it is only meaningful after initPath has succeeded.
     */
    private String cacheDirPath = "/OptionMaBiaoCache/";

    /**
     * Holds the rule list plus one cache bean per option key, and each cache bean holds a
     * contract-bean list. loadCache replaces it as a whole, and onMaBiaoReceived edits its bean
     * list in place.
     */
    private OptionMaBiaoCache cache = new OptionMaBiaoCache();

    /**
     * Becomes true only when initPath gets a success flag and a non-null path. loadCache will not
     * open the file until it is true.
     */
    public boolean pathReady = false;

    /**
     * Maps the key of each rule that requestMaBiao has sent to an empty string. buildCaches clears
     * it whenever the tables are rebuilt.
     */
    public static Map<String, String> pendingRequests = new ConcurrentHashMap<>();
    public static int retryLimit = -1;
    /**
     * Reset to 0 by every scheduleRequest call.
     */
    int retryCount = 0;

    public static boolean ruleCacheReady = false;

    /**
     * Rewrites the whole database from the cache: rules first, then each rule's codes under the
     * row id the rule got. It finishes by recording today's date under a day or night preference
     * key.
     */
    final void saveToDatabase() {
        AppLogger.enqueueLog("App", "Mabiao", "开始保存期权码表到数据库");
        if (cache == null)
            return;

        //清空数据库
        GreenDaoManager.deleteAllRules();
        // Both tables are emptied before anything is inserted. If the cache has no code lists,
        // nothing is inserted and the database stays empty.
        GreenDaoManager.deleteAllOptionCodes();
        // The rule set that gets saved is the global AppConstants.optionRules, not the rules the
        // cache held before this call.
        cache.setRuleBeans(AppConstants.optionRules);

        int count = 0;
        //有名称的映射
        Map<String, OptionRuleBean> rulesMap = new LinkedHashMap<>();
        // The LinkedHashMap keeps first-seen key order. If a key repeats, it keeps its first
        // position but holds the later bean.
        for (OptionRuleBean bean : cache.getRuleBeans()) {
            rulesMap.put(bean.getKey(), bean);
        }
        //码表合约映射
        Map<String, List<OptionCodeBean>> codesMap = new HashMap<>();
        // Only the first contract bean's code list is taken for each key, which matches the single
        // contract bean that loadCache builds per rule.
        for (OptionContractMaBiaoCacheBean bean : cache.getCacheBeans()) {
            codesMap.put(bean.getOptionKey(), bean.getContractBeans().get(0).getOptionCodeBeans());
        }
        //开始插入
        for (String key : rulesMap.keySet()) {
            OptionRuleBean ruleBean = rulesMap.get(key);
            // This is checked against the whole map, not per rule. With at least one code list
            // present, a rule whose key has no list is still inserted, just without codes.
            if (codesMap.size() > 0) {
                List<OptionCodeBean> codeBeanList = codesMap.get(key);

                //OptionRuleBean
                if (ruleBean != null) {
                    OptionRule rule = new OptionRule();
                    // Data ids run 0, 1, 2… in rulesMap order and advance only for non-null rule
                    // beans.
                    rule.setDataId(Long.valueOf(count++));
                    rule.setMarketID(ruleBean.getMarketID());
                    rule.setNameID(ruleBean.getNameID());
                    rule.setShowTab1Name(ruleBean.getShowTab1Name());
                    rule.setShowTab2Name(ruleBean.getShowTab2Name());
                    rule.setExeDate(ruleBean.getExeDate());
                    rule.setExeMode(ruleBean.getExeMode());
                    rule.setExeRatio(ruleBean.getExeRatio());
                    rule.setExeStartDate(ruleBean.getExeStartDate());
                    rule.setPricingMode(ruleBean.getPricingMode());
                    rule.setVarDecimal(ruleBean.getVarDecimal());
                    rule.setLimitDefine(ruleBean.getLimitDefine());
                    rule.setDecimal(ruleBean.getDecimal());
                    rule.setChangePrice(ruleBean.getChangePrice());
                    rule.setTradeVol(ruleBean.getTradeVol());
                    rule.setOrderLimit(ruleBean.getOrderLimit());
                    rule.setBaklasttradedate(ruleBean.getBaklasttradedate());
                    rule.setLastTradeDate(ruleBean.getLastTradeDate());
                    rule.setBakexedate(ruleBean.getBakexedate());
                    rule.setFormatName(ruleBean.getFormatName());
                    rule.setAdjustType(ruleBean.getAdjustType());

                    rule.setUnit(ruleBean.getUnit());
                    rule.setOptionUnderlying(ruleBean.getOptionUnderlying());
                    // The byte and the double are stored as text. loadCache turns them back with
                    // Byte.parseByte and Double.parseDouble, so this String.valueOf format must
                    // stay parseable that way.
                    rule.setByOptionMarketID(String.valueOf(ruleBean.getByOptionMarketID()));
                    rule.setDbInterestRate(String.valueOf(ruleBean.getDbInterestRate()));
                    //rule--插入数据库
                    Long id = GreenDaoManager.addOneRuleToDB(rule);

                    //codeBeanList---OptionCodeBean
                    if (codeBeanList != null && codeBeanList.size() > 0) {
                        ArrayList<OptionCode> codeList = new ArrayList<>();
                        for (OptionCodeBean bean : codeBeanList) {
                            OptionCode optionCode = new OptionCode();
                            // Each code row points at the id returned for its rule. That link is
                            // what rule.getOptionCodeList() follows when loadCache reads the rows
                            // back.
                            optionCode.setRuleId(id);
                            optionCode.setOptionNameID(bean.getIItSelfNameID());         //OPTION NAMEID
                            optionCode.setOptionMarketID(bean.getIItSelfMarketID());     //OPTION MARKETID
                            optionCode.setExeDate(bean.getExeDate());                    //OPTION EXEDATE
                            optionCode.setCode(bean.getCode());                          //期权Code
                            optionCode.setAdjustType(bean.getAdjustType());              //期权AdjustType

                            // Each code bean is expected to carry its option part and that part's
                            // contract. The call-put flag, strike price and the underlying IDs are
                            // read from them.
                            OptionContractMinflagBean minflagBean = bean.getOption();
                            ContractMinflagNewBean minflagNewBean = minflagBean.getContract();

                            optionCode.setCpFlag(minflagBean.getCPFlag());               //期权CPFlag
                            optionCode.setStrikePrice(minflagBean.getStrikePrice());     //期权StrikePrice
                            optionCode.setMarketID(minflagNewBean.getMarketID());        //期权MarketID
                            optionCode.setNameID(minflagNewBean.getNameID());            //期权NameID

                            codeList.add(optionCode);
                        }
                        GreenDaoManager.addOptionCodes(codeList);
                    }
                } else {
                    AppLogger.enqueueLog("App", "Mabiao", "向数据库插入OptionRule时OptionRuleBean为空");
                }
            }
        }
        // Cleared once the inserts are done and before the date is recorded. Nothing in this class
        // sets it to true.
        saving = false;

        //更新码表日期
        if (ServerIpSelector.appPrefs != null) {
            String timeSlot;
            String nowTime = DateUtil.formatNowGmt8("HHmmss");
            int nowTimeInt = Integer.parseInt(nowTime);
            // Compares the GMT+8 time as an integer in HHmmss form. 140509 is below 203000, so it
            // writes the day key. 210000 is not, so it writes the night key.
            if (nowTimeInt < 203000) {
                //当前时间小于晚上20:30
                timeSlot = "requestOptionMaBiaoDay";
            } else {
                timeSlot = "requestOptionMaBiaoNight";
            }
            // The value stored under the chosen key is the current GMT+8 date as yyyyMMdd.
            nowTime = DateUtil.formatNowGmt8("yyyyMMdd");
            AppUtils.savePreference(ServerIpSelector.appPrefs, timeSlot, nowTime);
        }
    }

    /**
     * Returns the name to use for an underlying. It converts the name through
     * TradeUtils.contractIdToEnglishName only for Zhengzhou products when the current trading code
     * is not in order-status group A. Otherwise it passes the name through unchanged.
     */
    public String resolveEName(String underlyingName, String productCode) {
        if (underlyingName != null && productCode != null) {
            String eName;
            if (ContractCache.isZhengzhouMarket(productCode) && !TradeUtils.isOrderStatusGroupA(TraderManager.currentTradingCode)) {
                eName = TradeUtils.contractIdToEnglishName(underlyingName);
            } else {
                eName = underlyingName;
            }

            AppUtils.concatFourStr(
                    AppUtils.concatFiveStrings(
                            "用交易合约查询应答结构中标的物名称：",
                            underlyingName,
                            " 品种代码：",
                            productCode,
                            "获取到的合约eName："
                    ),
                    eName, "Other", "Mabiao"
            );
            return eName;
        } else {
            // If either argument is null, the result is an empty string rather than null.
            return "";
        }
    }

    /**
     * Becomes true after a database read or after a file is migrated. Once set, loadCache does
     * nothing more and returns true.
     */
    private boolean loadedFromDb = false;

    // 初始化缓存数据,从本地读取期权码表缓存文件================================================
    public boolean loadCache() {
        // Loading happens at most once successfully. A call that finds neither database rows nor a
        // file leaves the flag false, so the next call tries again.
        if (!loadedFromDb) {
            boolean isReadFromDb = false;
            //从数据库读取期权码表数据
            List<OptionRule> rules = GreenDaoManager.getAllOptionRules();
            // An empty rule table sends control to the file fallback below.
            if (rules != null && rules.size() > 0) {
                //OptionRuleBean
                CopyOnWriteArrayList<OptionRuleBean> updatedRuleBeans = new CopyOnWriteArrayList<>();
                // This first pass builds the global rule list in database order. buildCaches reads
                // that list, so it must be assigned before buildCaches runs.
                for (int i = 0; i < rules.size(); i++) {
                    OptionRule rule = rules.get(i);

                    OptionRuleBean ruleBean = new OptionRuleBean();
                    ruleBean.setMarketID(rule.getMarketID());
                    ruleBean.setNameID(rule.getNameID());
                    ruleBean.setShowTab1Name(rule.getShowTab1Name());
                    ruleBean.setShowTab2Name(rule.getShowTab2Name());
                    ruleBean.setExeDate(rule.getExeDate());
                    ruleBean.setExeMode(rule.getExeMode());
                    ruleBean.setExeRatio(rule.getExeRatio());
                    ruleBean.setExeStartDate(rule.getExeStartDate());
                    ruleBean.setPricingMode(rule.getPricingMode());
                    ruleBean.setVarDecimal(rule.getVarDecimal());
                    ruleBean.setLimitDefine(rule.getLimitDefine());
                    ruleBean.setDecimal(rule.getDecimal());
                    ruleBean.setChangePrice(rule.getChangePrice());
                    ruleBean.setTradeVol(rule.getTradeVol());
                    ruleBean.setOrderLimit(rule.getOrderLimit());
                    ruleBean.setBaklasttradedate(rule.getBaklasttradedate());
                    ruleBean.setLastTradeDate(rule.getLastTradeDate());
                    ruleBean.setBakexedate(rule.getBakexedate());
                    ruleBean.setFormatName(rule.getFormatName());
                    ruleBean.setAdjustType(rule.getAdjustType());
                    ruleBean.setUnit(rule.getUnit());
                    ruleBean.setOptionUnderlying(rule.getOptionUnderlying());
                    ruleBean.setByOptionMarketID(Byte.parseByte(rule.getByOptionMarketID()));
                    ruleBean.setDbInterestRate(Double.parseDouble(rule.getDbInterestRate()));

                    updatedRuleBeans.add(ruleBean);
                }
                AppConstants.optionRules = updatedRuleBeans;

                // This second pass builds a separate rule bean for each rule inside the cache.
                // Each cache bean gets exactly one contract bean, which is the shape
                // saveToDatabase reads with get(0).
                OptionMaBiaoCache tempCache = new OptionMaBiaoCache();
                for (OptionRule rule : rules) {
                    List<OptionCode> optionCodes = rule.getOptionCodeList();

                    //OptionContractResBean
                    OptionContractResBean resBean = new OptionContractResBean();
                    //OptionRuleBean
                    OptionRuleBean ruleBean = new OptionRuleBean();
                    ruleBean.setMarketID(rule.getMarketID());
                    ruleBean.setNameID(rule.getNameID());
                    ruleBean.setShowTab1Name(rule.getShowTab1Name());
                    ruleBean.setShowTab2Name(rule.getShowTab2Name());
                    ruleBean.setExeDate(rule.getExeDate());
                    ruleBean.setExeMode(rule.getExeMode());
                    ruleBean.setExeRatio(rule.getExeRatio());
                    ruleBean.setExeStartDate(rule.getExeStartDate());
                    ruleBean.setPricingMode(rule.getPricingMode());
                    ruleBean.setVarDecimal(rule.getVarDecimal());
                    ruleBean.setLimitDefine(rule.getLimitDefine());
                    ruleBean.setDecimal(rule.getDecimal());
                    ruleBean.setChangePrice(rule.getChangePrice());
                    ruleBean.setTradeVol(rule.getTradeVol());
                    ruleBean.setOrderLimit(rule.getOrderLimit());
                    ruleBean.setBaklasttradedate(rule.getBaklasttradedate());
                    ruleBean.setLastTradeDate(rule.getLastTradeDate());
                    ruleBean.setBakexedate(rule.getBakexedate());
                    ruleBean.setFormatName(rule.getFormatName());
                    ruleBean.setAdjustType(rule.getAdjustType());
                    ruleBean.setUnit(rule.getUnit());
                    ruleBean.setOptionUnderlying(rule.getOptionUnderlying());
                    ruleBean.setByOptionMarketID(Byte.parseByte(rule.getByOptionMarketID()));
                    ruleBean.setDbInterestRate(Double.parseDouble(rule.getDbInterestRate()));

                    resBean.setOptionRuleBean(ruleBean);
                    //List<OptionCodeBean>
                    List<OptionCodeBean> currentBeans = new ArrayList<OptionCodeBean>();
                    for (OptionCode optionCode : optionCodes) {
                        OptionCodeBean codeBean = new OptionCodeBean();
                        //OptionCodeBean
                        codeBean.setIItSelfNameID(optionCode.getOptionNameID());//OPTION NAMEID
                        codeBean.setIItSelfMarketID(optionCode.getOptionMarketID());//OPTION MARKETID
                        codeBean.setExeDate(optionCode.getExeDate());//OPTION EXEDATE
                        codeBean.setCode(optionCode.getCode()); //期权Code
                        codeBean.setAdjustType(optionCode.getAdjustType());
                        //ContractMinflagNewBean
                        ContractMinflagNewBean  minflagNewBean = new ContractMinflagNewBean();
                        minflagNewBean.setMarketID(optionCode.getMarketID());
                        minflagNewBean.setNameID(optionCode.getNameID());
                        //OptionContractMinflagBean
                        OptionContractMinflagBean minflagBean = new OptionContractMinflagBean();
                        minflagBean.setContract(minflagNewBean);

                        minflagBean.setCPFlag(optionCode.getCpFlag());
                        minflagBean.setStrikePrice(optionCode.getStrikePrice());
                        codeBean.setOption(minflagBean);

                        currentBeans.add(codeBean);
                    }
                    resBean.setOptionCodeBeans(currentBeans);
                    //编辑 tempCache
                    OptionContractMaBiaoCacheBean contractMaBiaoCacheBean = new OptionContractMaBiaoCacheBean();
                    // Keying by the rule's getKey lets saveToDatabase match this bean to its rule
                    // when the table is saved again.
                    contractMaBiaoCacheBean.setOptionKey(resBean.getOptionRuleBean().getKey());
                    CopyOnWriteArrayList<OptionContractResBean> contractResBeans = new CopyOnWriteArrayList<OptionContractResBean>();
                    contractResBeans.add(resBean);
                    contractMaBiaoCacheBean.setContractBeans(contractResBeans);

                    tempCache.getCacheBeans().add(contractMaBiaoCacheBean);
                }
                tempCache.setRuleBeans(AppConstants.optionRules);
                //数据库数据刷新到缓存
                cache = tempCache;
                buildCaches();
                isReadFromDb = true;
            }

            if (isReadFromDb) {
                AppLogger.enqueueLog("App", "Mabiao", "从数据库读取期权成功");
                loadedFromDb = true;
            } else {
                //读取本地文件------------
                boolean readFile = false;
                FileInputStream input = null;
                // The label lets a failed path setup leave the try without going through catch.
                // The cache keeps its current contents, and the finally block still runs
                // buildCaches.
                readBlock:
                try {
                    // The constructor may have run without a context. This retries path setup now
                    // that a context may exist.
                    if (!pathReady) {
                        Context context = null;
                        try {
                            context = AppInitializer.getContext();
                        } catch (Exception e) {
                        }
                        if (context != null) {
                            initPath(context);
                        }
                        if (!pathReady) {
                            break readBlock; // 路径初始化失败
                        }
                    }
                    input = openInputStream(cacheDirPath, cacheFileName);
                    // 读取文件到缓存
                    byte[] buf = new byte[input.available()];
                    input.read(buf);
                    // The bytes are decoded as GB2312 before fastjson parses them into an
                    // OptionMaBiaoCache.
                    String data = new String(buf, "GB2312");

                    input.close();
                    OptionMaBiaoCache tempCache = JSON.parseObject(data, OptionMaBiaoCache.class);
                    // A null parse result leaves an empty cache and readFile false, so no
                    // migration takes place.
                    if (tempCache != null) {
                        cache = tempCache;
                        AppConstants.optionRules = cache.getRuleBeans();
                        AppLogger.enqueueLog("App", "Mabiao", "初始化期权合约码表，有本地缓存码表文件可用。");
                        readFile = true;
                    } else {
                        cache = new OptionMaBiaoCache();
                    }
                } catch (Exception e1) {
                    // Any failure here, such as a missing file or bad JSON, leaves an empty cache
                    // instead of propagating.
                    cache = new OptionMaBiaoCache();
                    AppLogger.logException("没有期权合约本地存储码表文件，创建新的码表缓存结构。", e1, false);
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e) {
                        }
                    }
                    // Runs on success, on failure and when the path is unusable, so the lookup
                    // maps are always rebuilt from whatever the cache now holds.
                    buildCaches();
                }

                // 读到旧版期权文件，把文件格式数据加载到数据库
                if (readFile) {
                    // Reached only after a non-null parse. The file's contents are written to the
                    // database and the file is deleted, so the next start reads from the database.
                    AppLogger.enqueueLog("App", "Mabiao", "存在旧版期权文件");
                    loadedFromDb = true;
                    // 文件中的码表数据保存到db中
                    saveToDatabase();
                    // 删除文件
                    try {
                        if (cacheDirPath != null) {
                            // This uses the resolved cacheDirPath, which is set here because
                            // reading the file required pathReady.
                            File file1 = new File(cacheDirPath + cacheFileName);
                            if (file1.exists()) {
                                boolean delete = file1.delete();
                                if (delete) {
                                    AppLogger.enqueueLog("App", "Mabiao", "期权文件删除完成");
                                } else {
                                    AppLogger.enqueueLog("App", "Mabiao", "期权文件删除失败，path = " + file1.getPath());
                                }
                            } else {
                                AppLogger.enqueueLog("App", "Mabiao", "期权文件不存在，path = " + file1.getPath());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.logException("删除旧版期权数据文件异常", e, true);
                    }
                }
            }
            // Called on every call that runs while loadedFromDb was still false, including calls
            // that found no data.
            DrawLineFileManager.getInstance().startMigration();
        }
        // False means neither source held a table on this call.
        return loadedFromDb;
    }

    /**
     * Rebuilds the derived views: the rules grouped by ShowTab1Name, the default selected target,
     * and the maps from codes and IDs. Everything is rebuilt from AppConstants.optionRules and the
     * cache.
     */
    private void buildCaches() {
        //初始化标的列表数据
        if (AppConstants.optionRules.size() > 0) {
            //根据ShowTab1Name分组

            String initName = AppConstants.optionRules.get(0).getShowTab1Name();
            // Groups rules by tab name while keeping first-appearance order. For names A,A,B,A the
            // loop stores A:[r0,r1], then B:[r2], then resumes A's list, giving
            // A:[r0,r1,r3],B:[r2]. The result is published as a shallow clone, so the group lists
            // are shared.
            LinkedHashMap<String, ArrayList<OptionRuleBean>> splitRuleBeans = new LinkedHashMap<String, ArrayList<OptionRuleBean>>();
            ArrayList<OptionRuleBean> splitList = new ArrayList<OptionRuleBean>();
            for (OptionRuleBean rules : AppConstants.optionRules) {
                if (initName.equals(rules.getShowTab1Name())) {
                    //相等
                    splitList.add(rules);
                } else {
                    //不等，以前的另存，切换到当前名称的列表
                    splitRuleBeans.put(initName, splitList);
                    initName = rules.getShowTab1Name();
                    // A name that comes back later reuses its earlier list. That list must accept
                    // further adds.
                    if (splitRuleBeans.containsKey(initName)) {
                        splitList = splitRuleBeans.get(initName);
                        splitList.add(rules);
                    } else {
                        splitList = AppUtils.newSingletonList(rules);
                    }
                }
            }
            //把最后一个存上
            splitRuleBeans.put(initName, splitList);

            //赋值
            AppConstants.optionRulesByTab = (LinkedHashMap<String, ArrayList<OptionRuleBean>>) splitRuleBeans.clone();

            //accountKey没有值，第一次赋值
            if(TradeConditionSync.accountKey.isEmpty()) {
                // Runs only while accountKey is empty. It takes the last saved target from
                // preferences and keeps it only if it matches a rule. Otherwise it uses the first
                // rule.
                SharedPreferences prefs = ServerIpSelector.appPrefs;
                String targetInfo = "";
                if (prefs != null) {
                    targetInfo = prefs.getString("optionTargetLast", "");
                }
                if(TextUtils.isEmpty(targetInfo)) {
                    OptionRuleBean firstOptionRule = AppConstants.optionRules.get(0);
                    // The target key has the form marketID,nameID,exeDate,adjustType. For example,
                    // a rule with 3, 17, 5 and 0 gives "3,17,5,0".
                    targetInfo = firstOptionRule.getMarketID() + "," + firstOptionRule.getNameID() + "," + firstOptionRule.getExeDate() + "," + (int) firstOptionRule.getAdjustType();
                }else{
                    //验证targetInfo是否在规则列表中有记录
                    String[] vars = targetInfo.split(",");
                    boolean find = false;
                    // A saved value only counts if it has exactly four parts and all four equal
                    // one rule's fields. Each part must parse as an int.
                    if (vars.length == 4) {
                        int marketID = Integer.parseInt(vars[0]);
                        int nameID = Integer.parseInt(vars[1]);
                        int exeDate = Integer.parseInt(vars[2]);
                        int adjustType = Integer.parseInt(vars[3]);
                        for (OptionRuleBean optionRuleBean : AppConstants.optionRules) {
                            if (optionRuleBean.getMarketID() == marketID
                                    && optionRuleBean.getNameID() == nameID
                                    && optionRuleBean.getExeDate() == exeDate
                                    && optionRuleBean.getAdjustType() == adjustType) {
                                find = true;
                                break;
                            }
                        }
                    }
                    if (!find) {
                        OptionRuleBean firstOptionRule = AppConstants.optionRules.get(0);
                        targetInfo = firstOptionRule.getMarketID() + "," + firstOptionRule.getNameID() + "," + firstOptionRule.getExeDate() + "," + (int) firstOptionRule.getAdjustType();
                    }
                }
                TradeConditionSync.accountKey = targetInfo;
            }
        }

        //初始化期权合约码表数据
        StringBuilder sb = new StringBuilder();
        // Every map is emptied before refilling, so entries from an earlier cache do not survive.
        // Pending request keys are dropped here too.
        pendingRequests.clear();
        AppConstants.optionCodesByRuleKey.clear();
        AppConstants.optionCodeMap.clear();
        AppConstants.optionRuleMap.clear();
        AppConstants.optionIdByCode.clear();
        for (OptionContractMaBiaoCacheBean bean : cache.getCacheBeans()) {
            // Cache beans without contract beans are skipped and left out of the logged key list.
            if (bean.getContractBeans() != null && bean.getContractBeans().size() > 0) {
                sb.append(bean.getOptionKey()).append(",");

                // 开始填充码表映射
                for (OptionContractResBean contractResBean : bean.getContractBeans()) {
                    if (contractResBean.getOptionCodeBeans() != null && contractResBean.getOptionRuleBean() != null) {
                        OptionRuleBean optionRuleBean = contractResBean.getOptionRuleBean();
                        // Keyed in the same four-field form as the target key above, and mapped to
                        // that contract's code list.
                        String key = optionRuleBean.getMarketID() + "," + optionRuleBean.getNameID() + "," + optionRuleBean.getExeDate() + "," + (int) optionRuleBean.getAdjustType();
                        AppConstants.optionCodesByRuleKey.put(key, (ArrayList<OptionCodeBean>) contractResBean.getOptionCodeBeans());
                        for (OptionCodeBean codeBean : contractResBean.getOptionCodeBeans()) {
                            int marketId = codeBean.getIItSelfMarketID();
                            int nameId = codeBean.getIItSelfNameID();
                            // Each code is indexed three ways: by "marketId,nameId" to its code
                            // bean, by the same IDs to its rule, and by its code text back to
                            // "marketId,nameId".
                            AppConstants.optionCodeMap.put(marketId + "," + nameId, codeBean);
                            AppConstants.optionRuleMap.put(AppUtils.joinInts(marketId, ",", nameId), contractResBean.getOptionRuleBean());
                            AppConstants.optionIdByCode.put(String.valueOf(codeBean.getCode()), marketId + "," + nameId);
                            // A non-empty formatted name becomes a second key for the same
                            // "marketId,nameId" value in optionIdByCode.
                            String name = TradeUtils.formatOptionName(marketId, nameId);
                            if (!TextUtils.isEmpty(name)) {
                                AppConstants.optionIdByCode.put(name, marketId + "," + nameId);
                            }
                        }
                    }
                }
            }
        }
        AppUtils.logConcatObject("初始化期权合约码表，缓存码表中包含：", sb, "App", "Mabiao");
    }

    /**
     * Set back to false at the end of saveToDatabase.
     */
    public static boolean saving = false;
    public static boolean cacheLoaded = false;

    // 单例方法
    private OptionMaBiaoManager() {
        //初始化 路径
        Context context = null;
        try {
            // A failure to get the context is swallowed and treated like a missing context.
            context = AppInitializer.getContext();
        } catch (Exception e) {
        }
        // Without a context at construction, pathReady stays false until loadCache resolves the path.
        if (context != null) {
            initPath(context);
        }
    }

    /**
     * Creates the instance on first use. Later calls return the same object.
     */
    public static OptionMaBiaoManager getInstance() {
        if (instance == null) {
            instance = new OptionMaBiaoManager();
        }
        return instance;
    }

    // 初始化缓存数据路径
    private void initPath(Context context) {
        // Records both the success flag and the resolved path. A null path forces pathReady to
        // false even when the flag reports success.
        StoragePath storagePath = FileStorage.createInternalPath(context, cacheDirPath);
        pathReady = storagePath.isSuccess();
        cacheDirPath = storagePath.getPath();
        if (cacheDirPath == null) {
            pathReady = false;
            AppLogger.enqueueLog("App", "Mabiao", "OptionMaBiaoManager取到的系统路径不正确");
        }
    }

    // 是否有缓存码表
    public boolean hasCacheKey(String key) {
        // A linear scan of the cache beans by option key. The key must be non-null, because equals
        // is called on it.
        if (cache != null) {
            for (OptionContractMaBiaoCacheBean bean : cache.getCacheBeans()) {
                if (key.equals(bean.getOptionKey())) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * The pending FlushTask, if any. onMaBiaoReceived cancels it and replaces it with a new one.
     */
    private TimerTask refreshTask = null;
    /**
     * Shared timer that runs the delayed FlushTask. The request timer in scheduleRequest is a
     * separate local one.
     */
    Timer timer = new Timer();

    /**
     * Resets the retry count and starts a RuleRequestTask with this manager, the handler and the
     * rule list. The task first runs after one second and then every 100 ms on its own new Timer.
     */
    public void scheduleRequest(MarketRequestHandler handler, CopyOnWriteArrayList<OptionRuleBean> ruleList) {
        retryCount = 0;
        Timer timer = new Timer();
        timer.schedule(new RuleRequestTask(this, handler, ruleList), 1000, 100);
    }

    /**
     * Wraps one rule into a single-element request: market ID as market, name ID as contract code,
     * exercise date as month and adjust type as flag. It sends the request through the handler
     * that supplied the rules.
     */
    void requestMaBiao(MarketRequestHandler handler, OptionRuleBean ruleBean) {
        AppLogger.enqueueLog("App", "Mabiao", AppUtils.newStringBuilder("请求期权合约码表：").append(ruleBean.getKey()).toString());
        ArrayList<OptionContractBean> beanArrayList = new ArrayList<OptionContractBean>();
        OptionContractBean optionContractBean = new OptionContractBean();
        optionContractBean.setMarket(ruleBean.getMarketID());
        optionContractBean.setContractCode(ruleBean.getNameID());
        optionContractBean.setMonth(ruleBean.getExeDate());
        optionContractBean.setFlag(ruleBean.getAdjustType());
        beanArrayList.add(optionContractBean);

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("requestList", beanArrayList);
        intent.putExtra("isOptionRequest", 1);
        intent.putExtra("request", 53);
        // Sent by the handler that got the rules, not through OptionManager: once that handler is
        // stopped the request goes nowhere, instead of opening a new option connection from this
        // timer thread.
        try {
            handler.handleRequest(intent);
        } catch (Exception e) {
        }
        // The key is recorded even if handleRequest threw, because that exception is swallowed
        // above.
        pendingRequests.put(ruleBean.getKey(), "");

    }

    /**
     * Merges one rule's code list into the maps and the cache, then decides how it will be saved.
     * Each answer pushes back a delayed FlushTask, and the answer for the last rule in
     * AppConstants.optionRules triggers an immediate database save.
     */
    public void onMaBiaoReceived(OptionContractResBeanBox resBeanBox){
        String key = resBeanBox.getRule().getKey();
        AppUtils.logConcatTags("期权合约码表返回：", key, "Quote", "Mabiao");

        //取消旧的任务
        if(refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        //重新开始3秒后的刷新任务
        refreshTask = new FlushTask(this);
        // A cancelled TimerTask cannot be scheduled again, so a new FlushTask is made each time.
        // Because every answer restarts the wait, the flush runs three seconds after the latest
        // answer. Answers at 0 s, 1 s and 2.5 s give a flush at about 5.5 s.
        timer.schedule(refreshTask,3*1000);

        // The list is stored under the key even when it is null or empty.
        if (!key.isEmpty())
            AppConstants.optionCodesByRuleKey.put(key, (ArrayList<OptionCodeBean>) resBeanBox.getCodes());

        // Only a non-empty list replaces the cached entry and updates the ID maps. An empty answer
        // leaves the cache as it was.
        if (resBeanBox.getCodes() != null && resBeanBox.getCodes().size() > 0) {
            if (cache != null && !key.isEmpty()) {

                //删除旧的,添加新的
                CopyOnWriteArrayList<OptionContractMaBiaoCacheBean> cacheBeans = cache.getCacheBeans();
                // Removing while iterating is allowed on a CopyOnWriteArrayList, because the loop
                // walks a snapshot. Only the first bean with this key is removed.
                for(OptionContractMaBiaoCacheBean subBean : cacheBeans){
                    if(key.equals(subBean.getOptionKey())){
                        cacheBeans.remove(subBean);
                        break;
                    }
                }

                OptionContractMaBiaoCacheBean contractMaBiaoCacheBean = new OptionContractMaBiaoCacheBean();
                contractMaBiaoCacheBean.setOptionKey(key);

                OptionContractResBean resBean = new OptionContractResBean();
                resBean.setOptionRuleBean(resBeanBox.getRule());
                resBean.setOptionCodeBeans(resBeanBox.getCodes());

                // The new cache bean gets one contract bean, the same shape loadCache builds and
                // saveToDatabase reads.
                contractMaBiaoCacheBean.getContractBeans().add(resBean);
                cacheBeans.add(contractMaBiaoCacheBean);

                // Indexes each code the same way buildCaches does, so a code from a fresh answer
                // can be found by the same lookups.
                for (OptionCodeBean codeBean : resBeanBox.getCodes()) {
                    int marketId = codeBean.getIItSelfMarketID();
                    int nameId = codeBean.getIItSelfNameID();
                    AppConstants.optionCodeMap.put(marketId + "," + nameId, codeBean);
                    AppConstants.optionRuleMap.put(AppUtils.joinInts(marketId, ",", nameId), resBeanBox.getRule());
                    AppConstants.optionIdByCode.put(String.valueOf(codeBean.getCode()), marketId + "," + nameId);
                    String name = TradeUtils.formatOptionName(marketId, nameId);
                    if (!TextUtils.isEmpty(name)) {
                        AppConstants.optionIdByCode.put(name, marketId + "," + nameId);
                    }
                }
            }
        } else {
            AppLogger.enqueueLog("Quote", "Mabiao", "此期权合约码表列表为空，不做本地缓存。");
        }
        //数据写完之后，最后一个数据则关闭更新任务
        CopyOnWriteArrayList<OptionRuleBean> ruleList = AppConstants.optionRules;
        // Saving depends on which answer arrives, not on how many have arrived. It happens when
        // the answer for the last listed rule arrives, whatever order the others came in.
        // AppConstants.optionRules must not be empty here, or get(size-1) fails.
        if(key.equals(ruleList.get(ruleList.size()-1).getKey())) {
            if(refreshTask != null) {
                refreshTask.cancel();
                refreshTask = null;
            }
            // The delayed flush is cancelled first, and then the whole cache is saved.
            saveToDatabase();
        }
    }

}
