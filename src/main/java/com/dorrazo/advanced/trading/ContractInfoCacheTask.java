/*
 * Runs contract-related cache reads or writes on a background thread, choosing one of ten
 * operations by an integer task type. Types 0, 2, 4, 6 and 8 reload the contract info, deposit
 * rate, option deposit rate, poundage rate and option poundage rate caches and return what the
 * reload returns. Types 1, 3, 5, 7 and 9 save the response object that was passed to the matching
 * constructor. Each branch builds the cache directory for the key from TradeHelper.getFileNameKey
 * and initialises that cache's config with the context before it creates a ContractCacheManager.
 * Caught exceptions are logged and give false, while write branches and unknown types give true.
 */
package com.dorrazo.advanced.trading;

import android.content.Context;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionTransactionCostResTBean;

public class ContractInfoCacheTask extends ParallelTask {

    private Context context;
    /**
     * Selects the branch in doInBackground. A value outside 0 to 9 matches no branch and simply
     * returns true.
     */
    private int taskType;
    /**
     * Each response field is set only by its own constructor. A write branch whose field is still
     * null skips the save and still returns true.
     */
    private QueryContractResTBean contractResponse;
    private QueryContractDepositResTBean depositResponse;
    private QueryOptionContractPoundageResTBean optionPoundageResponse;
    private QueryOptionTransactionCostResTBean optionCostResponse;
    private QueryContractPoundageResTBean poundageResponse;

    /**
     * Used for the read types, which need no response object. If it is given a write type, every
     * response field stays null and the write is skipped.
     */
    protected ContractInfoCacheTask(Context context,int taskType) {
        this.context = context;
        this.taskType = taskType;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The varargs array must really be a String[] or null, otherwise this cast throws
        // ClassCastException before any branch runs.
        String[] strings = (String[]) params;
        // Failure value returned from each catch block. The success paths return either the reload
        // result or true.
        Boolean result = false;
        if (taskType == 0) {
            // 读取合约缓存
            String fileNameKey = TradeHelper.getFileNameKey();
            // Every branch follows the same order: build the directory for the key, initialise the
            // config with the context, then create a manager and reload or save.
            try {
                ContractCacheManager.buildContractInfoDir(fileNameKey);
                ContractCacheManager.initContractInfoConfig(context);
                ContractCacheManager cacheManager = new ContractCacheManager();
                // The reload result is returned unchanged, and onPostExecute later casts it to
                // Boolean.
                return cacheManager.reloadContractInfoCache();
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.createMessage("GetTradingContractInfoTask出错:"), "Exception", "Other");
                return result;
            }
        } else if (taskType == 1) {
            // 写入合约信息缓存
            String fileNameKey = TradeHelper.getFileNameKey();
            try {
                // The contract info is saved only when a response was supplied. Otherwise control
                // falls through to return true.
                if (contractResponse != null) {
                    ContractCacheManager.buildContractInfoDir(fileNameKey);
                    ContractCacheManager.initContractInfoConfig(context);
                    ContractCacheManager cacheManager = new ContractCacheManager();
                    cacheManager.saveContractInfo(contractResponse);
                }
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.createMessage("GetTradingContractInfoTask写入合约信息缓存出错:"), "Exception", "Other");
                return result;
            }
        } else if (taskType == 2) {
            // 读取保证金率缓存
            String fileNameKey = TradeHelper.getFileNameKey();
            try {
                // The deposit-rate cache has its own directory and config, separate from the
                // contract info ones.
                ContractCacheManager.buildContractDepositDir(fileNameKey);
                ContractCacheManager.initContractDepositConfig(context);
                ContractCacheManager cacheManager = new ContractCacheManager();
                return cacheManager.reloadContractDepositCache();
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.createMessage("GetTradingContractInfoTask读取保证金率缓存出错:"), "Exception", "Other");
                return result;
            }
        } else if (taskType == 3) {
            // 写入保证金率缓存
            String fileNameKey = TradeHelper.getFileNameKey();
            try {
                // The deposit rates are saved only when a deposit response was supplied.
                if (depositResponse != null) {
                    ContractCacheManager.buildContractDepositDir(fileNameKey);
                    ContractCacheManager.initContractDepositConfig(context);
                    ContractCacheManager cacheManager = new ContractCacheManager();
                    cacheManager.saveContractDeposit(depositResponse);
                }
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.createMessage("GetTradingContractInfoTask写入保证金率缓存出错:"), "Exception", "Other");
                return result;
            }
        } else if (taskType == 4) {
            // 读取期权保证金率缓存
            String fileNameKey = TradeHelper.getFileNameKey();
            try {
                // Option deposit rates use their own directory and config setup.
                ContractCacheManager.buildOptionDepositDir(fileNameKey);
                ContractCacheManager.initOptionDepositConfig(context);
                ContractCacheManager cacheManager = new ContractCacheManager();
                return cacheManager.reloadOptionDepositCache();
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.createMessage("GetTradingContractInfoTask读取期权保证金率缓存出错:"), "Exception", "Other");
                return result;
            }
        } else if (taskType == 5) {
            // 写入期权保证金率缓存
            String fileNameKey = TradeHelper.getFileNameKey();
            try {
                // Type 5 saves the transaction-cost response through saveOptionDeposit. It does
                // not use the option poundage response.
                if (optionCostResponse != null) {
                    ContractCacheManager.buildOptionDepositDir(fileNameKey);
                    ContractCacheManager.initOptionDepositConfig(context);
                    ContractCacheManager cacheManager = new ContractCacheManager();
                    cacheManager.saveOptionDeposit(optionCostResponse);
                }
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.createMessage("GetTradingContractInfoTask写入期权保证金率缓存出错:"), "Exception", "Other");
                return result;
            }
        } else if (taskType == 6) {
            // 读取手续费率缓存
            String fileNameKey = TradeHelper.getFileNameKey();
            try {
                // Poundage rates use their own directory and config setup.
                ContractCacheManager.buildContractPoundageDir(fileNameKey);
                ContractCacheManager.initContractPoundageConfig(context);
                ContractCacheManager cacheManager = new ContractCacheManager();
                return cacheManager.reloadContractPoundageCache();
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.createMessage("GetTradingContractInfoTask读取手续费率缓存出错:"), "Exception", "Other");
                return result;
            }
        } else if (taskType == 7) {
            // 写入手续费率缓存
            String fileNameKey = TradeHelper.getFileNameKey();
            try {
                // The poundage rates are saved only when a poundage response was supplied.
                if (poundageResponse != null) {
                    ContractCacheManager.buildContractPoundageDir(fileNameKey);
                    ContractCacheManager.initContractPoundageConfig(context);
                    ContractCacheManager cacheManager = new ContractCacheManager();
                    cacheManager.saveContractPoundage(poundageResponse);
                }
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.createMessage("GetTradingContractInfoTask写入手续费率缓存出错:"), "Exception", "Other");
                return result;
            }
        } else if (taskType == 8) {

            // 读取期权手续费率缓存
            String fileNameKey = TradeHelper.getFileNameKey();
            try {
                // Option poundage rates use their own directory and config setup.
                ContractCacheManager.buildOptionPoundageDir(fileNameKey);
                ContractCacheManager.initOptionPoundageConfig(context);
                ContractCacheManager cacheManager = new ContractCacheManager();
                return cacheManager.reloadOptionPoundageCache();
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.createMessage("GetTradingContractInfoTask读取期权手续费率缓存出错:"), "Exception", "Other");
                return result;
            }
        } else if (taskType == 9) {
            // 写入期权手续费率缓存
            String fileNameKey = TradeHelper.getFileNameKey();
            try {
                // Type 9 saves the option poundage response, which only the last constructor sets.
                if (optionPoundageResponse != null) {
                    ContractCacheManager.buildOptionPoundageDir(fileNameKey);
                    ContractCacheManager.initOptionPoundageConfig(context);
                    ContractCacheManager cacheManager = new ContractCacheManager();
                    cacheManager.saveOptionPoundage(optionPoundageResponse);
                }
            } catch (Exception e) {
                AppUtils.logExceptionWithTag(e, AppUtils.createMessage("GetTradingContractInfoTask写入期权手续费率缓存出错:"), "Exception", "Other");
                return result;
            }
        }
        // Reached after any write branch, whether or not anything was saved, and for any type
        // outside 0 to 9.
        return true;
    }

    @Override
    protected void onPostExecute(Object result) {
        // This cast throws ClassCastException if a reload branch returned something other than a
        // Boolean or null.
        Boolean rst = (Boolean) result;
    }

    /**
     * Constructor for type 1, whose branch saves this contract response.
     */
    protected ContractInfoCacheTask(Context context,int taskType, QueryContractResTBean contractResponse) {
        this.context = context;
        this.taskType = taskType;
        this.contractResponse = contractResponse;
    }

    /**
     * Constructor for type 3, whose branch saves this deposit response.
     */
    protected ContractInfoCacheTask(Context context,int taskType, QueryContractDepositResTBean depositResponse) {
        this.context = context;
        this.taskType = taskType;
        this.depositResponse = depositResponse;
    }

    /**
     * Constructor for type 5, whose branch saves this transaction-cost response through
     * saveOptionDeposit.
     */
    protected ContractInfoCacheTask(Context context,int taskType, QueryOptionTransactionCostResTBean optionCostResponse) {
        this.context = context;
        this.taskType = taskType;
        this.optionCostResponse = optionCostResponse;
    }

    /**
     * Constructor for type 7, whose branch saves this poundage response.
     */
    protected ContractInfoCacheTask(Context context,int taskType, QueryContractPoundageResTBean poundageResponse) {
        this.context = context;
        this.taskType = taskType;
        this.poundageResponse = poundageResponse;
    }

    /**
     * Constructor for type 9, whose branch saves this option poundage response.
     */
    protected ContractInfoCacheTask(Context context,int taskType, QueryOptionContractPoundageResTBean optionPoundageResponse) {
        this.context = context;
        this.taskType = taskType;
        this.optionPoundageResponse = optionPoundageResponse;
    }
}
