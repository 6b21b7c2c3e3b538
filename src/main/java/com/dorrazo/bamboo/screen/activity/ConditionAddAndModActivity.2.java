package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.market.option.QuoteCache;
import app.core.view.common.dialog.CustomDialog;
import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ContractSelectPopup;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

@BindEventBus
public class ConditionAddAndModActivity extends BaseActivity {
    private float defOrderVol = 0;      //默认手数
    /**
     * -1 until a contract is chosen.
     */
    int marketId = -1; //记录委托合约的交易所
    private int nameId = 0; //记录委托合约的代码
    private boolean isOptionContract = false; // 是否是期权合约
    String ACTIVITY_FLAG = "K";
    String exhangeNo;
    String contractName;
    String contractID;
    /**
     * Number of decimals used when price text is formatted.
     */
    int decimal;//委托合约的小数位数
    ContractSelectPopup inputPopup;
    CustomDialog stopLossParamDialog;
    QuoteBean quoteBean;
    int isAutoFullStopSys = 1;
    int strategyTypSys = 0;
    /**
     * Starting order types for loss and profit; getLossDefaultPara replaces them from
     * getStoplossPriceType.
     */
    int lossOrdtypeSys = 6;
    int profitOrdtypeSys = 6;
    String lossOrdtypePriceSys = "0";
    String profitOrdtypePriceSys = "0";
    String assignLossPriceSys = "0";
    String assignProfitPriceSys = "0";
    private ArrayList<PopupWindow> miniPopupList = new ArrayList<>();

    /**
     * 止损参数先取默认值，再读取设置信息中保存的止损参数
     */
    final void getLossDefaultPara(String assignLossPair) {
        if ("3".equals(assignLossPair)) {
            isAutoFullStopSys = 0;
        } else {
            isAutoFullStopSys = 0;
        }
        strategyTypSys = 0;
        lossOrdtypeSys = getStoplossPriceType(1);
        profitOrdtypeSys = getStoplossPriceType(2);
        lossOrdtypePriceSys = "0";
        profitOrdtypePriceSys = "0";
        // Saved settings are read after the loss and profit order types are set, so saved values
        // win over these defaults.
        readLossPara();
        // The assigned loss and profit prices are reset after readLossPara, so they always leave
        // this method as "0".
        assignLossPriceSys = "0";
        assignProfitPriceSys = "0";
    }

    private void exitModCondiPopup() {
        //触发并修改止损参数，弹出框消失，且修改止损参数界面消失
        dismissInputMethod();
        if (stopLossParamDialog != null && stopLossParamDialog.isShowing()) {//假如弹出层显示中
            //隐藏弹出层
            stopLossParamDialog.dismiss();
        }
    }

    final void dismissInputMethod() {
        // Errors while closing the input popup are only logged, so callers can go on dismissing
        // other views.
        try {
            if (inputPopup != null && inputPopup.isShowing()) {
                inputPopup.dismiss();
            }
        } catch (Exception e) {
            AppLogger.logException("\u9690\u85cf\u8f93\u5165\u6cd5\u51fa\u9519\uff1a", e, false);
        }
    }

    /**
     * Null or already hidden windows are skipped, and the list is always emptied so the same
     * windows are not dismissed twice.
     */
    private void dismisAllMiniPopup() {
        for (PopupWindow window : miniPopupList) {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
        // Clearing also drops the references once the windows are closed.
        miniPopupList.clear();
    }

    /**
     * 获取品种设置中的超价参数，同时记录默认手数
     */
    final String getOverParam() {
        // "1" is returned when the variety has no saved settings; in that case the default volume
        // is 0.
        String handValue = "1";
        SetInfoBreedJson setInfoBreed = SetInfoManager.getInstance().getBreedJsonByContract(marketId, nameId);
        if (setInfoBreed != null) {
            handValue = AppUtils.appendFloatAndSuffix(new StringBuilder(), setInfoBreed.bidSuperPrice, "");
            // The order volume is cut to a whole number, so 2.7 becomes 2.
            defOrderVol = (int) setInfoBreed.orderVol;
        } else {
            //没有获取到默认值时，设定默认值
            defOrderVol = 0;
        }
        return handValue;
    }

    /**
     * 计算手数
     */
    private int[] getHandNumCalculate() {
        int[] opeInfo = null;
        Map<String, OptionCodeBean> map = AppConstants.optionCodeMap;
        OptionCodeBean optBean = (OptionCodeBean) AppUtils.getBuilderMapValue(new StringBuilder().append(this.marketId).append(","), this.nameId, map);
        if (quoteBean != null) {
            float finalCurrentQuantity = 0;
            if (TradeUtils.isSpecialAccount() && optBean != null) {//专用账号
                // Special accounts price the hand count from the linked option's pre-settle price,
                // not from this contract's.
                QuoteBean option = QuoteCache.getQuoteByKey(optBean.getOption().getContract().getMarketID() + "," + optBean.getOption().getContract().getNameID());
                if (option != null) {
                    finalCurrentQuantity = option.getPreSettlePrice();
                } else {
                    // When the option quote is not cached yet, it is requested and this call goes
                    // on with a price of 0. The tag comes out as "Option_handNum_K" with the
                    // default flag.
                    QuoteCache.requestOneOption((byte) AppUtils.getOptionMarketId(optBean), optBean.getOption().getContract().getNameID(), AppUtils.newStringBuilder("Option_handNum_").append(ACTIVITY_FLAG).toString());
                }
            } else {//普通账号
                finalCurrentQuantity = quoteBean.getPreSettlePrice();
            }
            // Returns null when no quote is loaded yet; callers must check for it.
            opeInfo = TradeUtils.calcOptionQuantities(marketId, nameId, exhangeNo, contractID, contractName, finalCurrentQuantity, quoteBean.getNewPrice());
        }
        return opeInfo;
    }

    /**
     * 最新价文字，前缀标记涨跌
     */
    private String getNewPText(QuoteBean bean) {
        float newPrice = bean.getNewPrice();
        // The base price is picked from the settle, close and open prices, volume and turnover.
        float changeBase = TradeUtils.calcChangeBase(bean.getPreSettlePrice(), bean.getPreClosePrice(), bean.getOpenPrice(), bean.getVolume(), bean.getTurnover());
        float change = TradeUtils.calcPriceChange(bean.getVolume(), bean.getTurnover(), newPrice, changeBase);
        String text;
        // The prefix is picked by the sign of the change from the base price; a change of exactly
        // 0 takes the third prefix.
        if (change < 0.0F) {
            StringBuilder builder = AppUtils.newStringBuilder("0-**");
            text = AppUtils.appendFormattedPrice(newPrice, decimal, builder);
        } else if (change > 0.0F) {
            StringBuilder builder = AppUtils.newStringBuilder("*+**");
            text = AppUtils.appendFormattedPrice(newPrice, decimal, builder);
        } else {
            StringBuilder builder = AppUtils.newStringBuilder("1***");
            text = AppUtils.appendFormattedPrice(newPrice, decimal, builder);
        }
        return text;
    }

    /**
     * 按推送的字段类型更新行情
     */
    private void doDetailUpdate(DynamicMiniBean bean) {
        // Pushes that arrive before quoteBean exists are dropped, and unknown field types fall
        // through with no change.
        if (quoteBean != null) {
            switch (bean.getFieldType()) {
                case 2:
                    quoteBean.setVolume(bean.getValue());
                    break;
                case 3:
                    quoteBean.setOpenInterest(bean.getValue());
                    // The open interest value is always stored; the view refresh follows only when
                    // TradeUtils allows it for this contract kind.
                    if (TradeUtils.needUpdateOpi(this, isOptionContract)) {
                        updateCondiOpi();
                    }
                    break;
                case 4:
                    quoteBean.setBidPrice(bean.getValue());
                    break;
                case 5:
                    quoteBean.setAskPrice(bean.getValue());
                    break;
                case 18:
                    quoteBean.setReferencePrice(bean.getValue());
                    break;
                case 19:
                    // Case 19 updates the new price only for price type 1; the theory price is
                    // stored for every type.
                    if (quoteBean.getPriceType() == 1) {
                        float spread = quoteBean.getBasePrice() - quoteBean.getReferencePrice();
                        // Price type 1 shifts the pushed theory value by the gap between base and
                        // reference price: base 105, reference 100 and value 110 give spread 5 and
                        // a new price of 105. The spread is read before either field is
                        // overwritten here.
                        quoteBean.setNewPrice(bean.getValue() - spread);
                    }
                    quoteBean.setTheoryPrice(bean.getValue());
                    break;
                case 20:
                    quoteBean.setOpenPrice(bean.getValue());
                    break;
                case 21:
                    quoteBean.setHighPrice(bean.getValue());
                    break;
                case 22:
                    quoteBean.setLowPrice(bean.getValue());
                    break;
                case 23:
                    quoteBean.setNewPrice(bean.getValue());
                    break;
                case 26:
                    quoteBean.setAveragePrice(bean.getValue());
                    break;
                case 33:
                    quoteBean.setUpperLimitPrice(bean.getValue());
                    break;
                case 34:
                    quoteBean.setLowerLimitPrice(bean.getValue());
                    break;
                case 133:
                    quoteBean.setBasePrice(bean.getValue());
                    break;
                case 134:
                    quoteBean.setVolatility(bean.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    //-----------------删除本地条件单---------------
    private void dealStockDelCondition(Intent data) {
        String condiSeral = data.getStringExtra("condiSeral");
        // A missing serial is only logged; the list is left unchanged.
        if (condiSeral == null) {
            AppLogger.enqueueLog("Trade", "Condition", "\u5220\u9664\u672c\u5730\u6761\u4ef6\u5355\u65f6\uff0c\u6d41\u6c34\u53f7\u4e3anull");
        } else {
            for (int i = 0; i < TradeDataManager.pendingConditionList.size(); i++) {
                ConditionListResTBean bean = TradeDataManager.pendingConditionList.get(i);
                if (condiSeral.equals(bean.getCondiSeral())) {
                    // Only the first entry with a matching serial is removed. The list is saved
                    // and the toast shown even when nothing matched.
                    TradeDataManager.pendingConditionList.remove(bean);
                    break;
                }
            }
            BambooUtil.saveConditionList();
            showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.localConditionDeleted), 2000);
            AppLogger.enqueueLog("Trade", "Condition", "\u5220\u9664\u672c\u5730\u6761\u4ef6\u5355\uff0c\u6d41\u6c34\u53f7\uff1a" + condiSeral);

            // With sync on, request 42 is posted carrying the deleted serial as its title.
            if (AppConstants.isLocalConditionSync) {
                RequestState mRequestController = new RequestState(AppConstants.requestSource, 42);
                mRequestController.setLocked(true);
                mRequestController.setTitle(condiSeral);
                EventBus.getDefault().post(mRequestController);
            }
        }
    }

    //-----------------修改本地条件单---------------
    private void dealStockModCondition(Intent data) {
        String condiSeral = data.getStringExtra("condiSeral");
        if (condiSeral == null) {
            AppLogger.enqueueLog("Trade", "Condition", "\u4fee\u6539\u672c\u5730\u6761\u4ef6\u5355\u65f6\uff0c\u6d41\u6c34\u53f7\u4e3anull");
        } else {
            for (int i = 0; i < TradeDataManager.pendingConditionList.size(); i++) {
                ConditionListResTBean bean = TradeDataManager.pendingConditionList.get(i);
                if (condiSeral.equals(bean.getCondiSeral())) {
                    // The old entry is removed and the rebuilt one is appended at the end, so a
                    // modified order moves to the tail of the pending list. Only the first entry
                    // with this serial is removed.
                    TradeDataManager.pendingConditionList.remove(bean);
                    break;
                }
            }

            String userName = data.getStringExtra("userName");
            String passWord = data.getStringExtra("passWord");
            String tradeCode = data.getStringExtra("tradeCode");
            String securitiesType = data.getStringExtra("securitiesType");
            String bbidask = data.getStringExtra("bidask");
            String eoflag = data.getStringExtra("eoflag");

            String vol = data.getStringExtra("ordervol");
            String orderPrice = data.getStringExtra("orderprice");
            String mFuturesType = data.getStringExtra("futureType");
            String condiType = data.getStringExtra("conditionType");
            String compPrice = data.getStringExtra("compPrice");
            String condiAttr = data.getStringExtra("conditionAttri");
            String uppriceNum = data.getStringExtra("uppriceNum");
            String condiLimit = data.getStringExtra("conditionLimit");
            // Missing int extras read as -1, except condiOverType and the pause flag, which
            // default to 0.
            int condiAvaDate = data.getIntExtra("conditionAvadate", -1);
            String opi = data.getStringExtra("conditionOpi");
            String todayOpi = data.getStringExtra("conditionTodayOpi");
            String opiFreeQty = data.getStringExtra("conditionOpifreeqty");
            String todayOpiQty = data.getStringExtra("conditionTodayOpifreeqty");
            String lastOpi = data.getStringExtra("conditionLastOpi");

            int condiOrderType = data.getIntExtra("condiOrderType", -1);
            String condiTime = data.getStringExtra("condiTime");
            String condiBidOver = data.getStringExtra("condiBidOver");
            String condiAskOver = data.getStringExtra("condiAskOver");
            int condiStrategyType = data.getIntExtra("condiStrategyType", -1);
            int condiBasicPriceType = data.getIntExtra("condiBasicPriceType", -1);
            int condiLossOrdtype = data.getIntExtra("condiLossOrdtype", -1);
            int condiProfitOrdtype = data.getIntExtra("condiProfitOrdtype", -1);
            String condiLossOrdtypePrice = data.getStringExtra("condiLossOrdtypePrice");
            String condiProfitOrdtypePrice = data.getStringExtra("condiProfitOrdtypePrice");
            String condiAssiignLossPrice = data.getStringExtra("condiAssignLossPrice");
            String condiAssiignProfitPrice = data.getStringExtra("condiAssignProfitPrice");
            int isAutoFullStop = data.getIntExtra("isAutoFullStop", -1);
            String condiPcComp2 = data.getStringExtra("compPrice2");
            String condiPcComp = data.getStringExtra("conditionLimit2");

            String setData = data.getStringExtra("setData");
            String setTime = data.getStringExtra("setTime");
            int condiOverType = data.getIntExtra("condiOverType", 0);

            // Exchange, contract, market and name ids come from this activity's fields, not from
            // the intent, so they must be set before this runs.
            ConditionListResTBean condiListBean = new ConditionListResTBean();
            condiListBean.setUserName(userName);
            condiListBean.setPassWord(passWord);
            condiListBean.setTradeCode(tradeCode);
            condiListBean.setSecuritiesType(securitiesType);
            condiListBean.setExhangeNo(exhangeNo);
            condiListBean.setContract(contractID);
            condiListBean.setBidAsk(bbidask);
            condiListBean.setEOFlag(eoflag);
            condiListBean.setOrderVol(vol);
            condiListBean.setOrderPrice(orderPrice);
            condiListBean.setMFuturestype(mFuturesType);
            condiListBean.setCondiType(condiType);
            condiListBean.setCompPrice(compPrice);
            condiListBean.setCondiAttri(condiAttr);
            condiListBean.setUppriceNum(uppriceNum);
            condiListBean.setCondiLimit(condiLimit);
            condiListBean.setCondiAvaDate(condiAvaDate);
            condiListBean.setCondiOrdtype(condiOrderType);
            condiListBean.setCondiTime(condiTime);
            condiListBean.setCondiBidOver(condiBidOver);
            condiListBean.setCondiAskOver(condiAskOver);
            condiListBean.setStrategyType(condiStrategyType);
            condiListBean.setBasicPriceType(condiBasicPriceType);
            condiListBean.setLossOrdtype(condiLossOrdtype);
            condiListBean.setProfitOrdtype(condiProfitOrdtype);
            condiListBean.setLossOrdtypePrice(condiLossOrdtypePrice);
            condiListBean.setProfitOrdtypePrice(condiProfitOrdtypePrice);
            condiListBean.setIsAutoFullStop(isAutoFullStop);
            condiListBean.setPcCompPrice(condiPcComp2);
            condiListBean.setPcCompAnother(condiPcComp);
            condiListBean.setOpiqty(opi);
            condiListBean.setTodayOpiqty(todayOpi);
            condiListBean.setOpifreeqty(opiFreeQty);
            condiListBean.setTodayOpifreeqty(todayOpiQty);
            condiListBean.setLastVolume(lastOpi);
            condiListBean.setMOrderType(data.getStringExtra("conditionMOrderType"));
            condiListBean.setPcLossLimitPrice(condiAssiignLossPrice);
            condiListBean.setPcStopProfitPrice(condiAssiignProfitPrice);
            // A modified order starts untriggered again.
            condiListBean.setCondiTouch("0");
            condiListBean.setCondiSeral(condiSeral);
            condiListBean.setPauseSignal(data.getIntExtra("conditionPauseSingal", 0));
            condiListBean.setCondiSetDate(setData);
            condiListBean.setCondiSettime(setTime);
            condiListBean.setCondiOverType(String.valueOf(condiOverType));
            condiListBean.setModDate(DateUtils.formatMillis(System.currentTimeMillis(), "yyyMMdd"));
            condiListBean.setStockCondiStyle(0);
            condiListBean.setOptionInfo("");
            condiListBean.setMarketId(marketId);
            condiListBean.setNameId(nameId);
            condiListBean.setCondiOrderSte("0");
            condiListBean.setTerminalType(201);

            // The list is saved right after the add so the stored copy matches memory.
            TradeDataManager.pendingConditionList.add(condiListBean);
            BambooUtil.saveConditionList();
            showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.localConditionChanged), 2000);
            AppLogger.enqueueLog("Trade", "Condition", "\u4fee\u6539\u672c\u5730\u6761\u4ef6\u5355\uff1a" + condiListBean.toString());

            // Sync is posted only for condition type "3", and unlike delete it carries no serial.
            if (AppConstants.isLocalConditionSync && "3".equals(condiListBean.getCondiType())) {
                RequestState mRequestController = new RequestState(AppConstants.requestSource, 40);
                mRequestController.setLocked(true);
                EventBus.getDefault().post(mRequestController);
            }

        }
    }
	private SelfAdaptionTextView stopLossText;
	private LinearLayout zhiSunLayout;
	/**
	 * 初始化AB开关
	 */
	private void initABFlag() {
		// Must run after the content view is set, or findViewById returns null and the next line
		// throws.
		zhiSunLayout = (LinearLayout) findViewById(R.id.zhiSunLayout);
		zhiSunLayout.setOnClickListener(stopLossBtnListener);
		stopLossText = (SelfAdaptionTextView) findViewById(R.id.stopLossText);
	}

    int typeTextColor = 0;
    int selTextColor = 0;
    int unSelTextColor = 0;
    private int biggerEqualImg = 0;
    private int smallEqualImg = 0;
    private int condiModifyImg = 0;
    private int minipopBg = 0;
    private int toggleBtnBgGray = 0;
    private int toggleBtnBgGreen = 0;
    private int toggleBtnBgRed = 0;
    private int toggleBtnTextColor = 0;
    int hintTextAbleColor = 0;
    int hintTextUnableColor = 0;
    /**
     * 字体颜色
     */
    private void initColor() {
        // Theme value 1, also used when none is stored, takes the first set of resources; any
        // other value takes the "_light" set.
        int themeType = ThemePrefs.getIntValue("theme", 1);
        if (themeType == 1) {
            typeTextColor = getResources().getColor(R.color.color_white_f0f0f0);//标题文字颜色
            selTextColor = getResources().getColor(R.color.color_orange);//标签选中文字颜色
            unSelTextColor = getResources().getColor(R.color.color_white_f0f0f0);//标签非选中文字颜色
            biggerEqualImg = R.drawable.ic_condi_biggerequal;
            smallEqualImg = R.drawable.ic_condi_smallerequal;
            condiModifyImg = R.drawable.ic_condition_modify;
            minipopBg = R.drawable.bg_toast2;
            toggleBtnBgGray = R.drawable.ic_togglebtn_bg_gray;//toggle btn按钮-灰色
            toggleBtnBgGreen = R.drawable.ic_togglebtn_bg_green;//toggle btn按钮-绿色
            toggleBtnBgRed = R.drawable.ic_togglebtn_bg_red;//toggle btn按钮-红色
            toggleBtnTextColor = getResources().getColor(R.color.color_white);//toggle btn内文字颜色
            hintTextAbleColor = getResources().getColor(R.color.color_dark_aaaaaa);//外层可编辑的文字提示
            hintTextUnableColor = getResources().getColor(R.color.color_dark_646363);//输入框中不可编辑的文字提示
        } else {
            typeTextColor = getResources().getColor(R.color.color_dark_646363);//标题文字颜色
            selTextColor = getResources().getColor(R.color.color_orange_fc7f4d);//标签选中文字颜色
            unSelTextColor = getResources().getColor(R.color.color_dark_303030);//标签非选中文字颜色
            biggerEqualImg = R.drawable.ic_condi_biggerequal_light;
            smallEqualImg = R.drawable.ic_condi_smallerequal_light;
            condiModifyImg = R.drawable.ic_condition_modify_light;
            minipopBg = R.drawable.bg_toast2_light;
            toggleBtnBgGray = R.drawable.ic_togglebtn_bg_gray_light;//toggle btn按钮-灰色
            toggleBtnBgGreen = R.drawable.ic_togglebtn_bg_green_light;//toggle btn按钮-绿色
            toggleBtnBgRed = R.drawable.ic_togglebtn_bg_red_light;//toggle btn按钮-红色
            toggleBtnTextColor = getResources().getColor(R.color.color_dark_303030);//toggle btn内文字颜色
            hintTextAbleColor = getResources().getColor(R.color.color_dark_303030);//外层可编辑的文字提示
            hintTextUnableColor = getResources().getColor(R.color.color_dark_bebebe);//输入框中不可编辑的文字提示
        }
    }

    /**
     * Field initializers run before any method, so this listener exists by the time initABFlag
     * attaches it.
     */
    private View.OnClickListener stopLossBtnListener = new ConditionStopLossClickListener(this);
}
