package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.quote.bean.RequestState;
import app.trade.login.TraderManager;
import app.trade.login.TradeServiceManager;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Add (type "1") or modify (type "2") screen for condition orders. Trade replies arrive on the
 * main thread, keyed by priority.
 */
@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity {

    String exhangeNo, contractID;
    private String type;
    private boolean conditionListIsNull = false;
    CustomDepthDialog stopLossParamDialog;
    private Intent serviceIntent = new Intent();
    /**
     * Counted flags are per instance, so every new screen counts again.
     */
    public boolean hasRecordFuncTimesCloud = false; // 本次进入程序条件单是否已经做过计数
    public boolean hasRecordFuncTimesLocal = false; // 本次进入程序条件单是否已经做过计数
    /**
     * Static, so the last time condition survives across screen instances.
     */
    private static boolean addTimeCondition = false;
    private static String lastSettedTime = "";

    /**
     * -1 until a contract's market is known.
     */
    int marketId = -1;
    private int nameId = 0;
    float perMinPrice = 0.0f;
    float priceFormat = 1.0f;
    private boolean isOptionContract = false;
    private ConditionListResTBean currentModCondi = null;
    ContractSelectPopup inputPopup;
    private boolean isFirst = true;
    ConditionListResTBean cListBeanBak = null;
    /**
     * -1 means the user has not sent an order price type from this screen yet.
     */
    private int userSetPriceType = -1;
    private String userSetPrice;

    LinearLayout validPeriodLayout;
    LinearLayout timeCondiSetPriceLayout;
    ToggleButton toggleTimeCondiSetPrice;
    public InputUseTextView editCondiTime;
    ToggleButton toggleOpenClose;
    public InputUseTextView editNum;
    TextView alwaysValidText;
    private FixMarketDataResBean marketDataBean;
    private InputUseTextView contractNameView;

    private FixMaxOrderVolResBean maxOrderVolBean;
    private LinearLayout noticeButton;
    float lossPriceLocal = 0.0f;
    float profitPriceLocal = 0.0f;

    /**
     * 处理与交易相关的事件
     *
     * @param event 访问服务器所得到的所有数据的集合
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState event) {
        // Events with any other name are ignored.
        if (event.getName().equals(AppConstants.TRADE_RELATED_EVENT)) {
            switch (event.getPriority()) {
                case 34:
                    // When checkAvalid() is true the detail-list reply is ignored.
                    if (checkAvalid()) {
                        return;
                    } else {
                        ConditionListResTBean tradeData =
                                (ConditionListResTBean) event.getParcelable();
                        // A parcelable on this event carries an error. Without one, the reply
                        // means the detail list was updated in TradeDataManager.
                        if (tradeData != null) {
                            CustomDepthDialog
                                    .create(this, getString(R.string.conditionQueryListFailed)
                                            , tradeData.getErrorMsg(), 1, null).showDialog();
                            AppLogger.log("Trade", "Condition",
                                    "查询条件单明细失败对话框:" + tradeData.getErrorMsg());
                        } else {
                            // A clone is logged so the shared list is not read while it is being
                            // changed.
                            ArrayList mConditionArry = (ArrayList) TradeDataManager.conditionDetails.clone();
                            if (mConditionArry != null) {
                                AppUtils.logListSize(mConditionArry, AppUtils.buildText("Activity返回条件单明细个数："), "Trade", "Condition");
                            } else {
                                AppLogger.log("Trade", "Condition",
                                        "Activity返回条件单明细个数：nul");
                                conditionListIsNull = true;
                            }
                        }
                    }
                    break;
                case 40:
                    cancelProgressDialog("修改条件单应答");
                    ConditionInsertModResTBean conditionInsertModHashtable =
                            (ConditionInsertModResTBean) event.getParcelable();
                    // Status flag "2" ends handling of this reply before any popup, toast or
                    // dialog logic runs.
                    if (("2").equals(conditionInsertModHashtable.getStatusFlag())) {
                        return;
                    }
                    // A non-empty extra flag means the reply is about the condition being edited.
                    // The edit popup closes only when its serial matches.
                    if (!TradeDataManager.isEmptyText(conditionInsertModHashtable.getExtraFlag())) {
                        if (currentModCondi != null) {
                            if (currentModCondi.getCondiSeral().equals(conditionInsertModHashtable.getCondiSeral())) {
                                exitModCondiPopup();
                            }
                        }
                    }

                    if (("Y").equalsIgnoreCase(conditionInsertModHashtable.getSuccessFlag())) {
                        showMyCusttomToast(TradeDataManager.isEmptyText(conditionInsertModHashtable.getExtraFlag())
                                ? "修改条件单成功" : getString(R.string.modNewCondition), 2000);
                        finishImpl();
                        animationActivityGoBack();
                    } else if (MyApplication.getInstance().getCurrentActivity()
                            instanceof ConditionAddAndModActivity) {
                        if (TradeDataManager.isEmptyText(conditionInsertModHashtable.getExtraFlag())) {
                            CustomDepthDialog.create(this, "修改条件单失败",
                                    conditionInsertModHashtable.getErrorMsg(), 1, null).showDialog();
                        }
                    }
                    break;
                case 99:
                case 107:
                case 108:
                    if (TradeUtils.canTrade(this, isOptionContract)) {
                        updateCondiOpi();
                    }
                    break;
                case 52:
                    // A locked event triggers a full reload. Otherwise only the state and message
                    // of the cached bean change.
                    if (event.isLocked()) {
                        refreshData();
                    } else {
                        String mConSeral = event.getBundle().getString("condiSeral");
                        String mConStatus = event.getBundle().getString("condiState");
                        String mConStatusMemo = event.getBundle().getString("condiMsg");
                        ConditionListResTBean cListBean = TradeCache.getConditionBySerial(mConSeral);
                        if (cListBean != null) {
                            // Nothing changes unless the bean is already in the list. Removing and
                            // re-adding moves it to the end.
                            if (TradeDataManager.conditionBeans.contains(cListBean)) {
                                TradeDataManager.conditionBeans.remove(cListBean);
                                cListBean.setCondiState(mConStatus);
                                cListBean.setCondiMsg(mConStatusMemo);
                                TradeDataManager.conditionBeans.add(cListBean);
                            }
                        }
                    }
                    break;
                case 5:
                    // 最大开仓手数
                    maxOrderVolBean = (FixMaxOrderVolResBean) event.getParcelable();
                    if (null != maxOrderVolBean) {
                        // 判断是属于一个合约的持仓
                        if (contractID != null && !contractID.equals("") && maxOrderVolBean.getContractId() != null
                                && contractID.equals(maxOrderVolBean.getContractId())) {
                            // Only the open side (key "0") gets a volume range from this reply.
                            if (toggleOpenClose.getSelectedKey().equals("0")) {
                                try {
                                    AppLogger.log("Trade", "Condition", "ConditionInserActivity最大开仓手数返回" + maxOrderVolBean.getMaxOpenVol());
                                    if (TradeUtils.canTrade(this, isOptionContract)) {
                                        int[] tmpData = getHandNumCalculate();
                                        if (tmpData != null && tmpData.length == 2) { // 可最大手数量 2个
                                            editNum.setNumRange(tmpData[0], tmpData[1]);
                                            if (TradeUtils.isCancellable(marketId)) {
                                                editNum.setHintMsg(getString(R.string.input_editview_msg_num_open_stock));
                                            } else {
                                                // A range of 0 to 0 gets the generic hint rather
                                                // than the open-volume hint.
                                                if (tmpData[0] == 0 && tmpData[1] == 0) {
                                                    editNum.setHintMsg(getString(R.string.input_editview_msg_num));
                                                } else {
                                                    editNum.setHintMsg(getString(R.string.input_editview_msg_num_open));
                                                }
                                            }
                                        } else {
                                            editNum.setHintMsg(getString(R.string.input_editview_msg_num));
                                        }
                                    } else if (maxOrderVolBean != null) {
                                        editNum.setNumRange(maxOrderVolBean.getMinOrderVol(), maxOrderVolBean.getMaxOrderVol());
                                        if (AppConstants.stockMode) {
                                            editNum.setHintMsg(getString(R.string.input_editview_msg_num_open_stock));
                                        } else {
                                            editNum.setHintMsg(getString(R.string.input_editview_msg_num_open));
                                        }
                                    } else {
                                        editNum.setNumRange(-1, -1);
                                    }
                                    if (inputPopup != null) {
                                        // Popup data is rebuilt only when bindInputView returns
                                        // true.
                                        boolean flag = inputPopup.bindInputView(editNum);
                                        if (flag) {
                                            reFreshCureentInputPopupData();
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                    break;

                case 7:
                    // 最新市场查询
                    marketDataBean = (FixMarketDataResBean) event.getParcelable();
                    if (null != marketDataBean) {
                        if (null != contractID && !contractID.equals("") && marketDataBean.getContractId() != null && marketDataBean.getContractId().equals(contractID)) {
                            updateTraderPrice(null);
                            if (!TradeUtils.isSpecialOrderType(marketId)) {
                                // Request 17 asks for the maximum order volume; its answer comes
                                // back as priority 5, so a market-data reply chains into the
                                // volume range update.
                                requestTakeOrder(17);
                            }
                        }
                    }
                    break;
                case 50:
                    // The screen closes only when the stop-loss dialog is showing and
                    // isCloseConditionPop() agrees.
                    if (isCloseConditionPop() && null != stopLossParamDialog && stopLossParamDialog.isShowing()) {
                        exitModCondiPopup();
                        showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.pcTakeOverTheCondition), 2000);
                        finishImpl();
                        animationActivityGoBack();
                    }
                    break;
                case 49:
                    // 添加条件单响应
                    cancelProgressDialog("添加条件单应答");
                    ConditionInsertAddResTBean conditionInsertAddHashtable = (ConditionInsertAddResTBean) event
                            .getParcelable();
                    // Status flag "2" replies are dropped, as for modify.
                    if (("2").equals(conditionInsertAddHashtable.getStatusFlag())) {
                        return;
                    }
                    // A failed add reply is ignored unless the trading service's current context
                    // is this screen. Success is handled even when the screen is in the
                    // background.
                    if (!(BambooTradingService.currentContext instanceof ConditionAddAndModActivity) &&
                            !("Y".equalsIgnoreCase(conditionInsertAddHashtable.getSuccessFlag().trim()))) {
                        return;
                    }
                    // 如果添加条件单成功再查询条件单
                    if (("Y").equalsIgnoreCase(conditionInsertAddHashtable.getSuccessFlag().trim())) {
                        boolean isFreshCondiLst = event.getBundle().getBoolean("isFreshCondiLst");
                        if (isFreshCondiLst) {
                            requestConditionOperate(34, null);
                        }
                        showMyCusttomToast(TradeDataManager.isEmptyText(conditionInsertAddHashtable.getExtraFlag())
                                ? "添加条件单成功" : getString(R.string.addNewCondition), 2000);
                        finishImpl();
                        animationActivityGoBack();
                    } else {
                        if (TradeDataManager.isEmptyText(conditionInsertAddHashtable.getExtraFlag())) {
                            String errorMessage = conditionInsertAddHashtable.getErrorMsg();
                            // Error code "-10116" offers a cloud login button instead of a plain
                            // failure dialog.
                            if ("-10116".equals(conditionInsertAddHashtable.getErrorCode())) {
                                CustomDepthDialog.create(this, "添加条件单失败",
                                        errorMessage, 1,
                                        getString(R.string.textCancel),
                                        getString(R.string.now_login_cloud),
                                        (DialogButtonListener) null, new CloudLoginDialogListener3(this)).showDialog();
                            } else {
                                CustomDepthDialog.create(this, "添加条件单失败", errorMessage,
                                        1, null).showDialog();
                            }
                        }
                    }
                    break;

                case 37:
                    ReturnConditionInsertTouchResTBean conditionInsertTouchHashtable = (ReturnConditionInsertTouchResTBean) event
                            .getBundle().getParcelable("conditionTouch");
                    // A triggered condition closes this screen only when it is the one being
                    // modified. The list refresh below runs either way.
                    if (currentModCondi != null) {
                        if (currentModCondi.getCondiSeral().equals(conditionInsertTouchHashtable.getCondiSeral())) {
                            exitModCondiPopup();
                            showMyCusttomToast(MyApplication.getAppContext().getResources()
                                    .getString(R.string.theConditionTriggered), 2000);
                            finishImpl();
                            animationActivityGoBack();
                        }
                    }
                    boolean isFreshCondiLst = event.getBundle()
                            .getBoolean("isFreshCondiLst");
                    if (isFreshCondiLst) {
                        requestConditionOperate(34, null);
                    }
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The contract name view is marked ready on every focus change, gained or lost.
        if (contractNameView != null) {
            contractNameView.setReady(true);
        }

        // The add or modify popup waits until the window first gains focus. isFirst keeps it from
        // reopening each time focus returns.
        if (hasFocus) {
            if (type != null) {
                if (type.equals("1")) {
                    if (isFirst) {
                        showCondiAddSetPopupDialog(1, null);
                        isFirst = false;
                    }
                } else if (type.equals("2")) {
                    if (isFirst) {
                        // Modify mode takes its target from the "sail" and "sailType" extras.
                        // sailType defaults to 0.
                        String code = getIntent().getStringExtra("sail");
                        int sailType = getIntent().getIntExtra("sailType", 0);
                        modCondition(code, sailType);
                        isFirst = false;
                    }
                }
            }
        }
    }

    public void reFreshCureentInputPopupData() {
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.bindData(collectionData());
        }
    }

    public void readLossPara() {
        SetInfoManager infoManager = SetInfoManager.getInstance();

        SetInfoBreedJson breedjson = infoManager
                .getBreedJsonByContract(marketId, nameId);

        if (breedjson != null) {

            String profitPoint = breedjson.profitPoint;
            String lossPoint = breedjson.lossPoint;

            // Loss and profit points from the breed settings are turned into prices by tick size.
            // With no settings for this market and name, both are 0.
            lossPriceLocal = Float.parseFloat(TradeUtils.formatPointByTick(lossPoint, perMinPrice, priceFormat, false));
            profitPriceLocal = Float.parseFloat(TradeUtils.formatPointByTick(profitPoint, perMinPrice, priceFormat, false));
        } else {
            lossPriceLocal = 0.0f;
            profitPriceLocal = 0.0f;
        }
    }

    public void setDissmissListener(PopupWindow p, String status) {
        // Only "stopLoss", "stopLossNoPrice" and "stopLossClosePC" set a listener. Any other
        // status leaves the existing one in place, and status must not be null.
        if (status.equals("stopLoss") || status.equals("stopLossNoPrice")) {
            p.setOnDismissListener(new ConditionDismissListener(this, status));
        }

        if (status.equals("stopLossClosePC")) {
            p.setOnDismissListener(new ConditionPopupDismissListener(this));
        }
    }

    public void refreshNoticeButton(int status) {
        // While a session is active and either reconnecting or not auto-refreshing, the button
        // stays hidden whatever the status. Otherwise only status 0 shows it.
        if ((TraderManager.isReconnecting
                || !TraderManager.isAutoRefresh)
                && TraderManager.sessionActive) {
            noticeButton.setVisibility(View.GONE);
        } else {
            if (status == 0) {
                noticeButton.setVisibility(View.VISIBLE);
            } else {
                noticeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param exchangeNo   交易所编号
     * @param contractEnam 合约英文名称
     */
    public void requestPoundage(String exchangeNo, String contractEnam) {
        // Names containing "&" and contracts whose poundage is already cached are skipped.
        // Dispatch errors are swallowed.
        if (!contractEnam.contains("&")
                && !PositionLedger.contractPoundages.containsKey(contractEnam)) {

            // serviceIntent is a shared field, so extras left by an earlier call stay on it: a
            // poundage request still carries "shflag" from requestCTPOpi, and an option-cost
            // request still carries "isTradeListSerach" from this method. Only "request" and the
            // contract keys are overwritten each time.
            serviceIntent.putExtra("request",
                    69);
            serviceIntent.putExtra("contractEname_noCurr",
                    contractEnam);
            serviceIntent.putExtra("exchangeNo_noCurr", exchangeNo);
            serviceIntent.putExtra("isTradeListSerach",
                    true);
            try {
                TradeServiceManager.getInstance()
                        .dispatchRequest(serviceIntent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * @param exchangeNo   交易所编号
     * @param contractEnam 合约英文名称
     */
    public void requestCTPOpi(String exchangeNo, String contractEnam,String shflag) {
        // Names containing "&" and contracts whose option cost is already cached are skipped.
        if (!contractEnam.contains("&")
                && !PositionLedger.optionTransactionCosts.containsKey(contractEnam)) {

            // The intent reused here may still hold "isTradeListSerach" from an earlier
            // requestPoundage call, because extras are never cleared.
            serviceIntent.putExtra("request",
                    70);
            serviceIntent.putExtra("contractEname_noCurr",
                    contractEnam);
            serviceIntent.putExtra("exchangeNo_noCurr", exchangeNo);
            serviceIntent.putExtra("shflag",
                    shflag);
            try {
                TradeServiceManager.getInstance()
                        .dispatchRequest(serviceIntent);
            } catch (Exception e) {

            }
        }
    }

    public void sendModConditionRequst(ConditionListResTBean cListBean) {
        if (cListBean != null) {
            Bundle conditionModData = new Bundle();
            conditionModData.putString("conditionAttri", cListBean.getConditionAttri()); // 附加条件
            conditionModData.putString("conditionType", cListBean.getConditionType()); // 条件类型
            conditionModData.putString("bidOrAsk", cListBean.getBidOrAsk()); // 触发属性
            conditionModData.putString("eoFlag", cListBean.getEoFlag()); // 开平仓标志
            conditionModData.putString("orderVol", cListBean.getOrderVol()); // 委托量
            conditionModData.putInt("orderType", cListBean.getOrderType()); // 委托价类型
            conditionModData.putString("orderPrice", cListBean.getOrderPrice()); // 委托价
            conditionModData.putString("condiLimit",
                    cListBean.getCondiLimit());
            conditionModData.putString("compPrice", cListBean.getCompPrice());
            conditionModData.putInt("effected", cListBean.getEffected()); // 生效标志
            // The auto-bill flag is always sent as "0" on modify, whatever the bean holds.
            conditionModData.putString("condiAutoBill", "0"); // 自动报单

            conditionModData.putString("shflag", cListBean.getShflag());
            // conditionMOrderType is sent only when the current trading code is "416".
            if ("416".equals(TraderManager.currentTradingCode)) {
                conditionModData.putString(
                        "conditionMOrderType",
                        cListBean.getConditionMOrderType());
            }
            conditionModData.putInt("condiBasicPriceType",
                    cListBean.getCondiBasicPriceType());
            conditionModData.putString("uppriceNum",
                    cListBean.getUppriceNum()); // 浮动点数
            conditionModData.putString(
                    "condiSeral", cListBean.getCondiSeral());

            // Condition type "3" is sent with an empty attribute, or "0" when no session is
            // active, not the bean's own attribute.
            if ("3".equals(cListBean.getConditionType())) {
                conditionModData.putString("conditionType", cListBean.getConditionType());
                conditionModData.putString("conditionAttri", "");
                if (!TraderManager.sessionActive) {
                    conditionModData.putString("conditionAttri", "0");
                }
            }
            conditionModData.putInt("isAutoFullStop", cListBean.getIsAutoFullStop());
            conditionModData.putInt("condiStrategyType", cListBean.getCondiStrategyType());
            conditionModData.putString("condiLossOrdtypePrice", cListBean.getCondiLossOrdtypePrice());
            conditionModData.putString("condiProfitOrdtypePrice", cListBean.getCondiProfitOrdtypePrice());
            conditionModData.putInt("condiLossOrdtype", cListBean.getCondiLossOrdtype());
            conditionModData.putInt("condiProfitOrdtype", cListBean.getCondiProfitOrdtype());
            // For strategy type 11 an auto full stop value of 1 is replaced by the backup bean's
            // value, so cListBeanBak must be set before a type 11 modify is sent.
            if (conditionModData.getInt("condiStrategyType") == 11) {
                if (conditionModData.getInt("isAutoFullStop") == 1) {
                    conditionModData.putInt("isAutoFullStop", cListBeanBak.getIsAutoFullStop());
                }
                conditionModData.putInt(
                        "condiStrategyType", 11);
            }
            conditionModData.putInt("condiPauseSingal", cListBean.getCondiPauseSingal());
            conditionModData.putString(
                    "condiTime", cListBean.getCondiTime());
            conditionModData.putString(
                    "compPrice2", cListBean.getCompPrice2());
            conditionModData.putString(
                    "condiLimit2", cListBean.getCondiLimit2());
            conditionModData.putString("userName", cListBean.getUserName());
            conditionModData.putString("passWord", cListBean.getPassWord());
            conditionModData.putString("tradeCode", cListBean.getTradeCode());
            conditionModData.putString("securitiesType", cListBean.getSecuritiesType());
            conditionModData.putString("futureType", cListBean.getFutureType());
            conditionModData.putString("setData", cListBean.getSetData());
            conditionModData.putString("setTime", cListBean.getSetTime());
            conditionModData.putString("condiBidOver", cListBean.getCondiBidOver());
            conditionModData.putString("condiAskOver", cListBean.getCondiAskOver());

            requestConditionOperate(39,
                    conditionModData);
        }
    }

    public void resetOpenCondiLayout() {
        validPeriodLayout.setVisibility(View.VISIBLE);
        alwaysValidText.setVisibility(View.GONE);
        timeCondiSetPriceLayout.setVisibility(View.VISIBLE); // 满足时间条件限价设置
        toggleTimeCondiSetPrice.setVisibility(View.VISIBLE);
        // Key "-1" clears the time-condition price choice, and the condition time at index 1 is
        // emptied.
        toggleTimeCondiSetPrice.selectByKey("-1");
        editCondiTime.setValueWithIndex("", 1);
    }

    protected void sendRequestSearchMaxHandNum() {
        // No volume lookup when the market is cancellable outside stock mode, or when auto refresh
        // is on. Otherwise it runs only if no maximum-volume answer is held yet.
        if ((TradeUtils.isCancellable(marketId) && !AppConstants.stockMode) || TraderManager.isAutoRefresh) {
            return;
        } else {
            if (null == maxOrderVolBean) {
                updateTraderPrice(null);
                if (!TradeUtils.isSpecialOrderType(marketId)) {
                    requestTakeOrder(17);
                }
            }
        }
    }

    public void requestTakeOrder(int request) {
        Intent intent = AppUtils.createIntentWithInt(this,
                BambooTradingService.class, "request", request);
        Bundle data = new Bundle();
        if (request == 17) {
            // Clearing the bean marks the maximum volume as unknown until the priority 5 reply
            // arrives; sendRequestSearchMaxHandNum only re-requests while it is null.
            maxOrderVolBean = null;
            collectExtraDataMaxVol(data);
        }
        data.putString("exchangeNo", exhangeNo);
        data.putString("contract", contractID);
        intent.putExtras(data);
        startService(intent);
    }

    public void setConditionInfo(View v) {
        // Type "2" modifies currentModCondi. Any other type, or none, adds a new condition.
        if (type != null) {
            if (type.equals("1")) {
                onAddCondiClick(1, null);
            } else if (type.equals("2")) {
                onAddCondiClick(2, currentModCondi);
            }
        } else {
            onAddCondiClick(1, null);
        }
    }

    public void requestConditionOperate(int request, Bundle data) {
        Intent intent = AppUtils.createIntentWithInt(this,
                BambooTradingService.class, "request", request);
        Bundle des = new Bundle();
        switch (request) {
            case 34:
                doQueCondition(des, data);
                break;

            case 32:
                // The delete request is issued before the add bundle is built, in this order.
                sendDelCondiReq();
                doAddCondition(des, data);
                // Condition attributes "1" and "2" carry a condition time. The time and flag are
                // kept in static fields, so they outlive this screen and are shared by every
                // instance.
                if ("1".equals(data.getString("conditionAttri"))
                        || "2".equals(data.getString("conditionAttri"))) {
                    lastSettedTime = data.getString("condiTime");
                    addTimeCondition = true;
                } else {
                    addTimeCondition = false;
                }

                userSetPriceType = data.getInt("orderType");
                userSetPrice = data.getString("orderPrice");

                // Without an active session the add goes through the local path and returns early,
                // so exchangeNo and contract are never added to the bundle for it.
                if (!TraderManager.sessionActive) {
                    intent.putExtras(des);
                    dealStockAddCondition(intent);
                    // Usage is counted at most once per screen instance on each path: 6 for local
                    // and 4 for cloud.
                    if (!hasRecordFuncTimesLocal) {
                        // 计数：本地条件单下单
                        TradeConditionSync.logFuncTimes(6);
                        hasRecordFuncTimesLocal = true;
                    }
                    return;
                } else {
                    if (!hasRecordFuncTimesCloud) {
                        // 计数： 添加条件单下单
                        TradeConditionSync.logFuncTimes(4);
                        hasRecordFuncTimesCloud = true;
                    }
                    if (TraderManager.isReconnecting) {
                        showProgressDialog(1);
                    }
                }
                break;

            case 33:
                // Deletes share the cloud counter with adds and modifies, so whichever comes first
                // on this screen is the only one counted.
                doDelCondition(des, data);
                if (!hasRecordFuncTimesCloud) {
                    // 计数： 删除条件单下单
                    TradeConditionSync.logFuncTimes(4);
                    hasRecordFuncTimesCloud = true;
                }
                break;

            case 39:
                doModCodition(des, data);

                userSetPriceType = data.getInt("orderType");
                userSetPrice = data.getString("orderPrice");
                // Without a session the modify goes through the local path with the credential and
                // time fields copied over, and returns before the common extras below.
                if (!TraderManager.sessionActive) {
                    des.putString("passWord",
                            AppUtils.copyStringExtra(data, "userName", des, "userName", "passWord"));
                    des.putString("securitiesType",
                            AppUtils.copyStringExtra(data, "tradeCode", des, "tradeCode", "securitiesType"));
                    des.putString("setData",
                            AppUtils.copyStringExtra(data, "futureType", des, "futureType", "setData"));
                    des.putString("setTime", data.getString("setTime"));
                    intent.putExtras(des);
                    dealStockModCondition(intent);
                    if (!hasRecordFuncTimesLocal) {
                        // 计数：本地条件单下单
                        TradeConditionSync.logFuncTimes(6);
                        hasRecordFuncTimesLocal = true;
                    }
                    return;
                } else {
                    if (!hasRecordFuncTimesCloud) {
                        // 计数： 修改条件单下单
                        TradeConditionSync.logFuncTimes(4);
                        hasRecordFuncTimesCloud = true;
                    }
                    if (TraderManager.isReconnecting) {
                        showProgressDialog(2);
                    }
                }
                break;

            case 18:
                // Dropping the cached market data lets the next priority 7 reply for this contract
                // be taken as current.
                marketDataBean = null;
                break;
        }
        if (!TraderManager.isReconnecting) {
            return;
        }

        des.putString("exchangeNo", exhangeNo);
        des.putString("contract", contractID);
        intent.putExtras(des);

        startService(intent);
    }

}
