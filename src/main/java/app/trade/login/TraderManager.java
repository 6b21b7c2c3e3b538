/*
 * Routes trade requests that arrive as Intents to either a service-based or a connection-based
 * handler, and passes trade responses on to registered listeners; login, session and mode state
 * sit in static fields. init must run with a Context before getInstance, which throws until then;
 * building the single instance connects the service side and disconnects the connection side.
 * handleIntent handles service-start intents locally and sends login-activity requests 21 and 25
 * by their stockConnect flag. It sends every other request by tradeMode, which is derived from the
 * isFiltered flag that request 8 sets. dispatchResponse reads the response key, parcelable and
 * extras once, then calls every listener from the newest to the oldest.
 */
package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.market.option.OptionManager;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.trade.response.BillAffirmResTBean;
import com.dorrazo.advanced.communication.trade.response.FixBillResBean;
import com.dorrazo.advanced.communication.trade.response.FixChangePasswordResBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.FixPrepareStoplossAddResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPrepareStoplossModResTBean;
import com.dorrazo.advanced.communication.trade.response.FixQueryBankAccountResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixTradingCodeResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferRecordResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferResBean;
import com.dorrazo.advanced.communication.trade.response.OptionLockResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionSearchLockResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionLockResBean;
import com.dorrazo.advanced.communication.trade.response.SearchLockSecuritiesListResTBean;
import com.dorrazo.advanced.communication.trade.struct.FixFundsResBox;
import com.dorrazo.advanced.communication.trade.struct.FixOrdersResBox;
import com.dorrazo.advanced.communication.trade.struct.FixPositionsResBox;
import com.dorrazo.advanced.communication.trade.struct.FixTradersResBox;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;

import java.util.ArrayList;

/**
 * 交易管理类(交易请求与返回的分发入口)
 */
public class TraderManager {

    public static boolean isConnected;
    public static String loginStatusText="";
    public static ArrayList<String> tradingCodeList=new ArrayList<>();
    public static boolean isLoggingOut =false;
    /**
     * Holds the Context given to the first init call; handleIntent passes it with every request
     * sent to the connection manager.
     */
    private static Context appContext;
    /**
     * Created only by init; getInstance throws while this is still null.
     */
    private static TraderManager instance;
    /**
     * 当前品类文件代码
     */
    public static String currentTradingCode="";
    public static  String lastResponseKey="";
    public static  String lastRequestKey="";
    public static String lastErrorMessage="";
    public static String sessionId="";
    public static String sessionKey="";
    public static String accountType="";
    public static String serverAddress="";
    public static String userName="";
    /**
     * 模式 1： 普通模式，2： 分仓模式
     */
    public static int tradeMode=1;
    /**
     * 品类文件是否走分仓模式
     */
    public static boolean isFiltered=false;
    public static String userPassword="";
    /**
     * 期权持仓计算取价方式,"4"取开仓价,其余取保证金价
     */
    public static String optionPriceType="";
    public static FixLoginResBean loginBean=null;
    public static String brokerId;
    public static String memberCode;
    public static String clientVersion="";
    public static String authorizationCode="";
    public static int retryCount=0;
    public static boolean isTradeModeTwo=false;
    public static boolean isServiceStarted=false;
    public static boolean canAutoReconnect=true;
    public static boolean isReconnecting=false;
    public static boolean isKickedOut=false;
    public static boolean isPasswordChanged=false;
    public static boolean isLoginTimeout=false;
    public static boolean sessionActive=false;
    /**
     * 未登录时置位（登录成功时清除，用户主动退出交易后再置位），断线时不再重连
     */
    public static boolean isAutoRefresh=true;
    public static String sessionToken="";
    public static boolean isExceptionMode=false;
    /** 登录后资金持仓查询已发出，行情推送可计算浮盈 */
    public static boolean tradeReady=false;
    /** 挂单回报委托价转换失败，价格按0显示 */
    public static boolean zeroPriceOrder=false;
    public static String tradeAccount="";
    /**
     * 保存返回监听
     */
    private  ArrayList<TradeEventListener> responseListeners =new ArrayList<>();

    /**
     * Connects the service-side trade path first, then disconnects the connection-side path, so a
     * new manager starts on the service side.
     */
    private TraderManager(Context context){
        appContext =context;
        TradeServiceManager.getInstance().connect(true, context);
        TradeConnectionManager.getInstance().disconnect();
    }
    /**
     * 初始化交易模块
     */
    public static void init(Context context){
        // Later init calls do nothing, so the first Context is kept even if another one is passed.
        if(instance ==null){
            instance =new TraderManager(context);
        }
    }
    /**
     * 处理交易intent
     */
    public void handleIntent(Intent intent){
        // A null intent is logged and dropped, and nothing is routed.
        if(intent==null){
            AppLogger.enqueueLog("Trade","Other","traderManager intent==null");
            return;
        }
        //服务启动时
        boolean isInitReceiver=intent.getBooleanExtra("startServiceInitReceiver",false);
        // Service-start intents always stop here; only the exception flag adds side effects before
        // the return.
        if(isInitReceiver){
            boolean isForExecption=intent.getBooleanExtra("isForExecption",false);
            if(isForExecption){
                //网络异常-通知期权模块并更新行情状态
                Intent intentData=new Intent();
                // Builds a response with the key OPTION_EXCEPTION and type -2 for the option
                // module's own dispatchResponse.
                intentData.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.OPTION_EXCEPTION);
                intentData.putExtra("type",-2);
                // Any exception from the option module is swallowed, so the quote-status update
                // below still runs.
                try {
                    OptionManager.getInstance().dispatchResponse(intentData);
                } catch (Exception e) {
                }
                QuoteConnectionMonitor.onNetworkStatusChanged(0, 0, null);
            }
            return;
        }
        // Defaults to -1 when the extra is missing; -1 matches none of the request checks below
        // and reaches the mode-based routing at the end.
        int request=intent.getIntExtra("request",-1);
        boolean stockConnect=intent.getBooleanExtra("stockConnect",false);
        boolean isFromLoginActivity=intent.getBooleanExtra("isFromLoginActivity",false);

        // Request 21 from the login activity skips mode routing: stockConnect true sends it to the
        // connection manager, false sends it to the service manager.
        if(request == 21 && isFromLoginActivity){
            if (stockConnect){
                TradeConnectionManager.getInstance().handleRequest(intent,appContext);
            }else{
                TradeServiceManager.getInstance().dispatchRequest(intent);
            }
            return;
        }
        // Request 25 from the login activity is routed the same way as 21, and returns before
        // tradeMode is recomputed.
        if(request == 25 && isFromLoginActivity){
            if(stockConnect){
                TradeConnectionManager.getInstance().handleRequest(intent, appContext);
            }else {
                TradeServiceManager.getInstance().dispatchRequest(intent);
            }
            return;
        }
        // Request 65 does not return, so after acting on the service it still goes through the
        // routing below. When stockConnect is false and a service exists, enableWriteLog (default
        // true) clears the service state, and false passes filteredMsgType to setSelectedContract
        // instead.
        if(request == 65){
            boolean enableWriteLog=intent.getBooleanExtra("enableWriteLog",true);
            String filteredMsgType=intent.getStringExtra("filteredMsgType");
            if(!stockConnect&&TradeServiceManager.getInstance().getService() !=null ){
                if(enableWriteLog){
                    TradeServiceManager.getInstance().getService().clearState();
                }else{
                    TradeServiceManager.getInstance().getService().setSelectedContract(filteredMsgType);
                }
            }
        }
        // Only request 8 changes isFiltered. The value stays in the static field, so later intents
        // keep the same mode until the next request 8 arrives.
        if(request == 8){
            String file=intent.getStringExtra("tradingfilecode");
            if(TradeUtils.isCodeOne(file)||TradeUtils.isCodeEight(file)){
                isFiltered=true;
            }else{
                isFiltered=false;
            }
        }
        //设置模式
        tradeMode=isFiltered ? 2:1;
        // In mode 2, every request except 20 goes to the connection manager. Request 20, and every
        // request in mode 1, goes to the service manager. For example, with tradeMode 2, request
        // 20 goes to the service and request 65 goes to the connection.
        if(tradeMode== 2&&intent.getIntExtra("request",-1)!=20){
            TradeConnectionManager.getInstance().handleRequest(intent,appContext);
        }else {
            TradeServiceManager.getInstance().dispatchRequest(intent);
        }
    }
    /**
     * 获取实例
     */
    public static TraderManager getInstance()throws Exception{
        // Throws a plain checked Exception, so every caller must catch or declare it.
        if(instance ==null){
            throw new Exception("DorrazoTraderManager Uninitialized");
        }
        return instance;
    }
    //添加监听
    public void addResponseListener(TradeEventListener listener) {
        // contains uses equals, so adding an equal listener again has no effect, and that listener
        // is called once per dispatch.
        if (!responseListeners.contains(listener)) {
            responseListeners.add(listener);
        }
    }
    /**
     * Null or empty codes return null at once. Both branches look the code up with
     * TradeSessionHandler.findTradingCodeBean(tradingCode) and return its result, null included.
     */
    public static FixTradingCodeResBean findTradingCodeBean(String tradingCode){
        if(tradingCode==null||tradingCode.equals("")){
            return null;
        }
        FixTradingCodeResBean bean;
        // The branch depends on the static currentTradingCode as well as the argument, so the same
        // code can take either branch depending on the current trading code.
        if(tradingCode.equals("101")||tradingCode.equals("102")||"203".equals(currentTradingCode) ){
            if(AppConstants.useSessionHandlerLookup){
                bean = TradeSessionHandler.findTradingCodeBean(tradingCode);
            }else{
                bean= TradeSessionHandler.findTradingCodeBean(tradingCode);
            }
            if(bean==null){
                return null;
            }else{
                return bean;
            }
        }else{
            bean = TradeSessionHandler.findTradingCodeBean(tradingCode);
            if(bean==null){
                return null;
            }else{
                return bean;
            }
        }
    }
    /**
     * 分发返回（服务返回到连接，在连接返回到界面）
     * @param intent
     */
    public void dispatchResponse(Intent intent) {
        // The responseKey extra must hold a TRADE_RETURN_MSG. The switch below calls ordinal() on
        // it for each listener, so a missing key fails as soon as one listener is registered.
        EnumClasses.TRADE_RETURN_MSG responseKeyMsg= (EnumClasses.TRADE_RETURN_MSG) intent.getSerializableExtra("responseKey");
        Parcelable parcelable = intent.getParcelableExtra("responseKeyMsg");
        Bundle bundle = intent.getExtras();
        // Walks backwards so that removing a null entry does not shift the listeners still to be
        // visited. Newer listeners are called before older ones.
        for (int i = responseListeners.size() - 1; i >= 0; i--){
            TradeEventListener handler = responseListeners.get(i);
            // remove(null) removes the first null in the list. Because the walk runs from the end,
            // each null it meets is still handled by this loop.
            if (handler == null){
                responseListeners.remove(handler);
            } else {
                // Every registered listener must also be a TradeMessageHandler. A listener that is
                // not throws ClassCastException, and the listeners not yet called are skipped.
                TradeMessageHandler messageHandler=((TradeMessageHandler)handler);
                // Each listener gets the response key, the parcelable and the whole intent, so it
                // can read any extra it needs.
                messageHandler.onTradeReturn(responseKeyMsg,parcelable,intent);
                // 按返回消息类型的序号处理
                switch (responseKeyMsg.ordinal()){
                    case 1:
                        // Reads the current status, previous status and connection type, with
                        // defaults 0, 0 and -1 when absent.
                        int connectedCode = intent.getIntExtra(QuoteConnectionMonitor.currentStatusKey,0);
                        int preConnectedCode = intent.getIntExtra(QuoteConnectionMonitor.preStatusKey, 0);
                        int connectType=intent.getIntExtra(QuoteConnectionMonitor.connectTypeKey,-1);
                        break;
                    case 2:
                        break;
                    //返回登陆
                    case 4:
                        FixLoginResBean fixLoginResBean7= (FixLoginResBean) parcelable;
                        break;
                    case 5:
                        FixFundsResBox fixPositionsResBox4= (FixFundsResBox) parcelable;
                        fixPositionsResBox4.getItems();
                        break;
                    case 6:
                        FixPositionsResBox fixPositionsResBox0= (FixPositionsResBox) parcelable;
                        fixPositionsResBox0.getItems();
                        break;
                    case 7:
                        FixOrdersResBox fixOrdersResBox0= (FixOrdersResBox) parcelable;
                        fixOrdersResBox0.getItems();
                        break;
                    case 8:
                        FixTradersResBox fixTradersResBox= (FixTradersResBox) parcelable;
                        fixTradersResBox.getItems();
                        break;
                    case 9:
                        FixMaxOrderVolResBean fixMaxOrderVolResBean= (FixMaxOrderVolResBean) parcelable;
                        break;
                    case 10:
                    case 11:
                    case 12:
                        break;
                    case 13:
                        // clone makes a shallow copy of the cached list, so the cache list itself
                        // is not touched here.
                        ArrayList moneyList = (ArrayList) TradeCache.getMoneyList().clone();
                        break;
                    case 14:
                        ArrayList list = (ArrayList) TradeCache.getPositions().clone();
                        break;
                    //返回账单查询结果
                    case 15:
                    {
                        // Treats positionList as a list of FixBillResBean. With no parcelable, the
                        // bill date from getBillContent is set on a copy of the first element, so
                        // the list needs at least one entry or get(0) throws
                        // IndexOutOfBoundsException.
                        ArrayList<FixBillResBean> billReturnBeen = (ArrayList<FixBillResBean>) TradeDataManager.positionList.clone();
                        if (parcelable == null) {
                            billReturnBeen.get(0).copy().setBillDate(TradeCache.getBillContent("BillInquuiryActivity", TradeDataManager.positionList));
                        } else {
                            FixBillResBean bean = (FixBillResBean) parcelable;
                        }
                        // Defaults to false when the extra is absent.
                        boolean needConfirm=intent.getBooleanExtra("needConfirm",false);
                        break;
                    }
                    //返回密码修改结果
                    case 20:
                        FixChangePasswordResBean fixChangePasswordResBean= (FixChangePasswordResBean) parcelable;
                        break;
                    case 21:
                        FixTransferResBean transferResBean = (FixTransferResBean) parcelable;
                        try {
                            // Parses tag 10235 as an integer. A null value or a non-numeric value
                            // throws, and that exception is swallowed here.
                            Integer.valueOf(transferResBean.getTag10235()).intValue();
                        }catch(Exception e){
                        }
                        break;
                    case 22:
                    {
                        // A list sent in the extras is used first. If there is none, a single
                        // parcelable is wrapped in a one-entry list. If both are absent, the list
                        // stays null.
                        ArrayList<FixTransferRecordResBean> tlist=bundle.getParcelableArrayList("procTradingTransferRecorder");
                        if(tlist==null&& parcelable!=null){
                            tlist=new ArrayList<>();
                            FixTransferRecordResBean bean= (FixTransferRecordResBean) parcelable;
                            tlist.add(bean);
                        }
                        break;
                    }
                    case 23:
                    {
                        // Same rule as the transfer records: the bundle list first, otherwise a
                        // one-entry list built from the parcelable, otherwise null.
                        ArrayList<FixQueryBankAccountResBean> ttlist=bundle.getParcelableArrayList("procTradingBankAccount");
                        if(ttlist==null&& parcelable!=null){
                            ttlist=new ArrayList<>();
                            FixQueryBankAccountResBean bean= (FixQueryBankAccountResBean) parcelable;
                            ttlist.add(bean);
                        }
                        break;
                    }
                    case 24:
                        BillAffirmResTBean billAffirmResTBean= (BillAffirmResTBean) parcelable;
                        break;
                    case 25:
                        FixReturnTraderResBean fixQueryTradeAccountResBean= (FixReturnTraderResBean) parcelable;
                        break;
                    case 26://撤单
                        FixReturnOrderDelResBean fixReturnOrderDelResBean= (FixReturnOrderDelResBean) parcelable;
                        break;
                    case 27://下单
                        FixReturnOrderResBean fixReturnOrderResBean= (FixReturnOrderResBean) parcelable;
                        break;
                    case 28:
                        FixOrderDelResBean fixOrderDelResBean= (FixOrderDelResBean) parcelable;
                        break;
                    case 29:
                        FixOrderInsertResBean fixOrderInsertResBean= (FixOrderInsertResBean) parcelable;
                        break;
                    // Option lock results (70 to 73) and stop-loss add and modify results (81, 82)
                    // follow the same pattern: the parcelable is cast to the bean type for that
                    // ordinal.
                    case 70:
                        OptionLockResTBean lockResTBean= (OptionLockResTBean) parcelable;
                        break;
                    case 71:
                        ReturnOptionLockResBean brokenResTBean= (ReturnOptionLockResBean) parcelable;
                        break;
                    case 72:
                        OptionSearchLockResTBean locksearchResTBean= (OptionSearchLockResTBean) parcelable;
                        break;
                    case 73:
                        SearchLockSecuritiesListResTBean lockSearchResTBean= (SearchLockSecuritiesListResTBean) parcelable;
                        break;
                    case 81:
                        FixPrepareStoplossAddResTBean conResTBean= (FixPrepareStoplossAddResTBean) parcelable;
                        break;
                    case 82:
                        FixPrepareStoplossModResTBean cancelOrderStopProfitStopLossResTBean= (FixPrepareStoplossModResTBean) parcelable;
                        break;
                    // Ordinals with no case of their own fall here after the listener callback has
                    // already run.
                    default:
                        break;
                }
            }
        }
    }
}
