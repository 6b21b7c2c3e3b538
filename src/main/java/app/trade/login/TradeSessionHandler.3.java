package app.trade.login;

import android.content.Context;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixGroupFavourResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.InquiryPriceListResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionSearchLockResTBean;
import com.dorrazo.advanced.communication.trade.response.RiskControlNoticeResTBean;
import com.dorrazo.advanced.communication.trade.response.SettlementNoticeResTBean;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects trading query replies that arrive as a header frame followed by data frames, and keeps
 * the trade and order state derived from them. Each collect method takes one frame and returns
 * true when its request is finished, either with a full result or with nothing to wait for. It
 * returns false when more frames are expected, or when the frame is not of its type or belongs to
 * no open request.
 */
public class TradeSessionHandler {

    /**
     * Trades already reported. filterNewTraderResults uses this list to drop repeats by order
     * number plus match number.
     */
    private ArrayList<FixTraderResBean> traderList;
    public static boolean enabled;
    public static ArrayList<Parcelable> pendingParcels;
    /**
     * Keyed by order number. Holds the orders whose fills are still being tracked.
     */
    private HashMap<String, FixOrderResBean> orderCache;
    Context context;
    RefreshTask refreshTask;
    public WorkerThread workerThread = null;
    public boolean active = true;

    private HashMap<String, Parcelable> parcelsByKey;
    /**
     * Shared by every collector and keyed only by request identifier. Counts are not removed when
     * a request completes. A late frame is kept out only because the matching group map no longer
     * holds its identifier.
     */
    private HashMap<String, Integer> pendingCounts;
    private boolean delayAllPositions;
    private boolean busy;
    public ArrayList<String> keyList;
    public ArrayList<Parcelable> resultList;

    private ArrayList<Parcelable> funds;
    private ArrayList<Parcelable> balances;
    private ArrayList<Parcelable> deposits;
    private ArrayList<Parcelable> favourParcels;
    private ArrayList<Parcelable> entitlementOrderList;
    private ArrayList<Parcelable> inquiryPriceList;

    private HashMap<String, ArrayList<Parcelable>> depositBuckets;
    private HashMap<String, ArrayList<Parcelable>> moneyGroups;
    private HashMap<String, ArrayList<Parcelable>> stoplossBuckets;
    private HashMap<String, ArrayList<Parcelable>> entitlementGroups;
    private HashMap<String, ArrayList<Parcelable>> followDepositGroups;
    private HashMap<String, ArrayList<Parcelable>> ledgerBuckets;
    private ArrayList<Parcelable> ledgerParcels;
    private ArrayList<Parcelable> exchangeParcels;
    private HashMap<String, ArrayList<Parcelable>> followExchangeGroups;
    private HashMap<String, ArrayList<Parcelable>> noticeGroups;
    private ArrayList<Parcelable> followParcels;
    /**
     * While true, new trades are recorded without calling updateTradeInfo. It is cleared at the
     * end of the first filterNewTraderResults call.
     */
    boolean firstLoad;
    /**
     * Must not be null, because filterNewTraderResults calls equals on it.
     */
    String changePosition;

    // Gathers the paged frames of one request; true once the set is complete or nothing more will come
    private boolean collectRiskNotice(Parcelable parcelable) {
        if (parcelable instanceof RiskControlNoticeResTBean) {
            RiskControlNoticeResTBean riskControlNoticeResTBean = (RiskControlNoticeResTBean) parcelable;
            boolean hasCount;
            int recordNum = 0;
            String Result = riskControlNoticeResTBean.getResult();
            // && binds tighter than ||, so a frame is a header when Result is "N", or when it is
            // "Y" with a non-empty record count. Anything else is treated as a data frame,
            // including a null Result or "Y" with an empty count. getRecordNum must not be null
            // when Result is "Y".
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !riskControlNoticeResTBean.getRecordNum().equals(""))) {
                // An "N" header ends the request at once with no result; it is only logged.
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","RiskControlNoticeResTBean查询空帧: Result=" + Result + "  ErrorCode="+riskControlNoticeResTBean.getBackCodeInt() + "  ErrorText=" + riskControlNoticeResTBean.getMessage());
                    return true;
                }
                hasCount = true;
                if (!"".equals(riskControlNoticeResTBean.getRecordNum())) {
                    // The test above already guarantees a non-empty count here. A non-numeric
                    // count makes parseInt throw NumberFormatException.
                    recordNum = Integer.parseInt(riskControlNoticeResTBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = riskControlNoticeResTBean.getReqIdentify();
            if (hasCount) {
                // A header announcing zero records completes immediately and opens no group.
                if (recordNum <= 0) {
                    return true;
                } else {
                    // The header itself is not stored. Only the data frames that follow count
                    // toward recordNum.
                    AppUtils.putEmptyList(noticeGroups, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else {
                boolean isEmpty;
                // Data frames whose identifier has no open group are dropped with false. This
                // covers frames that arrive after completion or before their header.
                if (pendingCounts.containsKey(identifier) && noticeGroups.containsKey(identifier)) {
                    isEmpty = true;
                    // Example: the header says 3. The three data frames leave 2, 1, then 0, and
                    // the third one completes the request.
                    recordNum = pendingCounts.get(identifier).intValue() - 1;
                    ArrayList<Parcelable> groupList = noticeGroups.get(identifier);
                    groupList.add(parcelable);
                    noticeGroups.remove(identifier);
                    noticeGroups.put(identifier, groupList);
                } else {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    return false;
                }
                if (recordNum <= 0) {
                    // Replaces followParcels with a copy of the group rather than appending to it.
                    followParcels = new ArrayList<>(noticeGroups.get(identifier));
                    noticeGroups.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same header and data rules as collectRiskNotice, grouped in followExchangeGroups. On
     * completion exchangeParcels is replaced.
     */
    private boolean collectSettlementNotice(Parcelable parcelable) {
        if (parcelable instanceof SettlementNoticeResTBean) {
            SettlementNoticeResTBean settlementNoticeResTBean = (SettlementNoticeResTBean) parcelable;
            String Result = settlementNoticeResTBean.getResult();
            boolean hasCount;
            int recordNum = 0;
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !settlementNoticeResTBean.getRecordNum().equals(""))) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","SettlementNoticeResTBean查询空帧: Result=" + Result + "  ErrorCode="
                            + settlementNoticeResTBean.getBackCodeAsInt() + "  ErrorText=" + settlementNoticeResTBean.getMessage());
                    return true;
                }
                hasCount = true;
                if (!"".equals(settlementNoticeResTBean.getRecordNum())) {
                    recordNum = Integer.parseInt(settlementNoticeResTBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = settlementNoticeResTBean.getReqIdentify();
            if (hasCount) {
                if (recordNum <= 0) {
                    return true;
                } else {
                    AppUtils.putEmptyList(followExchangeGroups, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else {
                boolean isEmpty;
                if (pendingCounts.containsKey(identifier) && followExchangeGroups.containsKey(identifier)) {
                    isEmpty = true;
                    recordNum = pendingCounts.get(identifier).intValue() - 1;
                    ArrayList<Parcelable> groupList = followExchangeGroups.get(identifier);
                    groupList.add(parcelable);
                    followExchangeGroups.remove(identifier);
                    followExchangeGroups.put(identifier, groupList);
                } else {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    return false;
                }
                if (recordNum <= 0) {
                    exchangeParcels = new ArrayList<>(followExchangeGroups.get(identifier));
                    followExchangeGroups.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean collectTraderDetail(Parcelable parcelable) {
        if (parcelable instanceof FixTraderResBean) {
            FixTraderResBean resBean = (FixTraderResBean) parcelable;
            String Result = resBean.getResult();
            // Stock account shortcut. With stock trading enabled, trading code "1", account type
            // "1" and deal type "2", a single "Y" frame is the whole result. balances then holds
            // just that frame and deposits is emptied.
            if (AppConstants.stockTradeEnabled && Result != null && "Y".equalsIgnoreCase(Result.trim())
                    && "1".equals(TraderManager.currentTradingCode)
                    && TraderManager.loginBean.getAccountType() != null && !TraderManager.loginBean.getAccountType().equals("")
                    && TraderManager.loginBean.getAccountType().equals("1")
                    && resBean.getDealType() != null && resBean.getDealType().equals("2")) {
                balances.clear();
                deposits.clear();
                balances.add(parcelable);
                return true;
            }
            boolean hasCount;
            int recordNum = 0;
            String TotalCount = resBean.getTotalCount();
            // Same header rule as the notice collectors, but using TotalCount, which must not be
            // null when Result is "Y".
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !TotalCount.equals(""))) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","成交明细查询空帧: Result="+ Result+ "  ErrorCode="+ resBean.getErrorCode()+ "  ErrorText="+ resBean.getMessage());
                    return true;
                }
                hasCount = true;
                if (!"".equals(resBean.getTotalCount())) {
                    recordNum = Integer.parseInt(resBean.getTotalCount());
                }
            } else {
                hasCount = false;
            }
            // Trade frames are grouped by request id rather than by a request identifier field.
            String Seq = resBean.getRequestId();
            if (hasCount) {
                if (recordNum <= 0) {
                    AppLogger.enqueueLog("Trade","Other","成交明细查询空帧: Result=" + resBean.getResult() + "  recordNum = " + recordNum);
                    return true;
                } else {
                    AppUtils.putEmptyList(stoplossBuckets, Seq);
                    pendingCounts.put(Seq, Integer.valueOf(recordNum));
                    return false;
                }
            } else if (pendingCounts.containsKey(Seq) && stoplossBuckets.containsKey(Seq)) {
                recordNum = pendingCounts.get(Seq).intValue() - 1;
                ArrayList<Parcelable> groupList = stoplossBuckets.get(Seq);
                groupList.add(parcelable);
                stoplossBuckets.remove(Seq);
                stoplossBuckets.put(Seq, groupList);
                if (recordNum <= 0) {
                    // balances is replaced, but deposits is appended to. deposits therefore keeps
                    // growing across completed requests until the stock shortcut clears it.
                    balances = new ArrayList<>(stoplossBuckets.get(Seq));
                    deposits.addAll(stoplossBuckets.get(Seq));
                    stoplossBuckets.remove(Seq);
                    return true;
                } else {
                    pendingCounts.remove(Seq);
                    pendingCounts.put(Seq, Integer.valueOf(recordNum));
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // Keeps only trades not seen before and updates the cached orders they fill
    private ArrayList<Parcelable> filterNewTraderResults(ArrayList<Parcelable> traders) {
        ArrayList<Parcelable> newTraders = new ArrayList<>();
        // Only the entries present before this call are compared. Trades added during this loop
        // are not checked against each other.
        int last=traderList.size();
        String ClientIdLast = "";
        for (int i = 0; i < traders.size(); i++) {
            FixTraderResBean fixTraderResBean = (FixTraderResBean) traders.get(i);
            boolean exists = false;
            int j = 0;
            while (true) {
                if (j < last) {
                    FixTraderResBean tmpBeanLast = traderList.get(j);
                    if (tmpBeanLast.getOrderNo().equals(fixTraderResBean.getOrderNo())
                            && tmpBeanLast.getSzMatchNo().equals(fixTraderResBean.getSzMatchNo())) {
                        exists = true;
                        break;
                    }
                    j++;
                } else
                    break;
            }
            if (!exists) {
                traderList.add(fixTraderResBean);
                ClientIdLast = fixTraderResBean.getClientId();
                FixOrderResBean orderStateBean = orderCache.get(fixTraderResBean.getOrderNo());
                // On the first load, trades are recorded without updateTradeInfo.
                if (!firstLoad) {
                    updateTradeInfo(fixTraderResBean);
                }
                // Only cached orders in status "0" to "3" take fill updates. Any other status
                // leaves the cache entry untouched.
                if (orderStateBean != null && (orderStateBean.getOrderStatus().equals("0")
                        || orderStateBean.getOrderStatus().equals("1")
                        || orderStateBean.getOrderStatus().equals("2")
                        || orderStateBean.getOrderStatus().equals("3"))) {
                    sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.NORETURN_TRADER, fixTraderResBean);
                    // Volumes are kept as strings and summed as floats. setTradeVol stores the
                    // float text, such as "7.0", which parses back on the next fill.
                    float orderTradeCount = Float.parseFloat(orderStateBean.getTradeVol());
                    float qryTradeCount = Float.parseFloat(fixTraderResBean.getTradeVol()) + orderTradeCount;
                    float orderNum = Float.parseFloat(orderStateBean.getOrderVol());
                    orderStateBean.setTradeVol(qryTradeCount + "");
                    // Example: order volume 10, cached traded 4, new trade 3 gives 7. The status
                    // becomes "1" and the order stays cached. A further trade of 3 gives 10, so
                    // the status becomes "0", the order leaves the cache and is pushed.
                    if (orderNum <= qryTradeCount) {
                        orderStateBean.setOrderStatus("0");
                        orderCache.remove(fixTraderResBean.getOrderNo());
                        handleOrderPush(fixTraderResBean, fixTraderResBean.getOrderNo(),"0");
                    } else {
                        orderStateBean.setOrderStatus("1");
                        orderCache.remove(fixTraderResBean.getOrderNo());
                        orderCache.put(fixTraderResBean.getOrderNo(),
                                orderStateBean);
                    }
                }
                newTraders.add(fixTraderResBean);
            }
        }
        // With no orders left to track, the refresh task stops sending.
        if (orderCache.size() == 0) {
            refreshTask.setSendEnabled(false);
        }
        // Both branches reduce to ClientIdLast being non-empty. changePosition therefore becomes
        // the client id of the last new trade whenever this call added one with a client id.
        if ((changePosition.equals("") && !ClientIdLast
                .equals(""))
                || (!changePosition.equals("") && !ClientIdLast
                .equals(""))) {
            changePosition = ClientIdLast;
        }
        if (firstLoad) {
            firstLoad = false;
        }
        return newTraders;
    }

    /**
     * Builds a new list with success accounts moved toward the front. Moved entries are also
     * removed from moneyList, so the caller's list is changed.
     */
    private ArrayList<Parcelable> sortMoneyFirst(ArrayList<Parcelable> moneyList) {
        ArrayList<Parcelable> res = new ArrayList<>();
        FixMoneyResBean moneyResBean = null;
        for (int i = 0; i < moneyList.size(); i++) {
            moneyResBean = (FixMoneyResBean) moneyList.get(i);
            if (moneyResBean.isSuccessAcc()) {
                // Inserting at index 0 puts later success accounts ahead of earlier ones. The
                // remaining entries follow in their original order.
                res.add(0, moneyList.get(i));
                moneyList.remove(i);
            }
        }
        for (int i = 0; i < moneyList.size(); i++) {
            res.add(moneyList.get(i));
        }
        return res;
    }

    /**
     * Same header and data rules as the notice collectors. On completion the group is appended to
     * entitlementOrderList instead of replacing it, so results from successive requests
     * accumulate.
     */
    private boolean collectEntitlementOrder(Parcelable parcelable) {
        if (parcelable instanceof EntitlementOrderResTBean) {
            EntitlementOrderResTBean entitlementOrderResTBean = (EntitlementOrderResTBean) parcelable;
            // An "N" reply with back code -9901 shows the tip first. The frame is then handled as
            // an ordinary "N" header, which ends the request.
            if ("N".equalsIgnoreCase(entitlementOrderResTBean.getResult()) && entitlementOrderResTBean.getBackCodeInt() == -9901) {
                showTip(context.getString(com.dorrazo.bamboo.R.string.unsupport_optionExercise), 2000);
            }
            String Result = entitlementOrderResTBean.getResult();
            boolean hasCount;
            int recordNum = 0;
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !entitlementOrderResTBean.getRecordNum().equals(""))) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","OptionOrder","条件单明细查询空帧: Result=" + Result + "  ErrorCode="
                            + entitlementOrderResTBean.getBackCodeInt());
                    return true;
                }
                hasCount = true;
                if (!"".equals(entitlementOrderResTBean.getRecordNum())) {
                    recordNum = Integer.parseInt(entitlementOrderResTBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = entitlementOrderResTBean.getReqIdentify();
            if (hasCount) {
                if (recordNum <= 0) {
                    AppLogger.enqueueLog("Trade","OptionOrder","期权行权委托查询空帧Result:" + entitlementOrderResTBean.getResult()
                            + "  backCode:" + entitlementOrderResTBean.getBackCodeInt());
                    return true;
                } else {
                    AppUtils.putEmptyList(entitlementGroups, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else if (pendingCounts.containsKey(identifier) && entitlementGroups.containsKey(identifier)) {
                recordNum = pendingCounts.get(identifier).intValue() - 1;
                ArrayList<Parcelable> groupList = entitlementGroups.get(identifier);
                groupList.add(parcelable);
                entitlementGroups.remove(identifier);
                entitlementGroups.put(identifier, groupList);
                if (recordNum <= 0) {
                    entitlementOrderList.addAll(entitlementGroups.get(identifier));
                    entitlementGroups.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same header and data rules. On completion favourParcels is replaced. It can hold fewer
     * entries than the announced count, because frames without a group code are skipped.
     */
    private boolean collectGroupFavour(Parcelable parcelable) {
        if (parcelable instanceof FixGroupFavourResBean) {
            FixGroupFavourResBean groupFavourResBean = (FixGroupFavourResBean) parcelable;
            String Result = groupFavourResBean.getResult();
            boolean hasCount;
            int recordNum = 0;
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !groupFavourResBean.getRecordNum().equals(""))) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","No FixGroupFavourResBean: Result=" + Result + "  ErrorCode="
                            + groupFavourResBean.getErrorCode() + "  ErrorText=" + groupFavourResBean.getErrorText());
                    return true;
                }
                hasCount = true;
                if (!"".equals(groupFavourResBean.getRecordNum())) {
                    recordNum = Integer.parseInt(groupFavourResBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = groupFavourResBean.getReqIdentify();
            if (hasCount) {
                if (recordNum <= 0) {
                    AppLogger.enqueueLog("Trade","Other","No Stock FixGroupFavourResBean: Result=" + groupFavourResBean.getResult()
                            + "  recordNum = " + recordNum);
                    return true;
                } else {
                    AppUtils.putEmptyList(depositBuckets, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else if (pendingCounts.containsKey(identifier) && depositBuckets.containsKey(identifier)) {
                // The count drops before the group code check, so skipped frames still count
                // toward completion.
                recordNum = pendingCounts.get(identifier).intValue() - 1;
                String groupCode = groupFavourResBean.getGroupCode();
                // frames without a group code are counted but not kept
                if (groupCode != null && !groupCode.equals("")) {
                    ArrayList<Parcelable> groupList = depositBuckets.get(identifier);
                    groupList.add(parcelable);
                    depositBuckets.remove(identifier);
                    depositBuckets.put(identifier, groupList);
                } else {
                    AppLogger.enqueueLog("Trade","Other","优惠组合无效数据!");
                }
                if (recordNum <= 0) {
                    favourParcels = new ArrayList<>(depositBuckets.get(identifier));
                    depositBuckets.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The back code is compared as the string "-9902" here. On completion the group is appended to
     * inquiryPriceList, so results from successive requests accumulate.
     */
    private boolean collectInquiryPrice(Parcelable parcelable) {
        if (parcelable instanceof InquiryPriceListResTBean) {
            InquiryPriceListResTBean inquiryPriceListResTBean = (InquiryPriceListResTBean) parcelable;
            if ("N".equalsIgnoreCase(inquiryPriceListResTBean.getResult()) && "-9902".equals(inquiryPriceListResTBean.getBackCode())) {
                showTip(context.getString(com.dorrazo.bamboo.R.string.theBackground_unsupport_inquiryRecord), 2000);
            }
            String Result = inquiryPriceListResTBean.getResult();
            boolean hasCount;
            int recordNum = 0;
            if (Result != null && ("N".equalsIgnoreCase(Result.trim())
                    || "Y".equalsIgnoreCase(Result.trim()) && !inquiryPriceListResTBean.getRecordNum().equals(""))) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","OptionOrder","InquiryPriceListFrame查询空帧: Result=" + Result + "  ErrorCode="
                            + inquiryPriceListResTBean.getBackCode());
                    return true;
                }
                hasCount = true;
                if (!"".equals(inquiryPriceListResTBean.getRecordNum())) {
                    recordNum = Integer.parseInt(inquiryPriceListResTBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = inquiryPriceListResTBean.getReqIdentify();
            if (hasCount) {
                if (recordNum <= 0) {
                    AppLogger.enqueueLog("Trade","OptionOrder","查询询价记录应答空帧Result:" + inquiryPriceListResTBean.getResult()
                            + "  backCode:" + inquiryPriceListResTBean.getBackCode());
                    return true;
                } else {
                    AppUtils.putEmptyList(followDepositGroups, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else if (pendingCounts.containsKey(identifier) && followDepositGroups.containsKey(identifier)) {
                recordNum = pendingCounts.get(identifier).intValue() - 1;
                ArrayList<Parcelable> groupList = followDepositGroups.get(identifier);
                groupList.add(parcelable);
                followDepositGroups.remove(identifier);
                followDepositGroups.put(identifier, groupList);
                if (recordNum <= 0) {
                    inquiryPriceList.addAll(followDepositGroups.get(identifier));
                    followDepositGroups.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean collectOptionLock(Parcelable parcelable) {
        if (parcelable instanceof OptionSearchLockResTBean) {
            OptionSearchLockResTBean lockResTBean = (OptionSearchLockResTBean) parcelable;
            String Result = lockResTBean.getResult();
            boolean hasCount;
            int recordNum = 0;
            // The header test differs from the other collectors. Any frame with a non-empty Result
            // and a non-null record count is a header. Data frames must therefore carry a null
            // count or an empty Result to be grouped, and a non-"Y" header ends the request.
            if (Result != null && !Result.equals("") && lockResTBean.getRecordNum() != null) {
                if (!Result.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","No Stock Positions: Result=" + Result + "  ErrorCode="
                            + lockResTBean.getErrorCode() + "  ErrorText=" + lockResTBean.getErrorText());
                    return true;
                }
                hasCount = true;
                // Here a "Y" header may have an empty count. That leaves recordNum at 0, so the
                // request completes immediately.
                if (!"".equals(lockResTBean.getRecordNum())) {
                    recordNum = Integer.parseInt(lockResTBean.getRecordNum());
                }
            } else {
                hasCount = false;
            }
            String identifier = lockResTBean.getReqIdentify();
            if (hasCount) {
                if (recordNum <= 0) {
                    AppLogger.enqueueLog("Trade","Other","No Stock Positions: Result=" + lockResTBean.getResult()
                            + "  recordNum = " + recordNum);
                    return true;
                } else {
                    AppUtils.putEmptyList(ledgerBuckets, identifier);
                    pendingCounts.put(identifier, Integer.valueOf(recordNum));
                    return false;
                }
            } else if (pendingCounts.containsKey(identifier) && ledgerBuckets.containsKey(identifier)) {
                recordNum = pendingCounts.get(identifier).intValue() - 1;
                String contractCode = lockResTBean.getContractCode();
                // frames without a contract code are counted but not kept
                if (contractCode != null && !contractCode.equals("")) {
                    ArrayList<Parcelable> groupList = ledgerBuckets.get(identifier);
                    groupList.add(parcelable);
                    ledgerBuckets.remove(identifier);
                    ledgerBuckets.put(identifier, groupList);
                } else {
                    AppLogger.enqueueLog("Trade","Other","持仓无效数据!");
                }
                if (recordNum <= 0) {
                    // Replaces ledgerParcels with a copy of the group.
                    ledgerParcels = new ArrayList<>(ledgerBuckets.get(identifier));
                    ledgerBuckets.remove(identifier);
                    return true;
                }
                pendingCounts.remove(identifier);
                pendingCounts.put(identifier, Integer.valueOf(recordNum));
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean collectMoneyResult(Parcelable parcelable) {
        if (parcelable instanceof FixMoneyResBean) {
            FixMoneyResBean moneyResBean = (FixMoneyResBean) parcelable;
            // Outside the special market, and for accounts other than 601, every money frame is a
            // complete result by itself. The put and remove pair leaves no group for this request
            // id, which also drops any earlier group under it.
            if (!TradeUtils.isSpecialMarket() && !TradeUtils.isAccount601()) {
                ArrayList<Parcelable> singleList = AppUtils.newSingletonList(parcelable);
                String identifierStr = moneyResBean.getRequestId();
                moneyGroups.put(identifierStr, singleList);
                funds = new ArrayList<>(singleList);
                moneyGroups.remove(identifierStr);
                return true;
            }
            String resultFlag = moneyResBean.getResultFlag();
            int totalRecords = 0;
            boolean hasCount;
            // The record count is read from getMarketValue. It must not be null when the flag is
            // "Y", and it must be numeric when non-empty.
            if (resultFlag != null && ("N".equalsIgnoreCase(resultFlag.trim())
                    || "Y".equalsIgnoreCase(resultFlag.trim()) && !moneyResBean.getMarketValue().equals(""))) {
                if (!resultFlag.trim().equalsIgnoreCase("Y")) {
                    AppLogger.enqueueLog("Trade","Other","No MoneyRes: Result=" + resultFlag + "  ErrorCode="+ moneyResBean.getResultCode()
                            + "  ErrorText=" + moneyResBean.getResultContent());
                    return true;
                }
                hasCount = true;
                if (!"".equals(moneyResBean.getMarketValue())) {
                    totalRecords = Integer.parseInt(moneyResBean.getMarketValue());
                }
            } else {
                hasCount = false;
            }

            String identifierId = moneyResBean.getRequestId();
            if (hasCount) {
                if (totalRecords <= 0)
                    return true;
                else if (totalRecords == 1) {
                    ArrayList<Parcelable> singleList = AppUtils.newSingletonList(parcelable);
                    funds = new ArrayList<>(singleList);
                    return true;
                } else {
                    // Unlike the other collectors, the header frame is kept as the first entry.
                    // Outside 601 it counts as one of the records, so a total of 3 waits for 2
                    // more frames. For 601 it does not count, so a total of 3 waits for 3 more
                    // frames and yields 4 entries.
                    if (!TradeUtils.isAccount601()) {
                        ArrayList<Parcelable> singleList = AppUtils.newSingletonList(parcelable);
                        moneyGroups.put(identifierId, singleList);
                        pendingCounts.put(identifierId, Integer.valueOf(totalRecords - 1));
                    } else {
                        ArrayList<Parcelable> singleList = AppUtils.newSingletonList(parcelable);
                        moneyGroups.put(identifierId, singleList);
                        pendingCounts.put(identifierId, Integer.valueOf(totalRecords));
                        return false;
                    }
                    return false;
                }
            } else {
                // Frames with no open group for their request id are ignored.
                if (pendingCounts.containsKey(identifierId) && moneyGroups.containsKey(identifierId)) {
                    int remainingCount = pendingCounts.get(identifierId).intValue();
                    ArrayList<Parcelable> existingGroup;
                    if (!TradeUtils.isAccount601()) {
                        remainingCount = remainingCount - 1;
                        existingGroup = moneyGroups.get(identifierId);
                        existingGroup.add(parcelable);
                        moneyGroups.remove(identifierId);
                        moneyGroups.put(identifierId, existingGroup);
                    } else {
                        existingGroup = moneyGroups.get(identifierId);
                        existingGroup.add(parcelable);
                        moneyGroups.remove(identifierId);
                        moneyGroups.put(identifierId, existingGroup);
                        remainingCount = remainingCount - 1;
                    }
                    if (remainingCount <= 0) {
                        // funds is cleared and refilled in place here, while the other paths
                        // assign a new list. Only this path updates a reference to funds taken
                        // earlier.
                        funds.clear();
                        funds.addAll(moneyGroups.get(identifierId));
                        moneyGroups.remove(identifierId);
                        return true;
                    }
                    pendingCounts.remove(identifierId);
                    pendingCounts.put(identifierId, Integer.valueOf(remainingCount));
                }
                return false;
            }
        } else {
            return false;
        }
    }
}
