/*
 * Lists the conditional orders for the trading account and handles adding, modifying and deleting
 * them, either through the trading service or, when no trade session is active, in a locally saved
 * pending list. onCreate resolves the contract from the launching intent, fills the contract
 * fields and asks for a quote and a condition query. requestConditionOperate builds each request
 * bundle with the doAdd/doMod/doDel/doQue helpers and then either sends it to BambooTradingService
 * or hands it to the dealStock* methods for local handling. EventBus handlers redraw the tab
 * layout from TradeDataManager's lists when responses arrive, and they keep the current contract's
 * quote and market data up to date. The contract fields (marketId, nameId, contractID, exhangeNo)
 * must be set before any request is built, because every bundle and local entry copies them.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import app.market.option.QuoteCache;
import app.channel.dialog.DialogUtil;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.dialog.CustomDepthDialog;
import app.dialog.ProgressDialog2;
import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.MarketContractInfo;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.common.AnimationSurfaceView;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps one current contract, its latest quote and trade market data, and the position counts that
 * doAddCondition copies into each request, all shared between the request builders and the event
 * handlers.
 */
@BindEventBus
public class ConditionInsertTouchActivity extends BaseActivity {


    /**
     * Log tag written in onCreate and in the back-key log from onKeyDown.
     */
    String ACTIVITY_FLAG = "KT";
    //是否已经云端记录了条件单功能使用次数
    public boolean hasRecordFuncTimesCloud = false;
    //是否已经本地记录了条件单功能使用次数
    public boolean hasRecordFuncTimesLocal = false;

    /**
     * The back button and the delete-all button; initViews and resetButton choose their icons and
     * colours by the "theme" preference.
     */
    private CustomButtonWithAnimationBg btn_kline_title_left, btn_title_right_2;

    /**
     * Parent of the delete-all button; initViews always makes it visible.
     */
    private View btn_title_right_2_layout;

    /**
     * Holds the nameId exactly as it came in the launching intent, before getRealContractInfo
     * remaps it.
     */
    private int nameIdFromChart;

    /**
     * Strip shown when the trade session is not connected; refreshNoticeButton sets whether it is
     * visible.
     */
    private LinearLayout noticeButton;

    /**
     * Tab 0 holds the server-side condition list and tab 1, when it exists, holds the local
     * pending list; the selected tab decides whether a delete is handled locally in
     * requestConditionOperate.
     */
    CustomTabLayout layoutConditionsDone;

    private TextView title1, promptText;

    /**
     * Taken from DeviceInfo2 in onCreate and passed to setupTabs so the tab widths fit the screen.
     */
    private DisplayMetrics dm;

    //当前合约的市场ID和名称ID
    int marketId = -1;
    /**
     * marketId -1 and nameId 0 mean "no contract"; updataCurrentContractInfo and updateCondiOpi do
     * nothing while either sentinel is present.
     */
    int nameId = 0;

    /**
     * The market ID as received from the intent, kept before remapping, like nameIdFromChart.
     */
    private int marketIdFromChart = -1;

    /**
     * True when the "marketId,nameId" key is in AppConstants.optionCodeMap; it selects the option
     * or non-option lookup in reqOneContractOption and doAddCondition, so it must be recomputed
     * whenever the ids change.
     */
    boolean isOptionContract = false;

    /**
     * Created lazily and reused by showProgressDialog.
     */
    private ProgressDialog2 m_pDialog;

    /**
     * Quote for the current contract, read from QuoteCache and then changed field by field by
     * doDetailUpdate; updateTraderPrice reads its last and bid prices.
     */
    private QuoteBean quoteBean;

    /**
     * Latest market data reply for the current contract; request 18 sets it to null, priority 7
     * replaces it, and updateTraderPrice normalises its price and stop fields.
     */
    private FixMarketDataResBean marketDataBean;

    /**
     * contractName, contractID, exhangeNo and decimal are filled together by
     * updataCurrentContractInfo from marketId/nameId and are copied into every request and every
     * local entry.
     */
    private String contractName;
    private String contractID;
    private String exhangeNo;
    private int decimal;
    /**
     * Application object through which reqOneContractOption dispatches quote requests.
     */
    private MyApplication appData;

    /**
     * Finishes first and then plays the go-back transition, so the animation applies to the
     * activity that is closing.
     */
    final void back() {
        finishImpl();
        animationActivityGoBack();
    }

    /**
     * Back button handler, passed to the left title button in initViews.
     */
    private View.OnClickListener titleLeftButtonListener = new ConditionInsertClickListener3(this);

    /**
     * Delete-all handler, passed to the right title button in initViews.
     */
    private View.OnClickListener titleRightButton2Listener = new DeleteAllTriggeredClickListener(this);


    /**
     * 更新合约成功，同时变量记录下所使用的合约相关信息
     *
     * @param changedContractID 合约ID
     * @param changedExchangeNo 交易所代码
     * @return 返回false表示不支持此合约
     */
    final boolean changeContractInfo(String changedContractID, String changedExchangeNo) {

        // Missing ids are treated as a supported contract and the current contract is left
        // unchanged.
        if (changedContractID == null || changedExchangeNo == null)
            return true;
        // The same contract and exchange as now is a no-op that reports success, so nothing is
        // requested again.
        if (changedContractID.equals(contractID) && changedExchangeNo.equals(exhangeNo))
            return true;

        String contractCode = null;
        // If the name lookup throws, the current contract is kept and the method still reports it
        // as supported.
        try {
            contractCode = TradeDataManager.getContractName(changedContractID, changedExchangeNo);
        } catch (Exception e) {
            return true;
        }
        String[] contractInfo = null;
        if (!changedExchangeNo.equals("")) {
            // For exchanges "101" and "102" the ids come from the cached ContractBean; a
            // one-element array stays when no bean is found, which the length check below turns
            // into false.
            if ("101".equals(changedExchangeNo) || "102".equals(changedExchangeNo)) {
                contractInfo = new String[1];
                ContractBean bean = TradeDataCache.getContractBean(changedContractID, changedExchangeNo);
                if (bean != null) {
                    // Element 0 is parsed as the market ID and element 1 as the name ID at the
                    // assignments below.
                    contractInfo = new String[2];
                    contractInfo[0] = AppUtils.appendContractName(bean, AppUtils.newStringBuilder(""));
                    contractInfo[1] = AppUtils.appendContractCode(bean, AppUtils.newStringBuilder(""));
                }
            } else {
                // Other exchanges resolve to a comma-joined key whose first two parts are the
                // market and name ids; a key with no comma splits to one element and the method
                // returns false.
                String infoStr = TradeDataManager.findContractKey(changedExchangeNo, contractCode);
                contractInfo = infoStr.split(",");
            }
        } else {
            //exhangeNo为“”无法确认交易品种，只能进行套打判断
            ContractBean bean = TradeDataManager.getContractBean(contractCode);
            contractInfo = new String[1];
            if (bean != null) {
                contractInfo = new String[2];
                contractInfo[0] = AppUtils.appendContractName(bean, AppUtils.newStringBuilder(""));
                contractInfo[1] = AppUtils.appendContractCode(bean, AppUtils.newStringBuilder(""));
            }
        }

        // Fewer than two parts means no ids were resolved, so the contract is rejected without
        // changing any field.
        if (contractInfo.length <= 1) {
            return false;
        }
        marketId = Integer.parseInt(contractInfo[0]);
        nameId = Integer.parseInt(contractInfo[1]);

        AppUtils.logIntConcat(AppUtils.newStringBuilder("ConditionInsertTouchActivity，切换当前合约信息 ,marketId:")
                .append(marketId).append(",nameId:"), nameId, "Trade", "Condition");
        // Recomputed for the new ids before updataCurrentContractInfo, because the quote request
        // made there reads this flag.
        isOptionContract = AppUtils.containsAppendedKey(new StringBuilder().append(marketId).append(","), nameId,
                AppConstants.optionCodeMap);
        // Refreshes the name, decimal places, exchange and contract ID, then asks for a quote and
        // market data for the new contract.
        updataCurrentContractInfo(null);
        return true;
    }


    /**
     * 检查条件单是否可以使用
     *
     * @return true表示不可以继续执行
     */
    private boolean checkAvalid() {
        // A non-null currentCondition blocks conditional orders; the dialog shows its message and
        // true tells onCreate and the priority-34 handler to stop.
        if (TradeDataManager.currentCondition != null) {
            CustomDepthDialog.createTextDialog(this, getString(R.string.conditionProhibitTitle),
                    TradeDataManager.currentCondition.getMessage(), 1, new ConditionInsertTouchDialogCallback(this)).showWithDepth();
            AppLogger.enqueueLog("Trade", "Condition", "弹出禁止使用条件单对话框!OnCreate:" + TradeDataManager.currentCondition.getMessage());
            return true;
        }
        return false;
    }

    /**
     * 处理本地股票添加条件单
     *
     * @param intent 响应意图
     */
    final void dealStockAddCondition(Intent intent) {
        // Builds a local pending entry from the extras that requestConditionOperate copied out of
        // the doAddCondition bundle, appends it to pendingConditionList and saves that list.
        ConditionListResTBean bean = new ConditionListResTBean();
        String eoFlag;
        try {
            // Entries moved over from the untriggered list bring their credentials already
            // prepared; otherwise the current login name, password and trading code are encrypted
            // with AesEcryption.encryptHex.
            boolean fromUntouch = intent.getBooleanExtra("fromAddToNoTouch", false);
            if (fromUntouch) {
                bean.setUserName(intent.getStringExtra("userName"));
                bean.setPassWord(intent.getStringExtra("passWord"));
                bean.setTradeCode(intent.getStringExtra("tradeCode"));
                bean.setSecuritiesType(intent.getStringExtra("securitiesType"));
            } else {
                bean.setUserName(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", TraderManager.userName));
                bean.setPassWord(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", TraderManager.userPassword));
                bean.setTradeCode(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", TradeSessionHandler.getTradingCodeValue(exhangeNo)));
                // The securities type is looked up by the "exchangeNo,contractID" key.
                bean.setSecuritiesType(TradeServerConstants.cache.get(exhangeNo + "," + contractID));
            }
        } catch (Exception e) {
        }
        bean.setExchangeNo(exhangeNo);
        bean.setContractId(contractID);
        bean.setBidAsk(intent.getStringExtra("bidask"));
        eoFlag = intent.getStringExtra("eoflag");
        bean.setEoFlag(eoFlag);
        bean.setOrderVol(intent.getStringExtra("ordervol"));
        bean.setOrderPrice(intent.getStringExtra("orderprice"));
        bean.setMFuturestype(intent.getStringExtra("tradingfilecode"));
        bean.setConditionType(intent.getStringExtra("conditionType"));
        bean.setCompPrice(intent.getStringExtra("compPrice"));
        bean.setCondiAttri(intent.getStringExtra("conditionAttri"));
        // Condition type "3" always stores condiAttri "0", whatever the intent carried.
        if ("3".equals(bean.getConditionType())) {
            bean.setCondiAttri("0");
        }
        bean.setUppriceNum(intent.getStringExtra("uppriceNum"));
        bean.setCondiLimit(intent.getStringExtra("conditionLimit"));
        // Integer extras that are absent become -1 here; string extras that are absent become
        // null.
        bean.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
        bean.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
        bean.setCondiTime(intent.getStringExtra("condiTime"));
        bean.setCondiBidOver(intent.getStringExtra("condiBidOver"));
        bean.setCondiAskOver(intent.getStringExtra("condiAskOver"));
        bean.setCondiStrategyType(intent.getIntExtra("condiStrategyType", -1));
        bean.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
        bean.setCondiLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
        bean.setCondiProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
        bean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
        bean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
        bean.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
        bean.setPcCompPrice(intent.getStringExtra("compPrice2"));
        bean.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
        bean.setOpiqty(intent.getStringExtra("conditionOpi"));
        bean.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
        bean.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
        bean.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
        bean.setLastVolume(intent.getStringExtra("conditionLastOpi"));
        bean.setMOrderType(intent.getStringExtra("conditionMOrderType"));
        bean.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
        bean.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
        // A new local entry starts with condiTouch "0" and pause signal 0.
        bean.setCondiTouch("0");
        bean.setPauseSignal(0);
        // The millisecond clock value becomes the serial, which dealStockDelCondition and
        // dealStockModCondition later match to find this entry.
        long curTime = System.currentTimeMillis();
        bean.setCondiSeral(String.valueOf(curTime));

        // One formatted string is split at its comma, so the set date and the set time come from
        // the same instant.
        String dateTime = DateUtils.formatMillis(curTime, "yyyy-MM-dd,HH:mm:ss");
        bean.setCondiSetDate(dateTime.split(",")[0]);
        bean.setCondiSettime(dateTime.split(",")[1]);

        bean.setCondiOverType(String.valueOf(intent.getIntExtra("condiOverType", 0)));
        bean.setModDate(DateUtils.formatMillis(curTime, "yyyMMdd"));

        bean.setMarketId(marketId);
        bean.setNameId(nameId);

        bean.setCondiOrderSte("0");
        bean.setTerminalType(201);
        // The entry is appended and the whole pending list is saved before the toast is shown.
        TradeDataManager.pendingConditionList.add(bean);
        BambooUtil.saveConditionList();
        showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.addLocalCondition_success), 2000);
        // Switches to the local tab so the new entry is visible, and hides the notice strip for
        // that tab.
        if (layoutConditionsDone.getSelectedTab() == 0) {
            layoutConditionsDone.setSelectedTab(1);
            refreshNoticeButton(1);
        }

        AppLogger.enqueueLog("Trade", "Condition", AppUtils.newStringBuilder("添加本地条件单：").append(bean.toString()).toString());

        // When conditionEnabled is set and the type is "3", a locked stockConditionKey protocol
        // with priority 41 is posted, carrying a "conditionAdd" bundle entry that is null.
        if (AppConstants.conditionEnabled && "3".equals(bean.getConditionType())) {

            RequestState protocol = new RequestState(AppConstants.stockConditionKey, 41);
            protocol.setLocked(true);
            Bundle bundle = new Bundle();
            bundle.putParcelable("conditionAdd", null);
            protocol.setBundle(bundle);
            EventBus.getDefault().post(protocol);
        }
        // Asks for the current contract's quote again after the add.
        reqOneContractOption();
    }

    /**
     * 处理股票本地条件单一键删除
     */
    final void dealStockDelAllTouch() {
        // Walks backwards so a removal never shifts an index not yet visited; with states [1,0,1]
        // it removes index 2, keeps index 1, removes index 0, and leaves only the "0" entry.
        for (int i = TradeDataManager.pendingConditionList.size() - 1; i >= 0; i--) {
            ConditionListResTBean bean = (ConditionListResTBean) TradeDataManager.pendingConditionList.get(i);
            String state = bean.getConditionState();
            if ("1".equals(state)) {
                TradeDataManager.pendingConditionList.remove(i);
            }
        }
        // The view is cleared before the shortened list is saved.
        layoutConditionsDone.clearList(true);
        BambooUtil.saveConditionList();
        String message = MyApplication.getAppContext().getResources().getString(R.string.localTriggeredCondition_allDelete);
        showMyCusttomToast(message, 2000);
    }

    /**
     * 删除股票本地条件单
     *
     * @param intent 响应意图
     */
    private void dealStockDelCondition(Intent intent) {
        String serial = intent.getStringExtra("condiSeral");
        // Without a serial nothing is removed; the event is only logged.
        if (serial == null) {
            AppLogger.enqueueLog("Trade", "Condition", "删除本地条件单时，流水号为null");
            return;
        }

        // Removes only the first entry whose serial matches; the view is updated and the list is
        // saved even when none matched.
        for (int i = 0; i < TradeDataManager.pendingConditionList.size(); i++) {
            ConditionListResTBean bean = (ConditionListResTBean) TradeDataManager.pendingConditionList.get(i);
            String id = bean.getCondiSeral();
            if (serial.equals(id)) {
                TradeDataManager.pendingConditionList.remove(bean);
                break;
            }
        }
        layoutConditionsDone.removeCondition(serial);
        BambooUtil.saveConditionList();
        String message = MyApplication.getAppContext().getResources().getString(R.string.localConditionDeleted);
        showMyCusttomToast(message, 2000);

        AppUtils.logAppendTags(new StringBuilder(), "删除本地条件单，流水号：", serial, "Trade", "Condition");
    }

    /**
     * 修改股票本地条件单
     *
     * @param intent 响应意图
     */
    private void dealStockModCondition(Intent intent) {
        // Like the local delete, a null serial is logged and the change is dropped.
        String serial = intent.getStringExtra("condiSeral");
        if (serial == null) {
            AppLogger.enqueueLog("Trade", "Condition", "修改本地条件单时，流水号为null");
            return;
        }

        // A modify is the old entry removed and a new one appended, so the changed entry moves to
        // the end of the list; if no serial matches, the result is the same as an add.
        for (int i = 0; i < TradeDataManager.pendingConditionList.size(); i++) {
            ConditionListResTBean bean = (ConditionListResTBean) TradeDataManager.pendingConditionList.get(i);
            String id = bean.getCondiSeral();
            if (serial.equals(id)) {
                TradeDataManager.pendingConditionList.remove(bean);
                break;
            }
        }


        ConditionListResTBean bean = new ConditionListResTBean();
        // Credentials come straight from the extras that requestConditionOperate case 39 copied
        // from the caller's bundle, and are not encrypted again here.
        bean.setUserName(intent.getStringExtra("userName"));
        bean.setPassWord(intent.getStringExtra("passWord"));
        bean.setTradeCode(intent.getStringExtra("tradeCode"));
        bean.setSecuritiesType(intent.getStringExtra("securitiesType"));
        bean.setExchangeNo(exhangeNo);
        bean.setContractId(contractID);
        bean.setBidAsk(intent.getStringExtra("bidask"));
        bean.setEoFlag(intent.getStringExtra("eoflag"));
        bean.setOrderVol(intent.getStringExtra("ordervol"));
        bean.setOrderPrice(intent.getStringExtra("orderprice"));
        // The futures type is read from "futureType", while the add path reads "tradingfilecode".
        bean.setMFuturestype(intent.getStringExtra("futureType"));
        bean.setConditionType(intent.getStringExtra("conditionType"));
        bean.setCompPrice(intent.getStringExtra("compPrice"));
        bean.setCondiAttri(intent.getStringExtra("conditionAttri"));
        bean.setUppriceNum(intent.getStringExtra("uppriceNum"));
        bean.setCondiLimit(intent.getStringExtra("conditionLimit"));
        bean.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
        bean.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
        bean.setCondiTime(intent.getStringExtra("condiTime"));
        bean.setCondiBidOver(intent.getStringExtra("condiBidOver"));
        bean.setCondiAskOver(intent.getStringExtra("condiAskOver"));
        bean.setCondiStrategyType(intent.getIntExtra("condiStrategyType", -1));
        bean.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
        bean.setCondiLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
        bean.setCondiProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
        bean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
        bean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
        bean.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
        bean.setPcCompPrice(intent.getStringExtra("compPrice2"));
        bean.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
        bean.setOpiqty(intent.getStringExtra("conditionOpi"));
        bean.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
        bean.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
        bean.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
        bean.setLastVolume(intent.getStringExtra("conditionLastOpi"));
        bean.setMOrderType(intent.getStringExtra("conditionMOrderType"));
        bean.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
        bean.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
        bean.setCondiTouch("0");
        // Keeps the original serial, set date and set time, so the entry keeps its identity and
        // its creation stamp; only modDate is renewed.
        bean.setCondiSeral(serial);
        // Pause state comes from "conditionPauseSingal", which doAddCondition fills from the
        // caller's "condiPauseSingal", and defaults to 0.
        bean.setPauseSignal(intent.getIntExtra("conditionPauseSingal", 0));
        bean.setCondiSetDate(intent.getStringExtra("setData"));
        bean.setCondiSettime(intent.getStringExtra("setTime"));
        long curTime = System.currentTimeMillis();
        bean.setModDate(DateUtils.formatMillis(curTime, "yyyMMdd"));
        bean.setStockCondiStyle(0);
        bean.setPromptContent("");
        bean.setMarketId(marketId);
        bean.setNameId(nameId);
        bean.setCondiOrderSte("0");
        bean.setTerminalType(201);
        TradeDataManager.pendingConditionList.add(bean);
        BambooUtil.saveConditionList();

        String message = MyApplication.getAppContext().getResources().getString(R.string.localConditionChanged);
        showMyCusttomToast(message, 2000);
        AppLogger.enqueueLog("Trade", "Condition", "修改本地条件单：" + bean.toString());
        // The same type-"3" notification as the add path, but with priority 40 and a
        // "conditionMOD" bundle entry.
        if (AppConstants.conditionEnabled && "3".equals(bean.getConditionType())) {

            RequestState protocol = new RequestState(AppConstants.stockConditionKey, 40);
            protocol.setLocked(true);
            Bundle bundle = new Bundle();
            bundle.putParcelable("conditionMOD", null);
            protocol.setBundle(bundle);
            EventBus.getDefault().post(protocol);
        }
    }

    /**
     * 根据行情数据整理当前委托价格
     *
     * @param bundle 非空时写入 depreStop/appreStop
     * @return 当次有效委托价格
     */
    private float updateTraderPrice(Bundle bundle) {
        // Picks the price in one of three ways: clientNo "N", any other clientNo, or no usable
        // market data, in which case a new bean is built from the quote. A valid quote gives its
        // last price, otherwise its bid price, and no quote gives "0". The returned price always
        // comes from parsing newPrice at the end.
        float price = 0f, depreStop = 0f, appreStop = 0f;
        if (marketDataBean != null && marketDataBean.getClientNo() != null && !marketDataBean.getClientNo().equals("")) {
            if (marketDataBean.getClientNo().equalsIgnoreCase("N")) {
                if (quoteBean == null) {
                    //没有行情数据，使用最新价为0处理
                    marketDataBean.setNewPrice("0");
                    price = 0f;
                    marketDataBean.setAppStopFlag("0");
                    marketDataBean.setDeprStopFlag("0");
                } else {
                    if (TradeUtils.hasValidQuote(quoteBean)) {
                        marketDataBean.setNewPrice("" + quoteBean.getLastPrice());
                    } else {
                        marketDataBean.setNewPrice("" + quoteBean.getBidPrice());
                    }
                    marketDataBean.setDeprStopFlag("0");
                }
            } else {
                // For a clientNo other than "N", a stored newPrice is kept unless it is null,
                // blank or "0"; only then is it taken from the quote.
                if (marketDataBean.getNewPrice() == null || marketDataBean.getNewPrice().trim().equals("") || marketDataBean.getNewPrice().trim().equals("0")) {
                    if (quoteBean == null) {
                        //没有行情数据，使用最新价为0处理
                        marketDataBean.setNewPrice("0");
                        price = 0f;
                    } else {
                        if (!TradeUtils.hasValidQuote(quoteBean)) {
                            marketDataBean.setNewPrice("" + quoteBean.getBidPrice());
                            price = quoteBean.getBidPrice();
                        } else {
                            if (TradeUtils.hasValidQuote(quoteBean)) {
                                marketDataBean.setNewPrice("" + quoteBean.getLastPrice());
                                price = quoteBean.getLastPrice();
                            } else {
                                marketDataBean.setNewPrice("0");
                            }
                        }

                    }
                }
                // Blank or missing stop flags are set to "0" so the parse below can read them.
                if (marketDataBean.getAppStopFlag() == null || marketDataBean.getAppStopFlag().trim().equals("") || marketDataBean.getAppStopFlag().equals("0")) {
                    marketDataBean.setAppStopFlag("0");
                }
                if (marketDataBean.getDeprStopFlag() == null || marketDataBean.getDeprStopFlag().trim().equals("") || marketDataBean.getDeprStopFlag().equals("0")) {
                    marketDataBean.setDeprStopFlag("0");
                }
            }
        } else {
            // The field itself is replaced, so later calls and the priority-7 handler see this new
            // bean.
            marketDataBean = new FixMarketDataResBean();
            if (quoteBean == null) {
                //没有行情数据，使用最新价为0处理
                marketDataBean.setNewPrice("0");
                marketDataBean.setAppStopFlag("0");
                marketDataBean.setDeprStopFlag("0");
            } else {
                if (!TradeUtils.hasValidQuote(quoteBean)) {
                    marketDataBean.setNewPrice("" + quoteBean.getBidPrice());
                    marketDataBean.setAppStopFlag("0");
                    marketDataBean.setDeprStopFlag("0");
                } else {
                    marketDataBean.setNewPrice("" + quoteBean.getLastPrice());
                    marketDataBean.setAppStopFlag("0");
                    marketDataBean.setDeprStopFlag("0");
                }
            }
        }
        // With newPrice "12.5" and both flags "0", the result is price 12.5 and both stops 0; if a
        // flag is not numeric, price stays 12.5 and the stops keep 0.
        try {
            price = Float.parseFloat(marketDataBean.getNewPrice());
            // depreStop is only kept once all three values have been parsed
            float parsedDepreStop = Float.parseFloat(marketDataBean.getDeprStopFlag());
            appreStop = Float.parseFloat(marketDataBean.getAppStopFlag());
            depreStop = parsedDepreStop;
        } catch (NumberFormatException e) {
            // A price that cannot be parsed gives 0 only when it is empty; otherwise price keeps
            // whatever the branches above left in it.
            if (marketDataBean.getNewPrice().equals(""))
                price = 0f;
        } catch (NullPointerException e) {
            if (marketDataBean.getNewPrice().equals(""))
                price = 0f;
        }
        // The stop values are reported only to callers that pass a bundle; the priority-7 handler
        // passes null and uses only the side effects on marketDataBean.
        if (bundle != null) {
            bundle.putFloat("depreStop", depreStop);
            bundle.putFloat("appreStop", appreStop);
        }
        return price;
    }

    /**
     * Position counts for the current contract and direction; updateCondiOpi fills them and
     * doAddCondition writes them into the request as strings.
     */
    int todayOpi = 0;//今仓
    int lastOpi = 0;//昨仓
    int opiqty = 0;//总仓
    int opifreeqty = 0;//总可平
    int todayOpifreeqty = 0;//今可平

    /**
     * Click handlers for the two links in the bottom prompt built by initViews and
     * refreshPromptText.
     */
    View.OnClickListener onClickListenerLookReason = new TouchInsertClickListener(this);

    View.OnClickListener onClickListenerTip = new ConditionInsertClickListener4(this);

    /**
     * Row-level handlers passed to every updateConditions call; condiItemClickListener stays null
     * until initViews runs initCondiItemClickListener.
     */
    CustomTabLayout.OnConditionOperateListener delConditionButtonListner = new ConditionDeleteTabListener2(this);

    CustomTabLayout.SortItemClickListener condiItemClickListener;
    CustomTabLayout.OnConditionSelectListener addCondiToNoTouchListner = new ConditionAddTabListener(this);

    /**
     * Ends the activity with no transition; loginOFF plays the forward animation right after
     * calling it.
     */
    public void closeThisPage() {
        finish();
    }

    /**
     * Handles the reply to a bulk delete; replies whose isDelLoss is not 1 are ignored.
     */
    protected void delAllTouchOrUntouch(final ConditionInsertDelResTBean bean) {
        if (bean.getIsDelLoss() != 1) {
            return;
        }

        if ("Y".equalsIgnoreCase(bean.getResult())) {
            String message = "";
            // isDelAll 1 clears the shown list; any other value only shows its own message, so the
            // list waits for the next refresh. Both messages have "!" removed before the toast.
            if (bean.getIsDelAll() == 1) {
                message = MyApplication.getAppContext().getResources().getString(R.string.deleteAllTriggeredCondition_success);
                message = message.replace("!", "");
                layoutConditionsDone.clearList(false);
            } else {
                message = MyApplication.getAppContext().getResources().getString(R.string.deleteAllUntriggeredCondition_success);
                message = message.replace("!", "");
            }
            showMyCusttomToast(message, 2000);

        } else {
            // A failed bulk delete shows the server's message in a dialog.
            CustomDepthDialog.createTextDialog(this, "删除条件单失败", bean.getMessage(), 1, null).showWithDepth();
        }
    }

    /**
     * 用户手动登录
     */
    public void loginOFF() {
        // Logs out and opens the login screen, then closes this one.
        BambooUtil.logout(this, true);
        Intent intent = new Intent(this, TradingLoginActivity.class);
        Intent intentFrom = getIntent();
        String rootFrom = intentFrom.getStringExtra("rootFrom");
        // A missing rootFrom or "m_conditionTologin" only tags the login intent.
        // "w_conditionTologin" also copies the launching extras and the current contract, so the
        // login screen can reopen this contract. Any other value adds nothing.
        if (rootFrom == null || rootFrom.equals("m_conditionTologin")) {
            intent.putExtra("rootFrom", "m_conditionTologin");
        } else if (rootFrom.equals("w_conditionTologin")) {
            AppUtils.copyExtrasAndPut(intentFrom, intent, "rootFrom", "w_conditionTologin");
            intent.putExtra("marketId", marketId);
            intent.putExtra("nameId", nameId);
            intent.putExtra("cName", contractName);
            intent.putExtra("decimal", decimal);
        }

        startActivtyImpl(intent, true);
        closeThisPage();
        animationActivityGoNext();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Logged before super.onCreate so the command is recorded even when the restart check
        // below returns early.
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("Command|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // When isRestar() reports true, the rest of the setup is skipped.
        if (isRestar()) return;
        // Marks this activity as the service's current context; the add-response handler and
        // showProgressDialog only act while it is.
        BambooTradingService.currentContext = this;
        PromptConfig.recordPromptShown("ConditionInsertAcitivity", true, Integer.MIN_VALUE);
        dm = DeviceInfo2.displayMetrics;
        // The layout must be set before initViews, since initViews looks up all its views.
        setContentView(R.layout.act_condition_touch);
        StatusBarTheme.applyStatusBarStyle(this);
        initViews();
        appData = (MyApplication) this.getApplication();
        MarketStatusCache.requestMarketStatus();
        final Intent intent = getIntent();
        // Intent ids default to the -1 and 0 sentinels, which leave the contract unset.
        marketId = intent.getIntExtra("marketId", -1);
        marketIdFromChart = marketId;
        nameId = intent.getIntExtra("nameId", 0);
        nameIdFromChart = nameId;

        // Replaces the incoming ids with the resolved pair only when the lookup succeeds.
        Integer[] infoMarketAndNameID = getRealContractInfo(marketId, nameId);
        marketId = infoMarketAndNameID[0];
        nameId = infoMarketAndNameID[1];

        isOptionContract = AppUtils.containsAppendedKey(new StringBuilder().append(marketId).append(","), nameId,
                AppConstants.optionCodeMap);

        // Needs marketId, nameId and isOptionContract already set, since it builds the quote
        // request from them.
        updataCurrentContractInfo(intent);
        // Opening the screen resets the triggered counter and removes notification 4.
        TradeDataManager.triggeredCount = 0;
        NotificationUtil.cancelNotification(4);

        // If conditional orders are blocked, the list and the query are skipped.
        if (checkAvalid())
            return;
        // Shows the triggered conditions at once; this relies on initViews having created
        // condiItemClickListener.
        layoutConditionsDone.updateConditions(TradeDataManager.triggeredConditionList,
                delConditionButtonListner, condiItemClickListener,
                addCondiToNoTouchListner, "Condi...onCreate");
        // Queries the condition list; the reply arrives as priority 34 in onTradeRelatedEvent.
        requestConditionOperate(34, null);
        if (intent.getBooleanExtra("isShowNotification", false)) {
            AppLogger.enqueueLog("Trade", "Condition", "点击通知栏消息进入已触发条件单界面");
        }
        BambooUtil.updateNotice(0);

        // Chooses the local tab when the server list is empty but local entries exist, or when no
        // session is active and the server list is empty or local entries exist. Examples: done 0,
        // local 3 opens tab 1; done 5, local 0 stays on tab 0; done 0, local 0 with an active
        // session stays on tab 0.
        int doneCount = layoutConditionsDone.getPrimaryConditions().size();
        int localCount = layoutConditionsDone.getLocalConditions().size();
        if ((doneCount <= 0 || localCount != 0) && (doneCount == 0 && localCount > 0 || !TraderManager.sessionActive)) {
            layoutConditionsDone.setSelectedTab(1);
            refreshNoticeButton(1);
        }

    }

    /**
     * 初始化布局文件
     */
    private void initViews() {
        // Padding of 10 dp in pixels; for example density 3.0 gives 30.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
        btn_kline_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        btn_kline_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, titleLeftButtonListener);
        // Any theme value other than 1 uses the light icon and the alternate orange; resetButton
        // applies the same rule after a theme change.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_kline_title_left.updateIcon(R.drawable.ic_back_light);
            btn_kline_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        btn_title_right_2 = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_2);
        btn_title_right_2_layout = findViewById(R.id.act_title_right_btn_2_layout);
        btn_title_right_2_layout.setVisibility(View.VISIBLE);

        btn_title_right_2.setupIcon(true, R.drawable.ic_condition_del_all_touch, R.color.color_orange, padding, padding, padding, padding, titleRightButton2Listener);
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_right_2.updateIcon(R.drawable.ic_condition_del_all_touch_light);
            btn_title_right_2.setColorRes(R.color.color_orange_fc7f4d);
        }
        title1 = (TextView) findViewById(R.id.act_title);
        title1.setText(MyApplication.getAppContext().getResources().getString(R.string.hasDoneWarningManageTitle));

        promptText = (TextView) findViewById(R.id.promptText);//条件单已触发界面底部提示
        // The bottom prompt holds two tappable spans; LinkMovementMethod is needed for taps on
        // them to reach the listeners.
        SpannableString ss = DialogUtil.buildDoubleLink(getResources().getString(R.string.conditionBottomBannerNex), onClickListenerLookReason, getResources().getString(R.string.look_reason), onClickListenerTip, getResources().getString(R.string.conditionBottomBannerTip));
        promptText.setText(ss);
        promptText.setMovementMethod(LinkMovementMethod.getInstance());

        noticeButton = (LinearLayout) findViewById(R.id.notice_button);//未连接提示小模块
        noticeButton.setOnClickListener(new ConditionInsertLoginClickListener(this));
        // Called before the tab layout exists, showing the strip for tab 0 unless an active
        // session hides it.
        refreshNoticeButton(0);


        layoutConditionsDone = (CustomTabLayout) findViewById(R.id.layout_conditions_done);
        layoutConditionsDone.setTabBarHeight(2);
        layoutConditionsDone.setTabType(1);
        // An active session with no local pending entries gets one tab; every other case gets the
        // server tab plus the local tab.
        if (TraderManager.sessionActive && TradeDataManager.pendingConditionList.size() == 0) {
            View[] views = new View[1];
            views[0] = getLayoutInflater().inflate(R.layout.layout_condition_done, null);
            String[] titles = new String[1];
            titles[0] = AppUtils.getAppString(R.string.condition);
            layoutConditionsDone.setupTabs(dm, titles, views);

        } else {
            View[] views = new View[2];
            views[0] = getLayoutInflater().inflate(R.layout.layout_condition_done, null);
            views[1] = getLayoutInflater().inflate(R.layout.layout_condition_done_local, null);
            String[] titles = new String[2];
            titles[0] = AppUtils.getAppString(R.string.condition);
            titles[1] = AppUtils.getAppString(R.string.condition_local);
            layoutConditionsDone.setupTabs(dm, titles, views);
        }
        // Must follow the findViewById of the tab layout; requireNonNull in the helper throws if
        // the layout was not found.
        initCondiItemClickListener(layoutConditionsDone);
    }

    private void initCondiItemClickListener(CustomTabLayout layoutConditionsDone) {
        condiItemClickListener = new ConditionInsertTabListener(this, Objects.requireNonNull(layoutConditionsDone));
    }

    /**
     * Writes one pushed field into the cached quote by its index: for example index 2 sets the
     * open price and index 133 the previous close. Unknown indices are ignored, and nothing
     * happens while no quote is cached.
     */
    private void doDetailUpdate(DynamicMiniBean sj) {
        if (quoteBean != null) {
            int flag = sj.getIndex();
            switch (flag) {
                case 2: {
                    quoteBean.setOpenPrice(sj.getValue());
                    break;
                }
                case 4: {
                    quoteBean.setHighPrice(sj.getValue());
                    break;
                }
                case 5: {
                    quoteBean.setVolume(sj.getValue());
                    break;
                }
                case 18: {
                    quoteBean.setLowPrice(sj.getValue());
                    break;
                }
                case 19: {
                    // For type 1 quotes the last price is shifted by preClose minus low: with
                    // preClose 10, low 9 and value 12, the last price becomes 11 and the new price
                    // 12.
                    if (quoteBean.getType() == 1) {
                        float aPrice = quoteBean.getPreClose() - quoteBean.getLowPrice();
                        quoteBean.setLastPrice(sj.getValue() - aPrice);
                    }
                    quoteBean.setNewPrice(sj.getValue());
                    break;
                }
                case 20: {
                    quoteBean.setPosition(sj.getValue());
                    break;
                }
                case 21: {
                    quoteBean.setUpperLimit(sj.getValue());
                    break;
                }
                case 22: {
                    quoteBean.setLowerLimit(sj.getValue());
                    break;
                }
                case 23: {
                    quoteBean.setLastPrice(sj.getValue());
                    break;
                }
                case 26: {
                    quoteBean.setAveragePrice(sj.getValue());
                    break;
                }
                case 33: {
                    quoteBean.setBuyPrice(sj.getValue());
                    break;
                }
                case 34: {
                    quoteBean.setSellPrice(sj.getValue());
                    break;
                }
                case 133: {
                    quoteBean.setPreClose(sj.getValue());
                    break;
                }
                case 134: {
                    quoteBean.setSettlePrice(sj.getValue());
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 刷新已触发条件单列表
     */
    public void refreshData() {
        // Redraws the list from triggeredConditionList, with the same listeners as every other
        // update.
        layoutConditionsDone.updateConditions(TradeDataManager.triggeredConditionList,
                delConditionButtonListner, condiItemClickListener, addCondiToNoTouchListner, "refreshData");
    }

    /**
     * 请求合约信息
     *
     * @param changedExchangeNo 交易所代码
     * @param contractEnamem    合约ID
     */
    private void reqContractMsg(String changedExchangeNo, String contractEnamem) {
        // Sends request 23 through TraderManager only when neither the contract-info map nor the
        // exchange-rate map has the "exchange,contract" key; failures of the call are ignored.
        String key = AppUtils.concatThreeStr(changedExchangeNo, ",", contractEnamem);

        if (!TradeCache.getContractInfoMap().containsKey(key) && !TradeCache.getExchangeRateMap().containsKey(key)) {
            final Intent intent = new Intent();

            intent.putExtra("request", 23);
            intent.putExtra("contractEname_noCurr", contractEnamem);
            intent.putExtra("exchangeNo_noCurr", changedExchangeNo);
            try {
                TraderManager.getInstance().handleIntent(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 刷新未连接提示按钮的显示状态
     */
    public void refreshNoticeButton(int type) {
        // An active session that is reconnecting or not auto-refreshing always hides the strip;
        // otherwise it shows only for type 0, the server tab.
        if (((TraderManager.isReconnecting || !TraderManager.isAutoRefresh)
                && TraderManager.sessionActive)) {
            noticeButton.setVisibility(View.GONE);
        } else {
            if (type == 0) {
                noticeButton.setVisibility(View.VISIBLE);
            } else {
                noticeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新条件单底部提示内容
     */

    public void refreshPromptText(int type) {
        // Type 0 gives the two-link server banner; any other type gives the single-link local
        // banner.
        if (type == 0) {
            SpannableString ss = DialogUtil.buildDoubleLink(getResources().getString(R.string.conditionBottomBannerNex), onClickListenerLookReason, getResources().getString(R.string.look_reason), onClickListenerTip, getResources().getString(R.string.conditionBottomBannerTip));
            promptText.setText(ss);
            promptText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            SpannableString ss = DialogUtil.buildSingleLink(getResources().getString(R.string.conditionBottomBannerNexLocal), onClickListenerLookReason, getResources().getString(R.string.look_reason));
            promptText.setText(ss);
            promptText.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * 请求条件单操作
     *
     * @param requestCode 请求代码：18 合约行情、32 添加、33 删除、34 查询、39 修改
     * @param bundle      条件单操作的具体条件参数
     */
    public void requestConditionOperate(int requestCode, Bundle bundle) {
        // Every request goes to BambooTradingService with its code under "request"; the switch
        // fills conditionBundle for that code, and some cases hand the work to a local method and
        // return before the service is started.
        final Intent intent = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", requestCode);
        final Bundle conditionBundle = new Bundle();
        switch (requestCode) {
            case 34:
                doQueCondition(conditionBundle, bundle);
                break;
            case 33:
                doDelCondition(conditionBundle, bundle);
                // On the local tab a delete changes only the pending list and never reaches the
                // service.
                if (layoutConditionsDone.getSelectedTab() == 1) {
                    intent.putExtras(conditionBundle);
                    dealStockDelCondition(intent);
                    // hasRecordFuncTimesLocal and hasRecordFuncTimesCloud make each usage count (6
                    // for local, 4 for server) go up at most once per activity instance, shared by
                    // add, delete and modify.
                    if (!hasRecordFuncTimesLocal) {
                        TradeConditionSync.logFuncTimes(6);//本地条件单删除
                        hasRecordFuncTimesLocal = true;
                    }
                    return;
                }
                if (!hasRecordFuncTimesCloud) {
                    TradeConditionSync.logFuncTimes(4);//条件单删除
                    hasRecordFuncTimesCloud = true;
                }
                break;
            case 32:
                doAddCondition(conditionBundle, bundle);
                // With no active session, an add becomes a local pending entry.
                if (!TraderManager.sessionActive) {
                    intent.putExtras(conditionBundle);
                    dealStockAddCondition(intent);
                    if (!hasRecordFuncTimesLocal) {
                        TradeConditionSync.logFuncTimes(6);//本地条件单添加
                        hasRecordFuncTimesLocal = true;
                    }
                    return;
                }
                if (!hasRecordFuncTimesCloud) {
                    TradeConditionSync.logFuncTimes(4);//条件单添加
                    hasRecordFuncTimesCloud = true;
                }
                break;
            case 39:
                doModCodition(conditionBundle, bundle);
                // For a local modify, the credential, trade code, futures type and set date/time
                // keys that dealStockModCondition reads are copied from the caller's bundle first.
                if (!TraderManager.sessionActive) {
                    conditionBundle.putString("passWord", AppUtils.copyStringExtra(bundle, "userName", conditionBundle, "userName", "passWord"));
                    conditionBundle.putString("securitiesType", AppUtils.copyStringExtra(bundle, "tradeCode", conditionBundle, "tradeCode", "securitiesType"));
                    conditionBundle.putString("setData", AppUtils.copyStringExtra(bundle, "futureType", conditionBundle, "futureType", "setData"));
                    conditionBundle.putString("setTime", bundle.getString("setTime"));
                    intent.putExtras(conditionBundle);
                    dealStockModCondition(intent);
                    if (!hasRecordFuncTimesLocal) {
                        TradeConditionSync.logFuncTimes(6);//本地条件单修改
                        hasRecordFuncTimesLocal = true;
                    }
                    return;
                }
                if (!hasRecordFuncTimesCloud) {
                    TradeConditionSync.logFuncTimes(4);//条件单修改
                    hasRecordFuncTimesCloud = true;
                }
                break;
            case 18:
                // Clears the stored market data so the next priority-7 reply supplies fresh
                // values.
                marketDataBean = null;
                break;
            default:
                break;
        }

        if (!TraderManager.isReconnecting) {
            return;
        }
        // Exchange and contract are added last, so they apply to every request code that reaches
        // the service.
        conditionBundle.putString("exchangeNo", exhangeNo);
        conditionBundle.putString("contract", contractID);
        intent.putExtras(conditionBundle);
        startService(intent);
    }

    /**
     * Copies the caller's add parameters into nb under the keys the service and
     * dealStockAddCondition read. Several lines store an AppUtils copy helper's return value under
     * one key while the helper also writes into nb.
     */
    public void doAddCondition(Bundle nb, Bundle bundle) {
        try {
            int marketID = marketId;
            String code = contractName;
            // The breed key comes from the option cache for options and from the product lookup
            // otherwise; if either lookup fails or throws, nb has no "breedKey".
            if (isOptionContract) {
                MarketContractInfo contract = ContractCache.getOptionByMarketAndNameId(marketID, nameId);
                if (contract != null)
                    nb.putString("breedKey", contract.getPMark());
            } else {
                ProductInfo contract = ServerIpSelector.findQuoteBean("" + marketID, code, contractID);
                if (contract != null)
                    nb.putString("breedKey", contract.getPMark());
            }
        } catch (Exception e) {
        }
        nb.putString("eoflag", AppUtils.copyStringExtra(bundle, "bidOrAsk", nb, "bidask", "eoFlag"));
        nb.putString("orderprice", AppUtils.copyStringExtra(bundle, "orderVol", nb, "ordervol", "orderPrice"));
        // The trading file code is derived from the current server address and session ID.
        nb.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
        nb.putString("conditionType", bundle.getString("conditionType"));
        nb.putString("conditionAttri", AppUtils.copyStringExtra(bundle, "compPrice", nb, "compPrice", "conditionAttri"));
        nb.putString("conditionLimit", AppUtils.copyStringExtra(bundle, "uppriceNum", nb, "uppriceNum", "condiLimit"));
        nb.putInt("condiOrderType", AppUtils.copyIntExtra(bundle, "effected", nb, "conditionAvadate", "orderType"));
        nb.putString("condiAskOver", AppUtils.copyStringExtra(bundle, "condiBidOver", nb, "condiBidOver", "condiAskOver"));
        nb.putInt("condiBasicPriceType", AppUtils.copyIntExtra(bundle, "condiStrategyType", nb, "condiStrategyType", "condiBasicPriceType"));
        nb.putInt("condiProfitOrdtype", AppUtils.copyIntExtra(bundle, "condiLossOrdtype", nb, "condiLossOrdtype", "condiProfitOrdtype"));
        nb.putString("condiProfitOrdtypePrice", AppUtils.copyStringExtra(bundle, "condiLossOrdtypePrice", nb, "condiLossOrdtypePrice", "condiProfitOrdtypePrice"));
        nb.putInt("isAutoFullStop", bundle.getInt("isAutoFullStop"));
        nb.putString("condiAutoBill", bundle.getString("condiAutoBill"));
        nb.putString("compPrice2", AppUtils.copyStringExtra(bundle, "condiTime", nb, "condiTime", "compPrice2"));
        // updateCondiOpi must run before the next statement, which reads the position counts it
        // sets for the direction taken from the bundle.
        updateCondiOpi(AppUtils.copyStringExtra(bundle, "condiLimit2", nb, "conditionLimit2", "bidOrAsk"));
        AppUtils.putBundleFromBuilder(AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(new StringBuilder(), opiqty, "", nb, "conditionOpi"),
                todayOpi, "", nb, "conditionTodayOpi"), lastOpi, "", nb, "conditionLastOpi"), opifreeqty, "", nb, "conditionOpifreeqty"), todayOpifreeqty, "", nb, "conditionTodayOpifreeqty");
        nb.putString("condiAssignLossPrice", AppUtils.copyStringExtra(bundle, "conditionMOrderType", nb, "conditionMOrderType", "condiAssignLossPrice"));

        nb.putString("condiAssignProfitPrice", bundle.getString("condiAssignProfitPrice"));

        // Carries the pause flag over under the key that dealStockModCondition reads.
        nb.putInt("conditionPauseSingal", bundle.getInt("condiPauseSingal"));

    }

    /**
     * A modify sends the full add payload plus the serial, which dealStockModCondition uses to
     * find the old entry, and the condition time.
     */
    public void doModCodition(Bundle nb, Bundle bundle) {
        doAddCondition(nb, bundle);
        nb.putString("condiSeral", bundle.getString("condiSeral"));
        nb.putString("condiTime", bundle.getString("condiTime"));
    }

    public void doDelCondition(Bundle nb, Bundle bundle) {
        nb.putString("condiSeral", bundle.getString("condiSarel"));
        // With no flags given, the delete is a single one (0) with isDelLoss 1, the only value
        // delAllTouchOrUntouch acts on.
        nb.putInt("condiIsDelAll", bundle.getInt("condiIsDelAll", 0));//（0）单个（1）全部
        nb.putInt("condiIsDelLoss", bundle.getInt("condiIsDelLoss", 1));
    }

    /**
     * 组装请求查询明细参数
     *
     * @param nb     请求参数缓存
     * @param bundle 请求参数缓存
     */

    public void doQueCondition(Bundle nb, Bundle bundle) {
        // A query needs only the trading file code and condition type "1".
        nb.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
        nb.putString("conditionType", "1");
    }

    /**
     * Returns the ids unchanged unless both are set and the lookup returns a non-negative market
     * ID; for example (5, 100) with a lookup result of [-1, x] stays (5, 100).
     */
    public Integer[] getRealContractInfo(int fromMarketId, int fromNameID) {
        Integer[] integers = new Integer[2];
        integers[0] = fromMarketId;
        integers[1] = fromNameID;
        if (fromMarketId != -1 && fromNameID > 0) {
            Integer[] infoMarketAndNameID = TradeUtils.findMarketAndNameId(fromMarketId, fromNameID);
            if (infoMarketAndNameID[0] >= 0) {
                if (fromNameID > 0) {
                    integers[0] = infoMarketAndNameID[0];
                    integers[1] = infoMarketAndNameID[1];
                }
            }
        }
        return integers;
    }

    private void updataCurrentContractInfo(Intent intent) {
        // With no contract, only the log line runs; otherwise element 0 of the info array is the
        // name and element 1 is parsed as the decimal places.
        if (marketId != -1 && nameId != 0) {

            String[] contractInfor = TradeUtils.getContractInfo(marketId, nameId);
            contractName = contractInfor[0];
            decimal = Integer.parseInt(contractInfor[1]);
            exhangeNo = TradeUtils.getOptionName(marketId, nameId);
            contractID = TradeUtils.getOptionDisplayCode(marketId, nameId);

            // After the fields are filled it asks for a quote and then for market data (request
            // 18), both keyed by the new contract.
            reqOneContractOption();
            requestConditionOperate(18, null);
        }

        AppUtils.logAppendTwo(AppUtils.newStringBuilder("Condi...Act.updataCurrentContractInfo:\nmarketId=")
                        .append(marketId).append("  nameId=").append(nameId)
                        .append("  contractName=").append(contractName)
                        .append("  exNo=").append(exhangeNo).append("  contractID="),
                contractID, "Trade", "Condition");

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed; finishActivityWithLog closes the screen and logs it under
        // ACTIVITY_FLAG.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"),
                    ACTIVITY_FLAG, "_HB", this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as current again on every resume.
        BambooTradingService.currentContext = this;
        // When auto-refresh is set, the screen logs out to the login page and the rest of resume
        // is skipped.
        if (TraderManager.isAutoRefresh) {
            loginOFF();
            return;
        }
        // A launch marked isStockCondi opens on the local tab.
        if (layoutConditionsDone.getSelectedTab() == 0 && getIntent().getBooleanExtra("isStockCondi", false)) {
            layoutConditionsDone.setSelectedTab(1);
            refreshNoticeButton(1);
        }

        TradeDataManager.triggeredCount = 0;
        NotificationUtil.cancelNotification(4);
        NotificationUtil.cancelNotification(15);
        // After a theme switch the tab layout rebuilds its views; resetButton then restyles the
        // title buttons and clears the flag.
        if (isThemeChanging)//切换皮肤
        {
            layoutConditionsDone.resetView();
        }
        resetButton();
    }

    /**
     * Restyles the title buttons only while isThemeChanging is set, and clears the flag even if
     * restyling throws.
     */
    private void resetButton() {
        try {
            if (isThemeChanging) {
                int theme = ThemePrefs.getIntValue("theme", 1);
                if (theme != 1) {
                    btn_kline_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_kline_title_left.setColorRes(R.color.color_orange_fc7f4d);
                    btn_title_right_2.updateIcon(R.drawable.ic_condition_del_all_touch_light);
                    btn_title_right_2.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_kline_title_left.updateIcon(R.drawable.ic_back);
                    btn_kline_title_left.setColorRes(R.color.color_orange);
                    btn_title_right_2.updateIcon(R.drawable.ic_condition_del_all_touch);
                    btn_title_right_2.setColorRes(R.color.color_orange);
                }
            }
        } catch (Exception e) {
            AppLogger.logException("已触发条件单界面切换皮肤后onResume时报错", e, false);
        }
        isThemeChanging = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState protocol) {
        // Only tradeProtocolKey events are handled; the priority selects which reply it is.
        if (protocol.getName().equals(AppConstants.tradeProtocolKey)) {
            switch (protocol.getPriority()) {

                case 34: {
                    // The blocked-condition dialog takes precedence over showing query results.
                    if (checkAvalid())
                        break;
                    ConditionListResTBean response = (ConditionListResTBean) protocol.getParcelable();

                    // For type 34 a non-null result is an error response; a successful query
                    // carries no result and its rows are read from conditionList.
                    if (response != null) {
                        CustomDepthDialog.createTextDialog(this, getString(R.string.conditionQueryListFailed), response.getErrorMessage(), 1, null).showWithDepth();
                        AppLogger.enqueueLog("Trade", "Condition", "查询条件单明细失败对话框:" + response.getErrorMessage());
                        break;
                    }

                    // A shallow copy is displayed, so later changes to the shared conditionList do
                    // not change the list this handler walks and shows.
                    ArrayList<ConditionListResTBean> conditionList = (ArrayList<ConditionListResTBean>) TradeDataManager.conditionList.clone();
                    for (ConditionListResTBean iten : conditionList) {
                        // For rows whose key resolves to a stock option contract without cached
                        // contract info, the contract details are requested so the rows can be
                        // shown later.
                        String iKey = TradeDataManager.findContractKey(iten.getExchangeNo(), iten.getContractId());
                        if (iKey.split(",").length > 1 &&
                                ContractCache.isStockOptionContract(iKey.split(",")[0], iKey.split(",")[1])
                                && !TradeCache.getContractInfoMap().containsKey(iten.getExchangeNo() + "," + iten.getContractId())
                        ) {
                            reqContractMsg(iten.getExchangeNo(), iten.getContractId());
                        }

                    }

                    layoutConditionsDone.updateConditions((ArrayList) conditionList,
                            delConditionButtonListner, condiItemClickListener, addCondiToNoTouchListner, "Query CondiList Response");
                    AppUtils.logListSize(conditionList, AppUtils.newStringBuilder("Activity返回条件单明细个数："),
                            "Trade", "Condition");
                }
                break;
                case 49: {
                    // Add replies with condiType "2" are ignored, and so are all add replies while
                    // another screen is current.
                    ConditionInsertAddResTBean response = (ConditionInsertAddResTBean) protocol.getParcelable();
                    if ("2".equals(response.getCondiType())
                            || !(BambooTradingService.currentContext instanceof ConditionInsertTouchActivity)) {
                        return;
                    }
                    if ("Y".equalsIgnoreCase(response.getResult().trim())) {
                        // isFreshCondiLst asks for a full re-query; otherwise the triggered list
                        // is just redrawn.
                        boolean fromAddReturn = protocol.getBundle().getBoolean("isFreshCondiLst");
                        if (fromAddReturn) {
                            requestConditionOperate(34, null);
                        } else {
                            layoutConditionsDone.updateConditions(TradeDataManager.triggeredConditionList,
                                    delConditionButtonListner, condiItemClickListener,
                                    addCondiToNoTouchListner, "Add Condi Response");
                        }
                        String message = "";
                        // Whether reqIdentify is a known position key chooses the success text,
                        // and it also decides whether a failure is reported at all.
                        if (TradeDataManager.containsPositionKey(response.getReqIdentify())) {
                            message = "添加条件单成功";
                        } else {
                            message = getString(R.string.addNewCondition);
                        }
                        showMyCusttomToast(message, 2000);
                    } else {
                        if (TradeDataManager.containsPositionKey(response.getReqIdentify())) {
                            String msg = response.getMessage();
                            // Error code -10116 offers a second button that opens the cloud login
                            // through CloudLoginDialogListener2.
                            if ("-10116".equals(response.getErrorCode()))
                                CustomDepthDialog.createTextDialogWithTwoButtons(this, "添加条件单失败", msg, 1, getString(R.string.textCancel), getString(R.string.now_login_cloud),
                                        null, new CloudLoginDialogListener2(this)).showWithDepth();
                            else
                                CustomDepthDialog.createTextDialog(this, "添加条件单失败", msg, 1, null).showWithDepth();
                        }
                    }
                }
                break;
                case 52: {
                    // A locked event redraws the whole list; otherwise one condition's order state
                    // and message are updated, and it is moved to the end of
                    // triggeredConditionList before redrawing.
                    if (protocol.isLocked()) {
                        refreshData();
                    } else {
                        String serial = protocol.getBundle().getString("condiSeral");
                        String state = protocol.getBundle().getString("condiState");
                        String msg = protocol.getBundle().getString("condiMsg");
                        ConditionListResTBean icon = TradeCache.findCondition(serial);
                        if (icon != null && TradeDataManager.triggeredConditionList.contains(icon)) {
                            TradeDataManager.triggeredConditionList.remove(icon);
                            icon.setCondiOrderSte(state);
                            icon.setCondiOrderMsg(msg);
                            TradeDataManager.triggeredConditionList.add(icon);
                            layoutConditionsDone.updateConditions(TradeDataManager.triggeredConditionList,
                                    delConditionButtonListner, condiItemClickListener, addCondiToNoTouchListner,
                                    "Condi...onConditionStateReturn");
                        }
                    }
                    break;
                }
                case 36: {
                    ConditionInsertDelResTBean response = (ConditionInsertDelResTBean) protocol.getParcelable();
                    // isDelAll 1 or 2 marks a bulk delete, which has its own handler.
                    if (response.getIsDelAll() == 1 || response.getIsDelAll() == 2) {//一键删除已触发或未触发条件单
                        delAllTouchOrUntouch(response); //接受全部删除请求的返回
                        return;
                    }
                    ConditionListResTBean icon = TradeDataManager.findConditionBySerial(response.getCondiSeral());
                    // Single deletes of condition type "2" are ignored.
                    if (icon != null && "2".equals(icon.getConditionType()))
                        return;
                    if ("Y".equalsIgnoreCase(response.getResult())) {
                        String msg = "";
                        if (TradeDataManager.containsPositionKey(response.getReqIdentify())) {
                            msg = "删除条件单成功";
                        } else {
                            msg = getString(R.string.delNewCondition);
                        }
                        AppUtils.newStringBuilder("流水号：").append(response.getCondiSeral()).toString();
                        // On success the row is removed by serial, without a re-query.
                        layoutConditionsDone.removeCondition(response.getCondiSeral());
                        showMyCusttomToast(msg, 2000);
                    } else {
                        if (TradeDataManager.containsPositionKey(response.getReqIdentify())) {
                            CustomDepthDialog.createTextDialog(this, "删除条件单失败", response.getMessage(), 1, null).showWithDepth();
                        }
                    }
                }
                break;
                case 37: {
                    // Same refresh rule as the add reply: re-query when isFreshCondiLst is set,
                    // else redraw.
                    if (protocol.getBundle().getBoolean("isFreshCondiLst")) {
                        requestConditionOperate(34, null);
                    } else {
                        layoutConditionsDone.updateConditions(TradeDataManager.triggeredConditionList,
                                delConditionButtonListner, condiItemClickListener,
                                addCondiToNoTouchListner, "Condi Touch Return");
                    }
                    break;
                }
                case 39: {
                    refreshData();
                    break;
                }
                case 40: {
                    ConditionInsertModResTBean response = (ConditionInsertModResTBean) protocol.getParcelable();

                    // Modify replies of condiType "2" are ignored; failures are shown only for
                    // known position keys.
                    if ("2".equals(response.getCondiType()))
                        return;
                    if ("Y".equalsIgnoreCase(response.getResult())) {
                        layoutConditionsDone.updateConditions(TradeDataManager.triggeredConditionList,
                                delConditionButtonListner, condiItemClickListener,
                                addCondiToNoTouchListner, "MOD Condi Response");
                        String msg = "";
                        if (TradeDataManager.containsPositionKey(response.getReqIdentify())) {
                            msg = "修改条件单成功";
                        } else {
                            msg = getString(R.string.modNewCondition);
                        }
                        showMyCusttomToast(msg, 2000);
                    } else {
                        if (TradeDataManager.containsPositionKey(response.getReqIdentify())) {
                            CustomDepthDialog.createTextDialog(this, "修改条件单失败", response.getMessage(), 1, null).showWithDepth();
                        }
                    }
                }
                break;
                case 7: {
                    // The field takes every market data reply, but the price is normalised only
                    // when its contract ID matches the current contract.
                    marketDataBean = (FixMarketDataResBean) protocol.getParcelable();
                    if (marketDataBean != null) {
                        if (contractID != null && !"".equals(contractID)) {
                            String cID = marketDataBean.getContractId();
                            if (cID != null && cID.equals(contractID)) {
                                updateTraderPrice(null);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Builds quote request 12 for the current contract; if it is already subscribed, the quote is
     * read straight from QuoteCache and nothing is dispatched.
     */
    private void reqOneContractOption() {
        Intent intent = new Intent();
        Bundle bundle =new Bundle();
        bundle.putByte("MarketID", (byte) marketId);
        bundle.putInt("NameID", nameId);
        bundle.putInt("pageFlag",4);
        intent.putExtras(bundle);
        intent.putExtra("request", 12);
        intent.putExtra("optionSimpleFlag", (byte) 1);
        // Options check the subscription under the formatted option name, other contracts under
        // "marketId,nameId"; a dispatched request is answered later through
        // onProtocoleOptionEvent.
        if(isOptionContract){
            if(QuoteCache.isSubscribed(TradeUtils.formatOptionName(marketId, nameId), true)){
                quoteBean = QuoteCache.getQuote(marketId, nameId,true);
            }else{
                intent.putExtra("isOptionRequest", 1);
                appData.dispatchIntent(intent, "ConditionInsertAcivity");
            }
        }else{//股指/股期类
            if(QuoteCache.isSubscribed(marketId + "," + nameId,false)){
                quoteBean = QuoteCache.getQuote(marketId, nameId,false);
            }else{
                intent.putExtra("isOptionRequest", 0);
                appData.dispatchIntent(intent, "ConditionInsertAcivity");
            }
        }
    }

    final void updateCondiOpi(String dicision) {
        // With no contract, the counts keep their previous values.
        if (marketId == -1 || nameId == 0)
            return;
        // Finds the position for the current exchange, contract and the given direction; a missing
        // position zeroes every count.
        FixPositionResBean position = TradeCache.findPosition(exhangeNo, contractID, dicision, "1");
        if (position != null) {
            try {
                int mkid = marketId;
                // Options use the market ID from optionCodeMap to decide stop-order handling.
                if (AppConstants.optionCodeMap.containsKey(marketId + "," + nameId))
                    mkid = Integer.valueOf(AppConstants.optionCodeMap.get(marketId + "," + nameId).getIItSelfMarketID());
                // In other markets the whole position counts as yesterday's; enhanced markets
                // split it, so total "10" with today "3" gives today 3, last 7 and total 10.
                // Values are parsed as float and truncated, so "2.9" becomes 2.
                if (!TradeUtils.isEnhancedFutures(mkid)) {
                    opiqty = (int) Float.parseFloat(position.getOpiQty());
                    todayOpi = 0;
                    lastOpi = (int) Float.parseFloat(position.getOpiQty());
                    opifreeqty = (int) Float.parseFloat(position.getOpiFreeQty());
                    todayOpifreeqty = 0;
                } else {
                    todayOpi = (int) Float.parseFloat(position.getTodayOpi());
                    lastOpi = (int) Float.parseFloat(position.getOpiQty()) - (int) Float.parseFloat(position.getTodayOpi());
                    opiqty = (int) Float.parseFloat(position.getOpiQty());
                    opifreeqty = (int) Float.parseFloat(position.getOpiFreeQty());
                    todayOpifreeqty = (int) Float.parseFloat(position.getTodayOpiFreeQty());
                }
            } catch (NumberFormatException e) {
                AppLogger.logException("updateCondiOpi出错：", e, false);
                todayOpi = 0;
                opiqty = 0;
                lastOpi = 0;
                opifreeqty = 0;
                todayOpifreeqty = 0;
            }
        } else {
            AppLogger.enqueueLog("Trade", "Condition", AppUtils.newStringBuilder("updateCondiOpi,未找到对应持仓：")
                    .append(exhangeNo).append(",").append(contractID).append(",").append(dicision).append(",")
                    .append(TradeCache.getPositionCount()).toString());
            todayOpi = 0;
            opiqty = 0;
            lastOpi = 0;
            opifreeqty = 0;
            todayOpifreeqty = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOptionEvent(ParcelResult object) {
        // Replies of type 0x01 on the market key refresh the cached quote: count 0 reads the
        // non-option entry and count 1 the option entry.
        if (object.getName().equals(AppConstants.marketProtocolKey)&&object.getType()==0x01) {
            switch (object.getCount()){
                case 0x00://股指
                    quoteBean = QuoteCache.getQuote(marketId, nameId,false);
                    break;
                case 0x01://期权
                    quoteBean = QuoteCache.getQuote(marketId, nameId,true);
                    break;

            }

        }
    }



    /**
     * 订阅行情数据更新，刷新当前合约的行情
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdate(DynamicHolder event) {
        // Revision-5 pushes are applied only to entries whose position and count match marketId
        // and nameId, and only when their total is non-zero.
        if (event.getName().equals(AppConstants.marketProtocolKey)) {
            switch (event.getRevision()) {
                case 5:
                    ArrayList<DynamicResBeanBox> resBeans = event.getDynamics();
                    if (resBeans == null) {
                        return;
                    }
                    for (int i = 0; i < resBeans.size(); i++) {
                        DynamicResBeanBox brief = resBeans.get(i);
                        int priceUnit = brief.getTotal();
                        int marketID = brief.getPosition();
                        int nameID = brief.getCount();
                        if (marketID == marketId && nameID == nameId) {
                            List<DynamicMiniBean> items = brief.getDynamics();
                            for (int j = 0; j < items.size(); j++) {
                                DynamicMiniBean miniBean = items.get(j);
                                switch (priceUnit) {
                                    case 0:
                                        break;
                                    default:
                                        doDetailUpdate(miniBean);
                                        break;
                                }
                            }


                        }
                    }
                    // Passes the event's mode on after the updates, for every revision-5 push.
                    OpenDY(event.getMode(), "ConditionInsertTouchActivity");
                    break;
            }

        }
    }

    public void showPopupGuide() {
        // An open guide popup is closed first, so only one is ever shown.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            popupWindow = null;
        }
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_guide_addcondi_prompt, null);
        view.setOnClickListener(new ConditionInsertPopupDismissListener(this));
        // 创建一个PopupWindow对象
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.anim_alpha);
        AppUtils.setPopupBackgroundColor(0, popupWindow);
        popupWindow.setOnDismissListener(new PopupDismissListener3(this));
        // Offsetting by minus the button height places the full-screen popup's top at the back
        // button's top, not below it; the prompt is then marked as shown.
        popupWindow.showAsDropDown(btn_kline_title_left, 0, -btn_kline_title_left.getHeight());
        PromptConfig.markPromptShown("conditionAddCondi");
    }

    /**
     * Guide-related state used by the guide listeners; popupWindow is the one showPopupGuide
     * replaces.
     */
    public AnimationSurfaceView sfv;
    PopupWindow popupWindow;
    public View guideView;
    public PopupWindow guidePopup;
    public boolean isFirst = true;

    public View.OnClickListener guideButtonListener = new ConditionGuideDismissClickListener(this);

    @Override
    public void showMyCusttomToast(String message, int waitTime) {
        // All toasts on this screen go through TradeUtils.showMinMessage with the given duration
        // in milliseconds.
        TradeUtils.showMinMessage(0, this, message, waitTime, 0);
    }

    private void showProgressDialog(String payload, boolean flag) {
        try {
            // With flag set, a dialog already showing is cancelled before its title is changed.
            if (flag && m_pDialog != null && m_pDialog.isShowing()) {
                m_pDialog.cancel();
            }

            if (m_pDialog == null) {
                m_pDialog = new ProgressDialog2(this, null, true, true, true);
            }

            // An empty payload shows the default "requesting" title; any other payload is logged
            // and used as the title.
            if (payload.equals("") || "".equals(payload)) {
                m_pDialog.setTitleText(MyApplication.getAppContext().getResources().getString(R.string.dataRequesting));
            } else {
                AppLogger.enqueueLog("Trade", "Condition", payload);
                m_pDialog.setTitleText(payload);
            }
            // The dialog is shown only while this activity is the service's current context;
            // otherwise the skip is logged.
            if (BambooTradingService.currentContext != null && BambooTradingService.currentContext instanceof ConditionInsertTouchActivity) {
                m_pDialog.show();
            } else {
                AppLogger.enqueueLog("Trade", "Condition", "显示提示框时不是当前Activity,取消显示:" + payload);
            }
        } catch (Exception e) {
            AppUtils.logConcatException("显示重连提示框时出错:", payload, e, false);
        }
    }

    @Override
    public void showLogoutDialog(final FixLogoutResBean bean) throws Exception {
        // Once the base class shows the logout dialog, a dismiss listener is attached, but only if
        // the dialog is showing.
        super.showLogoutDialog(bean);
        if (dialogLogout != null && dialogLogout.isShowing()) {
            dialogLogout.setOnDismissListener(new ConditionInsertDismissListener(this));
        }
    }

}
