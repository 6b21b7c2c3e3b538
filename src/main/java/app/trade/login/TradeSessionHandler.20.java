package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.log.AppLogger;
import app.quote.bean.RequestState;
import app.init.AppInitializer;
import com.spinytech.macore.MaApplication;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.request.FixPositionReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.PositionCalculateBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：交易请求处理类.
 */
public class TradeSessionHandler {
    public static boolean _201State;
    public static ArrayList<Parcelable> pendingParcels;
    public static String accountId = "";
    public static String accountNo2 = "";
    /**
     * -1 until an error code is recorded.
     */
    public static int lastErrorCode = -1;
    private static boolean initialized;

    // true时按委托单号查询,否则按触发价格查询
    private boolean cpositionEnabled;
    private HashMap<String, FixOrderResBean> orderCache;
    // 计时器
    Timer timer;
    // 当前请求动作
    private Intent requestIntent;
    PositionPushTask refreshTask;//定时请求任务
    // 请求发送器
    public TradingSocket requestSender = null;
    private boolean isCancelQueryCpostionSend;
    private boolean firstLogin;
    private boolean isslpnow;

    public ArrayList<Parcelable> balances;
    private ArrayList<Parcelable> positionRecords;

    HashMap<String, String> codeMap;
    ArrayList<String> codeList;
    ArrayList<String> completedIds;
    // 锁定的交易所列表
    public ArrayList<String> lockedSecurityKeys;
    HashMap<String, String> tradeReturnNumbers2;

    private String accountNo;
    private String clientCode;
    // 是否已发出持仓查询请求且尚未应答
    private boolean positionQuerying;
    /**
     * Sent as "cposition" by PositionPushTask on each condition query.
     */
    private String cancelPosition;

    /***
     * 合约查询结果响应
     *
     * @param contractInfo
     */
    public void onContractQueried(QueryContractResTBean contractInfo) {
        // Nothing is done when contract queries are off or the answer is null. A
        // currentTradingCode of "0" also skips all work.
        if (!AppConstants.contractQueryEnabled || contractInfo == null) {
            return;
        }
        if (TraderManager.currentTradingCode.equals("0") == false) {
            if (TradeUtils.isSpecialMarketMode()
                    && !"".equals(contractInfo.getContractType())) {
                // Lock key has the form "exchangeNo,contract", e.g. "X,Y". The answer for that
                // contract releases the lock.
                String lockSecurity = contractInfo
                        .getExchangeNo()
                        + ","
                        + contractInfo.getContract();
                // 锁定的交易所列表中是否存在此交易所
                if (lockedSecurityKeys.contains(lockSecurity)) {
                    lockedSecurityKeys.remove(lockSecurity);
                }
                // Set when ledger data changed locally, so that a single list refresh event (type
                // 3) is posted after both lookups.
                boolean flag = false;
                // First pass covers request ids from completedIds (answers to a trade-list lookup)
                // or from tradeReturnNumbers2 (answers to a trade return). The second pass below
                // covers codeMap ids.
                if (contractInfo.getReqId() != null
                        && (completedIds.contains(contractInfo.getReqId()) || tradeReturnNumbers2
                        .containsKey(contractInfo.getReqId()))) {
                    // Special-exchange contracts need optionPoundages for the contract. If it is
                    // missing, request 69 fetches it; otherwise close matching and frozen amounts
                    // are recomputed from the ledger at once.
                    if (TradeHelper.isSpecialExchange(contractInfo
                            .getContractType())) {
                        if (!PositionLedger.optionPoundages
                                .containsKey(contractInfo.getContract())) {
                            // requestIntent is one shared field reused for every follow-up
                            // request. putExtra only adds or replaces the keys it writes, so keys
                            // set by earlier requests remain on it.
                            requestIntent.putExtra("request", 69);
                            requestIntent.putExtra("contractEname_noCurr",
                                    contractInfo.getContract());
                            requestIntent.putExtra("exchangeNo_noCurr",
                                    contractInfo.getExchangeNo());
                            if (completedIds.contains(contractInfo.getReqId())) {
                                requestIntent.putExtra("isTradeListSerach",
                                        true);
                            }
                            startLogin(requestIntent);
                        } else {
                            flag = true;
                            if (completedIds.contains(contractInfo.getReqId())) {
                                PositionLedger.matchClosePositions();
                            }
                            PositionLedger.refreshFrozenAmounts();
                        }
                        if (tradeReturnNumbers2.containsKey(contractInfo
                                .getReqId())) {
                            String tradeReturnNumber2 = tradeReturnNumbers2
                                    .get(contractInfo.getReqId());
                            // Values have the form "number_shflag", for example "12345_1", which
                            // gives number "12345" and shflag "1". An entry without "_" fails this
                            // check and stays in the map.
                            if (tradeReturnNumber2 != null
                                    && tradeReturnNumber2.split("_").length > 1) {
                                String tradeReturnNumber = tradeReturnNumber2
                                        .split("_")[0];
                                if (!PositionLedger.optionTransactionCosts
                                        .containsKey(contractInfo.getContract())) {
                                    requestIntent
                                            .putExtra(
                                                    "request",
                                                    70);
                                    requestIntent.putExtra(
                                            "contractEname_noCurr",
                                            contractInfo.getContract());
                                    requestIntent.putExtra("exchangeNo_noCurr",
                                            contractInfo.getExchangeNo());
                                    requestIntent.putExtra("isTradeReturnSerach",
                                            true);
                                    // codeList records each contract for which a transaction cost
                                    // request was sent.
                                    codeList.add(contractInfo.getContract());
                                    requestIntent.putExtra("tradeReturnNumber",
                                            tradeReturnNumber);
                                    startLogin(requestIntent);
                                } else {
                                    // applyPendingReturn reports whether the ledger changed. Only
                                    // then is a list refresh needed.
                                    if (PositionLedger.applyPendingReturn(
                                            contractInfo.getContract(),
                                            tradeReturnNumber)) {
                                        flag = true;
                                    }
                                }
                                // Removed once handled, so a repeated answer with the same request
                                // id does not apply the return twice.
                                tradeReturnNumbers2.remove(contractInfo
                                        .getReqId());
                            }
                        }
                    } else if ("1".equals(contractInfo.getContractType())) {
                        if (!PositionLedger.contractDeposits
                                .containsKey(contractInfo.getContract())) {
                            requestIntent
                                    .putExtra("request",
                                            68);
                            requestIntent.putExtra("contractEname_noCurr",
                                    contractInfo.getContract());
                            requestIntent.putExtra("exchangeNo_noCurr",
                                    contractInfo.getExchangeNo());
                            if (completedIds.contains(contractInfo.getReqId())) {
                                requestIntent.putExtra("isTradeListSerach",
                                        true);
                            }
                            startLogin(requestIntent);
                        } else {
                            flag = true;
                            if (completedIds.contains(contractInfo.getReqId())) {
                                PositionLedger.matchClosePositions();
                            }
                            PositionLedger.refreshFrozenAmounts();
                        }
                        if (tradeReturnNumbers2.containsKey(contractInfo
                                .getReqId())) {
                            String tradeReturnNumber2 = tradeReturnNumbers2
                                    .get(contractInfo.getReqId());
                            if (tradeReturnNumber2 != null
                                    && tradeReturnNumber2.split("_").length > 1) {
                                String tradeReturnNumber = tradeReturnNumber2
                                        .split("_")[0];
                                String shflag = tradeReturnNumber2.split("_")[1];
                                if (!PositionLedger.stockTransactionCosts
                                        .containsKey(contractInfo.getContract())) {
                                    requestIntent
                                            .putExtra(
                                                    "request",
                                                    67);
                                    requestIntent.putExtra(
                                            "contractEname_noCurr",
                                            contractInfo.getContract());
                                    requestIntent.putExtra("exchangeNo_noCurr",
                                            contractInfo.getExchangeNo());
                                    requestIntent.putExtra("shflag", shflag);
                                    requestIntent.putExtra("isTradeReturnSerach",
                                            true);
                                    codeList.add(contractInfo.getContract());
                                    requestIntent.putExtra("tradeReturnNumber",
                                            tradeReturnNumber);
                                    startLogin(requestIntent);
                                } else {
                                    if (PositionLedger.applyPendingReturn(
                                            contractInfo.getContract(),
                                            tradeReturnNumber)) {
                                        flag = true;
                                    }
                                }
                                tradeReturnNumbers2.remove(contractInfo
                                        .getReqId());
                            }
                        }
                    }
                    // The completedIds entry is consumed by this pass.
                    if (completedIds.contains(contractInfo.getReqId())) {
                        completedIds.remove(contractInfo.getReqId());
                    }
                    if (flag) {
                        postListEvent(
                                3,
                                AppConstants.currentTradeTag, null, 0);
                    }
                }
                // Well-formed tradeReturnNumbers2 entries of these two contract types were removed
                // in the first pass. An id therefore reaches this pass through that map only if
                // the first pass left its entry in place.
                if (contractInfo.getReqId() != null
                        && (codeMap.containsKey(contractInfo.getReqId()) || tradeReturnNumbers2
                        .containsKey(contractInfo.getReqId()))) {
                    if (TradeHelper.isSpecialExchange(contractInfo
                            .getContractType())) {
                        if (contractInfo.getReqId() != null
                                && (codeMap.containsKey(contractInfo.getReqId()) || tradeReturnNumbers2
                                .containsKey(contractInfo.getReqId()))) {
                            // For the special exchange type the cost lookup and the request both
                            // use the option's underlying, not the contract itself.
                            if (!PositionLedger.optionTransactionCosts
                                    .containsKey(contractInfo
                                            .getOptionUnderlying())) {
                                requestIntent
                                        .putExtra(
                                                "request",
                                                70);
                                requestIntent.putExtra(
                                        "contractEname_noCurr",
                                        contractInfo.getOptionUnderlying());
                                requestIntent.putExtra("exchangeNo_noCurr",
                                        contractInfo.getExchangeNo());
                                if (tradeReturnNumbers2
                                        .containsKey(contractInfo.getReqId())) {
                                    String tradeReturnNumber2 = tradeReturnNumbers2
                                            .get(contractInfo
                                                    .getReqId());
                                    if (tradeReturnNumber2 != null
                                            && tradeReturnNumber2
                                            .split("_").length > 1) {
                                        String tradeReturnNumber = tradeReturnNumber2
                                                .split("_")[0];
                                        String shflag = tradeReturnNumber2
                                                .split("_")[1];
                                        requestIntent.putExtra(
                                                "tradeReturnNumber",
                                                tradeReturnNumber);
                                        requestIntent.putExtra("shflag", shflag);
                                        requestIntent.putExtra(
                                                "isTradeReturnSerach", true);
                                    }
                                    tradeReturnNumbers2.remove(contractInfo
                                            .getReqId());
                                }
                                startLogin(requestIntent);
                            } else {
                                if (tradeReturnNumbers2
                                        .containsKey(contractInfo.getReqId())) {
                                    String tradeReturnNumber2 = tradeReturnNumbers2
                                            .get(contractInfo
                                                    .getReqId());
                                    if (tradeReturnNumber2 != null
                                            && tradeReturnNumber2
                                            .split("_").length > 1) {
                                        String tradeReturnNumber = tradeReturnNumber2
                                                .split("_")[0];
                                        tradeReturnNumbers2.remove(contractInfo
                                                .getReqId());
                                        if (PositionLedger.applyPendingReturn(
                                                contractInfo.getContract(),
                                                tradeReturnNumber)) {
                                            postListEvent(
                                                    3,
                                                    AppConstants.currentTradeTag, null, 0);
                                        }
                                    }
                                }
                            }
                        }
                    } else if ("1".equals(contractInfo.getContractType())) {
                        if (contractInfo.getReqId() != null
                                && (codeMap.containsKey(contractInfo.getReqId()) || tradeReturnNumbers2
                                .containsKey(contractInfo.getReqId()))) {
                            if (!PositionLedger.stockTransactionCosts
                                    .containsKey(contractInfo.getContract())) {
                                requestIntent
                                        .putExtra(
                                                "request",
                                                67);
                                requestIntent.putExtra("contractEname_noCurr",
                                        contractInfo.getContract());
                                requestIntent.putExtra("exchangeNo_noCurr",
                                        contractInfo.getExchangeNo());
                                // Default shflag comes from codeMap. It is replaced below when the
                                // trade return number carries its own.
                                requestIntent.putExtra("shflag",
                                        codeMap.get(contractInfo.getReqId()));
                                if (tradeReturnNumbers2
                                        .containsKey(contractInfo.getReqId())) {
                                    String tradeReturnNumber2 = tradeReturnNumbers2
                                            .get(contractInfo
                                                    .getReqId());
                                    if (tradeReturnNumber2 != null
                                            && tradeReturnNumber2
                                            .split("_").length > 1) {
                                        String tradeReturnNumber = tradeReturnNumber2
                                                .split("_")[0];
                                        String shflag = tradeReturnNumber2
                                                .split("_")[1];
                                        requestIntent.putExtra(
                                                "tradeReturnNumber",
                                                tradeReturnNumber);
                                        requestIntent.putExtra("shflag", shflag);
                                        requestIntent.putExtra(
                                                "isTradeReturnSerach", true);
                                    }
                                    tradeReturnNumbers2.remove(contractInfo
                                            .getReqId());
                                }
                                startLogin(requestIntent);
                            } else {
                                if (tradeReturnNumbers2
                                        .containsKey(contractInfo.getReqId())) {
                                    String tradeReturnNumber2 = tradeReturnNumbers2
                                            .get(contractInfo
                                                    .getReqId());
                                    if (tradeReturnNumber2 != null
                                            && tradeReturnNumber2
                                            .split("_").length > 1) {
                                        String tradeReturnNumber = tradeReturnNumber2
                                                .split("_")[0];
                                        tradeReturnNumbers2.remove(contractInfo
                                                .getReqId());
                                        if (PositionLedger.applyPendingReturn(
                                                contractInfo.getContract(),
                                                tradeReturnNumber)) {
                                            postListEvent(
                                                    3,
                                                    AppConstants.currentTradeTag, null, 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The codeMap entry is dropped whatever the outcome. Profit refresh and the
                    // state-39 event follow for every id that reaches this pass.
                    codeMap.remove(contractInfo.getReqId());
                    refreshPositionProfit();
                    EventBus
                            .getDefault()
                            .post(new RequestState(
                                    AppConstants.currentTradeTag,
                                    39));
                }
            } else if (TradeUtils.isAccount601()) {
                // In account-601 mode the lock is released with no follow-up queries. Removing an
                // absent key leaves the list unchanged.
                String lockSecurity = contractInfo
                        .getExchangeNo()
                        + ","
                        + contractInfo.getContract();
                lockedSecurityKeys.remove(lockSecurity);
            }
        }
    }

    /**
     * 功能 ：填充持仓均价.
     *
     * @param positions
     *            持仓链表.
     */
    public void fillAveragePrices(ArrayList<Parcelable> positions) {
        // Average prices are filled only in special market mode, and only for exchange "2"
        // positions with bid/ask "1" (long spread rows) or "3" (short spread rows).
        if (!TradeUtils.isSpecialMarketMode()) {
            return;
        }
        // Weighted average over ledger spread rows of the same contract code. Volumes 2 and 3 at
        // prices 10 and 20 give (20 + 60) / 5 = 16. An empty volume counts as 0. An empty price
        // counts as 0 while its volume still counts.
        for (Parcelable item : positions) {
            try {
                FixPositionResBean bean = (FixPositionResBean) item;
                if (bean != null && bean.getExchangeNo() != null
                        && bean.getExchangeNo().equals("2")
                        && bean.getBidAsk() != null) {
                    if (bean.getBidAsk().equals("1")
                            && PositionLedger.longSpreadPositions.size() > 0) {
                        int num = 0;
                        double totalMoney = 0;
                        for (int i = 0; i < PositionLedger.longSpreadPositions
                                .size(); i++) {
                            PositionCalculateBean holdBean = PositionLedger.longSpreadPositions
                                    .get(i);
                            if (holdBean != null
                                    && bean.getContractCode().equals(
                                    holdBean.getContractCode())) {
                                int tempNum = 0;
                                if (!holdBean.getVolume().equals("")) {
                                    tempNum = Integer.parseInt(holdBean.getVolume());
                                }
                                num += tempNum;
                                double money = 0;
                                if (!holdBean.getPrice().equals("")) {
                                    money = Double.parseDouble(holdBean.getPrice());
                                }
                                totalMoney += money * tempNum;
                            }
                        }
                        // With total volume 0 the average price is left as it was, yet the filled
                        // flag below is still set.
                        if (num != 0) {
                            double spreadPrice = totalMoney / num;
                            bean.setAveragePrice("" + spreadPrice);
                        }
                        bean.setAveragePriceFilled(true);// 该字段最后赋值
                    }
                    if (bean.getBidAsk().equals("3")
                            && PositionLedger.shortSpreadPositions.size() > 0) {
                        int num = 0;
                        double totalMoney = 0;
                        for (int i = 0; i < PositionLedger.shortSpreadPositions
                                .size(); i++) {
                            PositionCalculateBean holdBean = PositionLedger.shortSpreadPositions
                                    .get(i);
                            if (holdBean != null
                                    && bean.getContractCode().equals(
                                    holdBean.getContractCode())) {
                                int tempNum = 0;
                                if (!holdBean.getVolume().equals("")) {
                                    tempNum = Integer.parseInt(holdBean.getVolume());
                                }
                                num += tempNum;
                                double money = 0;
                                if (!holdBean.getPrice().equals("")) {
                                    money = Double.parseDouble(holdBean.getPrice());
                                }
                                totalMoney += money * tempNum;
                            }
                        }
                        if (num != 0) {
                            double spreadPrice = totalMoney / num;
                            bean.setAveragePrice("" + spreadPrice);
                        }
                        bean.setAveragePriceFilled(true);// 该字段最后赋值
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 功能：8秒后执行指定类型的请求任务.
     *
     * @param requestType
     *            请求类型
     */
    private void scheduleRequest(int requestType) {
        // Cancelling the old timer discards its pending task, so only the latest request type
        // runs, 8000 ms from now. A cancelled Timer cannot schedule again, hence the new instance.
        ReloginTask task = new ReloginTask(this, requestType);

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(task, 8000);
    }

    /**
     * 功能：定时发送持仓查询和委托单查询的任务.
     */
    class PositionPushTask extends TimerTask {
        boolean queryEnabled = false;
        boolean sendEnabled = false;

        private boolean sending = false;
        private long lastSentTime = 0l;

        private Intent pushIntent = null;
        private Bundle pushBundle = null;

        public PositionPushTask() {
            pushIntent = new Intent();
        }

        @Override
        public void run() {
            try {
                if (queryEnabled) {
                    pushBundle = new Bundle();
                    pushBundle.putString("cposition", cancelPosition);
                    pushBundle.putInt("fromWhere", 3);
                    // putExtras merges into the shared pushIntent, so this "cposition" stays on it
                    // until sendPositions overwrites the key.
                    pushIntent.putExtras(pushBundle);
                    sendConditionQuery(pushIntent);
                }
                // sending works as a throttle: after a send, no resend happens until
                // getResendInterval ms have passed. The tick that clears the flag does not send,
                // so the next send comes at least one more tick later.
                if (sendEnabled && !sending) {
                    sending = true;
                    lastSentTime = System.currentTimeMillis();
                    sendPositions(pushIntent);
                } else if (sending
                        && (System.currentTimeMillis() - lastSentTime >= TraderManager.tradeConfig.getResendInterval())) {
                    sending = false;
                }
            } catch (IOException e) {

            } catch (NullPointerException e) {
                // do nothing
            }
        }

        public void setQueryEnabled(boolean queryEnabled) {
            this.queryEnabled = queryEnabled;
        }

        public void setSendEnabled(boolean sendEnabled) {
            this.sendEnabled = sendEnabled;
        }

        /**
         * Sends one query per cached order. cposition is the order number or the trigger price,
         * chosen by cpositionEnabled. An empty cache sends nothing, and a null bean raises
         * NullPointerException, which run catches; that ends the remaining sends.
         */
        private void sendPositions(Intent intent) throws IOException {
            String position = "";
            for (String key : orderCache.keySet()) {
                FixOrderResBean bean = orderCache.get(key);
                if (cpositionEnabled) {
                    position = bean.getOrderNo();// 委托单号
                } else {
                    position = bean.getTriggerPrice();// 触发价格
                }
                Bundle bundle = new Bundle();
                bundle.putString("cposition", position);
                intent.putExtras(bundle);
                sendTraderQuery(intent);
            }
        }
    }

    /**
     * 功能：定时补发转账记录查询，转账记录为空时停止.
     */
    class FlushTask extends TimerTask {

        private boolean active = false;

        private FlushTask() {
        }

        public synchronized void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public void run() {
            try {
                if (active) {
                    // 转账记录集合更新为空时，不需要再去请求，直接返回。
                    if (TradeDataManager.transferRecordList.size() == 0) {
                        active = false;
                    } else {
                        sendTransferBill(null);
                    }
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * 功能：穿透监管获取设备信息的异步任务
     */
    private static class DeviceInfoCollector implements Runnable {

        private boolean cancelled;
        private Intent intent;
        /**
         * A weak reference, so the pending task does not keep the handler reachable.
         */
        private WeakReference<TradeSessionHandler> managerRef;
        private boolean fromPenetrate;
        private String interfaceType;

        DeviceInfoCollector(TradeSessionHandler manager,
                            boolean fromPenetrateMonitoring, String interfaceType) {
            super();
            this.managerRef = new WeakReference<TradeSessionHandler>(manager);
            this.fromPenetrate = fromPenetrateMonitoring;
            this.interfaceType = interfaceType;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {

            AppLogger.enqueueLog("Trade",
                    "Other",
                    "穿透监管采集异步任务开始运行");
            Bundle deviceInfoBundle = null;
            try {
                // An empty interfaceType or "-1" skips collection. The callback below then still
                // runs with a null bundle.
                if (!TextUtils.isEmpty(interfaceType)
                        && !"-1".equals(interfaceType)) {
                    com.spinytech.macore.router.c_2 router = com.spinytech.macore.router.c_2.a(MaApplication.a());
                    Context context = AppInitializer.getContext();
                    com.spinytech.macore.router.f req = com.spinytech.macore.router.f.b(MaApplication.a());
                    req.b("DeviceInfo");
                    req.a("GetDeviceInfo");
                    req.a("interfaceType", interfaceType);
                    com.spinytech.macore.router.g response = router.a(context, req);
                    // Status 0 takes the bundle and status 1 only logs the message. Any other
                    // status leaves the bundle null without a log entry.
                    if (response.b() == 0) {
                        deviceInfoBundle = (Bundle) response.d();
                        AppLogger.enqueueLog(
                                "Trade",
                                "Other",
                                "获取穿透监管客户端信息：成功");
                    } else if (response.b() == 1) {
                        AppLogger.enqueueLog(
                                "Trade",
                                "Other",
                                "获取穿透监管客户端信息：失败 msg = " + response.c());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException(
                        "获取穿透监管客户端信息出错！", e, false);
            }
            if (!cancelled) {
                try {
                    // If the handler has been collected, get() returns null, and the resulting
                    // exception is caught below, so no callback runs.
                    TradeSessionHandler manager = managerRef.get();
                    // fromPenetrate selects the active report callback; otherwise the timed report
                    // callback runs.
                    if (fromPenetrate) {
                        manager.onActiveReportinfoRequired(intent, deviceInfoBundle);
                    } else {
                        manager.onSendReportTimeTaskRequired(intent,
                                deviceInfoBundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 功能：定时发送持仓查询请求的任务.
     */
    class PositionRequestTask extends TimerTask {

        /** 上次的请求时间 */
        private long lastRequestTime;
        /** 任务是否处于运行状态 */
        private boolean active = false;
        /** 累计的待发送持仓请求数 */
        private int pendingCount = 0;
        /** 持仓查询应答超时的次数 */
        private int retryCount = 1;

        private PositionRequestTask() {
        }

        @Override
        public void run() {
            try {
                if (active) {
                    // A new query goes out only when none is outstanding. pendingCount folds any
                    // number of queued requests into a single query, so three addPendingRequest
                    // calls before a tick send one request.
                    if (!positionQuerying) {
                        if (pendingCount > 0) {
                            //正常请求
                            pendingCount = 0;
                            lastRequestTime = System.currentTimeMillis();
                            if (requestSender != null) {
                                // Trading codes "102" and "262", and account-601 mode, use the
                                // detail query. All others build a FixPositionReqTBean with a
                                // fresh sequence number.
                                if (TraderManager.currentTradingCode
                                        .equals("102")
                                        || TraderManager.currentTradingCode
                                        .equals("262")) {
                                    sendPositionDetailQuery();
                                } else if(!TradeUtils.isAccount601()) {
                                    final FixPositionReqTBean fixPositionReq = new FixPositionReqTBean();
                                    fixPositionReq.setAccountId(accountId);
                                    fixPositionReq.setAccountNo2(accountNo2);
                                    fixPositionReq.setClientCode(clientCode);
                                    fixPositionReq.setAccountNo(accountNo);
                                    fixPositionReq
                                            .setSeq("" + nextSequence());
                                    requestSender.enqueue(fixPositionReq);
                                }else{
                                    sendPositionDetailQuery();
                                }
                            }
                            //查询持仓中
                            positionQuerying = true;
                            AppLogger.enqueueLog("Trade",
                                    "Other", "向服务器发送查询持仓请求:Timer Execute");
                        } else {
                            AppLogger.enqueueLog("Trade",
                                    "Other", "任务执行，无累计的持仓请求，关闭任务!");
                            // Stops the task when a tick finds no pending requests. A later
                            // addPendingRequest does not restart it; setActive(true) is needed.
                            if (pendingCount <= 0) {
                                active = false;
                            }
                        }
                    } else if (positionQuerying
                            && System.currentTimeMillis() - lastRequestTime > 5000) {
                        // 请求超时仍无持仓应答
                        AppLogger.enqueueLog("Trade",
                                "Other", "持仓查询应答返回超时!");
                        positionQuerying = false;
                        retryCount++;
                        if (pendingCount > 0) {
                            if (retryCount >= 5) {
                                pendingCount = 0;
                                active = false;
                                retryCount = 1;
                            }
                        } else {
                            retryCount = 1;
                            active = false;
                        }
                    }
                }
            } catch (IOException e) {
                AppLogger.logException(
                        "RequestControlerTask.run IOException:", e, false);
            } catch (Exception e) {
                AppLogger.logException(
                        "RequestControlerTask.run Exception:", e, false);
            }
        }

        public synchronized void setLastRequestTime(long lastRequestTime) {
            this.lastRequestTime = lastRequestTime;
        }

        /**
         * 记录有一个持仓请求需要发送
         */
        public void addPendingRequest(int requestTypeCode) {
            // Only the count matters here; requests are not told apart by type.
            pendingCount++;
        }

        /**
         * 设置结束或开始查询持仓
         * @param active boolean
         */
        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /**
     * 功能：处理请求的线程.
     */
    public class RequestThread extends Thread {

        /** true表示正在处理请求,false表示执行结束 */
        public boolean running = false;

        public Intent intent = null;

        public RequestThread(Intent val) {
            intent = val;
        }

        @Override
        public void run() {
            // Prepares a Looper so that code in onTradeRequest can create Handlers on this thread.
            // A Thread runs only once, so prepare is not called twice here.
            Looper.prepare();
            // running is true only while onTradeRequest is executing.
            running = true;
            onTradeRequest(intent);
            running = false;
        }
    }
}
