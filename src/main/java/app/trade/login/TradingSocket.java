package app.trade.login;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.draw.util.common.AppUtils;
import app.trade.util.DateUtil;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.exception.LogicException;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.common.utils.cipher.FixMessageCodec;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.request.FixHearBeatReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixLoginReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTestReqTBean;
import com.dorrazo.advanced.communication.trade.response.BillAffirmResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionDetailUpdateTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertSendProfitResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionPushMsgResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionUpdatePositionResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionUserExitDateResTBean;
import com.dorrazo.advanced.communication.trade.response.DeliveryQuoteResTBean;
import com.dorrazo.advanced.communication.trade.response.EarnestInquiryResTBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import com.dorrazo.advanced.communication.trade.response.FixBillResBean;
import com.dorrazo.advanced.communication.trade.response.FixBindSuccessResTBean;
import com.dorrazo.advanced.communication.trade.response.FixCardChangeResBean;
import com.dorrazo.advanced.communication.trade.response.FixChangePasswordResBean;
import com.dorrazo.advanced.communication.trade.response.FixCheckVerificationCodeResTBean;
import com.dorrazo.advanced.communication.trade.response.FixCombicontractionBean;
import com.dorrazo.advanced.communication.trade.response.FixGroupFavourResBean;
import com.dorrazo.advanced.communication.trade.response.FixHearBeatResBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixNeedAffirmBiillResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionArbitrageResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionDetailResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixPrepareStoplossAddResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPrepareStoplossModResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPushPassThroughResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPushRegisterResTBean;
import com.dorrazo.advanced.communication.trade.response.FixQueryBankAccountResBean;
import com.dorrazo.advanced.communication.trade.response.FixRedEnvelopeResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnCombicontractionBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixSMSCertificationResBean;
import com.dorrazo.advanced.communication.trade.response.FixSearchPrepareStoplossListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixSecuritiesTypeResTBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixTradingCodeResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferRecordResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferResBean;
import com.dorrazo.advanced.communication.trade.response.FixUseFullMoneyFlagResBean;
import com.dorrazo.advanced.communication.trade.response.FixVerificationCodeResTBean;
import com.dorrazo.advanced.communication.trade.response.GetFileResTBean;
import com.dorrazo.advanced.communication.trade.response.InquiryPriceListResTBean;
import com.dorrazo.advanced.communication.trade.response.InquiryPriceResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderInsertResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionLockResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionSearchLockResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryBankMoneyResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryExchangeDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryFollowExchangeDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryInterfaceTypeResBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionContractPoundageResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionTransactionCostResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryTradeDateResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryTransferHKEXRecordResTBean;
import com.dorrazo.advanced.communication.trade.response.ReceiptResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionStateResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnInquiryPriceResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionLockResBean;
import com.dorrazo.advanced.communication.trade.response.RiskControlNoticeResTBean;
import com.dorrazo.advanced.communication.trade.response.SearchCoveredNumberResTBean;
import com.dorrazo.advanced.communication.trade.response.SearchLockSecuritiesListResTBean;
import com.dorrazo.advanced.communication.trade.response.SettlementNoticeResTBean;
import com.dorrazo.advanced.communication.trade.response.TradingNoticeResTBean;
import com.dorrazo.advanced.communication.trade.response.TransferHKEXResTBean;
import com.dorrazo.advanced.communication.trade.response.WarningEmailResTBean;
import com.dorrazo.bamboo.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL connection to the trade server: reads FIX frames, posts the decoded responses
 * to the handler and keeps the heartbeat running.
 */
public class TradingSocket implements Runnable {
    private int port;
    private String host;

    private boolean useSpecialServer = false;

    private TradeListener listener;
    private Handler handler;
    private volatile boolean running = true;
    private int encryptType = 1;
    private TimerTask sessionTask;
    public static int heartbeatIntervalSec = 30;


    DataOutputStream output = null;
    DataInputStream input = null;
    SSLSocket socket;
    private Context context;
    public int timeoutMultiplier = 3;
    private boolean testPending = false;
    private long lastSendTime = 0L;
    private long lastReceiveTime = 0L;
    private Timer timer = new Timer();
    private TimerTask testTask = null;
    public LinkedBlockingQueue<android.os.Parcelable> sendQueue = new LinkedBlockingQueue<android.os.Parcelable>();

    private TimeoutThread timeoutThread;
    private HeartbeatThread heartbeatThread;
    private SendThread sendThread;
    private String accountId = "";
    private int heartbeatPeriod = 2;
    private long lastTestLogTime = 0L;
    private long lastHeartbeatLogTime = 0L;
    private HashMap<String, String> pendingTests = new HashMap<String, String>();
    private  TimerTask pendingTask = null;

    public TradingSocket(Context context, Handler handler) throws Exception{

        this.handler = handler;
        this.context = context;
    }

    private void readAndDispatch() throws java.io.IOException, LogicException {
        // a frame starts at "8=", its body length comes from tag 9 and it ends after the checksum tag 10
        byte [] message = new byte[9012];
        byte [] bodyLengthBuffer = new byte[32];
        int lastByte = -1;
        boolean fullPacket = false;
        int thirdLastByte = -1;
        int lastLastByte = -1;
        boolean readingBodyLength = false;
        int bodyLengthBufferIndex = 0;
        int messagePos = 0;
        boolean parseBodyLength = false;
        int bodyLength = 0;
        int currentByte = -1;
        boolean inChecksum = false;
        while (true){
            DataInputStream in = this.input;
            if (in != null){
                currentByte = in.read();
                if (currentByte == -1){
                    throw new LogicException("The operation timed out");
                }
                if ((char)lastByte == '8' && (char)currentByte == '=' && !fullPacket){
                    message = new byte[9012];
                    message[0] = (byte)lastByte;
                    inChecksum = false;
                    fullPacket = true;
                    messagePos = 1;
                }
                if ((char)thirdLastByte == '\u0001' && (char)lastLastByte == '1' && (char)lastByte == '0'
                        && (char)currentByte == '='){
                    inChecksum = true;
                }
                if ((char)lastLastByte == '\u0001' && (char)lastByte == '9' && (char)currentByte == '='){
                    readingBodyLength = true;
                }

                if (readingBodyLength && (char)currentByte != '='){
                    if ((char)currentByte != '\u0001'){
                        if (bodyLengthBufferIndex >= bodyLengthBuffer.length){
                            throw new LogicException("Invalid body length");
                        }
                        bodyLengthBuffer[bodyLengthBufferIndex++] = (byte)currentByte;
                    }else{
                        String bLen = new String(Arrays.copyOfRange(bodyLengthBuffer, 0, bodyLengthBufferIndex));
                        try {
                            bodyLength = Integer.parseInt(bLen);
                        } catch (NumberFormatException e) {
                            throw new LogicException("Invalid body length");
                        }
                        parseBodyLength = true;
                        readingBodyLength = false;
                    }
                }
                boolean bodyComplete = false;
                if (parseBodyLength ){
                    if (bodyLength < 0 || bodyLength > message.length - messagePos - 1){
                        throw new LogicException("Invalid body length");
                    }
                    message[messagePos++] = (byte)currentByte;
                    byte[] bodyData = new byte[bodyLength];
                    this.input.readFully(bodyData);
                    System.arraycopy(bodyData,0,message,messagePos,bodyLength);
                    messagePos += bodyLength;
                    bodyComplete = true;
                    parseBodyLength = false;
                }

                if (fullPacket && !parseBodyLength && !bodyComplete){
                    if (messagePos >= message.length){
                        throw new LogicException("Message too long");
                    }
                    message[messagePos++] = (byte)currentByte;
                }

                if (inChecksum && (char)currentByte == '\u0001'){
                    message = Arrays.copyOfRange(message,0,messagePos);

                    cancelTestTask();
                    lastReceiveTime = new Date().getTime();
                    testPending = false;
                    try {
                        byte[] plainText = new FixMessageCodec().decodeMessage(encryptType, message);
                        if (plainText != null && plainText.length != 0){
                            String plainText2 = new FixMessageCodec().bytesToString(plainText);
                            int checkResult = FixMessage.validate(plainText2, plainText);
                            String logText = plainText2.replaceFirst("","000000");
                            if (checkResult > 0){
                                String messageType = TradeUtils.extractField(logText,"35");
                                if (!"0".equals(messageType) &&  !"19206".equals(messageType)){
                                    boolean isFromServer = false;
                                    if (listener != null){
                                        ServiceCallback listener = (ServiceCallback) this.listener;
                                        if (!TextUtils.isEmpty(listener.service2.currentUser) && !TextUtils.isEmpty(logText)
                                                && logText.contains("35=" + listener.service2.currentUser)) {
                                            isFromServer = true;
                                        }
                                    }
                                    if (!isFromServer){
                                        AppLogger.logFrame("Trade", "" + logText);
                                    }
                                }else if ("19206".equals(messageType)){
                                    if (logText.contains("25022=")){
                                        String[] tagValues = logText.split("");
                                        StringBuilder resultBuilder = new StringBuilder();
                                        for (String entry : tagValues){
                                            if (entry.startsWith("25022=")){
                                                entry = new String(entry.getBytes(""),"UTF-8");
                                            }
                                            resultBuilder.append(entry+"");
                                        }
                                        logText = resultBuilder.toString();
                                    }
                                    if (!logText.contains("") || !logText.contains("25022=")) {
                                        AppLogger.logFrame("Trade", "" + logText);
                                    }
                                }
                                dispatchMessage(plainText2, plainText, messageType);
                            } else {
                                AppLogger.logFrame("Trade", "" + checkResult + " MSG : " +logText);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            thirdLastByte = lastLastByte;
            lastLastByte = lastByte;
            lastByte = currentByte;
        }
    }



    @Override
    public void run() {
        while (running){
            try{
                socket.setSoTimeout(5 * 1000);
                readAndDispatch();
            }catch(SocketTimeoutException e){
                //ignore
            }catch (LogicException e) {
                if (running){
                    running = false;
                    postSerializable( e);
                }
            }
            catch (SocketException e){
                AppLogger.logException("Read() SocketException", e, true);
                if (running){
                    running = false;
                    postSerializable(e);
                }
            }
            catch (IOException e){
                AppLogger.logException("TradingSocket.run() Error!", e, true);
            }catch (NullPointerException e){
                //ignore null pointer
            }

        }
    }

    private void cancelTestTask() {
        if (testTask != null) {
            testTask.cancel();
            testTask = null;
        }
    }




    public void writePacket(android.os.Parcelable packet) throws IOException {
        try {
            if (! (packet instanceof FixMessage)) {
                return;
            }

            ((FixMessage) packet).getHead().setSenderCompId(accountId + "|" + encryptType);
            ((FixMessage) packet).getHead().setTargetCompId("0001");
            ((FixMessage) packet).getTailer().updateSendingTime();

            String data = ((FixMessage) packet).encode(encryptType);
            if (packet instanceof FixLoginReqTBean){
                AppLogger.logFrame("Trade", "" + TradeUtils.hideSensitiveFixField(data));
            }
            byte [] encryptData = new FixMessageCodec().encodeMessage(encryptType, data);
            lastSendTime = new Date().getTime();
            if (output != null)
                output.write(encryptData);
            if (output != null)
                output.flush();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setHeartbeatPeriod(int period){
        heartbeatPeriod = period;
    }


    public void startTimeoutThread() {
        timeoutThread = new TimeoutThread();
        timeoutThread.start();
    }

    public void startHeartbeat() {
        heartbeatThread = new HeartbeatThread();
        heartbeatThread.start();
    }

    public void clearListener() {
        listener = null;
    }

    public void close() {
        if (sendThread != null) {
            sendThread.shutdown();
        }
        if (testTask != null){
            testTask.cancel();
            testTask = null;
        }
        if (pendingTask != null){
            pendingTask.cancel();
        }
        if (sessionTask != null){
            sessionTask.cancel();
        }
        running = false;
        if (timeoutThread != null) {
            timeoutThread.shutdown();
        }
        if (heartbeatThread != null) {
            heartbeatThread.shutdown();
        }
    }


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void connect(int id) throws NoSuchAlgorithmException, KeyStoreException, CertificateException, Resources.NotFoundException, IOException, IllegalArgumentException, KeyManagementException{
        int connectionTimeout = 15 * 1000;

        if (useSpecialServer){
            AppUtils.logIntConcat(AppUtils.newStringBuilder("SpecialStockTradeIP:").append(host).append( "/").append(port).append( "  /ENCRYPT_TYPE : "), encryptType, "Trade", "Connect");
        }else {
            AppUtils.logIntConcat(AppUtils.newStringBuilder("StockTradeIP:").append(TradeServerConstants.serverIp).append( "/"), TradeServerConstants.serverPort, "Trade", "Connect");
        }
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream inputStream = context.getResources().openRawResource(R.raw.android_client);
        ks.load(inputStream,"<keystore-password>".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null,tmf.getTrustManagers(),null);

        if (useSpecialServer){
            socket = (SSLSocket)sc.getSocketFactory().createSocket();
            socket.connect(new InetSocketAddress(host, port), connectionTimeout);
        } else {
            socket = (SSLSocket)sc.getSocketFactory().createSocket();
            socket.connect(new InetSocketAddress(TradeServerConstants.serverIp, TradeServerConstants.serverPort), connectionTimeout);
        }
        socket.setReceiveBufferSize(34 * 1024);
        if (!running){
            closeSocket();
            throw new SocketException("Socket is closed");
        }
        output = new DataOutputStream(socket.getOutputStream());
        input = new DataInputStream(socket.getInputStream());
        AppLogger.enqueueLog("Trade", "Connect", "creatSSLSocket\u521b\u5efa\u5b8c\u6210 \u5f53\u524d\u4f7f\u7528\u7684TLS\u7248\u672c\uff1a"+ socket.getSession().getProtocol() );
    }

    private void postResponse(android.os.Parcelable response) {
        Bundle bundle = new Bundle();
        bundle.putInt("messageType", 1);
        bundle.putParcelable("response", response);
        Message msg = handler.obtainMessage();
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void sendHeartbeatTest(int testPending) throws IOException {
        //应用层心跳
        FixTestReqTBean fixTestReqTBean = new FixTestReqTBean();
        fixTestReqTBean.c(DateUtil.formatDate(new Date(),""));
        if (testPending == 0){
            this.testPending  = true;
            try {
                if (testTask != null) {
                    testTask.cancel();
                    testTask = null;
                }
                testTask = new HeartbeatTimeoutTask(this);
                timer.schedule(testTask, (heartbeatIntervalSec * 1000) * 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (1 == testPending){
            pendingTests.put(fixTestReqTBean.e(), null);
        }
        enqueue(fixTestReqTBean);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTestLogTime >= 30000) {
            lastTestLogTime = currentTime;
            AppLogger.enqueueLog("Trade", "Other", "\u80a1\u7968\u4ea4\u6613\uff1a\u53d1\u9001\u5fc3\u8df3\u6d4b\u8bd5\u8bf7\u6c42\uff1a" + fixTestReqTBean.e());
        }
    }

    public void setSpecialServer(String host, int port, int encryptType){
        this.useSpecialServer = true;
        this.host = host;
        this.port = port;
        if (encryptType == 1 && AppConstants.specialTradeEnabled){
            this.encryptType = 3;
        }else if (encryptType == 0){
            this.encryptType = 1;
        }
    }

    public void closeSocket() throws IOException {
        running = false;
        ThreadPoolManager.getInstance().executeNamed(new CloseConnectionTask(this), "CloseSocketTask");
    }

    public void setPendingTask(TimerTask pendingTask){
        this.pendingTask = pendingTask;
    }

    public synchronized void enqueue(android.os.Parcelable item) throws IOException {
        try {
            sendQueue.put(item);
        } catch (InterruptedException e) {
            //ignore
        }
        if (sendThread == null || !sendThread.isRunning()){
            if (sendThread != null){
                sendThread = null;
            }
            sendThread = new SendThread();
            sendThread.start();
        }
    }

    public void notifyDisconnected(){
        Bundle bundle = new Bundle();
        bundle.putInt("messageType", 7);
        Message msg = this.handler.obtainMessage();
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /**
     * dispatch the message according the 35 tag
     */
    private void dispatchMessage(String decryptString, byte[] message, String messageType) throws IOException {
        if ("".equals(messageType) || "10150".equals(messageType)){
            FixLoginResBean response = new FixLoginResBean();
            response.parse(decryptString);
            postResponse(response);
            return;
        }
        if ("0".equals(messageType)) {
            FixHearBeatResBean response = new FixHearBeatResBean();
            response.parse(decryptString);
            if (response.getTestReqId() == null || "".equals(response.getTestReqId())){
                AppLogger.enqueueLog("Trade", "Other", "\u80a1\u7968\u4ea4\u6613\uff1a\u63a5\u6536\u5230\u670d\u52a1\u5668\u53d1\u9001\u7684\u5fc3\u8df3\u8bf7\u6c42");
                handleHeartbeat(2, null);
            }else{
                if (pendingTests.containsKey(response.getTestReqId())){
                    markHeartbeatReply(true);
                    pendingTests.remove(response.getTestReqId());
                }
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastHeartbeatLogTime >= 30000) {
                    lastHeartbeatLogTime = currentTime;
                    AppLogger.enqueueLog("Trade", "Other", "\u80a1\u7968\u4ea4\u6613\uff1a\u63a5\u6536\u5230\u5fc3\u8df3\u5e94\u7b54");
                }
            }
        } else if ("1".equals(messageType)) {
            //心跳测试请求
            FixTestReqTBean response = new FixTestReqTBean();
            response.parse(decryptString);
            if (response.e() != null && !"".equals(response.e())){
                handleHeartbeat(3, response.e());
            }
        }else if ("11150".equals(messageType)) {
            FixLogoutResBean response = new FixLogoutResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("11250".equals(messageType)){
            FixMoneyResBean response = new FixMoneyResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18114".equals(messageType)){
            FixPositionDetailResBean response = new FixPositionDetailResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18998".equals(messageType)){
            FixPositionArbitrageResBean response = new FixPositionArbitrageResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18190".equals(messageType)){
            FixGroupFavourResBean response = new FixGroupFavourResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("11350".equals(messageType)){
            FixPositionResBean response = new FixPositionResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("11450".equals(messageType)){
            FixOrderResBean response = new FixOrderResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("11550".equals(messageType)){
            FixTraderResBean response = new FixTraderResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("11750".equals(messageType)){
            FixOrderInsertResBean response = new FixOrderInsertResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("13750".equals(messageType)){
            FixOrderDelResBean response = new FixOrderDelResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("16850".equals(messageType)){
            FixReturnOrderResBean response = new FixReturnOrderResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("11950".equals(messageType)){
            FixReturnTraderResBean response = new FixReturnTraderResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("11850".equals(messageType)){
            FixReturnOrderDelResBean response = new FixReturnOrderDelResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("12750".equals(messageType)){
            FixTradingCodeResBean response = new FixTradingCodeResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("13450".equals(messageType)){
            FixMarketDataResBean response = new FixMarketDataResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("12550".equals(messageType)){
            FixMaxOrderVolResBean response = new FixMaxOrderVolResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19202".equals(messageType)){
            FixSMSCertificationResBean response = new FixSMSCertificationResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("13250".equals(messageType)){
            FixBillResBean response = new FixBillResBean();
            response.parse(decryptString);
            response.extractBody(message, "10209=");
            postResponse(response);
        }else  if ("16150".equals(messageType)){
            FixQueryBankAccountResBean response = new FixQueryBankAccountResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("13050".equals(messageType)){
            FixTransferRecordResBean response = new FixTransferRecordResBean();
            response.parse(decryptString);
            postResponse(response);
        } else  if ("13150".equals(messageType)){
            FixTransferResBean response = new FixTransferResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("12450".equals(messageType) || "16550".equals(messageType)){
            FixChangePasswordResBean response = new FixChangePasswordResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19214".equals(messageType)){
            FixSecuritiesTypeResTBean response = new FixSecuritiesTypeResTBean();
            response.parse(decryptString);
            postResponse(response);
        } else  if ("18714".equals(messageType)){
            TradingNoticeResTBean response = new TradingNoticeResTBean();
            response.parse(decryptString);
            response.extractBody(message, "10481=");
            postResponse(response);
        }else  if ("18016".equals(messageType)){
            SettlementNoticeResTBean response = new SettlementNoticeResTBean();
            response.parse(decryptString);
            response.extractBody(message, "10209=");
            postResponse(response);
        }else  if ("18112".equals(messageType)){
            RiskControlNoticeResTBean response = new RiskControlNoticeResTBean();
            response.parse(decryptString);
            response.extractBody(message, "10481=");
            postResponse(response);
        }else  if ("17650".equals(messageType)){
            QueryContractDepositResTBean response = new QueryContractDepositResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18184".equals(messageType)){
            QueryFollowExchangeDepositResTBean response = new QueryFollowExchangeDepositResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19108".equals(messageType)){
            QueryOptionTransactionCostResTBean response = new QueryOptionTransactionCostResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18182".equals(messageType)){
            QueryExchangeDepositResTBean response = new QueryExchangeDepositResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19110".equals(messageType)){
            QueryOptionContractPoundageResTBean response = new QueryOptionContractPoundageResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("17750".equals(messageType)){
            QueryContractPoundageResTBean response = new QueryContractPoundageResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("16350".equals(messageType)){
            QueryTradeDateResTBean response = new QueryTradeDateResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19402".equals(messageType)){
            FixPrepareStoplossAddResTBean response = new FixPrepareStoplossAddResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19404".equals(messageType)){
            FixPrepareStoplossModResTBean response = new FixPrepareStoplossModResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19408".equals(messageType)){
            FixSearchPrepareStoplossListResTBean response = new FixSearchPrepareStoplossListResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("13550".equals(messageType)){
            QueryContractResTBean response = new QueryContractResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18202".equals(messageType)){
            ConditionInsertAddResTBean response = new ConditionInsertAddResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18204".equals(messageType)){
            ConditionInsertModResTBean response = new ConditionInsertModResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18206".equals(messageType)){
            ConditionInsertDelResTBean response = new ConditionInsertDelResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18208".equals(messageType)){
            ConditionListResTBean response = new ConditionListResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18212".equals(messageType)){
            ReturnConditionInsertTouchResTBean response = new ReturnConditionInsertTouchResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18234".equals(messageType)){
            ConditionInsertSendProfitResTBean response = new ConditionInsertSendProfitResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18244".equals(messageType)){
            ReturnConditionStateResTBean response = new ReturnConditionStateResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18210".equals(messageType)){
            ConditionUserExitDateResTBean response = new ConditionUserExitDateResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18240".equals(messageType)){
            ConditionDetailUpdateTBean response = new ConditionDetailUpdateTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18241".equals(messageType)){
            ConditionUpdatePositionResTBean response = new ConditionUpdatePositionResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18300".equals(messageType)){
            ConditionPushMsgResTBean response = new ConditionPushMsgResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18232".equals(messageType)){
            WarningEmailResTBean response = new WarningEmailResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18024".equals(messageType)){
            ExchangeRateResTBean response = new ExchangeRateResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19050".equals(messageType)){
            DeliveryQuoteResTBean response = new DeliveryQuoteResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18504".equals(messageType)){
            ReceiptResTBean response = new ReceiptResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18110".equals(messageType)){
            EarnestInquiryResTBean response = new EarnestInquiryResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("13350".equals(messageType)){
            BillAffirmResTBean response = new BillAffirmResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("12028".equals(messageType)){
            TransferHKEXResTBean response = new TransferHKEXResTBean();
            response.parse(decryptString);
            postResponse(response);
        } else  if ("12030".equals(messageType)){
            QueryTransferHKEXRecordResTBean response = new QueryTransferHKEXRecordResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18014".equals(messageType)){
            QueryBankMoneyResTBean response = new QueryBankMoneyResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19106".equals(messageType)){
            EntitlementOrderResTBean response = new EntitlementOrderResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19102".equals(messageType)){
            OptionExerciseOrderInsertResTBean response = new OptionExerciseOrderInsertResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19104".equals(messageType)){
            OptionExerciseOrderDelResTBean response = new OptionExerciseOrderDelResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19113".equals(messageType)){
            ReturnOptionExerciseOrderResTBean response = new ReturnOptionExerciseOrderResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19114".equals(messageType)){
            ReturnOptionExerciseOrderDelResTBean response = new ReturnOptionExerciseOrderDelResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19144".equals(messageType)){
            InquiryPriceListResTBean response = new InquiryPriceListResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19134".equals(messageType)){
            InquiryPriceResTBean response = new InquiryPriceResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19140".equals(messageType)){
            ReturnInquiryPriceResTBean response = new ReturnInquiryPriceResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19206".equals(messageType)){
            GetFileResTBean response = new GetFileResTBean();
            response.parse(decryptString);
            response.extractBody(message, "25022=");

            postResponse(response);
        }else  if ("18012".equals(messageType)){
            FixNeedAffirmBiillResBean response = new FixNeedAffirmBiillResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18156".equals(messageType)){
            FixUseFullMoneyFlagResBean response = new FixUseFullMoneyFlagResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18403".equals(messageType)){
            FixCardChangeResBean response = new FixCardChangeResBean();
            response.parse(decryptString);

            if (AppConstants.debugEnabled && "".equals(response.getResult())){
                AppLogger.enqueueLog("Trade", "Other", "" + response.getResult() +
                        "" + response.getBackCode() + "" + response.getBizStatus() +
                        " \u8bf7\u6c42\u552f\u4e00\u6807\u8bc6= " + response.getErrorMsg());
            }
        }else  if ("18401".equals(messageType)){
            if (AppConstants.debugEnabled && AppConstants.balanceEnabled){
                FixReturnBalanceResBean response = new FixReturnBalanceResBean();
                response.parse(decryptString);
                postResponse(response);
            }

        }else  if ("12112".equals(messageType)){
            FixVerificationCodeResTBean response = new FixVerificationCodeResTBean();
            response.parse(decryptString);
            response.extractBody(message, "10625=");
            postResponse(response);
        }else  if ("12114".equals(messageType)){
            FixCheckVerificationCodeResTBean response = new FixCheckVerificationCodeResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("12116".equals(messageType)){
            FixBindSuccessResTBean response = new FixBindSuccessResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18412".equals(messageType)){
            FixRedEnvelopeResBean response = new FixRedEnvelopeResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19312".equals(messageType)){
            //查询接口类型
            QueryInterfaceTypeResBean response = new QueryInterfaceTypeResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19116".equals(messageType)){
            //锁券申报
            OptionLockResTBean response = new OptionLockResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19120".equals(messageType)){
            //查询锁券
            OptionSearchLockResTBean response = new OptionSearchLockResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19118".equals(messageType)){
            //返回锁券申报
            ReturnOptionLockResBean response = new ReturnOptionLockResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19122".equals(messageType)){
            //查询锁券证券列表
            SearchLockSecuritiesListResTBean response = new SearchLockSecuritiesListResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19130".equals(messageType)){
            SearchCoveredNumberResTBean response = new SearchCoveredNumberResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18226".equals(messageType)){
            FixPushRegisterResTBean response = new FixPushRegisterResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19428".equals(messageType)){
            FixPushPassThroughResTBean response = new FixPushPassThroughResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("18243".equals(messageType)){
            ReturnConditionStateResTBean response = new ReturnConditionStateResTBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("14350".equals(messageType)){
            //登录应答
            FixLoginResBean response = new FixLoginResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("14450".equals(messageType)){
            //注销应答
            FixLogoutResBean response = new FixLogoutResBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19156".equals(messageType)){
            //合约组合的应答
            FixCombicontractionBean response = new FixCombicontractionBean();
            response.parse(decryptString);
            postResponse(response);
        }else  if ("19158".equals(messageType)){
            //合约组合的回报
            FixReturnCombicontractionBean response = new FixReturnCombicontractionBean();
            response.parse(decryptString);
            postResponse(response);
        }
    }

    public void markHeartbeatReply(boolean isHeartBeat){
        if (isHeartBeat && heartbeatThread != null){
            heartbeatThread.replyCount++;
        }
    }

    public void handleHeartbeat(int type ,String response) throws IOException {
        switch (type) {
            case 1:
                FixHearBeatReqTBean heartbeat = new FixHearBeatReqTBean();
                enqueue(heartbeat);
                AppLogger.enqueueLog("Trade", "Other", "\u80a1\u7968\u4ea4\u6613\uff1a\u53d1\u9001\u5fc3\u8df3\u8bf7\u6c42");
                break;
            case 2:
                FixHearBeatResBean serverHeartbeat = new FixHearBeatResBean();
                serverHeartbeat.setTestReqId(DateUtil.formatDate(new Date(),""));
                enqueue(serverHeartbeat);
                AppLogger.enqueueLog("Trade", "Other", "\u80a1\u7968\u4ea4\u6613\uff1a\u5411\u670d\u52a1\u5668\u53d1\u9001\u5fc3\u8df3\u5e94\u7b54\uff1a" + serverHeartbeat.getTestReqId());
                break;
            case 3:
                FixHearBeatResBean testReq = new FixHearBeatResBean();
                testReq.setTestReqId(response);
                enqueue(testReq);
                AppLogger.enqueueLog("Trade", "Other", "" + testReq.getTestReqId());
                break;
        }
    }

    void postSerializable(Serializable response) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("response", response);
        bundle.putInt("messageType", 2);
        Message msg = handler.obtainMessage();
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public int getEncryptType() {
        return encryptType;
    }

    public synchronized void setSessionTask(TimerTask sessionTask) {
        this.sessionTask = sessionTask;

    }

    public static interface TradeListener{};

    public void setListener(TradeListener listener){
        this.listener = listener;
    }


    private class HeartbeatThread extends Thread {
        private boolean running = true;
        private long intervalMillis = heartbeatPeriod * 1000;
        private int tickCount = 0;
        private int replyCount = 0;

        public void run() {
            while (running && TradingSocket.this.running) {
                try {
                    markHeartbeatReply(false);
                    // one test request per period; replies are counted every 10 periods
                    sendHeartbeatTest(1);
                    Thread.sleep(intervalMillis);
                    tickCount++;
                    if (tickCount >= 10) {
                        if (running) {
                            String logSuffix = QuoteConnectionMonitor.bgStatsEnabled ? "" : "";

                        AppLogger.enqueueLog("Trade", "Other", "TradingSSLSocket 10\u6b21\u5fc3\u8df3\u6d4b\u8bd5\u8bf7\u6c42\u63a5\u6536\u5230\u5fc3\u8df3\u5e94\u7b54\u4e2a\u6570" + logSuffix + "" + replyCount);
                        if (replyCount > 6) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("messgefrom", 3);
                            QuoteConnectionMonitor.onNetworkStatusChanged(2, 1, bundle);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putInt("messgefrom", 3);
                            QuoteConnectionMonitor.onNetworkStatusChanged(2, 2, bundle);
                        }
                        tickCount = 0;
                        replyCount = 0;
                        }
                    }
                } catch (InterruptedException e) {
                    //ignore
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        public void shutdown() {
            running = false;
            tickCount = 0;
            replyCount = 0;
        }

    }

    private class TimeoutThread extends Thread {
        private boolean running = true;
        private long timeoutMillis = heartbeatIntervalSec * 1000;

        public void shutdown() {
            running = false;
        }

        public void run() {
            while (running && TradingSocket.this.running) {
                try {
                    long currentTime = new Date().getTime();
                    if (currentTime - lastSendTime > timeoutMillis) {
                        //无任何数据要发送,主动发心跳
                        handleHeartbeat(1, null);
                    }

                    if (!testPending
                            && (currentTime - lastReceiveTime) > timeoutMultiplier * (long) timeoutMillis) {
                        //应用层心跳
                        sendHeartbeatTest(0);
                    }
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    //ignore
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }

    private class SendThread extends Thread {
        private boolean running = true;

        public void shutdown() {
            running = false;
            this.interrupt();
        }

        public boolean isRunning() {
            return running;
        }

        public void run() {
            running = true;
            while (running) {
                try {
                    android.os.Parcelable packet = sendQueue.take();
                    writePacket(packet);
                    if ("19203".equals(((FixMessage) packet).getHead().getMsgType())) {
                        notifyDisconnected();
                    }
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    //ignore
                }
            }
            running = false;
        }
    }
}
