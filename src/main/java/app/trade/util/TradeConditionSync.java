/*
 * Holds shared static sync state for trade conditions, plus a few trading helpers.
 * convertToLocalConditions walks the two condition lists kept in TradeDataManager and rebuilds
 * each record whose decrypted user name equals TraderManager.serverAddress as an insert request.
 * It registers each request in TradeDataManager's maps and, when a socket is given, removes the
 * record and queues the request on that socket; it then dispatches a resave message through
 * OptionManager. movePriceByPerPrice steps a price up or down by one tick, getContractInfo packs a
 * contract's name and decimals into a Bundle, and countFuncTimes keeps per-day usage counts in
 * SharedPreferences. Of the static fields, only funcTimesDate is read or written in this file.
 */
package app.trade.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;
import app.trade.login.TradingSocket;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertAddReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TradeConditionSync {
    public static String accountKey = "";
    /**
     * settingsMap and prefsMap have no initializer and start as null, unlike the caches below,
     * which start as empty maps.
     */
    public static Map<String,String> settingsMap;
    public static boolean loaded = false;

    public static Map<String,?> prefsMap;
    public static String tradeAccount;
    public static String tradeUser;
    public static HashMap<String, ArrayList<String>> listCache = new HashMap<>();
    public static Map<String,String[]> arrayCache = new HashMap<>();
    public static Map<String,String> valueCache = new HashMap<>();
    public static boolean syncing = false;
    public static boolean pendingSend = false;
    public static boolean pendingCancel = false;
    public static boolean pendingModify = false;
    public static boolean connected = false;
    public static boolean syncEnabled = false;
    /**
     * Starts as null rather than an empty list, so any reader has to handle null.
     */
    public static ArrayList<String> failedIds = null;
    public static int lastResultCode = -2;
    public static boolean retrying = false;
    public static boolean fromManualSource = false;
    public static int syncedCount = 0;
    public static int failedCount = 0;
    public static int pendingCount = 0;
    public static int skippedCount = 0;
    public static boolean busy = false;
    /**
     * Starts as true, while every other flag here starts as false.
     */
    public static boolean enabled = true;
    /** 当前 ServerIpSelector.marketPrefs 对应的日期(yyyyMMdd) */
    private static String funcTimesDate = "";

    /**
     * 将条件单列表和止损止盈列表中与 serverAddress 相同的单子转换为本地条件单；
     * socket 不为空时从列表中删除并发送
     */
public static void convertToLocalConditions(Context ctx, TradingSocket socket, String customs) {
    // The outer catch swallows any exception from the whole conversion. A failure part way through
    // leaves earlier records already removed, registered and queued, and skips the resave
    // dispatch.
    try {
        // Set to 1 once any record is removed from the condition list. After both loops it
        // triggers one resave dispatch for that list.
        int didDel = 0;
        // Numbers the converted records of this call, so each gets its own request id after customs.
        int converted = 0;

        // ---- 条件单列表 ----
        for (int idx = TradeDataManager.pendingConditionList.size() - 1; idx >= 0; --idx) {
            // Iterating from the end lets remove(idx) run inside the loop without shifting the
            // indexes still to be visited.
            ConditionListResTBean rec = (ConditionListResTBean)TradeDataManager.pendingConditionList.get(idx);
            // With a null serverAddress, nothing is converted. The stored user name is encrypted.
            String addr = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", rec.getUserName());
            if (TraderManager.serverAddress == null
                    || !TraderManager.serverAddress.equals(addr)) {
                continue;
            }

            // Copies the record field by field into a new insert request. The account id and
            // client number come from decrypting the stored user name and password, and the price
            // type comes from decrypting the trade code.
            ConditionInsertAddReqTBean newBean = new ConditionInsertAddReqTBean();
            newBean.setAccountId(addr);
            String acct = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", rec.getPassWord());
            newBean.setClientNo(acct);
            newBean.setExchangeNo(rec.getExhangeNo());
            newBean.setContractId(rec.getContract());
            // Breed is resolved through the contract cache and the quote lookup. Any exception in
            // that chain is ignored, so breed stays unset and the conversion carries on.
            try {
                String okr = TradeDataManager.getContractName(rec.getContract(), rec.getExhangeNo());
                String name = TradeDataCache.getContractBean(rec.getContract(), rec.getExhangeNo()).getMarketId() + "";
                newBean.setBreed(ServerIpSelector.findQuoteBean(name, okr, rec.getContract()).getPMark());
            } catch (Exception iex){
            }
            String eWen = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", rec.getTradeCode());
            newBean.setPriceType(eWen);
            newBean.setBidAsk(rec.getBidAsk());
            newBean.setEoFlag(rec.getEOFlag());
            newBean.setOrderVol(rec.getOrderVol());
            newBean.setOrderPrice(rec.getOrderPrice());
            newBean.setCompPrice(rec.getCompPrice());
            newBean.setPCCompPrice(rec.getPcCompPrice());
            newBean.setLossOrdtypePrice(rec.getLossOrdtypePrice());
            newBean.setProfitOrdtypePrice(rec.getProfitOrdtypePrice());
            newBean.setOrderType(rec.getMOrderType());
            newBean.setSessionId(TraderManager.loginStatusText);
            newBean.setCondiType(rec.getCondiType());
            newBean.setCondiAttri(rec.getCondiAttri());
            newBean.setUppriceNum(rec.getUppriceNum());
            newBean.setCondiLimit(rec.getCondiLimit());
            newBean.setCondiAvadate(rec.getCondiAvadate());
            newBean.setCondiOrdtype(rec.getCondiOrdtype());
            // Bill confirmation is reset to "0" and close-today-first to false, whatever the
            // source record held.
            newBean.setCondiBillAffirm("0");
            newBean.setCondiTime(rec.getCondiTime());
            newBean.setCondiBidOver(rec.getCondiBidOver());
            newBean.setCondiAskOver(rec.getCondiAskOver());
            newBean.setStrategyType(rec.getStrategyType());
            newBean.setBasicPriceType(rec.getBasicPriceType());
            newBean.setLossOrdtype(rec.getLossOrdtype());
            newBean.setProfitOrdtype(rec.getProfitOrdtype());
            newBean.setAutoFullStop(rec.getIsAutoFullStop());
            newBean.setPcCompAnother(rec.getPcCompAnother());
            newBean.setOpiqty(rec.getOpiqty());
            newBean.setTodayOpiqty(rec.getTodayOpiqty());
            newBean.setLastVolume(rec.getLastVolume());
            newBean.setOpifreeqty(rec.getOpifreeqty());
            newBean.setTodayOpifreeqty(rec.getTodayOpifreeqty());
            newBean.setPcLossLimitPrice(rec.getPcLossLimitPrice());
            newBean.setPcStopProfitPrice(rec.getPcStopProfitPrice());
            newBean.setFuturesType(rec.getMFuturestype());
            newBean.setCloseTodayFirst(false);
            // The pre-increment makes ids start at 1. With customs "X", the first converted record
            // gets "X1" and the next "X2", counting across both lists. A later call with the same
            // customs reuses those ids and overwrites the map entries they point to.
            newBean.setReqIdentify(customs + (++converted));
            AppLogger.enqueueLog("Trade", "Condition", "转化本地条件单:" + newBean.toString());
            // The bean is stored under its request id here, and also in one of two maps chosen by whether the condition type
            // is "2". This happens whether or not a socket is given.
            TradeDataManager.positionKeyMap.put(newBean.getReqIdentify(), newBean);
            if ("2".equals(newBean.getCondiType())) {
                TradeDataManager.optionRecordMap.put(newBean.getReqIdentify(), newBean);
            } else {
                TradeDataManager.quoteBeanMap.put(newBean.getReqIdentify(), newBean);
            }
            // Without a socket the record stays in the list and nothing is sent, so the call only
            // registers the beans in the maps.
            if (socket != null) {
                TradeDataManager.pendingConditionList.remove(idx);
                TradeUtils.showMinMessage(0, ctx, ctx.getString(R.string.deletingTheAccountLocal_addCloud_condition), 2000, 0);
                socket.enqueue(newBean);
                didDel = 1;
            }
        }

        // ---- 止损止盈列表 ----
        int didDel2 = 0;
        // Applies the same conversion to the stop-loss/take-profit list. converted keeps counting
        // from the first loop, so request ids stay distinct within one call.
        for (int idx = TradeDataManager.activeConditionList.size() - 1; idx >= 0; --idx) {
            ConditionListResTBean rec = (ConditionListResTBean)TradeDataManager.activeConditionList.get(idx);
            // Records whose decrypted user name differs from serverAddress are skipped and left in
            // the list.
            String addr = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", rec.getUserName());
            if (TraderManager.serverAddress == null
                    || !TraderManager.serverAddress.equals(addr)) {
                continue;
            }

            ConditionInsertAddReqTBean newBean = new ConditionInsertAddReqTBean();
            newBean.setAccountId(addr);
            String acct = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", rec.getPassWord());
            newBean.setClientNo(acct);
            newBean.setExchangeNo(rec.getExhangeNo());
            newBean.setContractId(rec.getContract());
            try {
                String ok = TradeDataManager.getContractName(rec.getContract(), rec.getExhangeNo());
                String nb = rec.getContract();
                String name = TradeDataCache.getContractBean(nb, rec.getExhangeNo()).getMarketId() + "";
                newBean.setBreed(ServerIpSelector.findQuoteBean(name, ok, rec.getContract()).getPMark());
            } catch (Exception iex) {
            }
            String eWen = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", rec.getTradeCode());
            newBean.setPriceType(eWen);
            newBean.setBidAsk(rec.getBidAsk());
            newBean.setEoFlag(rec.getEOFlag());
            newBean.setOrderVol(rec.getOrderVol());
            newBean.setOrderPrice(rec.getOrderPrice());
            newBean.setCompPrice(rec.getCompPrice());
            newBean.setPCCompPrice(rec.getPcCompPrice());
            newBean.setLossOrdtypePrice(rec.getLossOrdtypePrice());
            newBean.setProfitOrdtypePrice(rec.getProfitOrdtypePrice());
            newBean.setOrderType(rec.getMOrderType());
            newBean.setSessionId(TraderManager.loginStatusText);
            newBean.setCondiType(rec.getCondiType());
            newBean.setCondiAttri(rec.getCondiAttri());
            newBean.setUppriceNum(rec.getUppriceNum());
            newBean.setCondiLimit(rec.getCondiLimit());
            newBean.setCondiAvadate(rec.getCondiAvadate());
            newBean.setCondiOrdtype(rec.getCondiOrdtype());
            newBean.setCondiBillAffirm("0");
            newBean.setCondiTime(rec.getCondiTime());
            newBean.setCondiBidOver(rec.getCondiBidOver());
            newBean.setCondiAskOver(rec.getCondiAskOver());
            newBean.setStrategyType(rec.getStrategyType());
            newBean.setBasicPriceType(rec.getBasicPriceType());
            newBean.setLossOrdtype(rec.getLossOrdtype());
            newBean.setProfitOrdtype(rec.getProfitOrdtype());
            newBean.setAutoFullStop(rec.getIsAutoFullStop());
            newBean.setPcCompAnother(rec.getPcCompAnother());
            newBean.setOpiqty(rec.getOpiqty());
            newBean.setTodayOpiqty(rec.getTodayOpiqty());
            newBean.setLastVolume(rec.getLastVolume());
            newBean.setOpifreeqty(rec.getOpifreeqty());
            newBean.setTodayOpifreeqty(rec.getTodayOpifreeqty());
            newBean.setPcLossLimitPrice(rec.getPcLossLimitPrice());
            newBean.setPcStopProfitPrice(rec.getPcStopProfitPrice());
            newBean.setFuturesType(rec.getMFuturestype());
            newBean.setCloseTodayFirst(false);
            newBean.setReqIdentify(customs + (++converted));
            AppLogger.enqueueLog("Trade", "Condition", "转化本地条件单:" + newBean.toString());
            TradeDataManager.positionKeyMap.put(newBean.getReqIdentify(), newBean);
            if ("2".equals(newBean.getCondiType())) {
                TradeDataManager.optionRecordMap.put(newBean.getReqIdentify(), newBean);
            } else {
                TradeDataManager.quoteBeanMap.put(newBean.getReqIdentify(), newBean);
            }
            if (socket != null) {
                // Removing at idx is safe for the same reason as above: the loop runs from the
                // last index down to 0.
                TradeDataManager.activeConditionList.remove(idx);
                TradeUtils.showMinMessage(0, ctx, ctx.getString(R.string.deletingTheAccountLocal_addCloud_lossGain), 2000, 0);
                socket.enqueue(newBean);
                didDel2 = 1;
            }
        }

        // The dispatch runs once per list after its loop, not once per record. Its failure here is
        // ignored locally, while for the second list an exception goes to the outer catch.
        if (didDel == 1) {
            Intent itt = new Intent();
            itt.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.RESAVE_STOCK_CONDILIST);
            try {
                OptionManager.getInstance().dispatchResponse(itt);
            } catch (Exception e) {
            }
        }

        if (didDel2 == 1) {
            Intent itt = new Intent();
            itt.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.RESAVE_STOCK_STOPLOSE);
            OptionManager.getInstance().dispatchResponse(itt);
        }
    } catch (Exception e) {
    }
}

    public static Bundle getContractInfo(String areaKey, String category) {

        // When no contract is found, the Bundle holds an empty name and decimal -1, so callers can
        // test decimal < 0 instead of checking for null.
        ContractBean bean = TradeUtils.getMbContractBeanFromCTP(areaKey, category);
        Bundle bundle = new Bundle();
        if (bean !=null){
            bundle.putString("cName", bean.getCName());
            bundle.putInt("decimal", bean.getDecimal());
        }else{
            bundle.putString("cName", "");
            bundle.putInt("decimal", -1);
        }

        return bundle;
    }

    public static String movePriceByPerPrice(int flag, String nvalue, float epsilon, int digits, float step, boolean useFractional) {

        try {
            // This branch applies when the market check or useFractional holds and step is not
            // exactly 1.0. The price is split into its integer part and its fraction, with the
            // fraction rounded half-up (mode 4) to digits places.
            if ((TradeUtils.isSpecialMarket() || useFractional) && 1.0F != step) {
                // 小数部分按 0.2 / 0.4 / 0.6 档位移动
                float num = Float.parseFloat(nvalue);
                float fraction = num - (float) ((int) num);
                BigDecimal fractionDecimal = new BigDecimal(fraction);
                fractionDecimal = fractionDecimal.setScale(digits, 4);
                num = (float) ((int) num);
                BigDecimal zero = new BigDecimal("0");
                BigDecimal pointTwo = new BigDecimal("0.2");
                BigDecimal pointFour = new BigDecimal("0.4");
                BigDecimal pointSix = new BigDecimal("0.6");
                float number = 0.0F;
                // Moving up picks the next mark above the fraction: [0,0.2) goes to .2, [0.2,0.4)
                // to .4, [0.4,0.6) to .6, and 0.6 or more to the next whole number. For example,
                // 10.3 up gives 10.4, and 10.7 up gives 11.0 with digits 1.
                if (flag > 0) {
                    if (fractionDecimal.compareTo(zero) >= 0 && fractionDecimal.compareTo(pointTwo) < 0) {
                        number = 0.2F;
                    } else if (fractionDecimal.compareTo(pointTwo) >= 0 && fractionDecimal.compareTo(pointFour) < 0) {
                        number = 0.4F;
                    } else if (fractionDecimal.compareTo(pointFour) >= 0 && fractionDecimal.compareTo(pointSix) < 0) {
                        number = 0.6F;
                    } else if (fractionDecimal.compareTo(pointSix) >= 0) {
                        number = 1.0F;
                    }
                } else if (fractionDecimal.compareTo(pointSix) <= 0) {
                    if (fractionDecimal.compareTo(pointFour) > 0 && fractionDecimal.compareTo(pointSix) <= 0) {
                        number = 0.4F;
                    } else if (fractionDecimal.compareTo(pointTwo) > 0 && fractionDecimal.compareTo(pointFour) <= 0) {
                        number = 0.2F;
                    } else if (fractionDecimal.compareTo(zero) <= 0 || fractionDecimal.compareTo(pointTwo) > 0) {
                        if (fractionDecimal.compareTo(zero) == 0) {
                            number = -0.4F;
                        }
                    }
                } else {
                    number = 0.6F;
                }
                float sum = num + number;
                // The float sum is rounded half-up to digits places again before it is returned as
                // a plain string.
                fractionDecimal = new BigDecimal(sum);
                fractionDecimal = fractionDecimal.setScale(digits, 4);
                return fractionDecimal.toPlainString();
            } else {
                float remainder = Float.valueOf(nvalue);
                // Snaps to the tick grid: the remainder is the offset from the last multiple of
                // epsilon, rounded half-up to digits places. Float % can leave a value just under
                // epsilon that rounds to epsilon; that value is reset to 0 so the price counts as
                // on the grid.
                BigDecimal price20 = new BigDecimal((double) (remainder % epsilon));
                remainder = price20.setScale(digits, 4).floatValue();
                if (epsilon == remainder) {
                    remainder = 0.0F;
                }

                // The arithmetic restarts from the original string, so the price itself carries no
                // float error.
                price20 = new BigDecimal(nvalue);
                BigDecimal epsilon1 = new BigDecimal((double) epsilon);
                BigDecimal remainderDecimal = new BigDecimal((double) remainder);
                // Up moves to the next multiple of epsilon. Down moves to the previous multiple,
                // or by one full tick when the price is already on a multiple. With epsilon 0.5
                // and digits 1, 10.3 gives 10.5 up and 10.0 down, and 10.5 gives 11.0 up and 10.0
                // down.
                if (flag > 0) {
                    price20 = price20.add(epsilon1);
                    price20 = price20.subtract(remainderDecimal);
                    price20 = price20.setScale(digits, 4);
                    return price20.toPlainString();
                } else {
                    if (remainder == 0.0F) {
                        price20 = price20.subtract(epsilon1);
                    } else {
                        price20 = price20.subtract(remainderDecimal);
                    }

                    price20 = price20.setScale(digits, 4);
                    return price20.toPlainString();
                }
            }
        } catch (NumberFormatException e) {
            // A price that is not a number is logged and returned unchanged. So is any price when
            // epsilon is 0, because the NaN remainder makes new BigDecimal throw
            // NumberFormatException.
            AppLogger.logException("BambooUtil.movePriceByPerPrice报错:price=" + nvalue + "  perPrice=" + epsilon + "  priceFormat=" + step, e, false);
            return nvalue;
        }
    }

    /**
     * Increments today's counter (by GMT+08:00 date) for funcIndex in a per-day preferences file,
     * and records every day seen in a comma-separated list. It does nothing while appPrefs is
     * null.
     */
    public static void countFuncTimes(int funcIndex) {
        SharedPreferences preferences = ServerIpSelector.appPrefs;
        if (preferences == null) {
            return;
        }
        String fTimesDate = preferences.getString("funcTimesDateKey", "");
        // The stored list starts empty, so the first append yields a leading comma: "" becomes
        // ",D". Splitting then gives an empty first entry, which never equals today.
        String[] fDataArray = fTimesDate.split(",");
        String today = DateUtil.formatTimeGmt8(System.currentTimeMillis(), "yyyyMMdd");
        boolean found = false;
        for (int idx = 0; idx < fDataArray.length; ++idx) {
            String entry = fDataArray[idx];
            if (today.equals(entry)) {
                found = true;
                break;
            }
        }

        if (!found) {
            fTimesDate = fTimesDate + "," + today;

            // commit writes synchronously, so the date list is stored before the count below is
            // touched.
            ServerIpSelector.appPrefs.edit().putString("funcTimesDateKey", fTimesDate).commit();
        }

        // 每天的统计保存在单独的 "FuncTimes" + 日期 文件中
        if (ServerIpSelector.marketPrefs == null || !today.equals(funcTimesDate)) {
            // marketPrefs is reopened when it is null or when the cached date differs, so a run
            // that crosses midnight starts counting in the new day's file. Mode 0 is
            // Context.MODE_PRIVATE.
            ServerIpSelector.marketPrefs = AppInitializer.getContext().getSharedPreferences("FuncTimes" + today, 0);
            funcTimesDate = today;
        }

        // The count is read under "" + funcIndex but written under AppUtils.concatStringInt("",
        // funcIndex); both must give the same key for counts to accumulate.
        int count = ServerIpSelector.marketPrefs.getInt("" + funcIndex, 0);
        ServerIpSelector.marketPrefs.edit().putInt(AppUtils.concatStringInt("", funcIndex), count + 1).commit();
    }

    /**
     * Only delegates to countFuncTimes.
     */
    public static void logFuncTimes(int funcIndex) {
        countFuncTimes(funcIndex);
    }
}
