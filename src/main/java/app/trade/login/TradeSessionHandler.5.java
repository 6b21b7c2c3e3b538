package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.constants.BankTransferConstants.TransferParams;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.trade.request.ConditionListReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixPushRegisterReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTradingCodeReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTransferReqTBean;
import com.dorrazo.advanced.communication.trade.request.SearchCoveredNumberReqTBean;
import com.dorrazo.advanced.communication.trade.request.TransferHKEXReqTBean;
import com.dorrazo.advanced.communication.trade.response.DeliveryQuoteResTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTradingCodeResBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.skylark.deepsupervise.UserApi;

/**
 * 交易通道请求处理器 — 管理交易 Socket 的连接状态、发送交易请求，
 * 并组装分批返回的委托、持仓等响应。
 */
public class TradeSessionHandler {

    private ArrayList<Parcelable> entrustBatch;
    private boolean idle;
    private String cancelPosition;
    private Handler mainHandler;
    private ArrayList<Parcelable> billBuffer;
    public ArrayList<String> requestIds;
    private String clientCode;
    public static ArrayList<Parcelable> pendingParcels;
    private Intent requestIntent;
    /**
     * Replaced on each connection attempt in state 0.
     */
    public TradingSocket requestSender = null;
    public RequestThread requestThread = null;
    /**
     * Cleared each time state 0 runs; state 2 retries only while it is true.
     */
    public boolean autoReconnect = true;

    /**
     * Static, so shared by all instances; every request sends accountId as trade account and
     * accountNo2 as fund account.
     */
    public static String accountId = "";
    public static String accountNo2 = "";
    private static boolean initialized;

    public static boolean isStarted;

    private ArrayList<Parcelable> finishedListA;
    private ArrayList<Parcelable> arbitragePositionList; // 套利持仓列表
    private ArrayList<Parcelable> deliveryQuoteList; // 交收行情列表

    /** 持仓分批缓冲区 — 请求标识 → 已接收的持仓列表 */
    private HashMap<String, ArrayList<Parcelable>> followDepositBuckets;
    /** 请求标识 → 剩余待接收条数 */
    private HashMap<String, Integer> pendingCounts;
    private HashMap<String, Parcelable> parcelCache;

    private HashMap<String, ArrayList<Parcelable>> derivativeQuoteGroups;

    PositionPushTask refreshTask;
    Context context;

    private HashMap<String, FixOrderResBean> orderCache;
    private HashMap<String, Parcelable> cancelledOrderCache;


    /**
     * Applies a batch of order pushes to orderCache and cancelledOrderCache and sets refreshTask
     * flags. Returns the orders with status 1, 2, 3, 4, 6 or 14 and a non-empty contract code.
     */
    private ArrayList<Parcelable> processOrders(ArrayList<Parcelable> receivedList) {
        boolean hasHoldingOrder;
        ArrayList<Parcelable> holdingOrderList = new ArrayList<>();
        String exchangeNo = "";
        int orderCount = 0;
        hasHoldingOrder = false;

        for (int i=0;i<receivedList.size();i++){
            FixOrderResBean newOrder = (FixOrderResBean) receivedList.get(i);

            if (newOrder.getExchangeNo()!=null)
                exchangeNo=newOrder.getExchangeNo();
            String status= newOrder.getOrderStatus();

            // An order counts as already handled only when both number and status match a stored
            // order; the same number with a new status is processed again.
            hasHoldingOrder = false;
            // 已收到过相同委托号及状态的委托不再处理
            for (FixOrderResBean order:(ArrayList<FixOrderResBean>) (ArrayList) TradeDataManager.receivedOrders){
                if (order.getOrderNo().equals(newOrder.getOrderNo())&&order.getOrderStatus().equals(status))
                    hasHoldingOrder = true;
            }
            if (!hasHoldingOrder){
                // Status must be non-null; it is compared with equals below.
                if (status.equals("0")) {
                    orderCache.remove(newOrder.getOrderNo());
                    // orderCount counts status 4 and 13 orders seen earlier in this batch, so
                    // after one of them no later order clears queryEnabled. Batch [4, 1] leaves it
                    // true; batch [1, 4] clears it, then sets it.
                    if (orderCount<=0)
                       refreshTask.queryEnabled=false;

                    // An order held in cancelledOrderCache moves to orderCache when it comes back
                    // with status 0, and sendEnabled is set.
                    if (cancelledOrderCache.containsKey(newOrder.getOrderNo())){
                        cancelledOrderCache.remove(newOrder.getOrderNo());
                        orderCache.put(newOrder.getOrderNo(), newOrder);
                        refreshTask.sendEnabled=true;
                    }
                }else if (status.equals("4") || status.equals("13")) {
                    orderCount++;
                    orderCache.remove(newOrder.getOrderNo());
                    orderCache.put(newOrder.getOrderNo(), newOrder);
                    cancelledOrderCache.remove(newOrder.getOrderNo());
                    refreshTask.queryEnabled=true;

                }else if (status.equals("1") || status.equals("2")) {
                    if (orderCount<=0)
                        refreshTask.queryEnabled=false;
                    orderCache.remove(newOrder.getOrderNo());
                    orderCache.put(newOrder.getOrderNo(), newOrder);
                    cancelledOrderCache.remove(newOrder.getOrderNo());
                    refreshTask.sendEnabled=true;

                }else if (status.equals("5") || status.equals("7")){
                    if ( orderCount<=0)
                        refreshTask.queryEnabled=false;

                    // Status 5 and 7 close the order. Each cache is checked on its own, so an
                    // order held in both is posted and updated once per cache.
                    if (orderCache.containsKey(newOrder.getOrderNo())==true){
                        postParcelEvent(16, AppConstants.orderUpdateTag, newOrder);
                        updateTradeInfo(newOrder);
                        orderCache.remove(newOrder.getOrderNo());
                    }

                    if (cancelledOrderCache.containsKey(newOrder.getOrderNo())==true){
                        postParcelEvent(16, AppConstants.orderUpdateTag, newOrder);
                        updateTradeInfo(newOrder);
                        cancelledOrderCache.remove(newOrder.getOrderNo());

                    }

                }else if (status.equals("3") || status.equals("6") || status.equals("14")){
                    if ( orderCount<=0)
                        refreshTask.queryEnabled=false;
                    orderCache.remove(newOrder.getOrderNo());
                    orderCache.put(newOrder.getOrderNo(), newOrder);
                    cancelledOrderCache.remove(newOrder.getOrderNo());
                    refreshTask.sendEnabled=true;

                }
                // 发起资金查询
                if (!"102".equals(AppConfig.tradeType)) {
                    // One money query is sent per new order, so a batch of three new orders sends
                    // three.
                    requestIntent.putExtra("request", 13);
                    requestIntent.putExtra("moneyRequest", true);
                    startLogin(requestIntent);
                }

                // Contract code must be non-null; orders with an empty code are logged and never
                // returned.
                if ((status.equals("1") || status.equals("2") || status.equals("3") || status.equals("4") || status.equals("6") || status.equals("14"))&&!newOrder.getContractCode().equals("")) {
                    holdingOrderList.add(newOrder);
                } else if("".equals(newOrder.getContractCode())){
                    AppLogger.enqueueLog("Trade","Other","委托单合约代码为空:"+newOrder.toString());
                }
                handleOrderPush(newOrder, newOrder.getOrderNo(), status);
            }
        }
        // Both halves reduce to one test: orderCache is empty and the last non-null exchange
        // number of the batch is non-empty. cancelPosition then takes that number. cancelPosition
        // must not be null here.
        if (orderCache.size()==0&&(cancelPosition.equals("")&&!exchangeNo.equals("")||(!cancelPosition.equals("")&&!exchangeNo.equals("")))){
            cancelPosition=exchangeNo;
        }
        return holdingOrderList;
    }

    /**
     * Drives the trade channel by AppConfig.connectStatus. States 3 and 5 send at once. States 1,
     * 6 and 7 reset to 0 and retry. State 4 resets, and retries only request 8. State 2 retries
     * only while autoReconnect is set. State 0 opens a connection.
     */
    public  void onTradeRequest( Intent request ) {
        int connectStatus = AppConfig.connectStatus;
        boolean isSuccess = false;
        switch( connectStatus ) {
            case 0: {
                // Entering state 0 always clears autoReconnect, so a retry from state 2 that fails
                // again lands in state 2 with the flag off and does not recurse a second time.
                autoReconnect = false;
                // Only requests 8 and 20 may open a new connection; any other request while
                // unconnected is dropped here.
                if( (request.getIntExtra("request", -1) != 8) && (request.getIntExtra("request", -1) != 20) ) {
                    int requestType = request.getIntExtra("request", -1);
                    // Request -1 (no request extra) and 13 (the money query sent after each order
                    // push) are dropped without a log line or toast.
                    if(requestType != -1 && requestType != 13) {
                        AppLogger.enqueueLog("Trade", "Connect", "交易通道网络未连接,收到交易请求, request = " + requestType);
                        TradeUtils.showMinMessage(0, context, "交易通道网络未连接", 2000, 0);
                    }
                    break;
                }
                AppConfig.unlockable = request.getBooleanExtra("unlockable", false);

                // With no requestThread the request is dropped and connectStatus stays 0.
                if( requestThread != null ) {
                    int request_type = request.getIntExtra("request", -1);
                    // 建立交易 SSL 连接
                    try {
                        requestSender = new TradingSocket( context, mainHandler);

                        AppLogger.enqueueLog("Trade", "TradeLogin","initFuturesSSLSocket调用自"+"statusChange:case ConstantsTrading.CONNECT.NO_CONNECT");
                        this.sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.START_TRADE_LOGIN_TIMER_TASK,null);

                        AppLogger.enqueueLog("Trade","TradeLogin","交易FuturesSSLsocket连接，phoneIP："  +  DeviceInfo2.getBlankLabel() );
                        QuoteConnectionMonitor.onNetworkStatusChanged(2, 4, null);

                        requestSender.connectTo( TransferParams.transferAccount, TransferParams.transferMode, TransferParams.transferState );
                        requestSender.connect(request_type);
                        ThreadPoolManager.getInstance().runLongTask(requestSender, "FuturesSSLSocketTask");

                        // Set before the recursive call below, so that call goes to state 3 and
                        // sends the request instead of reconnecting.
                        AppConfig.connectStatus = 3;
                        AppLogger.enqueueLog("Trade","TradeLogin","Create trade SSLsocket connection succeed!");
                        isSuccess = true;

                    }catch (Exception exceptionInfo) {
                        AppLogger.logException("Create trade SSLsocket connection error! 88 BrokenNet:", exceptionInfo, false);
                        // A failure whose message is "Socket is closed" changes nothing: no
                        // report, and connectStatus stays as it was.
                        if(!("Socket is closed").equals(exceptionInfo.getMessage()) && requestSender != null) {
                            if (AppConfig.reportSocketFail) {
                                QuoteConnectionMonitor.onNetworkStatusChanged(2, 0, null);
                                sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.SOCKET_FAIL, null);
                                // 记录该服务器地址的连接失败时间
                                ConcurrentHashMap<String, Map<String, Long>> connectTimeData = AppConstants.serverFailTimes;
                                if (connectTimeData != null) {
                                    if (connectTimeData.containsKey(AppConfig.currentServerGroup) && connectTimeData.get(AppConfig.currentServerGroup) != null) {
                                        // Failure times are kept per server group, keyed by
                                        // account and mode joined with "/". Account "A" and mode
                                        // "1" give key "A/1", which holds
                                        // System.currentTimeMillis() of the last failure.
                                        connectTimeData.get(AppConfig.currentServerGroup).put(TransferParams.transferAccount+"/"+TransferParams.transferMode, System.currentTimeMillis());
                                    } else {
                                        Map<String, Long> connectTime = new HashMap<>();
                                        connectTime.put(TransferParams.transferAccount+"/"+TransferParams.transferMode, System.currentTimeMillis());
                                        connectTimeData.put(AppConfig.currentServerGroup, connectTime);
                                    }
                                }
                            } else {
                                Bundle exception = new Bundle();
                                exception.putSerializable("response", exceptionInfo);
                                // Without reportSocketFail the exception itself goes to
                                // mainHandler as messageType 2.
                                exception.putInt("messageType", 2);
                                Message msg = mainHandler.obtainMessage();
                                msg.setData(exception);
                                mainHandler.sendMessage(msg);
                            }
                            // In state 2 the next request retries only if autoReconnect has been
                            // set true again.
                            AppConfig.connectStatus = 2;
                        }
                    }
                    if(isSuccess && requestSender != null) {
                        this.onTradeRequest(request);
                    }
                }
                break;
            }
            case 1: {
                AppConfig.connectStatus = 0;
                this.onTradeRequest(request);
                break;
            }
            case 2: {
                if(autoReconnect) {
                    AppConfig.connectStatus = 0;
                    this.onTradeRequest(request);
                }
                // 记录该服务器地址的连接失败时间
                ConcurrentHashMap<String, Map<String, Long>> connectTimeData = AppConstants.serverFailTimes;
                if (connectTimeData != null) {
                    if (connectTimeData.containsKey(AppConfig.currentServerGroup) && connectTimeData.get(AppConfig.currentServerGroup) != null) {
                        connectTimeData.get(AppConfig.currentServerGroup).put(TransferParams.transferAccount+"/"+TransferParams.transferMode, System.currentTimeMillis());
                    } else {
                        Map<String, Long> connectTime = new HashMap<>();
                        connectTime.put(TransferParams.transferAccount+"/"+TransferParams.transferMode, System.currentTimeMillis());
                        connectTimeData.put(AppConfig.currentServerGroup, connectTime);
                    }
                }
                break;
            }
            case 3: {
                sendTradeRequest(request);
                break;
            }
            case 4: {
                AppConfig.connectStatus = 0;
                // After state 4 only request 8 reconnects at once; other requests just leave
                // connectStatus at 0 for the next call.
                if( (request.getIntExtra("request", -1)) == 8 ) {
                    this.onTradeRequest(request);
                }
                break;
            }
            case 5: {
                sendTradeRequest(request);
                break;
            }
            case 6: {
                AppConfig.connectStatus = 0;
                this.onTradeRequest(request);
                break;
            }
            case 7: {
                AppConfig.connectStatus = 0;
                this.onTradeRequest(request);
                break;
            }
            default:
                break;
        }
    }

    private void registerPush(Intent request) throws IOException {
        // Without a requestSender the registration is dropped without a log line.
        if(requestSender != null){
            FixPushRegisterReqTBean msgRTBean=new FixPushRegisterReqTBean();
            msgRTBean.setTradeAccount(accountId);//交易帐号
            msgRTBean.setFundAccount(accountNo2);//资金帐号
            msgRTBean.setMachineCode(clientCode);//客户端机器码
            msgRTBean.setToken(request.getStringExtra("token"));//推送Token
            // Epoch milliseconds as a decimal string.
            msgRTBean.setTimestamp(""+System.currentTimeMillis());
            msgRTBean.setManufacturer(request.getStringExtra("manufacturer"));//手机推送生产商
            msgRTBean.setPhoneModel(DeviceInfo2.getModel());//手机型号
            msgRTBean.setRegisterFlag(request.getStringExtra("register"));//注册或者反注册
            msgRTBean.setDeviceId(DeviceInfo2.getAndroidId());
            requestSender.enqueue(msgRTBean);
            AppLogger.enqueueLog("Trade","Other","发送注册推送请求"+msgRTBean.serialize(requestSender.getEncryptType()));
        }
    }

    /**
     * Assembles a multi-packet position reply. Returns true when the reply is finished: an "N"
     * result, a header with zero records, or the last record. Returns false for a header that
     * opens a bucket, an unfinished record, or a bean of another type.
     */
    private boolean handlePositionResponse(Parcelable parcelable) {
        if ( !(parcelable instanceof FixPositionResBean) ) {
            return false;
        }
        FixPositionResBean positionBean = (FixPositionResBean) parcelable;
        String isSuccessPack = positionBean.getResult();
        boolean isMultiLeg = false;
        int positionCount = 0;
        // 首包携带结果标志和记录条数
        if( isSuccessPack != null && ("N".equalsIgnoreCase(isSuccessPack.trim())
                || ("Y".equalsIgnoreCase(isSuccessPack.trim()) && !positionBean.getRecordNum().equals("")) )){
            if(isSuccessPack.trim().equalsIgnoreCase("Y")){
                isMultiLeg = true;
                if ( !"".equals(positionBean.getRecordNum())) {
                    positionCount = Integer.parseInt(positionBean.getRecordNum());
                }
            }else{
                AppLogger.enqueueLog("Trade","Other","No Positions: Result="+ isSuccessPack + "  ErrorCode=" + positionBean.getErrorCode() + "  ErrorText=" + positionBean.getErrorText());
                return true;
            }
        }
        String identify = positionBean.getRequestIdentify();
        if(isMultiLeg){
            if( positionCount > 0 ){
                // This list is shared by all identifiers and restarted by each header.
                arbitragePositionList = new ArrayList<Parcelable>();
                followDepositBuckets.put(identify, new ArrayList<Parcelable>());
                pendingCounts.put(identify,positionCount);
            } else {
                AppLogger.enqueueLog("Trade","Other","No Stock Positions: Result=" + positionBean.getResult() + "  recordNum = " + positionCount);
                return true;
            }
            return false;
        }else{
            if(pendingCounts.containsKey(identify) && followDepositBuckets.containsKey(identify)){
                // Records with an empty contract code still count toward recordNum. For recordNum
                // "3" the count goes 3, 2, 1, and the third record returns true.
                int leftNum = pendingCounts.get(identify) - 1;
                String securityCode = positionBean.getContractCode();
                if ( securityCode != null && !securityCode.equals("") ) {
                    ArrayList<Parcelable> positionList = followDepositBuckets.get( identify );

                    // While FIX is logged in, codes containing "&" go to arbitragePositionList, so
                    // finishedListA holds only the other positions.
                    if (TradeUtils.isFixLoggedIn() && TradeUtils.containsAmpersand(securityCode)) {
                        arbitragePositionList.add(parcelable);
                    } else {
                        positionList.add(parcelable);
                    }

                    followDepositBuckets.remove(identify);
                    followDepositBuckets.put(identify,positionList);
                } else {
                    AppLogger.enqueueLog("Trade","Other","持仓无效数据!");
                }

                if(leftNum<=0){
                    finishedListA = new ArrayList<Parcelable>(followDepositBuckets.get(identify));
                    // The count entry stays in pendingCounts; removing the bucket is what makes
                    // later packets with this identifier be ignored.
                    followDepositBuckets.remove( identify );
                    return true;
                }else{
                    pendingCounts.remove(identify);
                    pendingCounts.put(identify,leftNum);
                }
            }
        }
        return false;
    }

    private void queryConditionList(Intent request) throws IOException {
        ConditionListReqTBean msgRTBean=new ConditionListReqTBean();
        msgRTBean.setTradeAccount(accountId);//交易帐号
        msgRTBean.setFundAccount(accountNo2);//资金帐号
        msgRTBean.setTradingFileCode(request.getStringExtra("tradingfilecode"));
        msgRTBean.setConditionType(request.getStringExtra("conditionType"));
        msgRTBean.setRequestIdentify(""+this.nextSequence());
        AppLogger.enqueueLog("Trade", "Condition","查询条件单明细Service请求,请求类型："+request.getStringExtra("conditionType"));
        // The bean is registered under its request identifier before sending, in optionRecordMap
        // for type code "2" and quoteBeanMap otherwise, so the reply can be matched to it.
        if("2".equals(msgRTBean.getTypeCode()))
            TradeDataManager.optionRecordMap.put(msgRTBean.getRequestIdentify(), msgRTBean);
        else
            TradeDataManager.quoteBeanMap.put(msgRTBean.getRequestIdentify(), msgRTBean);

        // This flag only marks the identifier in queryContractMap, with a null value.
        if(request.getBooleanExtra("lastConnectedTime", false))
            TradeDataManager.queryContractMap.put(msgRTBean.getRequestIdentify(), null);
        if(request.getBooleanExtra("delPCCondiKey", false))
            TradeDataManager.pcConditionDeleteMap.put(msgRTBean.getRequestIdentify(), msgRTBean);

        if(requestSender != null) requestSender.enqueue(msgRTBean);
    }

    /**
     * Runs asynchronously; DeviceInfoListener carries this handler, the connectable flag and the
     * original request.
     */
    private void startSystemInfoQuery(Intent request, boolean connectable) throws Error, Exception {
        UserApi.getInstance(context)
                .cffexit_staticGetSystemInfo(new DeviceInfoListener(this, connectable, request));
    }

    /**
     * Returns "" for a null or empty code, and for a code with no trading-code bean.
     */
    public static String getTradingCodeValue(String sCode) {
        if (sCode == null || sCode.equals("")) {
            return "";
        }
        FixTradingCodeResBean tBean = findTradingCodeBean(sCode);
        if (tBean == null) {
            return "";
        }
        return tBean.getTradingCode();
    }

    private void transferBankFunds(Intent request) throws IOException {
        if(requestSender != null){
            FixTransferReqTBean transferReqBean=new FixTransferReqTBean();
            transferReqBean.setSerialNo(""+nextSequence());
            transferReqBean.setTradeAccount(accountId);//交易帐号
            transferReqBean.setFundAccount(accountNo2);//资金帐号
            transferReqBean.setMachineCode(clientCode);//机器码
            transferReqBean.setTransferMoney(request.getStringExtra("transferMoney"));//转帐金额
            transferReqBean.setTransferFlag(request.getStringExtra("transferFlag"));//转帐类型
            transferReqBean.setBankCode(request.getStringExtra("bankCode"));//银行代码
            transferReqBean.setBankAccount(request.getStringExtra("bankAccount"));//银行账号
            transferReqBean.setBankPassword(request.getStringExtra("bankPassword"));//银行密码
            transferReqBean.setUserPassword(request.getStringExtra("userPassword"));//客户端密码
            transferReqBean.setAccountNo(accountNo2);//资金帐号
            transferReqBean.setCurrency(request.getStringExtra("currency"));
            if("3".equals(AppConfig.tradeType) && "05".equals(request.getStringExtra("transferFlag"))){
                transferReqBean.getSerialNo();
            }
            String requestIdentify = transferReqBean.getRequestKey();
            // Stored under its request key before sending, so the reply can be matched to this
            // transfer.
            MarketStatusCache.pendingRequests.put( requestIdentify, transferReqBean);
            AppLogger.enqueueLog("Trade","Other","银期转账请求:"+transferReqBean.describe());
            requestSender.enqueue(transferReqBean);
        }
    }

    /**
     * Same header and record protocol as handlePositionResponse, without a contract-code check;
     * the finished list goes to deliveryQuoteList.
     */
    private boolean handleDeliveryQuoteResponse(Parcelable parcelable) {
        if ( !(parcelable instanceof DeliveryQuoteResTBean) ) {
            return false;
        }
        DeliveryQuoteResTBean deliveryQuoteBean = (DeliveryQuoteResTBean) parcelable;
        String isSuccessPack = deliveryQuoteBean.getResult();
        boolean isMultiLeg = false;
        int positionCount = 0;
        // 首包携带结果标志和记录条数
        if( isSuccessPack != null && ("N".equalsIgnoreCase(isSuccessPack.trim())
                || ("Y".equalsIgnoreCase(isSuccessPack.trim()) && !deliveryQuoteBean.getRecordNum().equals("")) )){
            if(isSuccessPack.trim().equalsIgnoreCase("Y")){
                isMultiLeg = true;
                if ( !"".equals(deliveryQuoteBean.getRecordNum())) {
                    positionCount = Integer.parseInt(deliveryQuoteBean.getRecordNum());
                }
            }else{
                AppLogger.enqueueLog("Trade","Other","交收金行情查询空帧: Result=" + isSuccessPack + "  ErrorCode=" + deliveryQuoteBean.getErrorCode() + "  ErrorText=" + deliveryQuoteBean.getErrorText());
                return true;
            }
        }
        String identify = deliveryQuoteBean.getRequestIdentify();
        if(isMultiLeg){
            if( positionCount > 0 ){
                derivativeQuoteGroups.put(identify, new ArrayList<Parcelable>());
                // pendingCounts is shared with the position handler, so identifiers must differ
                // between replies in flight for the two kinds.
                pendingCounts.put(identify,positionCount);
            } else {
                return true;
            }
            return false;
        }else{
            if(pendingCounts.containsKey(identify) && derivativeQuoteGroups.containsKey(identify)){
                int leftNum = pendingCounts.get(identify) - 1;
                ArrayList<Parcelable> positionList = derivativeQuoteGroups.get(identify);
                positionList.add(parcelable);
                derivativeQuoteGroups.remove(identify);
                derivativeQuoteGroups.put(identify,positionList);
                if(leftNum<=0){
                    deliveryQuoteList = new ArrayList<Parcelable>(derivativeQuoteGroups.get(identify));
                    derivativeQuoteGroups.remove( identify );
                    return true;
                }else{
                    pendingCounts.remove(identify);
                    pendingCounts.put(identify,leftNum);
                }
            }
        }
        return false;
    }


    private void queryCoveredNumber(Intent request) throws IOException {
        if(requestSender != null){
            SearchCoveredNumberReqTBean reqBean = new SearchCoveredNumberReqTBean();
            reqBean.setTradeAccount(accountId);//交易帐号
            reqBean.setFundAccount(accountNo2);//资金帐号

            Bundle bundle = request.getExtras();
            // The queryType extra must be present; only type "2" also carries exchange and
            // contract.
            if (bundle.getString("queryType").equals("1")){
                reqBean.setQueryType(bundle.getString("queryType"));
            } else if (bundle.getString("queryType").equals("2")) {
                reqBean.setQueryType(bundle.getString("queryType"));
                reqBean.setExchangeNo(bundle.getString("exchangeNo"));
                reqBean.setContract(bundle.getString("contract"));
            } else {
                reqBean.setQueryType(bundle.getString("queryType"));
            }

            reqBean.setRequestIdentify(Integer.toString(this.nextSequence()));
            AppLogger.enqueueLog("Trade", "Other", "请求查询备兑证券可用仓位数量请求:" + reqBean.toString());

            requestSender.enqueue(reqBean);
        }
    }

    /**
     * 申请交易编码 — 构造 {@link FixTradingCodeReqTBean} 并发送。
     */
    private void requestTradingCode() throws IOException {
        if(requestSender != null){
            FixTradingCodeReqTBean fixtradingcode=new FixTradingCodeReqTBean();
            fixtradingcode.setTradeAccount(accountId);  // 交易帐号
            fixtradingcode.setFundAccount(accountNo2);  // 资金帐号
            fixtradingcode.setDeviceCode(TradeUtils.getDeviceId(context));
            fixtradingcode.setRequestIdentify(""+this.nextSequence());  // 流水号
            requestSender.enqueue(fixtradingcode);
            AppLogger.enqueueLog("Trade","Other","交易编码申请,流水号:"+fixtradingcode.getRequestIdentify());
        }
    }

    /**
     * 港股通划转 — 构造 {@link TransferHKEXReqTBean} 并发送资金划转请求。
     */
    private void transferHkex(Intent request) throws IOException {
        TransferHKEXReqTBean transferHKEXTBean=new TransferHKEXReqTBean();
        transferHKEXTBean.setTellerId(request.getStringExtra("transferHKEXTellerId"));//银行代理柜员号
        transferHKEXTBean.setTradeAccount(accountId);//交易帐号
        transferHKEXTBean.setFundAccount(accountNo2);//资金帐号
        transferHKEXTBean.setUserPassword(request.getStringExtra("userPassword"));//客户端密码
        transferHKEXTBean.setFromFundType(request.getStringExtra("fromFundtype"));//发起方资金条线
        transferHKEXTBean.setToFundType(request.getStringExtra("toFundtype"));//接收方资金条线
        transferHKEXTBean.setCurrencyCode(request.getStringExtra("currencyCode"));//币种代码
        transferHKEXTBean.setTransferMoney(request.getStringExtra("transferHKEXMoney"));//转帐金额
        transferHKEXTBean.setRiskParam("");
        transferHKEXTBean.setRequestIdentify(""+this.nextSequence());//请求方操作流水号
        try{
            AppLogger.enqueueLog("Trade","Other","TransferHKEXRequest:\nFromFundType:"+transferHKEXTBean.getFromFundType()
                    +"  ToFundType:"+transferHKEXTBean.getToFundType()+"  CurrencyCode:"+transferHKEXTBean.getCurrencyCode()+
                    "  TransMoney:"+transferHKEXTBean.getTransferMoney()+"  OperateType"+transferHKEXTBean.getOperateType()+"  ReqIdentify"+transferHKEXTBean.getRequestIdentify());
        }catch(Exception ex){
            AppLogger.enqueueLog("Trade","Other","TransferHKEXRequestError:\n"+"FromFundType:"+transferHKEXTBean.getFromFundType()
                    +"  ToFundType:"+transferHKEXTBean.getToFundType()+"  CurrencyCode:"+transferHKEXTBean.getCurrencyCode()+
                    "  TransMoney:"+transferHKEXTBean.getTransferMoney()+"  OperateType"+transferHKEXTBean.getOperateType()+"  ReqIdentify"+transferHKEXTBean.getRequestIdentify());
        }
        // requestSender must be set before this is called.
        requestSender.enqueue(transferHKEXTBean);
    }
}
