package app.trade.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;

import app.market.option.MabiaoManager;
import app.common.text.StringBuilderHelper;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryOptionTransactionCostReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeCache;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Trade session state: request parcels by key, order and trader caches, reversal positions, and
 * the account fields shared through statics.
 */
public class TradeSessionHandler {
    public static boolean serviceStarted;
    private HashMap<String, Parcelable> parcelsByKey;   // 存放每个requestkey对应的request的引用
    public static ArrayList<Parcelable> pendingParcels;
    private HashMap<String, Parcelable> completedByKey;
    private HashMap<String, FixOrderResBean> orderCache;
    private ArrayList<FixTraderResBean> traderList = null;
    private String cancelPosition;
    String changePosition;
    public ArrayList<FixPositionResBean> positionList = null;
    boolean firstLoad;

    public TradingSocket requestSender = null;

    public static String accountId = "";
    public static String accountNo2 = "";
    private String clientCode;
    private String exchangeNo;
    private String exchangeCode;
    private String contractCode;

    // 查询期权交易成本时记录的交易返回编号
    private HashMap<String, String> tradeReturnNumbers;

    /**
     * 委托下单的内部方法
     *
     * @param intent
     * @throws IOException
     */
    private void submitOrder(Intent intent) throws IOException {
        // With no sender the order is dropped silently and no serial number is used.
        if (requestSender == null) {
            return;
        }
        FixOrderInsertReqTBean orderReq = new FixOrderInsertReqTBean();

        orderReq.setAccountId(accountId);
        orderReq.setAccountNo2(accountNo2);
        orderReq.setClientCode(clientCode);

        // One serial number per order. Reversal splits and auto splits draw further numbers from
        // the same sequence.
        String mOrderNo = this.nextSequence() + "";
        orderReq.setSerialNo(mOrderNo); // 设置流水号

        orderReq.setExchangeNo(this.exchangeNo);
        orderReq.setContractCode(this.contractCode);
        orderReq.setContract(intent.getStringExtra("contract"));
        orderReq.setShFlag(intent.getStringExtra("shflag"));
        orderReq.setBidAsk(intent.getStringExtra("bidask"));
        orderReq.setEoFlag(intent.getStringExtra("eoflag"));// 开平
        orderReq.setExchangeCode(exchangeCode);
        orderReq.setOrderVol(intent.getStringExtra("ordervol"));
        orderReq.setOrderType(intent.getStringExtra("mOrderType")); // 设置委托类型：长期委托、当日委托等

        // 8进制委托价格处理
        if (TradeUtils.isOuterMarket()) {
            // 获取特优合约信息
            ContractBean mContractBean = MabiaoManager.getContractBean(contractCode);
            if (mContractBean == null) {
                // 从码表中获取不到相关信息，使用原价格
                AppLogger.enqueueLog("Quote", "Order",
                        "Service后台处理8进制委托价格没有从码表中获取到相关信息,使用原价格");
                orderReq.setOrderPrice(intent.getStringExtra("orderprice"));
            } else {
                // The price factor defaults to 1 when the module lookup throws, so the price then
                // passes through unchanged.
                float mvalue = 1;
                try {
                    mvalue = ServerIpSelector.getContractModule(mContractBean.getMarketId() + "",
                            mContractBean.getContractId(), contractCode).getPriceFactor();
                } catch (Exception e) {
                    mvalue = 1;
                }

                // 按系数转换委托价格
                try {
                    // A factor of exactly 1 keeps the raw string and avoids a float round trip. A
                    // missing price throws in parseFloat, and the catch below falls back to the
                    // raw value.
                    if (1 == mvalue) {
                        orderReq.setOrderPrice(intent.getStringExtra("orderprice"));
                    } else {
                        orderReq.setOrderPrice(TradeUtils.convertPrice(true,
                                Float.parseFloat(intent.getStringExtra("orderprice")), mvalue));
                    }
                } catch (Exception e) {
                    // 处理price返回异常(按原价格)
                    AppLogger.logException(
                            "Service后台处理8进制委托价格报错,使用原价格", e, false);
                    orderReq.setOrderPrice(intent.getStringExtra("orderprice"));
                }
            }
            // 如果是4进制的特优盘：委托价格类型只能为限价
            if ("4".equals(intent.getStringExtra("orderpricetype"))) {
                orderReq.setPriceCond("1");
            }
        } else {
            orderReq.setOrderPrice(intent.getStringExtra("orderprice"));
        }

        // Bank OTC orders overwrite the price with the raw "orderprice" extra, discarding any
        // factor conversion done above, and take their own price condition instead of the forced
        // "1".
        if (intent.getBooleanExtra("isBankOTCOrder", false)) {
            // 是bankotc委托
            orderReq.setOrderPrice(intent.getStringExtra("orderprice"));
            orderReq.setPriceCond(intent.getStringExtra("priceCond"));
            orderReq.setCashExchangeCode(intent.getStringExtra("cashExchangeCode"));
            orderReq.setToleratePoint(intent.getStringExtra("toleratepoint"));

            // 是否是高级条件单下单
            orderReq.setSpdOrderType(intent.getStringExtra("spdOrderType"));
            orderReq.setSpdOrderPriceA(intent.getStringExtra("spdOrderPriceA"));
            orderReq.setSpdOrderPriceB(intent.getStringExtra("spdOrderPriceB"));
            orderReq.setStopLossPrice(intent.getStringExtra("stopLossPrice"));
            orderReq.setStopProfitPrice(intent.getStringExtra("stopProfitPrice"));
            orderReq.setValidDate(intent.getStringExtra("valideDate"));
            orderReq.setRollMode(intent.getStringExtra("rollMode"));
            orderReq.setOrigOrderNo(intent.getStringExtra("origOrderNo"));
            orderReq.setCancelType(intent.getStringExtra("cancelType"));
            if (intent.getBooleanExtra("pufaDrawline", false)) {
                // 如果画线下单，存map
                TradeDataManager.stockConditionMap.put(orderReq.getRequestKey(), null);
            }
        }

        // The key is written back after all base fields are set; the split loop below repeats this
        // after each new serial number.
        orderReq.setRequestKey(orderReq.getRequestKey());

        //如果开仓附带止损则是开仓订单
        if (intent.getBooleanExtra("isOpenStoploss", false) && !intent.getBooleanExtra("isBankOTCOrder", false)) {
            orderReq.setOpenStoploss(true);
            // 8进制委托价格处理
            if (TradeUtils.isOuterMarket()) {
                // 获取特优合约信息
                ContractBean mContractBean = MabiaoManager.getContractBean(contractCode);
                if (mContractBean == null) {
                    // 从码表中获取不到相关信息，使用原价格
                    AppLogger.enqueueLog("Quote", "Order",
                            "Service后台处理8进制委托价格没有从码表中获取到相关信息,使用原价格");
                    orderReq.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                    orderReq.setCondiAssignLossPrice(intent.getStringExtra("condiAssignLossPrice"));
                    orderReq.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                    orderReq.setCondiAssignProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
                } else {
                    float mvalue = 1;
                    try {
                        mvalue = ServerIpSelector.getContractModule(mContractBean.getMarketId() + "",
                                mContractBean.getContractId(), contractCode).getPriceFactor();
                    } catch (Exception e) {
                        mvalue = 1;
                    }

                    try {
                        // 按系数转换止损止盈价格
                        if (1 == mvalue) {

                            orderReq.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                            orderReq.setCondiAssignLossPrice(intent.getStringExtra("condiAssignLossPrice"));
                            orderReq.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                            orderReq.setCondiAssignProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
                        } else {

                            String condiLossOrdtypePrice = intent.getStringExtra("condiLossOrdtypePrice");
                            String condiProfitOrdtypePrice = intent.getStringExtra("condiProfitOrdtypePrice");
                            String condiAssignLossPrice = intent.getStringExtra("condiAssignLossPrice");
                            String condiAssignProfitPrice = intent.getStringExtra("condiAssignProfitPrice");

                            // Null or empty stop prices pass through unconverted. A parse failure
                            // in any one of the four makes the catch reset all four to their raw
                            // values, including any already converted.
                            if (condiLossOrdtypePrice != null && !condiLossOrdtypePrice.equals("")) {
                                condiLossOrdtypePrice = TradeUtils.convertPrice(true,
                                        Float.parseFloat(condiLossOrdtypePrice), mvalue);
                            }

                            if (condiProfitOrdtypePrice != null && !condiProfitOrdtypePrice.equals("")) {
                                condiProfitOrdtypePrice = TradeUtils.convertPrice(true,
                                        Float.parseFloat(condiProfitOrdtypePrice), mvalue);
                            }

                            if (condiAssignLossPrice != null && !condiAssignLossPrice.equals("")) {
                                condiAssignLossPrice = TradeUtils.convertPrice(true,
                                        Float.parseFloat(condiAssignLossPrice), mvalue);
                            }

                            if (condiAssignProfitPrice != null && !condiAssignProfitPrice.equals("")) {
                                condiAssignProfitPrice = TradeUtils.convertPrice(true,
                                        Float.parseFloat(condiAssignProfitPrice), mvalue);
                            }

                            orderReq.setCondiLossOrdtypePrice(condiLossOrdtypePrice);
                            orderReq.setCondiAssignLossPrice(condiAssignLossPrice);
                            orderReq.setCondiProfitOrdtypePrice(condiProfitOrdtypePrice);
                            orderReq.setCondiAssignProfitPrice(condiAssignProfitPrice);
                        }
                    } catch (Exception e) {
                        // 处理price返回异常(按原价格)
                        AppLogger.logException(
                                "Service后台修改止损预备单处理8进制价格报错,使用原价格", e, false);
                        orderReq.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                        orderReq.setCondiAssignLossPrice(intent.getStringExtra("condiAssignLossPrice"));
                        orderReq.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                        orderReq.setCondiAssignProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
                    }
                }
            } else {
                orderReq.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                orderReq.setCondiAssignLossPrice(intent.getStringExtra("condiAssignLossPrice"));
                orderReq.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                orderReq.setCondiAssignProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
            }
            orderReq.setCondiLossOrdtype(intent.getStringExtra("condiLossOrdtype"));
            // 条件单策略类型
            orderReq.setCondiStrategyType(intent.getStringExtra("condiStrategyType"));
            orderReq.setCondiProfitOrdtype(intent.getStringExtra("condiProfitOrdtype"));

            // 判断合约是否支持市价替换设置
            String contractEname = TradeDataManager.convertContractName(
                    contractCode, this.exchangeNo);

            String[] contractKeys;
            // exchangeNo must not be null here. When it is empty the keys come from the contract
            // bean; with no bean a single null key is used, so the check below fails and no market
            // order replacement happens.
            if (!this.exchangeNo.equals("")) {
                contractKeys = TradeDataManager.findContractKey(this.exchangeNo,
                        contractEname).split(",");
            } else {
                ContractBean contractBean = TradeDataManager
                        .getContractBean(contractEname);
                if (contractBean != null) {
                    contractKeys = new String[]{
                            StringBuilderHelper.appendContractName(contractBean,
                                    StringBuilderHelper.newStringBuilder("")),
                            StringBuilderHelper.appendContractCode(contractBean,
                                    StringBuilderHelper.newStringBuilder(""))};
                } else {
                    contractKeys = new String[1];
                }
            }

            // When the contract supports it, market type "4" on the loss or profit leg becomes "1"
            // when the preference is 1 (the default) and "3" otherwise. Both condiLossOrdtype and
            // condiProfitOrdtype extras must be present, or equals throws.
            if (contractKeys[0] != null && !contractKeys[0].equals("")
                    && MarketOrderSupportCache.isSupported(contractKeys[0], contractCode)) {
                if (TradeUtils.isOuterMarket()) {
                    int hsiMarketValueReplaceValue = ServerIpSelector.appPrefs.getInt("hsiMarketValueReplaceKey", 1);
                    if (hsiMarketValueReplaceValue == 1) {
                        AppLogger.enqueueLog("Trade", "Order", "开仓附带止损外盘市场市价替换为对手价");
                        if (intent.getStringExtra("condiLossOrdtype").equals("4")) {
                            orderReq.setCondiLossOrdtype("1");
                        }
                        if (intent.getStringExtra("condiProfitOrdtype").equals("4")) {
                            orderReq.setCondiProfitOrdtype("1");
                        }
                    } else {
                        AppLogger.enqueueLog("Trade", "Order", "开仓附带止损外盘市场市价替换为超价");
                        if (intent.getStringExtra("condiLossOrdtype").equals("4")) {
                            orderReq.setCondiLossOrdtype("3");
                        }
                        if (intent.getStringExtra("condiProfitOrdtype").equals("4")) {
                            orderReq.setCondiProfitOrdtype("3");
                        }
                    }
                } else {
                    int insideMarketReplaceValue = ServerIpSelector.appPrefs.getInt("insideMarketReplaceKey", 1);
                    if (insideMarketReplaceValue == 1) {
                        if (intent.getStringExtra("condiLossOrdtype").equals("4")) {
                            orderReq.setCondiLossOrdtype("1");
                        }
                        if (intent.getStringExtra("condiProfitOrdtype").equals("4")) {
                            orderReq.setCondiProfitOrdtype("1");
                        }
                        AppLogger.enqueueLog("Trade", "Order", "开仓附带止损市价替换为对手价");
                    } else {
                        if (intent.getStringExtra("condiLossOrdtype").equals("4")) {
                            orderReq.setCondiLossOrdtype("3");
                        }
                        if (intent.getStringExtra("condiProfitOrdtype").equals("4")) {
                            orderReq.setCondiProfitOrdtype("3");
                        }
                        AppLogger.enqueueLog("Trade", "Order", "开仓附带止损市价替换为超价");
                    }
                }
            }
            orderReq.setCondiBidOver(intent.getStringExtra("condiBidOver"));
            orderReq.setCondiAskOver(intent.getStringExtra("condiAskOver"));
            orderReq.setCondiBasicPriceType(intent.getStringExtra("condiBasicPriceType"));
            orderReq.setPrepareStoplossOrderPrice(intent.getStringExtra("prepareStoplossOrderPrice"));

            // The contract flag is false unless the exchange or the contract is a special one, in
            // which case the contract decides.
            if (!TradeUtils.isSpecialExchange(this.exchangeNo) && !TradeUtils.isSpecialContract(this.contractCode)) {
                orderReq.setContractFlag(false);
            } else {
                orderReq.setContractFlag(TradeUtils.hasContractFlag(this.contractCode));
            }
            orderReq.setPrepareStoplossOpiNum(intent.getStringExtra("prepareStoplossOpiNum"));
            orderReq.setPrepareStoplossOpiFreeNum(intent.getStringExtra("prepareStoplossOpiFreeNum"));
            orderReq.setPrepareStoplossOpiBuyNum(intent.getStringExtra("prepareStoplossOpiBuyNum"));
        }


        orderReq.setCondiOverType(intent.getIntExtra("condiOverType", 0)); // 条件单，条件单超价类型

        // The reversal position parcel must be present, since it is used without a null check.
        // fanshouPosiNum reads 0 when the extra is absent.
        if (intent.getBooleanExtra("isFanshou", false)) {
            // 如果是反手
            FixPositionResBean fixPositionResBean = (FixPositionResBean) intent
                    .getParcelableExtra("fanshouPosiParc");
            float fanshouPosiNum = intent.getExtras().getFloat("fanshouPosiNum");

            fixPositionResBean.setFanshouPosiNum(fanshouPosiNum);

            // 若启用平今优先，且优先平今
            if (intent.getBooleanExtra("isPriorityToday", false) && !TradeUtils.isCloseTodayIgnored()) {
                float todayclosenum = 0;
                float historyclosenum = 0;

                if (intent.getBooleanExtra("isToday", false)) {
                    // 若是平今仓
                    if (Float.parseFloat(fixPositionResBean.getTodayPosition()) >= fanshouPosiNum) {
                        todayclosenum = fanshouPosiNum;
                        historyclosenum = 0;
                    } else {
                        todayclosenum = Float.parseFloat(fixPositionResBean.getTodayPosition());
                        historyclosenum = fanshouPosiNum - todayclosenum;
                    }
                } else {
                    // 若是平仓仓
                    if ((Float.parseFloat(fixPositionResBean.getTotalPosition()) - Float.parseFloat(fixPositionResBean
                            .getTodayPosition())) >= fanshouPosiNum) {
                        todayclosenum = 0;
                        historyclosenum = fanshouPosiNum;
                    } else {
                        historyclosenum = Float.parseFloat(fixPositionResBean.getTotalPosition())
                                - Float.parseFloat(fixPositionResBean.getTodayPosition());
                        todayclosenum = fanshouPosiNum - historyclosenum;
                    }
                }

                String value = null;
                String valueHistory = null;

                // Both serial numbers are drawn before either request is built, so the today part
                // always gets the lower number when both parts exist.
                if (todayclosenum > 0) {
                    value = Integer.toString(nextSequence());
                }

                if (historyclosenum > 0) {
                    valueHistory = Integer.toString(nextSequence());
                }

                if (todayclosenum > 0) {

                    orderReq.setEoFlag("2");
                    // Float concatenation yields volume strings such as "3.0", not "3"; this path
                    // returns before the integer parsing of the auto split.
                    orderReq.setOrderVol(todayclosenum + "");
                    orderReq.setSerialNo(value);// 设置流水号

                    orderReq.setRequestKey(value);

                    parcelsByKey.put(orderReq.getRequestKey(), orderReq);
                    AppLogger.enqueueLog("Trade", "Order", "反手操作平仓：" + orderReq.getExchangeNo() + ","
                            + orderReq.getContractCode() + "," + orderReq.getBidAsk()
                            + "," + orderReq.getEoFlag() + ","
                            + orderReq.getShFlag() + "," + orderReq.getOrderPrice()
                            + "," + orderReq.getOrderVol());
                }
                // Only the fields set below carry over to the older-position request; stop-loss
                // data, order type and price condition from orderReq are not copied.
                FixOrderInsertReqTBean orderReq2 = new FixOrderInsertReqTBean();
                if (historyclosenum > 0) {

                    orderReq2.setAccountId(accountId);
                    orderReq2.setAccountNo2(accountNo2);
                    orderReq2.setExchangeNo(this.exchangeNo);
                    orderReq2.setContractCode(this.contractCode);
                    orderReq2.setContract(orderReq.getContract());
                    orderReq2.setShFlag(orderReq.getShFlag());
                    orderReq2.setBidAsk(orderReq.getBidAsk());
                    orderReq2.setOrderPrice(orderReq.getOrderPrice());

                    orderReq2.setClientCode(clientCode);
                    orderReq2.setExchangeCode(orderReq.getExchangeCode());
                    orderReq2.setEoFlag("1");
                    orderReq2.setOrderVol(historyclosenum + "");
                    orderReq2.setSerialNo(valueHistory);// 设置流水号

                    orderReq2.setRequestKey(valueHistory);

                    parcelsByKey.put(orderReq2.getRequestKey(), orderReq2);
                    AppLogger.enqueueLog("Trade", "Order", "反手操作平仓：" + orderReq2.getExchangeNo() + ","
                            + orderReq2.getContractCode() + "," + orderReq2.getBidAsk()
                            + "," + orderReq2.getEoFlag() + ","
                            + orderReq2.getOrderPrice() + "," + orderReq2.getOrderVol());
                }
                fixPositionResBean.setSplitClose(true);
                if (todayclosenum > 0) {
                    fixPositionResBean.setTodayOrderKey(orderReq.getRequestKey());
                }
                if (historyclosenum > 0) {
                    fixPositionResBean.setHistoryOrderKey(orderReq2.getRequestKey());
                }
                // positionList must already exist here. The position is stored with its order keys
                // before anything is sent, and in the split case it is not added again later.
                positionList.add(fixPositionResBean);

                // Split reversal closes go straight to requestSender.enqueue and the method
                // returns, so they skip sendRequest and the auto split below. If both amounts are
                // 0 nothing is sent, but the position is still stored as split.
                if (todayclosenum > 0) {
                    TradeCache.addOrderRequest(orderReq);
                    requestSender.enqueue(orderReq); // 发送平仓委托
                }

                if (historyclosenum > 0) {
                    TradeCache.addOrderRequest(orderReq2);
                    requestSender.enqueue(orderReq2); // 发送平仓委托
                }

                return;
            } else {
                // Unsplit reversal keeps the original request key and continues to the normal send
                // path below, where auto split may still apply.
                fixPositionResBean.setSplitClose(false);
                fixPositionResBean.setTodayOrderKey(orderReq.getRequestKey());
                positionList.add(fixPositionResBean);
            }
        }

        // 反手平仓挂单改价时，更新反手缓存中的请求标识
        if (intent.getBooleanExtra("fanshouChangeprice", false)
                && positionList != null) {
            boolean isRealChangePrice = false;
            for (int i = 0; i < positionList.size(); i++) {
                if (positionList.get(i).matchesOrderNo(
                        intent.getStringExtra("fanshouChangepriceOrderNo"))) {
                    if (positionList.get(i).isSplitClose()) {
                        if (intent.getBooleanExtra("fanshouChangepriceIsToday",
                                true)) {
                            // 若是平今仓
                            positionList.get(i).setTodayOrderKey(
                                    orderReq.getRequestKey());
                        } else {
                            // 若是平仓仓
                            positionList.get(i).setHistoryOrderKey(
                                    orderReq.getRequestKey());
                        }
                    } else {
                        positionList.get(i).setTodayOrderKey(
                                orderReq.getRequestKey());
                    }
                    isRealChangePrice = true;
                    break;
                }
            }
            if (isRealChangePrice) {
                AppLogger.enqueueLog("Trade", "Order", "改价的挂单为反手平仓挂单,进行改价委托时更新反手缓存");
            }
        }

        // Auto split is off unless the preference is set, and bank OTC orders are never split.
        final SharedPreferences appPrefs = ServerIpSelector.appPrefs;
        boolean frontCheckResult = appPrefs.getBoolean(
                "orderAutoSplitKey", false);
        // 银行otc下单不进行拆单
        if (frontCheckResult && !intent.getBooleanExtra("isBankOTCOrder", false)) {
            String supp = orderReq.getExchangeNo()
                    + "," + orderReq.getContractCode();

            // Contract info is looked up under "exchangeNo,contractCode"; without an entry the
            // order is sent unsplit.
            if (TradeCache.getContractInfoMap().containsKey(supp)) {
                QueryContractResTBean item = (QueryContractResTBean) TradeCache
                        .getContractInfoMap().get(supp);

                int ordernum = 0;
                int allowedday = 0;

                // Any parse failure leaves both values at 0, and an empty maximum leaves
                // allowedday at 0; either way the order goes out whole.
                try {
                    ordernum = Integer.valueOf(orderReq
                            .getOrderVol()).intValue();
                    if (!"".equals(item.getMaxOrderVol())) {
                        allowedday = Integer.valueOf(item.getMaxOrderVol())
                                .intValue();
                    }
                } catch (Exception e) {
                    ordernum = 0;
                    allowedday = 0;
                }

                // 大于大单自动拆分阀值时根据阀值进行拆分重新生成nSequence,新的流水号
                if (allowedday > 0 && ordernum > allowedday) {
                    int cnum = (int) (ordernum / allowedday);
                    for (int k = 0; k < cnum; k++) {
                        // 生成一张allowedday张的待委托单子

                        FixOrderInsertReqTBean orderReqTmp = orderReq
                                .copy();
                        orderReqTmp.setOrderVol(allowedday + "");
                        // The first chunk keeps the original serial number and key. Every later
                        // chunk, and the remainder, takes a fresh serial number and then rewrites
                        // its request key.
                        if (k != 0) {
                            // 流水号只要是一个就好了，所以第一单委托维持原有的流水号，其他的根据拆单顺序递增流水号。
                            orderReqTmp
                                    .setSerialNo(nextSequence() + "");
                            orderReqTmp.setRequestKey(orderReqTmp
                                    .getRequestKey());
                        }
                        sendRequest(orderReqTmp);
                    }
                    int remain = ordernum % allowedday;
                    if (remain > 0) {
                        FixOrderInsertReqTBean orderReqTmp = orderReq
                                .copy();
                        orderReqTmp.setOrderVol(remain + "");
                        // 保证委托的流水号是不一样
                        orderReqTmp.setSerialNo(nextSequence()
                                + "");
                        orderReqTmp.setRequestKey(orderReqTmp
                                .getRequestKey());
                        sendRequest(orderReqTmp);
                    }
                } else {
                    sendRequest(orderReq);
                }
            } else {
                // 未取到合约信息，则直接进行委托
                AppLogger.enqueueLog("Trade", "Order",
                        "支持大单自动拆分，但未获取到合约信息，直接进行委托");
                sendRequest(orderReq);
            }
        } else {
            sendRequest(orderReq);
        }
    }

    Timer sessionTimer;
    PositionPushTask refreshTask;
    Boolean forcedLogout;
    Boolean forcedLogoutNotified;

    /**
     * 查询委托和成交，并启动定时刷新任务
     *
     * @throws IOException
     */
    private void startRefresh() throws IOException {
        if (orderCache == null) {
            orderCache = new HashMap<String, FixOrderResBean>();
        }
        if (traderList == null) {
            traderList = new ArrayList<FixTraderResBean>();
        }

        if (cancelPosition.equals("")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("cposition", cancelPosition);
            bundle.putInt("fromWhere", 4);
            intent.putExtras(bundle);
            sendOrderQuery(intent);
        }

        if (changePosition.equals("")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("cposition", changePosition);
            intent.putExtras(bundle);
            sendTraderQuery(intent);
            firstLoad=true;
        }

        // Each call creates a new timer whose task runs at once and then at the configured
        // interval; requestSender must be set before this.
        sessionTimer = new Timer();
        refreshTask = new PositionPushTask();
        refreshTask.queryEnabled = forcedLogout;
        refreshTask.sendEnabled = forcedLogoutNotified;
        sessionTimer.schedule(refreshTask, 0, AppConfig.instance.getRefreshInterval());
        requestSender.setPendingTask(refreshTask);
    }

    private ArrayList<Parcelable> balances;

    /**
     * Builds an option transaction cost query by exchange and contract name. Nothing is built when
     * no sender exists, and only the first log line is then written.
     */
    private void queryOptionCost(Intent intent) throws IOException {
        String exchangeNo_noCurr = intent.getStringExtra("exchangeNo_noCurr");
        String contractEname_noCurr = intent
                .getStringExtra("contractEname_noCurr");

        boolean isTradeReturnSerach = intent.getBooleanExtra(
                "isTradeReturnSerach", false);
        String tradeReturnNumber = intent.getStringExtra("tradeReturnNumber");

        String shflag = intent.getStringExtra("shflag");
        // A missing or empty hedge flag is sent as "1".
        if (shflag == null || shflag.equals("")) {
            shflag = "1";
        }
        AppLogger.enqueueLog("Trade", "Other", StringBuilderHelper.newStringBuilder("查询期权合约交易成本:")
                .append(exchangeNo_noCurr).append(",")
                .append(contractEname_noCurr).toString());
        if (requestSender != null) {
            QueryOptionTransactionCostReqTBean qryTransactionCostReq = new QueryOptionTransactionCostReqTBean();
            qryTransactionCostReq.setAccountId(this.accountId);
            qryTransactionCostReq.setAccountNo2(this.accountNo2);
            qryTransactionCostReq.setClientCode(this.clientCode);
            qryTransactionCostReq.setSerialNo(this.nextSequence() + "");
            qryTransactionCostReq.setExchangeNo(exchangeNo_noCurr);
            qryTransactionCostReq.setContractEname(contractEname_noCurr);
            // The option price and the contract code are sent empty, so the query is keyed only by
            // exchange and contract name.
            qryTransactionCostReq.setOptionPrice("");
            qryTransactionCostReq.setContractCode("");

            qryTransactionCostReq.setShFlag(shflag);
            // The trade return number is kept under this request's key only for flagged, non-empty
            // searches, so the response can be matched back to it. tradeReturnNumbers must be
            // initialised.
            if (isTradeReturnSerach && tradeReturnNumber != null
                    && !"".equals(tradeReturnNumber)) {
                tradeReturnNumbers.put(qryTransactionCostReq.getRequestKey(),
                        tradeReturnNumber);
            }

            AppLogger.enqueueLog(
                    "Trade",
                    "Other",
                    StringBuilderHelper.writeParcelable(this.requestSender, qryTransactionCostReq,
                            "查询期权合约交易成本:").append(
                            qryTransactionCostReq.getHedgeFlag()).append("|")
                            .append(qryTransactionCostReq.getContractCode())
                            .toString());
        }
    }
}
