package app.trade.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.trade.request.BillAffirmReqTBean;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertModReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixGroupFavourReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixPositionArbitrageReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class TradeSessionHandler {
    public TradingSocket requestSender = null;
    private HashMap<String, String> conditionPriceCache;
    private HashMap<String, String> conditionLimitCache;
    private HashMap<String, Parcelable> completedByKey;
    private HashMap<String, String> tradeReturnNumbers;
    private boolean hideClosedPositions;
    private boolean connectionReady;
    private String accountNo;
    private String clientCode;
    public static String accountNo2 = "";
    public static ArrayList<Parcelable> pendingParcels;
    public static String accountId = "";
    public static boolean enabled;
    Timer timer;
    private boolean arbitrageRefresh;
    private boolean hasOrders;
    private String exchangeNo;
    private String contractCode;

    /**
     * Confirms the bill for the date given in "bill_date". Unlike the other request methods here,
     * an IOException from enqueue is passed on to the caller.
     */
    private void requestBillAffirm(Intent intent) throws IOException {
        if (this.requestSender != null) {
            BillAffirmReqTBean reqTBean = new BillAffirmReqTBean();
            reqTBean.setAccountId(accountId);
            reqTBean.setAccountNo2(accountNo2);
            reqTBean.setBillDate(intent.getStringExtra("bill_date"));
            reqTBean.setBillRemark("");
            reqTBean.setSequence(Integer.toString(this.nextSequence()));
            AppLogger.enqueueLog("Trade", "Other", "账单确认请求:" + reqTBean.toString());
            this.requestSender.enqueue(reqTBean);
        }

    }

    /**
     * Does nothing without a sender. An enqueue failure is only printed, and the request is not
     * retried.
     */
    private void requestFixPositionArbitrage() {
        if (this.requestSender != null) {
            FixPositionArbitrageReqTBean reqTBean = new FixPositionArbitrageReqTBean();
            reqTBean.setAccountId(accountId);
            reqTBean.setAccountNo2(accountNo2);
            reqTBean.setClientCode(this.clientCode);
            reqTBean.setAccountNo(this.accountNo);
            reqTBean.setSequence("" + this.nextSequence());

            try {
                this.requestSender.enqueue(reqTBean);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Puts the flags back to their starting values and empties the price, limit and return number
     * caches plus the ledger caches. completedByKey and pendingParcels are left as they are.
     */
    public void resetState() {
        this.hideClosedPositions = true;
        this.connectionReady = true;
        this.arbitrageRefresh = false;
        this.hasOrders = false;
        this.conditionPriceCache.clear();
        this.conditionLimitCache.clear();
        this.tradeReturnNumbers.clear();
        PositionLedger.clearAllCaches();
    }

    /**
     * Builds a condition order modify request from intent extras and sends it. It does nothing
     * when there is no sender, and an IOException from enqueue reaches the caller.
     */
    private void modifyCondition(Intent intent) throws IOException {
        if (requestSender == null) {
            return;
        }
        ConditionInsertModReqTBean reqTBean = new ConditionInsertModReqTBean();
        reqTBean.setAccountId(accountId);
        reqTBean.setAccountNo2(accountNo2);
        reqTBean.setExchangeNo(exchangeNo);
        reqTBean.setContractCode(contractCode);
        reqTBean.setBidAsk(intent.getStringExtra("bidask"));
        reqTBean.setEoFlag(intent.getStringExtra("eoflag"));
        reqTBean.setOrderVol(intent.getStringExtra("ordervol"));
        // Without this extra, the bean keeps its own default for the flag.
        if (intent.getStringExtra("shflag") != null)
            reqTBean.setShFlag(intent.getStringExtra("shflag"));
        if (TradeUtils.isPriceConversionEnabled()) {
            ContractBean contractBean = MabiaoManager.getContractByKey(contractCode);
            if (contractBean != null) {
                float ygRatio = 1.0f;
                // Any failure while finding the quote or reading its ratio leaves the ratio at
                // 1.0.
                try {
                    ygRatio = ServerIpSelector
                            .findQuoteBean(contractBean.getMarketId() + "",
                                    contractBean.getContractId(), contractCode)
                            .getRatio();
                } catch (Exception e) {
                }
                // A ratio of exactly 1.0, which includes the fallback after a failed quote lookup,
                // sends every price exactly as given.
                if (1.0f == ygRatio) {
                    try {
                        reqTBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
                        reqTBean.setCompPrice2(intent.getStringExtra("compPrice2"));
                        reqTBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        reqTBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))
                                && intent.getStringExtra("newPriceForWinb") != null) {
                            reqTBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                        }
                    } catch (Exception e) {
                        AppLogger.logException("Service后台处理8进制委托价格报错,使用原价格", e, false);
                        reqTBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
                        reqTBean.setCompPrice2(intent.getStringExtra("compPrice2"));
                        reqTBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        reqTBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))
                                && intent.getStringExtra("newPriceForWinb") != null) {
                            reqTBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                        }
                    }
                } else {
                    try {
                        String orderprice = intent.getStringExtra("orderprice");
                        String compPrice = intent.getStringExtra("compPrice");
                        String compPrice2 = intent.getStringExtra("compPrice2");
                        String condiLossOrdtypePrice = intent
                                .getStringExtra("condiLossOrdtypePrice");
                        String condiProfitOrdtypePrice = intent
                                .getStringExtra("condiProfitOrdtypePrice");
                        // Null or empty prices skip conversion and are sent unchanged.
                        if (orderprice != null && !orderprice.equals("")) {
                            orderprice = TradeUtils.convertPrice(true,
                                    Float.parseFloat(orderprice), ygRatio);
                        }
                        if (compPrice != null && !compPrice.equals("")) {
                            compPrice = TradeUtils.convertPrice(true,
                                    Float.parseFloat(compPrice), ygRatio);
                        }
                        if (compPrice2 != null && !compPrice2.equals("")) {
                            compPrice2 = TradeUtils.convertPrice(true,
                                    Float.parseFloat(compPrice2), ygRatio);
                        }
                        if (condiLossOrdtypePrice != null
                                && !condiLossOrdtypePrice.equals("")) {
                            condiLossOrdtypePrice = TradeUtils.convertPrice(true,
                                    Float.parseFloat(condiLossOrdtypePrice), ygRatio);
                        }
                        if (condiProfitOrdtypePrice != null
                                && !condiProfitOrdtypePrice.equals("")) {
                            condiProfitOrdtypePrice = TradeUtils.convertPrice(true,
                                    Float.parseFloat(condiProfitOrdtypePrice), ygRatio);
                        }
                        reqTBean.setOrderPrice(orderprice);
                        reqTBean.setCompPrice(compPrice);
                        reqTBean.setCompPrice2(compPrice2);
                        reqTBean.setCondiLossOrdtypePrice(condiLossOrdtypePrice);
                        reqTBean.setCondiProfitOrdtypePrice(condiProfitOrdtypePrice);
                        if ("2".equals(intent.getStringExtra("conditionType"))
                                && intent.getStringExtra("newPriceForWinb") != null) {
                            String newPriceForWinb = intent
                                    .getStringExtra("newPriceForWinb");
                            if (newPriceForWinb != null && !newPriceForWinb.equals("")) {
                                newPriceForWinb = TradeUtils.convertPrice(true,
                                        Float.parseFloat(newPriceForWinb), ygRatio);
                            }
                            reqTBean.setNewPriceForWinb(newPriceForWinb);
                        }
                    } catch (Exception e) {
                        // If any price fails to parse or convert, every price reverts to its raw
                        // intent value, so one request never mixes converted and unconverted
                        // prices.
                        AppLogger.logException("Service后台处理8进制委托价格报错,使用原价格",
                                e, false);
                        reqTBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
                        reqTBean.setCompPrice2(intent.getStringExtra("compPrice2"));
                        reqTBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        reqTBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))
                                && intent.getStringExtra("newPriceForWinb") != null) {
                            reqTBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                        }
                    }
                }
            } else {
                // The contract is not in the table, so there is no ratio to convert with.
                AppLogger.enqueueLog("Trade", "Condition",
                        "Service后台处理8进制委托价格没有从码表中获取到相关信息,使用原价格");
                reqTBean.setOrderPrice(intent.getStringExtra("orderprice"));
                reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
                reqTBean.setCompPrice2(intent.getStringExtra("compPrice2"));
                reqTBean.setCondiLossOrdtypePrice(intent
                        .getStringExtra("condiLossOrdtypePrice"));
                reqTBean.setCondiProfitOrdtypePrice(intent
                        .getStringExtra("condiProfitOrdtypePrice"));
                if ("2".equals(intent.getStringExtra("conditionType"))
                        && intent.getStringExtra("newPriceForWinb") != null) {
                    reqTBean.setNewPriceForWinb(intent
                            .getStringExtra("newPriceForWinb"));
                }
            }
        } else {
            reqTBean.setOrderPrice(intent.getStringExtra("orderprice"));
            reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
            reqTBean.setCompPrice2(intent.getStringExtra("compPrice2"));
            reqTBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
            reqTBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
            if ("2".equals(intent.getStringExtra("conditionType"))
                    && intent.getStringExtra("newPriceForWinb") != null) {
                reqTBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
            }
        }

        // This runs after the ratio conversion above, so for strategy type 7 the comparison price
        // always goes out as the raw "compPrice" extra, unconverted.
        if ("2".equals(intent.getStringExtra("conditionType"))) {
            int condiStrategyType = intent.getIntExtra("condiStrategyType", -1);
            if (condiStrategyType == 7) {
                reqTBean.setCompPrice(intent.getStringExtra("compPrice"));
            }
        }
        reqTBean.setConditionType(intent.getStringExtra("conditionType"));
        reqTBean.setConditionAttri(intent.getStringExtra("conditionAttri"));
        // For type "2" with strategy 5, 6, 8 or 9, the attribute taken from the intent is replaced
        // by "0".
        if ("2".equals(reqTBean.getConditionType())) {
            int condiStrategyType = intent.getIntExtra("condiStrategyType", -1);
            if (condiStrategyType == 5 || condiStrategyType == 6
                    || condiStrategyType == 8
                    || condiStrategyType == 9) {
                reqTBean.setConditionAttri("0");
            }
        }

        reqTBean.setUppriceNum(intent.getStringExtra("uppriceNum"));
        reqTBean.setConditionLimit(intent.getStringExtra("conditionLimit"));
        reqTBean.setConditionAvadate(intent.getIntExtra("conditionAvadate", -1));
        reqTBean.setCondiOrderType(intent.getIntExtra("condiOrderType", -1));
        reqTBean.setCondiLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
        reqTBean.setCondiProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
        reqTBean.setCondiAutoBill(intent.getStringExtra("condiAutoBill"));
        reqTBean.setCondiSeral(intent.getStringExtra("condiSeral"));
        reqTBean.setCondiBidOver(intent.getStringExtra("condiBidOver"));
        reqTBean.setCondiAskOver(intent.getStringExtra("condiAskOver"));
        reqTBean.setCondiTime(intent.getStringExtra("condiTime"));
        reqTBean.setCondiStrategyType(intent.getIntExtra("condiStrategyType", -1));
        reqTBean.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
        reqTBean.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
        reqTBean.setConditionLimit2(intent.getStringExtra("conditionLimit2"));

        reqTBean.setConditionOpi(intent.getStringExtra("conditionOpi"));
        reqTBean.setConditionTodayOpi(intent.getStringExtra("conditionTodayOpi"));
        reqTBean.setConditionLastOpi(intent.getStringExtra("conditionLastOpi"));
        reqTBean.setConditionOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
        reqTBean.setConditionTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
        reqTBean.setCondiAssignLossPrice(intent.getStringExtra("condiAssignLossPrice"));
        reqTBean.setCondiAssignProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
        reqTBean.setConditionMOrderType(intent.getStringExtra("conditionMOrderType"));
        reqTBean.setCondiOverType(intent.getIntExtra("condiOverType", 0));
        reqTBean.setConditionPauseSingal(intent.getIntExtra("conditionPauseSingal", 0));

        // The special flag depends on the contract only when the exchange or the contract is
        // special; otherwise it is always false.
        if (TradeUtils.isSpecialExchange(exchangeNo) || TradeUtils.isSpecialContract(contractCode)) {
            reqTBean.setSpecialFlag(TradeUtils.hasSpecialFlag(contractCode));
        } else {
            reqTBean.setSpecialFlag(false);
        }

        reqTBean.setSequence(AppUtils.newStringBuilder("").append(this.nextSequence()).toString());
        reqTBean.setOpenAPrice(intent.getStringExtra("openAPrice"));
        try {
            // When a matching cached position exists, its figures overwrite the ones taken from
            // the intent. The side is swapped (1 to 3, 3 to 1) so that the lookup finds the
            // position on the opposite side of this order.
            if (!"0".equals(reqTBean.getEoFlag()) || TradeUtils.isPriceConversionEnabled()) {
                String direction_d = reqTBean.getBidAsk();
                if ("1".equals(direction_d)) {
                    direction_d = "3";
                } else if ("3".equals(direction_d)) {
                    direction_d = "1";
                }
                FixPositionResBean tmpPS = TradeCache
                        .findPosition(
                                reqTBean.getExchangeNo(),
                                reqTBean.getContractCode(),
                                direction_d, reqTBean.getShFlag());
                if (tmpPS != null) {
                    reqTBean.setConditionOpi(tmpPS.getOpi());
                    reqTBean.setConditionOpifreeqty(tmpPS.getOpiFreeQty() + "");
                    reqTBean.setConditionTodayOpi(tmpPS.getTodayOpi() + "");
                    reqTBean.setConditionTodayOpifreeqty(tmpPS.getTodayOpiFreeQty() + "");
                    // Quantities are parsed as float and then truncated, e.g. opi "5.0" and
                    // todayOpi "2" give a last opi of 3. If either parse fails, the four fields
                    // above are already overwritten but last opi keeps the intent value.
                    int tmpOper = (int) Float.parseFloat(tmpPS.getOpi());
                    int tmpTrade = (int) Float.parseFloat(tmpPS.getTodayOpi());
                    reqTBean.setConditionLastOpi(String
                            .valueOf(tmpOper - tmpTrade));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //通过condiSerl,去conditionList中获取这一笔条件单的deciamlCount值
        String condiSerl = reqTBean.getCondiSeral();
        int size = 0;
        ConditionListResTBean conditionBean = null;
        ArrayList<Parcelable> conditionTmpList = new ArrayList<>();
        // Type "2" orders are looked up in positionCopyList, all other types in
        // triggeredConditionList.
        if ("2".equals(reqTBean.getConditionType())) {
            conditionTmpList = TradeDataManager.positionCopyList;
        } else {
            conditionTmpList = TradeDataManager.triggeredConditionList;
        }
        // 201 is the value kept when no entry's serial matches. conditionBean ends as the last
        // entry looked at, so a non-empty list with no match still stores 201 below; only an empty
        // list stores nothing.
        int decimalCount = 201;
        for (size = 0; size < conditionTmpList.size(); size++) {
            conditionBean = (ConditionListResTBean) conditionTmpList.get(size);
            // condiSerl comes from the "condiSeral" extra and must be non-null whenever the list
            // has entries, and every entry must be a ConditionListResTBean or the cast throws.
            if (condiSerl.equals(conditionBean.getCondiSeral())) {
                decimalCount = conditionBean.getDecimalCount();
                break;
            }
        }
        if (conditionBean != null) {
            TradeDataManager.decimalCountMap
                    .put(reqTBean.getCondiSeral(), decimalCount);
        }
        // The request is recorded under its order key before it is sent, so the entry stays even
        // when enqueue throws.
        TradeDataManager.positionKeyMap.put(reqTBean.getOrderKey(),
                reqTBean);
        AppLogger.enqueueLog("Trade", "Condition",
                "修改条件单:" + reqTBean.toString());
        requestSender.enqueue(reqTBean);
    }

    /**
     * Announces the trade login to OptionManager and asks for history notices. Failures from
     * OptionManager are swallowed, so they never stop the rest of this method.
     */
    public void onTradeLoginSuccess() {
        Intent optionRequest = AppUtils.newIntentWithInt("request", 29);
        try {
            OptionManager.getInstance().handleRequest(optionRequest, "交易登录成功， 通知交易用户申请");
        } catch (Exception e) {
        }
        // The key is the special code followed by the server address.
        TradeDataManager.currencyCode = ServerIpSelector
                .getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId)
                + TraderManager.serverAddress;
        SharedPreferences tmpPrefs = ServerIpSelector.zonePrefs;
        if (tmpPrefs != null) {
            String tmpNoticeUser = tmpPrefs.getString("noticeUserNameKey", "");
            // noticeUserNameKey holds keys, each followed by a comma. A key is appended only if
            // "key," is not already in it, but the value is written back every time.
            if (!tmpNoticeUser.contains(TradeDataManager.currencyCode + ",")) {
                tmpNoticeUser += (TradeDataManager.currencyCode + ",");
            }
            AppUtils.savePreference(ServerIpSelector.zonePrefs, "noticeUserNameKey", tmpNoticeUser);
        }
        String currencyCode = TradeDataManager.currencyCode;
        // The id stays 0 when the prefs are missing or hold no id for this key.
        long tmpHistoryOptId = 0;
        SharedPreferences prefs = ServerIpSelector.zonePrefs;
        if ((prefs != null) && (prefs.contains(currencyCode))) {
            tmpHistoryOptId = ServerIpSelector.zonePrefs.getLong(currencyCode, 0);
        }
        Intent historyRequest = new Intent();
        historyRequest.putExtra("request", 30);
        historyRequest.putExtra("historyOptID", tmpHistoryOptId);
        historyRequest.putExtra("isTrade", true);
        try {
            OptionManager.getInstance().handleRequest(historyRequest, "申请历史通知");
        } catch (Exception e) {
        }
    }

    /**
     * The handler must be non-null. A cancelled Timer cannot schedule new tasks, so a fresh one is
     * needed afterwards. Cancelling an already cancelled timer has no effect.
     */
    static void cancelTimer(TradeSessionHandler handler) {
        Timer timer = handler.timer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Works like the arbitrage request but sends no account number. An enqueue failure is only
     * printed.
     */
    private void requestFixGroupFavour() {
        if (this.requestSender != null) {
            FixGroupFavourReqTBean reqTBean = new FixGroupFavourReqTBean();
            reqTBean.setAccountId(accountId);
            reqTBean.setAccountNo2(accountNo2);
            reqTBean.setClientCode(this.clientCode);
            reqTBean.setSequence("" + this.nextSequence());

            try {
                this.requestSender.enqueue(reqTBean);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


}
