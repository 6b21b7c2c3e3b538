package app.trade.login;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.communication.trade.request.ConditionUpdatePositionReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixCheckVerificationCodeReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixCombicontractionReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixVerificationCodeReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionArbitrageResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionDetailResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryPFSignResTBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * accountId, accountNo2 and isLoggingIn are static, so every instance shares them, and each
 * request built here reads them at send time.
 */
public class TradeSessionHandler {

    private HashMap<String, Integer> messageCountMap;

    public static String accountId = "";
    public static String accountNo2 = "";
    public static boolean isLoggingIn = false;
    private static boolean initialized = false;
    public TradingSocket requestSender = null;
    private boolean conditionPositionsUpdatePaused = false;
    private boolean positionsUpdateRequested = false;

    public ArrayList<Parcelable> results;

    public static int lastErrorCode = -1;
    public static ArrayList<Parcelable> pendingParcels;

    private String traderName;
    private String exchangeNo;

    private HashMap<String, String> contractDetailMap;

    private ArrayList<Parcelable> billResults;
    private ArrayList<Parcelable> positionDetailResults;
    private ArrayList<Parcelable> stockArbitrageResults;

    // 分帧响应的临时数据容器
    private HashMap<String, ArrayList<Parcelable>> orderDetailMap;
    private HashMap<String, ArrayList<Parcelable>> stockArbitrageMap;
    private HashMap<String, ArrayList<Parcelable>> positionDetailMap;

    private HashMap<String, ArrayList<Parcelable>> eeDetailMap;
    private ArrayList<Parcelable> eeDetailList;

    private boolean sessionActive;
    private int requestId;

    private Intent loginIntent;

    private boolean showPartialFills;

    public class RequestThread extends Thread {
        public boolean isRunning = false;
        public Intent requestIntent = null;

        public RequestThread(Intent intent) {
            requestIntent = intent;
        }

        @Override
        public void run() {
            // Gives this thread a Looper so code run by onTradeRequest can create a Handler here.
            Looper.prepare();
            // isRunning is true only while onTradeRequest runs on this thread.
            isRunning = true;
            onTradeRequest(requestIntent);
            isRunning = false;
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  响应结果缓冲与合并 — 核心数据流处理
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * 缓冲委单查询响应，支持分帧逐条合并。
     * 第一帧创建桶，后续帧逐条累加，最后一帧完成后存入结果列表。
     */
    private boolean collectOrderResponse(Parcelable parcelable) {
        // Returns true when the query is finished: an "N" frame, a zero count or the last data
        // frame. Returns false while more frames are expected, for frames with no open bucket, and
        // for parcels of another type.
        if (!(parcelable instanceof FixOrderResBean)) return false;
        FixOrderResBean resBean = (FixOrderResBean) parcelable;
        String result = resBean.getResult();
        boolean firstFrame = false;
        int totalCount = 0;
        if (result != null) {
            // Java precedence groups this as N || (Y && record count non-empty). Every "N" frame
            // enters, but a "Y" frame enters only with a record count. A "Y" frame without a count
            // falls through as a data frame, and so does a frame with a null result.
            if ("N".equalsIgnoreCase(result.trim()) || "Y".equalsIgnoreCase(result.trim()) && !resBean.getRecordNum().equals("")) {
                if (result.trim().equalsIgnoreCase("Y")) {
                    if (!"".equals(resBean.getRecordNum())) {
                        String recordNum = resBean.getRecordNum();
                        // A non-numeric record count throws NumberFormatException out of this
                        // method.
                        totalCount = Integer.parseInt(recordNum);
                    }
                    firstFrame = true;
                } else {
                    String log = "委托单查询空帧: Result=" + result +
                            "  ErrorCode=" + resBean.getErrorCode() +
                            "  ErrorText=" + resBean.getErrorText();
                    app.common.log.AppLogger.enqueueLog("Trade", "Other", log);
                    return true;
                }
            }
        }
        // Header and data frames of one query are matched only by this request id.
        String key = resBean.getRequestId();
        if (firstFrame) {
            if (totalCount <= 0) {
                app.common.log.AppLogger.enqueueLog(
                        "Trade", "Other", "委托单查询空帧: Result=" + resBean.getResult() + "  recordNum = " + totalCount);
                return true;
            }
            AppUtils.putEmptyList(orderDetailMap, key);
            messageCountMap.put(key, totalCount);
            // The header opens the bucket and is not itself added as a record.
            return false;
        }
        // Frames whose id has no open bucket and count are dropped, such as frames arriving before
        // any header or after completion.
        if (messageCountMap.containsKey(key) && orderDetailMap.containsKey(key)) {
            // messageCountMap is shared by all four collectors and keyed by request id, so two
            // queries in flight with the same id would decrement one count. Example: a header with
            // recordNum "3" stores 3; data frames then leave 2 and 1, and the third frame reaches
            // 0 and publishes a three-item list.
            int remaining = messageCountMap.get(key) - 1;
            ArrayList<Parcelable> bucket = orderDetailMap.get(key);
            bucket.add(parcelable);
            orderDetailMap.remove(key);
            orderDetailMap.put(key, bucket);
            if (remaining <= 0) {
                billResults = new ArrayList<>(orderDetailMap.get(key));
                orderDetailMap.remove(key);
                return true;
            } else {
                messageCountMap.remove(key);
                messageCountMap.put(key, remaining);
            }
        }
        return false;
    }

    /**
     * 缓冲签约状态查询响应，支持分帧逐条合并。
     */
    private boolean collectSignResponse(Parcelable parcelable) {
        if (!(parcelable instanceof QueryPFSignResTBean)) return false;
        QueryPFSignResTBean signBean = (QueryPFSignResTBean) parcelable;
        String result = signBean.getResult();
        boolean firstFrame = false;
        int totalCount = 0;
        if (result != null) {
            if ("N".equalsIgnoreCase(result.trim()) || "Y".equalsIgnoreCase(result.trim()) && !signBean.getRecordNum().equals("")) {
                if (result.trim().equalsIgnoreCase("Y")) {
                    String recordNum = signBean.getRecordNum();
                    if (!"".equals(recordNum)) {
                        String recordNumText = signBean.getRecordNum();
                        totalCount = Integer.parseInt(recordNumText);
                    }
                    firstFrame = true;
                } else {
                    String log = "查询签约状态应答空帧: Result=" + result +
                            "  ErrorCode=" + signBean.getErrorCode() +
                            "  ErrorText=" + signBean.getErrorText();
                    AppLogger.enqueueLog("Trade", "Other", log);
                    return true;
                }
            }
        }
        String key = signBean.getRequestId();
        if (firstFrame) {
            if (totalCount <= 0) {
                AppLogger.enqueueLog("Trade", "Other", "查询签约状态应答空帧: Result=" + signBean.getResult() + "  recordNum = " + totalCount);
                return true;
            }
            AppUtils.putEmptyList(eeDetailMap, key);
            messageCountMap.put(key, totalCount);
            return false;
        }
        if (messageCountMap.containsKey(key) && eeDetailMap.containsKey(key)) {
            int remaining = messageCountMap.get(key) - 1;
            ArrayList<Parcelable> bucket = eeDetailMap.get(key);
            bucket.add(parcelable);
            eeDetailMap.remove(key);
            eeDetailMap.put(key, bucket);
            if (remaining <= 0) {
                eeDetailList = new ArrayList<>(eeDetailMap.get(key));
                eeDetailMap.remove(key);
                return true;
            } else {
                messageCountMap.remove(key);
                messageCountMap.put(key, remaining);
            }
        }
        return false;
    }

    /**
     * 缓冲股票套利持仓查询响应，支持分帧逐条合并。
     */
    private boolean collectArbitrageResponse(Parcelable parcelable) {
        if (!(parcelable instanceof FixPositionArbitrageResBean)) return false;
        FixPositionArbitrageResBean arbBean = (FixPositionArbitrageResBean) parcelable;
        String result = arbBean.getResult();
        boolean firstFrame = false;
        int totalCount = 0;
        if (result != null) {
            if ("N".equalsIgnoreCase(result.trim()) || "Y".equalsIgnoreCase(result.trim()) && !arbBean.getRecordNum().equals("")) {
                if (result.trim().equalsIgnoreCase("Y")) {
                    String recordNum = arbBean.getRecordNum();
                    if (!"".equals(recordNum)) {
                        String recordNumText = arbBean.getRecordNum();
                        totalCount = Integer.parseInt(recordNumText);
                    }
                    firstFrame = true;
                } else {
                    String log = "No ArbitragePositions: Result=" + result +
                            "  ErrorCode=" + arbBean.getErrorCode() +
                            "  ErrorText=" + arbBean.getErrorText();
                    app.common.log.AppLogger.enqueueLog("Trade", "Other", log);
                    return true;
                }
            }
        }
        String key = arbBean.getRequestId();
        if (firstFrame) {
            if (totalCount <= 0) {
                app.common.log.AppLogger.enqueueLog(
                        "Trade", "Other", "No Stock ArbitragePositions: Result=" + arbBean.getResult() + "  recordNum = " + totalCount);
                return true;
            }
            AppUtils.putEmptyList(stockArbitrageMap, key);
            messageCountMap.put(key, totalCount);
            return false;
        }
        if (messageCountMap.containsKey(key) && stockArbitrageMap.containsKey(key)) {
            int remaining = messageCountMap.get(key) - 1;
            // Frames with an empty contract code still use up one count but are not stored, so the
            // result can hold fewer items than recordNum announced.
            String contractCode = arbBean.getContractCode();
            if (contractCode != null && !contractCode.equals("")) {
                ArrayList<Parcelable> bucket = stockArbitrageMap.get(key);
                bucket.add(parcelable);
                stockArbitrageMap.remove(key);
                stockArbitrageMap.put(key, bucket);
            } else {
                app.common.log.AppLogger.enqueueLog(
                        "Trade", "Other", "套利明细无效数据!");
            }
            if (remaining <= 0) {
                stockArbitrageResults = new ArrayList<>(stockArbitrageMap.get(key));
                stockArbitrageMap.remove(key);
                return true;
            } else {
                messageCountMap.remove(key);
                messageCountMap.put(key, remaining);
            }
        }
        return false;
    }

    /**
     * 缓冲持仓明细查询响应，支持分帧逐条合并。
     */
    private boolean collectDetailResponse(Parcelable parcelable) {
        if (!(parcelable instanceof FixPositionDetailResBean)) return false;
        FixPositionDetailResBean detailBean = (FixPositionDetailResBean) parcelable;
        String result = detailBean.getResult();
        boolean firstFrame = false;
        int totalCount = 0;
        if (result != null) {
            if ("N".equalsIgnoreCase(result.trim()) || "Y".equalsIgnoreCase(result.trim()) && !detailBean.getRecordNum().equals("")) {
                if (result.trim().equalsIgnoreCase("Y")) {
                    String recordNum = detailBean.getRecordNum();
                    if (!"".equals(recordNum)) {
                        String recordNumText = detailBean.getRecordNum();
                        totalCount = Integer.parseInt(recordNumText);
                    }
                    firstFrame = true;
                } else {
                    String log = "No DetailPositions: Result=" + result +
                            "  ErrorCode=" + detailBean.getErrorCode() +
                            "  ErrorText=" + detailBean.getErrorText();
                    AppLogger.enqueueLog("Trade", "Other", log);
                    // Unlike the order, sign and arbitrage collectors, an empty or refused detail
                    // query replaces the previous result with an empty list.
                    positionDetailResults = new ArrayList<>();
                    return true;
                }
            }
        }
        String key = detailBean.getRequestId();
        if (firstFrame) {
            if (totalCount <= 0) {
                AppLogger.enqueueLog("Trade", "Other", "No Stock DetailPositions: Result=" + detailBean.getResult() + "  recordNum = " + totalCount);
                positionDetailResults = new ArrayList<>();
                return true;
            }
            AppUtils.putEmptyList(positionDetailMap, key);
            messageCountMap.put(key, totalCount);
            return false;
        }
        if (messageCountMap.containsKey(key) && positionDetailMap.containsKey(key)) {
            int remaining = messageCountMap.get(key) - 1;
            String contractCode = detailBean.getContractCode();
            if (contractCode != null && !contractCode.equals("")) {
                ArrayList<Parcelable> bucket = positionDetailMap.get(key);
                bucket.add(parcelable);
                positionDetailMap.remove(key);
                positionDetailMap.put(key, bucket);
            } else {
                AppLogger.enqueueLog("Trade", "Other", "明细持仓无效数据!");
            }
            if (remaining <= 0) {
                positionDetailResults = new ArrayList<>(positionDetailMap.get(key));
                positionDetailMap.remove(key);
                return true;
            } else {
                messageCountMap.remove(key);
                messageCountMap.put(key, remaining);
            }
        }
        return false;
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  工具方法
    // ═══════════════════════════════════════════════════════════════════════════

    /** 分配下一个请求序号，范围 1~65535 循环 */
    private int nextSequence() {
        // requestId starts at 0, so the first call returns 1. After 65535 it wraps to 1, and 0 is
        // never returned.
        if (this.requestId >= 0xFFFF) {
            this.requestId = 1;
        } else {
            this.requestId++;
        }
        return this.requestId;
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  发送委托请求 — 各类报文构造与发送
    // ═══════════════════════════════════════════════════════════════════════════

    /** 发送组合拆分委托 */
    private void sendCombSplitOrder(Intent intent) {
        // Without a sender nothing is built or sent, and no sequence number is taken.
        if (requestSender != null) {
            FixCombicontractionReqTBean bean = new FixCombicontractionReqTBean();
            bean.setRequestId("" + nextSequence());
            bean.setAccountId(accountId);
            bean.setAccountNo(accountNo2);
            bean.setTraderName(traderName);
            bean.setCombContract(intent.getStringExtra("combContract"));
            bean.setExchangeNo(intent.getStringExtra("exchangeNo"));
            bean.setBidAsk(intent.getStringExtra("bidask"));
            bean.setShFlag(intent.getStringExtra("shflag"));
            bean.setOrderVol(intent.getStringExtra("ordervol"));
            bean.setCombDirect(intent.getStringExtra("combDirect"));
            bean.setCombType(intent.getStringExtra("combType"));
            bean.setCombNumber(intent.getStringExtra("combNumber"));
            // Only a successful enqueue is logged. An IOException is printed and the order is not
            // retried, though its sequence number stays used.
            try {
                requestSender.enqueue(bean);
                String log = " 发送组合拆分委托 ：" + bean.getTraderName() + "|" + bean.getAccountNo() + "|" + bean.getShFlag()+ "|" + bean.getOrderVol() + "|"
                        + bean.getCombContract() + "|" + bean.getExchangeNo() + "|" + bean.getCombDirect() + "|" + bean.getRequestId() + "|" + bean.getCombType();
                app.common.log.AppLogger.enqueueLog("Trade", "Order", log);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传条件单相关的全部持仓状况；暂停期间只记下待上传标志。
     * <p>
     * 先遍历 {@code positionCopyList}（损盈单）：
     * <ul>
     *   <li>无对应持仓 → 数量全部置 0，并调用 sendDeleteConditionMsg</li>
     *   <li>有对应持仓 → 填入持仓数据</li>
     * </ul>
     * 再遍历 {@code triggeredConditionList}（条件单），仅上传尚未上传且有对应持仓的合约。
     */
    private void sendConditionPositions() throws IOException {
        // While paused, only the request flag is set; nothing is sent and the request map keeps
        // its contents.
        if (conditionPositionsUpdatePaused) {
            positionsUpdateRequested = true;
            return;
        }
        // Cleared on every upload, so each call sends at most one request per contract and
        // direction. The stop-loss loop runs first, so a key it used is skipped by the condition
        // loop.
        com.dorrazo.advanced.trading.TradeDataManager.updatePositionRequestMap.clear();
        // 买卖方向为 "1"/"3" 时取反向，其他值沿用上一条的方向
        String bidAsk = "1";
        /* ---- 损盈单 ---- */
        for (int i = 0; i < com.dorrazo.advanced.trading.TradeDataManager.positionCopyList.size(); i++) {
            ConditionUpdatePositionReqTBean bean = new ConditionUpdatePositionReqTBean();
            ConditionListResTBean condItem = (ConditionListResTBean) com.dorrazo.advanced.trading.TradeDataManager.positionCopyList.get(i);
            if ("1".equals(condItem.getCondiTouch())) {
                continue;
            }
            if ("1".equals(condItem.getBidAsk())) {
                bidAsk = "3";
            } else if ("3".equals(condItem.getBidAsk())) {
                bidAsk = "1";
            }
            // The key uses the item's own direction, not the reversed one used for the lookup.
            String key = condItem.getContract() + "," + condItem.getBidAsk();
            FixPositionResBean matchedPosition = com.dorrazo.advanced.trading.TradeCache.findPosition(
                    condItem.getExhangeNo(), condItem.getContract(), bidAsk, condItem.getSHFlag());
            bean.setUserName(condItem.getUserName());
            bean.setExchangeNo(condItem.getExhangeNo());
            bean.setContractId(condItem.getContract());
            bean.setBidAsk(bidAsk);
            if (matchedPosition != null) {
                bean.setHedgeFlag(matchedPosition.getHedgeFlag());
                bean.setOpiqty(matchedPosition.getOpenQty());
                bean.setOpifreeqty("" + matchedPosition.getOpenFreeQty());
                if (TradeUtils.isStatusZeroOrFour(condItem.getExhangeNo())
                        || TradeUtils.isCodeInMarket(condItem.getContract())) {
                    bean.setTodayOpiqty("" + matchedPosition.getTodayOpenQty());
                    bean.setTodayOpifreeqty("" + matchedPosition.getTodayOpenFreeQty());
                    // Earlier volume is total minus today's, each truncated to int; e.g. openQty
                    // "5.0" and todayOpenQty "2.0" give "3".
                    bean.setLastVolume("" + ((int) Float.parseFloat(matchedPosition.getOpenQty())
                            - (int) Float.parseFloat(matchedPosition.getTodayOpenQty())));
                } else {
                    bean.setTodayOpiqty("0");
                    bean.setTodayOpifreeqty("0");
                    // Outside these markets today's quantities are sent as zero, and the whole
                    // open quantity counts as earlier volume.
                    bean.setLastVolume(matchedPosition.getOpenQty());
                }
                bean.setReqIdentify(Integer.toString(nextSequence()));
            } else {
                // With no matching position the item is still uploaded, with zero quantities and
                // no request identifier, after its deletion is requested.
                bean.setHedgeFlag("1");
                bean.setOpiqty("0");
                bean.setTodayOpiqty("0");
                bean.setOpifreeqty("0");
                bean.setTodayOpifreeqty("0");
                bean.setLastVolume("0");
                // 当前无对应持仓
                sendDeleteConditionMsg(condItem, 2);
            }
            if (!com.dorrazo.advanced.trading.TradeDataManager.updatePositionRequestMap.containsKey(key)) {
                String log = AppUtils.writeParcelable(requestSender, bean, "条件单全部持仓状况上传（损盈单）：")
                        .append(bean.toDisplayString()).toString();
                app.common.log.AppLogger.enqueueLog("Trade", "Other", log);
                com.dorrazo.advanced.trading.TradeDataManager.updatePositionRequestMap.put(key, bean);
            }
        }

        /* ---- 条件单 ---- */
        for (int j = 0; j < com.dorrazo.advanced.trading.TradeDataManager.triggeredConditionList.size(); j++) {
            ConditionUpdatePositionReqTBean bean = new ConditionUpdatePositionReqTBean();
            ConditionListResTBean condItem = (ConditionListResTBean) com.dorrazo.advanced.trading.TradeDataManager.triggeredConditionList.get(j);
            if ("1".equals(condItem.getCondiTouch())) {
                continue;
            }
            // Items with EOFlag "0" are uploaded only in the special market mode.
            if ("0".equals(condItem.getEOFlag()) && !com.dorrazo.advanced.bambooutils.utils.TradeUtils.isSpecialMarket()) {
                continue;
            }
            if ("1".equals(condItem.getBidAsk())) {
                bidAsk = "3";
            } else if ("3".equals(condItem.getBidAsk())) {
                bidAsk = "1";
            }
            String key = condItem.getContract() + "," + condItem.getBidAsk();
            FixPositionResBean matchedPosition = com.dorrazo.advanced.trading.TradeCache.findPosition(
                    condItem.getExhangeNo(), condItem.getContract(), bidAsk, condItem.getSHFlag());
            if (!com.dorrazo.advanced.trading.TradeDataManager.updatePositionRequestMap.containsKey(key)) {
                bean.setUserName(condItem.getUserName());
                bean.setExchangeNo(condItem.getExhangeNo());
                bean.setContractId(condItem.getContract());
                bean.setBidAsk(bidAsk);
                // Unlike the stop-loss loop, a condition item without a matching position sends
                // nothing and leaves its key free.
                if (matchedPosition != null) {
                    bean.setHedgeFlag(matchedPosition.getHedgeFlag());
                    bean.setOpiqty(matchedPosition.getOpenQty());
                    bean.setOpifreeqty("" + matchedPosition.getOpenFreeQty());
                    if (TradeUtils.isStatusZeroOrFour(condItem.getExhangeNo())
                            || TradeUtils.isCodeInMarket(condItem.getContract())) {
                        bean.setTodayOpiqty("" + matchedPosition.getTodayOpenQty());
                        bean.setTodayOpifreeqty("" + matchedPosition.getTodayOpenFreeQty());
                        bean.setLastVolume("" + ((int) Float.parseFloat(matchedPosition.getOpenQty())
                                - (int) Float.parseFloat(matchedPosition.getTodayOpenQty())));
                    } else {
                        bean.setTodayOpiqty("0");
                        bean.setTodayOpifreeqty("0");
                        bean.setLastVolume(matchedPosition.getOpenQty());
                    }
                    bean.setReqIdentify(Integer.toString(nextSequence()));
                    String log = AppUtils.writeParcelable(requestSender, bean, "条件单全部持仓状况上传（条件单）：")
                            .append(bean.toDisplayString()).toString();
                    app.common.log.AppLogger.enqueueLog("Trade", "Other", log);
                    com.dorrazo.advanced.trading.TradeDataManager.updatePositionRequestMap.put(key, bean);
                }
            }
        }
    }

    /**
     * Starts the sender's timeout thread; does nothing without a sender.
     */
    public void pauseRequests() {
        if (requestSender != null) {
            requestSender.startTimeoutThread();
        }
    }

    /**
     * Starts the sender's heartbeat; does nothing without a sender.
     */
    public void resumeRequests() {
        if (requestSender != null) {
            requestSender.startHeartbeat();
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  持仓合约查询
    // ═══════════════════════════════════════════════════════════════════════════

    /** 为尚未查询过的持仓合约逐个发起查询请求 */
    private void requestPositionDetails(ArrayList<Parcelable> positions) {
        boolean firstRequest = true;
        // The list must hold only FixPositionResBean; any other element fails with
        // ClassCastException in this loop.
        for (FixPositionResBean pos : (ArrayList<FixPositionResBean>) (ArrayList) positions) {
            if (com.dorrazo.advanced.common.constants.AppConstants.positionFlagsEnabled
                    && TradeUtils.isSpecialMarketMode() && pos != null) {
                pos.setSelectable(false);
                if (showPartialFills && pos.getExchangeNo() != null && pos.getExchangeNo().equals("2")) {
                    pos.setEditable(false);
                }
            }
            String compositeKey = pos.getExchangeNo() + "," + pos.getContractName();
            if (com.dorrazo.advanced.trading.TradeCache.getExchangeRateMap().containsKey(compositeKey)
                    || com.dorrazo.advanced.trading.TradeCache.getContractInfoMap().containsKey(compositeKey)) {
                continue;
            }
            // With position flags enabled, contractDetailMap is replaced once per call, just
            // before the first query actually sent.
            if (com.dorrazo.advanced.common.constants.AppConstants.positionFlagsEnabled && firstRequest) {
                contractDetailMap = new HashMap<>();
                firstRequest = false;
            }
            // The same loginIntent is reused for every query, and each pass overwrites these
            // extras before startLogin.
            loginIntent.putExtra("request", 23);
            loginIntent.putExtra("contractEname_noCurr", pos.getContractName());
            loginIntent.putExtra("exchangeNo_noCurr", pos.getExchangeNo());
            loginIntent.putExtra("isPositionQuery", true);
            loginIntent.putExtra("shflag", pos.getHedgeFlag());
            startLogin(loginIntent);
            // containsKey still sees a null value, so this placeholder stops later calls from
            // querying the same exchange and contract again.
            com.dorrazo.advanced.trading.TradeCache.getExchangeRateMap().put(compositeKey, null);
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  发送验证码请求帧
    // ═══════════════════════════════════════════════════════════════════════════

    /** 验证码提交服务器验证 */
    private void sendVerificationCheck(String verifyCode) {
        if (requestSender != null) {
            FixCheckVerificationCodeReqTBean bean = new FixCheckVerificationCodeReqTBean();
            bean.setAccountId(accountId);
            bean.setAccountNo(accountNo2);
            bean.setVerificationCode(verifyCode);
            // No request id is set on this frame. A failed enqueue is ignored, and the log below
            // is written either way.
            try {
                requestSender.enqueue(bean);
            } catch (IOException e) {
            }
            app.common.log.AppLogger.enqueueLog("Trade", "TradeLogin", "验证验证码请求帧:" + verifyCode);
        }
    }

    /** 从服务器获取验证码 */
    private void sendVerificationCode(String phoneNumber) {
        if (requestSender != null) {
            FixVerificationCodeReqTBean bean = new FixVerificationCodeReqTBean();
            bean.setAccountId(accountId);
            bean.setAccountNo(accountNo2);
            bean.setPhoneNumber(phoneNumber);
            // Code requests draw from the same sequence as orders and position uploads.
            bean.setRequestId("" + nextSequence());
            try {
                requestSender.enqueue(bean);
            } catch (IOException e) {
                e.printStackTrace();
            }
            app.common.log.AppLogger.enqueueLog("Trade", "Other", "获取验证码请求帧:" + bean.getRequestId());
        }
    }
}
