/*
 * Keeps five disk caches of trade query results (contract info, contract deposits, option
 * deposits, contract poundage, option poundage), one JSON file per entry, and reloads them into
 * in-memory maps. Each cache has a static directory and enabled flag shared by every instance. A
 * build*Dir call sets the relative directory for a key, then the matching init*Config call
 * resolves it through FileStorage and records success, so the two must run in that order. Save
 * methods replace a same-named file, read methods parse one file, and reload methods clear a map
 * and refill it from the directory. The static clear methods wipe a key's directories when a
 * preference entry marks them.
 */
package com.dorrazo.advanced.trading;

import android.content.Context;

import app.trade.login.TraderManager;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionTransactionCostResTBean;

import java.io.File;

import org.json.JSONObject;

public class ContractCacheManager extends JsonFileStore {
    /**
     * Directory of each cache: empty at start, then the relative path from its build method, then
     * the path FileStorage returns once the init method runs.
     */
    protected static String contractInfoDir = "";
    protected static String contractDepositDir = "";
    protected static String optionDepositDir = "";
    protected static String contractPoundageDir = "";
    protected static String optionPoundageDir = "";
    /**
     * Whether each cache's directory was created; reads return null and saves and reloads return
     * false while the matching flag is false.
     */
    protected static boolean contractInfoEnabled = false;
    protected static boolean contractDepositEnabled = false;
    protected static boolean optionDepositEnabled = false;
    protected static boolean contractPoundageEnabled = false;
    protected static boolean optionPoundageEnabled = false;

    /**
     * Resolves whatever relative path contractInfoDir currently holds, so buildContractInfoDir
     * must run first or the empty starting value is passed; both the flag and the field are
     * overwritten with the result.
     */
    protected static void initContractInfoConfig(Context context) {
        FileStorage.StoragePath createInternalPath = FileStorage.createInternalPath(context, contractInfoDir);
        contractInfoEnabled = createInternalPath.isSuccess();
        contractInfoDir = createInternalPath.getPath();
    }

    /**
     * For key K the three parts are "/trade/", K and "/contractInfo/"; the result is stored in the
     * shared static field as well as returned.
     */
    protected static String buildContractInfoDir(String cacheKey) {
        contractInfoDir = AppUtils.concatThreeStr("/trade/", cacheKey, "/contractInfo/");
        return contractInfoDir;
    }

    protected static void initContractDepositConfig(Context context) {
        FileStorage.StoragePath createInternalPath = FileStorage.createInternalPath(context, contractDepositDir);
        contractDepositEnabled = createInternalPath.isSuccess();
        contractDepositDir = createInternalPath.getPath();
    }

    protected static String buildContractDepositDir(String cacheKey) {
        contractDepositDir = AppUtils.concatThreeStr("/trade/", cacheKey, "/contractDeposit/");
        return contractDepositDir;
    }

    protected static void initOptionDepositConfig(Context context) {
        FileStorage.StoragePath createInternalPath = FileStorage.createInternalPath(context, optionDepositDir);
        optionDepositEnabled = createInternalPath.isSuccess();
        optionDepositDir = createInternalPath.getPath();
    }

    /**
     * The subdirectory name here is optionContractDeposit, which differs from the field name, so
     * files written under it are found only through this method.
     */
    protected static String buildOptionDepositDir(String cacheKey) {
        optionDepositDir = AppUtils.concatThreeStr("/trade/", cacheKey, "/optionContractDeposit/");
        return optionDepositDir;
    }

    protected static void initContractPoundageConfig(Context context) {
        FileStorage.StoragePath createInternalPath = FileStorage.createInternalPath(context, contractPoundageDir);
        contractPoundageEnabled = createInternalPath.isSuccess();
        contractPoundageDir = createInternalPath.getPath();
    }

    protected static String buildContractPoundageDir(String cacheKey) {
        contractPoundageDir = AppUtils.concatThreeStr("/trade/", cacheKey, "/contractPoundage/");
        return contractPoundageDir;
    }

    protected static void initOptionPoundageConfig(Context context) {
        FileStorage.StoragePath createInternalPath = FileStorage.createInternalPath(context, optionPoundageDir);
        optionPoundageEnabled = createInternalPath.isSuccess();
        optionPoundageDir = createInternalPath.getPath();
    }

    /**
     * The subdirectory name here is contractOptionPoundage.
     */
    protected static String buildOptionPoundageDir(String cacheKey) {
        optionPoundageDir = AppUtils.concatThreeStr("/trade/", cacheKey, "/contractOptionPoundage/");
        return optionPoundageDir;
    }

    /**
     * Clears the contract info map before reading, so an empty directory leaves it empty and
     * returns false. Each listed name goes through readContractInfo and is stored under exchange
     * number and contract joined by a comma, e.g. exchange X and contract Y under "X,Y". Returns
     * true only if at least one file parsed.
     */
    protected boolean reloadContractInfoCache() {
        if (!contractInfoEnabled) {
            return false;
        }
        try {
            TradeCache.getContractInfoMap().clear();
            boolean anyLoaded = false;
            // If the directory cannot be listed, list() returns null and the loop throws; the
            // catch logs it and returns false with the map already cleared.
            for (String fileName : new File(contractInfoDir).list()) {
                QueryContractResTBean readContractInfo = readContractInfo(fileName);
                if (readContractInfo != null) {
                    TradeCache.getContractInfoMap().put(readContractInfo.getExchangeNo() + "," + readContractInfo.getContract(), readContractInfo);
                    anyLoaded = true;
                }
            }
            return anyLoaded;
        } catch (Exception e) {
            AppLogger.logException("读取合约信息报错", e, false);
            return false;
        }
    }

    /**
     * Same pattern for contract deposits, but keyed by contract alone, so two files with the same
     * contract leave only the last one read in PositionLedger.contractDeposits.
     */
    protected boolean reloadContractDepositCache() {
        if (!contractDepositEnabled) {
            return false;
        }
        try {
            PositionLedger.contractDeposits.clear();
            boolean anyLoaded = false;
            for (String fileName : new File(contractDepositDir).list()) {
                QueryContractDepositResTBean readContractDeposit = readContractDeposit(fileName);
                if (readContractDeposit != null) {
                    PositionLedger.contractDeposits.put(readContractDeposit.getContract(), readContractDeposit);
                    anyLoaded = true;
                }
            }
            return anyLoaded;
        } catch (Exception e) {
            AppLogger.logException("读取合约保证金报错", e, false);
            return false;
        }
    }

    /**
     * Option deposit files are read as transaction cost beans into optionTransactionCosts, keyed
     * by contract even though saveOptionDeposit names files by unique key.
     */
    protected boolean reloadOptionDepositCache() {
        if (!optionDepositEnabled) {
            return false;
        }
        try {
            PositionLedger.optionTransactionCosts.clear();
            boolean anyLoaded = false;
            for (String fileName : new File(optionDepositDir).list()) {
                QueryOptionTransactionCostResTBean readOptionDeposit = readOptionDeposit(fileName);
                if (readOptionDeposit != null) {
                    PositionLedger.optionTransactionCosts.put(readOptionDeposit.getContract(), readOptionDeposit);
                    anyLoaded = true;
                }
            }
            return anyLoaded;
        } catch (Exception e) {
            AppLogger.logException("读取期权合约保证金报错", e, false);
            return false;
        }
    }

    /**
     * Option poundage entries go into PositionLedger.optionPoundages, keyed by contract.
     */
    protected boolean reloadOptionPoundageCache() {
        if (!optionPoundageEnabled) {
            return false;
        }
        try {
            PositionLedger.optionPoundages.clear();
            boolean anyLoaded = false;
            for (String fileName : new File(optionPoundageDir).list()) {
                QueryOptionContractPoundageResTBean readOptionPoundage = readOptionPoundage(fileName);
                if (readOptionPoundage != null) {
                    PositionLedger.optionPoundages.put(readOptionPoundage.getContract(), readOptionPoundage);
                    anyLoaded = true;
                }
            }
            return anyLoaded;
        } catch (Exception e) {
            AppLogger.logException("读取合约手续费报错", e, false);
            return false;
        }
    }

    /**
     * Contract poundage entries go into PositionLedger.contractPoundages, keyed by contract.
     */
    protected boolean reloadContractPoundageCache() {
        if (!contractPoundageEnabled) {
            return false;
        }
        try {
            PositionLedger.contractPoundages.clear();
            boolean anyLoaded = false;
            for (String fileName : new File(contractPoundageDir).list()) {
                QueryContractPoundageResTBean readContractPoundage = readContractPoundage(fileName);
                if (readContractPoundage != null) {
                    PositionLedger.contractPoundages.put(readContractPoundage.getContract(), readContractPoundage);
                    anyLoaded = true;
                }
            }
            return anyLoaded;
        } catch (Exception e) {
            AppLogger.logException("读取合约手续费报错", e, false);
            return false;
        }
    }

    /**
     * Writes one contract info entry as a JSON file named by its exchange-contract string. The
     * listing is first scanned for a file whose name equals that string exactly; if found, it is
     * deleted through deleteCacheEntry before saveJson writes the new content. Any exception, such
     * as a null bean, gives false.
     */
    protected boolean saveContractInfo(QueryContractResTBean queryContractResTBean) {
        try {
            if (!contractInfoEnabled) {
                return false;
            }
            String exchangeContract = queryContractResTBean.getExchangeContract();
            String[] list = new File(contractInfoDir).list();
            // A null listing skips the scan and goes straight to saveJson.
            if (list != null) {
                int length = list.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (exchangeContract.equals(list[i])) {
                        deleteCacheEntry(exchangeContract, contractInfoDir, contractInfoEnabled);
                        break;
                    } else {
                        i++;
                    }
                }
            }
            return saveJson(contractInfoDir, queryContractResTBean.toJson(), exchangeContract, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * As saveContractInfo, but in the deposit directory and named by getContractKey.
     */
    protected boolean saveContractDeposit(QueryContractDepositResTBean queryContractDepositResTBean) {
        try {
            if (!contractDepositEnabled) {
                return false;
            }
            String contractKey = queryContractDepositResTBean.getContractKey();
            String[] list = new File(contractDepositDir).list();
            if (list != null) {
                int length = list.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (contractKey.equals(list[i])) {
                        deleteCacheEntry(contractKey, contractDepositDir, contractDepositEnabled);
                        break;
                    } else {
                        i++;
                    }
                }
            }
            return saveJson(contractDepositDir, queryContractDepositResTBean.toJson(), contractKey, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Named by getUniqueKey, unlike the reload path, which keys the map by contract.
     */
    protected boolean saveOptionDeposit(QueryOptionTransactionCostResTBean queryOptionTransactionCostResTBean) {
        try {
            if (!optionDepositEnabled) {
                return false;
            }
            String uniqueKey = queryOptionTransactionCostResTBean.getUniqueKey();
            String[] list = new File(optionDepositDir).list();
            if (list != null) {
                int length = list.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (uniqueKey.equals(list[i])) {
                        deleteCacheEntry(uniqueKey, optionDepositDir, optionDepositEnabled);
                        break;
                    } else {
                        i++;
                    }
                }
            }
            return saveJson(optionDepositDir, queryOptionTransactionCostResTBean.toJson(), uniqueKey, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Named by getContractKey, in the contract poundage directory.
     */
    protected boolean saveContractPoundage(QueryContractPoundageResTBean queryContractPoundageResTBean) {
        try {
            if (!contractPoundageEnabled) {
                return false;
            }
            String contractKey = queryContractPoundageResTBean.getContractKey();
            String[] list = new File(contractPoundageDir).list();
            if (list != null) {
                int length = list.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (contractKey.equals(list[i])) {
                        deleteCacheEntry(contractKey, contractPoundageDir, contractPoundageEnabled);
                        break;
                    } else {
                        i++;
                    }
                }
            }
            return saveJson(contractPoundageDir, queryContractPoundageResTBean.toJson(), contractKey, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Named by getUniqueKey, in the option poundage directory.
     */
    protected boolean saveOptionPoundage(QueryOptionContractPoundageResTBean queryOptionContractPoundageResTBean) {
        try {
            if (!optionPoundageEnabled) {
                return false;
            }
            String uniqueKey = queryOptionContractPoundageResTBean.getUniqueKey();
            String[] list = new File(optionPoundageDir).list();
            if (list != null) {
                int length = list.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (uniqueKey.equals(list[i])) {
                        deleteCacheEntry(uniqueKey, optionPoundageDir, optionPoundageEnabled);
                        break;
                    } else {
                        i++;
                    }
                }
            }
            return saveJson(optionPoundageDir, queryOptionContractPoundageResTBean.toJson(), uniqueKey, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Loads one entry by file name. The name gets jsonSuffix appended unless it already ends with
     * it, so "abc" and "abc" plus the suffix address the same file. Returns null when the cache is
     * disabled, the file is absent, loadJson returns null, or any step throws (logged).
     */
    protected QueryContractResTBean readContractInfo(String fileName) {
        try {
            if (!contractInfoEnabled) {
                return null;
            }
            String jsonFileName = fileName;
            if (!fileName.endsWith(jsonSuffix)) {
                jsonFileName = jsonFileName + jsonSuffix;
            }
            if (contractFileExists(jsonFileName, contractInfoDir, contractInfoEnabled)) {
                JSONObject loadJson = loadJson(contractInfoDir, jsonFileName, false);
                return loadJson == null ? null : QueryContractResTBean.fromJson(loadJson);
            }
            return null;
        } catch (Exception e) {
            AppLogger.logException("readQueryContractJson()报错", e, false);
            return null;
        }
    }

    /**
     * Same lookup as readContractInfo, against the contract deposit directory.
     */
    protected QueryContractDepositResTBean readContractDeposit(String fileName) {
        if (!contractDepositEnabled) {
            return null;
        }
        try {
            String jsonFileName = fileName;
            if (!fileName.endsWith(jsonSuffix)) {
                jsonFileName = jsonFileName + jsonSuffix;
            }
            if (contractFileExists(jsonFileName, contractDepositDir, contractDepositEnabled)) {
                JSONObject loadJson = loadJson(contractDepositDir, jsonFileName, false);
                return loadJson == null ? null : QueryContractDepositResTBean.fromJson(loadJson);
            }
            return null;
        } catch (Exception e) {
            AppLogger.logException("readContractDepositJson()报错", e, false);
            return null;
        }
    }

    /**
     * Same lookup against the option deposit directory, parsed as a transaction cost bean.
     */
    protected QueryOptionTransactionCostResTBean readOptionDeposit(String fileName) {
        if (!optionDepositEnabled) {
            return null;
        }
        try {
            String jsonFileName = fileName;
            if (!fileName.endsWith(jsonSuffix)) {
                jsonFileName = jsonFileName + jsonSuffix;
            }
            if (contractFileExists(jsonFileName, optionDepositDir, optionDepositEnabled)) {
                JSONObject loadJson = loadJson(optionDepositDir, jsonFileName, false);
                return loadJson == null ? null : QueryOptionTransactionCostResTBean.fromJson(loadJson);
            }
            return null;
        } catch (Exception e) {
            AppLogger.logException("readContractOptionDepositJson()报错", e, false);
            return null;
        }
    }

    /**
     * Same lookup against the contract poundage directory.
     */
    protected QueryContractPoundageResTBean readContractPoundage(String fileName) {
        if (!contractPoundageEnabled) {
            return null;
        }
        try {
            String jsonFileName = fileName;
            if (!fileName.endsWith(jsonSuffix)) {
                jsonFileName = jsonFileName + jsonSuffix;
            }
            if (contractFileExists(jsonFileName, contractPoundageDir, contractPoundageEnabled)) {
                JSONObject loadJson = loadJson(contractPoundageDir, jsonFileName, false);
                return loadJson == null ? null : QueryContractPoundageResTBean.fromJson(loadJson);
            }
            return null;
        } catch (Exception e) {
            AppLogger.logException("readContractPoundageJson()报错", e, false);
            return null;
        }
    }

    /**
     * Same lookup against the option poundage directory.
     */
    protected QueryOptionContractPoundageResTBean readOptionPoundage(String fileName) {
        if (!optionPoundageEnabled) {
            return null;
        }
        try {
            String jsonFileName = fileName;
            if (!fileName.endsWith(jsonSuffix)) {
                jsonFileName = jsonFileName + jsonSuffix;
            }
            if (contractFileExists(jsonFileName, optionPoundageDir, optionPoundageEnabled)) {
                JSONObject loadJson = loadJson(optionPoundageDir, jsonFileName, false);
                return loadJson == null ? null : QueryOptionContractPoundageResTBean.fromJson(loadJson);
            }
            return null;
        } catch (Exception e) {
            AppLogger.logException("readContractOptionPoundageJson()报错", e, false);
            return null;
        }
    }

    /**
     * Empties dir without removing it: files go through deleteFile and subdirectories through
     * deleteDirectory, stopping at the first failure. The result is that of the last attempt, so
     * an empty directory returns false, as does a null listing, which throws inside the try and is
     * logged.
     */
    protected boolean deleteCachedFiles(String dir, boolean enabled) {
        if (!enabled) {
            return false;
        }
        boolean deleted = false;
        try {
            File[] listFiles = new File(dir).listFiles();
            if (listFiles.length > 0) {
                int i = 0;
                while (true) {
                    if (i >= listFiles.length) {
                        break;
                    }
                    if (listFiles[i].isFile()) {
                        deleted = deleteFile(listFiles[i].getAbsolutePath());
                        if (!deleted) {
                            break;
                        }
                    } else {
                        deleted = deleteDirectory(listFiles[i].getAbsolutePath());
                        if (!deleted) {
                            break;
                        }
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            AppLogger.logException("删除合约信息缓存：清空文件夹错误！", e, false);
        }
        return deleted;
    }

    /**
     * Checks that dir joined with fileName by concatPair exists; callers pass the flag that
     * belongs to dir, since the flag arrives by value.
     */
    private static boolean contractFileExists(String fileName, String dir, boolean enabled) {
        if (!enabled) {
            return false;
        }
        return new File(AppUtils.concatPair(dir, fileName)).exists();
    }

    /**
     * Removes one entry through the inherited deleteJson; false when the cache is disabled.
     */
    protected boolean deleteCacheEntry(String fileName, String dir, boolean enabled) {
        if (!enabled) {
            return false;
        }
        return deleteJson(dir, fileName);
    }

    /**
     * False for a missing path or a directory, otherwise the result of File.delete.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Deletes a tree depth first: the path gets a trailing separator, each child file or
     * subdirectory is removed in turn, stopping at the first failure, and the directory itself is
     * deleted only if every child went. An empty directory leaves deleted true and is removed at
     * once; a path that is not an existing directory gives false.
     */
    public static boolean deleteDirectory(String path) {
        if (!path.endsWith(File.separator)) {
            path = AppUtils.newStringBuilder(path).append(File.separator).toString();
        }
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            boolean deleted = true;
            int i = 0;
            while (true) {
                if (i >= listFiles.length) {
                    break;
                }
                if (listFiles[i].isFile()) {
                    deleted = deleteFile(listFiles[i].getAbsolutePath());
                    if (!deleted) {
                        break;
                    }
                } else {
                    deleted = deleteDirectory(listFiles[i].getAbsolutePath());
                    if (!deleted) {
                        break;
                    }
                }
                i++;
            }
            if (deleted) {
                return file.delete();
            }
            return false;
        }
        return false;
    }

    /**
     * Wipes all five caches for one cache key. The key is the hex output of encryptHex over companyId +
     * "," + account. If that throws, the session id and server address joined by a comma are used
     * instead.
     */
    public static void clearAllCaches(Context context, String companyId, String account) {
        String cacheKey;
        // The cache key is derived from the decrypted account pair; fall back to the session values on failure
        try {
            cacheKey = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", companyId + "," + account);
        } catch (Exception e) {
            AppLogger.logException("删除合约信息缓存解密异常:", e, false);
            cacheKey = TraderManager.sessionId + "," + TraderManager.serverAddress;
        }
        // Each call has its own try/catch, so a failure on one cache still lets the later ones
        // run.
        clearCacheEntry(context, cacheKey, "ContractInfoKey");
        clearCacheEntry(context, cacheKey, "ContractDepositKey");
        clearCacheEntry(context, cacheKey, "ContractOptionDepositKey");
        clearCacheEntry(context, cacheKey, "ContractPoundageKey");
        clearCacheEntry(context, cacheKey, "ContractOptionPoundageKey");
    }

    /**
     * Acts only when appPrefs contains the key, a comma and cacheName, e.g. key K checks
     * "K,ContractInfoKey". It rebuilds and reinitialises that cache's static directory for K,
     * which changes the directory every instance uses afterwards, then empties it through a new
     * instance because deleteCachedFiles is not static. Any other cacheName does nothing.
     */
    public static void clearCacheEntry(Context context, String cacheKey, String cacheName) {
        if (cacheName.equals("ContractInfoKey")) {
            try {
                if (ServerIpSelector.appPrefs.contains(cacheKey + ",ContractInfoKey")) {
                    // Build must come before init, because init resolves whatever relative path
                    // the field holds.
                    buildContractInfoDir(cacheKey);
                    initContractInfoConfig(context);
                    new ContractCacheManager().deleteCachedFiles(contractInfoDir, contractInfoEnabled);
                    AppLogger.enqueueLog("Trade", "TradeLogin", "删除合约交易信息缓存");
                }
            } catch (Exception e) {
                AppLogger.logException("删除合约交易信息缓存异常:", e, false);
            }
        } else if (cacheName.equals("ContractDepositKey")) {
            try {
                if (ServerIpSelector.appPrefs.contains(cacheKey + ",ContractDepositKey")) {
                    buildContractDepositDir(cacheKey);
                    initContractDepositConfig(context);
                    new ContractCacheManager().deleteCachedFiles(contractDepositDir, contractDepositEnabled);
                    AppLogger.enqueueLog("Trade", "TradeLogin", "删除合约保证金率缓存");
                }
            } catch (Exception e2) {
                AppLogger.logException("删除合约保证金率缓存异常:", e2, false);
            }
        } else if (cacheName.equals("ContractOptionDepositKey")) {
            try {
                if (ServerIpSelector.appPrefs.contains(cacheKey + ",ContractOptionDepositKey")) {
                    buildOptionDepositDir(cacheKey);
                    initOptionDepositConfig(context);
                    new ContractCacheManager().deleteCachedFiles(optionDepositDir, optionDepositEnabled);
                    AppLogger.enqueueLog("Trade", "TradeLogin", "删除期权合约保证金率缓存");
                }
            } catch (Exception e3) {
                AppLogger.logException("删除期权合约保证金率缓存异常:", e3, false);
            }
        } else if (cacheName.equals("ContractPoundageKey")) {
            try {
                if (ServerIpSelector.appPrefs.contains(cacheKey + ",ContractPoundageKey")) {
                    buildContractPoundageDir(cacheKey);
                    initContractPoundageConfig(context);
                    new ContractCacheManager().deleteCachedFiles(contractPoundageDir, contractPoundageEnabled);
                    AppLogger.enqueueLog("Trade", "TradeLogin", "删除合约手续率缓存");
                }
            } catch (Exception e4) {
                AppLogger.logException("删除合约手续费率缓存异常:", e4, false);
            }
        } else if (cacheName.equals("ContractOptionPoundageKey")) {
            try {
                if (ServerIpSelector.appPrefs.contains(cacheKey + ",ContractOptionPoundageKey")) {
                    buildOptionPoundageDir(cacheKey);
                    initOptionPoundageConfig(context);
                    new ContractCacheManager().deleteCachedFiles(optionPoundageDir, optionPoundageEnabled);
                    AppLogger.enqueueLog("Trade", "TradeLogin", "删除期权合约手续率缓存");
                }
            } catch (Exception e5) {
                AppLogger.logException("删除期权合约手续费率缓存异常:", e5, false);
            }
        }
    }
}
