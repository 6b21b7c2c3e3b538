package app.trade.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.util.StringHelper;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.request.FixMaxOrderVolReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderDelReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixPositionDetailReqTBean;
import com.dorrazo.advanced.communication.trade.request.GetFileReqTBean;
import com.dorrazo.advanced.communication.trade.request.InquiryPriceReqTBean;
import com.dorrazo.advanced.communication.trade.request.QueryContractDepositReqTBean;
import com.dorrazo.advanced.communication.trade.request.SettlementNoticeReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.SearchCoveredNumberResTBean;
import com.dorrazo.advanced.communication.trade.struct.FixOrdersResBox;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * Trade session handler. The members here build the outgoing requests (cancel, order query,
 * position detail, file fetch, price inquiry, deposit, settlement and max-volume queries),
 * collect covered-number results and merge duplicate position rows.
 */
public class TradeSessionHandler {
    private boolean isStarted;
    private static boolean initialized;

    private String lastMessage;
    private HashMap<String, Integer> pendingCounts;
    private ArrayList<String> cancelledOrderNos;
    private ArrayList<Parcelable> balances;
    private ArrayList<Parcelable> finishedListA;
    private ArrayList<Parcelable> collectedPositions;
    private HashMap<String, ArrayList<Parcelable>> hkexGroups;
    public boolean autoReconnect =true;
    private FixMaxOrderVolResBean maxOrderVol;
    private String exchangeNo;
    private String contractCode;
    private String exchangeCode;
    public static ArrayList<Parcelable> pendingParcels;
    private HashMap<String, Parcelable> parcelsByKey;
    public static int lastErrorCode = -1;
    public static boolean floatPnlFlag;
    public static boolean enabled;

    private HashMap<String, Parcelable> queuedParcelsByKey;

    public static String accountId = "";
    public static String accountNo2 = "";
    public TradingSocket requestSender = null;
    public RequestThread requestThread = null;
    private String accountNo;
    private String clientCode;
    private HashMap<String, String> tradeReturnNumbers;
    public Map<String, FixOrderInsertReqTBean> changePriceOrders;
    private String cancelPosition;
    /**
     * Looper.prepare lets code reached from onTradeRequest create handlers on this thread. running
     * is true only while onTradeRequest executes; if it throws, running stays true.
     */
    public class RequestThread extends Thread {
        public boolean running = false;
        public Intent intent = null;

        public RequestThread(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            Looper.prepare();
            this.running = true;
            TradeSessionHandler.this.onTradeRequest(this.intent);
            // Not reached when onTradeRequest throws.
            this.running = false;
        }
    }

    /**
     * Does nothing when requestSender is null. Otherwise every cancel takes a fresh sequence
     * number, and the request id is recorded before the bean is queued.
     */
    private void sendCancelOrder(Intent intent) throws IOException {
        if (this.requestSender != null) {
            FixOrderDelReqTBean bean = new FixOrderDelReqTBean();
            bean.setAccountId(accountId);
            bean.setTradeCode(accountNo2);
            bean.setClientCode(this.clientCode);
            bean.setExchangeNo(intent.getStringExtra("exchangeNo"));
            bean.setContractCode(intent.getStringExtra("contract"));
            bean.setContractId(intent.getStringExtra("contract"));
            bean.setBuySellFlag(intent.getStringExtra("shflag"));
            bean.setBidAsk(intent.getStringExtra("bidask"));
            bean.setOpenCloseFlag(intent.getStringExtra("eoflag"));
            bean.setOrderNo(intent.getStringExtra("orderno"));
            bean.setOrderVol(intent.getStringExtra("ordervol"));
            bean.setOrderPrice(intent.getStringExtra("orderprice"));
            bean.setOrderType(intent.getStringExtra("ordertype"));
            bean.setSysOrderNo(intent.getStringExtra("sysorderno"));
            bean.setCancelQty(intent.getStringExtra("cancelqty"));
            bean.setExchangeCode(this.exchangeCode);
            bean.setSzOrderTradeNo(intent.getStringExtra("szOrderTradeNo"));
            bean.setSequence(Integer.toString(nextSequence()));
            bean.setServerFlag(intent.getStringExtra("serverFlag"));
            // A price change is a cancel plus a replacement order. The replacement is only
            // prepared here, keyed by the original order number, so a second change on the same
            // number replaces the earlier one.
            if (intent.getBooleanExtra("isChangePrice", false)) {
                FixOrderInsertReqTBean insertTBean = new FixOrderInsertReqTBean();
                insertTBean.setExchangeNo(intent.getStringExtra("exchangeNo"));
                insertTBean.setContract(intent.getStringExtra("contract"));
                insertTBean.setContractCode(intent.getStringExtra("contract"));
                insertTBean.setBuySellFlag(intent.getStringExtra("shflag"));
                insertTBean.setBidAsk(intent.getStringExtra("bidask"));
                insertTBean.setOpenCloseFlag(intent.getStringExtra("eoflag"));
                insertTBean.setOrderVol(intent.getStringExtra("changePriceVol"));
                insertTBean.setOrderType(intent.getStringExtra("ordertype"));
                insertTBean.setOrderPrice(intent.getStringExtra("changePrice"));
                insertTBean.setSysOrderNo(intent.getStringExtra("sysorderno"));
                insertTBean.setCondiOverType(intent.getIntExtra("condiOverType", 0));
                // A bank OTC change below sets the price condition again from priceCond, so this
                // "1" survives only for orders that are not bank OTC.
                if (TradeUtils.isSpecialMarket() && intent.getBooleanExtra("changePriceType", false)) {
                    insertTBean.setPriceCondition("1");
                }
                if (intent.getBooleanExtra("isBankOTCOrder", false)) {
                    insertTBean.setBankOtcOrder(true);
                    insertTBean.setStopLossPrice(intent.getStringExtra("stopLossPrice"));
                    insertTBean.setStopProfitPrice(intent.getStringExtra("stopProfitPrice"));
                    insertTBean.setOrderPrice(intent.getStringExtra("changePrice"));
                    insertTBean.setSpdOrderType(intent.getStringExtra("spdOrderType"));
                    insertTBean.setSpdOrderPriceA(intent.getStringExtra("spdOrderPriceA"));
                    insertTBean.setSpdOrderPriceB(intent.getStringExtra("spdOrderPriceB"));
                    insertTBean.setCancelType(intent.getStringExtra("cancelType"));
                    insertTBean.setPriceCondition(intent.getStringExtra("priceCond"));
                    insertTBean.setOrigOrderNo(intent.getStringExtra("origOrderNo"));
                    insertTBean.setValidDate(intent.getStringExtra("valideDate"));
                    insertTBean.setCashExchangeCode(intent.getStringExtra("cashExchangeCode"));
                }
                this.changePriceOrders.put(intent.getStringExtra("orderno"), insertTBean);
            }
            if (intent.getBooleanExtra("pufaDrawline", false)) {
                // Only the key matters here; the order number is stored with a null value.
                TradeDataManager.stockConditionMap.put(bean.getOrderNo(), null);
            }
            AppLogger.enqueueLog("Trade", "Order", StringHelper.newStringBuilder("撤单请求\n合约代码:").append(bean.getContractCode()).append("   交易所代码:").append(bean.getExchangeCode()).append("\n委托价格:").append(bean.getEntrustPrice()).append("   开平标识:").append(bean.getOpenCloseFlag()).append("\n撤单数量:").append(bean.getCancelQty()).append("   请求唯一标识:").append(bean.getRequestId()).append("\n委托单号:").append(bean.getOrderNo()).append("   下单席位号:").append(bean.getSeatNo()).append("\n交易编码:").append(bean.getTradeCode()).append("  系统委托号:").append(bean.getSysOrderNo()).toString());
            // The exercise-done entry is dropped as soon as the cancel is built, whether or not
            // the server later accepts it.
            TradeCache.getExerciseDoneMap().remove(bean.getSysOrderNo());
            this.parcelsByKey.put(bean.getRequestId(), bean);
            this.requestSender.enqueue(bean);
        }
    }

    private void sendOrderQuery(Intent intent) throws IOException {
        int fromWhere = intent.getIntExtra("fromWhere", 0);
        // Sources 2, 3, 4 and 6, or an explicit isRequestData flag, go to the server. Every other
        // caller is answered from the local pending-order cache without any network request.
        if (fromWhere == 2 || fromWhere == 3 || fromWhere == 4 || fromWhere == 6 || intent.getBooleanExtra("isRequestData", false)) {
            FixOrderReqTBean bean = new FixOrderReqTBean();
            bean.setAccountId(accountId);
            bean.setTradeCode(accountNo2);
            bean.setClientCode(this.clientCode);
            bean.setAccountNo(this.accountNo);
            bean.setFundAccount(this.accountNo);
            bean.setRequestType("1");
            bean.setCancelPosition(this.cancelPosition);
            // In login mode "1", an empty cancelPosition means the query starts from the
            // beginning, so the local list is emptied first.
            if ("1".equals(TraderManager.loginBean.getLoginMode()) && "".equals(this.cancelPosition)) {
                TradeDataManager.orderList.clear();
            }
            bean.setSequence(StringHelper.newStringBuilder("").append(nextSequence()).toString());
            this.requestSender.enqueue(bean);
            FixLoginResBean loginBean = TraderManager.loginBean;
            // In login mode "1" this log is rate limited through allowAction(0); otherwise it is
            // always written.
            if (loginBean == null || !"1".equals(loginBean.getLoginMode())) {
                AppLogger.enqueueLog("Trade", "Other", StringHelper.newStringBuilder("发送委托单查询请求,定位串=").append(this.cancelPosition).append(",唯一标识：").append(bean.getRequestId()).toString());
            } else if (AppLogger.RateLimiter.allowAction(0)) {
                AppLogger.enqueueLog("Trade", "Other", StringHelper.newStringBuilder("发送委托单查询请求,定位串=").append(this.cancelPosition).append(",唯一标识：").append(bean.getRequestId()).toString());
            }
            return;
        }
        TradeCache.getPendingOrderList();
        // The clone lets later changes to the cache leave orderList alone, but the list holds the
        // same beans.
        TradeDataManager.orderList = (ArrayList) TradeCache.getPendingOrderList().clone();
        postListEvent(4, AppConstants.ORDER_LIST_EVENT, null, 0);
        ArrayList<FixOrderResBean> resBeans = new ArrayList();
        Iterator it = TradeDataManager.orderList.iterator();
        while (it.hasNext()) {
            // Every cached element must be a FixOrderResBean, or this cast throws.
            resBeans.add((FixOrderResBean) ((Parcelable) it.next()));
        }
        sendReturnMsg(TRADE_RETURN_MSG.ORDERS, new FixOrdersResBox(resBeans));
    }

    private void sendPositionDetailQuery() {
        if (this.requestSender != null) {
            FixPositionDetailReqTBean bean = new FixPositionDetailReqTBean();
            bean.setUserName(accountId);
            bean.setPassWord(accountNo2);
            bean.setExchangeNo("0");
            bean.setMacAddress(this.clientCode);
            bean.setAccountId(this.accountNo);
            // Unlike the other senders, a send failure here is only printed and never reaches the
            // caller.
            bean.setSessionType("" + nextSequence());
            try {
                this.requestSender.enqueue(bean);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendGetFileRequest(Intent intent) throws IOException {
        // A null intent or sender makes this a no-op; no sequence number is taken.
        if (this.requestSender != null && intent != null) {
            String fileType = intent.getStringExtra("fileType");
            String version = intent.getStringExtra("version");
            GetFileReqTBean bean = new GetFileReqTBean();
            bean.setToken(Integer.toString(nextSequence()));
            bean.setUserName(accountId);
            bean.setPassword(accountNo2);
            bean.setFileName(fileType);
            bean.setFileKey(version);
            this.requestSender.enqueue(bean);
        }
    }

    private void sendInquiryPrice(Intent intent) throws IOException {
        InquiryPriceReqTBean bean = new InquiryPriceReqTBean();
        bean.setClientCode(accountId);
        bean.setAccountCode(accountNo2);
        // The sequence number is consumed and the request logged even when requestSender is null
        // and nothing is sent.
        bean.setRemark("" + nextSequence());
        bean.setContractCode(this.exchangeCode);
        bean.setPrice(intent.getStringExtra("exchangeNo"));
        bean.setQuantity(intent.getStringExtra("contractID"));
        if (this.requestSender != null) {
            this.requestSender.enqueue(bean);
        }
        AppLogger.enqueueLog("Trade", "OptionOrder", StringHelper.newStringBuilder("发送询价请求,唯一标识：").append(bean.getRemark()).append(",exchangeNo:").append(bean.getPrice()).append(",contractID:").append(bean.getQuantity()).toString());
    }

   // Cancels every open/close order that is still in a cancellable state.
   private void cancelPendingOrders(){
     try{
         for(String key : TradeCache.getOrderByNo().keySet()){
                    FixOrderResBean orderResBean = (FixOrderResBean) TradeCache.getOrderByNo().get(key);
                    // Only offset flags "1" and "2" with a trimmed status of 1, 2, 3, 4, 6 or 14
                    // are cancelled. A null status throws, and the catch below then ends the whole
                    // loop.
                    if (("1".equals(orderResBean.getOffsetFlag()) || "2".equals(orderResBean.getOffsetFlag())) && ((orderResBean.getOrderStatus().trim().equals("1") || orderResBean.getOrderStatus().trim().equals("2") || orderResBean.getOrderStatus().trim().equals("3") || orderResBean.getOrderStatus().trim().equals("4") || orderResBean.getOrderStatus().trim().equals("6") || orderResBean.getOrderStatus().trim().equals("14")))) {
                        Intent cancelOrderIntent = new Intent();
                        Bundle cancelOrder = new Bundle();
                        cancelOrder.putString("shflag", orderResBean.getContractType());
                        cancelOrder.putString("bidask", orderResBean.getBidAsk());
                        cancelOrder.putString("eoflag", orderResBean.getOffsetFlag());
                        cancelOrder.putString("orderno", orderResBean.getOrderNo());
                        cancelOrder.putString("ordervol", "" + orderResBean.getOrderVol());
                        cancelOrder.putString("ordertype", orderResBean.getOrderType());
                        cancelOrder.putString("orderprice", orderResBean.getOrderPrice());
                        cancelOrder.putString("sysorderno", orderResBean.getSysOrderNo());
                        // The cancel quantity is the full order volume.
                        cancelOrder.putString("cancelqty", ""+orderResBean.getOrderVol());
                        cancelOrder.putString("szOrderTradeNo", orderResBean.getExchangeId());
                        cancelOrder.putString("exchangeNo", orderResBean.getExNo());
                        cancelOrder.putString("contract", orderResBean.getContract());
                        cancelOrderIntent.putExtras(cancelOrder);
                        sendCancelOrder(cancelOrderIntent);
                        // The number is recorded only after sendCancelOrder returns. It is also
                        // recorded when requestSender is null and no cancel actually went out.
                        this.cancelledOrderNos.add(orderResBean.getOrderNo());
                    }
         }
     }catch (Exception e){}
   }

  private void queryContractDeposit(Intent intent) throws IOException {
     String exchangeNo_noCurr = intent.getStringExtra("exchangeNo_noCurr");
     String contractEname_noCurr=intent.getStringExtra("contractEname_noCurr");
     boolean isTradeReturnSerach=intent.getBooleanExtra("isTradeReturnSerach", false);
     AppLogger.enqueueLog("Trade", "Other", StringHelper.concatFourStr("查询合约保证金:",exchangeNo_noCurr,",",contractEname_noCurr));
     if(requestSender != null){
         QueryContractDepositReqTBean queryContractDepositReqTBean = new QueryContractDepositReqTBean();
         queryContractDepositReqTBean.setClientName(accountId);
         queryContractDepositReqTBean.setClientPassword(accountNo2);
         queryContractDepositReqTBean.setExchangeCode(clientCode);
         queryContractDepositReqTBean.setAndroidId(""+nextSequence());
         queryContractDepositReqTBean.setRequestId(intent.getStringExtra("shflag"));
         queryContractDepositReqTBean.setContractCode(exchangeNo_noCurr);
         queryContractDepositReqTBean.setHedgeFlag(contractEname_noCurr);
         String tradeReturnNumber = intent.getStringExtra("tradeReturnNumber");
         // The trade-return number is kept under this request's sequence value only for
         // trade-return searches with a non-empty number.
         if(isTradeReturnSerach&&tradeReturnNumber != null && !"".equals(tradeReturnNumber)){
             tradeReturnNumbers.put(queryContractDepositReqTBean.getAndroidId(),tradeReturnNumber);
         }
         // writeParcelable sends the request and returns the log prefix
         AppLogger.enqueueLog("Trade", "Other", StringHelper.writeParcelable(requestSender,queryContractDepositReqTBean, "查询合约保证金费/率请求:").append(queryContractDepositReqTBean.getHedgeFlag()).append("|").append(queryContractDepositReqTBean.getContractCode()).toString());
     }
  }

  private void sendSettlementNotice() throws IOException {
SettlementNoticeReqTBean bean = new SettlementNoticeReqTBean();
        bean.setUserName(accountId);
        bean.setPassword(accountNo2);
        bean.setReqIdentify(Integer.toString(nextSequence()));
        AppLogger.enqueueLog("Trade", "Other", "结算通知申请,流水号:" + bean.getReqIdentify());
        if(this.requestSender != null){
            // lastMessage and the floatPnlFlag reset change only when the request is actually
            // queued; the log line above is written either way.
            this.lastMessage = bean.getReqIdentify();
            this.requestSender.enqueue(bean);
            floatPnlFlag=false;
        }
  }

  // A header record announces how many rows follow; rows are collected per request until all arrived.
  private boolean collectCoveredNumber(Parcelable data){
   // Returns true when collection for a request is finished or there is nothing to collect, and
   // false while rows are still expected or the data is ignored.
   if(!(data instanceof SearchCoveredNumberResTBean)) {
        return false;
    }
    SearchCoveredNumberResTBean bean = (SearchCoveredNumberResTBean)data;
    boolean keepData = false;
    int recordNum =0;
    String result = bean.getResult();
    // A record with a null or empty result, or a null record count, is not a header and is handled
    // as a data row.
    if(result != null && !result.equals("") && bean.getRecordNum()!=null ){
        // Comparison is trimmed and case-insensitive. A non-numeric count makes parseInt throw out
        // of this method.
        if(result.trim().equalsIgnoreCase("Y")){
            keepData=true;
            if(!"".equals(bean.getRecordNum())){
              recordNum = Integer.parseInt(bean.getRecordNum());
            }
        }else{
            AppLogger.enqueueLog("Trade", "Other", StringHelper.joinToBuilder("No Stock Positions: Result=", result, "  ErrorCode=").append(bean.getErrorCode()).append("  ErrorText=").append(bean.getErrorText()).toString());
            return true;
        }
    }
    String reqIdentify = bean.getReqIdentify();
    if(keepData){
        // A "Y" header with a count of zero or less, including an empty count string, ends
        // collection at once.
        if(recordNum<=0) {
            AppLogger.enqueueLog("Trade", "Other", StringHelper.newStringBuilder("No Stock Positions: Result=").append(bean.getResult()).append("  recordNum = ").append(recordNum).toString());
            return true;
        }
        // A repeated header for the same reqIdentify restarts its countdown.
        StringHelper.putEmptyList(this.hkexGroups, reqIdentify);
        this.pendingCounts.put(reqIdentify,recordNum);
        return false;
    }else{
        // Rows whose reqIdentify was never announced by a header are ignored and return false.
        if(pendingCounts.containsKey(reqIdentify) && hkexGroups.containsKey(reqIdentify)){
               recordNum=pendingCounts.get(reqIdentify);
               recordNum-=1;
               // A row with an empty contract is still counted down but not kept. For example, a
               // header of 3 followed by rows with contracts A, empty and B yields 2, 1, 0 and
               // finishes with a two-row list.
               if(bean.getContract()!=null && !bean.getContract().equals("")){
                   ArrayList<Parcelable> data_r=hkexGroups.get(reqIdentify);
                   data_r.add(data);
                   hkexGroups.remove(reqIdentify);
                   hkexGroups.put(reqIdentify,data_r);
               }else {
                   AppLogger.enqueueLog("Trade", "Other", "持仓无效数据!");
               }
               if(recordNum<=0){
                   // The finished rows are copied out and the group dropped. The count entry is
                   // left in pendingCounts.
                   this.collectedPositions = new ArrayList<>(this.hkexGroups.get(reqIdentify));
                   this.hkexGroups.remove(reqIdentify);
                   return true;
               }
               pendingCounts.remove(reqIdentify);
               pendingCounts.put(reqIdentify, recordNum);
        }
    }
    return false;

  }

  private void queryMaxOrderVolume(Intent intent) throws IOException {
     if(this.requestSender != null){
       // Two requests are built that differ only in price, "1" and "3". Each takes its own
       // sequence number; the first goes out through writeParcelable, the second through enqueue.
       FixMaxOrderVolReqTBean bean = new FixMaxOrderVolReqTBean();
       bean.setAccountId(accountId);
       bean.setClientId(accountNo2);
       bean.setRequestTime(this.clientCode);
       bean.setSymbolCode(this.exchangeNo);
       bean.setPriceType(this.contractCode);
       String orderType = intent.getStringExtra("shflag");
       bean.setOrderType(orderType);
       bean.setDirection(this.exchangeCode);
       bean.setExchangeCode(intent.getStringExtra("orderprice"));
       bean.setPrice("1");
       bean.setSessionKey("" + nextSequence());
       AppLogger.enqueueLog("Trade", "Other", StringHelper.writeParcelable(this.requestSender,bean, "查询最大开仓手数请求:").append(bean.getPriceType()).append("|").append(bean.getSymbolCode()).append("|").append(bean.getDirection()).append("|").append(bean.getPrice()).append("|").append(bean.getExchangeCode()).toString());
       FixMaxOrderVolReqTBean bean1 = new FixMaxOrderVolReqTBean();
       bean1.setAccountId(accountId);
       bean1.setClientId(accountNo2);
       bean1.setRequestTime(this.clientCode);
       bean1.setSymbolCode(this.exchangeNo);
       bean1.setPriceType(this.contractCode);
       String orderType1 = intent.getStringExtra("shflag");
       bean1.setOrderType(orderType1);
       bean1.setDirection(this.exchangeCode);
       bean1.setExchangeCode(intent.getStringExtra("orderprice"));
       bean1.setPrice("3");
       bean1.setSessionKey("" + nextSequence());
       this.requestSender.enqueue(bean1);
       // A fresh result holder is created after both requests are queued and is tagged with the
       // current contract code.
       this.maxOrderVol = new FixMaxOrderVolResBean();
       this.maxOrderVol.setContract(this.contractCode);
       AppLogger.enqueueLog("Trade", "Other", "查询最大开仓手数请求:" + bean1.getPriceType() + "|" + bean1.getSymbolCode() + "|" + bean1.getDirection() + "|" + bean1.getPrice() + "|" + bean1.getExchangeCode());
     }
  }

  // Merges position rows sharing the same key into one row with summed quantities and weighted prices.
  private void mergePositions(){
      HashMap<String,ArrayList<FixPositionResBean>> temp=new HashMap<>();
      // Nothing happens on an empty list.
      if(this.finishedListA.size()>0){
          try {
              String key;
          for(int k=0;k<this.finishedListA.size();k++){
              FixPositionResBean bean = (FixPositionResBean)this.finishedListA.get(k);
              // Rows with equal summary keys are merged; a null key is a valid group of its own.
              key = bean.getSummaryKey();
              if(temp.containsKey(key)){
                  temp.get(key).add(bean);
              }else{
                  ArrayList<FixPositionResBean> list=new ArrayList<>();
                  list.add(bean);
                  temp.put(key,list);
              }
          }
          for(String tmpKey:temp.keySet()){
              ArrayList<FixPositionResBean> list=temp.get(tmpKey);
              if(list.size()>1){
                  int openQty=0;
                  int d_openQty=0;
                  int openFreeQty=0;
                  int d_openFreeQty=0;
                  float interestRate=0;
                  float openPrice=0;
                  float mtmPL=0;
                  float instrumentTotal=0;
                  for(FixPositionResBean bean:list){
                      // Quantities are parsed as floats and truncated toward zero per row, so
                      // "2.9" adds 2. A null or non-numeric field throws and the catch below ends
                      // the merge.
                      openQty+=(int) Float.parseFloat(bean.getOpenQty());
                      d_openQty+=(int) Float.parseFloat(bean.getTodayOpenQty());
                      openFreeQty+=(int) Float.parseFloat(bean.getOpenFreeQty());
                      d_openFreeQty+=(int) Float.parseFloat(bean.getTodayOpenFreeQty());
                      // Interest rate and open price are weighted by each row's truncated open
                      // quantity and divided by the total. For example, rows of 2 at 10.0 and 3 at
                      // 12.0 give (20 + 36) / 5 = 11.2.
                      interestRate+=Float.parseFloat(bean.getInterestRate())*(int) Float.parseFloat(bean.getOpenQty());
                      openPrice+=Float.parseFloat(bean.getOpenPrice())*(int) Float.parseFloat(bean.getOpenQty());
                      mtmPL+=Float.parseFloat(bean.getMtmPL());
                      instrumentTotal+=Float.parseFloat(bean.getInstrumentId());
                  }
                  float totalQty = openQty;
                  // The first row of the group is reused and overwritten in place, and the other
                  // rows are discarded.
                  FixPositionResBean bean1=list.get(0);
                  list.clear();
                  bean1.setOpenQty("" + openQty);
                  bean1.setOpenFreeQty("" + openFreeQty);
                  bean1.setTodayOpenQty("" + d_openQty);
                  bean1.setTodayOpenFreeQty(""+d_openFreeQty);
                  // With a total open quantity of 0, float division stores "NaN" or "Infinity"
                  // text.
                  bean1.setInterestRate("" + (interestRate/ totalQty));
                  bean1.setOpenAvgPrice("" + (openPrice/ totalQty));
                  bean1.setMtmPL("" + mtmPL);
                  bean1.setInstrumentId("" + instrumentTotal);
                  list.add(bean1);
                  temp.put(tmpKey,list);
              }
          }
          // A failure before this point leaves the list at its old length, though groups merged
          // earlier already hold changed first rows.
          this.finishedListA.clear();
              // Each group now holds exactly one row. The rebuilt list follows HashMap key order,
              // not the original row order.
              for(Iterator it = temp.keySet().iterator(); it.hasNext();this.finishedListA.add(temp.get(it.next()).get(0))) {}
          }catch (Exception e){
           e.printStackTrace();
          }
      }
  }
}
