package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses$TRADE_RETURN_MSG;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertAddReqTBean;
import com.dorrazo.advanced.communication.trade.request.DeliveryQuoteReqTBean;
import com.dorrazo.advanced.communication.trade.request.ExchangeRateReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixLogoutReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixMoneyReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixPositionReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixUseFullMoneyFlagReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryInterfaceTypeReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.struct.FixFundsResBox;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TradeSessionHandler {
    public static boolean sessionFlag;
    Context context;
    /**
     * 交易请求发送对象
     */
    public SubscribeHelper requestSender = null;
    /**
     * 处理交易请求的线程
     */
    public RequestThread requestThread = null;
    public boolean autoReconnect = true;// 是否自动重连
    public static String accountId = "";// 客户号
    public static String accountNo2 = "";// 账号标识
    public static int lastErrorCode = -1;
    /**
     * 持仓记录列表
     */
    public ArrayList<FixPositionResBean> positionList;
    public Map<String, FixOrderInsertReqTBean> changePriceOrders;// 改价的委托
    public static ArrayList<Parcelable> pendingParcels;
    private Intent requestIntent;
    /**
     * 接口类型查询时保存的请求
     */
    private Intent pendingIntent;
    private boolean enabled2; // 是否已发送退出交易请求
    private boolean authorized;// 是否已发送过资金查询请求
    private ArrayList<String> changedAccounts;
    private long lastActivityTime; //上次发送资金查询请求的时间
    private String accountNo;
    private String clientCode;
    private boolean firstLogin;
    private boolean busy;
    Timer heartbeatTimer2;
    PositionRequestTask heartbeatTask;

    private boolean hasOrders;

    private boolean conditionLocked;
    private String exchangeNo;
    private String contractCode;
    private String exchangeCode;
    private boolean arbitrageRefresh;

    // 穿透
    String interfaceType;
    TimerTask interfaceTypeTask;
    boolean fallbackDone;


    /**
     * Sends a new funds query when the cache is empty or "moneyRequest" is set, unless one was
     * sent within the last 2000 ms. In every other case it answers from the cache. The 2000 ms
     * window only applies after the first send has set authorized.
     */
    private void queryFunds(Intent intent) throws IOException {
        ArrayList<Parcelable> funds = TradeCache.getMoneyListForIntent(intent);
        if ((funds == null || intent.getBooleanExtra("moneyRequest",
                false)) && !(authorized && (System.currentTimeMillis() - lastActivityTime <= 2000))) {
            AppLogger.enqueueLog("Trade", "Other", "向服务器发送资金查询请求");
            // 缓存没有数据或Intent要求重新查询，且两秒内没有发送过查询请求时，向服务器发送资金查询请求
            if (requestSender != null) {
                // 资金情况查询
                FixMoneyReqTBean tBean0 = new FixMoneyReqTBean();
                tBean0.setAccountId(accountId);
                tBean0.setAccountFlag(accountNo2);
                tBean0.setClientCode(clientCode);
                tBean0.setAccountNo(accountNo);
                // 推送开启时先发送类型为2的资金查询请求
                if (!TradeUtils.isSpecialMarket()
                        && AppConfig.isPushEnabled && AppConfig.getConfigByKey("4") != null) {
                    // The type "2" request goes out before the type "1" request, and only when the
                    // market is not special, push is enabled and config key "4" exists. Each
                    // request takes its own nextSequence() value.
                    tBean0.setQueryType("2");
                    tBean0.setSequence(nextSequence() + "");
                    requestSender.send(tBean0);
                }

                // 发送类型为1的资金查询请求
                FixMoneyReqTBean tBean = new FixMoneyReqTBean();
                tBean.setAccountId(accountId);
                tBean.setAccountFlag(accountNo2);
                tBean.setClientCode(clientCode);
                tBean.setAccountNo(accountNo);
                tBean.setQueryType("1");
                tBean.setSequence(nextSequence() + "");
                requestSender.send(tBean);
            }
            // The timestamp and flag are updated even when requestSender is null and nothing was
            // sent, so the 2000 ms suppression still applies.
            lastActivityTime = System.currentTimeMillis();
            authorized = true;
            // The extras are removed from the requestIntent field, not from the intent parameter.
            // A later pass with requestIntent therefore does not force another query.
            requestIntent.removeExtra("moneyRequest");
            requestIntent.removeExtra("request");
        } else {
            notifyListResult(1, AppConstants.SUBJECT_TRADE,
                    funds, 0);
            // 返回给调用者结果
            ArrayList<FixMoneyResBean> pendingFunds = new ArrayList<>();
            if (funds != null) {
                // Every cached element is cast to FixMoneyResBean, so the cache list must hold
                // only that type. A null cache is passed on as a null list inside the box.
                for (Object parcel : (ArrayList<?>) funds) {
                    pendingFunds.add((FixMoneyResBean) parcel);
                }
            } else {
                pendingFunds = null;
            }
            postTradeMessage(EnumClasses$TRADE_RETURN_MSG.FUNDS,
                    new FixFundsResBox(pendingFunds));
        }
    }

    private void queryExchangeRate() throws IOException {
        if (requestSender != null) {
            // 发送货币代码查询请求
            ExchangeRateReqTBean tBean = new ExchangeRateReqTBean();
            tBean.setAccountId(accountId);// ID
            tBean.setAccountFlag(accountNo2);// 账号
            requestSender.send(tBean);
            AppLogger.enqueueLog("Trade", "Other", "货币代码查询");
        }
    }

    private void queryPositions(Intent intent) throws IOException {
        // With "moneyRequest" set, position queries go through PositionRequestTask. Without a
        // timer, the method returns and nothing is sent or counted.
        if (intent.getBooleanExtra("moneyRequest", false)) {
            if (heartbeatTimer2 == null) {
                return;
            }

            if (heartbeatTask == null) {
                heartbeatTask = new PositionRequestTask();
                // The task is created once, first runs after 200 ms and then every 1000 ms, and is
                // handed to requestSender so the sender can reach the same controller.
                heartbeatTimer2.schedule(heartbeatTask, 200, 1000);
                requestSender.setPositionTask(heartbeatTask);
            }
            // While the controller is active, further requests are only counted with
            // addPendingRequest(1). Only the first request is sent directly, after which the
            // controller is marked active and the send time is recorded.
            if (heartbeatTask.active) {
                //持仓频率控制器
                //将请求计入数量
                heartbeatTask.addPendingRequest(1);
            } else {
                //首次发送持仓请求
                AppLogger.enqueueLog("Trade",
                        "Other", "先开启持仓请求频率控制器...首次向服务器发送查询持仓请求:First Request");
                heartbeatTask.setActive(true);
                if (requestSender != null) {
                    // 持仓查询
                    if (AppConfig.brokerCode.equals("102") || AppConfig.brokerCode.equals("262")) {
                        sendPositionDetailQuery();
                    } else {
                        if (TradeUtils.isAccount601()) {
                            sendPositionDetailQuery();
                        } else {
                            FixPositionReqTBean tBean = new FixPositionReqTBean();
                            tBean.setAccountId(accountId);
                            tBean.setAccountFlag(accountNo2);
                            tBean.setClientCode(clientCode);
                            tBean.setAccountNo(accountNo);
                            tBean.setSequence(nextSequence() + "");
                            requestSender.send(tBean);
                        }
                    }
                }

                conditionLocked = true;
                //持仓频率控制器
                heartbeatTask.setLastRequestTime(System.currentTimeMillis());
            }
        } else {
            if (TradeCache.getPositions() != null)
                TradeDataManager.positionSnapshot = (ArrayList) TradeCache
                        .getPositions().clone();
            boolean isReturnOrder = intent.getBooleanExtra("isReturnOrder", false);
            notifyPositionResult(2, AppConstants.SUBJECT_TRADE,
                    0,
                    false, isReturnOrder);
            // After the cached positions are reported, a funds query is chained through
            // requestIntent with request 16. queryFunds removes that extra again if it ends up
            // sending.
            requestIntent.putExtra("request", 16);
            queryFunds(requestIntent);
        }
    }

    // 刷新持仓盈亏
    public void refreshPositionProfit() {
        // Profits are rewritten only when both flags are set. A calculateMargin result of -1
        // leaves the position's previous profit value and flag untouched.
        if (arbitrageRefresh && hasOrders) {
            for (int i = 0; i < TradeCache.getPositionCount(); i++) {
                FixPositionResBean positionResBean = (FixPositionResBean) TradeCache.getPositions().get(i);
                double priceEnd = PositionLedger.calculateMargin(positionResBean);
                if (priceEnd != -1) {
                    positionResBean.setProfitValue(String.valueOf(priceEnd));
                    positionResBean.setProfitUpdated(true);
                }
            }
        }
    }

    // 发送退出请求
    private void sendLogout(Intent intent) {
        if (requestSender != null) {
            FixLogoutReqTBean tBean = new FixLogoutReqTBean();
            tBean.setAccountId(accountId);// iD
            tBean.setAccountFlag(accountNo2);// 账户标识
            tBean.setDeviceId(TradeUtils.getDeviceId(context));// 设备编号
            tBean.setSequence(nextSequence() + "");// 发送的次序

            // On an account change, changedAccounts is replaced by this logout's sequence alone.
            // Nothing is recorded if the list is null.
            if (intent != null && intent.getBooleanExtra("isChangeAccountForLogout", false)) {
                if (changedAccounts != null) {
                    changedAccounts.clear();
                    changedAccounts.add(tBean.getSequence());
                }
            }

            try {
                requestSender.send(tBean);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 请求已退出交易
            enabled2 = true;
        }
    }

    /**
     * 是否有匹配的持仓委托
     */
    public boolean hasMatchingOrder() {
        // True when any pending order's contract code equals a position's contract code or its
        // alternate code. Any exception, such as a null code, makes the result false. The cost is
        // positions × pending orders comparisons.
        try {
            if (positionList == null || positionList.size() <= 0) {
                return false;
            }
            if (TradeCache.getPendingOrderList().size() > 0) {
                for (int j = 0; j < TradeCache.getPendingOrderList().size(); j++) {
                    for (int i = 0; i < positionList.size(); i++) {
                        if (positionList.get(i).getContractCode().equals(
                                ((FixOrderResBean) TradeCache.getPendingOrderList().get(j)).getContractCode())
                                || positionList
                                .get(i)
                                .getAltContractCode()
                                .equals(((FixOrderResBean) TradeCache.getPendingOrderList()
                                        .get(j)).getContractCode())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    // 启动超时定时器
    public void startTimeoutTimer() {
        AppLogger.enqueueLog("Trade", "Other", "开启穿透监管信息采集计时");
        // Cancelling first keeps at most one pending timeout task, and also resets fallbackDone to
        // false. Without a sender, the old task is still cancelled but no new one is scheduled.
        cancelTimeoutTimer();
        if (this.requestSender != null) {
            interfaceTypeTask = new OptionContractSaveRunnable(this);
            // One-shot run after 8000 ms on the shared timer, not a repeating task.
            AppConstants.sharedTimer.schedule(interfaceTypeTask, 8000);
        } else {
            AppLogger.enqueueLog("Trade", "Other", "开启穿透监管信息采集计时: 开启时clientSSLSocket == null 取消计时");
        }
    }

    public void cancelTimeoutTimer() {
        // fallbackDone is reset even when no task was pending.
        fallbackDone = false;
        if (interfaceTypeTask != null) {
            interfaceTypeTask.cancel();
            interfaceTypeTask = null;
        }
    }


    // 添加条件单
    private void sendConditionInsert(Intent intent) throws IOException {
        // With no sender, nothing is built, registered or sent.
        if (requestSender == null)
            return;
        ConditionInsertAddReqTBean tBean = new ConditionInsertAddReqTBean();
        tBean.setAccountId(accountId);//客户编号
        tBean.setAccountFlag(accountNo2);//账号
        tBean.setExchangeNo(exchangeNo);
        tBean.setContractCode(contractCode);
        tBean.setBreedKey(intent.getStringExtra("breedKey"));// 品种键值
        tBean.setExchangeCode(exchangeCode);
        tBean.setBidAsk(intent.getStringExtra("bidask"));
        tBean.setEoFlag(intent.getStringExtra("eoflag"));
        tBean.setOrderVol(intent.getStringExtra("ordervol"));// 手数
        if (intent.getStringExtra("shflag") != null)
            tBean.setShFlag(intent.getStringExtra("shflag"));
        try {
            // If reading or encrypting the saved cloud credentials throws, both fields are sent as
            // empty strings rather than aborting the order.
            tBean.setCloudUser(CloudManager.getSavedUser());
            tBean.setCloudPassword(AesEcryption
                    .encryptWithFixedKey(CloudManager.getSavedPassword()));
        } catch (Exception e) {
            tBean.setCloudUser("");//云账号
            tBean.setCloudPassword("");//云密码
            AppLogger.logException("添加条件单传云账号,密码异常！", e, false);
        }

        // 8进制合约特殊处理 策略单带过去处理委托价格
        if (TradeUtils.isSpecialMarket()) {
            // In the special market, a missing contract or a ratio of exactly 1.0 keeps the raw
            // price extras. A failed ratio lookup also leaves the ratio at 1.0.
            ContractBean stContract = MabiaoManager.getContractByKey(contractCode);
            if (stContract == null) {
                AppLogger.enqueueLog("Quote", "Condition", "Service后台处理8进制委托价格没有从码表中获取到相关信息,使用原价格");
                tBean.setOrderPrice(intent.getStringExtra("orderprice"));
                tBean.setCompPrice(intent.getStringExtra("compPrice"));
                tBean.setCompPrice2(intent.getStringExtra("compPrice2"));
                tBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                tBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                if ("2".equals(intent.getStringExtra("conditionType"))) {
                    if (intent.getStringExtra("newPriceForWinb") != null) {
                        tBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                    }
                }
            } else {
                float rate = 1.0f;
                try {
                    rate = ServerIpSelector.findQuoteBean(stContract.getMarketId() + "", stContract.getContractName(), contractCode).getRatio();
                } catch (Exception e) {
                }
                if (1.0f == rate) {
                    try {
                        tBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        tBean.setCompPrice(intent.getStringExtra("compPrice"));
                        tBean.setCompPrice2(intent.getStringExtra("compPrice2"));
                        tBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        tBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))) {
                            if (intent.getStringExtra("newPriceForWinb") != null) {
                                tBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException("Service后台处理8进制委托价格报错,使用原价格", e, false);
                        tBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        tBean.setCompPrice(intent.getStringExtra("compPrice"));
                        tBean.setCompPrice2(intent.getStringExtra("compPrice2"));
                        tBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        tBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))) {
                            if (intent.getStringExtra("newPriceForWinb") != null) {
                                tBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                            }
                        }
                    }
                } else {
                    try {
                        String orderPrice = intent.getStringExtra("orderprice");
                        // Each local carries the extra of the setter it ends up in, not the one
                        // its name suggests: compPrice goes to setCompPrice, compPrice2 to
                        // setCompPrice2, condiLossOrdtypePrice and condiProfitOrdtypePrice to
                        // their own setters.
                        String condiLossOrdtypePrice = intent.getStringExtra("compPrice");
                        String condiProfitOrdtypePrice = intent.getStringExtra("compPrice2");
                        String condiAssignLossPrice = intent.getStringExtra("condiLossOrdtypePrice");
                        String condiAssignProfitPrice = intent.getStringExtra("condiProfitOrdtypePrice");

                        // Only non-empty prices are converted with adjustPriceByTick(true, price,
                        // rate). Null or empty values pass through unchanged. A parse failure in
                        // any one price drops to the catch, which resets every price to its raw
                        // extra.
                        if (orderPrice != null && !orderPrice.equals("")) {
                            orderPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(orderPrice), rate);
                        }

                        if (condiLossOrdtypePrice != null && !condiLossOrdtypePrice.equals("")) {
                            condiLossOrdtypePrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiLossOrdtypePrice), rate);
                        }

                        if (condiProfitOrdtypePrice != null && !condiProfitOrdtypePrice.equals("")) {
                            condiProfitOrdtypePrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiProfitOrdtypePrice), rate);
                        }

                        if (condiAssignLossPrice != null && !condiAssignLossPrice.equals("")) {
                            condiAssignLossPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiAssignLossPrice), rate);
                        }

                        if (condiAssignProfitPrice != null && !condiAssignProfitPrice.equals("")) {
                            condiAssignProfitPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(condiAssignProfitPrice), rate);
                        }

                        // 委托价
                        tBean.setOrderPrice(orderPrice);

                        tBean.setCompPrice(condiLossOrdtypePrice);

                        tBean.setCompPrice2(condiProfitOrdtypePrice);

                        tBean.setCondiLossOrdtypePrice(condiAssignLossPrice);

                        tBean.setCondiProfitOrdtypePrice(condiAssignProfitPrice);

                        if ("2".equals(intent.getStringExtra("conditionType"))) {
                            String winbPrice = intent.getStringExtra("newPriceForWinb");
                            if (winbPrice != null) {
                                if (!winbPrice.equals("")) {
                                    winbPrice = TradeUtils.adjustPriceByTick(true, Float.parseFloat(winbPrice), rate);
                                }
                                tBean.setNewPriceForWinb(winbPrice);
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException("Service后台处理8进制委托价格报错,使用原价格", e, false);
                        tBean.setOrderPrice(intent.getStringExtra("orderprice"));
                        tBean.setCompPrice(intent.getStringExtra("compPrice"));
                        tBean.setCompPrice2(intent.getStringExtra("compPrice2"));
                        tBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        tBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        if ("2".equals(intent.getStringExtra("conditionType"))) {
                            if (intent.getStringExtra("newPriceForWinb") != null) {
                                tBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                            }
                        }
                    }
                }
            }
        } else {
            // 委托价
            tBean.setOrderPrice(intent.getStringExtra("orderprice"));

            tBean.setCompPrice(intent.getStringExtra("compPrice"));

            tBean.setCompPrice2(intent.getStringExtra("compPrice2"));

            tBean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));

            tBean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));

            if ("2".equals(intent.getStringExtra("conditionType"))) {
                if (intent.getStringExtra("newPriceForWinb") != null) {
                    tBean.setNewPriceForWinb(intent.getStringExtra("newPriceForWinb"));
                }
            }
        }

        // 策略类型为7时重新使用原始的compPrice
        if ("2".equals(intent.getStringExtra("conditionType"))) {
            if (intent.getIntExtra("condiStrategyType", -1) == 7) {
                tBean.setCompPrice(intent.getStringExtra("compPrice"));
            }
        }


        tBean.setTradingFileCode(intent.getStringExtra("tradingfilecode"));

        tBean.setClientCode(clientCode);
        tBean.setConditionType(intent.getStringExtra("conditionType"));// 条件单类型
        tBean.setConditionAttri(intent.getStringExtra("conditionAttri"));// 条件属性
        tBean.setUppriceNum(intent.getStringExtra("uppriceNum"));
        tBean.setConditionLimit(intent.getStringExtra("conditionLimit"));
        tBean.setConditionAvadate(intent.getIntExtra("conditionAvadate", -1));// 有效日期
        tBean.setCondiOrderType(intent.getIntExtra("condiOrderType", -1));// 委托类型
        tBean.setCondiLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
        tBean.setCondiProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
        tBean.setCondiOverType(intent.getIntExtra("condiOverType", 0));// 有效期类型
        tBean.setCondiAutoBill(intent.getStringExtra("condiAutoBill"));// 自动转单
        tBean.setCondiTime(intent.getStringExtra("condiTime"));// 时间
        tBean.setCondiBidOver(intent.getStringExtra("condiBidOver"));
        tBean.setCondiAskOver(intent.getStringExtra("condiAskOver"));
        tBean.setCondiStrategyType(intent.getIntExtra("condiStrategyType",
                -1));// 策略单类型
        tBean.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));

        // 自动全停标识
        tBean.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));

        tBean.setConditionLimit2(intent.getStringExtra("conditionLimit2"));
        tBean.setConditionOpi(intent.getStringExtra("conditionOpi"));
        tBean.setConditionTodayOpi(intent.getStringExtra("conditionTodayOpi"));
        tBean.setConditionLastOpi(intent.getStringExtra("conditionLastOpi"));
        tBean.setConditionOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
        tBean.setConditionTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));

        tBean.setCondiAssignLossPrice(intent.getStringExtra("condiAssignLossPrice"));
        tBean.setCondiAssignProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
        tBean.setConditionMOrderType(intent.getStringExtra("conditionMOrderType"));

        //设置优先权
        if (TradeUtils.isPriorityExchange(exchangeNo) || TradeUtils.isCodeInMarket(contractCode)) {
            tBean.setPriority(TradeUtils.isPrioritySaleAllowed(contractCode));
        } else {
            tBean.setPriority(false);
        }

        tBean.setSequence((nextSequence()) + "");
        tBean.setOpenAPrice(intent.getStringExtra("openAPrice"));
        if (intent.getBooleanExtra("openAndStoploss", false)) {
            tBean.setOrderTradeNo(intent.getStringExtra("szOrderTradeNo"));
        }

        // When the open flag is not "0", or the market is special, the position fields are
        // refilled from the cached position. These values override the conditionOpi extras copied
        // earlier. The lookup swaps direction "1" and "3"; any other direction is used as is.
        try {
            // 用对应持仓的数量填充持仓相关字段，查找时买卖方向1与3互换
            if (!"0".equals(tBean
                    .getOpenFlag()) || TradeUtils.isSpecialMarket()) {
                String fBs = tBean.getDirection();
                FixPositionResBean findPosition = null;
                if ("1".equals(fBs)) {
                    fBs = "3";
                } else if ("3".equals(fBs)) {
                    fBs = "1";
                }

                findPosition = TradeCache.findPosition(
                        tBean.getPositionContract(),
                        tBean.getPositionAccount(), fBs,
                        tBean.getPositionTradeNo());
                if (findPosition != null) {
                    tBean.setConditionOpi(findPosition.getPositionQty());
                    tBean.setConditionTodayOpi(findPosition.getTodayOpenQty() + "");
                    tBean.setConditionOpifreeqty(findPosition.getFreezeQty() + "");
                    tBean.setConditionTodayOpifreeqty(findPosition.getTodayFreezeQty() + "");
                    // Both quantities are parsed as floats and truncated to int before
                    // subtracting, so "5.0" and "2" give "3". A NumberFormatException here keeps
                    // the four fields already set above and leaves conditionLastOpi at its extra
                    // value.
                    tBean.setConditionLastOpi(String.valueOf((int) Float.parseFloat(findPosition.getPositionQty()) - (int) Float.parseFloat(findPosition.getTodayOpenQty())));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        AppLogger.enqueueLog("Trade",
                "Condition", "添加条件单:" + tBean.toString());

        if (tBean.getAutoStopFlag() == 1) {
            AppLogger.enqueueLog("Trade", "Condition", "止损提示：该条件单为自动止损条件单！");
        }
        // The bean is registered in positionKeyMap and in either optionRecordMap (type "2") or
        // quoteBeanMap, and scheduleRequest runs before the send. If send throws, these entries
        // stay in place.
        TradeDataManager.positionKeyMap.put(tBean.getRequestKey(), tBean);
        if ("2".equals(tBean.getConditionType())) {
            TradeDataManager.optionRecordMap.put(tBean.getRequestKey(), tBean);
            scheduleRequest(2);
        } else {
            TradeDataManager.quoteBeanMap.put(tBean.getRequestKey(), tBean);
            scheduleRequest(1);
        }

        requestSender.send(tBean);
    }

    // 发送是否全款标识查询
    private void queryFullMoneyFlag() throws IOException {
        if (requestSender != null) {
            FixUseFullMoneyFlagReqTBean tBean = new FixUseFullMoneyFlagReqTBean();
            tBean.setSequence((nextSequence()) + "");
            tBean.setAccountId(accountId);
            tBean.setAccountFlag(accountNo2);
            requestSender.send(tBean);
        }
    }

    // 发送交割报价查询请求
    private void queryDeliveryQuote() throws IOException {
        // The sequence is taken even when there is no sender to send the request.
        DeliveryQuoteReqTBean tBean = new DeliveryQuoteReqTBean();
        tBean.setAccountId(accountId);
        tBean.setAccountFlag(accountNo2);
        tBean.setSequence((nextSequence()) + "");
        if (requestSender != null) {
            requestSender.send(tBean);
        }
    }

    // 根据品种查询接口类型
    private void queryInterfaceType(Intent intent) throws IOException {
        // interfaceType is cleared and a copy of the request intent is kept before the query goes
        // out, so a reply can be matched against this request. The sequence is taken even without
        // a sender.
        interfaceType = "";
        pendingIntent = new Intent(intent);
        String curFutureType = intent.getStringExtra("tradingfilecode");
        QueryInterfaceTypeReqTBean reqTBean = new QueryInterfaceTypeReqTBean();
        reqTBean.setFutureType(curFutureType);
        reqTBean.setVersion(TradeUtils.getFullVersion());
        reqTBean.setSequence(nextSequence() + "");
        if (requestSender != null) {
            requestSender.send(reqTBean);
            AppLogger.enqueueLog("Trade", "Other",
                    "发送接口类型查询请求帧: futureType = " + curFutureType);
        }
    }

    // 是否存在改价委托
    public boolean hasInsertOrders() {
        return changePriceOrders != null && changePriceOrders.size() > 0;
    }


    public class RequestThread extends Thread {

        public boolean running = false;

        public Intent intent = null;

        public RequestThread(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            // Prepares a Looper for this thread so Handlers created during onTradeRequest have
            // one. Each RequestThread can run only once, since Looper.prepare throws on a second
            // call in the same thread.
            Looper.prepare();
            // running is true only while onTradeRequest executes. An exception from it skips the
            // reset and leaves running true.
            running = true;
            onTradeRequest(intent);
            running = false;
        }
    }

}
