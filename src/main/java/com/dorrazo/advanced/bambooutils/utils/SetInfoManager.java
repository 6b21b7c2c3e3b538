/*
 * Reads, writes and migrates per-breed and per-contract trading settings, stored as JSON files in
 * two app-internal directories through the JsonFileStore helpers. loadPaths resolves both
 * directories and sets loaded. readContractJson2, readBreedJson2 and the save and remove methods
 * first retry loadPaths while loaded is false, and give up with null or false if it still fails.
 * getBreedJsonByContract turns a market id and a contract name id into a breed file key before
 * reading it. convertStopPointsToTicks and migrateOptionMarketIds rewrite stored breed files; the
 * second runs once per install behind a preference flag.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;
import android.text.TextUtils;

import app.serverip.ServerIpSelector;
import app.init.AppInitializer;
import app.market.option.MabiaoManager;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.market.struct.SetInfoContractJson;
import com.dorrazo.bamboo.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SetInfoManager extends JsonFileStore {
    private static SetInfoManager SetInfo = null;

    /**
     * These hold relative suffixes until loadPaths succeeds, and are then replaced by the two
     * resolved directories.
     */
    private String breedDir = "/sets/tradeparam/breeds/";
    private String contractDir = "/sets/tradeparam/contracts/";


    /**
     * True only after loadPaths got a successful storage path that split into exactly two
     * directories.
     */
    public boolean loaded = false;
    /**
     * migrateOptionMarketIds sets this field with flag 1 and the next one with flag 2. The
     * migration runs only once both are true, whatever the call order.
     */
    private boolean optionRestructureFlag = false;
    private boolean changeOptionsFlag = false;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     * migrateOptionMarketIds relies on this, because its two flags live on the instance.
     */
    public static SetInfoManager getInstance() {
        if (SetInfo == null) {
            SetInfo = new SetInfoManager();
        }
        return SetInfo;
    }

    public SetInfoManager() {
        loadPaths(AppInitializer.getContext());
    }

    //获取品种和合约配置的存储路径
    public void loadPaths(Context context) {
        // The breed suffix, the R.string.specail_3 text and the contract suffix go into one
        // string, so a single createInternalPath call resolves both directories; the same text is
        // then used to split them apart.
        StringBuilder sb = new StringBuilder();
        AppUtils.appendContextString(sb, breedDir, context, R.string.specail_3);
        sb.append(contractDir);
        FileStorage.StoragePath storagePath = FileStorage.createInternalPath(context, sb.toString());
        loaded = storagePath.isSuccess();
        String path = storagePath.getPath();
        // A null path sets loaded back to false even when isSuccess reported true, and leaves both
        // directory fields unchanged.
        if (path == null) {
            loaded = false;
            AppLogger.enqueueLog("Other", "Other", "UtilContractInfoSet取到的系统路径不正确");
            return;
        }
        String[] paths = path.split(context.getString(R.string.specail_3));
        // Exactly two parts are accepted. A path without the separator gives one part, and one
        // with several gives more; both mark the load as failed.
        if (paths.length == 2) {
            breedDir = paths[0];
            contractDir = paths[1];
        } else {
            loaded = false;
            AppLogger.enqueueLog("Other", "Other", "UtilContractInfoSet取到的系统路径不正确");
        }
    }

    /**
     * 读取合约配置
     *
     * @param contractKey 合约的路径
     * @return 合约的配置
     */
    public SetInfoContractJson readContractJson2(String contractKey) {
        // Path resolution is retried here, so a failure at construction time can still recover
        // later.
        if (!loaded) {
            loadPaths(AppInitializer.getContext());
            if (!loaded) {
                return null;
            }
        }
        SetInfoContractJson tcsc = null;
        try {
            // The suffix is appended only when missing, so keys with or without it name the same
            // file. A null key throws here, is logged by the catch, and yields null.
            if (!contractKey.endsWith(jsonSuffix)) {
                contractKey += jsonSuffix;
            }
            JSONObject jo = loadJson(contractDir, contractKey, false);
            // A null from loadJson returns null without parsing, the same result as a parse
            // exception.
            if (jo == null) {
                return tcsc;
            }
            tcsc = SetInfoContractJson.jsonToSetInfoContractJson(jo);
        } catch (Exception e) {
            AppLogger.logException("readContractJson()报错", e, false);
        }
        return tcsc;
    }


    /**
     * 读取品种配置
     *
     * @param marketId  市场id
     * @param nameId    合约的nameID
     * @return 品种的配置
     */
    public SetInfoBreedJson getBreedJsonByContract(int marketId, int nameId) {
        SetInfoBreedJson breedJson = null;
        String breedKey = null;
        // A hit in optionRuleMap for this market and name id marks the contract as an option; its
        // breed key then comes from the matching entry in optionRules instead of the contract
        // table.
        Object isOptionRule = AppUtils.getConcatMapValue(marketId, ",", nameId, AppConstants.optionRuleMap);
        if (isOptionRule != null) {
            OptionRuleBean curRule = (OptionRuleBean) AppUtils.getConcatMapValue(marketId, ",", nameId, AppConstants.optionRuleMap);
            // If no entry in optionRules has the same key, breedKey stays null and nothing is
            // read.
            OptionRuleBean goalRule = null;
            for (OptionRuleBean value : AppConstants.optionRules) {
                if (curRule.getKey().equals(value.getKey())) {
                    goalRule = value;
                    break;
                }
            }
            if (goalRule != null) {
                // Markets that support market price keep the whole underlying plus an _o suffix,
                // e.g. marketId 0 with underlying 510050 gives 0_510050_o. Other markets use only
                // the first part returned by splitByType.
                if (TradeUtils.supportsMarketPrice(curRule.getMarketID())) {
                    breedKey = marketId + "_" + goalRule.getOptionUnderlying() + "_o";
                } else {
                    String[] tem = TradeUtils.splitByType(goalRule.getMarketID(), goalRule.getOptionUnderlying(), true);
                    if (tem != null) {
                        breedKey = marketId + "_" + tem[0];
                    }
                }
            }

        } else {
            // Non-option contracts come from the market's contract table, keyed by the name id as
            // text. An unknown market or contract returns null at once.
            LinkedHashMap objs = MabiaoManager.getContractsOfMarket(marketId + "");
            ContractBean cb;
            if (objs != null && null != objs.get(nameId + "")) {
                cb = (ContractBean) objs.get(nameId + "");
            } else {
                return null;
            }
            String[] tem = TradeUtils.splitByType(cb.getMarketId(), cb.getEName(), false);
            if (tem != null) {
                breedKey = marketId + "_" + tem[0];
            }
        }

        // No file is read when the key is empty or when ContractCache already has this market,name
        // pair; null is returned then.
        if (!TextUtils.isEmpty(breedKey) && !ContractCache.getInstance().hasPair(marketId + "," + nameId)) {
            if (TradeUtils.isAuction(marketId)) {//特殊code
                // For auction markets, slashes become underscores so the key holds no path
                // separator.
                breedKey = breedKey.replace("/", "_");
            }
            breedJson = readBreedJson2(breedKey);

        }
        return breedJson;
    }

    /**
     * 读取品种配置
     *
     * @param breedKey 品种的路径
     * @return 品种的配置
     */
    public SetInfoBreedJson readBreedJson2(String breedKey) {
        // Same lazy path retry, suffix handling and error logging as readContractJson2, applied to
        // breedDir.
        if (!loaded) {
            loadPaths(AppInitializer.getContext());
            if (!loaded) {
                return null;
            }
        }
        SetInfoBreedJson tbsc = null;
        try {
            if (!breedKey.endsWith(jsonSuffix)) {
                breedKey += jsonSuffix;
            }
            JSONObject jo = loadJson(breedDir, breedKey, false);
            if (jo == null) {
                return tbsc;
            }
            tbsc = SetInfoBreedJson.jsonToSetInfoBreedJson(jo);
        } catch (Exception e) {
            AppLogger.logException("readBreedJson()报错", e, false);
        }
        return tbsc;
    }

    /**
     * 数据保存
     *
     * @param breed 品种的Json
     * @param path  品种的id
     * @return 是否保存成功
     */
    public boolean saveBreedJson(SetInfoBreedJson breed, String path, boolean isCover) {
        if (!loaded) {
            loadPaths(AppInitializer.getContext());
            if (!loaded) {
                return false;
            }
        }

        File file = new File(breedDir);
        // A file whose name equals path exactly is removed first, through removeBreedJson with the
        // same isCover. File.list returns null when breedDir cannot be listed, and that skips this
        // step.
        String[] names = file.list();
        if (null != names) {
            for (String name : names) {
                if (path.equals(name)) {
                    removeBreedJson(path, isCover);
                    break;
                }
            }
        }
        //已存在对应的Json文件时不再保存
        if (isCover && fileExists(breedDir, AppUtils.concatPair(path, "Json"))) {
            return true;
        }
        return saveJson(breedDir, breed.toJson(), path, false);
    }

    public String[] listBreedFiles() {
        // Does not retry loadPaths. It returns null while loaded is false, and also when File.list
        // cannot list the directory.
        return loaded ? new File(breedDir).list() : null;
    }

    public boolean removeBreedJson(String path, boolean isCover) {
        if (!loaded) {
            loadPaths(AppInitializer.getContext());
            if (!loaded) {
                return false;
            }
        }
        // isCover selects deleteIfExists, otherwise deleteJson; the result of either is returned.
        if (isCover) {
            return deleteIfExists(breedDir, path);
        }
        return deleteJson(breedDir, path);
    }

    /**
     * 合约数据保存
     *
     * @param contract 合约的Json
     * @param path     合约的id
     * @return 是否保存成功
     */
    public boolean saveContractJson(SetInfoContractJson contract, String path, boolean isCover) {
        if (!loaded) {
            loadPaths(AppInitializer.getContext());
            if (!loaded) {
                return false;
            }
        }

        File file = new File(contractDir);

        // Same replace-then-write order as saveBreedJson, but for contractDir with the deletion
        // inline; deletion results are ignored.
        String[] names = file.list();
        if (null != names) {
            for (String name : names) {
                if (path.equals(name)) {
                    if (!loaded) {
                        loadPaths(AppInitializer.getContext());
                        if (!loaded) {
                            break;
                        }
                    }
                    if (isCover) {
                        deleteIfExists(contractDir, path);
                    } else {
                        deleteJson(contractDir, path);
                    }
                    break;
                }
            }
        }
        if (isCover && fileExists(contractDir, AppUtils.concatPair(path, "Json"))) {
            return true;
        }
        return saveJson(contractDir, contract.toJson(), path, false);
    }

    public void convertStopPointsToTicks() {
        AppLogger.enqueueLog("Other", "Other", "开始将本地保存的止损止盈价差改为点差");
        // Map keys are passed back to saveBreedJson, so each updated entry is written under its
        // original key.
        Map<String, JSONObject> map = loadAllJson(breedDir, false);
        if (map.size() <= 0) {
            return;
        }
        for (String key : map.keySet()) {
            JSONObject jo = map.get(key);
            if (jo == null) {
                continue;
            }
            SetInfoBreedJson sbj = null;
            try {
                sbj = SetInfoBreedJson.jsonToSetInfoBreedJson(jo);
                // A zero minPrice skips the entry, which also keeps the divisions below from
                // dividing by zero. A non-numeric value throws and is logged by the per-entry
                // catch, so the other entries still run.
                if (new BigDecimal(sbj.minPrice).floatValue() == 0f) {
                    continue;
                }
                // Only a nonzero price distance whose point count is still 0 is converted, so
                // entries that already hold points are left as they are.
                if ((sbj.stopLoss != 0f && sbj.lossPoint == 0) || (sbj.stopWin != 0f && sbj.profitPoint == 0)) {
                    // Stays 1 unless a breed in ContractCache.markets with the same marketId and pMark
                    // has a non-empty priceFormat.
                    float minTick = 1;
                    // The first breed in a market with this marketId that has the same pMark and a
                    // non-empty priceFormat supplies minTick, parsed as a float. isBreak then ends
                    // the outer loop too.
                    for (MarketTradeInfo fi : app.serverip.ContractCache.markets) {
                        if (!fi.marketId.equals(sbj.marketId)) {
                            continue;
                        }
                        boolean isBreak = false;
                        for (SetInfoBreedJson setInfoBreedJson : fi.breeds) {
                            if (setInfoBreedJson.pMark.equals(sbj.pMark)) {
                                if (!TextUtils.isEmpty(setInfoBreedJson.priceFormat)) {
                                    minTick = Float.parseFloat(setInfoBreedJson.priceFormat);
                                    isBreak = true;
                                    break;
                                }
                            }
                        }
                        if (isBreak) {
                            break;
                        }
                    }

                    boolean isChanged = false;
                    if (sbj.stopLoss != 0f && sbj.lossPoint == 0) {
                        // With a tick, both values are first rounded by adjustPriceByTick, and the
                        // quotient is truncated toward zero; without one, the raw ratio is
                        // truncated. Example: stopLoss 5.0 and minPrice "0.5" give lossPoint 10,
                        // while stopLoss 0.4 gives 0.
                        if (minTick != 1) {
                            String stopLoss = TradeUtils.adjustPriceByTick(true, sbj.stopLoss, minTick);
                            String minPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(sbj.minPrice), minTick);
                            sbj.lossPoint = (int) (Float.valueOf(stopLoss) / Float.valueOf(minPrice));
                        } else {
                            sbj.lossPoint = (int) (sbj.stopLoss / Float.parseFloat(sbj.minPrice));
                        }
                        isChanged = true;
                    }

                    // The same conversion turns the take-profit distance into profitPoint.
                    if (sbj.stopWin != 0f && sbj.profitPoint == 0) {
                        if (minTick != 1) {
                            String profitPoint = TradeUtils.adjustPriceByTick(true, sbj.stopWin, minTick);
                            String minPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(sbj.minPrice), minTick);
                            sbj.profitPoint = (int) (Float.valueOf(profitPoint) / Float.valueOf(minPrice));
                        } else {
                            sbj.profitPoint = (int) (sbj.stopWin / Float.parseFloat(sbj.minPrice));
                        }
                        isChanged = true;
                    }

                    if (isChanged) {
                        // isCover false makes saveBreedJson delete a same-named file with
                        // deleteJson and then write the updated JSON.
                        saveBreedJson(sbj, key, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException("将本地保存的止损止盈价差改为点差报错：", e, false);
            }
        }
    }


    /**
     * 两个标记都设置后，将本地保存的期权品种配置的marketId改为期权本身的，只执行一次
     */
    public void migrateOptionMarketIds(int flag) {
        // Flags 1 and 2 stay set on this instance. Any other value sets nothing, but both flags
        // are still checked.
        if (1 == flag) {
            optionRestructureFlag = true;
        } else if (2 == flag) {
            changeOptionsFlag = true;
        }
        if (changeOptionsFlag && optionRestructureFlag) {
            if (ServerIpSelector.appPrefs == null) {
                return;
            }
            // The preference makes the rewrite run once. It is written after the loop even when no
            // breed file was found.
            boolean hasChanged = ServerIpSelector.appPrefs.getBoolean("changeOptionContractFileKey", false);
            if (!hasChanged) {
                AppLogger.enqueueLog("Other", "Other", "开始将本地保存的期权合约交易配置的marketId改为期权本身的");
                Map<String, JSONObject> map = loadAllJson(breedDir, false);
                if (map.size() > 0) {
                    String marketId = null;
                    for (String key : map.keySet()) {
                        // The part of the key before jsonSuffix is the old breed key; for example
                        // 0_510050_o splits into exchange 0, code 510050 and the o marker.
                        String[] infos = key.split(jsonSuffix);
                        if (!TextUtils.isEmpty(infos[0])) {
                            marketId = infos[0];
                        } else {
                            continue;
                        }
                        String[] str = marketId.split("_");
                        // Only keys with o as their third part are migrated. A non-numeric first
                        // part makes parseInt throw out of this method before the preference is
                        // written, so the migration is tried again on a later call.
                        if (str.length > 2 && "o".equals(str[2])) {
                            int exchange = Integer.parseInt(str[0]);
                            String code = str[1];
                            String newMarketId = findMarketId(exchange, code);
                            if (!TextUtils.isEmpty(newMarketId)) {
                                JSONObject jo = map.get(key);
                                if (jo != null) {
                                    SetInfoBreedJson breedJson = SetInfoBreedJson.jsonToSetInfoBreedJson(jo);
                                    breedJson.marketId = newMarketId;
                                    // The updated object is saved under the key it reports through
                                    // getKey, which can differ from the old file name.
                                    saveBreedJson(breedJson, breedJson.getKey(), false);
                                }
                            }
                            // The old file is removed after the save attempt, even when no new
                            // market id was found.
                            removeBreedJson(marketId, false);
                        }
                    }
                }
                ServerIpSelector.appPrefs.edit().putBoolean("changeOptionContractFileKey", true).apply();
            }
        }
    }

    /**
     * Finds the option market id for an exchange and an underlying code. The first rule matching
     * both decides the result: the own market id of its first listed option code, or else a
     * fallback lookup. When rules exist but none match, null is returned with no fallback.
     */
    public String findMarketId(int exchange, String code) {
        CopyOnWriteArrayList<OptionRuleBean> optionRules = AppConstants.optionRules;
        if (optionRules != null && optionRules.size() > 0) {
            for (OptionRuleBean rb : AppConstants.optionRules) {
                String optionUnderlying = rb.getOptionUnderlying();
                // For markets without market-price support, the rule's underlying is cut to the
                // text before the first underscore of splitByType's first part, so it can equal a
                // code that has no underscore.
                if (!TradeUtils.supportsMarketPrice(exchange)) {
                    String[] tems = TradeUtils.splitByType(exchange, optionUnderlying, true);
                    if (tems != null && !TextUtils.isEmpty(tems[0])) {
                        String[] tem = tems[0].split("_");
                        if (!TextUtils.isEmpty(tem[0])) {
                            optionUnderlying = tem[0];
                        }
                    }
                }
                if (code.equals(optionUnderlying) && exchange == rb.getMarketID()) {
                    ArrayList<OptionCodeBean> beans = AppConstants.optionCodesByRuleKey.get(rb.getKey());
                    if (beans != null && beans.size() > 0) {
                        return String.valueOf(beans.get(0).getIItSelfMarketID());
                    }
                    // Fallback for market-price exchanges: only three exchange and code pairs are
                    // mapped, each to a ContractCache lookup by fixed trade id and product name;
                    // any other pair gets null.
                    if (TradeUtils.supportsMarketPrice(exchange)) {
                        if (exchange == 0 && "510050".equals(code)) {
                            return app.serverip.ContractCache.getOptionMarketIdByTradeAndPName(101, "50ETF");
                        } else if (exchange == 0 && "510300".equals(code)) {
                            return app.serverip.ContractCache.getOptionMarketIdByTradeAndPName(101, "HT300ETF");
                        } else if (1 == exchange && "159919".equals(code)) {
                            return app.serverip.ContractCache.getOptionMarketIdByTradeAndPName(102, "JS300ETF");
                        }
                    } else {
                        // Other exchanges resolve an exchange code and parse it as an int, so a
                        // non-numeric code throws. The option market is then looked up by that
                        // index and the code.
                        String exchangeCode = app.serverip.ContractCache.getExchangeCode(exchange, code);
                        if (!TextUtils.isEmpty(exchangeCode)) {
                            int index = Integer.parseInt(exchangeCode);
                            return app.serverip.ContractCache.getOptionMarketIdByTradeAndPMark(index, code);
                        }
                    }
                    return null;
                }
            }
            return null;
        } else {
            // With no option rules loaded, the same fallback lookups run directly, and a miss
            // falls through to null.
            if (TradeUtils.supportsMarketPrice(exchange)) {
                if (exchange == 0 && "510050".equals(code)) {
                    return app.serverip.ContractCache.getOptionMarketIdByTradeAndPName(101, "50ETF");
                } else if (exchange == 0 && "510300".equals(code)) {
                    return app.serverip.ContractCache.getOptionMarketIdByTradeAndPName(101, "HT300ETF");
                } else if (1 == exchange && "159919".equals(code)) {
                    return app.serverip.ContractCache.getOptionMarketIdByTradeAndPName(102, "JS300ETF");
                }
            } else {
                String exchangeCode = app.serverip.ContractCache.getExchangeCode(exchange, code);
                if (!TextUtils.isEmpty(exchangeCode)) {
                    int index = Integer.parseInt(exchangeCode);
                    return app.serverip.ContractCache.getOptionMarketIdByTradeAndPMark(index, code);
                }
            }
        }
        return null;
    }

}
