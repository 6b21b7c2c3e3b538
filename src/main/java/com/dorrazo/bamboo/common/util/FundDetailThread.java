/*
 * Runs one fund query for one account over its own trading socket, separate from the session's
 * connection. run() connects to a server picked from the account's organization, logs in, and then
 * polls two flags for up to ten seconds. Replies go to handleResponse, which walks through login,
 * then the trading-code query unless the account type skips it, then one or two money queries. It
 * gathers the multi-frame replies and saves them through FundDetailStore. handleResponse sets
 * socketClosed or finished, and run() reads them to close the socket, stop the HandlerThread and
 * post an EventBus result to FundsSumActivity.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.spinytech.macore.MaApplication;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.FundDetailStore;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.request.FixLoginReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixMoneyReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTradingCodeReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixTradingCodeResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.screen.activity.FundsSumActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.serverip.ServerIpSelector;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.init.AppInitializer;
import app.trade.login.TraderManager;
import app.trade.login.TradingSocket;
import app.trade.util.DateUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.skylark.deepsupervise.UserApi;

/**
 * A query starts when the thread starts: the constructor has already started the HandlerThread,
 * and run() opens the connection and waits on the volatile flags below.
 */
public class FundDetailThread extends Thread {


    /**
     * Built on handlerThread's looper and given to the TradingSocket; quitHandler sets it to null.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Set to null by closeSocket; requestFunds and sendLoginRequest do nothing while it is null.
     */
    private TradingSocket sslSocket = null;
    Context context;
    String account;
    private String serverId;
    private String branchCode;
    private String deviceId;
    private String interfaceType;
    private String tradeType = ""; // the account's own, from its login answer: the session's is another account's
    /**
     * Volatile because it is written from reply handling and login failure paths and read by the
     * polling loop in run(); it is checked there before finished.
     */
    volatile boolean socketClosed = false;
    /**
     * requestFunds reads tradingCodeList only when this is true, so before that it sends just the
     * commodity query.
     */
    private boolean tradingCodesReady = false;//是否收到完整的交易编码应答
    private volatile boolean finished = false; // 资金返回结束。
    /**
     * Holds copies of first frames whose currency code is "2" for normal accounts; they are passed
     * to saveFundDetail with the later commodity result.
     */
    private ArrayList<Parcelable> pendingFunds = new ArrayList<Parcelable>();
    private long startTime = 0;
    /**
     * Starts at 1 and nextSeq increments before returning, so the first key handed out is 2.
     */
    private int requestSeq = 1;
    /**
     * Set when the login reply names a different account; run() then asks FundsSumActivity to
     * refresh its note data for the new account.
     */
    private boolean accountChanged = false;
    /**
     * Remaining frame counts keyed by request id. The trading-code path and the money path both
     * use it, and a successful non-special login replaces it.
     */
    private HashMap<String, Integer> recordCounts = new HashMap<String, Integer>();
    /**
     * Final list of money frames; the first element decides whether the result is saved, stashed
     * or dropped.
     */
    private ArrayList<Parcelable> moneyResults = new ArrayList<Parcelable>();
    private HashMap<String, ArrayList<Parcelable>> moneyResultsByKey = new HashMap<String, ArrayList<Parcelable>>();
    /**
     * Stays null until a non-special login succeeds; 12750 replies that arrive while it is null
     * are ignored.
     */
    private HashMap<String, ArrayList<Parcelable>> tradingCodeResults = null;
    /**
     * Complete trading-code frames of the last finished request; requestFunds scans it for
     * exchange "4".
     */
    private ArrayList<Parcelable> tradingCodeList = null;

    private FetchDeviceInfoTask deviceInfoTask;

    /**
     * The name must be "account,serverId,branchCode"; for example "1001,45,07" gives account 1001,
     * server 45 and branch 07. With fewer than three parts the split indexing throws. getLooper
     * blocks until the started HandlerThread has its looper, so the handler is ready when the
     * constructor returns.
     */
    public FundDetailThread(Context context, String name){
        super(name);
        this.context = context;
        String[] keyArr = name.split(",");
        account = keyArr[0];
        serverId = keyArr[1];
        branchCode = keyArr[2];
        // 初始化HandlerThread
        handlerThread = new HandlerThread(name);
        handlerThread.start();
        // 初始化子线程handler
        handler = new TradeEventDispatchHandler(FundDetailThread.this, handlerThread.getLooper());
    }

    /**
     * Chooses the server, connects, starts the socket task and then begins login. Any exception in
     * these steps ends in a message carrying the exception under "response" with messageType 2,
     * sent to the handler.
     */
    private void connect() {
        try {
            AppLogger.enqueueLog("Trade","Connect","initSSLSocket:"+account);
            AppLogger.enqueueLog("Trade","Connect","交易SSLsocket连接，phoneIP："+DeviceInfo2.getBlankLabel());
            sslSocket = new TradingSocket(context, handler);
            // The defaults come from the transfer parameters; they are replaced only when the
            // account's server belongs to another organization than the current session.
            String domainName = BankTransferConstants.TransferParams.transferAccount;
            int domainPort = BankTransferConstants.TransferParams.transferMode;
            int encryptionType = BankTransferConstants.TransferParams.transferState;
            try {
                FutureInterfaceBean mySessionServer = AppConstants.futureInterfaceMap.get(TraderManager.sessionId);
                String mySessionOrgId = mySessionServer.getOrgId();
                FutureInterfaceBean theServer = AppConstants.futureInterfaceMap.get(serverId);
                String OrgId = theServer.getOrgId();
                // A null organization id, or one equal to the session's, keeps the defaults. A
                // missing map entry or list throws inside the inner try and is swallowed, which
                // also leaves the defaults.
                if (OrgId != null && !OrgId.equals(mySessionOrgId)) {
                    ArrayList<BackServerIpBean> list = AppConstants.serverIpLists.get(OrgId);
                    //从列表中默认选择第一个服务器
                    if (list.size() > 0) {
                        domainName=list.get(0).getServiceIp();
                        domainPort=list.get(0).getPort();
                        encryptionType=list.get(0).getEncryptionTypeV4();
                    }
                }
            } catch (Exception ex) {}
            sslSocket.setSpecialServer( domainName,domainPort,encryptionType);
            sslSocket.connect(8);
            // The socket is handed to the pool's long-running tasks; login starts only after this,
            // so replies have a reader.
            ThreadPoolManager.getInstance().runLongTask(sslSocket,"FundDetailConnectionTask");
            AppLogger.enqueueLog("Trade","Connect","FundDetailConnectionThread Create trade SSLsocket connection succeed!");
            // An empty Intent is passed along to the device-info listener or task; only those use
            // it.
            Intent intent  = new Intent();
            startLogin(intent);
        }catch (Exception error) {
            AppLogger.logException("Create trade SSLsocket connection error! 88 BrokenNet:", error, false);
            Bundle bundle = new Bundle();
            bundle.putSerializable("response", error);
            bundle.putInt("messageType", 2);
            Message message = handler.obtainMessage();
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * Sends one or two money requests, each with its own sequence key. For example, with
     * requestSeq at 3 and a code on exchange "4", the query type "2" request gets key 4 and the
     * type "1" request gets key 5. The type "2" request is queued first, which is why
     * handleResponse may see its reply first and stash it.
     */
    private void requestFunds() throws IOException {
        if(sslSocket!=null){
            AppLogger.enqueueLog("Trade", "Other", "向服务器发送资金查询请求");
            FixMoneyReqTBean fixMoneyReqTBean = new FixMoneyReqTBean();
            fixMoneyReqTBean.setAccountId(account);
            fixMoneyReqTBean.setClientId(branchCode);
            boolean existZFT = false;
            // Special and 601 accounts come here straight from login with tradingCodesReady false,
            // so they get only the type "1" query.
            if (tradingCodesReady) {
                for(Parcelable tp : tradingCodeList) {
                    FixTradingCodeResBean code = (FixTradingCodeResBean) tp;
                    // trim() lets padded exchange numbers such as "4 " match.
                    if (code.getExchangeNo().trim().equals("4")) {
                        existZFT = true;
                        break;
                    }
                }
            }
            if(existZFT){//再发送一条中金所的查询
                fixMoneyReqTBean.setQueryType("2");//中金所
                fixMoneyReqTBean.setSessionKey(""+nextSeq());
                sslSocket.enqueue(fixMoneyReqTBean);//放入发送队列
            }
            //发送资金查询请求
            FixMoneyReqTBean fixMoneyReqTBean2 = new FixMoneyReqTBean();
            fixMoneyReqTBean2.setAccountId(account);
            fixMoneyReqTBean2.setClientId(branchCode);
            fixMoneyReqTBean2.setQueryType("1");//商品期货
            fixMoneyReqTBean2.setSessionKey(""+nextSeq());
            sslSocket.enqueue(fixMoneyReqTBean2);//放入发送队列
        }
    }

    @Override
    public void run() {
        try {
            //连接交易服务器
            startTime = System.currentTimeMillis();
            connect();
            do {
                //socket已关闭
                if(socketClosed) {
                    quitHandler();
                    if(finished || !(BambooTradingService.currentContext instanceof FundsSumActivity)) {
                        return;
                    }
                    postEvent(2,AppConstants.fundsSumEvent,null);
                    return;
                }else if(finished ) { // 资金返回结束。
                    closeSocket("done");
                    quitHandler();
                    Context currentContext = BambooTradingService.currentContext;
                    if (currentContext instanceof FundsSumActivity) {
                        if(accountChanged){//如果账户变了,更新账户信息
                            ((FundsSumActivity)currentContext).prepareNoteData(account);
                        }
                        postEvent(1,AppConstants.fundsSumEvent,null);
                    }
                    return;
                }
            } while (System.currentTimeMillis() - startTime < 10000);
            // 超时，断开socket，退出子线程。
            closeSocket("SSL connection quit");
            quitHandler();
        }catch (Exception e){
        }
    }

    /**
     * Takes one of three paths. With device info disabled it logs in at once with no bundle. For
     * any interface type other than "417", including none, it runs FetchDeviceInfoTask, which logs
     * in when done. For "417" it calls the UserApi SDK with a DeviceInfoListener.
     */
    private void startLogin(Intent intent) {
        try {
            if (!AppConstants.deviceInfoEnabled) {
                sendLoginRequest(null);
                return;
            }
            FutureInterfaceBean myFutureBean = AppConstants.futureInterfaceMap.get(serverId);
            // interfaceType stays null when the server has no bean or an empty type; null then
            // goes down the async-task path, and that task returns no bundle for an empty type.
            if (myFutureBean != null && !TextUtils.isEmpty(myFutureBean.getInterfaceType())) {
                interfaceType = myFutureBean.getInterfaceType();
                AppLogger.enqueueLog("Trade", "TradeLogin", "从配置文件中取出采集接口类型为 " + interfaceType);
            }
            if (!"417".equals(interfaceType)) {
                deviceInfoTask =  new FetchDeviceInfoTask(this);
                deviceInfoTask.setIntent(intent);
                deviceInfoTask.start(new String[]{interfaceType});
                return;
            }
            AppLogger.enqueueLog("Trade", "TradeLogin", "飞马接口开始获取穿透式监管信息");
        }catch (IOException e){
            socketClosed = true;
            closeSocket("socket is closed by IOException");
            return;
        }
        try {
            // This is reached only on the "417" path. If the SDK call throws an Error or an
            // Exception, login still goes out without device info.
            getSystemInfo(intent);
        }catch (Error e) {
            e.printStackTrace();
            AppLogger.logException("获取飞马接口穿透监管客户端信息出错！", null, false);
            if ("417".equals(interfaceType)) {
                try {
                    sendLoginRequest(null);
                } catch (IOException e1) {
                    socketClosed = true;
                    closeSocket("socket is closed by IOException");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("获取飞马接口穿透监管客户端信息出错！", e, false);
            if ("417".equals(interfaceType)) {
                try {
                    sendLoginRequest(null);
                } catch (IOException e1) {
                    socketClosed = true;
                    closeSocket("socket is closed by IOException");
                }
            }
        }
    }

    /**
     * handler is set to null before quitting, so later code in this class sees no handler.
     * HandlerThread.quit drops messages still queued. run() calls this on each exit path after
     * connect().
     */
    public void quitHandler(){
        handler=null;
        if(handlerThread!=null){
            handlerThread.quit();
        }
    }

    /**
     * The listener gets this thread and the intent; both Error and Exception thrown by the SDK
     * call reach startLogin.
     */
    private void getSystemInfo(Intent intent) throws Error ,Exception{
        UserApi.getInstance(context).cffexit_staticGetSystemInfo(
                new DeviceInfoListener(this,intent));
    }

    /**
     * Holds the thread through a WeakReference so the pending task does not keep it reachable. If
     * the reference has been cleared, ref.get() yields null, and the call in onPostExecute throws
     * and is caught and printed.
     */
    private static class FetchDeviceInfoTask extends ParallelTask {
        private WeakReference<FundDetailThread> ref;
        private Intent intent;

        FetchDeviceInfoTask(FundDetailThread fundDetailThread) {
            ref = new WeakReference<>(fundDetailThread);
        }
        public void setIntent(Intent intent) {
            this.intent = intent;
        }
        @Override
        protected Object doInBackground(Object[] params) {
            String[] interfaceTypes = (String[]) params;
            AppLogger.enqueueLog("Trade", "Other", "穿透监管采集异步任务开始运行");
            String interfaceType = interfaceTypes[0];
            Bundle bundle = null;
            try {
                if (!TextUtils.isEmpty(interfaceType) && !"-1".equals(interfaceType)) {
                    com.spinytech.macore.router.c_2 pluginCaller = com.spinytech.macore.router.c_2.a(MaApplication.a());
                    Context appContext = AppInitializer.getContext();
                    com.spinytech.macore.router.f postcard = com.spinytech.macore.router.f.b(MaApplication.a());
                    String host = "DeviceInfo";
                    postcard.b(host);
                    String path = "GetDeviceInfo";
                    postcard.a(path);
                    postcard.a("interfaceType", interfaceType);
                    com.spinytech.macore.router.g response = pluginCaller.a(appContext, postcard);
                    if (response.b() == 0) {
                        bundle = (Bundle) response.d();
                        AppLogger.enqueueLog("Trade", "Other", "获取穿透监管客户端信息：成功");
                    } else if (response.b() == 1) {
                        String message = response.c();
                        AppLogger.enqueueLog("Trade", "Other", "获取穿透监管客户端信息：失败 msg = " + message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException("获取穿透监管客户端信息出错！", e, false);
            }
            return bundle;
        }

        @Override
        protected void onPostExecute(Object result) {
            Bundle bundle = (Bundle) result;
            try {
                ref.get().sendLoginRequest(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and queues the login request, with device info added according to interfaceType.
     * Nothing is sent once the socket is closed. An IOException from enqueue goes to the caller.
     */
    void sendLoginRequest(Bundle result)throws IOException {
        if(sslSocket!=null){
            AppLogger.enqueueLog("Trade", "TradeLogin", "资金查询请求：" + account);
            FixLoginReqTBean req = new FixLoginReqTBean();
            req.setAccountId(account);
            req.setClientId(branchCode);
            // The shared flag is true only while the MAC address and IMEI are read and false
            // afterwards, whatever it held before.
            TraderManager.isConnected = true;
            deviceId = DeviceInfo2.getMacAddress3(context);
            req.setMacAddress(deviceId);
            String imei = DeviceInfo2.getImei(context);
            req.setSerialNumber(imei);
            TraderManager.isConnected = false;
            req.setHeartbeatInterval(TradingSocket.heartbeatIntervalSec + "");
            req.setSessionKey("" + nextSeq());
            req.setAppVersion(TradeUtils.getFullVersion());
            req.setTradingFileCode(serverId);
            FutureInterfaceBean theFuture = AppConstants.futureInterfaceMap.get(serverId);
            //授权码
            if (theFuture != null) {
                //解码失败时去掉最后一位后重试
                try {
                    byte[] dataByte = Base64Util.decode(theFuture.getAuthenticationCode());
                    String TheAuthentication = new String(dataByte);
                    req.setTokenType(TheAuthentication);
                } catch (Exception e) {
                    try {
                        String allString = theFuture.getAuthenticationCode();
                        String aString = allString.substring(0, allString.length() - 1);
                        byte[] dataByte = Base64Util.decode(aString);
                        String TheAuthentication = new String(dataByte);
                        req.setTokenType(TheAuthentication);
                    } catch (Exception e1) {}
                }
                req.setTradingCompany(theFuture.getFutureCName());
            }
            //当审核开关打开的时候，使用账号密码登录
            if (AppConstants.auditEnabled) {
                req.setCloudLogin("1");
                String mUserName = CloudManager.getSavedUser();
                String mPassWord = CloudManager.getSavedPassword();
                try {
                    if (ServerIpSelector.configPrefs2 != null) {
                        if (ServerIpSelector.configPrefs2.getBoolean("verify_info", false)) {
                            req.setDeviceModel("demo0001");
                            req.setOsVersion(AesEcryption.encryptWithFixedKey("PASSWORD_PLACEHOLDER"));
                        } else {
                            if (TradeUtils.isSpecialAccountCode(serverId)) {
                                req.setDeviceModel(mUserName);
                                req.setOsVersion(AesEcryption.encryptWithFixedKey(mPassWord));
                            }
                        }
                    } else {
                        if (TradeUtils.isSpecialAccountCode(serverId)) {
                            req.setDeviceModel(mUserName);
                            req.setOsVersion(AesEcryption.encryptWithFixedKey(mPassWord));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.logException("本地保存的审核开关获取异常", e, false);
                }
            }
            //判断终端来源的方式
            if (TradeUtils.isSpecialMarket()) {
                req.setTerminalType("3");
            } else {
                if (TradeUtils.isCodeThreeAgain(serverId)) {
                    req.setTerminalType("4");
                } else {
                    req.setTerminalType("1");
                }
            }
            //穿透式监管采集接口类型
            req.setBranchCode(interfaceType);
            // Each interface type reads its own keys from the bundle, and an empty content string
            // leaves every device field unset. Lengths are character counts, so content "abcd"
            // gives "4". Types "201", "2" and "5" also need a non-empty completion string. An
            // unknown type adds no device info at all.
            if(result != null) {
                AppLogger.enqueueLog("Trade", "TradeLogin", "穿透监管客户端信息使用：bundle != null interfaceType = " + interfaceType);
                if ("3".equals(interfaceType)) {
                    String sysInfoContent = result.getString("deviceInfoContent");
                    if(!TextUtils.isEmpty(sysInfoContent)){
                        int sysInfoLength = sysInfoContent.length();
                        req.setDeviceInfo(sysInfoContent);
                        req.setDeviceInfoLength(String.valueOf(sysInfoLength));
                        //该接口没有详细错误信息
                        req.setDetailError("0");
                    }
                } else if ("201".equals(interfaceType)||"2".equals(interfaceType)||"5".equals(interfaceType)) {
                    String sysInfoContent = result.getString("deviceInfoContent");
                    String deviceInfoCompletion = result.getString("sysInfoCompletion");
                    if(!TextUtils.isEmpty(sysInfoContent) && !TextUtils.isEmpty(deviceInfoCompletion)){
                        int sysInfoLength = sysInfoContent.length();
                        int sysInfoLengthCompletion = deviceInfoCompletion.length();
                        String detailError = result.getString("detailError");
                        req.setDeviceInfo(sysInfoContent);
                        req.setDeviceInfoLength(String.valueOf(sysInfoLength));
                        req.setSysInfoCompletion(deviceInfoCompletion);
                        req.setSysInfoCompletionLength(String.valueOf(sysInfoLengthCompletion));
                        req.setDetailError(detailError);
                        String auth_version = result.getString("authdllversion_wh");
                        req.setAuthDllVersion(auth_version);
                    }
                } else if ("6".equals(interfaceType)) {
                    String sysInfoContent = result.getString("deviceInfoContent");
                    if(!TextUtils.isEmpty(sysInfoContent)){
                        int sysInfoLength = sysInfoContent.length();
                        String detailError = result.getString("detailError");
                        String rsaVersion = result.getString("rsaVersion");
                        req.setDeviceInfo(sysInfoContent);
                        req.setDeviceInfoLength(String.valueOf(sysInfoLength));
                        req.setDetailError(detailError);
                        req.setRsaVersion(rsaVersion);
                    }
                } else if ("1".equals(interfaceType)) {
                    String sysInfoContent = result.getString("deviceInfoContent");
                    if(!TextUtils.isEmpty(sysInfoContent)){
                        req.setDeviceInfo(sysInfoContent);
                        req.setDeviceInfoLength(String.valueOf(sysInfoContent.length()));
                        req.setDetailError("0");
                    }
                } else if ("417".equals(interfaceType)) {
                    String sysInfoContent = result.getString("deviceInfoContent");
                    if(!TextUtils.isEmpty(sysInfoContent)){
                        int sysInfoLength = sysInfoContent.length();
                        String detailError = result.getString("detailError");
                        req.setDeviceInfo(sysInfoContent);
                        req.setDeviceInfoLength(String.valueOf(sysInfoLength));
                        req.setDetailError(detailError);
                    }
                }
            }
            req.setClientVersion("webstock_android_5");
            // The socket is given the account id before the request is queued.
            sslSocket.setAccountId(account);
            sslSocket.enqueue(req);
        }
    }

    /**
     * Increments before returning and wraps back to 1 at 0xffff, so keys run 2 through 65535 and
     * then 1, 2, and so on, never 0. For example, 65534 yields 65535, and the next call yields 1.
     */
    private int nextSeq() {
        if(requestSeq >= 0xffff) {
            requestSeq = 1;
        }else {
            requestSeq++;
        }
        return requestSeq;
    }

    /**
     * Dispatches on the FIX message type. "A" or "10150" is the login reply, "12750" carries
     * trading codes and "11250" carries money frames; other types and null are ignored. Replies
     * from the socket's handler reach this method.
     */
    protected void handleResponse(Parcelable parcelable)throws IOException {
        if(parcelable == null){
            return;
        }
        FixMessage fixMessage = (FixMessage) parcelable;
        String messageType = fixMessage.getHead().getMsgType();
        if ("A".equals(messageType) || "10150".equals(messageType)) {
            //登录应答
            FixLoginResBean loginRes = (FixLoginResBean) parcelable;
            // The client-number field carries the login result. "Y" continues and "N" closes the
            // socket; any other value changes nothing, and run() later times out.
            String result = (loginRes).getClientNo().trim();
            if (result.equalsIgnoreCase("Y") ) {
                tradeType = loginRes.getTradeCode();
                boolean isSpecialUser = false;
                if (TradeUtils.isSpecialMarket(tradeType)) {
                    isSpecialUser = true;
                } else {
                    isSpecialUser = TradeUtils.isAccount601(tradeType);
                }
                // Special-market and 601 accounts skip the trading-code query and ask for funds
                // straight away.
                if (isSpecialUser) {//直接查询
                    //不需要发送交易编码查询请求
                    requestFunds();
                } else {
                    //先判断是否有账号的变化
                    boolean propertyAccount = true;
                    // The account may be switched only when the user name is "0" or the server id
                    // is "998".
                    if ((loginRes).getUserName().equals("0") || (null != serverId && "998".equals(serverId))) {
                        propertyAccount = true;
                    } else {
                        propertyAccount = false;
                    }
                    if (propertyAccount) {
                        String thePhoneAccount = (loginRes).getExchangeCode();
                        // A non-empty exchange code that differs from the current account becomes
                        // the new account. When login prefs exist, the pair is first saved in the
                        // "phoneAccounts" JSON.
                        if(thePhoneAccount!=null && !thePhoneAccount.equals("") && !thePhoneAccount.equals(account)) {
                            if (null != ServerIpSelector.loginPrefs) {
                                String phoneAccount = ServerIpSelector.loginPrefs.getString("phoneAccounts", "");
                                JSONObject jsonObject;
                                // With nothing stored yet, a new object is written; for example,
                                // account 1001 on server 45 with code 2002 stores
                                // {"1001,45":"2002"}. Otherwise the stored JSON is parsed and the
                                // pair is added only when the object has no key equal to the bare
                                // account.
                                if ("".equals(phoneAccount)) {
                                    jsonObject = new JSONObject();
                                    jsonObject.put(account + "," + serverId, thePhoneAccount);
                                    SharedPreferences.Editor account_editor = ServerIpSelector.loginPrefs.edit();
                                    account_editor.putString("phoneAccounts", jsonObject.toJSONString());
                                    account_editor.commit();
                                } else {
                                    jsonObject = JSON.parseObject(phoneAccount);
                                    boolean sub = jsonObject.containsKey(account);
                                    if (!sub) {
                                        jsonObject.put(account + "," + serverId, thePhoneAccount);
                                        SharedPreferences.Editor account_editor = ServerIpSelector.loginPrefs.edit();
                                        account_editor.putString("phoneAccounts", jsonObject.toJSONString());
                                        account_editor.commit();
                                    }
                                }
                            }
                            accountChanged = true;
                            // Switching here means the trading-code request, money requests and
                            // saved details all use the new account.
                            account = thePhoneAccount;
                        }
                    }
                    // Fresh maps discard counts from any earlier login. A non-null
                    // tradingCodeResults is what lets 12750 replies through.
                    recordCounts = new HashMap<String, Integer>();
                    tradingCodeResults = new HashMap<String, ArrayList<Parcelable>>();
                    //发送交易编码查询请求
                    if(sslSocket !=null) {
                        FixTradingCodeReqTBean fixTradingCodeReqTBean = new FixTradingCodeReqTBean();
                        fixTradingCodeReqTBean.setTradeAccount(account);
                        fixTradingCodeReqTBean.setFundAccount(branchCode);
                        fixTradingCodeReqTBean.setDeviceId(TradeUtils.getDeviceId(context));
                        fixTradingCodeReqTBean.setRequestIdentify("" + nextSeq());
                        sslSocket.enqueue(fixTradingCodeReqTBean);
                        AppLogger.enqueueLog("Trade", "Other", "交易编码申请,流水号:" + fixTradingCodeReqTBean.getAccountId());
                    }
                }
            } else if (result.equalsIgnoreCase("N")) {
                // socketClosed is set before closing so the loop in run() leaves through its
                // failure branch.
                socketClosed = true;
                AppLogger.enqueueLog("Trade","TradeLogin","socket is closed by loginRes N:"+loginRes.getSessionNo());
                closeSocket("socket is closed by loginRes N");
            }
        } else if ("12750".equals(messageType)) { // 12750交易编码查询应答
            // A header frame has result "N", or "Y" with a non-empty total count. Any other frame,
            // including "Y" with an empty count, is treated as a data frame for its request id.
            // Example: a header with count 3 stores 3, then data frames leave 2, then 1, and the
            // third builds tradingCodeList from all three.
            if (tradingCodeResults == null) //尚未登录成功
                return;
            boolean needShow = false;
            if (parcelable instanceof FixTradingCodeResBean) {
                FixTradingCodeResBean tradingCodeResBean = (FixTradingCodeResBean) parcelable;
                String result = (tradingCodeResBean).getResult();
                boolean flag = false;
                boolean failed = false;
                int totalCount = 0;
                // trim() is applied before every comparison, so padded flags still match.
                if (result != null && ("N".equalsIgnoreCase(result.trim()) ||  ("Y".equalsIgnoreCase(result.trim()) && !tradingCodeResBean.getTotalCount().equals("")))) {
                    if (!result.trim().equalsIgnoreCase("Y")) {
                        needShow = true;
                        failed = true;
                        AppLogger.enqueueLog("Trade", "Other", "交易编码查询空帧: Result=" + result + "  ErrorCode=" + tradingCodeResBean.getErrorCode() + "  ErrorText=" + tradingCodeResBean.getMessage());
                    } else {
                        if (!"".equals(tradingCodeResBean.getTotalCount())) {
                            totalCount = Integer.parseInt(tradingCodeResBean.getTotalCount());
                        }
                        flag = true;
                    }
                }
                if (!failed) {
                    String SequenceKey = tradingCodeResBean.getRequestId();
                    if (flag) {
                        // A header with count 0 only sets needShow. Funds are requested then only
                        // if a list from an earlier request exists.
                        if (totalCount > 0) { // 有多帧返回
                            tradingCodeResults.put(SequenceKey, new ArrayList<Parcelable>());
                            this.recordCounts.put(SequenceKey, Integer.valueOf(totalCount));
                        } else {
                            needShow = true;
                            AppLogger.enqueueLog("Trade", "Other", "交易编码查询空帧: Result=" + tradingCodeResBean.getResult() + "  recordNum = " + totalCount);
                        }
                    } else {
                        // Data frames for a request id with no header recorded are dropped.
                        if (recordCounts.containsKey(SequenceKey) && tradingCodeResults.containsKey(SequenceKey)) {
                            int recordNum = recordCounts.get(SequenceKey) - 1;
                            ArrayList<Parcelable> tempList = tradingCodeResults.get(SequenceKey);
                            tempList.add(parcelable);
                            tradingCodeResults.remove(SequenceKey);
                            tradingCodeResults.put(SequenceKey, tempList);
                            if (recordNum > 0) {
                                recordCounts.remove(SequenceKey);
                                recordCounts.put(SequenceKey, recordNum);
                            } else {
                                Collection<Parcelable> tradingCodeCollection = tradingCodeResults.get(SequenceKey);
                                tradingCodeList = new ArrayList<Parcelable>(tradingCodeCollection);
                                tradingCodeResults.remove(SequenceKey);
                                needShow = true;
                            }
                        }
                    }
                }
            }
            // Funds are requested once a full list is in. A later "N" or empty header also
            // triggers a request, as long as some list was built before.
            if (needShow && tradingCodeList != null) { // 空帧，且收到过帧
                tradingCodesReady = true;
                requestFunds();
                try {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("交易编码应答接收完毕，打印:\n");
                    for (Parcelable resParcelable : tradingCodeList) {
                        FixTradingCodeResBean resBean = (FixTradingCodeResBean) resParcelable;
                        buffer.append("交易所代码:" + (resBean).getExchangeNo() + "    交易编码:" + (resBean).getAccountType() + "   席位号:" + (resBean).getTradingCodeName() + "   投保标识:" + (resBean).getTradingCodeStatus() + "\n");
                    }
                    AppLogger.enqueueLog("Trade", "TradeLogin", buffer.toString());
                } catch (Exception e) {}
            }
        } else if ("11250".equals(messageType)) {//11250
            // The frame is logged before the checks, so malformed frames still show up in the log.
            FixMoneyResBean fixMoneyResBean = (FixMoneyResBean) parcelable;
            AppLogger.enqueueLog("Trade", "Other", "资金状况查询应答:\n" + fixMoneyResBean.toString());
            boolean needShow = false;
            if (parcelable instanceof FixMoneyResBean) {
                boolean isSpecialUser = TradeUtils.isSpecialMarket(tradeType);
                // Special-market and 601 accounts get a header frame whose getMarketValue holds
                // the number of frames; the header itself is kept as the first element. A header
                // with "N" ends collection as a failure.
                if (isSpecialUser||TradeUtils.isAccount601(tradeType)){//是否是特殊的账号查询方式
                    String result = fixMoneyResBean.getResultFlag();
                    boolean flag = false;
                    boolean failed = false;
                    int totalCount = 0;
                    if (result != null && ("N".equalsIgnoreCase(result.trim()) ||  ("Y".equalsIgnoreCase(result.trim()) && !fixMoneyResBean.getMarketValue().equals("")))) {
                        if (!result.trim().equalsIgnoreCase("Y")) {
                            needShow = true;
                            failed = true;
                            AppLogger.enqueueLog("Trade", "Other", "No MoneyRes: Result=" + result + "  ErrorCode=" + fixMoneyResBean.getResultCode() + "  ErrorText=" + fixMoneyResBean.getResultContent());
                        } else {
                            if (!"".equals(fixMoneyResBean.getMarketValue())) {
                                totalCount = Integer.parseInt(fixMoneyResBean.getMarketValue());
                            }
                            flag = true;
                        }
                    }
                    if (!failed) {
                        String SequenceKey = fixMoneyResBean.getRequestId();
                        if (flag) {
                            // With count 1 the header alone is the result. With a larger count the
                            // header starts the list, and 601 accounts wait for count more frames
                            // while others wait for count-1. For example, with count 3, a 601 list
                            // ends with 4 frames and another list ends with 3.
                            if (totalCount > 0) { // 有多帧返回
                                ArrayList<Parcelable> tempList = new ArrayList<Parcelable>();
                                tempList.add(parcelable);
                                if(totalCount == 1){
                                    this.moneyResults = new ArrayList<Parcelable>(tempList);
                                    needShow = true;
                                }else{
                                    if (TradeUtils.isAccount601(tradeType)) {
                                        moneyResultsByKey.put(SequenceKey, tempList);
                                        recordCounts.put(SequenceKey, totalCount);
                                    } else {
                                        moneyResultsByKey.put(SequenceKey, tempList);
                                        recordCounts.put(SequenceKey, totalCount - 1);
                                    }
                                }
                            } else {
                                needShow = true;
                            }
                        } else {
                            // Frames for a request id with no header recorded are dropped. Both
                            // branches add the frame and lower the remaining count by one; they
                            // differ only in order.
                            if (recordCounts.containsKey(SequenceKey) && moneyResultsByKey.containsKey(SequenceKey)) {
                                int recordNum = recordCounts.get(SequenceKey);
                                if (TradeUtils.isAccount601(tradeType)) {
                                    ArrayList<Parcelable> tempList = moneyResultsByKey.get(SequenceKey);
                                    tempList.add(parcelable);
                                    moneyResultsByKey.remove(SequenceKey);
                                    moneyResultsByKey.put(SequenceKey, tempList);
                                    recordNum = recordNum - 1;
                                } else {
                                    recordNum = recordNum - 1;
                                    ArrayList<Parcelable> tempList = moneyResultsByKey.get(SequenceKey);
                                    tempList.add(parcelable);
                                    moneyResultsByKey.remove(SequenceKey);
                                    moneyResultsByKey.put(SequenceKey, tempList);
                                }
                                if (recordNum > 0) {
                                    recordCounts.remove(SequenceKey);
                                    recordCounts.put(SequenceKey, recordNum);
                                } else {
                                    // The collected list is copied into moneyResults and the
                                    // per-request entry removed, so a repeated request id starts
                                    // clean.
                                    moneyResults.clear();
                                    moneyResults.addAll(moneyResultsByKey.get(SequenceKey));
                                    moneyResultsByKey.remove(SequenceKey);
                                    needShow = true;
                                }
                            }
                        }
                    }
                }else{ // 普通帐号登录
                    ArrayList<Parcelable> tempList = new ArrayList<Parcelable>();
                    tempList.add(parcelable);
                    String SequenceKey = fixMoneyResBean.getRequestId();
                    moneyResultsByKey.put(SequenceKey, tempList);
                    moneyResults = new ArrayList<Parcelable>(tempList);
                    moneyResultsByKey.remove(SequenceKey);
                    needShow = true;
                }
            }
            //如果还没接完，返回
            if (!needShow) {
                return;
            }
            //收到“N”时，只接收商品，丢弃中金所
            if ("N".equalsIgnoreCase(fixMoneyResBean.getResultFlag().trim())) {
                if(!"2".equals(fixMoneyResBean.getCurrencyCode()) || TradeUtils.isSpecialMarket(tradeType))
                {
                    socketClosed = true;
                    closeSocket("fail");
                }
                return;
            }
            //如果moneyResult有多帧，把 isSuccess() 为真的帧提前
            if (moneyResults.size() > 1&&!TradeUtils.isAccount601(tradeType)) {
                ArrayList<Parcelable> tempList = moneyResults;
                ArrayList<Parcelable> mergeList = new ArrayList<Parcelable>();
                int i = 0;
                while (i < tempList.size()) {
                    FixMoneyResBean curRes = (FixMoneyResBean) tempList.get(i);
                    if (curRes.isSuccess()) {
                        mergeList.add(0, tempList.get(i));
                        tempList.remove(i);
                    }
                    i++;
                }
                for (i = 0; i < tempList.size(); i++) {
                    mergeList.add(tempList.get(i));
                }
                moneyResults = new ArrayList<Parcelable>(mergeList);
            }
            // Only the first frame is checked; an empty list or a null or "N" flag ends handling
            // without finishing.
            FixMoneyResBean moneyRes = moneyResults.isEmpty() ? null : (FixMoneyResBean)(moneyResults.get(0));
            if (moneyRes == null || moneyRes.getResultFlag() == null || "N".equals(moneyRes.getResultFlag().trim())) {
                return;
            }
            //第一帧是中金所的，先暂存
            if ("2".equals(moneyRes.getCurrencyCode()) && !TradeUtils.isSpecialMarket(tradeType) && !TradeUtils.isAccount601(tradeType)) {
                pendingFunds.add(((FixMoneyResBean)(moneyResults.get(0))).copy());
                return;
            }
            // functionType tells the store how to read the frames: 0 for normal, 1 for special
            // market and 2 for 601. Setting finished lets run() close the socket and post success.
            if (moneyResults.size() > 0) {
                int functionType = 0;//normal
                if(TradeUtils.isSpecialMarket(tradeType)){
                    functionType = 1;//special
                }else if (TradeUtils.isAccount601(tradeType)) {
                    functionType = 2;//601
                }
                FundDetailStore.getInstance(AppInitializer.getContext()).saveFundDetail(moneyResults,pendingFunds,account,serverId,functionType);
                finished = true;
            }
        }
    }

    /**
     * Calls closeSocket and then close and drops the reference. An IOException from the first call
     * is printed and close still runs, and a second call finds null and does nothing.
     */
    public void closeSocket(String logMessage){
        if (sslSocket != null) {
            try {
                sslSocket.closeSocket();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sslSocket.close();
            sslSocket = null;
        }
    }

    /**
     * Wraps the event name and type in a RequestState and posts it on the default EventBus. run()
     * uses 1 for success and 2 for failure, and always passes a null payload.
     */
    private void postEvent(int messageType,String eventName,Parcelable response){
        RequestState responseState = new RequestState(eventName, messageType);
        responseState.setParcelable(response);
        org.greenrobot.eventbus.EventBus.getDefault().post(responseState);
    }

}
