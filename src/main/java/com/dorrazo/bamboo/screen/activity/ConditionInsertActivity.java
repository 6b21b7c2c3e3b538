/*
 * Shows the user's condition orders in a two-tab list, with cloud entries from
 * TradeDataManager.conditionList on tab 0 and local entries from
 * TradeDataManager.localConditionList on tab 1, and lets the user add, modify, pause and delete
 * them. Add, modify and delete all pass through requestConditionOperate. It turns the screen's
 * bundle into service keys with doAddCondition, doModCodition or doDelCondition, then either edits
 * the local list in place or starts BambooTradingService. Service results come back as EventBus
 * RequestState events on the main thread. onTradeRelatedEvent dispatches them by priority, redraws
 * the list and shows a toast or an error dialog. marketId, nameId and isOptionContract are
 * resolved in onCreate and shared by every request builder. A pair of counters tracks batch
 * deletes so the progress dialog closes after the last response.
 */
package com.dorrazo.bamboo.screen.activity;


import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.MarketContractInfo;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.gifsurfaceview.view.GifTipDialog;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.PushNewsHelper;
import com.dorrazo.bamboo.screen.common.AnimationSurfaceView;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import com.dorrazo.bamboo.screen.common.TimedPopupWindow;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.core.common.AppPrefs;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import app.quote.bean.RequestState;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import guide.GuidePage;
import guide.ConditionGuidePage;
import app.channel.dialog.DialogUtil;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.ProgressDialog2;
import c.h.c.c.bridge.DateUtils;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ConditionInsertActivity extends BaseActivity{
    /**
     * Prefix for the command log lines written on creation, on batch delete and on the hardware
     * back key.
     */
    String ACTIVITY_FLAG = "K";
    
    /**
     * Filled in initViews from the lossStrategyType string array.
     */
    private String[] StrategyArr;
    /**
     * Filled in initViews from the lossWinOrderPriceShow string array.
     */
    private String[] ordTypeArr;
    
    private CustomButtonWithAnimationBg btn_kline_title_left;
    private CustomButtonWithAnimationBg btn_kline_title_right;
    private TextView title1;
    private TextView promptText;
    private LinearLayout noticeButton;
    
    private View btn_title_right_1_layout;
    
    private View btn_title_right_2_layout;
    private CustomButtonWithAnimationBg btn_title_right_2;
    
    private View btn_title_right_3_layout;
    private CustomButtonWithAnimationBg btn_title_right_3;
    
    /**
     * Tab 0 holds cloud conditions and tab 1 local ones. The selected index decides whether a
     * delete is handled locally, and it also decides the notice button and the banner text.
     */
    CustomTabLayout layoutConditions;
    boolean conditionListIsNull = false;
    CustomTabLayout.SortItemClickListener condiItemClickListener;
    
    /**
     * Taken from DeviceInfo2 in onCreate before initViews runs, because initViews hands it to
     * setupTabs; also used for density-based popup offsets.
     */
    private DisplayMetrics dm;
    private MyApplication appData;// 用于存取程序当中全局使用的变量
    private TimerTask task = null;
    private Intent serviceIntent = new Intent();
    
    /**
     * Cleared each time requestTakeOrder sends request 17.
     */
    private FixMaxOrderVolResBean maxOrderVolBean;
    
    /**
     * Read by collectExtraDataMaxVol for the order price; request 18 in requestConditionOperate
     * sets it back to null.
     */
    private FixMarketDataResBean marketDataBean;
    
    private QuoteBean quoteBean;
    
    /**
     * Attached as "exchangeNo" to service requests and stored on every local entry built here.
     */
    private String exhangeNo;// 交易所编号
    /**
     * Attached as "contract" to service requests and stored on local entries; changeContractInfo
     * compares against it but does not overwrite it.
     */
    private String contractID;// 合约编号
    private String contractName;
    private int decimal;
    /**
     * Holds the orderPrice of the most recent add or modify request.
     */
    private String userSetPrice;
    
    /**
     * Guards TradeConditionSync.logFuncTimes(4) so it runs at most once per activity instance, on
     * the first add, modify or delete that goes to the service.
     */
    public boolean hasRecordFuncTimesCloud = false;// 是否已经记录过 功能使用次数---云条件单
    /**
     * Same once-per-instance guard for logFuncTimes(6), set by the first add, modify or delete
     * handled locally.
     */
    public boolean hasRecordFuncTimesLocal = false;// 是否已经记录过 功能使用次数---本地股票条件单
    
    private ProgressDialog2 m_pDialog;
    private ProgressDialog2 pDialog;

    private boolean ifShowHintDialog = false;
    
    /**
     * While true, the back key only leaves select mode, a delete-all result also leaves it, and
     * the third title button shows its "on" icon.
     */
    boolean isSelectDeleteOn = false;
    
    /**
     * Both counters are -1 when no batch delete is running. sendMultipleConditionsDeleteRequest
     * sets the total to the list size and the count to 0.
     */
    private int dealDeleteConditionsSum = -1;// 删除条件单的总数
    
    /**
     * Each delete response (priority 36) adds one until the count equals the total, then the
     * progress dialog closes and both reset. For example, deleting 3 entries gives counts 1, 2, 3,
     * and the third response closes the dialog.
     */
    private int dealDeleteConditionsCount = -1;// 删除条件单完成的计数
    
    private View.OnClickListener titleLeftButtonListener = new ConditionInsertBackListener(this);
    
    private View.OnClickListener titleRightButton1Listener = new ConditionInsertClickListener(this);
    
    private View.OnClickListener titleRightButton2Listener = new ConditionInsertClickListener2(this);
    
    private View.OnClickListener titleRightButton3Listener = new TitleRight3ClickListener(this);
    
    /**
     * -1 means no market. getRealContractInfo only remaps ids when marketId is not -1 and nameId
     * is positive.
     */
    int marketId = -1;
    int nameId = 0;
    private float perMinPrice = 0;
    private float priceFormat = 1.0f;
    private float defOrderVol = 0;
    /**
     * True when AppConstants.optionCodeMap holds the key "marketId,nameId". It picks the option
     * preference keys in getStoplossPriceType and the option contract table for breedKey in
     * doAddCondition.
     */
    boolean isOptionContract = false;
    CustomTabLayout.OnConditionOperateListener delConditionButtonListner = new DelConditionClickListener(this);
    
    private CustomTabLayout.OnSelectionChangedListener delMultipleConditionButtonListener = new ConditionDeleteListener(this);
    
    CustomTabLayout.OnConditionSelectListener addCondiToNoTouchListner = new ConditionTabClickListener(this);
    
    // ------------------以下是修改股票条件单所用的条件-----------------------
    private ConditionListResTBean condiRecorTemp = new ConditionListResTBean();// 条件单操作后的记录
    private ConditionListResTBean condiRecorForStopLossDlg = new ConditionListResTBean();// 条件单操作后的记录
    private Bundle bundleStopLoss;// 止损止盈弹出对话框传过来的Bundle参数
    /**
     * Working stop-loss and take-profit settings with defaults of 1 for auto-full-stop and
     * strategy and 6 for both order types; the fields ending in Sys keep a second set with their
     * own defaults.
     */
    private int isAutoFullStop = 1;
    private int strategyTyp = 1;
    private int lossOrdtype = 6;
    private int profitOrdtype = 6;
    private int isAutoFullStopSys = 1;
    private int strategyTypSys = 0;
    private int lossOrdtypeSys = 6;
    private int profitOrdtypeSys = 6;
    
    private String lossOrdtypePriceSys = "0";
    private String profitOrdtypePriceSys = "0";
    private String assignLossPriceSys = "0";
    private String assignProfitPriceSys = "0";
    
    /**
     * Entry being modified, or null. The modify and delete handlers test it for null before they
     * compare its serial number with the response.
     */
    private ConditionListResTBean currentModCondi = null;// 当前要修改的条件单
    private CustomTabLayout.OnSortChangedListener modifyConditionButtonListner = new TabSelectListener(this);
    
    boolean isChangeListAndAuto = false;
    int isChangeListStrategyType = -1;
    
    private CustomTabLayout.OnSortChangedListener modifyConditionStateButtonListner = new ConditionTabSelectListener2(this);
    
    AdapterView.OnItemClickListener itemClickListener = new ConditionItemClickListener(this);
    private SetInfoManager utilContractInfoSet = null;
    
    /**
     * Full-screen add-condition guide created by showPopupGuide; any popup still showing is
     * dismissed and replaced on each call.
     */
    PopupWindow popupWindow;
    public AnimationSurfaceView sfv;
    GifTipDialog tipDialog;
    /**
     * Created once on first use by popupDimBg() and reused for every later show.
     */
    private PopupWindow popupDimBg;
    private boolean openCloseFlag = false;
    /**
     * The position counts below are sent as decimal strings with every add or modify request that
     * doAddCondition builds; for example, opiqty 5 is sent as "5".
     */
    int todayOpi = 0;// 今仓
    int lastOpi = 0;// 昨仓
    int opiqty = 0;// 总仓
    
    int opifreeqty = 0;// 可平昨仓
    
    int todayOpifreeqty = 0;// 可平今仓
    
    
    View.OnClickListener onClickListenerLookReason = new ConditionInsertClickListener5(this);
    
    View.OnClickListener onClickListenerTip = new ConditionInsertClickListener6(this);
    
    public boolean isFirst = true;
    /**
     * Background resource for showMiniPrompt, chosen by initColor from the theme, so initColor
     * must run before the first prompt.
     */
    private int minipopBg = 0;
    
    /**
     * Read by sendModConditionRequst when the strategy type is 11 and isAutoFullStop is 1; while it
     * is null the entry's own value is sent.
     */
    private ConditionListResTBean cListBeanBak = null;// 条件单对象备份
    
    /**
     * Initial value comes from AppPrefs "addConditionPriceTvType" (default 12), with a stored 5
     * remapped to 12. Add and modify requests overwrite it, and only add writes it back to
     * AppPrefs.
     */
    private int userSetPriceType = -1;
    
    /**
     * Every popup shown by showMiniGuide is appended here, so dismisAllMiniPopup can close them
     * all in onPause before the list is cleared.
     */
    private ArrayList<PopupWindow> miniPopupList = new ArrayList<>();
    
    
    /**
     * Scheduled every 50 ms after a list-query response. Once the title view has a nonzero width
     * it posts message 0 to handler and cancels itself, so the handler never runs before the title
     * is laid out.
     */
    class TitleWidthWaitTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (title1.getWidth() > 0) {
                    handler.sendEmptyMessage(0);
                    TitleWidthWaitTask.this.cancel();
                }
            } catch (Exception e) {
                run();
            }
        }
    }
    
    /**
     * Receives message 0 from TitleWidthWaitTask.
     */
    Handler handler = new ConditionInsertGuideHandler(this);
    
    /**
     * Needs marketDataBean to be set; request 18 in requestConditionOperate clears it. The flag
     * sent is the first comma-separated token of the first investOrHedgeOptions entry; for example, "a,b" gives
     * "a".
     */
    private void collectExtraDataMaxVol(Bundle mBundle) {
        // Takes the first entry of investOrHedgeOptions and keeps the part before its first comma.
        String eshFlag = AppConstants.investOrHedgeOptions[0].split(",")[0];
        mBundle.putString("shflag", eshFlag);
        mBundle.putString("orderprice", marketDataBean.getNewPrice());
        
    }
    

    
    /** 处理添加情况下的本地股票条件单 */
    final void dealStockAddCondition(Intent intent) {
        ConditionListResTBean cListBean = new ConditionListResTBean();
        try {
            // When the add comes from "fromAddToNoTouch", the intent already carries the
            // credentials. Otherwise the current session's user name, password and trading code
            // are AES-encrypted to hex, and the securities type is read from
            // TradeServerConstants.cache under "exchange,contract". Any exception here is
            // swallowed, so those fields stay unset while the rest of the entry is still filled
            // and saved.
            if (intent.getBooleanExtra("fromAddToNoTouch", false)) {
                cListBean.setUserName(intent.getStringExtra("userName"));
                cListBean.setPassWord(intent.getStringExtra("passWord"));
                cListBean.setTradeCode(intent.getStringExtra("tradeCode"));
                cListBean.setSecuritiesType(intent.getStringExtra("securitiesType"));
            } else {
                cListBean.setUserName(AesEcryption.encryptHex("ENCRYPTION_KEY_PLACEHOLDER", TraderManager.userName));
                cListBean.setPassWord(AesEcryption.encryptHex("ENCRYPTION_KEY_PLACEHOLDER", TraderManager.userPassword));
                cListBean.setTradeCode(AesEcryption.encryptHex("ENCRYPTION_KEY_PLACEHOLDER", TradeSessionHandler.getTradingCodeValue(exhangeNo)));
                cListBean.setSecuritiesType(TradeServerConstants.cache.get(exhangeNo + "," + contractID));
            }
        } catch (Exception e) {
            
        }
        
        cListBean.setExhangeNo(exhangeNo);
        cListBean.setContract(contractID);
        
        // Missing int extras below default to -1, and missing string extras stay null.
        cListBean.setBidAsk(intent.getStringExtra("bidask"));
        cListBean.setEOFlag(intent.getStringExtra("eoflag"));
        cListBean.setOrderVol(intent.getStringExtra("ordervol"));
        cListBean.setOrderPrice(intent.getStringExtra("orderprice"));
        cListBean.setMFuturestype(intent.getStringExtra("tradingfilecode"));
        cListBean.setCondiType(intent.getStringExtra("conditionType"));
        cListBean.setCompPrice(intent.getStringExtra("compPrice"));
        cListBean.setCondiAttri(intent.getStringExtra("conditionAttri"));
        // A type "3" condition always stores attribute "0", whatever the intent carried.
        if ("3".equals(cListBean.getCondiType())) {
            cListBean.setCondiAttri("0");
        }
        cListBean.setUppriceNum(intent.getStringExtra("uppriceNum"));
        cListBean.setCondiLimit(intent.getStringExtra("conditionLimit"));
        cListBean.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
        cListBean.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
        cListBean.setCondiTime(intent.getStringExtra("condiTime"));
        cListBean.setCondiBidOver(intent.getStringExtra("condiBidOver"));
        cListBean.setCondiAskOver(intent.getStringExtra("condiAskOver"));
        
        // 条件单高级版
        cListBean.setStrategyType(intent.getIntExtra("condiStrategyType", -1));
        cListBean.setBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
        cListBean.setLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
        cListBean.setProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
        cListBean.setLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
        cListBean.setProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
        cListBean.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
        cListBean.setPcCompPrice(intent.getStringExtra("compPrice2"));
        cListBean.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
        cListBean.setOpiqty(intent.getStringExtra("conditionOpi"));
        cListBean.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
        cListBean.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
        cListBean.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
        cListBean.setLastVolume(intent.getStringExtra("conditionLastOpi"));
        
        cListBean.setMOrderType(intent.getStringExtra("conditionMOrderType"));
        cListBean.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
        cListBean.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
        cListBean.setCondiTouch("0");
        cListBean.setPauseSignal(0);
        // The add time in milliseconds becomes the serial number. dealStockDelCondition and
        // dealStockModCondition find the entry by this serial later, so two adds in the same
        // millisecond would share one.
        long longmillis = System.currentTimeMillis();
        // 以添加时间作为流水号
        cListBean.setCondiSeral(String.valueOf(longmillis));
        
        // One formatted string supplies both the set date and the set time, split at the comma.
        String setDateTime = DateUtils.formatMillis(longmillis, "yyyy-MM-dd,HH:mm:ss");
        cListBean.setCondiSetDate(setDateTime.split(",")[0]);
        cListBean.setCondiSettime(setDateTime.split(",")[1]);
        cListBean.setModDate(DateUtils.formatMillis(longmillis, "yyyMMdd"));
        cListBean.setMarketId(marketId);
        cListBean.setNameId(nameId);
        
        // New local entries start untriggered with order state "0"; refreshPromptText later counts
        // entries in that state.
        cListBean.setCondiOrderSte("0");
        cListBean.setTerminalType(201);
        
        TradeDataManager.localConditionList.add(cListBean);
        BambooUtil.saveConditionList();
        
        showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.addLocalCondition_success), 2000);
        
        // When the cloud tab is selected, the view switches to the local tab so the new entry
        // shows. refreshNoticeButton(1) hides the notice button in every case.
        if (layoutConditions.getSelectedTab() == 0) {
            layoutConditions.setSelectedTab(1);
            refreshNoticeButton(1);
        }
        AppLogger.enqueueLog("Trade", "Condition", "添加本地条件单：" + cListBean.toString());
        
        // For US stocks, adding a type "3" local entry posts a locked EVENT_STOCK_CONDITION state
        // with priority 41; delete posts 42 and modify posts 40.
        if (AppConstants.isUsStock && "3".equals(cListBean.getCondiType())) {
            RequestState state = new RequestState(AppConstants.EVENT_STOCK_CONDITION, 41);
            state.setLocked(true);
            EventBus.getDefault().post(state);
        }
        
    }
    
    /** 处理删除情况下的本地股票条件单 */
    private void dealStockDelCondition(Intent intent) {
        
        // doDelCondition copies the caller's "condiSarel" into this key. A null serial is logged
        // and nothing else changes.
        String sarel = intent.getStringExtra("condiSeral");
        if (sarel == null) {
            AppLogger.enqueueLog("Trade", "Condition", "删除本地条件单时，流水号为null");
            return;
        }
        // Only the first entry with a matching serial is removed. Breaking out right after the
        // removal avoids walking a list whose indexes have just shifted.
        for (int i = 0; i < TradeDataManager.localConditionList.size(); i++) {
            ConditionListResTBean cListBean = (ConditionListResTBean) TradeDataManager.localConditionList.get(i);
            if (sarel.equals(cListBean.getCondiSeral())) {
                TradeDataManager.localConditionList.remove(cListBean);
                break;
            }
        }
        // The layout removal, the save and the toast happen even when no entry matched.
        layoutConditions.removeCondition(sarel);
        BambooUtil.saveConditionList();
        showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.localConditionDeleted), 2000);
        
        AppLogger.enqueueLog("Trade", "Condition", "删除本地条件单，流水号：" + sarel);
        
        if (AppConstants.isUsStock) {
            RequestState state = new RequestState(AppConstants.EVENT_STOCK_CONDITION, 42);
            state.setLocked(true);
            state.setTitle(sarel);
            EventBus.getDefault().post(state);
        }
        
    }
    
    /** 处理修改情况下的本地股票条件单 */
    private void dealStockModCondition(Intent intent) {
        String sarel = intent.getStringExtra("condiSeral");
        
        // Without a serial the old entry cannot be found, so the method logs and returns before
        // building anything.
        if (sarel == null) {
            AppLogger.enqueueLog("Trade", "Condition", "修改本地条件单时，流水号为null");
            return;
        }
        for (int i = 0; i < TradeDataManager.localConditionList.size(); i++) {
            ConditionListResTBean cListBean = (ConditionListResTBean) TradeDataManager.localConditionList.get(i);
            if (sarel.equals(cListBean.getCondiSeral())) {
                TradeDataManager.localConditionList.remove(cListBean);
                break;
            }
        }
        
        ConditionListResTBean cListBean = new ConditionListResTBean();
        // Unlike the add path, credentials are stored exactly as received.
        // requestConditionOperate(39) copies them from sendModConditionRequst's bundle, which
        // reads them from the stored entry.
        cListBean.setUserName(intent.getStringExtra("userName"));
        cListBean.setPassWord(intent.getStringExtra("passWord"));
        cListBean.setTradeCode(intent.getStringExtra("tradeCode"));
        cListBean.setSecuritiesType(intent.getStringExtra("securitiesType"));
        cListBean.setExhangeNo(exhangeNo);
        cListBean.setContract(contractID);
        cListBean.setBidAsk(intent.getStringExtra("bidask"));
        cListBean.setEOFlag(intent.getStringExtra("eoflag"));
        cListBean.setOrderVol(intent.getStringExtra("ordervol"));
        cListBean.setOrderPrice(intent.getStringExtra("orderprice"));
        // Reads the "futureType" key here, while the add path reads "tradingfilecode".
        cListBean.setMFuturestype(intent.getStringExtra("futureType"));
        cListBean.setCondiType(intent.getStringExtra("conditionType"));
        cListBean.setCompPrice(intent.getStringExtra("compPrice"));
        cListBean.setCondiAttri(intent.getStringExtra("conditionAttri"));
        cListBean.setUppriceNum(intent.getStringExtra("uppriceNum"));
        cListBean.setCondiLimit(intent.getStringExtra("conditionLimit"));
        cListBean.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
        cListBean.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
        cListBean.setCondiTime(intent.getStringExtra("condiTime"));
        cListBean.setCondiBidOver(intent.getStringExtra("condiBidOver"));
        cListBean.setCondiAskOver(intent.getStringExtra("condiAskOver"));
        
        // 条件单高级版
        cListBean.setStrategyType(intent.getIntExtra("condiStrategyType", -1));
        cListBean.setBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
        cListBean.setLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
        cListBean.setProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
        cListBean.setLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
        cListBean.setProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
        cListBean.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
        cListBean.setPcCompPrice(intent.getStringExtra("compPrice2"));
        cListBean.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
        cListBean.setOpiqty(intent.getStringExtra("conditionOpi"));
        cListBean.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
        cListBean.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
        cListBean.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
        cListBean.setLastVolume(intent.getStringExtra("conditionLastOpi"));
        
        cListBean.setMOrderType(intent.getStringExtra("conditionMOrderType"));
        cListBean.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
        cListBean.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
        cListBean.setCondiTouch("0");
        cListBean.setCondiSeral(sarel);// 沿用原流水号
        
        // The pause signal, set date and set time come from the original entry, so a modify keeps
        // when the entry was first set; only the mod date is refreshed.
        cListBean.setPauseSignal(intent.getIntExtra("conditionPauseSingal", 0));
        cListBean.setCondiSetDate(intent.getStringExtra("setData"));
        cListBean.setCondiSettime(intent.getStringExtra("setTime"));
        cListBean.setCondiOverType(String.valueOf(intent.getIntExtra("condiOverType", 0)));
        
        cListBean.setModDate(DateUtils.formatMillis(System.currentTimeMillis(), "yyyMMdd"));
        
        // A modified entry always gets stock style 0 and an empty prompt content, so
        // refreshPromptText's local check no longer counts it.
        cListBean.setStockCondiStyle(0);
        cListBean.setPromptContent("");
        cListBean.setMarketId(marketId);
        cListBean.setNameId(nameId);
        
        cListBean.setCondiOrderSte("0");
        cListBean.setTerminalType(201);
        
        TradeDataManager.localConditionList.add(cListBean);
        
        BambooUtil.saveConditionList();
        
        showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.localConditionChanged), 2000);
        AppLogger.enqueueLog("Trade", "Condition", "修改本地条件单：" + cListBean.toString());
        
        if (AppConstants.isUsStock && "3".equals(cListBean.getCondiType())) {
            RequestState state = new RequestState(AppConstants.EVENT_STOCK_CONDITION, 40);
            state.setLocked(true);
            EventBus.getDefault().post(state);
        }
        
    }
    
    private void dismissInputMethod() {
    }
    
    private void exitModCondiPopup() {
    }
    
    /**
     * Theme 1, the default, uses the dark toast background; every other theme value uses the light
     * one.
     */
    private void initColor() {
        int style = ThemePrefs.getInt("theme", 1);
        if (style == 1) {
            minipopBg = R.drawable.bg_toast2;
        } else {
            minipopBg = R.drawable.bg_toast2_light;
        }
    }
    
    private void initCondiItemClickListener(CustomTabLayout layout) {
        // A null layout fails here with a NullPointerException instead of later inside the
        // listener.
        condiItemClickListener = new ConditionInsertTabListener2(this, Objects.requireNonNull(layout));
    }
    
    private void initViews() {
        
        // The price-type preference is loaded only when AppPrefs is ready; otherwise
        // userSetPriceType keeps -1.
        if(AppPrefs.isReady()){
            AppConstants.rememberOpenHandNum = AppPrefs.getString("rememberOpenHandNum", "1");
            userSetPriceType = AppPrefs.getInt("addConditionPriceTvType", 12);
            if(userSetPriceType==5){
                userSetPriceType=12;
            }
        }
        // 添加按钮
        int p = (int) (DeviceInfo2.displayMetrics.density * 10);
        btn_kline_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        btn_kline_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, p, p, p, p, titleLeftButtonListener);
        
        // Any theme other than 1 swaps each title button to its _light icon and the fc7f4d orange;
        // resetImage repeats this logic after a theme change.
        int style = ThemePrefs.getInt("theme", 1);
        if (style != 1) {
            btn_kline_title_left.updateIcon(R.drawable.ic_back_light);
            btn_kline_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        
        btn_kline_title_right = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
        btn_title_right_1_layout = findViewById(R.id.act_title_right_btn_1_layout);
        btn_title_right_1_layout.setVisibility(View.VISIBLE);
        btn_kline_title_right.setupIcon(true, R.drawable.ic_condition_add, R.color.color_orange, p, p, p, p, titleRightButton1Listener);
        
        if (style != 1) {
            btn_kline_title_right.updateIcon(R.drawable.ic_condition_add_light);
            btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
        }
        
        // 已触发的条件单
        btn_title_right_2 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_2);
        btn_title_right_2_layout = findViewById(R.id.act_title_right_btn_2_layout);
        btn_title_right_2_layout.setVisibility(View.VISIBLE);
        btn_title_right_2.setupIcon(true, R.drawable.ic_has_touch, R.color.color_orange, p, p, p, p, titleRightButton2Listener);
        if (style != 1) {
            btn_title_right_2.updateIcon(R.drawable.ic_has_touch_light);
            btn_title_right_2.setColorRes(R.color.color_orange_fc7f4d);
        }
        
        // 多选删除按钮
        btn_title_right_3 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_3);
        btn_title_right_3_layout = findViewById(R.id.act_title_right_btn_3_layout);
        btn_title_right_3_layout.setVisibility(View.VISIBLE);
        btn_title_right_3.setupIcon(true, R.drawable.ic_select_delete_off, R.color.color_orange, p, p, p, p, titleRightButton3Listener);
        if (style != 1) {
            btn_title_right_3.updateIcon(R.drawable.ic_select_delete_off_light);
            btn_title_right_3.setColorRes(R.color.color_orange_fc7f4d);
        }
        
        // 标题
        title1 = (TextView) findViewById(R.id.act_title);
        title1.setText(MyApplication.getAppContext().getResources().getString(R.string.untrigger_condition));
        
        promptText = (TextView) findViewById(R.id.promptText);
        // The banner holds two links, look_reason handled by onClickListenerLookReason and the tip
        // text handled by onClickListenerTip. LinkMovementMethod is what makes those spans respond
        // to taps.
        SpannableString spannableString = DialogUtil.buildDoubleLink(getResources().getString(R.string.conditionBottomBannerNex), onClickListenerLookReason,
                getResources().getString(R.string.look_reason),onClickListenerTip,getResources().getString(R.string.conditionBottomBannerTip));
        promptText.setText(spannableString);
        promptText.setMovementMethod(LinkMovementMethod.getInstance());
        
        noticeButton = (LinearLayout) findViewById(R.id.notice_button);
        noticeButton.setOnClickListener(new NoticeButtonClickListener(this));
        // Starts in the cloud-tab state; onCreate and onResume may switch it to the local tab.
        refreshNoticeButton(0);
        
        StrategyArr = getResources().getStringArray(R.array.lossStrategyType);
        ordTypeArr = getResources().getStringArray(R.array.lossWinOrderPriceShow);
        
        layoutConditions = (CustomTabLayout) findViewById(R.id.layout_conditions);
        layoutConditions.setTabBarHeight(2);
        layoutConditions.setTabType(0);
        // With an active session and no local entries only the cloud tab is created. The
        // tab-selection test in onCreate never picks tab 1 in that state.
        if (TraderManager.sessionActive && TradeDataManager.localConditionList.size() == 0) {
            View[] views = {getLayoutInflater().inflate(R.layout.layout_condition_hang, null)};
            layoutConditions.setupTabs(dm, new String[]{MyApplication.getAppContext().getResources().getString(R.string.condition)}, views);
        } else {
            View[] views = {getLayoutInflater().inflate(R.layout.layout_condition_hang, null),
                    getLayoutInflater().inflate(R.layout.layout_condition_hang_local, null)};
            layoutConditions.setupTabs(dm,
                    new String[]{MyApplication.getAppContext().getResources().getString(R.string.condition),
                            MyApplication.getAppContext().getResources().getString(R.string.condition_local)}, views);
        }
        layoutConditions.setSortListener(modifyConditionButtonListner);
        layoutConditions.setTabSortListener(modifyConditionStateButtonListner);
        initCondiItemClickListener(layoutConditions);
    }
    
    private void reqContractMsg(final String mExchangeNo, final String mContractId) {
        final String key = mExchangeNo + "," + mContractId;
        // The key is "exchange,contract". Nothing is sent when contract info is already cached or
        // a request for it is pending, so repeated list refreshes do not pile up requests.
        if (TradeCache.getContractInfoMap().containsKey(key) || TradeDataCache.getContractRequests().contains(key)) {
            return;
        }

        final Intent _intent = new Intent();
        // Request 23 goes directly through TraderManager.handleIntent, not through
        // BambooTradingService, and any exception is ignored.
        _intent.putExtra("request", 23);
        _intent.putExtra("contractEname_noCurr", mContractId);
        _intent.putExtra("exchangeNo_noCurr", mExchangeNo);
        
        try {
            TraderManager.getInstance().handleIntent(_intent);
        } catch (Exception e) {
        }
    }
    
    private void resetImage() {
        try {
            // Acts only after a theme change. It re-applies the back, add and triggered-list icons
            // for the current theme, refreshes the select-delete button, and clears the flag so
            // the next resume skips it.
            if (isThemeChanging) {
                int style = ThemePrefs.getInt("theme", 1);
                if (style != 1) {
                    btn_title_right_2.updateIcon(R.drawable.ic_has_touch_light);
                    btn_title_right_2.setColorRes(R.color.color_orange_fc7f4d);
                    btn_kline_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_kline_title_left.setColorRes(R.color.color_orange_fc7f4d);
                    
                    btn_kline_title_right.updateIcon(R.drawable.ic_condition_add_light);
                    btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_right_2.updateIcon(R.drawable.ic_has_touch);
                    btn_title_right_2.setColorRes(R.color.color_orange);
                    btn_kline_title_left.updateIcon(R.drawable.ic_back);
                    btn_kline_title_left.setColorRes(R.color.color_orange);
                    
                    btn_kline_title_right.updateIcon(R.drawable.ic_condition_add);
                    btn_kline_title_right.setColorRes(R.color.color_orange);
                }
                
                changeSelectDeleteButtonStatus();
                
                isThemeChanging = false;
            }
        } catch (Exception e) {
            AppLogger.logError("未触发条件单界面切换皮肤后onResume时报错", e,false);
            // The flag is also cleared on failure so the same error is not hit on every resume.
            isThemeChanging = false;
        }
    }
    
    // 删除全部未触发条件单
    final void sendAllConditionDeleteRequest() {
        // Sends delete request 33 with condiIsDelAll 2 and no serial; the matching response is
        // handled by delAllTouchOrUntouch.
        AppLogger.enqueueLog("Trade", "Condition", "点击删除条件单按钮: 删除全部未触发条件单");
        Bundle b = new Bundle();
        b.putInt("condiIsDelAll", 2);
        requestConditionOperate(33, b);
    }
    
    /**
     * The type is only logged. The counters must be set before the worker thread starts so that
     * the first priority-36 response is counted against the right total.
     */
    final void sendMultipleConditionsDeleteRequest(final int type, final List<String> sarelList) {
        AppLogger.log(ACTIVITY_FLAG + "_DCM" + "Command|" + ACTIVITY_FLAG + "_DCM");
        
        this.showProgressDialog(getString(R.string.deleting_conditions));
        
        dealDeleteConditionsSum = sarelList.size();
        dealDeleteConditionsCount = 0;
        
        new Thread(new ConditionBatchDeleteRunnable(this, sarelList, type)).start();
    }
    
    /**
     * The type is only logged. The serial goes under "condiSarel", the key doDelCondition reads.
     */
    final void sendOneConditionDeleteRequest(final int type, final String sarel) {
        AppLogger.enqueueLog("Trade", "Condition", "点击删除条件单按钮:" + "type=" + type + "  " + "sarel=" + sarel);
        Bundle b = new Bundle();
        b.putString("condiSarel", sarel);
        requestConditionOperate(33, b);
    }
    
    // 发送暂停条件单请求
    final void sendPauseConditionRequest(ConditionListResTBean cListBean) {
        Intent intent = new Intent(this, BambooTradingService.class);
        intent.putExtra("request", 39);
        Bundle b = new Bundle();
        b.putString("bidask", cListBean.getBidAsk());
        b.putString("eoflag", cListBean.getEOFlag());
        b.putString("ordervol", cListBean.getFormattedOrderVol());
        b.putString("orderprice", cListBean.getOrderPrice());
        b.putString("shflag", cListBean.getSHFlag());
        b.putString("conditionType", cListBean.getCondiType());
        b.putString("compPrice", cListBean.getCompPrice());
        b.putString("conditionAttri", cListBean.getCondiAttri());
        b.putString("uppriceNum", cListBean.getUppriceNum());
        b.putString("conditionLimit", cListBean.getCondiLimit());
        b.putInt("conditionAvadate", cListBean.getCondiAvadate());
        b.putInt("condiOrderType", cListBean.getCondiOrdtype());
        b.putString("condiBidOver", cListBean.getCondiBidOver());
        b.putString("condiAskOver", cListBean.getCondiAskOver());
        // 条件单高级版
        b.putInt("condiStrategyType", cListBean.getStrategyType());
        b.putInt("condiBasicPriceType", cListBean.getBasicPriceType());
        b.putInt("condiLossOrdtype", cListBean.getLossOrdtype());
        b.putInt("condiProfitOrdtype", cListBean.getProfitOrdtype());
        b.putString("condiLossOrdtypePrice", cListBean.getLossOrdtypePrice());
        b.putString("condiProfitOrdtypePrice", cListBean.getProfitOrdtypePrice());
        b.putInt("isAutoFullStop", cListBean.getIsAutoFullStop());
        b.putString("condiAutoBill", "0");
        b.putString("condiTime", cListBean.getCondiTime());
        b.putString("compPrice2", cListBean.getPcCompPrice());
        b.putString("conditionLimit2", cListBean.getPcCompAnother());
        
        b.putString("conditionOpi", cListBean.getOpiqty());
        b.putString("conditionTodayOpi", cListBean.getTodayOpiqty());
        b.putString("conditionLastOpi", cListBean.getLastVolume());
        b.putString("conditionOpifreeqty", cListBean.getOpifreeqty());
        b.putString("conditionTodayOpifreeqty", cListBean.getTodayOpifreeqty());
        b.putString("conditionMOrderType", cListBean.getMOrderType());
        // condiOverType is added only when the stored text is non-empty, and it is parsed as an
        // int, so non-numeric text throws NumberFormatException.
        if (!cListBean.getCondiOverType().equals("")) {
            b.putInt("condiOverType", Integer.parseInt(cListBean.getCondiOverType()));
        }
        
        b.putString("condiAssignLossPrice", cListBean.getPcLossLimitPrice());
        b.putString("condiAssignProfitPrice", cListBean.getPcStopProfitPrice());
        
        b.putInt("conditionPauseSingal", cListBean.getPauseSignal());
        b.putString("condiSeral", cListBean.getCondiSeral());
        
        b.putString("condiTime", cListBean.getCondiTime());
        b.putString("exchangeNo", cListBean.getExhangeNo());
        b.putString("contract", cListBean.getContract());
        intent.putExtras(b);
        startService(intent);
    }
    
    /**
     * At most one tip dialog exists at a time: a non-null tipDialog blocks a new one even when the
     * prompt is due. The dismiss listener receives promptKey.
     */
    final void showNewGuideDialog(GuidePage guide, String promptKey) {
        if (PromptConfig.shouldShowPrompt(promptKey) && tipDialog == null) {
            tipDialog = new GifTipDialog(ConditionInsertActivity.this, guide);
            tipDialog.setDismissListener(new ConditionTipDismissListener(this, promptKey));
            tipDialog.show();
        }
    }
    
    /**
     * Reuses a single ProgressDialog2, cancelling it first if it is showing. An empty or null
     * message shows the default Chinese title; any other message is logged and shown. Errors are
     * logged and never thrown to the caller.
     */
    private void showProgressDialog(String message) {
        try {
            cancelProgressDialog();
            
            if (pDialog == null) {
                pDialog = new ProgressDialog2(this, null, true, true, true);
            }
            // 显示提示信息
            if(TextUtils.isEmpty(message)){
                pDialog.setTitleText("正在请求数据");
            }else{
                AppLogger.enqueueLog("App", "Setting", message);
                pDialog.setTitleText(message);
            }
            
            pDialog.show();
        } catch (Exception e) {
            AppLogger.logError("showProgressDialog显示提示框时出错:" + message, e, false);
        }
    }
    
    public void cancelProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
        }
    }
    
    public void closeThisPage() {
        this.finish();
    }
    
    /**
     * 删除所有已触或者未触条件单  针对条件单高级版
     * @param conditionListDelBean
     */
    protected void delAllTouchOrUntouch(ConditionInsertDelResTBean conditionListDelBean) {
        // Only responses with IsDelLoss 1 are handled, which is doDelCondition's default; any
        // other value is ignored.
        if (conditionListDelBean.getIsDelLoss() != 1) {
            return;
        }
        if ("Y".equalsIgnoreCase(conditionListDelBean.getResult())) {
            String tip;
            // IsDelAll 1 only shows a toast. Any other value also clears that list in the layout
            // and leaves select mode if it is on.
            if (conditionListDelBean.getIsDelAll() == 1) {
                tip = MyApplication.getAppContext().getResources().getString(R.string.deleteAllTriggeredCondition_success);
            } else {
                tip = MyApplication.getAppContext().getResources().getString(R.string.deleteAllUntriggeredCondition_success);
                
                layoutConditions.clearConditionList(conditionListDelBean.getIsDelAll());
                if(isSelectDeleteOn){
                    layoutConditions.setSelectMode(false);
                }
            }
            showMyCusttomToast(tip, 2000);
        } else {
            CustomDialog.createTextDialog(this, "删除条件单失败", conditionListDelBean.getMessage(), 1, null).showWithDepth();
        }
    }
    
    /**
     * 取消迷你提示
     */
    public void dismissMiniPrompt() {
        // The field is nulled after dismissing, so the next showMiniPrompt always builds a new
        // popup.
        if (miniPopup != null && miniPopup.isShowing()) {
            miniPopup.dismiss();
            miniPopup = null;
        }
    }
    
    /**
     * Maps the screen's keys (bidOrAsk, eoFlag, orderVol, effected, orderType, condiLimit and
     * others) onto the service keys (bidask, eoflag, ordervol, conditionAvadate, condiOrderType,
     * conditionLimit and others). dealStockAddCondition reads those same service keys, so a
     * renamed key must change in both. Absent int keys in mBundle read as 0 through Bundle.getInt.
     */
    public void doAddCondition(Bundle b, Bundle mBundle) {
        
        try {
            int marketId = this.marketId;
            String contractName = this.contractName;
            String contractID = this.contractID;
            // breedKey comes from the option contract table for option contracts and from the
            // quote table otherwise. A missing record or any exception leaves breedKey out of the
            // bundle.
            if (isOptionContract) {
                MarketContractInfo info = ContractCache.getOptionByMarketAndNameId(this.marketId, nameId);
                if (info != null) {
                    b.putString("breedKey", info.getPMark());
                }
            } else {
                ProductInfo hqBean = ServerIpSelector.findQuoteBean("" + marketId, contractName, contractID);
                if (hqBean != null) {
                    b.putString("breedKey", hqBean.getPMark());
                }
            }
        } catch (Exception e) {
            
        }
        
        b.putString("bidask", mBundle.getString("bidOrAsk"));
        b.putString("eoflag", mBundle.getString("eoFlag"));
        b.putString("shflag", mBundle.getString("shflag"));
        b.putString("ordervol", mBundle.getString("orderVol"));
        b.putString("orderprice", mBundle.getString("orderPrice"));
        // The trading file code is derived from the current server address and session id, not
        // taken from the caller.
        b.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
        b.putString("conditionType", mBundle.getString("conditionType"));
        b.putString("compPrice", mBundle.getString("compPrice"));
        b.putString("conditionAttri", mBundle.getString("conditionAttri"));
        b.putString("uppriceNum", mBundle.getString("uppriceNum"));
        b.putString("conditionLimit", mBundle.getString("condiLimit"));
        b.putInt("conditionAvadate", mBundle.getInt("effected"));
        b.putInt("condiOrderType", mBundle.getInt("orderType"));
        b.putString("condiBidOver", mBundle.getString("condiBidOver"));
        b.putString("condiAskOver", mBundle.getString("condiAskOver"));
        // 条件单高级版
        b.putInt("condiStrategyType", mBundle.getInt("condiStrategyType"));
        b.putInt("condiBasicPriceType", mBundle.getInt("condiBasicPriceType"));
        b.putInt("condiLossOrdtype", mBundle.getInt("condiLossOrdtype"));
        b.putInt("condiProfitOrdtype", mBundle.getInt("condiProfitOrdtype"));
        b.putString("condiLossOrdtypePrice", mBundle.getString("condiLossOrdtypePrice"));
        b.putString("condiProfitOrdtypePrice", mBundle.getString("condiProfitOrdtypePrice"));
        b.putInt("isAutoFullStop", mBundle.getInt("isAutoFullStop"));
        b.putString("condiAutoBill", mBundle.getString("condiAutoBill"));
        b.putString("condiTime", mBundle.getString("condiTime"));
        b.putString("compPrice2", mBundle.getString("compPrice2"));

        b.putString("conditionLimit2", mBundle.getString("condiLimit2"));
        
        // Position counts come from this activity's fields, not from mBundle.
        b.putString("conditionOpi", opiqty + "");
        b.putString("conditionTodayOpi", todayOpi + "");
        b.putString("conditionLastOpi", lastOpi + "");
        
        b.putString("conditionOpifreeqty", opifreeqty + "");
        b.putString("conditionTodayOpifreeqty", todayOpifreeqty + "");
        
        b.putString("conditionMOrderType", mBundle.getString("conditionMOrderType"));
        b.putString("condiAssignLossPrice", mBundle.getString("condiAssignLossPrice"));
        
        b.putString("condiAssignProfitPrice", mBundle.getString("condiAssignProfitPrice"));
        b.putInt("conditionPauseSingal", mBundle.getInt("condiPauseSingal"));
        
        b.putInt("condiOverType", mBundle.getInt("condiOverType"));
        
    }
    
    public void doDelCondition(Bundle b, Bundle bundle) {
        // The caller's key is "condiSarel" and the service key is "condiSeral". The delete-all
        // flag defaults to 0 and the delete-loss flag defaults to 1.
        b.putString("condiSeral", bundle.getString("condiSarel"));
        b.putInt("condiIsDelAll", bundle.getInt("condiIsDelAll", 0));
        b.putInt("condiIsDelLoss", bundle.getInt("condiIsDelLoss", 1));
    }
    
    public void doModCodition(Bundle b, Bundle mBundle) {
        // A modify sends the same field set as an add, plus the serial that identifies the entry;
        // condiTime is written again from the same source.
        doAddCondition(b, mBundle);
        b.putString("condiSeral", mBundle.getString("condiSeral"));
        b.putString("condiTime", mBundle.getString("condiTime"));
    }
    
    /**
     * The caller's bundle is never read, so requestConditionOperate(34, null) is valid.
     */
    public void doQueCondition(Bundle b, Bundle bundle) {
        b.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
        b.putString("conditionType", "1");

    }
    
    public int getMarketId() {
        return marketId;
    }
    
    public int getNameId() {
        return nameId;
    }
    
    public String getOrderType(String defultFlag,String tradeChannelId){
        
        // Delegates to TradeUtils with the current market id (as text), contract name and contract
        // id.
        String tradingPf = TradeUtils.getOder_Cond_type(defultFlag, tradeChannelId, marketId + "", contractName, contractID);
       
        return tradingPf;
    }
    
    
    /**
     * @param marketCodeId
     * @param nameCodeId
     * @return
     * 判断是不是主代码
     */
    public Integer[] getRealContractInfo(int marketCodeId, int nameCodeId) {
        // Remapping is tried only for a known market and a positive name id, and it is applied
        // only when the returned market id is 0 or more. For example, (-1, 5) and (7, 0) come back
        // unchanged.
        if (marketCodeId != -1 && nameCodeId > 0) {
            Integer[] realVariety = TradeUtils.findMarketAndNameId(marketCodeId, nameCodeId);
            if (realVariety[0] >= 0 && nameCodeId > 0) {
                marketCodeId = realVariety[0];
                nameCodeId = realVariety[1];
            }
        }
        return new Integer[] { marketCodeId, nameCodeId };
    }
    
    /** 取止损止盈的指定价类型 */
    public int getStoplossPriceType(int chaSlip_Assigned_Auto) {
        // 1 and 3 read the stop-loss price-type preference and 2 reads the stop-profit one;
        // options default to 1 and other contracts to 4. Any other argument, or a failed
        // preference read, gives 4. For example, an option with argument 2 and nothing saved gives
        // 1.
        int defaultType = 4;
        if (chaSlip_Assigned_Auto == 1 || chaSlip_Assigned_Auto == 3) {
            try {
                if (isOptionContract) {
                    defaultType = AppPrefs.getInt("stoplossOptionPriceTypeIdKey", 1);
                } else {
                    defaultType = AppPrefs.getInt("stoplossPriceTypeIdKey", 4);
                }
            } catch (Exception e) {
            }
        } else if (chaSlip_Assigned_Auto == 2) {
            try {
                if (isOptionContract) {
                    defaultType = AppPrefs.getInt("stopprofitOptionPriceTypeIdKey", 1);
                } else {
                    defaultType = AppPrefs.getInt("stopprofitPriceTypeIdKey", 4);
                }
            } catch (Exception e) {
            }
        }
        
        return defaultType;
    }
    
    public void loginOFF() {
        
        // Logs out, then opens TradingLoginActivity with a rootFrom that tells the login screen
        // where to return. A null or "m_conditionTologin" origin maps to "m_conditionTologin".
        // "w_conditionTologin" and "watchToCondition" copy all extras and add the contract fields.
        // Any other origin sends no rootFrom.
        BambooUtil.logout(this, true);
        Intent i = new Intent(this, TradingLoginActivity.class);
        //此处判断入口
        Intent getIntent = getIntent(); 
        String rootFrom = getIntent.getStringExtra("rootFrom");
        if(rootFrom == null || rootFrom.equals("m_conditionTologin")){
            i.putExtra("rootFrom","m_conditionTologin");
        }else if(rootFrom.equals("w_conditionTologin") || rootFrom.equals("watchToCondition")){
            i.putExtras(getIntent);
            i.putExtra("rootFrom","w_conditionTologin");
            i.putExtra("marketId", marketId);
            i.putExtra("nameId", nameId);
            i.putExtra("cName", contractName);
            i.putExtra("decimal", decimal);
        }
        
        startActivtyImpl(i, true);
        closeThisPage();
        animationActivityGoNext();
    }
    
    /*----------------------生命周期------------------------------------------------------------------------*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Only a showing tip dialog is told about the new configuration.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.adjustForConfiguration(newConfig);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.log("Command|" + ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        
        // A restarted instance returns here before any view or listener is set up.
        if (isRestar()) {
            return;
        }
        
        initColor();  
        // The service's current context is set so it can reach this screen; the add-response
        // handler tests it to decide whether failures are reported.
        BambooTradingService.currentContext = this;
        
        PromptConfig.recordPromptShown("ConditionInsertAcitivity", true, Integer.MIN_VALUE);
        
        dm = DeviceInfo2.displayMetrics;
        setContentView(R.layout.act_condition);
        StatusBarTheme.applyStatusBarStyle(this);
        initViews();
        appData = (MyApplication) getApplication();
        utilContractInfoSet = SetInfoManager.getInstance();
        MarketStatusCache.requestMarketStatus();
        
        Intent intent = getIntent();
        // The ids from the intent are then replaced by the mapped ids from getRealContractInfo.
        marketId = intent.getIntExtra("marketId", -1);
        nameId = intent.getIntExtra("nameId", 0);
        
        Integer[] realVariety = getRealContractInfo(marketId, nameId);
        marketId = realVariety[0];
        nameId = realVariety[1];
        
        Map<String, OptionCodeBean> ugMap = AppConstants.optionCodeMap;
        isOptionContract = ugMap.containsKey(marketId + "," + nameId);
        
        // Sort type is reset to 0 here and again in onResume.
        TradeDataManager.sortTypeS = 0;
        
        NotificationUtil.cancelNotification(4);
        
        // When condition orders are prohibited, a dialog is shown and setup stops: no list
        // listeners are attached and no query is sent.
        if (checkAvalid()) {
            return;
        }
        
        // Shows the cached cloud list at once; the query below refreshes it when the priority-34
        // response arrives.
        layoutConditions.updateConditions((ArrayList) TradeDataManager.conditionList, delConditionButtonListner, 
                condiItemClickListener, addCondiToNoTouchListner, "Condi...onCreate");
        
        layoutConditions.setSelectionListener(delMultipleConditionButtonListener);
        
        layoutConditions.setCheckModeListener(new SelectDeleteSwitchListener(this));
        
        requestConditionOperate(34, null);// 查询条件单
        
        BambooUtil.updateNotice(0);
        int primaryCondiCount = layoutConditions.getPrimaryConditions().size();
        int localCondiCount = layoutConditions.getLocalConditions().size();
        // Selects the local tab unless the cloud tab has entries and the local tab has none; it
        // does switch when the cloud list is empty but local entries exist, or when there is no
        // session. For example, cloud 0 and local 2 picks tab 1; cloud 3 and local 0 stays on 0;
        // cloud 3 and local 2 stays on 0 with a session and picks tab 1 without one.
        if (!(primaryCondiCount > 0 && localCondiCount == 0)
                && ((primaryCondiCount == 0 && localCondiCount > 0) || !TraderManager.sessionActive)) {
            layoutConditions.setSelectedTab(1);
            refreshNoticeButton(1);
            refreshPromptText(1);
        }
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In select mode, back only leaves select mode. Otherwise it navigates via back(). Both
        // cases consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isSelectDeleteOn){
                layoutConditions.setSelectMode(false);
                return true;
            }
            AppLogger.log(ACTIVITY_FLAG + "_HB" + "Command|" + ACTIVITY_FLAG + "_HB");
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        
        // All popups are closed before pausing so none outlive the window.
        dismissMiniPrompt();
        dismisAllMiniPopup();
        
        if (tipDialog != null && tipDialog.isShowing()) {
            // Marking the tip dialog dismissed lets onResume see that it was closed by the pause
            // and rebuild it.
            tipDialog.markDismissed();
            tipDialog.dismiss();
        }
        
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        
        TradeDataManager.sortTypeS = 0;
        
        // While TraderManager.isAutoRefresh is set, resuming logs out and leaves at once.
        if(TraderManager.isAutoRefresh){
            loginOFF();
            return;
        }
        
        // Only applies while the cloud tab is selected; the intent extra isStockCondi moves the
        // view to the local tab.
        if(layoutConditions.getSelectedTab() == 0){
            Intent intent = getIntent();
            boolean isStockCondi = intent.getBooleanExtra("isStockCondi", false);
            if(isStockCondi){
                layoutConditions.setSelectedTab(1);
                refreshNoticeButton(1);
                refreshPromptText(1);
            }else{
                refreshNoticeButton(0);
                refreshPromptText(0);
            }
        }
        
        if(tipDialog != null){
            // A dialog closed by onPause is rebuilt with a new ConditionGuidePage and shown again.
            // If that fails, any showing dialog is dismissed and the field is cleared.
            if(tipDialog.isDismissed()){ // 已经消失
                try {
                    tipDialog = new GifTipDialog(this, new ConditionGuidePage(this));
                    if (!tipDialog.isShowing()) {
                        tipDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    tipDialog = null;
                }
            }
        }
        
        // resetView must run before resetImage, because resetImage clears isThemeChanging.
        if(isThemeChanging){
            layoutConditions.resetView();
        }
        resetImage();
        
        PushNewsHelper.showHistoryImportantNews(marketId, nameId);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState requestState) {
        // Only EVENT_TRADE states are handled; the priority carries the request code of the
        // response.
        if (requestState.getName().equals(AppConstants.EVENT_TRADE)) {
            
            switch (requestState.getPriority()) {
            case 34:
                if (checkAvalid()) {
                    return;
                }
                
                // A non-null parcelable on a query response means failure and carries the message.
                // On success the list is read from TradeDataManager.conditionList.
                ConditionListResTBean resTBean = (ConditionListResTBean) requestState.getParcelable();
                if (resTBean != null) {
                    
                    CustomDialog.createTextDialog(this, getString(R.string.conditionQueryListFailed), resTBean.getMessage(), 1, null).showWithDepth();
                    AppLogger.enqueueLog("Trade", "Condition", "查询条件单明细失败对话框:" + resTBean.getMessage());
                    return;
                }
                // The layout receives a snapshot clone, so later changes to the shared list do not
                // alter what it iterates.
                ArrayList<ConditionListResTBean> lst = (ArrayList<ConditionListResTBean>) TradeDataManager.conditionList.clone();
                
                for (ConditionListResTBean entity : lst) {
                    // Contract info is requested for stock-option entries that are not yet in
                    // TradeCache; findContractKey must return at least two comma-separated ids for
                    // the test to apply.
                    String _mChannelCode = TradeDataManager.findContractKey(entity.getExhangeNo(), entity.getContract());
                    
                    String[] _ids = _mChannelCode.split(",");
                    if (_ids.length > 1 && ContractCache.isStockOptionContract(_ids[0], _ids[1])
                            && !TradeCache.getContractInfoMap().containsKey(entity.getExhangeNo() + "," + entity.getContract())) {
                        reqContractMsg(entity.getExhangeNo(), entity.getContract());
                    }
                }
                
                layoutConditions.updateConditions((ArrayList) lst, delConditionButtonListner,
                        condiItemClickListener, addCondiToNoTouchListner, "Query CondiList Response");
                AppLogger.enqueueLog("Trade", "Condition", "Activity返回条件单明细个数：" + lst.size());
                AppConstants.timer.schedule(new TitleWidthWaitTask(), 50L, 50L);
                break;
            case 49: {
                final ConditionInsertAddResTBean addBean = (ConditionInsertAddResTBean) requestState.getParcelable();
                // Type "2" results are always ignored. Failed results are also ignored when the
                // service's current context is another screen.
                if ("2".equals(addBean.getCondiType())
                        || !(BambooTradingService.currentContext instanceof ConditionInsertActivity) && !"Y".equalsIgnoreCase(addBean.getResult().trim())) {
                    return;
                }
                
                String contractKey = TradeDataManager.findContractKey(addBean.getExhangeNo(), addBean.getContract());
                String[] ids = contractKey.split(",");
                if (ids.length > 1 && ContractCache.isStockOptionContract(ids[0], ids[1])
                        && !TradeCache.getContractInfoMap().containsKey(addBean.getExhangeNo() + "," + addBean.getContract())) {
                    reqContractMsg(addBean.getExhangeNo(), addBean.getContract());
                }
                
                if ("Y".equalsIgnoreCase(addBean.getResult().trim())) {
                    // isFreshCondiLst makes the screen re-query the whole list; otherwise it
                    // redraws from the cache.
                    if (requestState.getBundle().getBoolean("isFreshCondiLst")) {
                        requestConditionOperate(34, null);// 查询条件单
                    } else {
                        layoutConditions.updateConditions((ArrayList) TradeDataManager.conditionList, delConditionButtonListner,
                                condiItemClickListener, addCondiToNoTouchListner, "Add Condi Response");
                    }
                    // The toast differs for this terminal's own request and for an add made
                    // elsewhere.
                    String tipStr = TradeDataManager.isOwnRequest(addBean.getReqIdentify()) ? "添加条件单成功" : getString(R.string.addNewCondition);
                    
                    // A successful cloud add brings the cloud tab forward if the local tab was
                    // selected.
                    if (layoutConditions.getSelectedTab() == 1) {
                        layoutConditions.setSelectedTab(0);
                        refreshNoticeButton(0);
                    }
                    showMyCusttomToast(tipStr, 2000);
                } else if (TradeDataManager.isOwnRequest(addBean.getReqIdentify())) {
                    String errorText = addBean.getErrorText();
                    if ("-10116".equals(addBean.getErrorCode())) {
                        CustomDialog.createConfirmDialog(this, "添加条件单失败", errorText, 1, getString(R.string.textCancel),
                                getString(R.string.now_login_cloud), null, new LoginDialogConfirmListener(this)).showWithDepth();
                    } else {
                        CustomDialog.createTextDialog(this, "添加条件单失败", errorText, 1, null).showWithDepth();
                    }
                }
                break;
            }
            case 40: {
                final ConditionInsertModResTBean modBean = (ConditionInsertModResTBean) requestState.getParcelable();
                
                // 只处理本地条件单
                if ("2".equals(modBean.getCondiType())) {
                    return;
                }
                
                if(!TradeDataManager.isOwnRequest(modBean.getReqIdentify())){
                    if(currentModCondi != null){
                        if(currentModCondi.getCondiSeral().equals(modBean.getCondiSeral())){

                        }
                    }
                }
                
                if ("Y".equalsIgnoreCase(modBean.getResult())) {
                    layoutConditions.updateConditions((ArrayList) TradeDataManager.conditionList, delConditionButtonListner,
                            condiItemClickListener, addCondiToNoTouchListner, "MOD Condi Response");
                    String tipStr = TradeDataManager.isOwnRequest(modBean.getReqIdentify()) ? "修改条件单成功" : getString(R.string.modNewCondition);
                    showMyCusttomToast(tipStr, 2000);
                } else {
                    // A failure dialog appears only when this activity is the current one and the
                    // request came from this terminal.
                    if (MyApplication.getInstance().getCurrentActivity() instanceof ConditionInsertActivity
                            && TradeDataManager.isOwnRequest(modBean.getReqIdentify())) {
                        CustomDialog.createTextDialog(this, "修改条件单失败", modBean.getErrorText(), 1, null).showWithDepth();
                    }
                }
                break;
            }
            case 36: {
                // Every delete response advances the batch count until it reaches the total; when
                // they are equal the dialog closes and both counters return to -1.
                if (dealDeleteConditionsCount != -1 && dealDeleteConditionsCount < dealDeleteConditionsSum) {
                    dealDeleteConditionsCount = dealDeleteConditionsCount + 1;
                }
                if (dealDeleteConditionsCount == dealDeleteConditionsSum) {
                    cancelProgressDialog();
                    dealDeleteConditionsCount = -1;
                    dealDeleteConditionsSum = -1;
                }
                
                final ConditionInsertDelResTBean delBean = (ConditionInsertDelResTBean) requestState.getParcelable();
                
                // 处理删除全部已触或者未触条件单请求
                if (delBean.getIsDelAll() == 1 || delBean.getIsDelAll() == 2) {
                    delAllTouchOrUntouch(delBean);
                    return;
                }
                
                ConditionListResTBean tempCListBean = TradeDataManager.findCondition(delBean.getCondiSeral());
                
                // Skips the response when the cached entry is type "2"; an unknown serial
                // continues to the result check.
                if(tempCListBean!=null){
                    if("2".equals(tempCListBean.getCondiType())){
                        return;
                    }
                }
                
                if(!TradeDataManager.isOwnRequest(delBean.getReqIdentify())){
                    if(currentModCondi != null){
                        if(currentModCondi.getCondiSeral().equals(delBean.getCondiSeral())){

                        }
                    }
                }
                
                if ("Y".equalsIgnoreCase(delBean.getResult())) {
                    
                    String tipStr = TradeDataManager.isOwnRequest(delBean.getReqIdentify()) ? "删除条件单成功" : getString(R.string.delNewCondition);
                    new StringBuilder("流水号：").append(delBean.getCondiSeral()).toString();
                    layoutConditions.removeCondition(delBean.getCondiSeral());
                    showMyCusttomToast(tipStr, 2000);
                } else {
                    if(TradeDataManager.isOwnRequest(delBean.getReqIdentify())){
                        CustomDialog.createTextDialog(this, "删除条件单失败", delBean.getMessage(), 1, null).showWithDepth();
                    }
                }
                break;
            }
            case 52:
                // A locked state asks for a full redraw. Otherwise the entry named by condiSeral
                // gets its new state and message.
                if (requestState.isLocked()) {
                    refreshData();
                } else {
                    String condiID = requestState.getBundle().getString("condiSeral");
                    String condiStatus = requestState.getBundle().getString("condiState");
                    String condiMsg = requestState.getBundle().getString("condiMsg");
                    ConditionListResTBean cListBean = TradeCache.findCondition(condiID);
                    if (cListBean != null) {
                        // The entry is updated only while it is still in the list. Removing and
                        // re-adding it moves it to the end before the redraw.
                        if (TradeDataManager.conditionList.contains(cListBean)) {
                            TradeDataManager.conditionList.remove(cListBean);
                            cListBean.setCondiOrderSte(condiStatus);
                            cListBean.setCondiOrderMsg(condiMsg);
                            TradeDataManager.conditionList.add(cListBean);
                            layoutConditions.updateConditions((ArrayList) TradeDataManager.conditionList, delConditionButtonListner, condiItemClickListener, addCondiToNoTouchListner, "Condi...onConditionStateReturn");
                        }
                    }
                }
                break;
            
            case 37:
                // Priority 37 either re-queries the list or redraws it from the cache, depending
                // on isFreshCondiLst.
                if (requestState.getBundle().getBoolean("isFreshCondiLst")) {
                    requestConditionOperate(34, null);
                } else {
                    layoutConditions.updateConditions((ArrayList) TradeDataManager.conditionList, delConditionButtonListner,
                            condiItemClickListener, addCondiToNoTouchListner, "Condi Touch Return");
                }
                break;
            
            case 39:
                // A pause result (priority 39) only redraws from the cache.
                refreshData();
                break;
            default:
                break;
            }
        }
        
    }
    
    /**
     * 窗口获得或失去焦点的回调。 在本窗口的任何touch事件之前都会收到一次这个调用，不论这个事件是不是被当前窗口的子窗口所处理。
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // At most one guide is shown per focus gain: select-delete first, the triggered-list
            // guide only after that one is marked shown, so each appears once.
            if(PromptConfig.shouldShowPrompt("condiSelectDelete")){
                int imageResID = ThemePrefs.getInt("theme", 1) == 1 ? R.drawable.ic_prompt_red_up_1
                        : R.drawable.ic_prompt_red_up_1_light; // 提示框背景
                int pad = (int) (DeviceInfo2.displayMetrics.density * 4);
                
                TextView textview = new TextView(this);
                textview.setText(getResources().getString(R.string.conditionSelectDelete));
                TradeUtils.setTextSize(textview, 15);
                textview.setGravity(Gravity.CENTER);
                textview.setTextColor(Color.WHITE);
                textview.setPadding(pad, pad, pad, pad);
                TextPaint paint = textview.getPaint();
                // Centers the text under the anchor: (anchor width - text width - 8 dp) / 2. For
                // example, a 120 px anchor, 80 px of text and density 2 give (120 - 80 - 16) / 2 =
                // 12. showMiniGuide recomputes this value for every anchor except the second title
                // button, so here it is replaced.
                int xoff=(int)(btn_title_right_3_layout.getWidth()-paint.measureText(getResources().getString(R.string.conditionSelectDelete))-DeviceInfo2.displayMetrics.density*8)/2;
                showMiniGuide(0, -1, getResources().getString(R.string.conditionSelectDelete), btn_title_right_3_layout, "condiSelectDelete", xoff, -(int) (dm.density * 4), imageResID, true, 0);
                PromptConfig.markPromptShown("condiSelectDelete");
            }else if(PromptConfig.shouldShowPrompt("condiTouchList")){
                int imageResID = ThemePrefs.getInt("theme", 1) == 1 ? R.drawable.ic_prompt_red_up_1
                        : R.drawable.ic_prompt_red_up_1_light; // 提示框背景
                int pad = (int) (DeviceInfo2.displayMetrics.density * 4);
                
                TextView textview = new TextView(this);
                textview.setText(getResources().getString(R.string.hasDoneWarningManageTitle));
                TradeUtils.setTextSize(textview, 15);
                textview.setGravity(Gravity.CENTER);
                textview.setTextColor(Color.WHITE);
                textview.setPadding(pad, pad, pad, pad);
                TextPaint paint = textview.getPaint();
                // Same centering for the triggered-list button; showMiniGuide keeps this offset
                // because it skips recomputation for that anchor.
                int xoff=(int)(btn_title_right_2_layout.getWidth()-paint.measureText(getResources().getString(R.string.hasDoneWarningManageTitle))-DeviceInfo2.displayMetrics.density*8)/2;
                showMiniGuide(0, -1, getResources().getString(R.string.hasDoneWarningManageTitle), btn_title_right_2_layout, "condiTouchList", xoff, -(int) (dm.density * 4), imageResID, true, 0);
                PromptConfig.markPromptShown("condiTouchList");
            
            }
        }
    }
    
    /**
     * 底部背景提示层
     */
    public void popupDimBg() {
        if (popupDimBg == null) {
            View view = new View(this);
            // Black at alpha 200 of 255. The popup is not focusable, so it does not take key input
            // from the window.
            view.setBackgroundColor(Color.argb(200, 0, 0, 0));
            popupDimBg = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupDimBg.setFocusable(false);
            popupDimBg.setAnimationStyle(R.style.AnimationAlpha);
        }
        popupDimBg.showAtLocation((View) findViewById(R.id.act_condition_frame), Gravity.CENTER, 0, 0);
    }
    
    public void refreshData() {
        layoutConditions.updateConditions((ArrayList) TradeDataManager.conditionList, delConditionButtonListner,
                condiItemClickListener, addCondiToNoTouchListner, "refreshData");
    }
    
    public void refreshNoticeButton(int type) {
        // The notice button shows only for the cloud tab, and only when no session is active or
        // auto-refresh is on without a reconnect. Every other case hides it.
        if((!TraderManager.isReconnecting && TraderManager.isAutoRefresh) || !TraderManager.sessionActive){ 
            
            if (type == 0) {
                noticeButton.setVisibility(View.VISIBLE);
            } else {
                noticeButton.setVisibility(View.GONE);
            }
        }else{
            noticeButton.setVisibility(View.GONE);
        }
    }

    public void refreshPromptText(int type) {
        // Any nonzero type shows the local banner, with one link. Variant 2 is used when a local
        // entry is untriggered (state "0") and has a nonzero stock style.
        if (type != 0) {
            boolean hasUSStockCondi = false;
            for (Parcelable condi : TradeDataManager.localConditionList) {
                ConditionListResTBean cListBean = (ConditionListResTBean) condi;
                if ("0".equals(cListBean.getCondiOrderSte()) && cListBean.getStockCondiStyle() != 0) {
                    hasUSStockCondi = true;
                    break;
                }
            }
            String promptStr = getResources().getString(R.string.conditionBottomBannerNexLocal);
            if (hasUSStockCondi) {
                promptStr = getResources().getString(R.string.conditionBottomBannerNexLocal2);
            }
            SpannableString spannableString = DialogUtil.buildSingleLink(promptStr, onClickListenerLookReason, getResources().getString(R.string.look_reason));
            promptText.setText(spannableString);
            promptText.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }
        boolean hasUSStockCondi = false;
        String promptStr = getResources().getString(R.string.conditionBottomBannerNex);
        // For US stocks the cloud banner changes to the US-stock text; variant 2 needs an
        // untriggered cloud entry that is not type "2" and has a nonzero stock style.
        if (AppConstants.isUsStock) {
            for (Parcelable condi : TradeDataManager.conditionList) {
                ConditionListResTBean cListBean = (ConditionListResTBean) condi;
                if ("0".equals(cListBean.getCondiOrderSte()) && cListBean.getStockCondiStyle() != 0 && !"2".equals(cListBean.getCondiType())) {
                    hasUSStockCondi = true;
                    break;
                }
            }
            promptStr = getResources().getString(R.string.conditionBottomBannerNexUSStock);
            if (hasUSStockCondi) {
                promptStr = getResources().getString(R.string.conditionBottomBannerNexUSStock2);
            }
        }
        SpannableString spannableString = DialogUtil.buildDoubleLink(promptStr, onClickListenerLookReason, getResources().getString(R.string.look_reason),onClickListenerTip,getResources().getString(R.string.conditionBottomBannerTip));
        promptText.setText(spannableString);
        promptText.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    /**
     * Each request code builds its own bundle. Codes 32, 33 and 39 read b, so b must not be null
     * for them; 34 accepts null.
     */
    public void requestConditionOperate(int requestCode, Bundle b) {
        Intent connIntent = new Intent(this, BambooTradingService.class);
        connIntent.putExtra("request", requestCode);
        Bundle bundle = new Bundle();
        switch (requestCode) {
        case 34:
            doQueCondition(bundle, b);
            break;
        case 39:
            doModCodition(bundle, b);
            // The price type and price are recorded before the local or service choice, so both
            // paths update them.
            userSetPriceType = b.getInt("orderType");
            userSetPrice = b.getString("orderPrice");
            
            // Without an active session the modify is applied to the local list. The credential,
            // file-code and original set-time keys are copied from b, because
            // dealStockModCondition reads them from the intent. It returns without contacting the
            // service.
            if (!TraderManager.sessionActive) {
                bundle.putString("userName", b.getString("userName"));
                bundle.putString("passWord", b.getString("passWord"));

                bundle.putString("tradeCode", b.getString("tradeCode"));
                bundle.putString("securitiesType", b.getString("securitiesType"));
                
                bundle.putString("futureType", b.getString("futureType"));
                bundle.putString("setData", b.getString("setData"));

                bundle.putString("setTime", b.getString("setTime"));
                connIntent.putExtras(bundle);
                dealStockModCondition(connIntent);
                if (!hasRecordFuncTimesLocal) {
                    TradeConditionSync.logFuncTimes(6);
                    hasRecordFuncTimesLocal = true;
                }
                return;
            }
            if (!hasRecordFuncTimesCloud) {
                TradeConditionSync.logFuncTimes(4);
                hasRecordFuncTimesCloud = true;
            }
            
            break;
        case 32:
            doAddCondition(bundle, b);
            userSetPriceType = b.getInt("orderType");
            userSetPrice = b.getString("orderPrice");
            // Only an add persists the chosen price type, which initViews restores on the next
            // start.
            AppPrefs.putInt("addConditionPriceTvType", userSetPriceType);
            // Without an active session the add is stored locally and nothing is sent.
            if (!TraderManager.sessionActive) {// 处理本地形态
                connIntent.putExtras(bundle);
                dealStockAddCondition(connIntent);
                if (!hasRecordFuncTimesLocal) {
                    TradeConditionSync.logFuncTimes(6);
                    hasRecordFuncTimesLocal = true;
                }
                return;
            }
            if (!hasRecordFuncTimesCloud) {
                TradeConditionSync.logFuncTimes(4);
                hasRecordFuncTimesCloud = true;
            }
            
            break;
        case 33:
            doDelCondition(bundle, b);
            // Local deletes are chosen by the selected tab, not by session state as for add and
            // modify.
            if (layoutConditions.getSelectedTab() == 1) {
                connIntent.putExtras(bundle);
                dealStockDelCondition(connIntent);
                if (!hasRecordFuncTimesLocal) {
                    TradeConditionSync.logFuncTimes(6);
                    hasRecordFuncTimesLocal = true;
                }
                return;
            }
            if (!hasRecordFuncTimesCloud) {
                TradeConditionSync.logFuncTimes(4);
                hasRecordFuncTimesCloud = true;
            }
            
            break;
        case 18:
            // Request 18 clears the cached market data before the response replaces it.
            marketDataBean = null;
            break;
        default:
            break;
        }
        if (!TraderManager.isReconnecting)
            return;
        bundle.putString("exchangeNo", exhangeNo);
        bundle.putString("contract", contractID);
        
        connIntent.putExtras(bundle);
        startService(connIntent);
        
    }
    
    /**
     * Always starts the service. Request 17 clears the cached max-volume result first and needs
     * marketDataBean to be non-null, because collectExtraDataMaxVol reads its price.
     */
    public void requestTakeOrder(int requestCode) {
        Intent connIntent = new Intent(this, BambooTradingService.class);
        connIntent.putExtra("request", requestCode);
        Bundle bundle = new Bundle();
        switch (requestCode) {
        case 17:
            maxOrderVolBean = null;
            collectExtraDataMaxVol(bundle);
            break;
        default:
            break;
        }
        bundle.putString("exchangeNo", exhangeNo);
        bundle.putString("contract", contractID);
        
        connIntent.putExtras(bundle);
        startService(connIntent);
    }
    
    /**
     * Converts a stored entry back into the screen's keys (bidOrAsk, orderVol, effected,
     * condiLimit2 and others) so doModCodition can map them to service keys again; the two key
     * sets must stay mirrored. A null entry sends nothing.
     */
    public void sendModConditionRequst(ConditionListResTBean _condiRecor) {
        ConditionListResTBean cListBean = _condiRecor;
        if (cListBean != null) {
            Bundle b = new Bundle();
            b.putString("conditionAttri", cListBean.getCondiAttri());
            b.putString("conditionType", cListBean.getCondiType());
            b.putString("bidOrAsk", cListBean.getBidAsk());
            b.putString("eoFlag", cListBean.getEOFlag());
            b.putString("orderVol", cListBean.getFormattedOrderVol());
            b.putInt("orderType", cListBean.getCondiOrdtype());
            b.putString("orderPrice", cListBean.getOrderPrice());
            b.putString("condiLimit", cListBean.getCondiLimit());
            b.putString("compPrice", cListBean.getCompPrice());
            b.putInt("effected", cListBean.getCondiAvadate());
            b.putString("condiAutoBill", "0");
            b.putString("shflag", cListBean.getSHFlag());
            
            // conditionMOrderType is sent only when the current trading code is "416".
            if ("416".equals(TraderManager.currentTradingCode)) {
                b.putString("conditionMOrderType", cListBean.getMOrderType());
            }
            
            b.putInt("condiBasicPriceType", cListBean.getBasicPriceType());
            b.putString("uppriceNum", cListBean.getUppriceNum());
            b.putString("condiSeral", cListBean.getCondiSeral());
            
            // For type "3" the attribute is sent empty with a session and "0" without one,
            // matching what dealStockAddCondition stores locally.
            if ("3".equals(cListBean.getCondiType())) {
                b.putString("conditionType", cListBean.getCondiType());
                b.putString("conditionAttri", "");
                if(!TraderManager.sessionActive){
                    b.putString("conditionAttri", "0");
                }
                
            }
            
            b.putInt("isAutoFullStop", cListBean.getIsAutoFullStop());
            b.putInt("condiStrategyType", cListBean.getStrategyType());
            b.putString("condiLossOrdtypePrice", cListBean.getLossOrdtypePrice());
            b.putString("condiProfitOrdtypePrice", cListBean.getProfitOrdtypePrice());
            
            // --------- 增加止盈止损字段----------
            b.putInt("condiLossOrdtype", cListBean.getLossOrdtype());
            b.putInt("condiProfitOrdtype", cListBean.getProfitOrdtype());
            
            // For strategy 11 with isAutoFullStop 1, the value is replaced by the one in
            // cListBeanBak when a backup is held.
            if (b.getInt("condiStrategyType") == 11) {
                if (b.getInt("isAutoFullStop") == 1 && cListBeanBak != null) {
                    b.putInt("isAutoFullStop", cListBeanBak.getIsAutoFullStop());
                }
                b.putInt("condiStrategyType", 11);
            }
            
            b.putInt("condiPauseSingal", cListBean.getPauseSignal());
            b.putString("condiTime", cListBean.getCondiTime());
            b.putString("compPrice2", cListBean.getPcCompPrice());
            b.putString("condiLimit2", cListBean.getPcCompAnother());
            
            // 本地条件单附加字段
            b.putString("userName", cListBean.getUserName());
            b.putString("passWord", cListBean.getPassWord());
            b.putString("tradeCode", cListBean.getTradeCode());
            
            b.putString("securitiesType", cListBean.getSecuritiesType());
            b.putString("futureType", cListBean.getMFuturestype());
            b.putString("setData", cListBean.getCondiSetDate());
            b.putString("setTime", cListBean.getCondiSettime());
            
            b.putString("condiBidOver", cListBean.getCondiBidOver());
            b.putString("condiAskOver", cListBean.getCondiAskOver());
            
            // An empty over type is sent as 0; non-numeric text throws NumberFormatException.
            if (!cListBean.getCondiOverType().equals("")) {
                b.putInt("condiOverType", Integer.parseInt(cListBean.getCondiOverType()));
            } else {
                b.putInt("condiOverType", 0);
            }
            
            requestConditionOperate(39, b);
        }
    }
    
    // setDissmissListener 设置弹框消失时的监听事件
    public void setDissmissListener(PopupWindow target, final String cmd) {
        // "stopLoss" and "stopLossNoPrice" share one listener type that receives the command, and
        // "stopLossClosePC" gets another; other commands leave no dismiss listener.
        if (cmd.equals("stopLoss") || cmd.equals("stopLossNoPrice")) {
            target.setOnDismissListener(new ConditionInsertDismissListener2(this, cmd));
        }
        
        if (cmd.equals("stopLossClosePC")) {
            target.setOnDismissListener(new ConditionInsertDismissListener3(this));
        }
        
    }
    
    @Override
    public void showLogoutDialog(FixLogoutResBean logoutBean) throws Exception {
        // The listener is attached only when the parent class actually left a showing logout
        // dialog.
        super.showLogoutDialog(logoutBean);
        if (dialogLogout != null && dialogLogout.isShowing()) {
            dialogLogout.setOnDismissListener(new LogoutDialogDismissListener(this));
        }
    }

    /**
     * Builds a text popup for type 0 and an image popup otherwise, adds it to miniPopupList, and
     * returns true. On any exception the popup is dismissed and false is returned.
     */
    public boolean showMiniGuide(int type, int imgSrcRid, String msg, View anchor,
            final String cmd, int xoff, int yoff, int ImageRid, boolean isDown,int gravity) {
        try {
            int pad = (int) (dm.density * 4);
            TextView textview = new TextView(this);

            if (type == 0) {
                textview.setText(msg);
                TradeUtils.setTextSize(textview, 15);
                textview.setGravity(Gravity.CENTER);
                textview.setTextColor(Color.WHITE);
                textview.setPadding(pad, pad, pad, pad);
                miniRedPopup = new PopupWindow(textview,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                ImageView minipopup = new ImageView(this);
                minipopup.setImageResource(imgSrcRid);
                minipopup.setPadding(pad, pad, pad, pad);
                miniRedPopup = new PopupWindow(minipopup,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            miniRedPopup.setBackgroundDrawable(getResources().getDrawable(ImageRid));

            miniRedPopup.setAnimationStyle(R.style.anim_alpha);
            miniRedPopup.setFocusable(false);
            miniRedPopup.getContentView().setOnClickListener(new MiniPopupDismissListener2(this));
            miniRedPopup.setOutsideTouchable(true);
            miniRedPopup.setTouchInterceptor(new ConditionInsertTouchListener(this));

            setDissmissListener(miniRedPopup, cmd);
            // Below the anchor when isDown, otherwise at the given gravity on the anchor's window.
            if(isDown){
                // Except for the second title button, the passed xoff is replaced so the popup is
                // centered: -(popup width - anchor width) / 2. An unmeasured view reports 0, so
                // the width falls back to 2 * pad + text width. For example, density 2 gives pad
                // 8, 100 px text gives 116, and a 60 px anchor gives xoff -28.
                if (anchor.getId() != R.id.act_title_right_btn_2_layout) {
                    int perW = anchor.getWidth();
                    int poiW = textview.getWidth() == 0 ? textview
                            .getMeasuredWidth() : textview.getWidth();

                    poiW = poiW == 0 ? pad * 2
                            + (int) textview.getPaint().measureText(msg)
                            : poiW;

                    xoff = -(poiW - perW) / 2;
                }
                miniRedPopup.showAsDropDown(anchor, xoff, yoff);
            }else{
                miniRedPopup.showAtLocation(anchor, gravity, xoff, yoff);
            }
            
            miniPopupList.add(miniRedPopup);
            return true;
        } catch (Exception ex) {
            // 若出现异常,则返回false小提示框 未成功显示
            miniRedPopup.setOnDismissListener(null);
            miniRedPopup.dismiss();
            miniRedPopup = null;
            ex.printStackTrace();

            return false;
        }
    }
    
    /**
     * Any prompt already showing is closed first. The new one sits bottom-centered 40 dp above the
     * frame; mTime and shouldDissmis are passed to TimedPopupWindow, and errors are ignored.
     */
    public void showMiniPrompt(String msg, int mTime, boolean shouldDissmis) {
        try {
            dismissMiniPrompt();
            TextView textview = new TextView(this);
            textview.setText(msg);
            TradeUtils.setTextSize(textview, 18);
            textview.setPadding(5, 5, 5, 5);
            miniPopup = new TimedPopupWindow(textview,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, shouldDissmis);
            miniPopup.setBackgroundDrawable(getResources().getDrawable(minipopBg));
            miniPopup
                    .setAnimationStyle(R.style.anim_alpha);
            miniPopup.setFocusable(false);
            miniPopup
                    .showOnActivity(
                            this,
                            findViewById(R.id.act_condition_frame),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                            0,
                            (int) (DeviceInfo2.displayMetrics.density * 40.0F),
                            mTime);
        } catch (Exception e) {
        }
    }
    
    @Override
    public void showMyCusttomToast(String msg, int time) {
        TradeUtils.showMinMessage(0, this, msg, time, 0);
    }
    
    /**
     * Any open guide is dismissed and replaced. The new one is full-screen and focusable, drawn on
     * a transparent background, and raised by the back button's height so it starts at the
     * button's top; it is marked shown at once.
     */
    public void showPopupGuide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        View v = getLayoutInflater().inflate(R.layout.layout_guide_addcondi_prompt, null);
        
        v.setOnClickListener(new ConditionInsertPopupDismissClickListener(this));
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.anim_alpha);
        
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        
        popupWindow.showAsDropDown(btn_kline_title_left, 0, -btn_kline_title_left.getHeight());
        PromptConfig.markPromptShown("conditionAddCondi");
    }
    

    public void showPromptForSimulateCondiTouchable() {
        try {
            // Applies only when the trading code is "0" and the contract's quote is not touchable;
            // a missing quote or any other exception shows nothing.
            if (TraderManager.currentTradingCode.equals("0") && !ServerIpSelector.findQuoteBean("" + marketId, contractName, contractID).isTouchable()) {
                showMiniPrompt(MyApplication.getAppContext().getResources().getString(R.string.remind_whSimulationUnsupportNightPlate), 8000, true);
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * The most recent popup from showMiniGuide; every one is also tracked in miniPopupList.
     */
    PopupWindow miniRedPopup;
    PopupWindow miniGrayPopup;
    /**
     * The single timed prompt managed by showMiniPrompt and dismissMiniPrompt.
     */
    TimedPopupWindow miniPopup;
    
    public Handler mShowGuideHandler = new Handler();
    
    public View guideView;
    public PopupWindow guidePopup;
    
    public View.OnClickListener guideButtonListener = new GuideButtonClickListener(this);
    

    private void dismisAllMiniPopup() {
        // Closes every tracked guide that is still showing and then empties the list, so no popup
        // is closed twice.
        for(PopupWindow window:miniPopupList){
            if(window != null && window.isShowing()){
                window.dismiss();
            }
        }
        miniPopupList.clear();
        
    }
    /**
     * Returns true after showing the prohibition dialog when TradeDataManager.prohibitInfo is set;
     * callers stop their work on true.
     */
    private boolean checkAvalid() {
        if (TradeDataManager.prohibitInfo != null) {
            CustomDialog.createTextDialog(this, getString(R.string.conditionProhibitTitle), TradeDataManager.prohibitInfo.getMessage(), 1,
                    new ProhibitDialogListener(this)).showWithDepth();
            AppLogger.enqueueLog("Trade", "Condition", "弹出禁止使用条件单对话框!" + "OnCreate:" + TradeDataManager.prohibitInfo.getMessage());
            return true;
        } else {
            return false;
        }
    }
    
    final void back() {
        Intent intent = getIntent();
        String tempfrom = intent.getStringExtra("rootFrom");
        // "m_conditionTologin" brings the market list forward. "w_conditionTologin" reopens the
        // chart screen with the original extras and ids. Any other or missing origin simply
        // finishes. The back transition animation runs in every case.
        if(tempfrom != null && tempfrom.length()>0){
            if(tempfrom.equals("m_conditionTologin")){
                 AppLogger.enqueueLog("Trade", "Condition","跳转到MarketOptionActivity：从条件单界面跳转");
                 Intent i = new Intent(this, MarketOptionActivity.class);
                 i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                 startActivtyImpl(i, true);
            
            }else if(tempfrom.equals("w_conditionTologin")){
                Bundle getBundle =  intent.getExtras();
                Intent newintent = new Intent(this, WatchChartTakeOrderActivity.class);
                newintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                newintent.putExtras(getBundle);
                newintent.putExtra("rootFrom", "w_conditionTologin");
                Intent _intent = getIntent();
                int wmarketId = _intent.getIntExtra("marketId", -1);
                int nameId = _intent.getIntExtra("nameId", 0);
                int pageId = _intent.getIntExtra("pageId", -1);
                newintent.putExtra("marketId", wmarketId);
                newintent.putExtra("nameId", nameId);
                newintent.putExtra("pageId", pageId);
                
                newintent.putExtra("cName", contractName);
                newintent.putExtra("decimal", decimal);
                
                // Without a MarketID byte in the extras and without a marketId extra, the chart
                // has nothing to show, so the market list opens instead without those extras.
                if(getBundle.getByte("MarketID", (byte)-1) == -1 && -1 == wmarketId){
                    // 没有进入图表界面的有效参数，改为进入报价页面
                    AppLogger.enqueueLog("Trade", "Condition","没有进入图表界面的有效参数，改为进入报价页面");
                    newintent = new Intent(this, MarketOptionActivity.class);
                    newintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                
                startActivtyImpl(newintent, true);
                closeThisPage();
            }else{
                finishImpl();
            }
        }
        else{
            finishImpl();
        }
        animationActivityGoBack();
    }

    final boolean changeContractInfo(String contract, String exchangeNo) {
        // Returns true when nothing changes (a null argument or the same contract and exchange) or
        // when new ids were found, and false when the contract has no ids. A failed name lookup
        // returns true without changes. Only marketId, nameId and isOptionContract are updated.
        if ((contract != null) && (exchangeNo != null)
                && (!contract.equals(contractID) || !exchangeNo
                        .equals(exhangeNo))) {
            String contractCode;
            try {
                contractCode = TradeDataManager.getContractName(contract, exchangeNo);
            } catch (Exception e) {
                return true;
            }
            String[] idArr;
            if (!exchangeNo.equals("")) {
                // Exchanges "101" and "102", and an empty exchange, look up a ContractBean; the
                // others split findContractKey's "market,name" text. A one-slot array marks an
                // unknown contract.
                if(!"101".equals(exchangeNo) && !"102".equals(exchangeNo)){
                    idArr = TradeDataManager.findContractKey(exchangeNo, contractCode).split(",");
                }else{
                    ContractBean cBean = TradeDataCache.getContractBean(contract, exchangeNo);
                    if (cBean != null) {
                        idArr = new String[] { "" + cBean.getMarketId(), "" + cBean.getNameId() };
                    } else {
                        idArr = new String[1];// 合约表中没有找到数据时，按未找到合约处理
                    }
                }
            } else {
                ContractBean cBean = TradeDataManager.getContractBean(contractCode);
                if (cBean != null) {
                    idArr = new String[] { "" + cBean.getMarketId(), "" + cBean.getNameId() };
                } else {
                    idArr = new String[1];// 合约表中没有找到数据时，按未找到合约处理
                }
            }
            if (idArr.length > 1) {
                // For example, a key of "12,345" sets marketId 12 and nameId 345; non-numeric
                // parts throw NumberFormatException.
                marketId = Integer.parseInt(idArr[0]);
                nameId = Integer.parseInt(idArr[1]);
                
                AppLogger.enqueueLog("Trade", "Condition",
                        "ConditionInsertActivity，切换当前合约信息 ,marketId:" + marketId
                                + ",nameId:" + nameId);
                Map<String, OptionCodeBean> ugMap = AppConstants.optionCodeMap;
                isOptionContract = ugMap.containsKey(marketId + "," + nameId);
            } else {
                return false;
            }
            
        }
        return true;
    }
    
    final void changeSelectDeleteButtonStatus(){
        // Picks the on or off icon from isSelectDeleteOn and the light or dark variant from the
        // theme.
        if(isSelectDeleteOn){
            if (ThemePrefs.getInt("theme", 1) == 1) {
                btn_title_right_3.updateIcon(R.drawable.ic_select_delete_on);
                btn_title_right_3.setColorRes(R.color.color_orange);
            } else {
                btn_title_right_3.updateIcon(R.drawable.ic_select_delete_on_light);
                btn_title_right_3.setColorRes(R.color.color_orange_fc7f4d);
            }
        }else{

            if (ThemePrefs.getInt("theme", 1) == 1) {
                btn_title_right_3.updateIcon(R.drawable.ic_select_delete_off);
                btn_title_right_3.setColorRes(R.color.color_orange);
            } else {
                btn_title_right_3.updateIcon(R.drawable.ic_select_delete_off_light);
                btn_title_right_3.setColorRes(R.color.color_orange_fc7f4d);
            }
        }
        
    }
    /**
     * precode 1 reads the bundle. precode 2 reads the stored entry when classCode is 1 and the
     * bundle when classCode is 2. Any other combination, or a missing source, returns false.
     */
    public static boolean isCondiHaveOverType(int classCode, int precode,
            Bundle bundle, ConditionListResTBean listTemp) {
        boolean isFlag = false;
        int orderType = 0;
        int isAutoFullStop = 0;
        String condiType = "";
        int condiLossOrdtype = 0;
        int condiProfitOrdtype = 0;
        if (precode == 1) {
            orderType = bundle.getInt("orderType");
            isAutoFullStop = bundle.getInt("isAutoFullStop");
            condiLossOrdtype = bundle.getInt("condiLossOrdtype");
            condiProfitOrdtype = bundle.getInt("condiProfitOrdtype");
            condiType = bundle.getString("conditionType");
        } else if (precode == 2) {
            if (classCode == 1 && listTemp != null) {
                orderType = listTemp.getCondiOrdtype();
                isAutoFullStop = listTemp.getIsAutoFullStop();
                condiLossOrdtype = listTemp.getLossOrdtype();
                condiProfitOrdtype = listTemp.getProfitOrdtype();
                condiType = listTemp.getCondiType();
            } else if (classCode == 2 && bundle != null) {
                orderType = bundle.getInt("orderType");
                isAutoFullStop = bundle.getInt("isAutoFullStop");
                condiLossOrdtype = bundle.getInt("condiLossOrdtype");
                condiProfitOrdtype = bundle.getInt("condiProfitOrdtype");
                condiType = bundle.getString("conditionType");
            } else {
                return isFlag;
            }
        } else {
            return isFlag;
        }
        
        // For type "2" the result is true when either the stop-loss or the take-profit order type
        // is 3.
        if ("2".equals(condiType)) {
            // 止损止盈任一为滑价类型
            isFlag = 3 == condiLossOrdtype || 3 == condiProfitOrdtype;
        } else {
            // && binds tighter than ||, so the result is true when the order type is 3, or when
            // auto-full-stop is 1 and either stop type is 3. For example, order type 6, auto 1 and
            // loss type 3 gives true, while auto 0 with loss type 3 gives false.
            isFlag = 3 == orderType
                    || 1 == isAutoFullStop
                    && (3 == condiLossOrdtype || 3 == condiProfitOrdtype);
        }
        return isFlag;
    }
    
}
