package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.market.option.QuoteCache;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.request.FixOrderReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixQueryBankAccountResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class TradeSessionHandler {
    public static String accountId = "";
    public static String accountNo2 = "";
    public static int lastErrorCode = -1;
    private Timer reconnectTimer, heartbeatTimer;
    private String accountNo, clientCode, contractCode, exchangeNo, exchangeCode;
    private HashMap<String, Parcelable> parcelsByKey;
    Context context;
    PositionPushTask refreshTask;
    public static boolean enabled;


    public TradingSocket requestSender = null;
    public RequestThread requestThread = null;
    public boolean autoReconnect = true;
    public ArrayList<Parcelable> bankAccountList;
    private HashMap<String, ArrayList<Parcelable>> bufferedParcels;
    private HashMap<String, Integer> pendingCounts;
    public static ArrayList<Parcelable> pendingParcels;
    private ArrayList<FixTraderResBean> traderList;

    public class RequestThread extends Thread {
        public boolean running = false;
        public Intent intent = null;

        public RequestThread(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            // A Looper is prepared so that code run from onTradeRequest can create Handlers on
            // this thread.
            Looper.prepare();
            // running is true only while onTradeRequest executes.
            running = true;
            onTradeRequest(intent);
            running = false;
        }
    }

    public HashMap<String, String> buildCurrencyMap(ArrayList<Parcelable> list) {
        HashMap<String, String> map = new HashMap<String, String>();
        ArrayList<String> earnNo = new ArrayList<String>();
        // The loop starts at index 1, so the first entry is never read. An empty or one-element
        // list yields an empty map.
        for (int i = 1; i < list.size(); ++i) {
            FixMoneyResBean tempBean = (FixMoneyResBean) list.get(i);
            map.put(tempBean.getCurrencyNo(), tempBean.getCurrencyName());
            earnNo.add(tempBean.getCurrencyNo());
        }
        for (String key : earnNo) {
            if (!TradeDataManager.contractKeyList.contains(key)) {
                TradeDataManager.contractKeyList.add(key);
            }
        }
        return map;
    }

    public ArrayList<FixTraderResBean> getTraders() {
        return traderList;
    }

    public void cancelTimers() {
        // A cancelled Timer cannot be rescheduled, so a new one must be created before reuse.
        if (reconnectTimer != null) reconnectTimer.cancel();
        if (heartbeatTimer != null) heartbeatTimer.cancel();
    }

    // A header frame ("N", or "Y" with a record count) precedes the records of one query;
    // the records are buffered under their key until the announced count is reached.
    private boolean handleBankAccountResult(Parcelable parcelable) {
        if (!(parcelable instanceof FixQueryBankAccountResBean)) {
            return false;
        }
        FixQueryBankAccountResBean bean = (FixQueryBankAccountResBean) parcelable;
        String result = bean.getResult();
        int recordNum;
        boolean isHeader;
        // "N" is always a header. "Y" is a header only when it carries a record count; a "Y" frame
        // with an empty count falls through and is treated as a record.
        if (result != null && ("N".equalsIgnoreCase(result.trim())
                || "Y".equalsIgnoreCase(result.trim()) && !bean.getRecordNum().equals(""))) {
            if (!result.trim().equalsIgnoreCase("Y")) {
                AppLogger.enqueueLog("Trade", "Other", "查询客户银行返回空帧: Result=" + result
                        + "  ErrorCode=" + bean.getErrorCode() + "  ErrorText=" + bean.getErrorText());
                return true;
            }
            if (!"".equals(bean.getRecordNum())) {
                // A count that is not numeric throws NumberFormatException out of this method.
                recordNum = Integer.parseInt(bean.getRecordNum());
            } else {
                recordNum = 0;
            }
            isHeader = true;
        } else {
            isHeader = false;
            recordNum = 0;
        }

        String key = bean.getAccountKey();
        if (isHeader) {
            // A "Y" header with a count of zero or less is consumed here and starts no buffering.
            if (recordNum <= 0) {
                AppLogger.enqueueLog("Trade", "Other", "查询客户银行返回空帧: Result=" + bean.getResult() + "  recordNum = " + recordNum);
                return true;
            }
            AppUtils.putEmptyList(this.bufferedParcels, key);
            this.pendingCounts.put(key, recordNum);
            return false;
        }
        // A record is kept only while a header for its account key is pending. Records for any
        // other key are dropped and the method returns false.
        if (this.pendingCounts.containsKey(key) && this.bufferedParcels.containsKey(key)) {
            int remaining = this.pendingCounts.get(key) - 1;
            ArrayList<Parcelable> list = this.bufferedParcels.get(key);
            list.add(parcelable);
            this.bufferedParcels.remove(key);
            this.bufferedParcels.put(key, list);
            // With a header count of 3, the third record brings the count to 0. The three buffered
            // records then become bankAccountList, and true is returned.
            if (remaining <= 0) {
                this.bankAccountList = new ArrayList<Parcelable>(this.bufferedParcels.get(key));
                this.bufferedParcels.remove(key);
                return true;
            }

            this.pendingCounts.remove(key);
            this.pendingCounts.put(key, remaining);
        }

        return false;
    }

    private void sendOrderRequest(String contractNo, String orderNo) throws IOException {
        FixOrderReqTBean request = new FixOrderReqTBean();
        request.setAccountId(accountId);
        request.setSecondAccountNo(accountNo2);
        // The same account number fills both the account and fund-account fields.
        request.setAccountNo(this.accountNo);
        request.setFundAccountNo(this.accountNo);
        request.setContractNo(contractNo);
        request.setHedgeFlag("1");
        request.setClientCode(this.clientCode);
        request.setOrderNo(orderNo);
        // The sender is read once into a local so that a concurrent closeConnection nulling the
        // field cannot cause a null dereference. With no sender, the request is dropped.
        TradingSocket sender = this.requestSender;
        if (sender != null) {
            sender.enqueue(request);
        }
    }

    private void requestClearPosition(FixPositionResBean bean) {
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            exchangeNo = bean.getExchangeNo();
            bundle.putString("exchangeNo", exchangeNo);
            contractCode = bean.getContractCode();
            bundle.putString("contract", contractCode);
            exchangeCode = getTradingCodeValue(exchangeNo);
            bundle.putString("shflag", bean.getHedgeFlag());
            String bidask;
            // A close order goes in the opposite direction to the position. A position with
            // bid/ask "1" is closed with "3"; any other value is closed with "1".
            if ("1".equals(bean.getBidAsk())) {
                bidask = "3";
            } else {
                bidask = "1";
            }
            bundle.putString("bidask", bidask);
            String matchKey = TradeDataManager.convertContractName(bean.getContractCode(), bean.getExchangeNo());
            // The contract key must contain a comma. Otherwise indexing the split throws, the
            // outer catch takes it, and no order is sent.
            String[] findKey = TradeDataManager.findContractKey(bean.getExchangeNo(), matchKey).split(",");
            String marketId = findKey[0];
            String contractId = findKey[1];
            String serial = null;
            String findKey2;

            if (AppConstants.superContractMap.containsKey(bean.getContractCode())) {
                if (AppConstants.superPriceEnabled) {
                    String optionPriceInfo = AppConstants.superContractMap.get(bean.getContractCode());
                    // A superContractMap value is read as "price,callOrPut", and both parts must
                    // parse as integers.
                    int optionPrice = Integer.valueOf(optionPriceInfo.split(",")[0]);
                    int callOrPut = Integer.valueOf(optionPriceInfo.split(",")[1]);
                    serial = TradeUtils.formatOptionName(optionPrice, callOrPut);
                    findKey2 = optionPriceInfo;
                } else {
                    findKey2 = bean.getContractCode();
                }
            } else {
                findKey2 = marketId + "," + contractId;
            }
            // When super pricing produced a serial, the quote is looked up by that serial;
            // otherwise findKey2 is used.
            QuoteBean quoteBean = AppConstants.superPriceEnabled && serial != null
                    ? QuoteCache.getQuoteByKey(serial)
                    : QuoteCache.getQuoteByKey(findKey2);
            if (quoteBean == null) {
                showMessage(context.getString(R.string.contract) + bean.getContractCode() + context.getString(R.string.donotGetMarket_cannotEntrust), 2000);
                return;
            }
            // If the market or contract id does not parse, the status check is skipped and
            // ordering continues.
            try {
                if (TradeUtils.getTradeStatus(Integer.valueOf(marketId), Integer.valueOf(contractId)) != 0) {
                    showMessage(context.getString(R.string.contract) + bean.getContractCode() + AppInitializer.getContext().getResources().getString(R.string.tradeUnAble2), 2000);
                    return;
                }
            } catch (Exception e) {
            }
            int defaut = ServerIpSelector.appPrefs.getInt("clearPositionsDefaultPriceType", 1);
            // This account type always uses price type 1 and adds the OTC fields, whatever the
            // saved default is.
            if (TradeUtils.isAccount601()) {
                String strRollMode = "";
                String cashExchangeCode = "";
                if (TradeUtils.isPfTradeExtensionEnabled()) {
                    strRollMode = "1";
                } else strRollMode = "0";
                if (TradeUtils.isTradeOrderAccountEnabled()) {
                    cashExchangeCode = "0";
                } else cashExchangeCode = "1";
                int iSetPoint = 0;
                try {
                    SetInfoBreedJson setInfoBreedJson = SetInfoManager.getInstance().getBreedJsonByContract(Integer.valueOf(marketId), Integer.valueOf(contractId));
                    if (setInfoBreedJson != null) {
                        iSetPoint = setInfoBreedJson.otcDefaultPoint;
                    }
                } catch (Exception ex) {
                    iSetPoint = 0;
                }

                bundle.putString("cancelType", "0");
                bundle.putString("origOrderNo", bean.getTradeDate());
                bundle.putString("priceCond", "1");
                bundle.putString("cashExchangeCode", cashExchangeCode);
                bundle.putString("toleratepoint", iSetPoint + "");
                bundle.putString("rollMode", strRollMode);
                bundle.putBoolean("isBankOTCOrder", true);
                defaut = 1;
            }
            float price;
            // Price type 1 crosses the spread: a buy "1" takes the ask and a sell takes the bid.
            // Any type other than 1, 3 or 4 sends a price of 0.
            switch (defaut) {
                case 1:
                    if ("1".equals(bidask)) {
                        price = quoteBean.getAskPrice();
                    } else {
                        price = quoteBean.getBidPrice();
                    }
                    break;
                case 4:
                    // When market orders are unsupported, the best opposite price is used as a
                    // fallback. The replace key can switch the type to 1 or 3; any other key value
                    // leaves the type at 4 with that price.
                    if (MarketOrderSupportCache.isMarketValueUnSupported("" + marketId, contractCode)) {
                        if ("1".equals(bidask)) {
                            price = quoteBean.getAskPrice();
                        } else {
                            price = quoteBean.getBidPrice();
                        }
                        int replaceKey;
                        if (TradeUtils.isSpecialMarket()) {
                            replaceKey = ServerIpSelector.appPrefs.getInt("hsiMarketValueReplaceKey", 1);
                            switch (replaceKey) {
                                case 1:
                                    defaut = 1;
                                    break;
                                case 3:
                                    price = mapClearPrice(bean.getContractCode(), marketId, contractId, bidask, quoteBean);
                                    defaut = 3;
                                    break;
                            }
                        } else {
                            replaceKey = ServerIpSelector.appPrefs.getInt("insideMarketReplaceKey", 1);
                            switch (replaceKey) {
                                case 1:
                                    defaut = 1;
                                    break;
                                case 3:
                                    price = mapClearPrice(bean.getContractCode(), marketId, contractId, bidask, quoteBean);
                                    defaut = 3;
                                    break;
                            }
                        }
                    } else {
                        // When market orders are supported, the limit-up or limit-down price is
                        // used so the order can fill.
                        if ("1".equals(bidask)) {
                            price = quoteBean.getLimitUpPrice();
                        } else {
                            price = quoteBean.getLimitDownPrice();
                        }
                    }
                    break;
                case 3:
                    if ("1".equals(bidask)) {
                        quoteBean.getAskPrice();
                        price = mapClearPrice(bean.getContractCode(), marketId, contractId, bidask, quoteBean);
                        // A buy is capped at limit-up only when limit-up is non-zero. A sell is
                        // always raised to limit-down.
                        if (quoteBean.getLimitUpPrice() != 0.0F && price > quoteBean.getLimitUpPrice()) {
                            price = quoteBean.getLimitUpPrice();
                        }
                    } else {
                        quoteBean.getBidPrice();
                        price = mapClearPrice(bean.getContractCode(), marketId, contractId, bidask, quoteBean);
                        if (price < quoteBean.getLimitDownPrice()) {
                            price = quoteBean.getLimitDownPrice();
                        }
                    }
                    break;
                default:
                    price = 0.0F;
                    break;
            }

            bundle.putString("orderpricetype", defaut + "");
            bundle.putString("orderprice", price + "");
            bundle.putString("mOrderType", "");
            // For these markets the position is split into two orders that share one intent and
            // bundle. Each putExtras call overwrites the previous ordervol and eoflag. With open 5
            // and closed 2, this sends 2 with eoflag "2", then "3.0" with eoflag "1".
            if (TradeUtils.isStopOrder(Integer.parseInt(marketId)) && !"".equals(bean.getClosedQty())) {
                // The (int) cast truncates fractional quantities before they are compared.
                float totalQty = (int) Float.parseFloat(bean.getOpenQty());
                float closedQty = (int) Float.parseFloat(bean.getClosedQty());
                if (closedQty != 0.0F) {
                    bundle.putString("eoflag", "2");
                    bundle.putString("ordervol", bean.getClosedQty() + "");
                    intent.putExtras(bundle);
                    submitOrder(intent);
                }
                if (totalQty > closedQty) {
                    bundle.putString("eoflag", "1");
                    bundle.putString("ordervol", (totalQty - closedQty) + "");
                    intent.putExtras(bundle);
                    submitOrder(intent);
                }
            } else {
                // On special markets only the free quantity is closed. A free quantity of "0"
                // sends nothing.
                if (TradeUtils.isSpecialMarket()) {
                    if ("0".equals(bean.getOpenFreeQty()))
                        return;
                    bundle.putString("ordervol", bean.getOpenFreeQty() + "");
                } else {
                    bundle.putString("ordervol", bean.getOpenQty());
                }
                bundle.putString("eoflag", "1");
                intent.putExtras(bundle);
                submitOrder(intent);
            }
        } catch (Exception ex) {

        }
    }

    public synchronized void closeConnection(String cause) {
        AppLogger.enqueueLog("Trade", "Connect", "Futures Close socket:" + cause);
        // The cause is recorded before teardown so that listeners see why the connection closed.
        TradeConnectStatus.connectState = cause;
        cancelTimeoutTimer();
        if (requestThread != null) {
            requestThread.interrupt();
            requestThread.running = false;
            requestThread = null;
        }
        if (refreshTask != null) refreshTask.cancel();
        cancelTimers();
        if (requestSender != null) {
            try {
                requestSender.closeSocket();
            } catch (IOException e) {
                e.printStackTrace();
            }
            requestSender.close();
            requestSender = null;
        } else {
            sendBroadcastResponse(TradeConnectStatus.connectState, "");
        }
    }
}
