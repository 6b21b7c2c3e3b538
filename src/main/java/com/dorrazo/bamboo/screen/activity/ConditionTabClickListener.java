/*
 * Handles a tap on a condition row's add button in the condition list. It checks the login state,
 * finds the tapped condition in the trade cache and rejects a duplicate untriggered draw-line
 * condition. It then copies the condition's fields into an Intent. With an active session the
 * Intent, carrying request code 32, starts BambooTradingService; without one it goes to the
 * activity's dealStockAddCondition along with the credentials stored on the condition. It reads
 * and writes fields of the owning ConditionInsertActivity, including its tab layout, contract
 * details, position figures and the once-only usage flags.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Map;

/**
 * Every value it reads or writes lives on the owning activity; the listener keeps no state of its
 * own besides that reference.
 */
class ConditionTabClickListener implements CustomTabLayout.OnConditionSelectListener {

    final ConditionInsertActivity activity;

    ConditionTabClickListener(ConditionInsertActivity conditioninsertactivity) {
        activity = conditioninsertactivity;
    }

    //点击将已触发添加到未触发按钮
    @Override
    public void onConditionSelected(int tabIndex, int index) {
        // The add goes ahead only while TraderManager.isReconnecting is true; when it is false the
        // not-logged-in message shows for 2000 ms and nothing else happens.
        if (!TraderManager.isReconnecting) {

            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.unloginTransact_cannotAddCondition), 2000);
            return;
        } else if (!TraderManager.sessionActive && activity.layoutConditions.getSelectedTab() == 0) {

            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.theLoginBackstage_cannotAddCondition), 2000);
            return;
        }
        String mSerial = activity.layoutConditions.getCondiSeral(tabIndex, index);
        ArrayList<Parcelable> list = null;
        ConditionListResTBean bean = null;
        // Tab 0 looks the serial up with findCondition and pairs it with the triggered list, and
        // tab 1 uses findQueriedCondition with the pending list. Any other tab leaves bean null,
        // so the method logs and returns below without touching list.
        if (tabIndex == 0) {
            bean = TradeCache.findCondition(mSerial);
            list = TradeDataManager.triggeredConditionList;
        } else if (tabIndex == 1) {
            bean = TradeCache.findQueriedCondition(mSerial);
            list = TradeDataManager.pendingConditionList;
        }

        // The operate log and tag log are written before the null check, so a tap on a condition
        // missing from the cache is still recorded.
        AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG,
                "_ATNT", "Command|").append(activity.ACTIVITY_FLAG).append("_ATNT").toString());
        AppUtils.logAppendTags(new StringBuilder().append("点击将已触发添加到未触发按钮:type=").append(tabIndex), "  sarel=", mSerial, "Trade", "Condition");

        if (bean == null) {
            return;
        }
        // Switches the activity to the condition's contract and exchange before anything is sent,
        // even when the draw-line check below then stops the add.
        activity.changeContractInfo(bean.getContract(), bean.getExhangeNo());
        // Only one untriggered type 3 condition per contract is allowed. The tapped tab's list is
        // searched for another entry with touch flag "0", the same contract and type "3" that is
        // not rejected.
        if ("3".equals(bean.getCondiType())) {// 支持存在一个未触发划线对象
            String lineTemp = bean.getContract();
            boolean isExist = false;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ConditionListResTBean mBean = (ConditionListResTBean) list.get(i);
                // Null entries and entries whose touch flag is anything but "0" are skipped.
                if (mBean == null || !"0".equals(mBean.getCondiTouch())) {
                    continue;
                }
                if (mBean.getContract().equals(lineTemp) && mBean.getCondiType().equals("3") &&
                        !mBean.isRejected()) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                //提示添加的线已经存在了
                activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.haven_drawLine), 3000);
                // On a duplicate the list is redrawn from the triggered list whichever tab was
                // tapped, and no request is sent.
                activity.layoutConditions.updateConditions(TradeDataManager.triggeredConditionList
                        , activity.delConditionButtonListner, activity.condiItemClickListener,
                        activity.addCondiToNoTouchListner, "MOD Condi Response");
                return;
            }
        }

        Intent intent = new Intent(activity, BambooTradingService.class);
        intent.putExtra("request", 32);
        Bundle bundle = new Bundle();
        String contract = bean.getContract();
        // For an option contract, the code sent is the display code of the rule found for the
        // activity's marketId and nameId, not the condition's own contract.
        if (activity.isOptionContract) {// 期权合约按期权规则取合约代码
            Map<String, OptionRuleBean> rulebeans = AppConstants.optionRuleMap;
            OptionRuleBean bean2 = (OptionRuleBean) AppUtils.getBuilderMapValue(
                    new StringBuilder().append(activity.marketId).append(","), activity.nameId, rulebeans);
            contract = TradeUtils.getOptionDisplayCode(bean2.getMarketID(), bean2.getNameID());
        }
        String[] contractArray = null;
        // Only the first part of the split goes into breedKey; a null split leaves breedKey out of
        // the bundle.
        if (TradeUtils.isSpecialMarket()) {
            contractArray = TradeUtils.splitLastTwoChars(contract);
        } else {
            contractArray = TradeUtils.splitLettersAndDigits(contract);
        }
        if (contractArray != null) {
            bundle.putString("breedKey", contractArray[0]);
        }
        String askBidTemp = bean.getBidAsk();
        bundle.putString("bidask", askBidTemp);
        bundle.putString("eoflag", bean.getEOFlag());
        bundle.putString("ordervol", bean.getFormattedOrderVol());
        String compPrice = "";
        String orderPrice = bean.getOrderPrice();
        compPrice = bean.getCompPrice();
        String compPrice2 = bean.getPcCompPrice();
        // In the special market, when the contract's ratio is not 1, each non-empty price is
        // converted with adjustPriceByTick. Null or empty prices pass through unchanged, and text
        // that Float.valueOf cannot parse throws NumberFormatException out of this handler.
        if (TradeUtils.isSpecialMarket()) {
            String contractCode = bean.getContract();
            float ratio = TradeUtils.getContractRatio(contractCode);
            if (ratio != 1) {
                //存在倍率转换时，按倍率换算价格
                if (orderPrice != null && !orderPrice.equals("")) {
                    orderPrice = TradeUtils.adjustPriceByTick(false, Float.valueOf(orderPrice), ratio);
                }
                if (compPrice != null && !compPrice.equals("")) {
                    compPrice = TradeUtils.adjustPriceByTick(false, Float.valueOf(compPrice), ratio);
                }
                if (compPrice2 != null && !compPrice2.equals("")) {
                    compPrice2 = TradeUtils.adjustPriceByTick(false, Float.valueOf(compPrice2), ratio);
                }
            }
        }
        bundle.putString("orderprice", orderPrice);
        bundle.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
        bundle.putString("conditionType", bean.getCondiType());
        bundle.putString("compPrice", compPrice);

        bundle.putString("conditionAttri", bean.getCondiAttri());
        bundle.putString("uppriceNum", bean.getUppriceNum());
        bundle.putString("conditionLimit", bean.getCondiLimit());
        bundle.putInt("conditionAvadate", bean.getCondiAvadate());
        boolean needCach = false;
        // A type 3 condition with order type 5 is sent with order type 7, and needCach makes a
        // later toast say the draw-line price was converted; every other combination sends its own
        // order type.
        if ("3".equals(bean.getCondiType()) && 5 == bean.getCondiOrdtype()) {
            bundle.putInt("condiOrderType", 7);
            needCach = true;
        } else {
            int mConiOrderType = bean.getCondiOrdtype();
            bundle.putInt("condiOrderType", mConiOrderType);
        }
        bundle.putString("condiTime", bean.getCondiTime());
        bundle.putString("exchangeNo", bean.getExhangeNo());
        bundle.putString("contract", bean.getContract());

        bundle.putBoolean("handleContractEName", false);
        bundle.putString("condiBidOver", bean.getCondiBidOver());
        bundle.putString("condiAskOver", bean.getCondiAskOver());
        bundle.putInt("condiStrategyType", bean.getStrategyType());
        bundle.putInt("condiBasicPriceType", bean.getBasicPriceType());
        bundle.putInt("condiLossOrdtype", bean.getLossOrdtype());
        bundle.putInt("condiProfitOrdtype", bean.getProfitOrdtype());
        bundle.putString("condiLossOrdtypePrice", bean.getLossOrdtypePrice());
        bundle.putString("condiProfitOrdtypePrice", bean.getProfitOrdtypePrice());
        bundle.putInt("isAutoFullStop", bean.getIsAutoFullStop());
        bundle.putString("condiAutoBill", "0");

        bundle.putString("compPrice2", compPrice2);
        bundle.putString("conditionLimit2", bean.getPcCompAnother());
        // Five nested helper calls each take one of the activity's position values and a bundle
        // key, from conditionOpi through conditionTodayOpifreeqty, and all write into the same
        // bundle.
        AppUtils.putBundleFromBuilder(AppUtils.putBundleStringFromBuilder(
                        AppUtils.putBundleStringFromBuilder(AppUtils.putBundleStringFromBuilder(
                                AppUtils.putBundleStringFromBuilder(new StringBuilder(), activity.opiqty, "", bundle,
                                        "conditionOpi"), activity.todayOpi, "", bundle, "conditionTodayOpi"),
                        activity.lastOpi, "", bundle, "conditionLastOpi"), activity.opifreeqty, "", bundle, "conditionOpifreeqty"),
                activity.todayOpifreeqty, "", bundle, "conditionTodayOpifreeqty");
        bundle.putString("condiAssignLossPrice", bean.getPcLossLimitPrice());
        bundle.putString("condiAssignProfitPrice", bean.getPcStopProfitPrice());
        bundle.putString("conditionMOrderType", bean.getMOrderType());
        intent.putExtras(bundle);
        // Without an active session, the Intent also carries the condition's stored login data and
        // goes to the activity's local add path instead of the service. The tradingfilecode extra
        // set here replaces the one copied from the bundle, because putExtra on the same key
        // overwrites it.
        if (!TraderManager.sessionActive) {
            intent.putExtra("fromAddToNoTouch", true);
            intent.putExtra("userName", bean.getUserName());
            intent.putExtra("passWord", bean.getPassWord());
            intent.putExtra("tradeCode", bean.getTradeCode());
            intent.putExtra("securitiesType", bean.getSecuritiesType());
            intent.putExtra("futureType", bean.getMFuturestype());
            intent.putExtra("setData", bean.getCondiSetDate());
            intent.putExtra("setTime", bean.getCondiSettime());
            intent.putExtra("tradingfilecode", bean.getMFuturestype());
            //未处于云端会话时，交由本地添加条件单
            activity.dealStockAddCondition(intent);
            // Usage code 6 is logged only while hasRecordFuncTimesLocal is false, and the flag is
            // then set so later taps skip it.
            if (!activity.hasRecordFuncTimesLocal) {
                TradeConditionSync.logFuncTimes(6);
                activity.hasRecordFuncTimesLocal = true;
            }
            return;
        }
        activity.startService(intent);
        if (needCach) {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string
                    .drawLineUnsupportSpecifiy_conversionDrawLinePrice), 3000);
        }
        // The cloud path logs usage code 4 under the same once-only rule, using
        // hasRecordFuncTimesCloud.
        if (!activity.hasRecordFuncTimesCloud) {
            TradeConditionSync.logFuncTimes(4);
            activity.hasRecordFuncTimesCloud = true;
        }
    }
}
