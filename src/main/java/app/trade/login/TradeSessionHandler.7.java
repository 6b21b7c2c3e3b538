package app.trade.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.quote.bean.RequestState;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.request.EarnestInquiryReqTBean;
import com.dorrazo.advanced.communication.trade.request.EntitlementOrderReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixMarketDataReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixNeedAffirmBiillReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixQueryBankAccountReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixRedEnvelopeReqTBean;
import com.dorrazo.advanced.communication.trade.request.InquiryPriceListReqTBean;
import com.dorrazo.advanced.communication.trade.request.OptionExerciseOrderDelReqTBean;
import com.dorrazo.advanced.communication.trade.request.OptionExerciseOrderReqTBean;
import com.dorrazo.advanced.communication.trade.request.OptionLockReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixTradingCodeResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryTransferHKEXRecordResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易线程 客户端请求和服务端响应处理
 *
 */
public class TradeSessionHandler {
    public static boolean enabled;
    public static int lastErrorCode = -1;

    public static ArrayList<Parcelable> pendingParcels;

    private boolean busy;
    public ArrayList<String> requestIds;
    private boolean isStarted;
    public RequestThread requestThread = null;
    public TradingSocket requestSender = null;
    /**
     * accountId and accountNo2 are static, so every handler instance sends the same account in its
     * requests.
     */
    public static String accountId = "";
    private boolean firstLogin;
    public static String accountNo2 = "";
    private String accountNo;
    private boolean delayAllPositions;

    private String exchangeCode;
    private String exchangeNo;
    private String contractCode;
    private String clientCode;
    ReconnectTask refreshTask;

    private ArrayList<Parcelable> contractList;

    private ArrayList<String> completedOrderNos;


    private ArrayList<Parcelable> cachedOrders;

    private HashMap<String, Parcelable> parcelsByKey;
    private HashMap<String, Integer> pendingCounts;
    private HashMap<String, ArrayList<Parcelable>> conditionBuffers;
    private HashMap<String, ArrayList<Parcelable>> codeBuffers;
    private HashMap<String, ArrayList<Parcelable>> balanceBuckets;
    private HashMap<String, ArrayList<Parcelable>> hkexBuffers;

    public class RequestThread extends Thread {
        public Intent intent = null;

        public boolean running = false;

        public RequestThread(Intent i) {
            intent = i;
        }

        @Override
        public void run() {
            // Prepared so that code invoked from onTradeRequest can create Handlers on this
            // thread. prepare may be called only once per thread, which holds because a Thread
            // runs only once.
            Looper.prepare(); // 为当前线程准备消息循环
            // running is true only while onTradeRequest executes on this thread.
            running = true;
            onTradeRequest(intent);
            running = false;
        }
    }

    /**
     * 按请求标识收集条件单明细的分帧应答，收齐后返回 true
     */
    private boolean collectConditionList(Parcelable parcelable) {
        if (!(parcelable instanceof ConditionListResTBean)) return false;
        ConditionListResTBean bean = (ConditionListResTBean) parcelable;
        String status = bean.getResult();
        boolean valid = false;
        int expected = 0;
        if (status != null) {
            // A header frame is Result N, or Result Y with a non-empty RecordNum. Any other frame,
            // including a null Result or Y with an empty RecordNum, is treated as a detail frame
            // for its request identifier.
            if ("N".equalsIgnoreCase(status.trim())
                    || ("Y".equalsIgnoreCase(status.trim()) && !bean.getRecordNum().equals(""))) {
                valid = true;
            }
        }
        if (valid) {
            if (status.trim().equalsIgnoreCase("Y") && !"".equals(bean.getRecordNum())) {
                // RecordNum must be a decimal integer, otherwise parseInt throws
                // NumberFormatException out of this method. For RecordNum "3" the header stores 3,
                // the first two detail frames leave 2 and then 1, and the third reaches 0 and
                // publishes all three.
                expected = Integer.parseInt(bean.getRecordNum());
            } else {
                AppLogger.enqueueLog("Trade", "Condition", "条件单明细查询空帧: Result=" + status + "  ErrorCode=" + bean.getBackCode() + "  ErrorText=" + bean.getMessage());
                // A rejected header here returns false, whereas the other collectors return true
                // for the same case.
                return false;
            }
        }
        String key = bean.getReqIdentify();
        if (valid) {
            // A header announcing zero or fewer records completes at once and never opens a
            // buffer.
            if (expected <= 0) return true;
            AppUtils.putEmptyList(conditionBuffers, key);
            pendingCounts.put(key, expected);
            return false;
        }
        // Detail frames whose identifier has no open buffer are dropped and report false. This
        // covers frames arriving without a header or after completion.
        if (pendingCounts.containsKey(key) && conditionBuffers.containsKey(key)) {
            int remaining = pendingCounts.get(key) - 1;
            ArrayList<Parcelable> list = conditionBuffers.get(key);
            list.add(parcelable);
            conditionBuffers.remove(key);
            conditionBuffers.put(key, list);
            // On the last frame only the buffer is removed and the count entry stays in
            // pendingCounts. Because the buffer is gone, later frames with this identifier are
            // ignored.
            if (remaining <= 0) {
                // The buffer is copied into a new list, so removing it afterwards does not empty
                // the published result.
                TradeDataManager.tempPositionList = new ArrayList<Parcelable>(conditionBuffers.get(key));
                conditionBuffers.remove(key);
                return true;
            }
            pendingCounts.remove(key);
            pendingCounts.put(key, remaining);
        }
        return false;
    }

    /**
     * 收集合约信息应答，收齐后返回 true
     */
    private boolean collectContractInfo(Parcelable parcelable) {
        if (!(parcelable instanceof QueryContractResTBean)) return false;
        QueryContractResTBean bean = (QueryContractResTBean) parcelable;
        String status = bean.getResult();
        // Trading code 0 always answers in one frame. A rejected answer returns false, and
        // anything else becomes the whole contract list.
        if (TraderManager.currentTradingCode.equals("0")) {
            if (status != null && status.equals("N")) return false;
            contractList = new ArrayList<Parcelable>();
            contractList.add(parcelable);
            return true;
        }
        // Trading code 7 and special markets also answer in one frame. Here even a rejected answer
        // replaces the contract list and reports completion.
        if (TraderManager.currentTradingCode.equals("7") || TradeUtils.isSpecialMarket()) {
            contractList = new ArrayList<Parcelable>();
            contractList.add(parcelable);
            return true;
        }
        boolean valid = false;
        int expected = 0;
        if (status != null) {
            if ("N".equalsIgnoreCase(status.trim())
                    || ("Y".equalsIgnoreCase(status.trim()) && !bean.getNum().equals(""))) {
                valid = true;
            }
        }
        // From here the framing matches collectConditionList, except that a rejected header
        // reports completion without touching contractList, so the previous list is kept.
        if (valid) {
            if (status.trim().equalsIgnoreCase("Y") && !"".equals(bean.getNum())) {
                expected = Integer.parseInt(bean.getNum());
            } else {
                AppUtils.logConcatTags("No ContractInfo: Result=", status, "Trade", "Other");
                return true;
            }
        }
        String key = bean.getReqId();
        if (valid) {
            if (expected <= 0) {
                AppLogger.enqueueLog("Trade", "Other", new StringBuilder().append("No ContractInfo: Result=").append(bean.getResult()).append("  recordNum = ").append(expected).toString());
                return true;
            }
            AppUtils.putEmptyList(balanceBuckets, key);
            // pendingCounts is shared by all four collectors. Only the buffer map that holds a key
            // decides which collector accepts its detail frames.
            pendingCounts.put(key, expected);
            return false;
        }
        if (pendingCounts.containsKey(key) && balanceBuckets.containsKey(key)) {
            int remaining = pendingCounts.get(key) - 1;
            ArrayList<Parcelable> list = balanceBuckets.get(key);
            list.add(parcelable);
            balanceBuckets.remove(key);
            balanceBuckets.put(key, list);
            if (remaining <= 0) {
                contractList = new ArrayList<Parcelable>(balanceBuckets.get(key));
                balanceBuckets.remove(key);
                return true;
            }
            pendingCounts.remove(key);
            pendingCounts.put(key, remaining);
        }
        return false;
    }

    /**
     * 收集交易编码查询的分帧应答，收齐后返回 true
     */
    private boolean collectTradingCode(Parcelable parcelable) {
        if (!(parcelable instanceof FixTradingCodeResBean)) return false;
        FixTradingCodeResBean root = (FixTradingCodeResBean) parcelable;
        String status = root.getResult();
        boolean valid = false;
        int expected = 0;
        if (status != null) {
            if ("N".equalsIgnoreCase(status.trim())
                    || ("Y".equalsIgnoreCase(status.trim()) && !root.getTotalCount().equals(""))) {
                valid = true;
            }
        }
        if (valid) {
            if (status.trim().equalsIgnoreCase("Y") && !"".equals(root.getTotalCount())) {
                expected = Integer.parseInt(root.getTotalCount());
            } else {
                AppLogger.enqueueLog("Trade", "Other", "交易编码查询空帧: Result=" + status + "  ErrorCode=" + root.getErrorCode() + "  ErrorText=" + root.getMessage());
                return true;
            }
        }
        String key = root.getRequestId();
        if (valid) {
            if (expected <= 0) {
                AppLogger.enqueueLog("Trade", "Other", new StringBuilder().append("交易编码查询空帧: Result=").append(root.getResult()).append("  recordNum = ").append(expected).toString());
                return true;
            }
            AppUtils.putEmptyList(codeBuffers, key);
            pendingCounts.put(key, expected);
            return false;
        }
        if (pendingCounts.containsKey(key) && codeBuffers.containsKey(key)) {
            int remaining = pendingCounts.get(key) - 1;
            ArrayList<Parcelable> list = codeBuffers.get(key);
            list.add(parcelable);
            codeBuffers.remove(key);
            codeBuffers.put(key, list);
            if (remaining <= 0) {
                // Completed trading codes are published through the static pendingParcels,
                // replacing any previous list.
                pendingParcels = new ArrayList<Parcelable>(codeBuffers.get(key));
                codeBuffers.remove(key);
                return true;
            }
            pendingCounts.remove(key);
            pendingCounts.put(key, remaining);
        }
        return false;
    }

    /**
     * 收集港交所转账记录的分帧应答，收齐后返回 true
     */
    private boolean collectHkexRecord(Parcelable parcelable) {
        if (!(parcelable instanceof QueryTransferHKEXRecordResTBean)) return false;
        QueryTransferHKEXRecordResTBean bean = (QueryTransferHKEXRecordResTBean) parcelable;
        String status = bean.getResult();
        boolean valid = false;
        int expected = 0;
        if (status != null) {
            if ("N".equalsIgnoreCase(status.trim())
                    || ("Y".equalsIgnoreCase(status.trim()) && !bean.getRecordNum().equals(""))) {
                valid = true;
            }
        }
        if (valid) {
            if (status.trim().equalsIgnoreCase("Y") && !"".equals(bean.getRecordNum())) {
                expected = Integer.parseInt(bean.getRecordNum());
            } else {
                AppUtils.logConcatTags("isEndQueryTransferHKEXRecorderFrame空帧: Result=", status, "Trade", "Other");
                return true;
            }
        }
        String key = bean.getReqId();
        if (valid) {
            // Zero records completes immediately and leaves cachedPositionList unchanged.
            if (expected <= 0) return true;
            AppUtils.putEmptyList(hkexBuffers, key);
            pendingCounts.put(key, expected);
            return false;
        }
        if (pendingCounts.containsKey(key) && hkexBuffers.containsKey(key)) {
            int remaining = pendingCounts.get(key) - 1;
            ArrayList<Parcelable> list = hkexBuffers.get(key);
            list.add(parcelable);
            hkexBuffers.remove(key);
            hkexBuffers.put(key, list);
            if (remaining <= 0) {
                // The result is written into the existing cachedPositionList in place, so holders
                // of that list see the new records. The other collectors assign a fresh list
                // instead.
                TradeDataManager.cachedPositionList.clear();
                TradeDataManager.cachedPositionList.addAll(hkexBuffers.get(key));
                hkexBuffers.remove(key);
                return true;
            }
            pendingCounts.remove(key);
            pendingCounts.put(key, remaining);
        }
        return false;
    }

    /**
     * 确认结算单
     */
    private void sendNeedAffirmRequest() throws IOException {
        if (requestSender != null) {
            FixNeedAffirmBiillReqTBean reqTBean = new FixNeedAffirmBiillReqTBean();
            reqTBean.setRequestId(nextSequence() + "");
            reqTBean.setAccountId(accountId);
            reqTBean.setAccountNo(accountNo2);
            requestSender.enqueue(reqTBean);
        }
    }

    /**
     * 银行账号查询请求
     */
    private void sendBankAccountQuery() throws IOException {
        if (requestSender != null) {
            FixQueryBankAccountReqTBean reqTBean = new FixQueryBankAccountReqTBean();
            reqTBean.setRequestId(nextSequence() + "");
            reqTBean.setAccountId(accountId);
            reqTBean.setAccountNo(accountNo2);
            reqTBean.setClientCode(clientCode);
            reqTBean.setBankNo("");
            AppLogger.enqueueLog("Trade", "Other", "银行账号查询请求:" + reqTBean.getAccountNo());
            requestSender.enqueue(reqTBean);
        }
    }

    /**
     * 开红包请求
     */
    private void sendRedEnvelopeRequest(Intent i) throws IOException {
        if (requestSender != null) {
            FixRedEnvelopeReqTBean reqTBean = new FixRedEnvelopeReqTBean();
            reqTBean.setExchangeNo(i.getStringExtra("enveloerExhangeNo"));
            reqTBean.setMatchNo(i.getStringExtra("enveloerMatchNo"));
            reqTBean.setSource(i.getStringExtra("enveloerSource"));
            reqTBean.setRequestId(Integer.toString(nextSequence()));
            AppLogger.enqueueLog("Trade", "Other", "开红包请求: " + " ExhangeNo = " + reqTBean.getExchangeNo() + " " + " MatchNo = " + reqTBean.getEnvelopeCount() + " " + " source = " +
                    reqTBean.getEnvelopeId() + " " + " 请求唯一标识 = " + reqTBean.getSessionType());
            requestSender.enqueue(reqTBean);
        }
    }

    /**
     * 删除期权行权请求
     */
    private void sendOptionExerciseDel(Intent i) throws IOException {
        OptionExerciseOrderDelReqTBean req = new OptionExerciseOrderDelReqTBean();
        req.setAccountId(accountId);
        req.setAccountNo(accountNo2);
        req.setExchangeNo(i.getStringExtra("exchangeNo"));
        req.setContract(i.getStringExtra("contract"));
        req.setShFlag(i.getStringExtra("shflag"));
        req.setBidAsk(i.getStringExtra("bidask"));
        req.setEoFlag(i.getStringExtra("eoflag"));
        req.setOrderNo(i.getStringExtra("orderno"));
        req.setOrderVol(i.getStringExtra("ordervol"));
        req.setOrderPrice(i.getStringExtra("orderprice"));
        req.setSysOrderNo(i.getStringExtra("sysorderno"));
        req.setCancelQty(i.getStringExtra("cancelqty"));
        req.setOrderTradeNo(i.getStringExtra("szOrderTradeNo"));
        req.setExchangeCode(exchangeCode);
        req.setClientCode(clientCode);
        req.setRequestId(Integer.toString(nextSequence()));
        // The local flag is removed and the request registered only when a sender exists, so with
        // no connection the caches are left untouched. A sequence number is still consumed either
        // way.
        if (requestSender != null) {
            TradeCache.getFlagMap().remove(req.getEntrustNo());  // 移除该委托的本地标识
            parcelsByKey.put(req.getIpAddress(), req);
            requestSender.enqueue(req);
        }
    }

    /**
     * 交易定金查询请求
     */
    private void sendEarnestInquiry() throws IOException {
        EarnestInquiryReqTBean req = new EarnestInquiryReqTBean();
        req.setAccountId(accountId);
        req.setAccountNo(accountNo2);
        req.setRequestId(Integer.toString(nextSequence()));
        if (null != requestSender) {
            requestSender.enqueue(req);
        }
    }

    /**
     * 期权锁定请求
     */
    private void sendOptionLockRequest(Intent i) throws IOException {
        if (requestSender != null) {
            OptionLockReqTBean bean = new OptionLockReqTBean();
            bean.setAccountId(accountId);
            bean.setAccountNo(accountNo2);
            // The intent must carry extras. getExtras returns null otherwise, and the first
            // getString throws NullPointerException.
            Bundle bundle = i.getExtras();
            bean.setExchangeNo(bundle.getString("exchangeNo"));
            bean.setContract(bundle.getString("contract"));
            bean.setTradeCode(bundle.getString("sztradecode"));
            bean.setRequestId(Integer.toString(nextSequence()));
            bean.setLockNum(bundle.getString("lockNum"));
            bean.setLockType(bundle.getString("lockType"));
            AppLogger.enqueueLog("Trade", "Other", "锁定请求:" + bean.toString());
            requestSender.enqueue(bean);
        }
    }

    /**
     * 行情数据请求
     */
    private void sendMarketDataRequest() throws IOException {
        if (requestSender != null) {
            FixMarketDataReqTBean reqTBean = new FixMarketDataReqTBean();
            reqTBean.setRequestId(nextSequence() + "");
            reqTBean.setAccountId(accountId);
            reqTBean.setAccountNo(accountNo2);
            reqTBean.setClientCode(clientCode);
            reqTBean.setExchangeNo(exchangeNo);
            reqTBean.setContractCode(contractCode);
            reqTBean.setExchangeCode(exchangeCode);
            requestSender.enqueue(reqTBean);
        }
    }

    /**
     * 对未完成的行权委托逐一发送撤单请求
     */
    private void resendEntitlementOrders() {
        // Any exception ends the whole loop without logging, including an IOException from sending
        // or a null order status. Orders after that point get no cancel request.
        try {
            for (String orderNo : TradeCache.getExerciseMap().keySet()) {
                EntitlementOrderResTBean tBean = (EntitlementOrderResTBean) TradeCache.getExerciseMap().get(orderNo);
                // Only exercise orders with EOFlag 1 or 2 and status 1, 2, 3, 4, 6 or 14 are
                // cancelled. A null EOFlag simply fails the check, but a null status throws.
                if (("1".equals(tBean.getEOFlag()) || "2".equals(tBean.getEOFlag())) && (tBean.getOrderStatus().trim().equals("1") || tBean.getOrderStatus().trim().equals("2") || tBean.getOrderStatus().trim().equals("3") || tBean.getOrderStatus().trim().equals("4") || tBean.getOrderStatus().trim().equals("6") || tBean.getOrderStatus().trim().equals("14"))) {
                    Intent i = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("exchangeNo", tBean.getExNo());
                    bundle.putString("contract", tBean.getContract());
                    bundle.putString("shflag", tBean.getContractMonth());
                    bundle.putString("bidask", tBean.getBidAsk());
                    bundle.putString("eoflag", tBean.getEOFlag());
                    bundle.putString("sztradecode", tBean.getOrderDirection());
                    bundle.putString("orderno", tBean.getOrderNo());
                    bundle.putString("ordervol", tBean.getOrderVol());
                    bundle.putString("orderprice", tBean.getOrderPrice());
                    bundle.putString("sysorderno", tBean.getSysOrderNo());
                    // The cancel quantity is the full order volume.
                    bundle.putString("cancelqty", tBean.getOrderVol());
                    bundle.putString("szOrderTradeNo", tBean.getSzOrderTradeNo());
                    i.putExtras(bundle);
                    sendOptionExerciseDel(i);
                    // The order number is recorded as soon as the cancel is queued, before any
                    // response arrives.
                    completedOrderNos.add(tBean.getOrderNo());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清空缓存后手动刷新交易数据
     */
    public void refreshTradeInfo() {
        // Caches are cleared and state reset before the refresh, so the refresh starts from empty
        // collections.
        TradeCache.getDoneOrders().clear();
        cachedOrders.clear();
        TradeDataManager.dynamicContractMap.clear();
        resetState();
        refreshTradeData("updateTradeInfoManul()", true, true, true, true, true);
    }

    /**
     * 期权行权申请
     */
    private void sendOptionExerciseOrder(Intent i) throws IOException {
        OptionExerciseOrderReqTBean bean = new OptionExerciseOrderReqTBean();
        bean.setAccountId(accountId);
        bean.setAccountNo(accountNo2);
        bean.setExchangeNo(i.getStringExtra("exchangeNo"));
        bean.setContract(i.getStringExtra("contract"));
        bean.setShFlag(i.getStringExtra("shFlag"));
        bean.setBidAsk(i.getStringExtra("bidAsk"));
        if (i.hasExtra("eoFlag")) {
            bean.setEoFlag(i.getStringExtra("eoFlag"));
        }
        bean.setExchangeCode(exchangeCode);
        bean.setOrderVol(i.getStringExtra("orderVol"));
        bean.setStrikeType(i.getStringExtra("mOptionStrikeType"));
        bean.setClientCode(clientCode);
        bean.setRequestId(Integer.toString(nextSequence()));
        // The local order number reuses the request identifier, so both fields carry the same
        // sequence value.
        bean.setLocalOrderNo(bean.getRequestId());
        if (requestSender != null) {
            // The request is registered and the event posted before the request is handed to the
            // sender.
            parcelsByKey.put(bean.getRequestId(), bean);
            TradeCache.addOptionOrderRequest(bean);
            EventBus.getDefault().post(new RequestState(AppConstants.OPTION_EXERCISE_EVENT, 72));
            requestSender.enqueue(bean);
        }
        // Logged even when no sender exists and nothing was sent.
        AppLogger.enqueueLog("Trade", "OptionOrder", "发送期权行权委托申请," + bean.toString());
    }

    /**
     * 期权行权委托查询
     */
    private void sendEntitlementOrderQuery(Intent intent) throws IOException {

        EntitlementOrderReqTBean reqTBean = new EntitlementOrderReqTBean();
        reqTBean.setAccountId(accountId);
        reqTBean.setAccountNo(accountNo2);
        reqTBean.setUserAccount(accountNo);
        reqTBean.setFundAccount(accountNo);
        reqTBean.setExchangeNo(intent.getStringExtra("exchangeNo"));
        reqTBean.setContractId(intent.getStringExtra("contractID"));
        reqTBean.setRequestId(nextSequence() + "");
        if (requestSender != null) {
            requestSender.enqueue(reqTBean);
        }
        AppLogger.enqueueLog("Trade", "OptionOrder", "发送查询期权行权委托请求," + "唯一标识：" + reqTBean.getRequestId() + ",exchangeNo:" + reqTBean.getExchangeNo() + ",contractID:" + reqTBean.getContractId());
    }

    /**
     * 询价记录查询
     */
    private void sendInquiryPriceQuery(Intent intent) throws IOException {

        InquiryPriceListReqTBean reqTBean = new InquiryPriceListReqTBean();
        reqTBean.setAccountId(accountId);
        reqTBean.setAccountNo(accountNo2);
        reqTBean.setUserAccount(accountNo);
        reqTBean.setFundAccount(accountNo);
        reqTBean.setExchangeNo(intent.getStringExtra("exchangeNo"));
        reqTBean.setContractId(intent.getStringExtra("contractID"));
        reqTBean.setRequestId(nextSequence() + "");
        if (requestSender != null) {
            requestSender.enqueue(reqTBean);
        }
        AppLogger.enqueueLog("Trade", "OptionOrder", "发送查询询价记录请求," + "唯一标识：" + reqTBean.getRequestId() + ",exchangeNo:" + reqTBean.getExchangeNo() + ",contractID:" + reqTBean.getContractId());
    }

}
